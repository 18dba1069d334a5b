/*
 * Resolves the SDK's feature configuration and its knowledge server address. getConfig first uses
 * the config cached through ConfigSPUtils, held per appCode in a static field. If that is missing
 * or stale it makes a signed request to the support server, falling back to the cached config and
 * then to a bundled asset JSON. getKnowledgeServerUrl likewise reads the store first, then finds
 * the caller's country in an asset file of country groups and stores the match. isUpdateConfig
 * runs getConfig's freshness test without loading anything.
 */
package com.hihonor.android.support.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.sp.ConfigSPUtils;
import com.hihonor.framework.common.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FunctionConfigUtils {
    private static final String CONFIG_FILE_NAME = "support/support_sdk_config.json";
    private static final String KNOWLEDGE_SERVER_BASE_URL = "support/knowledge_server_base_url.json";
    /**
     * Sent as the version in every server request, and set on an asset config that has no version.
     */
    private static final int DEFAULT_CONFIG_VERSION = 0;
    private static final String TAG = "FunctionConfigUtils";

    /**
     * This is reloaded from sp when the appCode differs, and replaced when getConfig saves a cloud
     * config.
     */
    private static FunctionConfig sFuncConfigFromSp;

    /**
     * 从sp拿Config, 判断是否需要更新config，如果需要，那么执行config加载流程
     * 加载过程中如果失败进入到容错流程，更新sp，返回结果
     */
    public static FunctionConfig getConfig(Context context, String appCode, String version, String countryCode) {
        // The cached config is returned when it exists and its appCode matches (or appCode is
        // empty). The country must also be empty, or match while ConfigSPUtils reports no update
        // due. A cached config for another country falls through to the server.
        FunctionConfig spConfig = getFuncConfigFromSp(context, appCode);
        // 如果不需要升级config，直接返回从sp拿到的config
        if (spConfig != null && (StringUtils.isEmpty(countryCode)
                || (countryCode.equals(spConfig.getCountryCode())
                && !ConfigSPUtils.shouldUpdateConfig(context, appCode)))
                && (StringUtils.isEmpty(appCode) || appCode.equals(spConfig.getAppCode()))) {
            Log.i(TAG, "use sp config because: countryCode is empty" + StringUtils.isEmpty(countryCode)
                    + "; or don't need to update");
            return spConfig;
        }
        FunctionConfig cloudConfig = null;
        // The server is asked only when appCode, version and countryCode are all non-empty.
        // version is passed as the signing secret, and DEFAULT_CONFIG_VERSION as the config
        // version.
        if (!StringUtils.isEmpty(appCode) && !StringUtils.isEmpty(version) && !StringUtils.isEmpty(countryCode)) {
            Log.i(TAG, "request cloud config " + appCode + "version : " + DEFAULT_CONFIG_VERSION + " country : "
                    + countryCode);
            cloudConfig = loadConfigFromServer(appCode, version, DEFAULT_CONFIG_VERSION, countryCode);
        }
        // 如果云端下载成功，返回云端config；失败返回之前sp里面存有的config；或者返回本地config
        FunctionConfig config;
        if (cloudConfig != null) {
            Log.i(TAG, "request cloud config success. update sp with cloud config");
            // The cloud config is combined with the cached one by ConfigSPUtils, and the result
            // becomes the new static cache.
            config = ConfigSPUtils.updateConfig(context, appCode, cloudConfig, spConfig, true);
            sFuncConfigFromSp = config;
        } else {
            if (spConfig == null) {
                // loadAssetConfig may return null, in which case null is stored and returned. The
                // static cache is not set here, so the next call reads the store again.
                config = loadAssetConfig(context);
                Log.d(TAG, "request cloud config fail. update sp with asset config, and return asset config.");
                ConfigSPUtils.updateConfig(context, appCode, config, null, false);
            } else {
                config = spConfig;
            }
        }
        return config;
    }

    private static FunctionConfig getFuncConfigFromSp(Context context, String appCode) {
        // The store is read again whenever the requested appCode differs from the cached one;
        // TextUtils.equals treats two nulls as equal.
        if (sFuncConfigFromSp == null || !TextUtils.equals(appCode, sFuncConfigFromSp.getAppCode())) {
            sFuncConfigFromSp = ConfigSPUtils.getSPConfig(context, appCode);
        }
        return sFuncConfigFromSp;
    }

    public static String getKnowledgeServerUrl(Context context, String appCode, String countryCode) {
        // Any non-null stored address is returned without reading the asset file.
        String knowledgeServerUrl = ConfigSPUtils.getKnowledgeServerUrl(context, appCode, countryCode);
        if (knowledgeServerUrl != null) {
            return knowledgeServerUrl;
        }

        AssetManager assetManager = context.getAssets();
        Map cfgFile = null;
        // 使用 try-with-resources 方式保证资源关闭
        try (InputStream inputStream = assetManager.open(KNOWLEDGE_SERVER_BASE_URL)) {
            cfgFile = new Gson().fromJson(new JsonReader(new InputStreamReader(inputStream, "UTF-8")), Map.class);
        } catch (IOException exception) {
            Log.e(TAG, "read knowledge urls from asset file error. Error message:" + exception.getMessage());
        }
        // An unreadable or empty asset file returns null and stores nothing.
        if (cfgFile == null || cfgFile.isEmpty()) {
            return null;
        }
        // The first group whose "countries" list contains the country supplies the address. If no
        // group matches, null is stored and returned.
        List<Map> groups = (List<Map>)cfgFile.get("countryGroups");
        for (Map group : groups) {
            List<String> countries = (List<String>) group.get("countries");
            if (countries.contains(countryCode)) {
                knowledgeServerUrl = (String) group.get("address");
                break;
            }
        }
        ConfigSPUtils.setKnowledgeServerUrl(context, appCode, countryCode, knowledgeServerUrl);
        return knowledgeServerUrl;
    }


    /**
     * Opening and closing the asset is how existence is tested; a failure is logged and reported
     * as false.
     */
    private static boolean isFileExists(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            assetManager.open(fileName).close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "assets目录下不包含" + fileName + "---" + e.getMessage());
            return false;
        }
    }

    public static boolean isUpdateConfig(Context context, String appCode, String countryCode) {
        FunctionConfig spConfig = getFuncConfigFromSp(context, appCode);
        // The same freshness test as getConfig, but without the appCode match, so a cached config
        // for another appCode counts as current.
        if (spConfig != null && (StringUtils.isEmpty(countryCode)
                || (countryCode.equals(spConfig.getCountryCode())
                && !ConfigSPUtils.shouldUpdateConfig(context, appCode)))) {
            Log.i(TAG, "no need update config\uff0c no loading");
            return false;
        }
        return true;
    }

    private static FunctionConfig loadAssetConfig(Context context) {
        AssetManager assetManager = context.getAssets();
        String configFileName = CONFIG_FILE_NAME;
        // A custom asset name from CoreManager is used only when that asset exists; otherwise the
        // default path is opened.
        if (CoreManager.configFileName != null && isFileExists(context, CoreManager.configFileName)) {
            configFileName = CoreManager.configFileName;
            Log.i(TAG, "open config_File_name: " + CoreManager.configFileName);
        } else {
            Log.i(TAG, "open config_File_name: " + CONFIG_FILE_NAME);
        }
        FunctionConfig cfgFile;
        try (InputStream inputStream = assetManager.open(configFileName)) {
            cfgFile = new Gson().fromJson(new JsonReader(new InputStreamReader(inputStream, "UTF-8")), FunctionConfig.class);
        } catch (IOException exception) {
            Logger.e(TAG, "open function config file error : " + exception.getMessage());
            return null;
        }
        // Version is forced to 0 when the asset omits it, so callers never see a null version from
        // this path.
        if (cfgFile != null && cfgFile.getVersion() == null) {
            cfgFile.setVersion(DEFAULT_CONFIG_VERSION);
        }
        return cfgFile;
    }

    private static FunctionConfig loadConfigFromServer(String appCode, String secret, int version, String countryCode) {
        // Without a server address no request is made and the caller falls back to cached or asset
        // config.
        if (CoreManager.supportServerUrl == null) {
            return null;
        }
        String timeTamp = String.valueOf(System.currentTimeMillis());
        String signValue = SignUtils.configSign(appCode, secret, timeTamp);
        // The header value combines the millisecond timestamp with a signature computed from
        // appCode, secret and that same timestamp.
        String signStr = "timestamp=" + timeTamp + ";sign=" + signValue;
        Call<BaseResp<Map>> configCall = SupportServerApiService.getApiService(CoreManager.supportServerUrl)
                .config(signStr, appCode, version, countryCode);
        BaseResp<Map> response = null;
        try {
            // The call runs synchronously on the calling thread. Any exception, including
            // Android's error for network use on the main thread, is logged and leaves response
            // null.
            response = configCall.execute().body();
        } catch (Exception e) {
            Log.e(TAG, "load config from server error.", e);
        }

        FunctionConfig cfgFile;
        if (response != null) {
            // A null body, such as from an HTTP error status, returns null before this mapping is
            // reached.
            cfgFile = BeanUtils.respMapToFunctionConfig(response.getData());
        } else {
            return null;
        }

        if (cfgFile == null) {
            return null;
        }
        // The requested appCode is stamped on the result so later cache lookups in
        // getFuncConfigFromSp match it.
        cfgFile.setAppCode(appCode);
        return cfgFile;
    }
}
