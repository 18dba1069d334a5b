/*
 * Loads images from URLs into ImageViews through one process-wide instance bound to the
 * application context. display moves work off the main thread, loadImageView looks in the
 * LayeredBitmapCache at the view's size, and on a miss loadFromCloud downloads the image with
 * OkHttp to the cache file path before the cache is asked again. The view is tagged with its URL
 * so a result for a rebound view is dropped, and applyBitmap sets bitmaps on the main thread.
 * Errors are logged and swallowed rather than thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorbebex.updater.upsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class ImageLoader2 {
    private static final String TAG = "ImageLoader";

    @SuppressLint("StaticFieldLeak")
    private static volatile ImageLoader2 instance;
    /**
     * Built lazily in the same way on the first download.
     */
    private static volatile OkHttpClient httpClient;
    private final Context context;
    private final LayeredBitmapCache cache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader2(Context context) {
        this.context = context;
        this.cache = new LayeredBitmapCache(context);
    }

    public static void loadInto(ImageLoader2 loader, ImageView view, String url) {
        loader.loadImageView(view, url);
    }

    public static void setBitmap(Bitmap bitmap, ImageView view) {
        setBitmapSafely(view, bitmap);
    }

    /**
     * Throws when the context or its application context is null; only the application context is
     * kept, so the static instance holds no Activity.
     */
    public static ImageLoader2 getInstance(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new RuntimeException("context cannot be null");
        }
        if (instance != null) return instance;
        synchronized (ImageLoader2.class) {
            if (instance == null) {
                instance = new ImageLoader2(context.getApplicationContext());
            }
            return instance;
        }
    }

    private static OkHttpClient getHttpClient() {
        if (httpClient != null) return httpClient;
        synchronized (ImageLoader2.class) {
            if (httpClient == null) {
                httpClient = NBSOkHttp3Instrumentation.init();
            }
            return httpClient;
        }
    }

    /**
     * On the main thread the load is queued on TaskExecutor so network I/O stays off it; on any
     * other thread it runs synchronously in the caller.
     */
    public void display(String url, ImageView view) {
        Runnable asyncTask = () -> loadInto(this, view, url);
        if (isMainThread()) {
            TaskExecutor.execute(asyncTask);
        } else {
            asyncTask.run();
        }
    }

    public boolean hasCache(String url, ImageView view) {
        try {
            // Same size rule as loadImageView so both query the cache with matching dimensions; a
            // view not yet laid out on a 1080-pixel-wide screen asks for width 540.
            int width = view.getWidth() > 0
                    ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels / 2;
            int height = view.getHeight() > 0
                    ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels / 2;
            return cache.getBitmap(url, width, height) != null;
        } catch (Throwable e) {
            LogHelper2.logError("hasCache() catch error, ", "ImageLoader", e);
            return false;
        }
    }

    private void loadImageView(ImageView imageView, String url) {
        try {
            int width = imageView.getWidth() > 0
                    ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels / 2;
            int height = imageView.getHeight() > 0
                    ? imageView.getHeight() : context.getResources().getDisplayMetrics().heightPixels / 2;
            // Tagged before the lookup so the check after the download can tell whether the view
            // now belongs to another URL.
            imageView.setTag(R.id.update_sdk_image_tag, url);
            Bitmap bitmap = cache.getBitmap(url, width, height);
            if (bitmap != null) {
                applyBitmap(imageView, bitmap);
                return;
            }
            if (loadFromCloud(url, width, height)) {
                Bitmap cacheBitmap = cache.getBitmap(url, width, height);
                // If the view was retagged during the download, nothing is applied or stored for
                // this request.
                if (cacheBitmap != null && url.equals(imageView.getTag(R.id.update_sdk_image_tag))) {
                    applyBitmap(imageView, cacheBitmap);
                    cache.putBitmap(url, width, height, cacheBitmap);
                    return;
                }
            }
        } catch (Throwable e) {
            LogHelper2.logError("displayImageView catch error, ", "ImageLoader", e);
        }
    }

    private boolean isMainThread() {
        // A thread without a Looper gets null from myLooper and counts as not main.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    private void applyBitmap(ImageView imageView, Bitmap bitmap) {
        if (isMainThread()) {
            setBitmapSafely(imageView, bitmap);
        } else {
            // Post the UI update back to the main thread using the main looper.
            mainHandler.post(() -> setBitmap(bitmap, imageView));
        }
    }

    private static void setBitmapSafely(ImageView imageView, Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Throwable tr) {
            Logger3.warn(TAG, "setImageBitmap error " + tr);
        }
    }

    /**
     * Returns true only when a successful response body has been copied in 4096-byte chunks to the
     * cache file; an HTTP failure, a null body or any exception gives false.
     */
    private boolean loadFromCloud(String url, int width, int height) {
        try {
            Logger3.info(TAG, "loadFromCloudy " + width + " " + height);
            Request re = new Request.Builder().url(url).build();
            Response response = getHttpClient().newCall(re).execute();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                if (response.isSuccessful() && response.body() != null) {
                    inputStream = response.body().byteStream();
                    fileOutputStream = new FileOutputStream(CacheKeyHelper.getCacheFilePath(context, url));
                    byte[] buffer = new byte[4096];
                    int readLen;
                    while ((readLen = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, readLen);
                    }
                    fileOutputStream.flush();
                    return true;
                } else {
                    Logger3.warn(TAG, "response failed or body is null");
                }
            } catch (Throwable throwable) {
                Logger3.error(TAG, "save image error, " + throwable);
            } finally {
                IoUtils2.closeQuietly(inputStream);
                IoUtils2.closeQuietly(fileOutputStream);
            }
        } catch (Throwable e) {
            LogHelper2.logError("execute error ", TAG, e);
        }
        return false;
    }
}
