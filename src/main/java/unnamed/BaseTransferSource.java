/*
 * Base for data sources that report transfer progress to registered TransferListener objects. A
 * subclass calls notifyTransferInitializing, then notifyTransferStarted when it opens a DataSpec2,
 * then notifyBytesTransferred for each read, then notifyTransferEnded. Started stores the spec,
 * and the bytes and ended callbacks report that stored spec. Ended then clears it, so those two
 * calls pass null if they run before started or after ended. Every callback also carries the
 * isNetwork flag fixed at construction.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseTransferSource implements DataSource2 {
    private final ArrayList listeners;
    private final boolean isNetwork;
    /**
     * Always equals the size of listeners, because it rises only when a new listener is added; the
     * notify loops use it as their bound.
     */
    private int listenerCount;
    /**
     * Set by notifyTransferStarted and cleared by notifyTransferEnded; it is the spec that byte
     * and end callbacks receive.
     */
    @Nullable
    private DataSpec2 dataSpec;

    protected BaseTransferSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        this.listeners = new ArrayList(1);
    }

    /**
     * Passes the given spec straight through without storing it, so it does not affect later byte
     * or end callbacks.
     */
    protected final void notifyTransferInitializing(DataSpec2 dataSpec) {
        for (int i = 0; i < this.listenerCount; i++) {
            ((TransferListener) this.listeners.get(i))
                    .onTransferInitializing(this, dataSpec, this.isNetwork);
        }
    }

    protected final void notifyTransferStarted(DataSpec2 dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < this.listenerCount; i++) {
            ((TransferListener) this.listeners.get(i))
                    .onTransferStarted(this, dataSpec, this.isNetwork);
        }
    }

    protected final void notifyBytesTransferred(int i) {
        DataSpec2 dataSpec = this.dataSpec;
        String str = ArrayUtil2.emptyString;
        for (int i2 = 0; i2 < this.listenerCount; i2++) {
            ((TransferListener) this.listeners.get(i2))
                    .onBytesTransferred(this, dataSpec, this.isNetwork, i);
        }
    }

    protected final void notifyTransferEnded() {
        DataSpec2 dataSpec = this.dataSpec;
        String str = ArrayUtil2.emptyString;
        for (int i = 0; i < this.listenerCount; i++) {
            ((TransferListener) this.listeners.get(i)).onTransferEnded(this, dataSpec, this.isNetwork);
        }
        // Cleared so that a stale spec does not reach listeners of the next transfer.
        this.dataSpec = null;
    }

    @Override
    public abstract int read(byte[] buffer, int offset, int length) throws IOException;

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        // Forces a NullPointerException for a null listener before anything is added.
        transferListener.getClass();
        // Adding the same listener again is ignored, so it is not notified twice and listenerCount
        // does not change.
        if (!this.listeners.contains(transferListener)) {
            this.listeners.add(transferListener);
            this.listenerCount++;
        }
    }

    @Override
    public abstract long open(DataSpec2 dataSpec) throws IOException;

    @Override
    @Nullable
    public abstract Uri getUri();

    @Override
    public abstract void close() throws IOException;
}
