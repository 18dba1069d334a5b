/*
 * Launches the app's screens. Most methods build an explicit Intent for one destination activity,
 * fill its extras from an item or from the arguments, and start it, logging any Throwable from
 * startActivity instead of letting it reach the caller. The preview launchers for themes,
 * wallpapers and fonts all attach the bean from buildEnterFromBean, so each preview screen
 * receives the same entry-source data. startWebListActivity turns a web detail bean into a
 * ThemeInfo, WallPaperInfo or FontInfo and passes it into the matching preview launcher. initHCS
 * reads a regional server URL, language, country and decrypted app key, then configures the
 * SupportSDK, and startHelpAndCustomer launches that SDK.
 */
package com.hihonor.android.thememanager.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.arch.box.language.LocaleUtil;
import com.hihonor.android.support.SupportReq;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.global.UserInfo;
import com.blankj.utilcode.util.PathUtils;
import com.hihonor.android.thememanager.BaseOnlineListActivity;
import com.hihonor.android.thememanager.CommonJsPlugin;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.LandingPageActivity;
import com.hihonor.android.thememanager.OnlineManager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.SubRankingManagerActivity;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.app.other.EnvConfigManager;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import com.hihonor.android.thememanager.grs.GrsHcsBean;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.library.util.xlog.XlogUtils;
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;
import com.hihonor.android.thememanager.PayManager.PayManagerProxy;
import com.hihonor.android.thememanager.stats.SortRankFromBean;
import com.hihonor.android.thememanager.theme.AboutActivity;
import com.hihonor.android.thememanager.theme.AodManagerActivity;
import com.hihonor.android.thememanager.theme.AuditThemePreviewActivity;
import com.hihonor.android.thememanager.theme.ExpandBusinessAC;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.thememanager.theme.NotificationAC;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import com.hihonor.android.thememanager.theme.PersonalAC;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.utils.CommonDecryptTools;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity;
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AodSettings;
import unnamed.CollectionUtils;
import unnamed.FontHelper;
import unnamed.HitopHelper;
import unnamed.LogUtil2;
import unnamed.MathUtils3;
import unnamed.MobileInfo;
import unnamed.NetWorkUtil;
import unnamed.WallpaperListCache;

/**
 * Mostly static helpers. getAccessToken, getUserId, isEmpty and startWebListActivity are instance
 * methods, so they need an instance.
 */
public class ThemeNavigator {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "g";

    /**
     * User info that initHCS hands to SupportSDK.setUserInfo. Each call reads the current value
     * from AccountManager and maps null to an empty string, so the SDK is given a String rather
     * than null.
     */
    public static class AccountUserInfo implements UserInfo {
        @Override
        public String getUserId() {
            AccountManager manager = AccountManager.INSTANCE;
            return manager.getUserId() == null ? "" : manager.getUserId();
        }

