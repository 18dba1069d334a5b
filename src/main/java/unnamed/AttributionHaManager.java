/*
 * Resolves an analytics collection URL via a GRS lookup, then builds one analytics instance per
 * package name and sends maintenance and operation events through it. getGrsHaUrl looks up the URL
 * by country and returns at once. The callback passes the URL to initHA, which registers the
 * instance in HiAnalyticsRegistry under config.getpName() and then reports the startup event. The
 * report methods find the instance in that registry, so until registration has happened they only
 * log. The shared sdkVersion field is set during init and added to every maintenance event.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.hihonor.gamecenter.attributionsdk.net.CountryCodeProvider;
import com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig;
import com.hihonor.gamecenter.attributionsdk.recordreport.R;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;

import java.util.LinkedHashMap;

/**
 * HA(HianalyticsSDK)埋点管理
 */
public class AttributionHaManager {
    /**
     * volatile is required for the double-checked locking in get(), so another thread never sees a
     * partly constructed manager.
     */
    private static volatile AttributionHaManager instance;
    /**
     * Overwritten by every initHA call, so with several packages the last init decides the value.
     * Only reportMaintenanceEvent attaches it to events.
     */
    private String sdkVersion = "1.0.0";

    /**
     * Lazy singleton; the second null check inside the lock stops two racing threads from both
     * creating a manager.
     */
    public static AttributionHaManager get() {
        if (null == instance) {
            synchronized (AttributionHaManager.class) {
                if (null == instance) {
                    instance = new AttributionHaManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化 HA 必传获取RY OAID的方法
     */
    private void initHA(Context ctx, IAttributionConfig config, String haUrl, String hiAppId, String eventId) {
        // Both early returns skip registration, so later report calls for this package only log
        // "not init". config itself is not null-checked.
        if (null == ctx) {
            AppLog.info("HiAnalyticsManage", "current context is null");
            return;
        }
        if (TextUtils.isEmpty(haUrl)) {
            AppLog.info("HiAnalyticsManage", "current haUrl is null");
            return;
        }
        if (config.isDebug()) {
            HiAnalyticTools.enableLog(ctx, Log.DEBUG);
        }

        // Replaces the default "1.0.0" before any event from this instance is built.
        sdkVersion = AppInfo.get().getVersionName();

        // One config object serves as both the operation and the maintenance config. hiAppId
        // doubles as the channel here and as the instance tag in create().
        HiAnalyticsConfig operConf = new HiAnalyticsConfig.Builder()
                .setCollectURL(haUrl)
                .setAutoReportThreshold(100)
                .setChannel(hiAppId)
                .setUdid(config.getUdid())
                .setHonorOAID(config.getOaidRy())
                .build();

        HiAnalyticsInstance instance = new HiAnalyticsInstance.Builder(ctx)
                .setOperConf(operConf)
                .setMaintConf(operConf)
                .setAppId("com.hihonor.gamecenter.attributionsdk")
                .create(hiAppId);

        // Registration has to come before the startup report below, because that report finds the
        // instance by the same package name.
        HiAnalyticsRegistry.get().registerHA(config.getpName(), instance);

        // 调用启动事件，并且触发上报
        AttributionHaManager.get().reportMaintenanceEvent(eventId, null, config.getpName());
    }

    /**
     * Asynchronous: this returns before initHA runs, and initHA then runs on the callback's
     * thread.
     */
    public void getGrsHaUrl(final Context context, final IAttributionConfig config, final String hiAppId, final String eventId) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
        CountryCodeProvider provider = new CountryCodeProvider();
        String toBeAuditCountry = provider.country();
        // countryCode 取实际获取国家，如果获取国家为空，则取生产国
        grsBaseInfo.setSerCountry(TextUtils.isEmpty(toBeAuditCountry) ? grsBaseInfo.getIssueCountry() : toBeAuditCountry);
        GrsClient grsClient = new GrsClient(context, grsBaseInfo);
        String PRODUCT_KEY = "com.hihonor.gamecenter.attributionsdk.hianalytics";
        String SERVICE_KEY = "ROOT";

        // On failure only a debug log is written; nothing is registered and there is no retry.
        grsClient.ayncGetGrsUrl(PRODUCT_KEY, SERVICE_KEY, new IQueryUrlCallBack() {
            @Override
            public void onCallBackFail(int i) {
                AppLog.debug("HiAnalyticsManage", "getGrsHaUrl onCallBackFail -> " + i);
            }

            @Override
            public void onCallBackSuccess(String s) {
                try {
                    // An empty GRS result falls back to the URL bundled as a string resource.
                    if (TextUtils.isEmpty(s)) {
                        AttributionHaManager.this.initHA(context, config, context.getResources().getString(R.string.attributionsdk_net_ha_url), hiAppId, eventId);
                    } else {
                        AttributionHaManager.this.initHA(context, config, s, hiAppId, eventId);
                    }
                } catch (Throwable e) {
                    AppLog.error("HiAnalyticsManage", CompositeCallbacks.appendErrorMessage(e, new StringBuilder("getGrsHaUrl error")));
                }
            }
        });

    }

    /**
     * 初始化归因库 封装初始化方法
     */
    public void initAttributionHA(Context ctx, IAttributionConfig config) {
        // Both public init entry points pass only a different channel tag and startup event id.
        // Both key the instance by config.getpName().
        getGrsHaUrl(ctx, config, "attribution_sdk_version", "886100000301");
    }

    /**
     * 初始化Growth库 封装初始化方法
     */
    public void initGrowthHA(Context ctx, IAttributionConfig config) {
        getGrsHaUrl(ctx, config, "growth_sdk_version", "886100000802");
    }


    /**
     * 非操作类事件上报
     */
    public void reportMaintenanceEvent(String eventId, LinkedHashMap<String, String> customEntry, String pName) {

        HiAnalyticsInstance haInstance;
        // An empty or null package name is looked up with findHaByEmpty instead of findHA.
        if (TextUtils.isEmpty(pName)) {
            haInstance = HiAnalyticsRegistry.get().findHaByEmpty();
        } else {
            haInstance = HiAnalyticsRegistry.get().findHA(pName);
        }
        if (null != haInstance) {
            if (null == customEntry) {
                // A non-null caller map is modified in place, because sdkVersion is put into it.
                customEntry = new LinkedHashMap<>();
            }
            customEntry.put("sdkVersion", sdkVersion);
            // Type 1 event, flushed straight away by onReport(1).
            haInstance.onEvent(1, eventId, customEntry);
            haInstance.onReport(1);
            return;
        }
        AppLog.info("HiAnalyticsManage", "current haInstance is not init");
    }

    /**
     * 操作类事件上报工具方法
     */
    public void reportMaintenanceOperationEvent(String eventId, LinkedHashMap<String, String> customEntry, String pName) {
        HiAnalyticsInstance ha;
        if (TextUtils.isEmpty(pName)) {
            ha = HiAnalyticsRegistry.get().findHaByEmpty();
        } else {
            ha = HiAnalyticsRegistry.get().findHA(pName);
        }
        // Unlike the maintenance path, a missing instance here is logged at error level, with the
        // package name.
        if (null == ha) {
            AppLog.error("HiAnalyticsManage", ComponentAdapter.concatStrings("report object is null -> ", pName));
            return;
        }


        // Sending also needs findHA(pName) to return an instance, but the events still go through
        // ha from the first lookup.
        HiAnalyticsInstance haInstance = HiAnalyticsRegistry.get().findHA(pName);

        if (null != haInstance) {
            if (null == customEntry) {
                customEntry = new LinkedHashMap<>();
            }
            // 上报事件
            ha.onEvent(1, eventId, customEntry);
            // 触发上报
            ha.onReport(1);

            // 上报事件
            ha.onEvent(0, eventId, customEntry);
            // 触发上报
            ha.onReport(0);
            return;
        }
        AppLog.info("HiAnalyticsManage", "current haInstance is not init");
    }

}
