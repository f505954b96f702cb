/*
 * Hosts one fragment container and a navigation drawer that swaps screens into it. onCreate loads
 * the layout, imports JSON data when the MuscleGroup table has no rows, installs the toolbar as
 * action bar, shows the home fragment and hands the drawer to setOptionMenu. The drawer toggle
 * built there is shared with onPostCreate, onConfigurationChanged and the drawer callbacks, so
 * setOptionMenu has to run in onCreate before any of them. Each drawer choice replaces the content
 * fragment under a back-stack name, and the back key first closes an open drawer.
 */
package anbo.trainingsmemo;

import anbo.trainingsmemo.data.jsonImport.JsonLoader;
import anbo.trainingsmemo.fragment.ExerciseAddFragment;
import anbo.trainingsmemo.fragment.HomeFragment;
import anbo.trainingsmemo.fragment.MuscleGroupFocusFragment;
import anbo.trainingsmemo.fragment.SetUpFragment;
import anbo.trainingsmemo.fragment.StatisticsFragment;
import anbo.trainingsmemo.fragment.TodayTrainedFragment;
import anbo.trainingsmemo.fragment.TrackExerciseFragment;
import anbo.trainingsmemo.model.MuscleGroup;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class HomeActivity extends AppCompatActivity
{

    /**
     * Public so other classes push entries under the same names; the today-trained adapter reuses
     * the track-exercise name for its statistics screen.
     */
    public static final String backStackTodayTrainedFragment = "TTF_01";
    public static final String backStackTrackExerciseFragment = "TEF_01";
    /**
     * Assigned in setOptionMenu; onPostCreate and onConfigurationChanged dereference it, so they
     * depend on onCreate having run first.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_setup);

        // The home screen reads the muscle groups by name, so the first start stores the defaults.
        if (MuscleGroup.count(MuscleGroup.class) == 0)
            new JsonLoader(this).importData();

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView nvDrawer = findViewById(R.id.nvView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The first home fragment is committed without addToBackStack, so back from it falls
        // through to the default activity handling.
        FragmentManager fragManager = getFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();

        transaction.replace(R.id.fragment_content, HomeFragment.newInstance());
        transaction.commit();

        setOptionMenu(drawerLayout, nvDrawer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's home button, enabled in onPostCreate, opens the drawer from the start edge
        // instead of navigating up.
        if (item.getItemId() == android.R.id.home)
        {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setOptionMenu(final DrawerLayout drawerLayout, NavigationView nvDrawer)
    {
        // Passing null as toolbar makes the toggle work through the action bar installed in
        // onCreate.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.drawer_open, R.string.drawer_close)
        {
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                if (getSupportActionBar() != null)
                {
                    // Each drawer callback sets the title and calls syncState so the toolbar
                    // indicator matches the new drawer state.
                    getSupportActionBar().setTitle(R.string.drawer_open);
                }
                actionBarDrawerToggle.syncState();
            }

            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
                if (getSupportActionBar() != null)
                {
                    getSupportActionBar().setTitle(R.string.drawer_close);
                }
                actionBarDrawerToggle.syncState();
            }
        };

        nvDrawer.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(MenuItem item)
            {
                // Stays null for the app-info entry and unknown ids, so no fragment transaction
                // runs for them; app info starts its own activity instead.
                Fragment fragment = null;
                // Example: choosing overview sets this to "TTF_01", the public constant, which
                // then names both the fragment tag and the back-stack entry.
                String backStackName = "";
                switch (item.getItemId())
                {
                    case R.id.appInfo:
                        Intent i = new Intent(getApplicationContext(), AppInfoActivity.class);
                        startActivity(i);
                        break;
                    case R.id.home:
                        fragment = HomeFragment.newInstance();
                        backStackName = "1";
                        break;
                    case R.id.overview:
                        fragment = TodayTrainedFragment.newInstance();
                        backStackName = backStackTodayTrainedFragment;
                        break;
                    case R.id.track_trained:
                        fragment = TrackExerciseFragment.newInstance();
                        backStackName = backStackTrackExerciseFragment;
                        break;
                    case R.id.exercise_search:
                        fragment = StatisticsFragment.newInstance();
                        backStackName = "4";
                        break;
                    case R.id.exercise_add:
                        fragment = ExerciseAddFragment.newInstance();
                        backStackName = "5";
                        break;
                    case R.id.appSettings:
                        fragment = SetUpFragment.newInstance();
                        backStackName = "6";
                        break;
                    case R.id.muscle_group_focus:
                        fragment = MuscleGroupFocusFragment.newInstance();
                        backStackName = "7";
                        break;
                    default:
                        break;
                }

                if (fragment != null)
                {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The same string is the fragment tag, so findFragmentByTag can locate the
                    // current screen by the names chosen above.
                    fragmentTransaction.replace(R.id.fragment_content, fragment, backStackName);
                    // Every choice pushes a new entry, even when the same screen is picked twice,
                    // so back steps through each earlier pick.
                    fragmentTransaction.addToBackStack(backStackName).commit();
                }

                // Runs for every item, app info included: it marks the item, copies its title to
                // the activity and closes the drawer; returning true keeps the item shown as
                // selected.
                item.setChecked(true);
                setTitle(item.getTitle());
                drawerLayout.closeDrawers();
                return true;
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Relies on the toolbar installed in onCreate; syncing after state restore puts the
        // indicator in line with whether the drawer is open.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its indicator after rotation or other configuration
        // changes.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed()
    {
        // An open drawer takes the back press; only with it closed does the fragment back stack or
        // activity handle back.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }
}
