/*
 * Sends each image request either to Glide or, for zip entries, to its own decoder. model turns a
 * source (a url string or an ImageUrl) into a Glide model string, key turns it into the key
 * listeners receive, and isZip picks the path. Glide requests go through one RequestManager, built
 * lazily by glide and kept in mRequests. Zip entries are decoded by decodeZip on an AsyncExecutor
 * worker and handed back on the main thread through mMain. The load methods report every error
 * with the code -1.
 */
package com.iflytek.inputmethod.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's image loading, made once (initWrapper) and reached through getWrapper(): web, asset
 * and file images through Glide, images inside zip files decoded here. A source is a url string
 * or an ImageUrl (see the for* makers).
 */
public final class ImageLoader {

    private static final String ASSET_URI = "file:///android_asset/";

    /**
     * Volatile, so a thread that sees a non-null value in getWrapper or isInit also sees the fully
     * built object.
     */
    private static volatile ImageLoader sWrapper;

    /**
     * Bound to the main looper, so loadZip delivers zip results on the UI thread whichever worker
     * decoded them.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by glide and reused by every later Glide request of this loader.
     */
    private RequestManager mRequests;

    private ImageLoader() {
    }

    /**
     * Synchronized, with the null check inside the lock, so concurrent callers create only one
     * instance.
     */
    public static synchronized void initWrapper() {
        if (sWrapper == null) {
            sWrapper = new ImageLoader();
        }
    }

    public static boolean isInit() {
        return sWrapper != null;
    }

    /**
     * The unlocked check skips the lock once the instance exists; initWrapper checks again under
     * its lock.
     */
    public static ImageLoader getWrapper() {
        if (sWrapper == null) {
            initWrapper();
        }
        return sWrapper;
    }

    // ---- sources --------------------------------------------------------------------------

    public static ImageUrl forHttp(String url) {
        return new ImageUrl(ImageUrl.HTTP, url, null, null);
    }

    public static ImageUrl forAssets(String assetPath) {
        return new ImageUrl(ImageUrl.ASSETS, assetPath, null, null);
    }

    /** The uri string of an asset, for loaders that take uris. */
    public static String forAssetsUri(String assetPath) {
        return ASSET_URI + assetPath;
    }

    public static ImageUrl forFile(String path) {
        return new ImageUrl(ImageUrl.FILE, path, null, null);
    }

    /**
     * An entry of a zip file: innerDir (may be null) and name make the entry path; password is
     * for encrypted zips, which are not read.
     */
    public static ImageUrl forZipFile(String zipPath, String innerDir, String password, String name) {
        // Joins innerDir and name with exactly one slash: "img" or "img/" with "b.png" both give
        // "img/b.png", and a null or empty innerDir gives "b.png".
        String entry = innerDir == null || innerDir.length() == 0 ? name
                : (innerDir.endsWith("/") ? innerDir + name : innerDir + "/" + name);
        // The path slot stays null for a zip; the zip file goes in zipPath, which getPath returns
        // for this type.
        return new ImageUrl(ImageUrl.ZIP, null, zipPath, entry);
    }

    /** What Glide loads for source. */
    private static String model(Object source) {
        if (source instanceof ImageUrl) {
            ImageUrl u = (ImageUrl) source;
            switch (u.getType()) {
                case ImageUrl.ASSETS:
                    return forAssetsUri(u.getPath());
                case ImageUrl.FILE:
                    return u.getPath().startsWith("/") ? "file://" + u.getPath() : u.getPath();
                default:
                    return u.getPath();
            }
        }
        // Any other source, such as a url string, is used through toString; null stays null.
        return source != null ? source.toString() : null;
    }

    private static String key(Object source) {
        // The key listeners receive: getKey for an ImageUrl, e.g. "/x/skin.zip!img/b.png" for a
        // zip entry, or else the source's string.
        return source instanceof ImageUrl ? ((ImageUrl) source).getKey() : (source != null ? source.toString() : null);
    }

