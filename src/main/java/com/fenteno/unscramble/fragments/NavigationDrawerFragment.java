package com.fenteno.unscramble.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fenteno.unscramble.R;
import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.adapters.ANavigationDrawerArrayAdapter;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Must equal the index of title_upgrade in the item array built in onCreateView, which is
     * currently the sixth entry.
     */
    public static final int PURCHASE_UPGRADE_INDEX = 5;

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Tracks whether the user has opened the drawer; until then it is shown on launch.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks fCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle fDrawerToggle;

    private DrawerLayout fDrawerLayout;
    private ListView fDrawerListView;
    private View fFragmentContainerView;

    /**
     * Kept separately from the list view so that it survives calls to selectItem made before the
     * view exists, and so that it can be saved in onSaveInstanceState.
     */
    private int fCurrentSelectedPosition = 0;
    private boolean fUserLearnedDrawer;
    private boolean fFromSavedInstanceState;

    /**
     * onAttach has already run, so fCallbacks is set, but the list and drawer are still null. The
     * selectItem call at the end therefore only reports the initial or restored position to the
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the fUserLearnedDrawer setting.
        fUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);
        if (savedInstanceState != null) {
            fCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            // Set so that setUp does not reopen the drawer after a rotation or a restore.
            fFromSavedInstanceState = true;
        }

        selectItem(fCurrentSelectedPosition);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        fDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        ANavigationDrawerArrayAdapter adapter =
                new ANavigationDrawerArrayAdapter(getActionBar().getThemedContext(),
                        android.R.layout.simple_list_item_activated_1,
                        android.R.id.text1,
                        new String[]{
                                getString(R.string.title_instructions),
                                getString(R.string.title_demos),
                                getString(R.string.title_about),
                                getString(R.string.title_contact_us),
                                getString(R.string.title_privacy_policy),
                                getString(R.string.title_upgrade),
                        });
        adapter.setMainActivity((AMainActivity) getActivity());
        fDrawerListView.setAdapter(adapter);
        // selectItem ran in onCreate before this list existed, so the saved selection is applied
        // to it here.
        fDrawerListView.setItemChecked(fCurrentSelectedPosition, true);
        return fDrawerListView;
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the drawer layout.
        return fDrawerLayout != null && fDrawerLayout.isDrawerOpen(fFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fFragmentContainerView = getActivity().findViewById(fragmentId);
        fDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        fDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        fDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                fDrawerLayout,                    /* DrawerLayout object */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            // Zero means that no slide has been seen since the last open or close.
            private float fLastDrawerOffset = 0;

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                fLastDrawerOffset = 0;
                // Drawer callbacks can arrive after the fragment is detached, when getActivity
                // would return null.
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // A full open counts as the user having learned the drawer. The flag is persisted
                // once, and later opens skip the write.
                fLastDrawerOffset = 0;
                if (!isAdded()) {
                    return;
                }

                if (!fUserLearnedDrawer) {
                    // The user manually opened the drawer; store this flag to prevent auto-showing
                    // the navigation drawer automatically in the future.
                    fUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The first slide event only records a baseline. Later events are compared against
                // that first offset, not against the previous one.
                if (0 == fLastDrawerOffset) {
                    fLastDrawerOffset = slideOffset;
                    return;
                }

                // Hide the soft keyboard while the drawer is opening.
                if (slideOffset > fLastDrawerOffset) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        IBinder binder = view.getWindowToken();
                        if (binder != null) {
                            inputManager.hideSoftInputFromWindow(binder, 0);
                        }
                    }
                }
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!fUserLearnedDrawer && !fFromSavedInstanceState) {
            // This runs only on a fresh start, never when state is being restored.
            fDrawerLayout.openDrawer(fFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        fDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                fDrawerToggle.syncState();
            }
        });

        fDrawerLayout.setDrawerListener(fDrawerToggle);
    }

    /**
     * Each step is guarded because this runs from onCreate before the view exists, and possibly
     * after onDetach.
     */
    private void selectItem(int position) {
        fCurrentSelectedPosition = position;
        if (fDrawerListView != null) {
            fDrawerListView.setItemChecked(position, true);
        }
        if (fDrawerLayout != null) {
            fDrawerLayout.closeDrawer(fFragmentContainerView);
        }
        if (fCallbacks != null) {
            fCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The ClassCastException is rethrown with a message that names the interface the host must
        // implement.
        try {
            fCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selections made after detach do not reach the old activity.
        fCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, fCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        fDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (fDrawerLayout != null) {
            isDrawerOpen();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home/up press to open or close the drawer.
        if (fDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the action bar to show the global app 'context', rather than just what's in the
     * current screen.
     */
    private void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Redraws the visible rows so that new adapter output shows up. This requires onCreateView to
     * have run.
     */
    public void updateDrawerItems() {
        fDrawerListView.invalidateViews();
    }
}
