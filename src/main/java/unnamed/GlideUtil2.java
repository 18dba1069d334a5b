/*
 * Wraps Glide in static helpers that load images from URLs, resource ids or arbitrary models into
 * ImageViews, custom targets, listeners or the disk cache. Each method that touches Glide first
 * calls isValidContextForGlide and does nothing (or returns null) when the context is null or an
 * Activity that is finishing or destroyed, because Glide rejects loads for a destroyed activity.
 * The loadView overloads share getOptions, which turns a small mode number into a preset of error
 * image, placeholder, transform and cache settings. pause stops the context's unfinished requests
 * and resume restarts them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.bathmos.callback.ImageLoadCallback;
import unnamed.ImageScaleAnimator.AnimationFinishListener;

import java.io.File;

/**
 * Holds no state; each Glide request is bound through Glide.with to the context passed in, so its
 * lifetime follows that context's lifecycle.
 */
public class GlideUtil2 {

    /**
     * Skips the memory cache, so the image is decoded again on every call even if it was just
     * shown.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).skipMemoryCache(true).into(imageView);
        }
    }

    /**
     * Caller options are applied first and the width and height override after them, so the
     * override wins over any size in options; listener() replaces any listener set earlier on the
     * request.
     */
    public static void loadImageAsDrawable(Context context, String url, int width, int height, RequestOptions options, ImageView imageView, RequestListener<Drawable> listener) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).apply(options).override(width, height).listener(listener).into(imageView);
        }
    }

    /**
     * Mode 2 circle-crops the image; an Activity argument selects this overload over the Context
     * one, which uses mode 1 with no crop.
     */
    public static void loadView(Activity ctx, String url, int fallback, int placeholder, ImageView imageView) {
        if (isValidContextForGlide(ctx)) {
            Glide.with(ctx).load(url).apply(getOptions(2, fallback, placeholder, null, null)).into(imageView);
        }
    }

    /**
     * Loads into a SimpleTarget instead of the view, so Glide does not size the request from the
     * view; when ready, the drawable is set and the view's layout params are forced to the given
     * width and height.
     */
    public static void loadImage(Context context, String url, final ImageView imageView, final int width, final int height) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Unlike the overload with options, addListener adds to any listeners already on the request,
     * and no extra options are applied.
     */
    public static void loadImageAsDrawable(Context context, String url, final int width, final int height, ImageView imageView, RequestListener<Drawable> listener) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).override(width, height).addListener(listener).into(imageView);
        }
    }

    /**
     * Mode 1 sets only the error image and placeholder, with no transform.
     */
    public static void loadView(Context context, String url, int fallback, int placeholder, ImageView imageView) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).apply(getOptions(1, fallback, placeholder, null, null)).into(imageView);
        }
    }

    /**
     * Mode 3 uses the Drawable placeholder, caches on disk fully and turns off the load animation;
     * the int placeholder is passed as 0 and ignored.
     */
    public static void loadView(Context context, String url, int fallback, Drawable placeholder, ImageView imageView) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).apply(getOptions(3, fallback, 0, null, placeholder)).into(imageView);
        }
    }

    /**
     * Mode 4 sets only the error image, so nothing shows while loading.
     */
    public static void loadView(Context context, String url, int fallback, ImageView imageView) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).apply(getOptions(4, fallback, 0, null, null)).into(imageView);
        }
    }

    /**
     * centerInside picks the getOptions mode: 5 centers the image inside the view, 1 to 4 behave
     * as in the other overloads, and any other value applies no options.
     */
    public static void loadView(Activity ctx, String url, int fallback, int placeholder, ImageView imageView, int centerInside) {
        if (isValidContextForGlide(ctx)) {
            Glide.with(ctx).load(url).apply(getOptions(centerInside, fallback, placeholder, null, null)).into(imageView);
        }
    }

    public static void loadView(Context context, String url, int fallback, int placeholder, ImageView imageView, int centerInside) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).apply(getOptions(centerInside, fallback, placeholder, null, null)).into(imageView);
        }
    }

    /**
     * Drops Glide's memory cache and bitmap pool; Glide requires this on the main thread.
     */
    public static void clearMemory(Context context) {
        if (isValidContextForGlide(context)) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * Fetches the source file into the disk cache without decoding it; the listener receives the
     * cached File, and preload runs the request with no view.
     */
    public static void downloadImage(Context context, String imgUrl, RequestListener<File> requestListener) {
        if (isValidContextForGlide(context)) {
            Glide.with(context)
                    .downloadOnly()
                    .load(imgUrl)
                    .addListener(requestListener)
                    .preload();
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28px. A null context returns dp unchanged.
     */
    public static int dpToPx(final int dp, Context context) {
        if (context == null) {
            return dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Modes: 1 error+placeholder, 2 circle crop, 3 drawable placeholder with full disk cache, 4 error only, 5 center inside
    private static RequestOptions getOptions(int scaleTransformation, int fallback, int placeholder, Drawable unusedDrawable, Drawable placeholderDrawable) {
        // Starts from empty options, which are returned as-is for any mode outside 1 to 5, so the
        // load then uses Glide defaults.
        RequestOptions options2 = new RequestOptions();
        if (scaleTransformation == 1) {
            // The fallback id is used as Glide's error image.
            options2 = RequestOptions.errorOf(fallback).placeholder(placeholder);
        } else if (scaleTransformation == 2) {
            options2 = RequestOptions.circleCropTransform().error(fallback).placeholder(placeholder);
        } else if (scaleTransformation == 3) {
            // Mode 3 ignores the int placeholder; DiskCacheStrategy.ALL keeps both source and
            // decoded data, and dontAnimate drops the crossfade.
            options2 = RequestOptions.placeholderOf(placeholderDrawable)
                    .error(fallback)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .dontAnimate();
        } else if (scaleTransformation == 4) {
            options2 = RequestOptions.errorOf(fallback);
        } else if (scaleTransformation == 5) {
            options2 = RequestOptions.centerInsideTransform().error(fallback).placeholder(placeholder);
        }
        return options2;
    }

    /**
     * Returns false for null (logging a warning) and for an Activity that is destroyed or
     * finishing; application, service and other non-Activity contexts return true.
     */
    public static boolean isValidContextForGlide(Context context) {
        if(context == null) {
            ModuleSharedComponents.logger.w("GlideUtil", "isValidContextForGlide context is null");
            return false;
        }
        if(context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * Blocks the calling thread until decoding ends, and Glide's get() refuses to run on the main
     * thread. Returns null when the context is rejected or any exception is thrown; the error is
     * logged.
     */
    public static Bitmap loadBitmapSync(Context context, String url) {
        Bitmap returnV = null;
        try {
            if (isValidContextForGlide(context)) {
                returnV = Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .submit()
                        .get();
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("GlideUtil", "loadBitmapSync", e);
        }
        return returnV;
    }

    /**
     * The caller supplies and owns the Bitmap target, which receives the result after options are
     * applied.
     */
    public static void loadImageAsBitmap(Context context, String url, RequestOptions options, Target<Bitmap> bitmapTarget) {
        if (isValidContextForGlide(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(bitmapTarget);
        }
    }

    /**
     * Logs the URL and size on every call, then loads at the given size without the memory cache.
     */
    public static void loadImageSize(Context context, String url, int width, int height, ImageView imageView) {
        if (isValidContextForGlide(context)) {
            Log.i("GlideUtil", "loadImageSize url = " + url + " width = " + width + " height = " + height);
            Glide.with(context).load(url).skipMemoryCache(true).override(width, height).into(imageView);
        }
    }

    /**
     * The last argument is the corner radius in dp, converted to pixels before the context check:
     * 8dp at density 3 gives a 24px radius.
     */
    public static void loadImageWithRoundedCorners(Context context, String url, ImageView imageView, int dpToPx) {
        int size = dpToPx(dpToPx, context);
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).transform(new RoundedCorners(size)).skipMemoryCache(true).into(imageView);
        }
    }

    /**
     * The request is submitted with no view, so the result reaches only the callback. Its boolean
     * return is passed back to Glide as the handled flag, and true stops Glide from delivering the
     * result to its own target.
     */
    public static void loadLister(Context context, String url, RequestOptions options, ImageLoadCallback callback) {
        if (isValidContextForGlide(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return callback.onReady(resource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return callback.onFailed();
                        }
                    })
                    .submit();
        }
    }

    /**
     * The int is a resource id passed to Glide as the model.
     */
    public static void loadLocalPic(Context context, int url, ImageView imageView) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Runs two loads: the first decodes the resource as a Bitmap only to learn its pixel size, and
     * the second loads the same id into the view overridden to that size. The view therefore gets
     * the image at its decoded size rather than a size fitted to the view.
     */
    public static void loadLocalPicSetSize(final Context context, final int id, final ImageView imageView) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).asBitmap().load(id).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int imageWidth = resource.getWidth();
                    int imageHigh = resource.getHeight();
                     ModuleSharedComponents.logger.i("GlideUtil", "loadLocalPicSetSize 获取图片的高宽 " + imageWidth + "_" + imageHigh);
                    Glide.with(context).load(id).override(imageWidth, imageHigh).into(imageView);
                }
            });
        }
    }

    /**
     * Despite the name, disk caching is AUTOMATIC, and SIZE_ORIGINAL decodes at full source size.
     * The inner listener forwards both events to the caller's listener before doing its own work.
     */
    public static void loadViewWithNoneDiskCache(final Context context, Object model, final ImageView imageView, @Nullable final Drawable placeholder, final RequestListener<Drawable> listener) {
        if (!isValidContextForGlide(context)) return;
        RequestBuilder<Drawable> builder = Glide.with(context)
                .as(Drawable.class)
                .load(model)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(e, model, target, isFirstResource);
                        }
                        // An animated placeholder is checked first, so it is also started and
                        // plays after a failure.
                        if (placeholder instanceof Animatable) {
                            imageView.setImageDrawable(placeholder);
                            ((Animatable) placeholder).start();
                        } else if (placeholder != null) {
                            imageView.setImageDrawable(placeholder);
                        }
                        // Returning true marks the failure handled, so Glide leaves the view
                        // showing the placeholder set here.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                        if (imageView != null) {
                            // The visibility change is posted to the view's message queue, so it
                            // runs on the UI thread after this callback returns.
                            imageView.post(() -> imageView.setVisibility(View.VISIBLE));
                        }
                        // Returning false lets Glide put the loaded drawable into the view itself.
                        return false;
                    }
                });
        (placeholder != null ? builder.placeholder(placeholder) : builder).into(imageView);
    }

    /**
     * SIZE_ORIGINAL decodes at the source's full size whatever the view's size, which can use much
     * more memory for large images.
     */
    public static void loadViewWithOverride(Context context, Object model, ImageView imageView, RequestListener<Drawable> listener) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).as(Drawable.class)
                    .load(model)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .listener(listener)
                    .into(imageView);
        }
    }

    /**
     * Uses neither memory nor disk cache, so each call fetches and decodes the model again.
     */
    public static void loadViewWithSkipCache(Context context, Object model, ImageView imageView, RequestListener<Drawable> listener) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).as(Drawable.class)
                    .load(model)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .listener(listener)
                    .into(imageView);
        }
    }

    /**
     * Loads at the given size and caches only the source data, so each load decodes again.
     * callback.onFinish fires when an AnimatedImageDrawable finishes its single pass and also on
     * failure; a result of any other drawable type never calls it.
     */
    public static void loadWebpGif(Context mContext, String webpUrl, ImageView customImageView, int width, int height, final AnimationFinishListener callback) {
        if (!isValidContextForGlide(mContext)) return;
        Glide.with(mContext)
                .load(webpUrl)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof AnimatedImageDrawable) {
                            final AnimatedImageDrawable animatedDrawable = (AnimatedImageDrawable) resource;
                            int imageWidth = animatedDrawable.getIntrinsicWidth();
                            int imageHeight = animatedDrawable.getIntrinsicHeight();
                            // Bounds are set to the drawable's intrinsic size, which is also
                            // logged.
                            animatedDrawable.setBounds(0, 0, imageWidth, imageHeight);
                            Log.i("GlideUtil", "loadWebpGif 打印或使用宽度和高度  Width: " + imageWidth + ", Height: " + imageHeight);
                            ModuleSharedComponents.logger.i("GlideUtil", "loadWebpGif 打印或使用宽度和高度  Width: " + imageWidth + ", Height: " + imageHeight);
                            // Play the animation once
                            animatedDrawable.setRepeatCount(0);
                            animatedDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    // onFinish is called only once the drawable reports it is no
                                    // longer running.
                                    if (animatedDrawable != null && !animatedDrawable.isRunning()) {
                                        ModuleSharedComponents.logger.i("GlideUtil", "loadWebpGif onAnimationEnd 停止播放动画 WebpDrawable");
                                        callback.onFinish();
                                    }
                                }
                            });
                        }
                        // Returning false lets Glide set the drawable into the view as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("GlideUtil", "loadWebpGif GlideException", e);
                        callback.onFinish();
                        // Returning false leaves Glide's own failure handling in place after the
                        // callback has run.
                        return false;
                    }
                })
                .into(customImageView);
    }

    /**
     * Pauses the unfinished requests of this context's request manager; resume with the same
     * context restarts them.
     */
    public static void pause(Context context) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    /**
     * Skips the memory cache but stores everything on disk, so later loads of the URL read from
     * disk. Any exception is caught and logged.
     */
    public static void preloadImage(Context context, String url) {
        try {
            if (isValidContextForGlide(context)) {
                Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("GlideUtil", "preloadImage e:" + e);
        }
    }

    public static void resume(Context context) {
        if (isValidContextForGlide(context)) {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * Checks and loads with the application context, so only a null application context is
     * rejected, and the request is not tied to an activity's lifecycle. A null model logs a debug
     * message and does nothing.
     */
    public static <T> void setCircularImage(ImageView imageView, T avatarUrl, boolean isCircular, int cornerRadius) {
        if (isValidContextForGlide(imageView.getContext().getApplicationContext())) {
            if(avatarUrl == null) {
                ModuleSharedComponents.logger.d("GlideUtil", "setCircularImage resource is null");
                return;
            }

            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            if (isCircular) {
                // Integer.MAX_VALUE is the value that selects a full circle crop; any other radius
                // center-crops, then rounds the corners by cornerRadius pixels.
                if (cornerRadius != Integer.MAX_VALUE) {
                    Glide.with(imageView.getContext().getApplicationContext())
                            .load(avatarUrl)
                            .apply(options)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(cornerRadius)))
                            .into(imageView);
                } else {
                    Glide.with(imageView.getContext().getApplicationContext())
                            .load(avatarUrl)
                            .apply(options)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView);
                }
            } else {
                // The non-circular path ignores cornerRadius and the disk cache option and loads
                // with Glide defaults.
                Glide.with(imageView.getContext().getApplicationContext())
                        .load(avatarUrl)
                        .into(imageView);
            }
        }
    }
}
