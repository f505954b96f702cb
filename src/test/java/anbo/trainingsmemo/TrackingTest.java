/*
 * These Robolectric tests start HomeActivity through the AppDriver helpers and check both what the
 * screens show and what is stored afterwards in ExerciseTracking and ExerciseTrackingHaveSets.
 * They cover tracking an exercise picked from the expandable list through its dialog, the Today
 * list with its per-row set count and weight range, adding a set from a row, deleting a tracking
 * from a row's popup menu, and the set summary queries. Most tests first store earlier trackings
 * with track(...), whose trailing numbers are read as reps and weight pairs, so later prefills and
 * summaries have known values.
 */
package anbo.trainingsmemo;

import static anbo.trainingsmemo.AppDriver.*;
import static org.junit.Assert.*;

import anbo.trainingsmemo.fragment.TodayTrainedFragment;
import anbo.trainingsmemo.fragment.TrackExerciseFragment;
import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;

import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * Used only to reach the set queries. JUnit builds a new test instance for each test method,
     * so no state carries over through this field.
     */
    private final ExerciseTrackingHaveSets sets = new ExerciseTrackingHaveSets();

    /** Taps an exercise on the Track screen and fills the dialog that opens. */
    private static void trackFromList(HomeActivity activity, int group, int child, String expectedWeight, int reps, String weight) {
        ExpandableListView list = activity.findViewById(R.id.exerciseExpandableListView);
        list.performItemClick(null, exerciseRow(list, group, child), 0);
        idle();
        TextView weightField = dialog().findViewById(R.id.weight);
        assertEquals(expectedWeight, weightField.getText().toString());
        ((NumberPicker) dialog().findViewById(R.id.pickerNumberOfReps)).setValue(reps);
        weightField.setText(weight);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    private static ListView today(HomeActivity activity) {
        return activity.findViewById(R.id.listTodayTrained);
    }

    @Test
    public void trackExerciseFromTheList() {
        HomeActivity activity = start();
        // Stores Butterfly on an old date with sets (10 reps, 30) and then (8, 35). The list
        // dialog later expects "35", which is the last set's weight even though that tracking is
        // not from today.
        track("Butterfly", "2020.01.01", 10, 30, 8, 35);
        click(activity.findViewById(R.id.buttonJumpToTrackExercise));
        ExpandableListView list = activity.findViewById(R.id.exerciseExpandableListView);
        // Nine muscle groups are expected in the list.
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());

        trackFromList(activity, 0, 1, "35", 12, "37,5");

        ExerciseTracking tracking = ExerciseTracking.last(ExerciseTracking.class);
        assertEquals("Butterfly", tracking.getExercise().getName());
        assertEquals("Brust", tracking.getMuscleGroup().getName());
        // A new tracking is stamped with today's date as yyyy.MM.dd.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.GERMAN).format(new Date()), tracking.getDate());
        List<ExerciseTrackingHaveSets> saved = sets.getAllSetsByExerciseTrackingId(tracking.getId());
        assertEquals(1, saved.size());
        assertEquals(12, (int) saved.get(0).getNumber_of_reps());
        assertEquals(37.5, saved.get(0).getWeight(), 0.001);
        // After a save the app is expected to switch to the Today screen, with the new tracking
        // listed.
        assertTrue(shown(activity) instanceof TodayTrainedFragment);
        assertEquals("Brust - Butterfly", rowText(today(activity), 0, R.id.textExerciseName));
    }

    @Test
    public void neverTrainedExerciseStartsAtZeroAndEmptyWeightCountsZero() {
        HomeActivity activity = start();
        open(activity, R.id.track_trained);
        // Group 5, child 0 has no earlier tracking, so the weight is prefilled with "0". An empty
        // weight is stored as 0.0 rather than being refused.
        trackFromList(activity, 5, 0, "0", 5, "");
        ExerciseTracking tracking = ExerciseTracking.last(ExerciseTracking.class);
        assertEquals("Ausfallschritte", tracking.getExercise().getName());
        assertEquals(0.0, sets.getAllSetsByExerciseTrackingId(tracking.getId()).get(0).getWeight(), 0.001);
    }

    @Test
    public void quickDoubleTapOpensTheDialogAndUnreadableWeightSavesNothing() {
        HomeActivity activity = start();
        open(activity, R.id.track_trained);
        ExpandableListView list = activity.findViewById(R.id.exerciseExpandableListView);
        // The first tap is not followed by idle(), and trackFromList taps again. The test expects
        // a usable dialog after the second tap.
        list.performItemClick(null, exerciseRow(list, 0, 1), 0);
        // A lone "," cannot be read as a number. The expected result is a toast and not even the
        // tracking row being stored, since the count stays 0.
        trackFromList(activity, 0, 1, "0", 5, ",");
        assertEquals("Ungültiges Gewicht.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExerciseTracking.count(ExerciseTracking.class));
    }

    @Test
    public void todayListsTodaysTrackingsNewestFirst() {
        HomeActivity activity = start();
        click(activity.findViewById(R.id.buttonJumpToToday));
        assertEquals("Heute wurde noch nichts trainiert.", text(activity, R.id.textHelloToday));

        track("Bankdrücken", "2020.01.01", 10, 60);
        track("Butterfly", null, 10, 30, 8, 35);
        track("Kniebeugen", null, 5, 100);
        open(activity, R.id.overview);
        assertEquals("Heute trainiert:", text(activity, R.id.textHelloToday));
        assertEquals(2, today(activity).getAdapter().getCount());
        // Kniebeugen was stored last but shows in row 0, so rows run newest first.
        assertEquals("Beine - Kniebeugen", rowText(today(activity), 0, R.id.textExerciseName));
        assertEquals("Brust - Butterfly", rowText(today(activity), 1, R.id.textExerciseName));
        // Butterfly's sets (10, 30) and (8, 35) give the count 2, the minimum 30 and the maximum
        // 35.
        assertEquals("2", rowText(today(activity), 1, R.id.textExerciseSetsValue));
        assertEquals("30", rowText(today(activity), 1, R.id.textExerciseMinWeightValue));
        assertEquals("35", rowText(today(activity), 1, R.id.textExerciseMaxWeightValue));

        click(activity.findViewById(R.id.floatingActionButtonAddMore));
        assertTrue(shown(activity) instanceof TrackExerciseFragment);
    }

    @Test
    public void addSetToTheRowsTracking() {
        HomeActivity activity = start();
        ExerciseTracking butterfly = track("Butterfly", null, 10, 30, 8, 35);
        track("Kniebeugen", null, 5, 100);
        open(activity, R.id.overview);

        row(today(activity), 1).findViewById(R.id.addSetButton).performClick();
        click(row(today(activity), 1).findViewById(R.id.addSetButton));
        // The dialog starts from the last set, (8, 35).
        assertEquals(8, ((NumberPicker) dialog().findViewById(R.id.pickerNumberOfReps)).getValue());
        TextView weight = dialog().findViewById(R.id.weight);
        assertEquals("35", weight.getText().toString());
        weight.setText("40,5");
        answer(AlertDialog.BUTTON_POSITIVE);

        assertEquals(3, sets.getCountSetsByExerciseTrackingId(butterfly.getId()));
        assertEquals(40.5, sets.getAllSetsByExerciseTrackingId(butterfly.getId()).get(2).getWeight(), 0.001);
        assertEquals("3", rowText(today(activity), 1, R.id.textExerciseSetsValue));
        // A maximum of 40.5 is shown as "40", so the row drops the fraction. Row 0 (Kniebeugen)
        // keeps its single set.
        assertEquals("40", rowText(today(activity), 1, R.id.textExerciseMaxWeightValue));
        assertEquals("1", rowText(today(activity), 0, R.id.textExerciseSetsValue));
    }

    @Test
    public void deleteTrackingFromTheRowMenu() {
        HomeActivity activity = start();
        ExerciseTracking butterfly = track("Butterfly", null, 10, 30, 8, 35);
        ExerciseTracking squats = track("Kniebeugen", null, 5, 100);
        open(activity, R.id.overview);

        click(row(today(activity), 1).findViewById(R.id.iButtonMoreMenu));
        // The delete item only asks first, and the positive answer on the following dialog is what
        // removes the tracking.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.ttSubMenuDeleteExercise, 0);
        idle();
        answer(AlertDialog.BUTTON_POSITIVE);

        assertNull(ExerciseTracking.findById(ExerciseTracking.class, butterfly.getId()));
        assertEquals(0, sets.getCountSetsByExerciseTrackingId(butterfly.getId()));
        assertNotNull(ExerciseTracking.findById(ExerciseTracking.class, squats.getId()));
        // Butterfly's two sets go along with its tracking, leaving only the single Kniebeugen set
        // in the whole table.
        assertEquals(1, ExerciseTrackingHaveSets.count(ExerciseTrackingHaveSets.class));
        assertEquals(1, today(activity).getAdapter().getCount());
        assertEquals("Beine - Kniebeugen", rowText(today(activity), 0, R.id.textExerciseName));
    }

    @Test
    public void setRules() {
        start();
        // The sets are stored in the order (10, 30), (6, 42.5), (8, 35). The last reps are
        // therefore 8, the set stored last, not the largest value 10. The DESC maximum 42.5 comes
        // back as 42 because the weight result is whole.
        Long first = track("Butterfly", null, 10, 30, 6, 42.5, 8, 35).getId();
        // A second Butterfly tracking with weight 20 lowers the exercise-wide minimum to 20, while
        // the maximum stays 42 from the first tracking.
        track("Butterfly", null, 12, 20);
        // A tracking with no sets, whose queries are all expected to give 0 rather than fail.
        Long empty = track("Kniebeugen", null).getId();
        Long butterflyId = exercise("Butterfly").getId();

        assertEquals(3, sets.getCountSetsByExerciseTrackingId(first));
        assertEquals(8, sets.getLastRepsCountByExerciseTrackingId(first));
        assertEquals(30, sets.getMinOrMaxWeightByExerciseTrackingId(first, "ASC"));
        assertEquals(42, sets.getMinOrMaxWeightByExerciseTrackingId(first, "DESC"));
        assertEquals(20, sets.getMinWeightByExerciseId(butterflyId));
        assertEquals(42, sets.getMaxWeightByExerciseId(butterflyId));

        assertEquals(0, sets.getCountSetsByExerciseTrackingId(empty));
        assertEquals(0, sets.getLastRepsCountByExerciseTrackingId(empty));
        assertEquals(0, sets.getMinOrMaxWeightByExerciseTrackingId(empty, "DESC"));
        // Kniebeugen's only tracking has no sets, so both exercise-wide weights are expected to be
        // 0.
        assertEquals(0, sets.getMaxWeightByExerciseId(exercise("Kniebeugen").getId()));
        assertEquals(0, sets.getMinWeightByExerciseId(exercise("Kniebeugen").getId()));
    }
}
