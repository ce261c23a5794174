/*
 * Renders one teaser into a card and opens its article on tap. The constructor inflates the
 * subclass's layout into the card and looks up the part views. handle() then fills them from an
 * Item's teaser and starts the image load. onMovedToScrapHeap() cancels that load and clears the
 * image when the recycler parks the card. A part missing from a layout is null and skipped, so
 * subclasses may leave parts out, and compose screens call setPartsVisible() after handle() to
 * override the visibility it set.
 */
package de.obvovan.focus.overview.teaser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import coil.Coil;
import coil.request.Disposable;
import coil.request.ImageRequest;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.ImageUrlBuilder;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.teaser.model.TeaserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A teaser card of the overview lists: the teaser's image, overhead, headline and text, laid out
 * by the subclass's layout. A tap opens the teaser's article; registered listeners hear of the
 * tap too.
 */
public abstract class BaseTeaserView extends CardView implements RecyclerItemView<BaseTeaserView.Item> {

    private static final String TAG = "BaseTeaserView";

    private final ImageView imageView;
    private final TextView overheadView;
    private final TextView headlineView;
    private final TextView textView;
    private final View sectionView;
    private final View timestampView;
    private final View paywallIconView;
    /**
     * These run in registration order after the article is opened, on every tap. Nothing removes
     * them, so a card reused for another teaser keeps its listeners.
     */
    private final List<OnClickListener> additionalClickListeners = new ArrayList<>();

    /**
     * This is the item last handed to handle(). The click handler reads its teaser at tap time, so
     * a card rebound to a new item opens the new teaser.
     */
    private Item item;
    /**
     * This is the pending image load, kept so that onMovedToScrapHeap() can cancel it.
     */
    private Disposable imageRequest;

    public BaseTeaserView(Context context) {
        this(context, null);
    }

    public BaseTeaserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTeaserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutResId() runs here, inside the superclass constructor, before any subclass field
        // is initialized, so implementations must return a constant. Inflating with this card as
        // root attaches the layout's views as the card's children.
        inflate(context, getLayoutResId(), this);
        imageView = findViewById(R.id.teaser_image);
        overheadView = findViewById(R.id.teaser_overhead);
        headlineView = findViewById(R.id.teaser_headline);
        textView = findViewById(R.id.teaser_text);
        sectionView = findViewById(R.id.teaser_section);
        timestampView = findViewById(R.id.teaser_timestamp);
        paywallIconView = findViewById(R.id.teaser_paywall_icon);
        // The card itself takes the tap, so the whole card area is the click target.
        setOnClickListener(this::onTeaserClicked);
    }

    protected abstract int getLayoutResId();

    /**
     * The crop of the teaser image.
     */
    protected abstract ImageEntity.ImageFormat getImageFormat();

    public TextView getHeadlineView() {
        return headlineView;
    }

    public TextView getOverheadView() {
        return overheadView;
    }

    public TextView getText() {
        return textView;
    }

    public void registerAdditionalClickListener(OnClickListener listener) {
        additionalClickListeners.add(listener);
    }

    /**
     * Shows or hides the parts of the card that the compose screens switch: the section name, the
     * timestamp and the paywall icon.
     */
    public void setPartsVisible(boolean sectionVisible, boolean timestampVisible, boolean paywallIconVisible) {
        setVisible(sectionView, sectionVisible);
        setVisible(timestampView, timestampVisible);
        setVisible(paywallIconView, paywallIconVisible);
    }

    @Override
    public void handle(Item item) {
        // The item is stored before the null check, so tapping a card bound to an item without a
        // teaser opens nothing but still notifies the additional listeners.
        this.item = item;
        TeaserEntity teaser = item.getTeaserEntity();
        // Without a teaser the views keep what they showed before and no image is loaded.
        if (teaser == null) {
            return;
        }
        setText(overheadView, teaser.getOverhead());
        setText(headlineView, teaser.getHeadline());
        setText(textView, teaser.getText());
        // The section and timestamp parts are typed as View, so they are filled only when the
        // layout declares them as text views.
        if (sectionView instanceof TextView) {
            setText((TextView) sectionView, teaser.getRessortName());
        }
        // A zero or negative timestamp gives null, which setText turns into a hidden view. Any
        // other value gives a text relative to now, such as "5 minutes ago".
        if (timestampView instanceof TextView) {
            // The feed gives the time in seconds.
            setText((TextView) timestampView, teaser.getTimestamp() > 0
                    ? DateUtils.getRelativeTimeSpanString(teaser.getTimestamp() * 1000L).toString()
                    : null);
        }
        loadImage(teaser.getImage());
    }

    @Override
    public void onMovedToScrapHeap() {
        // Disposing cancels a load still in flight, so a late image cannot land in the card after
        // it was rebound to another teaser. Clearing the drawable keeps the old picture from
        // showing on reuse.
        if (imageRequest != null) {
            imageRequest.dispose();
            imageRequest = null;
        }
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    private void loadImage(ImageEntity image) {
        if (imageView == null) {
            return;
        }
        // A fixed pixel width in the layout params is used as is. MATCH_PARENT (-1), WRAP_CONTENT
        // (-2) or missing params fall back to the screen width, e.g. 1080 on a 1080-pixel-wide
        // display.
        int width = imageView.getLayoutParams() != null && imageView.getLayoutParams().width > 0
                ? imageView.getLayoutParams().width
                : getResources().getDisplayMetrics().widthPixels;
        String url = ImageUrlBuilder.buildImageUrl(getImageFormat(), width, image);
        // An empty URL hides the image view and starts no load.
        imageView.setVisibility(url.isEmpty() ? GONE : VISIBLE);
        if (!url.isEmpty()) {
            imageView.setScaleType(image.getScaleType());
            imageRequest = Coil.imageLoader(getContext()).enqueue(
                    new ImageRequest.Builder(getContext()).data(url).target(imageView).build());
        }
    }

    private void onTeaserClicked(View view) {
        // The item can still be null when the card is tapped before handle() ran.
        TeaserEntity teaser = item != null ? item.getTeaserEntity() : null;
        if (teaser != null) {
            Intent intent = teaser.getIntent(getContext());
            // A teaser intent that no installed screen handles is only logged, so the listeners
            // below still run.
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No screen opens " + intent, e);
            }
        }
        for (OnClickListener listener : additionalClickListeners) {
            listener.onClick(view);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            // Null or empty text hides the view, so an empty part takes no space in the layout.
            view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * A teaser of the list. The subclass's item creates its card.
     */
    public abstract static class Item implements RecyclerItem<BaseTeaserView> {

        /**
         * This may be null; handle() and the click handler check for it.
         */
        private final TeaserEntity teaserEntity;

        protected Item(TeaserEntity teaserEntity) {
            this.teaserEntity = teaserEntity;
        }

        public TeaserEntity getTeaserEntity() {
            return teaserEntity;
        }
    }
}
