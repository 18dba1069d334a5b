package com.dorbebex.mage.business.spatialphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Rect
import android.util.Log

import com.hihonor.dataupdate.MAGESpatialPhotoResEngine
import com.dorbebex.mage.business.spatialphoto.aibackend.AiSpatialPhotoBackend
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.common.SpatialPhotoAlgorithm
import com.dorbebex.mage.business.spatialphoto.common.SpatialPhotoResult
import com.dorbebex.mage.business.spatialphoto.data.CompositionInfo
import com.dorbebex.mage.business.spatialphoto.data.PhotoParam
import com.dorbebex.mage.business.spatialphoto.data.SaveParam
import com.dorbebex.mage.business.spatialphoto.data.SegResultData
import com.dorbebex.mage.business.spatialphoto.enums.AssetType
import com.dorbebex.mage.business.spatialphoto.enums.CallerType
import com.dorbebex.mage.business.spatialphoto.enums.ImageFormat
import com.dorbebex.mage.business.spatialphoto.enums.ProcessType
import com.dorbebex.mage.business.spatialphoto.interfaces.CancelListener
import com.dorbebex.mage.business.spatialphoto.interfaces.CheckAssetsCallback
import com.dorbebex.mage.business.spatialphoto.interfaces.GenerationCallback
import com.dorbebex.mage.business.spatialphoto.interfaces.ProgressListener
import com.dorbebex.mage.business.spatialphoto.interfaces.SaveCallback
import com.dorbebex.mage.business.spatialphoto.interfaces.SegmentationCallback
import com.dorbebex.mage.business.spatialphoto.util.ConfigParser
import com.dorbebex.mage.business.spatialphoto.vision.AiSegment

import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex

import org.json.JSONObject

/**
 * Engine that generates spatial photos from a bitmap and saves the resulting assets.
 *
 * Typical sequence: [run] to generate, [saveAsset] to save, [release] to free the resources.
 * A running process can be stopped with [cancel].
 *
 * @see isSpatialPhotoEnable
 * @see isSpatialPhotoSupported
 * @see run
 * @see release
 * @see cancel
 */
public class MAGESpatialPhotoGenerateEngine {
    private var aiSpatialPhotoBackend: AiSpatialPhotoBackend? = null

    internal var spatialPhotoAlgorithm: SpatialPhotoAlgorithm? = null
    internal var spatialPhotoResult: SpatialPhotoResult? = null

    /**
     * The background generation task enum code.
     */
    internal var resultCode: ResultCode = ResultCode.UNKNOWN_ERROR

    /**
     * Callback interface for algorithm generation progress.
     */
    internal var progressListener: ProgressListener? = null

    /**
     * Callback interface for algorithm cancellation.
     */
    internal var cancelListener: CancelListener? = null

    internal val isGenerating = AtomicBoolean(false)
    private val isInitializing = AtomicBoolean(false)
    internal val isSaving = AtomicBoolean(false)
    internal val cancelFlag = AtomicBoolean(false)
    internal val saveCancelFlag = AtomicBoolean(false)

    internal var contextRef: WeakReference<Context>? = null
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var imageBuffer: ByteBuffer? = null
    internal var aiSegment: AiSegment? = null
    private var gPhotoParam: PhotoParam? = null
    /**
     * This is read without a lock from the public getter and from run and cancel paths on other
     * threads.
     */
    @Volatile
    internal var engineValid = false
    internal var caller = CallerType.UNKNOWN
    internal var needAiSegment = true
    /**
     * This is set by partiallyDestroy on an IO thread and read by run on the caller's thread.
     */
    @Volatile
    private var needRelease = false
    internal var needSaveMask = false

    private val mainScopeLock = Any()
    private val ioScopeLock = Any()

    @Volatile
    private var _ioScope: CoroutineScope? = null
    @Volatile
    private var _mainScope: CoroutineScope? = null

    /**
     * The getter re-creates the scope after destroy() has cancelled it, so later calls still get a
     * live scope. The unlocked fast path skips the lock once a live scope exists. The check is
     * repeated under the lock so two racing callers create only one scope.
     */
    private val ioScope: CoroutineScope
        get() {
            if (_ioScope?.isActive == true) {
                return _ioScope!!
            }
            return synchronized(ioScopeLock) {
                if (_ioScope?.isActive != true) {
                    Log.d(TAG, "create ioScope")
                    _ioScope?.cancel()
                    _ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                }
                _ioScope!!
            }
        }

    private val mainScope: CoroutineScope
        get() {
            if (_mainScope?.isActive == true) {
                return _mainScope!!
            }
            return synchronized(mainScopeLock) {
                if (_mainScope?.isActive != true) {
                    Log.d(TAG, "create mainScope")
                    _mainScope?.cancel()
                    // Main.immediate runs the launched block at once, without re-dispatching, when
                    // the caller is already on the main thread.
                    _mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
                }
                _mainScope!!
            }
        }

    internal val initMutex = Mutex()
    
    /**
     * Registers a listener for the generation progress. A null listener is ignored.
     */
    public fun registerProgressListener(progressListener: ProgressListener?) {
        progressListener?.let {
            this.progressListener = it
        }
    }

