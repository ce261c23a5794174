/*
 * Builds the recycler item list for the light overview by overriding each append step of the base
 * builder. Breaking news, top teasers and ressort teasers add items to the inherited items list.
 * Every other step returns the builder unchanged, so chained calls still run and simply contribute
 * nothing. Teasers become LightTeaserView items, and each non-empty ressort block gets a separator
 * item in front of it. The list is laid out by a FixedLinearLayoutManager.
 */
package de.obvovan.focus.light;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.advertising.polar.PolarAdConfig;
import de.obvovan.focus.layout.recycler_view.FixedLinearLayoutManager;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.overview.builder.BaseOverviewItemBuilder;
import de.obvovan.focus.overview.loader.OverviewLoaderResult;
import de.obvovan.focus.overview.model.MainOverview;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.TeaserBlockElement;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.view.OverviewSeparatorView;

import java.util.ArrayList;
import java.util.List;

public class LightOverviewItemBuilder extends BaseOverviewItemBuilder
{
	/**
	 * Field initializers run after the base constructor has returned, so getMainOverview() is
	 * called with the base state already set up. Its result is kept for the builder's lifetime,
	 * and a null result makes appendRessortTeaser add nothing.
	 */
	private final MainOverview mainOverview = getMainOverview();

	public LightOverviewItemBuilder(@NonNull Context context)
	{
		// Without a loader result the base builder receives null.
		this(context, null);
	}

	public LightOverviewItemBuilder(@NonNull Context context, @Nullable OverviewLoaderResult overviewLoaderResult)
	{
		super(context, overviewLoaderResult);
	}

	@NonNull
	@Override
	public LightOverviewItemBuilder loadAllPolarTeasers()
	{
		//Nothing to do here. Polar teasers are not loaded for Light overviews.
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendBanklupeTeaser()
	{
		// nothing to append;
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendBodyTeasersFirstHalf()
	{

		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendBodyTeasersSecondHalf()
	{

		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendBreakingNews()
	{
		// appendItem drops a null result, so a missing breaking-news item leaves no empty slot in
		// the list.
		appendItem(createBreakingNewsItem());
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendHuffingtonPostTeaser()
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendAllExternalTeasers()
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendF100StockBannerIfNeeded(Ressorts ressort)
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendFocusMagazineTeaser()
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendNativeAd(@NonNull UniversalAdConfig universalAdConfig)
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendPolarTeaser(@NonNull PolarAdConfig premiumPolarAdConfig)
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendRessortTeaser()
	{
		if (mainOverview == null) return this;

		// The result never contains null entries, so it is added to items directly rather than
		// through appendItem.
		List<RecyclerItem> teaserBlockItems = createTeaserRessortItems(mainOverview.getSortedRessortTeaserBlocks(context, false));
		items.addAll(teaserBlockItems);

		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendSportLiveTeaser()
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendTopTeasers()
	{
		// Adds one light item per teaser, in list order, with no separator. A null teaser still
		// yields an item, whose id is null.
		for (TeaserElement teaser : articleTeasers)
		{
			appendItem(new LightTeaserView.Item(teaser));
		}

		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendUniversalAd(@NonNull UniversalAdConfig universalAdConfig)
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendVideoBlock()
	{
		return this;
	}

	@NonNull
	@Override
	public BaseOverviewItemBuilder appendWeather()
	{
		//not supported in Light Overview
		return this;
	}

	@NonNull
	@Override
	public RecyclerView.LayoutManager createLayoutManager()
	{
		return new FixedLinearLayoutManager(context);
	}


	/**
	 * Flattens ressort blocks into a separator item followed by one light item per teaser. For
	 * example, blocks [A with 2 teasers, B with none, null] give 3 items: A's separator and its
	 * two teasers. Empty or null blocks are skipped entirely, and a null list gives an empty list.
	 */
	@NonNull
	public List<RecyclerItem> createTeaserRessortItems(List<TeaserBlockElement> articleTeaserBlock)
	{
		List<RecyclerItem> teaserBlockItems = new ArrayList<>();

		if (articleTeaserBlock != null)
		{
			for (TeaserBlockElement block : articleTeaserBlock)
			{
				if (block != null && block.getTeasers() != null && block.getTeasers().size() > 0)
				{
					teaserBlockItems.add(new OverviewSeparatorView.RessortItem(Ressorts.getByRessortName(block.getTitle())));

					List<TeaserElement> teasers = block.getTeasers();

					for (TeaserElement teaserElement : teasers)
					{
						teaserBlockItems.add(new LightTeaserView.Item(teaserElement));
					}
				}
			}
		}

		return teaserBlockItems;
	}

	@Nullable
	@Override
	protected RecyclerItem createWeatherTeaserItem()
	{
		//not supported in Light Overview
		return null;
	}

	/**
	 * Null items are silently skipped.
	 */
	private void appendItem(RecyclerItem item)
	{
		if (item != null)
		{
			items.add(item);
		}
	}
}
