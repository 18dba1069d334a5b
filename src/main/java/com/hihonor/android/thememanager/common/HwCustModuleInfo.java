package com.hihonor.android.thememanager.common;

/**
 * Behavior with no customization: names stay as given and no Traditional Chinese display is
 * asked for. HwCustModuleInfoImpl overrides it where the customization file is present.
 */
public class HwCustModuleInfo {
    public HwCustModuleInfo() {
    }

    public String getTwString(String str) {
        return str;
    }

    public boolean isCustThemeDisplayTw() {
        return false;
    }

    public boolean isHkMoHantDisplay() {
        return false;
    }
}
