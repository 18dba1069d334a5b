/*
 * Holds one HTTP response: status, headers, body, URL and timing. The nested Builder fills these
 * fields one by one, or from an OkHttp Response through okResponse. The response owns its body
 * until close releases it. newBuilder copies every built field into a fresh Builder so that a
 * changed response can be made. Cache-Control data is parsed from the headers on first request and
 * then kept.
 */
package unnamed;

import com.hihonor.framework.common.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse2 implements Closeable {

    private HttpResponseBody body;
    private HttpHeaders headers;
    private int code;
    private String message;
    private long sentRequestAtMillis;
    private long receivedResponseAtMillis;
    private CacheControl cacheControl;
    private int cacheCode;
    private URL url;

    public static final int SERVER = 0;
    public static final int DISK = 1;

    /**
     * Status codes outside 1xx, 204 and 304 always count as having a body. For those codes, a body
     * is assumed only if Content-Length parses to a value other than -1 or Transfer-Encoding is
     * chunked. For example, 204 with Content-Length 0 returns true, while a non-numeric length
     * without chunked returns false.
     */
    public static boolean hasBody(HttpResponse2 response) {
        int responseCode = response.getCode();

        if ((responseCode >= 100 && responseCode < 200) || responseCode == 204 || responseCode == 304) {
            String length = response.getHeaders().get("Content-Length");
            return (!length.isEmpty() && stringToLong(length) != -1) || "chunked".equalsIgnoreCase(response.getHeaders().get("Transfer-Encoding"));
        }
        return true;
    }

    /**
     * Returns -1 for null or non-numeric input and logs a warning in the non-numeric case, so a
     * caller cannot tell a literal -1 from a bad value.
     */
    private static long stringToLong(String s) {
        if (s == null) return -1;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            Logger.w("Response", "String to Long catch NumberFormatException.", e);
            return -1;
        }
    }

    /**
     * cacheControl is not taken from the builder; it stays null until getCacheControl parses it.
     */
    private HttpResponse2(Builder builder) {
        this.body = builder.body;
        this.headers = builder.headers;
        this.code = builder.code;
        this.message = builder.message;
        this.sentRequestAtMillis = builder.sentRequestAtMillis;
        this.receivedResponseAtMillis = builder.receivedResponseAtMillis;
        this.cacheCode = builder.cacheCode;
        this.url = builder.url;
    }

    @Override
    public void close() throws IOException {
        // Clearing the field after closing makes a second close do nothing and makes getBody
        // return null afterwards.
        HttpResponseBody body = this.body;
        if (body != null) {
            body.close();
            this.body = null;
        }
    }

    public HttpResponseBody getBody() {
        return body;
    }

    public int getCacheCode() {
        return cacheCode;
    }

    /**
     * Parsed from the headers on the first call and reused on every later call.
     */
    public CacheControl getCacheControl() {
        if (cacheControl == null) {
            cacheControl = CacheControl.parse(headers);
        }
        return cacheControl;
    }

    public int getCode() {
        return code;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public String getMessage() {
        return message;
    }

    public long getReceivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public long getSentRequestAtMillis() {
        return sentRequestAtMillis;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * Only exactly 200 counts here, whereas isSuccessful accepts 200 through 299.
     */
    public boolean isOK() {
        return code == 200;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private HttpResponseBody body;
        private HttpHeaders headers;
        private int code;
        private String message;
        private long sentRequestAtMillis;
        private long receivedResponseAtMillis;
        private int cacheCode;
        private URL url;

        public Builder() {
        }

        /**
         * The copy refers to the same body object, so closing either response closes that body for
         * both.
         */
        private Builder(HttpResponse2 response) {
            this.body = response.body;
            this.headers = response.headers;
            this.code = response.code;
            this.message = response.message;
            this.sentRequestAtMillis = response.sentRequestAtMillis;
            this.receivedResponseAtMillis = response.receivedResponseAtMillis;
            this.cacheCode = response.cacheCode;
            this.url = response.url;
        }

        /**
         * Copies each name/value pair in order; a repeated header name becomes a separate add
         * call.
         */
        private HttpHeaders parseOkHeaders(Headers okHeaders) {
            HttpHeaders.Builder builder = new HttpHeaders.Builder();
            for (int i = 0, size = okHeaders.size(); i < size; i++) {
                builder.add(okHeaders.name(i), okHeaders.value(i));
            }
            return builder.build();
        }

        public Builder body(HttpResponseBody body) {
            this.body = body;
            return this;
        }

        public HttpResponse2 build() {
            return new HttpResponse2(this);
        }

        public Builder cacheCode(int cacheCode) {
            this.cacheCode = cacheCode;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder headers(HttpHeaders headers) {
            this.headers = headers;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null response only logs and leaves the builder as it was. Only body, code, headers,
         * URL and message are set here; the timestamps and cacheCode keep whatever was set before.
         */
        public Builder okResponse(Response okResponse) {
            if (okResponse == null) {
                Logger.i("Response", "okResponse==null");
                return this;
            }
            ResponseBody responseBody = okResponse.body();
            String contentType = okResponse.headers().get("Content-Type");
            Charset charset = null;
            // Without a Content-Type header the body gets a null charset and an empty content
            // type. Otherwise contentType receives only the top-level type, such as application
            // for application/json; charset=utf-8.
            MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
            // No body wrapper is made when OkHttp reports no body, so body stays null.
            HttpResponseBody body = responseBody != null ? new HttpResponseBody.Builder()
                    .inputStream(responseBody.byteStream())
                    .contentLength(responseBody.contentLength())
                    .charSet(mediaType != null ? mediaType.charset() : charset)
                    .contentType(mediaType != null ? mediaType.type() : "").build() : null;

            this.body(body)
                    .code(okResponse.code())
                    .headers(parseOkHeaders(okResponse.headers()))
                    .url(okResponse.request().url().url())
                    .message(okResponse.message());
            return this;
        }

        public Builder receivedResponseAtMillis(long receiveTime) {
            this.receivedResponseAtMillis = receiveTime;
            return this;
        }

        public Builder sentRequestAtMillis(long sentTime) {
            this.sentRequestAtMillis = sentTime;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }
    }
}
