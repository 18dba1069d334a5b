// Stand-in for the ads SDK's toast helper (com.hihonor.adsdk.common.util.ToastUtils2): shows a short
// toast on the main thread with the application context.
package com.hihonor.adsdk.common.util;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void show(CharSequence text) {
        Context app = ActivityThread.currentApplication();
        if (app == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }
}
