package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReportResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.net.api.GrowthApiCall;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The game SDK's server API (created by XHttpHelper.createXHttp on the SDK's base URL).
 * GAP: the paths of requestGames, reserveApp and cancelReserveApp are nowhere in the tree. They
 * stand as default methods (Retrofit runs those as they are) whose call fails at once with an
 * IOException naming the call, so their callers take their failure path.
 */
public interface AdApi2 {

    /**
     * The games of the requested resources (a GrowthApiResult envelope); headers carry the trace
     * id, signature and versions, the body is the JSON request.
     */
    default GrowthApiCall<MultiResGamesResp> requestGames(Map<String, Object> headers, String body) {
        return new GrowthApiCall<>(new UnknownPathCall<>("requestGames"));
    }

    /**
     * Reserves a game (body: the JSON OrderReq).
     */
    default Call<ReserveResp> reserveApp(Map<String, Object> headers, String body) {
        return new UnknownPathCall<>("reserveApp");
    }

    /**
     * Cancels a game's reservation (body: the JSON OrderReq).
     */
    default Call<ReserveResp> cancelReserveApp(Map<String, Object> headers, String body) {
        return new UnknownPathCall<>("cancelReserveApp");
    }

    /**
     * Sends one track (monitoring) URL as it stands.
     */
    @GET
    Call<ReportResp> report(@Url String url);

    /**
     * A call of the API whose path the tree doesn't give: it fails with an IOException.
     */
    final class UnknownPathCall<T> implements Call<T> {
        private final String name;

        private volatile boolean executed;

        private volatile boolean canceled;

        UnknownPathCall(String name) {
            this.name = name;
        }

        private IOException failure() {
            return new IOException("AdApi2." + name + ": the server path is unknown");
        }

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            throw failure();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            executed = true;
            callback.onFailure(this, failure());
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new UnknownPathCall<>(name);
        }

        @Override
        public Request request() {
            throw new UnsupportedOperationException("AdApi2." + name + ": the server path is unknown");
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
