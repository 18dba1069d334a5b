/*
 * Drives one aggregated ad load across third-party platforms. The constructor sorts the ad unit's
 * third-party units by level, and initAdapters maps each platform id to an adapter entry. setSlot
 * builds the shared load parameters, and load picks a waterfall chain by the slot's load type.
 * Every chain is built from the same sorted unit list and platformEntries map, so the expected
 * call order is putAdapter, initAdapters, setSlot, then load. Chain results reach
 * internalListener, which wraps them in an AggAdLoadStatus for the caller's listener and may start
 * a follow-up precache chain.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.agg.AdapterSource;
import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory;
import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory.AdapterProvider;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.config.AggConfig;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo.ThirdAdUnitInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

public class AggAdManager {
    private static final String TAG = "AggAdManager";

    /**
     * Code reported to the caller for every chain failure; internalListener.onError replaces the
     * chain's own code and message with it.
     */
    protected static final int ERROR_NO_DATA = 1;

    /**
     * Caller's listener, set by setResultListener or overwritten by load; when null, results are
     * dropped and internalListener.onResult returns false.
     */
    private AggAdResultListener resultListener;

    private AdSlot adSlot;

    /**
     * Built fresh by setSlot and shared by every chain started afterwards; load also stamps the
     * waterfall expiry on it.
     */
    private AggAdLoadParam loadParam;

    private final int adType;

    /**
     * Most recently started chain; case 4 of load starts its cache chain without storing it here,
     * and onPreCacheResult replaces it with its precache chain.
     */
    private AggWaterfallChain loader;
    /**
     * Platform id to adapter entry, filled only by initAdapters; a later unit with the same
     * platform id replaces an earlier one.
     */
    private final Map<String, AdapterEntry> platformEntries = new SafeMap<>();

    /**
     * Adapter sources registered through putAdapter, checked before the global AggAdapterFactory
     * lookup.
     */
    private final Map<String, AdapterSource> adapters = new SafeMap<>();
    /**
     * Sorted by ascending level and never empty after construction, because the constructor
     * inserts a single unit with platform id "0" when none are given.
     */
    @NonNull
    private LinkedList<ThirdAdUnitInfo> thirdAdUnits = new LinkedList<>();
    /**
     * Single listener handed to the main chains; it adapts raw AggAdResult callbacks into
     * AggAdLoadStatus for resultListener.
     */
    private final com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener internalListener = new com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener() {
        @Override
        public boolean onResult(@NonNull AggAdResult adResult) {
            // With no caller listener the result is not forwarded and no precache is triggered.
            if (resultListener != null) {
                AggAdLoadStatus status = new AggAdLoadStatus(adResult);
                // 在广播原始结果之前再去请求预缓存
                onPreCacheResult(status);
                // The caller's boolean goes back up the chain to the adapter that produced the
                // result.
                return resultListener.onResult(status);
            }
            return false;
        }

        @Override
        public void onError(int code, String error) {
            // Any chain code and message are discarded in favour of ERROR_NO_DATA.
            AggAdLoadStatus status = new AggAdLoadStatus(ERROR_NO_DATA, "No ad data available");
            if (resultListener != null) {
                resultListener.onResult(status);
            }
            // Unlike onResult, the precache follow-up runs after the caller is told, and even when
            // no caller listener is set.
            onPreCacheResult(status);
        }
    };

    /**
     * Binds one platform's adapter source, its third-party unit and the provider that creates a
     * new AggAdAdapter for each request.
     */
    public static class AdapterEntry {
        public AdapterSource adapter;
        @NonNull
        public ThirdAdUnitInfo adUnitInfo;

        public AdapterProvider adapterWrapper;

        public AdapterEntry(
                AdapterSource adapter, @NonNull ThirdAdUnitInfo adUnitInfo,
                AdapterProvider adapterWrapper) {
            this.adapter = adapter;
            this.adUnitInfo = adUnitInfo;
            this.adapterWrapper = adapterWrapper;
        }
    }

    /**
     * Sorting works on a copy, so adUnitInfo.thirdSdkAdUnitInfos keeps its own order.
     */
    public AggAdManager(@Nullable AdUnitInfo adUnitInfo, int adType) {
        this.adType = adType;
        if (adUnitInfo == null || CollectionUtils.isEmpty(adUnitInfo.thirdSdkAdUnitInfos)) {
            // 没有三方广告位时，使用默认平台 "0"
            ThirdAdUnitInfo thirdAdUnitInfo = new ThirdAdUnitInfo();
            thirdAdUnitInfo.thirdPlatformId = "0";
            this.thirdAdUnits.add(thirdAdUnitInfo);
        } else {
            Logger2.info(TAG, "AggAdManager init:" + adUnitInfo.adUnitId);
            this.thirdAdUnits = new LinkedList<>(adUnitInfo.thirdSdkAdUnitInfos);
            // Collections.sort is stable, so units with equal level keep their server order;
            // levels 3, 1, 3 become 1, 3, 3 with the two 3s in their original order.
            Collections.sort(thirdAdUnits, AggAdManager::compare);
        }
    }

    /**
     * Each node asks its adapter for a cached ad via queryAdCacheAsync; linkParent attaches a
     * plain real-time chain built from the same units.
     */
    private AggWaterfallChain createNormalLoader() {
        Logger2.info(TAG, "normalLoad");
        AggWaterfallChain waterfall = new AggWaterfallChain() {
            @Override
            public AggAdRequest createNode(AdapterEntry entry) {
                return new AggAdRequest(entry) {
                    @Override
                    protected void doLoad(AggAdAdapter adapter, AggAdLoadParam loadParam) {
                        adapter.queryAdCacheAsync(loadParam);
                    }
                };
            }
        }.addWaterfallNodes(thirdAdUnits, platformEntries);
        return waterfall.linkParent(createRealTimeLoader());
    }

    public void putAdapter(String platformId, AdapterSource adapterSource) {
        adapters.put(platformId, adapterSource);
    }

    /**
     * Must run after every putAdapter and before load, since all chains read platformEntries. A
     * platform whose source or provider is null gets no entry; only the null-source case is
     * logged.
     */
    public void initAdapters() {
        for (ThirdAdUnitInfo adUnitInfo : thirdAdUnits) {
            String thirdPlatformId = adUnitInfo.thirdPlatformId;
            AdapterSource adapter = adapters.get(thirdPlatformId);
            if (adapter == null) {
                adapter = AggAdapterFactory.getAdapterFactory(thirdPlatformId);
            }
            if (adapter != null) {
                AdapterProvider adapterWrapper = adapter.getAdapterProvider(thirdPlatformId, adType);
                if (adapterWrapper != null) {
                    platformEntries.put(thirdPlatformId, new AdapterEntry(
                            adapter, adUnitInfo, adapterWrapper));
                }
            } else {
                Logger2.error(TAG,
                        "get adapter null:" + thirdPlatformId + ", adtype:" + adType);
            }
        }
    }

    /**
     * Adds the sorted units to a caller-supplied chain, letting case 4 reuse a custom node type.
     */
    private AggWaterfallChain chainLoader(AggWaterfallChain loader) {
        return loader.addWaterfallNodes(thirdAdUnits, platformEntries);
    }

    /**
     * Returns a new adapter from the platform's provider on every call, or null when initAdapters
     * produced no entry or provider for that platform.
     */
    private AggAdAdapter getAdapter(ThirdAdUnitInfo adUnitInfo) {
        String thirdPlatformId = adUnitInfo.thirdPlatformId;
        AdapterEntry adapterEntry = platformEntries.get(thirdPlatformId);
        if (adapterEntry != null) {
            AdapterProvider adapterWrapper = adapterEntry.adapterWrapper;
            if (adapterWrapper != null) {
                return adapterWrapper.createAdapter();
            }
        }
        Logger2.error(TAG, "adAdapter is null");
        return null;
    }

    public void setResultListener(AggAdResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Must precede load; each call replaces loadParam with a new object, so the expiry set by an
     * earlier load is not carried over.
     */
    public void setSlot(@NonNull AdSlot slot, String mediaReqId) {
        this.adSlot = slot;
        loadParam = new AggAdLoadParam();
        loadParam.setHeight(slot.getHeight());
        loadParam.setMediaRequestId(mediaReqId);
        loadParam.setWidth(slot.getWidth());
        loadParam.setLoadType(slot.getLoadType());
        loadParam.setAdUnitId(slot.getSlotId());
        loadParam.setPreCacheVideo(slot.isPreCacheVideo());
        loadParam.setRewardAmount(slot.getRewardAmount());
        loadParam.setRewardName(slot.getRewardName());
        loadParam.setTimeOutMillis(slot.getTimeOutMillis());
        loadParam.setRenderType(slot.getRenderType());
        loadParam.setAdContext(slot.getAdContext());
        loadParam.setAdCount(slot.getAdCount());
    }

    /**
     * resultListener is replaced even when the slot is missing and the method returns without
     * loading.
     */
    public void load(AggAdResultListener resultListener) {
        this.resultListener = resultListener;
        if (adSlot == null) {
            Logger2.error(TAG, "slot is null");
            return;
        }
        // The expiry is an elapsedRealtime deadline: timeout 3000 at elapsedRealtime 10000 gives
        // 13000, and AggAdRequest stops falling through once the clock passes it. With no positive
        // timeout it is left unset.
        if (loadParam != null && adSlot.getTimeOutMillis() > 0) {
            loadParam.setWaterfallExpireTs(
                    SystemClock.elapsedRealtime() + adSlot.getTimeOutMillis()
            );
        }
        switch (adSlot.getLoadType()) {
            // Type 2: real-time priority chain; its results also trigger onPreCacheResult through
            // internalListener.
            case 2:
                loader = createRtPriorityLoader();
                loader.startLoad(loadParam, internalListener);
                break;
            // Type 1: precache chain whose results go to the caller.
            case 1:
                loader = createPreCacheLoader();
                loader.startLoad(loadParam, internalListener);
                break;
            // Type 4: query cache first with a private listener, then refresh or fall back
            // depending on the outcome.
            case 4:
                Logger2.info(TAG,
                        "loadType:CACHE_PRIORITY_WITH_FETCH_REQUEST");
                AggWaterfallChain cacheLoader = new AggWaterfallChain() {
                    @Override
                    public AggAdRequest createNode(AdapterEntry entry) {
                        return new AggAdRequest(entry) {
                            @Override
                            protected void doLoad(AggAdAdapter adapter,
                                    AggAdLoadParam loadParam) {
                                adapter.queryAdCacheAsync(loadParam);
                            }
                        };
                    }
                }.addWaterfallNodes(thirdAdUnits, platformEntries);
                cacheLoader.startLoad(loadParam, new com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener() {
                    @Override
                    public boolean onResult(@NonNull AggAdResult adInfo) {
                        Logger2
                                .info(TAG,
                                        "CACHE_PRIORITY_WITH_FETCH_REQUEST query cache onSuccess");
                        // The cached result reaches the caller before any refresh starts, and its
                        // return value is kept whether or not the refresh runs.
                        boolean result = internalListener.onResult(adInfo);
                        if (!AggConfig.isCacheRefreshEnabled()) {
                            return result;
                        }
                        // The refresh chain's outcome is only logged and never reaches the caller.
                        AggWaterfallChain chainLoader = createPreCacheLoader();
                        chainLoader.startLoad(loadParam, new com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener() {
                            @Override
                            public boolean onResult(@NonNull AggAdResult adInfo) {
                                Logger2
                                        .info(TAG, "CACHE_PRIORITY_WITH_FETCH_REQUEST cache success");
                                return true;
                            }

                            @Override
                            public void onError(int code, String error) {
                                Logger2
                                        .error(TAG, "CACHE_PRIORITY_WITH_FETCH_REQUEST cache fail");
                            }
                        });
                        return result;
                    }

                    @Override
                    public void onError(int code, String error) {
                        Logger2
                                .error(TAG, "CACHE_PRIORITY_WITH_FETCH_REQUEST query cache fail");
                        // On a cache miss the fallback chain calls preCache(loadParam, false,
                        // true) and reports through internalListener, so the caller still gets a
                        // result or ERROR_NO_DATA.
                        runLoader(chainLoader(new AggWaterfallChain() {
                            @Override
                            public AggAdRequest createNode(AdapterEntry entry) {
                                return new AggAdRequest(entry) {
                                    @Override
                                    protected void doLoad(AggAdAdapter adapter,
                                            AggAdLoadParam loadParam) {
                                        adapter.preCache(loadParam, false, true);
                                    }
                                };
                            }
                        }));
                    }
                });
                break;
            // Type 0: cache query chain linked to a real-time chain; any other value uses the
            // real-time chain alone.
            case 0:
                loader = createNormalLoader();
                loader.startLoad(loadParam, internalListener);
                break;
            default:
                loader = createRealTimeLoader();
                loader.startLoad(loadParam, internalListener);
                break;
        }
    }

    /**
     * Runs only for load type 2: starts a precache chain with preCache(loadParam, true, false),
     * makes it the current loader and only logs its outcome. Both internalListener callbacks call
     * it, so each failure and each result delivered to a listener starts one.
     */
    public void onPreCacheResult(AggAdLoadStatus status) {
        if (loadParam != null && loadParam.getLoadType() == 2) {
            AggWaterfallChain preCacheLoader = new AggWaterfallChain() {
                @Override
                public AggAdRequest createNode(AdapterEntry entry) {
                    return new AggAdRequest(entry) {
                        @Override
                        protected void doLoad(AggAdAdapter adapter, AggAdLoadParam loadParam) {
                            adapter.preCache(loadParam, true, false);
                        }
                    };
                }
            }.addWaterfallNodes(thirdAdUnits, platformEntries);
            loader = preCacheLoader;
            preCacheLoader.startLoad(loadParam, new com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener() {
                @Override
                public boolean onResult(@NonNull AggAdResult adInfo) {
                    Logger2.info(TAG, "preCache success");
                    return true;
                }

                @Override
                public void onError(int code, String error) {
                    Logger2.error(TAG, "preCache fail");
                }
            });
        }
    }

    private AggWaterfallChain createRealTimeLoader() {
        Logger2.info(TAG, "realTimeLoad");
        return new AggWaterfallChain().addWaterfallNodes(thirdAdUnits, platformEntries);
    }

    /**
     * Before building chains, a fresh adapter for each unit is asked to validate its cache through
     * requestValidateAdCache; units without an entry are skipped.
     */
    private AggWaterfallChain createRtPriorityLoader() {
        Logger2.info(TAG, "rtPriorityLoad");
        for (ThirdAdUnitInfo adUnitInfo : thirdAdUnits) {
            AggAdAdapter adapter = getAdapter(adUnitInfo);
            if (adapter != null) {
                adapter.requestValidateAdCache(loadParam);
            }
        }
        AggWaterfallChain rtLoader = new AggWaterfallChain() {
            @Override
            public AggAdRequest createNode(AdapterEntry entry) {
                return new AggAdRequest(entry) {
                    @Override
                    protected void doLoad(AggAdAdapter adapter, AggAdLoadParam loadParam2) {
                        adapter.rtPriorityLoadCache(loadParam2);
                    }
                };
            }
        }.addWaterfallNodes(thirdAdUnits, platformEntries);

        // Nodes call rtPriorityLoad; the rtPriorityLoadCache chain is attached through linkParent.
        AggWaterfallChain rtPriority = new AggWaterfallChain() {

            @Override
            public AggAdRequest createNode(AdapterEntry entry) {
                return new AggAdRequest(entry) {
                    @Override
                    protected void doLoad(AggAdAdapter adapter, AggAdLoadParam loadParam2) {
                        adapter.rtPriorityLoad(loadParam2);
                    }
                };
            }
        }.addWaterfallNodes(thirdAdUnits, platformEntries);
        return rtPriority.linkParent(rtLoader);
    }

    /**
     * Public so callers can start a precache chain directly; nodes call preCache(loadParam, false,
     * false).
     */
    public AggWaterfallChain createPreCacheLoader() {
        Logger2.info(TAG, "preCacheLoad");
        AggWaterfallChain preCacheLoader = new AggWaterfallChain() {
            @Override
            public AggAdRequest createNode(AdapterEntry entry) {
                return new AggAdRequest(entry) {
                    @Override
                    protected void doLoad(AggAdAdapter aggAdAdapter, AggAdLoadParam loadParam) {
                        aggAdAdapter.preCache(loadParam, false, false);
                    }
                };
            }
        }.addWaterfallNodes(thirdAdUnits, platformEntries);
        return preCacheLoader;
    }

    /**
     * Fetches synchronously through a plain chain and returns null for a missing or invalid result
     * rather than an error status.
     */
    @Nullable
    public AggAdLoadStatus fetchSyncResult() {
        AggWaterfallChain syncLoader = new AggWaterfallChain()
                .addWaterfallNodes(thirdAdUnits, platformEntries);
        AggAdResult result = syncLoader.fetchSync(loadParam);
        if (result != null && result.isValid()) {
            return new AggAdLoadStatus(result);
        }
        return null;
    }

    /**
     * Records the chain as the current loader before starting it with internalListener.
     */
    private void runLoader(AggWaterfallChain loader) {
        this.loader = loader;
        loader.startLoad(loadParam, internalListener);
    }

    /**
     * Orders units by ascending level; level 1 sorts before level 5 since 1 - 5 is negative.
     */
    public static int compare(ThirdAdUnitInfo a, ThirdAdUnitInfo b) {
        return compareLevels(a, b);
    }

    private static int compareLevels(ThirdAdUnitInfo o1, ThirdAdUnitInfo o2) {
        return o1.level - o2.level;
    }
}
