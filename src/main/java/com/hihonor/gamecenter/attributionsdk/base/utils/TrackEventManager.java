/*
 * Fills placeholder query values in tracking URLs for click, impression, reservation and "more"
 * click events. Each getter takes a URL from a CommonTrackUrl, a fixed event id and a scene
 * number, plus an experiment id read from the game's extra context, and passes them to
 * replaceTrackParam. replaceTrackParam rebuilds the query and swaps each recognized placeholder
 * value. processCommentTrackUrl works earlier on a raw template URL: it substitutes request-level
 * values by plain text replacement and writes the results into the click and impression URL fields
 * of the same CommonTrackUrl, the fields the getters read from.
 */
package com.hihonor.gamecenter.attributionsdk.base.utils;

import android.net.Uri;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.CommonTrackUrl;
import com.hihonor.gamecenter.attributionsdk.base.bean.TrackUrlPlaceholder;
import com.hihonor.gamecenter.attributionsdk.base.net.request.RiskControlDeviceInfo;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.Map;
import java.util.Set;

import unnamed.AppLog;
import unnamed.CommonHelper;
import unnamed.DeviceStatus;
import unnamed.IdUtil;
import unnamed.AppInfoUtils;

/**
 * 监测点替换工具类
 */
@Keep
public class TrackEventManager {
    private static final String TAG = "TrackEventManager";

    /**
     * The manager keeps no state of its own, so this single shared instance serves every caller.
     */
    private static TrackEventManager INSTANCE;

