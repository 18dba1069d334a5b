package com.hihonor.adsdk.jssdk.js.base;

import org.json.JSONObject;

/**
 * Interface base class
 * Analysis of js transmission data
 * The implementation class parses the parameters into type T and calls the native ad with them
 */
public interface JsCallInterface<T> {

    /**
     * call
     *
     * @param bean The incoming parameter
     */
    void callNativeAd(T bean);

    /**
     * Get method name
     *
     * @return method name
     */
    String getMethodName();

    /**
     * Parsing JSONObject
     *
     * @param jsonObject The parameter object of jsonobject
     * @return T parameter object
     */
    T parseJsParam(JSONObject jsonObject);
}
