/*
 * Enumerates sixteen composition types, each pairing a numeric code from 1 to 16 with a string
 * resource for its display text. getByCode maps an integer back to a constant by scanning values()
 * in order, and getDescription resolves the resource through a Context.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagecomposedata;

import android.content.Context;

import androidx.annotation.StringRes;

import com.hihonor.mcs.intelligence.visionkit.cloud.R;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

/**
 * 构图类型
 */
public enum CompositionType {
    /**
     * 三分法
     */
    RULE_OF_THIRDS(1, R.string.image_composition_type_of_three_point),

    /**
     * 中心构图法
     */
    RULE_OF_CENTER(2, R.string.image_composition_type_of_central),

    /**
     * 纵向构图法
     */
    RULE_OF_VERTICAL(3, R.string.image_composition_type_of_vertical),

    /**
     * 横向构图法
     */
    RULE_OF_HORIZONTAL(4, R.string.image_composition_type_of_horizontal),

    /**
     * 斜线构图法
     */
    RULE_OF_DIAGONAL(5, R.string.image_composition_type_of_diagonal),

    /**
     * 曲线构图法
     */
    RULE_OF_CURVE(6, R.string.image_composition_type_of_curve),

    /**
     * 三角形构图法
     */
    RULE_OF_TRIANGLE(7, R.string.image_composition_type_of_triangle),

    /**
     * 对称式构图
     */
    RULE_OF_SYMMETRY(8, R.string.image_composition_type_of_symmetrical),

    /**
     * 重复构图法
     */
    RULE_OF_REPETITION(9, R.string.image_composition_type_of_repeat),

    /**
     * 前景构图
     */
    RULE_OF_FOREGROUND(10, R.string.image_composition_type_of_foreground),

    /**
     * 单一主体构图法
     */
    RULE_OF_SINGLE_SUBJECT(11, R.string.image_composition_type_of_single_subject),

    /**
     * 对比构图法
     */
    RULE_OF_CONTRAST(12, R.string.image_composition_type_of_contrast),

    /**
     * 引导线构图法
     */
    RULE_OF_LEADING_LINE(13, R.string.image_composition_type_of_leading_line),

    /**
     * 框架式构图
     */
    RULE_OF_FRAME(14, R.string.image_composition_type_of_frame),

    /**
     * 满版构图
     */
    RULE_OF_FULL_SCREEN(15, R.string.image_composition_type_of_full_screen),

    /**
     * 留白构图法
     */
    RULE_OF_NATIVE_SPACE(16, R.string.image_composition_type_of_negative_space);

    /**
     * 构图类型对应的编码
     */
    private final int code;

    /**
     * 描述文字的字符串资源ID
     */
    private final int descResId;

    /**
     * 构造函数
     *
     * @param code 构图类型对应的编码
     * @param resId 描述文字的字符串资源ID
     */
    CompositionType(int code, @StringRes int resId) {
        // Codes must stay unique, because getByCode returns the first match in declaration order
        // and a duplicate would hide the later constant.
        this.code = code;
        this.descResId = resId;
    }

    /**
     * 根据编码获取构图类型
     *
     * @param code 编码
     * @return 构图类型
     */
    public static CompositionType getByCode(int code) {
        // Example: getByCode(2) returns RULE_OF_CENTER on the second iteration, while getByCode(0)
        // or getByCode(17) checks all sixteen constants and falls through.
        for (CompositionType ct : CompositionType.values()) {
            if (ct.code == code) {
                return ct;
            }
        }
        // An unknown code never yields null; it is logged and replaced by RULE_OF_REPETITION, so
        // callers cannot tell it apart from a real code 9.
        VisionLog.error("CompositionType",
            "getByCode failed use default REPETITION, code: " + code);
        return RULE_OF_REPETITION;
    }

    /**
     * 获取编码
     *
     * @return 编码
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the raw resource id, which lets callers hold on to it and resolve the text later
     * without a Context.
     */
    public int getDescResId() {
        return descResId;
    }

    /**
     * Resolves through the given Context, so the text follows that Context's resources and locale;
     * the Context must not be null.
     */
    public String getDescription(Context context) {
        return context.getString(descResId);
    }

}