    /**
     * @return instance
     */
    public static TrackEventManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TrackEventManager.class) {
                INSTANCE = new TrackEventManager();
            }
        }
        return INSTANCE;
    }

    /**
     * 获取点击监测链接
     *
     * @param hnInfo       hnInfo
     * @param sceneType    sceneType
     * @param cInfo        cInfo
     * @param extendedInfo extJson
     * @return 点击监测链接
     */
    public String getClickTrackUrl(BaseHnInfo hnInfo, String sceneType, String cInfo, String extendedInfo) {
        // If any link is missing, the method returns "" rather than a partial URL.
        if (hnInfo == null || hnInfo.getCommonTrackUrl() == null || hnInfo.getCommonTrackUrl().getClickTrackUrl() == null) {
            return "";
        }
        String url = hnInfo.getCommonTrackUrl().getClickTrackUrl();
        String eventId = "";
        // sceneType selects the event id: "101" gives 40002, "01" gives 40001 and "102" gives
        // 40005. Any other value leaves it "", so an __EVENT_ID__ value becomes empty.
        if ("101".equals(sceneType)) {
            eventId = "40002";
        } else if ("01".equals(sceneType)) {
            eventId = "40001";
        } else if ("102".equals(sceneType)) {
            eventId = "40005";
        }
        String sid = getExperimentSID(hnInfo);
        // Scene "1" is passed on. Only scene "3" changes replaceTrackParam's behaviour, by letting
        // it fill __RISK_DEVICE__.
        return replaceTrackParam("1", url, eventId, cInfo, extendedInfo, sid);
    }

    /**
     * 获取监测点
     *
     * @param hnInfo       hnInfo
     * @param cInfo        cInfo
     * @param extendedInfo extendedInfo
     * @return url
     */
    public String getImpTrackUrl(
            BaseHnInfo hnInfo, String cInfo, String extendedInfo) {
        if (hnInfo == null || hnInfo.getCommonTrackUrl() == null
                || hnInfo.getCommonTrackUrl().getImpTrackUrl() == null) {
            return "";
        }
        String url = hnInfo.getCommonTrackUrl().getImpTrackUrl();
        // Impressions always use this one event id and scene "2", whatever the caller's context.
        String eventId = "30001";
        String sid = getExperimentSID(hnInfo);
        return replaceTrackParam("2", url, eventId, cInfo, extendedInfo, sid);
    }

    /**
     * 获取预约点击上报监测链接
     *
     * @param hnInfo       hnInfo
     * @param cInfo        cInfo
     * @param extendedInfo extendedInfo
     * @return url
     */
    public String getReserveTrackUrl(BaseHnInfo hnInfo, String cInfo, String extendedInfo) {
        if (hnInfo == null || hnInfo.getCommonTrackUrl() == null
                || hnInfo.getCommonTrackUrl().getClickTrackUrl() == null) {
            return "";
        }
        // Reservation reuses the click URL but has its own event id. Its scene "3" is the only one
        // that fills __RISK_DEVICE__ with device data.
        String url = hnInfo.getCommonTrackUrl().getClickTrackUrl();
        String eventId = "40004";
        String sid = getExperimentSID(hnInfo);
        return replaceTrackParam("3", url, eventId, cInfo, extendedInfo, sid);
    }

    /**
     * getMoreClickTrackUrl
     *
     * @param commonTrackUrl commonTrackUrl
     * @param cInfo          cInfo
     * @param extendedInfo   extendedInfo
     * @return url
     */
    public String getMoreClickTrackUrl(CommonTrackUrl commonTrackUrl, String cInfo, String extendedInfo) {
        if (commonTrackUrl == null || commonTrackUrl.getClickTrackUrl() == null) {
            return "";
        }
        String url = commonTrackUrl.getClickTrackUrl();
        String eventId = "40003";
        // There is no game object here, so the experiment placeholder is replaced with its own
        // literal text, which leaves that query value unchanged.
        String sid = "__EXPERIMENT_SID__";
        return replaceTrackParam("11", url, eventId, cInfo, extendedInfo, sid);
    }

    public String getExperimentSID(BaseHnInfo hnInfo) {
        // The placeholder text itself is the default. Without an "experimentSId" entry, the URL
        // keeps the placeholder as it is.
        String experimentSId = "__EXPERIMENT_SID__";
        if (hnInfo != null) {
            Map<String, Object> extraContextMap = hnInfo.getExtraContextMap();
            if (null != extraContextMap && extraContextMap.containsKey("experimentSId")) {
                Object experimentSIdObj = extraContextMap.get("experimentSId");
                // The raw map value is passed as-is to IdUtil.joinIds, which produces the string
                // that goes into the URL.
                experimentSId = IdUtil.joinIds(experimentSIdObj);
            }
        }
        return experimentSId;
    }

    /**
     * 替换监测链接中的可替换字段。
     *
     * @param sceneType        场景类型
     * @param url              原始带占位符的 URL
     * @param eventId          事件Id
     * @param channelInfo      渠道信息
     * @param extJson          扩展字段
     * @param experimentInfoId 实验信息
     * @return 替换完成后的完整上报链接
     */
    private String replaceTrackParam(
            String sceneType,
            String url,
            String eventId,
            String channelInfo,
            String extJson,
            String experimentInfoId) {

        // A null or empty URL gives "", whereas the failures below return the original URL
        // unchanged.
        if (url == null || url.isEmpty()) {
            AppLog.e(TAG, "url is null or empty");
            return "";
        }

        Uri uri = Uri.parse(url);
        Set<String> parameterNames = null;

        try {
            // Opaque URIs, such as mailto: links, throw here on Android. The URL is then returned
            // untouched.
            parameterNames = uri.getQueryParameterNames();
        } catch (Exception e) {
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("processUri error: ")));
            return url;
        }

        // With no query there is nothing to replace, so the original string is returned exactly as
        // given.
        if (parameterNames == null || parameterNames.isEmpty()) {
            AppLog.e(TAG, "parameterNames is null or empty");
            return url;
        }

        // 创建新的URI构建器
        Uri.Builder builder = uri.buildUpon().clearQuery();

        for (String paramName : parameterNames) {
            String paramValue = null;
            try {
                // Values come back decoded, and appendQueryParameter encodes them again when the
                // query is rebuilt.
                paramValue = uri.getQueryParameter(paramName);
            } catch (Exception e) {
                AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, CommonHelper.concatThree("getQueryParameter failed for: ", paramName, ", error: ")));
                continue;
            }

            // A parameter whose value is null is left out of the rebuilt URL.
            if (paramValue == null) {
                AppLog.w(TAG, "Value is null for parameter: " + paramName);
                continue;
            }

            // 根据参数值处理替换
            if ("__EVENT_TIME__".equals(paramValue)) {
                // Epoch milliseconds at the moment the URL is built, so each call gets a fresh
                // time.
                paramValue = Long.toString(System.currentTimeMillis());
            } else if ("__EVENT_ID__".equals(paramValue)) {
                paramValue = eventId;
            } else if ("__CHANNEL_INFO__".equals(paramValue)) {
                paramValue = channelInfo == null ? "" : channelInfo;
            } else if ("__EXTRA_JSON__".equals(paramValue)) {
                paramValue = extJson == null ? "" : extJson;
            } else if ("__RESULT_CODE__".equals(paramValue)) {
                paramValue = "0";
            } else if ("__RESULT_REASON__".equals(paramValue)) {
                paramValue = "SUCCESS";
            } else if ("__EXPERIMENT_SID__".equals(paramValue)) {
                paramValue = experimentInfoId;
            } else if ("__RISK_DEVICE__".equals(paramValue) && "3".equals(sceneType)) {
                paramValue = getRiskDevice();
            }

            builder.appendQueryParameter(paramName, paramValue);
        }

        return builder.toString();
    }

    private String getRiskDevice() {
        // Serializes a JSON snapshot of device risk flags ("1" or "0") and app identity taken from
        // the SDK config. The proxy and root checks are run again each time a scene-3 URL contains
        // this placeholder.
        HnGWConfig cfg = HnGW.get().getCfg();
        RiskControlDeviceInfo riskControlDeviceInfo = new RiskControlDeviceInfo();
        riskControlDeviceInfo.setProxyStatus(DeviceStatus.isProxyEnabled(HnGW.get().getContext()) ? "1" : "0");
        riskControlDeviceInfo.setRootStatus(DeviceStatus.isRooted() ? "1" : "0");
        riskControlDeviceInfo.setUdid(cfg.getUdid());
        riskControlDeviceInfo.setDtype("1");
        riskControlDeviceInfo.setDeviceCategory(cfg.gethType());
        riskControlDeviceInfo.setAppVersion(AppInfoUtils.getVersionCode(HnGW.get().getContext()) + "");
        riskControlDeviceInfo.setPkgName(cfg.getpName());
        return GsonUtil.toJson(riskControlDeviceInfo);
    }

    public void processCommentTrackUrl(CommonTrackUrl commonTrackUrl, TrackUrlPlaceholder trackUrlPlaceholder) {
        if (commonTrackUrl == null || trackUrlPlaceholder == null) {
            AppLog.e(TAG, "processCommentTrackUrl failed!");
            return;
        }
        // With no template URL, nothing is written back, so any click and impression URLs already
        // set are kept.
        String trackUrl = commonTrackUrl.getTrackUrl();
        if (trackUrl == null || trackUrl.isEmpty()) {
            return;
        }
        // Plain text replace swaps placeholders anywhere in the string, not just as whole query
        // values, and null sources become "". Order matters: text inserted by an earlier step,
        // such as the __URL__ value, is also scanned by the later replacements.
        trackUrl = trackUrl.replace("__URL__",
                trackUrlPlaceholder.getUrl() == null ? "" : trackUrlPlaceholder.getUrl());
        trackUrl = trackUrl.replace("__REQ_ID__",
                trackUrlPlaceholder.getReqId() == null ? "" : trackUrlPlaceholder.getReqId());
        trackUrl = trackUrl.replace("__MEDIA__",
                trackUrlPlaceholder.getMedia() == null ? "" : trackUrlPlaceholder.getMedia());
        trackUrl = trackUrl.replace("__UDID__",
                trackUrlPlaceholder.getUdid() == null ? "" : trackUrlPlaceholder.getUdid());
        trackUrl = trackUrl.replace("__OAID__",
                trackUrlPlaceholder.getOaid() == null ? "" : trackUrlPlaceholder.getOaid());
        trackUrl = trackUrl.replace("__SIGNATURE__",
                trackUrlPlaceholder.getSignature() == null ? "" : trackUrlPlaceholder.getSignature());

        // Both derived URLs share every substitution above and differ only in __EVENT_TYPE__: "4"
        // for click and "3" for impression.
        String clickUrl = trackUrl.replace("__EVENT_TYPE__", "4");
        commonTrackUrl.setClickTrackUrl(clickUrl);
        String impUrl = trackUrl.replace("__EVENT_TYPE__", "3");
        commonTrackUrl.setImpTrackUrl(impUrl);
    }
}
