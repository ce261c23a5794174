/*
 * Static helpers that build log and fragment tags, convert dp and pixels, read screen and
 * accessibility facts, and check platform versions. Others cover the app's own package data,
 * intent resolution, number parsing, list joining, and Parcelable round trips through byte arrays.
 * Every method that takes no Context reaches resources and system services through getContext,
 * which returns FolApplication's instance. Those methods therefore need the application to exist
 * before they run.
 */
package de.obvovan.focus.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.preferences.LoggingPrefs;
import de.obvovan.focus.resource.ProductFlavor;

import java.util.List;

/**
 * Small helpers used all over the app: log tags, fragment tags, screen facts, version facts.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isLoggingEnabled() {
        // This delegates to the logging preference, so logVolleyError follows whatever that
        // preference holds at call time.
        return LoggingPrefs.isLoggingEnabled();
    }

    /**
     * The simple name of the owner (a Class or an object's class), followed by the details,
     * e.g. "ArticleFragment.onResume".
     */
    public static String getLogTag(Object owner, Object... details) {
        // LogUtils also keeps text arguments as they are and writes "null" for null ones. For
        // example, getLogTag(this, "doInBackground") in PostUserLocationsTask gives
        // "PostUserLocationsTask.doInBackground".
        return LogUtils.getLogTag(owner, details);
    }

    public static void logVolleyError(Object loggingClass, VolleyError volleyError) {
        if (isLoggingEnabled()) {
            // The error is passed as the throwable, so its stack trace goes into the log along
            // with the message.
            android.util.Log.e(getLogTag(loggingClass), "Volley error", volleyError);
        }
    }

    public static String getFragmentTagString(Class<?> fragmentClass) {
        // This tag uses the full class name, while getRealFragmentTagString uses only the simple
        // name. A fragment added under one tag is not found by looking it up under the other.
        return fragmentClass.getName() + ".FRAGMENT_TAG";
    }

    public static String getRealFragmentTagString(Class<?> fragmentClass) {
        return fragmentClass.getSimpleName();
    }

    public static String getFragmentArgumentString(Class<?> fragmentClass, String argumentName) {
        // Prefixing the full class name keeps argument keys of different fragments from clashing.
        return fragmentClass.getName() + "." + argumentName;
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T> getClassOf(@NonNull T object) {
        // getClass is typed on the erased class, so this unchecked cast restores the caller's type
        // parameter.
        return (Class<? extends T>) object.getClass();
    }

    // --- screen -----------------------------------------------------------------------------

    public static DisplayMetrics getDisplayMetrics() {
        // These are the application resources' metrics. getRealDisplayMetrics instead asks the
        // display for its full size, which can include system bars that these metrics leave out.
        return getContext().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getRealDisplayMetrics() {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getDensityDpi() {
        return getDisplayMetrics().densityDpi;
    }

    public static int calcPixelsFromDp(float dp) {
        return calcPixelsFromDp(getContext(), dp);
    }

    public static int calcPixelsFromDp(Context context, float dp) {
        // applyDimension multiplies dp by the density, and the result is rounded to the nearest
        // pixel. For example, 10dp at density 2.625 gives 26.25, which becomes 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int calcDpFromPixel(Context context, float px) {
        // This is the inverse of calcPixelsFromDp: 100px at density 2.625 gives 38.1, which
        // becomes 38. A round trip through both methods can therefore be off by a pixel.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int calcPixelsFromDimenRes(int dimenResId) {
        // getDimensionPixelSize rounds the dimension to whole pixels and gives at least one pixel
        // for any non-zero size.
        return getContext().getResources().getDimensionPixelSize(dimenResId);
    }

    private static int getScreenLayoutSize() {
        // screenLayout packs several fields into one int, and the mask keeps only the size bits.
        // The size constants rise from small to xlarge, so the >= comparisons below work. An
        // undefined size counts as small or normal.
        return getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean isXLargeDevice() {
        return getScreenLayoutSize() >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isLargeOrXLargeDevice() {
        return getScreenLayoutSize() >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallOrNormalDevice() {
        return !isLargeOrXLargeDevice();
    }

    public static boolean isLandscape() {
        // isLandscape and isPortrait can both be false when the orientation is undefined.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTouchExplorationEnabled() {
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing service counts as touch exploration being off.
        return manager != null && manager.isTouchExplorationEnabled();
    }

    public static void setImportantForAccessibility(int mode, View... views) {
        for (View view : views) {
            // Null views are skipped, so callers can pass views that may not exist.
            if (view != null) {
                view.setImportantForAccessibility(mode);
            }
        }
    }

    public static void closeKeyboard(Activity activity) {
        final View focus = activity.getCurrentFocus();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so without a focused view nothing happens.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(Activity activity) {
        final View focus = activity.getCurrentFocus();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user, and the system
            // may ignore it.
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static Drawable createTintedDrawable(Context context, int drawableResId, int colorResId) {
        // mutate() gives this drawable its own state. Without it, the tint could change other
        // drawables loaded from the same resource. wrap() makes tinting work through
        // DrawableCompat.
        final Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResId)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
        return drawable;
    }

    // --- platform versions ------------------------------------------------------------------

    public static boolean isGingerbreadOrBelow() {
        // GINGERBREAD_MR1 is the last Gingerbread level, so <= covers all of Gingerbread and
        // everything older.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    public static boolean isHoneycombOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isIceCreamSandwichOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isTOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    // --- app and device facts ---------------------------------------------------------------

    private static PackageInfo getOwnPackageInfo() {
        final Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is installed, so this lookup is not expected to fail.
            // The checked exception becomes an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getOwnPackageInfo().versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getReadableVersionCode() {
        // The deprecated int versionCode is used here rather than the long version code.
        return getOwnPackageInfo().versionCode;
    }

    /**
     * Version name and code, e.g. "1.0 (1)".
     */
    public static String getFullVersion() {
        // This queries the package manager twice, once for the name and once for the code.
        return getVersionName() + " (" + getReadableVersionCode() + ")";
    }

    public static long getAppFirstInstallTimeInMillis() {
        return getOwnPackageInfo().firstInstallTime;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 fetch only the basic package data. A NameNotFoundException is how the lookup
            // reports a missing package.
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Play services count as available when their package is installed.
     */
    public static boolean areGooglePlayServicesAvailable(Context context) {
        // The flavor check comes first and short-circuits. The context is only null-checked,
        // because the lookup itself runs on the application context.
        return !ProductFlavor.isNoGooglePlayServicesBuild() && context != null && isAppInstalled("com.google.android.gms");
    }

    public static boolean isAndroidOrFireTV() {
        final UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        // This is true for the Fire TV flavor on any device, or for any build when the UI mode is
        // television.
        return ProductFlavor.FIRE_TV.isCurrentBuild()
                || (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, which an implicit
        // startActivity needs. isIntentCallable passes 0, so it also counts activities without
        // that category and returns false for a null intent.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Whether an installed activity takes the intent (an explicit component counts only when that
     * app is installed).
     */
    public static boolean isIntentCallable(Context context, Intent intent) {
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    // --- values -----------------------------------------------------------------------------

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // trim() lets " 42 " parse as 42. Input such as "4.2", "" or a number beyond the int
            // range throws and returns the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double round(double value, int decimals) {
        final double factor = Math.pow(10, decimals);
        // For example, round(3.14159, 2) uses factor 100, giving 314.159, then 314, then 3.14.
        // With negative decimals, round(1234, -2) uses factor 0.01, giving 12.34, then 12, then
        // 1200.
        return Math.round(value * factor) / factor;
    }

    public static String convertListToSpacedCsvString(List<?> list) {
        if (list == null) {
            // A null list gives the same empty string as an empty list. Items are appended through
            // String.valueOf, so [1, 2, 3] becomes "1, 2, 3" and a null item becomes "null".
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        for (Object item : list) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * The first non-null string under the key, searching the bundles in order.
     */
    public static String getStringFromBundles(String key, Bundle... bundles) {
        for (Bundle bundle : bundles) {
            // Null bundles are skipped. A key whose value is not a String reads as null, so the
            // search moves on to the next bundle.
            if (bundle != null && bundle.getString(key) != null) {
                return bundle.getString(key);
            }
        }
        return null;
    }

    public static byte[] parcelableToBytes(Parcelable parcelable) {
        final Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable stores the class name before the contents. bytesToParcelable needs
            // that name to find the class's CREATOR.
            parcel.writeParcelable(parcelable, 0);
            return parcel.marshall();
        } finally {
            // recycle runs after marshall has already copied the bytes out. The finally block
            // returns the Parcel to the pool even when writing throws.
            parcel.recycle();
        }
    }

    /**
     * Null when there are no bytes (nothing was stored).
     */
    public static Parcelable bytesToParcelable(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it must be reset to 0
            // before readParcelable can find anything.
            parcel.setDataPosition(0);
            // This uses the app's class loader, so the app's own Parcelable classes can be found.
            // Callers cast the result to the type they stored.
            return parcel.readParcelable(Utils.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    public static <T> Task<T> createResultReturningTask(T result) {
        // The returned Task is already complete, so listeners attached to it run with this value.
        return Tasks.forResult(result);
    }

    public static <T> Task<T> createExceptionReturningTask(Exception exception) {
        return Tasks.forException(exception);
    }

    private static Context getContext() {
        // All the context-free helpers above depend on this application instance.
        return FolApplication.getInstance();
    }

}
