/*
 * Shows the media attached to the activity's article as a reorderable grid and keeps that list in
 * step with what is on screen. The grid is always rebuilt from the activity's getMediaInfos list
 * in recreateRecyclerAdapter. After each drag, delete or set-as-title action,
 * updateOriginalActivitysMediaInfos writes the adapter order back into that list. The activity
 * must be attached before the view is created, because onCreateView and its helpers use it for the
 * title, the buttons and the data. New media arrive through the preview strip, whose loaded URI is
 * passed to the activity's importMedia, and onContentChanged rebuilds the grid.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcAddMediaBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.layout.recycler_view.DragItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.DragItemTouchListener;
import de.obvovan.focus.layout.recycler_view.DragTouchHelperCallback;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcFlowable;
import de.obvovan.focus.regio.ugc.UgcMainActivity;
import de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.NavigationBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UgcAddMediaFragment extends BaseScreenViewFragment
        implements UgcAddMediaBottomDialogFragmentMediaPreviewStrip.OnMediaUriLoadedListener,
        UgcMainActivity.OnUgcArticleDataChangedListener, NavigationBarView.OnNavigateBackListener,
        NavigationBarView.OnNavigateNextListener, UgcFlowable {
    /**
     * Holds the media cards and, when any exist, the section header and add button; the same
     * adapter is cleared and refilled on every rebuild rather than replaced.
     */
    private final DragItemRecyclerAdapter recyclerAdapter = new DragItemRecyclerAdapter();
    private UgcMainActivity activity;
    private FragmentUgcAddMediaBinding binding;
    /**
     * Routes each card's popup menu action to the matching handler in this fragment; this single
     * instance is handed to every card item.
     */
    private final UgcMediaCardView.OnPopupMenuClickListener onPopupMenuClickListener = new UgcMediaCardView.OnPopupMenuClickListener() {
        @Override
        public void onClickDelete(UgcMediaCardView.Item item) {
            onDeleteItem(item);
        }

        @Override
        public void onClickPreview(UgcMediaCardView.Item item) {
            onPreview(item.getMediaInfo());
        }

        @Override
        public void onClickCrop(UgcMediaCardView.Item item) {
            onCrop(item);
        }

        @Override
        public void onClickSetAsTitle(UgcMediaCardView.Item item) {
            onSetAsTitleImage(item);
        }
    };
    /**
     * Tapping a card's image crops images and opens any non-image media in an external viewer; a
     * null item is ignored.
     */
    private final UgcMediaCardView.OnImageClickListener onImageClickListener = item -> {
        if (item == null) {
            return;
        }

        if (item.getMediaInfo().isImageInfo()) {
            onCrop(item);
        } else {
            onPreview(item.getMediaInfo());
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a UgcMainActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (UgcMainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final UgcConfiguration configuration = new UgcConfiguration();
        // A fresh UgcConfiguration supplies the screen title; the fragment creates one wherever it
        // needs text instead of keeping it in a field.
        activity.setTitle(configuration.getAddContentTitle());

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_add_media, container, false);
        binding.setConfiguration(configuration);
        binding.setHandler(this);

        // The grid is configured before it is filled, and recreateRecyclerAdapter then also
        // chooses between the empty view and the list and sets the next-button label.
        initNextAndBackButtonHandling();
        initDragableRecyclerView();
        recreateRecyclerAdapter();

        return binding.getRoot();
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        getPageViewTrackingData()
                .setUgcData(getClass(), "add media")
                .setIVWData(IvwData.Content.PRODUCT_INFO)
                .build();
    }

    @Override
    protected GsonRequest<?> createRequest() {
        return null;
    }

    @Override
    public void onNavigateBack() {
        onTrackBack();
        // Goes back by popping this fragment off the back stack, not by opening a fixed screen.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onNavigateNext() {
        onTrackNext();
        activity.showFragment(UgcEditArticleFragment.class, true);
    }

    @Override
    public void onMediaUriLoaded(final Uri uri) {
        // The activity imports the picked media; the grid itself only changes when
        // onContentChanged is called.
        activity.importMedia(uri);
    }

    @Override
    public void onContentChanged() {
        // Content can change while this fragment is detached or has no view, and a rebuild would
        // then touch a binding whose views are gone. The update is skipped, and the next
        // onCreateView rebuilds anyway.
        if (!isAdded() || getView() == null) {
            return;
        }

        recreateRecyclerAdapter();
    }

    public void onAddContentClicked() {
        final UgcMediaCountValidator validator = new UgcMediaCountValidator(activity);

        // The activity's media count is checked before the picker opens, so the limit holds at
        // entry; the validator shows its own message when the limit is reached.
        if (validator.isMaxItemCountReached()) {
            validator.showMaxItemCountReachedMessage();
            return;
        }

        // Opens the preview strip with this fragment as its listener, so picked media come back
        // through onMediaUriLoaded.
        UgcAddMediaBottomDialogFragmentMediaPreviewStrip.loadMedia(this);
    }

    private void initNextAndBackButtonHandling() {
        final UgcConfiguration configuration = new UgcConfiguration();
        // The label reads as the next-step text when media exist and as the skip text when none
        // do. showEmptyViewIfNeeded repeats this choice, so the label follows later deletions and
        // rebuilds. The next button is enabled in both cases.
        final boolean hasMedia = activity.getMediaInfos().size() != 0;
        final String nextActionText = hasMedia ? configuration.getNextStepActionText() : configuration.getSkipActionText();
        activity.setNextButtonHandling(this, nextActionText);
        activity.enableNextButton(true);

        // The preference defaults to false, so back handling is installed unless that flag was
        // stored as true; when it is true, nulls are passed instead.
        boolean hideBackOption = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getString(R.string.preference_key_content_from_submission_app_clicked), false);
        if (hideBackOption) {
            activity.setBackButtonHandling(null, null);
        } else {
            activity.setBackButtonHandling(this, getString(R.string.go_back));
        }
    }

    private void initDragableRecyclerView() {
        final int columnCount = getResources().getInteger(R.integer.ugc_add_media_column_count);
        final int bigColumnOffset = 1;

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 span the whole row and every later position takes one column.
                // With a column count of 3, the title card and position 1 each fill a row, and
                // later cards sit three to a row. UgcMediaCardDecoration sizes the same two
                // positions specially.
                if (position < bigColumnOffset + 1) {
                    return columnCount;
                } else {
                    return 1;
                }
            }
        });

        final DragTouchHelperCallback
                touchHelperCallback = new DragTouchHelperCallback(true, true);
        touchHelperCallback.enableDropOnTargetCenterOverlapping();
        // On every move the callback reports, the adapter reorders the items and the activity's
        // list is rewritten, so the stored order never lags behind the screen.
        touchHelperCallback.setOnMoveListener((fromPosition, toPosition) -> {
            recyclerAdapter.moveItem(fromPosition, toPosition);
            recyclerAdapter.notifyItemMoved(fromPosition, toPosition);

            updateOriginalActivitysMediaInfos();
        });

        final ItemTouchHelper touchHelper = new ItemTouchHelper(touchHelperCallback);
        touchHelper.attachToRecyclerView(binding.recyclerView);

        binding.recyclerView.setLayoutManager(layoutManager);
        final DragItemTouchListener dragItemTouchListener = new DragItemTouchListener(touchHelper, binding.recyclerView);
        binding.recyclerView.addOnItemTouchListener(dragItemTouchListener);
        binding.recyclerView.setAdapter(recyclerAdapter);
        binding.recyclerView.setVisibility(View.VISIBLE);

        // The decoration sizes position 0 as the big title card and later media as small cards.
        binding.recyclerView.addItemDecoration(new UgcMediaCardDecoration());
    }

    private void recreateRecyclerAdapter() {
        // Full rebuild from the activity list, which discards any order held only by the adapter;
        // this is why every move is written back at once.
        recyclerAdapter.clearItems();
        recyclerAdapter.addItems(createRecyclerItems());
        recyclerAdapter.notifyDataSetChanged();

        showEmptyViewIfNeeded();
    }

    private void showEmptyViewIfNeeded() {
        final List<MediaInfo> mediaInfos = activity.getMediaInfos();
        // An empty list shows the add-media container in place of the grid, and the next label
        // switches to skip.
        if (mediaInfos.size() == 0) {
            binding.ugcAddMediaContainer.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.ugcAddMediaContainer.setVisibility(View.GONE);
        }

        final UgcConfiguration configuration = new UgcConfiguration();
        final String nextActionText = mediaInfos.size() == 0 ? configuration.getSkipActionText() : configuration.getNextStepActionText();
        activity.setNextButtonHandling(this, nextActionText);
    }

    private List<RecyclerItem> createRecyclerItems() {
        final List<RecyclerItem> result = new ArrayList<>();
        final List<MediaInfo> mediaInfos = activity.getMediaInfos();
        for (MediaInfo mediaInfo : mediaInfos) {
            result.add(new UgcMediaCardView.Item(
                    mediaInfo,
                    onPopupMenuClickListener,
                    onImageClickListener
            ));
        }

        // add header and new media button only if there is at least one item
        if (result.size() > 0) {
            // These two are appended after the media cards. They carry no MediaInfo, so the
            // write-back skips them, and their fixed drag positions are declared in their own Item
            // classes.
            result.add(new UgcMediaCardSectionHeaderView.Item());
            result.add(new UgcMediaCardAddNewMediaView.Item(v -> onAddContentClicked()));
        }

        return result;
    }

    private void onCrop(final UgcMediaCardView.Item item) {
        activity.cropImage(item.getMediaInfo());
    }

    private void onPreview(MediaInfo mediaInfo) {
        final Uri contentUri = mediaInfo.effectiveContentUri();

        Intent intent;
        // A file: URI is wrapped as a content URI through the app's FileProvider, with read
        // permission granted, so the viewer in another app reads it through that grant rather than
        // a raw file path. Other schemes are sent unchanged.
        if ("file".equals(contentUri.getScheme())) {
            Uri uri = FileProvider.getUriForFile(getActivity(), getString(R.string.ugc_file_provider), new File(contentUri.getPath()));
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
        }

        // When no installed app can view the URI, a short toast is shown instead of crashing.
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            final UgcConfiguration configuration = new UgcConfiguration();
            Toast.makeText(getActivity(), configuration.getPreviewIntentResolutionFailedText(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onDeleteItem(final UgcMediaCardView.Item item) {
        // An item no longer in the adapter yields NO_POSITION and is left alone, but the activity
        // list is still rewritten from the adapter afterwards.
        final int position = recyclerAdapter.getItemPosition(item);
        if (position != RecyclerView.NO_POSITION) {

            // The media is removed from the activity list before the adapter, so
            // showEmptyViewIfNeeded, which reads that list, sees the new count; deleting the last
            // media brings back the empty container and the skip label.
            activity.getMediaInfos().remove(item.getMediaInfo());

            recyclerAdapter.removeItem(position);
            recyclerAdapter.notifyItemRemoved(position);

            showEmptyViewIfNeeded();
        }

        updateOriginalActivitysMediaInfos();
    }

    private void onSetAsTitleImage(final UgcMediaCardView.Item item) {
        final int position = recyclerAdapter.getItemPosition(item);
        if (position != RecyclerView.NO_POSITION) {
            // Moving the card to position 0 makes it the title image, which the decoration draws
            // large and centred.
            recyclerAdapter.moveItem(position, 0);
            recyclerAdapter.notifyItemMoved(position, 0);
        }

        updateOriginalActivitysMediaInfos();

        // be user friendly and scroll to new top position
        final int newPosition = 0;
        binding.recyclerView.getLayoutManager().scrollToPosition(newPosition);
    }

    /**
     * Rebuilds the activity's media list from the adapter's card order. An adapter holding cards A
     * and B plus the header and add button yields [A, B]. The list returned by getMediaInfos is
     * cleared and refilled in place, not replaced.
     */
    private void updateOriginalActivitysMediaInfos() {
        final List<MediaInfo> mediaInfos = activity.getMediaInfos();
        mediaInfos.clear();

        final int itemCount = recyclerAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            final RecyclerItem item = recyclerAdapter.getItem(i);
            if (item instanceof UgcMediaCardView.Item) {
                mediaInfos.add(((UgcMediaCardView.Item) item).getMediaInfo());
            }
        }
    }
}
