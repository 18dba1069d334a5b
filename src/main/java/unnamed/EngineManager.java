/*
 * Connects a scene engine to Android services: setContext builds the engine, loadView or
 * loadViewAsync inflates a view from an XML path, and the engine's callbacks are answered here for
 * bitmaps, sounds, music, unlocking, system data and content providers. When manifest parsing
 * ends, interfaces taken from the engine are registered with the battery, call/message, media and
 * system data models, and onDestroy unregisters them. onResume and onPause fan lifecycle out to
 * the engine, the sensor listener, providers and models. Motion sensor readings are smoothed into
 * engine variables, and large spikes count as shakes that can schedule a delayed vibration through
 * VibrateHandler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quadetia.constants.CommonConstants;
import com.quadetia.engine.SceneEngineWrapper;
import com.quadetia.variable.Variable2;
import com.quadetia.variable.VariableStore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主题引擎管理
 */
@TargetApi(16)
public class EngineManager implements ThemeEngineCallback, SensorEventListener {

    public static final String TAG = "EngineManager";
    /**
     * Lock window mode values stored by setLockWindowMode and returned by getLockWindowMode; the
     * setter accepts any int without checking it against these three.
     */
    public static final int LOCK_WINDOW_MODE_ADD_VIEW = 0;
    public static final int LOCK_WINDOW_MODE_ACTIVITY = 1;
    public static final int LOCK_WINDOW_MODE_SYSTEMUI = 2;

    /**
     * Context handed to the media model: its class loader is always EngineManager's, and it serves
     * resources from the theme manager package when that package context could be obtained,
     * otherwise from the wrapped context.
     */
    public static class ThemeContext extends ContextWrapper {

        Context themeContext;

        ClassLoaderContext appContext;

