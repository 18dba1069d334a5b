/*
 * Wraps a Spine skeleton described by a SpineResource as a scene2d actor that animates and draws
 * it. Loading is lazy: preLoad or the first act reads the atlas, swaps page textures for ASTC
 * files when the GPU reports support, builds the Skeleton and AnimationState, and records the
 * animation names. Public animation calls go through runOnGlThread, and a setAnimation made before
 * loading is held as one pending request that act applies once loading is done. Position and scale
 * are pushed into the skeleton, rotation is applied in draw around the actor's origin, and remove
 * releases tracks, listeners and atlas textures.
 */
package com.misadex.pendant.view.spine.actors

import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.scenes.scene2d.Actor
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.AnimationStateData
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonRenderer
import com.esotericsoftware.spine.SkeletonBinary
import com.misadex.pendant.data.SpineResource
import com.misadex.pendant.view.spine.SpineApplicationAdapter
import com.wx.desktop.core.utils.ASTCHelper
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.TextureAtlas

private const val TAG = "SkeletonAnimationActor"

class SkeletonAnimationActor(
    private val spineResource: SpineResource, private val renderer: SkeletonRenderer
) : Actor() {

    private var skeleton: Skeleton? = null

    private var skeletonAtlas: TextureAtlas? = null

    private var animationState: AnimationState? = null

    private var currentTrackEntry: AnimationState.TrackEntry? = null

    private val mutableAnimationNames: MutableList<String> = mutableListOf()

    val animationNames: List<String>
        get() = mutableAnimationNames

    private var pendingAnimation: PendingAnimation? = null

    private data class PendingAnimation(
        val name: String,
        val loop: Boolean,
        val listener: AnimationState.AnimationStateListener?
    )

    /**
     * The action runs inline only when the app listener is a SpineApplicationAdapter and
     * checkGlThread returns normally; with any other listener type, or when checkGlThread throws
     * IllegalStateException, it is posted and runs later, so callers must not expect its effect on
     * return.
     */
    private fun runOnGlThread(action: () -> Unit) {
        val isGlThread = try {
            val listener = Gdx.app.applicationListener
            if (listener !is SpineApplicationAdapter) {
                false
            } else {
                // If we're already on the GL thread, invoke the action directly;
                // otherwise deliver it asynchronously to the GL thread via postRunnable.
                listener.checkGlThread()
                true
            }
        } catch (e: IllegalStateException) {
            false
        }

        if (isGlThread) {
            action()
        } else {
            Gdx.app.postRunnable { action() }
        }
    }

    private val tmpMatrix = Matrix4()

    /**
     * Nothing catches what checkGlThread throws here, so a call from the wrong thread reaches the
     * caller instead of being deferred; the isLoaded check keeps a second call from loading twice.
     */
    fun preLoad() {
        if (Gdx.app.applicationListener is SpineApplicationAdapter) {
            val listener = Gdx.app.applicationListener as SpineApplicationAdapter
            listener.checkGlThread()
        }

        if (!isLoaded()) {
            loadSkeleton()
        }
    }

    /**
     * Order matters: page texture files must be swapped before the TextureAtlas constructor
     * creates the textures, and animationState is assigned last, so isLoaded turns true only after
     * everything else is set.
     */
    private fun loadSkeleton() {
        val atlasFile = spineResource.atlasFile()
        val atlas = TextureAtlas.TextureAtlasData(
            atlasFile,
            atlasFile.parent(),
            false
        )

        // Decide whether to request the .astc version based on device support
        val supportsAstc = Gdx.graphics.supportsExtension("GL_OES_texture_npot") &&
                (Gdx.graphics.supportsExtension("GL_KHR_texture_compression_astc_ldr") ||
                        Gdx.graphics.supportsExtension("GL_OES_texture_compression_astc") ||
                        Gdx.graphics.supportsExtension("GL_EXT_texture_compression_astc_sliced_3d") ||
                        Gdx.graphics.supportsExtension("GL_KHR_texture_compression_astc_hdr"))

        Gdx.app.log(TAG, "ASTC extension supported: $supportsAstc")

        // Request the corresponding version of .astc for each page:
        atlas.pages.forEach { page ->
            page.format = Pixmap.Format.RGBA4444
            val astcFile = ASTCHelper.queryAstc(page.textureFile.path())
            // The swap needs both device support and a file returned by queryAstc; otherwise the
            // page keeps its original texture file.
            if (supportsAstc && astcFile != null) {
                page.textureFile = FileHandle(astcFile)
                Gdx.app.log(TAG, "use astc: ${astcFile.canonicalPath}")
            }
        }

        val skeletonAtlas = TextureAtlas(atlas)
        this.skeletonAtlas = skeletonAtlas
        val skeletonBinary = SkeletonBinary(skeletonAtlas)
        val skeletonData = skeletonBinary.readSkeletonData(spineResource.skeletonFile())
        val skeleton = Skeleton(skeletonData)

        // Copied here because positionChanged and scaleChanged do nothing while skeleton is null,
        // so changes made before loading would otherwise be lost.
        skeleton.setScale(this.scaleX, this.scaleY)
        skeleton.setPosition(this.x, this.y)

        val animations = skeleton.data.animations
        val animationNameList = animations.map { it.name }
        // Names are appended, not replaced; remove clears the list.
        this.mutableAnimationNames.addAll(animationNameList)

        Gdx.app.log(TAG, "loadSkeleton success animations=$animationNames")

        // At this point the Skeleton has been successfully loaded into memory, so assign it to the member variable
        this.skeleton = skeleton
        val animationState = AnimationState(AnimationStateData(skeletonData))
        this.animationState = animationState
    }

    /**
     * Regions sharing a page count once in the linked set, which keeps first-seen order. The area
     * is summed as Long, so two 2048x2048 pages give 8388608 without Int overflow; a TextureData
     * whose useMipMaps throws is logged as false.
     */
    private fun printAtlasTexturesInfo(atlasBundle: TextureAtlas) {
        val uniqueTextures = linkedSetOf<Texture>()
        atlasBundle.regions.forEach { region ->
            region.texture?.let { uniqueTextures.add(it) }
        }

        var totalArea = 0L
        uniqueTextures.forEachIndexed { index, texture ->
            val w = texture.width
            val h = texture.height
            val dataType = texture.textureData.javaClass.name
            val useMips = try { texture.textureData.useMipMaps() } catch (e: Throwable) { false }
            totalArea += w.toLong() * h
            Gdx.app.log(TAG, "[tex#$index] size=${w}x$h, useMipMap=$useMips, data=$dataType")
        }
        Gdx.app.log(TAG, "atlas textures count=${uniqueTextures.size}, totalArea(pixels)=$totalArea")
    }

    fun isLoaded(): Boolean {
        return skeleton != null && animationState != null
    }

    fun hasAnimation(animationName: String): Boolean {
        return animationNames.contains(animationName)
    }

    /**
     * Position and scale only reach the skeleton once it exists; before that, loadSkeleton copies
     * them.
     */
    override fun positionChanged() {
        skeleton?.setPosition(x, y)
    }

    override fun scaleChanged() {
        skeleton?.setScale(scaleX, scaleY)
    }

    /**
     * Loads on the first act if preLoad was never called. update advances time, apply poses the
     * bones, and updateWorldTransform computes the bone transforms that drawing uses.
     */
    override fun act(delta: Float) {
        if (!isLoaded()) {
            loadSkeleton()
        }

        animationState?.let {
            it.update(delta)
            it.apply(skeleton)
        }

        skeleton?.updateWorldTransform()

        // Apply the pending animation once loaded
        if (isLoaded()) {
            val p = pendingAnimation
            if (p != null) {
                setAnimationInternal(p)
                pendingAnimation = null
            }
        }

        // Runs any scene2d Actions attached to this actor.
        super.act(delta)
    }

    /**
     * Only track 0 is used, so a new animation replaces whatever track 0 was playing. Errors such
     * as an unknown animation name are logged and swallowed, leaving currentTrackEntry unchanged.
     * The listener is attached to this entry only.
     */
    private fun setAnimationInternal(anim: PendingAnimation) {
        try {
            // Do not clear other tracks
            val trackEntry = animationState?.setAnimation(0, anim.name, anim.loop)
            trackEntry?.listener = anim.listener
            currentTrackEntry = trackEntry
        } catch (e: Exception) {
            Gdx.app.error(TAG, "setAnimation error: ${e.message}")
        }
    }

    /**
     * Only one request is kept while unloaded; a later call overwrites an earlier one.
     */
    fun setAnimation(animationName: String, loop: Boolean, listener: AnimationState.AnimationStateListener? = null) {
        runOnGlThread {
            if (!isLoaded()) {
                Gdx.app.log(TAG, "setAnimation failure, not loaded, set pendingAnimation: $animationName")
                // If not loaded, cache it first
                pendingAnimation = PendingAnimation(animationName, loop, listener)
            } else {
                setAnimationInternal(PendingAnimation(animationName, loop, listener))
            }
        }
    }

    /**
     * Only clear animation tracks, do not unbind the actor at any layer.
     */
    fun clearAnimation() {
        // Dropping the pending request keeps a queued animation from starting once loading
        // finishes; currentTrackEntry is left as it is.
        runOnGlThread {
            animationState?.clearTracks()
            pendingAnimation = null
        }
    }

    /**
     * Explicitly unbind the animation listener of the current track entry.
     */
    fun clearCurrentListener() {
        runOnGlThread {
            // Only the entry from the last successful setAnimation is affected; earlier entries
            // keep their listeners.
            currentTrackEntry?.listener = null
        }
    }

    fun removeAnimationListener(listener: AnimationState.AnimationStateListener) {
        runOnGlThread {
            // Removes a listener registered on the AnimationState itself; listeners set on track
            // entries by setAnimation stay attached.
            animationState?.removeListener(listener)
        }
    }

    /**
     * Unbinds the current track entry listener and clears the tracks and listeners
     * of the AnimationState before removing the actor.
     */
    override fun remove(): Boolean {
        // Runs directly on the calling thread, not through runOnGlThread. Afterwards isLoaded is
        // false and the atlas textures are disposed, so a later act on this actor would load
        // everything again.
        currentTrackEntry?.listener = null
        currentTrackEntry = null
        animationState?.clearTracks()
        animationState?.clearListenerNotifications()
        animationState?.clearListeners()
        animationState = null
        skeleton = null
        mutableAnimationNames.clear()
        skeletonAtlas?.dispose()
        skeletonAtlas = null
        return super.remove()
    }

    /**
     * The first flush draws pending batch content with the old matrix; the second flushes the
     * skeleton's vertices before the matrix is restored. Skeleton alpha becomes actor alpha times
     * parentAlpha, and the original color is put back afterwards.
     */
    override fun draw(batch: Batch, parentAlpha: Float) {
        skeleton?.let { skeleton ->
            batch.flush()

            val originColor = skeleton.color.cpy()
            skeleton.color.a = color.a * parentAlpha

            // A separate copy is needed because tmpMatrix is changed and the original must be
            // restored afterwards.
            val matrix = batch.transformMatrix.cpy()

            // 1. Calculate the pivot point (actor position plus origin).
            // Scaling is applied to the skeleton itself in scaleChanged.
            val originWorldX = this.x + originX
            val originWorldY = this.y + originY

            // With x=100, originX=50 and rotation 90, the translate, rotate, translate-back
            // sequence turns the skeleton 90 degrees about x=150 instead of about the world
            // origin.
            tmpMatrix.set(matrix)

            // 2. Rotate around the pivot point using the tmpMatrix temp variable:
            // Move the origin to the pivot point
            tmpMatrix.translate(originWorldX, originWorldY, 0f)
            // Apply rotation
            tmpMatrix.rotate(0f, 0f, 1f, this.rotation)
            // Move the origin back
            tmpMatrix.translate(-originWorldX, -originWorldY, 0f)

            batch.setTransformMatrix(tmpMatrix)
            renderer.draw(batch, skeleton)
            batch.flush()

            // Restore matrix and color
            batch.setTransformMatrix(matrix)
            skeleton.color.set(originColor)
        }

        super.draw(batch, parentAlpha)
    }

    /**
     * Equality depends only on spineResource, so two actors built from the same resource are equal
     * whether or not either has loaded.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkeletonAnimationActor) return false

        if (spineResource != other.spineResource) return false

        return true
    }

    override fun hashCode(): Int {
        return spineResource.hashCode()
    }
}
