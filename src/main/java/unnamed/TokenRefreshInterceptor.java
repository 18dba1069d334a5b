/*
 * Sends the request once more after a 401: the first response is returned unless a token refresh
 * succeeds and new headers can be built, in which case it is closed and the request goes out again
 * with those headers.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.api.account.LoginResultBean;
import com.wx.desktop.common.network.http.header.HeaderHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request the server refuses with HTTP 401 has an expired token: the global token refresher
 * logs in again (one refresh at a time) and the request is sent once more with fresh headers.
 */
public class TokenRefreshInterceptor implements Interceptor {
    private static final String TAG = "TokenRefreshInterceptor";
    private static final int HTTP_UNAUTHORIZED = 401;

    @Override
    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        GlobalTokenRefresherHolder.TokenRefresher refresher = GlobalTokenRefresherHolder.get();
        // Only a call for which tryStartRefreshing returns true refreshes; the other 401s are
        // returned unchanged.
        if (response.code() != HTTP_UNAUTHORIZED || refresher == null || !GlobalTokenRefresherHolder.tryStartRefreshing()) {
            return response;
        }
        LoginResultBean result;
        try {
            result = refresher.refreshToken();
        } finally {
            // Cleared in finally, so a throwing refreshToken does not leave the flag set.
            GlobalTokenRefresherHolder.setRefreshing(false);
        }
        if (!result.getSuccess()) {
            ModuleSharedComponents.logger.w(TAG, "refresh token failed: " + result.getErrorMsg());
            return response;
        }
        Map<String, String> headers;
        try {
            headers = HeaderHelper.buildHeaders();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "rebuild headers failed", e);
            return response;
        }
        // The first response is closed before the chain is called again, so its connection is not
        // left held.
        response.close();
        Request.Builder builder = chain.request().newBuilder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // Replaces a same-named header of the original request; an entry with an empty key
                // or value leaves the old header in place.
                builder.header(key, value);
            }
        }
        // The retry passes only through the interceptors after this one, so a second 401 comes
        // back without another refresh.
        return chain.proceed(builder.build());
    }
}
