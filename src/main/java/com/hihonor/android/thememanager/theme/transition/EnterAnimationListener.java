/*
 * Finishes and starts the enter transition run by EnterAnimationRunnable, reading and writing the
 * shared state of the owning ThumbnailTransitionAnimator. At start it shows the proxy view and a
 * transparent background, and it hides the blank view. At end it restores the proxy's layout,
 * hides the proxy, reveals the browse view and clears the busy and running flags that block
 * further transitions.
 */
package com.hihonor.android.thememanager.theme.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import unnamed.ScreenUtils2;
import unnamed.TransitionHelper;

final class EnterAnimationListener extends AnimatorListenerAdapter {
    final EnterAnimationRunnable runnable;

    EnterAnimationListener(EnterAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 恢复到原状
        ThumbnailTransitionAnimator mTranAnimator = runnable.owner;
        // Free-form layout applies in floating-window or multi-window mode, the same test
        // runEnterAnimation uses before the animation starts.
        boolean freeForm = false;//恢复imageview尺寸
        if (mTranAnimator.isWindowFloat() || ScreenUtils2.isMultiWindowMode(mTranAnimator.mBrowserView.getParentActivity())) {
            freeForm = true;
        }
        TransitionHelper.resetParamForBrowserView(mTranAnimator.mEnterAndExitView, freeForm);
        mTranAnimator.mEnterAndExitView.clearAnimation();
        // 视频壁纸无缩略图时延迟隐藏
        if (mTranAnimator.mBrowserView != null && mTranAnimator.mBrowserView.getmFullAdapter().isSupportVideo()
                && mTranAnimator.mBrowserView.getmFullAdapter().getThumbDrawable() == null) {
            // Only the visibility swap waits the 300 ms. The flags below are cleared at once, so a
            // new transition may begin during the wait.
            mTranAnimator.mEnterAndExitView.postDelayed(() -> {
                    mTranAnimator.mEnterAndExitView.setVisibility(View.INVISIBLE);
                    mTranAnimator.mBrowserView.setBrowseViewVisible();
                }, 300);
        } else {
            mTranAnimator.mEnterAndExitView.setVisibility(View.INVISIBLE);
            mTranAnimator.mBrowserView.setBrowseViewVisible();
        }
        // Both flags are released here: runEnterAnimation set mBusy, and onAnimationStart set
        // mAnimRunning.
        mTranAnimator.mAnimRunning = false;
        mTranAnimator.mBusy = false;
        mTranAnimator.mEnterAndExitView.setTag("EnterAndExitView");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ThumbnailTransitionAnimator mTranAnimator = runnable.owner;
        mTranAnimator.mEnterAndExitView.setAlpha(255);
        mTranAnimator.mEnterAndExitView.setVisibility(View.VISIBLE);
        mTranAnimator.mBackgroundView.setVisibility(View.VISIBLE);
        mTranAnimator.mBackgroundView.setAlpha(0.0f);
        mTranAnimator.mBlankView.setVisibility(View.GONE);
        mTranAnimator.mAnimRunning = true;
    }
}
