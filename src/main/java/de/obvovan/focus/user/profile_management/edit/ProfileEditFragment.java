/*
 * Edits the signed-in user's profile through a data-bound layout. userViewModelCopy is registered
 * with UserAccessProvider and holds the unedited data, while userViewModel is bound to the layout
 * and edited. Their equality decides whether anything changed. Saving checks four input layouts
 * for shown errors, adds an http prefix to the website URL and starts a PostUserTask. Success
 * finishes the activity, and failure offers a retry. The edited model survives recreation through
 * the instance state bundle.
 */
package de.obvovan.focus.user.profile_management.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentProfileEditBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.profile_management.ProfileRemoteConfig;
import de.obvovan.focus.user.request.PostUserByIdRequest;
import de.obvovan.focus.user.user_tasks.BaseUserViewModelAsyncTask;
import de.obvovan.focus.user.user_tasks.PostUserTask;
import de.obvovan.focus.util.AsyncCompletionCallback;
import de.obvovan.focus.util.net.GsonRequest;

@SuppressWarnings("unused")
public class ProfileEditFragment extends BaseScreenViewFragment {

	private static final String INSTANCE_STATE_KEY_USER_VIEW_MODEL = "INSTANCE_STATE_KEY_USER_VIEW_MODEL";

	@SuppressWarnings("FieldCanBeLocal")
	private BaseUserViewModelAsyncTask updateUserTask;

	private FragmentProfileEditBinding viewDataBinding;
	private ProfileEditUserViewModel userViewModel;

	/**
	 * Registered for user updates; holds the unedited user data to compare against
	 */
	private ProfileEditUserViewModel userViewModelCopy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		// A fresh reference model is built on every view creation. The edited model below is
		// copied from whatever it holds at that moment.
		userViewModelCopy = new ProfileEditUserViewModel();
		UserAccessProvider.getInstance().registerUserViewModelForUpdates(userViewModelCopy);

		if (savedInstanceState == null) {

			// Note: We want to instantiate our own userViewModel here, so the user
			//       can discard all changes by simply leaving the view (even after
			//       an orientation change)
			userViewModel = new ProfileEditUserViewModel(userViewModelCopy);

		} else {
			// After recreation the edits come from the bundle while the reference is rebuilt, so
			// discard detection still compares against unedited data.
			userViewModel = savedInstanceState.getParcelable(INSTANCE_STATE_KEY_USER_VIEW_MODEL);
		}

		viewDataBinding =
				DataBindingUtil.inflate(inflater, R.layout.fragment_profile_edit, container, false);
		viewDataBinding.setUserViewModel(userViewModel);
		viewDataBinding.setRemoteConfig(new ProfileRemoteConfig());
		return viewDataBinding.getRoot();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(INSTANCE_STATE_KEY_USER_VIEW_MODEL, userViewModel);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (updateUserTask != null) {
			// Cancels a save still running when the fragment is destroyed.
			updateUserTask.cancelTask();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean eventHandled = true;
		switch (item.getItemId()) {
			case R.id.profile_action_save_it:
				checkAndSaveProfileData();
				break;
			default:
				eventHandled = false;
				break;
		}
		// Items other than save fall through to the superclass.
		return eventHandled || super.onOptionsItemSelected(item);
	}


	@Override
	protected GsonRequest<?> createRequest() {
		// This screen builds no request of its own; user data comes through UserAccessProvider.
		return null;
	}

	@Override
	protected void setAndBuildOnCreatePageViewTrackingData() {
		getPageViewTrackingData()
				.setProfileData(getClass(), "daten")
				.setIVWData(IvwData.Content.PRODUCT_INFO)
				.build();
	}

	public void appendHttpPrefixToUrlsIfNeeded() {
		String websiteUrl = prefixHttpProtocol(userViewModel.getWebsiteUrl());
		userViewModel.setWebsiteUrl(websiteUrl);
	}

	// ----------------------------------------------------------------------
	// User view model handling
	// ----------------------------------------------------------------------

	public boolean hasDataBeenChanged() {
		// Equality covers all six profile fields, so any edit, including the URL prefix added on
		// save, counts as a change.
		return !userViewModel.equals(userViewModelCopy);
	}

	private void checkAndSaveProfileData() {

		// Check, that no input-error is shown
		if (viewDataBinding.profileEditEMailInputLayout.isErrorEnabled() ||
				viewDataBinding.profileEditFacebookInputLayout.isErrorEnabled() ||
				viewDataBinding.profileEditTwitterIntputLayout.isErrorEnabled() ||
				viewDataBinding.profileEditWebSiteInputLayout.isErrorEnabled()) {

			Toast toast = Toast.makeText(getContext(),
					R.string.profile_error_invalid_values,
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		saveProfileData();
	}

	private void saveProfileData() {
		if (updateUserTask == null) {

			// This runs before the request body is built, so the prefixed URL is what gets sent.
			appendHttpPrefixToUrlsIfNeeded();

			PostUserByIdRequest.RequestBody requestBody =
					PostUserByIdRequest.createRequestBody(userViewModel);

			updateUserTask = new PostUserTask(requestBody);
			updateUserTask.setCompletionCallback(new AsyncCompletionCallback() {

				@Override
				public void onComplete(boolean success) {
					if (success) {
						getActivity().finish();
					} else {
						showErrorCouldNotSaveSnackBar();
					}
					updateUserTask = null;
				}
			});
			UserAccessProvider.getInstance().startUserViewModelTask(updateUserTask);
		}
	}

	private String prefixHttpProtocol(String url) {
		if (url == null) {
			return null;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return "http://" + url;
		} else {
			return url;
		}
	}

	// ----------------------------------------------------------------------
	// Error handling
	// ----------------------------------------------------------------------

	private void showErrorCouldNotSaveSnackBar() {
		// When the fragment is no longer attached, there is no activity to show the snackbar in,
		// so nothing is shown.
		if (isAdded()) {
			Snackbar.make(getActivity().findViewById(R.id.content_container),
					"Ihre Daten konnten leider nicht gespeichert werden!",
					Snackbar.LENGTH_LONG)
					.setAction("Erneut versuchen", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// A retry calls saveProfileData directly, without repeating the input
							// error check.
							saveProfileData();
						}
					})
					.show();
		}
	}
}
