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
 * The type Growth api call.
 *
 * @param <RESP> the type parameter
 */
@Keep
public class GrowthApiCall<RESP> implements HttpCall<RESP, GrowthApiResult<RESP>> {

    private static final String TAG = "GrowthApiCall";

    /**
     * The wrapped retrofit call.
     */
    public Call<GrowthApiResult<RESP>> mCall;

    /**
     * Instantiates a new Growth api call.
     *
     * @param call the call
     */
    public GrowthApiCall(Call<GrowthApiResult<RESP>> call) {
        mCall = call;
    }

    /**
     * {@code @desc} Synchronous sending request
     * {@code @return} GrowthApiResult
     */
    @Override
    public GrowthApiResult<RESP> execute() {
        GrowthApiResult<RESP> result = new GrowthApiResult<>();
        try {
            // Retrofit gives a null body for non-2xx responses, so HTTP errors fall into the
            // "0002" branch below.
            GrowthApiResult<RESP> resp = mCall.execute().body();
            if (resp == null) {
                // "0002" marks a call that finished without a parsed body.
                result.setErrorCode("0002");
                result.setErrorMessage("resp is null");
            } else {
                AppLog.i(TAG, "origin GrowthApiResult#execute#errorMessage = "
                        + resp.getErrorMessage() + ", code=" + resp.getErrorCode());
                // The server result is returned unchanged; its errorCode decides isSuccess.
                result = resp;
            }
        } catch (Exception e) {
            // "0001" covers any exception from execute or parsing, including a call canceled
            // through cancel().
            result.setErrorCode("0001");
            result.setErrorMessage("Exception:" + e
                    .getMessage());
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("execute, Error in GrowthApiResult execution, Exception: ")));
        }
        return result;
    }

    /**
     * {@code @desc} Cancel the sending request {@code @return} void
     */
    @Override
    public void cancel() {
        mCall.cancel();
    }

    /**
     * {@code @desc} Asynchronous request sending {@code @param} c result
     * callback
     * {@code @return} void
     */
    @Override
    public void enqueue(final HttpCallback<RESP, GrowthApiResult<RESP>> c) {
        mCall.enqueue(new RetrofitCallbackAdapter<GrowthApiResult<RESP>>() {
            @Override
            public void onSuccess(Call<GrowthApiResult<RESP>> call,
                    Response<GrowthApiResult<RESP>> resp) {
                GrowthApiResult<RESP> result = resp.body();
                AppLog.d(TAG, "origin ApiResult#onResult#message = "
                        + resp.message() + ", code=" + resp.code());
                // With no callback, the response is still logged but nothing is delivered.
                if (c == null) {
                    return;
                }
                if (result == null) {
                    AppLog.d(TAG, "Resp is null");
                    // "0003" is the async code for a missing body. The throwable message is built
                    // from the HTTP status code.
                    c.onException("0003",
                            new Throwable(ConformityCodeHelper.conformityCodeMsg(resp.code(),
                                    "resp is null" + resp.message())));
                    return;
                }
                c.onResult(result);
            }

            @Override
            public void onError(Call<GrowthApiResult<RESP>> call, Throwable t) {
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
