/*
 * Bridges a Glide drawable load to an AnimaFinishCallback. A failed load is logged and reports
 * false, while a loaded AnimatedImageDrawable gets the stored repeat count and reports true when
 * its last repetition ends. Other drawable types never invoke the callback.
 */
package com.wx.desktop.bathmos.animation;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.bathmos.callback.AnimaFinishCallback;

class WebpRequestListener implements RequestListener<Drawable> {

    /**
     * Handed to AnimatedImageDrawable.setRepeatCount: 0 plays once, 2 plays three times in total,
     * and REPEAT_INFINITE means the end callback never fires.
     */
    private int repeatCount;
    /**
     * May be null; then failures are only logged and animated drawables get no end listener.
     */
    private AnimaFinishCallback callback;

    public WebpRequestListener(int repeatCount, AnimaFinishCallback callback, ImageView target) {
        this.repeatCount = repeatCount;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ModuleSharedComponents.logger.e("WebpRequestListener", "加载webp出错了！！！onLoadFailed e:" + e +
                ", model:" + model + ", target:" + target + ", isFirstResource:" + isFirstResource);
        if (callback != null) callback.callback(false);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // 如果是 AnimatedImageDrawable，则设置repeatCount，并开始回调动画执行
        if (resource instanceof AnimatedImageDrawable) {
            final AnimatedImageDrawable drawable = (AnimatedImageDrawable) resource;
            // 设置循环次数
            drawable.setRepeatCount(repeatCount);
            if (callback != null) {
                drawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                    }

                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        // Fires after the final repetition, so with repeatCount 1 it runs once,
                        // after the second playback.
                        if (callback != null) callback.callback(true);
                    }
                });
            } else {
                return false;
            }
        }
        // Returning false, here and on failure, lets Glide continue its normal handling and
        // deliver the drawable to the target.
        return false;
    }
}
