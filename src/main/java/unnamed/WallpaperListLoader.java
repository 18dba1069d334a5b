/*
 * Loads the wallpaper list for one category, taken from the bundle key listToWallpaper and
 * compared against home_wallpaper and unlock_wallpaper. Each background load first records the
 * current home and unlock wallpaper paths in fields, then getWallPaper gathers entries from
 * installed themes, then downloaded wallpapers, then files in the wallpaper config directories,
 * marking an entry current when its path equals the recorded path for the category. The loader
 * keeps the last delivered list, redelivers it on start before reloading, and clears it on reset.
 * getWallPaperFromGallery is a separate media store query and does not touch that state.
 */
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//获取壁纸列表
public class WallpaperListLoader extends AsyncTaskLoader<List<WallPaperInfo>> {

    /**
     * Substring that the name filter looks for in theme wallpaper file names, for both categories.
     */
    public static final String FLAG_HOME = "home";

    public static final String FLAG_PATH = "path";

    public static final String PATH_DATA_SKIN_HOME_WALLPAPER = (ThemeConstants.PATH_DATASKIN_WALLPAPER + "home_wallpaper_0.jpg");

    /**
     * Media store table queried by getWallPaperFromGallery; rows are filtered by bucket_id.
     */
    public static final Uri GALLERY_URI = Uri.parse("content://media/external/images/media");

    /**
     * Prefix the name filter accepts for unlock wallpapers.
     */
    public static final String UNLOCK = "unlock_";

    /**
     * Last delivered list. It is dropped on reset.
     */
    private List<WallPaperInfo> wallpapers = new ArrayList();

    /**
     * Written by loadInBackground before the list is built and read by the three source getters; a
     * null value means no entry gets marked current. Calling getWallPaper directly uses whatever
     * the last load stored here.
     */
    private String unlockWallpaperPath = null;

    private String homeWallpaperPath = null;

    /**
     * Stays null when the bundle is null or lacks the key, and then every load yields null.
     */
    private String wallpaperCategory;


    @Override
    public void deliverResult(List<WallPaperInfo> wallpaperInfos) {
        // After reset the list is emptied before it is passed on.
        if (isReset() && wallpaperInfos != null) {//被重置
            wallpaperInfos.clear();
        }
        // The list is kept even while stopped, so onStartLoading can hand it over later.
        this.wallpapers = wallpaperInfos;
        if (isStarted()) {
            super.deliverResult(wallpaperInfos);
        }
    }



    @Override
    public List<WallPaperInfo> loadInBackground() {
        if (this.wallpaperCategory == null) {
            // A null result is stored by deliverResult, and onStartLoading then has nothing to
            // redeliver.
            return null;
        }
        // Queried on every load so the current markers match the wallpapers set at load time.
        this.homeWallpaperPath = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
        this.unlockWallpaperPath = ModuleInfoHelper.queryCurrentWallpaper("unlock_wallpaper");
        return getWallPaper(getContext(), this.wallpaperCategory);
    }

    @Override
    public void onCanceled(List<WallPaperInfo> wallpaperInfos) {
        super.onCanceled(wallpaperInfos);
        if (wallpaperInfos != null) {
            wallpaperInfos.clear();
        }
    }



    public WallpaperListLoader(Context context, Bundle bundle) {
        super(context);
        if (bundle != null) {
            this.wallpaperCategory = bundle.getString("listToWallpaper");
        }
    }

    /**
     * Scans the "wallpaper" config dirs for names like wallpaper1.jpg or wallpaper10.JPG. The
     * number must not start with 0, so wallpaper0.jpg is skipped. Only the extension is
     * case-insensitive.
     */
    private List<WallPaperInfo> getCustWallpaper(String category) {
        ArrayList custWallpapers = new ArrayList();
        ArrayList dirPaths = new ArrayList();
        ArrayList<String> cfgDirs = ThemeHelper.getCfgDirs("wallpaper");
        int size = cfgDirs.size();
        for (int i = 0; i < size; i++) {
            dirPaths.add(cfgDirs.get(i));
        }
        int dirCount = dirPaths.size();
        //遍历路径下的所有壁纸
        for (int dirIndex = 0; dirIndex < dirCount; dirIndex++) {
            File dir = new File((String) dirPaths.get(dirIndex));
            // Missing paths and plain files are skipped without logging.
            if (dir.exists() && dir.isDirectory()) {
                File[] listFiles = dir.listFiles(new FileUtil2.RegexFilenameFilter("wallpaper[1-9][0-9]*\\.(?i)jpg"));//文件过滤（只壁纸文件）
                // listFiles returns null on an I/O error and an empty array when nothing matches;
                // both skip the directory.
                if (listFiles != null && listFiles.length != 0) {
                    //遍历文件
                    for (File wallpaperFile : listFiles) {
                        WallPaperInfo wallPaperInfo = new WallPaperInfo();
                        String wallpaperPath = null;
                        try {
                            // The canonical form resolves links and dot segments, and this is the
                            // string compared with the current path below. If it fails, the entry
                            // is still added with a null path and is never marked current.
                            wallpaperPath = wallpaperFile.getCanonicalPath();
                        } catch (IOException unused) {
                            LogUtil2.error("WallpaperListLoader", "file.getCanonicalPath() IOException");
                        }
                        wallPaperInfo.setWallpaperPath(wallpaperPath);
                        wallPaperInfo.setDefaulItem();
                        //标记当前使用的桌面或锁屏壁纸
                        if ("home_wallpaper".equals(category)) {
                            String homePath = this.homeWallpaperPath;
                            if (homePath != null && homePath.equals(wallpaperPath)) {
                                wallPaperInfo.setCurrent();
                            }
                        } else if ("unlock_wallpaper".equals(category)) {
                            String unlockPath = this.unlockWallpaperPath;
                            if (unlockPath != null && unlockPath.equals(wallpaperPath)) {
                                wallPaperInfo.setCurrent();
                            }
                        } else {
                            LogUtil2.verbose("WallpaperListLoader", "else branch");
                        }
                        custWallpapers.add(wallPaperInfo);
                    }
                }
            }
        }
        return custWallpapers;
    }

