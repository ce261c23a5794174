/*
 * Collects the author's first name, last name and email for a user-written article, checks them,
 * and hands the finished article to the upload service. When the view is created, the fragment
 * takes the article data from the host activity, registers its user view model for updates and
 * binds it to the layout. It also registers itself as the activity's next-button listener, so that
 * tapping the button runs the send path. Sending first reads the error texts shown on the three
 * input layouts, then copies credentials and author fields into the article data and submits it. A
 * success swaps to the offboarding screen, and a refusal shows a dialog.
 */
package de.obvovan.focus.regio.ugc.summary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcSummaryAuthorBinding;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcFlowable;
import de.obvovan.focus.regio.ugc.UgcMainActivity;
import de.obvovan.focus.regio.ugc.UgcOffboardingFragment;
import de.obvovan.focus.regio.ugc.service.UgcArticleUploadService;
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.util.ClickableUrlSpanBuilder;
import de.obvovan.focus.util.FragmentUtils;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.view.NavigationBarView;

public class UgcSummaryAuthorFragment extends Fragment implements NavigationBarView.OnNavigateNextListener, ClickableUrlSpanBuilder.OnClickUrlListener, UgcFlowable
{
  private FragmentUgcSummaryAuthorBinding binding;
  private UgcMainActivity activity;
  /**
   * Supplies the send-button label and is bound into the layout.
   */
  private final UgcConfiguration configuration = new UgcConfiguration();
  private final UgcSummaryAuthorUserViewModel userViewModel = new UgcSummaryAuthorUserViewModel();
  /**
   * Taken from the host activity in onCreateView, and written by extendArticleData on every pause
   * and send.
   */
  private UgcArticleData articleData;


  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The host must be a UgcMainActivity, because any other host makes this cast throw
    // ClassCastException.
    activity = (UgcMainActivity) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    articleData = activity.getUgcArticleData();

    UserAccessProvider.getInstance().registerUserViewModelForUpdates(userViewModel);

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_summary_author, container, false);
    binding.setConfiguration(configuration);
    binding.setUserViewModel(userViewModel);

    binding.setHandler(this);

    // With this listener in place, a tap on the activity's next button reaches onNavigateNext and
    // then onClickSend.
    activity.setNextButtonHandling(this, configuration.getSendButtonText());

    return binding.getRoot();
  }


  @Override
  public void onPause()
  {
    super.onPause();
    // Copying on every pause keeps typed author details in the article data even when the user
    // leaves without sending.
    extendArticleData();
  }


  @Override
  public void onNavigateNext()
  {
    onClickSend();
  }


  @Override
  public void onClickUrlListener(String url)
  {
    // A link in the form leads back to the summary screen, which pops the back stack, when the
    // replaceable container holds that screen.
    final Fragment fragment = getFragmentManager().findFragmentById(R.id.ugc_main_replaceable_view);
    if (fragment instanceof UgcSummaryMainFragment)
    {
      ((UgcSummaryMainFragment) fragment).onNavigateBack();
    }
  }


  private void onClickSend()
  {
    final String error = determineError();
    if (StringUtils.isFilled(error))
    {
      Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }
    else
    {
      setUserProperty();
      extendArticleData();
      sendArticleData();
    }
  }


  /**
   * Overwrites all four fields on each call, and takes the credentials from whatever auth headers
   * the user holder has at that moment.
   */
  private void extendArticleData()
  {
    articleData.setCredentials(UserAccessProvider.getInstance().getUserAuthHolder().getAuthTokenHeaderMap());
    articleData.firstname = userViewModel.getFirstName();
    articleData.lastname = userViewModel.getLastName();
    articleData.email = userViewModel.getEmail();
  }


  /**
   * Returns the first error in the order first name, last name, email. For example, if only the
   * email field shows an error, that message is returned, and if no field shows one, the result is
   * null.
   */
  private String determineError()
  {
    CharSequence error = binding.firstnameInputLayout.getError();
    if (error == null)
    {
      error = binding.lastnameInputLayout.getError();
    }
    if (error == null)
    {
      error = binding.emailInputLayout.getError();
    }

    return error != null ? error.toString() : null;
  }


  private void sendArticleData()
  {
    Utils.closeKeyboard(activity);

    // A true result ends the flow by clearing the article data and the back stack before the
    // offboarding screen is shown.
    if (UgcArticleUploadService.sendArticle(activity, articleData))
    {
      activity.clearUgcArticleData();
      FragmentUtils.clearBackStack(getFragmentManager(), true);
      activity.showFragment(UgcOffboardingFragment.class, false);
    }
    else
    {
      // A false result leaves the article data and this screen untouched and only shows the
      // in-flight message.
      new UgcSummaryAuthorFragment.UploadInFlightAlertDialogFragment()
          .init(new UgcConfiguration().getUploadInFlightAlertMessage())
          .show(getFragmentManager(), "uploadInFlight");
    }
  }


  private void setUserProperty()
  {
    // The property is written once, and later sends skip it.
    if (!UserPropertiesManager.isPropertySet("writes_articles"))
    {
      UserPropertiesManager.setPropertyLocalAndInFirebaseAnalytics("writes_articles", "true");
    }
  }


  /**
   * Keeps its message in the arguments bundle, which the framework restores with the fragment, so
   * init must be called before show or getArguments is null.
   */
  public static class UploadInFlightAlertDialogFragment extends AppCompatDialogFragment
  {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
      return new MaterialAlertDialogBuilder(getActivity())
          .setMessage(getArguments().getCharSequence("message"))
          .create();
    }


    public UgcSummaryAuthorFragment.UploadInFlightAlertDialogFragment init(CharSequence message)
    {
      final Bundle args = new Bundle();
      args.putCharSequence("message", message);
      setArguments(args);

      return this;
    }
  }
}
