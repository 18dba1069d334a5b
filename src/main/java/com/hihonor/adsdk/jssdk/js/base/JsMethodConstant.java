package com.hihonor.adsdk.jssdk.js.base;

/**
 * Constant class
 */
public interface JsMethodConstant {

    /**
     * Call types from native to JS
     */
    interface CallType {

        // Sensor
        String JS_CALL_SENSOR = "receiveSensor";
        // Download status callback interface
        String JS_CALL_DOWN_STATUS = "receiveDownloadStatus";
        // Reservation status
        String JS_CALL_RESERVE_STATUS = "receiveReserveStatus";
    }

    /**
     * Sensor code definition
     */
    interface SensorCode {

        // Init sensor
        int INIT = 1;

        // Start sensor
        int START = 2;

        // Pause sensor
        int PAUSE = 3;

        // Release sensor
        int RELEASE = 4;
    }

    /**
     * Render status
     */
    interface RenderCode {

        // report the start of rendering
        int REPORT_BEGIN_RENDER = 1;

        // Rendering is successful.
        int REPORT_RENDER_SUCCESS = 2;

        // Show Finish
        int REPORT_SHOW_EFFECT = 3;
    }

    /**
     * Response type constants
     */
    interface ResType {

        // Loaded successfully
        String JS_RES_AD_LOAD = "onAdLoaded";

        /**
         * The ResType values are placed in ResponseCommon's respType, and the CallType values are
         * placed in its callType. For native-pushed events, JsEventDisPatcherApi uses callType as
         * the name of the JS function to call, so changing any of these strings changes what the
         * page receives or which function is called. onLoadSuccess and onAdLoaded are separate
         * values and are not interchangeable.
         */
        String JS_RES_LOAD_SUCCESS = "onLoadSuccess";

        // Load failed
        String JS_RES_FAILED = "onFailed";

        // onEmpty fill
        String JS_RES_EMPTY = "onEmptyAds";

        // Ad reward
        String JS_RES_REWARD = "onRewarded";

        // Ad reward display failed
        String JS_RES_REWARD_FAILED_SHOW = "onRewardAdFailedToShow";

        // Ad click
        String JS_RES_AD_CLICK = "onAdClicked";

        // Ad close
        String JS_RES_AD_CLOSE = "onAdClosed";

        // Ad exposure
        String JS_RES_AD_IMPRESSION = "onAdImpression";

        // Ad impressions failed
        String JS_RES_IMPRESSION_FAILED = "onAdImpressionFailed";

        // Ad complaint
        String JS_RES_COMPLAINT = "onComplaint";

        /**
         * Sensor callback
         */
        String JS_RES_SENSOR = "onSensorChange";

        // Reservation
        String JS_RES_STATUS_RESERVE = "onReserveStatus";

        // Download state interface
        String JS_RES_STATUS_CHANGE = "onStatusChange";
    }

    // Advertising native method names
    /* Ad complaint report */
    String JS_METHOD_AD_COMPLAINT = "onAdComplaint";
    /* log */
    String JS_METHOD_LOG = "JsLog";
    /* Deep link */
    String JS_METHOD_DEPP_LINK = "deeplink";
    /* File download */
    String JS_METHOD_DOWNLOAD = "download";
    // Sensor
    String JS_METHOD_AD_ACTION = "onAdSensorAction";
    /* Feedback popup display */
    String JS_METHOD_FEED_BACK_POP_SHOW = "FeedBackPopShow";
    /* Web permissions page */
    String JS_METHOD_WEB_PERMISSION = "WebPermissionsActivity";
    /* H5 error report */
    String JS_METHOD_H5_ERROR = "H5Error";
    /* App status query */
    String JS_METHOD_GET_APP_STATUS = "getAppStatus";
    /* Ad rendering */
    String JS_METHOD_REPORT_RENDER = "reportRender";
    /* Video playback data */
    String JS_METHOD_REPORT_VIDEO = "videoReport";
    /* Click-through data */
    String JS_METHOD_REPORT_CLICK = "onAdReportClicked";
    /* Closure data */
    String JS_METHOD_REPORT_CLOSE = "onAdReportClosed";
    /* Effective display data */
    String JS_METHOD_REPORT_SHOW = "onAdReportImpression";
    /* Effective display failure */
    String JS_METHOD_REPORT_SHOW_FAIL = "onAdReportImpressionFailed";
    /* Click the close button data */
    String JS_METHOD_REPORT_CLICK_CLOSE = "onAdReportClickClosed";
    /* Report to H5 Ad binding */
    String JS_METHOD_BIND_VIEW = "bindView";
    /* Picture-text Ad loading */
    String JS_METHOD_LOAD_PICTURE_TEXT = "loadPictureTextAd";
    /* Reward Ad loading */
    String JS_METHOD_LOAD_REWARD = "loadRewardAd";
    /* Interstitial Ad loading */
    String JS_METHOD_LOAD_INTERSTITIAL = "loadInterstitialAd";
    /* Banner Ad loading */
    String JS_METHOD_LOAD_BANNER = "loadBannerAd";
    /* Empty Ad reporting */
    String JS_METHOD_EMPTY_ADS = "emptyAdsReport";
}
