/*
 * Models one theme-like resource (full theme, always-on-display style, icon set or widget pack) as
 * an ItemInfo whose subtype is stored in the spare_two column, and holds the static queries over
 * the themeInfo content provider. Queries build instances with the Cursor constructor, drop
 * duplicates through equals, mark the current item and sort by orderKey. Package metadata instead
 * flows from a zip's description.xml through getZipEntryStream, parseXml and the two tag
 * dispatchers. installTheme unzips into getCacheInstalledPath, on which every preview, wallpaper,
 * font and widget path helper builds, and saveThemeInfo writes rows through convertToValues. The
 * Parcel constructor must read fields in the order writeToParcel writes them.
 */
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
import unnamed.MiscHelper;
import unnamed.PreviewDownloadManager;
import unnamed.LogUtil2;
import unnamed.AodSettings;
import unnamed.ModuleInfoHelper;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.utils.GsonUtils;
import org.xmlpull.v1.XmlPullParser;
import unnamed.FileUtils2;
import unnamed.ScreenUtils2;
import unnamed.CommonHelper;
import unnamed.RingtoneThemeHelper;
import unnamed.PreThemeFilterHelper;
import unnamed.CommonUtils2;
import unnamed.PreferenceUtils;
import java.util.Iterator;
import java.util.regex.Pattern;
import org.jetbrains.annotations.NotNull;
import unnamed.LogHelper;
import unnamed.ThemeConfigDao;
import com.hihonor.android.thememanager.entity.IconType;
import org.json.JSONObject;
import unnamed.LogUtil;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import unnamed.ExceptionLogger2;
import unnamed.ErrorLogger4;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.diyresource.utils.DiyUtils;
import com.hihonor.android.thememanager.update.UpdateCheck;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import unnamed.DecryptFileHelper;
import unnamed.GlideImageUtils;
import unnamed.MathUtils;
import unnamed.MobileInfo;
import unnamed.ShellUtils;
import unnamed.StringUtils;
import android.content.ContentUris;
import android.content.ContentValues;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;
import unnamed.StringBuilderHelper;
import unnamed.ComponentAdapter;
import unnamed.CompositeCallbacks;
import unnamed.MathUtils3;
import unnamed.DirUtils;
import unnamed.MultiFunctionAdapter;
import unnamed.ElfSupportChecker;
import unnamed.KindDispatcher;
import unnamed.LocalTypeHelper;
import unnamed.PathUtils;
import unnamed.XmlDomUtils;
import unnamed.XmlParser;
import unnamed.ErrorLogHelper;
import unnamed.WallpaperDownloadObserverManager;
import unnamed.StringLogHelper;

public class ThemeInfo extends ItemInfo {
    /**
     * Every query, insert, update and delete in this class targets this table URI; row-level
     * operations append the row id to it with ContentUris.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/" + "themeInfo");

    /**
     * Directory and single-item MIME types for this table, formed by suffixing the standard
     * ContentResolver cursor base types.
     */
    public static final String CONTENT_TYPE_MODULE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/vnd.hihonor.themeinfo";

    public static final String CONTENT_ITEM_TYPE_MODULE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/vnd.hihonor.themeinfo";

    /**
     * Subtype codes held in the spare_two column. Several methods below compare subtypes against
     * the literal numbers 0, 3, 90 and 91 instead of these constants, so any change to a value
     * here has to be repeated in those places.
     */
    public static final int SUBTYPE_AOD = 3;

    public static final int SUBTYPE_THEME = 0;

    public static final int SUBTYPE_WIDGET = 90;

    public static final int SUBTYPE_ICON = 91;

    /** The installed-theme types of a preset and of a trial theme (see getThemeType). */
    private static final int SUBTYPE_ANCHOR_PRESENT = 17;

    /**
     * Trial code 49 has every bit of the preset code 17 set, so a mask test against 17 also
     * matches trial rows.
     */
    private static final int SUBTYPE_ANCHOR_TRIAL = 49;

    public static final String AUTHORITY = "com.hihonor.android.thememanager.ContentProvider";

    /**
     * Extra
     */
    public static final String EXTRA_INFO = "extra";

    /**
     * JSON key inside extra that getIsUsingOriginIcon reads as a boolean.
     */
    public static final String IS_USING_ORIGIN_ICON = "extraUsingOriginIcon";

    public static final String IS_SUPPORT_USER_CUSTOM = "isSupportUserCustom";

    public static final String TABLE_NAME = "themeInfo";

    public static final String WIDGET_INFO = "widgetInfo";

    public static final String TAG = "ThemeInfo_TAG";

    public static final int ICON_EXTRA_FLAG = 5;

    /**
     * Values of onlineThemeAccountflag; isNeedLogin treats only 1 as not needing an account.
     */
    public static final int THEME_NEED_ACCOUNT_FLAG = 0;

    public static final int THEME_NO_NEED_ACCOUNT_FLAG = 1;

    private static final int LESS = -1;

    private static final int LIST_SIZE_THREE = 3;

    private static final int LIST_SIZE_TWO = 2;

    private static final int THEME_VERSION_SPILT_LENGTH = 3;

    private static final int VALUE_MAX_SIZE = 1000;

    private static final int VALUE_ZERO = 0;

    private static final int MAX_LENGTH = 5000;

