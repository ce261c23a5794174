/*
 * Displays one article image with its caption and credit, a loading indicator and, for images
 * carrying a video intent, a video icon. A tap opens the video, or the image in the gallery
 * activity. handle shows the view and calls setImage, which builds the URL, starts the Picasso
 * load into a LoadingIndicatingTarget and fills the caption. The target's callback decides on the
 * video icon and, in geek mode, a debug long press. Subclasses change the URL, caption, content
 * description and ratio by overriding the protected build methods and getImageRatio.
 */
package de.obvovan.focus.article.image_box;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.ImageUtils;
import de.obvovan.focus.image.gallery.GalleryActivity;
import de.obvovan.focus.image.LoadingIndicatingTarget;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.debug.GeekTools;
import de.obvovan.focus.view.LoadingIndicator;

public class ArticleImageBoxView extends RelativeLayout {
    private ArticleImageView imageView;
    private TextView imageSubtext;
    private ImageView videoIcon;
    private View bottomBorder;
    private LoadingIndicator loadingIndicator;
    /**
     * Width over height of the last image with positive dimensions; -1 until then, which makes
     * getImageRatio fall back to 16:9. A later image without dimensions keeps the earlier ratio.
     */
    private float imageRatio = -1;
    private LoadingIndicatingTarget loadingIndicatingTarget;

    public ArticleImageBoxView(Context context) {
        this(context, null);
    }

