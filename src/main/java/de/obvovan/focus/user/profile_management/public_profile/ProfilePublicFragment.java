/*
 * Shows the profile as others see it. It registers its own ProfileUserViewModel with
 * UserAccessProvider and binds it, together with itself, to the layout. The comments link opens
 * inside the hosting ProfileActivity.
 */
package de.obvovan.focus.user.profile_management.public_profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import de.obvovan.focus.R;
import de.obvovan.focus.comment.CommentOverviewFragment;
import de.obvovan.focus.databinding.FragmentProfilePublicBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.profile_management.ProfileActivity;
import de.obvovan.focus.user.profile_management.ProfileUserViewModel;
import de.obvovan.focus.util.net.GsonRequest;

/**
 * The profile as others see it: comment count, about me and the links to Facebook and Twitter.
 */
public class ProfilePublicFragment extends BaseScreenViewFragment {

	private final ProfileUserViewModel userViewModel = new ProfileUserViewModel();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view model is registered each time the view is created.
		UserAccessProvider.getInstance().registerUserViewModelForUpdates(userViewModel);
		FragmentProfilePublicBinding binding =
				DataBindingUtil.inflate(inflater, R.layout.fragment_profile_public, container, false);
		binding.setUserViewModel(userViewModel);
		binding.setFragment(this);
		return binding.getRoot();
	}

	/**
	 * The cast holds only while the fragment is hosted by ProfileActivity; the comment list goes
	 * on the back stack.
	 */
	public void onClickShowComments() {
		((ProfileActivity) getActivity()).showFragment(new CommentOverviewFragment());
	}

	@Override
	protected GsonRequest<?> createRequest() {
		// Gives the base class no request to run.
		return null;
	}

	@Override
	protected void setAndBuildOnCreatePageViewTrackingData() {
		// Records the page view for the public profile.
		getPageViewTrackingData()
				.setProfileData(getClass(), "oeffentliches profil")
				.setIVWData(IvwData.Content.PRODUCT_INFO)
				.build();
	}
}
