/*
 * Screen where the user writes an article title and text and picks a location for it. It copies
 * the activity's shared UgcArticleData into a UgcEditArticleViewModel for data binding, and writes
 * title and text back on pause. The location is filled in automatically if possible: first by
 * reverse geocoding the first imported media item's coordinates, then from the first saved
 * location in the database, then by a silent location search whose result arrives in onChanged.
 * The user can also pick a location on a map screen. After each location or title-validity change
 * the activity's next button is re-enabled or disabled through canNavigateNext.
 */
package de.obvovan.focus.regio.ugc.edit_article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcEditArticleBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.regio.converter.RerverseGeocoder;
import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.regio.location_database.RegioLocationDatabaseAccess;
import de.obvovan.focus.regio.location_map.RegioMapActivity;
import de.obvovan.focus.regio.location_map.RegioMapConfig;
import de.obvovan.focus.regio.location_map.finder.FindLocationResult;
import de.obvovan.focus.regio.location_map.finder.FindLocationSilentlyViewModel;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcFlowable;
import de.obvovan.focus.regio.ugc.UgcMainActivity;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.regio.ugc.summary.UgcSummaryMainFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.ViewUtils;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.NavigationBarView;

import java.util.List;

public class UgcEditArticleFragment extends BaseScreenViewFragment implements UgcMainActivity.OnUgcArticleDataChangedListener, NavigationBarView.OnNavigateNextListener, NavigationBarView.OnNavigateBackListener, UgcFlowable, Observer<FindLocationResult> {

    private static final int REQUEST_CODE_LOCATION = 1;
    private static final String EXTRA_RESULT_LOCATION = "EXTRA_RESULT_LOCATION";

    private final UgcConfiguration configuration = new UgcConfiguration();

    private UgcMainActivity activity;
    private UgcEditArticleViewModel viewModel;
    private FragmentUgcEditArticleBinding binding;
    private UgcArticleData ugcArticleData;
    private FindLocationSilentlyViewModel findLocationSilentlyViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UgcMainActivity; any other context makes this cast throw.
        this.activity = (UgcMainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_edit_article, container, false);

        ViewModelProvider provider = ViewModelProviders.of(this);
        this.findLocationSilentlyViewModel = provider.get(FindLocationSilentlyViewModel.class);

        // The view model must exist before onContentChanged runs below, because onContentChanged
        // does nothing while viewModel is null.
        this.viewModel = new UgcEditArticleViewModel(configuration);
        binding.setViewModel(viewModel);
        binding.setHandler(this);

        this.activity.setBackButtonHandling(this, getString(R.string.ugc_stepper_record_new));
        this.activity.setNextButtonHandling(this, configuration.getNextStepActionText());
        this.activity.setTitle(configuration.getEditArticleDataTitleText());

        // Must be read before onContentChanged, which dereferences ugcArticleData without a null
        // check.
        this.ugcArticleData = activity.getUgcArticleData();
        onContentChanged();

        Utils.openKeyboard(activity);

        this.activity.enableNextButton(canNavigateNext());

