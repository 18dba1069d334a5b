/*
 * Function value that hands a plan to RoleChangeMgrImpl.startTrialOfPlan, whose Completable runs
 * only when subscribed.
 */
package com.wx.desktop.role

import com.wx.desktop.core.httpapi.model.RoleChangePlan
import io.reactivex.Completable

internal class StartRoleTrailFunction(
    private val receiver: RoleChangeMgrImpl
) : (RoleChangePlan) -> Completable {

    override fun invoke(p1: RoleChangePlan): Completable {
        return receiver.startTrialOfPlan(p1)
    }
}
