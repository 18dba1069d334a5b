/*
 * Persists the account age as Gson JSON and the protection switch as a boolean in a private
 * preferences file, opened lazily on first use. The getters return null when nothing has been
 * stored, matching the nullable results from the requester. Writes use apply, so they complete
 * asynchronously.
 */
package com.hihonor.android.thememanager.child

import android.content.Context
import com.hihonor.android.thememanager.utils.GsonUtils

class ChildProtectionSp(context: Context) {

    companion object {
        private const val SP_NAME = "child_protection"
        private const val KEY_ACCOUNT_AGE = "account_age"
        private const val KEY_CHILD_PROTECTION_CONFIG = "child_protection_config"
    }

    private val mSharePref by lazy { context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    fun getAccountAge(): SimpleAccount? {
        return mSharePref.getString(KEY_ACCOUNT_AGE, null)?.let {
            GsonUtils.fromJson(it, SimpleAccount::class.java)
        }
    }

    fun getChildProtectionConfig(): Boolean? {
        // The contains check separates a value never stored (null) from a stored false, so the
        // false default is never returned for a missing key.
        return if (mSharePref.contains(KEY_CHILD_PROTECTION_CONFIG)) {
            mSharePref.getBoolean(KEY_CHILD_PROTECTION_CONFIG, false)
        } else {
            null
        }
    }

    fun putAccountAge(accountAge: SimpleAccount) {
        // If toJson yields null, nothing is written and the previous value stays.
        GsonUtils.toJson(accountAge)?.let {
            mSharePref.edit().putString(KEY_ACCOUNT_AGE, it).apply()
        }
    }

    fun putChildProtectionConfig(isOpen: Boolean) {
        mSharePref.edit().putBoolean(KEY_CHILD_PROTECTION_CONFIG, isOpen).apply()
    }
}
