package com.yandex.mobile.ads.nativeads

import android.content.Context
import com.yandex.mobile.ads.common.AdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import yads.b4
import yads.gr3
import yads.hl
import yads.kz
import yads.kz1
import yads.lz
import yads.lz1
import yads.m00
import yads.mz
import yads.n32
import yads.o00
import yads.o12
import yads.oz
import yads.pz1
import yads.tq3
import yads.vn3
import yads.vz1
import yads.yz1
import yads.zz1

/**
 * Loader of native bulk ads.
 */
public class NativeBulkAdLoader(context: Context) {

    private val sdkEnvironmentModule = gr3(context)
    private val coreNativeAdLoader = o00(context, sdkEnvironmentModule)
    private val nativeAdRequestConfigurationConverter = h()
    private val adLoadResultConverter = o12()

    /**
     * @param adRequest Information about the ad request. Does not accept null!
     * @param adsCount Desired number of ads in bulk.
     */
    public fun loadAds(adRequest: AdRequest, adsCount: Int, listener: NativeBulkAdLoadListener) {
        // Uses a freshly built NativeAdOptions so callers without options get the defaults.
        loadAds(adRequest, adsCount, NativeAdOptions(), listener)
    }

    /**
     * @param adRequest Information about the ad request. Does not accept null!
     * @param adsCount Desired number of ads in bulk.
     * @param options Rendering parameters of ads. Does not accept null!
     * @param listener Feedback about the course of loading ad.
     */
    public fun loadAds(
        adRequest: AdRequest,
        adsCount: Int,
        options: NativeAdOptions,
        listener: NativeBulkAdLoadListener,
    ) {
        val nativeAdRequestConfiguration = nativeAdRequestConfigurationConverter.a(adRequest, options)

        // The caller's listener is wrapped in tq3 before being handed to the launched load.
        val nativeBulkAdLoadListener = tq3(listener)
        val coreNativeAdLoader = coreNativeAdLoader
        // The load runs as a compiled suspend block in the loader's own scope.
        coreNativeAdLoader.c.launch(
            block = m00(
                coreNativeAdLoader,
                nativeAdRequestConfiguration,
                adsCount,
                nativeBulkAdLoadListener,
                null,
            ) as suspend CoroutineScope.() -> Unit,
        )
    }

    /**
     * Starts ads loading. It accepts information about the desired ad set and returns a packed set of ads.
     * The method respects structured concurrency — when the coroutine is canceled, the ad load is
     * also canceled.
     *
     * @param adRequest Information about the ad request. Does not accept null!
     * @param adsCount Desired number of ads in bulk.
     * @param options Rendering parameters of ads. Does not accept null!
     *
     * @return Result of the bulk ad load.
     */
    @JvmOverloads
    public suspend fun loadAds(
        adRequest: AdRequest,
        adsCount: Int,
        options: NativeAdOptions = NativeAdOptions(),
    ): NativeBulkAdLoadResult {
        val nativeAdRequestConfiguration = nativeAdRequestConfigurationConverter.a(adRequest, options)
        val coreNativeAdLoader = coreNativeAdLoader
        val loaderContext = coreNativeAdLoader.a.a
        val loadingParameters = zz1(coreNativeAdLoader.b, hl.a(loaderContext, loaderContext))
        val loadController = coreNativeAdLoader.d
        val adLoaderType = n32.BULK
        val adLoadResult: mz = suspendCancellableCoroutine { continuation ->
            val loadRequest = yz1(nativeAdRequestConfiguration, adLoaderType, loadingParameters, adsCount)
            val loadTask = pz1(loadController.a, loadController.b, loadRequest, loadController, oz.NATIVE)
            // The task is added to the controller's list before it is started.
            loadController.d.add(loadTask)
            val loadCallback = kz1(continuation)
            val callbacks = loadTask.b.x
            // The callback is installed before the task is started, so a result arriving at once
            // still has a receiver; here it fills the second argument of callbacks.c.a.
            callbacks.e = loadCallback
            callbacks.c.a(callbacks.d, loadCallback, callbacks.f)
            loadTask.b()
            // Registered after starting, so cancelling the calling coroutine hands this task and
            // controller to lz1.
            continuation.invokeOnCancellation(lz1(loadTask, loadController))
        }

        // The when has no else branch, so it compiles only because lz and kz cover every mz; a new
        // result type must be added here.
        return when (adLoadResult) {
            is lz -> NativeBulkAdLoadResult.Success((adLoadResult.a as Iterable<vz1>).map { g(it) })
            is kz -> NativeBulkAdLoadResult.Failure(vn3.a(adLoadResult.a as b4))
        }
    }

    /**
     * Stops loading of the ad.
     */
    public fun cancelLoading() {
        // Acts on the shared core loader, which also owns the scope used by the listener-based
        // loadAds.
        coreNativeAdLoader.a()
    }
}
