/*
 * Registers an adapter source for platform code "50" with AggAdapterFactory. registerTtAdapter
 * guards registration with a flag, so only its first call registers. The registered source maps a
 * format type to a provider instance. Its registerCallback starts the AdMob SDK initialization
 * through AdMobAdManagerHolder.
 */
package com.hihonor.adsdk.oversea.adapter.admob;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.agg.AdapterSource;
import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import unnamed.AdapterFactory;
import unnamed.AdSlotAdapterB;

/**
 * Registers the AdMob adapter source.
 */
@Keep
public class AdmobAdapterRegister {

    private static final String TAG = "AdmobAdapterRegister";

    /**
     * Set before registering, so any later call only logs and returns.
     */
    private static boolean registFlag = false;

    public static void registerTtAdapter() {
        if (registFlag) {
            Logger2.info(TAG, "registerTtAdapter: registFlag is true");
            return;
        }
        registFlag = true;
        AggAdapterFactory.registerAdapterFactory("50", new AdmobAdapterSource());
    }


    static class AdmobAdapterSource implements AdapterSource {

        /**
         * Returns null for any platform code other than "50" and for any ftype outside 1, 2, 3 and
         * 5. For example, ftype 3 gives a new AdSlotAdapterB(0) and ftype 5 gives a new
         * AdapterFactory(0). Each call builds a fresh provider.
         */
        @Override
        public AggAdapterFactory.AdapterProvider getAdapterProvider(String platformCode,
                int ftype) {
            AggAdapterFactory.AdapterProvider adapterProvider = null;
            if ("50".equals(platformCode)) {
                switch (ftype) {
                    case 1:
                        adapterProvider =
                                new AdSlotAdapterB(1);
                        break;
                    case 2:
                        adapterProvider =
                                new AdapterFactory(1);
                        break;
                    case 3:
                        adapterProvider =
                                new AdSlotAdapterB(0);
                        break;
                    case 5:
                        adapterProvider =
                                new AdapterFactory(0);
                        break;
                    default:
                        break;
                }
            }
            return adapterProvider;
        }

        @Override
        public String getVersion() {
            return "";
        }

        @Override
        public void registerCallback(AggAdErrorReporter callback) {
            // Each callback registration triggers initialize, which does nothing further once the
            // SDK has reported completion.
            AdMobAdManagerHolder.initialize(callback);
        }
    }
}
