/*
 * Reads and clears tracked training entries and their sets with Sugar ORM. An entry points to an
 * exercise and a muscle group through id columns, and set rows point to their entry through
 * EXERCISE_TRACKING, which the trend query follows. Each method runs its own queries and shares
 * only the MuscleGroup helper and the WEIGHT constant.
 */
package anbo.trainingsmemo.repository;

import anbo.trainingsmemo.model.ExerciseTracking;
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets;
import anbo.trainingsmemo.model.MuscleGroup;
import anbo.trainingsmemo.model.MuscleGroupFocusList;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringJoiner;

public class ExerciseTrackingRepository {

    /**
     * Passing exactly this kind makes getExerciseTrend report weights, and any other value reports
     * reps.
     */
    public static final String kindWeight = "WEIGHT";
    /**
     * Turns a muscle-group name into the id stored in the muscle_group column.
     */
    private final MuscleGroup muscleGroup = new MuscleGroup();

    public int getTrainedCountByName(String muscleGroupName) {
        long muscleGroupId = muscleGroup.getMuscleGroupIdByName(muscleGroupName);
        // Grouping by date collapses a day's entries into one row, so three entries spread over
        // two dates give 2.
        List<ExerciseTracking> trainingDays = Select.from(ExerciseTracking.class)
                .where(Condition.prop("muscle_group").eq(muscleGroupId))
                .groupBy("date")
                .list();

        return trainingDays.size();
    }

    public int getTotalTrained() {
        // Counts entries rather than days, so two exercises trained on one day add 2.
        return Select.from(ExerciseTracking.class).list().size();
    }

    public String getLastTrainingDay(Long exerciseId) {
        List<ExerciseTracking> allExerciseFromExerciseID = Select.from(ExerciseTracking.class)
                .where(Condition.prop("exercise").eq(exerciseId))
                .orderBy("date DESC")
                .limit( "1" )
                .list();
        if (allExerciseFromExerciseID.size() != 0) {
            ExerciseTracking exerciseTracking = allExerciseFromExerciseID.get(0);
            return exerciseTracking.getDate();
        } else {
            // An exercise that was never tracked yields an empty string rather than null.
            return "";
        }
    }

    public void deleteAllTrainedExercise(){
        // Entries are removed first, then every set row, whether or not its entry existed.
        for (ExerciseTracking exerciseTracking : Select.from(ExerciseTracking.class).list()) {
            exerciseTracking.delete();
        }
        //delete all former set entries
        for (ExerciseTrackingHaveSets exerciseTrackingHaveSets : Select.from(ExerciseTrackingHaveSets.class).list()) {
            exerciseTrackingHaveSets.delete();
        }
    }

    /**
     * orderByClause is pasted into the SQL just before LIMIT 1, so it must be a whole ORDER BY
     * clause or empty. It decides which set counts as the first set of each entry.
     */
    public HashMap<String, String> getExerciseTrend(Long exerciseId, final String kind, String orderByClause) {
        // get all tracked entries of the exercise, oldest first
        List<ExerciseTracking> allExerciseTrackingRow = ExerciseTracking.findWithQuery(ExerciseTracking.class,
                "SELECT * FROM EXERCISE_TRACKING WHERE EXERCISE = ? ORDER BY ID ASC", exerciseId.toString());

        HashMap<String, String> kiloOrNumberOfRepsHashMap = new HashMap<>();
        // The position rises only when a value is stored. For example, entries 5, 6 and 7, where 6
        // has no sets, give key "1" for 5 and key "2" for 7.
        int choicePosition = 1;
        for (ExerciseTracking exerciseTracking : allExerciseTrackingRow) {
            // get the first set of each tracking entry, ordered by parameter
            List<ExerciseTrackingHaveSets> allSetsFromFormerExercise = ExerciseTrackingHaveSets.findWithQuery(ExerciseTrackingHaveSets.class,
                    "SELECT * FROM EXERCISE_TRACKING_HAVE_SETS WHERE EXERCISE_TRACKING = ? " + orderByClause + " LIMIT 1", exerciseTracking.getId().toString());

            for (ExerciseTrackingHaveSets elementFromSets : allSetsFromFormerExercise) {
                // store weight or number of reps by position
                if (kind.equals(kindWeight)) {
                    kiloOrNumberOfRepsHashMap.put(String.valueOf(choicePosition), elementFromSets.getWeight().toString());
                } else {
                    kiloOrNumberOfRepsHashMap.put(String.valueOf(choicePosition), elementFromSets.getNumber_of_reps().toString());
                }
                choicePosition++;
            }
        }
        return kiloOrNumberOfRepsHashMap;
    }

    public List<MuscleGroupFocusList> getMuscleGroupFocus() {
        // save muscle groups in an array list
        List<MuscleGroupFocusList> muscleGroupFocusLists = new ArrayList<>(14);

        // get the last 14 training days
        List<ExerciseTracking> last14DaysTraining = Select.from(ExerciseTracking.class)
                .groupBy("date")
                .orderBy("id DESC")
                .limit("14")
                .list();

        // get all muscle groups from last 14 training days
        for (ExerciseTracking trainingDay : last14DaysTraining) {
            // Grouping by muscle_group gives one row per distinct group on that date, so a group
            // trained twice appears once.
            List<ExerciseTracking> groupsOfTheDay = Select.from(ExerciseTracking.class)
                    .where(Condition.prop("date").eq(trainingDay.getDate()))
                    .groupBy("muscle_group")
                    .list();

            // create the muscle group list
            StringJoiner allGroupsTogether = new StringJoiner(" / ");
            for (ExerciseTracking groupOfTheDay : groupsOfTheDay) {
                // Adds the stored muscle_group value as text, so a day with groups 2 and 5 reads
                // "2 / 5".
                allGroupsTogether.add(groupOfTheDay.getMuscleGroup().toString());
            }

            // add to list
            muscleGroupFocusLists.add(new MuscleGroupFocusList(trainingDay.getDate(), allGroupsTogether.toString()));
        }
        // Holds at most 14 items, one per date row returned by the grouped query.
        return muscleGroupFocusLists;
    }
}
