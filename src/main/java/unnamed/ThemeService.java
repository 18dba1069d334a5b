package unnamed;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

/**
 * The theme service state of the app process, set up once at start by ThemeInitializer: it reads
 * whether the device's AOD app is there, which the AOD theme paths ask for.
 */
public final class ThemeService {
    private static final ThemeService INSTANCE = new ThemeService();

    private volatile boolean initialized;

    private ThemeService() {
    }

    public static ThemeService getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        AodSettings.init(ThemeManagerApp.getApp());
        initialized = true;
    }
}
