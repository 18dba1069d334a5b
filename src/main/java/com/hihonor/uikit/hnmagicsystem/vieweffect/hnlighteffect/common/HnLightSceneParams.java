/*
 * Holds optional edge widths for a light scene and writes them onto a framework-level parameter
 * object that the caller supplies. Callers set the public width fields and then call build, which
 * uses reflection to copy each field that is not INVALID_VALUE into the same-named field of proxy,
 * against the class that getClassProxy resolves.
 */
package com.hihonor.uikit.hnmagicsystem.vieweffect.hnlighteffect.common;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * 光照场景的参数，用于配置边缘宽度等参数。
 */
public class HnLightSceneParams {
    /**
     * 边缘宽度无效值
     */
    public static final float INVALID_VALUE = -1f;

    /**
     * Fully qualified name that getClassProxy resolves; the reflective writes in build target
     * fields of this class.
     */
    private static final String className = "com.hihonor.android.vieweffect.hnlighteffect.common.HnLightSceneParams";

    /**
     * 高光处边缘宽度，为无效值时不设置。
     */
    public float highlightEdgeWidth = INVALID_VALUE;

    /**
     * 投影边缘宽度，为无效值时不设置。
     */
    public float reverseEdgeWidth = INVALID_VALUE;

    private final Object proxy;

    /**
     * 使用框架层的参数对象构造
     *
     * @param proxy 框架层参数对象
     */
    public HnLightSceneParams(Object proxy) {
        this.proxy = proxy;
    }

    private void setHighlightEdgeWidth(float highlightEdgeWidth) {
        HwReflectUtil.setObject("highlightEdgeWidth", this.proxy, highlightEdgeWidth,
                HnLightSceneParams.getClassProxy());
    }

    private void setReverseEdgeWidth(float reverseEdgeWidth) {
        HwReflectUtil.setObject("reverseEdgeWidth", this.proxy, reverseEdgeWidth,
                HnLightSceneParams.getClassProxy());
    }

    /**
     * 获取类对象代理 HnLightSceneParams
     *
     * @return Class
     */
    public static Class<?> getClassProxy() {
        return FwkCompat.forName(className);
    }

    /**
     * 将已设置的参数写入框架层对象
     */
    public void build() {
        // Exact float compare against the sentinel: a width of 4f is written, while -1f leaves the
        // proxy field untouched; any other negative value is still written.
        if (highlightEdgeWidth != INVALID_VALUE) {
            setHighlightEdgeWidth(highlightEdgeWidth);
        }
        if (reverseEdgeWidth != INVALID_VALUE) {
            setReverseEdgeWidth(reverseEdgeWidth);
        }
    }

    /**
     * 获取对象
     *
     * @return Object
     */
    public Object getLightSceneParamsProxy() {
        return proxy;
    }
}
