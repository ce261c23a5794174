package de.obvovan.focus.overview.teaser.customizer.external;

import android.content.Context;

import de.obvovan.focus.R;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.util.IntentUtils;

/**
 * Customizer for the Huffington Post external teaser element. A click starts the intent of the teaser element.
 */
public class HuffingtonPostCustomizer extends BaseExternalTeaserCustomizer {

    @Override
    public void onTeaserClick(final Context context, final TeaserElement teaserElement) {
        // The base click handling runs first; only after it returns is the teaser's own intent
        // started.
        super.onTeaserClick(context, teaserElement);
        IntentUtils.startActivity(context, teaserElement.getIntent(context));
    }

    @Override
    protected int getExternalImageOverlayId() {
        // This drawable is laid over the teaser image to mark it as Huffington Post content.
        return R.drawable.external_overlay_huffington_post;
    }
}
