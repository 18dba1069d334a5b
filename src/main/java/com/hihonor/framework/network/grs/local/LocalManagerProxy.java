/*
 * Loads GRS route JSON files from assets into one cached proxy per package name and answers
 * address lookups from them. init reads the app's file first and then each SDK file, and both
 * lookups walk configs in that order, so the earliest matching file wins. A lookup finds the
 * service by name, resolves the country to a group id and takes the serving tagged with that
 * group. getUrl lets a local environment entry answer first; getUrls reads only the files.
 */
package com.hihonor.framework.network.grs.local;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.local.model.ApplicationBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppInfoProvider2;

/**
 * Local config manager of the GRS client: reads the route config files bundled in assets (the app's,
 * named by GrsApp, and the SDKs' hihonor/grs_sdk_global_route_config_*.json) and looks service
 * addresses up in them.
 */
public class LocalManagerProxy {
    private static final String TAG = "LocalManagerProxy";
    private static final String SDK_CONFIG_DIR = "hihonor";
    private static final String SDK_CONFIG_PREFIX = "grs_sdk_global_route_config";
    private static final Map<String, LocalManagerProxy> PROXIES = new ConcurrentHashMap<>();

    private final List<JSONObject> configs = new ArrayList<>();
    private ApplicationBean applicationBean;

    /** Reads the bundled route configs once per package and keeps the proxy for later lookups. */
    public static LocalManagerProxy init(Context context, GrsBaseInfo info) {
        LocalManagerProxy proxy = PROXIES.get(context.getPackageName());
        if (proxy == null) {
            proxy = new LocalManagerProxy();
            // Read before the SDK files, so the app's services are matched before any SDK's.
            proxy.read(context, GrsApp.getInstance().getAppConfigName());
            try {
                String[] names = context.getAssets().list(SDK_CONFIG_DIR);
                if (names != null) {
                    for (String name : names) {
                        // Only names starting with the prefix are read, in the order the asset
                        // listing gives; other files in the folder are ignored.
                        if (name.startsWith(SDK_CONFIG_PREFIX)) {
                            proxy.read(context, SDK_CONFIG_DIR + "/" + name);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "list sdk route configs failed", e);
            }
            // Cached even when no file could be read, so later inits don't rescan; that package's
            // lookups then give null or an empty map.
            PROXIES.put(context.getPackageName(), proxy);
        }
        return proxy;
    }

    /** The proxy of a package, or null before GrsApi.grsSdkInit ran for it. */
    public static LocalManagerProxy getLocalManagerProxy(String packageName, GrsBaseInfo info) {
        // ConcurrentHashMap rejects a null key, so a null name is answered with null before the
        // lookup.
        return packageName == null ? null : PROXIES.get(packageName);
    }

    public ApplicationBean getApplicationBean() {
        return applicationBean;
    }

    /**
     * Appends the whole asset, decoded as UTF-8 JSON, to configs; a missing file or bad JSON is
     * caught and only logged, leaving configs as they were.
     */
    private void read(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            configs.add(config);
            JSONArray apps = config.optJSONArray("applications");
            // Only the first config with a non-empty applications array sets the bean, from its
            // first entry's name; later files never replace it.
            if (applicationBean == null && apps != null && apps.length() > 0) {
                applicationBean = new ApplicationBean(apps.optJSONObject(0).optString("name"));
            }
        } catch (Exception e) {
            Logger.i(TAG, "no route config " + path);
        }
    }

    /**
     * The address under key of the first serving of the named service whose country group holds
     * the country (the service's own groups first, then the config's). The local environment file
     * (AppInfoProvider2) wins, as for the app's own hosts: an entry under the service's name.
     */
    public String getUrl(String serviceName, String key, String country) {
        // A non-null local entry returns before any file is searched, even when no route names the
        // service.
        String local = AppInfoProvider2.checkLocalEnvUrl(serviceName);
        if (local != null) {
            return local;
        }
        for (JSONObject config : configs) {
            JSONArray services = config.optJSONArray("services");
            for (int i = 0; services != null && i < services.length(); i++) {
                JSONObject service = services.optJSONObject(i);
                if (service == null || !TextUtils.equals(service.optString("name"), serviceName)) {
                    continue;
                }
                // Config-level groups are a fallback only when none of the service's own groups
                // lists the country. Example: country "de", service groups [{id "eu",
                // countriesOrAreas ["DE","FR"]}] and a serving {countryOrAreaGroup "eu", addresses
                // {ROOT x}}: groupOf matches "de" to "DE" ignoring case, gives "eu", and a lookup
                // of key ROOT returns x.
                String group = groupOf(service.optJSONArray("countryOrAreaGroups"), country);
                if (group == null) {
                    group = groupOf(config.optJSONArray("countryOrAreaGroups"), country);
                }
                JSONArray servings = service.optJSONArray("servings");
                for (int j = 0; group != null && servings != null && j < servings.length(); j++) {
                    JSONObject serving = servings.optJSONObject(j);
                    JSONObject addresses = serving == null ? null : serving.optJSONObject("addresses");
                    if (addresses != null && group.equals(serving.optString("countryOrAreaGroup"))) {
                        // The null default makes a missing key give null; an empty or missing
                        // address is skipped, so a later serving, service or file may still
                        // answer.
                        String url = addresses.optString(key, null);
                        if (!TextUtils.isEmpty(url)) {
                            return url;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** All addresses (key to address) of the first serving of the named service for the country. */
    public Map<String, String> getUrls(String serviceName, String country) {
        // Filled by the first serving that matches; the urls.isEmpty() checks then stop every
        // later service and serving, in this file and the next, so two servings' keys are never
        // mixed. An empty addresses object leaves it empty and the search goes on. Never null:
        // empty when nothing matches.
        Map<String, String> urls = new ConcurrentHashMap<>();
        for (JSONObject config : configs) {
            JSONArray services = config.optJSONArray("services");
            for (int i = 0; urls.isEmpty() && services != null && i < services.length(); i++) {
                JSONObject service = services.optJSONObject(i);
                if (service == null || !TextUtils.equals(service.optString("name"), serviceName)) {
                    continue;
                }
                String group = groupOf(service.optJSONArray("countryOrAreaGroups"), country);
                if (group == null) {
                    group = groupOf(config.optJSONArray("countryOrAreaGroups"), country);
                }
                JSONArray servings = service.optJSONArray("servings");
                for (int j = 0; group != null && servings != null && j < servings.length(); j++) {
                    JSONObject serving = servings.optJSONObject(j);
                    JSONObject addresses = serving == null ? null : serving.optJSONObject("addresses");
                    if (addresses != null && urls.isEmpty() && group.equals(serving.optString("countryOrAreaGroup"))) {
                        for (java.util.Iterator<String> keys = addresses.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            urls.put(key, addresses.optString(key));
                        }
                    }
                }
            }
        }
        return urls;
    }

    /**
     * Returns the id of the first group listing the country; a null country or array gives null. A
     * group without an id gives "", which equals the group of any serving that has none.
     */
    private static String groupOf(JSONArray groups, String country) {
        for (int i = 0; country != null && groups != null && i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            JSONArray members = group == null ? null : group.optJSONArray("countriesOrAreas");
            for (int j = 0; members != null && j < members.length(); j++) {
                if (country.equalsIgnoreCase(members.optString(j))) {
                    return group.optString("id");
                }
            }
        }
        return null;
    }
}
