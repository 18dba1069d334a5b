// Stand-in for the ads SDK's listener callback (com.hihonor.adsdk.common.callback): an action applied to
// each registered listener.
package com.hihonor.adsdk.common.callback;

public interface ListenerCallback<T> {
    void accept(T listener);
}
