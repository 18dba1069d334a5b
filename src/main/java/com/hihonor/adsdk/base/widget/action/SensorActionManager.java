/*
 * Turns an ad's action type into a sensor detector and relays its events to one ActionListener.
 * register(BaseAd, boolean) first drops any old detector. It then builds a ShakeDetector for the
 * shake type or a TwistDetector for the rotation type, so at most one of the two fields is set,
 * and any other type leaves both null. The window-state methods only register or unregister
 * whichever detector exists, and startCalculating turns on its calculating flag. ShakeListener and
 * TwistListener read the listener field at each event and call reportError on sensor failures, so
 * clearing that field in release silences later events.
 */
package com.hihonor.adsdk.base.widget.action;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NullUtils;
import com.hihonor.adsdk.common.utils.ShakeDetector;
import com.hihonor.adsdk.common.utils.TwistDetector;

/**
 * 重力感应管理
 */
public class SensorActionManager implements Releasable {

    private static final String TAG = "SensorActionManager";
    private ShakeDetector shakeDetector;
    private TwistDetector twistDetector;
    /**
     * Package-private so ShakeListener and TwistListener can read it each time an event fires;
     * while it is null, events are dropped.
     */
    ActionListener listener;

    /**
     * Copies the ad's shake thresholds into the new detector before it may be registered, so the
     * first readings already use them. Registering here leaves the calculating flag untouched;
     * startCalculating or a later register(true) turns it on.
     */
    private void startShakeDetector(@NonNull BaseAd baseAd, boolean isRegister) {
        shakeDetector = new ShakeDetector();
        // 设值移动临界值
        shakeDetector.setShakeAngle(baseAd.getShakeAngle());
        // 设置加速度
        shakeDetector.setShakeAcc(baseAd.getShakeAcc());
        // 设置持续时间
        shakeDetector.setShakeDuration(baseAd.getShakeDuration());
        // 设置计算模式
        shakeDetector.setShakeMode(baseAd.getShakeMode());
        shakeDetector.setListener(new ShakeListener(this, baseAd));
        if (isRegister) {
            shakeDetector.register();
        }
    }

    /**
     * Like the shake path, this registers without setting the calculating flag; the X, Y and Z
     * angles all come from the ad.
     */
    private void startTwistDetector(@NonNull BaseAd baseAd, boolean isRegister) {
        twistDetector = new TwistDetector();
        // 设置转动角度
        twistDetector.setAxisAngles(baseAd.getAxisAngleX(),
                baseAd.getAxisAngleY(), baseAd.getAxisAngleZ());
        twistDetector.setListener(new TwistListener(this, baseAd));
        if (isRegister) {
            twistDetector.register();
        }
    }

    public void setListener(ActionListener actionListener) {
        listener = actionListener;
    }

    /**
     * 注册管理类
     *
     * @param baseAd     广告对象
     * @param isRegister 是否注册监听器
     */
    public void register(@NonNull BaseAd baseAd, boolean isRegister) {
        final String actionType = baseAd.getActionType();
        AdLogger.info(TAG, "action type = " + actionType + ";isRegister = " + isRegister);
        // Unregisters and drops the previous detectors first, so switching ads never leaves an old
        // sensor registered.
        releaseAll();

        // Click "1", twist "2" and any other value create no detector, and every later start or
        // stop call then does nothing.
        if (ActionTypes.isShakeType(actionType)) {
            startShakeDetector(baseAd, isRegister);
        } else if (ActionTypes.isRotationType(actionType)) {
            startTwistDetector(baseAd, isRegister);
        }
    }

    /**
     * 窗口焦点变化时调用
     *
     * @param isRegister 是否注册监听器
     */
    public void setWindowFocus(boolean isRegister) {
        register(isRegister);
    }

    /**
     * 解绑操作
     */
    public void unregister() {
        register(false);
    }

    /**
     * 控件绑定在窗口时调用
     *
     * @param isAttached 是否注册监听器
     */
    public void setAttached(boolean isAttached) {
        // 绑定的情况下，还需要有窗口焦点才能转动
        register(isAttached);
    }

    /**
     * Both helpers run every time, but each acts only on a non-null detector, so only the detector
     * of the bound type changes.
     */
    private void register(boolean isRegister) {
        AdLogger.info(TAG, "register isRegister = " + isRegister);
        if (isRegister) {
            startShakeCallback();
            startTwistCallback();
        } else {
            stopShakeCallback();
            stopTwistSensor();
        }
    }

    /**
     * Stops before nulling, because once the references are gone the detectors could no longer be
     * unregistered.
     */
    private void releaseAll() {
        stopShakeCallback();
        stopTwistSensor();
        shakeDetector = null;
        twistDetector = null;
    }

    private void startTwistCallback() {
        NullUtils.ifNotNull(twistDetector, detector -> {
            detector.register();
            detector.setCalculating(true);
        });
    }

    private void startShakeCallback() {
        NullUtils.ifNotNull(shakeDetector, detector -> {
            detector.register();
            detector.setCalculating(true);
        });
    }

    private void stopTwistSensor() {
        NullUtils.ifNotNull(twistDetector, detector -> {
            detector.unregister();
            detector.setCalculating(false);
        });
    }

    private void stopShakeCallback() {
        NullUtils.ifNotNull(shakeDetector, detector -> {
            detector.unregister();
            detector.setCalculating(false);
        });
    }

    /**
     * Builds the error text by appending message to errorMsg, for example "register sensor but has
     * err:" followed by the detector's error text. The report is tagged with ad_out_max_sensor =
     * 1.
     */
    final void reportError(BaseAd baseAd, int errorCode, String errorMsg, String message) {
        String adsId = AdUtils.getAdUnitId(baseAd);
        ReportParams params = SecondaryEventFactory.adEvent(baseAd);
        ErrorReport errorReport = new ErrorReport(adsId, params, errorCode,
                errorMsg + message);
        errorReport.addParam("ad_out_max_sensor", "1")
                .report();
    }

    /**
     * 开始执行感知
     */
    public void startCalculating() {
        AdLogger.info(TAG, "startCalculating");
        // Only sets the flag and never calls register, so a detector stopped by focus loss stays
        // unregistered.
        NullUtils.ifNotNull(shakeDetector, detector -> detector.setCalculating(true));
        NullUtils.ifNotNull(twistDetector, detector -> detector.setCalculating(true));
    }

    @Override
    public void release() {
        releaseAll();
        // The listener is left null, which is why SensorActionView calls setListener again on
        // every new bind.
        listener = null;
    }

    public interface ActionListener {
        /**
         * 重力感应事件
         *
         * @param sensorActionType 触发事件.
         */
        void onSensorAction(int sensorActionType);
    }
}
