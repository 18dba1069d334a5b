/*
 * Numbers each app dialog and flags whether it is single; CHILD_MODE and CHILD_ACCOUNT are,
 * HOME_AD is not.
 */
package com.hihonor.android.thememanager.dialog

public enum class DialogId(id: Int, single: Boolean) {
    CHILD_MODE(1, true), CHILD_ACCOUNT(2, true), HOME_AD(3, false);

    private val id: Int = id
    internal val single: Boolean = single

    public fun getId(): Int {
        return id
    }

    public fun getSingle(): Boolean {
        return single
    }
}
