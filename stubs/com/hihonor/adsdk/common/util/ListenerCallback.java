// Stand-in for the ads SDK's listener callback (com.hihonor.adsdk.common.util): an action applied to
// each registered listener.
package com.hihonor.adsdk.common.util;

public interface ListenerCallback<T> {
    void onCallback(T listener);
}
