/*
 * A singleton subclass that resolves the gateway URLs from three sources in priority order. A
 * system property sets every URL to one value; otherwise a urlConfig.txt JSON file in the app
 * files directory is read; otherwise an asynchronous GRS lookup runs, and initAccessUrl waits up
 * to ten seconds for it. initAccessUrl is synchronized and returns at once once accessUrl is
 * non-empty. Results go into the inherited public fields and a private data-platform field that
 * getDataPlatformUrl returns. The GRS lookup uses UrlConfig.getCountryCode as the issue country.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlsCallBack;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;
import com.hihonor.intellianalytics.utils.tools.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessUrlManager extends AbstractUrlManager {

    /**
     * tag
     */
    private static final String LOG_TAG = "AccessUrlManager";

    /**
     * file name of url config
     */
    private static final String FILE_NAME_OF_URL_CONFIG = "unifiedAccessGrsConfig.json";

    /**
     * timeout in milliseconds to wait for the grs result
     */
    private static final long POST_TIME_OUT = 10000L;

    /**
     * service name
     */
    private static final String PROXY_SERVICE_NAME = "com.hihonor.intellianalytics.unifiedaccess.proxy";

    /**
     * default prority
     */
    private static final String DEFAULT = "default";

    /**
     * open ai server prority
     */
    private static final String OPEN_AI = "openAI";

    /**
     * voice server prority
     */
    private static final String VOICE = "voice";

    /**
     * data platform server prority
     */
    private static final String DATA_PLATFORM = "dp";

    /**
     * office server prority
     */
    private static final String OFFICE = "office";

    /**
     * aidataplatform server prority
     */
    private static final String AI_DATA_PLATFORM = "aidp";

    /**
     * Key in the GRS result map for the north AI data-platform URL.
     */
    private static final String AI_DATA_NORTH_PLATFORM = "aidpnorth";


    /**
     * System property that, when set, replaces every gateway URL with its value.
     */
    private static final String PROP_ACCESS_URL_KEY = "intelli_cloud_access_url";

    private static final String CHINA_ZONE = "DR1";

    /**
     * Kept here rather than in the base class and exposed only through getDataPlatformUrl.
     */
    private String dataPlatformAccessUrl = "";

    private static final String URLCONFIG_TXT = "urlConfig.txt";

    /**
     * Private so that the holder's single instance is the only one.
     */
    private AccessUrlManager() {
    }

    /**
     * Always returns the fixed zone constant, whatever URLs were resolved.
     */
    public String getArea() {
        return CHINA_ZONE;
    }

    @Override
    public String getDataPlatformUrl() {
        return dataPlatformAccessUrl;
    }

    @Override
    public synchronized void initAccessUrl() {
        // The guard checks only accessUrl, so a source that leaves it empty causes the lookup to
        // run again on the next call.
        if (!TextUtils.isEmpty(accessUrl)) {
            return;
        }
        String propUrl = SystemPropertiesUtils.getProp(PROP_ACCESS_URL_KEY, "");
        // The property fills every gateway except the oversea URL, which stays as it was.
        if (!TextUtils.isEmpty(propUrl)) {
            accessUrl = propUrl;
            openAccessUrl = propUrl;
            dataPlatformAccessUrl = propUrl;
            voiceUrl = propUrl;
            officeUrl = propUrl;
            aiDataPlatformAccessUrl = propUrl;
            aiDataPlatformNorthAccessUrl = propUrl;
            RunLog.i(LOG_TAG, "get url from system prop: " + accessUrl);
            return;
        }
        FileManager fileManager = new FileManager(EnvironmentUtil.getAppContext());
        try {
            String urlConfigPath =
                    EnvironmentUtil.getAppContext().getFilesDir().getCanonicalPath() + File.separator + URLCONFIG_TXT;
            Optional<String> configContentOptional =
                    fileManager.readUrlConfigFile(urlConfigPath);
            // A key missing from the JSON yields an empty string. A file that parses but has none
            // of the keys still returns here, so GRS is not tried on this call.
            if (configContentOptional.isPresent()) {
                JSONObject jsonObj = new JSONObject(configContentOptional.get());
                dataPlatformAccessUrl = jsonObj.has("dataPlatformGateway")
                        ? jsonObj.getString("dataPlatformGateway") : "";
                this.accessUrl= jsonObj.has("businessGateway")
                        ? jsonObj.getString("businessGateway") : "";
                openAccessUrl = jsonObj.has("openAiGateway")
                        ? jsonObj.getString("openAiGateway") : "";
                voiceUrl = jsonObj.has("voiceGateway")
                        ? jsonObj.getString("voiceGateway") : "";
                officeUrl = jsonObj.has("officeGateway")
                        ? jsonObj.getString("officeGateway") : "";
                aiDataPlatformAccessUrl = jsonObj.has("AIDataPlatformGateway")
                        ? jsonObj.getString("AIDataPlatformGateway") : "";
                aiDataPlatformNorthAccessUrl = jsonObj.has("AIDataPlatformNorthGateway")
                        ? jsonObj.getString("AIDataPlatformNorthGateway") : "";
                RunLog.d(LOG_TAG, "success readUrlConfigFile");
                return;
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure is only logged and control falls through to GRS. Fields
            // assigned before the failure keep their new values.
            RunLog.e(LOG_TAG,
                    "fileManager to load intelli_cloud_url_configV2.json IOException | JSONException ", e);
        }
        // Reached when the file is absent (an empty Optional) or could not be read or parsed.
        getAccessUrlByGrs();
    }

    /**
     * Blocks the calling thread, which holds the initAccessUrl lock, until the callback releases
     * the semaphore or the timeout ends.
     */
    private void getAccessUrlByGrs() {
        try {
            final Context appCtx = EnvironmentUtil.getAppContext();
            GrsApp.getInstance().setAppConfigName(FILE_NAME_OF_URL_CONFIG);
            GrsBaseInfo baseInfo = new GrsBaseInfo(appCtx, true);
            baseInfo.setIssueCountry(UrlConfig.getCountryCode());
            GrsClient newGrsClient = new GrsClient(appCtx, baseInfo);
            // Starts with zero permits, so tryAcquire below waits until one of the callbacks calls
            // release.
            Semaphore lock = new Semaphore(0, true);
            newGrsClient.ayncGetGrsUrls(PROXY_SERVICE_NAME, new IQueryUrlsCallBack() {
                @Override
                public void onCallBackSuccess(Map<String, String> hashMap) {
                    RunLog.i(LOG_TAG, "grsOnCallBack:" + hashMap);
                    // A null or empty map returns without releasing the semaphore, so the waiting
                    // thread sits out the full ten-second timeout.
                    if (hashMap == null || hashMap.isEmpty()) {
                        return;
                    }
                    // A service key missing from the map sets its URL to an empty string.
                    accessUrl = hashMap.getOrDefault(DEFAULT, "");
                    openAccessUrl = hashMap.getOrDefault(OPEN_AI, "");
                    voiceUrl = hashMap.getOrDefault(VOICE, "");
                    dataPlatformAccessUrl = hashMap.getOrDefault(DATA_PLATFORM, "");
                    officeUrl = hashMap.getOrDefault(OFFICE, "");
                    aiDataPlatformAccessUrl = hashMap.getOrDefault(AI_DATA_PLATFORM, "");
                    aiDataPlatformNorthAccessUrl = hashMap.getOrDefault(AI_DATA_NORTH_PLATFORM, "");
                    lock.release();
                }

                @Override
                public void onCallBackFail(int serverErrorCode) {
                    RunLog.i(LOG_TAG, "onCallBackFail:" + serverErrorCode);
                    lock.release();
                }
            });
            // The boolean result is ignored, so after a timeout the fields may still be empty and
            // callers receive empty strings.
            lock.tryAcquire(POST_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException reason) {
            RunLog.e(LOG_TAG, "get AccessUrl by Grs happen interrupted exception", reason);
            // Restores the interrupt flag that the caught exception cleared, so callers can still
            // see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * get instance
     *
     * @return instance of AccessUrlManager
     */
    public static AccessUrlManager getInstance() {
        return AccessUrlManagerHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when the holder class is first initialised, which the
     * JVM does once and thread-safely.
     */
    public static class AccessUrlManagerHolder {
        private static AccessUrlManager instance = new AccessUrlManager();

        private AccessUrlManagerHolder() {
        }
    }

}
