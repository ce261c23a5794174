/*
 * Drives the favorite toggle in the host's options menu. It finds the menu_favorit item, checks
 * the current Favorite against FavoriteDatabaseAccess, and mirrors the result into a
 * BaseFavoriteState, which supplies the item's enabled flag, icon, title and feedback message. The
 * state object comes from the arguments, while the Favorite arrives through onFavoriteAvailable or
 * the saved state. Clicking the item flips the database entry, reports tracking to an article
 * activity, and shows a Snackbar or Toast.
 */
package de.obvovan.focus.favorites.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.R;
import de.obvovan.focus.article.BaseArticleActivity;
import de.obvovan.focus.favorites.database.Favorite;
import de.obvovan.focus.favorites.database.FavoriteDatabaseAccess;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.util.Utils;

public class FavoriteMenuItemHandlerFragment extends Fragment {

    public static String FRAGMENT_TAG = Utils.getFragmentTagString(FavoriteMenuItemHandlerFragment.class);
    /**
     * Argument key the caller fills with a Parcelable BaseFavoriteState before creation. Without
     * it, every state and menu update is skipped.
     */
    public static String ARGUMENT_FAVORITE_STATE = "ARGUMENT_FAVORITE_STATE";

    private Activity activity;
    private BaseFavoriteState favoriteState;
    private static String INSTANCE_STATE_KEY_FAVORITE = "INSTANCE_STATE_KEY_FAVORITE";
    private Favorite favorite;
    private MenuItem favoriteMenuItem;

    /**
     * Casting the context to Activity throws ClassCastException if the fragment is attached to a
     * non-Activity context.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity)context;
    }

    /**
     * Reads the state object once. A missing Bundle or key leaves favoriteState null.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PLEASE NOTE: Use setArguments() for initialization from outside
        favoriteState = (null != getArguments()) ? getArguments().getParcelable(ARGUMENT_FAVORITE_STATE) : null;
    }

    /**
     * Restores the favorite (null when none was saved) and syncs state. favoriteMenuItem is still
     * null at this point, so only favoriteState changes, and the menu catches up when
     * onCreateOptionsMenu runs syncState again.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Favorite may have been null or not available, restore it anyway
        favorite = (null != savedInstanceState) ? savedInstanceState.getParcelable(INSTANCE_STATE_KEY_FAVORITE) : null;
        syncState();
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        favoriteMenuItem = menu.findItem(R.id.menu_favorit);
        // Returns quietly when the inflated menu has no favorite item, leaving both the listener
        // and the sync undone.
        if (favoriteMenuItem == null) {
            return;
        }
        // The toggle runs first, so the snackbar or toast reads the message of the new state.
        favoriteMenuItem.setOnMenuItemClickListener(item -> {
            toggleFavoriteState();
            showInfoSnackbar();
            return true;
        });
        if (activity instanceof BaseNavDrawerActivity) {
            ((BaseNavDrawerActivity) activity).addMenuItemToHideWhenDrawerIsOpened(favoriteMenuItem);
        }
        syncState();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null favorite is saved, and onActivityCreated reads back null when none was
        // saved.
        if (null != favorite) {
            outState.putParcelable(INSTANCE_STATE_KEY_FAVORITE, favorite);
        }
    }

    public void onFavoriteAvailable(Favorite favorite) {
        this.favorite = favorite;
        syncState();
    }

    /**
     * With no favorite, the item is marked not available. Otherwise the database entry flips: if
     * it is present, it is removed and the state becomes not favored with unfavorited tracking; if
     * it is absent, it is inserted and the state becomes favored with favorited tracking. Each
     * check and write creates a new FavoriteDatabaseAccess.
     */
    private void toggleFavoriteState() {

        if (favorite == null) {
            if (null != favoriteState) {
                favoriteState.setNotAvailable();
            }
        } else if (new FavoriteDatabaseAccess().containsFavorite(favorite)) {
            new FavoriteDatabaseAccess().removeFavoriteFromDatabase(favorite);
            if (null != favoriteState) {
                favoriteState.setNotFavored();
            }
            changeTitle();
            trackUnfavorited();
        } else {
            new FavoriteDatabaseAccess().putFavoriteIntoDatabase(favorite);
            if (null != favoriteState) {
                favoriteState.setFavored();
            }
            changeTitle();
            trackFavorited();
        }
        updateMenu();
    }

    /**
     * Uses the same branching as toggleFavoriteState but never writes or tracks. It only asks
     * whether the database holds the favorite and sets the state to match.
     */
    private void syncState() {
        if (favorite == null) {
            if (null != favoriteState) {
                favoriteState.setNotAvailable();
            }
        } else if (new FavoriteDatabaseAccess().containsFavorite(favorite)) {
            if (null != favoriteState) {
                favoriteState.setFavored();
            }
            changeTitle();
        } else {
            if (null != favoriteState) {
                favoriteState.setNotFavored();
            }
            changeTitle();
        }
        updateMenu();
    }

    private void changeTitle() {
        if (favoriteMenuItem != null && favoriteState != null ) {
            favoriteMenuItem.setTitle(favoriteState.getMenuTextResId());
        }
    }

    /**
     * Needs both the item and the state, so before onCreateOptionsMenu or without arguments this
     * does nothing.
     */
    private void updateMenu() {
        if (favoriteMenuItem != null && favoriteState != null) {
            favoriteMenuItem.setEnabled(favoriteState.isEnabled());
            favoriteMenuItem.setIcon(favoriteState.getIconResId());
            favoriteMenuItem.setTitle(favoriteState.getMenuTextResId());
        }
    }

    private void trackUnfavorited(){
        // Tracking happens only when the host is a BaseArticleActivity, and other hosts toggle
        // without tracking.
        if (activity instanceof BaseArticleActivity){
            ((BaseArticleActivity)activity).trackUnfavorited();
        }
    }

    private void trackFavorited(){
        if (activity instanceof BaseArticleActivity){
            ((BaseArticleActivity)activity).trackFavorited();
        }
    }

    private void showInfoSnackbar(){
        // Without a state there is no message, so nothing is shown.
        int messageStringId = 0;
        if (favoriteState != null){
            messageStringId = favoriteState.getMessageStringResId();
        } else {
            return;
        }

        View coordinatorLayout = null;
        if (getActivity() != null){
            coordinatorLayout = getActivity().findViewById(R.id.coordinator_layout);
        }
        // A newly favored item gets a long Snackbar whose action opens the my-news intent, but
        // only if the activity has a coordinator_layout view. Any other state shows a Toast with
        // the state's message.
        if (favoriteState.internalState == BaseFavoriteState.InternalState.FAVORED){
            if (coordinatorLayout != null){
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, messageStringId, Snackbar.LENGTH_LONG)
                        .setAction(R.string.favorite_info_action, view -> {
                            Intent myNewsIntent = IntentUtils.createMyNewsIntent(getContext());
                            IntentUtils.startActivity(getActivity(), myNewsIntent, false, true);
                        });
                snackbar.show();
            }

        } else {
            Toast.makeText(activity, getResources().getString(messageStringId), Toast.LENGTH_LONG).show();
        }
    }
}
