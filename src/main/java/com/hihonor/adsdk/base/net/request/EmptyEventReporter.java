/*
 * Reports an empty-fill event by building an ordered map of common fields (app id, package name,
 * SDK version, OAID, timestamp, device type), then adding error code, message, request id, ad unit
 * id and any caller extras. The same map is sent twice: as raw objects through EventReport, then
 * converted to string values and sent through ErrorReport with code 30168. No setup call is
 * needed, but the common fields come from HnAds, OaidProvider and SdkEnvironment at call time.
 */
package com.hihonor.adsdk.base.net.request;

import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.exposure.report.event.EventReport;
import com.hihonor.adsdk.base.init.OaidProvider;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.util.SdkEnvironment;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 空填充上报
 */
public class EmptyEventReporter {
    private static final String TAG = "EImpHelper";

    private static final String KEY_MEDIA_ID = "mediaId";

    private static final String KEY_MEDIA_PKG = "mediaPkg";

    private static final String KEY_MEDIA_VERSION = "mediaVersion";

    private static final String KEY_OAID = "oaid";

    private static final String KEY_TIME = "time";

    private static final String KEY_DEVICE_TYPE = "deviceType";

    private static final String KEY_AD_UNIT_ID = "adUnitId";

    private static final String KEY_REQUEST_ID = "requestId";

    private static final String KEY_ERROR_CODE = "errorCode";

    private static final String KEY_ERROR_MSG = "errorMsg";

    private static final String KEY_EXT_JSON = "extJson";
    private static final String KEY_EMPTY_SCENE = "emptySence";

    /**
     * 构建通用参数
     */
    private static Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Any exception is logged and swallowed; fields added before the failure stay in the map,
        // later ones are missing, and the map is still returned so the report goes out.
        try {
            // 媒体ID
            params.put(KEY_MEDIA_ID, HnAds.get().getCfg().getAppId());
            // 媒体包名
            params.put(KEY_MEDIA_PKG, HnAds.get().getContext().getPackageName());
            params.put(KEY_MEDIA_VERSION, SdkEnvironment.getInstance().getSdkVersion());
            // OAID（广告标识符）
            OaidProvider.OaidInfo oaidInfo = OaidProvider.getInstance().getOaidInfo();
            // With no OAID info the oaid key is simply absent rather than present with a null
            // value.
            if (oaidInfo != null) {
                params.put(KEY_OAID, oaidInfo.getOaid());
            }
            // 时间戳
            params.put(KEY_TIME, System.currentTimeMillis());
            // 设备类型
            params.put(KEY_DEVICE_TYPE, SdkEnvironment.getInstance().getDeviceType());
        } catch (Exception e) {
            AdLogger.error(TAG, "buildCommonParams error:", e);
        }

        return params;
    }

    /**
     * 上报空填充
     *
     * @param errorCode
     * @param errorMsg
     * @param requestId
     * @param adUnitId
     * @param extParams
     */
    public static void reportEmptyEvent(String errorCode, String errorMsg, String requestId, String adUnitId, Map<String, Object> extParams) {
        // 构建通用参数
        Map<String, Object> params = buildCommonParams();
        params.put(KEY_ERROR_CODE, errorCode);
        params.put(KEY_ERROR_MSG, errorMsg);
        params.put(KEY_REQUEST_ID, requestId);
        // 广告单元ID
        params.put(KEY_AD_UNIT_ID, adUnitId);
        // 扩展参数
        if (extParams != null) {
            // Extras are added last, so an extra under an existing key such as "errorCode"
            // replaces that value; LinkedHashMap keeps the key in its original position.
            params.putAll(extParams);
        }
        // 上报新事件数据
        new EventReport(params).report();
        // Created after EventReport has run, for the ErrorReport sent at the end of this method.
        ReportParams reportParams = PrimaryEventFactory.createReportParams();
        // 转为字符串键值，跳过空键，空值记为空串
        LinkedHashMap<String, String> reportFields = new LinkedHashMap<>();
        // LinkedHashMap allows a null key from extParams, which is dropped here along with "",
        // while a null value becomes "" and any other value uses toString, e.g. Long 42 becomes
        // "42".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                reportFields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        //上报空填充事件
        new ErrorReport(reportFields, 30168, "ad empty event.", adUnitId, reportParams).report();
    }

}
