/*
 * Shows a long Snackbar with an undo action that hands the removed object or objects back to a
 * listener. Both public overloads only wrap the listener call in a click handler for the private
 * show, which builds, shows and returns the bar so the caller can dismiss it.
 */
package de.obvovan.focus.my_news;

import android.os.Parcelable;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.R;

import java.util.ArrayList;

/**
 * The undo bar of My News: it names what was removed and gives it back on "undo".
 */
public final class UndoSnackbar {

    public interface OnUndoClickListener {

        void onUndoClicked(Parcelable undoObject);

        void onUndoClicked(ArrayList<Parcelable> undoObjects);
    }

    private UndoSnackbar() {
    }

    public static Snackbar show(View view, String message, OnUndoClickListener listener, Parcelable undoObject) {
        // The lambda captures the object, so undo passes back the same instance that was handed
        // in.
        return show(view, message, v -> listener.onUndoClicked(undoObject));
    }

    public static Snackbar show(View view, String message, OnUndoClickListener listener, ArrayList<Parcelable> undoObjects) {
        return show(view, message, v -> listener.onUndoClicked(undoObjects));
    }

    private static Snackbar show(View view, String message, View.OnClickListener undoAction) {
        // LENGTH_LONG keeps the bar up longer than the short duration, giving more time to tap
        // undo.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.my_news_undo, undoAction);
        snackbar.show();
        return snackbar;
    }
}
