/*
 * Shows every muscle group from the database as an expandable list of its exercises and sends taps
 * on it to dialogs. onCreateView inflates the layout and keeps the view and the activity context
 * in fields. onActivityCreated runs after it and reads those fields to load the groups, attach the
 * adapter and wire the listeners. A tap on an exercise opens a tracking dialog, a long press on an
 * exercise opens a popup menu to delete it, edit it or show its statistics, and the floating
 * button asks to delete all. Each exercise path passes the chosen exercise's id in a Bundle under
 * "exerciseId".
 */
package anbo.trainingsmemo.fragment;

import anbo.trainingsmemo.HomeActivity;
import anbo.trainingsmemo.R;
import anbo.trainingsmemo.adapter.ExpandableExerciseListAdapter;
import anbo.trainingsmemo.model.Exercise;
import anbo.trainingsmemo.model.MuscleGroup;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import java.util.List;

public class TrackExerciseFragment extends Fragment {

    /**
     * Inflated layout, set in onCreateView and read later by onActivityCreated to find the list
     * and the button.
     */
    private View view;
    private Context context;
    /**
     * The click handlers index into this list with the list view's group position, so it must stay
     * the same list, in the same order, that was given to the adapter.
     */
    private List<MuscleGroup> muscleGroups;

    public TrackExerciseFragment() {
        // Required empty public constructor
    }

    public static TrackExerciseFragment newInstance() {
        return new TrackExerciseFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads all rows of the muscle group table, and the same list object goes to the adapter,
        // so group positions in the view match indices here.
        muscleGroups = MuscleGroup.listAll(MuscleGroup.class);
        final ExpandableListView listView = view.findViewById(R.id.exerciseExpandableListView);
        ExpandableExerciseListAdapter expandableExerciseListAdapter = new ExpandableExerciseListAdapter(context, muscleGroups);

        FloatingActionButton floatingActionButtonDeleteAll = view.findViewById(R.id.floatingActionButtonDeleteAll);
        floatingActionButtonDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a new delete-all confirmation per click, so a quick second tap does not
                // add the same instance twice; the tag identifies it in the fragment manager.
                final DialogFragment confirmDeleteAllExerciseDialogFragment = new ConfirmDeleteAllExerciseDialogFragment();
                confirmDeleteAllExerciseDialogFragment.show(getFragmentManager(), "CDE_2");
            }
        });

        // Set muscle grouplist as expandable listview and add items
        listView.setAdapter(expandableExerciseListAdapter);
        listView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // when a child item is selected, start new TrackExerciseDialogFragment for input exercise data
                        final DialogFragment trackExerciseDialogFragment = new TrackExerciseDialogFragment();
                        Bundle bundle = new Bundle();
                        // Resolves the id through the group's exercises, which getExercise queries
                        // again and sorts by name; for example, group 2, child 0 is the
                        // alphabetically first exercise of the third group.
                        bundle.putLong("exerciseId", muscleGroups.get(groupPosition).getExercise().get(childPosition).getId());

                        // Not cancelable, so the back key or a touch outside the dialog does not
                        // close it.
                        trackExerciseDialogFragment.setCancelable(false);
                        trackExerciseDialogFragment.setArguments(bundle);
                        trackExerciseDialogFragment.show(getFragmentManager(), "TEDF_1");
                        // Returning true marks the child click as handled.
                        return true;
                    }
                });


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                // The long-click listener gets a flat row index, and this converts it to a packed
                // group/child position so that group headers can be told apart from exercise rows.
                long packedPosition = listView.getExpandableListPosition(position);
                // Only exercise rows get the menu; a long press on a group header does nothing but
                // is still consumed by the return true below.
                if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    // Both dialogs are built on every long press, and at most one of them is
                    // shown, depending on the menu item chosen.
                    final DialogFragment editExerciseDialogFragment = new EditExerciseDialogFragment();
                    final DialogFragment confirmDeleteExerciseDialogFragment = new ConfirmDeleteExerciseDialogFragment();
                    final int group = ExpandableListView.getPackedPositionGroup(packedPosition);
                    final int child = ExpandableListView.getPackedPositionChild(packedPosition);
                    // Kept final so the menu listener below can still read it after this method
                    // has returned.
                    final Long exerciseId = muscleGroups.get(group).getExercise().get(child).getId(); //get exercise id for use with bundle
                    PopupMenu subMenuPopup = new PopupMenu(getContext(), view);
                    subMenuPopup.getMenuInflater().inflate(R.menu.track_exercise_sub_menu, subMenuPopup.getMenu());
                    subMenuPopup.show();
                    subMenuPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.teSubMenuDeleteExercise:
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("exerciseId", exerciseId);
                                    confirmDeleteExerciseDialogFragment.setCancelable(false);
                                    confirmDeleteExerciseDialogFragment.setArguments(bundle);
                                    confirmDeleteExerciseDialogFragment.show(getFragmentManager(), "CDE_1");
                                    return true;
                                case R.id.teSubMenuEditExercise:
                                    bundle = new Bundle();
                                    bundle.putLong("exerciseId", exerciseId);

                                    editExerciseDialogFragment.setCancelable(false);
                                    editExerciseDialogFragment.setArguments(bundle);
                                    editExerciseDialogFragment.show(getFragmentManager(), "EEF_1");
                                    return true;
                                case R.id.teSubMenuShowStatistic:
                                    Fragment exerciseStatisticsFragment  = new ExerciseStatisticsFragment();
                                    bundle = new Bundle();
                                    bundle.putLong("exerciseId", exerciseId);
                                    exerciseStatisticsFragment.setArguments(bundle);
                                    // Replaces the whole content area instead of opening a dialog,
                                    // and adds the transaction to the back stack under
                                    // HomeActivity's name so the back key returns to this list.
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_content, exerciseStatisticsFragment, "ESF_1")
                                            .addToBackStack(HomeActivity.backStackTrackExerciseFragment).commit();
                                    return true;
                                default:
                                    // Menu ids not handled above are still reported as handled.
                                    return true;
                            }
                        }
                    });
                }
                // Always consumes the long press, so no normal item click follows it.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context and view are stored here because onActivityCreated uses them after this method
        // has returned.
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_track, container, false);
        getActivity().setTitle(R.string.nav_create);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again on every resume, not only when the view is created.
        getActivity().setTitle(R.string.nav_create);
    }
}
