/*
 * Dialog that records one set for the exercise given by the "exerciseId" argument. It prefills the
 * weight field with the exercise's highest recorded weight and offers a repetitions picker. On
 * confirm it reads the weight through readWeight and creates and saves a new ExerciseTracking for
 * the exercise and its muscle group. It then saves one set row linked to that tracking and
 * replaces the content with TodayTrainedFragment on the back stack.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

public class TrackExerciseDialogFragment extends DialogFragment implements NumberPicker.OnValueChangeListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The null parent is passed because the AlertDialog supplies the container for this view.
        View dialogView = inflater.inflate(R.layout.fragment_track_exercise_dialog, null);

        ExerciseTrackingHaveSets exerciseTrackingHaveSets = new ExerciseTrackingHaveSets();

        final NumberPicker pickerNumberOfReps = dialogView.findViewById(R.id.pickerNumberOfReps);
        final TextView weight = dialogView.findViewById(R.id.weight);
        final Long exerciseId = getArguments().getLong("exerciseId");
        // The prefill is the highest weight as an int, so the field shows a whole number such as
        // 80.
        int exerciseWeight = exerciseTrackingHaveSets.getMaxWeightByExerciseId(exerciseId);

        // NumberPicker's minimum defaults to 0, so the range is 0 to 99, and wrapping lets
        // scrolling past 99 continue at 0.
        pickerNumberOfReps.setMaxValue(99);
        pickerNumberOfReps.setWrapSelectorWheel(true);

        weight.setText(String.valueOf(exerciseWeight));

        builder.setTitle(R.string.trackExerciseDialogTitleText);
        builder.setView(dialogView)
                .setNegativeButton(R.string.trackExerciseDialogButtonCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton(R.string.trackExerciseDialogButtonCreate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The picker and the field are read at the moment of confirming, not when
                        // the dialog is built.
                        int numberOfReps = pickerNumberOfReps.getValue();
                        Double weightValue = readWeight(getActivity(), weight);
                        // On unreadable weight text nothing is saved, and the dialog still closes
                        // because the button dismisses it.
                        if (weightValue == null) return;

                        Exercise exercise = Exercise.findById(Exercise.class, exerciseId);
                        ExerciseTracking exerciseTracking = new ExerciseTracking();
                        exerciseTracking.setExercise(exercise);
                        exerciseTracking.setMuscleGroup(exercise.getMuscleGroup());
                        // The tracking entry is saved before the set row that references it is
                        // created and saved.
                        exerciseTracking.save();

                        ExerciseTrackingHaveSets exerciseTrackingHaveSets = new ExerciseTrackingHaveSets();
                        exerciseTrackingHaveSets.setExerciseTracking(exerciseTracking);
                        exerciseTrackingHaveSets.setNumber_of_reps(numberOfReps);
                        exerciseTrackingHaveSets.setWeight(weightValue);
                        exerciseTrackingHaveSets.save();

                        FragmentTransaction fragmentTransaction
                                = getFragmentManager().beginTransaction();
                        // After saving, TodayTrainedFragment is shown new, so its query runs
                        // again; "TTF2" is both the tag and the back-stack name.
                        fragmentTransaction.replace(R.id.fragment_content, TodayTrainedFragment.newInstance(), "TTF2");
                        fragmentTransaction.addToBackStack("TTF2").commit();
                    }
                });

        return builder.create();


    }

    /**
     * Reads the weight field of this dialog's layout, which AddSetDialogFragment shares: an empty
     * or blank field counts as 0 and a decimal comma reads as a point. Other text that is not a
     * number shows a notice and gives null, so the caller saves nothing.
     */
    static Double readWeight(Activity activity, TextView weight) {
        String text = weight.getText().toString().trim();
        try {
            // The int 0 and the parsed double are promoted to double before boxing, so a blank
            // field returns 0.0.
            return text.equals("") ? 0 : Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "Ungültiges Gewicht.", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * This listener has no effect; the picker value is only read when the create button is
     * pressed.
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
    }
}
