package com.hihonor.fitness.api;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

import unnamed.ResponseHelper;

/**
 * 数据返回格式
 */
@Keep
public class Response<T> {

    private static final String TAG = "Response";

    private T data;

    private boolean success;

    private int errorCode;


    /**
     * 返回值转为Response类
     *
     * @param json json
     */
    public static Response jsonToResponse(String json) {
        // Parses into the raw Response class, so data comes back as Gson's generic types, not a
        // caller class. Gson returns null for null input.
        return new Gson().fromJson(json, Response.class);
    }

    /**
     * Convert JSON to Response.
     *
     * @param json json
     */
    public static <T> Response<T> jsonToBeanResponse(String json, Class<T> clazz) {
        return ResponseHelper.parseResponse(json, clazz);
    }

    /**
     * Response
     *
     * @param json json
     * @return Response
     */
    public static Response<List<Integer>> jsonToIntegerListResponse(String json) {
        // Null input returns null instead of an error Response, so callers must null-check the
        // result.
        if (json == null) {
            return null;
        }
        return jsonToListResponse(json, Integer.class);
    }

    /**
     * Convert JSON to List Response.
     *
     * @param json json
     */
    public static <T> Response<List<T>> jsonToListResponse(String json, Class<T> clazz) {
        return ResponseHelper.parseResponseList(json, clazz);
    }

    /**
     * Get Data
     *
     * @return T
     */
    public T getData() {
        return data;
    }

    /**
     * Set Data
     *
     * @param data T
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * Is Success
     *
     * @return true or false
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Set Success
     *
     * @param success true or false
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Get Error Code
     *
     * @return errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Set Error Code
     *
     * @param errorCode errorCode
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Set Up Error
     *
     * @param errorCode errorCode
     * @return Response
     */
    public Response setUpError(int errorCode) {
        // Leaves data untouched and returns this, so it can be chained right after construction,
        // as getBondedDevices does.
        this.errorCode = errorCode;
        this.success = false;
        return this;
    }
}
