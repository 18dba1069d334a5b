package com.hihonor.gamecenter.attributionsdk.base.event;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * A click on a game, reported through the game's click track URL for the scene type
 * (TrackEventManager maps "01", "101" and "102" to their click event ids).
 */
@Keep
public class ClickReportEvent extends BaseReportEvent {
    protected final String sceneType;

    public ClickReportEvent(BaseGW gwLoader, String sceneType) {
        super(gwLoader);
        this.sceneType = sceneType;
    }

    @Override
    protected String getTrackUrl() {
        return gwLoader == null ? "" : gwLoader.getClickTrackUrl(sceneType);
    }
}
