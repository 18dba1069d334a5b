package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** A {@link DataSource} that prioritizes loading via a {@link PriorityTaskManager}. */
public final class PriorityDataSource implements DataSource {

    private final DataSource upstream;
    private final PriorityTaskManager priorityTaskManager;
    /**
     * Compared against the priorities of other tasks registered with priorityTaskManager.
     */
    private final int priority;

    /**
     * @param upstream The upstream {@link DataSource}.
     * @param priorityTaskManager The {@link PriorityTaskManager}.
     * @param priority The priority to use when requesting from the {@link PriorityTaskManager}.
     */
    public PriorityDataSource(
            DataSource upstream, PriorityTaskManager priorityTaskManager, int priority) {
        this.upstream = Checks.checkNotNull(upstream);
        this.priorityTaskManager = Checks.checkNotNull(priorityTaskManager);
        this.priority = priority;
    }

    @Override
    public void addTransferListener(TransferEventListener transferListener) {
        // Although this source's handling of priority management does not depend on the transfer
        // listener being passed, forward it to the upstream DataSource so that it can receive
        // transfer events.
        Checks.checkNotNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public void close() throws IOException {
        // Not gated on priority, so upstream can always be released.
        upstream.close();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    @Nullable
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // proceedOrThrow throws PriorityTooLowException, an IOException, while a higher-priority
        // task is registered. In that case upstream is never opened.
        priorityTaskManager.proceedOrThrow(priority);
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Checked again on every read, so a running load stops at its next read once a
        // higher-priority task appears.
        priorityTaskManager.proceedOrThrow(priority);
        return upstream.read(buffer, offset, readLength);
    }
}
