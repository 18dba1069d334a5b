/*
 * Packs one deferred call into a Runnable: a numeric kind chooses which static method to invoke,
 * and the stored target and argument are cast to that method's parameter types and passed as its
 * two arguments. Because it is a Runnable, the triple can be built on one thread and handed to an
 * executor or handler to run later on another. The constructor and run share only the three final
 * fields, and run may be called any number of times, repeating the same call each time. Casts are
 * checked only inside run, so a kind paired with objects of the wrong types fails there with a
 * ClassCastException, not at construction.
 */
package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.interstitial.d.a_2;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.List;

public final class DispatchTask3 implements Runnable {

    /**
     * Selects the branch in run; 0 to 28 have their own cases, and every other value, negatives
     * included, falls to the default branch.
     */
    public final int kind;
    /**
     * Always passed as the first argument of the chosen method, cast to that branch's type.
     */
    public final Object target;
    /**
     * Passed as the second argument; its required type depends entirely on kind.
     */
    public final Object argument;

    /**
     * Nothing is checked here: a null target or argument survives the casts in run, since casting
     * null always succeeds, and reaches the callee unchanged.
     */
    public DispatchTask3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // For example, new DispatchTask3(9, handler, status) makes run cast handler to
        // LoginCallbackHandler and status to ErrorStatus, then call
        // LoginCallbackHandler.forwardError(handler, status) and return.
        switch (kind) {
            case 0:
                a_2.d(
                        (InterstitialAdLoadListener) target,
                        (InterstitialExpressAd) argument);
                return;
            case 1:
                com.hihonor.adsdk.oversea.adapter.admob.banner.a_2.a(
                        (com.hihonor.adsdk.oversea.adapter.admob.banner.a_2) target,
                        (AggAdLoadParam) argument);
                return;
            case 2:
                com.hihonor.adsdk.oversea.base.startapp.a_2.a(
                        (com.hihonor.adsdk.oversea.base.startapp.a_2) target,
                        (com.hihonor.adsdk.oversea.base.startapp.c) argument);
                return;
            case 3:
                // The argument is cast to the general Exception type, so any exception subclass is
                // accepted here.
                Exception error = (Exception) argument;
                com.hihonor.adsdk.oversea.common.video.exo.androidx.a_2.C(
                        (com.hihonor.adsdk.oversea.common.video.exo.androidx.a_2) target, error);
                return;
            case 4:
                com.hihonor.adsdk.oversea.picturetextad.holder.a_2.q(
                        (com.hihonor.adsdk.oversea.picturetextad.holder.a_2) target,
                        (BaseAd) argument);
                return;
            case 5:
                com.hihonor.adsdk.oversea.splash.loader.a_2.h(
                        (SplashAdLoadListener) target,
                        (SplashExpressAd) argument);
                return;
            case 6:
                com.hihonor.adsdk.reward.e.a_2.d(
                        (RewardAdLoadListener) target,
                        (RewardExpressAd) argument);
                return;
            case 7:
                com.hihonor.adsdk.splash.c.a_2.d(
                        (com.hihonor.adsdk.base.api.splash.SplashAdLoadListener) target,
                        (com.hihonor.adsdk.base.api.splash.SplashExpressAd) argument);
                return;
            case 8:
                // A raw ArrayList is handed on with the Context as the target; its element type is
                // not checked at this point.
                ArrayList tasks = (ArrayList) argument;
                AdEventHelper.processItems((Context) target, tasks);
                return;
            case 9:
                // Cases 9, 10 and 18 each forward an ErrorStatus, differing only in which handler
                // class receives it.
                LoginCallbackHandler.forwardError(
                        (LoginCallbackHandler) target,
                        (ErrorStatus) argument);
                return;
            case 10:
                BaseAccountTask.forwardError(
                        (BaseAccountTask) target,
                        (ErrorStatus) argument);
                return;
            case 11:
                LoginCallbackHandler.forwardIntent(
                        (LoginCallbackHandler) target,
                        (Intent) argument);
                return;
            case 12:
                com.hihonor.adsdk.base.widget.web.a_2.a(
                        (com.hihonor.adsdk.base.widget.web.a_2) target, argument);
                return;
            case 13:
                // Only the List interface is required here, unlike cases 8 and 27, which need an
                // ArrayList.
                List configList = (List) argument;
                com.hihonor.adsdk.oversea.base.action.a_2
                        .a(
                                (com.hihonor.adsdk.oversea.base.action.a_2) target,
                                configList);
                return;
            case 14:
                String message = (String) argument;
                yads.a20.a((yads.a20) target, message);
                return;
            case 15:
                yads.aj2.a((yads.aj2) target, (yads.b4) argument);
                return;
            case 16:
                com.hihonor.adsdk.common.video.o.b.a(
                        (com.hihonor.adsdk.common.video.o.b) target,
                        (MediaPlayer) argument);
                return;
            case 17:
                com.hihonor.adsdk.picturetextad.d.b.q(
                        (com.hihonor.adsdk.picturetextad.d.b) target,
                        (com.hihonor.adsdk.base.api.BaseAd) argument);
                return;
            case 18:
                PreLoginCodeTask.forwardError((PreLoginCodeTask) target, (ErrorStatus) argument);
                return;
            case 19:
                List updateConfigList = (List) argument;
                com.hihonor.adsdk.base.e.b
                        .b(
                                (com.hihonor.adsdk.base.e.b) target,
                                updateConfigList);
                return;
            case 20:
                com.hihonor.adsdk.base.init.b.a(
                        (com.hihonor.adsdk.base.init.b) target, (Context) argument);
                return;
            case 21:
                com.hihonor.adsdk.oversea.picturetextad.holder.b.r(
                        (com.hihonor.adsdk.oversea.picturetextad.holder.b) target,
                        (BaseAd) argument);
                return;
            case 22:
                com.hihonor.adsdk.base.download.g downloadInfo =
                        (com.hihonor.adsdk.base.download.g) argument;
                com.hihonor.adsdk.base.download.marketdownload.b.b(
                        (com.hihonor.adsdk.base.download.marketdownload.b) target,
                        downloadInfo);
                return;
            case 23:
                // Pairs with case 18: the same task type receives a String on finish instead of an
                // ErrorStatus on error.
                PreLoginCodeTask.forwardFinish((PreLoginCodeTask) target, (String) argument);
                return;
            case 24:
                com.hihonor.adsdk.oversea.base.download.g overseaDownloadInfo =
                        (com.hihonor.adsdk.oversea.base.download.g) argument;
                com.hihonor.adsdk.oversea.base.download.marketdownload.b.b(
                        (com.hihonor.adsdk.oversea.base.download.marketdownload.b) target,
                        overseaDownloadInfo);
                return;
            case 25:
                UpdateApiImpl.notifyCallback(
                        (DownloadListener2) target,
                        (AppResponseInfo) argument);
                return;
            case 26:
                // The argument order is reversed from most branches: the static method belongs to
                // the argument's class, while the target is still passed first.
                yads.bj2.a((yads.k6) target, (yads.bj2) argument);
                return;
            case 27:
                // The cast needs an ArrayList specifically, so any other List implementation fails
                // here.
                ArrayList callbacks = (ArrayList) argument;
                io.appmetrica.analytics.impl.cd.a((io.appmetrica.analytics.impl.cd) target, callbacks);
                return;
            case 28:
                yads.cj2.a((yads.cj2) target, (yads.b4) argument);
                return;
            default:
                // Reached for any kind outside 0 to 28, so an unexpected kind is run as this
                // IBinder call rather than ignored.
                com.hihonor.ads.identifier.b.a(
                        (com.hihonor.ads.identifier.b) target, (IBinder) argument);
        }
    }
}
