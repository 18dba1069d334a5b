/*
 * Runs the enter transition once it is posted to the proxy view. It places the proxy over the
 * thumbnail at thumbnail size, then animates it back to its own layout position and size.
 * tmpLocation holds the thumbnail position captured by runEnterAnimation, in the same coordinate
 * space as the proxy position from getLayoutLocation. The width and height deltas set on the owner
 * feed both the starting scale and the offset, and EnterAnimationListener completes the
 * transition.
 */
package com.hihonor.android.thememanager.theme.transition;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.TransitionHelper;

@NBSInstrumented
class EnterAnimationRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final ThumbnailTransitionAnimator owner;

    final int[] tmpLocation;

    EnterAnimationRunnable(ThumbnailTransitionAnimator owner, int[] tmpLocation) {
        this.owner = owner;
        this.tmpLocation = tmpLocation;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        int[] location = new int[2];
        owner.getLayoutLocation(location, owner.mEnterAndExitView);
        boolean firstThumbView = owner.mBrowserView.isFirstThumbView(true);
        // Without a thumbnail drawable, zero sizes are passed. setModifyParams then clears the
        // width fields, while setModifyYParams leaves the height fields as they were.
        if (owner.mThumbView.getDrawable() != null) {
            owner.setModifyParams(firstThumbView, owner.mEnterAndExitView.getWidth(), owner.mThumbView.getDrawable().getIntrinsicWidth(), owner.mThumbView.getWidth());
            owner.setModifyYParams(firstThumbView, owner.mEnterAndExitView.getHeight(), owner
                .mThumbView.getDrawable().getIntrinsicHeight(), owner.mThumbView.getHeight());
        } else {
            owner.setModifyParams(firstThumbView, 0, 0, 0);
            owner.setModifyYParams(firstThumbView, 0, 0, 0);
        }
        // The pivot is at the top-left, so scale and translation together map the proxy's corner
        // onto the thumbnail's corner.
        owner.mEnterAndExitView.setPivotX(0.0f);
        owner.mEnterAndExitView.setPivotY(0.0f);

        // 防止0值的情况
        int width = owner.mEnterAndExitView.getWidth();
        int height = owner.mEnterAndExitView.getHeight();
        // Skipped when the proxy has no size yet, which would divide by zero. For example,
        // thumbnail width 300, delta 0 and proxy width 1200 give a start scale of 0.25.
        if (width != 0 && height != 0) {
            owner.mEnterAndExitView.setScaleX((owner.mThumbView.getWidth() + owner.mWidthDelta) / width);
            owner.mEnterAndExitView
                .setScaleY((owner.mThumbView.getHeight() + owner.mHeightDelta) / height);
        }
        // Moves the proxy onto the thumbnail, shifted back by half the delta so the wider drawable
        // area is centred over it.
        owner.mEnterAndExitView.setTranslationX(tmpLocation[0] - location[0] - owner.mWidthDelta / 2.0f);
        owner.mEnterAndExitView.setTranslationY(tmpLocation[1] - location[1] - owner.mHeightDelta / 2.0f);
        // animate() starts by itself on the next frame. The background alpha follows the fraction
        // from 0 to 1, while the crop insets and corner radius shrink to zero.
        owner.mEnterAndExitView.animate().scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f)
            .setDuration(270L).setInterpolator(TransitionHelper.getInterpolator(owner.mBrowserView.getParentActivity()))
            .setUpdateListener(animation  -> {
                float animatedFraction = animation.getAnimatedFraction();
                owner.mBackgroundView.setAlpha(animatedFraction);
                // 壁纸动态裁切
                owner.setRoundCorner(owner.mWidthShift * (1.0f - animatedFraction),
                    owner.mHeightShift * (1.0f - animatedFraction), -owner.mWidthShift * (1.0f - animatedFraction),
                    -owner.mHeightShift * (1.0f - animatedFraction), owner.mEnterAndExitView, 1.0f - animatedFraction);
            }).setListener(new EnterAnimationListener(this));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
