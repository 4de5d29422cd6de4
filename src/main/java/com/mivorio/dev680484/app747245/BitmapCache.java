package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cache of decoded asset bitmaps for the app. A miss returns null and loads the asset off the
 * main thread through BitmapSampler, then caches it and hands it to the callback on the main
 * thread.
 */
public final class BitmapCache {

    public interface LoadCallback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    /**
     * One thread shared by all instances, so loads run one at a time in the order they were asked
     * for.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private static BitmapCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds up to 32 drawables, counted by entry and not by bytes, since sizeOf is not overridden.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);

    private BitmapCache(Context context) {
        this.context = context;
    }

    public static synchronized BitmapCache getInstance(Context context) {
        // A new application, as in a new process, gets a cache of its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Keeps the application context rather than the caller's, so no activity is held past
            // its life.
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    public BitmapDrawable get(final String assetName, final LoadCallback callback) {
        BitmapDrawable drawable = cache.get(assetName);
        if (drawable == null) {
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = context.getAssets().open(assetName)) {
                        // A failed open is printed and dropped; no callback follows, and the
                        // caller keeps its null.
                        bitmap = BitmapSampler.decodeSampled(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        final BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Written on the main thread, right before the callback runs.
                                cache.put(assetName, loaded);
                                callback.onBitmapLoaded(loaded);
                            }
                        });
                    }
                }
            });
        }
        // Null on a miss; the drawable then arrives only through the callback.
        return drawable;
    }
}
