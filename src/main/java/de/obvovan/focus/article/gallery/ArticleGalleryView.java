/*
 * Wraps the gallery bar, an optional caption and a bottom border into one tappable block that
 * opens the gallery. handle fills and shows these children and sets a content description built
 * from the gallery text. It then hides the children from accessibility so the block is read as a
 * single button. A null gallery, or one without images, makes the whole view GONE.
 */
package de.obvovan.focus.article.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.image.gallery.GalleryActivity;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

public class ArticleGalleryView extends RelativeLayout {
    public ArticleGalleryView(Context context) {
        this(context, null);
    }

    public ArticleGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.article_gallery, this);
    }

    public void handle(final GalleryTeaserEntity galleryTeaserElement) {
        if (galleryTeaserElement != null && !galleryTeaserElement.getImageEntities().isEmpty()) {
            // Empty text gives the bare label; otherwise the gallery text follows the label after
            // a colon.
            setContentDescription(TextUtils.isEmpty(galleryTeaserElement.getText())
                    ? "Bildergalerie Schaltfläche"
                    : "Bildergalerie Schaltfläche: " + galleryTeaserElement.getText());
            ArticleGalleryBarView galleryBarView = (ArticleGalleryBarView) findViewById(R.id.article_gallery_bar_view);
            galleryBarView.setVisibility(View.VISIBLE);
            galleryBarView.handle(galleryTeaserElement);

            TextView gallerySubtext = (TextView) findViewById(R.id.article_gallery_subtext);
            setGallerySubtext(gallerySubtext, galleryTeaserElement);

            View bottomBorder = findViewById(R.id.bottom_border_gallery_view);
            // The border is made visible here and is left untouched in the GONE case, where the
            // whole view is hidden anyway.
            bottomBorder.setVisibility(View.VISIBLE);
            // Taps anywhere in the block open the gallery; the bar itself installs an equivalent
            // listener for the same entity.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.startActivity(getContext(), GalleryActivity.createIntent(getContext(), galleryTeaserElement));
                }
            });

            setVisibility(View.VISIBLE);
            // Hide the child views and their descendants from accessibility services
            Utils.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, galleryBarView, gallerySubtext, bottomBorder);
        } else {
            // Only the root is hidden; the next call with images makes the bar and border visible
            // again.
            setVisibility(View.GONE);
        }
    }

    private void setGallerySubtext(TextView gallerySubtext, GalleryTeaserEntity galleryTeaserElement) {
        // Null or empty text hides the caption so it takes no space.
        if (!TextUtils.isEmpty(galleryTeaserElement.getText())) {
            gallerySubtext.setText(galleryTeaserElement.getText());
            gallerySubtext.setVisibility(View.VISIBLE);
        } else {
            gallerySubtext.setVisibility(View.GONE);
        }
    }
}
