package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Part of the purchase service's answer that the SDK only passes on; no caller reads its fields.
 */
@Keep
public class SubscriptionOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
