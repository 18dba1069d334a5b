/*
 * Process-wide singleton that keeps per-host connection attempt delays and remembers which domains
 * were used, storing them in the "airoute_conf" preferences. recordLatency tunes a per-host delay,
 * and applyConnectionDelay copies that delay into ResourceKey objects. processDomains records up
 * to five distinct domains and persists them under "launch_used_domain", which
 * getLastLaunchUsedDomains reads back once. getRecentUsedDomain lazily loads "recent_used_domain"
 * into a queue.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.framework.common.ContainerUtils;
import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.PLSharedPreferences;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HostRouteManager {
    private static volatile HostRouteManager instance;
    private PLSharedPreferences prefs = new PLSharedPreferences(AppContext.getContext(), "airoute_conf");
    private LimitQueue<String> recentDomains;
    private String[] lastLaunchDomains = null;
    private final Object lock = new Object();
    private final LinkedHashSet<String> firstUsedDomains = new LinkedHashSet<>(5);
    private ConcurrentHashMap<String, DownloadModel> delays = new ConcurrentHashMap<>();

    private HostRouteManager() {
    }

    /**
     * Double-checked locking, where the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static HostRouteManager getInstance() {
        if (instance == null) {
            synchronized (HostRouteManager.class) {
                if (instance == null) {
                    instance = new HostRouteManager();
                }
            }
        }
        return instance;
    }

    private void instantiateRecentUsedDomain() {
        this.recentDomains = new LimitQueue<>(10, true);
        if (this.prefs != null) {
            String string = this.prefs.getString("recent_used_domain", "");
            if (!TextUtils.isEmpty(string)) {
                // The stored string is split on '&'; an empty or missing entry leaves the queue
                // empty.
                this.recentDomains.addAll(Arrays.asList(string.split("&")));
            }
        }
        Logger.v("HostRoute", "instantiateRecentUsedDomain:" + this.recentDomains);
    }

    private void persistFirstUsedDomain() {
        if (this.prefs == null) {
            Logger.e("HostRoute", "fail to get valid SharedPreferences");
            return;
        }
        this.prefs.edit().putString("launch_used_domain", ContainerUtils.toString(new LinkedList(this.firstUsedDomains))).apply();
    }

    private void processFirstUsedDomain(String domain) {
        synchronized (this.lock) {
            // Caps the set at five entries. The LinkedHashSet ignores duplicates and keeps
            // first-use order, and the set is rewritten to preferences on every call made below
            // the cap.
            if (this.firstUsedDomains.size() < 5) {
                this.firstUsedDomains.add(domain);
                persistFirstUsedDomain();
            }
        }
    }

    /**
     * Returns the same key when no delay is known for its host or when the delay already matches;
     * otherwise it builds a copy carrying the host's delay.
     */
    final ResourceKey applyConnectionDelay(ResourceKey resourceKey) {
        DownloadModel downloadModel = this.delays.get(resourceKey.getUrl().getHost());
        if (downloadModel != null && downloadModel.delay != resourceKey.getConnectionAttemptDelay()) {
            Logger.v("HostRoute", "  old delay time = " + resourceKey.getConnectionAttemptDelay() + " new delay time " + downloadModel.delay);
            return resourceKey.newBuilder().connectionAttemptDelay(downloadModel.delay).build();
        }
        Logger.v("HostRoute", "request not change: ");
        return resourceKey;
    }

    final void recordLatency(long latency, String host) {
        if (latency > 0 && host != null) {
            if (this.delays.get(host) == null) {
                this.delays.putIfAbsent(host, new DownloadModel());
            }
            DownloadModel downloadModel = this.delays.get(host);
            // A latency above 400 switches the host to delay 1000. Later fast samples raise count,
            // and the third fast sample after a slow one, seeing count 3, drops the delay back to
            // 500. Example: 600 gives (1000,1), then 100 and 100 give counts 2 and 3, and a
            // further 100 gives (500,1).
            if (latency > 400) {
                downloadModel.delay = 1000;
                downloadModel.count = 1;
            } else if (downloadModel.delay != 1000 || downloadModel.count >= 3) {
                downloadModel.count = 1;
                downloadModel.delay = 500;
            } else {
                downloadModel.count++;
            }
        }
    }

    public String[] getLastLaunchUsedDomains() {
        if (this.lastLaunchDomains == null && this.prefs != null) {
            String stored = this.prefs.getString("launch_used_domain", "");
            this.lastLaunchDomains = TextUtils.isEmpty(stored) ? new String[0] : stored.split("&");
        }
        // The first call caches the stored list for the life of the process, so later writes are
        // not seen. Callers get a clone and cannot alter the cache.
        return (this.lastLaunchDomains == null || this.lastLaunchDomains.length == 0) ? new String[0] : (String[]) this.lastLaunchDomains.clone();
    }

    public List<String> getRecentUsedDomain() {
        if (this.recentDomains != null) {
            return new LinkedList<>(this.recentDomains);
        }
        instantiateRecentUsedDomain();
        return new LinkedList<>(this.recentDomains);
    }

    public void processDomains(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            processFirstUsedDomain(domain);
        }
    }

    static final class DownloadModel {
        int count = 1;
        int delay = 500;
    }
}
