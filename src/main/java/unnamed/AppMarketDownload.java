/*
 * Declares the operations a caller uses to download and install packages through the app market.
 * The contract is set up with init, checked with isInitialized and torn down with release.
 * Listeners are kept per package name, and statuses are read directly or queried through a
 * StatusListener. Every action that starts, jumps, pauses, cancels, opens a detail page or builds
 * a task takes a package name, channel info and extra JSON strings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.hihonor.dlinstall.DownloadInstallTask;
import com.hihonor.dlinstall.state.DIState;

import java.util.List;

/**
 * Downloads and installs a game through the app market (AppMarketDownloadImpl over
 * DownloadInstallClient): tasks, the market's detail pages, statuses and the per-package listeners.
 */
public interface AppMarketDownload {
    void init(Context context);

    void release();

    boolean isInitialized();

    void registerListener(ClientInfo2 clientInfo, String packageName);

    void removeListener(String packageName);

    void queryStatus(Context context, String packageName, StatusListener statusListener);

    /**
     * Reads statuses for several packages at once; the overload below takes a single name and
     * still returns a list.
     */
    List<DIState> getAppStatus(Context context, List<String> packageNames);

    List<DIState> getAppStatus(Context context, String packageName);

    void start(Context context, boolean withDownload, String packageName, String channelInfo, String extraJson);

    void jump(Activity activity, Context context, boolean withDownload, String packageName, String channelInfo, String extraJson);

    void startAndJump(Activity activity, Context context, boolean withDownload, String packageName, String channelInfo, String extraJson);

    void cancelDownload(Context context, String packageName, String channelInfo, String extraJson);

    void pause(Context context, String packageName, String channelInfo, String extraJson);

    void openDetailPage(Activity activity, boolean withDownload, String packageName, String channelInfo, String extraJson);

    void startDownload(Context context, String packageName, String channelInfo, String extraJson);

    /**
     * The only method that returns a DownloadInstallTask; detailType and downloadType are passed
     * as plain int codes.
     */
    DownloadInstallTask buildTask(Context context, String packageName, String channelInfo, String extraJson, int detailType, int downloadType);
}
