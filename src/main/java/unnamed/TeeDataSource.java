/*
 * Wraps an upstream media3 DataSource so that every byte read is also written to a ByteSink, while
 * the URI, header and listener calls go straight to the upstream. open opens the upstream first,
 * then opens the sink with a spec bounded to the resolved length. read passes each chunk to the
 * sink and counts down bytesRemaining. close shuts the upstream and then the sink, if the sink was
 * opened.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@UnstableApi
public final class TeeDataSource implements DataSource
{
    private final DataSource upstream;
    private final ByteSink dataSink;
    /**
     * Set only after the sink is opened, so close never closes a sink that open skipped.
     */
    private boolean opened;
    /**
     * Holds -1 when the upstream length is unknown; in that case it is never decremented.
     */
    private long bytesRemaining;
    
    
    public TeeDataSource(DataSource upstream, ByteSink dataSink) {
        this.upstream = Checks.checkNotNull(upstream);
        this.dataSink = Checks.checkNotNull(dataSink);
    }
    
    @Override
    public void addTransferListener(TransferListener listener) {
        Checks.checkNotNull(listener);
        upstream.addTransferListener(listener);
    }
    
    @Override
    public void close() throws IOException {
        ByteSink dataSink = this.dataSink;
        try {
            upstream.close();
        } finally {
            // Runs even if upstream.close throws, so the sink is still closed.
            if (opened) {
                opened = false;
                dataSink.close();
            }
        }
    }
    
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }
    
    @Nullable
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }
    
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long bytesRemaining = upstream.open(dataSpec);
        this.bytesRemaining = bytesRemaining;
        // A zero-length resource leaves the sink unopened, and read then returns -1 at once.
        if (bytesRemaining == 0L) {
            return 0L;
        }
        // An unbounded request is narrowed to the known length; e.g. length -1 with 500 bytes
        // resolved gives subrange(0, 500) for the sink.
        if (dataSpec.length == -1L && bytesRemaining != -1L) {
            dataSpec = dataSpec.subrange(0L, bytesRemaining);
        }
        opened = true;
        this.dataSink.open(dataSpec);
        return this.bytesRemaining;
    }
    
    @Override
    public int read(final byte[] array, final int n, final int n2) throws IOException {
        if (bytesRemaining == 0L) {
            return -1;
        }
        final int read = upstream.read(array, n, n2);
        // End of input or a zero-byte read is returned without touching the sink.
        if (read <= 0) {
            return read;
        }
        dataSink.write(array, n, read);
        final long bytesRemaining = this.bytesRemaining;
        if (bytesRemaining != -1L) {
            this.bytesRemaining = bytesRemaining - read;
        }
        return read;
    }
}
