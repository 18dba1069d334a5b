/*
 * Serves one fixed byte array for any Uri, returning the reference it was given.
 */
package unnamed;

import android.net.Uri;

final class ByteArrayUriFetcher implements ByteArrayLoader {

    private final byte[] data;

    ByteArrayUriFetcher(byte[] data) {
        this.data = data;
    }

    @Override
    public final byte[] read(Uri unusedUri) {
        return data;
    }
}
