/*
 * Adapts the engine API's create and destroy hooks to the owning MAGEActivity, passing the Context
 * unchanged to its UI-thread handlers, and keeps no state besides the activity reference.
 */
package com.dorbebex.mage;

import android.content.Context;

public final class ActivityHookCallback implements MAGEEngineApi.MAGEEngineApiHookCallback {

    public ActivityHookCallback(MAGEActivity mageActivity) {
        super();
        this.activity = mageActivity;
    }

    @Override
    public final void onCreate(Context context) {
        this.activity.onEngineApiCreate_UIThread(context);
    }

    @Override
    public final void onDestroy(Context context) {
        this.activity.onEngineApiDestroy_UIThread(context);
    }

    public final com.dorbebex.mage.MAGEActivity activity;
}
