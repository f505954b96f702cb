/*
 * Lists the training focus per muscle group. onCreateView inflates the layout, keeps it in a field
 * and sets the title. onActivityCreated then asks the repository for the focus rows and binds them
 * to the ListView through an adapter. The order matters because onActivityCreated reads the stored
 * view, which is only assigned in onCreateView.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.adapter.MuscleGroupFocusListviewAdapter;
import anbo.trainingsmemo.model.MuscleGroupFocusList;
import anbo.trainingsmemo.repository.ExerciseTrackingRepository;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

public class MuscleGroupFocusFragment extends Fragment {

    private final ExerciseTrackingRepository exerciseTrackingRepository = new ExerciseTrackingRepository();
    /**
     * Holds the inflated layout from onCreateView so that onActivityCreated can find the list in
     * it.
     */
    private View view;


    public static MuscleGroupFocusFragment newInstance() {
        return new MuscleGroupFocusFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The query runs each time onActivityCreated fires, so a recreated fragment reloads the
        // list instead of reusing older rows.
        List<MuscleGroupFocusList> muscleGroupFocus = this.exerciseTrackingRepository.getMuscleGroupFocus();

        MuscleGroupFocusListviewAdapter muscleGroupFocusListviewAdapter = new MuscleGroupFocusListviewAdapter(muscleGroupFocus, getActivity());

        ListView muscleGroupFocusList = this.view.findViewById(R.id.listMuscleGroupFocus);
        muscleGroupFocusList.setAdapter(muscleGroupFocusListviewAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_muscle_group_focus, container, false);
        getActivity().setTitle(R.string.textMuscleGroupFocus);
        return this.view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.textMuscleGroupFocus);
    }
}
