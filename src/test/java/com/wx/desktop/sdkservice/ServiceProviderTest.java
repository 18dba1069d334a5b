package com.wx.desktop.sdkservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.AttributionSource;
import android.content.IContentProvider;
import android.os.Bundle;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * Job D6: the module's SDK call() API for other apps. Another app's ContentResolver.call reaches
 * ServiceProvider through the provider's binder (which carries the caller's package); the provider
 * starts the module's data-process side and dispatches the method by name to ServiceApi through
 * ServiceApiFacade. ServiceApi declares no method in this version, so every method is answered with
 * the module's "no such method" code; a caller whose package is not its own is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {
    private static final String AUTHORITY = "com.hihonor.android.thememanager.wx.sdkservice";

    private static JSONObject result(Bundle reply) throws Exception {
        return new JSONObject(reply.getString("responseResult"));
    }

    @Test
    public void methodsAreDispatchedByNameAndAForgedCallerIsRefused() throws Exception {
        ServiceProvider provider = Robolectric.buildContentProvider(ServiceProvider.class).create(AUTHORITY).get();
        IContentProvider binder = provider.getIContentProvider();
        // The calling app: installed on the phone with its own uid, calling over the binder.
        int uid = 10123;
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.example.launcher";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        launcher.applicationInfo.uid = uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
        ShadowBinder.setCallingUid(uid);
        AttributionSource caller = new AttributionSource.Builder(uid).setPackageName(launcher.packageName).build();

        JSONObject reply = result(binder.call(caller, AUTHORITY, METHOD_SET_FEATURE_NAME, "{\"feature\":1}", null));
        assertEquals(reply.toString(), 10007, reply.getInt("code"));
        assertEquals("no such method:setFeature", reply.getString("msg"));

        // A caller naming a package that isn't its own is refused before anything is dispatched.
        AttributionSource forged = new AttributionSource.Builder(uid).setPackageName("com.example.other").build();
        JSONObject refused = result(binder.call(forged, AUTHORITY, METHOD_SET_FEATURE_NAME, null, null));
        assertEquals(30007, refused.getInt("code"));
        ShadowBinder.reset();
    }

    private static final String METHOD_SET_FEATURE_NAME = ServiceProviderKt.METHOD_SET_FEATURE;
}
