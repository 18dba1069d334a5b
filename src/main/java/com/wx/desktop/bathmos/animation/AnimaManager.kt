/*
 * Builds and starts view animations for touch feedback, scaling, rotation, tips and a keyframed
 * wallpaper flight, and loads animated WebP images from an app-specific "common" folder. Most
 * methods create a new animator on each call and start it at once. playRotate and stopRotate share
 * the single rotation field, so only one rotation is tracked at a time across all views. WebP
 * playback runs playWebpFromCommonRes, then getPlayWebpFiles, then startPlayWebp, then GlideUtil2,
 * with a WebpRequestListener carrying the loop type and finish callback. The touch helpers replace
 * the view's OnTouchListener and return false, so the view's own click handling still receives the
 * events.
 */
package com.wx.desktop.bathmos.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.callback.AnimaFinishCallback
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import unnamed.GlideUtil2

object AnimaManager {

    private const val TAG = "AnimaManager"
    /**
     * The last animator created by playRotate. Because this is an object singleton, a new
     * playRotate on any view ends the previous one, and stopRotate cancels and clears it.
     */
    private var rotation: ObjectAnimator? = null

    /**
     * 给View添加统一的点击缩放动画
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addClickScale(
        view: View,
        scale: Float = 0.9f,
        duration: Long = 100L
    ) {
        // Replaces any touch listener already set on the view. DOWN shrinks to scale and UP or
        // CANCEL restores 1. Each call reuses the view's ViewPropertyAnimator, so releasing
        // mid-shrink retargets from the current scale instead of jumping.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setDuration(duration)
                        .start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    v.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(duration)
                        .start()
                    v.animate()
                }
            }
            // The event is not consumed, so onClick and long-click listeners on the view still
            // fire.
            false
        }
    }

    /**
     * 给View添加统一的点击缩放动画
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addClickScaleView(
        view: View,
        scale: Float = 0.9f,
        duration: Long = 100L
    ): ViewPropertyAnimator {
        // Applies the same press and release scaling as addClickScale.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setDuration(duration)
                        .start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    v.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(duration)
                        .start()
                    v.animate()
                }
            }
            false
        }
        // View.animate() returns the same per-view animator that the listener drives, so the
        // caller can attach listeners or cancel the press animation through it.
        return view.animate()
    }

    @JvmOverloads
    fun startPlayWebp(
        context: Context?,
        iv: ImageView?,
        url: Any?,
        loopType: Int,
        callback: AnimaFinishCallback?,
        resource: Drawable? = null
    ) {
        ModuleSharedComponents.logger.i(
            TAG,
            "startPlayWebp  url:${url}  ",
        )
        // When the context is null or a destroyed Activity, nothing is loaded and the callback is
        // never invoked.
        if (null == context) {
            ModuleSharedComponents.logger.e(TAG, "(context == null) ")
            return
        }

        if (context is Activity && context.isDestroyed) {
            ModuleSharedComponents.logger.e(TAG, "context.isDestroyed")
            return
        }

        val requestListener = WebpRequestListener(loopType, callback, iv)

        // The source may be a File, as playWebpFromCommonRes passes, or any other value GlideUtil2
        // accepts. The listener built above receives the load result.
        GlideUtil2.loadViewWithNoneDiskCache(
            context,
            url,
            iv,
            resource,
            requestListener
        )
    }

    // 给View绑定点击时的缩放和平移动画
    @SuppressLint("ClickableViewAccessibility")
    fun clickScaleAndTranslationAnim(view: View, scale: Float = 0.9f, duration: Long = 100L) {
        // DOWN scales only Y from 1 to scale while shifting left by 5% of the width; UP or CANCEL
        // reverses both. The reverse starts from fixed values, not the current ones, so a quick
        // tap jumps to the pressed state before returning.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Width is read at press time. For example, 200 px gives a 10 px shift, and an
                    // unmeasured view (width 0) does not move.
                    val translationX = view.width * 0.05f

                    val scaleAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale)
                    scaleAnim.duration = duration

                    // 平移动画
                    val translationAnim =
                        ObjectAnimator.ofFloat(view, "translationX", 0f, -translationX)
                    translationAnim.duration = duration

                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(scaleAnim, translationAnim)
                    animatorSet.start()
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    val scaleAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, scale, 1f)
                    scaleAnim.duration = duration

                    // 平移动画
                    val translationAnim =
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.width * 0.05f, 0f)
                    translationAnim.duration = duration

                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(scaleAnim, translationAnim)
                    animatorSet.start()
                }
            }
            false
        }
    }

    /**
     * Grows or shrinks from the given scales back to 1 in 100 ms. The listener receives the set's
     * start and end events.
     */
    fun viewScale(view: View, scaleX: Float, scaleY: Float, listener: AnimatorListenerAdapter) {
        val x = ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX, 1f)
        val y = ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY, 1f)
        val set = AnimatorSet()
        set.playTogether(x, y)
        set.setDuration(100L)
        set.addListener(listener)
        set.start()
    }

    /**
     * Starts only if not running and stops only if running, so repeating a call with the same flag
     * does nothing.
     */
    fun updateBackgroundAnimation(startAnimation: Boolean, animation: BackgroundColorAnimation) {
        if (startAnimation) {
            if (!animation.isRunning()) {
                animation.start()
            }
        }else{
            if (animation.isRunning()) {
                animation.stop()
            }
        }
    }

    /**
     * Returns the animator unstarted, so the caller must start it. Keyframe fractions 0, 0.2, 0.8
     * and 1 are shared by all four properties. The view rises and grows to 3x, holds, then moves
     * to the target while shrinking to 0.
     */
    fun createWallPaperAnim(
        view: View,
        wallPaperX: Int,
        wallPaperY: Int,
        targetEndX: Int,
        targetEndY: Int,
        finishedCallback: (Animator) -> Unit
    ): Animator {
        // 动画总时长
        val totalTime = 1000L
        // 第一个关键点 在0ms 的时候，偏移量x = 0
        val k1 = Keyframe.ofFloat(0f, 0f)
        // 第二个关键点 在200ms 的时候，偏移量x = 100
        val kTime1 = 200f / totalTime
        val k2 = Keyframe.ofFloat(kTime1, 100f)
        //第三关键点 在800ms 的时候
        val kTime2 = 800f / totalTime
        val k2s = Keyframe.ofFloat(kTime2, 100f)
        // 第四个关键点 在1000ms 的时候
        val k3 = Keyframe.ofFloat(1f, (100f - (wallPaperX + 100 - targetEndX)))

        // 平移X方向动画holder
        val holderX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, k1, k2,k2s, k3)

        //第一个关键点 在0ms 的时候，偏移量y = 0
        val ky1 = Keyframe.ofFloat(0f, 0f)
        //第二个关键点 在200ms 的时候，偏移量y = -360
        val kyTime1 = 200f / totalTime
        val ky2 = Keyframe.ofFloat(kyTime1, -360f)
        //第三关键点 在800ms 的时候
        val kyTime2 = 800f / totalTime
        val ky2s = Keyframe.ofFloat(kyTime2, -360f)
        // 第四个关键点 在1000ms 的时候
        val ky3 = Keyframe.ofFloat(1f, (-360f + (targetEndY - (wallPaperY - 360))))//偏移量Y
        // 平移Y方向动画holder
        val holderY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, ky1, ky2, ky2s, ky3)


        // 第一个关键点 在0ms 的时候，缩放为正常尺寸
        val sk1 = Keyframe.ofFloat(0f, 1f)
        //第二个关键点 在200ms 的时候
        val kSTime1 = kTime1
        val sk2 = Keyframe.ofFloat(kSTime1, 3f)
        //第三关键点 在800ms 的时候
        val kSTime2 = 800f / totalTime
        val sk2s = Keyframe.ofFloat(kSTime2, 3f)
        //第四个关键点 在1000ms 的时候，缩放为0
        val sk3 = Keyframe.ofFloat(1f, 0.0f)
        // 缩放X方向动画holder
        val holderXS = PropertyValuesHolder.ofKeyframe(View.SCALE_X, sk1, sk2, sk2s, sk3)

        // 第一个关键点 在0ms 的时候，缩放为正常尺寸
        val sk4 = Keyframe.ofFloat(0f, 1f)
        //第二个关键点 在200ms 的时候
        val skTime2 = kTime1
        val sk5 = Keyframe.ofFloat(skTime2, 3f)
        //第三个关键点 在800ms 的时候
        val skTime3 = 800f / totalTime
        val sk5s = Keyframe.ofFloat(skTime3, 3f)
        //第四个关键点 在1000ms 的时候，缩放为0
        val sk6 = Keyframe.ofFloat(1f, 0.0f)
        // 缩放Y方向动画holder
        val holderYS = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, sk4, sk5, sk5s, sk6)
        // All four holders share one timeline. The default accelerate-decelerate interpolator maps
        // elapsed time before keyframes are looked up, so fraction 0.2 is reached near 295 ms and
        // 0.8 near 705 ms, not at 200 and 800.
        val set = ObjectAnimator.ofPropertyValuesHolder(view, holderX, holderY, holderXS, holderYS)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                ModuleSharedComponents.logger.d(TAG, "onAnimationEnd() called with: animation = ${animation}")
                finishedCallback.invoke(animation)
            }

            // cancel() calls onAnimationCancel and then onAnimationEnd, so a cancelled run invokes
            // finishedCallback twice.
            override fun onAnimationCancel(animation: Animator) {
                finishedCallback.invoke(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        set.duration = 1000

        return set
    }

    // 检查异常气泡 资源是否存在 true 表示存在，false 表示不存在
    fun checkAbnormalBubbleResIsExit(context: Context?): Boolean {
        // A null context, or a null files dir, becomes the text "null" in the path, so the check
        // then looks at the relative "null/common". Returns true only when both the folder and the
        // file exist.
        var isExit = false
        val commonRes =
            File(context?.getExternalFilesDir("").toString() + "/common")
        if (commonRes.exists()) {
            val abnormalBubble = File(commonRes.path + "/sydh_je.webp")
            if (abnormalBubble.exists()) {
                isExit = true
                ModuleSharedComponents.logger.i(
                    TAG,
                    "异常气泡资源存在",
                )

            } else {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "checkAbnormalBubbleResIsExit()," + "Common文件不存在:sydh_je.webp"
                )
            }
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                " checkAbnormalBubbleResIsExit()," + "Common文件夹不存在:sydh_je.webp"
            )
        }
        return isExit
    }

    // 检查common 是否存在 true 表示存在，false 表示不存在
    fun checkCommonIsExit(context: Context?): Boolean {
        // Uses the same base path as checkAbnormalBubbleResIsExit and returns true as soon as the
        // folder exists, without looking inside.
        val commonRes = File(context?.getExternalFilesDir("").toString() + "/common")
        return if (commonRes.exists()) {
            true
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                " playCommonHe()," + "common文件夹不存在"
            )
            false
        }
    }

    // 从外置存储中获取所需要的文件
    fun getPlayWebpFiles(context: Context, dirName: String): File? {
        // dirName is appended as one path segment under common and may name a file or a folder.
        // Returns null when either the folder or the entry is missing.
        var playFile: File? = null
        val commonRes =
            File(context.getExternalFilesDir("").toString() + "/common")
        if (commonRes.exists()) {
            val he = File(commonRes.path + "/" + dirName)
            if (he.exists()) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "正在播放的wep文件名称为:$dirName"
                )
                playFile = he
            } else {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "playCommonHe()," + "Filehe文件不存在:" + dirName
                )
            }
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                " playCommonHe()," + "common文件夹不存在:" + dirName
            )
        }
        return playFile
    }

    // 从common 中获取资源并播放 可以传入播放结束的回调
    fun playWebpFromCommonRes(
        context: Context?,
        iv: ImageView?,
        fileName: String,
        loopType: Int,
        callback: AnimaFinishCallback? = null
    ) {
        // On a null context or a missing file, it logs and returns without invoking the callback.
        if (context == null) {
            ModuleSharedComponents.logger.i(TAG, "(context == null) ")
            return
        }
        val file = getPlayWebpFiles(context, fileName)
        if (file == null) {
            ModuleSharedComponents.logger.i(
                TAG,
                "playWebpFiles is null ,can not play"
            )
            return
        }
        // resource falls back to its null default.
        startPlayWebp(context, iv, file, loopType, callback)
    }

    fun viewScaleSmaller(
        view: View,
        scaleX: Float,
        scaleY: Float,
        listener: AnimatorListenerAdapter
    ) {
        // Shrinks from 1 to the given scales in 200 ms, the counterpart of viewScaleBigger.
        val x = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, scaleX)
        val y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, scaleY)
        val set = AnimatorSet()
        set.playTogether(x, y)
        set.setDuration(200L)
        set.addListener(listener)
        set.start()
    }

    fun viewScaleBigger(
        view: View,
        scaleX: Float,
        scaleY: Float,
        listener: AnimatorListenerAdapter
    ) {
        // Restores from the given scales to 1 in 100 ms, so after viewScaleSmaller with the same
        // values the view returns to normal size.
        val x = ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX, 1f)
        val y = ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY, 1f)
        val set = AnimatorSet()
        set.playTogether(x, y)
        set.setDuration(100L)
        set.addListener(listener)
        set.start()
    }

    /**
     * Returns nothing and does nothing for a null view. The three values make a pulse: 1 to 1.3
     * back to 1 within 100 ms, about 50 ms each way.
     */
    fun getDiamondScaleAnim(view: View?) {
        if (view == null) return
        val x = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.3f, 1f)
        val y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.3f, 1f)
        val set = AnimatorSet()
        set.playTogether(x, y)
        set.setDuration(100L)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.start()
    }

    /**
     * 创建并启动一个作用于 `target` 的 `propertyName` 属性动画
     */
    fun viewTranslationAnima(
        target: Any,
        propertyName: String,
        duration: Long,
        vararg values: Float
    ): ObjectAnimator {
        // The property is set through the target's setter by name. With a single value, the start
        // value is read from the target's current getter. The animator is returned already
        // running.
        val animator = ObjectAnimator.ofFloat(target, propertyName, *values)
        animator.duration = duration
        animator.start()
        return animator
    }

    fun showBlackToWhite(imageView: ImageView?) {
        // Fades alpha from 1 to 0 over 800 ms. The view stays at alpha 0 afterwards but still
        // takes its place in layout.
        val set = ObjectAnimator.ofFloat(imageView, "alpha", 1.toFloat(), 0f)
        set.setDuration(800L)
        set.start()
    }

    /**
     * 播放 pendant_img_scale 缩放动画
     */
    fun collectionPlayAnimation(view: View) {
        // Duration and repeat count set here override whatever the XML resource declares. As a
        // view animation, it changes only drawing, not the view's real bounds or touch area.
        val scaleAnimation = AnimationUtils.loadAnimation(
            ContextUtil.getContext(),
            R.anim.pendant_img_scale
        )
        scaleAnimation.duration = 100
        scaleAnimation.repeatCount = 0
        view.startAnimation(scaleAnimation)
    }

    /**
     * 执行旋转效果动画
     *
     * @param target           执行效果的View
     * @param duration         效果展现的时长
     * @param isRepeat         是否无限旋转
     * @param finishedCallback 执行效果的回调
     */
    fun playRotate(
        target: View, duration: Long, isRepeat: Boolean,
        finishedCallback: (Boolean) -> Unit
    ): Animator? {
        // end() jumps the previous rotation to its final angle and fires its onAnimationEnd, so
        // the previous caller receives false before this rotation replaces it.
        rotation?.end()
        rotation = ObjectAnimator.ofFloat(target, View.ROTATION, 0f, 360f)
        // Without repeat, the animator makes one turn. With INFINITE, each completed turn calls
        // finishedCallback(true), and it stops only through end, cancel or stopRotate.
        if (isRepeat){
            rotation?.repeatCount = ObjectAnimator.INFINITE
        }
        // Linear timing keeps the speed constant across turn boundaries, so infinite spinning has
        // no visible pause.
        rotation?.interpolator = LinearInterpolator()
        rotation?.duration = duration
        rotation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                finishedCallback.invoke(false)
            }

            // On cancel, onAnimationEnd also follows, so finishedCallback(false) runs twice.
            override fun onAnimationCancel(animation: Animator) {
                finishedCallback.invoke(false)
            }

            override fun onAnimationRepeat(animation: Animator) {
                finishedCallback.invoke(true)
            }

        })
        rotation?.start()
        return rotation
    }

    // 停止效果
    fun stopRotate() {
        // cancel() leaves the view at its current angle. Clearing the field means the next
        // playRotate has nothing to end.
        rotation?.cancel()
        rotation = null
    }

    /**
     * 以自身中心放大到1.2倍
     */
    fun playScale(target: View) {
        // No fillAfter is set, so after 200 ms the view snaps back to normal size. ZORDER_TOP
        // draws it above other content while it animates.
        val animation = ScaleAnimation(
            1f, 1.2f, 1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 200L
        animation.zAdjustment = Animation.ZORDER_TOP
        animation.interpolator = LinearInterpolator()
        target.startAnimation(animation)
    }

    /**
     * 以自身中心缩小到0.2倍
     */
    fun playScaleIn(target: View, finishedCallback: (Boolean) -> Unit) {
        // Shrinks toward the centre to 0.2 in 200 ms, then snaps back to full size because
        // fillAfter is not set. Repeat is never reached with the default repeat count.
        val animation = ScaleAnimation(
            1f, 0.2f, 1f, 0.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 200L
        animation.zAdjustment = Animation.ZORDER_TOP
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                finishedCallback.invoke(false)
            }

            override fun onAnimationRepeat(animation: Animation) {
                finishedCallback.invoke(false)
            }
        })
        target.startAnimation(animation)
    }

    /**
     * 播放tips动画
     */
    fun playTipAnima(
        target: View,
        duration: Long = 500,
        delayDuration: Long = 1000,
        finishedCallback: (Boolean) -> Unit
    ): Animator {
        // 将相关view展示出来
        target.visibility = View.VISIBLE

        // 上移后停留的时长
        val animatorX = ValueAnimator.ofInt(1, 0)
        animatorX.duration = delayDuration

        val position = ObjectAnimator.ofFloat(
            target, View.TRANSLATION_Y, 0f, -90f
        )
        position.duration = duration

        val playAnim = AnimatorSet()
        playAnim.playSequentially(position, animatorX)
        // The set's interpolator is passed to each child, so the rise decelerates. translationY
        // stays at -90 after the end, and the next call starts explicitly from 0.
        playAnim.interpolator = DecelerateInterpolator()
        playAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                target.visibility = View.GONE
                finishedCallback.invoke(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                target.visibility = View.GONE
                finishedCallback.invoke(false)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        playAnim.start()
        return playAnim
    }
}
