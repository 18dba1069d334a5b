/*
 * Talks to the content provider at CONTENT_AUTHORITIES through ContentResolver.call in order to
 * query the online theme environment, query the online theme resources of one collection, and
 * request a theme thumbnail download. It also reads an integer meta-data value from the
 * THEME_PKG_NAME package. Each provider call sends a Bundle that holds the protocol version 1 plus
 * keys for that method. The reply Bundle's code and msg are only logged, while its data key holds
 * JSON that Gson turns into the bean types. Exceptions from a call are caught and logged, so
 * callers get null, an empty list or a default bean instead of an exception. The thumbnail call
 * returns nothing and stores the reply code in the static resultCode.
 */
package com.hihonor.android.thememanager.cloud;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.thememanager.cloud.bean.OnlineQueryEnv;
import com.hihonor.android.thememanager.cloud.bean.OnlineThemeResource;
import com.hihonor.android.thememanager.cloud.bean.ThemeItem;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.CommonUtils2;
import unnamed.LogHelper;
import unnamed.LogUtil2;

public class CloudThemeUtils {
    public static final String COLLECTION_ID = "collectionId";

    public static final String COLLECTION_ID_INTERACTION_THEME = "interaction_theme";

    public static final String COLLECTION_ID_THEME = "pre_theme_online";

    /**
     * Authority URI used by every provider call in this class; the method-name argument, not this
     * URI, selects the operation.
     */
    public static final String CONTENT_AUTHORITIES = "content://com.hihonor.android.thememanager.ThemeCallContentProvider";

    public static final String IMAGE_DOWNLOAD = "content://com.hihonor.android.thememanager.ThemeCallContentProvider/com/hihonor/android/thememanager/image/download";

    public static final String IMAGE_TYPE_COVER = "cover";

    public static final String KEY_BUSINESS = "business";

    public static final String KEY_CODE = "code";

    public static final String KEY_COLLECTION_ID = "collection_id";

    public static final String KEY_DATA = "data";

    public static final String KEY_MSG = "msg";

    public static final String KEY_PACKAGE_NAME = "package_name";

    public static final String KEY_PAGE_SIZE = "page_size";

    public static final String KEY_QUERY_INTERACTION_THEME_DATA_MAP = "interaction_theme_data_map";

    public static final String KEY_QUERY_ONLINE_DATA_MAP = "online_data_map";

    public static final String KEY_RESOURCE_TYPE = "resource_type";

    public static final String KEY_SERVICE_ID = "service_id";

    public static final String KEY_TAG = "tag";

    /**
     * Meta-data key read from THEME_PKG_NAME's application info by getThemeSupportType.
     */
    public static final String KEY_THEME_SUPPORT_TYPE_META = "theme_online_type";

    public static final String KEY_TITLE = "title";

    /**
     * Key for the theme's own version inside the tag JSON, as opposed to KEY_VERSOIN, which
     * carries the request protocol version in the Bundle.
     */
    public static final String KEY_VERSION = "theme_version";

    /**
     * Bundle key for the request protocol version; every call here sends VERSION_ONE under it.
     */
    public static final String KEY_VERSOIN = "version";

    public static final String METHOD_DOWNLOAD_THEME_THUMBNAIL = "download_image";

    public static final String METHOD_QUERY_THEME_DATA = "query_resource_data";

    public static final String METHOD_QUERY_THEME_ENV = "query_theme_env";

    public static final int QUERY_RESULT_ONE = 1;

    public static final int QUERY_RESULT_ZERO = 0;

    public static final String RESOURCE_ID = "hiTopId";

    public static final int RESOURCE_TYPE_THEME = 4;

    public static final String RESOURCE_URI = "resourceUri";

    /**
     * Default read for KEY_CODE when a reply lacks it, so a missing code is logged as a failure
     * rather than read as success (0).
     */
    public static final int RESULT_CODE_NONE = -1;

    public static final int RESULT_CODE_SUCCESS = 0;

    public static final int SUPPORT_ONLINE_THEME = 8;

    public static final String THEMEMANAGER_ACTION = "com.hihonor.android.thememanager.intent.action.PRIVACY_DIALOG";

    public static final String THEMEMANAGER_CATEGORY = "android.intent.category.DEFAULT";

    public static final String THEME_FOR_PRE_ONLINE = "preOnlineTheme";

    public static final String THEME_PKG_NAME = "com.hihonor.android.thememanager";

    public static final String THUMBNAIL_NAME = ".jpg";

    public static final String VERSION_TXT = "version.txt";

    public static final String VERSION_ZERO = "0";

    public static final int VERSION_ONE = 1;

