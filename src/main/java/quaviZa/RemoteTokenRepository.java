/*
 * Fetches a device token synchronously: builds a certificate chain and error text, posts them
 * through DeviceTokenApi, and maps the response data to a DeviceTokenBean, or returns null.
 */
package quaviZa;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RemoteTokenRepository implements TokenDataSource {

    /**
     * Built once per instance, with the same tag string the API sends in its x-client-tag header.
     */
    public final Retrofit retrofit = NetWorkManager.getRetrofitClient("media_default");

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N)
    public DeviceTokenBean getRemoteDeviceToken() {
        try {
            String cerChain = CloudHuksUtil.generateCertChain("alias_hos_cloud_link_honor_ecc");
            CloudLog.d("TokenRepositoryImpl->", "cerChain length is [%s]", cerChain.length());
            CloudLog.d("TokenRepositoryImpl->", "cerChain is [%s]", cerChain);
            String errorMsg = CloudHuksUtil.getErrorMsg();
            // Long error text is cut, so a 1500-character message is sent as its first 1000
            // characters.
            if (errorMsg.length() > 1000) {
                errorMsg = errorMsg.substring(0, 1000);
            }
            CloudLog.d("TokenRepositoryImpl->", "errorMsg is [%s]", errorMsg);
            String magicLevel = "0";
            // Sends "1" only when no chain was produced and the device check returns false;
            // otherwise "0".
            if (TextUtils.isEmpty(cerChain) && !DeviceUtils.isMagicVersionSupportFingerPrint()) {
                magicLevel = "1";
            }
            CloudLog.d("TokenRepositoryImpl->", "machineType is [%s]", magicLevel);
            DeviceTokenRequest request = new DeviceTokenRequest(cerChain, errorMsg, magicLevel);
            DeviceTokenApi deviceTokenApi = retrofit.create(DeviceTokenApi.class);
            HashMap<String, String> requestHeaders = new HashMap<>();
            requestHeaders.put("x-request-nonce", NetRequestHelper.getRequestId());
            // execute() blocks the calling thread until the server answers, with a new request id
            // as the nonce each time.
            Response<ResponseTemplate<DeviceTokenDto>> response = deviceTokenApi.remoteDeviceToken(request, requestHeaders).execute();
            CloudLog.d("TokenRepositoryImpl->", "code is [%s]", response.code());
            CloudLog.d("TokenRepositoryImpl->", "code is [%s]", response.toString());
            if (response.isSuccessful()) {
                ResponseTemplate<DeviceTokenDto> body = response.body();
                CloudLog.d("TokenRepositoryImpl->", "body is [%s]", body);
                // A successful HTTP code with a null body or null data still falls through to the
                // null return.
                if (body != null && body.getData() != null) {
                    DeviceTokenBean tokenBean = body.getData().toDomainModel();
                    CloudLog.d("TokenRepositoryImpl->", "tokenBean is [%s]", tokenBean);
                    return tokenBean;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and gives the same null result as a failed response.
            CloudLog.e("TokenRepositoryImpl->", "error: [%s]", e.getMessage());
        }
        CloudLog.i("TokenRepositoryImpl->", "get token failure.");
        return null;
    }
}
