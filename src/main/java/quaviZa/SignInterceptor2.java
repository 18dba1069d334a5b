/*
 * OkHttp interceptor that adds a "sign" header to every request. The header is computed over the
 * values of x-app-pkg, x-origin-udid and x-request-nonce, joined by "|". Requests to the device
 * certificate verification path are signed with SHA256withECDSA, using a keystore key that is
 * fetched through CloudHuksUtil and cached in signKey. All other requests use HMAC-SHA256, keyed
 * by the sign_key of the token that AccessTokenManager holds under "JWT_TOKEN_NAME". For hmop/biz
 * URLs that lack an x-origin-udid header, that header is dropped from the signed list.
 */
package quaviZa;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a "sign" header computed over selected request headers.
 */

public class SignInterceptor2 implements Interceptor {

    private static final String TAG = "SignInterceptor->";

    /**
     * Values are concatenated in this order, so reordering or adding names changes every signature
     * produced.
     */
    public final List<String> headerNames;

    /**
     * Cached after the first keystore lookup. If that lookup returns null, the field stays null
     * and the lookup is retried on the next ECDSA-signed request.
     */
    public Key signKey = null;

    public SignInterceptor2() {
        headerNames = new ArrayList<>();
        headerNames.add("x-app-pkg");
        headerNames.add("x-origin-udid");
        headerNames.add("x-request-nonce");
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        CloudLog.d(TAG, " intercept");
        Request request = chain.request();
        String path = request.url().url().toString();
        // Each request works on its own copy, so removing x-origin-udid for one hmop/biz call does
        // not shrink the shared list used by later requests.
        List<String> signHeaders = new ArrayList<>(headerNames);
        if (path.contains("hmop/biz") && !headContainsUdid(request)) {
            signHeaders.remove("x-origin-udid");
        }
        // Only the second element of the pair, the signature, is sent. If signing fails, both
        // signing paths return an empty string, and the header then carries an empty value.
        Pair<String, String> pair = isNotNeedToken(request)
                ? generateSignInfo(request, signHeaders)
                : signWithSignKey(request, signHeaders);

        // Headers are appended, so a "sign" header already on the request is kept alongside the
        // new one.
        Headers headers = request.headers()
                .newBuilder()
                .addAll(Headers.of("sign", pair.getSecond()))
                .build();
        CloudLog.d(TAG, "add headers: %s", headers);
        request = request.newBuilder().headers(headers).build();
        return chain.proceed(request);
    }


    /**
     * Signs the values of the given headers with the private key from the keystore.
     *
     * @param headerNames x-app-pkg, x-origin-udid, x-request-nonce
     * @return Pair(String, String), first string: header names joined by "|", second string: signature
     */
    private Pair<String, String> generateSignInfo(Request request, List<String> headerNames) {
        StringBuilder headers = new StringBuilder();
        StringBuilder signContent = new StringBuilder();
        // Empty names are skipped, but the last-element check uses the full list size. For
        // example, names a, b, c with values 1, 2, 3 give "a|b|c" and "1|2|3". A header missing
        // from the request adds an empty value, so a missing c gives "1|2|".
        for (int i = 0; i < headerNames.size(); i++) {
            String key = headerNames.get(i);
            if (!TextUtils.isEmpty(key)) {
                int size = headerNames.size() - 1;
                headers.append(key);
                if (i == size) {
                    signContent.append(getHeaderValue(key, request));
                } else {
                    headers.append("|");
                    signContent.append(getHeaderValue(key, request));
                    signContent.append("|");
                }
            }
        }
        // The key is fetched from the keystore under a fixed alias only when none is cached yet.
        if (signKey == null) {
            signKey = CloudHuksUtil.getPrivateKey("alias_hos_cloud_link_honor_ecc");
        }
        long timeMills = System.currentTimeMillis();
        String headersString = headers.toString();
        String signContentString = signContent.toString();
        // The UTF-8 bytes of the joined values are what gets signed.
        String sign = CloudHuksUtil.signData(signKey, signContentString.getBytes(StandardCharsets.UTF_8));
        CloudLog.d(TAG, "generateSignInfo cost: [%s ms], [%s], [%s], [%s]",
                System.currentTimeMillis() - timeMills, sign, headersString, signContentString);
        return new Pair<>(headersString, sign);
    }


    /**
     * Signs the values of the given headers with HMAC-SHA256 using the token's sign_key.
     */
    private Pair<String, String> signWithSignKey(Request request, List<String> list) {
        StringBuilder headers = new StringBuilder();
        StringBuilder signContent = new StringBuilder();
        // Builds the same "|" joins as generateSignInfo, so both signing paths cover identical
        // content for the same header list.
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            if (!TextUtils.isEmpty(key)) {
                int index = list.size() - 1;
                headers.append(key);
                if (i == index) {
                    signContent.append(getHeaderValue(key, request));
                } else {
                    headers.append("|");
                    signContent.append(getHeaderValue(key, request));
                    signContent.append("|");
                }
            }
        }
        String headerString = headers.toString();
        String signContentString = signContent.toString();
        // If the JWT_TOKEN_NAME entry has been removed from the public map, this lookup returns
        // null and the call chain throws out of intercept. A missing sign_key yields a null
        // secret, and encryptByHmacSHA256 then returns an empty string.
        String signKey = AccessTokenManager.getInstance().getAccessToken("JWT_TOKEN_NAME")
                .readToken().get("sign_key");
        long currentTimeMills = System.currentTimeMillis();
        String sign = CloudHuksUtil.encryptByHmacSHA256(signKey, signContentString);
        CloudLog.d(TAG, "signWithSignKey cost: [%s ms], [%s], [%s], [%s]",
                System.currentTimeMillis() - currentTimeMills, sign, headerString, signContentString);
        return new Pair<>(headerString, sign);
    }


    private String getHeaderValue(String key, Request request) {
        // OkHttp matches the name case-insensitively and returns the last value. An absent header
        // becomes an empty string, so it still takes its slot in the joined content.
        String value = request.header(key);
        return value == null ? "" : value;
    }


    private boolean headContainsUdid(Request request) {
        // Iterating OkHttp Headers yields name/value pairs. The equals check here is
        // case-sensitive, unlike the lookup in getHeaderValue.
        for (Pair<? extends String, ? extends String> header : request.headers()) {
            if (header.getFirst().equals("x-origin-udid")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device certificate verification request is signed with the keystore key instead of the token key.
     */
    private boolean isNotNeedToken(Request request) {
        // Both the full URL, including the query, and the path fragment are lower-cased, so the
        // match ignores case differences anywhere in the URL.
        return request
                .url()
                .toString()
                .toLowerCase(Locale.ROOT)
                .contains("auth/v1/verifyDeviceCertificate".toLowerCase(Locale.ROOT));
    }
}
