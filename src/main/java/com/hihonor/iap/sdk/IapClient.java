/*
 * Declares the payment calls an app makes: checking the payment environment, creating a product
 * order intent with or without a price, listing owned purchases, and cancelling a subscription.
 * Each call returns a Task at once, and the outcome arrives through the listeners added to it.
 */
package com.hihonor.iap.sdk;

import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.tasks.Task;

/**
 * The in-app payment client: each call answers through the listeners of the task it returns.
 */
public interface IapClient {
    Task<IsEnvReadyResult> checkEnvReady();

    Task<ProductOrderIntentResult> createProductOrderIntent(ProductOrderIntentReq req);

    Task<ProductOrderIntentResult> createProductOrderIntentWithPrice(ProductOrderIntentWithPriceReq req);

    Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req);

    Task<Object> cancelSubscriptionProduct(CancelSubscriptionResultReq req);
}
