/*
 * Wraps the monitoring agent behind null checks and user-agreement checks. Event and user-id calls
 * pass non-null ids straight to the agent. The JS monitor is attached only while network use is
 * allowed. initSdk checks agreement state and then submits a task to MainThreadPoster.
 * initSdkDeferred skips those checks and starts the agent at once with a host looked up through
 * GRS.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

import java.util.Map;

public class TingYunSdkManager {
    private static final String TAG = "TingYunSdkManager";

    public static void onEvent(String eventName) {
        // A null event name is dropped without being passed to the agent.
        if (eventName == null) {
            return;
        }
        NBSAppAgent.onEvent(eventName);
    }

    public static void initJSMonitor(WebView webView, int type) {
        // While network use must stop, the web view gets no JS monitor.
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil2.info(TAG, "initJSMonitor isNeedStopNet, return");
            return;
        }
        NBSWebChromeClient.initJSMonitor(webView, type);
    }

    public static void onEvent(String eventId, String eventTag, Map<String, Object> params) {
        // Only the id is checked; a null tag or params map is passed to the agent unchanged.
        if (eventId == null) {
            return;
        }
        NBSAppAgent.onEvent(eventId, eventTag, params);
    }

    public static void initSdk() {
        // The no-argument form always applies the agreement checks.
        initSdk(true);
    }

    public static void initSdkDeferred() {
        runSdkInit();
    }

    public static void initSdk(boolean isPermissionRequired) {
        // When false, both checks are skipped and the task is submitted straight away.
        if (isPermissionRequired) {
            if (AgreeRepo.isNeedStopNet()) {
                LogUtil2.info(TAG, "initTingyunSdk isNeedStopNet, return");
                return;
            } else if (!AgreeRepo.isLocalSigned()) {
                LogUtil2.info(TAG, "initTingyunSdk !isLocalSigned, return");
                return;
            }
        }
        MainThreadPoster.submit(new DispatchRunnable4(17));
    }

    private static void runSdkInit() {
        String hostUrl = GrsHelper.INSTANCE.getGrsUrl("TING_YUN_NEW");
        // A null or empty host means the agent is not started; only an error is logged.
        if (TextUtils.isEmpty(hostUrl)) {
            LogUtil2.error(TAG, "getGrsUrl() is null");
        } else {
            NBSAppAgent.setLicenseKey(AppInfoProvider2.getTingyunAppkey()).setInitHost(hostUrl).setHttpEnabled(false).setStartOption(511).startInApplication(ThemeManagerApp.getApp());
        }
    }

    public static void setUserIdentifier(String userId) {
        if (userId == null) {
            return;
        }
        NBSAppAgent.setUserIdentifier(userId);
    }
}