        @Override
        public String getAccessToken() {
            AccountManager manager = AccountManager.INSTANCE;
            return manager.getToken() == null ? "" : manager.getToken();
        }
    }

    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startAboutActivity e.msg: " + e.getMessage());
        }
    }

    /**
     * Chooses the online home screen only when the network is available and online use is
     * supported; if either check fails, the offline screen is started instead.
     */
    public static void startBackHome(Context context) {
        boolean networkAvailable = NetWorkUtil.isNetworkAvailable(context);
        boolean supportOnline = AgreeRepo.isSupportOnline();
        Intent intent;
        try {
            if (networkAvailable && supportOnline) {
                intent = new Intent(context, HwThemeManagerActivity.class);
                // The MAIN action with the LAUNCHER category makes this intent look like a
                // launcher start of the home activity.
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
            } else {
                intent = new Intent(context, OfflineAC.class);
            }
            // NEW_TASK together with CLEAR_TASK drops the existing task stack, so the chosen home
            // screen becomes its only root. NEW_TASK also lets a non-activity context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startBackHome e.msg: " + e.getMessage());
        }
    }

    public static void startExpandActivity(Context context) {
        Intent intent = new Intent(context, ExpandBusinessAC.class);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startExpandActivity e.msg: " + e.getMessage());
        }
    }

    public static void startFontPreviewActivity(Context context, FontInfo mClickedItem) {
        // Both shorter overloads default to non-audit mode and to no free-receive dialog.
        startFontPreviewActivity(context, mClickedItem, Boolean.FALSE, false);
    }

    public static void startFontPreviewActivity(Context context, FontInfo mClickedItem, boolean isOpen) {
        startFontPreviewActivity(context, mClickedItem, Boolean.FALSE, isOpen);
    }

    public static void startFontPreviewActivity(Context context, FontInfo mClickedItem, Boolean isAudit, boolean isOpen) {
        // A null context or a null item makes this a silent no-op.
        if (context != null && mClickedItem != null) {
            Intent intent = new Intent();
            intent.setClass(context, OnlineFontPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_clicked_item", mClickedItem);
            // The current font name is read when the preview is launched and travels in the same
            // bundle as the clicked item; putExtras merges that bundle into the intent.
            bundle.putString("current_used_fontname", FontInfo.queryCurrentFontName(context));
            intent.putExtra("key_is_audit", isAudit);
            intent.putExtra("is_open_free_receive_dialog", isOpen);
            intent.putExtras(bundle);
            intent.putExtra("key_enter_from_info", buildEnterFromBean(mClickedItem));
            try {
                context.startActivity(intent);
            } catch (Throwable e) {
                LogUtil2.error(TAG, "startFontPreviewActivity e.msg: " + e.getMessage());
            }
        }
    }

    public static void startMagicBabyPreviewActivity(Context context, MagicBabyInfo mInfo) {
        // Defaults to non-audit mode.
        startMagicBabyPreviewActivity(context, mInfo, false);
    }

    public static void startMagicBabyPreviewActivity(Context context, MagicBabyInfo mInfo, Boolean isAudit) {
        // There are three outcomes: null input is only logged; audit mode or online support
        // launches a preview; otherwise a "not supported" toast is shown.
        if (context == null || mInfo == null) {
            LogUtil2.error(TAG, "context is null or info is null");
        } else if (isAudit || AgreeRepo.isMagicBabySupportOnline()) {
            Intent intent;
            if (!isAudit) {
                intent = new Intent(context, MagicBabyPreviewActivity.class);
            } else {
                intent = new Intent(context, AuditThemePreviewActivity.class);
                intent.putExtra("key_is_audit", true);
            }
            intent.putExtra("key_clicked_item", mInfo);
            try {
                context.startActivity(intent);
            } catch (Throwable e) {
                LogUtil2.error(TAG, "startMagicBabyPreviewActivity e.msg: " + e.getMessage());
            }
        } else {
            ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.not_support_api);
        }
    }

    public static void startNotificationAC(Context context) {
        Intent intent = new Intent(context, NotificationAC.class);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startNotificationAC e.msg: " + e.getMessage());
        }
    }

    public static void startOffline(Context context) {
        Context target;
        Context lastActivity = ActivityMgr.INSTANCE.getLastActivity();
        // When the offline screen is already the last activity, no new one is started. If the
        // caller is a CountActivity, that caller is finished instead.
        if (lastActivity instanceof OfflineAC) {
            LogUtil2.info(TAG, "startOffline Has In OfflineAC");
            if (context instanceof CountActivity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() || !activity.isDestroyed()) {
                    activity.finish();
                }
            }
            return;
        }
        // A null context falls back to the last activity. If both are null, nothing is started.
        if (context != null) {
            target = context;
        } else {
            target = lastActivity;
        }
        if (target != null) {
            try {
                Intent intent = new Intent(target, OfflineAC.class);
                // Records that the offline screen was entered from the landing page.
                if (context instanceof LandingPageActivity) {
                    intent.putExtra("key_enter_sources", "landing_page");
                }
                if (context instanceof ThirdApiActivity) {
                    Uri intentUri = ((ThirdApiActivity) context).getIntentUri();
                    // Only a deep link whose "from" query parameter equals "Pictorial" forwards
                    // the URI and the source to the offline screen.
                    if (intentUri != null && TextUtils.equals(intentUri.getQueryParameter("from"), "Pictorial")) {
                        intent.putExtra("deeplinkData", intentUri);
                        intent.putExtra("from", "Pictorial");
                    }
                }
                // Clears the current task so the offline screen becomes the root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                target.startActivity(intent);
            } catch (Throwable e) {
                LogUtil2.error(TAG, "startOffline e.msg: " + e.getMessage());
            }
        }
    }

    /**
     * Routes by resType: 1 and 3 go to the theme preview, 4 to the font preview, and 2 and 5 to
     * the wallpaper preview only when the item is a WallPaperInfo. Any other type does nothing.
     * For example, resType 5 passes the checks at 226, 227, 228 and 231 and reaches the
     * WallPaperInfo check.
     */
    public static void startOnlineResPreviewActivity(Context context, int resType, ItemInfo previewInfo) {
        if (context != null && previewInfo != null) {
            if (resType != 1 && resType != 3) {
                if (resType != 2) {
                    if (resType == 4) {
                        startFontPreviewActivity(context, (FontInfo) previewInfo);
                        return;
                    } else if (resType != 5) {
                        return;
                    }
                }
                if (previewInfo instanceof WallPaperInfo) {
                    startWallpaperPrewActivity(context, (WallPaperInfo) previewInfo, null, null);
                    return;
                }
                return;
            }
            startThemePrewActivity(context, (ThemeInfo) previewInfo);
        }
    }

    public static void startOnlineResPreviewActivity(Context context, int resType, long serviceId) {
        // Requires a positive type and a positive id; otherwise nothing is started.
        if (context != null && resType > 0 && serviceId > 0) {
            Intent intent = new Intent();
            intent.putExtra("resType", resType);
            // The preview pages read service_id with getIntExtra.
            intent.putExtra("service_id", (int) serviceId);
            // Type 2 opens the wallpaper preview, 4 the font preview, and 5 the wallpaper preview
            // flagged as live. Every other positive type, including 1 and 3, opens the theme
            // preview.
            if (resType == 2) {
                intent.setClass(context, OnlineWallpaperPreviewActivity.class);
            } else if (resType == 4) {
                intent.setClass(context, OnlineFontPreviewActivity.class);
            } else if (resType == 5) {
                intent.putExtra("isLiveWallpaper", true);
                intent.setClass(context, OnlineWallpaperPreviewActivity.class);
            } else {
                intent.setClass(context, OnlineThemePreviewActivity.class);
            }
            try {
                context.startActivity(intent);
            } catch (Throwable e) {
                LogUtil2.error(TAG, "startOnlineResPreviewActivity e.msg: " + e.getMessage());
            }
        }
    }

    public static void startPayListActivity(Activity context, int type) {
        if (context == null) {
            return;
        }
        AccountManager manager = AccountManager.INSTANCE;
        // Without a logged-in account nothing happens. The resource type is converted by
        // OnlineManager.getTypeByRes before it reaches the pay list.
        if (manager.hasLoginAccount(context)) {
            PayManagerProxy.startPayedListActivity(context, manager.getToken(), manager.getDeviceType(), OnlineManager.getTypeByRes(type));
        }
    }

    public static void startPayListActivityForServiceCardCenter(Activity context) {
        if (context == null) {
            return;
        }
        AccountManager manager = AccountManager.INSTANCE;
        if (manager.hasLoginAccount(context)) {
            PayManagerProxy.startPayListActivityForServiceCardCenter(context, manager.getToken(), manager.getDeviceType());
        }
    }

    public static void startPersonalAC(Context context) {
        Intent intent = new Intent(context, PersonalAC.class);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startPersonalAC e.msg: " + e.getMessage());
        }
    }

    /**
     * The title travels as "applicationID". resType is sent twice: as an int extra and as a string
     * in the bundle.
     */
    public static void startResCollectionListActivity(Context context, String title, int resType, String collectionId) {
        Intent intent = new Intent(context, BaseOnlineListActivity.class);
        intent.putExtra("applicationID", title);
        intent.putExtra("category_type", resType);
        Bundle bundle = new Bundle();
        bundle.putString("collectionId", collectionId);
        bundle.putString("resType", String.valueOf(resType));
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startResCollectionListActivity e.msg: " + e.getMessage());
        }
    }

    /**
     * Type 1 opens the theme rank list, 2 and 5 the wallpaper screen, 3 the AOD list, 4 the font
     * screen, 90 the widget list and 91 the icon list. Any other value is ignored. The three
     * booleans map to isAod, isWidget and isIcon in that order.
     */
    public static void startResRankListActivity(Context context, int type, int rankType) {
        if (type == 1) {
            startThemeRankListActivity(context, false, false, false, rankType);
        } else if (type == 2 || type == 5) {
            ThemeHelper.startWallpaperActivity(context, type, rankType);
        } else if (type == 3) {
            startThemeRankListActivity(context, true, false, false, rankType);
        } else if (type == 4) {
            ThemeHelper.startFontActivity(context, rankType);
        } else if (type == 90) {
            startThemeRankListActivity(context, false, true, false, rankType);
        } else if (type == 91) {
            startThemeRankListActivity(context, false, false, true, rankType);
        }
    }

    /**
     * Same layout as startResCollectionListActivity, except that the bundle carries categoryId
     * instead of collectionId, and a null context returns early.
     */
    public static void startResSortListActivity(Context context, String filterResName, int resType, String categoryId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BaseOnlineListActivity.class);
        intent.putExtra("applicationID", filterResName);
        intent.putExtra("category_type", resType);
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("resType", String.valueOf(resType));
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startResSortListActivity e.msg: " + e.getMessage());
        }
    }

    public static void startSettingsActivity(Context context) {
        Intent intent = new Intent(context, SettingsAC.class);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startSettingsActivity e.msg: " + e.getMessage());
        }
    }

    public static void startSubRankingListActivity(Context cxt, String resType, String rankListType) {
        // Null or empty strings count as missing, so both keys are always non-empty when they
        // reach the ranking screen.
        if (cxt == null || TextUtils.isEmpty(resType) || TextUtils.isEmpty(rankListType)) {
            LogUtil2.error(TAG, "startSubRankingListActivity cxt or resType or rankListType is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(cxt, SubRankingManagerActivity.class);
        intent.putExtra("resType", resType);
        intent.putExtra("rankListType", rankListType);
        try {
            cxt.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startSubRankingListActivity e.msg: " + e.getMessage());
        }
    }

    public static void startThemePrewActivity(Context context, ThemeInfo mClickedItem) {
        // Both shorter overloads default to non-audit mode; the first also passes no free-receive
        // dialog.
        startThemePrewActivity(context, mClickedItem, Boolean.FALSE, false);
    }

    public static void startThemePrewActivity(Context context, ThemeInfo mClickedItem, boolean isOpen) {
        startThemePrewActivity(context, mClickedItem, Boolean.FALSE, isOpen);
    }

    public static void startThemePrewActivity(Context context, ThemeInfo mClickedItem, Boolean isAudit, boolean isOpen) {
        if (context == null || mClickedItem == null) {
            LogUtil2.error(TAG, "context is null or info is null");
            return;
        }
        // The guards run in this order: an AOD item (subType 3) needs AOD enabled, a widget (90)
        // needs launcher provider access, and an icon (91) needs online support unless the call is
        // an audit. Each failed guard shows a toast and starts nothing.
        if (mClickedItem.getSubType() == 3 && !AodSettings.settingAodEnable()) {
            ThemeHelper.showToast(ThemeManagerApp.getApp(), AodSettings.settingAodEnable() ? R.string.audit_preview_aod_not_support : R.string.no_aod);
            return;
        }
        if (mClickedItem.getSubType() == 90 && !WidgetUtil.isLauncherHasThemeProviderAccess(context)) {
            ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.widget_open_fail);
            return;
        }
        if (!isAudit && mClickedItem.getSubType() == 91 && !AgreeRepo.isIconSupportOnline()) {
            ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.not_support_api);
            return;
        }
        Intent intent;
        // Only subType 0 with a negative serviceId opens the local preview. For example, serviceId
        // -1 with subType 0 goes local, while serviceId 0 with subType 0 goes online.
        if (mClickedItem.serviceId >= 0 || mClickedItem.getSubType() != 0) {
            if (!isAudit) {
                intent = new Intent(context, OnlineThemePreviewActivity.class);
                intent.putExtra("is_open_free_receive_dialog", isOpen);
            } else {
                intent = new Intent(context, AuditThemePreviewActivity.class);
                intent.putExtra("key_is_audit", true);
            }
        } else {
            intent = new Intent(context, LocalThemePreviewActivity.class);
        }
        // The entry-source bean is built from the same item and sent alongside it.
        SortRankFromBean bean = buildEnterFromBean(mClickedItem);
        intent.putExtra("key_clicked_item", mClickedItem);
        intent.putExtra("key_enter_from_info", bean);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startThemePrewActivity e.msg: " + e.getMessage());
        }
    }

    /**
     * Widget takes precedence over AOD, and AOD over icon; with no flags set the subType is 4. For
     * example, isAod and isIcon both true give 6.
     */
    public static void startThemeRankListActivity(Context context, boolean isAod, boolean isWidget, boolean isIcon, int rankListType) {
        int subType;
        if (context == null) {
            return;
        }
        if (isWidget) {
            subType = 90;
        } else if (isAod) {
            subType = 6;
        } else {
            subType = isIcon ? 91 : 4;
        }
        // A fresh bundle is built from the subtype and fixed arguments; the rank type is added
        // afterwards as a string.
        Bundle bundle = HitopHelper.updateBundle(null, subType, "0", new int[]{1, -1}, "1");
        Intent intent = new Intent(context, AodManagerActivity.class);
        bundle.putString("rankListType", String.valueOf(rankListType));
        intent.putExtra("is_aod", isAod);
        intent.putExtra("is_widget", isWidget);
        intent.putExtra("is_icon", isIcon);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startThemeRankListActivity e.msg: " + e.getMessage());
        }
    }

    public static void startWallpaperPrewActivity(Context context, WallPaperInfo mClickedItem, ArrayList<WallPaperInfo> mItemList, String watchKey) {
        // Both shorter overloads default to non-audit mode; the first also passes no free-receive
        // dialog.
        startWallpaperPrewActivity(context, mClickedItem, mItemList, watchKey, Boolean.FALSE, false);
    }

    public static void startWallpaperPrewActivity(Context context, WallPaperInfo mClickedItem, ArrayList<WallPaperInfo> mItemList, String watchKey, boolean isOpen) {
        startWallpaperPrewActivity(context, mClickedItem, mItemList, watchKey, Boolean.FALSE, isOpen);
    }

    public static void startWallpaperPrewActivity(Context context, WallPaperInfo mClickedItem, ArrayList<WallPaperInfo> mItemList, String watchKey, Boolean isAudit, boolean isOpen) {
        // A null context or a null clicked item returns without launching.
        if (context == null || mClickedItem == null) {
            return;
        }
        // A null or empty watch key falls back to "both_wallpaper".
        String wallpaperKey = TextUtils.isEmpty(watchKey) ? "both_wallpaper" : watchKey;
        Intent intent = new Intent(context, OnlineWallpaperPreviewActivity.class);
        ArrayList<WallPaperInfo> arrayList = mItemList;
        // With no list, the cache gets a one-element list holding the clicked item. A supplied
        // list is cached as passed.
        if (arrayList == null) {
            arrayList = new ArrayList<>(16);
            arrayList.add(mClickedItem);
        } else {
            ArrayList<Integer> ids = new ArrayList<>();
            mItemList.forEach(item -> addUpdateableServiceId(mClickedItem, ids, item));
            // The id list, and with it the live flag, is attached only when at least one other
            // item is updateable.
            if (!CollectionUtils.isEmpty(ids)) {
                intent.putIntegerArrayListExtra("service_id_list", ids);
                if (mClickedItem.isLiveWallpaper()) {
                    intent.putExtra("isLiveWallpaper", true);
                }
            }
        }
        // The full list reaches the preview through WallpaperListCache rather than through the
        // intent.
        WallpaperListCache.getInstance().saveList(arrayList);
        intent.putExtra("key_clicked_item", mClickedItem);
        intent.putExtra("listToWallpaper", wallpaperKey);
        intent.putExtra("key_is_audit", isAudit);
        intent.putExtra("is_open_free_receive_dialog", isOpen);
        // For an updateable clicked item, its package name and service id are added as well. The
        // live flag may be put a second time, always with the same value.
        if (mClickedItem.isUpdateable()) {
            intent.putExtra("name", mClickedItem.packageName);
            intent.putExtra("service_id", mClickedItem.serviceId);
            if (mClickedItem.isLiveWallpaper()) {
                intent.putExtra("isLiveWallpaper", true);
            }
        }
        intent.putExtra("key_enter_from_info", buildEnterFromBean(mClickedItem));
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.error(TAG, "startWallpaperPrewActivity e.msg: " + e.getMessage());
        }
    }

    // Collects the service ids of the other updateable wallpapers in the list.
    private static void addUpdateableServiceId(WallPaperInfo mClickedItem, ArrayList<Integer> ids, WallPaperInfo item) {
        // Uses equals to recognise the clicked item. A non-clicked item that appears twice adds
        // its id twice.
        if (!item.isUpdateable() || item.equals(mClickedItem)) {
            return;
        }
        ids.add(Integer.valueOf(item.serviceId));
    }

    /**
     * itemInfo must be non-null because it is dereferenced directly. The ninth argument is always
     * null, and the last flag is true when the first-level tag id is non-empty; for example, an id
     * "12" gives true and "" gives false.
     */
    public static SortRankFromBean buildEnterFromBean(ItemInfo itemInfo) {
        return new SortRankFromBean(itemInfo.getFirstLevelTagName(), itemInfo.getFirstLevelTagId(), itemInfo.getSecondLevelTagName(), itemInfo.getSecondLevelTagId(), itemInfo.getSortType(), itemInfo.getFreeClaimType(), itemInfo.getPosition(), itemInfo.getSourcePage(), null, !TextUtils.isEmpty(itemInfo.getFirstLevelTagId()));
    }

    /**
     * The context is only null-checked. A non-null context yields the external app files path
     * followed by "Log" and a trailing separator.
     */
    private static String buildHCSLogPath(Context context) {
        if (context == null) {
            return null;
        }
        return PathUtils.getExternalAppFilesPath() + File.separator + "Log" + File.separator;
    }

    /**
     * Returns {list title, total title} resource ids. A subType outside 1 to 5, 90 and 91 leaves
     * both entries 0.
     */
    public static int[] buildRankTitle(int subType) {
        int[] rankTitle = new int[2];
        if (subType == 1) {
            rankTitle[0] = R.string.rank_theme_list;
            rankTitle[1] = R.string.t_total_show_theme_rank;
        } else if (subType == 2) {
            rankTitle[0] = R.string.rank_wallpaper_list;
            rankTitle[1] = R.string.t_total_show_wallpaper_rank;
        } else if (subType == 3) {
            rankTitle[0] = R.string.rank_ring_list;
            rankTitle[1] = R.string.t_total_show_ringtone_rank;
        } else if (subType == 4) {
            rankTitle[0] = R.string.rank_font_list;
            rankTitle[1] = R.string.t_total_show_font_rank;
        } else if (subType == 5) {
            rankTitle[0] = R.string.rank_live_wallpaper_list;
            rankTitle[1] = 2132019193;
        } else if (subType == 90) {
            rankTitle[0] = R.string.rank_widget_largewig_list;
            rankTitle[1] = R.string.rank_widget_largewig_list;
        } else if (subType == 91) {
            rankTitle[0] = R.string.icon_title;
            rankTitle[1] = 2132019188;
        }
        return rankTitle;
    }

    /**
     * The config asset is parsed before the environment check, so it is read even in Test. Outside
     * Test, the region picks servings index 0 for Europe, 1 for AALA and 2 for China. Any other
     * region logs and returns before SupportSDK.init, so the SDK is left unconfigured.
     */
    public static void initHCS(Context context) {
        GrsHcsBean grsHcsBean = GsonUtils.fromJson(FileUtil2.getAssertFileStr("grs_app_hcs_config.json"), GrsHcsBean.class);
        String rootUrl;
        Const.AREA mAreaCountryGroup = GrsHelper.INSTANCE.getAreaCountryGroup();
        if (EnvConfigManager.getEnvironmentString().equals("Test")) {
            rootUrl = ThemeHelper.getString(R.string.app_supportServerUrl_test);
        } else if (mAreaCountryGroup == Const.AREA.EUROPE.INSTANCE) {
            rootUrl = grsHcsBean.getServings().get(0).getAddresses().getRoot();
        } else if (mAreaCountryGroup == Const.AREA.AALA.INSTANCE) {
            rootUrl = grsHcsBean.getServings().get(1).getAddresses().getRoot();
        } else if (mAreaCountryGroup == Const.AREA.CHINA.INSTANCE) {
            rootUrl = grsHcsBean.getServings().get(2).getAddresses().getRoot();
        } else {
            Log.d(TAG, "AreaCountry = " + mAreaCountryGroup);
            return;
        }
        String languageCode;
        // The AM group always uses "es-us"; every other group uses the device locale's language.
        if (AgreeRepo.isAMGroup()) {
            languageCode = "es-us";
        } else {
            languageCode = LocaleUtil.getLang(context);
        }
        String countryCode = MobileInfo.getAccountIsoCodeOrIsoCode();
        // The app key comes from a string resource decrypted by CommonDecryptTools.
        String asyncAppKey = CommonDecryptTools.INSTANCE.getDecKeyAsync(ThemeHelper.getString(R.string.app_key));
        SupportReq req = new SupportReq.Builder().setAppCode("YOUR_APP_CODE").setAppKey(asyncAppKey).setCountryCode(countryCode).setLanguageCode(languageCode).setDefaultLanguageCode("en-us").setSupportServerUrl(rootUrl).enableInitWebView(false).setLogPath(buildHCSLogPath(context)).build();
        // User info is set only after init, in this order.
        SupportSDK.init(context, req);
        SupportSDK.setUserInfo(new AccountUserInfo());
    }

    public static void startHelpAndCustomer(Context context) {
        // Launches the support SDK, then flushes the current process's xlog buffer.
        SupportSDK.launchSdk(context, false);
        XlogUtils.flushCurrProcess(true);
    }

    /**
     * Same null-to-empty mapping as AccountUserInfo.getAccessToken.
     */
    public String getAccessToken() {
        AccountManager manager = AccountManager.INSTANCE;
        return manager.getToken() == null ? "" : manager.getToken();
    }

    public String getUserId() {
        AccountManager manager = AccountManager.INSTANCE;
        return manager.getUserId() == null ? "" : manager.getUserId();
    }

    /**
     * True for null or a zero-length string; whitespace counts as content.
     */
    public boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public void startWebListActivity(Activity context, CommonJsPlugin.WebDetailBean detailBean, Boolean isAudit) {
        LogUtil2.info(TAG, "startWebListActivity success");
        if (detailBean == null) {
            LogUtil2.error(TAG, "startWebListActivity detailBean null");
            return;
        }
        // Resource types 1, 3, 90 and 91 become a ThemeInfo, 2 and 5 a WallPaperInfo, and 4 a
        // FontInfo. Other types return silently after a log line.
        switch (detailBean.getResType()) {
            case 1:
            case 3:
            case 90:
            case 91:
                ThemeInfo themeInfo = new ThemeInfo();
                themeInfo.setSubType(ThemeInfo.buildSubTypeByResType(detailBean.getResType()));
                themeInfo.overwriteType(ItemInfo.buildResType(detailBean.getResType()));
                themeInfo.setRescType(detailBean.getResType());
                themeInfo.resId = detailBean.getResId();
                themeInfo.onlineResType = detailBean.getResType();
                // An empty hitop id gives serviceId 0 and a non-numeric one gives -1. In
                // startThemePrewActivity, 0 always routes online, while -1 is routed online only
                // if the subtype is non-zero.
                themeInfo.setServiceId(!isEmpty(detailBean.getHitopId()) ? MathUtils3.parseInt(detailBean.getHitopId(), -1) : 0);
                themeInfo.setTitle(detailBean.getTitle());
                themeInfo.setDesigner(detailBean.getDesignerName());
                themeInfo.setDesignerId(detailBean.getDesignerId());
                // An empty or non-numeric price becomes 0 through the fallback passed.
                themeInfo.setPrice(!isEmpty(detailBean.getPrice()) ? MathUtils3.parseDouble(detailBean.getPrice(), 0.0d) : 0.0d);
                themeInfo.setBriefInfo(detailBean.getBriefInfo());
                themeInfo.setStatus(detailBean.getStatus());
                themeInfo.onlinePreviewUrls = detailBean.getPreviewFilesUrl();
                themeInfo.setSize(detailBean.getSize());
                // The first argument is always resId plus ".hnt"; for example, resId "abc" gives
                // "abc.hnt".
                themeInfo.setCurFileName(TextUtils.isEmpty("") ? detailBean.getResId() + ".hnt" : "", detailBean.getResType());
                // The path and the cover are derived from the ThemeInfo, so they are computed
                // after its other fields are filled in.
                themeInfo.setFilePath(ThemeHelper.generateDownloadItemPath(themeInfo.isSpecialEncrypt(), themeInfo.getFileName(), themeInfo.isNeedPayItem()));
                themeInfo.setCoverUrl(ThemeHelper.getCoverPreview(themeInfo));
                themeInfo.setDownloadUrl(!isEmpty(detailBean.getFileUrl()) ? detailBean.getFileUrl() : "");
                startThemePrewActivity(context, themeInfo, isAudit, false);
                return;
            case 2:
            case 5:
                WallPaperInfo wallPaperInfo = new WallPaperInfo();
                // Unlike the theme branch, the price is parsed without an empty check and relies
                // on the 0.0 fallback.
                wallPaperInfo.setPrice(MathUtils3.parseDouble(detailBean.getPrice(), 0.0d));
                wallPaperInfo.setBriefInfo(detailBean.getBriefInfo());
                wallPaperInfo.setDesigner(detailBean.getDesignerName());
                wallPaperInfo.setDesignerId(detailBean.getDesignerId());
                wallPaperInfo.onlineResType = detailBean.getResType();
                wallPaperInfo.setTitle(detailBean.getTitle());
                wallPaperInfo.setCNTitle(detailBean.getTitle());
                wallPaperInfo.setSize(detailBean.getSize());
                wallPaperInfo.setAppId(detailBean.getResId());
                wallPaperInfo.resId = detailBean.getResId();
                wallPaperInfo.setDefaulItem();
                // A missing or non-numeric hitop id gives serviceId 0 here, not -1.
                wallPaperInfo.serviceId = MathUtils3.parseInt(detailBean.getHitopId(), 0);
                List<String> previewFileList = detailBean.getPreviewFilesUrl();
                wallPaperInfo.setOnlinePreviewUrlList(previewFileList);
                // Live wallpapers (type 5) get subtype 501 and take both covers from the preview
                // wrapper: index 0 for the normal layout and index 1 for folded or landscape.
                if (detailBean.getResType() == 5) {
                    wallPaperInfo.setLiveWallpaper(true);
                    wallPaperInfo.setSubType(501);
                    String[] listUrl = WallpaperPreviewWrapper.INSTANCE.listPreview(wallPaperInfo, false);
                    String[] detailUrl = WallpaperPreviewWrapper.INSTANCE.detailPreview(wallPaperInfo);
                    wallPaperInfo.setCoverUrl(listUrl[0]);
                    wallPaperInfo.setCoverUrlInFoldedOrLand(listUrl[1]);
                    wallPaperInfo.setCoverDetailUrl(detailUrl[0]);
                    wallPaperInfo.setCoverDetailUrlInFoldedOrLand(detailUrl[1]);
                } else {
                    // A static wallpaper's cover is the first preview URL, left unset when the
                    // list is empty.
                    if (!CollectionUtils.isEmpty(previewFileList)) {
                        wallPaperInfo.setCoverUrl(previewFileList.get(0));
                    }
                    wallPaperInfo.setRescType(2);
                }
                String fileUrl = detailBean.getFileUrl();
                wallPaperInfo.setDownloadUrl(fileUrl);
                // lastIndexOf returning -1 (no slash) or 0 (only a leading slash) falls back to
                // resId plus ".mp4" for live or ".jpg" otherwise. For example, "a/b/c.jpg" gives
                // "HNWallpapers/c.jpg".
                if (TextUtils.isEmpty(fileUrl) || fileUrl.lastIndexOf("/") <= 0) {
                    String suffix = wallPaperInfo.onlineResType == 5 ? ".mp4" : ".jpg";
                    wallPaperInfo.setFileName("HNWallpapers" + File.separator + detailBean.getResId() + suffix);
                } else {
                    int lastSplitPosition = fileUrl.lastIndexOf("/");
                    String resName = detailBean.getFileUrl().substring(lastSplitPosition + 1);
                    wallPaperInfo.setFileName("HNWallpapers" + File.separator + resName);
                }
                // With no list and no watch key, the preview gets a one-item list and
                // "both_wallpaper".
                startWallpaperPrewActivity(context, wallPaperInfo, null, null, isAudit, false);
                return;
            case 4:
                FontInfo fontInfo = new FontInfo();
                fontInfo.setSubType(detailBean.getResType());
                fontInfo.setRescType(detailBean.getResType());
                fontInfo.overwriteType(detailBean.getResType());
                fontInfo.onlineResType = detailBean.getResType();
                // Same serviceId rule as the theme branch: an empty id gives 0 and a non-numeric
                // one gives -1.
                fontInfo.setServiceId(!isEmpty(detailBean.getHitopId()) ? MathUtils3.parseInt(detailBean.getHitopId(), -1) : 0);
                fontInfo.setTitle(detailBean.getTitle());
                fontInfo.setDesigner(detailBean.getDesignerName());
                fontInfo.setPrice(MathUtils3.parseDouble(detailBean.getPrice(), 0.0d));
                fontInfo.setBriefInfo(detailBean.getBriefInfo());
                // This file path is overwritten later by the generated download path.
                fontInfo.setFilePath(detailBean.getFileUrl());
                fontInfo.setStatus(detailBean.getStatus());
                fontInfo.setAppId(detailBean.getResId());
                fontInfo.setPreviewFilesUrl(detailBean.getPreviewFilesUrl());
                fontInfo.resId = detailBean.getResId();
                fontInfo.setSize(detailBean.getSize());
                fontInfo.setDownloadUrl(!isEmpty(detailBean.getFileUrl()) ? detailBean.getFileUrl() : "");
                String ttfName;
                String downloadUrl = fontInfo.getDownloadUrl();
                // The ttf name is the URL's last path segment, or resId plus ".ttf" when there is
                // no usable slash. For example, resId "f1" gives "HNFonts/f1.ttf".
                if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.lastIndexOf("/") > 0) {
                    ttfName = fontInfo.getDownloadUrl().substring(downloadUrl.lastIndexOf("/") + 1);
                } else {
                    ttfName = detailBean.getResId() + ".ttf";
                }
                fontInfo.setPackageName("HNFonts" + File.separator + ttfName);
                // The download path is built from the package name and treats any price above 0.0
                // as paid.
                fontInfo.setFilePath(ThemeHelper.generateDownloadItemPath(fontInfo.packageName, fontInfo.price > 0.0d));
                fontInfo.setFontPreviewPath(FontHelper.getFontPreviewPathList(fontInfo));
                startFontPreviewActivity(context, fontInfo, isAudit, false);
                return;
            default:
                return;
        }
    }
}
