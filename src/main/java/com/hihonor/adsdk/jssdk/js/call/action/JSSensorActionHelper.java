/*
 * Keeps one JSSensorActionManager per ad in a process-wide singleton, keyed by AdUtils.getUniqueId
 * of the ad info, and drives it from js requests. dispatchAdSensor validates each request, then
 * acts on its code: 1 creates or reuses a manager, 2 and 3 call register(true) or register(false),
 * and any other code releases the manager. sensorMap and beanMap share keys, and beanMap holds the
 * request a manager was built from so a repeated init can detect a changed slot position or
 * register flag. Sensor events return through JSSensorListener, which sends an "onSensorChange"
 * result to the page through the listener captured at init.
 */
package com.hihonor.adsdk.jssdk.js.call.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.jssdk.js.base.NativeCallJsListener;
import com.hihonor.adsdk.jssdk.js.bean.callback.SensorResult;
import com.hihonor.adsdk.jssdk.js.bean.request.SensorRequest;
import com.hihonor.adsdk.jssdk.js.utils.CommonResponseUtils;
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.ExceptionLogger2;
import unnamed.KindDispatcher;

/**
 * JSSensorActionHelper JS视角传感器管理Manager
 */
public class JSSensorActionHelper {

    private static final String TAG = "JSSensorManager";

    /**
     * One manager per unique ad id; an entry exists only between a successful init and a release.
     */
    private final SafeMap<String, JSSensorActionManager> sensorMap = new SafeMap<>();
    /**
     * The request each current manager in sensorMap was built from, under the same key.
     */
    private final SafeMap<String, SensorRequest> beanMap = new SafeMap<>();

    private JSSensorActionHelper() {
    }

    /**
     * Holder idiom: the instance is created when Holder is first loaded, on the first call here.
     */
    public static JSSensorActionHelper get() {
        return Holder.INSTANCE;
    }
    @NonNull
    private JSSensorActionManager getSensorActionManager(BaseAdInfo baseAdInfo, int slotPosition,
        boolean isStart, NativeCallJsListener listener) {
        BaseExpressAdImpl baseExpressAdImpl =
            new PictureTextExpressAdImpl(baseAdInfo);
        baseExpressAdImpl.setSlotPosition(slotPosition);
        JSSensorActionManager sensorActionManager = new JSSensorActionManager();
        sensorActionManager.setSensorListener(new JSSensorListener(baseAdInfo, listener));
        sensorActionManager.bind(baseExpressAdImpl, isStart);
        return sensorActionManager;
    }

    private void initAdSensor(SensorRequest requestBean, NativeCallJsListener listener) {
        if (requestBean == null) {
            AdLogger.debug(TAG, "initAdSensor requestBean is null");
            return;
        }

        int slotPosition = requestBean.getSlotPosition();
        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        boolean isStart = requestBean.isRegister();

        if (baseAdInfo == null) {
            AdLogger.debug(TAG, "initAdSensor baseAdInfo is null");
            return;
        }

        String uniqueId = AdUtils.getUniqueId(baseAdInfo);
        if (TextUtils.isEmpty(uniqueId)) {
            AdLogger.debug(TAG, "initAdSensor uniqueId is empty");
            return;
        }

        // Example: a manager was built with slot 2 and register true. A new init with slot 2 and
        // register true keeps it. A new init with slot 3 releases it and builds a replacement.
        JSSensorActionManager sensorActionManager = sensorMap.get(uniqueId);
        if (sensorActionManager != null) {
            SensorRequest oldRequest = beanMap.get(uniqueId);
            if (!needReRegisterSensor(oldRequest, requestBean)) {
                AdLogger.debug(TAG, "init success, SensorActionManager has exist");
                return;
            } else {
                // The old manager must be released before its map entry is overwritten, otherwise
                // it would become unreachable without ever being released.
                sensorActionManager.release();
            }
        }

        sensorActionManager = getSensorActionManager(baseAdInfo, slotPosition, isStart, listener);

        // Both maps are written together so beanMap always describes the manager currently stored
        // under this key.
        sensorMap.put(uniqueId, sensorActionManager);
        beanMap.put(uniqueId, requestBean);

        AdLogger.info(TAG, (Object) ("uniqueId:" + uniqueId
            + " ,init success, is start:" + isStart + " , user slotPosition:" + slotPosition));

    }

