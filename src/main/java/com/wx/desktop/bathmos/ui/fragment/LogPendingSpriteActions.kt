/*
 * Logs and then runs the two optional pending actions held by a sprite.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.spritemode.Sprite

internal fun NativeBathMosFragment.logPendingSpriteActions(sprite: Sprite) {
    ModuleSharedComponents.logger.i(
        "NativeBathMosFragment",
        "exe pendingname:${sprite.spriteInfo.pendingName}, exe pendingSpriteStateString:${sprite.pendingSpriteStateString}"
    )
    // The name action runs before the state-string action, and each is skipped when null.
    sprite.spriteInfo.pendingName?.invoke()
    sprite.pendingSpriteStateString?.invoke()
}
