// Stand-in for Google Tag Manager v4's TagManager (com.google.android.gms:play-services-tagmanager,
// discontinued and not served). No Tag Manager server is reachable, so a "fresh" container is never
// found: a load answers with the app's default container, read from its raw resource (a JSON object
// of key/value pairs), and a refresh brings no newer version.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each load reads the app's default container at once from its raw resource and returns a pending
 * result that already holds it, so await returns without waiting, timeouts are ignored, and a
 * result callback runs on the calling thread before setResultCallback returns.
 */
public class TagManager {

    private static TagManager instance;

    private final Context context;
    private boolean verboseLoggingEnabled;

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verboseLoggingEnabled = enabled;
    }

    public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
        final Map<String, Object> values = readDefaultContainer(defaultContainerResourceId);
        if (verboseLoggingEnabled) {
            Log.v("TagManager", "no fresh container for " + containerId + ", using the default one: " + values);
        }
        return new LoadedContainer(new Holder(new Container(containerId, values)));
    }

    private Map<String, Object> readDefaultContainer(int resourceId) {
        final Map<String, Object> values = new HashMap<>();
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            final byte[] bytes = new byte[in.available()];
            final int read = in.read(bytes);
            final JSONObject json = new JSONObject(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                values.put(key, json.get(key));
            }
        } catch (IOException | JSONException e) {
            Log.w("TagManager", "default container unreadable", e);
        }
        return values;
    }

    private static final class Holder implements ContainerHolder {
        private final Container container;
        private ContainerAvailableListener listener;

        Holder(Container container) {
            this.container = container;
        }

        @Override
        public Container getContainer() {
            return container;
        }

        @Override
        public void setContainerAvailableListener(ContainerAvailableListener listener) {
            this.listener = listener;
        }

        @Override
        public void refresh() {
            // no server, so no newer version arrives and the listener is not called
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    private static final class LoadedContainer extends PendingResult<ContainerHolder> {
        private final ContainerHolder holder;

        LoadedContainer(ContainerHolder holder) {
            this.holder = holder;
        }

        @Override
        public ContainerHolder await() {
            return holder;
        }

        @Override
        public ContainerHolder await(long time, TimeUnit unit) {
            return holder;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
            callback.onResult(holder);
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            callback.onResult(holder);
        }
    }
}
