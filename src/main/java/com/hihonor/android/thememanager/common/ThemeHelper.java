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

/**
 * Static helpers for layout spans, settings writes, dialogs, screen size, prices, cover preview
 * selection and path checks. The static state is fixed at class load.
 */
public class ThemeHelper {
    public static final int BUFFER_SIZE = 2048;
    public static final String ENCODE = "encode";
    public static final int FROM_CUSTOMIZE = 2;
    public static final int FROM_ONLINE = 1;
    public static final int FROM_OTHER_APP = 3;
    public static final String HW_COLORS_THEMES_CONFIG_ITEM_NAME = "colors_themes";
    public static final String HW_DEF_THEME_CONFIG_ITEM_NAME = "hn_def_theme";
    public static final String INTERFACE = "interface";
    public static final String LINK_LINE = "-";
    public static final String LINK_SIGN = "/";
    public static final String MMS_PACKEG_NAME = "com.hihonor.mms";
    public static final String OLD_PATH = "HNThemes";
    public static final String ONLINE_AOD = "online_aod";
    public static final String ONLINE_FONT = "online_font";
    public static final int ONLINE_TAB_ASK = 2;
    public static final int ONLINE_TAB_DISABLE = 0;
    public static final int ONLINE_TAB_ENABLE = 1;
    public static final String OOBE_PRIVACY_BASE_URL = "file:///android_asset/privacy_statement/";
    public static final String OTA_FILE_CHECK = "filecheck";
    public static final int REQUEST_PERMISSION_CODE = 1001;
    public static final String SPLIT_OUT = "##";
    public static final String THEME_EXTERNAL = "external";
    public static final String THEME_NAME = "themename";

    private static ThemeInfo sThemeInfo;
    private static String[] sStoragePath;

    /**
     * Static fields and the static block run in textual order. These two calls run before cPadDpi,
     * cIsRegionPhone and cIsCOTA are set, so any of those fields read during them still holds 0 or
     * false. The static block then sets mDataVersionNum, mLabelPaddingBottom, cust, mCustService
     * and mSdcardPath, replacing any value these calls stored there.
     */
    public static final boolean IS_MULTI_SIM_ENABLED = isMultiSimEnabled();
    public static final String NEW_PATH = getStoragePathPrefix();

    /**
     * When a property is absent, these read as 0 or false.
     */
    private static final int cPadDpi = SystemPropertiesEx.getInt("ro.config.new_dpi_for_pad", 0);
    private static final boolean cIsRegionPhone = SystemPropertiesEx.getBoolean("ro.config.region_phone_feature", false);
    private static final boolean cIsCOTA = SystemPropertiesEx.getBoolean("msc.config.cota", false);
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
        PRIVACY_LANGUAGE_COUNTRY.add("bo-cn");
        PRIVACY_LANGUAGE_COUNTRY.add("en-us");
        PRIVACY_LANGUAGE_COUNTRY.add("ug-cn");
        PRIVACY_LANGUAGE_COUNTRY.add("zh-cn");
        PRIVACY_LANGUAGE_COUNTRY.add("zh-hk");
        PRIVACY_LANGUAGE_COUNTRY.add("zh-tw");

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

