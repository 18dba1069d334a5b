package unnamed;

import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File-name filters by kind: 1 lock-screen wallpapers, 2 customization wallpapers
 * ("wallpaperN.jpg"), 3 unpack temp entries ("_tmp"), 4 manifest files of a wallpaper folder.
 */
public final class TmpFileFilter implements FilenameFilter {
    public final int kind;

    public TmpFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (kind) {
            case 1:
                return DiyDetailDataLoader.filterUnlockFile(dir, name);
            case 2:
                return DiyDetailDataLoader.filterWallpaperJpgName(dir, name);
            case 3:
                return ThemeHelper.acceptTempDirEntry(dir, name);
            default:
                return XmlParser.acceptCommonManifest(dir, name);
        }
    }
}
