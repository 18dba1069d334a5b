package com.hihonor.android.support;

import android.content.Context;
import android.content.Intent;

import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.UserInfo;
import com.hihonor.android.support.ui.SupportStartActivity;

/**
 * Entry of the help and feedback (support) module: the app initializes it with its SupportReq and
 * its user, then launches the support pages, which read the request and the user from here.
 */
public final class SupportSDK {
    /** Asks the app for a fresh access token. */
    public interface NotifyRefreshToken {
        void refreshToken();
    }

    /** Hears the device picked for a log upload and its unique relation id. */
    public interface NotifyUploadDeviceLog {
        void result(Object device, String uniqueRelationId);
    }

    /** Opens the app's own feedback page. */
    public interface UiJumpInterface {
        void jumpFeedbackPage(Context context);
    }

    private static volatile SupportReq sReq;
    private static volatile UserCallback sUserInfo;
    private static volatile NotifyRefreshToken sNotifyRefreshToken;
    private static volatile UiJumpInterface sUiJumpInterface;
    private static volatile NotifyUploadDeviceLog sNotifyUploadDeviceLog;

    private SupportSDK() {
    }

    public static void init(Context context, SupportReq req) {
        sReq = req;
        CoreManager.mContext = context.getApplicationContext();
        CoreManager.configFileName = req.getConfigFileName();
        CoreManager.betaTag = req.getBetaTag();
        CoreManager.yoBotCode = req.getYoBotCode();
        CoreManager.defaultLanguageCode = req.getDefaultLanguageCode();
    }

    /** The request given at init; an empty one before that. */
    public static SupportReq config() {
        SupportReq req = sReq;
        return req != null ? req : new SupportReq.Builder().build();
    }

    public static void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public static UserCallback getUserInfo() {
        return sUserInfo;
    }

    public static String getLogPath() {
        SupportReq req = sReq;
        return req == null ? null : req.getLogPath();
    }

    public static void setNotifyRefreshToken(NotifyRefreshToken notifyRefreshToken) {
        sNotifyRefreshToken = notifyRefreshToken;
    }

    public static NotifyRefreshToken getNotifyRefreshToken() {
        return sNotifyRefreshToken;
    }

    public static void setNotifyUploadDeviceLog(NotifyUploadDeviceLog notifyUploadDeviceLog) {
        sNotifyUploadDeviceLog = notifyUploadDeviceLog;
    }

    public static NotifyUploadDeviceLog getNotifyUploadDeviceLog() {
        return sNotifyUploadDeviceLog;
    }

    public static void setUiJumpInterface(UiJumpInterface uiJumpInterface) {
        sUiJumpInterface = uiJumpInterface;
    }

    public static UiJumpInterface getUiJumpInterface() {
        return sUiJumpInterface;
    }

    /**
     * Opens the support start page with the request's parameters; jumpDirectly goes straight to
     * the feedback page.
     */
    public static void launchSdk(Context context, boolean jumpDirectly) {
        SupportReq req = config();
        Intent intent = new Intent(context, SupportStartActivity.class);
        intent.putExtra("countriesCode", req.getCountryCode());
        intent.putExtra("languageCode", req.getLanguageCode());
        intent.putExtra("defaultLanguageCode", req.getDefaultLanguageCode());
        intent.putExtra("appCode", req.getAppCode());
        intent.putExtra("appKey", req.getAppKey());
        intent.putExtra("supportServerUrl", req.getSupportServerUrl());
        intent.putExtra("offeringCode", req.getOfferingCode());
        intent.putExtra("osCondition", req.getOsCondition());
        intent.putExtra("appVersionNo", req.getAppVersionNo());
        intent.putExtra("extenalModel", req.getExtenalModel());
        intent.putExtra("useScene", req.getUseScene());
        intent.putExtra("isJumpDirectly", jumpDirectly);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Ends the module's work: the loaded config is dropped so the next launch loads it again. */
    public static void stopService(Context context) {
        SupportStartActivity.clearThreadCache();
    }
}
