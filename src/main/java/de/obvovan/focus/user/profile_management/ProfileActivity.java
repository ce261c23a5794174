/*
 * Hosts the logged-in user's profile: it binds the activity's layout to a ProfileUserViewModel
 * that it registers with the shared UserAccessProvider and asks to refresh. It swaps the parts of
 * the profile in one container, which child fragments reach through showFragment. Tapping the
 * profile image opens a system picker, and a picked image opens the crop fragment. While the crop
 * is shown, both back and up ask for confirmation before discarding it.
 */
package de.obvovan.focus.user.profile_management;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.ActivityProfileBinding;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.profile_management.private_profile.ProfilePrivateFragment;
import de.obvovan.focus.user.user_tasks.FetchUserIfOutdatedTask;
import de.obvovan.focus.util.RequestCodeGenerator;

/**
 * The logged-in user's profile: name and image in the collapsing bar, below it the private profile,
 * the public profile, the user's comments or the crop of a new profile image.
 */
public class ProfileActivity extends BaseNavDrawerActivity {

	/**
	 * Drawn once when the class is loaded; onActivityResult matches the picker's answer against
	 * it.
	 */
	private static final int REQUEST_CODE_PICK_PROFILE_IMAGE = RequestCodeGenerator.generateNextRequestCode();

	private ActivityProfileBinding binding;
	private final ProfileUserViewModel userViewModel = new ProfileUserViewModel();
	private final ProfileRemoteConfig remoteConfig = new ProfileRemoteConfig();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bind attaches to the view that is already in the content frame instead of inflating a
		// new one, so the content must be set by the time super.onCreate returns.
		binding = DataBindingUtil.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		// getSupportActionBar only returns the toolbar once setSupportActionBar has run on the
		// line above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setNavigationDrawerSwipeGestureEnabled(false);
		disableHamburgerAndEnableUpNavigation();

		// The view model is registered with the provider before the fetch task starts, and the
		// binding shows whatever that view model holds.
		UserAccessProvider.getInstance().registerUserViewModelForUpdates(userViewModel);
		UserAccessProvider.getInstance().startUserViewModelTask(new FetchUserIfOutdatedTask());
		binding.setUserViewModel(userViewModel);
		binding.profileImage.setOnClickListener(view -> pickProfileImage());

		// After recreation the fragment manager has restored the shown part.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.profile_fragment_container, new ProfilePrivateFragment())
					.commit();
		}
	}

	/**
	 * Shows the fragment in place of the current part; back returns to it.
	 */
	public void showFragment(Fragment fragment) {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.profile_fragment_container, fragment)
				.addToBackStack(null)
				.commit();
	}

	private void pickProfileImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		try {
			startActivityForResult(intent, REQUEST_CODE_PICK_PROFILE_IMAGE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, remoteConfig.getUnableToChangeProfileImage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result for another request code is ignored without a message.
		if (requestCode == REQUEST_CODE_PICK_PROFILE_IMAGE && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getData() != null) {
				// Goes through showFragment so that the crop is on the back stack, which the
				// snackbar action and the crop's own completion pop again.
				showFragment(ProfileImageCropFragment.build(data.getData()));
			} else {
				Toast.makeText(this, remoteConfig.getUnableToChangeProfileImage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected boolean navigateUp() {
		// Up takes the same path as back, including the confirmation during a crop.
		onBackPressed();
		return true;
	}

	/**
	 * Leaving the crop of a new image asks first; the snackbar's action discards it.
	 */
	@Override
	public void onBackPressed() {
		// Each back press during a crop shows a new indefinite snackbar; the crop stays until its
		// action is tapped.
		if (getSupportFragmentManager().findFragmentById(R.id.profile_fragment_container) instanceof ProfileImageCropFragment) {
			Snackbar.make(binding.profileFragmentContainer,
					remoteConfig.getProfileImageCropConfirmDiscard(), Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.snackbar_confirm, view -> getSupportFragmentManager().popBackStack())
					.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_profile;
	}

	@Override
	public CharSequence getActionBarTitle() {
		// Uses the activity's own title as the action bar text.
		return getTitle();
	}
}
