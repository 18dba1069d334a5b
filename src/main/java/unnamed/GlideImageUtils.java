/*
 * Static helpers that load images into ImageViews, save images to files and clear image caches.
 * Most view methods only forward their arguments to an ImageViewExtsKt.loadImage overload,
 * sometimes adding a placeholder tinted with a ColorPalette.randomColor color or a night-mode
 * resource id. One overload builds a Glide request directly. saveImageFileSyn fetches a source
 * file through ImageLoadUtil and either copies it or decodes it and re-encodes it as JPEG through
 * copyImageFromDiskCache. saveImageFile queues that work through MainThreadPoster.submit with one
 * retry. Cache clearing checks the calling thread to decide whether to hand the work to
 * MainThreadPoster or run it at once.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.dataupdate.R;
import com.hihonor.themes.imageloader.ImageViewExtsKt;
import com.hihonor.themes.imageloader.onImageLoadListener;
import com.hihonor.themes.imageloader.util.ImageLoadUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds no state, and the private constructor keeps it from being instantiated, so every member is
 * used statically.
 */
public class GlideImageUtils
{
    /**
     * Log tag for the messages here; the anonymous listener in saveImgToLocal also uses it.
     */
    private static final String TAG = "GlideUtils";

    public static void setImageView(ImageView imageView, String url, int width, int height) {
        ImageViewExtsKt.loadImage(imageView, url, width, height);
    }

