/*
 * Retrofit service that POSTs a BoothConfigInfo to the space listing endpoint, sending two fixed
 * headers plus those in the map; the returned Call runs only when executed or enqueued.
 */
package quaviZa;

import com.dorbebex.cloudLink.net.call.response.HosResponseForBooth;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SpaceConfigApi {
    @Headers({"JWT_TOKEN_NAME:HEAD", "x-must-udid-check:TRUE"})
    @POST("cos-app/v1/space/sdk/listByApp")
    Call<HosResponseForBooth> remoteSpaceConfig(@Body BoothConfigInfo paramBoothConfigInfo, @HeaderMap HashMap<String, String> paramHashMap);
}
