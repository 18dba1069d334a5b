/*
 * Builds and sends one ErrorReportEvent from optional fields. Callers create an EventBuilder with
 * the required oper type, action type and params, and optionally an event type. They chain setters
 * and call build(), which copies each non-null field into the event as a string parameter under a
 * fixed key. report() then hands that event to send(). Fields left unset are left out of the event
 * rather than written as null.
 */
package com.hihonor.adsdk.base.report.hianalytics.eventbuilder;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class ReportEvent {
    private final ErrorReportEvent event;

    /**
     * Each key is added only when its field is non-null, so an unset or null-set value leaves the
     * key absent. Integer and Long values go through String.valueOf, so an errorCode of 404 is
     * stored as "404".
     */
    private ReportEvent(EventBuilder eventBuilder) {
        event = new ErrorReportEvent(eventBuilder.eventType, eventBuilder.params);
        if (eventBuilder.operType != null) {
            event.putParam("oper_type", String.valueOf(eventBuilder.operType));
        }
        if (eventBuilder.actionType != null) {
            event.putParam("action_type", String.valueOf(eventBuilder.actionType));
        }
        if (eventBuilder.errorCode != null) {
            event.putParam("error_code", String.valueOf(eventBuilder.errorCode));
        }
        if (eventBuilder.loadType != null) {
            event.putParam("load_type", String.valueOf(eventBuilder.loadType));
        }
        if (eventBuilder.deleteType != null) {
            event.putParam("delete_type", String.valueOf(eventBuilder.deleteType));
        }
        if (eventBuilder.exTime != null) {
            event.putParam("ex_time", String.valueOf(eventBuilder.exTime));
        }
        if (eventBuilder.msg != null) {
            event.putParam("msg", eventBuilder.msg);
        }
        if (eventBuilder.errBody != null) {
            event.putParam("err_body", eventBuilder.errBody);
        }
        if (eventBuilder.mediaRequestId != null) {
            event.putParam("media_request_id", eventBuilder.mediaRequestId);
        }
    }

    public void report() {
        event.send();
    }

    public static class EventBuilder {
        private final String eventType;
        private final ReportParams params;
        private final Integer operType;
        private final Integer actionType;
        private Integer errorCode;
        private Integer loadType;
        private Integer deleteType;
        private Long exTime;
        private String msg;
        private String errBody;
        private String mediaRequestId;

        /**
         * Uses the empty string as the event type, so callers that pass none still get a non-null
         * type.
         */
        public EventBuilder(@NonNull Integer operType, @NonNull Integer actionType, @NonNull ReportParams params) {
            this(operType, actionType, "", params);
        }

        public EventBuilder(@NonNull Integer operType, @NonNull Integer actionType, @NonNull String eventType, @NonNull ReportParams params) {
            this.operType = operType;
            this.actionType = actionType;
            this.eventType = eventType;
            this.params = params;
        }


        public EventBuilder setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public EventBuilder setDeleteType(Integer deleteType) {
            this.deleteType = deleteType;
            return this;
        }

        public EventBuilder setLoadType(Integer loadType) {
            this.loadType = loadType;
            return this;
        }

        /**
         * Takes a primitive long that is boxed on assignment, so after one call ex_time is always
         * written; unlike the Integer setters, it offers no way to reset the value to null.
         */
        public EventBuilder setExTime(long exTime) {
            this.exTime = exTime;
            return this;
        }

        public EventBuilder setErrBody(String errBody) {
            this.errBody = errBody;
            return this;
        }

        public EventBuilder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public EventBuilder setMediaRequestId(String mediaRequestId) {
            this.mediaRequestId = mediaRequestId;
            return this;
        }

        /**
         * Can be called more than once; each call builds a new ErrorReportEvent from the builder's
         * current values.
         */
        public ReportEvent build() {
            return new ReportEvent(this);
        }

    }
}
