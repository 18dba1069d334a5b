/*
 * Shows a startup screen that loads the support module's configuration and then sends the user to
 * the right first page. onCreate checks the network, starts a background auth-token check, and
 * calls initData. initData either reuses a config load already started for the same country and
 * app code, or starts a ConfigInitThread that runs initGlobalConfig to fill the shared CoreManager
 * fields. When the thread ends it posts message 1 to the static ConfigHandler, which calls
 * jumpToMainPage on the main thread. The thread, the handler and the direct-jump flag are static,
 * so they outlive any single instance of this screen.
 */
package com.hihonor.android.support.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.FunctionConfigUtils;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ExceptionLogger2;
import unnamed.Logger;

@NBSInstrumented
public class SupportStartActivity extends BaseActivity {
    /**
     * Handler that runs navigation on the main thread once the config thread finishes. It holds
     * the activity weakly, so a queued message does not keep a finished screen alive.
     */
    @NBSInstrumented
    static class ConfigHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<Activity> activityWeakReference;

        public ConfigHandler(Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                // If the weak reference has been cleared, requireNonNull throws, and the catch
                // below logs it instead of navigating. A destroyed activity is also skipped, so no
                // page is started from a screen that is gone.
                if (message.what == 1 && !Objects.requireNonNull(
                        this.activityWeakReference.get()).isDestroyed()) {
                    Log.i(TAG, "ConfigHandler:handle message MESSAGE_CONFIG_GET_FINISH.");
                    navigateToMainPage(this.activityWeakReference.get());
                }
            } catch (Exception e) {
                Logger.logException(e, new StringBuilder("ConfigHandler:exception during ConfigHandler resolve message "
                    + "MESSAGE_CONFIG_GET_FINISH:" + "initComponentsWithConfig. message:"), TAG);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public static final int MESSAGE_CONFIG_GET_FINISH = 1;
    }

    /**
     * Background thread that loads the global config off the main thread. The no-arg constructor
     * only gives the thread a name; the four-argument one also stores the inputs that run passes
     * to initGlobalConfig.
     */
    private static class ConfigInitThread extends Thread {
        public ConfigInitThread() {
            super("SupportSdkDataPreloadThread-initData");
        }

        public ConfigInitThread(String server, String appCode, String appKey, String countryCode) {
            this();
            this.server = server;
            this.appCode = appCode;
            this.appKey = appKey;
            this.countryCode = countryCode;
        }

        @Override
        public void run() {
            super.run();
            try {
                Log.i(TAG, "ConfigInitThread:loading config in ConfigInitThread start.");
                initGlobalConfig(CoreManager.mContext, this.server, this.appCode, this.appKey, this.countryCode);
                Log.i(TAG, "ConfigInitThread:loading config in ConfigInitThread end.");
            } catch (Exception e) {
                Logger.logException(e, new StringBuilder("ConfigInitThread:initGlobalConfig fail. Error message:"), TAG);
            }
            // The finish message is sent even when initGlobalConfig threw, so the start page
            // always moves on, using whatever config CoreManager already holds. The handler is
            // read when the message is sent, so a thread started by an earlier instance reports to
            // the handler of the current one.
            Log.i(TAG, "config loading finish on SupportStartActivity onCreate. Send message to ConfigHandler.");
            SupportStartActivity.getConfigHandler().sendMessage(
                SupportStartActivity.getConfigHandler().obtainMessage(1));
        }

        private String server;
        private String appCode;
        private String appKey;
        private String countryCode;
    }

    @Override
    protected void setChildVisibility(int visibility) {
    }

    @Override
    public void viewUpdate(List list, Class clazz) {
    }

    /**
     * Runs the auth check on the disk IO executor because authVerification makes a blocking
     * network call.
     */
    @SuppressLint("RestrictedApi")
    private void checkAccessToken() {
        try {
            ArchTaskExecutor.getInstance().executeOnDiskIO(() -> triggerAuthVerification(this));
        } catch (Exception ex) {
            ExceptionLogger2.log(ex, "SupportSDK stopService error ", TAG);
        }
    }

