/*
 * Enumerates six scene types; declaration order sets each ordinal, so FIRST_ENTER is 0 and
 * BIG_ACTION is 5.
 */
package com.misadex.ipspace.wallpaper.native_.data

enum class SceneType {
    FIRST_ENTER,

    BASE,

    OPEN_SCREEN,

    CHARGE,

    LOW_POWER,

    BIG_ACTION
}
