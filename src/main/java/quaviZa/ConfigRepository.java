/*
 * Makes the network call for the app configuration and unwraps the response to its key-value list.
 * It returns null when the body is missing, when the response code is not "1", or when any
 * exception is thrown, including one caused by a missing data object.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ConfigRepository {

    public List<KeyValueEntry> getAppConfig() {
        try {
            AppConfigRequest appConfigRequest = new AppConfigRequest("com.dorbebex.cloudLink");
            ClientConfigApi clientConfigApi =
                    NetWorkManager.getRetrofitClient(
                                    "media_default")
                            .create(ClientConfigApi.class);
            Map<String, String> headers = new HashMap<>();
            // Requests carry the same client tag that picks the Retrofit client, plus a
            // per-request nonce from NetRequestHelper.
            headers.put("x-client-tag", "media_default");
            headers.put(
                    "x-request-nonce",
                    NetRequestHelper.getRequestId());
            Call<ResponseTemplate<ConfigResponse>> call =
                    clientConfigApi.getAppConfig(appConfigRequest, headers);

            // execute is synchronous: it blocks the calling thread until the response arrives or
            // the call fails.
            ResponseTemplate<ConfigResponse> tokenBodyEntityResponse = call.execute().body();
            if (tokenBodyEntityResponse == null) {
                return null;
            }
            String code = tokenBodyEntityResponse.getCode();
            if (!"1".equals(code)) {
                CloudLog.e("ConfigRepository", "getAppConfig response error: " + code);
                return null;
            }
            List<KeyValueEntry> configItemInfoList = tokenBodyEntityResponse.getData().getConfigList();
            CloudLog.d("ConfigRepository", "getAppConfig configItemInfoList=" + configItemInfoList);
            // A successful response can still yield null here if the payload has no "list" key.
            return configItemInfoList;
        } catch (Exception e) {
            CloudLog.e("ConfigRepository", "getAppConfig error: " + e);
            return null;
        }
    }
}
