/*
 * A bottom sheet offers media for a user comment from a preview strip, a document picker, the
 * photo camera or the video camera. Every source ends in onMediaUriSelected or
 * onMediaUrisSelected, which check counts against the host activity's media list and
 * UgcConfiguration limits, hand accepted URIs to the target fragment and dismiss. It must be
 * opened through loadMedia so a target fragment exists, and the host must be a UgcMainActivity.
 * captureUri links a camera launch to its result and is saved across recreation.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.obvovan.focus.databinding.FragmentUgcAddMediaBottomDialogBinding;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcMainActivity;
import de.obvovan.focus.regio.ugc.add_media.media_preview.UgcMediaPreviewStripFragment;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils;
import de.obvovan.focus.util.RequestCodeGenerator;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.permission.UriPermissionHandler;
import de.obvovan.focus.view.BottomSheetToggler;

import java.io.File;

/**
 * UGC comments: Dialog to handle choice of adding media to the comment
 */

public class UgcAddMediaBottomDialogFragmentMediaPreviewStrip extends BottomSheetDialogFragment
        implements UgcMediaPreviewStripFragment.OnClickMediaPreviewStripListener {

    /**
     * Sent as EXTRA_MIME_TYPES with ACTION_OPEN_DOCUMENT from API 19 on; the older picker offers
     * images only.
     */
    private static final String[] ALLOWED_CONTENT_TYPES = {
            "image/*",
            "video/mp4",
            "video/quicktime"
    };

    private static final String FRAGMENT_TAG = Utils.getFragmentTagString(UgcAddMediaBottomDialogFragmentMediaPreviewStrip.class);
    private UgcMainActivity activity;

    /**
     * The type bound makes the caller implement OnMediaUriLoadedListener; it becomes the target
     * fragment that callbackFragment reports to.
     */
    static <T extends Fragment & OnMediaUriLoadedListener> void loadMedia(T fragment) {
        UgcAddMediaBottomDialogFragmentMediaPreviewStrip dialog = new UgcAddMediaBottomDialogFragmentMediaPreviewStrip();
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getFragmentManager(), FRAGMENT_TAG);
    }

    /**
     * Content URI of the cache file the camera writes into; set before the camera starts and read
     * in onActivityResult, so it is saved in onSaveInstanceState in case this fragment is
     * recreated meanwhile.
     */
    private Uri captureUri;
    /**
     * Two distinct codes let onActivityResult tell gallery results from camera results; photo and
     * video capture share the camera code.
     */
    private static final int REQUEST_CODE_ADD_FROM_GALLERY = RequestCodeGenerator.generateNextRequestCode();
    private static final int REQUEST_CODE_ADD_FROM_CAMERA = RequestCodeGenerator.generateNextRequestCode();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is another activity; the activity supplies the current media
        // list for all count checks.
        activity = (UgcMainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        FragmentUgcAddMediaBottomDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_add_media_bottom_dialog, container, false);
        UgcConfiguration configuration = new UgcConfiguration();
        binding.setConfiguration(configuration);
        binding.setFragment(this);

        // Restores the pending capture URI after recreation.
        captureUri = savedInstanceState != null ? savedInstanceState.getParcelable("CAPTURE_URI_KEY") : null;

        // After recreation the child fragment manager may already hold the strip, so a new one is
        // added only when none is found.
        Fragment pictureStripFragment = getChildFragmentManager().findFragmentById(R.id.gallery_preview_fragment_container);
        if (pictureStripFragment == null) {
            UgcMediaPreviewStripFragment.showGalleryPreviewImages(this, R.id.gallery_preview_fragment_container);
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expands the sheet on every start instead of leaving it partly collapsed.
        BottomSheetToggler bottomSheet = new BottomSheetToggler(getDialog().findViewById(R.id.design_bottom_sheet));
        bottomSheet.expandBottomSheetView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CAPTURE_URI_KEY", captureUri);
    }

    @Override
    public void onClickMediaPreviewStrip(Uri mediaPreviewUri) {
        onMediaUriSelected(mediaPreviewUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Cancelled or failed results skip selection but still reach the permission revoke below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_FROM_CAMERA) {
                // The camera writes to captureUri, so the result intent's data is not used here.
                onMediaUriSelected(captureUri);
            } else if (requestCode == REQUEST_CODE_ADD_FROM_GALLERY) {
                // A multiple selection arrives as ClipData; a single pick arrives as the intent's
                // data URI.
                if ((android.os.Build.VERSION.SDK_INT >= 18) && (result.getClipData() != null)) {
                    onMediaUrisSelected(result.getClipData());
                } else {
                    onMediaUriSelected(result.getData());
                }
            }
        }
        // Runs after every result, including cancellation, undoing the grant made when the camera
        // was launched.
        new UriPermissionHandler(getContext()).revokeUriReadAndWritePermission(captureUri);
    }

    public void onClickAddFromGallery() {

        Intent selectFromGalleryIntent;

        if (android.os.Build.VERSION.SDK_INT >= 19) {
            selectFromGalleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, ALLOWED_CONTENT_TYPES);
        } else {
            selectFromGalleryIntent = new Intent(Intent.ACTION_PICK)
                    .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }

        if (android.os.Build.VERSION.SDK_INT >= 18) {
            // Multiple selection exists from API 18 on, so the toast telling how many items may
            // still be added is shown only then.
            selectFromGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            showAddMediaCountToast();
        }

        try {
            String chooserTitle = new UgcConfiguration().getAddContentChoiceGallery();
            startActivityForResult(Intent.createChooser(selectFromGalleryIntent, chooserTitle), REQUEST_CODE_ADD_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            Log.e(Utils.getLogTag(this, "Cannot add media from gallery"), "addFromGallery", e);
            showUnknownError();
        }
    }

    public void onClickAddFromCamera() {
        // Photo capture checks only the total item count; video capture below also checks the
        // video count.
        UgcMediaCountValidator mediaCountValidator = new UgcMediaCountValidator(activity);
        if (mediaCountValidator.isMaxItemCountReached()) {
            mediaCountValidator.showMaxItemCountReachedMessage();
            return;
        }

        Intent addFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If the cache file can't be created, nothing is launched and no message is shown.
        File targetFile = UgcMediaUtils.createNewCacheFile(getContext(), ".jpg");

        if (targetFile != null) {
            try {
                // The authority string must match the FileProvider the app declares, otherwise
                // getUriForFile throws.
                captureUri = FileProvider.getUriForFile(getActivity(), getString(R.string.ugc_provider_authority), targetFile);
                // setFlags replaces all flags on the intent with the write grant.
                addFromCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                addFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                new UriPermissionHandler(getContext()).grantUriReadAndWritePermission(addFromCameraIntent, captureUri);

                startActivityForResult(addFromCameraIntent, REQUEST_CODE_ADD_FROM_CAMERA);
            } catch (ActivityNotFoundException e) {
                Log.e(Utils.getLogTag(this, "Cannot add media from camera"), "addFromCamera", e);
                showUnknownError();
            }
        }
    }

    public void onClickAddVideoFromCamera() {
        UgcMediaCountValidator validator = new UgcMediaCountValidator(activity);

        if (validator.isMaxItemCountReached()) {
            validator.showMaxItemCountReachedMessage();
            return;
        } else if (validator.isMaxVideoCountReached()) {
            validator.showMaxVideoCountReachedMessage();
            return;
        }

        Intent addFromCameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File targetFile = UgcMediaUtils.createNewCacheFile(getContext(), ".mp4");

        if (targetFile != null) {
            try {
                captureUri = FileProvider.getUriForFile(getActivity(), getString(R.string.ugc_provider_authority), targetFile);
                addFromCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                addFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                new UriPermissionHandler(getContext()).grantUriReadAndWritePermission(addFromCameraIntent, captureUri);

                startActivityForResult(addFromCameraIntent, REQUEST_CODE_ADD_FROM_CAMERA);
            } catch (ActivityNotFoundException e) {
                Log.e(Utils.getLogTag(this, "Cannot add media from camera"), "addFromCamera", e);
                showUnknownError();
            }
        }
    }

    private void showUnknownError() {
        Toast.makeText(getContext(), R.string.ugc_error_unknown, Toast.LENGTH_LONG).show();
    }

    /**
     * A null URI, such as a result without data, shows the generic error and leaves the dialog
     * open.
     */
    private void onMediaUriSelected(Uri uri) {
        if (uri == null) {
            showUnknownError();
        } else {
            validateMediaMaxCount(uri);
        }
    }

    /**
     * Checks the whole selection at once, all or nothing: e.g. limit 10 with 8 present and 3
     * picked gives 3 > 2, so the too-many message shows and nothing is added.
     */
    private void onMediaUrisSelected(ClipData clipData) {
        int currentItemCount = activity.getMediaInfos().size();
        int totalMaxItemCount = new UgcConfiguration().getMaxItemCount();
        UgcMediaCountValidator validator = new UgcMediaCountValidator(activity);
        int currentVideoCount = validator.getVideoCount();
        // E.g. a video limit of 1 with none present allows 1; picking two videos then shows the
        // message and adds nothing.
        int maxVideoAddCount = new UgcConfiguration().getMaxVideoCount() - currentVideoCount;
        int videosAddedCount = 0;

        if (clipData.getItemCount() > (totalMaxItemCount - currentItemCount)) {
            validator.showTooManyMediaItemsAddedMessage();
            dismiss();
            return;
        }

        for (int i = 0; i < clipData.getItemCount(); ++i) {
            if (UgcMediaUtils.isVideoUri(clipData.getItemAt(i).getUri())) {
                ++videosAddedCount;
            }
        }

        if (videosAddedCount > maxVideoAddCount) {
            validator.showMaxVideoCountReachedMultipleAddingMessage();
        } else {
            // Accepted items go to the target one by one, without the per-item check used for
            // single selections.
            for (int i = 0; i < clipData.getItemCount(); ++i) {
                Uri uri = clipData.getItemAt(i).getUri();
                callbackFragment(uri);
            }
        }
        dismiss();
    }

    /**
     * E.g. limit 10 with 7 present leaves 3 addable; with a video slot free the
     * N-images-or-one-video text shows 3. When nothing is addable, or the counts are negative, no
     * toast appears.
     */
    private void showAddMediaCountToast() {
        UgcConfiguration mediaConfiguration = new UgcConfiguration();
        int maxItemCount = mediaConfiguration.getMaxItemCount();
        int currentTotalMediaCount = activity.getMediaInfos().size();
        int addableMediaCount = maxItemCount - currentTotalMediaCount;
        int currentVideoCount = new UgcMediaCountValidator(activity).getVideoCount();
        int maxVideoCount = mediaConfiguration.getMaxVideoCount();
        int addableVideoCount = maxVideoCount - currentVideoCount;
        String addCountString = "";

        if ((addableMediaCount > 1) && (addableVideoCount > 0)) {
            // show text: add N images or 1 video
            addCountString = String.format(mediaConfiguration.getAddMediaNImagesOrOneVideo(), addableMediaCount);
        } else if ((addableMediaCount > 1) && (addableVideoCount == 0)) {
            // show text: add N images
            addCountString = String.format(mediaConfiguration.getAddMediaNImages(), addableMediaCount);
        } else if ((addableMediaCount == 1) && (addableVideoCount > 0)) {
            // show text: add 1 image or 1 video
            addCountString = mediaConfiguration.getAddMediaOneImageOrVideo();
        } else if ((addableMediaCount == 1) && (addableVideoCount == 0)) {
            // show text: add 1 image
            addCountString = mediaConfiguration.getAddMediaOneImage();
        }

        if (!addCountString.isEmpty()) {
            Toast.makeText(getContext(), addCountString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The validator decides using the current media list; the dialog closes whether the URI was
     * accepted or not.
     */
    private void validateMediaMaxCount(Uri uri) {
        UgcMediaCountValidator validator = new UgcMediaCountValidator(activity);
        UgcMediaCountValidator.ValidationResult validationResult = validator.validateMediaCount(uri);

        if (validationResult.isValidMediaUri()) {
            callbackFragment(uri);
        } else {
            validationResult.showErrorMessage();
        }
        dismiss();
    }

    /**
     * If the target is missing or not a listener, the URI is dropped without a message.
     */
    private void callbackFragment(Uri uri) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof OnMediaUriLoadedListener) {
            ((OnMediaUriLoadedListener) targetFragment).onMediaUriLoaded(uri);
        }
    }

    /**
     * Implemented by the fragment that opened the dialog; called once for each accepted URI.
     */
    interface OnMediaUriLoadedListener {
        void onMediaUriLoaded(Uri uri);
    }
}
