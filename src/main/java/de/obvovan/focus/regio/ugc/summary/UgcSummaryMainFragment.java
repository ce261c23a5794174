/*
 * Shows the summary step of the article flow: a teaser card built from the first media thumbnail,
 * the title and the location, above an inner container. That container holds either the login
 * fragment or the author fragment, depending on whether the user view model reports data
 * available. While the screen is resumed, a property callback on that view model swaps the inner
 * fragment. On pause the callback is removed and the current availability is recorded, so that
 * onResume can apply a change made in the meantime. Tapping the teaser saves the article data and
 * opens the preview activity, and back navigation pops the back stack.
 */
package de.obvovan.focus.regio.ugc.summary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcSummaryMainBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.image.ImageUtils;
import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcFlowable;
import de.obvovan.focus.regio.ugc.UgcMainActivity;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.regio.ugc.summary.article_preview.ArticlePreviewActivity;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.LoginStateUserViewModel;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.LoadingIndicator;
import de.obvovan.focus.view.NavigationBarView;

import java.util.List;

public class UgcSummaryMainFragment extends BaseScreenViewFragment implements NavigationBarView.OnNavigateBackListener, UgcFlowable
{
  private FragmentUgcSummaryMainBinding binding;
  private UgcMainActivity activity;
  private UgcConfiguration configuration = new UgcConfiguration();
  private LoginStateUserViewModel userViewModel = new LoginStateUserViewModel();
  /**
   * Stays null until the first onPause, so the first onResume skips the comparison.
   */
  private Boolean dataAvailableAtPause;

  /**
   * Attached only between onResume and onPause.
   */
  private Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback()
  {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId)
    {
      // binding property id that triggers the login state check
      if (propertyId == 9)
      {
        replaceInnerFragmentIfNeeded();
      }
    }
  };


  public UgcSummaryMainFragment()
  {
  }


  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The host must be a UgcMainActivity, because the teaser and the inner fragments rely on its
    // methods.
    activity = (UgcMainActivity) context;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_summary_main, container, false);

    activity.setTitle(configuration.getEditArticleDataTitleText());
    activity.setBackButtonHandling(this, getString(R.string.state_back));

    initTeaser();

    UserAccessProvider.getInstance().registerUserViewModelForUpdates(userViewModel);

    // After a recreation the fragment manager restores the inner fragment itself, so a fresh
    // choice is made only on first creation.
    if (savedInstanceState == null)
    {
      replaceInnerFragmentIfNeeded();
    }

    return binding.getRoot();
  }


  @Override
  protected GsonRequest<?> createRequest()
  {
    return null;
  }


  @Override
  public void onResume()
  {
    super.onResume();
    userViewModel.addOnPropertyChangedCallback(onPropertyChangedCallback);
    // A login state change while paused was not observed, so it is applied here.
    if (dataAvailableAtPause != null && dataAvailableAtPause != userViewModel.isDataAvailable())
    {
      // For example, data is unavailable at pause, login completes in another screen, onResume
      // sees data, and the author form replaces the login form.
      replaceInnerFragmentIfNeeded();
    }
  }


  @Override
  public void onPause()
  {
    super.onPause();
    userViewModel.removeOnPropertyChangedCallback(onPropertyChangedCallback);
    // Recorded after removing the callback, so this value is the last state the callback could
    // have seen.
    dataAvailableAtPause = userViewModel.isDataAvailable();
  }


  @Override
  protected void setAndBuildOnCreatePageViewTrackingData()
  {
    getPageViewTrackingData()
        .setUgcData(this.getClass(), "summary")
        .setIVWData(IvwData.Content.PRODUCT_INFO)
        .build();
  }


  @Override
  public void onNavigateBack()
  {
    // Sends the back tracking before popping, because this fragment leaves the stack in the next
    // step.
    onTrackBack();
    getFragmentManager().popBackStack();
  }


  public void showAuthorFragmentIfNeeded()
  {
    // Adds the author form unless a visible author fragment already fills the container, so
    // repeated calls from the login fragment or the callback don't stack copies.
    final Fragment existingFragment = getFragmentManager().findFragmentById(R.id.ugcMainContainerSummaryArticle);
    if (!(existingFragment instanceof UgcSummaryAuthorFragment) || !existingFragment.isVisible())
    {
      activity.showFragment(UgcSummaryAuthorFragment.class, R.id.ugcMainContainerSummaryArticle, false);
    }
  }


  public void showArticlePreview()
  {
    // Saved before the preview activity starts, so the stored article data matches what the user
    // just entered.
    activity.persistUgcArticleData();

    final Intent intent = new Intent(getContext(), ArticlePreviewActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    IntentUtils.startActivity(getContext(), intent);
  }


  private void replaceInnerFragmentIfNeeded()
  {
    if (userViewModel.isDataAvailable())
    {
      showAuthorFragmentIfNeeded();
    }
    else if (!userViewModel.isDataAvailable())
    {
      showLoginFragmentIfNeeded();
    }
  }


  private void showLoginFragmentIfNeeded()
  {
    final Fragment existingFragment = getFragmentManager().findFragmentById(R.id.ugcMainContainerSummaryArticle);
    if (!(existingFragment instanceof UgcSummaryLoginFragment) || !existingFragment.isVisible())
    {
      activity.showFragment(UgcSummaryLoginFragment.class, R.id.ugcMainContainerSummaryArticle, false);
    }
  }


  private void initTeaser()
  {
    // get image
    final List<MediaInfo> mediaInfos = activity.getMediaInfos();
    final Uri mediaUri;
    // With no media the URI stays null, and the placeholder icon remains.
    if (mediaInfos.isEmpty())
    {
      mediaUri = null;
    }
    else
    {
      mediaUri = mediaInfos.get(0).effectiveThumbnailUri();
    }

    // get location
    final UgcArticleData ugcArticleData = activity.getUgcArticleData();
    final RegioLocation location = ugcArticleData.location;
    // A missing location shows as an empty line rather than failing.
    final String locationName = location != null ? location.getLocationName() : "";

    // get title
    final String articleTitle = ugcArticleData.title;

    // image
    final ImageView imageView = binding.getRoot().findViewById(R.id.image);
    // The placeholder is fitted inside the view first, and only a real thumbnail switches to
    // centre-crop below.
    imageView.setImageResource(R.drawable.ic_ugc_image);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    // remove fancy loading indicator
    final LoadingIndicator loadingIndicator = binding.getRoot().findViewById(R.id.progress);
    // The layout may lack a progress view, so the indicator is cleared only when it exists.
    if (loadingIndicator != null)
    {
      loadingIndicator.stopAndClear();
    }

    ImageUtils.loadImage(imageView, mediaUri);
    if (mediaUri != null)
    {
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    // headline
    ((TextView) binding.getRoot().findViewById(R.id.headline)).setText(articleTitle);

    // location
    ((TextView) binding.getRoot().findViewById(R.id.locationinfo)).setText(locationName);

    // card
    final MaterialCardView card = binding.getRoot().findViewById(R.id.teasercard);
    card.setForeground(BackgroundCompat.getSelectorDrawable(getContext()));
    // A tap anywhere on the card opens the preview, and the selector foreground gives the card
    // touch feedback.
    card.setOnClickListener(v -> showArticlePreview());
  }
}
