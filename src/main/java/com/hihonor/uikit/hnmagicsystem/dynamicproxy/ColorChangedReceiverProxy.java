/*
 * Builds a java.lang.reflect.Proxy that implements a system listener interface loaded by name and
 * forwards its color-mode callback to a local IColorChangedReceiver. newProxyInstance loads the
 * interface, wraps the receiver in this handler and returns the proxy, or logs and returns null if
 * loading fails. invoke answers Object methods itself and passes the onColorModeChanged arguments
 * through by position.
 */
package com.hihonor.uikit.hnmagicsystem.dynamicproxy;

import android.os.Bundle;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 颜色回调变化动态代理
 */

public class ColorChangedReceiverProxy implements InvocationHandler {
    private static final String TAG = "ColorChangedReceiverProxy";
    private static final String RECEIVER_CLASS_NAME =
            "com.hihonor.android.widget.transparency.hnmagicsystem.listener.IColorChangedReceiver";
    private final IColorChangedReceiver receiver;

    /**
     * 颜色变化回调接口代理类
     *
     * @param receiver 颜色变化回调接口
     */
    public ColorChangedReceiverProxy(IColorChangedReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * 创建颜色变化回调接口动态代理对象
     *
     * @param receiver 颜色变化通知接口对象
     * @return 动态代理对象
     */
    public static Object newProxyInstance(IColorChangedReceiver receiver) {
        try {
            // The interface's own class loader is used, so the proxy class is defined alongside
            // the system interface it implements.
            ClassLoader loader = Class.forName(RECEIVER_CLASS_NAME).getClassLoader();
            ColorChangedReceiverProxy proxy = new ColorChangedReceiverProxy(receiver);
            return Proxy.newProxyInstance(loader, new Class[] {Class.forName(RECEIVER_CLASS_NAME)}, proxy);
        } catch (Exception e) {
            HnLogger.error(TAG, "Create proxy failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString are answered here on identity, before the receiver check,
        // so they still work when the receiver is null.
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(method.getName())) {
                return proxy == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
        }
        // With no receiver, every other proxied call does nothing and returns null.
        if (receiver == null) {
            return null;
        }
        if ("onColorModeChanged".equals(method.getName())) {
            // Arguments are unboxed by position as int, float, boolean, int and Bundle; the system
            // interface must declare them in this order or the casts throw.
            receiver.onColorModeChanged((int) args[0], (float) args[1], (boolean) args[2],
                    (int) args[3], (Bundle) args[4]);
        }
        return null;
    }
}