        // Maps a resolution name to a pixel length. FHD and WUXGA both map to "1920", and HD and
        // WXGA both map to "1280".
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
    }

    /**
     * Returns 4 when the device is landscape outside multi-window, or expanded while neither in
     * multi-window nor split mode. Otherwise item types 4 and 91 get 2 columns and all others get
     * 3.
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
     * Failures are only logged, and the caller gets no signal. A missing write-settings permission
     * lands in the generic catch.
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
     * Dialog instances go to the Dialog overload. Null is ignored. Any Throwable from other
     * implementations is logged and swallowed.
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

    public static String getFileUrl(String downPath, int type, String file) {
        return LogHelper2.concat(downPath, CommonUtils2.formatIntString(type, ""), LINK_SIGN, file);
    }

    public static int[] getScreenWH() {
        return getScreenWH(null);
    }

    /**
     * A null context falls back to the application. Real metrics include system bar areas. Returns
     * {0, 0} when the window service is not a WindowManager.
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

    public static String generateDownloadItemPath(String type, boolean isExpGen) {
        return generateDownloadItemPath(type, isExpGen, false, false);
    }

    /**
     * This overload takes the boolean first and passes it as the fourth argument. Mixing up the
     * two overloads silently changes the meaning.
     */
    public static String generateDownloadItemPath(boolean isGlobalTheme, String type, boolean isExpGen) {
        return generateDownloadItemPath(type, isExpGen, false, isGlobalTheme);
    }

    public static void showLongToast(final int res) {
        showLongToastNow(ThemeManagerApp.getApp().getString(res), true);
    }

    public static ThemeInfo getThemePackageInfoByPath(Context context, String path) {
        return getThemePackageInfoByPath(context, null, null, path, true);
    }

    public static String getDisplayPay(double price, @NonNull String currSym) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(2);
        BigDecimal big = new BigDecimal(price);
        String str = numberFormat.format(big);
        String sym = numberFormat.getCurrency().getSymbol();
        return sym == null || currSym == null ? str : str.replace(sym, currSym);
    }

    public static String getCoverPreview(ThemeInfo ti) {
        return getCoverPreview(ti, false);
    }

    /**
     * A gif cover (index 2) wins outright and skips setDefaultCover. Otherwise the default cover
     * is stored on ti before choosing. offlineMode bypasses the type 91 branch and falls through
     * to the orientation rule. Returns null when no usable cover exists.
     */
    public static String getCoverPreview(ThemeInfo ti, boolean offlineMode) {
        CoverPreview[] coverPreviews = getCoverPreviewList(ti);
        CoverPreview coverpreview = coverPreviews[0];
        CoverPreview landcoverpreview = coverPreviews[1];
        CoverPreview gifCoverPreview = coverPreviews[2];
        DispatchAdapter.appendAndLog(new StringBuilder("title=").append(ti.getTitle())
                .append(" defaultCover=").append((coverpreview != null) ? coverpreview.getCover() : "null")
                .append(" landCover=").append((landcoverpreview != null) ? landcoverpreview.getCover() : "null")
                .append(" gifCover="),
                (gifCoverPreview != null) ? gifCoverPreview.getCover() : "null", "getCoverPreview");
        if (gifCoverPreview != null) {
            return gifCoverPreview.getCover();
        }
        if (coverpreview != null) {
            ti.setDefaultCover(coverpreview.getCover());
        }
        if (!offlineMode && (ti.getSubType() == 91 || ti.onlineResType == 91 || ti.getRescType() == 91)) {
            return landcoverpreview.getCover();
        } else if (isLandMode()) {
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
     * Returns three entries: index 0 with type 0, index 1 with type 1, index 2 with type 2. ti
     * must not be null, since its title is logged unconditionally.
     */
    public static CoverPreview[] getCoverPreviewList(ThemeInfo ti, int scene) {
        String localPreviewPath;
        // A negative serviceId with a local path returns three entries on that same path, typed 0,
        // 1 and 2, and ignores scene. Without a local path, the ThemeInfo is changed in place:
        // onlinePreviewUrls is created if absent, and its contents are replaced by
        // getPreviewPathList when that list is non-null.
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
        // Later checks overwrite earlier ones, so priority is 91, then 90, then 3, then 0. A match
        // on any of the subtype, onlineResType or rescType is enough.
        int firstCheckType = (ti.getSubType() == 3 || ti.onlineResType == 3 || ti.getRescType() == 3) ? 3 : 0;
        if (ti.getSubType() == 90 || ti.onlineResType == 90 || ti.getRescType() == 90) {
            firstCheckType = 90;
        }
        if (ti.getSubType() == 91 || ti.onlineResType == 91 || ti.getRescType() == 91) {
            firstCheckType = 91;
        }
        List<String> pathList = ti.onlinePreviewUrls;
        String[] temp = new String[]{null, null, null, null, null};
        String[] defaultPressModePreview = new String[]{null, null, null, null, null};
        String[] defaultNormalModePreview = new String[]{null, null, null, null, null};
        String[] landPressModePreview = new String[]{null, null, null, null, null};
        CoverPreview[] logicPreview = new CoverPreview[3];
        logicPreview[0] = null;
        logicPreview[1] = null;
        logicPreview[2] = null;
        // For scenes 9 and 12 on a foldable device, a non-empty filtered preview is returned alone
        // in index 0, built with type 1. Indexes 1 and 2 stay null.
        if ((scene == 9 || scene == 12) && DeviceBox.isFoldable()) {
            localPreviewPath = getFirstFilteredPreview(ti);
            if (!TextUtils.isEmpty(localPreviewPath)) {
                logicPreview[0] = new CoverPreview(localPreviewPath, 1);
                return logicPreview;
            }
        }
        List<String> tempPreviewList = ThemeConstants.filterDynamicPic(pathList);
        LogUtil2.info("getCoverPreviewList",
                "title=" + ti.getTitle() +
                " previewList.size=" + ((pathList != null) ? pathList.size() : -1) +
                " tempPreviewList=" + tempPreviewList);
        if (!CollectionUtils.isEmpty(tempPreviewList)) {
            // This is a copy of firstCheckType, because the lambda needs an effectively final
            // value.
            int checkType = firstCheckType;
            tempPreviewList.forEach(url -> applyCoverPreview(ti, checkType, defaultNormalModePreview, landPressModePreview,
                    defaultPressModePreview, scene, temp, url));
        }

        // fill each missing slot from the closest available counterpart
        String hqPress = defaultPressModePreview[0];
        String hqNormal = defaultPressModePreview[1];
        String hdPress = defaultPressModePreview[2];
        String hdNormal = defaultPressModePreview[3];
        // The else chain binds to the inner if, so none of it runs when hqPress is already set.
        // The same shape repeats for the next three slots, each ending at slot 4 as the last
        // resort.
        if (hqPress == null) if (hdPress != null) {
            defaultPressModePreview[0] = hdPress;
        } else if (hqNormal != null) {
            defaultPressModePreview[0] = hqNormal;
        } else if (hdNormal != null) {
            defaultPressModePreview[0] = hdNormal;
        } else {
            defaultPressModePreview[0] = defaultPressModePreview[4];
        }

        if (hqNormal == null) if (hdNormal != null) {
                defaultPressModePreview[1] = hdNormal;
        } else if (hqPress != null) {
            defaultPressModePreview[1] = hqPress;
        } else if (hdPress != null) {
            defaultPressModePreview[1] = hdPress;
        } else {
            defaultPressModePreview[1] = defaultPressModePreview[4];
        }

        if (hdPress == null) if (hqPress != null) {
                defaultPressModePreview[2] = hqPress;
            } else if (hdNormal != null) {
                defaultPressModePreview[2] = hdNormal;
            } else if (hqNormal != null) {
                defaultPressModePreview[2] = hqNormal;
            } else {
                defaultPressModePreview[2] = defaultPressModePreview[4];
            }

        if (hdNormal == null) if (hqNormal != null) {
                defaultPressModePreview[3] = hqNormal;
            } else if (hdPress != null) {
                defaultPressModePreview[3] = hdPress;
            } else if (hqPress != null) {
                defaultPressModePreview[3] = hqPress;
            } else {
                defaultPressModePreview[3] = defaultPressModePreview[4];
            }

        // Slot 0 can still be null here only if slots 0 to 4 were all null, so this block replaces
        // four nulls. It tries landPressModePreview[3], then defaultNormalModePreview[3], then the
        // first filtered entry of tempPreviewList, then the first filtered entry of pathList. If
        // every source is empty, the four slots stay null.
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

        // Type 3 only. Each land slot falls back first within the land array, then to the snapshot
        // default entry (hqPress, hqNormal, hdPress, hdNormal), then to the filled default slot,
        // then to its own slot 4.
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

        // Night mode takes slots 1 and 0, day mode takes slots 3 and 2. Result index 0 is built
        // with type 0 and index 1 with type 1. Any result index may remain null.
        boolean isNightMode = RingtonePresenter.isDarkModeOn(ThemeManagerApp.getApp());
        switch (firstCheckType) {
            // Reads defaultNormalModePreview unfilled, so a missing entry leaves its result index
            // null.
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
            // portPreview and landPreview are declared here and reused by the default case. Both
            // cases assign them before reading.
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
            // temp[1] goes to result index 0 and temp[0] to index 1. Index 2 comes from temp[4].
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
        DispatchAdapter.appendAndLog(new StringBuilder("result title=").append(ti.getTitle())
                .append(" result[0]=").append((logicPreview[0] != null) ? logicPreview[0].getCover() : "null")
                .append(" result[1]=").append((logicPreview[1] != null) ? logicPreview[1].getCover() : "null")
                .append(" result[2]="),
                (logicPreview[2] != null) ? logicPreview[2].getCover() : "null", "getCoverPreviewList");
        return logicPreview;
    }

    /**
     * DecimalFormat rounds HALF_EVEN, so 2.345 gives "2.34". Only output ending in ".00", such as
     * "12.00", goes through trimSuffix. Other values, such as "12.50", are returned as formatted.
     */
    public static String getVIPShowPrice(BigDecimal price) {
        String priceDisplay = (new DecimalFormat("0.00")).format(price);
        if (priceDisplay.endsWith(".00")) {
            return CodeSwitchAdapter.trimSuffix(3, 0, priceDisplay);
        }
        return priceDisplay;
    }

    /**
     * Returns 0 to mean no computed height. A null bitmap on a phone gives screen width × 2.0 or ×
     * 1.78 depending on checkThemeVersion. For a 1080 wide screen that is 2160 or 1922.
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
        // A landscape bitmap returns 0 at once. The recycle step below is not reached.
        if (widthImg > heightImg) {
            return height;
        } else if (!(Math.abs(screenRatio - ratioImg) < 0.001) && showAlmostFullScreenWH) {
            height = (int) (screenWidth * ratioImg);
        }
        // Unless keepBitmap is set, the bitmap is recycled here, and the caller must not draw it
        // afterwards.
        if (!mBitmap.isRecycled() && !keepBitmap) {
            mBitmap.recycle();
        }
        return height;
    }

    public static void checkPathIsSafe(String path) {
        if (!TextUtils.isEmpty(path)) {
            // NFKC runs before the check, so compatibility forms such as fullwidth full stop and
            // fullwidth solidus become "." and "/" and are caught by the "../" test. Null or empty
            // paths pass without a check.
            String normalizedPath  = Normalizer.normalize(path, Normalizer.Form.NFKC);
            if (!TextUtils.isEmpty(normalizedPath) && normalizedPath.contains("../")) {
                LogUtil2.error("ThemeHelper", "illegalArgumentException--path is not a standard path");
                throw new IllegalArgumentException("path is not a standard path");
            }
        }
    }

    /**
     * Returns an empty string instead of throwing when the resource id is missing.
     */
    public static String getString(int id) {
        String str;
        try {
            str = ThemeManagerApp.getApp().getString(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            LogUtil2.error("ThemeHelper", "getString: not found res.");
            str = "";
        }
        return str;
    }
}
