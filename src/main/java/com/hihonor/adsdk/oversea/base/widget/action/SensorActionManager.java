/*
 * Runs one motion detector per ad, shake or twist, chosen from the ad's action type and configured
 * from its thresholds; detected motion goes to a MotionCallback and sensor failures are sent as
 * error events. start() must come first to create the detector. After that, setRegistered,
 * setFocused, unregister and startCalculating toggle sensor registration and calculation on
 * whichever detector exists. release() stops and drops both detectors and the callback.
 */
package com.hihonor.adsdk.oversea.base.widget.action;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.LogMessages;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.Releasable;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ErrorMessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.ShakeDetector;
import com.hihonor.adsdk.oversea.common.utils.StringHelper;
import com.hihonor.adsdk.oversea.common.utils.TwistManager;

import unnamed.CommonHelper;
import unnamed.LogHelper2;

/**
 * 摇一摇、扭一扭的传感器检测
 */
public class SensorActionManager implements Releasable {
    private static final String TAG = "SensorActionManager";
    /**
     * Read by the detector callbacks when an event fires, so changing or clearing it affects
     * detectors that are already running.
     */
    private MotionCallback listener;
    /**
     * At most one of these two is non-null after start(); every pause, resume and enable helper
     * checks for null first.
     */
    private ShakeDetector shakeDetector;
    private TwistManager twistDetector;

    public void setListener(MotionCallback listener) {
        this.listener = listener;
    }

    /**
     * setRegistered, setFocused and unregister all route to register(boolean), so they differ only
     * in what the caller means by the flag.
     */
    public void setRegistered(boolean isRegistered) {
        register(isRegistered);
    }

    public void setFocused(boolean hasWindowFocus) {
        register(hasWindowFocus);
    }

    public void unregister() {
        register(false);
    }

    /**
     * Old detectors are paused and dropped first, so starting for a new ad never leaves a previous
     * sensor registered. Shake is checked before twist, so a type holding both codes starts only
     * shake; a type with neither, such as "1", leaves both detectors null.
     */
    public void start(@NonNull BaseAd baseAd, boolean isRegister) {
        String actionType = baseAd.getActionType();
        Logger2.info(TAG, LogHelper2.concat("action type = ", actionType, ";isRegister = ", isRegister));
        // 释放资源
        releaseDetectors();

        // 启动传感器
        if (StringHelper.containsText(actionType, ActionType.SHAKE)) {
            startShakeDetection(baseAd, isRegister);
        } else if (StringHelper.containsText(actionType, ActionType.TWIST)) {
            startTwistDetection(baseAd, isRegister);
        }
    }

    /**
     * Only turns calculation on for existing detectors; it does not register sensors, which
     * start(…, true) or register(true) must do.
     */
    public void startCalculating() {
        Logger2.info(TAG, "startCalculating");
        if (shakeDetector != null) {
            enableShakeDetector(shakeDetector);
        }

        if (twistDetector != null) {
            enableTwistDetector(twistDetector);
        }
    }

