package com.hihonor.android.thememanager.app;

import java.lang.reflect.Field;

/**
 * Robolectric uses this subclass (its name is "Test" + the manifest's application class) for every
 * test: a test host makes a new Application for each test in one process, while the app's
 * AppSingleMaker takes the instance only once a process. This clears the held instance, then runs
 * the real onCreate.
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
        super.onCreate();
    }
}
