/*
 * Shows a slide-up prompt: two tip texts and a double-triangle view that slides up in a loop.
 * bindAd shows the view only for slide-up action types, ignores a rebind of an equal ad, and stops
 * the previous animation before it applies the new texts and starts a fresh animator. The loop is
 * driven by the animator's end listener, which hides the triangle, waits 200 ms and restarts it.
 * The attach, detach and focus callbacks keep windowFocused up to date and pause or resume the
 * animator, and release cancels it.
 */
package com.hihonor.adsdk.oversea.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.Releasable;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.hihonor.adsdk.oversea.common.utils.NullableUtils;
import com.hihonor.adsdk.oversea.common.utils.ViewUtils2;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTypeChecks;

import unnamed.BooleanTextHelper;

/**
 * 滑动动作视图控件
 *
 * <p>该控件用于展示滑动操作相关的提示信息和动画效果，支持绑定广告数据，
 * 并根据窗口焦点状态控制动画的播放与暂停。</p>
 *
 * 实现了 {@link Releasable} 接口，以支持资源释放操作。
 */
public class SlideActionView extends RelativeLayout implements Releasable {

  /**
   * 日志标签
   */
  private static final String TAG = "SlideActionView";

  /**
   * 双三角形视图，用于动画展示
   */
  private View doubleTriangleView;

  /**
   * 动作提示文本视图
   */
  private TextView actionTipsView;

  /**
   * 目标提示文本视图
   */
  private TextView targetTipsView;

  /**
   * 依赖的基础广告数据
   */
  private BaseAd baseAd;

  /**
   * 窗口焦点状态标志
   */
  private boolean windowFocused;

  /**
   * 动画对象，控制双三角形的移动动画
   */
  private ObjectAnimator animator;

  /**
   * 构造函数，适用于在代码中创建视图实例
   *
   * @param context 上下文环境
   */
  public SlideActionView(Context context) {
    this(context, null);
  }

