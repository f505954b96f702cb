/*
 * Drives the exercise screens through the app as a user would, using the AppDriver helpers. It
 * adds exercises on the add screen, renames and deletes one through its long-press menu on the
 * Track screen, and deletes all of them with the Track screen's button. Each test starts the app,
 * which stores the default muscle groups and exercises. It then checks the database, the toasts
 * and whether the home activity is started again. The last test calls ExerciseRepository directly.
 */
package anbo.trainingsmemo;

import static anbo.trainingsmemo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;
import anbo.trainingsmemo.model.MuscleGroup;
import anbo.trainingsmemo.repository.ExerciseRepository;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    private final ExerciseRepository repository = new ExerciseRepository();

    /**
     * Types the name into the add screen's field and presses its button. click idles the main
     * looper, so the toast and any saved row exist when this returns.
     */
    private static void addExercise(HomeActivity activity, String name) {
        ((TextView) activity.findViewById(R.id.feAddExerciseInsert)).setText(name);
        click(activity.findViewById(R.id.feAddExerciseButton));
    }

    @Test
    public void addExerciseWithChosenGroup() {
        HomeActivity activity = start();
        open(activity, R.id.exercise_add);
        Spinner spinner = activity.findViewById(R.id.feAddSelectMuscleGroup);
        // The spinner offers all nine muscle groups, and position 2 is Bizeps, the group the new
        // exercise must get.
        assertEquals(9, spinner.getCount());
        assertEquals("Bizeps", spinner.getItemAtPosition(2).toString());
        spinner.setSelection(2);
        idle();
        // Picking a group leaves no view focused.
        assertNull(activity.getCurrentFocus());
        // A touch at (1, 1) on the screen's root stands for a tap beside the input. The input's
        // suggestions then cover every stored exercise.
        activity.findViewById(R.id.feAddExerciseFragment).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AutoCompleteTextView input = activity.findViewById(R.id.feAddExerciseInsert);
        assertEquals(Exercise.count(Exercise.class), input.getAdapter().getCount());
        long before = Exercise.count(Exercise.class);

        // Neither an empty name nor the name of a default exercise is stored. Each only shows its
        // toast, so the count stays at before.
        addExercise(activity, "");
        assertEquals("Name der Übung fehlt.", ShadowToast.getTextOfLatestToast());
        addExercise(activity, "Bankdrücken");
        assertEquals("Bankdrücken ist bereits als Übung vorhanden.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Exercise.count(Exercise.class));

        // A new name is saved with the spinner's group and the input is emptied. Because exercises
        // existed already, no activity is started.
        addExercise(activity, "Spider Curls");
        assertEquals("Spider Curls wurde erfolgreich angelegt.", ShadowToast.getTextOfLatestToast());
        assertEquals("Bizeps", exercise("Spider Curls").getMuscleGroup().getName());
        assertEquals("", input.getText().toString());
        assertEquals(before + 1, Exercise.count(Exercise.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstExerciseStartsHomeAgain() {
        HomeActivity activity = start();
        // With the table emptied, adding the first exercise starts HomeActivity again, as the
        // recorded intent shows.
        repository.deleteAllExercise();
        open(activity, R.id.exercise_add);
        addExercise(activity, "Spider Curls");
        assertEquals(1, Exercise.count(Exercise.class));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void renameExercise() {
        HomeActivity activity = start();
        open(activity, R.id.track_trained);
        // Group 0, child 0 of the Track list is Bankdrücken. The edit item of its menu opens a
        // dialog with that name filled in.
        exerciseMenu(activity, 0, 0, R.id.teSubMenuEditExercise);
        EditText name = dialog().findViewById(R.id.editExerciseName);
        assertEquals("Bankdrücken", name.getText().toString());
        // Confirming the name unchanged only reports that both names are the same.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Bankdrücken Ist identisch mit Bankdrücken", ShadowToast.getTextOfLatestToast());

        exerciseMenu(activity, 0, 0, R.id.teSubMenuEditExercise);
        name = dialog().findViewById(R.id.editExerciseName);
        name.setText("Bankdrücken eng");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Bankdrücken umbenannt in Bankdrücken eng", ShadowToast.getTextOfLatestToast());
        // The row is renamed, not copied: the old name finds nothing, and the list's first child
        // shows the new name without the screen being reopened.
        assertNull(exercise("Bankdrücken"));
        ExpandableListView list = activity.findViewById(R.id.exerciseExpandableListView);
        TextView row = (TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Bankdrücken eng", row.getText().toString());
    }

    @Test
    public void deleteOneExerciseWithItsTrackings() {
        HomeActivity activity = start();
        // Two trackings are stored: Bankdrücken with two sets and Butterfly with one set.
        ExerciseTracking gone = track("Bankdrücken", null, 10, 60, 8, 70);
        ExerciseTracking kept = track("Butterfly", null, 12, 30);
        long exercises = Exercise.count(Exercise.class);
        open(activity, R.id.track_trained);

        exerciseMenu(activity, 0, 0, R.id.teSubMenuDeleteExercise);
        // Cancelling the confirmation deletes nothing.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(exercises, Exercise.count(Exercise.class));

        exerciseMenu(activity, 0, 0, R.id.teSubMenuDeleteExercise);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(exercise("Bankdrücken"));
        assertEquals(exercises - 1, Exercise.count(Exercise.class));
        // Deleting the exercise also removes its tracking and both of its sets, leaving only
        // Butterfly's one set. The chest group drops from four exercises to three.
        assertNull(ExerciseTracking.findById(ExerciseTracking.class, gone.getId()));
        assertNotNull(ExerciseTracking.findById(ExerciseTracking.class, kept.getId()));
        assertEquals(1, ExerciseTrackingHaveSets.count(ExerciseTrackingHaveSets.class));
        ExpandableListView list = activity.findViewById(R.id.exerciseExpandableListView);
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void deleteAllExercisesAndStartAgain() {
        HomeActivity activity = start();
        track("Bankdrücken", null, 10, 60);
        open(activity, R.id.track_trained);
        // The button is pressed twice. The second press goes through click, which idles the looper
        // before the dialog it shows is confirmed.
        activity.findViewById(R.id.floatingActionButtonDeleteAll).performClick();
        click(activity.findViewById(R.id.floatingActionButtonDeleteAll));
        answer(AlertDialog.BUTTON_POSITIVE);

        // Exercises, trackings and sets are all gone, but the nine muscle groups stay.
        assertEquals(0, Exercise.count(Exercise.class));
        assertEquals(0, ExerciseTracking.count(ExerciseTracking.class));
        assertEquals(0, ExerciseTrackingHaveSets.count(ExerciseTrackingHaveSets.class));
        assertEquals(9, MuscleGroup.count(MuscleGroup.class));
        // Deleting all starts HomeActivity again. Built from that intent, it shows the home screen
        // and imports no defaults, so the count stays 0.
        Intent next = shadowOf(activity).getNextStartedActivity();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        assertEquals("Start", again.getTitle().toString());
        assertEquals(0, Exercise.count(Exercise.class));
    }

    @Test
    public void repositoryRules() {
        start();
        // exerciseExists matches whole names only, so a prefix such as Bank is not found.
        assertTrue(repository.exerciseExists("Bankdrücken"));
        assertFalse(repository.exerciseExists("Bank"));
        // getAllExercise returns one name per exercise, already in ascending order.
        String[] names = repository.getAllExercise();
        String[] sorted = names.clone();
        Arrays.sort(sorted);
        assertArrayEquals(sorted, names);
        assertEquals(Exercise.count(Exercise.class), names.length);

        MuscleGroup chest = MuscleGroup.findById(MuscleGroup.class, new MuscleGroup().getMuscleGroupIdByName("Brust"));
        // This exercise is saved last but listed first: a group's exercises come back ordered by
        // name, not by when they were saved.
        new Exercise("Aaa Drücken", chest).save();
        List<String> chestNames = new ArrayList<>();
        for (Exercise e : chest.getExercise()) {
            chestNames.add(e.getName());
        }
        assertEquals(Arrays.asList("Aaa Drücken", "Bankdrücken", "Butterfly", "Liegestütze", "Schrägbankdrücken"), chestNames);

        // deleteAllExercise empties the table, after which no name exists.
        repository.deleteAllExercise();
        assertEquals(0, repository.getAllExercise().length);
        assertFalse(repository.exerciseExists("Bankdrücken"));
    }
}
