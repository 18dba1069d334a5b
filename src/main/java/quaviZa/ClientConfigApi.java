/*
 * Retrofit declaration of a POST to the client config list endpoint. It sends the request body
 * plus headers supplied by the caller, and returns a wrapped ConfigResponse.
 */
package quaviZa;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ClientConfigApi {


    @Headers({
            "JWT_TOKEN_NAME:HEAD",
            "x-must-udid-check:TRUE"
    })
    @POST("sor/v1/clientconfig/list")
    Call<ResponseTemplate<ConfigResponse>> getAppConfig(
            @Body AppConfigRequest appConfigRequest,
            @HeaderMap Map<String, String> headers);
}
