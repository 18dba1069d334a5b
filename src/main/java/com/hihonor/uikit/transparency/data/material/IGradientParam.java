package com.hihonor.uikit.transparency.data.material;

/**
 * 渐变色接口
 *
 */
public interface IGradientParam extends IMaterialParams {
    /**
     * 获取颜色，返回的是可变数组，
     * 不能在业务侧进行修改
     *
     * @return 颜色
     */
    public int[] getColors();

    /**
     * 设置颜色，颜色数组
     *
     * @param colors 颜色
     */
    public void setColors(int[] colors);
}
