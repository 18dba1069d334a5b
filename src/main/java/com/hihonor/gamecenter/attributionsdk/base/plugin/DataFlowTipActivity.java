/*
 * Asks the user whether to keep downloading an app over mobile data and, if so, starts the
 * install. launch serializes a BaseGW and a download state into an intent. onCreate checks market
 * availability, reads both values back, and rejects a missing state, a jumpType of -1, an empty
 * package or an empty track parameter; otherwise it shows the dialog. Continuing marks the package
 * as allowed to download over mobile data, then picks game-center or market installation by state
 * and jumpType. It may also open a detail-page deeplink and, for state 0, reports a click.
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

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.event.ClickReportEvent;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.MtCommonEvent;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AppLog;
import unnamed.MarketDownloadManager;
import unnamed.PriorityChecker;
import unnamed.StatusBarUtil;

/**
 * 提供流量下载的提示
 */
@NBSInstrumented
public class DataFlowTipActivity extends Activity {
    /**
     * Read from the HnGW singleton when the activity instance is built; startDeeplink passes its
     * getpName value as the caller name in each of its four deeplink calls.
     */
    public final HnGWConfig gwConfig = HnGW.get().getCfg();

    private static final String LOG_TAG = "DateFlowTipActivity";

    private int getDialogTheme() {
        return 33947691;
    }

    private int getAltTheme() {
        return 33948078;
    }

    /**
     * 以流量下载时的处理
     * @param baseGW  控件需要跳转信息
     * @param state   下载状态
     */
    public static void launch(Context context, BaseGW baseGW, int state) {
        try {
            if (context == null) {
                AppLog.e(LOG_TAG, "context is null");
                return;
            }

            Intent intent = new Intent(context, DataFlowTipActivity.class);
            // BaseGW travels as an extra and is read back with getSerializableExtra in onCreate,
            // so it must survive Java serialization.
            intent.putExtra("key_base_gw", baseGW);
            // onCreate treats -1 as a missing state and finishes, so -1 must not be passed here.
            // State 0 takes the branch logged as a first click, which may deeplink and reports a
            // click, while any other value only starts an async install.
            intent.putExtra("key_state", state);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.e(LOG_TAG, "startDateFlowTipActivity " + e);
        }
    }

