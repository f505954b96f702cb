/*
 * Serves as the home screen: it inflates the home layout, draws a radar chart through
 * RadarChartStatistic, and wires three buttons. Two of the buttons replace the content container
 * with another fragment and push that step onto the back stack, so Back returns here. The third
 * button only shows a toast. The activity title is set both when the view is created and on every
 * resume, so it is restored when this screen comes back from the back stack.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
import anbo.trainingsmemo.helper.RadarChartStatistic;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public class HomeFragment extends Fragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        Button buttonJumpToToDay = view.findViewById(R.id.buttonJumpToToday);
        Button buttonJumpToTrackExercise = view.findViewById(R.id.buttonJumpToTrackExercise);
        Button buttonJumpToPlanTrainingDay = view.findViewById(R.id.buttonJumpToPlanTrainingDay);


        // The chart helper is given the inflated view, so it has to be created after inflation and
        // before the view is returned.
        RadarChartStatistic radarChartStatistic = new RadarChartStatistic(view);

        radarChartStatistic.showFocusTrainedRadarChart();


        buttonJumpToToDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TodayTrainedFragment todayTrainedFragment = TodayTrainedFragment.newInstance();
                FragmentTransaction fragmentTransaction
                        = getFragmentManager().beginTransaction();
                // The tag and the back-stack name are both "1"; the entry is added to the back
                // stack before commit, so Back pops to this screen.
                fragmentTransaction.replace(R.id.fragment_content, todayTrainedFragment, "1");
                fragmentTransaction.addToBackStack("1").commit();
            }
        });

        buttonJumpToTrackExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TrackExerciseFragment trackExerciseFragment = TrackExerciseFragment.newInstance();
                FragmentTransaction fragmentTransaction
                        = getFragmentManager().beginTransaction();
                // The tag and the back-stack name share a HomeActivity constant, so the entry can
                // be looked up or popped by that name.
                fragmentTransaction.replace(R.id.fragment_content, trackExerciseFragment, HomeActivity.backStackTrackExerciseFragment);
                fragmentTransaction.addToBackStack(HomeActivity.backStackTrackExerciseFragment).commit();
            }
        });

        buttonJumpToPlanTrainingDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button has no navigation; it only shows a long toast.
                Toast.makeText(getContext(), "Diese Funktion befindet sich noch in der Entwicklung.", Toast.LENGTH_LONG).show();
            }
        });


        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title is set here for the first display, and again in onResume for returns from
        // other fragments.
        getActivity().setTitle(R.string.nav_home);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.nav_home);
    }

}
