package com.misadex.render.actors

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage

/**
 * An Actor that frees its own resources once it leaves its stage (remove(), stage clear or
 * dispose): onDispose runs once, at the first setStage(null) after it was on a stage.
 */
abstract class DisposableActor : Actor() {

    private var disposed = false

    /** Frees what the actor holds (textures, players). Runs on the render thread. */
    protected open fun onDispose() {
    }

    override fun setStage(stage: Stage?) {
        val leaving = stage == null && this.stage != null
        super.setStage(stage)
        if (leaving && !disposed) {
            disposed = true
            onDispose()
        }
    }
}
