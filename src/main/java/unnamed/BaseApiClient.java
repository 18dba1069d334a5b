/*
 * Turns a request model into an OkHttp POST and runs it. buildRequest joins the strategy's base
 * URL and the path, sets the model's body and adds the headers. requestSync runs the request
 * through HttpRequestHelper and maps the answer, while requestAsync hands it to a callback.
 */
package unnamed;

import com.hihonor.privacy.ams.client.strategy.RequestStrategy;
import com.hihonor.privacy.ams.client.strategy.RequestStrategyFactory;
import com.hihonor.privacy.ams.common.enumerate.ErrorCode;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.utils.GsonUtil;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the AMS clients: posts a request model's JSON body to the strategy's base URL plus the
 * service path, with the strategy's common headers and the model's sign, jwtToken and escape
 * (which its body leaves out) as headers, and reads the JSON answer into the response class.
 */
public class BaseApiClient {
    protected <T> T requestSync(String path, AbstractModel requestModel, Class<T> responseClass) throws AmsSdkException {
        Request request = buildRequest(path, requestModel);
        // try-with-resources closes the response on every path, including the thrown errors.
        try (Response response = HttpRequestHelper.doSyncRequest(request)) {
            ResponseBody body = response.body();
            // A non-2xx code or a missing body becomes an AmsSdkException carrying the HTTP code.
            if (!response.isSuccessful() || body == null) {
                throw new AmsSdkException(ErrorCode.HTTP_RESPONSE_ERROR, "Http code: " + response.code());
            }
            T result = GsonUtil.fromJson(body.string(), responseClass);
            // A body that parses to null is reported as an empty response.
            if (result == null) {
                throw new AmsSdkException(ErrorCode.HTTP_RESPONSE_ERROR, "Empty response body.");
            }
            return result;
        } catch (IOException e) {
            throw new AmsSdkException(ErrorCode.HTTP_RESPONSE_ERROR, "Http request failed: " + e.getMessage());
        }
    }

    protected void requestAsync(String path, AbstractModel requestModel, Callback callback) throws AmsSdkException {
        HttpRequestHelper.doAsyncRequest(buildRequest(path, requestModel), callback);
    }

    private Request buildRequest(String path, AbstractModel requestModel) {
        RequestStrategy strategy = RequestStrategyFactory.getStrategy();
        Request.Builder builder = new Request.Builder()
                .url(strategy.getBaseUrl() + path)
                .post(requestModel.requestBody());
        Headers headers = strategy.getCommonHeaders();
        if (headers != null) {
            // headers replaces everything set so far, so it must come before the sign, jwtToken
            // and escape headers below or it would drop them.
            builder.headers(headers);
        }
        if (requestModel.getSign() != null) {
            builder.header("sign", requestModel.getSign());
        }
        if (requestModel.getJwtToken() != null) {
            builder.header("jwtToken", requestModel.getJwtToken());
        }
        // Always sent: a null escape gives "false", so only Boolean.TRUE gives "true".
        builder.header("escape", String.valueOf(Boolean.TRUE.equals(requestModel.getEscape())));
        return builder.build();
    }
}
