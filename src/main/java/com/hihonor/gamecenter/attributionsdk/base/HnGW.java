/*
 * Process-wide entry point that must be set up once with a context and config before other parts
 * work. init validates its inputs and stores the application context and config. It then sets up
 * networking, analytics and market download, and clears leftover download state. Finally it wires
 * an event DAO chosen by the config's package name to a reporter, which is registered as that
 * DAO's listener and as a network-change listener and is then started. insertEventReportTrackDB
 * feeds events into that DAO, updateConfig hands a new config to the reporter, and isInitialized
 * is what loaders such as HnManager check first.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.hihonor.gamecenter.attributionsdk.base.init.InitCallback;
import com.hihonor.gamecenter.attributionsdk.base.utils.PageDataUtils;
import com.hihonor.gamecenter.attributionsdk.net.NetWorkMonitor;
import com.hihonor.gamecenter.attributionsdk.net.XHttpHelper;

import unnamed.AppInfo;
import unnamed.AppUtils2;
import unnamed.EventReportTrackDao;
import unnamed.ReportEvent;
import unnamed.GwEventTrackReporter;
import unnamed.AttributionHaManager;
import unnamed.MarketDownloadManager;
import unnamed.TrackDbFactory;

/**
 * 荣耀游戏推广对外主入口类
 */
@Keep
public class HnGW {
    private static final String TAG = "HnGW";
    private static final String MARKET_APK_PACKAGE_NAME = "com.hihonor.appmarket";
    private GwEventTrackReporter eventTrackReportPoll;//日志上报
    private HnGWConfig hnGWConfig;
    private InitCallback mCallback;

    private Context mContext;

    private HnGW() {
    }

    public static HnGW get() {
        return HnGWHolder.getInstance();
    }

    public HnGWConfig getCfg() {
        return hnGWConfig;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * SDK初始化
     *
     * @param context 上下文
     * @param config  初始化配置
     * @throws IllegalArgumentException 未传入Context/config，则throw IllegalArgumentException
     */
    public void init(Context context, HnGWConfig config) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("SDK init context must not be null");
        }
        if (config == null) {
            throw new IllegalArgumentException("SDK init HnAdConfig must not be null");
        }

        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an Activity.
        mContext = context.getApplicationContext();
        this.hnGWConfig = config;
        AppInfo.get().setContext(mContext);
        AppInfo.get().setVersionName("1.0.16.301");
        AppInfo.get().setVersionCode("10016301");
        boolean debug = config.isDebug();

        // 监听网络状态
        NetWorkMonitor.init(context);
        XHttpHelper.get().init(context, config.isDebug());
        AttributionHaManager.get().initGrowthHA(context, config);
        MarketDownloadManager.getInstance().initialize(context, debug);
        // Clears download tasks and page data from any earlier session, so a repeated init starts
        // from an empty download state.
        releaseAllDownloadResource();

        // 上报数据库存储
        eventReportTrackDao = TrackDbFactory.getInstance().getDao(config.getpName());
        eventTrackReportPoll = new GwEventTrackReporter();
        // Listeners are attached before start is called, so the reporter is hooked to the DAO and
        // to network changes by the time it runs.
        eventReportTrackDao.setListener(eventTrackReportPoll);
        NetWorkMonitor.addNetWorkChangeListener(eventTrackReportPoll);
        eventTrackReportPoll.start(eventReportTrackDao, config, AppInfo.get().getVersionName());
    }

    private EventReportTrackDao eventReportTrackDao;

    /**
     * The DAO is null until init runs, so events passed before init, and null events, are dropped
     * without an error.
     */
    public void insertEventReportTrackDB(ReportEvent eg) {
        if (null != eventReportTrackDao) {
            if (null != eg) {
                eventReportTrackDao.insertEvent(eg);
            }
        }
    }

    /**
     * Both values are set by init, so this is false until a successful init; HnManager refuses to
     * load while it is false.
     */
    public boolean isInitialized() {
        return mContext != null && hnGWConfig != null;
    }

    /**
     * Only checks whether the app market package is installed on the device; it does not depend on
     * init.
     */
    public boolean isSupport(Context context) {
        return AppUtils2.isAppInstalled(context, MARKET_APK_PACKAGE_NAME);
    }

    /**
     * 释放sdk数据
     */
    public void releaseAllDownloadResource() {
        DownloadTaskManager.get().clear();
        PageDataUtils.release();
    }

    /**
     * 更新SDK基础信息, 比如用户标识信息等
     *
     * @param config 新的配置
     */
    public void updateConfig(HnGWConfig config) throws IllegalArgumentException {
        // Before init no reporter exists, so only the stored config changes, and a later init then
        // overwrites it with its own argument.
        this.hnGWConfig = config;
        if (eventTrackReportPoll != null) {
            eventTrackReportPoll.setConfig(hnGWConfig);
        }
    }


    /**
     * 延迟单例
     */
    public static final class HnGWHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first get() call;
         * class initialization guarantees a single instance.
         */
        private static final HnGW instance = new HnGW();

        private HnGWHolder() {
        }

        public static HnGW getInstance() {
            return instance;
        }

    }
}
