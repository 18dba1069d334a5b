/*
 * Queries the app store for update details of one installed package and turns the JSON reply into
 * an AppDetailResponse. requestAppInfo builds a JSON body from the target package and device
 * facts, POSTs it to the store host, and hands any non-empty body to parseAppInfo. parseAppInfo
 * fills one AppInfo5, decides the forced flag, and keeps the version code only when the calling
 * app's own version is inside the strategy's ranges. Exceptions and empty replies become a
 * response with code "-1".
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

public class AppMarketDetailRequest {
    private static final String TAG = "AppMarketDetailRequest";

    // A missing or empty range list accepts every version
    private static boolean isInTargetVersionRange(JSONObject packageStrategy, long currentVersion) {
        JSONArray targetVersions = JsonUtil3.getArray(packageStrategy, "targetVersionInfos");
        if (targetVersions == null || targetVersions.length() == 0) {
            return true;
        }
        // Ranges are inclusive at both ends: with start 100 and end 200, version 200 matches and
        // 201 does not, unless a later entry covers it. A non-empty list in which no entry matches
        // gives false.
        for (int i = 0; i < targetVersions.length(); i++) {
            JSONObject rangeInfo = null;
            try {
                rangeInfo = targetVersions.getJSONObject(i);
            } catch (Throwable th) {
                Logger3.warn(TAG, "checkIsInRange, parse Info error " + th);
            }
            // An entry that fails to parse is skipped instead of failing the whole check.
            if (rangeInfo == null) {
                continue;
            }

            // The -1 default marks a missing bound, and any negative bound makes the entry count
            // as absent.
            long start = JsonUtil3.getLong(rangeInfo, "start", -1L);
            long end = JsonUtil3.getLong(rangeInfo, "end", -1L);
            if (start < 0 || end < 0) {
                continue;
            }
            if (currentVersion >= start && currentVersion <= end) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each put runs in one try block, so if a call throws partway, the keys added before it stay
     * and the rest are dropped; for example, a failure at the first lookup leaves the body as
     * "{}".
     */
    private static String buildRequestParams(Context context, String pkgName) {
        JSONObject root = new JSONObject();
        try {
            // Computed once and sent twice, as oldVercode here and as thirdApkVer inside
            // terminalInfo.
            long versionCode = PackageUtils.toLong(PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, pkgName)));
            root.put("packageName", pkgName);
            root.put("oldVercode", versionCode);
            root.put("oldIdentifier", PackageUtils.getIdentifier(context, pkgName));
            JSONObject terminalInfo = new JSONObject();
            // These two fields describe the installed app market package itself, not the queried
            // package.
            terminalInfo.put("apkVer", PackageUtils.toLong(PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, "com.hihonor.appmarket"))));
            terminalInfo.put("apkVerName", PackageUtils.getVersionName(PackageUtils.getPackageInfo(context, "com.hihonor.appmarket")));
            terminalInfo.put("country", DeviceInfo2.getCountry(context));
            terminalInfo.put("htype", DeviceInfo2.getDeviceType());
            terminalInfo.put("language", LocaleLanguageResolver.getLanguage());
            terminalInfo.put("languageTag", DeviceInfo2.getLanguageTag());
            terminalInfo.put("magicVersion", DeviceInfo2.getMagicVersion());
            terminalInfo.put("magicSysVersion", DeviceExtras.getMagicSysVersion());
            terminalInfo.put("sysVersionPhysical", DeviceExtras.getSysVersionPhysical());
            terminalInfo.put("osVer", DeviceInfo2.getOsVersion());
            terminalInfo.put("pName", "com.hihonor.appmarket");
            terminalInfo.put("thirdApkVer", versionCode);
            terminalInfo.put("thirdApkVerName", PackageUtils.getVersionName(PackageUtils.getPackageInfo(context, pkgName)));
            terminalInfo.put("thirdPkgName", pkgName);
            terminalInfo.put("timestamp", System.currentTimeMillis());
            terminalInfo.put("userType", DeviceExtras.getUserType());
            terminalInfo.put("telecomOper", DeviceExtras.getTelecomOperator());
            terminalInfo.put("deliveryCountry", DeviceExtras.getDeliveryCountry());
            terminalInfo.put("androidApiVersion", DeviceInfo2.getAndroidApiVersion());
            terminalInfo.put("requestSource", 9);
            root.put("terminalInfo", terminalInfo);
        } catch (Throwable th) {
            Logger3.warn(TAG, "create params error");
        }
        return root.toString();
    }

    /**
     * Code and message come from the top level before data is read, so they are set even when data
     * is missing. In that case no AppInfo5 is added.
     */
    private static AppDetailResponse parseAppInfo(Context context, String responseText) {
        AppDetailResponse appDetailResponse = new AppDetailResponse();
        try {
            JSONObject root = new JSONObject(responseText);
            appDetailResponse.setRespondCode(AppUpdateUtils.getStringSafe(root, "errorCode"));
            appDetailResponse.setMsg(AppUpdateUtils.getStringSafe(root, "errorMessage"));
            ArrayList<AppInfo5> resultList = new ArrayList<>();
            appDetailResponse.setAppInfos(resultList);
            JSONObject data = JsonUtil3.getObject(root, "data");
            if (data == null) {
                Logger3.warn(TAG, "data is null");
                return appDetailResponse;
            }
            AppInfo5 info = new AppInfo5();
            resultList.add(info);
            info.setAppName(AppUpdateUtils.getStringSafe(data, "appName"));
            info.setPkgName(AppUpdateUtils.getStringSafe(data, "packageName"));
            info.setVersionName(AppUpdateUtils.getStringSafe(data, "verName"));
            info.setIconAddr(AppUpdateUtils.getStringSafe(data, "iconUrl"));
            info.setDesc(AppUpdateUtils.getStringSafe(data, "verUptDes"));
            info.setApkSize(AppUpdateUtils.getLongSafe(data, "fileSize"));
            info.setPkgChannel(AppUpdateUtils.getStringSafe(data, "pkgChannel"));
            info.setSubChannel(AppUpdateUtils.getStringSafe(data, "subChannel"));
            info.setWarnForIcon(false);
            info.setInAppMarket(true);

            // A diffApk object marks a patch download: download type becomes 1 and the patch size
            // comes from its fileSize.
            JSONObject patch = JsonUtil3.getObject(data, "diffApk");
            if (patch != null) {
                PatchInfo patchInfo = new PatchInfo();
                info.setSignInfo(patchInfo);
                info.setDownloadType(1);
                patchInfo.setSize(AppUpdateUtils.getLongSafe(patch, "fileSize"));
            }
            String forcedInnerStr = AppUpdateUtils.getStringSafe(data, "forced");
            Logger3.info(TAG, "forcedStr=" + forcedInnerStr);
            // The top-level "forced" string counts only when it equals "Y", in any letter case.
            boolean forced = "Y".equalsIgnoreCase(forcedInnerStr);
            // 再判断strategy
            JSONObject packageStrategy = JsonUtil3.getObject(data, "packageStrategy");
            boolean isInRange = true;
            long currentVersion = 0;
            if (packageStrategy != null) {
                // When present, forceUpdate overrides the top-level flag, and only 0 means forced.
                // Example: forced "Y" with forceUpdate 1 ends as "N"; an unreadable value defaults
                // to 1, so not forced.
                if (packageStrategy.has("forceUpdate")) {
                    int innerForce = JsonUtil3.getInt(packageStrategy, "forceUpdate", 1);
                    Logger3.info(TAG, "force flag=" + innerForce);
                    forced = (innerForce == 0);
                }
                // The version checked is that of the calling app (context.getPackageName()), not
                // the queried pkgName. Without a strategy, currentVersion stays 0 and isInRange
                // stays true.
                currentVersion = PackageUtils.toLong(PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, context.getPackageName())));
                isInRange = isInTargetVersionRange(packageStrategy, currentVersion);
            } else {
                Logger3.info(TAG, "package strategy is null");
            }
            info.setForced(forced ? "Y" : "N");
            // Out of range, the AppInfo5 keeps everything except verCode, which is left unset.
            if (isInRange) {
                info.setVersionCode(AppUpdateUtils.getStringSafe(data, "verCode"));
            } else {
                Logger3.info(TAG, "current version not in range, " + currentVersion);
            }
        } catch (Throwable exception) {
            // Fields set before a parse failure remain in the returned response, while later ones
            // stay at their defaults.
            LogHelper.logThrowable("parse App Info error ", TAG, exception);
        }
        return appDetailResponse;
    }

    /**
     * Any Throwable during build, send or read returns code "-1" with the throwable's text. A null
     * body or empty text falls through to code "-1" with "response data is null".
     */
    public static AppDetailResponse requestAppInfo(Context context, String pkgName) {
        Logger3.info(TAG, "request app info " + pkgName);
        try {
            String requestBodyStr = buildRequestParams(context, pkgName);
            HttpLogger.logHttp("requestBody:" + requestBodyStr);
            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient client = HttpClientProvider.getClient();
            RequestBody body = RequestBody.create(requestBodyStr, mediaType);
            // The endpoint is the resolved store host with this fixed path appended.
            String innerUrl = HostResolver.getAppStoreHost(context)
                + "/distapi/updatersdkapi/v1/detail/base/query";

            Request.Builder builder = new Request.Builder().url(innerUrl).post(body);
            RequestHeaders.addCommonHeaders(context, builder);
            Request request = builder.build();

            // execute() blocks the calling thread until the reply arrives. The HTTP status is only
            // logged, and any non-empty body is parsed whatever the status.
            Response response = client.newCall(request).execute();
            Logger3.info(TAG, "code=" + response.code());
            ResponseBody result = response.body();
            if (result != null) {
                // string() reads the whole body into memory, and the body can be read only once,
                // so the text is kept for both logging and parsing.
                String responseText = result.string();
                HttpLogger.logHttp("responseBody:" + responseText);
                if (!TextUtils.isEmpty(responseText)) {
                    return parseAppInfo(context, responseText);
                }
            } else {
                Logger3.info(TAG, "response body is null");
            }
        } catch (Throwable throwable) {
            Logger3.error(TAG, "execute error " + throwable);
            AppDetailResponse response = new AppDetailResponse();
            response.setRespondCode("-1");
            response.setMsg(throwable.toString());
            return response;
        }
        Logger3.info(TAG, "response data is null");
        AppDetailResponse response = new AppDetailResponse();
        response.setRespondCode("-1");
        response.setMsg("response data is null");
        return response;
    }
}
