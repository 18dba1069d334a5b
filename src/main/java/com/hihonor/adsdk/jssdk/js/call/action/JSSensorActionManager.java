/*
 * Drives a shake or twist sensor detector for one ad and passes its events to a JS-side listener.
 * bind reads the ad's action type, drops any detector from an earlier bind, and builds at most one
 * ShakeDetector or TwistDetector set up from the ad's thresholds, registering it at once if asked.
 * register switches sensor registration on or off for whichever detector exists, and
 * startCalculating separately turns on its calculating flag. Detector callbacks send error events
 * to analytics and relay triggers and errors to mSensorListener, which release clears along with
 * both detectors.
 */
package com.hihonor.adsdk.jssdk.js.call.action;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NullUtils;
import com.hihonor.adsdk.common.utils.ShakeDetector;
import com.hihonor.adsdk.common.utils.TwistDetector;

/**
 * 支持摇一摇 扭一扭.
 */
public class JSSensorActionManager implements Releasable {
    /**
     * TAG
     */
    private static final String TAG = "JSSensorActionManager";

    /**
     * At most one of these two is non-null, because bind clears both before creating the one the
     * action type selects; both are null before the first bind, after release, and when the action
     * type is neither shake nor twist.
     */
    private ShakeDetector mShakeManager;
    private TwistDetector mTwistManager;
    /**
     * Package-visible receiver of triggers and errors; it is read when each callback fires, so
     * replacing or clearing it also affects a detector that already exists.
     */
    JSSensorListener mSensorListener;

    public void setSensorListener(JSSensorListener sensorListener) {
        this.mSensorListener = sensorListener;
    }

    /**
     * 根据广告的动作类型创建摇一摇或扭一扭管理器, isRegister 为 true 时立即注册
     */
    public void bind(@NonNull final BaseAd ad, boolean isRegister) {
        String actionType = ad.getActionType();
        AdLogger.debug(TAG, "action type = " + actionType + ";isRegister = " + isRegister);
        // Clearing first unregisters the previous detector, so rebinding never leaves an old
        // sensor registration running beside the new one; an action type matching neither branch
        // leaves both detectors null, and later register and startCalculating calls then do
        // nothing.
        clearSensorsManager();
        if (ActionTypes.isShakeType(actionType)) {
            createShakeManager(ad, isRegister);
        } else if (ActionTypes.isTwistType(actionType)) {
            createTwistManager(ad, isRegister);
        }
    }

    /**
     * true registers whichever detector exists and turns calculating on; false unregisters it and
     * turns calculating off. Before bind or after release both fields are null and nothing
     * happens.
     */
    public void register(boolean isRegister) {
        AdLogger.debug(TAG, "register isRegister = " + isRegister);
        if (isRegister) {
            // 注册摇一摇,扭一扭
            registerShakeManager();
            registerTwistManager();
        } else {
            // 反注册摇一摇,扭一扭
            unregisterShakeManager();
            unregisterTwistManager();
        }
    }

    /**
     * 开始计算数据
     */
    public void startCalculating() {
        AdLogger.debug(TAG, "startCalculating");
        // Unlike register(true), this does not register the sensor; it only sets the calculating
        // flag on whichever detector exists.
        NullUtils.ifNotNull(mShakeManager, detector -> detector.setCalculating(true));
        NullUtils.ifNotNull(mTwistManager, detector -> detector.setCalculating(true));
    }

    @Override
    public void release() {
        // Detectors are unregistered and dropped before the listener is cleared; bind still works
        // afterwards, but setSensorListener must be called again for events to reach anyone.
        clearSensorsManager();
        mSensorListener = null;
    }

    private void clearSensorsManager() {
        unregisterShakeManager();
        unregisterTwistManager();
        // Nulling after unregistering means a later register call cannot revive a detector from a
        // previous bind.
        mShakeManager = null;
        mTwistManager = null;
    }

