package com.hihonor.adsdk.oversea.adapter;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdBaseExpressAd;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.cmp.CmpManager;
import com.hihonor.adsdk.oversea.base.grs.CountryGroupsUtils;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReporter;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Third-party-to-adaptor base class to support some specific public logic
 *
 */
public abstract class ThirdBaseAdapter extends AggAdAdapter {
    private static final String TAG = "ThirdBaseAdapter";
    /**
     * Third-party ad platform ID
     */
    protected String thirdPlatformId;

    /**
     * Third-party ad platform appId
     */
    protected String thirdPlatformAppId = "";

    /**
     * Ad unit ID
     */
    protected String adUnitId;

    /**
     * Third-party advertising position ID
     */
    protected String thirdAdUnitId;

    /**
     * Priority level
     */
    protected int level;

    /**
     * The basic reporting element for trace reporting
     */
    protected AggReportAdBean aggReportAdBean;

    /**
     * The ads are tagged with this adapter's third unit and platform IDs. The raw List cast lets a
     * list of any BaseExpressAd subtype be passed in.
     */
    protected <T extends BaseExpressAd> AggAdResult getAggResult(List<T> expressAds) {
        AggAdResult aggAdResult = new AggAdResult(thirdAdUnitId, thirdPlatformId, getAdType());
        aggAdResult.setAggAdBaseExpressAd(new AggAdBaseExpressAd((List) expressAds));

        return aggAdResult;
    }

    /**
     * The start report sets aggReportAdBean and adUnitId, which the later onSuccess and onFail
     * reports read, so this must run before either of them.
     */
    @Override
    public void load(AggAdLoadParam param) {
        Logger2.info(TAG, "fetchAdOnly");
        reportSdkStartReq(param);
    }

    /**
     * Notify the upper layer when the third-party request fails.
     */
    protected void onFail(int errorCode, String errorMsg) {
        // The failure is reported even when no listener is attached.
        if (aggAdResultListener == null) {
            Logger2.error(TAG, "aggAdListener is null");
        } else {
            aggAdResultListener.onError(errorCode, errorMsg);
        }
        // Report the failed third-party SDK request
        reportSdkRequestFailed(errorCode, errorMsg);
    }

    /**
     * Notify the upper layer when the third-party request is successful.
     */
    protected <T extends BaseExpressAd> void onSuccess(List<T> expressAds) {
        Logger2.info(TAG, "onSuccess");
        if (aggAdResultListener == null) {
            Logger2.error(TAG, "aggAdListener is null");
        } else {
            aggAdResultListener.onResult(getAggResult(expressAds));
        }
        // Report the result of the third-party SDK request
        reportSdkRequestSuccess(expressAds);
    }

    /**
     * Report: a third-party SDK ad request has started
     *
     * @param param Advertising request parameters
     */
    private void reportSdkStartReq(AggAdLoadParam param) {
        // With a null param, aggReportAdBean and adUnitId keep their earlier values, null on the
        // first load, and later reports use them.
        if (param == null) {
            Logger2.info(TAG, "fetchAdOnly but param is null.");
            return;
        }
        aggReportAdBean = new AggReportAdBean.Builder().setThirdAdUnitId(thirdAdUnitId)
            .setAdType(getAdType())
            .setMediaRequestId(param.getMediaRequestId())
            .setThirdPlatformId(thirdPlatformId)
            .setBrandType(getBrandType())
            .setLevel(level)
            .setRenderType(param.getRenderType())
            .setAdCount(param.getAdCount())
            .setLoadType(param.getLoadType())
            .build();
        // adUnitId comes from the request param, not from the unit info set in setAggAdUnitInfo.
        adUnitId = param.getAdUnitId();
        new AggReporter(aggReportAdBean).reportLaunchEnd(adUnitId, MainEventFactory.fromAggReport(aggReportAdBean));
    }

    private String getBrandType() {
        // Only platform ID "51" maps to yandex; any other ID, including null, is reported as
        // admob.
        return Objects.equals(thirdPlatformId, "51") ? "yandex" : "admob";
    }


    /**
     * Third-party SDK request success callback reporting
     *
     * @param expressAds Ad list
     */
    private void reportSdkRequestSuccess(List<? extends BaseExpressAd> expressAds) {
        AggReporter aggReport = new AggReporter(aggReportAdBean);
        // A null or empty result goes through the failure report path with code 30005 instead of a
        // list of ad IDs.
        if (CollectionUtils.isEmpty(expressAds)) {
            aggReport.reportLaunchCode(
                String.valueOf(30204),
                String.valueOf(30005),
                "", adUnitId, MainEventFactory.fromAggReport(aggReportAdBean));
        } else {
            ArrayList<String> list = new ArrayList<>(expressAds.size());
            for (int i = 0; i < expressAds.size(); i++) {
                list.add(expressAds.get(i).getAdId());
            }
            aggReport.reportLaunchList(adUnitId, list, MainEventFactory.fromAggReport(aggReportAdBean));
        }
    }

    /**
     * Third-party SDK request failure reporting
     *
     * @param errorCode Error code
     * @param errorMsg Error Message
     */
    private void reportSdkRequestFailed(int errorCode, String errorMsg) {
        AggReporter aggReport = new AggReporter(aggReportAdBean);
        aggReport.reportLaunchCode(String.valueOf(30204),
            String.valueOf(errorCode), errorMsg, adUnitId, MainEventFactory.fromAggReport(aggReportAdBean));
    }

    /**
     * super runs first so the base class gets the info even when it is null; a null leaves the
     * existing IDs unchanged.
     */
    @Override
    public void setAggAdUnitInfo(AdUnitInfo.ThirdAdUnitInfo aggAdUnitInfo) {
        super.setAggAdUnitInfo(aggAdUnitInfo);
        if (aggAdUnitInfo == null) {
            return;
        }

        Map<String, String> extMap = aggAdUnitInfo.extMap;
        // thirdPlatformAppId keeps its previous value, initially empty, when the key is missing; a
        // key mapped to null sets it to null.
        if (extMap != null && extMap.containsKey("thirdPlatformAppId")) {
            thirdPlatformAppId = extMap.get("thirdPlatformAppId");
        }

        this.thirdAdUnitId = aggAdUnitInfo.thirdAdUnitId;
        this.thirdPlatformId = aggAdUnitInfo.thirdPlatformId;
        this.level = aggAdUnitInfo.level;
    }

    /**
     * Construct a common third-party request
     */
    protected AdRequest.Builder getCommonAdRequestBuilder() {
        Logger2.info(TAG, "getCommonAdRequestBuilder..");
        AdRequest.Builder builder = new AdRequest.Builder();
        String groupName = CountryGroupsUtils.getCurrentGroupId();
        // Other country groups get a plain builder with no npa extra.
        if ("DR3".equals(groupName)) {
            // Only the DR3 country group follows the CMP consent result.
            Bundle extras = new Bundle();
            // npa is 0 for normal requests when consent allows it, and 1 for non-personalized requests.
            extras.putString("npa", CmpManager.getInstance().isCanRequestAd() ? "0" : "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            Logger2.info(TAG, "getCommonAdRequestBuilder npa = " + extras.getString("npa"));
        }
        return builder;
    }
}
