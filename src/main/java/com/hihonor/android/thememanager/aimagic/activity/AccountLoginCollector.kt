/*
 * Routes each login-result value from the flow to an AccountLoginEmitter; collect suspends until
 * the flow completes.
 */
package com.hihonor.android.thememanager.aimagic.activity

import kotlinx.coroutines.flow.Flow

class AccountLoginCollector(
    private val flow : Flow<Boolean?>, private val activity: AIMagicThemeCreateActivity
) {
    suspend fun collect() {
        flow.collect(AccountLoginEmitter(activity))
    }
}
