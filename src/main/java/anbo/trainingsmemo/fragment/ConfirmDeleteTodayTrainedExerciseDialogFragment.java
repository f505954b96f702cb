/*
 * Deletes one tracked exercise, taken from the "exerciseTrackId" argument, and every set recorded
 * under it. It then shows a fresh TodayTrainedFragment in the content area. "No" only closes the
 * dialog.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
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

public class ConfirmDeleteTodayTrainedExerciseDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_confirm_delete_today_trained_exercise_dialog, null);
        final Long exerciseTrackId = getArguments().getLong("exerciseTrackId");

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
                        // The tracking row is deleted before its sets are queried. The set query
                        // filters by the stored id, so it still finds them.
                        ExerciseTracking.findById(ExerciseTracking.class, exerciseTrackId).delete();
                        // Sets are matched on the "exercise_tracking" column and deleted one by
                        // one; if there are none, the loop does nothing.
                        List<ExerciseTrackingHaveSets> sets = Select.from(ExerciseTrackingHaveSets.class).where(Condition.prop("exercise_tracking").eq(exerciseTrackId)).list();
                        for (ExerciseTrackingHaveSets item: sets)
                            item.delete();

                        // A new fragment replaces the content so today's list is rebuilt without
                        // the deleted entry; the back stack entry uses the name from HomeActivity.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_content, new TodayTrainedFragment(), "TTE_2")
                                .addToBackStack(HomeActivity.backStackTodayTrainedFragment)
                                .commit();
                    }
                });
        return builder.create();
    }
}
