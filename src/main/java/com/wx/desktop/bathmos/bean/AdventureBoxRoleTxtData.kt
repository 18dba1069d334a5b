/*
 * Names the AdventureBoxRoleTxt table and types its IniTable rows as AdventureBoxRoleTxtItemData.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class AdventureBoxRoleTxtData(
    override val tableName: String = "AdventureBoxRoleTxt"
) :
    IniTable<AdventureBoxRoleTxtItemData>()
