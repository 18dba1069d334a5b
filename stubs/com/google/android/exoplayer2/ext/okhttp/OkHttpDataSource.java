// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp, which no
// registry here serves): an HttpDataSource that fetches over an OkHttp Call.Factory. Only what the
// ads SDK's video source calls: Factory(callFactory), setContentTypePredicate, setTransferListener.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.common.base.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Serves HTTP data to ExoPlayer: each open runs one blocking OkHttp call, and reads then pull from
 * the response body until the requested length is used up. Unlike ExoPlayer's OkHttpDataSource,
 * this stub's factory has no user agent or cache control setters, so a request carries only the
 * factory defaults, the DataSpec's headers and a Range header.
 */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    public static final class Factory implements HttpDataSource.Factory {
        private final Call.Factory callFactory;
        private final Map<String, String> defaultRequestProperties = new HashMap<>();
        @Nullable
        private Predicate<String> contentTypePredicate;
        @Nullable
        private TransferListener transferListener;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            defaultRequestProperties.clear();
            defaultRequestProperties.putAll(properties);
            return this;
        }

        public Factory setContentTypePredicate(@Nullable Predicate<String> predicate) {
            this.contentTypePredicate = predicate;
            return this;
        }

        public Factory setTransferListener(@Nullable TransferListener listener) {
            this.transferListener = listener;
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            OkHttpDataSource source = new OkHttpDataSource(callFactory, defaultRequestProperties, contentTypePredicate);
            if (transferListener != null) {
                source.addTransferListener(transferListener);
            }
            return source;
        }
    }

    private final Call.Factory callFactory;
    private final Map<String, String> requestProperties = new HashMap<>();
    @Nullable
    private final Predicate<String> contentTypePredicate;
    @Nullable
    private DataSpec dataSpec;
    @Nullable
    private Response response;
    @Nullable
    private InputStream stream;
    private boolean opened;
    private long bytesToRead;
    private long bytesRead;

    private OkHttpDataSource(Call.Factory callFactory, Map<String, String> defaults,
            @Nullable Predicate<String> contentTypePredicate) {
        super(true);
        this.callFactory = callFactory;
        this.requestProperties.putAll(defaults);
        this.contentTypePredicate = contentTypePredicate;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        bytesRead = 0;
        transferInitializing(dataSpec);
        // Every request is a GET built from the URI alone. ExoPlayer's source sends the DataSpec's
        // httpMethod and httpBody, and this stub ignores both. It also adds no "Accept-Encoding:
        // identity" header when gzip is not allowed, as ExoPlayer's source does.
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : dataSpec.httpRequestHeaders.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != C_LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C_LENGTH_UNSET) {
                range += (dataSpec.position + dataSpec.length - 1);
            }
            builder.header("Range", range);
        }
        try {
            response = callFactory.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        Response current = response;
        ResponseBody body = current.body();
        int code = current.code();
        if (!current.isSuccessful() || body == null) {
            Map<String, List<String>> headers = current.headers().toMultimap();
            closeQuietly();
            // The error body is passed as an empty array, while ExoPlayer's source reads the
            // response body into the exception. ExoPlayer's source also treats a 416 for a
            // position at the document's end as an empty open, not an error, and this stub does
            // not.
            throw new InvalidResponseCodeException(code, current.message(), null, headers, dataSpec, new byte[0]);
        }
        okhttp3.MediaType mediaType = body.contentType();
        String contentType = mediaType == null ? "" : mediaType.toString();
        if (contentTypePredicate != null && !contentTypePredicate.apply(contentType)) {
            closeQuietly();
            throw new InvalidContentTypeException(contentType, dataSpec);
        }
        // A 200 answer to a range request starts at 0: the bytes before the position are skipped.
        long skip = code == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C_LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            long contentLength = body.contentLength();
            bytesToRead = contentLength != -1 ? contentLength - skip : C_LENGTH_UNSET;
        }
        stream = body.byteStream();
        opened = true;
        transferStarted(dataSpec);
        try {
            while (skip > 0) {
                long skipped = stream.skip(skip);
                if (skipped <= 0) {
                    throw new HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                }
                skip -= skipped;
            }
        } catch (IOException e) {
            closeQuietly();
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (bytesToRead != C_LENGTH_UNSET) {
            long remaining = bytesToRead - bytesRead;
            if (remaining == 0) {
                return C_RESULT_END_OF_INPUT;
            }
            length = (int) Math.min(length, remaining);
        }
        int read;
        try {
            read = stream.read(buffer, offset, length);
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            return C_RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            transferEnded();
        }
        closeQuietly();
    }

    private void closeQuietly() {
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
            response = null;
        }
        stream = null;
    }

    private static final long C_LENGTH_UNSET = com.google.android.exoplayer2.C.LENGTH_UNSET;

    private static final int C_RESULT_END_OF_INPUT = com.google.android.exoplayer2.C.RESULT_END_OF_INPUT;
}
