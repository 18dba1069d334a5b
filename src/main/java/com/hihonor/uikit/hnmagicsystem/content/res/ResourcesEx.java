/*
 * Wraps two static theme queries on a system class reached by reflection and turns each answer
 * into a plain boolean, so callers never handle the raw reflective result.
 */
package com.hihonor.uikit.hnmagicsystem.content.res;

import android.content.res.Resources;

import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * 资源相关API增强类
 */

public class ResourcesEx {
    /**
     * Fully qualified name of the system class that both methods look up; the queries are invoked
     * on it as static methods, with a null target.
     */
    private static final String CLASS_NAME = "com.hihonor.android.content.res.ResourcesEx";

    /**
     * 判断颜色值是否包含在当前的系统主题中
     *
     * <p>如需调用出错将返回false</p>
     *
     * @param res 资源对象
     * @param color 目标颜色值
     * @return 判断结果，true-包含，false-不包含
     */
    public static boolean isColorInThemes(Resources res, int color) {
        Object object = HwReflectUtil.callMethod(null, "isColorInThemes", new Class[] {Resources.class, int.class},
                new Object[] {res, color}, CLASS_NAME);
        // A null or non-Boolean result gives false instead of a cast error.
        return object instanceof Boolean && (boolean) object;
    }

    /**
     * 判断包名是否在当前的系统主题中
     *
     * <p>如需调用出错将返回false</p>
     *
     * @param resources 资源对象
     * @param packageName 包名
     * @return 判断结果，true-包含，false-不包含
     */
    public static boolean isPackageInThemes(Resources resources, String packageName) {
        Object object = HwReflectUtil.callDeclaredMethod(null, "isPackageInThemes",
                new Class[] {Resources.class, String.class}, new Object[] {resources, packageName},
            CLASS_NAME);
        // Same rule as isColorInThemes: anything but a Boolean true from the reflective call
        // yields false.
        return object instanceof Boolean && (boolean) object;
    }
}
