package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What the tests do as the device and the user: the phone's shared storage, the agreement click, waiting. */
public final class TestHost {
    static {
        // A phone's activities are visual contexts with a display (Context#getDisplay); Robolectric
        // gives its activities such contexts only with this switch.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    private TestHost() {
    }

    /** A phone has its primary shared storage mounted; Robolectric's host has none until given one. */
    public static void primaryStorage() {
        ShadowEnvironment.addExternalDir("emulated/0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4 GB free in 4 KB blocks (Robolectric's StatFs reports none for an unknown path)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 21, 1 << 20, 1 << 20);
        // the storage service lists it as the emulated primary volume
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(),
            "Internal shared storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED)
            .setIsPrimary(true).setIsEmulated(true).build());
    }

    /** The phone is on Wi-Fi with internet: Robolectric's active network has no capabilities until given some. */
    public static void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * The system services that take what the app applies are not on this host: their stand-ins
     * (stubs/systemtheme: the system theme provider) are registered where the app looks them up.
     */
    public static void systemServices() {
        Robolectric.setupContentProvider(systemtheme.ThemeProvider.class, systemtheme.ThemeProvider.AUTHORITY);
    }

    /**
     * A phone has the system account app (com.hihonor.id); its sign-in service is answered by the stand-in
     * unnamed.SignInHelper (one local user, signed in when the app asks for sign-in).
     */
    public static void accountApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.id";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the launcher activity, agrees where it asks, and returns the intent of the screen it hands on to. */
    public static Intent agreeAndFollow() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(PageActivity.class.getName(), found.get(0).activityInfo.name);
        try (ActivityController<PageActivity> c = Robolectric.buildActivity(PageActivity.class, main).setup()) {
            Dialog agreement = null;
            for (int i = 0; i < 50 && agreement == null; i++) {
                idle();
                agreement = ShadowDialog.getLatestDialog();
            }
            assertNotNull("the agreement is asked for", agreement);
            assertTrue(agreement.isShowing());
            agreement.findViewById(R.id.agree_button).performClick();
            Intent next = null;
            for (int i = 0; i < 50 && next == null; i++) {
                idle();
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            assertNotNull("the page hands on", next);
            return next;
        }
    }

    /** The app's models work on their own coroutines (with delays and IO work): let them run. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(20);
    }
}
