/*
 * Function wrapper that passes a plan to RoleChangeMgrImpl.startTrialOfPlan and returns its
 * deferred Completable.
 */
package com.wx.desktop.role

import com.wx.desktop.core.httpapi.model.RoleChangePlan
import io.reactivex.Completable

internal class LoadRoleTrialFunction(
    private val receiver: RoleChangeMgrImpl
) : (RoleChangePlan) -> Completable {

    override fun invoke(p1: RoleChangePlan): Completable {
        return receiver.startTrialOfPlan(p1)
    }
}
