/*
 * Settings screen with three switches that act on stored data: delete all tracking entries, delete
 * all exercises together with their tracking, and import default exercises. The counts of tracking
 * entries and exercises are read once at creation, formatted into resource strings, and decide
 * which switches start enabled. The listeners then update the switches and count labels by hand
 * after each action. Only the import path queries the exercise total again.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.data.jsonImport.JsonLoader;
import anbo.trainingsmemo.repository.ExerciseRepository;
import anbo.trainingsmemo.repository.ExerciseTrackingRepository;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

public class SetUpFragment extends Fragment {

    private final ExerciseTrackingRepository exerciseTrackingRepository = new ExerciseTrackingRepository();
    private final ExerciseRepository exerciseRepository = new ExerciseRepository();

    public static SetUpFragment newInstance() {
        return new SetUpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_up, container, false);



        final Switch aSwitchDelAllTracked = view.findViewById(R.id.switchSetUpDeleteAllTrackedExercise);
        final Switch aSwitchDelAll = view.findViewById(R.id.switchSetUpDeleteAll);
        final Switch aSwitchImportExercise = view.findViewById(R.id.switchSetUpImportExercise);

        final TextView textViewCountTracking = view.findViewById(R.id.textSetUpCountTrackedExercise);
        final TextView textViewCountExercise = view.findViewById(R.id.textSetUpCountExercise);
        // Both totals are read once here; the placeholder resources are format strings that take
        // the count as a single string argument.
        final int totalTrained = exerciseTrackingRepository.getTotalTrained();
        final int totalExercise = exerciseRepository.getTotalExercise();
        final String countTrackedExercisePlaceHolder = view.getResources().getString(R.string.setUpCountTrackedExercise);
        final String countExercisePlaceHolder = view.getResources().getString(R.string.setUpCountExercise);
        textViewCountTracking.setText(String.format(countTrackedExercisePlaceHolder, String.valueOf(totalTrained)));
        textViewCountExercise.setText(String.format(countExercisePlaceHolder, String.valueOf(totalExercise)));



        // Nothing to delete disables the matching delete switch. More than one stored exercise
        // disables import, so import stays available with zero or one exercise, e.g. totalExercise
        // 1 leaves it enabled.
        if (totalTrained == 0) aSwitchDelAllTracked.setEnabled(false);
        if (totalExercise == 0) aSwitchDelAll.setEnabled(false);
        if (totalExercise > 1) aSwitchImportExercise.setEnabled(false);






        // The listener fires on every change, but only turning the switch on deletes. The switch
        // is then made non-clickable rather than disabled, so it stays shown as on and cannot be
        // switched back in this view.
        aSwitchDelAllTracked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    exerciseTrackingRepository.deleteAllTrainedExercise();
                    Toast.makeText(getContext(), "Alle Trainingseinheit gelöscht!", Toast.LENGTH_LONG).show();
                    aSwitchDelAllTracked.setClickable(false);
                    // The label is set to "0" directly instead of querying the count again.
                    textViewCountTracking.setText(String.format(countTrackedExercisePlaceHolder, "0"));
                }
            }
        });


        aSwitchDelAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Like the tracked-data switch, this runs only when turned on. Exercises are deleted
            // before their tracking entries.
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                exerciseRepository.deleteAllExercise();
                exerciseTrackingRepository.deleteAllTrainedExercise();
                Toast.makeText(getContext(), "Alle Übungen gelöscht!", Toast.LENGTH_LONG).show();
                aSwitchDelAll.setClickable(false);
                // Unchecking import fires its listener with false, which returns without
                // importing; enabling it then allows a fresh import now that no exercises remain.
                aSwitchImportExercise.setChecked(false);
                aSwitchImportExercise.setEnabled(true);
                textViewCountExercise.setText(String.format(countExercisePlaceHolder, "0"));
                textViewCountTracking.setText(String.format(countTrackedExercisePlaceHolder, "0"));
            }
        });






        aSwitchImportExercise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning it off, also by the delete-all switch, imports nothing.
                if (!b) return;
                // A true result is handled as "nothing imported". On any other result the exercise
                // total is read again for the label and delete-all is enabled again, while the
                // import switch stays checked.
                boolean nothingImported = new JsonLoader(getContext()).importData();
                if (nothingImported) {
                    Toast.makeText(getContext(), "Nichts importiert.", Toast.LENGTH_LONG).show();
                } else {
                    int total = exerciseRepository.getTotalExercise();
                    Toast.makeText(getContext(), "Standard Übungen importiert.", Toast.LENGTH_LONG).show();
                    textViewCountExercise.setText(String.format(countExercisePlaceHolder, String.valueOf(total)));
                    aSwitchDelAll.setEnabled(true);
                }
            }
        });


        // The title is set on creation and again in onResume, so it is restored after returning
        // from another screen.
        getActivity().setTitle(R.string.mainNavMenuSettings);
        return view;
    }





    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.mainNavMenuSettings);
    }
}
