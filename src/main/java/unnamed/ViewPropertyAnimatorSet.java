package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;

/**
 * This class allows a set of {@code ViewPropertyAnimatorCompat} objects to be configured to
 * run together.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ViewPropertyAnimatorSet {

    /**
     * -1 means no duration was set. start() applies only values of 0 or more.
     */
    private long mDuration = -1;

    private Interpolator mInterpolator;

    ViewAnimatorListener mListener;

    private boolean mStarted;

    // The listener used to dispatch animation events. It is set on every animation
    // within this set and forwards the first start and the last end to mListener.
    private final ViewAnimatorListenerAdapter mProxyListener = new ViewAnimatorListenerAdapter() {
        // Callback count, checked against the number of animations in the set.
        private int mProxyEndCount = 0;

        // Boolean indicating whether the start callback has already been dispatched.
        private boolean mProxyStarted = false;

        @Override
        public void onAnimationStart(View view) {
            if (!mProxyStarted) {
                // it's the first time we're starting this animation -- callback
                // and set the flag so we don't call again until the set ends
                mProxyStarted = true;
                if (mListener != null) {
                    // A null view is passed because the callback stands for the whole set, not one
                    // view.
                    mListener.onAnimationStart(null);
                }
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            // check whether the callback count equals the size of the animator list
            if (++mProxyEndCount == mAnimators.size()) {
                if (mListener != null) {
                    mListener.onAnimationEnd(null);
                }
                // And reset the state for the next run
                mProxyEndCount = 0;
                mProxyStarted = false;
                // After this, play, the setters and start() take effect again.
                resetStarted();
            }
        }
    };

    // The set of animations to be run simultaneously.
    final ArrayList<androidx.core.view.ViewPropertyAnimatorCompat> mAnimators =
            new ArrayList<>();

    /**
     * Called when all animations of the set have ended, so the set can be configured
     * and started again.
     */
    final void resetStarted() {
        mStarted = false;
    }

    /**
     * Cancel the currently running set of animations. Note that this is a no-op if
     * {@link #start()} has not yet been called on this ViewPropertyAnimatorSet.
     */
    public void cancel() {
        if (!mStarted) {
            return;
        }
        for (androidx.core.view.ViewPropertyAnimatorCompat animator : mAnimators) {
            animator.cancel();
        }
        mStarted = false;
    }

    /**
     * Adds the given <code>animator</code> to the set. Ignored while the set is running.
     * @param animator ViewPropertyAnimator to add to the animation set.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorSet play(androidx.core.view.ViewPropertyAnimatorCompat animator) {
        if (!mStarted) {
            mAnimators.add(animator);
        }
        return this;
    }

    /**
     * Adds both animations to the set and delays the second one by the duration of the
     * first, so that it plays after the first one.
     * @param animator1 The animation to run first.
     * @param animator2 The animation to run after the first one.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorSet playSequentially(androidx.core.view.ViewPropertyAnimatorCompat animator1,
            androidx.core.view.ViewPropertyAnimatorCompat animator2) {
        // Unlike play, this adds animations even while the set is running.
        mAnimators.add(animator1);
        // The delay is animator1's duration at the time of this call. For 300 ms, animator2 waits
        // 300 ms. A duration later applied by start() does not change this delay.
        animator2.setStartDelay(animator1.getDuration());
        mAnimators.add(animator2);
        return this;
    }

    /**
     * Sets the length applied to every animation in the set when {@link #start()} is called.
     * Ignored while the set is running.
     * @param duration The length of the animation, in milliseconds.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorSet setDuration(long duration) {
        if (!mStarted) {
            mDuration = duration;
        }
        return this;
    }

    /**
     * Sets the interpolator applied to every animation in the set when {@link #start()}
     * is called. Ignored while the set is running.
     * @param interpolator The interpolator to be used for ensuing animations.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!mStarted) {
            mInterpolator = interpolator;
        }
        return this;
    }

    /**
     * Sets the listener to be called with the animation callbacks. It is notified once when
     * the first animation starts and once when all of the animations in this set have ended.
     * Ignored while the set is running.
     *
     * @param listener The listener to be called with the animation callbacks.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewPropertyAnimatorSet setListener(ViewAnimatorListener listener) {
        if (!mStarted) {
            mListener = listener;
        }
        return this;
    }

    /**
     * Starts the currently set-up animation set. Does nothing while the set is already running.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        for (androidx.core.view.ViewPropertyAnimatorCompat animator : mAnimators) {
            if (mDuration >= 0) {
                animator.setDuration(mDuration);
            }
            if (mInterpolator != null) {
                animator.setInterpolator(mInterpolator);
            }
            // The proxy is attached only when a listener is set. Without one, nothing calls
            // resetStarted, so mStarted stays true until cancel().
            if (mListener != null) {
                animator.setListener(mProxyListener);
            }
            animator.start();
        }
        // This is set only after every animation has been started.
        mStarted = true;
    }
}
