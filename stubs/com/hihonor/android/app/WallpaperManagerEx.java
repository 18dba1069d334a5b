// Stand-in for the vendor framework's WallpaperManagerEx (com.hihonor.android.app): the system's
// per-screen wallpaper store is kept here as image files in the app's own files dir.
package com.hihonor.android.app;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WallpaperManagerEx {
    private static WallpaperManagerEx sInstance;
    private final File dir;

    private WallpaperManagerEx(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "system_wallpaper");
    }

    public static synchronized WallpaperManagerEx getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WallpaperManagerEx(context);
        }
        return sInstance;
    }

    public static Bitmap getBitmap(WallpaperManager wallpaperManager) {
        return wallpaperManager == null ? null : wallpaperManager.getBitmap();
    }

    public static void setWallpaperComponent(WallpaperManager wallpaperManager, ComponentName component) {
        wallpaperManager.setWallpaperComponent(component);
    }

    private File file(int screenId, int orientation, int which, String tag) {
        return new File(dir, screenId + "_" + orientation + "_" + which + "_" + tag + ".img");
    }

    public boolean hasWallpaperFile(int screenId, int orientation, int which, String tag) {
        return file(screenId, orientation, which, tag).isFile();
    }

    public Bitmap readWallpaperBitmap(int screenId, int orientation, int which, String tag,
            BitmapFactory.Options options) {
        File f = file(screenId, orientation, which, tag);
        return f.isFile() ? BitmapFactory.decodeFile(f.getAbsolutePath(), options) : null;
    }

    public WallpaperMetaData prepareWallpaperMetaData(String config) {
        return new WallpaperMetaData(config);
    }

    /** A pending wallpaper write: bitmaps first, then apply() stores the metadata with them. */
    public class WallpaperMetaData {
        private final String config;

        WallpaperMetaData(String config) {
            this.config = config;
        }

        public void writeWallpaperBitmap(int screenId, int orientation, int which, String tag,
                Bitmap.CompressFormat format, Bitmap bitmap) throws IOException {
            if (bitmap == null) {
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file(screenId, orientation, which, tag))) {
                bitmap.compress(format == null ? Bitmap.CompressFormat.PNG : format, 100, out);
            }
        }

        public void apply() throws IOException {
            if (config == null) {
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(new File(dir, "meta.json"))) {
                out.write(config.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }
}