    public ArticleImageBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.article_image_box, this);
        imageView = (ArticleImageView) findViewById(R.id.article_image);
        imageSubtext = (TextView) findViewById(R.id.article_image_subtext);
        videoIcon = (ImageView) findViewById(R.id.article_video_icon);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        bottomBorder = findViewById(R.id.bottom_border_image_view);
        // Created once and reused for every load; each load installs a fresh callback on it.
        loadingIndicatingTarget = new LoadingIndicatingTarget(imageView, loadingIndicator);
        Utils.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, videoIcon, loadingIndicator, bottomBorder);
    }

    public void handle(final ImageEntity image) {
        handle(image, false);
    }

    /**
     * As handle(image), without the bottom border when hideBottomBorder is set (images inside a
     * live ticker entry).
     */
    public void handle(final ImageEntity image, boolean hideBottomBorder) {
        final Context context = getContext();
        // Without an image the whole view is hidden.
        if (image != null && context != null) {
            // Shown before setImage, which hides the view again when no URL can be built.
            setVisibility(View.VISIBLE);
            setImage(image);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built on each tap from the image captured here.
                    Intent intent = image.getVideoIntent();
                    if (intent == null) {
                        intent = new Intent(context, GalleryActivity.class).putExtra(ImageEntity.Companion.getINTENT_EXTRA_IMAGE_DATA(), image);
                    }
                    IntentUtils.startActivity(getContext(), intent);
                }
            });
            // This runs after setImage because setImage makes the border visible again for each
            // image.
            if (hideBottomBorder) {
                bottomBorder.setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    protected String buildImageUrl(ImageEntity image) {
        return image != null ? image.getUrl(ImageEntity.ImageFormat.ORIGINAL, R.dimen.max_headline_image_width) : null;
    }

    protected String buildSubtext(ImageEntity image) {
        String desc = image.getSubtext();
        String copyright = image.getCredit();
        if (!StringUtils.isNullOrEmpty(copyright)) {
            if (StringUtils.isNullOrEmpty(desc)) {
                desc = "(\u00A9 " + copyright + ")";
            } else {
                desc += " (\u00A9 " + copyright + ")";
            }
        }
        return desc;
    }

    /**
     * This ratio is used for the ImageView to set itself with the correct image height.
     *
     * @return the ratio as float, to fake the correct size in the layout phase
     */
    protected float getImageRatio() {
        // A 1200 by 800 image gives 1.5; without a stored ratio the result is 16/9, about 1.78.
        return imageRatio > 0 ? imageRatio : 16f / 9f;
    }

    protected String buildContentDescription(String subtext) {
        return StringUtils.isNullOrEmpty(subtext) ? "Bild" : "Bild: " + subtext;
    }

    private void setImage(ImageEntity image) {
        String url = buildImageUrl(image);
        if (url != null) {
            loadImage(url, image);
            setImageSubtext(image);
            bottomBorder.setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void loadImage(final String imageUrl, final ImageEntity imageElement) {
        hideVideoIcon();
        // The previous image's video icon is hidden until this load succeeds.
        loadingIndicator.start();

        //The width and height of the imageElement are taken to enable correct resizing of the image within the view
        int width = imageElement.getWidth();
        int height = imageElement.getHeight();
        if (width > 0 && height > 0) {
            imageRatio = ((float) width) / height;
        }
        // Set before loading so the view measures to the image's shape while only the indicator
        // shows.
        imageView.setRatio(getImageRatio());

        // Both bounds of the resize use this one value, and centerInside scales the image to fit
        // inside that square while keeping its aspect ratio.
        int maxImageDimension = ImageUtils.determineMaxImageDimension();

        loadingIndicatingTarget.setCallback(new Callback() {
            @Override
            public void onError(Exception e) {
                // On error no video icon is shown, even for an image carrying a video intent.
                hideVideoIcon();
                if (GeekTools.isGeek()) {
                    setOnLongClick(false, imageUrl);
                }
            }

            @Override
            public void onSuccess() {
                if (GeekTools.isGeek()) {
                    setOnLongClick(true, imageUrl);
                }
                // Only images carrying a video intent get the icon, matching the tap handler.
                if (imageElement.getVideoIntent() != null) {
                    showVideoIcon();
                } else {
                    hideVideoIcon();
                }
            }
        });

        Picasso picasso = Picasso.get();
        // Picasso's colored source indicators appear only when logging is enabled.
        picasso.setIndicatorsEnabled(Utils.isLoggingEnabled());
        picasso
                .load(imageUrl)
                .error(R.drawable.image_placeholder)
                .resize(maxImageDimension, maxImageDimension)
                .centerInside()
                .into(loadingIndicatingTarget);

        if (GeekTools.isGeek()) {
            // The success flag is captured when the load is started and updated once the load
            // finishes.
            setOnLongClick(loadingIndicatingTarget.wasSuccessful(), imageUrl);
        }
    }

    private void showVideoIcon() {
        // The icon becomes visible only if its drawable is a TransitionDrawable, which then runs
        // its transition over 1000 ms.
        Drawable videoDrawable = videoIcon.getDrawable();
        if (videoDrawable instanceof TransitionDrawable) {
            ((TransitionDrawable) videoDrawable).startTransition(1_000);
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    private void hideVideoIcon() {
        videoIcon.setVisibility(View.GONE);
        Drawable videoDrawable = videoIcon.getDrawable();
        // Resetting lets the next showVideoIcon run the transition from its start.
        if (videoDrawable instanceof TransitionDrawable) {
            ((TransitionDrawable) videoDrawable).resetTransition();
        }
    }

    private void setOnLongClick(final boolean successful, final String imageUrl) {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int viewWidth = imageView.getWidth();
                int viewHeight = imageView.getHeight();
                // A view that hasn't been laid out has height 0, and 1 keeps the ratio below from
                // dividing by zero. drawableHeight likewise starts at 1 for the case where no
                // drawable is set.
                if (viewHeight == 0) {
                    viewHeight = 1;
                }
                int drawableWidth = 0;
                int drawableHeight = 1;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    drawableWidth = drawable.getIntrinsicWidth();
                    drawableHeight = drawable.getIntrinsicHeight();
                }

                StringBuilder sb = new StringBuilder();
                sb.append(successful ? "SUCCESS: " : "ERROR: ").append(imageUrl);
                sb.append("\n");
                sb.append("view width: ").append(viewWidth).append(", ");
                sb.append("view height: ").append(viewHeight).append(", ");
                // For example, a 1080 by 608 view gives a ratio of about 1.78.
                sb.append("view ratio: ").append(((float)viewWidth)/viewHeight).append("\n");

                sb.append("intrinsic width: ").append(drawableWidth).append(", ");
                sb.append("intrinsic height: ").append(drawableHeight).append(", ");
                sb.append("instrinsic ratio: ").append(((float)drawableWidth)/drawableHeight);

                Toast.makeText(getContext(), sb.toString(), Toast.LENGTH_LONG).show();
                return true;
            }
        });
    }


    private void setImageSubtext(ImageEntity image) {
        String subtext = buildSubtext(image);

        // Set even when the caption is empty, in which case the description is the base label
        // alone.
        setContentDescription(buildContentDescription(subtext));

        if (StringUtils.isNullOrEmpty(subtext)) {
            imageSubtext.setVisibility(View.GONE);
        } else {
            imageSubtext.setText(subtext);
            imageSubtext.setVisibility(View.VISIBLE);
        }
    }
}
