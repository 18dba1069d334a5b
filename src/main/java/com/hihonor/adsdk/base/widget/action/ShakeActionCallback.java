/*
 * Passes a listener, which must be a SensorActionManager.ActionListener or the cast fails, to
 * ShakeListener.handleAction.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.common.callback.ListenerCallback;

public final class ShakeActionCallback implements ListenerCallback {
    @Override
    public final void accept(Object listener) {
        SensorActionManager.ShakeListener.handleAction((SensorActionManager.ActionListener) listener);
    }
}
