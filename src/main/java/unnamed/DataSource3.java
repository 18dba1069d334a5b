/*
 * Readable data source contract. A caller opens it with a DataSpec2, reads bytes into a buffer and
 * then closes it. It adds transfer-listener registration to DataSource2 and redeclares the
 * inherited members.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

public interface DataSource3 extends DataSource2 {
    @Override @Nullable Uri getUri ();

    @Override Map getResponseHeaders ();

    void addTransferListener(TransferListener transferListener);

    @Override long open (DataSpec2 dataSpec) throws IOException;

    @Override int read (byte[] buffer, int offset, int readLength) throws IOException;

    @Override void close () throws IOException;
}
