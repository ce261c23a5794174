/*
 * Builds a vertical, horizontally centred LinearLayout and fills it with one AdvertisingTeaserView
 * per teaser item of the given module. The constructor only creates and lays out the container.
 * The child views are made when show is called, and each one is handed the same article URL built
 * from the module id.
 */
package de.obvovan.focus.article.transaction_article;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.obvovan.focus.util.url.FocusUrl;
import de.obvovan.focus.view.ViewUtils;

public class AdvertisingTeaserModulePresenter {

    private LinearLayout advertisingTeaserModule;
    private AdvertisingTeaserModuleEntity advertisingTeaserModuleEntity;

    public AdvertisingTeaserModulePresenter(ViewGroup parent, AdvertisingTeaserModuleEntity advertisingTeaserModuleEntity) {

        advertisingTeaserModule = new LinearLayout(parent.getContext());
        advertisingTeaserModule.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Left and right margins are 8 converted from dp, while top and bottom are 24 and 12
        // converted with calcPixelsFromSp.
        layoutParams.setMargins(ViewUtils.calcPixelsFromDp(8), ViewUtils.calcPixelsFromSp(24), ViewUtils.calcPixelsFromDp(8), ViewUtils.calcPixelsFromSp(12));
        advertisingTeaserModule.setLayoutParams(layoutParams);
        advertisingTeaserModule.setGravity(Gravity.CENTER_HORIZONTAL);

        this.advertisingTeaserModuleEntity = advertisingTeaserModuleEntity;
    }

    public LinearLayout show(){
        init();
        return advertisingTeaserModule;
    }

    private void init() {

        // The URL is the ID_TO_ARTICLE prefix followed directly by the module id with no
        // separator, so an id of 123 gives the prefix plus 123.
        String url = FocusUrl.ID_TO_ARTICLE.getUrlString()+advertisingTeaserModuleEntity.getId();

        for (AdvertisingTeaserItem item : advertisingTeaserModuleEntity.getItems()) {
            AdvertisingTeaserView adView = new AdvertisingTeaserView(advertisingTeaserModule.getContext());
            // Each view is attached to the container before handle is called on it. Every call to
            // show appends one more view per item to the same layout.
            advertisingTeaserModule.addView(adView);
            adView.handle(url, item);
        }
    }
}
