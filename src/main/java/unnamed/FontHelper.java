/*
 * Static helpers for the font part of the theme manager. They size and place font preview and
 * detail views from screen height and device mode, and read the applied "fonts" module through a
 * content provider. They also check a font file against stored hashes, and build, download and
 * delete preview and icon images under the external image-loader cache. Download records become
 * FontInfo objects through getFontInfo, which lists the font's preview folder and sets the square
 * ("4") or vertical ("7") preview type on that same object. Images are sorted by whether their
 * path or URL contains the file-name constants below. No state is kept beyond the constants.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.OperationCanceledException;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.apply.resource.AppliedResManager;
import com.hihonor.android.thememanager.common.DeviceType;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.detail.DetailContainerView;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter;
import com.hihonor.android.thememanager.theme.apply.BaseManager;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontHelper {
    /**
     * These names are matched with String.contains, so overlaps count: VERTICAL_PREVIEW_1
     * "preview_fonts_0" also matches FILE_FONTS "preview_fonts_0_50.png", and PREVIEW matches
     * every name that begins with "preview_fonts".
     */
    public static final String FILE_FONT_ICON_NAME = "pic_font_default";
    public static final String FILE_FONT_SQUARE_NAME = "pic_font_square";
    public static final String FILE_FONTS = "preview_fonts_0_50.png";
    public static final String FILE_FONTS_ICON = "pic_font_default.jpg";
    public static final String FILE_FONTS_LAND = "preview_land_fonts_0_50.png";
    public static final String BLACK_PREVIEW_2 = "preview_fonts_2";
    public static final String BLACK_PREVIEW_3 = "preview_fonts_3";
    /**
     * Built once at class initialisation from PATH_DATA_SKIN_FONT, a file separator and
     * FILE_FONTS_ICON; recoverFont grants file access to this path after restoring a font.
     */
    public static final String CURRENT_FONT_ICON_PATH = StringBuilderHelper.appendAndBuild(
            new StringBuilder().append(ThemeConstants.PATH_DATA_SKIN_FONT), File.separator, FILE_FONTS_ICON);
    public static final String FILE_LAND_FONTS_PREVIEW = "preview_land_fonts_0_50.png";
    public static final String PATH_FONTICON_PREVIEW = "onlinefonticonpreview";
    public static final String PATH_FONT_PREVIEW = "onlinefontpreview";
    public static final String PREVIEW = "preview_fonts";
    public static final String PREVIEW_TYPE_SQUARE = "4";
    public static final String PREVIEW_TYPE_VERTICAL = "7";
    private static final String TAG = "FontHelper";
    public static final String VERTICAL_PREVIEW_1 = "preview_fonts_0";
    public static final String VERTICAL_PREVIEW_2 = "preview_fonts_1_90";

    /**
     * Sizes a preview view that sits in a ConstraintLayout; views with any other layout params are
     * left unchanged. The width comes from the device mode, and the height is derived from that
     * width through dimensionRatio. The ViewGroup overload below sets matching side margins for
     * the container.
     */
    public static void dealPreviewViewParams(View view) {
        int landWidth;
        int expandWidth;
        int portraitWidth;
        if (view == null) {
            return;
        }
        int[] screenWidthAndHeight = ScreenUtils.getScreenWidthAndHeight();
        int screenHeight = screenWidthAndHeight[1];
        int dimensionPixelSize3 = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_m);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            // A height of 0 means match constraints, which lets ConstraintLayout compute the
            // height from dimensionRatio; with a fixed height the ratio would have no effect.
            layoutParams2.height = 0;
            if (ThemeHelper.isPhone()) {
                // On an expanded phone the width is 70% of screen height, or -1 (MATCH_PARENT) in
                // split mode. "h,10:7" makes the height 7/10 of the width: a 2000px screen height
                // gives a width of 1400 and a height of 980.
                if (ScreenUtils.isExpandState()) {
                    if (ThemeHelper.isSplitMode(view.getContext())) {
                        expandWidth = -1;
                    } else {
                        expandWidth = (int) (screenHeight * 0.7d);
                    }
                    layoutParams2.width = expandWidth;
                    layoutParams2.dimensionRatio = "h,10:7";
                } else {
                    layoutParams2.width = -1;
                    layoutParams2.dimensionRatio = "1:1";
                }
            } else if (ThemeHelper.isLandMode()) {
                if (ThemeHelper.isSplitMode(view.getContext())) {
                    landWidth = -1;
                } else {
                    landWidth = (int) (screenHeight * 0.47d);
                }
                layoutParams2.width = landWidth;
                layoutParams2.dimensionRatio = "h,10:7";
            } else {
                if (ThemeHelper.isSplitMode(view.getContext())) {
                    portraitWidth = -1;
                } else {
                    portraitWidth = (int) (screenHeight * 0.7d);
                }
                layoutParams2.width = portraitWidth;
                layoutParams2.dimensionRatio = "1:1";
            }
            // Float window mode overrides every branch above with a full-width square.
            if (ScreenUtils.isFloatWindowMode(view.getContext())) {
                layoutParams2.width = -1;
                layoutParams2.dimensionRatio = "1:1";
            }
            // Each side margin is margin_m, multiplied by four only when landscape mode and split
            // mode are both on. For example, a 16px margin_m becomes 64px per side.
            layoutParams2.setMarginStart(dimensionPixelSize3 * ((!ThemeHelper.isLandMode() || !ThemeHelper.isSplitMode(view.getContext())) ? 1 : 4));
            layoutParams2.setMarginEnd(dimensionPixelSize3 * ((!ThemeHelper.isLandMode() || !ThemeHelper.isSplitMode(view.getContext())) ? 1 : 4));
            view.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Queries the module table for the row whose module_name is "fonts". It returns null only for
     * a null context. A failed or empty query yields a blank ModuleInfo, so callers always get an
     * object. The English display name is passed through FontInfo.isNeedUpdateFontInfo with
     * needUpdate before returning.
     */
    public static ModuleInfo queryCurrentFontModule(Context context, boolean needUpdate) {
        ModuleInfo moduleInfo = null;
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ModuleInfo.CONTENT_URI, null, "module_name=?", new String[]{"fonts"}, null);
            // Only the first matching row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                moduleInfo = new ModuleInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "queryCurrentFontModule SQLiteException");
        } catch (SQLException e) {
            LogUtil.error(TAG, "queryCurrentFontModule SQLException");
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "queryCurrentFontModule IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil.error(TAG, "queryCurrentFontModule OperationCanceledException");
        } catch (Exception e) {
            LogUtil.error(TAG, "queryCurrentFontModule Exception");
        } finally {
            // The finally block closes the cursor after success and after every caught exception,
            // including a failure inside moveToFirst or the ModuleInfo constructor.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (moduleInfo == null) {
            moduleInfo = new ModuleInfo();
        }
        moduleInfo.setmDisplayNameEn(FontInfo.isNeedUpdateFontInfo(moduleInfo.getDisplayNameEn(), needUpdate));
        return moduleInfo;
    }

    /**
     * Same query with needUpdate set to false.
     */
    public static ModuleInfo queryCurrentFontModule(Context context) {
        return queryCurrentFontModule(context, false);
    }

    /**
     * Gives a container equal start and end margins. On non-split expanded phones and on portrait
     * non-phones each side gets (int)(screenHeight*0.3)/2, so 2000 gives 300. On landscape
     * non-split non-phones each side gets (int)(screenHeight*0.53)/2, so 2000 gives 530. The two
     * margins add up to 0.3 and 0.53 of screen height, the complements of the 0.7 and 0.47 widths
     * the View overload uses.
     */
    public static void dealPreviewViewParams(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        int dimensionPixelSize = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.margin_m);
        int screenHeight = ScreenUtils.getScreenWidthAndHeight()[1];
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams != null && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int margin;
            if (ThemeHelper.isPhone()) {
                if (ScreenUtils.isExpandState() && !ThemeHelper.isSplitMode(viewGroup.getContext())) {
                    margin = ((int) (screenHeight * 0.3d)) / 2;
                } else {
                    margin = dimensionPixelSize;
                }
            } else if (ThemeHelper.isLandMode()) {
                // Split landscape uses four times margin_m, the same factor the View overload
                // applies to its margins in this mode.
                margin = ThemeHelper.isSplitMode(viewGroup.getContext())
                        ? dimensionPixelSize * 4 : ((int) (screenHeight * 0.53d)) / 2;
            } else if (!ThemeHelper.isSplitMode(viewGroup.getContext())) {
                margin = ((int) (screenHeight * 0.3d)) / 2;
            } else {
                margin = dimensionPixelSize;
            }
            // In float window mode the plain dimension margin is kept
            if (!ScreenUtils.isFloatWindowMode(viewGroup.getContext())) {
                dimensionPixelSize = margin;
            }
            // At this point dimensionPixelSize holds either the computed margin or, in float
            // window mode, the unchanged margin_m.
            marginLayoutParams.setMarginStart(dimensionPixelSize);
            marginLayoutParams.setMarginEnd(dimensionPixelSize);
            viewGroup.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Sets previewType[0] to "4" when a path contains a square preview file name and the whole
     * list has at most two entries. It never sets "7" back, so a single match decides the result.
     * The one-element array serves as a holder that the lambda in dealLocalFontPreviewType can
     * write to.
     */
    private static void applyLocalPreviewType(List<String> list, String[] previewType, String path) {
        if (path.contains(FILE_FONTS) && list.size() <= 2) {
            previewType[0] = "4";
        }
        if (path.contains(FILE_LAND_FONTS_PREVIEW) && list.size() <= 2) {
            previewType[0] = "4";
        }
    }

    /**
     * Applies the same square rule as applyLocalPreviewType to a file's canonical path, and adds
     * every path to the output whether or not it matched. The size test uses the full directory
     * listing, so a folder of three or more files is always vertical, even if it holds the square
     * file.
     */
    private static void collectPreviewPath(List<File> files, boolean[] isSquare, List<String> paths, File file) {
        String fileCanonicalPath = FileUtil2.getFileCanonicalPath(file);
        if (fileCanonicalPath.contains(FILE_FONTS) && files.size() <= 2) {
            isSquare[0] = true;
        }
        if (fileCanonicalPath.contains(FILE_LAND_FONTS_PREVIEW) && files.size() <= 2) {
            isSquare[0] = true;
        }
        paths.add(fileCanonicalPath);
    }

    /**
     * Sorts one URL into the FontInfo, and the order of the checks decides the category. The cover
     * icon and square icon are also added to the preview list, but only when the preview type is
     * already "4". Other "preview_fonts" URLs are added unless they are the _2 or _3 variants.
     * Those containing "preview_fonts_0" or "preview_fonts_1_90" become the vertical icon, and by
     * substring matching this includes "preview_fonts_0_50.png".
     */
    private static void classifyPreviewUrl(FontInfo fontInfo, List<String> previewUrls, String url) {
        if (url.contains(FILE_FONT_ICON_NAME)) {
            fontInfo.setCoverUrl(url);
            if ("4".equals(fontInfo.getPreviewImageType())) {
                previewUrls.add(url);
            }
        } else if (url.contains(FILE_FONT_SQUARE_NAME)) {
            fontInfo.setSquareIconUrl(url);
            if ("4".equals(fontInfo.getPreviewImageType())) {
                previewUrls.add(url);
            }
        } else if (url.contains(PREVIEW) && !url.contains(BLACK_PREVIEW_2) && !url.contains(BLACK_PREVIEW_3)) {
            previewUrls.add(url);
            if (url.contains(VERTICAL_PREVIEW_1) || url.contains(VERTICAL_PREVIEW_2)) {
                fontInfo.setVerticalIconUrl(url);
            }
        }
    }

    /**
     * Returns whether the font file matches its expected hash. The file hashed is getFontPath if
     * that file exists, otherwise getFilePath. Updateable fonts, and fonts whose stored hash is
     * empty or the text "null", pass without comparison. A null fontInfo clears hasInfo, and the
     * dereference below then throws a RuntimeException, which is caught and returns false. Any
     * other RuntimeException during the check returns true and skips the failure report.
     */
    public static boolean checkFontValid(FontInfo fontInfo) {
        boolean isValid = true;
        boolean hasInfo = true;
        String calculateHash;
        try {
            if (fontInfo == null) {
                LogUtil.error(TAG, "fontInfo is null");
                hasInfo = false;
            }
            // Updateable fonts and fonts without a stored hash are not checked
            boolean skipCheck = fontInfo.isUpdateable() || TextUtils.isEmpty(fontInfo.hashCodeValue)
                    || fontInfo.hashCodeValue.equalsIgnoreCase("null");
            calculateHash = FileHashUtil.getFileHash(FileUtil2.isFileExists(fontInfo.getFontPath()) ? fontInfo.getFontPath() : fontInfo.getFilePath());
            if (skipCheck) {
                LogUtil.info(TAG, "online FontInfo's hashCode is null, ignore check");
            } else if (!TextUtils.isEmpty(calculateHash)) {
                if (calculateHash.equalsIgnoreCase(fontInfo.hashCodeValue)) {
                    isValid = hasInfo;
                } else {
                    DownloadInfo queryDownloadItem = DownloadInfo.queryDownloadItem(fontInfo.serviceId);
                    String downloadHash = queryDownloadItem != null ? queryDownloadItem.hashCodeValue : null;
                    if (TextUtils.isEmpty(downloadHash) || !calculateHash.equalsIgnoreCase(downloadHash)) {
                        isValid = false;
                    }
                }
            } else {
                // An empty computed hash fails whenever there is a stored hash to compare against.
                isValid = false;
            }
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("checkFontValid causeException : "), TAG);
            return hasInfo;
        }
        if (isValid) {
            return isValid;
        }
        // Each failure is reported with code "409" and a message made of serviceId plus the first
        // five characters of the computed hash: "3fa9c1e7" gives "3fa9c", and an empty hash gives
        // "null". An exception during reporting is only logged, and the method still returns
        // false.
        try {
            String hashPrefix;
            if (!TextUtils.isEmpty(calculateHash)) {
                hashPrefix = calculateHash.length() <= 5 ? calculateHash : calculateHash.substring(0, 5);
            } else {
                hashPrefix = "null";
            }
            ApplyMetricsHelper.reportApplyFailedEvent("409", "resource not vaild" + fontInfo.serviceId + hashPrefix);
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("checkFontValid causeException : "), TAG);
        }
        return isValid;
    }

    /**
     * Firmware4 fonts take their margins from dealPreviewViewParams. Other fonts get full width
     * with margin_xs on each side, but only for the three layout param types handled below. Any
     * other type is logged and left unchanged. Nothing happens if any argument is null.
     */
    public static void dealDetailContainerWidth(Context context, DetailContainerView detailContainerView, FontInfo fontInfo) {
        if (context != null && detailContainerView != null && fontInfo != null) {
            if (fontInfo.isFirmware4()) {
                dealPreviewViewParams(detailContainerView);
            } else if (detailContainerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailContainerView.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.margin_xs));
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.margin_xs));
                detailContainerView.setLayoutParams(layoutParams);
            } else if (detailContainerView.getLayoutParams() instanceof HnConsecutiveScrollerLayout.LayoutParams) {
                HnConsecutiveScrollerLayout.LayoutParams layoutParams2 = (HnConsecutiveScrollerLayout.LayoutParams) detailContainerView.getLayoutParams();
                layoutParams2.width = -1;
                layoutParams2.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.margin_xs));
                layoutParams2.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.margin_xs));
                detailContainerView.setLayoutParams(layoutParams2);
            } else if (detailContainerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) detailContainerView.getLayoutParams();
                layoutParams3.width = -1;
                layoutParams3.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.margin_xs));
                layoutParams3.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.margin_xs));
                detailContainerView.setLayoutParams(layoutParams3);
            } else {
                LogUtil.error(TAG, "dealDetailContainerWidth error layoutParams is " + detailContainerView.getLayoutParams());
            }
        }
    }

    /**
     * A null or empty list gives "4". Otherwise the result is "7" unless a square preview file
     * name appears and the list has at most two entries. For example, the portrait square file
     * plus the cover icon gives "4", while the same two paths plus a third give "7".
     */
    public static String dealLocalFontPreviewType(List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return "4";
        }
        String[] previewType = {"7"};
        list.forEach(path -> applyLocalPreviewType(list, previewType, path));
        return previewType[0];
    }

    /**
     * Builds <outer sdcard path><DIR_COVER_IMAGELOADER>onlinefontpreview<SLASH><serviceId><SLASH>,
     * followed by the landscape or portrait square file name. For serviceId 12 in portrait the
     * path ends in onlinefontpreview, SLASH, 12, SLASH, preview_fonts_0_50.png.
     */
    public static String defaultSquarePreview(int serviceId, boolean isLand) {
        StringBuilder builder = KindDispatcher.newBuilder(ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp()))
                .append(ThemeConstants.DIR_COVER_IMAGELOADER).append(PATH_FONT_PREVIEW);
        String slash = ThemeConstants.SLASH;
        return builder.append(slash).append(serviceId).append(slash)
                .append(isLand ? FILE_LAND_FONTS_PREVIEW : FILE_FONTS).toString();
    }

    /**
     * Removes <cacheDir>/fonts/DroidSansChinese.ttf through ShellUtils.rm with "root". recoverFont
     * restores from the same <cacheDir>/fonts folder, so after this call a restore has no font
     * file to copy.
     */
    public static void deleteBackupFont() {
        StringBuilder builder = new StringBuilder().append(ThemeManagerApp.getApp().getCacheDir());
        String separator = File.separator;
        ShellUtils.rm("root", StringBuilderHelper.appendAndBuild(builder, separator, "fonts") + separator + "DroidSansChinese.ttf");
    }

    /**
     * Deletes the "fonts" folder under PATH_DATA_SKIN. ConfigurationUpdater.deleteSystemFonts runs
     * only when that delete reports failure.
     */
    public static void deleteCurrentFontFile() {
        String fontsPath = StringBuilderHelper.appendAndBuild(new StringBuilder(), ThemeConstants.PATH_DATA_SKIN, "fonts");
        boolean delete = DirUtils.delete(new File(fontsPath));
        LogFormatHelper.logWithFlag("deleteCurrentFontFile rmResult = ", TAG, delete);
        if (!delete) {
            ConfigurationUpdater.deleteSystemFonts();
        }
    }

    /**
     * Ids of zero or less are ignored. For a valid id, the preview folder and the icon preview
     * folder are each deleted when present. A RuntimeException is logged, so a failure on the
     * first folder skips the second.
     */
    public static void deleteFontPreview(int serviceId) {
        if (serviceId <= 0) {
            return;
        }
        String outerSdcardPath = ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp());
        try {
            String previewDir = outerSdcardPath + ThemeConstants.DIR_COVER_IMAGELOADER + PATH_FONT_PREVIEW + ThemeConstants.SLASH + serviceId + ThemeConstants.SLASH;
            String iconPreviewDir = outerSdcardPath + ThemeConstants.DIR_COVER_IMAGELOADER + PATH_FONTICON_PREVIEW + ThemeConstants.SLASH + serviceId + ThemeConstants.SLASH;
            if (FileUtil2.isDirectory(previewDir)) {
                FileUtil2.deleteDir(previewDir);
            }
            if (FileUtil2.isDirectory(iconPreviewDir)) {
                FileUtil2.deleteDir(iconPreviewDir);
            }
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("deleteFontPreview causeException : "), TAG);
        }
    }

    /**
     * Prefers online detail preview URLs and falls back to local preview paths when the URL list
     * is null or empty; the fallback itself may be null.
     */
    public static List<String> detailGetPreview(FontInfo fontInfo) {
        if (fontInfo == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(fontInfo.getDetailPreviewUrl())) {
            return fontInfo.getFontPreviewPath();
        }
        return fontInfo.getDetailPreviewUrl();
    }

    /**
     * Maps a display type code to one of three images. Types 7 and 10 give the vertical icon, and
     * 9 and 12 the square icon. Type 15 gives the vertical icon, or the cover when that is empty.
     * Every other code gives the cover.
     */
    public static String fontPreviewUrl(DeviceType deviceType, FontInfo fontInfo, int type) {
        if (fontInfo == null) {
            return null;
        }
        if (type == 5) {
            String url = null;
            // For type 5 the vertical icon is tried only when onCountRatio returns 0 for the
            // device type; an empty result falls back to the cover.
            if (MateFlowAdapter.onCountRatio(deviceType) == 0) {
                url = fontInfo.getVerticalIconUrl();
            }
            if (TextUtils.isEmpty(url)) {
                url = fontInfo.getCoverUrl();
            }
            return url;
        } else if (type != 7) {
            if (type == 12) {
                return fontInfo.getSquareIconUrl();
            }
            if (type == 15) {
                String verticalIconUrl2 = fontInfo.getVerticalIconUrl();
                return !TextUtils.isEmpty(verticalIconUrl2) ? verticalIconUrl2 : fontInfo.getCoverUrl();
            } else if (type == 9) {
                return fontInfo.getSquareIconUrl();
            } else {
                if (type != 10) {
                    return fontInfo.getCoverUrl();
                }
                return fontInfo.getVerticalIconUrl();
            }
        } else {
            return fontInfo.getVerticalIconUrl();
        }
    }

    /**
     * Produces one FontInfo per download record, in query order. getFontInfo returns null when the
     * font file is missing, and those nulls are added too, so the list size always equals the
     * record count.
     */
    public static ArrayList<FontInfo> getDownloadedFonts() {
        ArrayList<FontInfo> fontInfos = new ArrayList<>();
        ArrayList<DownloadInfo> queryDownloadedFont = DownloadInfo.queryDownloadedFont();
        int size = queryDownloadedFont.size();
        for (int i = 0; i < size; i++) {
            fontInfos.add(getFontInfo(queryDownloadedFont.get(i)));
        }
        return fontInfos;
    }

    public static ArrayList<FontInfo> getDownloadedFontsByDB() {
        return FontInfo.queryDownloadedFont();
    }

    /**
     * Returns the icon path on outer storage when that file exists, otherwise the inner-storage
     * path without checking it exists. A negative id gives null, while 0 is accepted.
     */
    public static String getFontIconPath(int serviceId) {
        if (serviceId < 0) {
            return null;
        }
        ThemeManagerApp app = ThemeManagerApp.getApp();
        String slash = ThemeConstants.SLASH;
        String iconPath = ThemeConstants.DIR_COVER_IMAGELOADER + PATH_FONTICON_PREVIEW + slash + serviceId + slash + FILE_FONTS_ICON;
        String outerIconPath = CommonHelper.concat(ThemeHelper.getOuterSdcardPath(app), iconPath);
        if (FileUtil2.isFileExists(new File(outerIconPath))) {
            return outerIconPath;
        }
        return CommonHelper.concat(ThemeHelper.getInnerSdcardPath(app), iconPath);
    }

    /**
     * Copies a download record into a new FontInfo. serviceId is assigned before
     * getFontPreviewPathList and getFontIconPath, because both build paths from it. The preview
     * listing also sets the preview type on this object. The filled object is discarded, and null
     * returned, when packagePath is null or its file is missing.
     */
    public static FontInfo getFontInfo(DownloadInfo downloadInfo) {
        FontInfo fontInfo = new FontInfo();
        fontInfo.title = downloadInfo.title;
        fontInfo.cnTitle = downloadInfo.cnTitle;
        fontInfo.serviceId = downloadInfo.serviceId;
        fontInfo.packageName = downloadInfo.packageName;
        fontInfo.briefInfo = downloadInfo.briefinfo;
        fontInfo.setFontPreviewPath(getFontPreviewPathList(fontInfo));
        fontInfo.setIsTrail(downloadInfo.filePath, downloadInfo.packageName);
        fontInfo.packagePath = fontInfo.getFontPath();
        fontInfo.setFontIconPath(getFontIconPath(fontInfo.serviceId));
        fontInfo.downloadUrl = downloadInfo.uri;
        fontInfo.hashCodeValue = downloadInfo.hashCodeValue;
        fontInfo.setRescType(downloadInfo.type);
        // Trial items are marked as trial-downloaded instead of downloaded.
        if (fontInfo.isTrialItem()) {
            fontInfo.setTrialDownloaded();
        } else {
            fontInfo.setDownloaded();
        }
        fontInfo.version = downloadInfo.version;
        fontInfo.designer = downloadInfo.designer;
        fontInfo.resId = downloadInfo.hitopId;
        fontInfo.id = (int) downloadInfo.id;
        fontInfo.resTypeToUser = downloadInfo.resTypeToUser;
        fontInfo.setTimeLimitIncentiveInfo(GsonUtils.fromJson(downloadInfo.timeLimitIncentiveInfoStr, TimeLimitIncentiveInfo.class));
        if (fontInfo.packagePath == null || !FileUtil2.isFileExists(new File(fontInfo.packagePath))) {
            return null;
        }
        return fontInfo;
    }

    /**
     * Returns the canonical paths of the files in the font's outer-storage preview folder. The
     * list is empty when the folder is missing or empty, and then the preview type is left as it
     * was. Null comes back for a null fontInfo or a negative serviceId.
     */
    public static List<String> getFontPreviewPathList(FontInfo fontInfo) {
        if (fontInfo == null || fontInfo.serviceId < 0) {
            return null;
        }
        ArrayList<String> previewPaths = new ArrayList<>();
        StringBuilder builder = KindDispatcher.newBuilder(ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp()))
                .append(ThemeConstants.DIR_COVER_IMAGELOADER).append(PATH_FONT_PREVIEW);
        String slash = ThemeConstants.SLASH;
        String previewDirPath = CommonUtils.appendIdAndBuild(builder.append(slash), slash, fontInfo.serviceId);
        File file = new File(previewDirPath);
        if (FileUtil2.isFileExists(file) && file.isDirectory()) {
            List<File> listFilesInDir = FileUtil2.listFilesInDir(file);
            if (!CollectionUtils.isEmpty(listFilesInDir)) {
                boolean[] isSquare = {false};
                listFilesInDir.forEach(previewFile -> collectPreviewPath(listFilesInDir, isSquare, previewPaths, previewFile));
                // Set only when the folder has files: "4" when the square rule matched any file,
                // else "7".
                fontInfo.setPreviewImageType(isSquare[0] ? "4" : "7");
            }
        }
        return previewPaths;
    }

    /**
     * Picks the square preview file for the orientation: the land file name in landscape, the
     * portrait name otherwise. If several paths match, the last one wins. If none match, the first
     * element is used, and an empty list gives null.
     */
    public static String getSquareTypePreviewPath(List<String> list, boolean isLand) {
        String previewPath = null;
        if (!CollectionUtils.isEmpty(list)) {
            for (String path : list) {
                if (isLand && path.contains(FILE_LAND_FONTS_PREVIEW)) {
                    previewPath = path;
                }
                if (!isLand && path.contains(FILE_FONTS)) {
                    previewPath = path;
                }
            }
            if (TextUtils.isEmpty(previewPath)) {
                previewPath = CollectionUtils.getElement(list, 0);
            }
        }
        return previewPath;
    }

    /**
     * Each cover-icon URL is saved to the landscape square path and each square-icon URL to the
     * portrait square path, but only when the file is missing or forceUpdate is set. Both kinds
     * are saved whatever isLand is. The URL returned is the last cover icon in landscape or the
     * last square icon in portrait, falling back to the first element. It is null when the list is
     * empty or serviceId is zero or less.
     */
    public static String getSquareTypePreviewUrl(boolean forceUpdate, int serviceId, List<String> list, boolean isLand) {
        String previewUrl = null;
        if (!CollectionUtils.isEmpty(list) && serviceId > 0) {
            for (String url : list) {
                if (url.contains(FILE_FONT_ICON_NAME)) {
                    File file = new File(defaultSquarePreview(serviceId, true));
                    if (!FileUtil2.isFileExists(file) || forceUpdate) {
                        FileUtil2.deleteFile(file);
                        GlideImageUtils.saveImageFile(url, file);
                    }
                    // continue skips the assignment, so a cover icon becomes the result only in
                    // landscape.
                    if (!isLand) {
                        continue;
                    }
                } else if (!url.contains(FILE_FONT_SQUARE_NAME)) {
                    continue;
                } else {
                    File file2 = new File(defaultSquarePreview(serviceId, false));
                    if (!FileUtil2.isFileExists(file2) || forceUpdate) {
                        FileUtil2.deleteFile(file2);
                        GlideImageUtils.saveImageFile(url, file2);
                    }
                    if (isLand) {
                        continue;
                    }
                }
                previewUrl = url;
            }
            return TextUtils.isEmpty(previewUrl) ? CollectionUtils.getElement(list, 0) : previewUrl;
        }
        return previewUrl;
    }

    /**
     * Builds the entry for the built-in system font. Titles come from the default theme info, or
     * "" when there is none. The "default_system_fontpaper" marker is used as both preview and
     * icon path, and the type is set to 4 with the preset mark. isCurrentFontByModule recognises
     * the built-in font by this marker.
     */
    private static FontInfo getTargetInfo() {
        FontInfo fontInfo = new FontInfo();
        ThemeInfo defaultThemeInfo = ThemeHelper.getDefaultThemeInfo(ThemeManagerApp.getApp());
        fontInfo.cnTitle = defaultThemeInfo != null ? defaultThemeInfo.fontCN : "";
        fontInfo.title = defaultThemeInfo != null ? defaultThemeInfo.font : "";
        fontInfo.setFontPreviewPath("default_system_fontpaper");
        fontInfo.setFontIconPath("default_system_fontpaper");
        fontInfo.setRescType(4);
        fontInfo.setPresetMark();
        return fontInfo;
    }

    /**
     * The result comes only from AppliedResManager's check of itemInfo; moduleInfo is not read.
     */
    public static boolean isCurrentAppliedFont(ItemInfo itemInfo, ModuleInfo moduleInfo) {
        return AppliedResManager.Companion.getInstance().isCurrentFontResApplied(itemInfo);
    }

    /**
     * For the built-in entry, which has the marker icon path, this returns false when a "fonts"
     * resource exists. That existence is checked through BaseManager when the theme provider is
     * enabled, otherwise as a file under PATH_DATA_SKIN. After that, the title must equal the
     * module's English display name. The result is true when serviceId is zero or less, or when
     * the module preview path contains serviceId as text.
     */
    private static boolean isCurrentFontByModule(FontInfo fontInfo, ModuleInfo moduleInfo) {
        if (moduleInfo == null || fontInfo == null) {
            return false;
        }
        if (TextUtils.equals(fontInfo.getFontIconPath(), "default_system_fontpaper")) {
            if (ThemeResManager.INSTANCE.isThemeProviderEnabled()) {
                if (BaseManager.fileExists("fonts")) {
                    return false;
                }
            } else if (FileUtil2.isFileExists(new File(ThemeConstants.PATH_DATA_SKIN, "fonts"))) {
                return false;
            }
        }
        if (!TextUtils.equals(fontInfo.title, moduleInfo.getDisplayNameEn())) {
            return false;
        }
        if (fontInfo.serviceId <= 0 || StringUtils.contains(moduleInfo.getPreviewPath(), String.valueOf(fontInfo.serviceId))) {
            return true;
        }
        return false;
    }

    /**
     * Restores the font after a tryout. It clears the current tryout and copies <cacheDir>/fonts
     * into PATH_DATA_SKIN_FONT. If DroidSansChinese.ttf is absent after the copy, the whole font
     * folder is deleted and the method returns. Otherwise the icon and font file are given access
     * and the folder's permissions are set.
     */
    public static void recoverFont() {
        LogUtil.info(TAG, "recoverFont");
        TryOutHelper.getInstance().setCurrentTryout(false, "0", "", "");
        String fontDir = ThemeConstants.PATH_DATA_SKIN_FONT;
        String fontFilePath = StringBuilderHelper.appendAndBuild(new StringBuilder(), fontDir, "/DroidSansChinese.ttf");
        FileUtil2.atomCopyDir(ThemeManagerApp.getApp().getCacheDir() + File.separator + "fonts", fontDir, false);
        if (!FileUtil2.isFileExists(fontFilePath)) {
            FileUtil2.deleteAll(new File(fontDir));
            return;
        }
        FileUtil2.empowerToFile(CURRENT_FONT_ICON_PATH);
        FileUtil2.empowerToFile(fontFilePath);
        FileUtilsEx.setPermissions(fontDir, ThemeConstants.FILE_RULE, Process.myUid(), 1023);
    }

    /**
     * Downloads the cover image to the font's icon path. The download is skipped when the path or
     * URL is empty, or when a valid image already exists there. Updateable fonts always go on,
     * deleting the old file first.
     */
    public static void saveDefaultIcon(FontInfo fontInfo) {
        if (fontInfo == null) {
            return;
        }
        String fontIconPath = getFontIconPath(fontInfo.serviceId);
        String coverUrl = fontInfo.getCoverUrl();
        LogUtil.info(TAG, "saveDefaultIcon savePath is empty ?= " + TextUtils.isEmpty(fontIconPath) + "  downloadIconUrl is empty ?= " + TextUtils.isEmpty(coverUrl) + "  font title:" + fontInfo.getTitle());
        if (TextUtils.isEmpty(fontIconPath) || TextUtils.isEmpty(coverUrl) || (FileUtil2.isFileExists(fontIconPath) && BitmapUtils3.fileIsAvailableImage(fontIconPath))) {
            if (!fontInfo.isUpdateable()) {
                return;
            }
        }
        FileUtil2.deleteFile(fontIconPath);
        LogUtil.info(TAG, "saveDefaultIcon start saveImageFile");
        GlideImageUtils.saveImageFile(coverUrl, new File(fontIconPath));
    }

    /**
     * Saves one preview image under the font's preview folder, named by the last URL segment:
     * "a/b/preview_fonts_1_90.png" gives "preview_fonts_1_90.png". It returns early for a negative
     * id, an empty URL, or a URL whose last '/' is missing or at index 0. The image is fetched
     * only when the file is missing or forceUpdate is set.
     */
    public static void saveFontVerticalPreview(boolean forceUpdate, int serviceId, String url, int index) {
        if (serviceId < 0 || TextUtils.isEmpty(url)) {
            return;
        }
        String formatIntString = CommonUtils2.formatIntString(index, "_");
        int lastIndexOf = url.lastIndexOf("/");
        if (lastIndexOf <= 0) {
            return;
        }
        String fileName = url.substring(lastIndexOf + 1);
        StringBuilder newBuilder = KindDispatcher.newBuilder(ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp()));
        newBuilder.append(ThemeConstants.DIR_COVER_IMAGELOADER);
        newBuilder.append(PATH_FONT_PREVIEW);
        String slash = ThemeConstants.SLASH;
        // serviceId, both separators and the index formatted by CommonUtils2.formatIntString are
        // handed to appendFields with the builder, before the file name is appended.
        ApiDelegate.appendFields(serviceId, slash, slash, formatIntString, newBuilder);
        String savePath = newBuilder.append(fileName).toString();
        if (!FileUtil2.isFileExists(savePath) || forceUpdate) {
            FileUtil2.deleteFile(savePath);
            GlideImageUtils.saveImageFile(url, new File(savePath));
        }
    }

    /**
     * Lists fonts offered by installed themes. The built-in entry is added first unless the custom
     * font property names an existing theme. The custom name is the property value up to its first
     * '.', so "MyFont.ttf" gives "MyFont". A null theme list returns just that default entry, or
     * an empty list.
     */
    public static List<FontInfo> searchFontsFromThemes(List<ThemeInfo> list) {
        File[] listFiles;
        ArrayList<FontInfo> fontInfos = new ArrayList<>();
        String customFont = SystemPropertiesEx.get("ro.config.custom_font", (String) null);
        String customFontName = TextUtils.isEmpty(customFont) ? null
                : (customFont.indexOf(".") < 0 ? customFont : customFont.substring(0, customFont.indexOf(".")));
        if (TextUtils.isEmpty(customFont)) {
            fontInfos.add(getTargetInfo());
        } else if (ThemeInfo.getThemeInfoByName(ThemeManagerApp.getApp(), customFontName) == null) {
            fontInfos.add(getTargetInfo());
        }
        if (list == null) {
            return fontInfos;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ThemeInfo themeInfo = list.get(i);
            File file = new File(themeInfo.getFontInstalledPath());
            // A theme contributes only when its installed font folder exists and is non-empty, and
            // its font icon file exists.
            if (file.exists() && file.isDirectory() && (listFiles = file.listFiles()) != null && listFiles.length != 0) {
                FontInfo themeFont = FontInfo.getThemeFont(themeInfo);
                if (themeFont != null && FileUtil2.isFileExists(themeFont.getFontIconPath())) {
                    if (TextUtils.isEmpty(customFont) || TextUtils.isEmpty(customFontName) || !customFontName.equals(themeFont.title)) {
                        fontInfos.add(themeFont);
                    } else {
                        // The theme font whose title equals the custom font name goes to index 0,
                        // ahead of the built-in entry if one was added.
                        fontInfos.add(0, themeFont);
                    }
                }
            }
        }
        return fontInfos;
    }

    /**
     * Sets the bottom margin to comment_and_feature_layout_bottomMargin, or 0 when hasMargin is
     * false. This works only for the three layout param types handled here; any other type is
     * logged and left unchanged.
     */
    public static void setDetailContainerMarginBottom(Context context, DetailContainerView detailContainerView, boolean hasMargin) {
        if (detailContainerView != null && context != null) {
            if (detailContainerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailContainerView.getLayoutParams();
                layoutParams.bottomMargin = hasMargin ? context.getResources().getDimensionPixelSize(R.dimen.comment_and_feature_layout_bottomMargin) : 0;
                detailContainerView.setLayoutParams(layoutParams);
            } else if (detailContainerView.getLayoutParams() instanceof HnConsecutiveScrollerLayout.LayoutParams) {
                HnConsecutiveScrollerLayout.LayoutParams layoutParams2 = (HnConsecutiveScrollerLayout.LayoutParams) detailContainerView.getLayoutParams();
                layoutParams2.bottomMargin = hasMargin ? context.getResources().getDimensionPixelSize(R.dimen.comment_and_feature_layout_bottomMargin) : 0;
                detailContainerView.setLayoutParams(layoutParams2);
            } else if (detailContainerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) detailContainerView.getLayoutParams();
                layoutParams3.bottomMargin = hasMargin ? context.getResources().getDimensionPixelSize(R.dimen.comment_and_feature_layout_bottomMargin) : 0;
                detailContainerView.setLayoutParams(layoutParams3);
            } else {
                LogUtil.error(TAG, "dealDetailContainerWidth error layoutParams is " + detailContainerView.getLayoutParams());
            }
        }
    }

    /**
     * Sorts each URL into fontInfo through classifyPreviewUrl. The detail preview list is replaced
     * only when at least one URL was taken as a preview, otherwise the existing list stays.
     */
    public static void shareFontPreview(FontInfo fontInfo, List<String> list) {
        if (fontInfo == null || CollectionUtils.isEmpty(list)) {
            return;
        }
        ArrayList<String> previewUrls = new ArrayList<>();
        list.forEach(url -> classifyPreviewUrl(fontInfo, previewUrls, url));
        if (!CollectionUtils.isEmpty(previewUrls)) {
            fontInfo.setDetailPreviewUrl(previewUrls);
        }
    }

    /**
     * The landscape preview layout is used when the screen is expanded or in landscape mode.
     */
    public static boolean showLandPreview() {
        return ScreenUtils.isExpandState() || ThemeHelper.isLandMode();
    }
}
