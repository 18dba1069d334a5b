/*
 * Static helpers shared by theme, wallpaper and ringtone screens. They cover view visibility and
 * layout tweaks (bottom button size and margin, toolbar height and padding), preference-backed
 * flags and color caches keyed by package name or package path, theme archive extraction, and
 * parsing of small XML lists. For icon previews, the public unzipIconPreviewImgs decrypts paid or
 * encrypted themes and hands off to unzipIconPreviewImgsWithDecryptTheme. That method copies the
 * theme's "icons" entry into the app cache, unpacks preview icons from it into the preview
 * directories, then deletes the cache copy. Config files are found by searching the default theme
 * paths in order, and getRingList splits a caller-filled ring list into category lists using a
 * bundled XML list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ZipUtils;
import com.hihonor.android.thememanager.entity.IconType;
import com.hihonor.android.thememanager.entity.WallpaperCategoryInfo;
import com.hihonor.android.thememanager.ringtone.RingInfo;
import com.hihonor.android.thememanager.ringtone.RingtoneHelper;
import com.hihonor.android.thememanager.ringtone.RingtoneProvider;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LocalTypeHelper {
    private static final String TAG = "LocalTypeHelper";

    public static final int BOTTOM_BUTTON_INVISIBLE_COUNT = 2;

    public static final String CATEGORY_WALLPAPER_INFO_XML = "category_wallpaper_info.xml";

    /**
     * Prefix of the preference key that getThemeColorCache and writeThemeColorCache use, followed
     * directly by the theme's package path.
     */
    public static final String COLOR_CACHE_PREFIX = "color_";

    /**
     * Returned by getThemeColorCache when the path is empty or nothing is stored, so a stored
     * value of 0 reads the same as a miss.
     */
    public static final int ERROR_COLOR_INT = 0;

    public static final String KEY_IS_FROM_SETTINGS_ENTRANCE = "KEY_IS_FROM_SETTINGS_ENTRANCE";

    /**
     * Key prefix for error-video flags; the full key is this prefix, then the package name, then
     * the suffix, joined with no separator.
     */
    public static final String SP_KEY_ERROR_VIDEO_PREFIX = "ERROR_VIDEO_";

    /**
     * Directory relative to each default theme path where getLocalCfgFile looks for category
     * wallpaper files.
     */
    public static final String XML_RELATIVE_DIR = "theme_resources/category_wallpaper";

    /**
     * Same value as XML_RELATIVE_DIR, so getCategoryWallpaperPath and getXmlPath search the same
     * directory.
     */
    public static final String CATEGORY_WALLPAPER_RELATIVE_DIR = XML_RELATIVE_DIR;

    /**
     * Makes every non-null view VISIBLE; a null array or null entries are skipped without error.
     */
    public static void setViewVisible(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as the varargs overload above, but applies the caller's visibility constant to each
     * non-null view.
     */
    public static void setViewVisible(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * mutate() gives this drawable its own state, so the alpha change does not spread to other
     * drawables that share the same resource state.
     */
    public static void setMutateAlpha(Drawable drawable, int alpha) {
        if (drawable == null) {
            return;
        }
        drawable.mutate().setAlpha(alpha);
    }

    /**
     * Sets the bottom margin: when NavigationBarUtils.getNavigationBar reports true, only the
     * fixed default bottom padding is used; otherwise the navigation bar height is added to it.
     * Only RelativeLayout params are handled.
     */
    public static void resizeBottomButtonBottomMargin(Activity activity, HwButton bottomButton) {
        if (activity == null || bottomButton == null) {
            LogUtil2.error(TAG, "resizeBottomButtonWidth: resize failed.");
            return;
        }
        RelativeLayout.LayoutParams lp = null;

        // instanceof is false for null too, so missing params and params of another layout type
        // both end in the log-and-return branch below.
        if (bottomButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            lp = (RelativeLayout.LayoutParams) bottomButton.getLayoutParams();
        }
        if (lp == null) {
            LogUtil2.error(TAG, "resizeBottomButtonBottomMargin, LayoutParams is null");
            return;
        }
        if (NavigationBarUtils.getNavigationBar(activity)) {
            lp.bottomMargin = ThemeHelper.getDefaultPaddingBottomFixed(activity);
            bottomButton.setLayoutParams(lp);
        } else {
            int navigationBarHeight = ThemeHelper.getNavigationBarHeight(activity);
            lp.bottomMargin = navigationBarHeight + ThemeHelper.getDefaultPaddingBottomFixed(activity);
            bottomButton.setLayoutParams(lp);
        }
    }

    /**
     * resize Bottom Button Width
     *
     * @param activity     activity
     * @param bottomButton bottom Button
     */
    public static void resizeBottomButtonWidth(Activity activity, HwButton bottomButton) {
        if (activity == null || bottomButton == null) {
            LogUtil2.error(TAG, "resizeBottomButtonWidth: resize failed.");
            return;
        }
        // Width is written into the button's existing params and reapplied at the end, so other
        // layout fields are kept.
        ViewGroup.LayoutParams lp = bottomButton.getLayoutParams();
        if (lp == null) {
            LogUtil2.error(TAG, "resizeBottomButtonWidth, LayoutParams is null");
            return;
        }
        // Index 0 of the fixed screen size is the width that all the fractions below start from.
        int screenFixedW = ThemeHelper.getScreenFixedWidthAndHeight()[0];

        // Split mode first reduces the base to three fifths; multiplying before dividing keeps
        // integer precision, e.g. 1080 * 3 / 5 = 648.
        if (ThemeHelper.isSplitMode(activity)) {
            screenFixedW = screenFixedW * 3 / 5;
        }

        // On phones the button is a third of the base when expanded and not split, otherwise half;
        // e.g. unsplit 1080 gives 540, split 648 gives 324.
        if (ThemeHelper.isPhone()) {
            if (ScreenUtils2.isExpandState() && !ThemeHelper.isSplitMode(activity)) {
                lp.width = screenFixedW / 3;
            } else {
                lp.width = screenFixedW / 2;
            }
        }

        // On pads, split landscape uses a third, split portrait a half, and unsplit a third. If
        // neither phone nor pad matches, the width stays as it was, but the params are still
        // reapplied.
        if (ThemeHelper.isPad()) {
            if (ThemeHelper.isSplitMode(activity)) {
                if (ThemeHelper.isLandMode()) {
                    lp.width = screenFixedW / 3;
                } else {
                    lp.width = screenFixedW / 2;
                }
            } else {
                lp.width = screenFixedW / 3;
            }
        }
        bottomButton.setLayoutParams(lp);
    }

    /**
     * Creates the target directory through ShellUtils.mkdir when it is missing, then extracts
     * every entry with zip4j. try-with-resources closes the archive. Any exception, including a
     * failing mkdir or a bad archive, is logged and returns false.
     */
    public static boolean unzipAllTheme(String zipPath, String UnZipPath) {
        LogUtil2.debug(TAG, "unzipFiltersTheme zipPath = " + zipPath);
        LogUtil2.debug(TAG, "unzipFiltersTheme UnZipPath = " + UnZipPath);
        try {
            File UnZipPathFile = new File(UnZipPath);
            if (!UnZipPathFile.exists()) {
                ShellUtils.mkdir("root", UnZipPath);
            }
            try (net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(zipPath)) {
                zipFile.extractAll(UnZipPath);
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("unzipAllTheme: "), TAG);
            return false;
        }
        return true;
    }

    /**
     * A null theme counts as not a phone theme; only resource types 1 and 6 return true.
     */
    public static boolean isPhoneTheme(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return false;
        }
        return themeInfo.getRescType() == 1 || themeInfo.getRescType() == 6;
    }

    /**
     * Stores true for this package and suffix pair; an empty package name or suffix writes
     * nothing.
     */
    public static void setErrorVideo(String packageName, String suffix) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(suffix)) {
            return;
        }
        PreferenceUtils.writeBoolean(SP_KEY_ERROR_VIDEO_PREFIX + packageName + suffix, true);
    }

    /**
     * An empty package name or suffix reports true, so such callers are treated like a known error
     * video; otherwise the stored flag is returned, defaulting to false.
     */
    public static boolean isErrorVideo(String packageName, String suffix) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(suffix)) {
            return true;
        }
        return PreferenceUtils.getBoolean(SP_KEY_ERROR_VIDEO_PREFIX + packageName + suffix, false);
    }

    /**
     * True only when dirPath exists and holds a subdirectory named after one of the gallery icon
     * type's package names; a plain file with that name does not count.
     */
    public static boolean isMaskIcon(String dirPath) {
        if (!FileUtil2.isFileExists(dirPath)) {
            return false;
        }
        List<String> packageNames = IconType.GALLERY.getPackageNameList();
        for (String packageName : packageNames) {
            File file = new File(FileUtil2.getFullPath(dirPath, packageName));
            if (file.exists() && file.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works only on phone themes. It extracts the "icons" entry from the theme package into the
     * app cache directory and, if that succeeds, refreshes the preview icons from the cached copy.
     * The finally block removes the cached copy once its path is known, whether or not extraction
     * succeeded.
     */
    public static void unzipIconPreviewImgsWithDecryptTheme(ThemeInfo info) {
        if (info == null) {
            return;
        }
        if (!isPhoneTheme(info)) {
            return;
        }
        String iconsPath = null;
        try {
            // Entry names to pull out of the theme archive; only "icons" is requested.
            ArrayList<String> files = new ArrayList<>(10);
            files.add("icons");
            Context context = ThemeManagerApp.getApp();
            File cacheFile = context.getCacheDir();
            // getCanonicalPath can throw IOException; iconsPath is still null then, so the finally
            // block has nothing to delete.
            String cachePath = cacheFile.getCanonicalPath();
            boolean isUnzipResult = ZipUtils.unZipFileToDir(info.packagePath, cachePath, files);
            iconsPath = FileUtil2.getFullPath(cachePath, "icons");
            if (isUnzipResult && FileUtil2.isFileExists(iconsPath)) {
                updateIconPreviewImgs(info, iconsPath);
            }
        } catch (IOException e) {
            LogUtil2.error(TAG, "unzipIconPreviewImg: get cache dir failed.");
        } finally {
            if (iconsPath != null) {
                ShellUtils.rm("root", iconsPath);
            }
        }
    }

    /**
     * Entry point for icon previews. It returns early when the gallery icon already exists in the
     * installed preview directory. Paid items and encrypted themes are swapped for a decrypted
     * copy before extraction, and a failed decryption logs and stops.
     */
    public static void unzipIconPreviewImgs(final ThemeInfo info) {
        if (info == null) {
            return;
        }
        if (!isPhoneTheme(info)) {
            return;
        }
        String previewDir = info.getPreviewInstalledPath();
        String iconPath = IconType.GALLERY.getIconPath(previewDir);
        if (FileUtil2.isFileExists(iconPath)) {
            return;
        }
        ThemeInfo decryptThemeInfo = info;
        if (ItemInfo.isPayedItem(info) || ThemeHelper.isRKEncryptTheme(info.resId, info.packagePath)) {
            // serviceId is joined with an empty string to pass it as a String.
            decryptThemeInfo = DecryptFileHelper.getDecryptTheme(info.resId, info.serviceId + "", info.packagePath, false);
        }
        if (decryptThemeInfo == null) {
            LogUtil2.error(TAG, "unzipIconPreviewImg: decrypt failed, info is: " + info.title);
            return;
        }
        unzipIconPreviewImgsWithDecryptTheme(decryptThemeInfo);
    }

    /**
     * Refreshes up to two targets from the extracted icons: the installed preview directory, and,
     * for user-customizable, non-preset themes whose sdcard preview directory exists, that
     * directory too. Each target is unpacked only when its gallery icon is absent.
     */
    private static void updateIconPreviewImgs(ThemeInfo info, String iconsPath) {
        if (info == null) {
            return;
        }
        String previewDir = FileUtil2.getFullPath(info.getCacheInstalledPath(), "preview");
        String iconPath = IconType.GALLERY.getIconPath(previewDir);
        if (!FileUtil2.isFileExists(iconPath)) {
            unzipIconPreviewImgs(info, iconsPath, info.getPreviewInstalledPath());
        }
        String previewSdcardPath = info.getSdcardPreviewPath();
        if (info.getSupportUserCustom() && DirUtils.isFileExists(previewSdcardPath) && !info.isPresetItem()) {
            String iconSdcardPath = IconType.GALLERY.getIconPath(previewSdcardPath);
            if (!FileUtil2.isFileExists(iconSdcardPath)) {
                unzipIconPreviewImgs(info, iconsPath, previewSdcardPath);
            }
        }
    }

    /**
     * iconZipPath is the "icons" entry taken from the theme package, used here as an archive in
     * its own right. Both it and previewDir must exist, or the method logs and returns false
     * without extracting.
     */
    private static boolean unzipIconPreviewImgs(ThemeInfo themeInfo, String iconZipPath, String previewDir) {
        ConcatLogger.log("unzipIcons: iconZipPath:=", iconZipPath, TAG);
        if (themeInfo == null) {
            LogUtil2.error(TAG, "unzipIcons themeInfo error");
            return false;
        }
        if (!FileUtil2.isFileExists(iconZipPath) || !FileUtil2.isFileExists(previewDir)) {
            LogUtil2.error(TAG, "unzipIcons: " + themeInfo.title + "theme file is not exists.");
            return false;
        }
        LogUtil2.debug(TAG, "unzipIcons: previewDir = " + previewDir);
        // Only the names in ThemeInfo.getIconPreviewList are extracted into previewDir.
        boolean isUnzipResult = ZipUtils.unZipFileToDir(iconZipPath, previewDir, ThemeInfo.getIconPreviewList());
        if (!isUnzipResult) {
            LogUtil2.error(TAG, "unzipIcons:" + themeInfo.title + " unzip icons failed.");
        } else {
            // With gallery mask folders present, each preview icon is passed to
            // getIconPathWithFile. Otherwise description.xml under the cache install path decides:
            // when it parses and the theme does not use original icons, each icon gets
            // single-layer corner handling. When it doesn't parse, the icons stay as extracted.
            if (isMaskIcon(previewDir)) {
                for (String iconFile : ThemeInfo.getIconPreviewList()) {
                    IconType.getIconPathWithFile(previewDir, iconFile);
                }
            } else {
                String currDescriptionPath = themeInfo.getCacheInstalledPath() + File.separator + "description.xml";
                ThemeInfo currThemeInfo = ThemeHelper.getThemeInfoByDescription(currDescriptionPath);
                if (currThemeInfo != null && !currThemeInfo.getIsUsingOriginIcon()) {
                    for (String iconFile : ThemeInfo.getIconPreviewList()) {
                        IconType.getSingleLayerCornerIcon(previewDir, iconFile);
                    }
                }
            }
            // Both branches end by building the combined preview from the icons now in previewDir.
            IconType.createIconPreview(previewDir);
        }
        ErrorLogger4.logBoolean("unzipIcons end isUnzipResult=", TAG, isUnzipResult);
        return isUnzipResult;
    }

    /**
     * Toolbar height becomes action bar size plus the notch inset, or just the action bar size
     * when the device has a notch and the hide-notch setting is on. Top padding follows the same
     * rule, and side padding grows by the ring rect insets when UiHelper.checkRectPadding is true.
     */
    public static void setToolBar(Toolbar toolbar, Context context) {
        if (toolbar == null || context == null) {
            return;
        }
        // Only RelativeLayout params are adjusted; any other layout leaves the toolbar untouched.
        if (!(toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        TypedValue typedValueTwo = new TypedValue();
        int actionBarHeight = 0;
        // If actionBarSize does not resolve, actionBarHeight stays 0 and neither height rule below
        // applies, so the old height is kept.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValueTwo, true)) {
            actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(typedValueTwo.data, context.getResources().getDisplayMetrics());
        }
        // Example: action bar 168 px and notch inset 80 px give 248 px; with the notch hidden, the
        // next check resets it to 168 px.
        if (actionBarHeight != 0) {
            params.height = actionBarHeight + ThemeHelper.getNotchInfos(context);
        }
        if (actionBarHeight != 0 && ThemeHelper.isNotch(context) && ThemeHelper.isHideNotchSetting(context)) {
            params.height = actionBarHeight;
        }
        toolbar.setLayoutParams(params);
        int paddingLeft = toolbar.getPaddingLeft();
        int paddingRight = toolbar.getPaddingRight();
        // The ring rect left and right values are added on top of the toolbar's current padding.
        if (UiHelper.checkRectPadding()) {
            paddingLeft += UiHelper.getRingRect().left;
            paddingRight += UiHelper.getRingRect().right;
        }
        if (ThemeHelper.isNotch(context) && ThemeHelper.isHideNotchSetting(context)) {
            toolbar.setPadding(paddingLeft, 0, paddingRight, toolbar.getPaddingBottom());
        } else {
            toolbar.setPadding(paddingLeft, ThemeHelper.getNotchInfos(context), paddingRight,
                    toolbar.getPaddingBottom());
        }
    }

    /**
     * Returns the first existing file among the default theme paths, taken in list order, or an
     * empty string when the inputs are empty or no path has the file. Both parts are
     * NFKC-normalized first, so compatibility forms such as full-width letters become their plain
     * forms before the path is joined.
     */
    public static String getLocalCfgFile(String relativeDir, String cfgFileName) {
        if (TextUtils.isEmpty(cfgFileName) || TextUtils.isEmpty(relativeDir)) {
            return "";
        }
        relativeDir = Normalizer.normalize(relativeDir, Normalizer.Form.NFKC);
        cfgFileName = Normalizer.normalize(cfgFileName, Normalizer.Form.NFKC);
        List<String> pathList = ThemeHelper.getDefaultThemePathList();
        for (String defaultThemePath : pathList) {
            // Example: with paths [A, B] and only B holding the file, this returns B joined with
            // relativeDir and cfgFileName.
            String cfgSrc = FileUtil2.getFullPath(defaultThemePath, relativeDir, cfgFileName);
            if (FileUtil2.isFileExists(cfgSrc)) {
                return cfgSrc;
            }
        }
        return "";
    }

    /**
     * Delegates to getLocalCfgFile with the category wallpaper directory.
     */
    public static String getCategoryWallpaperPath(String fileName) {
        return getLocalCfgFile(CATEGORY_WALLPAPER_RELATIVE_DIR, fileName);
    }

    /**
     * Delegates to getLocalCfgFile with the same directory as getCategoryWallpaperPath.
     */
    public static String getXmlPath(String xmlFileName) {
        return getLocalCfgFile(XML_RELATIVE_DIR, xmlFileName);
    }

    private static List<TitledId> loadRingRes(Context context) {
        // raw resource holding the ring list xml
        InputStream inputStream = context.getResources().openRawResource(2131951630);
        // The stream is closed in finally even when parsing fails; a failing close is only logged.
        try {
            return parseRingListXml(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil2.error(TAG, "loadRingRes: close failed.");
                }
            }
        }
    }

    /**
     * Fills the six category lists from mRingInfos, which the caller must fill beforehand. First
     * the bundled list is parsed into title sets: ids "1" to "5" go to brand, allthings, future,
     * traditional and personal, and any other id goes to classic. Then each ring goes into the
     * first category whose set holds its trimmed title, and unmatched rings go to classic. Each
     * ring lands in exactly one output list.
     */
    public static void getRingList(List<RingInfo> brandRingInfos, List<RingInfo> allthingsRingInfos,
            List<RingInfo> futureRingInfos, List<RingInfo> traditionalRingInfos, List<RingInfo> personalRingInfos,
            List<RingInfo> classicRingInfos, List<RingInfo> mRingInfos, Context context) {
        List<TitledId> ringListData = loadRingRes(context);
        List<String> brandRingList = new ArrayList<>(10);
        List<String> allthingsRingList = new ArrayList<>(10);
        List<String> futureRingList = new ArrayList<>(10);
        List<String> personalRingList = new ArrayList<>(10);
        List<String> traditionalRingList = new ArrayList<>(10);
        List<String> classicRingList = new ArrayList<>(10);
        // getRingtoneResList reads the first element of mRingInfos to pick the title format, so
        // with an empty mRingInfos no names are collected.
        for (int i = 0; i < ringListData.size(); i++) {
            LogUtil2.info(TAG, "ringListData title:" + ringListData.get(i).getTitle() + " ringListData id :"
                    + ringListData.get(i).getId());
            if ("1".equals(ringListData.get(i).getId())) {
                getRingtoneResList(mRingInfos, ringListData, brandRingList, i);
            } else if ("2".equals(ringListData.get(i).getId())) {
                getRingtoneResList(mRingInfos, ringListData, allthingsRingList, i);
            } else if ("3".equals(ringListData.get(i).getId())) {
                getRingtoneResList(mRingInfos, ringListData, futureRingList, i);
            } else if ("4".equals(ringListData.get(i).getId())) {
                getRingtoneResList(mRingInfos, ringListData, traditionalRingList, i);
            } else if ("5".equals(ringListData.get(i).getId())) {
                getRingtoneResList(mRingInfos, ringListData, personalRingList, i);
            } else {
                getRingtoneResList(mRingInfos, ringListData, classicRingList, i);
            }
        }
        // One provider is reused for every title split in the loop.
        RingtoneProvider ringtoneProvider = new RingtoneProvider();
        String defaultRingTitle = "";
        for (int i = 0; i < mRingInfos.size(); i++) {
            String type = RingtoneHelper.getRingType(context, mRingInfos.get(i).uri);
            // The default-ring title is remembered only for this iteration; the check at the end
            // of the loop calls addDefaultRing for this same ring and then clears it.
            if (RingtoneHelper.isDefaultRing(context, mRingInfos.get(i))) {
                defaultRingTitle = mRingInfos.get(i).title;
            }
            // The ring is added before its title is rewritten; the category list holds the same
            // object, so it also sees the split title. Only matched rings are renamed.
            if (brandRingList.contains(mRingInfos.get(i).title.trim())) {
                brandRingInfos.add(mRingInfos.get(i));
                mRingInfos.get(i).title =
                        RingtoneHelper.splitRingtitle(context, ringtoneProvider, mRingInfos.get(i).title, type);
                DispatchAdapter.logWithBuilder(new StringBuilder("brandRingInfos ringtitle:"), mRingInfos.get(i).title, TAG);
            } else if (allthingsRingList.contains(mRingInfos.get(i).title.trim())) {
                allthingsRingInfos.add(mRingInfos.get(i));
                mRingInfos.get(i).title =
                        RingtoneHelper.splitRingtitle(context, ringtoneProvider, mRingInfos.get(i).title, type);
                DispatchAdapter.logWithBuilder(new StringBuilder("allthingsRingInfos ringtitle:"), mRingInfos.get(i).title, TAG);
            } else if (futureRingList.contains(mRingInfos.get(i).title.trim())) {
                futureRingInfos.add(mRingInfos.get(i));
                mRingInfos.get(i).title =
                        RingtoneHelper.splitRingtitle(context, ringtoneProvider, mRingInfos.get(i).title, type);
                DispatchAdapter.logWithBuilder(new StringBuilder("futureRingInfos ringtitle:"), mRingInfos.get(i).title, TAG);
            } else if (personalRingList.contains(mRingInfos.get(i).title.trim())) {
                personalRingInfos.add(mRingInfos.get(i));
                mRingInfos.get(i).title =
                        RingtoneHelper.splitRingtitle(context, ringtoneProvider, mRingInfos.get(i).title, type);
                DispatchAdapter.logWithBuilder(new StringBuilder("personalInfos ringtitle:"), mRingInfos.get(i).title, TAG);
            } else if (traditionalRingList.contains(mRingInfos.get(i).title.trim())) {
                traditionalRingInfos.add(mRingInfos.get(i));
                mRingInfos.get(i).title =
                        RingtoneHelper.splitRingtitle(context, ringtoneProvider, mRingInfos.get(i).title, type);
                DispatchAdapter.logWithBuilder(new StringBuilder("traditionalRingInfos ringtitle:"), mRingInfos.get(i).title, TAG);
            } else if (classicRingList.contains(mRingInfos.get(i).title.trim())) {
                classicRingInfos.add(mRingInfos.get(i));
                mRingInfos.get(i).title =
                        RingtoneHelper.splitRingtitle(context, ringtoneProvider, mRingInfos.get(i).title, type);
                DispatchAdapter.logWithBuilder(new StringBuilder("classiclit ringtitle:"), mRingInfos.get(i).title, TAG);
            } else {
                classicRingInfos.add(mRingInfos.get(i));
                DispatchAdapter.logWithBuilder(new StringBuilder("classiclit ringtitle:"), mRingInfos.get(i).title, TAG);
            }
            if (!defaultRingTitle.isEmpty()) {
                RingtoneHelper.addDefaultRing(mRingInfos.get(i), context);
                defaultRingTitle = "";
            }
        }
    }

    /**
     * Adds the title of entry index to ringList. If the first ringtone's title contains ';', the
     * listed title is added whole; otherwise it is split on ';' and the trimmed second part is
     * added, e.g. "A; B" adds "B". A listed title with no ';' throws, and that entry is logged and
     * skipped.
     */
    private static void getRingtoneResList(List<RingInfo> ringtones, List<TitledId> titledIds, List<String> ringList,
            int index) {
        if (ringtones == null || titledIds == null || ringList == null || ringtones.isEmpty() || titledIds.isEmpty()) {
            return;
        }
        try {
            if (ringtones.get(0).title.contains(";")) {
                ringList.add(titledIds.get(index).getTitle());
            } else {
                String[] temp = titledIds.get(index).getTitle().split(";");
                ringList.add(temp[1].trim());
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getRingtoneResList : "), TAG);
        }
    }

    /**
     * Reads a list of title and id pairs. Each start of a "type" element begins a new record, text
     * under a "title" or "id" tag fills it, and the end of the "type" element appends it. DOCDECL
     * processing is off, and text longer than 5000 characters is ignored.
     */
    private static List<TitledId> parseRingListXml(InputStream inputStream) {
        List<TitledId> titledIdList = new ArrayList<>(10);
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            factory.setNamespaceAware(true);
            XmlPullParser xmlParser = factory.newPullParser();
            xmlParser.setInput(inputStream, "utf-8");
            int eventType = xmlParser.getEventType();
            String currTag = null;
            TitledId TitledId = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        currTag = xmlParser.getName();
                        if ("type".equals(xmlParser.getName())) {
                            TitledId = new TitledId();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (!checkTextLength(xmlParser)) {
                            parseRingListXmlContent(TitledId, xmlParser, currTag);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // currTag is cleared on every end tag, so whitespace between elements is
                        // not written into the current record.
                        currTag = null;
                        // The null check skips end tags for "type" elements that were never
                        // started.
                        if ("type".equals(xmlParser.getName()) && (TitledId != null)) {
                            titledIdList.add(TitledId);
                        }
                        break;
                    default:
                        break;

                }
                eventType = xmlParser.next();
            }
        } catch (UnsupportedEncodingException | XmlPullParserException | NoClassDefFoundError xmlPullParserException) {
            LogUtil2.info(TAG, "parseCategoryXml XmlPullParserException");
        } catch (IOException e) {
            LogUtil2.info(TAG, "parseCategoryXml Exception");
        }
        return titledIdList;
    }

    /**
     * Text before the first "type" element arrives with a null record and is dropped; tags other
     * than title and id are ignored.
     */
    private static void parseRingListXmlContent(TitledId mTitledId, XmlPullParser xmlParser, String currTag) {
        if (mTitledId == null) {
            return;
        }
        if ("title".equals(currTag)) {
            mTitledId.setTitle(xmlParser.getText());
        } else if ("id".equals(currTag)) {
            mTitledId.setId(xmlParser.getText());
        }
    }

    /**
     * Looks up the category XML in the default theme paths and parses it; an empty list comes back
     * when no copy is found.
     */
    public static List<WallpaperCategoryInfo> loadCategoryInfos() {
        String xmlPath = getXmlPath(CATEGORY_WALLPAPER_INFO_XML);
        return loadCategoryInfosByPath(xmlPath);
    }

    /**
     * Returns an empty list when the file is missing or cannot be opened; otherwise it returns
     * what parseCategoryXml yields. The stream is closed in finally.
     */
    private static List<WallpaperCategoryInfo> loadCategoryInfosByPath(String filePath) {
        List<WallpaperCategoryInfo> wallpaperCategoryInfo = new ArrayList<>(10);
        if (!FileUtil2.isFileExists(filePath)) {
            LogUtil2.error(TAG, "loadCategoryInfosByPath: not exists.");
            return wallpaperCategoryInfo;
        }
        InputStream inputStream = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            wallpaperCategoryInfo = parseCategoryXml(inputStream);
        } catch (FileNotFoundException fileNotFoundException) {
            LogUtil2.error(TAG, "loadBigThemeInfos: load failed.");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil2.error(TAG, "loadBigThemeInfos: close failed.");
                }
            }
        }
        return wallpaperCategoryInfo;
    }

    /**
     * Same event loop as parseRingListXml, but each "type" element becomes a WallpaperCategoryInfo
     * with up to four text fields.
     */
    private static List<WallpaperCategoryInfo> parseCategoryXml(InputStream inputStream) {
        List<WallpaperCategoryInfo> categoryInfoList = new ArrayList<>(10);
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            factory.setNamespaceAware(true);
            XmlPullParser xmlParser = factory.newPullParser();
            xmlParser.setInput(inputStream, "utf-8");
            int eventType = xmlParser.getEventType();
            WallpaperCategoryInfo wallpaperCategoryInfo = null;
            String currTag = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        currTag = xmlParser.getName();
                        if ("type".equals(xmlParser.getName())) {
                            wallpaperCategoryInfo = new WallpaperCategoryInfo();
                        }
                        break;

                    case XmlPullParser.TEXT:
                        if (!checkTextLength(xmlParser)) {
                            parseCategoryXmlContent(wallpaperCategoryInfo, xmlParser, currTag);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        currTag = null;
                        // A category is added only at its closing "type" tag, so an unclosed last
                        // element is lost when parsing stops early.
                        if ("type".equals(xmlParser.getName()) && (wallpaperCategoryInfo != null)) {
                            categoryInfoList.add(wallpaperCategoryInfo);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (UnsupportedEncodingException | XmlPullParserException | NoClassDefFoundError xmlPullParserException) {
            LogUtil2.info(TAG, "parseCategoryXml XmlPullParserException");
        } catch (IOException e) {
            LogUtil2.info(TAG, "parseCategoryXml Exception");
        }
        return categoryInfoList;
    }

    /**
     * Maps title, id, dir-name and order text to the matching setters; other tags and text outside
     * a "type" element are ignored.
     */
    private static void parseCategoryXmlContent(WallpaperCategoryInfo categoryInfo, XmlPullParser xmlParser,
            String currTag) {
        if (categoryInfo == null) {
            return;
        }
        if ("title".equals(currTag)) {
            categoryInfo.setTitle(xmlParser.getText());
        } else if ("id".equals(currTag)) {
            categoryInfo.setId(xmlParser.getText());
        } else if ("dir-name".equals(currTag)) {
            categoryInfo.setDirName(xmlParser.getText());
        } else if ("order".equals(currTag)) {
            categoryInfo.setOrder(xmlParser.getText());
        }
    }

    /**
     * True only for non-null text over 5000 characters; both parsers skip such text nodes, so a
     * field stays unset instead of taking an oversized value.
     */
    private static boolean checkTextLength(XmlPullParser xmlParser) {
        String text = xmlParser.getText();
        return (text != null) && (text.length() > 5000);
    }

    /**
     * info must not be null; only its package path is checked, and an empty path returns
     * ERROR_COLOR_INT without reading preferences.
     */
    public static int getThemeColorCache(ThemeInfo info) {
        if (TextUtils.isEmpty(info.packagePath)) {
            return ERROR_COLOR_INT;
        }
        return PreferenceUtils.getInt(COLOR_CACHE_PREFIX + info.packagePath, ERROR_COLOR_INT);
    }

    /**
     * Stores the color under "color_" plus the package path; an empty path writes nothing, and
     * info must not be null.
     */
    public static void writeThemeColorCache(ThemeInfo info, int backgroundColor) {
        if (TextUtils.isEmpty(info.packagePath)) {
            return;
        }
        PreferenceUtils.writeInt(COLOR_CACHE_PREFIX + info.packagePath, backgroundColor);
    }

    /**
     * Removes the view from key and touch focus and hides it from accessibility services such as
     * screen readers.
     */
    public static void setNoFocuseInScreenRead(View lockImageView) {
        if (lockImageView == null) {
            return;
        }
        lockImageView.setFocusable(false);
        lockImageView.setFocusableInTouchMode(false);
        lockImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Sets every non-null view to INVISIBLE, which keeps its layout space; null entries are
     * skipped.
     */
    public static void setViewInVisible(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets every non-null view to GONE, so it no longer takes layout space; null entries are
     * skipped.
     */
    public static void setViewGone(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
