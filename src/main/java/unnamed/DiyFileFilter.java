package unnamed;

import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;

import java.io.File;
import java.io.FilenameFilter;

public final class DiyFileFilter implements FilenameFilter {
    public final int kind;

    public DiyFileFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        // 0 uses the home-file check and 1 the category jpg check. Any other value uses
        // XmlParser's unlock-manifest check.
        int kind = this.kind;
        switch (kind) {
            case 0:
                return DiyDetailDataLoader.filterHomeFile(file, str);
            case 1:
                return DiyDetailDataLoader.filterJpgFile(file, str);
            default:
                return XmlParser.acceptUnlockManifest(file, str);
        }
    }
}
