/*
 * Inflates the affiliate module layout, fills its title and a carousel from an
 * AffiliateModuleEntity, and returns the root view from show. The constructor only inflates the
 * layout and looks up the title and carousel views. show then sets the title and configures the
 * carousel adapter. It also hands the carousel one item wrapper per affiliate item, each carrying
 * the source URL.
 */
package de.obvovan.focus.article.transaction_article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.geek.DeviceProperties;
import de.obvovan.focus.view.CarouselPagerAdapter;
import de.obvovan.focus.view.CarouselPagerView;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * presents affiliate module and sets content
 */
public class AffiliateModulePresenter {

    private TextView titleView;
    private CarouselPagerView carouselPagerView;
    private LinearLayout affiliateModuleView;
    private AffiliateModuleEntity affiliateModuleEntity;
    private String sourceUrl;

    public AffiliateModulePresenter(ViewGroup container, AffiliateModuleEntity affiliateModuleEntity, String sourceUrl) {

        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The views are only assigned when the inflater service is found, and show relies on them
        // being set.
        if (inflater != null) {
            this.affiliateModuleView = (LinearLayout) inflater.inflate(R.layout.view_transaction_article_affiliate_module, container, false);
            this.titleView = (TextView) affiliateModuleView.findViewById(R.id.affiliate_module_title);
            this.carouselPagerView = (CarouselPagerView) affiliateModuleView.findViewById(R.id.affiliate_module_carousel);
        }
        this.affiliateModuleEntity = affiliateModuleEntity;
        this.sourceUrl = sourceUrl;
    }

    public LinearLayout show() {
        initTitleView(affiliateModuleEntity.getTitle());
        initCarouselView();
        return affiliateModuleView;
    }

    private void initTitleView(final String title) {
        // A null or empty title hides the title view entirely instead of leaving blank space.
        if (!StringUtils.isNullOrEmpty(title)) {
            TextViewUtils.setText(titleView, title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void initCarouselView() {

        CarouselPagerAdapter carouselPagerAdapter = new CarouselPagerAdapter();

        // && binds tighter than ||, so two pages show on a landscape normal-or-larger device or on
        // any xlarge device; a normal device in portrait gets one.
        if (DeviceProperties.isLandscape() && DeviceProperties.isNormalOrLargerDevice()
                || DeviceProperties.isXLargeDevice()) {
            carouselPagerAdapter.setVisiblePagesCount(2);
        } else {
            carouselPagerAdapter.setVisiblePagesCount(1);
        }

        // The adapter is attached before the items are set, so the visible page count above is
        // already in place when the items arrive.
        carouselPagerView.setCarouselPagerAdapter(carouselPagerAdapter);

        List<AffiliateModuleItemView.Item> affiliateModuleItems = new ArrayList<>();
        for (AffiliateModuleItem affiliateModuleItem : affiliateModuleEntity.getItems()) {
            // Each wrapper pairs the entity item with the same sourceUrl given to the constructor.
            AffiliateModuleItemView.Item item = new AffiliateModuleItemView.Item(affiliateModuleItem, sourceUrl);
            affiliateModuleItems.add(item);
        }
        carouselPagerView.setItems(affiliateModuleItems);
    }
}
