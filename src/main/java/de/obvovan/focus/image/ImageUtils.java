/*
 * Static helpers for images. They load a URL or Uri into an ImageView with Picasso and wrap
 * drawables in transitions that fade in from transparent. They also draw drawables into bitmaps,
 * plain or as a circle, scale bitmaps, and convert bitmaps to and from PNG bytes. The helpers keep
 * no state of their own.
 */
package de.obvovan.focus.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers: loading into views (Picasso), fade-in transitions, conversions and scaling.
 */
public final class ImageUtils {

    private static final int FADE_IN_DURATION_MS = 300;

    private ImageUtils() {
    }

    /**
     * The longer side of the screen in pixels: no image needs to be larger.
     */
    public static int determineMaxImageDimension() {
        // System metrics need no Context; taking the larger side covers portrait and landscape
        // alike, so 1080 x 2340 gives 2340.
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, null);
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        // A null or empty URL skips Picasso and shows the placeholder directly; with no
        // placeholder this clears the view.
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        if (placeholder != null) {
            Picasso.get().load(url).placeholder(placeholder).into(imageView);
        } else {
            Picasso.get().load(url).into(imageView);
        }
    }

    public static void loadImage(ImageView imageView, Uri uri) {
        if (uri == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.get().load(uri).into(imageView);
    }

    /**
     * Fades from transparent to the bitmap; start it with startTransition.
     */
    public static TransitionDrawable createFadeInDrawable(Context context, Bitmap bitmap) {
        return createFadeIn(new BitmapDrawable(context.getResources(), bitmap));
    }

    public static TransitionDrawable createFadeInDrawable(Context context, int drawableResId) {
        return createFadeIn(ContextCompat.getDrawable(context, drawableResId));
    }

    /**
     * Fades from transparent to the drawable; the fade has already started.
     */
    public static TransitionDrawable createStartedFadeInDrawable(Drawable drawable, int durationMs) {
        final TransitionDrawable transition = createFadeIn(drawable);
        transition.startTransition(durationMs);
        return transition;
    }

    private static TransitionDrawable createFadeIn(Drawable drawable) {
        // Layer 0 is transparent and layer 1 is the drawable, so startTransition fades toward the
        // drawable; with cross-fade enabled, the first layer fades out while the second fades in.
        final TransitionDrawable transition = new TransitionDrawable(new Drawable[]{new ColorDrawable(android.graphics.Color.TRANSPARENT), drawable});
        transition.setCrossFadeEnabled(true);
        return transition;
    }

    public static Bitmap convertDrawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap hands back that same bitmap; any other drawable is
        // drawn into a new one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight give -1 for drawables without a size, such as a
        // ColorDrawable, and createBitmap rejects sizes below 1. Raising both to at least 1 turns
        // such a drawable into a 1 x 1 bitmap.
        final int width = Math.max(1, drawable.getIntrinsicWidth());
        final int height = Math.max(1, drawable.getIntrinsicHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The drawable drawn into a square of twice the radius, with that corner radius: a circle.
     */
    public static Drawable convertToRoundedDrawable(Context context, Drawable drawable, int radius) {
        // The bitmap is a square with sides of 2 * radius, so radius 20 gives 40 x 40, and a
        // corner radius of 20 makes it a circle. Radius 0 still yields a 1 x 1 bitmap. The
        // drawable is stretched to the square, so a non-square source comes out distorted.
        final int size = Math.max(1, 2 * radius);
        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        final RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        rounded.setCornerRadius(radius);
        return rounded;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float resizeFactor) {
        // Each side is rounded and kept at 1 px or more: 300 x 200 at 0.5 gives 150 x 100, and 3 x
        // 3 at 0.1 gives 1 x 1 instead of an invalid 0.
        final int width = Math.max(1, Math.round(bitmap.getWidth() * resizeFactor));
        final int height = Math.max(1, Math.round(bitmap.getHeight() * resizeFactor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; convertByteArrayToBitmap turns
        // the bytes back into a bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap convertByteArrayToBitmap(byte[] bytes) {
        // decodeByteArray returns null for bytes it cannot decode, so callers get null both for
        // null input and for bad data.
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }
}
