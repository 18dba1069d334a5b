package com.hihonor.android.thememanager.common;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.OnlineManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.hitop.OnlineConfigData;
import com.hihonor.android.thememanager.service.HwCustThemeService;
import com.hihonor.android.thememanager.utils.ThemeToastUtils;
import com.hihonor.android.thememanger.broadcast.SimDataChangeBroadcastReceiver;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import unnamed.WallpaperUtils2;
import unnamed.CollectionUtils;
import unnamed.NetWorkUtil;
import unnamed.ScreenUtils2;
import unnamed.DispatchAdapter;
import unnamed.CommonHelper;
import unnamed.CodeSwitchAdapter;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import unnamed.ThemeTool;
import unnamed.ThemeModuleInfoUpdater;
import unnamed.CommonUtils2;
import unnamed.BitmapUtils3;
import unnamed.DecryptFileHelper;
import unnamed.MathUtils3;
import unnamed.PreferenceUtils;
import unnamed.LocalTypeHelper;
import unnamed.MobileInfo;
import unnamed.ErrorLogger4;
import unnamed.LogHelper2;

public class ThemeHelper {
    private static ThemeInfo cachedThemeInfo;
    private static HwCustThemeHelper custThemeHelper;
    private static HwCustThemeService custService;

    public static ThemeInfo getThemePackageInfoByPath(Context context, String packageName, String des, String str,
            boolean isSdcard) {
        String decryptPwd = des;
        if (str == null) {
            LogUtil2.error("ThemeHelper", "getThemePackageInfoByPath fail --> path is null");
            return null;
        } else if (CommonUtils2.fileExists(str)) {
            ThemeInfo info = DecryptFileHelper.getDecryptTheme(packageName, decryptPwd, str, isSdcard);
            if (info == null) {
                LogUtil2.error("ThemeHelper", "getThemePackageInfoByPath fail --> themeInfo is null");
                return null;
            }
            try {
                String extra = info.getExtra();
                if (extra != null) {
                    // Only extraContentFlag values 3, 4 and 5 override the sub and resource types.
                    // Any other value leaves the types as decrypted, and a parse failure is logged
                    // without rejecting the theme.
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
            // The zip is checked after decryption because packagePath comes from the decrypted
            // info.
            if (!ZipUtils.isLegalZip(info.packagePath)) {
                LogUtil2.error("ThemeHelper", "getThemePackageInfoByPath fail --> zip is illegal");
                return null;
            } else if (isValidThemeInfo(info)) {
                LogUtil2.info("ThemeHelper", "getThemePackageInfoByPath ori themeType = " + info.getType());
                // This call may change the theme type, which is why the type is logged before and
                // after.
                ThemeInfo.setThemeOtherInfo(context, info, str);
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
        // shown. Flag 0 is LENGTH_SHORT.
        if ((ScreenUtils2.isExpandState() || isPad()) && isSplitMode(activity)) {
            Toast.makeText(activity, message, 0).show();
        } else {
            ThemeToastUtils.INSTANCE.show(message);
        }
    }

    public static String generateDownloadItemPath(String fileName, boolean isPayTheme, boolean isTrialTheme) {
        return generateDownloadItemPath(fileName, isPayTheme, isTrialTheme, false);
    }

    public static <T> String getString(int resId, T... t) {
        return ThemeManagerApp.getApp().getString(resId, t);
    }

    public static int listSpanCount(Context context) {
        // Four columns are used in landscape outside multi-window, or on an expanded screen
        // outside multi-window and split mode. Otherwise three.
        if ((ScreenUtils2.isLandMode() && !ScreenUtils2.isMultiWindowMode(context))
                || ((ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(context)) && !isSplitMode(context))) {
            return 4;
        }
        return 3;
    }

    public static String generateDownloadItemPath(String fileName, boolean isPayTheme, boolean isTrialTheme, boolean specialEncrypt) {
        // A name containing "../" is rejected with null. An exception while building the path
        // returns "" instead, so callers can tell a bad name from a failed lookup.
        if (TextUtils.isEmpty(fileName) || fileName.contains("../")) {
            ErrorLogger4.logWithValue("generateDownloadItemPath fail for fileName invalid ", fileName, "ThemeHelper");
            return null;
        }
        Context contextApp = ThemeManagerApp.getApp();
        String downloadPath = "";
        try {
            String path;
            // The special-encryption path is under the app's private files directory and is
            // returned without checking that it exists.
            if (specialEncrypt) {
                path = contextApp.getFilesDir() + File.separator + "rkEncryptTheme" + File.separator + fileName;
                LogUtil2.info("ThemeHelper", "specialEncryptPath = " + path);
                return path;
            }
            path = ThemeConstants.DIR_HWTHEMES + File.separator;
            // Paid themes go under the trial subdirectory or ".payed", depending on isTrialTheme.
            if (isPayTheme) {
                path = new StringBuilder().append(path).append(isTrialTheme ? ThemeConstants.TRIAL_PATH + File.separator : ".payed" + File.separator).toString();
            }
            path = new StringBuilder().append(path).append(fileName).toString();
            // An existing file on the outer storage wins. Otherwise the inner storage path is
            // returned even if nothing is there yet.
            File file = new File(getOuterSdcardPath(contextApp), path);
            if (file.exists()) {
                return FileUtil.getFileCanonicalPath(file);
            }
            return new File(getInnerSdcardPath(contextApp), path).getCanonicalPath();
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder().append("generateDownloadItemPath CauseException: "), "ThemeHelper");
        }
        return downloadPath;
    }

    public static boolean setHwSystemSettings(ContentResolver resolver, String key, int value) {
        boolean result = false;
        try {
            // Any throwable, including a SecurityException when settings cannot be written, yields
            // false.
            result = Settings.System.putInt(resolver, key, value);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder().append("setHwSystemSettings error:"), "ThemeHelper");
        }
        return result;
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            LogUtil2.warn("ThemeHelper", "dismissDialog noNeedDealDialog=" + dialog);
            return;
        }
        // Dismissing a dialog whose activity is finishing or destroyed can throw, so those cases
        // return early. Anything else thrown is caught and logged.
        try {
            Activity ownActivity = dialog.getOwnerActivity();
            Object baseContext = null;
            // Without an owner activity, the base context of a wrapped context is checked. This
            // finds the activity for dialogs built with a themed wrapper.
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

    public static void checkPathIsSafe(String path, String fileName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return;
        }
        // A separator is added only when the path lacks a trailing one, so "a/" + "b" and "a" +
        // "b" both give "a/b". Empty inputs return without any check.
        String tmpPath = path.endsWith(File.separator)
                ? CommonHelper.concat(path, fileName)
                : DispatchAdapter.concat3(path, File.separator, fileName);
        // Only a literal "../" in the joined path throws IllegalArgumentException.
        if (tmpPath.contains("../")) {
            LogUtil2.error("ThemeHelper", "IllegalArgumentException--path is not a standard path");
            throw new IllegalArgumentException("path is not a standard path");
        }
    }

    public static String getDisplayPay(double price) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        // new BigDecimal(double) keeps the exact binary value. The currency format then rounds it
        // to the currency's fraction digits, and the symbol is removed before the amount goes into
        // the resource string.
        String str = numberFormat.format(new BigDecimal(price));
        String unit = numberFormat.getCurrency().getSymbol();
        return ThemeManagerApp.getApp().getString(2132018975, str.replace(unit, ""));
    }

    public static String getVIPShowPrice(BigDecimal price, Boolean isSpanish) {
        String result = null;
        // Locale.US symbols make the decimal separator '.', so the ".00" test below can match.
        // With the default symbols, a comma locale gives "12,00", which goes to the else branch
        // unchanged.
        DecimalFormat decimalFormat = isSpanish.booleanValue() ? new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)) : new DecimalFormat("0.00");
        String format = decimalFormat.format(price);
        if (format.endsWith(".00")) {
            result = CodeSwitchAdapter.trimSuffix(3, 0, format);
        } else {
            result = format;
        }
        return result;
    }

    public static int[] getImageDisplayHeight(BitmapFactory.Options opt) {
        if (opt == null || opt.outWidth <= 0 || opt.outHeight <= 0) {
            LogUtil2.error("ThemeHelper", "getBitmap outWidth outHeight err!");
            return new int[]{0, 0};
        }
        int screenWidth = getScreenWH()[0];
        int screenHeight = getScreenWH()[1];
        // Worked example: a 1080x2340 screen gives dPhone 2.1667. A 1000x2000 image gives
        // dresource 2.0. Then 1080*2.0 = 2160 fits under 2340, so the result is {1080, 2160}.
        double dPhone = ((double) screenHeight) / ((double) screenWidth);
        double dresource = ((double) opt.outHeight) / ((double) opt.outWidth);
        // {0, 0} means "no adjustment". It is returned for landscape images, for ratios within
        // 0.001 of the screen's, and on non-phone devices.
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

    public static String getDisplayPay(BigDecimal price, String area) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        // Two fraction digits are forced. With a US default locale, 5 formats as "$5.00", and area
        // "€" turns it into "€5.00". A null area keeps the locale symbol.
        numberFormat.setMinimumFractionDigits(2);
        String str = numberFormat.format(price);
        String unit = numberFormat.getCurrency().getSymbol();
        if (unit == null || area == null) {
            return str;
        }
        return str.replace(unit, area);
    }

    public static String getFileUrl(String urlBase, long id, String extension) {
        return LogHelper2.concat4(urlBase, "" + id, "/", extension);
    }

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

    public static int LocalListSpanCount(Context context) {
        // On a pad, landscape gets three columns and portrait four. This is the reverse of the
        // phone rule below.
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

    private static boolean acceptFileWithTmp(String pathname) {
        boolean z = true;
        // NFKC folds compatibility characters before the suffix test. An empty name is neither a
        // tmp name here nor a non-tmp name below.
        String filename = Normalizer.normalize(pathname, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(filename) || !filename.endsWith("_tmp")) {
            z = false;
        }
        return z;
    }

    private static boolean acceptFileWithoutTmp(String pathname) {
        if (TextUtils.isEmpty(pathname)) {
            LogUtil2.error("ThemeHelper", "renameDataSkinFiles accept fail --> filename is empty");
            return false;
        }
        return !Normalizer.normalize(pathname, Normalizer.Form.NFKC).endsWith("_tmp");
    }

    public static int accessOnlineTabPolicy() {
        LogUtil2.info("ThemeHelper", "accessOnlineTabPolicy haveOnlineService:" + OnlineManager.getInstance().haveOnlineService());
        LogUtil2.info("ThemeHelper", "accessOnlineTabPolicy AccountIsoCodeOrIsoCode:" + MobileInfo.getAccountIsoCodeOrIsoCode());
        LogUtil2.info("ThemeHelper", "accessOnlineTabPolicy deviceSupportOnlineTheme:" + MobileInfo.deviceSupportOnlineTheme());
        // Returns 1 when the online tab is allowed and 0 otherwise. All three conditions are
        // required.
        if (OnlineManager.getInstance().haveOnlineService() &&
                !TextUtils.isEmpty(MobileInfo.getAccountIsoCodeOrIsoCode()) &&
                MobileInfo.deviceSupportOnlineTheme()) {
            // When the account country code changes, stored sign data is reset and the new code is
            // saved before the online tab is reported as available.
            if (PreferenceUtils.isCountryCodeChange()) {
                PreferenceUtils.resetSignXml(ThemeManagerApp.getApp());
                PreferenceUtils.writeString("iso_code", MobileInfo.getAccountIsoCodeOrIsoCode(), "themename");
                OnlineConfigData.INSTANCE.resetSign();
            }
            return 1;
        }
        return 0;
    }

    public static boolean isTmpFileName(String filename) {
        return ThemeHelper._lambda$getCoverPreviewList$1(filename);
    }

    public static List<CharSequence> buildWallpaperPayedPrice(ItemInfo wallpaperInfo) {
        List<CharSequence> priceArray = new ArrayList<>();
        if (wallpaperInfo == null) {
            priceArray.add(getString(2132017831));
            return priceArray;
        }
        String temp;
        String tempPrice;
        // The struck-through list price is added only when the actual price is lower. Otherwise
        // the list holds just the one label.
        boolean showPrice = wallpaperInfo.actualPrice < wallpaperInfo.price;
        String lang = Locale.getDefault().getLanguage();
        // A literal "null" symbol is treated the same as a missing one, so the locale currency
        // formatting is used.
        if (TextUtils.isEmpty(wallpaperInfo.symbol) || "null".equals(wallpaperInfo.symbol)) {
            temp = getString(2132017831, getDisplayPay(wallpaperInfo.getActualPrice()));
            tempPrice = getDisplayPay(wallpaperInfo.getPrice());
        } else {
            Object[] objArr;
            if ("AR".equalsIgnoreCase(lang) || "UG".equalsIgnoreCase(lang)) {
                objArr = new Object[1];
                // The U+200E left-to-right marks keep the symbol and amount in that order inside
                // Arabic or Uyghur right-to-left text.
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
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE and 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The original
            // price is shown at 8dp with a strikethrough.
            span.setSpan(new AbsoluteSizeSpan(8, true), 0, tempPrice.length(), 18);
            span.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), 33);
            priceArray.add(span);
        }
        return priceArray;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            LogUtil2.error("ThemeHelper", "bytesToHexString fail --> bytes is null");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 stops a negative byte from sign-extending, so -1 becomes "ff"
            // rather than "ffffffff". A single hex digit is padded, so 10 becomes "0a". An empty
            // array gives "".
            String strHex = Integer.toHexString(bytes[i] & 255);
            if (strHex.length() == 1) {
                sb.append('0');
            }
            sb.append(strHex);
        }
        return sb.toString();
    }

    public static boolean isNonTmpFileName(String filename) {
        return ThemeHelper._lambda$getCoverPreviewList$2(filename);
    }

    public static void cacheData(File cacheFile, String jsonData) {
        if (TextUtils.isEmpty(jsonData) || cacheFile == null) {
            LogUtil2.error("ThemeHelper", "cacheData fail --> param is null");
            return;
        }
        try {
            // The data is written to a ".tmp" sibling and then renamed over the target, so readers
            // never see a half-written cache file. IO failures are only logged.
            String fileName = cacheFile.getCanonicalPath() + ".tmp";
            FileUtilsEx.stringToFile(fileName, jsonData);
            FileUtil.renameFile(new File(fileName), cacheFile);
        } catch (IOException e) {
            try {
                LogUtil2.error("ThemeHelper", "cacheJsonData failure cacheFile=" + cacheFile.getCanonicalPath());
            } catch (IOException e1) {
                LogUtil2.error("ThemeHelper", "cacheJsonData failure cacheFile IOException ");
            }
        }
    }

    public static boolean canOnlineCheck() {
        if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            return false;
        }
        return ThemeHelper.isOnlineAble();
    }

    public static int changeThemePreviewHeight(String path, int previewWidth) {
        int[] widthHeightArr = BitmapUtils3.getBitmapWithAndHeight(path, null);
        int resWidth = widthHeightArr[0];
        int resHeight = widthHeightArr[1];
        if (resWidth > 0 && resHeight > 0) {
            // The preview height keeps the image's aspect ratio. For example, width 300 with a
            // 1080x2340 image gives 300 * 2.1667 = 650. 0 is returned when the size cannot be
            // read.
            return (int) (((double) previewWidth) * (((double) resHeight) / ((double) resWidth)));
        }
        LogUtil2.error("ThemeHelper", "getBitmap outWidth outHeight err!!!");
        return 0;
    }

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
        // Every theme parsed from the path is recorded as valid before matching. This holds even
        // when a later branch returns null.
        validThemeList.add(themeInfo);
        // Matching relies on ThemeInfo.equals. With no known themes, or no match, the parsed theme
        // goes straight to getUriFromInfo.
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
            int installState = ResInitHelper.INSTANCE.prepareInfoVersion(themeInfo, originTheme, 3);
            // A non-positive install state with the old package still on disk keeps the installed
            // theme. When its cache data exists, the existing row's uri is returned without
            // touching the new info.
            if (installState <= 0 && FileUtil.isFileExists(originPackagePath)) {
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
                // Otherwise the old theme is uninstalled and overwritten with the new info. Its id
                // is then carried over below, so the existing id is reused.
                LogUtil2.error("ThemeHelper", "checkAllThemes " + originTheme.title + " is too ole, uninstallTheme delete " + originPackagePath);
                originTheme.uninstallTheme(true);
                originTheme.copy(themeInfo);
            }
            themeInfo.id = originTheme.id;
        }
        return ThemeHelper.getUriFromInfo(context, themeInfo, originThemeInfoss);
    }

    public static boolean checkAndRequestPermission(Activity activity, String[] permissions, boolean canReq) {
        // Null arguments are reported as granted, so callers continue without prompting.
        if (activity == null || permissions == null) {
            LogUtil2.error("ThemeHelper", "checkPermission fail --> null params");
            return true;
        }
        boolean isPermissionDenied = false;
        for (String permission : permissions) {
            // Any single denied permission triggers a request for the whole array with code 1001.
            // Results arrive in the activity's permission callback under that code.
            if (activity.checkSelfPermission(permission) != 0) {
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

    public static boolean checkBootTask(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkBootTask fail --> context is null");
            return false;
        }
        // Returns true only when first-boot setup ran. Once booted, it only refreshes the
        // customization database when customization changed and the SIM data change did not come
        // from theme settings.
        boolean hasBooted = ThemeHelper.checkTaskStatus(context, "hasFirstBoot");
        // The customization objects are created lazily and kept in static fields. A failed
        // creation leaves them null and is retried on the next call.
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
            WallpaperUtils2.generateThemeThumbnailWithDataSkinAsync(true);
            ThemeInfo.unzipDataSkinIcons(null, null);
            // When the settings database is already initialized, it is left as is, so a recovery
            // keeps its stored theme state.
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
            // The first-boot flag is saved only after the setup steps succeed. An exception before
            // this leaves it unset, so setup runs again next time. The method still returns true
            // in that case.
            ThemeHelper.saveTaskStatus(context, "hasFirstBoot", true);
            ThemeHelper.firstUpdateLiveWallpaper();
        } catch (Exception e2) {
            LogUtil2.error("ThemeHelper", "ThemeHelpercheckBootTask failure Exception");
        }
        return true;
    }

    private static void checkCurrenFiles(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkCurrenFiles fail --> context is empty");
            return;
        }
        // The storage paths are logged once. The "filecheck" preference then stays true.
        boolean SDFILECHECK = PreferenceUtils.getBoolean("filecheck");
        if (!SDFILECHECK) {
            LogUtil2.warn("ThemeHelper", "checkCurrenFiles " + ThemeHelper.getAllHNThemePaths(ThemeHelper.getThemeStorageVolume(context)).toString());
            PreferenceUtils.writeBoolean("filecheck", true);
        }
    }
}
