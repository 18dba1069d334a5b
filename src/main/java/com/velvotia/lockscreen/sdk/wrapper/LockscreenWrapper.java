/*
 * Drives a lockscreen or widget theme engine from a host view hierarchy. Constructors point the
 * global FrameworkCfg directory getter at a theme folder and call create(), which builds a
 * RootLayout and initialises the frame wrapper inherited from BaseWrapper. Nearly every public
 * method packs its arguments into an android.os.Message with a numeric code and hands it to that
 * wrapper. It uses callFWMethod when a result object is read back and sendMsgToFW otherwise.
 * RootLayout ties playback to the view's lifecycle, stopping, resuming, reloading or destroying
 * the engine as visibility, display size and window attachment change. Before each load the lock
 * wallpaper file is copied or centre-cropped to the destination's aspect ratio, and static helpers
 * write replacement wallpaper files.
 */
package com.velvotia.lockscreen.sdk.wrapper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.TypedDispatcher;
import unnamed.KindDispatcher;
import unnamed.ComponentAdapter;
import unnamed.CodeSwitchAdapter;
import unnamed.MultiTypeHandler;
import unnamed.WeatherTypes;
import unnamed.CommonUtils2;
import unnamed.ThemeDirGetter;
import unnamed.FileUtils5;
import unnamed.CompositeCallbacks;
import unnamed.CommonUtil2;
import unnamed.StringFormatter;
import unnamed.ThemeEventLogger;
import unnamed.AbstractLogger;

/**
 * Every frame-wrapper call in this class sits behind a null check on the inherited mFrameWrapper.
 * When it is null, queries return false or null, commands are dropped, and load() hands back a
 * bare View.
 */
@NBSInstrumented
public class LockscreenWrapper extends BaseWrapper {
    /**
     * Destination of copyLockWallpaper. It must already exist, because clipAndSaveWallpaper
     * deletes and recreates it. Both wallpaper paths are relative, so File resolves them against
     * the process's current directory.
     */
    private static final String LOCK_WALLPAPER_DST_PATH = "data/skin/unlock/lockscreen/default_lock_wallpaper.jpg";
    /**
     * Source image that copyLockWallpaper reads. When it is missing, the copy step returns false
     * and loading still goes ahead.
     */
    private static final String LOCK_WALLPAPER_SRC_PATH = "data/skin/wallpaper/unlock_wallpaper_0.jpg";
    private static final String TAG ="LockscreenWrapper";
    /**
     * Theme folder used by the one-argument constructor, and by the other constructors when
     * themePath is null.
     */
    private static final String THEME_PATH = "data/themes/skin/unlock/lockscreen/";
    /**
     * Values for the type argument of setCallAndSmsNumber, matching what synchronizeData sends: 0
     * for missed calls, 1 for unread messages. changePhoneData uses a different numbering (0
     * unread, 1 missed), so the two schemes must not be mixed.
     */
    public static final int TYPE_CALL_INFO = 0;
    public static final int TYPE_SMS_INFO = 1;

    /**
     * Root view handed to the host. Its overrides turn view events into engine calls, and it
     * caches the last seen display size so onConfigurationChanged can tell whether a reload is
     * needed.
     */
    public class RootLayout extends FrameLayout {
        /**
         * Display size in pixels from the last initWidthAndHeight or accepted configuration
         * change. Both fields stay 0 until initWidthAndHeight runs.
         */
        private int mScreenHeightPx;
        private int mScreenWidthPx;

        public RootLayout(Context context) {
            super(context);
        }

        /**
         * Reloads the engine only when the display's pixel size changed, for example a rotation
         * from 1080x2340 to 2340x1080. A configuration change that keeps both numbers, such as a
         * locale switch, returns without touching playback. Common phones and widget types never
         * reload here.
         */
        @Override
        protected void onConfigurationChanged(Configuration config) {
            super.onConfigurationChanged(config);
            AbstractLogger.getInstance().i(TAG, "onConfigurationChanged in " + this + ", mLoadFlag=" + LockscreenWrapper.this.mLoadFlag);
            if (CommonUtil2.isCommonPhone()) {
                AbstractLogger.getInstance().i(TAG, "onConfigurationChanged isCommonPhone, return");
                return;
            }
            String type = LockscreenWrapper.this.mType;
            if (CommonUtil2.isWidgetType(type)) {
                AbstractLogger.getInstance().i(TAG, "onConfigurationChanged isWidgetType, return");
                return;
            }
            Object windowService = getContext().getSystemService("window");
            if (windowService instanceof WindowManager) {
                Display defaultDisplay = ((WindowManager) windowService).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                AbstractLogger.getInstance().i(TAG, CodeSwitchAdapter.buildIndexedString(CompositeCallbacks.buildMixedString("onConfigurationChanged old: ", this.mScreenWidthPx, ", ", this.mScreenHeightPx, ", new: "), screenWidth, screenHeight, ", "));
                // A reload also needs an existing mLayout. The cached size is updated before
                // reloading, so a second callback with the same metrics does nothing.
                if (!(screenWidth == this.mScreenWidthPx && screenHeight == this.mScreenHeightPx)
                        && LockscreenWrapper.this.mLayout != null) {
                    ThemeEventLogger.writeEvent("onConfigurationChanged " + LockscreenWrapper.this.mLoadFlag);
                    AbstractLogger.getInstance().i(TAG, "onConfigurationChanged start mLoadFlag= " + LockscreenWrapper.this.mLoadFlag);
                    this.mScreenWidthPx = screenWidth;
                    this.mScreenHeightPx = screenHeight;
                    // Playback is stopped before createUnlockView rebuilds the view, and play()
                    // runs last so it sees the restored flag. With mLoadFlag 1, play() calls
                    // show(true) instead of the base play().
                    LockscreenWrapper.this.stop();
                    // Reloading resets the load flag, so restore it before playing again.
                    int flag = LockscreenWrapper.this.mLoadFlag;
                    LockscreenWrapper.this.createUnlockView();
                    LockscreenWrapper.this.mLoadFlag = flag;
                    LockscreenWrapper.this.play();
                    return;
                }
                return;
            }
            // Reached only when the window service is not a WindowManager; the cached size is left
            // as it was.
            AbstractLogger.getInstance().e(TAG, "System service for WINDOW_SERVICE is not an instance of WindowManager");
        }

