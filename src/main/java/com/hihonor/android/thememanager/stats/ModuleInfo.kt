/*
 * Immutable id and name pair; equality and hashing compare both non-null fields.
 */
package com.hihonor.android.thememanager.stats

data class ModuleInfo(
    val id: String,
    val name: String
)
