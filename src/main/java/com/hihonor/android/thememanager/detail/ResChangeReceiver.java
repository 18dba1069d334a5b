/*
 * Sends resource-change notices inside the app process through LocalBroadcastManager. Senders call
 * a static sendResChangeBroadcast with a resource type and optionally a resource id. A receiver
 * instance is tied to one listener by bind, which registers it with the application context;
 * unBind undoes both. On delivery onResChanged always runs, and onResDeleted follows only when an
 * id other than -1 was sent.
 */
package com.hihonor.android.thememanager.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

import org.jetbrains.annotations.NotNull;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ExceptionLogger2;
import unnamed.LogUtil2;

/**
 * 资源变更通知类
 *
 */
public class ResChangeReceiver extends BroadcastReceiver {
    /**
     * 通知变更的 action，监听相同的 action，即可接到通知
     */
    public static final String ACTION_RES_CHANGE = "com.hihonor.android.thememanager.PRICE_CHANGE";

    // 资源变更通知的资源类型  int
    public static final String RES_TYPE = "res_type";

    // 资源变更通知的资源 Id
    public static final String RES_ID = "res_id";

    /**
     * Taken from the listener interface, so the log tag reads "ResChangeListener".
     */
    public static final String TAG = ResChangeListener.class.getSimpleName();

    private ResChangeListener resChangeListener;

    /**
     * 表示资源变更通知的监听器
     */
    public interface ResChangeListener {
        /**
         * @param resourceType 变化类型
         */
        void onResChanged(int resourceType);

        /**
         * @param resourceType 变化类型
         * @param resourceId 变化的资源id
         */
        void onResDeleted(int resourceType, int resourceId);
    }

    /**
     * 发送通知
     *
     * @param context 传context
     * @param resType 资源类型
     */
    public static void sendResChangeBroadcast(@NotNull Context context, int resType) {
        // Any failure while building or sending is logged and swallowed; the caller gets no
        // signal.
        try {
            Intent intent = new Intent();
            intent.setPackage("com.hihonor.android.thememanager");
            intent.setAction(ACTION_RES_CHANGE);
            intent.putExtra(RES_TYPE, resType);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("sendResChangeBroadcast fail:"), TAG);
        }
    }

    /**
     * 发送通知
     * @param context 传context
     * @param resType 资源类型
     * @param resId 资源Id
     */
    public static void sendResChangeBroadcast(@NotNull Context context, int resType, int resId) {
        // Adding res_id makes receivers also call onResDeleted.
        try {
            Intent intent = new Intent();
            intent.setPackage("com.hihonor.android.thememanager");
            intent.setAction(ACTION_RES_CHANGE);
            intent.putExtra(RES_TYPE, resType);
            intent.putExtra(RES_ID, resId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("sendResChangeBroadcast fail:"), TAG);
        }
    }

    /**
     * 构造监听
     * @return 过滤器
     */
    public static IntentFilter buildIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RES_CHANGE);
        return filter;
    }

    /**
     * 绑定接收
     * @param resChangeListener 监听
     */
    public void bind(final ResChangeListener resChangeListener) {
        this.resChangeListener = resChangeListener;
        LocalBroadcastManager.getInstance(ThemeManagerApp.getApp())
                .registerReceiver(this, buildIntentFilter());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (resChangeListener != null) {
                // A missing extra reads as -1, and the type is passed on even then.
                final int type = intent.getIntExtra(RES_TYPE, -1);
                final int resId = intent.getIntExtra(RES_ID, -1);
                resChangeListener.onResChanged(type);
                // An id of -1, sent or missing, counts as no id and skips onResDeleted.
                if (resId != -1) {
                    resChangeListener.onResDeleted(type, resId);
                }
            }
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, LogUtil2.printException(e));
        } catch (Exception e) {
            LogUtil2.error(TAG, LogUtil2.printException(e));
        }
    }

    /**
     * unregisterReceiver
     */
    public void unBind() {
        // Unregisters first, then clears the listener, so onReceive does nothing for this instance
        // afterwards.
        LocalBroadcastManager.getInstance(ThemeManagerApp.getApp())
                .unregisterReceiver(this);
        this.resChangeListener = null;
    }
}
