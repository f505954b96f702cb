/*
 * Builds a statistics screen for one exercise from the "exerciseId" and "exerciseTrackId"
 * arguments. The screen has a header colored by the exercise's muscle group, a list of the sets of
 * one tracking entry, the lowest and highest recorded weight, the last training day, and a line
 * chart of weight trends. Everything is queried once inside onCreateView. The fields only hold
 * helper instances used as query entry points. The chart plots two series, built from the
 * repository's max and min trend maps and each sorted by x before it reaches the chart library.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.adapter.ExerciseStatisticsListviewAdapter;
import anbo.trainingsmemo.helper.ColorHelper;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;
import anbo.trainingsmemo.repository.ExerciseTrackingRepository;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExerciseStatisticsFragment extends Fragment {
    /**
     * These helpers are created with the fragment and used here only for their query methods;
     * exerciseTrackingHaveSets is a fresh model instance that this code never saves.
     */
    private final ExerciseTrackingRepository exerciseTrackingRepository = new ExerciseTrackingRepository();
    private final ColorHelper colorHelper = new ColorHelper();
    private final ExerciseTrackingHaveSets exerciseTrackingHaveSets = new ExerciseTrackingHaveSets();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_statistics, container, false);

        GradientDrawable shape = new GradientDrawable();
        // The last training day is read in a year-first dotted pattern and is rewritten below in a
        // day-first dotted pattern for display.
        DateFormat sqliteDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.GERMAN);

        // getLong returns 0 when a key is absent, so both ids are 0 if the arguments lack them.
        Long exerciseId = getArguments().getLong("exerciseId");
        long exerciseTrackingId = getArguments().getLong("exerciseTrackId");
        Exercise exercise = Exercise.findById(Exercise.class, exerciseId);
        String exerciseNameText = view.getResources()
                .getString(R.string.textTodayTrainedHeader);
        // The header resource must be a format string with two placeholders, filled with the
        // muscle-group name first and the exercise name second.
        exerciseNameText = String.format(exerciseNameText, exercise.getMuscleGroup().getName(), exercise.getName());


        // The set list covers only the single tracking entry given by exerciseTrackId, while min,
        // max, last day and trend below are computed over all tracking of the exercise.
        List<ExerciseTrackingHaveSets> exerciseTrackingHaveSetsList
                = exerciseTrackingHaveSets.getAllSetsByExerciseTrackingId(exerciseTrackingId);

        ExerciseStatisticsListviewAdapter exerciseStatisticsListviewAdapter = new ExerciseStatisticsListviewAdapter(exerciseTrackingHaveSetsList, getActivity());
        ListView exerciseStatisticsListView = view.findViewById(R.id.listExerciseSets);
        exerciseStatisticsListView.setAdapter(exerciseStatisticsListviewAdapter);

        Date date = null;
        String dateString = "- - -";
        // An empty string from getLastTrainingDay is taken as "never trained", so the label keeps
        // the dash placeholder; otherwise the year-first value is parsed and reformatted
        // day-first, moving the year from the front to the end.
        if(!exerciseTrackingRepository.getLastTrainingDay(exerciseId).equalsIgnoreCase("")){
            try {
                date = sqliteDateFormat.parse(exerciseTrackingRepository.getLastTrainingDay(exerciseId));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateString = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(date);
        }


        TableRow tableHeader = view.findViewById(R.id.tableHeader);
        TextView textExerciseMaxValue = view.findViewById(R.id.textExerciseMaxValue);
        TextView textExerciseLastDay = view.findViewById(R.id.textExerciseLastTrainingDay);
        TextView textExerciseMinValue = view.findViewById(R.id.textExerciseMinValue);
        TextView textExerciseName = view.findViewById(R.id.textExerciseName);
        // ColorHelper maps the muscle-group name to a color resource id, which is resolved here
        // without a theme.
        shape.setColor(view.getResources().
                getColor(colorHelper.getColor(exercise.getMuscleGroup().getName()), null));
        /* set corner radius top */
        float radius = 30;
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded by 30 px.
        float[] radii = {radius, radius,
                radius, radius,
                0, 0,
                0, 0};
        shape.setCornerRadii(radii);
        tableHeader.setBackground(shape);
        textExerciseName.setText(exerciseNameText);
        textExerciseMinValue.setText(String.valueOf(exerciseTrackingHaveSets.getMinWeightByExerciseId(exerciseId) ));
        textExerciseMaxValue.setText(String.valueOf(exerciseTrackingHaveSets.getMaxWeightByExerciseId(exerciseId)));
        textExerciseLastDay.setText(dateString);


        LineChart lineChartExerciseStatistics = view.findViewById(R.id.lineChartExerciseStatistics);

        List<ILineDataSet> dataSets;
        ArrayList<Entry> maxTrend = new ArrayList<>();
        ArrayList<Entry> minTrend = new ArrayList<>();
        // Each map key becomes an x value and its value the y value, and both must parse as floats
        // or parseFloat throws NumberFormatException. The two queries differ only in their
        // ordering clause, and the result is a HashMap with no order of its own, which is why each
        // entry list is sorted afterwards.
        HashMap<String, String> maxExerciseTrend = exerciseTrackingRepository.getExerciseTrend(exerciseId, ExerciseTrackingRepository.kindWeight, "ORDER BY WEIGHT DESC");
        HashMap<String, String> minExerciseTrend = exerciseTrackingRepository.getExerciseTrend(exerciseId, ExerciseTrackingRepository.kindWeight, " ORDER BY WEIGHT ASC");

        for (Map.Entry<String, String> entry : maxExerciseTrend.entrySet())
        {
            maxTrend.add(new Entry(Float.parseFloat(entry.getKey()), Float.parseFloat(entry.getValue())));
        }

        // LineChart needs entries in ascending x order; EntryXComparator sorts by x, so keys read
        // as 3, 1, 2 end up as 1, 2, 3.
        Collections.sort(maxTrend, new EntryXComparator());

        for (Map.Entry<String, String> entry : minExerciseTrend.entrySet())
        {
            minTrend.add(new Entry(Float.parseFloat(entry.getKey()), Float.parseFloat(entry.getValue())));
        }
        Collections.sort(minTrend, new EntryXComparator());


        LineDataSet maxDataSet = new LineDataSet(maxTrend, "max Gewicht in kg.");
        maxDataSet.setColor(Color.RED);
        LineDataSet minDataSet = new LineDataSet(minTrend, "min Gewicht in kg.");
        minDataSet.setColor(Color.BLACK);

        dataSets = new ArrayList<>();
        dataSets.add(maxDataSet);
        dataSets.add(minDataSet);

        // Both series go into one LineData, so they are drawn on the same axes, max in red and min
        // in black.
        final LineData data = new LineData(dataSets);

        XAxis xAxis = lineChartExerciseStatistics.getXAxis();
        // Granularity 1 keeps the axis from labelling steps smaller than one, and the formatter
        // rounds each label to a whole number, so 72.5 shows as 73.
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" +  Math.round(value);
            }
        });

        // Both y axes get the same whole-number labelling as the x axis, so the left and right
        // scales read alike.
        YAxis yLeftAxis = lineChartExerciseStatistics.getAxisLeft();
        yLeftAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        yLeftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" +  Math.round(value);
            }
        });


        YAxis yRightAxis = lineChartExerciseStatistics.getAxisRight();
        yRightAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        yRightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" +  Math.round(value);
            }
        });


        lineChartExerciseStatistics.getDescription().setEnabled(false);
        // Data is attached only when the max series has entries; with none, the chart keeps no
        // data and shows the library's empty-chart text.
        if (maxTrend.size() != 0){
            lineChartExerciseStatistics.setData(data);
        }

        // invalidate redraws the chart in whichever state was just set.
        lineChartExerciseStatistics.invalidate();
        return view;
    }
}
