/*
 * Shared base for building a home-screen widget's RemoteViews. Subclasses supply the layout, the
 * settings activity class and the app start type. The base keeps each widget's article position in
 * WidgetArticleStateAccess, keyed by widget id, and provides helpers that bind click targets to
 * PendingIntents. Each helper also gives its target a selector background. The provider calls the
 * state methods, such as next, previous, reset and remove, before it rebuilds the layout through
 * buildLayout, so each rebuild reflects the updated state.
 */
package de.obvovan.focus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.UtilsKt;
import de.obvovan.focus.widget.settings.BaseWidgetSettingsActivity;

public abstract class BaseWidgetBuilder {

    /**
     * Broadcast target for the next and previous intents, so those clicks come back to the
     * provider's onReceive.
     */
    private final Class<? extends BaseWidgetProvider> providerClass;
    /**
     * Source of the per-widget refresh PendingIntent, also exposed to subclasses for loading
     * full-size images.
     */
    private final WidgetRefreshManager refreshManager;

    protected BaseWidgetBuilder(Class<? extends BaseWidgetProvider> providerClass, WidgetRefreshManager widgetRefreshManager) {
        this.providerClass = providerClass;
        this.refreshManager = widgetRefreshManager;
    }

    /**
     * When showLoading is true, the no-data view shows the loading text instead of the refresh
     * button.
     */
    public abstract RemoteViews buildLayout(Context context, int appWidgetId, boolean showLoading);

    public abstract Class<? extends BaseWidgetSettingsActivity> getWidgetSettingsActivityClass();

    /**
     * Replaces any stored state for this widget with a new one built from the widget id and index
     * 0, so the shown position starts over and the article list is reloaded.
     */
    public void notifyAppWidgetViewDataChanged(int appWidgetId) {
        WidgetArticleState widgetArticleState = new WidgetArticleState(appWidgetId, 0);
        widgetArticleState.forceArticleListRefresh();
        WidgetArticleStateAccess.putWidgetArticleState(widgetArticleState);
    }

    /**
     * Returns false when no state is stored or no article is current, so image downloads for
     * widgets without state cause no rebuild.
     */
    public boolean isShowingArticle(int appWidgetId, String articleId) {
        WidgetArticleState widgetArticleState = WidgetArticleStateAccess.getWidgetArticleState(appWidgetId);
        if (widgetArticleState != null) {
            WidgetArticle currentArticle = widgetArticleState.getCurrentArticle();
            return currentArticle != null && currentArticle.getArticleId().equals(articleId);
        }
        return false;
    }

    /**
     * Loads the state, advances it and stores it back. When no state exists for the id, nothing
     * changes.
     */
    public void increaseArticleIndex(int appWidgetId) {
        WidgetArticleState widgetArticleState = WidgetArticleStateAccess.getWidgetArticleState(appWidgetId);
        if (widgetArticleState != null) {
            widgetArticleState.increaseArticleIndex();
            WidgetArticleStateAccess.putWidgetArticleState(widgetArticleState);
        }
    }

    /**
     * Mirrors increaseArticleIndex, moving one article back.
     */
    public void decreaseArticleIndex(int appWidgetId) {
        WidgetArticleState widgetArticleState = WidgetArticleStateAccess.getWidgetArticleState(appWidgetId);
        if (widgetArticleState != null) {
            widgetArticleState.decreaseArticleIndex();
            WidgetArticleStateAccess.putWidgetArticleState(widgetArticleState);
        }
    }

    /**
     * Called when the widget is deleted, so its stored article state does not outlive it.
     */
    public void removeData(int appWidgetId) {
        WidgetArticleStateAccess.removeWidgetArticleState(appWidgetId);
    }

    protected WidgetRefreshManager getRefreshManager() {
        return refreshManager;
    }

    protected abstract AppStartType getAppStartType();

    /**
     * Targets the button inside the no-data view. setRefreshIntent targets the header icon, and
     * both use the same refresh intent for the widget id.
     */
    protected void setRefreshOnNoDataIntent(Context context, RemoteViews remoteViews, int appWidgetId) {
        PendingIntent refreshIntent = refreshManager.createRefreshIntent(context, appWidgetId);
        remoteViews.setInt(R.id.refresh_button, "setBackgroundResource", BackgroundCompat.getDefaultSelectorResId(context));
        remoteViews.setOnClickPendingIntent(R.id.refresh_button, refreshIntent);
    }

    protected void setRefreshIntent(Context context, RemoteViews remoteViews, int appWidgetId) {
        PendingIntent refreshIntent = refreshManager.createRefreshIntent(context, appWidgetId);
        remoteViews.setInt(R.id.app_widget_refresh_icon, "setBackgroundResource", BackgroundCompat.getDefaultSelectorResId(context));
        remoteViews.setOnClickPendingIntent(R.id.app_widget_refresh_icon, refreshIntent);
    }

