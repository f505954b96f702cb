package anbo.trainingsmemo;

import static anbo.trainingsmemo.AppDriver.*;
import static org.junit.Assert.*;

import anbo.trainingsmemo.fragment.HomeFragment;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.MuscleGroup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.charts.RadarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Also the README's start command: saves the home screen to target/home.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartStoresDefaultsAndShowsHome() throws Exception {
        HomeActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Start", activity.getTitle().toString());
        assertEquals("Heute", text(activity, R.id.buttonJumpToToday));
        assertEquals("Übung erfassen", text(activity, R.id.buttonJumpToTrackExercise));
        assertEquals("Trainingstag planen", text(activity, R.id.buttonJumpToPlanTrainingDay));
        RadarChart chart = activity.findViewById(R.id.focusRadarChart);
        assertEquals(9, chart.getData().getDataSets().get(0).getValues().size());
        assertEquals(9, MuscleGroup.count(MuscleGroup.class));
        assertTrue(Exercise.count(Exercise.class) > 9);
    }
}
