/*
 * Shows a filterable list of My News teasers and switches between that list and two error texts.
 * Subclasses fetch the teasers in showTeasersIfAvailable, each teaser is wrapped as a filterable
 * item, and then the host is asked to filter again. Filtered results come back through
 * onItemsFiltered, which picks the list or an error state and rebuilds the adapter from rows the
 * subclass builds. The host reference is set in onCreateView and this fragment registers with the
 * host in onViewCreated; without a host, no filtering or undo bar happens. Each fetch also cancels
 * active news notifications and clears their identifiers.
 */
package de.obvovan.focus.my_news;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.Sharenator;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.BasePageFragment;
import de.obvovan.focus.layout.recycler_view.FixedLinearLayoutManager;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;
import de.obvovan.focus.my_news.filter.Filterable;
import de.obvovan.focus.my_news.filter.FilterableItem;
import de.obvovan.focus.my_news.model.MyNewsTeaserEntity;
import de.obvovan.focus.my_news.view.BaseMyNewsActionListener;
import de.obvovan.focus.my_news.view.BaseMyNewsTeaserView.Item;
import de.obvovan.focus.overview.OverviewItemDecoration;
import de.obvovan.focus.push.identifier.BaseNotificationIdentifierManager;
import de.obvovan.focus.push.news.notification.NewsNotificationIdentifierManager;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.util.FolLinkMovementMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fragment for displaying My News teasers and implementing their filtering.
 */
public abstract class BaseMyNewsFragment extends BasePageFragment implements Filterable<Item>, BaseMyNewsActionListener, UndoSnackbar.OnUndoClickListener {

    /**
     * Set in onCreateView. It is null when neither the parent fragment nor the activity hosts My
     * News, and every call through it is null-checked.
     */
    private MyNewsHost hostFragment;

    /**
     * Holds every non-null fetched teaser as a filterable item. It is rebuilt from scratch on each
     * fetch and handed to the filter through getFilterableItems.
     */
    private List<FilterableItem<Item>> filterableItems = new ArrayList<>();
    /**
     * Holds the last result passed to onItemsFiltered. checkForFailures compares it with
     * filterableItems to choose which error text, if any, to show.
     */
    private Collection<FilterableItem<Item>> filteredItems = new ArrayList<>();

    private VerticalRecyclerView recyclerView;
    private ItemRecyclerAdapter itemRecyclerAdapter;
    private TextView errorTextView;
    private View errorContainer;

    protected abstract List<RecyclerItem> buildRecyclerItems(Collection<FilterableItem<Item>> filteredItems);

    protected abstract List<MyNewsTeaserEntity> fetchTeaserElements();

    protected abstract Item createItem(MyNewsTeaserEntity element);

    protected abstract String getCategory();

    protected abstract boolean isNewDataAvailable();

    protected abstract int getFilterWithNoResultTextResId();

    protected abstract Spannable getNoItemsAvailableTextSpannable();

