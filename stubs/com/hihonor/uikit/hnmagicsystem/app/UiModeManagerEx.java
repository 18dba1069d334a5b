// Stand-in for the vendor UI kit's UiModeManagerEx (com.hihonor.uikit.hnmagicsystem.app): the system's
// transparent-mode switches, read from system properties (0 = off where the system has none).
package com.hihonor.uikit.hnmagicsystem.app;

import android.os.SystemProperties;

public final class UiModeManagerEx {
    private static final UiModeManagerEx INSTANCE = new UiModeManagerEx();

    private UiModeManagerEx() {
    }

    public static UiModeManagerEx getInstance() {
        return INSTANCE;
    }

    public int getTransparentMode() {
        return SystemProperties.getInt("persist.sys.transparent_mode", 0);
    }

    public int getTransparentDegree() {
        return SystemProperties.getInt("persist.sys.transparent_degree", 0);
    }

    public int getTransparentTexture() {
        return SystemProperties.getInt("persist.sys.transparent_texture", 0);
    }
}
