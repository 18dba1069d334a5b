package com.hihonor.dlinstall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the app-market download/install SDK: builds tasks, reads each package's task state and
 * opens the market's pages. The app market is not on this host: no package has a market task, the
 * market agreement counts as unsigned and the market's pages are not opened (only logged).
 */
public final class DownloadInstallClient {
    private static final String TAG = "DownloadInstallClient";

    private DownloadInstallClient() {
    }

    public static DownloadInstallTask.Builder newTaskBuilder(Context context, String packageName) {
        return new DownloadInstallTask.Builder(context, packageName);
    }

    /** One state per package: none, as the market holds no task here. */
    public static List<DIState> getStatuses(Context context, List<String> packageNames) {
        List<DIState> states = new ArrayList<>();
        if (packageNames != null) {
            for (String packageName : packageNames) {
                states.add(new DINoneState(packageName));
            }
        }
        return states;
    }

    public static boolean checkMarketAgreementSigningStatus(Context context) {
        return false;
    }

    public static void openDetailPage(Activity activity, DownloadInstallTask task, int pageType) {
        Log.i(TAG, "openDetailPage: no app market on this host, " + task);
    }

    public static void openDispatchDetailPage(Activity activity, DownloadInstallTask task) {
        Log.i(TAG, "openDispatchDetailPage: no app market on this host, " + task);
    }

    public static void openTrafficDownloadPage(Activity activity, int channel, String packageName) {
        Log.i(TAG, "openTrafficDownloadPage: no app market on this host, " + packageName);
    }
}
