/*
 * Holds a registry of scene2d actors on a libGDX Stage and lets callers create, change, animate
 * and remove them through integer ids. Each create method builds an image, colored rect, text or
 * video actor, takes the next id from a counter, stores the actor in a sparse array and adds it to
 * the stage. Video actors hold playlists that later calls edit by path through getVideoIndex, and
 * a backup video path stands in for missing files. Caller-supplied callback id strings are fired
 * through jsCallbackInvoker on first render, video events or animation end, and empty ids are
 * skipped. Most methods log and swallow errors, but the create methods, setLooping, getPath and
 * isVideoExists rethrow.
 */
package com.misadex.ipspace.wallpaper

import android.content.Context
import android.util.SparseArray
import com.quamerel.video.data.CipherData
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.androidutils.simplifyMediaList
import com.misadex.ipspace.wallpaper.gdx.JsCallbackInvoker
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.misadex.render.actors.ColorActor
import com.misadex.render.actors.ImageActor
import com.misadex.render.actors.TextActor
import com.misadex.render.actors.VideoActor
import com.misadex.render.animators.Animatable
import com.misadex.render.animators.PropertyAnimation
import com.misadex.render.animators.PropertyAnimationSpec
import com.misadex.render.animators.PropertyAnimatorSet
import com.misadex.render.extensions.clearActorsOnly
import com.misadex.render.extensions.disposeStage
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow
import unnamed.FileUtils6
import unnamed.LogUtils
import unnamed.MultiFunctionAdapter

private const val TAG = "StageManager"

