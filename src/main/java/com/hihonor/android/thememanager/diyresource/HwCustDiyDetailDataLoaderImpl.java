/*
 * Replaces the default loader hooks with custom wallpaper handling tied to the device's MCC and
 * MNC. checkFilename accepts a name only when its NFKC-normalized form has a home or unlock
 * wallpaper prefix and a .jpg suffix, and only when a system property is exactly "true".
 * filterWallpaperBaseOnMccMnc builds a file-name pattern from the module, MCC and MNC, lists the
 * matching files in the given directory, and appends one default DiyDetailInfo per file to the
 * caller's list. The two nested filters share the same normalize-then-match logic and differ only
 * in the pattern they are given.
 */
package com.hihonor.android.thememanager.diyresource;

import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.common.DiyDetailInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.List;

import unnamed.LogUtil2;
import unnamed.StringFormatter;
import unnamed.MobileInfo;

public class HwCustDiyDetailDataLoaderImpl extends HwCustDiyDetailDataLoader {
    private static final String HW_CUSTOM_WALLPAPER = "msc.config.custom_wallpaper";
    /**
     * Read once at class load. Any value other than exactly "true", including an unset property
     * that falls back to "false", disables checkFilename for the life of the process.
     */
    private static final boolean IS_SUPPORT_CUSTOM_WALLPAPER = SystemPropertiesEx.get(HW_CUSTOM_WALLPAPER, "false").equals("true");
    private static final String TAG = "HwCustDiyDetailDataLoaderImpl";

    private static class CustFileNameHomeFilter implements FilenameFilter {
        String mCustHomeWallpaperFilterRegex;

        CustFileNameHomeFilter(String regex) {
            this.mCustHomeWallpaperFilterRegex = regex;
        }

        @Override // java.io.FilenameFilter
        public boolean accept(File dir, String filename) {
            if (TextUtils.isEmpty(filename)) {
                return false;
            }
            // NFKC folds compatibility characters, for example a fullwidth "１" into "1", before
            // the match. String.matches must cover the whole name, not just part of it.
            String normalizedName = Normalizer.normalize(filename, Normalizer.Form.NFKC);
            if (dir == null || !normalizedName.matches(this.mCustHomeWallpaperFilterRegex)) {
                return false;
            }
            return true;
        }
    }

    private static class CustFileNameLockFilter implements FilenameFilter {
        String mCustLockWallpaperFilterRegex;

        CustFileNameLockFilter(String regex) {
            this.mCustLockWallpaperFilterRegex = regex;
        }

        @Override // java.io.FilenameFilter
        public boolean accept(File dir, String filename) {
            if (TextUtils.isEmpty(filename)) {
                return false;
            }
            String normalizedName = Normalizer.normalize(filename, Normalizer.Form.NFKC);
            if (dir == null || !normalizedName.matches(this.mCustLockWallpaperFilterRegex)) {
                return false;
            }
            return true;
        }
    }

    /**
     * The prefix and suffix checks are case-sensitive: "home_wallpaper_1.jpg" passes, while
     * "home_wallpaper_1.JPG" and "lock_wallpaper.jpg" fail.
     */
    private boolean isHwWallpaperFileName(String filename) {
        if ((filename.startsWith("home_wallpaper") || filename.startsWith("unlock_wallpaper")) && filename.endsWith(".jpg")) {
            return true;
        }
        return false;
    }

    @Override // com.hihonor.android.thememanager.diyresource.HwCustDiyDetailDataLoader
    public boolean checkFilename(String filename) {
        // Returning early on null or empty input keeps a null from ever reaching
        // Normalizer.normalize, which would throw.
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        if (!isHwWallpaperFileName(Normalizer.normalize(filename, Normalizer.Form.NFKC)) || !IS_SUPPORT_CUSTOM_WALLPAPER) {
            return false;
        }
        return true;
    }

    @Override // com.hihonor.android.thememanager.diyresource.HwCustDiyDetailDataLoader
    public void filterWallpaperBaseOnMccMnc(File wallpaperDir, String moduleName, List<DiyDetailInfo> items) {
        File[] fileFilters;
        // If any of these preconditions fails, the method returns silently and leaves items
        // unchanged.
        if (!TextUtils.isEmpty(moduleName) && items != null && wallpaperDir != null && wallpaperDir.exists() && wallpaperDir.isDirectory()) {
            String mcc = MobileInfo.getMcc();
            String mnc = MobileInfo.getMnc();
            // Both codes are part of the pattern, so without either one no file is searched for.
            if (TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc)) {
                LogUtil2.warn(TAG, "filterWallpaperBaseOnMccMnc: mcc or mnc is empty.");
                return;
            }
            // The module is compared case-insensitively. Any other module is logged, and nothing
            // is added.
            if (moduleName.equalsIgnoreCase("home_wallpaper")) {
                // The (?i) flag makes only the jpg extension case-insensitive; the prefix and the
                // codes before it must match exactly.
                String strCustHomeWallpaperFilterRegex = StringFormatter.concat("home_wallpaper_", mcc, mnc, "\\.(?i)jpg");
                fileFilters = wallpaperDir.listFiles(new CustFileNameHomeFilter(strCustHomeWallpaperFilterRegex));
            } else if (moduleName.equalsIgnoreCase("unlock_wallpaper")) {
                String strCustLockWallpaperFilterRegex = StringFormatter.concat("unlock_wallpaper_", mcc, mnc, "\\.(?i)jpg");
                fileFilters = wallpaperDir.listFiles(new CustFileNameLockFilter(strCustLockWallpaperFilterRegex));
            } else {
                LogUtil2.debug(TAG, "filterWallpaperBaseOnMccMnc: failed match module.");
                fileFilters = null;
            }
            if (fileFilters != null && fileFilters.length != 0) {
                // The try covers the whole loop, so an IOException from getCanonicalPath stops it
                // early. Entries appended before the failure stay in items.
                try {
                    for (File fileFilter : fileFilters) {
                        if (fileFilter != null) {
                            // Entries are appended in listFiles order, which File does not
                            // guarantee, and each one is stored under its canonical path.
                            DiyDetailInfo info = new DiyDetailInfo(moduleName, fileFilter.getCanonicalPath(), null);
                            info.setDefaulItem();
                            items.add(info);
                        }
                    }
                } catch (IOException e) {
                    LogUtil2.error(TAG, "filterWallpaper IOException");
                }
            }
        }
    }
}
