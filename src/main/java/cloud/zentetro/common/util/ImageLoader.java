/*
 * Static wrappers around Glide that load bitmaps, files, URIs, URL strings or arbitrary objects
 * into an ImageView. Bitmap sources are first encoded to PNG bytes through BitmapUtils, and the
 * Bitmap placeholder variants turn the placeholder into a Drawable and call the matching Drawable
 * variant. A static GlideBuilder is created by initGlide and given disk caches by the private
 * cache helpers, while preloadFile downloads an image on a worker pool and records its cache path
 * in SettingsStore under the URL.
 */
package cloud.zentetro.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.settings.SettingsStore;
import cloud.zentetro.base.util.AppContextHolder;
import cloud.zentetro.base.util.ThreadPools;

import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * 图片加载
 */
public class ImageLoader {

    /**
     * Lets loadObject report failure or success without the caller handling Glide's own listener
     * type.
     */
    public interface LoadCallback {
        void onLoadFailed(Exception e);
        void onLoadReady(Drawable resource);
    }

    public static void loadBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        loadBitmapWithSize(context, imageView, bitmap, -1);
    }

    public static void loadBitmapWithSize(Context context, ImageView imageView, Bitmap bitmap, int resSize) {
        if (bitmap == null) {
            return;
        }
        // Glide gets a PNG copy rather than the Bitmap, so a large bitmap costs one full encode on
        // the calling thread.
        byte[] imageData = BitmapUtils.toPngBytes(bitmap);
        // Glide.with binds the request to the context's lifecycle, so an Activity context ends the
        // load when that Activity is destroyed.
        com.bumptech.glide.Glide.with(context).load(imageData).into(imageView);
    }

    public static void loadBitmapWithPlaceholder(Context context, ImageView imageView, Bitmap bitmap, Bitmap placeholder) {
        loadBitmapWithDrawable(context, imageView, bitmap, BitmapUtils.toDrawable(placeholder));
    }

    public static void loadBitmapWithDrawable(Context context, ImageView imageView, Bitmap bitmap, Drawable placeholder) {
        if (bitmap == null) {
            return;
        }
        byte[] imageData = BitmapUtils.toPngBytes(bitmap);
        com.bumptech.glide.Glide.with(context).load(imageData).into(imageView);
    }

    /**
     * Sets the drawable directly, outside Glide, so it takes effect at once.
     */
    public static void setDrawable(Context context, ImageView imageView, Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }

    public static void loadFile(Context context, ImageView imageView, File imageFile) {
        loadFileWithSize(context, imageView, imageFile, -1);
    }

    public static void loadFileWithSize(Context context, ImageView imageView, File imageFile, int resSize) {
        com.bumptech.glide.Glide.with(context).load(imageFile).into(imageView);
    }

    public static void loadFileWithPlaceholder(Context context, ImageView imageView, File imageFile, Bitmap placeholder) {
        loadFileWithDrawable(context, imageView, imageFile, BitmapUtils.toDrawable(placeholder));
    }

    public static void loadFileWithDrawable(Context context, ImageView imageView, File imageFile, Drawable placeholder) {
        if (imageFile == null) {
            return;
        }
        com.bumptech.glide.Glide.with(context).load(imageFile).into(imageView);
    }

    public static void loadUri(Context context, ImageView imageView, Uri url) {
        loadUriWithSize(context, imageView, url, -1);
    }

    public static void loadUriWithSize(Context context, ImageView imageView, Uri url, int resSize) {
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    public static void loadUriWithPlaceholder(Context context, ImageView imageView, Uri url, Bitmap placeholder) {
        loadUriWithDrawable(context, imageView, url, BitmapUtils.toDrawable(placeholder));
    }

    public static void loadUriWithDrawable(Context context, ImageView imageView, Uri url, Drawable placeholder) {
        if (url == null) {
            return;
        }
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    public static void loadUrl(Context context, ImageView imageView, String url) {
        loadUrlWithSize(context, imageView, url, -1);
    }

    public static void loadUrlWithSize(Context context, ImageView imageView, String url, int resSize) {
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    public static void loadUrlWithPlaceholder(Context context, ImageView imageView, String url, Bitmap placeholder) {
        loadUrlWithDrawable(context, imageView, url, BitmapUtils.toDrawable(placeholder));
    }

    public static void loadUrlWithDrawable(Context context, ImageView imageView, String url, Drawable placeholder) {
        if (url == null) {
            return;
        }
        // An empty string returns early, as null does.
        if (url.equals("")) {
            return;
        }
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    public static void loadUrlWithListener(final Context context, ImageView imageView, String url, int resSize,
                                           com.bumptech.glide.request.RequestListener listener) {
        try {
            // An unparseable string throws MalformedURLException, which is caught below, so no
            // load starts and the view is left as it was.
            URL toUrl = new URL(url);
            // Glide's listener is consulted first; the custom target below then places the image
            // itself.
            com.bumptech.glide.Glide.with(context).load(toUrl).listener(listener).into(new com.bumptech.glide.request.target.CustomTarget() {
                @Override
                public void onResourceReady(Object orginalResource, com.bumptech.glide.request.transition.Transition affix) {
                    // Only BitmapDrawable results are shown; other drawable types leave the image
                    // unchanged.
                    if (orginalResource instanceof BitmapDrawable) {
                        imageView.setImageBitmap(((BitmapDrawable) orginalResource).getBitmap());
                    }
                    // The view is made visible whenever a resource arrives, even one that was not
                    // shown.
                    imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static void loadObject(final Context context, ImageView imageView, Object obj, final LoadCallback callback) {
        com.bumptech.glide.Glide.with(context).load(obj).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
                // Returning false lets Glide still put the error drawable into the view after the
                // callback runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadReady(resource);
                }
                // Returning false lets Glide still set the drawable into the view; the callback
                // only observes.
                return false;
            }
        }).into(imageView);
    }

    private static com.bumptech.glide.GlideBuilder glide;

    /**
     * setInternalDiskCache and setExternalDiskCache write to this builder, so initGlide must run
     * before either one.
     */
    public static void initGlide() {
        glide = new com.bumptech.glide.GlideBuilder();
    }

    // Glide暂停和恢复，比如滑动时暂停，停止时恢复
    public static void setPaused(Context context, boolean paused) {
        // Pausing holds back requests from this context's request manager until resumeRequests is
        // called.
        if (paused) {
            com.bumptech.glide.Glide.with(context).pauseRequests();
        } else {
            com.bumptech.glide.Glide.with(context).resumeRequests();
        }
    }

    // 自定义磁盘缓存
    private static void setInternalDiskCache(String cacheName, int cacheStorageDirInternal, Context context) {
        glide.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, cacheName, cacheStorageDirInternal));
    }

    // 自定义磁盘缓存
    private static void setExternalDiskCache(String cacheName, int cacheStorageDir, Context context) {
        glide.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory(context, cacheName, cacheStorageDir));
    }

    // 修剪Glide占用的内存
    private static void trimGlideMemory(Context context) {
        // Used before the single retry in preloadFile, to free memory after running out.
        com.bumptech.glide.Glide.get(context).trimMemory((int) MemoryCategory.LOW.getMultiplier());
    }

    // 使用Glide把图片预加载到磁盘中，并记录缓存文件路径
    public static void preloadFile(final Context context, final String url, final boolean retry) {
        // Only null is rejected; an empty URL still reaches Glide and fails inside the callable.
        if (url == null) {
            return;
        }
        final Callable<File> callable = new Callable<File>() {

            @Override
            public File call() throws Exception {

                try {
                    // Integer.MIN_VALUE is Glide's original-size value, and get() blocks until the
                    // file exists, so this must run off the main thread, which the pool below
                    // provides.
                    return (File) com.bumptech.glide.Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get(); // 此处必须做一次同步操作.
                } catch (Exception e) {
                    // ExecutionException
                    // InterruptedException
                } catch (OutOfMemoryError e) {
                    // OOM
                    if (retry && com.bumptech.glide.util.Util.isOnBackgroundThread()) {
                        trimGlideMemory(context);
                        preloadFile(context, url, false);
                    }
                }
                return null;
            }
        };
        com.lzh.easythread.AsyncCallback<File> callback = new com.lzh.easythread.AsyncCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // A null result means the download failed, so nothing is recorded.
                if (result == null) {
                    return;
                }
                // 记录图片文件路径，下次直接读文件
                SettingsStore.getInstance(AppContextHolder.getAppContext()).putString(url, result.getPath());
            }

            @Override
            public void onFailed(Throwable e) {

            }
        };
        ThreadPools.getNormalPool().async(callable, callback);
    }

}
