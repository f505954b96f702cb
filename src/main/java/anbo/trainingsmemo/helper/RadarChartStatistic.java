/*
 * Draws a radar chart of how often each of nine muscle groups has been trained, into the
 * focusRadarChart view inside the given view. The constructor only keeps the view and the chart
 * id. showFocusTrainedRadarChart does all the work on each call: it asks the repository for one
 * count per group name, builds one filled data set, labels the spokes with the same names and
 * redraws. The view must already contain the chart when that method is called.
 */
package anbo.trainingsmemo.helper;

import anbo.trainingsmemo.R;
import anbo.trainingsmemo.model.MuscleGroup;
import anbo.trainingsmemo.repository.ExerciseTrackingRepository;

import android.view.View;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class RadarChartStatistic {

    private final View myView;
    private final int myChartId;
    /**
     * One repository per instance, used only for the trained count of each group.
     */
    private final ExerciseTrackingRepository exerciseTrackingRepository = new ExerciseTrackingRepository();

    public RadarChartStatistic(View view) {
        myView = view;
        myChartId = R.id.focusRadarChart;
    }

    public void showFocusTrainedRadarChart() {

        RadarChart radarChart = myView.findViewById(myChartId);
        ArrayList<RadarEntry> radarEntries = new ArrayList<>();

        // Each entry's spoke is its position in this list, so these nine adds must keep the order
        // of the labels array below; for example, the third add (triceps) is drawn on spoke 2 and
        // labelled labels[2].
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.CHEST), 0));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.BICEPS), 1));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.TRICEPS), 2));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.SHOULDER), 3));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.BACK), 4));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.LEGS), 5));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.BELLY), 6));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.CALF), 7));
        radarEntries.add(new RadarEntry(exerciseTrackingRepository.getTrainedCountByName(MuscleGroup.FOREARM), 8));

        RadarDataSet radarDataSet = new RadarDataSet(radarEntries, "nN");
        radarDataSet.setDrawFilled(true);
        radarDataSet.setDrawHighlightIndicators(false);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private final String[] labels = new String[]{MuscleGroup.CHEST, MuscleGroup.BICEPS, MuscleGroup.TRICEPS, MuscleGroup.SHOULDER, MuscleGroup.BACK, MuscleGroup.LEGS, MuscleGroup.BELLY, MuscleGroup.CALF, MuscleGroup.FOREARM};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // value is the spoke index, 0 to 8 for the nine entries, cut to an int to pick the
                // name.
                return labels[(int) value];
            }
        });


        YAxis yAxis = radarChart.getYAxis();
        // Fixes the scale at zero, so an untrained group sits at the centre instead of the scale
        // starting at the smallest count.
        yAxis.setAxisMinimum(0.0f);
        yAxis.setLabelCount(10, false);
        yAxis.setDrawLabels(false);

        RadarData data = new RadarData(radarDataSet);
        data.setValueTextSize(10);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler
                    viewPortHandler) {
                // Returns an empty string for every point, so no numbers are drawn on the chart.
                return "";
            }
        });


        // Legend and description are hidden, so the data set label is not shown.
        radarChart.getLegend().setEnabled(false);
        radarChart.getDescription().setEnabled(false);
        radarChart.setData(data);
        // Forces a redraw with the new data.
        radarChart.invalidate();
    }
}
