/*
 * Adapts BaseMsgHandler to one device setup. On init it turns HTTPS on and network analytics
 * logging off. Once the engine manager is built it sets engine flags, the bitmap release delay,
 * the lock-screen type and the widget id, and it wires in the call/MMS model and the sound player.
 * An activity start is sent to the handler as message 3 when deferred. It is launched directly for
 * the secure still-camera action or a widget screen type, and otherwise stored until message 104
 * asks for it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class HonorMessageHandler extends BaseMsgHandler {
    /**
     * Replaced by each later start that is neither deferred nor launched, and never cleared in
     * this class.
     */
    private Intent pendingIntent = null;

    private DeviceInfo3 deviceInfo = null;
    public HonorMessageHandler() {
        deviceInfo = new DeviceInfo3();
    }

    @Override
    public Object handleMessage(Message msg) {
        Object result;
        switch (msg.what) {
            // Returns null if no intent has been stored yet.
            case 104:
                result = pendingIntent;
                break;
            case 3:
                handleStop();
                result = true;
                break;
            default:
                result = super.handleMessage(msg);
                break;
        }
        return result;
    }

    @Override
    public boolean init(Context context, Handler handler) {
        AbstractLogger.getInstance().debug("HonorMsgHandler", "HonorMsgHandler");
        // Set before super.init so the base initialisation already runs with these settings.
        EngineConfig.setHttps(true);
        EngineConfig.setNetAnaLogEnabel(false, false);
        return super.init(context, handler);
    }

    @Override
    protected final void handleHide() {
        handleStop();
    }

    @Override
    protected final void initEngineManager(boolean activityCreate) {
        super.initEngineManager(activityCreate);
        // Runs after super.initEngineManager, which sets up engineManager for these calls.
        engineManager.getEngine().engine.setNeedToDoParseViewException(true);
        engineManager.getEngine().engine.setNeedCopyMedia(true);
        if (engineBitmapManager != null) {
            engineBitmapManager.setReleaseMemDelay(1000L);
        }
        String screenType = this.screenType;
        // Each engine setter has its own try, so a failed lock-screen type still lets the widget
        // id be set.
        try {
            engineManager.getEngine().engine.setLockscreenType(screenType);
        } catch (Throwable e) {
            AbstractLogger instance = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("setLockscreenType error: "), instance, "BaseMsgHandler");
        }
        int widgetId = this.widgetId;
        try {
            AbstractLogger.getInstance().info("BaseMsgHandler", "setWidgetId2EngineUtil widgetId: " + widgetId);
            engineManager.getEngine().engine.setWidgetId(widgetId);
        } catch (Throwable e) {
            AbstractLogger instance = AbstractLogger.getInstance();
            CommonUtils2.appendAndLog(e, new StringBuilder("setWidgetId2EngineUtil exception: "), instance, "BaseMsgHandler");
        }

    }

    @Override
    protected final void onSizeChange(int width, int height) {
        CallAndMmsManager.getInstance().setCallAndMms(width, height);
    }

    @Override
    protected final void onDeviceInfo(String deviceId, String number, int networkType) {
        // Each call overwrites all three values; nothing earlier is kept.
        DeviceInfo3 tmp = this.deviceInfo;
        tmp.setDeviceId(deviceId);
        tmp.setNetworkOperatorName(number);
        tmp.setNetworkType(networkType);
    }

    @Override
    protected final void configureEngine() {
        // A null engineManager throws here, and the exception is logged rather than passed on.
        try {
            engineManager.setICallAndMmsModel(CallAndMmsManager.getInstance());
        } catch (Exception e) {
            AbstractLogger.getInstance().debug("BaseMsgHandler", "mEngineManager may be null");
        }
    }

    @Override
    protected final void onEngineReady() {
        try {
            engineManager.setISoundVibrateUtil(DefaultSoundPlayer.createInstance());
        } catch (Exception e) {
            AbstractLogger.getInstance().debug("BaseMsgHandler", "mEngineManager may be null");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        String intentUri = IntentConverter.convert(intent);
        // Deferral needs a converted URI; if conversion gives null, the intent falls through to
        // the direct or stored branches.
        if (deferActivityStart && intentUri != null) {
            // Deferred start: hand the intent URI to the handler instead of starting now
            Handler handler = this.handler;
            // With no handler, the deferred start is dropped without a log.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(3, intentUri));
            }
        } else if ("android.media.action.STILL_IMAGE_CAMERA_SECURE".equals(intent.getAction())
            || CommonUtil2.isWidgetType(this.screenType)) {
            startActivityImpl(intent);
        } else {
            // Kept until requested through message 104
            pendingIntent = intent;
        }
    }
}
