/*
 * Gson response model carrying a list of SystemParam entries on top of BaseResponse; each entry
 * has a key prefix, a key, a status and a value, all kept as strings. Its keyPrefix and key use
 * the same JSON names as GetSystemParamsEntry.KeyParamListBean, but no code here matches returned
 * entries to requested ones.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSystemParamRspBean extends BaseResponse {

    @SerializedName("list")
    private List<SystemParam> list;

    public List<SystemParam> getList() {
        return list;
    }

    public void setList(List<SystemParam> list) {
        this.list = list;
    }

    public static class SystemParam {

        @SerializedName("keyPrefix")
        private String keyPrefix;

        @SerializedName("key")
        private String key;

        /**
         * Status stays a raw string, and interpreting it is left to callers.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getKeyPrefix() {
            return keyPrefix;
        }

        public String getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setKeyPrefix(String keyPrefix) {
            this.keyPrefix = keyPrefix;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
