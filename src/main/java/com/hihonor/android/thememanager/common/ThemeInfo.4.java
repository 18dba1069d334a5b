package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.utils.IconUtils;
import com.hihonor.android.thememanager.entity.IconType;
import com.hihonor.android.thememanager.tryout.TryOutHelper;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import unnamed.CollectionUtils;
import unnamed.CommonUtils2;
import unnamed.InterceptorFilter;
import unnamed.LogHelper;
import unnamed.LogUtil;
import unnamed.LogUtil2;

/**
 * Theme row backed by CONTENT_URI; the static helpers below query it through the app's content
 * resolver and build instances from cursor rows.
 */
public class ThemeInfo extends ItemInfo {
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/themeInfo");

    public static List<ThemeInfo> getContainWidgetThemesInfo(@NonNull Context context) {
        // Themes with a widget whose spare_two is 0 or NULL.
        String param1StringWhere = "containWidget = ? AND (spare_two = ? OR spare_two IS NULL)";
        String[] param2ArrayOfString = new String[]{String.valueOf(1), String.valueOf(0)};
        Cursor cursorThemes = null;
        ArrayList<ThemeInfo> listThemeInfos = new ArrayList<>();
        try {
            cursorThemes = context.getContentResolver().query(CONTENT_URI, null, param1StringWhere, param2ArrayOfString, null);
            // A null cursor gives null, while a caught query exception gives the empty or partly
            // filled list; callers must handle both.
            if (cursorThemes == null) {
                return null;
            }
            while (cursorThemes.moveToNext()) {
                listThemeInfos.add(new ThemeInfo(cursorThemes));
            }
        } catch (SQLiteException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursorThemes != null) {
                cursorThemes.close();
            }
        }
        return listThemeInfos;
    }

    /**
     * 根据路径获取主题信息
     *
     * @param path 主题具体路径
     * @return 主题信息
     */
    public static ThemeInfo getCustTheme(String path) {
        // Path is NFKC-normalized before the preset check and file lookups; a null path throws
        // here.
        String normPath = Normalizer.normalize(path, Normalizer.Form.NFKC);
        ThemeInfo themeInfo;
        if (ItemInfo.isPresetItem(normPath)) {
            LogUtil.verbose("ThemeInfo_TAG", "getCustTheme isPresetItem " + normPath);
            // For preset items the last path segment is taken as the package name, e.g. "/a/b/foo"
            // gives "foo".
            String packageName2 = normPath.substring(normPath.lastIndexOf("/") + 1);
            String filePath = ThemeHelper.getCustThemePath(packageName2);

            // The customised copy is used only if it exists and contains description.xml;
            // otherwise the given path is read.
            if (CommonUtils2.fileExists(filePath) && ZipUtils.hasEntry(filePath, "description.xml")) {
                themeInfo = getZipEntryStream(filePath, "description.xml");
            } else {
                themeInfo = getZipEntryStream(normPath, "description.xml");
            }
        } else {
            themeInfo = getZipEntryStream(normPath, "description.xml");
            LogHelper.logConcat("getCustTheme not isPresetItem path = ", path, "ThemeInfo_TAG");
        }
        return themeInfo;
    }

    /**
     * Outside dark mode, or when the dark variant file is missing, the original name is returned
     * unchanged.
     */
    private String getDarkCoverPath(String fileName) {
        boolean isDarkMode = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        String darkFile = null;
        if (isDarkMode) {
            //竖屏封面+深度桌面封面
            if (fileName.endsWith("cover.jpg")) {
                darkFile = fileName.replace("cover.jpg", "cover_dark.jpg");
            }
            if (fileName.endsWith("cover_depth.jpg")) {
                darkFile = fileName.replace("cover_depth.jpg", "cover_dark_depth.jpg");
            }

            //横屏封面
            if (fileName.endsWith("cover_land.jpg")) {
                darkFile = fileName.replace("cover_land.jpg", "cover_land_dark.jpg");
            }

            //竖屏缩略图
            if (fileName.endsWith("preview_unlock_0.jpg")) {
                darkFile = fileName.replace("preview_unlock_0.jpg", "preview_dark_unlock_0.jpg");
            }

            //横屏缩略图
            if (fileName.endsWith("preview_land_unlock_0.jpg")) {
                darkFile = fileName.replace("preview_land_unlock_0.jpg", "preview_land_dark_unlock_0.jpg");
            }

            if (FileUtil2.isFileExists(darkFile)) {
                return darkFile;
            }
        }
        return fileName;
    }

    /**
     * 只保留子类型3、90、91，其余返回0
     */
    public static int getDetailSubType(int subType) {
        if (subType == 3) {
            return 3;
        } else if (subType == 90) {
            return 90;
        } else if (subType == 91) {
            return 91;
        } else {
            return 0;
        }
    }

    //查询所有主题和息屏列表，并过滤预置和试用主题
    public static List<ThemeInfo> getDownloadThemeAndAodFilterPresentAndTrial(Context context) {
        List<ThemeInfo> themeList = getThemeAndAodInstallInfo(context);
        if (!CollectionUtils.isEmpty(themeList)) {
            // Returns null, not an empty list, when nothing is installed.
            return themeList.stream().filter(new InterceptorFilter(15)).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * 获取扩展信息里面的转赠分享字段
     *
     * @param extraParam 扩展串
     */
    public static String getHntShareByExtra(String extraParam) {
        try {
            if (!TextUtils.isEmpty(extraParam)) {
                // The substring check skips JSON parsing when the key cannot be present.
                if (extraParam.contains("hntShare")) {
                    JSONObject jsonObject = new JSONObject(extraParam);
                    // A missing key or malformed JSON throws, is logged below, and gives null.
                    return jsonObject.getString("hntShare");
                }
            }
        } catch (Exception ex) {
            LogUtil2.logException(ex, new StringBuilder("getHntShare CauseException :"), "ThemeInfo_TAG");
        }
        return null;
    }

    public static List<String> getIconPreviewList() {
        List<String> previewIconList = new ArrayList<>(10);
        // Wi-Fi-only devices preview Settings and Theme Manager icons instead of Phone, Email and
        // Mms.
        if (IconType.isWifiOnly()) {
            previewIconList.addAll(IconType.SETTINGS.getPackageNameList());
            previewIconList.addAll(IconType.THEMEMANAGER.getPackageNameList());
        } else {
            previewIconList.addAll(IconType.PHONE.getPackageNameList());
            previewIconList.addAll(IconType.EMAIL.getPackageNameList());
            previewIconList.addAll(IconType.MMS.getPackageNameList());
        }
        previewIconList.addAll(IconType.GALLERY.getPackageNameList());
        previewIconList.addAll(IconType.CAMERA.getPackageNameList());
        // The mask entry always comes last, after the package names.
        previewIconList.add("icon_mask.png");
        return previewIconList;
    }

    public static ItemInfo getItemInfoByResId(String resId) {
        String sqlWhere = "hitop_id = ?";
        Cursor cursorTheme = null;
        ThemeInfo themeInfo = new ThemeInfo();
        try {
            cursorTheme = ThemeManagerApp.getApp().getContentResolver()
                .query(CONTENT_URI, null, sqlWhere, new String[]{resId}, null);
            // Null only for a null cursor; with no matching row or on an exception an empty
            // ThemeInfo is returned.
            if (cursorTheme == null) {
                return null;
            }
            // Only the first matching row is read.
            if (cursorTheme.moveToNext()) {
                themeInfo.setTitle(cursorTheme.getString(cursorTheme.getColumnIndexOrThrow("title")));
                themeInfo.cnTitle = cursorTheme.getString(cursorTheme.getColumnIndexOrThrow("cn_title"));
                themeInfo.setDesigner(
                        cursorTheme.getString(cursorTheme.getColumnIndexOrThrow("designer")));
                themeInfo.setServiceId(cursorTheme.getInt(cursorTheme.getColumnIndexOrThrow("service_id")));
                themeInfo.resId = cursorTheme.getString(cursorTheme.getColumnIndexOrThrow("hitop_id"));
                themeInfo.setFilePath(
                        cursorTheme.getString(cursorTheme.getColumnIndexOrThrow("package_path")));
            }
        } catch (SQLiteException err) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInfoByName SQLiteException");
        } catch (SQLException err) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInfoByName SQLException");
        } catch (IllegalStateException err) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInfoByName IllegalStateException");
        } catch (OperationCanceledException err) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInfoByName OperationCanceledException");
        } catch (Exception err) {
            LogUtil.error("ThemeInfo_TAG", "getThemeInfoByName Exception");
        } finally {
            if (cursorTheme != null) {
                cursorTheme.close();
            }
        }
        return themeInfo;
    }

    public static List<ThemeInfo> getLocalInstallIconInfo(String localIconPath) {
        List<ThemeInfo> localIcons = new ArrayList<>();
        Context context = ThemeManagerApp.getApp();
        String[] whereArgs = {String.valueOf(0), String.valueOf(91)};
        // Icons are rows with spare_two of 0, 91 or NULL.
        String whereStr = "(spare_two = ? OR spare_two = ? OR spare_two IS NULL)";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, whereStr, whereArgs, "_id DESC");
            LogUtil.info("getLocalInstallIconInfo", cursor == null ? "cursor is null" : "cursor not null");
            if (cursor == null) {
                return localIcons;
            }

            //判断当前是否处于试用中
            boolean isTrying = TryOutHelper.getInstance().checkCurrentTheme();
            String hitopId = "";
            if (isTrying) {
                //当前试用的id
                hitopId = TryOutHelper.getInstance().queryHitopId();
            }
            while (cursor.moveToNext()) {
                LogUtil.info("getLocalInstallIconInfo",
                    "cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                ThemeInfo themeInfo = new ThemeInfo(cursor);
                // Rows come newest first by _id, so when the list already holds an equal entry the
                // newer row is the one kept.
                if (!localIcons.contains(themeInfo)) {
                    //跳过非当前试用的试用图标
                    if (!TextUtils.isEmpty(themeInfo.packagePath)
                        && themeInfo.packagePath.contains(ThemeConstants.TRIAL_PATH)
                        && !hitopId.equals(String.valueOf(themeInfo.serviceId))) {
                        LogUtil.error("ThemeInfo_TAG", "getLocalInstallIconInfo current is trial");
                        continue;
                    }
                    // The icon-show flag comes from localIconPath/packageName/description.xml, not
                    // from the database row; if that file gives nothing, the row's value stays.
                    String descXml =
                        localIconPath + File.separatorChar + themeInfo.packageName + File.separatorChar
                            + "description.xml";
                    ThemeInfo tempInfo = ThemeHelper.getThemeInfoByDescription(descXml);
                    if (tempInfo != null) {
                        themeInfo.setIconShow(tempInfo.getIconShow());
                    }
                    if (themeInfo.isCurrent()) {
                        LogUtil.info("ThemeInfo_TAG",
                            "getLocalInstallIconInfo themeInfo isCurrent()"
                                + themeInfo.title + "cnTitle:" + themeInfo.cnTitle);
                        themeInfo.clearCurrent();
                    }
                    localIcons.add(themeInfo);
                }
            }
            // Every row had its current flag cleared above, so at most one icon is left marked
            // current when this returns.
            ItemInfo currentIcon = IconUtils.INSTANCE.getCurrentFromAllLocalIcons(localIcons, localIconPath);
            if (currentIcon != null) {
                LogUtil.info("ThemeInfo_TAG",
                    "getLocalInstallIconInfo setCurrent icon: title" + currentIcon.title
                        + "cnTitle:" + currentIcon.cnTitle);

                currentIcon.setCurrent();
            }
        } catch (SQLiteException ex) {
            LogUtil.error("ThemeInfo_TAG", "getLocalInstallIconInfo SQLiteException " + LogUtil.printException(ex));
        } catch (SQLException | IllegalStateException | OperationCanceledException ex) {
            LogUtil.error("ThemeInfo_TAG", "getLocalInstallIconInfo SQLException | IllegalStateException | OperationCanceledException" + LogUtil.printException(ex));
        } catch (Exception ex) {
            LogUtil.error("ThemeInfo_TAG", "getLocalInstallIconInfo Exception " + LogUtil.printException(ex));
        } finally {
            if (cursor != null) {
                try {
                    // Close failures are logged so they cannot replace the list being returned.
                    cursor.close();
                } catch (Exception ex) {
                    LogUtil2.logException(ex, new StringBuilder("getLocalInstallIconInfo close cursor exception: "), "ThemeInfo_TAG");
                }
            }
        }
        return localIcons;
    }

    /**
     * 查询主题列表并标记当前主题
     */
    public static List<ThemeInfo> getLocalThemeFromCube() {
        Context context = ThemeManagerApp.getApp();
        // Only rows with a positive service_id and spare_two of 0 or NULL are listed.
        String whereStr = "(spare_two = ? OR spare_two IS NULL ) and service_id > 0";
        String[] whereArgs = {String.valueOf(0)};
        List<ThemeInfo> lstResult = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, whereStr, whereArgs, "_id DESC");
            if (cursor == null) {
                // A null cursor gives null, while a failed query gives a possibly partial list.
                return null;
            }
            while (cursor.moveToNext()) {
                ThemeInfo themeInfo =new ThemeInfo(cursor);
                if (!lstResult.contains(themeInfo)) {
                    themeInfo.localExists = ThemeHelper.isLocalThemeInfo(themeInfo);
                    lstResult.add(themeInfo);
                }
            }
        } catch (SQLiteException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeResource SQLiteException");
        } catch (SQLException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeResource SQLException");
        } catch (IllegalStateException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeResource IllegalStateException");
        } catch (OperationCanceledException ex) {
            LogUtil.error("ThemeInfo_TAG", "getThemeResource OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Marking runs even after a query exception, on whatever rows were read before it.
        ThemeInfo currentTheme = ThemeHelper.getCurrentThemeInfo();
        if (currentTheme != null) {
            int num = lstResult.size();
            for (int i = 0; i < num; i++) {
                ThemeInfo themeInfo = lstResult.get(i);
                String title = currentTheme.getTitle();
                // A theme also counts as current when the current title starts with its title and
                // contains "(magazine"; every other row is explicitly cleared.
                if (currentTheme.equals(themeInfo) || (title != null && title.startsWith(
                        themeInfo.getTitle()) && title.contains("(magazine"))) {
                    themeInfo.setCurrent();
                    continue;
                }
                themeInfo.clearCurrent();
            }
        }
        return lstResult;
    }

}