    /**
     * Every code, including release, passes through this check. A request whose ad is not a shake
     * or rotation type never reaches any manager.
     */
    private boolean isValidBean(SensorRequest requestBean) {
        if (requestBean == null) {
            AdLogger.debug(TAG, "isValidBean SensorActionRequest is null");
            return false;
        }
        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdLogger.debug(TAG, "isValidBean baseAdInfo is null");
            return false;
        }
        if (!ActionTypes.isShakeOrRotationType(baseAdInfo.getActionType())) {
            AdLogger.debug(TAG, "isValidBean Sensor Action no Supported ,actonType:"
                + baseAdInfo.getActionType());
            return false;
        }

        String uniqueId = AdUtils.getUniqueId(baseAdInfo);
        if (TextUtils.isEmpty(uniqueId)) {
            AdLogger.debug(TAG, "isValidBean uniqueId is empty");
            return false;
        }
        return true;
    }

    /**
     * Returns true when either request is null or when the slot position or the register flag
     * differs. Example: old (slot 0, false) and new (slot 0, true) differ in the register flag, so
     * the result is true.
     */
    private boolean needReRegisterSensor(SensorRequest oldRequest, SensorRequest newRequest) {
        if (oldRequest == null) {
            AdLogger.debug(TAG, " oldRequest is null");
            return true;
        }
        if (newRequest == null) {
            AdLogger.debug(TAG, " newRequest is null");
            return true;
        }
        boolean isSameSlotPosition = oldRequest.getSlotPosition() == newRequest.getSlotPosition();
        boolean isSameRegister = oldRequest.isRegister() == newRequest.isRegister();
        return !isSameRegister || !isSameSlotPosition;
    }

    private void releaseAdSensor(String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            AdLogger.debug(TAG, "releaseAdSensor uniqueId is empty");
            return;
        }
        // The stored request is removed even when no manager exists, so the two maps stay aligned.
        beanMap.remove(uniqueId);

        JSSensorActionManager jsSensorActionManager = sensorMap.get(uniqueId);
        if (jsSensorActionManager == null) {
            AdLogger.debug(TAG, "release SensorActionManager not init");
            return;
        }
        sensorMap.remove(uniqueId);
        jsSensorActionManager.release();
        AdLogger.info(TAG, (Object) ("uniqueId:" + uniqueId + " ,release AdSensor "));
    }

    /**
     * Code 2 calls register(true) and code 3 calls register(false); other codes only log. beanMap
     * is left unchanged, so a later init still compares against the original init request, not the
     * last start or pause.
     */
    private void startOrPauseAdSensor(String uniqueId, int code) {
        if (TextUtils.isEmpty(uniqueId)) {
            AdLogger.debug(TAG, "start or pause uniqueId is empty");
            return;
        }
        JSSensorActionManager jsSensorActionManager = sensorMap.get(uniqueId);
        if (jsSensorActionManager == null) {
            AdLogger.debug(TAG, "start or pause SensorActionManager not init");
            return;
        }
        boolean isStart = false;
        if (code == 2) {
            jsSensorActionManager.register(true);
            isStart = true;
        } else if (code == 3) {
            jsSensorActionManager.register(false);
        }
        AdLogger.info(TAG, (Object) ExceptionLogger2.concatToBuilder("uniqueId:", uniqueId,
            " ,start or pause AdSensor success, is start:").append(isStart).toString());
    }

    /**
     * dispatchAdSensor 主动触发
     *
     * @param requestBean requestBean
     * @param listener native call js listener
     */
    public void dispatchAdSensor(SensorRequest requestBean, NativeCallJsListener listener) {
        // Invalid requests are dropped with only a debug log and no reply to js.
        if (!isValidBean(requestBean)) {
            return;
        }
        int code = requestBean.getCode();
        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        // Codes 1, 2 and 3 are handled explicitly. Code 0, negative codes and any other value fall
        // to release.
        switch (code) {
            case 1:
                initAdSensor(requestBean, listener);
                break;
            case 2:
            case 3:
                startOrPauseAdSensor(AdUtils.getUniqueId(baseAdInfo), code);
                break;
            default:
                releaseAdSensor(AdUtils.getUniqueId(baseAdInfo));
        }
    }



    /**
     * Releases every manager and clears both maps. The singleton itself stays usable for later
     * inits.
     */
    public void release() {
        for (Map.Entry<String, JSSensorActionManager> entry : sensorMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            JSSensorActionManager tempManager = entry.getValue();
            if (tempManager != null) {
                tempManager.release();
            }
            AdLogger.info(TAG, (Object) ("uniqueId:" + entry.getKey() + " ,release AdSensor "));
        }
        sensorMap.clear();
        beanMap.clear();
    }

    /**
     * Converts manager callbacks into "onSensorChange" replies carrying the ad's id, unit id and
     * request id. Nothing is sent when the ad info or the listener is null.
     */
    private static final class JSSensorListener implements JSSensorActionManager.JSSensorListener {

        private final BaseAdInfo mBaseAdInfo;
        private final NativeCallJsListener nativeCallJsListener;

        public JSSensorListener(BaseAdInfo baseAdInfo, NativeCallJsListener listener) {
            mBaseAdInfo = baseAdInfo;
            nativeCallJsListener = listener;
        }

        @Override
        public void onError(int code, String message) {
            if (mBaseAdInfo == null) {
                AdLogger.debug(TAG, "onError mBaseAdInfo is null");
                return;
            }
            if (nativeCallJsListener == null) {
                AdLogger.debug(TAG, "onError listener is null");
                return;
            }
            String adId = mBaseAdInfo.getAdId();
            String adUnitId = mBaseAdInfo.getAdUnitId();
            String adRequestId = mBaseAdInfo.getAdRequestId();

            SensorResult result = new SensorResult();
            result.setAdId(adId);
            result.setAdRequestId(adRequestId);
            result.setAdUnitId(adUnitId);
            // Errors forward the manager's own code and message unchanged.
            nativeCallJsListener.nativeCallJs(CommonResponseUtils.generateSensorCommonResult(
                "onSensorChange", code, message, result));
            AdLogger.debug(TAG,
                KindDispatcher.formatDebugLog(code, "onError: Ad sensor fail. AdId=", adId, ", errorCode=",
                    ", errorMsg=").append(message).toString());
        }

        @Override
        public void trigger(int clickViewType) {
            if (mBaseAdInfo == null) {
                AdLogger.debug(TAG, "trigger mBaseAdInfo is null");
                return;
            }
            if (nativeCallJsListener == null) {
                AdLogger.debug(TAG, "trigger listener is null");
                return;
            }
            // Maps clickViewType to the click type sent to js: 0→1, 1→4, 2→3, 4→12. Any other
            // value, including 3, gives 0.
            int type;
            switch (clickViewType) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 4;
                    break;
                case 2:
                    type = 3;
                    break;
                case 4:
                    type = 12;
                    break;
                default:
                    type = 0;
                    break;
            }
            String adId = mBaseAdInfo.getAdId();
            String adUnitId = mBaseAdInfo.getAdUnitId();
            String adRequestId = mBaseAdInfo.getAdRequestId();

            SensorResult result = new SensorResult();
            result.setAdId(adId);
            result.setAdRequestId(adRequestId);
            result.setAdUnitId(adUnitId);
            result.setClickType(type);
            // A trigger is always reported with code 0 and message "success".
            nativeCallJsListener.nativeCallJs(CommonResponseUtils.generateSensorCommonResult(
                "onSensorChange", 0, "success", result));
            AdLogger.debug(TAG, KindDispatcher.buildString(type, "trigger: Ad event triggered successfully. AdId=",
                adId, ", clickViewType="));
        }


    }

    private static final class Holder {
        private static final JSSensorActionHelper INSTANCE = new JSSensorActionHelper();
    }
}
