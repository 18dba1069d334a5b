package com.hihonor.android.thememanager.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.adsdk.base.net.url.BaseUrlProvider;
import com.hihonor.android.thememanager.account.AccountChangeHelper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import adsserver.AdsServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** What the ads tests do as the device: the ads server's stand-in, the agreed user, waiting for the app's coroutines. */
public final class AdsHost {
    private AdsHost() {
    }

    /** Starts the ads server's stand-in and points the SDK's base-URL setting at it. */
    public static AdsServer startServer() throws Exception {
        processStart();
        AdsServer server = AdsServer.start();
        BaseUrlProvider.setBaseUrl(server.baseUrl());
        return server;
    }

    /**
     * What Android does at process start and Robolectric leaves out: it creates the providers the
     * manifest declares (the utilcode library's one sets up Utils with the Application).
     */
    public static void processStart() {
        android.content.pm.ProviderInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
            .resolveContentProvider("com.hihonor.android.thememanager.utilcode.fileprovider",
                android.content.pm.PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create(info);
    }

    /** The user agreed before (the app's own record of it). */
    public static void agreed() {
        AccountChangeHelper.INSTANCE.writeLocalHasSigned(true);
    }

    /** Runs a suspend call of the app off the main thread (as its callers do on IO), letting the main looper run meanwhile. */
    public static <T> T call(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block)
            throws Exception {
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            Callable<T> task = () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
            Future<T> f = io.submit(task);
            for (int i = 0; i < 300 && !f.isDone(); i++) {
                idle();
            }
            return f.get(1, TimeUnit.SECONDS);
        } finally {
            io.shutdownNow();
        }
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }
}
