package com.dorbebex.updater.upsdk.api;

import androidx.annotation.Keep;

/**
 * 交互结果值回调
 *
 */
@Keep
public interface InteractionResult {
    /**
     * 入参中的 activity 不存活
     **/
    int ACTIVITY_IS_INVALID = 3001;
    /**
     * 升级请求结果为空忽略
     */
    int RESPONSE_INFO_IS_INVALID = 3002;
    /**
     * 升级请求无网络忽略
     */
    int NO_NETWORK = 3003;
    /**
     * 没有更新
     */
    int NO_UPDATE = 3004;
    /**
     * 无版本信息，忽略
     */
    int APP_INFO_IS_INVALID = 3005;
    /**
     * 无新版本，忽略
     */
    int CURRENT_IS_NEW_VERSION = 3006;
    /**
     * 跳转应用市场成功
     */
    int SUCCESSFULLY_SKIP_APP_MARKET = 3007;
    /**
     * 跳转应用市场失败
     */
    int FAILED_TO_SKIP_APP_MARKET = 3008;
    /**
     * 点击暂不更新
     */
    int CLICK_CANCEL_UPDATE_REMIND = 3009;
    /**
     * 更新窗口关闭
     */
    int UPDATE_REMIND_ON_DISMISS = 3011;
    /**
     * 点击取消流量弹窗
     */
    int CLICK_CANCEL_NET_TIP = 3010;
    /**
     * 流量弹窗关闭
     */
    int NET_TIP_ON_DISMISS = 3012;
    /**
     * 触发包更新
     */
    int TRIGGER_UPDATER_DOWNLOAD = 3013;
    /**
     * 正在更新中
     */
    int IS_UPDATING = 3014;
}
