/*
 * Passes a listener, which must be a SensorActionManager.ActionListener or the cast fails, to
 * TwistListener.handleAction.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.common.callback.ListenerCallback;

public final class TwistActionCallback implements ListenerCallback {
    @Override
    public final void accept(Object listener) {
        SensorActionManager.TwistListener.handleAction((SensorActionManager.ActionListener) listener);
    }
}
