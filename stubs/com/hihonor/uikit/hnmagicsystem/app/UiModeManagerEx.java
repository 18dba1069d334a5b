// Stand-in for the vendor UI kit's UiModeManager wrapper (com.hihonor.uikit.hnmagicsystem, no
// registry serves it): the system transparency settings, read from Settings.System; 0 (off) when
// the system keeps none.
package com.hihonor.uikit.hnmagicsystem.app;

import android.app.Application;
import android.provider.Settings;

public final class UiModeManagerEx {
    private static final UiModeManagerEx INSTANCE = new UiModeManagerEx();

    private UiModeManagerEx() {
    }

    public static UiModeManagerEx getInstance() {
        return INSTANCE;
    }

    public int getTransparentMode() {
        return read("transparent_mode");
    }

    public int getTransparentDegree() {
        return read("transparent_degree");
    }

    public int getTransparentTexture() {
        return read("transparent_texture");
    }

    private static int read(String key) {
        Application app = currentApplication();
        if (app == null) {
            return 0;
        }
        return Settings.System.getInt(app.getContentResolver(), key, 0);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
