package com.hihonor.android.magicui.extend

/**
 * Move view use the interface
 */
interface MoveView {
    /**
     * Takes no arguments and returns nothing; what a move check does is left to each implementer.
     */
    fun checkMove()
}
