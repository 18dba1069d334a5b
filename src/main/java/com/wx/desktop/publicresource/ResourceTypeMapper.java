package com.wx.desktop.publicresource;

import kotlin.jvm.functions.Function1;

/* Forwards a ResourceType to the tryUpdatePublicRes callback. */
public final class ResourceTypeMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a ResourceType fails the cast.
        return PublicResourceManagerKt$tryUpdatePublicRes$1.onResourceType((ResourceType) obj);
    }
}
