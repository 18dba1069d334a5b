package com.yandex.mobile.ads.nativeads

import android.content.Context
import com.yandex.mobile.ads.common.AdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import yads.b4
import yads.cz2
import yads.gr3
import yads.hl
import yads.kz
import yads.lr3
import yads.lz
import yads.mz
import yads.mz1
import yads.n00
import yads.n32
import yads.nz1
import yads.o00
import yads.pz1
import yads.t12
import yads.vn3
import yads.yz1
import yads.zz1

/**
 * Loader of native slider ads.
 */
public class SliderAdLoader(context: Context) {

    private val a: o00
    private val b: h
    private val c: cz2

    /**
     * The gr3 instance is only passed to o00 and is not kept as a field.
     */
    init {
        val sdkEnvironmentModule: gr3 = gr3(context)
        a = o00(context, sdkEnvironmentModule)
        b = h()
        c = cz2()
    }

    /**
     * @param adRequest Information about the ad request. Does not accept null!
     */
    public fun loadAd(adRequest: AdRequest, listener: SliderAdLoadListener) {
        // Uses a freshly built NativeAdOptions so callers without options get the defaults.
        loadAd(adRequest, NativeAdOptions(), listener)
    }

    /**
     * @param adRequest Information about the ad request. Does not accept null!
     * @param options Rendering parameters of ads. Does not accept null!
     * @param listener Feedback about the course of loading ad.
     */
    public fun loadAd(
        adRequest: AdRequest,
        options: NativeAdOptions,
        listener: SliderAdLoadListener,
    ) {
        val nativeAdRequestConfiguration = b.a(adRequest, options)
        // The caller's listener is wrapped in lr3 before being handed to the launched load.
        val nativeSliderAdLoadListener = lr3(listener)
        val coreNativeAdLoader = a
        // The load runs as a compiled suspend block in the loader's own scope.
        coreNativeAdLoader.c.launch(
            block = n00(
                coreNativeAdLoader,
                nativeAdRequestConfiguration,
                nativeSliderAdLoadListener,
                null,
            ) as suspend CoroutineScope.() -> Unit,
        )
    }

    /**
     * Method for loading a slider ad. It accepts information about the desired ad set
     * and returns a packed set of ads. The method represents structured concurrency -
     * when the coroutine is canceled, the ad load is also canceled.
     *
     * @param adRequest Information about the ad request. Does not accept null!
     * @param options Rendering parameters of ads. Does not accept null!
     *
     * @return Result of the slider ad load.
     */
    @JvmOverloads
    public suspend fun loadAd(
        adRequest: AdRequest,
        options: NativeAdOptions = NativeAdOptions(),
    ): SliderAdLoadResult {
        val nativeAdRequestConfiguration = b.a(adRequest, options)
        val coreNativeAdLoader = a
        val loaderContext = coreNativeAdLoader.a.a
        val loadingParameters = zz1(coreNativeAdLoader.b, hl.a(loaderContext, loaderContext))
        val loadController = coreNativeAdLoader.d
        val adLoaderType = n32.SLIDER
        val adLoadResult: mz = suspendCancellableCoroutine { continuation ->
            val loadRequest = yz1(nativeAdRequestConfiguration, adLoaderType, loadingParameters, 1)
            // The task type comes from loadController.c here, where the bulk loader passes
            // oz.NATIVE.
            val loadTask = pz1(loadController.a, loadController.b, loadRequest, loadController, loadController.c)
            loadController.d.add(loadTask)
            val loadCallback = mz1(continuation)
            val callbacks = loadTask.b.x
            // The callback goes into slot f and the third argument of callbacks.c.a, not the
            // second as in the bulk loader.
            callbacks.f = loadCallback
            callbacks.c.a(callbacks.d, callbacks.e, loadCallback)
            loadTask.b()
            // Registered after starting, so cancelling the calling coroutine hands this task and
            // controller to nz1.
            continuation.invokeOnCancellation(nz1(loadTask, loadController))
        }
        // The when has no else branch, so it compiles only because lz and kz cover every mz.
        return when (adLoadResult) {
            is lz -> SliderAdLoadResult.Success(j(adLoadResult.a as t12))
            is kz -> SliderAdLoadResult.Failure(vn3.a(adLoadResult.a as b4))
        }
    }

    /**
     * Stops loading of the ad.
     */
    public fun cancelLoading() {
        a.a()
    }
}
