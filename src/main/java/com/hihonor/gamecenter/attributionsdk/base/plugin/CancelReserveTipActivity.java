/*
 * Shows a confirm dialog, hosted in its own activity, for cancelling the reservation of one app
 * package. launch packs the package name and channel info into an intent. onCreate checks that the
 * market is available, reads the package name back, and either finishes or builds the dialog. The
 * positive button cancels the reservation through DownloadTaskManager and closes the activity,
 * while the negative button, a tap outside or the back key also close it. Each lifecycle callback
 * is wrapped in NBS instrumentation calls.
 */
package com.hihonor.gamecenter.attributionsdk.base.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AppLog;
import unnamed.MarketDownloadManager;
import unnamed.StatusBarUtil;

/**
 * 提供取消预约的提示
 */
@NBSInstrumented
public class CancelReserveTipActivity extends Activity {
     /**
      * Theme resource id handed to AlertDialog.Builder in showCancelReserveDialog.
      */
     private int getDialogTheme() {
        return 33947691;
    }

    private int getAltTheme() {
        return 33948078;
    }

    /**
     * 点击cancel reserve，跳转处理的Activity--CancelReserveTipActivity
     * @param packageName 点击cancel reserve所在的包名
     * @param channelInfo 点击预约对应的渠道号
     */
    public static void launch(Context context, String packageName, String channelInfo) {
        // Any failure while building or starting the intent is only logged, so callers get no
        // signal that the dialog did not open.
        try {
            if (context == null) {
                AppLog.e(CancelReserveTipActivity.class.getSimpleName(), "context is null");
                return;
            }

            Intent intent = new Intent(context, CancelReserveTipActivity.class);
            // These extra keys must match the ones read in onCreate; only key_pkg_name is checked
            // there, and an empty value makes the activity finish at once.
            intent.putExtra("key_pkg_name", packageName);
            intent.putExtra("key_channel_info", channelInfo);
            // Required when startActivity is called from a context that is not an activity, such
            // as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.e(CancelReserveTipActivity.class.getSimpleName(), "startDateFlowTipActivity " + e);
        }
    }

    private void finishAfterDismiss(DialogInterface dialog) {
        // Button clicks finish the activity first and the dialog's dismissal arrives afterwards,
        // so this guard keeps finish from running twice.
        if(!isFinishing()) {
            finish();
        }
    }

    private void finishAfterNegative(DialogInterface dialog, int which) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 点击cancel reserve执行取消预约流程
     */
    public static void handlePositiveClick(CancelReserveTipActivity activity, String packageName,
            DialogInterface dialog, int which) {
        // Static entry point that only forwards to the private cancelReserveTask, so the cancel
        // logic lives in one place.
        activity.cancelReserveTask(packageName, dialog, which);
    }

    private void cancelReserveTask(String packageName, DialogInterface dialog, int which) {
        // Cancels the reservation stored for this package in DownloadTaskManager, then closes the
        // host activity.
        DownloadTaskManager.get().findTaskSysState(packageName).cancelReserve();
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 显示取消预约提示的对话框
     */
    public void showCancelReserveDialog(String packageName, String channelInfo) {  // NOSONAR
        AppLog.i(CancelReserveTipActivity.class.getSimpleName(), "showTitleMessageDialog");
        android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(this, getDialogTheme());
        build.setMessage(getResources().getString(R.string.attributionsdk_base_cancel_reserve_tip));
        build.setPositiveButton(getString(R.string.attributionsdk_base_dislike_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelReserveTask(packageName, dialog, which);
                    }
                });
        build.setNegativeButton(getString(R.string.attributionsdk_base_dislike_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAfterNegative(dialog, which);
                    }
                });
        build.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishAfterDismiss(dialog);
            }
        });
        AlertDialog dialog = build.create();
        // Both settings let a tap outside or the back key cancel the dialog; the resulting
        // dismissal reaches finishAfterDismiss, so the activity closes with it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        // Without an available market the dialog cannot act, so the activity closes;
        // activityCreateEndIns is still called before returning to keep the begin/end pair
        // matched.
        if (!MarketDownloadManager.getInstance().isMarketAvailable()) {
            AppLog.e(CancelReserveTipActivity.class.getSimpleName(), "sdk has not init");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        StatusBarUtil.setStatusBar(getWindow(), findViewById(android.R.id.content));
        try {
            Intent intent = getIntent();
            String packageName = intent.getStringExtra("key_pkg_name");
            String channelInfo  = intent.getStringExtra("key_channel_info");
            // A null or empty package name shows no dialog and finishes at once; channelInfo may
            // be null and is passed on as is.
            if (TextUtils.isEmpty(packageName)) {
                AppLog.i(CancelReserveTipActivity.class.getSimpleName(), "pkgName is null");
                finish();
            } else {
                showCancelReserveDialog(packageName, channelInfo);
            }
        } catch (Exception e) {
            AppLog.e(CancelReserveTipActivity.class.getSimpleName(), "Failed to read the intent: " + e);
        }

        // Closes the create measurement opened at the top of this method for the normal path.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other callbacks, stop is reported with a single call made before
        // super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
