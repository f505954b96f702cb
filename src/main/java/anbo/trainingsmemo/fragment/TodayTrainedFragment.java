/*
 * Lists the exercises tracked today and offers a button to track another one. onCreateView
 * inflates and stores the layout. onActivityCreated formats the current day, queries the tracking
 * rows whose date property equals that string, newest first, and binds them to the list. The
 * headline switches between two resources depending on whether any rows were found.
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
import anbo.trainingsmemo.adapter.TodayTrainedCustomListviewAdapter;
import anbo.trainingsmemo.model.ExerciseTracking;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TodayTrainedFragment extends Fragment {

    /**
     * Holds the layout inflated in onCreateView for use in onActivityCreated, which runs after it.
     */
    private View view;
    /**
     * The query compares dates as strings, so rows match only if their date property was stored in
     * exactly this year-first dotted pattern.
     */
    private final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.GERMAN);

    public static TodayTrainedFragment newInstance() {
        return new TodayTrainedFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /* get current date */
        Calendar now = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so "today" follows the device
        // clock.
        String today = simpleDateFormat.format(now.getTime());

        /* find all execises by today's date */
        List<ExerciseTracking> todayExerciseTrackingItem =
                Select
                        .from(ExerciseTracking.class)
                        .where(Condition.prop("date").eq(today))
                        .orderBy("id DESC")
                        .list();

        /* change headline if data exists */
        TextView textHeadline = this.view.findViewById(R.id.textHelloToday);
        if (todayExerciseTrackingItem.size() > 0) {
            textHeadline.setText(R.string.textTodayTrackdExercise);
        } else {
            textHeadline.setText(R.string.textHelloNoTrackingData);
        }

        /* set CustomListviewAdapter */
        TodayTrainedCustomListviewAdapter todayTrainedCustomListviewAdapter
                = new TodayTrainedCustomListviewAdapter(todayExerciseTrackingItem, getActivity());
        /* get ListView */
        ListView todayTrainedExerciseList = this.view.findViewById(R.id.listTodayTrained);
        todayTrainedExerciseList.setAdapter(todayTrainedCustomListviewAdapter);


        FloatingActionButton floatingActionButtonAddMore = this.view.findViewById(R.id.floatingActionButtonAddMore);

        floatingActionButtonAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FragmentTransaction fragmentTransaction
                        = getFragmentManager().beginTransaction();
                // The tag "TTF_02" and the back-stack name, taken from a HomeActivity constant,
                // differ, so popping by that constant name returns to this list.
                fragmentTransaction.replace(R.id.fragment_content, TrackExerciseFragment.newInstance(), "TTF_02");
                fragmentTransaction.addToBackStack(HomeActivity.backStackTodayTrainedFragment).commit();
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_today_trained, container, false);
        // The title is set on creation and again in onResume, which covers returning from the
        // tracking screen.
        getActivity().setTitle(R.string.nav_overview);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.nav_overview);
    }
}
