/*
 * Opens local or online preview screens for fonts, themes and wallpapers, and builds wallpaper
 * entries from the folders of installed themes. Fonts and themes go to their local preview
 * activities through explicit intents. Online extras are added only when the item has a positive
 * serviceId, and for fonts also only when the network is connected. Wallpapers go through an
 * ARouter route after the whole list is cached. That route carries the service ids of the other
 * free or updatable wallpapers in the list. The shorter overloads pass FALSE as the call-update
 * flag.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.hihonor.android.thememanager.OnlineManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.detail.ThemeSourceManager;
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;
import com.hihonor.android.thememanager.font.LocalFontPreviewActivity;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.thememanager.tryout.TryOutHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public class ThemeDetailNavigator {
    /**
     * Log tag used when a preview activity fails to start.
     */
    public static final String TAG = "tn2";

    public static void openFontDetail(Context context, FontInfo fontInfo) {
        openFontDetail(context, fontInfo, Boolean.FALSE);
    }

    public static void openThemeDetail(Context context, ThemeInfo themeInfo) {
        openThemeDetail(context, themeInfo, Boolean.FALSE);
    }

    public static void openWallpaperDetail(WallPaperInfo wallPaperInfo, List<WallPaperInfo> list, String category) {
        openWallpaperDetail(wallPaperInfo, list, category, Boolean.FALSE);
    }

    /**
     * Adds the candidate's serviceId only if the candidate is not the clicked item itself, the id
     * is positive, and the item is either free (noPay) or updatable. This is the same test
     * openWallpaperDetail applies to the clicked item.
     */
    private static void collectServiceIdIfEligible(WallPaperInfo wallPaperInfo, ArrayList<Integer> arrayList, WallPaperInfo wallPaperInfo2) {
        if (!wallPaperInfo2.equals(wallPaperInfo) && wallPaperInfo2.serviceId > 0 && (ThemeSourceManager.INSTANCE.noPay(wallPaperInfo2.resTypeToUser) || wallPaperInfo2.isUpdateable())) {
            arrayList.add(Integer.valueOf(wallPaperInfo2.serviceId));
        }
    }

    /**
     * Splits names containing "home_dark" from the rest. For example, ["home.jpg",
     * "home_dark.jpg"] gives ["home_dark.jpg"] with dark mode on and ["home.jpg"] with it off. The
     * dark list is returned only when isDarkMode is true and the list is non-empty.
     */
    private static List<String> filterSupportWallpaper(@NotNull String[] fileNames, Boolean isDarkMode) {
        ArrayList otherNames = new ArrayList();
        ArrayList darkNames = new ArrayList();
        for (String fileName : fileNames) {
            if (StringUtils.contains(fileName, "home_dark")) {
                darkNames.add(fileName);
            } else {
                otherNames.add(fileName);
            }
        }
        return (CollectionUtils.isEmpty((Collection<?>) darkNames) || !isDarkMode.booleanValue()) ? otherNames : darkNames;
    }

    /**
     * Returns one WallPaperInfo for each usable home wallpaper file found in the install folders
     * of eligible themes. Null or empty input gives an empty list. A theme is skipped when it is a
     * trial download that is not the trial currently running. A theme also contributes nothing
     * when its folder is missing or has no matching files.
     */
    public static List<WallPaperInfo> getWallpapersFromThemes(List<ThemeInfo> list) {
        ArrayList<WallPaperInfo> arrayList = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return arrayList;
        }
        // Dark mode is read once and applied to every theme in the list.
        Boolean boolIsDarkModeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        for (ThemeInfo themeInfo : list) {
            if (!themeInfo.isTrialDownload() || TryOutHelper.getInstance().isCurrentThemeOnTrial(themeInfo.serviceId)) {
                ArrayList arrayList2 = new ArrayList();
                String wallpaperInstalledPath = themeInfo.getWallpaperInstalledPath();
                File file = new File(wallpaperInstalledPath);
                // A missing folder becomes null, and list itself can return null, so the emptiness
                // check below covers both cases.
                String[] strArrList = (file.exists() && file.isDirectory()) ? file.list(DiyDetailDataLoader.sHomeFilenameFilter) : null;
                if (!CollectionUtils.isEmpty(strArrList)) {
                    // Picks the dark-mode files when dark mode is on and any exist; otherwise the
                    // remaining files are used.
                    List<String> listFilterSupportWallpaper = filterSupportWallpaper(strArrList, boolIsDarkModeOn);
                    if (!CollectionUtils.isEmpty(listFilterSupportWallpaper)) {
                        for (String str : listFilterSupportWallpaper) {
                            String strConcat = CommonHelper.concat(wallpaperInstalledPath, str);
                            // Video files are left out, and each joined path is checked again
                            // because a listed name may no longer exist as a file.
                            if (FileUtil2.isFileExists(strConcat) && !strConcat.endsWith(".mp4")) {
                                WallPaperInfo wallPaperInfo = new WallPaperInfo();
                                // Preset themes keep their raw title, while other themes use the
                                // title for the app's current locale.
                                wallPaperInfo.title = themeInfo.isPresetItem() ? themeInfo.title : themeInfo.getLocaleTitle(ThemeManagerApp.getApp().getResources().getConfiguration().locale);
                                wallPaperInfo.cnTitle = themeInfo.cnTitle;
                                wallPaperInfo.price = themeInfo.price;
                                wallPaperInfo.designer = themeInfo.designer;
                                wallPaperInfo.setDefaulItem();
                                // The wallpaper takes the theme's serviceId and package, and its
                                // cover and package path both point at the file itself.
                                wallPaperInfo.setServiceId(themeInfo.serviceId);
                                wallPaperInfo.setCoverUrl(strConcat);
                                wallPaperInfo.packagePath = strConcat;
                                wallPaperInfo.packageName = themeInfo.packageName;
                                arrayList2.add(wallPaperInfo);
                            }
                        }
                        // Each theme's entries are added in one batch after its files have been
                        // scanned.
                        arrayList.addAll(arrayList2);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * fontInfo is dereferenced at once, so it must not be null. A failure to start the activity is
     * logged, not thrown.
     */
    public static void openFontDetail(Context context, FontInfo fontInfo, Boolean bool) {
        Intent intent = new Intent();
        intent.setClass(context, LocalFontPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_clicked_item", fontInfo);
        bundle.putString("current_used_fontname", FontInfo.queryCurrentFontName(context));
        // The online extras need both a positive serviceId and a live network connection;
        // otherwise only the clicked font and the current font name are sent.
        if (fontInfo.serviceId > 0 && NetWorkUtil.checkNetworkConnect(ThemeManagerApp.getApp())) {
            bundle.putString("font_where_from", "local_font");
            // The bundle is attached to the intent only after this call, so the intent passed here
            // does not yet carry the extras in the bundle.
            OnlineManager.getInstance().startOnlineFontPreviewActivity(context, intent);
            bundle.putInt("service_id", fontInfo.getServiceId());
            bundle.putBoolean("res_is_need_update", fontInfo.isUpdateable());
            bundle.putBoolean("call_update_item", bool.booleanValue());
        }
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.error(TAG, "startLocalFontPreviewActivity exception");
        }
    }

    /**
     * A null themeInfo returns without launching anything. Only ActivityNotFoundException from the
     * launch is caught and logged.
     */
    public static void openThemeDetail(Context context, ThemeInfo themeInfo, Boolean bool) {
        Bundle bundle = new Bundle();
        if (themeInfo == null) {
            return;
        }
        bundle.putParcelable("key_clicked_item", themeInfo);
        Intent intent = new Intent(context, (Class<?>) LocalThemePreviewActivity.class);
        intent.putExtras(bundle);
        // Extras are set on the intent before it goes to OnlineManager, so that call sees the
        // service id, resource type and both update flags.
        if (themeInfo.serviceId > 0) {
            intent.putExtra("service_id", themeInfo.serviceId);
            intent.putExtra("resType", ThemeInfo.getResTypeBySubType(themeInfo.getSubType()));
            intent.putExtra("res_is_need_update", themeInfo.isUpdateable());
            intent.putExtra("call_update_item", bool);
            OnlineManager.getInstance().startOnlineThemePreviewActivity(context, intent);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(TAG, ":LocalThemeSub mOnClickListener exception");
        }
    }

    /**
     * Public bridge to the eligibility check, called by the consumer inside openWallpaperDetail
     * for each list entry.
     */
    public static void collectServiceId(WallPaperInfo wallPaperInfo, ArrayList arrayList, final WallPaperInfo wallPaperInfo2) {
        collectServiceIdIfEligible(wallPaperInfo, arrayList, wallPaperInfo2);
    }

    /**
     * For example, if the list is [A clicked, B with id 5 and free, C with id 0], then
     * service_id_list is [5]. A is skipped as the clicked item, and C is skipped because its id is
     * not positive. A null list is replaced by a list holding only the clicked item, and no ids
     * are collected.
     */
    public static void openWallpaperDetail(WallPaperInfo wallPaperInfo, List<WallPaperInfo> list, String category, Boolean bool) {
        List<WallPaperInfo> arrayList = list;
        ArrayList<Integer> arrayList2 = new ArrayList<>();
        if (list == null) {
            arrayList = new ArrayList<>();
            arrayList.add(wallPaperInfo);
        } else {
            arrayList.forEach(new Consumer() {
                @Override // java.util.function.Consumer
                public final void accept(Object obj) {
                    ThemeDetailNavigator.collectServiceId(wallPaperInfo, arrayList2, (WallPaperInfo) obj);
                }
            });
        }
        // The list is cached before navigation so the preview screen can page through the same
        // entries.
        WallpaperListCache.getInstance().saveList(arrayList);
        Postcard postcardWithParcelable = ARouter.getInstance().build("/theme/OnlineWallpaperPreviewActivity").withParcelable("key_clicked_item", wallPaperInfo).withString("listToWallpaper", category);
        // The live flag is added only when it is true.
        if (wallPaperInfo.isLiveWallpaper()) {
            postcardWithParcelable.withBoolean("isLiveWallpaper", wallPaperInfo.isLiveWallpaper());
        }
        // Offline, the route carries only the clicked item, the category and the live flag.
        if (NetWorkUtil.checkNetworkConnect(ThemeManagerApp.getApp())) {
            // The clicked item gets its own id, name and update flags under the same
            // free-or-updatable rule used for the others.
            if (wallPaperInfo.serviceId > 0 && (ThemeSourceManager.INSTANCE.noPay(wallPaperInfo.resTypeToUser) || wallPaperInfo.isUpdateable())) {
                postcardWithParcelable.withInt("service_id", wallPaperInfo.serviceId);
                postcardWithParcelable.withString("name", wallPaperInfo.packageName);
                postcardWithParcelable.withBoolean("res_is_need_update", wallPaperInfo.isUpdateable());
                postcardWithParcelable.withBoolean("call_update_item", bool.booleanValue());
            }
            // Sent whenever the network is up, even if no other wallpaper qualified and the list
            // is empty.
            postcardWithParcelable.withIntegerArrayList("service_id_list", arrayList2);
        }
        postcardWithParcelable.navigation();
    }
}
