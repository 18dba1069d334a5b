/*
 * FileFilter whose accept passes each file and the keyword fixed at construction to
 * PresetWallpaperCategoryInfo.fileNameContains and returns its answer.
 */
package unnamed;

import com.hihonor.android.thememanager.systemsetting.PresetWallpaperCategoryInfo;

import java.io.File;
import java.io.FileFilter;

public final class PresetWallpaperFileFilter implements FileFilter {

    public final String keyword;

    public PresetWallpaperFileFilter(String str) {
        this.keyword = str;
    }

    @Override
    public final boolean accept(File file) {
        boolean fileNameContains = PresetWallpaperCategoryInfo.fileNameContains(file, this.keyword);
        return fileNameContains;
    }
}
