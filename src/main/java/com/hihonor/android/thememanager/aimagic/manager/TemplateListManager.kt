/*
 * Holds one shared in-memory template list for the process.
 */
package com.hihonor.android.thememanager.aimagic.manager

import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto

object TemplateListManager {

    private val currentList = mutableListOf<TemplateInfoDto>()

    fun clearList() {
        currentList.clear()
    }

    /**
     * Replaces the contents rather than the list object. getCurrentList hands out this same
     * mutable list, so holders see the change.
     */
    fun setCurrentList(list : List<TemplateInfoDto>){
        currentList.clear()
        currentList.addAll(list)
    }

    /**
     * 获取当前数据列表
     */
    fun getCurrentList() = currentList

}
