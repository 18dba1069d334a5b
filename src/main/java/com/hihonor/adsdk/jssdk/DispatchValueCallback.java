/*
 * Forwards the value JS returns for a native-initiated call to JsEventDisPatcherApi.acceptValue,
 * which ignores it.
 */
package com.hihonor.adsdk.jssdk;

import com.hihonor.adsdk.jssdk.jsb.entity.OnReturnValue;

/**
 * Implement the OnReturnValue interface
 */
public final class DispatchValueCallback implements OnReturnValue {

    @Override
    public final void onValue(Object retValue) {
        JsEventDisPatcherApi.acceptValue(retValue);
    }
}
