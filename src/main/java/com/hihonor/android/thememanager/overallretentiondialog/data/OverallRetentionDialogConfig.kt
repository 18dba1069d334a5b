package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Overall retention dialog config.
 *
 * @property overallRetentionDialogType retention dialog type.
 * @property title retention dialog title.
 * @property titleResIdList retention dialog title resId.
 * @property subTitleResIdList retention dialog subTitle resId.
 * @property leftImage retention dialog top left image.
 * @property rightImage retention dialog top right image.
 * @property memberRightsImage retention dialog member rights image.
 * @property corner corner config model.
 * @property mealId member meal id.
 * @property mainButton main button config.
 * @property secondButton second button config.
 * @property thirdButton third button config.
 * @property showByColumns whether the content is displayed by columns.
 * @property mealType meal type.
 * @property resIdList product resId list
 * @property dialogFrom launch source, see [OverallRetentionDialogFrom.type]
 * @property pushTime push time
 * @property popupId popup id
 * @property dialogSubType dialog sub type
 * @property hitopId hitop id
 * @property traceId trace id
 */
@Parcelize
data class OverallRetentionDialogConfig(
    val overallRetentionDialogType: OverallRetentionDialogType,
    val title: String,
    val titleResIdList: List<Int> = arrayListOf(),
    val subTitleResIdList: List<Int> = arrayListOf(),
    val leftImage: String?,
    val rightImage: String?,
    val memberRightsImage: String?,
    val corner: CornerConfig?,
    val mainButton: ButtonConfig,
    val secondButton: ButtonConfig?,
    val thirdButton: ButtonConfig?,
    val showByColumns: Boolean = true,
    var mealId: String? = null,
    var mealType: Int? = null,
    var resIdList: String? = null,
    var dialogFrom: Int = OverallRetentionDialogFrom.APP.type,
    var pushTime: Long? = null,
    var popupId: String? = null,
    var dialogSubType: String? = null,
    var hitopId: String? = null,
    var traceId: String? = ""
) : Parcelable
