package anbo.trainingsmemo;

import static org.robolectric.Shadows.shadowOf;

import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.orm.query.Condition;
import com.orm.query.Select;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/** Starts the app as a user does and works its drawer, dialogs and menus for the tests. */
final class AppDriver {
    private AppDriver() {
    }

    static HomeActivity start() {
        // setup() runs create, start and resume; idle() then runs what they posted to the main
        // looper, so the first screen is in place.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs a second of screen frames, so that the drawer's slide comes to its end. */
    static void frames(HomeActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // Drawing each frame into an off-screen bitmap drives the drawer's animation; 60 frames of
        // 16 ms make about one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a drawer item, as a tap on it does. */
    static Fragment open(HomeActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nvView);
        // This calls the navigation listener as a tap would, whether or not the drawer is open.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shown(activity);
    }

    static Fragment shown(HomeActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Answers the dialog shown last with one of its buttons. */
    static void answer(int which) {
        // which is one of AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
        dialog().getButton(which).performClick();
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The flat list position of an exercise on the Track screen, its group expanded. */
    static int exerciseRow(ExpandableListView list, int group, int child) {
        // A child of a collapsed group has no flat position, so the group is expanded first.
        list.expandGroup(group);
        idle();
        return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    }

    /** Long-presses an exercise on the Track screen and picks an item of its menu. */
    static void exerciseMenu(HomeActivity activity, int group, int child, int itemId) {
        ExpandableListView list = activity.findViewById(R.id.exerciseExpandableListView);
        // The listener gets the list itself as the row view and 0 as the id; only the flat
        // position is real.
        list.getOnItemLongClickListener().onItemLongClick(list, list, exerciseRow(list, group, child), 0);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The row a list shows at the position, as its adapter makes it. */
    static View row(ListView list, int position) {
        // A null convertView makes a fresh row, so rows outside the visible area can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Exercise exercise(String name) {
        return Select.from(Exercise.class).where(Condition.prop("name").eq(name)).first();
    }

    /** Stores a tracking of the exercise with one set for each reps/weight pair, dated the given day. */
    static ExerciseTracking track(String exerciseName, String date, double... repsAndWeights) {
        Exercise exercise = exercise(exerciseName);
        ExerciseTracking tracking = new ExerciseTracking();
        tracking.setExercise(exercise);
        tracking.setMuscleGroup(exercise.getMuscleGroup());
        tracking.save();
        // A null date keeps today's date from the field initializer; any other date is written by
        // SQL after the save, as ExerciseTracking has no setter for it.
        if (date != null) {
            ExerciseTracking.executeQuery("UPDATE EXERCISE_TRACKING SET DATE = ? WHERE ID = ?", date, tracking.getId().toString());
        }
        for (int i = 0; i < repsAndWeights.length; i += 2) {
            ExerciseTrackingHaveSets set = new ExerciseTrackingHaveSets();
            set.setExerciseTracking(tracking);
            set.setNumber_of_reps((int) repsAndWeights[i]);
            set.setWeight(repsAndWeights[i + 1]);
            set.save();
        }
        // Read back so the returned record carries the overwritten date.
        return ExerciseTracking.findById(ExerciseTracking.class, tracking.getId());
    }
}
