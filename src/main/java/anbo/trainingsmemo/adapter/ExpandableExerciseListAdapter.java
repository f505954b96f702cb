/*
 * Feeds an ExpandableListView with muscle groups as headers and each group's exercises as
 * children, reading straight from the list passed to the constructor. Headers get a background
 * colour resource that ColorHelper picks from the group name.
 */
package anbo.trainingsmemo.adapter;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.helper.ColorHelper;
import anbo.trainingsmemo.model.MuscleGroup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

public class ExpandableExerciseListAdapter extends BaseExpandableListAdapter
{
    private final ColorHelper colorHelper = new ColorHelper();
    private final List<MuscleGroup> parentMuscleGroup;
    private final Context context;

    public ExpandableExerciseListAdapter(Context context, List<MuscleGroup> parentMuscleGroup)
    {
        this.context = context;
        this.parentMuscleGroup = parentMuscleGroup;
    }

    @Override
    public int getGroupCount()
    {
        return parentMuscleGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return parentMuscleGroup.get(groupPosition).getExercise().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return parentMuscleGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return parentMuscleGroup.get(groupPosition).getExercise().get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false; for example the first child of every
     * group has id 0, so ids carry no meaning beyond position.
     */
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // A fresh drawable each call, and the colour is looked up again, because a recycled header
        // may have shown another group.
        GradientDrawable gd = new GradientDrawable();
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params on the XML root are not applied to the
            // row.
            convertView = inflater.inflate(R.layout.exercise_group_list, null);
        }

        gd.setColor(convertView.getResources().getColor(colorHelper.getColor(parentMuscleGroup.get(groupPosition).getName()), null));
        TextView groupItemText = convertView.findViewById(R.id.groupItem);
        groupItemText.setBackground(gd);

        groupItemText.setText(parentMuscleGroup.get(groupPosition).getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.exercise_list, null);
        }

        TextView exerciseItemText = convertView.findViewById(R.id.exerciseItem);
        // getGroupId returns groupPosition, so the cast gives back the same index.
        exerciseItemText.setText(parentMuscleGroup.get((int) getGroupId(groupPosition)).getExercise().get(childPosition).getName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
