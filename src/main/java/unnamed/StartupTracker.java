/*
 * Reports how the app was started, and from which package, as analytics event THEME_E_224. Outside
 * China, startUp stores the context and registers with the system app-switch notifier. Each switch
 * into this package then runs parseAndUploadStartupData, which picks the calling or source
 * package. setFirstCallerPackageName can report a launch directly while no start mode is set.
 * uploadStartupData records the time since the previous upload, the last source package and the
 * start mode, which goes from empty to "1" on the first upload and to "2" after that.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.AppNotifierFilter;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedHashMap;

/**
 * 启动埋点
 */
public class StartupTracker {
    public static final String THEME_E_224 = "THEME_E_224";

    private Context context;
    private static volatile StartupTracker instance;

    private long durationTime;
    private long lastStartTime;
    /**
     * Empty until the first upload or until startUp runs in China; "1" marks the first recorded
     * start and "2" every later one.
     */
    private volatile String startMode = "";
    private volatile String startFromPackage;


    /**
     * Double-checked locking; because instance is volatile, the unlocked read sees a fully built
     * object.
     */
    public static StartupTracker getInstance() {
        if (instance == null) {
            synchronized (StartupTracker.class) {
                if (instance == null) {
                    instance = new StartupTracker();
                }
            }
        }
        return instance;
    }

    private StartupTracker() {
    }

    private void parseAndUploadStartupData(Bundle bundle) {
        try {
            // Extras may be absent; that case is only logged.
            if (bundle == null) {
                LogUtil2.error("ApplicationStartupListener", "app swith callback extras is null");

                return;
            }
            String fromPackage = bundle.getString("fromPackage");
            String toPackage = bundle.getString("toPackage");
            String callingPackage = bundle.getString("callingPackage");
            LogUtil2.info("ApplicationStartupListener",
                    "callingPackage: " + callingPackage + " fromPackage: " + fromPackage + " toPackage: " + toPackage);
            // Only switches into this app are counted; context is set before the notifier is
            // registered, so it is available here.
            if (!TextUtils.equals(toPackage, context.getPackageName())) {
                return;
            }
            // The calling package takes precedence over fromPackage; if both are empty, nothing is
            // uploaded.
            if (!TextUtils.isEmpty(callingPackage)) {
                uploadStartupData(callingPackage);
            } else {
                if (!TextUtils.isEmpty(fromPackage)) {
                    uploadStartupData(fromPackage);
                }
            }
        } catch (Exception e) {
            // Any failure while reading extras or uploading is logged, not thrown back into the
            // system callback.
            LogHelper.logError(e, new StringBuilder("parseAndUploadStartupData error: "), "ApplicationStartupListener");
        }
    }

    private void registerAppSwitchNotifier() {
        // On MagicOS 9.0 and above, the notifier is filtered to this package. Older systems
        // deliver every appSwitch event, and the toPackage check does the filtering.
        if (MagicVersionUtils.getAboveMagicOS_9_0()) {
            AppNotifierFilter magicAppNotifierFilter = new AppNotifierFilter();
            magicAppNotifierFilter.addPackage(context.getPackageName());
            LogHelper.logResult("registerAppSwitchNotifier result  ", "ApplicationStartupListener",
                    ActivityManagerEx.registerAppSwitchNotifier(new IHwActivityNotifierEx() {
                @Override
                public void call(Bundle extras) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    parseAndUploadStartupData(extras);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, magicAppNotifierFilter));
        } else {
            ActivityManagerEx.registerHwActivityNotifier(new IHwActivityNotifierEx() {
                @Override
                public void call(Bundle extras) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    parseAndUploadStartupData(extras);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, "appSwitch");
        }
    }

    public void startUp(Context context) {
        // In China no notifier is registered and context stays unset. Setting startMode to "1"
        // also makes setFirstCallerPackageName ignore all later calls, so this class uploads
        // nothing there.
        if (GrsHelper.INSTANCE.isChina()) {
            LogUtil2.info("ApplicationStartupListener", "startUp isChina");
            startMode = "1";
            return;
        }
        // Must be stored before registering, because the filter and the callbacks read its package
        // name.
        this.context = context;
        try {
            registerAppSwitchNotifier();
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("registerAppSwitchNotifier error: "), "ApplicationStartupListener");
        }
    }
    /**
     * Synchronized so that the timing fields and the start-mode change are updated as one step for
     * every caller.
     */
    private synchronized void uploadStartupData(String fromPackage) {
        // The first upload leaves durationTime at 0; for example, uploads at 1000 ms and 4000 ms
        // give 3000.
        if (lastStartTime != 0) {
            durationTime =  System.currentTimeMillis() - lastStartTime;
        }
        lastStartTime = System.currentTimeMillis();
        startFromPackage = fromPackage;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("from_package", fromPackage);
        // Transitions are "" to "1" and "1" to "2"; "2" stays "2".
        if (TextUtils.isEmpty(startMode)) {
            startMode = "1";
        } else if ("1".equals(startMode)) {
            startMode = "2";
        }
        params.put("start_mode", startMode);
        AnalyticsUtils.getInstance().onEvent(0, THEME_E_224, params, false);
    }

    /**
     * Milliseconds between the last two uploads, or 0 before a second one.
     */
    public long getDurationTime() {
        return durationTime;
    }

    public String getStartFromPackage() {
        return startFromPackage;
    }

    public String getStartMode() {
        return startMode;
    }

    /**
     * Acts only while no start mode exists, and only with a non-empty package. Its own upload sets
     * the mode to "1", so it reports at most one launch.
     */
    public void setFirstCallerPackageName(String callerPackageName) {
        if (!TextUtils.isEmpty(startMode)) {
            return;
        }
        if (TextUtils.isEmpty(callerPackageName)) {
            return;
        }
        uploadStartupData(callerPackageName);
    }
}
