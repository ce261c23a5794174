/*
 * Renders one teaser block: a category headline, an optional native ad teaser, then one teaser
 * view per element, stacked in a vertical container. handle drives the steps. First it sets the
 * headline from the block title, which also picks the premium or basic ad config. Then it builds
 * the teasers through the subclass factory. Clicks on teasers reach one listener as the teaser's
 * position among the teaser views, and the ad view is not counted. The request of the ad built
 * last is kept and exposed through getNativeAdRequest.
 */
package de.obvovan.focus.view.article_teaser_block;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.obvovan.focus.MainActivity;
import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdType;
import de.obvovan.focus.advertising.Advertisable;
import de.obvovan.focus.advertising.polar.PolarAdConfig;
import de.obvovan.focus.advertising.polar.PolarTeaserMView;
import de.obvovan.focus.article.model.AdSettingsElement;
import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.TeaserBlockElement;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.view.CategoryHeadlineView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.polar.mediavoice.NativeAdRequest;

public abstract class BaseArticleCategoryTeaserBlockView extends RelativeLayout {

    private OnArticleTeaserClickedListener onArticleTeaserClickedListener;
    /**
     * Kept in the order the teasers are added, so indexOf gives a teaser's position; another
     * handle call would append more.
     */
    private final List<BaseTeaserView> teaserViews = new ArrayList<>();

    /**
     * Null until handle builds an ad.
     */
    private NativeAdRequest nativeAdRequest;

    private LinearLayout mainContainer;
    private final View categorySeparator;
    private CategoryHeadlineView category;

    public BaseArticleCategoryTeaserBlockView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_article_teaser_block_baseview, this);

        category = (CategoryHeadlineView) findViewById(R.id.view_article_teaser_block_category_category);
        categorySeparator = findViewById(R.id.view_article_teaser_block_category_separator);
        mainContainer = ((LinearLayout) findViewById(R.id.view_article_listfragment_container));
    }

    public NativeAdRequest getNativeAdRequest() {
        return nativeAdRequest;
    }

    public void handle(TeaserBlockElement teaserBlock, AdSettingsElement adSettings, Advertisable advertisable, NativeAdRequest correlatedNativeAdRequest) {

        // A null or empty block leaves the view as it is: no headline change, no ad, no teasers.
        if (teaserBlock != null && !teaserBlock.getTeasers().isEmpty()) {

            boolean hasMatchingRessort = updateCategory(teaserBlock.getTitle());

            // An ad is built only when an advertisable is given and NativeAdRequest.isAvailable()
            // returns true.
            if (advertisable != null && NativeAdRequest.isAvailable()) {

                PolarTeaserMView polarTeaserMView;

                PolarAdConfig.Builder polarAdConfigBuilder = new PolarAdConfig.Builder(getContext());
                // A title with no matching Ressort gets the premium config; a matching one gets
                // the basic config.
                if (!hasMatchingRessort) {
                    PolarAdConfig polarAdConfig = polarAdConfigBuilder
                            .setPremium()
                            .build(adSettings, AdType.ARTICLE);
                    polarTeaserMView = new PolarTeaserMView(getContext(), polarAdConfig);
                } else {
                    PolarAdConfig polarAdConfig = polarAdConfigBuilder
                            .setBasic()
                            .build(adSettings, AdType.ARTICLE);
                    polarTeaserMView = new PolarTeaserMView(getContext(), polarAdConfig);
                }

                // The ad is added before the teasers, so it sits above them; the correlated
                // request is set before loadMe starts loading.
                mainContainer.addView(polarTeaserMView);
                polarTeaserMView.setCorrelatedAdRequest(correlatedNativeAdRequest);
                polarTeaserMView.loadMe();

                nativeAdRequest = polarTeaserMView.getNativeAdRequest();
            }

            List<TeaserElement> teaserList = teaserBlock.getTeasers();
            for (TeaserElement teaser : teaserList) {
                BaseTeaserView teaserView = createTeaserView(teaser);
                delegateOnClick(teaserView);
                mainContainer.addView(teaserView);
            }
        }
    }

    /**
     * The listener is read at click time, so it may be set after handle.
     */
    private void delegateOnClick(final BaseTeaserView teaserView) {
        teaserViews.add(teaserView);
        teaserView.registerAdditionalClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onArticleTeaserClickedListener != null) {
                    // Example: the third teaser added reports position 2, even with an ad view
                    // above it.
                    onArticleTeaserClickedListener.onArticleTeaserClicked(teaserViews.indexOf(teaserView));
                }
            }
        });
    }

    /**
     * Returns true only when the title maps to a Ressort other than NONE. An empty title hides the
     * headline and returns false. A known Ressort gets the red colour, its own name and a click
     * that opens it. An unknown title is shown in grey as given, with no click.
     */
    private boolean updateCategory(String title) {
        boolean hasMatchingRessort = false;

        if (!TextUtils.isEmpty(title)) {
            Ressorts ressort = Ressorts.getByRessortName(title);
            Context context = getContext();

            if (ressort != Ressorts.NONE) {
                int backgroundColor = ContextCompat.getColor(context, R.color.Focus_Red);

                category.setBackgroundColor(backgroundColor);

                categorySeparator.setBackgroundColor(backgroundColor);

                // Locale.GERMAN fixes the uppercasing rules, whatever the device locale is.
                category.setText(ressort.getRessortName().toUpperCase(Locale.GERMAN));
                category.setOnClickListener(createOnClickListener(ressort));
                hasMatchingRessort = true;
            } else {
                int greyColor = ContextCompat.getColor(context, R.color.common_grey);

                category.setBackgroundColor(greyColor);

                categorySeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.common_grey));

                category.setText(title.toUpperCase(Locale.GERMAN));
                category.setOnClickListener(null);
            }
            category.setVisibility(VISIBLE);
        } else {
            category.setVisibility(GONE);
        }
        return hasMatchingRessort;
    }

    private OnClickListener createOnClickListener(final Ressorts ressort) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing for a null or NONE Ressort.
                if (ressort != null && ressort != Ressorts.NONE) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, ressort.getRessortName());
                    // CLEAR_TOP makes an existing MainActivity in the task take the intent, and
                    // the activities above it are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    IntentUtils.startActivity(getContext(), intent, true, true);
                }
            }
        };
    }

    public void setOnArticleTeaserClickedListener(OnArticleTeaserClickedListener onArticleTeaserClickedListener) {
        this.onArticleTeaserClickedListener = onArticleTeaserClickedListener;
    }

    /**
     * Called once per teaser element, in block order; it must return a view already bound to that
     * element.
     */
    protected abstract BaseTeaserView createTeaserView(TeaserElement teaserElement);

    public interface OnArticleTeaserClickedListener {
        /**
         * The position is the teaser's index among this block's teaser views.
         */
        void onArticleTeaserClicked(int position);
    }

}