class StageManager(
    private val mContext: Context,
    private val stage: Stage,
    private val assetManager: AssetManager,
    private val jsCallbackInvoker: JsCallbackInvoker
) {
    /**
     * Passed to each VideoActor when it is built, so a value set later only affects videos created
     * afterwards.
     */
    var cipherData: CipherData? = null
    /**
     * Maps each issued id to its actor; actorDestroy and clearUnusedActor remove single entries,
     * and clearActors and destroy clear all of them.
     */
    private val actors = SparseArray<Actor>()

    /**
     * Ids start at 1 and only increase, and removed ids are never reused. Because 0 is never
     * issued, createVideoActor can return 0 to mean that no actor was made.
     */
    private val actorIdGenerator = AtomicInteger(1)

    /**
     * Quadratic ease-in-out that is symmetric around the midpoint: t=0.25 becomes 0.5, giving
     * 0.5*0.25=0.125; t=0.75 becomes (1-0.75)*2=0.5, giving 1-0.25*0.5=0.875; t=0.5 takes the
     * second branch and gives 0.5.
     */
    private val pow2InOut = object : Interpolation() {
        override fun apply(t: Float): Float {
            var t = t
            return if (t < .5f) {
                t *= 2f
                0.5f * (t.toDouble().pow(2.0)).toFloat()
            } else {
                t = (1 - t) * 2f
                1f - (t.toDouble().pow(2.0)).toFloat() * 0.5f
            }
        }
    }

    /**
     * Clears the registry before disposing the stage; errors are only logged. Ids held by callers
     * then match nothing.
     */
    fun destroy(){
        try {
            logger.i(TAG, "destroy()")
            actors.clear()
            stage.disposeStage()
        }catch (t:Throwable){
            logger.e(TAG, "destroy: ", t)
        }
    }
    /**
     * When null, createVideoActor builds no playlist and returns 0, and resolvePlayablePath has no
     * fallback.
     */
    private var backupVideoPath: String? = null
    fun setBackupVideoPaths(videoPath: String) {
        this.backupVideoPath = videoPath
    }

    /**
     * Returns null with a log both for an unknown id and for an id that belongs to another actor
     * type, so callers cannot tell the two apart.
     */
    private fun getColorActor(id: Int): ColorActor? {
        return try {
            val actor = actors[id]
            if (actor == null) {
                logger.e(TAG, "getColorActor: not found, id=$id")
                return null
            } else if (actor is ColorActor) {
                actor
            } else {
                logger.e(TAG, "getColorActor: not ColorActor, id=$id")
                return null
            }

        } catch (t: Throwable) {
            logger.e(
                TAG,
                "getColorActor: ",
                t
            )
            null
        }
    }

    private fun getVideoActor(id: Int): VideoActor? {
        return try {
            val actor = actors[id]
            if (actor == null) {
                logger.e(TAG, "getVideoActor: not found, id=$id")
                return null
            } else if (actor is VideoActor) {
                actor
            } else {
                logger.e(TAG, "getVideoActor: not VideoActor, id=$id")
                return null
            }

        } catch (t: Throwable) {
            logger.e(TAG, "getVideoActor: ", t)
            null
        }
    }

    /**
     * Null and unknown names both give null, and every caller replaces null with linear. For
     * example, "Overshot" selects swingOut and "AccelerateDecelerate" selects the local pow2InOut.
     */
    private fun createInterpolation(name: String?): Interpolation? {
        return when (name) {
            null -> null
            "Linear" -> Interpolation.linear
            "Overshot" -> Interpolation.swingOut
            "Bounce" -> Interpolation.bounce
            "Decelerate" -> Interpolation.pow2Out
            "Accelerate" -> Interpolation.pow2In
            "AccelerateDecelerate" -> pow2InOut
            else -> null
        }
    }

    /**
     * 移除指定 ID 的 Actor
     */
    fun clearUnusedActor(usedIds: MutableList<Int>) {
        // Removes every id in the list from the stage and from the registry. An id that has no
        // actor is skipped by the safe call but is still logged as removed, and an exception stops
        // the loop for the remaining ids.
        try {
            logger.i(TAG, "clearUnusedActor() called with: usedIds = $usedIds")
            usedIds.forEach { id ->
                actors.get(id)?.remove()
                actors.remove(id)
                logger.d(TAG,
                    "clearUnusedActor: remove actor id=${id}"
                )
            }
        }catch (t:Throwable){
            logger.e(TAG, "clearUnusedActor: ", t)
        }
    }

    /**
     * 添加事件绑定：在特定内容准备好后，绑定一个事件ID
     * 旨在内容准备好后，在根据 ID去触发js端事件
     */
    fun createImage(
        image: String,
        x: Float,
        y: Float,
        z: Float,
        onFinishId: String,
    ): Int {
        try {
            logger.i(
                TAG,
                "createImage() : image = $image, x = $x, y = $y, z = $z, onFinishId = $onFinishId"
            )
            // The image source is resolved through the shared assetManager.
            val actor = ImageActor(assetManager, image).apply {
                setPosition(x, y)
                // The float z is truncated to an Int, so 2.9 becomes z-index 2.
                setZIndex(z.toInt())
                // onFinishId is fired from the first-render listener, so JS learns when the image
                // is ready rather than when this method returns.
                setOnFirstRenderListener {
                    if (onFinishId.isNotEmpty()) {
                        LogUtils.logConcat(
                            "ImageActor invokeCallback onFirstRenderListener onFinishId=",
                            onFinishId,
                            logger,
                            "StageManager"
                        )
                        jsCallbackInvoker.invokeCallback(onFinishId)
                    }
                }
            }
            // The id is taken only after the actor is built, so a failed construction uses up no
            // id.
            val actorId = actorIdGenerator.getAndIncrement()
            actors.put(actorId, actor)
            stage.addActor(actor)
            logger.i(TAG, "createImage: id=$actorId")
            return actorId
        } catch (t: Throwable) {
            logger.e(TAG, "createImage: ", t)
            throw t
        }

    }

    fun createRect(
        r: Int,
        g: Int,
        b: Int,
        a: Int,
        x: Float,
        y: Float,
        z: Float,
        width: Int,
        height: Int
    ): Int {
        try {
            logger.i(
                TAG,
                "createRect() : r = $r, g = $g, b = $b, a = $a, x = $x, y = $y, z = $z, width = $width, height = $height"
            )
            // The 0–255 components are divided by 255 with no clamping; for example, a=128 gives
            // alpha of about 0.502.
            val colorActor = ColorActor(
                width,
                height, Color(r / 255f, g / 255f, b / 255f, a / 255f)
            ).apply {
                setPosition(x, y)
                setZIndex(z.toInt())
            }
            val actorId = actorIdGenerator.getAndIncrement()
            actors.put(actorId, colorActor)
            stage.addActor(colorActor)
            logger.i(TAG, "createRect: id=$actorId")
            return actorId
        } catch (t: Throwable) {
            logger.e(TAG, "createRect: ", t)
            throw t
        }

    }

    fun createText(
        txt: String,
        width: Int,
        x: Float,
        y: Float,
        zOrder: Float,
        fontColor: Int,
        fontSize: Int,
        align: Int
    ): Int {
        try {
            logger.i(
                TAG,
                "createText() : txt = $txt, width = $width, x = $x, y = $y, zOrder = $zOrder, fontColor = $fontColor, fontSize = $fontSize, align = $align"
            )
            val textActor = TextActor().apply {
                setZIndex(zOrder.toInt())
                setTextWrapWidth(width)
                text = txt
                setPosition(x, y)
                color = Color.BLACK
                setTextSize(fontSize)
                // Only align value 1 is passed to setAlign; any other value leaves the TextActor
                // default.
                if (align == 1) {
                    setAlign(1)
                }
            }
            val actorId = actorIdGenerator.getAndIncrement()
            actors.put(actorId, textActor)
            stage.addActor(textActor)
            logger.i(TAG, "createText: id=$actorId")
            return actorId
        } catch (t: Throwable) {
            logger.e(TAG, "createText: ", t)
            throw t
        }

    }

    fun scaleActor(id: Int, scaleX: Float, scaleY: Float) {
        try {
            logger.i(TAG, "scaleActor id = $id, scaleX = $scaleX, scaleY = $scaleY")
            // An unknown id returns silently; unlike the color and video setters, any actor type
            // can be scaled.
            actors[id]?.setScale(scaleX, scaleY) ?: return

        } catch (t: Throwable) {
            logger.e(TAG, "scaleActor: ", t)
        }

    }

    fun rectActorSetColor(id: Int, r: Float, g: Float, b: Float, a: Float) {
        try {
            logger.i(
                TAG,
                "rectActorSetColor id = $id, r = $r, g = $g, b = $b, a = $a"
            )
            // These components are 0–1 floats, unlike the 0–255 ints that createRect takes; a
            // non-rect id is logged by getColorActor and ignored.
            getColorActor(id)?.let {
                it.color = Color(r, g, b, a)
            } ?: return
        } catch (t: Throwable) {
            logger.e(TAG, "rectActorSetColor: ", t)
        }

    }

    fun createVideoActor(
        srcList: MutableList<String>,
        x: Float,
        y: Float,
        z: Float,
        isLoop: Boolean,
        autoPlay: Boolean,
        onPreparedId: String,
        onFrameId: String,
        onCompleteId: String,
        onRepeatId: String,
    ): Int {
        try {
            logger.i(
                TAG,
                "createVideoActor: srcList = ${simplifyMediaList(srcList)}, x = $x, y = $y, z = $z, " +
                        "loop = $isLoop, autoPlay = $autoPlay, onPreparedId = $onPreparedId, onFrameId = $onFrameId, " +
                        "onCompleteId = $onCompleteId, onRepeatId = $onRepeatId"
            )

            // 仅在设置了备用视频时生成播放列表，不存在的视频路径替换为备用视频
            val preloadList = mutableListOf<String>()
            logger.i(TAG, "createVideoActor: backupVideoPath = $backupVideoPath")
            // Each missing source becomes the backup path, so the list keeps srcList's length and
            // order. For example, [a, b] with b missing gives [a, backup]. With no backup set, or
            // an empty srcList, the list stays empty.
            backupVideoPath?.let {
                srcList.forEach { srcVideoPath ->
                    if (FileUtils6.isFileExist(srcVideoPath)) {
                        preloadList.add(srcVideoPath)
                    } else {
                        preloadList.add(backupVideoPath!!)
                        logger.d( TAG,
                            "createVideoActor: replace not exist video path: $srcVideoPath"
                        )
                    }
                }
            }
            if (preloadList.isEmpty()) {
                // No actor is created and no id is consumed; 0 cannot collide with a real id.
                return 0
            }
            // Unlike the other create methods, the id is taken before the VideoActor is built, so
            // a constructor failure uses up an id.
            val actorId = actorIdGenerator.getAndIncrement()
            val videoActor = VideoActor(mContext, preloadList, cipherData).apply {
                isLooping = isLoop
                // The video is sized to the full width and height reported by Gdx.graphics, not to
                // any size the caller gave.
                setSize(Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
                // This and the callbacks below pass the playlist index, so JS can tell which entry
                // of the list the event belongs to.
                onPlayerPrepared = { index ->
                    if (onPreparedId.isNotEmpty()) {
                        logger.i(TAG,
                            "VideoActor invokeCallback onPlayerPrepared onPreparedId=$onPreparedId, index:$index"
                        )
                        jsCallbackInvoker.invokeCallback(onPreparedId, index)
                    }
                }
                onFrameAvailable = { index, currentMs, totalMs ->
                    if (onFrameId.isNotEmpty()) {
                        // This is the one callback sent through invokeCallbackNoLog, and it is not
                        // logged here either.
                        jsCallbackInvoker.invokeCallbackNoLog(
                            onFrameId,
                            index,
                            currentMs,
                            totalMs
                        )
                    }
                }
                onVideoCompletion = { index ->
                    if (onCompleteId.isNotEmpty()) {
                        logger.i(TAG,
                            "VideoActor invokeCallback onVideoCompletion onCompleteId=$onCompleteId, index:$index"
                        )
                        jsCallbackInvoker.invokeCallback(onCompleteId, index)
                    }
                }
                onVideoRepeat = { index ->
                    if (onRepeatId.isNotEmpty()) {
                        logger.i(TAG,
                            "VideoActor invokeCallback onVideoRepeat onRepeatId=$onRepeatId, index:$index"
                        )
                        jsCallbackInvoker.invokeCallback(onRepeatId, index)
                    }
                }
            }
            logger.i(TAG, "createVideoActor: id=$actorId")
            actors.put(actorId, videoActor)
            stage.addActor(videoActor)
            return actorId
        } catch (t: Throwable) {
            logger.e(TAG, "createVideoActor: ", t)
            throw t
        }
    }

    fun setLooping(id: Int, loop: Boolean) {
        try {
            logger.i(TAG, "setLooping() : id = $id, loop = $loop")
            // A missing or non-video id returns quietly; only thrown errors are rethrown to the
            // caller.
            val videoActor = getVideoActor(id) ?: return
            videoActor.isLooping = loop
        } catch (t: Throwable) {
            logger.e(TAG, "setLooping: ", t)
            throw t
        }


    }

    /**
     * 切换播放逻辑
     * 会判断视频是否在预加载列表中，如果不在，则使用备用视频路径
     */
    fun playNext(id: Int, videoPath: String, loop: Boolean): Boolean {
        return try {
            logger.i(TAG, "playNext(): id=$id, videoPath=$videoPath, loop=$loop")
            val videoActor = getVideoActor(id)
            if (videoActor == null) {
                logger.e(TAG, "playNext: actor not found for id=${id}, path=${videoPath}")
                false
            } else {
                // Returns false without changing the actor when neither the path nor the backup is
                // in its playlist.
                val resolvedPath = resolvePlayablePath(videoActor, videoPath)
                if (resolvedPath == null) {
                    false
                } else {
                    // Looping is set before the preload, so the chosen entry starts with the
                    // requested mode.
                    videoActor.isLooping = loop
                    // 触发预加载目标视频
                    videoActor.preLoad(videoActor.getVideoIndex(resolvedPath))
                    true
                }
            }

        } catch (t: Throwable) {
            logger.e(TAG, "playNext error", t)
            // All failures, including thrown ones, are reported only as false.
            false
        }
    }


    /**
     * 准备添加视频但不播放
     */
    fun addVideoSource(
        id: Int,
        pathList: MutableList<String>,
        dstPath: String
    ): Boolean {
        return try {
            logger.i(
                TAG,
                "addVideoSource() : id = $id, pathList = $pathList, dstPath = $dstPath"
            )
            val videoActor = getVideoActor(id)
            if (videoActor == null) {
                logger.e(TAG, "addVideoSource: actor $id not found.")
                false
            } else {
                //找到当前 video 的 index，插入新视频到它后面
                val idx = videoActor.getVideoIndex(dstPath)
                // When dstPath is not in the list, getVideoIndex gives -1 (the value the checks
                // elsewhere test for), so the new paths are inserted at index 0.
                videoActor.addDataSourcePaths(pathList, idx + 1)
                true
            }
        } catch (t: Throwable) {
            logger.e(TAG, "addVideoSource: ", t)
            false
        }
    }

    fun moveVideoSourceNext(
        id: Int,
        fromPath: String,
        toPath: String
    ): Boolean {
        return try {
            val videoActor = getVideoActor(id)
            if (videoActor == null) {
                logger.e(
                    TAG,
                    "moveVideoSourceNext: actor $id not found. fromPath = $fromPath, toPath = $toPath"
                )
                false
            } else {
                // The goal is to place fromPath directly after toPath. With [A,B,C,D], to=A and
                // from=C gives move(2,1), which yields [A,C,B,D]; from=B is already at toIdx+1, so
                // nothing moves.
                val toIdx = videoActor.getVideoIndex(toPath)
                val fromIdx = videoActor.getVideoIndex(fromPath)
                if (toIdx == -1 || fromIdx == -1) {
                    logger.e(TAG, "moveVideoSourceNext: path not exist false")
                    false
                } else {
                    logger.d(
                        TAG,
                        "moveSourceNext:fromIndex=$fromIdx, toIndex=$toIdx，currentList: ${videoActor.getVideoListSimpleStr()}"
                    )
                    when {
                        fromIdx == toIdx + 1 -> {
                            logger.d(TAG, "moveVideoSourceNext: 位置不变")
                            return true
                        }

                        fromIdx > toIdx + 1 -> {
                            videoActor.moveDataSource(fromIdx, toIdx + 1)
                        }

                        else -> {
                            // When fromPath is earlier in the list, the target is toIdx rather
                            // than toIdx+1, because taking out the earlier entry shifts toPath one
                            // place left.
                            videoActor.moveDataSource(fromIdx, toIdx)
                        }
                    }
                    logger.d(TAG, "moveVideoSourceNext: done List: ${videoActor.getVideoListSimpleStr()}")
                    true
                }
            }
        } catch (t: Throwable) {
            logger.e(TAG, "moveVideoSourceNext: ", t)
            false
        }
    }

    /**
     * The order of checks is: the requested path if it is in the actor's playlist, then the backup
     * path if set and in the playlist, otherwise null. Existence on disk is not checked here, only
     * membership in the list.
     */
    private fun resolvePlayablePath(videoActor: VideoActor, videoPath: String): String? {
        if (videoActor.isVideoExits(videoPath)) {
            return videoPath
        }

        val fallbackPath = backupVideoPath
        if (fallbackPath == null) {
            MultiFunctionAdapter.logWarning(
                "playNext: not exist in preloadList: ",
                videoPath,
                logger,
                "StageManager"
            )
            return null
        }
        if (videoActor.isVideoExits(fallbackPath)) {
            return fallbackPath
        }

        logger.w( TAG,
            "playNext: backupVideoPath not exist in preloadList: $fallbackPath"
        )
        return null
    }

    fun removeVideoSource(
        id: Int,
        videoPath: String
    ) {
        try {
            logger.i(
                TAG,
                "removeVideoSource() : id = $id, videoPath = $videoPath"
            )
            var videoActor = getVideoActor(id) ?: return
            // Only the entry whose index getVideoIndex returns is removed; an unknown path is
            // logged and ignored.
            val removeIdx = videoActor.getVideoIndex(videoPath)
            if (removeIdx == -1) {
                logger.w(TAG,
                    "removeVideoSource: videoPath not exist in playList: $videoPath"
                )
                return
            }
            videoActor.removeDataSource(removeIdx)
        } catch (t: Throwable) {
            logger.e(TAG, "removeVideoSource: ", t)
        }
    }

    /**
     *  删除预加载视频中，指定视频路径的下一个视频
     */
    fun removeVideoSourceByPreloadIdx(
        id: Int,
        videoPath: String
    ) {
        try {
            logger.i(
                TAG,
                "removeVideoSourceByPreloadIdx() : id = $id, videoPath = $videoPath"
            )
            var videoActor = getVideoActor(id) ?: return
            val currentSourceIdx = videoActor.getVideoIndex(videoPath)
            if (currentSourceIdx == -1) {
                logger.w(TAG,
                    "removeVideoSourceByPreloadIdx: videoPath not exist in preloadList: $videoPath"
                )
                return
            }
            // The entry right after videoPath in the list; getVideoPath returning an empty string
            // is treated as having no next entry.
            val preloadSourceIdx = currentSourceIdx + 1
            if (videoActor.getVideoPath(preloadSourceIdx).isEmpty()) {
                logger.w(TAG,
                    "removeVideoSourceByPreloadIdx: no next video to remove, videoPath: $videoPath"
                )
                return
            }
            videoActor.removeDataSource(preloadSourceIdx)
        } catch (t: Throwable) {
            logger.e(TAG, "removeVideoSourceByPreloadIdx: ", t)
        }
    }


    fun actorDestroy(id: Int) {
        try {
            logger.i(TAG, "actorDestroy() : id = $id")
            // An unknown id is a no-op; otherwise the actor leaves the stage first and then the
            // registry.
            val actor = actors[id] ?: return
            actor.remove()
            actors.remove(id)
        } catch (t: Throwable) {
            logger.e(TAG, "actorDestroy: ", t)
        }
    }

    /**
     * Unlike destroy, the stage itself is kept for reuse; the id counter is not reset, so new ids
     * carry on from the last one issued.
     */
    fun clearActors() {
        try {
            logger.i(TAG, "clearActors()")
            actors.clear()
            stage.clearActorsOnly()
        } catch (t: Throwable) {
            logger.e(TAG, "clearActors: ", t)
        }
    }

    fun setVisible(id: Int, visible: Boolean) {
        try {
            logger.i(TAG, "setVisible() : id = $id, visible = $visible")
            // Only video actors are affected; other types are logged by getVideoActor and ignored.
            val videoActor = getVideoActor(id) ?: return
            videoActor.setVisible(visible)
        } catch (t: Throwable) {
            logger.e(TAG, "setVisible: ", t)
        }


    }

    fun getVideoListSize(id: Int): Int {
        return try {
            val videoActor = getVideoActor(id)
            // Returns 0 both for a missing actor and for an empty playlist.
            videoActor?.getPlayListUris()?.size ?: run {
                logger.e(TAG,
                    "getVideoListSize: not found actor $id"
                )
                return 0
            }
        } catch (t: Throwable) {
            logger.e(TAG, "getVideoListSize: ", t)
            0
        }
    }

    fun getPath(id: Int, index: Int): String {
        return try {
            val videoActor = getVideoActor(id)
            // Returns an empty string only when the actor is missing; thrown errors propagate to
            // the caller.
            videoActor?.getVideoPath(index) ?: run {
                logger.e(TAG,
                    "getPath: element not found $id"
                )
                return ""
            }
        } catch (t: Throwable) {
            logger.e(TAG, "getPath: ", t)
            throw t
        }
    }

    fun isVideoExists(id: Int, videoPath: String): Boolean {
        try {
            logger.i(
                TAG,
                "isVideoExists() : id = $id, videoPath = $videoPath"
            )
            // Returns false for an unknown or non-video id; otherwise it checks playlist
            // membership, not the file system.
            val videoActor = getVideoActor(id) ?: return false
            return videoActor.isVideoExits(videoPath)

        } catch (t: Throwable) {
            logger.e(TAG, "isVideoExists: ", t)
            throw t
        }
    }


    fun setTextPosition(id: Int, x: Float, y: Float) {
        try {
            logger.i(
                TAG,
                "setTextPosition() : id = $id, x = $x, y = $y"
            )

            val actor = actors[id] ?: return
            // Only text actors are moved, and a wrong type is logged; any actor could be moved
            // through the Actor API, but this check restricts it.
            if (actor !is TextActor) {
                logger.e( TAG,
                    "setTextPosition: not text $id, $actor"
                )
                return
            }
            actor.setPosition(x, y)

        } catch (t: Throwable) {
            logger.e(TAG, "setTextPosition: ", t)
        }
    }

    fun setImagePath(id: Int, imagePath: String) {
        try {
            logger.i(
                TAG,
                "setImagePath() : id = $id, imagePath = $imagePath"
            )

            val actor = actors[id] ?: return
            // Only ImageActor has setSrc, so other types are logged and skipped.
            if (actor !is ImageActor) {
                logger.e( TAG,
                    "setImagePath: not image $id, $actor"
                )
                return
            }
            actor.setSrc(imagePath)

        } catch (t: Throwable) {
            logger.e(TAG, "setImagePath: ", t)
        }
    }

    fun tweenAlphaDisappear(id: Int, duration: Int, onEndId: String) {
        try {
            logger.i(
                TAG,
                "tweenAlphaDisappear() : id = $id, duration = $duration, onEndId = $onEndId"
            )

            val actor = actors[id] ?: return
            // Fades from the current alpha to 0 with linear timing. A non-Animatable actor gets no
            // animation, and its onEndId is never fired.
            if (actor is Animatable) {
                val color = actor.color
                // 保留原颜色的 RGB，只改变透明度
                val target = { value: Float -> actor.setColor(color.r, color.g, color.b, value) }
                // No start delay; the end listener fires onEndId after alpha reaches 0.
                PropertyAnimation(
                    target,
                    color.a,
                    0f,
                    duration.toLong(),
                    0L,
                    Interpolation.linear
                ).also {
                    it.setEndListener {
                        if (onEndId.isNotEmpty()) {
                            LogUtils.logConcat(
                                "tweenAlpha  invokeCallback onAnimatorEnd onEndId=",
                                onEndId,
                                logger,
                                "StageManager"
                            )
                            jsCallbackInvoker.invokeCallback(onEndId)
                        }
                    }
                }.let {
                    actor.addAnimation(it)
                }
            }

        } catch (t: Throwable) {
            logger.e(TAG, "tweenAlphaDisappear: ", t)
        }
    }

    fun tweenPos(id: Int, x: Float, y: Float, duration: Int, interpolator: String?, onEndId: String) {
        try {
            logger.i(
                TAG,
                "tweenPos() : id = $id, x = $x, y = $y, duration = $duration, interpolator = $interpolator, onEnd = $onEndId"
            )
            val actor = actors[id] ?: return
            // Non-Animatable actors are skipped without a callback; an unknown interpolator name
            // falls back to linear.
            if (actor is Animatable) {
                val interpolatorInstance = createInterpolation(interpolator) ?: Interpolation.linear
                // x and y move together from their current values over one duration, and the set's
                // end lambda fires onEndId. Only the set's animations are added to the actor.
                PropertyAnimatorSet(
                    listOf(
                        PropertyAnimationSpec(
                            { value: Float -> actor.x = value },
                            actor.x,
                            x
                        ),
                        PropertyAnimationSpec(
                            { value: Float -> actor.y = value },
                            actor.y,
                            y
                        )
                    ),
                    duration.toLong(),
                    interpolatorInstance,
                    {
                        if (onEndId.isNotEmpty()) {
                            LogUtils.logConcat(
                                "tweenPos invokeCallback onAnimatorEnd onEndId=",
                                onEndId,
                                logger,
                                "StageManager"
                            )
                            jsCallbackInvoker.invokeCallback(onEndId)
                        }
                    }
                ).animations.toTypedArray().let {
                    actor.addAnimation(*it)
                }
            }
        } catch (t: Throwable) {
            logger.e(TAG, "tweenPos: ", t)
        }
    }

    fun tweenAlpha(
        id: Int,
        from: Float,
        to: Float,
        duration: Int,
        onEnd: String,
        interpolatorName: String?
    ) {
        try {
            logger.d(
                TAG,
                "tweenAlpha() : id = $id, from = $from, to = $to, duration = $duration, onEnd = $onEnd, interpolator = $interpolatorName"
            )
            // For a missing actor, onEnd is still invoked at once, so a JS side waiting on it is
            // not left hanging.
            val actor = actors[id]
            if (actor == null) {
                logger.e( TAG,
                    "tweenAlpha: element not found."
                )
                jsCallbackInvoker.invokeCallback(onEnd)
                return
            }

            // Non-Animatable actors get no animation and no onEnd call.
            if (actor is Animatable) {
                val  interpolator = createInterpolation(interpolatorName) ?: Interpolation.linear
                val color = actor.color
                // 保留原颜色的 RGB，只改变透明度
                val target = { value: Float -> actor.setColor(color.r, color.g, color.b, value) }

                // Starts from the given from value, not from the current alpha, so the alpha jumps
                // to from on the first step.
                PropertyAnimation(
                    target,
                    from,
                    to,
                    duration.toLong(),
                    0L,
                    interpolator
                ).also {
                    it.setEndListener {
                        if (onEnd.isNotEmpty()) {
                            LogUtils.logConcat(
                                "tweenAlpha invokeCallback onEnd=",
                                onEnd,
                                logger,
                                "StageManager"
                            )
                            jsCallbackInvoker.invokeCallback(onEnd)
                        }
                    }
                }.let {
                    actor.addAnimation(it)
                }
            }
        } catch (t: Throwable) {
            logger.e(TAG, "tweenAlpha: ", t)
        }

    }

    fun tweenScale(
        id: Int,
        scaleX: Float,
        scaleY: Float,
        duration: Int,
        interpolatorName: String? = null
    ) {
        try {
            logger.i(
                TAG,
                "tweenScale() : id = $id, scaleX = $scaleX, scaleY = $scaleY, duration = $duration, interpolator = $interpolatorName"
            )
            val actor = actors[id] ?: return
            // Null for an unknown or missing name; both axes then use linear.
            val interpolator = createInterpolation(interpolatorName)

            if (actor is Animatable) {
                val duration: Long = duration.toLong()
                val startDelay: Long = 0L
                // Two independent animations with the same duration, zero delay and interpolator
                // run together; there is no end callback to JS.
                PropertyAnimation(
                    { value: Float -> actor.scaleX = value },
                    actor.scaleX,
                    scaleX,
                    duration,
                    startDelay,
                    interpolator ?: Interpolation.linear
                ).let { animation ->
                    PropertyAnimation(
                        { value: Float -> actor.scaleY = value },
                        actor.scaleY,
                        scaleY,
                        duration,
                        startDelay,
                        interpolator ?: Interpolation.linear
                    ).let {
                        actor.addAnimation(animation, it)
                    }
                }


            }
        } catch (t: Throwable) {
            logger.e(TAG, "tweenScale: ", t)
        }
    }


}
