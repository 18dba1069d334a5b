/*
 * Shows the current customization state, with a preview tile per module (lock style, lock
 * wallpaper, home wallpaper, icons, fonts) plus a widget entry, and opens the matching resource
 * list when a tile is tapped. A background loader reads the module list, sorts it and fills in
 * icon details; onLoadFinished then hands it to bindView, which pairs modules with tiles by
 * position. The tiles are collected in onResume from whichever of three layout containers fits the
 * current screen mode. After a picker returns with DIY_CHANGE_REQUEST_CODE, only the first three
 * tiles are rebound. Those tiles get freshly loaded lock, lock-wallpaper and home-wallpaper
 * modules.
 */
package com.hihonor.android.thememanager.diyresource;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.loader.content.Loader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.MagzineStringInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.utils.IconUtils;
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils;
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import unnamed.AsyncLoader;
import unnamed.CollectionUtils;
import unnamed.CommonUtils2;
import unnamed.BitmapUtils3;
import unnamed.DiyHelper;
import unnamed.ElfSupportChecker;
import unnamed.FontHelper;
import unnamed.GlideImageUtils;
import androidx.loader.app.LoaderManager;
import unnamed.LogHelper;
import unnamed.DispatchAdapter;
import unnamed.LogUtil2;
import unnamed.ModuleInfoHelper;
import unnamed.NavigationBarUtils;
import unnamed.ResponseCodeMapper;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.ScreenUtils2;
import unnamed.ShellUtils;
import unnamed.ThemeMainBindingImpl;
import unnamed.ThemeTool;
import unnamed.UiHelper;

/**
 * Activity behind the "/theme/DiyActivity" route. It is its own loader callback for loader id 0
 * and its own click listener for every tile. Tiles carry their module name as a tag so that one
 * onClick handles them all.
 */
