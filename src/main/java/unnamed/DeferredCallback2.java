/*
 * Packs the arguments of one deferred call into shared Object fields, so one class serves both as
 * a report-building Function1 and as an ad user-info callback. The seven-argument constructor
 * stores report arguments with a caller-chosen mode. apply() casts them back and builds an event
 * report for mode 0, or an exception report for any other mode. The six-argument constructor fixes
 * mode at 2 and stores an ad request and its context. onUserInfo casts those same fields back and
 * passes them, with the received string, to BaseAdRequest.handleUserInfo.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.AdRequest2;
import com.hihonor.adsdk.base.bean.ReportAdInfo;
import com.hihonor.adsdk.base.valtetra.ValteTraManager;
import com.hihonor.adsdk.base.request.BaseAdRequest;
import com.hihonor.hianalytics.report.ReportJsonBuilder;
import com.hihonor.hianalytics.threads.Function1;

import org.json.JSONObject;

public final class DeferredCallback2 implements Function1, ValteTraManager.UserInfoCallback {
    /**
     * Picks apply()'s branch: 0 builds an event report, and every other value builds an exception
     * report, including the 2 set by the ad constructor.
     */
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tag;
    public final Object extra;
    public final Object payload;
    public final int code;


    /**
     * onUserInfo relies on this slot mapping: provider to primary, response to secondary, flags to
     * code, preCallback to tag, context to extra and connection to payload.
     */
    public DeferredCallback2(BaseAdRequest provider, AdSlot response, int flags, AdRequest2 preCallback, Context context, ReportAdInfo connection) {
        this.mode = 2;
        this.primary = provider;
        this.secondary = response;
        this.code = flags;
        this.tag = preCallback;
        this.extra = context;
        this.payload = connection;
    }

    public DeferredCallback2(String primary, String secondary, int code, Pair extra, JSONObject payload, String tag, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.code = code;
        this.extra = extra;
        this.payload = payload;
        this.tag = tag;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public Object apply() {
        String packageName;
        switch (mode) {
            case 0:
                packageName = (String) primary;
                String incrementalVersion = (String) secondary;
                int process = code;
                Pair cloudPlateLanguages = (Pair) extra;
                JSONObject hiAnalyticsData = (JSONObject) payload;
                String tagValue = (String) tag;
                Object hiAnalyticsInfo = ReportJsonBuilder.buildEventReport(packageName, incrementalVersion, process, cloudPlateLanguages, hiAnalyticsData, tagValue);
                return hiAnalyticsInfo;
            default:
                packageName = (String) primary;
                String packageVersionName = (String) secondary;
                int process2 = code;
                Pair cloudPlateLanguages2 = (Pair) extra;
                JSONObject exceptionJson = (JSONObject) payload;
                String tagValue2 = (String) tag;
                return ReportJsonBuilder.buildExceptionReport(packageName, packageVersionName, process2, cloudPlateLanguages2, exceptionJson, tagValue2);
        }
    }

    @Override // com.hihonor.adsdk.base.valtetra.ValteTraManager.UserInfoCallback
    public void onUserInfo(String result) {
        AdSlot adSlot = (AdSlot) secondary;
        int code = this.code;
        BaseAdRequest.handleUserInfo((BaseAdRequest) primary, adSlot, code, (AdRequest2) tag, (Context) extra, (ReportAdInfo) payload, result);
    }
}
