/*
 * Holds an order ID, a money amount and a charge time as package-private tagged fields.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class ChargeOrderDetail {

    @Tag(1)
    long orderID;

    @Tag(2)
    int money;


    @Tag(3)
    long chargeTime;
}
