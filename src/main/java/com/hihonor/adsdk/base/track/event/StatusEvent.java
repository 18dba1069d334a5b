/*
 * Status event of type 3; like LoadEvent, its constructor hands action, code and status to
 * fillStatus.
 */
package com.hihonor.adsdk.base.track.event;

public class StatusEvent extends BaseEvent {

    public StatusEvent(int action, int code, int status) {
        fillStatus(action, code, status);
    }

    @Override
    public int getType() {
        return 3;
    }
}
