/*
 * Animates a proxy image view between a thumbnail and the full-screen browse view of
 * PhotoBrowserView, for entering, exiting and drag-to-dismiss. runEnterAnimation and
 * runExitAnimation prepare the proxy and blank view, then post EnterAnimationRunnable or
 * ExitAnimationRunnable, whose listeners finish the work. The drag path calls browserViewDownInit,
 * then browserViewMove on each move, then browserViewUp, which springs the proxy back or flies it
 * to the thumbnail through browserViewAnimatorStart. mBusy is set by each entry point and cleared
 * when its animation ends, so transitions do not overlap; checkIsDelay lets a call through after a
 * two-second gap.
 */
package com.hihonor.android.thememanager.theme.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.android.thememanager.entity.imageExt.impl.mask.MaskedRoundedImage;

import java.util.Optional;

import unnamed.AnimProperty;
import unnamed.ScreenUtils2;
import unnamed.DistanceRateCurve;
import unnamed.SpringInterpolator2;
import unnamed.LogUtil2;
import unnamed.ValidatorDispatcher;
import unnamed.ThemeConfigDao;
import unnamed.FloatUtils2;
import unnamed.TransitionHelper;

public class ThumbnailTransitionAnimator {
    /**
     * Full corner radius, which setRecentTop and setRoundCorner scale by the animation fraction.
     */
    int mCornerRadius = ThemeHelper.getSrcDimenpixsize(R.dimen.ic_public_radius);
    /**
     * True once a released drag is flying to the thumbnail. It decides whether the end of the
     * spring animation removes the browse view or shows it again.
     */
    private boolean mRemoveBrowseView;
    PhotoBrowserView mBrowserView;
    ImageView mThumbView;
    View mBackgroundView;
    View mBlankView;
    /**
     * Top limit for the thumbnail area. A thumbnail top above it yields an arrive distance and a
     * negative blank-view margin.
     */
    private int mTargetTop;
    /**
     * Smallest scale that dragging can shrink the proxy to.
     */
    private float mMinScale = 0.2f;
    /**
     * On release, a proxy scale above this springs back to full size. At or below it, the proxy
     * flies to the thumbnail.
     */
    private float mScaleThreshold = 0.9f;
    MaskedRoundedImage mEnterAndExitView;
    /**
     * Proxy position when the drag began. Null means the drag is not initialised yet, and a
     * spring-back sets it to null again.
     */
    private int[] mTmpLocation;
    /**
     * How much wider the thumbnail's drawable is than the thumbnail view, plus the matching crop
     * inset in proxy pixels. The height pair works the same way; the runnables read all four
     * fields.
     */
    float mWidthDelta = 0.0f;
    float mWidthShift = 0.0f;
    float mHeightDelta = 0.0f;
    float mHeightShift = 0.0f;
    /**
     * Scale lost per pixel of vertical drag.
     */
    private float mScaleStep;
    private DistanceRateCurve mDistanceCurve;
    private ValueAnimator mScaleAnimator;
    private ObjectAnimator mTranslationXAnimator;
    private ObjectAnimator mTranslationYAnimator;
    private VelocityTracker mVelocityTracker;
    /**
     * True between the start and end of an enter or exit animation; read through getAnimStatus.
     */
    boolean mAnimRunning = false;
    /**
     * Time of the last checkIsDelay call.
     */
    private long mLastCheckTime = System.currentTimeMillis();
    /**
     * Set when an enter, exit or release animation begins, and cleared when it ends or bails out.
     * New requests are ignored while it is set.
     */
    boolean mBusy = false;

    /**
     * Creates the transition animator.
     *
     * @param browserView      browserView
     * @param backgroundView   backgroundView
     * @param blankView        blankView
     * @param targetTop        targetTop
     */
    public ThumbnailTransitionAnimator(@NonNull PhotoBrowserView browserView, View backgroundView, View blankView,
            int targetTop) {
        // The proxy view is fetched once here, so every transition reuses the same
        // MaskedRoundedImage.
        mBrowserView = browserView;
        mBackgroundView = backgroundView;
        mBlankView = blankView;
        mEnterAndExitView = browserView.getEnterAndExitView();
        mTargetTop = targetTop;
    }