    /**
     * Copies the ad's shake angle, acceleration, duration and mode into a fresh detector before
     * attaching its listener. When isRegister is true the sensor is registered here, but this path
     * does not call setCalculating.
     */
    private void startShakeDetection(@NonNull BaseAd baseAd, boolean isRegister) {
        shakeDetector = new ShakeDetector();
        shakeDetector.setShakeAngle(baseAd.getShakeAngle());
        shakeDetector.setShakeAcc(baseAd.getShakeAcc());
        shakeDetector.setShakeDuration(baseAd.getShakeDuration());
        shakeDetector.setShakeMode(baseAd.getShakeMode());
        shakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onError(String errMessage) {
                String da = "register sensor but has err:";
                reportError(baseAd, 30132, da, errMessage);
            }

            @Override
            public void onUnavailable() {
                String da = "The accelerometer and magnetic field sensors are unavailable.";
                Logger2.debug(TAG, "Shake onUnavailable");
                reportError(baseAd, 30184, da, "");
            }

            @Override
            public void onShake() {
                Logger2.debug(TAG, "onShake");
                // The field is read once into a local so a release() that clears it between the
                // null check and the call cannot cause a null dereference.
                MotionCallback callback = listener;
                if (callback != null) {
                    // Shake is reported to the callback as the integer 2; the twist listener below
                    // uses 4.
                    callback.onMotionDetected(2);
                }
            }
        });
        if (isRegister) {
            shakeDetector.registerSensor();
        }
    }

    /**
     * Same shape as the shake setup, with per-axis angle thresholds for X, Y and Z; register()
     * runs only when isRegister is true.
     */
    private void startTwistDetection(@NonNull BaseAd baseAd, boolean isRegister) {
        twistDetector = new TwistManager();
        twistDetector.setAngleThresholds(baseAd.getAxisAngleX(), baseAd.getAxisAngleY(), baseAd.getAxisAngleZ());
        twistDetector.setListener(new TwistManager.TwistListener() {
            @Override
            public void onError(String errMessage) {
                String da = "register sensor but has err:";
                reportError(baseAd, 30132, da, errMessage);
            }

            @Override
            public void onAngleExceeded() {
                Logger2.debug(TAG, "onTwisted");
                MotionCallback callback = listener;
                if (callback != null) {
                    callback.onMotionDetected(4);
                }
            }

            @Override
            public void onUnavailable() {
                String da = "The gyroscope sensor cannot be used.";
                Logger2.debug(TAG, "Twist onUnavailable");
                reportError(baseAd, 30183, da, "");
            }
        });
        if (isRegister) {
            twistDetector.register();
        }
    }

    /**
     * True registers and enables calculation on each existing detector; false unregisters and
     * disables it, keeping the objects for a later resume.
     */
    private void register(boolean isRegister) {
        Logger2.info(TAG, LogMessages.concat("register isRegister = ", isRegister));
        if (isRegister) {
            resumeShakeDetector();
            resumeTwistDetector();
        } else {
            pauseShakeDetector();
            pauseTwistDetector();
        }
    }

    /**
     * The callback is cleared after the detectors stop, so no event reaches the old listener;
     * after a new start(), events go nowhere until setListener is called again.
     */
    @Override
    public void release() {
        // 停止所有的检测
        releaseDetectors();
        // 释放资源
        listener = null;
    }

    /**
     * Pausing before nulling matters: dropping a detector without unregistering would leave its
     * sensor registered with no reference left here to unregister it.
     */
    private void releaseDetectors() {
        // 先停止正在运行的检测器
        pauseShakeDetector();
        pauseTwistDetector();
        // 清理引用
        shakeDetector = null;
        twistDetector = null;
    }

    private static void enableShakeDetector(ShakeDetector shakeDetector) {
        shakeDetector.setCalculating(true);
    }

    private void resumeShakeDetector() {
        if (shakeDetector != null) {
            startShakeDetector(shakeDetector);
        }
    }

    /**
     * Registers the sensor and turns calculation on; disableShakeDetector is its inverse in
     * reverse order.
     */
    private static void startShakeDetector(ShakeDetector shakeDetector) {
        shakeDetector.registerSensor();
        shakeDetector.setCalculating(true);
    }

    private void resumeTwistDetector() {
        if (twistDetector != null) {
            startTwistDetector(twistDetector);
        }
    }

    private void pauseShakeDetector() {
        if (shakeDetector != null) {
            disableShakeDetector(shakeDetector);
        }
    }

    private void pauseTwistDetector() {
        if (twistDetector != null) {
            disableTwistDetector(twistDetector);
        }
    }

    private static void startTwistDetector(TwistManager twistDetector) {
        twistDetector.register();
        twistDetector.setCalculating(true);
    }

    private static void disableShakeDetector(ShakeDetector shakeDetector) {
        shakeDetector.unregisterSensor();
        shakeDetector.setCalculating(false);
    }

    private static void enableTwistDetector(TwistManager twistDetector) {
        twistDetector.setCalculating(true);
    }

    private static void disableTwistDetector(TwistManager twistDetector) {
        twistDetector.unregister();
        twistDetector.setCalculating(false);
    }

    /**
     * Builds an error event from the ad, using an empty unit id when baseAd is null, joins the two
     * detail strings as the message and tags it with ad_out_max_sensor = 1 before sending.
     */
    private void reportError(BaseAd baseAd, int errorCode, String detail1, String detail2) {
        String adUnitId = baseAd == null ? "" : baseAd.getAdUnitId();
        ReportEvent reportEvent = MainEventFactory.fromAd(baseAd);
        new ErrorMessageEvent(adUnitId, reportEvent, errorCode,
                CommonHelper.concat(detail1, detail2))
                .addParam("ad_out_max_sensor", "1").sendEventWithChannel();
    }

    /**
     * Receives the integer motion code from the detectors: 2 from shake, 4 from twist.
     */
    public interface MotionCallback {
        void onMotionDetected(int actionType);
    }

}
