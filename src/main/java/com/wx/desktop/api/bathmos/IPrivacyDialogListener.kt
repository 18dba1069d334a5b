/*
 * Callback set that ctaRegisterLauncher receives for a privacy dialog.
 */
package com.wx.desktop.api.bathmos

interface IPrivacyDialogListener {

    fun onUserAgreeTermsOfServiceUser()

    fun cancel()

    fun confirm()

    fun show()
}