    /**
     * An empty list means nothing has been fetched yet, so showTeasersIfAvailable fetches. A
     * non-empty list is fetched again only when isNewDataAvailable returns true.
     */
    private List<MyNewsTeaserEntity> myNewsTeaserEntities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment, not per view, so every view built in
        // onCreateView attaches this same adapter.
        itemRecyclerAdapter = new ItemRecyclerAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_news, container, false);

        recyclerView = (VerticalRecyclerView) view.findViewById(R.id.list_view_container);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        recyclerView.reuseRecycledViewPool("MyNewsPagerFragment");
        recyclerView.setAdapter(itemRecyclerAdapter);
        recyclerView.addItemDecoration(new OverviewItemDecoration(getContext()));

        errorTextView = (TextView) view.findViewById(R.id.error_message);
        errorContainer = view.findViewById(R.id.error_message_container);

        // The host is the parent MyNewsPagerFragment, or else MyNewsActivity.
        hostFragment = getParentFragment() instanceof MyNewsHost ? (MyNewsHost) getParentFragment()
                : getActivity() instanceof MyNewsHost ? (MyNewsHost) getActivity() : null;

        // No pull-to-refresh here: the page's layout holds no refresh layout, and the pager
        // container switches its own off once the pages are shown.

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on every resume so data that arrived while paused is shown. onViewCreated
        // makes the same call, but a second call fetches only if the list is still empty or new
        // data is available.
        showTeasersIfAvailable();
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        // The page name is the category after "my_news/"; for example, category "tech" gives
        // "my_news/tech".
        getPageViewTrackingData()
                .setMiscData(this.getClass(), getCategory(), "my_news/" + getCategory())
                .putOptionalAppStartData(hostFragment)
                .build();
    }

    @Override
    public List<FilterableItem<Item>> getFilterableItems() {
        return filterableItems;
    }

    @Override
    public VerticalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onClickShare(TeaserEntity teaserElement) {
        Sharenator sharenator = new Sharenator(teaserElement);
        sharenator.fireAndTrack(activity);
    }

    @Override
    public final void onItemsFiltered(Collection<FilterableItem<Item>> filteredItems) {
        // Filter results can arrive after the fragment is detached or its view destroyed. The
        // error views and requireView, which throws on a missing view, would fail then, so the
        // result is dropped.
        if (!isAdded() || getView() == null) {
            return;
        }
        // Stored before checkForFailures runs, because that method reads this field.
        this.filteredItems = filteredItems;
        checkForFailures();
        addFilteredItemsInternal(filteredItems);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetching runs before addFilterable. Registering with the host is what lets later filter
        // passes include this fragment and deliver results to onItemsFiltered.
        showTeasersIfAvailable();
        if (hostFragment != null) {
            hostFragment.addFilterable(this);
        }
    }

    /**
     * Fetches the news list and updates the view.
     */
    final void showTeasersIfAvailable() {
        // The steps below need the attached activity for notifications, so nothing runs while the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }
        if (myNewsTeaserEntities.isEmpty() || isNewDataAvailable()) {
            myNewsTeaserEntities = fetchTeaserElements();
            addFetchedTeasers(myNewsTeaserEntities);

            // Cancel all active news notifications and remove all identifiers
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
            // Notifications are cancelled only when a fetch actually happened, not on every call.
            BaseNotificationIdentifierManager notificationIdentifierManager = new NewsNotificationIdentifierManager(activity);
            notificationIdentifierManager.cancelAllNotifications(notificationManagerCompat);
            notificationIdentifierManager.removeAllIdentifiers();
        }
    }

    /**
     * Asks the host fragment to filter the items again.
     */
    void filterItems() {
        if (hostFragment != null) {
            hostFragment.filterItems();
        }
    }

    /**
     * Displays the undo bar.
     */
    void showUndoBar(Parcelable itemParcelable, String messageForDeletion) {
        if (hostFragment != null) {
            hostFragment.showUndoSnackbar(this, itemParcelable, messageForDeletion);
        }
    }

    void showUndoBar(ArrayList<Parcelable> itemParcelable, String messageForDeletion) {
        if (hostFragment != null) {
            hostFragment.showUndoSnackbar(this, itemParcelable, messageForDeletion);
        }
    }

    /**
     * Searches linearly by teaser id and returns null when no item matches. itemId must not be
     * null, because equals is called on it.
     */
    final FilterableItem<Item> getFilterableToRemove(String itemId) {
        for (FilterableItem<Item> filterableItem : getFilterableItems()) {
            if (itemId.equals(filterableItem.getOriginalItem().getId())) {
                return filterableItem;
            }
        }
        return null;
    }

    protected void showFilterWithNoResultTextView() {
        errorTextView.setText(getFilterWithNoResultTextResId());
        errorContainer.setVisibility(View.VISIBLE);
        // The list becomes INVISIBLE, so it keeps its layout space while the error text shows.
        // hideErrorTextView sets the error container to GONE instead.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    protected void showNoItemsAvailableTextView() {
        errorTextView.setText(getNoItemsAvailableTextSpannable());
        errorTextView.setMovementMethod(FolLinkMovementMethod.getInstance());
        errorContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    protected void hideErrorTextView() {
        errorContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    //================================================================================================================
    // Internal methods
    //================================================================================================================


    /**
     * Add the fetched teasers to an internal data list.
     *
     * @param result the fetched data
     */
    private void addFetchedTeasers(List<MyNewsTeaserEntity> result) {
        // Clearing first means stale items never survive a fetch, and null entries from the
        // subclass are skipped. The filterItems call only reaches the host; with no host, nothing
        // here calls onItemsFiltered, so the visible list is not rebuilt.
        filterableItems.clear();

        for (MyNewsTeaserEntity element : result) {
            if (element != null) {
                filterableItems.add(createItem(element));
            }
        }
        filterItems();
    }

    /**
     * Add the items of the collection to the list and notify the list view
     *
     * @param filteredItems the collection to add to the list
     */
    private void addFilteredItemsInternal(Collection<FilterableItem<Item>> filteredItems) {
        // The adapter is emptied and refilled as a whole, and notifyDataSetChanged then redraws
        // every row. This suits a result set that can change completely with each query.
        List<RecyclerItem> recyclerItems = buildRecyclerItems(filteredItems);
        itemRecyclerAdapter.clearItems();
        if (!recyclerItems.isEmpty()) {
            itemRecyclerAdapter.addItems(recyclerItems);
        }
        itemRecyclerAdapter.notifyDataSetChanged();
        requireView().requestLayout();
    }

    /**
     * Check for failures only after the items were actually filtered, so that at this point the filteredItems should actually contain the correct filtered items
     */
    private void checkForFailures() {
        // An empty source wins over the query. For example, 0 fetched teasers always shows the
        // no-items text, while 5 fetched teasers with none matching shows the no-result text.
        if (filterableItems.isEmpty()) {
            showNoItemsAvailableTextView();
        } else if (filteredItems.isEmpty()) {
            showFilterWithNoResultTextView();
        } else {
            hideErrorTextView();
        }
    }
}
