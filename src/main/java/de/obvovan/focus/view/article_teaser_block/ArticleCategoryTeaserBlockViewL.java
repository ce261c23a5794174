/*
 * A teaser block whose list items are large teaser views, each bound to a TeaserViewM.Item that
 * wraps its element.
 */
package de.obvovan.focus.view.article_teaser_block;

import android.content.Context;

import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.overview.teaser.TeaserViewL;
import de.obvovan.focus.overview.teaser.TeaserViewM;
import de.obvovan.focus.teaser.model.TeaserElement;

public class ArticleCategoryTeaserBlockViewL extends BaseArticleCategoryTeaserBlockView {

    public ArticleCategoryTeaserBlockViewL(Context context) {
        super(context);
    }

    @Override
    protected BaseTeaserView createTeaserView(TeaserElement teaserElement) {
        TeaserViewL teaserViewL = new TeaserViewL(getContext());
        // Bound before it is returned; the base class then wires its click and adds it to the
        // list.
        teaserViewL.handle(new TeaserViewM.Item(teaserElement));
        return teaserViewL;
    }

}
