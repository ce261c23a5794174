/*
 * Draws a circular profile image over a shadow background. The view is measured as a square, and
 * the inner image size is its width minus border and shadow. It shows a rounded placeholder and,
 * if a URL is set, a circular photo loaded by Picasso. Size changes, a new placeholder and a new
 * URL all go through updateImages, which does nothing until a size is known. The placeholder is
 * rounded on a background pool, and its result is dropped once the URL image has loaded, so a late
 * placeholder does not replace the photo.
 */
package de.obvovan.focus.user.profile_management;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.Tasks;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageUtils;
import de.obvovan.focus.util.CircleCompatShadowDrawable;
import de.obvovan.focus.util.Utils;

public class ProfileImageView extends AppCompatImageView {

    private float fixedCircleBorder;
    private final boolean circleAutoBorderEnabled;
    private String circleImageUrl;
    private Drawable circleImagePlaceholderDrawable;
    /**
     * Pixel edge length used both to round the placeholder and as Picasso's resize target. It is 0
     * until onSizeChanged computes it, and 0 blocks both image paths.
     */
    private int imageCircleRadius;
    /**
     * Once set, it is never reset, so after the first photo loads, later updates skip the
     * placeholder.
     */
    private boolean urlImageShown;
    private final CircleCompatShadowDrawable circleCompatShadowDrawable;

    public ProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into the ProfileImageView styleable, so the indices must
        // follow that styleable's declared order.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.ProfileImageView, defStyleAttr, 0);
        fixedCircleBorder = styles.getDimension(1, 0);
        circleAutoBorderEnabled = styles.getBoolean(0, false);
        circleImageUrl = styles.getString(4);
        circleImagePlaceholderDrawable = styles.getDrawable(3);
        float elevation = styles.getDimension(2, 0);
        styles.recycle();

        ViewCompat.setElevation(this, elevation);
        circleCompatShadowDrawable = new CircleCompatShadowDrawable(context, elevation);
        // The shadow drawable's border is added around the image in onMeasure and subtracted again
        // in calculateImageCircleRadius.
        setBackgroundDrawable(circleCompatShadowDrawable);
        // CENTER shows drawables without scaling, so both image paths must already produce images
        // at the circle's size.
        setScaleType(ScaleType.CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used, which makes the view square and ignores the height spec.
        // For example, a width of 100 px and a shadow border of 4 gives 108 by 108.
        int size = MeasureSpec.getSize(widthMeasureSpec) + (circleCompatShadowDrawable.getCompatShadowBorder() * 2);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int calculatedImageCircleRadius = calculateImageCircleRadius();
        // Reloads only when the inner size really changes, so a resize that keeps the same inner
        // size does not restart loading.
        if (calculatedImageCircleRadius != imageCircleRadius) {
            imageCircleRadius = calculatedImageCircleRadius;
            updateImages();
        }
    }

    public void setCircleImagePlaceholder(Drawable drawable) {
        if (drawable != circleImagePlaceholderDrawable) {
            circleImagePlaceholderDrawable = drawable;
            updateImages();
        }
    }

    public void setCircleImageUrl(String url) {
        // A null URL is ignored, so this setter cannot clear the photo.
        if (url != null && !url.equals(circleImageUrl)) {
            circleImageUrl = url;
            updateImages();
        }
    }

    private void updateImages() {
        showPlaceholderImage();
        showUrlImage();
    }

    private void showPlaceholderImage() {
        if (imageCircleRadius != 0 && !urlImageShown) {

            // Rounding runs on the AsyncTask pool. The success listener, registered without an
            // executor, runs on the main thread, where setting the drawable is allowed.
            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> ImageUtils.convertToRoundedDrawable(getContext(), circleImagePlaceholderDrawable, imageCircleRadius))
                    .addOnSuccessListener(roundedDrawable -> {
                        if (!urlImageShown) {
                            setImageDrawable(roundedDrawable);
                        }
                    });
        }
    }

    private void showUrlImage() {
        if (imageCircleRadius != 0 && circleImageUrl != null) {
            // Resizes to a square, center-crops, then rounds; the callback only records that a
            // photo is now shown, and errors are ignored.
            Picasso.get()
                    .load(circleImageUrl)
                    .resize(imageCircleRadius, imageCircleRadius)
                    .centerCrop()
                    .transform(new RoundBitmapTransformation(getResources()))
                    .into(this, new Callback() {
                        @Override
                        public void onSuccess() {
                            urlImageShown = true;
                        }

                        @Override
                        public void onError(Exception pE) {
                        }
                    });
        }
    }

    private int calculateImageCircleRadius() {
        // Worked case: width 108, circle border 3 px and shadow border 4 give (3 + 4) * 2 = 14, so
        // the result is 94. Widths below the border total are clamped to 0.
        float imageCircleBorder = (calculateImageCircleBorder() + circleCompatShadowDrawable.getCompatShadowBorder()) * 2;
        return Math.round(Math.max((float) getWidth() - imageCircleBorder, 0));
    }

    private float calculateImageCircleBorder() {
        float circleBorder;
        if (circleAutoBorderEnabled) {
            // The auto border is 3.125 percent, one thirty-second, of the larger side in dp,
            // converted back to pixels. For example, 320 dp gives a 10 dp border.
            int dp = Utils.calcDpFromPixel(getContext(), Math.max(getWidth(), getHeight()));
            float px = Utils.calcPixelsFromDp(getContext(), (float) dp * 0.03125f /* 3.125% */);
            circleBorder = px;
        } else {
            circleBorder = fixedCircleBorder;
        }
        return circleBorder;
    }

    private static class RoundBitmapTransformation implements Transformation {
        private Resources resources;

        RoundBitmapTransformation(Resources resources) {
            this.resources = resources;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            RoundedBitmapDrawable roundPhoto = RoundedBitmapDrawableFactory.create(resources, source);
            roundPhoto.setCircular(true);

            Bitmap transformedImage = ImageUtils.convertDrawableToBitmap(roundPhoto);
            source.recycle();

            return transformedImage;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key; it is constant because the output
            // depends only on the input bitmap.
            return "rounded_bitmap";
        }
    }
}
