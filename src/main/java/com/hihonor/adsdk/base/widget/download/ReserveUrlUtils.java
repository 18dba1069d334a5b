package com.hihonor.adsdk.base.widget.download;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;

import java.util.List;

/**
 * The reservation urls of a reservation ad (promotion purpose 4), which the ad server sends among
 * the ad's track urls.
 */
public final class ReserveUrlUtils {
    private ReserveUrlUtils() {
    }

    /**
     * Null when the ad or its track urls are missing.
     */
    public static List<String> getReservations(BaseAd baseAd) {
        if (baseAd == null) {
            return null;
        }
        TrackUrl trackUrl = baseAd.getTrackUrl();
        return trackUrl == null ? null : trackUrl.getReservations();
    }
}
