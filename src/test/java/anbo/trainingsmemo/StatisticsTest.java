/*
 * Checks the statistics screens against trackings that AppDriver.track writes straight to the
 * database, some of them dated to a given earlier day. The tests cover the statistics of one
 * exercise, the paged list of last trained sets, the muscle groups per training day and the home
 * radar. The last test calls ExerciseTrackingRepository directly for its counts, dates, trends and
 * focus list. Dates are stored as yyyy.MM.dd, so their text order is also their day order.
 */
package anbo.trainingsmemo;

import static anbo.trainingsmemo.AppDriver.*;
import static org.junit.Assert.*;

import anbo.trainingsmemo.fragment.ExerciseStatisticsFragment;
import anbo.trainingsmemo.model.MuscleGroupFocusList;
import anbo.trainingsmemo.repository.ExerciseTrackingRepository;

import android.widget.Button;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private final ExerciseTrackingRepository repository = new ExerciseTrackingRepository();

    /**
     * Writes each chart entry as x=y, separated by spaces, so that a whole line can be compared in
     * one assert. For example, two entries give 1.0=35.0 2.0=45.5.
     */
    private static String points(List<Entry> entries) {
        StringBuilder text = new StringBuilder();
        for (Entry entry : entries) {
            text.append(entry.getX()).append('=').append(entry.getY()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void exerciseStatisticsFromTodaysRow() {
        HomeActivity activity = start();
        // Butterfly is trained once on 2020.01.01 and once today with three sets. Today's
        // Kniebeugen tracking must not enter Butterfly's statistics.
        track("Butterfly", "2020.01.01", 10, 30, 8, 35);
        track("Butterfly", null, 12, 20, 10, 40, 8, 45.5);
        track("Kniebeugen", null, 5, 100);
        open(activity, R.id.overview);
        ListView today = activity.findViewById(R.id.listTodayTrained);
        // Row 1 of today's list is the Butterfly tracking, and its menu leads to the exercise's
        // statistics.
        click(row(today, 1).findViewById(R.id.iButtonMoreMenu));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.ttSubMenuShowStatistic, 0);
        idle();

        assertTrue(shown(activity) instanceof ExerciseStatisticsFragment);
        assertEquals("Brust - Butterfly", text(activity, R.id.textExerciseName));
        // The min and max are taken over the weights, and the max is shown as a whole number: 45.5
        // appears as 45.
        assertEquals("20", text(activity, R.id.textExerciseMinValue));
        assertEquals("45", text(activity, R.id.textExerciseMaxValue));
        // The stored date is shown in dd.MM.yyyy form.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(new Date()), text(activity, R.id.textExerciseLastTrainingDay));
        ListView sets = activity.findViewById(R.id.listExerciseSets);
        // The sets list holds the three sets of today's tracking; row 2 is set 3, 8 reps at 45.5.
        assertEquals(3, sets.getAdapter().getCount());
        assertEquals("3", rowText(sets, 2, R.id.textSetNumber));
        assertEquals("8", rowText(sets, 2, R.id.textRepsNumber));
        assertEquals("45.5", rowText(sets, 2, R.id.textWeightNumber));
        LineChart chart = activity.findViewById(R.id.lineChartExerciseStatistics);
        // There is one point per tracking, oldest first. The first line has the top weights, 35
        // then 45.5. The second has 30 then 20, which here is both the first and the lightest set
        // of each tracking.
        assertEquals("1.0=35.0 2.0=45.5", points(chart.getData().getDataSets().get(0).getValues()));
        assertEquals("1.0=30.0 2.0=20.0", points(chart.getData().getDataSets().get(1).getValues()));
    }

    @Test
    public void exerciseStatisticsOfAnUntrainedExerciseFromTrack() {
        HomeActivity activity = start();
        open(activity, R.id.track_trained);
        exerciseMenu(activity, 0, 0, R.id.teSubMenuShowStatistic);

        // With no tracking, the last day shows - - - and the max shows 0. The set list is empty
        // and the chart gets no data.
        assertEquals("Brust - Bankdrücken", text(activity, R.id.textExerciseName));
        assertEquals("- - -", text(activity, R.id.textExerciseLastTrainingDay));
        assertEquals("0", text(activity, R.id.textExerciseMaxValue));
        assertEquals(0, ((ListView) activity.findViewById(R.id.listExerciseSets)).getAdapter().getCount());
        assertNull(((LineChart) activity.findViewById(R.id.lineChartExerciseStatistics)).getData());
    }

    @Test
    public void lastTrainedSetsLoadMore() {
        HomeActivity activity = start();
        // Four sets are stored on two days. The list shows three at first, newest day first.
        track("Butterfly", "2020.01.02", 10, 30, 8, 35);
        track("Kniebeugen", "2020.03.07", 5, 100, 4, 110);
        open(activity, R.id.exercise_search);
        ListView list = activity.findViewById(R.id.listTrackingHistory);
        Button more = activity.findViewById(R.id.buttonLoadMoreTrackedExercieses);
        assertEquals(3, list.getAdapter().getCount());
        // The top row is the 4 x 110 set of 2020.03.07, the one saved after 5 x 100. Its weight is
        // shown as 110.0 and its date in dd.MM.yyyy form.
        assertEquals("Beine - Kniebeugen", rowText(list, 0, R.id.textExerciseName));
        assertEquals("110.0", rowText(list, 0, R.id.textExerciseWeightValue));
        assertEquals("4", rowText(list, 0, R.id.textExerciseRepsValue));
        assertEquals("07.03.2020", rowText(list, 0, R.id.textExerciseTrainingDay));
        assertEquals("Mehr laden", more.getText().toString());
        assertTrue(more.isEnabled());

        // Loading more shows the fourth set. With none left, the button reads Alle geladen and is
        // disabled.
        click(more);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Alle geladen", more.getText().toString());
        assertFalse(more.isEnabled());
    }

    @Test
    public void lastTrainedSetsStopAtTheLimitAndStartDisabledWithFewSets() {
        HomeActivity activity = start();
        track("Butterfly", null, 10, 30, 8, 35);
        open(activity, R.id.exercise_search);
        // With only two sets, fewer than the first page of three, the button starts disabled.
        assertFalse(activity.findViewById(R.id.buttonLoadMoreTrackedExercieses).isEnabled());

        // Forty pairs of 10 reps at 10 kg make 40 more sets, 42 in all. The screen is opened again
        // to read them, and one press of load more stops at 33 rows with Limit erreicht.
        double[] many = new double[2 * 40];
        java.util.Arrays.fill(many, 10);
        track("Kniebeugen", null, many);
        open(activity, R.id.exercise_search);
        Button more = activity.findViewById(R.id.buttonLoadMoreTrackedExercieses);
        click(more);
        assertEquals(33, ((ListView) activity.findViewById(R.id.listTrackingHistory)).getAdapter().getCount());
        assertEquals("Limit erreicht", more.getText().toString());
    }

    @Test
    public void muscleGroupFocusPerTrainingDay() {
        HomeActivity activity = start();
        // Three trackings fall on 2020.01.01, in Brust, Beine and Brust, and one falls on
        // 2020.01.03, in Rücken.
        track("Butterfly", "2020.01.01", 10, 30);
        track("Kniebeugen", "2020.01.01", 10, 80);
        track("Bankdrücken", "2020.01.01", 10, 60);
        track("Klimmzüge", "2020.01.03", 8, 0);
        open(activity, R.id.muscle_group_focus);
        ListView list = activity.findViewById(R.id.listMuscleGroupFocus);

        // There is one row per day, newest first, with the raw stored date. A day's groups are
        // joined by " / ", and Brust is named only once.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2020.01.03", rowText(list, 0, R.id.trainingDay));
        assertEquals("Rücken", rowText(list, 0, R.id.muscleGroups));
        assertEquals("2020.01.01", rowText(list, 1, R.id.trainingDay));
        assertEquals("Brust / Beine", rowText(list, 1, R.id.muscleGroups));
    }

    @Test
    public void homeRadarCountsDistinctDaysPerGroup() {
        // The first start stores the default exercises the trackings need. A second start builds a
        // home screen whose radar reads those trackings.
        start();
        track("Butterfly", "2020.01.01", 10, 30);
        track("Bankdrücken", "2020.01.01", 10, 60);
        track("Bankdrücken", "2020.01.02", 10, 60);
        track("Kniebeugen", "2020.01.02", 10, 80);
        HomeActivity activity = start();
        RadarChart chart = activity.findViewById(R.id.focusRadarChart);
        XAxis xAxis = chart.getXAxis();
        List<? extends Entry> values = chart.getData().getDataSets().get(0).getValues();

        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            shown.append(xAxis.getValueFormatter().getFormattedValue(i, xAxis)).append('=').append((int) values.get(i).getY()).append(' ');
        }
        // Brust is tracked three times on two days and counts 2, while Beine is tracked once and
        // counts 1. So the radar counts distinct days per group, in the groups' order.
        assertEquals("Brust=2 Bizeps=0 Trizeps=0 Schulter=0 Rücken=0 Beine=1 Bauch=0 Waden=0 Unterarm=0", shown.toString().trim());
    }

    @Test
    public void repositoryRules() {
        start();
        // Bankdrücken is tracked twice on 2020.01.02, once without sets, and once on 2020.01.01.
        // Butterfly is tracked on 2020.01.05.
        track("Bankdrücken", "2020.01.02", 10, 60, 8, 70);
        track("Bankdrücken", "2020.01.01", 10, 55);
        track("Bankdrücken", "2020.01.02");
        track("Butterfly", "2020.01.05", 10, 30);
        Long bench = exercise("Bankdrücken").getId();

        // Brust has four trackings on three days, and getTrainedCountByName gives 3, the number of
        // days. A group never trained gives 0.
        assertEquals(3, repository.getTrainedCountByName("Brust"));
        assertEquals(0, repository.getTrainedCountByName("Waden"));
        // The last day is the latest stored date, and an exercise never trained gives an empty
        // string.
        assertEquals("2020.01.02", repository.getLastTrainingDay(bench));
        assertEquals("", repository.getLastTrainingDay(exercise("Kniebeugen").getId()));

        // There is one entry per tracking with sets, keyed from "1". Here 70.0 is the top weight
        // of the tracking saved first and 55.0 is the only set of the second. The tracking without
        // sets adds no entry.
        HashMap<String, String> max = repository.getExerciseTrend(bench, ExerciseTrackingRepository.kindWeight, "ORDER BY WEIGHT DESC");
        assertEquals(2, max.size());
        assertEquals("70.0", max.get("1"));
        assertEquals("55.0", max.get("2"));
        // The order clause picks the row and the kind picks the column, so the 70 kg set's reps
        // give 8.
        assertEquals("8", repository.getExerciseTrend(bench, "REPS", "ORDER BY WEIGHT DESC").get("1"));

        // Sixteen more Kniebeugen days make nineteen training days in all. The focus list still
        // returns fourteen, the first being 2020.02.25 in Beine.
        for (int day = 10; day < 26; day++) {
            track("Kniebeugen", "2020.02." + day, 5, 100);
        }
        List<MuscleGroupFocusList> focus = repository.getMuscleGroupFocus();
        assertEquals(14, focus.size());
        assertEquals("2020.02.25", focus.get(0).getDate());
        assertEquals("Beine", focus.get(0).getMuscleGroup());
    }
}
