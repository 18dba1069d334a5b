/*
 * Builds a reward-ad loader in two steps: each Builder creates one AdLoadWrap that pairs a
 * RewardAdLoader with a RewardLoaderFactory, and the slot and listener setters write straight into
 * that wrap as they are called. build hands the same wrap to RewardAdLoad, whose loadAd only
 * delegates to it.
 */
package com.hihonor.adsdk.oversea.reward;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.aggregation.access.RewardLoaderFactory;
import com.hihonor.adsdk.oversea.base.AdLoadWrap;
import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.api.IAdLoad;
import com.hihonor.adsdk.oversea.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.oversea.reward.loader.RewardAdLoader;

/**
 * RewardAdLoad
 *
 * 用于加载激励视频广告的类，支持通过构建器设置广告插槽和加载监听器
 */
@Keep
public final class RewardAdLoad {

  /**
   * 广告加载接口，负责加载激励广告
   */
  private final IAdLoad<RewardAdLoadListener> adLoad;

  /**
   * 私有构造函数，通过Builder模式构建RewardAdLoad实例
   *
   * @param builder 构建器实例，包含广告加载配置
   */
  private RewardAdLoad(Builder builder) {
    adLoad = builder.adLoad;
  }

  /**
   * 执行广告加载操作
   */
  public void loadAd() {
    // Delegates as is; nothing here checks that a slot or listener was set first.
    adLoad.loadAd();
  }

  /**
   * 构建器类，用于构建RewardAdLoad实例
   */
  @Keep
  public static class Builder {

    /**
     * 广告加载接口实例
     */
    private final IAdLoad<RewardAdLoadListener> adLoad;

    /**
     * 构造函数，初始化广告加载器和对应工厂
     */
    public Builder() {
      // The wrap exists from construction, so setters can be called in any order before build.
      adLoad = new AdLoadWrap<>(new RewardAdLoader(), new RewardLoaderFactory());
    }

    /**
     * 设置广告插槽信息
     *
     * @param adSlot 广告插槽配置
     * @return Builder实例，支持链式调用
     */
    public Builder setAdSlot(AdSlot adSlot) {
      adLoad.setAdSlot(adSlot);
      return this;
    }

    /**
     * 设置激励广告加载监听器
     *
     * @param listener 激励广告加载回调接口
     * @return Builder实例，支持链式调用
     */
    public Builder setRewardAdLoadListener(RewardAdLoadListener listener) {
      adLoad.setAdLoadListener(listener);
      return this;
    }

    /**
     * 构建RewardAdLoad实例
     *
     * @return 构建完成的RewardAdLoad实例
     */
    public RewardAdLoad build() {
      // The wrap is passed on, not copied, so setters called after build, or a second build, act
      // on the same loader.
      return new RewardAdLoad(this);
    }
  }
}
