/*
 * Screen for creating a custom exercise. A spinner lists every stored muscle group, and an
 * auto-complete field suggests existing exercise names. The chosen group's id does not go straight
 * to the button: the spinner listener writes it to the default shared preferences under
 * "muscleGroupId", and the button handler reads it back from there. Saving the very first exercise
 * restarts HomeActivity, and the title is set again on each resume.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.MuscleGroup;
import anbo.trainingsmemo.repository.ExerciseRepository;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.orm.query.Select;

import java.util.List;

public class ExerciseAddFragment extends Fragment
{
    private final ExerciseRepository exerciseRepository = new ExerciseRepository();

    /**
     * Empty Constructor.
     */
    public ExerciseAddFragment() { }

    public static ExerciseAddFragment newInstance() {
        return new ExerciseAddFragment();
    }

    /**
     * @param inflater Layoutinflater
     * @param container ViewGroup of Container
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // The groups are loaded once when the view is built, so the spinner positions line up with
        // this list's indexes.
        final List<MuscleGroup> muscleGroups = MuscleGroup.listAll(MuscleGroup.class);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final View view = inflater.inflate(R.layout.fragment_exercise_add, container, false);
        final Spinner spinner = view.findViewById(R.id.feAddSelectMuscleGroup);

        // Touches anywhere on the form hide the soft keyboard.
        view.findViewById(R.id.feAddExerciseFragment).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE) ;
                // The touched view's window token serves, so no view needs to hold focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the views underneath still get
                // it.
                return false;
            }
        });

        ArrayAdapter<MuscleGroup> dataAdapter = new ArrayAdapter<MuscleGroup>(getContext(), android.R.layout.simple_spinner_dropdown_item, muscleGroups);

        spinner.setAdapter(dataAdapter);
        // Android also reports the first item selected once the adapter is set. So when at least
        // one group exists, the preference is filled without any tap. With no groups, the value
        // from an earlier visit, or the default 0, stays in place.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l)
            {
                // The id is kept in preferences, so the choice also persists to later visits of
                // this screen.
                sharedPreferences.edit().putLong("muscleGroupId", muscleGroups.get(pos).getId()).apply();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        final Button button = view.findViewById(R.id.feAddExerciseButton);
        final TextView feAddExerciseInsertText = view.findViewById(R.id.feAddExerciseInsert);
        // The suggestion list holds the exercise names that exist when the view is created;
        // exercises added during this visit are not added to it.
        String[] allExercise = exerciseRepository.getAllExercise();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),android.R.layout.simple_spinner_dropdown_item,  allExercise);
        AutoCompleteTextView exerciseInput = view.findViewById(R.id.feAddExerciseInsert);

        // Suggestions appear only after three characters are typed.
        exerciseInput.setThreshold(3);
        exerciseInput.setAdapter(adapter);

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The group is read back from preferences. Without a stored id, the default 0 is
                // used for the lookup.
                MuscleGroup muscleGroup = MuscleGroup.findById(MuscleGroup.class, sharedPreferences.getLong("muscleGroupId", 0));
                String exerciseInsert = feAddExerciseInsertText.getText().toString();
                String msg;
                // The duplicate check runs before the emptiness test, but its result is used only
                // for non-empty input. The order of the branches decides the message: empty text
                // is reported as missing even if it matches a stored name.
                boolean exists = exerciseRepository.exerciseExists(exerciseInsert);

                if (TextUtils.isEmpty(exerciseInsert)) {
                    msg = "Name der Übung fehlt.";
                } else if (exists) {
                    msg = exerciseInsert + " ist bereits als Übung vorhanden.";
                } else {
                    Exercise exercise = new Exercise(exerciseInsert, muscleGroup);
                    exercise.save();
                    /* Base object is created. Send Text Message and clear text input */
                    msg = exerciseInsert + " wurde erfolgreich angelegt.";
                    feAddExerciseInsertText.setText("");
                    /* In case of the first added exercise, jump back to main activity, so the mainFragment
                     * will be displayed first.
                     */
                    if (Select.from(Exercise.class).count() == 1) {
                        Intent i = new Intent(getActivity(), HomeActivity.class);
                        startActivity(i);
                    }
                }

                // Exactly one toast is shown per click, whichever branch set the message.
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });

        getActivity().setTitle(R.string.nav_add);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The title is set here as well as in onCreateView, so it comes back when this fragment
        // resumes after another screen changed the title.
        getActivity().setTitle(R.string.nav_add);
    }
}
