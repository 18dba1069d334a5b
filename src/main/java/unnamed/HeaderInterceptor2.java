/*
 * OkHttp interceptor that adds an x-uuid header to each request, and an apkVer header holding the
 * app version code when the request lacks one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor2 implements Interceptor {

    private String apkVersion;
    private String uuid;

    public HeaderInterceptor2(Context context, String uuid) {
        this.apkVersion = "" + DeviceInfoUtil.getVersionCode(context);
        this.uuid = uuid;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String uuid = this.uuid;
        // An empty uuid from the constructor falls back to SdkInitializer2's value on every
        // request. If both are empty, no x-uuid header is sent.
        if (TextUtils.isEmpty(uuid)) {
            uuid = SdkInitializer2.getUuid();
        }
        Request.Builder builder = request.newBuilder();
        // Checked on the incoming request, so an apkVer the caller already set is kept.
        boolean lacksApkVer = TextUtils.isEmpty(request.header("apkVer"));
        if (!TextUtils.isEmpty(uuid)) {
            builder.addHeader("x-uuid", uuid);
        }
        if (lacksApkVer) {
            builder.addHeader("apkVer", this.apkVersion);
        }
        return chain.proceed(builder.build());
    }
}
