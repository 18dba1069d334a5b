package com.hihonor.gamecenter.attributionsdk.base.event;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * A game's first exposure, reported through its impression track URL.
 */
@Keep
public class GameExposureReport extends BaseReportEvent {
    public GameExposureReport(BaseGW gwLoader) {
        super(gwLoader);
    }

    @Override
    protected String getTrackUrl() {
        return gwLoader == null ? "" : gwLoader.getImpTrackUrl();
    }
}
