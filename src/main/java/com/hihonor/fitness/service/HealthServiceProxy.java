/*
 * Process-wide gateway to the health app's Binder services for device commands, device listeners
 * and monitor-status subscriptions. setHealthService resolves an IDeviceManagerLite, and each
 * device call checks it for null first. subscribeDeviceState registers the shared
 * deviceNotifyListener once per device key, registers deduplicated types with MonitorComponent,
 * and records them per listener in listenerWrappers as notify codes. deviceNotifyListener routes
 * each notification to the wrappers whose codes match, turning the content into an integer status.
 * unsubscribeDeviceState removes a wrapper and releases the device subscription when none remain.
 * lock guards subscribed and currentDeviceKey, while listenerWrappers uses its own monitor.
 */
package com.hihonor.fitness.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.fitness.api.Device;
import com.hihonor.fitness.api.Response;
import com.hihonor.healthservice.IDeviceManagerLite;
import com.hihonor.healthservice.IDeviceNotifyListener;
import com.hihonor.healthservice.IHealthService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ChargeState;
import unnamed.DebugLog;
import unnamed.DeviceListenerWrapper;
import unnamed.DeviceNotification;
import unnamed.FeatureManager;
import unnamed.JsonUtil2;
import unnamed.MonitorComponent;
import unnamed.MonitorListener;
import unnamed.MonitorStatusType;
import unnamed.NotifyParser;
import unnamed.ProgressState;

/**
 * health app 服务Proxy
 * The type Health service proxy.
 */
public class HealthServiceProxy {

    private static final String TAG = "HealthServiceProxy";

    public static volatile HealthServiceProxy instance = null;

    public IHealthService healthService;

    public IDeviceManagerLite deviceManager;

    public FeatureManager versionChecker;

    public Context context;

    public NotifyParser serviceHelper;

    /**
     * Serializes the subscribe and unsubscribe decisions that read and write subscribed and
     * currentDeviceKey.
     */
    public Object lock = new Object();

    /**
     * True while deviceNotifyListener is registered with the device manager for currentDeviceKey.
     */
    public boolean subscribed = false;

    /**
     * Device key of the current device-level registration; subscribing with a different key
     * registers the stub again.
     */
    public String currentDeviceKey = "default";

    /**
     * Holds one wrapper per listener object with its monitor types and matching notify codes; the
     * notify stub reads it only through a copy.
     */
    public ArrayList<DeviceListenerWrapper> listenerWrappers = new ArrayList<>();

    /**
     * subscribeDeviceState refuses any call once this many wrappers exist, including calls for a
     * listener already present.
     */
    public int maxListeners = 100;

    /**
     * A request listing this many types or more is refused, so at most 4 entries pass; they are
     * counted before duplicates are removed.
     */
    public int maxTypesPerRequest = 5;

