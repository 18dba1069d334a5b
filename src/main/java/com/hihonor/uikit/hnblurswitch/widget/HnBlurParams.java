package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.transparency.style.StyleType;

/**
 * blur颜色背景参数
 */
public class HnBlurParams {
    /**
     * 图片占位控件
     */
    public View view;

    /**
     * blur背景所在屏幕的scenes
     */
    public int scenes;

    /**
     * 渐变方向
     */
    public int gradientDirection = 0;

    /**
     * 显示context
     **/
    public Context context;

    /**
     * 颜色模糊度
     **/
    public int blurLevel;

    /**
     * 颜色类型
     **/
    public StyleType styleType;

}