    /**
     * Checks the current user's token with the support server and asks the host app to refresh it
     * when the server answers with code 21707 or 21708. It does nothing when there is no user info
     * or no server URL yet. The server URL is set by initGlobalConfig on another thread, so an
     * early check may find it empty and skip.
     */
    private void authVerification() {
        if (SupportSDK.getUserInfo() != null) {
            String ssoToken = SupportSDK.getUserInfo().getAccessToken();
            String userAccount = SupportSDK.getUserInfo().getUserId();

            if (!TextUtils.isEmpty(CoreManager.supportServerUrl)) {
                SupportServerApiService.ISupportServerApiService supportServerApiService = SupportServerApiService.getApiService(
                    CoreManager.supportServerUrl);
                if (supportServerApiService == null) {
                    return;
                }

                Call<BaseResp<Object>> call = supportServerApiService.authVerification(userAccount, ssoToken);
                try {
                    // execute() is synchronous; this is why the method only runs through
                    // checkAccessToken's background executor.
                    Response<BaseResp<Object>> resp = call.execute();
                    Log.i(TAG, "resp = " + resp.body());
                    if (resp.body() != null && ((resp.body().getCode() == 21707)
                            || (resp.body().getCode() == 21708))) {
                        refreshAccessToken();
                    }
                } catch (Exception ex) {
                    Log.i(TAG, "authVerification error = " + ex);
                }
            }
        } else {
            Log.i(TAG, "userinfo is nul");
        }
    }

    /**
     * Only forwards the request; nothing happens if the host app has not registered a refresh
     * callback.
     */
    public void refreshAccessToken() {
        if (SupportSDK.getNotifyRefreshToken() != null) {
            SupportSDK.getNotifyRefreshToken().refreshToken();
        }
    }

    /**
     * Dropping the thread reference makes the next initData treat the config as never loaded and
     * start a fresh load.
     */
    public static void clearThreadCache() {
        if (preloadThread != null) {
            preloadThread = null;
        }
    }

