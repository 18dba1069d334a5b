/*
 * Reads bonded wearables through the health daemon proxy and fans device state changes out to any
 * number of MonitorListener callbacks. registerListener adds a listener and registers the single
 * stateListener Binder stub with the daemon if that has not happened yet. unregisterListener
 * removes a listener and unregisters the stub once the list is empty. The listeners list is
 * guarded by its own monitor, and notifications iterate over a copy, so callbacks can register or
 * unregister without disturbing the loop. The registered flag stops repeat daemon calls in either
 * direction.
 */
package com.hihonor.fitness.component;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.fitness.api.Device;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

import java.util.LinkedList;
import java.util.List;

import unnamed.DebugLog;
import unnamed.HealthDaemonProxy;
import unnamed.MonitorListener;

/**
 * 已连接手环管理组件
 */
public class DeviceStateComponent {

    private static final String TAG = "DeviceStateComponent";

    private Context context;

    /**
     * Guarded by synchronizing on the list itself. It may hold the same listener more than once,
     * since registerListener does not check for duplicates.
     */
    private LinkedList<MonitorListener> listeners;

    /**
     * True from the moment the stub is handed to the daemon until it is unregistered.
     */
    private boolean registered = false;

    /**
     * Compares by identity, so two distinct listener objects never match, even if equals() would
     * call them equal.
     */
    private static boolean matchesListener(MonitorListener old, MonitorListener other) {
        return other == old;
    }

    /**
     * Copies under the lock so the caller can iterate, and listeners can run, without holding it.
     */
    private List<MonitorListener> snapshotListeners() {
        synchronized (listeners) {
            return new LinkedList<>(listeners);
        }
    }

    /**
     * 判断两个监听是否一致
     *
     * @param first 监听一
     * @param second 监听二
     * @return true or false
     */
    public static boolean isSameListener(MonitorListener first, MonitorListener second) {
        return matchesListener(first, second);
    }

    /**
     * Construction
     *
     * @param ctx 上下文
     */
    public DeviceStateComponent(@NonNull Context ctx) {
        this.context = ctx;
        this.listeners = new LinkedList<>();
    }

    /**
     * One stub is shared by all listeners and forwards only states 2 and 3, passing 0 as the
     * middle argument. Example: state 3 for device "abc" calls onStateChange("abc", 0, 3) on each
     * non-null listener in a snapshot, while state 1 is only logged.
     */
    private IDeviceStateToThirdAppListener.Stub stateListener = new IDeviceStateToThirdAppListener.Stub() {
        @Override
        public void onStateChange(String uuid, int deviceState) throws RemoteException {
            DebugLog.info(TAG, "device state change state:" + deviceState);
            // 仅处理状态2和3
            if (deviceState != 2 && deviceState != 3) {
                DebugLog.error(TAG, "unknown device state:" + deviceState);
            } else if (listeners == null || listeners.isEmpty()) {
                DebugLog.info(TAG, "mListeners is null or empty");
            } else {
                // 遍历通知监听
                for (MonitorListener listener : snapshotListeners()) {
                    if (listener == null) {
                        DebugLog.error(TAG, "listener is null");
                    } else {
                        listener.onStateChange(uuid, 0, deviceState);
                    }
                }
            }
        }
    };

    // 注册服务监听
    private void registerListenerToService() {
        // Keeps the same stub from being handed to the daemon again when several listeners
        // register.
        if (!registered) {
            String pkgName = context.getPackageName();
            HealthDaemonProxy.getInstance(context).registerDeviceStateListener(pkgName, stateListener);
            DebugLog.info(TAG, "registerListenerToService result:true");
            registered = true;
        } else {
            DebugLog.info(TAG, "registerListenerToService already registered");
        }
    }

    // 去注册服务监听
    private void unregisterListenerToService() {
        // Makes a daemon call only if a registration happened, so unregistering without a prior
        // register does nothing remote.
        if (registered) {
            String pkgName = context.getPackageName();
            HealthDaemonProxy.getInstance(context).unregisterDeviceStateListener(pkgName);
            DebugLog.info(TAG, "unregisterListenerToService result:true");
            registered = false;
        } else {
            DebugLog.info(TAG, "unregisterListenerToService not registered");
        }
    }

    /**
     * 获取当前已绑定手环信息
     *
     * @return Response<List<Device>>
     */
    public Response<List<Device>> getBondDeviceListInfo() {
        // The daemon's JSON is parsed by ResponseHelper as a Response holding a list of Device.
        String jsonResp = HealthDaemonProxy.getInstance(context).getBondDeviceList();
        return Response.jsonToListResponse(jsonResp, Device.class);
    }

    /**
     * 验证是否有绑定设备
     *
     * @return true or false
     */
    public boolean hasBondedDevice() {
        int bondDeviceCount = HealthDaemonProxy.getInstance(context).getBondedDeviceCount();
        DebugLog.info(TAG, "hasBondedDevice device count:" + bondDeviceCount);
        // Any count above zero means bonded; zero or a negative count returns false.
        return bondDeviceCount > 0;
    }

    /**
     * 判断监听是否存在
     *
     * @param listener 监听
     * @return true or false
     */
    public boolean isListenerExist(MonitorListener listener) {
        // Uses contains, which compares with equals rather than the identity check used by
        // matchesListener.
        return this.listeners != null && listeners.contains(listener);
    }

    /**
     * 判断是否支持API调用
     *
     * @return true or false
     */
    public boolean isSupportApi() throws WearKitException {
        boolean isSupport = false;
        String versionCode = HealthDaemonProxy.getInstance(context).getHealthAppVersionCode();
        // Compares version strings without parsing them: a longer string counts as larger, and
        // same-length strings compare character by character, which follows numeric order for
        // digit-only strings. Example: "170600099" has the same length but sorts lower, so the
        // result is false; "1706001000" is longer, so it is true.
        if (versionCode.length() > "170600100".length()
            || (versionCode.length() == "170600100".length() && versionCode.compareTo("170600100") >= 0)) {
            isSupport = true;
        }
        DebugLog.info(TAG, "health app versionCode:" + versionCode
            + " targetVersionCode:170600100"
            + " isSupportApi:" + isSupport);
        return isSupport;
    }

    /**
     * Always returns true. It adds the listener even if already present, then makes sure the
     * daemon stub is registered.
     */
    public boolean registerListener(MonitorListener deviceStateListener) {
        // 添加当前监听
        synchronized (listeners) {
            listeners.add(deviceStateListener);
        }
        // 把监听注册到服务中
        registerListenerToService();
        return true;
    }

    /**
     * 去注册监听
     *
     * @param deviceStateListener 监听
     * @return true or false
     */
    public boolean unregisterListener(MonitorListener deviceStateListener) {
        boolean result;
        boolean isEmpty;
        synchronized (listeners) {
            // removeIf drops every identity-equal entry, so a listener added twice goes away in
            // one call; result is false if none matched.
            result = listeners.removeIf(obj -> matchesListener(deviceStateListener, obj));
            isEmpty = listeners.isEmpty();
        }
        // 如果已经没有监听则去注册服务
        if (isEmpty) {
            unregisterListenerToService();
        }

        DebugLog.info(TAG, "unregisterListener result:" + result);
        return result;
    }
}
