/*
 * Draws a ranking card: a full-size background image, a centered title with an arrow icon on each
 * side, a subtitle, and three rank rows stacked below. Positions and sizes are scaled from
 * LayoutData reference values in proportion to the measured width and height. onMeasure clamps the
 * view to the screen, measures the children, then setParams resizes the title text, subtitle text,
 * arrows and rows. onLayout places the pieces from top to bottom, with each step storing its
 * bottom edge in useHeight so the next piece starts below it. setData fills the views from a
 * RecommendRankModel built from the slot's rank list, but only after onFinishInflate has bound the
 * child views.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.customview.rank

import com.hihonor.android.thememanager.R
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.uikit.hwimageview.widget.HwImageView

import kotlin.math.min

class RecommendRankItemView : ViewGroup {
    private var mSlot: Slot? = null

    /**
     * Running bottom edge, in pixels, of the last piece placed during onLayout; h(..., true) adds
     * it so later pieces stack beneath. setRecommendRankTitleLayout overwrites it before anything
     * reads it, so values from earlier passes do not build up.
     */
    private var useHeight = 0

    /**
     * Recommend Rank Background.
     */
    private lateinit var recommendRankBg: HwImageView

    /**
     * Recommend Rank Title.
     */
    private lateinit var recommendRankTitle: TextView

    /**
     * Recommend Rank Title Left Arrow.
     */
    private lateinit var recommendRankTitleLeftArrow: ImageView

    /**
     * Recommend Rank Title Right Arrow.
     */
    private lateinit var recommendRankTitleRightArrow: ImageView

    /**
     * Recommend Rank Sub Title.
     */
    private lateinit var recommendRankSubtitle: TextView

    /**
     * Row for the first rank item; rank2 and rank3 hold the second and third, and setData shows at
     * most these three.
     */
    private lateinit var rank1: RecommendItemRankResourceView

    private lateinit var rank2: RecommendItemRankResourceView

    private lateinit var rank3: RecommendItemRankResourceView

    /**
     * Rebuilt on every setData call; only setData reads it.
     */
    private lateinit var displayModel: RecommendRankModel

    /**
     * Set only at the end of initResource; setData checks it so it never touches the lateinit
     * views before they are bound.
     */
    private var isViewInitialized = false

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Maps a reference width to pixels as w * measuredWidth / layoutParams[0], truncated toward
     * zero. For example, a reference width of 360 and a measured width of 1080 give w(16f) = 48.
     * It returns 0 until the view has been measured.
     */
    private fun w(w: Float): Int {
        return (w * measuredWidth / LayoutData.layoutParams[0]).toInt()
    }

    /**
     * Does the same vertical scaling plus the current useHeight when isAddHeight is true. A call
     * with a single argument resolves to the overload below, because Kotlin prefers the candidate
     * that needs no default value, so only calls that pass true reach this one.
     */
    private fun h(h: Float, isAddHeight: Boolean = false): Int {
        return ((h * measuredHeight / LayoutData.layoutParams[1]).toInt()) + (if (isAddHeight) useHeight else 0)
    }

    private fun h(h: Float): Int {
        return (h * measuredHeight / LayoutData.layoutParams[1]).toInt()
    }

    /**
     * Truncates the result, so 20 dp at density 2.75 gives 55 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Runs once the XML children have been added, which is the earliest point where findViewById
     * can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initResource()
        Log.i(TAG, "onFinishInflate: ")
    }

    private fun initResource() {
        recommendRankBg = findViewById(R.id.recommend_rank_bg)
        recommendRankTitle = findViewById(R.id.recommend_rank_title)
        recommendRankTitleLeftArrow = findViewById(R.id.recommend_rank_title_left_arrow)
        recommendRankTitleRightArrow = findViewById(R.id.recommend_rank_title_right_arrow)
        recommendRankSubtitle = findViewById(R.id.recommend_rank_subtitle)
        rank1 = findViewById(R.id.rank1)
        rank2 = findViewById(R.id.rank2)
        rank3 = findViewById(R.id.rank3)
        isViewInitialized = true
    }

    /**
     * 初始化屏幕高度
     *
     * @return 屏幕高度
     */
    private fun initScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    /**
     * 初始化屏幕宽度
     *
     * @return 屏幕宽度
     */
    private fun initScreenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    /**
     * Ignores the passed bounds and works from the measured size. The order matters: the arrows
     * read the title's left and right edges, and the subtitle and rows each read the useHeight
     * left by the step before.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        setRecommendRankViewLayout()
        setRecommendRankTitleLayout()
        setRecommendRankTitleArrowLayout()
        setRecommendRankSubtitle()
        setRecommendRankItemLayout(rank1)
        setRecommendRankItemLayout(rank2)
        setRecommendRankItemLayout(rank3)
    }

    /**
     * Caps each dimension at the screen size while keeping the incoming measure mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Log.i(TAG, "onMeasure: ")

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthSize > initScreenWidth()) {
            widthSize = initScreenWidth()
        }
        if (heightSize > initScreenHeight()) {
            heightSize = initScreenHeight()
        }

        val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode)
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        setMeasuredDimension(newWidthMeasureSpec, newHeightMeasureSpec)

        // Children are measured, and setParams runs, only once both dimensions are non-zero. With
        // a zero size every scaled value would be 0.
        if (measuredWidth != 0 && measuredHeight != 0) {
            val childCount = childCount
            for (index in 0 until childCount) {
                // GONE children are skipped and keep their previous measurements.
                if (getChildAt(index).visibility != GONE) {
                    val childView = getChildAt(index)
                    val childParams = childView.layoutParams
                    // Passing zero padding means a MATCH_PARENT child gets exactly the parent's
                    // clamped size, and a WRAP_CONTENT child gets at most that size.
                    val childWidthSpec =
                        getChildMeasureSpec(newWidthMeasureSpec, 0, childParams.width)
                    val childHeightSpec =
                        getChildMeasureSpec(newHeightMeasureSpec, 0, childParams.height)
                    childView.measure(childWidthSpec, childHeightSpec)
                    Log.i(TAG, "onLayout: " + width + "  + " + height + "width1" + "  child width " + childView.measuredWidth)
                }
            }
            // setParams runs after the children are measured, so its new text sizes and layout
            // params request another layout and take effect on a following measure pass.
            setParams()
        }
    }

    private fun setParams() {
        setRecommendRankItemSize()
        setRecommendRankTitleArrowSize()
        setRecommendRankSubtitleSize()
        setRecommendRankSize(rank1)
        setRecommendRankSize(rank2)
        setRecommendRankSize(rank3)
    }

    /**
     * Set Recommend Rank Item Layout
     * @param recommendRankItemView Rank Item View
     */
    private fun setRecommendRankItemLayout(recommendRankItemView: View) {
        // Each row starts at the scaled displayItemRect.top below useHeight and is the scaled
        // displayItemParams[1] tall. Storing its bottom stacks rank2 under rank1 and rank3 under
        // rank2. For example, with useHeight at 300, a top offset scaling to 20 and a height
        // scaling to 150, rank1 spans 320–470 and rank2 starts at 490.
        val layoutLeft = w(LayoutData.margin.left)
        val layoutRight = measuredWidth - w(LayoutData.margin.left)
        val layoutTop = h(LayoutData.displayItemRect.top, true)
        val layoutBottom = layoutTop + h(LayoutData.displayItemParams[1])
        recommendRankItemView.layout(layoutLeft, layoutTop, layoutRight, layoutBottom)
        useHeight = layoutBottom
    }

    /**
     * Scales the rank title text size to the measured height.
     */
    private fun setRecommendRankItemSize() {
        // The guard is needed because index 1 is read. The scale rate is the scaled padding height
        // divided by 20 dp in pixels, and the title size is dp_16 times that rate. A padding of 66
        // px against 55 px gives 1.2 times dp_16.
        if (LayoutData.firstTitlePaddingParams.size > 1) {
            val firstPaddingHeight = h(LayoutData.firstTitlePaddingParams[1])
            val scaleRate = firstPaddingHeight.toFloat() / (
                    dpToPx(DEFAULT_TITLE_HEIGHT)
                )
            val defaultTitleSize =
                resources.getDimension(R.dimen.dp_16) * scaleRate
            recommendRankTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize)
        }
    }

    /**
     * Set Recommend Rank Size
     * @param recommendRankItemView Rank Item View
     */
    private fun setRecommendRankSize(recommendRankItemView: View) {
        // Only the width changes: the measured width minus both scaled margins.
        val rankItemViewLayoutParams = recommendRankItemView.layoutParams
        rankItemViewLayoutParams.width =
            measuredWidth - w(LayoutData.margin.left + LayoutData.margin.right)
        recommendRankItemView.layoutParams =
            rankItemViewLayoutParams
    }

    /**
     * Centers the subtitle on the view's width using the subtitle's measured width. h(0F, true) is
     * just useHeight, so the subtitle sits directly under the title's bottom. Both edges are
     * clamped inside the scaled margins, and the height is the subtitle's own measured height.
     */
    private fun setRecommendRankSubtitle() {
        val layoutLeft = width / 2 - recommendRankSubtitle.measuredWidth / 2
        val layoutRight = width / 2 + recommendRankSubtitle.measuredWidth / 2
        val layoutTop = h(0F, true)
        val layoutBottom = layoutTop + recommendRankSubtitle.measuredHeight
        val recommendRankTitleLeftValue =
            if (layoutLeft <= w(LayoutData.margin.left)) {
                w(LayoutData.margin.left)
            } else {
                layoutLeft
            }
        val recommendRankTitleRightValue =
            if (layoutRight >= width - w(LayoutData.margin.right)) {
                width - w(LayoutData.margin.right)
            } else {
                layoutRight
            }
        recommendRankSubtitle.layout(
            recommendRankTitleLeftValue,
            layoutTop,
            recommendRankTitleRightValue,
            layoutBottom
        )
        useHeight = layoutBottom
    }

    private fun setRecommendRankSubtitleSize() {
        // Uses the same size guard and scaling as the title, with an 11 dp reference height and
        // dp_11 as the base text size.
        val recommendRankSubTitle = findViewById<TextView>(R.id.recommend_rank_subtitle)
        if (LayoutData.secondTitlePaddingParams.size > 1) {
            val secondPaddingHeight = h(LayoutData.secondTitlePaddingParams[1])
            val scaleRate = secondPaddingHeight.toFloat() / dpToPx(DEFAULT_SUB_TITLE_HEIGHT)
            val defaultSubTitleSize =
                resources.getDimension(R.dimen.dp_11) * scaleRate
            recommendRankSubTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                defaultSubTitleSize
            )
        }
    }

    /**
     * The left arrow ends at the title's left edge and extends the scaled titleArrowParams[0]
     * leftward, and the right arrow mirrors this from the title's right edge. Each arrow spans
     * from its rect's top to that top plus titleArrowParams[1], scaled together, so the title must
     * already be laid out.
     */
    private fun setRecommendRankTitleArrowLayout() {
        val layoutRecommendRankTitleLeftArrowLeft =
            recommendRankTitle.left - w(LayoutData.titleArrowParams[0])
        val layoutRecommendRankTitleLeftArrowTop = h(LayoutData.leftTitleArrowRect.top)
        val layoutRecommendRankTitleLeftArrowRight =
            recommendRankTitle.left
        val layoutRecommendRankTitleLeftArrowBottom = h(
            LayoutData.leftTitleArrowRect.top +
                LayoutData.titleArrowParams[1]
        )
        recommendRankTitleLeftArrow
            .layout(
                layoutRecommendRankTitleLeftArrowLeft,
                layoutRecommendRankTitleLeftArrowTop,
                layoutRecommendRankTitleLeftArrowRight,
                layoutRecommendRankTitleLeftArrowBottom
            )

        val layoutRecommendRankTitleRightArrowLeft = recommendRankTitle.right
        val layoutRecommendRankTitleRightArrowTop = h(LayoutData.rightTitleArrowRect.top)
        val layoutRecommendRankTitleRightArrowRight =
            recommendRankTitle.right + w(LayoutData.titleArrowParams[0])
        val layoutRecommendRankTitleRightArrowBottom = h(
            LayoutData.rightTitleArrowRect.top +
                LayoutData.titleArrowParams[1]
        )
        recommendRankTitleRightArrow.layout(
            layoutRecommendRankTitleRightArrowLeft,
            layoutRecommendRankTitleRightArrowTop,
            layoutRecommendRankTitleRightArrowRight,
            layoutRecommendRankTitleRightArrowBottom
        )
    }

    /**
     * The arrows' layout params come from titleArrowPaddingParams, while their placement in
     * onLayout uses titleArrowParams.
     */
    private fun setRecommendRankTitleArrowSize() {
        val leftLayoutParam = recommendRankTitleLeftArrow.layoutParams
        leftLayoutParam.width = w(LayoutData.titleArrowPaddingParams[0])
        leftLayoutParam.height = h(LayoutData.titleArrowPaddingParams[1])
        recommendRankTitleLeftArrow.layoutParams = leftLayoutParam
        val rightLayoutParam = recommendRankTitleRightArrow.layoutParams
        rightLayoutParam.width = w(LayoutData.titleArrowPaddingParams[0])
        rightLayoutParam.height = h(LayoutData.titleArrowPaddingParams[1])
        recommendRankTitleRightArrow.layoutParams = rightLayoutParam
    }

    /**
     * Centers the title on measuredWidth / 2, shifted by the scaled firstTitleRect.left and
     * .right, then spreads half the title's measured width to each side. For example, a width of
     * 1080, zero offsets and a 400 px title give 340–740. Each side is clamped so a margin plus
     * one arrow width stays free for the arrows.
     */
    private fun setRecommendRankTitleLayout() {
        val recommendRankTitleLeft =
            measuredWidth / 2 + w(LayoutData.firstTitleRect.left)
        val layoutLeft = recommendRankTitleLeft - recommendRankTitle.measuredWidth / 2
        val layoutTop = h(LayoutData.firstTitleRect.top)
        val recommendRankTitleRight =
            measuredWidth / 2 + w(LayoutData.firstTitleRect.right)
        val layoutRight = recommendRankTitleRight + recommendRankTitle.measuredWidth / 2
        val layoutBottom = h(LayoutData.firstTitleRect.bottom) + recommendRankTitle.measuredHeight

        val recommendRankTitleLeftValue =
            if (layoutLeft <= w(LayoutData.margin.left + LayoutData.titleArrowParams[0])) {
                w(LayoutData.margin.left + LayoutData.titleArrowParams[0])
            } else {
                layoutLeft
            }
        val recommendRankTitleRightValue =
            if (layoutRight >= measuredWidth - w(LayoutData.margin.right + LayoutData.titleArrowParams[0])) {
                (measuredWidth - w(LayoutData.margin.right + LayoutData.titleArrowParams[0]))
            } else {
                layoutRight
            }
        recommendRankTitle.layout(
            recommendRankTitleLeftValue,
            layoutTop,
            recommendRankTitleRightValue,
            layoutBottom
        )
        // The title's bottom becomes the base that the subtitle and the rows stack beneath.
        useHeight = layoutBottom
    }

    private fun setRecommendRankViewLayout() {
        // The background covers the whole view.
        recommendRankBg.layout(0, 0, measuredWidth, measuredHeight)
        Log.i(TAG, "setRecommendRankViewLayout :measuredWidth  = $measuredWidth , measuredHeight = $measuredHeight")
    }

    /**
     * The model is converted before the initialization check, so a call that arrives before
     * inflation finishes builds the model but leaves the views untouched. All three rows are
     * hidden first, so a list shorter than three leaves the unused rows invisible, and only the
     * first three items are shown.
     */
    fun setData(slot: Slot, listener: OnClickListener) {
        this.mSlot = slot
        this.displayModel = RecommendRankModel()
        displayModel.convert(slot.ranklist, context)
        if (!isViewInitialized) {
            Log.w(TAG, "UI components not initialized, skip setData()")
            return
        }
        recommendRankBg.setImageResource(displayModel.backgroundResId)
        recommendRankTitle.text = displayModel.title
        val textColor = displayModel.textColor
        // textColor is treated as a color resource id. The resolved color tints the title, the
        // subtitle and both arrows.
        val fgAndTextAndIconsColor = context.getColor(textColor)
        recommendRankTitle.setTextColor(fgAndTextAndIconsColor)
        recommendRankTitleLeftArrow.setColorFilter(fgAndTextAndIconsColor)
        recommendRankTitleRightArrow.setColorFilter(fgAndTextAndIconsColor)
        recommendRankSubtitle.text = displayModel.subTitle
        recommendRankSubtitle.setTextColor(fgAndTextAndIconsColor)
        rank1.visibility = INVISIBLE
        rank2.visibility = INVISIBLE
        rank3.visibility = INVISIBLE

        val itemList = displayModel.itemList
        val maxSize = min(itemList.size, 3)
        for (index in 0 until maxSize) {
            val rankView = when (index) {
                0 -> rank1
                1 -> rank2
                2 -> rank3
                else -> continue
            }
            rankView.visibility = VISIBLE
            rankView.setData(itemList[index])
            // The click handler records which row was tapped and keeps isRankItemClick true only
            // while the listener runs synchronously, then clears it. If ranklist is null, those
            // writes are skipped but the listener still fires.
            rankView.setOnClickListener {
                slot.ranklist?.rankItemClickPos = index
                slot.ranklist?.isRankItemClick = true
                listener.onClick(it)
                slot.ranklist?.isRankItemClick = false
            }
        }
    }

    companion object {
        /**
         * Reference heights in dp that the scaled title and subtitle padding are divided by to get
         * the text scale rate.
         */
        const val DEFAULT_SUB_TITLE_HEIGHT = 11

        const val DEFAULT_TITLE_HEIGHT = 20

        const val TAG = "RecommendRankItemView"
    }
}
