/*
 * Hosts a map screen where the user picks a regional location and, optionally, a radius, then
 * returns it to the caller as an activity result. A RegioMapConfig read from the launch intent
 * decides whether the search box, the current-location button and the radius controls appear.
 * Locations arrive through two view models: a silent one started on entry and an exact one started
 * by the button. Both feed one observer that stores the selection and pushes it to the map
 * fragment and the bottom sheet. The bottom sheet calls back into onUpdateRadius and
 * finishWithResult, and the map fragment calls selectLocation on a marker click.
 */
package de.obvovan.focus.regio.location_map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.BaseActivity;
import de.obvovan.focus.databinding.ActivityRegioMapBinding;
import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.regio.location_database.RegioLocationDatabaseAccess;
import de.obvovan.focus.regio.location_map.autocomplete.RegioLocationAutocompleteFragment;
import de.obvovan.focus.regio.location_map.finder.FindExactLocationViewModel;
import de.obvovan.focus.regio.location_map.finder.FindLocationResult;
import de.obvovan.focus.regio.location_map.finder.FindLocationSilentlyViewModel;
import de.obvovan.focus.regio.location_map.finder.LocationErrorResolution;
import de.obvovan.focus.regio.location_map.finder.UnknownErrorResolution;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.Utils;

public class RegioMapActivity extends BaseActivity
    implements RegioLocationAutocompleteFragment.OnRegioLocationSelectedListener, View.OnFocusChangeListener {

    /**
     * Bundle key under which the current selection survives recreation; it is read back only in
     * initLocation.
     */
    private static final String SELECTED_REGIO_LOCATION_INSTANCE_KEY = "SELECTED_REGIO_LOCATION_INSTANCE_KEY";
    public static final String EXTRA_RESULT_LOCATION = "EXTRA_RESULT_LOCATION";

    private RegioMapFragment mapFragment;
    private RegioMapBottomFragment bottomFragment;

    // Given during initialization or from current location
    private RegioLocation selectedRegioLocation;

    private FindLocationSilentlyViewModel findLocationSilentlyViewModel;
    private FindExactLocationViewModel findExactLocationViewModel;

    // can be configured with the intent
    private boolean saveLocationDirectlyEnabled = false;

    private final PageViewTrackingData pageViewTrackingData = new PageViewTrackingData();

    /**
     * Used as entry for all hybrid ways to get a location. Like silently or accurate
     */
    private final Observer<FindLocationResult> locationObserver = findLocationResult -> {
        // A null result is treated as an unknown failure. The bottom sheet shows an error whose
        // action shows the spinner again and restarts the silent search, even when the exact
        // finder produced the null.
        if (findLocationResult != null) {
            selectAndShowLocation(new RegioLocation(findLocationResult.getLocation()));
        } else {
            LocationErrorResolution locationErrorResolution = new UnknownErrorResolution(() -> {
                bottomFragment.showProgress();
                findLocationSilentlyViewModel.findLocation();
                return null;
            });
            bottomFragment.onChanged(locationErrorResolution);
        }
    };

    @Override
    protected int getMenuResId() {
        return R.menu.menu_close;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regio_map;
    }

    /**
     * onCreate reads the config back under the same "location" key and expects it to be present,
     * so the screen has to be started with an intent built here.
     */
    public static Intent createIntent(Context context, RegioMapConfig config) {
        return new Intent(context, RegioMapActivity.class)
            .putExtra("location", config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get ViewModels for searching location
        findLocationSilentlyViewModel = new ViewModelProvider(this).get(FindLocationSilentlyViewModel.class);
        findLocationSilentlyViewModel.setRestrictedToGermany(true);

        findExactLocationViewModel = new ViewModelProvider(this).get(FindExactLocationViewModel.class);
        findExactLocationViewModel.setRestrictedToGermany(true);

        // bind layout
        ActivityRegioMapBinding binding = DataBindingUtil.bind(findViewById(R.id.regio_map_coordinator_layout));

        // Stops early when no binding is obtained, since the current-location button below is
        // reached only through it.
        if (binding == null) {
            throw new IllegalStateException("CoordinatorLayout not available");
        }

        RegioMapConfig config = getIntent().getParcelableExtra("location");

        // init fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        RegioLocationAutocompleteFragment autocompleteFragment = (RegioLocationAutocompleteFragment) fragmentManager.findFragmentById(
            R.id.regio_map_autocomplete_fragment);

        // The activity is both listeners. A picked suggestion goes to selectAndShowLocation, and
        // onFocusChange re-centres the map on the current selection once focus leaves.
        autocompleteFragment.setOnLocationSelectedListener(this);
        autocompleteFragment.setOnKeyboardHiddenListener(this);

        //make autocomplete optional to search via it.
        if (config.isShowSearchView()) {
            binding.regioFindCurrentLocationFab.setOnClickListener(v -> findCurrentLocation());

            // The search box is expanded only on first launch and is not expanded again after
            // recreation.
            if (savedInstanceState == null) {
                autocompleteFragment.expandAutoCompleteView();
            }
            
        } else {
            autocompleteFragment.hideAutoCompleteView();
            binding.regioFindCurrentLocationFab.hide();
        }

        saveLocationDirectlyEnabled = config.isSaveLocationDirectlyEnabled();

        mapFragment = (RegioMapFragment) fragmentManager.findFragmentById(R.id.regio_map_map_fragment);
        // configure map and bottom fragment
        mapFragment.setShowRadius(config.isShowRadius());

        bottomFragment = (RegioMapBottomFragment) fragmentManager.findFragmentById(R.id.regio_map_info_view);
        bottomFragment.setShowRadiusSeekBar(config.isShowRadius());

        // start map
        initLocation(savedInstanceState, config.getPresetLocation());

        // The default result is cancelled, so closing, going back or saving with no selection
        // reports RESULT_CANCELED. Only finishWithResult with a selection replaces it with
        // RESULT_OK.
        setResult(RESULT_CANCELED);

        //IVW
        pageViewTrackingData.setLnsMapsData(Utils.getClassOf(this))
                .setIVWDataForProductInfo()
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageViewTrackingData.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageViewTrackingData.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageViewTrackingData.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whatever is selected, possibly null, for example while findCurrentLocation is
        // searching. In that case initLocation falls back to a silent search after recreation.
        outState.putParcelable(SELECTED_REGIO_LOCATION_INSTANCE_KEY, selectedRegioLocation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes with the cancelled result set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRegioLocationSelectedListener(RegioLocation regioLocation) {
        selectAndShowLocation(regioLocation);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && selectedRegioLocation != null && mapFragment != null) {
            mapFragment.showLocationOnMap(selectedRegioLocation);
        }
    }

    /**
     * if the manipulation bottom fragment let user change the radius.
     */
    public void onUpdateRadius(int radiusInMeters) {
        // The selection object is changed in place, so the new radius travels with it into the
        // saved state and the result intent. The map circle and the km label are updated together,
        // and the call is ignored when nothing is selected.
        if (selectedRegioLocation != null) {
            selectedRegioLocation.setRadiusInMeter(radiusInMeters);
            mapFragment.updateRadius(radiusInMeters);
            bottomFragment.onUpdateRadius(radiusInMeters);
        }
    }

    /**
     * Starts the exact finder and clears the selection at once, so a save before the result
     * arrives returns cancelled. The result comes back through locationObserver.
     */
    public void findCurrentLocation() {
        bottomFragment.showProgress();
        findExactLocationViewModel.findLocation();
        selectedRegioLocation = null;
    }

    public void finishWithResult() {
        // With no selection the activity finishes with the cancelled result. With one, it returns
        // the selection under EXTRA_RESULT_LOCATION and, if the config asked for it, also writes
        // it to the local database.
        if (selectedRegioLocation != null) {

            Intent resultIntent = new Intent().putExtra(EXTRA_RESULT_LOCATION, selectedRegioLocation);
            setResult(RESULT_OK, resultIntent);

            if (saveLocationDirectlyEnabled) {
                new RegioLocationDatabaseAccess().putLocationIntoDatabase(selectedRegioLocation);
            }
        }
        finish();
    }

    /**
     * Registers the observers for both finders first, then picks the start location. A saved
     * instance state wins over the preset, so after recreation the preset is ignored even if the
     * saved selection was null; in that case, or with neither present, a silent search runs.
     */
    private void initLocation(Bundle savedInstanceState, @Nullable RegioLocation presetLocation) {
        // Init UI
        bottomFragment.showProgress();

        // Init callback as entry for location
        findLocationSilentlyViewModel.getFindLocationResult().observe(this, locationObserver);
        // The bottom fragment itself observes error resolutions and shows them in place of the
        // location details.
        findLocationSilentlyViewModel.getLocationErrorResolution().observe(this, bottomFragment);

        findExactLocationViewModel.getLocationResult().observe(this, locationObserver);
        findExactLocationViewModel.getLocationErrorResolution().observe(this, bottomFragment);

        // Is there any saved or preset location; the saved instance wins
        if(savedInstanceState != null || presetLocation != null){
            RegioLocation location = null;
            if(savedInstanceState != null){
                location = savedInstanceState.getParcelable(SELECTED_REGIO_LOCATION_INSTANCE_KEY);
            } else {
                location = presetLocation;
            }

            if (location != null) {
                selectAndShowLocation(location);
            }
            else {
               findLocationSilentlyViewModel.findLocation();
            }
        } else {
            findLocationSilentlyViewModel.findLocation();
        }
    }

    /**
     * Keeps the bottom sheet and the map in step, whereas selectLocation alone leaves the map as
     * it is.
     */
    private void selectAndShowLocation(RegioLocation location) {
        selectLocation(location);
        mapFragment.showLocationOnMap(location);
    }

    /**
     * Updates only the bottom sheet, not the map; a marker click calls it directly.
     */
    public void selectLocation(RegioLocation selectedRegioLocation) {
        // This is the value that finishWithResult returns and onSaveInstanceState stores. The
        // argument must not be null, because its name and radius are read next.
        this.selectedRegioLocation = selectedRegioLocation;
        bottomFragment.onSelectLocation(
            selectedRegioLocation.getLocationName(),
            selectedRegioLocation.getRadiusInMeter()
        );
    }
}
