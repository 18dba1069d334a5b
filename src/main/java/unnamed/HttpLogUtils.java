/*
 * Checks an OkHttp logger can combine before printing a body: whether its encoding is known,
 * whether its start reads as text, whether a response is streamed and whether a media type is
 * textual. headersToString renders headers one per line. The methods share no state.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

import okio.Buffer;

public final class HttpLogUtils {
    public static short PLAINTEXT_CHECK_BYTE_COUNT = 64;

    private HttpLogUtils() {
    }

    public static boolean bodyHasUnknownEncoding(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        // Only a missing header, identity or gzip counts as known, ignoring case; br or deflate
        // return true.
        return (encoding == null || encoding.equalsIgnoreCase("identity") || encoding.equalsIgnoreCase("gzip")) ? false : true;
    }

    public static String headersToString(Headers headers) {
        StringBuilder headerStringBuilder = new StringBuilder();
        int length = headers.size();
        for (int i = 0; i < length; i++) {
            String name = headers.name(i);
            headerStringBuilder.append(name).append(": ").append(headers.value(i)).append("\n");
        }
        return headerStringBuilder.toString();
    }

    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most 64 bytes into a separate buffer, so the caller's buffer is not
            // consumed. At most 16 code points of that copy are then checked.
            final long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                // Text that ends before 16 code points passes, so an empty body counts as
                // plaintext.
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and other whitespace controls are allowed; any other control
                // character marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public static boolean isStreamResponse(Response response) {
        if (response == null) {
            return false;
        }
        List<String> streamContentTypes = Arrays.asList(
                "application/octet-stream",
                "application/json-stream",
                "text/event-stream",
                "application/x-ndjson"
        );
        // 1. 检查 Transfer-Encoding 是否为 chunked
        if ("chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
            return true;
        }
        // 2. 检查 Content-Type 是否包含流式关键字
        String contentType = response.header("Content-Type");
        if (contentType != null) {
            for (String streamType : streamContentTypes) {
                // Using contains on the lowercased header lets values with parameters match, e.g.
                // text/event-stream; charset=utf-8.
                if (contentType.toLowerCase().contains(streamType)) {
                    return true;
                }
            }
        }
        // 3. 检查 Content-Length 是否为 -1（表示未知长度，常见于流式传输）
        return response.body() != null && response.body().contentLength() == -1;
    }

    public static boolean isTextContentType(@NonNull MediaType mediaType) {
        // Any text type counts, but for application only the listed subtypes do: application/json
        // returns true and application/octet-stream returns false.
        if (mediaType.type().equalsIgnoreCase("text")) {
            return true;
        }
        if (mediaType.type().equalsIgnoreCase("application")) {
            switch (mediaType.subtype().toLowerCase()) {
                case "xml":
                case "json":
                case "pdf":
                case "xhtml+xml":
                case "atom+xml":
                case "msword":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}
