/*
 * Registers an adapter source under a platform id with AggAdapterFactory and checks lookups by
 * platform and ad spec. The source answers only spec 3, so the factory must return exactly that
 * provider, and null for any other spec or for a platform that was never registered.
 */
package com.hihonor.adsdk.oversea.base.agg;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The provider of a registered platform and ad type is the one its registered source gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AggAdapterFactoryTest {
    @Test
    public void registeredPlatformGivesItsSourcesProvider() {
        // A lambda returning null; only its identity matters, and assertSame checks it.
        AggAdapterFactory.AdapterProvider banner = () -> null;
        AggAdapterFactory.registerAdapterFactory("test-60", new AdapterSource() {
            @Override
            public void registerCallback(AggAdErrorReporter reporter) {
            }

            @Override
            public AggAdapterFactory.AdapterProvider getAdapterProvider(String platformId, int adSpec) {
                return adSpec == 3 ? banner : null;
            }

            @Override
            public String getVersion() {
                return "";
            }
        });

        assertSame(banner, AggAdapterFactory.getAdapterProvider("test-60", 3));
        assertNull(AggAdapterFactory.getAdapterProvider("test-60", 4));
        // test-61 was never registered, so no source is found and the lookup gives null.
        assertNull(AggAdapterFactory.getAdapterProvider("test-61", 3));
    }
}
