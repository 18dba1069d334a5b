package com.hihonor.adsdk.oversea.base.widget.action;

import android.view.View;

/**
 * SensorActionView触发事件回调监听器
 */
public interface ActionTriggerListener {

    /**
     * Method will be called when action is triggered
     *
     * @param actionView     SensorActionView.
     * @param typeActionType actionType
     */
    void onActionTriggered(View actionView, int typeActionType);

}
