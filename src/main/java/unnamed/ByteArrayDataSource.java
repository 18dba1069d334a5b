/*
 * Serves bytes from one in-memory array through the transfer-source interface. open loads the
 * array for the spec's URI and fixes a start offset and a count of bytes to serve. read then
 * copies from that offset until the count reaches zero. close clears the URI and array, and
 * reports the transfer ended only when open had finished, so read needs a prior open.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzhj;

import java.io.IOException;

public final class ByteArrayDataSource extends BaseTransferSource {

    @Nullable
    private byte[] data;
    private final ByteArrayLoader bytesLoader;
    private int bytesRemaining;
    private boolean opened;
    private int readPosition;

    @Nullable
    private Uri uri;

    public ByteArrayDataSource(byte[] bytes) {
        super(false);
        this.bytesLoader = new ByteArrayUriFetcher(bytes);
        Assertions.checkArgument(bytes.length > 0);
    }

    @Override
    public final void close() {
        if (this.opened) {
            this.opened = false;
            notifyTransferEnded();
        }
        this.uri = null;
        this.data = null;
    }

    @Override
    @Nullable
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(DataSpec2 dataSpec) throws IOException {
        notifyTransferInitializing(dataSpec);
        Uri uri = dataSpec.uri;
        this.uri = uri;
        byte[] loaded = this.bytesLoader.read(uri);
        this.data = loaded;
        int length = loaded.length;
        long position = dataSpec.position;
        // A position equal to the array length is accepted and leaves zero bytes to serve; only a
        // position past the end throws.
        if (position > length) {
            throw new zzhj(2008);
        }
        int start = (int) position;
        this.readPosition = start;
        int remaining = length - start;
        this.bytesRemaining = remaining;
        long requestedLength = dataSpec.length;
        // A length of -1 means read to the end of the array. Example: an array of 10, position 4
        // and requested length 3 leaves 3 bytes to serve.
        if (requestedLength != -1) {
            this.bytesRemaining = (int) Math.min(remaining, requestedLength);
        }
        this.opened = true;
        notifyTransferStarted(dataSpec);
        // When a length was requested, that value is returned even if fewer bytes remain. Example:
        // array of 10, position 8, requested 5 returns 5, though only 2 bytes will be read.
        return requestedLength != -1 ? requestedLength : this.bytesRemaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int remaining = this.bytesRemaining;
        if (remaining == 0) {
            // Once the remaining count hits zero every further read returns -1, the end-of-data
            // signal; a zero-length request returns 0 first.
            return -1;
        }
        int min = Math.min(length, remaining);
        byte[] source = this.data;
        source.getClass();
        System.arraycopy(source, this.readPosition, buffer, offset, min);
        this.readPosition += min;
        this.bytesRemaining -= min;
        notifyBytesTransferred(min);
        return min;
    }
}
