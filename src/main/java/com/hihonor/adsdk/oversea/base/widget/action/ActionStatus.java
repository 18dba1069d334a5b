/*
 * Integer constants for an action's idle, active and finished states.
 */
package com.hihonor.adsdk.oversea.base.widget.action;

public interface ActionStatus {
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;
    int STATE_FINISHED = 2;
}
