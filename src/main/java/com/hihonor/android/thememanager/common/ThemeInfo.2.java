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
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.utils.GsonUtils;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import unnamed.FileUtils2;
import unnamed.ScreenUtils2;
import unnamed.CommonHelper;
import unnamed.PreviewDownloadManager;
import unnamed.RingtoneThemeHelper;
import unnamed.LogUtil2;
import unnamed.PreThemeFilterHelper;
import unnamed.CommonUtils2;
import unnamed.PreferenceUtils;
import unnamed.AodSettings;
import unnamed.ModuleInfoHelper;

public class ThemeInfo extends ItemInfo {

    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/themeInfo");

    public int orderKey;

    public int settledState = 0;

    public String transition;

    public String font;

    public String screen;

    public String osversion;

    public String fontCN;

    public int lastModifyTime;

    public String screenSupportedType;

    private String extra;

    private String widgetInfoStr;

    private int containWidget;

    private String aodType = "";

    private boolean isCurrentFoldExpandsPreView = false;

    private boolean isAudit = false;

    private boolean isDepthTheme = false;

    private String allDiyModule;

    private String isSupportUserCustom;

    private String productId;

    public static List<ThemeInfo> getSingleWidgetInstallInfo(String order) {
        ArrayList<ThemeInfo> themeinfoList = new ArrayList<>();
        Context context = ThemeManagerApp.getApp();
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(context)) {
            // Callers always get a list, empty when the launcher lacks provider access or the
            // cursor is null.
            return themeinfoList;
        }
        // Rows must have containWidget 1 and sub type 90, the value the constructor reads from
        // spare_two.
        String[] args = new String[] {String.valueOf(1), String.valueOf(90)};
        // Unlike getThemeInstallInfo, a null order here means descending ids.
        String orderClause = "_id DESC";
        if ((order != null) && (order.equals("asc"))) {
            orderClause = "_id ASC";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, "containWidget = ? AND spare_two = ?",
                        args, orderClause);
            LogUtil2.info("getSingleWidgetInstallInfo", cursor == null  ? "cursor is null" : "cursor not null");
            if (cursor != null) {
                ModuleInfoHelper.queryCurrentUse("aod");
                while (cursor.moveToNext()) {
                    LogUtil2.info("getSingleWidgetInstallInfo", "cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                    ThemeInfo itemIn = new ThemeInfo(cursor);
                    // Duplicates are detected with equals, so the first row of an equal pair wins.
                    if (!themeinfoList.contains(itemIn)) {
                        themeinfoList.add(itemIn);
                    }
                }
            } else {
                return themeinfoList;
            }
        } catch (SQLiteException sqle) {
            LogUtil2.error("ThemeInfo_TAG", "getSingleWidgetInstallInfo SQLiteException");
        } catch (SQLException | IllegalStateException | OperationCanceledException except) {
            LogUtil2.error("ThemeInfo_TAG", "getSingleWidgetInstallInfo SQLException | IllegalStateException | OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("ThemeInfo_TAG", "getSingleWidgetInstallInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Sorting happens after the cursor is closed, and also runs on a partial list left by a
        // failed query.
        sortTheme(themeinfoList);
        return themeinfoList;
    }

    public static List<ThemeInfo> getThemeInstallInfo(@NonNull Context context, String order) {
        String[] args = new String[]{String.valueOf(0)};
        ArrayList<ThemeInfo> themeInfoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null order leaves ordering to the provider; "asc" gives ascending ids and any
            // other value descending.
            String orderClause = null;
            if (order != null) {
                orderClause = "_id DESC";
                if (order.equals("asc")) {
                    orderClause = "_id ASC";
                }
            }
            cursor = context.getContentResolver().query(CONTENT_URI, null, "spare_two = ? OR spare_two IS NULL", args, orderClause);
            if (cursor == null) {
                // A null cursor yields null, while a failed query falls through and yields a
                // possibly empty or partial list.
                return null;
            }
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                ThemeInfo itemInfo = new ThemeInfo(cursor);
                if (!themeInfoList.contains(itemInfo)) {
                    // Preset rows are kept only when the filter helper accepts them; other rows
                    // are kept unconditionally.
                    if (itemInfo.isPresetItem() && !PreThemeFilterHelper.isPreThemeFiltered(itemInfo)) {
                        continue;
                    }
                    themeInfoList.add(itemInfo);
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ThemeInfo currentThemeInfo = ThemeHelper.getCurrentThemeInfo();
        if (currentThemeInfo != null) {
            int size = themeInfoList.size();
            for (int i = 0; i < size; i++) {
                ThemeInfo themeInfo = themeInfoList.get(i);
                String title = currentThemeInfo.getTitle();
                // A row counts as current when it equals the current theme, or when the current
                // title begins with its title and contains "(magazine". For example a current
                // title "Sea (magazine)" marks the row titled "Sea".
                if (!currentThemeInfo.equals(themeInfo)  && (title == null || !title.startsWith(themeInfo.getTitle()) || !title.contains("(magazine"))) {
                    themeInfo.clearCurrent();
                } else {
                    themeInfo.setCurrent();
                }
            }
        }
        sortTheme(themeInfoList);
        return themeInfoList;
    }

    /**
     * xmlp should be on the text of the element named tagName; tags not listed here go to
     * setTransitionOther.
     */
    private static void setTransition(ThemeInfo themeinfo, XmlPullParser xmlp, String tagName) {
        if ("title".equals(tagName)) {
            themeinfo.setTitle(xmlp.getText());
        } else if ("title-cn".equals(tagName)) {
            themeinfo.setCNTitle(xmlp.getText());
        } else if ("version".equals(tagName)) {
            themeinfo.setVersion(xmlp.getText());
        } else if ("designer".equals(tagName)) {
            themeinfo.setDesigner(xmlp.getText());
        } else if ("designerId".equals(tagName)) {
            themeinfo.setDesignerId(xmlp.getText());
        } else if ("screen".equals(tagName)) {
            themeinfo.setScreen(xmlp.getText());
        } else if ("osversion".equals(tagName)) {
            themeinfo.setOsVersion(xmlp.getText());
        } else if ("font".equals(tagName)) {
            themeinfo.setFont(xmlp.getText());
        } else if ("font-cn".equals(tagName)) {
            themeinfo.setFontCN(xmlp.getText());
        } else if ("aod-mode-supported".equals(tagName)) {
            // This one tag sets both the AOD type and the supported-mode value.
            themeinfo.setAodTypeByMode(xmlp.getText());
            themeinfo.setAodModeSupportedInTheme(xmlp.getText());
        } else if ("screen-supported-type".equals(tagName)) {
            themeinfo.setScreenSupportedType(xmlp.getText());
        } else if ("font-back-icon".equals(tagName)) {
            themeinfo.setFontIcon(xmlp.getText());
        } else if ("icon-title".equals(tagName)) {
            themeinfo.setIconTitle(xmlp.getText());
        } else if ("icon-preview".equals(tagName)) {
            themeinfo.setIconPreview(xmlp.getText());
        } else if ("unlock-title".equals(tagName)) {
            themeinfo.setUnlockTitle(xmlp.getText());
        } else if ("unlock-preview".equals(tagName)) {
            themeinfo.setUnlockPreview(xmlp.getText());
        } else if ("incentive_info".equals(tagName)) {
            themeinfo.setTimeLimitIncentiveInfo(GsonUtils.fromJson(xmlp.getText(), TimeLimitIncentiveInfo.class));
        } else {
            setTransitionOther(themeinfo, xmlp, tagName);
        }
    }

    /**
     * Returns the first existing cover in priority order. Sub types 3 and 90 fall through to the
     * general chain when their own cover is missing, but sub type 91 returns null instead.
     */
    public String getCoverPath(int priorityTypeId) {
        LogUtil2.info("ThemeInfo_TAG", "getCoverPath -- getSubType(): " + getSubType() + ", priorityType: " + priorityTypeId);
        String localCoverPath = null;
        // always-on-display resources keep their own cover
        if (getSubType() == 3) {
            localCoverPath = getLocalCoverPath("cover_aod.jpg");
            if (!TextUtils.isEmpty(localCoverPath) && FileUtils2.getFile(localCoverPath).exists()) {
                return localCoverPath;
            }
            localCoverPath = getLocalCoverPath("aod");
            if (!TextUtils.isEmpty(localCoverPath) && FileUtils2.getFile(localCoverPath).exists()) {
                return localCoverPath;
            }
        } else if (getSubType() == 90 || priorityTypeId == 90) {
            String widgetLocalCoverPath = ThemeWidgetUtil.INSTANCE.getWidgetLocalCoverPath(this);
            if (FileUtil2.isFileExists(widgetLocalCoverPath)) {
                return widgetLocalCoverPath;
            }
        } else if (getSubType() == 91 || priorityTypeId == 91) {
            String iconPath = getPreviewInstalledPath() + "icon_small.jpg";
            if (FileUtil2.isFileExists(iconPath)) {
                return replaceAsLocaleCoverPath(iconPath);
            }
            return null;
        }
        String coverPreviewPath = Normalizer.normalize(getPreviewInstalledPath(), Normalizer.Form.NFKC);
        String coverPath = CommonHelper.concat(coverPreviewPath, "cover.jpg");
        String coverDepthPath = CommonHelper.concat(coverPreviewPath, "cover_depth.jpg");
        // The depth cover replaces the plain one only for the owner user and only when the file
        // exists.
        if (RingtoneThemeHelper.isOwnerUser() && FileUtil2.isFileExists(coverDepthPath)) {
            coverPath = coverDepthPath;
        }
        String onlinePreviewDynamicCoverPath = onlinePreviewDynamicLocalPath();
        if (!FileUtil2.isFileExists(coverPath)) {
            coverPath = CommonHelper.concat(coverPreviewPath, "preview_unlock_0.jpg");
        }
        // In pad landscape mode the landscape cover, then the landscape unlock preview, override
        // the portrait choice; if neither exists the portrait path stays.
        if (ScreenUtils2.isPadLandMode()) {
            String coverLandPath = CommonHelper.concat(coverPreviewPath, "cover_land.jpg");
            if (FileUtil2.isFileExists(coverLandPath)) {
                coverPath = coverLandPath;
            } else {
                String previewLandPath = CommonHelper.concat(coverPreviewPath, "preview_land_unlock_0.jpg");
                if (FileUtil2.isFileExists(previewLandPath)) {
                    coverPath = previewLandPath;
                }
            }
        }
        // The dark variant is derived from the path already chosen, so this must come after every
        // portrait and landscape substitution.
        String darkCoverPath = getDarkCoverPath(coverPath);
        // The dynamic cover wins only when the preference, true by default, is set and its file
        // exists; otherwise the dark-adjusted path is used.
        if (PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true) && FileUtil2.isFileExists(onlinePreviewDynamicCoverPath)) {
            coverPath = onlinePreviewDynamicCoverPath;
        } else {
            coverPath = darkCoverPath;
        }
        return replaceAsLocaleCoverPath(coverPath);
    }

    public static ThemeInfo getThemeInfoDB(DownloadInfo downloadInfo) {
        // A null download yields null without querying.
        if (downloadInfo == null) {
            return null;
        }
        // The download's sub type is mapped through getDetailSubType before the lookup, so both
        // overloads match rows on the same sub type values.
        int subType = getDetailSubType(downloadInfo.getSubType());
        return getThemeInfoDB(downloadInfo.title, downloadInfo.designer, subType,
                downloadInfo.serviceId);
    }

    public static ThemeInfo getThemeInfoDB(String title, String designer, int subType,
            int serviceId) {
        Cursor themeInfoDB = null;
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return null;
        }
        List<String> selectionArgs = new ArrayList<>();
        String selection;
        // with a service id, a row with that id matches even if title and designer differ
        if (serviceId > 0) {
            selection = "( ( title" + getNullSafeCompare(title, selectionArgs)
                    + " AND designer" + getNullSafeCompare(designer, selectionArgs) + " AND service_id >= 0 ) OR service_id = ? ) AND (spare_two = ? OR spare_two IS NULL)";
        } else {
            // Without a service id the title must still match, and a row then matches on either
            // the same designer or a service_id equal to the given value.
            selection = "( title" + getNullSafeCompare(title, selectionArgs)
                    + " AND ( designer" + getNullSafeCompare(designer, selectionArgs) + " OR service_id = ? ) ) AND (spare_two = ? OR spare_two IS NULL)";
        }
        LogUtil2.info("ThemeInfo_TAG", " getThemeInfoDB :　selection　is " + selection);
        // Placeholders bind by position, so the service id and sub type must be appended after
        // whatever the title and designer comparisons added, in the same order as the ? marks in
        // the selection.
        selectionArgs.add(String.valueOf(serviceId));
        selectionArgs.add(String.valueOf(subType));
        String[] selectionArgsInfo = selectionArgs.toArray(new String[0]);
        LogUtil2.info("ThemeInfo_TAG", CommonHelper.concatThree("getThemeInfoDB --- selection: ", selection, ", selectionArgs: ") + selectionArgsInfo);
        ThemeInfo themeInfo = null;
        try {
            themeInfoDB = context.getContentResolver().query(
                    ThemeInfo.CONTENT_URI, null, selection, selectionArgsInfo, null);
            if (themeInfoDB == null) {
                return null;
            }
            // Only the first matching row is used; the result is null when nothing matches, the
            // cursor is null or the query throws.
            if (themeInfoDB.moveToNext()) {
                themeInfo = new ThemeInfo(themeInfoDB);
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoDB SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoDB SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoDB IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoDB OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoDB Exception");
        } finally {
            if (themeInfoDB != null) {
                themeInfoDB.close();
            }
        }
        LogUtil2.debug("ThemeInfo_TAG", "getThemeInfoDB --- themeInfo: " + themeInfo);
        return themeInfo;
    }

    public String onlinePreviewDynamicUnfoldLocalPath() {
        // Only items with a positive service id have a dynamic preview directory.
        if (serviceId < 1) {
            return null;
        }
        if (AodSettings.shieldAodPreview(getRescType(), getAodType())) {
            return null;
        }
        String previewCoverName = null;
        boolean isNight = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (isNight) {
            previewCoverName = "preview_unfold_dark_cover_0.webp";
        } else {
            previewCoverName = "preview_unfold_cover_0.webp";
        }
        String normalPreviewUnfoldPath = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                String.valueOf(serviceId), previewCoverName);
        // fall back to the other day/night variant
        if (normalPreviewUnfoldPath == null || !CommonUtils2.fileExists(normalPreviewUnfoldPath)) {
            if (isNight) {
                previewCoverName = "preview_unfold_cover_0.webp";
            } else {
                previewCoverName = "preview_unfold_dark_cover_0.webp";
            }
            normalPreviewUnfoldPath = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                    String.valueOf(serviceId), previewCoverName);
        }
        return normalPreviewUnfoldPath;
    }

    /**
     * The cursor must already be positioned on a row. Columns are read by name, so each name must
     * exist in the provider's projection.
     */
    public ThemeInfo(@NonNull Cursor cursor) {
        super(cursor);
        screen = cursor.getString(cursor.getColumnIndex("screen"));
        osversion = cursor.getString(cursor.getColumnIndex("os_version"));
        font = cursor.getString(cursor.getColumnIndex("font"));
        fontCN = cursor.getString(cursor.getColumnIndex("cn_font"));
        transition = cursor.getString(cursor.getColumnIndex("transition"));
        orderKey = cursor.getInt(cursor.getColumnIndex("order_key"));
        lastModifyTime = cursor.getInt(cursor.getColumnIndex("modify_time"));
        screenSupportedType = cursor.getString(cursor.getColumnIndex("spare_one"));
        // spare_two holds the sub type that the queries above filter on.
        setSubType(cursor.getInt(cursor.getColumnIndex("spare_two")));
        if (!TextUtils.isEmpty("extra")) {
            extra = cursor.getString(cursor.getColumnIndex("extra"));
            setHntShare(getHntShareByExtra(extra));
        }
        widgetInfoStr = cursor.getString(cursor.getColumnIndex("widgetInfo"));
        containWidget = cursor.getInt(cursor.getColumnIndex("containWidget"));
        aodType = cursor.getString(cursor.getColumnIndex("aodType"));
        allDiyModule = cursor.getString(cursor.getColumnIndex("spare_four"));
        // The incentive info is stored as JSON and parsed into an object here.
        timeLimitIncentiveInfo = GsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("time_limit_incentive_info")), TimeLimitIncentiveInfo.class);
        isSupportUserCustom = cursor.getString(cursor.getColumnIndex("isSupportUserCustom"));
        productId = cursor.getString(cursor.getColumnIndex("spare_three"));
    }

    /**
     * The dark cover is chosen only when dark mode is on and the caller asks for it. The returned
     * path is not checked for existence.
     */
    public String onlinePreviewDynamicLocalPath(boolean useDarkCover) {
        if (serviceId < 1) {
            return null;
        }
        if (AodSettings.shieldAodPreview(getRescType(), getAodType())) {
            return null;
        }
        boolean isLandMode = ThemeHelper.isLandMode();
        String previewCoverName = null;
        boolean isNight = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (isNight && useDarkCover) {
            previewCoverName = isLandMode ? "preview_land_dark_cover_0.webp" : "preview_dark_cover_0.webp";
        } else {
            previewCoverName = isLandMode ? "preview_land_cover_0.webp" : "preview_cover_0.webp";
        }
        return FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                String.valueOf(isAudit ? resId : serviceId), previewCoverName);
    }

}
