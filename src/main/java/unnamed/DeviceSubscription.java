package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One device's monitor subscriptions (MonitorComponent): which status bits (charge 64, power 128,
 * connection 16) are subscribed on the device, and the listeners of each bit.
 */
public class DeviceSubscription {
    private final String deviceId;

    private final Map<Integer, List<MonitorListener>> listenersByItem = new LinkedHashMap<>();

    public DeviceSubscription(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * True when the bit has no listener yet, so the device must be told to send it.
     */
    public synchronized boolean isAddSubscribe(int item) {
        List<MonitorListener> listeners = listenersByItem.get(item);
        return listeners == null || listeners.isEmpty();
    }

    /**
     * The bits that have at least one listener, OR-combined.
     */
    public synchronized int getAllSubscribeItem() {
        int all = 0;
        for (Map.Entry<Integer, List<MonitorListener>> entry : listenersByItem.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                all |= entry.getKey();
            }
        }
        return all;
    }

    public synchronized void addSubListener(List<Integer> items, MonitorListener listener) {
        for (Integer item : items) {
            List<MonitorListener> listeners = listenersByItem.get(item);
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenersByItem.put(item, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * The bits that only this listener holds (they are released when it goes), OR-combined; -1
     * when there are none.
     */
    public synchronized int getUnsubscribedItem(MonitorListener listener) {
        int released = 0;
        for (Map.Entry<Integer, List<MonitorListener>> entry : listenersByItem.entrySet()) {
            List<MonitorListener> listeners = entry.getValue();
            if (listeners.size() == 1 && listeners.contains(listener)) {
                released |= entry.getKey();
            }
        }
        return released == 0 ? -1 : released;
    }

    public synchronized void removeSubListener(MonitorListener listener) {
        for (List<MonitorListener> listeners : listenersByItem.values()) {
            listeners.remove(listener);
        }
    }

    public synchronized void clearSubscribe() {
        listenersByItem.clear();
    }
}