    /**
     * Written only by downloadThumbnailPri with the provider's reply code; it keeps the last value
     * across calls and is left unchanged when a call ends before a reply is read.
     */
    public static int resultCode;

    /**
     * Sends one resource's identity to the provider's download_image method; apart from logging,
     * the only visible effect is the update of resultCode.
     */
    public static void downloadThumbnailPri(Context context, OnlineThemeResource onlineThemeResource) {
        if (context == null || onlineThemeResource == null) {
            LogUtil2.error("CloudThemeUtils", "downloadThumbnailPri: context or onlineThemeResource is null");
            return;
        }

        // Gson serialises this map into the tag string; because it is a HashMap, the key order in
        // that JSON is not fixed.
        Map<String, String> map = new HashMap();
        map.put(KEY_COLLECTION_ID, onlineThemeResource.collectionId);
        map.put(KEY_SERVICE_ID, onlineThemeResource.serviceId);
        map.put(KEY_TITLE, onlineThemeResource.title);
        map.put(KEY_VERSION, onlineThemeResource.version);
        String tagJson = new Gson().toJson(map);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VERSOIN, VERSION_ONE);
        bundle.putString(KEY_BUSINESS, THEME_FOR_PRE_ONLINE);
        bundle.putInt(KEY_RESOURCE_TYPE, RESOURCE_TYPE_THEME);
        bundle.putString(KEY_COLLECTION_ID, onlineThemeResource.collectionId);
        bundle.putString(KEY_SERVICE_ID, onlineThemeResource.serviceId);
        // The calling application's process name is sent under package_name.
        bundle.putString(KEY_PACKAGE_NAME, context.getApplicationInfo().processName);
        bundle.putString(KEY_TAG, tagJson);

