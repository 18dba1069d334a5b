/*
 * Base for materials that mirror a system material object held in hnMaterialProxy, which
 * subclasses create. Each setter stores the local parameter wrapper for its getter, then forwards
 * the wrapper's underlying system object to the matching system setter by reflection. Getters
 * therefore report what was last set, not what the system object holds. Blur and glass parameters
 * do nothing here and return null unless a subclass overrides them.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.BlurParamEx;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.EdgeLightParamEx;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.EnvironmentLightParamEx;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.GlassParamEx;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.ShadowParamEx;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.ShapeParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

import java.util.ArrayList;

/**
 * 材质基类
 */

public abstract class HnMaterial {
    /**
     * HnMaterial类名
     */
    protected static final String CLASS_NAME = "com.hihonor.android.graphics.material.HnMaterial";

    /**
     * 材质类的方法提供对象
     */
    protected Object hnMaterialProxy;

    /**
     * 材质轮廓参数
     */
    protected ShapeParamEx shapeParamEx;

    /**
     * 环境光参数
     */
    protected EnvironmentLightParamEx envLightParamEx;

    /**
     * 边缘光参数
     */
    protected EdgeLightParamEx edgeLightParamEx;

    /**
     * 阴影参数
     */
    protected ArrayList<ShadowParamEx> shadowParamExs = new ArrayList<>();

    /**
     * 获取系统的HnMaterial类
     *
     * @return HnMaterial类，不存在时为null
     */
    public static Class<?> getClassProxy() {
        return FwkCompat.forName(CLASS_NAME);
    }

    /**
     * Returns the value last passed to setEdgeLightParamEx, not one read from the system object;
     * it is null until set.
     */
    public EdgeLightParamEx getEdgeLightParamEx() {
        return edgeLightParamEx;
    }

    /**
     * Like getEdgeLightParamEx, this reflects only the last setEnvironmentLightParamEx argument.
     */
    public EnvironmentLightParamEx getEnvironmentLightParamEx() {
        return envLightParamEx;
    }

    /**
     * 获取形状参数类
     *
     * @return 形状参数类
     */
    public ShapeParamEx getShapeParamEx() {
        return shapeParamEx;
    }

    /**
     * 获取阴影参数列表
     *
     * @return 阴影参数列表
     */
    public ArrayList<ShadowParamEx> getShadowParamExs() {
        // Returns the stored list itself, so changes made through it reach the system object only
        // when setShadowParamExs is called again.
        return shadowParamExs;
    }

    /**
     * 获取实例对象
     *
     * @return 实例化材质实例对象
     */
    public Object getHnMaterialProxy() {
        return hnMaterialProxy;
    }

    /**
     * 获取磨砂材质组件参数
     *
     * @return 磨砂材质参数对象
     */
    public BlurParamEx getBlurParamEx() {
        // Null here; HnFrostGlassMaterial overrides it to return its cached blur parameters.
        return null;
    }

    /**
     * 设置磨砂材质组件参数
     *
     * @param blurParamEx 磨砂材质组件参数
     */
    public void setBlurParamEx(BlurParamEx blurParamEx) {
    }

    /**
     * 设置液态材质组件参数
     *
     * @param glassParamEx 液态材质组件参数
     */
    public void setGlassParamEx(GlassParamEx glassParamEx) {
    }

    /**
     * 获取液态材质组件参数
     *
     * @return 材质组件参数
     */
    public GlassParamEx getGlassParamEx() {
        // Null here; HnLiquidGlassMaterial overrides it to return its cached glass parameters.
        return null;
    }

    /**
     * 设置形状参数
     *
     * @param shapeParamEx 形状参数
     */
    public void setShapeParamEx(ShapeParamEx shapeParamEx) {
        this.shapeParamEx = shapeParamEx;
        // Only the wrapper's underlying system object crosses the reflective call, and a null
        // wrapper is sent as a null argument.
        HwReflectUtil.callDeclaredMethod(hnMaterialProxy, "setShapeParamEx", new Class[] {ShapeParamEx.getClassProxy()},
                new Object[] {shapeParamEx != null ? shapeParamEx.getShapeParamExProxy() : null}, CLASS_NAME);
    }

    /**
     * 设置环境光
     *
     * @param param 环境光
     */
    public void setEnvironmentLightParamEx(EnvironmentLightParamEx param) {
        envLightParamEx = param;
        // Follows the same store-then-forward order as setShapeParamEx, with the parameter type
        // taken from EnvironmentLightParamEx.getClassProxy.
        HwReflectUtil.callDeclaredMethod(hnMaterialProxy, "setEnvironmentLightParamEx",
                new Class[] {EnvironmentLightParamEx.getClassProxy()},
                new Object[] {param != null ? param.getEnvironmentLightParamExProxy() : null}, CLASS_NAME);
    }

    /**
     * 设置边缘光
     *
     * @param param 边缘光
     */
    public void setEdgeLightParamEx(EdgeLightParamEx param) {
        edgeLightParamEx = param;
        // The edge-light wrapper is unwrapped the same way before the call, and null passes
        // through as null.
        HwReflectUtil.callDeclaredMethod(hnMaterialProxy, "setEdgeLightParamEx",
                new Class[] {EdgeLightParamEx.getClassProxy()},
                new Object[] {param != null ? param.getEdgeLightParamExProxy() : null}, CLASS_NAME);
    }

    /**
     * 设置阴影列表
     *
     * @param shadowParamExs 阴影列表
     */
    public void setShadowParamExs(ArrayList<ShadowParamEx> shadowParamExs) {
        // The caller's list is stored by reference; passing null makes getShadowParamExs return
        // null afterwards instead of the initial empty list.
        this.shadowParamExs = shadowParamExs;
        if (shadowParamExs != null) {
            // A new list of underlying system objects is built in the same order, because the
            // system setter takes those rather than the wrappers; for example, three wrappers give
            // a three-element list of their proxies.
            ArrayList<Object> result = new ArrayList<>();
            for (ShadowParamEx paramEx : shadowParamExs) {
                result.add(paramEx.getShadowParamExProxy());
            }
            HwReflectUtil.callMethod(hnMaterialProxy, "setShadowParamExs", new Class[] {ArrayList.class},
                    new Object[] {result}, CLASS_NAME);
        } else {
            // Null is forwarded, so the system object receives a null list as well.
            HwReflectUtil.callMethod(hnMaterialProxy, "setShadowParamExs", new Class[] {ArrayList.class},
                    new Object[] {null}, CLASS_NAME);
        }
    }

    /**
     * 获取材质
     *
     * @return 返回材质属性
     */
    public Object getMaterial() {
        return HwReflectUtil.getObject(hnMaterialProxy, "getMaterial", CLASS_NAME);
    }

    @Override
    public String toString() {
        // Uses the system object's string form; the leading space in the fallback text is part of
        // the output.
        return hnMaterialProxy != null ? hnMaterialProxy.toString() : " null material proxy";
    }
}
