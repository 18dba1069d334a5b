/*
 * A RecommendMsg subtype with no fields, told apart only by its type.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

class RecommendAdMsg : RecommendMsg()
