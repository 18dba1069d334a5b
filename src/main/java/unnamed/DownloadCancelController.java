/*
 * Process-wide registry that sends download status and cancel events for a proposal id to the
 * listeners registered for that id. Listeners sit in callbackIds under a lock, while downloadInfos
 * keeps the last unfinished status per id. A listener that registers later is given that stored
 * status at once. Both setters notify first and then update or drop the stored status.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.common.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadCancelController {
    private static DownloadCancelController sInstance;
    private SparseArray<DownloadInfo> downloadInfos;
    /**
     * Keys are listeners and values are proposal ids, so one listener follows one id at a time;
     * registering it again with another id replaces the earlier link.
     */
    private HashMap callbackIds = new HashMap(16);
    private DownloadCancelController() {
        this.downloadInfos = new SparseArray<>();
    }

    /**
     * Matching listeners are copied out while the lock is held, so callers can notify them
     * afterwards without holding callbackIds and without seeing later changes to the map.
     */
    private ArrayList<DownloadListener> getDownloaderListener(int proposalId) {
        ArrayList<DownloadListener> arrayList = new ArrayList<>(16);
        synchronized (this.callbackIds) {
            for (Object object : this.callbackIds.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Integer num = (Integer) entry.getValue();
                if (num != null && num.equals(Integer.valueOf(proposalId))) {
                    arrayList.add((DownloadListener)entry.getKey());
                }
            }
        }
        return arrayList;
    }

    /**
     * Lazy singleton; the static synchronized method keeps two threads from each creating an
     * instance.
     */
    public static synchronized DownloadCancelController getInstence() {
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new DownloadCancelController();
        return sInstance;
    }

    private void registerDownloadCallback(int proposalId, DownloadListener downloaderListener) {
        LogUtil2.debug("DownloaderObserver", "registerDownloadCallback id=" + proposalId);
        synchronized (this.callbackIds) {
            this.callbackIds.put(downloaderListener, Integer.valueOf(proposalId));
        }
        // A new listener learns the current state at once; it gets null when no unfinished status
        // is stored for the id, for example one that is unknown, finished or cancelled.
        downloaderListener.onStatusChange(proposalId, this.downloadInfos.get(proposalId));
    }

    private void unregisterDownloadCallback(DownloadListener downloaderListener) {
        LogUtil2.debug("DownloaderObserver", "unregisterDownloadCallback");
        synchronized (this.callbackIds) {
            this.callbackIds.remove(downloaderListener);
        }
    }

    public void registerDownloadCallbacks(int proposalId, DownloadListener downloaderListener) {
        registerDownloadCallback(proposalId, downloaderListener);
    }

    /**
     * Every listener for the id gets onDownloadCancel, and the stored status is then cleared so
     * later registrants are not shown the cancelled download.
     */
    public void setDownloadCancel(int proposalId, DownloadInfo info) {
        LogUtil2.debug("DownloaderObserver", "setDownloadCancel id=" + proposalId);
        ArrayList arrayList = getDownloaderListener(proposalId);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            DownloadListener downloaderListener = (DownloadListener) arrayList.get(i);
            downloaderListener.onDownloadCancel(proposalId, info);
        }
        this.downloadInfos.remove(proposalId);
    }

    /**
     * Example: a status for id 5 that is not a success is stored and handed to listeners that
     * register later for id 5; a success status removes the entry instead.
     */
    public void setDownloadStatus(int proposalId, @NonNull DownloadInfo info) {
        LogUtil2.debug("DownloaderObserver", "setDownloadStatus id=" + proposalId + ", status=" + info.status);
        ArrayList arrayList = getDownloaderListener(proposalId);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            DownloadListener downloaderListener = (DownloadListener) arrayList.get(i);
            downloaderListener.onStatusChange(proposalId, info);
        }
        if (info.isSuccess()) {
            this.downloadInfos.remove(proposalId);
        } else {
            this.downloadInfos.put(proposalId, info);
        }
    }

    public void unregisterDownloadCallbacks(DownloadListener downloaderListener) {
        unregisterDownloadCallback(downloaderListener);
    }

    public interface DownloadListener {

        void onDownloadCancel(int id, DownloadInfo info);

        void onStatusChange(int id, DownloadInfo info);
    }
}
