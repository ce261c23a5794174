/*
 * Shows one gallery thumbnail in a horizontal bar, loading it through the shared Volley batch
 * image loader. handle clears the image and cancels any earlier request before starting a new one.
 * onDetachedFromWindow cancels the pending request too, so each item keeps at most one load in
 * flight.
 */
package de.obvovan.focus.article.gallery;

import android.content.Context;
import androidx.core.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;

public class ArticleGalleryBarItemView extends LinearLayout {
    /**
     * Handle of the latest request, kept so it can be cancelled; null before the first load and
     * right after handle cancels it.
     */
    private ImageLoader.ImageContainer imageContainer;

    public ArticleGalleryBarItemView(Context context) {
        super(context);
        inflate(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageContainer != null) {
            imageContainer.cancelRequest();
        }
    }

    public void handle(ImageEntity image) {
        ImageView imageView = (ImageView) findViewById(R.id.element_image);
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        // Clears the previous entity's image so it doesn't stay visible while loading, or when the
        // new entity has no URL.
        imageView.setImageResource(0);
        String url = image != null ? image.getUrl(ImageEntity.ImageFormat.RATIO_21X9, R.dimen.gallery_bar_view_item_width) : null;
        if (url != null) {
            // The tag holds the image view found on the first load; later loads reuse that stored
            // reference.
            ViewHolder viewHolder = (ViewHolder) getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                viewHolder.imageView = imageView;
                setTag(viewHolder);
            }
            loadImage(url, viewHolder.imageView);
        }
    }

    private void inflate(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.substance_gallery_element, this);
        // Zero width with weight 1 makes the items in the horizontal bar share its width equally.
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    private void loadImage(String imageUrl, final ImageView imageView) {
        ImageLoader imageLoader = DataProvider.getInstance().getDefaultBatchImageLoader();
        imageContainer = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged; the item stays blank.
                if (Utils.isLoggingEnabled()) {
                    Utils.logVolleyError(ArticleGalleryBarItemView.this, volleyError);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can answer immediately with no bitmap when the image isn't cached yet;
                // the cleared view then stays empty until the real response arrives.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                }
            }
        });
    }

    private static class ViewHolder {
        private ImageView imageView = null;
    }
}
