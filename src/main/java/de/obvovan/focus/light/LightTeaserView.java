/*
 * Shows a single teaser's overhead and headline on a card, bound through the nested Item wrapper.
 * Item.createView builds the view, and handle binds an item to it. The click listener reads the
 * bound item at click time and opens its teaser through the customizer chosen for the teaser type.
 */
package de.obvovan.focus.light;

import android.content.Context;
import androidx.cardview.R;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.obvovan.focus.layout.recycler_view.BaseIdentifiableItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.overview.teaser.customizer.TeaserCustomizerFactory;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.util.BackgroundCompat;

public class LightTeaserView extends CardView implements RecyclerItemView<LightTeaserView.Item>
{
	private TextView overhead, headline;
	private Item item;

	public LightTeaserView(Context context)
	{
		this(context, null);
	}

	public LightTeaserView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Inflating with attachToRoot true puts the layout's children inside this card. The
		// findViewById calls below depend on this happening first.
		LayoutInflater.from(context).inflate(de.obvovan.focus.R.layout.light_teaser, this, true);

		// Compat padding reserves room for the shadow, so the card keeps the same size across API
		// levels.
		setUseCompatPadding(true);
		setCardElevation(getResources().getDimensionPixelSize(2131493392));
		setRadius(getResources().getDimensionPixelSize(R.dimen.cardview_default_radius));

		headline = (TextView) findViewById(de.obvovan.focus.R.id.headline);
		overhead = (TextView) findViewById(de.obvovan.focus.R.id.overhead);

		setForeground(BackgroundCompat.getSelectorDrawable(context));

		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A click before handle has run, or on an item without a teaser, does nothing.
				if (item != null && item.teaserElement != null)
				{
					TeaserCustomizerFactory.getInstance().getCustomizer(item.teaserElement.getTeaserType()).onTeaserClick(context, item.teaserElement);
				}
			}
		});
	}


	@Override
	public void handle(Item item)
	{
		// The item is stored even when it has no teaser, so the click listener always sees the
		// latest binding of a recycled view.
		this.item = item;

		if (item.teaserElement != null)
		{
			headline.setText(item.teaserElement.getHeadline());
			overhead.setText(item.teaserElement.getOverhead());
		}
	}

	@Override
	public void onMovedToScrapHeap()
	{
	}

	public static class Item extends BaseIdentifiableItem<LightTeaserView>
	{

		private TeaserElement teaserElement;

		public Item(TeaserElement teaserElement)
		{
			// The item's identity comes from the teaser's id, or null when no teaser is given.
			super(teaserElement != null ? teaserElement.getId() : null);
			this.teaserElement = teaserElement;
		}

		@Override
		public LightTeaserView createView(Context context)
		{
			return new LightTeaserView(context);
		}
	}

}