  /**
   * 构造函数，适用于在布局文件中声明视图
   *
   * @param context 上下文环境
   * @param attrs   属性集合
   */
  public SlideActionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * 构造函数，允许子类传入自定义默认样式
   *
   * @param context  上下文环境
   * @param attrs    属性集合
   * @param defStyleAttr 默认样式属性
   */
  public SlideActionView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  /**
   * 构造函数，允许子类传入自定义默认样式和默认样式资源ID
   *
   * @param context      上下文环境
   * @param attrs        属性集合
   * @param defStyleAttr 默认样式属性
   * @param defStyleRes  默认样式资源ID
   */
  public SlideActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }

  /**
   * 初始化视图内容，加载布局和控件引用
   *
   * @param context 上下文环境
   */
  private void initView(@NonNull Context context) {
    try {
      // A failed inflate or lookup is caught and only logged, so the child view fields can remain
      // null.
      View.inflate(context, R.layout.honor_ads_reward_oversea_action_slide, this);
      doubleTriangleView = findViewById(R.id.ads_reward_double_triangle);
      actionTipsView = findViewById(R.id.ads_reward_action_tips);
      targetTipsView = findViewById(R.id.ads_reward_action_target_tips);
    } catch (Throwable throwable) {
      Logger2.warn(TAG, "Resource not found in initialize.");
    }
  }

  /**
   * 绑定广告数据，更新视图展示和动画状态
   *
   * @param ad 基础广告数据，不能为null
   */
  public void bindAd(BaseAd ad) {
    // A null ad returns before visibility or the bound ad are touched.
    if (ad == null) {
      Logger2.warn(TAG, "baseAd is null.");
      return;
    }

    String actionType = ad.getActionType();
    // Only slide action types display this view. Every other type hides it and binds nothing.
    final boolean isSupportSlide = ActionTypeChecks.isSlideUpType(actionType);
    Logger2.info(TAG, BooleanTextHelper.concatBoolean("bindAd isSupportSlide ", isSupportSlide));

    // Visibility is set before the equality check, so even rebinding an equal ad refreshes it.
    setVisibility(isSupportSlide ? VISIBLE : GONE);
    if (!isSupportSlide) {
      return;
    }

    // Depends on BaseAd.equals; an equal ad keeps the running animation and current texts.
    if (ad.equals(baseAd)) {
      Logger2.debug(TAG, "The ad displayed is the same as the previous ad.");
      return;
    }

    // Stops the old animator before the new ad replaces the reference.
    if (baseAd != null) {
      Logger2.info(TAG, "The previous ad is released.");
      release();
    }

    this.baseAd = ad;
    applyAdContent(ad);
  }

  /**
   * 应用广告内容，更新提示文本和动画状态
   *
   * @param ad 基础广告数据，不能为null
   */
  private void applyAdContent(@NonNull BaseAd ad) {
    String actionType = ad.getActionType();
    // Clearing first means startAnimation below always builds a new animator with exactly one end
    // listener.
    stopAnimation();

    if (ActionTypeChecks.isSlideUpType(actionType)) {
      startAnimation();
    }

    ViewUtils2.setText(actionTipsView, ad.getActionTips());
    ViewUtils2.setText(targetTipsView, ad.getTargetTips());
  }

  /**
   * 启动动画，使双三角形视图向上滑动并循环播放
   */
  private void startAnimation() {
    setVisibility(VISIBLE);

    if (animator == null) {
      // Negative so the triangle moves upward; for example 60 dp is -180 px at a screen density of
      // 3.
      float offsetY = -DpUtils.dpToPx(getContext(), 60f);
      animator = ObjectAnimator.ofFloat(doubleTriangleView, "translationY", offsetY);
    }

    // Each pass lasts 1000 ms, followed by a 200 ms pause while hidden.
    animator.setDuration(1000);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        doubleTriangleView.setVisibility(INVISIBLE);
        // onAnimationEnd also fires during cancel(), so stopAnimation itself can queue this
        // delayed restart; the identity check in restartSlide drops it.
        doubleTriangleView.postDelayed(() -> restartSlide(animation), 200);
      }

      /**
       * 重新开始动画
       */
      private void restartSlide(Animator animation) {
        // Stops the loop once stopAnimation has cleared the field or a new bind has replaced it.
        if (animator != null && animator == animation) {
          doubleTriangleView.setVisibility(VISIBLE);
          animator.start();
          // Reapplies the last known focus so a pass restarted while unfocused is paused at once.
          updateAnimation(windowFocused);
        }
      }
    });
    animator.start();
  }

  /**
   * 更新动画状态，根据窗口焦点暂停或继续动画
   *
   * @param isFront 窗口是否处于前台
   */
  private void updateAnimation(boolean isFront) {
    // Does nothing while no animator exists.
    NullableUtils.ifPresent(animator, animator -> setAnimatorRunning(isFront, animator));
  }

  /**
   * 设置动画运行状态，控制动画的继续或暂停
   *
   * @param isFront  是否继续动画
   * @param animator 动画对象
   */
  private static void setAnimatorRunning(boolean isFront, ObjectAnimator animator) {
    // pause and resume are ignored by an animator that has not started or has already ended.
    if (isFront) {
      animator.resume();
    } else {
      animator.pause();
    }
  }

  /**
   * 停止动画，释放动画资源
   */
  private void stopAnimation() {
    NullableUtils.ifPresent(animator, SlideActionView::cancelAnimator);
    // A null field is what tells a pending restartSlide to stop the loop.
    animator = null;
  }

  /**
   * 取消动画并移除所有监听器
   *
   * @param animator 动画对象
   */
  private static void cancelAnimator(ObjectAnimator animator) {
    animator.cancel();
    // Listeners are removed only after cancel, so this animator's end callback still runs once.
    animator.removeAllListeners();
  }

  /**
   * 视图附加到窗口时调用，更新动画状态
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    Logger2.info(TAG, "onAttachedToWindow ,");
    // Reads the focus anew, because detaching forced the stored value to false.
    windowFocused = hasWindowFocus();
    updateAnimation(windowFocused);
  }

  /**
   * 视图从窗口分离时调用，暂停动画
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    Logger2.info(TAG, "onDetachedFromWindow ,");
    // Stored as false so a restart that comes after detach pauses right away.
    windowFocused = false;
    updateAnimation(false);
  }

  /**
   * 窗口焦点变化时调用，更新动画状态
   *
   * @param hasWindowFocus 窗口是否获得焦点
   */
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    Logger2.info(TAG, BooleanTextHelper.concatBoolean("onWindowFocusChanged , hasWindowFocus = ", hasWindowFocus));
    // Kept so restartSlide can apply the current focus to each new pass.
    windowFocused = hasWindowFocus;
    updateAnimation(hasWindowFocus);
  }

  /**
   * 释放视图资源，停止动画并清理状态
   */
  @Override
  public void release() {
    // baseAd is not cleared, so a later bindAd with an equal ad returns early and does not restart
    // the animation.
    stopAnimation();
  }
}
