package com.hihonor.android.thememanager.app;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.app.Application;
import com.blankj.utilcode.util.UtilsFileProvider;
import com.wx.desktop.sdk.SdkInitContentProvider;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;

/**
 * Robolectric uses this subclass (its name is "Test" + the manifest's application class) for every
 * test: a test host makes a new Application for each test in one process, while the app's
 * AppSingleMaker takes the instance only once a process. This clears the held instance, creates the
 * provider that Android creates before Application.onCreate and Robolectric 4.18 leaves out (its
 * AndroidTestEnvironment installs manifest providers only when asked, and nothing asks): utilcode's
 * UtilsFileProvider, which sets up Utils with this Application on the main thread, androidx.startup's
 * InitializationProvider, which initializes WorkManager, and in the main
 * process the desktop module's SdkInitContentProvider, which starts the module. Then it runs the
 * real onCreate.
 */
public class TestThemeManagerApp extends ThemeManagerApp {
    @Override
    public void onCreate() {
        try {
            Field delegate = ThemeManagerApp.class.getDeclaredField("app$delegate");
            delegate.setAccessible(true);
            Field value = delegate.getType().getDeclaredField("value");
            value.setAccessible(true);
            value.set(delegate.get(null), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ProviderInfo info = getPackageManager().resolveContentProvider(
            getPackageName() + ".utilcode.fileprovider", PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(info);
        Robolectric.buildContentProvider(androidx.startup.InitializationProvider.class).create(getPackageManager()
            .resolveContentProvider(getPackageName() + ".androidx-startup", PackageManager.GET_META_DATA));
        String process = Application.getProcessName();
        if (process == null || process.isEmpty() || process.equals(getPackageName())) {
            Robolectric.buildContentProvider(SdkInitContentProvider.class).create(
                getPackageManager().resolveContentProvider(getPackageName() + ".wx.sdkinit", 0));
        }
        super.onCreate();
    }
}