    /**
     * Plays the translation, scale and background-alpha animators together for a released drag;
     * browserViewUp must create the translation and scale animators first. recentX and recentY are
     * the remaining distances, which, together with the release velocities, shape the spring
     * interpolators.
     */
    private void browserViewAnimatorStart(float xVelocity, float yVelocity, int toAlpha, float recentX, float recentY,
            int arriveDistance) {
        SpringInterpolator2 interX = new SpringInterpolator2(AnimProperty.TRANSLATION_X, 300.0f,
                28.0f, recentX, xVelocity);
        SpringInterpolator2 interY = new SpringInterpolator2(AnimProperty.TRANSLATION_Y, 300.0f,
                28.0f, recentY, yVelocity);
        // Negative spring durations count as 0. Scale and alpha then run as long as the longer
        // translation, capped at 2000 ms: 450 and 600 ms give 600 ms, and 2500 ms gives 2000.
        float animatorXTime = 0.0f;
        if (interX.getDuration() > 0) {
            animatorXTime = interX.getDuration();
        }
        float animatorYTime = 0.0f;
        if (interY.getDuration() > 0) {
            animatorYTime = interY.getDuration();
        }
        // 缩放与透明度动画时长最大2000ms
        long scaleAnimatorTime = Math.min(2000L, (long) Math.max(animatorXTime, animatorYTime));
        mTranslationXAnimator.setInterpolator(interX);
        mTranslationYAnimator.setInterpolator(interY);
        mTranslationXAnimator.setDuration((long) animatorXTime);
        mTranslationYAnimator.setDuration((long) animatorYTime);

        SpringInterpolator2 scaleInterpolator = new SpringInterpolator2(300.0f, 28.0f);
        mScaleAnimator.setInterpolator(scaleInterpolator);
        // The listener goes on the scale animator that browserViewUp creates anew on each release,
        // so listeners do not pile up across gestures.
        mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object animatedValue = valueAnimator.getAnimatedValue();
                if (null != animatedValue && animatedValue instanceof TransformState) {
                    TransformState transformState = (TransformState) animatedValue;
                    // When flying to the thumbnail, the crop insets, top offset and corner radius
                    // grow with the fraction, as on the exit path.
                    if (mRemoveBrowseView) {
                        mEnterAndExitView.setScaleType(ImageView.ScaleType.FIT_XY);
                        float left = mWidthShift * valueAnimator.getAnimatedFraction();
                        float top = mHeightShift * valueAnimator.getAnimatedFraction();
                        float right = -mWidthShift * valueAnimator.getAnimatedFraction();
                        float bottom = -mHeightShift * valueAnimator.getAnimatedFraction();
                        setRecentTop(left, top, right, bottom, arriveDistance, mEnterAndExitView,
                                valueAnimator.getAnimatedFraction());
                    }

                    // NaN scales from the evaluator are skipped, so the view keeps its last valid
                    // scale.
                    if (!Float.isNaN(transformState.getScaleX())) {
                        mEnterAndExitView.setScaleX(transformState.getScaleX());
                    }
                    if (!Float.isNaN(transformState.getScaleY())) {
                        mEnterAndExitView.setScaleY(transformState.getScaleY());
                    }

                }
            }
        });

        // Null when the background has no drawable.
        ValueAnimator alphaAnimator = getAlphaAnimator(toAlpha, scaleAnimatorTime).orElse(null);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the proxy, then removes or reshows the browse view according to
                // mRemoveBrowseView. It also makes the background opaque again and releases the
                // busy flag.
                closeAnimationEnded(mRemoveBrowseView);
                setBackgroundAlpha(255);
                mBusy = false;
            }
        });

        mScaleAnimator.setDuration(scaleAnimatorTime);

        animatorSet.playTogether(mTranslationXAnimator, mTranslationYAnimator, mScaleAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Returns true when more than 2000 ms have passed since the previous call, and records the
     * current time either way. For example, after a call at 1000 ms, a call at 2500 returns false
     * and a later one at 4600 returns true, since each gap is measured from the call just before.
     */
    private boolean checkIsDelay() {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastCheckTime > 2000) {
            mLastCheckTime = curTime;
            return true;
        } else {
            mLastCheckTime = curTime;
            return false;
        }
    }

    /**
     * Resets the proxy's translation, drops its bitmap and hides it. showThumb true removes the
     * browse view; false makes it visible again.
     */
    private void closeAnimationEnded(boolean showThumb) {
        MaskedRoundedImage imageView = mEnterAndExitView;
        imageView.setTranslationX(0.0f);
        imageView.setTranslationY(0.0f);
        imageView.clearAnimation();
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.GONE);
        PhotoBrowserView browserView = mBrowserView;
        if (showThumb) {
            browserView.removeBrowseView();
        }
        if (!showThumb) {
            browserView.setBrowseViewVisible();
        }
    }

    /**
     * Animates the background drawable's alpha from its current value to alpha over animatorTime.
     * Returns empty when the background has no drawable.
     */
    private Optional<ValueAnimator> getAlphaAnimator(int alpha, long animatorTime) {
        View backgroundView = mBackgroundView;
        if (backgroundView.getBackground() == null) {
            return Optional.empty();
        }
        ValueAnimator alphaAnimator = ObjectAnimator
                .ofInt(backgroundView.getBackground(), "alpha",
                        backgroundView.getBackground().getAlpha(), alpha);
        alphaAnimator.setDuration(animatorTime);
        return Optional.of(alphaAnimator);
    }

    /**
     * Returns the thumbnail position, moved down by the notch height on a curved screen unless the
     * fold-phone check holds. browserViewUp uses it as the fly-to target.
     */
    private int[] getInts() {
        int[] intArrayFrom = new int[2];
        getLayoutLocation(intArrayFrom, mThumbView);
        PhotoBrowserView browserView = mBrowserView;
        if (browserView != null && TransitionHelper.isCurvedScreen()
                && !ThemeHelper.isIsFoldPhoneCanSetNoPatch()) {
            int notchHeight = browserView.getNotchHeight();
            intArrayFrom[1] += notchHeight;
        }
        return intArrayFrom;
    }

    /**
     * Uses window coordinates in floating-window or multi-window mode outside split mode, and
     * screen coordinates otherwise. The positions this class compares all come from here, so they
     * share one coordinate space.
     */
    void getLayoutLocation(int[] intArrayLocation, View view) {
        PhotoBrowserView browserView = mBrowserView;
        if ((isWindowFloat() || ScreenUtils2.isMultiWindowMode(browserView.getParentActivity()))
                && !ThemeHelper.isSplitMode(browserView.getParentActivity())) {
            view.getLocationInWindow(intArrayLocation);
        } else {
            view.getLocationOnScreen(intArrayLocation);
        }
    }

    /**
     * Returns how far the thumbnail's top sits above mTargetTop, or 0 when it is at or below it.
     * Target 200 with top 150 gives 50; top 300 gives 0.
     */
    private int getNeedArriveDistance(int top) {
        int arriveDistance;
        if (top - mTargetTop > 0) {
            arriveDistance = 0;
        } else {
            arriveDistance = (mTargetTop - top);
        }
        return arriveDistance;
    }

    /**
     * Prepares the proxy for dragging once it has its final layout. It makes the proxy opaque,
     * brings it to the front, resets pivot, translation and scale, and records the drag origin.
     */
    private void initSetViewDownInitAnimation() {
        MaskedRoundedImage imageView = mEnterAndExitView;
        imageView.setAlpha(255);
        DisplayMetrics displayMetrics = mBrowserView.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // A 2000-pixel screen gives (1 - 0.2) / 2000 = 0.0004 per pixel. A 1000-pixel drag then
        // shrinks the proxy to 0.6, and a 2000-pixel drag reaches the 0.2 minimum.
        mScaleStep = (1.0f - mMinScale) / screenHeight;
        // The background fade curve spans the distance from the proxy's top to the bottom of the
        // screen.
        mDistanceCurve = new DistanceRateCurve(screenHeight - imageView.getY());
        imageView.bringToFront();
        mBlankView.setAlpha(1.0f);
        // 位移、缩放动画中心点设定为原点
        imageView.setPivotX(0.0f);
        imageView.setPivotY(0.0f);
        imageView.setTranslationY(0.0f);
        imageView.setTranslationX(0.0f);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        // An origin that is already set is kept, so it stays fixed until browserViewUp clears it
        // on a spring-back.
        if (mTmpLocation == null) {
            mTmpLocation = new int[2];
            getLayoutLocation(mTmpLocation, imageView);
        }
    }

    boolean isWindowFloat() {
        return ScreenUtils2.isFloatWindowMode(mBrowserView.getParentActivity());
    }

    /**
     * Sets the background drawable's alpha; does nothing when the view or its drawable is missing.
     */
    private void setBackgroundAlpha(int alpha) {
        View backgroundView = mBackgroundView;
        if (backgroundView == null || backgroundView.getBackground() == null) {
            return;
        }
        backgroundView.getBackground().setAlpha(alpha);
    }

    /**
     * Computes mWidthDelta, how much wider the thumbnail's drawable is than the thumbnail view,
     * and mWidthShift, half that delta scaled into proxy pixels. Both are 0 unless firstThumbView
     * is true.
     */
    void setModifyParams(boolean firstThumbView, float exitDrawableWidth, float exitThumViewDrawableWidth,
            float exitThumViewWidth) {
        float exitDrawWidth = exitDrawableWidth;
        if (firstThumbView) {
            // A drawable width under 0.1 zeroes every width, so the delta and shift both end up 0.
            if (exitThumViewDrawableWidth < 0.1f) {
                exitDrawWidth = 0;
                exitThumViewDrawableWidth = 0;
                exitThumViewWidth = 0;
            }

            mWidthDelta = exitThumViewDrawableWidth - exitThumViewWidth;
            // A delta under 0.1, which includes a drawable narrower than the view, clears both
            // fields.
            if (mWidthDelta < 0.1f) {
                mWidthDelta = 0;
                mWidthShift = 0;
            } else {
                // Drawable 600, view 300 and proxy 1200 give delta 300 and shift 300 * 1200 / 600
                // / 2 = 300.
                mWidthShift = mWidthDelta * exitDrawWidth / exitThumViewDrawableWidth / 2;
            }
        } else {
            mWidthDelta = 0;
            mWidthShift = 0;
        }
    }

    /**
     * Computes mHeightDelta and mHeightShift the way setModifyParams does for width. This happens
     * only when both heights are at least 0.1, both phone checks pass, and the drawable is at most
     * 1.3 times the view height. In every other case, both fields keep their earlier values.
     */
    void setModifyYParams(boolean firstThumbView, float exitDrawableheight, float exitThumViewDrawableHeight,
            float exitThumViewHeight) {
        if ((exitThumViewDrawableHeight >= 0.1f) && (exitThumViewHeight >= 0.1f)) { // 提前拦截有预览图的特殊场景下比例异常可能产生的差值异常
            if (ThemeHelper.isPhone()) {
                if (exitThumViewDrawableHeight / exitThumViewHeight > 1.3) {
                    LogUtil2.info("ProxyTransitionAnimator", "setModifyYParams exception params invalid");
                    return;
                }
                if (!DeviceBox.isPhone()) {
                    return;
                }
                mHeightDelta = exitThumViewDrawableHeight - exitThumViewHeight;
                if (mHeightDelta < 0.1f) {
                    mHeightDelta = 0;
                    mHeightShift = 0;
                } else {
                    // Drawable 1200, view 1000 (ratio 1.2) and proxy 2400 give delta 200 and shift
                    // 200 * 2400 / 1200 / 2 = 200.
                    mHeightShift = mHeightDelta * exitDrawableheight / exitThumViewDrawableHeight / 2;
                }
            }
        }
    }

    /**
     * Passes the crop insets, a top offset of arriveDistance times the fraction truncated to int,
     * and a corner radius that grows with the fraction. 240 at 0.5 gives 120.
     */
    void setRecentTop(float left, float top, float right, float bottom, int arriveDistance, RoundedImageView view,
            float animatedFraction) {
        float top2Screen = arriveDistance * animatedFraction;
        view.setRecentTop(left, top, right, bottom, (int) top2Screen, mCornerRadius * animatedFraction);
    }

    /**
     * Applies crop insets and a fraction of the corner radius, but only when the view is a
     * RoundedImageView.
     */
    void setRoundCorner(float left, float top, float right, float bottom, ImageView view, float animatedFraction) {
        if (view instanceof RoundedImageView) {
            ((RoundedImageView) view).setPaddingRadius(left, top, right, bottom, mCornerRadius * animatedFraction);
        }
    }

    /**
     * proxyTransitionView初始化
     */
    public boolean browserViewDownInit() {
        // One VelocityTracker is reused across gestures, with earlier samples cleared.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }

        PhotoBrowserView browserView = mBrowserView;
        mThumbView = browserView.getCurrentThumbView(false);
        Bitmap bitmap = browserView.getCurrentBitmap();
        // Returns false before any of this class's views are changed when there is no thumbnail or
        // bitmap to drag.
        if (mThumbView == null || bitmap == null) {
            return false;
        }
        View backgroundView = mBackgroundView;
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.getBackground().setAlpha(255);
        // Places the blank view at the thumbnail's bounds while the proxy is dragged.
        initBlankView(true);
        MaskedRoundedImage imageView = mEnterAndExitView;
        imageView.setVisibility(View.VISIBLE);
        imageView.clearAnimation();
        // The proxy stays transparent until initSetViewDownInitAnimation makes it opaque once the
        // layout is ready.
        imageView.setAlpha(0);
        imageView.setImageBitmap(bitmap);
        Matrix totalMatrix = browserView.getCurrentMatrix();
        browserView.setBrowseViewInVisible();
        // Layout parameters are corrected only for a fresh drag. While a drag origin is still
        // recorded, they are left as they are.
        if (mTmpLocation == null) {
            // 校正参数
            TransitionHelper.resetParamPositionForBrowserView(imageView, totalMatrix, isWindowFloat());
        }

        // If the layout already matches the requested size, setup runs now. Otherwise it waits for
        // the next global layout, and the listener removes itself so setup runs only once.
        if (imageView.getLayoutParams().height == imageView.getHeight()
                && imageView.getLayoutParams().width == imageView.getWidth()) {
            initSetViewDownInitAnimation();
        } else {
            // 申请更新后的最新参数
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    initSetViewDownInitAnimation();
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        return true;
    }

    /**
     * 多点触控处理
     *
     * @param mDeltaX     偏移X距离
     * @param mDeltaY     偏移Y距离
     * @param eventFilter 需要处理的事件
     */
    public void browserViewMove(float mDeltaX, float mDeltaY, MotionEvent eventFilter) {
        // Ignored until initSetViewDownInitAnimation has recorded the drag origin.
        if (mTmpLocation == null) {
            return;
        }
        mVelocityTracker.addMovement(eventFilter);
        // Velocity is kept in pixels per second for browserViewUp.
        mVelocityTracker.computeCurrentVelocity(1000);
        float deltaY = Math.abs(mDeltaY);
        // Only the vertical drag distance shrinks the proxy, in either direction, and the scale is
        // clamped at mMinScale.
        float scaleDecrease = deltaY * mScaleStep;
        float scale;
        if (scaleDecrease < 0) {
            scale = 1.0f;
        } else {
            scale = 1.0f - scaleDecrease;
        }
        if (scale < mMinScale) {
            scale = mMinScale;
        }
        View imageView = mEnterAndExitView;
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        float x = mTmpLocation[0] + mDeltaX;
        float y = mTmpLocation[1] + mDeltaY;
        // Above the minimum scale, the proxy follows the finger from the drag origin; once clamped
        // at the minimum, its position is left where it was. The background alpha then becomes 255
        // times the distance curve's rate for the vertical distance.
        if (scale > mMinScale) {
            imageView.setX(x);
            imageView.setY(y);
        } else if (scale == 1.0f) {
            imageView.setX(x);
            imageView.setY(0.0f);
        } else {
            LogUtil2.debug("ProxyTransitionAnimator", "browserView move");
        }
        // 背景透明度变化
        mBackgroundView.getBackground().setAlpha((int) (255 * mDistanceCurve.setK(2.0f).getRate(deltaY)));
    }


    /**
     * browserView up
     */
    public void browserViewUp() {
        // checkIsDelay runs first on every call. A release during a busy animation is ignored
        // unless two seconds have passed.
        if (! checkIsDelay() && mBusy) {
            return;
        }
        mBusy = true;
        mVelocityTracker.computeCurrentVelocity(1000);
        // 计算速度
        float xVelocity = mVelocityTracker.getXVelocity();
        float yVelocity = mVelocityTracker.getYVelocity();
        float endScaleX = 0;
        float endScaleY = 0;
        float endScaleCornerRadius = 0;
        float recentX = 0;
        float recentY = 0;
        int toAlpha = 0;
        int arriveDistance = 0;
        MaskedRoundedImage imageView = mEnterAndExitView;
        // Above mScaleThreshold, the proxy springs back to full size at its origin with an opaque
        // background, and the drag origin is forgotten.
        if (imageView.getScaleX() > mScaleThreshold) {
            // 恢复原样
            mRemoveBrowseView = false;
            recentX = 0.0f;
            recentY = 0.0f;
            endScaleX = 1.0f;
            endScaleY = 1.0f;
            endScaleCornerRadius = 0.0f;
            toAlpha = 255;
            mTmpLocation = null;
        } else if (mTmpLocation == null) {
            closeAnimationEnded(mRemoveBrowseView);
            setBackgroundAlpha(255);
            mBusy = false;
            return;
        } else {
            PhotoBrowserView browserView = mBrowserView;
            boolean firstThumbView = browserView.isFirstThumbView(false);
            // Without a thumbnail drawable, only the width fields are reset; the height fields
            // keep their previous values.
            if (mThumbView.getDrawable() != null) {
                setModifyParams(firstThumbView, imageView.getWidth(), mThumbView.getDrawable().getIntrinsicWidth(),
                        mThumbView.getWidth());
                setModifyYParams(firstThumbView, imageView.getHeight(), mThumbView.getDrawable().getIntrinsicHeight(),
                        mThumbView.getHeight());
            } else {
                setModifyParams(firstThumbView, 0, 0, 0);
            }

            // The end scale maps the proxy onto the thumbnail plus its delta, for example (300 +
            // 0) / 1200 = 0.25.
            endScaleX = (mThumbView.getWidth() + mWidthDelta) / imageView.getWidth();
            endScaleY = (mThumbView.getHeight() + mHeightDelta) / imageView.getHeight();

            int[] intArrayFrom = new int[2];
            getLayoutLocation(intArrayFrom, imageView);

            int[] intArrayTo = new int[2];
            getLayoutLocation(intArrayTo, mThumbView);
            /*
             * x = 新区域的x坐标 - 起始浮动view的x坐标 - 宽度差
             * y = 新区域的y坐标 - 起始浮动view的y坐标 - 高度差
             */
            int[] ints = getInts();
            // A thumbnail at y 900, an origin at y 300 and a height delta of 100 give 900 - 300 -
            // 50 = 550.
            recentX = ints[0] - mTmpLocation[0] - mWidthDelta / 2.0f;
            recentY = ints[1] - mTmpLocation[1] - mHeightDelta / 2.0f;
            mRemoveBrowseView = true;
            // The thumbnail's distance above mTargetTop is scaled to proxy pixels by the height
            // ratio: 60 with proxy 2400 and thumbnail 600 gives 240.
            arriveDistance = (int) (getNeedArriveDistance(intArrayTo[1])
                    * ((float) imageView.getHeight() / mThumbView.getHeight()));
            if (ScreenUtils2.isLandMode()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            toAlpha = 0;
            endScaleCornerRadius = 270;

        }
        // These are the distances still to travel from the current translation. When both are near
        // zero, nothing is animated and only the busy flag is cleared.
        float translationX = recentX - imageView.getTranslationX();
        float translationY = recentY - imageView.getTranslationY();
        if (FloatUtils2.isFloatZero(translationX)
                && FloatUtils2.isFloatZero(translationY)) {
            mBusy = false;
            return;
        }
        mTranslationXAnimator = ObjectAnimator
                .ofFloat(imageView, "translationX", imageView.getTranslationX(), recentX);
        mTranslationYAnimator = ObjectAnimator
                .ofFloat(imageView, "translationY", imageView.getTranslationY(), recentY);

        // The scale animator runs from the current scale to the end values through
        // TransformStateEvaluator.
        mScaleAnimator = ValueAnimator.ofObject(new TransformStateEvaluator(),
                new TransformState(imageView.getScaleX(), imageView.getScaleY(), 0),
                new TransformState(endScaleX, endScaleY, endScaleCornerRadius));

        browserViewAnimatorStart(xVelocity, yVelocity, toAlpha, translationX, translationY, arriveDistance);
    }


    public boolean getAnimStatus() {
        return mAnimRunning;
    }


    /**
     * 根据缩略图位置初始化空白视图
     */
    public void initBlankView(boolean isExitAnimation) {
        // Needs mThumbView from an earlier getCurrentThumbView call; without it, nothing changes.
        if (mThumbView == null) {
            return;
        }
        // In split mode the blank view is always hidden.
        if (ThemeHelper.isSplitMode(mThumbView.getContext())) {
            isExitAnimation = false;
        }
        Rect thumbViewBounds = new Rect();
        // The visible-rect result only decides whether the blank view is used. The bounds
        // themselves come from getLayoutLocation and the thumbnail size.
        boolean globalVisibleRect = mThumbView.getGlobalVisibleRect(thumbViewBounds);
        final int[] location = new int[2];
        getLayoutLocation(location, mThumbView);
        thumbViewBounds.left = location[0];
        thumbViewBounds.right = thumbViewBounds.left + mThumbView.getWidth();
        thumbViewBounds.top = location[1];
        thumbViewBounds.bottom = thumbViewBounds.top + mThumbView.getHeight();
        View blankView = mBlankView;
        if (globalVisibleRect) {
            if (isExitAnimation) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }
            blankView.setAlpha(1.0f);
            ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
            // Requires FrameLayout parameters. Otherwise it logs and stops, after the visibility
            // has already been set.
            if (layoutParams == null || !(layoutParams instanceof FrameLayout.LayoutParams)) {
                LogUtil2.error("ProxyTransitionAnimator", "initBlankView() class is error");
                return;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            // Screen width 1080 and a thumbnail spanning 100 to 400 give a start margin of 680 in
            // RTL. A zero screen width leaves the margin unchanged.
            if (ThemeConfigDao.isRtlLayout()) {
                int width = ThemeHelper.getScreenWH()[0];
                if (width != 0) {
                    // RTL右坐标转左坐标
                    blankView.setBackgroundResource(R.drawable.ic_rtl_blankview);
                    lp.setMarginStart(width - thumbViewBounds.right);
                }
            } else {
                // LTR左坐标不变
                lp.setMarginStart(thumbViewBounds.left);
            }
            lp.topMargin = thumbViewBounds.top;

            PhotoBrowserView browserView = mBrowserView;
            if (browserView != null && !browserView.isShowNotch()
                    && !ThemeHelper.isIsFoldPhoneCanSetNoPatch()) {
                int notchHeight = browserView.getNotchHeight();
                lp.topMargin -= notchHeight;
            }
            if (browserView != null && TransitionHelper.isCurvedScreen()
                    && !ThemeHelper.isIsFoldPhoneCanSetNoPatch()) {
                int notchHeight = browserView.getNotchHeight();
                lp.topMargin += notchHeight;
            }
            if (browserView != null && !ThemeHelper.isPhone()
                    && !ThemeHelper.isIsFoldPhoneCanSetNoPatch()) {
                int notchHeight = browserView.getNotchHeight();
                lp.topMargin += notchHeight;
            }
            lp.width = thumbViewBounds.width();
            lp.height = thumbViewBounds.height();
            // 根据缩略图顶部与目标顶部的差值设置父布局和空白视图的上边距
            int positionTopPadding;
            int positionBottomPadding;
            // The parent's top margin is the larger of the thumbnail top and mTargetTop, and the
            // blank view's margin is the rest, 0 or negative. Target 200 with top 150 gives parent
            // 200 and blank -50, so the blank view still lands at 150; top 300 gives 300 and 0.
            if (thumbViewBounds.top - mTargetTop > 0) {
                positionTopPadding = thumbViewBounds.top;
            } else {
                positionTopPadding = mTargetTop;
            }
            if (thumbViewBounds.top - mTargetTop > 0) {
                positionBottomPadding = 0;
            } else {
                positionBottomPadding = thumbViewBounds.top - mTargetTop;
            }
            ViewParent parent = blankView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) parent;
                ViewGroup.LayoutParams thumviewParams = parentView.getLayoutParams();
                if (thumviewParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) thumviewParams;
                    parentParams.topMargin = positionTopPadding;
                    parentView.setLayoutParams(parentParams);
                }
            }
            lp.topMargin = positionBottomPadding;
            blankView.setLayoutParams(lp);
        } else {
            blankView.setVisibility(View.GONE);
        }
    }

    /**
     * runExitAnimation
     *
     * @return boolean
     */
    public boolean runExitAnimation(boolean isCancleView) {
        // Returns true when ignored as busy and true once the animation is posted. Returns false
        // when the exit cannot run: no thumbnail, no bitmap and no primary item, or a failed proxy
        // reset.
        if (! checkIsDelay() && mBusy) {
            return true;
        }
        mBusy = true;
        PhotoBrowserView browserView = mBrowserView;
        mThumbView = browserView.getCurrentThumbView(false);
        Bitmap bitmap = browserView.getCurrentBitmap();
        // Each early false clears mBusy, so later transitions are not blocked.
        if (mThumbView == null) {
            mBusy = false;
            return false;
        }
        // bitmap 与当前预览项都为空时，直接走关闭浏览模式逻辑
        if (bitmap == null && browserView.getmFullAdapter().getPrimaryItem() == null) {
            mBusy = false;
            return false;
        }

        int[] location = new int[2];
        getLayoutLocation(location, mThumbView);
        // The thumbnail position is captured before any view changes and becomes the runnable's
        // target.
        int arriveDistance = getNeedArriveDistance(location[1]);

        // 退出图形初化
        initBlankView(true);
        MaskedRoundedImage imageView = mEnterAndExitView;
        imageView.setVisibility(View.VISIBLE);
        imageView.setAlpha(0);
        imageView.clearAnimation();
        // The background stays hidden until ExitAnimationListener shows it at full opacity.
        mBackgroundView.setVisibility(View.GONE);
        Matrix totalMatrix = browserView.getCurrentMatrix();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        // A video frame, when present, sizes the proxy; otherwise the browse view's current matrix
        // does. A failed reset removes the browse view and returns false.
        Bitmap videoBitmap = browserView.getmFullAdapter().getVideoBitmap();
        if (videoBitmap != null) {
            if (ScreenUtils2.isSplitWindowMode(browserView.getParentActivity())) {
                // 分屏模式下居中裁剪
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (!TransitionHelper.resetVideoParamForBrowserView(videoBitmap, imageView, browserView.getParentActivity())) {
                mBusy = false;
                browserView.removeBrowseView();
                return false;
            }
        } else {
            if (!TransitionHelper.resetParamPositionForBrowserView(imageView, totalMatrix,
                    isWindowFloat() || ScreenUtils2.isMultiWindowMode(browserView.getParentActivity()))) {
                mBusy = false;
                browserView.removeBrowseView();
                return false;
            }
        }

        // 获取更新后的最新高度
        int heightBefore = imageView.getHeight();
        // 按浮动图与缩略图的高度比例换算到达距离
        int positionForMainView = (int) (arriveDistance * ((float) heightBefore / mThumbView.getHeight()));
        // An arrive distance of 50 with heights 2400 and 600 gives 200. mBusy stays set until
        // ExitAnimationListener clears it.
        imageView.post(new ExitAnimationRunnable(this, location, positionForMainView));
        return true;
    }

    /**
     * 进场动画
     */
    protected final void runEnterAnimation() {
        // Same busy guard as the other entry points; mBusy stays set until EnterAnimationListener
        // clears it.
        if (! checkIsDelay() && mBusy) {
            return;
        }
        mBusy = true;
        PhotoBrowserView browserView = mBrowserView;
        ImageView thumb = browserView.getCurrentThumbView(true);
        mThumbView = thumb;
        if (thumb == null) {
            mBusy = false;
            return;
        }

        // The thumbnail position is taken before the proxy is reset and becomes the runnable's
        // start point.
        final int[] location = new int[2];
        getLayoutLocation(location, thumb);

        // 进场初始化
        initBlankView(false);
        mBlankView.setVisibility(View.GONE);

        // 自由窗口模式放大处理
        boolean freeFormFlag = false;
        if (isWindowFloat() || ScreenUtils2.isMultiWindowMode(browserView.getParentActivity())) {
            freeFormFlag = true;
        }
        MaskedRoundedImage imageView = mEnterAndExitView;
        TransitionHelper.resetParamForBrowserView(imageView, freeFormFlag);
        // Posting makes EnterAnimationRunnable read the proxy's size and start the animation in a
        // later message on the view's thread, not during this call.
        imageView.post(new EnterAnimationRunnable(this, location));
    }

    /**
     * Animated value for the scale animator: the scale on both axes plus a corner radius.
     */
    static final class TransformState {
        private float scaleX;
        private float scaleY;
        private float cornerRadius;

        TransformState(float scaleX, float scaleY, float cornerRadius) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.cornerRadius = cornerRadius;
        }

        public float getCornerRadius() {
            return cornerRadius;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public void setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }
    }

    /**
     * Interpolates each of the three components separately with
     * ValidatorDispatcher.scaleAndOffset, and returns a new instance each frame so the start and
     * end states stay unchanged.
     */
    static final class TransformStateEvaluator implements TypeEvaluator<TransformState> {
        @Override
        public TransformState evaluate(float fraction, TransformState startValue, TransformState endValue) {
            float scaleX = ValidatorDispatcher.scaleAndOffset(endValue.getScaleX(),
                    startValue.getScaleX(), fraction, startValue.getScaleX());
            float scaleY = ValidatorDispatcher.scaleAndOffset(endValue.getScaleY(),
                    startValue.getScaleY(), fraction, startValue.getScaleY());
            float cornerRadius = ValidatorDispatcher.scaleAndOffset(endValue.getCornerRadius(),
                    startValue.getCornerRadius(), fraction, startValue.getCornerRadius());
            return new TransformState(scaleX, scaleY, cornerRadius);
        }
    }
}
