/*
 * Builds a game-list request from the global HnGW config and the current device state, signs it,
 * sends it asynchronously through the repository's ad API, and relays the result or the error to
 * the callback carried by HnParams. request() delegates to requestAdInfo. That method puts device
 * data, media data and resources into one BaseRequest serialized as JSON. Trace id, signature and
 * versions travel beside it in a separate string map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.net.request.BaseRequest;
import com.hihonor.gamecenter.attributionsdk.base.net.request.DeviceData;
import com.hihonor.gamecenter.attributionsdk.base.net.request.MediaData;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;
import com.hihonor.gamecenter.attributionsdk.net.CountryCodeProvider;
import com.hihonor.gamecenter.attributionsdk.net.SignatureUtils;
import com.hihonor.gamecenter.attributionsdk.net.api.GrowthApiResult;
import com.hihonor.gamecenter.attributionsdk.net.api.HttpCallback;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.HashMap;

public class AdRequester {
    private void requestAdInfo(final HnParams hnParams) {
        Context context = HnGW.get().getContext();
        final HnGWConfig cfg = HnGW.get().getCfg();
        BaseRequest baseRequest = new BaseRequest();
        DeviceData.Builder builder = new DeviceData.Builder();
        // Integer.parseInt throws NumberFormatException when the configured terminal type is not
        // numeric, which aborts before any network call; the timestamp is taken here, at build
        // time.
        final DeviceData build = builder.setDeviceType(Integer.parseInt(cfg.getTerminalType()))
                .setAppVersion(cfg.getMediaVersion()).setConnectionType(NetworkUtils.getPhoneNetworkType(context))
                .setCountryCode(new CountryCodeProvider().country())
                .setLanguage(DeviceUtils.getLanguage(context)).setMake(DeviceUtils.getMobileManufacturer())
                .setModel(DeviceUtils.getModel()).setOrientation(ScreenUtils.getScreenOrientation(context))
                .setOsVersion(DeviceUtils.getAndroidVersion()).setPpi(ScreenUtils.getDpi(context))
                .setScreenWidth(ScreenUtils.getCacheScreenWidth(context)).setScreenHeight(ScreenUtils.getCacheScreenHeight(context))
                .setMagicUiVersion(DeviceUtils.getMagicVersion()).setTimeStamp(System.currentTimeMillis())
                .setOaidRy(cfg.getOaidRy()).setUdid(cfg.getUdid()).setUid(cfg.getUid())
                .setIsPersonalRecommend(cfg.isPersonalRecommend()).setUa(DeviceUtils.getUserAgent(context))
                .setEngineVersionCode(cfg.getEngineVersionCode())
                .setEnginePlatformVersionCode(cfg.getEnginePlatformVersionCode())
                .build();
        baseRequest.setDeviceData(build);
        final MediaData mediaData = new MediaData();
        mediaData.setMediaType(hnParams.getMediaType());
        mediaData.setMediaPackage(cfg.getpName());
        mediaData.setAppVersion(cfg.getMediaVersion());
        mediaData.setSdkVersion(AppInfo.get().getVersionName());
        baseRequest.setMediaData(mediaData);
        baseRequest.setResources(hnParams.getResources());
        hnParams.getReqId();
        // Four keys go into this map: traceid, auth, appVersion and sdkVersion; it is passed to
        // requestGames alongside the JSON body.
        final HashMap hashMap = new HashMap();
        hashMap.put("traceid", hnParams.getReqId());
        // The signed text is request id, media type, udid, oaid and resource ids joined with no
        // separator, in that order, keyed by the config secret; a null part becomes the text
        // "null" under Java concatenation, and changing order or fields changes the signature.
        String sign = SignatureUtils.sign(hnParams.getReqId() + mediaData.getMediaType() + cfg.getUdid() +
                cfg.getOaidRy() + hnParams.getResourcesIds(), HnGW.get().getCfg().getSecret());
        // A null or empty signature is still sent, as an empty string, rather than the key being
        // left out.
        hashMap.put("auth", TextUtils.isEmpty(sign) ? "" : sign);
        hashMap.put("appVersion", mediaData.getAppVersion());
        hashMap.put("sdkVersion", mediaData.getSdkVersion());
        AppLog.i("HnGameListRequest", "AdRepository#requestAdInfo#Start load" + hnParams.getReqId());
        String json = GsonUtil.toJson(baseRequest);
        // enqueue returns at once and the callbacks run later, so requestAdInfo returns before any
        // result or error is known.
        HnRepository.getInstance().getAdApi().requestGames(hashMap, json).enqueue(new HttpCallback<MultiResGamesResp, GrowthApiResult<MultiResGamesResp>>() {
            @Override
            public void onResult(GrowthApiResult<MultiResGamesResp> growthApiResult) {
                AppLog.i("HnGameListRequest", "AdRepository#requestAdInfo#end success");
                // Without a callback the response is only logged and then dropped.
                if (hnParams.getApiCallback() != null) {
                    MultiResGamesResp data = growthApiResult.getData();
                    // Ad params and track id are attached only when both data and track id are
                    // non-null; otherwise data, possibly null, is passed on unchanged.
                    if (data != null && growthApiResult.getTrackId() != null) {
                        data.setAdParams(hnParams);
                        data.setTrackId(growthApiResult.getTrackId());
                    }
                    hnParams.getApiCallback().onResult(data);
                }
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                AppLog.i("HnGameListRequest", StringHelper.concat("AdRepository#requestAdInfo#end fail ", errorCode));
                // The error code and throwable are forwarded unchanged; with no callback, the
                // failure is only logged.
                if (hnParams.getApiCallback() != null) {
                    hnParams.getApiCallback().onException(errorCode, throwable);
                }
            }
        });
    }

    /**
     * hnParams is dereferenced immediately when the request is built, so a null argument fails
     * with an exception.
     */
    public void request(@NonNull HnParams hnParams) {
        requestAdInfo(hnParams);
    }
}
