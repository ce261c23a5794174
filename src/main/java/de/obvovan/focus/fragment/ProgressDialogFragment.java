/*
 * Shows a non-cancelable dialog with a spinner and a message through static helpers, and removes
 * it again by finding the current instance through its class-name tag. The message travels in the
 * arguments, so a dialog that onCreateDialog rebuilds after recreation shows the same text.
 */
package de.obvovan.focus.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A modal dialog with a spinner and a message, shown while a task runs. One at a time per
 * activity, found again by its tag.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String FRAGMENT_TAG = ProgressDialogFragment.class.getName();
    private static final String ARGUMENT_MESSAGE = "ARGUMENT_MESSAGE";

    public static void showProgressDialogFragment(FragmentActivity activity, String message) {
        // Nothing is shown once the state is saved, because a fragment transaction would throw
        // then. Nothing is shown either while a dialog with this tag already exists.
        if (activity == null || activity.getSupportFragmentManager().isStateSaved()
                || activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            return;
        }
        final ProgressDialogFragment fragment = new ProgressDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_MESSAGE, message);
        fragment.setArguments(arguments);
        fragment.setCancelable(false);
        // showNow commits at once, so a second call made right after this one already finds the
        // tag and returns.
        fragment.showNow(activity.getSupportFragmentManager(), FRAGMENT_TAG);
    }

    public static void dismissProgressDialogFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // dismissAllowingStateLoss lets the dialog go even after the state was saved, where a
        // plain dismiss would throw.
        if (fragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LinearLayout layout = new LinearLayout(requireContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 24 dp to pixels and cuts the result to an int; at density 2.0 this gives 48 px.
        final int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        final TextView messageView = new TextView(requireContext());
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(requireArguments().getString(ARGUMENT_MESSAGE));
        layout.addView(messageView);
        return new AlertDialog.Builder(requireContext()).setView(layout).create();
    }
}
