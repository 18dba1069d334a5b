/*
 * Request that looks up a designer by designer id and sign.
 */
package com.hihonor.android.thememanager.designer.data

data class DesignerRequest(
    val designerId: String,
    val sign: String
)
