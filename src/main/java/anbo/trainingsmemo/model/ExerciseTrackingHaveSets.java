/*
 * Stores one set of an exercise tracking entry, with its repetitions and weight, as a Sugar ORM
 * record. Besides getters and setters, it offers instance query methods that read other rows.
 * These filter either by the tracking entry's id in the exercise_tracking column or, through a
 * join, by exercise id. Each query returns 0 when no row matches, and weights come back as ints
 * with the fraction cut off.
 */
package anbo.trainingsmemo.model;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class ExerciseTrackingHaveSets  extends SugarRecord {
    private ExerciseTracking exerciseTracking;
    /**
     * Defaults are 0 and 0.0, so a set saved without values reads as zero rather than null.
     */
    private Integer number_of_reps = 0;
    private Double weight = 0.0;

    public ExerciseTracking getExerciseTracking() {
        return exerciseTracking;
    }

    public void setExerciseTracking(ExerciseTracking exerciseTracking) {
        this.exerciseTracking = exerciseTracking;
    }

    public Integer getNumber_of_reps() {
        return number_of_reps;
    }

    public void setNumber_of_reps(Integer number_of_reps) {
        this.number_of_reps = number_of_reps;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public int getCountSetsByExerciseTrackingId(Long exercise_tracking_id) {

        // Loads every matching row and counts them in memory.
        return Select.from(ExerciseTrackingHaveSets.class).where(Condition.prop("exercise_tracking").eq(exercise_tracking_id)).list().size();
    }

    public List<ExerciseTrackingHaveSets> getAllSetsByExerciseTrackingId(Long exercise_tracking_id) {

        // Sorted by ascending id, the order in which the rows got their ids.
        return Select.from(ExerciseTrackingHaveSets.class).where(Condition.prop("exercise_tracking").eq(exercise_tracking_id)).orderBy("id ASC").list();
    }

    public int getLastRepsCountByExerciseTrackingId(Long exercise_tracking_id) {

        // The highest id first, limited to one row, gives the set with the newest id.
        List<ExerciseTrackingHaveSets> sets = Select.from(ExerciseTrackingHaveSets.class).where(Condition.prop("exercise_tracking").eq(exercise_tracking_id)).orderBy("id DESC").limit("1").list();

        if (sets.size() != 0) {
            return sets.get(0).getNumber_of_reps();
        } else {
            return 0;
        }
    }

    /**
     * minMax is appended to the ORDER BY clause: "ASC" puts the lowest weight first, "DESC" the
     * highest, and the first row is returned.
     */
    public int getMinOrMaxWeightByExerciseTrackingId(Long exercise_tracking_id, String minMax) {

        List<ExerciseTrackingHaveSets> sets = Select.from(ExerciseTrackingHaveSets.class)
                .where(Condition.prop("exercise_tracking").eq(exercise_tracking_id))
                .orderBy("weight " + minMax).limit("1").list();

        if (sets.size() != 0) {
            // intValue truncates, so 62.5 becomes 62.
            return sets.get(0).getWeight().intValue();
        } else {
            return 0;
        }
    }

    public int getMinWeightByExerciseId(Long exercise_id) {

        // Joins each set to its tracking entry so it can filter on that entry's EXERCISE column;
        // the exercise id is bound to the placeholder as text.
        String query = "SELECT * \n" +
                "FROM EXERCISE_TRACKING_HAVE_SETS\n" +
                "INNER JOIN EXERCISE_TRACKING ON (EXERCISE_TRACKING_HAVE_SETS.EXERCISE_TRACKING = EXERCISE_TRACKING.ID)\n" +
                "WHERE EXERCISE = ?\n" +
                "ORDER BY WEIGHT ASC\n" +
                "LIMIT 1";
        List<ExerciseTrackingHaveSets> sets = findWithQuery(ExerciseTrackingHaveSets.class,query ,exercise_id.toString());

        if (sets.size() != 0) {
            return  sets.get(0).getWeight().intValue();
        } else {
            return 0;
        }
    }

    public int getMaxWeightByExerciseId(Long exercise_id) {

        // Same join as the minimum query, sorted by weight in descending order.
        String query = "SELECT * \n" +
                "FROM EXERCISE_TRACKING_HAVE_SETS\n" +
                "INNER JOIN EXERCISE_TRACKING ON (EXERCISE_TRACKING_HAVE_SETS.EXERCISE_TRACKING = EXERCISE_TRACKING.ID)\n" +
                "WHERE EXERCISE = ?\n" +
                "ORDER BY WEIGHT DESC\n" +
                "LIMIT 1";
        List<ExerciseTrackingHaveSets> sets = findWithQuery(ExerciseTrackingHaveSets.class,query ,exercise_id.toString());

        if (sets.size() != 0) {
            return  sets.get(0).getWeight().intValue();
        } else {
            return 0;
        }
    }
}
