/*
 * Stacks three AnimationGroup children, for the bottom, middle and top layers, in one scene2d
 * Group, each scaled by defaultScale; only the middle one gets defaultAnimationName. Most methods
 * look up the group for the given layer and forward the call, returning early or a default value
 * when the map has no entry. setHorizontalDirection is the exception and goes to all three groups.
 * addSpineResAsync creates actors on the calling thread but preloads and attaches them in a posted
 * runnable.
 */
package com.misadex.pendant.view.spine.actors

import com.badlogic.gdx.scenes.scene2d.Group
import com.esotericsoftware.spine.SkeletonRenderer
import com.misadex.pendant.constants.AnimationLayer
import com.misadex.pendant.data.SpineResource
import com.badlogic.gdx.Gdx

class SpineAnimationGroup constructor(
    defaultAnimationName: String,
    private val renderer: SkeletonRenderer,
    private val defaultScale: Float
) : Group() {
    private val layerGroups: Map<AnimationLayer, AnimationGroup> = mapOf(
        AnimationLayer.BottomLayer to AnimationGroup(AnimationLayer.BottomLayer, renderer).apply {
            setScale(defaultScale)
        },
        AnimationLayer.MiddleLayer to AnimationGroup(
            AnimationLayer.MiddleLayer, renderer, defaultAnimationName
        ).apply {
            setScale(defaultScale)
        },
        AnimationLayer.TopLayer to AnimationGroup(AnimationLayer.TopLayer, renderer).apply {
            setScale(defaultScale)
        })

    /**
     * Children are added bottom, middle, top, and scene2d draws children in that order, so the top
     * layer is drawn last, over the others.
     */
    init {
        addActor(layerGroups[AnimationLayer.BottomLayer])
        addActor(layerGroups[AnimationLayer.MiddleLayer])
        addActor(layerGroups[AnimationLayer.TopLayer])
    }

    /**
     * Chosen over the other overload by a Boolean loop argument instead of an Int repeatCount; a
     * missing layer makes the call a no-op.
     */
    fun playAnimation(
        layer: AnimationLayer,
        animationName: String?,
        loop: Boolean,
        onAnimationComplete: (() -> Unit)? = null
    ) {
        val spineLayer = layerGroups[layer] ?: return
        spineLayer.playAnimation(animationName, loop, onAnimationComplete)
    }

    fun playAnimation(
        layer: AnimationLayer,
        animationName: String,
        repeatCount: Int,
        onAnimationRepeatEnd: (() -> Unit)? = null
    ) {
        val spineLayer = layerGroups[layer] ?: return
        spineLayer.playAnimation(animationName, repeatCount, onAnimationRepeatEnd)
    }

    fun addSkeletonAnimationActor(
        layer: AnimationLayer,
        vararg animationActors: SkeletonAnimationActor
    ) {
        val spineLayer = layerGroups[layer] ?: return
        spineLayer.addSkeletonAnimationActor(*animationActors)
    }

    fun addSpineRes(
        layer: AnimationLayer,
        vararg resources: SpineResource
    ) {
        val spineLayer = layerGroups[layer] ?: return
        spineLayer.addSpineRes(*resources)
    }

    fun addSpineResAsync(
        layer: AnimationLayer,
        resources: List<SpineResource>,
        onLoaded: (() -> Unit)? = null
    ) {
        // Actors are only constructed here; loading is left to the posted runnable, which libGDX
        // runs on the render thread, where preLoad's thread check applies.
        val actors = resources.map { SkeletonAnimationActor(it, renderer) }

        Gdx.app.postRunnable {
            actors.forEach {
                val spineLayer = layerGroups[layer] ?: return@forEach
                // An actor whose layer already holds one for the same resource, judged by actor
                // equality, is skipped without loading. return@forEach skips only the current
                // actor, and onLoaded still runs after the loop.
                if (!spineLayer.hasSkeletonAnimationActor(it)) {
                    it.preLoad()
                    spineLayer.addSkeletonAnimationActor(it)
                }
            }

            onLoaded?.invoke()
        }
    }

    fun checkAnimationExists(
        layer: AnimationLayer,
        name: String
    ): Boolean {
        val spineLayer = layerGroups[layer] ?: return false
        return spineLayer.checkAnimationExists(name)
    }


    fun clearAnimation(layer: AnimationLayer) {
        val spineLayer = layerGroups[layer] ?: return
        spineLayer.clearAnimation()
    }

    fun getAnimationNames(layer: AnimationLayer): List<String> {
        val spineLayer = layerGroups[layer] ?: return emptyList()
        return spineLayer.getAnimationNames()
    }

    /**
     * Returns null when the layer has no group, or whatever name that group currently reports.
     */
    fun getCurrentAnimationName(spineLayer: AnimationLayer): String? {
        return layerGroups[spineLayer]?.currentAnimationName
    }

    fun setHorizontalDirection(direction: Int) {
        layerGroups.values.forEach { it.setHorizontalDirection(direction) }
    }
}
