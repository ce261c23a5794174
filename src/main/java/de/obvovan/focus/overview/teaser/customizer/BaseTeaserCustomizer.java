package de.obvovan.focus.overview.teaser.customizer;

import android.content.Context;

import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.util.IntentUtils;

/**
 * What a tap on a teaser of the old overview does: it opens the screen the teaser's own intent
 * names (an article, a gallery, a video or an external page).
 */
public class BaseTeaserCustomizer {

    public void onTeaserClick(Context context, TeaserElement teaserElement) {
        IntentUtils.startActivity(context, teaserElement.getIntent(context));
    }
}
