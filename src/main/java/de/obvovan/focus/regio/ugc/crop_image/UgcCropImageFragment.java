/*
 * Lets the user adjust a crop rectangle on an image and writes the cropped result to a given URI.
 * After the view's first layout, loadBitmap has Picasso decode the source scaled against the
 * screen size and hands the bitmap to the CropImageView. applyCropRect and initCropMode then set
 * up the overlay from the saved, passed or default rectangle. The save menu item starts an
 * asynchronous crop, whose completion callback measures the written file and reports to the
 * hosting activity through RegioUgcCropImageResultListener. Leaving via up or back asks for
 * confirmation only when nothing was saved and the rectangle differs from the one passed in.
 */
package de.obvovan.focus.regio.ugc.crop_image;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcCropImageBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.profile_management.ProfileRemoteConfig;
import de.obvovan.focus.util.PicassoTargetAdapter;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.GsonRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UgcCropImageFragment extends BaseScreenViewFragment implements CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {

    private FragmentUgcCropImageBinding binding;
    private final ProfileRemoteConfig remoteConfig = new ProfileRemoteConfig();
    private final UgcConfiguration configuration = new UgcConfiguration();
    /**
     * Rectangle to apply to the view. It is set from saved state on recreation and read back from
     * the view after each bitmap load, and it is preferred over the argument rectangle.
     */
    private Rect croppingRect;
    /**
     * Set as soon as save is chosen and never cleared, so later up or back navigation closes
     * without the discard dialog.
     */
    private boolean saved;
    /**
     * Held in a field because Picasso keeps only a weak reference to its Target; a local variable
     * could be collected before the bitmap arrives.
     */
    private Target loadImageTarget;

    /**
     * These argument keys are the ones read by loadBitmap, applyCropRect, cropResizeImage and
     * onCropImageComplete; any of the three values may be null.
     */
    public static UgcCropImageFragment build(Uri sourceImageUri, Uri croppedImageUri, Rect currentCropRect) {
        UgcCropImageFragment fragment = new UgcCropImageFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("sourceImageUri", sourceImageUri);
        arguments.putParcelable("croppedImageUri", croppedImageUri);
        arguments.putParcelable("currentCropRect", currentCropRect);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_crop_image, container, false);

        // A rectangle stored by onSaveInstanceState takes priority over the argument rectangle in
        // applyCropRect.
        if (savedInstanceState != null) {
            croppingRect = savedInstanceState.getParcelable("INSTANCE_STATE_KEY_CROPPING_RECT");
        }

        loadBitmap();

        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    private void loadBitmap() {
        Uri uri = getArguments().getParcelable("sourceImageUri");

        // Without a source URI nothing is loaded and the crop view stays empty.
        if (uri != null) {
            binding.regioUgcCropImage.setOnSetImageUriCompleteListener(this);

            loadImageTarget = new PicassoTargetAdapter() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    binding.regioUgcCropImage.setImageBitmap(bitmap);
                    applyCropRect();
                    initCropMode();
                }
            };

            // Loading waits for the first layout pass and then removes the listener, so the image
            // is requested once per created view.
            binding.regioUgcCropImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.regioUgcCropImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final DisplayMetrics metrics = Utils.getRealDisplayMetrics();
                    int width;
                    int height;
                    // In landscape the metric values are swapped, so width is read from
                    // heightPixels and height from widthPixels.
                    if (Utils.isLandscape()) {
                        //noinspection SuspiciousNameCombination
                        width = metrics.heightPixels;
                        //noinspection SuspiciousNameCombination
                        height = metrics.widthPixels;
                    } else {
                        width = metrics.widthPixels;
                        height = metrics.heightPixels;
                    }

                    int boundingLength = Math.max(width, height);

                    // Copied into effectively final locals so the anonymous Transformation can
                    // capture them.
                    Target target = loadImageTarget;
                    int targetWidth = width;
                    int targetHeight = height;

                    // Picasso first fits the image into a square of the larger screen side without
                    // enlarging it; the transformation then rescales the result against the screen
                    // size.
                    Picasso.get()
                            .load(uri)
                            .resize(boundingLength, boundingLength)
                            .onlyScaleDown()
                            .centerInside()
                            .transform(new Transformation() {
                                @Override
                                public Bitmap transform(Bitmap input) {
                                    final float widthRatio = input.getWidth() / (float) targetWidth;
                                    final float heightRatio = input.getHeight() / (float) targetHeight;
                                    // When either side reaches its target, both sides are divided
                                    // by the smaller ratio, so that side lands on its target and
                                    // the other meets or exceeds its own. For a 1080x1920 screen
                                    // and a 1920x1440 input, the ratios are about 1.78 and 0.75,
                                    // so the result is 2560x1920. Inputs below both targets are
                                    // returned untouched.
                                    if (widthRatio >= 1 || heightRatio >= 1) {
                                        final float ratio = Math.min(widthRatio, heightRatio);
                                        final Bitmap result = Bitmap.createScaledBitmap(
                                                input,
                                                (int) (input.getWidth() / ratio),
                                                (int) (input.getHeight() / ratio),
                                                true);
                                        // createScaledBitmap can return the input itself when the
                                        // size is unchanged, and recycling it then would destroy
                                        // the bitmap being returned.
                                        if (result != input) {
                                            input.recycle();
                                        }
                                        return result;
                                    } else {
                                        return input;
                                    }
                                }

                                @Override
                                public String key() {
                                    // Picasso caches transformed results under this key, so
                                    // including the target size keeps images prepared for
                                    // different screen sizes apart.
                                    return "fitCenter_" + targetWidth + "x" + targetHeight;
                                }
                            })
                            .into(target);
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ugc_crop_image, menu);

        MenuItem saveItem = menu.findItem(R.id.ugc_menu_crop_image_save);

        saveItem.setTitle(new UgcConfiguration().getMenuCropImageSave());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onNavigateUp();
                return true;

            case R.id.ugc_menu_crop_image_save:
                saved = true;
                cropResizeImage();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        Exception error = result.getError();
        Uri croppedImageUri = result.getUri();
        // A failed crop or a missing output URI stops here with a toast, leaving the screen open
        // and no result set.
        if (error != null || croppedImageUri == null) {
            Log.e(Utils.getLogTag(this, "handleCroppedImage"), "Unable to crop image", error);
            Toast.makeText(getContext(), remoteConfig.getUnableToCropImage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Nothing is reported when the host does not implement the listener. The URIs passed on
        // come from the arguments, while the rectangle is read from the view at completion time.
        if (getActivity() instanceof RegioUgcCropImageResultListener) {
            Bundle arguments = getArguments();
            Uri sourceImageUri = arguments.getParcelable("sourceImageUri");
            Uri croppedUri = arguments.getParcelable("croppedImageUri");

            // Stays 0 when the size cannot be determined; a FileNotFoundException is logged, not
            // rethrown.
            long croppedSize = 0;

            try {
                AssetFileDescriptor afd = getContext().getContentResolver().openAssetFileDescriptor(croppedImageUri, "r");
                if (afd != null) {
                    croppedSize = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException e) {
                        Log.e(Utils.getLogTag(this), "Error closing AssetFileDescriptor.", e);
                    }
                }

                // A zero length from the descriptor falls back to the file's length, but only for
                // file-scheme URIs.
                if (croppedSize == 0) {
                    if ("file".equals(croppedImageUri.getScheme())) {
                        croppedSize = new File(croppedImageUri.getPath()).length();
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e(Utils.getLogTag(this), "Cannot find corresponding file.", e);
            }

            ((RegioUgcCropImageResultListener) getActivity()).onImageCropped(sourceImageUri, croppedUri, view.getCropRect(), croppedSize);
        }
    }

    @Override
    protected GsonRequest<?> createRequest() {
        return null;
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Reapplies the stored or argument rectangle once the view reports that an image URI has
        // finished loading.
        applyCropRect();
    }

    public void onNavigateUp() {
        if (!saved) {
            Rect cropRect = binding.regioUgcCropImage.getCropRect();
            // Compares against the argument rectangle. A non-null view rectangle with no argument
            // counts as changed, and a null view rectangle never does.
            boolean rectChanged = cropRect != null && !cropRect.equals(getArguments().get("currentCropRect"));
            if (!rectChanged) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                getActivity().finish();
            } else {
                // Choosing save in the dialog starts the crop, and the activity then closes
                // through onImageCropped on success; dismissing finishes without a result.
                new MaterialAlertDialogBuilder(getContext())
                        .setMessage(configuration.getCroppingNotSavedMessage())
                        .setPositiveButton(
                                configuration.getMenuCropImageSave(),
                                (dialog, which) -> cropResizeImage()
                        )
                        .setNegativeButton(
                                configuration.getDismissCroppingButtonText(),
                                (dialog, which) -> getActivity().finish()
                        )
                        .show();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persists the rectangle currently shown, so a recreated fragment restores the user's
        // adjustment rather than the argument rectangle.
        outState.putParcelable("INSTANCE_STATE_KEY_CROPPING_RECT", binding.regioUgcCropImage.getCropRect());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        getPageViewTrackingData().setUgcData(getClass(), "bild crop").setIVWData(IvwData.Content.PRODUCT_INFO).build();
    }

    private void cropResizeImage() {
        // The completion listener is attached just before saving, so the result of this crop is
        // delivered to onCropImageComplete.
        binding.regioUgcCropImage.setOnCropImageCompleteListener(this);

        Uri croppedImageUri = getArguments().getParcelable("croppedImageUri");
        // Writes to the croppedImageUri argument; completion arrives asynchronously in
        // onCropImageComplete.
        binding.regioUgcCropImage.saveCroppedImageAsync(croppedImageUri);
    }

    private void applyCropRect() {
        // Falls back to the argument rectangle. When both are null, the view keeps its own default
        // rectangle and the overlay setting is left unchanged.
        if (croppingRect == null) {
            croppingRect = getArguments().getParcelable("currentCropRect");
        }

        if (croppingRect != null) {
            binding.regioUgcCropImage.setCropRect(croppingRect);
            binding.regioUgcCropImage.setShowCropOverlay(true);
        }
    }

    private void initCropMode() {
        // Reads back the rectangle the view now holds, so later applyCropRect calls reuse it
        // instead of the argument.
        croppingRect = binding.regioUgcCropImage.getCropRect();
        binding.regioUgcCropImage.setShowCropOverlay(croppingRect != null);
        binding.regioUgcCropImage.setEnabled(true);
        // The overlay child is looked up by the cropper library's view id and enabled separately
        // when present.
        CropOverlayView cropOverlayView = binding.regioUgcCropImage.findViewById(R.id.CropOverlayView);
        if (cropOverlayView != null) {
            cropOverlayView.setEnabled(true);
        }
    }

    /**
     * Implemented by the hosting activity to receive the outcome of a successful crop.
     * croppedImageSize is 0 when the size could not be determined.
     */
    interface RegioUgcCropImageResultListener {

        void onImageCropped(Uri sourceImageUri, Uri photoUri, Rect currentCropRect, long croppedImageSize);
    }
}
