/*
 * Shows a floating diamond bubble with a count label. On demand it plays a rotating diamond
 * animation, then an explosion image and a tip image. Construction inflates the layout, starts an
 * endless vertical float animator, hides the effect views and preloads two animated WebP drawables
 * on a background executor. updateDiamondBubbleUI and playBubbleDiamondAnima both stop any running
 * effect first; a rotation that finishes with true then triggers the explosion and tip. The
 * drawables, the rotation, tip and float animators and the explosion listener are shared fields,
 * used on the main thread except for the background load that assigns the drawables.
 */
package com.wx.desktop.bathmos.ui.view;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.animation.AnimaManager;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;
import com.wx.desktop.bathmos.callback.AnimaFinishCallback;
import com.wx.desktop.bathmos.utils.BathMosUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutionException;

import unnamed.AppExecutors;

@NBSInstrumented
public class BubbleDiamondView extends FrameLayout implements Runnable {
    private static final String TAG = "BubbleDiamondViewV3";


    /**
     * Rotation duration in milliseconds handed to playRotate for non-VIP callers (36 s); VIP
     * callers get the 18 s value below, so their rotation finishes in half the time.
     */
    public static final long NORMAL_ROTATE_ANIMATION_DURATION = 36000L;
    private static final long VIP_ROTATE_ANIMATION_DURATION = 18000L;

    /**
     * Endless float animator built in initView; setVisibility and onDetachedFromWindow start or
     * cancel it and assume it is non-null from then on.
     */
    private ObjectAnimator mAnimator;
    private ImageView bubbleBackground;
    private ImageView bubbleLogo;
    private TextView bubbleViewTextNum;

    private ImageView bubbleRotateAnimationView;
    private ImageView bubbleDiamondAnimaTip;
    private ImageView bubbleDiamondAnimaBoom;

    /**
     * Rotation animator of the current effect, set by showDiamonRotateAnimation and reset to null
     * when cancelled by clearRotateAnimation or stopBubbleDiamondAnima.
     */
    private Animator mRotateAnimator;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public BubbleDiamondView(Context context) {
        super(context);
        initView();
    }

