/*
 * Shows one picked media item as a clickable card in a recycler list. handle binds an Item's
 * MediaInfo to the layout, loads its thumbnail through Picasso at half the screen width, and
 * passes the Item to the more button. The Item carries the popup menu and image click listeners
 * the card works with. While the card is attached to a RecyclerView whose adapter is an
 * ItemRecyclerAdapter, an adapter observer tells the more button, on any data change, whether this
 * card's item is at position 0; the observer is unregistered on detach.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.ViewUgcMediaCardBinding;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.util.BackgroundCompat;

public class UgcMediaCardView extends MaterialCardView implements RecyclerItemView<UgcMediaCardView.Item> {
	/**
	 * Target width for decoding thumbnails, for example 540 px on a 1080 px wide screen; resize
	 * with a height of 0 lets Picasso keep the aspect ratio.
	 */
	private final int halfDisplayWidth;
	private final ViewUgcMediaCardBinding binding;
	/**
	 * Set by handle and null until the first bind, which is why the image click listener checks
	 * it.
	 */
	private Item item;
	/**
	 * Created on each attach and kept so that exactly this instance can be unregistered on detach.
	 */
	private SimpleObserver simpleObserver;

	public UgcMediaCardView(Context context) {
		this(context, null);
	}

	public UgcMediaCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UgcMediaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setUseCompatPadding(true);
		setCardElevation(getResources().getDimensionPixelSize(R.dimen.cardElevationUserVideoAddMedia));
		setRadius(getResources().getDimensionPixelSize(androidx.cardview.R.dimen.cardview_default_radius));

		halfDisplayWidth = this.getResources().getDisplayMetrics().widthPixels / 2;
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_ugc_media_card, this, true);
		// Installed once, not in handle: the listener reads the item field at click time, so
		// rebinding needs no new listener.
		registerOnImageClickListener();

		setClickable(true);
		setFocusable(true);
		setForeground(BackgroundCompat.getSelectorDrawable(context));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		RecyclerView.Adapter adapter = getParent() instanceof RecyclerView ? ((RecyclerView) getParent()).getAdapter() : null;
		if (adapter instanceof ItemRecyclerAdapter) {
			simpleObserver = new SimpleObserver() {
				@Override
				void onItemOrderChanged() {
					// Compares by identity, so the card counts as first only if the adapter holds
					// this exact Item object at position 0.
					boolean first = adapter.getItemCount() > 0 && ((ItemRecyclerAdapter) adapter).getItem(0) == item;
					binding.moreButton.flagAsFirstItem(first);
				}
			};
			// Evaluated right away so the flag is correct before any data change fires the
			// observer.
			boolean first = adapter.getItemCount() > 0 && ((ItemRecyclerAdapter) adapter).getItem(0) == item;
			binding.moreButton.flagAsFirstItem(first);
			adapter.registerAdapterDataObserver(simpleObserver);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		RecyclerView.Adapter adapter = getParent() instanceof RecyclerView ? ((RecyclerView) getParent()).getAdapter() : null;
		if (adapter instanceof ItemRecyclerAdapter) {
			// Removes the observer instance created in onAttachedToWindow.
			adapter.unregisterAdapterDataObserver(simpleObserver);
		}
	}

	@Override
	public void handle(Item item) {
		this.item = item;
		// The placeholder shows while loading and also replaces a failed load.
		Picasso.get()
			.load(item.mediaInfo.effectiveThumbnailUri())
			.placeholder(R.drawable.ic_image_placeholder)
			.error(R.drawable.ic_image_placeholder)
			.resize(halfDisplayWidth, 0)
			.into(binding.image);
		binding.setMediaInfo(item.mediaInfo);
		binding.moreButton.setItem(item);
	}

	@Override
	public void onMovedToScrapHeap() {
		// Stops a pending thumbnail load so a recycled card does not receive the previous item's
		// image.
		Picasso.get().cancelRequest(binding.image);
	}

	private void registerOnImageClickListener() {
		binding.image.setOnClickListener(view -> {
			if (item != null) {
				item.getOnImageClickListener().onClick(item);
			}
		});
	}

	/**
	 * An implementation travels with each Item and is exposed only through the Item's
	 * package-private getter.
	 */
	public interface OnPopupMenuClickListener {
		void onClickPreview(Item item);

		void onClickSetAsTitle(Item item);

		void onClickCrop(Item item);

		void onClickDelete(Item item);
	}

	public interface OnImageClickListener {
		void onClick(Item item);
	}

	public static class Item implements RecyclerItem<UgcMediaCardView> {

		private final MediaInfo mediaInfo;
		private final OnPopupMenuClickListener onPopupMenuClickListener;
		private final OnImageClickListener onImageClickListener;

		public Item(MediaInfo mediaInfo, OnPopupMenuClickListener onPopupMenuClickListener, OnImageClickListener onImageClickListener) {
			this.mediaInfo = mediaInfo;
			this.onPopupMenuClickListener = onPopupMenuClickListener;
			this.onImageClickListener = onImageClickListener;

		}

		@NonNull
		@Override
		public UgcMediaCardView createView(@NonNull Context context) {
			return new UgcMediaCardView(context);
		}

		OnPopupMenuClickListener getOnPopupMenuClickListener() {
			return onPopupMenuClickListener;
		}

		OnImageClickListener getOnImageClickListener() {
			return onImageClickListener;
		}

		public MediaInfo getMediaInfo() {
			return mediaInfo;
		}
	}

	/**
	 * Funnels every adapter change callback into one method, so any insert, removal, move or
	 * change re-checks which item is first.
	 */
	private static abstract class SimpleObserver extends RecyclerView.AdapterDataObserver {
		@Override
		public void onChanged() {
			onItemOrderChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			onItemOrderChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
			onItemOrderChanged();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			onItemOrderChanged();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			onItemOrderChanged();
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			onItemOrderChanged();
		}

		abstract void onItemOrderChanged();
	}

}
