package com.misadex.ipspace.ipc.server;

import com.hihonor.android.thememanager.app.TestThemeManagerApp;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app started as the desktop module's ":data" process (the process the manifest gives
 * ProcessDataService), for @Config(application = DataProcessApp.class): Robolectric reports the
 * process name "<package>:data" from before Application.onCreate, so the app's onCreate takes its
 * non-main branch and the module's own data-process start (ProcessDataService.onCreate ->
 * SubProcessInitializer.initProcess -> AppImp("data"), DataProcessInitializer) makes this JVM the
 * data process, as the system does when the main process binds the service. Requests that the
 * module forwards "to the data process" then run here instead of calling themselves again.
 */
public class DataProcessApp extends TestThemeManagerApp {
    @Override
    public void onCreate() {
        ShadowApplication.setProcessName(getPackageName() + ":data");
        super.onCreate();
    }
}
