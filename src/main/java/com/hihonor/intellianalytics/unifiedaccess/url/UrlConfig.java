/*
 * Does two jobs. A static method finds the country code for requests: the product region property,
 * replaced by a roaming country stored in shared preferences when the go-abroad flag is set. An
 * instance, filled by Gson from the SerializedName fields, maps the device region to a country
 * group and returns that group's URL for a key. getUrlByLocale reads the product region directly
 * and ignores the roaming override.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;
import com.hihonor.intellianalytics.utils.tools.CeSpUtils;
import com.hihonor.intellianalytics.utils.tools.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class UrlConfig {

    /**
     * tag
     */
    private static final String LOG_TAG = "UrlConfig";

    /**
     * Each group has an id and a set of country codes; getUrlByLocale uses the first group that
     * contains the device code.
     */
    @SerializedName("countryOrAreaGroups")
    private List<CountryInfo> countryOrAreaGroups = new ArrayList<>();

    /**
     * Keys are a group id followed directly by the requested key.
     */
    @SerializedName("serviceUrl")
    private Map<String, String> serviceUrl = new HashMap<>();

    private static final String IS_GO_ABROAD = "is_go_abroad";

    private static final String FIRST_ABROAD_TIME = "first_abroad_time";

    private static final String roaming_country_code = "roaming_country_code";

    private static final String EMPTY_STRING = "";

    /**
     * get country code which is a roam or not
     *
     * @return value of roaming country code
     */
    public static String getCountryCode() {
        // An empty region returns an empty string before the preferences are read, even if a
        // roaming code is stored.
        String countryCode = SystemPropertiesUtils.getProp("ro.product.locale.region", EMPTY_STRING);
        if (TextUtils.isEmpty(countryCode)) {
            RunLog.e(LOG_TAG, "countryCode should not be empty");
            return EMPTY_STRING;
        }
        Context appCtx = EnvironmentUtil.getAppContext();
        if (appCtx != null) {
            String spFileName = appCtx.getPackageName();
            boolean isGoAbroad = false;
            // The CE preferences are checked first, and a set flag replaces the code with the
            // stored roaming code. The region code remains when no string is stored.
            boolean fromCEstorage = CeSpUtils.getPrefBoolean(appCtx, spFileName, IS_GO_ABROAD, isGoAbroad);
            if (fromCEstorage) {
                countryCode = CeSpUtils.getPrefString(appCtx, spFileName, roaming_country_code, countryCode);
            }
            boolean fromDEstorage = SpUtils.getPrefBoolean(appCtx, spFileName, IS_GO_ABROAD, isGoAbroad);
            // DE preferences are used only when the CE flag is false, so a CE roaming code always
            // wins.
            if (!fromCEstorage && fromDEstorage) {
                countryCode = SpUtils.getPrefString(appCtx, spFileName, roaming_country_code, countryCode);
            }
            RunLog.i(LOG_TAG,
                    "spFileName:" + spFileName + ", isGoAbroad:" + (fromCEstorage || fromDEstorage) + ", " +
                            "countryCode:" + countryCode);
            return countryCode;
        } else {
            RunLog.e(LOG_TAG, "appContext is null");
            return EMPTY_STRING;
        }
    }

    private String getProductLocale() {
        return SystemPropertiesUtils.getProp("ro.product.locale.region", EMPTY_STRING);
    }

    /**
     * get url by locale
     *
     * @param key key to query
     * @return value of url
     */
    public String getUrlByLocale(String key) {
        if (countryOrAreaGroups == null || countryOrAreaGroups.isEmpty()) {
            RunLog.e(LOG_TAG, "countryOrAreaGroups is empty from assets");
            return EMPTY_STRING;
        }
        String countryCode = getProductLocale();
        if (TextUtils.isEmpty(countryCode)) {
            RunLog.e(LOG_TAG, "countryCode should not be empty");
            return EMPTY_STRING;
        }
        // Uppercasing with Locale.ENGLISH keeps the result independent of the device locale, so
        // "cn" becomes "CN". Group sets must therefore hold upper-case codes.
        String upperCountryCode = countryCode.toUpperCase(Locale.ENGLISH);
        Optional<CountryInfo> optional = countryOrAreaGroups.stream()
                .filter(countryInfo -> countryInfo.getCountriesOrAreas().contains(upperCountryCode))
                .findFirst();
        // An empty URL map, or a code in no group, gives an empty string rather than null.
        if (serviceUrl != null && !serviceUrl.isEmpty() && optional.isPresent()) {
            // For group id "g1" and key "Url", the lookup key is "g1Url"; a missing entry becomes
            // an empty string.
            String url = serviceUrl.get(optional.get().getId() + key);
            return url == null ? EMPTY_STRING : url;
        }
        RunLog.e(LOG_TAG, "serviceUrl map is empty or no country: " + countryCode);
        return EMPTY_STRING;
    }

    public static class CountryInfo {
        @SerializedName("id")
        private String id;
        @SerializedName("countriesOrAreas")
        private Set<String> countriesOrAreas;

        private CountryInfo() {
        }

        /**
         * Returns a new empty set instead of null so the stream filter never fails. Changes to
         * that set are not kept.
         */
        public Set<String> getCountriesOrAreas() {
            if (countriesOrAreas == null || countriesOrAreas.isEmpty()) {
                return new HashSet<>();
            }
            return countriesOrAreas;
        }

        public String getId() {
            // A null id becomes an empty string, so the lookup key is then just the requested key.
            return id == null ? "" : id;
        }
    }
}
