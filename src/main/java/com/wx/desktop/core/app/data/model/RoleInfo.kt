package com.wx.desktop.core.app.data.model

/**
 *  RoleInfo is Copyable
 */
data class RoleInfo(val roleId: Int, var roleVersion: Int) : GsonModel() {
    /**
     * Equality ignores roleVersion, so a Set<RoleInfo> keeps at most one entry per roleId.
     */
    override fun equals(other: Any?): Boolean {
       return if (other !is RoleInfo) {
            false
        } else {
            this.roleId == other.roleId
        }
    }

    // equality is by roleId only, so the hash must be too
    override fun hashCode(): Int = roleId.hashCode()

    companion object {
        @JvmStatic
        fun getSpKeyByAccountId(accountID : Long) = "role_info_$accountID"
    }
}
