/*
 * Connects an Android host to a native rendering engine. onCreate reads metadata, picks and loads
 * a native library and obtains the native handle that most calls forward to, then sets up
 * reporting, thermal, interaction and command-receiver helpers; onDestroy tears these down in a
 * fixed order. Host lifecycle, surface and touch callbacks go straight to native methods, each
 * guarded by the library-loaded flag, the handle or the destroyed flag. Messages from other
 * threads wait in an event queue and a messager queue that onNativeEngineUpdated drains on the
 * engine's thread. setRenderMode, requestRender and sendMessageToEngineOnUIThread hop to the main
 * thread through uiHandler, and native code calls back through onNativeMessage and the
 * onNativeEngine* methods, which fan out to registered listeners.
 */
package com.dorbebex.mage;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class MAGEEngineApi {

    private static final String TAG = "MAGEEngineApi";

    /**
     * Returned by getVersion and stored as "VFXVersion" in the DFX info; it is a fixed value, not
     * read from the runtime package.
     */
    private final int VERSION_21 = 260127;

    /**
     * The last-constructed object wins, because each constructor overwrites this; releaseInstance
     * only clears the reference and leaves native state alone.
     */
    private static MAGEEngineApi instance = null;

    /**
     * Zero means no native engine; loadNativeCode sets it in onCreate, onDestroy resets it, and
     * most forwarding methods test it before calling into native code.
     */
    long mNativeHandle = 0;

    /**
     * Set by onDestroy and cleared by onCreate and onStart; surface, focus and configuration
     * callbacks are skipped while it is true.
     */
    private boolean mDestroyed = false;

    private Context mContext = null;

    /**
     * Device and app facts filled in by onCreate and emptied by onDestroy.
     */
    private final HashMap<String, String> mDfxInfo = new HashMap<>();

    private final String VFX_MESSAGE_KEY_ThermalLevel = "VFX_ThermalLevel";

    /**
     * Comes from the "mage.print.hiviewlog" metadata flag and only decides whether reportToHiView
     * also logs each message.
     */
    private boolean printReportToHiView = false;
    // real report
    private boolean reportLogToHiView = true;

    /**
     * Key of native messages whose value is a report payload; onNativeMessage routes these to
     * reportToHiView instead of the listeners.
     */
    private final String DFX_KEY = "dfx-info";

    /**
     * Key of the native message carrying the runtime version, which createWindowCache and the
     * window-surface methods require to be at least 10041.
     */
    private final String RUNTIME_VERSION_KEY = "runtime-version";

    private MAGEActionReceiver actionReceiver = null;

    /**
     * Cached by runAfterFrameRenderEnd after its first successful lookup, and cleared by
     * onDestroy.
     */
    private Class<?> ccHelperObjectCls = null;

    /**
     * Main-looper handler created in onCreate; used to hop calls onto the UI thread, and cleared,
     * with its pending posts removed, in onDestroy.
     */
    private Handler uiHandler = null;

    /**
     * Local copy of the render mode: WHEN_DIRTY makes lifecycle and surface callbacks call
     * requestRender first, and CONTINUOUSLY makes requestRender do nothing.
     */
    private MAGESurfaceView.MAGERenderMode mRenderMode=MAGESurfaceView.MAGERenderMode.RENDERMODE_CONTINUOUSLY;

    /**
     * Set only from the "runtime-version" native message, so it reads 0 until the engine reports
     * it and again after each onCreate.
     */
    private int mageRuntimeVersion = 0;
    /**
     * Lazily cached by getRuntimeVersionCode; 0 means not yet found.
     */
    private long mageRuntimeLibraryVersionCode = 0;

    /**
     * Hook notified after the native engine is loaded in onCreate and after it is unloaded in
     * onDestroy, always with the application context.
     */
    public interface MAGEEngineApiHookCallback {
        void onCreate(Context context);
        void onDestroy(Context context);
    }

    /**
     * Single-slot hook, called before the registered list; onDestroy calls it and then drops it.
     */
    private MAGEEngineApiHookCallback mCallback = null;

    private final ArrayList<MAGEEngineApiHookCallback> mCallbacks = new ArrayList<>();

    /**
     * Guards both the single engine-message listener and the listener list, and is held while
     * onNativeMessage dispatches to them.
     */
    private final Object mEngineMessageLock = new Object();

    /**
     * Native层发给Java层的消息回调
     */
    public interface MAGEEngineMessageCallback{
        /**
         * Called while mEngineMessageLock is held, on whatever thread native code uses to call
         * onNativeMessage.
         */
        void onMessage(String key,String msg);
    }
    private MAGEEngineMessageCallback mEngineMessageCallback = null;
    private final ArrayList<MAGEEngineMessageCallback> mEngineMessageCallbacks = new ArrayList<>();

    /**
     * 发送消息监听回调，消息发送到Native层时，触发回调【建议使用】
     */
    public interface MAGEMessagerCallback{
        /**
         * Runs on the thread that sends the messager, once for each payload actually sent.
         */
        void onProcessed_RenderThread(String key);
    }

    /**
     * Inner (non-static) class, so an instance needs an enclosing engine object, which
     * createMageMessager provides. If both value and valueFloatArray are set, both are sent under
     * the same key.
     */
    public class MAGEMessager{
        public String key = null;
        public String value = null;
        public float[] valueFloatArray = null;
        public MAGEMessagerCallback callback = null;
    }

    /**
     * Runnables waiting for the next onNativeEngineUpdated; guarded by mRunnableLock and emptied
     * without being run by onDestroy.
     */
    private final LinkedList<Runnable> mEventQueue = new LinkedList<>();

    /**
     * Messagers added by sendMessage from threads other than the render thread, drained after the
     * event queue in onNativeEngineUpdated.
     */
    private final LinkedList<MAGEMessager> mMessagerQueue = new LinkedList<>();
    private final Object mRunnableLock = new Object();

    private MAGEADPFManager adpfManager = null;

    /**
     * Set just before System.loadLibrary; loadLibraryBeforeOnCreate sets it back to false when
     * loading throws. Touch, attach and lifecycle forwarding test this flag rather than the
     * handle.
     */
    private boolean isMageLibraryLoaded = false;

    /**
     * Thread id of the engine thread, -1 until onNativeEngineStarted or the first onNativeMessage
     * records it; isRenderThread compares against it.
     */
    private int renderThreadId = -1;

    /**
     * Created in onCreate; the swing and blow-air methods dereference it, so they need onCreate to
     * have run first.
     */
    private MAGEInteractionManager interactionManager = null;

    /**
     * Application metadata read in onCreate; setMageSettingCustomizeInfo writes into it, and the
     * getApplicationMeta* methods fall back to it.
     */
    private Bundle applicationMetaBundle = null;

    private Class<?> ccGlobalObjectCls = null;

    private Class<?> ccMediaPlayerCls = null;

    /**
     * Only CONDITION_VARIABLE_WAIT makes wakeUpEngineSleep send anything.
     */
    private EngineSleepMode sleepMode = EngineSleepMode.SLEEP_FOR;

    /**
     * 引擎睡眠模式
     */
    public enum EngineSleepMode {
        SLEEP_FOR,
        CONDITION_VARIABLE_WAIT
    }

    /**
     * 生命周期监听者
     */
    public interface MAGEEngineLifecycleCallback {
        /**
         * onStarted, onUpdated and onDestroyed are called from onNativeEngineStarted,
         * onNativeEngineUpdated (after both queues are drained) and onNativeEngineDestroyed, each
         * time while the list's own lock is held.
         */
        void onStarted();
        void onUpdated();

        void onDestroyed();
    }

    private final ArrayList<MAGEEngineLifecycleCallback> mEngineLifecycleCallbacks = new ArrayList<>();

    /**
     * 应用Meta信息回调，支持动态修改
     */
    public interface MAGEApplicationMetaDataCallback {
        Optional<Boolean> getApplicationMetaBoolean(final String key);
        Optional<Integer> getApplicationMetaInt(final String key);
        Optional<String> getApplicationMetaString(final String key);
    }

    /**
     * When set, any non-empty Optional it returns overrides the bundle value in the
     * getApplicationMeta* methods.
     */
    private MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;

    /**
     * app定制的mage setting信息
     */
    private String mageSettingCustomizeInfoName = null;
    /**
     * Kept by setMageSettingCustomizeInfo while no metadata bundle exists; onCreate copies them
     * into the bundle once it has read it.
     */
    private int mageSettingCustomizeInfoVersion = 0;

    /**
     * Written as "MageCategory" by assembleDFXJson; only VFXApi and Problem also get a
     * "MageTypeName" entry.
     */
    public enum DFXCategory{
        /**
         * java主线程上报
         */
        UIThread("UIThread"),
        /**
         * 渲染线程上报
         */
        RenderThread("RenderThread"),
        /**
         * 错误问题上报
         */
        Problem("Problem"),
        /**
         * VFX Api开放问题
         */
        VFXApi("VFXApi");

        private final String name;

        DFXCategory(String name){
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Type written as "MageTypeName"; None has an empty name and is used for plain lifecycle
     * events.
     */
    public enum DFXProblemType{
        /**
         * 主线程无错误问题
         */
        None(""),
        /**
         *  IO读写或者打开文件失败问题
         *  可以指定filename或filedesc
         */
        IOFile("IOFile"),
        /**
         * 其余API调用问题
         */
        ApiCall("ApiCall");

        private final String name;

        DFXProblemType(String name){
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Records the hook for onCreate and onDestroy and publishes this object as the shared
     * instance.
     */
    public MAGEEngineApi(MAGEEngineApiHookCallback callback) {

        mCallback = callback;

        instance = this;
    }

    /**
     * Like the other constructor but without a hook; it too replaces the shared instance.
     */
    public MAGEEngineApi() {
        instance = this;
    }

    // 通过事件队列在渲染线程发送消息到Native层
    public void sendMessageToEngine(String key, String valueStr) {

        // A message sent before onCreate has produced a handle, or after onDestroy, is dropped
        // silently.
        if (mNativeHandle == 0) return;

        // Only a warning: the message is still queued and reaches native code one update later
        // instead of at once; sendMessageToEngineDirectly is the render-thread path.
        if(isRenderThread()){
            Log.w(TAG, "sendMessageToEngine ["+key+","+valueStr+"] call in render thread, please check it wrong use !!!");
        }

        // Runs inside onNativeEngineUpdated, where sendMessageToNative checks the handle again and
        // logs if it has since become 0.
        queueEvent(() -> sendMessageToNative(key, valueStr));

    }

    /**
     * 直接发送消息到Native层
     * [必须在渲染线程调用]
     * @param key 消息key
     * @param valueStr 消息内容
     */
    public void sendMessageToEngineDirectly(String key, String valueStr) {

        // Off the render thread the message is dropped after the warning, not queued; before
        // renderThreadId is recorded no thread matches, so every call is dropped.
        if(isRenderThread()){
            if(mNativeHandle != 0) {
                sendMsgToNative(mNativeHandle, key, valueStr);
            }
        }
        else{
            Log.w(TAG, "sendMessageToEngineDirectly key-value must call in render thread !!!");
        }
    }

    /**
     * 直接发送消息到Native层,携带float[]
     * [必须在渲染线程调用]
     * @param key 消息key
     * @param data 消息内容
     */
    public void sendMessageToEngineDirectly(String key, float[] data) {

        if(isRenderThread()){
            if(mNativeHandle != 0) {
                sendMsgToNativeFloatArray(mNativeHandle, key, data);
            }
        }
        else{
            Log.w(TAG, "sendMessageToEngineDirectly key-data[] must call in render thread !!!");
        }
    }

    /**
     * Float-array counterpart of the string overload: dropped without a handle, otherwise queued
     * for the next engine update.
     */
    public void sendMessageToEngine(String key, float[] data) {

        if (mNativeHandle == 0) return;

        if(isRenderThread()){
            Log.w(TAG, "sendMessageToEngine ["+key+"] call in render thread, please check it wrong use !!!");
        }

        queueEvent(() -> sendFloatMessageToNative(key, data));
    }

    /**
     * Byte payload path; unlike the other overloads it does not warn when called on the render
     * thread.
     */
    public void sendMessageToEngine(byte[] data) {
        if (mNativeHandle == 0) return;
        queueEvent(() -> sendByteMessageToNative(data));
    }


    public long getNativeHandle() {
        return mNativeHandle;
    }

    // 获取主引擎版本号，和SDK版本一致
    public int getVersion() {
        return VERSION_21;
    }

    static public boolean isInstanceValid()
    {
        return instance != null;
    }

    static public MAGEEngineApi getInstance()
    {
        return instance;
    }

    /**
     * Clears the static reference only; the engine, receiver and handler stay as they are until
     * onDestroy.
     */
    static public void releaseInstance()
    {
        instance = null;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /**
     * True when a handle exists and onDestroy has not run since the last onCreate or onStart;
     * onNativeMessage delivers to listeners only in this state.
     */
    public boolean isValid() {
        return mNativeHandle != 0 && !mDestroyed;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    /**
     * Needed because MAGEMessager is an inner class bound to this engine.
     */
    public MAGEMessager createMageMessager(){
        return new MAGEMessager();
    }

    /**
     * create window cache
     */
    public long createWindowCache(int index) {
        // All four conditions must hold. The version check makes this fail until native code has
        // sent its "runtime-version" message, and ids below 100 are refused; for example index 99
        // logs an error and returns 0.
        if(!isMageLibraryLoaded || mNativeHandle == 0 || index < 100 || getRuntimeVersion() < 10041) {
            Log.e(TAG, "createWindowCache failed, isMageLibraryLoaded:" + isMageLibraryLoaded +
                    ", mNativeHandle:" + mNativeHandle + ", windowId:" + index +
                    ", getRuntimeVersion:" + getRuntimeVersion());
            return 0;
        }
        // Returns the native window cache that the onWindow* methods and destroyWindowCache take;
        // 0 means failure.
        return constructSubNative(index);
    }

    /**
     * destroy window cache
     */
    public void destroyWindowCache(long windowCache) {
        // A zero windowCache, as returned by a failed createWindowCache, is rejected here, so
        // callers can pass it on without checking.
        if(!isMageLibraryLoaded || mNativeHandle == 0 || windowCache == 0 || getRuntimeVersion() < 10041) {
            Log.e(TAG, "destroyWindowCache failed, isMageLibraryLoaded:" + isMageLibraryLoaded +
                    ", mNativeHandle:" + mNativeHandle +
                    ", windowCache:" + windowCache + ", getRuntimeVersion:" + getRuntimeVersion());
            return;
        }
        destructSubNative(windowCache);
    }

    /**
     * Same guard as the other window-cache methods; a null surface is logged and not forwarded.
     */
    public void onWindowSurfaceCreated(long windowCache, Surface surface) {
        if(!isMageLibraryLoaded || mNativeHandle == 0 || windowCache == 0 || getRuntimeVersion() < 10041) {
            Log.e(TAG, "onWindowSurfaceCreated failed, isMageLibraryLoaded:" + isMageLibraryLoaded +
                    ", mNativeHandle:" + mNativeHandle + ", windowCache:" + windowCache + ", getRuntimeVersion:" + getRuntimeVersion());
            return;
        }
        if(surface == null) {
            Log.e(TAG, "onWindowSurfaceCreated: surface is null");
        }
        else {
            onSubSurfaceCreatedNative(windowCache, surface);
        }
    }

    public void onWindowSurfaceChanged(long windowCache, Surface surface, int format, int width, int heigth){
        if(!isMageLibraryLoaded || mNativeHandle == 0 || windowCache == 0 || getRuntimeVersion() < 10041) {
            Log.e(TAG, "onWindowSurfaceChanged failed, isMageLibraryLoaded:" + isMageLibraryLoaded +
                    ", mNativeHandle:" + mNativeHandle + ", windowCache:" + windowCache + ", getRuntimeVersion:" + getRuntimeVersion());
            return;
        }
        if(surface == null) {
            Log.e(TAG, "onWindowSurfaceChanged: surface is null");
        }
        else {
            onSubSurfaceChangedNative(windowCache, surface, format, width, heigth);
        }
    }

    public void onWindowRedrawNeeded(long windowCache){
        if(!isMageLibraryLoaded || mNativeHandle == 0 || windowCache == 0 || getRuntimeVersion() < 10041) {
            Log.e(TAG, "onWindowRedrawNeeded failed, isMageLibraryLoaded:" + isMageLibraryLoaded +
                    ", mNativeHandle:" + mNativeHandle + ", windowCache:" + windowCache + ", getRuntimeVersion:" + getRuntimeVersion());
            return;
        }
        onSubSurfaceRedrawNeededNative(windowCache);
    }

    public void onWindowSurfaceDestroyed(long windowCache){
        if(!isMageLibraryLoaded || mNativeHandle == 0 || windowCache == 0 || getRuntimeVersion() < 10041) {
            Log.e(TAG, "onWindowSurfaceDestroyed failed, isMageLibraryLoaded:" + isMageLibraryLoaded +
                    ", mNativeHandle:" + mNativeHandle + ", windowCache:" + windowCache + ", getRuntimeVersion:" + getRuntimeVersion());
            return;
        }
        onSubSurfaceDestroyedNative(windowCache);
    }

    public void onWindowVisibilityChanged(long windowCache, boolean visible){
        if(!isMageLibraryLoaded || mNativeHandle == 0 || windowCache == 0 || getRuntimeVersion() < 10041) {
            Log.e(TAG, "onWindowVisibilityChanged failed, isMageLibraryLoaded:" + isMageLibraryLoaded +
                    ", mNativeHandle:" + mNativeHandle + ", windowCache:" + windowCache + ", getRuntimeVersion:" + getRuntimeVersion());
            return;
        }
        onSubSurfaceVisibilityChangedNative(windowCache, visible);
    }

    public MAGESurfaceView.MAGERenderMode getRenderMode() {
        return mRenderMode;
    }

    /**
     * The field changes at once, while native code gets the mode as its ordinal string: directly
     * on the UI thread, or through a uiHandler post from other threads. Before onCreate has
     * created uiHandler, an off-UI-thread call only changes the field.
     */
    public void setRenderMode(MAGESurfaceView.MAGERenderMode renderMode) {

        mRenderMode = renderMode;

        if(isUIThread()){
            if(mNativeHandle != 0){
                sendMsgToNative(mNativeHandle,"setRenderMode",String.valueOf(renderMode.ordinal()));
            }
        }
        else{
            if(uiHandler != null) {
                uiHandler.post(() -> sendRenderModeToNative(renderMode));
            }
        }
    }

    /**
     * Queued like other engine messages, so native code sees the rate at the next update.
     */
    public void setEngineFps(int fps) {
        sendMessageToEngine("_internal_engine_fps", String.valueOf(fps));
    }

    /**
     * Registered as the thermal listener in onCreate; the level travels as its ordinal under the
     * key VFX_ThermalLevel.
     */
    private void sendThermalLevelToEngine(MAGEADPFManager.VFXThermalLevel level) {
        sendMessageToEngine(VFX_MESSAGE_KEY_ThermalLevel, String.valueOf(level.ordinal()));
    }

    /**
     * Posted target of requestRender; it checks the handle again because the engine may be
     * destroyed before the post runs.
     */
    private void sendRequestRenderToNative() {
        if(mNativeHandle != 0 ) {
            sendMsgToNative(mNativeHandle,"requestRender","1");
        }
    }

    /**
     * Runs from the event queue after sendAdbCmd queued it.
     */
    private void sendAdbCmdToEngine(final String topic, final String args) {

        if (mNativeHandle != 0 ) {
            onAdbCmd(mNativeHandle, topic, args);
        }
        else {
            Log.e(TAG, "Mage library not loaded, onAdbCmd call failed !!!");
        }
    }

    /**
     * These send helpers run later from the event queue, so they check the handle at run time
     * rather than trusting the check made when they were queued.
     */
    private void sendMessageToNative(final String key, final String value) {

        if (mNativeHandle != 0 ) {
            sendMsgToNative(mNativeHandle, key, value);
        }
        else {
            Log.e(TAG, "Mage library not loaded, sendMsgToNative call failed !!!");
        }
    }

    private void sendFloatMessageToNative(final String key, float[] data) {

        if (mNativeHandle != 0 ) {
            sendMsgToNativeFloatArray(mNativeHandle, key, data);
        }
        else {
            Log.e(TAG, "Mage library not loaded, sendMsgToNativeFloatArray call failed !!!");
        }
    }
    private void sendByteMessageToNative(final byte[] data) {
        if (mNativeHandle != 0 ) {
            sendMsgToNativeByteArray(mNativeHandle, data);
        }
        else {
            Log.e(TAG, "Mage library not loaded, sendMsgToNativeByteArray call failed !!!");
        }
    }

    /**
     * UI-thread target that setRenderMode posts.
     */
    private void sendRenderModeToNative(MAGESurfaceView.MAGERenderMode renderMode) {
        if(mNativeHandle != 0 ) {
            sendMsgToNative(mNativeHandle, "setRenderMode", String.valueOf(renderMode.ordinal()));
        }
    }

    /**
     * 放在OnCreate之前调用
     * @param libraryName 动态库名字
     */
    public void loadLibraryBeforeOnCreate(String libraryName) {
        // Call before onCreate; when this succeeds, onLoadNativeLibraries skips its own name
        // lookup.
        try {
            // Set before loading; the catch clears it again when loading throws, including
            // UnsatisfiedLinkError, since Throwable is caught.
            isMageLibraryLoaded = true;
            System.loadLibrary(libraryName);
        } catch(Throwable ex){
            ex.printStackTrace();
            Log.e(TAG, "loadLibraryBeforeOnCreate failed, " + ex.getLocalizedMessage());
            isMageLibraryLoaded = false;
        }
    }

    private void onLoadNativeLibraries(Context context){
        // Skips the metadata lookup when loadLibraryBeforeOnCreate already succeeded.
        if(isMageLibraryLoaded){
            Log.i(TAG, "onLoadNativeLibraries already loaded...");
            return;
        }
        ApplicationInfo appInfo = null;
        try{
            // Reads the runtime package's metadata; when that package is not installed, appInfo
            // stays null.
            appInfo = context.getPackageManager().getApplicationInfo("com.hihonor.mageruntime",
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Not find mage runtime application info !!! " + e.getLocalizedMessage());
        }
        // Name precedence, lowest first: "mage", then "android.app.lib_name", then "mage.lib.name"
        // from the app's metadata, then "com.dorbebex.mageruntime.SoFilename" from the runtime
        // package's metadata. A missing runtime package only logs.
        String soFileName = "mage";
        if(applicationMetaBundle != null){
            String soFileNameDef = applicationMetaBundle.getString("android.app.lib_name");
            if(TextUtils.isEmpty(soFileNameDef)){
                soFileNameDef = applicationMetaBundle.getString("mage.lib.name");
            }
            if(!TextUtils.isEmpty(soFileNameDef)){
                soFileName = soFileNameDef;
            }
        }
        if(appInfo != null && appInfo.metaData != null){
            soFileName = appInfo.metaData.getString("com.dorbebex.mageruntime.SoFilename", soFileName);
        }
        // Example: app metadata with "mage.lib.name" set to "foo" and no runtime override loads
        // libfoo.so through System.loadLibrary. An empty name leaves the flag false, so onCreate
        // skips loadNativeCode.
        if(!TextUtils.isEmpty(soFileName)){
            isMageLibraryLoaded = true;
            Log.i(TAG, "ready to load library:" + soFileName);
            System.loadLibrary(soFileName);
        }
        else{
            isMageLibraryLoaded = false;
        }
    }

    /**
     * Prefers the canonical path, falls back to the absolute path if resolving fails, and returns
     * null for a null directory such as an unavailable external files directory.
     */
    private static String getAbsolutePath(File file) {
        if (file != null) {
            try {
                return file.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Must run before the engine can receive anything. It creates uiHandler, reads metadata, loads
     * the library and obtains mNativeHandle, then initializes the reflective helpers, notifies
     * hooks, and starts the thermal manager, interaction manager and optional command receiver, in
     * that order.
     */
    public void onCreate(Context context, AssetManager assetManager) {

        uiHandler = new Handler(Looper.getMainLooper());
        mDestroyed = false;
        // Only the application context is kept, so the engine does not hold on to an Activity.
        mContext = context.getApplicationContext();
        // Both version caches are reset, so a second onCreate learns the runtime version again
        // from native messages and queries the version code again.
        mageRuntimeVersion = 0;
        mageRuntimeLibraryVersionCode = 0;

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName()
                    , PackageManager.GET_META_DATA);
            applicationMetaBundle = applicationInfo.metaData;
        } catch (Throwable ex){
            ex.printStackTrace();
            applicationMetaBundle = null;
            Log.e(TAG, "onCreate get meta data failed!!!");
        }
        // A missing key reads as false; reportLogToHiView, by contrast, keeps its default of true
        // unless the key is present.
        printReportToHiView = applicationMetaBundle != null? applicationMetaBundle.getBoolean("mage.print.hiviewlog"):false;
        if(applicationMetaBundle != null && applicationMetaBundle.containsKey("mage.report.hiviewlog")) {
            reportLogToHiView = applicationMetaBundle.getBoolean("mage.report.hiviewlog");
        }

        // Applies settings stored by setMageSettingCustomizeInfo before the bundle existed.
        if(applicationMetaBundle != null && mageSettingCustomizeInfoName != null){
            applicationMetaBundle.putString("mage.configs.magesettings.suffix", mageSettingCustomizeInfoName);
            applicationMetaBundle.putInt("mage.configs.magesettings.version", mageSettingCustomizeInfoVersion);
        }

        // Must follow the metadata read, since the library name comes from that bundle.
        onLoadNativeLibraries(context);

        String filesDir = getAbsolutePath(context.getFilesDir());
        String obbDir = getAbsolutePath(context.getObbDir());
        String externalFilesDir = getAbsolutePath(context.getExternalFilesDir(null));

        mDfxInfo.put("PackageName", context.getPackageName());
        mDfxInfo.put("Model", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
        mDfxInfo.put("SysOsInfo", TextUtils.isEmpty(Build.FINGERPRINT) ? "" : Build.FINGERPRINT);
        mDfxInfo.put("AndroidApi", String.valueOf(Build.VERSION.SDK_INT));
        mDfxInfo.put("ChipType", TextUtils.isEmpty(Build.BOARD) ? "" : Build.BOARD);
        // Falls back to 0 when the setting cannot be read.
        int screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        mDfxInfo.put("ScreenBrightness", String.valueOf(screenBrightness));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Stored as width, "X", height; for example a 1080 by 2400 display gives "1080X2400".
        mDfxInfo.put("ScreenSize", String.valueOf(wm.getDefaultDisplay().getWidth()).concat("X")
                .concat(String.valueOf(wm.getDefaultDisplay().getHeight())));
        mDfxInfo.put("VFXVersion", String.valueOf(getVersion()));

        Log.d(TAG, "MAGE JAVA SDK :" + getVersion() + "," + isUIThread());
        Log.d(TAG, "filesDir=" + filesDir);
        Log.d(TAG, "obbDir=" + obbDir);
        Log.d(TAG, "externalFilesDir=" + externalFilesDir);
        Log.d(TAG, "printReportToHiView:" + printReportToHiView + ",reportLogToHiView:" + reportLogToHiView);

        // Without a loaded library the handle stays 0, and every handle-guarded method later does
        // nothing or logs.
        if (isMageLibraryLoaded) {
            //noinspection JniMissingFunction
            mNativeHandle = loadNativeCode(context, assetManager, filesDir, obbDir, externalFilesDir);
        }
        else {
            Log.e(TAG, "Mage library not loaded, loadNativeCode call failed !!!");
        }

        // Both reflective initializers run even without a native handle; a class that cannot be
        // found is only logged.
        callGlobalObjectInit();

        callMediaPlayerInit();

        if(mCallback != null) {
            mCallback.onCreate(mContext);
        }

        for(MAGEEngineApiHookCallback c : mCallbacks){
            c.onCreate(mContext);
        }

        // The listener forwards each thermal level change to the engine as a queued message.
        adpfManager = new MAGEADPFManager(context);
        adpfManager.setThermalLevelChangeListener(this::sendThermalLevelToEngine);
        adpfManager.onCreate();

        // Sends the app-info summary once per onCreate.
        reportToHiView(assembleAppInfoDFXJson());

        interactionManager = new MAGEInteractionManager(this);

        //ADB命令分发机制
        if(applicationMetaBundle != null && applicationMetaBundle.getBoolean("mage.adb.cmd")) {
            // Unregisters a receiver left by an earlier onCreate, so repeated creation does not
            // register two.
            if(actionReceiver != null) {
                mContext.getApplicationContext().unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
            actionReceiver = new MAGEActionReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dorbebex.mage.adb.cmd");
            // Senders must hold the DUMP permission; the receiver is exported so broadcasts from
            // outside the app can reach it.
            mContext.getApplicationContext().registerReceiver(actionReceiver, filter,
                    android.Manifest.permission.DUMP, null, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Returns the handle stored in mNativeHandle; 0 means native creation failed.
     */
    private native long loadNativeCode(Context context, AssetManager assetManager, String filesDir, String obbDir, String externalFilesDir);

    // ADB分发命令
    private native void onAdbCmd(long handler, final String topic, final String args);

    /**
     * Called by native code with the engine's messages; if onNativeEngineStarted has not already
     * done so, the first call records the calling thread as the render thread.
     */
    public void onNativeMessage(final String key, final String msgValue) {

        if (renderThreadId < 0)
        {
            renderThreadId = android.os.Process.myTid();
        }

        // Report and version keys are consumed here and never reach listeners.
        if(DFX_KEY.compareTo(key) == 0) {
            reportToHiView(msgValue);
            return;
        }
        else if(RUNTIME_VERSION_KEY.compareTo(key) == 0) {
            // A null value resets the runtime version to 0, which disables the window-cache
            // methods again.
            mageRuntimeVersion = msgValue != null? Integer.valueOf(msgValue): 0;
            return;
        }

        // After onDestroy, or before a handle exists, messages are logged and dropped.
        if(isValid()) {
            synchronized (mEngineMessageLock){
                if(mEngineMessageCallback != null){
                    mEngineMessageCallback.onMessage(key,msgValue);
                }
                for(MAGEEngineMessageCallback callback : mEngineMessageCallbacks){
                    callback.onMessage(key, msgValue);
                }
            }
        }
        else{
            Log.w(TAG, "onNativeMessage failed, because invalid status:" + (key != null? key:""));
        }
    }

    private native void onAttachToWindowNative(long handler);

    private native void onConfigurationChangedNative(long handler);

    private native void onPauseNative(long handler);

    private native void onStartNative(long handler);

    private native void onStopNative(long handler);

    private native void onResumeNative(long handler);

    private native void onDetachedFromWindowNative(long handler);

    private native void onTickNative(long handler);

    private native long constructSubNative(int windowId);

    private native void destructSubNative(long windowCache);

    private native void onSurfaceChangedNative(long handler, Surface surface, int format, int width, int height);

    private native void onSurfaceDestroyedNative(long handler);

    private native void onSurfaceRedrawNeededNative(long handler, Surface surface);

    private native void onSurfaceCreatedNative(long handler, Surface surface);

    private native void onWindowFocusChangedNative(long handler, boolean focus);

    private native void onSubSurfaceChangedNative(long windowCache, Surface surface, int format, int width, int height);

    private native void onSubSurfaceDestroyedNative(long windowCache);

    private native void onSubSurfaceRedrawNeededNative(long windowCache);

    private native void onSubSurfaceCreatedNative(long windowCache, Surface surface);

    private native void onSubSurfaceVisibilityChangedNative(long windowCache, boolean visible);

    /**
     * A null message is only warned about and still passed on. When reporting is disabled nothing
     * is printed or reported, even with printing enabled.
     */
    public void reportToHiView(String msgValue) {
        if (msgValue == null) {
            Log.w(TAG, "reportToHiView msgValue is null!");
        }
        if(!reportLogToHiView) {
            return;
        }
        if (printReportToHiView) {
            Log.d(TAG, "reportToHiView:" + msgValue);
        }
        // MAGEDFXManager decides here whether this message is reported now.
        if(MAGEDFXManager.getInstance().checkReportInstant(msgValue, mContext)) {
            MAGEDFXManager.getInstance().reportProblemToHiView(msgValue, mContext);
        }
    }

    // 组装格式字符串，由上报系统去解析
    public String assembleDFXJson(DFXCategory category, DFXProblemType type, String problemStr) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("MageCategory", category.getName());
            if(category == DFXCategory.VFXApi || category == DFXCategory.Problem){
                jsonObj.put("MageTypeName", type.getName());
            }
            jsonObj.put("MageDescription", problemStr);
            return jsonObj.toString();
        }
        catch (JSONException ex){
            Log.e(TAG, "assembleUIThreadDFXJson failed:" + ex.getLocalizedMessage());
        }

        // Fallback used when building the JSON object throws. The initial value is always
        // replaced, and VFXApi is labelled UIThread here with no type name.
        String json = "{\"MageCategory\": ";
        if(category == DFXCategory.RenderThread){
            json = "{\"MageCategory\": \"RenderThread\", \"MageDescription\": ";
        }
        else if(category == DFXCategory.Problem){
            json = "{\"MageCategory\": \"Problem\", \"MageDescription\": ";
        }
        else{
            json = "{\"MageCategory\": \"UIThread\", \"MageDescription\": ";
        }

        return json + "\""+problemStr+"\"}";
    }

    /**
     * Not JSON itself: a comma-separated key=value line such as
     * "API=33,Chip=board,VS=260127,PTU=pid_tid_uid,MD=model", which becomes the description of a
     * UIThread record.
     */
    private String assembleAppInfoDFXJson(){
        String json = "API=";
        json += Build.VERSION.SDK_INT + ",";
        json += "Chip=";
        json += (TextUtils.isEmpty(Build.BOARD) ? "" : Build.BOARD) + ",";
        json += "VS=" + getVersion() + ",";
        json += "PTU=" + android.os.Process.myPid() + "_" + android.os.Process.myTid() + "_" + android.os.Process.myUid() + ",";
        json += "MD=" + (TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);

        return assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, json);
    }

    /**
     * Package-private and final, the only native send method that is not private; every key-value
     * string message ends up here.
     */
    final native void sendMsgToNative(long handler, final String key, final String msgValue);

    private native void sendMsgToNativeFloatArray(long handler, final String key, float[] msgValue);

    private native void sendMsgToNativeByteArray(long handler, final byte[] msgValue);

    /**
     * Called from onDestroy with the current handle, before the handle is zeroed.
     */
    private native void unloadNativeCode(long handler);

    /**
     * These touch helpers test only the library flag, so after onDestroy has cleared it they log
     * instead of calling native code.
     */
    private void handleActionDown(int pointerID, float x, float y) {
        if(isMageLibraryLoaded) {
            handleActionDownNative(mNativeHandle, pointerID, x, y);
        }
        else{
            Log.e(TAG, "Mage library not loaded, handleActionDownNative call failed !!!");
        }
    }

    private void handleActionMove(int[] pointerID, float[] x, float[] y) {
        if(isMageLibraryLoaded) {
            handleActionMoveNative(mNativeHandle, pointerID, x, y);
        }
        else{
            Log.e(TAG, "Mage library not loaded, handleActionMoveNative call failed !!!");
        }
    }

    private void handleActionUp(int pointerID, float x, float y) {
        if(isMageLibraryLoaded) {
            handleActionUpNative(mNativeHandle, pointerID, x, y);
        }
        else{
            Log.e(TAG, "Mage library not loaded, handleActionUpNative call failed !!!");
        }
    }

    private void handleActionCancel(int[] pointerID, float[] x, float[] y) {
        if(isMageLibraryLoaded) {
            handleActionCancelNative(mNativeHandle, pointerID, x, y);
        }
        else{
            Log.e(TAG, "Mage library not loaded, handleActionCancelNative call failed !!!");
        }
    }

    private native void handleActionDownNative(long handler, int pointerID, float x, float y);

    private native void handleActionMoveNative(long handler, int[] pointerID, float[] x, float[] y);

    private native void handleActionUpNative(long handler, int pointerID, float x, float y);

    private native void handleActionCancelNative(long handler, int[] pointerID, float[] x, float[] y);

    /**
     * Reflectively calls the static init() to get an instance and then gives it the application
     * context; only the four reflective exception types are caught.
     */
    private void callMediaPlayerInit() {
        try {
            ccMediaPlayerCls = Class.forName("com.cocos.lib.MediaPlayerImpl");
            final Method getInit = ccMediaPlayerCls.getMethod("init");
            final Object impl = getInit.invoke(null);
            final Method getApplication = ccMediaPlayerCls.getMethod("setApplicationContext", Context.class);
            getApplication.invoke(impl, mContext);
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Log.e(TAG, "callMediaPlayerInit, ClassNotFoundException, " + ex.getLocalizedMessage());
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            Log.e(TAG, "callMediaPlayerInit, NoSuchMethodException, " + ex.getLocalizedMessage());
        }
        catch (InvocationTargetException ex) {
            ex.printStackTrace();
            Log.e(TAG, "callMediaPlayerInit, InvocationTargetException, " + ex.getLocalizedMessage());
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Log.e(TAG, "callMediaPlayerInit, IllegalAccessException, " + ex.getLocalizedMessage());
        }
    }

    /**
     * Reflectively calls a static init with the application context, a null activity and false.
     */
    private void callGlobalObjectInit() {
        try {

            ccGlobalObjectCls = Class.forName("com.cocos.lib.GlobalObject");
            final Method getInit = ccGlobalObjectCls.getMethod("init", Context.class, Activity.class, boolean.class);
            getInit.invoke(null, mContext, null, false);

        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Log.e(TAG, "onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            Log.e(TAG, "onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        }
        catch (InvocationTargetException ex) {
            ex.printStackTrace();
            Log.e(TAG, "onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Log.e(TAG, "onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        }
    }

    /**
     * Guarded by the library flag, not the handle.
     */
    public void onAttachedToWindow() {
        if(isMageLibraryLoaded) {
            Log.i(TAG, "onAttachedToWindow");
            onAttachToWindowNative(mNativeHandle);
        }
        else{
            Log.e(TAG, "Mage library not loaded, onAttachToWindowNative call failed !!!");
        }
    }

    /**
     * Skipped after onDestroy; otherwise forwarded when the library is loaded, with the
     * configuration only logged, not passed on.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (!mDestroyed) {
            if(isMageLibraryLoaded){
                Log.i(TAG, "onConfigurationChanged:" + newConfig.toString());
                onConfigurationChangedNative(mNativeHandle);
            }
            else{
                Log.e(TAG, "Mage library not loaded, onConfigurationChangedNative call failed !!!");
            }
        }
        else{
            Log.w(TAG, "call onConfigurationChangedNative failed, because has destroyed!!!");
        }
    }

    /**
     * Order matters. The receiver goes first; the wake-up message and surface teardown run while
     * the handle is still set; unloadNativeCode gets the handle before it is zeroed; hooks are
     * told only after unloading. Queues, listener lists and the handler are cleared last, so
     * queued events and pending posts are dropped.
     */
    public void onDestroy() {

        if(!isUIThread()) {
            Log.w(TAG, "onDestroy must call on ui thread !!!");
        }

        if(actionReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }

        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"onDestroy"));

        // Sent before the handle is cleared, since afterwards it would be dropped; it only acts in
        // CONDITION_VARIABLE_WAIT mode, and on the UI thread it goes to native code at once.
        wakeUpEngineSleep(0);

        // From here on, surface, focus and configuration callbacks refuse to forward until onStart
        // clears the flag.
        mDestroyed = true;

        if(mNativeHandle != 0) {
            Log.i(TAG, "call surfaceDestroyed from onDestroy");
            // In WHEN_DIRTY mode a render request is sent first, as the other lifecycle methods
            // do.
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onSurfaceDestroyedNative(mNativeHandle);
        }
        else{
            Log.e(TAG, "Mage library not loaded, onSurfaceDestroyedNative call failed !!!");
        }

        if(isMageLibraryLoaded){
            unloadNativeCode(mNativeHandle);
            // Clearing the flag makes touch, attach and lifecycle forwarding log errors until a
            // later onCreate loads the library again.
            isMageLibraryLoaded = false;
        }
        else{
            Log.e(TAG, "Mage library not loaded, unloadNativeCode call failed !!!");
        }

        mNativeHandle = 0;

        // The single hook is dropped after notification; registered hooks are notified next, and
        // their list is cleared below.
        if(mCallback != null) {
            mCallback.onDestroy(mContext);
            mCallback = null;
        }

        for(MAGEEngineApiHookCallback c : mCallbacks){
            c.onDestroy(mContext);
        }

        // Reflectively calls destroy on the class loaded by callGlobalObjectInit, then forgets the
        // class even if the call fails.
        try {
            if (ccGlobalObjectCls != null) {
                Method getInit = ccGlobalObjectCls.getMethod("destroy");
                getInit.invoke(mContext);
            }
            ccGlobalObjectCls = null;
        }
        catch (NoSuchMethodException | IllegalAccessException ex) {
            ex.printStackTrace();
        }
        catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }

        mEngineMessageCallback = null;

        mEventQueue.clear();

        mMessagerQueue.clear();

        mCallbacks.clear();

        mEngineMessageCallbacks.clear();

        mEngineLifecycleCallbacks.clear();

        // The listener is removed before the manager is destroyed, so no thermal change is
        // forwarded during teardown.
        if(adpfManager != null) {
            adpfManager.setThermalLevelChangeListener(null);
            adpfManager.onDestroy();
            adpfManager = null;
        }

        mDfxInfo.clear();

        if(interactionManager != null) {
            interactionManager.onStopSwingGesture();
            interactionManager.onStopSwingGazing();
        }

        ccHelperObjectCls = null;

        // Removes every pending post, including render-mode and render requests, before dropping
        // the handler.
        if(uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        mContext = null;

        applicationMetaDataCallback = null;
    }

    public void onDetachedFromWindow() {
        if(isMageLibraryLoaded) {
            Log.i(TAG, "onDetachedFromWindow");
            onDetachedFromWindowNative(mNativeHandle);
        }
        else{
            Log.e(TAG, "Mage library not loaded, onDetachedFromWindowNative call failed !!!");
        }
    }

    /**
     * Handle-guarded, unlike the lifecycle methods, which test the library flag.
     */
    public void onEngineTick() {
        if (mNativeHandle != 0) {
            onTickNative(mNativeHandle);
        }
        else {
            Log.e(TAG, "Mage library not loaded, onEngineTick call failed !!!");
        }
    }

    /**
     * Reports the event, asks for a frame in WHEN_DIRTY mode, forwards to native code and then
     * pauses the interaction manager; the UI-thread check only warns.
     */
    public void onPause() {

        if(!isUIThread()) {
            Log.w(TAG, "onPause must call on ui thread !!!");
        }
        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"onPause"));
        if(isMageLibraryLoaded) {
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onPauseNative(mNativeHandle);
        }
        else{
            Log.e(TAG, "Mage library not loaded, onPauseNative call failed !!!");
        }
        if(interactionManager != null) {
            interactionManager.onPause();
        }
    }

    /**
     * Alias for onStop, so it also reports an onStop event.
     */
    public void pauseRender() {
        onStop();
    }

    /**
     * Mirrors onPause and ends by resuming the interaction manager.
     */
    public void onResume() {

        if(!isUIThread()) {
            Log.w(TAG, "onResume must call on ui thread !!!");
        }
        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"onResume"));
        if(isMageLibraryLoaded) {
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onResumeNative(mNativeHandle);
        }
        else{
            Log.e(TAG, "Mage library not loaded, onResumeNative call failed !!!");
        }
        if(interactionManager != null) {
            interactionManager.onResume();
        }
    }

    /**
     * Alias for onStart, which also clears mDestroyed.
     */
    public void resumeRender() {
        onStart();
    }

    public void onStart() {
        if(!isUIThread()) {
            Log.w(TAG, "onStart must call on ui thread !!!");
        }
        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"onStart"));
        // Lets a stopped or destroyed object accept surface and focus callbacks again; the handle
        // is not recreated here.
        mDestroyed = false;
        if(isMageLibraryLoaded) {
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onStartNative(mNativeHandle);
        }
        else{
            Log.e(TAG, "Mage library not loaded, onStartNative call failed !!!");
        }

    }

    public void onStop() {

        if(!isUIThread()) {
            Log.w(TAG, "onStop must call on ui thread !!!");
        }

        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"onStop"));
        if(isMageLibraryLoaded) {
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onStopNative(mNativeHandle);
        }
        else{
            Log.e(TAG, "Mage library not loaded, onStopNative call failed !!!");
        }

    }

    /**
     * Copies every pointer's id and coordinates, so move and cancel can pass the whole set, while
     * down and up events pass a single pointer.
     */
    public void onTouchEvent(final MotionEvent event) {
        int[] pointerID = new int[event.getPointerCount()];
        float[] x = new float[event.getPointerCount()];
        float[] y = new float[event.getPointerCount()];
		// touch点个数
        final int N = event.getPointerCount();
		// 遍历touch点
        for(int i = 0; i < N; i++) {
			// touch点id
            pointerID[i] = event.getPointerId(i);
			// 相对于父控件x坐标
            x[i] = event.getX(i);
			// 相对于父控件y坐标
            y[i] = event.getY(i);
        }
		// 仅获取event类别
        switch(event.getAction() & MotionEvent.ACTION_MASK) {
// event类别为手指移动
            case MotionEvent.ACTION_MOVE:
                handleActionMove(pointerID, x, y);
                break;
// event类别为手指抬起或触点取消
            case MotionEvent.ACTION_UP:
                // ACTION_UP arrives when only one pointer is left, so index 0 is that pointer.
                handleActionUp(event.getPointerId(0), x[0], y[0]);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleActionCancel(pointerID, x, y);
                break;
// event类别为其他手指抬起
            case MotionEvent.ACTION_POINTER_UP: {
			// 获取index索引
                int index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                handleActionUp(event.getPointerId(index), event.getX(index), event.getY(index));
            }
            break;
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event.getPointerId(0), x[0], y[0]);
                break;
			// event类别为再一次手指触摸
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Example: a second finger going down gives action 0x0105; masking yields
                // ACTION_POINTER_DOWN, and shifting by ACTION_POINTER_INDEX_SHIFT (8) yields index
                // 1.
                int index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                handleActionDown(event.getPointerId(index), event.getX(index), event.getY(index));
            }
            break;
        }
    }

    /**
     * The report is sent even after destruction; forwarding needs both !mDestroyed and the library
     * flag.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"onWindowFocusChanged"));

        if (!mDestroyed) {
            if(isMageLibraryLoaded) {
                Log.i(TAG, "onWindowFocusChanged:" + hasFocus);
                // request render
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onWindowFocusChangedNative(mNativeHandle, hasFocus);
            }
            else{
                Log.e(TAG, "Mage library not loaded, onWindowFocusChangedNative call failed !!!");
            }
        } else {
            Log.w(TAG, "call onWindowFocusChanged failed, because has destroyed!!!");
        }
    }


    /**
     * Same pattern as the other surface callbacks: report, then forward only when not destroyed
     * and the library is loaded, asking for a frame first in WHEN_DIRTY mode.
     */
    public void surfaceChanged(Surface surface, int format, int width, int height) {
        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"surfaceChanged"));
        if (!mDestroyed) {
            if(isMageLibraryLoaded) {
                Log.i(TAG, "surfaceChanged:" + width + "*" + height);
                // request render
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceChangedNative(mNativeHandle, surface, format, width, height);
            }
            else{
                Log.e(TAG, "Mage library not loaded, onSurfaceChangedNative call failed !!!");
            }
        } else {
            Log.w(TAG, "call surfaceChanged failed, because has destroyed!!!");
        }
    }

    /**
     * Skipped after onDestroy, which has already called onSurfaceDestroyedNative itself, so native
     * code is not told twice.
     */
    public void surfaceDestroyed(Surface surface) {

        Log.i(TAG, "call surfaceDestroyed from surfaceDestroyed");

        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"surfaceDestroyed"));

        if (!mDestroyed) {
            if(isMageLibraryLoaded) {
                // request render
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceDestroyedNative(mNativeHandle);
            }
            else{
                Log.e(TAG, "Mage library not loaded, onSurfaceDestroyedNative call failed !!!");
            }
        } else {
            Log.w(TAG, "call surfaceDestroyed failed, because has destroyed!!!");
        }
    }

    public void surfaceRedrawNeeded(Surface surface) {
        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"surfaceRedrawNeeded"));
        if (!mDestroyed) {
            if(isMageLibraryLoaded) {
                Log.i(TAG, "surfaceRedrawNeeded");
                // request render
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceRedrawNeededNative(mNativeHandle, surface);
            }
            else{
                Log.e(TAG, "Mage library not loaded, onSurfaceRedrawNeededNative call failed !!!");
            }
        } else {
            Log.w(TAG, "call surfaceRedrawNeeded failed, because has destroyed!!!");
        }
    }

    public void surfaceCreated(Surface surface) {
        reportToHiView(assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None,"surfaceCreated"));
        if (!mDestroyed) {
            if(isMageLibraryLoaded) {
                Log.i(TAG, "surfaceCreated");

                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceCreatedNative(mNativeHandle, surface);
            }
            else{
                Log.e(TAG, "Mage library not loaded, onSurfaceCreatedNative call failed !!!");
            }
        } else {
            Log.w(TAG, "call surfaceCreated failed, because has destroyed!!!");
        }
    }

    public void setEngineApiHookCallback(MAGEEngineApiHookCallback callback) {
        mCallback = callback;
    }

    /**
     * Registered hooks receive onCreate and onDestroy after the single hook; onDestroy and
     * unregisterAll clear the list.
     */
    public void registerEngineApiHookCallback(MAGEEngineApiHookCallback callback) {

        synchronized (mCallbacks){
            mCallbacks.add(callback);
        }
    }
    public void unregisterEngineApiHookCallback(MAGEEngineApiHookCallback callback) {

        synchronized (mCallbacks){
            mCallbacks.remove(callback);
        }
    }

    /**
     * Replaces the single listener, which onNativeMessage calls before the registered ones.
     */
    public void setEngineMessageListener(MAGEEngineMessageCallback callback) {
        synchronized (mEngineMessageLock){
            mEngineMessageCallback = callback;
        }
    }

    public void registerEngineMessageListener(MAGEEngineMessageCallback callback) {
        synchronized (mEngineMessageLock){
            mEngineMessageCallbacks.add(callback);
        }
    }

    public void unregisterEngineMessageListener(MAGEEngineMessageCallback callback) {
        synchronized (mEngineMessageLock){
            mEngineMessageCallbacks.remove(callback);
        }
    }

    /**
     * Runnables run in insertion order on whatever thread calls onNativeEngineUpdated; null is
     * rejected at once rather than failing later during the drain.
     */
    public void queueEvent(Runnable r) {
        if (r == null) {
            throw new IllegalArgumentException("Runnable must not be null");
        }
        synchronized (mRunnableLock){
            mEventQueue.add(r);
        }
    }

    public boolean isUIThread()
    {
        // Compares the current looper with the main looper; a thread with no looper yields null
        // and so counts as off the UI thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * False on every thread until renderThreadId is recorded.
     */
    public boolean isRenderThread(){

        return android.os.Process.myTid() == renderThreadId;
    }

    /**
     * Hands the runnable to a static runOnGameThread method found by reflection; the class is
     * looked up once and cached.
     */
    public void runAfterFrameRenderEnd(Runnable runnable){
        try {
            if(ccHelperObjectCls == null){
                ccHelperObjectCls = Class.forName("com.cocos.lib.CocosHelper");
            }
            if(ccHelperObjectCls != null) {
                final Method getInit = ccHelperObjectCls.getMethod("runOnGameThread", Runnable.class);
                getInit.invoke(null, runnable);
            }
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Log.e(TAG, "runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            Log.e(TAG, "runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        }
        catch (InvocationTargetException ex) {
            ex.printStackTrace();
            Log.e(TAG, "runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Log.e(TAG, "runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        }
    }

    /**
     * On the render thread the messager is sent at once, with a warning; elsewhere it is queued
     * and sent at the next onNativeEngineUpdated, where its callback then runs.
     */
    public void sendMessage(MAGEMessager messager) {

        if(mNativeHandle == 0) return;

        if(isRenderThread()) {
            Log.w(TAG, "sendMessage must call in ui/non render thread !!!");
            if(mNativeHandle != 0){
                // Value and float array are handled separately: a messager with both set is sent
                // twice under the same key, and its callback runs twice.
                if(messager.value != null) {
                    sendMsgToNative(mNativeHandle, messager.key, messager.value);
                    if(messager.callback != null) {
                        messager.callback.onProcessed_RenderThread(messager.key);
                    }
                }
            }
            if(mNativeHandle != 0){
                if(messager.valueFloatArray != null) {
                    sendMsgToNativeFloatArray(mNativeHandle, messager.key, messager.valueFloatArray);
                    if(messager.callback != null) {
                        messager.callback.onProcessed_RenderThread(messager.key);
                    }
                }
            }
        }
        else {

            synchronized (mRunnableLock) {
                mMessagerQueue.add(messager);
            }
        }
    }

    /**
     * These swing and blow-air calls delegate to the interaction manager created in onCreate;
     * onDestroy stops gesture and gazing but keeps the manager.
     */
    public int[] getSwingGazingPosition() {
        return interactionManager.getGazingPosition();
    }
    
    public int getSwingMotionGestureType() {
        return interactionManager.getGestureType();
    }

    public void startSwingMotionGesture() {
        interactionManager.onStartSwingGesture();
    }

    public void stopSwingMotionGesture() {
        interactionManager.onStopSwingGesture();
    }

    public void startSwingGazing() {
        interactionManager.onStartSwingGazing();
    }
    
    public void stopSwingGazing() {
        interactionManager.onStopSwingGazing();
    }

    public void startBlowAir() {
        interactionManager.onStartBlowAir();
    }

    public void stopBlowAir() {
        interactionManager.onStopBlowAir();
    }

    /**
     * Before onCreate has read the bundle, the values are kept in fields and applied there;
     * afterwards they go straight into the bundle.
     */
    public void setMageSettingCustomizeInfo(String configSuffixName, int configVersion) {
        if(applicationMetaBundle != null){
            applicationMetaBundle.putString("mage.configs.magesettings.suffix", configSuffixName);
            applicationMetaBundle.putInt("mage.configs.magesettings.version", configVersion);
        }
        else {
            mageSettingCustomizeInfoName = configSuffixName;
            mageSettingCustomizeInfoVersion = configVersion;
        }
    }

    public Bundle getApplicationMetaBundle() {
        return applicationMetaBundle;
    }

    /**
     * Queued only when a handle exists; the command then runs from the event queue through
     * sendAdbCmdToEngine.
     */
    public void sendAdbCmd(final String topic, final String args) {
        if (mNativeHandle != 0)
        {
            queueEvent(() -> sendAdbCmdToEngine(topic, args));
        }
    }

    public void setApplicationMetaDataCallback(MAGEApplicationMetaDataCallback callback) {
        applicationMetaDataCallback = callback;
    }

    /**
     * Example: if the callback returns Optional.empty() for "mage.adb.cmd", the bundle value is
     * used, and the result is false when there is no bundle or no such key.
     */
    public boolean getApplicationMetaBoolean(String key) {
        if(applicationMetaDataCallback != null){
            Optional<Boolean> result = applicationMetaDataCallback.getApplicationMetaBoolean(key);
            if(result.isPresent()){
                return result.get();
            }
        }
        return applicationMetaBundle != null? applicationMetaBundle.getBoolean(key, false): false;
    }
    public int getApplicationMetaInt(String key) {
        if(applicationMetaDataCallback != null){
            Optional<Integer> result = applicationMetaDataCallback.getApplicationMetaInt(key);
            if(result.isPresent()){
                return result.get();
            }
        }
        return applicationMetaBundle != null? applicationMetaBundle.getInt(key, 0): 0;
    }
    /**
     * Returns an empty string, not null, when neither the callback nor the bundle supplies a
     * value.
     */
    public String getApplicationMetaString(String key) {
        if(applicationMetaDataCallback != null){
            Optional<String> result = applicationMetaDataCallback.getApplicationMetaString(key);
            if(result.isPresent()){
                return result.get();
            }
        }
        return applicationMetaBundle != null? applicationMetaBundle.getString(key, ""): "";
    }

    /**
     * Caches the first positive version code; with no context, or when the runtime package is not
     * installed, it returns 0 and queries again on the next call.
     */
    public long getRuntimeVersionCode() {
        if(mageRuntimeLibraryVersionCode > 0){
            return mageRuntimeLibraryVersionCode;
        }
        if(mContext == null) {
            return mageRuntimeLibraryVersionCode;
        }
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.hihonor.mageruntime", 0);
            mageRuntimeLibraryVersionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getRuntimeVersionCode failed, " + e.getMessage());
        }
        return mageRuntimeLibraryVersionCode;
    }

    public int getRuntimeVersion() {
        return mageRuntimeVersion;
    }

    /**
     * Does nothing in CONTINUOUSLY mode. Otherwise it sends "requestRender" directly on the UI
     * thread or posts it there, and off the UI thread it does nothing before uiHandler exists.
     */
    public void requestRender() {

        if(getRenderMode() == MAGESurfaceView.MAGERenderMode.RENDERMODE_CONTINUOUSLY){
            return;
        }
        if(isUIThread()) {
            if (mNativeHandle != 0) {
                sendMsgToNative(mNativeHandle, "requestRender", "1");
            }
        }
        else{
            if(uiHandler != null) {
                uiHandler.post(this::sendRequestRenderToNative);
            }
        }

    }

    /**
     * The cause is sent as its decimal string; for example the 0 passed by onDestroy becomes "0".
     */
    public void wakeUpEngineSleep(int cause) {
        if(null != sleepMode && sleepMode == EngineSleepMode.CONDITION_VARIABLE_WAIT){
            String causeStr = String.valueOf(cause);
            sendMessageToEngineOnUIThread("_internal_wakeup_sleep", causeStr);
        }
    }

    /**
     * The local mode changes at once, while the engine gets the ordinal (0 for SLEEP_FOR, 1 for
     * CONDITION_VARIABLE_WAIT) only at its next update, and only if a handle exists.
     */
    public void setEngineSleepMode(EngineSleepMode mode) {
        sleepMode = mode;
        sendMessageToEngine("_internal_sleep_mode", String.valueOf(mode.ordinal()));
    }

    public void register(MAGEEngineLifecycleCallback callback) {
        synchronized (mEngineLifecycleCallbacks) {
            mEngineLifecycleCallbacks.add(callback);
        }
    }
    public void unregister(MAGEEngineLifecycleCallback callback) {
        synchronized (mEngineLifecycleCallbacks) {
            mEngineLifecycleCallbacks.remove(callback);
        }
    }
    /**
     * Empties the three listener lists, each under its own lock; the single hook and the single
     * message listener are kept.
     */
    public void unregisterAll() {

        synchronized (mEngineLifecycleCallbacks) {
            mEngineLifecycleCallbacks.clear();
        }

        synchronized (mCallbacks){
            mCallbacks.clear();
        }

        synchronized (mEngineMessageLock){
            mEngineMessageCallbacks.clear();
        }
    }
    /**
     * Records the calling thread as the render thread, which enables isRenderThread and the direct
     * send paths.
     */
    public void onNativeEngineStarted() {
        renderThreadId = android.os.Process.myTid();
        synchronized (mEngineLifecycleCallbacks) {
            for (MAGEEngineLifecycleCallback c : mEngineLifecycleCallbacks) {
                c.onStarted();
            }
        }
    }

    /**
     * Runs every queued event and then every queued messager while holding mRunnableLock, so
     * producers block until the drain ends. An event that queues another event adds it to this
     * same drain, since the loop checks for emptiness again. Lifecycle listeners are told only
     * after both queues are empty.
     */
    public void onNativeEngineUpdated(float dt) {

        synchronized (mRunnableLock) {
            while (!mEventQueue.isEmpty()) {
                mEventQueue.remove(0).run();
            }

            while (!mMessagerQueue.isEmpty()) {
                // Each messager is sent only while the handle is nonzero; otherwise it is
                // discarded.
                MAGEMessager messager = mMessagerQueue.remove();
                if(mNativeHandle != 0){
                    if(messager.value != null) {
                        sendMsgToNative(mNativeHandle, messager.key, messager.value);
                        if(messager.callback != null) {
                            messager.callback.onProcessed_RenderThread(messager.key);
                        }
                    }
                }

                if(mNativeHandle != 0){
                    if(messager.valueFloatArray != null) {
                        sendMsgToNativeFloatArray(mNativeHandle, messager.key, messager.valueFloatArray);
                        if(messager.callback != null) {
                            messager.callback.onProcessed_RenderThread(messager.key);
                        }
                    }
                }
            }
        }

        synchronized (mEngineLifecycleCallbacks) {
            for (MAGEEngineLifecycleCallback c : mEngineLifecycleCallbacks) {
                c.onUpdated();
            }
        }
    }

    /**
     * Statistics are reported only when reporting is enabled; listeners are notified afterwards.
     */
    public void onNativeEngineDestroyed() {
        if(reportLogToHiView){
            MAGEDFXManager.getInstance().reportStatisticsToHiView(mContext);
        }
        synchronized (mEngineLifecycleCallbacks) {
            for (MAGEEngineLifecycleCallback c : mEngineLifecycleCallbacks) {
                c.onDestroyed();
            }
        }
    }

    /**
     * 在UI线程发送消息到引擎层，非UI线程调用时转到UI线程执行
     * @param key 发送给引擎层的Key
     * @param msgValue 发送给引擎层的值
     */
    public void sendMessageToEngineOnUIThread(final String key, final String msgValue) {

        // Off the UI thread this does not send directly: the posted runnable calls
        // sendMessageToEngine, which queues the message. A background call thus becomes a UI post,
        // then an event-queue entry, then a native send one update later.
        if(isUIThread()) {
            if (mNativeHandle != 0) {
                sendMsgToNative(mNativeHandle, key, msgValue);
            }
        }
        else{
            if(uiHandler != null) {
                SendMessageRunnable runnable = new SendMessageRunnable(this, key, msgValue);
                uiHandler.post(runnable);
                Log.w(TAG, "sendMessageToEngineOnUIThread key-value must call in ui thread !!!");
            }
        }
    }

    /**
     * Carries key and value for the UI-thread post in sendMessageToEngineOnUIThread.
     */
    private final class SendMessageRunnable implements Runnable
    {
        private final MAGEEngineApi mageEngineApi;
        private final String key;
        private final String value;
        public SendMessageRunnable(MAGEEngineApi mageEngineApi, String k, String v) {
            this.key = k;
            this.value = v;
            this.mageEngineApi = mageEngineApi;
        }

        @Override
        public void run() {

            // Takes the queued path, so the message is dropped if the handle is 0 when the post
            // runs.
            mageEngineApi.sendMessageToEngine(key, value);
        }
    }
}