    private static boolean isZip(Object source) {
        return source instanceof ImageUrl && ((ImageUrl) source).getType() == ImageUrl.ZIP;
    }

    /**
     * The one request manager of the app, living as long as the application (like Glide's own
     * for an application context).
     */
    private synchronized RequestManager glide(Context context) {
        if (mRequests == null) {
            // Falls back to the given context only when it has no application context.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // This lifecycle calls onStart on each listener the moment it is added, so requests
            // start at once and no activity lifecycle pauses or stops them.
            mRequests = new RequestManager(app, new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    // Reports no child request managers.
                    return Collections.emptySet();
                }
            });
        }
        return mRequests;
    }

    // ---- loading --------------------------------------------------------------------------

    /** Loads source as a bitmap for listener (on the main thread). */
    public void load(Context context, Object source, OnImageLoadResultListener listener) {
        load(context, source, 0, 0, listener);
    }

    /** Loads source as a bitmap of at most width x height (0: its own size) for listener. */
    public void load(Context context, final Object source, int width, int height, final OnImageLoadResultListener listener) {
        // The key is taken before the zip check, so the Glide callbacks below report the same key
        // that loadZip would.
        final String key = key(source);
        // Zip entries never reach Glide. loadZip decodes them at their own size, whatever width
        // and height are, and calls the listener on the main thread.
        if (isZip(source)) {
            loadZip((ImageUrl) source, listener);
            return;
        }
        // A sized target is used only when both sides are positive. For example, 200 x 0 falls to
        // the unsized target, which Glide loads at the image's own size.
        SimpleTarget<Bitmap> target = width > 0 && height > 0 ? new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                if (listener != null) {
                    listener.onFinish(key, bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                if (listener != null) {
                    listener.onError(key, -1);
                }
            }
        } : new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                if (listener != null) {
                    listener.onFinish(key, bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                if (listener != null) {
                    listener.onError(key, -1);
                }
            }
        };
        // asBitmap makes Glide deliver a still Bitmap rather than a drawable.
        glide(context)
                .load(model(source)).asBitmap().into(target);
    }

    /** Loads source as a drawable (animated for gifs) for listener. */
    public void load(Context context, Object source, final OnGlideDrawableResultListener listener) {
        final String key = key(source);
        if (isZip(source)) {
            // Resources are read here, before the worker runs, to build the GlideBitmapDrawable
            // that wraps the decoded zip bitmap.
            final android.content.res.Resources res = context.getResources();
            loadZip((ImageUrl) source, new OnImageLoadResultListener() {
                @Override
                public void onFinish(String u, Bitmap bitmap) {
                    if (listener != null) {
                        // Reports the outer key, which for a zip source equals the key that
                        // loadZip passes as u.
                        listener.onFinish(key, new GlideBitmapDrawable(res, bitmap));
                    }
                }

                @Override
                public void onError(String u, int errorCode) {
                    if (listener != null) {
                        listener.onError(key, errorCode);
                    }
                }
            });
            return;
        }
        // Without asBitmap, Glide delivers a GlideDrawable, which for a gif is animated.
        glide(context)
                .load(model(source)).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                        if (listener != null) {
                            listener.onFinish(key, drawable);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onError(key, -1);
                        }
                    }
                });
    }

    /** Shows source in view. */
    public void load(Context context, Object source, ImageView view) {
        // Goes through the placeholder overload with 0, so no placeholder or error image is set.
        load(context, source, 0, view);
    }

    /** Shows source in view, animating (fading in) unless noAnimate. */
    public void load(Context context, Object source, ImageView view, boolean noAnimate) {
        // A zip entry is shown through loadZipInto, without Glide's fade, whatever noAnimate says.
        if (isZip(source)) {
            loadZipInto((ImageUrl) source, view);
            return;
        }
        DrawableRequestBuilder<String> b = glide(context).load(model(source));
        if (noAnimate) {
            b = b.dontAnimate();
        }
        b.into(view);
    }

    /** Shows source in view, showing placeholderRes until it is there (0: none). */
    public void load(Context context, Object source, int placeholderRes, ImageView view) {
        if (isZip(source)) {
            // The placeholder is set at once and stays if decoding fails, since loadZipInto does
            // nothing on error.
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            loadZipInto((ImageUrl) source, view);
            return;
        }
        DrawableRequestBuilder<String> b = glide(context).load(model(source));
        if (placeholderRes != 0) {
            // The same resource also serves as the error image, so a failed load leaves the
            // placeholder showing.
            b = b.placeholder(placeholderRes).error(placeholderRes);
        }
        b.into(view);
    }

    /** Shows source in view at its full size (not fitted down to the view). */
    public void loadOriginal(Context context, Object source, ImageView view) {
        // SIZE_ORIGINAL on both sides makes Glide decode the full image instead of a size fitted
        // to the view.
        glide(context).load(model(source)).override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).into(view);
    }

    /** Shows source in view without animation, keeping the source data in the disk cache. */
    public void loadDontAnimateWithSource(Context context, Object source, int placeholderRes, ImageView view) {
        // DiskCacheStrategy.SOURCE keeps the fetched source data on disk rather than the resized
        // result.
        DrawableRequestBuilder<String> b = glide(context).load(model(source)).dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        if (placeholderRes != 0) {
            b = b.placeholder(placeholderRes);
        }
        b.into(view);
    }

    /** Shows source in view as fast as possible: no animation, no transformation. */
    public void quickLoad(Context context, Object source, ImageView view) {
        // dontTransform skips the view-fitting transformation, so no crop or fit step runs after
        // decoding.
        glide(context).load(model(source)).dontAnimate().dontTransform().into(view);
    }

    /** Downloads url into the image cache folder and tells listener where it went. */
    public void download(Context context, String url, OnImageDownloadResultListener listener) {
        // The file is named by the MD5 hex of the url inside the shared cache folder, so the same
        // url always maps to the same file.
        String path = SimpleImageLoader.getSdcardImageLoaderCachePath() + SimpleImageLoader.getMD5String(url);
        // The download runs as a task on AsyncExecutor, so this method returns at once.
        AsyncExecutor.execute(new app.ImageDownloadTask(url, path, listener));
    }

    public void lowMemory(Context context) {
        // Uses Glide's global instance, not mRequests, to drop the memory cache.
        Glide.get(context).clearMemory();
    }

    public void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    // ---- zip entries ----------------------------------------------------------------------

    private static Bitmap decodeZip(ImageUrl url) {
        // Opens the zip, finds the entry by its full path and decodes its stream. The result is
        // null when the entry is missing, on any IOException, or when BitmapFactory cannot decode
        // the data.
        ZipFile zip = null;
        try {
            zip = new ZipFile(url.getPath());
            ZipEntry e = zip.getEntry(url.getEntry());
            if (e == null) {
                return null;
            }
            InputStream in = zip.getInputStream(e);
            try {
                // The entry stream is closed here, before the zip file, which the outer finally
                // closes.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private void loadZip(final ImageUrl url, final OnImageLoadResultListener listener) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Decoding runs on the worker thread; only the result crosses to the main thread.
                final Bitmap bitmap = decodeZip(url);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs on the main thread, after the decode has already
                        // been done.
                        if (listener == null) {
                            return;
                        }
                        // A null bitmap, from any failure in decodeZip, becomes onError with -1.
                        if (bitmap != null) {
                            listener.onFinish(url.getKey(), bitmap);
                        } else {
                            listener.onError(url.getKey(), -1);
                        }
                    }
                });
            }
        });
    }

    private void loadZipInto(final ImageUrl url, final ImageView view) {
        loadZip(url, new OnImageLoadResultListener() {
            @Override
            public void onFinish(String u, Bitmap bitmap) {
                // Runs on the main thread, because loadZip posts through mMain.
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onError(String u, int errorCode) {
            }
        });
    }
}
