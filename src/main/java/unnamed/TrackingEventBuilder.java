/*
 * Fluent builder that joins result, connection and operation codes into tracking event strings.
 * The with-methods store values; build() places them between fixed codes to form an event id, and
 * buildConnectTypes appends them after a target prefix. Neither build method clears state, so a
 * builder can be reused.
 */
package unnamed;

public class TrackingEventBuilder {
    public static final String eventTypeKey = "EventTypeID";
    public static final String prefixCode = "88";
    public static final String suffixCode = "61";
    private String resultFlag;
    private String operateType;
    private String connectTypes;

    public TrackingEventBuilder() {
    }

    private String toOperateCode(int operateType) {
        String operateTypeCode;
        // Types 1 and 6 map to "08"; every other type yields the literal UN_OPERATE_TYPE, which
        // then ends up in the built strings.
        switch (operateType) {
            case 1:
            case 6:
                operateTypeCode = "08";
                break;
            default:
                operateTypeCode = "UN_OPERATE_TYPE";
                break;
        }

        return operateTypeCode;
    }

    public TrackingEventBuilder withResultFlag(final String success) {
        resultFlag = success;
        return this;
    }

    public TrackingEventBuilder withConnectTypes(final String connectTypes) {
        this.connectTypes = connectTypes;
        return this;
    }

    /**
     * Shares the operateType field with withOperateType, so whichever is called last wins.
     */
    public TrackingEventBuilder withOperateTypeCode(final String operateTypeCode) {
        operateType = operateTypeCode;
        return this;
    }

    public TrackingEventBuilder withOperateType(final int operateType) {
        this.operateType = toOperateCode(operateType);
        return this;
    }

    public String build() {
        // Unset fields appear as "null" in the result. Example: resultFlag "1", connectTypes "2"
        // and withOperateType(1) give 88 + 61 + 1 + 2 + 08 + 01 = "8861120801".
        String growCode = prefixCode + suffixCode + resultFlag + connectTypes
                + operateType + "01";
        AppLog.d(eventTypeKey, " event_id " + growCode);
        return growCode;
    }

    public String buildConnectTypes(String target) {
        if (target == null) {
            target = "";
        }
        StringBuilder growSubTypes = CommonUtils2.concatTwo(target,
                "|growSdk=");
        growSubTypes.append(resultFlag);
        growSubTypes.append(connectTypes);
        growSubTypes.append(operateType);
        String connectTrackingTypes = growSubTypes.toString();
        AppLog.d(eventTypeKey, " connectTrackingTypes " + connectTrackingTypes);
        return connectTrackingTypes;
    }
}
