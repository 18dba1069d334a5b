/*
 * Interaction events, each carrying a fixed integer code that getValue returns.
 */
package com.misadex.ipspace.wallpaper.event.bean;

import androidx.annotation.Keep;

@Keep
public enum InteractionEventType {
    /**
     * A sentinel kept apart from NONE, which is 0.
     */
    NOT_SET(-9999),

    // 手机事件对应字段
    NONE(0),

    SCREEN_ON(1),
    UNLOCK(2),
    FLIP_LEFT(3),
    FLIP_RIGHT(4),
    LOW_POWER(5),
    CHARGE_START(6),
    CHARGE_END(7),
    BACK_DESKTOP(8),
    ENTER_APP(9),

    /**
     * These codes start at 100 and so lie outside the 1–9 run above.
     */
    SCREEN_OFF(100),
    QUICK_CHARGE(101);

    private final int value;

    InteractionEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
