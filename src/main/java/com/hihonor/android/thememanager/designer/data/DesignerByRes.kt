/*
 * Request that looks up a designer by resource id, type and sign.
 */
package com.hihonor.android.thememanager.designer.data

data class DesignerByRes(
    val resId: String,
    val resType: Int,
    val sign: String
)
