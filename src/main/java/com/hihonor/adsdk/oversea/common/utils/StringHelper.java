package com.hihonor.adsdk.oversea.common.utils;

import androidx.annotation.NonNull;

/**
 * 有效实用程序对象
 */

public class StringHelper {
    private StringHelper() {
        // Throwing here also blocks reflective instantiation, so only the static methods are
        // usable.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Return whether {@code text} is empty or not.
     *
     * @param text The text.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isEmptySequence(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 字符串判空
     * 检查字符串是否为 null 或去除首尾空白后为空
     *
     * @param text The text.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isBlankTrimmed(String text) {
        // trim() strips chars up to U+0020, including control chars, but not wider Unicode spaces.
        // isWhitespaceOnly uses Character.isWhitespace instead, so the two can disagree.
        return text == null || text.trim().isEmpty();
    }

    /**
     * 字符串判空
     * 检查字符串是否为 null 或仅包含空白字符
     *
     * @param text 要检测的内容
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isWhitespaceOnly(String text) {
        if (text == null) {
            return true;
        }
        int length = text.length();
        // This returns at the first non-whitespace char. An empty string returns true.
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取字符串长度[null长度 = 0]
     * @param text 字符串
     * @return 字符长度
     */
    public static int sequenceLength(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    /**
     * 提供默认值当字符串为空时
     * @param text 检测值
     * @param defaultText 默认值
     * @return text 为空时返回 defaultText，否则返回 text
     */
    public static String defaultIfEmpty(String text, String defaultText) {
        return (text == null || text.isEmpty()) ? defaultText : text;
    }

    /**
     * 辅助字符串包含检查
     * @param text 待检测文本
     * @param target 子串
     * @return boolean 是否包含
     */
    public static boolean containsText(String text, String target) {
        // An empty target matches any non-null text, because indexOf returns 0.
        return text != null && target != null && text.indexOf(target) >= 0;
    }

    /**
     * 字符串非空时交给回调处理
     * @param text 待检测值
     * @param callback 回调处理
     */
    public static void ifNotEmpty(String text, @NonNull ValueCallback2<String> callback) {
        // Whitespace-only text still reaches the callback.
        if (text != null && !text.isEmpty()) {
            callback.onValue(text);
        }
    }

    /**
     * 首尾空格截断
     * @param text 文本
     * @return 裁剪后的文本
     */
    @NonNull
    public static String trimToEmpty(String text) {
        return isEmptySequence(text) ? "" : text.trim();
    }

    /**
     * 返回字符串的 指定部分 来防止下标越界
     * @param text 原始文本
     * @param start 开始位置
     * @param end 结束位置（不包含）
     * @return 裁剪后的文本
     */
    public static String safeSubstring(String text, int start, int end) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Both bounds are clamped. For example, ("hello", -2, 10) gives "hello", while (3, 1) or a
        // start past the length gives "".
        int safeStart = Math.max(0, start);
        int safeEnd = Math.min(text.length(), end);
        return safeStart >= safeEnd ? "" : text.substring(safeStart, safeEnd);
    }
}
