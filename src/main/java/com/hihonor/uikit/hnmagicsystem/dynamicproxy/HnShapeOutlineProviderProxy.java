/*
 * Lets a local HnShapeOutlineProvider serve a system provider interface through a dynamic proxy.
 * setShapeOutlineProvider builds the proxy and passes it, by reflection, to a named method of the
 * target view. Afterwards invoke forwards getOutline and isUseG2Corners to the local provider. One
 * HnShapeOutline instance per handler is reused across getOutline calls and updated from the
 * system outline object each time.
 */
package com.hihonor.uikit.hnmagicsystem.dynamicproxy;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutline;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutlineProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * view上surface形状提供动态代理类
 */

public class HnShapeOutlineProviderProxy implements InvocationHandler {
    private static final String TAG = "HnShapeOutlineProviderProxy";
    private static final String PROVIDER_CLASS_NAME =
            "com.hihonor.android.vieweffect.effects.api.HnShapeOutlineProvider";
    private final HnShapeOutlineProvider provider;
    /**
     * One instance per handler, passed through updateOutline on each getOutline call rather than
     * allocated per call.
     */
    private final HnShapeOutline shapeOutline = new HnShapeOutline();

    /**
     * view上suraface形状提供者代理
     *
     * @param provider 创建动态代理Provider
     */
    public HnShapeOutlineProviderProxy(HnShapeOutlineProvider provider) {
        this.provider = provider;
    }

    /**
     * 获取view的surface形状动态代理
     *
     * @param provider 获取view的surface形状策略提供类
     * @return view的surface形状动态代理类
     */
    public static Object newProxyInstance(HnShapeOutlineProvider provider) {
        try {
            ClassLoader loader = Class.forName(PROVIDER_CLASS_NAME).getClassLoader();
            HnShapeOutlineProviderProxy proxy = new HnShapeOutlineProviderProxy(provider);
            return Proxy.newProxyInstance(loader, new Class[] {Class.forName(PROVIDER_CLASS_NAME)},
                    proxy);
        } catch (Exception e) {
            HnLogger.error(TAG, "Create proxy failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 设置view上suraface形状提供动态代理类
     *
     * @param view 要设置的view
     * @param methodName 调用的方法名
     * @param className 调用类名
     * @param provider view的surface形状提供 Provider类
     */
    public static void setShapeOutlineProvider(Object view, String methodName, String className,
            HnShapeOutlineProvider provider) {
        // A null provider is only logged; the proxy is still built and installed, and its invoke
        // then returns null for every call.
        if (provider == null) {
            HnLogger.error(TAG, "setShapeProvider: provider is null");
        }
        Object shapeProviderProxy = HnShapeOutlineProviderProxy.newProxyInstance(provider);
        // Proxy creation returns null when the system interface cannot be loaded, and nothing is
        // installed in that case.
        if (shapeProviderProxy == null) {
            HnLogger.error(TAG, "setShapeProvider: shapeProviderProxy is null");
            return;
        }
        try {
            // The parameter type is loaded again by name so the reflective lookup matches the
            // system interface rather than the local one. methodName and className choose which
            // setter on which class receives the proxy.
            HwReflectUtil.callDeclaredMethod(view, methodName,
                    new Class[] {Class.forName(HnShapeOutlineProviderProxy.PROVIDER_CLASS_NAME)},
                    new Object[] {shapeProviderProxy}, className);
        } catch (ClassNotFoundException exception) {
            HnLogger.error(TAG, "setShapeProvider, " + exception.getMessage());
        }
    }

    /**
     * 获取形状提供接口
     *
     * @param proxy 代理类
     * @param method 需要代理的方法
     * @param args 方法的参数类
     * @return 方法的返回类
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // With no provider, every proxied call returns null before any method name is examined.
        if (provider == null) {
            return null;
        }
        if ("getOutline".equals(method.getName())) {
            Object hwShapeOutlineObj = args[1];
            // args[0] is the view and args[1] the system outline object, which updateOutline folds
            // into the shared wrapper before the provider fills it.
            provider.getOutline((View) args[0], shapeOutline.updateOutline(hwShapeOutlineObj));
        } else if ("isUseG2Corners".equals(method.getName())) {
            // The provider's answer is returned boxed to the system caller; any other method name
            // falls through to null.
            return provider.isUseG2Corners();
        }
        return null;
    }
}
