/*
 * Runs a list of ad requests, ranked by list position, and settles one future with the best
 * success. Callers take work from pollNext, which applies the concurrency cap, exclusive requests
 * and per-group exclusion, then report through onResult or onError. Each report updates the shared
 * best result and priority. Once no pending or running request could beat it, the listener gets
 * the winner and the future completes, or fails with the queue key if nothing succeeded.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.GuardedBy;

import com.google.android.gms.internal.ads.zzeom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

final class AdLoadQueue {
    private final RepositoryData listener;
    /**
     * Best success so far and its request; a worse later success is discarded, an equal or better
     * one replaces it.
     */
    @GuardedBy("this")
    private ModuleLifecycle result;
    private AdConfig5 resultRequest;
    private final int maxConcurrent;
    @GuardedBy("this")
    private final HashMap priorityByRequest = new HashMap();
    @GuardedBy("this")
    private final ArrayList requests = new ArrayList();
    @GuardedBy("this")
    private final ArrayList inFlight = new ArrayList();
    /**
     * Group keys of started requests, removed only on error, so after a success no other request
     * with that key is started.
     */
    @GuardedBy("this")
    private final HashSet activeIds = new HashSet();
    /**
     * MAX_VALUE until the first success, so at first every listed request counts as able to beat
     * it.
     */
    @GuardedBy("this")
    private int bestPriority = Integer.MAX_VALUE;
    @GuardedBy("this")
    private boolean hasPendingResult = false;
    @GuardedBy("this")
    private final com.google.android.gms.internal.ads.dw future;
    private final String queueKey;

    AdLoadQueue(ConfigPair configPair, RepositoryData repositoryData, com.google.android.gms.internal.ads.dw dwVar) {
        this.maxConcurrent = configPair.valueInfo.settings.maxConcurrent;
        this.listener = repositoryData;
        this.future = dwVar;
        this.queueKey = KeyFactory.createKey(configPair);
        List list = configPair.valueInfo.requests;
        // A request's priority is its position in the configured list; lower is better.
        for (int i = 0; i < list.size(); i++) {
            this.priorityByRequest.put(list.get(i), Integer.valueOf(i));
        }
        this.requests.addAll(list);
    }

    /**
     * Starting needs no exclusive request outstanding, a non-exclusive head while others run, an
     * open future, a free slot and a pending request that could beat the best.
     */
    private final boolean canStartNext() {
        synchronized (this) {
            if (this.hasPendingResult) {
                return false;
            }
            ArrayList arrayList = this.requests;
            if (!arrayList.isEmpty()) {
                AdConfig5 adConfig5 = (AdConfig5) arrayList.get(0);
                if (adConfig5.exclusive && !this.inFlight.isEmpty()) {
                    return false;
                }
            }
            synchronized (this) {
                if (this.future.isDone()) {
                    return false;
                }
            }
            return this.inFlight.size() < this.maxConcurrent && hasPendingBelowPriority(false);
        }
    }

    /**
     * Stops at the first request ranked worse than the best. E.g. best 2 with pending indices 0
     * and 3 returns true at 0; with only 3 pending it breaks and returns false.
     */
    private final boolean hasPendingBelowPriority(boolean z) {
        synchronized (this) {
            Iterator it = this.requests.iterator();
            while (it.hasNext()) {
                AdConfig5 adConfig5 = (AdConfig5) it.next();
                HashMap hashMap = this.priorityByRequest;
                Integer num = (Integer) hashMap.get(adConfig5);
                int intValue = num != null ? num.intValue() : Integer.MAX_VALUE;
                // Unless told otherwise, requests whose key is already in flight are skipped.
                if (!z && this.activeIds.contains(adConfig5.groupKey)) {
                    continue;
                }
                if (intValue < this.bestPriority) {
                    return true;
                }
                if (intValue > this.bestPriority) {
                    break;
                }
            }
            return false;
        }
    }

    private final boolean hasRunningHigherPriority() {
        synchronized (this) {
            Iterator it = this.inFlight.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return false;
                }
                AdConfig5 adConfig5 = (AdConfig5) it.next();
                HashMap hashMap = this.priorityByRequest;
                Integer num = (Integer) hashMap.get(adConfig5);
                int intValue = num != null ? num.intValue() : Integer.MAX_VALUE;
                if (intValue < this.bestPriority) {
                    return true;
                }
            }
        }
    }

    /**
     * True while a pending request, even one blocked by its group, or a running one could beat the
     * best. E.g. list [A,B,C]: B succeeds (best 1) while A runs, so A keeps this true; if A then
     * errors, only C (2) remains and B is delivered.
     */
    private final boolean canLoadMore() {
        synchronized (this) {
            if (!hasPendingBelowPriority(true) && !hasRunningHigherPriority()) {
                return false;
            }
            return true;
        }
    }

    /**
     * The request passed to the listener is null when nothing succeeded, and the future is then
     * failed with an error carrying the queue key.
     */
    private final synchronized void deliverResult() {
        this.listener.onSelected(this.resultRequest);
        ModuleLifecycle moduleLifecycle = this.result;
        if (moduleLifecycle != null) {
            this.future.zza(moduleLifecycle);
        } else {
            this.future.zzb(new zzeom(3, this.queueKey));
        }
    }

    @Nullable
    final AdConfig5 pollNext() {
        synchronized (this) {
            if (!canStartNext()) {
                return null;
            }
            for (int i = 0; i < this.requests.size(); i++) {
                AdConfig5 adConfig5 = (AdConfig5) this.requests.get(i);
                String str = adConfig5.groupKey;
                if (!this.activeIds.contains(str)) {
                    if (adConfig5.exclusive) {
                        this.hasPendingResult = true;
                    }
                    // Null or empty keys are never recorded, so such requests never block one
                    // another.
                    if (!TextUtils.isEmpty(str)) {
                        this.activeIds.add(str);
                    }
                    this.inFlight.add(adConfig5);
                    return (AdConfig5) this.requests.remove(i);
                }
            }
            return null;
        }
    }

    final void onResult(ModuleLifecycle moduleLifecycle, AdConfig5 adConfig5) {
        synchronized (this) {
            this.hasPendingResult = false;
            this.inFlight.remove(adConfig5);
            synchronized (this) {
                // A result that arrives after the future is settled is released, not kept.
                if (this.future.isDone()) {
                    moduleLifecycle.release();
                    return;
                }
                HashMap hashMap = this.priorityByRequest;
                Integer num = (Integer) hashMap.get(adConfig5);
                int intValue = num != null ? num.intValue() : Integer.MAX_VALUE;
                // Only strictly worse results are dropped; an equal priority replaces the held
                // one.
                if (intValue > this.bestPriority) {
                    this.listener.onDiscarded(adConfig5);
                    return;
                }
                ModuleLifecycle previousResult = this.result;
                if (previousResult != null) {
                    this.listener.onDiscarded(this.resultRequest);
                }
                this.bestPriority = intValue;
                this.result = moduleLifecycle;
                this.resultRequest = adConfig5;
                if (!canLoadMore()) {
                    deliverResult();
                }
            }
        }
    }

    final void onError(AdConfig5 adConfig5) {
        synchronized (this) {
            this.hasPendingResult = false;
            this.inFlight.remove(adConfig5);
            // An error frees the group key, so another request in that group may start.
            this.activeIds.remove(adConfig5.groupKey);
            synchronized (this) {
                if (!this.future.isDone() && !canLoadMore()) {
                    deliverResult();
                }
            }
        }
    }
}
