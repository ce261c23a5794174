/*
 * Shown in place of the author form while no user data is available, and lets the user register or
 * log in through a chosen provider. A successful login starts a task that refreshes the user. Next
 * navigation asks the enclosing summary fragment to show the author form.
 */
package de.obvovan.focus.regio.ugc.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcSummaryLoginBinding;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcMainActivity;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.register_login.ManageRegisterLoginFragment;
import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.user.user_tasks.FetchUserIfOutdatedTask;
import de.obvovan.focus.view.NavigationBarView;

public class UgcSummaryLoginFragment extends Fragment implements ManageRegisterLoginFragment.OnRegisterLoginListener, NavigationBarView.OnNavigateNextListener
{
  private UgcMainActivity activity;


  public UgcSummaryLoginFragment()
  {
  }


  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // Any host other than UgcMainActivity makes this cast throw.
    activity = (UgcMainActivity) context;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    final FragmentUgcSummaryLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_summary_login, container, false);
    binding.setConfiguration(new UgcConfiguration());
    binding.setHandler(this);

    // Passes null for both listener and label, so this fragment installs no next-button handler of
    // its own.
    activity.setNextButtonHandling(null, null);

    return binding.getRoot();
  }


  @Override
  public void onNavigateNext()
  {
    // Acts only when the replaceable container currently holds the summary screen.
    final Fragment fragment = getFragmentManager().findFragmentById(R.id.ugc_main_replaceable_view);
    if (fragment instanceof UgcSummaryMainFragment)
    {
      ((UgcSummaryMainFragment) fragment).showAuthorFragmentIfNeeded();
    }
  }


  @Override
  public void onRegisterLoginSuccess()
  {
    // The summary screen watches the user view model registered with UserAccessProvider and
    // switches to the author form once user data arrives.
    UserAccessProvider.getInstance().startUserViewModelTask(new FetchUserIfOutdatedTask());
  }


  @Override
  public void onRegisterLoginFailure()
  {
  }


  /**
   * Passes this fragment as the listener, so the outcome returns through onRegisterLoginSuccess or
   * onRegisterLoginFailure.
   */
  public void logIn(ProviderType providerType)
  {
    ManageRegisterLoginFragment.registerOrLogin(this, providerType);
  }
}
