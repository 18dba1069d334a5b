/*
 * Static helpers for DIY theme screens. They size lock-style preview items from the screen width
 * and read and write the global themed_icon_enabled setting. They also choose locale-specific
 * default font drawables and launch the local resource preview activity. Reads and writes of the
 * themed-icon setting are skipped when MAGIC_SDK_INT is 39 or lower, and writes are also limited
 * to user 0. jumpToDiyPreview passes a non-empty resource list through the static cacheDiyList
 * rather than the intent, and sets use_cache_diy_list on the intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.diyresource.LocalResPreviewActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class DiyHelper {
    /**
     * Points to the same key that both themed-icon methods use; observers of this URI are notified
     * after each write that succeeds.
     */
    public static final Uri THEMED_ICON_URI = Uri.parse("content://settings/global/themed_icon_enabled");

    /**
     * A shared, unsynchronized hand-off; only jumpToDiyPreview assigns it, and nothing here clears
     * it.
     */
    public static List<DiyDetailInfo> cacheDiyList;

    private DiyHelper() {
    }

    /**
     * Takes the screen width, subtracts twice the sub-height dimension and one gap (horizontal) or
     * two gaps (vertical), and divides the rest into 2 columns when horizontal. Otherwise it
     * divides into 4 columns on expanded screens and 3 on others. Returns 0 for a null context.
     */
    public static int calculateLockStyleWidth(boolean isHorizontal, Context context) {
        if (context == null) {
            return 0;
        }
        int singleWidth;
        // Element 1 of the array from getScreenWidthAndHeight is used as the width.
        int screenWidth = ScreenUtils2.getScreenWidthAndHeight()[1];
        boolean tablet = ScreenUtils2.isExpandState();
        int screenSubPadding = context.getResources().getDimensionPixelSize(R.dimen.diy_screen_item_sub_height) * 2;
        int screenItemGap = context.getResources().getDimensionPixelSize(R.dimen.diy_screen_item_vertical_gap) * (isHorizontal ? 1 : 2);
        if (isHorizontal) {
            singleWidth =  (int)((screenWidth - screenSubPadding - screenItemGap) / 2.0f);
        } else {
            // Example: width 1080, padding 48 and gaps 2×16=32 leave 1000. That gives 333 on a
            // normal screen, with the cast truncating 333.33, or 250 when expanded.
            singleWidth =  (int)((screenWidth - screenSubPadding - screenItemGap) / (tablet ? 4.0f : 3.0f));
        }
        return singleWidth;
    }

    public static boolean checkThemedIconOpen() {
        // At MAGIC_SDK_INT 39 or lower, the method reports false without reading the setting.
        if (Build.VERSION.MAGIC_SDK_INT <= 39) {
            return false;
        }
        try {
            ContentResolver cr = ThemeManagerApp.getApp().getContentResolver();
            // Only a stored 1 counts as enabled; a missing value defaults to 0.
            return Settings.Global.getInt(cr, "themed_icon_enabled", 0) == 1;
        } catch (IllegalArgumentException e) {
            LogUtil2.error("DiyHelper", "checkThemedIconOpen, CauseIllegalArgumentException : " + LogUtil2.printException(e));
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("checkThemedIconOpen, CauseException : "), "DiyHelper");
        }
        // Any caught failure is logged and then falls through to false.
        return false;
    }

    /**
     * Treats user 0 as the owner; if the platform call throws, it assumes the owner so that writes
     * still go ahead.
     */
    private static boolean currentIsOwnerUser() {
        try {
            int currentUser = ActivityManagerEx.getCurrentUser();
            LogUtil2.info("DiyHelper", "currentIsOwnerUser, currentUser: " + currentUser);
            return currentUser == 0;
        } catch (Throwable e) {
            LogUtil2.info("DiyHelper", "currentIsOwnerUser throwable");
            return true;
        }
    }

    /**
     * Returns silently for non-owner users or MAGIC_SDK_INT 39 or lower, and logs write failures
     * instead of throwing them.
     */
    public static void enableThemedIcon(boolean isEnabled) {
        if (!currentIsOwnerUser()) {
            return;
        }
        if (Build.VERSION.MAGIC_SDK_INT <= 39) {
            return;
        }
        ContentResolver cr = ThemeManagerApp.getApp().getContentResolver();
        try {
            Settings.Global.putInt(cr, "themed_icon_enabled", isEnabled ? 1 : 0);
            // Runs only after putInt has returned without throwing.
            cr.notifyChange(THEMED_ICON_URI, null);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("DiyHelper", "enableThemedIcon, causeIllegalArgumentException " + LogUtil2.printException(e));
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("enableThemedIcon, causeException "), "DiyHelper");
        }
    }

    /**
     * Checks Traditional Chinese for Taiwan first, then isChinaLanguage, then falls back to the
     * English set. The last two branches each have an IS_MAGIC_7 variant.
     */
    public static int getDefaultFontIcon() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String script = locale.getScript();
        String country = locale.getCountry();
        int localeImg;
        // Requires language zh, script Hant and country TW, and only the country is compared
        // ignoring case; zh-Hant-HK goes on to the isChinaLanguage check.
        if (("zh".equals(language) && "Hant".equals(script) && "TW".equalsIgnoreCase(country))) {
            localeImg = R.drawable.default_font_icon_zhhant_tw;
        } else if (MobileInfo.isChinaLanguage()) {
            localeImg = ThemeConstants.IS_MAGIC_7 ? R.drawable.default_font_icon_7 : R.drawable.default_font_icon;
        } else {
            localeImg = ThemeConstants.IS_MAGIC_7 ? R.drawable.default_font_icon_en_zn_7 : R.drawable.default_font_icon_en_zn;
        }
        return localeImg;
    }

    /**
     * Uses the same locale decision as getDefaultFontIcon but returns the matching preview
     * drawable.
     */
    public static int getDefaultFontPreview() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String script = locale.getScript();
        String country = locale.getCountry();
        int localeImg;
        if (("zh".equals(language) && "Hant".equals(script) && "TW".equalsIgnoreCase(country))) {
            localeImg = R.drawable.default_font_preview_zhhant_tw;
        } else if (MobileInfo.isChinaLanguage()) {
            localeImg = ThemeConstants.IS_MAGIC_7 ? R.drawable.default_font_preview_7 : R.drawable.default_font_preview;
        } else {
            localeImg = ThemeConstants.IS_MAGIC_7 ? R.drawable.default_font_preview_en_zn_7 : R.drawable.default_font_preview_en_zn;
        }
        return localeImg;
    }

    /**
     * selectedResInfo must not be null, because isUpdateable is called on it; a missing activity
     * is logged, not thrown.
     */
    public static void jumpToDiyPreview(@NonNull Context context, String moduleName, DiyDetailInfo selectedResInfo,
                                        List<DiyDetailInfo> resInfoList, boolean fromSetting) {
        Intent intent = new Intent(context, LocalResPreviewActivity.class);
        intent.putExtra("module_name", moduleName);
        intent.putExtra("key_clicked_item", selectedResInfo);
        intent.putExtra("res_is_need_update", selectedResInfo.isUpdateable());
        // When isEmpty reports the list empty, cacheDiyList keeps any earlier value and
        // use_cache_diy_list is left unset.
        if (!CollectionUtils.isEmpty(resInfoList)) {
            cacheDiyList = resInfoList;
            intent.putExtra("use_cache_diy_list", true);
        }
        intent.putExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", fromSetting);
        // Applied before startActivity so that the change to the intent takes effect at launch.
        setNotSplitForUnlockStylePreview(intent);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("DiyHelper", "jumpToDiyPreview exception");
        }
    }

    /**
     * 设置指定activity不分屏
     * @param intent 指定activity的intent
     */
    private static void setNotSplitForUnlockStylePreview(Intent intent) {
        Class cla = null;
        try {
            // The class is looked up by reflection; each failed lookup below is logged and ends
            // the method quietly.
            cla = Class.forName("android.app.HwActivitySplitterImpl");
        } catch (ClassNotFoundException e) {
            LogUtil2.error("DiyHelper", "not found class : ");
        }
        if (cla == null) {
            return;
        }
        Method method = null;
        try {
            method = cla.getDeclaredMethod("setNotSplit", Intent.class);
        } catch (NoSuchMethodException e) {
            LogUtil2.error("DiyHelper", "not found method : setNotSplit");
        }
        if (method == null) {
            return;
        }
        try {
            // The null receiver treats setNotSplit as a static method.
            method.invoke(null, intent);
        } catch (IllegalAccessException e) {
            LogUtil2.error("DiyHelper", "catch IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("DiyHelper", "catch IllegalArgumentException");
        } catch (InvocationTargetException e) {
            LogUtil2.error("DiyHelper", "catch InvocationTargetException");
        }
    }
}
