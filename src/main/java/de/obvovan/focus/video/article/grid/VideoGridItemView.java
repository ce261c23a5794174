/*
 * Grid cell that shows a video teaser's preview image and headline and reveals itself with a
 * horizontal scale animation. The cell starts at zero horizontal scale and grows to full width
 * once its image request answers, whether a bitmap arrived or the request failed, so a failed load
 * still shows the headline. Image requests are collected in a recycler that cancels them when the
 * view leaves the window.
 */
package de.obvovan.focus.video.article.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.ImageUrlBuilder;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.net.ImageRequestRecycler;
import de.obvovan.focus.util.net.VolleyUtils;

public class VideoGridItemView extends RelativeLayout {
    private ImageView videoPreviewImage;
    private TextView videoHeadline;
    /**
     * Holds pending image requests so onDetachedFromWindow can cancel them together.
     */
    private ImageRequestRecycler imageRequestRecycler = new ImageRequestRecycler();
    private final int animationTime;

    public VideoGridItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_video_detail_grid_item, this);

        videoPreviewImage = (ImageView) findViewById(R.id.videoPreviewImage);
        videoHeadline = (TextView) findViewById(R.id.videoHeadline);
        // The platform's short animation duration, read once and reused for every reveal.
        animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Collapsed until an image response arrives; showImage's listener animates it back to
        // scale 1.
        setScaleX(0);

        // Skipped when rendered in the layout editor, so the preview appears without the selector
        // background.
        if (!isInEditMode()) {
            BackgroundCompat.setBackground(this, BackgroundCompat.getSelectorDrawable(context, R.color.gray6, R.color.background));
        }
    }

    public void showImage(ImageEntity imageEntity) {
        // Requests a 16:9 crop sized by the grid item's width dimension.
        String url = ImageUrlBuilder.buildImageUrl(ImageEntity.ImageFormat._16x9, imageEntity, R.dimen.image_width_videodetail_grid);
        imageRequestRecycler.add(DataProvider.getInstance().getDefaultBatchImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isOnlyCache) {
                // Volley's ImageLoader can call onResponse once immediately with no bitmap when
                // nothing is cached, so the reveal waits for the call that carries the image.
                if (imageContainer.getBitmap() != null) {
                    videoPreviewImage.setImageBitmap(imageContainer.getBitmap());
                    ViewCompat.animate(VideoGridItemView.this).scaleX(1).setDuration(animationTime).start();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyUtils.logVolleyError(VideoGridItemView.this, volleyError);
                // Expanding on error as well keeps the cell from staying invisible when the image
                // cannot load.
                ViewCompat.animate(VideoGridItemView.this).scaleX(1).setDuration(animationTime).start();
            }
        }));
    }

    public void setVideoHeadline(String headline) {
        videoHeadline.setText(headline);
        // The headline is capped at two lines only on small or normal screens in portrait; in
        // other cases the layout's own limit applies.
        if (Utils.isPortrait() && Utils.isSmallOrNormalDevice()) {
            videoHeadline.setMaxLines(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops late responses from setting bitmaps and starting animations on a
        // detached view.
        imageRequestRecycler.cancelAllRequests();
    }

}
