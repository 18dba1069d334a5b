/*
 * Rewrites token headers on outgoing OkHttp requests and refreshes tokens that have expired.
 * intercept resolves the content type, then createTokenParams records each access-token provider
 * named JWT_TOKEN_NAME that has a non-empty header of its own name on the request. For GET
 * requests or text and JSON bodies, createToken reads each recorded provider's token map and
 * buildRequest rebuilds the request from it. isTokenExpired then asks each recorded provider and
 * stores the answers in the shared TokenParams, which responseExpired reads to force a new read
 * for the expired ones before sending.
 */
package quaviZa;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 鉴权拦截器
 *
 */
public class DeviceTokenInterceptor implements Interceptor {
    /**
     * The request stored in tokenParams is replaced by the rebuilt one before the expiry check, so
     * a refresh rebuilds from the already rewritten request; without a refresh the request goes
     * out as rebuilt.
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();

        MediaType mediaType = getMediaType(originalRequest.body(), originalRequest);
        TokenParams tokenParams = createTokenParams(originalRequest);

        String method = originalRequest.method();
        // getMediaType never yields null and defaults to JSON, so a request with no body type and
        // no Content-Type header counts as text; a multipart POST has type multipart and subtype
        // form-data, so it goes on unrebuilt unless a token has expired.
        boolean isTextOrGet = isText(mediaType) || TextUtils.equals(method.toLowerCase(Locale.ROOT), "GET".toLowerCase(Locale.ROOT));

        CloudLog.d(TAG, "isText: %s , url: %s", isTextOrGet, originalRequest.url());

        Request validRequest = originalRequest;
        if (isTextOrGet) {
            Map<TokenProvider, Map<String, String>> tokenMap = createToken(tokenParams);
            CloudLog.d(TAG, "checkSize tokenMap: %s", tokenMap);
            validRequest = buildRequest(tokenParams, tokenMap);
        }

        tokenParams.setRequest(validRequest);

        boolean isTokenExpired = isTokenExpired(tokenParams);
        CloudLog.i(TAG, "isExpired: " + isTokenExpired);
        CloudLog.d(TAG, "tokenParams: %s", tokenParams);

        if (isTokenExpired) {
            return responseExpired(tokenParams, chain, validRequest);
        }

        return chain.proceed(validRequest);
    }

    /**
     * 构造通用tokenParams
     *
     * @param request 原始请求
     * @return tokenParams
     */
    private TokenParams createTokenParams(Request request) {
        HashMap<TokenProvider, String> tokenMap = new HashMap<>();
        HashMap<TokenProvider, Boolean> tokenExpiredResultMap = new HashMap<>();
        TokenParams tokenParams = new TokenParams(tokenMap, tokenExpiredResultMap, request);

        Headers headers = request.headers();
        for (TokenProvider provider : AccessTokenManager.getInstance().getAllAccessTokens()) {
            // Providers with any other name are skipped.
            if (!Objects.equals(provider.name(), "JWT_TOKEN_NAME")) {
                continue;
            }

            // A missing or empty header leaves the provider out of tokenMap, and with it out of
            // token reading, the expiry check and any refresh.
            String token = headers.get(provider.name());
            if (!TextUtils.isEmpty(token)) {
                tokenMap.put(provider, token);
            }
        }

        CloudLog.d(TAG, "createTokenParams: %s", tokenParams);
        return tokenParams;
    }

    /**
     * 判断body是否是文本类型
     *
     * @param mediaType mediaType
     * @return 是否为文本类型
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }

        if (TextUtils.equals(mediaType.type(), "text")) {
            return true;
        }

        return TextUtils.equals(mediaType.subtype(), "json");
    }

    /**
     * 判断是否过期
     *
     * @param tokenParams tokenParams
     * @return 是否有token过期
     */
    private boolean isTokenExpired(TokenParams tokenParams) {
        boolean isExpired = false;

        // Each answer is kept per provider for responseExpired, and the OR makes one expired
        // provider enough: answers false and true give true. With no recorded provider the result
        // is false.
        for (TokenProvider provider : tokenParams.getTokenMap().keySet()) {
            boolean providerExpired = provider.isExpired();
            tokenParams.getTokenExpiredResult().put(provider, providerExpired);
            isExpired |= providerExpired;
        }

        CloudLog.d(TAG, "isTokenExpired: %s", isExpired);

        return isExpired;
    }

    @Nullable
    private static MediaType getMediaType(RequestBody requestBody, Request request) {
        // The body's own type wins, then the Content-Type header, then a JSON default; a malformed
        // header makes parse return null, so it also ends at the default.
        MediaType mediaType = (requestBody == null) ? null : requestBody.contentType();
        if (mediaType == null) {
            String extraContentType = request.header("Content-Type");
            if (extraContentType != null && !TextUtils.isEmpty(extraContentType)) {
                mediaType = MediaType.Companion.parse(extraContentType);
            }
        }

        if (mediaType == null) {
            // 默认按json处理
            mediaType = MediaType.Companion.parse("application/json; charset=UTF-8");
        }
        CloudLog.d(TAG, "host: %s, contentType: %s", request.url(), mediaType);

        return mediaType;
    }

