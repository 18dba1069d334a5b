// Stand-in for the ads SDK's listener callback (com.hihonor.adsdk.common.callback): an action applied to
// each registered listener.
package com.hihonor.adsdk.common.callback;

public interface ListenerCallback<T> {
    void accept(T listener);

    /** The same action, under the name the dispatchers call. */
    default void onResult(T listener) {
        accept(listener);
    }
}
