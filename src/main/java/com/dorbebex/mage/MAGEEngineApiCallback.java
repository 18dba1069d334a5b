/*
 * Callback contract whose method names mark the intended thread: UI thread for create and destroy
 * with a Context, render thread for engine start, messages, updates and destruction.
 */
package com.dorbebex.mage;

import android.content.Context;

public interface MAGEEngineApiCallback {

    void onApiCreate_UIThread(android.content.Context context);
    void onApiDestroy_UIThread(android.content.Context context);

    void onEngineStarted_RenderThread();
    void onEngineMessage_RenderThread(String event, String object);
    void onEngineUpdated_RenderThread();
    void onEngineDestroyed_RenderThread();
}
