package com.alibaba.android.arouter.routes;

// Written by tools/arouter_routes.py from the @Route / @Interceptor annotations, as ARouter's
// annotation processor writes it in a normal build of the app. Do not edit.

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, com.hihonor.android.thememanager.logic.link.interceptor.ExternalInterceptor.class);
    }
}
