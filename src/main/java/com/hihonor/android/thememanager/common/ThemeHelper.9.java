package com.hihonor.android.thememanager.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.aimagic.activity.AITemplatePreviewActivity;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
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
import com.hihonor.uikit.transparency.style.StyleType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import unnamed.WallpaperUtils2;
import unnamed.DisplayUtils;
import unnamed.DispatchAdapter;
import unnamed.LogUtil2;
import unnamed.UiHelper;
import unnamed.TelephonyManagerResolver;
import unnamed.PreferenceUtils;
import unnamed.MobileInfo;

public class ThemeHelper {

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
        // When checkRectPadding() is true, the ring rect's left and right insets also come off the
        // width. Example: width 1080, 3 columns, gap 12, side margin 16 gives 1080 - 24 - 32 =
        // 1024, item width 341, item height 682.
        int availableWidth = UiHelper.checkRectPadding()
                ? screenWidth - (columns - 1) * applicationContext.getResources().getDimensionPixelSize(2131166926) - applicationContext.getResources()
                        .getDimensionPixelSize(outValue.resourceId) * 2 - (UiHelper.getRingRect().left + UiHelper.getRingRect().right)
                : screenWidth - (columns - 1) * applicationContext.getResources().getDimensionPixelSize(2131166926) - applicationContext.getResources()
                        .getDimensionPixelSize(outValue.resourceId) * 2;
        // The column count from resources must be positive, or this divides by zero.
        int itemWidth = availableWidth / columns;
        // Item height is always twice the item width.
        itemHeight = itemWidth * 2;

