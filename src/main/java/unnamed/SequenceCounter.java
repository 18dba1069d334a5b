/*
 * Holds a sequence number that starts from the value stored in the config's key info. It can then
 * be read and replaced atomically from any thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceCounter {
    private final AtomicLong sequence = new AtomicLong();

    SequenceCounter(ConfigPair config) {
        this.sequence.set(config.keyInfo.store.sequenceNumber.get());
    }

    public final long getSequence() {
        return this.sequence.get();
    }

    public final void setSequence(long j) {
        this.sequence.set(j);
    }
}
