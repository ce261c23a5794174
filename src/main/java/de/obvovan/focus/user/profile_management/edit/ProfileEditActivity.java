/*
 * Hosts ProfileEditFragment in a navigation drawer screen, with drawer swiping off and up
 * navigation in place of the hamburger. A new fragment is added only on first creation; after
 * recreation the one restored by the fragment manager is looked up. Both up and back ask the
 * fragment whether its data changed. If it did, they show a discard confirmation instead of
 * leaving.
 */
package de.obvovan.focus.user.profile_management.edit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.R;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.user.profile_management.ProfileRemoteConfig;

public class ProfileEditActivity extends BaseNavDrawerActivity {

	private ProfileEditFragment fragment;
	private ProfileRemoteConfig remoteConfig = new ProfileRemoteConfig();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationDrawerSwipeGestureEnabled(false);
		disableHamburgerAndEnableUpNavigation();

		if (savedInstanceState == null) {
			fragment = (ProfileEditFragment) Fragment.instantiate(this, ProfileEditFragment.class.getName());
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.profile_container, fragment)
					.commit();
		} else {
			// The field does not survive recreation, so it must be re-fetched here or the change
			// checks below would be skipped.
			fragment = (ProfileEditFragment) getSupportFragmentManager().findFragmentById(R.id.profile_container);
		}
	}

	@Override
	protected boolean navigateUp() {
		// Becomes true only when the confirmation is shown; otherwise false is returned and the
		// fragment is not consulted further.
		boolean preventEventPassthrough = false;

		if (fragment != null) {
			if (fragment.hasDataBeenChanged()) {
				preventEventPassthrough = true;
				showConfirmFinishSnackBar();
			}
		}
		return preventEventPassthrough;
	}

	@Override
	public void onBackPressed() {
		if (fragment != null && fragment.hasDataBeenChanged()) {
			showConfirmFinishSnackBar();
		} else {
			super.onBackPressed();
		}
	}

	private void showConfirmFinishSnackBar() {
		// The message comes from remote config. LENGTH_INDEFINITE keeps the bar visible until its
		// action finishes the activity or it is dismissed.
		Snackbar.make(findViewById(R.id.content_container),
				remoteConfig.getProfileEditConfirmDiscard(), Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.snackbar_confirm, view -> finish())
				.show();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_profile_edit;
	}

	@Override
	public CharSequence getActionBarTitle() {
		return getTitle();
	}

	@Override
	protected int getMenuResId() {
		return R.menu.menu_profile_edit;
	}
}
