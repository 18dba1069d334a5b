/*
 * Keeps ad entries keyed by id and format and runs a refill loop that loads one entry per pass
 * until the summed entry counts reach a target size, logging load, refill and cache-full events.
 * putAd and removeAd change the map; insertAd, enqueueAd and the failure callbacks start the loop
 * through scheduleRefill, whose scheduled flag allows one pending chain at a time. Each refill
 * pass reposts itself, schedules a retry, or clears scheduled when done. pauseRefill sets running,
 * which halts refill and prefetch until restart or resume clears it. The map has its own monitor;
 * scheduledTask uses this object's monitor.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.internal.ads.zzgvm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdCacheManager {
    /**
     * While true, refill returns at once and tryPrefetch refuses to load; only pauseRefill sets it
     * and only resetAndRefill clears it.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Keyed by buildKey; insertion order decides which entry wins a tie in refill. Every access
     * holds this map's monitor.
     */
    @VisibleForTesting
    final LinkedHashMap adsByKey = new LinkedHashMap();
    private final SettingsStore storage;
    private final ScheduledExecutorService executor;
    private final AdEventLogger eventLogger;
    private final Clock3 clock;
    /**
     * Set when a refill chain is started or paused; compareAndSet in scheduleRefill rejects new
     * chains until refill finds nothing left to do and clears it.
     */
    @VisibleForTesting
    final AtomicBoolean scheduled;
    /**
     * Pending delayed task, read and written under this object's monitor; pauseRefill cancels it,
     * while refill only drops the reference.
     */
    @Nullable
    private ScheduledFuture scheduledTask;

    public AdCacheManager(SettingsStore storage, ScheduledExecutorService executor, AdEventLogger eventLogger, Clock3 clock) {
        this.storage = storage;
        this.executor = executor;
        this.eventLogger = eventLogger;
        this.clock = clock;

        scheduled = new AtomicBoolean(false);
    }

    /**
     * Loads the entry only when refills are not paused, it has nothing available and canLoad
     * allows it; the result tells callers whether a load started so they can pick the refill
     * delay.
     */
    private final boolean tryPrefetch(AdEntry ad) {
        if (running.get()) return false;
        if (ad.getAvailableCount() != 0) return false;
        if (!ad.canLoad()) return false;
        ad.load();
        return true;
    }

    /**
     * A positive stored size wins unless ignoreStoredCacheSize is set: stored 3 with the flag off
     * gives 3, while stored 0, or the flag on, falls back to defaultCacheSize.
     */
    private final int getTargetSize() {
        int storedSize = storage.getWallpaperMode();
        ConfigKey keyNoStored = ConfigKeys.ignoreStoredCacheSize;
        if (!(Boolean) ServiceRegistry.getThirdStore().get(keyNoStored)) {
            if (storedSize > 0) return storedSize;
        }
        ConfigKey keyDefault = ConfigKeys.defaultCacheSize;
        return (Integer) ServiceRegistry.getThirdStore().get(keyDefault);
    }

    /**
     * Joins id and format with a colon, so one id with two formats gives two distinct keys.
     */
    private static String buildKey(String adUnitId, AdFormat format) {
        return adUnitId + ":" + format;
    }

    /**
     * Hands an entry that still has ads or is loading to a ChainedRunnable, then blocks refills.
     * cancel(false) lets a task already running finish; setting scheduled keeps scheduleRefill
     * from starting a new chain while paused.
     */
    private final void pauseRefill(AdEntry ad) {
        if (ad.getAvailableCount() > 0 || ad.isLoading()) {
            executor.execute(new ChainedRunnable(this, ad));
        }
        running.set(true);
        synchronized (this) {
            Future future = scheduledTask;
            if (future != null) future.cancel(false);
            scheduledTask = null;
        }
        scheduled.set(true);
    }

    /**
     * True when the entry has no format or its request key and format are not in the map; callers
     * use true to skip entries not registered through putAd. A lookup matches only when
     * getRequestKey equals the adUnitId given to putAd.
     */
    private final boolean isNewAd(AdEntry ad) {
        AdFormat format = ad.getAdFormat();
        if (format == null) return true;
        LinkedHashMap map = adsByKey;
        synchronized (map) {
            String key = buildKey(ad.getRequestKey(), format);
            boolean containsKey = map.containsKey(key);
            return !containsKey;
        }
    }

    /**
     * True when some entry is empty but can still load, so refill has work even if the total
     * already meets the target. The list is taken under the lock and scanned outside it.
     */
    private final boolean hasReadyAd() {
        List ads;
        LinkedHashMap map = adsByKey;
        synchronized (map) {
            ads = zzgvm.zzq(map.values());
        }
        int size = ads.size();
        for (int i = 0; i < size; i++) {
            AdEntry ad = (AdEntry) ads.get(i);
            if (ad.getAvailableCount() != 0) continue;
            if (ad.canLoad()) return true;
        }
        return false;
    }

    /**
     * Only the caller that flips scheduled from false to true posts work; a positive delay is kept
     * in scheduledTask so pauseRefill can cancel it, while zero or less runs at once.
     */
    private final void scheduleRefill(long delayMs) {
        if (!scheduled.compareAndSet(false, true)) return;
        synchronized (this) {
            if (delayMs > 0) {
                scheduledTask = executor.schedule(new DelegatingRunnable11(this), delayMs, TimeUnit.MILLISECONDS);
            } else {
                executor.execute(new DeferredTaskRunnable(this));
            }
        }
    }

    /**
     * Clearing running first is required, since refill returns immediately while it is set.
     */
    private final void resetAndRefill() {
        running.set(false);
        refill();
    }

    /**
     * Passes the number of keys in the map, not the summed entry counts that refill compares with
     * the target.
     */
    private final void reportCacheState() {
        int size;
        LinkedHashMap map = adsByKey;
        synchronized (map) {
            size = map.size();
        }
        eventLogger.logCacheFull(clock.currentTimeMillis(), getTargetSize(), size);
    }

    /**
     * countAds and getTargetSize are recomputed for every event, so each log line shows the totals
     * at that moment.
     */
    private final void logEvent(AdEntry ad, int eventType) {
        long now = clock.currentTimeMillis();
        String requestKey = ad.getRequestKey();
        TopAdsEvent event = ad.config;
        String adUnitId = event.adUnitId;
        AdFormat format = ad.getAdFormat();
        int capacity = event.capacity;
        int availableCount = ad.getAvailableCount();
        int totalCount = countAds();
        int target = getTargetSize();
        eventLogger.logEvent(now, requestKey, adUnitId, format, capacity, availableCount, eventType, totalCount, target);
    }

    /**
     * This sum of getTotalCount, not the number of keys, is what refill compares with the target
     * size.
     */
    @VisibleForTesting
    final int countAds() {
        List ads;
        LinkedHashMap map = adsByKey;
        synchronized (map) {
            ads = zzgvm.zzq(map.values());
        }
        int size = ads.size();
        int total = 0;
        for (int i = 0; i < size; i++) {
            AdEntry ad = (AdEntry) ads.get(i);
            total += ad.getTotalCount();
        }
        return total;
    }

    final void restart() {
        resetAndRefill();
    }

    final void logAdRequest(AdEntry ad) {
        logEvent(ad, 1);
    }

    final void logAdEvent(AdEntry ad, int event) {
        logEvent(ad, event);
    }

    /**
     * Runs refill directly on the calling thread; like the other refill entry points below, it
     * does nothing while refills are paused.
     */
    final void refillNow() {
        refill();
    }

    final void refillOnTimer() {
        refill();
    }

    final void refillOnResume() {
        refill();
    }

    final void refillOnFailure() {
        refill();
    }

    /**
     * Waits loadRefillDelay before the next refill whether or not tryPrefetch started a load.
     */
    final void scheduleAfterFailure(AdEntry adEntry) {
        tryPrefetch(adEntry);
        ConfigKey keyDelay = ConfigKeys.loadRefillDelay;
        long delay = (Long) ServiceRegistry.getThirdStore().get(keyDelay);
        scheduleRefill(delay);
    }

    /**
     * Only positive event codes are logged; the refill chain is asked to restart without delay in
     * every case.
     */
    final void onAdAborted(AdEntry adEntry, int event) {
        if (event > 0) {
            logEvent(adEntry, event);
        }
        scheduleRefill(0L);
    }

    /**
     * Mode 1 for an entry that already has ads or is loading, 0 otherwise; insertAd posts a
     * PutDelayedTask only for mode 1.
     */
    public final void addAd(AdEntry ad) {
        int mode;
        if (ad.getAvailableCount() > 0 || ad.isLoading()) mode = 1;
        else mode = 0;
        insertAd(ad, mode);
    }

    /**
     * Unregistered entries are ignored. With pauseOnEnqueue set, refills pause with no timer until
     * restart or resume. Otherwise a negative entry delay means the defaultPauseDelay config; a
     * positive delay pauses and schedules DelegatingRunnable14, and zero falls through to addAd.
     */
    public final void enqueueAd(AdEntry ad) {
        if (isNewAd(ad)) return;
        ConfigKey keyFirst = ConfigKeys.pauseOnEnqueue;
        if ((Boolean) ServiceRegistry.getThirdStore().get(keyFirst)) {
            pauseRefill(ad);
            return;
        }
        long delay = ad.getPauseDelay();
        if (delay < 0) {
            ConfigKey keyDefaultDelay = ConfigKeys.defaultPauseDelay;
            delay = (Long) ServiceRegistry.getThirdStore().get(keyDefaultDelay);
        }
        if (delay > 0) {
            pauseRefill(ad);
            synchronized (this) {
                scheduledTask = executor.schedule(new DelegatingRunnable14(this), delay, TimeUnit.MILLISECONDS);
            }
        } else {
            addAd(ad);
        }
    }

    public final void resume() {
        resetAndRefill();
    }

    /**
     * A started prefetch waits loadRefillDelay before the next refill; otherwise refill is posted
     * at once. Both go through scheduleRefill, so neither does anything while a chain is pending.
     */
    public final void insertAd(AdEntry adEntry, int countLimit) {
        if (isNewAd(adEntry)) return;
        if (countLimit > 0) {
            PutDelayedTask task = new PutDelayedTask(this, adEntry, countLimit);
            executor.execute(task);
        }
        if (tryPrefetch(adEntry)) {
            ConfigKey keyDelay = ConfigKeys.loadRefillDelay;
            long delay = (Long) ServiceRegistry.getThirdStore().get(keyDelay);
            scheduleRefill(delay);
        } else {
            scheduleRefill(0L);
        }
    }

    /**
     * First registration wins: a second put for the same id and format returns without replacing
     * the entry or posting PutAdTask. The task is posted after the lock is released.
     */
    public final void putAd(String adUnitId, AdFormat format, AdEntry adEntry) {
        LinkedHashMap map = adsByKey;
        String key = buildKey(adUnitId, format);
        synchronized (map) {
            if (map.containsKey(key)) return;
            map.put(key, adEntry);
        }
        executor.execute(new PutAdTask(this, adEntry));
    }

    /**
     * Entries without a format or not in the map are ignored; the total count is read after
     * removal and handed to ForwardingRunnable2.
     */
    public final void removeAd(AdEntry adEntry) {
        AdFormat format = adEntry.getAdFormat();
        if (format == null) return;
        String key = buildKey(adEntry.getRequestKey(), format);
        LinkedHashMap map = adsByKey;
        synchronized (map) {
            boolean containsKey = map.containsKey(key);
            if (!containsKey) return;
            map.remove(key);
        }
        int weight = adEntry.getTotalCount();
        executor.execute(new ForwardingRunnable2(this, weight, adEntry));
    }

    /**
     * Loads at most one entry per pass. Dropping scheduledTask marks the timer that may have
     * called this as spent.
     */
    private final void refill() {
        boolean alreadyRunning = running.get();
        if (alreadyRunning) return;
        synchronized (this) {
            scheduledTask = null;
        }
        int targetSize = getTargetSize();
        int currentTotal = countAds();
        // More work exists when the summed count is below target or some empty entry can still
        // load.
        if (currentTotal < targetSize || hasReadyAd()) {
            List<AdEntry> ads;
            LinkedHashMap map = adsByKey;
            synchronized (map) {
                ads = zzgvm.zzq(map.values());
            }
            int size = ads.size();
            // Load the entry that is least filled relative to its capacity.
            AdEntry chosen = null;
            double minRatio = Double.MAX_VALUE;
            for (int i = 0; i < size; i++) {
                AdEntry ad = ads.get(i);
                if (!ad.canLoad()) continue;
                // Example: 1 available of capacity 4 gives 0.25 and 2 of 5 gives 0.4, so the first
                // is chosen. The strict comparison keeps the earliest entry on ties; capacity 0
                // gives infinity or NaN, which never beats Double.MAX_VALUE.
                double ratio = ((double) ad.getAvailableCount()) / ((double) ad.config.capacity);
                double previousMin = minRatio;
                if (ratio < previousMin) minRatio = ratio;
                if (ratio < previousMin) chosen = ad;
            }
            if (chosen != null) {
                chosen.load();
                int available = chosen.getAvailableCount();
                // The refill event is logged only if the load left ads available right away.
                if (available > 0) {
                    long now = clock.currentTimeMillis();
                    String key = chosen.getRequestKey();
                    String adUnitId = chosen.config.adUnitId;
                    AdFormat format = chosen.getAdFormat();
                    int capacity = chosen.config.capacity;
                    int availableNow = chosen.getAvailableCount();
                    int total = countAds();
                    eventLogger.logRefill(now, key, adUnitId, format, capacity, availableNow, total, targetSize);
                }
            }
            int afterTotal = countAds();
            // Cache-full is reported once the summed count reaches target, even if passes continue
            // for empty loadable entries.
            if (afterTotal >= targetSize) {
                reportCacheState();
            }
            int totalAfter = countAds();
            if (totalAfter < targetSize || hasReadyAd()) {
                // While empty entries can still load, the next pass is posted at once and
                // scheduled stays set; otherwise a shortfall is retried after refillRetryInterval.
                if (hasReadyAd()) {
                    executor.execute(new DelegatingRunnable12(this));
                    return;
                }
                synchronized (this) {
                    ScheduledExecutorService exec = executor;
                    TaskRunnable5 task = new TaskRunnable5(this);
                    ConfigKey keyInterval = ConfigKeys.refillRetryInterval;
                    long interval = ((Long) ServiceRegistry.getThirdStore().get(keyInterval)).longValue();
                    scheduledTask = exec.schedule(task, interval, TimeUnit.MILLISECONDS);
                }
                return;
            }
        } else {
            reportCacheState();
        }
        // Reached only when no further pass is queued, which reopens scheduleRefill for new
        // chains.
        scheduled.set(false);
    }
}
