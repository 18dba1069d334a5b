/*
 * Carries a parent resource's id, title and type into analytics reports and between screens. The
 * fillParentInfo overloads copy a ParentResBean into report beans or maps and do nothing when
 * given null. fillParentIntent and fromIntent pass the bean through an Intent extra.
 * toParentResBean builds a bean from an ItemInfo.
 */
package com.hihonor.android.thememanager.analytics.helper

import android.content.Intent

import androidx.annotation.Keep

import com.hihonor.android.thememanager.common.ItemInfo

import java.io.Serializable

import kotlin.jvm.JvmStatic

import unnamed.AdReportInfo
import unnamed.AIMagicClickInfo

object DetailResHelper {
    /**
     * Serializable so it can travel as an Intent extra under PARENT_RES.
     */
    @Keep
    data class ParentResBean(
        val parentResId: String = "",
        val parentResTitle: String = "",
        val parentResType: String = ""
    ) : Serializable

    const val PARENT_RES = "parent_res"

    private const val TAG = "DetailResHelper"

    @JvmStatic
    fun fillParentInfo(staDataInfo: AdReportInfo, parentInfo: ParentResBean?) {
        parentInfo ?: return
        staDataInfo.parentResId = parentInfo.parentResId
        staDataInfo.parentResTitle = parentInfo.parentResTitle
        staDataInfo.parentResType = parentInfo.parentResType
    }

    @JvmStatic
    fun fillParentInfo(reportBean: AIMagicClickInfo, parentInfo: ParentResBean?) {
        parentInfo ?: return
        reportBean.parentResId = parentInfo.parentResId
        reportBean.parentResTitle = parentInfo.parentResTitle
        reportBean.parentResType = parentInfo.parentResType
    }

    @JvmStatic
    fun fillParentInfo(reportBean: AIMagicClickInfo, itemInfo: ItemInfo?) {
        // Returns without changes when itemInfo is null.
        val parentInfo = DetailResHelper.toParentResBean(itemInfo) ?: return
        reportBean.parentResId = parentInfo.parentResId
        reportBean.parentResTitle = parentInfo.parentResTitle
        reportBean.parentResType = parentInfo.parentResType
    }

    @JvmStatic
    fun fillParentInfo(reportData: MutableMap<String, in String>, parentInfo: ParentResBean?) {
        parentInfo ?: return
        reportData["parent_res_id"] = parentInfo.parentResId
        reportData["parent_res_title"] = parentInfo.parentResTitle
        reportData["parent_res_type"] = parentInfo.parentResType
    }

    @JvmStatic
    fun fillParentIntent(intent: Intent, parentInfo: ParentResBean?) {
        parentInfo ?: return
        intent.putExtra(PARENT_RES, parentInfo)
    }

    /**
     * Prefers the serialized bean. If PARENT_RES holds some other type, it returns null without
     * trying the string extras. Otherwise parent_res_id_extra is required, and a missing title or
     * type becomes an empty string.
     */
    @JvmStatic
    fun fromIntent(intent: Intent): ParentResBean? {
        val parent = intent.getSerializableExtra(PARENT_RES)
        if (parent != null) {
            return parent as? ParentResBean
        }
        val parentResId: String = intent.getStringExtra("parent_res_id_extra") ?: return null
        val parentResTitle: String = intent.getStringExtra("parent_res_title_extra") ?: ""
        val parentResType: String = intent.getStringExtra("parent_res_type_extra") ?: ""
        return ParentResBean(parentResId, parentResTitle, parentResType)
    }

    @JvmStatic
    fun toParentResBean(itemInfo: ItemInfo?): ParentResBean? {
        itemInfo ?: return null
        // Uses onlineResType when it is positive, else rescType. For example, onlineResType 0 and
        // rescType 5 gives "5". A null title becomes "".
        return ParentResBean(itemInfo.serviceId.toString(), itemInfo.title ?: "", (if (itemInfo.onlineResType <= 0) itemInfo.rescType else itemInfo.onlineResType).toString())
    }
}