        Bundle result;
        try {
            // ContentResolver.call throws IllegalArgumentException for an unknown authority; it is
            // caught separately only to log a distinct message, and both catch paths return before
            // resultCode is touched.
            result = context.getContentResolver().call(
                    Uri.parse(CONTENT_AUTHORITIES),
                    METHOD_DOWNLOAD_THEME_THUMBNAIL,
                    null,
                    bundle);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("CloudThemeUtils", "downloadThumbnailPri: IllegalArgumentException");
            return;
        } catch (Exception e) {
            LogUtil2.error("CloudThemeUtils", "downloadThumbnailPri: Exception");
            return;
        }
        if (result == null) {
            LogUtil2.warn("CloudThemeUtils", "downloadThumbnailPri: result is null");
            return;
        }
        // getInt without a default yields 0 when the key is absent, so a reply without a code
        // counts as RESULT_CODE_SUCCESS here.
        resultCode = result.getInt(KEY_CODE);
        String errorMsg = result.getString(KEY_MSG);
        if (resultCode != RESULT_CODE_SUCCESS) {
            LogUtil2.warn("CloudThemeUtils", "downloadThumbnailPri errorCode: " + resultCode + "downloadThumbnailPri errorMsg:" + errorMsg);
        }
    }

    /**
     * Returns the int stored under KEY_THEME_SUPPORT_TYPE_META, or 0 when the context is null, the
     * lookup throws, or the package has no meta-data; Bundle.getInt also gives 0 for a missing
     * key, so callers cannot tell these cases apart.
     */
    public static int getThemeSupportType(Context context) {
        ApplicationInfo info = null;

        if (context == null) {
            return 0;
        }

        // Any exception, including NameNotFoundException when the package is not installed, is
        // logged and leaves info null so the fallback below applies.
        try {
            info =
                context.getPackageManager().getApplicationInfo(THEME_PKG_NAME,
                    PackageManager.GET_META_DATA);
        } catch (Exception e) {
            LogUtil2.error("CloudThemeUtils", "getThemeSupportType: Theme pkg is not found");
        }
        if (info != null && info.metaData != null) {
            return info.metaData.getInt(KEY_THEME_SUPPORT_TYPE_META);
        }
        LogUtil2.warn("CloudThemeUtils", "getThemeSupportType: themeInfo is null.");
        return 0;
    }

    /**
     * Matches when either the stored title or the title for the current configuration locale
     * equals the online resource's title; Objects.equals counts two nulls as a match.
     */
    public static boolean isSameTheme(Context context, ThemeInfo themeInfo, ThemeItem themeItem) {
        if (context == null || themeInfo == null || themeItem == null) {
            LogUtil2.info("CloudThemeUtils", "params is not valid");
            return false;
        }

        return Objects.equals(themeInfo.title, themeItem.getOnlineThemeResource().title)
                || Objects.equals(themeInfo.getLocaleTitle(context.getResources().getConfiguration().locale),
                        themeItem.getOnlineThemeResource().title);
    }

    /**
     * Decodes the provider's environment JSON into an OnlineQueryEnv. An exception from the call
     * yields OnlineQueryEnv(false, false), while a null context, a null reply or an empty data
     * string yields null, so callers must handle both outcomes.
     */
    public static OnlineQueryEnv queryOnlineResultCode(Context context) {
        if (context == null) {
            return null;
        }

        Bundle bundle = CommonUtils2.createBundle(VERSION_ONE, KEY_VERSOIN);
        Bundle result;
        try {
            result = context.getContentResolver().call(
                    Uri.parse(CONTENT_AUTHORITIES),
                    METHOD_QUERY_THEME_ENV,
                    "",
                    bundle);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("CloudThemeUtils", "queryOnlineResultCode: IllegalArgumentException");
            return new OnlineQueryEnv(false, false);
        } catch (Exception e) {
            LogUtil2.error("CloudThemeUtils", "queryOnlineResultCode: Exception.");
            return new OnlineQueryEnv(false, false);
        }
        if (result == null) {
            LogUtil2.warn("CloudThemeUtils", "queryOnlineResultCode: result is null");
            return null;
        }
        int errorCode = result.getInt(KEY_CODE, RESULT_CODE_NONE);
        String errorMsg = result.getString(KEY_MSG, "error");
        // A non-success code is only logged; any data string present is still parsed below.
        if (errorCode != RESULT_CODE_SUCCESS) {
            LogUtil2.warn("CloudThemeUtils", "queryOnlineResultCode errorCode: " + errorCode + " queryOnlineResultCode errorMsg:" + errorMsg);
        }

        String envJson = result.getString(KEY_DATA, "");

        if (TextUtils.isEmpty(envJson)) {
            return null;
        }

        // The anonymous TypeToken subclass keeps the target type so Gson knows what to build.
        return new Gson().fromJson(envJson, new TypeToken<OnlineQueryEnv>() {}.getType());
    }

    /**
     * Requests one collection's resources with a page size of 30 and decodes the data JSON into a
     * list. An exception from the call returns an empty list, while a null context, a null or
     * empty collectionId, a null reply or empty data returns null.
     */
    public static List<OnlineThemeResource> queryOnlineTheme(Context context, String collectionId) {
        LogHelper.logWithTag("queryOnlineTheme collectionId:", collectionId, "CloudThemeUtils");

        if (context == null || TextUtils.isEmpty(collectionId)) {
            LogUtil2.error("CloudThemeUtils", "queryOnlineTheme: context or collectionId is null");
            return null;
        }
        int pageSize = 30;

        String queryCollectionId = collectionId;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VERSOIN, VERSION_ONE);
        bundle.putString(KEY_BUSINESS, THEME_FOR_PRE_ONLINE);
        bundle.putInt(KEY_RESOURCE_TYPE, RESOURCE_TYPE_THEME);
        bundle.putString(KEY_COLLECTION_ID, queryCollectionId);
        bundle.putInt(KEY_PAGE_SIZE, pageSize);

        Bundle result;
        try {
            result = context.getContentResolver().call(
                    Uri.parse(CONTENT_AUTHORITIES),
                    METHOD_QUERY_THEME_DATA,
                    "",
                    bundle);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("CloudThemeUtils", "queryOnlineTheme: IllegalArgumentException");
            return new ArrayList();
        } catch (Exception e) {
            LogUtil2.error("CloudThemeUtils", "queryOnlineTheme: Exception.");
            return new ArrayList();
        }
        if (result == null) {
            LogUtil2.warn("CloudThemeUtils", "queryOnlineTheme: result is null");
            return null;
        }
        int errorCode = result.getInt(KEY_CODE, RESULT_CODE_NONE);
        String errorMsg = result.getString(KEY_MSG, "error");
        // As in queryOnlineResultCode, a failing code does not stop parsing of whatever data came
        // back.
        if (errorCode != RESULT_CODE_SUCCESS) {
            LogUtil2.warn("CloudThemeUtils", "queryOnlineTheme errorCode: " + errorCode + " queryOnlineTheme errorMsg:" + errorMsg);
        }

        String resourceJson = result.getString(KEY_DATA, "");
        if (TextUtils.isEmpty(resourceJson)) {
            LogUtil2.warn("CloudThemeUtils", "queryOnlineTheme: resourceJson is null");
            return null;
        }

        Gson gson = new Gson();

        List<OnlineThemeResource> resourceList = gson.fromJson(resourceJson,
                new TypeToken<List<OnlineThemeResource>>() {}.getType());
        LogUtil2.info("CloudThemeUtils", "queryOnlineTheme result:" + resourceList + " resourceJson:" + resourceJson);

        return resourceList;
    }
}
