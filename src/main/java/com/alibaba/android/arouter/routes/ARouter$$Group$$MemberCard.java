package com.alibaba.android.arouter.routes;

// Written by tools/arouter_routes.py from the @Route / @Interceptor annotations, as ARouter's
// annotation processor writes it in a normal build of the app. Do not edit.

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$MemberCard implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/MemberCard/McCommonWebMemberAcitivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.membercard.ui.webview.McCommonWebMemberAcitivity.class, "/membercard/mccommonwebmemberacitivity", "MemberCard", null, -1, -2147483648));
        atlas.put("/MemberCard/McCommonWebMemberGroupAcitivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.membercard.ui.webview.McCommonWebMemberGroupAcitivity.class, "/membercard/mccommonwebmembergroupacitivity", "MemberCard", null, -1, -2147483648));
    }
}
