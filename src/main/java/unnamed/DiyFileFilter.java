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
    public final boolean accept(File file, String name) {
        // 0 uses the home-file check and 1 the category jpg check. Any other value uses
        // XmlParser's unlock-manifest check.
        int kind = this.kind;
        switch (kind) {
            case 0:
                return DiyDetailDataLoader.filterHomeFile(file, name);
            case 1:
                return DiyDetailDataLoader.filterJpgFile(file, name);
            default:
                return XmlParser.acceptUnlockManifest(file, name);
        }
    }
}
