/*
 * Collects the per-stage timings of one ad flow into an analytics event with code 8817000050,
 * event type 1 and channel type 1. A caller creates a TimingEventBuilder with a tag and a
 * ReportEvent, sets whichever timings it measured in any order, and then calls build. The private
 * constructor copies every builder field into params as a decimal string. A stage that is never
 * set keeps the builder's default of -1, so all eighteen keys are always present.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class TimingEvent extends BaseHiAnalyticsEvent {
    /**
     * Overrides the base default id with this event's own value, in addition to the event code
     * below.
     */
    @Override
    public String getDefaultId() {
        return "900000703";
    }

    /**
     * Being private, this constructor can only be reached through TimingEventBuilder.build, so
     * every event gets all eighteen keys from a single builder's values.
     */
    private TimingEvent(TimingEventBuilder builder) {
        super(builder.eventTag, builder.eventInfo);

        // The keys t1 to t14 map one to one onto the stage fields. For example, calling
        // withStage3Time(250) and then build gives t3=250, while an unset stage 4 is sent as
        // t4=-1.
        params.put("t1", String.valueOf(builder.stage1Time));
        params.put("t2", String.valueOf(builder.stage2Time));
        params.put("t3", String.valueOf(builder.stage3Time));
        params.put("t4", String.valueOf(builder.stage4Time));
        params.put("t5", String.valueOf(builder.stage5Time));
        params.put("t6", String.valueOf(builder.stage6Time));
        params.put("t7", String.valueOf(builder.stage7Time));
        params.put("t8", String.valueOf(builder.stage8Time));
        params.put("t9", String.valueOf(builder.stage9Time));
        params.put("t10", String.valueOf(builder.stage10Time));
        params.put("t11", String.valueOf(builder.stage11Time));
        params.put("t12", String.valueOf(builder.stage12Time));
        params.put("t13", String.valueOf(builder.stage13Time));
        params.put("t14", String.valueOf(builder.stage14Time));
        // The four span keys use their own names: t13_t6 comes from stage13And6Time, t10_callEnd
        // from stage10CallEndTime, callEnd_onResult from callEndOnResult, and grsCostTime from the
        // field of the same name.
        params.put("t13_t6", String.valueOf(builder.stage13And6Time));
        params.put("t10_callEnd", String.valueOf(builder.stage10CallEndTime));
        params.put("callEnd_onResult", String.valueOf(builder.callEndOnResult));
        params.put("grsCostTime", String.valueOf(builder.grsCostTime));
    }

    @Override
    public String getEventCode() {
        return "8817000050";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 1;
    }

    /**
     * Mutable builder with plain unsynchronized fields. Each with-method returns this so that
     * calls can be chained.
     */
    public static class TimingEventBuilder {
        /**
         * The tag and ReportEvent are fixed when the builder is constructed and are handed
         * unchanged to the base event constructor.
         */
        private final String eventTag;
        private final ReportEvent eventInfo;
        /**
         * Every timing starts at -1, which is the value sent for any stage whose setter was never
         * called. No setter checks its input, so a caller passing -1 yields the same output as a
         * stage that was never set.
         */
        private long stage1Time = -1L;
        private long stage2Time = -1L;
        private long stage3Time = -1L;
        private long stage4Time = -1L;
        private long stage5Time = -1L;
        private long stage6Time = -1L;
        private long stage7Time = -1L;
        private long stage8Time = -1L;
        private long stage9Time = -1L;
        private long stage10Time = -1L;
        private long stage11Time = -1L;
        private long stage12Time = -1L;
        private long stage13Time = -1L;
        private long stage14Time = -1L;
        /**
         * This is a single value set directly by the caller; it is not computed from stage13Time
         * and stage6Time.
         */
        private long stage13And6Time = -1L;
        /**
         * Sent as t10_callEnd and kept separate from stage10Time, which fills t10.
         */
        private long stage10CallEndTime = -1L;
        private long callEndOnResult = -1L;
        /**
         * This is the only field sent under a key that matches its own name exactly.
         */
        private long grsCostTime = -1L;

        /**
         * TimingEventBuilder
         *
         * @param eventTag  String
         * @param eventInfo ReportEvent
         */
        public TimingEventBuilder(String eventTag, ReportEvent eventInfo) {
            this.eventTag = eventTag;
            this.eventInfo = eventInfo;
        }

        /**
         * withCallEndOnResult
         *
         * @param callEndOnResult long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withCallEndOnResult(long callEndOnResult) {
            // Setters can be called in any order and more than once, and the last value wins. For
            // example, withCallEndOnResult(10) followed by withCallEndOnResult(40) reports
            // callEnd_onResult=40.
            this.callEndOnResult = callEndOnResult;
            return this;
        }

        /**
         * withStage14Time
         *
         * @param stage14Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage14Time(long stage14Time) {
            // No bound is applied, so zero or negative values reach t14 exactly as given.
            this.stage14Time = stage14Time;
            return this;
        }

        /**
         * withStage12Time
         *
         * @param stage12Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage12Time(long stage12Time) {
            this.stage12Time = stage12Time;
            return this;
        }

        /**
         * withStage2Time
         *
         * @param stage2Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage2Time(long stage2Time) {
            this.stage2Time = stage2Time;
            return this;
        }

        /**
         * withStage6Time
         *
         * @param stage6Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage6Time(long stage6Time) {
            this.stage6Time = stage6Time;
            return this;
        }

        /**
         * withStage11Time
         *
         * @param stage11Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage11Time(long stage11Time) {
            this.stage11Time = stage11Time;
            return this;
        }

        /**
         * withGrsCostTime
         *
         * @param grsCostTime long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withGrsCostTime(long grsCostTime) {
            this.grsCostTime = grsCostTime;
            return this;
        }

        /**
         * withStage13And6Time
         *
         * @param stage13And6Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage13And6Time(long stage13And6Time) {
            // The value is sent as t13_t6; this builder does no subtraction between stages 13 and
            // 6.
            this.stage13And6Time = stage13And6Time;
            return this;
        }

        /**
         * withStage13Time
         *
         * @param stage13Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage13Time(long stage13Time) {
            this.stage13Time = stage13Time;
            return this;
        }

        /**
         * withStage8Time
         *
         * @param stage8Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage8Time(long stage8Time) {
            this.stage8Time = stage8Time;
            return this;
        }

        /**
         * withStage7Time
         *
         * @param stage7Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage7Time(long stage7Time) {
            this.stage7Time = stage7Time;
            return this;
        }

        /**
         * withStage10Time
         *
         * @param stage10Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage10Time(long stage10Time) {
            this.stage10Time = stage10Time;
            return this;
        }

        /**
         * withStage10CallEndTime
         *
         * @param stage10CallEndTime long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage10CallEndTime(long stage10CallEndTime) {
            // Fills t10_callEnd only; withStage10Time is the setter that fills t10.
            this.stage10CallEndTime = stage10CallEndTime;
            return this;
        }

        /**
         * withStage9Time
         *
         * @param stage9Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage9Time(long stage9Time) {
            this.stage9Time = stage9Time;
            return this;
        }

        /**
         * withStage5Time
         *
         * @param stage5Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage5Time(long stage5Time) {
            this.stage5Time = stage5Time;
            return this;
        }

        /**
         * withStage4Time
         *
         * @param stage4Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage4Time(long stage4Time) {
            this.stage4Time = stage4Time;
            return this;
        }

        /**
         * withStage3Time
         *
         * @param stage3Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage3Time(long stage3Time) {
            this.stage3Time = stage3Time;
            return this;
        }

        /**
         * withStage1Time
         *
         * @param stage1Time long
         * @return TimingEventBuilder
         */
        public TimingEventBuilder withStage1Time(long stage1Time) {
            // Fills t1. As with every stage, leaving it unset sends -1.
            this.stage1Time = stage1Time;
            return this;
        }

        /**
         * build
         *
         * @return TimingEvent
         */
        public TimingEvent build() {
            // Each call creates a new TimingEvent whose params are fixed from the current field
            // values. The builder can still be used afterwards, and later setter calls affect only
            // events built after them.
            return new TimingEvent(this);
        }
    }
}
