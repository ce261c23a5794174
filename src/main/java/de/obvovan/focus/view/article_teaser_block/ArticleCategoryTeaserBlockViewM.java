/*
 * A teaser block whose list items are medium teaser views; the base class asks for one per teaser
 * element, in block order.
 */
package de.obvovan.focus.view.article_teaser_block;

import android.content.Context;

import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.overview.teaser.TeaserViewM;
import de.obvovan.focus.teaser.model.TeaserElement;

public class ArticleCategoryTeaserBlockViewM extends BaseArticleCategoryTeaserBlockView {

    public ArticleCategoryTeaserBlockViewM(Context context) {
        super(context);
    }

    @Override
    protected BaseTeaserView createTeaserView(TeaserElement teaserElement) {
        TeaserViewM teaserViewM = new TeaserViewM(getContext());
        // Bound before it is returned, so the base class adds a view that already shows its
        // content.
        teaserViewM.handle(new TeaserViewM.Item(teaserElement));
        return teaserViewM;
    }

}
