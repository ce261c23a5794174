/*
 * Checks a fixed list of ad-blocking package names through PackageManager first, then the hosts
 * file. The first hit wins and is described in the Result's details and method. The cached result
 * is static and shared by all instances, while the cache time belongs to each instance and starts
 * at 0. A fresh check runs on its own thread and the callback is posted to the main looper,
 * whereas a cached result is delivered synchronously on the caller's thread.
 */
package de.obvovan.focus.video.article.ad_blocker_detector;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Looks for an ad blocker on the device: an installed ad-blocking app, or a hosts file that sends
 * the ad servers' names to a local address. The check runs off the main thread; the result is
 * handed back on it and kept for the cache time, so checks within it answer at once.
 */
public class AdBlockerDetector {

    public interface Callback {
        void onResult(Result result);
    }

    /**
     * The outcome of one check; timestamp is when detect began and is used for the cache's age
     * test.
     */
    public static class Result {
        private final boolean adBlockerFound;
        private final String details;
        private final String method;
        private final long timestamp;

        Result(boolean adBlockerFound, String details, String method, long timestamp) {
            this.adBlockerFound = adBlockerFound;
            this.details = details;
            this.method = method;
            this.timestamp = timestamp;
        }

        public boolean isAdBlockerFound() {
            return adBlockerFound;
        }

        public String getDetails() {
            return details;
        }

        public String getMethod() {
            return method;
        }
    }

    /**
     * Checked in this order; the first installed package is reported.
     */
    static final String[] AD_BLOCKER_PACKAGES = {
            "org.adaway", "com.adguard.android", "org.blokada.alarm", "org.blokada.fem.fdroid",
            "com.adblockplus.android", "org.adblockplus.android", "com.bigtincan.android.adfree",
            "com.hsv.freeadblockerbrowser", "com.dnsnet.android", "com.personaldnsfilter"
    };

    /**
     * All lowercase, matching the lowercased tokens of each hosts line.
     */
    static final String[] AD_SERVER_HOSTS = {
            "pubads.g.doubleclick.net", "securepubads.g.doubleclick.net", "googleads.g.doubleclick.net",
            "imasdk.googleapis.com", "pagead2.googlesyndication.com"
    };

    /**
     * Static and not final, so code in this package can point the check at another file.
     */
    static File hostsFile = new File("/system/etc/hosts");

    /**
     * Shared by every detector instance; written from the worker thread after each fresh check.
     */
    private static Result cachedResult;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 0, and an age is never below 0 on a steady clock, so caching is off until this
     * is set. With 60000 and a result 30000 ms old, 30000 < 60000 and the cached result is
     * returned.
     */
    private long resultCacheTimeMillis;

    public AdBlockerDetector(Context context) {
        // Keeps the application context rather than a possibly short-lived caller context.
        this.context = context.getApplicationContext();
    }

    public void setResultCacheTimeMillis(long resultCacheTimeMillis) {
        this.resultCacheTimeMillis = resultCacheTimeMillis;
    }

    public void detectAdBlockers(Callback callback) {
        // Read once into a local, so the age test and the delivery use the same result even if a
        // worker replaces the static field meanwhile.
        Result cached = cachedResult;
        if (cached != null && System.currentTimeMillis() - cached.timestamp < resultCacheTimeMillis) {
            callback.onResult(cached);
            return;
        }
        // Each uncached call starts its own thread; overlapping calls each run detect, and the
        // last one to finish stays in the cache.
        new Thread(() -> {
            Result result = detect();
            cachedResult = result;
            // Posted so the callback runs on the main thread whatever thread the check ran on.
            mainHandler.post(() -> callback.onResult(result));
        }, "AdBlockerDetector").start();
    }

    private Result detect() {
        long now = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : AD_BLOCKER_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so returning normally means it is installed.
                packageManager.getPackageInfo(packageName, 0);
                return new Result(true, "Installed: " + packageName, "package", now);
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        // The hosts file is read only when no listed package is installed.
        String blockedHost = findBlockedHostInHostsFile();
        if (blockedHost != null) {
            return new Result(true, "Hosts file blocks: " + blockedHost, "hosts", now);
        }
        // The method names both checks, since both ran without a hit.
        return new Result(false, "No ad blocker found", "package,hosts", now);
    }

    /**
     * A hosts line "127.0.0.1 pubads.g.doubleclick.net" (or 0.0.0.0, ::1) blocks that ad server.
     */
    private String findBlockedHostInHostsFile() {
        // A missing or unreadable file counts as no block.
        if (!hostsFile.canRead()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(hostsFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().toLowerCase(Locale.ROOT).split("\\s+");
                // Skips comment lines and lines without a host name after the address.
                if (parts.length < 2 || parts[0].startsWith("#")) {
                    continue;
                }
                boolean local = parts[0].startsWith("127.") || parts[0].equals("0.0.0.0") || parts[0].equals("::1");
                // Because local is part of the loop condition, non-local lines skip the scan. On
                // local lines every name after the address is compared, so aliases count, and
                // trailing comment tokens simply fail to match.
                for (int i = 1; local && i < parts.length; i++) {
                    for (String adHost : AD_SERVER_HOSTS) {
                        if (adHost.equals(parts[i])) {
                            return adHost;
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // unreadable: nothing found
        }
        // Reached when the whole file was read without a match, or when reading failed.
        return null;
    }
}