    /**
     * Rebuilds instances through the Parcel constructor. newArray returns an empty array for a
     * negative size instead of letting array creation throw.
     */
    public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(@NonNull Parcel source) {
            return new ThemeInfo(source);
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            if (size < 0) {
                return new ThemeInfo[0];
            }
            return new ThemeInfo[size];
        }
    };

    /**
     * Accepts wallpaper file names that contain "_wallpaper_"; getWallpaperPathList lists the
     * installed wallpaper folder through it. Null and empty names are rejected before normalizing.
     */
    static FilenameFilter wallpaperFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                return false;
            } else {
                // NFKC folds compatibility characters, such as a full-width low line, into their
                // plain forms, so such names still match the ASCII marker.
                fileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
                return fileName.contains("_wallpaper_");
            }
        }
    };

    /**
     * Carried through the parcel and exposed by getter and setter; nothing else in this class
     * reads it.
     */
    public int settledState;

    public String fontIcon;

    public String iconShow;

    public String themeBannerShow;

    /**
     * Filled from the apply-with-dialog-class tag of description.xml and carried through the
     * parcel.
     */
    private String OSTipClassName;

    public String font;

    public String fontCN;

    public String transition;

    /**
     * Mirrors the spare_four column; getZipEntryStream fills it from the package contents and
     * updateDiyModuleValue writes it back on its own.
     */
    private String allDiyModule;

    /**
     * Sort key for sortTheme, which orders ascending; read from order_key or, for a package file,
     * from ThemeHelper.getThemePackageOrder.
     */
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

    /**
     * Both come from the screen and osversion tags of description.xml and are stored in the screen
     * and os_version columns.
     */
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

    /**
     * Starts as an empty string; only the restore tag of description.xml changes it.
     */
    private String mRestoreModules = "";

    /**
     * True when the themed_icon_enabled tag text equals "1", ignoring case.
     */
    private boolean themedIconEnable;

    /**
     * Online preview URLs. They feed onlineDynamicUrl and the video URL pickers, and
     * getPreviewPathList returns this very list when no local preview file is found. A null list
     * is parcelled as count 0 and comes back null.
     */
    public List<String> onlinePreviewUrls;

    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel always has it null.
     */
    private List<GetThemeRspBean.WidgetCardBean> onlineWidgetCardInfoList;

    /**
     * 1 when the package holds widgets, 0 otherwise; set by buildThemeWidgetInfo and matched with
     * containWidget = 1 by the widget queries.
     */
    private int containWidget;

    /**
     * Numeric code string set by setAodTypeByMode; the no-argument constructor starts it empty.
     */
    private String aodType;

    private String livePackageName;

    private String liveMinVersion;

    private String liveTitle;

    /**
     * Cover path the item had before doUpdateCheck copied newer data into it.
     */
    public String oldCoverPathUpdate;

    public String unlockPreview;

    /**
     * Read from modify_time. convertToValues writes the current time in seconds to that column
     * instead of this field.
     */
    public int lastModifyTime;

    /**
     * When true, preview, cover and video lookups use the "_unfold" variants. Not parcelled.
     */
    private boolean isCurrentFoldExpandsPreView;

    /**
     * JSON of the widget entities found by buildThemeWidgetInfo, stored in the widgetInfo column.
     */
    private String widgetInfoStr;

    /**
     * When true, local preview cover and video names use resId instead of serviceId, and
     * getThemeInfoDB(Context, ThemeInfo) also filters on hitop_id. Not parcelled.
     */
    private boolean isAudit;

    private String previewPendantUrl;

    private String previewFrameUrl;

    /**
     * 是否支持用户自定义个性化拼接
     */
    private String isSupportUserCustom;

    /**
     * JSON string from description.xml or the extra column. hntShare, mashupRequire, localized
     * titles and brief info, and the original-icon flag are all derived from it.
     */
    private String extra;

    /**
     * Mirrors the spare_three column and is the key of getThemeInfoByProductId.
     */
    private String productId;

    /**
     * Comma-joined file list built by getMashupRequireText from extra.
     */
    private String mashupRequire;

    /**
     * Stored in spare_one; the no-argument constructor defaults it to "internal", and the Cursor
     * constructor replaces it with the column value.
     */
    public String screenSupportedType;

    public int onlineThemeAccountflag;

    public String unlockTitle;

    private String hntShare;

    public String iconTitle;

    /**
     * getPreviewPathList sets it to true when any preview file name contains "depth" and never
     * sets it back to false.
     */
    private boolean isDepthTheme;

    public static final String FONT = "font";

    public static final String FONT_CN = "cn_font";

    /**
     * 動畫
     */
    public static final String TRANSITION = "transition";

    public String iconPreview;

    /**
     * Resolved lazily by getLocalType to SMALL_THEME; setThemeBannerShow switches it to BIG_THEME.
     */
    private LocalType mLocalType;

    private String homeDeepLink;

    /**
     * Used by parseXml and the partial lookups that fill only a few fields by hand.
     */
    public ThemeInfo() {
        settledState = 0;
        aodType = "";
        isCurrentFoldExpandsPreView = false;
        isAudit = false;
        isDepthTheme = false;
        screenSupportedType = "internal";
    }

    /**
     * The four no-argument forms pass a null sort type, which the full forms turn into
     * newest-first "_id DESC" order.
     */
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
     * Returns the first row whose service id matches, with no subtype filter. It returns null when
     * there is no application context, the cursor is null, no row matches or any exception is
     * logged; the cursor is always closed in finally.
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
        StringLogHelper.appendAndLog(new StringBuilder("getThemeInfoByServiceId --- selection: " + selection + ", selectionArgs: "),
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
     * The subtype is narrowed with getDetailSubType before the lookup. For audited items resId is
     * passed on, so the five-argument form also matches on hitop_id.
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

    /**
     * Only items with a positive serviceId have downloaded dynamic covers. The name is picked from
     * dark mode and landscape; if that file is missing, the same orientation with the opposite
     * light or dark variant is tried. The second path is returned even if it is missing too.
     * Example: dark and landscape look for preview_land_dark_cover_0.webp, then
     * preview_land_cover_0.webp.
     */
    public String onlinePreviewDynamicLocalPath() {
        if (serviceId < 1) {
            return null;
        }
        if (!AodSettings.shieldAodPreview(getRescType(), getAodType())) {
            boolean isLandMode = ThemeHelper.isLandMode();
            boolean isDarkMode = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
            String aodFileName = "preview_cover_0.webp";
            if (isDarkMode) {
                aodFileName = isLandMode ? "preview_land_dark_cover_0.webp" : "preview_dark_cover_0.webp";
            } else if (isLandMode) {
                aodFileName = "preview_land_cover_0.webp";
            }
            String dacp = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                    isAudit ? String.valueOf(resId) : String.valueOf(serviceId), aodFileName);
            // A null path from getFullPath is handled the same way as a missing file.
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

    /**
     * No existence check and no fallback. The dark name is chosen only when dark mode and the
     * parameter are both true; saveUnfoldCoverPic passes whether its unfold URL contains "dark_".
     */
    public String onlinePreviewDynamicUnfoldLocalPath(boolean isLandMode) {
        if (serviceId < 1) {
            return null;
        }
        if (AodSettings.shieldAodPreview(getRescType(), getAodType())) {
            return null;
        }
        boolean isDarkMode = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        String aodFileName = "preview_unfold_cover_0.webp";
        if (isDarkMode && isLandMode) {
            aodFileName = "preview_unfold_dark_cover_0.webp";
        }
        String dacp = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                isAudit ? String.valueOf(resId) : String.valueOf(serviceId), aodFileName);
        return dacp;
    }

    public void setTransition(String value) {
        this.transition = value;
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
        // Only the exact lowercase string "asc" gives ascending order; any other value, including
        // null, keeps descending.
        if (sortType != null && sortType.equals("asc")) {
            sortTypeString = "_id ASC";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "spare_two = ? OR spare_two = ? OR spare_two IS NULL",
                    selectionArgsArr, sortTypeString);
            LogUtil2.info("getAllInstallIconInfo", cursor == null ? "cursor is null" : "cursor not null");
            if (cursor == null) {
                return allIconInfo;
            }
            // The trial state is read once before the loop. With no active trial the id stays
            // empty, so every trial-path row is skipped.
            boolean isCurrentTrial = TryOutHelper.getInstance().checkCurrentTheme();
            String currentTrialId = "";
            if (isCurrentTrial) {
                currentTrialId = TryOutHelper.getInstance().queryHitopId();
            }
            while (cursor.moveToNext()) {
                LogUtil2.info("getAllInstallIconInfo", "cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                ThemeInfo info = new ThemeInfo(cursor);
                String preImg = info.getPreviewImage("icons");
                if (preImg == null) {
                    LogUtil2.error(TAG, "getAllInstallIconInfo preImg is null");
                } else if (!allIconInfo.contains(info)) {
                    // trial packages are listed only while they are the current trial theme
                    if (!TextUtils.isEmpty(info.packagePath) && info.packagePath.contains(ThemeConstants.TRIAL_PATH)
                            && !currentTrialId.equals(String.valueOf(info.serviceId))) {
                        LogUtil2.error(TAG, "getAllInstallIconInfo current is trial");
                    } else {
                        // Clearing here leaves only the icon chosen after the loop marked as
                        // current.
                        if (info.isCurrent()) {
                            LogUtil2.info(TAG, "getAllInstallIconInfo themeInfo isCurrent()" + info.title + "cnTitle:" + info.cnTitle);
                            info.clearCurrent();
                        }
                        allIconInfo.add(info);
                    }
                }
            }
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
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception exception) {
                MiscHelper.logException(exception, new StringBuilder("getAllInstallIconInfo close cursor exception: "), TAG);
            }
        }
        // Collections.sort is stable, so items with equal orderKey keep the _id order from the
        // query.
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
        if (!AodSettings.settingAodEnable()) {
            return aodInfoList;
        }
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return aodInfoList;
        }
        String[] selectionArgsArr = new String[] {String.valueOf(ThemeInfo.SUBTYPE_AOD)};
        String sortTypeString = "_id DESC";
        if (sortType != null && sortType.equals("asc")) {
            sortTypeString = "_id ASC";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "spare_two = ?", selectionArgsArr, sortTypeString);
            LogUtil2.info("getAodInstallInfo", cursor == null ? "cursor is null" : "cursor not null");
            if (cursor == null) {
                // On an empty list this sort is a no-op; it keeps the early return consistent with
                // the normal path.
                sortTheme(aodInfoList);
                return aodInfoList;
            }
            ModuleInfo currentModuleInfo = ModuleInfoHelper.queryCurrentUse("aod");
            while (cursor.moveToNext()) {
                LogUtil2.info("getAodInstallInfo", "cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                ThemeInfo info = new ThemeInfo(cursor);
                String aodPrePath = ThemeHelper.getNewPreviewPath(info.getPreviewImage("aod"));
                if (TextUtils.equals(aodPrePath, currentModuleInfo.getPreviewPath())) {
                    info.setCurrent();
                }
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

    /**
     * Filters the output of getAllInstallIconInfo to subtype 91, so current marking and ordering
     * are those computed across all icons. An exception leaves the list empty.
     */
    public static List<ThemeInfo> getSingleIconInstallInfo(String sortType) {
        List<ThemeInfo> singleIconInfo = new ArrayList<ThemeInfo>();
        try {
            List<ThemeInfo> allIconInfo = getAllInstallIconInfo(sortType);
            if (CollectionUtils.isEmpty(allIconInfo)) {
                LogUtil2.info(TAG, "getSingleIconInstallInfo allIconInfo is empty");
                return singleIconInfo;
            }
            singleIconInfo = allIconInfo.stream()
                .filter(ThemeInfo::isSubTypeSingleIcon)
                .collect(Collectors.toList());
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getSingleIconInstallInfo Exception: "), TAG);
        }
        return singleIconInfo;
    }


    /**
     * Returns nothing unless the launcher grants the theme provider access. Selects widget-subtype
     * rows flagged containWidget = 1, drops duplicates under equals and sorts by orderKey.
     */
    public static List<ThemeInfo> getSingleWidgetInstallInfo(String order) {
        ArrayList<ThemeInfo> themeinfoList = new ArrayList<>();
        Context context = ThemeManagerApp.getApp();
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(context)) {
            return themeinfoList;
        }
        String[] args = new String[] {String.valueOf(1), String.valueOf(90)};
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
        sortTheme(themeinfoList);
        return themeinfoList;
    }

    /**
     * A null order sends no sort clause, leaving the provider's default order. Unlike the other
     * list queries, a null cursor returns null. Only the four named database exception types are
     * caught; anything else propagates after the cursor is closed.
     */
    public static List<ThemeInfo> getThemeInstallInfo(@NonNull Context context, String order) {
        String[] args = new String[]{String.valueOf(0)};
        ArrayList<ThemeInfo> themeInfoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String orderClause = null;
            if (order != null) {
                orderClause = "_id DESC";
                if (order.equals("asc")) {
                    orderClause = "_id ASC";
                }
            }
            cursor = context.getContentResolver().query(CONTENT_URI, null, "spare_two = ? OR spare_two IS NULL", args, orderClause);
            if (cursor == null) {
                return null;
            }
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                ThemeInfo itemInfo = new ThemeInfo(cursor);
                if (!themeInfoList.contains(itemInfo)) {
                    // A preset row is kept only when PreThemeFilterHelper.isPreThemeFiltered
                    // returns true for it.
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
                // An item is current when it equals the current theme, or when the current title
                // starts with the item's title and contains "(magazine". Example: current title
                // "Sea(magazine)" marks the item titled "Sea". Every other item is cleared.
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
     * Called for each text event with the last opened tag name and maps known tags to setters;
     * unknown names, including null for text between elements, go to setTransitionOther.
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
            // aodType gets the mapped numeric code, while aodModeSupported keeps the raw text that
            // getZipEntryStream later checks for emptiness.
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
            // The incentive tag carries JSON, converted with GsonUtils into the incentive object.
            themeinfo.setTimeLimitIncentiveInfo(GsonUtils.fromJson(xmlp.getText(), TimeLimitIncentiveInfo.class));
        } else {
            setTransitionOther(themeinfo, xmlp, tagName);
        }
    }

    /**
     * Picks a cover file for the item, preferring the priority type for widget and icon covers.
     * Icon covers end at icon_small.jpg or null. Other types fall through to the general chain:
     * cover.jpg, or the depth cover for the owner user; else preview_unlock_0.jpg; on pad
     * landscape the landscape cover or preview; then the dark variant; then the downloaded dynamic
     * cover; finally the language-specific copy.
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
            // The second lookup passes the name "aod" as it stands. If neither AOD file exists,
            // the general cover chain below is used.
            localCoverPath = getLocalCoverPath("aod");
            if (!TextUtils.isEmpty(localCoverPath) && FileUtils2.getFile(localCoverPath).exists()) {
                return localCoverPath;
            }
        } else if (getSubType() == 90 || priorityTypeId == 90) {
            String widgetLocalCoverPath = ThemeWidgetUtil.INSTANCE.getWidgetLocalCoverPath(this);
            // A missing widget cover also falls through to the general cover chain.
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
        // Only the owner user gets the depth cover, in line with filterDepthThemePreview, which
        // hides depth previews from other users.
        if (RingtoneThemeHelper.isOwnerUser() && FileUtil2.isFileExists(coverDepthPath)) {
            coverPath = coverDepthPath;
        }
        String onlinePreviewDynamicCoverPath = onlinePreviewDynamicLocalPath();
        // The unlock preview is taken without checking that it exists; getDarkCoverPath and the
        // landscape step may still replace it.
        if (!FileUtil2.isFileExists(coverPath)) {
            coverPath = CommonHelper.concat(coverPreviewPath, "preview_unlock_0.jpg");
        }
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
        String darkCoverPath = getDarkCoverPath(coverPath);
        // The preference defaults to true, so a downloaded dynamic cover wins unless the
        // preference was stored as false. When the dynamic cover wins, the dark variant computed
        // above is not used.
        if (PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true) && FileUtil2.isFileExists(onlinePreviewDynamicCoverPath)) {
            coverPath = onlinePreviewDynamicCoverPath;
        } else {
            coverPath = darkCoverPath;
        }
        return replaceAsLocaleCoverPath(coverPath);
    }

    /**
     * Narrows the download's subtype with getDetailSubType before matching on title, designer and
     * service id.
     */
    public static ThemeInfo getThemeInfoDB(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        int subType = getDetailSubType(downloadInfo.getSubType());
        return getThemeInfoDB(downloadInfo.title, downloadInfo.designer, subType,
                downloadInfo.serviceId);
    }

    /**
     * Matches one row of the given subtype or a null subtype. Placeholders and arguments are
     * appended in the same order: title, designer, serviceId, subType. Example: title "A",
     * designer null, serviceId 12 gives "( ( title = ? AND designer IS NULL AND service_id >= 0 )
     * OR service_id = ? ) AND (spare_two = ? OR spare_two IS NULL)" with arguments A, 12, 0.
     */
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
            // Without a positive service id the title must match, and then either the designer or
            // a service_id equal to the passed value.
            selection = "( title" + getNullSafeCompare(title, selectionArgs)
                    + " AND ( designer" + getNullSafeCompare(designer, selectionArgs) + " OR service_id = ? ) ) AND (spare_two = ? OR spare_two IS NULL)";
        }
        LogUtil2.info("ThemeInfo_TAG", " getThemeInfoDB :　selection　is " + selection);
        selectionArgs.add(String.valueOf(serviceId));
        selectionArgs.add(String.valueOf(subType));
        String[] selectionArgsInfo = selectionArgs.toArray(new String[0]);
        LogUtil2.info("ThemeInfo_TAG", CommonHelper.concatThree("getThemeInfoDB --- selection: ", selection, ", selectionArgs: ").append(selectionArgsInfo).toString());
        ThemeInfo themeInfo = null;
        try {
            themeInfoDB = context.getContentResolver().query(
                    ThemeInfo.CONTENT_URI, null, selection, selectionArgsInfo, null);
            if (themeInfoDB == null) {
                return null;
            }
            // Only the first row is used, and no sort clause is given, so the provider's order
            // decides among several matches.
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

    /**
     * Returns null for local items and when the AOD preview is shielded. Otherwise it tries the
     * unfold cover of the current light or dark mode and then the other variant, returning the
     * second path even if it is also missing.
     */
    public String onlinePreviewDynamicUnfoldLocalPath() {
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
                isAudit ? String.valueOf(resId) : String.valueOf(serviceId), previewCoverName);
        // fall back to the other day/night variant
        if (normalPreviewUnfoldPath == null || !CommonUtils2.fileExists(normalPreviewUnfoldPath)) {
            if (isNight) {
                previewCoverName = "preview_unfold_cover_0.webp";
            } else {
                previewCoverName = "preview_unfold_dark_cover_0.webp";
            }
            normalPreviewUnfoldPath = FileUtil2.getFullPath(PreviewDownloadManager.DYNAMIC_SAVE_DIR,
                    isAudit ? String.valueOf(resId) : String.valueOf(serviceId), previewCoverName);
        }
        return normalPreviewUnfoldPath;
    }

    /**
     * Callers query with a null projection, so every column read here is present; a missing column
     * would make getString fail on index -1. The spare columns map as follows: spare_one to
     * screenSupportedType, spare_two to the subtype, spare_three to productId and spare_four to
     * allDiyModule.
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
        setSubType(cursor.getInt(cursor.getColumnIndex("spare_two")));
        // The condition tests a constant, non-empty literal, so extra is read and hntShare derived
        // from it for every row.
        if (!TextUtils.isEmpty("extra")) {
            extra = cursor.getString(cursor.getColumnIndex("extra"));
            setHntShare(getHntShareByExtra(extra));
        }
        widgetInfoStr = cursor.getString(cursor.getColumnIndex("widgetInfo"));
        containWidget = cursor.getInt(cursor.getColumnIndex("containWidget"));
        aodType = cursor.getString(cursor.getColumnIndex("aodType"));
        allDiyModule = cursor.getString(cursor.getColumnIndex("spare_four"));
        // The incentive column holds JSON, turned back into the object with GsonUtils;
        // convertToValues writes it the same way.
        timeLimitIncentiveInfo = GsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("time_limit_incentive_info")), TimeLimitIncentiveInfo.class);
        isSupportUserCustom = cursor.getString(cursor.getColumnIndex("isSupportUserCustom"));
        productId = cursor.getString(cursor.getColumnIndex("spare_three"));
    }

    /**
     * Builds the target path for a dynamic cover download with no existence check or fallback. The
     * dark name is used only when dark mode is on and the caller asks for it.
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

    private final static int MAX_URLS_COUNT = 1000;

    /**
     * Matches the service id together with a null-safe designer comparison and returns the first
     * row. The service id argument is added before getNullSafeCompare appends the designer,
     * matching placeholder order.
     */
    public static ThemeInfo getThemeInfoByServiceId(ItemInfo itemInfo) {
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return null;
        }
        final ArrayList<String> localSqlLiteParamList = new ArrayList<>();
        localSqlLiteParamList.add(String.valueOf(itemInfo.serviceId));

        final String selection = "SERVICE_ID  = ?  AND DESIGNER"
                + getNullSafeCompare(itemInfo.designer, localSqlLiteParamList);

        LogHelper.logJoined(" getThemeInfoByServiceId :　selection　is ", selection, TAG);

        final String[] selectionArgs = localSqlLiteParamList.toArray(new String[0]);
        ThemeInfo themeInfo = null;

        LogUtil2.info(TAG, CommonHelper.concatThree("getThemeInfoByServiceId --- selection: ", selection,
                ", selectionArgs: ").append(selectionArgs).toString());
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            if (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId OperationCanceledException");
        } catch (Exception ex) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId Exception");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        LogUtil2.debug(TAG, "getThemeInfoByServiceId --- themeInfo: " + themeInfo);
        return themeInfo;
    }


    /**
     * 按标题、作者、服务ID及试用标志查询主题
     *
     * @param title          主题名
     * @param designer       作者
     * @param trialModelFlag 试用模式标志，对应spare_two字段
     * @param serviceId      服务ID
     * @param hitopId        hitopId，非空时按hitop_id过滤
     * @return ThemeInfo 查询结果，未查到时为空
     */
    public static ThemeInfo getThemeInfoDB(String title, String designer, int trialModelFlag,
            int serviceId, String hitopId) {
        Context context = ThemeManagerApp.getApp();
        ThemeInfo themeInfo = null;
        if (context == null) {
            return null;
        }
        final ArrayList<String> localSqlLiteParamList = new ArrayList<>();
        final StringBuilder stringBuilder = new StringBuilder();
        String selection;
        // The selection mirrors the four-argument getThemeInfoDB; trialModelFlag takes the
        // subtype's place in the spare_two test, and a non-empty hitopId adds one more condition.
        if (serviceId > 0) {
            stringBuilder.append("( ( title")
                    .append(getNullSafeCompare(title, localSqlLiteParamList));
            stringBuilder.append(" AND designer")
                    .append(getNullSafeCompare(designer, localSqlLiteParamList));
            stringBuilder.append(" AND service_id >= 0");
            stringBuilder.append(" ) OR service_id = ?");
            stringBuilder.append(" ) AND (spare_two = ? OR spare_two IS NULL)");
        } else {
            stringBuilder.append("( title")
                    .append(getNullSafeCompare(title, localSqlLiteParamList));
            stringBuilder.append(" AND ( designer")
                    .append(getNullSafeCompare(designer, localSqlLiteParamList));
            stringBuilder.append(" OR service_id = ?");
            stringBuilder.append(" ) ) AND (spare_two = ? OR spare_two IS NULL)");
        }
        // The hitop condition is appended after the spare_two group, and its argument is added
        // last below, keeping placeholders and arguments aligned.
        if (!TextUtils.isEmpty(hitopId)) {
            stringBuilder.append(" AND hitop_id = ?");
        }
        selection = stringBuilder.toString();
        LogUtil2.info(TAG, " getThemeInfoDB : selection is " + selection);
        localSqlLiteParamList.add(String.valueOf(serviceId));
        localSqlLiteParamList.add(String.valueOf(trialModelFlag));
        if (!TextUtils.isEmpty(hitopId)) {
            localSqlLiteParamList.add(hitopId);
        }
        final String[] selectionArgs = localSqlLiteParamList.toArray(new String[0]);

        LogUtil2.info(TAG, CommonHelper.concatThree("getThemeInfoDB --- selection: ", selection,
                ", selectionArgs: ").append(selectionArgs).toString());
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            if (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "getThemeInfoDB SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getThemeInfoDB SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getThemeInfoDB IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getThemeInfoDB OperationCanceledException");
        } catch (Exception ex) {
            LogUtil2.error(TAG, "getThemeInfoDB Exception");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        LogUtil2.debug(TAG, "getThemeInfoDB --- themeInfo: " + themeInfo);
        return themeInfo;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; any change on one side must be
     * repeated on the other.
     */
    public ThemeInfo(@NonNull Parcel source) {
        super(source);
        screen = source.readString();
        osversion = source.readString();
        font = source.readString();
        orderKey = source.readInt();
        lastModifyTime = source.readInt();
        fontCN = source.readString();
        iconTitle = source.readString();
        iconPreview = source.readString();
        unlockPreview = source.readString();
        unlockTitle = source.readString();
        extra = source.readString();
        transition = source.readString();
        mLocalType = source.readParcelable(LocalType.class.getClassLoader());
        screenSupportedType = source.readString();

        // A count of 0 leaves onlinePreviewUrls null. Only counts from 1 to 999 are read into a
        // new list.
        int size = source.readInt();
        if (size > 0 && size < MAX_URLS_COUNT) {
            onlinePreviewUrls = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                onlinePreviewUrls.add(source.readString());
            }
        }
        oldCoverPathUpdate = source.readString();
        onlineThemeAccountflag = source.readInt();
        livePackageName = source.readString();
        liveMinVersion = source.readString();
        liveTitle = source.readString();
        widgetInfoStr = source.readString();
        containWidget = source.readInt();
        aodType = source.readString();
        allDiyModule = source.readString();
        OSTipClassName = source.readString();
        isSupportUserCustom = source.readString();

        mashupRequire = source.readString();
        hntShare = source.readString();
        productId = source.readString();
        spriteHitopId = source.readInt();
        spriteRoleId = source.readInt();
        spriteStatus  = source.readInt();
        spriteDownloadUrl = source.readString();
        resFileMd5 = source.readString();
        spriteDownloadPath = source.readString();

        previewPendantUrl = source.readString();
        previewFrameUrl = source.readString();
        homeDeepLink = source.readString();
        settledState = source.readInt();
        spriteSct = source.readString();
        spriteRoleVersion = source.readInt();
    }

    /**
     * 资源类型为3、90、91时原样作为子类型，其余为0
     *
     * @param resType 资源类型
     * @return 子类型
     */
    public static int buildSubTypeByResType(int resType) {
        if (resType == 3) {
            return 3;
        }
        if (resType == 90) {
            return 90;
        }
        if (resType == 91) {
            return 91;
        }
        return 0;
    }

    /**
     * 对线上主题标记本地是否存在同名主题，若本地同名主题为当前主题则同时标记为当前
     *
     * @param themeInfoList 主题列表
     */
    private static void checkLocalExist(@NonNull List<ThemeInfo> themeInfoList) {
        // The current icon is resolved once from the whole list before the pairwise scan.
        ThemeInfo currentInfo = IconUtils.INSTANCE.getCurrentFromAllLocalIcons(themeInfoList);
        Iterator<ThemeInfo> iterator = themeInfoList.iterator();
        while (iterator.hasNext()) {
            ThemeInfo onlineInfo = iterator.next();
            // Items with a non-negative serviceId count as online. Each is compared with every
            // item in the same list whose serviceId is negative and whose title or cnTitle equals
            // the online title.
            if (onlineInfo.serviceId < 0) {
                continue;
            }
            Iterator<ThemeInfo> localIterator = themeInfoList.iterator();
            while (localIterator.hasNext()) {
                ThemeInfo localInfo = localIterator.next();
                boolean isSameTitle = TextUtils.equals(localInfo.title, onlineInfo.title)
                        || TextUtils.equals(localInfo.cnTitle, onlineInfo.title);
                if (!isSameTitle || localInfo.serviceId >= 0) {
                    continue;
                }
                // A local match flags the online item as present locally and, if that local item
                // is the current icon, marks the online item current as well.
                onlineInfo.localExists = true;
                if (currentInfo != null && currentInfo.equals(localInfo)) {
                    onlineInfo.setCurrent();
                }
            }
        }
    }

    /**
     * True only for text longer than 5000 characters; null or shorter text passes. parseXml
     * discards the whole description when this returns true.
     */
    private static boolean checkTextLength(XmlPullParser parser) {
        boolean isFieldTooLength = false;
        String fildText = parser.getText();

        if (fildText== null || fildText.length() <= 5000) {
            return isFieldTooLength;
        }
        isFieldTooLength = true;
        return isFieldTooLength;
    }

    /**
     * Sanitizes packageName for theme-subtype paths: the part before the first dot must contain
     * only ASCII letters, digits, underscores, spaces or backslashes. Otherwise packageName
     * becomes the current time in milliseconds plus ".hwt", which moves every cache path derived
     * from it. A name such as ".x" leaves an empty first part and is kept as it is.
     */
    private void checkThemeFileName() {
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        String[] nameSplit = packageName.split("\\.");
        int len = 0;
        String name = nameSplit[len];
        if (name == null || TextUtils.isEmpty(name)) {
            return;
        }
        int lenPosition = name.length();
        int lenPositionResult = 0;
        boolean isContain;
        char nameChar;
        while (lenPositionResult < lenPosition) {
            nameChar = name.substring(lenPositionResult, lenPositionResult + 1).charAt(0);
            isContain = Pattern.matches("[0-9a-zA-Z_ \\\\s]", Character.toString(nameChar));
            if (!isContain) {
                // After the replacement the name is all digits, so later calls leave it unchanged.
                packageName = System.currentTimeMillis() + ".hwt";
                return;
            }
            lenPositionResult++;
        }
    }

    /**
     * 更新检测
     *
     * @param type      主题类型
     * @param themeInfo 主题信息
     * @return 更新后的主题列表
     */
    public static List<ThemeInfo> doUpdateCheck(int type, @NonNull List<ThemeInfo> themeInfo) {
        // The cached update list is read once. For each entry of the requested resource type, only
        // the first list item equal to it is examined; when prepareInfoVersion returns a negative
        // value, the entry's data is copied into that item in place. The number of copied items is
        // recorded through ThemeConfigDao, and the same list object is returned. An empty cache
        // returns early without touching the config.
        List<ThemeInfo> updateInfo = getUpdateThemeInfo();
        int updateVersionCount = 0;
        if (CollectionUtils.isEmpty(updateInfo)) {
            return themeInfo;
        }
        for (ThemeInfo data : updateInfo) {
            if (data.getRescType() != type) {
                continue;
            }
            int length = themeInfo.size();
            for (int i = 0; i < length; i++) {
                ThemeInfo info = themeInfo.get(i);
                if (data.equals(info)) {
                    if (ResInitHelper.INSTANCE.prepareInfoVersion(info,
                            data, 3) < 0) {
                        // The old cover path is taken before copy replaces the fields it is built
                        // from, so callers can still find the previous cover.
                        String oldPreview = info.getCoverPath();
                        info.copy(data);
                        info.oldCoverPathUpdate = oldPreview;
                        updateVersionCount++;
                    }
                    break;
                }
            }
        }
        ThemeConfigDao.updateConfigInfo(type, updateVersionCount, 0);
        return themeInfo;
    }

    /**
     * 机主用户去掉锁屏预览图，非机主用户去掉深度主题预览图
     *
     * @param previewUrls 预览图列表
     */
    private void filterDepthThemePreview(@NotNull List<String> previewUrls) {
        Iterator<String> iterator = previewUrls.iterator();
        while (iterator.hasNext()) {
            String previewUrl = iterator.next();
            // Owner users lose the plain and dark unlock previews, which the depth previews
            // replace.
            if (RingtoneThemeHelper.isOwnerUser() && (previewUrl.contains("preview_unlock_0.jpg")
                    || previewUrl.contains("preview_dark_unlock_0.jpg"))) {
                iterator.remove();
                continue;
            }
            // Other users lose every path that contains "depth" anywhere, directory names
            // included.
            if (!RingtoneThemeHelper.isOwnerUser() && previewUrl.contains("depth")) {
                iterator.remove();
            }
        }
    }

    /**
     * Like the icon listing but for widget-carrying rows of subtype 0, 90 or null: trial packages
     * are kept only for the active trial, duplicates are dropped, and no current marking is done
     * before sorting by orderKey.
     */
    public static List<ThemeInfo> getAllWidgetInstallInfo(String orderKey) {
        ArrayList<ThemeInfo> themeArrayList = new ArrayList<>();

        Context context = ThemeManagerApp.getApp();
        if(!WidgetUtil.isLauncherHasThemeProviderAccess(context)){
            return themeArrayList;
        }

        String[] mSelectionArguments = {String.valueOf(1), String.valueOf(0), String.valueOf(90)};
        String sort = "_id DESC";
        if(orderKey != null && orderKey.equals("asc")){
            sort = "_id ASC";
        }
        Cursor cursor = null;

        String where = "containWidget = ? AND (spare_two = ? OR spare_two = ? OR spare_two IS NULL)";

        try{
            cursor = context.getContentResolver().query(CONTENT_URI, null,where, mSelectionArguments,sort);
            LogUtil2.info("getAllWidgetInstallInfo",cursor == null ? "cursor is null" : "cursor not null");
            if(cursor == null){
                return themeArrayList;
            }
            boolean checkTryOut = TryOutHelper.getInstance().checkCurrentTheme();
            String curHitopId = "";
            if(checkTryOut){
                curHitopId = TryOutHelper.getInstance().queryHitopId();
            }
            while(cursor.moveToNext()){
                LogUtil2.info("getAllWidgetInstallInfo","cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                ThemeInfo tempInfo = new ThemeInfo(cursor);
                if(!themeArrayList.contains(tempInfo)){
                    // 试用路径下的主题只保留当前正在试用的那一个
                    if(TextUtils.isEmpty(tempInfo.packagePath) || !tempInfo.packagePath.contains(ThemeConstants.TRIAL_PATH) ||  (curHitopId.equals(String.valueOf(tempInfo.serviceId)))) {
                        themeArrayList.add(tempInfo);
                    }
                }
            }
        }catch(SQLiteException e){LogUtil2.error(TAG, "getAllWidgetInstallInfo SQLiteException");}catch(SQLException|IllegalStateException|OperationCanceledException e1){
            LogUtil2.error(TAG, "getAllWidgetInstallInfo SQLException | IllegalStateException | OperationCanceledException");}catch(Exception ex){
            LogUtil2.error(TAG, "getAllWidgetInstallInfo Exception");}finally{
            if(cursor != null){
                cursor.close();
            }
        }

        sortTheme(themeArrayList);
        return themeArrayList;
    }

    /**
     * Theme-subtype rows flagged containWidget = 1, with no duplicate removal and no sorting.
     * Returns null when the cursor is null.
     */
    public static List<ThemeInfo> getContainWidgetThemesInfo(@NonNull Context context) {
        String selection = "containWidget = ? AND (spare_two = ? OR spare_two IS NULL)";
        String[] selectionArgs = new String[]{String.valueOf(1), String.valueOf(0)};
        Cursor cursorThemes = null;
        ArrayList<ThemeInfo> listThemeInfos = new ArrayList<>();
        try {
            cursorThemes = context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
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
        // path must be non-null for normalization; getTheme checks this before calling.
        String normPath = Normalizer.normalize(path, Normalizer.Form.NFKC);
        ThemeInfo themeInfo;
        if (ItemInfo.isPresetItem(normPath)) {
            LogUtil.verbose("ThemeInfo_TAG", "getCustTheme isPresetItem " + normPath);
            // For a preset, the last path segment names a possible customized package. It is
            // parsed instead when it exists and holds description.xml; otherwise the preset file
            // itself is parsed.
            String packageName2 = normPath.substring(normPath.lastIndexOf("/") + 1);
            String filePath = ThemeHelper.getCustThemePath(packageName2);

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
     * Only in dark mode, maps each known cover or preview suffix to its dark counterpart and
     * returns it if that file exists. Otherwise the input is returned unchanged. Example:
     * ".../preview/cover.jpg" becomes ".../preview/cover_dark.jpg" when that file is present.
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

            // darkFile stays null when no suffix matched.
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
        // Returns null rather than an empty list when the combined list is empty.
        List<ThemeInfo> themeList = getThemeAndAodInstallInfo(context);
        if (!CollectionUtils.isEmpty(themeList)) {
            return themeList.stream().filter(ThemeInfo::isNotPresetNorTrial).collect(Collectors.toList());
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
                // The substring check skips JSON parsing for extras without the key. Parse
                // failures and a key that exists only inside nested text are logged and yield
                // null. Example: {"hntShare":"1"} gives "1".
                if (extraParam.contains("hntShare")) {
                    JSONObject jsonObject = new JSONObject(extraParam);
                    return jsonObject.getString("hntShare");
                }
            }
        } catch (Exception ex) {
            LogUtil2.logException(ex, new StringBuilder("getHntShare CauseException :"), "ThemeInfo_TAG");
        }
        return null;
    }

    /**
     * Builds a new list each call. Wi-Fi-only devices use the settings and theme manager icons in
     * place of phone, email and messaging; gallery, camera and the icon mask file are always
     * added. unzipDataSkinIcons uses this list to choose which icons to extract.
     */
    public static List<String> getIconPreviewList() {
        List<String> previewIconList = new ArrayList<>(10);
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
        previewIconList.add("icon_mask.png");
        return previewIconList;
    }

    /**
     * Fills only title, cnTitle, designer, serviceId, resId and file path from the first row whose
     * hitop_id matches. A blank ThemeInfo is returned when no row matches or an exception is
     * logged; null only when the cursor is null.
     */
    public static ItemInfo getItemInfoByResId(String resId) {
        String sqlWhere = "hitop_id = ?";
        Cursor cursorTheme = null;
        ThemeInfo themeInfo = new ThemeInfo();
        try {
            cursorTheme = ThemeManagerApp.getApp().getContentResolver()
                .query(CONTENT_URI, null, sqlWhere, new String[]{resId}, null);
            if (cursorTheme == null) {
                return null;
            }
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

    /**
     * Like getAllInstallIconInfo but without the preview-image check and the final sort. iconShow
     * is read from each item's description.xml under localIconPath, and the current icon is chosen
     * relative to that folder.
     */
    public static List<ThemeInfo> getLocalInstallIconInfo(String localIconPath) {
        List<ThemeInfo> localIcons = new ArrayList<>();
        Context context = ThemeManagerApp.getApp();
        String[] whereArgs = {String.valueOf(0), String.valueOf(91)};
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
                if (!localIcons.contains(themeInfo)) {
                    //跳过非当前试用的试用图标
                    if (!TextUtils.isEmpty(themeInfo.packagePath)
                        && themeInfo.packagePath.contains(ThemeConstants.TRIAL_PATH)
                        && !hitopId.equals(String.valueOf(themeInfo.serviceId))) {
                        LogUtil.error("ThemeInfo_TAG", "getLocalInstallIconInfo current is trial");
                        continue;
                    }
                    // The description path is built from the folder and packageName;
                    // getThemeInfoByDescription returns null when it cannot read it, and iconShow
                    // is then left as read from the row.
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
        // Only theme rows with a positive service id; localExists is set per item by ThemeHelper.
        // The list is not sorted, and a null cursor returns null.
        String whereStr = "(spare_two = ? OR spare_two IS NULL ) and service_id > 0";
        String[] whereArgs = {String.valueOf(0)};
        List<ThemeInfo> lstResult = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, whereStr, whereArgs, "_id DESC");
            if (cursor == null) {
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
        ThemeInfo currentTheme = ThemeHelper.getCurrentThemeInfo();
        if (currentTheme != null) {
            int num = lstResult.size();
            for (int i = 0; i < num; i++) {
                ThemeInfo themeInfo = lstResult.get(i);
                String title = currentTheme.getTitle();
                // The same current-theme rule as in getThemeInstallInfo, including the "(magazine"
                // title match.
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

    /**
     * extra holds one object per language code. Empty extra gives null; a missing language object
     * gives an empty string. Example: locale fr with {"en":{"title":"Sea"}} finds no fr object,
     * gets "", then falls back to en and returns "Sea". For zh there is no fallback.
     */
    public static String getLocaleExtraInfo(Locale locale, String columnName, String exrabJson) {
        String extraInfo = null;
        if (TextUtils.isEmpty(exrabJson)) {
            return extraInfo;
        }
        String language = locale.getLanguage();
        try {
            JSONObject jsonObj = new JSONObject(exrabJson);
            JSONObject langObj = jsonObj.optJSONObject(language);
            extraInfo = (langObj == null) ? "" : langObj.optString(columnName);
            // 非中文环境下当前语言无内容时回退到英文
            if (TextUtils.isEmpty(extraInfo) && !TextUtils.equals(language, "zh")) {
                langObj = jsonObj.optJSONObject("en");
                extraInfo = (langObj == null) ? "" : langObj.optString(columnName);
            }
        } catch (JSONException e) {
            LogUtil2.error("ThemeInfo_TAG", "getLocaleExtraInfo JSONException");
        }
        return extraInfo;
    }

    /**
     * subType转换为resType
     *
     * @param resType 资源子类型
     * @return 转换后的数据
     */
    public static int getResTypeBySubType(int resType) {
        // Unlike getDetailSubType, unknown values map to 1, the resource type parseXml gives to
        // themes.
        int resTypeBysubTypeByRes = 1;
        if (resType == 3) {
            resTypeBysubTypeByRes = 3;
        } else if (resType == 90) {
            resTypeBysubTypeByRes = 90;
        } else if (resType == 91) {
            resTypeBysubTypeByRes = 91;
        }
        return resTypeBysubTypeByRes;
    }

    /**
     * Builds a comparison fragment and adds its argument only when one is needed. SQL never
     * matches "= NULL", so a null key becomes IS NULL with no argument. Callers must call this in
     * the same order as the placeholders appear.
     */
    public static String getNullSafeCompare(String key, List<String> selectionArgsList) {
        if (key == null) {
            return " IS NULL ";
        }
        selectionArgsList.add(key);
        return " = ? ";
    }

    /**
     * 当前状态主题
     *
     * @param context context
     * @param path 主题路径
     * @return 对应的被选择的主题
     */
    public static ThemeInfo getTheme(Context context, String path) {
        ThemeInfo themeInfo;
        // The assignment inside the condition runs only when the path is non-null and the file
        // exists, so getCustTheme never sees a null path here.
        if (path == null || !CommonUtils2.fileExists(path) || (themeInfo = getCustTheme(path)) == null) {
            return null;
        }
        setThemeOtherInfo(context, themeInfo, path);
        return themeInfo;
    }

    /**
     * 获取已安装的主题和息屏动画
     *
     * @param context context 应用上下文
     * @return 主题列表
     */
    public static List<ThemeInfo> getThemeAndAodInstallInfo(Context context) {
        // Themes come before AOD items. Each part is sorted on its own, so the combined list is
        // not ordered by orderKey as a whole.
        if (context == null) {
            return null;
        }
        List<ThemeInfo> infoList = new ArrayList<>();
        List<ThemeInfo> infos = getThemeInstallInfo(context);
        List<ThemeInfo> aodInfos = getAodInstallInfo();
        if (!CollectionUtils.isEmpty(infos)) {
            infoList.addAll(infos);
        }
        if (!CollectionUtils.isEmpty(aodInfos)) {
            infoList.addAll(aodInfos);
        }
        return infoList;
    }

    /**
     * Joins the mashupRequire array of extra with commas, leaving out empty entries and the two
     * live-paper configuration files. Example: ["a.xml","livepaper.xml","b"] gives "a.xml,b". Any
     * missing key or parse error gives an empty string.
     */
    public static String getMashupRequireText(String extra) {
        try {
            if (TextUtils.isEmpty(extra) || !extra.contains("mashupRequire")) {
                return "";
            }
            LogUtil2.debug("ThemeInfo_TAG", "getMashupRequireText extra = " + extra);
            JSONObject mashupRequireJson = new JSONObject(extra);
            JSONArray mashupRequireArray = mashupRequireJson.getJSONArray("mashupRequire");
            StringBuilder mashupRequireString = new StringBuilder();
            for (int i = 0; i < mashupRequireArray.length(); i++) {
                String mashupRequireText = mashupRequireArray.getString(i);
                LogUtil2.debug("ThemeInfo", "mashupRequire: " + mashupRequireText);
                if (!TextUtils.isEmpty(mashupRequireText)
                        && !mashupRequireText.equals("livepaper.xml")
                        && !mashupRequireText.equals("livepaper_config.xml")) {
                    if (!TextUtils.isEmpty(mashupRequireString.toString())) {
                        mashupRequireString.append(",");
                    }
                    mashupRequireString.append(mashupRequireText);
                }
            }
            if (!TextUtils.isEmpty(mashupRequireString.toString())) {
                return mashupRequireString.toString();
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getMashupRequireTexts Exception:="), "ThemeInfo_TAG");
        }
        return "";
    }

    /**
     * 对外获取预置主题
     *
     * @return 预置主题
     */
    public static List<ThemeInfo> getPresetThemeInstallInfo() {
        // Presets are taken from getThemeInstallInfo, so only presets that passed its filter
        // appear here.
        List<ThemeInfo> result = new ArrayList<>();
        List<ThemeInfo> themeInfos = getThemeInstallInfo(ThemeManagerApp.getApp());
        if (!CollectionUtils.isEmpty(themeInfos)) {
            themeInfos.forEach(item -> {
                if (item.isPresetItem()) {
                    result.add(item);
                }
            });
        }
        return result;
    }

    /**
     * Builds partial ThemeInfo objects holding only title, designer and service id.
     */
    public static ThemeInfo getThemeInfo(@NonNull Context context, String manifestTitle, String manifestAuthor,
            Integer manifestResourceType) {
        Cursor cursor = null;
        ThemeInfo themeInfoWithAuthor = null;
        ThemeInfo themeInfoWithTitle = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, "title = ?", new String[]{manifestTitle},
                    null);
            if (cursor == null) {
                return null;
            }
            // 优先返回作者和资源类型都匹配的主题，否则返回第一个同名主题
            while (cursor.moveToNext()) {
                ThemeInfo currentInfo = new ThemeInfo();
                currentInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                currentInfo.setDesigner(cursor.getString(cursor.getColumnIndexOrThrow("designer")));
                currentInfo.setServiceId(cursor.getInt(cursor.getColumnIndexOrThrow("service_id")));
                int storedType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                if (currentInfo.getDesigner() != null && currentInfo.getDesigner().equals(manifestAuthor)
                        && manifestResourceType.intValue() == restoreToResType(storedType)) {
                    themeInfoWithAuthor = currentInfo;
                    // Both variables always point to the same object; the title variable only
                    // records that a fallback has already been taken.
                    themeInfoWithTitle = themeInfoWithAuthor;
                    break;
                } else if (themeInfoWithTitle == null) {
                    themeInfoWithAuthor = currentInfo;
                    themeInfoWithTitle = themeInfoWithAuthor;
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo OperationCanceledException");
        } catch (Exception e5) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfoWithAuthor;
    }

    /**
     * Theme rows with the given title, with duplicates and unfiltered presets dropped as in
     * getThemeInstallInfo. Every Throwable is caught here, and a null cursor returns null.
     */
    public static List<ThemeInfo> getThemeByTitle(@NonNull Context context, String title) {
        String[] selectionValue = {String.valueOf(0), title};
        List<ThemeInfo> themeInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "(spare_two = ? OR spare_two IS NULL ) and title = ? ", selectionValue, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                ThemeInfo themeInfo = new ThemeInfo(cursor);
                if (!themeInfos.contains(themeInfo) && (!themeInfo.isPresetItem()
                        || PreThemeFilterHelper.isPreThemeFiltered(themeInfo))) {
                    themeInfos.add(themeInfo);
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle OperationCanceledException");
        } catch (Throwable e5) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle Throwable");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfos;
    }

    /**
     * 根据serviceId查询已安装主题
     *
     * @return ThemeInfo 已安装主题对象
     */
    public static ThemeInfo getThemeInfoByHitopId(int serviceId) {
        Cursor cursor = null;
        ThemeInfo themeInfo = null;
        Context context = ThemeManagerApp.getApp();
        try {
            // Filters on service_id within the theme subtype; the loop keeps the last matching
            // row.
            String[] selectionValue = {String.valueOf(0), String.valueOf(serviceId)};
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "(spare_two = ? OR spare_two IS NULL ) and service_id = ? ", selectionValue, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ThemeInfo localTheme = themeInfo;
        ThemeInfo currentTheme = ThemeHelper.getCurrentThemeInfo();
        if (currentTheme != null && localTheme != null) {
            String currentTitle = currentTheme.getTitle();
            // 杂志锁屏主题的标题以原主题标题开头，同样视为当前主题
            if (currentTheme.equals(localTheme) || (currentTitle != null && currentTitle.startsWith(themeInfo.getTitle())
                    && currentTitle.contains("(magazine"))) {
                themeInfo.setCurrent();
            } else {
                themeInfo.clearCurrent();
            }
        }
        return themeInfo;
    }

    /**
     * Matches on title only, with no subtype filter, and returns the first row.
     */
    public static ThemeInfo getThemeInfoByName(@NonNull Context context, String themeName) {
        Cursor cursor = null;
        ThemeInfo themeInfo = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, "title = ?", new String[]{themeName},
                    null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName OperationCanceledException");
        } catch (Exception e5) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 根据标题查询本地已安装主题
     *
     */
    public static ThemeInfo getLocalThemeInfo(String title) {
        ThemeInfo themeInfo = null;
        if (TextUtils.isEmpty(title)) {
            LogUtil2.error("ThemeInfo_TAG", "getLocalThemeInfo title is empty");
            return null;
        }
        String[] selectionValue = {title, title, "0"};
        Context context = ThemeManagerApp.getApp();
        // A negative service id selects items that exist only locally. The try-with-resources
        // statement closes the cursor and accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
                "(title = ? OR cn_title = ?) AND service_id < ?", selectionValue, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                themeInfo = new ThemeInfo(cursor);
                LogUtil2.info("ThemeInfo_TAG", "getLocalThemeInfo result:" + themeInfo);
            }
        } catch (Exception e1) {
            ExceptionLogger2.logError(e1, new StringBuilder("getLocalThemeInfo err:"), "ThemeInfo_TAG");
        }
        return themeInfo;
    }

    /**
     * 通过商品id查询本地数据库
     *
     * @param context   上下文
     * @param productId 商品id
     * @return ThemeInfo 返回查到的数据
     */
    public static ThemeInfo getThemeInfoByProductId(@NonNull Context context, String productId) {
        // Matches spare_three with no subtype filter; when several rows match, the last one wins.
        ThemeInfo themeInfo = null;
        String selection = "spare_three = ? ";
        String[] selectionArgs = {productId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI,
                    null, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 通过商品resId查询本地数据库
     *
     * @param context 上下文
     * @param resId   商品id
     * @return ThemeInfo 返回查到的数据
     */
    public static ThemeInfo getThemeInfoByResId(@NonNull Context context, String resId) {
        // Matches hitop_id with no subtype filter; the last matching row wins.
        ThemeInfo themeInfo = null;
        String selection = "hitop_id = ? ";
        String[] selectionArgs = {resId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI,
                    null, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 通过本地名字和设计者名称查询本地数据
     *
     * @param title            本地名字
     * @param designer         设计者
     * @param subTypeFromColor 资源类型
     * @param serviceId        服务id
     * @return ThemeInfo
     */
    public static ThemeInfo getThemeInfoDBByTitleDesigner(String title, String designer, int subTypeFromColor,
            int serviceId) {
        // Same title, designer and service id matching as getThemeInfoDB but with no subtype
        // condition, so several rows of different types can come back.
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return null;
        }
        // 拼接查询条件
        ArrayList<String> arrayList;
        String selection;
        if (serviceId > 0) { // 如果service_id有值，查询条件可以细化一些
            arrayList = new ArrayList<>();
            selection =
                    "( ( title" + getNullSafeCompare(title, arrayList) + " AND designer"
                            + getNullSafeCompare(designer, arrayList)
                            + " AND service_id >= 0 ) OR service_id = ? )";
        } else {
            arrayList = new ArrayList<>();
            selection =
                    "( title" + getNullSafeCompare(title, arrayList) + " AND ( designer"
                            + getNullSafeCompare(designer,
                            arrayList) + " OR service_id = ? ) )";
        }

        arrayList.add(String.valueOf(serviceId));
        String[] selectionArgs = arrayList.toArray(new String[0]);
        LogUtil2.info("ThemeInfo_TAG",
                "getThemeInfoDBByTitleDesigner --- selection: " + selection + ", selectionArgs: "
                        + selectionArgs);
        Cursor cursor = null;
        ArrayList<ThemeInfo> themeInfos = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfos.add(new ThemeInfo(cursor));
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner OperationCanceledException");
        } catch (Exception exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (themeInfos.isEmpty()) {
            return null;
        } else if (themeInfos.size() == 1) {
            return themeInfos.get(0);
        }
        // With several rows, the first one whose restored resource type equals subTypeFromColor is
        // returned; if none matches, a warning is logged and the first row is used.
        ThemeInfo themeInfo = themeInfos.get(0);
        for (ThemeInfo info : themeInfos) {
            if (ItemInfo.restoreToResType(info.getType()) == subTypeFromColor) {
                return info;
            }
        }
        ErrorLogger4.logWithValue(subTypeFromColor,
                "getThemeInfoDBByTitleDesigner: no match for resType=", ", fallback to first",
                "ThemeInfo_TAG");
        return themeInfo;
    }

    /**
     * 判断本地名字和设计者名称已经安装的信息，是否有服务ID相同而资源ID不同的更新
     *
     * @param remoteInfo 远程的信息
     * @return Boolean
     */
    public static Boolean getThemeInfoIsUpdate(ThemeInfo remoteInfo) {
        if (remoteInfo == null) {
            return Boolean.FALSE;
        }
        // The installed row is found by title, designer and service id.
        int detailSubType = getDetailSubType(remoteInfo.getSubType());
        ThemeInfo dbinfo = getThemeInfoDB(remoteInfo.getTitle(),
                remoteInfo.getDesigner(), detailSubType, remoteInfo.serviceId);
        if (dbinfo == null) {
            return Boolean.FALSE;
        }
        // An update exists only when both sides have the same positive service id and both have
        // non-empty but different resIds. Example: remote 5 with resId r2 against stored 5 with r1
        // gives TRUE.
        return remoteInfo.serviceId > 0 && dbinfo.serviceId > 0 && remoteInfo.serviceId == dbinfo.serviceId
                && !TextUtils.isEmpty(remoteInfo.resId) && !TextUtils.isEmpty(dbinfo.resId)
                && !remoteInfo.resId.equals(dbinfo.resId);
    }

    /**
     * 通过service_id和resId来查询本地主题或壁纸
     *
     * @param context   上下文
     * @param serviceId 服务器id
     * @param resId     商品id
     * @return ThemeInfo
     */
    public static ThemeInfo getThemesOrWidgetInfoByResId(@NonNull Context context,
            int serviceId, String resId) {
        // Matches service id and hitop_id within subtype 0, 90 or null; the last matching row
        // wins.
        ThemeInfo themeInfo = null;
        String selection =
                "service_id = ? AND (spare_two = ? OR spare_two = ? OR spare_two IS NULL)" + " AND hitop_id = ?";
        String[] selectionArgs =
                new String[] {String.valueOf(serviceId), String.valueOf(0), String.valueOf(
                        90), resId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 通过service_id来查询本地主题或壁纸
     *
     * @param context   上下文
     * @param serviceId 服务器id
     * @return ThemeInfo
     */
    public static ThemeInfo getThemesOrWidgetInfoByServiceId(@NonNull Context context,
            int serviceId) {
        // Service id within subtype 0, 90 or null; the last matching row wins.
        ThemeInfo themeInfo = null;
        String selection =
                "service_id = ? AND (spare_two = ? OR spare_two = ? OR spare_two IS NULL)";
        String[] selectionArgs =
                new String[] {String.valueOf(serviceId), String.valueOf(0), String.valueOf(
                        90)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 获取已经安装的信息，并过滤出其中现场和试用类型的信息。
     *
     * @param context 上下文
     * @return List<ThemeInfo> 过滤后的信息列表
     */
    public static List<ThemeInfo> getThemeInstallInfoSplitPresentAndTrial(Context context) {
        // Returns null when no theme is installed or the query fails.
        List<ThemeInfo> themeInfoList = getThemeInstallInfo(context);
        if (!CollectionUtils.isEmpty(themeInfoList)) {
            // Mask tests on the installed type. Preset 17 passes the first test. Trial 49 passes
            // both, since 49 & 17 = 17. An ordinary theme, 33, passes neither: 33 & 17 = 1 and 33
            // & 49 = 33.
            return themeInfoList.stream().filter(anchorThemeInfo -> ((anchorThemeInfo.getType() & SUBTYPE_ANCHOR_PRESENT) == SUBTYPE_ANCHOR_PRESENT
                    || (anchorThemeInfo.getType() & SUBTYPE_ANCHOR_TRIAL) == SUBTYPE_ANCHOR_TRIAL)).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Preset takes priority over trial. Example: preset gives 16 | 1 = 17, trial 48 | 1 = 49, any
     * other package 32 | 1 = 33.
     */
    private static int getThemeType(boolean isPresent, boolean isTrial) {
        return (isPresent ? 16 : (isTrial ? 48 : 32))
                | 1;
    }

    /**
     * Parses the cached update-check file. An IOException while resolving its canonical path
     * leaves the list empty.
     */
    public static List<ThemeInfo> getUpdateThemeInfo() {
        List<ThemeInfo> themeUpdateInfo = new ArrayList<>();
        File themeUpdateJsonFile = UpdateCheck.INSTANCE.getUpdateThemeJsonFile(ThemeManagerApp.getApp());

        try {
            String parseFile = themeUpdateJsonFile.getCanonicalPath();
            themeUpdateInfo = OnlineThemeHelper.parseUpdateVersionCacheFile(parseFile);
        } catch (IOException ex) {
            LogUtil.error("ThemeInfo_TAG", "themeUpdateJsonFile.getCanonicalPath() IOException");
        }

        return themeUpdateInfo;
    }

    /**
     * Returns null for an invalid package path or an oversized description entry. A missing entry
     * or a read failure also gives null, with the failure logged. The path check runs before the
     * null check of the arguments.
     */
    public static ThemeInfo getZipEntryStream(String targetFilePath, String entryName) {
        ThemeInfo info = null;
        ZipFile file = null;

        if (!ThemeHelper.isValidPkgPath(targetFilePath)) {
            LogUtil.error("ThemeInfo_TAG", "ThemeInfo getZipEntryStream invalid packagePath " + targetFilePath);
            return null;
        }

        try {
            if (targetFilePath != null && entryName != null) {
                file = new ZipFile(targetFilePath);
                ZipEntry entry = file.getEntry(entryName);
                if (entry != null) {
                    if (ZipUtils.checkDescFileSize(entry)) {
                        // The entry stream is closed by parseXml's finally block; the ZipFile is
                        // closed in finally here, including after the early return.
                        InputStream ins = file.getInputStream(entry);
                        info = parseXml(ins);
                        if (info != null) {
                            // The DIY module list is built from the same open zip; the flag tells
                            // it whether an AOD mode was declared.
                            info.setAllDiyModule(DiyUtils.buildAllDiyModelFromThemeFile(file, !TextUtils.isEmpty(info.aodModeSupported)));
                            // Values already set by the extra tag are kept; only empty ones are
                            // derived again from extra.
                            if (TextUtils.isEmpty(info.getMashupRequire())) {
                                info.setMashupRequire(ThemeInfo.getMashupRequireText(info.getExtra()));
                            }
                            if (TextUtils.isEmpty(info.getHntShare())) {
                                info.setHntShare(ThemeInfo.getHntShareByExtra(info.getExtra()));
                            }
                        }
                    } else {
                        LogUtil.warn("ThemeInfo_TAG", "tooBigDescription.xml Entry cause Analysis failed");
                        return null;
                    }
                }
            }
        } catch (IOException ex) {
            LogUtil.error("ThemeInfo_TAG", "getZipEntryStream IOException " + LogUtil.printException(ex));
        } catch (Exception ex) {
            LogUtil.error("ThemeInfo_TAG", "getZipEntryStream Exception " + LogUtil.printException(ex));
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    LogHelper.appendExceptionAndLog(e, new StringBuilder("getZipEntryStream Exception2 "), "ThemeInfo_TAG");
                }
            }
        }
        return info;
    }

    /**
     * Copies extra.zh.title into cnTitle when present and non-empty; otherwise cnTitle is left
     * unchanged, and parse errors are only logged.
     */
    private static void getlocalCNTitle(ThemeInfo info, String localInfo) {
        if (TextUtils.isEmpty(localInfo) || info == null) {
            return;
        }

        try {
            JSONObject object = new JSONObject(localInfo);
            JSONObject zhObject = object.optJSONObject("zh");
            if (zhObject != null) {
                String timeString = zhObject.optString("title");
                if (!TextUtils.isEmpty(timeString)) {
                    info.cnTitle = timeString;
                }
            }
        } catch (Exception e) {
            LogUtil.error("ThemeInfo_TAG", "getLocaleExtraInfo JSONException");
        }
    }

    /**
     * Case-insensitive suffix test, so ".MP4" also counts.
     */
    private static boolean isMp4Url(String url) {
        return StringUtils.endsWithIgnoreCase(url, ".mp4");
    }

    public static boolean isVideoUrl(String url) {
        return isMp4Url(url);
    }

    /**
     * overwriteType replaces the type with the preset, trial or normal code. setRescType then puts
     * back any resource type other than 1 that the item had before.
     */
    private static void handleThemeType(ThemeInfo info, boolean isPreset, boolean isTrial) {
        int originType = info.getRescType();
        int rescType = getThemeType(isPreset, isTrial);
        info.overwriteType(rescType);
        if (originType != 1) {
            info.setRescType(originType);
        }
    }

    /**
     * Comments need account support and a China-area device.
     */
    public static boolean hasCommentFunc() {
        return AccountManager.INSTANCE.isSupportAccount() && MobileInfo.isChinaArea(4);
    }

    public static boolean isLandLightVideoUrl(String url) {
        return containsLandNotDark(url);
    }

    /**
     * Compares the normalized path of the item's preview_aod image with the module's preview path;
     * missing arguments or a missing image give false.
     */
    public static boolean isCurrentAod(ThemeInfo themeInfo, ModuleInfo moduleInfo) {
        if (themeInfo == null || moduleInfo == null) {
            return false;
        }
        String aodFilePath = themeInfo.getPreviewImage("aod");
        if (TextUtils.isEmpty(aodFilePath)) {
            return false;
        }
        return TextUtils.equals(ThemeHelper.getNewPreviewPath(aodFilePath), moduleInfo.getPreviewPath());
    }

    public static boolean isPortraitLightVideoUrl(String url) {
        return isNeitherLandNorDarkUrl(url);
    }

    public static boolean isSingleIconInfo(ThemeInfo targetInfo) {
        return isSubTypeSingleIcon(targetInfo);
    }

    private static boolean isNotPresetNorTrial(ThemeInfo itemInfo) {
        boolean isPreset = itemInfo.isPresetItem();
        boolean isTrial = itemInfo.isTrialItem();

        return !isPreset && !isTrial;
    }

    private static void addPresetItem(List<ThemeInfo> presetList, ThemeInfo itemInfo) {
        if (itemInfo.isPresetItem()) {
            presetList.add(itemInfo);
        }
    }

    private static boolean isSubTypeSingleIcon(ThemeInfo itemInfo) {
        return itemInfo.getSubType() == 91;
    }

    /**
     * True for downloaded, non-trial items: not a preset, a non-empty package path, and not under
     * the trial folder.
     */
    private static boolean isSplitEligible(ThemeInfo itemInfo) {
        return !itemInfo.isPresetItem() && !TextUtils.isEmpty(itemInfo.packagePath) &&
                !itemInfo.packagePath.contains(ThemeConstants.TRIAL_PATH);
    }

    /**
     * Deletes only existing files whose names end in ".mp4"; installTheme runs it over the
     * mirrored wallpaper folder.
     */
    private static void deleteVideoFileIfExists(File file) {
        if (FileUtil2.isFileExists(file)) {
            if (StringUtils.endsWithIgnoreCase(file.getName(), ".mp4")) {
                FileUtil2.deleteFile(file);
            }
        }
    }

    /**
     * Deletes an existing file whose name contains "_unfold", and only when the flag is set;
     * installTheme passes whether foldable cleanup is needed.
     */
    private static void deleteUnfoldFileIfNeeded(boolean isFold, File file) {
        if (isFold && FileUtil2.isFileExists(file)) {
            if (StringUtils.contains(file.getName(), "_unfold")) {
                FileUtil2.deleteFile(file);
            }
        }
    }

    // Remembers the default cover in coverArr[0] and tells whether path is the cover of the requested variant.
    private static boolean matchesCoverWebp(String[] coverArr, boolean isVert, boolean isFold, boolean isLand, String path) {
        // Non-webp URLs never match and are never taken as the default.
        if (!StringUtils.endsWithIgnoreCase(path, ".webp")) {
            return false;
        }
        // In onlineDynamicUrl the parameters receive dark mode as isVert, the caller's matchFlag
        // as isFold and landscape as isLand.
        if (StringUtils.endsWithIgnoreCase(path, "preview_cover_0.webp")) {
            coverArr[0] = path;
        }
        // Only URLs containing "dark_" take the dark branch. Light URLs still reach the light
        // checks, so in dark mode the first matching URL in list order is returned, light or dark.
        if (isVert && path.contains("dark_")) {
            if (isFold) {
                return StringUtils.endsWithIgnoreCase(path, "preview_unfold_dark_cover_0.webp");
            } else if (isLand) {
                return StringUtils.endsWithIgnoreCase(path, "preview_land_dark_cover_0.webp");
            } else {
                return StringUtils.endsWithIgnoreCase(path, "preview_dark_cover_0.webp");
            }
        }
        if (isFold) {
            return StringUtils.endsWithIgnoreCase(path, "preview_unfold_cover_0.webp");
        } else if (isLand) {
            return StringUtils.endsWithIgnoreCase(path, "preview_land_cover_0.webp");
        } else {
            return StringUtils.endsWithIgnoreCase(path, "preview_cover_0.webp");
        }
    }

    private static boolean containsLandAndDark(String url) {
        // 判断URL是否包含land_且包含dark_
        return url.contains("land_") && url.contains("dark_");
    }

    private static boolean isNeitherLandNorDark(String url) {
        return !url.contains("land_") && !url.contains("dark_");
    }

    private static boolean containsDarkNotLand(String url) {
        // 判断URL是否包含dark_但不包含land_
        return url.contains("dark_") && !url.contains("land_");
    }

    /**
     * Expanded previews accept only "_unfold" files; otherwise those files are excluded.
     */
    private boolean isFoldPreviewMatch(String videoFilePath) {
        if (isCurrentFoldExpandsPreView) {
            return videoFilePath.contains("_unfold");
        } else {
            return !videoFilePath.contains("_unfold");
        }
    }

    private static boolean containsLandNotDark(String url) {
        return url.contains("land_") && !url.contains("dark_");
    }

    private static boolean isMagicBabyMp4Url(String url) {
        return StringUtils.endsWithIgnoreCase(url, ".mp4");
    }

    private static boolean isNeitherLandNorDarkUrl(String url) {
        return !url.contains("land_") && !url.contains("dark_");
    }

    /**
     * A three-way comparison without subtraction, so keys far apart cannot overflow the result.
     */
    private static int compareOrderKey(ThemeInfo a, ThemeInfo b) {
        int x = a.orderKey;
        int y = b.orderKey;
        int res = 0;
        if (x < y) {
            res = -1;
        } else if (x > y) {
            res = 1;
        }
        return res;
    }

    public static void deleteUnfoldFile(boolean isUnfold, File localFile) {
        deleteUnfoldFileIfNeeded(isUnfold, localFile);
    }

    public static boolean isPortraitDarkVideoUrl(String url) {
        return containsDarkNotLand(url);
    }

    public static boolean isNonTrialNonPresetItem(ThemeInfo themeInfo) {
        return isSplitEligible(themeInfo);
    }

    public static boolean isLandDarkVideoUrl(String url) {
        return containsLandAndDark(url);
    }

    /**
     * Walks the XML as events. Start tags set the current tag name, text is routed to
     * setTransition, and end tags clear the name. DOCTYPE processing is disabled. Text over 5000
     * characters returns null, while parser or IO errors are logged and the partly filled object
     * is still returned. The stream is always closed.
     */
    public static ThemeInfo parseXml(@NonNull InputStream stream) {
        ThemeInfo info = new ThemeInfo();
        // Resource type 1 is preset here; a type tag in the file may overwrite it.
        info.setRescType(1);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(stream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            String tagName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = xmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    if (checkTextLength(xmlPullParser)) {
                        return null;
                    }
                    setTransition(info, xmlPullParser, tagName);
                } else if (eventType == XmlPullParser.END_TAG) {
                    tagName = null;
                } else {
                    LogUtil.verbose("ThemeInfo_TAG", "unused branch");
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException ex) {
            LogUtil.error("ThemeInfo_TAG", LogUtil.printException(ex));
        } catch (IOException ex) {
            LogUtil.error("ThemeInfo_TAG", LogUtil.printException(ex));
        } catch (Exception ex) {
            LogUtil.error("ThemeInfo_TAG", "Parse xml exception!");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtil.error("ThemeInfo_TAG", "Close input stream ins exception!");
                }
            }
        }
        return info;
    }

    public static boolean matchesFoldPreview(ThemeInfo itemInfo, String path) {
        return itemInfo.isFoldPreviewMatch(path);
    }

    public static void deleteVideoFile(File file) {
        deleteVideoFileIfExists(file);
    }

    /**
     * Downloads the unfold cover only when the preference allows it, the URL and target path are
     * non-empty and the file is not already there.
     */
    private void saveUnfoldCoverPic() {
        String unfoldImageUrl = onlineDynamicUrl(true);
        // The target path is chosen from whether the unfold URL contains "dark_", so the saved
        // name follows the URL's variant.
        String filePath = onlinePreviewDynamicUnfoldLocalPath(unfoldImageUrl != null && unfoldImageUrl.contains("dark_"));
        if (!PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true)){
            return;
        }
        if (!TextUtils.isEmpty(unfoldImageUrl) && !TextUtils.isEmpty(filePath) && !FileUtil2.isFileExists(filePath)) {
            GlideImageUtils.saveImageFile(unfoldImageUrl, new File(filePath));
        }
    }

    /**
     * Fills file name, path, package type and orderKey from the package file, then the preset or
     * trial type. It does nothing when an argument is missing or the file does not exist.
     */
    public static void setThemeOtherInfo(Context context, ThemeInfo targetInfo, String filePath) {
        if (targetInfo == null || TextUtils.isEmpty(filePath) || context == null) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        targetInfo.setFileName(file.getName());
        targetInfo.setFilePath(filePath);
        targetInfo.setPackageType(ThemeHelper.getThemePackageType(context, filePath));
        // The order lookup uses the title parsed earlier, so the description must be parsed before
        // this call.
        targetInfo.orderKey = ThemeHelper.getThemePackageOrder(context, targetInfo.getTitle(), targetInfo.getPackageType());

        boolean isPresetTheme = ItemInfo.isPresetItem(filePath);
        boolean isTrialTheme = targetInfo.isTrialItem();
        handleThemeType(targetInfo, isPresetTheme, isTrialTheme);
    }

    /**
     * The second half of the tag dispatch; unknown tags are only logged.
     */
    private static void setTransitionOther(ThemeInfo themeInfo, XmlPullParser xmlPullParser, String tagName) {
        if ("icon-show".equals(tagName)) {
            themeInfo.setIconShow(xmlPullParser.getText());
        } else if ("theme-banner-show".equals(tagName)) {
            themeInfo.setThemeBannerShow(xmlPullParser.getText());
        } else if ("transition".equals(tagName)) {
            themeInfo.setTransition(xmlPullParser.getText());
        } else if ("briefInfo".equals(tagName)) {
            themeInfo.setBriefInfo(xmlPullParser.getText());
        } else if ("wallpaper-dark".equals(tagName)) {
            themeInfo.setWallpaperDark(xmlPullParser.getText());
        } else if ("type".equals(tagName)) {
            LogUtil.info("ThemeInfo_TAG", "xpp info=" + xmlPullParser.getText());
            // Only the text "font" selects resource type 4; any other value keeps 1 before
            // buildResType converts it.
            int resType = 1;
            if (xmlPullParser.getText() != null) {
                if ("font".equals(xmlPullParser.getText())) {
                    resType = 4;
                } else {
                    LogUtil.info("ThemeInfo_TAG", "else branch");
                }
            }

            themeInfo.overwriteType(ItemInfo.buildResType(resType));
        } else if ("restore".equals(tagName)) {
            themeInfo.setRestoreModules(xmlPullParser.getText());
        } else if ("formatType".equals(tagName)) {
            // Unparsable text falls back to subtype 0.
            themeInfo.setSubType(MathUtils3.parseInt(xmlPullParser.getText(), 0));
        } else if ("author".equals(tagName)) {
            themeInfo.setAuthor(xmlPullParser.getText());
        } else if ("extra".equals(tagName)) {
            // The raw extra is kept, and cnTitle, mashupRequire and hntShare are derived from it
            // at once.
            themeInfo.setExtra(xmlPullParser.getText());
            ThemeInfo.getlocalCNTitle(themeInfo, xmlPullParser.getText());
            themeInfo.setMashupRequire(ThemeInfo.getMashupRequireText(xmlPullParser.getText()));
            themeInfo.setHntShare(ThemeInfo.getHntShareByExtra(xmlPullParser.getText()));
        } else if ("themed_icon_enabled".equals(tagName)) {
            themeInfo.setThemedIconEnable(StringUtils.equalsIgnoreCase(xmlPullParser.getText(), String.valueOf(1)));
        } else if ("apply-with-dialog-class".equals(tagName)) {
            themeInfo.setOSTipClassName(xmlPullParser.getText());
            LogHelper.appendAndLog(new StringBuilder("tagName: ").append(tagName).append(" OSTipClassName: "),
                    themeInfo.OSTipClassName, "ThemeInfo_TAG");
        } else if ("support-user-customization".equals(tagName)) {
            themeInfo.setIsSupportUserCustom(xmlPullParser.getText());
            LogHelper.appendAndLog(new StringBuilder("tagName: ").append(tagName).append(" supportUserCustomization: "),
                    themeInfo.isSupportUserCustom, "ThemeInfo_TAG");
        } else {
            LogHelper.log("unexpected tagName: ", tagName, "ThemeInfo_TAG");
        }
    }

    /**
     * Lists with fewer than two items are left untouched.
     */
    private static void sortTheme(List<ThemeInfo> themeList) {
        if (themeList != null && themeList.size() >= 2) {
            Collections.sort(themeList, ThemeInfo::compareOrderKey);
        }
    }

    /**
     * Decrypts the package and unpacks the chosen part into the data skin folder, creating that
     * folder first through a root shell. The input fileName is returned when decryption fails, and
     * the decrypted path otherwise, including when its path check fails.
     */
    public static String unZipSelectedResources(String targetPath, int themeList,
                                                String fileName, String pkgName) throws IOException {
        File dataSkinDir = new File(ThemeConstants.PATH_DATA_SKIN);
        boolean dataSkinDirExist = dataSkinDir.exists();
        if (!dataSkinDirExist) {
            ShellUtils.mkdir("root", ThemeConstants.PATH_DATA_SKIN);
        }

        ItemInfo item = DecryptFileHelper.getDecryptTheme(targetPath, String.valueOf(themeList), fileName, false);

        if (item == null) {
            return fileName;
        }

        String packagePath = item.getFilePath();
        if (!ThemeHelper.isValidPkgPath(packagePath)) {
            LogUtil.error("ThemeInfo_TAG", "unZipSelectedResources invalid packagePath ");
            return packagePath;
        }
        // For the unlock part, the DIY data skin is renamed before extraction and only unlock
        // entries are unpacked; other parts are unpacked first and renamed afterwards.
        if (TextUtils.equals("unlock", pkgName)) {
            ThemeHelper.renameDiyDataSkin(pkgName);
            ZipUtils.unZipFileToDataSkin(packagePath, ThemeConstants.PATH_DATA_SKIN, new ZipUtils.IncludeFilter(pkgName), false);
        } else {
            ZipUtils.unZipFile(packagePath, pkgName, ThemeConstants.PATH_DATA_SKIN);
            ThemeHelper.renameDiyDataSkin(pkgName);
        }

        return packagePath;
    }

    /**
     * unzipDataSkinIcons
     *
     * @param themePackagePath folder the icons are unzipped to, the data skin preview folder when empty
     * @param targetFolderPath icons file to unzip, the data skin icons file when empty
     * @return the result of unzip files
     */
    public static boolean unzipDataSkinIcons(String themePackagePath,
                                             String targetFolderPath) {
        String dataSkinFolderPath = themePackagePath;
        String dataSkinIconsFilePath = targetFolderPath;
        if (TextUtils.isEmpty(dataSkinFolderPath)) {
            dataSkinFolderPath = ThemeConstants.PATH_DATA_SKIN_PREVIEW;
        }

        if (TextUtils.isEmpty(dataSkinIconsFilePath)) {
            dataSkinIconsFilePath = ThemeConstants.PATH_DATA_SKIN_ICONS;
        }
        // Both the icons file and the target folder must exist, or false is returned with nothing
        // unpacked.
        if (!FileUtil2.isFileExists(dataSkinFolderPath) || !FileUtil2.isFileExists(dataSkinIconsFilePath)) {
            LogUtil.error("ThemeInfo_TAG", "unzipDataSkinIcons: data skin missing some files.");
            return false;
        }
        // 获取到文件路径和需要解压的文件名称
        boolean result = ZipUtils.unZipFileToDir(dataSkinIconsFilePath, dataSkinFolderPath, getIconPreviewList());
        if (!result) {
            LogUtil.error("ThemeInfo_TAG", "unzipDataSkinIcons: unzip data icons failed.");
        } else {
            // If no gallery icon was produced, each preview icon is derived from the icons file;
            // otherwise corner icons are made only when the current theme does not use its
            // original icons. The preview image is built in both cases.
            String galleryIconPath = IconType.GALLERY.getIconPath(dataSkinFolderPath);
            if (!FileUtil2.isFileExists(galleryIconPath)) {
                for (String iconName : getIconPreviewList()) {
                    IconType.getIconPathWithFile(dataSkinFolderPath, iconName);
                }
            } else {
                ThemeInfo currentTheme = ThemeHelper.getCurrentThemeInfo();
                if (currentTheme != null && !currentTheme.getIsUsingOriginIcon()) {
                    for (String iconName : getIconPreviewList()) {
                        IconType.getSingleLayerCornerIcon(dataSkinFolderPath, iconName);
                    }
                }
            }
            // 生成预览图片
            IconType.createIconPreview(dataSkinFolderPath);
        }
        return result;
    }

    /**
     * 若存在定制壁纸，则将其设为桌面壁纸并更新壁纸模块信息
     *
     * @param info 主题信息
     * @param skinPath 皮肤目录，为空时使用默认目录
     */
    public static void useCustPaperAndUpateDB(ThemeInfo info, String skinPath) {
        if (info == null) {
            return;
        }
        // Nothing happens unless the device holds the customized wallpaper file.
        if (CommonUtils2.fileExists("/data/cust/wallpaper/wallpaper1.jpg")) {
            StringBuilder wallpaperDir = new StringBuilder();
            if (TextUtils.isEmpty(skinPath)) {
                wallpaperDir.append(ThemeConstants.PATH_DATASKIN_WALLPAPER);
            } else {
                wallpaperDir.append(CommonUtils2.concatTwo(skinPath, "wallpaper").append(File.separator)
                        .toString());
            }
            File dir = new File(wallpaperDir.toString());
            if (!dir.exists()) {
                ErrorLogger4.logWithBoolean(" ApplyTheme ", "ThemeInfo_TAG", dir.mkdir());
            }
            // The customized file is copied as root to the home wallpaper path, and the unlock
            // wallpaper in the skin folder is removed below.
            ShellUtils.cp("root", "/data/cust/wallpaper/wallpaper1.jpg", ThemeConstants.getHomeWallpaperPath());
            StringBuilder unlockPath = new StringBuilder();
            if (TextUtils.isEmpty(skinPath)) {
                unlockPath.append(ThemeConstants.UNLOCK_WALLPAPER_DTAT_FILE);
            } else {
                unlockPath.append(skinPath + "wallpaper/unlock_wallpaper_0.jpg");
            }
            File unlockFile = new File(unlockPath.toString());
            if (unlockFile.exists()) {
                ErrorLogger4.logWithBoolean("LocalThemePreviewActivity ", "ThemeInfo_TAG", unlockFile.delete());
            }
            String title = info.getTitle();
            String cnTitle = info.getCNTitle();
            // Both wallpaper modules are recorded with the customized file path and the theme
            // titles.
            ModuleInfoHelper.updateHomeWallpaperModuleInfo("/data/cust/wallpaper/wallpaper1.jpg", title, cnTitle);
            ModuleInfoHelper.updateLockWallpaperModuleInfo("/data/cust/wallpaper/wallpaper1.jpg", title, cnTitle);
        }
    }

    /**
     * Only theme and widget subtypes are scanned. The result is kept only in memory; saveThemeInfo
     * must be called to store it.
     */
    public void buildThemeWidgetInfo() {
        if (getSubType() != 0 && getSubType() != 90) {
            return;
        }
        final String path = getCacheWidgetBasePath();
        List<WidgetInfoEntity> list = ThemeWidgetUtil.INSTANCE.buildThemeWidgetInfo(path, this);
        // Any widget found sets containWidget to 1, the value the widget queries select on.
        int containWidget = list.size() == 0 ? 0 : 1; // 0: 不含 widget, 1: 含 widget
        String widgetInfoStr = GsonUtils.toJson(list);
        MultiFunctionAdapter.logWithInt(containWidget, "buildThemeWidgetInfo --- widgetInfoStr: ", widgetInfoStr,
                ", containWidget: ", "ThemeInfo_TAG");
        setWidgetInfoStr(widgetInfoStr);
        setContainWidget(containWidget);
    }

    @Override
    public ContentValues convertToValues() {
        // Each column here must match what the Cursor constructor reads back. The subtype goes to
        // spare_two, screen type to spare_one, product id to spare_three and DIY modules to
        // spare_four.
        ContentValues values = super.convertToValues();
        values.put("screen", screen);
        values.put("os_version", osversion);
        values.put("font", font);
        values.put("cn_font", fontCN);
        values.put("transition", transition);
        values.put("order_key", orderKey);
        values.put("spare_two", getSubType());
        values.put("spare_one", screenSupportedType);
        values.put("extra", extra);
        values.put("widgetInfo", widgetInfoStr);
        values.put("containWidget", containWidget);
        values.put("aodType", aodType);
        values.put("spare_four", allDiyModule);
        values.put("time_limit_incentive_info", GsonUtils.toJson(timeLimitIncentiveInfo));
        values.put("isSupportUserCustom", isSupportUserCustom);
        // The modification time is the current time in seconds, written on every save instead of
        // lastModifyTime.
        values.put("modify_time", MathUtils3.safeLongToInt(System.currentTimeMillis() / 1000L));
        values.put("spare_three", productId);
        return values;
    }

    public void copy(ThemeInfo item) {
        if (item == null) {
            return;
        }
        super.copy(item);
        screen = item.screen;
        osversion = item.osversion;
        font = item.font;
        fontCN = item.fontCN;
        // An empty extra in the source keeps the current extra, so derived data such as the
        // localized titles survives the copy.
        if (!TextUtils.isEmpty(item.extra)) {
            extra = item.extra;
        }
        transition = item.transition;
        onlineThemeAccountflag = item.onlineThemeAccountflag;
        orderKey = item.orderKey;
        // The list reference is shared, not duplicated, so changes through either item affect
        // both.
        onlinePreviewUrls = item.onlinePreviewUrls;
    }

    /**
     * Deletes the backup AOD file only when this AOD item is not the AOD in use but matches the
     * backup module, then tells the AOD service about the deletion with this item's titles and
     * hash.
     */
    public void deleteDataByCurrentBackupAod() {
        if (!AodSettings.isSettingAodSupportRefresh()) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod setting aod version less");
            return;
        }
        if (getSubType() != 3) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod resource is not aod");
            return;
        }
        ModuleInfo currentAodModule = ModuleInfoHelper.queryCurrentUse("aod");
        if (isCurrentAod(this, currentAodModule)) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod current aod useful");
            return;
        }
        ModuleInfo backAodModule = ModuleInfoHelper.queryCurrentUse("backup_aod");
        if (!isCurrentAod(this, backAodModule)) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod current aod is not backup");
            return;
        }
        // 删除兜底aod
        boolean isDeleteSuccess = FileUtil2.deleteFile(AodSettings.getDataSkinAod());
        AodSettings.startAodService("com.hihonor.aod.action.AOD_THEME_DELETE", title, cnTitle, hashCodeValue, 1,
                aodModeSupported);
        ExceptionLogger2.logWithBoolean("deleteDataByCurrentBackupAod deleteFile: ", "ThemeInfo_TAG",
                isDeleteSuccess);
    }

    /**
     * 删除数据库中的本条主题记录
     *
     * @param context 上下文
     * @return delete ThemeInfo boolean
     */
    public boolean deleteThemeInfo(Context context) {
        // Unsaved items have id 0 and are refused. Otherwise true is returned even when the delete
        // removed no row or threw.
        if (id == 0 || context == null) {
            return false;
        }
        final Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
        try {
            context.getContentResolver().delete(
                    uri,
                    "",
                    null);
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo Exception");
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Items of different subtypes are never equal. After ItemInfo's own test, a positive
        // serviceId decides alone; otherwise title and designer must both match. The list queries
        // rely on this rule for contains-based duplicate removal.
        if (!(obj instanceof ThemeInfo)) {
            return false;
        }
        ThemeInfo item = (ThemeInfo) obj;
        if (item.getSubType() != getSubType()) {
            return false;
        }
        if (super.equals(obj)) {
            return true;
        }
        if (serviceId > 0) {
            return serviceId == item.serviceId;
        }

        return TextUtils.equals(title, item.getTitle()) && TextUtils.equals(designer, item.designer);
    }

    /**
     * getAllDiyModule
     *
     * @return all diy allDiyModule
     */
    public String getAllDiyModule() {
        return allDiyModule;
    }

    /**
     * getAodType
     *
     * @return aod type
     */
    public String getAodType() {
        return aodType;
    }

    /**
     * getBriefInfo
     *
     * @return briefInfo
     */
    public String getBriefInfo() {
        return briefInfo;
    }

    /**
     * getCNTitle
     *
     * @return cnTitle
     */
    public String getCNTitle() {
        return cnTitle;
    }

    /**
     * getCacheInstalledPath
     *
     * @return cache installed path
     */
    public String getCacheInstalledPath() {
        // Preset items live under the sdcard cache path; others under the inner sdcard cache
        // folder named by packageName. A path that fails the security check becomes empty, and the
        // helpers built on it then produce bare relative names such as "preview" plus
        // ThemeConstants.SLASH.
        if (getSubType() == 0) {
            checkThemeFileName();
        }
        String path = "";
        if (isPresetItem()) {
            path = sdcardCacheInstallPath();
        } else {
            path = StringBuilderHelper.newBuilder(ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp()))
                    .append(ThemeConstants.PATH_CACHE_THEME)
                    .append(packageName)
                    .append(ThemeConstants.SLASH)
                    .toString();
            if (!ThemeHelper.checkPathSecurity(path)) {
                ErrorLogger4.logWithValue("getCacheInstalledPath security check failed, path: ", path,
                        "ThemeInfo_TAG");
                path = "";
            }
        }
        return path;
    }

    /**
     * Returns an empty string when the installed path is empty, otherwise that path with a
     * separator and "theme-widget".
     */
    public String getCacheWidgetBasePath() {
        final String path = getCacheInstalledPath();
        LogHelper.logWithValue("getCacheWidgetBasePath path: ", path, "ThemeInfo_TAG");
        if (path == null || path.isEmpty()) {
            return "";
        }
        final String separator = File.separator;
        String cacheWidgetBasePath = path.endsWith(separator) ? path : CommonHelper.concat(path, separator);
        cacheWidgetBasePath = CommonHelper.concat(cacheWidgetBasePath, "theme-widget");
        return cacheWidgetBasePath;
    }

    /**
     * Appends "preview" under the widget base folder; empty when the base is empty.
     */
    public String getCacheWidgetPreviewPath() {
        String path = getCacheWidgetBasePath();
        if (path == null || path.isEmpty()) {
            return "";
        }
        final String separator = File.separator;
        String cacheWidgetPreviewPath = path.endsWith(separator) ? path : CommonHelper.concat(path, separator);
        cacheWidgetPreviewPath = CommonHelper.concat(cacheWidgetPreviewPath, "preview");
        return cacheWidgetPreviewPath;
    }

    public int getContainWidget() {
        return containWidget;
    }

    /**
     * Non-phone devices use getCoverPath. Phones check only the plain, depth and dark covers in
     * the installed preview folder and return an empty string when none exists.
     */
    public String getCoverPathOnSettingsEntrance(Context context) {
        if (context == null) {
            return "";
        }
        if (!ThemeHelper.isPhone()) {
            return getCoverPath();
        }
        String path = getPreviewInstalledPath() + "cover.jpg";
        String pathDepth = getPreviewInstalledPath() + "cover_depth.jpg";
        if (RingtoneThemeHelper.isOwnerUser() && FileUtil2.isFileExists(pathDepth)) {
            path = pathDepth;
        }
        if (PowerThemeHelper.isDarkModeOn(context)) {
            String darkPath = getPreviewInstalledPath() + "cover_dark.jpg";
            String darkDepthPath = getPreviewInstalledPath() + "cover_dark_depth.jpg";
            if (RingtoneThemeHelper.isOwnerUser() && FileUtil2.isFileExists(darkDepthPath)) {
                darkPath = darkDepthPath;
            }
            if (FileUtil2.isFileExists(darkPath)) {
                path = darkPath;
            }
        }
        if (FileUtil2.isFileExists(path)) {
            return path;
        }
        return "";
    }

    /**
     * Returns the named file from the installed preview folder, or null when it is missing.
     */
    public String getCoverUnfold(String fileName) {
        StringBuilder builder = StringBuilderHelper.newBuilder(FileUtil2.getFullPath(getPreviewInstalledPath()));
        String path = CompositeCallbacks.appendStrings(builder, File.separator, fileName);
        File file = FileUtils2.getFile(path);
        if (file.exists()) {
            return path;
        }
        return null;
    }

    /**
     * Prefers the plain cover file and otherwise falls back to the full getCoverPath selection.
     */
    public String getDefaultCoverPath() {
        String defaultCoverPath = Normalizer.normalize(getPreviewInstalledPath(), Normalizer.Form.NFKC);
        String coverPath = CommonHelper.concat(defaultCoverPath, "cover.jpg");
        if (FileUtil2.isFileExists(coverPath)) {
            return coverPath;
        } else {
            return getCoverPath();
        }

    }

    public String getDesigner() {
        return designer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getFileName() {
        return packageName;
    }

    public String getFont() {
        return font;
    }

    public String getFontCN() {
        return fontCN;
    }

    /**
     * getFontIcon
     *
     * @return font icon
     */
    public String getFontIcon() {
        return fontIcon;
    }

    public String getFontInstalledPath() {
        return getCacheInstalledPath() + "fonts" + ThemeConstants.SLASH;
    }

    public String getHntShare() {
        return hntShare;
    }

    public String getHomeDeepLink() {
        return homeDeepLink;
    }

    public String getIconPreview() {
        return iconPreview;
    }

    public String getIconShow() {
        return iconShow;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getIsSupportUserCustom() {
        return isSupportUserCustom;
    }

    /**
     * False when extra is empty, lacks the key or is not valid JSON.
     */
    public boolean getIsUsingOriginIcon() {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(this.extra);
            if (jsonObject.has("extraUsingOriginIcon")) {
                return jsonObject.getBoolean("extraUsingOriginIcon");
            }
            return false;
        } catch (Exception e) {
            LogUtil2.warn("ThemeInfo_TAG", "getIsUsingOriginIcon json error, " + e.getMessage());
        }
        return false;
    }

    public String getLiveMinVersion() {
        return liveMinVersion;
    }

    public String getLivePackageName() {
        return livePackageName;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    /**
     * Returns the named cover from the installed preview folder, or null when the chosen file is
     * missing.
     */
    public String getLocalCoverPath(String coverName) {
        String base = FileUtil2.getFullPath(getPreviewInstalledPath());
        StringBuilder builder = StringBuilderHelper.newBuilder(base);
        String separator = File.separator;
        String coverPath = CompositeCallbacks.appendStrings(builder, separator, coverName);
        // 平板横屏下优先使用横屏封面
        if (DeviceBox.isPadLand() && !base.contains("preview_land")) {
            // On pad landscape the landscape unlock preview replaces the requested name whenever
            // it exists.
            coverPath = DispatchAdapter.concat3(base, separator, "preview_land_unlock_0.jpg");
            File file = FileUtils2.getFile(coverPath);
            if (!file.exists()) {
                coverPath = DispatchAdapter.concat3(base, separator, coverName);
            }
        }
        File file = FileUtils2.getFile(coverPath);
        if (file.exists()) {
            return coverPath;
        }
        return null;
    }

    /**
     * An unset type resolves to SMALL_THEME and stays set from then on.
     */
    public LocalType getLocalType() {
        if (mLocalType == null) {
            mLocalType = LocalType.SMALL_THEME;
        }
        return mLocalType;
    }

    /**
     * The localized value from extra wins; an empty result falls back to the plain brief info.
     */
    public String getLocaleBriefInfo(Locale locale) {
        String briefInfo = getLocaleThemeInfo(locale, "briefInfo");
        if (TextUtils.isEmpty(briefInfo)) {
            return getBriefInfo();
        }
        return briefInfo;
    }

    /**
     * getLocaleThemeInfo
     *
     * @param locale 语言环境
     * @param key    extra 中的字段名
     * @return 对应语言的字段值
     */
    public String getLocaleThemeInfo(Locale locale, String key) {
        return getLocaleExtraInfo(locale, key, extra);
    }

    /**
     * An empty localized title falls back to ItemInfo's locale title.
     */
    public String getLocaleTitle(Locale locale) {
        String localeTitle = getLocaleThemeInfo(locale, "title");
        if (TextUtils.isEmpty(localeTitle)) {
            return getTitle(locale);
        }
        return localeTitle;
    }

    public String getMashupRequire() {
        return this.mashupRequire;
    }

    public String getOSTipClassName() {
        return OSTipClassName;
    }

    /**
     * getOnlineThemeAccountFlag
     *
     * @return onlineThemeAccountflag
     */
    public int getOnlineThemeAccountFlag() {
        return onlineThemeAccountflag;
    }

    public List<GetThemeRspBean.WidgetCardBean> getOnlineWidgetCardInfoList() {
        return onlineWidgetCardInfoList;
    }

    public String getOsVersion() {
        return osversion;
    }

    public int getPackageType() {
        return packageType;
    }

    /**
     * The light path is returned even when missing; the dark path replaces it only when dark mode
     * is on and the file exists.
     */
    public String getPresentThemePreviewVideoPath() {
        String path;
        if (isCurrentFoldExpandsPreView) {
            path = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_unfold_video.mp4");
        } else {
            path = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_video.mp4");
        }
        if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
            String darkPath;
            if (isCurrentFoldExpandsPreView) {
                darkPath = FileUtil2.getFullPath(getCacheInstalledPath(), "preview",
                        "preview_unfold_dark_video.mp4");
            } else {
                darkPath = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_dark_video.mp4");
            }
            if (FileUtil2.isFileExists(darkPath)) {
                path = darkPath;
            }
        }
        return path;
    }

    /**
     * Same rule as the preview video: the dark image only when dark mode is on and it exists.
     */
    public String getPresentThemeVideoImagePath() {
        String path = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_video_image.png");
        if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
            String darkPath = FileUtil2.getFullPath(getCacheInstalledPath(), "preview",
                    "preview_dark_video_image.png");
            if (FileUtil2.isFileExists(darkPath)) {
                path = darkPath;
            }
        }
        return path;
    }

    public String getPreviewFrameUrl() {
        return previewFrameUrl;
    }

    /**
     * Returns the canonical path of the first file, by FileNameComparator, whose name contains
     * "preview_" plus the given name. It returns null when the preview folder is missing or empty,
     * when nothing matches, or when canonicalization fails.
     */
    public String getPreviewImage(String name) {
        String previewPath = getPreviewInstalledPath();
        File preDirs = new File(previewPath);

        if (!preDirs.isDirectory()) {
            return null;
        }
        File[] files = preDirs.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        // As a side effect, presets record their small icon preview in presentSmallPic, but only
        // when exactly one such file exists.
        if (isPresetItem()) {
            String smallPreName = "icon_small.jpg";
            File[] preSmallFiles = preDirs.listFiles(
                    new FileUtil2.ContainsFilenameFilter(smallPreName));
            if (preSmallFiles != null && preSmallFiles.length == 1) {
                try {
                    presentSmallPic = preSmallFiles[0].getCanonicalPath();
                } catch (IOException e) {
                    LogUtil2.warn("ThemeInfo_TAG", "preSmallFiles[0].getCanonicalPath() IOException");
                }
            }
        }
        String desName = ComponentAdapter.concatStrings("preview_", name);
        File[] preFiles = preDirs.listFiles(
                new FileUtil2.ContainsFilenameFilter(desName));

        if (preFiles != null && preFiles.length > 0) {
            try {
                List<File> previewFiles = Arrays.asList(preFiles);
                // 排序后取第一个
                previewFiles.sort(new FileUtil2.FileNameComparator());
                return previewFiles.get(0).getCanonicalPath();
            } catch (IOException e) {
                LogUtil2.warn("ThemeInfo_TAG", "preview[0].getCanonicalPath() IOException");
            }
        }
        return null;
    }

    public String getPreviewInstalledPath() {
        return getCacheInstalledPath() + "preview" + ThemeConstants.SLASH;
    }

    @Override
    public List<String> getPreviewPathList() {
        // Builds the preview list: user-custom overlay files first, then installed files not
        // already covered by an overlay file of the same name, then depth filtering. Without local
        // files the online URL list itself is returned, before any dynamic or localized handling.
        // Downloaded dynamic covers are added after that, and file paths are finally swapped for
        // language-specific copies.
        String preMainPath = getPreviewInstalledPath();
        List<String> list = new ArrayList<>();
        String overlayPreviewPath = getSdcardOverlayPreviewPath();

        if (getSupportUserCustom() && DirUtils.isFileExists(overlayPreviewPath)) {
            File preDir = new File(overlayPreviewPath);
            if (preDir.isDirectory()) {
                String[] fileList = preDir.list(new FileUtil2.PrefixFilenameFilter("preview"));
                if (fileList != null) {
                    for (String fileName : fileList) {
                        if (fileName.contains("depth")) {
                            isDepthTheme = true;
                        }
                        list.add(overlayPreviewPath + fileName);
                    }
                }
            }
        }

        File preDir = new File(preMainPath);
        if (preDir.isDirectory()) {
            String[] fileList = preDir.list(new FileUtil2.PrefixFilenameFilter("preview"));
            if (fileList != null) {
                for (String fileName : fileList) {
                    if (fileName.contains("depth")) {
                        isDepthTheme = true;
                    }
                    if (getSupportUserCustom()) {
                        // 用户自定义的同名预览图优先
                        if (list.contains(overlayPreviewPath + fileName)) {
                            continue;
                        }
                        list.add(preMainPath + fileName);
                    } else {
                        list.add(preMainPath + fileName);
                    }
                }
            }
        }
        if (isDepthTheme && !CollectionUtils.isEmpty(list)) {
            LogUtil2.info("ThemeInfo_TAG", "isDepthTheme, begin filter depth preview pictures");
            filterDepthThemePreview(list);
        }

        if (CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(onlinePreviewUrls)) {
            return onlinePreviewUrls;
        }

        if (FileUtil2.isFileExists(onlinePreviewDynamicLocalPath())) {
            list.add(onlinePreviewDynamicLocalPath());
            // filterDynamicPic processes the list once the dynamic cover has been added.
            list = ThemeConstants.filterDynamicPic(list);
        }

        if (DeviceBox.isFoldable() && FileUtil2.isFileExists(onlinePreviewDynamicUnfoldLocalPath())) {
            list.add(onlinePreviewDynamicUnfoldLocalPath());
        }
        list = replaceAsLocalePreviewPath(list);
        return list;
    }

    public String getPreviewPendantUrl() {
        return previewPendantUrl;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Falls back from the stored package path to the generated download path without special
     * handling, then with it, and finally to the database row's file path. The result may still
     * point to a missing file.
     */
    public String getRealPackagePath(Context context) {
        String localPath = packagePath;
        if (TextUtils.isEmpty(localPath) || !CommonUtils2.fileExists(localPath)) {
            localPath = ThemeHelper.generateDownloadItemPath(isSpecialEncrypt(), packageName, false);
            if (localPath != null && !CommonUtils2.fileExists(localPath)) {
                localPath = ThemeHelper.generateDownloadItemPath(isSpecialEncrypt(), packageName, true);
            }
            if (localPath != null && !CommonUtils2.fileExists(localPath)) {
                ItemInfo itemInfo = getThemeInfoDB(context, this);
                if (itemInfo != null) {
                    localPath = itemInfo.getFilePath();
                }
            }
        }
        return localPath;
    }
    /**
     * 安装主题：将主题包中的资源解压到缓存安装目录
     * @return 安装是否成功
     */
    public boolean installTheme() {
        long startCurTime = System.currentTimeMillis();
        LogUtil2.debug("ThemeInfo_TAG", "start installTheme Time: " + startCurTime + "--title:=" + title);
        boolean unzipResult = false;
        try {
            // Decryption may produce a temporary package copy; its path is what gets unpacked.
            ThemeInfo decryptThemeItemInfo = DecryptFileHelper.getDecryptTheme(resId, serviceId + "",
                    packagePath, false);
            if (decryptThemeItemInfo == null) {
                return false;
            }
            String packagePathNew = decryptThemeItemInfo.getFilePath();
            File tempPackageFile = new File(packagePathNew);
            if (!tempPackageFile.exists()) {
                return false;
            }
            // Only these entries are unpacked in the selective case; theme-widget is added only
            // when the launcher grants provider access.
            ArrayList<String> childsList = new ArrayList<String>();
            childsList.add("audio");
            childsList.add("wallpaper");
            childsList.add("preview");
            if (WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())) {
                childsList.add("theme-widget");
            }

            childsList.add("description.xml");
            childsList.add("fonts");
            childsList.add("unlock" + File.separator + "theme.xml");
            String dstPackage = packagePathNew;
            if (!ThemeHelper.isValidPkgPath(packagePathNew)) {
                LogUtil2.error("ThemeInfo_TAG",
                        "installTheme invalid packagePath " + FileUtil2.getFileCanonicalPath(tempPackageFile));
            }
            long unzipStartCurTime = System.currentTimeMillis();

            LogUtil2.debug("ThemeInfo_TAG", "installTheme begin unzip unzipStartCurTime：=" + unzipStartCurTime);

            boolean isSupportCustomization = decryptThemeItemInfo.getSupportUserCustom();
            boolean isPreset = decryptThemeItemInfo.isPresetItem();

            String curPath = getCacheInstalledPath();
            String shellPath = sdcardCacheInstallPath();

            // The old install folder is removed first, so no files of a previous version remain.
            ShellUtils.rm("root", curPath);
            if (isPreset) {
                if (isSupportCustomization) {
                    // 预置且支持用户个性化的主题，解压所有资源。
                    unzipResult = LocalTypeHelper.unzipAllTheme(dstPackage, curPath);
                } else {
                    unzipResult = ZipUtils.unZipFile(dstPackage, curPath, childsList);
                }
            } else {
                // Non-preset packages always get the selective unpack. User-customizable ones also
                // receive a full copy in the sdcard path for editing.
                unzipResult = ZipUtils.unZipFile(dstPackage, curPath, childsList);
                if (isSupportCustomization) {
                    // 支持用户个性化并且非预置主题，解压所有资源可供用户个性化。
                    ShellUtils.rm("root", shellPath);
                    LocalTypeHelper.unzipAllTheme(dstPackage, shellPath);
                }

            }
            // unzipResult reflects only the main unpack. An exception in any later step still
            // returns that value.
            if (unzipResult) {
                LocalTypeHelper.unzipIconPreviewImgsWithDecryptTheme(decryptThemeItemInfo);
                LogUtil2.info("ThemeInfo_TAG", "installTheme success");
            }
            LogUtil2.debug("ThemeInfo_TAG", "installTheme end unzip");

            // 若存在与该主题包名相匹配的定制主题包，则将其资源解压覆盖到当前安装目录；
            // 定制包含壁纸时，先删除已解压的壁纸

            String myHwtPath = ThemeHelper.getCustThemePath(packageName);
            LogUtil2.info("ThemeInfo_TAG", "myHwtPath = " + myHwtPath);
            // A customized package of the same name overlays its entries on the install folder. If
            // it carries wallpapers, the wallpapers already unpacked are deleted first so the two
            // sets do not mix.
            if (new File(myHwtPath).exists()) {
                LogUtil2.info("ThemeInfo_TAG", "installTheme uninstall myhwtPath");
                if (ZipUtils.hasEntry(myHwtPath, "wallpaper")) {
                    FileUtil2.deleteAll(new File(curPath + "/wallpaper"));
                }
                ZipUtils.unZipFile(myHwtPath, curPath, childsList);
            }

            // The temporary decrypted copy is deleted only when its path differs from the original
            // package.
            if (!decryptThemeItemInfo.getFilePath().equals(packagePath)) {
                // 解密得到的临时文件与原主题包不同，删除临时文件
                boolean isDeteted = tempPackageFile.delete();
                LogUtil2.warn("ThemeInfo_TAG", "installTheme pkg not equal "
                        + FileUtil2.getFileCanonicalPath(tempPackageFile) + " delete " + isDeteted);
            }

            long unzipEndTime = System.currentTimeMillis();
            LogUtil2.debug("ThemeInfo_TAG", "installTheme  unzip endTime：=" + unzipEndTime + " USE unzipTime "
                    + (unzipEndTime - unzipStartCurTime));

            // Plain downloaded themes are mirrored to the sdcard path, without theme-widget.
            // Videos are then removed from the mirrored wallpapers, and unfold previews as well
            // when the device is foldable and the theme plugin lacks WFold support.
            if (!isPreset && !isSupportCustomization) {
                LogUtil2.info("ThemeInfo_TAG", "installTheme --- rmResult = " + ShellUtils.rm("root", shellPath)
                        + " , mkdirResult = " + ShellUtils.mkdir("root", shellPath));
                ArrayList<String> excludeList = new ArrayList<String>();
                excludeList.add(curPath + "theme-widget");
                LogUtil2.debug("ThemeInfo_TAG", "installTheme --- begin copy, srcPath: " + curPath);
                FileUtil2.atomCopyDir(curPath, shellPath, false, excludeList);
                LogUtil2.debug("ThemeInfo_TAG", "installTheme --- end copy");
                FileUtil2.listFilesInDir(new File(shellPath, "wallpaper")).forEach(ThemeInfo::deleteVideoFileIfExists);
                // 折叠屏设备且主题插件不支持WFold时需要处理预览图
                boolean isNeedCheck = DeviceBox.isFoldable() && !ElfSupportChecker.isThemePluginSupportWFold();
                FileUtil2.listFilesInDir(new File(shellPath, "preview")).forEach(file -> deleteUnfoldFileIfNeeded(isNeedCheck, file));
            }
            LogUtil2.debug("ThemeInfo_TAG",
                    "end installTheme  USE Time: " + (System.currentTimeMillis() - startCurTime));
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeInfo_TAG", "installTheme failure IllegalArgument ");
        } catch (Exception e2) {
            LogUtil2.error("ThemeInfo_TAG", "installTheme failure exception ");
        }
        return unzipResult;
    }
    /**
     * 是否是锁屏主题
     * @return 是否是锁屏主题
     */
    public boolean isLiveUnlock() {
        String filePath = new StringBuilder().append(getCacheInstalledPath()).append("unlock")
                .append(File.separator).append("theme.xml").toString();
        if (FileUtil2.isFileExists(filePath)) {
            XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(filePath);
            return unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName())
                    && TextUtils.equals(unlockInfo.getmUnlockPackageName(),
                            "com.hihonor.android.thememanager");
        } else if (!TextUtils.isEmpty(packagePath)) {
            XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromZip(packagePath,
            "unlock" + File.separator + "theme.xml");
            if (unlockInfo != null) {
                return TextUtils.isEmpty(unlockInfo.getmUnlockPackageName()) ? false
                        : TextUtils.equals(unlockInfo.getmUnlockPackageName(),
                                "com.hihonor.android.thememanager");
            }
        }
        return false;
    }

    /**
     * 判断主题包是否位于外部主题目录下
     *
     * @return 主题包文件存在且位于外部主题目录下时返回true
     */
    public boolean isExternalTheme() {
        boolean ret = false;
        if (FileUtil2.isFileExists(packagePath)) {
            if (packagePath != null) {
                String externelPath = ThemeHelper.externalThemePath(ThemeManagerApp.getApp());
                if (packagePath.startsWith(externelPath)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Is current fold expands pre view
     *
     * @return the boolean
     */
    public boolean isCurrentFoldExpandsPreView() {
        return isCurrentFoldExpandsPreView;
    }

    /**
     * Delegates to ItemInfo's hash.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 返回缓存路径下的wallpaper图片文件列表
     *
     * @return the wallpaper path list
     */
    public List<String> getWallpaperPathList() {
        String curInstallWallpaperAbsPath = getWallpaperInstalledPath();
        List<String> pathList = new ArrayList<>();
        File wallpaperFolder = new File(curInstallWallpaperAbsPath);
        if (wallpaperFolder.isDirectory()) {
            String[] list = wallpaperFolder.list(wallpaperFilter);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    String fileAbsPath = KindDispatcher.newBuilder(curInstallWallpaperAbsPath).append(list[i])
                            .toString();
                    pathList.add(fileAbsPath);
                }
            }
        }
        return pathList;
    }

    /**
     * Gets sdcard overlay path.
     *
     * @return the sdcard overlay path
     */
    public String getSdcardOverlayPath() {
        return sdcardCacheInstallPath() + "overlay" + ThemeConstants.SLASH;
    }

    /**
     * Gets sdcard assets path.
     *
     * @return the sdcard assets path
     */
    public String getSdcardAssetsPath() {
        return sdcardCacheInstallPath() + "assets" + ThemeConstants.SLASH;
    }

    /**
     * Gets sdcard preview path.
     *
     * @return the sdcard preview path
     */
    public String getSdcardPreviewPath() {
        return sdcardCacheInstallPath() + "preview" + ThemeConstants.SLASH;
    }


    /**
     * Gets sdcard overlay wallpaper path.
     *
     * @return the sdcard overlay wallpaper path
     */
    public String getSdcardOverlayWallpaperPath() {
        return getSdcardOverlayPath() + "wallpaper" + ThemeConstants.SLASH;
    }

    /**
     * Gets sdcard overlay preview path.
     *
     * @return the sdcard overlay preview path
     */
    public String getSdcardOverlayPreviewPath() {
        return getSdcardOverlayPath() + "preview" + ThemeConstants.SLASH;
    }

    /**
     *
     * @return 主题挂件预览图路径
     */
    public String getThemeWidgetPreviewPath() {
        final String installedPath = getCacheInstalledPath();
        if (installedPath == null || installedPath.isEmpty()) {
            return "";
        }
        final String separator = File.separator;
        String new_installedPath =
                installedPath.endsWith(separator) ? installedPath : CommonHelper.concat(installedPath, separator);
        return CommonHelper.concat(new_installedPath, "preview");
    }

    /**
     * 获取安装下载后的壁纸路径
     *
     * @return the wallpaper installed path
     */
    public String getWallpaperInstalledPath() {
        return getCacheInstalledPath() + "wallpaper" + ThemeConstants.SLASH;
    }

    /**
     * 获取安装下载后的铃声路径
     *
     * @return the ringtone installed path
     */
    public String getRingtoneInstalledPath() {
        return getCacheInstalledPath() + "audio" + ThemeConstants.SLASH;
    }

    public String getTransition() {
        return transition;
    }

    public String getScreen() {
        return screen;
    }

    public String getScreenSupportedType() {
        return screenSupportedType;
    }

    public String getUnlockTitle() {
        return unlockTitle;
    }

    public String getUnlockPreview() {
        return unlockPreview;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getResFileMd5() {
        return resFileMd5;
    }

    public String getRestoreModules() {
        return mRestoreModules;
    }

    /**
     * Gets theme banner show.
     *
     * @return the theme banner show
     */
    public String getThemeBannerShow() {
        return themeBannerShow;
    }

    public String getSpriteDownloadUrl() {
        return spriteDownloadUrl;
    }

    public String getSpriteDownloadPath() {
        return spriteDownloadPath;
    }

    public int getSpriteHitopId() {
        return spriteHitopId;
    }

    public int getSpriteStatus() {
        return spriteStatus;
    }



    public int getSettledState() {
        return settledState;
    }

    public String getWidgetInfoStr() {
        return widgetInfoStr;
    }

    /**
     * 从已安装的description.xml中读取是否支持用户个性化，支持时同步更新数据库中的记录
     */
    public void getSupportCustomizationValueByFile() {
        // Runs only for theme resources, online or local, whose flag is not yet true. The
        // installed description.xml is read for the support-user-customization tag, and only a
        // true result is written back to the matching database row.
        if (onlineResType != 1 && getRescType() != 1) {
            return;
        }
        if (getSupportUserCustom()) {
            return;
        }
        try {
            String descPath = getCacheInstalledPath() + "description.xml";
            File descFile = new File(descPath);
            if (FileUtil2.isFileExists(descFile)) {
                LogUtil2.info("ThemeInfo_TAG", "getSupportCustomizationValueByFile descFile: has Exist");
                String isSupportCustomizationStr = XmlDomUtils.parseElement(descFile,
                        "support-user-customization");
                LogUtil2.info("ThemeInfo_TAG", "parse description support tag value : " + isSupportCustomizationStr);
                setIsSupportUserCustom(isSupportCustomizationStr);
                if (getSupportUserCustom()) {
                    ThemeInfo oldItem = getThemeInfoDB(ThemeManagerApp.getApp(), this);
                    if (oldItem != null) {
                        oldItem.setIsSupportUserCustom(isSupportCustomizationStr);
                        // 更新数据库
                        oldItem.saveThemeInfo(ThemeManagerApp.getApp());
                    }
                }
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getSupportCustomizationValueByFile Exception "),
                    "ThemeInfo_TAG");
        }
    }

    /**
     * Gets support user custom.
     *
     * @return the support user custom
     */
    public boolean getSupportUserCustom() {
        // Only the exact lowercase text "true" counts as support.
        if (!TextUtils.isEmpty(isSupportUserCustom) && isSupportUserCustom.equals("true")) {
            LogUtil2.debug("ThemeInfo_TAG", "getSupportUserCustom isSupportUserCustom = " + isSupportUserCustom);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get service id.
     * @return the service id
     */
    @Override
    public int getServiceId() {
        return serviceId;
    }

    public int getSize() {
        return size;
    }

    public boolean isAudit() {
        return isAudit;
    }

    public boolean isCanComment() {
        return !TextUtils.isEmpty(resId);
    }

    public boolean isThemedIconEnable() {
        return themedIconEnable;
    }

    /**
     * 是否匹配动态预览图，仅机主用户且非折叠屏手机支持
     *
     * @param list 预览图列表
     * @return 是否匹配
     */
    public boolean isMatchDynamicTheme(List<String> list) {
        if (!RingtoneThemeHelper.isOwnerUser()) {
            LogUtil2.info("ThemeInfo_TAG", "isMatchBigTheme is not owner");
            return false;
        }
        // Only the first preview path is checked, on non-foldable phones.
        if (DeviceBox.isPhone() && !DeviceBox.isFoldable() && list != null && list.size() > 0) {
            return ThemeConstants.dynamicPreviewPic(list.get(0));
        }
        return false;
    }

    /**
     * 在线主题的预览视频是否已下载且可用
     *
     * @return 是否使用视频预览
     */
    public boolean isMatchVideoPreviewOnlineTheme() {
        // Needs the downloaded video to exist, to pass the error-video check for this version and
        // the preference to allow dynamic previews.
        String videoPath = onlinePreviewVideoLocalPath();
        return FileUtil2.isFileExists(videoPath) && !LocalTypeHelper.isErrorVideo(videoPath, getVersion())
                && PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true);
    }

    /**
     * 预置大主题的预览视频及视频封面是否可用
     *
     * @return 是否使用视频预览
     */
    public boolean isMatchVideoPreviewPresentTheme() {
        boolean ownerUser = RingtoneThemeHelper.isOwnerUser();
        boolean isMatch = false;
        if (!ownerUser) {
            LogUtil2.info("ThemeInfo_TAG", "isMatchBigTheme is not owner");
            return false;
        }
        // Needs a non-foldable phone, the big-theme type, a present cover image, a valid video and
        // a preset item.
        if (DeviceBox.isPhone() && !DeviceBox.isFoldable()) {
            boolean isBigTheme = LocalType.BIG_THEME.equals(getLocalType());
            boolean imageExists = FileUtil2.isFileExists(getPresentThemeVideoImagePath());
            String presentThemePreviewVideoPath = getPresentThemePreviewVideoPath();
            boolean isVideoValid = FileUtil2.isFileExists(presentThemePreviewVideoPath)
                    && !LocalTypeHelper.isErrorVideo(presentThemePreviewVideoPath, getVersion());
            if (isBigTheme && isVideoValid && imageExists && isPresetItem()) {
                isMatch = true;
            }
        }
        return isMatch;
    }

    @Override
    public boolean isNeedLogin() {
        // Sign-in is needed unless the account flag is 1 or the brief info contains "without
        // login".
        String briefInfo = this.briefInfo;
        boolean isWithoutLogin = briefInfo != null && briefInfo.contains("without login");
        return onlineThemeAccountflag != 1 && !isWithoutLogin;
    }

    /**
     * 锁屏配置中是否使用系统小工具
     *
     * @return 是否使用系统小工具
     */
    public boolean isUseSmellTools() {
        // Reads the installed unlock/theme.xml only; false when it is missing or does not use the
        // system small tools.
        String filePath = new StringBuilder().append(getCacheInstalledPath()).append("unlock")
                .append(File.separator).append("theme.xml").toString();
        boolean isUse = false;
        if (FileUtil2.isFileExists(filePath)) {
            XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(filePath);
            if (unlockInfo != null && unlockInfo.isUseSysSmallTool()) {
                isUse = true;
            }
        }
        return isUse;
    }

    /**
     * Returns the first online webp URL that matchesCoverWebp accepts. In portrait with no
     * expanded preview, if none matches, it returns the last preview_cover_0.webp seen during
     * filtering, which may be null.
     */
    public String onlineDynamicUrl(boolean matchFlag) {
        boolean landMode = ThemeHelper.isLandMode();
        boolean darkModeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        // 由过滤条件填入的备选地址
        String[] defaultUrlHolder = new String[1];
        if (!CollectionUtils.isEmpty(onlinePreviewUrls)) {
            List<String> matchedUrls = onlinePreviewUrls.stream()
                    .filter(url -> matchesCoverWebp(defaultUrlHolder, darkModeOn, matchFlag, landMode, url))
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(matchedUrls)) {
                return matchedUrls.get(0);
            }
            if (!landMode && !isCurrentFoldExpandsPreView) {
                return defaultUrlHolder[0];
            }
        }
        return null;
    }

    /**
     * 根据横屏及深色模式选择本地预览视频路径，深色视频不存在时使用普通视频
     *
     * @return 预览视频本地路径
     */
    public String onlinePreviewVideoLocalPath() {
        // Example: on pad landscape with dark mode, the dark landscape video is used if
        // downloaded, otherwise the light landscape one. On other devices, the dark portrait video
        // if present, otherwise the normal one.
        String videoPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(true, false));
        String normalPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(false, false));
        boolean padLand = DeviceBox.isPadLand();
        boolean darkModeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (padLand) {
            videoPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(true, true));
            String landPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(false, true));
            if (!darkModeOn || !FileUtil2.isFileExists(videoPath)) {
                videoPath = landPath;
            }
        } else if (!darkModeOn || !FileUtil2.isFileExists(videoPath)) {
            videoPath = normalPath;
        }
        return videoPath;
    }

    /**
     * Name parts always follow the order land_, unfold_, dark_, then the id and ".mp4". Example:
     * serviceId 42 in landscape and dark mode, not unfolded, gives "preview_land_dark_42.mp4".
     */
    public String onlinePreviewVideoName(boolean isDark, boolean isLand) {
        StringBuilder builder = new StringBuilder("preview_");
        if (isLand) {
            builder.append("land_");
        }
        if (isCurrentFoldExpandsPreView) {
            builder.append("unfold_");
        }
        if (isDark) {
            builder.append("dark_");
        }
        if (isAudit) {
            builder.append(resId);
            builder.append(".mp4");
        } else {
            builder.append(serviceId);
            builder.append(".mp4");
        }
        return builder.toString();
    }

    /**
     * Keeps only mp4 URLs, and on foldables only those matching the current fold preview. Pad
     * landscape prefers dark landscape URLs in dark mode, then light landscape ones; other devices
     * prefer dark portrait URLs in dark mode, then plain ones. Null when nothing fits.
     */
    public String onlinePreviewVideoUrl() {
        boolean empty = CollectionUtils.isEmpty(onlinePreviewUrls);
        String videoUrl = null;
        if (!empty) {
            List<String> videoUrls = onlinePreviewUrls.stream().filter(ThemeInfo::isMp4Url)
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(videoUrls)) {
                if (DeviceBox.isFoldable()) {
                    videoUrls = videoUrls.stream().filter(this::isFoldPreviewMatch).collect(Collectors.toList());
                }
                boolean padLand = DeviceBox.isPadLand();
                boolean darkModeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
                if (padLand) {
                    List<String> landUrls = videoUrls.stream().filter(ThemeInfo::containsLandNotDark)
                            .collect(Collectors.toList());
                    if (darkModeOn) {
                        List<String> darkLandUrls = videoUrls.stream().filter(ThemeInfo::containsLandAndDark)
                                .collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(darkLandUrls)) {
                            return darkLandUrls.get(0);
                        }
                        return !CollectionUtils.isEmpty(landUrls) ? landUrls.get(0) : videoUrl;
                    }
                    return !CollectionUtils.isEmpty(landUrls) ? landUrls.get(0) : videoUrl;
                }
                List<String> normalUrls = videoUrls.stream().filter(ThemeInfo::isNeitherLandNorDark)
                        .collect(Collectors.toList());
                if (darkModeOn) {
                    List<String> darkUrls = videoUrls.stream().filter(ThemeInfo::containsDarkNotLand)
                            .collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(darkUrls)) {
                        return darkUrls.get(0);
                    }
                    return !CollectionUtils.isEmpty(normalUrls) ? normalUrls.get(0) : videoUrl;
                }
                if (!CollectionUtils.isEmpty(normalUrls)) {
                    videoUrl = normalUrls.get(0);
                }
            }
        }
        return videoUrl;
    }

    /**
     * The first mp4 URL with neither "land_" nor "dark_" in it, regardless of device or dark mode.
     */
    public String onlinePreviewVideoUrlForMagicBaby() {
        boolean empty = CollectionUtils.isEmpty(onlinePreviewUrls);
        String videoUrl = null;
        if (!empty) {
            List<String> videoUrls = onlinePreviewUrls.stream().filter(ThemeInfo::isMagicBabyMp4Url)
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(videoUrls)) {
                List<String> matchedUrls = videoUrls.stream().filter(ThemeInfo::isNeitherLandNorDarkUrl)
                        .collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchedUrls)) {
                    videoUrl = matchedUrls.get(0);
                }
            }
        }
        return videoUrl;
    }

    /**
     * 若当前语言目录下存在同名封面文件，则返回该文件路径，否则返回原路径
     *
     * @param path 封面路径
     * @return 本地化后的封面路径
     */
    public String replaceAsLocaleCoverPath(String path) {
        if (PathUtils.isFileExists(path) && PathUtils.isFile(path)) {
            String languageCode = MobileInfo.getLanguageCode();
            // Example: ".../preview/cover.jpg" with language code fr tries
            // ".../preview/fr/cover.jpg", built from PathUtils.getDirName, the language code, the
            // separator and the file name.
            String localePath = PathUtils.getDirName(path) + languageCode + File.separator
                    + PathUtils.getFileName(path);
            if (PathUtils.isFileExists(localePath) && PathUtils.isFile(localePath)) {
                return localePath;
            }
        }
        return path;
    }

    /**
     * Changes the passed list in place. Each installed preview with a same-named file in the
     * language folder is removed and its localized path appended, so replaced entries move to the
     * end.
     */
    public List<String> replaceAsLocalePreviewPath(List<String> previewPathList) {
        String local = MobileInfo.getLanguageCode();
        String previewPath = getPreviewInstalledPath() + local + File.separator;
        if (DirUtils.isFileExists(previewPath)) {
            File file = new File(previewPath);
            if (file.isDirectory()) {
                FileUtil2.PrefixFilenameFilter filter = new FileUtil2.PrefixFilenameFilter("preview");
                String[] files = file.list(filter);
                if (files != null) {
                    for (String name : files) {
                        if (previewPathList.contains(getPreviewInstalledPath() + name)) {
                            previewPathList.remove(getPreviewInstalledPath() + name);
                            previewPathList.add(getPreviewInstalledPath() + local + File.separator + name);
                        }
                    }
                }
            }
        }
        return previewPathList;
    }

    @Override
    public void saveCoverPic() {
        // The download target follows the chosen URL's variant: a URL containing "dark_" is saved
        // under the dark name.
        String dynamicUrl = onlineDynamicUrl(false);
        boolean isDark = dynamicUrl != null && dynamicUrl.contains("dark_");
        String previewVideoPath = onlinePreviewDynamicLocalPath(isDark);
        if (PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true) && !TextUtils.isEmpty(dynamicUrl) && !TextUtils.isEmpty(previewVideoPath) && !FileUtil2.isFileExists(previewVideoPath)) {
            GlideImageUtils.saveImageFile(dynamicUrl, new File(previewVideoPath));
        }
        if (this.isCurrentFoldExpandsPreView) {
            saveUnfoldCoverPic();
        }
    }

    public String saveOnlinePreviewVideoLocalPath(boolean isFoldFuture, boolean isDark) {
        return PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(isFoldFuture, isDark));
    }

    /**
     * Inserts when the item has no id yet and returns the new row's URI; otherwise updates that
     * row, adding package_path, and returns its URI. Returns null when no row was updated or any
     * exception is logged.
     */
    public Uri saveThemeInfo(@NonNull Context context) {
        ContentValues values = convertToValues();
        try {
            if (this.id == 0) {
                return context.getContentResolver().insert(CONTENT_URI, values);
            } else {
                Uri uri = ContentUris.withAppendedId(CONTENT_URI, this.id);
                values.put("package_path", this.packagePath);
                if (context.getContentResolver().update(uri, values, null, null) > 0) {
                    return uri;
                } else {
                    return null;
                }
            }
        } catch (SQLiteException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo SQLiteException");
        } catch (SQLException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo SQLException");
        } catch (IllegalStateException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo IllegalStateException");
        } catch (OperationCanceledException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo OperationCanceledException");
        } catch (Exception exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo Exception");
        }
        return null;
    }

    /**
     * Same sanitizing and security check as getCacheInstalledPath, but rooted at the external
     * sdcard path; an empty string when the check fails.
     */
    public String sdcardCacheInstallPath() {
        if (getSubType() == 0) {
            checkThemeFileName();
        }
        String sdcard = ThemeHelper.getSdcardPath(ThemeManagerApp.getApp(), true);
        String sdcardCacheInstallPath = KindDispatcher.newBuilder(sdcard).append(ThemeConstants.PATH_CACHE_THEME).append(this.packageName).append(ThemeConstants.SLASH).toString();
        if (!ThemeHelper.checkPathSecurity(sdcardCacheInstallPath)) {
            sdcardCacheInstallPath = "";
        }
        return sdcardCacheInstallPath;
    }

    public void setAllDiyModule(String allDiyModuleStr) {
        this.allDiyModule = allDiyModuleStr;
    }

    public void setAodType(String aodType2) {
        this.aodType = aodType2;
    }

    /**
     * Maps the AOD mode text to a code: global_only 2, local_only 3, global recommended 4, local
     * recommended 5, anything else 1. mode must be non-null, since a switch on a null String
     * throws.
     */
    public void setAodTypeByMode(String mode) {
        switch (mode) {
            case "global_only":
                this.aodType = "2";
                break;
            case "global_and_local_recommend_local":
                this.aodType = "5";
                break;
            case "local_only":
                this.aodType = "3";
                break;
            case "global_and_local_recommend_global":
                this.aodType = "4";
                break;
            default:
                this.aodType = "1";
                break;
        }
    }

    public void setAudit(boolean isAudit2) {
        this.isAudit = isAudit2;
    }

    public void setBriefInfo(String breifInfo) {
        this.briefInfo = breifInfo;
    }

    public void setCNTitle(String hwTitle) {
        this.cnTitle = hwTitle;
    }

    public void setContainWidget(int containWidget2) {
        this.containWidget = containWidget2;
    }

    /**
     * For value 3 the name becomes a path under the HWAods folder; any other value stores step
     * unchanged.
     */
    public void setCurFileName(String step, int canEditAOD) {
        if (canEditAOD == 3) {
            this.packageName = StringBuilderHelper.appendAndBuild(new StringBuilder("HWAods"), File.separator, step);
            return;
        }
        this.packageName = step;
    }

    public void setCurrentFoldExpandsPreView(boolean currentFoldExpandsPreView) {
        this.isCurrentFoldExpandsPreView = currentFoldExpandsPreView;
    }

    /**
     * An empty package path is filled from the first installed theme equal to this one, along with
     * its package name and type. The path is then written to the CURRENT_THEME_PATH secure setting
     * in both branches, possibly still empty.
     */
    public void setCurrentPath() {
        if (TextUtils.isEmpty(this.packagePath)) {
            List<ThemeInfo> themeInstallInfo = getThemeInstallInfo(ThemeManagerApp.getApp());
            Iterator<ThemeInfo> it = (themeInstallInfo == null ? new ArrayList<ThemeInfo>(10) : themeInstallInfo).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ThemeInfo tempInfo = it.next();
                if (tempInfo.equals(this)) {
                    this.packagePath = tempInfo.packagePath;
                    this.packageName = tempInfo.packageName;
                    this.mLocalType = tempInfo.getLocalType();
                    break;
                }
            }
            ThemeHelper.putStringInSecureSettings("CURRENT_THEME_PATH", this.packagePath);
            return;
        }
        ThemeHelper.putStringInSecureSettings("CURRENT_THEME_PATH", this.packagePath);
    }

    public void setDesigner(String designer2) {
        this.designer = designer2;
    }

    public void setDesignerId(String designerId2) {
        this.designerId = designerId2;
    }

    public void setDownloadUrl(String downloadUrl2) {
        this.downloadUrl = downloadUrl2;
    }

    public void setExtra(String extra2) {
        this.extra = extra2;
    }

    public void setFileName(String fileName) {
        this.packageName = fileName;
    }

    public void setFont(String font2) {
        this.font = font2;
    }

    public void setFontCN(String fontCN2) {
        this.fontCN = fontCN2;
    }

    public void setFontIcon(String fontIcon2) {
        this.fontIcon = fontIcon2;
    }

    public void setHntShare(String hntShare2) {
        this.hntShare = hntShare2;
    }

    public void setHomeDeepLink(String homeDeepLink2) {
        this.homeDeepLink = homeDeepLink2;
    }

    public void setIconPreview(String iconPreview2) {
        this.iconPreview = iconPreview2;
    }

    public void setIconShow(String iconShow2) {
        this.iconShow = iconShow2;
    }

    public void setIconTitle(String iconTitle2) {
        this.iconTitle = iconTitle2;
    }

    public void setIsSupportUserCustom(String isSupportUserCustom2) {
        this.isSupportUserCustom = isSupportUserCustom2;
    }

    public void setLiveMinVersion(String minVersion) {
        this.liveMinVersion = minVersion;
    }

    public void setLivePackageName(String livePackageName2) {
        this.livePackageName = livePackageName2;
    }

    public void setLiveTitle(String liveTitle2) {
        this.liveTitle = liveTitle2;
    }

    public void setLocalType(LocalType localType) {
        this.mLocalType = localType;
    }

    public void setMashupRequire(String value) {
        this.mashupRequire = value;
    }

    public void setOSTipClassName(String OSTipClassName2) {
        this.OSTipClassName = OSTipClassName2;
    }

    public void setOnineThemeAccountFlag(int onlinethemeaccountflag) {
        this.onlineThemeAccountflag = onlinethemeaccountflag;
    }

    public void setOnlineWidgetCardInfoList(List<GetThemeRspBean.WidgetCardBean> onlineWidgetCardInfoList2) {
        this.onlineWidgetCardInfoList = onlineWidgetCardInfoList2;
    }

    public void setOsVersion(String version) {
        this.osversion = version;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPreviewFrameUrl(String url) {
        this.previewFrameUrl = url;
    }

    public void setPreviewPendantUrl(String url) {
        this.previewPendantUrl = url;
    }

    public void setProductId(String productId2) {
        this.productId = productId2;
    }

    public void setResFileMd5(String resFileMd5) {
        this.resFileMd5 = resFileMd5;
    }

    public void setRestoreModules(String mRestoreModules2) {
        this.mRestoreModules = mRestoreModules2;
    }

    public void setScreen(String screen2) {
        this.screen = screen2;
    }

    public void setScreenSupportedType(String value) {
        this.screenSupportedType = value;
    }

    @Override
    public void setServiceId(int serviceId2) {
        this.serviceId = serviceId2;
    }

    public void setSettledState(int state) {
        this.settledState = state;
    }

    public void setSize(int size2) {
        this.size = size2;
    }

    public void setSpriteDownloadPath(String spriteDownloadPath2) {
        this.spriteDownloadPath = spriteDownloadPath2;
    }

    public void setSpriteDownloadUrl(String spriteDownloadUrl2) {
        this.spriteDownloadUrl = spriteDownloadUrl2;
    }

    public void setSpriteHitopId(int spriteHitopId2) {
        this.spriteHitopId = spriteHitopId2;
    }

    public void setSpriteStatus(int status) {
        this.spriteStatus = status;
    }

    /**
     * Only the text "true" switches to BIG_THEME; other values leave the local type unchanged.
     */
    public void setThemeBannerShow(String themeBannerShow2) {
        this.themeBannerShow = themeBannerShow2;
        if (Boolean.TRUE.toString().equals(themeBannerShow2)) {
            setLocalType(LocalType.BIG_THEME);
        }
    }

    public void setThemedIconEnable(boolean themedIconEnable2) {
        this.themedIconEnable = themedIconEnable2;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlockPreview(String unlockPreview2) {
        this.unlockPreview = unlockPreview2;
    }

    public void setUnlockTitle(String unlockTitle2) {
        this.unlockTitle = unlockTitle2;
    }

    public void setWallpaperDark(String wallpaperDark2) {
        this.wallpaperDark = wallpaperDark2;
    }

    public void setWidgetInfoStr(String widgetInfoStr2) {
        this.widgetInfoStr = widgetInfoStr2;
    }

    public void uninstallTheme(boolean delete) {
        String packagePath2 = null;
        // The package file is deleted only when requested and its path passes the security check.
        if (ThemeHelper.checkPathSecurity(this.packagePath)) {
            packagePath2 = this.packagePath;
        }
        if (delete && packagePath2 != null) {
            LogUtil2.error("ThemeInfo_TAG", "uninstallTheme delete " + packagePath2);
            FileUtil2.deleteAll(new File(packagePath2));
        }
        LogUtil2.error("ThemeInfo_TAG", "uninstallTheme but not delete " + packagePath2);
        // Cached images are evicted using the preview and wallpaper lists, which must be read from
        // disk before the folders are deleted below.
        List<String> previewUrls = getPreviewPathList();
        for (int i = 0; i < previewUrls.size(); i++) {
            GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), previewUrls.get(i));
        }
        List<String> wallpaperUrls = getWallpaperPathList();
        for (int i = 0; i < wallpaperUrls.size(); i++) {
            GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), wallpaperUrls.get(i));
        }
        GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), getFontInstalledPath() + "pic_font_default.jpg");
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme begin delete cache files");
        FileUtil2.deleteAll(new File(getCacheInstalledPath()));
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme end delete cache files");
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme begin delete sdcard files");
        FileUtil2.deleteAll(new File(sdcardCacheInstallPath()));
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme end delete sdcard files");
        // Observers are notified with the checked path, which is null when the check failed.
        WallpaperDownloadObserverManager.getInstance().notifyDownloadOrDelCompleted(1, packagePath2, "");
    }

    public void updateDiyModuleValue() {
        ContentValues values = new ContentValues();
        values.put("spare_four", this.allDiyModule);
        try {
            // Updates every row with this service id, whatever its subtype.
            ThemeManagerApp.getApp().getContentResolver().update(CONTENT_URI, values, "service_id = ?", new String[]{String.valueOf(this.serviceId)});
        } catch (Exception exx) {
            ErrorLogHelper.logWithCause(exx, new StringBuilder("updateDiyModuleValue causeException : "), "ThemeInfo_TAG");
        }
    }

    public void updatePresetThemeAuthorValue(String author) {
        ContentValues values = new ContentValues();
        values.put("author", author);
        try {
            // Updates every row with this title, whatever its subtype.
            ThemeManagerApp.getApp().getContentResolver().update(CONTENT_URI, values, "title = ?", new String[]{this.title});
        } catch (SQLiteException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock SQLiteException");
        } catch (SQLException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock SQLException");
        } catch (IllegalStateException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock IllegalStateException");
        } catch (OperationCanceledException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock OperationCanceledException");
        } catch (Exception exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock Exception");
        }
    }

    @Override // com.hihonor.android.thememanager.common.ItemInfo, android.os.Parcelable
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. isAudit,
        // isCurrentFoldExpandsPreView, themedIconEnable, iconShow, fontIcon, themeBannerShow,
        // mRestoreModules, isDepthTheme and onlineWidgetCardInfoList are not written, so copies
        // rebuilt from a Parcel have their defaults.
        super.writeToParcel(dest, flags);
        dest.writeString(this.screen);
        dest.writeString(this.osversion);
        dest.writeString(this.font);
        dest.writeInt(this.orderKey);
        dest.writeInt(this.lastModifyTime);
        dest.writeString(this.fontCN);
        dest.writeString(this.iconTitle);
        dest.writeString(this.iconPreview);
        dest.writeString(this.unlockPreview);
        dest.writeString(this.unlockTitle);
        dest.writeString(this.extra);
        dest.writeString(this.transition);
        dest.writeParcelable(this.mLocalType, flags);
        dest.writeString(this.screenSupportedType);
        List<String> list = this.onlinePreviewUrls;
        // A null list is written as count 0, and the reader then leaves the list null.
        int count = list == null ? 0 : list.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
            dest.writeString(this.onlinePreviewUrls.get(i));
        }
        dest.writeString(this.oldCoverPathUpdate);
        dest.writeInt(this.onlineThemeAccountflag);
        dest.writeString(this.livePackageName);
        dest.writeString(this.liveMinVersion);
        dest.writeString(this.liveTitle);
        dest.writeString(this.widgetInfoStr);
        dest.writeInt(this.containWidget);
        dest.writeString(this.aodType);
        dest.writeString(this.allDiyModule);
        dest.writeString(this.OSTipClassName);
        dest.writeString(this.isSupportUserCustom);
        dest.writeString(this.mashupRequire);
        dest.writeString(this.hntShare);
        dest.writeString(this.productId);
        dest.writeInt(this.spriteHitopId);
        dest.writeInt(this.spriteRoleId);
        dest.writeInt(this.spriteStatus);
        dest.writeString(this.spriteDownloadUrl);
        dest.writeString(this.resFileMd5);
        dest.writeString(this.spriteDownloadPath);
        dest.writeString(this.previewPendantUrl);
        dest.writeString(this.previewFrameUrl);
        dest.writeString(this.homeDeepLink);
        dest.writeInt(this.settledState);
        dest.writeString(this.spriteSct);
        dest.writeInt(this.spriteRoleVersion);
    }
}