    /**
     * Initializes the engine if it is not valid yet.
     *
     * If the engine is already valid, this function returns [ResultCode.SUCCESS] at once.
     * While another initialization is in progress, it returns [ResultCode.BUSY].
     *
     * @param context Context used to access spatial photo resources.
     * @return ResultCode.SUCCESS if engine is valid, otherwise the failure code.
     */
    internal suspend fun ensureInitialized(context: Context?): ResultCode {
        if (context == null) {
            Log.e(TAG, "In ensureInitialized: context == null")
            return ResultCode.CONTEXT_NULL
        }

        // Only one initialization may run at a time
        if (!isInitializing.compareAndSet(false, true)) {
            Log.e(TAG, "In ensureInitialized: isInitializing == true")
            return ResultCode.BUSY
        }
        // The flag is claimed before the mutex. A second caller gets BUSY at once instead of
        // waiting for the running initialization to finish.
        try {
            initMutex.lock()
            try {
                // This is checked again under the mutex because an initialization that finished
                // just before this call may already have set it.
                if (engineValid) {
                    Log.d(TAG, "In ensureInitialized: engineValid == true")
                    return ResultCode.SUCCESS
                }

                // Store context reference for future use
                contextRef = WeakReference(context.applicationContext)
                // Only the application context is kept, and only weakly, so an Activity passed in
                // is never retained. initMain reads it back and fails with CONTEXT_NULL if it has
                // been collected.
                val resDir = MAGESpatialPhotoResEngine.getInstance()
                    .getSpatialPhotoResPath(context)
                // Pre-check asset directory existence before async init
                val aiConfigFilePath = "$resDir/assets/ai_config.json"
                val aiConfigFile = File(aiConfigFilePath)
                // A missing config file is not fatal by itself. The result is RES_NOT_EXIST only
                // when the resource engine also reports the resources as absent.
                if (!aiConfigFile.exists()) {
                    Log.e(TAG, "In MAGESpatialPhotoGenerateEngine init: resDir: $resDir, aiConfigFile: $aiConfigFile not exists")
                    if (!MAGESpatialPhotoResEngine.getInstance().isSpatialPhotoResExists(context)) {
                        Log.e(TAG, "In MAGESpatialPhotoGenerateEngine init: resDir: $resDir,"
                            + " aiConfigFile: $aiConfigFile still not exists")
                        return ResultCode.RES_NOT_EXIST
                    }
                }
                // The whole init runs on the IO dispatcher and is bounded by INIT_TIMEOUT (10 000
                // ms). A null result from withTimeoutOrNull is reported as TIME_OUT.
                Log.d(TAG, "In ensureInitialized: resDir: $resDir")

                // Start initialization on IO thread
                val initCode = withTimeoutOrNull(INIT_TIMEOUT) {
                    withContext(Dispatchers.IO) {
                        initMain(resDir)
                    }
                } ?: ResultCode.TIME_OUT
                if (initCode == ResultCode.SUCCESS) {
                    engineValid = true
                } else {
                    Log.e(TAG, "ensureInitialized failed! initCode: $initCode")
                    // set initializing to false while engine is invalid
                    isInitializing.set(false)
                    // The initializing flag is cleared first so that cancel() does not take its
                    // initializing branch. That branch only sets a flag and defers the listener.
                    // Without the flag, the tear-down can run right away when nothing else is
                    // active.
                    secondRelease()
                }
                return initCode
            } finally {
                initMutex.unlock()
            }
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            Log.e(TAG, "ensureInitialized failed! Exception: ${e.message}")
            return ResultCode.ALGORITHM_INIT_FAILED
        } finally {
            // This runs on every return path, including the early SUCCESS and RES_NOT_EXIST
            // returns, so the engine can never stay stuck as initializing.
            isInitializing.set(false)
        }
    }
    
    /**
     * Initialize algo sdk.
     */
    internal fun initMain(resDir: String): ResultCode {
        val startTime = System.currentTimeMillis()
        val ctx = contextRef?.get()
        if (ctx == null) {
            Log.e(TAG, "In initMain: ctx == null")
            return ResultCode.CONTEXT_NULL
        }

        var retCode: ResultCode
        val currentPid = android.os.Process.myPid()
        val lastPid = MAGESpatialPhotoResEngine.getInstance()
            .readPid(ctx, caller)
        Log.d(TAG, "initMain: currentPid: $currentPid, lastPid: $lastPid, caller: $caller")
        // A different pid means this is the first init in a new process for this caller. The
        // resource version is synced, and the pid is recorded so that later inits in the same
        // process skip the sync.
        if (lastPid != currentPid) {
            MAGESpatialPhotoResEngine.getInstance().syncNewVersion()
            MAGESpatialPhotoResEngine.getInstance().recordPid(ctx, currentPid, caller)
        }

        aiSpatialPhotoBackend = AiSpatialPhotoBackend.getInstance(ctx, resDir)
        retCode = aiSpatialPhotoBackend?.initQNNLibrary() ?: ResultCode.UNKNOWN_ERROR
        Log.d(TAG, "initQNNLIB: ${System.currentTimeMillis() - startTime} ms")

        // The algorithm is set up only after the backend library loaded. Otherwise the backend's
        // code, or UNKNOWN_ERROR for a null backend, is returned.
        if (retCode == ResultCode.SUCCESS) {
            // Init spatial photo generation algorithm
            spatialPhotoAlgorithm = SpatialPhotoAlgorithm.getInstance(resDir)
            // caller and gPhotoParam come from isSpatialPhotoSupported. They keep their defaults
            // (UNKNOWN and null) unless that was called before run.
            spatialPhotoAlgorithm?.caller = caller
            Log.d(TAG, "in init, set caller: $caller")

            // Init spatial photo result
            spatialPhotoResult = SpatialPhotoResult.getInstance()

            val algInitStartTime = System.currentTimeMillis()
            spatialPhotoResult?.let {
                retCode = spatialPhotoAlgorithm?.init(ctx, it,
                    aiSpatialPhotoBackend!!, gPhotoParam) ?: ResultCode.UNKNOWN_ERROR
            }
            Log.d(TAG, "spatialPhotoAlgorithm init: ${System.currentTimeMillis() - algInitStartTime} ms")
        }
        return retCode
    }

