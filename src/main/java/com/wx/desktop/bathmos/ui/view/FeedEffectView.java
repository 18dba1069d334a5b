/*
 * Plays a two-stage feed animation in a fixed 150dp square view. playEffect runs a one-second
 * keyframe animator whose value becomes the shared offset field, and onDraw lets DropEffect draw
 * the drop icon at that height, scaled according to its direction of travel. When that animator
 * ends, onAnimationEnd invokes the caller's callback, removes the drop and starts a row of
 * Particle animators together, each falling with a bounce after a random delay. The particles list
 * stays set until the whole set ends, and while it is set, or while the drop animator runs,
 * playEffect does nothing. Detaching from the window cancels both stages.
 */
package com.wx.desktop.bathmos.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wx.desktop.bathmos.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.DisplayUtils;

@NBSInstrumented
public class FeedEffectView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * startY is the drop's resting top, which offset is added to; endY is the highest keyframe
     * value and peakY the final one, so amplitude is |50dp - 30dp| = 20dp, the distance used to
     * turn the falling offset into a scale.
     */
    private final float startY = DisplayUtils.dp2px(30);
    private final float endY = DisplayUtils.dp2px(50);
    private final float peakY = DisplayUtils.dp2px(30);
    private final float amplitude = Math.abs(endY - peakY);

    private Bitmap dropBitmap;
    /**
     * Holds the current keyframe value; onAnimationUpdate writes it and DropEffect.draw reads it.
     */
    private float offset;
    private Matrix matrix;

    private DropEffect dropEffect;

    private ValueAnimator animator;
    private Bitmap particleBitmap;
    /**
     * Read only in onAnimationEnd, so a new count set by setParticleCount applies to the next
     * particle stage.
     */
    private int particleCount = 6;
    /**
     * Non-null from the end of the drop stage until the particle AnimatorSet ends; a non-empty
     * list makes playEffect return early.
     */
    private ArrayList<Particle> particles;
    private Function0<Unit> endCallback;

    public FeedEffectView(Context context) {
        super(context);
        init();
    }

    public FeedEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Bitmap getDropBitmap() {
        return dropBitmap;
    }

    public Bitmap getParticleBitmap() {
        return particleBitmap;
    }

    public void init() {
        dropBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.eff_model_ycjm_jkfx);
        particleBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.eff_model_ycjm_tlfx);

        matrix = new Matrix();
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The name "Keyframe" must match the property name given to PropertyValuesHolder in
        // playEffect, or no value is found.
        offset = (float) animation.getAnimatedValue("Keyframe");
        ModuleSharedComponents.logger.i("FeedViewV5", "offset:" + offset);
        invalidate();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            // The listener is removed before cancel so that no end event reaches onAnimationEnd,
            // which would invoke the callback and start particles on a detached view.
            animator.removeListener(this);
            animator.cancel();
            animator = null;
            // onAnimationEnd no longer runs on cancel, so the drop icon is cleared here.
            dropEffect = null;
        }
        // Each falling particle is stopped; the particles list itself is left for the
        // AnimatorSet's end listener to clear.
        if (particles != null) {
            particles.forEach(particle -> {
                cancelParticleAnimation(particle);
            });
        }
    }

    private static void cancelParticleAnimation(Particle it) {

        if (it.fallAnimator != null && it.fallAnimator.isRunning()) {
            it.fallAnimator.cancel();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Either stage, both or neither may be active, so each is drawn only when its state is
        // set.
        if (dropEffect != null) {
            dropEffect.draw(canvas);
        }
        if (particles != null) {
            particles.forEach(it -> it.draw(canvas));
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored; the view is always a square 150dp on each side.
        int size = DisplayUtils.dp2px(150);
        setMeasuredDimension(measureSpec(size), measureSpec(size));
    }

    private int measureSpec(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    public void playEffect(Function0<Unit> endCallBack) {
        // The setters can replace either bitmap with null, so both are checked before any state
        // changes.
        if (dropBitmap == null) {
            throw new RuntimeException("必须指定小图标");
        }

        if (particleBitmap == null) {
            throw new RuntimeException("必须指定掉落图片");
        }

        if (animator != null && animator.isRunning()) {
            ModuleSharedComponents.logger.i("FeedViewV5", "animation is running ");
            return;
        }

        // An empty list does not block, so a stage with a particle count of 0 or less never
        // prevents replay.
        if (particles != null && particles.size() > 0) {
            ModuleSharedComponents.logger.i("FeedViewV5", "is playing particles animation");
            return;
        }

        endCallback = endCallBack;

        dropEffect = new DropEffect();

        // Over 1000 ms the offset rises from 0 to 50dp in the first 150 ms, holds at 50dp until
        // 350 ms, then falls to 30dp at the end.
        PropertyValuesHolder offsetProperty = PropertyValuesHolder.ofKeyframe("Keyframe",
                Keyframe.ofFloat(0f, 0.00F),
                Keyframe.ofFloat(0.15f, endY),
                Keyframe.ofFloat(0.35f, endY),
                Keyframe.ofFloat(1f, peakY));

        animator = ValueAnimator.ofPropertyValuesHolder(offsetProperty);
        animator.setDuration(1000)
                .addUpdateListener(this);
        animator.start();
        // The listener is attached after start; it still receives the end event, and
        // onAnimationStart has no body.
        animator.addListener(this);
    }

    public void setDropBitmap(Bitmap dropBitmap) {
        this.dropBitmap = dropBitmap;
    }

    public void setParticleBitmap(Bitmap particleBitmap) {
        this.particleBitmap = particleBitmap;
    }

    public void setParticleCount(int particleCount) {
        this.particleCount = particleCount;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        if (endCallback != null) {
            endCallback.invoke();
        }
        dropEffect = null;

        List<Animator> animators = new ArrayList<>();

        int width = getWidth();
        // Particles are spread over the middle two thirds of the width: with width 600 and 6
        // particles, step is 1200 / 18 ≈ 66.7, so the left edges run from 100 to about 433.
        float step = (width * 2f) / (particleCount * 3f);
        ArrayList<Particle> particleArrayList = new ArrayList<>();
        for (int i = 0; i < particleCount; i++) {
            Particle particle = new Particle((step * i) + (width / 6f));
            // Each particle starts after a random delay from 0 up to, but not including, 200 ms.
            particle.setDelay((long) (new SecureRandom().nextFloat() * 200));
            animators.add(particle.getAnimator());
            particleArrayList.add(particle);
        }
        particles = particleArrayList;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
        // When every particle has finished, clearing the list stops their drawing and lets
        // playEffect run again.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                particles = null;
                animation.removeListener(this);
            }
        });
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
    }

    /**
     * Draws the drop icon centred horizontally, moving it down by offset and scaling it about its
     * own centre.
     */
    final class DropEffect {

        private float lastOffset;

        public void draw(Canvas canvas) {
            int canvasWidth = getWidth();
            int left = canvasWidth / 2 - dropBitmap.getWidth() / 2;
            float top = startY + offset;

            matrix.reset();
            // The scale depends on the direction of travel. While offset falls, scale is |(offset
            // - 30dp) / 20dp|: 1 at 50dp, 0.5 at 40dp and 0 at 30dp, so the icon shrinks away.
            // While offset rises or holds steady, the icon is drawn at double size.
            if (lastOffset > offset) {
                // 减小的话 模拟小球一样回弹
                float scale = Math.abs((offset - peakY) / amplitude);
                ModuleSharedComponents.logger.i("FeedViewV5", "scale:" + scale);
                matrix.postScale(scale, scale, dropBitmap.getWidth() / 2f, dropBitmap.getHeight() / 2f);
            } else {
                //增大的话
                matrix.postScale(2f, 2f, dropBitmap.getWidth() / 2f, dropBitmap.getHeight() / 2f);
            }

            // The translation is applied after scaling about the bitmap's centre, so every scaled
            // icon stays centred on the same point.
            matrix.postTranslate(left, top);

            canvas.drawBitmap(dropBitmap, matrix, null);

            // Saved so that the next frame can tell whether offset rose or fell.
            lastOffset = offset;
        }
    }

    /**
     * One falling copy of particleBitmap at a fixed x; its own animator moves currentY and redraws
     * the view.
     */
    class Particle implements ValueAnimator.AnimatorUpdateListener {

        private final float columnX;
        private float currentY;
        private final ValueAnimator fallAnimator;

        public Particle(float columnX) {
            this.columnX = columnX;
            // Used as the top until the animator's first update.
            currentY = DisplayUtils.dp2px(40);

            SecureRandom random = new SecureRandom();
            // The fall starts between 40 and 60dp and ends between 100 and 130dp, both converted
            // to pixels below.
            float start = (random.nextFloat() * 20) + 40;
            float end = 130 - (random.nextFloat() * 30);

            fallAnimator = ValueAnimator.ofFloat(DisplayUtils.dp2px(start), DisplayUtils.dp2px(end))
                    .setDuration(650);
            fallAnimator.addUpdateListener(this);
            fallAnimator.setInterpolator(new BounceInterpolator());
            fallAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Particle.this.fallAnimator.removeListener(this);
                }
            });
        }

        public void draw(Canvas canvas) {
            // columnX is the bitmap's left edge, not its centre.
            canvas.drawBitmap(particleBitmap, columnX, currentY, null);
        }

        public Animator getAnimator() {
            return fallAnimator;
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            Object value = animation.getAnimatedValue();
            // ofFloat yields Float values; the check skips any other value.
            if (value instanceof Number) {
                float currentY = ((Number) value).floatValue();
                update(currentY);
                invalidate();
            }
        }

        public void setDelay(long delay) {
            fallAnimator.setStartDelay(delay);
        }

        public void update(float currentY) {
            this.currentY = currentY;
        }
    }
}
