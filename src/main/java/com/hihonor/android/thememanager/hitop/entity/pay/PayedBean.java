/*
 * Groups request and response shapes: two request objects (SendProductReq, PayRequest) carrying
 * user, resource and sign fields, two BaseResponse subclasses for product results, and a list
 * response (PayedIdBean) holding HitopBean records. HitopBean is the only type with behaviour
 * beyond accessors: Gson's @SerializedName maps three JSON keys onto differently named fields, and
 * its equals decides list membership by id and status. No type validates input; every object field
 * stays null and every number 0 until a setter or deserializer fills it.
 */
package com.hihonor.android.thememanager.hitop.entity.pay;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.thememanager.hitop.entity.BaseResponse;
import com.hihonor.android.thememanager.vip.data.RiskInfo;

import java.util.List;

public class PayedBean {
    public static class SendAuditProductInfo extends BaseResponse {
        /**
         * Holds another SendAuditProductInfo, so one response can wrap a nested instance of the
         * same shape; getData() returns null when none was set.
         */
        private SendAuditProductInfo data;

        private String downloadUrl;

        private String infoJson;

        private String resId;

        private int resType;

        public SendAuditProductInfo getData() {
            return data;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getInfoJson() {
            return infoJson;
        }

        public String getResId() {
            return resId;
        }

        public int getResType() {
            return resType;
        }

        public void setData(SendAuditProductInfo data) {
            this.data = data;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setInfoJson(String infoJson) {
            this.infoJson = infoJson;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }
    }

    /**
     * Unlike SendAuditProductInfo, the link field here is named downUrl rather than downloadUrl,
     * so the two responses do not map the same field names.
     */
    public static class SendProductInfo extends BaseResponse {
        private String downUrl;

        private String infoJson;

        private String subscriptionStatus;

        public String getDownUrl() {
            return downUrl;
        }

        public String getInfoJson() {
            return infoJson;
        }

        public String getSubscriptionStatus() {
            return subscriptionStatus;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public void setInfoJson(String infoJson) {
            this.infoJson = infoJson;
        }

        public void setSubscriptionStatus(String subscriptionStatus) {
            this.subscriptionStatus = subscriptionStatus;
        }
    }

    /**
     * hitopId is an int here, whereas PayRequest and HitopBean hold it as a String, so code moving
     * an id between them must parse or format it.
     */
    public static class SendProductReq {
        private String aoFeatureExtra;

        private String engineVersion;

        private int hitopId;

        private String liveWPFeatureList;

        private String resId;

        private int resType;

        /**
         * Object from the vip data package; it is null unless a caller sets it.
         */
        private RiskInfo riskInfo;

        private String sign;

        /**
         * specialFeature and trialFlag are plain ints, so an unset value cannot be told apart from
         * an explicit 0.
         */
        private int specialFeature;

        private int trialFlag;

        private String userId;

        public String getAoFeatureExtra() {
            return aoFeatureExtra;
        }

        public String getEngineVersion() {
            return engineVersion;
        }

        public int getHitopId() {
            return hitopId;
        }

        public String getLiveWPFeatureList() {
            return liveWPFeatureList;
        }

        public String getResId() {
            return resId;
        }

        public int getResType() {
            return resType;
        }

        public RiskInfo getRiskInfo() {
            return riskInfo;
        }

        public String getSign() {
            return sign;
        }

        public int getSpecialFeature() {
            return specialFeature;
        }

        public int getTrialFlag() {
            return trialFlag;
        }

        public String getUserId() {
            return userId;
        }

        public void setAoFeatureExtra(String aoFeatureExtra) {
            this.aoFeatureExtra = aoFeatureExtra;
        }

        public void setEngineVersion(String engineVersion) {
            this.engineVersion = engineVersion;
        }

        public void setHitopId(int hitopId) {
            this.hitopId = hitopId;
        }

        public void setLiveWPFeatureList(String liveWPFeatureList) {
            this.liveWPFeatureList = liveWPFeatureList;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setRiskInfo(RiskInfo riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSpecialFeature(int specialFeature) {
            this.specialFeature = specialFeature;
        }

        public void setTrialFlag(int trialFlag) {
            this.trialFlag = trialFlag;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One record of PayedIdBean's list; three fields use different names from their JSON keys.
     */
    public static class HitopBean {
        /**
         * Gson reads the JSON key activeTimestamp into activeTime; the Java field can be renamed
         * freely, but changing the annotation value breaks the mapping.
         */
        @SerializedName(value = "activeTimestamp")
        private long activeTime;

        /**
         * JSON key expireTimestamp fills expireTime; like activeTime it is a long and plays no
         * part in equals.
         */
        @SerializedName(value = "expireTimestamp")
        private long expireTime;

        private String hitopId;

        /**
         * JSON key status fills orderStatus, which is one of the two fields equals compares.
         */
        @SerializedName(value = "status")
        private int orderStatus;

        /**
         * Two beans are equal only when both hitopId and orderStatus match, so List.contains or
         * remove on PayedIdBean's list treats records that way: id "12" with status 1 equals
         * another id "12" with status 1 even if their timestamps differ, but not one with status
         * 2. A null or non-HitopBean argument gives false through the instanceof check. The
         * argument's hitopId is dereferenced and must be non-null, while a null hitopId on this
         * object just yields false.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            boolean result = false;
            if (obj instanceof HitopBean) {
                HitopBean bean = (HitopBean) obj;
                if (bean.hitopId.equals(hitopId)) {
                    if (bean.orderStatus == orderStatus) {
                        result = true;
                    }
                }
            }
            return result;
        }

        public long getActiveTime() {
            return activeTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getHitopId() {
            return hitopId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setActiveTime(long activeTime) {
            this.activeTime = activeTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }

    /**
     * Carries its own resultCode and resultInfo strings instead of extending BaseResponse; list is
     * null when the payload lacks it, so callers check before iterating.
     */
    public static class PayedIdBean {
        private List<HitopBean> list;

        private String resultCode;

        private String resultInfo;

        public List<HitopBean> getList() {
            return list;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultInfo() {
            return resultInfo;
        }

        public void setList(List<HitopBean> list) {
            this.list = list;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }
    }

    /**
     * cursor and pageSize are ints that read 0 if never set, and createTimeSortType is a free
     * string that nothing here checks.
     */
    public static class PayRequest {
        private String aoFeatureExtra;

        private String createTimeSortType;

        private int cursor;

        private String engineVersion;

        private String hitopId;

        private String liveWPFeatureList;

        private int pageSize;

        private int resType;

        private String sign;

        private int specialFeature;

        private String userId;

        public String getAoFeatureExtra() {
            return aoFeatureExtra;
        }

        public String getCreateTimeSortType() {
            return createTimeSortType;
        }

        public int getCursor() {
            return cursor;
        }

        public String getEngineVersion() {
            return engineVersion;
        }

        public String getHitopId() {
            return hitopId;
        }

        public String getLiveWPFeatureList() {
            return liveWPFeatureList;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getResType() {
            return resType;
        }

        public String getSign() {
            return sign;
        }

        public int getSpecialFeature() {
            return specialFeature;
        }

        public String getUserId() {
            return userId;
        }

        public void setAoFeatureExtra(String aoFeatureExtra) {
            this.aoFeatureExtra = aoFeatureExtra;
        }

        public void setCreateTimeSortType(String createTimeSortType) {
            this.createTimeSortType = createTimeSortType;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public void setEngineVersion(String engineVersion) {
            this.engineVersion = engineVersion;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setLiveWPFeatureList(String liveWPFeatureList) {
            this.liveWPFeatureList = liveWPFeatureList;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSpecialFeature(int specialFeature) {
            this.specialFeature = specialFeature;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
