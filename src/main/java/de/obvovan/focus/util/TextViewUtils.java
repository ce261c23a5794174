/*
 * Null-tolerant helpers for setting TextView text, typeface and horizontal padding, reading a
 * view's current selection, and adding a share action to text selection. The trySetToSetText
 * variants hide the view with INVISIBLE, keeping its space in the layout, when there is nothing to
 * show, while setText only ever makes it visible. The share menu reads the selection through
 * getSelectedText and hands it to Sharenator.
 */
package de.obvovan.focus.util;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.Sharenator;

public class TextViewUtils {

    /**
     * Sets Text if Object is not null and not blank
     *
     * @param textView TextView
     * @param text     Text
     */
    public static void trySetToSetText(TextView textView, Spanned text) {
        String emptyChecker;
        if (textView == null) {
            return;
        }
        if (text != null) {
            emptyChecker = text.toString();

            // isNullOrEmpty(String) trims, so text of whitespace only also hides the view; the
            // String overload below does not trim.
            if (!StringUtils.isNullOrEmpty(emptyChecker)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * TextView will only be set if textToSet is not empty.
     *
     * @param textView   TextView
     * @param textToSet  the text for the TextView.
     */
    public static void trySetToSetText(TextView textView, String textToSet) {
        if (textView == null) {
            return;
        }
        // Whitespace-only text counts as filled here and is shown.
        if (TextUtils.isEmpty(textToSet)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(textToSet);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void setText(final TextView tv, final CharSequence textToSet) {
        // Null text changes neither text nor visibility. A failing setText is logged and swallowed
        // so the caller carries on.
        if (tv != null && textToSet != null) {
            try {
                tv.setText(textToSet);
                if (tv.getVisibility() != View.VISIBLE) {
                    tv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e(Utils.getLogTag(TextViewUtils.class, "setText"), "Failed to set text :" + textToSet, e);
            }
        }
    }

    public static void setText(TextView tv, CharSequence textToSet, Typeface typeface) {
        if (typeface != null && tv != null) {
            tv.setTypeface(typeface);
        }
        setText(tv, textToSet);
    }

    public static void setText(TextView tv, CharSequence textToSet, Typeface typeface, int paddingRes) {
        if (tv != null) {
            if (typeface != null) {
                tv.setTypeface(typeface);
            }
            // Only left and right padding change, both to the same pixel value; top and bottom are
            // kept.
            int vPaddingTop = tv.getPaddingTop();
            int vPaddingBottom = tv.getPaddingBottom();

            int paddingInPixels = Utils.calcPixelsFromDimenRes(paddingRes);
            tv.setPadding(paddingInPixels, vPaddingTop, paddingInPixels, vPaddingBottom);
        }
        setText(tv, textToSet);
    }

    /**
     * @param textView the text view
     * @return the selected text or and empty string
     */
    public static String getSelectedText(final TextView textView) {
        String selectedText = "";

        // Without focus the selection is not read and an empty string is returned.
        if (textView != null && textView.isFocused()) {
            /* Get the starting and ending selected text positions */
            final int startSelection = textView.getSelectionStart();
            final int endSelection = textView.getSelectionEnd();

            /* Ensure that lowerBound <= upperBound */
            final int lowerBound = Math.max(0, Math.min(startSelection, endSelection));
            // Offsets are -1 when nothing is selected, so both bounds are clamped to 0, giving an
            // empty result.
            final int upperBound = Math.max(0, Math.max(startSelection, endSelection));

            // Whitespace around the selection is trimmed before it is returned.
            selectedText = textView.getText().subSequence(lowerBound, upperBound).toString().trim();
        }
        return selectedText;
    }

    public static void addShareMenu(final TextView tv, final String subject) {
        // Replaces the selection action-mode callback, adding the share item from the menu
        // resource to the selection toolbar.
        tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.actionmode_share, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False tells the framework the menu was not changed here.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Other items return false so their default handling still runs.
                if (item.getItemId() == R.id.menu_item_share) {
                    String textToShare = getSelectedText(tv);

                    new Sharenator(subject, textToShare).fire(tv.getContext());
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
