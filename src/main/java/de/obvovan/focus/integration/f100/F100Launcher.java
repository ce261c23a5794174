/*
 * Opens the finanzen100 app and, when that fails, offers the app store or a browser page instead.
 * First it starts the new app with an explicit intent. That intent is either a deep link built
 * from an identifier type and value, or the app's main screen. If startActivity throws, then on
 * API 14 and above it probes a legacy intent only to choose the dialog message (update or
 * install). It then shows a three-action dialog. Below API 14 it opens the browser directly.
 */
package de.obvovan.focus.integration.f100;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.R;
import de.obvovan.focus.dialog.BaseDialogAction;
import de.obvovan.focus.dialog.DialogActionBundle;
import de.obvovan.focus.dialog.DialogDecisionBuilder;
import de.obvovan.focus.dialog.DialogTitle;
import de.obvovan.focus.integration.f100.model.Identifier;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;

public class F100Launcher {

    /**
     * Marks where in the app the launch came from; the value is only carried into
     * GoToAppStoreAction and passed on to the app store navigation.
     */
    public static enum ReferrerMedia {
        ARTICLE_TEASER,
        LOGO,
        QUOTE
    }
    private Context context;
    private final ReferrerMedia source;

    F100Launcher(Context context, final ReferrerMedia source) {
        this.context = context;
        this.source = source;
    }

    /**
     * With no identifier, the new app opens at its main screen; if that fails, the browser option
     * falls back to the default site.
     */
    void startF100AppWithWebFallback() {
        startF100AppWithWebFallback(null, null, null);
    }

    /**
     * Starts the finanzen100 app or offers the app store or the browser with the given webUrl if the app cannot be started
     */
    void startF100AppWithWebFallback(final Identifier.IdentifierType identifierType, final String identifierValue, final String webUrl) {
        // Success ends here; startNewFinanzen100App reports false whenever startActivity throws,
        // for example when no installed activity matches the intent.
        if (startNewFinanzen100App(context, identifierType, identifierValue)) {
            return;
        }

        // if old version of the app is installed, offer update to new version before opening web
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The legacy intent is only probed with isIntentCallable and never started; it decides
            // between the update message and the install message.
            Intent legacyF100AppIntent = createOldF100AppIntent(identifierValue);
            if (Utils.isIntentCallable(context, legacyF100AppIntent)) {
                showAppStoreWebDecisionDialog(R.string.dialog_finanzen100_app_update_message, webUrl);
            } else {
                showAppStoreWebDecisionDialog(R.string.dialog_finanzen100_app_message, webUrl);
            }
        } else {
            // No dialog below API 14: the browser opens webUrl or, when that is empty, the default
            // site.
            openInBrowser(context, webUrl, "http://www.finanzen100.de");
        }
    }

    /**
     * A non-empty webUrl wins; a null or empty webUrl falls back to defaultUrl, and if both are
     * empty nothing is started.
     */
    private static void openInBrowser(Context context, String webUrl, String defaultUrl) {
        if (!TextUtils.isEmpty(webUrl)) {
            IntentUtils.startUriIntent(context, webUrl);
        } else if (!TextUtils.isEmpty(defaultUrl)) {
            IntentUtils.startUriIntent(context, defaultUrl);
        }
    }

    /**
     * The dialog always offers app store, browser with the same webUrl, and cancel, in that order;
     * stringResId only changes the message text.
     */
    private void showAppStoreWebDecisionDialog(int stringResId, final String webUrl) {
        DialogTitle dialogTitle = new DialogTitle(R.string.dialog_finanzen100_app_title, R.drawable.app_finanzen100_ic);

        GoToAppStoreAction goToAppStoreCommand = new GoToAppStoreAction(context, this.source);
        OpenInBrowserAction openInBrowserCommand = new OpenInBrowserAction(context, webUrl);
        CancelAction cancelCommand = new CancelAction();

        DialogActionBundle actions = new DialogActionBundle(goToAppStoreCommand, openInBrowserCommand, cancelCommand);

        DialogDecisionBuilder updateAppDialogBuilder = new DialogDecisionBuilder(stringResId, actions, dialogTitle);
        updateAppDialogBuilder.createDialog(context).show();
    }

    /**
     * Any exception from startActivity is swallowed and turned into false, which is what sends the
     * caller down the fallback path.
     */
    private static boolean startNewFinanzen100App(Context context, final Identifier.IdentifierType identifierType, final String identifierValue) {
        boolean started = false;

        try {
            context.startActivity(createNewF100AppIntent(context, identifierType, identifierValue));
            started = true;
        } catch (Exception e) {
        }

        return started;
    }

    private static Intent createNewF100AppIntent(final Context context, final Identifier.IdentifierType identifierType, final String identifierValue) {
        Intent intent;
        // A deep link needs both parts; if either is null the main screen is opened instead. For
        // STOCK the format arguments are "stock", "STOCK" and the value.
        if (identifierType != null && identifierValue != null) {
            String uriString = context.getString(R.string.finanzen100_app_launch_intent, identifierType.getName(), identifierType.name(), identifierValue);
            Uri uri = Uri.parse(uriString);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the launch work from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("de.finanzen100", "de.finanzen100.activity.main.MainActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static Intent createOldF100AppIntent(String inAppUrl) {
        // Uses the legacy action and component with a fixed data URI; the passed value becomes the
        // target extra only when non-empty, with the referrer flag set alongside it.
        final Intent intent = new Intent("de.finanzen100.MAIN_ACTIVITY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("de.finanzen100", "de.finanzen100.activity.MainActivity"));
        Uri uri = Uri.withAppendedPath(Uri.parse("finanzen100_widget://widget/id/#"), "FOL_App");
        intent.setData(uri);
        if (!StringUtils.isNullOrEmpty(inAppUrl)) {
            intent.putExtra("de.finanzen100.WIDGET_TARGET", inAppUrl);
            intent.putExtra("de.finanzen100.WIDGET_REFERRER", true);
        }
        return intent;
    }

    private static class GoToAppStoreAction extends BaseDialogAction {

        private final Context context;
        private final ReferrerMedia source;

        GoToAppStoreAction(Context context, final ReferrerMedia source) {
            super(R.string.dialog_update_app_but_yes);
            this.source = source;
            this.context = context;
        }

        @Override
        protected void doAction(DialogInterface dialog) {
            BuildConfig.APP_STORE.goToF100Boerse(context, this.source);
        }
    }

    private static class OpenInBrowserAction extends BaseDialogAction {

        private final Context context;
        private final String webUrl;

        OpenInBrowserAction(Context context, String webUrl) {
            super(R.string.dialog_nav_open_in_browser);
            this.context = context;
            this.webUrl = webUrl;
        }

        @Override
        protected void doAction(DialogInterface dialog) {
            openInBrowser(this.context, this.webUrl, "http://www.finanzen100.de");
        }
    }

    private static class CancelAction extends BaseDialogAction {

        CancelAction() {
            super(R.string.dialog_update_app_but_no);
        }

        @Override
        protected void doAction(DialogInterface dialog) {
            // cancel() closes the dialog and fires its cancel listener instead of running another
            // action.
            dialog.cancel();
        }
    }
}
