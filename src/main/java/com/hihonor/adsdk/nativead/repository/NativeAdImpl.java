/*
 * Exposes a bound ad's brand, logo and title, and reports when a host decides not to use a native
 * ad. Each getter reads from adInfo and returns an empty string when adInfo is null.
 */
package com.hihonor.adsdk.nativead.repository;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.base.exposure.track.event.ShowFailReport;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.nativead.api.NativeAd;

public final class NativeAdImpl extends BaseAdImpl implements NativeAd {

    public NativeAdImpl(BaseAdInfo baseAdInfo) {
        super(baseAdInfo);
    }

    @Override
    public String getBrand() {
        if (null != adInfo) {
            return adInfo.getBrand();
        }
        return "";
    }

    @Override
    public String getLogo() {
        if (null != adInfo) {
            return adInfo.getLogo();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (null != adInfo) {
            return adInfo.getTitle();
        }
        return "";
    }

    @Override
    public void unUseNativeAd(int errorCode, @NonNull String errorMsg) {
        // One message carries both the code and the reason. For example, code 5 with "too small"
        // gives "reasonCode=5, unUse Native Ad reason=too small".
        final String desc = String.format("reasonCode=%s, unUse Native Ad reason=%s", errorCode, errorMsg);
        AdLogger.i("NativeAdImpl", "call unUseNativeAd errorMsg is %s", desc);
        ShowFailReport adErrorReport = new ShowFailReport(
                30036,
                desc
        );
        // The tracking report is sent only when the ad carries track URLs. The ErrorReport below
        // is sent in every case, with the same 30036 code and message.
        if (getTrackUrl() != null) {
            adErrorReport.track(this, getTrackUrl().getCommons());
        }
        new ErrorReport(
                getAdUnitId(),
                PrimaryEventFactory.adEvent(this),
                30036,
                desc
        ).report();
    }
}
