package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a pipe, which will produce the data read from the given input stream.
 */
public final class PipeStreamOpener {

    /**
     * Returns the read end of a new pipe. The write end goes to ParcelFileDescriptorCopier, so the
     * caller holds only the reader.
     */
    public static ParcelFileDescriptor openPipe(InputStream inputStream) throws IOException {
        @SuppressWarnings("resource")
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        ParcelFileDescriptor reader = pipe[0];
        @SuppressWarnings("resource")
        ParcelFileDescriptor writer = pipe[1];

        // The copy runs on the executor; the read end is returned right away.
        DirectExecutor.executor.execute(new ParcelFileDescriptorCopier(inputStream, writer));

        return reader;
    }

}
