/*
 * Bottom sheet of the map screen that switches between three states. It shows a progress spinner
 * while a location is being found, then the found place with an optional radius seek bar and a
 * save button, or an error message with an action button. The views of each state are grouped into
 * lists in onCreateView, and showProgress, hideProgress, onError and onSelectLocation toggle those
 * groups. It observes LocationErrorResolution values from the finder view models and forwards
 * radius changes and the save click to the hosting RegioMapActivity.
 */
package de.obvovan.focus.regio.location_map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import de.obvovan.focus.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.obvovan.focus.databinding.FragmentRegioMapBottomBinding;
import de.obvovan.focus.regio.RegioLocationRemoteConfig;
import de.obvovan.focus.regio.location_map.finder.LocationErrorResolution;
import de.obvovan.focus.settings.theme.AppThemeProvider;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.view.BottomSlideInBehavior;

import java.util.ArrayList;
import java.util.List;

public class RegioMapBottomFragment extends BottomSheetDialogFragment implements Observer<LocationErrorResolution> {

    private static final String TAG = Utils.getFragmentTagString(RegioMapBottomFragment.class);

    private RegioMapActivity activity;
    private BottomSlideInBehavior.Wrapper<View> bottomSlideInBehaviorWrapper;

    private FragmentRegioMapBottomBinding binding;

    private final RegioLocationRemoteConfig remoteConfig = new RegioLocationRemoteConfig();

    private boolean showRadiusSeekbar = true; // So per default the radius selection is visible. RegioMapActivity can change that value

    /**
     * Views are grouped by state so that each state change can toggle a whole group in one call.
     */
    private List<View> seekBarViews = new ArrayList<>();
    private List<View> progressViews = new ArrayList<>();
    private List<View> locationViews = new ArrayList<>();
    private List<View> errorMessageViews = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment can only be hosted by RegioMapActivity; the reference
        // is used for the radius and save callbacks.
        activity = (RegioMapActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, de.obvovan.focus.R.layout.fragment_regio_map_bottom, container, false);
        // Hands this fragment to the layout binding, giving the layout access to its public
        // methods.
        binding.setFragment(this);

        // Fires only after the seek bar snaps to a step. The activity then calls back
        // onUpdateRadius here to refresh the km label.
        binding.regioCurrentLocationRadiusSeekbar.setOnRadiusChangeListener(valueInMeters -> activity.onUpdateRadius(valueInMeters));

        // The label starts at zero kilometres until a location with a radius is selected.
        String kmString = String.format("%s%s", 0, getResources().getString(de.obvovan.focus.R.string.km));
        binding.regioCurrentLocationRadiusKm.setText(kmString);

        // Uses length depending stepsizes which are set in the RemoteConfig
        binding.regioCurrentLocationRadiusSeekbar.updateRadiusMeterInterval(
            remoteConfig.getLocationRadiusInMeterInterval(),
            remoteConfig.getDefaultLocationRadiusInMeter()
        );

        seekBarViews.add(binding.regioCurrentLocationRadiusSeekbar);
        seekBarViews.add(binding.regioCurrentLocationRadiusSeekbarInfo);
        seekBarViews.add(binding.regioCurrentLocationRadiusKm);

        progressViews.add(binding.regioMapProgressBar);
        progressViews.add(binding.regioMapProgressMessage);

        locationViews.add(binding.regioCurrentPlace);
        locationViews.add(binding.regioMapSaveButton);

        errorMessageViews.add(binding.regioLocationErrorButton);
        errorMessageViews.add(binding.regioLocationErrorMessage);

        // Wraps the root view so that each state change can slide the sheet in from the bottom.
        bottomSlideInBehaviorWrapper = new BottomSlideInBehavior.Wrapper<>(binding.getRoot());

        setShowRadiusSeekBar(showRadiusSeekbar);

        return binding.getRoot();
    }

    public void onClickSaveButton() {
        activity.finishWithResult();
    }

    /**
     * We can hide the radius seek bar controls to let the style change
     */
    public void setShowRadiusSeekBar(boolean showRadiusSeekbar) {
        this.showRadiusSeekbar = showRadiusSeekbar;
    }

    @Override
    public void onChanged(LocationErrorResolution locationErrorResolution) {
        if (locationErrorResolution != null) {
            onError(locationErrorResolution);
        }
    }

    void onUpdateRadius(int radiusInMeters) {
        // Integer division truncates to whole kilometres: 2500 m shows as 2 followed by the km
        // string, and anything under 1000 m shows 0. Nothing is updated while the radius controls
        // are disabled.
        if (showRadiusSeekbar) {
            String kmString = String.format(
                "%s%s",
                radiusInMeters / 1000,
                getResources().getString(de.obvovan.focus.R.string.km)
            );

            binding.regioCurrentLocationRadiusKm.setText(kmString);
        }
    }

    /**
     * Leaves the loading and error states and shows the name. The seek bar progress is in metres,
     * matching the stops set in onCreateView.
     */
    public void onSelectLocation(String locationName, int currentRadiusInMeters) {
        hideProgress();
        hideViews(errorMessageViews, View.GONE);
        binding.regioCurrentPlace.setText(locationName);
        binding.regioCurrentLocationRadiusSeekbar.setProgress(currentRadiusInMeters);
        onUpdateRadius(currentRadiusInMeters);
    }

    void showProgress() {
        bottomSlideInBehaviorWrapper.slideInBottom();
        showViews(progressViews);
        hideViews(locationViews, View.INVISIBLE);
        // With radius enabled, the seek bar group becomes INVISIBLE and keeps its layout space;
        // with radius disabled, it is GONE.
        hideViews(seekBarViews, showRadiusSeekbar ? View.INVISIBLE : View.GONE);
        hideViews(errorMessageViews, View.GONE);
    }

    void hideProgress() {
        // Slides the sheet in, as every state change does, and shows the seek bar group only when
        // radius is enabled.
        bottomSlideInBehaviorWrapper.slideInBottom();
        hideViews(progressViews, View.GONE);
        showViews(locationViews);
        if (showRadiusSeekbar) {
            showViews(seekBarViews);
        }
    }

    /**
     * The button listener is replaced on each error, so it always runs the latest resolution and
     * passes the host activity to its function.
     */
    private void onError(LocationErrorResolution locationErrorResolution) {

        showViews(errorMessageViews);
        hideViews(progressViews, View.GONE);
        hideViews(locationViews, View.INVISIBLE);
        hideViews(seekBarViews, showRadiusSeekbar ? View.INVISIBLE : View.GONE);

        binding.regioLocationErrorButton.setOnClickListener(
            view -> locationErrorResolution.getResolutionFunction()
                .invoke(getActivity())
        );
        binding.regioLocationErrorMessage.setText(locationErrorResolution.getErrorMessage());
        binding.regioLocationErrorButton.setText(locationErrorResolution.getErrorLabel());
    }

    private void hideViews(List<View> views, int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    private void showViews(List<View> views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the attribution drawable that matches the app's current dark-mode setting.
     */
    public int getPoweredByGoogleIconResId() {
        return AppThemeProvider.isAppInDarkMode()
            ? R.drawable.places_powered_by_google_dark
            : R.drawable.places_powered_by_google_light;
    }
}
