package de.obvovan.focus.my_news;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import de.obvovan.focus.my_news.filter.Filterable;
import de.obvovan.focus.tracking.Launchable;

import java.util.ArrayList;

/**
 * What hosts the My News lists: MyNewsPagerFragment (the My News tab of the main screen) and
 * MyNewsActivity. The lists register with its filter, ask it to filter again, and show their undo
 * bar through it.
 */
public interface MyNewsHost extends Launchable {

    void addFilterable(Filterable filterable);

    void filterItems();

    <T extends Fragment & UndoSnackbar.OnUndoClickListener> void showUndoSnackbar(T targetFragment, Parcelable undoObject, String undoMessage);

    <T extends Fragment & UndoSnackbar.OnUndoClickListener> void showUndoSnackbar(T targetFragment, ArrayList<Parcelable> undoObjects, String undoMessage);

    /** True where both lists are shown side by side instead of in tabs. */
    boolean hasSideBySideLayout();
}
