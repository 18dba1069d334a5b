package com.hihonor.adsdk.oversea.common.utils;

/**
 * 字符串格式化工具类
 */
public class StringFormatUtils {

    /**
     * 格式化错误码与错误信息
     * @param code 错误码
     * @param msg 错误信息
     * @return 拼接好的文本字符串
     */
    public static String formatErrorWithCode(int code, String msg) {
        // Both overloads share one format. For example, code 5 with msg "x" gives "code : 5, Msg :
        // x".
        return formatErrorMessage(String.valueOf(code), msg);
    }

    /**
     * 格式化错误码与错误信息
     * @param codeStr 错误码
     * @param msg 错误信息/异常栈信息等
     * @return 拼接好的文本字符串
     */
    public static String formatErrorMessage(String codeStr, String msg) {
        // A null code or msg appears as the literal text null.
        return "code : " + codeStr + ", Msg : " + msg;
    }


    /**
     * 对双引号进行转义
     * @param rawJson 原始数据
     * @return String 转义后的数据
     */
    public static String escapeQuotes(String rawJson) {
        // 无论双引号前面是否有\都进行转义
        return rawJson.replaceAll("\"", "\\\\\"");
    }

    /**
     * 对转义过的双引号进行反转义
     * @param escapedJson 转义过的数据
     * @return String 恢复双引号后的数据
     */
    public static String unescapeQuotes(String escapedJson) {
        // The pattern is a regex matching one backslash followed by a quote. Each match becomes a
        // bare quote, which undoes one escapeQuotes pass. Null input throws.
        return escapedJson.replaceAll("\\\\\"", "\"");
    }
}
