/*
 * Drives the settings screen, whose three switches delete all trackings, delete all exercises
 * together with their trackings, or import the default exercises. It checks which switches are
 * enabled, the counts shown and the toasts after each step. The last test calls JsonLoader
 * directly to see how an import treats muscle groups and exercises that are already stored.
 */
package anbo.trainingsmemo;

import static anbo.trainingsmemo.AppDriver.*;
import static org.junit.Assert.*;

import anbo.trainingsmemo.data.jsonImport.JsonLoader;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;
import anbo.trainingsmemo.model.MuscleGroup;
import anbo.trainingsmemo.repository.ExerciseRepository;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsDeleteAndImport() {
        HomeActivity activity = start();
        open(activity, R.id.appSettings);
        // With no trackings yet, the switch that deletes them is disabled.
        assertFalse(activity.findViewById(R.id.switchSetUpDeleteAllTrackedExercise).isEnabled());

        track("Butterfly", null, 10, 30, 8, 35);
        long defaults = Exercise.count(Exercise.class);
        // Settings are opened again, so the counts and switch states are read after the new
        // tracking.
        open(activity, R.id.appSettings);
        Switch deleteTracked = activity.findViewById(R.id.switchSetUpDeleteAllTrackedExercise);
        Switch deleteAll = activity.findViewById(R.id.switchSetUpDeleteAll);
        Switch importDefaults = activity.findViewById(R.id.switchSetUpImportExercise);
        assertEquals("Erfasste Trainingseinheiten: 1", text(activity, R.id.textSetUpCountTrackedExercise));
        assertEquals("Angelegte Übungen: " + defaults, text(activity, R.id.textSetUpCountExercise));
        assertTrue(deleteTracked.isEnabled());
        assertTrue(deleteAll.isEnabled());
        // The import stays disabled while exercises exist.
        assertFalse(importDefaults.isEnabled());

        // Deleting trackings removes their sets too but leaves the exercises.
        click(deleteTracked);
        assertEquals("Alle Trainingseinheit gelöscht!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExerciseTracking.count(ExerciseTracking.class));
        assertEquals(0, ExerciseTrackingHaveSets.count(ExerciseTrackingHaveSets.class));
        assertEquals("Erfasste Trainingseinheiten: 0", text(activity, R.id.textSetUpCountTrackedExercise));
        assertEquals(defaults, Exercise.count(Exercise.class));

        track("Butterfly", null, 10, 30);
        // Deleting all exercises also removes their trackings and sets, and it enables the import.
        click(deleteAll);
        assertEquals("Alle Übungen gelöscht!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Exercise.count(Exercise.class));
        assertEquals(0, ExerciseTracking.count(ExerciseTracking.class));
        assertEquals(0, ExerciseTrackingHaveSets.count(ExerciseTrackingHaveSets.class));
        assertEquals("Angelegte Übungen: 0", text(activity, R.id.textSetUpCountExercise));
        assertTrue(importDefaults.isEnabled());

        // The import brings back as many exercises as the first start stored.
        click(importDefaults);
        assertEquals("Standard Übungen importiert.", ShadowToast.getTextOfLatestToast());
        assertEquals(defaults, Exercise.count(Exercise.class));
        assertEquals("Angelegte Übungen: " + defaults, text(activity, R.id.textSetUpCountExercise));

        int toasts = ShadowToast.shownToastCount();
        // Both switches are on now, so these clicks turn them off. The unchanged toast and
        // exercise counts show that switching off does nothing. Turning the import on again then
        // finds nothing to add.
        click(deleteAll);
        click(importDefaults);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(defaults, Exercise.count(Exercise.class));
        click(importDefaults);
        assertEquals("Nichts importiert.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAllKeepsTheImportOffAndBackDoesNotDeleteAgain() {
        HomeActivity activity = start();
        // Exercises are deleted first so that the import switch is enabled.
        new ExerciseRepository().deleteAllExercise();
        open(activity, R.id.appSettings);
        click(activity.findViewById(R.id.switchSetUpImportExercise));
        click(activity.findViewById(R.id.switchSetUpDeleteAll));
        assertEquals("Alle Übungen gelöscht!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Exercise.count(Exercise.class));
        // Deleting all switches the import back off.
        assertFalse(((Switch) activity.findViewById(R.id.switchSetUpImportExercise)).isChecked());

        // Data is imported again and one tracking is stored. Going to another screen and back
        // rebuilds settings, which must not delete again: the tracking remains and the switch is
        // off.
        new JsonLoader(activity).importData();
        track("Butterfly", null, 10, 30);
        open(activity, R.id.exercise_add);
        activity.getFragmentManager().popBackStack();
        idle();
        assertEquals(1, ExerciseTracking.count(ExerciseTracking.class));
        assertFalse(((Switch) activity.findViewById(R.id.switchSetUpDeleteAll)).isChecked());
    }

    @Test
    public void importRules() {
        // No activity is started here, so the database holds only what the test saves: the group
        // Brust and Kniebeugen in it.
        JsonLoader loader = new JsonLoader(RuntimeEnvironment.getApplication());
        new MuscleGroup("Brust").save();
        new Exercise("Kniebeugen", MuscleGroup.first(MuscleGroup.class)).save();

        // This import returns false. It adds the missing groups without a second Brust, so there
        // are nine, each with exercises.
        assertFalse(loader.importData());
        assertEquals(9, MuscleGroup.count(MuscleGroup.class));
        for (MuscleGroup group : MuscleGroup.listAll(MuscleGroup.class)) {
            assertFalse(group.getName(), group.getExercise().isEmpty());
        }
        // Kniebeugen is not stored twice and keeps the group it had, while a default exercise such
        // as Beinpresse gets its own group, Beine.
        assertEquals(1, Exercise.count(Exercise.class, "name = ?", new String[]{"Kniebeugen"}));
        assertEquals("Brust", exercise("Kniebeugen").getMuscleGroup().getName());
        assertEquals("Beine", exercise("Beinpresse").getMuscleGroup().getName());
        long imported = Exercise.count(Exercise.class);

        // A second import returns true and adds neither exercises nor groups.
        assertTrue(loader.importData());
        assertEquals(imported, Exercise.count(Exercise.class));
        assertEquals(9, MuscleGroup.count(MuscleGroup.class));
    }
}
