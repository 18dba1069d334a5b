/*
 * Builds and sends the reserve and cancel-reserve calls for an app package. Each public method
 * returns at once on an empty package name. Otherwise it fills an OrderReq with a terminal
 * snapshot from buildTerminalInfo and a device-status snapshot from buildRiskControlDeviceInfo. It
 * then serializes the order to JSON and enqueues it on the API from HnRepository, with fresh
 * headers from buildHeaders. Responses arrive later in a Retrofit Callback that maps them onto the
 * ResultCallback10: onResult when the HTTP call succeeds and errorCode is 0, otherwise onException
 * with a code string. Both builders read shared context and configuration from HnGW, so it has to
 * be ready before either method runs.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.net.CountryCodeProvider;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppInfo;
import unnamed.AppLog;
import unnamed.DeviceInfoUtil;
import unnamed.DeviceUtils;
import unnamed.DeviceStatus;
import unnamed.HnRepository;
import unnamed.ScreenUtils;
import unnamed.ResultCallback10;

/**
 * Sends reserve and cancel-reserve requests for an app.
 */
public class ReserveRequest {
    /**
     * Creates a new header map on every call, so no header state is shared between requests. The
     * map holds Object values because apkVer is put in exactly as the version code getter returns
     * it, not turned into a string.
     */
    @NonNull
    private static HashMap<String, Object> buildHeaders() {
        HashMap<String, Object> headers = new HashMap<>();
        // A random UUID per request gives each call its own traceid.
        String traceid = UUID.randomUUID().toString();
        headers.put("traceid", traceid);
        // The same CountryCodeProvider lookup also fills the country field of the terminal info,
        // so header and body take the area from one source.
        String areaId = new CountryCodeProvider().country();
        headers.put("Area-Id", areaId);
        Object apkVer = AppInfo.get().getVersionCode();
        headers.put("apkVer", apkVer);
        return headers;
    }