    private void createShakeManager(@NonNull final BaseAd ad, boolean isRegister) {
        // 创建摇一摇管理器实例
        mShakeManager = new ShakeDetector();
        mShakeManager.setShakeAngle(ad.getShakeAngle());
        mShakeManager.setShakeAcc(ad.getShakeAcc());
        mShakeManager.setShakeDuration(ad.getShakeDuration());
        mShakeManager.setShakeMode(ad.getShakeMode());
        mShakeManager.setListener(new ShakeDetector.OnShakeListener() {
            /**
             * 摇动
             */
            @Override
            public void onShake() {
                AdLogger.info(TAG, "onShake");
                NullUtils.ifNotNull(mSensorListener, (listener) -> {
                    // Type 2 is sent for a shake and type 4 for a twist, so the JS side can tell
                    // the two gestures apart.
                    listener.trigger(2);
                });
            }

            /**
             * 摇动注册异常
             */
            @Override
            public void onShakeError(String errorMsg) {
                AdLogger.info(TAG, "Shake onRegisterError");
                // The analytics report appends the detector's message to the text, but the
                // listener receives only the generic text; code 30132 is shared with twist
                // registration errors.
                reportError(ad, 30132, "register sensor but has err:", errorMsg);
                NullUtils.ifNotNull(mSensorListener, (listener) -> {
                    listener.onError(30132, "register sensor but has err:");
                });
            }

            @Override
            public void onShakeUnavailable() {
                AdLogger.info(TAG, "Shake onUnavailable");
                // The empty reason makes the analytics message identical to the listener's
                // message; code 30184 differs from the twist code 30183.
                reportError(ad, 30184, "The accelerometer and magnetic field sensors are unavailable.", "");
                NullUtils.ifNotNull(mSensorListener, (listener) -> {
                    listener.onError(30184, "The accelerometer and magnetic field sensors are unavailable.");
                });
            }

        });
        // With isRegister false the detector is built but stays unregistered until register(true)
        // is called.
        if (isRegister) {
            mShakeManager.register();
        }
    }

    private void createTwistManager(@NonNull final BaseAd ad, boolean isRegister) {
        // 创建扭一扭管理器
        mTwistManager = new TwistDetector();
        // All three axis angles come from the ad and are set in one call before the optional
        // registration.
        mTwistManager.setAxisAngles(ad.getAxisAngleX(), ad.getAxisAngleY(), ad.getAxisAngleZ());
        mTwistManager.setListener(new TwistDetector.OnTwistListener() {
            @Override
            public void onTwist() {
                AdLogger.info(TAG, "onTwisted");
                // 扭动
                NullUtils.ifNotNull(mSensorListener, (listener) -> {
                    listener.trigger(4);
                });
            }

            /**
             * 扭动注册异常
             */
            @Override
            public void onTwistError(String errorMsg) {
                AdLogger.info(TAG, "Twist onRegisterError");
                reportError(ad, 30132, "register sensor but has err:", errorMsg);
                NullUtils.ifNotNull(mSensorListener, (listener) -> {
                    listener.onError(30132, "register sensor but has err:");
                });
            }

            @Override
            public void onTwistUnavailable() {
                AdLogger.info(TAG, "Twist onUnavailable");
                reportError(ad, 30183, "The gyroscope sensor cannot be used.", "");
                NullUtils.ifNotNull(mSensorListener, (listener) -> {
                    listener.onError(30183, "The gyroscope sensor cannot be used.");
                });
            }
        });
        if (isRegister) {
            mTwistManager.register();
        }
    }

    /**
     * Builds an error event keyed by the ad's id with the ad's primary event parameters, joins
     * errormsg and reason into one message (an empty reason leaves errormsg as it is), and tags it
     * with ad_out_max_sensor set to "1" before sending.
     */
    final void reportError(BaseAd ad, int errorcode, String errormsg, String reason) {
        String adId = AdUtils.getAdId(ad);
        ReportParams reportParams = PrimaryEventFactory.adEvent(ad);
        new ErrorReport(adId, reportParams, errorcode, errormsg + reason)
                .putParam("ad_out_max_sensor", "1")
                .report();
    }

    private void unregisterShakeManager() {
        // Unregistering also clears calculating; re-registering through registerShakeManager turns
        // it back on.
        NullUtils.ifNotNull(mShakeManager, detector -> {
            detector.unregister();
            detector.setCalculating(false);
        });
    }

    private void unregisterTwistManager() {
        NullUtils.ifNotNull(mTwistManager, detector -> {
            detector.unregister();
            detector.setCalculating(false);
        });
    }

    private void registerShakeManager() {
        // Registration and calculating are switched on together here, unlike createShakeManager,
        // which only registers.
        NullUtils.ifNotNull(mShakeManager, detector -> {
            detector.register();
            detector.setCalculating(true);
        });
    }

    private void registerTwistManager() {
        NullUtils.ifNotNull(mTwistManager, detector -> {
            detector.register();
            detector.setCalculating(true);
        });
    }

    /**
     * 传感器动作监听器
     */
    public interface JSSensorListener {
        /**
         * 动作触发
         *
         * @param type 动作类型
         */
        void trigger(int type);

        /**
         * 传感器错误回调
         *
         * @param errorCode 错误码
         * @param msg 错误信息
         */
        void onError(int errorCode, String msg);

    }
}
