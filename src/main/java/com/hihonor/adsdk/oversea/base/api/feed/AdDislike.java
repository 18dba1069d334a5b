package com.hihonor.adsdk.oversea.base.api.feed;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.NegativeFeedback;

/**
 * 为已经注册的广告对象提供 dislike 相关的回调。
 */
@Keep
public interface AdDislike {
    /**
     * 用户选择广告原因后触发的回调。
     *
     * @param position 用户选中的dislike标签的位置
     * @param feedback 选择结果对应的负反馈
     * @param enforce  是否需要将广告从UI中移除
     */
    @Deprecated(since = "1.0.32.300")
    void onSelected(int position, NegativeFeedback feedback, boolean enforce);

    /**
     * 用户选择广告原因后触发的回调。
     *
     * @param position 用户选中的dislike标签的位置
     * @param value    选择结果对应的文本串。
     * @param enforce  是否需要将广告从UI中移除
     */
    void onSelected(int position, String value, boolean enforce);

    /**
     * 取消 dislike 弹窗选择
     */
    void onCancel();

    /**
     * dislike 弹窗展示
     */
    void onShow();

    /**
     * 提供反馈拉起投诉窗口
     *
     * @param callback 投诉回调
     */
    void navigateToComplaint(ComplaintCallback callback);

    /**
     * 投诉结果回调
     */
    @Keep
    interface ComplaintCallback {
        /**
         * 投诉回调
         *
         * @param reasonId 投诉原因id
         * @param desc     用户输入
         */
        void onComplaint(int reasonId, String desc);

        /**
         * 投诉取消回调
         */
        void onComplainCancel();
    }
}
