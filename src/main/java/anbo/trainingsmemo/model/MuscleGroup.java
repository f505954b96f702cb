/*
 * Persists a muscle group by its name and links it to its exercises. The static names are the
 * fixed group names used for lookups and chart labels, and @Ignore keeps them out of the table.
 * getExercise and getMuscleGroupIdByName run a new query on each call.
 */
package anbo.trainingsmemo.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class MuscleGroup extends SugarRecord {

    @Ignore
    public final static String CHEST = "Brust";
    @Ignore
    public final static String SHOULDER = "Schulter";
    @Ignore
    public final static String BICEPS = "Bizeps";
    @Ignore
    public final static String TRICEPS = "Trizeps";
    @Ignore
    public final static String BACK = "Rücken";
    @Ignore
    public final static String LEGS = "Beine";
    @Ignore
    public final static String BELLY = "Bauch";
    @Ignore
    public final static String CALF = "Waden";
    @Ignore
    public final static String FOREARM = "Unterarm";
    private String name;

    public MuscleGroup() {
    }

    public MuscleGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Exercise> getExercise() {
        // Matches Exercise rows whose muscle_group column holds this record's id, sorted by name,
        // so list positions follow alphabetical order.
        return Select.from(Exercise.class).where(
                Condition.prop("muscle_group").eq(String.valueOf(getId()))).orderBy("name ASC").list();
    }

    public long getMuscleGroupIdByName(String name) {

        // Takes the first row with that name; if no row has it, get(0) throws
        // IndexOutOfBoundsException.
        MuscleGroup muscleGroup = Select.from(MuscleGroup.class).where(Condition.prop("name").eq(name)).list().get(0);

        return muscleGroup.getId();
    }

    @Override
    public String toString() {
        // Returns the stored name, so the object shows as its name wherever it is turned into
        // text.
        return name;
    }
}
