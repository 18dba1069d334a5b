/*
 * Groups several Spine skeleton actors under one scene2d node and plays a named animation on
 * whichever actor holds it. When the actor changes, the other actors are hidden, and the chosen
 * actor gets a listener. Non-looping runs finish in AnimationCompleteListener. It either fires the
 * one-shot callback or goes through loadNextAnimation to replay runAnimationName or fall back to
 * looping defaultAnimationName. The repeat-count variant uses AnimationRepeatListener instead.
 * Both paths share currentActor, currentAnimationName and onAnimationComplete, and the direction
 * setters mirror the whole group through the sign of its scale.
 */
package com.misadex.pendant.view.spine.actors

import com.badlogic.gdx.scenes.scene2d.Group
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
import com.esotericsoftware.spine.AnimationState.TrackEntry
import com.esotericsoftware.spine.SkeletonRenderer
import com.misadex.pendant.constants.AnimationLayer
import com.misadex.pendant.data.SpineResource
import kotlin.math.abs
import com.badlogic.gdx.Gdx

/**
 * The node name is derived from the layer. An empty defaultAnimationName means nothing is played
 * automatically after a one-shot finishes.
 */
class AnimationGroup(
    animationLayer: AnimationLayer,
    private val renderer: SkeletonRenderer,
    private var defaultAnimationName: String = ""
) : Group() {

    private val actors = mutableListOf<SkeletonAnimationActor>()
    var currentAnimationName = ""
        private set
    private var currentActor: SkeletonAnimationActor? = null

    //动画播放结束后回调
    private var onAnimationComplete: (() -> Unit)? = null

    //指定播放的动画名称
    private var runAnimationName = ""

    /**
     * Each direction multiplies the absolute scale, so scaleX 2 with horizontal direction -1
     * becomes -2 and mirrors the group.
     */
    private var horizontalDirection = 1
    private var verticalDirection = 1

    /**
     * A single instance is reused by every call of the loop-flag playAnimation.
     */
    private val animationCompleteListener: AnimationCompleteListener = AnimationCompleteListener()

    init {
        this.name = "AnimationGroup_${animationLayer.name}"
    }

    /**
     * Both axes are recomputed from their stored directions, so flipping one axis keeps the other
     * axis's current sign.
     */
    fun setHorizontalDirection(direction: Int) {
        Gdx.app.log(name, "setHorizontalDirection: direction = $direction")
        this.horizontalDirection = direction
        val newScaleX = abs(scaleX) * horizontalDirection
        val newScaleY = abs(scaleY) * verticalDirection
        setScale(newScaleX, newScaleY)
    }

    fun setVerticalDirection(direction: Int) {
        Gdx.app.log(name, "setVerticalDirection: direction = $direction")
        this.verticalDirection = direction
        val newScaleX = abs(scaleX) * horizontalDirection
        val newScaleY = abs(scaleY) * verticalDirection
        setScale(newScaleX, newScaleY)
    }

    fun playAnimation(
        animationName: String?,
        loop: Boolean,
        onAnimationComplete: (() -> Unit)? = null
    ) {
        if (animationName.isNullOrEmpty()) {
            Gdx.app.error(name, "playAnimation error: name is null or empty")
            return
        }

        // A looping request for the current name returns early without restarting, and it also
        // leaves the stored callback unchanged. Non-looping requests always restart.
        if (loop && currentAnimationName == animationName) {
            Gdx.app.debug(name, "playAnimation: animationName = $animationName is already playing in loop")
            return
        }

        val actor = findActorByName(animationName)

        if (actor == null) {
            Gdx.app.error(name, "playAnimation error: $animationName not found")
            return
        }

        Gdx.app.log(name, "playAnimation: animationName = $animationName, loop = $loop, onAnimationComplete = ${onAnimationComplete != null}")

        // Other actors are hidden only when switching actors. Replaying on the same actor keeps
        // the current visibility.
        if (currentActor != actor) {
            actors.forEach {
                it.isVisible = false
            }
        }

        // This runs on the previous actor before the fields below are overwritten.
        currentActor?.clearCurrentListener()

        this.onAnimationComplete = onAnimationComplete
        this.currentAnimationName = animationName
        this.currentActor = actor
        actor.isVisible = true

        // Both branches call setAnimation the same way and differ only in runAnimationName. It
        // keeps the name only when a callback is given, and loadNextAnimation replays that name
        // once a completion arrives with no callback pending.
        if (onAnimationComplete == null) {
            runAnimationName = ""
            actor.setAnimation(animationName = animationName, loop = loop, listener = animationCompleteListener)
        } else {
            runAnimationName = animationName
            actor.setAnimation(animationName = animationName, loop = loop, listener = animationCompleteListener)
        }
    }


    /**
     * The animation always plays looped, and a custom listener counts completions. There is no
     * same-name shortcut, so an animation already playing is restarted. Exceptions from
     * setAnimation are logged, not thrown.
     */
    fun playAnimation(animationName: String?, repeatCount: Int, onAnimationRepeatEnd: (() -> Unit)? = null) {
        if (animationName.isNullOrEmpty()) {
            Gdx.app.error(name, "playAnimation error: animationName is null or empty")
            return
        }

        val actor = findActorByName(animationName)
        if (actor == null) {
            Gdx.app.error(name, "playAnimation error: $animationName not found")
            return
        }

        Gdx.app.log(name, "playAnimation: animationName = $animationName, repeatCount = $repeatCount, onAnimationRepeatEnd = ${onAnimationRepeatEnd != null}")

        currentActor?.clearCurrentListener()
        // Dropping the one-shot callback keeps an earlier request's callback from firing for this
        // playback.
        this.onAnimationComplete = null

        if (currentActor != actor) {
            actors.forEach {
                it.isVisible = false
            }
        }
        this.currentAnimationName = animationName
        this.currentActor = actor
        actor.isVisible = true
        try {
            actor.setAnimation(animationName = animationName, loop = true, listener = AnimationRepeatListener(repeatCount, onAnimationRepeatEnd))
        } catch (e: Exception) {
            Gdx.app.error(name, "playAnimation error: ${e.message}")
        }
    }


    /**
     * Only non-looping entries continue, with runAnimationName taking priority over the default.
     * For example, with default "idle" and no callback, finishing "jump" starts "idle" looped.
     */
    private fun loadNextAnimation(entry: TrackEntry) {
        if (!entry.loop) {
            val animationName = entry.animation?.name
            Gdx.app.log(name, "loadNextAnimation animationName = $animationName, defaultAnimationName = $defaultAnimationName, runAnimationName = $runAnimationName")

            if(runAnimationName.isNotEmpty()) {
                Gdx.app.debug(name, "loadNextAnimation runAnimationName: $runAnimationName, currentAnimationName: $currentAnimationName")
                // loop = false skips the already-playing check, so the named animation restarts
                // even if it is current.
                playAnimation(runAnimationName, false)
                return
            }

            // The default is played looped, so its later completions are ignored here.
            if(defaultAnimationName.isNotEmpty()) {
                Gdx.app.debug(name, "loadNextAnimation defaultAnimationName: $defaultAnimationName")
                playAnimation(defaultAnimationName, true)
                return
            }

            Gdx.app.debug(name, "loadNextAnimation animationsNameList is null or empty")
        }
    }


    /**
     * Duplicates are skipped by equality. Each new actor becomes a child of this group and starts
     * hidden.
     */
    fun addSkeletonAnimationActor(vararg animationActors: SkeletonAnimationActor) {
        animationActors.forEach {
            if (!actors.contains(it)) {
                actors.add(it)
                addActor(it)
                //初始隐藏
                it.isVisible = false
            }
        }
    }


    fun addSpineRes(vararg resources: SpineResource) {
        // Each resource is wrapped in a new SkeletonAnimationActor that shares this group's
        // renderer.
        resources.map { SkeletonAnimationActor(it, renderer) }
            .forEach {
                if (!actors.contains(it)) {
                    actors.add(it)
                    addActor(it)
                    //初始隐藏
                    it.isVisible = false
                }
            }
    }


    fun checkAnimationExists(animationName: String): Boolean {
        return findActorByName(animationName) != null
    }


    /**
     * The live backing list is returned, typed as read-only.
     */
    fun getActors(): List<SkeletonAnimationActor> {
        return actors
    }


    /**
     * This resets the current actor and name and hides every actor. onAnimationComplete and
     * runAnimationName keep their values.
     */
    fun clearAnimation() {
        Gdx.app.log(name, "clearAnimation")
        currentActor?.clearAnimation()
        currentActor = null
        currentAnimationName = ""
        actors.forEach {
            it.isVisible = false
        }
    }


    /**
     * If several actors report the same animation, the earliest added one wins.
     */
    fun findActorByName(animationName: String): SkeletonAnimationActor? {
        return actors.find { it.hasAnimation(animationName) }
    }


    /**
     * Names are concatenated in actor order, and duplicates across actors are kept.
     */
    fun getAnimationNames(): List<String> {
        val animationNamesList = mutableListOf<String>()
        actors.forEach { actor ->
            animationNamesList.addAll(actor.animationNames)
        }
        return animationNamesList
    }

    fun hasSkeletonAnimationActor(actor: SkeletonAnimationActor): Boolean {
        return actors.any { it == actor }
    }


    inner class AnimationCompleteListener : AnimationStateAdapter() {
        /**
         * In the callback path, the field is copied and cleared before invoking, so the callback
         * can start another playAnimation with its own callback without it being erased. In the
         * other path, the entry's listener is detached before choosing the next animation. Any
         * exception is logged.
         */
        override fun complete(entry: TrackEntry) {
            try {
                val onAnimationComplete = this@AnimationGroup.onAnimationComplete
                Gdx.app.log(name, "AnimationCompleteListener complete, animationName = ${entry.animation?.name}, onAnimationComplete = ${onAnimationComplete == null}")
                if(onAnimationComplete == null) {
                    entry.listener = null
                    loadNextAnimation(entry)
                } else {
                    this@AnimationGroup.onAnimationComplete = null
                    onAnimationComplete()
                }
            } catch (e: Exception) {
                Gdx.app.error(name, "AnimationCompleteListener complete error, ${e.message}")
            }

        }
    }


    /**
     * Each complete event of the looping entry increments currentRepeatCount. With repeatCount 3,
     * the third completion invokes onAnimationRepeatEnd and detaches this listener from the entry.
     * With repeatCount 0, the animation loops without ever calling back.
     */
    inner class AnimationRepeatListener(
        private val repeatCount: Int,
        private val onAnimationRepeatEnd: (() -> Unit)?
    ) : AnimationStateAdapter() {

        private var currentRepeatCount = 0

        override fun complete(entry: TrackEntry?) {
            try {
                if (repeatCount == 0) return
                currentRepeatCount++
                if (currentRepeatCount >= repeatCount) {
                    val animationName = entry?.animation?.name
                    val duration = entry?.animation?.duration

                    Gdx.app.log(name, "AnimationRepeatListener complete, animationName: $animationName, duration: $duration, repeatCount: $repeatCount")

                    onAnimationRepeatEnd?.invoke()
                    entry?.listener = null
                }
            } catch (e: Exception) {
                Gdx.app.error(name, "AnimationRepeatListener complete error, ${e.message}")
            }
        }
    }

}
