/*
 * String identifiers that tell jump actions apart from function actions.
 */
package com.misadex.ipspace.pd.logic

/**
 * 挂件动作类型。
 */
object PendantActionType {
    const val JUMP = "JUMP"
    const val FUNCTION = "FUNCTION"
}
