/*
 * Prepares and manages theme downloads. It copies an ItemInfo into a DownloadInfo and starts or
 * resumes the download through DownloadCommandManager. It also keeps a backup of an already
 * installed file while that file is being updated. preWorkForUpdate renames the current file to
 * "<path>#<totalSize>#<version>#<serviceId>". After a successful update,
 * endWorkForUpdateDownloadSuccess deletes that backup; if the update is abandoned,
 * reductionUpdateDownload renames the backup to its original name and rewrites the download
 * record. The backup is found only by its "#<serviceId>" suffix in the parent directory of
 * filePath, so all three steps must see the same filePath and serviceId.
 */
package com.hihonor.android.thememanager.common;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import unnamed.ApiDelegate;
import unnamed.CollectionUtils;
import unnamed.DispatchAdapter;
import unnamed.DownloadCommandManager;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MathUtils3;
import unnamed.StringFormatter;
import unnamed.StringUtils;
import unnamed.ThemeEventReporter;
import unnamed.TypedDispatcher;
import unnamed.WallpaperUtils2;

public class DownloadHelper {
    /**
     * These are the download type codes; checkDownloadPath tests the raw values 1, 3 and 6, which
     * are NORMAL, VIP and TIME_LIMIT.
     */
    public static final int DOWNLOAD_TYPE_AUDIT = 4;
    public static final int DOWNLOAD_TYPE_COINS = 5;
    public static final int DOWNLOAD_TYPE_NORMAL = 1;
    public static final int DOWNLOAD_TYPE_TIME_LIMIT = 6;
    public static final int DOWNLOAD_TYPE_TRIAL = 2;
    public static final int DOWNLOAD_TYPE_VIP = 3;

    /**
     * Only for normal, VIP and time-limit downloads, this recomputes packagePath from the
     * encryption flag, the package name and whether the list price is above zero; trial, audit and
     * coins downloads keep their path, and a null item is ignored.
     */
    public static void checkDownloadPath(ItemInfo itemInfo, int downloadType) {
        if ((downloadType == 1 || downloadType == 3 || downloadType == 6) && itemInfo != null) {
            itemInfo.packagePath = ThemeHelper.generateDownloadItemPath(itemInfo.isSpecialEncrypt(), itemInfo.packageName,
                    itemInfo.getPrice() > 0.0d);
        }
    }

    /**
     * If pathTail splits on '/' into exactly two parts, its first part becomes a directory prefix
     * for path; otherwise path is returned as given. For example, pathTail "themes/old.hwt" and
     * path "a.hwt" give "themes/a.hwt", while "x/y/z" (three parts) or "plain" (one part) leave
     * "a.hwt" unchanged. Java's split drops trailing empty strings, so "themes/" counts as one
     * part.
     */
    private static String createPackageName(String pathTail, String path) {
        String[] split;
        String packageName = path;
        if (!TextUtils.isEmpty(pathTail)) {
            split = pathTail.split("/");
            if (!CollectionUtils.isEmpty(split) && split.length == 2) {
                packageName = StringFormatter.appendToString(new StringBuilder(), split[0], "/", packageName);
            }
        }
        return packageName;
    }

