/*
 * Resolves service URLs by country in three ways: getUrlSyn and getUrlAsync ask a GrsClient,
 * getGrsStrategy builds a GrsStrategy bound to two base URLs, and getLocalTrackerUrl looks the URL
 * up in a routing JSON file bundled as an asset. One shared instance is reached through
 * getInstance. Its fields are shared by all callers: the cached issue country code, and the
 * GrsClient together with the country code it was built for. The country code comes from GrsApp
 * and is cached once it is anything other than "UNKNOWN".
 */
package quaviZa;

import android.content.Context;
import android.content.res.AssetManager;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.GrsConfig;
import unnamed.GrsStrategy;
import unnamed.ModuleDispatcher;
import unnamed.Strategy;

public class GrsManager {
    /**
     * Shared by every GrsStrategy that getGrsStrategy builds.
     */
    public static final GrsStrategy.RequestCallback callback = new ModuleDispatcher(1);
    /**
     * Sentinel meaning no country has been fetched yet; getGrsCountryCode keeps asking GrsApp
     * while the field still holds it.
     */
    public String grsCountryCode = "UNKNOWN";
    public GrsClient grsClient;
    /**
     * Country code the current grsClient was created for; a mismatch makes the URL getters build a
     * new client.
     */
    public String lastCountryCode;

    private GrsManager() {
    }

    /**
     * Builds the request from the builder only to read its URL for a debug log line.
     */
    public static void logRequestUrl(Request.Builder builder) {
        logUrl(builder);
    }

    private String getGrsCountryCode(Context context) {
        // If GrsApp itself answers "UNKNOWN", nothing new is cached and the next call asks again.
        if ("UNKNOWN".equals(this.grsCountryCode))
            this.grsCountryCode = GrsApp.getInstance().getIssueCountryCode(context);
        return this.grsCountryCode;
    }

    public static GrsManager getInstance() {
        return GrsManagerHolder.instance;
    }

    private static void logUrl(Request.Builder builder) {
        StringBuilder stringBuilder = new StringBuilder("grsOnSuccessCallback url = ");
        stringBuilder.append(builder.build().url().toString());
        CloudLog.d("GrsManager", stringBuilder.toString());
    }

    /**
     * Exact, case-sensitive string comparison; an empty array gives false.
     */
    private static boolean containsCode(JSONArray countries, String code) {
        for (int j = 0; j < countries.length(); j++) {
            if (code.equals(countries.optString(j)))
                return true;
        }
        return false;
    }

