/*
 * Lists muscle-group focus entries, one row per entry showing its date and muscle-group text under
 * a header row with rounded top corners. Rows are recycled by the list view and refilled by
 * position from the list given to the constructor.
 */
package anbo.trainingsmemo.adapter;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.helper.ColorHelper;
import anbo.trainingsmemo.model.MuscleGroupFocusList;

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

import java.util.List;

public class MuscleGroupFocusListviewAdapter extends BaseAdapter
{
    private final ColorHelper colorHelper = new ColorHelper();
    private List<MuscleGroupFocusList> muscleGroupFocusLists;
    private Activity activity;

    public MuscleGroupFocusListviewAdapter(List<MuscleGroupFocusList> muscleGroupFocusLists, Activity context)
    {
        this.muscleGroupFocusLists = muscleGroupFocusLists;
        this.activity = context;
    }

    public int getCount()
    {
        return muscleGroupFocusLists.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but false takes layout params from the list without
            // attaching; the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.list_muscle_group_focus_unit, parent, false);
        }
        TextView textViewDate = convertView.findViewById(R.id.trainingDay);
        TextView textViewMuscleGroups = convertView.findViewById(R.id.muscleGroups);

        TableRow tableRow = convertView.findViewById(R.id.tableHeader);
        GradientDrawable gd = new GradientDrawable();

        // The key is the same constant for every row, so all headers share one colour instead of
        // varying by entry.
        int resourceForegroundColorID = colorHelper.getColor("");
        Resources resources = convertView.getResources();
        gd.setColor(resources.getColor(resourceForegroundColorID, null));

        // Radii are four x/y pairs for top-left, top-right, bottom-right, bottom-left, so 30
        // rounds only the top two corners.
        gd.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
        tableRow.setBackground(gd);

        // Reads the list directly by position, so getItem and getItemId are not used for binding.
        textViewDate.setText(muscleGroupFocusLists.get(position).getDate());
        textViewMuscleGroups.setText(muscleGroupFocusLists.get(position).getMuscleGroup());

        return convertView;
    }
}
