/*
 * Runs a callback once when a broadcast arrives whose action equals
 * "general.intent.action.SHORTCUT_ADDED" followed by the shortcut id. After handling any
 * broadcast, matching or not, it unregisters itself, so it reacts to a single delivery.
 */
package com.wx.desktop.common.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class ShortcutAddedReceiver extends BroadcastReceiver {
    private Function0<Unit> callback;

    private final String shortcutId;


    public ShortcutAddedReceiver(Function0<Unit> callback, String shortcutId) {
        this.callback = callback;
        this.shortcutId = shortcutId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The log tag reads "ShortcutActionReceiver" rather than this class's own name, so log
        // filters need that tag.
        ModuleSharedComponents.logger.i("ShortcutActionReceiver", "onReceive: action=" + action + ", id=" + shortcutId);
        if (TextUtils.equals(action, "general.intent.action.SHORTCUT_ADDED" + shortcutId)) {
            if (callback != null) {
                callback.invoke();
                callback = null;
            }
        }
        context.unregisterReceiver(this);
    }
}
