/*
 * Shows the user's own side of the profile. It registers its own ProfileUserViewModel with the
 * shared UserAccessProvider and gives both the view model and itself to the layout binding, which
 * calls the click methods. Comments and the public profile open inside the hosting ProfileActivity
 * through showFragment, so back returns here. Editing the profile opens a separate activity.
 */
package de.obvovan.focus.user.profile_management.private_profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.obvovan.focus.comment.CommentOverviewFragment;
import de.obvovan.focus.databinding.FragmentProfilePrivateBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.profile_management.ProfileActivity;
import de.obvovan.focus.user.profile_management.ProfileUserViewModel;
import de.obvovan.focus.user.profile_management.edit.ProfileEditActivity;
import de.obvovan.focus.user.profile_management.public_profile.ProfilePublicFragment;
import de.obvovan.focus.util.net.GsonRequest;

/**
 * The user's own view of the profile: the comment count and the ways to the comments, the profile
 * edit and the public profile.
 */
public class ProfilePrivateFragment extends BaseScreenViewFragment {

	private final ProfileUserViewModel userViewModel = new ProfileUserViewModel();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view model is registered with the provider each time the view is created.
		UserAccessProvider.getInstance().registerUserViewModelForUpdates(userViewModel);
		FragmentProfilePrivateBinding binding = FragmentProfilePrivateBinding.inflate(inflater, container, false);
		binding.setUserViewModel(userViewModel);
		binding.setFragment(this);
		return binding.getRoot();
	}

	/**
	 * The cast holds only while the fragment is hosted by ProfileActivity.
	 */
	public void onClickShowComments() {
		((ProfileActivity) getActivity()).showFragment(new CommentOverviewFragment());
	}

	public void onClickEditProfile() {
		// Opens a separate activity, so the profile stays below it.
		startActivity(new Intent(getContext(), ProfileEditActivity.class));
	}

	public void onClickPublicProfile() {
		((ProfileActivity) getActivity()).showFragment(new ProfilePublicFragment());
	}

	@Override
	protected GsonRequest<?> createRequest() {
		// Gives the base class no request to run.
		return null;
	}

	@Override
	protected void setAndBuildOnCreatePageViewTrackingData() {
		// Records the page view for the private profile.
		getPageViewTrackingData()
				.setProfileData(getClass(), "profil")
				.setIVWData(IvwData.Content.PRODUCT_INFO)
				.build();
	}
}
