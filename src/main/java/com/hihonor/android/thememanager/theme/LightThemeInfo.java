/*
 * Describes a theme held in a local cache directory. The constructor keeps the cache path and
 * takes the package name from it. getThemeInfoByDescription parses description.xml under the cache
 * install path into a separate ThemeInfo, then stamps that result with this object's package name
 * and path.
 */
package com.hihonor.android.thememanager.theme;

import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.FileUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import unnamed.FileUtils2;
import unnamed.LogUtil2;

public class LightThemeInfo extends ThemeInfo {
    public LightThemeInfo(String cachePath) {
        this.packagePath = cachePath;
        this.packageName = getPackageName(cachePath);
    }

    private String getPackageName(String cachePath) {
        if (!FileUtil2.isFileExists(cachePath)) {
            return "";
        }
        // For an existing path such as /cache/themes/blue this yields blue, the last path segment;
        // a missing path gives an empty string, not null.
        return new File(cachePath).getName();
    }

    public ThemeInfo getThemeInfoByDescription() {
        String descriptionFilePath = getCacheInstalledPath();
        ThemeInfo currentThemeInfo = null;
        // The missing-directory check and the missing-file check both return null rather than
        // throwing, so callers must handle a null result.
        if (!FileUtil2.isFileExists(descriptionFilePath)) {
            return null;
        }
        File descriptionFile = new File(descriptionFilePath, "description.xml");
        if (!descriptionFile.exists()) {
            return null;
        }
        FileInputStream descriptionStream = null;
        try {
            descriptionStream = FileUtils2.getFileInputStream(descriptionFile);
            currentThemeInfo = parseXml(descriptionStream);
            if (currentThemeInfo != null) {
                // Parsing fills in only the description contents, so the identity fields are
                // copied over from this cached package.
                currentThemeInfo.packageName = this.packageName;
                currentThemeInfo.packagePath = this.packagePath;
            }
        } catch (FileNotFoundException e) {
            LogUtil2.error("ThemeInfo_TAG", "getCurrentThemeInfo: failed.");
        } finally {
            // Runs in finally, so the stream is released whether parsing succeeds or opening the
            // file throws FileNotFoundException.
            FileUtil2.close(descriptionStream);
        }
        return currentThemeInfo;
    }
}
