/*
 * Async step that stores the incoming ConfigPair on the owner's session, then checks its renderer
 * names. Loading continues through loadWithTimeout only if there is at least one name and every
 * name across all configs contains "FirstPartyRenderer". Otherwise it returns a future completed
 * with null.
 */
package unnamed;

import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Iterator;

final class FirstPartyRendererChecker implements AsyncTransformer {
    private final DataBundle owner;
    private final AdRequestPipeline futureCreator;

    FirstPartyRendererChecker(DataBundle owner, AdRequestPipeline futureCreator) {
        this.owner = owner;
        this.futureCreator = futureCreator;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) {
        ConfigPair config = (ConfigPair) obj;
        // Stored before the check, so the session is set even when the result is null.
        this.owner.session = config;

        boolean hasFirstPartyRenderer = false;
        for (AdConfig5 adConfig : config.valueInfo.configs) {
            Iterator<String> iterator = adConfig.names.iterator();
            while (iterator.hasNext()) {
                // Every renderer name must be a first-party one.
                if (!iterator.next().contains("FirstPartyRenderer")) {
                    // Stops at the first name that fails; for example, names FirstPartyRenderer
                    // then X return null on reaching X.
                    return rv.zza((Object) null);
                }
                hasFirstPartyRenderer = true;
            }
        }
        // Configs whose name lists are all empty leave the flag false and also give null.
        if (!hasFirstPartyRenderer) {
            return rv.zza((Object) null);
        } else {
            return this.futureCreator.loadWithTimeout(rv.zza(config));
        }
    }
}
