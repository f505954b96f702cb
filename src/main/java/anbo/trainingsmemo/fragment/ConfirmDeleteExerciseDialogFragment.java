/*
 * Deletes one exercise, whose id comes from the "exerciseId" argument, together with everything
 * tracked for it. Matching tracking rows are found through their "exercise" column, and each one's
 * sets through the "exercise_tracking" column. Every tracking's sets are deleted before that
 * tracking, and the exercise list is then shown again.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class ConfirmDeleteExerciseDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_confirm_delete_exercise_dialog, null);
        // A missing argument makes getLong return 0.
        final Long exerciseId = getArguments().getLong("exerciseId");

        builder.setTitle(R.string.dialogDeleteExerciseTitle);
        builder.setView(contentView)
                .setNegativeButton(R.string.dialogTextNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                })
                .setPositiveButton(R.string.dialogTextYes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The exercise row goes first. The later queries filter on the id kept in
                        // exerciseId, not on the deleted object.
                        Exercise.findById(Exercise.class, exerciseId).delete();
                        // For example, an exercise trained on three days has three tracking rows
                        // here, and each pass of the loop removes one of them along with all of
                        // its sets.
                        List<ExerciseTracking> exerciseTrackings = Select.from(ExerciseTracking.class).where(Condition.prop("exercise").eq(exerciseId)).list();
                        for (ExerciseTracking exerciseTracking : exerciseTrackings) {
                            List<ExerciseTrackingHaveSets> sets = Select.from(ExerciseTrackingHaveSets.class).where(Condition.prop("exercise_tracking").eq(exerciseTracking.getId())).list();
                            for (ExerciseTrackingHaveSets item : sets)
                                item.delete();
                            exerciseTracking.delete();
                        }
                        // A new TrackExerciseFragment replaces the content so the list no longer
                        // shows the deleted exercise. The back stack entry uses the name
                        // HomeActivity defines for that screen.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_content, new TrackExerciseFragment(), "TEE_2")
                                .addToBackStack(HomeActivity.backStackTrackExerciseFragment)
                                .commit();
                    }
                });
        return builder.create();
    }
}
