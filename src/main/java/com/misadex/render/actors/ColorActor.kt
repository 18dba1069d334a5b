/*
 * Draws a solid rectangle by stretching a 1x1 white texture over the actor's bounds and tinting it
 * with the actor's color. Animations advance in act before the base Actor's actions run.
 */
package com.misadex.render.actors

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.misadex.render.animators.Animatable
import com.misadex.render.animators.AnimatableImpl

/**
 * A solid rectangle of width x height in the given color; its animations run in act().
 */
class ColorActor(
    width: Int,
    height: Int,
    color: Color
) : DisposableActor(), Animatable by AnimatableImpl() {

    /**
     * Made on the first draw, so construction needs no GL context.
     */
    private var texture: Texture? = null

    init {
        setSize(width.toFloat(), height.toFloat())
        setColor(color)
    }

    fun setAlpha(alpha: Float) {
        // Changes only the alpha and keeps the red, green and blue.
        color.a = alpha
    }

    override fun act(delta: Float) {
        updateAnimations(delta)
        super.act(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // A white texel times the batch tint gives exactly the actor's color.
        val tex = texture ?: Pixmap(1, 1, Pixmap.Format.RGBA8888).let { pixmap ->
            pixmap.setColor(Color.WHITE)
            pixmap.fill()
            Texture(pixmap).also {
                pixmap.dispose()
                texture = it
            }
        }
        // batch.color is the batch's own object, so it is copied before tinting and restored
        // afterwards to leave later draws untinted.
        val old = batch.color.cpy()
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)
        // The source region 0,0,1,1 maps the single texel onto the full width and height.
        batch.draw(tex, x, y, originX, originY, width, height, scaleX, scaleY, rotation, 0, 0, 1, 1, false, false)
        batch.color = old
    }

    override fun onDispose() {
        clearAnimations()
        texture?.dispose()
        // Cleared so a later draw builds a fresh texture instead of using the disposed one.
        texture = null
    }
}
