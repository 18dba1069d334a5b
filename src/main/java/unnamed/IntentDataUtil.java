/*
 * Static helpers that pull a referer string out of a launch Intent and then read fields from it as
 * JSON. getReferer tries receiveDeepLink first, which builds a JSON referer from the nested u
 * query parameter of the Intent's data URI or falls back to that URI's own referer parameter. Only
 * when that gives nothing does it read a referer extra. The other methods take the resulting
 * string and read or rewrite its jumpType, reloadUrl, roleID, source and enter_id fields,
 * returning fixed defaults when the string is empty or not valid JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intent数据获取处理工具类
 *
 */
public class IntentDataUtil {
    private static final String TAG = "IntentDataUtil";

    /**
     * 从intent获取referer
     * 优先从url解析，解析不到时从intent extras获取
     */
    public static String getReferer(String method, Intent intent) {
        String referer = "";
        try {
            // Extras are read only when the deep link gives null or empty. Any exception is logged
            // and the value found so far is returned, so this method does not throw. The result
            // can be null when the extras have no referer key.
            referer = receiveDeepLink(intent);
            if (TextUtils.isEmpty(referer)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    referer = extras.getString("referer");
                    extras.remove("referer");
                }
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, method + " , getReferer: ", e);
        }
        ModuleSharedComponents.logger.i(TAG, method + " getReferer : "+ referer);

