package com.hihonor.gamecenter.attributionsdk.net.api;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.CommonHelper;
import unnamed.AppLog;
import unnamed.ConformityCodeHelper;
import unnamed.HttpCall;
import unnamed.RetrofitCallbackAdapter;

/**
 * The type Api call.
 *
 * @param <RESP> the type parameter
 */
@Keep
public class ApiCall<RESP> implements HttpCall<RESP, ApiResult<RESP>> {

    private static final String TAG = "ApiCall";

    /**
     * The wrapped retrofit call.
     */
    public Call<ApiResult<RESP>> mCall;

    /**
     * Instantiates a new Api call.
     *
     * @param call the call
     */
    public ApiCall(Call<ApiResult<RESP>> call) {
        mCall = call;
    }

    /**
     * {@code @desc} Synchronous sending request
     * {@code @return} ApiResult
     */
    @Override
    public ApiResult<RESP> execute() {
        // Starts empty so the catch branch has an object to fill. On success it is replaced by the
        // server body, whose own code then decides isSuccess.
        ApiResult<RESP> result = new ApiResult<>();
        try {
            ApiResult<RESP> resp = mCall.execute().body();
            if (resp == null) {
                // "0002" marks a call that finished without a parsed body. Retrofit returns a null
                // body for non-2xx responses, so HTTP errors land here too.
                result.setErrorCode("0002");
                result.setErrorMessage("resp is null");
            } else {
                AppLog.i(TAG, "origin ApiResult#execute#errorMessage = "
                        + resp.getErrorMessage() + ", code=" + resp.getErrorCode());
                // The server result is returned as is, including its own error code and message.
                result = resp;
            }
        } catch (Exception e) {
            result.setErrorMessage("Exception:" + e
                    .getMessage());
            // "0001" covers any exception from execute or body parsing, such as network failure or
            // cancellation.
            result.setErrorCode("0001");
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("execute, Error in ApiResult execution, Exception: ")));
        }
        return result;
    }

    /**
     * {@code @desc} Cancel the sending request {@code @return} void
     */
    @Override
    public void cancel() {
        // Retrofit fails a canceled call with an IOException. During execute that lands in the
        // catch branch as "0001".
        mCall.cancel();
    }

    /**
     * {@code @desc} Asynchronous request sending {@code @param} c result
     * callback
     * {@code @return} void
     */
    @Override
    public void enqueue(final HttpCallback<RESP, ApiResult<RESP>> c) {
        mCall.enqueue(new RetrofitCallbackAdapter<ApiResult<RESP>>() {
            @Override
            public void onSuccess(Call<ApiResult<RESP>> call, Response<ApiResult<RESP>> resp) {
                ApiResult<RESP> result = resp.body();
                AppLog.d(TAG, "origin ApiResult#onResult#message = " + resp.message()
                        + ", code=" + resp.code());
                // With no callback, the response is only logged and then dropped.
                if (c == null) {
                    return;
                }
                if (result == null) {
                    AppLog.d(TAG, "Resp is null");
                    // "0003" is the async counterpart of "0002". The throwable message is built
                    // from the HTTP status code.
                    c.onException("0003",
                            new Throwable(ConformityCodeHelper.conformityCodeMsg(resp.code(),
                                    "resp is null" + resp.message())));
                    return;
                }
                c.onResult(result);
            }

            @Override
            public void onError(Call<ApiResult<RESP>> call, Throwable t) {
                if (c != null) {
                    c.onException("resp is null", t);
                }
            }
        });
    }

    /**
     * {@code @desc} Whether to cancel the request {@code @return} return true if
     * canceled, and
     * return false if not
     */
    @Override
    public boolean isCanceled() {
        // A null wrapped call reports as not canceled.
        if (mCall != null) {
            return mCall.isCanceled();
        }
        return false;
    }

    /**
     * {@code @desc} Whether to execute the request {@code @return} return true if
     * executed,
     * and return false if not executed
     */
    @Override
    public boolean isExecuted() {
        if (mCall != null) {
            return mCall.isExecuted();
        }
        return false;
    }
}
