/*
 * Load event of type 4 whose constructor passes action, code and status straight to fillStatus.
 */
package com.hihonor.adsdk.base.track.event;

public class LoadEvent extends BaseEvent {
    public LoadEvent(int action, int code, int status) {
        fillStatus(action, code, status);
    }

    @Override
    public int getType() {
        return 4;
    }
}
