package com.hihonor.adsdk.oversea.base.api.feed;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Yandex接入广告
 */
@Keep
public interface IYandexAdMediation extends IAdMediation{

    /**
     * Ad badge
     * TextView 广告角标。
     *
     * @return 广告角标
     */
    @Nullable
    View getAdFlagView();


    /**
     * 可选对象。TextView 域名。
     *
     * @return 域名
     */
    @Nullable
    View getDomainView();


    /**
     * 可选对象。该网站图标
     * ImageView
     *
     * @return 图标
     */
    @Nullable
    View getFavIconView();

    /**
     * 反馈按钮
     *
     * @return 反馈按钮
     */
    @Nullable
    View getFeedBackView();


    /**
     * app 应用评论数
     *
     * @return 评论数
     */
    @Nullable
    View getReviewCountView();


    /**
     * 可选对象。警告对象
     *
     * @return 警告
     */
    @Nullable
    View getWarningView();
}
