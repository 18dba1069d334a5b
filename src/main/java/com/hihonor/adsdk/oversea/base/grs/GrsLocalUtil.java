/*
 * Resolves a service's root URL from a route config JSON asset bundled with the app. The asset is
 * parsed into the nested ConfigRoot classes on each uncached call. A service is matched by name,
 * then one of its servings is matched by group id, and the ROOT entry of that serving's addresses
 * is returned. getUrlFromJson first turns a country code into a group id through the config's own
 * group list, defaults to DR5, and caches results per country and service. getUrlByGroupId takes
 * the group id directly and caches nothing.
 */
package com.hihonor.adsdk.oversea.base.grs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogHelper2;

public class GrsLocalUtil {

    private static final String TAG = "GrsLocalUtil";
    private static final String CONFIG_ASSET_PATH = "hihonor/grs_sdk_global_route_config_HonorOverseaAdSdk.json";
    /**
     * Shared across threads; entries are added only by getUrlFromJson and none are removed in this
     * class.
     */
    private static final ConcurrentHashMap<String, String> URL_CACHE = new ConcurrentHashMap<>();

    @Keep
    private static class ConfigRoot {
        public List<CountryOrAreaGroup> countryOrAreaGroups;
        public List<Service> services;
        public List<Object> applications;
    }

    @Keep
    private static class Service {
        public String routeBy;
        public String name;
        public List<CountryOrAreaGroup> countryOrAreaGroups;
        public List<Serving> servings;
    }

    @Keep
    private static class Serving {
        public String countryOrAreaGroup;
        /**
         * Addresses keyed by name; only the ROOT entry is read.
         */
        public Map<String, String> addresses;
    }

    @Keep
    private static class CountryOrAreaGroup {
        public String id;
        public String name;
        public String description;
        public List<String> countriesOrAreas;
    }

    /**
     * 根据国家分组id和服务相关json配置获取合适url
     *
     * @param country 国家分组id
     * @param name    serName
     * @return 合适url
     */
    public static String getUrlByGroupId(String country, String name) {
        // Here country is compared directly with each serving's group id, so callers pass an id
        // such as DR2 rather than a country code. There is no cache, so each call rereads and
        // parses the asset.
        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.warn(TAG, "getUrlByGroupId: context is null");
            return null;
        }
        ConfigRoot config = readConfig(context);
        // A missing config, or one with no services or no country groups, yields null.
        if (config == null || CollectionUtils.isEmpty(config.services) || CollectionUtils.isEmpty(config.countryOrAreaGroups)) {
            Logger2.warn(TAG, "getUrlByGroupId: config is null or services is null or countryOrAreaGroups is null");
            return null;
        }
        // Scans services in order and returns from the first one named name that has a serving for
        // this group with an addresses map; a matching serving without addresses is passed over
        // and the scan continues.
        for (Service service : config.services) {
            if (TextUtils.equals(service.name, name)) {
                if (service.servings != null) {
                    for (Serving serving : service.servings) {
                        if (TextUtils.equals(serving.countryOrAreaGroup, country)) {
                            if (serving.addresses != null) {
                                return serving.addresses.get(GrsConstants.ROOT_KEY);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Reads the whole asset and maps it to ConfigRoot; any Throwable, such as a missing asset or
     * malformed JSON, is logged and turned into null.
     */
    private static ConfigRoot readConfig(Context context) {
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(context.getAssets().open(CONFIG_ASSET_PATH)))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return JsonUtils.fromJson(sb.toString(), ConfigRoot.class);
        } catch (Throwable e) {
            Logger2.warn(TAG, LogHelper2.format("readConfig: ", e));
        }
        return null;
    }

    /**
     * Returns the id of the first group whose list contains country, or null when no group does or
     * the list is empty.
     */
    private static String getGroupIdByCountry(List<CountryOrAreaGroup> countryOrAreaGroups, String country) {
        if (CollectionUtils.isEmpty(countryOrAreaGroups)) {
            Logger2.warn(TAG, "getGroupIdByCountry: config is null");
            return null;
        }
        if (TextUtils.isEmpty(country)) {
            // A null or empty code is replaced by the literal INVALID, so it matches only a group
            // that lists that exact string.
            country = "INVALID";
        }
        for (CountryOrAreaGroup group : countryOrAreaGroups) {
            if (group.countriesOrAreas != null && group.countriesOrAreas.contains(country)) {
                return group.id;
            }
        }
        Logger2.warn(TAG, "getGroupIdByCountry: not found");
        return null;
    }

    /**
     * 根据国家scode和服务相关json配置获取合适url
     *
     * @param country 国家
     * @param name    serName
     * @return 合适url
     */
    public static String getUrlFromJson(String country, String name) {
        // Country "AA" and name "svc" give the key "AA_svc"; a null country gives "null_svc",
        // since String.format prints null.
        String key = buildKey(country, name);
        if (URL_CACHE.containsKey(key)) {
            Logger2.info(TAG, "getUrlFromJson: hit cache");
            return URL_CACHE.get(key);
        }
        Logger2.info(TAG, "getUrlFromJson: miss cache");
        Context context = HnAds.get().getContext();
        if (context == null) {
            HonorLogger.warn(TAG, "getGroupIdByCountry: context is null");
            return null;
        }
        ConfigRoot config = readConfig(context);
        if (config == null || CollectionUtils.isEmpty(config.services) || CollectionUtils.isEmpty(config.countryOrAreaGroups)) {
            HonorLogger.warn(TAG, "getGroupIdByCountry: config is null or services is null or countryOrAreaGroups is null");
            return null;
        }
        String groupId = getGroupIdByCountry(config.countryOrAreaGroups, country);
        // A country with no group falls back to the DR5 servings.
        if (TextUtils.isEmpty(groupId)) {
            HonorLogger.warn(TAG, "getGroupIdByCountry: groupId is null");
            groupId = GrsConstants.GROUP_DR5;
        }
        for (Service service : config.services) {
            if (TextUtils.equals(service.name, name)) {
                if (service.servings != null) {
                    for (Serving serving : service.servings) {
                        if (TextUtils.equals(serving.countryOrAreaGroup, groupId)) {
                            if (serving.addresses != null) {
                                String url = serving.addresses.get(GrsConstants.ROOT_KEY);
                                // Only this path stores a result, so any miss or failed read goes
                                // back to the asset on the next call.
                                URL_CACHE.put(key, url);
                                return url;
                            }
                        }
                    }
                }
            }
        }
        HonorLogger.warn(TAG, "getUrlFromJson: not found");
        return null;
    }

    private static String buildKey(String country, String name) {
        return String.format(Locale.ENGLISH, "%s_%s", country, name);
    }
}
