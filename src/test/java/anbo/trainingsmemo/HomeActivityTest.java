/*
 * Checks the home activity as the user sees it. The tests cover the first start with its stored
 * defaults, the drawer's move to each screen and its title, the toolbar button and Back, the plan
 * button and the app info screen. AppDriver runs screen frames so that the drawer's open and close
 * slides have finished before its state is read.
 */
package anbo.trainingsmemo;

import static anbo.trainingsmemo.AppDriver.*;
import static org.junit.Assert.*;

import anbo.trainingsmemo.fragment.ExerciseAddFragment;
import anbo.trainingsmemo.fragment.HomeFragment;
import anbo.trainingsmemo.fragment.MuscleGroupFocusFragment;
import anbo.trainingsmemo.fragment.SetUpFragment;
import anbo.trainingsmemo.fragment.StatisticsFragment;
import anbo.trainingsmemo.fragment.TodayTrainedFragment;
import anbo.trainingsmemo.fragment.TrackExerciseFragment;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.MuscleGroup;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Also the README's start command: saves the home screen to target/home.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartStoresDefaultsAndShowsHome() throws Exception {
        // The native graphics mode lets draw paint real pixels. The PNG is written to
        // target/home.png, so the target folder must exist or FileOutputStream throws.
        HomeActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The first start shows the home fragment, titled Start, with its three jump buttons.
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Start", activity.getTitle().toString());
        assertEquals("Heute", text(activity, R.id.buttonJumpToToday));
        assertEquals("Übung erfassen", text(activity, R.id.buttonJumpToTrackExercise));
        assertEquals("Trainingstag planen", text(activity, R.id.buttonJumpToPlanTrainingDay));
        // The radar has one value per muscle group, nine in all. The first start has stored the
        // nine groups and more than nine default exercises.
        RadarChart chart = activity.findViewById(R.id.focusRadarChart);
        assertEquals(9, chart.getData().getDataSets().get(0).getValues().size());
        assertEquals(9, MuscleGroup.count(MuscleGroup.class));
        assertTrue(Exercise.count(Exercise.class) > 9);
    }

    @Test
    public void drawerOpensEachScreenWithItsTitle() {
        HomeActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each row holds a drawer item id, the fragment it must show and the title it must set.
        // Home comes last, so the activity ends on Start.
        Object[][] screens = {
                {R.id.overview, TodayTrainedFragment.class, "Heute trainiert"},
                {R.id.track_trained, TrackExerciseFragment.class, "Übung erfassen"},
                {R.id.exercise_search, StatisticsFragment.class, "Zuletzt trainiert"},
                {R.id.exercise_add, ExerciseAddFragment.class, "Übung anlegen"},
                {R.id.appSettings, SetUpFragment.class, "Einstellungen"},
                {R.id.muscle_group_focus, MuscleGroupFocusFragment.class, "Muskelgruppen-Fokus"},
                {R.id.home, HomeFragment.class, "Start"}};
        for (Object[] screen : screens) {
            // The drawer is opened on every pass, because picking an item closes it. frames lets
            // the slide finish before isDrawerOpen is read.
            drawer.openDrawer(GravityCompat.START);
            frames(activity);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            Fragment fragment = open(activity, (Integer) screen[0]);
            frames(activity);
            assertEquals(screen[1], fragment.getClass());
            assertEquals(screen[2], activity.getTitle().toString());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void homeButtonOpensDrawerAndBackClosesItBeforeGoingBack() {
        HomeActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Two screens are opened so that a back stack exists when Back is pressed later.
        open(activity, R.id.overview);
        open(activity, R.id.exercise_add);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Every image button of the toolbar is clicked, and the navigation button among them opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        frames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer open, Back only closes it: the add screen stays and the activity keeps
        // running.
        activity.onBackPressed();
        frames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(activity) instanceof ExerciseAddFragment);
        assertFalse(activity.isFinishing());

        // With the drawer closed, Back goes to the activity's own handling, which pops the back
        // stack of screens; Robolectric stands in for that handling by finishing the activity.
        assertEquals("TTF_01", activity.getFragmentManager().getBackStackEntryAt(0).getName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void planButtonOnlyShowsItsNotice() {
        HomeActivity activity = start();
        // The plan button only shows its notice: the home fragment stays and no activity is
        // started.
        click(activity.findViewById(R.id.buttonJumpToPlanTrainingDay));
        assertEquals("Diese Funktion befindet sich noch in der Entwicklung.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appInfoShowsVersionAndScrollableImpressum() {
        HomeActivity activity = start();
        // The app info item starts its own activity. Robolectric only records the intent, so the
        // test builds AppInfoActivity from it.
        open(activity, R.id.appInfo);
        Intent started = shadowOf(activity).getNextStartedActivity();
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, started).setup().get();

        // The version line is checked, and the impressum must be non-empty and scroll inside its
        // text view.
        assertEquals("Version 1.4.3", ((TextView) info.findViewById(R.id.appVersionText)).getText().toString());
        TextView impressum = info.findViewById(R.id.impressum);
        assertTrue(impressum.getMovementMethod() instanceof ScrollingMovementMethod);
        assertTrue(impressum.getText().length() > 0);
    }
}
