/*
 * Builds, on a background thread through AsyncLoader, the list of DiyDetailInfo items that a
 * customization screen shows for one module, chosen from the bundle's "module_name" and optional
 * "local_type" values. loadInBackground rereads the module name and calls getDetailInfos, which
 * loads the installed themes and dispatches: a local type goes to getLocalTypeWallpapers,
 * "both_wallpaper" goes to getBothWallpaperList, and icons, unlock, home or unlock wallpaper and
 * fonts go to their setListForModuleInfo methods. Wallpaper lists are concatenations of theme
 * wallpapers, downloaded wallpapers, clone-backup jpgs and configured wallpaper directories, and
 * each source gives an empty list for an empty type. Lock styles then pass through filterMagazine,
 * which trims magazine entries and drops unlocks that filterNoSupportAmazing rejects. Static state
 * is shared by all instances: the locale, which each constructor overwrites, and the optional
 * customization object, which is created once.
 */
package com.hihonor.android.thememanager.diyresource;

import unnamed.CompositeCallbacks;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagzineStringInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.common.ZipUtils;
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.entity.WallpaperCategoryInfo;
import com.hihonor.android.thememanager.wallpaper.WallpaperSetItemInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionConsumer;
import unnamed.AsyncLoader;
import unnamed.CollectionUtils;
import unnamed.CommonHelper;
import unnamed.CommonUtils2;
import unnamed.DiyFileFilter;
import unnamed.FontHelper;
import unnamed.LiveWallpaperHelper;
import unnamed.LogUtil2;
import unnamed.ModuleInfoHelper;
import unnamed.PreferenceUtils;
import unnamed.ThemeTool;
import unnamed.TmpFileFilter;
import unnamed.WallpaperUtils2;
import unnamed.XmlParser;

public class DiyDetailDataLoader extends AsyncLoader<List<DiyDetailInfo>> {
    private static final int DEFAULT_FROM = -1;

    /**
     * Initial capacity for the lists built here; it is only a sizing hint, and the lists grow past
     * it.
     */
    private static final int INIT_LENGTH = 10;

    private static final String TAG = "DiyDetailDataLoader";

    /**
     * First order number given out by getThemeWallpaper and getWallpaperByCategory; later items
     * count up from it, so three files get 1, 2 and 3.
     */
    private static final int DEFAULT_WALLPAPER_ORDER = 1;

    /**
     * When a theme directory yields exactly this many files, getThemeWallpaper gives them no order
     * number.
     */
    private static final int ONLY_ONE_WALLPAPER = 1;

    /**
     * Passed to listFiles in getWallpaperByCategory to pick the files of a category directory.
     */
    private static final FilenameFilter sCategoryFilenameFilter = new DiyFileFilter(1);

    /**
     * Passed to listFiles in getCustWallpaper to pick files in each configured wallpaper
     * directory.
     */
    private static final FilenameFilter sCustFilenameFilter = new TmpFileFilter(2);

    /**
     * Static, so the last constructed loader's locale applies to every instance; getThemeWallpaper
     * uses it for theme titles.
     */
    private static Locale mLocale = Locale.getDefault();

    /**
     * Set from the bundle by the constructor and again by loadInBackground.
     */
    private String mModuleName;

    /**
     * Created once when the class loads and may be null, so every use below checks for null first.
     */
    private static final HwCustDiyDetailDataLoader sDiyDetailDataLoader = createHwCustDiyDetailDataLoader();

    /**
     * Used by getThemeWallpaper to list a theme's files for the "home_wallpaper" type.
     */
    public static final FilenameFilter sHomeFilenameFilter = new DiyFileFilter(0);

    /**
     * Used by getThemeWallpaper to list a theme's files for the "unlock_wallpaper" type.
     */
    public static final FilenameFilter sLockFilenameFilter = new TmpFileFilter(1);

    private final Context mContext;

    private final Bundle mBundle;

    /**
     * Captured per instance at construction; isPresetTheme treats any package path that starts
     * with one of these entries as preset.
     */
    private final List<String> mPresetThemePathList = ThemeHelper.getDefaultThemePathList();

    /**
     * With a null bundle the module name stays null, getDetailInfos returns an empty list and
     * loadInBackground returns null.
     */
    public DiyDetailDataLoader(Context context, Bundle bundle) {
        super(context, bundle);
        mContext = context;
        mBundle = bundle;
        if (bundle != null) {
            try {
                // If reading the bundle throws, the error is only logged and mModuleName stays
                // null.
                mModuleName = bundle.getString("module_name");
            } catch (BadParcelableException exception) {
                LogUtil2.error(TAG, "DiyDetailDataLoader BadParcelableException");
            } catch (Exception exception) {
                LogUtil2.error(TAG, "DiyDetailDataLoader Exception");
            }
        }
        // Runs even when the bundle is null, and because mLocale is static it also changes the
        // locale that other live loaders use.
        mLocale = context.getResources().getConfiguration().locale;
    }

    /**
     * Delegates to matchesUnlockName; the directory argument plays no part in the result.
     */
    public static boolean filterUnlockFile(File file, String name) {
        return matchesUnlockName(file, name);
    }

    /**
     * Delegates to matchesHomeName; only the name is tested.
     */
    public static boolean filterHomeFile(File file, String name) {
        return matchesHomeName(file, name);
    }

    /**
     * Appends one WallPaperInfo whose package path and cover URL are both bkg's preview image
     * path.
     */
    public static void addCloneWallpaperItem(ArrayList<WallPaperInfo> wallPaperInfoList, DiyDetailInfo bkg) {
        buildCloneWallpaperInfo(wallPaperInfoList, bkg);
    }