        // Same precondition: the view must already have layout params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);
    }

    public static void setPadImageViewWidthHeight(ImageView view, @NonNull Context context, boolean isWallpaper) {
        // The numerator is cast to double before dividing, so the ratio keeps its fraction instead
        // of truncating as int division would.
        double screenScale = (double) context.getResources()
                .getInteger(2131427353)
                / context.getResources()
                        .getInteger(2131427354);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (isSplitMode(context)) {
            screenWidth = screenWidth * 3 / 5;
        }

        int column = context.getResources().getInteger(2131427343);
        // Example: split width 960, 3 columns, gap 16, margin 24 gives (960 - 32 - 48) / 3 = 293.
        int width = (screenWidth - (column - 1) * context.getResources()
                .getDimensionPixelSize(2131166926) - context.getResources()
                        .getDimensionPixelSize(2131168510) * 2) / column;
        int height = 0;
        if (isWallpaper) {
            // Wallpaper cells divide by the ratio, other cells multiply by it. The same ratio
            // therefore yields the inverse aspect for the two kinds.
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
        // The extra padding is removed on both sides before the split-mode reduction, so the 3/5
        // factor applies to the already padded width.
        screenWidth = screenWidth - context.getResources().getDimensionPixelSize(2131166948) * 2;
        if (isSplitMode(context)) {
            screenWidth = screenWidth * 3 / 5;
        }
        int column = context.getResources().getInteger(2131427348);
        int width = (screenWidth - (column - 1) * context.getResources().getDimensionPixelSize(2131166926) - context.getResources()
                .getDimensionPixelSize(2131168510) * 2) / column;
        int height = 0;
        // Height here is always width divided by the ratio, whatever the content.
        height = (int) (width / wallpaperScale);
        dynamicViewLayout(view, width, height);
    }

    public static void setScrollableView(View view) {
        if (view == null) {
            return;
        }
        // The view is tagged, and so is its direct parent when that parent is a ViewGroup. Further
        // ancestors are left alone.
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
        // The view must already have layout params, since getLayoutParams() can be null before it
        // is attached or given params.
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        layoutParams.height = emptyTopHeight;
        emptyView.setLayoutParams(layoutParams);
    }

    public static void setTransparencyType(Dialog dialog) {
        try {
            // The lookup is reflective because DialogEx may be absent. Below MAGIC 11.0 it is not
            // attempted.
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
        // The background is cleared only in transparency style. Otherwise the view is left
        // untouched.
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
        // Written only on region-phone or COTA configurations. Elsewhere the flag is never set.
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
            // Any failure is logged and ignored, so callers never see an exception from tagging.
            int id = view.getResources()
                    .getIdentifier("hntransparent_anim_enable_specific_view_expand", "id", "androidhnext");
            // getIdentifier returns 0 when the resource is missing, so the tag is set only where
            // it exists.
            if (id > 0) {
                view.setTag(id, Boolean.TRUE);
            }
        } catch (Throwable e) {
            LogUtil2.info(INFO_TAG, "setViewTag: unknow:" + LogUtil2.printException(e));
        }
    }

    public static void setWindowInsetsTop(int dataVersion) {
        // Non-positive values and repeats of the last accepted value are dropped.
        if (dataVersion <= 0 || dataVersion == sDataVersion) {
            return;
        }
        // The in-memory value is updated before the MMKV check. If MMKV is not initialized at the
        // first call for a value, that value is kept only in memory, and a later call with the
        // same value does not write it.
        sDataVersion = dataVersion;
        if (MMKVManager.initializeComplete()) {
            // The value is stored under the key returned by getMagicVersionOriginal().
            MMKVManager.getInstance().encode(MobileInfo.getMagicVersionOriginal(), dataVersion);
        }
    }

    private static void settingsUnLockToHome() {
        String res = ThemeHelper.getHnSystemexSettingsWithDefault(ThemeManagerApp.getApp()
                .getContentResolver(), "unlock_to_home_wallpaper", "false");
        // Only an exact "false" skips. A missing setting defaults to "false", so the unlock
        // wallpaper is set only when the setting holds some other value.
        if ("false".equals(res)) {
            return;
        }

        WallpaperUtils2.setUnlockWallpaper(false, ThemeManagerApp.getApp(),
                ThemeConstants.getHomeWallpaperPath(), null, null, null);
    }

    private static void showLongToastNow(String extendContent, boolean longDuration) {
        // The toast sits at the bottom centre, offset TOAST_DEGREE dp upward.
        ToastUtils.make()
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        DisplayUtils.dp2px(TOAST_DEGREE))
                .setDurationIsLong(longDuration)
                .show(getToastTextView(extendContent));
    }

    public static void showToast(@NonNull Context context, int redIds) {
        // The context argument is not used. The string is resolved from the application context.
        showToastNow(ThemeManagerApp.getApp().getString(redIds));
    }

    public static void showToastCompatComposeWindow(@NonNull Context context, int redIds) {
        // Inside the Settings app a plain Toast is used with the caller's context. Otherwise the
        // app-level ToastUtils toast is used.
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
        // The reminder flag is cleared before the launch, so it stays cleared even if the launch
        // fails.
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
        // Like the wallpaper screen, rankListType travels as a String extra.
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
        // isTaskRoot is always sent as true by this launcher.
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

    /**
     * Synchronized, so concurrent callers enqueue their scan requests one at a time.
     */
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
        // rankListType is passed as a String extra, not an int, so receivers must read it with
        // getStringExtra.
        intent.putExtra("rankListType", String.valueOf(rankListType));
        // Only typeValue 5 maps to wall_paper_type 1. Every other value maps to 0.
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
        // A finishing activity is skipped. isMagic true makes the status and navigation bar icons
        // dark.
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
            // The field is static, so the object argument is not used for the read. Any failure,
            // including a null class from the resolver, yields false.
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
        // The null check stays despite @NonNull, returning false for a null context.
        if (context == null) {
            LogUtil2.error(INFO_TAG, "tahitiNotSupportLand fail --> context is null");
            return false;
        }
        return context.getResources().getBoolean(2131034125);
    }

    public static String toLowerCase(String str) {
        // Null and empty strings are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // ENGLISH is used so the result does not depend on the device locale, for example Turkish
        // dotted-i rules.
        return str.toLowerCase(Locale.ENGLISH);
    }

    public static String transferToLocalTimeZone(String dataStr, boolean isOnlyData) {
        // Input is read as UTC. It is formatted in the device's default zone, so with UTC+8 an
        // input time of 23:30:00 comes out as 07:30:00 on the next day.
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
        // When isOnlyData is true, only the date part is kept after the zone shift. The day may
        // differ from the input's day.
        SimpleDateFormat outputTime = new SimpleDateFormat(isOnlyData ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
        outputTime.setTimeZone(TimeZone.getDefault());
        // A null or unparseable input returns an empty string, never null.
        return date != null ? outputTime.format(date.getTime()) : "";
    }

    public static boolean transparencyModeYES() {
        try {
            // Below MAGIC 11.0 this is always false without reading settings.
            if (ThemeConstants.IS_MAGIC_11_0) {
                int isAll = 2;
                try {
                    isAll = Settings.System.getInt(ThemeManagerApp.getApp()
                            .getContentResolver(),
                            "system_current_transparent_mode", 2);
                } catch (Throwable th) {
                    LogUtil2.error(INFO_TAG, "getTransparentMode System.getInt Throwable e" + th.getMessage());
                }
                // Only a setting value of exactly 1 counts. A missing setting or a failed read
                // falls back to 2 and yields false.
                return isAll == 1;
            }
        } catch (Throwable e) {
            LogUtil2.error(INFO_TAG, "isInTransparentMode fail");
        }
        return false;
    }

    private static void updateIdByDownloadInfo(Context context, ThemeInfo installInfo) {
        // The package file must exist on disk, otherwise nothing is changed.
        if (context == null || installInfo == null || !FileUtil2.isFileExists(installInfo.packagePath)) {
            LogUtil2.error(INFO_TAG, "updateIdByDownloadInfo installInfo null");
            return;
        }

        // Only themes without a server id that are neither external nor preset are looked up. Ids
        // already set are never overwritten.
        if (installInfo.serviceId > 0 || installInfo.isExternalTheme() || installInfo.isPresetItem()) {
            return;
        }

        DownloadInfo downloadInfo = DownloadInfo.queryDownloadItem(installInfo.packagePath);
        // Ids are copied only when the download record has a positive service id and the same
        // package name as the installed theme.
        if (downloadInfo != null && downloadInfo.serviceId > 0
                && TextUtils.equals(downloadInfo.packageName, installInfo.packageName)) {
            LogUtil2.info(INFO_TAG, "updateIdByDownloadInfo downloadInfo title =" + downloadInfo.title
                    + "installInfo title =" + installInfo.title);
            DispatchAdapter.appendAndLog(new StringBuilder("updateIdByDownloadInfo downloadInfo.designer = ")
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

        // Scanning stops at the first name that either image path ends with. The image not matched
        // keeps priority 9999.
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
        // Ties, including no match at all, return fileResPreviewBigImage. Example: names [a, b],
        // local ends with "a" and fileRes with "b" gives the local image. localPreviews must not
        // be null.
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

        // The order key is saved only when it differs, avoiding a write on every call.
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
        // A null or empty install list returns false.
        if (infos == null || infos.size() == 0) {
            LogUtil2.error(INFO_TAG, " weatherHasLocalTheme fail --> infos is empty!");
            return false;
        }

        // Preset items are skipped. The result is true only when at least one installed theme is
        // not preset.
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
        // Null, empty, or anything other than one or more ASCII letters is ignored without
        // logging.
        if (TextUtils.isEmpty(type) || !type.matches("[a-zA-Z]{1,}")) {
            return;
        }
        FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN_UNLOCK, type);
        // The letters-only check guarantees this name, once appended to the directory path,
        // contains no separator or dot. The new file therefore always stays inside
        // PATH_DATA_SKIN_UNLOCK.
        FileUtilsEx.setPermissions(ThemeConstants.PATH_DATA_SKIN_UNLOCK + type,
                ThemeConstants.FILE_RULE,
                android.os.Process.myUid(),
                1023);
    }
}
