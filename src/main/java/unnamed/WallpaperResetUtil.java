/*
 * Saves a static wallpaper as a JPEG under the app's external files images folder and records it
 * in preferences as "<type>_<fileName>", type "0" under the reset-wallpaper key and "1" under the
 * system-desktop key. The check methods read those records to report whether a saved file still
 * exists or whether the record names a package. Restoring reads both records, sets each found file
 * back as wallpaper, then clears both records and deletes the folder, so one save allows one
 * restore. restoreWallpaperNow restores on the calling thread and setBackWallPaper on the RxJava
 * io scheduler.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperResetUtil {

    private static final String TAG = "WallpaperResetUtil";

    /**
     * Type prefix of the reset-wallpaper record; restored with WallpaperManager.setBitmap.
     */
    private static final String WALLPAPER_TYPE_STATIC = "0";

    /**
     * Type prefix of the system-desktop record; restored with setStream and FLAG_SYSTEM.
     */
    private static final String WALLPAPER_TYPE_SYS_DESKTOP = "1";

    private WallpaperResetUtil() {
        // Throws so the class cannot be instantiated, even by reflection.
        throw new IllegalStateException("Utility class");
    }

    /**
     * 立即恢复壁纸
     */
    public static void restoreWallpaperNow(final Context context) {
        // Runs the restore synchronously, so file reads and the wallpaper change block the
        // caller's thread.
        restoreWallpaper(context);
    }

    /**
     * 保存的壁纸是否存在
     */
    private static boolean checkHasWallpaper(String wallpaperInfo, Context context) {
        // An empty record, or one without "_", counts as no wallpaper.
        if (!TextUtils.isEmpty(wallpaperInfo) && wallpaperInfo.contains("_")) {
            if (context == null) {
                return false;
            }
            boolean hasWallpaper = false;
            // split drops trailing empty parts, so "_" alone gives an empty array and the check
            // below returns false.
            String[] wallpaperInfos = wallpaperInfo.split("_");
            if (wallpaperInfos.length <= 0) {
                ModuleSharedComponents.logger.e(TAG, "checkHasWallpaperInfo 静态壁纸信息 wallpaperInfo.length <= 0 无数据，退出 ");
                return false;
            }
            String wallpaperType = wallpaperInfos[0];
            if (TextUtils.equals(wallpaperType, WALLPAPER_TYPE_STATIC) ||
                    TextUtils.equals(wallpaperType, WALLPAPER_TYPE_SYS_DESKTOP)) {//静态壁纸
                // Only the part between the first and second "_" is used as the file name; e.g.
                // "0_a.jpg" gives "a.jpg".
                String fileName = wallpaperInfos[1];
                String savePath = "";
                try {
                    // If the canonical path cannot be resolved, savePath stays empty and the bare
                    // file name is checked instead.
                    savePath = context.getExternalFilesDir("").getCanonicalPath() + "/images/";
                } catch (IOException e) {
                    ModuleSharedComponents.logger.e(TAG, e.getMessage());
                }
                boolean fileExist = FileUtils6.isFileExist(savePath + fileName);
                ModuleSharedComponents.logger.i(TAG, "checkHasWallpaperInfo 是否存在静态壁纸 " + fileExist + "文件名 : " + fileName);
                hasWallpaper = fileExist;
            }
            // Any type prefix other than "0" or "1" yields false.
            return hasWallpaper;
        }
        return false;
    }

    /**
     * 检查上次是否保存过静态壁纸
     */
    public static boolean checkHasWallpaperInfo(Context context) {
        String info = SpUtils.getResetWallpaperInfo();
        String info2 = SpUtils.getResetSysWallpaperInfo();
        ModuleSharedComponents.logger.i(TAG, "checkHasWallpaperInfo info :" + info);
        // Short-circuits: the system-desktop record is read but checked only when the first record
        // has no existing file.
        boolean hasWallpaperInfo = checkHasWallpaper(info, context) || checkHasWallpaper(info2, context);
        ModuleSharedComponents.logger.i(TAG, "checkHasWallpaperInfo 检查上是否存在静态壁纸信息  : " + hasWallpaperInfo);
        return hasWallpaperInfo;
    }

    /**
     * 检查上次保存的壁纸信息是否包含该包名
     */
    public static boolean checkSetWallpaperBySelf(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            ModuleSharedComponents.logger.e(TAG, "checkSetWallpaperBySelf pkg 为空 退出");
            return false;
        }
        String currentWallpaperInfo = SpUtils.getResetWallpaperInfo();
        ModuleSharedComponents.logger.i(TAG, "checkSetWallpaperBySelf info :" + currentWallpaperInfo + " ,pkg : " + pkg);
        boolean isSetWallpaperBySelf = false;
        // Plain substring match on the whole record, type and file name included; e.g.
        // "0_com.example.app.jpg" matches pkg "com.example.app". Only the reset-wallpaper record
        // is checked, not the system-desktop one.
        if (!TextUtils.isEmpty(currentWallpaperInfo) && currentWallpaperInfo.contains(pkg)) {
            isSetWallpaperBySelf = true;
        }
        ModuleSharedComponents.logger.i(TAG, "checkSetWallpaperBySelf 检查上次动态壁纸是否示例应用设置  : " + isSetWallpaperBySelf);
        return isSetWallpaperBySelf;
    }

    /**
     * 执行恢复壁纸操作，如果是静态壁纸，则在此处恢复
     */
    private static void restoreWallpaper(Context context) {
        // The "0" record is handled first, then the "1" record, each in its own try so an
        // exception in one does not skip the other.
        String info = SpUtils.getResetWallpaperInfo();
        ModuleSharedComponents.logger.i(TAG, "setBackWallPaper 设置壁纸复位 info : " + info);
        String savePath = "";
        try {
            // Resolved once and shared by both restores and the final folder deletion.
            savePath = context.getExternalFilesDir("").getCanonicalPath() + "/images/";
        } catch (
                IOException e) {
            ModuleSharedComponents.logger.e(TAG, e.getMessage());
        }


        if (!TextUtils.isEmpty(info) && info.contains("_") && context != null) {
            String[] strs = info.split("_");
            // A record needs both a type and a file name; e.g. "0_" splits to just "0" and is
            // skipped.
            if (strs.length > 1) {
                try {
                    String type = strs[0];
                    if (TextUtils.equals(type, WALLPAPER_TYPE_STATIC)) {
                        String fileName = strs[1];
                        ModuleSharedComponents.logger.i(TAG, "setBackWallPaper 设置静态壁纸复位 fileName : " + fileName);
                        String filePath = savePath + fileName;
                        if (FileUtils6.isFileExist(filePath)) {
                            //存在
                            Bitmap bitmap = BitmapUtils2.getBitmapByInputStream(filePath);
                            setBackStaticWallpaper(bitmap, context);
                        }
                    }
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e(TAG, "setBackWallPaper 设置壁纸复位 Exception ", e);
                }
            }
        }

        info = SpUtils.getResetSysWallpaperInfo();
        // Continues only when logIfEmpty returns false for the system-desktop record.
        if (!LogUtils.logIfEmpty(ModuleSharedComponents.logger, "setBackWallPaper 设置桌面壁纸复位 info2 : ", info, TAG, info)
                && info.contains("_") && context != null) {
            String[] infos = info.split("_");
            if (infos.length > 1) {
                try {
                    String type = infos[0];
                    if (TextUtils.equals(type, WALLPAPER_TYPE_SYS_DESKTOP)) {
                        String fileName = infos[1];
                        ModuleSharedComponents.logger.i(TAG, "setBackWallPaper 设置桌面静态壁纸复位 fileName : " + fileName);
                        String filePath = savePath + fileName;
                        if (FileUtils6.isFileExist(filePath)) {
                            //存在
                            try (InputStream is = new FileInputStream(new File(filePath))) {
                                Bitmap bitmap = BitmapUtils2.getBitmapByInputStream(filePath);
                                setBackStaticWallpaper(is, bitmap, context);
                            }
                        }
                    }
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e(TAG, "setBackWallPaper 设置壁纸复位 Exception ", e);
                }
            }
        }
        // Both records are cleared and the folder deleted whether or not a restore succeeded, so
        // later checks report no saved wallpaper.
        SpUtils.setResetSysWallpaperInfo("");
        SpUtils.setResetWallpaperInfo("");
        try {
            FileUtils6.deleteFolder(savePath);
        } catch (IOException e) {
            ModuleSharedComponents.logger.e(TAG, "setBackWallPaper " + e.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void setBackWallPaper(Context context) {
        // Returns at once; the restore runs on an RxJava io scheduler thread, so the caller cannot
        // tell when it finishes.
        Schedulers.io().scheduleDirect(() -> restoreWallpaper(context));
    }


    /**
     * 设置静态壁纸复位
     */
    private static void setBackStaticWallpaper(Bitmap bitmap, Context context) {
        ModuleSharedComponents.logger.i(TAG, "设置静态壁纸复位 bitmap != null : " + (bitmap != null));
        // A null bitmap leaves the wallpaper unchanged.
        if (bitmap != null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                if (wallpaperManager != null) {
                    wallpaperManager.setBitmap(bitmap);
                }
                // Logged as complete even when no WallpaperManager was returned.
                ModuleSharedComponents.logger.i(TAG, "设置静态壁纸复位 完成");
            } catch (IOException e) {
                ModuleSharedComponents.logger.e(TAG, "setBackStaticWallpaper IOException ", e);
            }
        }
    }

    /**
     * 设置桌面静态壁纸复位
     *
     * @param inputStream wallpaper file input stream
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void setBackStaticWallpaper(InputStream inputStream, Bitmap bitmap, Context context) {
        ModuleSharedComponents.logger.i(TAG, "设置桌面静态壁纸复位 inputStream != null : " + (inputStream != null));
        if (inputStream != null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                if (bitmap != null) {
                    // Crop is the full bitmap bounds, e.g. a 1080x2400 bitmap gives Rect(0, 0,
                    // 1080, 2400); allowBackup is false and FLAG_SYSTEM limits the change to the
                    // home screen wallpaper.
                    wallpaperManager.setStream(inputStream, new Rect(0, 0,
                            bitmap.getWidth(), bitmap.getHeight()), false, WallpaperManager.FLAG_SYSTEM);
                }
                ModuleSharedComponents.logger.i(TAG, "设置桌面静态壁纸复位 完成");
                inputStream.close();
                // The bitmap was needed only for its dimensions, so it is recycled once the stream
                // has been set.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                ModuleSharedComponents.logger.e(TAG, "setBackStaticWallpaper: " + e);
            }
        }
    }

    //保存静态壁纸
    private static void saveWallPaperBitmap(String fileName,
                                            Bitmap bitmap,
                                            Context context,
                                            String wallpaperType) {
        String savePath = "";
        try {
            // Same images folder that the restore and check methods read from.
            savePath = context.getExternalFilesDir("").getCanonicalPath() + "/images/";
        } catch (IOException e) {
            ModuleSharedComponents.logger.i(TAG, e.getMessage());
        }
        ModuleSharedComponents.logger.i(TAG, "saveWallPaperBitmap Save Path=" + savePath);
        // Creates the images folder on first save.
        if (!FileUtils6.isFileExist(savePath)) {
            FileUtils6.createDir(savePath);
        }
        File file = new File(savePath, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Always written as JPEG at quality 100, whatever the file name's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The record is written only after compress and flush succeed; a type other than "0"
            // or "1" saves the file with no record, so a restore never finds it.
            if (TextUtils.equals(wallpaperType, WALLPAPER_TYPE_STATIC)) {
                SpUtils.setResetWallpaperInfo(wallpaperType + "_" + fileName);
            } else if (TextUtils.equals(wallpaperType, WALLPAPER_TYPE_SYS_DESKTOP)) {
                SpUtils.setResetSysWallpaperInfo(wallpaperType + "_" + fileName);
            }
            ModuleSharedComponents.logger.i(TAG, "saveWallPaperBitmap " + "已保存到指定目录：" + savePath + fileName);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "saveWallPaperBitmap", e);
        }
    }

}
