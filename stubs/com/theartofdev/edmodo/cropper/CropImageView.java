/* Stand-in for the Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served):
 * an image view with a crop rectangle in bitmap pixels that saves the cropped part as JPEG. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.OutputStream;

/**
 * Keeps the crop rectangle in bitmap pixels and crops the bitmap it was handed, with no rotation.
 * The library lets the user drag its crop window, but here the overlay is a plain child that is
 * only shown or hidden. The rectangle therefore changes only through setImageBitmap, with its
 * fixed-ratio square, and setCropRect.
 */
public class CropImageView extends FrameLayout {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public enum ScaleType {
        FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE
    }

    private final ImageView imageView;
    private final CropOverlayView overlayView;
    private Bitmap bitmap;
    private Rect cropRect;
    private boolean fixedAspectRatio;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = new CropOverlayView(context);
        overlayView.setId(context.getResources().getIdentifier("CropOverlayView", "id", context.getPackageName()));
        overlayView.setVisibility(GONE);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * A new image is cropped whole until a rectangle is set.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        cropRect = bitmap != null ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : null;
        if (fixedAspectRatio && cropRect != null) {
            // 1:1: the largest centred square
            int side = Math.min(cropRect.width(), cropRect.height());
            cropRect.inset((cropRect.width() - side) / 2, (cropRect.height() - side) / 2);
            cropRect.right = cropRect.left + side;
            cropRect.bottom = cropRect.top + side;
        }
    }

    /**
     * With a fixed ratio (1:1) each new image starts with its largest centred square.
     */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** The stand-in neither zooms, nor shows a progress bar, nor draws the shape (the rectangle is saved). */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setShowProgressBar(boolean showProgressBar) {
    }

    public void setCropShape(CropShape cropShape) {
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public Rect getCropRect() {
        return cropRect != null ? new Rect(cropRect) : null;
    }

    /**
     * The rectangle is kept inside the image.
     */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        Rect clipped = new Rect(rect);
        if (clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            cropRect = clipped;
        }
    }

    public void setShowCropOverlay(boolean show) {
        overlayView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Writes the cropped part as JPEG to the uri off the main thread; the listener hears of it on
     * the main thread.
     */
    public void saveCroppedImageAsync(Uri saveUri) {
        final Bitmap source = bitmap;
        final Rect rect = getCropRect();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            CropResult result;
            try {
                if (source == null || rect == null) {
                    throw new IllegalStateException("No image to crop");
                }
                Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        throw new IllegalStateException("Unable to write " + saveUri);
                    }
                }
                result = new CropResult(saveUri, null);
            } catch (Exception e) {
                result = new CropResult(null, e);
            }
            final CropResult finalResult = result;
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, finalResult);
                }
            });
        }).start();
    }
}
