/*
 * Warns a user who is not logged in before the comments page opens, and lets them turn the warning
 * off for good. Callers check isEnabled, then call show with the comments URL. The URL travels in
 * the fragment arguments to onCreateDialog, where confirming opens it in a custom tab and logs a
 * click event. The shared state is the default-preferences boolean "isDialogEnabled", which stays
 * true until the dialog is confirmed with its checkbox ticked.
 */
package de.obvovan.focus.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.CommentsClickFAEvent;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;

/**
 * dialog shown to users who are not logged in before the comments page is opened. The checkbox disables further showing.
 */
public class UserNotLoggedInCommentsDialog extends DialogFragment {
    public static final String FRAGMENT_TAG = UserNotLoggedInCommentsDialog.class.getSimpleName();
    private Activity activity;

    public static void show(FragmentActivity activity, String url, String pageArticleTitle) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("pageArticleTitle", pageArticleTitle);

        UserNotLoggedInCommentsDialog dialog = new UserNotLoggedInCommentsDialog();
        dialog.setArguments(args);

        dialog.show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
    }

    /**
     * Defaults to true, so the dialog counts as enabled until a confirm with the checkbox ticked
     * has stored false under this same key.
     */
    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                                             .getBoolean("isDialogEnabled", true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as an Activity for the builder and the custom tab; a host context that is
        // not an Activity makes this cast throw.
        activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);

        String userNotLoggedInForComments = new RegisterLoginRemoteConfig().getUserNotLoggedInForComments();
        builder.setMessage(userNotLoggedInForComments);
        builder.setTitle(R.string.comments_dialog_hint);

        View dialogContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_not_logged_in_comments_content, null);
        builder.setView(dialogContentView);

        MaterialCheckBox checkbox = dialogContentView.findViewById(R.id.dialog_user_not_logged_in_comments_checkbox);

        // The opt-out is stored only when the box is ticked, but the URL from the arguments is
        // opened and the click is logged on every confirm.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            if (checkbox.isChecked()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("isDialogEnabled", false).apply();
            }

            IntentUtils.openInChromeCustomTab(activity, getArguments().getString("url"), false, true);
            AnalyticsTracker.logFaEvent(new CommentsClickFAEvent(getArguments().getString("url")));
        });
        // Cancelling with back or an outside tap closes the dialog without opening the URL or
        // changing the preference.
        builder.setCancelable(true);

        return builder.create();
    }
}
