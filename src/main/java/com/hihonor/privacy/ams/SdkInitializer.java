/*
 * Holds the SDK's global settings in static fields and performs the one-time setup. The use* and
 * set* methods only set fields, so they take effect only if called before init. init records the
 * request strategy and hands it and the cache strategy to their factories. It then prepares assets
 * with the base URL and builds the HTTP client: from the network client when useSelfHttpClient was
 * called, otherwise from the AppConfig returned by getAppConfig. Last, it initializes the key
 * through SignUtil. After a successful init, later init calls return at once, while
 * updateCountryCode and updateGrsUrl change the server address for the GRS mode chosen by
 * useSelfGrs.
 */
package com.hihonor.privacy.ams;

import android.content.Context;

import com.hihonor.privacy.ams.android.cache.CacheStrategy;
import com.hihonor.privacy.ams.android.cache.CacheStrategyFactory;
import com.hihonor.privacy.ams.client.strategy.AgwRequestStrategy;
import com.hihonor.privacy.ams.client.strategy.RequestStrategy;
import com.hihonor.privacy.ams.client.strategy.RequestStrategyFactory;
import com.hihonor.privacy.ams.common.enumerate.ErrorCode;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.config.AppConfig;

import unnamed.ConfigLoader;
import unnamed.CommonHelper;
import unnamed.CommonUtil;
import unnamed.GrsHelper2;
import unnamed.OkHttpClientProvider;
import unnamed.NetworkClient2;
import unnamed.SignUtil;
import unnamed.AssetsHelper;
import unnamed.AmsLogger;

/**
 * SDK初始化类。
 */
public class SdkInitializer {
    private static NetworkClient2 networkClient;
    private static boolean localConfigEnabled;
    /**
     * Set only at the end of a successful init; a failed init leaves it false, so init can be
     * called again.
     */
    private static boolean initialized;
    private static boolean selfHttpClientEnabled;
    private static boolean selfGrsEnabled;
    private static RequestStrategy requestStrategy;
    // App configuration.
    private static AppConfig appConfig;

    /**
     * 初始化方法。
     *
     * @param context         上下文
     * @param requestStrategy 请求策略
     * @param cacheStrategy   缓存策略
     */
    public static void init(Context context,
                            RequestStrategy requestStrategy,
                            CacheStrategy cacheStrategy) {
        // This overload is allowed only in self-GRS mode, where it passes an empty base URL;
        // otherwise it throws INIT_ERROR and callers must use the overload that takes a base URL.
        if (selfGrsEnabled) {
            init(context, "", requestStrategy, cacheStrategy);
        } else {
            throw new AmsSdkException(ErrorCode.INIT_ERROR, "Error info: " + "Wrong initialization method");
        }
    }

    /**
     * 初始化方法。
     *
     * @param context         上下文
     * @param baseUrl         服务地址
     * @param requestStrategy 请求策略
     * @param cacheStrategy   缓存策略
     */
    public static void init(Context context,
                            String baseUrl,
                            RequestStrategy requestStrategy,
                            CacheStrategy cacheStrategy) {
        if (initialized) {
            return;
        }
        AmsLogger.i("AMS SDK init start.");
        if (context == null || requestStrategy == null || cacheStrategy == null) {
            throw new AmsSdkException(ErrorCode.INVALID_PARAMETER,
                    "Null context, request strategy, or cache strategy");
        }
        try {
            Context applicationContext = context.getApplicationContext();
            // Stored before any step that can fail, so it stays set even if init throws;
            // updateCountryCode and updateGrsUrl read it later.
            SdkInitializer.requestStrategy = requestStrategy;
            // 初始化请求策略
            RequestStrategyFactory.initialize(requestStrategy);
            // 初始化缓存策略
            CacheStrategyFactory.initialize(applicationContext, cacheStrategy);
            AssetsHelper.init(applicationContext, baseUrl, requestStrategy);
            // 初始化HTTP客户端
            initHttpClient(selfHttpClientEnabled, applicationContext);
            // 初始化密钥
            SignUtil.initHonorPngKey();
            initialized = true;
            AmsLogger.i("AMS SDK init success.");
        } catch (Exception e) {
            AmsLogger.a("Failed to initialize SDK. Please check config. "
                    + "Error info: " + e.getMessage());
            throw new AmsSdkException(ErrorCode.INIT_ERROR, CommonHelper.appendExceptionMessage(e, new StringBuilder("Failed to initialize SDK. " + "Error info: ")));
        }
    }

