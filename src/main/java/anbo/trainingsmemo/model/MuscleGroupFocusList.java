package anbo.trainingsmemo.model;

/**
 * One training day and the muscle groups trained on it, joined as one text.
 */
public class MuscleGroupFocusList {
    private final String date;
    private final String muscleGroup;

    /**
     * muscleGroup holds several group names joined with " / ", e.g. "Brust / Beine"; date keeps
     * the stored yyyy.MM.dd form.
     */
    public MuscleGroupFocusList(String date, String muscleGroup) {
        this.date = date;
        this.muscleGroup = muscleGroup;
    }

    public String getDate() {
        return date;
    }

    public String getMuscleGroup() {
        return muscleGroup;
    }
}
