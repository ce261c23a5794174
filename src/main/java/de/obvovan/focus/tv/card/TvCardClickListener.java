/*
 * Turns a click on a card into an opened details screen. Only a video teaser in a ListRow backed
 * by TvCardRowAdapter counts. The row's whole teaser list becomes the playlist, with the clicked
 * card as its current entry.
 */
package de.obvovan.focus.tv.card;

import android.app.Activity;
import android.content.Intent;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tv.details.TvDetailsActivity;
import de.obvovan.focus.tv.details.TvPlaylist;

/**
 * A click on a video card opens its details, with the card's row as the playlist.
 */
public class TvCardClickListener implements OnItemViewClickedListener {

    private final Activity activity;

    public TvCardClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Cards of other rows and other item types are ignored, so the casts below can't fail.
        if (!(item instanceof VideoTeaserEntity) || !(row instanceof ListRow)
                || !(((ListRow) row).getAdapter() instanceof TvCardRowAdapter)) {
            return;
        }
        TvCardRowAdapter adapter = (TvCardRowAdapter) ((ListRow) row).getAdapter();
        VideoTeaserEntity teaser = (VideoTeaserEntity) item;
        // indexOf gives the card's position in the row, e.g. 2 for the third card; the details
        // screen also moves the playlist to the video id it is given.
        TvPlaylist playlist = new TvPlaylist(adapter.getTeasers(), adapter.indexOf(teaser));
        activity.startActivity(new Intent(activity, TvDetailsActivity.class)
                .putExtra(TvDetailsActivity.EXTRA_VIDEO_ID, String.valueOf(teaser.getId()))
                .putExtra(TvDetailsActivity.EXTRA_VIDEO_PLAYLIST, playlist));
    }
}
