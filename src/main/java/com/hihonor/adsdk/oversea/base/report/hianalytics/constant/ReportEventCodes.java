/*
 * Event ID constants for analytics reports, each a ten-digit string that starts with 8817 and ends
 * in the zero-padded number carried in the constant's name. As interface fields they are
 * implicitly public static final compile-time constants, so their literals are copied into the
 * callers that use them. The numbering has gaps: 31, 65 to 67, 71 to 74 and 76 have no constant.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.constant;

/**
 * 上报事件ID常量
 */
public interface ReportEventCodes {

    String EVENT_CODE_1 = "8817000001";
    String EVENT_CODE_2 = "8817000002";
    String EVENT_CODE_3 = "8817000003";
    String EVENT_CODE_4 = "8817000004";
    String EVENT_CODE_5 = "8817000005";
    String EVENT_CODE_6 = "8817000006";
    String EVENT_CODE_7 = "8817000007";
    String EVENT_CODE_8 = "8817000008";
    String EVENT_CODE_9 = "8817000009";
    String EVENT_CODE_10 = "8817000010";
    String EVENT_CODE_11 = "8817000011";
    String EVENT_CODE_12 = "8817000012";
    String EVENT_CODE_13 = "8817000013";
    String EVENT_CODE_14 = "8817000014";
    String EVENT_CODE_15 = "8817000015";
    String EVENT_CODE_16 = "8817000016";
    String EVENT_CODE_17 = "8817000017";
    String EVENT_CODE_18 = "8817000018";
    String EVENT_CODE_19 = "8817000019";
    String EVENT_CODE_20 = "8817000020";
    String EVENT_CODE_21 = "8817000021";
    String EVENT_CODE_22 = "8817000022";
    String EVENT_CODE_23 = "8817000023";
    String EVENT_CODE_24 = "8817000024";
    String EVENT_CODE_25 = "8817000025";
    /**
     * Only this code is marked deprecated, so compilers warn wherever EVENT_CODE_26 is referenced;
     * its value still follows the same numbering pattern as its neighbours.
     */
    @Deprecated
    String EVENT_CODE_26 = "8817000026";
    String EVENT_CODE_27 = "8817000027";
    String EVENT_CODE_28 = "8817000028";
    String EVENT_CODE_29 = "8817000029";
    String EVENT_CODE_30 = "8817000030";
    String EVENT_CODE_32 = "8817000032";
    String EVENT_CODE_33 = "8817000033";
    String EVENT_CODE_34 = "8817000034";
    String EVENT_CODE_35 = "8817000035";
    String EVENT_CODE_36 = "8817000036";
    String EVENT_CODE_37 = "8817000037";
    String EVENT_CODE_38 = "8817000038";
    String EVENT_CODE_39 = "8817000039";
    String EVENT_CODE_40 = "8817000040";
    String EVENT_CODE_41 = "8817000041";
    String EVENT_CODE_42 = "8817000042";
    String EVENT_CODE_43 = "8817000043";
    String EVENT_CODE_44 = "8817000044";
    String EVENT_CODE_45 = "8817000045";
    String EVENT_CODE_46 = "8817000046";
    String EVENT_CODE_47 = "8817000047";
    String EVENT_CODE_48 = "8817000048";
    String EVENT_CODE_49 = "8817000049";
    String EVENT_CODE_50 = "8817000050";
    String EVENT_CODE_51 = "8817000051";
    String EVENT_CODE_52 = "8817000052";
    String EVENT_CODE_53 = "8817000053";
    String EVENT_CODE_54 = "8817000054";
    String EVENT_CODE_55 = "8817000055";
    String EVENT_CODE_56 = "8817000056";
    String EVENT_CODE_57 = "8817000057";
    String EVENT_CODE_58 = "8817000058";
    String EVENT_CODE_59 = "8817000059";
    String EVENT_CODE_60 = "8817000060";
    String EVENT_CODE_61 = "8817000061";
    String EVENT_CODE_62 = "8817000062";
    String EVENT_CODE_63 = "8817000063";
    String EVENT_CODE_64 = "8817000064";
    String EVENT_CODE_68 = "8817000068";
    String EVENT_CODE_69 = "8817000069";
    String EVENT_CODE_70 = "8817000070";

    /**
     * The blank line before this group matches the jump from 70 to 75; every value stays distinct,
     * so no two constants can be confused in a report.
     */
    String EVENT_CODE_75 = "8817000075";
    String EVENT_CODE_77 = "8817000077";
    String EVENT_CODE_78 = "8817000078";

}
