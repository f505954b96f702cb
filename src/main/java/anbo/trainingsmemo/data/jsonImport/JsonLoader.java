package anbo.trainingsmemo.data.jsonImport;

import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.MuscleGroup;
import anbo.trainingsmemo.repository.ExerciseRepository;

import android.content.Context;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Imports muscle groups and their exercise names from bundled JSON assets into the database,
 * skipping names already stored.
 */
public class JsonLoader
{
    private final ExerciseRepository exerciseRepository = new ExerciseRepository();
    private final Context context;

    public JsonLoader(Context context)
    {
        this.context = context;
    }

    /**
     * Load muscle and exercise names from json file and store it in the sqlite db.
     * @return Returns true if the number of exercises is unchanged after the import.
     */
    public boolean importData()
    {
        // Counted before the import so the return value can tell whether any exercise was added.
        int oldNumberOfExercises = this.exerciseRepository.getTotalExercise();

        try
        {
            JSONObject exerciseFileObj, exerciseNamesObj;
            JSONObject muscleNamesObj = new JSONObject(loadJsonFromAsset("muscle_group.json"));
            JSONArray muscleNamesArray = muscleNamesObj.getJSONArray("data");

            exerciseFileObj = new JSONObject(loadJsonFromAsset("exercise_de.json"));

            // The muscle list is read from the first object of "data", whose keys are "1", "2",
            // ... in order; a gap in the numbering makes get throw and ends the import early.
            for (int i = 0, size = muscleNamesArray.getJSONObject(0).length(); i < size; i++)
            {
                String currentMuscle = muscleNamesArray.getJSONObject(0).get(String.valueOf(i + 1)).toString();
                // Each muscle name is also the key of its exercise array in the second file, so
                // both files must spell the names the same.
                JSONArray exerciseNamesArray = exerciseFileObj.getJSONArray(currentMuscle);
                exerciseNamesObj = exerciseNamesArray.getJSONObject(0);

                // Find already existing muscle to avoid duplicated entries.
                List<MuscleGroup> muscle = Select.from(MuscleGroup.class).where(Condition.prop("name").eq(currentMuscle)).list();
                MuscleGroup muscleGroup;

                if (muscle.size() == 0) {
                    // Create a new one and store it if it does not exists yet.
                    muscleGroup = new MuscleGroup(currentMuscle);
                    muscleGroup.save();
                } else {
                    // Continue with the existing muscle instance.
                    muscleGroup = muscle.get(0);
                }

                // Exercise keys are also numbered from "1" upward inside the first object of that
                // array.
                for (int k = 0, exerciseSize = exerciseNamesObj.length(); k < exerciseSize; k++) {
                    String currentExercise = exerciseNamesObj.get(String.valueOf(k + 1)).toString();
                    // Just create custom exercise instance if it does not already exist in database:
                    if (Select.from(Exercise.class).where(Condition.prop("name").eq(currentExercise)).list().size() <= 0)
                        new Exercise(currentExercise, muscleGroup).save();
                }

            }
        }
        catch (JSONException ignore) { }

        // Any JSONException stops the import silently; groups and exercises saved before it stay
        // stored, so this may still report a change.
        return oldNumberOfExercises == exerciseRepository.getTotalExercise();
    }

    private String loadJsonFromAsset(String filename)
    {
        String json = null;

        try {
            InputStream is = context.getAssets().open(filename);
            // available() is taken as the whole asset length and one read fills the buffer; a
            // short read would leave trailing zero bytes in the string.
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ignore) { }
        // Stays null if the asset cannot be opened, and the JSONObject constructor then fails.
        return json;
    }
}
