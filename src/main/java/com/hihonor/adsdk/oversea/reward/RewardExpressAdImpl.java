/*
 * Express-rendered reward ad that prepares and launches RewardActivity when shown. show registers
 * the caller's status listener under this ad's id, gives RewardActivity the ad listener, reports a
 * show event for the ad unit, and only then starts the activity with this ad and its reward item.
 * The reward item is fixed once in the constructor, and the one-argument show runs the same path
 * with a null status listener.
 */
package com.hihonor.adsdk.oversea.reward;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.oversea.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.oversea.base.api.reward.RewardItem;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke.BasicInvokeEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;

/**
 * 模板渲染激励广告实现类
 *
 * 实现 {@link RewardExpressAd} 接口，集成广告展示、上报及事件处理功能，
 * 支持激励广告的展示流程及相关事件上报。
 */
public class RewardExpressAdImpl extends BaseExpressAdImpl implements RewardExpressAd {

  /**
   * 广告监听器
   */
  private AdListener adListener;

  /**
   * 广告基础信息，包含广告ID等必要数据
   */
  private BaseAdInfo baseAdInfo;

  /**
   * 激励项，包含激励名称及数值
   */
  private RewardItem rewardItem;

  /**
   * 构造函数，初始化渲染激励广告实例
   *
   * @param adView     广告视图
   * @param adInfo     广告基础信息，不能为空
   * @param rewardNum  激励数值，需大于0
   * @param rewardName 激励名称，不能为空或空白
   */
  public RewardExpressAdImpl(BaseAdView adView, @NonNull BaseAdInfo adInfo, double rewardNum,
                             String rewardName) {
    super(adView, adInfo);
    this.baseAdInfo = adInfo;
    // A reward item is created only for a non-blank name and a positive number; for example
    // rewardNum 0 or a name of "  " leaves rewardItem null, and that null is what
    // RewardActivity.start receives.
    if (rewardName != null && !rewardName.trim().isEmpty() && rewardNum > 0) {
      this.rewardItem = new RewardItem(rewardNum, rewardName);
    }
  }

  /**
   * 展示激励广告
   *
   * @param activity 当前Activity，用于启动广告展示页面
   * @param listener 激励广告状态监听器，用于回调广告展示状态
   */
  @Override
  public void show(Activity activity, RewardAdStatusListener listener) {
    // The listener is keyed by this ad's id and registered before the activity is started.
    RewardStatusManager.INSTANCE.registerStatusListener(getAdId(), listener);
    RewardActivity.setAdListener(getAdListener());
    // Falls back to an empty unit id instead of dereferencing a null ad info.
    String adUnitId = baseAdInfo == null ? "" : baseAdInfo.getAdUnitId();
    reportShowEvent(adUnitId);
    RewardActivity.start(activity, this, this.rewardItem);
  }

  /**
   * 展示激励广告（无监听器版本）
   *
   * @param activity 当前Activity，用于启动广告展示页面
   */
  @Override
  public void show(Activity activity) {
    // Passing null keeps the reporting and launch steps identical for both overloads.
    show(activity, null);
  }

  /**
   * 释放广告资源，调用父类释放方法
   */
  @Override
  public void release() {
    // Only the base class is released; baseAdInfo and rewardItem stay set.
    super.release();
  }

  /**
   * 上报广告展示事件
   *
   * @param adUnitId 广告单元ID
   */
  private void reportShowEvent(String adUnitId) {
    ReportEvent event = MainEventFactory.fromAdInfo(baseAdInfo);
    // The event is built from the ad info, and the type and stage parameters are fixed values, so
    // every show sends the same pair.
    new BasicInvokeEvent(adUnitId, event)
        .addParam("type", "2")
        .addParam("stage", "0")
        .sendEventWithChannel();
  }
}
