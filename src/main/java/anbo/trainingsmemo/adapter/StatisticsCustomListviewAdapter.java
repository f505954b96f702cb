/*
 * Shows tracked sets for the statistics screen, one row per set with a header naming muscle group
 * and exercise, tinted by muscle group, plus weight, reps and training day. The tracking's date
 * string is parsed with the pattern yyyy.MM.dd and shown as dd.MM.yyyy. Every getView builds its
 * own formatters and drawable from the row's data.
 */
package anbo.trainingsmemo.adapter;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.helper.ColorHelper;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StatisticsCustomListviewAdapter extends BaseAdapter
{
    private final ColorHelper colorHelper = new ColorHelper();
    private final Activity activity;
    private final List<ExerciseTrackingHaveSets> exerciseTrackingHaveSetsList;

    public StatisticsCustomListviewAdapter(List<ExerciseTrackingHaveSets> exerciseTrackingHaveSetsList, Activity context)
    {
        this.activity = context;
        this.exerciseTrackingHaveSetsList = exerciseTrackingHaveSetsList;
    }

    @Override
    public int getCount()
    {
        // Both branches give the list size, so the count equals the number of tracked sets.
        return exerciseTrackingHaveSetsList.size() == 0 ? 0 : exerciseTrackingHaveSetsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Position serves as both item and id, so neither is tied to the stored record.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_statistic_trained_unit, parent, false);
        }

        // With an empty list getCount is 0, so this guard only keeps get(position) from being
        // reached.
        if (exerciseTrackingHaveSetsList.size() == 0)
        {
            return convertView;
        }

        // The muscle group comes from the tracking record itself and picks the header colour
        // below.
        String muscleGroup = exerciseTrackingHaveSetsList.get(position).getExerciseTracking().getMuscleGroup().getName();
        TextView exerciseNameText = convertView.findViewById(R.id.textExerciseName);
        TextView exerciseWeightText = convertView.findViewById(R.id.textExerciseWeightValue);
        TextView exerciseRepsText = convertView.findViewById(R.id.textExerciseRepsValue);
        TextView exerciseTrainingDayText = convertView.findViewById(R.id.textExerciseTrainingDay);

        TableRow tableRow = convertView.findViewById(R.id.tableHeader);
        GradientDrawable gd = new GradientDrawable();

        // Day, month and year swap places between this pattern and the one below; both are
        // all-number patterns.
        SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.GERMAN);
        Resources res = convertView.getResources();
        int resourceForegroundColorID = colorHelper.getColor(muscleGroup);
        gd.setColor(res.getColor(resourceForegroundColorID, null));
        // Rounds only the top two corners, as the four x/y pairs run top-left, top-right,
        // bottom-right, bottom-left.
        gd.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
        tableRow.setBackground(gd);

        // The header string resource receives two arguments in fixed order: muscle-group name,
        // then exercise name.
        String exerciseName = String.format(convertView.getResources().getString(R.string.textTodayTrainedHeader),
                exerciseTrackingHaveSetsList.get(position).getExerciseTracking().getMuscleGroup().getName(),
                exerciseTrackingHaveSetsList.get(position).getExerciseTracking().getExercise().getName());
        Date date = null;
        try
        {
            date = sourceDateFormat.parse(exerciseTrackingHaveSetsList.get(position).getExerciseTracking().getDate());
        } catch (ParseException e)
        {
            // A ParseException is only printed, leaving date at its initial value.
            e.printStackTrace();
        }

        SimpleDateFormat destinationDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
        String exerciseTrackDate = destinationDateFormat.format(date);


        exerciseNameText.setText(exerciseName);
        // Weight and reps are shown as raw numbers with String.valueOf, without units or
        // formatting.
        exerciseWeightText.setText(String.valueOf(exerciseTrackingHaveSetsList.get(position).getWeight()));
        exerciseRepsText.setText(String.valueOf(exerciseTrackingHaveSetsList.get(position).getNumber_of_reps()));
        exerciseTrainingDayText.setText(exerciseTrackDate);

        return convertView;
    }
}
