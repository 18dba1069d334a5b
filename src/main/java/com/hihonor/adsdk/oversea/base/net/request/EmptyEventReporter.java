/*
 * Builds one flat parameter map for an ad empty event and reports it twice: once as a cloud track
 * task and once as an analytics error event. buildCommonParams supplies media, OAID, time and
 * device fields; reportEmptyEvent adds error, request and ad-unit fields plus caller extras, then
 * submits the map to EmptyEventsTrack and a string-only copy to ErrorMessageEvent.
 */
package com.hihonor.adsdk.oversea.base.net.request;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.init.InitManager;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ErrorMessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.report.track.bean.EmptyEventsTrack;
import com.hihonor.adsdk.oversea.base.utils.DeviceInfo2;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上报广告空事件.
 */
public class EmptyEventReporter {

    private static final String TAG = "EImpHelper";

    // 媒体信息
    private static final String MEDIA_ID_KEY = "mediaId"; // 媒体id
    private static final String MEDIA_PKG_KEY = "mediaPkg"; // 媒体包名
    private static final String MEDIA_VERSION_KEY = "mediaVersion"; // 媒体版本号
    private static final String OAID_KEY = "oaid";
    private static final String TIME_KEY = "time"; // 本地时间戳,单位毫秒
    // 设备信息
    private static final String DEVICE_TYPE_KEY = "deviceType";// 设备类型
    // 广告位信息
    private static final String AD_UNIT_ID_KEY = "adUnitId"; // 广告位id
    private static final String REQUEST_ID_KEY = "requestId"; // 广告请求id
    // 上报的数据：
    private static final String ERROR_CODE_KEY = "errorCode"; // 错误码
    private static final String ERROR_MSG_KEY = "errorMsg"; // 错误详情
    private static final String EXT_JSON_KEY = "extJson";
    private static final String EMPTY_SCENE_KEY = "emptySence";

    private static Map<String, Object> buildCommonParams() {
        // Insertion order is kept, so common fields come first, then error fields, then extras in
        // the caller's order.
        Map<String, Object> builder = new LinkedHashMap<>();
        // If any getter throws, the fields already put stay in the map and the rest are skipped; a
        // non-null map is still returned.
        try {
            builder.put(MEDIA_ID_KEY, HnAds.get().getCfg().getAppId());
            builder.put(MEDIA_PKG_KEY, HnAds.get().getContext().getPackageName());
            builder.put(MEDIA_VERSION_KEY, DeviceInfo2.getInstance().getMediaVersion());

            InitManager.OaidInfo oaidInfo = InitManager.getInstance().getOaidInfo();
            // Without OAID info the key is left out entirely rather than stored as null.
            if (oaidInfo != null) {
                builder.put(OAID_KEY, oaidInfo.getOaid());
            }
            builder.put(TIME_KEY, System.currentTimeMillis());
            builder.put(DEVICE_TYPE_KEY, DeviceInfo2.getInstance().getDeviceType());
        } catch (Exception exception) {
            Logger2.error(TAG, "buildCommonParams error:", exception);
        }

        return builder;
    }

    public static void reportEmptyEvent(String errorCode, String errorMsg, String requestId,
        String adUnitId, Map<String, Object> extMap) {
        Map<String, Object> builder = buildCommonParams();
        builder.put(ERROR_CODE_KEY, errorCode);
        builder.put(ERROR_MSG_KEY, errorMsg);
        builder.put(REQUEST_ID_KEY, requestId);
        builder.put(AD_UNIT_ID_KEY, adUnitId);
        // Extras go in last, so an extra key such as "errorCode" overwrites the value put above.
        if (extMap != null) {
            builder.putAll(extMap);
        }

        // reportToCloudTrack
        new EmptyEventsTrack(builder).submitReportTask();

        ReportEvent reportEvent = MainEventFactory.createDefaultBuilder().build();

        LinkedHashMap<String, String> reportParams = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : builder.entrySet()) {
            // isEmpty also covers a null key, which a LinkedHashMap can hold if extMap supplied
            // one.
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            // The analytics event takes only strings, so a null becomes "" and any other value its
            // toString, e.g. a Long 42 becomes "42".
            String value = (entry.getValue() == null ? "" : entry.getValue().toString());
            reportParams.put(entry.getKey(), value);
        }
        // reportToHA
        new ErrorMessageEvent(reportParams, 30168,
            "ad empty event.", adUnitId, reportEvent)
            .sendEventWithChannel();
    }
}
