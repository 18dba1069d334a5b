/*
 * Consumer that logs and then releases the owner of its ReleasableLock each time accept runs.
 */
package unnamed;

import java.util.Objects;

final class EngineReleaser implements ObjectConsumer2 {
    final ReleasableLock engine;

    EngineReleaser(ReleasableLock engine) {
        // Rejects a null engine at construction so accept cannot fail on it later.
        Objects.requireNonNull(engine);
        this.engine = engine;
    }

    @Override
    public final void accept(Object adView) {
        JsonAdEventListener listener = (JsonAdEventListener) adView;
        AdLog.log("Releasing engine reference.");
        this.engine.getOwner().release();
    }
}
