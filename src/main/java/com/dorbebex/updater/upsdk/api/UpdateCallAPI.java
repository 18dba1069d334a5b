package com.dorbebex.updater.upsdk.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import unnamed.Logger3;
import unnamed.UpdateApiImpl;
import unnamed.UpdateChecker;

/**
 * 应用升级SDK对外API
 *
 */
@Keep
public class UpdateCallAPI {
    private static final String TAG = "UpdateCallAPI";

    /**
     * volatile so a mode set on one thread is seen by isAppMarketTestMode on any other thread
     * without locking.
     */
    private static volatile boolean appMarketTestMode = false;

    /**
     * 取消更新提醒
     *
     * @param activity 上下文
     * @return true-成功, false-失败
     */
    public static boolean cancelUpdateRemind(Activity activity) {
        return UpdateApiImpl.getInstance().cancelUpdateRemind(activity);
    }

    /**
     * 检查是否有匹配版本
     *
     * @param config          Config 相关配置
     */
    public static void checkDirectedVersion(Config config) {
        // config must be non-null; its fields are read directly. directedVersion is -1 unless the
        // builder set it.
        UpdateApiImpl.getInstance().checkDirectedVersion(config.activity, config.showAgreement, config.autoCheck,
                config.showLoading, config.directedVersion, config.callback);
    }

    /**
     * 检查更新并显示提示
     *
     * @param config          Config相关配置
     */
    @Deprecated
    public static void checkUpdateAndShowRemind(Config config) {
        // Same as checkDirectedVersion, except directedVersion is not passed on at all.
        UpdateApiImpl.getInstance().checkUpdateAndShowRemind(config.activity, config.showAgreement,
                config.autoCheck, config.showLoading, config.callback);
    }

    /**
     * 检查更新并回调获取更新信息
     *
     * @param context  应用上下文
     * @param callback 回调
     */
    public static void checkUpdateFromAppMarket(Context context, Callback callback) {
        UpdateChecker.checkUpdateFromAppMarket(context, callback);
    }

    /**
     * 检查更新并回调获取更新信息
     *
     * @param context  应用上下文
     * @param callback 回调
     */
    public static void checkUpdateFromSystemUpdater(Context context, Callback callback) {
        UpdateChecker.checkUpdateFromSystemUpdater(context, callback);
    }

    /**
     * 获取是否允许自升级
     *
     * @param context 应用上下文
     * @return true - 允许自升级 false 不允许自升级
     */
    public static boolean getMarkCanUpdate(Context context) {
        return UpdateApiImpl.getInstance().checkAppCanUpdate(context, false);
    }

    /**
     * 基于应用市场处理检查更新结果
     *
     * @param activity 上下文
     * @param autoCheck 是否自动检查
     * @param response 检查结果
     * @param interactionCallback 交互回调
     */
    public static void handleUpdateWithAppMarket(
            Activity activity,
            boolean autoCheck,
            AppResponseInfo response,
            InteractionCallback interactionCallback) {
        UpdateChecker.handleUpdateWithAppMarket(activity, autoCheck, response, interactionCallback);
    }

    /**
     * 基于系统升级器处理检查更新结果
     *
     * @param activity 上下文
     * @param autoCheck 是否自动检查
     * @param response 检查结果
     * @param interactionCallback 交互回调
     */
    public static void handleUpdateWithSystemUpdater(
            Activity activity,
            boolean autoCheck,
            AppResponseInfo response,
            InteractionCallback interactionCallback,
            UpdateListener listener) {
        UpdateChecker.handleUpdateWithSystemUpdater(activity, autoCheck, response, interactionCallback, listener);
    }

    /**
     * 是否自测模式
     */
    public static boolean isAppMarketTestMode() {
        return appMarketTestMode;
    }

    /**
     * 异步检查版本信息
     *
     * @param context  上下文
     * @param callback 回调
     */
    @Deprecated
    public static void queryAppUpdateInfo(Context context, Callback callback) {
        // Uses false for canceledOnTouchOutside.
        queryAppUpdateInfo(context, false, callback);
    }

    /**
     * 异步检查版本信息
     *
     * @param context 上下文
     * @param canceledOnTouchOutside 弹窗点整区域可取消
     */
    @Deprecated
    public static void queryAppUpdateInfo(Context context,boolean canceledOnTouchOutside, Callback callback) {
        UpdateApiImpl.getInstance().startUpdate(context, canceledOnTouchOutside, callback);
    }

