/*
 * Shows a dialog that adds one more set to the exercise tracking whose id arrives in the
 * "exerciseTrackId" argument. It prefills the rep picker and weight field from that tracking's
 * stored sets. On confirm it saves a new set row linked to the tracking, then puts a fresh
 * TodayTrainedFragment in the content area.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

public class AddSetDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final ExerciseTrackingHaveSets exerciseTrackingHaveSets = new ExerciseTrackingHaveSets();
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_track_exercise_dialog, null);
        final NumberPicker pickerNumberOfReps = contentView.findViewById(R.id.pickerNumberOfReps);
        final TextView weight = contentView.findViewById(R.id.weight);
        final Long exerciseTrackId = getArguments().getLong("exerciseTrackId");
        // Both prefill values come from queries on the sets already stored for this tracking; if
        // the argument was missing, getLong yields 0 and that id is queried.
        final int lastSetWeight = exerciseTrackingHaveSets.getMinOrMaxWeightByExerciseTrackingId(exerciseTrackId, "DESC");
        final int lastSetRepeats = exerciseTrackingHaveSets.getLastRepsCountByExerciseTrackingId(exerciseTrackId);

        // The max is set before setValue, because NumberPicker clamps its value to the range, so a
        // stored count of up to 99 can be shown.
        pickerNumberOfReps.setMaxValue(99);
        pickerNumberOfReps.setWrapSelectorWheel(true);
        weight.setText(String.valueOf(lastSetWeight));
        pickerNumberOfReps.setValue(lastSetRepeats);

        builder.setTitle("Noch einen Satz hinzufügen.");
        builder.setView(contentView)
                .setNegativeButton(R.string.trackExerciseDialogButtonCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                })
                .setPositiveButton(R.string.trackExerciseDialogButtonCreate, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        int numberOfReps = pickerNumberOfReps.getValue();
                        Double weightValue = TrackExerciseDialogFragment.readWeight(getActivity(), weight);
                        // A null result from readWeight returns early, so nothing is saved and no
                        // navigation happens; the dialog still closes as usual after a button
                        // press.
                        if (weightValue == null) return;
                        ExerciseTracking exerciseTracking = ExerciseTracking.findById(ExerciseTracking.class, exerciseTrackId);
                        // A new instance is created here rather than reusing the outer one, which
                        // only served the prefill queries.
                        ExerciseTrackingHaveSets exerciseTrackingHaveSets = new ExerciseTrackingHaveSets();
                        exerciseTrackingHaveSets.setExerciseTracking(exerciseTracking);
                        exerciseTrackingHaveSets.setNumber_of_reps(numberOfReps);
                        exerciseTrackingHaveSets.setWeight(weightValue);
                        exerciseTrackingHaveSets.save();

                        // Jump back to TodayTrainedFragment by using the fragmentManager.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // A new fragment instance is loaded rather than popping the back stack, so
                        // the list is rebuilt and includes the set just saved.
                        ft.replace(R.id.fragment_content, TodayTrainedFragment.newInstance(), "TTF2").addToBackStack("TTF2").commit();
                    }
                });

        return builder.create();
    }
}
