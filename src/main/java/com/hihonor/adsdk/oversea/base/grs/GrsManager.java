/*
 * Resolves server base URLs through the platform GRS SDK and falls back to the local route config
 * in GrsLocalUtil. One shared instance keeps the country code and an initialized flag.
 * getGrsAddress initializes the SDK on first use and asks it for the service's ROOT URL; it uses
 * the local JSON whenever initialization fails or the SDK returns nothing. The country code comes
 * from the cached value first, then HnAds' config, then GrsApp, and initGrs passes it to the SDK.
 * Failures are logged and sent as analytics error events.
 */
package com.hihonor.adsdk.oversea.base.grs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.ErrorFormatter;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ErrorEvent2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke.InvokeStageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DispatchHelper;
import unnamed.LogHelper2;

public class GrsManager {

    private static final String TAG = "GrsManager";
    private static volatile GrsManager instance;

    private final boolean isProdEnv = TextUtils.equals("env_prod", "env_prod");

    /**
     * Cached country code. It is volatile so a value set by one thread is seen by others, and
     * resetInit clears it so a forced init resolves it again.
     */
    private volatile String countryCode;
    /**
     * Set true only after grsSdkInit returns 0. getGrsAddress reads it without the lock, and only
     * the synchronized initGrs changes it.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false); // 是否已初始化

    /**
     * grs初始化失败上报
     *
     * @param reason 初始化失败原因
     */
    private void reportInitFailure(String reason) {
        new ErrorEvent2("", MainEventFactory.buildDefaultEvent(), 1, 30001, reason).sendEvent();
    }


    private void reportStageError(String extraReason) {
        // Both country code load failures and URL lookup failures are reported through this stage
        // error event, with the same fixed code.
        InvokeStageEvent.createStageErrorEvent(MainEventFactory.createDefaultBuilder().build(),
                        "", 2, String.valueOf(30203), extraReason)
                .sendEvent();
    }

