/*
 * Reads and clears stored Exercise rows through Sugar ORM. It offers a name check, a name-sorted
 * array of names, a row count and deleting every row, and the methods share no state.
 */
package anbo.trainingsmemo.repository;

import anbo.trainingsmemo.model.Exercise;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class ExerciseRepository {

    public boolean exerciseExists(String name) {
        // The name is matched with SQL LIKE rather than plain equality, and any number of matching
        // rows returns true.
        List<Exercise> exercises = Select.from(Exercise.class).where(Condition.prop("name").like(name)).list();
        return exercises.size() >= 1;
    }

    public String[] getAllExercise() {
        List<Exercise> exercises = Exercise.listAll(Exercise.class, "name asc");
        // Filled in the name-ascending order of the query; with no exercises the array is empty.
        String[] allExerciseForTracking = new String[exercises.size()];

        for (int i = 0; i < exercises.size(); i++) {
            allExerciseForTracking[i] = exercises.get(i).getName();
        }
        return allExerciseForTracking;
    }

    public int getTotalExercise() {
        return Select.from(Exercise.class).list().size();
    }

    public void deleteAllExercise(){
        for (Exercise exercise : Select.from(Exercise.class).list()) {
            exercise.delete();
        }
    }
}