    /**
     * 更新token
     *
     * @param tokenParams tokenParams
     * @param chain chain
     * @param originalRequest 原始请求
     * @return 响应
     */
    private Response responseExpired(TokenParams tokenParams, @NonNull Chain chain, Request originalRequest) throws IOException {
        CloudLog.d(TAG, "responseExpired");
        Map<TokenProvider, Map<String, String>> tokenMap = new HashMap<>();
        // The refresh counts as a success only if every expired provider returns a non-empty map;
        // with two expired providers where one returns an empty map, isSuccess is false and the
        // request goes out without new tokens.
        boolean isSuccess = true;
        for (TokenProvider provider : tokenParams.getTokenMap().keySet()) {
            HashMap<TokenProvider, Boolean> tokenExpiredResult = tokenParams.getTokenExpiredResult();
            Boolean isExpired = tokenExpiredResult.get(provider);

            if (Boolean.TRUE.equals(isExpired)) {
                CloudLog.d(TAG, "responseExpired, readToken forceUpdate");
                Map<String, String> newToken = provider.readToken(true);
                isSuccess &= (newToken != null && !newToken.isEmpty());

                if (newToken != null && !newToken.isEmpty()) {
                    tokenMap.put(provider, newToken);
                }
            }
        }

        if (isSuccess) {
            // 请求刷新后，重新组织请求
            Request request = buildRequest(tokenParams, tokenMap);
            return chain.proceed(request);
        }

        CloudLog.d(TAG, "responseExpired, try to readToken failed, return old response");
        // originalRequest is the request intercept passed in, which may already be rebuilt.
        return chain.proceed(originalRequest);
    }

    // 重建请求
    private Request buildRequest(TokenParams tokenParams, Map<TokenProvider, Map<String, String>> tokenMap) {
        Request originalRequest = tokenParams.getRequest();
        // 构建新的请求
        Request.Builder requestBuilder = originalRequest.newBuilder();
        HttpUrl.Builder newUrlBuilder = originalRequest.url().newBuilder();

        Map<String, Map<String, String>> includeList = new HashMap<>();

        // 将接口中获取到的Key放到对应的地方
        for (Map.Entry<TokenProvider, Map<String, String>> entryTokenMap : tokenMap.entrySet()) {
            for (Map.Entry<String, String> entryToken : entryTokenMap.getValue().entrySet()) {

                // Only the entry keyed token is used; other keys in a provider's map are ignored.
                if (TextUtils.equals("token", entryToken.getKey())) {
                    Map<TokenProvider, String> providerStringMap = tokenParams.getTokenMap();
                    // The placement name is the value recorded in tokenParams for this provider,
                    // which createTokenParams took from the request header; a provider with no
                    // recorded value goes under BODY.
                    String queryOrHeader = providerStringMap.get(entryTokenMap.getKey());
                    if (TextUtils.isEmpty(queryOrHeader)) {
                        queryOrHeader = "BODY";
                    }

                    Map<String, String> includeToken = includeList.get(queryOrHeader);
                    if (includeToken == null) {
                        includeToken = new HashMap<>();
                        includeList.put(queryOrHeader, includeToken);
                    }

                    includeToken.put(entryToken.getKey(), entryToken.getValue());
                }
            }

            // The provider's own header is removed whether or not a token entry was found.
            requestBuilder.removeHeader(entryTokenMap.getKey().name());
        }

        // Only the HEAD group is written back, as headers that replace any of the same name;
        // groups under other names are collected but not applied.
        Map<String, String> headKey = includeList.get("HEAD");
        if (headKey != null) {
            for (Map.Entry<String, String> head : headKey.entrySet()) {
                requestBuilder.header(head.getKey(), head.getValue());
            }
        }

        Request newRequest = requestBuilder.url(newUrlBuilder.build()).build();

        return newRequest;
    }

    /**
     * Reads each recorded provider's token without the true flag used in responseExpired; a null
     * or empty result is left out, so buildRequest also leaves that provider's header in place.
     */
    private Map<TokenProvider, Map<String, String>> createToken(TokenParams tokenParams) {
        HashMap<TokenProvider, Map<String, String>> tokenMap = new HashMap<>();

        Set<TokenProvider> tokenProviders = tokenParams.getTokenMap().keySet();
        for (TokenProvider tokenProvider : tokenProviders) {
            Map<String, String> stringMap = tokenProvider.readToken();
            if (stringMap != null && !stringMap.isEmpty()) {
                tokenMap.put(tokenProvider, stringMap);
            }
        }

        CloudLog.d(TAG, "createToken map: %s", tokenMap);
        return tokenMap;
    }

    private static final String TAG = "DeviceTokenInterceptor->";
}
