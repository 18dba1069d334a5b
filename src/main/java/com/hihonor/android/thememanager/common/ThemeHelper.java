/*
 * Static helpers the theme manager calls for theme packages, preview covers, layout sizes, prices,
 * dates, system settings, permissions, toasts and activity launches. Package discovery runs
 * scanAllTheme into handleThemes. handleThemes gathers candidate files from getScanPath and
 * getThemePathsByDir, drops blacklisted ones, and hands each path and install record to consumers.
 * Single packages go through checkAllThemes, which parses with getThemePackageInfoByPath,
 * reconciles against existing records and installs through getUriFromInfo. Cover selection runs
 * getCoverPreview into getCoverPreviewList, which sorts preview URLs into slot arrays with
 * collectCoverPreview and updatePriorityPreview and then fills empty slots from neighbouring ones.
 * Shared static state includes the cached default ThemeInfo read by three getters, customization
 * objects created on demand, the cached sort order and inner SD path, and a bottom padding that a
 * layout listener records for later layout calls.
 */
package com.hihonor.android.thememanager.common;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import androidx.annotation.NonNull;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.logic.share.CoverPreview;
import com.hihonor.android.thememanager.service.HwCustThemeService;
import com.hihonor.android.thememanager.utils.ThemeToastUtils;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import unnamed.KindDispatcher;
import unnamed.CollectionUtils;
import unnamed.ScreenUtils2;
import unnamed.DispatchAdapter;
import unnamed.InterceptorFilter;
import unnamed.CodeSwitchAdapter;
import unnamed.PredicateSwitch;
import unnamed.LogUtil2;
import unnamed.CommonUtils2;
import unnamed.LogHelper2;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.Toast;
import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.OnlineManager;
import com.hihonor.android.thememanager.hitop.OnlineConfigData;
import com.hihonor.android.thememanger.broadcast.SimDataChangeBroadcastReceiver;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormatSymbols;
import org.json.JSONObject;
import unnamed.WallpaperUtils2;
import unnamed.NetWorkUtil;
import unnamed.CommonHelper;
import unnamed.MiscHelper;
import unnamed.ThemeTool;
import unnamed.ThemeModuleInfoUpdater;
import unnamed.BitmapUtils3;
import unnamed.DecryptFileHelper;
import unnamed.MathUtils3;
import unnamed.PreferenceUtils;
import unnamed.LocalTypeHelper;
import unnamed.MobileInfo;
import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import unnamed.ModuleInfoHelper;
import androidx.core.app.ActivityCompat;
import unnamed.ShellUtils;
import unnamed.StorageContextUtils;
import unnamed.SwitchFileFilter;
import unnamed.TmpFileFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.StatFs;
import android.os.storage.StorageVolume;
import android.util.TypedValue;
import android.widget.ImageView;
import com.hihonor.android.os.storage.StorageVolumeEx;
import com.hihonor.themes.imageloader.util.ImageLoadUtil;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Iterator;
import unnamed.CustConfigUtils;
import unnamed.ComponentAdapter;
import unnamed.CompositeCallbacks;
import unnamed.LogHelper;
import unnamed.StringFormatter;
import unnamed.LiveWallpaperHelper;
import android.hardware.display.DisplayManager;
import android.os.BadParcelableException;
import android.os.storage.StorageManager;
import android.view.Display;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.storage.StorageManagerEx;
import com.hihonor.android.support.R;
import com.hihonor.secure.android.common.intent.SafeIntent;
import java.util.Map;
import java.util.TimeZone;
import unnamed.FileCheckUtil;
import unnamed.LogUtil;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.ParcelFileDescriptor;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.thememanager.theme.apply.BaseManager;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import unnamed.FileBytesPartConsumer;
import unnamed.SwitchConsumer3;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;
import androidx.annotation.ChecksSdkIntAtLeast;
import com.hihonor.android.app.IHwActivitySplitterImplEx;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.entity.IconType;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;
import java.lang.reflect.Method;
import unnamed.SimTelephonyHelper;
import unnamed.XmlParser;
import unnamed.PreThemeFilterHelper;
import unnamed.ExceptionLogger2;
import unnamed.AodSettings;
import android.Manifest;
import android.content.SharedPreferences;
import android.os.Binder;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentTransaction;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import unnamed.ImmersiveBarController;
import unnamed.NavigationBarUtils;
import unnamed.UiHelper;
import unnamed.ThemeConfigDao;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.Button;
import com.blankj.utilcode.util.ToastUtils;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.aimagic.activity.AITemplatePreviewActivity;
import com.hihonor.android.thememanager.diyresource.DiyActivity;
import com.hihonor.android.thememanager.font.FontManagerActivity;
import com.hihonor.android.thememanager.logic.browse.ac.BrowseHistoryActivity;
import com.hihonor.android.thememanager.logic.coupon.ac.CouponAC;
import com.hihonor.android.thememanager.logic.favorite.ac.MyFavoriteActivity;
import com.hihonor.android.thememanager.logic.mine.SecondPubActivity;
import com.hihonor.android.thememanager.logic.trialhistory.ac.TrialHistoryActivity;
import com.hihonor.android.thememanager.service.ThemeService;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;
import com.hihonor.android.thememanager.theme.local.mycreate.AIMyCreationActivity;
import com.hihonor.android.thememanager.wallpaper.WallPaperManagerActivity;
import unnamed.DisplayUtils;
import unnamed.TelephonyManagerResolver;
import unnamed.StringLogHelper;

/**
 * All members are static and the only constructor is private, so callers use the class purely by
 * name. Static fields are initialized in textual order, so IS_MULTI_SIM_ENABLED and NEW_PATH are
 * computed before the static block runs.
 */
public class ThemeHelper {
    public static final int BUFFER_SIZE = 2048;
    public static final String ENCODE = "encode";
    /**
     * Origin codes that getIntentFrom returns as literals: 1 when the caller's boolean flag extra
     * is set, 2 by default, and 3 when the intent carries an action.
     */
    public static final int FROM_CUSTOMIZE = 2;
    public static final int FROM_ONLINE = 1;
    public static final int FROM_OTHER_APP = 3;
    public static final String HW_COLORS_THEMES_CONFIG_ITEM_NAME = "colors_themes";
    public static final String HW_DEF_THEME_CONFIG_ITEM_NAME = "hn_def_theme";
    public static final String INTERFACE = "interface";
    public static final String LINK_LINE = "-";
    /**
     * Separator that getFileUrl places between the type and the file name.
     */
    public static final String LINK_SIGN = "/";
    public static final String MMS_PACKEG_NAME = "com.hihonor.mms";
    public static final String OLD_PATH = "HNThemes";
    public static final String ONLINE_AOD = "online_aod";
    public static final String ONLINE_FONT = "online_font";
    /**
     * Online tab states. accessOnlineTabPolicy only ever returns 1 or 0, and isOnlyLocal treats 0
     * as local-only mode.
     */
    public static final int ONLINE_TAB_ASK = 2;
    public static final int ONLINE_TAB_DISABLE = 0;
    public static final int ONLINE_TAB_ENABLE = 1;
    /**
     * Base URL for the bundled privacy statements. getAssetPath appends to the same literal a file
     * name chosen from the device language and country.
     */
    public static final String OOBE_PRIVACY_BASE_URL = "file:///android_asset/privacy_statement/";
    /**
     * Preference key that checkCurrenFiles reads and then sets, so the storage listing is logged
     * only once.
     */
    public static final String OTA_FILE_CHECK = "filecheck";
    /**
     * Request code used by every permission request in this class and by the system-manager
     * permission intent, so result handlers can match on it.
     */
    public static final int REQUEST_PERMISSION_CODE = 1001;
    /**
     * Separator between entries of the hn_theme_sort setting, which getThemePackageOrder splits.
     */
    public static final String SPLIT_OUT = "##";
    /**
     * Screen-supported type that filterExternalTheme removes from install lists.
     */
    public static final String THEME_EXTERNAL = "external";
    /**
     * Shared-preferences file name used for the first-boot flags (saveTaskStatus, checkTaskStatus)
     * and for the stored ISO code.
     */
    public static final String THEME_NAME = "themename";

    private static ThemeInfo sThemeInfo;
    private static String[] sStoragePath;

    /**
     * Computed once at class load. It is true only when the telephony helper reports multi-SIM and
     * the dual-SIM system property is set; any exception yields false.
     */
    public static final boolean IS_MULTI_SIM_ENABLED = isMultiSimEnabled();
    /**
     * Folder prefix for theme storage from getStoragePathPrefix. It is evaluated once at class
     * load, so later property changes are not seen.
     */
    public static final String NEW_PATH = getStoragePathPrefix();

    private static final int cPadDpi = SystemPropertiesEx.getInt("ro.config.new_dpi_for_pad", 0);
    private static final boolean cIsRegionPhone = SystemPropertiesEx.getBoolean("ro.config.region_phone_feature", false);
    private static final boolean cIsCOTA = SystemPropertiesEx.getBoolean("msc.config.cota", false);
    /**
     * Set of lowercase language-country keys that have a bundled privacy statement. It is filled
     * in the static block and read through the privacyLanguageCountries alias.
     */
    private static final HashSet<String> PRIVACY_LANGUAGE_COUNTRY;
    private static int mDataVersionNum;
    private static int mLabelPaddingBottom;

    private static HwCustThemeHelper cust;
    private static HwCustThemeService mCustService;

    private static String mSdcardPath;
    private static final HashMap<String, String> RES_STRING_MAP;

    static {
        ArrayList<String> cotaModuleList = new ArrayList<>();
        PRIVACY_LANGUAGE_COUNTRY = new HashSet<>();
        mDataVersionNum = 0;

        cotaModuleList.add("hw_recents_lock.png");
        cotaModuleList.add("ic_allapps.png");
        cotaModuleList.add("ic_allapps_pressed.png");
        cotaModuleList.add("ic_arrow.png");
        cotaModuleList.add("ic_sysbar_docked_hihonor.png");
        // Keys take the form language-country in lower case, matching the string getAssetPath
        // builds from the default locale, for example zh-tw.
        PRIVACY_LANGUAGE_COUNTRY.add("bo-cn");
        PRIVACY_LANGUAGE_COUNTRY.add("en-us");
        PRIVACY_LANGUAGE_COUNTRY.add("ug-cn");
        PRIVACY_LANGUAGE_COUNTRY.add("zh-cn");
        PRIVACY_LANGUAGE_COUNTRY.add("zh-hk");
        PRIVACY_LANGUAGE_COUNTRY.add("zh-tw");
        // The other versions' names of the same set.
        PRIVACY_LANGUAGE_COUNTRIES = PRIVACY_LANGUAGE_COUNTRY;
        privacyLanguageCountries = PRIVACY_LANGUAGE_COUNTRY;

        HashMap<String, String> themeTitleMap = new HashMap<>();

        KindDispatcher.putPair(2131234091, themeTitleMap,
                "launcher_edit_transition_box_current.png", 2131234092,
                "launcher_edit_transition_defult_current.png");
        KindDispatcher.putPair(2131234093, themeTitleMap,
                "launcher_edit_transition_filpover_current.png", 2131234094,
                "launcher_edit_transition_page_current.png");
        KindDispatcher.putPair(2131234095, themeTitleMap,
                "launcher_edit_transition_prespective_current.png", 2131234096,
                "launcher_edit_transition_rotate_current.png");
        KindDispatcher.putPair(2131234097, themeTitleMap,
                "launcher_edit_transition_squeeze_current.png", 2131234098,
                "launcher_edit_transition_windmill_current.png");
        mLabelPaddingBottom = 0;
        cust = null;
        mCustService = null;
        mSdcardPath = null;

        // Maps a resolution label to a pixel height. The height is stored as a string so
        // parseIntMaxHeight can parse it. readThemeUnlockMaxHeight reads the map through the
        // resolutionMap alias: FHD gives 1920 and an unknown label gives 0.
        RES_STRING_MAP = new HashMap<>();
        RES_STRING_MAP.put("FHD", "1920");
        RES_STRING_MAP.put("HD", "1280");
        RES_STRING_MAP.put("HVGA", "480");
        RES_STRING_MAP.put("WUXGA", "1920");
        RES_STRING_MAP.put("SQQVGA", "128");
        RES_STRING_MAP.put("WXGA", "1280");
        RES_STRING_MAP.put("QHD", "960");
        RES_STRING_MAP.put("FWVGA", "854");
        RES_STRING_MAP.put("WVGA", "800");
        // The other version's name of the same map.
        resolutionMap = RES_STRING_MAP;
    }

    /**
     * Chooses the grid column count. It returns 4 in landscape outside multi-window, or on an
     * expanded screen that is neither in multi-window nor in split mode. Otherwise item types 4
     * and 91 get 2 and every other type gets 3. For example, a portrait phone showing type 91 gets
     * 2 columns, while the same list on an unfolded screen outside split mode gets 4.
     */
    public static int listSpanCount(Context context, int itemType) {
        boolean isTwoSpan = itemType == 4 || itemType == 91;
        if ((!ScreenUtils2.isLandMode() || ScreenUtils2.isMultiWindowMode(context))
                && (!ScreenUtils2.isExpandState()
                || ScreenUtils2.isMultiWindowMode(context)
                || isSplitMode(context))) {
            return isTwoSpan ? 2 : 3;
        }
        return 4;
    }

