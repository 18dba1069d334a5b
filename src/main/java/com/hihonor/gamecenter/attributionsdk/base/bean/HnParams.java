/*
 * Carries a resource list, a media type, a request id and a callback typed for MultiResGamesResp
 * results. A Builder collects them through chained setters, and build hands the builder to the
 * constructor, which copies them into final fields. getResourcesIds turns the resource list into
 * one comma-joined id string.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;

import java.util.List;

import unnamed.ResultCallback10;

@Keep
public class HnParams {
    private final ResultCallback10<MultiResGamesResp> apiCallback;
    private final String mediaType;
    private final String reqId;
    private final List<Resource> resources;

    /**
     * Each setter returns this for chaining; values never set stay null and reach HnParams as
     * null.
     */
    @Keep
    public static class Builder {
        private ResultCallback10<MultiResGamesResp> apiCallback;
        private String mediaType;
        private String reqId;
        private List<Resource> resources;

        public HnParams build() {
            return new HnParams(this);
        }

        public Builder setApiCallback(ResultCallback10<MultiResGamesResp> cb) {
            this.apiCallback = cb;
            return this;
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setReqId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        public Builder setResources(List<Resource> resources) {
            this.resources = resources;
            return this;
        }
    }

    /**
     * Copies the builder's references once, so later builder calls do not change this object. The
     * resources list is still the same list instance, so changes made to that list remain visible
     * here.
     */
    public HnParams(Builder builder) {
        this.resources = builder.resources;
        this.mediaType = builder.mediaType;
        this.apiCallback = builder.apiCallback;
        this.reqId = builder.reqId;
    }

    public ResultCallback10<MultiResGamesResp> getApiCallback() {
        return this.apiCallback;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getReqId() {
        return this.reqId;
    }

    public List<Resource> getResources() {
        return this.resources;
    }

    // Comma-separated ids of all resources that have a non-empty id
    public String getResourcesIds() {
        List<Resource> resources = this.resources;
        // A null or empty list returns "" before any string building.
        if (resources == null || resources.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Resource resource : this.resources) {
            // Skips null resources and ids that TextUtils.isEmpty treats as empty (null or "");
            // each kept id is followed by a comma.
            if (!(resource == null || TextUtils.isEmpty(resource.getResourceId()))) {
                stringBuilder.append(resource.getResourceId());
                stringBuilder.append(",");
            }
        }
        // Removes the final trailing comma. The length check keeps delete from running with a
        // start of -1 when every entry was skipped. Example: ids "a", "", a null resource, then
        // "b" build "a,b," and return "a,b".
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }
}
