/*
 * Runs the exit transition once it is posted to the proxy view, the reverse of the enter path: it
 * animates the proxy from its layout position to the thumbnail's size and place. tmpLocations is
 * the thumbnail position captured by runExitAnimation, and arriveDistance is the scaled top offset
 * it computed. Each frame fades the background out and grows the crop insets, top offset and
 * corner radius through setRecentTop. ExitAnimationListener completes the transition.
 */
package com.hihonor.android.thememanager.theme.transition;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.TransitionHelper;

@NBSInstrumented
class ExitAnimationRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final ThumbnailTransitionAnimator owner;

    final int[] tmpLocations;

    /**
     * Top offset, in proxy pixels, reached at the end of the animation. setRecentTop applies it
     * times the fraction, so 240 at fraction 0.5 gives 120.
     */
    final int arriveDistance;

    ExitAnimationRunnable(ThumbnailTransitionAnimator owner, int[] locations, int arriveDistance) {
        this.owner = owner;
        this.tmpLocations = locations;
        this.arriveDistance = arriveDistance;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        int[] location = new int[2];
        owner.getLayoutLocation(location, owner.mEnterAndExitView);
        boolean firstThumbView = owner.mBrowserView.isFirstThumbView(false);
        if (owner.mThumbView.getDrawable() != null) {
            owner.setModifyParams(firstThumbView, owner.mEnterAndExitView.getWidth(), owner.mThumbView.getDrawable().getIntrinsicWidth(), owner.mThumbView.getWidth());
            owner.setModifyYParams(firstThumbView, owner.mEnterAndExitView.getHeight(), owner.mThumbView.getDrawable().getIntrinsicHeight(), owner.mThumbView.getHeight());
        } else {
            owner.setModifyParams(firstThumbView, 0, 0, 0);
            owner.setModifyYParams(firstThumbView, 0, 0, 0);
        }
        owner.mEnterAndExitView.setPivotX(0.0f);
        owner.mEnterAndExitView.setPivotY(0.0f);
        // The end scale is the thumbnail size plus the drawable delta, divided by the proxy size:
        // thumbnail 300 plus delta 0 over proxy 1200 ends at 0.25. The end offset is moved back by
        // half the delta so the wider area stays centred.
        owner.mEnterAndExitView.animate()
            .scaleX((owner.mThumbView.getWidth() + owner.mWidthDelta) / owner.mEnterAndExitView.getWidth())
            .scaleY((owner.mThumbView.getHeight() + owner.mHeightDelta) / owner.mEnterAndExitView.getHeight())
            .translationX(tmpLocations[0] - location[0] - owner.mWidthDelta / 2.0f)
            .translationY(tmpLocations[1] - location[1] - owner.mHeightDelta / 2.0f)
            .setInterpolator(TransitionHelper.getInterpolator(owner.mBrowserView.getParentActivity())).setDuration(270L).setUpdateListener(animation -> {
                    // animatedFraction取值范围[0,1]
                    float animatedFraction = animation.getAnimatedFraction();
                    owner.mBackgroundView.setAlpha(1 - animatedFraction);
                    // 壁纸动态裁切
                    owner.setRecentTop(owner.mWidthShift * animatedFraction, owner.mHeightShift * animatedFraction, -owner.mWidthShift * animatedFraction,
                        -owner.mHeightShift * animatedFraction, arriveDistance, owner.mEnterAndExitView, animatedFraction);
                }).setListener(new ExitAnimationListener(this)).start();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
