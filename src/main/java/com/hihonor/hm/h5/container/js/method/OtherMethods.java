/*
 * Implements the JavaScript bridge methods of the "others" namespace: permission checks and
 * requests, deep-link routing, plugin lookup and opening, pushing or closing web pages,
 * event-listener registration, and a recommend-ad switch. Each public method reads its arguments
 * from the JSONObject it is given and answers through the inherited callbackSuccess,
 * callbackFailure or callbackFailOther calls, sometimes later from an asynchronous callback.
 * Permission requests started by checkPermissions and registerListener come back through
 * onPermissionResult, which tells them apart by request code. registerListener keeps its params in
 * a field so that the same registration can be replayed once the permission is granted. The ad
 * switch lives in a static field shared by every instance and can be replaced through
 * setRecommendAdProvider.
 */
package com.hihonor.hm.h5.container.js.method;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.H5Config;
import com.hihonor.hm.h5.container.WebActivity;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;
import com.hihonor.hm.plugin.service.PluginService;
import com.hihonor.hm.plugin.service.async.ErrorResponse;
import com.hihonor.hm.plugin.service.async.PluginServiceReqCallback;
import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;
import com.hihonor.hm.plugin.service.download.DownloadPluginListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonHelper;
import unnamed.StringHelper;
import unnamed.AppInfo2;
import unnamed.DownloadInfo;
import unnamed.DeepLinkRouter;
import unnamed.H5LogFacade;
import androidx.core.app.ActivityCompat;
import unnamed.RecommendAdSwitch;

@Keep
@AutoService(BaseJsMethod.class)
public class OtherMethods extends BaseJsMethod {
    /**
     * Request code that marks checkPermissions requests in onPermissionResult; it must stay
     * different from the screenshot code below, or the two results would be confused.
     */
    private static final int CHECK_PERMISSION_JSAPI_REQUEST_CODE = 0xf000f11;
    private static final int REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE = 0xf000f12;
    private static final String TAG = "OtherMethods";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    /**
     * Arguments of the latest registerListener call, kept so that onPermissionResult can run the
     * registration again after the permission is granted; each call overwrites it, so only the
     * most recent pending registration is replayed.
     */
    private JSONObject registerParams;
    /**
     * Default provider reports ads as enabled until another provider is installed.
     */
    private static RecommendAdSwitch sRecommendAdProvider = new RecommendAdSwitch() {
        @Override
        public boolean isRecommendAdEnabled() {
            return true;
        }
    };

    @SuppressWarnings("unused")
    public static void setRecommendAdProvider(RecommendAdSwitch switchProvider) {
        // A null provider is ignored and the current one stays in place.
        if (switchProvider != null) {
            sRecommendAdProvider = switchProvider;
        }
    }

