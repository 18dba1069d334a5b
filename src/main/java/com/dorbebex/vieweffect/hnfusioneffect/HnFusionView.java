/*
 * Hosts a dot indicator effect inside a FrameLayout and forwards each public call to it, redrawing
 * straight after every change so the view always shows the latest state. The effect is built only
 * on API level 33 or later. Below that it stays null, so every call does nothing and methods with
 * results return -1 or false. Visibility changes pause the effect when the view becomes GONE and
 * start it again when it becomes VISIBLE.
 */
package com.dorbebex.vieweffect.hnfusioneffect;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.BallIndicator;
import unnamed.FusionBallIndicator;

public class HnFusionView extends FrameLayout {
    private static final String TAG = "HnFusionView";
    /**
     * Null whenever the device is below API 33, which is why every method checks it before use.
     */
    private BallIndicator mNaviPointEffect;

    public HnFusionView(Context context) {
        this(context, null);
    }

    public HnFusionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnFusionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Returning early leaves the effect null, so the view still inflates and lays out on older
        // devices but draws no dots.
        if (Build.VERSION.SDK_INT < 33) {
            Log.e(TAG, "The SDK version is too low, please upgrade to SDK 33 or later.");
            return;
        }
        mNaviPointEffect = new FusionBallIndicator(this);
    }

    public void setSelectedColor(int color, float alpha) {
        if (mNaviPointEffect != null) {
            mNaviPointEffect.setSelectedColor(color, alpha);
            mNaviPointEffect.draw();
        }
    }

    public void setUnselectedColor(int color, float alpha) {
        if (mNaviPointEffect != null) {
            mNaviPointEffect.setUnselectedColor(color, alpha);
            mNaviPointEffect.draw();
        }
    }

    /**
     * Returns the effect's own result for the new dot, or -1 when no effect exists.
     */
    public int createDot(float x, float y, float radius, float insideRadius, String tag) {
        if (mNaviPointEffect != null) {
            int selectedPosition = mNaviPointEffect.createDot(x, y, radius, insideRadius, tag);
            // Each mutating call is followed by draw(), so callers never need a separate refresh
            // step.
            mNaviPointEffect.draw();
            return selectedPosition;
        }
        return -1;
    }

    public void setSelectedColorByTag(int color, float alpha, String tag) {
        if (mNaviPointEffect != null) {
            mNaviPointEffect.setSelectedColorByTag(color, alpha, tag);
            mNaviPointEffect.draw();
        }
    }

    public void removeAllBall() {
        // Child views are removed even when the effect is null, so this call still clears the
        // layout on older devices.
        removeAllViews();
        if (mNaviPointEffect != null) {
            mNaviPointEffect.removeAllBall();
            mNaviPointEffect.draw();
        }
    }

    public void closeMinorBallAnimation() {
        if (mNaviPointEffect != null) {
            mNaviPointEffect.closeMinorBallAnimation();
            mNaviPointEffect.draw();
        }
    }

    public void recoverMinorBallAnimation() {
        if (mNaviPointEffect != null) {
            mNaviPointEffect.recoverMinorBallAnimation();
            mNaviPointEffect.draw();
        }
    }

    /**
     * Addresses the dot by its tag. The overload below addresses it by position. Both report false
     * when no effect exists.
     */
    public boolean updateMinorBallPosition(float minorX, float minorY, String tag) {
        if (mNaviPointEffect != null) {
            boolean updateStatus = mNaviPointEffect.updateMinorBallPosition(minorX, minorY, tag);
            mNaviPointEffect.draw();
            return updateStatus;
        }
        return false;
    }

    public boolean updateMinorBallPosition(float minorX, float minorY, int position) {
        if (mNaviPointEffect != null) {
            boolean updateStatus = mNaviPointEffect.updateMinorBallPosition(minorX, minorY, position);
            mNaviPointEffect.draw();
            return updateStatus;
        }
        return false;
    }

    public void setShouldRTL(boolean shouldRTL) {
        if (mNaviPointEffect != null) {
            mNaviPointEffect.setShouldRTL(shouldRTL);
            mNaviPointEffect.draw();
        }
    }

    public boolean removeMinorBall(String tag) {
        if (mNaviPointEffect != null) {
            boolean remove = mNaviPointEffect.removeMinorBall(tag);
            mNaviPointEffect.draw();
            return remove;
        }
        return false;
    }

    public boolean removeMinorBall(int position) {
        if (mNaviPointEffect != null) {
            boolean remove = mNaviPointEffect.removeMinorBall(position);
            mNaviPointEffect.draw();
            return remove;
        }
        return false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE matches neither branch, so the effect keeps running while hidden that way.
        if (visibility == View.GONE) {
            if (mNaviPointEffect != null) {
                mNaviPointEffect.cancel();
            }
        } else if (visibility == View.VISIBLE) {
            if (mNaviPointEffect != null) {
                mNaviPointEffect.restart();
            }
        }
    }
}
