/*
 * Confirms the wiping of all exercises and all tracked training through the two repositories. On
 * "yes" both delete calls run and HomeActivity is started again; "no" only closes the dialog.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
import anbo.trainingsmemo.repository.ExerciseRepository;
import anbo.trainingsmemo.repository.ExerciseTrackingRepository;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ConfirmDeleteAllExerciseDialogFragment extends DialogFragment
{
    /**
     * The repositories are created with the fragment and are used only by the positive button
     * handler.
     */
    private final ExerciseTrackingRepository exerciseTrackingRepository = new ExerciseTrackingRepository();
    private final ExerciseRepository exerciseRepository = new ExerciseRepository();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_confirm_delete_all_exercise_dialog, null);

        builder.setTitle(R.string.dialogDeleteAllExerciseTitle);
        builder.setView(contentView)
            .setNegativeButton(R.string.dialogTextNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) { }
            })
            .setPositiveButton(R.string.dialogTextYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Exercises are removed first and then every tracked exercise, so no tracking
                    // row is left pointing at an exercise that still exists.
                    exerciseRepository.deleteAllExercise();
                    exerciseTrackingRepository.deleteAllTrainedExercise();
                    // HomeActivity is restarted so its screens are rebuilt from the now empty
                    // tables.
                    Intent i = new Intent(getActivity(), HomeActivity.class);
                    startActivity(i);
                }
            });

        return builder.create();
    }
}
