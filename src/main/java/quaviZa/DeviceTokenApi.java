/*
 * Retrofit declaration of one POST call that sends a DeviceTokenRequest with two fixed headers
 * plus caller-supplied headers and returns the wrapped DeviceTokenDto.
 */
package quaviZa;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DeviceTokenApi {
    @POST("auth/v1/verifyDeviceCertificate")
    @Headers({
        "x-must-udid-check:TRUE",
        "x-client-tag:media_default"
    })
    Call<ResponseTemplate<DeviceTokenDto>> remoteDeviceToken(@Body DeviceTokenRequest request,
        @HeaderMap HashMap<String, String> requestHeader);
}
