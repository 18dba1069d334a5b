/*
 * Adapts a system color-pick listener interface, loaded by name, to the local IColorChangedBridge.
 * newProxyInstance first checks that the interface exists, then builds a proxy backed by this
 * handler. On each colorChangedEx call, invoke reads the avgValue member of the result object by
 * reflection. It forwards that value with the frame number only when it is an Integer from 0 to
 * 100. The view's string form is kept just for debug logs.
 */
package com.hihonor.uikit.hnmagicsystem.dynamicproxy;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 亮暗色通知提取回调动态代理
 */
public class ColorPickListenerExProxy implements InvocationHandler {
    /**
     * HnMaterialManager 类名
     */
    public static final String CLASS_NAME = "com.hihonor.android.graphics.material.HnMaterialManager";

    /**
     * IColorPickListenerEx 类名
     */
    public static final String COLOR_UPDATE_LISTENER_CLASS_NAME =
            "com.hihonor.android.graphics.material.HnMaterialManager$IColorPickListenerEx";
    private static final String TAG = "Trans_ColorPick_Proxy";
    private static final String COLOR_PICK_PARAMS_CLASS_NAME =
            "com.hihonor.android.graphics.material.HnMaterialManager$ColorPickParams";
    private static final String COLOR_PICK_RESULT_CLASS_NAME =
            "com.hihonor.android.graphics.material.HnMaterialManager$ColorPickResult";

    /**
     * The class is resolved through FwkCompat on each call rather than cached; invoke skips the
     * callback when it comes back null.
     */
    private static Class<?> getColorPickResultClass() {
        return FwkCompat.forName(COLOR_PICK_RESULT_CLASS_NAME);
    }

    private IColorChangedBridge bridge;

    /**
     * Stays empty unless a view was given, so log lines for a proxy built without a view end with
     * an empty suffix.
     */
    private String viewDescription = "";

    public int mode = 0;

    /**
     * 明暗色回调接口代理类
     *
     * @param bridge 颜色变化回调接口
     */
    public ColorPickListenerExProxy(IColorChangedBridge bridge, View view) {
        this.bridge = bridge;
        if (view != null) {
            // Only the view's string form, captured at construction, is kept, so the handler holds
            // no reference to the view itself.
            viewDescription = view + "";
        }
    }

    /**
     * 创建明暗色回调接口动态代理对象
     *
     * @param bridge 明暗色通知回调接口
     * @param view : 创建动态代理对象的view
     * @return 动态代理对象
     */
    public static Object newProxyInstance(IColorChangedBridge bridge, View view) {
        try {
            // Checking first lets a system without the listener interface return null without
            // going through the exception path.
            if (!FwkCompat.isExistClass(COLOR_UPDATE_LISTENER_CLASS_NAME)) {
                return null;
            }
            ClassLoader loader = Class.forName(COLOR_UPDATE_LISTENER_CLASS_NAME).getClassLoader();
            ColorPickListenerExProxy proxy = new ColorPickListenerExProxy(bridge, view);
            return Proxy.newProxyInstance(loader, new Class[] {Class.forName(COLOR_UPDATE_LISTENER_CLASS_NAME)},
                    proxy);
        } catch (Exception e) {
            HnLogger.error(TAG, "Create proxy failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            if ("equals".equals(method.getName())) {
                // Any argument count other than one gives false instead of indexing args.
                return args != null && args.length == 1 && proxy == args[0];
            }
        }
        // Without a bridge, every call that reaches this point returns null without looking at its
        // arguments.
        if (bridge == null) {
            return null;
        }
        if ("colorChangedEx".equals(method.getName())) {
            // args[1] is expected to be the system result object; anything that is not an instance
            // of the result class is ignored.
            Object colorPickResultObj = args[1];
            Class cls = getColorPickResultClass();
            if (cls != null && cls.isInstance(colorPickResultObj)) {
                Object colorObject = HwReflectUtil.getObject(colorPickResultObj, "avgValue", cls);

                if (colorObject instanceof Integer) {
                    int color = (int) colorObject;
                    // Values outside 0 to 100 are dropped silently: 42 is forwarded and logged,
                    // while -1 or 150 produce neither a callback nor a log line.
                    if (color >= 0 && color <= 100) {
                        // args[0] is unboxed as a long, so the frame number must arrive as a boxed
                        // Long.
                        long frameNumber = (long) args[0];
                        bridge.colorChanged(frameNumber, color);
                        HnLogger.debug(TAG, method.getName() + ",  frameNumber: " + frameNumber
                                + ",  color: " + color + ", " + viewDescription);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 明暗色变化通知回调接口
     */
    public interface IColorChangedBridge {
        /**
         * 获取明暗色填充结果回调
         *
         * @param frameNumber 渲染栈的帧号
         * @param lightColor 明暗色值，正常范围0~100
         */
        void colorChanged(long frameNumber, int lightColor);
    }

}