        return referer;
    }

    /**
     * 获取深度链接数据
     *
     * @param mIntent mIntent
     */
    public static String receiveDeepLink(Intent mIntent) {
        // A null intent is reported and treated as having no referer.
        if (mIntent == null) {
            ModuleSharedComponents.issueReporter.report("IntentDataUtilreceiveDeeplink: (intent == null) ", null);
            return "";
        }
        String deepLinkRefer = "";

        if (!TextUtils.isEmpty(deepLinkRefer)) {
            return "";
        }

        // A non-empty result built from the u parameter wins over the top-level referer parameter.
        String refenerFromU = tryGetRefererFromU(mIntent);
        if (!TextUtils.isEmpty(refenerFromU)) {
            return refenerFromU;
        }
        // refererStr starts from that empty or null value, so it is returned unchanged when there
        // is no data URI or reading it throws.
        String refererStr = refenerFromU;
        try {
            Uri uri = mIntent.getData();
            if (uri != null) {
                // getQueryParameter decodes the value and gives null when the key is absent, so
                // the result may be null.
                refererStr = uri.getQueryParameter("referer"); // 从url中获取referer字段
                ModuleSharedComponents.logger.i(TAG, "referer: " + refererStr);
            }
        } catch (Exception e) {
            ModuleSharedComponents.issueReporter.report("IntentDataUtil receiveDeepLink error", e, null);
        }

        return refererStr;
    }

    /**
     * Returns an empty string when there is no data URI or no u parameter, and null only if
     * building the JSON fails. Example: if u holds a URI whose query has only source=a, the result
     * is JSON with source a, enter_id 5 and jumpType 6, the last two from the defaults below.
     */
    private static String tryGetRefererFromU(Intent intent) {
        Uri scheme = intent.getData();
        if (scheme == null) {
            return "";
        }
        String u = scheme.getQueryParameter("u");
        if (TextUtils.isEmpty(u)) {
            return "";
        }
        // u is itself parsed as a URI so that its own query parameters can be read.
        Uri uri = Uri.parse(u);
        String source = getParameterSafely(uri, "source", "theme_qiandaorukou");
        String enterId = getParameterSafely(uri, "enter_id", "5");
        String jumpType = getParameterSafely(uri, "jumpType", "6");
        Logger logger = ModuleSharedComponents.logger;
        LogHelper.appendAndLog(StringBuilderHelper.concatToBuilder("tryGetRefererFromU: ", source, " enterId: ", enterId, " jumpType: "),
                jumpType, logger, TAG);
        try {
            JSONObject resObj = new JSONObject();
            resObj.put("source", source);
            resObj.put("enter_id", enterId);
            resObj.put("jumpType", jumpType);
            return resObj.toString();
        } catch (JSONException e) {
            ModuleSharedComponents.logger.e(TAG, "tryGetRefererFromU: " + e.getMessage());
            return null;
        }
    }

    /**
     * Empty values count as missing. Exceptions from getQueryParameter, such as the
     * UnsupportedOperationException thrown for an opaque URI, are swallowed and the default is
     * used.
     */
    private static String getParameterSafely(Uri uri, String key, String defaultValue) {
        if (uri != null) {
            try {
                String value = uri.getQueryParameter(key);
                return !TextUtils.isEmpty(value) ? value : defaultValue;
            } catch (Exception e) {
                // ignore
            }
        }
        return defaultValue;
    }


    /**
     * 从referer中获取jumpType，失败时返回-1
     */
    public static int getJumpType(String referer) {
        // optInt gives 0 when the key is missing or not numeric and coerces numeric strings, so
        // jumpType "6" yields 6. Only empty input or invalid JSON gives -1.
        int jumpType = -1;
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                jumpType = jsonObject.optInt("jumpType");
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "getJumpTypeFromReferrer invalid json", e);
            }
        }
        return jumpType;
    }

    /**
     * Sets jumpType to an empty string instead of removing it, so getJumpType on the result
     * returns 0. Empty input or invalid JSON is returned unchanged. Otherwise the text is
     * re-serialized by JSONObject, so its spacing may differ from the input.
     */
    public static String clearJumpType(String referer) {
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                jsonObject.put("jumpType", "");
                referer = jsonObject.toString();
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "clearJumpType ", e);
            }
        }
        return referer;
    }

    /**
     * reloadUrl is percent-decoded with Uri.decode, so a%2Fb becomes a/b. The role ID is saved
     * through SpUtils.setRoleID only when reloadUrl is non-empty and roleID is non-zero, and
     * optInt gives 0 when roleID is missing. If an exception is thrown after reloadUrl was read,
     * the value already read is still returned.
     */
    public static String dealReloadUrlAndSaveRoleId(String referer) {
        String reloadUrl = "";
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                reloadUrl = jsonObject.optString("reloadUrl");
                if (!TextUtils.isEmpty(reloadUrl)) {
                    reloadUrl = Uri.decode(reloadUrl);
                    int roleId = jsonObject.optInt("roleID");
                    if (roleId != 0) {
                        SpUtils.setRoleID(roleId,"dealReloadUrlAndSaveRoleId");
                        ModuleSharedComponents.logger.i(TAG, "dealReloadUrlAndSaveConfig roleId = " + roleId);
                    }
                }
            } catch (Exception e) {
                Logger logger = ModuleSharedComponents.logger;
                ExceptionLogHelper.logWithException(e, new StringBuilder("dealReloadUrlAndSaveConfig error = "), logger, TAG);
            }
        }
        LogHelper.logConcat("dealReloadUrlAndSaveConfig reloadUrl : ", reloadUrl, ModuleSharedComponents.logger, TAG);
        return reloadUrl;
    }

    /**
     * Same lookup and decoding as dealReloadUrlAndSaveRoleId, but with no role ID side effect. The
     * raw value is logged before it is decoded.
     */
    public static String getReloadUrl(String referer) {
        String reloadUrl = "";
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                reloadUrl = jsonObject.optString("reloadUrl");
                ModuleSharedComponents.logger.i(TAG, "getReloadUrl has reloadUrl : " + reloadUrl);
                if (!TextUtils.isEmpty(reloadUrl)) {
                    reloadUrl = Uri.decode(reloadUrl);
                }
            } catch (Exception e) {
                Logger logger = ModuleSharedComponents.logger;
                ExceptionLogHelper.logWithException(e, new StringBuilder("getReloadUrl error = "), logger, TAG);
            }
        }
        LogHelper.logConcat("getReloadUrl reloadUrl : ", reloadUrl, ModuleSharedComponents.logger, TAG);
        return reloadUrl;
    }


    /**
     * @return referer
     */
    @NotNull
    public static String clearJumpTypeAndReEncodeReferer(@NotNull String referer) {
        // The referer arrives Base64-encoded. If the decoded text is not JSON, clearJumpType
        // returns it unchanged and it is simply encoded again.
        String decodeReferer = ByteCodecUtils.base64DecodeSafe(referer);
        decodeReferer = clearJumpType(decodeReferer);
        return ByteCodecUtils.base64EncodeSafe(decodeReferer);
    }

    /**
     * Builds JSON with enter_id 1 and source desktop_icon. isClickIcon treats a source containing
     * that value as an icon launch.
     */
    public static String getDefaultLauncherIconReferer() {
        JSONObject object = new JSONObject();
        try {
            object.put("enter_id", "1");
            object.put("source", "desktop_icon");
        } catch (JSONException e) {
            // ignore
        }
        return object.toString();
    }

    public static String getSource(String referer) {
        // The failure marker appears only for empty input or invalid JSON. Valid JSON without a
        // source key yields an empty string from optString.
        String source = "get_source_failed";
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                source = jsonObject.optString("source");
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "getSourceFromReferrer invalid json", e);
            }
        }
        return source;
    }

    /**
     * An empty or null source counts as an icon launch. The check matches substrings, so longer
     * sources that contain desktop_icon match too.
     */
    public static boolean isClickIcon(String source) {
        if (TextUtils.isEmpty(source)) {
            return true;
        }
        return source.contains("desktop_icon");
    }

    /**
     * Unlike isClickIcon, an empty or null source gives false here.
     */
    public static boolean isClickPendantEnter(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        return source.contains("pendant_home");
    }

    /**
     * Empty input gives 1. Without an enter_id key, or on invalid JSON, the whole referer is
     * returned with a prefix and each ASCII comma swapped for a full-width comma. For example,
     * {"a":1,"b":2} becomes enter_id = null:{"a":1，"b":2}.
     */
    public static String getEnterId(String referer) {
        String enterId = "1";
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                if (jsonObject.has("enter_id")) {
                    enterId = jsonObject.getString("enter_id");
                } else {
                    enterId = referer.replaceAll("\\,{1}", "，");
                    enterId = "enter_id = null:" + enterId;
                }
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "getEnterId", e);
                enterId = StringConcatHelper.concat("enter_id = null:", referer.replaceAll("\\,{1}", "，"));
            }
        }
        LogHelper.logConcat("getEnterId 获取启动APP enterId : ", enterId, ModuleSharedComponents.logger, TAG);
        return enterId;
    }

    /**
     * With enter_id present the result is source&enter_id, so source desktop_icon with enter_id 1
     * gives desktop_icon&1. If source is missing, getString throws, and the catch returns the
     * originFrom = null: form with commas replaced.
     */
    public static String getOriginFrom(String referer) {
        String originFrom = "1";
        String enterId;
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                if (jsonObject.has("enter_id")) {
                    enterId = jsonObject.getString("enter_id");
                    enterId = jsonObject.getString("source") + "&" + enterId;
                    originFrom = enterId;
                } else {
                    enterId = referer.replaceAll("\\,{1}", "，");
                    enterId = "originFrom = null:" + enterId;
                    originFrom = enterId;
                }
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "getOriginFrom 报错", e);
                enterId = StringConcatHelper.concat("originFrom = null:", referer.replaceAll("\\,{1}", "，"));

                originFrom = enterId;
            }
        }
        LogHelper.logConcat("getOriginFrom 获取启动APP getOriginFrom : ", originFrom, ModuleSharedComponents.logger,
                TAG);
        return originFrom;
    }

    /**
     * Reads the private mReferrer field of Activity through reflection. On any failure, such as
     * the field being absent or access being refused, it logs the error and returns an empty
     * string.
     */
    private static String reflectGetReferrer(Activity activity) {
        String packageName = "";
        try {
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            packageName = (String) field.get(activity);
        } catch (Exception e) {
            Logger logger = ModuleSharedComponents.logger;
            ExceptionLogHelper.logWithException(e, new StringBuilder("reflectGetReferrer error "), logger, TAG);
        }
        return packageName;
    }
}