    /**
     * Runs after an update download finishes. It scans the finished file's directory for a regular
     * file whose name contains '#' and ends in "#<serviceId>", deletes the first match and
     * returns. needUpdate is unboxed, so it must not be null. Nothing happens when the file at
     * filePath does not exist.
     */
    public static void endWorkForUpdateDownloadSuccess(DownloadInfo downloadInfo, Boolean needUpdate) {
        if (downloadInfo == null) {
            return;
        }
        int restype = downloadInfo.type;
        LogHelper.logWithInt(restype, "endUpdateWork rescType = ", "DownloadHelper");
        File mFile = FileUtil2.newFile(downloadInfo.filePath);
        if (mFile.exists()) {
            File dir = mFile.getParentFile();
            if (FileUtil2.isFileExists(dir) && dir.isDirectory()) {
                Iterator<File> it = FileUtil2.listFilesInDir(dir).iterator();
                while (true) {
                    String result = "deleteResult = ";
                    if (!it.hasNext()) {
                        return;
                    }
                    File child = it.next();
                    String child_name = child.getName();
                    if (FileUtil2.isFileExists(child) && !child.isDirectory() && child_name.contains("#") && child_name.endsWith("#" + String.valueOf(downloadInfo.serviceId))) {
                        // Only resource types 2 and 5 call WallpaperUtils2.deleteUpdateNum, and
                        // only when needUpdate is set; the second argument is true for type 5
                        // alone.
                        if (needUpdate.booleanValue() && (restype == 2 || restype == 5)) {
                            WallpaperUtils2.deleteUpdateNum(true, restype == 5);
                        }
                        // The deletion result is logged with the title, and the scan stops here,
                        // so at most one backup is removed per call.
                        DispatchAdapter.logWithBuilder(ApiDelegate.buildKeyedString(
                                result, " , title = ", FileUtil2.deleteFile(child)),
                                downloadInfo.title,
                                "DownloadHelper");
                        return;
                    }
                }
            }
        }
    }

    @Deprecated
    public static final boolean isThirdThemesPath(String path) {
        return !TextUtils.isEmpty(path) && path.contains(ThemeConstants.DIR_THIRD_THEMES);
    }

