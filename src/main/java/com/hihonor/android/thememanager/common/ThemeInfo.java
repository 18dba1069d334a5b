package com.hihonor.android.thememanager.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.utils.IconUtils;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.hihonor.android.thememanager.tryout.TryOutHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import unnamed.CollectionUtils;
import unnamed.DispatchAdapter;
import unnamed.InterceptorFilter;
import unnamed.MiscHelper;
import unnamed.PreviewDownloadManager;
import unnamed.LogUtil2;
import unnamed.AodSettings;
import unnamed.ModuleInfoHelper;

/**
 * One row of the themeInfo table served by the theme content provider, and parcelable through
 * CREATOR. The static helpers query that provider and return empty lists or null on failure
 * instead of throwing.
 */
public class ThemeInfo extends ItemInfo {
    /**
     * The authority here repeats the AUTHORITY literal, so the two must be kept in step.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/" + "themeInfo");

    public static final String CONTENT_TYPE_MODULE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/vnd.hihonor.themeinfo";

    public static final String CONTENT_ITEM_TYPE_MODULE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/vnd.hihonor.themeinfo";

    public static final int SUBTYPE_AOD = 3;

    public static final int SUBTYPE_THEME = 0;

    public static final int SUBTYPE_WIDGET = 90;

    public static final int SUBTYPE_ICON = 91;

    public static final String AUTHORITY = "com.hihonor.android.thememanager.ContentProvider";

    /**
     * Extra
     */
    public static final String EXTRA_INFO = "extra";

    public static final String IS_USING_ORIGIN_ICON = "extraUsingOriginIcon";

    public static final String IS_SUPPORT_USER_CUSTOM = "isSupportUserCustom";

    public static final String TABLE_NAME = "themeInfo";

    public static final String WIDGET_INFO = "widgetInfo";

    public static final String TAG = "ThemeInfo_TAG";

    public static final int ICON_EXTRA_FLAG = 5;

    public static final int THEME_NEED_ACCOUNT_FLAG = 0;

    public static final int THEME_NO_NEED_ACCOUNT_FLAG = 1;

    private static final int LESS = -1;

    private static final int LIST_SIZE_THREE = 3;

    private static final int LIST_SIZE_TWO = 2;

    private static final int THEME_VERSION_SPILT_LENGTH = 3;

    private static final int VALUE_MAX_SIZE = 1000;

    private static final int VALUE_ZERO = 0;

    private static final int MAX_LENGTH = 5000;

