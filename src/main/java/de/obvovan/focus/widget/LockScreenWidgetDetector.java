/*
 * Reports whether a widget is hosted on the lock screen by reading the host category from its
 * options bundle. A missing manager or a missing category gives false.
 */
package de.obvovan.focus.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;

public class LockScreenWidgetDetector {

    public static boolean isLockScreenWidget(Context context, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            // The default of -1 never equals the keyguard category constant.
            int category = options.getInt("appWidgetCategory", -1);
            return category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD;
        } else {
            return false;
        }
    }
}
