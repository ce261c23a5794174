/*
 * Schedules an ad blocker check a configured delay after startDelayedAdBlockerCheck and, if
 * AdBlockerDetector reports a blocker, shows a warning dialog and logs an analytics event. The
 * delay, cache time and on/off switch are read once from VideoAdBlockerDetectorConfig in the
 * constructor. The activity is held only weakly, so a check or dialog is skipped once it is gone.
 * stopDelayedAdBlockerCheck cancels a pending check and sets a flag that makes onResult ignore any
 * later result, and the next start clears that flag.
 */
package de.obvovan.focus.video.article.ad_blocker_detector;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.AdBlockerDetectFAEvent;
import de.obvovan.focus.util.Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdBlockerDetector implements AdBlockerDetector.Callback {
    /**
     * Time in milliseconds between startDelayedAdBlockerCheck and the actual check.
     */
    private final long checkDelayMillis;
    /**
     * Passed to each new AdBlockerDetector as its result cache time.
     */
    private final long resultCacheTimeMillis;
    private final boolean detectorEnabled;

    private WeakReference<FragmentActivity> activityWeakReference;

    private final Handler handler;
    /**
     * The runnable starts the check rather than the dialog; it is the same instance every time, so
     * removeCallbacks can cancel it.
     */
    private Runnable showAdBlockerWarningDialogRunnable = this::onStartAdBlockerCheck;

    /**
     * Atomic access makes the current value visible to whichever thread calls onResult.
     */
    private AtomicBoolean stopAdBlockerDetection = new AtomicBoolean(false);

    public VideoAdBlockerDetector(FragmentActivity activity) {
        this.activityWeakReference = new WeakReference<>(activity);

        VideoAdBlockerDetectorConfig videoAdBlockerDetectorConfig = new VideoAdBlockerDetectorConfig();
        this.checkDelayMillis = videoAdBlockerDetectorConfig.getAdBlockerDetectorCheckDelayMillis();
        this.resultCacheTimeMillis = videoAdBlockerDetectorConfig.getAdBlockerDetectorResultCacheMillis();
        this.detectorEnabled = videoAdBlockerDetectorConfig.isAdBlockerDetectorEnabled();

        // The no-argument Handler binds to the constructing thread's Looper, so the detector must
        // be created on a thread that has one, and the delayed check runs there.
        handler = new Handler();
    }

    @Override
    public void onResult(AdBlockerDetector.Result result) {
        if (!stopAdBlockerDetection.get()) {
            // Results without a blocker are dropped, and nothing is tracked for them.
            if (result.isAdBlockerFound()) {
                showAdBlockerInstalledWarningDialog();
                trackResult(result);
            }
        }
    }

    public void startDelayedAdBlockerCheck() {
        if (this.detectorEnabled) {
            this.stopAdBlockerDetection.set(false);
            // Removing first means repeated starts push the check back by a full delay instead of
            // queueing several checks.
            handler.removeCallbacks(showAdBlockerWarningDialogRunnable);
            handler.postDelayed(showAdBlockerWarningDialogRunnable, checkDelayMillis);
        }
    }

    public void stopDelayedAdBlockerCheck() {
        this.stopAdBlockerDetection.set(true);
        handler.removeCallbacks(showAdBlockerWarningDialogRunnable);
    }

    private void onStartAdBlockerCheck() {
        FragmentActivity activity = this.activityWeakReference.get();
        if (activity != null) {
            // Each check creates a fresh detector configured with resultCacheTimeMillis and
            // reports back to this object.
            AdBlockerDetector adBlockerDetector = new AdBlockerDetector(activity);
            adBlockerDetector.setResultCacheTimeMillis(resultCacheTimeMillis);
            adBlockerDetector.detectAdBlockers(this);
        }
    }

    private void trackResult(AdBlockerDetector.Result result) {
        // Event text is the result details, then " Method: ", then the method.
        AdBlockerDetectFAEvent event = new AdBlockerDetectFAEvent(result.getDetails() + " Method: " + result.getMethod());
        AnalyticsTracker.logFaEvent(event);
    }

    private void showAdBlockerInstalledWarningDialog() {
        FragmentActivity activity = this.activityWeakReference.get();

        // No dialog once the activity is collected or finishing, though onResult still tracks the
        // event.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Fragment.instantiate builds the dialog by class name through its public no-argument
        // constructor, which needs the nested class to be static.
        Fragment warningDialogFragment = Fragment.instantiate(
                activity,
                AdBlockerWarningDialogFragment.class.getName()
        );

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(warningDialogFragment, AdBlockerWarningDialogFragment.FRAGMENT_TAG);

        // Allows committing after the activity has saved its state, at the cost of the dialog
        // being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static class AdBlockerWarningDialogFragment extends DialogFragment {

        private static String FRAGMENT_TAG = Utils.getFragmentTagString(AdBlockerWarningDialogFragment.class);

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            VideoAdBlockerDetectorConfig config = new VideoAdBlockerDetectorConfig();
            String message = config.getAdBlockerDetectorDialogMessage();

            // The message is read from config each time the dialog is created, including after
            // recreation.
            return new MaterialAlertDialogBuilder(requireContext())
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(R.string.dialog_video_ad_blocker_detected_title)
                    .setMessage(message)
                    .create();
        }
    }
}