    private List<WallPaperInfo> getOnlineWallpaper(String category) {
        // The queried list is marked in place and returned, so callers receive that same list
        // object; null entries stay in it untouched. Any exception here, including from a null
        // list, reaches the catch in getWallPaper.
        List<WallPaperInfo> queryDownloadedWallpaper = DownloadInfo.queryDownloadedWallpaper();
        int size = queryDownloadedWallpaper.size();
        for (int i = 0; i < size; i++) {
            WallPaperInfo wallPaperInfo = queryDownloadedWallpaper.get(i);
            if (wallPaperInfo != null) {
                wallPaperInfo.setDownloaded();
                if ("home_wallpaper".equals(category)) {
                    String homePath = this.homeWallpaperPath;
                    if (homePath != null && homePath.equals(wallPaperInfo.getmWallpaperPath())) {
                        wallPaperInfo.setCurrent();
                    }
                } else if ("unlock_wallpaper".equals(category)) {
                    String unlockPath = this.unlockWallpaperPath;
                    if (unlockPath != null && unlockPath.equals(wallPaperInfo.getmWallpaperPath())) {
                        wallPaperInfo.setCurrent();
                    }
                } else {
                    LogUtil2.verbose("WallpaperListLoader", "else branch");
                }
            }
        }
        return queryDownloadedWallpaper;
    }

    private List<WallPaperInfo> getThemeWallpaper(ThemeInfo themeInfo, String category) {
        if (themeInfo == null) {
            return Collections.emptyList();
        }
        ArrayList result = new ArrayList();
        String wallpaperInstalledPath = themeInfo.getWallpaperInstalledPath();
        File file = new File(wallpaperInstalledPath);
        //检查主题锁屏或桌面壁纸是否存在
        if (!file.exists() || !file.isDirectory()) {
            return result;
        }
        WallpaperNameFilter wallpaperNameFilter = new WallpaperNameFilter();
        wallpaperNameFilter.category = category;
        //名字过滤查找匹配的壁纸名字
        String[] names = file.list(wallpaperNameFilter);
        if (names == null || names.length == 0) {
            return Collections.emptyList();
        }
        for (int i = 0; i < names.length; i++) {
            // file.list yields bare names, so each is NFKC-normalized and, unless it already
            // starts with the install path, passed with that path to CommonHelper.concat; for
            // example a listed home_wallpaper_1.jpg goes through concat, and the result is the
            // string compared with the current path.
            String normalize = Normalizer.normalize(names[i], Normalizer.Form.NFKC);
            if (!normalize.startsWith(wallpaperInstalledPath)) {
                normalize = CommonHelper.concat(wallpaperInstalledPath, normalize);
            }
            WallPaperInfo wallPaperInfo = new WallPaperInfo();
            wallPaperInfo.setDefaulItem();
            wallPaperInfo.setWallpaperPath(normalize);
            // Theme entries carry the theme's titles; config-dir entries get none.
            wallPaperInfo.setTitle(themeInfo.title);
            wallPaperInfo.setCNTitle(themeInfo.cnTitle);
            //标记当前使用的桌面或锁屏壁纸
            if ("home_wallpaper".equals(category)) {
                String homePath = this.homeWallpaperPath;
                if (homePath != null && homePath.equals(normalize)) {
                    wallPaperInfo.setCurrent();
                }
            } else if ("unlock_wallpaper".equals(category)) {
                String unlockPath = this.unlockWallpaperPath;
                if (unlockPath != null && unlockPath.equals(normalize)) {
                    wallPaperInfo.setCurrent();
                }
            } else {
                LogUtil2.verbose("WallpaperListLoader", "else branch");
            }
            result.add(wallPaperInfo);
        }
        return result;
    }

