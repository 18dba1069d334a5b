/*
 * OkHttp interceptor that logs each call according to a level: NONE passes calls through
 * untouched, HEADERS adds headers, and BODY also adds plaintext request bodies and response bodies
 * of listed media types. The request text is built before the call proceeds. When
 * combineRequestLog is true, it is printed in one message with the response or failure text.
 * Otherwise it is printed at once. Every message goes through log, which splits it into 3072-char
 * pieces under a lock.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Starts at NONE, so every call passes through unlogged until setLevel is called.
     */
    private HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Substrings matched against a response's lowercased media type; a response body is printed
     * only on a match, e.g. "/json" matches "application/json".
     */
    private final List<String> contentTypes = new ArrayList<>(Arrays.asList("/json", "/xml", "/html", "/htm", "text/"));
    private boolean combineRequestLog = true;
    private final HttpLoggingInterceptor.Logger logger;

    public Interceptor setLevel(HttpLoggingInterceptor.Level level) {
        return setLevel(level, true);
    }

    public Interceptor setLevel(HttpLoggingInterceptor.Level level, boolean combineRequestLog) {
        this.level = level;
        this.combineRequestLog = combineRequestLog;
        return this;
    }

    /**
     * Reads at most 16 code points from a copy of the first 64 bytes, so the caller's buffer keeps
     * its data. A non-whitespace control character means binary, running out of bytes means text,
     * and a UTF-8 sequence cut off at 64 bytes throws EOFException and counts as binary.
     */
    public boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);

            for (int i = 0; i < 16; ++i) {
                if (prefix.exhausted()) {
                    return true;
                }

                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private boolean contains(String text, List<String> lists) {
        for (String it : lists) {
            if (text.contains(it)) {
                return true;
            }
        }

        return false;
    }

    private String getExceptionMsg(Throwable ex) {
        StringBuilder sb = new StringBuilder(ex.toString());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        for (StackTraceElement element : stackTrace) {
            sb.append(System.lineSeparator()).append(element);
        }
        return sb.toString();
    }

    /**
     * Null or empty text becomes the word Empty. Longer text is cut into pieces of 3072 chars. For
     * example, 7000 chars gives [0,3072), [3072,6144) and [6144,7000).
     */
    private void log(String msg) {
        if (TextUtils.isEmpty(msg)) {
            log("Empty");
            return;
        }

        // One lock spans all pieces of a message, so pieces from other threads cannot interleave.
        ReentrantLock reLock = this.lock;
        reLock.lock();

        try {
            int len = msg.length();
            int num = len / 3072;
            if (len % 3072 > 0) {
                ++num;
            }

            for (int i = 0; i < num; ++i) {
                int begin = i * 3072;
                int end = Math.min(len, (i + 1) * 3072);
                this.logger.log(msg.substring(begin, end));
            }

        } finally {
            reLock.unlock();
        }

    }

    public Interceptor addContentType(String... contentType) {
        this.contentTypes.addAll(Arrays.asList(contentType));
        return this;
    }

    public HttpLoggingInterceptor.Level getLevel() {
        return this.level;
    }

    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (this.level == HttpLoggingInterceptor.Level.NONE) {
            return chain.proceed(request);
        }
        // BODY implies headers. Levels other than NONE, such as BASIC, still log the request and
        // response lines.
        boolean logBody = this.level == HttpLoggingInterceptor.Level.BODY;
        boolean logHeaders = logBody || this.level == HttpLoggingInterceptor.Level.HEADERS;
        long st = System.nanoTime();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        StringBuilder tempLog = new StringBuilder();

        if (hasRequestBody && logBody) {
            tempLog.append("请求: ");

            // Multipart bodies are not read, only marked by a placeholder.
            if (requestBody instanceof MultipartBody) {
                tempLog.append("[MultipartBody]");
            } else {
                // A scratch buffer takes the body so the real request still carries it. The
                // charset is the content type's, or UTF-8 when it names none.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                MediaType contentType = requestBody.contentType();
                Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;

                if (null != charset && isPlaintext(buffer)) {
                    tempLog.append(buffer.readString(charset));
                }
            }

            tempLog.append(System.lineSeparator());
        }

        String url = request.url().toString();
        Locale locale = Locale.ROOT;
        String method = request.method();
        // OkHttp reports -1 for an unknown length; no body gives 0.
        Long length = hasRequestBody ? requestBody.contentLength() : 0L;

        String headers = logHeaders ? request.headers().toString() : "";
        String requestLog = String.format(locale, "发送请求: [%s] %s (%d-byte body)%n%s%s", method, url, length, headers, tempLog);

        if (!this.combineRequestLog) {
            log(requestLog);
        }

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Throwable ex) {
            long tt = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - st);
            String content = logBody ? this.getExceptionMsg(ex) : ex.toString();
            String responseLog = String.format(Locale.ROOT, "接收响应: [%s] 耗时：%dms%n[异常内容]%n%s%n---End---", url, tt, content);
            this.log((this.combineRequestLog ? requestLog : "") + responseLog);
            throw ex;
        }

        long tt = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - st);
        ResponseBody responseBody = response.body();
        long contentLength = 0L;
        tempLog = new StringBuilder();

        if (null != responseBody && logBody) {
            contentLength = responseBody.contentLength();
            MediaType contentType = responseBody.contentType();
            // Parameters are dropped, e.g. "Application/JSON; charset=UTF-8" becomes
            // "application/json".
            String msg = (contentType != null ? contentType.toString() : "").toLowerCase(locale);
            msg = msg.split(";")[0];

            if (!TextUtils.isEmpty(msg) && this.contains(msg, this.contentTypes)) {
                // peekBody buffers a copy, so the returned response's body stays readable by the
                // caller.
                responseBody = response.peekBody(Long.MAX_VALUE);
                tempLog.append(responseBody.string()).append(System.lineSeparator());
            }
        }

        headers = logHeaders ? response.headers().toString() : "";
        String responseLog = String.format(locale, "接收响应: (%d)[%s] 耗时：%dms(%d-byte body)%n%s[响应内容]%n%s---End---", response.code(), url, tt, contentLength, headers, tempLog);
        this.log((this.combineRequestLog ? requestLog : "") + responseLog);

        return response;
    }

    public LoggingInterceptor() {
        this(HttpLoggingInterceptor.Logger.DEFAULT);
    }

    public LoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        this.logger = logger;
    }
}
