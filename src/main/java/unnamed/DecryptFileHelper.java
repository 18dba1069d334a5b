package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.io.File;

/**
 * Where the readable copies of downloaded resources are kept, and the theme read from a package.
 * A free package is read as it is. A paid package is only readable through its decrypted copy,
 * which the content licence produces; this class makes no such copy and holds no key, so a paid
 * package without its copy reads as nothing.
 */
public final class DecryptFileHelper {
    private static final String TAG = "DecryptFileHelper";

    private static final String DECRYPT_DIR = "decrypt";

    private DecryptFileHelper() {
    }

    /** The theme in the package at the path: the package itself when free, else its decrypted copy. */
    public static ThemeInfo getDecryptTheme(String resId, String serviceId, String path, boolean isSdcard) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            LogUtil2.error(TAG, "getDecryptTheme no package: isSdcard=" + isSdcard);
            return null;
        }
        // The theme carries the path of the file it was read from (callers install and check that file).
        ThemeInfo theme = ThemeInfo.getCustTheme(path);
        if (theme != null) {
            theme.packagePath = path;
            return theme;
        }
        File origin = new File(path);
        for (File copy : new File[] {getRKFile(resId, origin), getDecryptFile(serviceId, origin)}) {
            if (copy != null && copy.isFile()) {
                ThemeInfo decrypted = ThemeInfo.getCustTheme(copy.getPath());
                if (decrypted != null) {
                    decrypted.packagePath = copy.getPath();
                }
                return decrypted;
            }
        }
        LogUtil2.info(TAG, "getDecryptTheme no decrypted copy");
        return null;
    }

    /** The decrypted copy of a paid file, kept under the service id. */
    public static File getDecryptFile(String serviceId, File origin) {
        return copyOf("theme", serviceId, origin);
    }

    /** The decrypted copy of a paid file protected by a resource key, kept under the resource id. */
    public static File getRKFile(String resId, File origin) {
        return copyOf("rk", resId, origin);
    }

    public static File getDecryptWallpaperFile(String wallpaperId, File origin) {
        return copyOf("wallpaper", wallpaperId, origin);
    }

    public static File getDecryptFontFile(String fontPath, String serviceId) {
        File copy = TextUtils.isEmpty(fontPath) ? null : copyOf("font", serviceId, new File(fontPath));
        // callers read the font itself when no decrypted copy was produced (a free font has none)
        return copy != null && copy.isFile() ? copy : null;
    }

    /** The path of the decrypted copy of a package that is to be removed after a scan. */
    public static String getDecryName(File origin) {
        return new File(new File(decryptRoot(), "scan"), origin.getName()).getPath();
    }

    /** The file that caches the JSON data saved under the key (where its callers read it back: JsonCacheUtils.getCacheFile). */
    public static String getJsonPath(String key) {
        return JsonCacheUtils.getCacheFile(key).getPath();
    }

    private static File copyOf(String kind, String id, File origin) {
        if (origin == null || TextUtils.isEmpty(id)) {
            return null;
        }
        return new File(new File(new File(decryptRoot(), kind), id), origin.getName());
    }

    private static File decryptRoot() {
        return new File(ThemeManagerApp.getApp().getFilesDir(), DECRYPT_DIR);
    }
}
