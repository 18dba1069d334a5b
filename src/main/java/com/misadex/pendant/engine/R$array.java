/*
 * Holds int identifiers for array resources as compile-time constants inside a final class whose
 * private constructor blocks instantiation. The IDs run from 2130903046 to 2130903053, skipping
 * 2130903051.
 */
package com.misadex.pendant.engine;

public final class R$array {
    public static final int graphic_blur_maskcolors_darken = 2130903046;

    public static final int graphic_blur_maskcolors_plus = 2130903047;

    public static final int graphic_gradient_blur_colors_dark = 2130903048;

    public static final int graphic_gradient_blur_colors_light = 2130903049;

    public static final int graphic_gradient_blur_positions = 2130903050;

    public static final int hn_kit_highlight_colors = 2130903052;

    public static final int hn_kit_highlight_positions = 2130903053;

    private R$array() {
    }
}
