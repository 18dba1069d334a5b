/*
 * Retrofit declaration of one POST to hmop/biz that sends RequestParams as the body, a fixed
 * JWT_TOKEN_NAME header plus caller headers, and returns HosResultResponse.
 */
package quaviZa;

import com.dorbebex.cloudLink.net.call.response.HosResultResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HmopApi {
    /**
     * 请求接口，在body类获取参数
     */
    @Headers({
        "JWT_TOKEN_NAME:HEAD"
    })
    @POST("hmop/biz")
    Call<HosResultResponse> query(
            @Body RequestParams params,
            @HeaderMap HashMap<String, String> requestHeaders
    );
}
