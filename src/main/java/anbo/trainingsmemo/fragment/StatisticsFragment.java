/*
 * Shows the most recently tracked sets: three at first, and up to 33 on demand. Both lists are
 * fetched up front, newest id first. The adapter is given the short list. The button refills that
 * same list object with the long list, notifies the adapter and then disables itself, so the list
 * can be expanded only once per view.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.adapter.StatisticsCustomListviewAdapter;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.orm.query.Select;

import java.util.List;

public class StatisticsFragment extends Fragment {

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The limit is passed to the query builder as a string; the short list is the one handed
        // to the adapter and later refilled in place.
        List<ExerciseTrackingHaveSets> shownExerciseTrackingHaveSetsList =
                Select
                        .from(ExerciseTrackingHaveSets.class)
                        .orderBy("id DESC")
                        .limit("3")
                        .list();

        // The longer list is loaded at once, even if the button is never pressed, and is also used
        // below to decide whether the button starts enabled.
        List<ExerciseTrackingHaveSets> exerciseTrackingHaveSetsList =
                Select
                        .from(ExerciseTrackingHaveSets.class)
                        .orderBy("id DESC")
                        .limit("33")
                        .list();

        StatisticsCustomListviewAdapter statisticsCustomListviewAdapter
                = new StatisticsCustomListviewAdapter(shownExerciseTrackingHaveSetsList, getActivity());

        View view = inflater.inflate(R.layout.fragment_statistics, container, false);

        /* get button */
        final Button buttonAddMoreTrainingUnits = view.findViewById(R.id.buttonLoadMoreTrackedExercieses);

        /* get ListView */
        ListView listStatistics = view.findViewById(R.id.listTrackingHistory);
        listStatistics.setAdapter(statisticsCustomListviewAdapter);

        // 3 rows or fewer in total means the short list already shows everything.
        if (exerciseTrackingHaveSetsList.size() <= 3) {
            buttonAddMoreTrainingUnits.setEnabled(false);
        }

        // The button label is set in code on every creation, because a click replaces it with one
        // of two other resources.
        buttonAddMoreTrainingUnits.setText(view.getResources().getString(R.string.textButtonLoadMoreTrackedExercieses));

        buttonAddMoreTrainingUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The short list is cleared and refilled in place; with 10 stored rows, for
                // example, it grows from 3 to 10 rows and the button ends with the finished text.
                shownExerciseTrackingHaveSetsList.clear();
                shownExerciseTrackingHaveSetsList.addAll(exerciseTrackingHaveSetsList);
                // Reaching the 33-row limit means it may have cut off entries, so the limit
                // message is shown instead of "finished".
                if (exerciseTrackingHaveSetsList.size() >= 33) {
                    buttonAddMoreTrainingUnits.setText(R.string.textButtonLoadLimit);
                } else {
                    buttonAddMoreTrainingUnits.setText(R.string.textButtonLoadFinisch);
                }
                // The button is disabled after one expansion whichever label it shows.
                buttonAddMoreTrainingUnits.setEnabled(false);
                statisticsCustomListviewAdapter.notifyDataSetChanged();
            }
        });

        getActivity().setTitle(R.string.nav_statistics_last_train);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.nav_statistics_last_train);
    }
}
