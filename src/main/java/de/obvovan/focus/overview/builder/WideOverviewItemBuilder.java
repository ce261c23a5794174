/*
 * Assembles overview items for a three-column grid: each append method adds items to `items` and
 * records their column span in `spanMap`, which the layout manager's span lookup reads back by
 * adapter position. Article teasers past the first six are not appended directly; the two
 * body-half methods only record which teaser belongs at which item index, so extras appended
 * afterwards sit before them in the list for now. buildAdapter trims the second half so the main
 * section's spans fill whole rows, then splices both halves in at their recorded indexes and hands
 * over to the base adapter build. The body-half methods therefore have to run after
 * appendTopTeasers and before buildAdapter, first half before second half.
 */
package de.obvovan.focus.overview.builder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

import de.obvovan.focus.advertising.InitialAdNetworkType;
import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.advertising.polar.PolarAdConfig;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.overview.loader.OverviewLoaderResult;
import de.obvovan.focus.overview.model.MainOverview;
import de.obvovan.focus.overview.teaser.TeaserBlockView;
import de.obvovan.focus.overview.teaser.TeaserViewL;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.TeaserBlockElement;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.teaser.model.external.BaseExternalTeaserElementJsonHelper;
import de.obvovan.focus.video.VideoTeaserBlockView;
import de.obvovan.focus.view.OverviewSeparatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class WideOverviewItemBuilder extends BaseOverviewItemBuilder {

    /**
     * Pending body teaser placements with ascending keys, filled by the two body-half methods and
     * spliced into `items` only by insertBodyTeasers.
     */
    private SparseIntArray bodyTeasersFirstHalfIndexes;
    private SparseIntArray bodyTeasersSecondHalfIndexes;

    /**
     * Column span (1 to 3) per item. Every item the adapter shows needs an entry, because
     * getSpanSize unboxes the looked-up value and a missing key yields null.
     */
    private Map<RecyclerItem, Integer> spanMap = new HashMap<>();

    /**
     * Once the first half is recorded and until the second half is, insertExtraItem counts
     * appended extras as lying between the halves.
     */
    private boolean afterBodyTeaserFirstHalf = false;
    private boolean afterBodyTeaserSecondHalf = false;

    /**
     * Number of extra items appended between the two body halves, used to shift the second half's
     * start index.
     */
    private int numberOfItemsBetweenBodyTeasers = 0;
    /**
     * Sum of spans of extra items appended while afterMainSection is false, used to trim the
     * second half to whole rows.
     */
    private int numberOfExtraSpansWithinMainSection = 0;

    WideOverviewItemBuilder(final Context context, final OverviewLoaderResult loaderResult) {
        super(context, loaderResult);
    }

    @Override
    public ItemRecyclerAdapter buildAdapter() {

        // Trimming edits the recorded placements, so it has to happen before they are spliced into
        // `items`.
        makeBodyTeasersNumberDivisibleByDefaultSpanSize();

        // Splicing changes `items`, so it has to finish before the base class builds the adapter
        // from it.
        insertBodyTeasers();

        return super.buildAdapter();
    }

    @Override
    public BaseOverviewItemBuilder appendAllExternalTeasers() {
        List<BaseExternalTeaserElementJsonHelper> externalTeasers = Collections.emptyList();

        if (getMainOverview() != null) {
            // Passes the article teaser count along with four external teaser types; each returned
            // teaser becomes a single-column L teaser.
            externalTeasers = getMainOverview()
                    .getExternalTeasers(articleTeasers.size(), TeaserType.HUFFINGTON_POST, TeaserType.FINANZEN100, TeaserType.NETMOMS, TeaserType.CHIP);
        }

        for (BaseExternalTeaserElementJsonHelper externalTeaser : externalTeasers) {
            insertExtraItem(new TeaserViewL.Item(externalTeaser), 1);
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendHuffingtonPostTeaser() {
        // already included in appendAllExternalTeasers().
        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendBanklupeTeaser() {
        RecyclerItem banklupeItem = createBanklupeItem();
        // Takes two of the three columns.
        insertExtraItem(banklupeItem, 2);
        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendTopTeasers() {
        int size = articleTeasers.size();

        if (size > 2) {
            insertExtraItem(new TeaserBlockView.Item(articleTeasers.get(0), articleTeasers.get(1), articleTeasers.get(2)), 3 /*spans of 3*/);

            // Insert 3 extra L teasers
            // However we need to make sure that total number of items does not exceed total number of article teasers
            // For example, if there are only 3 article teasers in total
            // then total number of items should still be equal to 3 not the sum of headline teasers and L teasers (3+3=6)

            for (int i = 3; i < 6 && i < size; i++) {
                insertArticleTeaserItem(articleTeasers.get(i));
            }
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendBodyTeasersFirstHalf() {
        int numberOfArticleTeasers = articleTeasers.size();

        if (6 <= numberOfArticleTeasers) {

            // Worked example with 20 teasers: (20 - 6) / 2 = 7, 7 / 3 = 2, 2 * 3 = 6, so teasers 6
            // to 11 form the first half. Integer division keeps it a multiple of three so it fills
            // whole rows; with fewer than 12 teasers it is 0.
            int halfBodySize = ((numberOfArticleTeasers - 6) / 2 / 3) * 3;

            // The keys of bodyTeasersIndexes are the positions for the items.
            // The values of bodyTeasersIndexes are the positions for the teasers (the first ones come after the shown in headline).
            bodyTeasersFirstHalfIndexes = new SparseIntArray(halfBodySize);
            // Item indexes start at the current end of `items`, so the first half will follow
            // everything appended so far and come before any extras appended later.
            for (int teasersI = 6, itemsI = items.size(); teasersI < halfBodySize + 6; teasersI++, itemsI++) {
                bodyTeasersFirstHalfIndexes.append(itemsI, teasersI);
            }

            afterBodyTeaserFirstHalf = true;
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendBodyTeasersSecondHalf() {
        int numberOfArticleTeasers = articleTeasers.size();
        if (6 <= numberOfArticleTeasers) {

            int halfBodySize = ((numberOfArticleTeasers - 6) / 2 / 3) * 3;

            bodyTeasersSecondHalfIndexes = new SparseIntArray(halfBodySize);
            if (bodyTeasersFirstHalfIndexes != null && bodyTeasersFirstHalfIndexes.size() > 0) {

                // Second half starts after the first half and the extra items appended in between
                int lastItemIndexOfFirstHalf = bodyTeasersFirstHalfIndexes.keyAt(bodyTeasersFirstHalfIndexes.size() - 1);
                // Example: first half keys 10 to 15 and two extras appended since. Those extras
                // now sit at 10 and 11 and will shift to 16 and 17 once the first half is spliced
                // in, so the second half starts at 15 + 2 + 1 = 18.
                int startItemIndexOfSecondHalf = lastItemIndexOfFirstHalf + numberOfItemsBetweenBodyTeasers;

                for (int teasersI = 6 + halfBodySize, itemsI = startItemIndexOfSecondHalf + 1; teasersI < numberOfArticleTeasers; teasersI++, itemsI++) {
                    bodyTeasersSecondHalfIndexes.append(itemsI, teasersI);
                }

            } else {

                // With no recorded first half, every teaser from index 6 on starts at the current
                // end of `items`.
                for (int teasersI = 6, itemsI = items.size(); teasersI < numberOfArticleTeasers; teasersI++, itemsI++) {
                    bodyTeasersSecondHalfIndexes.append(itemsI, teasersI);
                }
            }

            afterBodyTeaserSecondHalf = true;
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendBreakingNews() {
        insertExtraItem(createBreakingNewsItem(), 3);
        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendF100StockBannerIfNeeded(Ressorts ressort) {
        insertExtraItem(createF100Banner(ressort), 3);
        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendFocusMagazineTeaser() {
        List<RecyclerItem> focusMagazineItems = createFocusMagazineItems();
        for (RecyclerItem item : focusMagazineItems) {
            insertExtraItem(item, 3);
        }
        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendPolarTeaser(PolarAdConfig polarAdConfig) {
        // Nothing to do here
        return this;
    }

    @Override
    public BaseOverviewItemBuilder loadAllPolarTeasers() {
        // Nothing to do here
        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendNativeAd(UniversalAdConfig universalAdConfig) {
        // Only Facebook native ads go here, as one column; appendUniversalAd takes every other
        // network type at full width, so each config is placed by exactly one of the two.
        if (universalAdConfig.getInitialAdNetworkType() == InitialAdNetworkType.FACEBOOK_NATIVE) {
            setTwcTeaserFallback(universalAdConfig);
            insertExtraItem(createAdItem(universalAdConfig), 1);
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendUniversalAd(UniversalAdConfig universalAdConfig) {
        if (universalAdConfig.getInitialAdNetworkType() != InitialAdNetworkType.FACEBOOK_NATIVE) {
            insertExtraItem(createAdItem(universalAdConfig), 3);
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendSportLiveTeaser() {
        insertExtraItem(createSportLiveTeaserCompositionItem(), 3);
        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendRessortTeaser() {

        MainOverview mainOverview = getMainOverview();
        List<TeaserBlockElement> articleTeaserBlocks;

        if (mainOverview != null) {
            articleTeaserBlocks = mainOverview.getSortedRessortTeaserBlocks(context, false);

            List<RecyclerItem> items = createTeaserRessortItems(articleTeaserBlocks);

            for (RecyclerItem item : items) {
                insertExtraItem(item, 3 /*spans of 3*/);
            }
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendWeather() {
        RecyclerItem weatherTeaserItem = createWeatherTeaserItem();
        RecyclerItem weatherItem = createWeatherItem();

        if (weatherItem != null || weatherTeaserItem != null) {
            insertExtraItem(createWeatherSeparatorItem(), 3 /*spans of 3*/);
            // The weather item takes two columns beside the one-column teaser, or the full row
            // when there is no teaser. Null items are skipped by insertExtraItem, so a missing
            // weather item leaves a separator followed by a lone one-column teaser.
            insertExtraItem(weatherItem, weatherTeaserItem != null ? 2 : 3);
            insertExtraItem(weatherTeaserItem, 1);
        }

        return this;
    }

    @Override
    public BaseOverviewItemBuilder appendVideoBlock() {
        List<VideoTeaserElement> videoTeaserElements = getVideoTeaserElements();
        // Three videos are required because the iterator's next() is called three times for the
        // block.
        if (videoTeaserElements.size() >= 3) {
            Iterator<VideoTeaserElement> videoIterator = videoTeaserElements.iterator();
            insertExtraItem(new OverviewSeparatorView.RessortItem(Ressorts.VIDEOS), 3);
            insertExtraItem(new VideoTeaserBlockView.Item(videoIterator.next(), videoIterator.next(), videoIterator.next()), 3);
        }
        return this;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns, matching the spans of 1 to 3 recorded in spanMap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanMap.get(getAdapter().getItem(position));
            }
        });

        return gridLayoutManager;
    }

    @Override
    protected RecyclerItem createWeatherTeaserItem() {
        TeaserViewL.Item twcTeaserItem = null;
        List<BaseExternalTeaserElementJsonHelper> twcTeasers = getTwcTeasers();

        // Yields null when weather is disabled or there are no TWC teasers, and callers skip a
        // null item.
        if (isWeatherEnabled() && twcTeasers.size() > 0) {
            twcTeaserItem = new TeaserViewL.Item(twcTeasers.get(0));
        }

        return twcTeaserItem;
    }

    public List<RecyclerItem> createTeaserRessortItems(List<TeaserBlockElement> articleTeaserBlock) {
        List<RecyclerItem> teaserBlockItems = new ArrayList<>();

        if (articleTeaserBlock != null) {
            for (TeaserBlockElement block : articleTeaserBlock) {
                // Null or empty blocks produce nothing, not even a separator.
                if (block != null && block.getTeasers() != null && block.getTeasers().size() > 0) {

                    Ressorts ressort = Ressorts.getByRessortName(block.getTitle());
                    teaserBlockItems.add(new OverviewSeparatorView.RessortItem(ressort));

                    // Add stock banner for Finanzen100 ressort
                    RecyclerItem f100Banner = createF100Banner(ressort);
                    if (f100Banner != null) {
                        teaserBlockItems.add(f100Banner);
                    }

                    List<TeaserElement> teasers = block.getTeasers();

                    // important: ressort block only if 3 teasers available
                    if (teasers.size() > 2) {
                        Iterator<TeaserElement> articleTeasersIterator = teasers.iterator();
                        teaserBlockItems.add(new TeaserBlockView.Item(articleTeasersIterator.next(), articleTeasersIterator.next(), articleTeasersIterator.next()));
                    }
                }
            }
        }

        return teaserBlockItems;
    }

    private void makeBodyTeasersNumberDivisibleByDefaultSpanSize() {
        if (bodyTeasersSecondHalfIndexes != null) {
            int size = bodyTeasersSecondHalfIndexes.size();
            // Example: 8 extra spans plus 8 second-half teasers is 16, and 16 % 3 = 1, so the last
            // placement is dropped to leave 15. The first half is a multiple of three and does not
            // change the remainder.
            int rest = (numberOfExtraSpansWithinMainSection + size) % 3;
            switch (rest) {
                case 1:
                    if (size > 0) {
                        bodyTeasersSecondHalfIndexes.removeAt(size - 1);
                    }
                    break;

                case 2:
                    if (size > 1) {
                        bodyTeasersSecondHalfIndexes.removeAt(size - 1);
                        // After the first removal the array is one shorter, so index size - 2 is
                        // now its last entry.
                        bodyTeasersSecondHalfIndexes.removeAt(size - 2);
                    } else {
                        // One or no entry with remainder 2 cannot be trimmed to a multiple of
                        // three, so the whole second half is dropped.
                        bodyTeasersSecondHalfIndexes.clear();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void insertBodyTeasers() {
        if (bodyTeasersFirstHalfIndexes != null) {
            int firstHalfSize = bodyTeasersFirstHalfIndexes.size();
            for (int i = 0; i < firstHalfSize; i++) {
                // Keys ascend, so each insertion lands where the recorded index expects, shifting
                // only the items after it.
                insertArticleTeaserItem(bodyTeasersFirstHalfIndexes.keyAt(i), bodyTeasersFirstHalfIndexes.valueAt(i));
            }
        }

        if (bodyTeasersSecondHalfIndexes != null) {
            int secondHalfSize = bodyTeasersSecondHalfIndexes.size();
            for (int i = 0; i < secondHalfSize; i++) {
                insertArticleTeaserItem(bodyTeasersSecondHalfIndexes.keyAt(i), bodyTeasersSecondHalfIndexes.valueAt(i));
            }
        }
    }

    private void insertArticleTeaserItem(int itemsIndex, int teasersIndex) {
        // An index outside `items` or `articleTeasers` is skipped silently. For example, a trimmed
        // or skipped entry can leave later keys beyond the end of the list.
        if (itemsIndex >= 0 && itemsIndex <= items.size() && teasersIndex >= 0 && teasersIndex < articleTeasers.size()) {
            TeaserElement teaserElement = articleTeasers.get(teasersIndex);
            TeaserViewL.Item item = new TeaserViewL.Item(teaserElement);

            items.add(itemsIndex, item);
            spanMap.put(item, 1);
        }
    }

    /**
     * Appends at the end and is not counted in numberOfExtraSpansWithinMainSection, unlike
     * insertExtraItem.
     */
    private void insertArticleTeaserItem(TeaserElement teaserElement) {
        TeaserViewL.Item item = new TeaserViewL.Item(teaserElement);
        items.add(item);
        spanMap.put(item, 1);
    }

    private void insertExtraItem(RecyclerItem item, int span) {
        // A null item is ignored entirely: no span is recorded and no counter changes.
        if (item != null) {
            items.add(item);
            spanMap.put(item, span);

            // Only spans added before the main section ends count toward the row-fill trimming.
            if (!afterMainSection) {
                numberOfExtraSpansWithinMainSection += span;
            }

            if (afterBodyTeaserFirstHalf && !afterBodyTeaserSecondHalf) {
                numberOfItemsBetweenBodyTeasers++;
            }
        }
    }

}
