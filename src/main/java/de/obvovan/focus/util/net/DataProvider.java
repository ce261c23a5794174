/*
 * Holds one lazily created instance of the app's network objects, built from the application
 * context on the first getInstance call. The constructor builds and starts a Volley queue with a
 * disk cache, then puts two image loaders on it that share one memory cache. The Gson is a
 * separate static that is also built lazily, so getGson works without creating the instance. Both
 * getters are synchronized, so concurrent first calls build each object only once.
 */
package de.obvovan.focus.util.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.data.gson.FolJsonExclusionStrategy;
import de.obvovan.focus.data.gson.FolJsonReadOnlyTypeAdapterFactory;
import de.obvovan.focus.data.gson.RuntimeTypeAdapterFactory;
import de.obvovan.focus.data.gson.ArticleContentItemReadOnlyRuntimeTypeAdapterFactory;
import de.obvovan.focus.data.gson.TeaserEntityReadOnlyRuntimeTypeAdapterFactory;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * The app's shared network objects: the Volley request queue with its disk cache, the image
 * loaders with a memory cache, the OkHttp client and the Gson that parses the app's JSON.
 */
public final class DataProvider {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes for the Volley response cache under the app's cache dir,
     * in a "volley" folder.
     */
    private static final int DISK_CACHE_SIZE_IN_BYTES = 10 * 1024 * 1024;
    /**
     * The batch loader collects image responses that arrive within 200 ms and delivers them
     * together.
     */
    private static final int BATCH_RESPONSE_DELAY_MS = 200;

    private static DataProvider instance;
    private static Gson gson;

    private final RequestQueue defaultRequestQueue;
    private final ImageLoader defaultImageLoader;
    private final ImageLoader defaultBatchImageLoader;
    private final OkHttpClient okHttpClient;

    private DataProvider(Context context) {
        okHttpClient = new OkHttpClient.Builder().build();
        defaultRequestQueue = new RequestQueue(
                new DiskBasedCache(new File(context.getCacheDir(), "volley"), DISK_CACHE_SIZE_IN_BYTES),
                new BasicNetwork(new HurlStack()));
        // The queue is started here, so callers can add requests without starting it themselves.
        defaultRequestQueue.start();
        // One cache for both loaders, so a bitmap fetched by either one is found by the other.
        final ImageLoader.ImageCache imageCache = new MemoryImageCache();
        defaultImageLoader = new ImageLoader(defaultRequestQueue, imageCache);
        defaultBatchImageLoader = new ImageLoader(defaultRequestQueue, imageCache);
        defaultBatchImageLoader.setBatchedResponseDelay(BATCH_RESPONSE_DELAY_MS);
    }

    public static synchronized DataProvider getInstance() {
        if (instance == null) {
            // Built from the application object rather than an activity, so the singleton keeps no
            // activity alive.
            instance = new DataProvider(FolApplication.getInstance());
        }
        return instance;
    }

    /**
     * Gson with the app's FolJson rules: annotated classes get their non-null fields filled,
     * FolJsonExcluded fields are skipped.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            // When several registered factories can handle the same type, their registration order
            // affects which one Gson uses.
            gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new FolJsonReadOnlyTypeAdapterFactory())
                    .registerTypeAdapterFactory(RuntimeTypeAdapterFactory.ofMediaObject())
                    .registerTypeAdapterFactory(new TeaserEntityReadOnlyRuntimeTypeAdapterFactory())
                    .registerTypeAdapterFactory(new ArticleContentItemReadOnlyRuntimeTypeAdapterFactory())
                    .registerTypeAdapterFactory(new GsonKotlinPropertyCheckTypeAdapterFactory())
                    .setExclusionStrategies(new FolJsonExclusionStrategy())
                    .create();
        }
        return gson;
    }

    public RequestQueue getDefaultRequestQueue() {
        return defaultRequestQueue;
    }

    public ImageLoader getDefaultImageLoader() {
        return defaultImageLoader;
    }

    /**
     * Shares the cache of the default image loader, but delivers responses in batches, for lists
     * that load many images at once.
     */
    public ImageLoader getDefaultBatchImageLoader() {
        return defaultBatchImageLoader;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private static class MemoryImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        MemoryImageCache() {
            // The cache limit is in KiB: one eighth of the heap limit. For example, a 256 MiB heap
            // gives 268,435,456 / 8 / 1024 = 32,768 KiB.
            super((int) (Runtime.getRuntime().maxMemory() / 8 / 1024));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are sized in KiB to match the limit; a 1000×500 ARGB_8888 bitmap has
            // 2,000,000 bytes and counts as 1953.
            return value.getByteCount() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
