/*
 * Bridges a JavaScript request for picture-text feed ads to the native loader and reports the
 * outcome back to JavaScript. parseJsParam adds a load type to the incoming JSON and maps it to an
 * AdSlotRequest. callNativeAd checks that request and starts a PictureTextAdLoad. The loader's
 * AdLoadListener turns each callback into a result object tagged with getMethodName() and an event
 * name. A missing request, a missing slot or an empty load result calls disConnectJs instead of
 * producing a result.
 */
package com.hihonor.adsdk.jssdk.js.call.adload;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NumberUtils;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.callback.EmptyResult;
import com.hihonor.adsdk.jssdk.js.bean.callback.PictureTextResult;
import com.hihonor.adsdk.jssdk.js.bean.request.AdSlotRequest;
import com.hihonor.adsdk.jssdk.js.utils.JSAdUtils;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图文流广告加载接口操作
 *
 */
public class JsPictureTextCallImpl extends BaseJsCallProcess<AdSlotRequest> {

    private static final String TAG = "JsPictureTextCallImpl";

    @Override
    public void callNativeAd(AdSlotRequest requestBean) {
        // A null request, or a request without an AdSlot, stops here with disConnectJs, so no
        // loader is created and the result listener receives nothing.
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }

        AdLogger.i(TAG, "callNativeAd requestBean");

        AdSlot adSlot = requestBean.getAdSlot();

        if (adSlot == null) {
            AdLogger.e(TAG, "callNativeAd adSlot is null");
            disConnectJs();
            return;
        }
        requestPictureTextAdLoad(adSlot);
    }

    @Override
    public AdSlotRequest parseJsParam(JSONObject jsonObject) {
        // The JSON returned by addLoadType, not the raw parameter object, is what gets
        // deserialized into the request bean.
        return JsonUtils.fromJson(addLoadType(jsonObject).toString(), AdSlotRequest.class);
    }

    /**
     * 获取扩展信息的集合
     *
     * @return 返回集合  不会为null
     */
    @NonNull
    private static List<BaseAdInfo> getBaseAdInfos(List<PictureTextExpressAd> adViewList) {
        // Keeps only PictureTextExpressAdImpl entries that carry a non-null BaseAdInfo, so the
        // result can be shorter than the input or empty. For example, three ads where one is
        // another implementation and one has no info yield a one-element list.
        List<BaseAdInfo> infos = new ArrayList<>();
        for (PictureTextExpressAd view : adViewList) {
            if (!(view instanceof PictureTextExpressAdImpl)) {
                continue;
            }
            PictureTextExpressAdImpl bannerExpressAd = (PictureTextExpressAdImpl) view;
            BaseAdInfo load = bannerExpressAd.getBaseAdInfo();
            if (load == null) {
                continue;
            }
            infos.add(load);
        }
        return infos;
    }

    @Override
    public String getMethodName() {
        // Every result object built in this class carries this name as its method name.
        return "loadPictureTextAd";
    }

    /**
     * 加载图文流广告
     */
    public void requestPictureTextAdLoad(@NonNull AdSlot adSlot) {
        // A new loader and listener are built for each request, and results come back through
        // AdLoadListener callbacks rather than from loadAd.
        PictureTextAdLoad load = new PictureTextAdLoad.Builder()
                .setPictureTextAdLoadListener(new AdLoadListener())
                .setAdSlot(adSlot)
                .build();
        load.loadAd();
    }

    /**
     * 图文流广告加载回调
     */
    public class AdLoadListener implements PictureTextAdLoadListener {
        @Override
        public void onFailed(String errorCode, String errorMsg) {
            if (mJsCallResultListener != null) {
                // The string error code is converted to an int, with 0 passed as the fallback
                // argument, and the failure is sent through onCompleteResult.
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(),
                                "onFailed",
                                NumberUtils.parseInt(errorCode, 0), errorMsg));
            }
        }

        @Override
        public void onEmptyAd(String adId, String rspId, String errorCode, String errorMessage, boolean isFrequency) {
            if (mJsCallResultListener != null) {
                // No fill is sent through onResult under the event name onEmptyAds, with the
                // empty-ad details serialized to a JSON string.
                EmptyResult emptyResult = new EmptyResult(adId, rspId, errorCode, errorMessage, isFrequency);
                mJsCallResultListener.onResult(generateJsCommonResultObj(getMethodName(),
                        "onEmptyAds", JsonUtils.toJson(emptyResult)));
            }
        }

        @Override
        public void onAdLoaded(List<PictureTextExpressAd> adViewList) {
            // A null or empty list disconnects instead of reporting onAdLoaded.
            if (null == adViewList || adViewList.isEmpty()) {
                disConnectJs();
                AdLogger.e(TAG, "onAdLoaded  adViewList is null or empty");
                return;
            }
            if (mJsCallResultListener != null) {
                List<BaseAdInfo> adInfos = getBaseAdInfos(adViewList);
                PictureTextResult js = new PictureTextResult();
                js.setList(adInfos);
                // Unit configs are taken from the full adViewList while the info list is filtered,
                // so the two can differ in length.
                js.setUnitConfigs(JSAdUtils.getAdUnitConfig(adViewList));
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(),
                                "onAdLoaded", js));
            }
        }
    }
}
