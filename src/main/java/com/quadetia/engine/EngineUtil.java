/*
 * Loads a theme described by a manifest XML file in a directory and turns it into views, variables
 * and controls inside an EngineView. The engine picks the manifest variant that best fits the
 * screen, reads it with an optional XOR decoding, and hands each start tag to the parser
 * registered for that tag name in tagParsers. Those parsers fill shared registries such as
 * elementsByName, updatables and videoViews. After a parse, onParseEnd restores persisted values,
 * publishes screen and time variables and starts monitors. onResume and onPause then start and
 * stop animations, ticks, receivers, videos and listeners, and onDestroy pauses, releases
 * everything and empties the registries. Callers construct the engine, call loadView or
 * loadViewAsync, then drive onResume and onPause, and finish with onDestroy; variable changes from
 * any thread reach the store on the main thread through postMain.
 */
package com.quadetia.engine;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quadetia.command.ExternalCommands;
import com.quadetia.command.Trigger;
import com.quadetia.constants.CommonConstants;
import com.quadetia.engine.map.LowerCaseSupportHashMap;
import com.quadetia.media.MediaIcon;
import com.quadetia.media.MediaProgressbar;
import com.quadetia.opengl.GLVRView;
import com.quadetia.parallax.ScaleParallaxSurfaceView;
import com.quadetia.parallax.ScaleParallaxTextureView;
import com.quadetia.parallax.WindowParallaxSurfaceView;
import com.quadetia.parallax.WindowParallaxTextureView;
import com.quadetia.variable.Variable2;
import com.quadetia.variable.VariableChangeListener;
import com.quadetia.view.BottomAreaIconView;
import com.quadetia.view.CarouselWallpaperView;
import com.quadetia.view.DateTimeView;
import com.quadetia.view.ElementView;
import com.quadetia.view.EngineVideoView;
import com.quadetia.view.EngineView;
import com.quadetia.view.FrameElementView;
import com.quadetia.view.GL3DModelElementView;
import com.quadetia.view.GestureCheckView;
import com.quadetia.view.ImageElementView;
import com.quadetia.view.ImageNumber;
import com.quadetia.view.ImageSeries;
import com.quadetia.view.MarqueeView;
import com.quadetia.view.MeshImageView;
import com.quadetia.view.ParticleScatterView;
import com.quadetia.view.ParticleView;
import com.quadetia.view.RotateView;
import com.quadetia.view.SourceImageElementView;
import com.quadetia.view.TextElementView;
import com.quadetia.view.TimeView;
import com.quadetia.view.UserDefineTextView;
import com.quadetia.view.Wallpaper;
import com.quadetia.view.WaterWallpaper;
import com.quadetia.view.balls.BallsView;
import com.quadetia.view.dropview.DropPhysicalView;
import com.quadetia.view.geometry.ArcView;
import com.quadetia.view.geometry.CircleView;
import com.quadetia.view.geometry.EllipseView;
import com.quadetia.view.geometry.GeometryView;
import com.quadetia.view.geometry.LineView;
import com.quadetia.view.geometry.RectangleView;
import com.quadetia.view.VirtualScreen;
import com.quadetia.view.layer.MultiLayerView;
import com.quadetia.view.stereo.OscarStereoView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.SourcePathUtil;
import unnamed.MediaImpl;
import unnamed.BadgeCountListener;
import unnamed.AnimationController;
import unnamed.OnlineMusicPlayer;
import unnamed.DispatchAdapter;
import unnamed.IoTaskExecutor;
import unnamed.CommonHelper;
import unnamed.ComponentAdapter;
import unnamed.VariableFramerate;
import unnamed.LifecycleCallbacks;
import unnamed.MediaInterface;
import unnamed.ThemeEngineCallback;
import unnamed.ErrorLogger;
import unnamed.FileWrapper;
import unnamed.MiscHelper;
import unnamed.LifecycleListener;
import unnamed.TimeUpdateTask;
import unnamed.MusicControlView;
import unnamed.MusicControlImpl;
import unnamed.Slider;
import unnamed.WeatherConfigParser;
import unnamed.HealthConfigParser;
import unnamed.NowPlayingView;
import unnamed.SceneInfoCollector;
import unnamed.RemoteLockscreenHost;
import unnamed.TriggerListener;
import unnamed.MultiTypeHandler;
import unnamed.BounceSlider;
import unnamed.CalendarHelper;
import unnamed.PlaybackTimer;
import unnamed.CommonUtils2;
import unnamed.StatusCountPublisher;
import unnamed.StatusReceiver;
import unnamed.FileUtils5;
import unnamed.CompositeCallbacks;
import unnamed.RecyclableBitmap;
import unnamed.CommonUtil2;
import unnamed.LogHelper;
import unnamed.UnlockGesture;
import unnamed.SystemDataImpl;
import unnamed.CategoryChangeListener;
import unnamed.ThemeEventLogger;
import unnamed.BitmapDecoder;
import unnamed.FileIo;
import unnamed.AnimationManager;
import unnamed.MusicPlayListener;
import unnamed.DataVariables;
import unnamed.VideoListener;
import unnamed.BatteryMonitor;
import unnamed.BatteryListener;
import unnamed.UnlockerHost;
import unnamed.MediaControlConfig;
import unnamed.VariableChecks;
import unnamed.ElementParser;
import unnamed.AbstractLogger;
import unnamed.PathUtil;
import unnamed.ParseEndCallback;

/**
 * engine入口管理类<br>
 * <li>1.解析manifest.xml，为View、Button、Slider等UI元素,设置属性<br>
 * <li>2.管理控制各UI元素的事件<br>
 * <li>3.接收变量改变事件，改变各UI元素状态<br>
 * <li>4.动画刷新<br>
 */

public class EngineUtil {
    /**
     * Key that decryptFile cycles over to XOR the body of files marked with the "enc" prefix; its
     * bytes come from the platform default charset.
     */
    private static final byte[] DECRYPT_KEY = "DECRYPT_KEY_PLACEHOLDER".getBytes(Charset.defaultCharset());
    public static final String TAG = "EngineUtil";
    /**
     * Static, so the last engine built with the surface constructor sets it for every instance.
     */
    public static SurfaceHolder mSurfaceHolder;
    public OnlineMusicPlayer onlineMusic;
    /**
     * Raw list filled by parseMediaProgressbar and handed out by getMediaProgressList; clear()
     * empties it.
     */
    public ArrayList mediaProgressList;
    /**
     * Raw list filled by parseMediaIcon; clear() empties it.
     */
    public ArrayList mediaIcons;
    //消息处理器
    public Handler mainHandler;
    public Looper mainLooper;
    /**
     * Elements that need per-frame or per-state updates, such as buttons, sliders, geometry and
     * particle views; parsers append in document order and clear() empties the list.
     */
    public ArrayList<LifecycleListener> updatables;
    public ArrayList<Trigger> elementList;
    /**
     * handleSliderAlwaysChange walks this list to show one slider and hide the rest.
     */
    public ArrayList<Slider> sliders;
    public boolean debugMode;
    /**
     * 0 when built with a SurfaceHolder and 1 for the plain view constructor; the parallax parsers
     * use it to choose surface-based or texture-based views.
     */
    public int renderMode;
    public ArrayList<com.quadetia.view.DestroyableElement> destroyables;
    /**
     * Set to true by parserRootTag when the root tag carries largeScreenWidth;
     * needsUseLargeScreenWidth and isVideoLockWallpaper read it.
     */
    public boolean largeScreenMode = false;
    public boolean tablet = false;
    public boolean themeShortcutAdded = false;
    public boolean pressureEnabled;
    /**
     * Set by checkTimeFormat and read by setTimeVariable and updateSystemHourVar to pick between
     * 12-hour and 24-hour output.
     */
    public boolean is12Hour;
    /**
     * Lets onResume and onPause act once per transition; handleParseEnd reads it to run the resume
     * steps that were skipped while an off-main-thread parse was loading.
     */
    public boolean resumed;
    /**
     * hour and minute hold the last published values, so setTimeVariable writes a variable only
     * when its field changes.
     */
    private int hour;
    private int minute;
    public HashMap<String, PathUtil> pathUtils;
    /**
     * True from onParseStart until onParseEnd; while true, onResume and onPause skip the
     * lockscreen-view resume and pause steps.
     */
    public boolean loading;
    /**
     * Name-to-element registry filled by the parsers; a later element with the same name replaces
     * the earlier one, and hideTargetByName and showTargetByName match on key prefixes.
     */
    public HashMap<String, TriggerListener> elementsByName;
    /**
     * Name of the per-theme preferences file, set by handlePersistFile; deletePersistFile keeps
     * only files whose names contain it.
     */
    public String themeId;
    public boolean needCopyMedia = false;
    /**
     * Set first thing in onDestroy; the parse loop, handleParseEnd, onParseEnd and both handlers
     * stop when they see it.
     */
    public boolean destroyed;
    public com.quadetia.variable.VariableStore variables;
    /**
     * Maps each bitmap handed out by getScaledBitmap to the views that use it, so onBitmapUpdate
     * can invalidate exactly those views.
     */
    public HashMap<RecyclableBitmap, HashSet<View>> bitmapViews;
    public MusicControlView musicControl;
    /**
     * Pixels per theme unit, set in parserRootTag as real width divided by the theme's base width;
     * for example, 1080 px over a base of 720 gives 1.5.
     */
    public float scale;
    public ThemeEngineCallback platform;
    public EngineView engineView;
    public String xmlPath;
    /**
     * Virtual screens keyed by name; onBitmapUpdate invalidates all of them and clear() recycles
     * their bitmaps.
     */
    public HashMap<String, VirtualScreen> virtualScreens;
    /**
     * Set when width divided by height is at least 0.562; on phones parserRootTag then forces a
     * 16:9 height.
     */
    public boolean tallScreen;
    public SceneInfoCollector sceneActionListener;
    public VideoListener videoStateListener;
    public ArrayList<Bitmap> bitmaps;
    public HashMap<String, Typeface> typefaces;
    //屏幕刷新时间间隔
    public long frameInterval = 16L;
    public boolean reserved;
    public MusicPlayListener onlineMusicStateListener;
    public AnimationManager animationManager;
    /**
     * cacheEnabled and resourceKey are passed to every FileWrapper and BitmapDecoder call, so all
     * theme file reads go through the same access settings.
     */
    public boolean cacheEnabled;
    public String resourceKey;
    public FrameLayout remoteContainer;
    public MediaImpl mediaInterface;
    public SystemDataImpl systemDataProvider;
    public Context context;

    /**
     * Created by parseCiyuanWallpaper; pause and resume sync its screen state, and onDestroy
     * releases it.
     */
    private RemoteLockscreenHost remoteHost;
    private String viewId;
    private int lunarMonth;
    private UserDefineTextView userDefineText;
    /**
     * Directory holding the per-theme preference files, set by handlePersistFile to
     * files/lockscreen.
     */
    private String persistSavePath;
    private Context hostContext;
    /**
     * valuePrefs is per theme, named by themeId; globalPrefs is shared by the lockscreen and
     * wallpaper parts of one theme root, see initGlobalSP.
     */
    private ValueSharedPreferences valuePrefs;
    private ValueSharedPreferences globalPrefs;
    /**
     * For each variable, the set of variables it depends on, kept flattened by notRecursion so
     * that cycles can be detected.
     */
    private HashMap<String, HashSet<String>> dependencyGraph;
    /**
     * Stops loadViewAsync from starting a second parse while one is running.
     */
    private boolean asyncLoading = false;
    private int lunarYear;
    /**
     * Set by parserRootTag; if it is still false after parsing, parseView asks the platform to
     * unlock.
     */
    private boolean rootTagSeen;
    private int lunarDay;
    private int largeScreenWidth;
    /**
     * Allows one fallback parse of the backup theme in handleParserException; it is turned off
     * after that retry.
     */
    private boolean canRetryParse = true;
    private int monthDay;
    private ParseEndCallback parseEndListener;
    private int month;
    private int year;
    /**
     * Maps a tag name to its parse action; parseView looks up each start tag's name here, and tags
     * without an entry are skipped.
     */
    private LowerCaseSupportHashMap<ElementParser<XmlPullParser, Void>> tagParsers;
    private ExternalCommands externalCommand;
    /**
     * SecondHandler instance, created only by updateSecond when the theme uses a "second"
     * variable.
     */
    private Handler timeHandler;
    /**
     * Write counters per key, used only in debug mode by reportPersistVarFrequentlySaveAlarm.
     */
    private ConcurrentHashMap<String, ReportStat> persistVarStats;
    private HashMap<String, EngineVideoView> videoViews;
    private int screenBaseHeight;
    /**
     * 0 for Lockscreen or Root, 1 for CommonWallpaper or LiveWallpaper, 2 for Widget.
     */
    private int rootLabelType = 0;
    private UnlockerHost unlocker;
    private MusicControlImpl musicInterface;
    private int widgetId = 0;
    /**
     * Time of the last updateSystemData run, used to skip calls that come less than 300 ms apart.
     */
    private long lastSystemDataTime = 0L;
    private BatteryMonitor batteryMonitor;
    private StatusCountPublisher callMsgMonitor;
    private int screenBaseWidth;
    /**
     * Views registered through addElementView; clear() calls destroy on each.
     */
    private ArrayList elementViews;
    /**
     * Defaults to true when the root tag has no vibrate attribute; vibrate checks it.
     */
    private boolean vibrateEnabled;
    private BroadcastReceiver timeReceiver;
    private int weekDay;
    private int screenWidth;

    /**
     * Overlay window added by addExtraView; while it exists, pause and resume only toggle its
     * visibility.
     */
    private View extraView;

    AudioManager audioManager;

    private int screenHeight;

    /**
     * Defaults to system UI mode; it selects persistence, fallback and shortcut behaviour across
     * the class.
     */
    private String lockscreenType = "system_ui";
    /**
     * Copy-on-write list, so listeners can be added while the lifecycle loops iterate over it.
     */
    private CopyOnWriteArrayList stateListeners;

    /**
     * MusicHandler, created lazily by initMusicActive when the theme uses the music-active
     * variable.
     */
    Handler musicHandler;
    /**
     * Shared clock object that checkTimeFormat, updateTime and updateSecond replace; SecondHandler
     * refreshes it every tick.
     */
    Time time;

    /**
     * View-based constructor: runs the shared init, selects texture rendering (1), and wraps a
     * fixed package's context as hostContext; if createHostContext fails, hostContext stays null.
     */
    public EngineUtil(Context context, ThemeEngineCallback callback) {
        init(context, callback);
        renderMode = 1;
        createHostContext(context, "com.hihonor.android.thememanager");
    }

    /**
     * Same as the three-argument overload, using the engine's current scale.
     */
    public RecyclableBitmap getScaledBitmap(String resPath, View view) {
        return getScaledBitmap(resPath, view, scale);
    }

