package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * A pass through {@link DataSource2} that collects information about the data it passes.
 */
public final class CountingDataSource implements DataSource2 {

    private final DataSource2 upstream;
    private long bytesRead;
    private Uri uri;
    private Map responseHeaders;

    /**
     * @param upstream The {@link DataSource2} for which data should be collected.
     */
    public CountingDataSource(DataSource2 upstream) {
        this.upstream = upstream;
        // Starts as Uri.EMPTY with empty headers, so the getters never return null before open.
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    /**
     * Returns the total number of bytes read from the {@link DataSource2}.
     */
    public long getBytesRead() {
        return bytesRead;
    }

    /**
     * Returns the {@link Uri} from the last call to {@link #open(DataSpec2)}. The {@link Uri} is
     * valid even if opening fails. If the {@link Uri} has been redirected, it's the redirected {@link
     * Uri}.
     */
    public Uri getUri2() {
        return uri;
    }

    /**
     * Returns the response headers from the last call to {@link #open(DataSpec2)}. The headers are
     * valid even if opening fails.
     */
    public Map getResponseHeaders2() {
        return responseHeaders;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // getClass() throws NullPointerException on a null listener before it reaches upstream.
        transferListener.getClass();
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec2 dataSpec) throws IOException {
        // Set before opening so getUri2 reports the requested uri even if open throws.
        uri = dataSpec.uri;
        // Reset so a failed open never shows headers from the previous request.
        responseHeaders = Collections.emptyMap();
        try {
            return upstream.open(dataSpec);
        } finally {
            // Store the upstream uri, if any, even when opening fails.
            Uri uri = getUri();
            // Keeps dataSpec.uri when upstream reports none. A redirect, when reported, replaces
            // it.
            if (uri != null) {
                this.uri = uri;
            }
            responseHeaders = getResponseHeaders();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = upstream.read(buffer, offset, readLength);
        // -1 marks end of input and must not lower the running total.
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }
        return bytesRead;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // bytesRead is never reset here, so the total spans every open on this instance.
        upstream.close();
    }
}
