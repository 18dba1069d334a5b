package com.hihonor.android.thememanager.logic.label.entity

import java.io.Serializable

/**
 * 标签实体
 *
 */
data class Label(
    val id: String,
    val name: String,
    val subList: List<Label>? = null,
    var isSecondLevel: Boolean = false,
) : Serializable
