package com.hihonor.uikit.transparency.effect;

/**
 * How a flowing light effect is rendered.
 */
public enum FlowingLightRenderType {
    CONTINUOUS
}
