/*
 * Shows a full-screen cover image over the wallpaper stage, using the role's cover file when it
 * exists on disk and a bundled webp otherwise. The actor is built inside ui.runOnGdxThread after
 * ui.removeAllPlaceholderCovers is called, and is kept in ui.placeholderActor.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import com.misadex.ipspace.wallpaper.WallpaperUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.render.actors.ImageActor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.CommonUtils2
import com.badlogic.gdx.Gdx as GdxGlobals
import unnamed.SpUtils

/**
 * 占位图显示任务。
 *
 * 执行流程:
 * 1. 解析 roleId:`director.currentState.roleId` 大于 0 时优先,否则回退到 [RoleSpUtils];
 * 2. 若来自 `resume_surface`,先在 GL 线程清除旧占位图,再在主线程 `delay(150)`;
 * 3. 角色封面文件存在则使用,否则回退通用 webp;
 * 4. GL 线程侧:先清除旧占位图,再构造全屏 [ImageActor] 并置于最前。
 *
 * @property from 触发点标签
 * @property ui 所属场景 UI
 */
internal class ShowPlaceholderImageTask(
    private val from: String,
    private val ui: NativeEngineSceneUI,
) {
    suspend fun execute() {
        val logger = ModuleSharedComponents.logger
        logger.i("wp_SceneUI", "showPlaceholderImage from=" + from)
        val directorRoleId = ui.director.currentState.roleId
        // A director roleId of 0 or below counts as unset, so the value from SpUtils.getRoleID()
        // is used instead.
        val roleId = if (directorRoleId > 0) directorRoleId else SpUtils.getRoleID()

        // resume_surface 时先清除旧占位图,并在主线程等待 150ms
        if (from == "resume_surface") {
            ui.runOnGdxThread { ui.removeAllPlaceholderCovers("resume_surface") }
            // The delay suspends this task, so the cover lookup below starts at least 150 ms after
            // the clear request.
            withContext(Dispatchers.Main) { delay(150) }
        }

        val localPath = WallpaperUtils.getWallpaperCoverFilePath(ui.context, roleId)
        // A null path and a missing file both fall back to the bundled asset name.
        val coverSrc = if (localPath != null && CommonUtils2.fileExists(localPath)) {
            localPath
        } else {
            "common_wallpaper_cover.webp"
        }
        try {
            ui.runOnGdxThread {
                ui.removeAllPlaceholderCovers("show_before_$from")
                ModuleSharedComponents.logger.i("wp_SceneUI", "showPlaceholderImage: 创建并显示占位图 roleId=$roleId")
                val cover = ImageActor(ui.assetManager, coverSrc)
                cover.name = "wallpaper_placeholder_cover"
                cover.setSize(GdxGlobals.graphics.width.toFloat(), GdxGlobals.graphics.height.toFloat())
                // The maximum z-index, plus toFront() after addActor, puts the cover above actors
                // already on the stage.
                cover.setZIndex(Int.MAX_VALUE)
                ui.placeholderActor = cover
                ui.stage.addActor(cover)
                ui.placeholderActor?.toFront()
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                "wp_SceneUI",
                "showPlaceholderImage: 加载占位图失败 roleId=$roleId src=$coverSrc",
                e,
            )
        }
    }
}
