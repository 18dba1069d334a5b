/*
 * A label that forwards its text, size, wrap width and alignment to a TextRenderer. Each draw
 * first pushes the actor's current color to the renderer and lets it update, then draws at the
 * actor's position. By default the renderer is an AndroidTextRenderer on a MainScope.
 */
package com.misadex.render.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.misadex.render.animators.Animatable
import com.misadex.render.animators.AnimatableImpl
import com.misadex.render.renderer.AndroidTextRenderer
import com.misadex.render.renderer.TextRenderer
import kotlinx.coroutines.MainScope

/**
 * A text label drawn by an AndroidTextRenderer in the actor's color.
 */
class TextActor(
    private val renderer: TextRenderer = AndroidTextRenderer(scope = MainScope())
) : DisposableActor(), Animatable by AnimatableImpl() {

    var text: String = ""
        set(value) {
            field = value
            // Forwarded on every assignment, even when the value is unchanged.
            renderer.setText(value)
        }

    fun setTextSize(size: Int) = renderer.setTextSize(size.toFloat())

    fun setTextWrapWidth(width: Int) = renderer.setTextWrapWidth(width)

    /** 8 = left, 1 = centre, 16 = right. */
    fun setAlign(align: Int) = renderer.setAlign(align)

    override fun act(delta: Float) {
        updateAnimations(delta)
        super.act(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        renderer.setColor(color)
        renderer.update()
        val old = batch.color.cpy()
        // The batch tint is white with only parentAlpha, so the text color comes from
        // renderer.setColor rather than being multiplied in twice.
        batch.setColor(1f, 1f, 1f, parentAlpha)
        renderer.draw(batch, x, y)
        batch.color = old
    }

    override fun onDispose() {
        clearAnimations()
        // The renderer is disposed even when the caller supplied it, so one renderer cannot be
        // shared between actors.
        renderer.dispose()
    }
}
