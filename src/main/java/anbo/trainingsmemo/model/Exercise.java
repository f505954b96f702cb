/*
 * Stores an exercise as a Sugar ORM row: its name and the muscle group it belongs to. The name can
 * be changed later, but only the constructor sets the group.
 */
package anbo.trainingsmemo.model;

import com.orm.SugarRecord;

/**
 * An exercise, known by its name, of one muscle group.
 */
public class Exercise extends SugarRecord {
    private String name;
    private MuscleGroup muscleGroup;

    public Exercise() {
    }

    public Exercise(String name, MuscleGroup muscleGroup) {
        this.name = name;
        this.muscleGroup = muscleGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MuscleGroup getMuscleGroup() {
        return muscleGroup;
    }
}
