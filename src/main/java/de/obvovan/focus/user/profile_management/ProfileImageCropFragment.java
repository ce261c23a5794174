/*
 * Crops a picked image and uploads the result. build puts the image URI into the arguments,
 * onCreateView decodes it into the crop view, and the save menu item crops asynchronously into a
 * fixed cache file. onCropImageComplete decodes that file and hands the bitmap to
 * PostUserProfileImageTask, started through UserAccessProvider. The task's callback pops back to
 * the profile. cropping and uploadTask block a second save while one is running, and onDestroy
 * cancels an upload that has not finished.
 */
package de.obvovan.focus.user.profile_management;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.theartofdev.edmodo.cropper.CropImageView;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentProfileImageCropBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.user_tasks.PostUserProfileImageTask;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.GsonRequest;

import java.io.File;
import java.io.InputStream;

/**
 * Crops a picked image to the round profile image and uploads it; the profile shows it once the
 * upload has answered.
 */
public class ProfileImageCropFragment extends BaseScreenViewFragment implements CropImageView.OnCropImageCompleteListener {

	/**
	 * build and onCreateView must use the same key.
	 */
	private static final String ARGUMENT_SOURCE_IMAGE_URI = "sourceImageUri";

	private FragmentProfileImageCropBinding binding;
	private final ProfileRemoteConfig remoteConfig = new ProfileRemoteConfig();
	private PostUserProfileImageTask uploadTask;
	private boolean cropping;

	/**
	 * The URI is passed in the arguments, which the fragment manager keeps when it recreates the
	 * fragment.
	 */
	public static ProfileImageCropFragment build(Uri sourceImageUri) {
		ProfileImageCropFragment fragment = new ProfileImageCropFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable(ARGUMENT_SOURCE_IMAGE_URI, sourceImageUri);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The options menu adds the save item handled in onOptionsItemSelected.
		setHasOptionsMenu(true);
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_image_crop, container, false);
		// The bindings set the crop mode (round, 1:1) on their first pass.
		binding.executePendingBindings();

		Uri uri = getArguments().getParcelable(ARGUMENT_SOURCE_IMAGE_URI);
		Bitmap bitmap = null;
		// try-with-resources closes the stream. If the image cannot be opened or decoded, bitmap
		// stays null.
		try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.e(Utils.getLogTag(this, "onCreateView"), "Unable to read image " + uri, e);
		}
		// Without a bitmap only the toast appears, and the crop view is left without an image.
		if (bitmap != null) {
			binding.regioProfileCropImage.setImageBitmap(bitmap);
			binding.regioProfileCropImage.setShowCropOverlay(true);
		} else {
			Toast.makeText(getContext(), remoteConfig.getUnableToChangeProfileImage(), Toast.LENGTH_LONG).show();
		}
		return binding.getRoot();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_profile_edit, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.profile_action_save_it) {
			// One crop and upload at a time.
			if (uploadTask == null && !cropping) {
				// The flag is set before the asynchronous crop starts and is cleared first thing
				// in onCropImageComplete.
				cropping = true;
				binding.progressBarContainer.setVisibility(View.VISIBLE);
				binding.regioProfileCropImage.setOnCropImageCompleteListener(this);
				// Each crop writes to the same cache file and overwrites the one before it.
				binding.regioProfileCropImage.saveCroppedImageAsync(Uri.fromFile(getCroppedImageFile()));
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
		cropping = false;
		// A crop error and a file that cannot be decoded both end up in the failure branch.
		Bitmap cropped = result.getError() == null ? BitmapFactory.decodeFile(getCroppedImageFile().getPath()) : null;
		if (cropped == null) {
			Log.e(Utils.getLogTag(this, "onCropImageComplete"), "Unable to crop image", result.getError());
			binding.progressBarContainer.setVisibility(View.GONE);
			Toast.makeText(getContext(), remoteConfig.getUnableToCropImage(), Toast.LENGTH_LONG).show();
			return;
		}

		// uploadTask stays non-null until the completion callback, which blocks further saves for
		// that long.
		uploadTask = new PostUserProfileImageTask(cropped);
		uploadTask.setCompletionCallback(success -> {
			uploadTask = null;
			if (!success) {
				Toast.makeText(getContext(), remoteConfig.getUnableToUploadProfileImage(), Toast.LENGTH_LONG).show();
			}
			// Back to the profile, which shows the new image through the user view model.
			if (isAdded()) {
				// Pops back whether or not the upload succeeded; isAdded skips this once the
				// fragment has left its activity.
				getParentFragmentManager().popBackStack();
			}
		});
		UserAccessProvider.getInstance().startUserViewModelTask(uploadTask);
	}

	private File getCroppedImageFile() {
		// Both the crop and the decode use this path, so they always refer to the same file.
		return new File(getContext().getCacheDir(), "profile_image_crop.jpg");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a pending upload when the fragment is destroyed, for example after the discard in
		// the snackbar.
		if (uploadTask != null) {
			uploadTask.cancelTask();
		}
	}

	@Override
	protected GsonRequest<?> createRequest() {
		// Gives the base class no request to run.
		return null;
	}

	@Override
	protected void setAndBuildOnCreatePageViewTrackingData() {
		// Records the page view for the crop screen.
		getPageViewTrackingData()
				.setProfileData(getClass(), "profilbild")
				.setIVWData(IvwData.Content.PRODUCT_INFO)
				.build();
	}
}
