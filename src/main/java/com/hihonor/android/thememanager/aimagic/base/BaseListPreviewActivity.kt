/*
 * Base screen that pages vertically through full-screen preview items, one per swipe, while
 * subclasses supply each item's binding and content. onCreate wires the toolbar, loading and error
 * views, and a snapping RecyclerView whose adapter is sized to the screen and later resized to the
 * real window. loadData and appendData keep the data list and the adapter in the same order, so a
 * position indexes both. When a swipe settles, detectAndHandleCenteredItem turns the snapped
 * position into pageIndex and calls the open hooks, and a touch listener reports drag distances to
 * onMoving.
 */
package com.hihonor.android.thememanager.aimagic.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.detail.vedio.HnVideoPlayerCache
import com.hihonor.android.thememanager.entity.preview.IPreviewInfo
import com.hihonor.android.thememanager.initImmersiveActionBar
import unnamed.LogUtil

@Suppress("TooManyFunctions")
abstract class BaseListPreviewActivity<T: IPreviewInfo,B : ViewDataBinding> : BaseCloudTourActivity() {

    lateinit var viewLoading: ViewGroup
        private set
    lateinit var viewError: ViewGroup
        private set
    protected lateinit var tvError : TextView
    lateinit var recyclerView: RecyclerView
        private set

    /**
     * Index into data of the item last settled on; loadData scrolls back to it, so it survives a
     * reload.
     */
    protected var pageIndex = 0
    protected var pageSize = 5

    /**
     * Holds the adapter's items in the same order, so a RecyclerView position is also an index
     * here.
     */
    protected val data = mutableListOf<T>()
    private var pagerSnapHelper: PagerSnapHelper? = null
    lateinit var fullScreenAdapter: FullScreenAdapter
        private set

