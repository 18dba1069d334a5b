/*
 * Fills the dialog's image area from a config and records each image's load outcome in the shared
 * `imageState`. `setUIComponent` runs `showResourceImages` first, then
 * `showMemberPrivilegesImages`. The resource path picks one of three layouts: a left and right
 * pair, a single center image, or no image at all. Before any asynchronous
 * `OverallRetentionUtil.loadImage` call starts, it sets the left, right and center statuses to a
 * pending value (`LOADING` or `NO_LOAD`) or to `LOAD_FAIL`. The load callbacks then overwrite
 * those values with success or failure, so a reader of `imageState` sees a provisional value
 * before the final one.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.app.Activity
import android.view.View
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.databinding.ActivityOverallRetentionBinding
import com.hihonor.android.thememanager.overallretentiondialog.contract.UIComponent
import com.hihonor.android.thememanager.overallretentiondialog.data.ImageLoadStatus
import com.hihonor.android.thememanager.overallretentiondialog.data.ImageParamsBean
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.overallretentiondialog.util.ImageState
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.uikit.hwimageview.widget.HwImageView
import unnamed.DisplayUtils
import unnamed.LogUtil
import unnamed.ScreenUtils2

class ImagesComponent : UIComponent {
    val TAG: String = "ImagesComponent"
    /**
     * Holds the load statuses for the left, right, center and member-privileges images. The load
     * callbacks below write to it, so anything reading it sees the result only after the images
     * finish loading.
     */
    val imageState = ImageState()
    /**
     * Wraps a source for the single-image layout: it always targets `secondPhoto` and passes no
     * target width.
     */
    fun resourceOneBean(
        binding: ActivityOverallRetentionBinding,
        str: Any?
    ): ImageParamsBean {
        val view: BorderRoundImageView = binding.secondPhoto
        return ImageParamsBean(view, str, null)
    }

    /**
     * Called on every `showResourceImages` run before any layout is chosen, so `middleLayout` ends
     * up hidden in every case. All three photo views get the same border color resource and a 1.5
     * dp border width.
     */
    fun setImageView(binding: ActivityOverallRetentionBinding) {
        binding.middleLayout.visibility = View.GONE
        // 设置边框颜色
        val borderColor = ThemeManagerApp.app.resources.getColor(R.color.color_ffffff)
        binding.firstPhoto.setBorderColor(borderColor)
        val borderColor1 = ThemeManagerApp.app.resources.getColor(R.color.color_ffffff)
        binding.thirdPhoto.setBorderColor(borderColor1)
        val borderColor2 = ThemeManagerApp.app.resources.getColor(R.color.color_ffffff)
        binding.secondPhoto.setBorderColor(borderColor2)
        // 设置边框宽度
        binding.firstPhoto.setBorderWidthDp(1.5f)
        binding.thirdPhoto.setBorderWidthDp(1.5f)
        binding.secondPhoto.setBorderWidthDp(1.5f)
    }

    override fun setUIComponent(
        binding: ActivityOverallRetentionBinding,
        overallRetentionDialogConfig: OverallRetentionDialogConfig?
    ) {
        // Without a config, no loads start and no status is written, so `imageState` keeps
        // whatever values it had.
        if (overallRetentionDialogConfig == null) {
            binding.middleLayout.visibility = View.GONE
            binding.iconImage.visibility = View.GONE
            return
        }
        showResourceImages(binding, overallRetentionDialogConfig)

        showMemberPrivilegesImages(binding, overallRetentionDialogConfig)
    }

    fun showMemberPrivilegesImages(
        binding: ActivityOverallRetentionBinding,
        dialogConfig: OverallRetentionDialogConfig
    ) {
        //会员图片的源
        val memberSrc: Any? = if (dialogConfig.overallRetentionDialogType.type == OverallRetentionDialogType.MEMBER_EXPIRE.type) {
            OverallRetentionUtil.toGlideSource(dialogConfig.memberRightsImage)
        } else {
            dialogConfig.memberRightsImage
        }
        binding.iconImage.layoutDirection = View.LAYOUT_DIRECTION_LTR
        if (OverallRetentionUtil.hasValue(dialogConfig.memberRightsImage)) {
            val containerView: HwImageView = binding.iconImage
            // The view's context must be an `Activity`; any other context makes this cast throw.
            val imageWidth = containerView.context as Activity
            // The target width is the window width less 48 dp of padding. For example, with a 1080
            // px window at density 3, 48 dp is 144 px, which leaves 936 px.
            val imageWidthPadding = ScreenUtils2.getWindowWidth(imageWidth) - DisplayUtils.dp2px(48f)
            val memberPrivilegesImage = ImageParamsBean(containerView, memberSrc, imageWidthPadding)
            OverallRetentionUtil.loadImage(memberPrivilegesImage) { isSuccess ->
                imageState.memberPrivilegesImageLoadStatus.value =
                    if (isSuccess) ImageLoadStatus.LOAD_SUCCESS else ImageLoadStatus.LOAD_FAIL
            }
        } else {
            // When there is no member image, the status is set to failed at once and nothing is
            // loaded.
            imageState.memberPrivilegesImageLoadStatus.value = ImageLoadStatus.LOAD_FAIL
        }
    }

    fun showResourceImages(
        binding: ActivityOverallRetentionBinding,
        dialogConfig: OverallRetentionDialogConfig
    ) {
        val leftAlsoHas = OverallRetentionUtil.hasValue(dialogConfig.leftImage)// 左图是否有内容
        val rightAlsoHas = OverallRetentionUtil.hasValue(dialogConfig.rightImage)// 右图是否有内容
        LogUtil.info(
            TAG,
            "leftSrc=" + dialogConfig.leftImage + "   rightSrc=" + dialogConfig.rightImage + "  leftHasValue=" + leftAlsoHas + "  rightHasValue=" + rightAlsoHas
        )
        setImageView(binding)
        if (leftAlsoHas && rightAlsoHas) {
            //阴影层
            imageState.leftImageLoadStatus.value = ImageLoadStatus.LOADING
            imageState.rightImageLoadStatus.value = ImageLoadStatus.LOADING
            // The pair layout never uses `secondPhoto`, so the center slot is marked `NO_LOAD`
            // rather than pending.
            imageState.centerImageLoadStatus.value = ImageLoadStatus.NO_LOAD
            // The left image is loaded a second time into `logoImage` with the extra values 0 and
            // 30. Its callback is empty, so this load never changes any status.
            OverallRetentionUtil.loadImage(
                ImageParamsBean(
                    binding.logoImage,
                    dialogConfig.leftImage,
                    null,
                    0,
                    30
                )
            ) { }
            //左图
            OverallRetentionUtil.loadImage(
                ImageParamsBean(
                    binding.firstPhoto,
                    dialogConfig.leftImage,
                    null
                )
            ) { isSuccess ->
                imageState.leftImageLoadStatus.value =
                    if (isSuccess) ImageLoadStatus.LOAD_SUCCESS else ImageLoadStatus.LOAD_FAIL
            }
            //右图
            OverallRetentionUtil.loadImage(
                ImageParamsBean(
                    binding.thirdPhoto,
                    dialogConfig.rightImage,
                    null
                )
            ) { isSuccess ->
                imageState.rightImageLoadStatus.value =
                    if (isSuccess) ImageLoadStatus.LOAD_SUCCESS else ImageLoadStatus.LOAD_FAIL
            }
        } else if (!leftAlsoHas && !rightAlsoHas) {
            //无图
            imageState.leftImageLoadStatus.value = ImageLoadStatus.LOAD_FAIL
            // With neither image present, all three slots fail without any load being attempted.
            imageState.rightImageLoadStatus.value = ImageLoadStatus.LOAD_FAIL
            imageState.centerImageLoadStatus.value = ImageLoadStatus.LOAD_FAIL
        } else {
            //单图
            val src: Any? = if (leftAlsoHas) dialogConfig.leftImage else dialogConfig.rightImage
            // If the chosen source is null, no status is written in this branch, so earlier values
            // remain.
            if (src != null) {
                // Left and right are unused in the single-image layout, so only the center slot
                // goes to pending and then receives the load result.
                imageState.leftImageLoadStatus.value = ImageLoadStatus.NO_LOAD
                imageState.rightImageLoadStatus.value = ImageLoadStatus.NO_LOAD
                imageState.centerImageLoadStatus.value = ImageLoadStatus.LOADING
                OverallRetentionUtil.loadImage(resourceOneBean(binding, src)) { isSuccess ->
                    imageState.centerImageLoadStatus.value =
                        if (isSuccess) ImageLoadStatus.LOAD_SUCCESS else ImageLoadStatus.LOAD_FAIL
                }
            }
        }
    }
}