    public static void setImageViewByPlaceHolder(ImageView imageView, String url, int width, int height, boolean isCenterCrop, Drawable drawable) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, isCenterCrop, drawable);
    }

    /**
     * The context is only checked for null and then dropped. The load uses no size limit (0 by 0)
     * and no center crop, and the overload below ignores a null view or an empty url.
     */
    public static void setLocalImageView(Context context, ImageView imageView, String url) {
        if (context != null) {
            setLocalImageView(imageView, url, 0, 0, false);
        }
    }

    public static void simple(ImageView imageView, String url) {
        ImageViewExtsKt.loadImage(imageView, url);
    }

    /**
     * Adds no center crop, no placeholder drawable and a fixed integer resource id before the
     * listener.
     */
    public static void setImageView(ImageView imageView, String url, int width, int height, onImageLoadListener onimageloadlistener) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, false, null, 2131099972, onimageloadlistener);
    }

    public static void setImageViewByPlaceHolder(ImageView imageView, String url, int width, int height, boolean isCenterCrop, Drawable drawable, int errorResId) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, isCenterCrop, drawable, errorResId);
    }

    /**
     * Nothing is loaded for a null view or an empty url. The extra string is the file's
     * File.lastModified time, which is 0L for a missing file, so a missing file gives "0" and a
     * file rewritten in place gives a new value.
     */
    public static void setLocalImageView(ImageView imageView, String url, int width, int height, boolean isCenterCrop) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageViewExtsKt.loadImage(imageView, url, width, height, isCenterCrop, String.valueOf(new File(url).lastModified()));
        }
    }

    public static void simple(ImageView imageView, String url, Boolean bool) {
        ImageViewExtsKt.loadImage(imageView, url, bool);
    }

    public static void setImageView(ImageView imageView, String url, int width, int height, ArrayList<Integer> arrayList, boolean skipMemoryCache) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, arrayList, skipMemoryCache);
    }

    public static void setImageViewByPlaceHolder(ImageView imageView, String url, int width, int height, boolean isCenterCrop, Drawable drawable, int errorResId, onImageLoadListener onimageloadlistener) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, isCenterCrop, drawable, errorResId, onimageloadlistener);
    }

    public static void setImageView(ImageView imageView, String url, int width, int height, ArrayList<Integer> arrayList, boolean skipMemoryCache, String diskCacheStrategy) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, arrayList, skipMemoryCache, diskCacheStrategy);
    }

    public static void setImageViewByPlaceHolder(ImageView imageView, String url, int width, int height, boolean isCenterCrop, Drawable drawable, int errorResId, boolean skipMemoryCache, onImageLoadListener onimageloadlistener) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, isCenterCrop, drawable, errorResId, skipMemoryCache, onimageloadlistener);
    }

    public static void setImageView(ImageView imageView, String url, int width, int height, boolean isCenterCrop) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, isCenterCrop);
    }

    /**
     * The i and i2 arguments are ignored; only width and height reach loadImage.
     */
    public static void setImageView(@NonNull ImageView imageView, @Nullable String url, int i, int i2, int width, int height) {
        ImageViewExtsKt.loadImage(imageView, url, width, height);
    }

    /**
     * The first resource comes from getDefaultId, so it follows the current night mode;
     * R.color.magic_placeholder is passed as the second.
     */
    public static void setImageView(Context context, ImageView imageView, String url, int width, int height, boolean skipCache) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, getDefaultId(context), R.color.magic_placeholder, skipCache);
    }

    public static void setImageView(Context context, ImageView imageView, String url, int width, int height, boolean skipCache, onImageLoadListener onimageloadlistener) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, getDefaultId(context), R.color.magic_placeholder, skipCache, onimageloadlistener);
    }

    /**
     * Same as the overload above, but the caller's holderId replaces getDefaultId.
     */
    public static void setImageView(ImageView imageView, String url, int width, int height, int holderId, boolean skipCache, onImageLoadListener onimageloadlistener) {
        ImageViewExtsKt.loadImage(imageView, url, width, height, holderId, R.color.magic_placeholder, skipCache, onimageloadlistener);
    }

    private GlideImageUtils() {}

    /**
     * The three private *Now helpers are what the public run* methods call; each forwards straight
     * to ImageLoadUtil.
     */
    private static void clearDiskCacheNow(Context context) {
        ImageLoadUtil.clearDiskCache(context);
    }

    private static void clearMemoryCacheNow(Context context) {
        ImageLoadUtil.clearMemoryCache(context);
    }

    private static void deleteGlideCacheNow(Context context, String path) {
        ImageLoadUtil.deleteGlideCacheByPath(context, path);
    }

    /**
     * On the main looper's thread the clear is handed to MainThreadPoster.post as a
     * runClearDiskCache call rather than run inline. On any other thread
     * ImageLoadUtil.clearDiskCache runs at once in the caller.
     */
    public static void clearDiskCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MainThreadPoster.post(() -> runClearDiskCache(context));
        } else {
            ImageLoadUtil.clearDiskCache(context);
        }
    }

    /**
     * Same thread check and split as clearDiskCache, with runClearMemoryCache as the posted work.
     */
    public static void clearMemoryCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MainThreadPoster.post(() -> runClearMemoryCache(context));
        } else {
            ImageLoadUtil.clearMemoryCache(context);
        }
    }

    /**
     * Writes bitmap to file in the given format at quality 100, and deletes the file when the
     * write does not succeed. A null bitmap leaves the file untouched. Every exception is logged
     * and swallowed, including the NullPointerException from a file with no parent, so callers
     * learn the outcome only by checking the file.
     */
    public static void copyImageFromDiskCache(Bitmap bitmap, Bitmap.CompressFormat compressFormat, File file) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean isSuccess = false;
        try {
            // A plain file where the parent directory should be is removed first; otherwise mkdirs
            // would fail and the FileOutputStream would throw FileNotFoundException.
            if (file.getParentFile().isFile()) {
                LogUtil2.debug(TAG, "copyImageFromDiskCache isDelete = " + file.getParentFile().delete());
            }
            if (!file.getParentFile().exists()) {
                LogUtil2.debug(TAG, "copyImageFromDiskCache isMkdirs = " + file.getParentFile().mkdirs());
            }
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // compress returns false when encoding fails. That flag, not the absence of an
            // exception, decides whether the file is kept.
            isSuccess = bitmap.compress(compressFormat, 100, bufferedOutputStream);
        } catch (FileNotFoundException e) {
            LogUtil2.error(TAG, "copyImageFromDiskCache, FileNotFoundException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "copyImageFromDiskCache, Exception");
        } finally {
            // Flushing before close pushes buffered bytes into the file. A flush failure clears
            // isSuccess so the partial file is deleted below.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                } catch (IOException e) {
                    LogUtil2.error(TAG, "Stream bos flush failed!");
                    isSuccess = false;
                } finally {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        LogUtil2.error(TAG, "Stream bos close failed!");
                    }
                }
            }
            // Closing the buffered stream already closed this one; a second close on a
            // FileOutputStream has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtil2.error(TAG, "File closed failed!");
                }
            }
            // Deletion needs the stream to have been opened, so a failure before the file existed
            // (for example in mkdirs) deletes nothing. Example: compress returns false, isSuccess
            // stays false and the stream exists, so the file is removed.
            if (!isSuccess && fileOutputStream != null) {
                LogUtil2.debug(TAG, "copyImageFromDiskCache incomplete isDelete = " + file.delete());
            }
        }
    }

    // Tries a second time if the first attempt did not produce the file
    private static void saveImageFileWithRetry(String url, File file) {
        // saveImageFileSyn reports success by whether the target file exists, so the second call
        // runs only when no file is there after the first; its result is dropped.
        if (!saveImageFileSyn(url, file)) {
            saveImageFileSyn(url, file);
        }
    }

    /**
     * The public run* methods serve as bodies for the lambdas queued through MainThreadPoster;
     * each calls the matching private helper or the retry.
     */
    public static void runClearDiskCache(final Context context) {
        clearDiskCacheNow(context);
    }

    public static void runClearMemoryCache(final Context context) {
        clearMemoryCacheNow(context);
    }

    public static void runDeleteGlideCache(final Context context, final String path) {
        deleteGlideCacheNow(context, path);
    }

    public static void runSaveImageFile(final File file, final String url) {
        saveImageFileWithRetry(url, file);
    }

    /**
     * Hands the deletion to MainThreadPoster.submit and returns without waiting for it.
     */
    public static void deleteGlideCacheByPath(final Context context, final String path) {
        MainThreadPoster.submit(() -> runDeleteGlideCache(context, path));
    }

    /**
     * Masking uiMode with UI_MODE_NIGHT_MASK keeps other mode bits out of the check, so an
     * undefined night mode counts as day. A null context throws NullPointerException.
     */
    public static int getDefaultId(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Night mode gets a fixed resource, otherwise a color resource picked by ColorPalette.randomColor.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? 2131231559 : ColorPalette.randomColor();
    }

    public static void saveImageFile(final String url, final File file) {
        // Returns at once with no result, so callers must check the file later. The lambda passes
        // the arguments to runSaveImageFile in (file, url) order.
        MainThreadPoster.submit(() -> runSaveImageFile(file, url));
    }

    /**
     * Blocking save of url into file; an empty url returns true without writing anything. Success
     * means the target exists afterwards, so a file left from an earlier run also counts; the
     * first log line records targetExists for this reason.
     */
    public static boolean saveImageFileSyn(final String url, final File file) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        try {
            LogUtil2.info(TAG, new StringBuilder("saveImageFileSyn start: url=").append(url).append(", target=").append(file == null ? "" : file.getAbsolutePath()).append(", targetExists=").append(FileUtil2.isFileExists(file)).toString());
            // The fetched file may be null. The log line below null-checks it, but the copy and
            // decode steps receive it as is.
            File fileByUrlRunBlock = ImageLoadUtil.getFileByUrlRunBlock(ThemeManagerApp.getApp(), url);

            LogUtil2.info(TAG, new StringBuilder("saveImageFileSyn downloadFile: url=").append(url).append(", downloadFile=").append(fileByUrlRunBlock != null ? fileByUrlRunBlock.getAbsolutePath() : "null").append(", downloadExists=").append(fileByUrlRunBlock != null && fileByUrlRunBlock.exists()).append(", downloadSize=").append(fileByUrlRunBlock != null && fileByUrlRunBlock.exists() ? fileByUrlRunBlock.length() : -1L).toString());
            // URLs accepted by ThemeConstants.dynamicPreviewPic are copied byte for byte and keep
            // their original encoding; all others are decoded and re-encoded as JPEG.
            if (ThemeConstants.dynamicPreviewPic(url)) {
                FileUtil2.copyFile(fileByUrlRunBlock, file);
                LogUtil2.info(TAG, new StringBuilder("saveImageFileSyn dynamicCopy: success=").append(FileUtil2.isFileExists(file)).append(", fileSize=").append(FileUtil2.isFileExists(file) ? file.length() : -1L).toString());
            } else {
                // Decodes with options from getBitmapOptionsByFileAndLimit using a limit of 50. A
                // null bitmap makes copyImageFromDiskCache return without writing.
                Bitmap bitmap = BitmapUtils3.getBitmap(fileByUrlRunBlock, BitmapUtils3.getBitmapOptionsByFileAndLimit(null, fileByUrlRunBlock, null, 50));

                LogUtil2.info(TAG, new StringBuilder("saveImageFileSyn bitmap: url=").append(url).append(", bitmap=").append(bitmap != null ? bitmap.getWidth() + "x" + bitmap.getHeight() : "null").toString());
                copyImageFromDiskCache(bitmap, Bitmap.CompressFormat.JPEG, file);
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "setImageViewSaveFile causeException : " + LogUtil2.printException(e) + "  url=" + url);
        }
        return FileUtil2.isFileExists(file);
    }

    /**
     * Loads url through Glide with disk caching off and the memory cache skipped, so every call
     * fetches anew, then blocks on submit().get() until the bitmap arrives. Returns true only when
     * saveBitmapToFile succeeds and the file then exists. Every Throwable, including a failed or
     * interrupted load, is logged and gives false.
     */
    public static boolean saveImgToLocal(final Context context, final String url, final File file) {
        try {
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).addListener(new RequestListener<Bitmap>() {
                // Both callbacks return false, so Glide still completes the future normally;
                // onLoadFailed only adds a log line with the url.
                @Override
                public boolean onResourceReady(@NonNull Bitmap bitmap, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                    LogUtil2.error(GlideImageUtils.TAG, "url: " + url + " onLoadFailed: " + LogUtil2.printException(glideException));
                    return false;
                }
            }).submit().get();
            if (bitmap != null) {
                // The directory is passed with a trailing separator and the file name separately.
                // On failure any partial file is deleted.
                if (!BitmapUtils3.saveBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, file.getParent() + File.separator, file.getName())) {
                    LogUtil2.info(TAG, "saveBitmapToFile fail ");
                    file.delete();
                } else {
                    LogUtil2.info(TAG, "exists " + file.exists());
                    return file.exists();
                }
            } else {
                LogUtil2.info(TAG, "bitmap is null ");
            }
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, StringBuilderHelper.concatToBuilder("url: ", url, " catch: "), TAG);
        }
        return false;
    }

    public static void simpleWithCorner(ImageView imageView, String url, RectF rectF, Drawable drawable) {
        ImageViewExtsKt.loadImage(imageView, url, rectF, drawable);
    }

    /**
     * The placeholder is a fixed drawable resource tinted with a random palette color. SRC_ATOP
     * keeps the drawable's alpha shape and replaces its colors.
     */
    public static void simpleWithSize(ImageView imageView, String url, int width, int height) {
        int color = imageView.getContext().getColor(ColorPalette.randomColor());
        Drawable drawable = imageView.getContext().getDrawable(2131231573);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ImageViewExtsKt.loadImage(imageView, url, width, height, false, drawable);
    }

    /**
     * Uses the same placeholder as simpleWithSize, but a null drawable skips the tint and is
     * passed on as null.
     */
    public static void simpleWithSizeListener(ImageView imageView, String url, int width, int height, onImageLoadListener onimageloadlistener) {
        int color = imageView.getContext().getColor(ColorPalette.randomColor());
        Drawable drawable = imageView.getContext().getDrawable(2131231573);
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        ImageViewExtsKt.loadImage(imageView, url, width, height, false, drawable, onimageloadlistener);
    }

    public static void simpleWitheListener(ImageView imageView, String url, onImageLoadListener onimageloadlistener) {
        ImageViewExtsKt.loadImage(imageView, url, onimageloadlistener);
    }

    /**
     * Builds the Glide request here instead of delegating, and does nothing for a null view or an
     * empty url. isFileUrl decides whether url is loaded as a File path or as a string model.
     * Visibility changes only when isHideViewFailure is true; otherwise the view is left as it is.
     */
    public static void setImageView(Context thiz, ImageView v, String url, int placeholderId, int errorId, boolean isFileUrl, boolean isHideViewFailure) {
        if (v == null || TextUtils.isEmpty(url)) {
            return;
        }
        //1. 创建基础 Glide 请求
        RequestBuilder<Drawable> requestBuilder = null;
        if (isFileUrl) {
            // 按本地文件路径加载
            requestBuilder = Glide.with(thiz).load(new File(url));
        } else {
            requestBuilder = Glide.with(thiz).load(url);
        }
        //3. 设置尺寸（可选）
        if (placeholderId > 0 && errorId > 0) {
            // placeholderId and errorId are not used as resources here; when both are positive
            // they become the override width and height. For example, 200 and 100 request a
            // 200x100 image; otherwise Glide sizes to the view.
            requestBuilder = requestBuilder.override(placeholderId, errorId);
        }
        //4. 添加监听器
        if (isHideViewFailure) {
            // 加载失败时隐藏视图，成功时显示
            requestBuilder = requestBuilder.listener(new ImageViewRequestListener(v));
        }
        // into starts the load and replaces any earlier Glide request on this view.
        requestBuilder.into(v);
    }

    /**
     * Loads an integer resource id instead of a url.
     */
    public static void setImageView(ImageView imageView, @IntegerRes int resId) {
        ImageViewExtsKt.loadImage(imageView, resId);
    }
}