    /**
     * Runs the algorithm on the pixels of [srcBitmap] and returns its result code.
     */
    internal fun doInBackground(srcBitmap: Bitmap): ResultCode {
        try {
            val colorSpace = srcBitmap.colorSpace
            // Every colour space other than Display P3, including a null one, is passed as type 0.
            Log.d(TAG, "colorSpace: ${colorSpace?.name}, model=${colorSpace?.model}," +
                " wideGamut=${colorSpace?.isWideGamut}, id=${colorSpace?.id}")
            // 1 for Display P3, 0 otherwise
            val colorSpaceType = when (colorSpace) {
                ColorSpace.get(ColorSpace.Named.DISPLAY_P3) -> 1
                ColorSpace.get(ColorSpace.Named.SRGB) -> 0
                else -> 0
            }
            // The direct buffer holds byteCount bytes, for example 4000 x 3000 x 4 = 48 000 000
            // for an ARGB_8888 bitmap. The copy advances the buffer position, so rewind() resets
            // it for the native reader. An allocation failure is reported as OOM.
            imageBuffer = ByteBuffer.allocateDirect(srcBitmap.byteCount).order(ByteOrder.nativeOrder())
            imageBuffer?.let { srcBitmap.copyPixelsToBuffer(it) }
            imageBuffer?.rewind()
            imageWidth = srcBitmap.width
            imageHeight = srcBitmap.height
            val code = spatialPhotoAlgorithm?.run(imageBuffer!!, imageWidth, imageHeight,
                ImageFormat.valueOf("RGBA").value(), colorSpaceType) ?: ResultCode.GENERATION_FAILED
            Log.d(TAG, "SpatialPhotoGenerationTask doInBackground finished. Result code: ${code.name}")
            return code
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "Out of memory: ${e.message}")
            return ResultCode.OOM
        } catch (e: Exception) {
            Log.e(TAG, "Generation failed: ${e.message}")
            return ResultCode.GENERATION_FAILED
        }
    }

    /**
     * Update the engine used time, if engine not use after [keepAliveTime] milliseconds,
     * it's going to be released.
     */
    internal fun onEngineUsed() {
        // Each call stamps a new access time and replaces the pending timer. The timer releases
        // only if its own stamp is still the latest after keepAliveTime (60 000 ms by default), so
        // any later use postpones the release. When the engine is not valid, only the stamp is
        // updated.
        val accessTime = System.currentTimeMillis()
        lastAccessTime = accessTime
        if (!engineValid) {
            return
        }
        autoReleaseJob?.cancel()
        // If still in idle (no requests) for [keepAliveTime] ms, auto release the engine
        autoReleaseJob = ioScope.launch {
            delay(keepAliveTime)
            if (useAutoRelease && lastAccessTime == accessTime) {
                autoRelease()
            }
        }
    }

    internal fun autoRelease() {
        Log.d(TAG, "AUTO RELEASE START")
        // The release runs only if cancel reports success. If cancel defers its listener, the
        // release waits until the running work answers.
        cancel { isCanceled ->
            if (isCanceled) {
                ioScope.launch {
                    partiallyDestroy()
                }
            }
        }
    }

    /**
     * Releases the loaded resources; the next [run] releases the rest before generating.
     */
    internal fun partiallyDestroy() {
        // The algorithm and result objects and the singleton stay in place. needRelease makes the
        // next run free them through secondRelease before generating.
        spatialPhotoAlgorithm?.apply {
            progressListener = null
            cancelListener = null
            destructor()
        }
        contextRef = null
        imageBuffer = null
        // Cancel auto-release job when engine is destroyed
        autoReleaseJob?.cancel()
        autoReleaseJob = null
        cancelListener = null
        progressListener = null
        aiSegment?.destroy()
        aiSegment = null
        AiSpatialPhotoBackend.safeDestroy()
        engineValid = false
        needRelease = true
        Log.d(TAG, "partially destroy finished!")
    }

    /**
     * Releases all resources, cancels the coroutine scopes and clears the singleton instance.
     */
    internal fun destroy() {
        spatialPhotoAlgorithm?.apply {
            progressListener = null
            cancelListener = null
            destructor()
        }
        spatialPhotoAlgorithm = null
        spatialPhotoResult?.allBuffer = null
        spatialPhotoResult?.maskBuffer = null
        spatialPhotoResult = null
        contextRef = null
        imageBuffer = null
        // Cancel auto-release job when engine is destroyed
        autoReleaseJob?.cancel()
        // destroy itself runs in an ioScope coroutine. Cancelling that scope here does not stop
        // this non-suspending function, which runs to the end. A fresh scope is created on the
        // next ioScope access.
        _ioScope?.cancel()
        _mainScope?.cancel()
        _ioScope = null
        _mainScope = null
        autoReleaseJob = null
        cancelListener = null
        progressListener = null
        aiSegment?.destroy()
        aiSegment = null
        // After this, getInstance() returns a new engine. ConfigParser.clear() makes the next
        // isSpatialPhotoEnable parse the config file again.
        safeDestroy()
        AiSpatialPhotoBackend.safeDestroy()
        SpatialPhotoAlgorithm.safeDestroy()
        SpatialPhotoResult.safeDestroy()
        engineValid = false
        ConfigParser.clear()
        Log.d(TAG, "destroy finished!")
    }

    /**
     * Cancels the current process and then destroys the engine in the background.
     */
    public fun release() {
        Log.d(TAG, "RELEASE START")
        this.cancel { isCanceled ->
            if (isCanceled) {
                ioScope.launch {
                    destroy()
                }
            }
        }
    }

    /**
     * Starts the spatial photo generation in the background.
     * The result is delivered through [GenerationCallback.onResult].
     *
     * @param context Context used to access spatial photo resources.
     * @param srcBitmap Input image for generation.
     * @param callback Callback after generation finished.
     */
    public fun run(
        context: Context?,
        srcBitmap: Bitmap?,
        callback: GenerationCallback?
    ) {
        Log.d(TAG, "RUN START")
        if (srcBitmap == null) {
            // Input errors are stored in resultCode and reported synchronously on the caller's
            // thread, not through the main scope.
            resultCode = ResultCode.BITMAP_NULL
            callback?.onResult(null, resultCode)
            return
        }
        if (srcBitmap.isRecycled || srcBitmap.width <= 0 || srcBitmap.height <= 0) {
            Log.e(TAG, "In run: srcBitmap.isRecycled: ${srcBitmap.isRecycled}")
            resultCode = ResultCode.BITMAP_INVALID
            callback?.onResult(null, resultCode)
            return
        }
        // This is reached after an auto-release. The remaining instances are freed synchronously
        // here, before the generating flag is claimed.
        if (needRelease) {
            needRelease = false
            Log.d(TAG, "needRelease == true")
            secondRelease()
        }
        // Saving blocks generation. The generating flag is claimed here, before the task starts,
        // so a second run from any thread gets BUSY.
        if (!isSaving.get() && isGenerating.compareAndSet(false, true)) {
            mainScope.launch {
                RunGenerationTask(this@MAGESpatialPhotoGenerateEngine, context, callback, srcBitmap).run()
            }
        } else {
            Log.e(TAG, "run: already generating")
            callback?.onResult(null, ResultCode.BUSY)
        }
    }

    private fun secondRelease() {
        Log.d(TAG, "SECOND RELEASE START")
        // secondDestroy runs before this returns only when cancel answers at once. Otherwise it
        // runs later, from the thread that calls the listener.
        cancel { isCanceled ->
            if (isCanceled) {
                secondDestroy()
            }
        }
        Log.d(TAG, "SECOND RELEASE END")
    }

    /**
     * Releases the algorithm, result and backend resources without clearing the singleton instance.
     */
    private fun secondDestroy() {
        spatialPhotoAlgorithm?.apply {
            progressListener = null
            cancelListener = null
            destructor()
        }
        spatialPhotoAlgorithm = null
        spatialPhotoResult?.allBuffer = null
        spatialPhotoResult?.maskBuffer = null
        spatialPhotoResult = null
        contextRef = null
        imageBuffer = null
        // Cancel auto-release job when engine is destroyed
        autoReleaseJob?.cancel()
        autoReleaseJob = null
        cancelListener = null
        progressListener = null
        aiSegment?.destroy()
        aiSegment = null
        AiSpatialPhotoBackend.safeDestroy()
        SpatialPhotoAlgorithm.safeDestroy()
        SpatialPhotoResult.safeDestroy()
        engineValid = false
        Log.d(TAG, "second destroy finished!")
    }

    /**
     * Cancels the current initialization, generation or saving.
     * When nothing is running, [listener] is called at once with true.
     */
    public fun cancel(listener: CancelListener?) {
        Log.d(TAG, "CANCEL START")
        // Only one branch applies, in this order: initializing, then generating, then saving. In
        // the first two branches the listener goes to the algorithm and is called when that work
        // stops. In the saving branch it is kept only on the engine.
        if (isInitializing.get()) {
            Log.d(TAG, "in cancel, isInitializing")
            cancelFlag.set(true)
            registerCancelListener(listener)
            cancelListener = listener
        } else if (isGenerating.get()) {
            Log.d(TAG, "in cancel, isGenerating")
            spatialPhotoAlgorithm?.cancel()
            registerCancelListener(listener)
        } else if (isSaving.get()) {
            Log.d(TAG, "in cancel, isSaving")
            saveCancelFlag.set(true)
            this.cancelListener = listener
        } else {
            Log.d(TAG, "in cancel, normal status")
            listener?.onCancel(true)
        }
        Log.d(TAG, "CANCEL END")
    }

    /**
     * Get spatial photo algorithm lib version.
     */
    public val algorithmVersion: String
        get() {
            val version = spatialPhotoAlgorithm?.getAlgorithmVersion()
            // Before init, or after a full release, this is the literal string "null".
            return version ?: "null"
        }

    /**
     * Get the sdk version.
     */
    public val version: String
        get() {
            return VERSION
        }

    /**
     * Check if the engine is valid, i.e. it has been initialized successfully
     * and is ready for spatial photo generation.
     *
     * @return true if engine is valid and ready to use, false otherwise.
     */
    public val isEngineValid: Boolean
        get() = engineValid

    /**
     * Get the timeout for process.
     */
    public fun getTimeout(type: ProcessType): Long {
        return when (type) {
            ProcessType.INIT -> INIT_TIMEOUT
            ProcessType.GENERATE -> GENERATE_TIMEOUT
            ProcessType.SAVE -> SAVE_TIMEOUT
        }
    }

    /**
     * Check if engine is generating spatial photo now.
     */
    public fun isSpatialPhotoRunning(): Boolean {
        return isGenerating.get()
    }

    /**
     * Check if engine is saving assets now.
     */
    public fun isSpatialPhotoSaving(): Boolean {
        return isSaving.get()
    }

    /**
     * Check whether this product is supported for 3D spatialPhoto.
     * Also loads the side and ratio limits from the configuration.
     */
    public fun isSpatialPhotoEnable(context: Context?): ResultCode {
        if (context == null) {
            return ResultCode.CONTEXT_NULL
        }
        val configParser = ConfigParser
        // The file is parsed only once per process, until destroy() clears the parser.
        if (!configParser.isValid) {
            val ctx = context.applicationContext
            val resPath = MAGESpatialPhotoResEngine.getInstance()
                .getSpatialPhotoResPath(ctx)
            val spPath = "$resPath/assets/sp_config.cfg"
            configParser.parseFromFile(spPath)
        }
        val isEnable = configParser.generateConfig.isSpatialPhotoEnable
        // The limits are companion fields shared by all instances. Until this runs,
        // isSpatialPhotoSupported uses the defaults 512, 5000 and 9.76.
        MAX_SIDE = configParser.generateConfig.maxSide
        MIN_SIDE = configParser.generateConfig.minSide
        MAX_RATIO = configParser.generateConfig.maxRatio
        Log.d(TAG, "isSpatialPhotoEnable: $isEnable, maxSide: $MAX_SIDE," +
                " minSide: $MIN_SIDE, maxRatio: $MAX_RATIO, aar version: $VERSION")
        return if (isEnable) {
            ResultCode.SUCCESS
        } else {
            ResultCode.PRODUCT_NOT_SUPPORT
        }
    }

    /**
     * Check whether the photo described by [photoParam] is satisfied for 3d spatialPhoto generation.
     *
     * The shorter side must reach the minimum side; wallpapers must not exceed the maximum side,
     * other callers must not exceed the maximum length-width ratio.
     * For wallpapers the composition info is recalculated and the engine is checked for being busy.
     */
    public fun isSpatialPhotoSupported(
        callerType: CallerType,
        photoParam: PhotoParam?
    ): ResultCode {
        // The caller is stored even when the checks below fail, and initMain later passes it to
        // the algorithm.
        caller = callerType
        Log.d(TAG, "isSpatialPhotoSupported: callerType: $callerType")
        // With a null photoParam the size checks are skipped. Non-wallpaper callers then get
        // SUCCESS.
        photoParam?.apply {
            Log.i(TAG, "isSpatialPhotoSupported: photoParam.sourceW: $sourceW, photoParam.sourceH: $sourceH")
            val maxSide = Math.max(sourceW, sourceH)
            val minSide = Math.min(sourceW, sourceH)
            // A zero or negative side fails here, so the ratio below never divides by zero. For
            // example, 4000 x 3000 gives a ratio of 1.33, well under 9.76.
            if (minSide < MIN_SIDE) {
                Log.e(TAG, "isSpatialPhotoSupported: minSide < $MIN_SIDE minSide: $minSide")
                return ResultCode.BITMAP_INVALID
            }
            when (callerType) {
                // For wallpapers the longer side is limited and the ratio is not checked. For
                // other callers it is the other way round.
                CallerType.WALLPAPER -> if (maxSide > MAX_SIDE) {
                    Log.e(TAG, "isSpatialPhotoSupported: CallerType WALLPAPER, maxSide > $MAX_SIDE, current maxSide: $maxSide")
                    return ResultCode.BITMAP_INVALID
                }
                else -> {
                    val ratio = maxSide / minSide.toFloat()
                    if (ratio > MAX_RATIO) {
                        Log.e(TAG, "isSpatialPhotoSupported: CallerType $callerType, ratio > $MAX_RATIO, current ratio: $ratio")
                        return ResultCode.BITMAP_INVALID
                    }
                }
            }
        }
        if (callerType == CallerType.WALLPAPER) {
            if (photoParam == null) {
                return ResultCode.BITMAP_NULL
            }
            if (photoParam.sourceW <= 0 || photoParam.sourceH <= 0) {
                Log.e(TAG, "isSpatialPhotoSupported: srcBitmap.width <= 0 || srcBitmap.height <= 0")
                return ResultCode.BITMAP_INVALID
            }
            val screenWidth = photoParam.mainCompositionInfo?.screenWidth
            val screenHeight = photoParam.mainCompositionInfo?.screenHeight
            Log.d(TAG, "mainCompositionInfo offsetX: ${photoParam.mainCompositionInfo?.offsetX}," +
                " offsetY: ${photoParam.mainCompositionInfo?.offsetY}," +
                " scaleRatio: ${photoParam.mainCompositionInfo?.scaleRatio}," +
                " screenWidth: $screenWidth," +
                " screenHeight: $screenHeight")

            // first is the rect that the composition is recentred on. second is only logged.
            photoParam.mainRect?.apply {
                Log.d(TAG, "main Rect: status=${second}," +
                    " screenRatio=${if (screenHeight != null && screenWidth != null) screenHeight.toFloat() / screenWidth else null}")
                reCalculateCompositionInfo(
                    first, photoParam.mainCompositionInfo,
                    screenWidth,
                    screenHeight)
            }
            // For multi-rect
            photoParam.secondRect?.apply {
                Log.d(TAG, "second Rect: status=${second}," +
                    " screenRatio=${if (screenHeight != null && screenWidth != null) screenHeight.toFloat() / screenWidth else null}")
                reCalculateCompositionInfo(
                    first, photoParam.secondCompositionInfo,
                    screenWidth,
                    screenHeight)
            }
            // The copy is what initMain passes to the algorithm, so later changes to the caller's
            // object do not reach a future init.
            spatialPhotoAlgorithm?.photoParam = photoParam
            gPhotoParam = photoParam.copy()
        }
        // The composition info above is recalculated and stored even when BUSY is returned here.
        if (callerType == CallerType.WALLPAPER && (isGenerating.get() || isInitializing.get() || isSaving.get())) {
            Log.e(TAG, "isGenerating: ${isGenerating.get()}, isInitializing: ${isInitializing.get()}, isSaving: ${isSaving.get()}")
            return ResultCode.BUSY
        }
        return ResultCode.SUCCESS
    }

    /**
     * Centers the composition on [rect] and scales it to the screen width.
     */
    private fun reCalculateCompositionInfo(
        rect: Rect?,
        compositionInfo: CompositionInfo?,
        screenWidth: Int?,
        screenHeight: Int?
    ) {
        // A single null argument leaves compositionInfo unchanged.
        if (rect == null || compositionInfo == null || screenWidth == null || screenHeight == null) {
            return
        }
        Log.d(TAG, "  left=${rect.left}, top=${rect.top}," +
            " right=${rect.right}, bottom=${rect.bottom}")
        Log.d(TAG, "  ratio(h/w)=${rect.height().toFloat() / rect.width()}")

        compositionInfo.apply {
            // For example, with the rect (100, 200, 1180, 2600) and a screen width of 1080, the
            // offsets are (640, 1400) and scaleRatio is 1080 / 1080 = 1.0. A zero-width rect gives
            // an infinite scaleRatio, because this is float division.
            offsetX = rect.centerX().toFloat()
            offsetY = rect.centerY().toFloat()
            scaleRatio = screenWidth.toFloat() / rect.width()
        }
        Log.d(TAG, "  New: offsetX=${compositionInfo.offsetX}," +
            " offsetY=${compositionInfo.offsetY}, scaleRatio=${compositionInfo.scaleRatio}")
    }

    /**
     * Saves the generated assets configured by [saveParam] into [assetDir] in the background.
     *
     * @param assetDir The path where assets are saved.
     * @param type The type of the assets to save.
     * @param saveParam All needed data to generate the lockscreen assets.
     * @param callback Callback after assets saving.
     */
    public fun saveAsset(
        assetDir: String,
        type: AssetType,
        saveParam: SaveParam?,
        callback: SaveCallback?
    ) {
        ioScope.launch {
            SaveAssetTask(this@MAGESpatialPhotoGenerateEngine, callback, assetDir, saveParam, type).run()
        }
    }

    /**
     * Copies the render plugin assets into [assetDir] in the background.
     *
     * @param assetDir The directory for the render products.
     * @param callback Callback after copying the assets.
     */
    public fun copyRenderPluginAsset(
        context: Context?, assetDir: String, callback: SaveCallback?
    ) {
        if (context == null) {
            callback?.onResult(ResultCode.CONTEXT_NULL)
            return
        }
        ioScope.launch {
            CopyPluginAssets(assetDir, callback, context).run()
        }
    }

    /**
     * Check if needed assets have existed in [assetDir].
     *
     * @param assetDir The inner path to check.
     */
    public fun checkAssetsExist(assetDir: String): Boolean {
        val directory = File(assetDir)
        if (!directory.isDirectory) {
            Log.e(TAG, "Asset dir does not exist or is not a directory: $assetDir")
            return false
        }

        // All three must be regular files. A directory with one of these names counts as missing.
        val requiredFiles = listOf("back.gltf", "front.gltf", "render_config.cfg")

        return try {
            val missingFiles = requiredFiles.filter { fileName ->
                !File(directory, fileName).isFile
            }

            if (missingFiles.isNotEmpty()) {
                Log.e(TAG, "Missing asset files in '$assetDir': ${missingFiles.joinToString()}")
                false
            } else {
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to access asset dir: $assetDir, error: ${e.message}")
            false
        }
    }

    /**
     * Checks in the background whether the assets in [assetDir] need an update
     * and reports the outcome through [callback].
     *
     * @param assetDir The inner path where assets is saved.
     * @param callback The callback after checking assets.
     */
    public fun checkAssetsNeedUpdate(
        context: Context,
        assetDir: String,
        callback: CheckAssetsCallback?
    ) {
        // The application context is captured so that the background job does not hold a caller
        // Activity.
        val ctx = context.applicationContext
        ioScope.launch {
            CheckAssetsUpdateLambda(assetDir, this@MAGESpatialPhotoGenerateEngine, ctx, callback)
        }
    }

    /**
     * Save translated mask into assets which had generated before.
     *
     * @param assetDir Asset directory.
     * @param maskBitmap Mask bitmap after position transformation.
     * @param callback Callback to know whether updateMask is successful.
     */
    public fun updateMask(
        context: Context?,
        assetDir: String, maskBitmap: Bitmap?,
        callback: SaveCallback?
    ) {
        if (context == null) {
            callback?.onResult(ResultCode.CONTEXT_NULL)
            return
        }
        if (maskBitmap == null) {
            callback?.onResult(ResultCode.BITMAP_NULL)
            return
        }
        ioScope.launch {
            SaveMaskJob(maskBitmap, callback, this@MAGESpatialPhotoGenerateEngine, assetDir, context)
        }
    }

    /**
     * Update this [MAGESpatialPhotoGenerateEngine] config info when user changed the config.
     * @param assetDir The path where the config is saved.
     * @param saveParam All needed data to update the lockscreen assets.
     * @param callback Callback to know whether updateConfig is successful.
     */
    public fun updateConfig(
        assetDir: String,
        saveParam: SaveParam?,
        callback: SaveCallback?
    ) {
        ioScope.launch {
            UpdateConfigJob(assetDir, callback, saveParam, this@MAGESpatialPhotoGenerateEngine)
        }
    }

    /**
     * Writes the depth flags of [saveParam] into the render config in [assetDir].
     */
    internal fun updateDepthToConfig(assetDir: String, saveParam: SaveParam?) {
        val configFile = File(assetDir, RENDER_CFG)
        if (!configFile.exists()) {
            Log.e(TAG, "Config file not exist: ${configFile.absolutePath}")
            return
        }
        try {
            // The file is read, and all three flags are replaced in place. Other keys are kept and
            // the file is rewritten with an indent of 2. Parse and I/O errors are logged only.
            val jsonObject = JSONObject(configFile.readText())
            updateDepthStatus(jsonObject, saveParam)
            val configText = jsonObject.toString(2)
            configFile.writeText(configText)
            Log.d(TAG, "Successfully update depth to config.")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update depth to config", e)
        }
    }

    internal fun updateDepthStatus(jsonObject: JSONObject, saveParam: SaveParam?) {
        // A null saveParam or composition info writes false for that flag.
        val mainIsDepth = saveParam?.mainCompositionInfo?.isShowDepth == true
        val secondIsDepth = saveParam?.secondCompositionInfo?.isShowDepth == true
        val thirdIsDepth = saveParam?.thirdCompositionInfo?.isShowDepth == true
        jsonObject.put("main_is_depth", mainIsDepth)
        jsonObject.put("second_is_depth", secondIsDepth)
        jsonObject.put("third_is_depth", thirdIsDepth)
        Log.d(TAG, "updateDepthStatus: main=$mainIsDepth, second=$secondIsDepth, third=$thirdIsDepth")
    }

    /**
     * Adapts the lock screen composition [lockInfo] to the desktop screen size of [saveParam]
     * when the sizes differ and [saveParam] has no main composition info yet.
     */
    public fun updateConfigInfo(
        saveParam: SaveParam?,
        lockInfo: CompositionInfo
    ): SaveParam? {
        val initDesktopInfo = saveParam?.mainDesktopInfo
        // Check whether the desktopInfo has changed
        if (saveParam != null && initDesktopInfo != null) {
            val desktopInfoW = initDesktopInfo.screenSizeX
            val desktopInfoH = initDesktopInfo.screenSizeY
            val compositionInfoW = lockInfo.screenWidth
            val compositionInfoH = lockInfo.screenHeight
            // A copy is returned only when the screen sizes differ and no main composition info
            // exists. Otherwise the same saveParam object comes back unchanged.
            if (desktopInfoW != compositionInfoW || desktopInfoH != compositionInfoH) {
                // Maybe screen ratio has been changed, update the scaleRatio for it.
                if (saveParam.mainCompositionInfo == null) {
                    Log.d(TAG, "DesktopInfoWH is $desktopInfoW, $desktopInfoH," +
                        " MainCompositionInfoWH is $compositionInfoW, $compositionInfoH")
                    // The lock screen scale is rescaled by the height ratio. For example, 1.2 x
                    // 2000 / 2400 = 1.0 for a 2400 px lock screen height and a 2000 px desktop
                    // height. The offsets are copied unchanged.
                    val scaleRatio = lockInfo.scaleRatio * desktopInfoH / compositionInfoH
                    val newCompositionInfo = CompositionInfo(
                        offsetX = lockInfo.offsetX, offsetY = lockInfo.offsetY,
                        scaleRatio = scaleRatio, screenWidth = desktopInfoW, screenHeight = desktopInfoH,
                        templatePath = lockInfo.templatePath
                    )
                    Log.d(TAG, "Update config info succeeded.")
                    return saveParam.copy(mainCompositionInfo = newCompositionInfo)
                }
            }
        }
        return saveParam
    }

    /**
     * Whether to save the mask, false is off, true is on (default off).
     */
    public fun needSaveMask(needSaveMask: Boolean) {
        this.needSaveMask = needSaveMask
    }

    /**
     * Whether to use ai segment or not, default is true.
     */
    public fun useAiSegment(useAiSegment: Boolean) {
        this.needAiSegment = useAiSegment
    }

    internal var useAutoRelease = true
    @Volatile
    private var autoReleaseJob: Job? = null
    // Auto-release timeout
    internal var keepAliveTime: Long = 1000L * 60
    @Volatile
    internal var lastAccessTime = 0L

    /**
     * Turn on or off engine auto-release and set the idle time after which it happens.
     * Auto-release is on by default, the default idle time is [keepAliveTime].
     */
    public fun setEngineAutoRelease(openAutoRelease: Boolean, timeMs: Long) {
        // The new delay applies from the next engine use. A timer that is already pending keeps
        // its old delay, but it reads useAutoRelease when it fires.
        useAutoRelease = openAutoRelease
        keepAliveTime = timeMs
    }

    /**
     * Cancel callback
     */
    private fun registerCancelListener(cancelListener: CancelListener?) {
        cancelListener?.let {
            spatialPhotoAlgorithm?.cancelListener = it
        }
    }

    /**
     * Segments [bitmap] in the background.
     *
     * @param bitmap Input image to segment.
     * @param segmentationCallback Callback of segmentation.
     */
    private fun doSegmentation(
        bitmap: Bitmap?,
        context: Context?,
        segmentationCallback: SegmentationCallback?
    ) {
        ioScope.launch {
            // A missing image or context gives the same answer as a failed segmentation.
            if (bitmap != null && context != null) {
                DoSegmentation(this@MAGESpatialPhotoGenerateEngine, bitmap, context, segmentationCallback).run()
            } else {
                segmentationCallback?.onResult(false, null, 0, 0)
            }
        }
    }

    /**
     * Segments [bitmap] and suspends until the result is available.
     *
     * @param bitmap Input image to segment.
     */
    public suspend fun doSegmentationSuspend(bitmap: Bitmap?, context: Context?): SegResultData =
        suspendCancellableCoroutine { continuation ->
            doSegmentation(bitmap, context, ContinuationSegmentationCallback(continuation))
        }

    private class ContinuationSegmentationCallback(
        private val continuation: CancellableContinuation<SegResultData>
    ) : SegmentationCallback {
        override fun onResult(succeed: Boolean, maskBuffer: ByteBuffer?, width: Int, height: Int) {
            val segResultData = if (succeed) SegResultData(true, maskBuffer, width, height) else null
            // The isActive check stops a resume after the awaiting coroutine was cancelled. A null
            // result cancels the awaiting coroutine, so the caller receives a
            // CancellationException.
            if (continuation.isActive) {
                if (segResultData != null) {
                    continuation.resume(segResultData)
                    return
                }
                continuation.cancel()
            }
        }
    }

    public companion object {
        private const val TAG: String = "MAGESpatialPhotoGenerateEngine"

        /**
         * These are the INIT, GENERATE and SAVE timeouts in milliseconds (10 s, 20 s and 10 s),
         * reported through getTimeout.
         */
        private const val INIT_TIMEOUT: Long = 1000L * 10
        private const val GENERATE_TIMEOUT: Long = 1000L * 20
        private const val SAVE_TIMEOUT: Long = 1000L * 10

        private const val SPATIAL_PHOTO_RENDER_PLUGIN_APK: String = "ThreeDPhotoPlugin.apk"

        private const val RENDER_CFG = "render_config.cfg"

        private const val CONFIG_XML = "livepaper_config.xml"

        private const val VERSION = "20260327"

        /**
         * isSpatialPhotoEnable overwrites these from the config file.
         */
        private var MIN_SIDE = 512
        private var MAX_SIDE = 5000
        private var MAX_RATIO = 9.76f

        @Volatile
        private var INSTANCE: MAGESpatialPhotoGenerateEngine? = null

        public fun getInstance(): MAGESpatialPhotoGenerateEngine {
            // This is a double-checked lazy singleton. safeDestroy only drops the reference, so
            // the next call builds a new engine.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MAGESpatialPhotoGenerateEngine().also { INSTANCE = it }
            }
        }

        public fun safeDestroy() {
            synchronized(this) {
                INSTANCE = null
            }
        }
    }
}
