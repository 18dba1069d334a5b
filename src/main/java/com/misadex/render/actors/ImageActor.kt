package com.misadex.render.actors

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.misadex.render.animators.Animatable
import com.misadex.render.animators.AnimatableImpl

/**
 * Draws one image, loaded through the stage's AssetManager from src. An actor with no size takes
 * the image's size. The first-render listener runs once, at the first frame the image is drawn.
 */
class ImageActor(
    private val assetManager: AssetManager,
    src: String
) : DisposableActor(), Animatable by AnimatableImpl() {

    private var src: String = ""
    private var texture: Texture? = null
    private var onFirstRender: (() -> Unit)? = null
    private var rendered = false

    init {
        setSrc(src)
    }

    /**
     * Loads src (blocking, on the render thread) and shows it. With unloadOld the previous image is
     * also unloaded from the AssetManager.
     */
    @JvmOverloads
    fun setSrc(src: String, unloadOld: Boolean = false) {
        val old = this.src
        if (!assetManager.isLoaded(src, Texture::class.java)) {
            assetManager.load(src, Texture::class.java)
            assetManager.finishLoadingAsset<Texture>(src)
        }
        texture = assetManager.get(src, Texture::class.java)
        this.src = src
        if (width == 0f && height == 0f) {
            texture?.let { setSize(it.width.toFloat(), it.height.toFloat()) }
        }
        if (unloadOld && old.isNotEmpty() && old != src && assetManager.isLoaded(old)) {
            assetManager.unload(old)
        }
    }

    fun setOnFirstRenderListener(listener: () -> Unit) {
        onFirstRender = listener
    }

    override fun act(delta: Float) {
        updateAnimations(delta)
        super.act(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        val tex = texture ?: return
        val old = batch.color.cpy()
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)
        batch.draw(tex, x, y, originX, originY, width, height, scaleX, scaleY, rotation,
            0, 0, tex.width, tex.height, false, false)
        batch.color = old
        if (!rendered) {
            rendered = true
            onFirstRender?.invoke()
        }
    }

    override fun onDispose() {
        clearAnimations()
        texture = null
    }
}
