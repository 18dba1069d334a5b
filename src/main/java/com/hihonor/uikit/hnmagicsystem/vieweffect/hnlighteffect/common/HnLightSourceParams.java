/*
 * Mirrors light-source settings (hotspot and radiate colors, light movement, canvas scale) into a
 * framework object created by reflection. The constructor builds the framework instance by class
 * name. Callers then fill the public fields and call build, which pushes every field through a
 * private setter into the same-named field of proxy. Each setter skips the write when proxy is
 * null, so build writes nothing in that case.
 */
package com.hihonor.uikit.hnmagicsystem.vieweffect.hnlighteffect.common;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

import java.util.Optional;

/**
 * HnLightSourceParams 光源参数类
 */
public class HnLightSourceParams {
    private static final String className = "com.hihonor.android.vieweffect.hnlighteffect.common.HnLightSourceParams";

    private final Object proxy;

    /**
     * 光源中心颜色，默认为空。
     */
    public Optional<Integer> hotspotColor = Optional.empty();

    /**
     * 光源放射色，默认为空。
     */
    public Optional<Integer> radiateColor = Optional.empty();

    /**
     * 是否允许光照移动，默认可移动。
     */
    public boolean allowLightMove = true;

    /**
     * 画布大小系数
     */
    public float canvasScale = 0f;

    public HnLightSourceParams() {
        // No parameter types or arguments are passed, so the framework class is built through its
        // no-argument constructor.
        this.proxy = HwReflectUtil.getConstructedInstance(className,
                null, null);
    }

    private void setHotspotColor(final Optional<Integer> hotspotColor) {
        if (this.proxy != null) {
            HwReflectUtil.setObject("hotspotColor", this.proxy, hotspotColor,
                    HnLightSourceParams.getClassProxy());
        }
    }

    private void setAllowLightMove(final boolean allowLightMove) {
        if (this.proxy != null) {
            HwReflectUtil.setObject("allowLightMove", this.proxy, allowLightMove,
                    HnLightSourceParams.getClassProxy());
        }
    }

    private void setCanvasScale(final float canvasScale) {
        if (this.proxy != null) {
            HwReflectUtil.setObject("canvasScale", this.proxy, canvasScale,
                    HnLightSourceParams.getClassProxy());
        }
    }

    private void setRadiateColor(final Optional<Integer> radiateColor) {
        if (this.proxy != null) {
            HwReflectUtil.setObject("radiateColor", this.proxy, radiateColor,
                    HnLightSourceParams.getClassProxy());
        }
    }

    /**
     * 获取类对象代理 HnLightSourceParams
     *
     * @return Class
     */
    public static Class<?> getClassProxy() {
        return FwkCompat.forName(className);
    }

    /**
     * 将参数写入框架层对象
     */
    public void build() {
        // Unlike the scene parameters, nothing is checked against a sentinel here: empty
        // Optionals, allowLightMove and a canvasScale of 0 are all written on every build,
        // replacing whatever the proxy held.
        setHotspotColor(hotspotColor);
        setRadiateColor(radiateColor);
        setAllowLightMove(allowLightMove);
        setCanvasScale(canvasScale);
    }

    /**
     * 获取对象
     *
     * @return Object
     */
    public Object getLightSourceParamsProxy() {
        // May be null, as the null guards in the setters allow, so callers passing it on should
        // check it.
        return proxy;
    }
}
