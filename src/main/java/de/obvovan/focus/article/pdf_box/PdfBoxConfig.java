package de.obvovan.focus.article.pdf_box;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.tagmanager.BaseGtmValueCollection;

/**
 * The Tag Manager values of the article's PDF box. The box takes everything it shows from its
 * article item, so the container holds none for it.
 */
public class PdfBoxConfig extends BaseGtmValueCollection {

    @Override
    protected void onContainerUpdate(Container container) {
        // no container values for the PDF box
    }
}
