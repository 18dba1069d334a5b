/*
 * Builds the app's wallpaper model and the lists of wallpapers shown to users, and moves that
 * model through a database cursor, a Parcel and server responses. Installed, preset and clone
 * wallpapers come from theme and download queries. Downloaded online wallpapers are checked
 * against an update cache file and refreshed in batches of 500 ids from the server. Each download
 * is then matched to a preset wallpaper by its localResourceFlag (1 by title, 2 by preset file
 * name, 3 by custom theme path). Paid files are decrypted to the outer card before listing, and
 * stored update counts are adjusted and pushed to content observers.
 */
package com.hihonor.android.thememanager.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean;
import com.hihonor.android.thememanager.hitop.mate.HotRankVo;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.settingspersonalization.manager.OverseaCustomManager;
import com.hihonor.android.thememanager.systemsetting.LocalPresetWallPaperDataHelper;
import com.hihonor.android.thememanager.update.UpdateCheck;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.TypedDispatcher;
import unnamed.WallpaperUtils2;
import unnamed.CollectionUtils;
import unnamed.WallpaperFilterConsumer;
import unnamed.ActionConsumer;
import unnamed.LogHelper;
import unnamed.MiscHelper;
import unnamed.AdLoadTask;
import unnamed.MainThreadPoster;
import unnamed.LogUtil2;
import unnamed.WallpaperCacheParser;
import unnamed.HitopHelper;
import unnamed.DecryptFileHelper;
import unnamed.MathUtils3;
import unnamed.ThemeConfigDao;
import unnamed.ThemeDetailNavigator;
import unnamed.ResourceInfoConsumer;

/**
 * WallPaperInfo
 *
 */
public class WallPaperInfo extends ItemInfo {
    /**
     * TAG
     */
    private static final String TAG = "WallPaperInfo";

    /**
     * SUBTYPE_VOICE
     */
    public static final int SUBTYPE_VOICE = 501;

    /**
     * SUBTYPE_SILENT
     */
    public static final int SUBTYPE_SILENT = 502;
    /**
     * Initial capacity for the result lists built by getPresetCustomWallpapersByPath and
     * getPresetWallpapersByTitle; it only sizes the list and does not cap how many matches are
     * added.
     */
    private static final int DEFAULT_LIST = 10;

    /**
     * mWallpaperPath
     */
    private String mWallpaperPath;

    /**
     * isLiveWallpaper
     */
    private boolean isLiveWallpaper;

    /**
     * soundMode
     */
    public int soundMode;

    /**
     * Only changed through setNeedHideTitle; it travels through the Parcel after soundMode, so it
     * must be written and read in the same position.
     */
    private boolean isNeedHideTitle = false;

    /**
     * onlinePreviewUrls
     */
    private List<String> onlinePreviewUrls;

    /**
     * WallPaperInfo
     */
    public WallPaperInfo() {
    }

    /**
     * filterStaticWallpaper
     *
     * @param localBusiness localBusiness
     * @return List
     */
    public static List<WallPaperInfo> filterStaticWallpaper(boolean localBusiness) {
        // A null orderBy gives the natural order of the combined list, because only the exact
        // string "desc" reverses it.
        return filterStaticWallpaper(localBusiness, null);
    }

