/*
 * Assembles and sends a general operation event. Builder takes the operation type, action type and
 * ReportEvent up front and optional fields through chained setters; build() creates an
 * OperationBean and copies each non-null field into it as a string parameter; report() then sends
 * that bean through sendEventWithChannel. Calls must run in that order, and setter calls made
 * after build() do not reach the built report, because the values are copied when it is
 * constructed.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dp;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * 通用上报
 */
public class OperationReport {
    /**
     * Created once in the constructor and reused by report(), so calling report() twice calls
     * sendEventWithChannel twice on the same bean.
     */
    private final OperationBean bean;

    private OperationReport(Builder builder) {
        bean = new OperationBean(builder.tag, builder.event);

        // Each field becomes a parameter only when non-null, so unset optional fields are left out
        // rather than sent empty; numbers go through String.valueOf, e.g. errorCode 404 is added
        // as "404".
        if (builder.operType != null) {
            bean.addParam("oper_type", String.valueOf(builder.operType));
        }

        if (builder.actionType != null) {
            bean.addParam("action_type", String.valueOf(builder.actionType));
        }

        if (builder.errorCode != null) {
            bean.addParam("error_code", String.valueOf(builder.errorCode));
        }

        if (builder.loadType != null) {
            bean.addParam("load_type", String.valueOf(builder.loadType));
        }

        if (builder.deleteType != null) {
            bean.addParam("delete_type", String.valueOf(builder.deleteType));
        }

        if (builder.exTime != null) {
            bean.addParam("ex_time", String.valueOf(builder.exTime));
        }

        if (builder.msg != null) {
            bean.addParam("msg", builder.msg);
        }

        if (builder.errBody != null) {
            bean.addParam("err_body", builder.errBody);
        }

        if (builder.mediaRequestId != null) {
            bean.addParam("media_request_id", builder.mediaRequestId);
        }
    }

    public void report() {
        bean.sendEventWithChannel();
    }

    public static class Builder {
        private final String tag;
        private final Integer operType;
        private final Integer actionType;
        private Integer errorCode;
        private Integer loadType;
        private Integer deleteType;
        /**
         * Boxed so that null means unset; setExTime takes a primitive long, so once it is called
         * the value, even 0, is always added as ex_time.
         */
        private Long exTime;
        private String msg;
        private String errBody;
        private String mediaRequestId;
        private final ReportEvent event;

        public Builder(@NonNull Integer operType, @NonNull Integer actionType,
            @NonNull String tag, @NonNull ReportEvent event) {
            this.operType = operType;
            this.actionType = actionType;
            this.tag = tag;
            this.event = event;
        }

        public Builder(@NonNull Integer operType, @NonNull Integer actionType, @NonNull ReportEvent event) {
            // With no tag given, the empty string is what OperationBean receives as its tag.
            this.tag = "";
            this.operType = operType;
            this.actionType = actionType;
            this.event = event;
        }

        public Builder setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setDeleteType(Integer deleteType) {
            this.deleteType = deleteType;
            return this;
        }

        public Builder setLoadType(Integer loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setExTime(long exTime) {
            this.exTime = exTime;
            return this;
        }

        public Builder setErrBody(String errBody) {
            this.errBody = errBody;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setMediaRequestId(String mediaRequestId) {
            this.mediaRequestId = mediaRequestId;
            return this;
        }

        public OperationReport build() {
            return new OperationReport(this);
        }
    }
}
