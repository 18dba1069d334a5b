/*
 * Links third-party ad platform ids to registered AdapterSources and hands out a provider for each
 * platform and ad type, caching it. Registering a source replaces the previous one and clears that
 * platform's cached providers, so later lookups ask the new source. initAdapterFactories reads the
 * saved init response and, for each platform id in its third-party ad unit lists, registers an
 * error callback on an already registered source that sends init errors as an analytics event.
 * Sources must therefore be registered, for example through the inject methods, before init runs.
 * The inject methods call static register methods by reflection and report success as a boolean.
 */
package com.hihonor.adsdk.oversea.base.agg;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.adapter.admob.AdmobAdapterRegister;
import com.hihonor.adsdk.oversea.adapter.yandex.YandexAdapterRegister;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.oversea.base.init.SdkInitInfoSave;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.base.net.resp.InitResp;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ExtraDataEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DispatchHelper;

public class AggAdapterFactory {

    private static final String TAG = "AggAdapterFactory";

    /**
     * Maps platform id to a map from ad type to provider. registerAdapterFactory clears one
     * platform's entry at a time.
     */
    private static SafeMap<String, Map<Integer, AdapterProvider>> providerCache = new SafeMap<>();

    public interface AdapterProvider {
        /***
         * create the adapter
         * @return adapter
         */
        @NonNull
        AggAdAdapter createAdapter();
    }

    /**
     * Maps platform id to source. Registering the same id again replaces the earlier source.
     */
    private static final SafeMap<String, AdapterSource> adapterSources = new SafeMap<>();

    public static void registerAdapterFactory(
            @NonNull String platformIds, @NonNull AdapterSource factory) {
        adapterSources.put(platformIds, factory);
        // Clears cached providers so providers from a replaced source are not handed out again.
        providerCache.remove(platformIds);
    }

    @Nullable
    public static AdapterSource getAdapterFactory(String platformId) {
        return adapterSources.get(platformId);
    }

    /**
     * get Adapter Provider
     * @param platformId platformId
     * @param adSpec ad type
     * @return provider
     */
    @Nullable
    public static AdapterProvider getAdapterProvider(String platformId, int adSpec) {
        if (platformId == null) {
            return null;
        }
        // Lookup goes by platform id, then by ad type. A provider not yet in providerCache is asked
        // of the platform's registered source and kept. An unknown id or ad type gives null.
        AdapterSource source = adapterSources.get(platformId);
        if (source == null) {
            return null;
        }
        // The inner map for a platform is created on its first lookup.
        Map<Integer, AdapterProvider> providerMap =
                providerCache.computeIfAbsent(platformId, id -> new SafeMap<>());
        AdapterProvider provider = providerMap.get(adSpec);
        if (provider == null) {
            provider = source.getAdapterProvider(platformId, adSpec);
            // The provider is kept, so later calls with the same platform and ad type reuse it
            // until the platform is registered again.
            providerMap.put(adSpec, provider);
        }
        return provider;
    }

    public static void initAdapterFactories() {
        InitResp initResp = SdkInitInfoSave.getInitResp();
        if (initResp == null) {
            return;
        }
        HashMap<String, List<String>> platformToAdTypes = new HashMap<>();
        List<AdUnitInfo> adUnitInfos = initResp.overseaThirdAdUnitInfos;
        if (CollectionUtils.isEmpty(adUnitInfos)) {
            Logger2.info(TAG, "init adUnitInfos is null");
            return;
        }
        // Each AdUnitInfo's third-party list is handled separately by registerThirdAdapters.
        for (AdUnitInfo adUnitInfo : adUnitInfos) {
            registerThirdAdapters(adUnitInfo.thirdSdkAdUnitInfos, platformToAdTypes);
        }
    }

    private static void registerThirdAdapters(List<AdUnitInfo.ThirdAdUnitInfo> list,
            HashMap<String, List<String>> map) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The set is local to one list. Within a list, only the first entry for each platform id
        // registers a callback, and its errors carry that entry's thirdAdUnitId. For example,
        // [(p1,u1),(p1,u2),(p2,u3)] registers p1 with u1 and p2 with u3. The same platform in
        // another AdUnitInfo registers again.
        HashSet<String> platformIdSet = new HashSet<>();
        for (AdUnitInfo.ThirdAdUnitInfo info : list) {
            String platformId = info.thirdPlatformId;
            if (TextUtils.isEmpty(platformId) || platformIdSet.contains(platformId)) {
                continue;
            }
            platformIdSet.add(platformId);
            AdapterSource adapterSource = AggAdapterFactory.getAdapterFactory(platformId);
            // Platform ids with no registered source are skipped without logging.
            if (adapterSource != null) {
                adapterSource.registerCallback((errorCode, errorMsg) -> {
                    reportInitError(info, errorCode, errorMsg);
                });
            }
        }
    }

    private static void reportInitError(
            AdUnitInfo.ThirdAdUnitInfo info,
            int errorCode,
            String msg) {
        // LinkedHashMap keeps the keys in insertion order in the event payload.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scenes", "3");
        map.put("error_code", String.valueOf(errorCode));
        map.put("msg", msg);
        map.put("code", String.valueOf(30001));
        map.put("stage", "2");
        ReportEvent reportEvent = MainEventFactory.createDefaultBuilder().build();
        // The event is tied to the third-party ad unit id of the entry captured when the callback
        // was registered.
        ExtraDataEvent errorEvent = new ExtraDataEvent(map,
                info.thirdAdUnitId,
                reportEvent);
        errorEvent.sendEventWithChannel();
    }

    public static boolean injectAdmobAdapter() {
        try {
            // Invokes a public static no-argument method, so the receiver is null. Any Throwable,
            // including linkage errors, is caught and logged, and the method returns false.
            Method method = AdmobAdapterRegister.class.getMethod("registerTtAdapter");
            method.invoke(null);
        } catch (Throwable e) {
            String message = DispatchHelper.describeThrowable("injectAggAdapterFactory error:", e);
            Logger2.info(TAG, message);
            return false;
        }
        return true;
    }

    public static boolean injectYandexAdapter() {
        try {
            // Same reflective pattern as the Admob registration, with the same false result on any
            // Throwable.
            Method method = YandexAdapterRegister.class.getMethod("registerAdapter");
            method.invoke(null);
        } catch (Throwable e) {
            String message = DispatchHelper.describeThrowable("injectYandexAdapterFactory error:", e);
            Logger2.info(TAG, message);
            return false;
        }
        return true;
    }
}
