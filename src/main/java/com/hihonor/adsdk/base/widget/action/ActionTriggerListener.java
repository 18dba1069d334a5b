package com.hihonor.adsdk.base.widget.action;

import android.view.View;

/**
 * Told when the user's shake or twist triggers the ad's action.
 */
public interface ActionTriggerListener {
    /**
     * @param actionView the SensorActionView that detected the action
     * @param actionType the action type detected
     */
    void onActionTrigger(View actionView, int actionType);
}