    public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(@NonNull Parcel source) {
            return new ThemeInfo(source);
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            // A negative size yields an empty array instead of throwing
            // NegativeArraySizeException.
            if (size < 0) {
                return new ThemeInfo[0];
            }
            return new ThemeInfo[size];
        }
    };

    static FilenameFilter wallpaperFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                return false;
            } else {
                // NFKC folds compatibility forms, such as fullwidth underscores, into plain ones,
                // so such names still match "_wallpaper_". Null or empty names are rejected first.
                fileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
                return fileName.contains("_wallpaper_");
            }
        }
    };

    public int settledState;

    public String fontIcon;

    public String iconShow;

    public String themeBannerShow;

    private String OSTipClassName;

    public String font;

    public String fontCN;

    public String transition;

    private String allDiyModule;

    public int orderKey;

    public int spriteStatus;

    /**
     * order_key
     */
    public static final String ORDER_KEY = "order_key";

    public static final String SCREEN = "screen";

    public static final String OS_VERSION = "os_version";

    public static final String CONTAIN_WIDGET = "containWidget";

    public static final int VALUE_CONTAIN_WIDGET = 1;

    public static final String AOD_TYPE = "aodType";

    public String screen;

    public String osversion;

    /**
     * 标识sprite 的下载 url
     */
    public String spriteDownloadUrl;

    /**
     * 标识sprite 的下载 存储 path
     */
    public String spriteDownloadPath;

    /**
     * 标识sprite 的文件 md5 校验计算值
     */
    public String resFileMd5;

    /**
     * 角色id
     */
    public int spriteRoleId = -1;

    /**
     * 角色版本号
     */
    private int spriteRoleVersion;

    /**
     * 角色简称
     */
    private String spriteSct;

    /**
     * 角色hitop Id
     */
    public int spriteHitopId = -1;

    private String mRestoreModules = "";

    private boolean themedIconEnable;

    public List<String> onlinePreviewUrls;

    private List<GetThemeRspBean.WidgetCardBean> onlineWidgetCardInfoList;

    private int containWidget;

    private String aodType;

    private String livePackageName;

    private String liveMinVersion;

    private String liveTitle;

    public String oldCoverPathUpdate;

    public String unlockPreview;

    public int lastModifyTime;

    private boolean isCurrentFoldExpandsPreView;

    private String widgetInfoStr;

    private boolean isAudit;

    private String previewPendantUrl;

    private String previewFrameUrl;

    /**
     * 是否支持用户自定义个性化拼接
     */
    private String isSupportUserCustom;

    private String extra;

    private String productId;

    private String mashupRequire;

    public String screenSupportedType;

    public int onlineThemeAccountflag;

    public String unlockTitle;

    private String hntShare;

    public String iconTitle;

    private boolean isDepthTheme;

    public static final String FONT = "font";

    public static final String FONT_CN = "cn_font";

    /**
     * 動畫
     */
    public static final String TRANSITION = "transition";

    public String iconPreview;

    private LocalType mLocalType;

    private String homeDeepLink;

    /**
     * Defaults: aodType starts as "" rather than null, and screenSupportedType starts as
     * "internal".
     */
    public ThemeInfo() {
        settledState = 0;
        aodType = "";
        isCurrentFoldExpandsPreView = false;
        isAudit = false;
        isDepthTheme = false;
        screenSupportedType = "internal";
    }

    public static List<ThemeInfo> getAllInstallIconInfo() {
        return getAllInstallIconInfo(null);
    }

    public static List<ThemeInfo> getAodInstallInfo() {
        return getAodInstallInfo(null);
    }

    public static List<ThemeInfo> getSingleIconInstallInfo() {
        return getSingleIconInstallInfo(null);
    }

    public static List<ThemeInfo> getSingleWidgetInstallInfo() {
        return getSingleWidgetInstallInfo(null);
    }

    /**
     * This returns the first row whose SERVICE_ID matches. It returns null when the app context is
     * missing, the cursor is null, no row matches, or the query fails. The cursor is always
     * closed.
     */
    public static ThemeInfo getThemeInfoByServiceId(long serviceId) {
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return null;
        }
        ThemeInfo themeInfo = null;
        String selection = "SERVICE_ID = ?";
        String[] selectionArgs = new String[] {String.valueOf(serviceId)};
        Cursor cursor = null;
        DispatchAdapter.appendAndLog(new StringBuilder("getThemeInfoByServiceId --- selection: " + selection + ", selectionArgs: "),
                Arrays.toString(selectionArgs), TAG);
        try {
            cursor = context.getContentResolver().query(CONTENT_URI,
                    null, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId OperationCanceledException");
        } catch (Exception exception) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil2.debug(TAG, "getThemeInfoByServiceId --- themeInfo: " + themeInfo);
        return themeInfo;
    }

    /**
     * Audit items are also matched by resId. The stored download type comes from the item's
     * subtype through getDetailSubType.
     */
    public static ThemeInfo getThemeInfoDB(Context context, ThemeInfo theme) {
        if (context == null || theme == null) {
            return null;
        }
        int downloadType = getDetailSubType(theme.getSubType());
        return theme.isAudit ? getThemeInfoDB(theme.getTitle(), theme.getDesigner(),
                downloadType, theme.serviceId, theme.resId) : getThemeInfoDB(
                theme.getTitle(), theme.getDesigner(),
                downloadType, theme.serviceId);
    }

    public static List<ThemeInfo> getThemeInstallInfo(@NonNull Context context) {
        return getThemeInstallInfo(context, null);
    }

    public String getCoverPath() {
        return getCoverPath(-1);
    }

    public String onlinePreviewDynamicLocalPath() {
        // A serviceId below 1 means there is no online id to build a download directory from.
        if (serviceId < 1) {
            return null;
        }
        if (!AodSettings.shieldAodPreview(getRescType(), getAodType())) {
            boolean isLandMode = ThemeHelper.isLandMode();
            boolean isDarkMode = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
            // Name choice: dark landscape gives preview_land_dark_cover_0.webp, dark portrait
            // gives preview_dark_cover_0.webp, light landscape gives preview_land_cover_0.webp,
            // and anything else gives preview_cover_0.webp.
            String aodFileName = "preview_cover_0.webp";
            if (isDarkMode) {
                aodFileName = isLandMode ? "preview_land_dark_cover_0.webp" : "preview_dark_cover_0.webp";
            } else if (isLandMode) {
                aodFileName = "preview_land_cover_0.webp";
            }
            // Audit items are stored under their resId directory, and all other items under their
            // serviceId.
            String dacp = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                    isAudit ? String.valueOf(resId) : String.valueOf(serviceId), aodFileName);
            // When the preferred cover is missing, fall back to the opposite dark/light variant in
            // the same orientation. For example, dark portrait falls back from
            // preview_dark_cover_0.webp to preview_cover_0.webp. The fallback path is returned
            // without checking that it exists.
            if (dacp == null || !FileUtil2.isFileExists(dacp)) {
                if (isDarkMode) {
                   aodFileName = isLandMode ? "preview_land_cover_0.webp" : "preview_cover_0.webp";
                } else {
                   aodFileName = isLandMode ? "preview_land_dark_cover_0.webp" : "preview_dark_cover_0.webp";
                }
                dacp = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                        isAudit ? String.valueOf(resId) : String.valueOf(serviceId), aodFileName);
            }
            return dacp;
        }
        return null;
    }

    public String onlinePreviewDynamicUnfoldLocalPath(boolean isLandMode) {
        if (serviceId < 1) {
            return null;
        }
        if (AodSettings.shieldAodPreview(getRescType(), getAodType())) {
            return null;
        }
        boolean isDarkMode = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        String aodFileName = "preview_unfold_cover_0.webp";
        // The dark unfold cover is used only when dark mode and landscape both hold. Every other
        // case gets the plain unfold cover. The path is returned without an existence check.
        if (isDarkMode && isLandMode) {
            aodFileName = "preview_unfold_dark_cover_0.webp";
        }
        String dacp = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                isAudit ? String.valueOf(resId) : String.valueOf(serviceId), aodFileName);
        return dacp;
    }

    public void setTransition(String str) {
        this.transition = str;
    }

    /**
     * 获取所有已安装的图标
     */
    public static List<ThemeInfo> getAllInstallIconInfo(String sortType) {
        List<ThemeInfo> allIconInfo = new ArrayList<ThemeInfo>();
        Context context = ThemeManagerApp.getApp();
        String[] selectionArgsArr = new String[] {
                String.valueOf(ThemeInfo.SUBTYPE_THEME),
                String.valueOf(ThemeInfo.SUBTYPE_ICON)
        };
        String sortTypeString = "_id DESC";
        // Only the exact string "asc" gives ascending order. Null or any other value lists the
        // newest _id first.
        if (sortType != null && sortType.equals("asc")) {
            sortTypeString = "_id ASC";
        }
        Cursor cursor = null;
        try {
            // Full themes (subtype 0), single icon packs (91) and rows with a null spare_two all
            // count as icon sources.
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "spare_two = ? OR spare_two = ? OR spare_two IS NULL",
                    selectionArgsArr, sortTypeString);
            LogUtil2.info("getAllInstallIconInfo", cursor == null ? "cursor is null" : "cursor not null");
            if (cursor == null) {
                return allIconInfo;
            }
            // When no trial is active, currentTrialId stays "". No serviceId string can equal it,
            // so every package under the trial path is skipped.
            boolean isCurrentTrial = TryOutHelper.getInstance().checkCurrentTheme();
            String currentTrialId = "";
            if (isCurrentTrial) {
                currentTrialId = TryOutHelper.getInstance().queryHitopId();
            }
            while (cursor.moveToNext()) {
                LogUtil2.info("getAllInstallIconInfo", "cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                ThemeInfo info = new ThemeInfo(cursor);
                String preImg = info.getPreviewImage("icons");
                // Rows with no icons preview image are left out of the list.
                if (preImg == null) {
                    LogUtil2.error(TAG, "getAllInstallIconInfo preImg is null");
                } else if (!allIconInfo.contains(info)) {
                    // trial packages are listed only while they are the current trial theme
                    if (!TextUtils.isEmpty(info.packagePath) && info.packagePath.contains(ThemeConstants.TRIAL_PATH)
                            && !currentTrialId.equals(String.valueOf(info.serviceId))) {
                        LogUtil2.error(TAG, "getAllInstallIconInfo current is trial");
                    } else {
                        // Every row's current flag is cleared here, and one entry is re-marked
                        // after the loop. This keeps at most one icon entry marked current,
                        // whatever the stored rows say.
                        if (info.isCurrent()) {
                            LogUtil2.info(TAG, "getAllInstallIconInfo themeInfo isCurrent()" + info.title + "cnTitle:" + info.cnTitle);
                            info.clearCurrent();
                        }
                        allIconInfo.add(info);
                    }
                }
            }
            // This must run after the loop, because the choice of the current icon is made from
            // the finished, de-duplicated list.
            ItemInfo currentIcon = IconUtils.INSTANCE.getCurrentFromAllLocalIcons(allIconInfo);
            if (currentIcon != null) {
                LogUtil2.info(TAG, "getAllInstallIconInfo setCurrent icon: title" + currentIcon.title + "cnTitle:" + currentIcon.cnTitle);
                currentIcon.setCurrent();
            }
        } catch (SQLiteException exception) {
            LogUtil2.error(TAG, "getAllInstallIconInfo SQLiteException " + LogUtil2.printException(exception));
        } catch (SQLException | IllegalStateException | OperationCanceledException exception) {
            LogUtil2.error(TAG, "getAllInstallIconInfo SQLException | IllegalStateException | OperationCanceledException" + LogUtil2.printException(exception));
        } catch (Exception exception) {
            LogUtil2.error(TAG, "getAllInstallIconInfo Exception " + LogUtil2.printException(exception));
        } finally {
            // Closing has its own try, so a failure while closing cannot escape the finally block
            // and replace the list being returned.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception exception) {
                MiscHelper.logException(exception, new StringBuilder("getAllInstallIconInfo close cursor exception: "), TAG);
            }
        }
        // This runs even after a caught exception. Callers then get whatever rows were read before
        // the failure, possibly none.
        sortTheme(allIconInfo);
        return allIconInfo;
    }

    /**
     * 获取aod列表
     *
     * @return 安装的aod
     */
    public static List<ThemeInfo> getAodInstallInfo(String sortType) {
        List<ThemeInfo> aodInfoList = new ArrayList<ThemeInfo>();
        // With AOD disabled in settings, the provider is never queried and the list is empty.
        if (!AodSettings.settingAodEnable()) {
            return aodInfoList;
        }
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return aodInfoList;
        }
        String[] selectionArgsArr = new String[] {String.valueOf(ThemeInfo.SUBTYPE_AOD)};
        String sortTypeString = "_id DESC";
        // Only the exact string "asc" gives ascending order. Null or any other value lists the
        // newest _id first.
        if (sortType != null && sortType.equals("asc")) {
            sortTypeString = "_id ASC";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "spare_two = ?", selectionArgsArr, sortTypeString);
            LogUtil2.info("getAodInstallInfo", cursor == null ? "cursor is null" : "cursor not null");
            if (cursor == null) {
                sortTheme(aodInfoList);
                return aodInfoList;
            }
            ModuleInfo currentModuleInfo = ModuleInfoHelper.queryCurrentUse("aod");
            while (cursor.moveToNext()) {
                LogUtil2.info("getAodInstallInfo", "cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                ThemeInfo info = new ThemeInfo(cursor);
                String aodPrePath = ThemeHelper.getNewPreviewPath(info.getPreviewImage("aod"));
                // A row is marked current when its normalized AOD preview path equals the preview
                // path of the AOD module in use. Marking happens before the duplicate check below.
                if (TextUtils.equals(aodPrePath, currentModuleInfo.getPreviewPath())) {
                    info.setCurrent();
                }
                // Duplicates by equals are dropped, keeping the first in cursor order.
                if (!aodInfoList.contains(info)) {
                    aodInfoList.add(info);
                }
            }
        } catch (SQLiteException exception) {
            LogUtil2.error(TAG, "getAodInstallInfo SQLiteException");
        } catch (SQLException | IllegalStateException | OperationCanceledException exception) {
            LogUtil2.error(TAG, "getAodInstallInfo SQLException | IllegalStateException | OperationCanceledException");
        } catch (Exception exception) {
            LogUtil2.error(TAG, "getAodInstallInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        sortTheme(aodInfoList);
        return aodInfoList;
    }

    public static List<ThemeInfo> getSingleIconInstallInfo(String sortType) {
        List<ThemeInfo> singleIconInfo = new ArrayList<ThemeInfo>();
        try {
            List<ThemeInfo> allIconInfo = getAllInstallIconInfo(sortType);
            if (CollectionUtils.isEmpty(allIconInfo)) {
                LogUtil2.info(TAG, "getSingleIconInstallInfo allIconInfo is empty");
                return singleIconInfo;
            }
            // If filtering throws, the empty list created above is returned rather than a partial
            // result.
            singleIconInfo = (List<ThemeInfo>) allIconInfo.stream()
                .filter(new InterceptorFilter(11))
                .collect(Collectors.toList());
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getSingleIconInstallInfo Exception: "), TAG);
        }
        return singleIconInfo;
    }
}
