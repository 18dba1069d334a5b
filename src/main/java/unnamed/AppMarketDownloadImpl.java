/*
 * Implements AppMarketDownload on top of DownloadInstallClient. Most actions build a
 * DownloadInstallTask through buildTask and then start, pause or cancel it, or pass it to a detail
 * page. init stores the context, registers a package-removed receiver once and initialises the
 * DownloadManager2 singleton, and isInitialized reports true only after init has stored a non-null
 * context. Listener registration is forwarded to DownloadManager2. Status queries fetch DIState
 * lists, either returning them with an empty list in place of null or turning them into numeric
 * codes for a StatusListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.hihonor.dlinstall.ability.syncapp.AdAppReport;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.gamecenter.attributionsdk.download.receiver.AppInstallReceiver;

import java.util.ArrayList;
import java.util.List;

public class AppMarketDownloadImpl implements AppMarketDownload {
    private static final String TAG = "AppMarketDownloadImpl";
    /**
     * Set only by init; isInitialized checks nothing but this field.
     */
    private Context context;
    /**
     * Created on the first registerReceiver call and reused afterwards, so one instance registers
     * at most one receiver.
     */
    private AppInstallReceiver installReceiver;

    @Override // unnamed.AppMarketDownload
    public void init(Context context) {
        this.context = context;
        registerReceiver(context);
        DownloadManager2.getInstance().init();
    }

    private void registerReceiver(Context context) {
        AppLog.i(TAG, "registerReceiver");
        // Keeps a repeated init from registering a second receiver for the same broadcasts.
        if (this.installReceiver == null) {
            this.installReceiver = new AppInstallReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Package broadcasts carry a package: data URI, so the filter needs this scheme or it
            // matches none of them.
            intentFilter.addDataScheme("package");
            context.registerReceiver(this.installReceiver, intentFilter);
        }
    }

    @Override // unnamed.AppMarketDownload
    public void release() {
        DownloadManager2.getInstance().release();
    }

    @Override // unnamed.AppMarketDownload
    public void registerListener(ClientInfo2 clientInfo, String packageName) {
        DownloadManager2.getInstance().registerListener(clientInfo, packageName);
    }

    @Override // unnamed.AppMarketDownload
    public void removeListener(String packageName) {
        DownloadManager2.getInstance().removeListener(packageName);
    }

    @Override // unnamed.AppMarketDownload
    public void queryStatus(Context context, String packageName, StatusListener statusListener) {
        // getStatuses takes a list, so the single package is wrapped in one.
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.add(packageName);
        notifyStatus(packageName, DownloadInstallClient.getStatuses(context, packageNames), statusListener);
    }

    // Reports -1 for no state, 2005 for a finished download and 2011 while installing.
    private void notifyStatus(String packageName, List<DIState> list, StatusListener statusListener) {
        if (list == null || list.isEmpty()) {
            if (statusListener != null) {
                statusListener.onStatus(packageName, -1);
            }
            return;
        }
        // Each state in the list is reported, so two states give two callbacks in list order; a
        // state of any other type gives none, and a null listener receives nothing.
        for (DIState state : list) {
            if (state instanceof DINoneState) {
                if (statusListener != null) {
                    statusListener.onStatus(packageName, -1);
                }
            } else if (state instanceof DIDownloadSuccessState) {
                if (statusListener != null) {
                    statusListener.onStatus(packageName, 2005);
                }
            } else if ((state instanceof DIInstallingState) && statusListener != null) {
                statusListener.onStatus(packageName, 2011);
            }
        }
    }

    @Override // unnamed.AppMarketDownload
    public List<DIState> getAppStatus(Context context, List<String> list) {
        List<DIState> statuses = DownloadInstallClient.getStatuses(context, list);
        // Replaces a null or empty answer with a new empty list, so callers can iterate without a
        // null check.
        if (statuses != null && !statuses.isEmpty()) {
            return statuses;
        }
        AppLog.i(TAG, "getAppStatus stateList is null or stateList is empty");
        return new ArrayList<>();
    }

    @Override // unnamed.AppMarketDownload
    public List<DIState> getAppStatus(Context context, String packageName) {
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.add(packageName);
        List<DIState> statuses = DownloadInstallClient.getStatuses(context, packageNames);
        if (statuses != null && !statuses.isEmpty()) {
            return statuses;
        }
        AppLog.i(TAG, "getAppStatus stateList is null or stateList is empty");
        return new ArrayList<>();
    }

    @Override // unnamed.AppMarketDownload
    public void start(Context context, boolean withDownload, String packageName, String channelInfo, String extraJson) {
        AppLog.i(TAG, "start");
        // Passes 3 as both detailType and downloadType; jump passes 2 and 2, and openDetailPage
        // picks its detailType from withDownload.
        DownloadInstallTask buildTask = buildTask(context, packageName, channelInfo, extraJson, 3, 3);
        // buildTask returns null for an empty package name, and then nothing happens.
        if (buildTask != null) {
            buildTask.start();
        }
    }

    @Override // unnamed.AppMarketDownload
    public void jump(Activity activity, Context context, boolean withDownload, String packageName, String channelInfo, String extraJson) {
        AppLog.i(TAG, "jump");
        DownloadInstallTask buildTask = buildTask(context, packageName, channelInfo, extraJson, 2, 2);
        if (buildTask != null) {
            DownloadInstallClient.openDetailPage(activity, buildTask, 0);
        }
    }

    @Override // unnamed.AppMarketDownload
    public void startAndJump(Activity activity, Context context, boolean withDownload, String packageName, String channelInfo, String extraJson) {
        AppLog.i(TAG, "startAndJump");
        DownloadInstallTask buildTask = buildTask(context, packageName, channelInfo, extraJson, 3, 3);
        if (buildTask != null) {
            // Builds the same task as start but hands it to the dispatch detail page instead of
            // starting it here.
            DownloadInstallClient.openDispatchDetailPage(activity, buildTask);
        }
    }

    @Override // unnamed.AppMarketDownload
    public void cancelDownload(Context context, String packageName, String channelInfo, String extraJson) {
        AppLog.i(TAG, "cancel");
        // A new task object is built on each call, and no task is kept between calls.
        DownloadInstallTask buildTask = buildTask(context, packageName, channelInfo, extraJson, 3, 3);
        if (buildTask != null) {
            buildTask.cancel();
        }
    }

    @Override // unnamed.AppMarketDownload
    public void pause(Context context, String packageName, String channelInfo, String extraJson) {
        AppLog.i(TAG, "pause");
        DownloadInstallTask buildTask = buildTask(context, packageName, channelInfo, extraJson, 3, 3);
        if (buildTask != null) {
            buildTask.pause();
        }
    }

    @Override // unnamed.AppMarketDownload
    public void openDetailPage(Activity activity, boolean withDownload, String packageName, String channelInfo, String extraJson) {
        // The detail page needs an activity, and its application context feeds buildTask, so a
        // null activity is only logged.
        if (activity == null) {
            AppLog.e(TAG, "activity is null");
            return;
        }
        // detailType follows withDownload while downloadType stays 2; for example withDownload
        // false gives 2 and 2, the same pair jump uses.
        DownloadInstallTask buildTask = buildTask(activity.getApplicationContext(), packageName, channelInfo, extraJson, withDownload ? 3 : 2, 2);
        if (buildTask != null) {
            DownloadInstallClient.openDispatchDetailPage(activity, buildTask);
        }
    }

    @Override // unnamed.AppMarketDownload
    public void startDownload(Context context, String packageName, String channelInfo, String extraJson) {
        DownloadInstallTask buildTask = buildTask(context, packageName, channelInfo, extraJson, 3, 3);
        if (buildTask != null) {
            buildTask.start();
        }
    }

    @Override // unnamed.AppMarketDownload
    public DownloadInstallTask buildTask(Context context, String packageName, String channelInfo, String extraJson, int detailType, int downloadType) {
        // A null or empty package name yields null, and every caller in this class checks for null
        // and then does nothing.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        AdAppReport adAppReport = new AdAppReport();
        adAppReport.setChannelInfo(channelInfo);
        adAppReport.setExtraJson(extraJson);
        // Every task is built with Wi-Fi required and dialog tips on, and carries channelInfo and
        // extraJson in an AdAppReport.
        return DownloadInstallClient.newTaskBuilder(context, packageName).setWifiRequired(true).setUseDialogTip(true).setAdAppReport(adAppReport).setDetailType(detailType).setDownloadType(downloadType).build();
    }

    @Override // unnamed.AppMarketDownload
    public boolean isInitialized() {
        return this.context != null;
    }
}