    public BubbleDiamondView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BubbleDiamondView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BubbleDiamondView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public void setVisibility(int visibility) {

        // Only a real change touches the float animator: it runs while VISIBLE and is cancelled
        // for INVISIBLE or GONE.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                if (!mAnimator.isRunning()) mAnimator.start();
            } else {
                if (mAnimator.isRunning()) mAnimator.cancel();
            }
        }

        super.setVisibility(visibility);
    }

    public void setVisibility(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            // Hiding also stops the rotation, the tip and the diamond drawable, so no effect keeps
            // running in a GONE view.
            stopBubbleDiamondAnima();
            setVisibility(View.GONE);
        }
    }

    /**
     * Explosion end listener, created once on the main thread and reused; it hides the explosion
     * view when its single play ends.
     */
    Animatable2.AnimationCallback callback;
    private AnimatedImageDrawable diamondDrawable;
    private AnimatedImageDrawable explodeDrawable;

    private void initView() {
        View diamondView =
                LayoutInflater.from(getContext()).inflate(R.layout.bubble_diamond_root_view_layout, this, true);
        bubbleBackground = diamondView.findViewById(R.id.bubble_background);
        bubbleLogo = diamondView.findViewById(R.id.bubble_logo);
        bubbleViewTextNum = diamondView.findViewById(R.id.bubble_view_text_num);
        bubbleRotateAnimationView = diamondView.findViewById(R.id.bubble_rotate_animation_view);
        bubbleDiamondAnimaTip = diamondView.findViewById(R.id.bubble_diamond_anima_tip);
        bubbleDiamondAnimaBoom = diamondView.findViewById(R.id.bubble_diamond_anima_boom);

        // 2000 ms per float cycle, radius 5, repeat count -1 (ObjectAnimator.INFINITE), so it
        // loops until cancelled.
        mAnimator = bubbleFloat(this, 2000, 5, -1);
        mAnimator.start();
        hiddenAllAnimationView();
        // Preload with no callback so later effects can use the drawables at once if the load has
        // already finished.
        loadDoubleAnimatedImages(null);
    }

    /**
     * Builds a linear translationY animator whose 13 keyframes sample radius × (1 − cos 2πt) at
     * 30° steps, moving the view down to twice the radius and back. With radius 5 the offsets run
     * 0, about 0.67, 2, 5, 7, about 9.33, 10 and back; radius / 2 and radius * 3 / 2 are int
     * division, giving 2 and 7.
     */
    public static ObjectAnimator bubbleFloat(final View view, int duration, int radius, int repeateCount) {
        PropertyValuesHolder pvh;

        Keyframe[] keyframes = new Keyframe[13];
        float each = (float) (Math.sqrt(3) / 2 * radius);

        //创建关键帧  占比   执行点  进度结果
        keyframes[0] = Keyframe.ofFloat(0f, 0);
        keyframes[1] = Keyframe.ofFloat(1f / 12f, radius - each);
        keyframes[2] = Keyframe.ofFloat(1f / 6f, radius / 2);
        keyframes[3] = Keyframe.ofFloat(1f / 4f, radius);
        keyframes[4] = Keyframe.ofFloat(1f / 3f, radius * 3 / 2);
        keyframes[5] = Keyframe.ofFloat(5f / 12f, radius + each);
        keyframes[6] = Keyframe.ofFloat(1f / 2f, radius * 2);
        keyframes[7] = Keyframe.ofFloat(7f / 12f, radius + each);
        keyframes[8] = Keyframe.ofFloat(2f / 3f, radius * 3 / 2);
        keyframes[9] = Keyframe.ofFloat(3f / 4f, radius);
        keyframes[10] = Keyframe.ofFloat(5f / 6f, radius / 2);
        keyframes[11] = Keyframe.ofFloat(11f / 12f, radius - each);
        keyframes[12] = Keyframe.ofFloat(1f, 0);

        pvh = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, keyframes);

        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view, pvh).setDuration(duration);
        oa.setRepeatCount(repeateCount);
        // Random 0 to 2000 ms start delay gives each instance its own phase.
        oa.setStartDelay((long) (new SecureRandom().nextFloat() * 2000));
        oa.setInterpolator(new LinearInterpolator());
        return oa;
    }


    private void hiddenAllAnimationView() {
        bubbleDiamondAnimaBoom.setVisibility(INVISIBLE);
        bubbleDiamondAnimaTip.setVisibility(View.INVISIBLE);
        bubbleRotateAnimationView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean performClick() {
        // Clicks go to the background image, which is also where setOnClickListener attaches the
        // listener.
        return bubbleBackground.performClick();
    }

    public interface LoadCallback {
        void onLoadFailed(Throwable e);

        void onLoadSuccess();
    }

    private int mCount;

    public void setDiamondCount(int count) {
        ModuleSharedComponents.logger.i(TAG, "setDiamondCount count:" + count);
        mCount = count;
        bubbleViewTextNum.setText("+" + count);
    }


    public ImageView getBubbleView() {
        return bubbleBackground;
    }

    public ImageView getBubbleLogo() {
        return bubbleLogo;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        bubbleBackground.setOnClickListener(l);
    }

    /**
     * Fills the caller's array, at least two ints long as View.getLocationOnScreen requires, with
     * the logo's screen x and y.
     */
    public void getDiamonViewLocationOnScreen(int[] location) {
        bubbleLogo.getLocationOnScreen(location);
    }

    public void stopBubbleDiamondAnima() {
        // The rotation and tip animators are cleared only if running; the explosion drawable is
        // not stopped here, but hiddenAllAnimationView below hides its view.
        if (mRotateAnimator != null && mRotateAnimator.isRunning()) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }

        if (mTipAnimation != null && mTipAnimation.isRunning()) {
            mTipAnimation.cancel();
            mTipAnimation = null;
        }

        if (null != diamondDrawable) {
            diamondDrawable.stop();
        }

        hiddenAllAnimationView();
    }

    public boolean isPlayingBubbleDiamondAnima() {
        // True only when the rotation view is shown and its animator runs; right after
        // stopBubbleDiamondAnima it is false because that hides the rotation view.
        return bubbleRotateAnimationView.getVisibility() == View.VISIBLE && mRotateAnimator != null && mRotateAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the effect and the float animator so nothing keeps animating a detached view.
        stopBubbleDiamondAnima();
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    public void run() {
        // Only the instrumentation pre and post hooks run; the body does no other work.
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    private Animator mTipAnimation;

    private static void notifyAnimaFinished(AnimaFinishCallback finishCallback, Boolean success) {
        // Forwards only a true result; a false result never reaches the callback.
        if (finishCallback != null && success) {
            finishCallback.callback(success);
        }
    }

    public void updateDiamondBubbleUI(boolean isVip, int bubbleDiamondNum, boolean
            isSpriteExploring, int exploringActionSource) {
        stopBubbleDiamondAnima();
        // Shown when exploring or when the count is non-zero; only not exploring with 0 diamonds
        // hides the bubble.
        boolean isShowDiamondBubble = !(!isSpriteExploring && bubbleDiamondNum == 0);

        ModuleSharedComponents.logger.i(TAG, "diamondNum:" + bubbleDiamondNum + ",isExploring:" + isSpriteExploring);
        setVisibility(isShowDiamondBubble);
        setDiamondCount(bubbleDiamondNum);
        // stopBubbleDiamondAnima above has hidden the rotation view, so the playing check is false
        // here and every call while exploring restarts the rotation.
        if (isSpriteExploring && !isPlayingBubbleDiamondAnima()) {
            ModuleSharedComponents.logger.i(TAG, "sprite is isExploring ,but it is not showing rotate animation");
            long rotationCycleDuration =
                    isVip ? VIP_ROTATE_ANIMATION_DURATION : NORMAL_ROTATE_ANIMATION_DURATION;
            playBubbleDiamondAnima(rotationCycleDuration, exploringActionSource);
        }
    }


    public void playBubbleDiamondAnima(long rotationCycleDuration, int actionSource) {
        ModuleSharedComponents.logger.i(TAG, "--播放钻石爆炸特效 playBubbleDiamondAnima duration=${" + rotationCycleDuration + "}");
        stopBubbleDiamondAnima();
        // The explosion and tip follow only a rotation that finishes with true; actionSource is
        // captured for the tip image choice.
        showDiamonRotateAnimation(rotationCycleDuration,
                (aBoolean) -> playBubbleDiamondAnimaBoom(actionSource)
        );
    }

    /**
     * <pre>
     *  播放钻石爆炸特效
     * </pre>
     */
    private void playBubbleDiamondAnimaBoom(int action) {

        // If explodeDrawable is still null the view keeps whatever image it had, and only
        // hiddenAllAnimationView hides it again.
        bubbleDiamondAnimaBoom.setVisibility(VISIBLE);
        if (null != explodeDrawable) {
            bubbleDiamondAnimaBoom.setImageDrawable(explodeDrawable);
            // Repeat count 0 plays the explosion once; the registered end listener then hides its
            // view.
            explodeDrawable.setRepeatCount(0);
            explodeDrawable.start();
        }

        bubbleDiamondAnimaTip.setVisibility(VISIBLE);
        // Action 4 picks txt_omtx2 and 3 picks txt_omtx3; 5, 1 and any other value use txt_omtx1.
        switch (action) {
            case 5:
                bubbleDiamondAnimaTip.setImageResource(R.drawable.txt_omtx1);
                break;
            case 4:
                bubbleDiamondAnimaTip.setImageResource(R.drawable.txt_omtx2);
                break;
            case 3:
                bubbleDiamondAnimaTip.setImageResource(R.drawable.txt_omtx3);
                break;
            case 1:
                bubbleDiamondAnimaTip.setImageResource(R.drawable.txt_omtx1);
                break;
            default:
                bubbleDiamondAnimaTip.setImageResource(R.drawable.txt_omtx1);
                break;
        }

        // Kept so stopBubbleDiamondAnima can cancel the tip; TipAnimaCallback ignores the result.
        mTipAnimation = AnimaManager.INSTANCE.playTipAnima(bubbleDiamondAnimaTip, 500L, 1000L, new TipAnimaCallback());
    }

    private void loadAnimatedImagesBody(LoadCallback callback) {

        // Runs on the background executor: each Glide get() blocks until its image loads or fails,
        // and the callbacks below are called on this background thread.
        try {
            WebResVersionManager manager = WebResVersionManager.getInstance();
            BathMosUtils.Companion companion = BathMosUtils.Companion;
            String rePath = manager.getWebResourceUrl(companion.getPicturePath("eff_yc.webp"));
            String bzPath = WebResVersionManager.getInstance().getWebResourceUrl(companion.getPicturePath("eff_ycbz.webp"));

            diamondDrawable = (AnimatedImageDrawable) Glide.with(this)
                    .load(rePath)
                    .submit().get();

            explodeDrawable = (AnimatedImageDrawable) Glide.with(this)
                    .load(bzPath)
                    .submit()
                    .get();

            // The explosion end listener is registered whenever both drawables are loaded. Success
            // needs both drawables and a non-null callback.
            boolean loaded = diamondDrawable != null && explodeDrawable != null;
            if (loaded) {
                registerAnimationCallback();
            }
            if (callback != null && loaded) {
                ModuleSharedComponents.logger.i(TAG, "diamondDrawable:" + diamondDrawable + ", explodeDrawable:" + explodeDrawable);
                callback.onLoadSuccess();
            } else {
                ModuleSharedComponents.logger.i(TAG, "load drawable fail");
                if (callback != null) {
                    callback.onLoadFailed(new RuntimeException("load drawable fail"));
                }
            }
        } catch (ExecutionException | InterruptedException ex) {
            // A Glide failure or an interrupted wait reaches the callback as the thrown exception;
            // with a null callback it is dropped.
            if (callback != null) {
                callback.onLoadFailed(ex);
            }
        }
    }

    private void registerAnimationCallback() {
        // Posted because the load runs on a background thread, so the listener is created and
        // registered on the main thread.
        post(() -> {
            // 注册动画结束的监听
            if (callback == null) {
                callback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        bubbleDiamondAnimaBoom.setVisibility(INVISIBLE);
                    }
                };
            }

            if (explodeDrawable != null) {
                explodeDrawable.registerAnimationCallback(callback);
            }
        });
    }

    /**
     * <pre>
     *  加载钻石旋转与爆炸特效 双图 webp
     * </pre>
     */
    private void loadDoubleAnimatedImages(LoadCallback callback) {
        // Both drawables already loaded: report success at once on the calling thread without
        // reloading.
        if (diamondDrawable != null && explodeDrawable != null) {
            if (callback != null) {
                callback.onLoadSuccess();
            }
            return;
        }
        // Otherwise the blocking load runs on the background executor and reports through the
        // callback.
        AppExecutors.background().execute(() -> loadAnimatedImagesBody(callback));
    }

    private void showDiamonRotateAnimation(Long rotateDurationMilliSeconds, AnimaFinishCallback finishCallback) {

        // Cancel any previous rotation first so only one rotation animator drives the view.
        clearRotateAnimation();
        bubbleRotateAnimationView.setVisibility(View.VISIBLE);
        if (null != diamondDrawable) {
            bubbleRotateAnimationView.setImageDrawable(diamondDrawable);
            diamondDrawable.start();
        } else {
            // Drawable not ready: start a load and on success post back to the main thread to
            // attach and start it; failures are ignored and the view rotates without the diamond
            // image.
            loadDoubleAnimatedImages(new LoadCallback() {
                @Override
                public void onLoadSuccess() {
                    BubbleDiamondView.this.post(() -> {
                        if (null != diamondDrawable) {
                            bubbleRotateAnimationView.setImageDrawable(diamondDrawable);
                            diamondDrawable.start();
                        }
                    });
                }

                @Override
                public void onLoadFailed(Throwable e) {
                }
            });
        }
        // The rotation starts at once whether or not the drawable is present; its result goes
        // through notifyAnimaFinished, and the lambda returns null for Kotlin's Unit.
        mRotateAnimator = AnimaManager.INSTANCE.playRotate(bubbleRotateAnimationView, rotateDurationMilliSeconds, true, (aBoolean) -> {
            notifyAnimaFinished(finishCallback, aBoolean);
            return null;
        });

    }

    private void clearRotateAnimation() {
        // Cancels even a non-running animator and always clears the field, unlike
        // stopBubbleDiamondAnima.
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }
}
