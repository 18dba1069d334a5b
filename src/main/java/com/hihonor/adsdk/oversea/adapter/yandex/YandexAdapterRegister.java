/*
 * Registers the Yandex adapter source with the aggregation factory under platform id "51", once
 * per process, guarded by a static flag. The nested source forwards callback registration to
 * YandexAdManagerHolder.init, so asking for callbacks is also what starts SDK initialization. It
 * also maps numeric adapter ids to new provider instances.
 */
package com.hihonor.adsdk.oversea.adapter.yandex;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.agg.AdapterSource;
import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import unnamed.AdapterFactory;
import unnamed.AdSlotAdapterB;

@Keep
public class YandexAdapterRegister {
    private static final String TAG = "YandexAdapterRegister";
    /**
     * Set on the first registerAdapter call; later calls only log and return.
     */
    private static boolean registerFlag = false;

    public static void registerAdapter() {
        if (registerFlag) {
            Logger2.info(TAG, "registerAdapter: registerFlag is true");
            return;
        }
        registerFlag = true;
        AggAdapterFactory.registerAdapterFactory("51", new YandexPlatformContext());
    }

    static class YandexPlatformContext implements AdapterSource {

        @Override
        public void registerCallback(AggAdErrorReporter reporter) {
            // Passes the reporter on so initialization failures reach the aggregation layer; init
            // does nothing further once the SDK has initialized.
            YandexAdManagerHolder.init(reporter);
        }

        @Override
        public AggAdapterFactory.AdapterProvider getAdapterProvider(String platformId, int adapterId) {
            AggAdapterFactory.AdapterProvider provider = null;

            // only the Yandex platform id is served; each ad type maps to its provider
            if ("51".equals(platformId)) {
                // Ids 1 and 3 give AdSlotAdapterB and ids 2 and 5 give AdapterFactory, with
                // argument 3 or 2. Any other id, for example 4, leaves provider null, as does any
                // platform other than "51".
                switch (adapterId) {
                    case 1:
                        provider = new AdSlotAdapterB(3);
                        break;
                    case 2:
                        provider = new AdapterFactory(3);
                        break;
                    case 3:
                        provider = new AdSlotAdapterB(2);
                        break;
                    case 5:
                        provider = new AdapterFactory(2);
                        break;
                    default:
                        break;
                }
            }

            return provider;
        }

        @Override
        public String getVersion() {
            // The version reported is the empty string.
            return "";
        }
    }
}
