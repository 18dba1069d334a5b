/*
 * Plays scale animations on views and reports the end of each to one listener. Every imageScale
 * variant loads an animation resource, starts it on the view, stores it as the current animation
 * and registers this object as its listener. onAnimationEnd calls the stored listener and then
 * clears both fields, and stopAnimation cancels whatever is current. Only one animation is
 * tracked, so starting another replaces the previous listener and animation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.R;

public class ImageScaleAnimator implements Animation.AnimationListener {
    /**
     * Set by each start method and cleared in onAnimationEnd, so it is called at most once per end
     * event.
     */
    private AnimationFinishListener listener;
    private ScaleAnimation currentAnimation;

    public interface AnimationFinishListener {
        void onFinish();
    }

    public ImageScaleAnimator() {
    }

    public void imageScale(Context context, View view, AnimationFinishListener l) {
        // A null context or view returns early and leaves the stored listener and animation
        // untouched.
        if (context == null || view == null) {
            return;
        }
        listener = l;
        // The cast needs the resource to load as a ScaleAnimation; otherwise it throws
        // ClassCastException.
        currentAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale);
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(this);
    }

    public void imageScale(Context context, View view, AnimationFinishListener l, boolean longTime) {
        if (context == null || view == null) {
            return;
        }
        listener = l;
        currentAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale);
        // With longTime the animation runs for 400 ms and repeats forever. It never completes on
        // its own, and stopAnimation is the way to end it.
        if (longTime) {
            currentAnimation.setDuration(400);
            currentAnimation.setRepeatCount(Animation.INFINITE);
        }
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(this);
    }

    public void imageScaleAnimId(Context context, View view, AnimationFinishListener l, int animId) {
        if (context == null || view == null) {
            return;
        }
        listener = l;
        // animId must name a scale animation resource, or the cast fails.
        currentAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, animId);
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(this);
    }

    public void imageScaleTwo(Context context, View view, AnimationFinishListener l) {
        if (context == null || view == null) {
            return;
        }
        listener = l;
        currentAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale_two);
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is cleared after the call, so a second end event cannot call onFinish
        // again.
        if (null != listener) {
            listener.onFinish();
        }
        listener = null;
        currentAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Fires on each repeat of the infinite variant and only logs.
        ModuleSharedComponents.logger.d("ImageScaleUtil", "onAnimationRepeat");
    }

    /**
     * 图片气泡的放大动画
     */
    public void picQiPaoScale(ImageView iv) {
        // Grows from nothing to full size on both axes around the view's centre. It is not stored
        // as currentAnimation and has no listener, so stopAnimation does not cancel it and no
        // finish callback follows.
        Animation scaleAnimation = new ScaleAnimation(0F, 1F,   // 缩放的起始值,
                0F, 1F,
                Animation.RELATIVE_TO_SELF, 0.5F, // 确定X轴坐标,
                Animation.RELATIVE_TO_SELF, 0.5F // 确定Y轴坐标,
        );
        scaleAnimation.setDuration(500);
        // Tension 1.5 makes the image pass full size briefly before settling back.
        scaleAnimation.setInterpolator(new OvershootInterpolator(1.5F));
        iv.startAnimation(scaleAnimation);
    }


    public void stopAnimation() {
        // Acts only on the last animation started by an imageScale method. It does nothing once
        // that animation has ended, because onAnimationEnd nulls the field.
        if (currentAnimation != null) {
            ModuleSharedComponents.logger.i("ImageScaleUtil", "stopAnimation scaleAnimation cancel ");
            currentAnimation.cancel();
        }
    }

}
