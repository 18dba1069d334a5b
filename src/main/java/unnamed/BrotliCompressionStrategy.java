/*
 * Makes OkHttp traffic ask for and accept Brotli and gzip compression. Requests get br and gzip
 * added to Accept-Encoding. Responses encoded as exactly br or gzip get a body that decompresses
 * as it is read, and their encoding and length headers are dropped. The constructor registers a
 * report-info provider with the shared ReportManager, and build returns this same instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.brotli.dec.BrotliInputStream;
import org.json.JSONObject;

@AutoService(JsonItemFactory.class)
public class BrotliCompressionStrategy extends BaseStrategy {
    private static final String TAG = "BrotliStrategy";
    public static final String STRATEGY_NAME = "brotli";

    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String CONTENT_ENCODING = "Content-Encoding";

    private static final String GZIP_ENCODING = "gzip";

    public BrotliCompressionStrategy() {
        addStrategyReportInfo();
    }

    /**
     * Gives static access to the private report map built by createReportInfo.
     */
    public static Map reportInfoOf(BrotliCompressionStrategy strategy) {
        return strategy.createReportInfo();
    }

    private void addStrategyReportInfo() {
        ReportManager.getInstance().addReportInfoProvider(new ReportInfoDispatcher(this, 0));
    }

    @NonNull
    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    /**
     * The context and jsonObject are ignored. The same instance is returned, so its report-info
     * provider is registered only once.
     */
    @Override
    public JsonItemFactory build(Context context, JSONObject jsonObject) {
        return this;
    }

    @NonNull
    @Override
    public Request interceptRequest(@NonNull final Request request) throws IOException {
        AppLogger.debug(TAG, "interceptRequest: brotli");
        final String acceptEncoding = request.header(ACCEPT_ENCODING);
        AppLogger.debug(TAG, "interceptRequest: " + ACCEPT_ENCODING + " = " + acceptEncoding);
        // The header is matched as an exact string: null becomes "br,gzip", "br" alone is handed
        // to the base strategy, "gzip" becomes "gzip,br", and any other value such as "identity"
        // becomes "identity,br,gzip".
        if (acceptEncoding == null) {
            return request.newBuilder().header(ACCEPT_ENCODING, "br,gzip").build();
        }
        if ("br".equals(acceptEncoding)) {
            return super.interceptRequest(request);
        }
        if (GZIP_ENCODING.equals(acceptEncoding)) {
            return request.newBuilder().header(ACCEPT_ENCODING, acceptEncoding + ",br").build();
        }
        return request.newBuilder().header(ACCEPT_ENCODING, acceptEncoding + ",br,gzip").build();
    }

    @NonNull
    @Override
    public Response interceptResponse(@NonNull final Response response) throws IOException {
        AppLogger.debug(TAG, "interceptResponse: brotli");
        // Responses that cannot carry a body, such as replies to HEAD requests, are passed through
        // untouched.
        if (!HttpHeaders.hasBody(response)) {
            return response;
        }
        final ResponseBody body = response.body();
        if (body == null) {
            AppLogger.debug(TAG, "interceptResponse: response body is null");
            return response;
        }
        final String contentEncoding = response.header(CONTENT_ENCODING);
        if (TextUtils.isEmpty(contentEncoding)) {
            AppLogger.debug(TAG, "interceptResponse: response is not compressed");
            return response;
        }
        final BufferedSource source;
        // Only the exact values "br" and "gzip" are decoded; a list such as "gzip, br" or any
        // other encoding leaves the response as received.
        if ("br".equals(contentEncoding)) {
            source = decompressBrotli(body.source());
        } else if (GZIP_ENCODING.equals(contentEncoding)) {
            source = decompressGzip(body.source());
        } else {
            return response;
        }
        AppLogger.debug(TAG, "interceptResponse: response is compressed: " + CONTENT_ENCODING + " = " + contentEncoding);
        // A length of -1 marks the size as unknown, because the decompressed bytes are produced
        // only as the caller reads and their count is not known in advance.
        final ResponseBody responseBody = ResponseBody.create(body.contentType(), -1L, source);
        // Content-Encoding and Content-Length described the compressed bytes, so they are removed
        // to match the decoded body.
        return response.newBuilder()
                .removeHeader(CONTENT_ENCODING)
                .removeHeader("Content-Length")
                .body(responseBody)
                .build();
    }

    private BufferedSource decompressBrotli(BufferedSource source) throws IOException {
        // Bridges Okio to the stream-based Brotli decoder through an InputStream, then wraps the
        // result back as a buffered Okio source.
        return Okio.buffer(Okio.source(new BufferedInputStream(new BrotliInputStream(source.inputStream()))));
    }

    private BufferedSource decompressGzip(BufferedSource source) throws IOException {
        return Okio.buffer(new GzipSource(source));
    }

    private Map createReportInfo() {
        return CommonHelper.singletonMap(
                "brotli_strategy_version",
                "1.9.4");
    }
}
