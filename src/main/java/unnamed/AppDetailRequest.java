/*
 * Fetches update details for one package from the updater service and turns the reply into an
 * AppDetailResponse. requestAppInfo drives the flow: buildRequestParams packs device fields and
 * the package name and version into a JSON body, which is POSTed with the SDK headers to the
 * updater host. A non-empty reply goes to parseAppInfo, which fills one AppInfo5 per element of
 * the reply's data array, with optional patch details. No path returns null: transport failures
 * and empty replies give a response with code "-1", and parse failures return whatever was filled
 * before the error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailRequest {
    /**
     * Builds the JSON body from the device's country, language, model, system version and vendor,
     * plus the caller's clock in epoch milliseconds. hasAppMarket is always false, and paramList
     * always holds exactly one entry, for pkgName.
     */
    private static String buildRequestParams(Context context, String pkgName) {
        String appCountry = DeviceInfo2.getCountry(context);
        long currentTime = System.currentTimeMillis();
        String appLanguage = DeviceInfo2.getLanguage();
        String model = DeviceInfo2.getModel();
        String versionCodeStr = PackageUtils.getVersionCode(context, pkgName);
        String sysVersion = DeviceInfo2.getSysVersion();
        String vendor = DeviceInfo2.getVendor();
        JSONObject params = new JSONObject();
        try {
            params.put("country", appCountry);
            params.put("current", currentTime);
            params.put("hasAppMarket", false);
            params.put("language", appLanguage);
            params.put("model", model);
            // The server takes a list, but only the requested package is ever sent, as one
            // {packageName, versionCode} object.
            JSONArray paramList = new JSONArray();
            JSONObject appObj = new JSONObject();
            appObj.put("packageName", pkgName);
            appObj.put("versionCode", versionCodeStr);
            paramList.put(appObj);
            params.put("paramList", paramList);
            params.put("sysVersion", sysVersion);
            params.put("vendor", vendor);
        } catch (Throwable e) {
            // The object built up to the failing put is still serialized and returned, so the body
            // can lack every key after that point.
            Logger3.warn("UpdaterAppDetailRequest", "create params error");
        }
        return params.toString();
    }

    /**
     * Maps the reply's code and message into the response and turns each element of the data array
     * into an AppInfo5. A single catch covers the whole parse, so the response can come back only
     * partly filled.
     */
    private static AppDetailResponse parseAppInfo(Context context, String responseBody) {
        AppDetailResponse response = new AppDetailResponse();
        try {
            JSONObject result = new JSONObject(responseBody);
            response.setRespondCode(AppUpdateUtils.getStringSafe(result, "code"));
            response.setMsg(AppUpdateUtils.getStringSafe(result, "message"));
            JSONArray dataArray = JsonUtil3.getJSONArray(result, "data");
            // When data is missing or empty, setAppInfos is never called, and the response keeps
            // its default list.
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<AppInfo5> appInfoList = new ArrayList<>();
                response.setAppInfos(appInfoList);
                for (int i = 0; i < dataArray.length(); i++) {
                    AppInfo5 appInfo = new AppInfo5();
                    // Each entry is added to the list before its fields are set. If an element
                    // fails partway, that half-filled entry stays in the list and later elements
                    // are skipped.
                    appInfoList.add(appInfo);
                    JSONObject object = dataArray.getJSONObject(i);
                    appInfo.setAppName(AppUpdateUtils.getStringSafe(object, "appName"));
                    appInfo.setPkgName(AppUpdateUtils.getStringSafe(object, "pkgName"));
                    appInfo.setVersionCode(AppUpdateUtils.getStringSafe(object, "versionCode"));
                    appInfo.setVersionName(AppUpdateUtils.getStringSafe(object, "versionName"));
                    appInfo.setApkSize(AppUpdateUtils.getLongSafe(object, "apkSize"));
                    appInfo.setApkName(AppUpdateUtils.getStringSafe(object, "apkName"));
                    appInfo.setIconName(AppUpdateUtils.getStringSafe(object, "iconName"));
                    appInfo.setIconAddr(AppUpdateUtils.getStringSafe(object, "iconAddr"));
                    appInfo.setApkAddr(AppUpdateUtils.getStringSafe(object, "apkAddr"));
                    appInfo.setForced(AppUpdateUtils.getStringSafe(object, "forced"));
                    // The apk digest is taken from the "signature" key, not from a key of its own.
                    appInfo.setApkMd5(AppUpdateUtils.getStringSafe(object, "signature"));
                    appInfo.setNeedUpdate(AppUpdateUtils.getStringSafe(object, "needUpdate"));
                    appInfo.setDesc(AppUpdateUtils.getStringSafe(object, "desc"));
                    appInfo.setUpdateTime(AppUpdateUtils.getLongSafe(object, "updateTime"));
                    appInfo.setWarnForIcon(AppUpdateUtils.getBooleanSafe(object, "warnForIcon"));
                    appInfo.setInAppMarket(AppUpdateUtils.getBooleanSafe(object, "inAppMarket"));
                    JSONObject patchObject = JsonUtil3.getJSONObject(object, "patchInfo");
                    // patchInfo is optional; without it the entry has no sign info set.
                    if (patchObject != null) {
                        PatchInfo patchInfo = new PatchInfo();
                        appInfo.setSignInfo(patchInfo);
                        patchInfo.setUrl(AppUpdateUtils.getStringSafe(patchObject, "patchPath"));
                        patchInfo.setSize(AppUpdateUtils.getLongSafe(patchObject, "patchSize"));
                        patchInfo.setSignature(AppUpdateUtils.getStringSafe(patchObject, "signature"));
                        patchInfo.setSourceVersionCode(AppUpdateUtils.getStringSafe(patchObject, "sourceVersionCode"));
                        patchInfo.setTargetVersionCode(AppUpdateUtils.getStringSafe(patchObject, "targetVersionCode"));
                        patchInfo.setSourceSignature(AppUpdateUtils.getStringSafe(patchObject, "sourceSignature"));
                        patchInfo.setTargetSignature(AppUpdateUtils.getStringSafe(patchObject, "targetSignature"));
                    }
                    // appType is set only after this call, so updateDownloadType sees the entry
                    // without the appType from this reply. Moving either line changes what it
                    // sees.
                    AppInfoUtils3.updateDownloadType(context, appInfo);
                    appInfo.setAppType(AppUpdateUtils.getStringSafe(object, "appType"));
                }
            }
        } catch (Throwable e) {
            // Logged and swallowed; the caller gets the partly filled response rather than a "-1"
            // code.
            LogHelper2.logError("parse App Info error ", "UpdaterAppDetailRequest", e);
        }
        return response;
    }

    /**
     * Runs the request synchronously on the calling thread and always returns a response. The code
     * comes from the server on success and is "-1" when the call throws or the body is missing or
     * empty.
     */
    public static AppDetailResponse requestAppInfo(Context context, String pkg) {
        Logger3.info("UpdaterAppDetailRequest", "request app info " + pkg);
        try {
            String requestBodyStr = buildRequestParams(context, pkg);
            HttpLogger.logHttp("requestBodyStr:" + requestBodyStr);

            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient okHttpClient = HttpClientProvider.getClient();
            RequestBody requestBody = RequestBody.create(requestBodyStr, mediaType);
            Request.Builder requestBuilder = new Request.Builder()
                    .url(HostResolver.getUpdaterHost(context) + "/appresource/v1/sdk/updater/appdetaillist")
                    .post(requestBody);
            RequestHeaders.addUpdateSdkHeaders(context, requestBuilder);
            Request request = requestBuilder.build();
            // execute() blocks until the reply arrives, so this method needs a background thread
            // on Android.
            Response response = okHttpClient.newCall(request).execute();
            // The HTTP status is only logged. A non-success status with a body is still parsed
            // like a normal reply.
            Logger3.info("UpdaterAppDetailRequest", "code=" + response.code());
            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole body into memory before it is logged and parsed.
                String responseBody = body.string();
                HttpLogger.logHttp("responseBody:" + responseBody);
                if (!TextUtils.isEmpty(responseBody)) {
                    return parseAppInfo(context, responseBody);
                }
            } else {
                Logger3.info("UpdaterAppDetailRequest", "response body is null");
            }
        } catch (Throwable e) {
            // Any failure, from building the body to reading the reply, becomes code "-1" with the
            // exception text as the message.
            Logger3.error("UpdaterAppDetailRequest", "execute error " + e);
            AppDetailResponse failResult = new AppDetailResponse();
            failResult.setRespondCode("-1");
            failResult.setMsg(e.toString());
            return failResult;
        }
        // Reached only when the body is null or an empty string.
        Logger3.info("UpdaterAppDetailRequest", "response data is null");
        AppDetailResponse failResult = new AppDetailResponse();
        failResult.setRespondCode("-1");
        failResult.setMsg("response data is null");
        return failResult;
    }
}