    /**
     * Collects the clone-backup jpgs with a null module name and hands each to an ActionConsumer
     * bound to the result list; when nothing is found the result is an empty list, not null.
     */
    public static List<WallPaperInfo> cloneWallpaper() {
        List<DiyDetailInfo> allCloneWallpaperInfoList = getCloneWallpaper("home_wallpaper", null);
        ArrayList<WallPaperInfo> cloneWallpaperInfoList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(allCloneWallpaperInfoList)) {
            allCloneWallpaperInfoList.forEach(new ActionConsumer(cloneWallpaperInfoList, 4));
        }
        return cloneWallpaperInfoList;
    }

    private static HwCustDiyDetailDataLoader createHwCustDiyDetailDataLoader() {
        // Any result that is not a HwCustDiyDetailDataLoader, null included, makes this method
        // return null.
        Object object = HwCustUtilsProxy.createObj(HwCustDiyDetailDataLoader.class);
        if (object instanceof HwCustDiyDetailDataLoader) {
            return (HwCustDiyDetailDataLoader) object;
        } else {
            return null;
        }
    }

    public static boolean filterJpgFile(File file, String name) {
        return matchesJpgName(file, name);
    }

    public static boolean filterWallpaperJpgName(File file, String name) {
        return matchesWallpaperName(file, name);
    }

    /**
     * Takes the current theme, reads the style from "unlock/theme.xml" inside its package, and
     * flags it as magazine or preset. It then walks the input, rewriting each item's path and
     * retitling magazine entries, and keeps items by one of three rules depending on whether the
     * current lock is magazine and on those two flags. It returns a new list; the input items
     * themselves are changed in place.
     */
    private List<DiyDetailInfo> filterMagazine(List<DiyDetailInfo> detailInfos) {
        List<DiyDetailInfo> detailInfoList = new ArrayList<>(INIT_LENGTH);
        ItemInfo currentItemInfo = ThemeHelper.getCurrentThemeInfo();
        ItemInfo currentThemeInfo = null;
        if (currentItemInfo != null) {
            currentThemeInfo = ThemeInfo.getThemeInfoByName(ThemeManagerApp.getApp(), currentItemInfo.title);
        }
        XmlParser.UnlockInfo unlockInfo = null;
        if (currentThemeInfo != null) {
            unlockInfo = XmlParser.getUnlockInfoFromZip(
                    currentThemeInfo.packagePath, "unlock" + File.separator + "theme.xml");
        }
        boolean isMagazineTheme = false;
        if (unlockInfo != null && "magazine".equals(unlockInfo.getStyle())) {
            isMagazineTheme = true;
        }
        boolean isPresetTheme = false;
        if (currentThemeInfo != null && currentThemeInfo.isPresetItem()) {
            isPresetTheme = true;
        }
        MagzineStringInfo magzineStringInfo = MagzineStringUtils.getMagzineStringInfo(ThemeManagerApp.getApp());
        int size = detailInfos.size();
        int unlockTitleCount = 0;
        DiyDetailInfo localDiyDetailInfo = null;
        for (int i = 0; i < size; i++) {
            DiyDetailInfo detailInfo = detailInfos.get(i);
            // The path is rewritten on the input item, so the zip reads below and any later user
            // of this item see the customized path.
            detailInfo.packagePath = getCustDiffPath(detailInfo.packagePath);
            unlockInfo = XmlParser.getUnlockInfoFromZip(detailInfo.packagePath,
                    "unlock" + File.separator + "theme.xml");
            // Retitling magazine entries to the shared magazine string lets the later title
            // comparisons recognize them regardless of their original titles.
            if (unlockInfo != null && "magazine".equals(unlockInfo.getStyle())) {
                detailInfo.cnTitle = ThemeManagerApp.getApp().getString(magzineStringInfo.getUnlockNameId());
                detailInfo.title = ThemeManagerApp.getApp().getString(magzineStringInfo.getUnlockNameId());
            }
            // With a magazine lock active, the helper keeps a single magazine entry and threads
            // the kept one through localDiyDetailInfo between iterations.
            if (ThemeHelper.isCurrentLockMagazine()) {
                localDiyDetailInfo = getDiyDetailInfoWithoutOtherMagazine(detailInfoList, localDiyDetailInfo, detailInfo,
                        unlockInfo, magzineStringInfo.getUnlockNameId());
            } else {
                // An item stays when it is not magazine-titled, when the current theme is unknown,
                // or when it has the current theme's package. For example, if magazine entries
                // come from packages A and B and the current theme is B, only B's entry is kept.
                // The null check comes before the packageName access, so it is never read on a
                // null theme.
                if (isPresetTheme || isMagazineTheme) {
                    // Only the magazine lock style of the current theme is kept.
                    if (!ThemeManagerApp.getApp().getString(magzineStringInfo.getUnlockNameId())
                            .equals(detailInfo.title) || currentThemeInfo == null
                            || detailInfo.packageName.equals(currentThemeInfo.packageName)) {
                        if (filterNoSupportAmazing(unlockInfo, detailInfo)) {
                            continue;
                        } else {
                            detailInfoList.add(detailInfo);
                        }
                    }
                } else {
                    // Only the first magazine lock style is kept.
                    if (ThemeManagerApp.getApp().getString(magzineStringInfo.getUnlockNameId())
                            .equals(detailInfo.title)) {
                        if (unlockTitleCount != 0) {
                            continue;
                        }
                        unlockTitleCount++;
                    }
                    if (filterNoSupportAmazing(unlockInfo, detailInfo)) {
                        continue;
                    } else {
                        detailInfoList.add(detailInfo);
                    }
                }
            }
        }
        return detailInfoList;
    }

    /**
     * Returning true means the caller drops the item. Pads never drop anything. Otherwise only
     * unlocks marked "amazing" in the old schema, or having an unlock package name in the new
     * schema, are tested. For those, the answer comes from the screen check against the max height
     * read from the unlock info and the package's description.xml.
     */
    private boolean filterNoSupportAmazing(XmlParser.UnlockInfo unlockInfo, DiyDetailInfo info) {
        if (DeviceBox.isPad()) {
            return false;
        }
        boolean isAmazingUnlockWithOldSchema = unlockInfo != null && "amazing".equals(unlockInfo.getStyle());
        boolean isAmazingUnlockWithNewSchema = unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName());
        if (!(isAmazingUnlockWithOldSchema || isAmazingUnlockWithNewSchema)) {
            return false;
        }
        return ThemeHelper.checkDeviceScreenAndMaxHeight(ThemeHelper.readThemeUnlockMaxHeight(
                unlockInfo.getmMaxHeight(), ThemeInfo.getZipEntryStream(info.packagePath, "description.xml")));
    }

    /**
     * With "download-first" set and no fixed local resource, the order is: a gallery item (unless
     * the gallery is app-locked), downloaded, clone, configured, then theme unlock wallpapers,
     * then live wallpapers on non-foldables. Otherwise the order is theme wallpapers first, then
     * downloaded, clone and configured, with no gallery or live items.
     */
    private List<DiyDetailInfo> getBothWallpaperList(List<ThemeInfo> themes) {
        List<DiyDetailInfo> wallpapers = new ArrayList<>(INIT_LENGTH);
        if (mBundle == null) {
            return wallpapers;
        }
        if (mBundle.getBoolean("download-first", false) && !WallpaperUtils2.isHasFixedLocalResource()) {
            if (!WallpaperUtils2.isGalleyInAppLock(mContext)) {
                String gallery = WallpaperUtils2.getLatestPhotoFromGallery(ThemeManagerApp.getApp());
                // The gallery entry carries the latest gallery photo path as its preview and no
                // further info.
                wallpapers.add(new WallpaperSetItemInfo("GALLERY", gallery, null));
            }
            wallpapers.addAll(getOnlineWallpaper("unlock_wallpaper"));
            wallpapers.addAll(getCloneWallpaper("home_wallpaper", mModuleName));
            wallpapers.addAll(getCustWallpaper("home_wallpaper"));
            wallpapers.addAll(getWallpapersFromThemes(themes, "unlock_wallpaper"));
            if (!ThemeConstants.IS_FOLD_ABLE) {
                wallpapers.addAll(LiveWallpaperHelper.getInstalledLiveWallpaper(0));
            }
        } else {
            // Replaces the empty list with the theme result, which getShowWallPaper builds as a
            // new ArrayList, so the addAll calls after it are appending to a fresh, modifiable
            // list.
            wallpapers = getWallpapersFromThemes(themes, "unlock_wallpaper");
            wallpapers.addAll(getOnlineWallpaper("unlock_wallpaper"));
            wallpapers.addAll(getCloneWallpaper("home_wallpaper", mModuleName));
            wallpapers.addAll(getCustWallpaper("home_wallpaper"));
        }
        return wallpapers;
    }

    /**
     * Only "home_wallpaper" yields anything; any other type, or an empty one, gives an empty list.
     * The base directory is clone_backup_new under the themes folder on external storage. If that
     * does not exist, the same name under the app's files directory is used instead.
     */
    private static List<DiyDetailInfo> getCloneWallpaper(String wallpaperType, String moduleName) {
        List<DiyDetailInfo> cloneWallpaperInfoList = new ArrayList<>(INIT_LENGTH);
        if (TextUtils.isEmpty(wallpaperType)) {
            return cloneWallpaperInfoList;
        }
        if (!"home_wallpaper".equals(wallpaperType)) {
            return cloneWallpaperInfoList;
        }
        String wallpaperCloneDir = FileUtil2.getFileCanonicalPath(new File(Environment.getExternalStorageDirectory(),
                CompositeCallbacks.appendStrings(new StringBuilder().append(ThemeConstants.DIR_HWTHEMES), File.separator,
                        "clone_backup_new")));
        File dir = new File(wallpaperCloneDir);
        if (!dir.exists()) {
            // Fall back to the app's private files directory.
            wallpaperCloneDir = FileUtil2.getFileCanonicalPath(
                    ThemeManagerApp.getApp().getFilesDir()) + File.separator + "clone_backup_new";
            dir = new File(wallpaperCloneDir);
        }
        LogUtil2.info(TAG, "getCloneWallpaper, wallpaperCloneDir is " + wallpaperCloneDir);
        List<String> allFiles = FileUtil2.listAllFiles(dir);
        for (String item : allFiles) {
            // The suffix test is case-sensitive, so "a.JPG" is skipped; each kept file is marked
            // downloaded and carries the given module name, which cloneWallpaper passes as null.
            if (item != null && item.endsWith(".jpg")) {
                File file = new File(item);
                if (file.exists()) {
                    String previewImgPath = FileUtil2.getFileCanonicalPath(file);
                    DiyDetailInfo cloneWallpaperDetail = new DiyDetailInfo(moduleName, previewImgPath, null);
                    cloneWallpaperDetail.setDownloaded();
                    cloneWallpaperInfoList.add(cloneWallpaperDetail);
                }
            }
        }
        return cloneWallpaperInfoList;
    }

    /**
     * Returns the customized package path of a preset theme when it exists and contains unlock resources,
     * otherwise the normalized path.
     */
    public static String getCustDiffPath(String packagePath) {
        // Paths are NFKC-normalized before the preset test and the name split. Only the text after
        // the last "/" is looked up as a customized theme; for example, "a/b/x" looks up "x". A
        // customized path that fails the security check returns an empty string rather than
        // falling back to the normalized path.
        String normalizedPath = Normalizer.normalize(packagePath, Normalizer.Form.NFKC);
        if (ItemInfo.isPresetItem(normalizedPath)) {
            String customizedPackagePath = ThemeHelper.getCustThemePath(
                    normalizedPath.substring(normalizedPath.lastIndexOf("/") + 1));
            if (!ThemeHelper.checkPathSecurity(customizedPackagePath)) {
                return "";
            }
            if (FileUtil2.isFileExists(customizedPackagePath) && ZipUtils.hasEntry(customizedPackagePath,
                    "unlock")) {
                return customizedPackagePath;
            }
        }
        return normalizedPath;
    }

    /**
     * For each existing configured wallpaper directory, the customization object (when present)
     * first adds wallpapers filtered by MCC/MNC. Then every file passing sCustFilenameFilter is
     * added as a default item under its canonical path. The type is only checked for emptiness and
     * passed on to the customization object.
     */
    private List<DiyDetailInfo> getCustWallpaper(String type) {
        List<DiyDetailInfo> diyDetailInfoList = new ArrayList<>(INIT_LENGTH);

        if (TextUtils.isEmpty(type)) {
            return diyDetailInfoList;
        }

        List<String> cfgPaths = new ArrayList<>(INIT_LENGTH);
        List<String> custPaths = ThemeHelper.getCfgDirs("wallpaper");
        int custPathSize = custPaths.size();
        for (int index = 0; index < custPathSize; index++) {
            cfgPaths.add(custPaths.get(index));
        }
        int cfgSize = cfgPaths.size();
        for (int i = 0; i < cfgSize; i++) {
            File configWallpaperPath = new File(cfgPaths.get(i));
            if (configWallpaperPath.exists() && configWallpaperPath.isDirectory()) {
                if (sDiyDetailDataLoader != null) {
                    sDiyDetailDataLoader.filterWallpaperBaseOnMccMnc(configWallpaperPath, type, diyDetailInfoList);
                }
                // listFiles returns null for an I/O error or a non-directory, so both null and
                // empty skip to the next directory.
                File[] configList = configWallpaperPath.listFiles(sCustFilenameFilter);
                if (configList == null || configList.length == 0) {
                    continue;
                }
                for (File file : configList) {
                    try {
                        String wallpaperPath = file.getCanonicalPath();
                        DiyDetailInfo detail = new DiyDetailInfo(mModuleName, wallpaperPath, null);
                        detail.setDefaulItem();
                        diyDetailInfoList.add(detail);
                    } catch (IOException e) {
                        // A file whose canonical path cannot be resolved is left out, and the
                        // remaining files are still added.
                        Log.e(TAG, "file.getCanonicalPath() IOException");
                    }
                }
            }
        }
        return diyDetailInfoList;
    }

    /**
     * The first magazine-titled entry is marked current, added and returned as the kept one. A
     * later magazine entry that already reports current, and is a different object, replaces the
     * kept one in the list, but the returned reference is only ever assigned on that first entry.
     * Non-magazine entries are added unless filterNoSupportAmazing rejects them.
     */
    private DiyDetailInfo getDiyDetailInfoWithoutOtherMagazine(List<DiyDetailInfo> detailInfoList,
            DiyDetailInfo localDiyDetailInfo, DiyDetailInfo diyDetailInfo, XmlParser.UnlockInfo unlockInfo,
            int resTitleId) {
        String recommendedTitle = ThemeManagerApp.getApp().getString(resTitleId);
        if (recommendedTitle.equals(diyDetailInfo.title)) {
            if (localDiyDetailInfo == null) {
                localDiyDetailInfo = diyDetailInfo;
                diyDetailInfo.setCurrent();
                detailInfoList.add(diyDetailInfo);
            } else if (diyDetailInfo.isCurrent() && localDiyDetailInfo != diyDetailInfo) {
                detailInfoList.remove(localDiyDetailInfo);
                diyDetailInfo.setCurrent();
                detailInfoList.add(diyDetailInfo);
            }
        } else {
            if (filterNoSupportAmazing(unlockInfo, diyDetailInfo)) {
                return localDiyDetailInfo;
            } else {
                detailInfoList.add(diyDetailInfo);
            }
        }
        return localDiyDetailInfo;
    }

    /**
     * Recommended gives configured wallpapers, then preset themes' unlock wallpapers, then live
     * wallpapers on non-foldables. My wallpaper gives downloaded, clone and non-preset online
     * themes' wallpapers, then live wallpapers. Category reads a WallpaperCategoryInfo parcelable
     * from the bundle; a missing one gives an empty list.
     */
    private List<DiyDetailInfo> getLocalTypeWallpapers(LocalType type, List<ThemeInfo> themes) {
        List<DiyDetailInfo> wallpapers = new ArrayList<>(INIT_LENGTH);
        if (mBundle == null) {
            return wallpapers;
        }
        List<ThemeInfo> presetThemes;
        switch (type) {
            case CATEGORY_RECOMMENDED:
                wallpapers.addAll(getCustWallpaper("home_wallpaper"));
                presetThemes = getPresetThemeInfos(themes);
                wallpapers.addAll(getWallpapersFromThemes(presetThemes, "unlock_wallpaper"));
                if (!ThemeConstants.IS_FOLD_ABLE) {
                    wallpapers.addAll(LiveWallpaperHelper.getInstalledLiveWallpaper(0));
                }
                if (!wallpapers.isEmpty()) {
                    // Stores the first item's preview path; when the list is empty nothing is
                    // written, so an earlier stored value remains.
                    PreferenceUtils.writeString("category_recommended_wallpaper_preview",
                            wallpapers.get(0).getPreviewPath());
                }
                break;
            case CATEGORY_MY_WALLPAPER:
                wallpapers.addAll(getOnlineWallpaper("unlock_wallpaper"));
                wallpapers.addAll(getCloneWallpaper("home_wallpaper", mModuleName));
                List<ThemeInfo> onlineThemes = getOnlineThemes(themes);
                wallpapers.addAll(getWallpapersFromThemes(onlineThemes, "unlock_wallpaper"));
                if (!ThemeConstants.IS_FOLD_ABLE) {
                    wallpapers.addAll(LiveWallpaperHelper.getInstalledLiveWallpaper(2));
                }
                break;
            case CATEGORY_WALLPAPER:
                WallpaperCategoryInfo categoryInfo = mBundle.getParcelable("wallpaper_category");
                wallpapers.addAll(getWallpaperByCategory(categoryInfo));
                break;
            default:
                break;
        }
        return wallpapers;
    }

    /**
     * Keeps, in input order, themes whose resource type is 1 or 6 and whose path does not match a
     * preset prefix; an empty or null input gives an empty list.
     */
    private List<ThemeInfo> getOnlineThemes(List<ThemeInfo> themeInfoList) {
        List<ThemeInfo> onlineThemes = new ArrayList<>(INIT_LENGTH);
        if (CollectionUtils.isEmpty(themeInfoList)) {
            return onlineThemes;
        }
        for (ThemeInfo themeInfo : themeInfoList) {
            if (themeInfo.getRescType() == 1 || themeInfo.getRescType() == 6) {
                if (isPresetTheme(themeInfo)) {
                    continue;
                }
                onlineThemes.add(themeInfo);
            }
        }
        return onlineThemes;
    }

    /**
     * Only the type's emptiness is checked. Each downloaded record becomes an item when its path
     * passes the security check and the file exists. The record's fields are copied onto a new
     * DiyDetailInfo marked downloaded.
     */
    public List<DiyDetailInfo> getOnlineWallpaper(String wallpaperType) {
        List<DiyDetailInfo> diyDetailInfoList = new ArrayList<>(INIT_LENGTH);
        if (TextUtils.isEmpty(wallpaperType)) {
            return diyDetailInfoList;
        }
        List<WallPaperInfo> wallpapers = DownloadInfo.queryDownloadedWallpaper();
        int wallpaperSize = wallpapers.size();
        for (int i = 0; i < wallpaperSize; i++) {
            WallPaperInfo wallpaperInfo = wallpapers.get(i);
            String wallpaperPath = null;
            // A path failing the security check stays null and the record is skipped by the next
            // test.
            if (ThemeHelper.checkPathSecurity(wallpaperInfo.getWallpaperPath())) {
                wallpaperPath = wallpaperInfo.getWallpaperPath();
            }
            if (wallpaperPath == null || !FileUtil2.isFileExists(wallpaperPath)) {
                continue;
            }
            DiyDetailInfo info = new DiyDetailInfo(mModuleName, wallpaperPath, wallpaperInfo);
            info.setCoverUrl(wallpaperInfo.getCoverUrl());
            info.downloadUrl = wallpaperInfo.downloadUrl;
            info.packageName = wallpaperInfo.packageName;
            info.packagePath = wallpaperInfo.packagePath;
            info.title = wallpaperInfo.title;
            info.version = wallpaperInfo.version;
            info.overwriteType(wallpaperInfo.getType());
            info.price = wallpaperInfo.price;
            info.currency = wallpaperInfo.currency;
            info.designer = wallpaperInfo.designer;
            info.setDownloadCount(wallpaperInfo.getDownloadCount());
            info.symbol = wallpaperInfo.symbol;
            info.resId = wallpaperInfo.resId;
            info.setDownloaded();
            diyDetailInfoList.add(info);
        }
        return diyDetailInfoList;
    }

    /**
     * Keeps, in input order, the themes that isPresetTheme accepts.
     */
    private List<ThemeInfo> getPresetThemeInfos(List<ThemeInfo> themeInfoList) {
        List<ThemeInfo> presetThemes = new ArrayList<>(INIT_LENGTH);
        if (CollectionUtils.isEmpty(themeInfoList)) {
            return presetThemes;
        }
        for (ThemeInfo themeInfo : themeInfoList) {
            if (isPresetTheme(themeInfo)) {
                presetThemes.add(themeInfo);
            }
        }
        return presetThemes;
    }

    /**
     * With dark mode on, items flagged light are dropped; with it off, items flagged dark are
     * dropped. Unflagged items stay in both modes. So a theme with both home_wallpaper and
     * home_dark_wallpaper shows only one of the pair.
     */
    private static List<DiyDetailInfo> getShowWallPaper(List<DiyDetailInfo> diyDetailInfos) {
        List<DiyDetailInfo> showWallpaperList = new ArrayList<>();
        for (DiyDetailInfo localDiyDetailInfo : diyDetailInfos) {
            if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
                if (!localDiyDetailInfo.isLightWallPaper()) {
                    showWallpaperList.add(localDiyDetailInfo);
                }
            } else {
                if (!localDiyDetailInfo.isDarkWallPaper()) {
                    showWallpaperList.add(localDiyDetailInfo);
                }
            }
        }
        return showWallpaperList;
    }

    /**
     * Returns null, not an empty list, for a null theme, a missing directory, a type other than
     * home or unlock wallpaper, or no matching files; callers must check for null.
     */
    public List<DiyDetailInfo> getThemeWallpaper(ThemeInfo themeInfo, String wallpaperType) {
        if (themeInfo == null) {
            return null;
        }
        String installedPath = themeInfo.getWallpaperInstalledPath();
        File wallpaperFile = new File(installedPath);
        String[] wp = null;
        if (wallpaperFile.exists() && wallpaperFile.isDirectory()) {
            if ("home_wallpaper".equals(wallpaperType)) {
                wp = wallpaperFile.list(sHomeFilenameFilter);
            }
            if ("unlock_wallpaper".equals(wallpaperType)) {
                wp = wallpaperFile.list(sLockFilenameFilter);
            }
        }
        if (wp == null || wp.length == 0) {
            return null;
        }

        List<DiyDetailInfo> diyDetailInfoList = new ArrayList<>(INIT_LENGTH);
        int wallpaperOrder = DEFAULT_WALLPAPER_ORDER;
        // A lone file gets no order, while for example three files get orders 1, 2 and 3 in the
        // order the directory listing returns them.
        boolean hasOrder = wp.length != ONLY_ONE_WALLPAPER;
        String previewPath = null;
        boolean isHasDarkWallPaper = false;
        int wpSize = wp.length;
        for (int index = 0; index < wpSize; index++) {
            String name = wp[index];
            String url = CommonHelper.concat(installedPath, name);
            DiyDetailInfo info = new DiyDetailInfo(
                    TextUtils.isEmpty(mModuleName) ? wallpaperType : mModuleName, url, themeInfo);
            info.title = themeInfo.getTitle(mLocale);
            if (hasOrder) {
                info.setWallpaperOrder(wallpaperOrder++);
            }
            // If several names contain the dark marker, previewPath ends up holding the last one,
            // and only that one's light counterpart is flagged below.
            if (name.contains("home_dark_wallpaper")) {
                previewPath = info.previewImgPath;
                info.setmIsDarkWallPaper(true);
                isHasDarkWallPaper = true;
            }
            info.setDefaulItem();
            diyDetailInfoList.add(info);
        }

        // Marks the light counterpart of the dark wallpaper.
        if (isHasDarkWallPaper && previewPath != null) {
            String replace = previewPath.replace("home_dark_wallpaper", "home_wallpaper");
            for (DiyDetailInfo info : diyDetailInfoList) {
                if (info.previewImgPath.equals(replace)) {
                    info.setmIsLightWallPaper(true);
                }
            }
        }
        return diyDetailInfoList;
    }

    /**
     * Orders start at 1 in listFiles order, which File does not guarantee to be sorted. A null
     * category, a missing directory or no matching files each give an empty list.
     */
    private List<DiyDetailInfo> getWallpaperByCategory(WallpaperCategoryInfo info) {
        List<DiyDetailInfo> wallpapers = new ArrayList<>(INIT_LENGTH);
        if (info == null) {
            LogUtil2.error(TAG, "getWallpaperByCategory: not exists category wallpaper.");
            return wallpapers;
        }

        String wallpapersDir = info.getWallpapersDir();
        File categoryFile = new File(wallpapersDir);
        if (!categoryFile.exists() || !categoryFile.isDirectory()) {
            return wallpapers;
        }

        File[] files = categoryFile.listFiles(sCategoryFilenameFilter);
        if (files == null || files.length == 0) {
            LogUtil2.error(TAG, "getWallpaperByCategory: not exists category wallpaper file.");
            return wallpapers;
        }

        int order = DEFAULT_WALLPAPER_ORDER;
        for (File wpFile : files) {
            try {
                // getCanonicalPath runs before order++, so a file that throws here does not use up
                // an order number.
                DiyDetailInfo detail = new DiyDetailInfo(mModuleName, wpFile.getCanonicalPath(), null);
                detail.title = info.getTitle();
                detail.setWallpaperOrder(order++);
                wallpapers.add(detail);
            } catch (IOException e) {
                LogUtil2.error(TAG, "getWallpaperByCategory: IOException");
            }
        }
        return wallpapers;
    }

    /**
     * Concatenates each theme's wallpapers, skipping themes that return null, then applies the
     * dark-mode filter; an empty type or theme list gives an empty list.
     */
    public List<DiyDetailInfo> getWallpapersFromThemes(List<ThemeInfo> themes, String type) {
        List<DiyDetailInfo> concatWallpaperList = new ArrayList<>(INIT_LENGTH);
        if (TextUtils.isEmpty(type)) {
            return concatWallpaperList;
        }
        if (CollectionUtils.isEmpty(themes)) {
            return concatWallpaperList;
        }
        int themeSize = themes.size();
        for (int index = 0; index < themeSize; index++) {
            List<DiyDetailInfo> details = getThemeWallpaper(themes.get(index), type);
            if (details != null && details.size() > 0) {
                concatWallpaperList.addAll(details);
            }
        }
        return getShowWallPaper(concatWallpaperList);
    }

    private boolean isPresetTheme(ThemeInfo themeInfo) {
        if (TextUtils.isEmpty(themeInfo.packagePath)) {
            return false;
        }
        // Normalizing first lets paths that differ only in Unicode form still match the preset
        // prefixes.
        String packagePath = Normalizer.normalize(themeInfo.packagePath, Normalizer.Form.NFKC);
        for (String presetThemePath : mPresetThemePathList) {
            if (packagePath.startsWith(presetThemePath)) {
                return true;
            }
        }
        return false;
    }

    private static void buildCloneWallpaperInfo(List<WallPaperInfo> wallPaperInfoList, DiyDetailInfo bkg) {
        WallPaperInfo wallPaperInfo = new WallPaperInfo();
        String filePath = bkg.previewImgPath;
        wallPaperInfo.packagePath = filePath;
        wallPaperInfo.setCoverUrl(filePath);
        wallPaperInfoList.add(wallPaperInfo);
    }

    /**
     * True for any name containing "home" after normalization, such as "home_wallpaper_1.jpg";
     * empty names are false.
     */
    private static boolean matchesHomeName(File dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        name = Normalizer.normalize(name, Normalizer.Form.NFKC);
        return name.contains("home");
    }

    private static boolean matchesUnlockName(File dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String normalizedName = Normalizer.normalize(name, Normalizer.Form.NFKC);
        // && binds tighter than ||, so this reads (unlock_ and not _land) or home:
        // "unlock_wallpaper_0.jpg" passes, "unlock_wallpaper_land.jpg" fails here, and
        // "home_x.jpg" passes.
        if (normalizedName.contains("unlock_") && !normalizedName.contains("_land") ||
                normalizedName.contains("home")) {
            return true;
        }

        // The customization object receives the original, unnormalized name.
        if (sDiyDetailDataLoader != null && sDiyDetailDataLoader.checkFilename(name)) {
            return true;
        }

        return false;
    }

    private static boolean matchesJpgName(File dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        name = Normalizer.normalize(name, Normalizer.Form.NFKC);
        // Only the exact name "preview.jpg" is excluded, and the ".jpg" test below is
        // case-sensitive.
        if ("preview.jpg".equals(name)) {
            return false;
        }
        return name.endsWith(".jpg");
    }

    private static boolean matchesWallpaperName(File dir, String name) {
        name = Normalizer.normalize(name, Normalizer.Form.NFKC);
        // The (?i) flag applies only to the extension that follows it, so "wallpaper12.JPG"
        // matches, while "Wallpaper1.jpg" does not and "wallpaper0.jpg" fails because the first
        // digit must be 1 to 9.
        return !TextUtils.isEmpty(name) &&
                name.matches("wallpaper[1-9][0-9]*\\.(?i)jpg");
    }

    /**
     * Order is theme wallpapers, downloaded, clone (non-empty only for "home_wallpaper") and
     * configured; the type is passed unchanged to each source.
     */
    private List<DiyDetailInfo> searchWallpapers(List<ThemeInfo> themes, String type) {
        List<DiyDetailInfo> diyDetailInfoList = new ArrayList<>(INIT_LENGTH);

        diyDetailInfoList.addAll(getWallpapersFromThemes(themes, type));
        diyDetailInfoList.addAll(getOnlineWallpaper(type));
        diyDetailInfoList.addAll(getCloneWallpaper(type, mModuleName));
        diyDetailInfoList.addAll(getCustWallpaper(type));

        return diyDetailInfoList;
    }

    /**
     * Lists the fonts found in installed themes followed by those recorded as downloaded, using
     * each font's first preview image. A font is marked current when its title equals the current
     * module's English display name. Items are appended to resultList in place, which is why
     * getDetailInfos ignores the return value.
     */
    private List<DiyDetailInfo> setListForModuleInfoIsFont(List<DiyDetailInfo> resultList,
        ModuleInfo currentModuleInfo, List<ThemeInfo> installedThemeList) {
        List<FontInfo> fontInfoList = FontHelper.searchFontsFromThemes(installedThemeList);
        fontInfoList.addAll(FontHelper.getDownloadedFontsByDB());
        for (FontInfo fontInfo : fontInfoList) {
            final String previewImage = CollectionUtils.getElement(fontInfo.getFontPreviewPath(), 0);
            DiyDetailInfo fontFileDetial = new DiyDetailInfo(mModuleName, previewImage, fontInfo);
            String moduleNameEN = fontFileDetial.title;
            if (currentModuleInfo != null && moduleNameEN != null &&
                moduleNameEN.equals(currentModuleInfo.getDisplayNameEn())) {
                fontFileDetial.setCurrent();
            }
            resultList.add(fontFileDetial);
        }
        return resultList;
    }

    /**
     * Skips trial themes, themes without a preview for this module, and themes whose
     * description.xml sets iconShow to "false". At most one item is marked current. When the
     * settings hold no icon name, checkCurrent decides; otherwise the stored name must equal the
     * item's English or Chinese name.
     */
    private List<DiyDetailInfo> setListForModuleInfoIsIcon(List<DiyDetailInfo> resultList,
        ModuleInfo currentModuleInfo, List<ThemeInfo> installedThemeList) {
        if (CollectionUtils.isEmpty(installedThemeList)) {
            return resultList;
        }
        boolean isCur = false;
        for (ThemeInfo themeInfo : installedThemeList) {
            if (themeInfo == null || themeInfo.isTrialItem()) {
                continue;
            }
            String previewImage = themeInfo.getPreviewImage(mModuleName);
            if (previewImage == null) {
                continue;
            }
            ThemeInfo descInTheme = ThemeInfo.getZipEntryStream(
                themeInfo.packagePath, "description.xml");
            if (descInTheme != null
                && "false".equals(descInTheme.getIconShow())) {
                continue;
            }
            DiyDetailInfo detail = new DiyDetailInfo(mModuleName, previewImage, themeInfo);
            detail.setDefaulItem();
            detail.overwriteType(0);
            // Only the first matching icon pack is marked as current.
            if (!isCur) {
                // Once an item has been marked current this block no longer runs, so later items
                // keep whatever current state their constructor gave them.
                String iconTitleEnName = ThemeTool.readThemeInfoFromSettings("icons");
                if (TextUtils.isEmpty(iconTitleEnName)) {
                    if (!DiyDetailInfo.checkCurrent(previewImage, currentModuleInfo)) {
                        detail.clearCurrent();
                    } else {
                        LogUtil2.info(TAG, "Current detailInfo = " + detail.getDetailEnName());
                        detail.setCurrent();
                        isCur = true;
                    }
                } else if (TextUtils.equals(iconTitleEnName, detail.getDetailEnName()) ||
                    TextUtils.equals(iconTitleEnName, detail.getDetailCnName())) {
                    LogUtil2.info(TAG, "iconTitleEnName = " + iconTitleEnName);
                    detail.setCurrent();
                    isCur = true;
                }
            }
            resultList.add(detail);
        }
        return resultList;
    }

    /**
     * Each non-trial theme with a preview for this module is added as a default item, marked
     * current or cleared by checkCurrent. The whole list then goes through filterMagazine, which
     * returns a new list.
     */
    private List<DiyDetailInfo> setListForModuleInfoIsLockStyle(List<DiyDetailInfo> resultList,
        ModuleInfo currentModuleInfo, List<ThemeInfo> installedThemeList) {
        if (CollectionUtils.isEmpty(installedThemeList)) {
            return resultList;
        }
        for (ThemeInfo currentThemeInfo : installedThemeList) {
            if (currentThemeInfo == null || currentThemeInfo.isTrialItem()) {
                continue;
            }
            String previewImage = currentThemeInfo.getPreviewImage(mModuleName);
            if (previewImage == null) {
                continue;
            }
            DiyDetailInfo currentItemInfo = new DiyDetailInfo(mModuleName, previewImage, currentThemeInfo);
            currentItemInfo.setDefaulItem();
            if (DiyDetailInfo.checkCurrent(previewImage, currentModuleInfo)) {
                currentItemInfo.setCurrent();
            } else {
                currentItemInfo.clearCurrent();
            }
            resultList.add(currentItemInfo);
        }

        return filterMagazine(resultList);
    }

    private List<DiyDetailInfo> setListForModuleInfoIsWallpaper(List<ThemeInfo> installedThemeList) {
        // The module name serves as the wallpaper type, so only "home_wallpaper" and
        // "unlock_wallpaper" reach here.
        return searchWallpapers(installedThemeList, mModuleName);
    }

    /**
     * Unlike getDetailInfos, a null bundle here yields null rather than an empty list.
     */
    @Override
    public List<DiyDetailInfo> loadInBackground() {
        if (mBundle != null) {
            // Reads the module name again from this loader's bundle.
            mModuleName = mBundle.getString("module_name");
            return getDetailInfos();
        }
        return null;
    }

    /**
     * A local type takes precedence, then "both_wallpaper", then the module-name branches. Those
     * branches test distinct strings, so at most one of them runs. An unrecognized module name
     * returns the empty list.
     */
    public List<DiyDetailInfo> getDetailInfos() {
        List<DiyDetailInfo> result = new ArrayList<>(INIT_LENGTH);
        if (mBundle == null) {
            return result;
        }
        List<ThemeInfo> installedThemeList = ThemeInfo.getThemeInstallInfo(getContext());
        ThemeHelper.filterExternalTheme(installedThemeList);
        LocalType localType = null;
        try {
            // A value that cannot be read or cast to LocalType is logged and gives an empty list,
            // with no fallback to the module name.
            localType = (LocalType)mBundle.getSerializable("local_type");
        } catch (Exception e) {
            LogUtil2.error(TAG, "Invalid local type in bundle");
            return result;
        }
        if (localType != null) {
            return getLocalTypeWallpapers(localType, installedThemeList);
        }
        if ("both_wallpaper".equals(mModuleName)) {
            return getBothWallpaperList(installedThemeList);
        }
        // Loaded before the branches because the icon, lock-style and font lists use it to decide
        // which item is current.
        final ModuleInfo currentModuleInfo = ModuleInfoHelper.loadModuleInfo(getContext(), mModuleName);
        if ("icons".equals(mModuleName)) {
            setListForModuleInfoIsIcon(result, currentModuleInfo, installedThemeList);
        }
        if ("unlock".equals(mModuleName)) {
            result = setListForModuleInfoIsLockStyle(result, currentModuleInfo, installedThemeList);
        }
        if ("home_wallpaper".equals(mModuleName) ||
                "unlock_wallpaper".equals(mModuleName)) {
            result = setListForModuleInfoIsWallpaper(installedThemeList);
        }
        if ("fonts".equals(mModuleName)) {
            setListForModuleInfoIsFont(result, currentModuleInfo, installedThemeList);
        }
        return result;
    }
}