        /**
         * Widget types only stop playback through the base stop when detached. Every other type
         * destroys the engine.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            ThemeEventLogger.writeEvent("onDetachedFromWindow");
            AbstractLogger.getInstance().i(TAG, TypedDispatcher.concatStringIntStrings(LockscreenWrapper.this.mLoadFlag, "onDetachedFromWindow mLoadFlag: ", ", type: ", LockscreenWrapper.this.mType));
            if (CommonUtil2.isWidgetType(LockscreenWrapper.this.mType)) {
                LockscreenWrapper.this.stopBySelf();
                return;
            }
            ThemeEventLogger.writeEvent("destory");
            LockscreenWrapper.this.destory();
        }

        /**
         * Widget types ignore visibility callbacks here. Otherwise, a hidden view or an off screen
         * stops playback. A visible view with the screen on starts playback when mLoadFlag is 0,
         * and calls show(true) for any other flag.
         */
        @Override
        protected void onVisibilityChanged(View v, int visibility) {
            super.onVisibilityChanged(v, visibility);
            AbstractLogger.getInstance().i(TAG, CommonUtils2.buildIntStrings(visibility, "onVisibilityChanged,visibility = ", "mLoadFlag =").append(LockscreenWrapper.this.mLoadFlag).toString());
            if (CommonUtil2.isWidgetType(LockscreenWrapper.this.mType)) {
                AbstractLogger.getInstance().i(TAG, "onVisibilityChanged isWidgetType, return");
            } else if (visibility != View.VISIBLE || !LockscreenWrapper.this.isScreenOn(LockscreenWrapper.this.mContext)) {
                // stopBySelf calls BaseWrapper.stop directly, so unlike stop() it writes no
                // "beginStop" event.
                LockscreenWrapper.this.stopBySelf();
            } else if (LockscreenWrapper.this.mLoadFlag == 0) {
                LockscreenWrapper.this.play();
            } else {
                LockscreenWrapper.this.show(true);
            }
        }

        /**
         * Any Throwable raised while children handle a touch is swallowed, and the event is
         * reported as not consumed. Exceptions from the engine's views therefore do not propagate
         * into the host's input dispatch.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Throwable th) {
                return false;
            }
        }

        /**
         * Seeds the cached screen size. create() calls it right after building the layout, so the
         * first configuration change compares against real metrics instead of zeros, which would
         * always force a reload.
         */
        public void initWidthAndHeight() {
            Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            this.mScreenWidthPx = displayMetrics.widthPixels;
            this.mScreenHeightPx = displayMetrics.heightPixels;
            AbstractLogger.getInstance().i(TAG, MultiTypeHandler.joinWithInts(this.mScreenWidthPx, this.mScreenHeightPx, "initWidthAndHeight mScreenWidth: ", ", mScreenHeight: "));
        }

