/*
 * Dispatches integer-coded Android Messages from a host to a lock-screen engine, and reports
 * engine events back through the host's Handler. The constructor fills a SparseArray keyed by
 * Message.what with small handlers. handleMessage looks one up and returns its result, which may
 * be a View, a Boolean, a String or null. init must run first: it stores the Context and Handler,
 * measures the screen, resolves the working directory and registers a locale receiver. After that,
 * loading builds the engine manager, show and play resume it, stop and unload pause it, and
 * destroy releases it; outgoing callbacks use the three MSG_F2W codes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.lockscreen.sdk.wrapper.LockscreenWrapper;
import com.quadetia.constants.CommonConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements the engine's unlock and view-parse-failure callbacks, so the engine manager built in
 * initEngineManager calls back into this object.
 */
public class BaseMsgHandler implements UnlockInterface, ViewParseFailureListener {
    /**
     * Delivered to the host Handler without payload by unLock and unLockWithStartActivity, through
     * a direct handleMessage call rather than the queue.
     */
    public static final int MSG_F2W_UNLOCK = 1;
    /**
     * Queued by parseViewFail with the error code boxed as the message obj.
     */
    public static final int MSG_F2W_ENGINE_ERROR = 2;
    /**
     * Queued by the start-activity paths while deferActivityStart is set; obj carries the String
     * produced by IntentConverter.
     */
    public static final int MSG_F2W_START_ACTIVITY = 3;

    /**
     * Application context shared by every instance; set by the first init only and used both to
     * register and to unregister the locale receiver.
     */
    private static Context sAppContext = null;
    protected Context context;
    protected Handler handler = null;
    /**
     * Null until initEngineManager runs and again after handleDestroy; most handlers either check
     * for null or catch the exception a null manager causes.
     */
    protected LockScreenEngine engineManager;
    protected EngineBitmapManager engineBitmapManager;
    /**
     * Canonical path of the lockscreen directory with a trailing slash, set in init and passed to
     * loadView and loadViewAsync.
     */
    protected String workingDir;
    /**
     * Set only by message 30; it selects the reload path of message 6 and decides whether
     * handleDestroy writes an event.
     */
    protected String screenType;
    /**
     * Static, so the lock name recorded by loadViewByStream is seen through getThemeId from any
     * instance.
     */
    private static String themeId;

    /**
     * Set by message 16 and cleared by message 17; while true, start-activity requests with a
     * convertible intent go to the host instead of being launched here.
     */
    protected boolean deferActivityStart = false;
    /**
     * Display size in pixels measured in init and handed to each new EngineBitmapManager.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Kept here so initEngineManager can apply it to every new engine, even when message 102
     * arrived before any engine existed.
     */
    protected boolean vibrateEnabled = true;
    protected int widgetId = 0;

    protected BroadcastReceiver localeReceiver = null;

    /**
     * Maps Message.what to its handler; an id with no entry makes handleMessage return null.
     */
    protected SparseArray<ElementParser<Message, Object>> messageHandlers;

