/*
 * Gives each of four positions a fixed Int code, exposed as value.
 */
package com.wx.desktop.bathmos.bean

enum class SpriteTrainLocal(val value: Int) {
    ZERO(0),
    MIDDLE(1),
    RIGHT(2),
    LEFT(3),
}
