/*
 * Carries calls between the theme caller and the theme app's content provider. Requests go out
 * through ContentResolver.call. Results come back later as content observer notifications whose
 * URIs carry the outcome in query parameters. The constructor registers up to three observers,
 * depending on the API mode. Each observer parses its URI into a CallResult2 or CallProgress and
 * passes it to HnThemeCallerImpl's asyncCallbackResult or asyncCallbackProgress, running on the
 * impl's handler. Legacy methods and URIs use older key names, which call and the legacy observer
 * map onto the new ones.
 */
package com.hihonor.android.thememanager.server;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Arrays;

import unnamed.ComponentAdapter;
import unnamed.CommonUtils2;
import unnamed.CallMethodChecker;

@NBSInstrumented
final class ContentProviderCaller
        implements CallTransport {
    /**
     * Authority passed to ContentResolver.call for every request, whether the method is old or
     * new.
     */
    private static final String THEME_CALL_AUTHORITY =
            "com.hihonor.android.thememanager.ThemeCallContentProvider";

    /**
     * In these templates, %s is the caller's package name with dots turned into slashes, so each
     * client app observes its own paths.
     */
    private static final String CALL_BACK_RESOURCE_PROGRESS_URI_TEMPLATE =
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/%s/resource/download/progress";

    private static final String CALL_BACK_RESULT_URI_TEMPLATE_DOWNLOAD =
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/%s/image/download";

    private static final String CALL_BACK_RESULT_URI_TEMPLATE_APPLY =
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/%s/resource/apply";

    private static final String CALL_BACK_RESULT_URI_TEMPLATE_DOWNLOAD_STATUS =
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/%s/resource/download/status";

    /**
     * All three templates share the single result observer; progress has its own observer.
     */
    private static final String[] resultUriTemplates =
            {CALL_BACK_RESULT_URI_TEMPLATE_DOWNLOAD, CALL_BACK_RESULT_URI_TEMPLATE_DOWNLOAD_STATUS, CALL_BACK_RESULT_URI_TEMPLATE_APPLY};
    private static final String TAG = "ContentProviderCaller";
    private static final String OLD_CALL_BACK_RESULT_URI_THUMBNAIL =
            "content://com" + ".hihonor.android.thememanager.ThemeCallContentProvider/thumbnail";

    private static final String OLD_CALL_BACK_RESULT_URI_RESOURCE =
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/resource";

    /**
     * Legacy callback URIs are fixed, with no package segment.
     */
    private static final String[] oldResultUris =
            {OLD_CALL_BACK_RESULT_URI_THUMBNAIL, OLD_CALL_BACK_RESULT_URI_RESOURCE};
    private final Context context;
    private final HnThemeCallerImpl callerImpl;
    /**
     * Each observer stays null unless the constructor's mode created it; release relies on this to
     * unregister only what exists.
     */
    private ContentObserver progressObserver;
    private ContentObserver observer;
    private ContentObserver oldObserver;

    /**
     * What gets registered depends on the mode. Legacy observers: when the old API is forced or
     * the provider app is old. New result observers: unless the provider app is old. Progress:
     * only for a new provider with progress enabled. Forcing the old API on a new provider registers
     * both legacy and new observers.
     */
    ContentProviderCaller(Context context, HnThemeCallerImpl callerImpl) {
        this.context = context;
        this.callerImpl = callerImpl;
        boolean mUseOldApi = ThemeCallSettings.isForceUseOldApi();
        boolean isOldApiClient = ThemeAppChecker.isOldApiVersion(callerImpl.getAppInfo());

        ThemeCallLog.logInfo(TAG, "use contentObserver callback");

        ContentResolver contentResolver = this.context.getContentResolver();
        String packageName = this.context.getPackageName();

        if (mUseOldApi || isOldApiClient) {
            // Reads the legacy keys error_code, error_msg and key_query_result first, then code,
            // message and resourceUri as fallbacks.
            oldObserver = new ContentObserver(this.callerImpl.getHandler()) {
                @Override
                public void onChange(boolean selfChange, @Nullable Uri uri) {
                    if (uri == null) {
                        ThemeCallLog.logError(TAG, "onOldResult uri is null");
                        return;
                    }

                    ThemeCallLog.logDebug(TAG, ComponentAdapter.concatUri(uri, "onOldResult uri="));

                    String errorCode = uri.getQueryParameter("error_code");
                    String errorMsg = uri.getQueryParameter("error_msg");
                    String data = uri.getQueryParameter("key_query_result");
                    String tag = uri.getQueryParameter("tag");
                    if (errorCode == null) {
                        errorCode = uri.getQueryParameter("code");
                    }
                    if (errorMsg == null) {
                        errorMsg = uri.getQueryParameter("message");
                    }
                    if (data == null) {
                        data = uri.getQueryParameter("resourceUri");
                    }
                    ThemeCall.CallResult2 result = null;
                    // Only code and tag are required; the result always gets version 0. Example:
                    // ?code=0&tag=a becomes CallResult2(0, 0, null, null, "a").
                    if (!checkParamsNull("code", errorCode) && !checkParamsNull("tag", tag)) {
                        try {
                            int code = Integer.parseInt(errorCode);
                            result = new ThemeCall.CallResult2(0, code, errorMsg, data, tag);
                        } catch (NumberFormatException e) {
                            ThemeCallLog.logError(TAG, "checkParams " + e.getMessage());
                        }
                    }
                    if (result != null) {
                        ContentProviderCaller.this.callerImpl.asyncCallbackResult(result);
                    } else {
                        ThemeCallLog.logError(TAG, "onOldResult parse params error");
                    }
                }
            };

            // Registers oldObserver on both legacy URIs through ResolverRegistrar.
            Arrays.asList(oldResultUris).forEach(new ResolverRegistrar(this, contentResolver));
        }

        if (!isOldApiClient) {
            observer = new ContentObserver(callerImpl.getHandler()) {
                @Override
                public void onChange(boolean selfChange, @Nullable Uri uri) {
                    if (uri == null) {
                        ThemeCallLog.logError(TAG, "onResult uri is null");
                        return;
                    }

                    ThemeCallLog.logDebug(TAG, ComponentAdapter.concatUri(uri, "onResult uri="));

                    ThemeCall.CallResult2 result = ContentProviderCaller.parseCallResult(uri);
                    if (result != null) {
                        ContentProviderCaller.this.callerImpl.asyncCallbackResult(result);
                    } else {
                        ThemeCallLog.logError(TAG, "onResult parse params error");
                    }
                }
            };

            // A failed registration is reported as a result with version -1, code 3 and empty data
            // and tag. The constructor then returns, so no progress observer is set up; observers
            // registered before the failure are still removed by release.
            try {
                Arrays.asList(resultUriTemplates).forEach(new PackageUriRegistrar(contentResolver, this, packageName));
            } catch (Exception e) {
                callerImpl.asyncCallbackResult(new ThemeCall.CallResult2(-1, 3, e.getMessage(), "", ""));
                return;
            }
        }


        // Progress needs both the config flag and a provider that is not on the old API.
        if (!callerImpl.getConfig().progressEnable || isOldApiClient) {
            ThemeCallLog.logDebug(TAG, "onProgress progress disabled");
            return;
        }

        progressObserver = new ContentObserver(callerImpl.getHandler()) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                if (uri == null) {
                    ThemeCallLog.logError(TAG, "onProgress uri is null");
                    return;
                }

                ThemeCallLog.logDebug(TAG, ComponentAdapter.concatUri(uri, "onProgress uri="));

                ThemeCall.CallProgress result = ContentProviderCaller.this.parseCallProgress(uri);
                if (result != null) {
                    ContentProviderCaller.this.callerImpl.asyncCallbackProgress(result);
                } else {
                    ThemeCallLog.logError(TAG, "onProgress parse params error");
                }
            }
        };

        contentResolver.registerContentObserver(getCallbackUri(packageName,
                CALL_BACK_RESOURCE_PROGRESS_URI_TEMPLATE), false, progressObserver);
    }

    /**
     * Static bridges that let the Consumer helpers reach the private registration methods.
     */
    public static void registerOldUri(ContentResolver contentResolver, ContentProviderCaller id, String uri) {
        id.registerOldUriOn(contentResolver, uri);
    }

    public static void registerUri(ContentProviderCaller id, String packageName, ContentResolver contentResolver, String uri) {
        id.registerUriOn(packageName, contentResolver, uri);
    }

    /**
     * True when value is null or empty, and logs which one; callers treat true as a parse failure.
     */
    private static boolean checkParamsNull(String param, String value) {
        if (value == null) {
            ThemeCallLog.logError(TAG, CommonUtils2.concatThree("checkParams error ", param, " is null"));
            return true;
        } else if (value.isEmpty()) {
            ThemeCallLog.logError(TAG, CommonUtils2.concatThree("checkParams error ", param, " is empty"));
            return true;
        }
        return false;
    }

    /**
     * Example: package com.example.app with the download template gives
     * .../ThemeCallContentProvider/com/example/app/image/download.
     */
    private static Uri getCallbackUri(String packageName, String template) {
        return Uri.parse(String.format(template, packageName.replace(".", "/")));
    }

    /**
     * version, code and tag must be present and non-empty, and version and code must be decimal
     * integers; msg and data may be missing. Example: ?version=2&code=0&tag=t1 gives
     * CallResult2(2, 0, null, null, "t1"), while code=ok gives null.
     */
    private static ThemeCall.CallResult2 parseCallResult(Uri uri) {
        String version = uri.getQueryParameter("version");
        String code = uri.getQueryParameter("code");
        String msg = uri.getQueryParameter("msg");
        String data = uri.getQueryParameter("data");
        String tag = uri.getQueryParameter("tag");
        if (checkParamsNull("version", version)) {
            return null;
        } else if (checkParamsNull("code", code)) {
            return null;
        } else if (checkParamsNull("tag", tag)) {
            return null;
        }

        try {
            int versionInt = Integer.parseInt(version);
            int codeInt = Integer.parseInt(code);
            return new ThemeCall.CallResult2(versionInt, codeInt, msg, data, tag);
        } catch (NumberFormatException e) {
            ThemeCallLog.logError(TAG, "checkParams " + e.getMessage());
            return null;
        }
    }

    private int getVersion() {
        return callerImpl.getConfig().version;
    }

    private void registerOldUriOn(ContentResolver contentResolver, String uri) {
        contentResolver.registerContentObserver(Uri.parse(uri), false, oldObserver);
    }

    private void registerUriOn(String packageName, ContentResolver contentResolver, String uri) {
        contentResolver.registerContentObserver(getCallbackUri(packageName, uri), false, observer);
    }

    /**
     * The progress URI carries no version, so the configured one is used. Example:
     * ?progress=40&tag=t1 gives CallProgress(configVersion, 40, "t1"), and a missing tag gives
     * null.
     */
    private ThemeCall.CallProgress parseCallProgress(Uri uri) {
        String progress = uri.getQueryParameter("progress");
        String tag = uri.getQueryParameter("tag");
        if (checkParamsNull("progress", progress)) {
            return null;
        } else if (checkParamsNull("tag", tag)) {
            return null;
        }

        try {
            int progressInt = Integer.parseInt(progress);
            return new ThemeCall.CallProgress(getVersion(), progressInt, tag);
        } catch (NumberFormatException e) {
            ThemeCallLog.logError(TAG, "checkParams " + e.getMessage());
            return null;
        }
    }

    @Override
    public Bundle call(String method, Bundle params) {
        // Instrumentation entry hook; each normal return below pairs it with sufRunMethod.
        NBSRunnableInstrumentation.preRunMethod(this);
        ThemeCallLog.logDebug(TAG, "call method=" + method);
        boolean useOldApi = CallMethodChecker.isOldMethod(method);
        Bundle result;
        if (useOldApi) {
            ThemeCallLog.logDebug(TAG, "call use old api");
        }

        result = context.getContentResolver().call(THEME_CALL_AUTHORITY, method, null, params);
        // A null reply is returned as is for either kind of method, and new-API replies pass
        // through untouched. Old-method replies are rewritten into code, msg, data and tag so
        // callers parse a single format.
        if (result == null || !useOldApi) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return result;
        }

        // -1 marks error_code as absent, so the legacy code key is read next, and getInt gives 0
        // if that is missing too. A real error_code of -1 takes the same fallback.
        int code = result.getInt("error_code", -1);
        String message = result.getString("error_msg");
        String data = result.getString("key_query_result");
        String tag = result.getString("tag");

        if (code == -1) {
            code = result.getInt("code");
        }
        if (message == null) {
            message = result.getString("message");
        }

        Bundle reply = new Bundle();
        reply.putInt("code", code);
        reply.putString("msg", message);
        reply.putString("data", data);
        reply.putString("tag", tag);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return reply;
    }

    @Override
    public void release() {
        ThemeCallLog.logInfo(TAG, "release");
        ContentResolver contentResolver = context.getContentResolver();
        if (observer != null) {
            contentResolver.unregisterContentObserver(observer);
        }
        if (progressObserver != null) {
            contentResolver.unregisterContentObserver(progressObserver);
        }
        if (oldObserver != null) {
            contentResolver.unregisterContentObserver(oldObserver);
        }
    }
}
