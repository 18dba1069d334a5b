/*
 * Supplies a RequestBody2 to an upload reader. The length comes from the body, and each read
 * writes the whole body into the supplied buffer in one pass.
 */
package unnamed;

import com.hihonor.framework.common.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CronetRequestBodyProvider extends SeekableDataSource {
    private RequestBody2 body;

    public CronetRequestBodyProvider(RequestBody2 body) {
        this.body = body;
    }

    @Override
    public long getLength() throws IOException {
        // A length of 0 only logs a warning and is still returned, so an empty body is not
        // rejected.
        if (body.contentLength() == 0) {
            Logger.w("CronetUploadDataProvide", "maybe the requestBody's contentLength be not override");
        }
        return body.contentLength();
    }

    @Override
    public void read(ReadCallback callback, ByteBuffer buffer) throws IOException {
        ByteBufferSink bufferedSink = new ByteBufferSink(buffer);
        body.writeTo(bufferedSink);
        // Passes false as the final-chunk flag. rewind resets nothing and only reports success.
        callback.onReadSucceeded(false);
    }

    @Override
    public void rewind(ReadCallback callback) throws IOException {
        callback.onRewindSucceeded();
    }
}
