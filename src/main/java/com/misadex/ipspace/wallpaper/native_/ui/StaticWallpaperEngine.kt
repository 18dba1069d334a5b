/*
 * Shows one full-screen cover image on a libGDX stage as a static wallpaper. It uses a per-role
 * cover file when a positive role ID is known and a bundled asset otherwise. onCreate resolves and
 * stores the role ID and starts loadCover; later, resize and the role-change event reload the
 * cover. File lookups run on Dispatchers.IO, while actor creation and updates are posted to the
 * libGDX thread with postRunnable. All coroutines share mainScope, which onDestroy cancels after
 * detaching the actor.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import android.content.Context
import android.view.MotionEvent

import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.ipspace.wallpaper.WallpaperUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.render.actors.ImageActor
import com.wx.desktop.core.bean.EventActionBean

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.badlogic.gdx.assets.AssetManager
import unnamed.CommonUtils2
import unnamed.FlagLogger
import com.badlogic.gdx.Gdx
import unnamed.IntPairFormatter
import unnamed.IntValueLogger
import unnamed.MultiFunctionAdapter
import unnamed.SpUtils
import unnamed.ValueLogger

class StaticWallpaperEngine(
    private val context: Context,
    private val stage: Stage,
    private val assetManager: AssetManager,
) : WallpaperEngine {

    /**
     * Every coroutine launched here belongs to this scope, so cancelling it in onDestroy stops
     * pending loads and thumbnail refreshes together.
     */
    private val mainScope = MainScope()

    /** 封面图片Actor */
    private var coverImageActor: ImageActor? = null

    /** 屏幕尺寸，用于ImageActor的布局 */
    private var surfaceWidth: Int = Gdx.graphics.width
    /**
     * Both sizes are read from Gdx.graphics when the engine is built, so Gdx must already be set
     * up at that point; resize overwrites them later.
     */
    private var surfaceHeight: Int = Gdx.graphics.height

    /** 当前角色ID */
    private var currentRoleId: Int = -1

    companion object {
        private const val TAG = "StaticWallpaperEngine"

        /** Assets中的默认封面路径（公共壁纸封面） */
        private const val COMMON_COVER_ASSET_PATH = "common_wallpaper_cover.webp"
    }

    /**
     * 获取角色ID，优先从预览roleId获取
     */
    private fun getRoleId(): Int {
        // Sources are tried in order: the preview ID if positive, then the normal ID if positive,
        // then the device-protected value as returned, even if it is zero or negative. Any
        // exception yields 0, which makes loadCover fall back to the default asset.
        return try {
            val previewRoleId = SpUtils.getWallpaperPreviewRoleID()
            if (previewRoleId > 0) {
                ModuleSharedComponents.logger.i(TAG, "getRoleId: 从预览roleId获取 roleId=$previewRoleId")
                previewRoleId
            } else {
                val roleId = SpUtils.getRoleID()
                ModuleSharedComponents.logger.i(TAG, "getRoleId: 从普通roleId获取 roleId=$roleId")
                if (roleId > 0) {
                    roleId
                } else {
                    SpUtils.getDeviceProtectedStorageRoleId().also {
                        ModuleSharedComponents.logger.i(TAG, "getRoleId: 从设备保护存储roleId获取 roleId=$it")
                    }
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "getRoleId: 获取roleId失败", e)
            0
        }
    }

    /**
     * 获取角色封面文件路径
     * 使用 ipspace_new_cover.png 作为封面文件路径
     */
    private fun getWallpaperCoverFilePath(roleId: Int): String? {
        // getExternalFilesDir can return null, and listOfNotNull then drops that candidate,
        // leaving only the device-protected path.
        val externalFilesDir = context.getExternalFilesDir(null)
        val deviceContext = context.createDeviceProtectedStorageContext()
        val deviceFilesDir = deviceContext.filesDir

        val coverFiles = listOfNotNull(
            // 外部存储路径
            externalFilesDir?.let {
                // Only this candidate depends on roleId; the device-protected candidate below is
                // the same fixed path for every role.
                File(it, CommonUtils2.formatIntString(roleId, "/wallpaper/ipspace_new_cover.png"))
            },
            // 设备保护存储路径
            File(deviceFilesDir, "ipspace/wallpaper/ipspace_new_cover.png")
        )

        // The first existing file wins, so the external copy takes precedence. exists() touches
        // the disk, which is why loadRoleCoverImage calls this inside Dispatchers.IO.
        for (coverFile in coverFiles) {
            if (coverFile.exists()) {
                ModuleSharedComponents.logger.i(TAG, "getWallpaperCoverFilePath: 找到封面文件 path=${coverFile.absolutePath}")
                return coverFile.absolutePath
            }
        }

        MultiFunctionAdapter.logWarning("getWallpaperCoverFilePath: 未找到封面文件 roleId=", roleId, ModuleSharedComponents.logger, TAG)
        return null
    }

    /**
     * 加载封面（角色封面或默认封面）
     */
    private fun loadCover() {
        mainScope.launch {
            // Role IDs of 0 or below mean no role. For example, a failed getRoleId gives 0, so the
            // bundled asset is posted straight to the render thread.
            if (currentRoleId > 0) {
                loadRoleCoverImage()
            } else {
                Gdx.app.postRunnable { loadCoverFromAssets() }
            }
        }
    }

    /**
     * 从Assets加载封面（默认封面）
     */
    private fun loadCoverFromAssets() {
        ModuleSharedComponents.logger.i(TAG, "loadCoverFromAssets: 加载默认封面")
        // Reusing the existing actor keeps a single cover on the stage; only its source is swapped
        // and its size reset to the current surface.
        val existingActor = coverImageActor
        if (existingActor != null) {
            existingActor.setSrc(COMMON_COVER_ASSET_PATH, true)
            existingActor.setSize(surfaceWidth.toFloat(), surfaceHeight.toFloat())
        } else {
            val imageActor = ImageActor(assetManager, COMMON_COVER_ASSET_PATH).apply {
                setSize(surfaceWidth.toFloat(), surfaceHeight.toFloat())
                setZIndex(Int.MAX_VALUE)
            }
            // addActor appends the actor last, so it is drawn above actors already on the stage.
            stage.addActor(imageActor)
            coverImageActor = imageActor
        }
    }

    /**
     * 从文件路径加载封面（角色封面）
     */
    private fun loadCoverFromFile(filePath: String) {
        ModuleSharedComponents.logger.i(TAG, "loadCoverFromFile: 加载文件封面")
        // If building or updating the file-based actor throws, the default asset is loaded on the
        // same thread instead.
        try {
            val existingActor = coverImageActor
            if (existingActor != null) {
                existingActor.setSrc(filePath, true)
                existingActor.setSize(surfaceWidth.toFloat(), surfaceHeight.toFloat())
            } else {
                val imageActor = ImageActor(assetManager, filePath).apply {
                    setSize(surfaceWidth.toFloat(), surfaceHeight.toFloat())
                    setZIndex(Int.MAX_VALUE)
                }
                stage.addActor(imageActor)
                coverImageActor = imageActor
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "loadCoverFromFile: 从文件加载封面失败 path=$filePath", e)
            loadCoverFromAssets()
        }
    }

    /**
     * 加载角色封面图片
     */
    private suspend fun loadRoleCoverImage() {
        ModuleSharedComponents.logger.i(TAG, "loadRoleCoverImage: 加载角色封面 currentRoleId=$currentRoleId")
        // Only the file lookup runs on the IO dispatcher; the actor work is posted back to the
        // libGDX render thread.
        withContext(Dispatchers.IO) {
            val coverPath = getWallpaperCoverFilePath(currentRoleId)
            if (coverPath != null) {
                ModuleSharedComponents.logger.i(TAG, "loadRoleCoverImage: 从文件加载封面 path=$coverPath")
                // coverPath is captured as a local value, so the runnable loads the path found now
                // even if currentRoleId changes before it runs.
                Gdx.app.postRunnable { loadCoverFromFile(coverPath) }
            } else {
                ModuleSharedComponents.logger.w(TAG, "loadRoleCoverImage: 封面文件不存在，加载默认封面")
                Gdx.app.postRunnable { loadCoverFromAssets() }
            }
        }
    }

    override fun onCreate(onCreated: () -> Unit) {
        currentRoleId = getRoleId()
        // The resolved ID is saved even when it is 0 after a failure, tagged with a label naming
        // this caller.
        SpUtils.setWallpaperOrThemeRoleId(currentRoleId, "StaticWallpaperEngine onCreate")
        // 加载封面
        loadCover()
        // The callback runs right after the load is launched, so it does not wait for the cover to
        // appear.
        onCreated()
    }

    override fun onDestroy() {
        // 释放封面
        coverImageActor?.remove()
        // Clearing the reference means any later load builds and adds a fresh actor.
        coverImageActor = null
        // 取消协程
        try {
            mainScope.cancel()
        } catch (_: Exception) {
        }
    }

    override fun onEvent(event: EventActionBean) {
        when (event.eventFlag) {
            "wallpaperChangeRole" -> {
                ValueLogger.log("onEvent: 接收角色切换事件 WALLPAPER_CHANGE_ROLE, jsonData=", event.jsonData, ModuleSharedComponents.logger, TAG)
                // jsonData must be a plain integer string: "12" gives 12, while "abc" or "0" is
                // rejected with a warning and nothing changes.
                val newRoleId = event.jsonData.toIntOrNull()
                if (newRoleId == null || newRoleId <= 0) {
                    ModuleSharedComponents.logger.w(TAG, "onEvent: 无效的角色ID newRoleId=$newRoleId")
                    return
                }
                ModuleSharedComponents.logger.i(TAG, "onEvent: 切换角色 oldRoleId=$currentRoleId, newRoleId=$newRoleId")
                // The ID is stored and the thumbnail refreshed even when it equals currentRoleId,
                // although updateRoleId then skips the reload.
                SpUtils.setWallpaperOrThemeRoleId(newRoleId, "StaticWallpaperEngine onEvent WALLPAPER_CHANGE_ROLE")
                // 更新角色ID
                updateRoleId(newRoleId)
                // 切换角色后，刷新wallpaperThumb
                mainScope.launch {
                    try {
                        // Any Throwable is caught and logged, so a failed thumbnail update does
                        // not escape this coroutine.
                        WallpaperUtils.updateWallpaperThumbnailBlocking(context, newRoleId)
                    } catch (e: Throwable) {
                        ModuleSharedComponents.logger.e(TAG, "onEvent: 切换角色事件处理thumbnail异常", e)
                    }
                }
            }
            else -> {
                FlagLogger.log("onEvent: 未处理的事件 flag=", event.eventFlag, ModuleSharedComponents.logger, TAG)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent) {
        IntValueLogger.log("onTouchEvent: 静态壁纸触摸事件 action=", event.action, ModuleSharedComponents.logger, TAG)
        // 静态壁纸通常不需要处理触摸事件
    }

    override fun pause() {
        ModuleSharedComponents.logger.d(TAG, "pause: 暂停")
    }

    override fun resize(width: Int, height: Int) {
        ModuleSharedComponents.logger.i(TAG, IntPairFormatter.format(width, height, "resize: 调整大小 width=", ", height="))
        // The first clause also forces a reload when the stored size is 0x0 and the new size is
        // 0x0. Otherwise, 1080x2400 to 1080x2400 skips the reload, while 0x0 to 1080x2400 triggers
        // it.
        val sizeChanged = (surfaceWidth == 0 && surfaceHeight == 0) ||
                (surfaceWidth != width || surfaceHeight != height)
        surfaceWidth = width
        surfaceHeight = height

        // 如果尺寸变化，重新加载封面
        if (sizeChanged) {
            // loadCover chooses between the role cover and the default again and applies the new
            // size to a reused actor.
            loadCover()
        }
    }

    override fun resume() {
        ModuleSharedComponents.logger.d(TAG, "resume: 恢复")
    }

    /**
     * 更新角色ID（切换角色时调用）
     */
    fun updateRoleId(roleId: Int) {
        // Only a positive ID that differs from the current one triggers a reload, which always
        // goes through loadRoleCoverImage. That path still falls back to the asset when no cover
        // file exists.
        if (roleId > 0 && roleId != currentRoleId) {
            ModuleSharedComponents.logger.i(TAG, IntPairFormatter.format(currentRoleId, roleId, "updateRoleId: 更新角色ID oldRoleId=", ", newRoleId="))
            currentRoleId = roleId
            // 保持现有封面，重新加载封面（角色封面）
            mainScope.launch {
                loadRoleCoverImage()
            }
        } else {
            ModuleSharedComponents.logger.i(TAG, IntPairFormatter.format(currentRoleId, roleId, "updateRoleId: 角色ID未变化或无效 currentRoleId=", ", newRoleId="))
        }
    }
}
