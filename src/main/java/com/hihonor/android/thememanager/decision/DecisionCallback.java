/*
 * Abstract binder stub for IDecisionCallback whose subclasses supply onResult, and each instance
 * can hold a link to one other callback in nextCallback.
 */
package com.hihonor.android.thememanager.decision;

import android.os.RemoteException;

import com.hihonor.common.service.IDecisionCallback;

import java.util.Map;

public abstract class DecisionCallback extends IDecisionCallback.Stub {
    protected DecisionCallback nextCallback;

    @Override
    public abstract void onResult(Map result) throws RemoteException;

    /**
     * Returns this so calls can be chained, and clearReversed1 passes null here to drop the link.
     */
    public DecisionCallback setReversed1(DecisionCallback callback) {
        this.nextCallback = callback;
        return this;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onTimeout() {
    }

    public DecisionCallback getReversed1() {
        return this.nextCallback;
    }

    public DecisionCallback clearReversed1() {
        return setReversed1(null);
    }
}
