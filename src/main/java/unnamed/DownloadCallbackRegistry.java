/*
 * Keeps process-wide maps from a task id to its ClientInfo2, its DownloadStateListener and its
 * DownloadInstallBtnListener, all reached through one lazily built instance. Each map is a
 * ConcurrentHashMap, so threads can register, look up and remove entries without extra locking.
 * The three maps are independent, so removing a task leaves its listeners registered.
 */
package unnamed;

import com.hihonor.dlinstall.DownloadInstallBtnListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCallbackRegistry {

    /**
     * volatile lets getInstance skip the lock once the instance is published.
     */
    private static volatile DownloadCallbackRegistry instance;

    private final ConcurrentHashMap<String, ClientInfo2> taskMap = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, DownloadStateListener> taskListenerMap = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, DownloadInstallBtnListener> btnListenerMap = new ConcurrentHashMap<>();

    public static DownloadCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (DownloadCallbackRegistry.class) {
                if (instance == null) {
                    instance = new DownloadCallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the task previously stored under this id, or null if there was none.
     */
    public ClientInfo2 putTask(String id, ClientInfo2 task) {
        return taskMap.put(id, task);
    }

    public ClientInfo2 getTask(String id) {
        return taskMap.get(id);
    }

    public void putTaskListener(String id, DownloadStateListener listener) {
        taskListenerMap.put(id, listener);
    }

    public DownloadStateListener getTaskListener(String id) {
        return taskListenerMap.get(id);
    }

    public void removeTaskListener(String id) {
        taskListenerMap.remove(id);
    }

    public void putBtnListener(String id, DownloadInstallBtnListener listener) {
        btnListenerMap.put(id, listener);
    }

    public DownloadInstallBtnListener getBtnListener(String id) {
        return btnListenerMap.get(id);
    }

    public void removeBtnListener(String id) {
        btnListenerMap.remove(id);
    }

    public void clearTasks() {
        taskMap.clear();
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect the registry.
     */
    public ConcurrentHashMap<String, ClientInfo2> getTasks() {
        return taskMap;
    }

    /**
     * Calls onGcRemove on every registered listener and leaves all of them registered.
     */
    public void notifyTaskListeners() {
        for (Map.Entry<String, DownloadStateListener> entry : taskListenerMap.entrySet()) {
            entry.getValue().onGcRemove();
        }
    }

    /**
     * Returns whichever task the map yields first, in no defined order, or null when the map is
     * empty.
     */
    public ClientInfo2 getFirstTask() {
        for (String id : taskMap.keySet()) {
            return taskMap.get(id);
        }
        return null;
    }

    public ClientInfo2 removeTask(String id) {
        return taskMap.remove(id);
    }
}
