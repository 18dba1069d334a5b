/*
 * Forwards material, surface and color-pick requests to the framework class named by CLASS_NAME by
 * handing HwReflectUtil a method name, a parameter-type array and an argument array. Before each
 * call, the wrapper arguments (HnMaterial, HnMaterialOpt, ColorPickParams) are replaced by their
 * proxy objects, and a null wrapper becomes a null argument. The declared parameter types come
 * from each wrapper's getClassProxy lookup. ColorPickParams keeps its settings in public fields
 * and copies them onto its proxy only in build, which setColorPickListener runs just before
 * forwarding.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material;

import android.view.SurfaceControl;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

import java.lang.reflect.Array;

/**
 * Every call here passes null as the target object, so the framework methods are reached through
 * the class name alone and no instance of this class is needed.
 */
public class HnMaterialManager {
    public static final String CLASS_NAME = "com.hihonor.android.graphics.material.HnMaterialManager";

    /**
     * The '$' separator is the JVM binary name of a nested type, the form a class-name lookup
     * expects for nested interfaces and classes.
     */
    public static final String COLOR_UPDATE_LISTENER_CLASS_NAME = CLASS_NAME + "$IColorPickListenerEx";

    private static final String COLOR_PICK_PARAMS_CLASS_NAME = CLASS_NAME + "$ColorPickParams";

    private static final String COLOR_PICK_RESULT_CLASS_NAME = CLASS_NAME + "$ColorPickResult";

    private static final String LOG_TAG = "Trans_Material";

    /**
     * The parameter types are taken from the getClassProxy lookups rather than from the arguments,
     * so the framework method can be matched even when both wrappers are null.
     */
    public static void setHnMaterial(View view, HnMaterial hnMaterial, HnMaterialOpt hnMaterialOpt) {
        HwReflectUtil.callDeclaredMethod(null, "setHnMaterial", new Class<?>[] {View.class, HnMaterial.getClassProxy(),
            HnMaterialOpt.getClassProxy() }, new Object[] {view, hnMaterial == null ? null : hnMaterial.getHnMaterialProxy(),
            hnMaterialOpt == null ? null : hnMaterialOpt.getMaterialOptProxy() }, CLASS_NAME);
        // Logging runs after the forwarded call and only in debug mode; each wrapper is printed
        // through its toString, and null wrappers are left out of the message.
        if (HnLogger.isDebug()) {
            StringBuilder buffer = new StringBuilder("uikit-ver_11.0.0.127 call setHnMaterial -> ");
            if (hnMaterial != null) {
                buffer.append("hnMaterial: ").append(hnMaterial).append("\n");
            }
            if (hnMaterialOpt != null) {
                buffer.append("hnMaterialOpt: ").append(hnMaterialOpt).append("\n");
            }
            buffer.append("view: ").append(view);
            HnLogger.info(LOG_TAG, buffer.toString());
        }
    }

    /**
     * Same forwarding as the View overload but keyed on a SurfaceControl parameter type, and
     * nothing is logged.
     */
    public static void setHnMaterial(
        SurfaceControl surfaceControl, HnMaterial hnMaterial, HnMaterialOpt hnMaterialOpt) {
        HwReflectUtil.callDeclaredMethod(null, "setHnMaterial", new Class<?>[] {SurfaceControl.class, HnMaterial.getClassProxy(),
            HnMaterialOpt.getClassProxy()}, new Object[] {surfaceControl,
            hnMaterial == null ? null : hnMaterial.getHnMaterialProxy(),
            hnMaterialOpt == null ? null : hnMaterialOpt.getMaterialOptProxy()}, CLASS_NAME);
    }

    public static Class<?> getColorPickListenerClassProxy() {
        return FwkCompat.forName(COLOR_UPDATE_LISTENER_CLASS_NAME);
    }

    public static Class<?> getColorPickResultClassProxy() {
        return FwkCompat.forName(COLOR_PICK_RESULT_CLASS_NAME);
    }

    /**
     * Any result that is not a SurfaceControl, a null result included, is turned into a null
     * return.
     */
    public static SurfaceControl getSurfaceControl(View view) {
        Object result = HwReflectUtil.callDeclaredMethod(null, "getSurfaceControl",
            new Class<?>[] {View.class}, new Object[] {view}, CLASS_NAME);
        if (result instanceof SurfaceControl) {
            return (SurfaceControl) result;
        }
        return null;
    }

    public static void removeColorPickListener(View view) {
        HwReflectUtil.callDeclaredMethod(null, "removeColorPickListener",
            new Class<?>[] {View.class}, new Object[]{view}, CLASS_NAME);
    }

