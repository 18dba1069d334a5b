package unnamed;

import java.util.Objects;

final class TimestampedEntry2 {
    public final q08 payload;
    public final long createdAtMillis;

    public TimestampedEntry2(WarmupCache warmupCache, q08 payload) {
        Objects.requireNonNull(warmupCache);
        // The time comes from SdkInitializer2's clock. warmupCache is only null-checked.
        this.createdAtMillis = SdkInitializer2.getClock().currentTimeMillis();
        this.payload = payload;
    }
}
