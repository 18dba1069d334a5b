/*
 * Pairs account type with age, stored as JSON; @Keep preserves members for Gson.
 */
package com.hihonor.android.thememanager.child

import androidx.annotation.Keep

@Keep
data class SimpleAccount(val accountType: AccountType, val age: Int)
