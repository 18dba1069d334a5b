package com.alibaba.android.arouter.routes;

// Written by tools/arouter_routes.py from the @Route / @Interceptor annotations, as ARouter's
// annotation processor writes it in a normal build of the app. Do not edit.

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("MemberCard", ARouter$$Group$$MemberCard.class);
        routes.put("theme", ARouter$$Group$$theme.class);
    }
}
