/*
 * Consumer that ContentProviderCaller's constructor uses to register its legacy observer on each
 * fixed legacy callback URI through the stored resolver.
 */
package com.hihonor.android.thememanager.server;

import android.content.ContentResolver;

import java.util.function.Consumer;

public final class ResolverRegistrar
        implements Consumer {
    public final ContentProviderCaller owner;
    public final ContentResolver resolver;

    public ResolverRegistrar(ContentProviderCaller ownerInstance, ContentResolver contentResolver) {
        this.owner = ownerInstance;
        this.resolver = contentResolver;
    }

    @Override
    public final void accept(Object uriString) {
        ContentProviderCaller caller = owner;
        ContentResolver resolver = this.resolver;
        // Each element must be a URI String, which is parsed as is with no package expansion.
        ContentProviderCaller.registerOldUri(resolver, caller, (String) uriString);
    }
}
