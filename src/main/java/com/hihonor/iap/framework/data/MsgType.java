package com.hihonor.iap.framework.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that holds an IAP event type (the name of the call sent to the purchase service).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MsgType {
}
