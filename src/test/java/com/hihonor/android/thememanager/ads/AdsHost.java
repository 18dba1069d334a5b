package com.hihonor.android.thememanager.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hihonor.adsdk.base.net.url.BaseUrlProvider;
import com.hihonor.adsdk.oversea.base.grs.GrsConstants;
import com.hihonor.android.thememanager.account.AccountChangeHelper;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.framework.network.grs.GrsApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import adsserver.AdsServer;
import unnamed.AppInfoProvider2;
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
     * Starts the ads server's stand-in for the overseas SDK: its GRS services (the ads server and
     * the analytics collector) are routed to it through the local environment file, as the app's
     * own hosts are (entries added to the file's others).
     */
    public static AdsServer startOverseaServer() throws Exception {
        processStart();
        AdsServer server = AdsServer.start();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), AppInfoProvider2.LOCAL_ENV_FILE);
        JSONObject env = file.isFile()
            ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
            : new JSONObject();
        env.put(GrsConstants.SERVER_PACKAGE, server.baseUrl()).put(GrsConstants.HIANALYTICS_PACKAGE, server.baseUrl());
        Files.write(file.toPath(), env.toString().getBytes(StandardCharsets.UTF_8));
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

    /**
     * The phone's region: the build's region property, which GRS reads as the issue country (kept
     * from the app's start, so read again), then GRS set up again as the app's start does.
     */
    public static void region(String country) {
        ShadowSystemProperties.override("ro.product.locale.region", country);
        GrsApp.getInstance().getIssueCountryCode(RuntimeEnvironment.getApplication(), true);
        GrsHelper.INSTANCE.initGrs(RuntimeEnvironment.getApplication(), null, null);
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
            for (long end = System.currentTimeMillis() + 12_000; !f.isDone() && System.currentTimeMillis() < end; ) {
                idle();
            }
            return f.get(1, TimeUnit.SECONDS);
        } finally {
            io.shutdownNow();
        }
    }

    /** The WebView of a screen (the ads SDK's JS bridge sits on it). */
    public static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /**
     * A page's call of the ads SDK's JS bridge on the WebView ({"_dscbstub": callback, "data": data});
     * returns the script the bridge then ran on the page's callback, null when none came.
     */
    public static String bridgeCall(WebView web, String callback, String data) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        String call = "{\"_dscbstub\":\"" + callback + "\",\"data\":" + data + "}";
        Object accepted = bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, "invoke", call);
        if (!"{\"code\":0}".equals(accepted)) {
            throw new AssertionError("the bridge refused " + call + ": " + accepted);
        }
        String js = null;
        for (long end = System.currentTimeMillis() + 12_000; (js == null || !js.startsWith(callback + "(")) && System.currentTimeMillis() < end; ) {
            idle();
            js = shadowOf(web).getLastEvaluatedJavascript();
        }
        return js;
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }
}