    public BaseMsgHandler() {
        messageHandlers = new SparseArray<>();
        // Any Throwable while filling the table is swallowed, so only the entries put before it
        // would remain.
        try {
            messageHandlers.put(1, new NullMessageHandler());
            messageHandlers.put(2, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    Bundle args = msgFW.getData();
                    handleDestroy(args);
                    return true;
                }
            });
            messageHandlers.put(3, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    handleStop();
                    return true;
                }
            });
            messageHandlers.put(4, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    handlePlay();
                    return true;
                }
            });
            messageHandlers.put(5, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    return loadViewByStream(msgFW);
                }
            });
            messageHandlers.put(6, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    View view = null;
                    int loadFlag = 0;
                    // The load flag is read only from an Integer obj; any other obj leaves it 0,
                    // which forces the synchronous handleLoad branch.
                    if (msgFW.obj instanceof Integer) {
                        loadFlag = (Integer) msgFW.obj;
                    }

                    boolean isScreenOn = LockscreenHelper.isScreenOn(context);
                    AbstractLogger.getInstance().i("BaseMsgHandler", TypedDispatcher.concatIntStringBoolean(loadFlag, "MSG_W2F_RELOAD loadFlag= ", " isScreenOn =", isScreenOn));
                    // Example: obj 1, screen off, arg1 1, arg2 0 takes the async branch, shows the
                    // view and does not play. With obj 0, or with the screen on and a non-widget
                    // screen type, the same args go to handleLoad.
                    if (loadFlag != 0 && (!isScreenOn || CommonUtil2.isWidgetType(screenType))) {
                        boolean autoShow = msgFW.arg1 > 0;
                        boolean autoPlay = msgFW.arg2 > 0;
                        AbstractLogger.getInstance().d("BaseMsgHandler", TypedDispatcher.concatStringBooleanStringBoolean("handleLoad autoPlay=", autoPlay, "autoShow =", autoShow));
                        initEngineManager(false);
                        // Loads through loadViewAsync instead of loadView; a null result means
                        // nothing is shown and null is returned.
                        view = engineManager.loadViewAsync(workingDir);
                        if (view != null && autoShow) {
                            handleShow(autoPlay);
                        }
                    } else {
                        boolean autoShow = msgFW.arg1 > 0;
                        boolean autoPlay = msgFW.arg2 > 0;
                        // forceInit is false on this path; only loadViewByStream passes true.
                        view = handleLoad(autoShow, autoPlay, false);
                    }
                    return view;
                }
            });
            messageHandlers.put(7, new PlaceholderHandler());
            messageHandlers.put(8, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    updateWallpaper(msgFW);
                    return true;
                }
            });
            messageHandlers.put(9, new UnusedMessageHandler());
            messageHandlers.put(10, new IdleMessageHandler());
            messageHandlers.put(11, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message params) {
                    AbstractLogger.getInstance().d("BaseMsgHandler", "handleUnload");
                    handleStop();
                    // Counterpart of the loadMem call in handleShow. With no engine this throws
                    // and is only logged, after handleStop has already run.
                    try {
                        engineManager.getEngineBitmapManager().releaseAllMem();
                    } catch (Exception e) {
                        AbstractLogger.getInstance().e("BaseMsgHandler", "handleUnload Exception:" + e.getMessage());
                    }
                    return true;
                }
            });
            messageHandlers.put(12, new ReservedMessageHandler());
            messageHandlers.put(13, new ThemeBehaviorHandler());
            messageHandlers.put(14, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    boolean autoPlay = msgFW.arg1 > 0;
                    handleShow(autoPlay);
                    return true;
                }
            });
            messageHandlers.put(15, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message params) {
                    handleStop();
                    return true;
                }
            });
            messageHandlers.put(16, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    deferActivityStart = true;
                    return true;
                }
            });
            messageHandlers.put(17, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    deferActivityStart = false;
                    return true;
                }
            });
            messageHandlers.put(18, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    // These locals shadow the fields, so screenWidth and screenHeight keep the
                    // values measured in init; only the onSizeChange hook sees the new size.
                    int screenWidth = msgFW.arg1;
                    int screenHeight = msgFW.arg2;
                    onSizeChange(screenWidth, screenHeight);
                    return true;
                }
            });
            messageHandlers.put(19, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    setDeviceInfo(msgFW);
                    return true;
                }
            });
            messageHandlers.put(39, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFw) {
                    // The cast is outside the try, so a non-String obj makes handleMessage return
                    // null; a null obj is simply skipped.
                    String ownerInfo = (String) msgFw.obj;
                    if (ownerInfo != null) {
                        try {
                            engineManager.setOwnerInfo(ownerInfo);
                        } catch (Exception e) {
                            AbstractLogger.getInstance().d("mEngineManager may be null");
                        }
                    }
                    return true;
                }
            });
            messageHandlers.put(40, new NetAnaLogHandler());
            messageHandlers.put(41, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    try {
                        // Same refresh as the locale receiver registered in init, for hosts that
                        // report the change by message instead.
                        if (engineManager != null && engineManager.getEngine() != null) {
                            engineManager.getEngine().onLanguageChange();
                        }
                    } catch (Throwable e) {
                    }
                    return true;
                }
            });
            messageHandlers.put(42, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFw) {
                    Object msgData = msgFw.obj;
                    return true;
                }
            });
            messageHandlers.put(43, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message params) {
                    return setEngineVariableValue(params);
                }
            });
            messageHandlers.put(101, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message params) {
                    return haveLockSound();
                }
            });
            messageHandlers.put(102, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    // arg1 greater than 0 enables vibration. The value is stored even without an
                    // engine so that the next initEngineManager applies it.
                    boolean vibrate = msgFW.arg1 > 0;
                    vibrateEnabled = vibrate;
                    if (engineManager != null) {
                        engineManager.getISoundVibrateUtil().setVibrateEnable(vibrateEnabled);
                    }
                    return true;
                }
            });
            messageHandlers.put(103, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFW) {
                    boolean v = false;
                    try {
                        // True only when the engine's notification variable is non-zero; a missing
                        // engine or any exception leaves the result false.
                        float value = engineManager.getEngine().getVariableValue("notification");
                        if (value != 0) {
                            v = true;
                        }
                    } catch (Exception e) {
                    }
                    return v;
                }
            });
            messageHandlers.put(30, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFw) {
                    // A non-String obj fails this cast and handleMessage returns null, leaving
                    // screenType unchanged.
                    String type = (String) msgFw.obj;
                    screenType = type;
                    return true;
                }
            });
            messageHandlers.put(32, new ElementParser<Message, Object>() {

                @Override
                public Object apply(Message params) {
                    boolean isVideoLockWallpaper = false;
                    // Any Throwable, such as one caused by a missing engine, is logged and false
                    // is returned.
                    try {
                        isVideoLockWallpaper = engineManager.getEngine().engine.isVideoLockWallpaper();
                    } catch (Throwable e) {
                        AbstractLogger.getInstance().e("BaseMsgHandler", "isVideoLockWallpaper error: " + AbstractLogger.printException(e));
                    }
                    return isVideoLockWallpaper;
                }
            });
            messageHandlers.put(33, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message params) {
                    Object param = null;
                    boolean result = false;

                    // A null message counts as success. Otherwise obj must unbox to an int; if it
                    // does not, widgetId is left unchanged and false is returned.
                    if (params != null) {
                        try {
                            param = params.obj;

                            widgetId = (int) param;
                            AbstractLogger.getInstance().i("BaseMsgHandler", "setWidgetIdFromFw " + widgetId);
                            result = true;
                        } catch (Throwable e) {
                            AbstractLogger.getInstance().e("BaseMsgHandler", "setWidgetId Exception:" + AbstractLogger.printException(e));
                        }
                    } else {
                        result = true;
                    }
                    return result;

                }
            });
            messageHandlers.put(44, new ElementParser<Message, Object>() {
                @Override
                public Object apply(Message msgFw) {
                    String msgStr = (String) msgFw.obj;
                    return getEngineString(msgStr);
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Resolves a string resource by name from the engine manager's theme context, in the package
     * named here. Returns null when there is no engine or theme context. It also returns null when
     * the lookup fails: getIdentifier gives 0 for an unknown name, and getString then throws,
     * which is caught and logged.
     */
    private String getEngineString(String msgStr) {
        String ntffTips = null;
        if (engineManager != null && engineManager.themeContext != null) {
            try {
                int id = engineManager.themeContext.getResources().getIdentifier(msgStr, "string", "com.hihonor.android.thememanager");
                ntffTips = engineManager.themeContext.getResources().getString(id);
            } catch (Throwable e) {
                AbstractLogger.getInstance().e("BaseMsgHandler", "getEngineString----error = " + AbstractLogger.printException(e));
            }
        }
        return ntffTips;
    }

    /**
     * Measures the display first through DisplayMetrics and then through getRealSize, called by
     * reflection, which includes system decorations. If reflection fails, the metrics values are
     * kept. The log line prints the fields before they are overwritten, so on the first call it
     * shows 0, 0.
     */
    private void getRealWH() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int sourceWidth = dm.widthPixels;
        int sourceHeight = dm.heightPixels;

        try {
            Point point = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
            sourceWidth = point.x;
            sourceHeight = point.y;
        } catch (Throwable e) {
        }

        AbstractLogger.getInstance().i("BaseMsgHandler", MultiTypeHandler.joinWithInts(screenWidth, screenHeight, "getRealWH mSw: ", ", mSh: "));
        screenWidth = sourceWidth;
        screenHeight = sourceHeight;
    }

    /**
     * Lock name recorded by the last successful loadViewByStream, or null before one.
     */
    public static String getThemeId() {
        return themeId;
    }

    private Object handlerCreate(Message msg) {
        int type = msg.what;
        return null;
    }

    /**
     * False while no engine manager exists.
     */
    private boolean haveLockSound() {
        boolean isHaveLable = false;
        if (engineManager != null) {
            isHaveLable = engineManager.getHasLockScreenSound();
        }
        return isHaveLable;
    }

    /**
     * Reads the public fields stream, name and callback from obj by reflection, so obj can be any
     * type that exposes them; callback is optional. If stream cannot be read, it stays null and is
     * still passed to applyLockscreen. Only when applyLockscreen succeeds is themeId updated and
     * the view loaded with forceInit true; otherwise null is returned.
     */
    private View loadViewByStream(Message msgFW) {
        Runnable callback = null;
        View view = null;
        InputStream stream = null;

        try {
            stream = (InputStream) msgFW.obj.getClass().getField("stream").get(msgFW.obj);
            String name = (String) msgFW.obj.getClass().getField("name").get(msgFW.obj);
            try {
                callback = (Runnable) msgFW.obj.getClass().getField("callback").get(msgFW.obj);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "loadViewByStream error: " + AbstractLogger.printException(e));
        }

        boolean autoShow = msgFW.arg1 > 0;
        boolean autoPlay = msgFW.arg2 > 0;
        boolean applyLockscreen = ThemeUtils2.applyLockscreen(context, stream);
        if (applyLockscreen) {
            themeId = ThemeUtils2.getLockName(context);
            AbstractLogger.getInstance().d("BaseMsgHandler", "themeID =" + themeId);
            view = handleLoad(autoShow, autoPlay, true);
        }
        return view;
    }

    /**
     * Forwards the device id, operator name and network type to the onDeviceInfo hook only when
     * obj is a ZKDeviceInfo. Other objects are ignored, and errors are only logged.
     */
    private void setDeviceInfo(Message message) {
        try {
            Object msgFW = message.obj;
            if (msgFW instanceof LockscreenWrapper.ZKDeviceInfo) {
                LockscreenWrapper.ZKDeviceInfo deviceInfo = (LockscreenWrapper.ZKDeviceInfo) msgFW;
                this.onDeviceInfo(deviceInfo.getDeviceId(), deviceInfo.getNetworkOptName(), deviceInfo.getNetworkType());
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "setDeviceInfo error: " + AbstractLogger.printException(e));
        }
    }

    /**
     * True only when obj is an EngineVariableValue and the engine took the change; a missing
     * engine throws inside the try and yields false.
     */
    private boolean setEngineVariableValue(Message message) {
        boolean result = false;
        try {
            Object msgFW = message.obj;
            if (msgFW != null && msgFW instanceof LockscreenWrapper.EngineVariableValue) {
                LockscreenWrapper.EngineVariableValue ev = (LockscreenWrapper.EngineVariableValue) msgFW;
                String variableName = ev.getVariable();
                String variableValue = ev.getValue();
                engineManager.getEngine().onVariableValueChange(variableName, variableValue);
                result = true;
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "setEngineVariableValue error: " + AbstractLogger.printException(e));
        }

        return result;
    }

    /**
     * With a null obj it only asks the engine to recheck its wallpaper; any exception, such as a
     * non-String obj, is logged and the message still returns true.
     */
    private void updateWallpaper(Message msg) {
        try {
            // A non-null obj must be a file path. It is copied only when an engine exists, since
            // setWallpaper reads the engine's wallpaperName.
            if (msg.obj != null) {
                String file = (String) msg.obj;
                if (engineManager != null) {
                    setWallpaper(context, file);
                    engineManager.checkWallpaper();
                }
            } else if (engineManager != null) {
                engineManager.checkWallpaper();
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "e =" + e.toString());
        }
    }

    /**
     * Tears down in order: destroy and drop the engine manager, drop the bitmap manager, then
     * unregister the locale receiver. A second call does nothing further, because each step checks
     * for null first.
     */
    protected final void handleDestroy(Bundle args) {
        AbstractLogger.getInstance().d("BaseMsgHandler", "handleDestory");
        if (CommonUtil2.isSystemUIType(screenType)) {
            ThemeEventLogger.writeEvent("BaseMsgHandler_handleDestroy");
        }
        try {
            if (engineManager != null) {
                engineManager.onDestroy(args);
                engineManager = null;
            }
            engineBitmapManager = null;
            if (localeReceiver != null) {
                try {
                    // The receiver was registered on sAppContext in init, so it is unregistered
                    // there. The field is cleared even when this fails, letting a later init
                    // register a new one.
                    sAppContext.unregisterReceiver(localeReceiver);
                } catch (Exception e) {
                    AbstractLogger.getInstance().e("BaseMsgHandler", "unregister LanguageChangedReceiver,Exception:" + e.getMessage());
                }
                localeReceiver = null;
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "handleDestory,Exception:" + e.getMessage());
        }
    }

    /**
     * Builds the engine manager, then loads the view synchronously from workingDir. If a view came
     * back and autoShow is set, it shows the view and plays when autoPlay is set. Needs init
     * first, because context and workingDir come from there.
     */
    protected final View handleLoad(boolean autoShow, boolean autoPlay, boolean forceInit) {
        AbstractLogger.getInstance().d("BaseMsgHandler", "handleLoad");
        initEngineManager(forceInit);
        View view = null;
        AbstractLogger.getInstance().i("BaseMsgHandler", "handleLoad --- mWorkingDir: " + workingDir);
        view = engineManager.loadView(workingDir);
        if (view != null && autoShow) {
            handleShow(autoPlay);
        }
        return view;
    }

    /**
     * Exceptions from any handler are logged and turned into null, so a caller cannot tell a
     * failure from a handler that returns null.
     */
    public Object handleMessage(Message message) {
        AbstractLogger.getInstance().d("BaseMsgHandler", "handleMessage,msg.what = " + message.what);
        try {
            if (messageHandlers != null) {
                ElementParser<Message, Object> processor = messageHandlers.get(message.what);
                if (processor != null) {
                    return processor.apply(message);
                }
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "handleMessage error: " + AbstractLogger.printException(e));
        }
        return null;
    }

    /**
     * Resumes the engine; with no engine, the exception is only logged.
     */
    protected final void handlePlay() {
        AbstractLogger.getInstance().i("BaseMsgHandler", "handlePlay");
        try {
            engineManager.onResume();
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "handlePlay Exception:" + e.getMessage());
        }
    }

    /**
     * Returns true here, so unLockWithStartActivity unlocks after every start request; a subclass
     * can return false to keep the lock screen up.
     */
    public boolean ifUnlockWhileUnLockWithStartActivity(Intent intent) {
        return true;
    }

    /**
     * Must run before any message that needs context, handler or workingDir. It returns true even
     * when directory setup fails, in which case workingDir can stay null.
     */
    public boolean init(Context context, Handler handler) {
        this.context = context;
        AbstractLogger.getInstance().checkDebug(this.context);
        this.handler = handler;
        getRealWH();
        File dir = FrameworkCfg.getDirGetter().getDir(this.context, "lockscreen");
        AbstractLogger.getInstance().i("BaseMsgHandler", "init dir =" + dir);
        try {
            workingDir = dir.getCanonicalPath() + "/";
            // Permissions are applied only to a directory and a loaded file that already exist;
            // neither is created here.
            if (dir.exists() && dir.isDirectory()) {
                FilePermissions.FileUtils_setPermissions(dir.getPath(), 493, -1, -1);
            }
            File loadedFile = new File(workingDir + "loaded");
            if (loadedFile.exists()) {
                FilePermissions.FileUtils_setPermissions(loadedFile.getPath(), 493, -1, -1);
            }

        } catch (Throwable e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "init error: " + AbstractLogger.printException(e));
        }

        //监听系统语言变更事件
        if (sAppContext == null) {
            sAppContext = this.context.getApplicationContext();
        }
        // Registered once per instance, because the field stays non-null from the first init until
        // handleDestroy clears it.
        if (null == localeReceiver) {
            localeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                        AbstractLogger.getInstance().d("BaseMsgHandler", "receive Intent.ACTION_LOCALE_CHANGED");
                        try {
                            if (engineManager != null && engineManager.getEngine() != null) {
                                engineManager.getEngine().onLanguageChange();
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            filter.setPriority(1000);
            sAppContext.registerReceiver(localeReceiver, filter);
        }
        return true;
    }

    /**
     * Makes the engine view visible and reloads bitmaps through loadMem, then resumes when
     * autoPlay is set. The resume is attempted even when no engine exists, in which case it only
     * logs.
     */
    protected final void handleShow(boolean autoPlay) {
        AbstractLogger.getInstance().i("BaseMsgHandler", "handleShow autoPlay=" + autoPlay);
        try {
            if (engineManager != null) {
                engineManager.getEngine().engine.engineView.setVisibility(View.VISIBLE);
                engineManager.getEngineBitmapManager().loadMem();
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "handleShow Exception:" + e.getMessage());
        }
        if (autoPlay) {
            handlePlay();
        }
    }

    /**
     * Pauses the engine, and does nothing when none exists.
     */
    protected final void handleStop() {
        AbstractLogger.getInstance().i("BaseMsgHandler", "handleStop");
        try {
            if (engineManager != null) {
                engineManager.onPause();
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("BaseMsgHandler", "handleStop Exception:" + e.getMessage());
        }
    }


    /**
     * Hides the engine view, ignoring any error, then pauses; the unlock paths call it after
     * telling the host.
     */
    protected void handleHide() {
        try {
            engineManager.getEngine().engine.engineView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
        handleStop();
    }

    protected void initEngineManager(boolean forceInit) {
        AbstractLogger.getInstance().i("BaseMsgHandler", "initEngineManager,forceInit = " + forceInit);
        if (engineManager != null && (engineManager.needLoad() || forceInit || engineManager != null)) {
            engineManager.onDestroy();
            engineManager = null;
        }

        // Builds and wires a new manager in this order: a bitmap manager sized to the measured
        // screen, this object as unlock callback, the lock window mode, the configureEngine and
        // onEngineReady hooks, then the context, vibration, media listener, system data model and
        // the weather and health providers. The hooks therefore run before setContext and before
        // any provider is set.
        if (engineManager == null) {
            engineBitmapManager = new EngineBitmapManager();
            engineBitmapManager.setScreenSize(screenWidth, screenHeight);
            engineManager = LockscreenHelper.getLockscreenEngineManager(context);
            engineManager.setEngineBitmapManager(engineBitmapManager);
            engineManager.setIUnlockInterface(this);
            engineManager.setLockWindowMode(2);
            configureEngine();
            onEngineReady();
            engineManager.setContext(context);
            // Applies the last value from message 102 to the new engine.
            engineManager.getISoundVibrateUtil().setVibrateEnable(vibrateEnabled);
            EngineManager.setIsMusicSupport(true);
            MusicPlayerPresenter mediaListener = new MusicPlayerPresenter();
            AbstractLogger.getInstance().i("BaseMsgHandler", "initEngineManager setMediaListener: " + mediaListener);
            engineManager.setMediaListener(mediaListener);
            //监听系统数据变化
            SystemDataModel dataModel = new SystemDataModel();
            AbstractLogger.getInstance().i("BaseMsgHandler", " initEngineManager setSystemDataModel: " + dataModel);
            engineManager.setSystemDataModel(dataModel);
            engineManager.setContntProvider(CommonConstants.WeatherURI, new WeatherContentProvider());
            engineManager.setContntProvider(CommonConstants.HEALTH_URI, new HealthDataModel());
            AbstractLogger.getInstance().i("BaseMsgHandler", "initEngineManager finished");
        }
    }


    /**
     * Hook for message 18; the base class does nothing.
     */
    protected void onSizeChange(int newWidth, int newHeight) {

    }

    /**
     * Hook for message 19, receiving the device id, operator name and network type.
     */
    protected void onDeviceInfo(String sn, String netOption, int withWhen) {

    }

    /**
     * Hook run while a new engine is wired, after the unlock callback and window mode are set.
     */
    protected void configureEngine() {

    }

    /**
     * Forwards a parse failure to the host as MSG_F2W_ENGINE_ERROR with the code as obj; nothing
     * is sent when init has supplied no Handler.
     */
    @Override
    public void parseViewFail(int errorCode) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_F2W_ENGINE_ERROR, errorCode));
        }
    }

    /**
     * Hook run right after configureEngine, still before setContext.
     */
    protected void onEngineReady() {

    }

    /**
     * Copies file over the engine's wallpaperName in 8192-byte chunks, then creates a
     * new_wallpaper marker in the lockscreen directory if it is absent. If an old wallpaper exists
     * and cannot be deleted, it returns without copying. Copy errors are swallowed, and both
     * streams are closed in finally.
     */
    public void setWallpaper(Context appContext, String file) {
        File dir = FrameworkCfg.getDirGetter().getDir(appContext, "lockscreen");
        String file1 = engineManager.wallpaperName;
        File wallpaperFile = new File(file1);
        if (wallpaperFile.exists()) {
            boolean delete = wallpaperFile.delete();
            if (!delete) {
                return;
            }
        }
        FileOutputStream fos = null;
        FileInputStream bis = null;
        try {
            FileUtils5.createNewFile(wallpaperFile);
            fos = new FileOutputStream(wallpaperFile);
            byte[] buf = new byte[8192];
            bis = new FileInputStream(file);

            int c;
            // read returns -1 at end of stream, which ends the loop.
            while ((c = bis.read(buf)) > 0) {
                fos.write(buf, 0, c);
                fos.flush();
            }

            bis.close();
            try {
                // The marker is created only after the copy loop finished without throwing.
                File newWallpaper = new File(dir.getCanonicalPath() + "/new_wallpaper");
                if (!newWallpaper.exists()) {
                    FileUtils5.createNewFile(newWallpaper);
                }
            } catch (Exception e) {
                AbstractLogger.getInstance().e("BaseMsgHandler", "setWallpaper error: " + AbstractLogger.printException(e));
            }
        } catch (Throwable e) {
            // copy failures are ignored
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioException) {
                    fos = null;
                }
            }
            FileUtils5.close(bis);

        }
    }

    /**
     * When deferring and IntentConverter yields a String, the request is queued to the host as
     * MSG_F2W_START_ACTIVITY. Otherwise, including when the conversion is null, the intent is
     * launched here.
     */
    @Override
    public void startActivity(Intent intent) {
        AbstractLogger.getInstance().d("intent=" + intent);

        String converted = IntentConverter.convert(intent);
        if (deferActivityStart && converted != null) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_F2W_START_ACTIVITY, converted));
            }
        } else {
            startActivityImpl(intent);
        }
    }

    /**
     * Launches with the stored context. On failure, it shows the theme's app_not_found string as a
     * short toast, but only when that string resolves to non-empty text.
     */
    public void startActivityImpl(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            String engineString = getEngineString("app_not_found");
            if (!TextUtils.isEmpty(engineString)) {
                Toast.makeText(context, engineString, Toast.LENGTH_SHORT).show();
            }
            AbstractLogger.getInstance().e("BaseMsgHandler", "startActivityImpl error: " + AbstractLogger.printException(e) + " tips  = " + engineString);
        }
    }

    /**
     * Calls handleMessage directly instead of queueing, so the host handles the unlock on this
     * thread before the view is hidden and paused.
     */
    @Override
    public void unLock() {
        if (handler != null) {
            handler.handleMessage(handler.obtainMessage(MSG_F2W_UNLOCK));
        }
        this.handleHide();
    }

    /**
     * In the deferred path the start request is queued, while the unlock below is delivered
     * directly, so the host handles the unlock before the queued start-activity message.
     */
    @Override
    public void unLockWithStartActivity(Intent intent) {
        AbstractLogger.getInstance().d("intent = " + intent);
        String converted = IntentConverter.convert(intent);
        if (deferActivityStart && converted != null) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_F2W_START_ACTIVITY, converted));
            }
        } else {
            startActivityImpl(intent);
        }

        if (this.ifUnlockWhileUnLockWithStartActivity(intent)) {
            if (handler != null) {
                handler.handleMessage(handler.obtainMessage(MSG_F2W_UNLOCK));
            }
            handleHide();
        }
    }
}