    /**
     * Reads from the per-theme preferences; any throwable, including the one raised when
     * valuePrefs is not yet set or is already released, is logged and gives null.
     */
    public String getValueFromFile(String key) {
        try {
            return valuePrefs.getString(key, null);
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("getValueFromFile error: "), AbstractLogger.getInstance(), "EngineUtil");
            return null;
        }
    }

    /**
     * Destroys without a saved-state bundle.
     */
    public void onDestroy() {
        onDestroy(null);
    }

    /**
     * Writes asynchronously through apply(); in debug mode it also counts writes per key for the
     * frequent-save alarm. Errors are swallowed.
     */
    public void saveValueToFile(String key, String value) {
        try {
            valuePrefs.edit().putString(key, value).apply();
            if (debugMode) {
                reportPersistVarFrequentlySaveAlarm(key);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Resolves the full resource path, gets the bitmap from the platform at the given scale, and
     * records the view as a user of that bitmap; a view added twice is stored once because the set
     * is a HashSet.
     */
    public RecyclableBitmap getScaledBitmap(String resPath, View view, float scale) {
        String path = SourcePathUtil.checkFullResPath(this, resPath);
        RecyclableBitmap bitmap = platform.getBitmap(path, scale);
        HashSet<View> bvs = bitmapViews.get(bitmap);
        if (bvs == null) {
            bvs = new HashSet<>();
            bitmapViews.put(bitmap, bvs);
        }
        bvs.add(view);
        return bitmap;
    }

    /**
     * Teardown: marks the engine destroyed so the parse loop and handlers stop, pauses (which does
     * nothing unless resumed), releases the remote host and views, then clears the registries and
     * releases preference and file resources.
     */
    public void onDestroy(Bundle savedInstanceState) {
        destroyed = true;
        // onPause only acts when resumed, which is why the time receiver is unregistered again at
        // the end.
        onPause();
        if (remoteHost != null) {
            remoteHost.release();
        }
        remoteHost = null;
        if (remoteContainer != null) {
            remoteContainer.removeAllViews();
            remoteContainer = null;
        }
        if (engineView != null) {
            engineView.removeAllViews();
        }
        // Only named videos are in videoViews, so only those receive onDestroy here.
        if (videoViews != null && videoViews.size() > 0) {
            for (Map.Entry<String, EngineVideoView> entry : videoViews.entrySet()) {
                EngineVideoView video = entry.getValue();
                if (video != null) {
                    video.onDestroy();
                }
            }
        }
        if (unlocker != null) {
            unlocker.onDestory();
        }
        for (LifecycleCallbacks s : ((CopyOnWriteArrayList<LifecycleCallbacks>) stateListeners)) {
            s.onDestroy();
        }
        // clear() resets variables and registries while valuePrefs still exists; the preferences
        // are released afterwards.
        clear();
        try {
            ValueSharedPreferences.onDestroy(lockscreenType, themeId, savedInstanceState);
            valuePrefs = null;
            // Uses hostContext when it exists, otherwise the engine context, to locate the files
            // to release.
            Context fileContext = hostContext != null ? hostContext : context;
            FileIo.destroy(fileContext, fileContext.getPackageName(), xmlPath);
        } catch (Throwable ignored) {
        }
        AbstractLogger.getInstance().i(TAG, "onDestroy --- mUpdateTimeReceiver != null: " + (timeReceiver != null));
        // Unregisters in case onPause skipped this step because the engine was never resumed.
        unregisterTimeReceiver();
    }

    /**
     * Writes to the shared global preferences only when the flag is true; a false flag, or no
     * global preferences (xmlPath containing neither unlock nor wallpaper), does nothing.
     */
    public void saveValueToFile(String key, String value, boolean shouldSaveEveryDay) {
        if (shouldSaveEveryDay) {
            try {
                if (globalPrefs != null) {
                    globalPrefs.edit().putString(key, value).apply();
                }
            } catch (Throwable e) {
                AbstractLogger.getInstance().e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns null when the flag is false, when there are no global preferences, or on error.
     */
    public String getValueFromFile(String key, boolean shouldGetEveryDay) {
        String value = null;
        if (shouldGetEveryDay) {
            try {
                if (globalPrefs != null) {
                    value = globalPrefs.getString(key, null);
                }
            } catch (Throwable e) {
                AbstractLogger.getInstance().e(TAG, e.getMessage());
            }
        }
        return value;
    }

    /**
     * Surface-based constructor: stores the holder in the static field and selects surface
     * rendering (0); it builds no host context, so hostContext stays null.
     */
    public EngineUtil(Context context, ThemeEngineCallback callback, SurfaceHolder surface) {
        init(context, callback);
        EngineUtil.mSurfaceHolder = surface;
        renderMode = 0;
    }

    /**
     * doAddThemeShorcut adds its view through addViewInMainThread; on the main thread the call is
     * moved to the IO executor, and other threads run it directly.
     */
    private void addThemeShorcut() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                IoTaskExecutor.executeIOTask(() -> addThemeShortcutNow(this));
            } else {
                doAddThemeShorcut();
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("addThemeShorcut fail: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * Suffix test, so "18_9_manifest.xml" matches but "manifest_110.xml" does not.
     */
    public static boolean isManifestFile(File file) {
        return file.getName().endsWith("manifest.xml");
    }

    /**
     * Name resolution: an existing themeId wins. Otherwise the name is the hashCode of the
     * manifest's MD5 text, then the description-based ID from getThemeID, then the hashCode of the
     * manifest path. For example, themeId "42" returns "42" at once.
     */
    private String buildThemePersistFileName(String xml) {
        AbstractLogger.getInstance().i(TAG, "buildThemePersistFileName xmlFileName: " + xml);
        String filePath;
        String md5Hash;
        File tmpFile;
        if (!TextUtils.isEmpty(themeId)) {
            return themeId;
        } else {
            // xmlPath already ends with "/" because onParseStart added it, so plain concatenation
            // gives the full path.
            filePath = CompositeCallbacks.appendStrings(new StringBuilder(), xmlPath, xml);
            boolean isCommonPhone = isCommonPhone();
            // Devices other than common phones hash the first file of the filtered, name-sorted
            // directory listing instead of the chosen manifest.
            if (!isCommonPhone) {
                File[] xmlPathFiles = new File(xmlPath).listFiles();
                if (xmlPathFiles != null && xmlPathFiles.length > 0) {
                    List<File> sortXmlPathFiles = Arrays.stream(xmlPathFiles).filter(new FilePredicate()).sorted(new FileUtils5.FileNameComparator()).collect(Collectors.toList());
                    if (!sortXmlPathFiles.isEmpty()) {
                        xml = sortXmlPathFiles.get(0).getName();
                        filePath = xmlPath + xml;
                    }
                }
            }
            AbstractLogger.getInstance().i(TAG, "buildThemePersistFileName isDefault, hashCode empty, filePath: " + filePath);
            tmpFile = new File(filePath);
            md5Hash = FileUtils5.getFileMD5Digest(tmpFile);
            if (!TextUtils.isEmpty(md5Hash)) {
                // The result is the decimal hashCode of the digest string, so it can be negative,
                // for example "-12345".
                String pathMd5 = "" + md5Hash.hashCode();
                AbstractLogger.getInstance().i(TAG, "buildThemePersistFileName getPathMd5: " + pathMd5);
                return pathMd5;
            } else {
                String getThemeId = getThemeID();
                if (!TextUtils.isEmpty(getThemeId)) {
                    AbstractLogger.getInstance().i(TAG, "buildThemePersistFileName getThemeId: " + getThemeId);
                    return getThemeId;
                } else {
                    // Last resort: the decimal hashCode of the manifest path itself.
                    String getDefaultPathHashCode = "" + filePath.hashCode();
                    AbstractLogger.getInstance().i(TAG, "buildThemePersistFileName getDefaultPathHashCode: " + getDefaultPathHashCode);
                    return getDefaultPathHashCode;
                }
            }
        }
    }

    /**
     * Resets all parse results so the engine can be torn down or parse again: variables,
     * animations, registries, monitors and listeners. It also recycles virtual screen bitmaps and
     * destroys element views. tagParsers is emptied too, so initParserElementMethods must run
     * before another parse, as handleParserException does.
     */
    private void clear() {
        if (CommonUtil2.isSystemUIType(lockscreenType)) {
            ThemeEventLogger.writeEvent("EngineUtil_clear");
        }
        variables.reset();
        animationManager.reset();
        elementsByName.clear();
        elementList.clear();
        videoViews.clear();
        mediaIcons.clear();
        mediaProgressList.clear();
        updatables.clear();
        sliders.clear();
        bitmapViews.clear();
        pathUtils.clear();
        externalCommand = null;
        batteryMonitor = null;
        callMsgMonitor = null;
        systemDataProvider = null;
        musicInterface = null;
        unlocker = null;
        if (stateListeners != null) stateListeners.clear();
        for (Bitmap b : bitmaps) {
        }
        bitmaps.clear();
        for (Map.Entry<String, VirtualScreen> entry : virtualScreens.entrySet()) {
            // Recycles each virtual screen bitmap before the map is emptied.
            entry.getValue().getBitmap().recycle();
        }
        virtualScreens.clear();
        tagParsers.clear();

        // Index loop that skips null entries.
        for (int i = 0; i < destroyables.size(); i++) {
            if (destroyables.get(i) != null) {
                destroyables.get(i).onDestroy();
            }
        }

        destroyables.clear();

        for (ElementView view : (ArrayList<ElementView>) elementViews) {
            view.destroy();
        }
        elementViews.clear();
    }

    /**
     * Static entry point used by the IO task lambda in addThemeShorcut.
     */
    public static void addThemeShortcutNow(EngineUtil engineUtil) {
        engineUtil.doAddThemeShorcut();
    }

    /**
     * Reads the whole file into memory. If it starts with 'e','n','c', those three bytes are
     * dropped and each later byte is XORed with the key, whose index keeps running across buffer
     * reads: with a key length of 4, the sixth body byte (index 5) uses key[1]. Otherwise the
     * bytes are copied unchanged. Returns null when the file yields no stream or on error.
     */
    private InputStream decryptFile(String path) {
        byte[] keys = DECRYPT_KEY;
        int keyLen = keys.length;
        int count;
        int keyIndex;
        byte[] buffer = new byte[512];
        ByteArrayOutputStream out = null;
        InputStream is = null;
        try {
            out = new ByteArrayOutputStream();
            is = new FileWrapper(path, cacheEnabled, context, resourceKey).getInputStream();
            if (is == null) {
                return null;
            }
            // Reads the three marker bytes into the front of the buffer; the loop below then
            // reuses the buffer for the body.
            if (is.read(buffer, 0, 3) != -1 && buffer[0] == 'e' && buffer[1] == 'n' && buffer[2] == 'c') {
                count = 0;
                keyIndex = 0;
                while ((count = is.read(buffer)) != -1) {
                    for (int i = 0; i < count; i++) {
                        byte b = buffer[i];
                        // Position i of the body is XORed with keys[i % keyLen]; the index wraps
                        // below.
                        buffer[i] = (byte) (b ^ keys[keyIndex]);
                        keyIndex++;
                        if (keyIndex == keyLen) {
                            keyIndex = 0;
                        }
                    }
                    out.write(buffer, 0, count);
                }
            } else {
                // Plain files keep the three bytes already read, so their content is passed
                // through unchanged.
                out.write(buffer, 0, 3);
                while ((count = is.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }

            // The caller gets an in-memory stream, so the file handle can be closed in the finally
            // block.
            return new ByteArrayInputStream(out.toByteArray());
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "decryptFile Exception:" + e.getMessage());
        } finally {
            try {
                out.close();
                is.close();
            } catch (Throwable exceptionToIgnore) {
                // ignore
            }
        }
        return null;
    }

    /**
     * On a separate thread, deletes every file in the persistence directory whose name does not
     * contain the current themeId, so the caller is not blocked. It does nothing when the
     * directory path, xmlPath or themeId is empty.
     */
    private void deletePersistFile() {
        try {
            new Thread("del_persist_file") {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(persistSavePath) || TextUtils.isEmpty(xmlPath)) {
                            return;
                        }
                        File persistFileForNowThemeDirectory = new File(persistSavePath);
                        File[] persistFiles = persistFileForNowThemeDirectory.listFiles();
                        if (persistFiles != null && persistFiles.length > 0) {
                            for (File file : persistFiles) {
                                String fileName = file.getName();
                                // Substring test: with themeId "123", both "123" and "123_bak" are
                                // kept.
                                if (!TextUtils.isEmpty(themeId) && !fileName.contains(themeId)) {
                                    FileUtils5.deleteFile(file);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        MiscHelper.logError(e, new StringBuilder("del_persist_file run error: "), AbstractLogger.getInstance(), "EngineUtil");
                    }
                }
            }.start();
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("deletePersistFile error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * Adds the bottom shortcut icon only in system UI mode, when no shortcut or remote container
     * was added yet, and when the shortcut setting is on.
     */
    private void doAddThemeShorcut() {
        try {
            if (CommonUtil2.isSystemUIType(lockscreenType)) {
                if (!themeShortcutAdded && CommonUtil2.isSetThemeShortcut(context)) {
                    BottomAreaIconView shortcutView = new BottomAreaIconView(this);
                    if (engineView != null) {
                        engineView.addViewInMainThread(shortcutView);
                    }
                }
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("doAddThemeShorcut fail: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * Splits the value into tens and units: the tens digit goes through the helper and the units
     * digit is appended, so 7 gives the helper's text for 0 followed by "7". setTimeVariable
     * compares the result with "00" for hour 0.
     */
    final String formatTimeString(int value) {
        return CompositeCallbacks.formatIntSuffix(value / 10, "") + value % 10;
    }

    /**
     * Uses the hour field, not time.hour, so in setTimeVariable it runs after that field is
     * updated; hours 0 to 11 take the locale's first AM/PM string, 12 to 23 the second.
     */
    private void getAmPmString() {
        DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
        String[] amPmStrings = dfs.getAmPmStrings();
        String amPm = "";
        if (hour < 12) {
            amPm = amPmStrings[0];
        } else {
            amPm = amPmStrings[1];
        }
        variables.setValue("system.time.ampm", amPm);
    }

    /**
     * Converts a Time to lunar month and day text; Time months start at 0, hence the +1. Returns
     * an empty string when the conversion gives no month text.
     */
    public static String getAnotherLunarValue(Time time) {
        LunarUtil.SolarDate solar = new LunarUtil.SolarDate();
        LunarUtil.LunarDate lunarDate = new LunarUtil.LunarDate();
        solar.year = time.year;
        solar.month = time.month + 1;
        solar.day = time.monthDay;
        LunarUtil.Lunar_GetLunarDate(solar, lunarDate);
        if (TextUtils.isEmpty(lunarDate.monthText)) return "";
        String temp = CompositeCallbacks.appendStrings(new StringBuilder(), lunarDate.monthText, "月") + lunarDate.dayText;
        return temp.trim();
    }

    /**
     * Looks for strings_<language>.xml in the strings directory, for example strings_en_US.xml for
     * "en_US", and falls back to strings.xml.
     */
    private static String getFileName(FileWrapper strDir, String language) {
        String stringXmlName = "strings.xml";
        String files[] = strDir.list();
        if (files != null) {
            for (String file : files) {
                String tempFileName = CommonUtils2.concatThree("strings_", language, ".xml");
                if (file.equals(tempFileName)) {
                    stringXmlName = tempFileName;
                    break;
                }
            }
        }
        return stringXmlName;
    }

    /**
     * Takes the configuration locale and replaces it with the first LocaleList entry when
     * reflection works; any string containing zh_CN, for example "zh_CN_#Hans", becomes "zh_CN".
     */
    private static String getLanguage(Context context) {
        String language = context.getResources().getConfiguration().locale.toString();
        String language7 = getLanguageFor7();
        if (language7 != null) {
            language = language7;
        }
        if (language.contains("zh_CN")) {
            language = "zh_CN";
        }
        return language;
    }

    /**
     * Calls LocaleList.getDefault().get(0) by reflection; any failure, such as the class not
     * existing, gives null so the caller keeps the configuration locale.
     */
    private static String getLanguageFor7() {
        String language = null;
        try {
            Class<?> localeList = Class.forName("android.os.LocaleList");
            Method method = localeList.getDeclaredMethod("getDefault");
            method.setAccessible(true);
            Object locale = method.invoke(null);
            method = localeList.getDeclaredMethod("get", int.class);
            Object localeZero = method.invoke(locale, 0);
            language = localeZero.toString();
        } catch (Throwable ignore) {
            // ignore
        }
        return language;
    }

    /**
     * Locale-formatted weekday, abbreviated month and day for the current instant, published as
     * system.date.
     */
    private String getSystemDate() {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Reads the theme description file, which may carry the enc marker, and returns the decimal
     * hashCode of "author_title"; author "A" and title "B" give "A_B".hashCode(). Any exception
     * gives an empty string.
     */
    private String getThemeID() {
        String fileName = "/data/themes/skin/description.xml";

        String themeVersionID = "";

        String ThemeAuthorTag = "designer";

        InputStream reader = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            XmlPullParser parser = factory.newPullParser();
            reader = decryptFile(fileName);
            parser.setInput(reader, "utf-8");
            String themeName = "";
            String ThemeAuthorName = "";
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // After a matching start tag, the parser steps once to the text event; the
                        // loop's next() then moves past it.
                        if ("title".equalsIgnoreCase(parser.getName())) {
                            eventType = parser.next();
                            themeName = parser.getText();
                        } else if (ThemeAuthorTag.equalsIgnoreCase(parser.getName())) {
                            eventType = parser.next();
                            ThemeAuthorName = parser.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }
            AbstractLogger.getInstance().i(TAG, "getThemeID --- authorName:" + ThemeAuthorName + ", themeName:" + themeName);
            themeVersionID = ThemeAuthorName + "_" + themeName;
            themeVersionID = "" + themeVersionID.hashCode();
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, e.getMessage());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    AbstractLogger.getInstance().e(TAG, e.getMessage());
                }
            }
        }
        return themeVersionID;
    }

    /**
     * Extracts the number between "manifest_" and ".xml": "16_9_manifest_120.xml" is cut to
     * "manifest_120.xml", and characters 9 onward up to ".xml" give 120. Names without "manifest_"
     * or with non-numeric text give 0.
     */
    public static int getXmlCode(String xmlName) {

        if (xmlName.contains("manifest_")) {
            try {
                int beginIndex = xmlName.indexOf("manifest");
                xmlName = xmlName.substring(beginIndex);
                String xmlVisionCode = xmlName.substring(9, xmlName.indexOf(".xml"));
                return Integer.parseInt(xmlVisionCode);
            } catch (Exception e) {
                ComponentAdapter.logErrorMessage(e, new StringBuilder("getXmlCode Exception:"), AbstractLogger.getInstance(), "EngineUtil");
            }
        }

        return 0;
    }

    /**
     * Order of choice: a screen-ratio-specific manifest, then manifest_110.xml when it exists,
     * then the highest manifest_1xx below 110, else manifest.xml.
     */
    private String getXmlFileName(String defaultLScreenDir) {
        String xmlFileName = "manifest.xml";
        String xmlname = getXmpByScreenWidthAndHeight(defaultLScreenDir, xmlFileName);
        if (!TextUtils.isEmpty(xmlname)) {
            return xmlname;
        }

        String xmlurl = CommonHelper.concat(defaultLScreenDir, "manifest_110.xml");
        FileWrapper file = new FileWrapper(xmlurl, cacheEnabled, context, resourceKey);

        if (file.exists()) {
            return file.getName();
        }

        return getXmlForVersion(defaultLScreenDir, xmlFileName);
    }

    /**
     * Among plain files named manifest_NNN.xml, keeps the largest NNN from 100 to 109 (below 110
     * and NNN / 100 == 1). With manifest_105.xml and manifest_108.xml it returns manifest_108.xml;
     * manifest_120.xml is ignored.
     */
    private String getXmlForVersion(String path, String defaultName) {
        int findVersion = 0;
        FileWrapper xmlFile = null;
        int maxVer = 110;
        FileWrapper[] files;
        FileWrapper file = new FileWrapper(path, cacheEnabled, context, resourceKey);
        files = file.listFiles();
        if (files == null) {
            return defaultName;
        }
        for (FileWrapper f : files) {
            if (f.isDirectory()) {
                continue;
            }
            String name = f.getName();

            if (name.startsWith("manifest") && name.endsWith(".xml")) {
                String defaultXml = "manifest.xml";
                if (name.equals(defaultXml)) {
                    continue;
                }
                try {
                    String snum = name.substring(9, name.indexOf(".xml"));
                    int ver = Integer.parseInt(snum);
                    // The version must be below maxVer, have 1 as its hundreds digit, and beat the
                    // best found so far.
                    if (ver < maxVer && ver / 100 == 1 && findVersion < ver) {
                        findVersion = ver;
                        xmlFile = f;
                    }
                } catch (Exception e) {
                    ComponentAdapter.logErrorMessage(e, new StringBuilder("getXmlFileName Exception:"), AbstractLogger.getInstance(), "EngineUtil");
                }
            }
        }
        if (xmlFile != null) {
            defaultName = xmlFile.getName();
        }
        return defaultName;
    }

    /**
     * 优先根据宽高比来获取文件名
     */
    private String getXmpByScreenWidthAndHeight(String defaultLScreenDir, String defaultXmlname) {
        // Lists only files ending in "manifest.xml", reads the "W_H_" name prefix as a ratio, and
        // picks the file closest to the screen's height / width. Example: at 1080x2340 (2.1667)
        // the start distance from 16:9 is 0.389; "18_9_manifest.xml" (2.0, distance 0.167) is
        // chosen. Returns null when nothing was chosen.
        FileWrapper[] files;
        FileWrapper dir = new FileWrapper(defaultLScreenDir, cacheEnabled, context, resourceKey);
        files = dir.listFiles(file -> file.getName().endsWith("manifest.xml"));
        if (files == null || files.length <= 0) {
            return null;
        }

        float altracr = 0.0f;
        float deviceAspectRatio = 0.0f;

        // 比例值
        altracr = 1.7777778f;
        // 手机比例
        deviceAspectRatio = (float) screenHeight / screenWidth;
        // A candidate must be strictly closer than 16:9 to be chosen.
        float min = Math.abs(deviceAspectRatio - altracr);
        String xmlname = defaultXmlname;
        boolean isLess;
        boolean isEq;
        boolean isMax;

        for (FileWrapper f : files) {
            try {
                int endIndex = f.getName().indexOf("manifest");
                String fileName = f.getName();
                // Text before the underscore that precedes "manifest" is split on "_"; plain
                // "manifest.xml" gives index -1 here, which throws and is skipped by the catch.
                String[] arr = fileName.substring(0, endIndex - 1).split("_");
                isLess = min > Math.abs(deviceAspectRatio - Float.parseFloat(arr[0]) / Float.parseFloat(arr[1]));
                if (isLess) {
                    min = Math.abs(deviceAspectRatio - Float.parseFloat(arr[0]) / Float.parseFloat(arr[1]));
                    String fullName = f.getName();
                    xmlname = fullName;
                } else {
                    isEq = min == Math.abs(deviceAspectRatio - Float.parseFloat(arr[0]) / Float.parseFloat(arr[1]));
                    // Equal distances are settled by getXmlCode, with the larger code winning.
                    if (isEq) {
                        // 注意，同一种规格的多个分辨率
                        isMax = getXmlCode(xmlname) < getXmlCode(f.getName());
                        if (isMax) {
                            String fullName = f.getName();
                            xmlname = fullName;
                        }
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        // Returning null tells getXmlFileName to try the next rule.
        if (!xmlname.equals(defaultXmlname)) {
            return xmlname;
        }
        return null;
    }

    /**
     * Does nothing after destroy. On the main thread it runs onParseEnd directly; from a worker
     * thread it posts onParseEnd and then replays the resume steps that onResume skipped while
     * loading was true.
     */
    private void handleParseEnd() {
        if (destroyed) {
            AbstractLogger.getInstance().i(TAG, "handleParseEnd mDestroyed, return");
            return;
        }
        AbstractLogger.getInstance().i(TAG, "parseView end");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onParseEnd();
        } else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    onParseEnd();
                    // resumed may have turned true during the background parse, while loading made
                    // onResume skip lockscreenViewOnResume.
                    if (resumed) {
                        if (CommonUtil2.isWidgetType(lockscreenType)) {
                            platform.onResume();
                        }

                        lockscreenViewOnResume();
                    }
                }
            };
            if (mainHandler != null) {
                mainHandler.post(r);
            }
        }
    }

    /**
     * Sets up persistence: creates files/lockscreen and, in system UI mode, copies old content
     * from the external lockscreen directory when the new one is empty. It names the preference
     * file through buildThemePersistFileName and copies a file stored under the description-based
     * ID to the new name. Other modes get a per-widget name. It then opens the preferences and
     * starts cleanup of other themes' files.
     */
    private void handlePersistFile(String xmlFileName) {
        try {
            String rootDirectory = context.getFilesDir().getCanonicalPath() + File.separator + "lockscreen";
            AbstractLogger.getInstance().i(TAG, "handlePersistFile newDir: " + rootDirectory);
            File newFile = new File(rootDirectory);
            if (!newFile.exists()) {
                AbstractLogger.getInstance().i(TAG, "handlePersistFile create newDir: " + rootDirectory);
                FileUtils5.mkdirs(newFile);
            }
            persistSavePath = rootDirectory;
            if ("system_ui".equalsIgnoreCase(lockscreenType)) {
                try {

                    String oldDir = context.getExternalFilesDir("lockscreen").getCanonicalPath();
                    AbstractLogger.getInstance().i(TAG, "handlePersistFile oldPath: " + oldDir);
                    File oldFile = new File(oldDir);
                    // Migrates only when the new directory exists but is empty.
                    if (oldFile.exists() && newFile.listFiles() != null && newFile.listFiles().length <= 0) {
                        AbstractLogger.getInstance().i(TAG, "handlePersistFile copyOldFileToNewDir");
                        FileUtils5.copyFile2Dir(oldFile, newFile, false, true);
                    }
                } catch (Throwable ignored) {
                }
                AbstractLogger.getInstance().i(TAG, "handlePersistFile isDefault, mPersistSavePath = " + persistSavePath);
                if (xmlPath.contains("com.zk.systemui_demo")) {
                    themeId = null;
                }

                // Replaces the themeId computed on the line above with the resolved persistence
                // name.
                themeId = buildThemePersistFileName(xmlFileName);

                File persistFile = new File(persistSavePath + File.separator + themeId);
                String oldThemeId = getThemeID();
                String oldPersistPath = persistSavePath + File.separator + oldThemeId;
                File oldPersistFile = new File(oldPersistPath);
                // Carries old values over to the new file name once, without overwriting an
                // existing file.
                if (oldPersistFile.exists() && !persistFile.exists()) {
                    AbstractLogger.getInstance().i(TAG, "initSharedPreferences upgrade, copy from " + oldPersistPath + " to " + persistFile.getPath());
                    FileUtils5.copyFile(oldPersistFile, persistFile);
                }
            } else {
                AbstractLogger.getInstance().i(TAG, "initSharedPreferences isWidget, widgetId: " + widgetId);
                // Hashes path, file name and widget ID, so the same theme in two widgets, IDs 3
                // and 4, keeps separate values.
                themeId = "" + (xmlPath + xmlFileName + "_" + widgetId).hashCode();
            }
            AbstractLogger.getInstance().i(TAG, "initSharedPreferences type: " + lockscreenType + ", mThemeIdHashCode: " + themeId);
            initSharedPreferences(persistSavePath, themeId);
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("handlePersistFile error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
        try {
            // Cleanup is skipped when xmlPath contains the fixed demo package name.
            if (!xmlPath.contains("com.zk.systemui_demo")) {
                if ("system_ui".equalsIgnoreCase(lockscreenType)) {
                    deletePersistFile();
                }
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("handlePersistFile deletePersistFile error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * Shared setup for both constructors: stores context and callback, measures the real screen,
     * detects tablets, and creates the variable store, animation manager, registries and
     * main-thread handler. It resets the time cache and registers the tag parsers.
     */
    private void init(Context context, ThemeEngineCallback callback) {
        this.context = context;
        platform = callback;
        getRealWH();
        initPhoneType();
        AbstractLogger.getInstance().i(TAG, "EngineUtil(), mIsTABLET=" + tablet);

        variables = new com.quadetia.variable.VariableStore(this);
        animationManager = new AnimationManager(this);
        elementList = new ArrayList<>();
        elementsByName = new HashMap<>();
        videoViews = new HashMap<>();
        updatables = new ArrayList<>();
        sliders = new ArrayList<>();
        bitmapViews = new HashMap<>();
        bitmaps = new ArrayList<>();
        virtualScreens = new HashMap<>();
        destroyables = new ArrayList<>();
        typefaces = new HashMap<>();
        mediaIcons = new ArrayList();
        elementViews = new ArrayList();
        mediaProgressList = new ArrayList();
        dependencyGraph = new HashMap<>();
        pathUtils = new HashMap<>();
        mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        stateListeners = new CopyOnWriteArrayList();
        // Chained assignment sets year, month, monthDay, weekDay, hour and minute to -1, so the
        // first setTimeVariable publishes every field.
        minute = -1;
        hour = minute;
        weekDay = hour;
        monthDay = weekDay;
        month = monthDay;
        year = month;

        debugMode = CommonUtil2.isApkInDebug();

        initParserElementMethods();
    }

    /**
     * Strips a trailing slash, then derives a shared root by removing "unlock/lockscreen" or
     * "wallpaper" from the path. "/t/x/unlock/lockscreen" and "/t/x/wallpaper" both become
     * "/t/x/", so both open the same global preferences named by the root's hashCode. Paths with
     * neither word get no global preferences.
     */
    private void initGlobalSP() {
        if (xmlPath.endsWith("/")) {
            String tunlockPath = xmlPath;
            xmlPath = tunlockPath.substring(0, tunlockPath.lastIndexOf("/"));
        }
        String root = null, name = null;
        if (xmlPath.contains("unlock")) {
            root = xmlPath.replace("unlock/lockscreen", "");
            name = "" + root.hashCode();
        } else if (xmlPath.contains("wallpaper")) {
            root = xmlPath.replace("wallpaper", "");
            name = "" + root.hashCode();
        }

        if (root != null) {
            this.globalPrefs = ValueSharedPreferences.getSharedPreferences(root, this, name);
        }
    }

    /**
     * Creates the audio manager and MusicHandler only once.
     */
    private void initMusicActive() {
        if (musicHandler == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            musicHandler = new MusicHandler(this, mainLooper);
        }
    }

    /**
     * Fills tagParsers with one action per manifest tag. Root tags read screen settings and set
     * rootLabelType, and element tags delegate to the matching parserXxx method. A second put for
     * the same tag would replace the first.
     */
    private void initParserElementMethods() {
        this.tagParsers = new LowerCaseSupportHashMap<ElementParser<XmlPullParser, Void>>();
        // Lockscreen and Root are both lockscreen roots of type 0.
        this.tagParsers.put("Lockscreen", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserRootTag(xmlParser);
                rootLabelType = 0;
                return null;
            }
        });

        this.tagParsers.put("Root", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserRootTag(xmlParser);
                rootLabelType = 0;
                return null;
            }
        });

        // CommonWallpaper and LiveWallpaper are both wallpaper roots of type 1.
        this.tagParsers.put("CommonWallpaper", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserRootTag(xmlParser);
                rootLabelType = 1;
                return null;
            }
        });

        this.tagParsers.put("LiveWallpaper", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserRootTag(xmlParser);
                rootLabelType = 1;
                return null;
            }
        });

        // Widget roots are type 2; parserRootTag reads lockscreenType, not rootLabelType, so
        // setting the type first makes no difference there.
        this.tagParsers.put("Widget", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                rootLabelType = 2;
                parserRootTag(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Wallpaper", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserWallpaper(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("WaterWallpaper", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserWaterWallpaper(xmlParser);
                return null;
            }
        });

        // Var tags create or update a variable and register it by name.
        this.tagParsers.put("Var", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserVariable(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("ExternalCommands", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserExternalCommands(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("VarArray", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserVarArray(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Group", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserGroupElementView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Image", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserImageElementView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("ImageSeries", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserImageChars(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Frame", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserFrameElementView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("SourceImage", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserSourceImageElementView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("ImageNumber", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserImageNumber(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Text", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserTextElementView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Time", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserTimeView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("DateTime", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserDateTimeView(xmlParser);
                return null;
            }
        });

        // Button, Slider, SliderEx and Unlocker build control objects that go into updatables and
        // the name registry, not straight into the view.
        this.tagParsers.put("Button", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserButton(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Slider", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserSlider(xmlParser);
                return null;
            }
        });
        this.tagParsers.put("SliderEx", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserSliderEx(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Unlocker", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserUnlocker(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("VariableBinders", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserVariableBinders(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("MusicControl", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserMusicControl(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("MediaControl", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserMediaControl(xmlParser);
                return null;
            }
        });

        // UnlockerView builds a view from a class named in the manifest.
        this.tagParsers.put("UnlockerView", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserIViewUnlocker(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Video", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserEngineVideoView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("VirtualScreen", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserVirtualScreen(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("UserDefineText", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserUserDefineTextView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("ParticleView", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserParticleView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("MeshImage", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserMeshImageView(xmlParser);
                return null;
            }
        });

        // VR and GLModel are built only when the device reports OpenGL ES 2.0 or later.
        this.tagParsers.put("VR", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserGLVRView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("GLModel", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserGL3DModelView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("OnlineMusic", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parerOnLineMusic(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Array", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserArrayElementView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("ScaleParallax", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserScaleParallax(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("WindowParallax", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserWindowParallax(xmlParser);
                return null;
            }
        });
        this.tagParsers.put("VariableFramerate", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserFramerate(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("DropPhysicalView", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserDropPhysicalView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("ParticleScatter", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserParticleScatterView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Rectangle", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserRectangleView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Circle", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserCircleView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Ellipse", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserEllipseView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Arc", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserArcView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Line", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserLineView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("CountDownTime", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserCountDownTime(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("PathUtil", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserPathUtil(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Marquee", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserMarqueeView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("RotateView", new ElementParser<XmlPullParser, Void>() {
            public Void apply(XmlPullParser xmlParser) {
                parserRotateView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("MultiLayer", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlParser) {
                parserMultiLayerView(xmlParser);
                return null;
            }
        });

        this.tagParsers.put("Balls", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseBallsView(parser);
                return null;
            }
        });

        this.tagParsers.put("GestureCheck", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parerGestureCheckView(parser);
                return null;
            }
        });
        this.tagParsers.put("StereoView", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseStereoView(parser);
                return null;
            }
        });
        // Weather and Healthy hand the tag to config parsers whose result is not kept here.
        this.tagParsers.put("Weather", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseWeather(parser);
                return null;
            }
        });
        this.tagParsers.put("Healthy", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseHealth(parser);
                return null;
            }
        });
        this.tagParsers.put("MediaIcon", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseMediaIcon(parser);
                return null;
            }
        });

        this.tagParsers.put("MediaProgressbar", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseMediaProgressbar(parser);
                return null;
            }
        });

        // The last two entries use lambdas with an explicit cast to the parser type.
        this.tagParsers.put("CarouselWP", (ElementParser<XmlPullParser, Void>)parser -> {
            parseCarouselWallpaperView(parser);
            return null;
        });
        this.tagParsers.put("CiyuanWallpaper", (ElementParser<XmlPullParser, Void>)parser -> {
            parseCiyuanWallpaper(parser);
            return null;
        });
    }

    /**
     * Opens the preference file named forever_name inside forever_path.
     */
    private void initSharedPreferences(String forever_path, String forever_name) {
        this.valuePrefs = ValueSharedPreferences.getSharedPreferences(forever_path, this, forever_name);
    }

    /**
     * Pause steps: stops animations and removes the pending second tick (0) and music check (1).
     * It sends the "pause" command, reports the screen off to the remote host, pauses videos, the
     * unlocker and listeners, and unregisters the time receiver.
     */
    private void lockscreenViewOnPause() {
        animationManager.stop();
        if (timeHandler != null) {
            timeHandler.removeMessages(0);
        }
        if (musicHandler != null) {
            musicHandler.removeMessages(1);
        }
        if (externalCommand != null) {
            externalCommand.onExternalCommand("pause");
        }
        if (remoteHost != null) {
            remoteHost.syncScreenState(false);
        }
        for (Map.Entry<String, EngineVideoView> video : videoViews.entrySet()) {
            video.getValue().onPause();
        }
        if (unlocker != null) {
            unlocker.onPause();
        }
        for (LifecycleCallbacks s : ((CopyOnWriteArrayList<LifecycleCallbacks>) stateListeners)) {
            s.onPause();
        }

        if (timeReceiver != null) {
            AbstractLogger.getInstance().i(TAG, "lockscreenViewOnPause --- mUpdateTimeReceiver != null, unregister");
            unregisterTimeReceiver();
        }
    }

    /**
     * Resume steps, the mirror of lockscreenViewOnResume's pause counterpart. It skips all of them
     * after destroy, and otherwise re-registers the time receiver, publishes time and system data,
     * rebinds the remote service if it died, and restarts ticks, animations, videos, the unlocker
     * and listeners.
     */
    private void lockscreenViewOnResume() {
        AbstractLogger.getInstance().i(TAG, "lockscreenViewOnResume --- mDestroyed: " + destroyed);
        if (destroyed) {
            return;
        }
        AbstractLogger.getInstance().i(TAG, "lockscreenViewOnResume --- mUpdateTimeReceiver == null: " + (timeReceiver == null));

        registerTimeReceiver();
        updateTime();

        if (VariableChecks.hasSysTime(variables)) setTimeSys();

        updateSystemData();
        if (remoteHost != null) {
            if (!remoteHost.checkServiceAlive()) {
                remoteHost.bindRemoteService();
            }
            remoteHost.syncScreenState(true);
        }
        // Restarts SecondHandler's self-rescheduling chain, which pause removed.
        if (timeHandler != null) {
            timeHandler.sendEmptyMessage(0);
        }
        if (externalCommand != null) {
            externalCommand.onExternalCommand("resume");
        }
        animationManager.start();
        for (Map.Entry<String, EngineVideoView> video : videoViews.entrySet()) {
            video.getValue().onResume();
        }
        if (unlocker != null) {
            unlocker.onResume();
        }
        // Refreshes the user-defined text from the platform each time the screen resumes.
        if (userDefineText != null) {
            userDefineText.setText(platform.getUserDefineText());
            userDefineText.requestFocus();
        }
        for (LifecycleCallbacks s : ((CopyOnWriteArrayList<LifecycleCallbacks>) stateListeners)) {
            s.onResume();
        }
    }

    /**
     * The large-screen base width applies only when the root declared largeScreenWidth and the
     * device type is 3, 4 or 5.
     */
    private boolean needsUseLargeScreenWidth() {
        if (!largeScreenMode) {
            return false;
        }
        int deviceType = CommonUtil2.getDeviceType();
        if (deviceType == 3 || deviceType == 4 || deviceType == 5) {
            return true;
        }
        return false;
    }

    /**
     * Finishes a parse: clears loading, restores saved values, and publishes screen size in theme
     * units, for example 1080 px / 1.5 = 720. It starts only the time, second, music, health,
     * system data, battery and message features whose variables the theme uses. It ends with the
     * "pause" command and the platform's parse-end callback.
     */
    private void onParseEnd() {
        if (destroyed) {
            AbstractLogger.getInstance().i(TAG, "onParseEnd mDestroyed, return");
            return;
        }
        AbstractLogger.getInstance().i(TAG, "onParseEnd start");
        if (loading) {
            loading = false;
        }
        // Restores persisted values before the built-in variables are published below.
        getAllValueFromFile();
        float screenWidth = ((float) this.screenWidth) / scale;
        float screenHeight = ((float) this.screenHeight) / scale;
        AbstractLogger.getInstance().i(TAG, "onParseEnd mSw: " + this.screenWidth + ", mSh: " + this.screenHeight);
        AbstractLogger.getInstance().i(TAG, "onParseEnd screenWidth: " + screenWidth
                + ", screenHeight: " + screenHeight + ", mScale: " + scale);
        // Each screen variable is set to "0" first and then to its real value.
        variables.setValue("screen_width", "0");
        variables.setValue("screen_width", "" + screenWidth);
        variables.setValue("screen_height", "0");
        variables.setValue("screen_height", "" + screenHeight);

        // Time variables are computed only when the theme references one of the time, date, lunar
        // or festival variables.
        if (VariableChecks.hasLunarYMD(variables) || VariableChecks.hasYMD(variables) || VariableChecks.hasHour(variables) ||
                VariableChecks.hasWeekMinute(variables) || VariableChecks.hasSysTime(variables) || VariableChecks.hasFestivalVar(variables)) {
            updateTime();
        }
        if (VariableChecks.hasSecond(variables)) {
            updateSecond();
        }
        if (VariableChecks.hasMusicActive(variables)) {
            initMusicActive();
        }
        if (VariableChecks.hasMediaStattus(variables)) {
            // Starts the media play status at "2", posted to the main thread.
            onVariableValueChange("media_play_status", "2");
        }

        if (VariableChecks.hasStep(variables)) {
            platform.registContentProvider(CommonConstants.HEALTH_URI, null, null, null, null, null, null, null, null);
        }
        if (VariableChecks.hasSystemData(variables) && systemDataProvider == null) {
            systemDataProvider = new SystemDataImpl(this);
        }
        parserEndInitBattery();
        parserEndInitCallAndMsgVariable();
        // A "time" variable adds a TimeUpdateTask that runs with the animation loop.
        if (variables.getVariable("time") != null) {
            TimeUpdateTask t = new TimeUpdateTask(this);
            animationManager.addAnimation(t);
        }
        initPoint();
        // Commands begin paused; lockscreenViewOnResume sends "resume" later.
        if (externalCommand != null) {
            externalCommand.onExternalCommand("pause");
        }
        platform.parseManifestEnd();
        updateSystemData();
        AbstractLogger.getInstance().i(TAG, "onParseEnd end");
    }

    /**
     * The first call sets loading and notifies the platform; it also makes xmlPath end with "/" so
     * later path joins can append file names.
     */
    private void onParseStart() {
        AbstractLogger.getInstance().d(TAG, "onParseStart");
        if (!loading) {
            loading = true;
            platform.parseManifestStart();
        }
        if (!xmlPath.endsWith("/")) {
            xmlPath = CompositeCallbacks.appendStrings(new StringBuilder(), xmlPath, "/");
        }
    }

    /**
     * Adds the gesture check view only when the tag parses; it is not registered by name.
     */
    private void parerGestureCheckView(XmlPullParser xmlParser) {
        GestureCheckView gestureCheckView = new GestureCheckView(this);
        boolean ret = gestureCheckView.parseElement(xmlParser, "GestureCheck");
        if (ret) {
            engineView.addElementView(gestureCheckView);
        }
    }

    /**
     * Online music is initialised and updated with the rest; only a named player is reachable
     * through the registry and setOnlineMusic.
     */
    private void parerOnLineMusic(XmlPullParser xmlParser) {
        OnlineMusicPlayer onlineMusic = new OnlineMusicPlayer(this);
        if (onlineMusic.parseElement(xmlParser, "OnlineMusic")) {
            onlineMusic.init();
            updatables.add(onlineMusic);
            if (onlineMusic.getName() != null) {
                elementsByName.put(onlineMusic.getName(), onlineMusic);
                this.onlineMusic = onlineMusic;
            }
        }
    }

    /**
     * Balls views join the engine view without a name entry.
     */
    private void parseBallsView(XmlPullParser xmlParser) {
        BallsView balls = new BallsView(this);
        if (balls.parseElement(xmlParser, "Balls")) {
            engineView.addElementView(balls);
        }
    }

    /**
     * Named carousel wallpapers are also registered by name.
     */
    private void parseCarouselWallpaperView(XmlPullParser parser) {
        CarouselWallpaperView carouselWallpaperView = new CarouselWallpaperView(this);
        boolean ret = carouselWallpaperView.parseElement(parser, "CarouselWP");
        if (ret) {
            engineView.addElementView(carouselWallpaperView);
            if (!TextUtils.isEmpty(carouselWallpaperView.getName())) {
                elementsByName.put(carouselWallpaperView.getName(), carouselWallpaperView);
            }
        }
    }

    /**
     * Builds a container hosting a remote lockscreen from a fixed package and starts it. It sets
     * themeShortcutAdded so doAddThemeShorcut skips its icon. A render error empties the
     * container; the other callbacks only log. Nothing happens without an engine view.
     */
    private void parseCiyuanWallpaper(XmlPullParser xmlParser) {
        try {
            if (engineView != null) {
                AbstractLogger.getInstance().i(TAG, "RemoteLockscreenHost: ");
                remoteContainer = new FrameLayout(context);
                remoteHost = new RemoteLockscreenHost(context, remoteContainer, "com.hihonor.android.thememanager", new RemoteLockscreenHost.Callback() {
                    @Override
                    public void onRoleChanged(int roleId, String reason) {
                        AbstractLogger.getInstance().i(TAG, "onRoleChanged roleId: " + roleId + ", reason: " + reason);
                    }

                    @Override
                    public void onStateChanged(String state, String message) {
                        AbstractLogger.getInstance().i(TAG, "onStateChanged state: " + state + ", message: " + message);
                    }

                    @Override
                    public void onFallbackRequired(String reason) {
                        AbstractLogger.getInstance().i(TAG, "onFallbackRequired reason: " + reason);
                    }

                    @Override
                    public void onRenderError(String stage, String message) {
                        if (remoteContainer != null) {
                            remoteContainer.removeAllViews();
                        }
                        AbstractLogger.getInstance().e(TAG, "onRenderError stage: " + stage + ", message: " + message);
                    }
                });
                remoteHost.start();
                engineView.addViewInMainThread(remoteContainer);
                themeShortcutAdded = true;
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("parseCiyuanWallpaper fail: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * The parsed health configuration is not stored here; its result is ignored.
     */
    private void parseHealth(XmlPullParser parser) {
        HealthConfigParser healthConfigParser = new HealthConfigParser(this);
        boolean ok = healthConfigParser.parseElement(parser, "Healthy");
    }

    /**
     * Media icons go into the view, the mediaIcons list and, when named, the registry.
     */
    private void parseMediaIcon(XmlPullParser parser) {
        MediaIcon mediaIcon = new MediaIcon(this);
        if (mediaIcon.parseElement(parser, "MediaIcon")) {
            engineView.addElementView(mediaIcon);
            mediaIcons.add(mediaIcon);
            if (mediaIcon.getName() != null) {
                elementsByName.put(mediaIcon.getName(), mediaIcon);
            }
        }
    }

    /**
     * Progress bars go into the view, mediaProgressList and, when named, the registry.
     */
    private void parseMediaProgressbar(XmlPullParser parser) {
        MediaProgressbar mediaProgressbar = new MediaProgressbar(this);
        if (mediaProgressbar.parseElement(parser, "MediaProgressbar")) {
            engineView.addElementView(mediaProgressbar);
            mediaProgressList.add(mediaProgressbar);
            if (mediaProgressbar.getName() != null) {
                elementsByName.put(mediaProgressbar.getName(), mediaProgressbar);
            }
        }
    }

    /**
     * Named stereo views are reachable by name.
     */
    private void parseStereoView(XmlPullParser parser) {
        OscarStereoView stereoView = new OscarStereoView(this);
        boolean ok = stereoView.parseElement(parser, "StereoView");
        if (ok) {
            engineView.addElementView(stereoView);
            if (stereoView.getName() != null) {
                elementsByName.put(stereoView.getName(), stereoView);
            }
        }
    }

    //解析manifest.xml
    private void parseView() {
        // Steps: re-measure the screen on devices other than common phones, load strings so string
        // variables exist before Var tags, pick the manifest, set up persistence, then stream the
        // tags through tagParsers. On failure in system UI mode it falls back to the backup theme
        // and returns before the shortcut and parse end; the finally block still runs.
        AbstractLogger.getInstance().i(TAG, "parseView start");
        if (!isCommonPhone()) {
            // Devices other than common phones may have changed size or orientation since init.
            getRealWH();
        }
        parseString(this, xmlPath, context, variables);
        String xmlFileName = getXmlFileName(xmlPath);
        AbstractLogger.getInstance().i(TAG, "parseView xmlFileName: " + xmlFileName);
        InputStream reader = null;
        userDefineText = null;
        unlocker = null;
        handlePersistFile(xmlFileName);
        try {
            rootTagSeen = false;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            XmlPullParser xmlParser = factory.newPullParser();
            reader = decryptFile(xmlPath + xmlFileName);
            xmlParser.setInput(reader, "utf-8");

            int eventType = xmlParser.getEventType();

            // A destroy during a long parse stops the loop at the next event.
            while (eventType != XmlPullParser.END_DOCUMENT && !destroyed) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Unknown tags, and the text or end events around them, are ignored.
                        ElementParser<XmlPullParser, Void> p = tagParsers.get(xmlParser.getName());
                        if (p != null) {
                            p.apply(xmlParser);
                        }
                        break;
                }
                eventType = xmlParser.next();
            }

        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "parseView parse fail, make default theme: " + AbstractLogger.printException(e));

            if (CommonUtil2.isSystemUIType(lockscreenType)) {
                handleParserException();
            }
            return;
        } finally {
            try {
                // A document with no root tag (or a failure before it) asks the platform to
                // unlock, so the user is not left on an empty screen.
                if (!rootTagSeen) {
                    platform.unlock();
                }
                reader.close();
            } catch (Throwable ignored) {
            }
        }
        addThemeShorcut();
        handleParseEnd();
    }

    /**
     * Like parseHealth, the parse result is not kept.
     */
    private void parseWeather(XmlPullParser parser) {
        WeatherConfigParser weatherConfigParser = new WeatherConfigParser(this);
        boolean ok = weatherConfigParser.parseElement(parser, "Weather");
    }

    /**
     * Geometry views parse with the actual tag name, are added through addViewInMainThread and
     * join updatables, but are not registered by name.
     */
    private void parserArcView(XmlPullParser xmlParser) {
        GeometryView arcView = new ArcView(this);
        boolean ret = arcView.parseElement(xmlParser, xmlParser.getName());
        if (ret) {
            engineView.addViewInMainThread(arcView);
            updatables.add(arcView);
        }
    }

    private void parserArrayElementView(XmlPullParser xmlParser) {
        com.quadetia.view.ArrayElementView arrayElementView = new com.quadetia.view.ArrayElementView(this);
        boolean ret = arrayElementView.parseElement(xmlParser, "Array");
        if (ret) {
            engineView.addElementView(arrayElementView);
        }
    }

    /**
     * Buttons are not added to the view; they are updated and registered by name.
     */
    private void parserButton(XmlPullParser xmlParser) {
        com.quadetia.command.ButtonElement button = new com.quadetia.command.ButtonElement(this);
        if (button.parseElement(xmlParser, "Button")) {
            updatables.add(button);
            if (button.getName() != null) {
                elementsByName.put(button.getName(), button);
            }
        }
    }

    private void parserCircleView(XmlPullParser xmlParser) {
        GeometryView realEllipseView = new CircleView(this);
        boolean ret = realEllipseView.parseElement(xmlParser, xmlParser.getName());
        if (ret) {
            engineView.addViewInMainThread(realEllipseView);
            updatables.add(realEllipseView);
        }
    }

    /**
     * The countdown variable's result is discarded; anything it sets up happens inside its own
     * parser.
     */
    private void parserCountDownTime(XmlPullParser xmlParser) {
        final com.quadetia.view.CountDownTimeVariable cntDown = new com.quadetia.view.CountDownTimeVariable(this);
        boolean ret = cntDown.parseElement(xmlParser, "CountDownTime");
    }

    private void parserDateTimeView(XmlPullParser xmlParser) {
        DateTimeView dateView = new DateTimeView(this);
        boolean ret = dateView.parseElement(xmlParser, "DateTime");
        if (ret) {
            engineView.addElementView(dateView);
            if ((dateView.getName()) != null) {
                elementsByName.put(dateView.getName(), dateView);
            }
        }
    }

    private void parserDropPhysicalView(XmlPullParser xmlParser) {
        DropPhysicalView dropView = new DropPhysicalView(this);
        boolean ret = dropView.parseElement(xmlParser, "DropPhysicalView");
        if (ret) {
            engineView.addElementView(dropView);
            if (dropView.getName() != null) {
                elementsByName.put(dropView.getName(), dropView);
            }
        }
    }

    private void parserEllipseView(XmlPullParser xmlParser) {
        GeometryView ellipseView = new EllipseView(this);
        boolean ret = ellipseView.parseElement(xmlParser, xmlParser.getName());
        if (ret) {
            engineView.addViewInMainThread(ellipseView);
            updatables.add(ellipseView);
        }
    }

    /**
     * The battery monitor is created only when a battery variable exists, and is reused if
     * addCategoryChangeListener already created one.
     */
    private void parserEndInitBattery() {
        if (variables.getVariable("battery_state") != null || variables.getVariable("battery_level") != null) {
            if (batteryMonitor == null) {
                batteryMonitor = new BatteryMonitor(this);
            }
        }
    }

    /**
     * Creates a new publisher on each parse end when the SMS or missed-call variables exist.
     */
    private void parserEndInitCallAndMsgVariable() {
        if (variables.getVariable("sms_unread_count") != null || variables.getVariable("call_missed_count") != null) {
            callMsgMonitor = new StatusCountPublisher(this);
        }
    }

    /**
     * Unnamed videos are shown but are not in videoViews, so key-based controls and the pause,
     * resume and destroy loops reach only named ones.
     */
    private void parserEngineVideoView(XmlPullParser parser) {
        EngineVideoView video = new EngineVideoView(this);
        if (video.parseElement(parser, "Video")) {
            engineView.addViewInMainThread(video);
            if (video.getName() != null) {
                videoViews.put(video.getName(), video);
                elementsByName.put(video.getName(), video);
            }
        }
    }

    /**
     * A failed parse leaves no external command; a second tag replaces the first.
     */
    private void parserExternalCommands(XmlPullParser xmlParser) {
        externalCommand = new ExternalCommands(this);
        boolean ret = externalCommand.parseElement(xmlParser, "ExternalCommands");
        if (!ret) {
            externalCommand = null;
        }
    }

    private void parserFrameElementView(XmlPullParser xmlParser) {
        FrameElementView frameElement = new FrameElementView(this);
        if (frameElement.parseElement(xmlParser, "Frame")) {
            engineView.addElementView(frameElement);
            if (frameElement.getName() != null) {
                elementsByName.put(frameElement.getName(), frameElement);
            }
        }
    }

    /**
     * The variable frame rate starts as soon as its tag parses.
     */
    private void parserFramerate(XmlPullParser parser) {
        VariableFramerate f = new VariableFramerate(this);
        boolean ok = f.parseElement(parser, "VariableFramerate");
        if (ok) {
            f.startVariableFramerate();
        }
    }

    /**
     * The 3D model view is skipped on devices without OpenGL ES 2.0.
     */
    private void parserGL3DModelView(XmlPullParser xmlParser) {
        if (isSupportsEs2()) {
            GL3DModelElementView gladerView = new GL3DModelElementView(this);
            boolean ret = gladerView.parseElement(xmlParser, "GLModel");
            if (ret) {
                engineView.addViewInMainThread(gladerView);
            }
        }
    }

    private void parserGLVRView(XmlPullParser xmlParser) {
        if (isSupportsEs2()) {
            GLVRView gladerView = new GLVRView(this);
            boolean ret = gladerView.parseElement(xmlParser, "VR");

            if (ret) {
                updatables.add(gladerView);
                engineView.addViewInMainThread(gladerView);
            }
        }
    }

    private void parserGroupElementView(XmlPullParser xmlParser) {
        com.quadetia.view.GroupElementView groupV = new com.quadetia.view.GroupElementView(this);
        if (groupV.parseElement(xmlParser, "Group")) {
            engineView.addElementView(groupV);
            if (groupV.getName() != null) {
                elementsByName.put(groupV.getName(), groupV);
            }
        }
    }

    /**
     * Loads the class named by the "class" attribute with this class's loader; it must extend
     * UnlockerHost and have a public no-argument constructor. The "params" attribute is passed to
     * loadUnlockerView. Failures are logged, and unlocker stays set if the failure comes after
     * instantiation.
     */
    private void parserIViewUnlocker(XmlPullParser xmlParser) {
        try {
            UnlockerHost view = null;
            Class<? extends UnlockerHost> unlockerClass = null;
            unlockerClass = Class.forName(xmlParser.getAttributeValue(null, "class"), false, EngineUtil.class.getClassLoader())
                    .asSubclass(UnlockerHost.class);
            view = unlockerClass.newInstance();
            unlocker = view;
            View viewUnlocker = unlocker.loadUnlockerView(xmlParser.getAttributeValue(null, "params"), this);
            engineView.addViewInMainThread(viewUnlocker);
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("parserIViewUnlocker error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * ImageSeries tags are handled here and registered by name like other images.
     */
    private void parserImageChars(XmlPullParser xmlParser) {
        ImageSeries imgchars = new ImageSeries(this);
        if (imgchars.parseElement(xmlParser, "ImageSeries")) {
            engineView.addElementView(imgchars);
            if (imgchars.getName() != null) {
                elementsByName.put(imgchars.getName(), imgchars);
            }
        }
    }

    private void parserImageElementView(XmlPullParser xmlParser) {
        ImageElementView img = new ImageElementView(this);
        if (img.parseElement(xmlParser, "Image")) {
            engineView.addElementView(img);
            if (img.getName() != null) {
                elementsByName.put(img.getName(), img);
            }
        }
    }

    private void parserImageNumber(XmlPullParser xmlParser) {
        ImageNumber num = new ImageNumber(this);
        if (num.parseElement(xmlParser, "ImageNumber")) {
            engineView.addElementView(num);
            if (num.getName() != null) {
                elementsByName.put(num.getName(), num);
            }
        }
    }

    private void parserLineView(XmlPullParser xmlParser) {
        GeometryView lineView = new LineView(this);
        boolean ret = lineView.parseElement(xmlParser, xmlParser.getName());
        if (ret) {
            engineView.addViewInMainThread(lineView);
            updatables.add(lineView);
        }
    }

    /**
     * Marquee views are added through addViewInMainThread without a name entry.
     */
    private void parserMarqueeView(XmlPullParser xmlParser) {
        MarqueeView marqueeView = new MarqueeView(this);
        boolean ret = marqueeView.parseElement(xmlParser, "Marquee");
        if (ret) {
            engineView.addViewInMainThread(marqueeView);
        }
    }

    /**
     * Media control is backed by a MediaImpl for the package named in the tag; a failed parse
     * leaves mediaInterface unchanged.
     */
    private void parserMediaControl(XmlPullParser parser) {
        MediaControlConfig lockMediaElement = new MediaControlConfig();
        boolean ret = lockMediaElement.parseElement(parser, "MediaControl");
        if (ret) {
            mediaInterface = new MediaImpl(this, lockMediaElement.getPackageName());
        }
    }

    private void parserMeshImageView(XmlPullParser xmlParser) {
        MeshImageView meshImageView = new MeshImageView(this);
        boolean ret = meshImageView.parseElement(xmlParser, "MeshImage");
        if (ret) {
            engineView.addElementView(meshImageView);
            updatables.add(meshImageView);
        }
    }

    private void parserMultiLayerView(XmlPullParser xmlParser) {
        MultiLayerView multiLayerView = new MultiLayerView(this);
        boolean ret = multiLayerView.parseElement(xmlParser);
        if (ret) {
            engineView.addViewInMainThread(multiLayerView);
        }
    }

    /**
     * The music interface exists only when the control parses; otherwise the field is reset to
     * null.
     */
    private void parserMusicControl(XmlPullParser xmlParser) {
        musicControl = new MusicControlView(this);
        boolean ret = musicControl.parseElement(xmlParser, "MusicControl");
        if (ret) {
            engineView.addElementView(musicControl);
            if (musicControl.getName() != null) {
                elementsByName.put(musicControl.getName(), musicControl);
            }
            musicInterface = new MusicControlImpl(this);
        } else {
            musicControl = null;
        }
    }

    private void parserParticleScatterView(XmlPullParser parser) {
        ParticleScatterView scatterView = new ParticleScatterView(this);
        boolean ok = scatterView.parseElement(parser, "ParticleScatter");
        if (ok) {
            engineView.addElementView(scatterView);
            updatables.add(scatterView);
            if (scatterView.getName() != null) {
                elementsByName.put(scatterView.getName(), scatterView);
            }
        }
    }

    private void parserParticleView(XmlPullParser parser) {
        ParticleView particleView = new ParticleView(this);
        boolean parsed = particleView.parseElement(parser, "ParticleView");
        if (parsed) {
            engineView.addElementView(particleView);
            updatables.add(particleView);
        }
    }

    /**
     * Both the name and path attributes are required, and the path must parse; otherwise nothing
     * is stored. A repeated name replaces the earlier entry.
     */
    private void parserPathUtil(XmlPullParser xmlParser) {
        PathUtil pathUtil = new PathUtil(this);
        String key = xmlParser.getAttributeValue(null, "name");
        if (key != null) {
            String content = xmlParser.getAttributeValue(null, "path");
            if (content != null && pathUtil.parsePath(content)) {
                pathUtils.put(key, pathUtil);
            }
        }
    }

    private void parserRectangleView(XmlPullParser xmlParser) {
        GeometryView rectangleView = new RectangleView(this);
        boolean ret = rectangleView.parseElement(xmlParser, xmlParser.getName());
        if (ret) {
            engineView.addViewInMainThread(rectangleView);
            updatables.add(rectangleView);
        }
    }

    /**
     * Derives scale and screen variables from the root tag, with a base of 720x940 unless the tag
     * gives other values. Widgets use the base size as the screen. On phones the size is turned to
     * portrait and tall screens take a 16:9 height. Example: 1080x2340 gives a ratio of 0.46 (not
     * tall) and scale 1080/720 = 1.5, so the published size is 720x1560.
     */
    private void parserRootTag(XmlPullParser xmlParser) {
        rootTagSeen = true;
        String w = xmlParser.getAttributeValue(null, "screenWidth");
        String h = xmlParser.getAttributeValue(null, "screenHeight");
        String wEx = xmlParser.getAttributeValue(null, "largeScreenWidth");

        screenBaseWidth = 720;
        screenBaseHeight = 940;

        try {
            if (!TextUtils.isEmpty(w)) {
                this.screenBaseWidth = Integer.parseInt(w);
            }
            if (!TextUtils.isEmpty(h)) {
                this.screenBaseHeight = Integer.parseInt(h);
            }
        } catch (Throwable warn) {
            AbstractLogger.getInstance().w(TAG, warn.getMessage());
        }
        largeScreenWidth = screenBaseWidth;
        if (!TextUtils.isEmpty(wEx)) {
            // largeScreenWidth is parsed outside the try above, so a non-numeric value throws out
            // of this method.
            largeScreenWidth = Integer.parseInt(wEx);
            largeScreenMode = true;
        }

        if (CommonUtil2.isWidgetType(lockscreenType)) {
            screenWidth = screenBaseWidth;
            screenHeight = screenBaseHeight;
        }
        int realScreenWidth = screenWidth;
        int realScreenHeight = screenHeight;
        // Uses the screen as stored by getRealWH, or the base size for widgets.
        float ratio = (float) realScreenWidth / realScreenHeight;
        if (ratio >= 0.562f) {
            tallScreen = true;
        }
        if (isCommonPhone() && !CommonUtil2.isWidgetType(lockscreenType)) {
            if (realScreenWidth > realScreenHeight) {
                int t = realScreenWidth;
                realScreenWidth = realScreenHeight;
                realScreenHeight = t;
            }
            if (tallScreen) {
                // Integer arithmetic: a width of 1200 gives 1200 * 16 / 9 = 2133.
                realScreenHeight = realScreenWidth * 16 / 9;
            }
        }

        AbstractLogger.getInstance().i(TAG, "parserRootTag realScreenWidth: " + realScreenWidth
                + ", realScreenHeight: " + realScreenHeight + ", mScale:" + scale);
        // On large-screen device types the alternate base width replaces the normal one before
        // scale is computed.
        if (needsUseLargeScreenWidth()) {
            AbstractLogger.getInstance().i(TAG, "parserRootTag needsUseLargeScreenWidth, " + largeScreenWidth);
            screenBaseWidth = largeScreenWidth;
        }

        scale = (float) realScreenWidth / screenBaseWidth;
        float screenWidth = ((float) realScreenWidth) / scale;
        float screenHeight = ((float) realScreenHeight) / scale;
        AbstractLogger.getInstance().i(TAG, "parserRootTag screenWidth: " + screenWidth
                + ", screenHeight: " + screenHeight + ", mScale: " + scale);
        variables.setValue("screen_width", "" + screenWidth);
        variables.setValue("screen_height", "" + screenHeight);

        String frameAttrib = xmlParser.getAttributeValue(null, "frameRate");
        // "0" is skipped so the division cannot be by zero; 60 gives 1000 / 60 = 16 ms.
        if (frameAttrib != null && !frameAttrib.equals("0")) {
            frameInterval = 1000 / Integer.parseInt(frameAttrib);
        }

        viewId = xmlParser.getAttributeValue(null, "id");
        AbstractLogger.getInstance().d(TAG, "mViewId =" + viewId);
        String vibrateAttr = xmlParser.getAttributeValue(null, "vibrate");
        // Any value other than "true" (case-insensitive) disables vibration; a missing attribute
        // enables it.
        if (vibrateAttr != null) {
            vibrateEnabled = Boolean.parseBoolean(vibrateAttr);
        } else {
            vibrateEnabled = true;
        }

        String pressureAttr = xmlParser.getAttributeValue(null, "pressure");
        if (pressureAttr != null) {
            pressureEnabled = Boolean.parseBoolean(pressureAttr);
        }
    }

    private void parserRotateView(XmlPullParser parser) {
        RotateView rotateView = new RotateView(this);
        boolean ok = rotateView.parseElement(parser, "RotateView");
        if (ok) {
            engineView.addElementView(rotateView);
            updatables.add(rotateView);
            if (rotateView.getName() != null) {
                elementsByName.put(rotateView.getName(), rotateView);
            }
        }
    }

    /**
     * Surface rendering (0) uses the surface-based parallax view and any other mode the
     * texture-based one; exceptions are logged as warnings.
     */
    private void parserScaleParallax(XmlPullParser xmlParser) {
        try {
            if (renderMode == 0) {
                ScaleParallaxSurfaceView scaleParallaxSurface = new ScaleParallaxSurfaceView(context, this);
                boolean j = scaleParallaxSurface.parseElement(xmlParser, "ScaleParallax");
                if (j) {
                    engineView.addViewInMainThread(scaleParallaxSurface);
                }
            } else {
                ScaleParallaxTextureView scaleParallaxTexture = new ScaleParallaxTextureView(context, this);
                boolean j = scaleParallaxTexture.parseElement(xmlParser, "ScaleParallax");
                if (j) {
                    engineView.addViewInMainThread(scaleParallaxTexture);
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
        }
    }

    /**
     * Plain sliders are updated and registered by name but not added to the view.
     */
    private void parserSlider(XmlPullParser xmlParser) {
        Slider slider = new Slider(this);
        if (slider.parseElement(xmlParser, "Slider")) {
            updatables.add(slider);
            if (slider.getName() != null) {
                elementsByName.put(slider.getName(), slider);
            }
        }
    }

    /**
     * SliderEx builds the bounce variant of the slider.
     */
    private void parserSliderEx(XmlPullParser xmlParser) {
        Slider slider = new BounceSlider(this);
        if (slider.parseElement(xmlParser, "SliderEx")) {
            updatables.add(slider);
            if (slider.getName() != null) {
                elementsByName.put(slider.getName(), slider);
            }
        }
    }

    private void parserSourceImageElementView(XmlPullParser xmlParser) {
        SourceImageElementView srcImg = new SourceImageElementView(this);
        boolean ret = srcImg.parseElement(xmlParser, "SourceImage");
        if (ret) {
            engineView.addElementView(srcImg);
            if (srcImg.getName() != null) {
                elementsByName.put(srcImg.getName(), srcImg);
            }
        }
    }

    private void parserTextElementView(XmlPullParser xmlParser) {
        TextElementView txtView = new TextElementView(this);
        if (txtView.parseElement(xmlParser, "Text")) {
            engineView.addElementView(txtView);
            if (txtView.getName() != null) {
                elementsByName.put(txtView.getName(), txtView);
            }
        }
    }

    private void parserTimeView(XmlPullParser xmlParser) {
        TimeView timeView = new TimeView(this);
        boolean ret = timeView.parseElement(xmlParser, "Time");
        if (ret) {
            engineView.addElementView(timeView);
            if (timeView.getName() != null) {
                elementsByName.put(timeView.getName(), timeView);
            }
        }
    }

    /**
     * The Unlocker tag builds a gesture unlocker handled like a slider.
     */
    private void parserUnlocker(XmlPullParser xmlParser) {
        Slider gestureUnlocker = new UnlockGesture(this);
        if (gestureUnlocker.parseElement(xmlParser, "Unlocker")) {
            updatables.add(gestureUnlocker);
            if (gestureUnlocker.getName() != null) {
                elementsByName.put(gestureUnlocker.getName(), gestureUnlocker);
            }
        }
    }

    /**
     * The last parsed user-defined text view gets its text refreshed on each resume.
     */
    private void parserUserDefineTextView(XmlPullParser xmlParser) {
        UserDefineTextView userTxtView = new UserDefineTextView(this);
        boolean ret = userTxtView.parseElement(xmlParser);
        if (ret) {
            engineView.addElementView(userTxtView);
            userDefineText = userTxtView;
            if (userTxtView.getName() != null) {
                elementsByName.put(userTxtView.getName(), userTxtView);
            }
        }
    }

    /**
     * The array parses itself; its return value is not checked.
     */
    private void parserVarArray(XmlPullParser xmlParser) {
        com.quadetia.variable.VariableArray va = new com.quadetia.variable.VariableArray(this);
        va.parseElement(xmlParser);
    }

    /**
     * Reuses an existing variable with this name, for example one created by parseString, so a
     * later Var tag updates the same object. Only non-empty names are registered.
     */
    private void parserVariable(XmlPullParser xmlParser) {
        String name = xmlParser.getAttributeValue(null, "name");
        Variable2 var = variables.getVariable(name);
        if (var == null) {
            var = new Variable2(this, name);
            variables.addVariable(var);
        }
        var.parseElement(xmlParser);

        if (!TextUtils.isEmpty(name)) {
            elementsByName.put(name, var);
        }
    }

    private void parserVariableBinders(XmlPullParser parser) {
        com.quadetia.variable.VariableBinders binders = new com.quadetia.variable.VariableBinders(this);
        binders.parseElement(parser, "VariableBinders");
    }

    /**
     * The virtual screen parses itself; nothing here stores it.
     */
    private void parserVirtualScreen(XmlPullParser xmlParser) {
        VirtualScreen virtual_screen = new VirtualScreen(this);
        virtual_screen.parseElement(xmlParser, "VirtualScreen");
    }

    private void parserWallpaper(XmlPullParser xmlParser) {
        Wallpaper wallpaper = new Wallpaper(this);
        if (wallpaper.parseElement(xmlParser, "Wallpaper")) {
            engineView.addElementView(wallpaper);
        }
    }

    /**
     * Water wallpaper joins both the view and updatables.
     */
    private void parserWaterWallpaper(XmlPullParser xmlParser) {
        WaterWallpaper waterWallpaper = new WaterWallpaper(this);
        if (waterWallpaper.parseElement(xmlParser, "WaterWallpaper")) {
            engineView.addElementView(waterWallpaper);
            updatables.add(waterWallpaper);
        }
    }

    /**
     * Same surface-or-texture choice as parserScaleParallax.
     */
    private void parserWindowParallax(XmlPullParser xmlParser) {
        try {
            if (renderMode == 0) {
                WindowParallaxSurfaceView windowParallaxSurface = new WindowParallaxSurfaceView(context, this);
                boolean j = windowParallaxSurface.parseElement(xmlParser, "WindowParallax");
                if (j) {
                    engineView.addViewInMainThread(windowParallaxSurface);
                }
            } else {
                WindowParallaxTextureView windowParallaxTexture = new WindowParallaxTextureView(context, this);
                boolean j = windowParallaxTexture.parseElement(xmlParser, "WindowParallax");
                if (j) {
                    engineView.addViewInMainThread(windowParallaxTexture);
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
        }
    }

    /**
     * Registers once; each minute tick, time change or time zone change calls setTimeVariable. The
     * receiver is not registered when context is null.
     */
    private void registerTimeReceiver() {
        if (timeReceiver == null) {
            AbstractLogger.getInstance().i(TAG, "registerTimeReceiver");
            timeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                        AbstractLogger.getInstance().i(TAG, "mUpdateTimeReceiver --- receive: " + action);
                        setTimeVariable();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            if (context != null) {
                context.registerReceiver(timeReceiver, filter);
            }
        }
    }

    /**
     * Debug-only alarm for frequent writes. The first write of a key starts a window with count 1,
     * and each later write increments it. When the count passes 60 (the 61st write), the alarm is
     * written if this happened within 60 000 ms of the first write, and the entry is dropped
     * either way, so the next write starts a new window.
     */
    private void reportPersistVarFrequentlySaveAlarm(String key) {
        if (persistVarStats == null) {
            persistVarStats = new ConcurrentHashMap<>();
        }

        if (persistVarStats.containsKey(key)) {
            ReportStat stat = persistVarStats.get(key);
            if (stat != null && ++stat.count > 60) {
                long duration = System.currentTimeMillis() - stat.startTime;
                if (duration <= 60000) { // 1 分钟
                    FileIo.writePersistVarAlarmInfo(hostContext, key, stat.count, duration);
                }
                persistVarStats.remove(key);
            }
        } else {
            ReportStat stat = new ReportStat();
            stat.startTime = System.currentTimeMillis();
            stat.count++;

            persistVarStats.put(key, stat);
        }
    }

    /**
     * Publishes lunar year, month and day from the shared time, each only when it differs from the
     * cached field, which starts at 0.
     */
    private void setLunarTimeVariable() {
        LunarUtil.SolarDate solarDate = new LunarUtil.SolarDate();
        LunarUtil.LunarDate lunarDate = new LunarUtil.LunarDate();
        solarDate.year = time.year;
        solarDate.month = time.month + 1;
        solarDate.day = time.monthDay;
        LunarUtil.Lunar_GetLunarDate(solarDate, lunarDate);

        if (variables != null) {
            if (lunarYear != lunarDate.lunarYear) {
                lunarYear = lunarDate.lunarYear;
                variables.setValue("lunarYear", "" + lunarYear);
            }

            if (lunarMonth != lunarDate.lunarMonth) {
                lunarMonth = lunarDate.lunarMonth;
                variables.setValue("lunarMonth", "" + lunarMonth);
            }

            if (lunarDay != lunarDate.lunarDay) {
                lunarDay = lunarDate.lunarDay;
                variables.setValue("lunarDay", "" + lunarDay);
            }
        }
    }

    /**
     * Replaces themeId with the description-based ID.
     */
    private void setThemeId() {
        AbstractLogger.getInstance().i(TAG, "setThemeId --- xmlPath: " + xmlPath);
        themeId = getThemeID();
    }

    /**
     * Uses a 12-hour "hh" pattern with milliseconds for time_sys, whatever the user's clock
     * format.
     */
    private void setTimeSys() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS");
        String sysTime = LogHelper.formatNow(format);
        variables.setValue("time_sys", sysTime);
    }

    /**
     * Refreshes the shared time and publishes only fields that changed since the last call. Month
     * stays 0-based (January is "0"), day_of_week is weekDay + 1 (Sunday 0 becomes 1), and in
     * 12-hour mode 13:00 gives hour12 from 1 while 0:00 and 12:00 give "12". Errors are logged.
     */
    private void setTimeVariable() {
        try {
            AbstractLogger.getInstance().i(TAG, "setTimeVariable ---");
            if (time == null) {
                time = new Time();
                AbstractLogger.getInstance().i(TAG, "setTimeVariable --- first load Time");
            }
            time.setToNow();
            AbstractLogger.getInstance().i(TAG, "setTimeVariable --- [cur] hour: " + time.hour + ", minute: " + time.minute);
            AbstractLogger.getInstance().i(TAG, "setTimeVariable --- [last] hour: " + hour + ", minute: " + minute);

            setTimeSys();

            setLunarTimeVariable();

            // The festival and workday lookup runs only when the theme uses festival variables.
            if (VariableChecks.hasFestivalVar(variables)) {
                CalendarHelper.getInstance(hostContext).setWorkAndFestival(this);
            }

            if (year != time.year) {
                year = time.year;
                variables.setValue("year", "" + time.year);
            }

            if (month != time.month) {
                month = time.month;
                variables.setValue("month", "" + time.month);
            }

            if (monthDay != time.monthDay) {
                monthDay = time.monthDay;
                variables.setValue("date", "" + time.monthDay);
                variables.setValue("system.date", "" + getSystemDate());
            }

            if (weekDay != time.weekDay) {
                weekDay = time.weekDay;
                variables.setValue("day_of_week", "" + (time.weekDay + 1));
            }

            if (hour != time.hour) {
                hour = time.hour;
                variables.setValue("hour", "" + time.hour);
                String val;
                // In 12-hour mode hour24 also gets the 12-hour value.
                if (is12Hour) {
                    val = formatTimeString(time.hour % 12);
                    // "00" comes from hour 0 or 12, which a 12-hour clock shows as 12.
                    if (val.equals("00")) {
                        variables.setValue("hour24", "12");
                        variables.setValue("hour12", "12");
                    } else {
                        variables.setValue("hour24", val);
                        variables.setValue("hour12", val);
                    }
                } else {
                    val = formatTimeString(time.hour);
                    variables.setValue("hour24", val);
                    variables.setValue("hour12", val);
                }

                // The digit variables and AM/PM are refreshed only when the hour changed, after
                // the hour field was updated.
                updateSystemHourVar(val);
                getAmPmString();
            }

            if (minute != time.minute) {
                minute = time.minute;
                String minStr = formatTimeString(time.minute);
                variables.setValue("minute", minStr);
                // Minute 7 publishes "0" and "7" as the two digit variables.
                variables.setValue("system.time.min1", String.valueOf(minute / 10));
                variables.setValue("system.time.min2", String.valueOf(minute % 10));
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("setTimeVariable error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * 反注册mUpdateTimeReceiver
     */
    private void unregisterTimeReceiver() {
        // The field is cleared only when unregistering succeeds, so a later registerTimeReceiver
        // registers a fresh receiver.
        if (context != null && timeReceiver != null) {
            try {
                context.unregisterReceiver(timeReceiver);
                timeReceiver = null;
                AbstractLogger.getInstance().i(TAG, "mUpdateTimeReceiver set null");
            } catch (Throwable e) {
                MiscHelper.logError(e, new StringBuilder("unregisterTimeReceiver error: "), AbstractLogger.getInstance(), "EngineUtil");
            }
        }
    }

    /**
     * Asks the platform for each system data variable the theme uses and posts the results without
     * persisting them. Calls less than 300 ms after the previous run return at once.
     */
    private void updateSystemData() {
        if (!VariableChecks.hasSystemData(variables)) {
            return;
        }

        if (System.currentTimeMillis() - lastSystemDataTime < 300) {
            return;
        }
        lastSystemDataTime = System.currentTimeMillis();

        boolean hasCPU = false;
        for (String prop : DataVariables.SYS_DATA_VAR_ARRAY) {
            if (VariableChecks.hasVar(variables, prop)) {
                String timeFormat = null;
                // deviceTime passes the variable's own format to the platform.
                if ("deviceTime".equals(prop)) {
                    Variable2 v = variables.getVariable("deviceTime");
                    if (v != null) {
                        timeFormat = v.getDeviceTimeFormat();
                    }
                } else if ("processCpuFree".equals(prop) || "processCpuRate".equals(prop)) {
                    // CPU 数据只请求一次
                    if (!hasCPU) {
                        // Both CPU variables share one request whose return value is discarded
                        // here.
                        platform.getSystemData("processCpuRate", null);
                        hasCPU = true;
                    }
                    continue;
                }

                onVariableValueChange(prop, platform.getSystemData(prop, timeFormat));
            }
        }
    }

    /**
     * Splits the hour into two digit variables, so "09" gives "0" and "9". In 12-hour mode a
     * parsed 0 (from "00") gives "1" and "2" to show 12.
     */
    private void updateSystemHourVar(String val) {
        try {
            int hour = Integer.parseInt(val);
            if (is12Hour && hour == 0) {
                variables.setValue("system.time.hour1", "1");
                variables.setValue("system.time.hour2", "2");
            } else {
                variables.setValue("system.time.hour1", String.valueOf(hour / 10));
                variables.setValue("system.time.hour2", String.valueOf(hour % 10));
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("updateSystemHourVar error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    public void addAnimation(PlaybackTimer ani) {
        animationManager.addAnimation(ani);
    }

    /**
     * Creates the battery monitor on demand, so listeners can register before or without battery
     * variables.
     */
    public void addCategoryChangeListener(CategoryChangeListener listener) {
        if (batteryMonitor == null) {
            batteryMonitor = new BatteryMonitor(this);
        }
        batteryMonitor.addCategoryChangeListener(listener);
    }

    /**
     * null is ignored.
     */
    public void addElementView(ElementView v) {
        if (v != null) elementViews.add(v);
    }

    /**
     * 在屏保上面添加一个界面
     */
    public void addExtraView(View view, boolean padScene) {
        // Adds only the first view as a translucent, full-screen, system-level window; landscape
        // unless padScene asks for portrait. It then pauses the lockscreen view. Later calls do
        // nothing while a view is present.
        if (extraView == null) {
            extraView = view;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            lp.format = PixelFormat.TRANSLUCENT;
            if (!padScene) {
                lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.addView(view, lp);
            lockscreenViewOnPause();
        }
    }

    public void addStateChangeListener(LifecycleCallbacks callbacks) {
        stateListeners.add(callbacks);
    }

    public void addVariableChangeListener(String variable, VariableChangeListener listener) {
        variables.addVariableChangeListener(variable, listener);
    }

    /**
     * Reads the system 12/24 setting: a null or "24" value falls back to
     * DateFormat.is24HourFormat, and any other value means 12-hour. It replaces the shared time,
     * publishes ishour12, hour12, hour24, the hour digits and AM/PM, and leaves the cached hour
     * field untouched.
     */
    public void checkTimeFormat() {
        final String strTimeFormat = Settings.System.getString(context.getContentResolver(),
                Settings.System.TIME_12_24);
        boolean isIs12Hour = true;
        if (strTimeFormat == null || strTimeFormat.equals("24")) {
            isIs12Hour = false;
            try {
                isIs12Hour = !DateFormat.is24HourFormat(context);
            } catch (Exception ignored) {
                // ignore
            }
        }

        AbstractLogger.getInstance().i(TAG, "checkTimeFormat --- [last] hour: " + hour
                + ", minute: " + minute);
        time = new Time();
        time.setToNow();
        is12Hour = isIs12Hour;
        variables.setValue("ishour12", "" + is12Hour);

        AbstractLogger.getInstance().i(TAG, "checkTimeFormat --- [cur] hour: " + time.hour + ", minute: " + time.minute + ", mHour: " + hour);
        String val;
        if (is12Hour) {
            val = formatTimeString(time.hour % 12);
            // Hours 0 and 12 are shown as 12 in 12-hour mode.
            if (time.hour % 12 == 0) {
                variables.setValue("hour24", formatTimeString(12));
                variables.setValue("hour12", formatTimeString(12));
            } else {
                variables.setValue("hour24", formatTimeString(time.hour % 12));
                variables.setValue("hour12", formatTimeString(time.hour % 12));
            }
        } else {
            val = formatTimeString(time.hour);
            variables.setValue("hour24", formatTimeString(time.hour));
            variables.setValue("hour12", formatTimeString(time.hour));
        }

        updateSystemHourVar(val);
        getAmPmString();
    }

    /**
     * For a non-empty package name, builds a wrapper that keeps the base context but answers
     * package name and resources from that package; otherwise uses ctx as it is. Returns false and
     * leaves hostContext unchanged when the package context cannot be created.
     */
    public boolean createHostContext(Context ctx, String pkgName) {
        try {
            if (pkgName != null && !pkgName.isEmpty()) {
                Context pkgHostContext = ctx.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
                hostContext = new HostContextWrapper(ctx, pkgHostContext);
            } else {
                hostContext = ctx;
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Decodes a theme image and scales it by the engine scale when that is not 1, so 100x40 at
     * scale 1.5 becomes 150x60. Returns null on Exception.
     */
    public Bitmap decodeBitmap(String res) {
        Bitmap bm = null;
        try {
            bm = BitmapDecoder.decodeFile(res, cacheEnabled, context, resourceKey);
            if (scale != 1.0f) {
                Matrix m = new Matrix();
                m.postScale(scale, scale);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().d(TAG, "decodeBitmap Exception:" + e.getMessage());
            bm = null;
        }
        return bm;
    }

    /**
     * Deletes everything inside the directory but keeps the directory; a non-directory does
     * nothing.
     */
    public void deleteDirSubFile(FileWrapper f) {
        if (!f.isDirectory()) return;
        FileWrapper[] temp = f.listFiles();
        if (temp != null) {
            for (FileWrapper ff : temp) {
                deleteFile(ff);
            }
        }
    }

    /**
     * Depth-first, so each directory is emptied before it is deleted.
     */
    public void deleteFile(FileWrapper f) {
        if (!f.isDirectory()) {
            f.delete();
        } else {
            FileWrapper[] temp = f.listFiles();
            if (temp != null) {
                for (FileWrapper ff : temp) {
                    deleteFile(ff);
                }
            }
            f.delete();
        }
    }

    /**
     * Merges per-theme values with global ones (global wins on the same key). It skips empty keys
     * and system variables, and restores a value only if the variable does not exist yet or is
     * marked persistent. Any error is logged and stops the restore.
     */
    public void getAllValueFromFile() {
        try {
            ConcurrentHashMap values = new ConcurrentHashMap<>(valuePrefs.getAll());
            if (globalPrefs != null) {
                values.putAll(globalPrefs.getAll());
            }

            for (Map.Entry value : (Set<Map.Entry>) values.entrySet()) {
                String key = (String) value.getKey();
                String val = (String) value.getValue();
                if (TextUtils.isEmpty(key) || VariableChecks.isSystemVar(key)) {
                    continue;
                }

                // Non-persistent variables, such as those from strings files, keep their parsed
                // values.
                boolean shouldRestore = variables.getVariable(key) == null || variables.getVariable(key).getPersist();
                if (shouldRestore) {
                    variables.setValue(key, val);
                }
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("getAllValueFromFile error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    public BatteryListener getBatteryInterface() {
        return this.batteryMonitor;
    }

    public BadgeCountListener getCallAndMmsInterface() {
        return this.callMsgMonitor;
    }

    /**
     * 0 for an unknown or unnamed video key.
     */
    public int getCurPlayCount(String key) {
        EngineVideoView video = videoViews.get(key);
        return video != null ? video.getCurPlayCount() : 0;
    }

    public float getCurProcess(String key) {
        EngineVideoView video = videoViews.get(key);
        return video != null ? video.getCurProcess() : 0;
    }

    public float getElementViewHeightValue(ElementView view) {
        return view.getHeightValue();
    }

    /**
     * Rectangle from the view's position and size values, with right and bottom as left plus width
     * and top plus height.
     */
    public Rect getElementViewRect(ElementView view) {
        Rect rect = new Rect();
        rect.left = (int) view.getX();
        rect.top = (int) view.getY();
        rect.right = (int) (view.getWidthValue() + rect.left);
        rect.bottom = (int) (view.getHeightValue() + rect.top);

        return rect;
    }

    public float getElementViewWidthValue(ElementView view) {
        return view.getWidthValue();
    }

    public float getElementViewXValue(ElementView view) {
        return view.getXValue();
    }

    public float getElementViewYValue(ElementView view) {
        return view.getYValue();
    }

    public Context getHostContext() {
        return hostContext;
    }

    public int getLargeScreenBaseWidth() {
        return largeScreenWidth;
    }

    /**
     * 上一次点的次数
     */
    public float getLastPoints() {
        // Missing or unparsable saved values give 0.
        try {
            String s = getValueFromFile("point_count");
            return Float.parseFloat(s);
        } catch (Throwable ignore) {
            return 0.0f;
        }
    }

    public String getLockscreenType() {
        return lockscreenType;
    }

    public MediaInterface getMediaInterface() {
        return mediaInterface;
    }

    public List<MediaProgressbar> getMediaProgressList() {
        return mediaProgressList;
    }

    public NowPlayingView getMusicInterface() {
        return musicInterface;
    }

    /**
     * Returns null whenever no engine view exists, even if elements were registered; otherwise it
     * looks for an exact name match.
     */
    public Object getObjectByName(String name) {
        if (engineView == null) {
            return null;
        }
        for (Map.Entry<String, TriggerListener> t : elementsByName.entrySet()) {
            if (t.getKey().equals(name)) {
                return t.getValue();
            }
        }
        return null;
    }

    /**
     * Reads display metrics, then the real size through reflection, which includes system bars
     * when it succeeds. Phones and device type 2 are turned to portrait, so 2340x1080 becomes
     * 1080x2340.
     */
    public void getRealWH() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;
        AbstractLogger.getInstance().i(TAG, MultiTypeHandler.joinWithInts(mWidth, mHeight, "getRealWH, w=", ",h="));
        try {
            Point point = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(d, point);
            mWidth = point.x;
            mHeight = point.y;
            AbstractLogger.getInstance().i(TAG, "getRealWH() above 17, w=" + mWidth
                    + ",h=" + mHeight);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("getRealWH error2: "), AbstractLogger.getInstance(), "EngineUtil");
        }
        if (mWidth > mHeight && (isCommonPhone() || CommonUtil2.getDeviceType() == 2)) {
            int temp = mWidth;
            mWidth = mHeight;
            mHeight = temp;
            AbstractLogger.getInstance().i(TAG, MultiTypeHandler.joinWithInts(mWidth, mHeight, "getRealWH changeWH, w=", ",h="));
        }

        this.screenWidth = mWidth;
        this.screenHeight = mHeight;
        AbstractLogger.getInstance().i(TAG, "getRealWH final, w=" + screenWidth
                + ",h=" + screenHeight);
    }

    /**
     * 0：根节点 Lockscreen
     * 1：根节点 CommonWallpaper
     * 2：根节点 Widget
     */
    public int getRootLabelType() {
        // Root counts as 0 and LiveWallpaper as 1 as well.
        return rootLabelType;
    }

    /**
     * Converts a theme-unit variable to pixels: "720" at scale 1.5 gives 1080. A missing variable
     * gives 0, and non-numeric text throws NumberFormatException.
     */
    public float getScaleVariableValue(String var) {
        String value = variables.getValue(var);
        if (value == null) {
            return 0;
        } else {
            return Float.parseFloat(value) * scale;
        }
    }

    /**
     * Unlike getScaledBitmap, it does not record a user view, so onBitmapUpdate does not
     * invalidate anything for it.
     */
    public RecyclableBitmap getScaledBitmapImd(String resPath) {
        String path = SourcePathUtil.checkFullResPath(this, resPath);
        return platform.getEngineBitmapImd(path, scale);
    }

    public SceneInfoCollector getSceneActionListener() {
        return sceneActionListener;
    }

    public int getScreenBaseWidth() {
        return screenBaseWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public StatusReceiver getSystemDataInterface() {
        return systemDataProvider;
    }

    /**
     * A missing variable gives 0; non-numeric text throws NumberFormatException.
     */
    public float getVariableValue(String var) {
        String value = variables.getValue(var);
        if (value == null) {
            return 0;
        } else {
            return Float.parseFloat(value);
        }
    }

    /**
     * Uses the video's X/Y values, while getElementViewRect uses the view's getX/getY.
     */
    public Rect getVideoViewRect(EngineVideoView video) {
        Rect rect = new Rect();
        rect.left = (int) video.getXValue();
        rect.top = (int) video.getYValue();
        rect.right = (int) (video.getWidthValue() + rect.left);
        rect.bottom = (int) (video.getHeightValue() + rect.top);

        return rect;
    }

    /**
     * Checks only direct children of the engine view that are TriggerListeners, and returns the
     * first exact name match.
     */
    public View getViewByName(String name) {
        if (engineView == null) {
            return null;
        }

        for (int i = 0; i < engineView.getChildCount(); i++) {
            View c = engineView.getChildAt(i);
            if (c instanceof TriggerListener) {
                String cName = ((TriggerListener) c).getName();
                if (cName != null && cName.equals(name)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Substring match, so "clock" matches "clock_h" and "my_clock". Returns null without an engine
     * view and otherwise a list that may be empty.
     */
    public ArrayList<View> getViewsByName(String name) {
        if (engineView == null) {
            return null;
        }
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < engineView.getChildCount(); i++) {
            View c = engineView.getChildAt(i);
            if (c instanceof TriggerListener) {
                String cName = ((TriggerListener) c).getName();
                if (cName != null && cName.contains(name)) {
                    views.add(c);
                }
            }
        }
        return views;
    }

    public int getWidgetId() {
        return widgetId;
    }

    /**
     * First failure: switch to the app's backup directory, empty it, let the platform write the
     * default theme there, reset engine state, re-register parsers, and re-parse on the main
     * thread. With no backup directory or on a second failure, it drops the engine view and
     * unlocks.
     */
    public void handleParserException() {
        if (canRetryParse) {
            String resPath = FileUtils5.getAppFilesDir(context, "engine_backup_res");
            AbstractLogger.getInstance().i(TAG, "handleParserException begin resPath = " + resPath);
            if (!TextUtils.isEmpty(resPath)) {
                xmlPath = resPath;
            } else {
                engineView = null;
                platform.unlock();
                return;
            }
            deleteDirSubFile(new FileWrapper(xmlPath, cacheEnabled, context, resourceKey));
            platform.makeDefaultTheme(xmlPath);
            clear();
            // clear() emptied tagParsers, so they must be registered again before parseView.
            initParserElementMethods();
            // Turned off before the retry, so a failure in the backup parse ends in unlock.
            canRetryParse = false;

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    engineView.removeAllViews();
                    parseView();
                }
            };
            postMain(r);

            AbstractLogger.getInstance().i(TAG, "handleParserException end resPath = " + resPath);
        } else {
            engineView = null;
            platform.unlock();

            AbstractLogger.getInstance().i(TAG, "handleParserException unlock");
        }
    }

    /**
     * An always-show slider stays visible and every other slider is hidden; otherwise all sliders
     * are shown.
     */
    public void handleSliderAlwaysChange(Slider slider) {
        boolean alayOn = slider.isAlwaysShow();
        if (alayOn) {// 某一个解锁滑块常亮，其余的滑块消失
            slider.onVisibilityTrigge("true");
            for (int i = 0; i < sliders.size(); i++) {
                Slider s = sliders.get(i);
                if (s != slider) {
                    s.onVisibilityTrigge("false");
                }
            }
        } else {
            for (int i = 0; i < sliders.size(); i++) {
                Slider s = sliders.get(i);
                s.onVisibilityTrigge("true");
            }
        }
    }

    /**
     * Prefix match on registry names, so "btn" hides "btn1" and "btn_ok". Animation controllers
     * are deactivated with 0 instead of hidden.
     */
    public void hideTargetByName(String keyName) {
        for (Map.Entry<String, TriggerListener> entry : elementsByName.entrySet()) {
            if (entry.getKey().startsWith(keyName)) {
                if (entry.getValue() instanceof AnimationController) {
                    AnimationController ac = (AnimationController) entry.getValue();
                    ac.setActive(0);
                } else {
                    entry.getValue().onVisibilityTrigge("false");
                }
            }
        }
    }

    /**
     * Device types 4 and 5 count as tablets; other types leave the flag unchanged.
     */
    public void initPhoneType() {
        int type = CommonUtil2.getDeviceType();
        if (type == 5 || type == 4) {
            tablet = true;
        }
    }

    /**
     * Only for themes with point_count: copies the saved count into it, using "0" when nothing is
     * saved.
     */
    public void initPoint() {
        if (variables.getVariable("point_count") != null) {
            String points = getValueFromFile("point_count");
            if (points == null || points.equals("")) {
                points = "0";
            }
            variables.setValue("point_count", points);
        }
    }

    /**
     * Device types 0 and 1, or any value up to 1, are common phones; an error gives false.
     */
    public boolean isCommonPhone() {
        try {
            int type = CommonUtil2.getDeviceType();
            if (type <= 1) {
                return true;
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("isCommonPhone error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
        return false;
    }

    /**
     * True while the engine view reports a pressed clickable element.
     */
    public boolean isDownOnButton() {
        if (engineView != null) {
            return !engineView.getCurClickable().isEmpty();
        }
        return false;
    }

    public boolean isLandScape() {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public boolean isSupportsEs2() {
        if (context.getSystemService(Context.ACTIVITY_SERVICE) instanceof ActivityManager) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // reqGlEsVersion stores the major version in the high 16 bits, so 0x20000 means ES
            // 2.0.
            if (activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 是否是动态壁纸
     */
    public boolean isVideoLockWallpaper() {
        // True only when the root declared largeScreenWidth and the device is not a common phone.
        return largeScreenMode && !isCommonPhone();
    }

    /**
     * 判断视频是否在播放
     */
    public boolean isVideoPlaying(String key) {
        // False for an unknown key.
        EngineVideoView video = videoViews.get(key);
        return video != null ? video.isVideoPlaying() : false;
    }

    /**
     * Loads the global preferences and then re-applies every saved value, so values the other part
     * of the theme wrote become visible. Does nothing without global preferences.
     */
    public void loadGlobalValue() {
        try {
            if (globalPrefs != null) {
                globalPrefs.loadInWorkThread();
                getAllValueFromFile();
                AbstractLogger.getInstance().d(TAG, "loadGlobalValue");
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("loadGlobalValue error: "), AbstractLogger.getInstance(), "EngineUtil");
        }
    }

    /**
     * Unknown keys are ignored.
     */
    public void loadVideo(String key, String deletePath) {
        EngineVideoView video = videoViews.get(key);
        if (video != null) {
            video.loadVideo(deletePath);
        }
    }

    /**
     * Synchronous load on the calling thread: builds a new engine view, starts the parse, and
     * returns the view once parseView finishes.
     */
    public View loadView(String deletePath) {
        AbstractLogger.getInstance().d(TAG, "loadView");
        engineView = new EngineView(this);

        xmlPath = deletePath;
        onParseStart();
        parseView();
        return engineView;
    }

    /**
     * Returns null while another async load is running. Otherwise it returns the new view at once
     * and parses on a new thread. On success handleParseEnd posts onParseEnd first, so the main
     * queue runs it before the listener posted here.
     */
    public View loadViewAsync(String deletePath, ParseEndCallback listener) {
        if (asyncLoading) {
            return null;
        }
        asyncLoading = true;
        parseEndListener = listener;
        engineView = new EngineView(this);

        xmlPath = deletePath;
        onParseStart();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                parseView();
                // Cleared before the listener is posted, so a callback may start another async
                // load.
                asyncLoading = false;
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (parseEndListener != null) {
                                parseEndListener.onParseEnd();
                            }
                        }
                    });
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                r.run();
            }
        }.start();
        return engineView;
    }

    /**
     * Returns false if linking var to targets would form a cycle, otherwise records it. Example:
     * with {b:{c}}, notRecursion("a",{b}) rewrites targets to {c} and stores a:{c}. A later
     * notRecursion("c",{a}) returns false because a's set contains c. The caller's set is changed
     * and stored.
     */
    public boolean notRecursion(String var, HashSet<String> targets) {
        if (targets != null && targets.contains(var)) {
            return false;
        }
        // 如果targets中有两个变量v1，v2，v1=f(v1,v2), v2=g(v2)，先修复targets
        HashSet<String> temp = new HashSet<String>();
        // A target whose own dependencies include var means var would depend on itself.
        for (String e : targets) {
            if (dependencyGraph.containsKey(e)) {
                if (dependencyGraph.get(e).contains(var)) {
                    return false;
                } else {
                    temp.add(e);
                }
            }
        }

        for (String e : temp) {
            HashSet<String> s = dependencyGraph.get(e);
            // Replaces each known target with its dependencies, so the stored sets hold only leaf
            // variables.
            targets.remove(e);
            targets.addAll(s);
        }
        temp.clear();

        // 判断每一个target的依附变量中是否有var，如果有，出现循环，返回，没有，修正图
        for (Map.Entry<String, HashSet<String>> entry : dependencyGraph.entrySet()) {
            HashSet<String> s = entry.getValue();
            if (s.contains(var)) {
                if (targets.contains(entry.getKey())) {
                    return false;
                } else {
                    temp.add(entry.getKey());
                }
            }
        }

        // Variables that depended on var now depend on var's targets directly.
        for (String t : temp) {
            HashSet<String> tempS = dependencyGraph.get(t);
            tempS.remove(var);
            tempS.addAll(targets);
        }
        dependencyGraph.put(var, targets);
        return true;
    }

    /**
     * Invalidates every view recorded for this bitmap and every virtual screen.
     */
    public void onBitmapUpdate(RecyclableBitmap bitmap) {
        HashSet<View> bvs = bitmapViews.get(bitmap);
        if (bvs != null) {
            for (View v : bvs) {
                v.invalidate();
            }
        }
        if (virtualScreens != null) {
            for (Map.Entry<String, VirtualScreen> entry : virtualScreens.entrySet()) {
                entry.getValue().invalidate();
            }
        }
    }

    /**
     * Saves and publishes the point count through the auto-save path.
     */
    public void onChangePoints(String pointCount) {
        onVariableValueChangeAutoSave("point_count", pointCount);
    }

    /**
     * Publishes the new size in theme units: 1080 px at scale 1.5 gives 720.
     */
    public void onEngineViewSizeChanged(int w, int h) {
        variables.setValue("display_width", "" + (w / scale));
        variables.setValue("display_height", "" + (h / scale));
    }

    /**
     * Reloads strings for the new locale into the same non-persistent variables.
     */
    public void onLanguageChange() {
        parseString(this, xmlPath, context, variables);
    }

    /**
     * Acts only when resumed; an overlay is hidden instead of pausing, and during loading the
     * pause steps are skipped.
     */
    public void onPause() {
        AbstractLogger.getInstance().i(TAG, "onPause --- mResume: " + resumed
                + ", mExtraView != null: " + (extraView != null) + ", mLoadingView: " + loading);
        if (resumed) {
            resumed = false;
            if (extraView != null) {
                extraView.setVisibility(View.INVISIBLE);
            } else if (!loading) {
                lockscreenViewOnPause();
            }
        }
    }

    /**
     * The time format check and music check run on every call; the resume steps below run only on
     * a paused-to-resumed change and only when not loading.
     */
    public void onResume() {
        AbstractLogger.getInstance().i(TAG, "onResume --- w=" + screenWidth
                + ",h=" + screenHeight);

        if (timeHandler != null) {
            AbstractLogger.getInstance().i(TAG, "onResume --- mTimeHandler != null");

            // Only themes with a second tick reach this line, because timeHandler is created by
            // updateSecond.
            checkTimeFormat();  // 注意Time变量赋值
        }

        if (musicHandler != null) {
            // Triggers an immediate music-active check, which then repeats each second.
            Message msg = Message.obtain();
            msg.what = 1;
            musicHandler.sendMessage(msg);
        }

        AbstractLogger.getInstance().i(TAG, "onResume --- mResumed: " + resumed
                + ", mLoadingView: " + loading + ", mExtraView != null: " + (extraView != null));

        if (!resumed) {
            resumed = true;
            if (extraView != null) {
                extraView.setVisibility(View.VISIBLE);
            } else if (!loading) {
                lockscreenViewOnResume();
            }
        }
    }

    /**
     * Forwards start to every lifecycle listener.
     */
    public void onStart() {
        for (LifecycleCallbacks s : ((CopyOnWriteArrayList<LifecycleCallbacks>) stateListeners)) {
            s.onStart();
        }
    }

    /**
     * Forwards stop to listeners and unregisters the time receiver if it is still registered.
     */
    public void onStop() {
        for (LifecycleCallbacks s : ((CopyOnWriteArrayList<LifecycleCallbacks>) stateListeners)) {
            s.onStop();
        }
        if (timeReceiver != null) {
            AbstractLogger.getInstance().i(TAG, "onStop --- mUpdateTimeReceiver != null, unregister");
            unregisterTimeReceiver();
        }
    }

    /**
     * Posts a non-persisted value change; on the main thread it applies at once.
     */
    public void onVariableValueChange(final String var, final String value) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                variables.setValueNonPersist(var, value);
            }
        };
        postMain(r);
    }

    /**
     * Like onVariableValueChange but through the store's auto-save path.
     */
    public void onVariableValueChangeAutoSave(final String var, final String value) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                variables.setValueAutoSave(var, value);
            }
        };
        postMain(r);

    }

    /**
     * Posts through the store's plain setValue.
     */
    public void onVariableValuePersistChange(final String var, final String value) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                variables.setValue(var, value);
            }
        };
        postMain(r);
    }

    /**
     * Loads the strings XML for the current language into variables, creating any that are
     * missing. It does nothing when the strings directory or the chosen file does not exist.
     * Errors are logged, and values parsed before the error stay set.
     */
    public void parseString(EngineUtil engineUtil, String defaultLScreenDir, Context context2, com.quadetia.variable.VariableStore variables2) {
        String variableStr;
        String value;
        String strPath = CommonHelper.concat(defaultLScreenDir, "strings");
        FileWrapper strDir = new FileWrapper(strPath, cacheEnabled, context, resourceKey);
        if (!strDir.exists() || !strDir.isDirectory()) {
            return;
        }
        // The language comes from context2, while file access uses the engine's own context.
        String language = getLanguage(context2);

        String filePath = DispatchAdapter.concat3(defaultLScreenDir, "strings/", getFileName(strDir, language));
        FileWrapper file = new FileWrapper(filePath, cacheEnabled, context, resourceKey);

        if (!file.exists()) {
            return;
        }
        XmlPullParser strParser = null;
        InputStream reader = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            strParser = factory.newPullParser();
            reader = file.getInputStream();
            strParser.setInput(reader, "utf-8");
            int eventType = strParser.getEventType();
            Variable2 val = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (strParser.getName().equalsIgnoreCase("string")) {
                            variableStr = strParser.getAttributeValue(null, "name");
                            val = variables2.getVariable(variableStr);
                            if (val == null) {
                                val = new Variable2(engineUtil, variableStr);
                                variables2.addVariable(val);
                            }
                            // Marked non-persistent, so getAllValueFromFile does not overwrite the
                            // string with a saved value.
                            val.setPersist(false);
                            value = strParser.getAttributeValue(null, "value");
                            val.setValue(value);
                        }
                        break;
                }
                eventType = strParser.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "parseString Exception:" + e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 播放视频
     */
    public void playVideo(String key, final boolean isFirstOrLast) {
        // Unknown keys are ignored.
        EngineVideoView video = videoViews.get(key);
        if (video != null) {
            video.playVideo(isFirstOrLast);
        }
    }

    /**
     * Runs at once on the main thread; otherwise posts to the main handler, and does nothing when
     * that handler is null.
     */
    public void postMain(Runnable t) {
        if (isMainThread()) {
            t.run();
        } else if (mainHandler != null) {
            mainHandler.post(t);
        }
    }

    public void refreshEngineView() {
        if (engineView != null) {
            engineView.postInvalidate();
        }
    }

    /**
     * Removes the overlay window and resumes the lockscreen view directly, without checking
     * resumed.
     */
    public void removeExtraView() {
        if (extraView != null) {
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(extraView);
            extraView = null;
            lockscreenViewOnResume();
        }
    }

    /**
     * With the flag set and global preferences present, removes the key only from the global file.
     * Otherwise, including when global preferences are missing, removes it from the per-theme
     * file. An error in the global path returns false.
     */
    public boolean removeValueFromFile(String key, boolean shouldGetEveryDay) {
        if (shouldGetEveryDay) {
            try {
                if (globalPrefs != null) {
                    globalPrefs.edit().remove(key).apply();
                    return true;
                }
            } catch (Throwable e) {
                AbstractLogger.getInstance().e(TAG, e.getMessage());
                return false;
            }
        }

        valuePrefs.edit().remove(key).apply();
        return true;
    }

    public void setLockscreenType(String type) {
        lockscreenType = type;
    }

    public void setNeedCopyMedia(boolean need) {
        needCopyMedia = need;
    }

    /**
     * false turns off the one-time fallback in handleParserException.
     */
    public void setNeedToDoParseViewException(boolean need) {
        canRetryParse = need;
    }

    /**
     * Does nothing without a named online music player; an empty group ID plays the default.
     */
    public void setOnlineMusic(String groupId) {
        if (onlineMusic != null) {
            if (!TextUtils.isEmpty(groupId)) {
                onlineMusic.setConfigAndPlay(groupId);
            } else {
                onlineMusic.playWithDefault();
            }
        }
    }

    public void setOnlineMusicStateListener(MusicPlayListener onlineMusicStateListener) {
        this.onlineMusicStateListener = onlineMusicStateListener;
    }

    public void setResPosition(int position) {
    }

    public void setSceneActionListener(SceneInfoCollector sceneActionListener) {
        this.sceneActionListener = sceneActionListener;
    }

    /**
     * 设置音量
     */
    public void setVideoSound(String key, float sound) {
        // Unknown keys are ignored.
        EngineVideoView video = videoViews.get(key);
        if (video != null) {
            video.setSound(sound);
        }
    }

    public void setVideoStateListener(VideoListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    /**
     * Counterpart of hideTargetByName: prefix match, animation controllers set to 1, others shown.
     */
    public void showTargetByName(String keyName) {
        for (Map.Entry<String, TriggerListener> entry : elementsByName.entrySet()) {
            if (entry.getKey().startsWith(keyName)) {
                if (entry.getValue() instanceof AnimationController) {
                    AnimationController ac = (AnimationController) entry.getValue();
                    ac.setActive(1);
                } else {
                    entry.getValue().onVisibilityTrigge("true");
                }
            }
        }
    }

    /**
     * Creates the second handler once and publishes the current second; the ticks start when
     * lockscreenViewOnResume sends message 0.
     */
    public void updateSecond() {
        if (timeHandler == null) {
            time = new Time();
            time.setToNow();
            timeHandler = new SecondHandler(this, mainLooper);
            String second = formatTimeString(time.second);
            variables.setValue("second", second);
        }
    }

    /**
     * Takes a fresh time, reapplies the 12/24 format, then publishes changed fields.
     */
    public void updateTime() {
        time = new Time();
        time.setToNow();
        checkTimeFormat();

        setTimeVariable();
    }

    /**
     * Forwards to the platform only when the root tag allowed vibration.
     */
    public void vibrate(long time) {
        if (vibrateEnabled) {
            platform.vibrate(time);
        }
    }

    /**
     * 在音量条调节完音量时进行通知
     */
    public void videoSoundChangedByUser(String key, float sound) {
        // Does nothing until a video state listener is set.
        if (this.videoStateListener != null) {
            this.videoStateListener.onVideoSoundChangedByUser(key, sound);
        }
    }

    /**
     * Context that behaves like the base context but reports another package's name and resources.
     */
    private static class HostContextWrapper extends ContextWrapper {
        private Context pkgContext;

        public HostContextWrapper(Context base, Context pkgContext) {
            super(base);
            this.pkgContext = pkgContext;
        }

        @Override
        public String getPackageName() {
            return pkgContext.getPackageName();
        }

        @Override
        public Resources getResources() {
            return pkgContext.getResources();
        }
    }

    /**
     * One counting window per key in persistVarStats.
     */
    final class ReportStat {
        long startTime; // 开始写入时间
        int count; // 写入次数

        public ReportStat() {
        }
    }

    /**
     * Publishes the "second" variable once a second (what 0) while the engine runs; pause removes
     * the pending tick and resume sends the next.
     */
    private static class SecondHandler extends Handler {
        /**
         * Weak reference, so a pending message does not keep a released engine reachable.
         */
        private final WeakReference<EngineUtil> engineRef;

        SecondHandler(EngineUtil engine, Looper looper) {
            super(looper);
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            EngineUtil engine = engineRef.get();
            if (msg.what != 0 || engine == null || engine.destroyed) {
                return;
            }
            // Drops any pending tick, so only one chain runs even when resume sends another
            // message 0.
            removeMessages(0);
            engine.time.setToNow();
            engine.variables.setValue("second", engine.formatTimeString(engine.time.second));
            // Aligns to the next second boundary: at a millisecond remainder of 345 it waits 1000
            // - 345 = 655 ms.
            sendEmptyMessageDelayed(0, 1000L - System.currentTimeMillis() % 1000L);
        }
    }

    /**
     * Publishes whether music plays ("music_active", 1 or 0) on what 1, and checks again a second
     * later while the engine runs; pause removes the pending check.
     */
    private static class MusicHandler extends Handler {
        /**
         * Weak reference, for the same reason as in SecondHandler.
         */
        private final WeakReference<EngineUtil> engineRef;

        MusicHandler(EngineUtil engine, Looper looper) {
            super(looper);
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            EngineUtil engine = engineRef.get();
            if (msg.what != 1 || engine == null || engine.destroyed) {
                return;
            }
            // Keeps a single pending check, even after repeated onResume messages.
            removeMessages(1);
            // With no audio manager, "0" is published.
            boolean active = engine.audioManager != null && engine.audioManager.isMusicActive();
            engine.variables.setValue(DataVariables.VAR_MUSIC_ACTIVE, active ? "1" : "0");
            sendEmptyMessageDelayed(1, 1000L);
        }
    }
}
