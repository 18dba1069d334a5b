package com.hihonor.android.thememanager.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

import unnamed.ShellUtils;
import unnamed.StorageContextUtils;
import unnamed.CommonHelper;
import unnamed.ImmersiveBarController;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;
import unnamed.UiHelper;
import unnamed.MathUtils3;
import unnamed.ThemeConfigDao;
import unnamed.ErrorLogger4;

/**
 * Helper for Theme
 */
public class ThemeHelper {
    /**
     * Shared by all callers: written by the layout listener in setNavBarMargBottom and read by
     * setHideNavBar.
     */
    private static int bottomBarPaddingBottom = 0;
    private static final HashMap<String, String> resolutionMap;
    private static ThemeInfo cachedThemeInfo = null;

    public static boolean magazineLockEnable(Context context) {
        boolean z = false;
        if (context == null) {
            LogUtil2.error("ThemeHelper", " magazineLockEnable fail --> context is null!");
            return false;
        }
        // A missing setting reads as 0, which means disabled.
        if (Settings.Global.getInt(context.getContentResolver(), "enable_magazinelock_feature", 0) == 1) {
            z = true;
        }
        return z;
    }

    public static boolean navbarAtBottom(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", " navbarAtBottom fail --> context is null!");
            return false;
        } else {
            return context.getResources().getBoolean(R.bool.change_navbar_position);
        }
    }

    /**
     * Returns the next page number, or 0 when there is none. Pages are total/size rounded up; e.g.
     * total 25, size 10 gives 3 pages, so with max 5 the result is 4, with max 3 it is 0. A page
     * count above max is returned unchanged. A nonzero cur, size 0 or total below size all give 0.
     */
    public static int nextPageInt(int cur, int total, int size, int max) {
        if (cur != 0) {
            return 0;
        }

        int nextPageValue = 0;
        if (total < size || size == 0) {
            return nextPageValue;
        }

        int page = total / size;
        // Rounds a partial last page up: 20/10 stays 2, 21/10 becomes 3.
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

    /**
     * Empty or non-numeric input gives 0.
     */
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

    /**
     * Only a positive first parse is accepted; otherwise the first character is dropped and the
     * rest parsed. Empty input and "0" skip the retry. -1.0 is the fallback default throughout.
     */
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

    /**
     * Reinstalls the theme when any preview_* file in the package's "preview/" folder is absent
     * from the installed preview path; a null theme or an unresolvable path does nothing.
     */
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
        // The trailing separator makes the prefix check below match whole directories only, so a
        // sibling directory whose name merely starts with the same text is not accepted.
        if (!basePath.endsWith(File.separator)) {
            basePath = CommonHelper.concat(basePath, File.separator);
        }
        try {
            try (ZipFile zipFile = new ZipFile(themeInfo.packagePath)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    // Entries containing "../" are skipped before any path is built from them.
                    if (entryName.contains("../")) {
                        LogUtil2.error("ThemeHelper", "previewCheck detected path traversal attack: " + entryName);
                        continue;
                    }
                    if (!entryName.startsWith("preview/") || entry.isDirectory()) {
                        continue;
                    }
                    // substring(8) strips the 8-character "preview/" prefix; the canonical result
                    // must still start with basePath, so an entry that resolves outside the target
                    // directory is skipped.
                    String path = new File(targetDir, entryName.substring(8)).getCanonicalPath();
                    if (!path.startsWith(basePath)) {
                        LogUtil2.error("ThemeHelper", "previewCheck detected path escape: " + entryName);
                        continue;
                    }
                    String entryFileName = entryName.substring("preview".length() + 1);
                    // Only files named preview_* count; the scan stops at the first one that is
                    // not yet installed.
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
            // Reinstall runs from finally, so it still happens if a later entry threw after a
            // missing preview was found.
            if (need) {
                themeInfo.installTheme();
            }
        }
    }

    public static void putStringInSecureSettings(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            LogUtil2.error("ThemeHelper", "putStringInSecureSettings fail --> param is null");
        } else {
            // Clears the binder caller identity so the write is made with this process's own
            // identity. Every throwable from the write is caught, so the restore below always
            // runs.
            long id = Binder.clearCallingIdentity();
            try {
                Settings.Secure.putString(ThemeManagerApp.getApp().getContentResolver(), name, value);
            } catch (Throwable e) {
                LogUtil2.error("ThemeHelper", "SecurityException in putStringInSecureSettings");
            }
            Binder.restoreCallingIdentity(id);
        }
    }

    /**
     * An explicit maxHeight wins. Otherwise the theme's screen is looked up, falling back to
     * description.xml inside the package, and mapped through resolutionMap; a screen absent from
     * the map yields null, which parses to 0.
     */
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
        // The blacklist is semicolon-separated; empty items are ignored.
        String[] blackListArr = blackListConfig.split(";");
        ThemeInfo curTheme = getCurrentThemeInfo();
        for (Iterator<String> iterator = localThemes.iterator(); iterator.hasNext(); ) {
            String themePath = iterator.next();
            for (int i = 0; i < blackListArr.length; i++) {
                if (!TextUtils.isEmpty(blackListArr[i]) && !TextUtils.isEmpty(themePath)) {
                    // Matching on separator plus name compares the whole last path segment, not
                    // just any suffix.
                    if (themePath.endsWith(File.separator + blackListArr[i])) {
                        ThemeInfo blackThemeInfo = getThemePackageInfoByPath(context, themePath);
                        if (blackThemeInfo != null) {
                            LogUtil2.warn("ThemeHelper",
                                "try to remove theme in blacklist:" + blackThemeInfo.title);

                            // The theme in use is never removed: break leaves the inner loop
                            // before iterator.remove(). A path whose theme info can't be read is
                            // still removed.
                            if (blackThemeInfo.equals(curTheme)) {
                                LogUtil2.warn("ThemeHelper", "theme in blacklist but curently in use");
                                break;
                            }
                        }
                        iterator.remove();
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
        // With no _tmp files nothing is deleted or renamed, so the existing files stay as they
        // are.
        if (dataSkinDirFilesWithTmp == null || dataSkinDirFilesWithTmp.length == 0) {
            LogUtil2.error("ThemeHelper", "renameDataSkinFiles accept fail --> dataSkinDirFilesWithTmp is empty");
            return;
        }
        if (dataSkinDirFilesWithoutTmp != null && dataSkinDirFilesWithoutTmp.length != 0) {
            for (File fileWithoutTmp : dataSkinDirFilesWithoutTmp) {
                // Font files are kept unless addDatFile is set; other plain files are deleted only
                // when filterTmp is set.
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
            // The new name is everything before the first underscore of the full path, so the
            // directory path itself must hold no underscore; e.g. a file ending in "icons_tmp"
            // becomes "icons".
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
            // Plain files of the package are deleted; the first _tmp file of the package replaces
            // its target and ends the loop, so entries listed after it are not visited.
            if (yourFile.getName().startsWith(packageName) && !yourFile.getName().contains("_tmp")) {
                ShellUtils.rm("root", yourFile.getPath());
            }

            if (yourFile.getName().startsWith(packageName) && yourFile.getName().contains("_tmp")) {
                // Same rule as in renameDataSkinFiles: the target is the full path cut at its
                // first underscore.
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
            // All removals go in one transaction. Allowing state loss keeps the commit from
            // throwing after the activity saved its state; commitNow applies it synchronously,
            // commit schedules it.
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
        // Mode 0 is Context.MODE_PRIVATE. apply() writes asynchronously, so a read right after
        // sees the in-memory value.
        SharedPreferences.Editor editor = deviceContext.getSharedPreferences("themename", 0).edit();
        editor.putBoolean(editKey, editVal);
        editor.apply();
    }

    public static void scanAllTheme(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "scanThemes fail --> context is null");
            return;
        }
        // checkCurrenFiles runs before the scan.
        checkCurrenFiles(context);
        List<ThemeInfo> localThemePathLst = new ArrayList<>();
        try {
            LogUtil2.info("ThemeHelper", "ThemeHelperscanThemes begin");
            List<ThemeInfo> allThemeInfos = ThemeInfo.getThemeInstallInfo(context);
            List<ThemeInfo> singleWidgetThemeInfos = ThemeInfo.getSingleWidgetInstallInfo();
            List<ThemeInfo> singleIconThemeInfos = ThemeInfo.getSingleIconInstallInfo();
            // The list from getThemeInstallInfo must be mutable, since widget and icon themes are
            // appended to it.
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
            // A null install list is treated as empty so checkAllThemes always gets a list.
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
            // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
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

        // The child must use RelativeLayout params or the cast throws; the other three margins are
        // reset to 0.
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
        // Stays 0, so without a ring rect the last card gets only margin.
        int surfaceSafeInsetLeft = 0;
        // The first card gets the leading margin, the last the trailing one; in RTL the code sets
        // the opposite side. With one card both apply.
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
        // Sets the height, not a margin: value1 plus the stored bottom-bar padding when a
        // navigation bar is present or the bar isn't placed at the bottom, else value2; e.g. 48 +
        // 16 gives 64.
        int marginBottom = hasNavigation || !navbarAtBottom(context) ? (marginBottomValue1 + bottomBarPaddingBottom)
                : marginBottomValue2;
        layoutParams.height = marginBottom;
        child.setLayoutParams(layoutParams);
    }

    public static void setImmersive(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            // Lays content out behind the status and navigation bars; sticky immersive lets
            // swiped-in bars hide again.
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
        // ORs onto the current flags so ones set earlier are kept.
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
                // Split mode uses three fifths of the width; e.g. 1080 becomes 648.
                screenWidth = screenWidth * 3 / 5;
                screenColumn = context.getResources().getInteger(R.integer.theme_item_view_column_num_split);
            }
            int viewWidth;
            if (UiHelper.checkRectPadding()) {
                // Width per column is the screen less column gaps, padding on both sides and any
                // ring insets, divided by columns; e.g. 1080, 3 columns, 16 gap, 24 padding: (1080
                // - 32 - 48) / 3 = 333 after integer division.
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
            // A preview height of 0 falls back to the height derived from the width alone.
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
        // Only RelativeLayout params are handled; any other kind leaves the view unchanged.
        if (child.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
        }

        if (lp == null) {
            return;
        }

        // The bottom margin is the navigation bar height only when no navigation bar is reported
        // and the bar is placed at the bottom.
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
                // Removes itself so the padding is captured once, after the first layout has
                // applied it.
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

        // Any MarginLayoutParams work here; other kinds are left untouched.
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
        // With the title disabled the bar uses the light blur color without blur; otherwise the
        // window's navigation bar gets the card background color.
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
        // Undoes the translucent status flag that setImmersiveStatusBar adds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setNavigationBarColor(activity.getResources().getColor(2131101357));
    }

}