    /**
     * 设置应用市场测试模式
     *
     * @param appMarketTestMode 是否测试模式
     */
    public static void setAppMarketTestMode(boolean appMarketTestMode) {
        // Logs before storing, so the log records every requested change, even one that sets the
        // same value.
        Logger3.info(TAG, "setAppMarketTestMode " + appMarketTestMode);
        UpdateCallAPI.appMarketTestMode = appMarketTestMode;
    }

    /**
     * 设置是否允许自升级
     *
     * @param context            应用上下文
     * @param markCanUpdate      true -是否允许自升级 false 不允许自升级
     * @return                   true-成功, false-失败
     */
    public static boolean setMarkCanUpdate(Context context, boolean markCanUpdate) {
        return UpdateApiImpl.getInstance().checkAppCanUpdate(context, markCanUpdate);
    }

    /**
     * 启动更新流程
     *
     * @param context  上下文
     * @param callback 回调
     */
    @Deprecated
    public static void startAppUpdateAndInstall(Context context, Callback callback) {
        // Uses false for canceledOnTouchOutside.
        startAppUpdateAndInstall(context, false, callback);
    }

    /**
     * 启动更新流程
     *
     * @param context  上下文
     * @param canceledOnTouchOutside 弹窗点整区域可取消
     * @param callback 回调
     */
    @Deprecated
    public static void startAppUpdateAndInstall(Context context, boolean canceledOnTouchOutside, Callback callback) {
        UpdateApiImpl.getInstance().checkUpdate(context, canceledOnTouchOutside, callback);
    }

    /**
     * 监听调用者app更新并监听安装进度
     *
     * @param context          应用上下文
     * @param silentUpdate     静默申请更新
     * @param updaterListenser 升级状态回调
     */
    public static void updateAndMonitorProgress(Context context,
                                                boolean silentUpdate,
                                                UpdateListener updaterListenser) {
        // Uses false for canceledOnTouchOutside; only silentUpdate and the listener are passed
        // through.
        updateAndMonitorProgress(context, false, silentUpdate,updaterListenser);
    }

    /**
     * 监听调用者app更新并监听安装进度
     *
     * @param context 应用上下文
     * @param canceledOnTouchOutside 弹窗点整区域可取消
     * @param silentUpdate 静默申请更新
     * @param updaterListenser 升级状态回调
     */
    public static void updateAndMonitorProgress(Context context,
                                                boolean canceledOnTouchOutside,
                                                boolean silentUpdate,
                                                UpdateListener updaterListenser) {
        UpdateApiImpl.getInstance().checkUpdateWithListener(context, canceledOnTouchOutside, silentUpdate,updaterListenser);
    }

    /**
     * Config配置对外类
     *
     */
    public static final class Config {
        private final Activity activity;
        private final boolean showAgreement;
        private final boolean autoCheck;
        private final boolean showLoading;
        private final long directedVersion;
        private final Callback callback;

        private Config(Builder builder) {
            this.activity = builder.activity;
            this.showAgreement = builder.showAgreement;
            this.autoCheck = builder.autoCheck;
            this.showLoading = builder.showLoading;
            this.directedVersion = builder.directedVersion;
            this.callback = builder.callback;
        }
    }

    /**
     *  Builder配置类
     *
     */
    public static final class Builder {
        private Activity activity;
        private boolean showAgreement;
        private boolean autoCheck;
        private boolean showLoading;
        /**
         * -1 is the value a Config carries when no directed version was chosen.
         */
        private long directedVersion = -1;
        private Callback callback;

        /**
         * 构造方法
         */
        public Builder() {
        // 空构造
        }

        /**
         *  Config构造方法
         *
         * @return 构造实体类
         */
        public Config build() {
            return new Config(this);
        }

        /**
         * 设置Activity
         *
         * @param activity Activity
         * @return builder
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * 设置是否自动检查
         *
         * @param autoCheck true-自动检查；false-手动检查
         * @return builder
         */
        public Builder setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        /**
         * 设置更新回调，更新所需信息保存到AppResponseInfo
         *
         * @param callback 回调
         * @return builder
         */
        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置需要检查的版本，默认为-1
         *
         * @param directedVersion 检查的版本
         * @return builder
         */
        public Builder setDirectedVersion(long directedVersion) {
            this.directedVersion = directedVersion;
            return this;
        }

        /**
         * 设置是否需要显示协议弹框
         *
         * @param showAgreement 是否需要显示协议弹框
         * @return builder
         */
        public Builder setShowAgreement(boolean showAgreement) {
            this.showAgreement = showAgreement;
            return this;
        }

        /**
         * 设置是否显示 loading
         *
         * @param showLoading 是否显示 loading
         * @return builder
         */
        public Builder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }
    }
}
