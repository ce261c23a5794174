/*
 * Receives all broadcasts for a widget type and runs each one, in arrival order, on one background
 * thread that every provider instance in the process shares. onReceive maps the app's custom
 * actions to the refresh, settings, navigation and image handlers, and then passes the intent to
 * AppWidgetProvider, which calls onUpdate and onDeleted. A refresh runs in two steps:
 * refreshWidgetData shows the loading layout, sets pendingRefresh and starts the data refresh, and
 * the later data-refreshed broadcast resets the article state, rebuilds the layout without loading
 * and clears the flag. onUpdate and a settings change reset the state and set up the refresh alarm
 * again.
 */
package de.obvovan.focus.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseBooleanArray;
import android.widget.RemoteViews;

import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.widget.settings.WidgetRefreshType;
import de.obvovan.focus.widget.settings.WidgetSettingsAccess;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Static, so the loading flag per widget id is shared by every provider instance. It is true
     * from the start of a refresh until its finished broadcast. Only read and written on the shared
     * worker thread (see onReceive), so it needs no lock.
     */
    protected static final SparseBooleanArray pendingRefresh = new SparseBooleanArray();
    /**
     * Built with getClass(), so refresh intents address the concrete subclass.
     */
    protected WidgetRefreshManager refreshManager;
    private BaseWidgetBuilder widgetBuilder;
    /**
     * Per-instance copy of the shared handler, so calls after the first skip the lock.
     */
    private Handler workerHandler;
    /**
     * One worker per process, created on first use.
     */
    private static Handler sharedWorkerHandler;

    public BaseWidgetProvider() {
        refreshManager = new WidgetRefreshManager(getClass());
        // This runs inside the base constructor, before subclass fields are set, so
        // createWidgetBuilder must not depend on them.
        widgetBuilder = createWidgetBuilder(refreshManager);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        if (appWidgetIds != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // For each deleted widget, drops its settings, cancels its refresh alarm by using an
            // equal PendingIntent, and removes its article state.
            for (int appWidgetId : appWidgetIds) {
                WidgetSettingsAccess.removeWidgetSettings(appWidgetId);
                alarmManager.cancel(refreshManager.createRefreshIntent(context, appWidgetId));
                widgetBuilder.removeData(appWidgetId);
            }
        }
    }


    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // onReceive returns right away and the work runs later on the worker thread. Because
        // super.onReceive is also inside the posted task, onUpdate and onDeleted run on that
        // thread too.
        createOrGetWorkerHandler().post(() -> {
            String action = intent.getAction();
            // Falls back to INVALID_APPWIDGET_ID when the intent has no id extra.
            int appWidgetId = getAppWidgetIdFromIntent(intent);
            if ("de.obvovan.focus.extra.ACTION_REFRESH_WIDGET_DATA".equals(action)) {
                refreshWidgetData(context, appWidgetId);
            } else if ("de.obvovan.focus.extra.ACTION_WIDGET_DATA_REFRESHED".equals(action)) {
                refreshWidgetDataFinished(context, appWidgetId);
            } else if ("de.obvovan.focus.extra.ACTION_REOPEN_WIDGET_SETTINGS".equals(action)) {
                reopenWidgetSettingsActivity(context, appWidgetId);
            } else if ("de.obvovan.focus.extra.ACTION_WIDGET_SETTINGS_CHANGED".equals(action)) {
                onSettingsChanged(context, appWidgetId);
            } else if ("de.obvovan.focus.extra.ACTION_WIDGET_NEXT_ARTICLE".equals(action)) {
                showNextArticle(context, appWidgetId);
            } else if ("de.obvovan.focus.extra.ACTION_WIDGET_PREVIOUS_ARTICLE".equals(action)) {
                showPreviousArticle(context, appWidgetId);
            } else if ("de.obvovan.focus.extra.ACTION_WIDGET_FULL_SIZE_IMAGE_DOWNLOADED".equals(action)) {
                String articleId = getArticleIdFromIntent(intent);
                refreshFullSizeArticleImage(context, appWidgetId, articleId);
            }

            // Runs for every action, including ones that match none of the branches above.
            onReceiveProviderDepended();
            super.onReceive(context, intent);
        });
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Resets state and rebuilds before setting up the alarm again. For a manual refresh type,
        // that alarm setup also starts an immediate refresh.
        for (int appWidgetId : appWidgetIds) {
            notifyAppWidgetViewDataChanged(context, appWidgetManager, appWidgetId);
            reinitializeRefreshAlarm(context, appWidgetId);
        }
    }

    protected abstract void onReceiveProviderDepended();

    private Handler createOrGetWorkerHandler() {
        // The thread is created lazily, once per process, and shared by every provider instance.
        if (workerHandler == null) {
            // The lock makes sure only one HandlerThread is created, even when providers first run
            // on different threads.
            synchronized (BaseWidgetProvider.class) {
                if (sharedWorkerHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("WidgetProviderWorker");
                    handlerThread.start();
                    sharedWorkerHandler = new Handler(handlerThread.getLooper());
                }
                workerHandler = sharedWorkerHandler;
            }
        }
        return workerHandler;
    }

    protected abstract BaseWidgetBuilder createWidgetBuilder(WidgetRefreshManager widgetRefreshManager);

    private String getArticleIdFromIntent(Intent intent) {
        // Returns null when the extra is absent. refreshFullSizeArticleImage then does nothing.
        if (intent != null && intent.hasExtra("de.obvovan.focus.extra.EXTRA_WIDGET_ARTICLE_ID")) {
            return intent.getStringExtra("de.obvovan.focus.extra.EXTRA_WIDGET_ARTICLE_ID");
        } else {
            return null;
        }
    }

    private void reopenWidgetSettingsActivity(Context context, int appWidgetId) {
        Intent settingsIntent = new Intent(context, widgetBuilder.getWidgetSettingsActivityClass());
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        settingsIntent.putExtra("de.obvovan.focus.extra.EXTRA_WIDGET_SETTINGS_REOPENED", true);
        // NEW_TASK is needed because the activity is started from a receiver context, not from an
        // activity.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Makes this intent distinct per widget id, as the builder's intents are.
        settingsIntent.setData(Uri.parse(settingsIntent.toUri(Intent.URI_INTENT_SCHEME)));
        IntentUtils.startActivity(context, settingsIntent);
    }

    private void refreshFullSizeArticleImage(Context context, int appWidgetId, String articleId) {
        // A download for an article the user has already navigated away from is dropped without a
        // rebuild.
        if (articleId != null && widgetBuilder.isShowingArticle(appWidgetId, articleId)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null) {
                // Passing the stored flag keeps the loading indicator up if a refresh is still
                // running.
                RemoteViews remoteViewLayout = widgetBuilder.buildLayout(context, appWidgetId, pendingRefresh.get(appWidgetId, false));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViewLayout);
            }
        }
    }

    private void onSettingsChanged(Context context, int appWidgetId) {
        notifyAppWidgetViewDataChanged(context, AppWidgetManager.getInstance(context), appWidgetId);
        reinitializeRefreshAlarm(context, appWidgetId);
    }

    private void showNextArticle(Context context, int appWidgetId) {
        // The index changes before the rebuild, so the new layout shows the new article.
        widgetBuilder.increaseArticleIndex(appWidgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            RemoteViews remoteViewLayout = widgetBuilder.buildLayout(context, appWidgetId, pendingRefresh.get(appWidgetId, false));
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewLayout);
        }
    }

    private void showPreviousArticle(Context context, int appWidgetId) {
        widgetBuilder.decreaseArticleIndex(appWidgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            RemoteViews remoteViewLayout = widgetBuilder.buildLayout(context, appWidgetId, pendingRefresh.get(appWidgetId, false));
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewLayout);
        }
    }

    private void refreshWidgetDataFinished(Context context, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            // Always resets the state and rebuilds, with the loading flag as stored. When the flag
            // is true, a second build follows without loading, and only then is the flag cleared.
            // For example, with the flag true there are two updates, and with it false there is
            // one.
            notifyAppWidgetViewDataChanged(context, appWidgetManager, appWidgetId);

            if (pendingRefresh.get(appWidgetId, false)) {
                RemoteViews remoteViewLayout = widgetBuilder.buildLayout(context, appWidgetId, false);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViewLayout);

                pendingRefresh.put(appWidgetId, false);
            }
        }
    }

    private void refreshWidgetData(final Context context, final int appWidgetId) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            try {
                // The flag is set only after the loading layout was posted. If building or posting
                // throws, the flag keeps its old value.
                RemoteViews remoteViewLayout = widgetBuilder.buildLayout(context, appWidgetId, true);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViewLayout);
                pendingRefresh.put(appWidgetId, true);
            } catch (Exception ignore) {
                // a failed update of the loading state is ignored, the data refresh still starts
            }
            // Runs whether or not the loading update succeeded.
            refreshManager.refreshWidgetData(context, appWidgetId);
        }
    }

    private static int getAppWidgetIdFromIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        } else {
            return AppWidgetManager.INVALID_APPWIDGET_ID;
        }
    }

    private void notifyAppWidgetViewDataChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The state is reset before building, so the layout starts at article index 0 of a
        // reloaded list.
        widgetBuilder.notifyAppWidgetViewDataChanged(appWidgetId);
        RemoteViews remoteViewLayout = widgetBuilder.buildLayout(context, appWidgetId, pendingRefresh.get(appWidgetId, false));
        appWidgetManager.updateAppWidget(appWidgetId, remoteViewLayout);
    }

    private void reinitializeRefreshAlarm(Context context, int appWidgetId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingRefreshIntent = refreshManager.createRefreshIntent(context, appWidgetId);
        // Cancelling first stops repeated calls from stacking alarms for the same widget.
        alarmManager.cancel(pendingRefreshIntent);

        WidgetRefreshType widgetRefreshType = WidgetSettingsAccess.fetchWidgetSettings(appWidgetId).getRefreshType();
        // A manual refresh type sets no alarm and refreshes once now. Any other type gets an
        // inexact repeating, non-wakeup alarm. Its trigger time of 0 elapsed milliseconds is
        // already past, so the first run is due at once, and the type sets the interval.
        if (widgetRefreshType == WidgetRefreshType.MANUEL_REFRESH) {
            refreshWidgetData(context, appWidgetId);
        } else {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 0, widgetRefreshType.getTimeInMillis(), pendingRefreshIntent);
        }
    }
}
