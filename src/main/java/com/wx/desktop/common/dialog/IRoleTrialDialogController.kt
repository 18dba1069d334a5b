/*
 * Actions a role-trial dialog hands to its controller: model updates, purchases, month-card use,
 * closing and detaching.
 */
package com.wx.desktop.common.dialog

import com.wx.desktop.common.bean.RoleTrialDialogViewModel

internal interface IRoleTrialDialogController {
    fun updateModel(viewModel: RoleTrialDialogViewModel)

    fun buy()

    fun buyMonthCard()

    fun useMonthCard()

    fun onUserCancelOrClose()

    fun detach()
}
