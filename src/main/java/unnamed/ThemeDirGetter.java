package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.dirgetter.IDirGetter;

import java.io.File;

public class ThemeDirGetter implements IDirGetter {

    /**
     * Relative path, resolved against the process working directory; kept when the constructor
     * gets a null or empty path.
     */
    private String themePath = "data/themes/skin/unlock/lockscreen/";

    public ThemeDirGetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        AbstractLogger instance = AbstractLogger.getInstance();
        instance.info("VendorDirGetter", "VendorDirGetter path: " + str);
        // Ensures a trailing slash, so "a/b" becomes "a/b/" while "a/b/" is kept.
        if (str.endsWith("/")) {
            this.themePath = str;
        } else {
            this.themePath = str + "/";
        }
    }

    private File getWallpaperDir() {
        File wallpaperDir;
        File file = new File("data/themes/skin/wallpaper/isVideo");
        File file2 = new File("data/themes/skin/wallpaper/manifest.xml");
        // Either marker file selects the theme wallpaper folder; otherwise the user wallpaper path
        // is used.
        if (file.exists() || file2.exists()) {
            AbstractLogger.getInstance().info("VendorDirGetter", "wallpaper key file exist");
            wallpaperDir = new File("data/themes/skin/wallpaper/");
        } else {
            String str = WallpaperConstants.USER_WALLPAPER_PATH;
            AbstractLogger instance = AbstractLogger.getInstance();
            instance.error("VendorDirGetter", "wallpaper key file not exist, use user path:" + str);
            wallpaperDir = new File(str);
        }
        return wallpaperDir;
    }

    @Override
    public File getDir(Context context, String str) {
        File file;
        // str must be non-null. Only lockscreen creates its folder; loading returns the same path
        // without creating it.
        if (str.equals("lockscreen")) {
            File file2 = new File(this.themePath);
            FileUtils5.mkdirs(file2);
            file = file2;
        } else if (str.equals("wallpaper")) {
            return getWallpaperDir();
        } else if (str.equals("loading")) {
            file = new File(this.themePath);
        } else {
            // Any other name maps to a private app directory whose name is the app tag plus str;
            // mode 0 is MODE_PRIVATE.
            file = context.getDir(FrameworkCfg.getAppTag() + str, 0);
        }
        return file;
    }

    /**
     * Stores the path as given, without the constructor's trailing-slash step.
     */
    public void setThemePath(String str) {
        this.themePath = str;
    }
}
