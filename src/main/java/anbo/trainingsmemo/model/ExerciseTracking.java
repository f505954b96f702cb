package anbo.trainingsmemo.model;

import com.orm.SugarRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One training of an exercise on one day; its sets are ExerciseTrackingHaveSets rows.
 */
public class ExerciseTracking extends SugarRecord {
    /**
     * Callers set the muscle group along with the exercise; it is stored on the tracking itself
     * rather than read through the exercise.
     */
    private Exercise exercise;
    private MuscleGroup muscleGroup;
    // A new tracking is dated today, in the "yyyy.MM.dd" form that the screens read and compare.
    private String date = new SimpleDateFormat("yyyy.MM.dd", Locale.GERMAN).format(new Date());

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public MuscleGroup getMuscleGroup() {
        return muscleGroup;
    }

    public void setMuscleGroup(MuscleGroup muscleGroup) {
        this.muscleGroup = muscleGroup;
    }

    /**
     * Compared as text; the yyyy.MM.dd order makes text order equal day order, so "2020.01.02"
     * sorts after "2020.01.01".
     */
    public String getDate() {
        return date;
    }
}
