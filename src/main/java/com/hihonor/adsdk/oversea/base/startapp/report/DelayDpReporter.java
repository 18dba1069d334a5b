/*
 * Reports either through a delayed-DP helper or through the normal StartAppReporter path, chosen
 * by the remote config's result code. With no remote config, it reports nothing. It also gives the
 * load URL from the StartAppBean.
 */
package com.hihonor.adsdk.oversea.base.startapp.report;

import androidx.annotation.NonNull;
import com.hihonor.adsdk.oversea.base.startapp.StartAppBean;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * 开屏独享延迟申请DP
 */
public class DelayDpReporter extends StartAppReporter {
    private static final String TAG = "StartAppDelayDpReporter";

    @NonNull
    private final DelayDpHelper delayDpHelper;

    public DelayDpReporter(StartAppBean startAppBean) {
        super(startAppBean);
        // The helper shares the same StartAppBean but gets the remote config only later, inside
        // report().
        this.delayDpHelper = new DelayDpHelper(startAppBean);
    }

    @Override
    public void report() {
        Logger2.info(TAG, "onReport()...");
        if (remoteResult == null) {
            Logger2.info(TAG, "onReport()...mRemoteResult is null, return.");
            return;
        }
        // Only code 1002 goes to the helper; any other code, such as the builder default 0, falls
        // through to super.report().
        if (remoteResult.getResultCode() == 1002) {
            // 延迟申请DP
            delayDpHelper.setRemoteResult(remoteResult);
            delayDpHelper.report();
        } else {
            super.report();
        }
    }

    @Override
    protected String getLoadUrl6() {
        // Returns an empty string rather than null, so callers of the URL do not have to check for
        // null.
        if (startAppInfo == null) {
            Logger2.warn(TAG, "getLoadUrl()...mStartAppBean is null.");
            return "";
        }
        return startAppInfo.getLoadUrl();
    }
}
