/*
 * Wraps a framework material-option object built with its no-argument constructor and forwards
 * each setter to the method of the same name on that object. The parameter types are spelled out
 * as boolean, int, float or Bitmap so the primitive overloads are matched exactly. The wrapper
 * keeps no state besides the proxy and never reads values back. HnMaterialManager takes the proxy
 * from getMaterialOptProxy and the type from getClassProxy when it passes options on.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material;

import android.graphics.Bitmap;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

public class HnMaterialOpt {
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.HnMaterialOpt";

    /**
     * Every setter and toString act on this object, so a failed construction leaves all of them
     * working on null.
     */
    private Object proxyObj = null;

    public HnMaterialOpt() {
        proxyObj = HwReflectUtil.getConstructedInstance(CLASS_NAME, null, null);
    }

    public static Class<?> getClassProxy() {
        return FwkCompat.forName(CLASS_NAME);
    }

    public Object getMaterialOptProxy() {
        return proxyObj;
    }

    /**
     * The position arguments are boxed floats matched against float.class; setGlobalBitmap below
     * has the same signature but forwards to a different framework method name.
     */
    public void setBitmap(Bitmap bitmap, float posX, float posY) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setBitmap",
            new Class<?>[] {Bitmap.class, float.class, float.class},
            new Object[] {bitmap, posX, posY}, CLASS_NAME);
    }

    public void setClearBackground(boolean value) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setClearBackground",
            new Class<?>[] {boolean.class}, new Object[] {value}, CLASS_NAME);
    }

    public void setExtendFlag(int flags) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setExtendFlag",
            new Class<?>[] {int.class}, new Object[] {flags}, CLASS_NAME);
    }

    public void setGlobalBitmap(Bitmap bitmap, float posX, float posY) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setGlobalBitmap",
            new Class<?>[] {Bitmap.class, float.class, float.class},
            new Object[] {bitmap, posX, posY}, CLASS_NAME);
    }

    public void setLayer(boolean isLayer) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setLayer",
            new Class<?>[] {boolean.class}, new Object[] {isLayer}, CLASS_NAME);
    }

    public void setLayerBackdrop(boolean setLayer) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setLayerBackdrop",
            new Class<?>[] {boolean.class}, new Object[] {setLayer}, CLASS_NAME);
    }

    public void setLayerBlendMode(int mode) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setLayerBlendMode",
            new Class<?>[] {int.class}, new Object[] {mode}, CLASS_NAME);
    }

    public void setPreferredFps(int fps) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setPreferredFps",
            new Class<?>[] {int.class}, new Object[] {fps}, CLASS_NAME);
    }

    public void setResetClip(boolean isClip) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setResetClip",
            new Class<?>[] {boolean.class}, new Object[] {isClip}, CLASS_NAME);
    }

    public void setResetClipWindow(boolean isClipWnd) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setResetClipWindow",
            new Class<?>[] {boolean.class}, new Object[] {isClipWnd}, CLASS_NAME);
    }

    @Override
    public String toString() {
        // The fixed fallback text shows when the constructor produced no proxy.
        if (proxyObj != null) {
            return proxyObj.toString();
        }
        return "null materailOpt proxy";
    }

}
