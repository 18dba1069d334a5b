/*
 * Exposes the fragment's roleId as a function with no arguments, read again on each call.
 */
package com.wx.desktop.bathmos.ui.fragment

private class RoleIdProvider(private val receiver: NativeBathMosFragment) : () -> Int {
    override fun invoke() = receiver.roleId
}