    /**
     * Lines are joined with no separator, which JSON parsing tolerates since line breaks are only
     * whitespace. A read failure yields the text read so far or an empty string, and
     * getLocalTrackerUrl then fails to parse it.
     */
    private String readJsonData(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("hihonor/grs_sdk_global_route_config_virtuallycloudlink.json")));
            String line;
            while ((line = bufferedReader.readLine()) != null)
                stringBuilder.append(line);
        } catch (IOException iOException) {
            CloudLog.e("GrsManager", "readJsonData read IOException, %s", iOException);
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException iOException) {
                    CloudLog.e("GrsManager", "readJsonData close IOException");
                }
        }
        return stringBuilder.toString();
    }

    public GrsStrategy getGrsStrategy(Context context) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        // Unlike the URL getters, this reads the country code fresh on every call instead of using
        // the cached value.
        String countryCode = GrsApp.getInstance().getIssueCountryCode(context);
        CloudLog.i("GrsManager", "getGrsStrategy. countryCode=" + countryCode);
        grsBaseInfo.setSerCountry(countryCode);
        GrsConfig grsConfig = new GrsConfig()
                .addBindingConfig(NetWorkManager.getLocalBaseUrl(),
                        "com.dorbebex.cloudlink", "ROOT",
                        grsBaseInfo)
                .addBindingConfig(NetWorkManager.getBaseMetricsUrl(),
                        "com.dorbebex.cloudlink.hianalytics", "ROOT",
                        grsBaseInfo);
        GrsStrategy grsStrategy = new GrsStrategy(context, grsConfig);
        grsStrategy.setCallback(callback);
        return grsStrategy;
    }

    /**
     * Walks the bundled routing file in three steps: find the service whose name equals
     * serviceName, find the first group listing the country code, then take addresses.ROOT from
     * that service's serving for the group. Example: services [{name:S,
     * servings:[{countryOrAreaGroup:G1, addresses:{ROOT:u1}}]}], groups [{id:G1,
     * countriesOrAreas:[CN]}] and code CN yield u1. A missing service, an unmatched country, a
     * missing key or a parse error all give an empty string.
     */
    public String getLocalTrackerUrl(Context context, String serviceName) {
        try {
            String json = readJsonData(context);
            JSONObject config = new JSONObject(json);
            JSONArray serviceArray = config.getJSONArray("services");
            JSONObject serviceObject = null;
            for (int i = 0; i < serviceArray.length(); i++) {
                JSONObject candidate = serviceArray.getJSONObject(i);
                if (candidate.getString("name").equals(serviceName)) {
                    serviceObject = candidate;
                    break;
                }
            }
            if (serviceObject == null) {
                CloudLog.i("GrsManager", "getLocalTrackerUrl, not match serviceName=%s", serviceName);
                return "";
            }
            JSONArray groupArray = config.getJSONArray("countryOrAreaGroups");
            String countryCode = getGrsCountryCode(context);
            String groupId = "";
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject groupObject = groupArray.getJSONObject(i);
                // Matches only an element of the array equal to the code.
                if (containsCode(groupObject.getJSONArray("countriesOrAreas"), countryCode)) {
                    groupId = groupObject.getString("id");
                    break;
                }
            }
            // A group whose id is empty is treated the same as no match.
            if (groupId.isEmpty()) {
                CloudLog.i("GrsManager", "getLocalTrackerUrl, not match grsCountryCode=%s", countryCode);
                return "";
            }
            JSONArray servingArray = serviceObject.getJSONArray("servings");
            String rootUrl = "";
            // The last serving of the matched group wins.
            for (int i = 0; i < servingArray.length(); i++) {
                // Entries that are not JSON objects are skipped; if no serving names the group,
                // the result stays empty.
                Object serving = servingArray.get(i);
                if (serving instanceof JSONObject) {
                    JSONObject servingObject = (JSONObject) serving;
                    if (servingObject.getString("countryOrAreaGroup").equals(groupId)) {
                        rootUrl = servingObject.getJSONObject("addresses").getString("ROOT");
                    }
                }
            }
            CloudLog.d("GrsManager", "getLocalTrackerUrl, local url is %s, countryCode is %s", rootUrl, countryCode);
            return rootUrl;
        } catch (Exception exception) {
            CloudLog.e("GrsManager", "getLocalTrackerUrl failed, exception is :%s", exception.getMessage());
            return "";
        }
    }

    public void getUrlAsync(Context context, String serviceName, String key, IQueryUrlCallBack callBack) {
        CloudLog.d("GrsManager", "getUrlAsync. begin");
        String countryCode = getGrsCountryCode(context);
        CloudLog.d("GrsManager", "getUrlAsync. grsCountryCode " + countryCode);
        // Builds a new client only when none exists or the country changed. Because the cached
        // country stays fixed once a real code arrives, the client is usually built once.
        if (this.grsClient == null || !countryCode.equals(this.lastCountryCode)) {
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            grsBaseInfo.setSerCountry(countryCode);
            this.grsClient = new GrsClient(context, grsBaseInfo);
            this.lastCountryCode = grsBaseInfo.getSerCountry();
        }
        // The method returns nothing, so the URL reaches the caller only through callBack.
        this.grsClient.ayncGetGrsUrl(serviceName, key, callBack);
        CloudLog.d("GrsManager", "getUrlAsync. end");
    }

    public String getUrlSyn(Context context, String paramString1, String key) {
        CloudLog.d("GrsManager", "getUrlSyn. begin severName=%s,key = %s", paramString1, key);
        String countryCode = getGrsCountryCode(context);
        CloudLog.i("GrsManager", "getUrlSyn. grsCountryCode " + countryCode);
        if (this.grsClient == null || !countryCode.equals(this.lastCountryCode)) {
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            grsBaseInfo.setSerCountry(countryCode);
            this.grsClient = new GrsClient(context, grsBaseInfo);
            this.lastCountryCode = grsBaseInfo.getSerCountry();
        }
        // The parameter is reused to hold the returned URL, so the log line below shows the URL
        // and not the service name.
        paramString1 = this.grsClient.synGetGrsUrl(paramString1, key);
        CloudLog.d("GrsManager", "getUrlSyn . end grsUrl = " + paramString1);
        return paramString1;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization makes that happen once.
     */
    public static class GrsManagerHolder {
        public static final GrsManager instance = new GrsManager();

        private GrsManagerHolder() {
        }
    }
}
