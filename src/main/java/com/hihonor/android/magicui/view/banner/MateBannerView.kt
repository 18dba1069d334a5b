/*
 * Shows a looping banner on a ViewPager2 whose adapter holds the real pages plus three padding
 * positions, with a row of indicator dots and timed auto-advance. Real pages sit at adapter
 * positions 2..size+1. PageChangeCallback jumps without animation from padding positions back onto
 * real pages, reports settled pages to pageListener and moves the selected dot. Auto-advance is a
 * coroutine job started by onMove and stopped by onTouchDown; touches, clicks, accessibility state
 * and window visibility decide which one runs. The fix field lets a visibility check steer the
 * next jump from position 0 onto the page of the selected dot.
 */
package com.hihonor.android.magicui.view.banner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtBannerBinding
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.magicui.util.AccessibilityUtil
import com.hihonor.android.magicui.view.host.NestedScrollableHost
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ClickableViewAccessibility")
class MateBannerView(
    context: Context,
    attrs: AttributeSet?,
    def: Int,
) : NestedScrollableHost(context, attrs, def),
    MateBannerItemView.TouchEvent, CoroutineScope, MoveView {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Coroutines launched by this view run on the default pool; UI work inside them switches to
     * Main explicitly.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The running auto-advance job, or null while stopped; onTouchDown cancels and clears it
     * before onMove starts a new one.
     */
    private var move: Job? = null

    /**
     * Gets the raw pager position, not the real page index, and returns the delay before the next
     * advance; null falls back to 5000.
     */
    var durationProvider: ((index: Int) -> Long)? = null

    /**
     * Receives the zero-based real page index once a scroll settles, e.g. adapter position 3 gives
     * 1.
     */
    var pageListener: ((index: Int) -> Unit)? = null

    /**
     * Gets true on attach to the window and false on detach.
     */
    var lifecycleListener: ((add: Boolean) -> Unit)? = null

    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {

        /**
         * Last position announced for accessibility; starting at 2 means the first real page is
         * not announced when it is first selected.
         */
        private var defaultSelect: Int = 2

        private var lastPos: Int? = null

        private var currentPos: Int? = null

        /**
         * Adapter position to land on the next time position 0 is handled; it is used once and
         * reset to null.
         */
        var fix: Int? = null

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Acts only when the last selection moved to a new position; the jumps are posted so
            // they run after this callback returns.
            if (currentPos != lastPos) {
                val size = size
                when (currentPos) {
                    0 -> {
                        // With no fix, position 0 leads to the first real page at 2.
                        val value = fix
                        if (value == null) {
                            post {
                                pager.setCurrentItem(2, false)
                            }
                        } else {
                            fix = null
                            post {
                                pager.setCurrentItem(value, false)
                            }
                        }
                    }
                    // Position 1 sits before the first real page, so it maps to the last one: with
                    // size 4, 1 becomes 5.
                    1 -> {
                        post {
                            pager.setCurrentItem(size + 1, false)
                        }
                    }
                    // Past the last real page wraps to the first: with size 4, 6 becomes 2.
                    size + 2 -> {
                        post {
                            pager.setCurrentItem(2, false)
                        }
                    }
                }
            }
        }

        override fun onPageScrolled(position: Int, offset: Float, pixels: Int) {
            // An offset of 0 means the page rests fully in place.
            if (offset == 0f) {
                val size = size
                if (size <= 0) return
                if (!pager.isUserInputEnabled) return
                val range = 2..size + 1
                // Padding positions are not reported.
                if (position !in range) return
                pageListener?.invoke(position - 2)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            lastPos = currentPos
            currentPos = position
            // Dots move only for real pages; padding positions are left to the jump in
            // onPageScrollStateChanged.
            if (currentPos != lastPos) {
                val size = size
                if (currentPos != 0 && currentPos != 1 && currentPos != size + 2) {
                    onSelectPoints()
                }
            }
            // The announced number is one-based: position 2 reads as page 1 of size.
            if (position > 1 && position != defaultSelect && position < size + 2) {
                defaultSelect = position
                pager.announceForAccessibility(
                    String.format(
                        context.getString(R.string.page_des_total),
                        position - 1,
                        size,
                    ),
                )
            }
        }
    }

    private val changeListener = PageChangeCallback()

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child during
     * construction; pager and dot row come from it.
     */
    private val binding: MtBannerBinding = MtBannerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * Created on first use, after binding exists.
     */
    private val scrollHelper by lazy { ViewPager2SlowScrollHelper(pager, 1000) }

    /**
     * Lets banners share one view pool for the pager's inner RecyclerView and turns off its nested
     * scrolling; the pool is only replaced when it differs.
     */
    fun onPager(pool: RecyclerView.RecycledViewPool, listener: Boolean) {
        val recyclerView = pager.getChildAt(0) as? RecyclerView
        recyclerView?.run {
            isNestedScrollingEnabled = false
            if (this.recycledViewPool != pool) {
                setRecycledViewPool(pool)
            }
        }
    }

    /**
     * Margin on both sides of each dot; selectSize and unSelectSize are the square sizes of the
     * selected and other dots.
     */
    private var space = Box.dimen(context, R.dimen.mt_banner_point_space)

    private var selectSize = Box.dimen(context, R.dimen.mt_banner_select)

    private var unSelectSize = Box.dimen(context, R.dimen.mt_banner_unselect)

    init {
        // Height is 9/21 of the screen width less two side margins; e.g. 1080 wide with margin 15
        // gives 1050 * 9 / 21 = 450.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (
                (Box.getScreenWidth() - Box.dimens(context, R.dimen.mt_banner_margin_w) * 2) * 9f / 21f
                ).toInt(),
        )
        (pager.getChildAt(0) as? RecyclerView)?.run {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // Restarts auto-advance when a finger lifts or the gesture is cancelled; returning
            // false lets the RecyclerView still handle the touch.
            setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_UP
                    || event.actionMasked == MotionEvent.ACTION_CANCEL
                ) {
                    onMove()
                }
                false
            }
        }
        pager.registerOnPageChangeCallback(changeListener)
    }

    /**
     * Stops auto-advance; an error from cancel is only logged through Box.dot.
     */
    override fun onTouchDown() {
        try {
            move?.cancel()
        } catch (e: Throwable) {
            Box.dot("MateBanner Move Error !")
        }
        move = null
    }

    override fun checkMove() {
        // Posted so visibility is read after pending layout work.
        post {
            visibilityCheckMove(visibility != View.GONE)
        }
    }

    private val size: Int
        get() {
            // No adapter gives size -3; a single item gives -2.
            val count = pager.adapter?.itemCount ?: 0
            // 因为要循环 所以在原始数据源上进行包装 故默认包装了3次数据
            return count - 3
        }

    val pager: ViewPager2
        get() = binding.bannerPager

    /**
     * Always stops the old job first, so repeated calls never stack timers; with accessibility on,
     * auto-advance stays stopped.
     */
    private fun onMove() {
        onTouchDown()
        val isA11yEnable = AccessibilityUtil.isAccessibilityEnabled(context)
        if (isA11yEnable) {
            return
        }
        // Needs at least two real pages.
        if (size > 1) {
            move = launch {
                repeat(Int.MAX_VALUE) {
                    // The delay length is read on Main, for the page shown at that moment.
                    delay(withContext(Dispatchers.Main) {
                        durationProvider?.invoke(pager.currentItem) ?: 5000L
                    })
                    withContext(Dispatchers.Main) {
                        // Checked again because the adapter can change during the delay.
                        if (size > 1) {
                            val currentItem = pager.currentItem
                            when (currentItem) {
                                // At the trailing padding position it jumps to the first real page
                                // without animation; otherwise it slow-scrolls one page forward.
                                size + 2 -> pager.setCurrentItem(2, false)
                                else -> scrollHelper.setCurrentItem(currentItem + 1)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the existing selected dot instead of restyling dots: the view tagged "select" is
     * removed and re-added at index currentCentre - 2, e.g. current 4 puts it at index 2.
     */
    private fun onSelectPoints() {
        with(binding.bannerLayout) {
            // 选中条目
            var currentCentre = pager.currentItem
            val select = children.indexOfFirst {
                it.tag == "select"
            }
            if (select >= 0) {
                val size = size
                // Padding positions are clamped onto real pages: 0 to 2, size+2 to size+1.
                currentCentre = when (currentCentre) {
                    0 -> 2
                    size + 2 -> size + 1
                    else -> currentCentre
                }
                this[select].let {
                    removeViewAt(select)
                    addView(it, currentCentre - 2)
                }
            } else {
                // With no selected dot the whole row is rebuilt.
                removeAllViews()
                onAddPoints()
            }
        }
    }

    /**
     * Syncs the dots with the adapter: at most one real page clears them, an empty row is built, a
     * row of exactly size dots only moves the selection, any other count is rebuilt.
     */
    fun onPoints() {
        with(binding.bannerLayout) {
            val size = size
            if (size <= 1) {
                removeAllViews()
            } else {
                val count = childCount
                when (count) {
                    0 -> onAddPoints()
                    size -> onSelectPoints()
                    else -> {
                        removeAllViews()
                        onAddPoints()
                    }
                }
            }
        }
    }

    /**
     * Builds one dot per real page, positions 2..size+1; the current page's dot is larger and
     * tagged "select", with padding positions clamped as in onSelectPoints.
     */
    private fun onAddPoints() {
        var currentCentre = pager.currentItem
        val size = size
        currentCentre = when (currentCentre) {
            0 -> 2
            size + 2 -> size + 1
            else -> currentCentre
        }

        for (it in 2..size + 1) {
            View(binding.root.context).apply {
                if (it == currentCentre) {
                    tag = "select"
                    this@apply.layoutParams = LinearLayout.LayoutParams(
                        selectSize,
                        selectSize,
                    ).apply {
                        marginStart = space
                        marginEnd = space
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    setBackgroundResource(R.drawable.mt_banner_select)
                } else {
                    this@apply.layoutParams = LinearLayout.LayoutParams(
                        unSelectSize,
                        unSelectSize,
                    ).apply {
                        marginStart = space
                        marginEnd = space
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    setBackgroundResource(R.drawable.mt_banner_unselect)
                }
                id = View.generateViewId()
                binding.bannerLayout.addView(this)
            }
        }
    }

    /**
     * Starts auto-advance only when shown and Box.onCheckVisibility agrees; otherwise stops it.
     */
    private fun visibilityCheckMove(show: Boolean) {
        if (show && Box.onCheckVisibility(this@MateBannerView)) {
            // change white point ,and start move -- fix = select position
            val select = binding.bannerLayout.children.indexOfFirst {
                it.tag == "select"
            }
            // Dot index i maps to adapter position i + 2; with no selected dot this gives 1.
            changeListener.fix = select + 2

            // start move
            onMove()

            // Size -2 means exactly one adapter item; onPageScrolled ignores size <= 0, so this is
            // the only report of page 0 then.
            if (size == -2) {
                pageListener?.invoke(0)
            }
        } else {
            onTouchDown()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // A cancelled gesture seen here also restarts auto-advance; interception itself is left to
        // the parent class.
        if (e.actionMasked == MotionEvent.ACTION_CANCEL) {
            onMove()
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any state but GONE counts as shown, INVISIBLE included.
        val show = visibility != View.GONE
        if (show) {
            // Box calls back with true or false to start or stop auto-advance, the same way
            // visibilityCheckMove does.
            Box.onSimpleVisibilityChange(this@MateBannerView) {
                if (it) {
                    // change white point ,and start move -- fix = select position
                    val select = binding.bannerLayout.children.indexOfFirst { child ->
                        child.tag == "select"
                    }
                    changeListener.fix = select + 2

                    // start move
                    onMove()
                } else {
                    onTouchDown()
                }
            }
        } else {
            // When gone, the current item is set again without animation so the pager rests on its
            // page.
            pager.setCurrentItem(pager.currentItem, false)
        }
        // Also runs the check at once for the new state.
        visibilityCheckMove(show)
    }

    /**
     * Releasing a click on a page restarts auto-advance.
     */
    override fun onClickUp() {
        onMove()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleListener?.invoke(true)
    }

    override fun onDetachedFromWindow() {
        // The listener is told before the parent class handles the detach.
        lifecycleListener?.invoke(false)
        super.onDetachedFromWindow()
    }
}