@NBSInstrumented
@Route(path = "/theme/DiyActivity")
public class DiyActivity extends CountActivity implements LoaderManager.LoaderCallbacks<List<ModuleInfo>>,
        View.OnClickListener {
    public static final String TAG = "DiyActivity:";
    public static final String IS_THEME_STEP_INTO = "is_theme_step_into";
    /**
     * Request code for every picker launched from this screen; onActivityResult rebinds the sub
     * tiles only for this code. It is a mutable static, so all instances share it.
     */
    public static int DIY_CHANGE_REQUEST_CODE = 256;
    /**
     * All tiles found in the visible container, filled in by updateViews and bound in list order
     * by onLoadFinished.
     */
    private final ArrayList<DiyImageLayout> diyLayouts = new ArrayList<>();
    /**
     * First three tiles, set only when a scan finds exactly five. onActivityResult binds the lock,
     * lock-wallpaper and home-wallpaper modules to them in that order.
     */
    private final ArrayList<DiyImageLayout> subLayouts = new ArrayList<>();
    private ThemeMainBindingImpl binding;
    private View contentLayout;
    /**
     * Set from the unlock module binding. initViewLayout reuses both values for other tiles, so
     * those heights depend on the most recent unlock binding and are 0 before one.
     */
    private int lockStyleHeight = 0;
    private int lockStyleWidth = 0;
    private Drawable bottomBackground;
    private Drawable toolbarBackground;

    /**
     * True only for a non-empty path that exists and is not under the skin wallpaper directory.
     * Paths in that directory are decoded directly instead of through the cached image loader.
     */
    private boolean getIsUseGilde(@Nullable String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        return !imagePath.startsWith(ThemeConstants.PATH_DATASKIN_WALLPAPER) && CommonUtils2.fileExists(imagePath);
    }

    /**
     * Walks the view tree depth first and returns DiyImageLayout views in layout order. It does
     * not descend into a DiyImageLayout itself.
     */
    private List<DiyImageLayout> getDiyImageLayout(ViewGroup parent) {
        List<DiyImageLayout> imageLayouts = new ArrayList<>();

        if (parent == null) {
            return imageLayouts;
        }

        final int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = parent.getChildAt(index);
            if (childView instanceof DiyImageLayout) {
                imageLayouts.add((DiyImageLayout) childView);
            } else if (childView instanceof ViewGroup) {
                imageLayouts.addAll(getDiyImageLayout((ViewGroup) childView));
            }
        }
        // This check runs at every recursion level. Any level whose result holds exactly five
        // tiles resets subLayouts to its first three.
        if (CollectionUtils.sizeOf(imageLayouts) == 5) {
            subLayouts.clear();
            subLayouts.add(imageLayouts.get(0));
            subLayouts.add(imageLayouts.get(1));
            subLayouts.add(imageLayouts.get(2));
        }
        return imageLayouts;
    }

    /**
     * Returns {width, height} for image decoding and may also resize the child. Width comes from
     * one dimension; height is a dimension chosen by notClip minus a navigation-bar dimension. On
     * a large-screen landscape the child is always resized; otherwise it is resized only when
     * notFixWithHeight is false and the device check allows it. A null child yields {0, 0}.
     */
    private int[] updateLayoutParam(View child, boolean notClip, boolean notFixWithHeight) {
        if (child == null) {
            return new int[]{0, 0};
        }
        int diyReduceW = (int) getResources().getDimension(2131165675);
        int diyReduceDpH = 2131165676;
        if (!notClip) {
            diyReduceDpH = 2131165674;
        }
        int diyReducePxH = (int) getResources().getDimension(diyReduceDpH);
        int navbarHeightPx = (int) getResources().getDimension(2131165673);
        int resizeWidth = diyReduceW;
        int resizeHeight = diyReducePxH - navbarHeightPx;
        if (ScreenUtils2.isLandMode() && !ScreenUtils2.isPhoneLandMode()) {
            ThemeHelper.dealLayoutParams4DIY(child, diyReduceDpH);
        } else if (!notFixWithHeight && !ThemeHelper.tahitiNotSupportLand(ThemeManagerApp.getApp())) {
            ThemeHelper.dealLayoutParams(child, diyReduceDpH);
        }
        return new int[]{resizeWidth, resizeHeight};
    }

    /**
     * Sets the image height by screen mode. Large-screen landscape uses lockStyleHeight. Outside
     * the expanded state, a non-home tile gets 0.7 × lockStyleWidth, so a width of 400 gives 280.
     * Home tiles otherwise keep their height.
     */
    private void initViewLayout(ImageView diyImage, boolean isHome) {
        if (diyImage == null) {
            return;
        }
        ViewGroup.LayoutParams params = diyImage.getLayoutParams();
        if (ScreenUtils2.isLandMode() && !ScreenUtils2.isPhoneLandMode()) {
            params.height = lockStyleHeight;
        } else {
            boolean isExpandState = ScreenUtils2.isExpandState();
            if (!isExpandState && !isHome) {
                params.height = (int) ((double) lockStyleWidth * 0.7d);
            }
        }
        diyImage.setLayoutParams(params);
    }

    /**
     * Returns the module's preview if it exists. Otherwise it builds a path in the skin preview
     * directory: the unlock landscape or portrait preview, or the cover-screen preview for any
     * other module. The image cache for that path is cleared so a changed file is reloaded.
     * Returns null when info is null.
     */
    private String checkLocalStylePicPath(ModuleInfo info, String moduleName) {
        if (info == null) {
            return null;
        }
        String previewPath = info.getPreviewPath();
        if (TextUtils.isEmpty(previewPath) || !CommonUtils2.fileExists(previewPath)) {
            String previewFileName;
            if ("unlock".equals(moduleName)) {
                previewFileName = ScreenUtils2.isLandMode() ? "preview_land_unlock_0.jpg" : "preview_unlock_0.jpg";
            } else {
                previewFileName = "preview_coverscreen_0.jpg";
            }
            previewPath = ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + previewFileName;
            GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), previewPath);
        }
        // If the landscape unlock preview is missing, fall back to the portrait name. Example:
        // ".../preview_land_unlock_0.jpg" becomes ".../preview_unlock_0.jpg".
        if (!CommonUtils2.fileExists(previewPath) && "unlock".equals(moduleName)) {
            previewPath = previewPath.replace("preview_land_unlock_0.jpg", "preview_unlock_0.jpg");
        }
        return previewPath;
    }

    /**
     * Computes the lock-style width and height and applies the height to the image. The width
     * comes from DiyHelper and depends on whether the fansign tile exists in contentLayout, so
     * initView must run first. It updates the lockStyleWidth field but only returns the height;
     * the caller stores it.
     */
    private int setLockStyleHeight(String lockStylePicPath, ImageView diyImage) {
        boolean hasFansignStyle = contentLayout.findViewById(R.id.diy_image_fansign) != null;
        lockStyleWidth = DiyHelper.calculateLockStyleWidth(hasFansignStyle, this);
        ViewGroup.LayoutParams params = diyImage.getLayoutParams();
        int lockStyleHeight = 0;
        if (TextUtils.isEmpty(lockStylePicPath)) {
            // Without a picture path, the height defaults to twice the width.
            lockStyleHeight = lockStyleWidth * 2;
        } else {
            lockStyleHeight = ThemeHelper.changeThemePreviewHeight(lockStylePicPath, lockStyleWidth);
        }
        // A near-square picture, with a ratio between 0.8 and 1.25, is replaced by the 1:2
        // default. Example: width 300 and height 320 give ratios of 0.94 and 1.07, so the height
        // becomes 600. A height of 700 gives 0.43 and is kept.
        if (lockStyleHeight > 0 && lockStyleWidth > 0
                && (double) lockStyleWidth / lockStyleHeight >= 0.8f
                && (double) lockStyleHeight / lockStyleWidth >= 0.8f) {
            lockStyleHeight = lockStyleWidth * 2;
        }
        // Catches a zero or negative height from the preview calculation.
        if (lockStyleHeight <= 0) {
            lockStyleHeight = lockStyleWidth * 2;
        }
        params.height = lockStyleHeight;
        diyImage.setLayoutParams(params);
        return lockStyleHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(@Nullable View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The tag is the module name set in initDiyImageLayout; a view without a String tag is
        // treated as the lock style. The name is mapped to an int diyType and the list is opened
        // for a result, so onActivityResult can refresh the tiles afterwards.
        String curModuleName = view.getTag() instanceof String ? (String) view.getTag() : "unlock";
        ARouter.getInstance().build("/theme/BaseLocalResListActivity")
                .withInt("diyType", DiyConstants.INSTANCE.getDIY_TRANS_1().get(curModuleName))
                .navigation(this, DIY_CHANGE_REQUEST_CODE);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.logWithInt(requestCode, "onActivityResult :requestCode = ", TAG);
        // Runs for any result code, including cancel. The three modules are reloaded
        // synchronously, and their list order must match the tile order in subLayouts.
        if (requestCode == DIY_CHANGE_REQUEST_CODE) {
            if (!CollectionUtils.isEmpty(subLayouts)) {
                ModuleInfo wallpaperModuleInfo = ModuleInfoHelper.loadModuleInfo(this, "unlock_wallpaper");
                ModuleInfo homeWallpaperModuleInfo = ModuleInfoHelper.loadModuleInfo(this, "home_wallpaper");
                ModuleInfo lockModuleInfo = ModuleInfoHelper.loadModuleInfo(this, "unlock");
                ArrayList<ModuleInfo> list = new ArrayList<>();
                list.add(lockModuleInfo);
                list.add(wallpaperModuleInfo);
                list.add(homeWallpaperModuleInfo);
                bindView(list, subLayouts);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the external-link helper handle back navigation first, then always closes this
        // screen.
        ExternalHelper.INSTANCE.back(this, true);
        finish();
    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.info(TAG, "onConfigurationChanged");
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil2.info(TAG, "onCreate");
        initView();
        initToolBar();
        deeplinkRun();
        setBlur();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @NonNull
    @Override
    public Loader<List<ModuleInfo>> onCreateLoader(int id, Bundle args) {
       // A new loader receives the arguments passed to initLoader, which are null here.
       return new DiyInfoLoader(this, args);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<ModuleInfo>> objectLoader, List<ModuleInfo> moduleInfoList) {
        // Binds the loaded modules to every tile. If updateViews has not yet filled diyLayouts,
        // the loop binds nothing and only the widget visibility is updated.
        bindView(moduleInfoList, diyLayouts);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // For the toolbar home button: if the external-link helper does not handle it, check
        // whether this activity is both top and base of the current task. In that case it was
        // opened on its own, so the main theme screen is started before finishing, and Up lands
        // inside the app instead of leaving it.
        if (item != null && android.R.id.home == item.getItemId()) {
            if (!ExternalHelper.INSTANCE.back(this, false)) {
                Context contextBackManager = getApplicationContext();
                ActivityManager mActivityManager = contextBackManager.getSystemService(ActivityManager.class);
                List<ActivityManager.RunningTaskInfo> listTaskInfo = mActivityManager.getRunningTasks(1);
                // With no task information, defer to the default handling and do not finish.
                if (listTaskInfo == null) {
                    boolean isHandled = super.onOptionsItemSelected(item);
                    NBSActionInstrumentation.onOptionsItemSelectedExit();
                    return isHandled;
                }
                if (listTaskInfo.size() == 0) {
                    boolean isHandled = super.onOptionsItemSelected(item);
                    NBSActionInstrumentation.onOptionsItemSelectedExit();
                    return isHandled;
                }
                String className = listTaskInfo.get(0).topActivity.getClassName();
                String baseClassName = listTaskInfo.get(0).baseActivity.getClassName();
                if ("com.hihonor.android.thememanager.diyresource.DiyActivity".equals(className)
                        && className.equals(baseClassName)) {
                    Intent intentMain = new Intent();
                    intentMain.setAction("android.intent.action.MAIN");
                    intentMain.setClass(contextBackManager, HwThemeManagerActivity.class);
                    try {
                        startActivity(intentMain);
                    } catch (ActivityNotFoundException e) {
                        LogUtil2.error(TAG, "DiyActivity startHwThemeManagerActivity exception");
                    }
                }
            }
            // Reached only for the home item, after the external handler or the task check. The
            // super call below still runs.
            finish();
        }
        boolean isHandled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return isHandled;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Collects tiles here so the container matches the current screen mode each time the
        // screen is resumed.
        updateViews();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // Re-creates loader 0 after onStop destroyed it, so coming back to the screen reloads and
        // rebinds the modules. initLoader reuses an existing loader with the same id instead of
        // starting a second one.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<ModuleInfo>> objectLoader) {
    }

    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Loader id 0 is the one started in initToolBar and onStart.
        LoaderManager.getInstance(this).destroyLoader(0);
    }

    /**
     * Binds the icons tile. It falls back to the small icon preview when the module preview is
     * missing, then derives the small-icon path from the full preview name. Only when that small
     * image exists does it use the layout-derived size and clear its cache. Otherwise the
     * requested width is the view's current width, which is 0 before layout.
     */
    private void bindApplicationIconModule(DiyImageLayout diyImageLayout, ModuleInfo info, ImageView diyImage) {
        initViewLayout(diyImage, false);
        String iconImg = info.getPreviewPath();
        if (!FileUtil2.isFileExists(iconImg)) {
            iconImg = ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + "icon_small.jpg";
        }
        int[] layoutSizes = updateLayoutParam(diyImageLayout, true, false);
        int iconSizeW = diyImage.getWidth();
        int iconSizeH = ThemeHelper.getSrcDimenpixsize(2131165674);
        // 根据图片路径判断
        String smallIconPath = iconImg.replace("preview_icons_0.jpg", "icon_small.jpg")
                .replace("preview_land_icons_0.jpg", "icon_small.jpg");
        if (FileUtil2.isFileExists(smallIconPath)) {
            iconSizeW = layoutSizes[0];
            iconSizeH = layoutSizes[1];
            GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), smallIconPath);
        }
        diyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageUtils.setImageView(diyImage, smallIconPath, iconSizeW, iconSizeH, null, true, "NONE");
    }

    /**
     * Binds the fonts tile with a mask over the image. An empty path or the system default marker
     * shows the built-in default font icon. Any other path is mapped from preview image to icon
     * image by replacePreview. If that icon file is missing, the icon of the font matching the
     * English display name is used, then the current font icon.
     */
    private void bindFontModule(DiyImageLayout diyImageLayout, ModuleInfo info, ImageView diyImage) {
        initViewLayout(diyImage, false);
        String fontImg = info.getPreviewPath();
        diyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int[] layoutSizes = updateLayoutParam(diyImageLayout, true, false);
        diyImageLayout.setImageMaskVisible(true);
        if ("default_system_fontpaper".equals(fontImg) || TextUtils.isEmpty(fontImg)) {
            diyImage.setImageResource(DiyHelper.getDefaultFontIcon());
        } else {
            String fontPreviewFlag = ThemeConstants.SLASH + "preview" + ThemeConstants.SLASH;
            String iconFlag = ThemeConstants.SLASH + "fonts" + ThemeConstants.SLASH;
            String previewName = "preview_fonts_0_50.png";
            // On a pad in landscape, when orientation changes are supported, the landscape preview
            // name is matched instead.
            if (ThemeHelper.isSupportOrientation(ThemeManagerApp.getApp()) && ScreenUtils2.isPadLandMode()) {
                previewName = "preview_land_fonts_0_50.png";
            }
            fontImg = replacePreview(fontImg, fontPreviewFlag, iconFlag, previewName);
            if (!FileUtil2.isFileExists(fontImg)) {
                FontInfo fontInfoCurrent = FontInfo.getFontInfoByTitle(info.getDisplayNameEn());
                String currentFontIconPath = fontInfoCurrent != null ?
                        fontInfoCurrent.getFontIconPath() : FontHelper.CURRENT_FONT_ICON_PATH;
                if (!FileUtil2.isFileExists(currentFontIconPath)) {
                    currentFontIconPath = FontHelper.CURRENT_FONT_ICON_PATH;
                }
                fontImg = currentFontIconPath;
            }
            LogHelper.logWithText("currentFontIconPath = ", fontImg, TAG);
            GlideImageUtils.setImageView(diyImage, fontImg, layoutSizes[0], layoutSizes[1]);
        }
    }

    /**
     * Binds the home wallpaper tile by decoding the wallpaper file directly at the layout size.
     * The image loader with the module preview is used only when no wallpaper file exists.
     */
    private void bindHomeWallpaperModule(DiyImageLayout diyImageLayout, ImageView diyImage, ModuleInfo info) {
        initViewLayout(diyImage, true);
        int[] layoutSizes = updateLayoutParam(diyImageLayout, true, true);
        String useDarkWallpaper = Settings.Secure.getString(ThemeManagerApp.getApp().getContentResolver(),
                "use_dark_wallpaper");
        // The dark wallpaper is used only when the power theme is on, the current theme marks its
        // wallpaper as dark, and the secure setting selects this app's dark wallpaper. A missing
        // dark file falls back to the normal home wallpaper.
        boolean isDefaultDarkAapper = PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.getApp())
                && ThemeHelper.getCurrentThemeInfo() != null
                && "true".equals(ThemeHelper.getCurrentThemeInfo().wallpaperDark)
                && "hwthememanager".equals(useDarkWallpaper);
        String homeWallPaperPath;
        if (isDefaultDarkAapper) {
            homeWallPaperPath = ThemeConstants.getHomeDarkWallpaperPath();
            if (!FileUtil2.isFileExists(homeWallPaperPath)) {
                homeWallPaperPath = ThemeConstants.getHomeWallpaperPath();
            }
        } else {
            homeWallPaperPath = ThemeConstants.getHomeWallpaperPath();
        }
        if (FileUtil2.isFileExists(homeWallPaperPath)) {
            diyImage.setImageBitmap(BitmapUtils3.scaledBitmapByPath(
                    homeWallPaperPath, layoutSizes[0], layoutSizes[1]));
        } else {
            GlideImageUtils.setImageView(diyImage, info.getPreviewPath(),
                    layoutSizes[0], layoutSizes[1], true);
        }
    }

    /**
     * Loads the lock style picture chosen by checkLocalStylePicPath. Clipping is applied here
     * (notClip false), so a different height dimension is used than for the other tiles.
     */
    private void bindLockStyleModule(DiyImageLayout diyImageLayout, String lockStylePicPath, ImageView diyImage) {
        diyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int[] layoutSizes = updateLayoutParam(diyImageLayout, false, true);
        GlideImageUtils.setImageView(diyImage, lockStylePicPath, layoutSizes[0], layoutSizes[1]);
    }

    /**
     * Lock wallpaper fallbacks are tried in order: the unlock wallpaper file in the skin
     * directory, then the module preview through the image loader, then the home wallpaper, then
     * the portrait unlock preview.
     */
    private void bindLockWallpaperModule(DiyImageLayout diyImageLayout, ImageView diyImage, ModuleInfo info) {
        initViewLayout(diyImage, true);
        int[] layoutSizes = updateLayoutParam(diyImageLayout, true, true);
        String unLockWallPaperFullPath =
                ThemeConstants.PATH_DATASKIN_WALLPAPER + "unlock_wallpaper_0.jpg";
        File unlockWallpaperFile = new File(unLockWallPaperFullPath);
        if (unlockWallpaperFile.exists()) {
            diyImage.setImageBitmap(BitmapUtils3.scaledBitmapByPath(unLockWallPaperFullPath,
                    layoutSizes[0], layoutSizes[1]));
        } else {
            String unlockWallpaperPath = info.getPreviewPath();
            if (getIsUseGilde(unlockWallpaperPath)) {
                GlideImageUtils.setImageView(diyImage, unlockWallpaperPath,
                        layoutSizes[0], layoutSizes[1], true);
            } else {
                String homeWallPaperPath = ThemeConstants.getHomeWallpaperPath();
                if (!FileUtil2.isFileExists(homeWallPaperPath)) {
                    homeWallPaperPath = ThemeConstants.PATH_DATA_SKIN_PREVIEW
                            + ThemeConstants.SLASH
                            + "preview_unlock_0.jpg";
                }
                diyImage.setImageBitmap(BitmapUtils3.scaledBitmapByPath(homeWallPaperPath,
                        layoutSizes[0], layoutSizes[1]));
            }
        }
    }

    /**
     * Pairs modules and tiles by index up to the shorter list. Example: five tiles and six modules
     * with one cover-screen entry leave five modules after removal, so all five tiles are bound.
     * The cover-screen entry is removed from the caller's list itself. The gallery home wallpaper
     * is moved first, so the home tile sees the new file.
     */
    private void bindView(List<ModuleInfo> moduleInfoList, List<DiyImageLayout> diyImageLayouts) {
        removeCoverScreenModuleInfo(moduleInfoList);
        copyHomeWallpaperToSkin();
        int layoutSize = diyImageLayouts.size();
        int infoSize = moduleInfoList.size();
        for (int index = 0; index < layoutSize && index < infoSize; index++) {
            DiyImageLayout diyImageLayout = diyImageLayouts.get(index);
            ModuleInfo info = moduleInfoList.get(index);
            String moduleName = info.getModuleName();
            initDiyImageLayout(diyImageLayout, info, moduleName);
            ImageView diyImage = diyImageLayout.getImage();
            Resources resources = diyImage.getContext().getResources();
            // Rounded corners are applied on every bind, before the module-specific image is set.
            Box.setBackgroundCorner(diyImage, resources.getDimension(2131165547));
            if ("unlock".equals(moduleName)) {
                String lockStylePicPath = checkLocalStylePicPath(info, moduleName);
                // The returned height is stored in the field so later tiles sized by
                // initViewLayout use it.
                lockStyleHeight = setLockStyleHeight(lockStylePicPath, diyImage);
                bindLockStyleModule(diyImageLayout, lockStylePicPath, diyImage);
            } else if ("home_wallpaper".equals(moduleName)) {
                bindHomeWallpaperModule(diyImageLayout, diyImage, info);
            } else if ("unlock_wallpaper".equals(moduleName)) {
                bindLockWallpaperModule(diyImageLayout, diyImage, info);
            } else if ("icons".equals(moduleName)) {
                bindApplicationIconModule(diyImageLayout, info, diyImage);
            } else if ("fonts".equals(moduleName)) {
                bindFontModule(diyImageLayout, info, diyImage);
            }
        }
        // The widget entry and its title appear only when the launcher grants theme provider
        // access, and they are rechecked on each bind.
        int showType = WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp()) ? View.VISIBLE : View.GONE;
        binding.imageView.setVisibility(showType);
        binding.titleTextView.setVisibility(showType);
    }

    /**
     * Sets up the widget entry, which opens the resource list with the "widget" diyType under the
     * same request code as the tiles.
     */
    private void initDiyWidget() {
        Resources resources = binding.imageView.getContext().getResources();
        Box.setBackgroundCorner(binding.imageView, resources.getDimension(2131165547));
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                ARouter.getInstance().build("/theme/BaseLocalResListActivity")
                        .withInt("diyType", DiyConstants.INSTANCE.getDIY_TRANS_1().get("widget"))
                        .navigation(DiyActivity.this, DIY_CHANGE_REQUEST_CODE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * If a gallery-set home wallpaper exists in the skin wallpaper directory, its permissions are
     * changed through a shell command. It is then renamed to the standard home wallpaper path.
     * This runs on every bind, and the rename clears the source.
     */
    private void copyHomeWallpaperToSkin() {
        String oldName = ThemeConstants.PATH_DATASKIN_WALLPAPER + "gallery_home_wallpaper_0.jpg";
        if (CommonUtils2.fileExists(oldName)) {
            ShellUtils.chmod("root", "775",
                    ThemeConstants.PATH_DATASKIN_WALLPAPER + "gallery_home_wallpaper_0.jpg");
            FileUtil2.renameFile(new File(oldName), new File(ThemeConstants.getHomeWallpaperPath()));
        }
    }

    /**
     * When started with extra id "6", opens the resource list with diyType 5 and closes this
     * screen. onCreate still completes the remaining setup before the finish takes effect.
     */
    private void deeplinkRun() {
        String oldIntentId = new SafeIntent(getIntent()).getStringExtra("id");
        if (TextUtils.equals(oldIntentId, "6")) {
            ARouter.getInstance().build("/theme/BaseLocalResListActivity")
                    .withInt("diyType", 5).navigation();
            this.finish();
        }
    }

    /**
     * Sets the tile's module label and current-resource name. An empty native name is replaced by
     * a fallback string. The two are joined for the content description, and the tile is tagged
     * with its module name for onClick.
     */
    private void initDiyImageLayout(DiyImageLayout diyImageLayout, ModuleInfo info, String moduleName) {
        String moduleNativeName = info.getNativeName();
        diyImageLayout.setModule(getResources().getString(info.getModuleNameId()));
        if ("unlock".equals(moduleName)) {
            MagzineStringInfo stringInfo = MagzineStringUtils.getMagzineStringInfo(ThemeManagerApp.getApp());
            // The magazine unlock name is shown only if the magazine package is installed, its
            // string info is available, and the current lock screen is the magazine one.
            if (ElfSupportChecker.checkIsInstall("com.hihonor.magazine") && stringInfo != null
                    && ThemeHelper.isCurrentLockMagazine()) {
                diyImageLayout.setCurrentname(getResources().getString(stringInfo.getUnlockNameId()));
            } else {
                diyImageLayout.setCurrentname(TextUtils.isEmpty(moduleNativeName) ?
                        getResources().getString(2132017725) : moduleNativeName);
            }
        } else if ("fonts".equals(moduleName)) {
            // An empty font name or "Default" both show the localized default-font string.
            if (TextUtils.isEmpty(moduleNativeName) || TextUtils.equals("Default",
                    moduleNativeName)) {
                diyImageLayout.setCurrentname(getResources().getString(2132018147));
            } else {
                diyImageLayout.setCurrentname(moduleNativeName);
            }
        } else {
            diyImageLayout.setCurrentname(
                    TextUtils.isEmpty(moduleNativeName) ? getResources().getString(
                            2132017725) : moduleNativeName);
        }
        diyImageLayout.setContentDescription(
                diyImageLayout.getModule().getText().toString() + diyImageLayout.getCurrentname()
                        .getText().toString());
        diyImageLayout.setTag(moduleName);
        diyImageLayout.setOnClickListener(this);
    }

    /**
     * 初始化页面.
     */
    private void initView() {
        NavigationBarUtils.setNavigationBarColor(getWindow(), getResources().getColor(2131103118));
        getWindow().setStatusBarColor(getResources().getColor(2131103118));
        // The content view must be set before any findViewById below. contentLayout picks the same
        // container that updateViews later makes visible.
        binding = (ThemeMainBindingImpl) DataBindingUtil.setContentView(this, 2131558678);
        if (ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this)) {
            contentLayout = findViewById(R.id.diy_content_fold);
        } else if (ScreenUtils2.isPhoneLandMode()) {
            contentLayout = findViewById(R.id.diy_content_phone_land);
        } else {
            contentLayout = findViewById(R.id.diy_content_default);
        }
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(contentLayout, false, false);
        }
        initDiyWidget();
    }

    /**
     * The loader is started here, before onStart starts it again with the same id.
     */
    private void initToolBar() {
        setActionBar(binding.toolBar);
        if (getActionBar() != null) {
            getActionBar().setTitle(2132017726);
            setHomeAsUp(getActionBar());
        }
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Maps a font preview image path to its icon image path, and only when the path contains
     * previewName. Online path example: ".../onlinefontpreview/x/preview_fonts_0_50.png" becomes
     * ".../onlinefonticonpreview/x/pic_font_default.jpg". Local path example:
     * "/a/preview/preview_fonts_0_50.png" becomes "/a/fonts/pic_font_default.jpg". String.replace
     * changes every occurrence; null and non-matching paths are returned unchanged.
     */
    private String replacePreview(String path, String previewPath, String alterPreviewPath, String previewName) {
        if (path != null && path.contains("onlinefontpreview") && path.contains(previewName)) {
            path = path.replace("onlinefontpreview", "onlinefonticonpreview").replace(previewName, "pic_font_default.jpg");
        } else {
            if (path != null && path.contains(previewPath) && path.contains(previewName)) {
                path = path.replace(previewPath, alterPreviewPath).replace(previewName,
                        "pic_font_default.jpg");
            }
        }
        return path;
    }

    /**
     * Removes only the first "coverscreen" entry, so the remaining modules line up with the tiles.
     * A null or empty list is left alone.
     */
    private void removeCoverScreenModuleInfo(List<ModuleInfo> diyData) {
        if (diyData == null || diyData.isEmpty()) {
            return;
        }

        int locPos = -1;
        int diySize = diyData.size();
        for (int i = 0; i < diySize; ++i) {
            ModuleInfo moduleInfo = diyData.get(i);
            String moduleName = moduleInfo.getModuleName();
            if ("coverscreen".equals(moduleName)) {
                locPos = diyData.indexOf(moduleInfo);
                break;
            }
        }
        if (locPos != -1) {
            diyData.remove(locPos);
        }
    }

    /**
     * Links the scroll view to the blur pattern and saves the original toolbar and top-container
     * backgrounds before the callback is registered. The saved backgrounds are restored when the
     * top blur turns off.
     */
    private void setBlur() {
        HnPatternHelper.bindScrollView(
                binding.scrollView, binding.blurBasePattern);
        toolbarBackground = binding.toolBar.getBackground();
        bottomBackground = binding.blurTopContainer.getBackground();
        binding.blurBasePattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void bottomBlurDisabled() {

            }

            @Override
            public void bottomBlurEnabled() {

            }

            @Override
            public void topBlurDisabled() {
                binding.toolBar.setBackground(toolbarBackground);
                binding.blurTopContainer.setBackground(bottomBackground);
            }

            @Override
            public void topBlurEnabled() {
                // Transparent backgrounds let the blur show through while the content is scrolled
                // under the bar.
                binding.toolBar.setBackground(new ColorDrawable(Color.TRANSPARENT));
                binding.blurTopContainer.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        });
    }

    /**
     * Rescans only when fewer or more than five tiles are known. Once five are collected, later
     * resumes skip the rescan and keep the earlier container, even after a mode change.
     */
    private void updateViews() {
        if (diyLayouts.size() == 5) {
            return;
        }
        diyLayouts.clear();
        LogUtil2.info(TAG, "updateViews");
        LogUtil2.info("deviceType", "deviceType---" + DeviceBox.INSTANCE.getDeviceType());
        // All three containers are hidden first so that only the one matching the current mode is
        // visible and scanned.
        findViewById(R.id.diy_content_default).setVisibility(View.GONE);
        findViewById(R.id.diy_content_fold).setVisibility(View.GONE);
        findViewById(R.id.diy_content_phone_land).setVisibility(View.GONE);
        ViewGroup contentLayout;
        if (ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this)) {
            contentLayout = findViewById(R.id.diy_content_fold);
        } else if (ScreenUtils2.isPhoneLandMode()) {
            contentLayout = findViewById(R.id.diy_content_phone_land);
        } else {
            contentLayout = findViewById(R.id.diy_content_default);
        }
        contentLayout.setVisibility(View.VISIBLE);
        diyLayouts.addAll(getDiyImageLayout(contentLayout));
        int dp201 = ThemeHelper.getSrcDimenpixsize(2131168255);
        int dp144 = ThemeHelper.getSrcDimenpixsize(2131168256);
        // The two pixel sizes are passed to the navigation-bar helper along with the gradient
        // view.
        ThemeHelper.setHideNavBar(this, binding.gradientView, dp201, dp144);
    }

    /**
     * Loads the module list off the main thread. A null list is returned unsorted, and an empty
     * one is returned as is.
     */
    private static class DiyInfoLoader extends AsyncLoader<List<ModuleInfo>> {
        DiyInfoLoader(@NonNull Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        public List<ModuleInfo> loadInBackground() {
            List<ModuleInfo> list = ModuleInfoHelper.loadDiyModuleInfo(getContext());
            if (list != null) {
                // The list is sorted by an integer key taken from each module through this mapper.
                Function<ModuleInfo, Integer> keyExtractor = new ResponseCodeMapper(15);
                Comparator<ModuleInfo> byDimension = Comparator.comparing(keyExtractor);
                list.sort(byDimension);
            }
            if (CollectionUtils.isEmpty(list)) {
                return list;
            }
            // Only the first "icons" entry is updated: names come from settings when set, then
            // names and preview come from the currently applied icon package when found. The loop
            // breaks after that entry.
            for (ModuleInfo moduleInfo : list) {
                if (!TextUtils.equals("icons", moduleInfo.getModuleName())) {
                    continue;
                }
                String iconName = ThemeTool.readThemeInfoFromSettings("icons");
                if (!TextUtils.isEmpty(iconName)) {
                    moduleInfo.setmDisplayNameEn(iconName);
                    moduleInfo.setmDisplayNameZh(iconName);
                }
                ThemeInfo curIconInfo = IconUtils.INSTANCE.getCurAppliedIconInfo();
                if (curIconInfo != null) {
                    // The English field gets the title for the app's current locale, and the
                    // Chinese field gets the Chinese title.
                    String enName = curIconInfo.getLocaleTitle(
                            ThemeManagerApp.getApp().getResources().getConfiguration().locale);
                    String zhName = curIconInfo.getLocaleTitle(Locale.CHINESE);
                    String previewPath = curIconInfo.getPreviewImage("icons");
                    moduleInfo.setPreviewPath(previewPath);
                    moduleInfo.setmDisplayNameEn(enName);
                    moduleInfo.setmDisplayNameZh(zhName);
                    DispatchAdapter.logFiveParts("DiyLoader curIconInfo: ", enName, ", ", zhName, "AsyncLoader");
                } else {
                    LogUtil2.error("AsyncLoader", "DiyLoader curIconInfo not found in localData");
                }
                break;
            }
            return list;
        }
    }
}
