package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.network.http.header.HeaderHelper;
import com.wx.desktop.core.exception.NetworkErr;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor3 implements Interceptor {
    @Override
    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A failure while building headers is only logged, so the request still goes out with
        // whatever headers were added before the failure.
        try {
            Map<String, String> headers = HeaderHelper.buildHeaders();
            for (String key : headers.keySet()) {
                // Entries whose key or value is null or empty are skipped.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(headers.get(key))) {
                    builder.addHeader(key, headers.get(key));
                }
            }
        } catch (Exception ex) {
            ModuleSharedComponents.logger.e("HeaderInterceptor", "intercept", ex);
        }
        try {
            return chain.proceed(builder.build());
        } catch (Exception ex) {
            if (NetworkExceptions.isNetworkException(ex)) {
                String errMsg = ex.getMessage();
                // A null message becomes an empty string, so both the log line and NetworkErr get
                // a string.
                if (errMsg == null) {
                    errMsg = "";
                }
                ModuleSharedComponents.logger.i("HeaderInterceptor", "network exception.errMsg= " + errMsg, ex);
                throw new NetworkErr(errMsg, ex);
            }
            // Exceptions that are not network-related propagate unchanged.
            throw ex;
        }
    }
}