    /**
     * Synchronized so concurrent callers query GrsApp one at a time. The emptiness check is
     * repeated under the lock because getCountryCode checks without it.
     */
    private synchronized String loadCountryCode() {
        Context currentContext = HnAds.get().getContext();
        if (currentContext == null) {
            Logger2.error(TAG, "context is null");
            return "";
        }
        try {
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = GrsApp.getInstance().getIssueCountryCode(currentContext);
            }
        } catch (Throwable e) {
            String log = "getGrsCountryCode failed, countryCode:" + countryCode + ", error:";
            log = ErrorFormatter.formatThrowable(e, new StringBuilder(log));
            Logger2.error(TAG, log);
            reportStageError(log);
        }
        Logger2.info(TAG, "getGrsCountryCode, mCountryCode:" + countryCode);
        return countryCode;
    }

    private void enableTestEnv() {
        Logger2.info(TAG, "enableTestEnv");
        // Calls GrsApp.enableTestEnv(Boolean) by reflection with true; any failure, such as the
        // class or method being absent, is only logged.
        try {
            Class.forName("com.hihonor.framework.network.grs.GrsApp");
            Method getInstance = GrsApp.class.getMethod("getInstance");
            Object grsApp = getInstance.invoke(null);
            Class<?>[] paramTypes = {Boolean.class};
            Method enableTestEnv = GrsApp.class.getMethod("enableTestEnv", paramTypes);
            enableTestEnv.invoke(grsApp, true);
        } catch (Throwable e) {
            HonorLogger.logWithThrowable(TAG, null, DispatchHelper.concatException("enableTestEnv failed: ", e));
        }
    }

    public static GrsManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (GrsManager.class) {
                if (instance == null) {
                    instance = new GrsManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取grs分配的域名，如果获取不到从本地读取
     *
     * @param serName 服务名
     * @return url
     */
    @WorkerThread
    public String getGrsAddress(String serName) {
        // 先检查初始化
        if (!initialized.get()) {
            Logger2.warn(TAG, "grs has not been initialized");
            // Initializes on first use. If another thread is already inside initGrs, this call
            // waits for it, then the flag is checked again below.
            initGrs(false);
        }
        if (!initialized.get()) {
            Logger2.error(TAG, PairJoiner.joinPair("getGrsAddress failed isInit false  serName:", serName));
            reportStageError("getGrsAddress failed, isInit false, serName:" + serName + " getLocalUrl:null");
            return getLocalUrl(serName);
        }
        String result = null;
        try {
            // Asks the SDK for this service's ROOT address; an exception is logged and treated
            // like an empty result.
            result = GrsApi.synGetGrsUrl(serName, GrsConstants.ROOT_KEY);
        } catch (Throwable e) {
            String setLog = "getGrsAddress failed, error:";
            Logger2.error(TAG, LogHelper2.format(setLog, e));
        }
        if (TextUtils.isEmpty(result)) {
            String setLog = PairJoiner.joinPair("getGrsAddress failed, serName:", serName);
            Logger2.error(TAG, setLog);
            reportStageError("getGrsAddress failed, serName:" + serName);
            // When the SDK gives an empty or failed result, this falls back to the local config,
            // which may itself return null.
            result = getLocalUrl(serName);
        }
        Logger2.debug(TAG, "getGrsAddress, serName:" + serName + " url:" + result);
        return result;
    }

    /**
     * 从本地config json文件获取域名
     *
     * @param serName 服务名
     * @return url
     */
    private String getLocalUrl(String serName) {
        // getCountryCode may itself trigger a GrsApp lookup if no code is cached yet.
        String url = GrsLocalUtil.getUrlFromJson(getCountryCode(), serName);
        Logger2.debug(TAG, "getUrlFromLocal, serName:" + serName + " url:" + url);
        return url;
    }

    public String getCountryCode() {
        // The order is the cached value, then HnAds' config, then GrsApp through loadCountryCode.
        // An empty config value falls through, so a config code of "" leads to the GrsApp query.
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }

        if(HnAds.get().getCfg() != null ) {
            countryCode = HnAds.get().getCfg().getCountryCode();
            Logger2.info(TAG, "getCountryCode from config:" + countryCode);
        }

        if(TextUtils.isEmpty(countryCode)) {
            Logger2.info(TAG, "getCountryCode from grs");
            countryCode = loadCountryCode();
        }

        return countryCode;
    }

    @WorkerThread
    public String getAnalyticsAddress(){
        return getGrsAddress(GrsConstants.HIANALYTICS_PACKAGE);
    }

    /**
     * 获取广告域名
     *
     * @return url
     */
    @WorkerThread
    public String getAdsAddress() {
        String url = getGrsAddress(GrsConstants.SERVER_PACKAGE);
        Logger2.debug(TAG, "getAdsAddress, url:" + url);
        return url;
    }


    /**
     * grs初始化
     *
     * @param force 是否强制初始化，true就算是初始化过了也进行初始化，false初始化过了就忽略
     * @return 初始化是否成功
     */
    // 只允许工作线程进行初始化
    @WorkerThread
    public synchronized boolean initGrs(boolean force) {
        Context currentContext = HnAds.get().getContext();
        if (currentContext == null) {
            Logger2.error(TAG, "context is null");
            return false;
        }
        if (force) {
            Logger2.info(TAG, "init grs force");
            // Forcing clears the flag and the cached country code, so the code is resolved again
            // before the SDK is reinitialized.
            resetInit();
        }
        if (initialized.get()) {
            Logger2.info(TAG, "grs has been initialized");
            return true;
        }

        final String serCountry = getCountryCode();
        Logger2.info(TAG, PairJoiner.joinPair("serCountry:", serCountry));
        int result = 0;
        String log = "";
        try {
            if (!isProdEnv) {
                enableTestEnv();
            }
            GrsBaseInfo info = new GrsBaseInfo();
            info.setSerCountry(serCountry);
            result = GrsApi.grsSdkInit(currentContext, info);
            // A non-zero return code means failure. It is logged and reported and leaves the flag
            // false, so the next getGrsAddress call tries to initialize again.
            if (result != 0) {
                log = "grsSdkInit failed, result:" + result + ", serCountry:" + serCountry;
                HonorLogger.logWithThrowable(TAG, null, log);
                reportInitFailure(log);
                return false;
            }
            initialized.set(true);
            return true;
        } catch (Throwable e) {
            log = "grsSdkInit failed, error:" + e.getMessage() + ", serCountry:" + serCountry;
            reportInitFailure(log);
            HonorLogger.logWithThrowable(TAG, null, log);
        }
        initialized.set(false);
        return false;
    }

    private void resetInit() {
        initialized.set(false);
        countryCode = null;
    }

}
