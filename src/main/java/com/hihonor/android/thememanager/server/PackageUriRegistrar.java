/*
 * Consumer that ContentProviderCaller's constructor uses to register its result observer on each
 * new-API callback template, filled in with the stored package name.
 */
package com.hihonor.android.thememanager.server;

import android.content.ContentResolver;

import java.util.function.Consumer;

public final class PackageUriRegistrar
        implements Consumer {
    public final ContentProviderCaller owner;
    public final String packageName;
    public final ContentResolver resolver;

    public PackageUriRegistrar(ContentResolver contentResolver, ContentProviderCaller ownerInstance, String packageName) {
        this.owner = ownerInstance;
        this.packageName = packageName;
        this.resolver = contentResolver;
    }

    @Override
    public final void accept(Object uriString) {
        // Each element must be a template String; any other type fails the cast.
        ContentProviderCaller.registerUri(owner, packageName, resolver, (String) uriString);
    }
}
