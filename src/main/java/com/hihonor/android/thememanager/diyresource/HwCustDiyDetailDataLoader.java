/*
 * Default loader hooks that keep custom wallpaper handling off: checkFilename accepts no name, and
 * the filter adds nothing to the list.
 */
package com.hihonor.android.thememanager.diyresource;

import com.hihonor.android.thememanager.common.DiyDetailInfo;

import java.io.File;
import java.util.List;

public class HwCustDiyDetailDataLoader {
    public boolean checkFilename(String fileName) {
        return false;
    }

    public void filterWallpaperBaseOnMccMnc(File wallpaperDir, String moduleName, List<DiyDetailInfo> items) {
    }
}