    /**
     * get install WallPaper
     * @return wallpaperInfos
     */
    public static List<WallPaperInfo> getWallpaperInstallInfo() {
        // Static downloads are added before live ones, so the result keeps that grouping; a null
        // or empty query result is skipped rather than added.
        List<WallPaperInfo> downloadedWallpaper = DownloadInfo.queryDownloadedWallpaper();
        List<WallPaperInfo> downloadedLiveWallpaper = DownloadInfo.queryDownloadedLiveWallpaper();
        List<WallPaperInfo> wallpaperInfos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(downloadedWallpaper)) {
            wallpaperInfos.addAll(downloadedWallpaper);
        }
        if (!CollectionUtils.isEmpty(downloadedLiveWallpaper)) {
            wallpaperInfos.addAll(downloadedLiveWallpaper);
        }
        return wallpaperInfos;
    }

    /**
     * filterStaticWallpaper
     *
     * @param localBusiness localBusiness
     * @param orderBy orderBy
     * @return List
     */
    public static List<WallPaperInfo> filterStaticWallpaper(boolean localBusiness, String orderBy) {
        // Builds the full static list in a fixed order: theme wallpapers, then filtered online
        // downloads, then clone wallpapers. With localBusiness the themes are the installed ones;
        // otherwise they are preset themes with external ones removed.
        List<ThemeInfo> themes;
        // 遍历所有theme信息拿到所有wallpaper信息
        if (localBusiness) {
            themes = ThemeInfo.getThemeInstallInfo(ThemeManagerApp.getApp());
        } else {
            themes = ThemeInfo.getPresetThemeInstallInfo();
            ThemeHelper.filterExternalTheme(themes);
        }
        List<WallPaperInfo> wallPaperList = ThemeDetailNavigator.getWallpapersFromThemes(themes);
        List<WallPaperInfo> totalWallpaper = new ArrayList<>(wallPaperList);
        // Downloads are read in "asc" order and passed through the static (isLive false) update
        // check first, so the stored static update count exists before getFilterOnlineWallpapers
        // subtracts from it.
        List<WallPaperInfo> onlineWallpaperList = getUpdatableWallpaperInfos(ThemeManagerApp.getApp(),
                DownloadInfo.queryDownloadedWallpaper("asc"), false);
        LogUtil2.info(TAG, "onlineWallpaperList.size = " + onlineWallpaperList.size());
        // This step also fetches server data for the downloads and may post a database update, so
        // it does network and storage work on the calling thread.
        List<WallPaperInfo> filteredWallpaperList = getFilterOnlineWallpapers(onlineWallpaperList);
        LogUtil2.info(TAG, "filteredWallpaperList.size = " + filteredWallpaperList.size());
        totalWallpaper.addAll(filteredWallpaperList);
        // Clone wallpapers are appended after the online ones, so with "desc" they end up at the
        // front after the reversal below.
        List<WallPaperInfo> cloneWallpaper = DiyDetailDataLoader.cloneWallpaper();
        // 追加分身壁纸
        totalWallpaper.addAll(cloneWallpaper);
        // The reversal covers the whole combined list. With theme wallpapers T1, T2, online O1 and
        // clone C1, "desc" yields C1, O1, T2, T1.
        if ("desc".equals(orderBy)) {
            Collections.reverse(totalWallpaper);
        }
        ArrayList<WallPaperInfo> wallpaperInfos = new ArrayList<>();
        // The check code is computed once here and handed to the consumer for every element,
        // rather than being looked up per wallpaper.
        int checkCode = OverseaCustomManager.checkCustWallpaperCanDel(ThemeManagerApp.getApp());
        // Items are added to wallpaperInfos by the consumer, so the returned list holds only what
        // it chooses to collect, in the order given above.
        totalWallpaper.forEach(new WallpaperFilterConsumer(checkCode, wallpaperInfos));
        return wallpaperInfos;
    }

    /**
     * WallPaperInfo
     *
     * @param c c
     */
    public WallPaperInfo(Cursor c) {
        // A null cursor skips every column read, leaving the inherited defaults, but the file
        // lookup below still runs with whatever packageName holds.
        if (c != null) {
            packageName = c.getString(c.getColumnIndex("name"));
            title = c.getString(c.getColumnIndex("Title"));
            cnTitle = c.getString(c.getColumnIndex("CNTitle"));
            designer = c.getString(c.getColumnIndex("designer"));
            downloadUrl = c.getString(c.getColumnIndex("url"));
            serviceId = c.getInt(c.getColumnIndex("service_id"));
            price = c.getDouble(c.getColumnIndex("price"));
            version = c.getString(c.getColumnIndex("version"));
            size = c.getInt(c.getColumnIndex("total_size"));
            status = c.getInt(c.getColumnIndex("status"));
            // Non-positive sizes are kept as read; a positive one is divided by 1024, so 2,048,000
            // becomes 2,000.
            if (size > 0) {
                size /= 1024;
            }
            overwriteType(c.getInt(c.getColumnIndex("type")));
            hashCodeValue = c.getString(c.getColumnIndex("hashcode"));
            resId = c.getString(c.getColumnIndex("hitopid"));
            resTypeToUser = c.getString(c.getColumnIndex("spare_five"));
            // The spare_three column carries the subtype, matching the SUBTYPE_VOICE and
            // SUBTYPE_SILENT values set in parseSingleWallPaperInfo.
            setSubType(c.getInt(c.getColumnIndex("spare_three")));
            defaultTitle = c.getString(c.getColumnIndex("defaultTitle"));
            localResourceFlag = c.getInt(c.getColumnIndex("localResourceFlag"));
            associationId = c.getString(c.getColumnIndex("associationId"));
            String timeLimitIncentive = c.getString(c.getColumnIndex("time_limit_incentive_info"));
            // The incentive info is stored as JSON text in its column and turned back into an
            // object here.
            timeLimitIncentiveInfo = GsonUtils.fromJson(timeLimitIncentive, TimeLimitIncentiveInfo.class);
        }
        Context context = ThemeManagerApp.getApp();
        // The relative directory gains a ".payed" segment for paid items, so paid and free files
        // are looked up in different folders.
        String relativeDir = ThemeConstants.DIR_HWTHEMES + File.separator;
        if (isNeedPayItem()) {
            relativeDir = relativeDir + ".payed" + File.separator;
        }
        // The inner card is tried first; when the file is found there the constructor returns
        // without looking at the outer card.
        File inFile = new File(ThemeHelper.getInnerSdcardPath(context) + relativeDir + packageName);
        if (inFile.exists()) {
            try {
                // If canonicalization throws, mWallpaperPath keeps its prior value (null for a new
                // object) and packagePath and the cover are set from that value.
                mWallpaperPath = inFile.getCanonicalPath();
            } catch (IOException e) {
                LogUtil2.error(TAG, "inFile.getCanonicalPath() IOException");
            }
            packagePath = mWallpaperPath;
            setCoverUrl(packagePath);
            return;
        }
        // The outer card is tried only when the inner file is missing; if neither exists,
        // mWallpaperPath and packagePath stay unset.
        File outerFile = new File(ThemeHelper.getOuterSdcardPath(context) + relativeDir + packageName);
        if (outerFile.exists()) {
            mWallpaperPath = FileUtil2.getFileCanonicalPath(outerFile);
            packagePath = mWallpaperPath;
            setCoverUrl(packagePath);
        }
    }

    /**
     * Null or empty lists post nothing; otherwise the list goes to the main-thread poster wrapped
     * in an AdLoadTask with the value 17.
     */
    private static void batchUpdateWallpaperInfoToDb(List<WallPaperInfo> wallPaperInfo) {
        if (wallPaperInfo != null && !wallPaperInfo.isEmpty()) {
            MainThreadPoster.post(new AdLoadTask(wallPaperInfo, 17));
        }
    }

    private static void updateDownloadInfoDbItems(List<WallPaperInfo> wallPaperInfoList) {
        // Collects every serviceId so the matching download rows are read in one batch query
        // instead of one query per wallpaper.
        List<Integer> serviceIds = new ArrayList<Integer>(wallPaperInfoList.size());
        for (WallPaperInfo wallPaperInfo : wallPaperInfoList) {
            serviceIds.add(wallPaperInfo.serviceId);
        }
        Map<Integer, DownloadInfo> downloadInfoMap = DownloadInfo.batchQueryDownloadItems(serviceIds);

        // When no download row matches, nothing is written and the method returns early.
        if (downloadInfoMap.isEmpty()) {
            LogUtil2.info(TAG, "batchUpdateWallpaperInfoToDb downloadInfoMap is empty!");
            return;
        }
        List<ContentValues> contentValuesList = new ArrayList<>();
        List<DownloadInfo> downloadInfoList = new ArrayList<>();

        for (WallPaperInfo wallPaperInfo : wallPaperInfoList) {
            // The map is keyed by serviceId; a wallpaper whose id has no download row is skipped.
            DownloadInfo downloadInfo = downloadInfoMap.get(wallPaperInfo.getServiceId());
            if (downloadInfo == null) {
                continue;
            }
            // A row is rewritten only if at least one of the three association fields differs, so
            // unchanged rows cause no database write.
            if (!TextUtils.equals(wallPaperInfo.associationId, downloadInfo.associationId)
                    || !TextUtils.equals(wallPaperInfo.defaultTitle, downloadInfo.defaultTitle)
                    || wallPaperInfo.localResourceFlag != downloadInfo.localResourceFlag) {
                // All three fields are written even if only one changed, so the row ends up
                // matching the in-memory wallpaper.
                ContentValues contentValues = new ContentValues();
                contentValues.put("localResourceFlag", wallPaperInfo.localResourceFlag);
                contentValues.put("associationId", wallPaperInfo.associationId);
                contentValues.put("defaultTitle", wallPaperInfo.defaultTitle);
                contentValuesList.add(contentValues);
                // contentValuesList and downloadInfoList grow together, so index i in one always
                // pairs with index i in the other for the batch update.
                downloadInfoList.add(downloadInfo);
            }
        }

        if (!contentValuesList.isEmpty()) {
            DownloadInfo.batchUpdateData(downloadInfoList, contentValuesList);
        }
    }

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<WallPaperInfo> CREATOR = new Parcelable.Creator<WallPaperInfo>() {

        /**
         * createFromParcel
         *
         * @param source source
         * @return WallPaperInfo
         */
        @Override
        public WallPaperInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads fields in the exact order
            // writeToParcel writes them.
            return new WallPaperInfo(source);
        }

        /**
         * newArray
         *
         * @param size size
         * @return WallPaperInfo
         */
        @Override
        public WallPaperInfo[] newArray(int size) {
            return new WallPaperInfo[size];
        }
    };

    /**
     * @param in in
     */
    public WallPaperInfo(Parcel in) {
        // The superclass fields are read first, then this class's fields in the order path, live
        // flag, sound mode, hide-title flag, preview URL count and URLs.
        super(in);
        if (in != null) {
            mWallpaperPath = in.readString();
            isLiveWallpaper = in.readBoolean();
            soundMode = in.readInt();
            isNeedHideTitle = in.readBoolean();
            int count = in.readInt();
            // Only counts from 1 to 999 build a list. Since writeToParcel writes 0 for a null
            // list, a null list comes back null, and an empty list also comes back null.
            if (count > 0 && count < 1000) {
                onlinePreviewUrls = new ArrayList<>(count);
                for (int index = 0; index < count; index++) {
                    String url = in.readString();
                    onlinePreviewUrls.add(url);
                }
            }
        }
    }

    /**
     * @param dest dest
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data is written before this class's fields, matching the read order of the
        // Parcel constructor; changing either order breaks unparcelling.
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeString(mWallpaperPath);
            dest.writeBoolean(isLiveWallpaper);
            dest.writeInt(soundMode);
            dest.writeBoolean(isNeedHideTitle);
            // The count is written ahead of the URLs so the reader knows how many strings follow;
            // a null list is written as 0.
            int size = onlinePreviewUrls == null ? 0 : onlinePreviewUrls.size();
            dest.writeInt(size);
            for (int index = 0; index < size; index++) {
                dest.writeString(onlinePreviewUrls.get(index));
            }
        }
    }

    /**
     * Results are appended to the caller's list. The page size of 500 matches the 500-id batches
     * made by getOnlineWallpaperIdStrList, so one request can return a whole batch.
     */
    public static void appendOnlineWallpapersByIds(ArrayList<WallPaperInfo> totalWallpapers, String ids) {
        // 按一批ids获取在线壁纸信息并追加到结果集合
        LogHelper.infoConcat("getTotalOnlineWallpapersByIds ids = ", ids, TAG);
        List<WallPaperInfo> onlineWallpapers = getOnlineWallpapersByIds(ids, 500);
        if (!onlineWallpapers.isEmpty()) {
            totalWallpapers.addAll(onlineWallpapers);
        }
    }

    /**
     * Items with an empty path, an "unlock_" path or an ".mp4" path are skipped. Accepted items
     * are changed in place: a ".payed" path is swapped for the decrypted copy's path, the cover
     * follows it, and onlineResType becomes 2.
     */
    public static void collectPresetCustomizationWallpaper(ArrayList<WallPaperInfo> wallpapers, WallPaperInfo wallPaperInfo) {
        // 从包路径拿到对应本地壁纸，付费壁纸先解密
        if (!TextUtils.isEmpty(wallPaperInfo.packagePath) && !wallPaperInfo.packagePath.contains("unlock_") && !wallPaperInfo.packagePath.endsWith(".mp4")) {
            if (wallPaperInfo.packagePath.contains(".payed")) {
                // decryptWallpaper returns the original path when decryption does not succeed, so
                // packagePath is never left empty by this step.
                wallPaperInfo.packagePath = decryptWallpaper(wallPaperInfo.packageName, wallPaperInfo.packagePath, String.valueOf(wallPaperInfo.serviceId));
                wallPaperInfo.setCoverUrl(wallPaperInfo.packagePath);
            }
            // 将资源按照在线资源标志处理
            wallPaperInfo.onlineResType = 2;
            wallpapers.add(wallPaperInfo);
        }
    }

    /**
     * Public entry to the same decryption as listing, so a paid preview resolves to the same
     * outer-card copy.
     */
    public static String decryptPayedWallpaperPreview(String packageName, String previewPath, String serviceId) {
        return decryptWallpaper(packageName, previewPath, serviceId);
    }


    /**
     * The decrypted copy lives on the outer card under DIR_HWTHEMES with packageName as its file
     * name; deleteDecryptWallpaper removes the file at that same location.
     */
    private static String decryptWallpaper(String packageName, String wallpaperPath, String serviceId) {
        try {
            String sdBasePath = ThemeConstants.DIR_HWTHEMES + File.separator;
            Context context = ThemeManagerApp.getApp();
            String decryptPath = ThemeHelper.getOuterSdcardPath(context) + sdBasePath + packageName;
            File decryptFile = new File(decryptPath);
            // An existing decrypted copy is reused, so a file is decrypted at most once until it
            // is deleted.
            if (decryptFile.exists()) {
                LogUtil2.info(TAG, "decryptWallpaper EXIST");

                return decryptPath;
            }
            LogUtil2.info(TAG, "decryptWallpaper NO EXIST");
            // Without an id or a source path there is nothing to decrypt, so the original path is
            // handed back unchanged.
            if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(wallpaperPath)) {
                return wallpaperPath;
            }
            File payedFile = new File(wallpaperPath);

            // The helper produces the decrypted file from the paid file and the serviceId; if that
            // file does not exist, the method falls through and returns the original path.
            File inputFile = DecryptFileHelper.getDecryptFile(serviceId, payedFile);
            if (inputFile.exists()) {
                // The decrypted path is returned only when the copy or move into place succeeds;
                // otherwise the caller keeps the paid file's path.
                return FileUtil2.copyOrMoveFile(inputFile, decryptFile, true) ? decryptPath : wallpaperPath;
            }
        } catch (RuntimeException e) {
            // Only RuntimeException is caught here; after logging, the original path is returned.
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("decryptWallpaper causeException : "), TAG);
        }
        return wallpaperPath;
    }

    /**
     * Removes the decrypted copy that decryptWallpaper places on the outer card; a missing file is
     * a no-op and any exception is logged rather than thrown.
     */
    public static void deleteDecryptWallpaper(String fileName) {
        try {
            String sdBasePath = ThemeConstants.DIR_HWTHEMES + File.separator;
            Context context = ThemeManagerApp.getApp();
            String saveFilePath = ThemeHelper.getOuterSdcardPath(context) + sdBasePath + fileName;
            if (FileUtil2.isFileExists(saveFilePath)) {
                LogUtil2.debug(TAG, "deleteDecryptWallpaper  EXIST saveFilePath:=" + saveFilePath);
                FileUtil2.deleteFile(saveFilePath);
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("deleteDecryptWallpaper Exception : "), TAG);
        }
    }

    /**
     * Applies the same path filter and decryption as the collect methods, and also marks
     * custom-theme wallpapers with localResourceFlag 3. For those it sets the delete flag from the
     * shared checkCode and the wallpaper's path.
     */
    public static void collectFilteredStaticWallpaper(int checkCode, WallPaperInfo wallpaper, ArrayList<WallPaperInfo> wallpaperInfos) {

        if (!TextUtils.isEmpty(wallpaper.packagePath) && (!wallpaper.packagePath.contains("unlock_")) && (!wallpaper.packagePath.endsWith(".mp4"))) {
            if (wallpaper.packagePath.contains(".payed")) {
                wallpaper.packagePath = decryptWallpaper(wallpaper.packageName, wallpaper.packagePath, String.valueOf(wallpaper.serviceId));
                wallpaper.setCoverUrl(wallpaper.packagePath);
            }
            // 将资源按照在线资源标志处理
            wallpaper.onlineResType = 2;
            // Flag 3 is the same value getPresetCustomWallpapersByPath assigns, so these entries
            // match the custom-theme association lookups.
            if (WallpaperUtils2.isCustomThemeWallpaper(wallpaper.packagePath)) {
                wallpaper.setLocalResourceFlag(3);
                wallpaper.setDelCustFlag(OverseaCustomManager.checkLocalCustomWallpaperCanDel(checkCode, wallpaper.packagePath));
            }
            wallpaperInfos.add(wallpaper);
        }
    }

    /**
     * Public wrapper around the private batch update; it compares each wallpaper with its download
     * row and writes only the rows that differ.
     */
    public static void updateDownloadInfoDb(List<WallPaperInfo> filterMyDownloadedStaticWallpaper) {
        updateDownloadInfoDbItems(filterMyDownloadedStaticWallpaper);
    }

    /**
     * Builds a new list in input order. Flag 1 drops a download when a preset theme holds a
     * wallpaper titled with its defaultTitle. Flag 3 drops it when a preset custom theme path
     * contains its associationId. Flag 2 replaces it with the first preset-directory entry for its
     * associationId. Any other flag keeps it.
     */
    public static List<WallPaperInfo> filterMyDownloadedStaticWallpaper(List<WallPaperInfo> wallpapers) {
        List<WallPaperInfo> associationWallpapers = new ArrayList<>();

        for (WallPaperInfo wallpaper : wallpapers) {
            int resourceFlag = wallpaper.getLocalResourceFlag();
            if (resourceFlag == 1) {
                // 判断主题中是否包含该本地关联壁纸
                if (!hasAssociationWallpaperInPresetTheme(wallpaper)) {
                    associationWallpapers.add(wallpaper);
                }
            } else if (resourceFlag == 2) {
                // For flag 2 the preset entry takes the download's place; with no preset match the
                // download itself is kept.
                List<WallPaperInfo> presetWallPaperInfoList = LocalPresetWallPaperDataHelper.INSTANCE.getPresetWallPaperInfoListByFileName(wallpaper.associationId);
                if (!presetWallPaperInfoList.isEmpty()) {
                    associationWallpapers.add(presetWallPaperInfoList.get(0));
                } else {
                    associationWallpapers.add(wallpaper);
                }
            } else if (resourceFlag == 3) {
                // 判断主题中是否包含该本地关联壁纸
                if (!hasAssociationWallpaperInPresetCustomTheme(wallpaper)) {
                    associationWallpapers.add(wallpaper);
                }
            } else {
                associationWallpapers.add(wallpaper);
            }
        }

        return associationWallpapers;
    }

    /**
     * Each call re-reads preset theme info and rebuilds the list, so callers that loop over
     * wallpapers repeat that work per item.
     */
    public static List<WallPaperInfo> filterStaticPresetCustomizationWallpaper(String orderBy) {
        List<ThemeInfo> customizationThemes = ThemeInfo.getPresetThemeInstallInfo();
        ThemeHelper.filterExternalTheme(customizationThemes);
        List<WallPaperInfo> wallPaperList = ThemeDetailNavigator.getWallpapersFromThemes(customizationThemes);
        List<WallPaperInfo> totalWallpaper = new ArrayList<>(wallPaperList);
        // As elsewhere, only the exact string "desc" reverses the order; null or any other value
        // keeps the natural order.
        if ("desc".equals(orderBy)) {
            Collections.reverse(totalWallpaper);
        }
        ArrayList<WallPaperInfo> wallpaperInfos = new ArrayList<>();
        // The consumer gets the output list and the value 9, while the non-custom variant below
        // passes 10, so the two methods differ only in that value.
        totalWallpaper.forEach(new ResourceInfoConsumer(wallpaperInfos, 9));
        return wallpaperInfos;
    }

    /**
     * Same theme scan and ordering as the customization variant; the title lookup relies on this
     * list.
     */
    public static List<WallPaperInfo> filterStaticPresetWallpaper(String orderBy) {
        List<ThemeInfo> presetThemes = ThemeInfo.getPresetThemeInstallInfo();
        ThemeHelper.filterExternalTheme(presetThemes);
        List<WallPaperInfo> wallPaperList = ThemeDetailNavigator.getWallpapersFromThemes(presetThemes);
        List<WallPaperInfo> totalWallpaper = new ArrayList<>(wallPaperList);
        if ("desc".equals(orderBy)) {
            Collections.reverse(totalWallpaper);
        }
        ArrayList<WallPaperInfo> wallpaperInfos = new ArrayList<>();
        totalWallpaper.forEach(new ResourceInfoConsumer(wallpaperInfos, 10));
        return wallpaperInfos;
    }

    /**
     * Returns a new list the same length as the non-null input entries. Each download with a
     * preset match under its flag is replaced by the first preset entry; unmatched downloads and
     * unknown flags are kept as they are.
     */
    public static List<WallPaperInfo> filterWallpapersForSettingPage(List<WallPaperInfo> onlineWallpapers) {
        if (onlineWallpapers == null || onlineWallpapers.isEmpty()) {
            return new ArrayList<>();
        }

        List<WallPaperInfo> filteredOnlineWallpapers = new ArrayList<>();
        Context context = ThemeManagerApp.getApp();

        for (WallPaperInfo onlineWallpaper : onlineWallpapers) {
            if (onlineWallpaper == null) {
                continue;
            }
            List<WallPaperInfo> localResourceWallpapers = null;
            // The lookups for flags 1 and 3 can return null when the title or association id is
            // empty; the check below treats null the same as no match.
            switch (onlineWallpaper.getLocalResourceFlag()) {
                case 1:
                    // 根据标题获取预置资源
                    localResourceWallpapers = getPresetWallpapersByTitle(context, onlineWallpaper.defaultTitle, null);
                    break;
                case 2:
                    localResourceWallpapers = LocalPresetWallPaperDataHelper.INSTANCE.getPresetWallPaperInfoListByFileName(onlineWallpaper.associationId);
                    break;
                case 3:
                    String associationId = onlineWallpaper.associationId;
                    localResourceWallpapers = getPresetCustomWallpapersByPath(context, associationId, null);
                    break;
                default:
                    break;
            }
            // Only the first match is used, so when several presets share a title, the first one
            // in the preset list wins.
            if (localResourceWallpapers != null && !localResourceWallpapers.isEmpty()) {
                filteredOnlineWallpapers.add(localResourceWallpapers.get(0));
            } else {
                filteredOnlineWallpapers.add(onlineWallpaper);
            }
        }

        return filteredOnlineWallpapers;
    }

    /**
     * Same filter and decryption as collectPresetCustomizationWallpaper; the element is changed in
     * place before being added.
     */
    public static void collectPresetWallpaper(ArrayList<WallPaperInfo> wallpapers, WallPaperInfo wallPaperInfo) {
        // 从包路径拿到对应本地壁纸，付费壁纸先解密
        if (!TextUtils.isEmpty(wallPaperInfo.packagePath) && !wallPaperInfo.packagePath.contains("unlock_") && !wallPaperInfo.packagePath.endsWith(".mp4")) {
            if (wallPaperInfo.packagePath.contains(".payed")) {
                wallPaperInfo.packagePath = decryptWallpaper(wallPaperInfo.packageName, wallPaperInfo.packagePath, String.valueOf(wallPaperInfo.serviceId));
                wallPaperInfo.setCoverUrl(wallPaperInfo.packagePath);
            }
            // 将资源按照在线资源标志处理
            wallPaperInfo.onlineResType = 2;
            wallpapers.add(wallPaperInfo);
        }
    }

    /**
     * Joins the serviceIds with commas and no trailing comma, so ids 7, 12 and 30 give "7,12,30";
     * a null or empty list gives an empty string.
     */
    public static String getDownloadedOnlineWallpaperIdStr(List<WallPaperInfo> wallpaperInfos) {
        StringBuilder idBuilder = new StringBuilder();
        if (wallpaperInfos != null && !wallpaperInfos.isEmpty()) {
            for (int i = 0; i < wallpaperInfos.size(); ++i) {
                idBuilder.append(wallpaperInfos.get(i).serviceId);
                if (i < wallpaperInfos.size() - 1) {
                    idBuilder.append(",");
                }
            }
            LogUtil2.debug(TAG, "getDownloadedOnlineWallpaperIdStr str:" + idBuilder);
            LogUtil2.info(TAG, "getDownloadedOnlineWallpaperIdStr wallpaperInfos:" + wallpaperInfos.size());
            return idBuilder.toString();
        }
        return idBuilder.toString();
    }

    /**
     * Clears the update mark on downloads that are already linked to a local preset, then lowers
     * the stored static update count by that number. With a stored count of 5 and two cleared
     * marks, 3 is written.
     */
    public static List<WallPaperInfo> getFilterOnlineWallpapers(List<WallPaperInfo> onlineWallpaperList) {
        int updateCount = 0;
        for (WallPaperInfo wallPaperInfo : onlineWallpaperList) {
            // Association is judged on the flags as loaded, before
            // updateDownloadedWallpapersProperties below refreshes them from the server.
            if (wallPaperInfo.isUpdateable() && isAssociationLocalWallpaper(wallPaperInfo)) {
                wallPaperInfo.clearUpdateable();
                // The count is subtracted from the value stored under key 2, the same key
                // getUpdatableWallpaperInfos writes for static wallpapers, so that method must run
                // first.
                ++updateCount;
            }
        }
        // 更新壁纸可更新数量
        ThemeConfigDao.updateConfigInfo(2,
                ThemeConfigDao.queryThemesNum(ThemeConfigDao.WALLPAPER_UPDATE_NUM) - updateCount, 0);
        // Observers of the config URI are notified so anything showing the update count reloads
        // it.
        ThemeManagerApp.getApp().getContentResolver().notifyChange(ThemeConfigDao.CONTENT_URI, null);
        updateDownloadedWallpapersProperties(onlineWallpaperList);
        return filterMyDownloadedStaticWallpaper(onlineWallpaperList);
    }

    /**
     * Splits the list into 500-item views, so 1,234 wallpapers give ranges 0–500, 500–1,000 and
     * 1,000–1,234. Each view is handed to the consumer with the value 16, and the results are
     * collected into one list of id strings.
     */
    public static List<String> getOnlineWallpaperIdStrList(List<WallPaperInfo> onlineWallpaperList) {
        ArrayList<String> onlineWallpaperIdStrList = new ArrayList<>();
        List<List<WallPaperInfo>> subOnlineWallpaperLists = new ArrayList<>();
        // subList returns views of the original list, so the list must not be structurally changed
        // while these views are used.
        for (int i = 0; i < onlineWallpaperList.size(); i += 500) {
            subOnlineWallpaperLists.add(onlineWallpaperList.subList(i, Math.min(i + 500, onlineWallpaperList.size())));
        }
        subOnlineWallpaperLists.forEach(new ActionConsumer(onlineWallpaperIdStrList, 16));
        return onlineWallpaperIdStrList;
    }

    /**
     * Only a GetWallpaperBodyBean request reaches the network call; any other body type, or a null
     * response, yields an empty list rather than null.
     */
    private static List<WallPaperInfo> getOnlineWallpapersByIds(String ids, int pageSize) {
        // 批量获取在线壁纸信息
        GetResBaseBodyBean getWallpaperBodyBean = HitopHelper.getResRequestFromHitopIds(ids, pageSize);
        List<WallPaperInfo> wallpapers = new ArrayList<>();
        if (getWallpaperBodyBean instanceof GetWallpaperBodyBean) {
            // The request is made with the network cache mode, so these lookups go to the server.
            GetWallpaperRspBean getWallpaperRspBean = NetHelper.INSTANCE.getWallpaperInfoByIds(
                    (GetWallpaperBodyBean) getWallpaperBodyBean, Const.Cache.NET);
            if (getWallpaperRspBean != null) {
                wallpapers = parseWallPaperList(getWallpaperRspBean, null);
                LogUtil2.info(TAG, "getOnlineWallpapersByIds result.size() = " + wallpapers.size());
            }
        }
        return wallpapers;
    }

    /**
     * A null context gives an empty list, but an empty path gives null, so callers must check for
     * null. Matching is by substring, so a path fragment "abc" matches any preset path containing
     * it.
     */
    public static List<WallPaperInfo> getPresetCustomWallpapersByPath(
            Context context, String wallpaperPath, String orderByStr) {
        List<WallPaperInfo> wallpapers = new ArrayList<>(DEFAULT_LIST);
        if (context == null) {
            return wallpapers;
        }
        if (TextUtils.isEmpty(wallpaperPath)) {
            LogUtil2.info(TAG, "getPresetCustomWallpapersByPath wallpaperPath is empty");
            return null;
        }
        List<WallPaperInfo> wallPaperInfoList = filterStaticPresetCustomizationWallpaper(orderByStr);
        for (WallPaperInfo wallPaperInfo : wallPaperInfoList) {
            if (wallPaperInfo.packagePath.contains(wallpaperPath)) {
                // Matched entries are marked with flag 3 in place; they come from a freshly built
                // list, so the mark affects only what this method returns.
                wallPaperInfo.setLocalResourceFlag(3);
                LogUtil2.debug(TAG, "getPresetCustomWallpapersByPath wallPaperInfo:" + wallPaperInfo);
                wallpapers.add(wallPaperInfo);
            }
        }
        LogUtil2.info(TAG, "getPresetCustomWallpapersByPath -> infoSize:" + wallpapers.size());
        return wallpapers;
    }

    /**
     * A null context gives an empty list and an empty title gives null. Matching needs an exact,
     * case-sensitive title equal to wallpaperTitle.
     */
    public static List<WallPaperInfo> getPresetWallpapersByTitle(
            Context context, String wallpaperTitle, String orderByStr) {
        List<WallPaperInfo> wallpapers = new ArrayList<>(DEFAULT_LIST);
        if (context == null) {
            return wallpapers;
        }
        if (TextUtils.isEmpty(wallpaperTitle)) {
            LogUtil2.info(TAG, "getPresetWallpapersByTitle()  wallpaperTitle is empty");
            return null;
        }
        List<WallPaperInfo> wallPaperInfoList = filterStaticPresetWallpaper(orderByStr);
        for (WallPaperInfo wallPaperInfo : wallPaperInfoList) {
            // Calling equals on the argument is safe even when a preset entry has a null title,
            // since the argument is known to be non-empty.
            if (wallpaperTitle.equals(wallPaperInfo.title)) {
                LogUtil2.debug(TAG, "getPresetWallpapersByTitle() wallPaperInfo:" + wallPaperInfo);
                wallpapers.add(wallPaperInfo);
            }
        }
        LogUtil2.info(TAG, "getPresetWallpapersByTitle() -> infoSize:" + wallpapers.size());
        return wallpapers;
    }

    /**
     * Null or empty input returns an empty list without any request. Otherwise the ids go out in
     * 500-id batches, and each batch string is handed to the consumer with the value 8 together
     * with the shared result list.
     */
    public static List<WallPaperInfo> getTotalOnlineWallpapersByIds(List<WallPaperInfo> wallPaperInfos) {
        ArrayList<WallPaperInfo> totalWallpapers = new ArrayList<>();
        if (wallPaperInfos == null || wallPaperInfos.isEmpty()) {
            LogUtil2.info(TAG, "getTotalOnlineWallpapersByIds wallPaperInfos is empty or null");
            return totalWallpapers;
        }
        // 在线壁纸分批请求
        List<String> onlineWallpaperIdStrList = getOnlineWallpaperIdStrList(wallPaperInfos);
        onlineWallpaperIdStrList.forEach(new ResourceInfoConsumer(totalWallpapers, 8));
        return totalWallpapers;
    }

    /**
     * Marks downloaded wallpapers whose cached server version is newer and stores how many were
     * marked. The input list is changed in place and returned, not copied.
     */
    public static List<WallPaperInfo> getUpdatableWallpaperInfos(@NonNull Context context,
            @NonNull List<WallPaperInfo> downloadedWallpapers, boolean isLive) {
        File updateThemeJsonFile = UpdateCheck.INSTANCE.getUpdateThemeJsonFile(context);
        List<?> cachedWallpapers = new ArrayList<>();
        // If the cache file path cannot be resolved, the list stays empty, so nothing is marked
        // and no count is written.
        try {
            cachedWallpapers = WallpaperCacheParser.parseUpdateCacheFile(updateThemeJsonFile.getCanonicalPath(), isLive);
        } catch (IOException e) {
            LogUtil2.warn(TAG, "themeUpdateJsonFile.getCanonicalPath() IOException");
        }
        // With either list empty the stored count is left untouched instead of being reset to 0.
        if (!CollectionUtils.isEmpty(downloadedWallpapers) && !CollectionUtils.isEmpty(cachedWallpapers)) {
            int updateCount = 0;
            for (Object cachedItem : cachedWallpapers) {
                // The cast relies on the cache parser returning WallPaperInfo elements.
                WallPaperInfo cachedWallpaper = (WallPaperInfo) cachedItem;
                for (WallPaperInfo downloadedWallpaper : downloadedWallpapers) {
                    // Only the first equal download is examined for each cached entry, because
                    // both branches below break out of the inner loop.
                    if (downloadedWallpaper.equals(cachedWallpaper)) {
                        // 缓存中的版本更新时标记为可更新
                        if (ResInitHelper.INSTANCE.prepareInfoVersion(downloadedWallpaper, cachedWallpaper, 3) < 0
                                && isCheckUpdateForStaticWallpaper(isLive, downloadedWallpaper)) {
                            // A non-empty cached title replaces the download's title, so the list
                            // shows the newer name; an empty one keeps the old title.
                            downloadedWallpaper.setUpdateable();
                            if (!TextUtils.isEmpty(cachedWallpaper.title)) {
                                downloadedWallpaper.title = cachedWallpaper.title;
                            }
                            updateCount++;
                            break;
                        }
                        // Reached when the version is not newer or the check refuses, so a stale
                        // mark from an earlier run is cleared.
                        downloadedWallpaper.clearUpdateable();
                        break;
                    }
                }
            }
            // Live wallpapers store their count under key 5 and static ones under key 2; the value
            // replaces the count rather than adding to it.
            ThemeConfigDao.updateConfigInfo(isLive ? 5 : 2, updateCount, 0);
        }
        return downloadedWallpapers;
    }

    /**
     * Fetches server data for all downloads and copies changed association fields onto the
     * matching downloads. It returns only the changed ones, which are also posted for a database
     * update.
     */
    public static List<WallPaperInfo> updateDownloadedWallpapersProperties(List<WallPaperInfo> downloadedWallpaperInfo) {
        List<WallPaperInfo> onlineWallpaperList = getTotalOnlineWallpapersByIds(downloadedWallpaperInfo);
        ArrayList<WallPaperInfo> updateList = new ArrayList<>();
        // 执行wallpaperInfo赋值
        for (WallPaperInfo onlineWallpaper : onlineWallpaperList) {
            for (WallPaperInfo downloadedWallpaper : downloadedWallpaperInfo) {
                if (downloadedWallpaper.equals(onlineWallpaper)) {
                    // Equal items are compared on flag, defaultTitle and associationId; if all
                    // three match, the item is neither changed nor added.
                    if (downloadedWallpaper.localResourceFlag != onlineWallpaper.localResourceFlag
                            || !Objects.equals(downloadedWallpaper.defaultTitle, onlineWallpaper.defaultTitle)
                            || !Objects.equals(downloadedWallpaper.associationId, onlineWallpaper.associationId)) {
                        // Empty server values do not wipe local ones, but the flag is always
                        // copied. Server flag 0 with an empty associationId sets the flag to 0 and
                        // keeps the old associationId.
                        if (!TextUtils.isEmpty(onlineWallpaper.defaultTitle)) {
                            downloadedWallpaper.defaultTitle = onlineWallpaper.defaultTitle;
                        }
                        if (!TextUtils.isEmpty(onlineWallpaper.associationId)) {
                            downloadedWallpaper.associationId = onlineWallpaper.associationId;
                        }
                        downloadedWallpaper.localResourceFlag = onlineWallpaper.localResourceFlag;
                        updateList.add(downloadedWallpaper);
                        LogUtil2.debug(TAG, "updateDownloadedWallpapersProperties UpdateCheck wallpaperProperties:" + downloadedWallpaper);
                        LogUtil2.debug(TAG, "updateDownloadedWallpapersProperties UpdateCheck wallpaperProperties:" + onlineWallpaper);
                    }
                    // The break means each server entry updates at most the first equal download.
                    break;
                }
            }
        }
        // The write is posted rather than run here, so the returned list reflects the new values
        // before the database does.
        batchUpdateWallpaperInfoToDb(updateList);
        return updateList;
    }

    /**
     * parseLiveWallPaperList
     *
     * @param res res
     * @param bundle bundle
     * @return List
     */
    public static List<WallPaperInfo> parseLiveWallPaperList(GetLiveWallpaperRspBean res, Bundle bundle) {
        // A null response returns null here, while parseWallPaperList returns an empty list for
        // the same case; callers must handle both.
        if (res == null) {
            return null;
        }
        List<WallPaperInfo> wallPaperInfos = new ArrayList<>();
        List<com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean.LiveWallpaperBean> wallpaperlist = res
                .getResourceList();
        // Symbol, currency, cursor and algoId come from the response level and are copied onto
        // every parsed item.
        String symbol = res.getSymbol();
        String currency = res.getCurrency();
        int cursor = res.getCursor();
        String algoId = res.getAlgoId();
        if (wallpaperlist != null) {
            int listSize = wallpaperlist.size();
            for (int i = 0; i < listSize; i++) {
                com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean.LiveWallpaperBean liveWallPaperBean =
                        wallpaperlist.get(i);
                // Live beans go through the same single-item parser, whose instanceof check picks
                // the live branch.
                WallPaperInfo info = parseSingleWallPaperInfo(liveWallPaperBean);
                if (info != null) {
                    info.setSymbol(symbol);
                    info.setCurrency(currency);
                    info.setCursor(cursor);
                    info.setAlgoId(algoId);
                    wallPaperInfos.add(info);
                }
            }
        }
        return wallPaperInfos;
    }

    /**
     * parseSingleWallPaperInfo
     *
     * @param wallPaperBean wallPaperBean
     * @return WallPaperInfo info
     */
    public static WallPaperInfo parseSingleWallPaperInfo(
            @NonNull GetWallpaperRspBean.StaticWallpaperBean wallPaperBean) {
        // Builds a fresh item from one server bean. Unparsable price or id text falls back to 0.
        // With serviceId 0, equals skips its id comparison and falls back to file name, title,
        // path and URL.
        WallPaperInfo info = new WallPaperInfo();
        info.setPrice(MathUtils3.parseDouble(wallPaperBean.getPrice(), 0d));
        info.setActualPrice(MathUtils3.parseDouble(wallPaperBean.getActualPrice(), 0d));
        info.setBriefInfo(wallPaperBean.getBriefInfo());
        info.setDesigner(wallPaperBean.getDesignerName());
        info.setDesignerId(wallPaperBean.getDesignerId());
        info.setDownloadCount(wallPaperBean.getDownloadCount());
        info.onlineResType = wallPaperBean.getResType();
        info.setTitle(wallPaperBean.getTitle());
        // The server title fills both title and cnTitle.
        info.setCNTitle(wallPaperBean.getTitle());
        info.setSize(wallPaperBean.getSize());
        info.setVersion(wallPaperBean.getVersion());
        info.setAppId(wallPaperBean.getResId());
        info.setDefaulItem();
        info.setOrderStatus(wallPaperBean.getStatus());
        HotRankVo hotRankVo = wallPaperBean.getHotRankVo();
        if (hotRankVo != null) {
            info.setRankId(hotRankVo.getRankId());
            info.setRanking(hotRankVo.getRanking());
            info.setRankType(hotRankVo.getRankType() != null ? hotRankVo.getRankType() : 0);
            info.setRankName(hotRankVo.getRankName());
            info.setRankNum(hotRankVo.getRankNum());
            info.setRankView(hotRankVo.getRankView());
        }
        info.setHashCodeValue(wallPaperBean.getHash());
        // hitopId is stored as the numeric serviceId that the download-row lookups and equals rely
        // on.
        info.serviceId = MathUtils3.parseInt(wallPaperBean.getHitopId(), 0);
        info.setVipOnly(wallPaperBean.getVipOnly());
        info.setTagList(wallPaperBean.getTagList());
        info.setDesignerId(wallPaperBean.getDesignerId());
        List<String> previewFilesUrl = wallPaperBean.getPreviewFilesUrl();
        info.setOnlinePreviewUrlList(previewFilesUrl);
        info.setLocalResourceFlag(wallPaperBean.getLocalResourceFlag());
        info.setDefaultTitle(wallPaperBean.getDefaultTitle());
        info.setAssociationId(wallPaperBean.getAssociationId());
        info.setDelCustFlag(wallPaperBean.getDelCustFlag());
        // Live beans get rescType 5, covers from the preview helper, the live flag and a
        // sound-based subtype; static beans get rescType 2 and the first preview URL as their
        // cover.
        if (wallPaperBean instanceof GetLiveWallpaperRspBean.LiveWallpaperBean) {
            info.setRescType(5);
            WallpaperPreviewWrapper previewWrapper = WallpaperPreviewWrapper.INSTANCE;
            // Index 0 of the returned pair is the portrait cover and index 1 the cover for folded
            // or landscape layouts.
            String[] previews = previewWrapper.listPreview(info, false);
            info.setCoverUrl(previews[0]);
            info.setCoverUrlInFoldedOrLand(previews[1]);
            // 0表示详情页的竖屏首预览图，1是横屏首预览图
            previews = previewWrapper.detailPreview(info);
            info.setCoverDetailUrl(previews[0]);
            info.setCoverDetailUrlInFoldedOrLand(previews[1]);
            info.setLiveWallpaper(true);
            info.setSoundModel(((GetLiveWallpaperRspBean.LiveWallpaperBean) wallPaperBean).getSound());
            // soundMode 1 gives SUBTYPE_VOICE (501); any other value gives SUBTYPE_SILENT (502).
            info.setSubType(info.isVoiceVideo() ? SUBTYPE_VOICE : SUBTYPE_SILENT);
        } else {
            // A static bean with no preview URLs keeps no cover.
            if (!CollectionUtils.isEmpty(previewFilesUrl)) {
                info.setCoverUrl(previewFilesUrl.get(0));
            }
            info.setRescType(2);
        }
        String downloadUrl = wallPaperBean.getFileUrl();
        info.setDownloadUrl(downloadUrl);
        // A URL with a slash past index 0 uses the text after the last slash, so
        // "res/a/pic123.jpg" gives "HNWallpapers/pic123.jpg".
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.lastIndexOf("/") > 0) {
            int loc = downloadUrl.lastIndexOf("/");
            String targetName = wallPaperBean.getFileUrl().substring(loc + 1);
            info.setFileName("HNWallpapers" + File.separator + targetName);
        } else {
            // The fallback extension follows onlineResType from the bean, not the rescType set
            // above: 5 gives ".mp4", anything else ".jpg".
            String type = info.onlineResType == 5 ? ".mp4" : ".jpg";
            info.setFileName("HNWallpapers" + File.separator + wallPaperBean.getResId() + type);
        }
        String recommendType = HitopHelper.getResRecommendType(wallPaperBean.isAlgoRecommend());
        info.setResRecommendType(recommendType);

        return info;
    }

    /**
     * parseWallPaperList
     *
     * @param res res
     * @param bundle bundle
     * @return List
     */
    public static List<WallPaperInfo> parseWallPaperList(
            GetWallpaperRspBean res, Bundle bundle) {
        // A null response returns an empty list rather than null.
        List<WallPaperInfo> wallPaperInfos = new ArrayList<>();
        if (res == null) {
            return wallPaperInfos;
        }
        List<GetWallpaperRspBean.StaticWallpaperBean> wallpaperlist =
                res.getResourceList();
        String symbol = res.getSymbol();
        String currency = res.getCurrency();
        String algoId = res.getAlgoId();
        int cursor = res.getCursor();
        // A null resource list also yields the empty list created above.
        if (wallpaperlist != null) {
            int listSize = wallpaperlist.size();
            for (int i = 0; i < listSize; i++) {
                WallPaperInfo info = parseSingleWallPaperInfo(wallpaperlist.get(i));
                if (info != null) {
                    info.setCursor(cursor);
                    info.setSymbol(symbol);
                    info.setCurrency(currency);
                    info.setAlgoId(algoId);
                    wallPaperInfos.add(info);
                }
            }
        }
        return wallPaperInfos;
    }

    /**
     * getAbsolutExistFilePath
     *
     * @return String
     */
    public String getAbsolutExistFilePath() {
        // A positive price counts as paid; zero or negative is free.
        boolean isPayedTheme = price > 0d;
        // The file name is the packageName field, which setFileName also writes.
        String packageName = getFileName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        String baseDir = ThemeConstants.DIR_HWTHEMES + File.separator;
        if (isPayedTheme) {
            baseDir = baseDir + ".payed" + File.separator;
        }
        // The search order is inner card in the price-based directory, then the outer card, then
        // the inner and outer plain directories. For a free item the last two repeat the first
        // two.
        File file = new File(ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp()) + baseDir, packageName);
        if (!file.exists()) {
            // 外置存储
            file = new File(ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp()) + baseDir, packageName);
        }
        if (!file.exists()) {
            // 内置存储的非付费目录
            baseDir = ThemeConstants.DIR_HWTHEMES + File.separator;
            file = new File(ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp()) + baseDir, packageName);
        }
        if (!file.exists()) {
            // 外置存储的非付费目录
            baseDir = ThemeConstants.DIR_HWTHEMES + File.separator;
            file = new File(ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp()) + baseDir, packageName);
        }
        // The canonical path of the first existing candidate is returned; if none exists or
        // canonicalization fails, the result is null.
        if (file.exists()) {
            try {
                return file.getCanonicalPath();
            } catch (IOException e) {
                LogUtil2.error(TAG, "file.getCanonicalPath() IOException");
                return null;
            }
        }

        return null;
    }

    @Override
    public int hashCode() {
        // Inherited unchanged from ItemInfo; the equals below does not alter it.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Checks run in a fixed order and the first decisive one wins. A theme wallpaper with a
        // different packagePath is never equal. A positive serviceId then decides alone, so ids 42
        // and 42 are equal whatever their titles.
        if (!(obj instanceof WallPaperInfo)) {
            return false;
        }
        WallPaperInfo other = (WallPaperInfo) obj;
        // 主题壁纸：对比壁纸相对路径
        if (WallpaperUtils2.isThemeWallpaper(this.packagePath)
                && !TextUtils.equals(this.packagePath, other.packagePath)) {
            return false;
        }

        if (this.serviceId > 0) {
            return this.serviceId == other.serviceId;
        }

        // 分身壁纸：对比壁纸相对路径
        if (WallpaperUtils2.isCloneWallpaper(this.packagePath)) {
            return TextUtils.equals(this.packagePath, other.packagePath);
        }
        // Equal non-empty file names count as equal; differing ones fall through to the next check
        // instead of returning false.
        if (!TextUtils.isEmpty(getFileName()) && !TextUtils.isEmpty(other.getFileName())
                && getFileName().equals(other.getFileName())) {
            return true;
        }
        // Title and designer must both be non-empty on both sides and both match.
        if (!TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(other.getTitle())
                && !TextUtils.isEmpty(getDesigner()) && !TextUtils.isEmpty(other.getDesigner())
                && getTitle().equals(other.getTitle()) && getDesigner().equals(other.getDesigner())) {
            return true;
        }
        String pathFirst = other.mWallpaperPath;
        String pathSecond = mWallpaperPath;
        // Equal non-empty wallpaper paths count as equal.
        if (!TextUtils.isEmpty(pathSecond) && !TextUtils.isEmpty(pathFirst) && pathSecond.equals(pathFirst)) {
            return true;
        }

        String urlFirst = other.downloadUrl;
        String urlSecond = downloadUrl;
        // Download URLs are the last check: when both are non-empty they decide the result, and
        // when either is empty the objects are not equal.
        if (!TextUtils.isEmpty(urlSecond) && !TextUtils.isEmpty(urlFirst)) {
            return urlSecond.equals(urlFirst);
        }
        return false;
    }

    /**
     * isNeedHideTitle
     *
     * @return boolean
     */
    public boolean isNeedHideTitle() {
        return isNeedHideTitle;
    }

    /**
     * isLiveWallpaper
     *
     * @return boolean
     */
    public boolean isLiveWallpaper() {
        return isLiveWallpaper;
    }

    /**
     * getVersion
     *
     * @return String
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * isVoiceVideo
     *
     * @return boolean
     */
    public boolean isVoiceVideo() {
        // Only soundMode 1 means voiced; 0 or any other value is silent.
        return 1 == soundMode;
    }

    /**
     * getmWallpaperPath
     *
     * @return String
     */
    public String getmWallpaperPath() {
        return mWallpaperPath;
    }

    /**
     * setNeedHideTitle
     *
     * @param needHideTitle needHideTitle
     */
    public void setNeedHideTitle(boolean needHideTitle) {
        isNeedHideTitle = needHideTitle;
    }

    /**
     * saveCoverPic
     */
    @Override
    public void saveCoverPic() {
        // Only live wallpapers save a preview; for static ones this does nothing.
        if (isLiveWallpaper()) {
            WallpaperPreviewWrapper.INSTANCE.savePreview(this);
        }
    }

    /**
     * setmWallpaperPath
     *
     * @param path path
     */
    public void setmWallpaperPath(String path) {
        // Writes the same field as setWallpaperPath; the two setters can be used interchangeably.
        mWallpaperPath = path;
    }

    /**
     * setLiveWallpaper
     *
     * @param isLiveWallpaper isLiveWallpaper
     */
    public void setLiveWallpaper(boolean isLiveWallpaper) {
        this.isLiveWallpaper = isLiveWallpaper;
    }

    /**
     * setVersion
     *
     * @param version version
     */
    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * setTitle
     *
     * @param title title
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setCNTitle
     *
     * @param cnTitle cnTitle
     */
    public void setCNTitle(String cnTitle) {
        this.cnTitle = cnTitle;
    }

    /**
     * getTitle
     *
     * @return String
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * setWallpaperPath
     *
     * @param path path
     */
    public void setWallpaperPath(String path) {
        this.mWallpaperPath = path;
    }

    /**
     * setSize
     *
     * @param size size
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * setDesigner
     *
     * @param designer designer
     */
    public void setDesigner(String designer) {
        this.designer = designer;
    }

    /**
     * setDesignerId
     *
     * @param designerId designerId
     */
    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    /**
     * setBriefInfo
     *
     * @param briefInfo briefInfo
     */
    public void setBriefInfo(String briefInfo) {
        this.briefInfo = briefInfo;
    }

    /**
     * setFileName
     *
     * @param fileName fileName
     */
    public void setFileName(String fileName) {
        // The file name is stored in the inherited packageName field, so setting it also changes
        // the name the cursor constructor and path lookups use.
        this.packageName = fileName;
    }

    /**
     * getSize
     *
     * @return int
     */
    public int getSize() {
        return size;
    }

    /**
     * getCNTitle
     *
     * @return String
     */
    public String getCNTitle() {
        return cnTitle;
    }

    /**
     * getFileName
     *
     * @return String
     */
    public String getFileName() {
        return packageName;
    }

    /**
     * getDesigner
     *
     * @return String
     */
    public String getDesigner() {
        return designer;
    }

    /**
     * getDownloadUrl
     *
     * @return String
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * setDownloadUrl
     *
     * @param downloadUrl downloadUrl
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * getBriefInfo
     *
     * @return String
     */
    public String getBriefInfo() {
        return briefInfo;
    }

    /**
     * getWallpaperPath
     *
     * @return String
     */
    public String getWallpaperPath() {
        // Returns the same field as getmWallpaperPath.
        return mWallpaperPath;
    }

    /**
     * setSoundModel
     *
     * @param soundMode soundMode
     */
    public void setSoundModel(int soundMode) {
        // Value 1 makes isVoiceVideo true, which selects SUBTYPE_VOICE during parsing.
        this.soundMode = soundMode;
    }

    /**
     * Appends one comma-joined id string for the given batch; an empty batch adds an empty string.
     */
    public static void addDownloadedIdStr(ArrayList<String> onlineWallpaperIdStrList, List<WallPaperInfo> batchWallpaperInfo) {
        onlineWallpaperIdStrList.add(getDownloadedOnlineWallpaperIdStr(batchWallpaperInfo));
    }

    /**
     * True only for flag 1 with at least one preset wallpaper titled exactly as defaultTitle. An
     * empty defaultTitle makes the lookup return null, so the result is false.
     */
    public static boolean hasAssociationWallpaperInPresetTheme(WallPaperInfo wallpaperInfo) {
        if (wallpaperInfo != null && wallpaperInfo.localResourceFlag == 1) {
            List<WallPaperInfo> presetWallPaperInfoList = getPresetWallpapersByTitle(
                    ThemeManagerApp.getApp(), wallpaperInfo.defaultTitle, null);
            if (presetWallPaperInfoList == null || presetWallPaperInfoList.isEmpty()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * True only for flag 2 when the preset-directory helper returns a non-empty list for the
     * associationId.
     */
    public static boolean hasAssociationWallpaperInPresetDir(WallPaperInfo wallpaperInfo) {
        return wallpaperInfo != null && wallpaperInfo.localResourceFlag == 2
                && !LocalPresetWallPaperDataHelper.INSTANCE.getPresetWallPaperInfoListByFileName(wallpaperInfo.associationId).isEmpty();
    }

    /**
     * True only for flag 3 when some preset custom path contains the associationId; an empty id
     * makes the lookup return null, giving false.
     */
    public static boolean hasAssociationWallpaperInPresetCustomTheme(WallPaperInfo wallpaperInfo) {
        if (wallpaperInfo != null && wallpaperInfo.localResourceFlag == 3) {
            List<WallPaperInfo> presetWallPaperInfoList = getPresetCustomWallpapersByPath(
                    ThemeManagerApp.getApp(), wallpaperInfo.associationId, null);
            if (presetWallPaperInfoList == null || presetWallPaperInfoList.isEmpty()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Dispatches on the flag to the matching check; null or flags other than 1, 2 and 3 give
     * false.
     */
    public static boolean isAssociationLocalWallpaper(WallPaperInfo wallpaperInfo) {
        if (wallpaperInfo == null) {
            return false;
        }
        int resourceFlag = wallpaperInfo.getLocalResourceFlag();
        if (resourceFlag == 1) {
            return hasAssociationWallpaperInPresetTheme(wallpaperInfo);
        } else if (resourceFlag == 2) {
            return hasAssociationWallpaperInPresetDir(wallpaperInfo);
        } else if (resourceFlag == 3) {
            return hasAssociationWallpaperInPresetCustomTheme(wallpaperInfo);
        }
        return false;
    }

    /**
     * Called with isLive as isUpdate: live wallpapers are always eligible for update, while static
     * ones are eligible only when not linked to a local preset.
     */
    private static boolean isCheckUpdateForStaticWallpaper(boolean isUpdate, WallPaperInfo wallpaperInfo) {
        if (isUpdate) {
            return true;
        }
        return !isAssociationLocalWallpaper(wallpaperInfo);
    }

    /**
     * hitopId acts as a row limit. It is passed to both queries and caps the merged list, so with
     * a limit of 3 and two static plus two live rows, the first three are kept with static rows
     * first.
     */
    public static List<WallPaperInfo> getWallpaperInstallInfo(Integer hitopId) {
        // Static downloads are first swapped for their preset counterparts where one exists; live
        // downloads are added as queried.
        List<WallPaperInfo> downloadedWallpaper = filterWallpapersForSettingPage(
                DownloadInfo.queryDownloadedWallpaperLimit(null, hitopId));
        List<WallPaperInfo> downloadedLiveWallpaper = DownloadInfo.queryDownloadedLiveWallpaperLimit(null, hitopId);
        List<WallPaperInfo> wallpaperInfos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(downloadedWallpaper)) {
            wallpaperInfos.addAll(downloadedWallpaper);
        }
        if (!CollectionUtils.isEmpty(downloadedLiveWallpaper)) {
            wallpaperInfos.addAll(downloadedLiveWallpaper);
        }
        if (!wallpaperInfos.isEmpty()) {
            // The copy turns the subList view into an independent list, so later changes to the
            // result do not touch wallpaperInfos.
            wallpaperInfos = new ArrayList<>(wallpaperInfos.subList(0, Math.min(hitopId, wallpaperInfos.size())));
        }
        return wallpaperInfos;
    }

    /**
     * Returns the stored list itself, not a copy; callers that change it change this object.
     */
    public List<String> getOnlinePreviewUrlList() {
        return onlinePreviewUrls;
    }

    /**
     * set OnlinePreviewUrlList
     *
     * @param onlinePreviewUrlList onlinePreviewUrlList
     */
    public void setOnlinePreviewUrlList(List<String> onlinePreviewUrlList) {
        // The list is stored by reference; writeToParcel later writes its current contents.
        onlinePreviewUrls = onlinePreviewUrlList;
    }
}
