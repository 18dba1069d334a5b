/*
 * Describes which wallpaper scenes and user actions a native engine may play, as an immutable
 * profile. The three scene-linked flags default to whether their scene is in enabledScenes, and
 * the other flags default to true. allowsAction maps each action to one flag, and resolveSceneType
 * replaces a disabled scene with BASE. Two factory presets are provided: one enabling every scene,
 * and a lockscreen one limited to BASE with all actions off.
 */
package com.misadex.ipspace.wallpaper.native_.logic

import com.misadex.ipspace.wallpaper.native_.data.SceneType

data class NativeEngineProfile(
    val name: String,
    val enabledScenes: Set<SceneType>,
    val allowFirstEnter: Boolean = SceneType.FIRST_ENTER in enabledScenes,
    val allowOpenScreen: Boolean = SceneType.OPEN_SCREEN in enabledScenes,
    val allowBigAction: Boolean = SceneType.BIG_ACTION in enabledScenes,
    val allowSwipe: Boolean = true,
    val allowUnlock: Boolean = true,
    val allowBackDesktop: Boolean = true,
    val allowNewRoleImage: Boolean = true,
    val fixedBaseFigureId: Int? = null,
    val enableTransitionAnimation: Boolean = true,
) {
    fun allowsAction(action: NativeEngineAction): Boolean {
        return when (action) {
            NativeEngineAction.FirstEnterStart,
            NativeEngineAction.FirstEnterEnd -> allowFirstEnter
            NativeEngineAction.OpenScreen -> allowOpenScreen
            NativeEngineAction.LeftSwipe,
            NativeEngineAction.RightSwipe -> allowSwipe
            NativeEngineAction.Unlock -> allowUnlock
            NativeEngineAction.BackDesktop -> allowBackDesktop
            NativeEngineAction.BigAction -> allowBigAction
            is NativeEngineAction.NewRoleImage -> allowNewRoleImage
            else -> true
        }
    }

    /**
     * For example, remoteLockscreenDefault resolves OPEN_SCREEN to BASE, while desktopDefault
     * returns it unchanged.
     */
    fun resolveSceneType(sceneType: SceneType): SceneType =
        if (sceneType in enabledScenes) sceneType else SceneType.BASE

    fun supportsScene(sceneType: SceneType): Boolean = sceneType in enabledScenes

    companion object {
        fun desktopDefault() = NativeEngineProfile(
            name = "desktop_default",
            enabledScenes = SceneType.values().toSet(),
        )

        fun remoteLockscreenDefault() = NativeEngineProfile(
            name = "remote_lockscreen",
            enabledScenes = setOf(SceneType.BASE),
            allowFirstEnter = false,
            allowOpenScreen = false,
            allowBigAction = false,
            allowSwipe = false,
            allowUnlock = false,
            allowBackDesktop = false,
            allowNewRoleImage = false,
            fixedBaseFigureId = 1,
            enableTransitionAnimation = false,
        )
    }
}
