/*
 * Holds an HTTP-style response's status code, header list, content length and optional body
 * stream, all fixed at construction and read back through getters.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class ResponseData {
    private final int contentLength;
    @Nullable
    private final InputStream body;
    private final List headers;
    private final int statusCode;

    public ResponseData(int statusCode, List headers, int contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.body = body;
    }


    public final int getStatusCode() {
        return this.statusCode;
    }


    public final List getHeaders() {
        // Returns a read-only view on each call, so callers can't modify it, but later changes to
        // the list passed to the constructor still show through.
        return Collections.unmodifiableList(this.headers);
    }


    public final int getContentLength() {
        return this.contentLength;
    }


    @Nullable
    public final InputStream getBody() {
        // This is null when the object was constructed without a body.
        InputStream inputStream = this.body;
        if (inputStream != null) {
            return inputStream;
        }
        return null;
    }
}
