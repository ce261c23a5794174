/*
 * Holds the video teasers of one card row and draws each as an ImageCardView. Binding starts a
 * Volley image load and keeps its handle on the card. Unbinding cancels that load and clears the
 * image, so a recycled card never shows the picture of an earlier teaser.
 */
package de.obvovan.focus.tv.card;

import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.android.volley.toolbox.ImageLoader;

import de.obvovan.focus.image.ImageUrlBuilder;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.util.net.DataProvider;

import java.util.List;

/**
 * A row of video cards: image, headline and overhead of each video teaser.
 */
public class TvCardRowAdapter extends ArrayObjectAdapter {

    /**
     * The list as given, kept beside the adapter's own items so a click can hand the whole row to
     * a playlist.
     */
    private final List<VideoTeaserEntity> teasers;

    public TvCardRowAdapter(List<VideoTeaserEntity> teasers) {
        super(new CardPresenter());
        this.teasers = teasers;
        addAll(0, teasers);
    }

    public List<VideoTeaserEntity> getTeasers() {
        return teasers;
    }

    static class CardPresenter extends Presenter {
        /**
         * Main image size passed to setMainImageDimensions, in pixels.
         */
        private static final int CARD_WIDTH = 313;
        private static final int CARD_HEIGHT = 176;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            ImageCardView cardView = new ImageCardView(parent.getContext());
            cardView.setFocusable(true);
            cardView.setFocusableInTouchMode(true);
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            return new ViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            VideoTeaserEntity teaser = (VideoTeaserEntity) item;
            ImageCardView cardView = (ImageCardView) viewHolder.view;
            cardView.setTitleText(teaser.getHeadline());
            cardView.setContentText(teaser.getOverhead());
            // The request's ImageContainer is stored as the card's tag so unbinding can cancel it;
            // the listener's 0, 0 means no placeholder or error image resource is set.
            cardView.setTag(DataProvider.getInstance().getDefaultImageLoader().get(ImageUrlBuilder.buildTvCardImageUrl(teaser.getImage()),
                    ImageLoader.getImageListener(cardView.getMainImageView(), 0, 0)));
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            ImageCardView cardView = (ImageCardView) viewHolder.view;
            Object request = cardView.getTag();
            if (request instanceof ImageLoader.ImageContainer) {
                ((ImageLoader.ImageContainer) request).cancelRequest();
                cardView.setTag(null);
            }
            // Cleared whether or not a request was pending, so the card is empty again before it
            // is reused.
            cardView.setMainImage(null);
        }
    }
}
