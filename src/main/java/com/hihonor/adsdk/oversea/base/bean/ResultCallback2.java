/*
 * Generic callback that delivers one result of type T together with a boolean exception flag.
 */
package com.hihonor.adsdk.oversea.base.bean;

public interface ResultCallback2<T> {

    void onResult(T response, boolean exception);
}