    /**
     * Builds the config lazily on the first call: a default AppConfig, replaced by the values from
     * ams-sdk.properties when useLocalConfig was called; if loading fails, the default stays. The
     * result is cached, so a later useLocalConfig has no effect until setAppConfig(null) clears
     * the field.
     */
    public static AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
            if (localConfigEnabled) {
                try {
                    // Load basic config from local properties.
                    ConfigLoader configLoader = new ConfigLoader();
                    configLoader.loadConfig("ams-sdk.properties");
                    appConfig = configLoader.getAppConfig();
                } catch (AmsSdkException e) {
                    AmsLogger.e("SdkInitializer", "Error when load config from local properties.");
                }
            }
        }
        return appConfig;
    }

    /**
     * 初始化HTTP客户端
     *
     * @param selfDefined false: 使用默认http客户端; 达成条件: 不需要自定义httpclient写法
     *                    true: 使用自定义http; 达成条件: 需要自定义httpclient的写法
     * @param context     application上下文
     * @throws AmsSdkException 当网络客户端未设置时抛出
     */
    private static void initHttpClient(boolean selfDefined, Context context) throws AmsSdkException {
        AmsLogger.i("Http client init start.");
        // getAppConfig is called here, so setAppConfig or useLocalConfig must come before init to
        // affect the client.
        if (!selfDefined) {
            // Init http client with basic config.
            OkHttpClientProvider.initialize(context, getAppConfig());
            AmsLogger.i("Http client init success.");
            return;
        }
        NetworkClient2 networkClient = SdkInitializer.networkClient;
        // The custom path needs setNetworkClient before init; init wraps the exception thrown here
        // into INIT_ERROR.
        if (networkClient == null) {
            throw new AmsSdkException(ErrorCode.INIT_ERROR, "Network client not specified yet.");
        }
        OkHttpClientProvider.initialize(networkClient);
        AmsLogger.i("Http client init success.");
    }

    /**
     * 是否启用测试模式。
     *
     * @return true：启用测试模式, false：未启用测试模式
     */
    public static boolean isEnableTest() {
        // Returns false in every case.
        return false;
    }

    /**
     * 是否启用了自维护grs。
     *
     * @return true：启用自维护grs, false：未启用自维护grs
     */
    public static boolean isUseSelfGrs() {
        return selfGrsEnabled;
    }

    /**
     * 为SDK指定app配置。
     * 注意：1.指定的app配置信息具有最高优先级，会覆盖从本地配置文件加载的配置信息。
     *
     * @param appConfig app配置。
     */
    public static void setAppConfig(AppConfig appConfig) {
        // Takes precedence because getAppConfig builds a new config only while this field is null.
        SdkInitializer.appConfig = appConfig;
    }

    /**
     * 为SDK指定网络请求客户端。
     *
     * @param networkClient 网络请求客户端。
     */
    public static void setNetworkClient(NetworkClient2 networkClient) {
        SdkInitializer.networkClient = networkClient;
    }

    /**
     * 资源地址更新。
     *
     * @param context     上下文
     * @param countryCode 新的国家码
     */
    public static void updateCountryCode(Context context, String countryCode) {
        if (selfGrsEnabled) {
            AmsLogger.a("Failed to initialize SDK. Please check config. Error info: Wrong initialization method");
            throw new AmsSdkException(ErrorCode.INIT_UPDATE_ERROR, "Error info: Wrong initialization method");
        } else {
            // requestStrategy is null until init has stored one, so this method needs an earlier
            // init call.
            if (context == null || requestStrategy == null || CommonUtil.isEmpty(countryCode)) {
                throw new AmsSdkException(ErrorCode.INVALID_PARAMETER,
                        "Null context or requestStrategy or countryCode");
            }
            Context applicationContext = context.getApplicationContext();
            // Reinitializes the GRS helper with the application context, the new country code and
            // the stored request strategy.
            GrsHelper2.getInstance().init(applicationContext, countryCode, requestStrategy);
        }
    }

    /**
     * 周期更新grs。
     *
     * @param baseUrl 新的grs链接
     */
    public static void updateGrsUrl(String baseUrl) {
        if (selfGrsEnabled) {
            if (CommonUtil.isEmpty(baseUrl) || requestStrategy == null) {
                throw new AmsSdkException(ErrorCode.INVALID_PARAMETER, "Null baseUrl or requestStrategy");
            }
            // Only an AgwRequestStrategy receives the new URL; with any other strategy the call
            // returns without effect.
            if (requestStrategy instanceof AgwRequestStrategy) {
                ((AgwRequestStrategy)requestStrategy).setBaseUrl(baseUrl);
            }
        } else {
            AmsLogger.a("Failed to initialize SDK. Please check config. Error info: Wrong initialization method");
            throw new AmsSdkException(ErrorCode.INIT_UPDATE_ERROR, "Error info: Wrong initialization method");
        }
    }

    /**
     * 启用获取本地的属性配置。
     */
    public static void useLocalConfig() {
        SdkInitializer.localConfigEnabled = true;
    }

    /**
     * 使用grs需要将此方法赋值如:SdkInitializer.useSelfGrs();
     */
    public static void useSelfGrs() {
        SdkInitializer.selfGrsEnabled = true;
    }

    /**
     * 启用使用自定义http请求
     */
    public static void useSelfHttpClient() {
        SdkInitializer.selfHttpClientEnabled = true;
    }
}
