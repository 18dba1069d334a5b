package com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api;

public class HnVisualEffectConstants {
    public static final String KEY_MATERIAL_RESETCLIP = "materialRestClip";

    /**
     * Set bundle parameter return result. Parameters are invalid.
     */
    public static final int PARAM_RESULT_INVALID_PARAMS = -2;
}
