/*
 * Builds log text for OkHttp requests, responses and failures at a DefaultLogStrategy level. NONE
 * gives an empty string, HEADERS adds the headers, and BODY adds the headers plus the body. Bodies
 * are read through helper methods that sniff for text, fall back to UTF-8, and return a
 * placeholder when the content is binary or unreadable.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.exception.AbsNetworkException;
import com.hihonor.hm.networkkit.strategies.DefaultLogStrategy;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class HttpLogFormatter implements NetworkLogFormatter {
    private void appendHeader(@NonNull StringBuilder sb, Headers headers) {
        if (headers == null) {
            return;
        }
        final String headersToString = HttpLogUtils.headersToString(headers);
        sb.append(headersToString);
    }

    /**
     * The response body is buffered in full and then read from a clone, so the source's buffer
     * still holds the bytes for whoever reads the body later.
     */
    private String getResponseBodyString(@NonNull ResponseBody body, boolean isGzipped)
            throws IOException {
        MediaType contentType = body.contentType();
        StringBuilder csq = new StringBuilder();
        Buffer buffer;
        BufferedSource source = body.source();
        // Without a text content type, the first PLAINTEXT_CHECK_BYTE_COUNT bytes are sniffed
        // before the rest is buffered; only this branch can return the binary placeholder, and it
        // never decompresses gzip.
        if (contentType == null || !HttpLogUtils.isTextContentType(contentType)) {
            source.request(HttpLogUtils.PLAINTEXT_CHECK_BYTE_COUNT);
            if (!HttpLogUtils.isPlaintext(source.getBuffer())) {
                return "<body is binary, omitted>";
            }
            source.request(Long.MAX_VALUE);
            buffer = source.getBuffer();
        } else {
            source.request(Long.MAX_VALUE);
            buffer = source.getBuffer();
            if (isGzipped) {
                long size = buffer.size();
                GzipSource gzipSource = null;
                try {
                    // Decompresses a copy so the original compressed bytes stay in the source
                    // buffer; the prefix records the compressed size, e.g. a 512-byte body gives
                    // "<512-gzipped-byte-body>: ".
                    gzipSource = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzipSource);
                } finally {
                    if (gzipSource != null) {
                        gzipSource.close();
                    }
                }
                csq.append('<').append(size).append("-gzipped-byte-body>: ");
            }
        }

        // contentType.charset can still return null, hence the second UTF-8 fallback.
        Charset charset = contentType == null
                ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }
        String s = buffer.clone().readString(charset);
        csq.append(s);
        return csq.toString();
    }


    @NonNull
    private String getReuqestBodyString(@NonNull RequestBody body) {
        MediaType contentType = body.contentType();
        if (contentType != null && !HttpLogUtils.isTextContentType(contentType)) {
            return "<Body is omitted>";
        } else {
            try (Buffer buffer = new Buffer()) {
                body.writeTo(buffer);
                if (HttpLogUtils.isPlaintext(buffer)) {
                    Charset charset = null;
                    if (contentType != null) {
                        charset = contentType.charset(StandardCharsets.UTF_8);
                    }
                    if (charset == null) {
                        charset = StandardCharsets.UTF_8;
                    }
                    return buffer.readString(charset);
                }
            } catch (IOException e) {
            }
        }
        return "<Body is omitted>";
    }

    /**
     * AbsNetworkException gets its code in brackets, e.g. "--> Failure: [404] message"; any other
     * throwable contributes only its message.
     */
    @Override
    public String formatException(Throwable cause) {
        StringBuilder builder = new StringBuilder("--> Failure: ");
        if (cause instanceof AbsNetworkException) {
            AbsNetworkException exception = (AbsNetworkException) cause;
            return builder.append('[')
                    .append(exception.getCode()).append("] ")
                    .append(exception.getMessage())
                    .toString();
        }
        return builder.append(cause.getMessage()).toString();
    }

    @Override
    public String formatRequest(DefaultLogStrategy.Level logLevel, Request req) {
        if (logLevel == DefaultLogStrategy.Level.NONE) {
            return "";
        }
        boolean logBody = logLevel == DefaultLogStrategy.Level.BODY;
        // add headers
        boolean logHeaders = logLevel == DefaultLogStrategy.Level.HEADERS || logBody;
        StringBuilder builder = new StringBuilder("-->");
        builder.append(req.method()).append(' ').append(req.url())
                .append('\n');
        if (logHeaders) {
            appendHeader(builder, req.headers());
        }
        // add body
        if (logBody && req.body() != null) {
            builder.append(getReuqestBodyString(req.body()))
                    .append('\n');
        }
        return builder.toString();
    }

    @Override
    public String formatResponse(DefaultLogStrategy.Level logLevel, Response resp) {
        if (logLevel == DefaultLogStrategy.Level.NONE) {
            return "";
        }
        boolean logBody = logLevel == DefaultLogStrategy.Level.BODY;
        boolean logHeaders = logLevel == DefaultLogStrategy.Level.HEADERS || logBody;
        StringBuilder builder = new StringBuilder();
        long diff = resp.receivedResponseAtMillis() - resp.sentRequestAtMillis();
        builder.append("<--").append(resp.code())
                .append(' ').append(resp.request().url()).append(" (")
                .append(resp.protocol()).append(' ')
                .append(diff).append("ms)").append('\n');
        if (logHeaders) {
            appendHeader(builder, resp.headers());
        }
        if (logBody && resp.body() != null) {
            String bodyString = "<Body is omitted>";
            // Only a gzip Content-Encoding, matched case-insensitively, triggers decompression; a
            // read failure keeps the placeholder instead of throwing.
            boolean isGzipped = "gzip".equalsIgnoreCase(resp.header("Content-Encoding"));
            try {
                bodyString = getResponseBodyString(resp.body(), isGzipped);
            } catch (IOException e) {
                // ignore
            }
            builder.append(bodyString).append('\n');
        }

        return builder.toString();
    }

}
