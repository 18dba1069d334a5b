package com.hihonor.android.thememanager.wallpaper;

import android.content.Context;
import android.content.Intent;

/**
 * The hook for a SIM change (the carrier's MCC); does nothing here, a carrier's
 * HwCustSetWallpaperByMccImpl overrides it.
 */
public class HwCustSetWallpaperByMcc {

    public void setWallpaperByMcc(Context context, Intent intent) {
    }
}