        /**
         * Any visibility other than VISIBLE, or an off screen, stops playback through the
         * overridden stop(), so hideRootLayout's GONE also stops the engine. Becoming visible does
         * not restart anything here; that happens in onVisibilityChanged.
         */
        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            AbstractLogger.getInstance().i(TAG, MultiTypeHandler.joinWithInts(visibility, LockscreenWrapper.this.mLoadFlag, "setVisibility visibility: ", ", loadFlag: "));
            if (visibility != View.VISIBLE || !LockscreenWrapper.this.isScreenOn(LockscreenWrapper.this.mContext)) {
                LockscreenWrapper.this.stop();
            }
        }
    }

    /**
     * Immutable carrier of device id, network operator name and network type. Both setDeviceInfo
     * overloads send it as the object of message code 19.
     */
    public static class ZKDeviceInfo {
        private String mDeviceId;
        private String mNetworkOptName;
        private int mNetworkType;

        public ZKDeviceInfo(String deviceId, String networtOptName, int networkType) {

            this.mDeviceId = deviceId;
            this.mNetworkOptName = networtOptName;
            this.mNetworkType = networkType;
        }

        public String getDeviceId() {
            return this.mDeviceId;
        }

        public String getNetworkOptName() {
            return this.mNetworkOptName;
        }

        public int getNetworkType() {
            return this.mNetworkType;
        }
    }

    /**
     * Variable name and value pair, sent by setEngineVariableValue as the object of message code
     * 43.
     */
    public static class EngineVariableValue {
        private String mValue;
        private String mVariable;

        public EngineVariableValue(String variable, String value) {
            this.mVariable = variable;
            this.mValue = value;
        }

        public String getValue() {
            return this.mValue;
        }

        public String getVariable() {
            return this.mVariable;
        }
    }

    /**
     * Uses THEME_PATH without the existence check the other constructors perform, and always calls
     * create().
     */
    public LockscreenWrapper(Context context) {
        super(context);
        AbstractLogger.getInstance().d(TAG, "LockscreenWrapper,default themePath");
        FrameworkCfg.setDirGetter(new ThemeDirGetter(THEME_PATH));
        create();
    }

    /**
     * The theme path must name an existing directory. If it does not, or if the File checks throw,
     * the error is logged and this constructor returns without calling create().
     */
    public LockscreenWrapper(Context context, String themePath) {
        super(context);
        AbstractLogger.getInstance().i(TAG, "LockscreenWrapper");
        if (themePath == null) {
            themePath = THEME_PATH;
        }
        try {
            File file = new File(themePath);
            if (!file.isDirectory() || !file.exists()) {
                AbstractLogger.getInstance().e(TAG, "lockscreen file no exists or no permissions, themePath: " + themePath);
                return;
            }
        } catch (Exception e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            ComponentAdapter.logErrorMessage(e, new StringBuilder("LockscreenWrapper Exception : "), logger, TAG);
            return;
        }
        // Set before create() because create() reads the directory back through
        // FrameworkCfg.getDirGetter. The call is static, so the getter is not tied to this
        // instance.
        FrameworkCfg.setDirGetter(new ThemeDirGetter(themePath));
        create();
    }

    /**
     * Same directory check as the two-argument constructor, but the type is passed on to the base
     * constructor.
     */
    public LockscreenWrapper(Context context, String themePath, String type) {
        super(context, type);
        AbstractLogger.getInstance().i(TAG, "LockscreenWrapper");
        if (themePath == null) {
            themePath = THEME_PATH;
        }
        try {
            File file = new File(themePath);
            if (!file.isDirectory() || !file.exists()) {
                AbstractLogger.getInstance().e(TAG, "lockscreen file no exists or no permissions, themePath: " + themePath);
                return;
            }
        } catch (Exception e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            ComponentAdapter.logErrorMessage(e, new StringBuilder("LockscreenWrapper Exception : "), logger, TAG);
            return;
        }
        FrameworkCfg.setDirGetter(new ThemeDirGetter(themePath));
        create();
    }

    /**
     * Calls the one-argument base constructor and sets mType itself, substituting "system_ui" for
     * a null or empty type. The bundle is parsed before the directory check, so a widget id is
     * stored even when create() is skipped.
     */
    public LockscreenWrapper(Context context, String themePath, String type, Bundle extraData) {
        super(context);
        AbstractLogger.getInstance().i(TAG, "LockscreenWrapper");
        if (themePath == null) {
            themePath = THEME_PATH;
        }
        if (TextUtils.isEmpty(type)) {
            this.mType = "system_ui";
        } else {
            this.mType = type;
        }
        parseBundleParams(this.mType, extraData);
        try {
            File file = new File(themePath);
            if (!file.isDirectory() || !file.exists()) {
                AbstractLogger.getInstance().e(TAG, "lockscreen file no exists or no permissions, themePath: " + themePath);
                return;
            }
        } catch (Exception e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            ComponentAdapter.logErrorMessage(e, new StringBuilder("LockscreenWrapper Exception : "), logger, TAG);
            return;
        }
        FrameworkCfg.setDirGetter(new ThemeDirGetter(themePath));
        create();
    }

    /**
     * Sends message code 12, with arg1 selecting the datum and the number boxed as a Double: 0 for
     * unread messages, 1 for missed calls, 2 for battery. For example, onBatteryChange(80) sends
     * arg1 2 and obj 80.0.
     */
    private void changePhoneData(int what, double value) {
        AbstractLogger.getInstance().d(TAG, "changePhoneData");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 12;
            msg.arg1 = what;
            msg.obj = Double.valueOf(value);
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * Draws the src region of originBitmap, scaled, into a new ARGB bitmap of dst's size, then
     * replaces dstFile with it as a JPEG at quality 100. Returns false when dstFile cannot be
     * deleted or recreated, when compression fails, or when anything throws. In the last case the
     * error is logged and the stream closed.
     */
    private static boolean clipAndSaveWallpaper(Bitmap originBitmap, Rect src, File dstFile, Rect dst) {
        FileOutputStream outputStream = null;
        try {
            Bitmap bitmap = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawBitmap(originBitmap, src, dst, null);
            // delete() returns false for a missing file, so dstFile must exist beforehand;
            // copyLockWallpaper checks this before calling.
            if (!dstFile.delete()) {
                return false;
            }
            if (!dstFile.createNewFile()) {
                return false;
            }
            outputStream = new FileOutputStream(dstFile);
            // Compression is attempted even though the result is checked only after the stream is
            // flushed and closed, so a failed compress can still leave a partial or empty file.
            boolean isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            if (!isSaved) {
                AbstractLogger.getInstance().i(TAG, "bitmap compress to file faied!");
            }
            return isSaved;
        } catch (Throwable th) {
            try {
                AbstractLogger.getInstance().e(TAG, "clipAndSaveWallpaper error: " + AbstractLogger.printException(th));
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return false;
    }

    // Accessor used by the task posted from hide().
    public static void hideLayout(LockscreenWrapper wrapper){
        wrapper.hideRootLayout();
    }

    /**
     * setVisibility(GONE) goes through RootLayout.setVisibility, which also stops playback.
     */
    private void hideRootLayout() {
        if (this.mLayout != null) {
            this.mLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads both images' sizes with bounds-only decoding, which allocates no pixels, and compares
     * aspect ratios as height over width. Ratios within 1e-4 lead to a plain file copy; otherwise
     * the source is fully decoded and cropped. Returns false when either file is missing, when the
     * source fails to decode or runs out of memory, or when saving fails.
     */
    private boolean copyLockWallpaper() {
        File src = new File(LOCK_WALLPAPER_SRC_PATH);
        if (!src.exists() || !src.isFile()) {
            AbstractLogger.getInstance().i(TAG, "lockwallpaper src file is not exists!");
            return false;
        }
        File dstFile = new File(LOCK_WALLPAPER_DST_PATH);
        if (!dstFile.exists() || !dstFile.isFile()) {
            AbstractLogger.getInstance().i(TAG, "lockwallpaper dst file is not exists!");
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(LOCK_WALLPAPER_SRC_PATH, options);
        BitmapFactory.Options dstOptions = new BitmapFactory.Options();
        dstOptions.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(LOCK_WALLPAPER_DST_PATH, dstOptions);
        // Example: a 1080x1920 source has ratio 1.7778 and a 1080x2340 destination has 2.1667. The
        // difference is far above 1e-4, so the crop path runs.
        float dstWHRatio = (float) dstOptions.outHeight / dstOptions.outWidth;
        float srcWHRatio = (float) options.outHeight / options.outWidth;
        if (Math.abs(dstWHRatio - srcWHRatio) < 1.0E-4f) {
            boolean copyRet = FileUtils5.copyFile(src, dstFile);
            if (!copyRet) {
                AbstractLogger.getInstance().i(TAG, "copy file failed!");
            }
            return copyRet;
        }
        Rect srcRect = new Rect();
        Rect dst = new Rect();
        // Reusing options with inJustDecodeBounds off makes this decode return real pixels.
        // OutOfMemoryError is caught, so a very large wallpaper only fails the copy.
        options.inJustDecodeBounds = false;
        Bitmap srcBitmap;
        try {
            srcBitmap = NBSBitmapFactoryInstrumentation.decodeFile(LOCK_WALLPAPER_SRC_PATH, options);
        } catch (OutOfMemoryError e) {
            AbstractLogger.getInstance().e(TAG, "copyLockWallpaper error: " + AbstractLogger.printException(e));
            srcBitmap = null;
        }
        if (srcBitmap == null) {
            AbstractLogger.getInstance().i(TAG, "load src bitmap failed!");
            return false;
        }
        try {
            // Crop the centre of the source to the destination's aspect ratio.
            if (dstWHRatio > srcWHRatio) {
                // Here the destination is taller for its width. The full source height is kept and
                // the width becomes height divided by the ratio. In the example, 1920 / 2.1667 is
                // about 886.15, so dst becomes 0,0,886,1920, and lim pixels are trimmed from each
                // side of the source.
                int outHeight = options.outHeight;
                float width = outHeight / dstWHRatio;
                int outWidth = options.outWidth;
                int lim = (int) CommonUtils2.computeRatio(outWidth, width, 2.0f, 0.5f);
                srcRect.set(lim, 0, outWidth - lim, outHeight);
                dst.set(0, 0, (int) (width + 0.5f), options.outHeight);
            } else {
                // Here the destination is wider for its height. The full source width is kept and
                // the height becomes width times the ratio. For example, a 1080x2340 source into a
                // 1080x1920 destination gives 1080 x 1.7778 = 1920, and lim rows are trimmed from
                // the top and bottom.
                int outWidth = options.outWidth;
                float height = outWidth * dstWHRatio;
                int outHeight = options.outHeight;
                int lim = (int) CommonUtils2.computeRatio(outHeight, height, 2.0f, 0.5f);
                srcRect.set(0, lim, outWidth, outHeight - lim);
                dst.set(0, 0, options.outWidth, (int) (height + 0.5f));
            }
            return clipAndSaveWallpaper(srcBitmap, srcRect, dstFile, dst);
        } catch (Throwable th) {
            AbstractLogger logger = AbstractLogger.getInstance();
            CommonUtils2.appendAndLog(th, new StringBuilder("copy wallpaper file faied! Exception: "), logger, TAG);
            return false;
        }
    }

    /**
     * Only widget types read the manifest root info; for every other type manifestRootInfo is left
     * unchanged.
     */
    private void getManifestRootInfo(String dirPath) {
        if (!CommonUtil2.isWidgetType(this.mType)) {
            return;
        }
        this.manifestRootInfo = CommonUtil2.getManifestRootTagInfo(dirPath);
    }

    /**
     * Asks the engine for its view with message code 6. The two booleans go as 0 or 1 in arg1 and
     * arg2, and the load flag as the object. The returned View and the flag are then passed to
     * updateLayout. Without a frame wrapper a bare View is returned, so callers still get a
     * non-null view.
     */
    private View load(boolean makeInvalidate, boolean makeUnlock, int flag) {
        AbstractLogger.getInstance().i(TAG, "load loadFlag: " + flag);
        if (this.mFrameWrapper == null) {
            return new View(this.mContext);
        }
        Message msg = Message.obtain();
        msg.what = 6;
        msg.arg1 = makeInvalidate ? 1 : 0;
        msg.arg2 = makeUnlock ? 1 : 0;
        msg.obj = Integer.valueOf(flag);
        return updateLayout((View) this.mFrameWrapper.callFWMethod(msg), flag);
    }

    /**
     * The widget id is read only for widget types that supply a bundle; a missing "appWidgetId"
     * key yields 0.
     */
    private void parseBundleParams(String type, Bundle bundle) {
        if (bundle != null && CommonUtil2.isWidgetType(type)) {
            this.mWidgetId = bundle.getInt("appWidgetId", 0);
        }
    }

    /**
     * Translates host variable names to engine names, for example "stepsValue" to "steps_value";
     * names not in the map are dropped. The two weather-id variables also send a derived weather
     * variable looked up in WeatherTypes.WEATHER_TYPE_MAP, which sends a null value when the id is
     * not a key.
     */
    private void setEngineVariable(String variable, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("currentCityName", "current_city_name");
        map.put("currentWeatherId", "current_weather_id");
        map.put("currentTempeValue", "current_tempe_value");
        map.put("homeCityName", "home_city_name");
        map.put("homeWeatherId", "home_weather_id");
        map.put("homeTempeValue", "home_tempe_value");
        map.put("tempeUnit", "tempe_unit");
        map.put("stepsValue", "steps_value");
        String realVariable = map.get(variable);
        if (realVariable != null) {
            setEngineVariableValue(realVariable, value);
            String weatherIdVariable = "currentWeatherId";
            if (weatherIdVariable.equals(variable)) {
                // Returns here so the home-weather check is skipped once the current-weather case
                // has matched.
                setEngineVariableValue("current_weather", WeatherTypes.WEATHER_TYPE_MAP.get(value));
                return;
            }
            weatherIdVariable = "homeWeatherId";
            if (weatherIdVariable.equals(variable)) {
                setEngineVariableValue("home_weather", WeatherTypes.WEATHER_TYPE_MAP.get(value));
            }
        }
    }

    /**
     * Sends code 43 through sendMsgToFW and ignores its boolean result. Nothing is sent without a
     * frame wrapper.
     */
    private void setEngineVariableValue(String variable, String value) {
        if (this.mFrameWrapper == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 43;
        msg.obj = new EngineVariableValue(variable, value);
        this.mFrameWrapper.sendMsgToFW(msg);
    }

    /**
     * Uses callFWMethod with code 30 and ignores the result. create() sends the type before the
     * widget id.
     */
    private void setLockscreenType() {
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 30;
            msg.obj = this.mType;
            this.mFrameWrapper.callFWMethod(msg);
        }
    }

    /**
     * Sends code 40's neighbour, code 39, carrying the owner text that synchronizeData receives
     * under "ownerinfo".
     */
    private void setOwnerInfo(String name) {
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 39;
            msg.obj = name;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * Sends code 33 with the id stored by parseBundleParams, which stays 0 when no bundle or key
     * supplied one.
     */
    private void setWidgetId() {
        if (this.mFrameWrapper != null) {
            AbstractLogger.getInstance().i(TAG, "setWidgetId id: " + this.mWidgetId);
            Message msg = Message.obtain();
            msg.what = 33;
            msg.obj = Integer.valueOf(this.mWidgetId);
            this.mFrameWrapper.callFWMethod(msg);
        }
    }

    private void stopBySelf() {
        super.stop();
    }

    /**
     * The base create runs first. The RootLayout is then built and sized before the frame-wrapper
     * check, so mLayout exists even when create returns false. Type, widget id and manifest setup
     * follow only a successful init with the callback handler and 6. Errors locating the
     * lockscreen directory are logged and do not change the returned value.
     */
    @Override
    public boolean create() {
        AbstractLogger.getInstance().i(TAG, "create, v = " + FrameworkCfg.getVersion());
        super.create();
        RootLayout rootLayout = new RootLayout(this.mContext);
        this.mLayout = rootLayout;
        rootLayout.initWidthAndHeight();
        if (this.mFrameWrapper == null) {
            return false;
        }
        boolean ret = this.mFrameWrapper.init(this.mCallbackHandler, 6);
        if (ret) {
            setLockscreenType();
            setWidgetId();
            try {
                File fileDir = FrameworkCfg.getDirGetter().getDir(this.mContext, "lockscreen");
                String dirPath = fileDir.getCanonicalPath();
                AbstractLogger.getInstance().i(TAG, "create, path = " + dirPath + ", type: " + this.mType);
                getManifestRootInfo(dirPath);
            } catch (Throwable th) {
                AbstractLogger.getInstance().i(TAG, "create, mIsVideoWallpaper = " + th.getMessage());
            }
            AbstractLogger.getInstance().i(TAG, "create, mIsVideoWallpaper = " + this.mIsVideoWallpaper);
        }
        return ret;
    }

    public String getEngineVersion() {
        return FrameworkCfg.getVersion();
    }

    public String getEngineVersionCode() {
        return FrameworkCfg.getVersionCode();
    }

    /**
     * Returns {width, height} from the manifest root info, or {0, 0} when none is set.
     * getManifestRootInfo reads it only for widget types.
     */
    public int[] getWidgetWH() {
        int[] wh = new int[2];
        if (this.manifestRootInfo == null) {
            return wh;
        }
        wh[0] = this.manifestRootInfo.getScreenWidth();
        wh[1] = this.manifestRootInfo.getScreenHeight();
        return wh;
    }

    /**
     * Queries code 10. A null or non-Boolean result is logged and reported as false.
     */
    public boolean hasBackground() {
        boolean background = false;
        AbstractLogger.getInstance().d(TAG, "hasBackground");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 10;
            Object result = this.mFrameWrapper.callFWMethod(msg);
            if (result instanceof Boolean) {
                background = ((Boolean) result).booleanValue();
            } else {
                AbstractLogger.getInstance().e(TAG, "hasBackground returned non-Boolean object: " + (result != null ? result.getClass().getName() : "null"));
            }
        }
        return background;
    }

    /**
     * sendMsgToFW's boolean is the answer, so false means either no sound or no frame wrapper.
     */
    public boolean haveLockScreenSound() {
        boolean result = false;
        AbstractLogger.getInstance().d(TAG, "haveLockScreenSound");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 101;
            result = this.mFrameWrapper.sendMsgToFW(msg);
        }
        return result;
    }

    /**
     * Posts an InvalidateTask to the main thread before asking the engine to hide with code 15.
     * The layout change therefore runs from the main thread's queue, whatever the engine returns
     * here. A non-Boolean result yields false.
     */
    public boolean hide() {
        AbstractLogger.getInstance().i(TAG, "hide");
        if (this.mFrameWrapper != null) {
            postMain(new InvalidateTask(this, 1));
            Message msg = Message.obtain();
            msg.what = 15;
            Object result = this.mFrameWrapper.callFWMethod(msg);
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
            AbstractLogger.getInstance().e(TAG, "callFWMethod returned non-Boolean object: " + (result != null ? result.getClass().getName() : "null"));
        }
        return false;
    }

    /**
     * Like haveLockScreenSound, the answer is the boolean sendMsgToFW returns for code 32.
     */
    public boolean isVideoLockWallpaper() {
        boolean isVideo = false;
        AbstractLogger.getInstance().d(TAG, "isVideoLockWallpaper");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 32;
            isVideo = this.mFrameWrapper.sendMsgToFW(msg);
        }
        return isVideo;
    }

    /**
     * The three counters below all go through changePhoneData with indexes 2, 1 and 0, cast to
     * double.
     */
    public void onBatteryChange(int num) {
        AbstractLogger.getInstance().d(TAG, "onBatteryChange,num = " + num);
        changePhoneData(2, (double) num);
    }

    public void onMissCallChange(int num) {
        AbstractLogger.getInstance().d(TAG, "onMissCallChange,num = " + num);
        changePhoneData(1, (double) num);
    }

    public void onUnreadMsgChange(int num) {
        AbstractLogger.getInstance().d(TAG, "onUnreadMsgChange,num = " + num);
        changePhoneData(0, (double) num);
    }

    /**
     * With mLoadFlag 1, super.show(true) is used instead of super.play(). The "beginPlay" event is
     * written only for system UI types.
     */
    @Override
    public boolean play() {
        if (CommonUtil2.isSystemUIType(this.mType)) {
            ThemeEventLogger.writeEvent("beginPlay");
        }
        AbstractLogger.getInstance().i(TAG, "play");
        return this.mLoadFlag == 1 ? super.show(true) : super.play();
    }

    /**
     * A null listener is treated as a request to unregister. Otherwise code 16 is sent when
     * possible, and the listener is stored even without a frame wrapper.
     */
    public void registUnlockerListener(BaseWrapper.UnlockerListener listener) {
        AbstractLogger.getInstance().d(TAG, "registUnlockerListener");
        if (listener == null) {
            unregistUnlockerListener();
            return;
        }
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 16;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
        this.mListener = listener;
    }

    /**
     * type goes unchanged into arg1 of code 18, so callers pass TYPE_CALL_INFO or TYPE_SMS_INFO;
     * value goes into arg2.
     */
    public void setCallAndSmsNumber(int type, int value) {
        AbstractLogger.getInstance().d(TAG, MultiTypeHandler.joinWithInts(type, value, "setCallAndSmsNumber,type = ", ", value = "));
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 18;
            msg.arg1 = type;
            msg.arg2 = value;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * A null device info is ignored before any message is built.
     */
    public void setDeviceInfo(ZKDeviceInfo deviceInfo) {
        AbstractLogger.getInstance().d(TAG, "setDeviceInfo");
        if (deviceInfo == null) {
            return;
        }
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 19;
            msg.obj = deviceInfo;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * Wraps the three values in a ZKDeviceInfo for code 19. synchronizeData calls this with an
     * empty operator name and network type 0.
     */
    public void setDeviceInfo(String deviceId, String networkOptName, int networkType) {
        AbstractLogger.getInstance().d(TAG, KindDispatcher.concatStrings("setDeviceInfo,(", deviceId, ", ", networkOptName, ", ").append(networkType).append(")").toString());
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 19;
            msg.obj = new ZKDeviceInfo(deviceId, networkOptName, networkType);
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * Both flags are encoded as 0 or 1 in arg1 and arg2 of code 40.
     */
    public void setNetAndLogEnable(boolean netEnable, boolean logEnable) {
        AbstractLogger.getInstance().d(TAG, TypedDispatcher.concatStringBooleanStringBoolean("setNetAndLogEnable,netEnable = ",
                netEnable, "; logEnable = ", logEnable));
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 40;
            msg.arg1 = netEnable ? 1 : 0;
            msg.arg2 = logEnable ? 1 : 0;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * Sends the theme id as the object of code 13; null is passed through.
     */
    public void setNewThemeId(String id) {
        AbstractLogger.getInstance().d(TAG, "setNewThemeId,themeId = " + id);
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 13;
            msg.obj = id;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    public void setOccluted(boolean occluted) {
    }

    /**
     * The runnable is only stored in the inherited field; this class never runs it.
     */
    public void setUnlockRunnable(Runnable runnable) {
        AbstractLogger.getInstance().d(TAG, "LockScreenWrapper setUnlockRunnable(runable)");
        this.mUnlockRunnable = runnable;
    }

    /**
     * The flag is encoded as 0 or 1 in arg1 of code 102.
     */
    public void setVibrateEnable(boolean enable) {
        AbstractLogger.getInstance().d(TAG, "setVibrateEnable,isEnable = " + enable);
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 102;
            msg.arg1 = enable ? 1 : 0;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * Writes "beginStop" for system UI types before the base stop. RootLayout.setVisibility goes
     * through this path, while stopBySelf bypasses it.
     */
    @Override
    public boolean stop() {
        if (CommonUtil2.isSystemUIType(this.mType)) {
            ThemeEventLogger.writeEvent("beginStop");
        }
        return super.stop();
    }

    /**
     * type must be non-null, since equals is called on it. Counts that fail to parse become 0:
     * ("unreadmms", "abc") sends setCallAndSmsNumber(1, 0), and ("misscall", "3") sends (0, 3).
     * Any unmatched type is handed to setEngineVariable, which drops names it does not know.
     */
    public void synchronizeData(String type, String value) {
        AbstractLogger.getInstance().d(TAG, StringFormatter.concatStrings("synchronizeData,type = ", type, ", value = ", value));
        boolean isUnreadMms = type.equals("unreadmms");
        int unreadCount = 0;
        if (isUnreadMms) {
            try {
                unreadCount = Integer.parseInt(value);
            } catch (Throwable th) {
            }
            setCallAndSmsNumber(1, unreadCount);
        } else if (type.equals("misscall")) {
            int missCount = 0;
            try {
                missCount = Integer.parseInt(value);
            } catch (Throwable th) {
            }
            setCallAndSmsNumber(0, missCount);
        } else if (type.equals("ownerinfo")) {
            setOwnerInfo(value);
        } else if (type.equals("deviceid")) {
            setDeviceInfo(value, "", 0);
        } else {
            setEngineVariable(type, value);
        }
    }

    /**
     * Sends code 11. A null or non-Boolean result is logged and reported as false.
     */
    public boolean unLoad() {
        AbstractLogger.getInstance().d(TAG, "unLoad");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 11;
            Object result = this.mFrameWrapper.callFWMethod(msg);
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
            AbstractLogger.getInstance().e(TAG, "callFWMethod returned non-Boolean object: " + (result != null ? result.getClass().getName() : "null"));
        }
        return false;
    }

    /**
     * Sends code 17 when a frame wrapper exists and clears the stored listener in every case.
     */
    public void unregistUnlockerListener() {
        AbstractLogger.getInstance().i(TAG, "unregistUnlockerListener");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 17;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
        this.mListener = null;
    }

    /**
     * Flags of 1 or more load with that flag. Zero and negative flags fall back to
     * createUnlockView(), which loads with flag 0. The wallpaper copy result is only logged, so
     * loading proceeds either way, and widget types skip the copy.
     */
    public View createUnlockView(int flag) {
        if (CommonUtil2.isSystemUIType(this.mType)) {
            ThemeEventLogger.writeEvent("createUnlockView " + flag);
        }
        if (flag >= 1) {
            AbstractLogger.getInstance().i(TAG, "createUnlockView flag: " + flag);
            if (!CommonUtil2.isWidgetType(this.mType) && copyLockWallpaper()) {
                AbstractLogger.getInstance().i(TAG, "copy lock wallpaper ok!");
            }
            return load(true, false, flag);
        }
        return createUnlockView();
    }

    /**
     * Always loads with invalidate on, unlock off and flag 0.
     */
    public View createUnlockView() {
        AbstractLogger.getInstance().i(TAG, "createUnlockView");
        if (!CommonUtil2.isWidgetType(this.mType) && copyLockWallpaper()) {
            AbstractLogger.getInstance().i(TAG, "copy lock wallpaper ok!");
        }
        return load(true, false, 0);
    }

    /**
     * Delegates with a null bundle, so both destroy paths end in the same logging and base call.
     */
    @Override
    public boolean destory() {
        return destory(null);
    }

    @Override
    public boolean destory(Bundle extData) {
        AbstractLogger.getInstance().d(TAG, "destroy with extraData: " + extData);
        return super.destory(extData);
    }

    /**
     * Writes the bitmap to default_lock_wallpaper.jpg inside themePath, then sends code 8. The
     * notification goes out even when writing fails, because setWallpaper returns nothing.
     */
    public void updateWallpaper(Bitmap bitmap, String themePath) {
        AbstractLogger.getInstance().d(TAG, "updateWallpaper by Bitmap");
        setWallpaper(this.mContext, bitmap, themePath + "/default_lock_wallpaper.jpg");
        updateWallpaper();
    }

    /**
     * Copies the file at src into themePath's default_lock_wallpaper.jpg, then notifies the engine
     * the same way.
     */
    public void updateWallpaper(String src, String themePath) {
        AbstractLogger.getInstance().d(TAG, "updateWallpaper by path");
        setWallpaper(this.mContext, src, themePath + "/default_lock_wallpaper.jpg");
        updateWallpaper();
    }

    /**
     * Runs the runnable on the caller's thread, then notifies the engine. A null runnable does
     * nothing, not even the notification.
     */
    public void updateWallpaper(Runnable runnable) {
        AbstractLogger.getInstance().d(TAG, "updateWallpaper by Runnable");
        if (runnable != null) {
            runnable.run();
            updateWallpaper();
        }
    }

    /**
     * Sends code 8 with no payload; the other overloads call this after writing their file.
     */
    public void updateWallpaper() {
        AbstractLogger.getInstance().d(TAG, "updateWallpaper");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 8;
            this.mFrameWrapper.sendMsgToFW(msg);
        }
    }

    /**
     * Requests the engine's background with code 9. Returns null when there is no frame wrapper or
     * the result is not a Bitmap.
     */
    public Bitmap getBackground() {
        AbstractLogger.getInstance().d(TAG, "getBackground");
        if (this.mFrameWrapper != null) {
            Message msg = Message.obtain();
            msg.what = 9;
            Object result = this.mFrameWrapper.callFWMethod(msg);
            if (result instanceof Bitmap) {
                return (Bitmap) result;
            }
            AbstractLogger.getInstance().e(TAG, "callFWMethod returned non-Bitmap object: " + (result != null ? result.getClass().getName() : "null"));
        }
        return null;
    }

    /**
     * Replaces dstPath with the bitmap as a JPEG at quality 100. If an existing file cannot be
     * deleted, or a new one cannot be created, it returns without writing. Exceptions are logged
     * and the stream closed.
     */
    public static void setWallpaper(Context con, Bitmap bitmap, String dstPath) {
        File file = new File(dstPath);
        if (file.exists() && !file.delete()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            if (!file.createNewFile()) {
                return;
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Throwable th) {
            try {
                AbstractLogger.getInstance().e(TAG, "setWallpaper Exception : " + th.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * Copies srcPath to dstPath in 8 KB chunks, flushing after each write. An existing destination
     * is deleted first, and failure to delete or create it returns early. I/O errors, including a
     * missing source once the destination has been recreated, are logged. Both streams are closed
     * in finally.
     */
    public static void setWallpaper(Context con, String srcPath, String dstPath) {
        File file = new File(dstPath);
        if (file.exists() && !file.delete()) {
            return;
        }
        FileOutputStream fos = null;
        FileInputStream fInputStream = null;
        try {
            if (!file.createNewFile()) {
                return;
            }
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            fInputStream = new FileInputStream(srcPath);
            while (true) {
                int read = fInputStream.read(buffer);
                // read returns -1 at end of file, which ends the loop; a 0 result also stops it.
                if (read <= 0) {
                    break;
                }
                fos.write(buffer, 0, read);
                fos.flush();
            }
            fInputStream.close();
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "setWallpaper Exception : " + e.getMessage());
        } finally {
            if (fInputStream != null) {
                try {
                    fInputStream.close();
                } catch (IOException e) {
                    AbstractLogger.getInstance().e(TAG, "setWallpaper IOException : " + e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AbstractLogger.getInstance().e(TAG, "setWallpaper IOException : " + e.getMessage());
                }
            }
        }
    }
}
