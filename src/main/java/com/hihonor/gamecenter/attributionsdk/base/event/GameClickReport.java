package com.hihonor.gamecenter.attributionsdk.base.event;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * A game opened from its card: a click of scene "01".
 */
@Keep
public class GameClickReport extends ClickReportEvent {
    public GameClickReport(BaseGW gwLoader) {
        super(gwLoader, "01");
    }
}
