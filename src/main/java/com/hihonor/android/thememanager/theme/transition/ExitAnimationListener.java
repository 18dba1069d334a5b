/*
 * Brackets the exit transition run by ExitAnimationRunnable. At start it hides the browse view and
 * shows the background fully opaque, so the fade out begins visibly. At end it drops the proxy's
 * bitmap, hides the proxy, background and blank view, removes the browse view, and clears the
 * running and busy flags.
 */
package com.hihonor.android.thememanager.theme.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ExitAnimationListener extends AnimatorListenerAdapter {
    final ExitAnimationRunnable runnable;

    ExitAnimationListener(ExitAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ThumbnailTransitionAnimator mTranAnimator = runnable.owner;
        mTranAnimator.mEnterAndExitView.clearAnimation();
        // Setting a null bitmap releases the proxy's reference to the preview image once the
        // transition is over.
        mTranAnimator.mEnterAndExitView.setImageBitmap(null);
        mTranAnimator.mEnterAndExitView.setVisibility(View.GONE);
        mTranAnimator.mBackgroundView.setVisibility(View.GONE);
        mTranAnimator.mBlankView.setVisibility(View.GONE);
        mTranAnimator.mBrowserView.removeBrowseView();
        mTranAnimator.mAnimRunning = false;
        mTranAnimator.mBusy = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ThumbnailTransitionAnimator mTranAnimator = runnable.owner;
        mTranAnimator.mBrowserView.setBrowseViewInVisible();
        mTranAnimator.mEnterAndExitView.setAlpha(255);
        mTranAnimator.mBackgroundView.setVisibility(View.VISIBLE);
        mTranAnimator.mBackgroundView.setAlpha(1.0f);
        mTranAnimator.mBlankView.setAlpha(1.0f);
        mTranAnimator.mAnimRunning = true;
    }
}
