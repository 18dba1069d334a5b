/*
 * Prepares and loads a wallpaper stored as files in a directory. createDefaultWallpaper fills the
 * directory with a manifest, a JPEG of the current system wallpaper, an enableScroll flag and
 * finally a success marker. checkWallpaper tests for that marker in the app's wallpaper directory.
 * updateWallpaperView loads the view from that directory, reads the scroll flag and lays the view
 * out at display size. Failures are logged rather than thrown.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.velvotia.framework.cfg.FrameworkCfg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class WallpaperEngine2 extends EngineManager {
    /**
     * Set only by updateWallpaperView from the presence of the enableScroll file, so it stays
     * false until that method runs.
     */
    private boolean scrollEnabled;
    /**
     * Returns true only when the success marker exists, and createDefaultWallpaper writes that
     * marker as its last step. A missing marker, or any exception (which is logged), yields false.
     */
    public static boolean checkWallpaper(Context context) {
        try {
            File dir = FrameworkCfg.getDirGetter().getDir(context, "wallpaper");
            // The marker is looked up inside the wallpaper directory.
            File file = new File(dir.getCanonicalPath(), "success");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("checkWallpaper error: "), logger, "EngineManager");
        }
        return false;
    }

    @Override
    public void makeDefaultTheme(String dir) {
        // context is not declared in this class, so the value used here is the one held by
        // EngineManager.
        WallpaperEngine2.createDefaultWallpaper(this.context, dir);
    }

    /**
     * dir is joined to file names by plain concatenation, so it must end with a separator. For
     * example, "a/wp/" gives "a/wp/manifest.xml", while "a/wp" would give "a/wpmanifest.xml"
     * beside the directory instead of inside it.
     */
    public static void createDefaultWallpaper(Context context, String dir) {
        try {
            File file = new File(dir);
            FileUtils5.deleteFile(file);
            FileUtils5.mkdirs(file);
            OutputStreamWriter writer = null;
            try {
                file = new File(dir + "manifest.xml");
                FileUtils5.createNewFile(file);
                // The display width is written into the manifest, so a display 1080 pixels wide
                // gives screenWidth="1080".
                int width = context.getResources().getDisplayMetrics().widthPixels;
                FileOutputStream stream2 = new FileOutputStream(file);
                writer = new OutputStreamWriter(stream2, "utf-8");
                // UTF-8 byte order mark
                byte[] bom = new byte[] { -17, -69, -65 };
                // The three byte-order-mark bytes go straight to the file stream before the writer
                // emits any text, so they lead the file.
                stream2.write(bom);
                writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                writer.write("<Lockscreen screenWidth=\"" + width + "\">");
                writer.write("<Image src=\"" + "default_desktop_wallpaper.jpg" + "\"/>");
                writer.write("</Lockscreen>");
                writer.flush();
            } catch (IOException e) {
                AbstractLogger.getInstance().e("EngineManager", "createDefaultWallpaper IOException1: " + AbstractLogger.printException(e));
                // Returning here skips the image, the scroll flag and the success marker, so
                // checkWallpaper stays false. The finally block still closes the writer.
                return;
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        AbstractLogger.getInstance().e("EngineManager", "createDefaultWallpaper writer.close error1: " + AbstractLogger.printException(e1));
                    }
                }
            }

            FileOutputStream stream = null;
            try {
                // The current system wallpaper must be a BitmapDrawable. Any other drawable throws
                // ClassCastException, which the outer catch logs, and then no success marker is
                // written.
                Bitmap bitmap = ((BitmapDrawable) WallpaperManager.getInstance(context).getDrawable()).getBitmap();
                file = new File(dir + "default_desktop_wallpaper.jpg");
                FileUtils5.createNewFile(file);
                stream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality. The file name matches the Image src
                // written into the manifest.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (IOException e2) {
                AbstractLogger.getInstance().e("EngineManager", "createDefaultWallpaper IOException2: " + AbstractLogger.printException(e2));
                return;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        AbstractLogger.getInstance().e("EngineManager", "createDefaultWallpaper stream.close error2: " + AbstractLogger.printException(e));
                    }
                }
            }

            try {
                // A failure here is only logged. The success marker is still written, and the
                // wallpaper then loads with scrolling off.
                FileUtils5.createNewFile(new File(dir + "enableScroll"));
            } catch (IOException e3) {
                AbstractLogger.getInstance().e("EngineManager", "createDefaultWallpaper IOException3: " + AbstractLogger.printException(e3));
            }
            // The marker is created last, so its presence means the manifest and image steps both
            // finished. An exception here is caught by the outer catch.
            FileUtils5.createNewFile(new File(dir + "success"));
        } catch (Exception e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("createDefaultWallpaper error: "), logger, "EngineManager");
        }
    }

    public boolean enableScroll() {
        return this.scrollEnabled;
    }

    public void updateWallpaperView(Context context) {
        try {
            // An existing engine is torn down before the new context is set.
            if (this.engine != null) {
                onDestroy();
            }
            setContext(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            EngineBitmapManager sEngineBitmapCache = new EngineBitmapManager();
            // The bitmap manager is sized from the engine's screen, not from the display metrics
            // read above.
            sEngineBitmapCache.setScreenSize(this.engine.screen.getScreenWidth(), this.engine.screen.getScreenHeight());
            setEngineBitmapManager(sEngineBitmapCache);
            File wallpaperDir = FrameworkCfg.getDirGetter().getDir(this.context, "wallpaper");
            View wallpaperView = loadView(wallpaperDir.getCanonicalPath());
            // The flag is checked on every reload, so scrollEnabled follows whatever files the
            // directory holds at that moment.
            File flagFile = new File(wallpaperDir + "/enableScroll");
            this.scrollEnabled = flagFile.exists();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The view is forced to exactly the display size before it is laid out at the origin.
            wallpaperView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            wallpaperView.layout(0, 0, wallpaperView.getMeasuredWidth(), wallpaperView.getMeasuredHeight());
        } catch (Exception e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("updateWallpaperView error: "), logger, "EngineManager");
        }
    }
}
