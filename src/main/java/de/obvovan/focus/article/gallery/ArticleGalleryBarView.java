/*
 * Shows a row of up to maxItems thumbnails from a gallery and opens the gallery activity on tap.
 * handle trims the image list, reuses the existing ArticleGalleryBarItemView children when their
 * count matches and otherwise rebuilds them. It then installs the click listener. In geek mode a
 * long press shows the URLs of the displayed images. A null or empty gallery leaves the view as it
 * was.
 */
package de.obvovan.focus.article.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.gallery.GalleryActivity;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.debug.GeekTools;

import java.util.ArrayList;
import java.util.List;

public class ArticleGalleryBarView extends LinearLayout {

    /**
     * The constructor overwrites this from the style, also falling back to 3 there.
     */
    private int maxItems = 3; // default value

    public ArticleGalleryBarView(Context context) {
        this(context, null);
    }

    public ArticleGalleryBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes come from the substance_gallery_element style, not from the XML attrs.
        // Indexes 0, 1 and 2 below follow the order of this array.
        TypedArray typedArr = context.obtainStyledAttributes(R.style.substance_gallery_element, new int[]{android.R.attr.background, android.R.attr.padding, R.attr.ArticleGalleryBarView_max_items});
        if (typedArr != null) {
            Drawable background = typedArr.getDrawable(0);
            int padding = typedArr.getDimensionPixelSize(1, 0);
            maxItems = typedArr.getInt(2, 3);
            if (background != null) {
                BackgroundCompat.setBackground(this, background);
            }
            // One padding value is applied to all four sides, or 0 when the style has none.
            setPadding(padding, padding, padding, padding);
            typedArr.recycle();
        }
    }

    public void handle(final GalleryTeaserEntity gallery) {
        if (gallery != null && !gallery.getImageEntities().isEmpty()) {
            List<ImageEntity> images = gallery.getImageEntities();
            if (images.size() > maxItems) {
                // subList is a view of the entity's list. For example, 5 images with maxItems 3
                // keep the first 3.
                images = images.subList(0, maxItems);
            }
            ViewHolder viewHolder = (ViewHolder) getTag();
            // Reuse only happens when the counts match, so each existing item gets the image at
            // its own position. Otherwise all children are removed and rebuilt.
            if (viewHolder != null && viewHolder.items.size() == images.size()) {
                for (int idx = 0, size = images.size(); idx < size; idx++) {
                    viewHolder.items.get(idx).handle(images.get(idx));
                }
            } else {
                removeAllViews();
                viewHolder = new ViewHolder();
                for (ImageEntity image : images) {
                    ArticleGalleryBarItemView item = new ArticleGalleryBarItemView(getContext());
                    // Each item is excluded from accessibility on its own.
                    ViewCompat.setImportantForAccessibility(item, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    viewHolder.items.add(item);
                    item.handle(image);
                    addView(item);
                }
                setTag(viewHolder);
            }
            // Replaced on every call, so a tap opens the gallery that was passed last.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.startActivity(getContext(), GalleryActivity.createIntent(getContext(), gallery));
                }
            });

            if (GeekTools.isGeek()) {
                String separator = "";
                final StringBuilder urls = new StringBuilder();
                for (ImageEntity image : images) {
                    String url = image != null ? image.getUrl(ImageEntity.ImageFormat.RATIO_21X9, R.dimen.gallery_bar_view_item_width) : null;
                    if (url != null) {
                        urls.append(separator);
                        urls.append(url);
                        // The first URL gets no separator and each later one gets a blank line
                        // before it. Null URLs are skipped, so a, null, b gives a, a blank line,
                        // then b.
                        if (separator.length() == 0) {
                            separator = "\n\n";
                        }
                    }
                }
                setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Toast.makeText(getContext(), urls.toString(), Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
            }
        }
    }

    private static class ViewHolder {
        private final List<ArticleGalleryBarItemView> items = new ArrayList<>();
    }
}
