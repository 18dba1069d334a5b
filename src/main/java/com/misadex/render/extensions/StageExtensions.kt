package com.misadex.render.extensions

import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Disposable as Disposable2

/** 清空 Stage 中所有 Actor（逐一 remove 後 clear）。 */
fun Stage.clearActorsOnly() {
    // Copy the list first, because remove() takes each actor out of the live array being looped
    // over.
    val children = this.actors.toList()
    for (actor in children) { actor.remove() }
    this.clear()
}

/** 釋放 Stage 及其內所有 Disposable Actor 資源。 */
fun Stage.disposeStage() {
    val children = this.actors.toList()
    for (actor in children) {
        if (actor is Disposable2) {
            actor.dispose()
        }
        actor.remove()
    }
    this.dispose()
}
