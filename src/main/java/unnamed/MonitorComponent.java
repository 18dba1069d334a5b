/*
 * Singleton client that queries and subscribes to device monitor statuses by sending JSON commands
 * through the service proxy. Status ids map to item codes through two static maps. query() sends
 * command 4, register() ORs new codes into one command 1, and unregister() sends command 2 per
 * device. Per-device state lives in the subscriptions map, which register, unregister and
 * clearSubscribe share.
 */
package unnamed;

import android.content.Context;

import com.hihonor.fitness.api.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorComponent extends HealthServiceClient {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MonitorComponent sInstance;

    /**
     * Ids accepted by query(): only charge and power status, so a connection-status query is
     * rejected with 401.
     */
    public static final ConcurrentHashMap<Integer, Integer> MONITOR_QUERY_ITEM_MAP = new ConcurrentHashMap<>();

    /**
     * Ids accepted by register(); the codes are ORed into one bitmask, e.g. charge and connection
     * give 64 | 16 = 80.
     */
    public static final ConcurrentHashMap<Integer, Integer> MONITOR_SUB_ITEM_MAP = new ConcurrentHashMap<>();

    private static final String TAG = "MonitorComponent";

    private ConcurrentHashMap<String, DeviceSubscription> subscriptions = new ConcurrentHashMap<>();

    static {
        MONITOR_QUERY_ITEM_MAP.put(MonitorStatusType.MONITOR_CHARGE_STATUS.getId(), 64);
        MONITOR_QUERY_ITEM_MAP.put(MonitorStatusType.MONITOR_POWER_STATUS.getId(), 128);
        MONITOR_SUB_ITEM_MAP.put(MonitorStatusType.MONITOR_CHARGE_STATUS.getId(), 64);
        MONITOR_SUB_ITEM_MAP.put(MonitorStatusType.MONITOR_POWER_STATUS.getId(), 128);
        MONITOR_SUB_ITEM_MAP.put(MonitorStatusType.MONITOR_CONNECTION_STATUS.getId(), 16);
    }

    private MonitorComponent(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static MonitorComponent getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MonitorComponent.class) {
                if (sInstance == null) {
                    sInstance = new MonitorComponent(context);
                }
            }
        }
        return sInstance;
    }

    public static MonitorComponent getMonitorInstance() {
        return sInstance;
    }

    /**
     * Error codes: 5 for a null device id, 401 for an item outside the query map, 402 when the
     * parsed reply is unsuccessful or has no data.
     */
    private Response<Integer> queryStatus(String deviceId, int item) {
        Response<Integer> response = new Response<>();
        if (deviceId == null) {
            return response.setUpError(5);
        }
        DebugLog.info(TAG, "queryStatus begin:" + item);
        ConcurrentHashMap<Integer, Integer> concurrentHashMap = MONITOR_QUERY_ITEM_MAP;
        if (!concurrentHashMap.containsKey(item)) {
            DebugLog.error(TAG, "query not support item:" + item);
            return response.setUpError(401);
        }
        Response parseResponse = ResponseHelper.parseResponse(sendDeviceCmd(deviceId, concurrentHashMap.get(item).intValue(), 4), MonitorResponse.class);
        if (!parseResponse.isSuccess() || parseResponse.getData() == null) {
            DebugLog.error(TAG, "queryStatus failed");
            return response.setUpError(402);
        }
        int value = ((MonitorResponse) parseResponse.getData()).getValue();
        response.setSuccess(parseResponse.isSuccess());
        response.setData(Integer.valueOf(value));
        return response;
    }

    /**
     * Sends a request carrying this app's package name, the item code and the device id as JSON,
     * with a request id built from 2002 and cmd; returns the raw reply string.
     */
    private String sendDeviceCmd(String deviceId, int item, int cmd) {
        DebugLog.info(TAG, "sendDeviceCmd item:" + item + " cmd" + cmd);
        MonitorCmdRequest monitorCmdRequest = new MonitorCmdRequest();
        monitorCmdRequest.setPkgName(appContext.getPackageName());
        monitorCmdRequest.setSubItem(item);
        monitorCmdRequest.setDevId(deviceId);
        return getServiceProxy().sendDeviceCmd(deviceId, getServiceProxy().buildReqId(2002, cmd), JsonUtil2.toJson2(monitorCmdRequest));
    }

    /**
     * Each DeviceSubscription clears its own state before the map is emptied; no command is sent
     * to the devices.
     */
    public void clearSubscribe() {
        DebugLog.info(TAG, "clearRegisterItem begin");
        ConcurrentHashMap<String, DeviceSubscription> concurrentHashMap = this.subscriptions;
        for (Map.Entry<String, DeviceSubscription> entry : concurrentHashMap.entrySet()) {
            entry.getValue().clearSubscribe();
        }
        concurrentHashMap.clear();
        DebugLog.info(TAG, "clearRegisterItem end");
    }

    /**
     * Refuses with error 15 when the monitor_base feature is unsupported, before the device id is
     * checked.
     */
    public Response<Integer> query(String deviceId, int item) {
        if (!FeatureManager.getInstance().isFeatureSupported("monitor_base")) {
            DebugLog.error(TAG, "queryStatus failed as health version is low");
            return new Response().setUpError(15);
        }
        Response<Integer> response = new Response<>();
        if (deviceId != null) {
            return queryStatus(deviceId, item);
        }
        return response.setUpError(5);
    }

    /**
     * Returns false for a null device id or a failed subscribe command; unsupported ids are logged
     * and skipped.
     */
    public boolean register(String deviceId, List<MonitorStatusType> list, MonitorListener monitorListener) {
        if (deviceId == null) {
            DebugLog.error(TAG, "device id is null");
            return false;
        }
        // Bitmask of codes needing a new subscription. An empty or all-unsupported list leaves it
        // 0, so no command is sent and the call returns true.
        int newItems = 0;
        boolean success = true;
        if (!this.subscriptions.containsKey(deviceId)) {
            this.subscriptions.putIfAbsent(deviceId, new DeviceSubscription(deviceId));
        }
        DeviceSubscription deviceSubscription = this.subscriptions.get(deviceId);
        ArrayList arrayList = new ArrayList();
        for (MonitorStatusType monitorStatusType : list) {
            ConcurrentHashMap<Integer, Integer> concurrentHashMap = MONITOR_SUB_ITEM_MAP;
            if (!concurrentHashMap.containsKey(monitorStatusType.getId())) {
                DebugLog.error(TAG, "in registerManyItem. not support item:" + monitorStatusType.getId());
            } else {
                int intValue = concurrentHashMap.get(monitorStatusType.getId()).intValue();
                arrayList.add(Integer.valueOf(intValue));
                if (deviceSubscription.isAddSubscribe(intValue)) {
                    newItems |= intValue;
                }
            }
        }
        // Only send a subscribe command when items not yet subscribed were requested
        if (newItems > 0) {
            // Combines new and existing items, e.g. if getAllSubscribeItem() returns 64 and
            // newItems is 16, the command carries 80.
            String sendDeviceCmd = sendDeviceCmd(deviceId, newItems | deviceSubscription.getAllSubscribeItem(), 1);
            success = ResponseHelper.parseResponse(sendDeviceCmd, MonitorResponse.class).isSuccess();
        }
        if (success) {
            // Attaches the listener to every supported requested item, including ones already
            // subscribed, and only after success.
            deviceSubscription.addSubListener(arrayList, monitorListener);
        }
        return success;
    }

    /**
     * Returns true only if every unsubscribe command sent succeeds; a device returning -1 gets no
     * command. The send is evaluated before && success, so later devices still get their commands
     * after a failure.
     */
    public boolean unregister(MonitorListener monitorListener) {
        boolean success = true;
        for (Map.Entry<String, DeviceSubscription> entry : this.subscriptions.entrySet()) {
            int unsubscribedItem = entry.getValue().getUnsubscribedItem(monitorListener);
            if (unsubscribedItem == -1) {
                DebugLog.info(TAG, "no need unsubscribe");
            } else {
                // A failed send clears success, so the result is false if any device that
                // needed a command failed.
                success = ResponseHelper.parseResponse(sendDeviceCmd(entry.getKey(), unsubscribedItem, 2), MonitorResponse.class).isSuccess() && success;
            }
            // The listener is removed on every device even when its unsubscribe command failed.
            entry.getValue().removeSubListener(monitorListener);
        }
        return success;
    }
}