    private List<WallPaperInfo> searchWallpapers(List<ThemeInfo> themeInfos, String category) {
        ArrayList result = new ArrayList();
        //遍历已安装主题信息
        int size = themeInfos.size();
        for (int i = 0; i < size; i++) {
            //壁纸信息查找
            List<WallPaperInfo> themeWallpaper = getThemeWallpaper(themeInfos.get(i), category);
            // Duplicate paths across themes or sources are not removed.
            if (themeWallpaper != null && themeWallpaper.size() > 0) {
                //添加返回
                result.addAll(themeWallpaper);
            }
        }
        result.addAll(getOnlineWallpaper(category));
        //增加客制化壁纸
        result.addAll(getCustWallpaper(category));
        return result;
    }

    public List<WallPaperInfo> getWallPaper(Context context, String category) {
        List<WallPaperInfo> result = new ArrayList();
        try {
            // When the theme query returns null, searchWallpapers is skipped, so downloaded and
            // config-dir wallpapers are left out too.
            List<ThemeInfo> themeInstallInfo = ThemeInfo.getThemeInstallInfo(context);
            if (themeInstallInfo != null) {
                result = searchWallpapers(themeInstallInfo, category);
            }
        } catch (Exception unused) {
            LogUtil2.error("WallpaperListLoader", "Search wallpaper exception!");
        }
        return result;
    }

    public List<WallPaperInfo> getWallPaperFromGallery(@NonNull Context context, String albumPath) {
        // The same resource string serves as both titles for every gallery entry.
        String valueOf = context.getString(2132018070);
        ArrayList arrayList = new ArrayList();
        // Only album paths containing /local/image/ are queried; any other path, or null, gives an
        // empty list.
        if (albumPath != null && albumPath.contains("/local/image/")) {
            String[] split = albumPath.split("/");
            // The last path segment is the bucket id; for /local/image/12345/ Java's split drops
            // the trailing empty part, so the argument is 12345.
            String[] selectionArgs = {split.length > 0 ? split[split.length - 1] : ""};
            Cursor cursor = null;
            try {
                //根据壁纸相册id查询图库壁纸
                cursor = context.getContentResolver().query(GALLERY_URI, new String[]{"_data", "bucket_display_name"}, "bucket_id = ? ", selectionArgs, null);
                //遍历后添加到数组
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(0);
                        //过滤掉drm文件
                        if (!DrmHelper.isDrmFile(string)) {
                            WallPaperInfo wallPaperInfo = new WallPaperInfo();
                            wallPaperInfo.setWallpaperPath(string);
                            wallPaperInfo.setTitle(valueOf);
                            wallPaperInfo.setCNTitle(valueOf);
                            arrayList.add(wallPaperInfo);
                        }
                    }
                }
            } catch (SQLiteException unused) {
                LogUtil2.error("WallpaperListLoader", "getWallPaperFromGallery SQLiteException");
            } catch (SQLException unused2) {
                LogUtil2.error("WallpaperListLoader", "getWallPaperFromGallery SQLException");
            } catch (IllegalStateException unused3) {
                LogUtil2.error("WallpaperListLoader", "getWallPaperFromGallery IllegalStateException");
            } catch (OperationCanceledException unused4) {
                LogUtil2.error("WallpaperListLoader", "getWallPaperFromGallery OperationCanceledException");
            } catch (Exception unused5) {
                LogUtil2.error("WallpaperListLoader", "getWallPaperFromGallery Exception");
            } finally {
                // The cursor is closed on every exit path, including after the logged exceptions.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    @Override
    protected final void onReset() {
        super.onReset();
        cancelLoad();
        List<WallPaperInfo> list = this.wallpapers;
        if (list != null) {
            list.clear();
            // Setting the cache to null stops onStartLoading from redelivering after reset.
            this.wallpapers = null;
        }
    }

    @Override
    protected final void onStartLoading() {
        List<WallPaperInfo> list = this.wallpapers;
        if (list != null) {
            deliverResult(list);
        }
        // A fresh load is forced even when a cached list was just delivered, so the caller gets
        // the cached list first and then the new one.
        forceLoad();
    }

    @Override
    protected final void onStopLoading() {
        cancelLoad();
    }

    /**
     * Accepts theme wallpaper names for the set category; the field must be assigned before the
     * filter is used, and a null or unknown category rejects every name. For home_wallpaper any
     * name containing home passes. For unlock_wallpaper, unlock_wallpaper_0.jpg is rejected and
     * any other name containing unlock_ or home passes, so home_wallpaper_0.jpg is listed under
     * both categories.
     */
    private static final class WallpaperNameFilter implements FilenameFilter {

        String category;

        @Override // java.io.FilenameFilter
        public boolean accept(File file, String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }
            //unicode序列标准化
            String normalize = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
            String filterCategory = this.category;
            if ("home_wallpaper".equals(filterCategory)) {
                return normalize.contains(WallpaperListLoader.FLAG_HOME);
            }
            if (!"unlock_wallpaper".equals(filterCategory)) {
                LogUtil2.verbose("WallpaperListLoader", "else branch");
                return false;
            } else if (normalize.equals("unlock_wallpaper_0.jpg")) {
                return false;
            } else {
                if (normalize.contains(WallpaperListLoader.UNLOCK) || normalize.contains(WallpaperListLoader.FLAG_HOME)) {
                    return true;
                }
                return false;
            }
        }
    }
}
