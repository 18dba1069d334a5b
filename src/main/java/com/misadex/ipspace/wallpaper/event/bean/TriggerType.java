/*
 * Trigger kinds, each with an integer code; parse maps a code back to its constant.
 */
package com.misadex.ipspace.wallpaper.event.bean;

import androidx.annotation.Keep;

@Keep
public enum TriggerType {
    NONE(0),
    PHONE_EVENT(1),
    FIXED_TIME(2),
    RELATIVE_TIME(3),
    WALLPAPER_CONTENT(4),
    CONTENT_TIME(5),
    CONTENT_NUM(6),
    PREVIOUS_SCENE(7),
    PENDANT(8),
    APP_LOOK_SCENE(100);

    private final int value;
    TriggerType(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches. An
     * unknown code, such as 42, gives PHONE_EVENT rather than NONE or null, so the result is never
     * null.
     */
    public static TriggerType parse(int value) {
        TriggerType[] values = TriggerType.values();
        for (TriggerType type: values) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return TriggerType.PHONE_EVENT;
    }

    public int getValue() {
        return value;
    }
}