    /**
     * build pushes the current public field values onto the proxy first, so field changes made
     * since the last build reach the framework here; a null params object is sent as a null
     * argument and build is skipped.
     */
    public static void setColorPickListener(View view, Object listener, ColorPickParams param) {
        if (param != null) {
            param.build();
        }
        HwReflectUtil.callDeclaredMethod(null, "setColorPickListener",
            new Class<?>[] {View.class, getColorPickListenerClassProxy(), ColorPickParams.getClassProxy()},
            new Object[] {view, listener, param == null ? null: param.getProxyObj()}, CLASS_NAME);
    }

    public static void setHnMaterials(View view, HnMaterial[] hnMaterials,
        HnMaterialOpt hnMaterialOpt) {
        // With no framework material class there is no component type to build a typed array from,
        // so the method returns without forwarding anything.
        if (HnMaterial.getClassProxy() == null) {
            return;
        }
        if (hnMaterials == null) {
            // A zero-length array is created only for its getClass(), which yields the array type
            // the signature needs while null is passed as the value.
            HwReflectUtil.callMethod(null, "setHnMaterials",
                new Class<?>[] {View.class, Array.newInstance(HnMaterial.getClassProxy(), 0).getClass(),
                    HnMaterialOpt.getClassProxy() }, new Object[] {view, null, hnMaterialOpt == null
                    ? null : hnMaterialOpt.getMaterialOptProxy()}, CLASS_NAME);
            return;
        }

        // The array's component type is the framework class, so its runtime class matches the
        // declared parameter; for example, two materials with the second null give an array of
        // length 2 holding the first proxy and null.
        Object array = Array.newInstance(HnMaterial.getClassProxy(), hnMaterials.length);
        for (int i = 0; i < hnMaterials.length; i++) {
            HnMaterial material = hnMaterials[i];
            Object proxy = material == null ? null : material.getHnMaterialProxy();
            Array.set(array, i, proxy);
        }
        HwReflectUtil.callMethod(null, "setHnMaterials",
            new Class<?>[] {View.class, array.getClass(), HnMaterialOpt.getClassProxy() },
            new Object[] {view, array, hnMaterialOpt == null ? null : hnMaterialOpt.getMaterialOptProxy()},
            CLASS_NAME);
    }

    /**
     * The public fields are the values to send, and the proxy is only updated when build runs;
     * mode defaults to 0, the same value as COLOR_PICK_MODE_VALUE.
     */
    public static class ColorPickParams {
        public static final int COLOR_PICK_MODE_VALUE = 0;

        public static final int COLOR_PICK_MODE_LUMI = 1;

        public static final int COLOR_PICK_MODE_DOMAIN = 2;

        public boolean needCallback = false;

        public int frameInterval = 15;

        public boolean crossLayer = false;

        public int mode = 0;

        private Object proxyObj = null;

        public ColorPickParams() {
            // The proxy comes from the no-argument constructor of the framework params class, with
            // null passed for both the types and the arguments.
            proxyObj = HwReflectUtil.getConstructedInstance(COLOR_PICK_PARAMS_CLASS_NAME, null, null);
        }

        /**
         * Each private setter stores the value back into its own field and then writes it to the
         * proxy field of the same name, so calling build twice simply rewrites the same values.
         */
        public void build() {
            setNeedCallback(needCallback);
            setFrameInterval(frameInterval);
            setMode(mode);
            setCrossLayer(crossLayer);
        }

        public Object getProxyObj() {
            return proxyObj;
        }

        private void setFrameInterval(int interval) {
            this.frameInterval = interval;
            // setObject is given the field name, the target proxy, the value and the class looked
            // up by getClassProxy.
            HwReflectUtil.setObject("frameInterval", proxyObj, interval, getClassProxy());
        }

        private void setNeedCallback(boolean callback) {
            this.needCallback = callback;
            HwReflectUtil.setObject("needCallback", proxyObj, callback, getClassProxy());
        }

        private void setCrossLayer(boolean cross) {
            this.crossLayer = cross;
            HwReflectUtil.setObject("crossLayer", proxyObj, cross, getClassProxy());
        }

        private void setMode(int mode) {
            this.mode = mode;
            HwReflectUtil.setObject("mode", proxyObj, mode, getClassProxy());
        }

        public static Class<?> getClassProxy() {
            return FwkCompat.forName(COLOR_PICK_PARAMS_CLASS_NAME);
        }
    }

    /**
     * A plain holder of three int values with no link to a proxy object.
     */
    public static class ColorPickResult {
        public int avgValue;

        public int domainColor;

        public int avgLuminance;
    }
}
