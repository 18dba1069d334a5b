package unnamed;

import com.hihonor.android.thememanager.common.ThemeHelper;
import com.wx.desktop.common.bean.PublicTemporary;

import java.io.File;
import java.io.FileFilter;

public final class SwitchFileFilter implements FileFilter {
    public final int kind;

    public SwitchFileFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(File file) {
        // Kind 0 keeps directories, kind 1 defers to PublicTemporary, any other value uses
        // ThemeHelper.checkUnlockExist2.
        switch (this.kind) {
            case 0:
                return file.isDirectory();
            case 1:
                return PublicTemporary.acceptDirectory(file);
            default:
                return ThemeHelper.checkUnlockExist2(file);
        }
    }
}
