/*
 * Lists exercises tracked today, one row each with a tinted header, set count and minimum and
 * maximum weight. Count and weights are queried per row through a shared ExerciseTrackingHaveSets
 * object by tracking id. Each row's add button opens AddSetDialogFragment, and its menu either
 * opens a delete confirmation or swaps in ExerciseStatisticsFragment, with ids passed in argument
 * bundles. Dialogs and the content swap go through the activity's FragmentManager, and the swap
 * targets the fragment_content container HomeActivity uses.
 */
package anbo.trainingsmemo.adapter;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
import anbo.trainingsmemo.fragment.AddSetDialogFragment;
import anbo.trainingsmemo.fragment.ConfirmDeleteTodayTrainedExerciseDialogFragment;
import anbo.trainingsmemo.fragment.ExerciseStatisticsFragment;
import anbo.trainingsmemo.helper.ColorHelper;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

public class TodayTrainedCustomListviewAdapter extends BaseAdapter implements View.OnClickListener
{
    private final ColorHelper colorHelper = new ColorHelper();
    private final Activity activity;
    private final List<ExerciseTracking> exerciseTrackingList;
    /**
     * One instance for the adapter, used here only to call the count and weight queries for each
     * row.
     */
    private final ExerciseTrackingHaveSets exerciseTrackingHaveSets = new ExerciseTrackingHaveSets();


    public TodayTrainedCustomListviewAdapter(List<ExerciseTracking> exerciseTrackingList, Activity context)
    {
        this.activity = context;
        this.exerciseTrackingList = exerciseTrackingList;
    }

    @Override
    public int getCount()
    {
        // Both branches return the list size.
        return exerciseTrackingList.size() == 0 ? 0 : exerciseTrackingList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Position stands in for both item and id.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_today_trained_unit, parent, false);
        }

        // Unreached in practice because getCount is 0 for an empty list; it guards the
        // get(position) calls below.
        if (exerciseTrackingList.size() == 0)
        {
            return convertView;
        }

        // Here the muscle group is reached through the exercise, and its name chooses the header
        // colour.
        String muscleGroup = exerciseTrackingList.get(position).getExercise().getMuscleGroup().getName();
        TextView exerciseNameText = convertView.findViewById(R.id.textExerciseName);
        TextView exerciseSetsText = convertView.findViewById(R.id.textExerciseSetsValue);
        TextView exerciseMinWeightText = convertView.findViewById(R.id.textExerciseMinWeightValue);
        TextView exerciseMaxWeightText = convertView.findViewById(R.id.textExerciseMaxWeightValue);

        TableRow tableRow = convertView.findViewById(R.id.tableHeader);



        final FloatingActionButton addSetBtn = convertView.findViewById(R.id.addSetButton);
        ImageButton moreMenuBtn = convertView.findViewById(R.id.iButtonMoreMenu);
        GradientDrawable gd = new GradientDrawable();

        // Final so the click listeners capture it; this is the tracking row's id, not the
        // exercise's.
        final Long exerciseTrackId = exerciseTrackingList.get(position).getId();
        // These three queries run each time a row is bound, scrolling included, so the figures
        // reflect sets saved since the last bind.
        final int countSetsByExerciseTrackingId = exerciseTrackingHaveSets.getCountSetsByExerciseTrackingId(exerciseTrackId);
        // The same query takes ASC for the value shown as minimum and DESC for the one shown as
        // maximum.
        int minWeightByExerciseTrackingId = exerciseTrackingHaveSets.getMinOrMaxWeightByExerciseTrackingId(exerciseTrackId, "ASC");
        int maxWeightByExerciseTrackingId = exerciseTrackingHaveSets.getMinOrMaxWeightByExerciseTrackingId(exerciseTrackId, "DESC");

        Resources res = convertView.getResources();
        int resourceForegroundColorID = colorHelper.getColor(muscleGroup);
        gd.setColor(res.getColor(resourceForegroundColorID, null));
        // Rounds only the top corners: pairs run top-left, top-right, bottom-right, bottom-left.
        gd.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
        tableRow.setBackground(gd);

        // Same header format as the statistics adapter: muscle-group name first, then exercise
        // name.
        exerciseNameText.setText(String.format(convertView.getResources().getString(R.string.textTodayTrainedHeader),
                exerciseTrackingList.get(position).getExercise().getMuscleGroup().getName(),
                exerciseTrackingList.get(position).getExercise().getName()));
        exerciseSetsText.setText(String.valueOf(countSetsByExerciseTrackingId));
        exerciseMinWeightText.setText(String.valueOf(minWeightByExerciseTrackingId));
        exerciseMaxWeightText.setText(String.valueOf(maxWeightByExerciseTrackingId));

        // Listeners are set again on every bind, so a recycled row's buttons act on the id of its
        // current position.
        addSetBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new dialog per click, so a quick second tap does not add the same one twice.
                final DialogFragment addSetDialogFragment = new AddSetDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog receives the tracking id under the key exerciseTrackId.
                bundle.putLong("exerciseTrackId", exerciseTrackId);
                // Not cancelable, so the back key and outside touches do not dismiss it.
                addSetDialogFragment.setCancelable(false);
                addSetDialogFragment.setArguments(bundle);
                // Shown on the activity's FragmentManager under tag ASDF_1.
                addSetDialogFragment.show(activity.getFragmentManager(), "ASDF_1");
            }
        });

        moreMenuBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                // A new delete dialog per menu opening, like the add set dialog.
                final DialogFragment confirmDeleteTodayTrainedExerciseDialogFragment = new ConfirmDeleteTodayTrainedExerciseDialogFragment();
                // The exercise's own id, read when the menu opens, is needed only by the
                // statistics choice.
                final Long exerciseId = exerciseTrackingList.get(position).getExercise().getId();

                popup.getMenuInflater().inflate(R.menu.today_trained_sub_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        // No default branch; any other menu id does nothing but still returns true
                        // as handled.
                        switch (item.getItemId())
                        {
                            case R.id.ttSubMenuDeleteExercise:
                                Bundle bundle = new Bundle();
                                bundle.putLong("exerciseTrackId", exerciseTrackId);
                                // Same pattern as adding a set: the tracking id goes in a bundle
                                // and the dialog cannot be dismissed by back or outside touch.
                                confirmDeleteTodayTrainedExerciseDialogFragment.setCancelable(false);
                                confirmDeleteTodayTrainedExerciseDialogFragment.setArguments(bundle);
                                confirmDeleteTodayTrainedExerciseDialogFragment.show(activity.getFragmentManager(), "CDTE_1");
                                break;
                            case R.id.ttSubMenuShowStatistic:
                                Fragment exerciseStatisticsFragment = new ExerciseStatisticsFragment();
                                Bundle bundleStatistics = new Bundle();
                                // Statistics gets both ids: the exercise for its history and the
                                // tracking entry it was opened from.
                                bundleStatistics.putLong("exerciseId", exerciseId);
                                bundleStatistics.putLong("exerciseTrackId", exerciseTrackId);
                                exerciseStatisticsFragment.setArguments(bundleStatistics);

                                FragmentManager fragmentManager = activity.getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                // Replaces whatever fills fragment_content, so this works only in
                                // an activity whose layout has that container, as HomeActivity's
                                // does.
                                fragmentTransaction.replace(R.id.fragment_content, exerciseStatisticsFragment, "ESF_1");
                                // Pushed under the track-exercise name the drawer also uses, so
                                // back returns to this list.
                                fragmentTransaction.addToBackStack(HomeActivity.backStackTrackExerciseFragment).commit();
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        return convertView;
    }


    @Override
    public void onClick(View v)
    {

    }
}
