/*
 * A RecommendMsg subtype whose only payload is one Int index.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

class RecommendAdRemoveMsg(val index: Int) : RecommendMsg()
