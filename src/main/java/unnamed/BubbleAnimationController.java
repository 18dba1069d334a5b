/*
 * Plays a one-shot animated WebP bubble centred on a given point over the activity's content.
 * startAnimation loads the file through Glide with this object as listener. onResourceReady adds
 * an ImageView, starts the drawable with no repeats and posts a 1500 ms timeout. The drawable's
 * end callback, that timeout, a load failure and a non-animated result all lead to
 * finishAnimation, which tears down once and passes the end on to the listener from
 * setAnimationListener. Timing logs measure uptime since construction and since the resource
 * arrived.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.wx.desktop.bathmos.animation.AnimaManager;
import com.wx.desktop.core.util.ContextUtil;

import java.io.File;

public class BubbleAnimationController implements RequestListener<Drawable> {
    /**
     * Cleared after it receives the end event, so it gets at most one end.
     */
    private Animatable2.AnimationCallback animationCallback;
    private final Activity activity;
    private AnimatedImageDrawable animatedDrawable;
    /**
     * Set on the first finishAnimation call; later calls only log.
     */
    private boolean animationFinished;
    /**
     * Lets the start event reach the listener at most once, whichever path reports it first.
     */
    private boolean animationStarted;
    private final ViewGroup container;
    /**
     * Posted on the image view when animation starts and removed in finishAnimation, so it fires
     * only if the end callback has not arrived within the delay.
     */
    private final Runnable forceFinishTask;
    private final ImageView imageView;
    /**
     * Stays 0 until onResourceReady, and getElapsedFromReady reports -1 while it is 0.
     */
    private long readyTimeMillis;
    private long startTimeMillis;
    /**
     * Centre point of the bubble, turned into left and top margins in the container.
     */
    private final int startX;
    private final int startY;

    public BubbleAnimationController(int startX, int startY, Activity activity) {
        this.animationStarted = false;
        this.animationFinished = false;
        this.forceFinishTask = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The running check tests for null first, because a timeout can run when no
                // animated drawable was kept.
                ModuleSharedComponents.logger.w("BubbleAnimation", "force finish timeout: totalCost=" + BubbleAnimationController.getElapsedFromStartOf(BubbleAnimationController.this) + "ms, readyCost=" + BubbleAnimationController.getElapsedFromReadyOf(BubbleAnimationController.this) + "ms, isRunning=" + (BubbleAnimationController.getAnimatedDrawable(BubbleAnimationController.this) != null && BubbleAnimationController.getAnimatedDrawable(BubbleAnimationController.this).isRunning()));
                BubbleAnimationController.finishAnimationFrom(BubbleAnimationController.this, "timeout", null);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.startX = startX;
        this.startY = startY;
        this.activity = activity;
        this.container = (ViewGroup) activity.findViewById(16908290);
        this.imageView = new ImageView(activity);
        // Taken at construction, so totalCost also counts any time before startAnimation is
        // called.
        this.startTimeMillis = SystemClock.uptimeMillis();
    }

    /**
     * Static accessors let the anonymous runnable and callback reach this controller's private
     * members.
     */
    static AnimatedImageDrawable getAnimatedDrawable(BubbleAnimationController bubbleAnimationController) {
        return bubbleAnimationController.animatedDrawable;
    }

    static void finishAnimationFrom(BubbleAnimationController bubbleAnimationController, String reason, Drawable drawable) {
        bubbleAnimationController.finishAnimation(reason, drawable);
    }

    static long getElapsedFromReadyOf(BubbleAnimationController bubbleAnimationController) {
        return bubbleAnimationController.getElapsedFromReady();
    }

    static long getElapsedFromStartOf(BubbleAnimationController bubbleAnimationController) {
        return bubbleAnimationController.getElapsedFromStart();
    }

    static void notifyStartFrom(BubbleAnimationController bubbleAnimationController, Drawable drawable) {
        bubbleAnimationController.notifyAnimationStart(drawable);
    }

    private void finishAnimation(String reason, @Nullable final Drawable drawable) {
        // Several paths can end the animation (callback, timeout, failure), so only the first one
        // is acted on.
        if (this.animationFinished) {
            LogHelper.logJoined("finishAnimation ignored: reason=", reason, ModuleSharedComponents.logger, "BubbleAnimation");
            return;
        }
        this.animationFinished = true;
        // Stops a pending timeout from firing after a normal end.
        this.imageView.removeCallbacks(this.forceFinishTask);
        AnimatedImageDrawable animatedImageDrawable = this.animatedDrawable;
        if (animatedImageDrawable != null) {
            // Callbacks are cleared first, so none of them runs during this teardown.
            animatedImageDrawable.clearAnimationCallbacks();
            if (this.animatedDrawable.isRunning()) {
                this.animatedDrawable.stop();
            }
            this.animatedDrawable = null;
        }
        // Also reached when the view was never added, as after a load failure.
        this.container.removeView(this.imageView);
        Logger logger = ModuleSharedComponents.logger;
        StringBuilder r = CommonHelper.concatThree("finishAnimation: reason=", reason, ", totalCost=");
        r.append(getElapsedFromStart());
        r.append("ms, readyCost=");
        logger.i("BubbleAnimation", CompositeCallbacks.appendLongAndString(getElapsedFromReady(), "ms", r));
        Animatable2.AnimationCallback animationCallback = this.animationCallback;
        if (animationCallback != null) {
            // The listener gets the drawable passed in, which is null for the timeout and
            // load-failure paths.
            animationCallback.onAnimationEnd(drawable);
            this.animationCallback = null;
        }
    }

    private long getElapsedFromReady() {
        if (this.readyTimeMillis == 0) {
            // -1 marks that no resource has arrived yet, as on load failure. Otherwise, for
            // example, ready at 1000 and now 1350 gives 350.
            return -1L;
        }
        return SystemClock.uptimeMillis() - this.readyTimeMillis;
    }

    private long getElapsedFromStart() {
        return SystemClock.uptimeMillis() - this.startTimeMillis;
    }

    private void notifyAnimationStart(@Nullable Drawable drawable) {
        if (this.animationStarted) {
            return;
        }
        this.animationStarted = true;
        Animatable2.AnimationCallback animationCallback = this.animationCallback;
        if (animationCallback != null) {
            animationCallback.onAnimationStart(drawable);
        }
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        ModuleSharedComponents.logger.e("BubbleAnimation", "onLoadFailed: totalCost=" + getElapsedFromStart() + "ms, model=" + model + ", error=" + glideException);
        // A start is sent before the end, so the listener sees a start and end pair even when
        // nothing loaded.
        notifyAnimationStart(null);
        finishAnimation("load_failed", null);
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is skipped.
        return true;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.readyTimeMillis = SystemClock.uptimeMillis();
        ModuleSharedComponents.logger.i("BubbleAnimation", "onResourceReady: resource=" + drawable + ", dataSource=" + dataSource + ", totalCost=" + getElapsedFromStart() + "ms, width=" + drawable.getMinimumWidth() + ", height=" + drawable.getMinimumHeight());
        // A non-animated result is not shown: start and end are reported at once with that
        // drawable.
        if (!(drawable instanceof AnimatedImageDrawable)) {
            ModuleSharedComponents.logger.w("BubbleAnimation", "resource is not AnimatedImageDrawable: " + drawable.getClass().getName());
            notifyAnimationStart(drawable);
            finishAnimation("not_animated", drawable);
            return true;
        }
        final AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) drawable;
        this.animatedDrawable = animatedImageDrawable;
        // A repeat count of 0 plays the animation once.
        animatedImageDrawable.setRepeatCount(0);
        // The view takes the drawable's own size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margins centre the drawable on the start point. For example, startX 500 and width 120
        // give a left margin of 440.
        layoutParams.leftMargin = this.startX - (drawable.getMinimumWidth() / 2);
        layoutParams.topMargin = this.startY - (drawable.getMinimumHeight() / 2);
        ImageView imageView = this.imageView;
        this.container.addView(imageView, layoutParams);
        // Registered before start() so the drawable's start and end reach this controller.
        animatedImageDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable2) {
                super.onAnimationEnd(drawable2);
                Logger logger = ModuleSharedComponents.logger;
                StringBuilder builder = new StringBuilder("onAnimationEnd callback: totalCost=");
                builder.append(BubbleAnimationController.getElapsedFromStartOf(BubbleAnimationController.this)).append("ms, readyCost=");
                logger.i("BubbleAnimation", CompositeCallbacks.appendLongAndString(BubbleAnimationController.getElapsedFromReadyOf(BubbleAnimationController.this), "ms", builder));
                BubbleAnimationController.finishAnimationFrom(BubbleAnimationController.this, "callback_end", drawable2);
            }

            @Override
            public void onAnimationStart(Drawable drawable2) {
                super.onAnimationStart(drawable2);
                ModuleSharedComponents.logger.i("BubbleAnimation", "onAnimationStart: totalCost=" + BubbleAnimationController.getElapsedFromStartOf(BubbleAnimationController.this) + "ms, readyCost=" + BubbleAnimationController.getElapsedFromReadyOf(BubbleAnimationController.this) + "ms, isRunning=" + animatedImageDrawable.isRunning());
                BubbleAnimationController.notifyStartFrom(BubbleAnimationController.this, drawable2);
            }
        });
        imageView.setImageDrawable(animatedImageDrawable);
        // Cap on how long the bubble may stay if the end callback never arrives.
        long j = 1500;
        imageView.postDelayed(this.forceFinishTask, j);
        animatedImageDrawable.start();
        ModuleSharedComponents.logger.i("BubbleAnimation", "animated drawable start: repeatCount=" + animatedImageDrawable.getRepeatCount() + ", forceFinishDelayMs=" + j);
        // Returning true tells Glide not to put the resource on the target itself, since the image
        // view was set here.
        return true;
    }

    /**
     * Read when the start and end events happen, so it must be set before them to receive them.
     */
    public void setAnimationListener(Animatable2.AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    public void startAnimation() {
        // The file may be null or missing; the log shows which, and it is still passed to the
        // loader with this controller as listener.
        File playWebpFiles = AnimaManager.INSTANCE.getPlayWebpFiles(ContextUtil.getContext(), "Eff_UI_zcj_qplq.webp");
        Logger logger = ModuleSharedComponents.logger;
        CodeSwitchAdapter.logAppendingNumber(new StringBuilder("startAnimation: file=").append(playWebpFiles).append(", exists=")
                .append(playWebpFiles != null && playWebpFiles.exists()).append(", startX=").append(this.startX)
                .append(", startY="), this.startY, logger, "BubbleAnimation");
        GlideUtil2.loadViewWithOverride(this.activity, playWebpFiles, this.imageView, this);
    }
}
