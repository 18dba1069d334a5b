/*
 * Routes app download and install requests to one of two backends, the market installer or the
 * game center downloader, chosen per call by useGc. initialize hands the context to both, and
 * isMarketAvailable reflects only the market backend. Background installs are wrapped in lambdas
 * for TaskExecutor2.executeTask and then dispatched by routeInstall or routeInstallAsync.
 * getInstance returns one shared instance, and InstallListener objects sit in a set for state
 * callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.gamecenter.exdownload.listener.DownloadCallBack;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.util.HashSet;
import java.util.List;

/**
 * 下载管理器
 */
public class MarketDownloadManager {
    /**
     * Raw public set: elements added directly must be InstallListener or the cast in
     * notifyListeners throws; as a HashSet it ignores duplicate registrations.
     */
    public HashSet listeners = new HashSet<InstallListener>();

    /**
     * 应用市场下载
     */
    private AppMarketDownloadImpl marketInstaller = new AppMarketDownloadImpl();

    /**
     * 游戏中心下载
     */
    private GameCenterDownloadImpl downloader = new GameCenterDownloadImpl();

    /**
     * The market backend is initialized first; useGc goes only to the game center backend.
     */
    public void initialize(Context context, boolean useGc) {
        marketInstaller.init(context);
        downloader.init(context, useGc);
    }

    public boolean isMarketAvailable() {
        return marketInstaller.isInitialized();
    }

    /**
     * These three market methods share the manager's lock, so they never overlap with each other
     * or with executeInstall submissions.
     */
    public synchronized void installApp(Activity activity, Context context, boolean useGc, final String urls, final String pkgName, final String checkSum) {
        marketInstaller.jump(activity, context, useGc, urls, pkgName, checkSum);
    }

    public synchronized void installInMarket(Activity activity, Context context, boolean useGc, final String urls, final String pkgName, final String checkSum) {
        marketInstaller.startAndJump(activity, context, useGc, urls, pkgName, checkSum);
    }

    public synchronized void installFromMarket(Activity activity, boolean useGc, final String urls, final String pkgName, final String checkSum) {
        marketInstaller.openDetailPage(activity, useGc, urls, pkgName, checkSum);
    }

    public boolean isMarketAgreementSigned(Context context) {
        return DownloadInstallClient.checkMarketAgreementSigningStatus(context);
    }

    public synchronized void executeInstall(Context context, boolean useGc, String appPackage, String href, String md5) {
        // The lock covers only the hand-over; if executeTask runs the lambda later, routing runs
        // outside the lock.
        TaskExecutor2.executeTask(() -> dispatchInstall(this, useGc, context, appPackage, href, md5));
    }

    public synchronized void executeInstallAsync(Context context, boolean useGc, boolean isFree, final String appPackage, final String url, final String md5) {
        TaskExecutor2.executeTask(() -> {
            routeInstallAsync(useGc, context, isFree, appPackage, url, md5);
        });
    }

    private void routeInstallAsync(boolean useGc, Context context, boolean isFree, String appPkg, String url, String md5) {
        // isFree is forwarded to either backend unchanged; only useGc picks the target.
        if (useGc) {
            downloader.shareWithOptions(context, isFree, appPkg, url, md5);
        } else {
            marketInstaller.start(context, isFree, appPkg, url, md5);
        }
    }

    /**
     * Forwards to the given manager's routeInstall; executeInstall's lambda calls it.
     */
    public static void dispatchInstall(MarketDownloadManager manager, boolean useGc, Context context, String appPackage, String url, String md5) {
        manager.routeInstall(useGc, context, appPackage, url, md5);
    }

    private void routeInstall(boolean useGc, Context context, String appPackage, String url, String md5) {
        // Unlike routeInstallAsync, this path takes no isFree flag; with useGc false the request
        // ends in marketInstaller.pause.
        if (useGc) {
            downloader.shareText(context, appPackage, url, md5);
        } else {
            marketInstaller.pause(context, appPackage, url, md5);
        }
    }

    private void clearTask(String appPackage) {
    }

    public void setClientInfo(ClientInfo2 clientInfo, String version) {
        marketInstaller.registerListener(clientInfo, version);
    }


    /**
     * Passes the package name to the market backend's removeListener; the download backend is
     * untouched.
     */
    public void cancelMarketTask(String packageName) {
        marketInstaller.removeListener(packageName);
    }

    public void cancelDownload(String url) {
        downloader.removeDownloadCallBack(url);
    }

    /**
     * Add and remove are not synchronized, unlike the install methods.
     */
    public void addListener(InstallListener listener) {
        listeners.add(listener);
    }

    public void removeListener(InstallListener listener) {
        listeners.remove(listener);
    }


    private void notifyListeners() {
        // Iterates the set directly, so a listener adding or removing itself inside onStateChanged
        // causes ConcurrentModificationException.
        for (Object o : this.listeners) {
            InstallListener listener = (InstallListener) o;
            listener.onStateChanged();
        }
    }

    public List<DIState> getInstallStates(Context context, String packageName) {
        return marketInstaller.getAppStatus(context, packageName);
    }

    /**
     * The holder class, and so the instance, is created on the first call, once per class loader.
     */
    public static MarketDownloadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final MarketDownloadManager INSTANCE = new MarketDownloadManager();

        private SingletonHolder() {
        }

        public static MarketDownloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 监听器
     */
    public interface InstallListener {
        void onStateChanged();
    }

    public void registerCallback(String packageName, DownloadCallBack callBack) {
        downloader.addDownloadCallBack(packageName, callBack);
    }

    public SimpleDownloadInfo getDownloadInfo(String packageName) {
        return downloader.getDownloadInfo(packageName);
    }
}
