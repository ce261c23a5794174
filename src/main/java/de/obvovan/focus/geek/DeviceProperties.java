/*
 * Answers questions about the current device by reading the application's configuration and system
 * services through the single application instance: orientation, screen size bucket, touch
 * exploration, TV mode, and the default display's rotation, metrics and size. Each method looks up
 * its answer again on every call, and nothing is cached between calls. The display-based methods
 * all go through initDisplay and each copes with a missing window service: isLandscape falls back
 * to a fixed rotation, getDisplayMetrics returns unfilled metrics and getDisplayDimension returns
 * the caller's fallback.
 */
package de.obvovan.focus.geek;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import de.obvovan.focus.FolApplication;

public class DeviceProperties {

    /**
     * Only ORIENTATION_PORTRAIT gives true; any other value, including an undefined orientation,
     * returns false and is logged as landscape.
     */
    public static boolean isPortrait() {
        synchronized (DeviceProperties.class) {
            Configuration configuration = FolApplication.getInstance().getApplicationContext().getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.d("Utils", "orientation: portrait");
                return true;
            }
            Log.d("Utils", "orientation: landscape");
            return false;
        }
    }

    /**
     * @return true if the device is known to be small or normal/medium size
     */
    public static boolean isSmallOrNormalDevice() {
        // screenLayout packs several fields into one int, and the mask keeps only the size bucket,
        // so a normal screen with long-screen bits set still yields SIZE_NORMAL here. An undefined
        // size, zero, matches neither bucket and gives false.
        int screenSize = FolApplication.getInstance().getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL
                || screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL);
    }

    /**
     * @return true if the device is known to be large or xlarge size
     */
    public static boolean isLargeOrXLargeDevice() {
        int screenSize = FolApplication.getInstance().getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * @return true if the device is known to be larger than large/else xlarge
     */
    public static boolean isNormalOrLargerDevice() {
        int screenSize = FolApplication.getInstance().getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants grow from small to xlarge, so this test accepts normal, large and
        // xlarge, and rejects small and undefined.
        return (screenSize >= Configuration.SCREENLAYOUT_SIZE_NORMAL);
    }

    public static boolean isXLargeDevice() {
        int screenSize = FolApplication.getInstance().getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    public static boolean isTouchExplorationEnabled() {
        AccessibilityManager manager = (AccessibilityManager) FolApplication.getInstance().getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing accessibility service counts as touch exploration being off.
        return manager != null && manager.isTouchExplorationEnabled();
    }

    public static boolean isRunningOnTvDevice() {
        UiModeManager uiModeManager = (UiModeManager) FolApplication.getInstance().getApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    static Display initDisplay() {
        WindowManager wm = (WindowManager) FolApplication.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Null when the window service is unavailable; each caller in this class checks for that.
        return wm != null ? wm.getDefaultDisplay() : null;
    }

    public synchronized static boolean isLandscape() {
        Display display = initDisplay();

        // The rotation is measured from the display's natural orientation, so which rotations mean
        // landscape depends on the size bucket below.
        final int rotation = display != null ? display.getRotation() : Configuration.ORIENTATION_UNDEFINED;
        // xlarge devices have a landscape natural orientation
        return isXLargeDevice() ? rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180 : rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = initDisplay();
        if (display != null) {
            // Without a display, the metrics object is returned as newly constructed, with nothing
            // filled in.
            display.getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * The size of the display in pixels (width, height); the given size when there is no display.
     */
    public static Point getDisplayDimension(Point fallback) {
        Display display = initDisplay();
        if (display == null) {
            return fallback;
        }
        Point size = new Point();
        display.getSize(size);
        return size;
    }
}