    private void finishAfterDismiss(DialogInterface dialog) {
        // Runs after a button handler has already finished the activity, hence the isFinishing
        // guard against a second finish.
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
     * 展示流量下载提示的dialog
     * @param baseGW  控件需要跳转信息
     * @param state   下载状态
     */
    public void showFlowDownloadDialog(final BaseGW baseGW, final int state) {  // NOSONAR
        AppLog.i(LOG_TAG, "showTitleMessageDialog");
        // Values are read once here and captured by the positive-button lambda.
        final String packageName = baseGW.getAppPackage();
        final String channelInfo = baseGW.getTrackParam();
        final int jumpType = baseGW.getJumpType();
        android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(this, getDialogTheme());
        build.setTitle(getString(R.string.attributionsdk_base_flow_download_tip));
        build.setMessage(getResources().getString(R.string.attributionsdk_base_flow_download_content));
        build.setPositiveButton(getString(R.string.attributionsdk_base_continue_download),
                (dialog, which) -> continueDownload(packageName, state, jumpType, baseGW, channelInfo, dialog, which));
        build.setNegativeButton(getString(R.string.attributionsdk_base_dislike_cancel),
                (dialog, which) -> finishAfterNegative(dialog, which));
        // Any dismissal, whether from a button, a tap outside or the back key, ends in
        // finishAfterDismiss, so the activity closes with its dialog.
        build.setOnDismissListener(dialog -> finishAfterDismiss(dialog));
        AlertDialog dialog = build.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Branches by state and jumpType. With state 0 and jumpType 1 and game-center download active,
     * it runs executeInstallAsync and then startDeeplink. With state 0 and jumpType 1 and no
     * game-center download, it calls installInMarket. State 0 with jumpType 2, and any nonzero
     * state, go straight to executeInstallAsync. Only state 0 reports the click event.
     */
    private void continueDownload(final String packageName, final int state, int jumpType,
                                  BaseGW baseGW, String channelInfo, DialogInterface dialog, int which) {
        // 允许使用流量下载
        DownloadTaskManager.get().setSupportTelDownload(packageName, true);
        // Each install call below reads isSupportTelDownload(packageName) after the flag was set
        // to true just above, so the order of these two steps matters.
        if (state == 0) {
            if (jumpType == 0 || jumpType == 1) {
                // baseGW.getAppPackage() is the same value as packageName, so this check and the
                // game-center flag passed to executeInstallAsync ask DownloadTaskManager the same
                // question.
                if (DownloadTaskManager.get().isUsingGcDownload(baseGW.getAppPackage())) {
                    AppLog.i(LOG_TAG, "First Click MyHonor Jump to gc");
                    MarketDownloadManager.getInstance().executeInstallAsync(HnGW.get().getContext(),
                            DownloadTaskManager.get().isUsingGcDownload(packageName),
                            DownloadTaskManager.get().isSupportTelDownload(packageName),
                            packageName, channelInfo, null);
                    // Opens the detail page after the install request; with game-center download
                    // active, startDeeplink takes its first branch and calls deeplinkGCDetails.
                    startDeeplink(this, baseGW);
                } else {
                    AppLog.i(LOG_TAG, "First Click MyHonor Jump to am");
                    // This path passes the activity itself as well as the application context, and
                    // no game-center flag.
                    MarketDownloadManager.getInstance().installInMarket(this, HnGW.get().getContext(),
                            DownloadTaskManager.get().isSupportTelDownload(packageName), packageName, channelInfo, null);
                }
            } else {
                MarketDownloadManager.getInstance().executeInstallAsync(HnGW.get().getContext(),
                        DownloadTaskManager.get().isUsingGcDownload(packageName),
                        DownloadTaskManager.get().isSupportTelDownload(packageName), packageName, channelInfo, null);
            }
            // Click event with code "101", sent for every state-0 branch but not for other states.
            new ClickReportEvent(baseGW, "101").report();
        } else {
            MarketDownloadManager.getInstance().executeInstallAsync(HnGW.get().getContext(),
                    DownloadTaskManager.get().isUsingGcDownload(packageName),
                    DownloadTaskManager.get().isSupportTelDownload(packageName), packageName, channelInfo, null);
        }
        // Closes the activity once the install has been requested; the later dismissal callback
        // then sees isFinishing and does nothing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 跳转到详情页
     */
    private boolean startDeeplink(Context context, BaseGW baseGw) {
        // Picks a detail-page deeplink in this order: an active game-center download uses the GM
        // url with deeplinkGCDetails, and an active market download uses the market url with
        // deeplinkMarketDetails. Otherwise it tries a non-empty GM url the device supports, then a
        // non-empty market url the device supports. True means one of the four deeplink calls ran;
        // false means none was possible or an exception was thrown.
        try {
            String deeplink = "";
            String packagename;
            String proName;
            String params;
            if (DownloadTaskManager.get().isUsingGcDownload(baseGw.getAppPackage())) {
                // GC：使用GC下载时用GC跳转
                deeplink   = baseGw.getGmDplinkUrl();
                // Package, caller name from gwConfig, track parameter and extended track parameter
                // are the same four inputs in every branch; only the url and the target differ.
                packagename = baseGw.getAppPackage();
                proName = this.gwConfig.getpName();
                params  = baseGw.getTrackParam();
                DeeplinkManage.deeplinkGCDetails(context, deeplink, packagename, proName, params,
                        baseGw.getExtTrackParam());
                return true;
            } else if (DownloadTaskManager.get().isUsingMkDownload(baseGw.getAppPackage())) {
                // MK：使用MK下载时用商城跳转
                deeplink   = baseGw.getMakDplinkUrl();
                packagename = baseGw.getAppPackage();
                proName = this.gwConfig.getpName();
                params  = baseGw.getTrackParam();
                DeeplinkManage.deeplinkMarketDetails(context, deeplink, packagename, proName, params,
                        baseGw.getExtTrackParam());
                return true;
            } else {
                // 其余情况依次尝试GM、MK跳转
                if (!TextUtils.isEmpty(baseGw.getGmDplinkUrl()) && PriorityChecker.supportsGmDeeplink(context)) {
                    deeplink   = baseGw.getGmDplinkUrl();
                    packagename = baseGw.getAppPackage();
                    proName = this.gwConfig.getpName();
                    params  = baseGw.getTrackParam();
                    DeeplinkManage.deeplinkGCDetails(context, deeplink, packagename, proName, params,
                            baseGw.getExtTrackParam());
                    return true;
                } else if (!TextUtils.isEmpty(baseGw.getMakDplinkUrl())
                        && PriorityChecker.supportsMarketDeeplink(context)) {
                    deeplink   = baseGw.getMakDplinkUrl();
                    packagename = baseGw.getAppPackage();
                    proName = this.gwConfig.getpName();
                    params  = baseGw.getTrackParam();
                    DeeplinkManage.deeplinkMarketDetails(context, deeplink, packagename, proName, params,
                            baseGw.getExtTrackParam());
                    return true;
                } else {
                    // Maintenance event 30009 is reported when neither url is usable.
                    new MtCommonEvent(baseGw, "30009",
                            "the returned deeplink data is invalid").onReportMaintenance(); // 上报埋点数据
                    AppLog.e(LOG_TAG, "DplinkUrl is empty ");
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception from the lookups or deeplink calls is logged, reported under the same
            // code 30009 with the exception text appended, and turns into false.
            AppLog.e(LOG_TAG, "startDeeplink: , Exception: " + e);
            new MtCommonEvent(baseGw, "30009", "the returned deeplink data is invalid "
                    + e).onReportMaintenance(); // 上报埋点数据
            return false;
        }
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

        // Same early exit as the cancel-reserve tip: without the market the activity closes, and
        // it still ends the create measurement before returning.
        if (!MarketDownloadManager.getInstance().isMarketAvailable()) {
            AppLog.e(LOG_TAG, "sdk has not init");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        StatusBarUtil.setStatusBar(getWindow(), findViewById(android.R.id.content));

        // These defaults stand for "not provided", so a missing extra or a failed read both fall
        // through to the check below.
        BaseGW baseGW = null;
        int state = -1;
        try {
            Intent requestIntent = getIntent();
            if (requestIntent != null) {
                baseGW = (BaseGW) requestIntent.getSerializableExtra("key_base_gw");
                // -1 is the default when the key is absent, which the check below treats as
                // invalid.
                state = requestIntent.getIntExtra("key_state", -1);
            }
        } catch (Exception e) {
            AppLog.e(LOG_TAG, "Failed to read the intent: " + e);
        }
        if (baseGW == null || state == -1) {
            AppLog.i(LOG_TAG, "BaseGW is null" + " or" + " state=" + state);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // jumpType, package name and track parameter all feed continueDownload, so a jumpType of
        // -1 or an empty package or track parameter closes the activity without a dialog.
        if (baseGW.getJumpType() == -1 || TextUtils.isEmpty(baseGW.getAppPackage())
                || TextUtils.isEmpty(baseGW.getTrackParam())) {
            AppLog.e(LOG_TAG, "invalid: jumpType=" + baseGW.getJumpType()
                + ", packageName=" + baseGW.getAppPackage() + ", channelInfo=" + baseGW.getTrackParam());
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        } else {
            showFlowDownloadDialog(baseGW, state);
        }
        // Ends the create measurement for the path that showed the dialog.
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
        // Stop is reported once, before super.onStop, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
