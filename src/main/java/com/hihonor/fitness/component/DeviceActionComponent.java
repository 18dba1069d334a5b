/*
 * Sends a find-device command to a wearable and passes find-state notifications back to a caller,
 * using the inherited health service proxy. deviceAlert serializes a DeviceAlertConfig and sends
 * it with a request id built from target 6 and command 70. It then maps the JSON reply to 0 or 1.
 * registerAlertListener wraps the caller's ChangeListener in a Binder notify stub, registered
 * under a per-package key. The listening flag records whether that registration succeeded, so
 * unregisterAlertListener can skip the service call when nothing is registered. All three methods
 * return 15 when "alert_base" is unsupported and 5 on a missing device id or listener.
 */
package com.hihonor.fitness.component;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.service.HealthServiceProxy;
import com.hihonor.healthservice.IDeviceNotifyListener;

import unnamed.ChangeListener;
import unnamed.DebugLog;
import unnamed.DeviceAlertConfig;
import unnamed.DeviceNotification;
import unnamed.FeatureManager;
import unnamed.FindWearStateData;
import unnamed.HealthServiceClient;
import unnamed.JsonUtil2;
import unnamed.NotifyCodes;
import unnamed.StringHelper;

/**
 * 设备行为管理组件
 */
public class DeviceActionComponent extends HealthServiceClient {

    private static final String TAG = "DeviceActionComponent";

    /**
     * Prefix followed by the caller's package name, so each app registers and unregisters its stub
     * under its own key.
     */
    private String alertListenerKey;

    /**
     * Set only after a registration that returned 0, and cleared only after an unregistration that
     * returned 0.
     */
    private boolean listening = false;

    public DeviceActionComponent(@NonNull Context context) {
        super(context);
        this.alertListenerKey = "DEVICE_ALERT_LISTENER_" + context.getPackageName();
    }

    /**
     * 搜寻手环
     *
     * @param devId 设备Id
     * @param isOn 打开/关闭手环寻找功能
     * @return 响应错误码
     */
    public int deviceAlert(String devId, boolean isOn) {
        // The feature check comes first, so an unsupported service returns 15 even when the device
        // id is also empty.
        if (!FeatureManager.getInstance().isFeatureSupported("alert_base")) {
            DebugLog.error(TAG, "deviceAlert failed as not supported");
            return 15;
        }

        DebugLog.info(TAG, "deviceAlert start isOn:" + isOn);
        if (StringHelper.isNullOrEmpty(devId)) {
            DebugLog.error(TAG, "deviceAlert devId is empty");
            return 5;
        }

        // 构造请求数据
        DeviceAlertConfig config = new DeviceAlertConfig();
        // 1 asks the device to turn the find function on, 0 to turn it off.
        config.setFindWearCmd(isOn ? 1 : 0);

        // 调用service服务
        String jsonResp = getServiceProxy().sendDeviceCmd(devId, getServiceProxy().buildReqId(6, 70),
            JsonUtil2.toJson2(config));
        // sendDeviceCmd returns null only when the proxy has no device manager. A remote failure
        // instead comes back as JSON with error code 2001 and success false, which is parsed below
        // and yields 1.
        if (jsonResp == null) {
            DebugLog.error(TAG, "deviceAlert jsonResp is null");
            return 1;
        }

        // 解析响应
        Response resp = Response.jsonToResponse(jsonResp);
        if (resp == null) {
            DebugLog.error(TAG, "deviceAlert parse response error");
            return 1;
        }

        DebugLog.info(TAG, "deviceAlert service errCode:" + resp.getErrorCode());
        // The service error code is only logged; callers get 0 for success and 1 for any failure
        // the service reports.
        return resp.isSuccess() ? 0 : 1;
    }

    /**
     * 注册寻找设备监听
     *
     * @param devId 设备Id
     * @param listener 注册监听
     * @return 响应错误码
     */
    public int registerAlertListener(String devId, ChangeListener listener) {
        if (!FeatureManager.getInstance().isFeatureSupported("alert_base")) {
            DebugLog.error(TAG, "registerAlertListener failed as not supported");
            return 15;
        }

        if (StringHelper.isNullOrEmpty(devId) || listener == null) {
            DebugLog.error(TAG, "registerAlertListener devId is empty or listener is null");
            return 5;
        }

        // The proxy is fetched once for the registration call, while the stub below calls
        // getServiceProxy() again on each notification to reach its parser.
        HealthServiceProxy serviceProxy = getServiceProxy();

        // 实现IDeviceNotifyListener接口
        IDeviceNotifyListener.Stub notifyListener = new IDeviceNotifyListener.Stub() {
            // Runs on a Binder thread for each notification sent under this key. Only
            // find-wear-state notifications carrying FindWearStateData reach the listener; other
            // types are logged and dropped.
            @Override
            public void onNotify(String deviceIdentify, int notifyType, String content) throws RemoteException {
                // 解析通知
                DeviceNotification notifyData = getServiceProxy().serviceHelper.parse(notifyType, content);
                if (notifyData == null) {
                    DebugLog.error(TAG, "registerAlertListener parse notify error");
                    return;
                }

                // 检查errorCode
                DebugLog.info(TAG, "registerAlertListener notifyType:" + notifyType
                    + " errCode:" + notifyData.getErrorCode());

                // 调用监听回调函数
                if (notifyData.getType() == NotifyCodes.NTFY_FIND_WEAR_STATE
                    && notifyData.getData() instanceof FindWearStateData) {
                    FindWearStateData findWearState = (FindWearStateData) notifyData.getData();
                    DebugLog.info(TAG, "registerAlertListener state:" + findWearState.getFindWearState());
                    listener.onChange(deviceIdentify, findWearState.getFindWearState());
                }
            }
        };

        // 调用service服务
        int result = serviceProxy.registerDeviceListener(devId, alertListenerKey, notifyListener);
        DebugLog.info(TAG, "registerAlertListener result:" + result);
        // Only a 0 result marks the component as listening. Other codes, such as 2002 with no
        // device manager or 2001 on a remote failure, leave the flag unchanged and are returned as
        // they are.
        if (result == 0) {
            listening = true;
        }
        return result;
    }

    /**
     * 去注册寻找设备监听
     *
     * @param devId 设备Id
     * @return 响应错误码
     */
    public int unregisterAlertListener(String devId) {
        if (!FeatureManager.getInstance().isFeatureSupported("alert_base")) {
            DebugLog.error(TAG, "unregisterAlertListener failed as not supported");
            return 15;
        }

        if (StringHelper.isNullOrEmpty(devId)) {
            DebugLog.error(TAG, "unregisterAlertListener devId is empty");
            return 5;
        }

        // With no successful registration there is nothing to remove, so this returns 0 without
        // calling the service.
        if (!listening) {
            DebugLog.error(TAG, "unregisterAlertListener listener is unregister");
            return 0;
        }

        // Unregistration is keyed only by alertListenerKey; devId is validated above but not sent.
        int result = getServiceProxy().unregisterDeviceListener(alertListenerKey);
        DebugLog.info(TAG, "unregisterAlertListener result:" + result);
        if (result == 0) {
            listening = false;
        }
        return result;
    }
}
