/*
 * Renames the exercise given by the "exerciseId" argument. The name field is prefilled from the
 * stored row, and on save the typed text is compared with that name. Only a changed name is
 * written and followed by a return to the exercise list; either way a toast reports the result.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.model.Exercise;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

public class EditExerciseDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_edit_exercise_dialog, null);
        final Long exerciseId = getArguments().getLong("exerciseId");
        final TextView editExerciseName = contentView.findViewById(R.id.editExerciseName);
        // The exercise is loaded once when the dialog is built, and the click handler changes and
        // saves this same object.
        final Exercise exercise = Exercise.findById(Exercise.class, exerciseId);
        final String oldExerciseName = exercise.getName();

        editExerciseName.setText(oldExerciseName);

        builder.setTitle(R.string.editExerciseDialogTitle);
        builder.setView(contentView)
                .setNegativeButton(R.string.trackExerciseDialogButtonCancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) { }
                        })
                .setPositiveButton(R.string.trackExerciseDialogButtonSave, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        String newExerciseName = editExerciseName.getText().toString();

                        // Objects.equals is an exact comparison, so a name that differs only in
                        // letter case counts as a change. For example, "Bankdrücken" to
                        // "bankdrücken" is saved. The name is compared only with this exercise's
                        // own old name.
                        if (!Objects.equals(oldExerciseName, newExerciseName)) {
                            exercise.setName(newExerciseName);
                            exercise.save();
                            // Jump back to TrackExerciseFragment by using the fragmentManager.
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            // Navigation comes before the toast, so the context passed to the
                            // toast must still be available after the transaction is committed.
                            ft.replace(R.id.fragment_content, TrackExerciseFragment.newInstance(), "EEDF").addToBackStack("EEDF").commit();
                            String message = oldExerciseName + " umbenannt in " + newExerciseName;
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            // An unchanged name writes nothing and stays on the current screen
                            // apart from the dialog closing.
                            String message = oldExerciseName +" Ist identisch mit "+ newExerciseName;
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        return builder.create();
    }
}
