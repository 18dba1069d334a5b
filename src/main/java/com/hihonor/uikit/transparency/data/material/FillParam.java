package com.hihonor.uikit.transparency.data.material;

import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.AttributeUtils;

/**
 * 填充参数
 */
public class FillParam implements IMaterialParams {
    private int color;

    /**
     * 构造函数
     */
    public FillParam() {
        // The default color is fully opaque, with alpha FF.
        color = Color.parseColor("#FFFAFAFA");
    }

    /**
     * copy构造函数
     *
     * @param param 传入的填充参数
     */
    public FillParam(FillParam param) {
        color = param.getColor();
    }

    /**
     * 判断颜色是否相同
     *
     * @param o 另一个填充参数
     * @return 颜色是否相同
     */
    @Override
    public boolean equals(Object o) {
        // Anything that is not a FillParam is unequal. Only the color is compared.
        if (!(o instanceof FillParam)) {
            return false;
        }
        FillParam param = (FillParam) o;
        return (Float.compare(color, param.getColor()) == 0);
    }

    /**
     * 获取颜色
     *
     * @return 颜色
     */
    public int getColor() {
        return color;
    }

    /**
     * 获取hashcode值
     *
     * @return hashcode值
     */
    @Override
    public int hashCode() {
        int result;
        // The hash is the color value itself, matching equals, which looks only at color.
        result = color;
        return result;
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 获取字符串
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return "FloatingParam:, color =" + AttributeUtils.toColorHexString(color);
    }
}
