/*
 * Bubble open and close callbacks; empty defaults let implementers override either one.
 */
package com.misadex.pendant.view.bubble.base

interface BubbleListener {
    fun onClosed() {
    }

    fun onOpened() {
    }
}
