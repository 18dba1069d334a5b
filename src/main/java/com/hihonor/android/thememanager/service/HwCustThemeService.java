package com.hihonor.android.thememanager.service;

import android.content.Context;
import android.content.Intent;

/**
 * Carrier and region customisation hooks of the theme service, created through HwCustUtilsProxy
 * (a "HwCustThemeServiceImpl" when the build has one). Behaviour with no customisation: nothing
 * changed, nothing to update.
 */
public class HwCustThemeService {
    public HwCustThemeService() {
    }

    public boolean isCustChange(Context context) {
        return false;
    }

    public void checkNeedUpdateThemeDb(Context context) {
    }

    public void setThemeHotUpdate(Context context, Intent intent) {
    }

    public boolean checkRingtoneAtlState(Context context, String path, String themeKey) {
        return false;
    }

    public void clearDefaultRingtone(Context context, String themeKey) {
    }

    public boolean custChanged(Context context) {
        return false;
    }

    public boolean checkCotaState(Context context) {
        return false;
    }

    public void setRingtone2PropPath() {
    }
}