        // The validation listener keeps the next button in step with the title's error state as
        // the user types.
        if (binding.titleEdit.getEditText() != null) {
            binding.titleEdit.setOnValidationStateChangedListener(valid -> activity.enableNextButton(canNavigateNext()));
        }

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Copies the current view-model values into the shared article data so that later steps,
        // such as the summary, see what was typed.
        this.ugcArticleData.text = this.viewModel.getArticleText();
        this.ugcArticleData.title = this.viewModel.getTitleText();
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        getPageViewTrackingData().setUgcData(getClass(), "write article").
                setIVWData(IvwData.Content.PRODUCT_INFO).build();
    }

    @Override
    protected GsonRequest<?> createRequest() {
        return null;
    }

    @Override
    public void onContentChanged() {
        if (viewModel != null) {

            initializeLocation();

            viewModel.setArticleText(ugcArticleData.text != null ? ugcArticleData.text.toString() : null);
            viewModel.setTitleText(ugcArticleData.title);

            String locationName = ugcArticleData.location != null ? ugcArticleData.location.getLocationName() : null;
            // Without a location, the label shows the add-location prompt instead of a name.
            viewModel.setRegioLocationName(locationName != null ? locationName : configuration.getAddLocationText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent activityResultData) {
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            // If the result intent lacks the extra, location becomes null, so the label falls back
            // to the prompt and the next button is disabled.
            ugcArticleData.location = activityResultData.getParcelableExtra(EXTRA_RESULT_LOCATION);
            String locationName = ugcArticleData.location != null ? ugcArticleData.location.getLocationName() : null;
            viewModel.setRegioLocationName(locationName != null ? locationName : configuration.getAddLocationText());

            activity.enableNextButton(canNavigateNext());
        }
    }

    @Override
    public void onNavigateBack() {
        onTrackBack();
        Utils.closeKeyboard(activity);

        getFragmentManager().popBackStack();
        // Re-enables the next button for the screen revealed by popping the back stack.
        activity.enableNextButton(true);
    }

    @Override
    public void onNavigateNext() {
        onTrackNext();
        // A non-empty title error blocks navigation and is shown as a toast. canNavigateNext
        // instead tests the error for null.
        CharSequence error = binding.titleEdit.getError();
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
        } else if (ugcArticleData.location == null) {
            Toast.makeText(getActivity(), configuration.getEditArticleDataMissingLocation(), Toast.LENGTH_LONG).show();
            // Scrolls to the top so the location view is visible before it wobbles and shows a
            // press animation to draw attention.
            binding.nestedScrollView.scrollTo(0,0);
            ViewUtils.startSmallWobbleAnimation(binding.location);
            ViewUtils.triggerPressAnimation(binding.location);
        } else {
            Utils.closeKeyboard(activity);
            activity.showFragment(UgcSummaryMainFragment.class, true);
        }
    }

    public void onLocationClicked() {
        RegioMapConfig config = RegioMapConfig.createConfigToAddNewLocationWithoutRadius();
        // The chosen location comes back in onActivityResult under REQUEST_CODE_LOCATION.
        startActivityForResult(RegioMapActivity.createIntent(getContext(), config), REQUEST_CODE_LOCATION);
    }

    private boolean canNavigateNext() {
        // True only when the title field reports no error and a location is set. Either condition
        // alone disables the next button.
        return binding.titleEdit.getError() == null && ugcArticleData.location != null;
    }

    private void initializeLocation() {
        // Try the media position first, then the saved locations, then a silent location search
        if (ugcArticleData.location == null) {
            List<MediaInfo> mediaInfos = activity.getMediaInfos();
            if (!mediaInfos.isEmpty()) {
                double longitude = mediaInfos.get(0).longitude;
                double latitude = mediaInfos.get(0).latitude;
                if (!Double.isNaN(longitude) && !Double.isNaN(latitude)) {
                    RerverseGeocoder geocoder = new RerverseGeocoder();
                    // The geocode result arrives asynchronously, so the null check below still
                    // sees no location and may fill it from the database. A later geocode success
                    // then replaces that value.
                    geocoder.reverseGeoCodeAsync(latitude, longitude).addOnSuccessListener(regioLocation -> {
                        ugcArticleData.location = new RegioLocation(regioLocation);
                        viewModel.setRegioLocationName(ugcArticleData.location.getLocationName());
                        activity.enableNextButton(canNavigateNext());
                    });
                }
            }
        }

        if (ugcArticleData.location == null) {
            // The first entry of the ordered saved locations is used as the default.
            List<RegioLocation> orderedLocations = new RegioLocationDatabaseAccess().fetchOrderedLocationsFromDatabase();
            if (!orderedLocations.isEmpty()) {
                ugcArticleData.location = orderedLocations.get(0);
            }
        }

        if (ugcArticleData.location == null) {
            // Search results are delivered to this fragment's onChanged while its lifecycle is
            // active.
            findLocationSilentlyViewModel.getFindLocationResult().observe(this, this);
            // If the search needs an error resolution, the label is reset to the add-location
            // prompt.
            findLocationSilentlyViewModel.getLocationErrorResolution().observe(this, resolution -> viewModel.setRegioLocationName(configuration.getAddLocationText()));
            findLocationSilentlyViewModel.findLocation();
            // Sets the text view directly rather than through the view model, so a later
            // view-model update of the location name replaces it.
            binding.locationText.setText(configuration.getSearchingLocation());
        }
    }

    @Override
    public void onChanged(FindLocationResult findLocationResult) {
        // A null result carries no location and leaves the current state unchanged.
        if (findLocationResult == null) {
            return;
        }
        // Wraps the found location in a RegioLocation so it has the same type as the map and
        // database results.
        ugcArticleData.location = new RegioLocation(findLocationResult.getLocation());
        viewModel.setRegioLocationName(ugcArticleData.location.getLocationName());
        this.activity.enableNextButton(canNavigateNext());
    }
}
