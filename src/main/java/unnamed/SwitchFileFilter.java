package unnamed;

import com.hihonor.android.thememanager.common.ThemeHelper;

import java.io.File;
import java.io.FileFilter;

public final class SwitchFileFilter implements FileFilter {
    public final int kind;

    public SwitchFileFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(File file) {
        // Kind 0 keeps directories; any other value (2, ThemeHelper.checkUnlockExist's, the one
        // built) keeps the unlock wallpaper files. (Kind 1 named a PublicTemporary directory check
        // that the tree doesn't hold.)
        switch (this.kind) {
            case 0:
                return file.isDirectory();
            default:
                return ThemeHelper.isUnlockWallpaperFile(file);
        }
    }
}
