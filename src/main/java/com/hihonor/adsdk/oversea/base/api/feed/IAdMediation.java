package com.hihonor.adsdk.oversea.base.api.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 中介接入广告
 */
@Keep
public interface IAdMediation {
    /**
     * 获取广告上下文
     *
     * @return 广告上下文
     */
    Context getContext();

    /**
     * 添加广告容器，开发者将广告元素都添加到广告容器中
     *
     * @param adRootView 广告容器
     */
    void addAdRootView(ViewGroup adRootView);

    /**
     * @return 品牌或公司的名称
     */
    @Nullable
    View getAdvertiserView();

    /**
     *
     * @return 广告的副标题
     */
    @Nullable
    View getBodyView();

    /**
     *
     * @return 行动号召按钮，例如：立即下载
     */
    @Nullable
    View getCallToActionView();


    /**
     *
     * @return 广告的标题
     */
    @Nullable
    View getHeadlineView();

    /**
     *
     * @return 品牌logo
     */
    @Nullable
    View getIconView();

    /**
     *
     * @return 媒体视图，可能为空
     */
    @Nullable
    View getMediaView();
    
    /**
     * 价格形式商品
     *
     * @return 价格
     */
    @Nullable
    View getPriceView();

    /**
     * 带星级的评分栏。
     *
     * @return 评分
     */
    @Nullable
    View getStarRatingView();

    /**
     * app 应用， 店铺地址
     *
     * @return 地址
     */
    @Nullable
    View getStoreView();

}
