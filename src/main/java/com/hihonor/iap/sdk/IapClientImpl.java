// Billing stand-in for the payment SDK's client: the payment service of the device (reached over
// AIDL by the real SDK) can't be had here. It answers unpaid: the environment is not ready, no
// order can be created or cancelled, and the account owns no purchases.
package com.hihonor.iap.sdk;

import android.content.Context;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;

import java.util.ArrayList;

import unnamed.BaseIapClient;

class IapClientImpl extends BaseIapClient {
    /** Error code given when no payment service answers. */
    static final int ERROR_SERVICE_UNAVAILABLE = -1;

    final String appId;
    final String cpId;

    IapClientImpl(Context context, String appId, String cpId) {
        super(context);
        this.appId = appId;
        this.cpId = cpId;
    }

    private static <T> Task<T> failed(String what) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(new ApiException(ERROR_SERVICE_UNAVAILABLE, what + ": payment service unavailable"));
        return source.getTask();
    }

    @Override
    public Task<IsEnvReadyResult> checkEnvReady() {
        return failed("checkEnvReady");
    }

    @Override
    public Task<ProductOrderIntentResult> createProductOrderIntent(ProductOrderIntentReq req) {
        return failed("createProductOrderIntent");
    }

    @Override
    public Task<ProductOrderIntentResult> createProductOrderIntentWithPrice(ProductOrderIntentWithPriceReq req) {
        return failed("createProductOrderIntentWithPrice");
    }

    @Override
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        result.setPurchaseList(new ArrayList<>());
        TaskCompletionSource<OwnedPurchasesResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    @Override
    public Task<Object> cancelSubscriptionProduct(CancelSubscriptionResultReq req) {
        return failed("cancelSubscriptionProduct");
    }
}
