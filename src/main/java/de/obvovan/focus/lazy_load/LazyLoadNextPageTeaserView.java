/*
 * A card at the end of a paged list that starts loading the next page as soon as it is bound. It
 * switches between a progress indicator and a retry button. Its Item keeps only the owning
 * fragment's tag and id. On each callback, Item looks the fragment up again through the activity's
 * support FragmentManager and calls the load or retry method on it. Errors reach the view through
 * Item.showRetryButton, which forwards to the view that Item last created.
 */
package de.obvovan.focus.lazy_load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem;

public class LazyLoadNextPageTeaserView extends MaterialCardView implements RecyclerItemView<LazyLoadNextPageTeaserView.Item> {

    private Item item;
    private View retryButton;
    private final View progressContainer;

    public LazyLoadNextPageTeaserView(@NonNull Context context) {
        this(context, null);
    }

    public LazyLoadNextPageTeaserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LazyLoadNextPageTeaserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_loading_teaser, this, true);

        setUseCompatPadding(true);
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.card_default_elevation));
        setRadius(getResources().getDimensionPixelSize(R.dimen.cardview_default_radius));

        retryButton = findViewById(R.id.buttonRetryLoadPage);
        progressContainer = findViewById(R.id.progressBarContainer);

        // The progress indicator is shown before the retry callback, so a second click cannot
        // happen while the retry is running. Clicks made before any item was bound do nothing.
        retryButton.setOnClickListener(v -> {
            if (item != null) {
                showProgress();
                item.onClickRetry(getContext());
            }
        });
    }

    @Override
    public void handle(Item item) {
        this.item = item;
        showProgress();
        item.onLoadNextPage(getContext());
    }

    private void showRetryButton() {
        // Progress is made INVISIBLE rather than GONE, so it keeps its space and the card keeps
        // its height while the retry button shows.
        progressContainer.setVisibility(INVISIBLE);
        retryButton.setVisibility(VISIBLE);
    }

    private void showProgress() {
        retryButton.setVisibility(GONE);
        progressContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onMovedToScrapHeap() {}

    public interface OnLoadNextPageListener {

        void onLoadNextPage();

        void onClickRetryLoadPage();
    }

    public static class Item implements UnrecyclableItem<LazyLoadNextPageTeaserView> {

        private final String callbackFragmentTag;
        private final int callbackFragmentId;
        private LazyLoadNextPageTeaserView unRecyclableView;

        /**
         * The bound makes sure at compile time that the fragment is a listener. Only its tag and
         * id are stored, and the fragment is looked up again later.
         */
        public <T extends Fragment & OnLoadNextPageListener> Item(T fragment) {
            callbackFragmentTag = fragment.getTag();
            callbackFragmentId = fragment.getId();
        }

        @Override
        public LazyLoadNextPageTeaserView createView(@NonNull Context context) {
            unRecyclableView = new LazyLoadNextPageTeaserView(context);
            return unRecyclableView;
        }

        private void onLoadNextPage(Context context) {
            // Nothing happens if the context is not a FragmentActivity or no matching listener
            // fragment is found. The tag is preferred, and the id is used only when the fragment
            // has no tag.
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

                Fragment fragment;
                if (callbackFragmentTag != null) {
                    fragment = fragmentManager.findFragmentByTag(callbackFragmentTag);
                } else {
                    fragment = fragmentManager.findFragmentById(callbackFragmentId);
                }

                if (fragment instanceof OnLoadNextPageListener) {
                    ((OnLoadNextPageListener) fragment).onLoadNextPage();
                }
            }
        }

        private void onClickRetry(Context context) {
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

                Fragment fragment;
                if (callbackFragmentTag != null) {
                    fragment = fragmentManager.findFragmentByTag(callbackFragmentTag);
                } else {
                    fragment = fragmentManager.findFragmentById(callbackFragmentId);
                }

                if (fragment instanceof OnLoadNextPageListener) {
                    ((OnLoadNextPageListener) fragment).onClickRetryLoadPage();
                }
            }
        }

        /**
         * Does nothing if no view has been created yet.
         */
        public void showRetryButton() {
            if(unRecyclableView != null) {
                unRecyclableView.showRetryButton();
            }
        }
    }
}
