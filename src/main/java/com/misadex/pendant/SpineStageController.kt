/*
 * Wraps one SpineAnimationGroup actor on a scene2d Stage and forwards layer-targeted loading,
 * playback, direction, scale and alpha calls to it. initAnimation must run first. Until then,
 * every call that goes to the group does nothing, and the getters return fallbacks: false, an
 * empty list, null, defaultScale or alpha 1. Camera rotation acts on the stage's viewport camera
 * instead of the group, and the angle is tracked separately.
 */
package com.misadex.pendant

import com.badlogic.gdx.scenes.scene2d.Stage
import com.esotericsoftware.spine.SkeletonRenderer
import com.misadex.pendant.constants.AnimationLayer
import com.misadex.pendant.constants.SpineDirection
import com.misadex.pendant.data.SpineResource
import com.misadex.pendant.view.spine.actors.SpineAnimationGroup

import kotlin.collections.emptyList

import com.badlogic.gdx.Gdx

class SpineStageController(
    private val stage: Stage,
    private val renderer: SkeletonRenderer,
    private val defaultScale: Float
) {
    /**
     * Null until initAnimation runs.
     */
    private var spineAnimationGroup: SpineAnimationGroup? = null
    /**
     * Last angle given to setCameraRotation, in degrees, stored because it is not read back from
     * the camera.
     */
    private var cameraAngle: Float = 0f


    fun initAnimation(
        defaultAnimationName: String,
        resources: List<SpineResource>,
        initFinish: () -> Unit = { }
    ) {
        val animationGroup =
            SpineAnimationGroup(defaultAnimationName, renderer, defaultScale)
                .apply {
                    // Centres the group horizontally on the bottom edge, using the screen width at
                    // call time: width 1080 gives x 540, y 0.
                    setPosition(Gdx.graphics.width / 2f, 0f)
                    // Resources load asynchronously into the middle layer, and initFinish is
                    // handed to the group with them.
                    addSpineResAsync(AnimationLayer.MiddleLayer, resources, initFinish)
                }

        // The group is stored and added to the stage right after the async load is started, not
        // after it finishes.
        spineAnimationGroup = animationGroup
        stage.addActor(animationGroup)
    }

    fun addSpineRes(
        resources: List<SpineResource>,
        layer: AnimationLayer = AnimationLayer.MiddleLayer,
        finish: () -> Unit = { }
    ) {
        // Without a group nothing happens, and this code never calls finish.
        spineAnimationGroup?.addSpineResAsync(layer, resources, finish)
    }

    fun checkAnimationExists(
        animationName: String,
        layer: AnimationLayer = AnimationLayer.MiddleLayer
    ): Boolean {
        return spineAnimationGroup?.checkAnimationExists(layer, animationName) ?: false
    }

    fun clearAnimation(layer: AnimationLayer) {
        spineAnimationGroup?.clearAnimation(layer)
    }

    fun playAnimation(
        animationName: String,
        layer: AnimationLayer = AnimationLayer.MiddleLayer,
        loop: Boolean = false,
        onComplete: (() -> Unit)? = null
    ) {
        spineAnimationGroup?.playAnimation(layer, animationName, loop, onComplete)
    }

    /**
     * repeatCount has no default, so skipping layer requires passing repeatCount as a named
     * argument. A Boolean picks the loop overload, and an Int picks this one.
     */
    fun playAnimation(
        animationName: String,
        layer: AnimationLayer = AnimationLayer.MiddleLayer,
        repeatCount: Int,
        onAnimationRepeatEnd: (() -> Unit)? = null
    ) {
        spineAnimationGroup?.playAnimation(
            layer,
            animationName,
            repeatCount,
            onAnimationRepeatEnd
        )
    }

    fun getAnimationNames(layer: AnimationLayer = AnimationLayer.MiddleLayer): List<String> {
        return spineAnimationGroup?.getAnimationNames(layer) ?: emptyList()
    }

    fun getCurrentAnimationName(spineLayer: AnimationLayer): String? {
        return spineAnimationGroup?.getCurrentAnimationName(spineLayer)
    }

    fun setAnimationHorizontalDirection(direction: Int) {
        // Only 1 and -1 are accepted. Values such as 0 or 2 are ignored without notice.
        if (direction == SpineDirection.NORMAL || direction == SpineDirection.FLIPPED) {
            spineAnimationGroup?.setHorizontalDirection(direction)
        }
    }

    /**
     * Since up is reset before each rotation, calls do not add up: calling with 30 twice leaves
     * the camera at 30 degrees, not 60.
     */
    fun setCameraRotation(angle: Float) {
        val camera = stage.viewport.camera
        cameraAngle = angle
        // Reset the up vector before rotating around the z axis
        camera.up.set(0f, 1f, 0f)
        camera.rotate(angle, 0f, 0f, 1f)
        camera.update()
    }

    /**
     * Returns the stored value, which is 0 before the first setCameraRotation call.
     */
    fun getCameraRotation(): Float {
        return cameraAngle
    }

    fun getAnimationCurrentScale(): Float {
        // Reports only the x scale.
        return spineAnimationGroup?.scaleX ?: defaultScale
    }

    fun getAnimationDefaultScale(): Float {
        return defaultScale
    }

    fun getAnimationAlpha(): Float {
        return spineAnimationGroup?.color?.a ?: 1f
    }

    fun resetAnimationScale() {
        spineAnimationGroup?.setScale(defaultScale)
    }

    fun setAnimationAlpha(alpha: Float) {
        // Changes the group's colour in place, with no clamping to 0..1.
        spineAnimationGroup?.color?.a = alpha
    }

    fun setAnimationScale(scale: Float) {
        spineAnimationGroup?.setScale(scale)
    }
}
