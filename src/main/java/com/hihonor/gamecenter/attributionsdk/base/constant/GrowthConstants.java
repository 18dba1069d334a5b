/*
 * Holds the shared keys and codes for the attribution SDK, grouped into nested interfaces: device
 * terminal types, parameter names for HA reports and ad-monitoring reports, HTTP header names,
 * game and material types, reservation result codes and statuses, and tracked event types.
 * Interface fields are implicitly public static final, so every value here is a compile-time
 * constant. Some groups use strings and others use ints, so the type must match where a value is
 * compared. For example, ReserveStatus uses "0" and "1", while ReserveCode uses the ints 0 and -1.
 */
package com.hihonor.gamecenter.attributionsdk.base.constant;

import androidx.annotation.Keep;

@Keep
public interface GrowthConstants {

    /**
     * Terminal types are string codes from "0" to "3", not ints, so compare them with equals
     * rather than ==.
     */
    @Keep
    interface TerminalType {
        /**
         * 未知
         */
        String UNKNOWN = "0";

        /**
         * 手机
         */
        String PHONE = "1";

        /**
         * 平板
         */
        String TABLET = "2";

        /**
         * 折叠屏
         */
        String FOLDABLE = "3";
    }

    /**
     * These are key names used in report payloads, so a value must match what the receiving side
     * expects exactly, including its case.
     */
    @Keep
    interface HAParams {
        String MESSAGE = "message";
        String DATA = "data";
        String EVENT_TIMESTAMP = "eventTimeStamp";
        String ERROR_CODE = "errorCode";
        String ERROR_MSG = "errorMsg";

        String CODE = "code";
        String BODY = "body";
        String URL = "url";

        String MEDIA_VERSION = "mediaVersion";
        /**
         * This has the same value, "sdkVersion", as Header.SDK_VERSION, but the two constants
         * belong to different channels: report parameters here and request headers there.
         */
        String SDK_VERSION = "sdkVersion";
        String REPORT_SDK_VERSION = "reportSdkVersion";
        /**
         * The constant names end in _NAME, but the keys sent are "engineVersion" and
         * "enginePlatformVersion", without that suffix.
         */
        String ENGINE_VERSION_NAME = "engineVersion";
        String ENGINE_PLATFORM_VERSION_NAME = "enginePlatformVersion";

        /**
         * This key is snake_case, unlike the camelCase keys around it, so it must be spelled
         * exactly as written.
         */
        String BTN_CLICK_TYPE = "btn_click_type";

        //广告监测相关
        String REPORT_TIMESTAMP = "reportTimeStamp";
        String SOURCE_MEDIA_PKG = "sourceMediaPkg";
        String UDID = "udid";
        String TEMPLATE_TYPE = "templateType";
        String RESERVE_STATUS = "reserveStatus";
        String MEDIA_TYPE = "mediaType";
        String P_NAME = "pName";
        String GAME_TYPE = "gameType";
        String REQ_ID = "reqId";
        String OPEN_ID = "openId";
        String UID = "uid";
        String OAID_RY = "oaidRy";
        String IS_PERSONAL_RECOMMEND = "isPersonalRecommend";
        String IS_AD_RECOMMEND = "isAdRecommend";
        String TERMINAL_TYPE = "terminalType";
        String TRACE_ID = "traceId";
        String TRACKING_PARAMETER = "trackingParameter";
        String NONCE = "nonce";
        String TRACKING_PACKAGE_NAME = "trackingPackageName";
        String EVENT_ID = "eventId";
        String EVENT_TYPE = "eventType";
        String TYPE = "type";
        String EXTERNAL_JSON = "externalJson";
        String H_TYPE = "hType";
    }

    /**
     * These are request header names; note the hyphen in "Area-Id".
     */
    @Keep
    interface Header {
        String AUTH = "auth";
        String APP_VERSION = "appVersion";
        String SDK_VERSION = "sdkVersion";
        String APK_VER = "apkVer";

        /**
         * 区域
         */
        String AREA_ID = "Area-Id";

        /**
         * This is all lower case ("traceid"), while HAParams.TRACE_ID is "traceId", so the two
         * constants are not interchangeable.
         */
        String TRACE_ID = "traceid";
    }

    /**
     * 游戏类型
     */
    @Keep
    interface GameType {
        /**
         * 普通游戏
         */
        int APK_GAME = 0;

        /**
         * 快应用游戏
         */
        int QUICK_GAME = 1;
    }

    /**
     * 素材类型
     */
    @Keep
    interface MaterialType {
        /**
         * 图片
         */
        int PIC_TYPE = 0;

        /**
         * 视频
         */
        int VIDEO_TYPE = 1;
    }

    /**
     * 预约状态码
     */
    @Keep
    interface ReserveCode {
        /**
         * 预约成功
         */
        int SUCCESS = 0;
        /**
         * 预约失败
         */
        int FAILED = -1;

    }

    /**
     * 预约状态
     */
    @Keep
    interface ReserveStatus {
        /**
         * 未预约
         */
        String NOT_RESERVED = "0";

        /**
         * 已预约
         */
        String RESERVED = "1";
    }

    /**
     * 事件类型
     */
    @Keep
    interface TrackEventType {

        /**
         * 点击
         */
        String CLACK = "1";

        /**
         * 点击更多
         */
        String CLACK_MORE = "11";

        /**
         * 曝光
         */
        String IMPRESSION = "2";

        /**
         * 预约
         */
        String RESERVE = "3";
    }
}