    /**
     * getTag
     *
     * @return java.lang.String
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * getInstance
     *
     * @param context context
     * @return HealthServiceProxy
     */
    public static HealthServiceProxy getInstance(Context context) {
        // Only the first call's context is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            synchronized (HealthServiceProxy.class) {
                if (instance == null) {
                    instance = new HealthServiceProxy(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sets health service.
     *
     * @param healthService the health service
     */
    public void setHealthService(IHealthService healthService) {
        // A null service also clears the device manager, so each device call then takes its
        // null-manager path.
        this.healthService = healthService;
        if (healthService == null) {
            deviceManager = null;
            return;
        }

        try {
            // The device binder is looked up by name; a null binder clears the manager.
            IBinder deviceWatcher = healthService.getDeviceBinder("com.hihonor.healthservice.IWearKitLite");
            if (deviceWatcher == null) {
                this.deviceManager = null;
            } else {
                // queryLocalInterface returns the implementation directly when the service runs in
                // this process; otherwise the binder is wrapped in a remote proxy.
                IInterface anInterface =
                    deviceWatcher.queryLocalInterface("com.hihonor.healthservice.IDeviceManagerLite");
                if (anInterface != null && anInterface instanceof IDeviceManagerLite) {
                    this.deviceManager = (IDeviceManagerLite) anInterface;
                } else {
                    this.deviceManager = new IDeviceManagerLite.Stub.DeviceManagerLiteProxy(deviceWatcher);
                }
            }
        } catch (RemoteException e) {
            // On a remote failure, deviceManager keeps whatever value it had before.
            DebugLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Build req id int.
     *
     * @param target the target
     * @param cmd    the cmd
     * @return the int
     */
    public int buildReqId(int target, int cmd) {
        // Target goes above the low 8 bits and cmd into them. For example, target 6 with cmd 70
        // gives 6*256+70 = 1606, and target 2001 with cmd 2 gives 512258. A cmd of 256 or more
        // would overlap target's bits.
        int reqId = (target << 8) | cmd;
        DebugLog.info(TAG, "reqId=" + reqId);
        return reqId;
    }

    /**
     * Unsubscribe device state
     *
     * @param deviceStateListener deviceStateListener
     * @return 是否成功
     */
    public boolean unsubscribeDeviceState(MonitorListener deviceStateListener) {
        // Checks run in this order: feature, manager, listener. Each failure returns false without
        // touching any state.
        if (!versionChecker.isFeatureSupported("monitor_base")) {
            DebugLog.error(TAG, "registerManyItem failed as health version is low");
            return false;
        }
        if (deviceManager == null) {
            DebugLog.warn(TAG, "null dev manager service");
            return false;
        }
        if (deviceStateListener == null) {
            DebugLog.warn(TAG, "null deviceStateListener");
            return false;
        }
        boolean removed = false;
        // Removes only the first wrapper whose listener is the same object; bindListenerTypes
        // keeps at most one wrapper per listener, so no second match exists.
        synchronized (listenerWrappers) {
            Iterator<DeviceListenerWrapper> iterator = listenerWrappers.iterator();
            while (iterator.hasNext()) {
                DeviceListenerWrapper wrapper = iterator.next();
                if (wrapper.getDeviceStateListener() == deviceStateListener) {
                    removed = listenerWrappers.remove(wrapper);
                    break;
                }
            }
        }

        try {
            synchronized (lock) {
                // Try to unregister device listener when no more listeners to monitor.
                if (listenerWrappers.isEmpty()) {
                    int ret = deviceManager.queryStatus(context.getPackageName());
                    if (ret != 0) {
                        DebugLog.error(TAG, "unregisterDeviceNotifyListener in false");
                        return false;
                    }
                    subscribed = false;
                }
            }
        } catch (RemoteException e) {
            DebugLog.error(TAG, e.getMessage());
            return false;
        }

        // A listener that was not found returns false here, after the empty-list release above.
        if (!removed) {
            return false;
        }

        // Unregister monitor type.
        DebugLog.info(TAG, "to un-register device state listener");
        // The result of MonitorComponent's unregister becomes this method's result.
        return MonitorComponent.getInstance(context).unregister(deviceStateListener);
    }

    /**
     * Subscribe device state
     *
     * @param deviceKey           deviceKey
     * @param types               types
     * @param deviceStateListener deviceStateListener
     * @return 是否成功
     */
    public boolean subscribeDeviceState(String deviceKey, List<MonitorStatusType> types,
                                        MonitorListener deviceStateListener) {
        if (!versionChecker.isFeatureSupported("monitor_base")) {
            DebugLog.error(TAG, "registerManyItem failed as health version is low");
            return false;
        }
        if (deviceManager == null) {
            DebugLog.warn(TAG, "null dev manager service");
            return false;
        }
        if (types == null) {
            DebugLog.warn(TAG, "null types");
            return false;
        }
        if (deviceStateListener == null) {
            DebugLog.warn(TAG, "null deviceStateListener");
            return false;
        }

        // Both limits are checked before any service call and outside lock.
        if (listenerWrappers.size() >= maxListeners) {
            DebugLog.error(TAG, "max_list in false");
            return false;
        }

        if (types.size() >= maxTypesPerRequest) {
            DebugLog.error(TAG, "max_list_type in false");
            return false;
        }

        try {
            synchronized (lock) {
                // Register device listener.
                if (!subscribed || !currentDeviceKey.equals(deviceKey)) {
                    DebugLog.error(TAG, "registerDeviceNotifyListener in subscribeDeviceState");
                    int ret = deviceManager.registerListener(deviceKey, context.getPackageName(), deviceNotifyListener);
                    if (ret != 0) {
                        DebugLog.error(TAG, "registerDeviceNotifyListener in false");
                        return false;
                    }
                    currentDeviceKey = deviceKey;
                    subscribed = true;
                }
                // Remove duplicate type values.
                Set<MonitorStatusType> set = new HashSet<>(types);
                // The HashSet drops duplicates as judged by equals and hashCode but loses order.
                // Example: [CHARGE, CHARGE, POWER] becomes two types in unspecified order.
                ArrayList<MonitorStatusType> deduplicateTypes = new ArrayList<>(set);

                // Register the monitor types.
                boolean ret = MonitorComponent.getInstance(context).register(deviceKey, deduplicateTypes,
                        deviceStateListener);
                // The wrapper is written only after MonitorComponent accepts the types, so a
                // failed registration leaves the listener's recorded types unchanged.
                if (ret) {
                    bindListenerTypes(deduplicateTypes, deviceStateListener);
                }
                return ret;
            }
        } catch (RemoteException e) {
            DebugLog.error(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Replaces the types of an existing wrapper for this listener, keeping one wrapper per
     * listener object; a new listener gets a new wrapper appended at the end.
     */
    public final void bindListenerTypes(List<MonitorStatusType> types, MonitorListener listener) {
        synchronized (listenerWrappers) {
            for (DeviceListenerWrapper w : listenerWrappers) {
                if (w.getDeviceStateListener() == listener) {
                    w.setMonitorTypes(types);
                    w.setNotifyTypeCode(toNotifyTypeCodes(types));
                    return;
                }
            }
            // Add to list when not exist.
            DeviceListenerWrapper wrapper = new DeviceListenerWrapper();
            wrapper.setMonitorTypes(types);
            wrapper.setNotifyTypeCode(toNotifyTypeCodes(types));
            wrapper.setDeviceStateListener(listener);
            listenerWrappers.add(wrapper);
        }
    }

    /**
     * Converts a monitor status type list to a notify type code list.
     *
     * @param types The monitor status type list.
     * @return A notify type code list.
     */
    public final List<Integer> toNotifyTypeCodes(List<MonitorStatusType> types) {
        // Example: [CHARGE, CONNECTION] gives [13570, 16]. These are the codes
        // deviceNotifyListener compares with the incoming notifyType.
        List<Integer> integers = new ArrayList<>();
        for (MonitorStatusType type : types) {
            if (type.getId() == MonitorStatusType.MONITOR_CHARGE_STATUS.getId()) {
                integers.add(13570);
            } else if (type.getId() == MonitorStatusType.MONITOR_POWER_STATUS.getId()) {
                integers.add(264);
            } else if (type.getId() == MonitorStatusType.MONITOR_CONNECTION_STATUS.getId()) {
                integers.add(16);
            } else {
                // Any other type is logged and left out, so the result can be shorter than the
                // input.
                DebugLog.error(TAG, "null type");
            }
        }
        return integers;
    }

    /**
     * 手环设备操作接口
     *
     * @param deviceIdentify 设备唯一标识
     * @param reqId          请求Id
     * @param param          参数
     * @return 响应结果
     */
    public String sendDeviceCmd(String deviceIdentify, int reqId, String param) {
        // This is the only null return; callers treat null separately from an error response.
        if (deviceManager == null) {
            DebugLog.warn(TAG, "null dev manager service");
            return null;
        }

        try {
            DebugLog.info(TAG, "send dev cmd, reqId=" + reqId);
            // 调用service服务
            return deviceManager.sendCommand(deviceIdentify, reqId, param);
        } catch (RemoteException e) {
            // On any exception the call returns a JSON Response with errorCode 2001 and success
            // left false, so callers can still parse the failure.
            DebugLog.error(TAG, "sendDeviceCmd RemoteException");
            Response jsonResponse = new Response();
            jsonResponse.setErrorCode(2001);
            return JsonUtil2.toJson2(jsonResponse);
        } catch (Exception e) {
            DebugLog.error(TAG, "sendDeviceCmd Exception");
            Response jsonResponse = new Response();
            jsonResponse.setErrorCode(2001);
            return JsonUtil2.toJson2(jsonResponse);
        }
    }

    /**
     * 注册service监听
     *
     * @param deviceIdentify     deviceIdentify
     * @param pkgName            pkgName
     * @param deviceNotifyListener deviceNotifyListener
     * @return int
     */
    public int registerDeviceListener(String deviceIdentify, String pkgName,
                                      IDeviceNotifyListener deviceNotifyListener) {
        // Returns 2002 with no manager, 2001 on a remote failure, and otherwise the device
        // manager's own result code.
        if (deviceManager == null) {
            DebugLog.error(TAG, "null dev manager service");
            return 2002;
        }

        try {
            DebugLog.info(TAG, "registerDeviceListener, pkgName=" + pkgName);
            // 调用service服务
            return deviceManager.registerListener(deviceIdentify, pkgName, deviceNotifyListener);
        } catch (RemoteException e) {
            // 异常时返回错误码
            DebugLog.error(TAG, "registerDeviceListener RemoteException:" + e.getMessage());
            return 2001;
        }
    }

    /**
     * Unregister device listener int.
     *
     * @param pkgName pkgName
     * @return the int
     */
    public int unregisterDeviceListener(String pkgName) {
        if (deviceManager == null) {
            DebugLog.error(TAG, "null dev manager service");
            return 2002;
        }

        try {
            DebugLog.info(TAG, "unregisterDeviceListener, pkgName=" + pkgName);
            // Unregistration goes through queryStatus with the given key, the same call
            // unsubscribeDeviceState makes once no wrappers remain.
            return deviceManager.queryStatus(pkgName);
        } catch (RemoteException e) {
            // 异常时返回错误码
            DebugLog.error(TAG, "unregisterDeviceListener RemoteException:" + e.getMessage());
            return 2001;
        }
    }

    /**
     * Instantiates a new Health service proxy.
     *
     * @param context the context
     */
    public HealthServiceProxy(Context context) {
        this.context = context;
        this.serviceHelper = NotifyParser.getInstance();
        // The shared notify parser is initialized here with the context. It later parses
        // notification content in deviceNotifyListener and in DeviceActionComponent's stub.
        this.serviceHelper.init(context);
        this.versionChecker = FeatureManager.getInstance();
    }

    /**
     * Get bonded devices response.
     *
     * @return the response
     */
    public Response<List<Device>> getBondedDevices() {
        // An unsupported feature yields a Response with errorCode 15 and success false, without
        // calling the device. Otherwise the list is requested with an empty device id, request id
        // 512258 and no parameter.
        if (!versionChecker.isFeatureSupported("device_base")) {
            DebugLog.error(TAG, "registerManyItem failed as health version is low");
            return new Response<List<Device>>().setUpError(15);
        }

        // 调用设备服务
        String jsonResp = sendDeviceCmd("", buildReqId(2001, 2), null);

        // 返回列表结构
        return Response.jsonToListResponse(jsonResp, Device.class);
    }

    /**
     * Shared stub registered by subscribeDeviceState, called on a Binder thread for each device
     * notification.
     */
    public IDeviceNotifyListener.Stub deviceNotifyListener = new IDeviceNotifyListener.Stub() {
        @Override
        public void onNotify(String deviceIdentify, int notifyType, String content) throws RemoteException {
            DebugLog.info(getTag(), "mDeviceNotifyListener  notifyType = " + notifyType);
            List<DeviceListenerWrapper> snapshot;
            // Copies the wrappers under their lock so listener callbacks run without holding it.
            synchronized (listenerWrappers) {
                snapshot = new ArrayList<>(listenerWrappers);
            }
            for (DeviceListenerWrapper listenerWrapper : snapshot) {
                if (listenerWrapper == null) {
                    continue;
                }
                // Check if the type matches
                if (!containsType(listenerWrapper.getNotifyTypeCode(), notifyType)) {
                    continue;
                }

                if (listenerWrapper.getDeviceStateListener() == null) {
                    continue;
                }

                // The status stays -1 when the parsed data is not of the expected class or the
                // type has no case below.
                int status = -1;
                // Code 16 content is a plain integer string, so "2" gives status 2. Null or
                // non-numeric content skips only this wrapper.
                if (notifyType == 16) {
                    try {
                        status = Integer.parseInt(content);
                    } catch (ClassCastException | NumberFormatException e) {
                        DebugLog.error(getTag(), e.getMessage());
                        continue;
                    }
                } else {
                    // 解析通知
                    DeviceNotification notifyData = serviceHelper.parse(notifyType, content);
                    if (notifyData == null) {
                        continue;
                    }

                    // Handle the values of the different notify types.
                    switch (notifyType) {
                        // Code 264 takes the percent of a ProgressState, and code 13570 takes the
                        // value of a ChargeState.
                        case 264:
                            if (notifyData.getData() instanceof ProgressState) {
                                status = ((ProgressState) notifyData.getData()).getPercent();
                            }
                            break;
                        case 13570:
                            if (notifyData.getData() instanceof ChargeState) {
                                status = ((ChargeState) notifyData.getData()).getValue();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The listener receives the device id, the raw notifyType and the derived status.
                listenerWrapper.getDeviceStateListener().onStateChange(deviceIdentify, notifyType, status);
            }
        }
    };

    private boolean containsType(List<Integer> types, int notifyType) {
        return types == null ? false : types.contains(notifyType);
    }
}