    public static void triggerAuthVerification(SupportStartActivity supportStartActivity) {
        supportStartActivity.authVerification();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SupportStartActivity onCreate");
        Log.d(TAG, " \u8fdb\u7a0b\u540d\u79f0\uff1a" + getApplicationInfo().processName);
        setTopBarTitle(getString(R.string.help));
        setTitle("");
        // With no network, no content view is set and no loading starts; reloadWhenNetworkReady
        // later recreates the activity so this branch can run.
        if (NetworkUtil.isNetworkAvailable(this)) {
            checkAccessToken();
            setContentView(R.layout.activity_support_start_activity);
            // The handler must exist before initData, because the thread started there may finish
            // and post to it at any time.
            configHandler = new ConfigHandler(this);
            initData();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * preloadThread为空，或国家码/appCode与已加载的不一致时 -> 启动配置获取线程重新加载config。
     * 否则在线程已结束时 -> 移步MainPage
     */
    private void initData() {
        try {
            final Intent intent = getIntent();
            String countryCode = intent.getStringExtra("countriesCode");
            String languageCode = intent.getStringExtra("languageCode");
            String appCode = intent.getStringExtra("appCode");
            String appKey = intent.getStringExtra("appKey");
            CoreManager.defaultLanguageCode = getIntent().getStringExtra("defaultLanguageCode");
            String supportServerUrl = intent.getStringExtra("supportServerUrl");
            String offeringCode = intent.getStringExtra("offeringCode");
            String osCondition = intent.getStringExtra("osCondition");
            String appVersionNo = intent.getStringExtra("appVersionNo");
            String extenalModel = intent.getStringExtra("extenalModel");
            String useScene = intent.getStringExtra("useScene");
            // Stored statically because jumpToMainPage reads it later, possibly from the handler
            // callback.
            isJumpDirectly = intent.getBooleanExtra("isJumpDirectly", false);
            if (isJumpDirectly) {
                setTopBarTitle(getString(R.string.support_suggest_title));
                setTitle("");
            }
            //参数存入CoreManager
            CoreManager.offeringCode = offeringCode;
            CoreManager.osCondition = osCondition;
            CoreManager.appVersionNo = appVersionNo;
            CoreManager.extenalModel = extenalModel;
            CoreManager.useScene = useScene;

            CoreManager.languageCode = languageCode;
            CoreManager.mContext = getApplicationContext();
            // A previous load is reused only if the new country and app codes are absent or equal
            // to the loaded ones. Example: loaded "CN" and app "A"; an intent with "CN" and no app
            // code reuses it, while "FR" starts a new load.
            if (preloadThread != null && (countryCode == null || countryCode.equals(CoreManager.countriesCode))
                    && (appCode == null || appCode.equals(CoreManager.moduleName))) {
                // If the reused thread is still running, nothing happens here; its finish message
                // will trigger navigation through the handler.
                if (preloadThread.getState() == Thread.State.TERMINATED) {
                    Log.i(TAG, "loading config complete before SupportStartActivity onCreate and jump to main page.");
                    jumpToMainPage(this);
                }
            } else {
                // Runs before CoreManager.countriesCode and moduleName are overwritten, so the
                // update check still sees the previously loaded codes.
                startLoading(countryCode, appCode);
                Log.i(TAG, "loading config when SupportStartActivity onCreate."
                        + "because empty config? " + (null == preloadThread)
                        + " .Or country code changed.");
                // These must be set before the thread starts: initGlobalConfig reads
                // CoreManager.countriesCode for the knowledge server URL and not its own
                // countryCode argument.
                CoreManager.countriesCode = countryCode;
                CoreManager.moduleName = appCode;
                preloadThread = new ConfigInitThread(supportServerUrl, appCode, appKey,
                        countryCode);
                preloadThread.start();
            }
        } catch (Exception e) {
            Logger.logException(e, new StringBuilder("initData() Exception : get params from intent error. "
                    + "Error message:"), TAG);
        }
    }

    /**
     * Fills the CoreManager fields from the server URL and the fetched function config. It picks
     * the server URL, sets the search URL, then replaces the component map with the functions
     * keyed by name. It then sets channel, category, online-service, question and suggestion
     * settings, and finally resolves the knowledge server URL. Called from the config thread, so
     * it must not touch views.
     */
    public static void initGlobalConfig(Context context, String server, String appCode, String appKey,
        String countryCode) {
        Function o;
        if (server != null && !server.isEmpty()
                && (server.startsWith("http") || server.startsWith("https"))) {
            CoreManager.supportServerUrl = server;
        } else {
            //默认采用资源中配置的地址
            CoreManager.supportServerUrl = context.getString(R.string.support_server_url);
        }
        CoreManager.searchApiBaseUrl = context.getString(R.string.support_search_base_url);
        Log.i(TAG, "support server url init finish.");
        FunctionConfig config = FunctionConfigUtils.getConfig(CoreManager.mContext,
                appCode, appKey, countryCode);
        if (config != null) {
            config.setAppCode(appCode);
            config.setAppKey(appKey);
            CoreManager.config = config;
            List<Function> functions = config.getFunctions();
            // The map is cleared only when a config was fetched, so a failed fetch leaves the
            // previous components in place. A duplicate function name keeps the last entry.
            CoreManager.getComponentsConfig().clear();
            if (functions != null) {
                for (int i = 0; i < functions.size(); i++) {
                    Function function = functions.get(i);
                    CoreManager.getComponentsConfig().put(function.getName(), function);
                    Log.i(TAG, "get ComponentsConfig Success, ConfigName:" + function.getName());
                }
            }
            CoreManager.channel = config.getChannel();
            CoreManager.productCategoryCode = config.getProductCategoryCode();
            o = (Function) CoreManager.getComponentsConfig().get("online_service");
            if (o != null) {
                CoreManager.setOnlineUrlAndSupportLanguage(o.getProp("url"), o.getProp("language"));
            }
            CoreManager.questionConfig = config.getQuestionConfig();
            CoreManager.suggestionConfig = config.getSuggestionConfig();
        }
        Log.i(TAG, "config loading finish.");
        // When no config was fetched, this still reads the map, which may hold entries from an
        // earlier load.
        o = (Function) CoreManager.getComponentsConfig().get("kb_base_url");
        String url;
        if (o != null) {
            url = o.getProp("api_base_url");
            // A present but empty api_base_url is treated as missing, so the URL is then looked up
            // through loadKnowledgeServerUrl.
            if (url != null && !url.isEmpty()) {
                CoreManager.setKnowledgeServerUrl(url);
            } else {
                loadKnowledgeServerUrl(CoreManager.mContext, appCode, CoreManager.countriesCode);
            }
        } else {
            loadKnowledgeServerUrl(CoreManager.mContext, appCode, CoreManager.countriesCode);
        }
        Log.i(TAG, "kb_base_url init finish.");
    }

    /**
     * Picks the first real page. The direct-jump flag goes to feedback. Otherwise an enabled
     * "yoyo" component goes to its page, passing the component's url, and anything else goes to
     * home. The start screen is then finished so Back does not return to it.
     */
    private static void jumpToMainPage(Activity activity) {
        Intent intent;
        if (isJumpDirectly) {
            Log.i(TAG, "jump new feedback page.");
            intent = new Intent(activity, FeedbackActivity.class);
            // These flags bring an existing feedback page to the front instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            Function o = (Function) CoreManager.getComponentsConfig().get("yoyo");
            if (o != null && o.isEnable()) {
                Log.i(TAG, "jump yoyo page.");
                intent = new Intent(activity, YoYoActivity.class);
                intent.putExtra("url", o.getProp("url"));
            } else {
                Log.i(TAG, "jump home page.");
                intent = new Intent(activity, HomeActivity.class);
            }
        }
        activity.startActivity(intent);
        Log.i(TAG, "SupportStartActivity jump--->finish()");
        activity.finish();
    }

    /**
     * Package-level entry point so the static handler can trigger the private navigation.
     */
    static void navigateToMainPage(Activity activity) {
        jumpToMainPage(activity);
    }

    /**
     * Uses the knowledge URL from FunctionConfigUtils when one is returned, and the resource
     * default when it returns null.
     */
    public static void loadKnowledgeServerUrl(Context context,
                                              String appCode, String countryCode) {
        String url = FunctionConfigUtils.getKnowledgeServerUrl(context, appCode, countryCode);
        if (url != null) {
            CoreManager.setKnowledgeServerUrl(url);
        } else {
            CoreManager.setKnowledgeServerUrl(context.getString(R.string.support_knowledge_server_url));
        }
    }

    /**
     * Shows the start_page view only when FunctionConfigUtils reports the config needs updating
     * for these codes; otherwise loading happens with no visible indicator.
     */
    private void startLoading(String countryCode, String appCode) {
        boolean needShowLoading = FunctionConfigUtils.isUpdateConfig(getApplicationContext(), countryCode, appCode);
        if (needShowLoading) {
            findViewById(R.id.start_page).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any queued finish message so this handler does not navigate from a closed
        // screen. The handler is static, so this also clears messages meant for the current
        // instance.
        if (configHandler != null) {
            configHandler.removeCallbacksAndMessages(null);
        }
        // findViewById returns null when the content view was never set, which happens when there
        // was no network in onCreate.
        if (findViewById(R.id.start_page) != null) {
            findViewById(R.id.start_page).setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations removes the transition when this screen pauses.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void reloadWhenNetworkReady() {
        Log.d(TAG, "recreate SupportStartActivity");
        recreate();
    }

    private static final String TAG = "SupportStartActivityTag";
    /**
     * Shared across all instances, so config loaded by an earlier instance can be reused; null
     * means no load has been started.
     */
    private static Thread preloadThread = null;
    /**
     * Replaced on each onCreate that has network; the config thread always posts to the latest
     * one.
     */
    private static Handler configHandler = null;
    /**
     * Set from the intent in initData and read in jumpToMainPage to choose the feedback page.
     */
    private static boolean isJumpDirectly = false;

    public static Thread getPreloadThread() {
        return preloadThread;
    }

    static Handler getConfigHandler() {
        return configHandler;
    }
}
