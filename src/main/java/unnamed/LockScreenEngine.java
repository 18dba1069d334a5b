/*
 * Extends the engine manager with lifecycle logging, a generator for a default lock screen theme,
 * and two checks on marker files under the inherited xmlPath. checkWallpaper and needLoad both
 * depend on the inherited view: with no view, checkWallpaper does nothing and needLoad reports
 * that loading is needed. makeDefaultTheme writes a manifest and, only when none exists yet, a
 * wallpaper image into the given directory, logging failures rather than throwing them.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class LockScreenEngine extends EngineManager {
    @Override
    public void onDestroy() {
        // onDestroy, onDestroy(Bundle) and unlock log after super returns, so their messages mark
        // completion; onPause and onResume log before delegating.
        super.onDestroy();
        AbstractLogger.getInstance().i("EngineManager", "onDestroy() end");
    }

    @Override
    public void onDestroy(Bundle bundle) {
        super.onDestroy(bundle);
        AbstractLogger.getInstance().i("EngineManager", "onDestroy() with extraData end");
    }

    /**
     * Update background image
     */
    public void checkWallpaper() {
        if (view != null) {
            // Reset the wallpaper bitmap when a new wallpaper marker file is present
            File newWall = new File(PathUtils.appendStrings(new StringBuilder(), xmlPath, "new_wallpaper"));
            // A marker found while no bitmap is loaded is left in place, so a later call still
            // sees it; deleting it after the reset keeps one marker from causing repeated resets.
            if (newWall.exists() && wallpaperBitmap != null) {
                bitmapManager.resetBitmapData(wallpaperName);
                newWall.delete();
            }
        }
    }

    /**
     * Writes a default lockscreen manifest and, when missing, a wallpaper cropped from the system wallpaper.
     */
    @Override
    public void makeDefaultTheme(String xmlpath) {
        OutputStreamWriter writer = null;
        FileOutputStream stream = null;
        try {
            // xmlpath is joined to file names by plain concatenation, so it must end with a path
            // separator.
            FileUtils5.mkdirs(new File(xmlpath));
            File file = new File(xmlpath + "manifest.xml");
            FileUtils5.createNewFile(file);
            // Opening a FileOutputStream truncates any existing manifest, so it is rewritten on
            // every call, unlike the wallpaper image, which is kept once present.
            stream = new FileOutputStream(file);
            writer = new OutputStreamWriter(stream, "utf-8");
            // UTF-8 byte order mark
            stream.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF });
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // Coordinates such as 1140 are in a 720-wide layout space; wallpaper, clock, date and
            // hint all add #unlocker.move_y so they follow the unlocker as it is dragged.
            writer.write("<Lockscreen screenWidth=\"720\">");
            writer.write("<Wallpaper y=\"#unlocker.move_y\"/>");
            writer.write("<DateTime x=\"#screen_width/2\" y=\"180+#unlocker.move_y\" size=\"100\" format=\"kk:mm\" color=\"#FFFFFFFF\" align=\"center\"/>");
            writer.write("<DateTime x=\"#screen_width/2\" y=\"300+#unlocker.move_y\" size=\"36\" format=\"yyyy.MM.dd EEEE\" color=\"#FFFFFFFF\" align=\"center\"/>");
            writer.write("<Text x=\"#screen_width/2\" y=\"1140+#unlocker.move_y\" size=\"36\" textExp=\"Slide up to unlock\" color=\"#FFFFFFFF\" align=\"center\"/>");
            writer.write("<Unlocker name=\"unlocker\" bounceInitSpeed=\"1500\" bounceAcceleration=\"3000\">");
            writer.write("<StartPoint x=\"0\" y=\"0\" w=\"#screen_width\" h=\"#screen_height\"/>");
            writer.write("<EndPoint x=\"0\" y=\"-240-#screen_height\" w=\"#screen_width\" h=\"#screen_height\">");
            writer.write("<Path x=\"0\" y=\"0\">");
            writer.write("<Position x=\"0\" y=\"0\"/>");
            writer.write("<Position x=\"0\" y=\"-#screen_height\"/>");
            writer.write("</Path>");
            writer.write("</EndPoint>");
            writer.write("</Unlocker> ");
            writer.write("</Lockscreen>");
            writer.flush();

            File image = new File(xmlpath + "default_lock_wallpaper.jpg");
            if (!image.exists()) {
                FileOutputStream stream2 = null;
                try {
                    WallpaperManager wm = WallpaperManager.getInstance(context);
                    // A wallpaper drawable that is not a BitmapDrawable fails the cast and lands
                    // in the inner catch, leaving the manifest already written.
                    Bitmap b1 = ((BitmapDrawable) wm.getDrawable()).getBitmap();
                    // Keeps the middle half of the wallpaper at full height: a 1440-wide bitmap
                    // gives x 360 and width 720.
                    Bitmap b2 = Bitmap.createBitmap(b1, b1.getWidth() / 4, 0, b1.getWidth() / 2, b1.getHeight());
                    FileUtils5.createNewFile(image);
                    stream2 = new FileOutputStream(image);
                    b2.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
                    stream2.close();
                } catch (Throwable e) {
                    try {
                        AbstractLogger.getInstance().e("EngineManager", "makeDefaultTheme error1: " + AbstractLogger.printException(e));
                    } finally {
                        if (stream2 != null) {
                            try {
                                stream2.close();
                            } catch (Throwable e2) {
                                AbstractLogger.getInstance().e("EngineManager", "stream.close error: " + AbstractLogger.printException(e2));
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e("EngineManager", "makeDefaultTheme error: " + AbstractLogger.printException(e));
        } finally {
            try {
                // Closing the writer also closes the stream beneath it; if writer.close throws,
                // stream.close is skipped.
                if (writer != null) writer.close();
                if (stream != null) stream.close();
            } catch (Throwable e2) {
                ErrorLogHelper.logException(e2, new StringBuilder("writer.close error: "), AbstractLogger.getInstance(), "EngineManager");
            }
        }
    }

    /**
     * Whether the theme still has to be loaded
     */
    public boolean needLoad() {
        if (view == null) {
            return true;
        }
        File loaded = new File(PathUtils.appendStrings(new StringBuilder(), xmlPath, "loaded"));
        return !loaded.exists();
    }

    @Override
    public void onPause() {
        AbstractLogger.getInstance().i("EngineManager", "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        AbstractLogger.getInstance().i("EngineManager", "onResume()");
        super.onResume();
    }

    @Override
    public void parseManifestEnd() {
        super.parseManifestEnd();
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
    }

    @Override
    public void unlock() {
        super.unlock();
        AbstractLogger.getInstance().d("EngineManager", "unlock() end");
    }
}
