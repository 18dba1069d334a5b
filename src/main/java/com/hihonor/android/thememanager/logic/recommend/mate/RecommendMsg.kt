/*
 * Sealed root of these messages, so a when over it can be exhaustive.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

sealed class RecommendMsg
