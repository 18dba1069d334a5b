/*
 * Receives gaze region events, records the latest coordinates on a MAGEInteractionManager and
 * forwards them to the engine.
 */
package com.dorbebex.mage;

import com.hihonor.android.hardware.input.SwingGazingRegionEventCallback;

import unnamed.AdCallbackDispatcher;

public final class GazingRegionCallback extends SwingGazingRegionEventCallback {

    public GazingRegionCallback(MAGEInteractionManager mageInteractionManager) {
        super();
        this.manager = mageInteractionManager;
    }

    public final void onEvent(int x, int y) {
        // The position is stored before the handle check, so it stays current even when the engine
        // is not ready.
        this.manager.gazingPosition[0] = x;
        this.manager.gazingPosition[1] = y;

        if (this.manager.engineApi.getNativeHandle() != 0) {
            // Sent as "x,y", so (120, 340) becomes "120,340".
            this.manager.engineApi.sendMessageToEngine("SwingGazingRegion", x + "," + y);
        }
    }

    public final void onResult(int code) {
        AdCallbackDispatcher.logInfo(code, "[SwingGazingRegion] onResult: code==", "MAGEInteractionManager");
    }

    public final com.dorbebex.mage.MAGEInteractionManager manager;
}
