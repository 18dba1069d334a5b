/*
 * Copies an input stream into the write end of a ParcelFileDescriptor pipe when run as a Runnable.
 * The reader on the other end sees end of stream once the copy finishes and the descriptor closes.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@NBSInstrumented
final class ParcelFileDescriptorCopier implements Runnable {
    /**
     * Handle used by the instrumentation hooks that bracket run.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final InputStream inputStream;
    private final ParcelFileDescriptor outputPipe;

    ParcelFileDescriptorCopier(InputStream inputStream2, ParcelFileDescriptor outputPipe2) {
        this.inputStream = inputStream2;
        this.outputPipe = outputPipe2;
    }

    @Override
    public final void run() {
        // preRunMethod and sufRunMethod bracket the body, and the finally keeps them paired even
        // when copying or closing throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        // The output stream is closed first, then the input stream.
        try (InputStream inputStream2 = this.inputStream;
             OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(this.outputPipe)) {
            // Closing the AutoCloseOutputStream also closes the pipe descriptor, which signals the
            // end of the data to the reader.
            IoUtils2.copyStream(inputStream2, outputStream);
        } catch (IOException e) {
            // I/O failures while copying or closing are ignored
        } finally {
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
