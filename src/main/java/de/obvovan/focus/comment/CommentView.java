/*
 * Shows one user comment as a card: the title, creation date and body text come from an Item
 * through handle. A tap opens the commented article. The article id is kept from the last bound
 * item, so a recycled view always opens the article of the item it currently shows.
 */
package de.obvovan.focus.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.resource.ArticleParents;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.url.FocusUrl;

/**
 * View showing the user comments.
 */
public class CommentView extends MaterialCardView implements RecyclerItemView<CommentView.Item> {

	private final TextView text;

	private TextView headline;
	private final TextView date;
	private String articleId;

	public CommentView(Context context) {
		this(context, null);
	}

	public CommentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflates with attachToRoot true, so the layout's views become children of this card
		// before the findViewById calls below.
		LayoutInflater.from(context).inflate(R.layout.comment_view, this, true);

		setUseCompatPadding(true);
		setCardElevation(getResources().getDimensionPixelSize(R.dimen.card_elevation));
		setRadius(getResources().getDimensionPixelSize(R.dimen.cardview_default_radius));

		headline = findViewById(R.id.cttitle);
		date = findViewById(R.id.ctlastupdate);
		text = findViewById(R.id.ctintrotext);

		// INVISIBLE rather than GONE, so the icon still takes its space in the layout.
		findViewById(R.id.last_update_icon).setVisibility(View.INVISIBLE);

		headline.setVisibility(View.VISIBLE);
		date.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);

		int padding = getResources().getDimensionPixelSize(R.dimen.padding_regular);
		// Top padding is zero so the body sits directly under the headline and date.
		text.setPadding(padding, 0, padding, padding);

		setOnClickListener(view -> {
			openArticle();
		});

	}


	private void openArticle() {
		// Only a filled, digits-only id opens an article; anything else makes the tap do nothing.
		if (StringUtils.isFilled(articleId) && TextUtils.isDigitsOnly(articleId)) {
			// The numeric id is appended directly to the ID_TO_ARTICLE base URL string.
			Uri url = Uri.parse(FocusUrl.ID_TO_ARTICLE.getUrlString() + articleId);
			Intent intent = IntentUtils.createArticleIntent(getContext(), url, ArticleParents.STANDARD);

			IntentUtils.startActivity(getContext(), intent);
		}
	}

	@Override

	public void handle(Item item) {
		date.setText(item.date);
		headline.setText(item.headline);
		text.setText(item.text);
		// Stored for openArticle, so the click listener set in the constructor always uses the
		// latest bound item.
		this.articleId = item.articleId;
	}

	@Override
	public void onMovedToScrapHeap() {

	}

	/**
	 * Immutable data for one comment card, created by CommentOverviewResponse.Request; createView
	 * makes a fresh CommentView for the recycler.
	 */
	public static class Item implements RecyclerItem<CommentView> {

		private final String articleId;
		private String headline;
		private String text;
		public String date;

		public Item(String headline, String text, String date, String articleId) {
			this.headline = headline;
			this.text = text;
			this.date = date;
			this.articleId = articleId;
		}

		@Override
		public CommentView createView(Context context) {
			return new CommentView(context);
		}

	}

}
