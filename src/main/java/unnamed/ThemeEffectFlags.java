/*
 * Bit flags for shadow, gradient and light effects, combined with OR into one int.
 */
package unnamed;

public class ThemeEffectFlags {
    public static final int NONE = 0;
    public static final int SHADOW_EFFECT = 1;
    public static final int GRADIENT_EFFECT = 1 << 1;
    public static final int LIGHT_EFFECT = 1 << 2;

    /**
     * Example: value 5, shadow OR light, is true here and in hasLight, false in hasGradient.
     */
    public static boolean hasShadow(int value) {
        return (value & SHADOW_EFFECT) > 0;
    }

    public static boolean hasGradient(int value) {
        return (value & GRADIENT_EFFECT) > 0;
    }

    public static boolean hasLight(int value) {
        return (value & LIGHT_EFFECT) > 0;
    }
}