        public ThemeContext(Context base) {
            super(base);

            themeContext = null;

            // Some contexts return null here, so the base itself is wrapped instead of the
            // application context.
            Context c = base.getApplicationContext();
            appContext = new ClassLoaderContext(c == null ? base : c);

            // When already running inside the theme manager package, the base is used directly
            // rather than creating a second package context for it.
            if (base.getPackageName().equals("com.hihonor.android.thememanager")) {
                themeContext = base;
            } else {
                try {
                    // Any failure, such as the package not being installed, leaves themeContext
                    // null, and getResources then falls back to the base context.
                    themeContext = base.createPackageContext("com.hihonor.android.thememanager",
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public Context getApplicationContext() {
            return appContext;
        }

        @Override
        public ClassLoader getClassLoader() {
            return EngineManager.class.getClassLoader();
        }

        @Override
        public Resources getResources() {
            if (themeContext != null) {
                return themeContext.getResources();
            }
            return super.getResources();
        }
    }

    /**
     * Wraps the application context so that code asking it for a class loader also gets
     * EngineManager's loader.
     */
    private static class ClassLoaderContext extends ContextWrapper {

        public ClassLoaderContext(Context base) {
            super(base);
        }

        @Override
        public ClassLoader getClassLoader() {
            return EngineManager.class.getClassLoader();
        }
    }

    /**
     * getUserDefineText replaces a null value here with an empty string, so the engine never
     * receives null.
     */
    protected String ownerInfo;
    protected View view = null;
    protected BitmapEngine bitmapManager;
    protected BatteryMonitor2 batteryModel;
    protected SystemDataProvider systemDataModel;
    protected SceneEngineWrapper engine;
    protected Context context;
    protected SoundController soundVibrateUtil;
    protected ViewParseFailureListener errorListener;
    protected UnlockInterface unlockInterface;
    public String wallpaperName;
    protected CallAndMmsModel callAndMmsModel;
    protected MediaInterface mediaInterface;
    protected MusicPlayer mediaListener;
    protected StatusReceiver systemDataInterface;
    protected BatteryListener batteryInterface;
    protected BadgeCountListener callAndMmsInterface;
    /**
     * Filled by setWallpaperInfo only when a bitmap manager is present; otherwise it keeps its
     * previous value.
     */
    protected BitmapReference wallpaperBitmap;
    public ThemeContext themeContext;

    public String xmlPath;
    /**
     * Set by onResume and cleared by onPause; onSensorChanged ignores readings while it is false.
     */
    public boolean resumed;
    protected int lockWindowMode = 0;
    /**
     * Keyed by the string given to setContntProvider; registContentProvider and
     * refreshProviderDataByUri look entries up by uri, so both sides must use the same string.
     */
    protected ConcurrentHashMap<String, ContentProvider2> contentProviders =
        new ConcurrentHashMap<String, ContentProvider2>();

    /**
     * Static, so setIsMusicSupport affects every EngineManager instance at once.
     */
    private static boolean musicSupported;

    /**
     * True from a counted shake until a calm reading arrives more than 1000 ms later; while it is
     * true, further spikes are not counted.
     */
    private boolean shaking;
    private long lastShakeTime;
    /**
     * Per-axis low-pass state for the three sensor values, allocated by registSensorBinder.
     */
    private float[] smoothedValues;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Engine variable names per axis, set on the background thread in registSensorBinder; a null
     * entry leaves that axis unwritten.
     */
    private String[] sensorVariables;
    /**
     * Guards against registering or unregistering the sensor listener twice across onResume,
     * onPause and onDestroy.
     */
    private boolean sensorRegistered;
    private Handler shakeHandler;
    private boolean hasLockScreenSound = false;

    /**
     * Starts from the default battery, sound and call/message singletons; the setters below can
     * replace them, but setContext still requires the sound controller to be non-null.
     */
    public EngineManager() {
        AbstractLogger.getInstance().d(TAG, "EngineManager-");

        batteryModel = DefaultBattery.getInstance();
        soundVibrateUtil = DefaultSoundPlayer.createInstance();
        callAndMmsModel = CallAndMmsManager.getInstance();

        initDefaultContentProvider();

        AbstractLogger.getInstance().d(TAG, "EngineManager+");
    }

    private void initDefaultContentProvider() {
        AbstractLogger.getInstance().d(TAG, "initDefaultContentProvider+");

    }

    /**
     * Schedules a vibration only when the engine variable sensor_vibrate equals 1 (\"1\" or
     * \"1.0\"); a non-numeric value throws and is logged instead.
     */
    private void sensorShake() {
        try {
            VariableStore variables = engine.engine.variables;

            if (variables != null && Float.parseFloat(variables.getValue("sensor_vibrate")) == 1) {
                if (shakeHandler == null) {
                    // Created once and reused, so it keeps the looper and variable store from the
                    // first vibrating shake.
                    shakeHandler = new VibrateHandler(this, engine.engine.mainLooper, variables);
                }

                // The delay is parsed as a float and truncated, so \"250.7\" gives 250.
                long delay = Float.valueOf(variables.getValue("vibrate_delay")).longValue();

                // Dropping the pending message first leaves at most one queued vibration; shakes
                // that arrive during the delay restart the timer.
                shakeHandler.removeMessages(0);
                shakeHandler.sendEmptyMessageDelayed(0, delay);
            }
        } catch (Throwable ex) {
            AbstractLogger.getInstance().e(TAG, "sensorShake error: " + ex.toString());
        }
    }

    public static void setIsMusicSupport(boolean run) {
        musicSupported = run;
    }

    @Override
    public void doExtraCommand(String command) {

    }

    @Override
    public void downEvent(MotionEvent e, int viewId, int pointerId) {

    }

    @Override
    public String getChannel() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public SceneEngineWrapper getEngine() {
        return engine;
    }

    @Override
    public RecyclableBitmap getBitmap(String bitmapName, float widthLimit, int scaleType) {
        // Returns null until setEngineBitmapManager has supplied a manager.
        if (bitmapManager != null) {
            return bitmapManager.getEngineBitmap(bitmapName, widthLimit, scaleType);
        }
        return null;
    }

    @Override
    public RecyclableBitmap getBitmap(String bitmapName, float widthLimit) {
        // Scale type 3 is the default here and in setWallpaperInfo.
        return getBitmap(bitmapName, widthLimit, 3);
    }

    @Override
    public RecyclableBitmap getBitmap(String bitmapName) {
        // Lookup by name alone is not supported and always yields null.
        return null;
    }

    @Override
    public RecyclableBitmap getBitmap(int width, int height, Bitmap.Config config) {
        if (bitmapManager != null) {
            return bitmapManager.getEngineBitmap(width, height, config);
        }

        return null;
    }

    @Override
    public RecyclableBitmap getEngineBitmapImd(String bitmapName, float scale) {
        if (bitmapManager != null) {
            return bitmapManager.getEngineBitmapImmediately(bitmapName, scale);
        }
        return null;
    }

    public BitmapEngine getEngineBitmapManager() {
        return bitmapManager;
    }

    public boolean getHasLockScreenSound() {
        return hasLockScreenSound;
    }

    public BatteryMonitor2 getIBatteryModel() {
        return batteryModel;
    }

    public CallAndMmsModel getICallAndMmsModel() {
        return callAndMmsModel;
    }

    public SoundController getISoundVibrateUtil() {
        return soundVibrateUtil;
    }

    public int getLockWindowMode() {
        return lockWindowMode;
    }
    
    /**
     * Maps each recognised name to one model getter; an empty name, a missing model or an
     * unrecognised name returns null.
     */
    @Override
    public String getSystemData(String name, String format) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String result = null;
        if (systemDataModel != null) {
            if ("systemVersion".equals(name)) {
                result = systemDataModel.getSystemVersion();
            } else if ("storageFree".equals(name)) {
                result = systemDataModel.getStorageFree();
            } else if ("storageFreeNum".equals(name)) {
                result = systemDataModel.getStorageFreeNum();
            } else if ("storageTotal".equals(name)) {
                result = systemDataModel.getStorageTotal();
            } else if ("storageTotalNum".equals(name)) {
                result = systemDataModel.getStorageTotalNum();
            } else if ("vibration".equals(name)) {
                result = systemDataModel.getSoundMode();
            } else if ("flashlight".equals(name)) {
                result = systemDataModel.getFlashlightState();
            } else if ("automaticRotary".equals(name)) {
                result = systemDataModel.getAutomaticRotaryState();
            } else if ("darkMode".equals(name)) {
                result = systemDataModel.getDarkMode();
            } else if ("deviceTime".equals(name)) {
                // Reads engine without a null check, so this branch needs setContext to have run
                // and onDestroy not yet.
                String pollingTime = engine.getVariableManagerValue("pollingTime");
                if (!TextUtils.isEmpty(pollingTime)){
                    // Only a positive polling time is passed on; zero, a negative value or an
                    // empty variable leaves the model's polling time unchanged.
                    int fpollingTime = LockscreenHelper.parseInt(pollingTime);
                    if (fpollingTime > 0) {
                        systemDataModel.setDevicePollingTime(fpollingTime);
                    }
                }
                // An empty format falls back to the shared device time format constant.
                String timestamp = CommonConstants.DEVICE_TIME_FORMAT;
                if (!TextUtils.isEmpty(format)) {
                    timestamp = format;
                }
                result = systemDataModel.getDeviceTime(timestamp);
            } else if ("processCpuRate".equals(name)) {
                Variable2 cpulocked = engine.getVariable("processCpuRate");
                if (cpulocked != null) {
                    result = cpulocked.getCpuRateBit();
                }
                // The model receives null when the engine has no processCpuRate variable.
                result = systemDataModel.getProcessCpuRate(result);
            }
        }
        return result;
    }

    @Override
    public String getUserDefineText() {
        if (ownerInfo == null) {
            ownerInfo = "";
        }
        return ownerInfo;
    }

    public View getView() {
        return view;
    }

    public RecyclableBitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }

    @Override
    public boolean isMusicSupport() {
        return musicSupported;
    }

    @Override
    public void loadSound(String name) {
        if (soundVibrateUtil != null) {
            soundVibrateUtil.loadSound(name);
        }

        // Set even when there is no sound controller, so getHasLockScreenSound reports that a
        // sound was requested, not that it loaded.
        hasLockScreenSound = true;
    }

    @Override
    public void makeDefaultTheme(String fileName) {
        // The file name is ignored; the listener is only told that view parsing failed, with code
        // 0.
        if (errorListener != null) {
            errorListener.parseViewFail(0);
        }
    }

    @Override
    public void moveEvent(MotionEvent e, int viewId, int pointerId) {

    }

    @Override
    public void musicNext() {
        if (mediaListener != null) {
            mediaListener.nextMusic();
        }
    }

    @Override
    public void musicPause() {
        if (mediaListener != null) {
            mediaListener.pause();
        }
    }

    @Override
    public void musicPlay() {
        if (mediaListener != null) {
            mediaListener.play();
        }
    }

    @Override
    public void musicPrev() {
        if (mediaListener != null) {
            mediaListener.prevMusic();
        }
    }

    /* -------------------------------------------------------------- */
   /*
   * Function: 调用引擎各种方法
   * 接口：SceneEngineWrapper.java
   */
    public void onDestroy() {
        onDestroy(null);
    }

    /**
     * Teardown order matters: providers unregister the engine before it is nulled, the sensor
     * stops before the engine is destroyed, and the battery, call/message, media and system
     * interfaces saved in parseManifestEnd are unregistered last. After this, engine is null, so
     * lifecycle methods that use it must not be called again.
     */
    public void onDestroy(Bundle savedInstanceState) {
        if (bitmapManager != null) {
            bitmapManager.onDestroy();
            bitmapManager = null;
        }

        // Runs while engine is still set, because each provider needs the same engine instance
        // that registContentProvider gave it.
        for (ContentProvider2 contentProvider : contentProviders.values()) {
            contentProvider.unregisterEngine(engine);
        }


        if (sensor != null && sensorRegistered) {
            sensorRegistered = false;
            sensorManager.unregisterListener(this);
        }

        if (engine != null) {
            engine.onDestroy(savedInstanceState);
            engine = null;
        }

        if (soundVibrateUtil != null) {
            soundVibrateUtil.onDestroy();
            soundVibrateUtil = null;
        }

        // The battery and call/message models are unregistered but kept, unlike the bitmap, sound
        // and media objects, which are destroyed and nulled.
        if (batteryModel != null) {
            batteryModel.unregisterIBattery(batteryInterface);
        }

        if (callAndMmsModel != null) {
            callAndMmsModel.unregister(callAndMmsInterface);
        }


        if (mediaListener != null) {
            mediaListener.unregisterIMusic(mediaInterface);
            mediaListener.onDestroy();
            mediaListener = null;
        }

        // The system data model is destroyed but the field stays set.
        if (systemDataModel != null) {
            systemDataModel.unregisterISystemData(systemDataInterface);
            systemDataModel.onDestroy();
        }
        view = null;
    }

    @Override
    public void onFiling(MotionEvent startEvent, MotionEvent endEvent, float xMiles, float yMiles) {

    }

    @Override
    public void onLanguageChange() {
        // Uses engine without a null check, as do onPause, onResume, onStart and onStop, so these
        // need setContext first and no earlier onDestroy.
        engine.onLanguageChange();
    }

    @Override
    public void onLongClick() {

    }


    @Override
    public void onPause() {
        // Cleared before the engine pauses so that sensor callbacks still in flight are ignored
        // from now on.
        resumed = false;
        engine.onPause();

        if (sensor != null && sensorRegistered) {
            sensorRegistered = false;
            sensorManager.unregisterListener(this);
        }
        for (ContentProvider2 contentProvider : contentProviders.values()) {
            contentProvider.onPause();
        }

        if (mediaListener != null) {
            mediaListener.onPause();
        }

        if (systemDataModel != null) {
            systemDataModel.onPause();
        }
    }

    @Override
    public void onResume() {
        // Call and message data are refreshed before the engine resumes.
        if (callAndMmsModel != null) {
            callAndMmsModel.refreshDataOnResume();
        }

        resumed = true;
        engine.onResume();

        // The sensor is set on a background thread by registSensorBinder; if that thread has not
        // finished, sensor is still null here and the listener is registered on a later onResume.
        if (sensor != null && !sensorRegistered) {
            sensorRegistered = true;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }

        // Provider queries are handed to IoTaskExecutor before each provider's own onResume is
        // called.
        refreshProviderData();
        for (ContentProvider2 contentProvider : contentProviders.values()) {
            contentProvider.onResume();
        }

        if (mediaListener != null) {
            mediaListener.onResume();
        }

        if (systemDataModel != null) {
            systemDataModel.onResume();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are dropped after onDestroy or while paused.
        if (engine == null || !resumed) {
            return;
        }

        try {
            // Reads three values from both the event and sensorVariables, so outputVarNames needs
            // at least three entries; a shorter array throws inside the try and the rest of the
            // reading is dropped.
            for (int i = 0; i < 3; ++i) {
                String name = sensorVariables[i];
                if (name == null) {
                    continue;
                }

                // Keeps 85% of the old value and takes 15% of the new one: starting from 0 with
                // two readings of 10 gives 1.5, then 0.85 × 1.5 + 1.5 = 2.775.
                smoothedValues[i] = 0.85f * smoothedValues[i] + 0.15f * event.values[i]; // low-pass filter
                engine.engine.variables.setValue(name, smoothedValues[i] + "");
            }

            // The shake test uses raw values, not smoothed ones; any axis beyond ±17, for example
            // (3, 18, 9), counts.
            if (Math.abs(event.values[0]) > 17 || Math.abs(event.values[1]) > 17
                || Math.abs(event.values[2]) > 17) {
                if (!shaking) {
                    String shakeStr = engine.engine.variables.getValue("shake");
                    // A missing or empty counter counts as 0, so \"2\" becomes \"3\"; a
                    // non-integer value throws and is swallowed, leaving the counter unchanged.
                    int shakePre = Integer.parseInt((shakeStr != null && !shakeStr.isEmpty()) ? shakeStr : "0");
                    engine.engine.variables.setValue("shake", (shakePre + 1) + "");
                    sensorShake();
                    shaking = true;
                    lastShakeTime = SystemClock.uptimeMillis();
                }
            } else {
                // A shake counted at 5000 ms stays active for a calm reading at 5800 ms and is
                // cleared by a calm reading at 6100 ms.
                long timeSinceLastShake = Math.abs(SystemClock.uptimeMillis() - lastShakeTime);
                if (timeSinceLastShake > 1000) {
                    shaking = false;
                }
            }
        } catch (Throwable ex) {
        }
    }

    public void onStart() {
        engine.onStart();
    }

    public void onStop() {
        engine.onStop();
    }

    @Override
    public void parseManifestEnd() {
        // Nothing is registered without a bitmap manager, so onDestroy then has no interfaces to
        // unregister.
        if (bitmapManager == null) {
            return;
        }

        // Releases bitmap loading held back while the manifest was parsed; see parseManifestStart.
        bitmapManager.notifyLoadBitmap();

        // Each interface is saved in a field so that onDestroy can unregister the same object, and
        // it is registered only when both the interface and its model exist.
        batteryInterface = engine.getBatteryInterface();
        if (batteryInterface != null && batteryModel != null) {
            batteryModel.setContext(context);
            batteryModel.registerIBattery(batteryInterface);
        }

        callAndMmsInterface = engine.getCallAndMmsInterface();
        if (callAndMmsInterface != null && callAndMmsModel != null) {
            callAndMmsModel.setContext(context);
            callAndMmsModel.register(callAndMmsInterface);
        }

        mediaInterface = engine.getMediaInterface();
        if (mediaInterface != null && mediaListener != null) {
            mediaListener.registerIMusic(mediaInterface);
            mediaListener.setContext(context, themeContext);
            // Progress messages are enabled only when the engine has at least one media progress
            // bar.
            if (engine.getMediaProgressBarList() != null && engine.getMediaProgressBarList().size() > 0){
                mediaListener.setProgressMsg();
            }
        }

        systemDataInterface = engine.getSystemDataInterface();
        if (systemDataInterface != null && systemDataModel != null) {
            systemDataModel.registerISystemData(systemDataInterface);
            systemDataModel.setContext(context);
        }
    }

    @Override
    public void parseManifestStart() {
        // Unlike parseManifestEnd, this has no null check, so a bitmap manager must already be
        // set.
        bitmapManager.waitLoadBitmap(300L);
    }

    @Override
    public void playSound(String soundName, float volume, boolean loop, boolean isLockscreen) {
        if (soundVibrateUtil != null) {
            soundVibrateUtil.playSound(soundName, volume, loop, isLockscreen);
        }
    }

    /**
     * Only ProviderModel instances whose isProviderModel() is true are queried; others
     * are skipped.
     */
    public void refreshProviderData() {
        // Runs on IoTaskExecutor, so the provider queries do not block the caller.
        IoTaskExecutor.executeIOTask(new Runnable() {
            @Override
            public void run() {
                for (ContentProvider2 contentProvider : contentProviders.values()) {
                    // Only ProviderModel instances whose isProviderModel() is true are queried;
                    // other providers are skipped.
                    if (contentProvider instanceof ProviderModel) {
                        ProviderModel providerModel = (ProviderModel) contentProvider;
                        if (providerModel.isProviderModel()) {
                            providerModel.queryAndUpdate();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refreshProviderDataByUri(final String uri) {
        // An empty uri is ignored before any task is queued.
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        IoTaskExecutor.executeIOTask(new Runnable() {

            @Override
            public void run() {
                try {
                    if (contentProviders != null && contentProviders.size() > 0) {
                        // A uri with no registered provider gives null, which fails the instanceof
                        // check, so nothing is refreshed.
                        ContentProvider2 cProvider = contentProviders.get(uri);
                        if (cProvider instanceof ProviderModel) {
                            ProviderModel providerModel = (ProviderModel) cProvider;
                            if (providerModel.isProviderModel()) {
                                providerModel.refreshData();
                            }
                        }
                    }
                } catch (Throwable t) {
                    AbstractLogger.getInstance().e(TAG, "refreshProviderDataByUri error = " + t);
                }
            }
        });
    }

    @Override
    public void registContentProvider(String uri, String[] projection, String sortOrder, String[] records, String like,
                                      String numColumn, String[] numRecords, String[] numExtendedRecords,
                                      String queryLimit) {
        // Only providers added earlier through setContntProvider are wired up; an empty or unknown
        // uri is ignored.
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        // Each registration gives the provider the current context and a new QueryDescriptor
        // holding every query argument.
        ContentProvider2 contentProvider = contentProviders.get(uri);
        if (contentProvider != null) {
            contentProvider.setContext(this.context);
            QueryDescriptor descriptor = new QueryDescriptor(uri, projection, sortOrder, records, like, numColumn,
                    numRecords, numExtendedRecords, queryLimit);
            contentProvider.registerEngine(engine, descriptor);
        }
    }

    @Override
    public void registSensorBinder(final String type, final String[] outputVarNames) {
        // instanceof is also false for null, so a missing sensor service clears sensorManager and
        // leaves the sensor unset.
        if (!(context.getSystemService(Context.SENSOR_SERVICE) instanceof SensorManager)) {
            sensorManager = null;
            return;
        }

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null) {
            return;
        }

        // The sensor lookup runs on a new thread, so sensor and sensorVariables may still be unset
        // when this method returns.
        new Thread() {
            @Override
            public void run() {
                int sensorType = 0;
                // An unrecognised type leaves sensorType at 0 before the lookup.
                if (type.equals("accelerometer")) {
                    sensorType = Sensor.TYPE_ACCELEROMETER;
                } else if (type.equals("gravity")) {
                    sensorType = Sensor.TYPE_GRAVITY;
                } else if (type.equals("linearAccelerometer")) {
                    sensorType = Sensor.TYPE_LINEAR_ACCELERATION;
                } else if (type.equals("gyroscope")) {
                    sensorType = Sensor.TYPE_GYROSCOPE;
                }

                // If no default sensor is found, sensor stays null and onResume never registers a
                // listener.
                sensor = sensorManager.getDefaultSensor(sensorType);
                sensorVariables = outputVarNames;
            }
        }.start();
        // Allocated on the calling thread right away, so the smoothing state starts at zero for
        // each binding.
        smoothedValues = new float[3];
    }

    public void resetView() {
        view = null;
    }

    public void setContext(Context context) {
        AbstractLogger.getInstance().d(TAG, "setContext-");

        // The engine and models receive the application context, while ThemeContext and the sound
        // controller receive the original context.
        this.context = context.getApplicationContext();

        this.themeContext = new ThemeContext(context);

        // Each call builds a new engine, so this must run before loadView, parseManifestEnd and
        // the lifecycle methods that use engine.
        this.engine = new SceneEngineWrapper(this.context, this);

        // No null check: replacing the sound controller with null before this call makes it throw.
        soundVibrateUtil.setContext(context);

        AbstractLogger.getInstance().d(TAG, "setContext+");
    }

    public void setContntProvider(String type, ContentProvider2 provider) {
        // A second provider put under the same key replaces the first.
        contentProviders.put(type, provider);
    }

    public void setEngineBitmapManager(BitmapEngine manager) {
        bitmapManager = manager;
        // Links both ways so the manager can call back into this instance; a null manager throws
        // here.
        manager.setEngineManager(this);
    }

    public void setEngineErrorListener(ViewParseFailureListener listener) {
        errorListener = listener;
    }

    public void setIBatteryModel(BatteryMonitor2 model) {
        batteryModel = model;
    }

    public void setICallAndMmsModel(CallAndMmsModel model) {
        callAndMmsModel = model;
    }

    public void setISoundVibrateUtil(SoundController util) {
        soundVibrateUtil = util;
    }

    public void setIUnlockInterface(UnlockInterface unlockInterface) {
        this.unlockInterface = unlockInterface;
    }

    public void setLockWindowMode(int mode) {
        lockWindowMode = mode;
    }

    public void setMediaListener(MusicPlayer mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setOwnerInfo(String ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public void setSystemDataModel(SystemDataProvider systemDataModel) {
        this.systemDataModel = systemDataModel;
    }

    @Override
    public void setWallpaperInfo(String bitmapName, float scale) {
        this.wallpaperName = bitmapName;
        // The name is kept even without a bitmap manager.
        if (bitmapManager != null) {
            wallpaperBitmap =
                bitmapManager.getEngineBitmap(bitmapName, scale, 3);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        AbstractLogger.getInstance().d(TAG, "startActivity handle xml intent == " + intent);

        // Intents are ignored once onDestroy has cleared engine; with no unlock interface they go
        // to the application context, and any failure is logged, not thrown.
        if (engine != null) {
            try {
                if (unlockInterface != null) {
                    unlockInterface.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            } catch (Throwable ex) {
                AbstractLogger.getInstance().e(TAG, "startActivity error: " + ex.toString());
            }
        }
    }

    @Override
    public void unlock() {
        AbstractLogger.getInstance().d(TAG, "unlock() -");

        if (unlockInterface != null) {
            // Does nothing unless an unlock interface has been set.
            unlockInterface.unLock();
        }
    }

    @Override
    public void unlockWithStartActivity(final Intent intent) {
        AbstractLogger.getInstance().d(TAG, "unlockWithStartActivity handle xml intent == " + intent);

        try {
            if (engine != null) {
                if (unlockInterface != null) {
                    unlockInterface.unLockWithStartActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "unlockWithStartActivity error: " + e.toString());
        }
    }

    @Override
    public void upEvent(MotionEvent e, int viewId, int pointerId) {

    }

    @Override
    public void vibrate(long milliseconds) {
        if (soundVibrateUtil != null) {
            soundVibrateUtil.vibrate(milliseconds);
        }
    }
    /* -------------------------------------------------------------- */

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    /* -------------------------------------------------------------- */

    public View loadView(String filePath) {
        AbstractLogger.getInstance().d(TAG, "loadView");
        // Defaults force-load limits to 0 and 4; the boolean variant lowers the upper limit to 2
        // when anim is false.
        return loadView(filePath, 0, 4);
    }

    public View loadView(String filePath, boolean anim) {
        return loadView(filePath, 0, !anim ? 2 : 4);
    }

    public View loadView(String xmlPath, int minForceLoad, int maxForceLoad) {
        AbstractLogger.getInstance().i(TAG, "loadView-");

        AbstractLogger.getInstance().i(TAG,
            "xmlPath == " + xmlPath + " minForceLoad == " + minForceLoad + " maxForLoad == " + maxForceLoad);

        this.xmlPath = xmlPath;
        // A view is built only once: while view is set, later calls return it unchanged, even for
        // a different path, though xmlPath is still updated. resetView or onDestroy clears it.
        if (view == null && bitmapManager != null) {
            bitmapManager.setMinBitmapForceLoad(minForceLoad);
            bitmapManager.setMaxBitmapForceLoad(maxForceLoad);
            view = engine.loadView(xmlPath);
            // Limits are restored after the synchronous load; the async variant leaves them in
            // place.
            bitmapManager.resetBitmapForceLoad();
            if (null != view) {
                // On success, writes an empty marker file whose path is the XML path with
                // \"loaded\" appended.
                File loaded = new File(xmlPath + "loaded");
                FileUtils5.createNewFile(loaded);
            }
        }
        AbstractLogger.getInstance().i(TAG, "loadView+");

        return view;
    }

    public View loadViewAsync(String xmlPath) {
        AbstractLogger.getInstance().d(TAG, "loadViewAsync");
        // Not synchronized itself, but it delegates to the synchronized overload with limits 0 and
        // 4.
        return loadViewAsync(xmlPath, 0, 4);
    }

    public synchronized View loadViewAsync(String xmlPath, boolean anim) {
        return loadViewAsync(xmlPath, 0, !anim ? 2 : 4);
    }

    public synchronized View loadViewAsync(String xmlPath, int minForceLoad, int maxForceLoad) {
        AbstractLogger.getInstance().d(TAG,
            "loadViewAsync-" + ",xmlPath == " + xmlPath + " minForceLoad == " + minForceLoad + " maxForLoad == "
                + maxForceLoad);

        this.xmlPath = xmlPath;
        // Same once-only rule as loadView; the view returned comes back before the background
        // bitmap loading is complete.
        if (view == null && bitmapManager != null) {
            bitmapManager.setMinBitmapForceLoad(minForceLoad);
            bitmapManager.setMaxBitmapForceLoad(maxForceLoad);
            //Parse the XML diagram and return the view after background load
            view = engine.loadViewAsync(xmlPath, new ParseEndListener());
            if (null != view) {
                File loaded = new File(xmlPath + "loaded");
                FileUtils5.createNewFile(loaded);
            }
        }
        AbstractLogger.getInstance().d(TAG, "loadViewAsync+");

        return view;
    }
}
