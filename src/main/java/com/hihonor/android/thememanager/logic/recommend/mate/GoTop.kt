/*
 * Carries one flag, canTop, as a data class with value equality.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

data class GoTop(val canTop : Boolean)
