/*
 * Callback type with two completion forms and a separate intermediate-data method.
 */
package com.hihonor.adsdk.jssdk.jsb.entity;

public interface CompletionHandler<T> {
    void complete();

    void complete(T obj);

    void setProgressData(T obj);
}
