/*
 * Runs a one-time setup for the data process through a lazily created singleton. initDataProcess
 * does the shared process init, starts actors, runs the sensitive-API step and creates the system
 * receiver. Two flags make repeat calls return early.
 */
package unnamed;

import android.app.Application;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.api.open.IOpenApi;
import com.wx.desktop.app.SubProcessInitializer;
import com.wx.desktop.core.util.ContextUtil;

public class DataProcessInitializer {
    public static final String TAG = "DataProcessInitializer";

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile DataProcessInitializer instance;

    private boolean dataProcessInited = false; //是否初始化
    private boolean sensitiveApiInited = false; //是否初始化 敏感api

    public static DataProcessInitializer getInstance() {
        if (instance == null) {
            synchronized (DataProcessInitializer.class) {
                if (instance == null) {
                    instance = new DataProcessInitializer();
                }
            }
        }
        return instance;
    }

    public void initDataProcess(final Application app) {
        if (dataProcessInited) {
            return;
        }
        ModuleSharedComponents.logger.i(TAG, "initDataProcess: ");

        SubProcessInitializer.INSTANCE.initProcess(app, TAG);

        ContextUtil.getApp().initActors();
        initDataProcessSensitiveApi();
        IOpenApi.Companion.get().createSystemReceiver(ContextUtil.getContext());
        // Set only after every step returns, so a throw leaves it false and a later call runs the
        // whole sequence again.
        dataProcessInited = true;
    }

    public void initDataProcessSensitiveApi() {
        if (!sensitiveApiInited) {
            // Set before the work starts, so this step is not retried even if a call inside it
            // throws.
            sensitiveApiInited = true;
            ModuleSharedComponents.logger.i(TAG, "initDataProcessSensitiveApi() called");
            ContextUtil.getApp().initSensitiveActors();

            ContextUtil.getApp().getAppSwitchMonitor().init();
            ContextUtil.getApp().getRoleChangeManager().onDataProcessInit();
        } else {
            ModuleSharedComponents.logger.i(TAG, "initDataProcessSensitiveApi: inited already.");
        }
    }
}