    /**
     * Returns 0 instead of throwing for an unparseable colour, and callers treat 0 as "not set";
     * so "#00000000" (transparent black, which parses to 0) is skipped as well.
     */
    private int getParseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception ignore) {
            return 0;
        }
    }

    @Override
    public String getNamespace() {
        return "others";
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void checkPermissions(final JSONObject params) {
        String[] permissions;
        boolean toReq;
        try {
            // getJSONArray throws when "permissions" is missing or is not an array, which is
            // reported through callbackFailure; "toRequest" defaults to true.
            JSONArray array = params.getJSONArray("permissions");
            permissions = toStringArray(array);
            toReq = params.optBoolean("toRequest", true);
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
            return;
        }

        //reqPermissions
        if (AppInfo2.checkPermissions(getActivity(), permissions)) {
            callbackSuccess("result", true);
        } else {
            if (toReq) {
                // No callback is sent here; the JS call is answered from onPermissionResult under
                // CHECK_PERMISSION_JSAPI_REQUEST_CODE.
                ActivityCompat.requestPermissions(getActivity(), permissions, CHECK_PERMISSION_JSAPI_REQUEST_CODE);
                H5LogFacade.printPermissions(getActivity(), TAG, "requestPermissions|请求权限.." + Arrays.asList(permissions));
            } else {
                callbackSuccess("result", false);
            }
        }
    }

    /**
     * Converts each entry with optString, so this never throws; an empty array yields an empty
     * String[].
     */
    private String[] toStringArray(JSONArray array) {
        String[] list = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            list[i] = array.optString(i);
        }
        return list;
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void openNativePage(final JSONObject params) {
        try {
            // Success is reported only after routing returns; a JSONException raised while routing
            // becomes a failure.
            DeepLinkRouter.handleUrlRouting(params, getContext());
            callbackSuccess();
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void getPluginInfo(final JSONObject object) {
        // The null fallback means a missing key and an empty string are both caught by
        // TextUtils.isEmpty.
        final String pluginId = object.optString("pluginId", null);
        if (TextUtils.isEmpty(pluginId)) {
            callbackFailParam();
            return;
        }
        // Asynchronous: the JS call is answered from onSuccess or onFailed, not from this method.
        PluginService.getLatestPluginVersionById(pluginId, new PluginServiceReqCallback<PluginVersionResultDTO<PluginInfo>>() {
            @Override
            public void onSuccess(@Nullable PluginVersionResultDTO<PluginInfo> result) {
                PluginVersionResultDTO<? extends PluginInfo> response = result;
                @Nullable PluginInfo versionInfo = response == null ? null : response.getUpdatePluginVersionInfo();
                // When the remote result is null or carries no version info, the locally stored
                // plugin info is used; failure is reported only if both lack it. Because response
                // is reassigned, the name comes from the same source as the version info.
                if (versionInfo == null) {
                    response = PluginService.getLocalPluginInfo(pluginId);
                    versionInfo = response == null ? null : response.getUpdatePluginVersionInfo();
                    if (versionInfo == null) {
                        callbackFailOther("not get plugin by this id.");
                        return;
                    }
                }
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("name", response.getPluginName());
                final PluginInfo.UpdatePluginVersionInfo pluginVersion = PluginInfo.asUpdatePluginVersionInfo(versionInfo);
                parameters.put("updateDesc", pluginVersion.getUpdateDesc());
                parameters.put("version", pluginVersion.getLatestPluginVersionNO());
                parameters.put("versionCode", pluginVersion.getLatestPluginVersionCode());
                callbackSuccess(parameters);
            }

            @Override
            public void onFailed(@NonNull ErrorResponse errorResponse) {
                callbackFailOther(errorResponse.getErrMsg());
            }
        });
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void openPlugin(final JSONObject object) {
        final String pluginId = object.optString("pluginId", null);
        if (TextUtils.isEmpty(pluginId)) {
            callbackFailParam();
            return;
        }
        /*
        查看本地是否下载，有则直接打开，没有则先下载。
         */
        String pluginAbsPath = PluginService.getPluginAbsPath(pluginId);
        // A non-empty absolute path is taken to mean the plugin is already local, so it opens at
        // once; otherwise it is downloaded first and opened in onSuccess.
        if (!TextUtils.isEmpty(pluginAbsPath)) {
            String pluginUrl = StringHelper.concat("plugin://h5plugin?id=", pluginId);
            WebActivity.start(getActivity(), pluginUrl);
            callbackSuccess();
        } else {
            /*
            下载插件
             */
            PluginService.downloadPluginById(pluginId, new DownloadPluginListener() {
                // Start and progress events are ignored; the JS call is answered from onStop,
                // onSuccess or onError.
                @Override
                public void onStart(@Nullable DownloadInfo downloadInfo) {

                }

                @Override
                public void onStop(@Nullable DownloadInfo downloadInfo) {
                    callbackFailOther("download stop.");
                }

                @Override
                public void onSuccess(@Nullable DownloadInfo downloadInfo) {
                    String pluginUrl = "plugin://h5plugin?id=" + pluginId;
                    WebActivity.start(getActivity(), pluginUrl);
                    callbackSuccess();
                }

                @Override
                public void onProgress(@Nullable DownloadInfo downloadInfo) {

                }

                @Override
                public void onError(@Nullable DownloadInfo downloadInfo, @Nullable Throwable throwable) {
                    // Uses a generic message when no throwable is supplied.
                    callbackFailOther(throwable == null ? "download error." : throwable.getMessage());
                }
            });
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void pushWebView(JSONObject object) {
        // optString returns "" for a missing key, so the emptiness check covers absence too.
        String uri = object.optString("uri");
        if (TextUtils.isEmpty(uri)) {
            callbackFailure("params uri is null");
            return;
        }
        final H5Config h5Config = new H5Config(uri);
        if (object.optBoolean("showTitleView")) {
            h5Config.showTitleView();
        }
        // A missing "isImmerse" reads as false.
        h5Config.isImmerse(object.optBoolean("isImmerse"));
        String text = object.optString("text");
        if (!TextUtils.isEmpty(text)) {
            h5Config.setTitleText(text);
        }
        final String textColor = object.optString("textColor");
        // Each colour is applied only when present and parsing to a nonzero value; otherwise
        // H5Config keeps its default. The same pattern repeats for the three colours below.
        if (!TextUtils.isEmpty(textColor) && getParseColor(textColor) != 0) {
            h5Config.setTitleColorJs(getParseColor(textColor));
        }
        String backgroundColor = object.optString("backgroundColor");
        if (!TextUtils.isEmpty(backgroundColor) && getParseColor(backgroundColor) != 0) {
            h5Config.setBackgroundColorJs(getParseColor(backgroundColor));
        }
        String darkModeTextColor = object.optString("darkModeTextColor");
        if (!TextUtils.isEmpty(darkModeTextColor) && getParseColor(darkModeTextColor) != 0) {
            h5Config.setDarkModeTextColorJs(getParseColor(darkModeTextColor));
        }
        String darkModeBackgroundColor = object.optString("darkModeBackgroundColor");
        if (!TextUtils.isEmpty(darkModeBackgroundColor) && getParseColor(darkModeBackgroundColor) != 0) {
            h5Config.setDarkModeBackgroundColorJs(getParseColor(darkModeBackgroundColor));
        }
        WebActivity.start(getActivity(), h5Config);
        callbackSuccess();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void popWebView(JSONObject object) {
        // Closes the hosting activity without sending any callback.
        getActivity().finish();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    @SuppressWarnings("unchecked")
    public void registerListener(final JSONObject registerParams) {
        // Stored before parsing, so a replay from onPermissionResult uses exactly these arguments.
        this.registerParams = registerParams;
        try {
            String[] eventTypes = toStringArray(registerParams.getJSONArray("eventTypes"));
            JSONObject callbackInfo = registerParams.getJSONObject("callbackInfo");
            final String callbackMethod = callbackInfo.optString("callbackMethod");
            final String callbackId = callbackInfo.optString("callbackId");
            final List<String> eventTypeList = Arrays.asList(eventTypes);
            // READ_EXTERNAL_STORAGE below API 33 and READ_MEDIA_IMAGES from API 33 on; it is
            // requested only when "onScreenShot" is among the event types.
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = new String[]{READ_MEDIA_IMAGES};
            }
            if (eventTypeList.contains("onScreenShot") && !AppInfo2.checkPermissions(getActivity(), permissions)) {
                ActivityCompat.requestPermissions(getActivity(), permissions,
                    REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE);
                H5LogFacade.printPermissions(getActivity(), TAG, "requestPermissions|请求权限.." + Arrays.asList(permissions));
                // Returns without a callback; onPermissionResult either reports failure or calls
                // registerListener again with the stored params.
                return;
            }
            if (getIJsApiProxy() != null) {
                // Each event is sent to JS through callJs with the stored callbackMethod and
                // callbackId, carrying "eventType" and, when non-null, "result"; the value JS
                // returns is passed to resultCallback when one is given.
                getIJsApiProxy().registerListener(eventTypeList, (eventType, result, resultCallback) -> {
                    HashMap map = CommonHelper.singletonMap("eventType", eventType);
                    if (result != null) {
                        map.put("result", result);
                    }
                    callJs(callbackMethod, callbackId, 0, map, null, value -> {
                        if (resultCallback != null) {
                            resultCallback.accept(value);
                        }
                    });
                });
                callbackSuccess();
            } else {
                callbackFailure("jsapi proxy is null");
            }
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
        }
    }

    @Override
    protected void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onPermissionResult(requestCode, permissions, grantResults);
        // For checkPermissions, any denial gives false and all grants give true; an empty
        // grantResults (an interrupted request) also gives false because of the length check.
        if (requestCode == CHECK_PERMISSION_JSAPI_REQUEST_CODE) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    callbackSuccess("result", false);
                    return;
                }
            }
            callbackSuccess("result", grantResults.length > 0);
        } else if (requestCode == REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    callbackFailOther("screen shot request permissions fail");
                    return;
                }
            }
            //有权限执行回调
            registerListener(registerParams);
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void unregisterListener(final JSONObject params) {
        try {
            // A missing "eventTypes" key passes an empty list to the proxy.
            String[] eventTypes = params.has("eventTypes") ? toStringArray(params.getJSONArray("eventTypes")) : new String[0];
            if (getIJsApiProxy() != null) {
                getIJsApiProxy().unregisterListener(Arrays.asList(eventTypes));
                callbackSuccess();
            } else {
                callbackFailOther("jsapi proxy is null");
            }
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
        }
    }

    @TargetJsGroup(value = {"HONOR"})
    public void isRecommendAd(JSONObject params) throws InterruptedException {
        // Answers with the current provider's boolean, so a provider installed later changes the
        // result for all instances.
        callbackSuccess(Boolean.valueOf(sRecommendAdProvider.isRecommendAdEnabled()));
    }
}