    /**
     * Moves the current file aside before an update by renaming it. With filePath "/d/a.hwt",
     * totalSize 2048, version "1.2" and serviceId 7, the new name is "/d/a.hwt#2048#1.2#7". A
     * version containing '#' would yield more than four '#' parts, and reductionUpdateDownload
     * could then not recover the name. Only RuntimeException is caught.
     */
    public static void preWorkForUpdate(DownloadInfo downloadInfo) {
        if (downloadInfo == null || !FileUtil2.isFileExists(downloadInfo.filePath)) {
            LogUtil2.info("DownloadHelper", "preWorkForUpdate fail");
            return;
        }
        try {
            long fileSize = downloadInfo.totalSize;
            String dst_name = downloadInfo.filePath
                    + "#"
                    + fileSize
                    + "#"
                    + downloadInfo.version
                    + "#"
                    + downloadInfo.serviceId;
            File srcFile = FileUtil2.newFile(downloadInfo.filePath);
            File dstFile = FileUtil2.newFile(dst_name);
            FileUtil2.renameFile(srcFile, dstFile);
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("preWorkForUpdate causeException : "),
                    "DownloadHelper");
        }
    }

    /**
     * Undoes an update. When z is false or downloadInfo is null, it returns false and touches
     * nothing. Otherwise it deletes the file at filePath, restores the "#<serviceId>" backup to
     * its first name part and marks the record as finished with the backed-up size and version. It
     * returns true only if a backup was found and the restored file exists.
     */
    public static boolean reductionUpdateDownload(DownloadInfo downloadInfo, boolean z) {
        if (!z || downloadInfo == null) {
            return false;
        }
        String packageName = downloadInfo.packageName;
        File dir = FileUtil2.newFile(downloadInfo.filePath).getParentFile();
        String newFilePath = null;
        String defaultVersion = "";
        // These defaults remain when the backup name does not split into exactly four parts.
        long defaultTotalSize = -1L;
        boolean reduced = false;
        String restoredPackageName = "";
        if (FileUtil2.isFileExists(dir) && dir.isDirectory()) {
            // The partial file is deleted before the search, so it is gone even when no backup is
            // found.
            FileUtil2.deleteFile(downloadInfo.filePath);
            // Backup files are named "<name>#<totalSize>#<version>#<serviceId>"
            File defaultUpdateFile = null;
            Iterator<File> it = FileUtil2.listFilesInDir(dir).iterator();
            while (it.hasNext()) {
                File file = it.next();
                if (FileUtil2.isFileExists(file) && !file.isDirectory()
                        && file.getName().endsWith("#" + String.valueOf(downloadInfo.serviceId))) {
                    defaultUpdateFile = file;
                    break;
                }
            }
            if (defaultUpdateFile != null) {
                // For "a.hwt#2048#1.2#7", the parts are name "a.hwt", size 2048 and version "1.2".
                // A size that is not a number parses to -1.
                String[] split = defaultUpdateFile.getName().split("#");
                reduced = true;
                String defaultNewName = null;
                if (!CollectionUtils.isEmpty(split) && split.length == 4) {
                    defaultNewName = split[0];
                    defaultTotalSize = MathUtils3.parseLong(split[1], -1L);
                    defaultVersion = split[2];
                }
                // With no recovered name, no rename happens and newFilePath stays null for the
                // existence check below.
                if (!TextUtils.isEmpty(defaultNewName)) {
                    try {
                        newFilePath = dir.getCanonicalPath() + File.separator + defaultNewName;
                        FileUtil2.renameFile(defaultUpdateFile, FileUtil2.newFile(newFilePath));
                    } catch (IOException e) {
                        LogUtil2.info("DownloadHelper",
                                "endForCelUpdateDownload causeException :" + LogUtil2.printException(e));
                        return false;
                    }
                }
                // Keeps the directory prefix of the stored package name. For example, packageName
                // "themes/old.hwt" with restored name "a.hwt" gives "themes/a.hwt".
                restoredPackageName = createPackageName(packageName, defaultNewName);
            }
        }
        if (reduced) {
            if (!FileUtil2.isFileExists(newFilePath)) {
                return false;
            }
            // current_size is set equal to total_size together with the SUCCESS state, so the
            // record reads as a completed download of the restored file. The name is written only
            // when non-empty.
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(DownloadHandler.State.SUCCESS.stateValue()));
            values.put("total_size", Long.valueOf(defaultTotalSize));
            values.put("current_size", Long.valueOf(defaultTotalSize));
            values.put("version", defaultVersion);
            values.put("file_path", newFilePath);
            if (!TextUtils.isEmpty(restoredPackageName)) {
                values.put("name", restoredPackageName);
            }
            DownloadInfo.updateData(downloadInfo, values);
        }
        return reduced;
    }

    /**
     * Returns false for a null item or when ThemeHelper reports no network; otherwise it hands a
     * fresh DownloadInfo to DownloadCommandManager.resumeDownload and returns true.
     */
    public static boolean resumeDownloadTheme(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return false;
        }
        if (!ThemeHelper.isNetworkAvailableAndToast(ThemeManagerApp.getApp())) {
            return false;
        }
        DownloadInfo info = new DownloadInfo(itemInfo);
        DownloadCommandManager.getInstance().resumeDownload(info, true);
        return true;
    }

    /**
     * Copies the item's identity, pricing, path and tracking fields into the download record;
     * subtype-specific fields are filled only for the matching ItemInfo subclasses.
     */
    public static void setDownloadInfo(@NonNull DownloadInfo mDownloadInfo, @NonNull ItemInfo mItemInfo) {
        mDownloadInfo.title = mItemInfo.title;
        mDownloadInfo.cnTitle = mItemInfo.cnTitle;
        mDownloadInfo.uri = mItemInfo.downloadUrl;
        mDownloadInfo.packageName = mItemInfo.packageName;
        mDownloadInfo.serviceId = mItemInfo.serviceId;
        mDownloadInfo.type = mItemInfo.getRescType();
        mDownloadInfo.status = mItemInfo.status;
        mDownloadInfo.downloadTime = System.currentTimeMillis();
        mDownloadInfo.totalSize = mItemInfo.size;
        mDownloadInfo.briefinfo = mItemInfo.briefInfo;
        // A priced item whose actual price is 0 stores -100.0 rather than 0, which keeps it apart
        // from a free item; originPrice keeps the list price. For example, price 6 and actual 0
        // give -100, price 6 and actual 3 give 3, and price 0 and actual 0 give 0.
        if (mItemInfo.price > 0.0d && mItemInfo.actualPrice == 0.0d) {
            mDownloadInfo.price = -100.0d;
        } else {
            mDownloadInfo.price = mItemInfo.actualPrice;
        }
        mDownloadInfo.originPrice = mItemInfo.price;
        mDownloadInfo.filePath = mItemInfo.packagePath;
        mDownloadInfo.hitopId = mItemInfo.resId;
        mDownloadInfo.productId = mItemInfo.resId;
        mDownloadInfo.setAlgoId(mItemInfo.getAlgoId());
        mDownloadInfo.setAlgoTraceId(mItemInfo.getAlgoTraceId());
        mDownloadInfo.hashCodeValue = mItemInfo.hashCodeValue;
        mDownloadInfo.designer = mItemInfo.designer;
        mDownloadInfo.version = mItemInfo.version;
        mDownloadInfo.onlineResType = mItemInfo.onlineResType;
        mDownloadInfo.currency = mItemInfo.currency;
        mDownloadInfo.setSubType(mItemInfo.getSubType());
        mDownloadInfo.isLiveWallpaper = mItemInfo instanceof WallPaperInfo
                && ((WallPaperInfo) mItemInfo).isLiveWallpaper();
        // currentSize is not assigned in this method, so the speed message is built from whatever
        // value the record already holds.
        mDownloadInfo.setDownloadSpeedMsg(ThemeEventReporter.buildSpeedMsg(mDownloadInfo.currentSize));
        mDownloadInfo.resTypeToUser = mItemInfo.resTypeToUser;
        mDownloadInfo.setResRecommendType(mItemInfo.getResRecommendType());
        mDownloadInfo.setTimeLimitIncentiveInfo(mItemInfo.getTimeLimitIncentiveInfo());
        mDownloadInfo.setCostCoins(mItemInfo.getCostCoins());
        mDownloadInfo.isSpecialEncrypt = mItemInfo.isSpecialEncrypt();
        if (mItemInfo instanceof ThemeInfo) {
            ThemeInfo mThemeInfo = (ThemeInfo) mItemInfo;
            mDownloadInfo.nlProductId = mThemeInfo.getProductId();
            mDownloadInfo.spriteId = mThemeInfo.spriteHitopId;
        }
        // defaultTitle snapshots the title copied above.
        mDownloadInfo.defaultTitle = mDownloadInfo.title;
        mDownloadInfo.localResourceFlag = mItemInfo.localResourceFlag;
        mDownloadInfo.associationId = mItemInfo.associationId;
        // The incentive object is stored as JSON, and the field is cleared to null when there is
        // none so an earlier value does not remain.
        if (mItemInfo.timeLimitIncentiveInfo != null) {
            mDownloadInfo.timeLimitIncentiveInfoStr = GsonUtils.toJson(mItemInfo.timeLimitIncentiveInfo);
        } else {
            mDownloadInfo.timeLimitIncentiveInfoStr = null;
        }
        if (mItemInfo instanceof TemplateInfo) {
            mDownloadInfo.templateHitopId = ((TemplateInfo) mItemInfo).templateHitopId;
        }
        if (mItemInfo instanceof MobileSpriteInfo) {
            mDownloadInfo.isSkipSpriteNotification = ((MobileSpriteInfo) mItemInfo).isSkipSpriteNotification();
        }
    }

    /**
     * Returns false for a null item or context; otherwise it returns the result of
     * DownloadCommandManager.addDownloadItem. checkDownloadPath runs before the DownloadInfo is
     * built, so any path the record takes from the item is the recomputed one. The request asks
     * for login unless the item is marked as not needing it.
     */
    public static boolean startDownloadTheme(Context context, ThemeInfo mItemInfo, int mDownloadType, int orderSource) {
        LogHelper.logWithInt(mDownloadType, "initTrialBtn downloadType = ", "DownloadHelper");
        if (mItemInfo == null || context == null) {
            return false;
        }
        checkDownloadPath(mItemInfo, mDownloadType);
        DownloadInfo mDownloadInfo = new DownloadInfo(mItemInfo);
        mDownloadInfo.setOrderSource(orderSource);
        ThemeDownloadRequest request = new ThemeDownloadRequest.Builder()
                .setContext(context)
                .setDownloadInfo(mDownloadInfo)
                .setNeedLogin(!mItemInfo.isNoNeedLogin())
                .setThemeInfo(mItemInfo)
                .setDownloadType(mDownloadType)
                .build();
        return DownloadCommandManager.getInstance().addDownloadItem(request);
    }
}
