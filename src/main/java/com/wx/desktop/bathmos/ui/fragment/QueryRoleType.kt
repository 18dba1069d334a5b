/*
 * Looks up the role type for the fragment's mRoleId through its nativeDataModel.
 */
package com.wx.desktop.bathmos.ui.fragment

internal suspend fun queryRoleType(fragment: NativeBathMosFragment): Int {
    return fragment.nativeDataModel.getRoleType(fragment.mRoleId)
}