    /**
     * Measures drag distance from where the finger went down; -1 in both coordinates means no
     * origin is recorded yet.
     */
    private val touchListener = object : View.OnTouchListener {

        var downX = -1f
        var downY = -1f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // With no origin, as after resetCountMove or a missed DOWN, the current point
                    // becomes the origin, so this move reports 0, 0.
                    if (downX == -1f || downY == -1f) {
                        downX = event.x
                        downY = event.y
                    }
                    val dx = event.x - downX
                    val dy = event.y - downY
                    onMoving(dx.toInt(), dy.toInt())
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    downX = -1f
                    downY = -1f
                }
            }
            // Returning false leaves the event to the RecyclerView, so scrolling and snapping
            // still work.
            return false;
        }
    }
    /**
     * 移动距离
     */
    protected open fun onMoving(dx: Int, dy: Int) {}

    /**
     * The next move event becomes the new origin, so later distances are measured from that point.
     */
    protected fun resetCountMove() {
        touchListener.apply {
            downX = -1f
            downY = -1f
        }
    }

    protected val layoutId: Int = R.layout.business_activity_ai_magic_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the scroll listener added in initView and releases HnVideoPlayerCache.instance
        // when the screen is destroyed.
        recyclerView.clearOnScrollListeners()
        HnVideoPlayerCache.instance.release()
    }

    private fun initView() {
        val toolbar = findViewById<ViewGroup>(R.id.header_layout)
        initImmersiveActionBar(
            toolbar, { true }
        ) { mHwToolbar: ThemeToolBar ->
            addEndIcon(mHwToolbar)
            Unit
        }

        viewLoading = findViewById(R.id.view_loading)
        viewError = findViewById(R.id.view_error)
        tvError = findViewById(R.id.tv_error_text)

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        var screenWidth = ThemeHelper.getScreenWH()[0]
        var screenHeight = ThemeHelper.getScreenWH()[1]

        // The snap helper settles the list on one whole item per swipe, which
        // detectAndHandleCenteredItem relies on when it reads the last completely visible
        // position.
        pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper?.attachToRecyclerView(recyclerView)
        fullScreenAdapter = FullScreenAdapter(screenWidth, screenHeight)
        recyclerView.adapter = fullScreenAdapter

        // Posted so it runs after layout, when the decor view has its real size.
        recyclerView.post {
            logWindowSize(screenWidth = screenWidth, screenHeight = screenHeight)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    detectAndHandleCenteredItem()
                }
            }
        })

        recyclerView.setOnTouchListener(touchListener)

    }

    private fun logWindowSize(screenWidth: Int, screenHeight: Int) {
        val windowWidth = window.decorView.width
        val windowHeight = window.decorView.height
        LogUtil.debug(
            TAG, "initView:  screenWidth: $screenWidth screenHeight: $screenHeight" +
                "  \n  windowWidth:$windowWidth windowHeight: $windowHeight"
        )
        // Example: screen 1080x2400 but window 1080x1200 resizes every item to 1080x1200; equal
        // sizes leave the adapter untouched.
        if (windowWidth != screenWidth || screenHeight != windowHeight) {
            fullScreenAdapter.changeSize(windowWidth, windowHeight)
        }
    }


    /**
     * 需要子类实现添加右上角的操作
     */
    protected open fun addEndIcon(mHwToolbar: ThemeToolBar) { }

    /**
     * 添加数据
     */
    protected fun appendData(list: List<T> ) {
        data.addAll(list)
        fullScreenAdapter.addData(list)
    }

    /**
     * 计算出view在屏幕中的可见比例
     */
    fun calculateVisibilityPercentage(view: View): Float {
        // Only horizontal position is measured. Example: screen and view both 1080 wide, view left
        // at -270, so right is 810, visible 810, result 75.
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)

        val screenWidth = resources.displayMetrics.widthPixels
        val left = loc[0]
        val right = left + view.width

        val visibleLeft = when {
            left < 0 -> minOf(view.width, right)
            right > screenWidth -> minOf(view.width, screenWidth - left)
            else -> view.width
        }

        return (visibleLeft.toFloat() / view.width) * 100
    }


    /**
     * 检测中心项
     */
    fun detectAndHandleCenteredItem() {
        // With items the size of the window, the last completely visible position is taken as the
        // current page.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val centralView = if (lastPosition != RecyclerView.NO_POSITION) {
            layoutManager.findViewByPosition(lastPosition)
        } else {
            null
        }
        // Example: pageIndex 0 and a swipe settling on item 2 sets pageIndex to 2 and calls
        // currDataChange with data[2]; NO_POSITION, an index outside data or the same page leaves
        // pageIndex alone.
        if (lastPosition > -1 && lastPosition < data.size && lastPosition != pageIndex) {
            this.pageIndex = lastPosition
            currDataChange(data[lastPosition])
        }
        LogUtil.debug(TAG, "detectAndHandleCenteredItem: ${this.pageIndex}")
        // fillCurData runs on every idle state, even when the page did not change.
        if (this.pageIndex >= 0 && this.pageIndex < data.size) {
            fillCurData(data[pageIndex])
        }
        // Gets a null view and NO_POSITION when no item is completely visible.
        focusView(centralView, position = lastPosition)
    }

    /**
     * 数据变化
     */
    protected open fun currDataChange(info: T) {

    }

    /**
     * 获取中心item
     */
    protected open fun focusView(view: View?, position: Int? = -1) {

    }

    /**
     * 填充当前数据
     */
    protected open fun fillCurData(info: T) {

    }

    /**
     * 加载数据
     */
    open fun loadData(list: List<T>) {
        viewLoading.visibility = View.GONE;
        viewError.visibility = View.GONE
        // Replaces rather than appends, but keeps pageIndex so a reload returns to the same page.
        data.clear()
        data.addAll(list)
        fullScreenAdapter.setNewData(list)
        if (data.isEmpty()) return
        // An empty list or a pageIndex beyond the new list skips scrolling and filling.
        if (pageIndex >= data.size) return
        recyclerView.scrollToPosition(pageIndex)
        fillCurData(data[pageIndex])
    }

    inner class BindingViewHolder(val binding: B) : BaseViewHolder(binding.root)

    /**
     * Layout id 0 is passed because onCreateDefViewHolder builds each item view from the subclass
     * binding instead.
     */
    inner class FullScreenAdapter(private var itemWidth: Int, private var itemHeight: Int) : BaseQuickAdapter<T, BindingViewHolder>(0) {

        override fun convert(holder: BindingViewHolder, info: T?) {
            // Set again on every bind so holders created before changeSize take the new size.
            holder.binding.root.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
            dnBusiness(holder, info)
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder? {
            val binding: B = getBusinessResBinding(parent)
            binding.root.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
            return BindingViewHolder(binding)
        }

        fun changeSize(width:Int,height:Int){
            this.itemWidth = width
            this.itemHeight = height
            // Rebinds every item so convert applies the new size.
            notifyDataSetChanged()
        }
    }

    /**
     * Subclasses create the item binding here and fill it in dnBusiness, where info may be null.
     */
    abstract fun getBusinessResBinding(parent: ViewGroup?): B
    abstract fun dnBusiness(holder: BindingViewHolder, info: T?)
    companion object {
        const val TAG = "BaseListPreviewActivity_TAG"
    }

}
