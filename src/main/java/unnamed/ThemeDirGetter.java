/*
 * Maps a directory name to a File. The theme path starts as a fixed lockscreen folder and can be
 * replaced in two ways: the constructor, which adds a missing trailing slash and ignores null or
 * empty input, or setThemePath. The names lockscreen and loading resolve to the theme path. The
 * name wallpaper resolves to a theme or user wallpaper folder. Any other name resolves to a
 * private app directory.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.dirgetter.IDirGetter;

import java.io.File;

public class ThemeDirGetter implements IDirGetter {

    private String themePath = "data/themes/skin/unlock/lockscreen/";

    public ThemeDirGetter(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AbstractLogger instance = AbstractLogger.getInstance();
        instance.info("VendorDirGetter", "VendorDirGetter path: " + path);
        // For example, "a/b" is stored as "a/b/" and "a/b/" is kept as is.
        if (path.endsWith("/")) {
            this.themePath = path;
        } else {
            this.themePath = path + "/";
        }
    }

    private File getWallpaperDir() {
        File wallpaperDir;
        File isVideoFile = new File("data/themes/skin/wallpaper/isVideo");
        File manifestFile = new File("data/themes/skin/wallpaper/manifest.xml");
        // Either marker file selects the theme wallpaper folder. Without both, the user wallpaper
        // path is used and an error is logged.
        if (isVideoFile.exists() || manifestFile.exists()) {
            AbstractLogger.getInstance().info("VendorDirGetter", "wallpaper key file exist");
            wallpaperDir = new File("data/themes/skin/wallpaper/");
        } else {
            String userPath = WallpaperConstants.USER_WALLPAPER_PATH;
            AbstractLogger instance = AbstractLogger.getInstance();
            instance.error("VendorDirGetter", "wallpaper key file not exist, use user path:" + userPath);
            wallpaperDir = new File(userPath);
        }
        return wallpaperDir;
    }

    @Override
    public File getDir(Context context, String name) {
        File file;
        // name must be non-null. Only lockscreen creates its folder; loading returns the same path
        // without creating it.
        if (name.equals("lockscreen")) {
            File lockscreenDir = new File(this.themePath);
            FileUtils5.mkdirs(lockscreenDir);
            file = lockscreenDir;
        } else if (name.equals("wallpaper")) {
            return getWallpaperDir();
        } else if (name.equals("loading")) {
            file = new File(this.themePath);
        } else {
            // Any other name maps to a private app directory whose name is the app tag plus name.
            file = context.getDir(FrameworkCfg.getAppTag() + name, Context.MODE_PRIVATE);
        }
        return file;
    }

    /**
     * Unlike the constructor, this adds no slash and accepts empty values.
     */
    public void setThemePath(String path) {
        this.themePath = path;
    }
}
