/*
 * Moves, shrinks and fades the profile header views as the page scrolls, driven by one scroll
 * offset. At offset 0 the avatar has its expanded size; at offset 1 it has its collapsed size and
 * sits at its full vertical shift. resetPoint records the on-screen positions of the spacer views
 * and the centred x positions, then applies the given offset at once. translationView does the
 * per-offset work: it fades the two optional banner views, resizes and shifts the avatar, shifts
 * the user name, and widens the name's end margin. The vertical distances come from fixed area
 * heights, so only the fraction of them applied changes with the offset.
 */
package com.hihonor.android.thememanager.logic.mine

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.Space
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.common.CircleImage
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import kotlin.math.roundToInt
import unnamed.ScreenUtils2
import unnamed.ThemeConfigDao

/**
 * 处理个人中心页面滑动时的view偏移
 *
 */
class MineTranslationHelper(
    private val context: Context,
    private val userAvatar: CircleImage,
    private val userName: HwTextView,
    /**
     * 宣传图昵称view
     */
    private val nickView: View?,
    /**
     * 宣传图绤导语view
     */
    private val matelView: View?,
    /**
     * 类似dimens 透明view
     */
    private val spaceAvatar: Space,
    private val spaceUserName: Space,
    private val msg: HwImageView,
) {

    private val mAvatarPoint = FloatArray(2)
    private val mUserNamePoint = FloatArray(2)
    private val mSpaceAvatarPoint = FloatArray(2)
    private val mSpaceUserNamePoint = FloatArray(2)
    /**
     * Added as the top inset to both the start and end centre Y in the offset maths, so it cancels
     * out of both differences.
     */
    private val statusHeight: Int = ThemeHelper.getNotchInfos(context.applicationContext)
    /**
     * The five pixel sizes below are read once at construction, so a resource or density change
     * needs a new helper.
     */
    private val userAreaHeight: Int = context.resources.getDimensionPixelOffset(R.dimen.mine_user_info_height)
    private val settingAreaHeight: Int = context.resources.getDimensionPixelOffset(R.dimen.menu_bar_height)
    private val userMarginEnd: Int = context.resources.getDimensionPixelOffset(R.dimen.dp_64)
    private val marginEnd: Int = context.resources.getDimensionPixelOffset(R.dimen.mine_user_info_margin_end)

    /**
     * 初始化数据
     */
    fun resetPoint(offset: Float) {

        val screenWidthAndHeight = ScreenUtils2.getScreenWidthAndHeight()

        // space_avatar的x,y
        val locationSpaceAvatar = IntArray(2)
        spaceAvatar.getLocationOnScreen(locationSpaceAvatar)
        mSpaceAvatarPoint[0] = locationSpaceAvatar[0].toFloat()
        mSpaceAvatarPoint[1] = locationSpaceAvatar[1].toFloat()

        // 用户头像的x
        mAvatarPoint[0] = (screenWidthAndHeight[1] - convertDpToPixel(EXPAND_AVATAR_SIZE_DP, context)) / 2
        val locationSpaceName = IntArray(2)
        spaceUserName.getLocationOnScreen(locationSpaceName)
        // space x,y
        mSpaceUserNamePoint[0] = locationSpaceName[0].toFloat() + if (ThemeConfigDao.isRtlLayout()) spaceUserName.width else 0
        mSpaceUserNamePoint[1] = locationSpaceName[1].toFloat()
        // 用户名居中时的x
        if (ThemeConfigDao.isRtlLayout()) {
            mUserNamePoint[0] = (screenWidthAndHeight[1] + userName.width) / 2f
        } else {
            mUserNamePoint[0] = (screenWidthAndHeight[1] - userName.width) / 2f
        }

        // Applies the offset straight away so the views match the recorded positions without
        // waiting for the next scroll.
        translationView(offset)
    }

    /**
     * 根据偏移量移动头像和用户名
     */
    fun translationView(offset: Float) {
        // 渐隐消失
        if (nickView != null && nickView.visibility == View.VISIBLE) {
            // Alpha is 1 at offset 0, 0.5 at offset 0.1 and 0 at offset 0.2, so the banner text is
            // gone within the first fifth of the scroll.
            nickView.alpha = 1 - (offset * 5)
        }
        if (matelView != null && matelView.visibility == View.VISIBLE) {
            matelView.alpha = 1 - (offset * 5)
        }

        // Linear interpolation in dp before conversion: with 56 dp expanded and 32 dp collapsed,
        // offset 0.5 gives 56 - 24 × 0.5 = 44 dp.
        val avatarSize = convertDpToPixel(EXPAND_AVATAR_SIZE_DP - (EXPAND_AVATAR_SIZE_DP - COLLAPSED_AVATAR_SIZE_DP) * offset, context)
        val expandAvatarSize = convertDpToPixel(EXPAND_AVATAR_SIZE_DP, context)

        val translationAvatarX = 0f
        val translationAvatarY = countAvatarYOffset() * offset

        val avatarLp = userAvatar.layoutParams
        avatarLp.width = avatarSize.roundToInt()
        avatarLp.height = avatarSize.roundToInt()
        // Reassigning the params is what makes the view lay itself out again at the new size.
        userAvatar.layoutParams = avatarLp
        userAvatar.translationX = translationAvatarX
        userAvatar.translationY = translationAvatarY

        val translationUserNameX = 0f
        val translationUserNameY = countUserNameYOffset() * offset
        userName.translationX = translationUserNameX
        userName.translationY = translationUserNameY

        val curMarginEnd = getUserNameXMargin(offset)
        userName.setMarginEnd(curMarginEnd)
    }

    /**
     * 计算头像View移动Y轴的距离
     */
    private fun countAvatarYOffset(): Float {
        // 头像最终的中心Y：状态栏高度加菜单栏高度的一半
        val userSpaceY = settingAreaHeight * 0.5f + statusHeight
        // 头像当前的中心Y
        val curSpaceY = statusHeight + settingAreaHeight - userAreaHeight * 0.5f
        // Simplifies to (userAreaHeight - settingAreaHeight) / 2; for example, 200 px and 56 px
        // give a full shift of 72 px.
        return userSpaceY - curSpaceY
    }

    /**
     * 计算用户名View移动Y轴的距离
     */
    private fun countUserNameYOffset(): Float {
        val userViewHeight = userName.height
        // Uses the view's laid-out top, so this is only meaningful after the name has been through
        // layout.
        val userViewMarginTop = userName.top
        // 用户名最终的中心Y
        val userSpaceY = settingAreaHeight * 0.5f + statusHeight
        // 用户名当前的中心Y
        val curUserNameY = statusHeight + settingAreaHeight - (userAreaHeight - userViewMarginTop - userViewHeight * 0.5f)
        // Simplifies to userAreaHeight - settingAreaHeight / 2 - top - height / 2, the distance
        // from the name's centre to the menu bar's centre line.
        val endUserNameYOffset = userSpaceY - curUserNameY
        return endUserNameYOffset
    }

    /**
     * 计算用户名的marginEnd
     */
    private fun getUserNameXMargin(offset: Float): Int {
        // msg按钮可见时留出双倍的marginEnd
        val curMarginEndTmp = (if (msg.visibility == View.VISIBLE) userMarginEnd * 2 else userMarginEnd * 1)
        // 当前marginEnd
        val curMarginEnd = (curMarginEndTmp * offset).toInt()
        // Clamped from below: with a 100 px unit, a visible msg and offset 0.3, the result is 200
        // × 0.3 = 60, so marginEnd is returned if it is larger.
        return if (curMarginEnd < marginEnd) marginEnd else curMarginEnd
    }

    companion object {
        /**
         * 展开状态：头像的高度
         */
        private const val EXPAND_AVATAR_SIZE_DP = 80f - 24f

        /**
         * 折叠状态：头像的高度
         */
        private const val COLLAPSED_AVATAR_SIZE_DP = 32f

        /**
         * Scales by densityDpi / 160; at 480 dpi, 56 dp becomes 3 × 56 = 168 px.
         */
        fun convertDpToPixel(dp: Float, context: Context): Float = (getDisplayMetrics(context).densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() * dp)

        fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics
    }
}
