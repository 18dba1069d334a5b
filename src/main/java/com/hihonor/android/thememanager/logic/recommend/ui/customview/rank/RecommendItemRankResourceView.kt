/*
 * Lays out one ranked resource card: a background, a cover image, a rank badge, a title and a
 * price line, sized and placed by scaling LayoutData design values to the card's measured size.
 * onFinishInflate binds the children by id. onMeasure clamps the size to the screen, measures the
 * children and then rewrites their params and text sizes. onLayout places each child from the same
 * scaled values, and setData fills the bound children from a RecommendRankItemModel.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.customview.rank

import com.hihonor.android.thememanager.R
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import unnamed.GlideImageUtils

class RecommendItemRankResourceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "RecommendItemView"
        const val DEFAULT_TITLE_HEIGHT = 16
        /**
         * Used as a height in LayoutData units; once scaled and divided by the sub-title size in
         * pixels, it scales the price text.
         */
        private const val TEXT_PRICE_SIZE_RATIO = 0.81F

        private const val TEXT_PRICE_ALPHA = 0.7F

        private const val TEXT_HEIGHT_RATIO = 1.0F

        const val DEFAULT_SUB_TITLE_HEIGHT = 13
    }

    /**
     * Bound in initResource; reading these lateinit fields before onFinishInflate throws.
     */
    private lateinit var itemBackground: View

    private lateinit var img: ImageView

    private lateinit var imgRankMark: ImageView

    private lateinit var textRankTitle: TextView

    private lateinit var textRankPrice: TextView

    /**
     * Maps LayoutData width units to pixels by the ratio of measuredWidth to
     * LayoutData.layoutParams[0], truncated; e.g. 100 units at width 540 over a base of 360 gives
     * 150.
     */
    private fun scaleWidth(width: Float): Int = (width * measuredWidth / LayoutData.layoutParams[0]).toInt()

    /**
     * Same on the vertical axis against LayoutData.layoutParams[1]; e.g. 1.0 unit at height 200
     * over a base of 100 gives 2, and anything under one pixel truncates to 0.
     */
    private fun scaleHeight(height: Float): Int = (height * measuredHeight / LayoutData.layoutParams[1]).toInt()

    /**
     * Truncates, so 16 dp at density 2.75 gives 44 px.
     */
    private fun dpToPx(dp: Int): Int {
        val density: Float = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * 初始化资源
     */
    private fun initResource() {
        itemBackground = findViewById(R.id.recommend_item_background)
        img = findViewById(R.id.recommend_item_image)
        imgRankMark = findViewById(R.id.recommend_image_rank)
        textRankTitle = findViewById(R.id.recommend_resource_title)
        textRankPrice = findViewById(R.id.recommend_resource_title_price)
    }

    /**
     * 获取屏幕高
     */
    private fun initScreenHeight(): Int = resources.displayMetrics.heightPixels

    /**
     * 获取屏幕宽
     */
    private fun initScreenWidth(): Int = resources.displayMetrics.widthPixels

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount
        val lWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val lHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val lWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val lHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Caps each size at the screen size while keeping the parent's mode; e.g. a width of 2000
        // offered on a 1080-pixel-wide screen becomes 1080.
        val width = when {
            lWidthSize > this.initScreenWidth() -> this.initScreenWidth()
            else -> lWidthSize
        }
        val height = when {
            lHeightSize > this.initScreenHeight() -> this.initScreenHeight()
            else -> lHeightSize
        }
        val lWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            width, // 从VIEW尺寸中获取的SIZE值
            lWidthMode
        ) // 从VIEW结构获取实际的MODE值
        val lHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
            height, // 从VIEW尺寸中获取的SIZE值
            lHeightMode
        ) // 从VIEW结构获取实际的MODE值
        setMeasuredDimension(lWidthMeasureSpec, lHeightMeasureSpec)
        // 测量非GONE子控件尺寸
        if (measuredWidth != 0 && measuredHeight != 0) {
            // Skipped while either dimension is 0, since every scaled size would then be 0.
            for (index in 0 until count) {
                if (getChildAt(index).visibility != GONE) {
                    val element = getChildAt(index)
                    // Zero padding lets lp.width and lp.height from earlier setLayoutParams calls
                    // decide the child's size within the clamped specs.
                    val lp = element.layoutParams as LayoutParams
                    // 指定此子控件在上级控件中的宽和高最大和最小值
                    element.measure(
                        getChildMeasureSpec(lWidthMeasureSpec, 0, lp.width),
                        getChildMeasureSpec(lHeightMeasureSpec, 0, lp.height)
                    )
                }
            }
            // Runs after the children were measured, so the new sizes apply on a later pass;
            // View.setLayoutParams requests one.
            setLayoutParams()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onMeasure, onLayout and setData all read the fields bound here.
        initResource()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The parent's bounds are ignored, and the title must be laid out before the price, which
        // reads textRankTitle.left and bottom.
        setRecommendBackgroundLayout()
        setImgLayout()
        setImgRankLayout()
        setRankTitleLayout()
        setRankTitlePriceLayout()
    }

    private fun setLayoutParams() {
        setItemViewBgParams()
        setImgParams()
        setImgRankParams()
        setRankTitleParams()
        setRankTitlePrice()
    }

    private fun setItemViewBgParams() {
        val lp = itemBackground.layoutParams as LayoutParams
        lp.width = measuredWidth
        lp.height = scaleHeight(LayoutData.ItemData.backgroundImageParams[1])
        itemBackground.layoutParams = lp
    }

    private fun setImgParams() {
        val imageView = findViewById<View>(R.id.recommend_item_image)
        val lp = imageView.layoutParams as LayoutParams
        with(LayoutData.ItemData) {
            lp.width = scaleWidth(this.imageParams[0])
            lp.height = scaleHeight(this.imageParams[1])
        }
        imageView.layoutParams = lp
    }

    private fun setImgRankParams() {
        val lp = imgRankMark.layoutParams as LayoutParams
        with(LayoutData.ItemData) {
            lp.width = scaleWidth(this.labelParams[0])
            lp.height = scaleHeight(this.labelParams[1])
        }
        imgRankMark.layoutParams = lp
    }

    /**
     * 设置图片位置
     */
    private fun setImgLayout() {
        with(LayoutData.ItemData) {
            // Here l is the top edge and t the bottom; the left edge comes from the scaled
            // imageRect.right.
            val l = scaleHeight(this.imageRect.top)
            val t = l + scaleHeight(this.imageParams[1])
            val tl = scaleWidth(this.imageRect.right)
            val tr = tl + scaleWidth(this.imageParams[0])
            /* 布局 */
            img.layout(tl, l, tr, t)
        }
    }

    private fun setRecommendBackgroundLayout() {
        with(LayoutData.ItemData) {
            val l = scaleHeight(this.backgroundImageRect.top)
            val t = l + scaleHeight(this.backgroundImageParams[1])
            val r = measuredWidth
            itemBackground.layout(0, l, r, t)
        }
    }

    private fun setImgRankLayout() {
        with(LayoutData.ItemData) {
            // The badge is pinned to the top edge, with its left offset taken from labelRect.left.
            val l = 0
            val t = scaleHeight(this.labelParams[1])
            val tl = scaleWidth(this.labelRect.left)
            val tr = tl + scaleWidth(this.labelParams[0])
            imgRankMark.layout(tl, l, tr, t)
        }
    }

    private fun setRankTitleLayout() {
        with(LayoutData.ItemData) {
            val l = scaleHeight(this.titleRect.top)
            val t = l + textRankTitle.measuredHeight
            val tl = scaleWidth(this.titleRect.left)
            var tr = tl + textRankTitle.measuredWidth
            // Keeps the title's right edge inside the scaled right margin; e.g. width 540, margin
            // 20 and a title ending at 560 give tr of 520.
            if (tr > (measuredWidth) - scaleWidth(LayoutData.margin.right)) {
                tr = measuredWidth - scaleWidth(LayoutData.margin.right)
            }
            textRankTitle.layout(tl, l, tr, t)
        }
    }

    private fun setRankTitleParams() {
        val textSize = dpToPx(DEFAULT_TITLE_HEIGHT)
        val lp = textRankTitle.layoutParams as LayoutParams
        lp.width = scaleWidth(LayoutData.ItemData.titleParams[0])
        textRankTitle.layoutParams = lp
        // textSize is 0 only if 16 dp truncates to 0 px; the guard avoids an infinite ratio.
        if (textSize != 0) {
            // e.g. scaleHeight(1.0) of 2 over a 48 px title height gives about 0.042, which scales
            // the dp_12 dimension.
            val ratio = scaleHeight(TEXT_HEIGHT_RATIO) / textSize.toFloat()
            textRankTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.dp_12) * ratio
            )
        }
    }

    private fun setRankTitlePrice() {
        val textSize = dpToPx(DEFAULT_SUB_TITLE_HEIGHT)
        // With a height scale of 2, scaleHeight(0.81) is 1 because 1.62 truncates.
        val ratio = scaleHeight(TEXT_PRICE_SIZE_RATIO) / textSize.toFloat()
        // 价格文字的基准字号资源
        textRankPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131165691) * ratio)
    }

    private fun setRankTitlePriceLayout() {
        with(LayoutData.ItemData) {
            // Offsets the price from the title's bottom and left edges by the scaled
            // secondTitleRect values, and clamps it to the right margin like the title.
            val l = textRankTitle.bottom + scaleHeight(this.secondTitleRect.top)
            val t = l + textRankPrice.measuredHeight
            val tl = textRankTitle.left + scaleWidth(this.secondTitleRect.left)
            var tr = tl + textRankPrice.measuredWidth
            if (tr > (measuredWidth) - scaleWidth(LayoutData.margin.right)) {
                tr = measuredWidth - scaleWidth(LayoutData.margin.right)
            }
            textRankPrice.layout(tl, l, tr, t)
        }
    }

    fun setData(itemView: RecommendRankItemModel) {
        GlideImageUtils.simple(img, itemView.imgUrl, false)
        // convert sets rankId only for the first three items, so later items pass 0 here.
        imgRankMark.setImageResource(itemView.rankId)
        textRankTitle.text = itemView.title
        textRankTitle.setTextColor(context.getColor(itemView.textColor))
        textRankPrice.text = itemView.price
        // A non-zero textVipColor, which convert sets for paid items, colours the price; otherwise
        // the price takes the title colour, with the same alpha in both branches.
        if (itemView.textVipColor != 0) {
            textRankPrice.alpha = TEXT_PRICE_ALPHA
            textRankPrice.setTextColor(context.getColor(itemView.textVipColor))
        } else {
            textRankPrice.alpha = TEXT_PRICE_ALPHA
            textRankPrice.setTextColor(context.getColor(itemView.textColor))
        }
    }
}