    protected void setSettingsIntent(Context context, RemoteViews remoteViews, int appWidgetId) {
        Intent settingsIntent = new Intent(context, getWidgetSettingsActivityClass());
        // The provider handles this same action string by reopening the settings screen.
        settingsIntent.setAction("de.obvovan.focus.extra.ACTION_REOPEN_WIDGET_SETTINGS");
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The data URI is the intent's own URI form, which includes the widget id extra.
        // PendingIntents are matched without their extras, so without this, every widget would
        // share one PendingIntent with request code 0, and FLAG_UPDATE_CURRENT would overwrite the
        // widget id each time.
        settingsIntent.setData(Uri.parse(settingsIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingSettingsIntent = PendingIntent.getActivity(context, 0, settingsIntent, UtilsKt.generateCompatPendigIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setInt(R.id.app_widget_settings_icon, "setBackgroundResource", BackgroundCompat.getDefaultSelectorResId(context));
        remoteViews.setOnClickPendingIntent(R.id.app_widget_settings_icon, pendingSettingsIntent);
    }

    protected void setNavigateNextArticleIntent(Context context, RemoteViews remoteViews, int appWidgetId) {
        // The broadcast goes to providerClass, where onReceive maps this action to showNextArticle
        // for the widget id in the extra.
        Intent nextIntent = new Intent(context, providerClass);
        nextIntent.setAction("de.obvovan.focus.extra.ACTION_WIDGET_NEXT_ARTICLE");
        nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Gives each widget id its own data URI, and therefore its own PendingIntent.
        nextIntent.setData(Uri.parse(nextIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(context, 0, nextIntent, UtilsKt.generateCompatPendigIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setInt(R.id.app_widget_next_item, "setBackgroundResource", BackgroundCompat.getDefaultSelectorResId(context));
        remoteViews.setOnClickPendingIntent(R.id.app_widget_next_item, pendingNextIntent);
    }

    protected void setNavigatePreviousArticleIntent(Context context, RemoteViews remoteViews, int appWidgetId) {
        // Same setup as the next intent, but with the previous action, so the provider calls
        // showPreviousArticle.
        Intent nextIntent = new Intent(context, providerClass);
        nextIntent.setAction("de.obvovan.focus.extra.ACTION_WIDGET_PREVIOUS_ARTICLE");
        nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        nextIntent.setData(Uri.parse(nextIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(context, 0, nextIntent, UtilsKt.generateCompatPendigIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setInt(R.id.app_widget_previous_item, "setBackgroundResource", BackgroundCompat.getDefaultSelectorResId(context));
        remoteViews.setOnClickPendingIntent(R.id.app_widget_previous_item, pendingNextIntent);
    }

    protected void setLogoIntent(Context context, RemoteViews remoteViews) {
        // Opens the main app, tagged with the subclass's app start type. This intent carries no
        // widget id.
        Intent startIntent = IntentUtils.createStartMainIntent(context, getAppStartType());
        startIntent.setData(Uri.parse(startIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingStartIntent = PendingIntent.getActivity(context, 0, startIntent, UtilsKt.generateCompatPendigIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setInt(R.id.app_widget_logo_icon, "setBackgroundResource", BackgroundCompat.getDefaultSelectorResId(context));
        remoteViews.setOnClickPendingIntent(R.id.app_widget_logo_icon, pendingStartIntent);
    }

    /**
     * A null intent leaves the view without a click handler. The action of the passed intent is
     * changed to ACTION_VIEW before it is wrapped, so callers pass a copy.
     */
    protected final void setStartArticleIntent(Context context, RemoteViews remoteViews, int remoteViewId, Intent intent) {
        if (intent != null) {
            intent.setAction(Intent.ACTION_VIEW);
            Intent startIntent = IntentUtils.createStartMainWithArticleIntent(context, getAppStartType(), intent);
            startIntent.setData(Uri.parse(startIntent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent pendingStartIntent = PendingIntent.getActivity(context, 0, startIntent, UtilsKt.generateCompatPendigIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

            remoteViews.setInt(remoteViewId, "setBackgroundResource", BackgroundCompat.getDefaultSelectorResId(context));
            remoteViews.setOnClickPendingIntent(remoteViewId, pendingStartIntent);
        }
    }

    /**
     * Example: when showLoading is true, the refresh button is gone and the loading text is shown.
     * When it is false, the button is visible, shows the refresh text, and is bound to the refresh
     * intent.
     */
    protected void showNoDataAvailableView(Context context, RemoteViews remoteViews, int appWidgetId, boolean showLoading) {
        remoteViews.setViewVisibility(R.id.widget_article_no_data, View.VISIBLE);

        if (showLoading) {
            remoteViews.setViewVisibility(R.id.refresh_button, View.GONE);
            remoteViews.setTextViewText(R.id.widget_no_data_message, context.getString(R.string.widget_loading_data_text));
        } else {
            remoteViews.setViewVisibility(R.id.refresh_button, View.VISIBLE);
            remoteViews.setTextViewText(R.id.widget_no_data_message, context.getString(R.string.widget_view_refresh_data));
            setRefreshOnNoDataIntent(context, remoteViews, appWidgetId);
        }
    }

    /**
     * Only hides the no-data container. Showing the article views is left to the subclass.
     */
    protected void hideNoDataAvailableView(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.widget_article_no_data, View.GONE);
    }
}