    /**
     * Asks the server to cancel the reservation for pckName. The order carries the terminal info,
     * the device info and the package name, and the outcome reaches callback later from the
     * network callback rather than through a return value.
     */
    public void cancelReserveApp(String pckName, String trackingParameter, ResultCallback10<ReserveResp> callback) {

        // TextUtils.isEmpty covers both null and "". Either case ends the call with no request
        // sent and no callback invoked, so a caller waiting on the callback hears nothing.
        if (TextUtils.isEmpty(pckName)) {
            return;
        }
        OrderReq orderReq = new OrderReq();
        orderReq.setReqWithTerminalInfo(buildTerminalInfo());
        orderReq.setDevice(buildRiskControlDeviceInfo());
        orderReq.setPackageName(pckName);

        // GsonUtil.toJson turns the whole order, including the nested tInfo and device objects,
        // into the request body. enqueue returns immediately and the call completes
        // asynchronously.
        HnRepository.getInstance().getAdApi()
                .cancelReserveApp(buildHeaders(),
                        GsonUtil.toJson(orderReq)) // 发送请求参数
                .enqueue(new Callback<ReserveResp>() {
                    @Override
                    public void onResponse(@NonNull Call<ReserveResp> call,
                            @NonNull Response<ReserveResp> response) {
                        try {
                            // Success needs both a 2xx status and no error body; a 2xx status
                            // alone does not reach the errorCode check.
                            if (response.isSuccessful() &&  null == response.errorBody()) {
                                ReserveResp reserveResp = response.body();
                                AppLog.d("ReserveRequest",
                                        "cancelReserveAppByPckName errorCode:" + reserveResp.errorCode
                                                + ",message:" + reserveResp.errorMessage);
                                // The server reports its own outcome in errorCode. A value of 0
                                // goes to onResult, and any other value goes to onException as
                                // text, so errorCode 1001 becomes "1001". Here the log line runs
                                // before either callback.
                                if (reserveResp.errorCode == 0) {
                                    callback.onResult(reserveResp);
                                    return;
                                }
                                callback.onException("" + reserveResp.errorCode, null);
                            } else {
                                AppLog.d("ReserveRequest",
                                        "cancelReserveAppByPckName errorCode:" + response.code()
                                                + ",message:" + response.message());
                                // A non-2xx response reports the HTTP status as text, so a 404
                                // becomes onException("404", null).
                                callback.onException("" + response.code(), null);
                            }
                        } catch (Exception e) {
                            // Any exception in the try block lands here and is reported with the
                            // HTTP status code, including one from reading the body or one thrown
                            // by callback.onResult itself. A 200 whose body cannot be read
                            // therefore reaches onException as "200", and a throwing onResult is
                            // followed by onException.
                            AppLog.d("ReserveRequest",
                                    "cancelReserveAppByPckName errorCode:" + response.code()
                                            + ",message:" + e.getMessage());
                            callback.onException("" + response.code(), null);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ReserveResp> call, @NonNull Throwable throwable) {
                        AppLog.d("ReserveRequest", "cancelReserveAppByPckName message:" + throwable.getMessage());
                        // Network-level failures, such as no connection or a timeout, pass the
                        // fixed code "resp is null" with the Throwable. This is the one path that
                        // gives the callback a cause.
                        callback.onException("resp is null", throwable);
                    }
                });
    }

    /**
     * Reserves pckName. Unlike the cancel path, this order also carries trackingParameter and
     * extraTrackingParameter, set exactly as the caller passed them.
     */
    public void reserveApp(String pckName, String trackingParameter, String extraTrackingParameter,
            ResultCallback10<ReserveResp> callback) {
        if (TextUtils.isEmpty(pckName)) {
            return;
        }
        OrderReq orderReq = new OrderReq();
        orderReq.setReqWithTerminalInfo(buildTerminalInfo());
        orderReq.setDevice(buildRiskControlDeviceInfo());
        orderReq.setPackageName(pckName);
        orderReq.setTrackingParameter(trackingParameter);
        orderReq.setExtraTrackingParameter(extraTrackingParameter);
        HnRepository.getInstance().getAdApi()
                .reserveApp(buildHeaders(), GsonUtil.toJson(orderReq)) // 发送请求参数
                .enqueue(new Callback<ReserveResp>() {
                    @Override
                    public void onResponse(@NonNull Call<ReserveResp> call,
                            @NonNull Response<ReserveResp> response) {
                        try {
                            if (response.isSuccessful() && null == response.errorBody()) {
                                ReserveResp mReserveResp = response.body();
                                // Here the callback runs before the log line. If the callback
                                // throws, the log is skipped and the catch below reports
                                // onException with the HTTP status code.
                                if (mReserveResp.errorCode == 0) {
                                    callback.onResult(mReserveResp);
                                } else {
                                    callback.onException("" + mReserveResp.errorCode, null);
                                }
                                AppLog.d("ReserveRequest",
                                        "reserveAppByPckName errorCode:" + mReserveResp.errorCode
                                                + ",message:" + mReserveResp.errorMessage);
                            } else {
                                AppLog.d("ReserveRequest",
                                        "reserveAppByPckName errorCode:" + response.code()
                                                + ",message:" + response.message());
                                callback.onException("" + response.code(), null);
                            }
                        } catch (Exception e) {
                            AppLog.d("ReserveRequest", "reserveAppByPckName errorCode:" + response.code()
                                    + ",message:" + e.getMessage());
                            callback.onException("" + response.code(), null);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ReserveResp> call, @NonNull Throwable throwable) {
                        AppLog.d("ReserveRequest", "reserveAppByPckName message:" + throwable.getMessage());
                        callback.onException("resp is null", throwable);
                    }
                });
    }

    /**
     * Collects the terminal snapshot sent as tInfo. Identifiers and versions come from HnGWConfig,
     * hardware and OS fields come from android.os.Build, and language and dpi are read through the
     * context. Fields such as channelId, uid, accessToken and ageLimit are not set here and keep
     * their defaults.
     */
    private ReqWithTerminalInfo buildTerminalInfo() {
        Context context = HnGW.get().getContext();
        HnGWConfig config = HnGW.get().getCfg();

        ReqWithTerminalInfo reqWithTerminalInfo = new ReqWithTerminalInfo();
        // The androidId field gets the configured udid, the same value that
        // buildRiskControlDeviceInfo puts into the device block.
        reqWithTerminalInfo.setAndroidId(config.getUdid());
        reqWithTerminalInfo.setApkVerName(config.getMediaVersion());
        reqWithTerminalInfo.setApkVer(config.getMediaVersionCode());
        reqWithTerminalInfo.setHsman(Build.MANUFACTURER);
        reqWithTerminalInfo.setHstype(Build.MODEL);
        reqWithTerminalInfo.setLanguage(DeviceUtils.getLanguage(context));
        reqWithTerminalInfo.setOsVer(Build.VERSION.RELEASE);
        reqWithTerminalInfo.setPackageName(config.getpName());
        reqWithTerminalInfo.setPersonalRecommend(config.isPersonalRecommend());
        reqWithTerminalInfo.setMagicVersion(DeviceUtils.getMagicVersion());
        // The dpi is sent as a string by concatenating it onto an empty string, so 480 becomes
        // "480".
        reqWithTerminalInfo.setDpi("" + ScreenUtils.getDpi(context));
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the device's preferred ABI.
        reqWithTerminalInfo.setCpu(Build.SUPPORTED_ABIS[0]);
        reqWithTerminalInfo.setCountry(new CountryCodeProvider().country());
        return reqWithTerminalInfo;
    }

    /**
     * Builds the block sent as device. Boolean checks are encoded as "1" for true and "0" for
     * false. The app version here is the code read through DeviceInfoUtil, not the configured
     * media version used in the terminal info.
     */
    @NonNull
    private static RiskControlDeviceInfo buildRiskControlDeviceInfo() {
        HnGWConfig cfg = HnGW.get().getCfg();
        RiskControlDeviceInfo riskControlDeviceInfo = new RiskControlDeviceInfo();
        boolean useProxy = DeviceStatus.isProxyEnabled(HnGW.get().getContext());
        riskControlDeviceInfo.setProxyStatus(useProxy ? "1" : "0");
        riskControlDeviceInfo.setRootStatus(DeviceStatus.isRooted() ? "1" : "0");
        riskControlDeviceInfo.setUdid(cfg.getUdid());
        riskControlDeviceInfo.setDtype("1");
        riskControlDeviceInfo.setDeviceCategory(cfg.gethType());
        riskControlDeviceInfo.setAppVersion("" + DeviceInfoUtil.getVersionCode(HnGW.get().getContext()));
        riskControlDeviceInfo.setPkgName(cfg.getpName());
        return riskControlDeviceInfo;
    }

    @Keep
    public static class ReqWithTerminalInfo implements Serializable {
        private String androidId;
        private String apkVerName;
        private int apkVer;
        private String hsman;
        private String hstype;
        private String language;
        private String osVer;
        private String packageName;
        /**
         * Three fields carry explicit JSON names: isPersonalRecommend and isDark keep their Java
         * names, while channelId is written as chId.
         */
        @Expose
        @SerializedName("isPersonalRecommend")
        private boolean isPersonalRecommend;
        @Expose
        @SerializedName("chId")
        private String channelId;
        @Expose
        @SerializedName("isDark")
        private boolean isDark;
        private String magicVersion;
        private String dpi;
        private String cpu;
        private String country;
        private boolean kidsMode;
        private String spreadModelName;
        private String uid;
        private String accessToken;
        private String openId;
        private Long engineVersion;
        private int ageLimit;

        public String getAndroidId() {
            return androidId;
        }

        public String getApkVerName() {
            return apkVerName;
        }

        public int getApkVer() {
            return apkVer;
        }

        public String getHsman() {
            return hsman;
        }

        public String getHstype() {
            return hstype;
        }

        public String getLanguage() {
            return language;
        }

        public String getOsVer() {
            return osVer;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setApkVerName(String apkVerName) {
            this.apkVerName = apkVerName;
        }

        public void setApkVer(int apkVer) {
            this.apkVer = apkVer;
        }

        public void setHsman(String hsman) {
            this.hsman = hsman;
        }

        public void setHstype(String hstype) {
            this.hstype = hstype;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setOsVer(String osVer) {
            this.osVer = osVer;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public boolean isPersonalRecommend() {
            return isPersonalRecommend;
        }

        public void setPersonalRecommend(boolean personalRecommend) {
            isPersonalRecommend = personalRecommend;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setDark(boolean dark) {
            isDark = dark;
        }

        public String getMagicVersion() {
            return magicVersion;
        }

        public void setMagicVersion(String magicVersion) {
            this.magicVersion = magicVersion;
        }

        public String getDpi() {
            return dpi;
        }

        public void setDpi(String dpi) {
            this.dpi = dpi;
        }

        public String getCpu() {
            return cpu;
        }

        public void setCpu(String cpu) {
            this.cpu = cpu;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public boolean isKidsMode() {
            return kidsMode;
        }

        public void setKidsMode(boolean kidsMode) {
            this.kidsMode = kidsMode;
        }

        public String getSpreadModelName() {
            return spreadModelName;
        }

        public void setSpreadModelName(String spreadModelName) {
            this.spreadModelName = spreadModelName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public Long getEngineVersion() {
            return engineVersion;
        }

        public void setEngineVersion(Long engineVersion) {
            this.engineVersion = engineVersion;
        }

        public int getAgeLimit() {
            return ageLimit;
        }

        public void setAgeLimit(int ageLimit) {
            this.ageLimit = ageLimit;
        }
    }

    /**
     * The JSON body of both requests, built fresh for each call. Every field has an explicit
     * serialized name, and mReqWithTerminalInfo goes out as tInfo.
     */
    public static class OrderReq implements Serializable {
        @Keep
        @Expose
        @SerializedName("tInfo")
        public ReqWithTerminalInfo mReqWithTerminalInfo = null;

        /**
         * orderType, the second tracking fields and applyId have no setter in this class. Every
         * order built here therefore sends orderType 0, apkSource 3 and null for those strings.
         */
        @Keep
        @Expose
        @SerializedName("orderType")
        private int orderType;

        @Keep
        @Expose
        @SerializedName("packageName")
        private String packageName = null;

        @Keep
        @Expose
        @SerializedName("trackingParameter")
        private String trackingParameter = null;

        @Keep
        @Expose
        @SerializedName("extraTrackingParameter")
        private String extraTrackingParameter = null;

        @Keep
        @Expose
        @SerializedName("secondTrackingParameter")
        private String secondTrackingParameter = null;

        @Keep
        @Expose
        @SerializedName("secondExtraTrackingParameter")
        private String secondExtraTrackingParameter = null;

        @Keep
        @Expose
        @SerializedName("applyId")
        private String applyId = null;

        @Keep
        @Expose
        @SerializedName("apkSource")
        private int apkSource = 3;

        @Keep
        @Expose
        @SerializedName("device")
        public RiskControlDeviceInfo device = null;

        public void setReqWithTerminalInfo(ReqWithTerminalInfo mReqWithTerminalInfo) {
            this.mReqWithTerminalInfo = mReqWithTerminalInfo;
        }

        public void setDevice(RiskControlDeviceInfo device) {
            this.device = device;
        }

        public void setExtraTrackingParameter(String extraTrackingParameter) {
            this.extraTrackingParameter = extraTrackingParameter;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setTrackingParameter(String trackingParameter) {
            this.trackingParameter = trackingParameter;
        }
    }
}