    /**
     * Writes a string into system settings. Failures, including a rejected name, are logged and
     * dropped, so the caller gets no signal that the write did not happen.
     */
    public static void setHwSystemSettings(ContentResolver cr, String name, String val) {
        try {
            Settings.System.putString(cr, name, val);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeHelper", "setHwSystemSettings, IllegalArgument error");
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "setHwSystemSettings, error");
        }
    }

    public static void showShortToast(final String tip) {
        ThemeToastUtils.INSTANCE.show(tip);
    }

    /**
     * Dialog instances go to the overload that checks the owning activity first. Other
     * DialogInterface implementations are dismissed directly with any Throwable logged, and null
     * is ignored.
     */
    public static void safeDismissDialog(DialogInterface dialog) {
        if (dialog instanceof Dialog) {
            safeDismissDialog((Dialog) dialog);
        } else if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                LogUtil2.warn("ThemeHelper", "safeDismissDialogInterface occur e=" + LogUtil2.printException(e));
            }
        }
    }

    /**
     * Builds a download URL from downPath, the type rendered by CommonUtils2.formatIntString, a
     * slash and the file name. No separator is added between downPath and the type.
     */
    public static String getFileUrl(String downPath, int type, String file) {
        return LogHelper2.concat(downPath, CommonUtils2.formatIntString(type, ""), LINK_SIGN, file);
    }

    public static int[] getScreenWH() {
        return getScreenWH(null);
    }

    /**
     * Real metrics cover the whole display, not only the area left to the app. When the window
     * service is not a WindowManager the result is {0, 0}, so callers that divide by the width
     * must check for zero. A null context falls back to the application context.
     */
    public static int[] getScreenWH(Context context) {
        if (context == null) {
            context = ThemeManagerApp.getApp();
        }
        DisplayMetrics dm = new DisplayMetrics();
        Object mw = context.getSystemService("window");
        if (mw instanceof android.view.WindowManager) {
            android.view.Display d = ((android.view.WindowManager) mw).getDefaultDisplay();
            d.getRealMetrics(dm);
            return new int[]{dm.widthPixels, dm.heightPixels};
        } else {
            return new int[]{0,0};
        }
    }

    /**
     * type becomes the file name and isExpGen becomes the paid-theme flag; the trial and
     * special-encrypt paths are off.
     */
    public static String generateDownloadItemPath(String type, boolean isExpGen) {
        return generateDownloadItemPath(type, isExpGen, false, false);
    }

    /**
     * isGlobalTheme is passed as the special-encrypt flag, which places the file under the app
     * files directory instead of shared storage.
     */
    public static String generateDownloadItemPath(boolean isGlobalTheme, String type, boolean isExpGen) {
        return generateDownloadItemPath(type, isExpGen, false, isGlobalTheme);
    }

    /**
     * Long toast built from a string resource through the custom toast view.
     */
    public static void showLongToast(final int res) {
        showLongToastNow(ThemeManagerApp.getApp().getString(res), true);
    }

    /**
     * Parses a package with no package name and no decrypt password, with the sdcard flag set.
     */
    public static ThemeInfo getThemePackageInfoByPath(Context context, String path) {
        return getThemePackageInfoByPath(context, null, null, path, true);
    }

    /**
     * Formats with the default locale's currency pattern and at least two fraction digits, then
     * swaps the locale's currency symbol for currSym. For example, in an en-US locale 5 formats as
     * $5.00 and becomes €5.00 for currSym €. If either symbol is null, the locale formatting is
     * returned unchanged.
     */
    public static String getDisplayPay(double price, @NonNull String currSym) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(2);
        BigDecimal big = new BigDecimal(price);
        String formatted = numberFormat.format(big);
        String sym = numberFormat.getCurrency().getSymbol();
        return sym == null || currSym == null ? formatted : formatted.replace(sym, currSym);
    }

    public static String getCoverPreview(ThemeInfo ti) {
        return getCoverPreview(ti, false);
    }

    /**
     * A dynamic cover in slot 2 always wins. Otherwise the method prefers the landscape cover in
     * slot 1, falling back to slot 0, whenever the theme is of type 91 (not checked in offline
     * mode) or isLandMode reports landscape. In all other cases it returns slot 0. Null means no
     * cover was found.
     */
    public static String getCoverPreview(ThemeInfo ti, boolean offlineMode) {
        CoverPreview[] coverPreviews = getCoverPreviewList(ti);
        CoverPreview coverpreview = coverPreviews[0];
        CoverPreview landcoverpreview = coverPreviews[1];
        CoverPreview gifCoverPreview = coverPreviews[2];
        StringLogHelper.appendAndLog(new StringBuilder("title=").append(ti.getTitle())
                .append(" defaultCover=").append((coverpreview != null) ? coverpreview.getCover() : "null")
                .append(" landCover=").append((landcoverpreview != null) ? landcoverpreview.getCover() : "null")
                .append(" gifCover="),
                (gifCoverPreview != null) ? gifCoverPreview.getCover() : "null", "getCoverPreview");
        if (gifCoverPreview != null) {
            return gifCoverPreview.getCover();
        }
        if (coverpreview != null) {
            // The default cover is recorded before the orientation choice, so it is set even when
            // the method returns a landscape cover or null.
            ti.setDefaultCover(coverpreview.getCover());
        }
        // Type 91 (unless offline) takes the landscape rule whatever the orientation.
        if ((!offlineMode && (ti.getSubType() == 91 || ti.onlineResType == 91 || ti.getRescType() == 91))
                || isLandMode()) {
            if (landcoverpreview != null) {
                return landcoverpreview.getCover();
            }
            if (coverpreview != null) {
                return coverpreview.getCover();
            }
            return null;
        } else if (coverpreview != null) {
            return coverpreview.getCover();
        }
        return null;
    }

    public static CoverPreview[] getCoverPreviewList(ThemeInfo ti) {
        return getCoverPreviewList(ti, -1);
    }

    /**
     * Returns three CoverPreview slots, any of which may be null. Indexes 0 and 1 hold the two
     * static covers chosen for the theme's type and for light or dark mode; index 2 holds the
     * dynamic cover. Scenes 9 and 12 on a foldable can exit early with only slot 0 set. The only
     * write to ti is onlinePreviewUrls for local themes.
     */
    public static CoverPreview[] getCoverPreviewList(ThemeInfo ti, int scene) {
        String localPreviewPath;
        // A negative serviceId marks a theme without an online id. If its cover file, or the older
        // cover path, is available, all three slots share it and the method ends. Otherwise the
        // local preview paths replace onlinePreviewUrls so the URL-based sorting below runs on
        // them.
        if (ti.serviceId < 0) {
            localPreviewPath = getLocalPath(ti);
            if (!TextUtils.isEmpty(localPreviewPath)) {
                return new CoverPreview[]{
                        new CoverPreview(localPreviewPath, 0),
                        new CoverPreview(localPreviewPath, 1),
                        new CoverPreview(localPreviewPath, 2)
                };
            } else {
                if (ti.onlinePreviewUrls == null) {
                    ti.onlinePreviewUrls = new ArrayList<>();
                }
                if (ti.getPreviewPathList() != null) {
                    ti.onlinePreviewUrls.clear();
                    ti.onlinePreviewUrls.addAll(ti.getPreviewPathList());
                }
            }
        }
        // Picks the type to sort by. If any of subType, onlineResType or rescType equals 3, 90 or
        // 91, that type is selected. Later checks override earlier ones, so 91 beats 90 and 90
        // beats 3. Everything else uses 0, the generic theme rules.
        int firstCheckType = (ti.getSubType() == 3 || ti.onlineResType == 3 || ti.getRescType() == 3) ? 3 : 0;
        if (ti.getSubType() == 90 || ti.onlineResType == 90 || ti.getRescType() == 90) {
            firstCheckType = 90;
        }
        if (ti.getSubType() == 91 || ti.onlineResType == 91 || ti.getRescType() == 91) {
            firstCheckType = 91;
        }
        List<String> pathList = ti.onlinePreviewUrls;
        // Five-slot arrays filled by collectCoverPreview. temp holds icon covers (type 91),
        // defaultNormalModePreview widget covers (type 90), landPressModePreview AOD covers (type
        // 3) and defaultPressModePreview generic covers. In the AOD and generic arrays, slots 0 to
        // 3 are land-dark, dark, land and normal. Slot 4 of every array holds the first dynamic
        // image.
        String[] temp = new String[]{null, null, null, null, null};
        String[] defaultPressModePreview = new String[]{null, null, null, null, null};
        String[] defaultNormalModePreview = new String[]{null, null, null, null, null};
        String[] landPressModePreview = new String[]{null, null, null, null, null};
        CoverPreview[] logicPreview = new CoverPreview[3];
        logicPreview[0] = null;
        logicPreview[1] = null;
        logicPreview[2] = null;
        // Foldable detail scenes use the first unfolded-cover preview as slot 0 with type 1 and
        // skip the rest. When no such preview exists, the normal sorting continues.
        if ((scene == 9 || scene == 12) && DeviceBox.isFoldable()) {
            localPreviewPath = getFirstFilteredPreview(ti);
            if (!TextUtils.isEmpty(localPreviewPath)) {
                logicPreview[0] = new CoverPreview(localPreviewPath, 1);
                return logicPreview;
            }
        }
        // Only URLs passed by ThemeConstants.filterDynamicPic are sorted into slots; the full
        // pathList is kept for the last fallback below.
        List<String> tempPreviewList = ThemeConstants.filterDynamicPic(pathList);
        LogUtil2.info("getCoverPreviewList",
                "title=" + ti.getTitle() +
                " previewList.size=" + ((pathList != null) ? pathList.size() : -1) +
                " tempPreviewList=" + tempPreviewList);
        // checkType is a copy because the lambda needs an effectively final value, and
        // firstCheckType was reassigned above. Most slots fill only while empty, so the first
        // matching URL in list order wins.
        if (!CollectionUtils.isEmpty(tempPreviewList)) {
            int checkType = firstCheckType;
            tempPreviewList.forEach(url -> collectCoverPreview(ti, checkType, defaultNormalModePreview, landPressModePreview,
                    defaultPressModePreview, scene, temp, url));
        }

        // fill each missing slot from the closest available counterpart
        String hqPress = defaultPressModePreview[0];
        // The four generic slots are captured before filling. Each fallback below therefore reads
        // what collectCoverPreview produced, not a value filled a moment earlier.
        String hqNormal = defaultPressModePreview[1];
        String hdPress = defaultPressModePreview[2];
        String hdNormal = defaultPressModePreview[3];
        // For a missing land-dark cover, try land, then dark, then normal, then the dynamic slot.
        // The else chain belongs to the inner if, so it runs only when slot 0 was empty. For
        // example, with only cover.jpg present, all four slots end up holding cover.jpg.
        if (hqPress == null) if (hdPress != null) {
            defaultPressModePreview[0] = hdPress;
        } else if (hqNormal != null) {
            defaultPressModePreview[0] = hqNormal;
        } else if (hdNormal != null) {
            defaultPressModePreview[0] = hdNormal;
        } else {
            defaultPressModePreview[0] = defaultPressModePreview[4];
        }

        // For a missing dark cover, try normal, then land-dark, then land, then the dynamic slot.
        if (hqNormal == null) if (hdNormal != null) {
                defaultPressModePreview[1] = hdNormal;
        } else if (hqPress != null) {
            defaultPressModePreview[1] = hqPress;
        } else if (hdPress != null) {
            defaultPressModePreview[1] = hdPress;
        } else {
            defaultPressModePreview[1] = defaultPressModePreview[4];
        }

        // For a missing land cover, try land-dark, then normal, then dark, then the dynamic slot.
        if (hdPress == null) if (hqPress != null) {
                defaultPressModePreview[2] = hqPress;
            } else if (hdNormal != null) {
                defaultPressModePreview[2] = hdNormal;
            } else if (hqNormal != null) {
                defaultPressModePreview[2] = hqNormal;
            } else {
                defaultPressModePreview[2] = defaultPressModePreview[4];
            }

        // For a missing normal cover, try dark, then land, then land-dark, then the dynamic slot.
        if (hdNormal == null) if (hqNormal != null) {
                defaultPressModePreview[3] = hqNormal;
            } else if (hdPress != null) {
                defaultPressModePreview[3] = hdPress;
            } else if (hqPress != null) {
                defaultPressModePreview[3] = hqPress;
            } else {
                defaultPressModePreview[3] = defaultPressModePreview[4];
            }

        // Still empty means the generic slots and the dynamic slot were all null. The fallbacks
        // are tried in this order: the AOD normal cover, the widget normal cover, the first
        // filtered URL accepted by PredicateSwitch(13), and the first URL in the full list
        // accepted by InterceptorFilter(10). The first one found fills all four slots; if none is
        // found, all four stay null.
        if (defaultPressModePreview[0] == null) {
            String gif = landPressModePreview[3];
            if (gif != null) {
                defaultPressModePreview[0] = gif;
                defaultPressModePreview[1] = gif;
                defaultPressModePreview[2] = gif;
                defaultPressModePreview[3] = gif;
            } else {
                String vipLandPre = defaultNormalModePreview[3];
                if (vipLandPre != null) {
                    defaultPressModePreview[0] = vipLandPre;
                    defaultPressModePreview[1] = vipLandPre;
                    defaultPressModePreview[2] = vipLandPre;
                    defaultPressModePreview[3] = vipLandPre;
                } else {
                    List<String> tempList;
                    String gif1 = null;
                    if (tempPreviewList != null && !(tempList = tempPreviewList.stream()
                                .filter(new PredicateSwitch(13))
                                .collect(Collectors.toList())).isEmpty()) {
                        gif1 = tempList.get(0);
                    }
                    if (gif1 == null && pathList != null) {
                        List<String> gifPreview = pathList.stream()
                                .filter(new InterceptorFilter(10))
                                .collect(Collectors.toList());
                        if (!gifPreview.isEmpty()) {
                            gif1 = gifPreview.get(0);
                        }
                    }
                    defaultPressModePreview[0] = gif1;
                    defaultPressModePreview[1] = gif1;
                    defaultPressModePreview[2] = gif1;
                    defaultPressModePreview[3] = gif1;
                }
            }
        }

        // AOD themes fill their own four slots the same way. They fall back next to the matching
        // generic original, then to that generic slot after its fill, then to the AOD dynamic
        // slot.
        if (firstCheckType == 3) {
            String vipLandPre2 = landPressModePreview[0];
            String vipLandNorPre = landPressModePreview[1];
            String vipPortPre = landPressModePreview[2];
            String vipPortNorPre = landPressModePreview[3];
            if (vipLandPre2 == null) {
                if (vipPortPre != null) {
                    landPressModePreview[0] = vipPortPre;
                } else if (vipLandNorPre != null) {
                    landPressModePreview[0] = vipLandNorPre;
                } else if (vipPortNorPre != null) {
                    landPressModePreview[0] = vipPortNorPre;
                } else if (hqPress != null) {
                    landPressModePreview[0] = hqPress;
                } else if (defaultPressModePreview[0] != null) {
                    landPressModePreview[0] = defaultPressModePreview[0];
                } else {
                    landPressModePreview[0] = landPressModePreview[4];
                }
            }
            if (vipLandNorPre == null) {
                if (vipPortNorPre != null) {
                    landPressModePreview[1] = vipPortNorPre;
                } else if (vipLandPre2 != null) {
                    landPressModePreview[1] = vipLandPre2;
                } else if (vipPortPre != null) {
                    landPressModePreview[1] = vipPortPre;
                } else if (hqNormal != null) {
                    landPressModePreview[1] = hqNormal;
                } else if (defaultPressModePreview[1] != null) {
                    landPressModePreview[1] = defaultPressModePreview[1];
                } else {
                    landPressModePreview[1] = landPressModePreview[4];
                }
            }
            if (vipPortPre == null) {
                if (vipLandPre2 != null) {
                    landPressModePreview[2] = vipLandPre2;
                } else if (vipPortNorPre != null) {
                    landPressModePreview[2] = vipPortNorPre;
                } else if (vipLandNorPre != null) {
                    landPressModePreview[2] = vipLandNorPre;
                } else if (hdPress != null) {
                    landPressModePreview[2] = hdPress;
                } else if (defaultPressModePreview[2] != null) {
                    landPressModePreview[2] = defaultPressModePreview[2];
                } else {
                    landPressModePreview[2] = landPressModePreview[4];
                }
            }
            if (vipPortNorPre == null) {
                if (vipLandNorPre != null) {
                    landPressModePreview[3] = vipLandNorPre;
                } else if (vipPortPre != null) {
                    landPressModePreview[3] = vipPortPre;
                } else if (vipLandPre2 != null) {
                    landPressModePreview[3] = vipLandPre2;
                } else if (hdNormal != null) {
                    landPressModePreview[3] = hdNormal;
                } else if (defaultPressModePreview[3] != null) {
                    landPressModePreview[3] = defaultPressModePreview[3];
                } else {
                    landPressModePreview[3] = landPressModePreview[4];
                }
            }
        }

        // For AOD and generic themes, dark mode selects the dark pair (slots 1 and 0) and light
        // mode the plain pair (slots 3 and 2). Widget and icon themes ignore the mode.
        boolean isNightMode = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        switch (firstCheckType) {
            // Widget: result slot 0 takes the cover_widget image from slot 1, and result slot 1
            // takes the priority-ranked preview from slot 0.
            case 90: {
                String landPortPre = defaultNormalModePreview[1];
                String landNorPre = defaultNormalModePreview[0];
                if (landPortPre != null) {
                    logicPreview[0] = new CoverPreview(landPortPre, 0);
                }
                if (landNorPre != null) {
                    logicPreview[1] = new CoverPreview(landNorPre, 1);
                }
                if (defaultNormalModePreview[4] != null) {
                    logicPreview[2] = new CoverPreview(defaultNormalModePreview[4], 2);
                }
                break;
            }
            case 3:
                String portPreview;
                String landPreview;
                if (isNightMode) {
                    portPreview = landPressModePreview[1];
                } else {
                    portPreview = landPressModePreview[3];
                }
                if (isNightMode) {
                    landPreview = landPressModePreview[0];
                } else {
                    landPreview = landPressModePreview[2];
                }
                if (portPreview != null) {
                    logicPreview[0] = new CoverPreview(portPreview, 0);
                }
                if (landPreview != null) {
                    logicPreview[1] = new CoverPreview(landPreview, 1);
                }
                if (landPressModePreview[4] != null) {
                    logicPreview[2] = new CoverPreview(landPressModePreview[4], 2);
                }
                break;
            // Icon: result slot 0 takes the preview_icons_0.jpg image from temp[1], and result
            // slot 1 takes the priority-ranked preview from temp[0].
            case 91: {
                String landCover = temp[1];
                String portCover = temp[0];
                if (landCover != null) {
                    logicPreview[0] = new CoverPreview(landCover, 0);
                }
                if (portCover != null) {
                    logicPreview[1] = new CoverPreview(portCover, 1);
                }
                if (temp[4] != null) {
                    logicPreview[2] = new CoverPreview(temp[4], 2);
                }
                break;
            }
            default:
                if (isNightMode) {
                    portPreview = defaultPressModePreview[1];
                } else {
                    portPreview = defaultPressModePreview[3];
                }
                if (isNightMode) {
                    landPreview = defaultPressModePreview[0];
                } else {
                    landPreview = defaultPressModePreview[2];
                }
                if (portPreview != null) {
                    logicPreview[0] = new CoverPreview(portPreview, 0);
                }
                if (landPreview != null) {
                    logicPreview[1] = new CoverPreview(landPreview, 1);
                }
                if (defaultPressModePreview[4] != null) {
                    logicPreview[2] = new CoverPreview(defaultPressModePreview[4], 2);
                }
                break;
        }
        // Logs the final three covers, writing the text null for empty slots.
        StringLogHelper.appendAndLog(new StringBuilder("result title=").append(ti.getTitle())
                .append(" result[0]=").append((logicPreview[0] != null) ? logicPreview[0].getCover() : "null")
                .append(" result[1]=").append((logicPreview[1] != null) ? logicPreview[1].getCover() : "null")
                .append(" result[2]="),
                (logicPreview[2] != null) ? logicPreview[2].getCover() : "null", "getCoverPreviewList");
        return logicPreview;
    }

    /**
     * Formats with the pattern 0.00 in the default locale. A price ending in .00 goes through
     * CodeSwitchAdapter.trimSuffix(3, 0, …); any other price is returned as formatted. In a locale
     * whose decimal separator is a comma the text reads 5,00 and the suffix test fails; the
     * isSpanish overload avoids this by forcing US symbols.
     */
    public static String getVIPShowPrice(BigDecimal price) {
        String priceDisplay = (new DecimalFormat("0.00")).format(price);
        if (priceDisplay.endsWith(".00")) {
            return CodeSwitchAdapter.trimSuffix(3, 0, priceDisplay);
        }
        return priceDisplay;
    }

    /**
     * Returns a display height in pixels. Without a bitmap, a phone gets the screen width × 2.0
     * when the default theme version is at least 9 and × 1.78 otherwise, and a pad gets 0. With a
     * bitmap, landscape images and images whose aspect matches the screen within 0.001 give 0;
     * otherwise a phone gets the screen width × the image aspect. For example, a 1080 × 1920 image
     * on a 1080 × 2340 screen gives 1080 × 1.778 = 1920.
     */
    public static int getImageDisplayHeight(Bitmap mBitmap,  boolean keepBitmap, ThemeInfo themeInfo) {
        boolean showAlmostFullScreenWH = isPhone();
        int height = 0;
        if (mBitmap == null) {
            if (showAlmostFullScreenWH) {
                return (int) (getScreenWH()[0] * (checkThemeVersion() ? 2.0 : 1.78));
            }
            return height;
        }
        int screenWidth = getScreenWH()[0];
        double screenRatio = getScreenWH()[1] / (double) screenWidth;
        int widthImg = mBitmap.getWidth();
        int heightImg = mBitmap.getHeight();
        double ratioImg = heightImg / (double) widthImg;
        if (widthImg > heightImg) {
            return height;
        } else if (!(Math.abs(screenRatio - ratioImg) < 0.001) && showAlmostFullScreenWH) {
            height = (int) (screenWidth * ratioImg);
        }
        // The bitmap is recycled unless the caller asked to keep it. The early return for
        // landscape images leaves it untouched.
        if (!mBitmap.isRecycled() && !keepBitmap) {
            mBitmap.recycle();
        }
        return height;
    }

    /**
     * NFKC normalization folds compatibility characters, such as full-width dots and slashes, into
     * ASCII before the test, so those forms also count as ../. A match throws
     * IllegalArgumentException; empty input passes unchecked.
     */
    public static void checkPathIsSafe(String path) {
        if (!TextUtils.isEmpty(path)) {
            String normalizedPath  = Normalizer.normalize(path, Normalizer.Form.NFKC);
            if (!TextUtils.isEmpty(normalizedPath) && normalizedPath.contains("../")) {
                LogUtil2.error("ThemeHelper", "illegalArgumentException--path is not a standard path");
                throw new IllegalArgumentException("path is not a standard path");
            }
        }
    }

    /**
     * Returns an empty string instead of throwing when the id has no resource.
     */
    public static String getString(int id) {
        String text;
        try {
            text = ThemeManagerApp.getApp().getString(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            LogUtil2.error("ThemeHelper", "getString: not found res.");
            text = "";
        }
        return text;
    }

    /**
     * Default ThemeInfo shared by getDefaultThemeByColors, getDefaultThemeInfo and
     * getDefaultThemeInfoRefresh. Whichever of the first two succeeds first decides what both
     * return, until the refresh method overwrites it.
     */
    private static ThemeInfo cachedThemeInfo;
    /**
     * Customization helper created on demand in checkBootTask. It stays null when the proxy does
     * not return an HwCustThemeHelper, and creation is retried on the next call.
     */
    private static HwCustThemeHelper custThemeHelper;
    /**
     * Customization service created on demand in checkBootTask, with the same retry-on-null rule.
     */
    private static HwCustThemeService custService;

    /**
     * Turns a package file into a ThemeInfo. It returns null when the path is null, the file is
     * missing, decryption or parsing fails, the zip is not legal, or isValidThemeInfo rejects the
     * result. des is forwarded as the decrypt password. The type flags from the extra JSON are
     * applied before isValidThemeInfo because that check switches on the subtype.
     */
    public static ThemeInfo getThemePackageInfoByPath(Context context, String packageName, String des, String path,
            boolean isSdcard) {
        String decryptPwd = des;
        if (path == null) {
            LogUtil2.error("ThemeHelper", "getThemePackageInfoByPath fail --> path is null");
            return null;
        } else if (CommonUtils2.fileExists(path)) {
            ThemeInfo info = DecryptFileHelper.getDecryptTheme(packageName, decryptPwd, path, isSdcard);
            if (info == null) {
                LogUtil2.error("ThemeHelper", "getThemePackageInfoByPath fail --> themeInfo is null");
                return null;
            }
            try {
                String extra = info.getExtra();
                if (extra != null) {
                    // extraContentFlag maps 3 to type 3, 4 to type 90 and 5 to type 91, for both
                    // the subtype and the resource type. A missing or unparseable flag falls back
                    // to 1, and any other value leaves the types as parsed. A JSON error is logged
                    // and the theme is still checked.
                    int extraContentFlag = MathUtils3.parseInt(optString(new JSONObject(extra), "extraContentFlag"), 1);
                    LogUtil2.info("ThemeHelper", "getThemePackageInfoByPath --- parse extraInfo: " + extraContentFlag);
                    if (extraContentFlag == 3) {
                        info.setSubType(3);
                        info.setRescType(3);
                    } else if (extraContentFlag == 4) {
                        info.setSubType(90);
                        info.setRescType(90);
                    } else if (extraContentFlag == 5) {
                        info.setSubType(91);
                        info.setRescType(91);
                    }
                }
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder().append("getThemePackageInfoByPath --- parse extraInfo fail, exception: "), "ThemeHelper");
            }
            if (!ZipUtils.isLegalZip(info.packagePath)) {
                LogUtil2.error("ThemeHelper", "getThemePackageInfoByPath fail --> zip is illegal");
                return null;
            } else if (isValidThemeInfo(info)) {
                LogUtil2.info("ThemeHelper", "getThemePackageInfoByPath ori themeType = " + info.getType());
                // Only valid packages receive the extra info that depends on the context and path.
                // The two log lines show whether this step changed the theme type.
                ThemeInfo.setThemeOtherInfo(context, info, path);
                LogUtil2.info("ThemeHelper", "getThemePackageInfoByPath final themeType = " + info.getType());
                return info;
            } else {
                LogUtil2.info("ThemeHelper", "getThemePackageInfoByPath zip file dir error: " + info.getCNTitle());
                return null;
            }
        } else {
            LogUtil2.error("ThemeHelper", "getThemePackageInfoByPath fail --> file not exists");
            return null;
        }
    }

    public static void showLongToast(String message) {
        showLongToastNow(message, true);
    }

    public static void showShortToast(String message, Activity activity) {
        // In split mode on a pad or an expanded screen, a plain Toast bound to the activity is
        // shown.
        if ((ScreenUtils2.isExpandState() || isPad()) && isSplitMode(activity)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // Outside the split case, the shared ThemeToastUtils instance shows the text.
            ThemeToastUtils.INSTANCE.show(message);
        }
    }

    /**
     * Same path rules as the four-argument version, with special encryption off.
     */
    public static String generateDownloadItemPath(String fileName, boolean isPayTheme, boolean isTrialTheme) {
        return generateDownloadItemPath(fileName, isPayTheme, isTrialTheme, false);
    }

    /**
     * Formats the resource string with the arguments through the application context.
     */
    public static <T> String getString(int resId, T... t) {
        return ThemeManagerApp.getApp().getString(resId, t);
    }

    /**
     * Returns 4 columns in landscape without multi-window, or on an expanded screen that is
     * neither in multi-window nor in split mode; otherwise 3. Unlike the two-argument version
     * there is no 2-column case.
     */
    public static int listSpanCount(Context context) {
        if ((ScreenUtils2.isLandMode() && !ScreenUtils2.isMultiWindowMode(context))
                || ((ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(context)) && !isSplitMode(context))) {
            return 4;
        }
        return 3;
    }

    /**
     * Builds an absolute path for a downloaded item. Empty names and names containing ../ give
     * null. With specialEncrypt the path is <app files>/rkEncryptTheme/<fileName>. Otherwise the
     * path is DIR_HWTHEMES, then .payed or TRIAL_PATH for paid themes, then the name, for example
     * DIR_HWTHEMES/.payed/a.hwt. Any exception gives an empty string.
     */
    public static String generateDownloadItemPath(String fileName, boolean isPayTheme, boolean isTrialTheme, boolean specialEncrypt) {
        if (TextUtils.isEmpty(fileName) || fileName.contains("../")) {
            ErrorLogger4.logWithValue("generateDownloadItemPath fail for fileName invalid ", fileName, "ThemeHelper");
            return null;
        }
        Context contextApp = ThemeManagerApp.getApp();
        String downloadPath = "";
        try {
            String path;
            if (specialEncrypt) {
                path = contextApp.getFilesDir() + File.separator + "rkEncryptTheme" + File.separator + fileName;
                LogUtil2.info("ThemeHelper", "specialEncryptPath = " + path);
                return path;
            }
            path = ThemeConstants.DIR_HWTHEMES + File.separator;
            if (isPayTheme) {
                path = new StringBuilder().append(path).append(isTrialTheme ? ThemeConstants.TRIAL_PATH + File.separator : ".payed" + File.separator).toString();
            }
            path = new StringBuilder().append(path).append(fileName).toString();
            // getOuterSdcardPath and getInnerSdcardPath both return the app's external downloads
            // directory. The existence test and the fallback therefore resolve against the same
            // base.
            File file = new File(getOuterSdcardPath(contextApp), path);
            if (file.exists()) {
                return FileUtil2.getFileCanonicalPath(file);
            }
            return new File(getInnerSdcardPath(contextApp), path).getCanonicalPath();
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder().append("generateDownloadItemPath CauseException: "), "ThemeHelper");
        }
        return downloadPath;
    }

    /**
     * Returns whether putInt reported success; any Throwable yields false.
     */
    public static boolean setHwSystemSettings(ContentResolver resolver, String key, int value) {
        boolean result = false;
        try {
            result = Settings.System.putInt(resolver, key, value);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder().append("setHwSystemSettings error:"), "ThemeHelper");
        }
        return result;
    }

    /**
     * Skips null and hidden dialogs. The owning activity comes from getOwnerActivity or, failing
     * that, from the base context of a ContextWrapper. A finishing or destroyed activity is logged
     * and the dismiss is skipped. Any Throwable from dismiss is logged.
     */
    public static void safeDismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            LogUtil2.warn("ThemeHelper", "dismissDialog noNeedDealDialog=" + dialog);
            return;
        }
        try {
            Activity ownActivity = dialog.getOwnerActivity();
            Object baseContext = null;
            if (ownActivity == null) {
                Context tmpContext = dialog.getContext();
                if (tmpContext instanceof ContextWrapper) {
                    baseContext = ((ContextWrapper) tmpContext).getBaseContext();
                }
                LogUtil2.info("ThemeHelper", "safeDismissDialog baseContext=" + baseContext);
                if (baseContext instanceof Activity) {
                    ownActivity = (Activity) baseContext;
                }
            } else {
                LogUtil2.info("ThemeHelper", "safeDismissDialog ownActivity=" + ownActivity);
            }
            if (ownActivity != null && ownActivity.isFinishing()) {
                LogUtil2.error("ThemeHelper", "activity is Finishing");
            }
            if (ownActivity != null && ownActivity.isDestroyed()) {
                LogUtil2.error("ThemeHelper", "activity is isDestroyed");
            }
            if (ownActivity != null && (ownActivity.isFinishing() || ownActivity.isDestroyed())) {
                return;
            }
            dialog.dismiss();
        } catch (Throwable e) {
            LogUtil2.warn("ThemeHelper", "safeDismissDialog occur e=" + LogUtil2.printException(e));
        }
    }

    /**
     * Joins path and fileName with one separator, adding it only when path lacks a trailing one.
     * It throws IllegalArgumentException if the result contains ../. For example, /a/ plus ../b
     * gives /a/../b, which throws. Unlike the one-argument version there is no NFKC step, and
     * either value being empty skips the check.
     */
    public static void checkPathIsSafe(String path, String fileName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return;
        }
        String tmpPath = path.endsWith(File.separator)
                ? CommonHelper.concat(path, fileName)
                : DispatchAdapter.concat3(path, File.separator, fileName);
        if (tmpPath.contains("../")) {
            LogUtil2.error("ThemeHelper", "IllegalArgumentException--path is not a standard path");
            throw new IllegalArgumentException("path is not a standard path");
        }
    }

    /**
     * Formats with the locale's currency defaults, strips the currency symbol, and inserts the
     * bare number into string resource 2132018975.
     */
    public static String getDisplayPay(double price) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        String formatted = numberFormat.format(new BigDecimal(price));
        String unit = numberFormat.getCurrency().getSymbol();
        return ThemeManagerApp.getApp().getString(2132018975, formatted.replace(unit, ""));
    }

    /**
     * isSpanish is unboxed, so it must not be null. When it is true, the US symbols give a dot
     * decimal separator, so the .00 test works in locales that use a comma.
     */
    public static String getVIPShowPrice(BigDecimal price, Boolean isSpanish) {
        String result = null;
        DecimalFormat decimalFormat = isSpanish.booleanValue() ? new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)) : new DecimalFormat("0.00");
        String format = decimalFormat.format(price);
        if (format.endsWith(".00")) {
            result = CodeSwitchAdapter.trimSuffix(3, 0, format);
        } else {
            result = format;
        }
        return result;
    }

    /**
     * Returns {width, height} that fit the image's aspect into the screen. It returns {0, 0} for
     * bad options, landscape images, images whose aspect matches the screen within 0.001, and
     * pads. On a 1080 × 2400 screen, a 1000 × 1500 image gives 1080 × 1.5 = 1620, which fits
     * within 2400, so {1080, 1620}. A 1000 × 3000 image gives 3240, which is too tall, so the
     * width becomes 2400 / 3 = 800 and the result is {800, 2400}.
     */
    public static int[] getImageDisplayHeight(BitmapFactory.Options opt) {
        if (opt == null || opt.outWidth <= 0 || opt.outHeight <= 0) {
            LogUtil2.error("ThemeHelper", "getBitmap outWidth outHeight err!");
            return new int[]{0, 0};
        }
        int screenWidth = getScreenWH()[0];
        int screenHeight = getScreenWH()[1];
        double dPhone = ((double) screenHeight) / ((double) screenWidth);
        double dresource = ((double) opt.outHeight) / ((double) opt.outWidth);
        if (opt.outWidth > opt.outHeight) {
            return new int[]{0, 0};
        } else if (Math.abs(dPhone - dresource) < 0.001d || !isPhone()) {
            return new int[]{0, 0};
        } else {
            int adjustWidth = screenWidth;
            int adjustHeight = screenHeight;
            if ((int) (((double) adjustWidth) * dresource) > adjustHeight) {
                adjustWidth = (int) (((double) adjustHeight) / dresource);
            } else {
                adjustHeight = (int) (((double) adjustWidth) * dresource);
            }
            return new int[]{adjustWidth, adjustHeight};
        }
    }

    /**
     * Formats through getDisplayPay with area as the replacement currency symbol. For example, 12
     * in an en-US locale with area $ gives $12.00, whose .00 suffix then goes through trimSuffix.
     */
    public static String getVIPShowPrice(BigDecimal price, String area) {
        String result = null;
        String formatPrice = getDisplayPay(price, area);
        if (formatPrice.endsWith(".00")) {
            result = CodeSwitchAdapter.trimSuffix(3, 0, formatPrice);
        } else {
            result = formatPrice;
        }
        return result;
    }

    /**
     * Same formatting as the double overload, without the BigDecimal conversion. A null symbol or
     * area leaves the locale text unchanged.
     */
    public static String getDisplayPay(BigDecimal price, String area) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(2);
        String formatted = numberFormat.format(price);
        String unit = numberFormat.getCurrency().getSymbol();
        if (unit == null || area == null) {
            return formatted;
        }
        return formatted.replace(unit, area);
    }

    /**
     * Joins urlBase, the decimal id, a slash and extension, with nothing between urlBase and the
     * id.
     */
    public static String getFileUrl(String urlBase, long id, String extension) {
        return LogHelper2.concat(urlBase, "" + id, "/", extension);
    }

    /**
     * Dismisses a dialog managed through the activity's legacy dialog ids. The platform throws
     * when no dialog with that id was shown, and that Throwable is logged.
     */
    public static void safeDismissDialog(Activity activity, int id) {
        if (activity == null) {
            LogUtil2.warn("ThemeHelper", "safeDismissDialog2 activity null");
            return;
        }
        try {
            activity.dismissDialog(id);
        } catch (Throwable e) {
            LogUtil2.warn("ThemeHelper", "safeDismissDialog2 occur e=" + LogUtil2.printException(e));
        }
    }

    private ThemeHelper() {
    }

    /**
     * Pads use 3 columns in landscape and 4 in portrait. Other devices use 4 in landscape or
     * expanded state outside multi-window, and 3 otherwise.
     */
    public static int LocalListSpanCount(Context context) {
        if (DeviceBox.isPad()) {
            if (ScreenUtils2.isLandMode()) {
                return 3;
            }
            return 4;
        } else if ((ScreenUtils2.isLandMode() || ScreenUtils2.isExpandState()) && !ScreenUtils2.isMultiWindowMode(context)) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * True when the NFKC-normalized name ends with _tmp. Empty names give false here and in
     * acceptFileWithoutTmp, so they belong to neither filter.
     */
    private static boolean acceptFileWithTmp(String pathname) {
        boolean isTmp = true;
        String filename = Normalizer.normalize(pathname, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(filename) || !filename.endsWith("_tmp")) {
            isTmp = false;
        }
        return isTmp;
    }

    /**
     * Complement of acceptFileWithTmp for non-empty names: true unless the normalized name ends
     * with _tmp.
     */
    private static boolean acceptFileWithoutTmp(String pathname) {
        if (TextUtils.isEmpty(pathname)) {
            LogUtil2.error("ThemeHelper", "renameDataSkinFiles accept fail --> filename is empty");
            return false;
        }
        return !Normalizer.normalize(pathname, Normalizer.Form.NFKC).endsWith("_tmp");
    }

    /**
     * Returns 1 (online tab enabled) only when an online service exists, an account or SIM ISO
     * code is known, and the device supports online themes; otherwise 0. When PreferenceUtils
     * reports a country code change, it also resets the sign preferences, stores the new code
     * under iso_code and resets the online sign. Every caller can trigger that reset, including
     * isOnlyLocal.
     */
    public static int accessOnlineTabPolicy() {
        LogUtil2.info("ThemeHelper", "accessOnlineTabPolicy haveOnlineService:" + OnlineManager.getInstance().haveOnlineService());
        LogUtil2.info("ThemeHelper", "accessOnlineTabPolicy AccountIsoCodeOrIsoCode:" + MobileInfo.getAccountIsoCodeOrIsoCode());
        LogUtil2.info("ThemeHelper", "accessOnlineTabPolicy deviceSupportOnlineTheme:" + MobileInfo.deviceSupportOnlineTheme());
        if (OnlineManager.getInstance().haveOnlineService() &&
                !TextUtils.isEmpty(MobileInfo.getAccountIsoCodeOrIsoCode()) &&
                MobileInfo.deviceSupportOnlineTheme()) {
            if (PreferenceUtils.isCountryCodeChange()) {
                PreferenceUtils.resetSignXml(ThemeManagerApp.getApp());
                PreferenceUtils.writeString("iso_code", MobileInfo.getAccountIsoCodeOrIsoCode(), "themename");
                OnlineConfigData.INSTANCE.resetSign();
            }
            return 1;
        }
        return 0;
    }

    /**
     * Public wrapper over the _tmp suffix test.
     */
    public static boolean isTmpFileName(String filename) {
        return acceptFileWithTmp(filename);
    }

    /**
     * The first element is resource 2132017831 formatted with the actual price. A second element
     * with the original price, struck through at 8 dp, is added only when actualPrice is below
     * price. A missing symbol, or the text null, uses locale currency formatting. Null info gives
     * the resource text without a price.
     */
    public static List<CharSequence> buildWallpaperPayedPrice(ItemInfo wallpaperInfo) {
        List<CharSequence> priceArray = new ArrayList<>();
        if (wallpaperInfo == null) {
            priceArray.add(getString(2132017831));
            return priceArray;
        }
        String temp;
        String tempPrice;
        boolean showPrice = wallpaperInfo.actualPrice < wallpaperInfo.price;
        String lang = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(wallpaperInfo.symbol) || "null".equals(wallpaperInfo.symbol)) {
            temp = getString(2132017831, getDisplayPay(wallpaperInfo.getActualPrice()));
            tempPrice = getDisplayPay(wallpaperInfo.getPrice());
        } else {
            Object[] objArr;
            // For Arabic and Uyghur, the symbol and amount are wrapped in left-to-right marks, so
            // bidi layout keeps them in symbol-then-number order inside right-to-left text. The
            // amount is not passed through locale formatting on this branch.
            if ("AR".equalsIgnoreCase(lang) || "UG".equalsIgnoreCase(lang)) {
                objArr = new Object[1];
                objArr[0] = "\u200e" + wallpaperInfo.symbol + "\u200e" + wallpaperInfo.getActualPrice();
                temp = getString(2132017831, objArr);
            } else {
                objArr = new Object[1];
                objArr[0] = getDisplayPay(wallpaperInfo.getActualPrice(), wallpaperInfo.getSymbol());
                temp = getString(2132017831, objArr);
            }
            tempPrice = getDisplayPay(wallpaperInfo.getPrice(), wallpaperInfo.getSymbol());
        }
        priceArray.add(temp);
        if (showPrice) {
            SpannableString span = new SpannableString(tempPrice);
            span.setSpan(new AbsoluteSizeSpan(8, true), 0, tempPrice.length(), 18);
            span.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), 33);
            priceArray.add(span);
        }
        return priceArray;
    }

    /**
     * Produces two lowercase hex digits per byte. Masking with 255 turns the signed byte into 0 to
     * 255, and single-digit results get a leading zero. For example, the bytes -1 and 10 give
     * ff0a.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            LogUtil2.error("ThemeHelper", "bytesToHexString fail --> bytes is null");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String strHex = Integer.toHexString(bytes[i] & 255);
            if (strHex.length() == 1) {
                sb.append('0');
            }
            sb.append(strHex);
        }
        return sb.toString();
    }

    public static boolean isNonTmpFileName(String filename) {
        return acceptFileWithoutTmp(filename);
    }

    /**
     * Writes jsonData to <canonical path>.tmp first, then moves it onto cacheFile with
     * FileUtil2.renameFile, so the target only changes after the whole string has been written.
     * IOExceptions are logged with the target path. Empty data or a null file is rejected up
     * front.
     */
    public static void cacheData(File cacheFile, String jsonData) {
        if (TextUtils.isEmpty(jsonData) || cacheFile == null) {
            LogUtil2.error("ThemeHelper", "cacheData fail --> param is null");
            return;
        }
        try {
            String fileName = cacheFile.getCanonicalPath() + ".tmp";
            FileUtilsEx.stringToFile(fileName, jsonData);
            FileUtil2.renameFile(new File(fileName), cacheFile);
        } catch (IOException e) {
            try {
                LogUtil2.error("ThemeHelper", "cacheJsonData failure cacheFile=" + cacheFile.getCanonicalPath());
            } catch (IOException e1) {
                LogUtil2.error("ThemeHelper", "cacheJsonData failure cacheFile IOException ");
            }
        }
    }

    /**
     * Online checks need both a network and isOnlineAble, which requires an online service and a
     * locally signed agreement.
     */
    public static boolean canOnlineCheck() {
        if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            return false;
        }
        return ThemeHelper.isOnlineAble();
    }

    /**
     * Scales previewWidth by the image's height-to-width ratio from its decoded size. For example,
     * width 300 and a 1080 × 2340 image give 650. Returns 0 when the size cannot be read, which
     * callers treat as unknown.
     */
    public static int changeThemePreviewHeight(String path, int previewWidth) {
        int[] widthHeightArr = BitmapUtils3.getBitmapWithAndHeight(path, null);
        int resWidth = widthHeightArr[0];
        int resHeight = widthHeightArr[1];
        if (resWidth > 0 && resHeight > 0) {
            return (int) (((double) previewWidth) * (((double) resHeight) / ((double) resWidth)));
        }
        LogUtil2.error("ThemeHelper", "getBitmap outWidth outHeight err!!!");
        return 0;
    }

    /**
     * Parses the package at path and reconciles it with an existing install record; the parsed
     * theme is always added to validThemeList. Without a matching record (per ThemeInfo.equals)
     * the theme is installed through getUriFromInfo. With one, download ids and the preset cache
     * are refreshed first. If prepareInfoVersion returns 0 or less, the old package still exists
     * and its cache is complete, the method updates the order key and icon previews and returns
     * the existing row's URI without reinstalling. Otherwise the new theme is installed under the
     * old row id.
     */
    private static Uri checkAllThemes(@NonNull Context context, String path, List<ThemeInfo> originThemeInfoss, @NonNull List<ThemeInfo> validThemeList) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkAllThemes fail --> context is null");
            return null;
        }
        ThemeInfo themeInfo = getThemePackageInfoByPath(context, null, null, path, false);
        if (themeInfo == null) {
            LogUtil2.error("ThemeHelper", "checkAllThemes fail --> themeInfo is null");
            return null;
        }
        validThemeList.add(themeInfo);
        // Reached only when originThemeInfoss is non-empty and contains the parsed theme.
        if (!(CollectionUtils.isEmpty(originThemeInfoss) || !originThemeInfoss.contains(themeInfo))) {
            int index = originThemeInfoss.indexOf(themeInfo);
            if (index < 0 || index >= originThemeInfoss.size()) {
                LogUtil2.error("ThemeHelper", "checkAllThemes fail --> index is illegal");
                return null;
            }
            ThemeInfo originTheme = originThemeInfoss.get(index);
            updateIdByDownloadInfo(context, originTheme);
            copySdcardCachePresetThemeToAppCache(themeInfo, originTheme, false);
            String originPackagePath = null;
            if (ThemeHelper.checkPathSecurity(originTheme.packagePath)) {
                originPackagePath = originTheme.packagePath;
            }
            // Compares the versions of the parsed and the recorded theme with mode 3. A positive
            // value, or a recorded package that no longer exists, sends control to the else
            // branch.
            int installState = ResInitHelper.INSTANCE.prepareInfoVersion(themeInfo, originTheme, 3);
            if (installState <= 0 && FileUtil2.isFileExists(originPackagePath)) {
                boolean cacheThemeExist = ThemeHelper.checkThemeCacheData(originTheme);
                if (cacheThemeExist) {
                    LogUtil2.info("ThemeHelper", "checkAllThemes " + originTheme.getCacheInstalledPath() + " is exist");
                }
                if (cacheThemeExist) {
                    ThemeHelper.updateThemeOrderkey(context, originTheme, themeInfo);
                    LocalTypeHelper.unzipIconPreviewImgs(themeInfo);
                    return ContentUris.withAppendedId(ThemeInfo.CONTENT_URI, originTheme.id);
                }
            } else {
                // The old record is uninstalled with uninstallTheme(true) and overwritten with the
                // parsed data before the reinstall.
                LogUtil2.error("ThemeHelper", "checkAllThemes " + originTheme.title + " is too ole, uninstallTheme delete " + originPackagePath);
                originTheme.uninstallTheme(true);
                originTheme.copy(themeInfo);
            }
            // Keeps the database id of the existing record. This also applies when the cache check
            // above failed and the theme falls through to a reinstall.
            themeInfo.id = originTheme.id;
        }
        return ThemeHelper.getUriFromInfo(context, themeInfo, originThemeInfoss);
    }

    /**
     * Null arguments count as granted. If any permission is missing, all of them are requested
     * with code 1001: directly when canReq is true, through the system-manager intent otherwise.
     * The return value reflects the state at call time; the outcome of a request arrives later in
     * the activity's callbacks.
     */
    public static boolean checkAndRequestPermission(Activity activity, String[] permissions, boolean canReq) {
        if (activity == null || permissions == null) {
            LogUtil2.error("ThemeHelper", "checkPermission fail --> null params");
            return true;
        }
        boolean isPermissionDenied = false;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                isPermissionDenied = true;
                break;
            }
        }
        if (isPermissionDenied) {
            if (canReq) {
                activity.requestPermissions(permissions, 1001);
            } else {
                ThemeHelper.gotoSystemManagerCheckPermisson(activity, permissions, 1001);
            }
        }
        return !isPermissionDenied;
    }

    /**
     * Runs first-boot setup once, guarded by the hasFirstBoot flag in device-encrypted
     * preferences. After the first boot it returns false and only asks the customization service
     * to update the theme database when the customization changed and the SIM data change did not
     * come from a theme setting. On first boot it returns true even if a step threw, but returns
     * false when no default theme could be found.
     */
    public static boolean checkBootTask(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkBootTask fail --> context is null");
            return false;
        }
        boolean hasBooted = ThemeHelper.checkTaskStatus(context, "hasFirstBoot");
        if (ThemeHelper.custService == null) {
            Object custObj = HwCustUtilsProxy.createObj(HwCustThemeService.class);
            if (custObj instanceof HwCustThemeService) {
                ThemeHelper.custService = (HwCustThemeService) custObj;
            }
        }
        boolean custChanged = ThemeHelper.custService != null && ThemeHelper.custService.isCustChange(context);
        if (hasBooted) {
            if (custChanged && !SimDataChangeBroadcastReceiver.simDataChangeByThemeSetting(context)) {
                ThemeHelper.custService.checkNeedUpdateThemeDb(context);
            }
            return false;
        }
        try {
            ThemeInfo defaultInfo = ThemeHelper.getDefaultThemeByColors(context);
            if (defaultInfo == null) {
                LogUtil2.error("ThemeHelper", "checkBootTask fail --> defaultInfo is null");
                return false;
            }
            // Setup order: thumbnails, data-skin icons, the settings database unless already
            // initialized, customization wallpaper, unlock wallpaper check, unlock-to-home, then
            // the flag. A throw before saveTaskStatus leaves the flag unset, so the whole setup
            // runs again next time.
            WallpaperUtils2.generateThemeThumbnailWithDataSkinAsync(true);
            ThemeInfo.unzipDataSkinIcons(null, null);
            if (ThemeTool.isThemeInfoSettingsDbInitialized()) {
                LogUtil2.info("ThemeHelper", "this is the system honor theme recovery, no need to update the SettingsDb !");
            } else {
                ThemeModuleInfoUpdater.updateModuleDbByTheme(defaultInfo, true);
                ThemeTool.updateThemeInfoToSettingsDbForThemeChange(defaultInfo);
            }
            ThemeInfo.useCustPaperAndUpateDB(defaultInfo, null);
            if (ThemeHelper.custThemeHelper == null) {
                Object custObj = HwCustUtilsProxy.createObj(HwCustThemeHelper.class);
                if (custObj instanceof HwCustThemeHelper) {
                    ThemeHelper.custThemeHelper = (HwCustThemeHelper) custObj;
                }
            }
            if (ThemeHelper.custThemeHelper != null) {
                ThemeHelper.custThemeHelper.updateCustWallPaperInfo(defaultInfo);
            }
            ThemeHelper.checkUnlockExist(defaultInfo);
            ThemeHelper.settingsUnLockToHome();
            // The flag is written before the live wallpaper update, so a failure in
            // firstUpdateLiveWallpaper does not repeat the rest of the setup.
            ThemeHelper.saveTaskStatus(context, "hasFirstBoot", true);
            ThemeHelper.firstUpdateLiveWallpaper();
        } catch (Exception e2) {
            LogUtil2.error("ThemeHelper", "ThemeHelpercheckBootTask failure Exception");
        }
        return true;
    }

    /**
     * Logs the list of theme files on mounted volumes once, then sets the filecheck preference so
     * later scans skip this step.
     */
    private static void checkCurrenFiles(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkCurrenFiles fail --> context is empty");
            return;
        }
        boolean SDFILECHECK = PreferenceUtils.getBoolean("filecheck");
        if (!SDFILECHECK) {
            LogUtil2.warn("ThemeHelper", "checkCurrenFiles " + ThemeHelper.getAllHNThemePaths(ThemeHelper.getThemeStorageVolume(context)).toString());
            PreferenceUtils.writeBoolean("filecheck", true);
        }
    }
    private static ThemeInfo themeInfo;

    /**
     * Pad density from the system property, 0 when unset. dealLayoutParams uses it as the target
     * density when it is positive.
     */
    private static final int padDpi = SystemPropertiesEx.getInt("ro.config.new_dpi_for_pad", 0);

    private static final HashSet PRIVACY_LANGUAGE_COUNTRIES;

    /**
     * True for a tall screen (height/width at least 2.0) that is taller than a non-zero maxHeight.
     * With maxHeight 2160, the last clause needs the height to be at most 2160 while the third
     * needs more than 2160, so that value always gives false. Example: 1080 × 2340 with maxHeight
     * 1920 gives a ratio of 2.17 and 2340 > 1920, so true.
     */
    public static boolean checkDeviceScreenAndMaxHeight(int maxHeight) {
        int devWidth = getScreenWH()[0];
        int devHeight = getScreenWH()[1];
        if (devWidth == 0) {
            LogUtil2.error("ThemeHelper",
                    "checkDeviceScreenAndMaxHeight fail --> screenWidth is 0");
            return false;
        }
        // check full screen
        return ((((double) devHeight) / ((double) devWidth))
                >= 2.0)
                && (maxHeight != 0)
                && (devHeight > maxHeight)
                && ((maxHeight != 2160)
                || (devHeight <= maxHeight));
    }

    /**
     * True when file is a directory holding at least one entry accepted by
     * FileUtil2.ContainsFilenameFilter for .hwt.
     */
    public static boolean checkHwtIsExist(File file) {
        if (file == null) {
            LogUtil2.error("ThemeHelper", "file is null");
            return false;
        }
        if (!file.isDirectory()) {
            LogUtil2.error("ThemeHelper", "not directory");
            return false;
        }

        // 获取后缀
        File[] hwtFiles = file.listFiles(
                new FileUtil2.ContainsFilenameFilter(".hwt"));
        if (hwtFiles == null || hwtFiles.length <= 0) {
            LogUtil2.info("ThemeHelper", "file not exist");
            return false;
        }
        return true;
    }

    /**
     * Boolean form of the one-argument checkPathIsSafe. Empty input, and NFKC-normalized paths
     * containing ../, return false instead of throwing.
     */
    public static boolean checkPathSecurity(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil2.error("ThemeHelper", "checkPathSecurity fail --> path is empty");
            return false;
        }
        String filePath = Normalizer.normalize(path, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(filePath) || filePath.contains("../")) {
            LogUtil2.error("ThemeHelper", "This theme path:" + path + "is check error!");
            return false;
        }
        return true;
    }

    /**
     * Picks the permission flow by the ABOVE_0S13 platform flag. Both flows return true when
     * nothing had to be requested.
     */
    public static boolean checkPermission(Activity activity) {
        LogUtil2.verbose("ThemeHelper", "M checkPermission start");
        if (ThemeConstants.ABOVE_0S13) {
            return checkPermissionAbove13(activity);
        }
        return checkPermissionBelow13(activity);
    }

    /**
     * Returns true without asking when the activity is null or the device does not support online
     * themes. Without all-files access, it requests notifications and external storage management
     * together and returns false. Notifications alone are requested again only when the platform
     * says to show a rationale, which means the user denied them before.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private static boolean checkPermissionAbove13(Activity activity) {
        if ((activity == null) || (!MobileInfo.deviceSupportOnlineTheme())) {
            LogUtil2.error("ThemeHelper", "Above13 activity is null! or noSupportPermissionCheck");
            return true;
        }
        if (!Environment.isExternalStorageManager()) {
            activity.requestPermissions(new String[]{
                    "android.permission.POST_NOTIFICATIONS",
                    "android.permission.MANAGE_EXTERNAL_STORAGE"}, 1001);
            return false;
        }
        if ((activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                != PackageManager.PERMISSION_GRANTED)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"},
                    1001);
            return false;
        }
        return true;
    }

    /**
     * Same early exit as the newer flow, then requests through checkAndRequestPermission with
     * canReq true, so the runtime dialog is used rather than the system-manager intent.
     */
    private static boolean checkPermissionBelow13(Activity activity) {
        if ((activity == null) || (!MobileInfo.deviceSupportOnlineTheme())) {
            LogUtil2.error("ThemeHelper", "Below13 activity is null! or noSupportPermissionCheck");
            return true;
        }
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        boolean isNewPermissionCheck = isSystemApp(activity, activity.getPackageName()) && supportNewPermissionCheck();
        // only the storage permission is requested for local-only or new-permission-check devices
        return checkAndRequestPermission(activity, (isOnlyLocal() || isNewPermissionCheck)
                ? new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"} : permissions, true);
    }

    /**
     * With isForceAll, every support-library fragment is removed; otherwise only those that are no
     * longer added. The removal commits immediately with state loss allowed. Platform fragments
     * are only logged, and any Throwable is logged.
     */
    public static void checkRemoveFragment(FragmentActivity activity, boolean isForceAll) {
        if (activity == null) {
            return;
        }
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            List<Fragment> frgList = fragmentManager.getFragments();
            int frgSize = frgList.size();
            LogUtil2.info("ThemeHelper", "checkRemoveFragment activity=" + activity
                    + ",frgSize=" + frgSize + ",isForceAll=" + isForceAll);
            List<Fragment> saveList = new ArrayList<>();
            if (isForceAll) {
                saveList.addAll(frgList);
            }
            for (int i = 0; i < frgSize; i++) {
                Fragment frg = frgList.get(i);
                LogUtil2.info("ThemeHelper", "checkRemoveFragment " + i
                        + " isVisible="
                        + frg.isVisible() + ",isAdded=" + frg.isAdded()
                        + ",isDetached=" + frg.isDetached()
                        + ",isRemoving=" + frg.isRemoving()
                        + ",isHidden=" + frg.isHidden() + ",frg=" + frg);
                if (!isForceAll && !frg.isAdded()) {
                    saveList.add(frg);
                }
            }
            safeRemoveFragments(activity, saveList, true);
            List<android.app.Fragment> oldFrgList = activity.getFragmentManager().getFragments();
            int oldFrgSize = oldFrgList.size();
            LogUtil2.info("ThemeHelper", "checkRemoveFragment activity=" + activity
                    + ",oldFrgSize=" + oldFrgSize);
            for (int i = 0; i < oldFrgSize; i++) {
                android.app.Fragment frg = oldFrgList.get(i);
                LogUtil2.info("ThemeHelper", "checkRemoveFragment " + i
                        + " oldIsVisible="
                        + frg.isVisible() + ",isAdded=" + frg.isAdded()
                        + ",isDetached=" + frg.isDetached()
                        + ",isRemoving=" + frg.isRemoving()
                        + ",isHidden=" + frg.isHidden() + ",frg=" + frg);
            }
        } catch (Throwable throwable) {
            LogUtil2.error("ThemeHelper", "checkRemoveFragment activity=" + activity
                    + ",fail=" + throwable);
        }
    }

    /**
     * Applies ThemeConstants.FILE_RULE with this process's uid to f and, depth first, to every
     * file below it. An empty directory is logged and ends that branch. A failed canonical path is
     * logged and the recursion still continues into children.
     */
    public static void checkSkinFiles(File f) {
        if (f == null || !f.exists()) {
            LogUtil2.error("ThemeHelper", "checkSkinFiles fail --> null params");
            return;
        }
        // apply file permissions
        try {
            FileUtilsEx.setPermissions(f.getCanonicalPath(), ThemeConstants.FILE_RULE, android.os.Process.myUid(), 1023);
        } catch (IOException e) {
            LogUtil2.error("ThemeHelper", "file.getCanonicalPath() IOException");
        }
        if (!f.isDirectory()) {
            return;
        }
        File[] files = f.listFiles();
        if (files == null || files.length == 0) {
            LogUtil2.error("ThemeHelper", "checkSkinFiles fail --> files is empty");
            return;
        }
        for (File file : files) {
            checkSkinFiles(file);
        }
    }

	/**
	 * Checks the external storage management permission on the newer platform and the write
	 * permission before it; 0 is PackageManager.PERMISSION_GRANTED.
	 */
	public static boolean checkStoragePermission(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "check permission error:context is null");
            return false;
        }
        boolean hasPermission = false;
        if (0 == context.checkSelfPermission(ThemeConstants.ABOVE_0S13 ? "android.permission.MANAGE_EXTERNAL_STORAGE" : "android.permission.WRITE_EXTERNAL_STORAGE")) {
            hasPermission = true;
        }
        LogUtil2.info("ThemeHelper", "check permission ".concat(hasPermission ? "true" : "false"));
        return hasPermission;
    }

    /**
     * Requires at least 20 MB free on external storage. The -1 from an unmounted card or a StatFs
     * failure is also below 20, so those cases return false too.
     */
    public static boolean checkStorageSpace(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkStorageSpace fail --> context is null");
			return false;
        }
		if (getAvailableExternalMemorySize() < 20L) {
			LogUtil2.info("ThemeHelper", "ThemeHelperStorage is full");
			return false;
		}
		return true;
    }

	/**
	 * Reads a boolean flag from the themename preferences in device-encrypted storage; false when
	 * unset.
	 */
	public static boolean checkTaskStatus(Context context, String pkg) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkTaskStatus fail --> context is null");
			return false;
        }
		return StorageContextUtils.getDeviceEncryptedContext(context)
		        .getSharedPreferences("themename", Context.MODE_PRIVATE).getBoolean(pkg, false);
    }

	/**
	 * A theme's cache counts as complete when its installed cache directory exists. Preset themes
	 * also need their cover and two preview images. The preset font package instead needs its font
	 * preview and default font picture.
	 */
	private static boolean checkThemeCacheData(ThemeInfo theme) {
		if (theme == null) {
		    return false;
        }
        if (!FileUtil2.isFileExists(theme.getCacheInstalledPath())) {
            return false;
        }
		if (!theme.isPresetItem()) {
		    return true;
        }
		if (!TextUtils.equals(theme.packageName, "Droidsansfallback.hwt")) {
            String coverPath = theme.getCoverPathOnSettingsEntrance(ThemeManagerApp.getApp());
            if (TextUtils.isEmpty(coverPath)) {
				LogUtil2.warn("ThemeHelper", "cover.jpg not exists");
                return false;
            }
			String unlockPath = theme.getPreviewInstalledPath() + "preview_unlock_0.jpg";
            String homePath = theme.getPreviewInstalledPath() + "preview_widget_0.jpg";
            if (FileUtil2.isFileExists(unlockPath) && FileUtil2.isFileExists(homePath)) {
                return true;
            } else {
				LogUtil2.warn("ThemeHelper", "preview_unlock_0.jpg or preview_widget_0.jpg not exists");
                return false;
            }
        } else {
            StringBuilder fontPreviewPath = new StringBuilder(theme.getCacheInstalledPath());
            fontPreviewPath.append("preview").append(File.separator).
                    append("preview_fonts_0_50.png");
            String fontPath = theme.getCacheInstalledPath();
			fontPath += "fonts" + File.separator + "pic_font_default.jpg";
            if (FileUtil2.isFileExists(fontPreviewPath.toString())
                    && FileUtil2.isFileExists(fontPath)) {
                return true;
            } else {
				LogUtil2.warn("ThemeHelper", "preview_fonts_0_50.png or pic_font_default.jpg not exists");
                return false;
            }
        }
    }

    /**
     * Parses the first three characters of the default theme's version as a float, so 9.0.1 gives
     * 9.0 and true. Versions of three characters or fewer give false, and a non-numeric start
     * makes Float.valueOf throw NumberFormatException. It reads the shared default theme cache,
     * which may hold the colors-based default.
     */
    public static boolean checkThemeVersion() {
        boolean res = false;
        float version9 = 9.0f;
        ItemInfo theme = getDefaultThemeInfo(ThemeManagerApp.getApp());
        if ((theme != null) && (theme.version != null) && (theme.version.length() > 3)) {
            float currentVersion = Float.valueOf(theme.version.substring(0, 3));
            float version = Float.valueOf(version9);
            res = currentVersion >= version;
        }
        return res;
    }

    /**
     * Makes sure the data-skin wallpaper folder has unlock_wallpaper_0.jpg. If the folder exists
     * with no file accepted by SwitchFileFilter(2), the unlock wallpaper is set from the current
     * theme's unlock preview, or from the home wallpaper path when there is no theme. If only
     * unlock_wallpaper_1.jpg is present, it is renamed to the _0 name. A missing folder leaves
     * everything unchanged.
     */
    public static void checkUnlockExist(ThemeInfo curTheme) {
        String lockFileName = "unlock_wallpaper_0.jpg";
        String lockFileName1 = "unlock_wallpaper_1.jpg";
        String filePath = getPath(ThemeConstants.PATH_DATASKIN_WALLPAPER);
        File[] files = null;
        File previewDir = new File(filePath);
        if (previewDir.exists()) {
            files = previewDir.listFiles(new SwitchFileFilter(2));
        }

        if ((files != null) && (files.length == 0)) {
            String path = ThemeConstants.getHomeWallpaperPath();
            String themeName = "";
            String cnTitle = "";
            if (curTheme != null) {
                path = ModuleInfoHelper.getUnlockPreviewPath(curTheme);// 获取主题更换壁纸
                themeName = curTheme.title;
                cnTitle = curTheme.cnTitle;
            }
            WallpaperUtils2.setUnlockWallpaper(false, ThemeManagerApp.getApp(), path, themeName, cnTitle,
                    null);
        } else if ((files != null) && (files.length > 0)) {
            int i = 0;
            for (i = 0; i < files.length; i++) {
                if (files[i].getName().equalsIgnoreCase(lockFileName)) {
                    return;
                }
            }
            for (i = 0; i < files.length; i++) {
                if (files[i].getName().equalsIgnoreCase(lockFileName1)) {
                    StringBuilder lockPath1 = new StringBuilder().append(ThemeConstants.PATH_DATASKIN_WALLPAPER);
                    lockPath1.append(lockFileName);
                    File lockWallpaper1 = new File(lockPath1.toString());
                    FileUtil2.renameFile(files[i], lockWallpaper1);
                    return;
                }
            }
        } else {
            LogUtil2.verbose("ThemeHelper", "unused branch");
        }
    }

    /**
     * Removes cached .hwt and .apk files from the app cache directory through ShellUtils.rm.
     */
    public static void clearPayedItem() {
        ShellUtils.rm("root", ThemeManagerApp.getApp().getCacheDir() + File.separator + "*.hwt");
        ShellUtils.rm("root", ThemeManagerApp.getApp().getCacheDir() + File.separator + "*.apk");
    }

    /**
     * Turns off both click and long-click handling for the view.
     */
    public static void clickEnable(View clickView) {
        clickView.setLongClickable(false);
        clickView.setClickable(false);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default locale and time zone and returns epoch
     * milliseconds, or -1 when the text is empty or unparseable. Input with only the date part
     * falls back to splitting on space and dash. The month is reduced by one because Calendar
     * months start at zero. The time of day stays that of the current moment, because set(y, m, d)
     * only touches the date fields.
     */
    public static long converTime(String time) {
        if (TextUtils.isEmpty(time)) {
            LogUtil2.error("ThemeHelper", "converTime fail --> value is empty");
            return -1;
        }
        long ltime = -1;
        DateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            LogUtil2.error("ThemeHelper", LogUtil2.printException(e));
        } catch (android.net.ParseException e) {
            LogUtil2.error("ThemeHelper", LogUtil2.printException(e));
        }
        if (date != null) {
            ltime = date.getTime();
        } else {
            try {
                Calendar calendar = Calendar.getInstance();
                if (time.contains("-")) {
                    String[] times = time.split(" ");
                    if (times.length > 0) {
                        String[] times1 = times[0].split("-");
                        int year = 3;
                        if (times1.length == year) {
                            calendar.set(
                                    Integer.parseInt(times1[0]),
                                    Integer.parseInt(times1[1]) - 1,
                                    Integer.parseInt(times1[2])
                            );
                            ltime = calendar.getTimeInMillis();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil2.error("ThemeHelper", "Conver time exception!");
            }
        }
        return ltime;
    }

    /**
     * Applies to preset themes only. It copies the sdcard cache directory into <cache
     * path>/<packageName>/ when the source exists and the target is missing or isForce is set.
     * Without force, a current theme with an empty author receives tmpTheme's author.
     */
    public static void copySdcardCachePresetThemeToAppCache(ThemeInfo tmpTheme, ThemeInfo curTheme,
                                                            boolean isForce) {
        if (!tmpTheme.isPresetItem()) {
            return;
        }
        String oriPath = tmpTheme.sdcardCacheInstallPath();
        String destPath = getCacheFilePath(ThemeManagerApp.getApp()) + tmpTheme.packageName + ThemeConstants.SLASH;
        boolean isSrcPathExist = FileUtil2.isFileExists(oriPath);
        boolean isDestPathExist = FileUtil2.isFileExists(destPath);
        boolean isCopyFile = !isDestPathExist || isForce;
        LogUtil2.info("ThemeHelper", "copySdcardCachePresetThemeToAppCache --- oriPath: " + oriPath + ", destPath: " + destPath);
        MiscHelper.logBoolean(DispatchAdapter.buildFlagMessage("copySdcardCachePresetThemeToAppCache --- srcPathExist: ", ", destPathNotExist: ", ", isUpdate: ", isSrcPathExist, !isDestPathExist), isForce, "ThemeHelper");
        if ((isSrcPathExist) && (isCopyFile)) {
            FileUtil2.mkdirs(FileUtil2.newFile(destPath));
            FileUtil2.atomCopyDir(oriPath, destPath, false);
        }
        if (((curTheme != null) && TextUtils.isEmpty(curTheme.author)) && !isForce) {
            DispatchAdapter.logWithBuilder(new StringBuilder("copySdcardCachePresetThemeToAppCache update: "), tmpTheme.author, "ThemeHelper");
            curTheme.updatePresetThemeAuthorValue(tmpTheme.author);
        }
    }

    /**
     * Raw-typed entry point that forwards to the typed body; both lists must hold ThemeInfo.
     */
    public static void handleThemes3(Context context, List installed, List found, String path) {
        handleThemes3Body(context, installed, found, path);
    }

    /**
     * One theme package path found on storage (handleThemes): its install record, if any, joins
     * the themes found, so cleanInvalidTheme keeps it.
     */
    private static void handleThemes3Body(Context context, List<ThemeInfo> installed, List<ThemeInfo> found,
            String path) {
        // Only the first record with the same package path is added. TextUtils.equals handles null
        // paths.
        for (ThemeInfo info : installed) {
            if (info != null && TextUtils.equals(path, info.packagePath)) {
                found.add(info);
                return;
            }
        }
        LogUtil2.info("ThemeHelper", "handleThemes no install record for a theme package");
    }

    /**
     * dpi is the hardware density (mode 0) and srcDpi the configured density (mode 1). Nothing
     * changes unless a pad density is set and differs, or the two densities differ, all non-zero.
     * The resource height is scaled for comparison; when it differs from the current height, the
     * current height is scaled by dpi/srcDpi. Example: hardware 480, configured 400, no pad
     * density, current height 300 gives 300 × 480 / 400 = 360.
     */
    public static void dealLayoutParams(View v, int resId) {
        if (v == null) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams fail --> view is null");
            return;
        }
        int dpi = ThemeHelper.getRelDpiOrSrcDpi(0);
        int srcDpi = ThemeHelper.getRelDpiOrSrcDpi(1);
        int iHeight;
        try {
            iHeight = v.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException exception) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams : NotFoundException = "
                    + LogUtil2.printException(exception));
            return;
        }

        // A positive pad density replaces dpi after these tests, and a zero srcDpi falls back to
        // dpi.
        boolean isPadDpi = ((ThemeHelper.padDpi != 0) && (dpi != ThemeHelper.padDpi) && (dpi != 0)) ? true : false;
        boolean isPadOffset = ((dpi != srcDpi) && (srcDpi != 0) && (dpi != 0)) ? true : false;
        if (!isPadDpi && !isPadOffset) {
            return;
        }
        if (srcDpi == 0) {
            srcDpi = dpi;
        }
        if (padDpi > 0) {
            dpi = padDpi;
        }

        iHeight = iHeight * dpi / srcDpi;

        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params.height == iHeight) {
            return;
        }
        iHeight = params.height;
        params.height = iHeight * dpi / srcDpi;
        v.setLayoutParams(params);
    }

    /**
     * Applies in portrait only. When the two densities differ and are non-zero, the height becomes
     * the resource height × hardware / configured density; for example, 300 px at 480 and 400
     * gives 360.
     */
    public static void dealLayoutParams4DIY(View v, int resId) {
        if (v == null) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams4DIY fail --> view is null");
            return;
        }
        int dpi = ThemeHelper.getRelDpiOrSrcDpi(0);
        int srcDpi = ThemeHelper.getRelDpiOrSrcDpi(1);
        int iHeight;
        try {
            iHeight = v.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException exception) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams4DIY : NotFoundException = "
                    + LogUtil2.printException(exception));
            return;
        }

        boolean isPadOffset = ((dpi != srcDpi) && (srcDpi != 0) && (dpi != 0) && !isLandMode()) ? true : false;
        if (!isPadOffset) {
            return;
        }

        iHeight = iHeight * dpi / srcDpi;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params.height == iHeight) {
            return;
        }

        params.height = iHeight;
        v.setLayoutParams(params);
    }

    /**
     * Scales both current layout dimensions by hardware / configured density; for example, 200 ×
     * 100 at 480 and 400 becomes 240 × 120. Equal or zero densities leave the view unchanged.
     */
    public static void dealLayoutParamsIgnoreDPI(View v) {
        if (v == null) {
            LogUtil2.error("ThemeHelper", "dealLayoutParamsIgnoreDPI fail --> view is null");
            return;
        }
        int dpi = ThemeHelper.getRelDpiOrSrcDpi(0);
        int srcDpi = ThemeHelper.getRelDpiOrSrcDpi(1);
        if ((dpi == srcDpi) || (srcDpi == 0) || (dpi == 0)) {
            return;
        }

        ViewGroup.LayoutParams params = v.getLayoutParams();
        int iHeight = params.height * dpi / srcDpi;
        int iWidth = (params.width * dpi) / srcDpi;
        params.height = iHeight;
        params.width = iWidth;
        v.setLayoutParams(params);
    }

    /**
     * Phones whose default theme version is at least 9 get the fixed two-to-one item layout. Other
     * phones, and pads, get density scaling from resId.
     */
    public static void dealOnthemeLayoutParams(View v, Context context, int resId) {
        if ((v == null) || (context == null)) {
            LogUtil2.error("ThemeHelper", "dealOnthemeLayoutParams fail --> param is null");
        } else if (isPhone()) {
            boolean isCompatibility = checkThemeVersion();
            if (isCompatibility) {
                setOnlineThemeLayout(context, v);
            } else {
                dealLayoutParams(v, resId);
            }
        } else {
            dealLayoutParams(v, resId);
        }
    }

    /**
     * Types 3, 90 and 91 are the AOD, widget and icon types named in isValidThemeInfo. 94 and any
     * other value get their own titles.
     */
    public static String defaultActionTitle(int actionId) {
        // string resource id of the title for each action
        int titleId;
        switch (actionId) {
            case 3:
                titleId = 2132017428;
                break;
            case 94:
                titleId = 2132019301;
                break;
            case 90:
                titleId = 2132019859;
                break;
            case 91:
                titleId = 2132017945;
                break;
            default:
                titleId = 2132019501;
                break;
        }
        return getString(titleId);
    }

    /**
     * Recursively deletes every entry of the data-skin directory accepted by TmpFileFilter(3). A
     * missing directory, or no matches, is logged and nothing happens.
     */
    public static void deleteTempFiles() {
        File dataTheme = new File(getPath(ThemeConstants.PATH_DATA_SKIN));
        if (!dataTheme.isDirectory()) {
            LogUtil2.error("ThemeHelper", "deleteTempFiles fail --> is not directory");
            return;
        }
        File[] dataSkinDirFilesWithTmp = dataTheme.listFiles();
        if (dataSkinDirFilesWithTmp == null) {
            return;
        }
        File[] files = null;
        files = dataTheme.listFiles(new TmpFileFilter(3));
        if ((files == null) || (files.length == 0)) {
            LogUtil2.error("ThemeHelper", "deleteTempFiles fail --> dataSkinDirFilesWithTmp is empty");
            return;
        }
        for (File file : files) {
            FileUtil2.deleteAll(file);
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5, so 28.
     */
    public static int dip2px(@NonNull Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Dismisses a non-null dialog only while it is showing. Unlike safeDismissDialog, it does not
     * check the activity or catch errors.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Derives the height from the cached unlock preview of the default theme. The preview's
     * height-to-width ratio is rounded half-up to two decimals and multiplied by imageWidth.
     * Example: a 1080 × 2340 preview gives 2.17, so width 300 gives 651. Any missing path, file or
     * size gives 0.
     */
    public static int dynamicImageHeight(int imageWidth) {
        int height = 0;
        String unlockPath = getDefaultThememPath(ThemeManagerApp.getApp().getContentResolver());
        if (!TextUtils.isEmpty(unlockPath)) {
            String unlockName = unlockPath.substring(unlockPath.lastIndexOf(File.separator) + 1);
            String unlockImagePath = getUnlockStylePre(unlockName);
            if (!TextUtils.isEmpty(unlockImagePath) && CommonUtils2.fileExists(unlockImagePath)) {
                BitmapFactory.Options options = BitmapUtils3.getBitmapOptions(unlockImagePath, null);
                int oriWidth = options.outWidth;
                int oriHeight = options.outHeight;
                if (!(oriWidth <= 0 || oriHeight <= 0)) {
                    BigDecimal bigDecimal = new BigDecimal(((double) oriHeight) / ((double) oriWidth));
                    BigDecimal roundedRatio = bigDecimal.setScale(2, RoundingMode.HALF_UP);
                    double paramsRatio = roundedRatio.doubleValue();
                    height = (int) (((double) imageWidth) * paramsRatio);
                } else {
                    LogUtil2.error("ThemeHelper", "getBitmap outWidth outHeight err!");
                }
            }
        }
        return height;
    }

    /**
     * Reads only the image bounds through BitmapUtils3.getBitmapOptions and fits them with
     * getImageDisplayHeight(Options).
     */
    public static int[] dynamicReviseImage(String path) {
        return getImageDisplayHeight(BitmapUtils3.getBitmapOptions(path, null));
    }
    private static final HashSet<String> privacyLanguageCountries;
    private static HwCustThemeHelper hwCustThemeHelper;

    /**
     * Fetches the cached file for url through ImageLoadUtil.getFileByUrlRunBlock, decodes it with
     * options limited by 50, and measures it while keeping the bitmap. Any exception gives 0.
     */
    public static int dynamicReviseOnlineImage(String url, ImageView imageView, ThemeInfo themeInfo) {
        int height = 0;
        try {
            File file = ImageLoadUtil.getFileByUrlRunBlock(ThemeManagerApp.getApp(), url);
            BitmapFactory.Options options = BitmapUtils3.getBitmapOptionsByFileAndLimit(null, file, null,
                    50);
            Bitmap bitmap = BitmapUtils3.getBitmap(file, options);
            return getImageDisplayHeight(bitmap, true, themeInfo);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("dynamicReviseOnlineImage InterruptedException = "), "ThemeHelper");
        }
        return height;
    }

    /**
     * Zero means keep the current value, so this method cannot set a dimension to 0.
     */
    public static void dynamicViewLayout(View view, int width, int height) {
        if (view == null) {
            LogUtil2.error("ThemeHelper", "dynamicViewLayout fail --> view is empty");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width != 0) {
            layoutParams.width = width;
        }
        if (height != 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * getSdcardPath may return null, and a StringBuilder built from null throws
     * NullPointerException. getScanPath catches that as a RuntimeException.
     */
    public static String externalThemePath(Context context) {
        return new StringBuilder(getSdcardPath(context, true)).append(ThemeConstants.DIR_HWTHEMES).toString();
    }

    /**
     * Removes, in place, entries whose screen-supported type is external; the list must support
     * Iterator.remove.
     */
    public static void filterExternalTheme(List<ThemeInfo> list) {
        if (list == null || list.size() == 0) {
            LogUtil2.error("ThemeHelper", "filterExternalTheme themeInfos is empty");
            return;
        }
        LogUtil2.info("ThemeHelper", "filterExternalTheme perform");
        Iterator<ThemeInfo> iterator = list.listIterator();
        while (iterator.hasNext()) {
            if ("external".equals(iterator.next().getScreenSupportedType())) {
                iterator.remove();
            }
        }
    }

    private static void firstUpdateLiveWallpaper() {
        String wallpaperConfig = SystemPropertiesEx.get("msc.config.CustomizeWallpaper", "0");
        // Only a value of the form "<prefix>/<name>" triggers the update
        if (!("0".equals(wallpaperConfig) || wallpaperConfig.indexOf(47) <= 0 || wallpaperConfig.indexOf(47) + 1 > wallpaperConfig.length())) {
            LiveWallpaperHelper.updateLiveWallpaper(false);
        }
    }

    /**
     * Same outer-then-inner lookup as generateDownloadItemPath, under DIR_THIRD_THEMES. It returns
     * null for an invalid name and an empty string when canonicalization fails.
     */
    @Deprecated
    public static String generateThirdDownloadItemPath(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.contains("../")) {
            ErrorLogger.logMessage("generateDownloadItemPath fail for fileName invalid ", fileName, "ThemeHelper");
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ThemeConstants.DIR_THIRD_THEMES);
        stringBuilder.append(File.separator);
        String sb = CommonHelper.concat(stringBuilder.toString(), fileName);
        Context app = ThemeManagerApp.getApp();
        File file = new File(getOuterSdcardPath(app), sb);
        if (file.exists()) {
            return FileUtil2.getFileCanonicalPath(file);
        }
        try {
            return new File(getInnerSdcardPath(app), sb).getCanonicalPath();
        } catch (IOException iOException) {
            LogUtil2.error("ThemeHelper", "generateDownloadItemPath --> IOException");
            return "";
        }
    }

    /**
     * Builds DIR_THIRD_THEMES_PREVIEW/<packageName>/<versionCode>/<fileName> and resolves it like
     * generateThirdDownloadItemPath.
     */
    @Deprecated
    public static String generateThirdPreviewItemPath(String packageName, String versionCode, String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.contains("../")) {
            ErrorLogger.logMessage("generateDownloadItemPath fail for fileName invalid ", fileName, "ThemeHelper");
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ThemeConstants.DIR_THIRD_THEMES_PREVIEW);
        String separator = File.separator;
        LogHelper.appendAll(stringBuilder, separator, packageName, separator, versionCode);
        String sb = CommonHelper.concat(stringBuilder.append(separator).toString(), fileName);
        Context app = ThemeManagerApp.getApp();
        File file = new File(getOuterSdcardPath(app), sb);
        if (file.exists()) {
            return FileUtil2.getFileCanonicalPath(file);
        }
        try {
            return new File(getInnerSdcardPath(app), sb).getCanonicalPath();
        } catch (IOException iOException) {
            LogUtil2.error("ThemeHelper", "generateThirdPreviewItemPath --> IOException");
            return "";
        }
    }

    /**
     * versionName of an installed package; null when it is missing or the lookup throws.
     */
    public static String getAPKVersion(String packageName) {
        PackageManager pm = ThemeManagerApp.getApp().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                return pi.versionName;
            }
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "Get package info exception!");
        }
        return null;
    }

    /**
     * Long version code of an installed package; -1 when it is missing.
     */
    public static long getAPKVersionCode(String packageName) {
        PackageManager pm = ThemeManagerApp.getApp().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                return pi.getLongVersionCode();
            }
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "Get package info exception!");
        }
        return -1L;
    }

    public static int getAlertDialogThemeId() {
        return 33948078;
    }

    /**
     * Lists every file under DIR_HWTHEMES on each given volume. Each top-level entry is expanded
     * with FileUtil2.listAllFiles, skipping entries whose canonical path contains .cache.
     */
    public static List<String> getAllHNThemePaths(List<StorageVolume> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            LogUtil2.error("ThemeHelper", "getAllHNThemePaths fail --> volumes is empty");
            return arrayList;
        }
        List<String> themeDirs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StorageVolume storageVolume = list.get(i);
            if (storageVolume != null) {
                themeDirs.add(KindDispatcher.newBuilder(StorageVolumeEx.getPath(storageVolume) + File.separator).append(ThemeConstants.DIR_HWTHEMES).toString());
            }
        }
        for (int j = 0; j < themeDirs.size(); j++) {
            String themeDirPath = themeDirs.get(j);
            File file = new File(themeDirPath);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length != 0) {
                    for (int k = 0; k < listFiles.length; k++) {
                        if (!FileUtil2.getFileCanonicalPath(listFiles[k]).contains(".cache")) {
                            arrayList.addAll(FileUtil2.listAllFiles(listFiles[k]));
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * ApplicationInfo.name is the declared Application class name, or null when none is declared.
     * Exceptions give an empty string.
     */
    public static String getApplicationInfoName(Context context) {
        try {
            return context.getApplicationInfo().name;
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", LogUtil2.printException(e));
            return "";
        }
    }

    /**
     * Picks the bundled privacy statement: the exact language-country file when listed, the zh-cn
     * file for other Chinese locales, and en-us otherwise. If that asset is missing, it uses the
     * zh-cn file. Examples: a zh-HK locale gives privacy-statement-zh-hk.htm, zh-SG gives zh-cn,
     * and fr-FR gives en-us.
     */
    public static String getAssetPath(Context context) {
        String language = Locale.getDefault().getLanguage();
        String languageCountry = DispatchAdapter.concat3(language, "-", toLowerCase(Locale.getDefault().getCountry()));
        LogHelper.logWithTag("languageCountry: ", languageCountry, "ThemeHelper");
        String statementFile = privacyLanguageCountries.contains(languageCountry) ? CommonUtils2.concatThree("privacy-statement-", languageCountry, ".htm") : "zh".equals(language) ? "privacy-statement-zh-cn.htm" : "privacy-statement-en-us.htm";
        String assetUrl = ComponentAdapter.concatStrings("file:///android_asset/privacy_statement/", statementFile);
        boolean isFileExist = isFileExist(context.getAssets(), "privacy_statement", statementFile);
        LogUtil2.info("ThemeHelper", "assetPath: " + FileUtil2.getFileName(assetUrl) + " exist: " + isFileExist);
        if (isFileExist) {
            return assetUrl;
        }
        return "file:///android_asset/privacy_statement/privacy-statement-zh-cn.htm";
    }

    /**
     * Returns free external space in MB. Casting to long before multiplying avoids int overflow:
     * 4096-byte blocks × 5,000,000 free blocks is 20,480,000,000 bytes, or 19531 MB. Returns -1
     * when storage is not mounted or StatFs fails.
     */
    public static long getAvailableExternalMemorySize() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            try {
                StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                return ((((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks())) / 1024) / 1024;
            } catch (Exception e) {
                LogUtil2.error("ThemeHelper", "getAvailableExternalMemorySize Exception");
            }
        }
        return -1;
    }

    /**
     * Theme cache directory under the app's external downloads directory, built from
     * getInnerSdcardPath and PATH_CACHE_THEME.
     */
    public static String getCacheFilePath(Context context) {
        String innerSdcardPath = getInnerSdcardPath(context);
        if (innerSdcardPath != null) {
            return KindDispatcher.newBuilder(innerSdcardPath).append(ThemeConstants.PATH_CACHE_THEME).toString();
        }
        LogUtil2.warn("ThemeHelper", "getCacheFilePath fail,inner path is null!");
        return null;
    }

    /**
     * For each customization policy directory, adds <dir>/<key> and /data/def_init<dir>/<key>, in
     * policy order. A directory whose canonical path fails contributes an empty prefix. Exceptions
     * and Errors from the policy lookup leave whatever was collected so far.
     */
    public static ArrayList<String> getCfgDirs(String key) {
        ArrayList<String> result = new ArrayList<>();
        try {
            String[] dir = CustConfigUtils.getCfgPolicyDir(CustConfigUtils.CUST_TYPE_MEDIA);
            for (int i = 0; i < dir.length; i++) {
                String plnPath = "";
                try {
                    plnPath = new File(dir[i]).getCanonicalPath();
                } catch (IOException e) {
                    LogUtil2.error("ThemeHelper", "getCfgDirs create new File Exception");
                }
                result.add(new StringBuilder().append(plnPath).append(ThemeConstants.SLASH).append(key).toString());
                result.add(new StringBuilder().append("/data/def_init").append(plnPath).append(ThemeConstants.SLASH).append(key).toString());
            }
        } catch (Exception e2) {
            LogUtil2.error("ThemeHelper", "getCfgDirs Exception");
        } catch (Error e3) {
            LogUtil2.error("ThemeHelper", "getCfgDir error");
        }
        return result;
    }

    /**
     * Resolves resId under a Chinese-locale copy of the current configuration, whatever the UI
     * language.
     */
    public static String getChineseString(int resId) {
        Context app = ThemeManagerApp.getApp();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Locale.CHINESE);
        return app.createConfigurationContext(config).getResources().getString(resId);
    }

    /**
     * Looks the color up by name in the androidhnext package. Returns 0 when it is absent or
     * unreadable, which callers treat as no color.
     */
    public static int getControlColor(@NonNull Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getControlColor fail --> context is null");
            return 0;
        }
        try {
            int identifier = context.getResources().getIdentifier("colorful_magic", "color", "androidhnext");
            if (identifier == 0) {
                return 0;
            }
            return context.getResources().getColor(identifier);
        } catch (Resources.NotFoundException e) {
            LogUtil2.warn("ThemeHelper", e.getMessage());
            return 0;
        } catch (Exception e2) {
            LogUtil2.warn("ThemeHelper", "getControlColor is error");
            return 0;
        }
    }

    /**
     * Returns 0 when the identifier is missing or the lookup throws. getThemeColor treats 0 as the
     * signal to use its default color.
     */
    public static int getControlLinkColor(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getControlLinkColor fail --> context is null");
            return 0;
        }
        try {
            int identifier = context.getResources().getIdentifier("textColorLink", "attr", "android");
            if (identifier == 0) {
                return 0;
            }
            return context.getResources().getColor(identifier);
        } catch (Resources.NotFoundException e) {
            LogUtil2.warn("ThemeHelper", "getControlLinkColor --> NotFoundException");
            return 0;
        } catch (Exception e2) {
            LogUtil2.warn("ThemeHelper", "getControlLinkColor --> exception");
            return 0;
        }
    }

    /**
     * Returns the first path containing cover_unfold, or null. The list must not be null.
     */
    public static String getCoverUnfold(List<String> themePathList) {
        for (String themePath : themePathList) {
            if (themePath.contains("cover_unfold")) {
                return themePath;
            }
        }
        return null;
    }

    /**
     * Looks the current theme up by title and returns its home wallpaper path; empty when either
     * lookup fails.
     */
    public static String getCurThemeHomeWallpaperInstallPath() {
        ItemInfo curThemeInfo = getCurrentThemeInfo();
        if (curThemeInfo == null) {
            LogUtil2.error("ThemeHelper", "getCurThemeHomeWallpaperInstallPath fail --> curThemeInfo is null");
            return "";
        }
        ThemeInfo themeInfo = ThemeInfo.getThemeInfoByName(ThemeManagerApp.getApp(), curThemeInfo.title);
        if (themeInfo != null) {
            return getHomeWallpaperPath(themeInfo);
        }
        return "";
    }

    /**
     * Parses the applied theme's description.xml in the data-skin directory.
     */
    public static final ThemeInfo getCurrentThemeInfo() {
        return getThemeInfoByDescription(getFilePath());
    }

    public static String getCurrentUnlockStylePath() {
        return CompositeCallbacks.appendStrings(new StringBuilder().append(ThemeConstants.PATH_DATA_SKIN).append("unlock"), ThemeConstants.SLASH, "theme.xml");
    }

    /**
     * Everything before the first wallpaper/ of the current home wallpaper path is taken as the
     * theme root, and description.xml is appended; for example, /x/t/wallpaper/home.jpg gives
     * /x/t/description.xml. A path without wallpaper/ keeps its full text, so the appended name
     * points at a file that does not exist and the result is null.
     */
    public static ThemeInfo getCurrentWallpaperThemeInfo() {
        ThemeInfo result = null;
        String currentWallPaper = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
        if (!TextUtils.isEmpty(currentWallPaper)) {
            String des = currentWallPaper.split("wallpaper/")[0];
            if (!des.isEmpty()) {
                result = getThemeInfoByDescription(des.concat("description.xml"));
            }
        }
        return result;
    }

    /**
     * Joins the differential theme directory from getDiffThemePath, a slash and key through
     * StringFormatter.formatToBuilder.
     */
    public static String getCustThemePath(String key) {
        StringBuilder stringBuilder = new StringBuilder();
        return StringFormatter.formatToBuilder(stringBuilder, getDiffThemePath(), "/", key);
    }

    /**
     * The setting lists title,color pairs separated by semicolons. The theme's title is looked up
     * and its color parsed with Color.parseColor, for example #FF8800. Returns 0 when the setting
     * is empty, the title is absent or the color does not parse.
     */
    public static int getCustomThemeTitleColors(ThemeInfo themeInfo) {
        String titleColors = getHnSystemexSettingsWithDefault(ThemeManagerApp.getApp()
                .getContentResolver(), "custom_themes_title_color", "");
        if (TextUtils.isEmpty(titleColors) || themeInfo == null) {
            return 0;
        }
        String[] pairs = titleColors.split(";");
        HashMap<String, String> hashMap = new HashMap<>();
        for (String pair : pairs) {
            String[] parts = pair.split(",");
            if (parts.length != 2 || TextUtils.isEmpty(parts[0])) {
                LogUtil2.warn("ThemeHelper", "invalid color and title : " + pair);
            } else {
                hashMap.put(parts[0], parts[1]);
            }
        }
        int result = 0;
        try {
            String colors = hashMap.get(themeInfo.getTitle());
            if (!TextUtils.isEmpty(colors)) {
                result = Color.parseColor(colors);
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeHelper", "getCustomThemeTitleColors parseColor fail.");
        }
        return result;
    }

    /**
     * App cache directory with a trailing separator; getScanPath adds it to the scan list.
     */
    private static List<String> getDecryptThemePathList() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(new StringBuilder().append(ThemeManagerApp.getApp().getCacheDir()).append(File.separator).toString());
        return arrayList;
    }

    /**
     * Bottom padding from theme attribute 33620173; 0 without a context.
     */
    public static int getDefaultPaddingBottomFixed(Context context) {
        if (context == null) {
            return 0;
        }
        return getDefaultPaddingFixed(context, 33620173);
    }

    /**
     * The attribute must resolve to a dimension resource; otherwise getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getDefaultPaddingFixed(Context context, int resId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(resId, value, true);
        return context.getResources().getDimensionPixelSize(value.resourceId);
    }

    /**
     * Two fixed preset theme directories.
     */
    public static List<String> getDefaultPresetWallpaperPathList() {
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add("/product_h/region_comm/china/themes/");
        pathList.add("/product_h/region_comm/oversea/themes/");
        return pathList;
    }

    /**
     * Returns the cached default theme if there is one. Otherwise it resolves the colors-based
     * default path, parses it and caches the result. Failures are not cached, so the next call
     * retries.
     */
    public static final ThemeInfo getDefaultThemeByColors(Context context) {
        if (cachedThemeInfo != null) {
            return cachedThemeInfo;
        }
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeByColors fail --> context is null");
            return null;
        }
        String defaultThemePathByColors = getRestDefaultTheme(context);
        if (defaultThemePathByColors == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeByColors fail --> defaultThemePathByColors is null");
            return null;
        }
        ThemeInfo themeInfo = ThemeInfo.getTheme(context, defaultThemePathByColors);
        if (themeInfo == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeByColors fail --> themeInfo is null");
            return null;
        }
        cachedThemeInfo = themeInfo;
        LogUtil2.debug("ThemeHelper", "getDefaultThemeByColors = " + defaultThemePathByColors);
        return cachedThemeInfo;
    }

    /**
     * Shares the cache with getDefaultThemeByColors, so whichever fills it first decides both
     * results. On a miss, the path comes from the hn_def_theme setting with its fallbacks.
     */
    public static final ThemeInfo getDefaultThemeInfo(Context context) {
        if (cachedThemeInfo != null) {
            return cachedThemeInfo;
        }
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfo fail --> context is null");
            return null;
        }
        String defaultThemePath = getDefaultThememPath(context.getContentResolver());
        if (defaultThemePath == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfo fail --> defaultThemePath is null");
            return null;
        }
        ThemeInfo themeInfo = ThemeInfo.getTheme(context, defaultThemePath);
        if (themeInfo == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfo fail --> themeInfo is null");
            return null;
        }
        cachedThemeInfo = themeInfo;
        LogUtil2.debug("ThemeHelper", "sDefaultTheme = " + defaultThemePath);
        return cachedThemeInfo;
    }

    /**
     * Always recomputes the colors-based default and overwrites the shared cache, which changes
     * what the two cached getters return afterwards.
     */
    public static final ThemeInfo getDefaultThemeInfoRefresh(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfoRefresh fail --> context is null");
            return null;
        }
        String defaultThemePathByColors = getRestDefaultTheme(context);
        if (defaultThemePathByColors == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfoRefresh fail --> defaultThemePathByColors is null");
            return null;
        }
        ThemeInfo themeInfo = ThemeInfo.getTheme(context, defaultThemePathByColors);
        if (themeInfo == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfoRefresh fail --> themeInfo is null");
            return null;
        }
        cachedThemeInfo = themeInfo;
        LogUtil2.debug("ThemeHelper", "getDefaultThemeInfoRefresh = " + defaultThemePathByColors);
        return cachedThemeInfo;
    }

    /**
     * Builds the default theme search order: customization directories from getCfgDirs in reverse,
     * then /data/cust/themes unless already present, then the system, data and def_init theme
     * directories. getDefaultThememPath takes the first theme found, so this order is the
     * priority.
     */
    public static List<String> getDefaultThemePathList() {
        List<String> themePathList = getCfgDirs("themes");
        Collections.reverse(themePathList);
        List<String> defaultThemePathList = new ArrayList<>(themePathList);
        if (!defaultThemePathList.contains("/data/cust/themes")) {
            defaultThemePathList.add("/data/cust/themes");
        }
        defaultThemePathList.add("/system/themes/");
        defaultThemePathList.add("/data/themes/");
        defaultThemePathList.add("/data/def_init/system/themes");
        return defaultThemePathList;
    }

    /**
     * The hn_def_theme setting wins when its file exists; otherwise the built-in default path is
     * used if it exists; otherwise the first package found in the default directories. Returns
     * null when none is found.
     */
    public static String getDefaultThememPath(ContentResolver contentResolver) {
        String defTheme = getHnSystemexSettingsWithDefault(contentResolver, "hn_def_theme", "/system/themes/Bloom.hwt");
        if (CommonUtils2.fileExists(defTheme)) {
            return defTheme;
        }
        if (!"/system/themes/Bloom.hwt".equals(defTheme) && new File(getPath("/system/themes/Bloom.hwt")).exists()) {
            return "/system/themes/Bloom.hwt";
        }
        List<String> list = getThemePathsByDir(getDefaultThemePathList(), ThemeConstants.THEME_RES_SUFFIX);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * A non-empty ro.config.diff_themes property wins. Otherwise the last entry of the themes/diff
     * customization files is used if it exists. Returns null in every other case, including when
     * the lookup throws.
     */
    private static String getDiffThemePath() {
        String propPath = SystemPropertiesEx.get("ro.config.diff_themes");
        if (!TextUtils.isEmpty(propPath)) {
            return propPath;
        }
        String result = null;
        try {
            ArrayList<File> custPaths = CustConfigUtils.getCfgFileList("themes/diff", 0);
            if (custPaths != null && custPaths.size() > 0) {
                File custPath = custPaths.get(custPaths.size() - 1);
                if (custPath != null && custPath.exists()) {
                    result = custPath.getPath();
                }
            }
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "getDiffThemePath Exception ");
        } catch (Error e2) {
            LogUtil2.error("ThemeHelper", "getDiffThemePath e ");
        }
        return result;
    }

    /**
     * Dimension in pixels, truncated toward zero, unlike getDimensionPixelSize, which rounds.
     */
    public static int getDimens(Context context, int resId) {
        return (int) context.getResources().getDimension(resId);
    }

    /**
     * Lists the canonical paths of entries whose NFKC-normalized, lowercased name ends with
     * suffix. Because names are lowercased, only lowercase suffixes can match. An empty suffix, a
     * null dir or no matches give an empty list.
     */
    private static List<String> getDirThemePaths(File dir, final String suffix) {
        List<String> themePaths = new ArrayList<>();
        if (TextUtils.isEmpty(suffix) || dir == null) {
            LogUtil2.error("ThemeHelper", "getDirThemePaths fail for params invalid");
            return themePaths;
        }
        File[] themePackages = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                boolean matches = false;
                if (TextUtils.isEmpty(name)) {
                    return false;
                }
                if (Normalizer.normalize(name, Normalizer.Form.NFKC).toLowerCase(Locale.getDefault()).endsWith(suffix)) {
                    matches = true;
                }
                return matches;
            }
        });
        if (themePackages == null || themePackages.length == 0) {
            LogUtil2.error("ThemeHelper", "getDirThemePaths --> empty themePackages");
            return themePaths;
        }
        List<String> themePathList = new ArrayList<>(themePackages.length);
        for (File canonicalPath : themePackages) {
            themePathList.add(FileUtil2.getFileCanonicalPath(canonicalPath));
        }
        return themePathList;
    }

    /**
     * Needs a path of at least 32 characters and a non-empty lastPath. The four fixed parts add up
     * to 24, so the fifth takes the rest and the five always sum to the path length. Example: a
     * 40-character path gives {5, 7, 7, 5, 16}. Invalid input gives an empty array.
     */
    public static int[] getDividerCounts(String path, String lastPath) {
        if (TextUtils.isEmpty(path) || path.length() < 32 || TextUtils.isEmpty(lastPath)) {
            LogUtil2.error("ThemeHelper", "getDividerCounts fail --> param is null");
            return new int[0];
        }
        return new int[]{5, 7, 7, 5, path.length() - 24};
    }

    /**
     * App-specific external downloads directory with a trailing separator, or an empty string when
     * unavailable. Both the inner and the outer SD path helpers return this.
     */
    private static String getDownloadPath(Context context) {
        String externalFilesDirPath = FileUtil2.getFileCanonicalPath(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        if (TextUtils.isEmpty(externalFilesDirPath)) {
            return "";
        }
        return KindDispatcher.newBuilder(externalFilesDirPath).append(File.separator).toString();
    }

    /**
     * Path of description.xml in the data-skin directory.
     */
    private static String getFilePath() {
        return CompositeCallbacks.appendStrings(new StringBuilder(), ThemeConstants.PATH_DATA_SKIN, "description.xml");
    }

    /**
     * Creates the directory through ShellUtils.mkdir, then appends the last slash-separated
     * segment of urlSource. String.split drops trailing empty parts, so a/b/c.jpg gives c.jpg and
     * a/b/ gives b.
     */
    public static String getFilePathByURL(String path, String urlSource) {
        if (urlSource == null) {
            LogUtil2.error("ThemeHelper", "getFilePathByURL fail");
            return null;
        }
        String fileName = "";
        ShellUtils.mkdir("root", path);
        String[] name = urlSource.split("/");
        if (name.length > 0) {
            fileName = name[name.length - 1];
        }
        return getFormattedDirectoryPath(path) + fileName;
    }
    /**
     * Marker in preview URLs for the unfolded-screen cover, used by getFirstFilteredPreview.
     */
    private static final String NEW_PREVIEW_COVER_UNFOLD = "cover_unfold";

    private static final String TAG = "ThemeHelper";

    /**
     * Among preview URLs containing cover_unfold, returns the first plain one, else the first
     * _dark one, else the first dynamic one. A URL counts as dynamic only when the GIF preference
     * (default true) is on, ThemeConstants.dynamicPreviewPic accepts it, and the AOD shield is
     * off; otherwise it is sorted by name like the rest. Null when none match.
     */
    public static String getFirstFilteredPreview(ThemeInfo theme) {
        if (CollectionUtils.isEmpty(theme.onlinePreviewUrls)) {
            return null;
        }
        ArrayList<String> newTheme5PreviewList = new ArrayList<>();
        for (String previewURL : theme.onlinePreviewUrls) {
            if (previewURL.contains(NEW_PREVIEW_COVER_UNFOLD)) {
                newTheme5PreviewList.add(previewURL);
            }
        }
        ArrayList<String> dynamicImageList = new ArrayList<>();
        ArrayList<String> previewImageList = new ArrayList<>();
        ArrayList<String> previewDarkImageList = new ArrayList<>();
        for (String previewURL : newTheme5PreviewList) {
            if (PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true) && ThemeConstants.dynamicPreviewPic(previewURL)
                    && !AodSettings.shieldAodPreview(theme.getRescType(), theme.getAodType())) {
                dynamicImageList.add(previewURL);
                continue;
            }
            if (previewURL.contains("_dark")) {
                previewDarkImageList.add(previewURL);
                continue;
            }
            previewImageList.add(previewURL);
        }
        // plain previews first, then dark ones, dynamic ones last
        ArrayList<String> firstThemePreviewList = new ArrayList<>();
        firstThemePreviewList.addAll(previewImageList);
        firstThemePreviewList.addAll(previewDarkImageList);
        firstThemePreviewList.addAll(dynamicImageList);
        if (!firstThemePreviewList.isEmpty()) {
            return firstThemePreviewList.get(0);
        }
        return null;
    }

    /**
     * Uses display 0 when foldStatus equals the current display mode from HwFoldScreenManagerEx,
     * and display 1 otherwise, then reads its real metrics. Returns {0, 0} when the service or the
     * display is missing.
     */
    public static int[] getFoldScreenWH(int foldStatus) {
        int[] wh = {0, 0};
        LogUtil.info("ThemeHelper", "getFoldScreenWH foldStatus = " + foldStatus);
        Context context = ThemeManagerApp.getApp();
        Object object = context.getSystemService("display");
        if (!(object instanceof DisplayManager)) {
            return wh;
        }
        DisplayManager displayManager = (DisplayManager) object;
        Display display = foldStatus == HwFoldScreenManagerEx.getDisplayMode() ? displayManager.getDisplay(0)
                : displayManager.getDisplay(1);
        if (display == null) {
            return wh;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        wh[0] = outMetrics.widthPixels;
        wh[1] = outMetrics.heightPixels;
        LogUtil.info("ThemeHelper", "getFoldScreenWH foldStateWidth = " + wh[0] + "\uff0cfoldStateHeight = " + wh[1]);
        return wh;
    }

    /**
     * 14 items per page unless the device supports rotation or the tahiti flag is set, in which
     * case the resource value applies.
     */
    public static int getFontPaginationLength() {
        Context mContext = ThemeManagerApp.getApp();
        if (mContext == null) {
            return 14;
        }
        return !isSupportOrientation(mContext) && !tahitiNotSupportLand(mContext) ? 14 : mContext.getResources().getInteger(R.integer.font_pagination_length);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and reformats it with pattern. Any error, including a null date
     * or an invalid pattern, gives an empty string.
     */
    public static String getFormatDate(String date, String pattern) {
        String dateFormat = "";
        try {
            Date datePa;
            SimpleDateFormat sdfPa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            datePa = sdfPa.parse(date);
            SimpleDateFormat sdfFo = new SimpleDateFormat(pattern);
            dateFormat = sdfFo.format(datePa);
        } catch (Exception e) {
            LogUtil.warn(TAG, "formatDate error " + date);
        }
        return dateFormat;
    }

    /**
     * Formats epoch milliseconds as yyyy.MM.dd in the device time zone.
     */
    public static String getFormatTimeZoneDate(long date) {
        String dateFormat = "";
        try {
            Date datePa = new Date();
            datePa.setTime(date);

            SimpleDateFormat sdfFo = new SimpleDateFormat("yyyy.MM.dd");
            sdfFo.setTimeZone(TimeZone.getDefault());
            dateFormat = sdfFo.format(datePa);
        } catch (Exception e) {
            LogUtil.error(TAG, "formatDate error " + date);
        }
        return dateFormat;
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string to yyyy.MM.dd.
     */
    public static String getFormatVipTime(String date) {
        return getFormatDate(date, "yyyy.MM.dd");
    }

    /**
     * Appends a separator only when one is missing; text already ending with one comes back
     * unchanged.
     */
    public static String getFormattedDirectoryPath(String direcotry) {
        if (!TextUtils.isEmpty(direcotry) && direcotry.endsWith(File.separator)) {
            LogUtil.error(TAG, "getFormattedDirectoryPath fail");
            return direcotry;
        }
        return direcotry + File.separator;
    }

    /**
     * Fresh LayoutParams with the listed full-screen and translucent bar flags OR'ed in; all other
     * fields keep their defaults.
     */
    public static android.view.WindowManager.LayoutParams getFullScreenParams() {
        android.view.WindowManager.LayoutParams attrs = new android.view.WindowManager.LayoutParams();
        final int flags = android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
                | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        attrs.flags |= flags;
        return attrs;
    }

    /**
     * Returns def when the setting is absent. Unlike getHwSystemSettingsWithDefault, it does not
     * catch SecurityException.
     */
    public static String getHnSystemexSettingsWithDefault(ContentResolver cr, String name, String def) {
        String val = Settings.System.getString(cr, name);
        return val == null ? def : val;
    }

    /**
     * Chooses the home wallpaper file. The dark variant is used when the theme declares a dark
     * wallpaper and the power theme is on. For each variant the installed jpg is the base,
     * replaced by the user overlay jpg when the theme supports customization and that file exists.
     * If the chosen jpg is missing, the same two steps repeat for png, and the png path is
     * returned even if it does not exist.
     */
    public static String getHomeWallpaperPath(ThemeInfo theme) {
        String sdcardOverlayWallpaperPath = theme.getSdcardOverlayWallpaperPath();
        String dest;
        if ("true".equals(theme.wallpaperDark) && PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.getApp())) {
            dest = theme.getWallpaperInstalledPath() + "home_dark_wallpaper_0.jpg";
            if (theme.getSupportUserCustom()
                    && FileUtil2.isFileExists(sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.jpg")) {
                LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_DARK_HOMEWALLPAPER_NAME exist");
                dest = sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.jpg";
            }
            if (!FileCheckUtil.isExist(dest)) {
                dest = theme.getWallpaperInstalledPath() + "home_dark_wallpaper_0.png";
                if (theme.getSupportUserCustom()
                        && FileUtil2.isFileExists(sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.png")) {
                    LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_DARK_HOMEWALLPAPER_NAME_PNG exist");
                    dest = sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.png";
                }
            }
        } else {
            dest = theme.getWallpaperInstalledPath() + "home_wallpaper_0.jpg";
            if (theme.getSupportUserCustom()
                    && FileUtil2.isFileExists(sdcardOverlayWallpaperPath + "home_wallpaper_0.jpg")) {
                LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_HOMEWALLPAPER_NAME exist");
                dest = sdcardOverlayWallpaperPath + "home_wallpaper_0.jpg";
            }
            if (!FileCheckUtil.isExist(dest)) {
                dest = theme.getWallpaperInstalledPath() + "home_wallpaper_0.png";
                if (theme.getSupportUserCustom()
                        && FileUtil2.isFileExists(sdcardOverlayWallpaperPath + "home_wallpaper_0.png")) {
                    LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_HOMEWALLPAPER_NAME_PNG exist");
                    dest = sdcardOverlayWallpaperPath + "home_wallpaper_0.png";
                }
            }
        }
        return dest;
    }

    /**
     * Keeps the first two dot-separated parts of the default theme version, so 10.1.2 gives 10.1.
     * A version with one part, or an empty one, comes back unchanged, and a missing default theme
     * gives 3.0.
     */
    public static String getHwDefThemeVersion() {
        ItemInfo defaultThemeInfo = getDefaultThemeByColors(ThemeManagerApp.getApp());

        if (defaultThemeInfo == null) {
            LogUtil.error(TAG, "getHwDefThemeVersion fail --> defaultThemeInfo is null");
            return "3.0";
        }
        String version = defaultThemeInfo.version;
        if (!TextUtils.isEmpty(version)) {
            String[] versions = version.split("\\.");
            if (versions.length >= 2) {
                version = versions[0] + "." + versions[1];
            }
        }
        return version;
    }

    /**
     * Returns def when the setting is unset but -1 on SecurityException, so callers can tell the
     * two cases apart when def is not -1.
     */
    public static int getHwSystemSettingInt(ContentResolver cr, String name, int def) {
        int val = -1;
        try {
            val = Settings.System.getInt(cr, name, def);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "getHwSystemSettingInt causeException : " + LogUtil.printException(e));
        }
        return val;
    }

    /**
     * Falls back to def both when the setting is absent and when reading it throws
     * SecurityException.
     */
    public static String getHwSystemSettingsWithDefault(ContentResolver cr, String name, String def) {
        String val;
        try {
            val = Settings.System.getString(cr, name);
            val = val == null ? def : val;
        } catch (SecurityException e) {
            val = def;
            LogUtil.error(TAG, "SecurityException in getHwSystemSettingsWithDefault");
        }
        return val;
    }

    /**
     * The new local path competes with the current URL through updatePriorityPreview, using the
     * horizontal icon priority list.
     */
    public static String getIconHorizontalPreview(String localPath, String onlineImgUrl) {
        List<String> iconHorizontalPreviewPriorityList = PreviewImgConstants.getIconHorizontalPreviewPriority();
        return updatePriorityPreview(iconHorizontalPreviewPriorityList, localPath, onlineImgUrl);
    }

    /**
     * Same as the horizontal variant but with the square priority list, which collectCoverPreview
     * uses for scenes 9 and 12.
     */
    public static String getIconSquarePreview(String localPath, String onlineImgUrl) {
        List<String> iconSquarePreviewPriorityList = PreviewImgConstants.getIconSquarePreviewPriority();
        return updatePriorityPreview(iconSquarePreviewPriorityList, localPath, onlineImgUrl);
    }

    /**
     * Same directory as getOuterSdcardPath: the app's external downloads directory.
     */
    public static String getInnerSdcardPath(Context context) {
        return getDownloadPath(context);
    }

    /**
     * An intent with an action counts as coming from another app (3); otherwise a set boolean
     * extra named fromFlag counts as online (1); otherwise customize (2). A null intent or a
     * parcel error gives -1.
     */
    public static int getIntentFrom(SafeIntent intent, String fromFlag) {
        if (intent == null) {
            LogUtil.error(TAG, "getIntentFrom fail --> intent is null");
            return -1;
        }

        int intentFrom = -1;
        try {
            if (!TextUtils.isEmpty(intent.getAction())) {
                intentFrom = 3;
            } else if (!TextUtils.isEmpty(fromFlag) && intent.getBooleanExtra(fromFlag, false)) {
                intentFrom = 1;
            } else {
                intentFrom = 2;
            }
        } catch (BadParcelableException ex) {
            LogUtil.error(TAG, "ThemeHelper BadParcelableException");
        } catch (Exception ex) {
            LogUtil.error(TAG, "ThemeHelper Exception");
        }
        return intentFrom;
    }

    /**
     * Copies the download fields into a new ItemInfo and marks it downloaded or trial-downloaded.
     * totalSize goes through its string form into an int, so a value outside int range fails and
     * size keeps its default. Null input gives an empty ItemInfo, not null.
     */
    public static ItemInfo getItemInfo(DownloadInfo downloadInfo) {
        ItemInfo theme = new ItemInfo();
        if (downloadInfo == null) {
            LogUtil.error(TAG, "getItemInfo fail --> downloadInfo is null");
            return theme;
        }

        theme.serviceId = downloadInfo.serviceId;
        theme.packageName = downloadInfo.packageName;
        theme.status = downloadInfo.status;
        theme.setRescType(downloadInfo.type);
        if (downloadInfo.isTrialItem()) {
            theme.setTrialDownloaded();
        } else {
            theme.setDownloaded();
        }

        try {
            theme.size = Integer.parseInt(String.valueOf(downloadInfo.totalSize));
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "getThemeInfo NumberFormatException");
        }

        theme.hashCodeValue = downloadInfo.hashCodeValue;
        theme.designer = downloadInfo.designer;
        theme.price = downloadInfo.originPrice;
        theme.packagePath = downloadInfo.filePath;
        theme.resId = downloadInfo.hitopId;
        theme.title = downloadInfo.title;
        theme.version = downloadInfo.version;
        theme.actualPrice = downloadInfo.price;
        theme.onlineResType = downloadInfo.onlineResType;
        theme.cnTitle = downloadInfo.cnTitle;
        theme.downloadUrl = downloadInfo.uri;
        theme.setSubType(downloadInfo.getSubType());
        theme.setAlgoId(downloadInfo.getAlgoId());
        theme.setResRecommendType(downloadInfo.getResRecommendType());
        return theme;
    }

    /**
     * Uses the theme's textColorLink value when its resolved data is non-zero, otherwise the
     * default color resource. Without a context, the application resources supply the default.
     */
    public static int getLinkColorAttr(Context context, int defaultColorId) {
        if (context == null) {
            LogUtil.error(TAG, "getLinkColorAttr fail --> context is null");
            return ThemeManagerApp.getApp().getResources().getColor(defaultColorId);
        }

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorLink, typedValue, true);
        if (typedValue.data != 0) {
            return typedValue.data;
        }
        return context.getResources().getColor(defaultColorId);
    }

    /**
     * 12 per page, or the resource value on devices that support rotation.
     */
    public static int getLiveWallpaperPaginationLength() {
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return 12;
        }

        return isSupportOrientation(context) ? context.getResources()
                .getInteger(R.integer.livewallpaper_pagination_length) : 12;
    }

    /**
     * Resource value per line, or 3 without a context.
     */
    public static int getLiveWallpaperPerLine(Context context) {
        if (context != null) {
            return context.getResources().getInteger(R.integer.livewallpaper_per_line);
        }
        return 3;
    }

    /**
     * Uses the cover path when it is non-empty and the file exists, otherwise the older cover
     * path, which may itself be null or empty. getCoverPath must not return null.
     */
    private static String getLocalPath(ThemeInfo theme) {
        String coverPath = theme.getCoverPath();
        if (coverPath.isEmpty() || !FileCheckUtil.isExist(coverPath)) {
            return theme.oldCoverPathUpdate;
        }
        return coverPath;
    }

    /**
     * Returns installed themes of resource type 1, minus external entries, deduplicated by
     * ThemeInfo.equals. On a duplicate, prepareInfoVersion decides: 0 or more keeps the entry
     * already collected, a negative value replaces it. The replacement moves to the end of the
     * list.
     */
    public static List<ThemeInfo> getLocalTheme(Context context) {
        List<ThemeInfo> themeInstallInfo = ThemeInfo.getThemeInstallInfo(context);
        List<ThemeInfo> outSdTmpList = themeInstallInfo;
        if (outSdTmpList == null) {
            outSdTmpList = new ArrayList<>(10);
        }
        filterExternalTheme(outSdTmpList);

        List<ThemeInfo> publicInfoList = new ArrayList<>(10);
        for (int i = 0; i < outSdTmpList.size(); i++) {
            ThemeInfo themeInfo = outSdTmpList.get(i);
            if (themeInfo.getRescType() != 1) {
                continue;
            }

            int index = publicInfoList.indexOf(themeInfo);
            if (index != -1) {
                ThemeInfo existThemeInfo = publicInfoList.get(index);
                int priority = ResInitHelper.INSTANCE.prepareInfoVersion(existThemeInfo, themeInfo, 3);
                if (priority >= 0) {
                    continue;
                }
                publicInfoList.remove(existThemeInfo);
            }
            publicInfoList.add(themeInfo);
        }
        return publicInfoList;
    }

    /**
     * Framework navigation_bar_height dimension in pixels; 0 when it is absent or the context is
     * null.
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        if (context == null) {
            LogUtil.error(TAG, " getNavigationBarHeight context is null!");
            return height;
        }
        final int resourceId = context.getResources()
                .getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * On pads only, switches file names between /preview_ and /preview_land_ to match the
     * ScreenUtils2 orientation. For example, /a/preview_0.jpg becomes /a/preview_land_0.jpg in
     * landscape and changes back in portrait. Other devices and null paths are returned unchanged.
     */
    public static String getNewPreviewPath(String path) {
        if (DeviceBox.isPad()) {
            if (ScreenUtils2.isLandMode()) {
                if (path != null && !path.contains(ThemeConstants.SLASH + "preview_land_")) {
                    path = path.replace(ThemeConstants.SLASH + "preview_", ThemeConstants.SLASH + "preview_land_");
                }
            } else if (path != null && path.contains(ThemeConstants.SLASH + "preview_land_")) {
                path = path.replace(ThemeConstants.SLASH + "preview_land_", ThemeConstants.SLASH + "preview_");
            }
        }
        return path;
    }

    public static int getNormalDialogThemeId() {
        return 33947691;
    }

    /**
     * External storage root plus DIR_HWTHEMES, with a trailing separator.
     */
    public static String getNormalItemPath() {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append(ThemeConstants.DIR_HWTHEMES).append(File.separator);
        return pathBuilder.toString();
    }

    /**
     * Reads the framework status_bar_height dimension, the same value getStatusBarHeight returns.
     */
    public static int getNotchInfos(Context context) {
        int height = 0;
        if (context == null) {
            LogUtil.error(TAG, " getNotchInfos context is null !");
            return height;
        }
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Returns volume roots, each with one trailing separator, that do not contain the app's
     * downloads directory. Roots that are empty, already end with a separator, or fail
     * checkPathSecurity are skipped. For example, with downloads under /storage/emulated/0/, that
     * root is excluded, while a card at /storage/ABCD becomes /storage/ABCD/.
     */
    public static List<String> getOuterSDPaths(@NonNull Context context) {
        List<String> outerSdPaths = new ArrayList<String>();
        if (context == null) {
            LogUtil.error(TAG, "getOuterSDPaths fail --> context is null");
            return outerSdPaths;
        }

        Object storageManagerObj = context.getSystemService(Context.STORAGE_SERVICE);
        if (!(storageManagerObj instanceof StorageManager)) {
            LogUtil.error(TAG, "getOuterSDPaths fail --> storageManagerObj is not StorageManager");
            return new ArrayList<>();
        }

        StorageManager storageManager = (StorageManager) storageManagerObj;
        String innerSDCardPath = getInnerSdcardPath(context);
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storageManager);
        if (volumes == null) {
            LogUtil.error(TAG, "getOuterSDPaths fail --> volumes is null");
            return new ArrayList<>();
        }
        for (int i = 0; i < volumes.length; i++) {
            String path = StorageVolumeEx.getPath(volumes[i]);
            if (path == null || path.length() <= 0) {
                continue;
            }
            if (path.endsWith(File.separator)) {
                continue;
            }
            path = path + File.separator;

            if (innerSDCardPath == null || innerSDCardPath.startsWith(path) || !checkPathSecurity(path)) {
                continue;
            }
            outerSdPaths.add(path);
        }

        return outerSdPaths;
    }

    public static String getOuterSdcardPath(Context context) {
        return getDownloadPath(context);
    }

    /**
     * External storage root plus DIR_HWTHEMES/.payed/, with a trailing separator.
     */
    public static String getPayedItemPath() {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append(ThemeConstants.DIR_HWTHEMES).append(File.separator).append(".payed").append(File.separator);
        return pathBuilder.toString();
    }

    /**
     * Filters getLocalTheme, so only preset themes of type 1 that are non-external and already
     * deduplicated are returned.
     */
    public static List<ThemeInfo> getPresetThemes(Context context) {
        List<ThemeInfo> presetThemes = new ArrayList<ThemeInfo>(10);
        if (context == null) {
            return presetThemes;
        }

        List<ThemeInfo> localThemes = getLocalTheme(context);
        for (ItemInfo info : localThemes) {
            if (info.isPresetItem()) {
                presetThemes.add((ThemeInfo) info);
            }
        }

        LogUtil.info(TAG, "getPresetThemes() -> infoSize:" + presetThemes.size());

        return presetThemes;
    }

    /**
     * Returns null when the title lookup returns null, but an empty list for a null context.
     */
    public static List<ThemeInfo> getPresetThemesByTitle(Context context, String title) {
        List<ThemeInfo> presetThemes = new ArrayList<ThemeInfo>(10);
        if (context == null) {
            return presetThemes;
        }

        List<ThemeInfo> localThemes = ThemeInfo.getThemeByTitle(context, title);
        if (localThemes == null) {
            return null;
        }
        for (ItemInfo info : localThemes) {
            if (info.isPresetItem()) {
                presetThemes.add((ThemeInfo) info);
            }
        }

        LogUtil.info(TAG, "getPresetThemesByTitle() -> infoSize:" + presetThemes.size());

        return presetThemes;
    }

    /**
     * Mode 0 returns the hardware density: ro.sf.real_lcd_density, else ro.sf.lcd_density, else 0.
     * Any other mode returns the configured persist.sys.dpi, falling back to the hardware value.
     * Example: hardware 480 with a configured 400 gives 480 for mode 0 and 400 for mode 1.
     */
    public static int getRelDpiOrSrcDpi(int mode) {
        int dpiSrc = SystemPropertiesEx.getInt("ro.sf.real_lcd_density",
                SystemPropertiesEx.getInt("ro.sf.lcd_density", 0));
        int dpiRel = SystemPropertiesEx.getInt("persist.sys.dpi", dpiSrc);

        int dpi;
        if (mode == 0) {
            dpi = dpiSrc;
        } else {
            dpi = dpiRel;
        }

        return dpi;
    }

    /**
     * Picks the default theme by device color. The colorsThemes setting holds color,path pairs
     * separated by semicolons, with keys lowercased. The device-color key is tried first; the
     * device+back key is tried only when the device color has no entry at all. A found path that
     * exists is written to hn_def_theme so getDefaultThememPath sees it later; for example,
     * gold,/x/a.hwt with device color GOLD returns /x/a.hwt. Every other case returns the
     * hn_def_theme-based default computed up front.
     */
    public static String getRestDefaultTheme(@NonNull Context context) {
        if (context == null) {
            LogUtil.error(TAG, "getRestDefaultTheme fail --> context is null");
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        String hnDefTheme = getHnSystemexSettingsWithDefault(cr, "colorsThemes", "");

        String backDefTheme = getDefaultThememPath(cr);

        if (TextUtils.isEmpty(hnDefTheme)) {
            LogUtil.warn(TAG, "colors and themes is empty!");
            return backDefTheme;
        }

        String[] pairsWithColor = hnDefTheme.split(";");
        Map<String, String> colorAndTheme = new HashMap<>();
        for (String pairStr : pairsWithColor) {
            String[] pairs = pairStr.split(",");
            if (pairs.length == 2 && !pairs[0].isEmpty()) {
                colorAndTheme.put(pairs[0].toLowerCase(Locale.US), pairs[1]);
            } else {
                LogUtil.warn(TAG, "invalid color and theme : " + pairStr);
            }
        }
        if (colorAndTheme.isEmpty()) {
            LogUtil.warn(TAG, "has no valid color-theme!");
            return backDefTheme;
        }
        String ddrReclabledvalue = SystemPropertiesEx.get("ro.config.devicecolor");
        String backColor = SystemPropertiesEx.get("ro.config.backcolor");
        if (ddrReclabledvalue != null) {
            String defaultTheme = colorAndTheme.get(ddrReclabledvalue.toLowerCase(Locale.US));
            if (FileUtil2.isFileExists(defaultTheme)) {
                setHwSystemSettings(context.getContentResolver(), "hn_def_theme", defaultTheme);
                return defaultTheme;
            } else if (defaultTheme == null && backColor != null && !backColor.isEmpty()) {

                // deal if support back color
                defaultTheme =
                        colorAndTheme.get((ddrReclabledvalue + "+" + backColor).toLowerCase(Locale.US));
                if (FileUtil2.isFileExists(defaultTheme)) {
                    setHwSystemSettings(context.getContentResolver(), "hn_def_theme", defaultTheme);
                    return defaultTheme;
                }
            }
        }
        return backDefTheme;
    }

    /**
     * Returns the directories scanned for theme packages, in order: downloads DIR_HWTHEMES and its
     * DiyTheme and .payed folders, the app cache, the external theme path, then the default theme
     * directories. With no mounted volume the list is empty. isValidPkgPath compares package
     * parents against this same list.
     */
    private static List<String> getScanPath(Context context) {
        List<String> scanPaths = new ArrayList<String>();
        if (context == null) {
            LogUtil.error(TAG, "getScanPath fail for context is null");
            return scanPaths;
        }

        List<StorageVolume> volumes = getThemeStorageVolume(context);
        if (volumes.size() == 0) {
            LogUtil.error(TAG, "getScanPath fail for volumes is empty");
            return scanPaths;
        }

        String downloadPath = getDownloadPath(context);
        if (!TextUtils.isEmpty(downloadPath)) {
            // scan internel sdcard external sdcard otg
            scanPaths.add(downloadPath + ThemeConstants.DIR_HWTHEMES);
            scanPaths.add(downloadPath + ThemeConstants.DIR_HWTHEMES + File.separator + "DiyTheme");
            scanPaths.add(downloadPath + ThemeConstants.DIR_HWTHEMES + File.separator + ".payed");
        }

        scanPaths.addAll(getDecryptThemePathList());
        try {
            scanPaths.add(externalThemePath(context));
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "getScanPath : getexternalTheme causeError " + e.getMessage());
        }
        scanPaths.addAll(getDefaultThemePathList());
        return scanPaths;
    }

    /**
     * Uses Display.getWidth and getHeight, which report the app's display area instead of the real
     * metrics that getScreenWH reads.
     */
    public static int[] getScreenFixedWidthAndHeight() {
        int[] fixedScreenWH = {0, 0};
        Context context = ThemeManagerApp.getApp();
        Object windowObject = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(windowObject instanceof android.view.WindowManager)) {
            return fixedScreenWH;
        }
        android.view.WindowManager wm = (android.view.WindowManager) windowObject;
        fixedScreenWH[0] = wm.getDefaultDisplay().getWidth();
        fixedScreenWH[1] = wm.getDefaultDisplay().getHeight();
        return fixedScreenWH;
    }

    /**
     * Approximates a height from num using the integer part of the screen ratio. On a 1080 × 2340
     * portrait screen the ratio is 2, so num 300 gives 600; in landscape the same screen gives 300
     * / 2 = 150. Zero input or a zero screen size gives 0.
     */
    private static int getHeightWithNoPermission(int num) {
        if (num == 0) {
            LogUtil.error(TAG, "getHeightWithNoPermission actualWidth is 0");
            return 0;
        }
        int[] widthHeight = getScreenWH();
        int screenWidth = widthHeight[0];
        int screenHeight = widthHeight[1];
        if (screenWidth == 0 || screenHeight == 0) {
            LogUtil.error(TAG, "getHeightWithNoPermission screenWidth or screenHeight is 0");
            return 0;
        }
        int finalHeight;
        if (screenWidth > screenHeight) {
            int ratio = screenWidth / screenHeight;
            finalHeight = num / ratio;
        } else {
            int ratio = screenHeight / screenWidth;
            finalHeight = ratio * num;
        }
        return finalHeight;
    }

    /**
     * Returns dir as a string; null becomes the text null.
     */
    private static String getPath(String dir) {
        return "" + dir;
    }

    /**
     * Split entries of hn_theme_sort, loaded once by getThemePackageOrder and kept for the life of
     * the process.
     */
    private static String[] cachedStrings;

    /**
     * Value read by getWindowInsetsTop, cached once it is positive.
     */
    private static int dataVersion;

    /**
     * Inner SD path that getThemePackageType caches on first use.
     */
    private static String innerSdcardPathCache;

    /**
     * Returns the first non-USB volume whose emulated flag equals isInnerSdcardPath: true picks
     * emulated internal storage, false a physical one. The path gets a trailing separator and
     * becomes an empty string when checkPathSecurity fails. Returns null when no volume matches.
     */
    public static String getSdcardPath(Context context, boolean isInnerSdcardPath) {
        if (context == null) {
            LogUtil2.error(TAG, "getSdcardPath context is null");
            return null;
        }
        StorageManager sd = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(sd);
        if (null == volumes) {
            LogUtil2.error(TAG, "getSdcardPath volumes is null");
            return null;
        }
        for (int i = 0; i < volumes.length; i++) {
            if ("/mnt/usb".equals(StorageVolumeEx.getPath(volumes[i]))) {
                continue;
            }
            if (volumes[i].isEmulated() == isInnerSdcardPath) {
                String tempPath = StorageVolumeEx.getPath(volumes[i]);
                if (tempPath != null && tempPath.length() > 0
                        && !tempPath.endsWith(File.separator)) {
                    tempPath = tempPath + File.separator;
                }
                if (!checkPathSecurity(tempPath)) {
                    tempPath = "";
                }
                return tempPath;
            }
        }
        LogUtil2.info(TAG, "ThemeHelperget sdcard path is null");
        return null;
    }

    /**
     * Items per row: the screen width (three fifths of it in split mode) divided by the item
     * width, rounded. Example: 1080 and 330 give 3.27, so 3.
     */
    public static int getShowLine(Context context) {
        if (context == null) {
            return 0;
        }

        Resources res = context.getResources();
        int previewWidth = res.getDimensionPixelSize(R.dimen.wallpaper_item_width);
        if (previewWidth == 0) {
            return 0;
        }
        int screenWidth = getScreenFixedWidthAndHeight()[0];
        if (isSplitMode(context)) {
            screenWidth = 3 * screenWidth / 5;
        }
        int num = Math.round(screenWidth * 1F / previewWidth);
        LogUtil2.verbose(TAG, "getShowLine: num is " + num);
        return num;
    }

    /**
     * Colors the whole text; null text gives null.
     */
    public static SpannableString getSpannableString(String text, int color) {
        if (text != null) {
            SpannableString spanStr = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spanStr.setSpan(colorSpan, 0, spanStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        } else {
            LogUtil2.error(TAG, "getSpannableString fail --> text is null");
            return null;
        }
    }

    public static int getSrcDimenpixsize(int res) {
        int relDpi = getRelDpiOrSrcDpi(1);
        int srcDpi = getRelDpiOrSrcDpi(0);

        Resources resources = ThemeManagerApp.getApp().getResources();
        int dimenPix = 0;
        try {
            dimenPix = resources.getDimensionPixelSize(res);
        } catch (Resources.NotFoundException e) {
            LogUtil2.error(TAG, "getSrcDimenpixsize : NotFoundException = " + e.getMessage());
            return dimenPix;
        }
        if ((0 == relDpi) || (0 == srcDpi) || (relDpi == srcDpi)) {
            return dimenPix;
        }
        return dimenPix * srcDpi / relDpi;
    }

    public static int getSrcHeight(int actualHeight) {
        int relDpi = getRelDpiOrSrcDpi(1);
        int srcDpi = getRelDpiOrSrcDpi(0);

        if ((0 == relDpi) || (0 == srcDpi) || (relDpi == srcDpi)) {
            return actualHeight;
        }
        return actualHeight * srcDpi / relDpi;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, " getNavigationBarHeight context is null!");
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getStoragePathPrefix() {
        String folderPrefix = SystemPropertiesEx.get("mscw.system.folderPrefix");
        if (TextUtils.isEmpty(folderPrefix)) {
            return "Honor" + File.separator + "Themes";
        }
        return folderPrefix + File.separator + "Themes";
    }

    public static int getStringId(String name) {
        Context context = ThemeManagerApp.getApp();
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    public static String getStringInSecureSettings(String name, String defValue) {
        if (TextUtils.isEmpty(name)) {
            return defValue;
        }
        String value = Settings.Secure.getString(ThemeManagerApp.getApp().getContentResolver(),
                name);
        return !TextUtils.isEmpty(value) ? value : defValue;
    }

    public static String getSystemString(Context context, String className, String filedName) {
        if (context == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(filedName)) {
            LogUtil2.error(TAG, "getSystemString param is null");
            return null;
        }

        String strResult = null;
        try {
            Class<?> clz = Class.forName(className);
            Field field = clz.getField(filedName);
            int id = Integer.parseInt(field.get(null).toString());
            strResult = context.getResources().getString(id);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        }

        LogUtil2.verbose(TAG, "getSystemString: className = " + className
                + ", filedName = " + filedName);
        return strResult;
    }

    public static int getThemeColor(int defColor) {
        int color = ThemeHelper.getControlLinkColor(ThemeManagerApp.getApp());
        if (color != 0) {
            return color;
        } else {
            return ThemeManagerApp.getApp().getResources().getColor(defColor);
        }
    }

    public static ThemeInfo getThemeInfo(DownloadInfo downloadInfo) {
        ThemeInfo themeInfo = new ThemeInfo();
        if (downloadInfo == null) {
            LogUtil2.error(TAG, "getThemeInfo fail --> downloadInfo is null");
            return themeInfo;
        } else {
            themeInfo.title = downloadInfo.title;
            themeInfo.cnTitle = downloadInfo.cnTitle;
            themeInfo.downloadUrl = downloadInfo.uri;
            themeInfo.packageName = downloadInfo.packageName;
            themeInfo.serviceId = downloadInfo.serviceId;
            themeInfo.setRescType(downloadInfo.type);
            if (downloadInfo.isTrialItem()) {
                themeInfo.setTrialDownloaded();
            } else {
                themeInfo.setDownloaded();
            }
            themeInfo.status = downloadInfo.status;
            try {
                themeInfo.size = Integer.parseInt(String.valueOf(downloadInfo.totalSize));
            } catch (NumberFormatException e) {
                LogUtil2.error(TAG, "getThemeInfo NumberFormatException");
            }
            themeInfo.price = downloadInfo.originPrice;
            themeInfo.actualPrice = downloadInfo.price;
            themeInfo.packagePath = downloadInfo.filePath;
            themeInfo.resId = downloadInfo.hitopId;
            themeInfo.hashCodeValue = downloadInfo.hashCodeValue;
            themeInfo.designer = downloadInfo.designer;
            themeInfo.version = downloadInfo.version;
            themeInfo.onlineResType = downloadInfo.onlineResType;
            themeInfo.setSubType(downloadInfo.getSubType());
            return themeInfo;
        }
    }

    public static final ThemeInfo getThemeInfoByDescription(String filedata) {
        ThemeInfo themeInfo = null;

        boolean isThemeProviderIsUsing = ThemeResManager.INSTANCE.isThemeProviderEnabled();

        if (isThemeProviderIsUsing && filedata.equals(ThemeConstants.PATH_DATA_SKIN + "description.xml")) {
            try {
                ParcelFileDescriptor fd = BaseManager.readDataSkinFile("description.xml");
                themeInfo = ThemeInfo.parseXml(new ParcelFileDescriptor.AutoCloseInputStream(fd));
            } catch (Exception e) {
                LogUtil2.error(TAG, "getThemeInfoByDescription pulgs");
            }
        } else {
            File file = new File(filedata);
            if (!file.exists()) {
                LogUtil2.error(TAG,"getThemeInfoByDescription file not exists");
                return null;
            }

            try {
                themeInfo = ThemeInfo.parseXml(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                LogUtil2.error(TAG,"getThemeInfoByDescription FileNotFoundException");
            }
        }
        return themeInfo;
    }

    public static List<ThemeInfo> getThemeInfosByPath(Context context, List<String> themePathsList) {
        List<ThemeInfo> list = new ArrayList<>();
        if (context == null) {
            LogUtil2.error(TAG, "getThemeInfosByPath fail --> context is empty");
            return list;
        } else {
            if (themePathsList != null && themePathsList.size() > 0) {
                int size = themePathsList.size();
                for (int i = 0; i < size; i++) {
                    ThemeInfo info = getThemePackageInfoByPath(context, themePathsList.get(i));
                    if (info != null) {
                        list.add(info);
                    }
                }
            }
            return list;
        }
    }

    public static synchronized int getThemePackageOrder(@NonNull Context context,
                                                        @NonNull String packageName,
                                                        int themePackageType) {
        if (context == null) {
            LogUtil2.error(TAG, "getThemePackageOrder fail --> context is null");
            return -1;
        }
        if (cachedStrings == null) {
            String loadstr = getHnSystemexSettingsWithDefault(context.getContentResolver(),
                    "hn_theme_sort", null);
            if (loadstr != null) {
                cachedStrings = loadstr.split("##");
            }
        }
        String[] sortOrder = cachedStrings;
        int othersOrder = sortOrder == null ? 1 : sortOrder.length + 1;
        if (sortOrder != null && sortOrder.length > 0) {
            for (int i = 0; i < cachedStrings.length; i++) {
                if (packageName.equalsIgnoreCase(cachedStrings[i])) {
                    if (i == othersOrder && themePackageType != 1) {
                        return i + 1;
                    }
                    return i;
                }
            }
        }

        int newOrder = othersOrder;
        if (othersOrder == newOrder && themePackageType != 1) {
            newOrder += 1;
        }
        return newOrder;
    }

    public static synchronized int getThemePackageType(@NonNull Context context,
                                                       String themePackagePath) {
        if (context == null) {
            LogUtil2.error(TAG, "getThemePackageType fail --> context is null");
            return 2;
        }
        int themePackageType;
        if (ItemInfo.isPresetItem(themePackagePath)) {
            themePackageType = 1;
        } else {
            if (innerSdcardPathCache == null) {
                innerSdcardPathCache = getInnerSdcardPath(context);
            }
            if (innerSdcardPathCache == null
                    || TextUtils.isEmpty(themePackagePath)
                    || !themePackagePath.startsWith(innerSdcardPathCache)) {
                themePackageType = 3;
            } else {
                themePackageType = 2;
            }
        }
        return themePackageType;
    }

    public static int getThemePaginationLength() {
        PreferenceUtils.getBoolean("is_widget");
        boolean isAod = PreferenceUtils.getBoolean("is_aod");
        boolean isWallpaper = PreferenceUtils.getBoolean("is_wallpaper");
        int count = 15;
        if (isAod || isWallpaper) {
            count = 12;
        }
        Context context = ThemeManagerApp.getApp();
        if (isSupportOrientation(context)) {
            if (isAod || isWallpaper) {
                count = context.getResources().getInteger(R.integer.theme_pagination_length_12);
            } else {
                count = context.getResources().getInteger(R.integer.theme_pagination_length_16);
            }
        }
        return count;
    }

    private static List<String> getThemePaths(Context context) {
        return getThemePathsByDir(getScanPath(context), ThemeConstants.THEME_RES_SUFFIX);
    }

    public static List<String> getThemePathsByDir(List<String> dirList, String[] exes) {
        List<String> list = new ArrayList<>();
        if (dirList == null || dirList.size() == 0) {
            LogUtil2.error(TAG, "getThemePathsByDir fail --> dirList is empty");
            return list;
        }
        int size = dirList.size();
        for (int i = 0; i < size; i++) {
            File dir = new File(dirList.get(i));
            if (dir.exists()) {
                List<String> themeList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(exes)) {
                    for (String exe : exes) {
                        List<String> tempList = getDirThemePaths(dir, exe);
                        themeList.addAll(tempList);
                    }
                }
                if (themeList.size() > 0) {
                    LogUtil2.info(TAG, "got " + themeList.size() + " themes.");
                    list.addAll(themeList);
                }
            }
        }
        return list;
    }

    public static int getThemePerLine() {
        Context context = ThemeManagerApp.getApp();
        if (context != null && (isSupportOrientation(context) || tahitiNotSupportLand(context))) {
            return context.getResources().getInteger(R.integer.theme_per_line_5);
        } else {
            return 3;
        }
    }

    private static List<StorageVolume> getThemeStorageVolume(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "getThemeStorageVolume fail for context is null");
            return new ArrayList<>();
        }
        List<StorageVolume> result = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storageManager);
        if (volumes == null) {
            LogUtil2.error(TAG, "getThemeStorageVolume fail for volumes is empty");
            return new ArrayList<>();
        } else {
            for (int i = 0; i < volumes.length; i++) {
                if (!"/mnt/usb".equals(StorageVolumeEx.getPath(volumes[i])) && "mounted".equals(
                        StorageManagerEx.getVolumeState(storageManager,
                        StorageVolumeEx.getPath(volumes[i])))) {
                    result.add(volumes[i]);
                }
            }
            return result;
        }
    }

    @SuppressLint("ResourceAsColor")
    private static TextView getToastTextView(String value) {
        TextView textView = new TextView(ThemeManagerApp.getApp());
        textView.setText(value);
        textView.setBackgroundResource(R.drawable.shape_toast_bg);
        textView.setTextColor(ThemeManagerApp.getApp().getColor(
                com.hihonor.dataupdate.R.color.magic_color_primary));
        return textView;
    }

    public static int getToolBarBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static String getTopActivity(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "getTopActivity --> context is null");
            return "";
        }
        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!(service instanceof ActivityManager)) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                ((ActivityManager) service).getRunningTasks(1);
        String name = null;
        if (runningTaskInfos != null) {
            name = runningTaskInfos.get(0).topActivity.getClassName();
        }
        if (name == null) {
            return "";
        }
        return name;
    }

    public static int getTopEmptyHeight(Context context, int addType) {
        int result = 0;
        if (context == null) {
            LogUtil2.error(TAG, "getTopEmptyHeight fail --> context is null");
            return 0;
        }
        switch (addType) {
            case 0:
                result += getNotchInfos(context);
                break;
            case 1:
            case 3:
                result += getNotchInfos(context);
                result += context.getResources().getDimensionPixelOffset(
                        isLandMode() ? R.dimen.land_tab_page_height : R.dimen.tab_page_height);
                break;
            case 2:
                result += getNotchInfos(context);
                result += context.getResources().getDimensionPixelOffset(R.dimen.tab_page_height);
                result += context.getResources().getDimensionPixelOffset(R.dimen.tab_page_height);
                break;
            default:
                LogUtil2.warn(TAG, "getTopEmptyHeight --> unknown type");
                break;
        }
        return result;
    }

    public static int getUiKitColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(attr, typedValue, true)) {
            return context.getResources().getColor(typedValue.resourceId);
        } else {
            return 0;
        }
    }

    public static String getUnlockStylePre(String styleName) {
        String unLockStyle = getInnerSdcardPath(ThemeManagerApp.getApp()) + ThemeConstants.PATH_CACHE_THEME
                + styleName + ThemeConstants.SLASH + "preview" + ThemeConstants.SLASH + "preview_unlock_0.jpg";
        if (!checkPathSecurity(unLockStyle)) {
            unLockStyle = "";
        }
        return unLockStyle;
    }

    private static Uri getUriFromInfo(Context context, ThemeInfo themeInfo,
                                      List<ThemeInfo> mPresetInfosTemp) {
        LogUtil2.info(TAG, "getUriFromInfo --- ");
        if (!themeInfo.installTheme()) {
            themeInfo.uninstallTheme(false);
            themeInfo.deleteThemeInfo(context);
            LogUtil2.error(TAG, "checkAllThemes install " + themeInfo.title
                    + " fail " + themeInfo.packagePath);
            return null;
        }
        if (!themeInfo.isPresetItem() && WidgetUtil.isLauncherHasThemeProviderAccess(context)) {
            LogUtil2.info(TAG, "getUriFromInfo --- buildThemeWidgetInfo: "
                    + themeInfo.packageName + ", "
                    + themeInfo.serviceId + ", "
                    + themeInfo.title);
            themeInfo.buildThemeWidgetInfo();
        }

        copySdcardCachePresetThemeToAppCache(themeInfo, null, true);
        Uri uri = themeInfo.saveThemeInfo(context);
        if (uri != null) {
            String uriid = uri.getLastPathSegment();
            if (uriid != null) {
                try {
                    themeInfo.id = Integer.parseInt(uriid);
                } catch (NumberFormatException e) {
                    LogUtil2.error(TAG, "checkAllThemes NumberFormatException "
                            + LogUtil2.printException(e));
                }
            }
        }
        if (mPresetInfosTemp != null && (!mPresetInfosTemp.contains(themeInfo))) {
            mPresetInfosTemp.add(themeInfo);
        }
        return uri;
    }

    public static String getUuid() {
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    public static int getWallpaperPaginationLength() {
        Context context = ThemeManagerApp.getApp();
        if (context != null && isSupportOrientation(context)) {
            return context.getResources().getInteger(R.integer.theme_pagination_length_12);
        }
        return 12;
    }

    public static String getWidgetHorizontalPreview(String url, String path) {
        return updatePriorityPreview(PreviewImgConstants.getWidgetHorizontalPreviewPriority(), url, path);
    }

    public static String getWidgetSquarePreview(String url, String path) {
        return updatePriorityPreview(PreviewImgConstants.getWidgetSquarePreviewPriority(), url, path);
    }

    public static int getWindowInsetsTop() {
        if (dataVersion <= 0 && MMKVManager.initializeComplete()) {
            dataVersion = MMKVManager.getInstance().decodeInt(MobileInfo.getMagicVersionOriginal(), 0);
        }
        return dataVersion;
    }

    private static void gotoSystemManagerCheckPermisson(Activity activity, String[] permissions, int requestCode) {
        LogUtil2.verbose(TAG, "gotoSystemManagerCheckPermisson checkPermission");

        if (activity == null) {
            LogUtil2.error(TAG, "gotoSystemManagerCheckPermisson fail --> null params");
            return;
        }

        Intent intent;
        try {
            intent = new Intent("hihonor.intent.action.REQUEST_MULTI_PERMISSIONS");
            intent.setPackage("com.hihonor.systemmanager");
            intent.putExtra("KEY_HW_PERMISSION_ARRAY", permissions);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * filter Tmp
     *
     * @param fileName fileName
     * @return boolean
     */
    static boolean filterFileWithTmp(String fileName) {
        return acceptFileWithTmp(fileName);
    }

    private static void handleThemes(Context context, List<ThemeInfo> localList, List<ThemeInfo> tempInfos) {
        List<String> paths = getThemePaths(context);
        removeThemeByBlacklist(paths, context);
        if (!CollectionUtils.isEmpty(paths)) {
            paths.forEach(new SwitchConsumer3(context, tempInfos, localList));
        }
        tempInfos.forEach(new FileBytesPartConsumer(7, localList, context));
        clearPayedItem();
    }

    public static String hashKeyForDisk(String stringKey) {
        String cacheKey;
        if (TextUtils.isEmpty(stringKey)) {
            cacheKey = hashSHAKey("");
        } else {
            cacheKey = hashSHAKey(stringKey);
        }
        return cacheKey;
    }

    public static String hashKeyForFile(String stringKey, String method) {
        if (TextUtils.isEmpty(stringKey) || TextUtils.isEmpty(method)) {
            LogUtil2.error(TAG, "hashKeyForFile fail --> param is null");
            return "";
        }
        String cacheKey = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(method);
            digest.update(stringKey.getBytes(Charset.defaultCharset()));
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(stringKey.hashCode());
        } catch (Exception e) {
            //do nothing
        }
        return cacheKey;
    }

    public static String hashSHAKey(String stringKey) {
        return hashKeyForFile(stringKey, "SHA-256");
    }

    public static void hideNavegation(Activity activity) {
        if ((activity == null) || (activity.getWindow() == null)) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            int current = decorView.getSystemUiVisibility();
            current |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            current |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(current);
        }
    }

    /**
     * filter Tmp
     *
     * @param fileName fileName
     * @return boolean
     */
    static boolean filterFileWithoutTmp(String fileName) {
        return acceptFileWithoutTmp(fileName);
    }

    public static boolean isAppExist(Context context, String packageName) {
        if ((context == null) || (TextUtils.isEmpty(packageName))) {
            return false;
        }

        ApplicationInfo info = null;
        try {
            info = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.error(TAG, "isAppExist NameNotFoundException : " + LogUtil2.printException(e));
        }
        if (info != null) {
            return true;
        }
        return false;
    }
    private static final int PAGE_SIZE_3 = 3;

    private static final int PAGE_SIZE_4 = 4;

    private static final int PAGE_SIZE_15 = 15;

    private static final String PREVIEW_ICON = "preview_icons_0.jpg";

    private static final Float FOLDABLE_FIT_SCREEN_DIVIDE = 2.0f;

    private static final String DEFAULT_WALLPAPER = "/system/themes/Bloom.hwt";

    /**
     * 当前系统是否是不低于指定代号的预发布版本
     *
     * @param codename 版本代号
     * @return boolean
     */
    private static boolean isAtLeastPreReleaseCodename(@NonNull String codename) {
        String buildCodename = Build.VERSION.CODENAME;
        if ("REL".equals(buildCodename)) {
            return false;
        }
        return buildCodename.compareTo(codename) >= 0;
    }

    /**
     * 是否不低于 Android Q
     *
     * @return boolean
     */
    public static boolean isAtLeastQ() {
        return true;
    }

    /**
     * 是否不低于 Android V
     *
     * @return boolean
     */
    @ChecksSdkIntAtLeast(api = 35)
    public static boolean isAtLeastV() {
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt >= 35 || sdkInt == 34 && isAtLeastPreReleaseCodename("VanillaIceCream");
    }

    /**
     * 当前是否是深色模式还是浅色模式 true 代表深色
     * false 代表浅色
     *
     * @return true 深色  false 浅色
     */
    public static final boolean isCurrentDarkWallpaper() {
        File file = new File(ThemeConstants.getHomeDarkWallpaperPath());
        return file.exists();
    }

    /**
     * 当前锁屏是否是动态解锁
     *
     * @return boolean
     */
    public static final boolean isCurrentLiveUnlock() {
        String currentPath = getCurrentUnlockStylePath();
        XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(currentPath);
        return unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName());
    }

    /**
     * 当前的是不是 magazine 锁屏
     *
     * @return true 是  false 不是
     */
    public static final boolean isCurrentLockMagazine() {
        String currentPath = getCurrentUnlockStylePath();
        XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(currentPath);
        return unlockInfo != null && "magazine"
                .equals(unlockInfo.getStyle());
    }

    /**
     * 判断是否是默认主题
     *
     * @param path String
     * @return boolean
     */
    public static boolean isDefaultTheme(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil2.error(TAG, "isDefaultTheme fail --> path is empty");
            return false;
        }

        String sysDefTheme = getHnSystemexSettingsWithDefault(
                ThemeManagerApp.getApp().getContentResolver(),
                "hn_def_theme", DEFAULT_WALLPAPER);

        return sysDefTheme != null && sysDefTheme.equals(path);
    }


    /**
     * isDeviceProvisioned true ok false not no
     *
     * @param context context
     * @return return
     */
    private static boolean isDeviceProvisioned(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "isDeviceProvisioned fail --> context is null");
            return false;
        }

        return Settings.Global.getInt(context.getContentResolver(),
                "device_provisioned", 0) == 1 ? true : false;
    }

    /**
     * 判断当前设置界面是否内嵌在设置主界面中
     *
     * @param context 上下文
     * @return true 内嵌  false 不内嵌
     */
    private static boolean isEmbeddedInsideSettingApp(Context context) {
        if ((ScreenUtils2.isExpandState() || isPad()) && isSplitMode(context)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * isExpireInfo 判断 DIY 预览图在缓存主题目录中是否已失效
     *
     * @param info info
     * @return boolean
     */
    public static boolean isExpireInfo(DiyDetailInfo info) {
        if (info == null || TextUtils.isEmpty(info.getPreviewPath()) ||
                TextUtils.isEmpty(info.packageName)) {
            return false;
        }
        try {
            String previewPathName = info.getPreviewPath();
            File previewPathFile = new File(previewPathName);
            File themeFile = new File(Environment.getExternalStorageDirectory(),
                    ThemeConstants.PATH_CACHE_THEME);
            if (themeFile.exists() && themeFile.isDirectory()) {
                List<File> fileList = FileUtil2.listFilesInDir(themeFile);
                for (File file : fileList) {
                    if (file.exists() && file.isDirectory() &&
                            info.packageName.equals(file.getName())) {
                        File wallpaperDir = new File(file.getCanonicalPath(),
                                "wallpaper");
                        if (wallpaperDir.exists() && wallpaperDir.isDirectory() &&
                                previewPathFile.exists()) {
                            File previewDiyFile = new File(wallpaperDir.getCanonicalPath(),
                                    previewPathFile.getName());
                            return !previewDiyFile.exists();
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            MiscHelper.logException(e, new StringBuilder("isExpireInfo causeException : "), TAG);
        }
        return false;
    }

    private static boolean isFileExist(AssetManager assets, String path, String name) {
        if (assets == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            LogUtil2.error(TAG, "isFileExist fail --> param is null");
            return false;
        }

        try {
            String[] files = assets.list(path);

            for (String item : files) {
                if (name.equals(item)) {
                    return true;
                }

            }
        } catch (IOException e) {
            LogUtil2.error(TAG, "isFileExist IOException ");
        }

        return false;
    }

    /**
     * 屏幕高宽比是否不小于 2:1
     * @return isFitedScreen  true 是长屏  false 不是
     */
    public static boolean isFitedScreen() {
        return ((double) (getScreenWH()[1]) / (double) getScreenWH()[0]) >= FOLDABLE_FIT_SCREEN_DIVIDE;
    }

    /**
     * isHasCallCapable true has
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isHasCallCapable(Context context) {
        if (context == null) {
            return false;
        }

        return !IconType.isWifiOnly() && isVoiceCapable(context);
    }

    /**
     * isHideNotchSetting
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isHideNotchSetting(Context context) {
        if (context == null) {
            LogUtil2.warn(TAG, "isHideNotchSetting --> context is null!");
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        boolean needHide = Settings.Secure.getInt(cr, "display_notch_status", 0) == 1;

        return needHide;
    }

    /**
     * isIsFoldPhoneCanSetNoPatch 折叠屏类型手机是否可以开启免补丁
     *
     * @return boolean
     */
    public static boolean isIsFoldPhoneCanSetNoPatch() {
        // isFoldable--A UI framework interface that determines whether the current display-mode is a foldable device.
        return HwFoldScreenManagerEx.isFoldable();
    }


    /**
     * 是否是横屏
     *
     * @return boolean 是否是横屏
     */
    public static boolean isLandMode() {
        return DeviceBox.isPadLand();
    }

    /**
     * 传入路径判断是否目录下有解锁信息
     *
     * @param path 解锁路径
     * @return boolean
     */
    public static boolean isLiveUnlock(String path) {
        XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(path);
        return unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName());
    }

    /**
     * 是否是本地主题
     *
     * @param info 主题包
     * @return boolean
     */
    public static boolean isLocalThemeInfo(ThemeInfo info) {
        ThemeInfo localInfo = null;
        if (info.serviceId > 0 &&
                (TextUtils.equals(info.designer,
                        "\u793a\u4f8b\u5de5\u4f5c\u5ba4") ||
                        TextUtils.equals(info.designer, "Example Studio Group"))) {
            localInfo = ThemeInfo.getLocalThemeInfo(info.title);
        }

        return localInfo != null;
    }

    /**
     * isMultiSimEnabled true true false no
     *
     * @return boolean
     */
    private static boolean isMultiSimEnabled() {
        try {
            return SimTelephonyHelper.isMultiSimEnabled(ThemeManagerApp.getApp()) &&
                    SystemPropertiesEx.getBoolean("ro.dual.sim.phone", false);
        } catch (Exception e) {
            LogUtil2.error(TAG, "Get isMultiSimEnabled exception!");
            return false;
        }
    }

    /**
     * 是否需要将拨号图标隐藏
     *
     * @return boolean
     */
    public static boolean isNeedHidenPhoneEntry() {
        if (SystemPropertiesEx.getBoolean("ro.config.hide_phone_entry", false)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断是不是当前的语言
     *
     * @param code code
     * @return boolean
     */
    public static boolean isNeedLanguage(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        return code.equals(Locale.getDefault().getLanguage());
    }

    /**
     * isNetworkAvailableAndToast true 网络可用 false 不可用
     * @param context context
     * @return return
     */
    public static boolean isNetworkAvailableAndToast(Context context) {
        final boolean isNetworkAvailable = NetworkManager.isNetworkAvailable(context);

        if (!isNetworkAvailable && Looper.myLooper() == Looper.getMainLooper()) {
            ThemeHelper.showToast(context, R.string.theme_network_error_2);
        }

        return isNetworkAvailable;
    }

    /**
     * isNotch true has false no
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isNotch(Context context) {
        if (context == null) {
            LogUtil2.warn(TAG, "isNotch --> context is null!");
            return false;
        }

        try {
            Class<?> classz = context.getClassLoader().loadClass(
                    "com.hihonor.android.util.HwNotchSizeUtil");

            Method hasNotchInScreen = classz.getMethod("hasNotchInScreen");

            return (boolean) hasNotchInScreen.invoke(classz);
        } catch (ClassNotFoundException e) {
            LogUtil2.error(TAG, "isNotch ClassNotFoundException:" + LogUtil2.printException(e));
        } catch (NoSuchMethodException e) {
            LogUtil2.error("test", "isNotch NoSuchMethodException:" + LogUtil2.printException(e));
        } catch (Exception e) {
            LogUtil2.error("test", "isNotch Exception:" + LogUtil2.printException(e));
        } catch (Throwable e) {
            // 其他错误忽略，按无刘海处理
        }
        return false;
    }


    /**
     * 是否有在线入口
     *
     * @return true 存在
     */
    public static boolean isOnlineAble() {
        //1: 是否有在线服务
        if (!OnlineManager.getInstance().haveOnlineService()) {
            return false;
        }
        //2: 是否已在本地签署协议
        return AgreeRepo.isLocalSigned();
    }

    /**
     * 是否只加载本地主题
     *
     * @return 只加载本地主题
     */
    public static boolean isOnlyLocal() {
        return accessOnlineTabPolicy() == 0;
    }

    /**
     * isOobe true yes false no
     *
     * @param context context
     * @return boolean
     */
    public static boolean isOobe(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "isOobe fail --> context is null");
            return false;
        }

        if (!isDeviceProvisioned(context) || isOobeActivityEnabled(context)
                || isSetupWizardEnabled(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isOobeActivityEnabled true 可以  false 不可以
     *
     * @param context context
     * @return boolean
     */
    private static boolean isOobeActivityEnabled(Context context) {
        if (context == null) {
            LogUtil2
                    .error(TAG, "isOobeActivityEnabled fail --> context is null");
            return false;
        }

        try {
            final Intent checkIntent = new Intent(Intent.ACTION_MAIN
                    // CATEGORY_HOME 对应手机上的HOME键
            ).addCategory(Intent.CATEGORY_HOME).addCategory(Intent.CATEGORY_DEFAULT)
                    .setPackage("com.hihonor.hnstartupguide");
            // 查询信息，判断安装应用中是否有能够响应所传递的Intent的组件
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(checkIntent,
                    0);
            return list != null && !list.isEmpty();
        } catch (Throwable e) {
            LogUtil2.error(TAG, "isOobeActivityEnabled fail --> " + e.getMessage());
        }

        return false;
    }

    /**
     * isPad 是不是平板
     * @return true 是 false 不是
     */
    public static boolean isPad() {
        return "tablet".equals(SystemPropertiesEx.get("ro.build.characteristics", ""));
    }

    /**
     * isPhone phone hasCharacter
     *
     * @return boolean
     */
    public static boolean isPhone() {
        return !isPad();
    }

    /**
     * 判断主题是否是加密主题。
     *
     * @param resId       主题包的唯一值
     * @param packagePath 主题包路径
     * @return boolean
     */
    public static boolean isRKEncryptTheme(String resId, String packagePath) {
        LogUtil2.info(TAG, "isRKEncryptTheme : resId = " + resId);
        return !TextUtils.isEmpty(resId) && FileUtil2.isFileExists(packagePath) &&
                packagePath.contains("rkEncryptTheme");
    }

    /**
     * 是否是从右到左的布局方向
     *
     * @return true 是 false 不是
     */
    public static boolean isRtlLocale() {
        Configuration config = ThemeManagerApp.getApp().getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) ==
                Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
    }

    /**
     * 是否打开读屏功能
     * @param context 入参
     * @return boolean
     */
    public static boolean isScreenReaderOn(Context context) {
        if (context == null) {return false;}
        Object tmpObject = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isEnabledResult = false;
        if (tmpObject instanceof AccessibilityManager) {
            AccessibilityManager manager = (AccessibilityManager) tmpObject;
            isEnabledResult = manager.isEnabled();
        }
        return isEnabledResult;
    }

    /**
     *isSettingOpened true 打开 false 关闭
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isSettingOpened(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, " isSettingOpened fail --> context is null!");
            return false;
        }

        return Settings.System.getInt(context.getContentResolver(),
                "advanced_visual_effect", 0) == 1;
    }

    /**
     * isSetupWizardEnabled true 开启  false 没开启
     *
     * @param context context
     * @return boolean
     */
    private static boolean isSetupWizardEnabled(Context context) {
        if (context == null) {
            LogUtil2.error(TAG,
                    "isSetupWizardEnabled fail --> context is null");
            return false;
        }

        try {
            Intent checkIntent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setPackage("com.google.android.setupwizard");
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(checkIntent,
                    0);
            return list != null && list.size() > 0;
        } catch (Throwable e) {
            LogUtil2.error(TAG, "isSetupWizardEnabled fail --> " + e.getMessage());
        }

        return false;
    }

    /**
     * 是否显示来电铃声设置
     *
     * @param context Context
     * @return boolean ture  是否显示
     */
    public static boolean isShowCallRingtone(Context context) {
        return context != null &&
                !isNeedHidenPhoneEntry() && isHasCallCapable(context);
    }

    /**
     * isSplitMode 是否处于分屏模式
     *
     * @param context Context
     * @return bool
     */
    public static boolean isSplitMode(Context context) {
        boolean isSplitMode = false;

        Activity activity = null;

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = ActivityMgr.INSTANCE.getLastActivity();
        }

        if (activity != null) {
            try {
                isSplitMode = (new IHwActivitySplitterImplEx(activity, false))
                        .isSplitMode();
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("isSplitMode error: "), TAG);
                isSplitMode = false;
            }
        }

        return isSplitMode;
    }

    /**
     * 是否支持旋转屏幕
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSupportOrientation(@NonNull Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "isSupportOrientation fail --> context is null");
            return false;
        }

        return context.getResources().getBoolean(R.bool.orientation_enabled);
    }

    /**
     * 判断是否是系统应用
     *
     * @param context     context
     * @param packageName packageName
     * @return boolean
     */
    public static boolean isSystemApp(Context context, String packageName) {
        if (context == null) {
            LogUtil2.error(TAG, "isSystemApp fail --> context is null");
            return false;
        }

        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);

            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            return false;
        } catch (android.content.pm.PackageManager.NameNotFoundException ex) {
            LogUtil2.error(TAG, LogUtil2.printException(ex));
        }
        return false;
    }

    /**
     * 是否支持香氛工具
     * @param context 入参
     * @return boolean
     */
    public static boolean isSystemSupportShowSmellTools(Context context) {
        boolean isSupport = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo systemPack = pm.getPackageInfo(
                    "com.android.systemui", PackageManager.GET_META_DATA);
            Bundle metaData = systemPack.applicationInfo.metaData;
            isSupport = metaData.getBoolean("is_third_theme_support_tools", false);
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("get systemui packageInfo exception: "), TAG);
        }
        return isSupport;
    }

    /**
     * 是否开启 magic_lite
     *
     * @return true --> 开启
     */
    public static boolean isTitleEnable() {
        return SystemPropertiesEx.getBoolean("ro.build.magic_lite.enable", false);
    }

    /**
     * 判断是否处于透明风格
     *
     * @return true/false
     */
    public static boolean isTransparencyStyle() {
        return ThemeConstants.IS_MAGIC_11_0 && (TransparencyUtils
                .isTransparencyStyle(StyleType.TRANSPARENCY));
    }

    /**
     * 获取用户是否修改过主题
     *
     * @return userChange
     */
    public static boolean isUserChangeTheme() {
        String userChange = Settings.Secure.getString(ThemeManagerApp.getApp()
                .getContentResolver(), "isUserChangeTheme");
        return Boolean.TRUE.toString().equals(userChange);
    }

    /**
     * 判断路径是否合法
     *
     * @param packagePath String
     * @return boolean
     */
    public static boolean isValidPkgPath(String packagePath) {
        if (TextUtils.isEmpty(packagePath)) {
            LogUtil2.error(TAG, "isValidPkgPath fail --> path is empty");
            return false;
        }

        String pkgName = Normalizer.normalize(packagePath, Normalizer.Form.NFKC);

        if (pkgName.contains("themes/diff")) {
            return true;
        }

        if (pkgName.endsWith("oldTheme.hnt")) {
            return true;
        }

        if (pkgName.contains("cyberTheme")) {
            return true;
        }

        if (pkgName.endsWith("arrivedBackTheme.hnt")) {
            return true;
        }

        if (pkgName.contains("rkEncryptTheme")) {
            return true;
        }

        File inputFile = new File(packagePath);
        File inputParent = inputFile.getParentFile();
        if (inputParent == null) {
            LogUtil2.error(TAG, "isValidPkgPath fail --> parent is null");
            return false;
        }
        try {
            List<String> scanPath = getScanPath(ThemeManagerApp.getApp());
            List<String> scanCannocial = new ArrayList<String>();
            for (int i = 0, size = scanPath.size(); i < size; i++) {
                scanCannocial.add(new File(scanPath.get(i)).getCanonicalPath());
            }
            String parentPath = inputParent.getCanonicalPath();
            if (parentPath.endsWith("HWAods")) {
                LogUtil2.info(TAG, "path endwith aod_path");
                // aod/HWAods -> aod
                File aodPathParent = inputParent.getParentFile();
                if (aodPathParent != null) {
                    parentPath = aodPathParent.getCanonicalPath();
                }
            }
            return scanCannocial.contains(parentPath) || scanCannocial.isEmpty();
        } catch (IOException e) {
            LogUtil2.error(TAG, "isValidPkgPath " + packagePath + ",IOException " +
                    e.toString() + ", ignore check");
            return true;
        }
    }

    /**
     * 判断主题包是否有效
     * @param info info
     * @return boolean
     */
    public static boolean isValidThemeInfo(ThemeInfo info) {
        boolean isValid = false;
        if (info != null && !TextUtils.isEmpty(info.packagePath)) {
            int rescType = info.getSubType();
            // 1. 预置主题不要求包内资源齐全；
            boolean isPreset = ItemInfo.isPresetItem(info.packagePath);
            // 2. 其他主题检查包内是否有预览及对应类型的资源。
            boolean hasPreview = ZipUtils.hasEntry(info.packagePath, "preview");
            boolean hasAodPreview = ZipUtils.hasEntry(info.packagePath, "com.hihonor.aod");
            boolean hasIconPreview = ZipUtils.hasEntry(info.packagePath, "icons");
            boolean hasWidgetPreview = ZipUtils.hasEntry(info.packagePath, "theme-widget");
            switch (rescType) {
                case 3: // 息屏
                    isValid = hasPreview && hasAodPreview;
                    break;
                case 91: // 图标
                    isValid = hasPreview && hasIconPreview;
                    break;
                case 90: // 小组件
                    isValid = hasPreview && hasWidgetPreview;
                    break;
                default:
                    isValid = isPreset || (hasPreview && hasIconPreview);
                    break;
            }
        } else {
            LogUtil2.info(TAG, "isValidThemeInfo path is null");
        }
        return isValid;
    }

    /**
     * isVoiceCapable true 是语音  false 否
     *
     * @param context context
     * @return boolean
     */
    public static boolean isVoiceCapable(Context context) {
        if (context == null) {
            return false;
        }

        final TelephonyManager telephonyManager = context
                .getSystemService(TelephonyManager.class);
        return telephonyManager != null && telephonyManager
                .isVoiceCapable();
    }

    /**
     * list page size
     *
     * @param context Context
     * @param resType int
     * @return int
     */
    public static int listPageSize(Context context, int resType) {
        final int size = listSpanCount(context, resType);
        switch (size) {
            case PAGE_SIZE_3:
                return PAGE_SIZE_15;
            case PAGE_SIZE_4:
                return size * PAGE_SIZE_4;
            default:
                return PAGE_SIZE_3 * PAGE_SIZE_4 + 2;
        }
    }

    /**
     * isUnlockWallpaperFile 是否是锁屏壁纸文件
     * @param file file
     * @return boolean
     */
    public static boolean isUnlockWallpaperFile(File file) {
        return file != null && file.isFile() && (file.getName()
                .equalsIgnoreCase("unlock_wallpaper_0.jpg") || file
                .getName().equalsIgnoreCase("unlock_wallpaper_1.jpg"));
    }

    /**
     * 解压临时目录查询
     *
     * @param parent root dir
     * @param filename file name
     * @return if true it is
     */
    public static boolean acceptTempDirEntry(File parent, String filename) {
        filename = Normalizer.normalize(filename, Normalizer.Form.NFKC);
        return !TextUtils.isEmpty(filename) &&
                filename.endsWith("_tmp");
    }

    /**
     * collectCoverPreview 收集封面
     *
     * @param info     info
     * @param resType  resType
     * @param covers   小组件封面
     * @param icons    息屏封面
     * @param previews 主题封面
     * @param style    style
     * @param theme    图标封面
     * @param filePath filePath
     */
    private static void collectCoverPreview(ThemeInfo info, int resType, String[] covers,
            String[] icons, String[] previews, int style, String[] theme, String filePath) {
        if (PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true)
                && ThemeConstants.dynamicPreviewPic(filePath)) {
            boolean isShield = AodSettings.shieldAodPreview(info.getRescType(),
                    info.getAodType());
            if (!isShield) {
                switch (resType) {
                    case 3:
                        if (icons[4] == null) {
                            icons[4] = filePath;
                        }
                        break;
                    case 90:
                        if (covers[4] == null) {
                            covers[4] = filePath;
                        }
                        break;
                    default:
                        break;
                }
                if (previews[4] == null) {
                    previews[4] = filePath;
                }
            }
        }

        switch (resType) {
            case 3:
                if (icons[0] == null &&
                        filePath.endsWith("cover_land_dark_aod.jpg")) {
                    icons[0] = filePath;
                }
                if (icons[1] == null &&
                        filePath.endsWith("cover_dark_aod.jpg")) {
                    icons[1] = filePath;
                }
                if (icons[2] == null &&
                        filePath.endsWith("cover_land_aod.jpg")) {
                    icons[2] = filePath;
                }
                if (icons[3] == null && filePath.endsWith("cover_aod.jpg")) {
                    icons[3] = filePath;
                }
                break;
            case 90:
                if (covers[1] == null && filePath.endsWith("cover_widget.jpg")) {
                    covers[1] = filePath;
                    covers[3] = filePath;
                }
                String name = covers[0];
                if (style == 9 || style == 12) {
                    name = getWidgetSquarePreview(filePath, name);
                    covers[0] = name;
                    covers[2] = name;
                } else {
                    name = getWidgetHorizontalPreview(filePath, name);
                    covers[0] = name;
                    covers[2] = name;
                }
                break;
            case 91:
                if (theme[1] == null && filePath.endsWith(PREVIEW_ICON)) {
                    theme[1] = filePath;
                    theme[3] = filePath;
                }
                name = theme[0];
                if (style == 9 || style == 12) {
                    name = getIconSquarePreview(filePath, name);
                    theme[0] = name;
                    theme[2] = name;
                } else {
                    name = getIconHorizontalPreview(filePath, name);
                    theme[0] = name;
                    theme[2] = name;
                }
                break;
            default:
                break;
        }
        if (previews[0] == null && filePath.endsWith("cover_land_dark.jpg")) {
            previews[0] = filePath;
        }
        if (previews[1] == null && filePath.endsWith("cover_dark.jpg")) {
            previews[1] = filePath;
        }
        if (previews[2] == null && filePath.endsWith("cover_land.jpg")) {
            previews[2] = filePath;
        }
        if (previews[3] == null && filePath.endsWith("cover.jpg")) {
            previews[3] = filePath;
        }
    }

    /**
     * isNotMp4Preview
     * @param pic pic
     * @return boolean
     */
    public static boolean isNotMp4Preview(String pic) {
        return !pic.endsWith(".mp4");
    }

    /**
     * isNotMp4Cover
     *
     * @param pic pic
     * @return boolean
     */
    private static boolean isNotMp4Cover(String pic) {
        return !pic.endsWith(".mp4");
    }

    /**
     * 检查指定路径下的主题
     * @param context context
     * @param themes themes
     * @param install  install
     * @param hash hash
     */
    private static void checkAllThemesCallback(Context context,
                                               List<ThemeInfo> themes,
                                               List<ThemeInfo> install,
                                               String hash) {
        checkAllThemes(context, hash, themes, install);
    }

    /**
     * 清除失效主题
     *
     * @param themes themes
     * @param context context
     * @param themeInfo themeInfo
     */
    public static void cleanInvalidTheme(List<ThemeInfo> themes, Context context, ThemeInfo themeInfo) {
        // 如果主题包是非法的，则删除安装记录
        if (!themes.contains(themeInfo) && !TextUtils.isEmpty(themeInfo.packagePath) &&
                !themeInfo.packagePath.contains("rkEncryptTheme") &&
                !themeInfo.packagePath.contains(".payed") &&
                !themeInfo.packagePath.contains(ThemeConstants.TRIAL_PATH) ||
                !FileUtil2.isFileExists(themeInfo.packagePath)) {
            LogUtil2.error(TAG, "scanThemes uninstallTheme not in db " +
                    themeInfo.title + " but not delete " + themeInfo.packagePath);
            // 不删除本地安装包
            themeInfo.uninstallTheme(false);
            themeInfo.deleteThemeInfo(context);
        }

        if (themeInfo.isPresetItem() && !TextUtils.isEmpty(themeInfo.packagePath) &&
                !PreThemeFilterHelper.isPreThemeFiltered(themeInfo)) {
            // 预置主题按过滤结果删除安装记录
            themeInfo.uninstallTheme(false);
            themeInfo.deleteThemeInfo(context);
        }
    }
    private static int bottomBarPaddingBottom = 0;
    private static final HashMap<String, String> resolutionMap;

    public static boolean magazineLockEnable(Context context) {
        boolean enabled = false;
        if (context == null) {
            LogUtil2.error("ThemeHelper", " magazineLockEnable fail --> context is null!");
            return false;
        }
        if (Settings.Global.getInt(context.getContentResolver(), "enable_magazinelock_feature", 0) == 1) {
            enabled = true;
        }
        return enabled;
    }

    public static boolean navbarAtBottom(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", " navbarAtBottom fail --> context is null!");
            return false;
        } else {
            return context.getResources().getBoolean(R.bool.change_navbar_position);
        }
    }

    public static int nextPageInt(int cur, int total, int size, int max) {
        if (cur != 0) {
            return 0;
        }

        int nextPageValue = 0;
        if (total < size || size == 0) {
            return nextPageValue;
        }

        int page = total / size;
        if (page > 0 && total % size > 0) {
            page++;
        }

        if (page < max) {
            page++;
        } else if (page == max) {
            return nextPageValue;
        } else {
            LogUtil2.verbose("ThemeHelper", "unused branch");
        }
        return page;
    }

    public static String optString(JSONObject content, String key) {
        if (content == null) {
            LogUtil2.error("ThemeHelper", "optString fail --> json is null");
            return null;
        } else if (content.isNull(key)) {
            LogUtil2.error("ThemeHelper", "optString fail --> value is null");
            return null;
        } else {
            return content.optString(key, null);
        }
    }

    private static int parseIntMaxHeight(String height) {
        int heightValue = 0;
        if (!TextUtils.isEmpty(height)) {
            try {
                heightValue = Integer.parseInt(height);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return heightValue;
    }

    public static double parsePrice(String price) {
        if (TextUtils.isEmpty(price) || TextUtils.equals("0", price)) {
            return MathUtils3.parseDouble(price, -1.0);
        }

        double priceToNum = MathUtils3.parseDouble(price, -1.0);
        if (priceToNum > 0.0d) {
            return priceToNum;
        }
        return MathUtils3.parseDouble(price.substring(1), -1.0);
    }

    public static void previewCheck(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }
        boolean need = false;
        File targetDir = new File(themeInfo.getPreviewInstalledPath());
        String basePath;
        try {
            basePath = targetDir.getCanonicalPath();
        } catch (IOException e) {
            ErrorLogger4.logError(e, new StringBuilder("previewCheck failed to get canonical path: "), "ThemeHelper");
            return;
        }
        if (basePath.isEmpty()) {
            LogUtil2.error("ThemeHelper", "previewCheck invalid base path");
            return;
        }
        if (!basePath.endsWith(File.separator)) {
            basePath = CommonHelper.concat(basePath, File.separator);
        }
        try {
            try (ZipFile zipFile = new ZipFile(themeInfo.packagePath)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.contains("../")) {
                        LogUtil2.error("ThemeHelper", "previewCheck detected path traversal attack: " + entryName);
                        continue;
                    }
                    if (!entryName.startsWith("preview/") || entry.isDirectory()) {
                        continue;
                    }
                    String path = new File(targetDir, entryName.substring(8)).getCanonicalPath();
                    if (!path.startsWith(basePath)) {
                        LogUtil2.error("ThemeHelper", "previewCheck detected path escape: " + entryName);
                        continue;
                    }
                    String entryFileName = entryName.substring("preview".length() + 1);
                    if (!TextUtils.isEmpty(entryFileName) && entryFileName.startsWith("preview_")
                            && !FileUtil2.isFileExists(themeInfo.getPreviewInstalledPath() + entryFileName)) {
                        LogUtil2.info(
                                "ThemeHelper", "lost preview : title = " + themeInfo.title + " , fileName = " + entryFileName);
                        need = true;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            LogUtil2.error("ThemeHelper", "previewCheck causeIOException : "
                    + LogUtil2.printException(e));
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "previewCheck causeOtherException : "
                    + LogUtil2.printException(e));
        } finally {
            if (need) {
                themeInfo.installTheme();
            }
        }
    }

    public static void putStringInSecureSettings(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            LogUtil2.error("ThemeHelper", "putStringInSecureSettings fail --> param is null");
        } else {
            long id = Binder.clearCallingIdentity();
            try {
                Settings.Secure.putString(ThemeManagerApp.getApp().getContentResolver(), name, value);
            } catch (Throwable e) {
                LogUtil2.error("ThemeHelper", "SecurityException in putStringInSecureSettings");
            }
            Binder.restoreCallingIdentity(id);
        }
    }

    public static int readThemeUnlockMaxHeight(String maxHeight, ThemeInfo themeInfo) {
        int maxHeightValue;
        if (!TextUtils.isEmpty(maxHeight)) {
            maxHeightValue = parseIntMaxHeight(maxHeight);
        } else {
            if (themeInfo == null) {
                LogUtil2.error("ThemeHelper", "readThemeUnlockMaxHeight fail --> themeinfo is null");
                return 0;
            }
            String themeScreen = themeInfo.getScreen();
            if (TextUtils.isEmpty(themeScreen)) {
                ThemeInfo temp = ThemeInfo.getZipEntryStream(themeInfo.packagePath, "description.xml");
                if (temp != null) {
                    themeScreen = temp.getScreen();
                }
                if (TextUtils.isEmpty(themeScreen)) {
                    return 0;
                }
            }
            maxHeightValue = parseIntMaxHeight(resolutionMap.get(themeScreen));
        }
        return maxHeightValue;
    }

    private static void removeThemeByBlacklist(List<String> localThemes, Context context) {
        if (context == null || localThemes == null) {
            LogUtil2.error("ThemeHelper", "removeThemeByBlacklist fail --> param is null");
            return;
        }
        ContentResolver cr = context.getContentResolver();
        String blackListConfig = getHnSystemexSettingsWithDefault(cr, "hn_theme_blacklist", "");
        if (TextUtils.isEmpty(blackListConfig)) {
            LogUtil2.error("ThemeHelper", "removeThemeByBlacklist fail --> blackListConfig is empty");
            return;
        }
        String[] blackListArr = blackListConfig.split(";");
        ThemeInfo curTheme = getCurrentThemeInfo();
        for (Iterator<String> iterator = localThemes.iterator(); iterator.hasNext(); ) {
            String themePath = iterator.next();
            for (int i = 0; i < blackListArr.length; i++) {
                if (!TextUtils.isEmpty(blackListArr[i]) && !TextUtils.isEmpty(themePath)) {
                    if (themePath.endsWith(File.separator + blackListArr[i])) {
                        ThemeInfo blackThemeInfo = getThemePackageInfoByPath(context, themePath);
                        if (blackThemeInfo != null) {
                            LogUtil2.warn("ThemeHelper",
                                "try to remove theme in blacklist:" + blackThemeInfo.title);

                            if (blackThemeInfo.equals(curTheme)) {
                                LogUtil2.warn("ThemeHelper", "theme in blacklist but curently in use");
                                break;
                            }
                        }
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public static void renameDataSkinFiles(boolean addDatFile, boolean filterTmp, String dataSkinPath) {
        String dataSkinTempPath = TextUtils.isEmpty(dataSkinPath) ? ThemeConstants.PATH_DATA_SKIN:dataSkinPath;
        File dataSkinFile = new File(getPath(dataSkinTempPath));
        if (!dataSkinFile.isDirectory()) {
            LogUtil2.error("ThemeHelper", "renameDataSkinFiles fail --> is not directory");
            return;
        }
        if (dataSkinFile.listFiles() == null) {
            return;
        }
        File [] dataSkinDirFilesWithTmp =
            dataSkinFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filterFileWithTmp(filename);
                }
            });
        File [] dataSkinDirFilesWithoutTmp =
            dataSkinFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filterFileWithoutTmp(filename);
                }
            });
        if (dataSkinDirFilesWithTmp == null || dataSkinDirFilesWithTmp.length == 0) {
            LogUtil2.error("ThemeHelper", "renameDataSkinFiles accept fail --> dataSkinDirFilesWithTmp is empty");
            return;
        }
        if (dataSkinDirFilesWithoutTmp != null && dataSkinDirFilesWithoutTmp.length != 0) {
            for (File fileWithoutTmp : dataSkinDirFilesWithoutTmp) {
                if ((fileWithoutTmp.getName().contains("fonts") && !addDatFile)
                        || (!fileWithoutTmp.exists())) {
                    continue;
                }
                if (filterTmp) {
                    ShellUtils.rm("root", fileWithoutTmp.getPath());
                }
            }
        }
        for (File yourFile : dataSkinDirFilesWithTmp) {
            if (yourFile.getName().contains("fonts") && !addDatFile) {
                // 不保留字体时删除字体文件
                ShellUtils.rm("root", yourFile.getPath());
                continue;
            }
            String[] splitName = yourFile.getPath().split("_");
            File newFile = new File(splitName[0]);
            FileUtil2.renameFile(yourFile, newFile);
        }
    }

    public static void renameDiyDataSkin(@NonNull  String packageName) {
        String dataSkinPath = ThemeConstants.PATH_DATA_SKIN;
        File dataSkinFile = new File(getPath(dataSkinPath));
        if (!dataSkinFile.isDirectory()) {
            LogUtil2.error("ThemeHelper", "renameDiyDataSkin fail --> is not directory");
            return;
        }
        File [] dataSkinModuleFile =
                dataSkinFile.listFiles();
        if (dataSkinModuleFile == null || dataSkinModuleFile.length == 0) {
            LogUtil2.error("ThemeHelper", "dataSkinModuleFile fail --> dataSkinModuleFile is empty");
            return;
        }
        for (File yourFile : dataSkinModuleFile) {
            if (yourFile.getName().startsWith(packageName) && !yourFile.getName().contains("_tmp")) {
                ShellUtils.rm("root", yourFile.getPath());
            }

            if (yourFile.getName().startsWith(packageName) && yourFile.getName().contains("_tmp")) {
                String[] splitName = yourFile.getPath().split("_");
                ShellUtils.rm("root", splitName[0]);
                File newFile = new File(splitName[0]);
                FileUtil2.renameFile(yourFile, newFile);
                break;
            }
        }
    }

    public static String[] requestPermissionArray() {
        if (ThemeConstants.ABOVE_0S13) {
            return new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    public static void safeRemoveDialog(Activity activity, int whichDialog) {
        if (activity == null) {
            LogUtil2.warn("ThemeHelper", "safeRemoveDialog activity null");
            return;
        }
        try {
            activity.removeDialog(whichDialog);
        } catch (Throwable tr) {
            LogUtil2.warn("ThemeHelper", "safeRemoveDialog occur e=" + LogUtil2.printException(tr));
        }
    }

    public static void safeRemoveFragments(FragmentActivity fragmentActivity, List<Fragment> fragments, boolean execImmediately) {
        if (fragmentActivity == null || fragments == null || fragments.isEmpty()) {
            return;
        }
        try {
            FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            if (execImmediately) {
                fragmentTransaction.commitNowAllowingStateLoss();
            } else {
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable th) {
            LogUtil2.error("ThemeHelper", "safeRemoveFragments activity=" + fragmentActivity + ",fail=" + th);
        }
    }

    public static void saveTaskStatus(Context context, String editKey, boolean editVal) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "saveTaskStatus fail --> context is null");
            return;
        }
        Context deviceContext = StorageContextUtils.getDeviceEncryptedContext(context);
        SharedPreferences.Editor editor = deviceContext.getSharedPreferences("themename", Context.MODE_PRIVATE).edit();
        editor.putBoolean(editKey, editVal);
        editor.apply();
    }

    public static void scanAllTheme(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "scanThemes fail --> context is null");
            return;
        }
        checkCurrenFiles(context);
        List<ThemeInfo> localThemePathLst = new ArrayList<>();
        try {
            LogUtil2.info("ThemeHelper", "ThemeHelperscanThemes begin");
            List<ThemeInfo> allThemeInfos = ThemeInfo.getThemeInstallInfo(context);
            List<ThemeInfo> singleWidgetThemeInfos = ThemeInfo.getSingleWidgetInstallInfo();
            List<ThemeInfo> singleIconThemeInfos = ThemeInfo.getSingleIconInstallInfo();
            allThemeInfos.addAll(singleWidgetThemeInfos);
            allThemeInfos.addAll(singleIconThemeInfos);
            handleThemes(context, localThemePathLst, allThemeInfos);
        } catch (SecurityException ex) {
            LogUtil2.error("ThemeHelper", "ThemeHelperscanThemes failure :"
                    + LogUtil2.printException(ex));
        } catch (Exception ex) {
            LogUtil2.error("ThemeHelper", "ThemeHelperscanThemes failure");
        }
    }

    public static Uri scanSingleTheme(Context context, String packagePath) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "scanTheme fail --> context is null");
            return null;
        }
        Uri result = null;
        try {
            List<ThemeInfo> allThemeInfos = ThemeInfo.getThemeInstallInfo(context);
            if (allThemeInfos == null) {
                allThemeInfos = new ArrayList<>();
            }
            List<ThemeInfo> localThemePathLst2 = new ArrayList<>();
            result = checkAllThemes(context, packagePath, allThemeInfos, localThemePathLst2);
        } catch (Exception ex) {
            LogUtil2.error("ThemeHelper", "scanThemes failure ");
        }
        return result;
    }

    public static void sendTalkBack(Context context, String text) {
        if (!isScreenReaderOn(context)) {
            return;
        }

        if (TextUtils.isEmpty(text) || context == null) {
            LogUtil2.error("ThemeHelper", "sendTalkBack fail --> null params");
            return;
        }

        Object accessibilityServiceObj = context.getSystemService("accessibility");
        if (accessibilityServiceObj instanceof AccessibilityManager) {
            AccessibilityManager accessibilityService = (AccessibilityManager) accessibilityServiceObj;
            if (!accessibilityService.isEnabled()) {
                return;
            }
            AccessibilityEvent ev = AccessibilityEvent.obtain(32);
            ev.setClassName(context.getClass().getName());
            ev.setPackageName(context.getPackageName());
            ev.getText().add(text);
            ev.setAddedCount(text.length());
            accessibilityService.sendAccessibilityEvent(ev);
        }
    }

    public static void setAppBarMargTop(View child, int margTop) {
        if (child == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) child.getLayoutParams();
        layoutparams.setMargins(0, margTop, 0, 0);
        child.setLayoutParams(layoutparams);
    }

    public static void setBottomBarPaddingBottom(int setPadding) {
        bottomBarPaddingBottom = setPadding;
    }

    public static void setDefaultImageLogo(int resourceId, ImageView imageview) {
        if (resourceId == 0 || imageview == null) {
            LogUtil2.error("ThemeHelper", " setDefaultImageLogo fail!");
            return;
        }

        if (resourceId == R.drawable.default_image_selected) {
            imageview.setBackground(ThemeManagerApp.getApp().getResources().getDrawable(R.drawable.gallery_selected));
            imageview.setScaleType(ImageView.ScaleType.CENTER);
        } else if (resourceId == R.drawable.default_image_unselected) {
            imageview.setBackground(ThemeManagerApp.getApp().getResources().getDrawable(R.drawable.gallery_unselected));
            imageview.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            LogUtil2.verbose("ThemeHelper", "unused branch");
        }
    }

    public static void setDetailTopBannerViewParams(int totalCount, int index, View cardView, LinearLayout.LayoutParams layoutParam,
            int margin) {
        int surfaceSafeInsetLeft = 0;
        if (index == 0) {
            if (ThemeConfigDao.isRtlLayout()) {
                layoutParam.setMarginEnd(
                        (UiHelper.checkRectPadding() ? UiHelper.getRingRect().left : 0) + margin);
            } else {
                layoutParam.setMarginStart(
                        (UiHelper.checkRectPadding() ? UiHelper.getRingRect().left : 0) + margin);
            }
        }
        if (index == totalCount - 1) {
            if (ThemeConfigDao.isRtlLayout()) {
                layoutParam.setMarginStart(margin
                        + (UiHelper.checkRectPadding() ? UiHelper.getRingRect().left
                        : surfaceSafeInsetLeft));
            } else {
                layoutParam.setMarginEnd(margin
                        + (UiHelper.checkRectPadding() ? UiHelper.getRingRect().left
                        : surfaceSafeInsetLeft));
            }
        }
        cardView.setLayoutParams(layoutParam);
    }

    public static void setHideNavBar(Context context, View child, int marginBottomValue1, int marginBottomValue2) {
        if (context == null || child == null) {
            return;
        }

        boolean hasNavigation = NavigationBarUtils.getNavigationBar(context);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        int marginBottom = hasNavigation || !navbarAtBottom(context) ? (marginBottomValue1 + bottomBarPaddingBottom)
                : marginBottomValue2;
        layoutParams.height = marginBottom;
        child.setLayoutParams(layoutParams);
    }

    public static void setImmersive(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(flag);
        }
    }

    public static void setImmersiveStatusBar(@NonNull Activity activity) {
        if (activity == null) {
            LogUtil2.error("ThemeHelper", "setImmersiveStatusBar fail --> activity is null");
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = activity.getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(option);
    }

    public static void setLocalThemeAndHwThemeWidthOrHeight(Context context, ImageView imageView, String themeType) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "setLocalThemeAndHwThemeWidthOrHeight context is null");
            return;
        }
        if (!isLandMode()) {
            int screenColumn = context.getResources().getInteger(R.integer.theme_item_view_column_num);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            TypedValue outLayoutPaddingRes = new TypedValue();
            // 33620168: system attribute holding the global layout padding
            context.getTheme().resolveAttribute(33620168, outLayoutPaddingRes, true);
            if (isSplitMode(context)) {
                screenWidth = screenWidth * 3 / 5;
                screenColumn = context.getResources().getInteger(R.integer.theme_item_view_column_num_split);
            }
            int viewWidth;
            if (UiHelper.checkRectPadding()) {
                viewWidth = (screenWidth
                        - (screenColumn - 1) * context.getResources().getDimensionPixelSize(R.dimen.margin_vertical_size_layout)
                        - context.getResources().getDimensionPixelSize(outLayoutPaddingRes.resourceId) * 2
                        - (UiHelper.getRingRect().left
                        + UiHelper.getRingRect().right)) / screenColumn;
            } else {
                viewWidth = (screenWidth
                        - (screenColumn - 1) * context.getResources().getDimensionPixelSize(R.dimen.margin_vertical_size_layout)
                        - context.getResources().getDimensionPixelSize(outLayoutPaddingRes.resourceId) * 2) / screenColumn;
            }
            int viewHeight = changeThemePreviewHeight(themeType, viewWidth);
            ThemeHelper.dynamicViewLayout(imageView, viewWidth, viewHeight == 0 ? getHeightWithNoPermission(viewWidth) : viewHeight);
        } else if ((!context.getResources().getBoolean(R.bool.landscape_hwlocal_image_default_width))) {
            dealLayoutParams(imageView, 2131167732);
        }

    }

    public static void setNavBarMargBottom(Context context, View child) {
        if (child == null || context == null) {
            return;
        }

        boolean hasNavigation = NavigationBarUtils.getNavigationBar(context);

        ViewGroup.MarginLayoutParams lp = null;
        if (child.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
        }

        if (lp == null) {
            return;
        }

        int marginBottom = (hasNavigation || !navbarAtBottom(context))
                ? 0
                : getNavigationBarHeight(context);
        lp.setMargins(0, 0, 0, marginBottom);
        child.setLayoutParams(lp);

        ViewTreeObserver vobs = child.getViewTreeObserver();
        vobs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = child.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                setBottomBarPaddingBottom(child.getPaddingBottom());
            }
        });
    }

    public static void setNavBarMargin(Context context, View child, int marginValue1, int marginValue2) {

        if (context == null || child == null) {
            return;
        }

        boolean hasNavigation = NavigationBarUtils.getNavigationBar(context);

        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            lp.bottomMargin = (hasNavigation || !navbarAtBottom(context)) ? marginValue1 : marginValue2;
            child.setLayoutParams(lp);
        }
    }

    public static void setNavigationBarBlur(FragmentActivity activity, ImmersiveBarController hwImmersiveMode) {
        if (activity == null || hwImmersiveMode == null) {
            LogUtil2.error("ThemeHelper", "setNavigationBarBlur, activity or hwImmersiveMode is null");
            return;
        }
        if (!isTitleEnable()) {
            hwImmersiveMode.setNavigationBarBlurEnable(false);
            hwImmersiveMode.setNavigationBarOverlayColor(UiHelper.getLightBlurColor());
        } else if (activity.getWindow() != null) {
            activity.getWindow().setNavigationBarColor(
                activity.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        } else {
            LogUtil2.warn("ThemeHelper", "setNavigationBarBlur, activity.getWindow() is null");
        }
    }

    public static void setNavigationBarColor(Activity activity, Window window, int currentItem) {
        if (activity == null || window == null) {
            LogUtil2.error("ThemeHelper", "setNavigationBarColor, activity or window is null");
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setNavigationBarColor(activity.getResources().getColor(2131101357));
    }

    private static final String INFO_TAG = "ThemeHelper";

    private static final float TOAST_DEGREE = 64.0F;

    private static final boolean IS_REGION_PHONE =
            SystemPropertiesEx.getBoolean("ro.config.region_phone_feature", false);

    private static final boolean IS_COTA = SystemPropertiesEx.getBoolean("msc.config.cota", false);

    private static int sDataVersion;

    private static ThemeInfo sCachedThemeInfo;

    private static void setOnlineThemeLayout(Context applicationContext, View view) {
        if (applicationContext == null || view == null) {
            LogUtil2.error(INFO_TAG, "setOnlineThemeLayout fail --> param is null");
            return;
        }
        int columns = applicationContext.getResources().getInteger(2131427343);
        int screenWidth = applicationContext.getResources().getDisplayMetrics().widthPixels;
        int itemHeight;
        TypedValue outValue = new TypedValue();
        applicationContext.getTheme().resolveAttribute(33620168, outValue, true);
        if (isSplitMode(applicationContext)) {
            screenWidth = screenWidth * 3 / 5;
            columns = applicationContext.getResources().getInteger(2131427351);
        }
        int availableWidth = UiHelper.checkRectPadding()
                ? screenWidth - (columns - 1) * applicationContext.getResources().getDimensionPixelSize(2131166926) - applicationContext.getResources()
                        .getDimensionPixelSize(outValue.resourceId) * 2 - (UiHelper.getRingRect().left + UiHelper.getRingRect().right)
                : screenWidth - (columns - 1) * applicationContext.getResources().getDimensionPixelSize(2131166926) - applicationContext.getResources()
                        .getDimensionPixelSize(outValue.resourceId) * 2;
        int itemWidth = availableWidth / columns;
        itemHeight = itemWidth * 2;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);
    }

    public static void setPadImageViewWidthHeight(ImageView view, @NonNull Context context, boolean isWallpaper) {
        double screenScale = (double) context.getResources()
                .getInteger(2131427353)
                / context.getResources()
                        .getInteger(2131427354);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (isSplitMode(context)) {
            screenWidth = screenWidth * 3 / 5;
        }

        int column = context.getResources().getInteger(2131427343);
        int width = (screenWidth - (column - 1) * context.getResources()
                .getDimensionPixelSize(2131166926) - context.getResources()
                        .getDimensionPixelSize(2131168510) * 2) / column;
        int height = 0;
        if (isWallpaper) {
            height = (int) (width / screenScale);
        } else {
            height = (int) (width * screenScale);
        }
        dynamicViewLayout(view, width, height);
    }

    public static void setPadLocalMineThemeImageViewSize(ImageView view, @NonNull Context context) {
        double wallpaperScale = (double) context.getResources()
                .getInteger(2131427353)
                / context.getResources()
                        .getInteger(2131427354);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenWidth = screenWidth - context.getResources().getDimensionPixelSize(2131166948) * 2;
        if (isSplitMode(context)) {
            screenWidth = screenWidth * 3 / 5;
        }
        int column = context.getResources().getInteger(2131427348);
        int width = (screenWidth - (column - 1) * context.getResources().getDimensionPixelSize(2131166926) - context.getResources()
                .getDimensionPixelSize(2131168510) * 2) / column;
        int height = 0;
        height = (int) (width / wallpaperScale);
        dynamicViewLayout(view, width, height);
    }

    public static void setScrollableView(View view) {
        if (view == null) {
            return;
        }
        setViewTag(view);
        ViewParent frameLayout = view.getParent();
        if (frameLayout instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) frameLayout;
            setViewTag(viewGroup);
        }
    }

    public static void setTextColor(Button button, Resources resources) {
        if (button == null || resources == null) {
            LogUtil2.error(INFO_TAG, "setTextColor fail --> param is null");
            return;
        }
        int color = resources.getColor(2131100016);
        button.setTextColor(color);
    }

    public static void setTopEmptyView(View emptyView, int emptyTopHeight) {
        if (emptyView == null) {
            LogUtil2.error(INFO_TAG, " setTopEmptyView fail --> view is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        layoutParams.height = emptyTopHeight;
        emptyView.setLayoutParams(layoutParams);
    }

    public static void setTransparencyType(Dialog dialog) {
        try {
            if (!ThemeConstants.IS_MAGIC_11_0) {
                return;
            }
            Class<?> dialogEx = Class.forName("com.hihonor.android.widget.DialogEx");
            Method m = dialogEx.getMethod("setViewStyleType", Dialog.class, int.class);
            m.invoke(null, dialog, StyleType.TRANSPARENCY.getMode());
        } catch (ClassNotFoundException e) {
            LogUtil2.info(INFO_TAG, "setViewStyleType: ClassNotFoundException:" + LogUtil2.printException(e));
        } catch (NoSuchMethodException e) {
            LogUtil2.info(INFO_TAG, "setViewStyleType: NoSuchMethodException:" + LogUtil2.printException(e));
        } catch (Throwable throwable) {
            LogUtil2.info(INFO_TAG, "setViewStyleType: unknow:" + LogUtil2.printException(throwable));
        }
    }

    public static void setTransparencyView(View view) {
        if (!isTransparencyStyle()) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setBackground(null);
    }

    public static void setUserChangeFont() {
        ThemeHelper.putStringInSecureSettings("isUserChangeFont", Boolean.TRUE.toString());
    }

    public static void setUserChangeTheme() {
        if (!IS_REGION_PHONE && !IS_COTA) {
            return;
        }
        ThemeHelper.putStringInSecureSettings("isUserChangeTheme", Boolean.TRUE.toString());
    }

    public static void setUserChangeWallpaper() {
        ThemeHelper.putStringInSecureSettings("isUserChangeWallpaper", Boolean.TRUE.toString());
    }

    private static void setViewTag(View view) {
        try {
            int id = view.getResources()
                    .getIdentifier("hntransparent_anim_enable_specific_view_expand", "id", "androidhnext");
            if (id > 0) {
                view.setTag(id, Boolean.TRUE);
            }
        } catch (Throwable e) {
            LogUtil2.info(INFO_TAG, "setViewTag: unknow:" + LogUtil2.printException(e));
        }
    }

    public static void setWindowInsetsTop(int dataVersion) {
        if (dataVersion <= 0 || dataVersion == sDataVersion) {
            return;
        }
        sDataVersion = dataVersion;
        if (MMKVManager.initializeComplete()) {
            MMKVManager.getInstance().encode(MobileInfo.getMagicVersionOriginal(), dataVersion);
        }
    }

    private static void settingsUnLockToHome() {
        String res = ThemeHelper.getHnSystemexSettingsWithDefault(ThemeManagerApp.getApp()
                .getContentResolver(), "unlock_to_home_wallpaper", "false");
        if ("false".equals(res)) {
            return;
        }

        WallpaperUtils2.setUnlockWallpaper(false, ThemeManagerApp.getApp(),
                ThemeConstants.getHomeWallpaperPath(), null, null, null);
    }

    private static void showLongToastNow(String extendContent, boolean longDuration) {
        ToastUtils.make()
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        DisplayUtils.dp2px(TOAST_DEGREE))
                .setDurationIsLong(longDuration)
                .show(getToastTextView(extendContent));
    }

    public static void showToast(@NonNull Context context, int redIds) {
        showToastNow(ThemeManagerApp.getApp().getString(redIds));
    }

    public static void showToastCompatComposeWindow(@NonNull Context context, int redIds) {
        if (isEmbeddedInsideSettingApp(context)) {
            Toast.makeText(context, context.getString(redIds), Toast.LENGTH_SHORT)
                    .show();
        } else {
            showToast(context, redIds);
        }
    }

    public static void showToastNow(String extendContent) {
        showLongToastNow(extendContent, false);
    }

    public static void startAIResActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startLocalResActivity fail --> context is null");
            return;
        }
        PreferenceUtils.writeBoolean("ai_show_remind", false);
        Intent intent = new Intent(context, AIMyCreationActivity.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startAITemplateDetailActivity(Context context, int templateId, int cursor, String from) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startLocalResActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, AITemplatePreviewActivity.class);
        intent.putExtra("pageIndex", templateId);
        intent.putExtra("pageCursor", cursor);
        intent.putExtra("key_from_type", from);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startBrowseHistoryActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startSecondActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, BrowseHistoryActivity.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startCustomActivity(Context context, boolean flagFromOffline) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startCustomActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, DiyActivity.class);
        intent.putExtra("flagFromOffline", flagFromOffline);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startFontActivity(Context context, int rankListType) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startFontActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, FontManagerActivity.class);
        intent.putExtra("online_font", true);
        intent.putExtra("rankListType", String.valueOf(rankListType));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "ThemeHelper startFontActivity exception ");
        }
    }

    public static void startLocalCouponsActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startLocalCouponsActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, CouponAC.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startLocalFavoritesActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startLocalFavoritesActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, MyFavoriteActivity.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startLocalFavoritesActivity exception ");
        }
    }

    public static void startLocalResActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startLocalResActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, NewLocalThemeActivity.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startMainActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startMainActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, HwThemeManagerActivity.class));
        intent.putExtra("isTaskRoot", true);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "ThemeHelper startMainActivity exception ");
        }
    }

    public static void startScanService(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startScanService fail --> context is null");
            return;
        }
        Intent intent = new Intent("com.android.action.SCAN_THEME");
        ThemeService.enqueueWork(context, intent);
    }

    public static synchronized void startScanThemeTask() {
        LogUtil2.info(INFO_TAG, "run: startScanThemeTask");
        Intent eventIntent = new Intent("com.android.action.SCAN_GET_STORAGE_PERMISSION");
        ThemeService.enqueueWork(ThemeManagerApp.getApp(), eventIntent);
    }

    public static void startSecondActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startSecondActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, SecondPubActivity.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startTrilaHistoryActivity(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startSecondActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent(context, TrialHistoryActivity.class);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "startCustomActivity exception ");
        }
    }

    public static void startWallpaperActivity(Context context, int typeValue, int rankListType) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "startWallpaperActivity fail --> context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, WallPaperManagerActivity.class);
        intent.putExtra("listToWallpaper", "both_wallpaper");
        intent.putExtra("online_wallpaper", true);
        intent.putExtra("rankListType", String.valueOf(rankListType));
        if (typeValue == 5) {
            intent.putExtra("wall_paper_type", 1);
        } else {
            intent.putExtra("wall_paper_type", 0);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(INFO_TAG, "ThemeHelper startWallpaperActivity ActivityNotFound ");
        } catch (Exception e) {
            LogUtil2.error(INFO_TAG, "ThemeHelper startWallpaperActivity exception ");
        }
    }

    public static void statusBarDarkFont(Activity activity, boolean isMagic) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.hihonor.immersionbar.ImmersionBar.with(activity)
                .navigationBarDarkIcon(isMagic)
                .statusBarDarkFont(isMagic)
                .transparentNavigationBar()
                .init();
    }

    private static boolean supportNewPermissionCheck() {
        Class<?> tm = TelephonyManagerResolver.getHwTelephonyManagerClass();
        Field fSupport;
        try {
            fSupport = tm.getDeclaredField("SUPPORT_SYSTEMAPP_GET_DEVICEID");
            fSupport.setAccessible(true);
            int supportCheck = fSupport.getInt(tm);
            if (supportCheck == 1) {
                return true;
            }
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            LogUtil2.error(INFO_TAG, "supportNewPermissionCheck has an error");
        } catch (Exception e) {
            LogUtil2.error(INFO_TAG, "supportNewPermissionCheck, exception");
        }
        return false;
    }

    public static boolean tahitiNotSupportLand(@NonNull Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "tahitiNotSupportLand fail --> context is null");
            return false;
        }
        return context.getResources().getBoolean(2131034125);
    }

    public static String toLowerCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.toLowerCase(Locale.ENGLISH);
    }

    public static String transferToLocalTimeZone(String dataStr, boolean isOnlyData) {
        SimpleDateFormat inputTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        if (dataStr != null) {
            try {
                date = inputTime.parse(dataStr);
            } catch (ParseException ex) {
                LogUtil2.error(INFO_TAG, LogUtil2.printException(ex));
            }
        }
        SimpleDateFormat outputTime = new SimpleDateFormat(isOnlyData ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
        outputTime.setTimeZone(TimeZone.getDefault());
        return date != null ? outputTime.format(date.getTime()) : "";
    }

    public static boolean transparencyModeYES() {
        try {
            if (ThemeConstants.IS_MAGIC_11_0) {
                int isAll = 2;
                try {
                    isAll = Settings.System.getInt(ThemeManagerApp.getApp()
                            .getContentResolver(),
                            "system_current_transparent_mode", 2);
                } catch (Throwable th) {
                    LogUtil2.error(INFO_TAG, "getTransparentMode System.getInt Throwable e" + th.getMessage());
                }
                return isAll == 1;
            }
        } catch (Throwable e) {
            LogUtil2.error(INFO_TAG, "isInTransparentMode fail");
        }
        return false;
    }

    private static void updateIdByDownloadInfo(Context context, ThemeInfo installInfo) {
        if (context == null || installInfo == null || !FileUtil2.isFileExists(installInfo.packagePath)) {
            LogUtil2.error(INFO_TAG, "updateIdByDownloadInfo installInfo null");
            return;
        }

        if (installInfo.serviceId > 0 || installInfo.isExternalTheme() || installInfo.isPresetItem()) {
            return;
        }

        DownloadInfo downloadInfo = DownloadInfo.queryDownloadItem(installInfo.packagePath);
        if (downloadInfo != null && downloadInfo.serviceId > 0
                && TextUtils.equals(downloadInfo.packageName, installInfo.packageName)) {
            LogUtil2.info(INFO_TAG, "updateIdByDownloadInfo downloadInfo title =" + downloadInfo.title
                    + "installInfo title =" + installInfo.title);
            StringLogHelper.appendAndLog(new StringBuilder("updateIdByDownloadInfo downloadInfo.designer = ")
                    .append(downloadInfo.designer)
                    .append("installInfo designer = "), installInfo.designer, INFO_TAG);
            installInfo.serviceId = downloadInfo.serviceId;
            installInfo.resId = downloadInfo.hitopId;
            installInfo.setProductId(downloadInfo.nlProductId);
            installInfo.saveThemeInfo(context);
            LogUtil2.info(INFO_TAG, "updateIdByDownloadInfo: ThemeInfo updated successfully");
        } else {
            LogUtil2.info(INFO_TAG, "updateIdByDownloadInfo: No update required for ThemeInfo");
        }
    }

    public static String updatePriorityPreview(List<String> localPreviews, String localPreviewBigImage,
            String fileResPreviewBigImage) {
        int localPreviewPriority = 9999;
        int fileResPriority = 9999;

        for (int i = 0; i < localPreviews.size(); i++) {
            String name = localPreviews.get(i);

            if (fileResPreviewBigImage != null && fileResPreviewBigImage.endsWith(name)) {
                fileResPriority = i;
                break;
            } else if (localPreviewBigImage != null && localPreviewBigImage.endsWith(name)) {
                localPreviewPriority = i;
                break;
            }
        }
        if (localPreviewPriority < fileResPriority) {
            return localPreviewBigImage;
        } else {
            return fileResPreviewBigImage;
        }
    }

    private static void updateThemeOrderkey(Context context, ThemeInfo infos, ThemeInfo installInfo) {
        if (context == null || infos == null || installInfo == null) {
            LogUtil2.error(INFO_TAG, "updateThemeOrderkey fail");
            return;
        }

        if (installInfo.orderKey != infos.orderKey) {
            infos.orderKey = installInfo.orderKey;
            infos.saveThemeInfo(context);
        }
    }

    public static boolean weatherHasLocalTheme(Context context) {
        if (context == null) {
            LogUtil2.error(INFO_TAG, "weatherHasLocalTheme context is null");
            return false;
        }
        List<ThemeInfo> infos = ThemeInfo.getThemeInstallInfo(context);
        List<ThemeInfo> themeListData = new ArrayList<>();
        if (infos == null || infos.size() == 0) {
            LogUtil2.error(INFO_TAG, " weatherHasLocalTheme fail --> infos is empty!");
            return false;
        }

        for (int i = 0, len = infos.size(); i < len; i++) {
            ThemeInfo themeInfo = infos.get(i);
            if (themeInfo.isPresetItem()) {
                continue;
            }
            themeListData.add(themeInfo);
        }

        if (themeListData.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void writeScreenToUnlock(String type) {
        if (TextUtils.isEmpty(type) || !type.matches("[a-zA-Z]{1,}")) {
            return;
        }
        FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN_UNLOCK, type);
        FileUtilsEx.setPermissions(ThemeConstants.PATH_DATA_SKIN_UNLOCK + type,
                ThemeConstants.FILE_RULE,
                android.os.Process.myUid(),
                1023);
    }
}
