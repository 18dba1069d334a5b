package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReportResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.net.api.GrowthApiCall;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * The game SDK's server API (created by XHttpHelper.createXHttp on the SDK's base URL).
 * GAP: the paths of requestGames, reserveApp and cancelReserveApp are nowhere in the tree, so
 * they carry no HTTP method annotation and Retrofit refuses them when called (its
 * IllegalArgumentException names the missing annotation).
 */
public interface AdApi2 {

    /**
     * The games of the requested resources (a GrowthApiResult envelope); headers carry the trace
     * id, signature and versions, the body is the JSON request.
     */
    GrowthApiCall<MultiResGamesResp> requestGames(@HeaderMap Map<String, Object> headers, @Body String body);

    /**
     * Reserves a game (body: the JSON OrderReq).
     */
    Call<ReserveResp> reserveApp(@HeaderMap Map<String, Object> headers, @Body String body);

    /**
     * Cancels a game's reservation (body: the JSON OrderReq).
     */
    Call<ReserveResp> cancelReserveApp(@HeaderMap Map<String, Object> headers, @Body String body);

    /**
     * Sends one track (monitoring) URL as it stands.
     */
    @GET
    Call<ReportResp> report(@Url String url);
}
