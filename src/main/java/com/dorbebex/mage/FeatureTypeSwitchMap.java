/*
 * Holds two lookup tables indexed by enum ordinal that turn MAGEGenericApiFeature constants into
 * small case numbers. The static block fills them once when the class initializes; any constant
 * not assigned keeps 0.
 */
package com.dorbebex.mage;

public abstract class FeatureTypeSwitchMap {
    /**
     * Sized to the full enum, so every ordinal is a valid index; only COMMAND gets a nonzero entry
     * (1).
     */
    public static final int[] $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEGenericApiFeatureType = new int[MAGEGenericApiFeature.MAGEGenericApiFeatureType.values().length];
    public static final int[] $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType;

    static {
        // Each assignment sits in its own try so that a constant missing from the enum at run time
        // throws NoSuchFieldError, which is caught, leaving that slot 0 while the other entries
        // are still filled.
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEGenericApiFeatureType[MAGEGenericApiFeature.MAGEGenericApiFeatureType.COMMAND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Cases run 1 to 7 in listed order: looking up table[FLOAT.ordinal()] gives 3, and
        // MAP_STRING_STRING gives 7.
        $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType = new int[MAGEGenericApiFeature.MAGEApiParameterType.values().length];
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType[MAGEGenericApiFeature.MAGEApiParameterType.BOOL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType[MAGEGenericApiFeature.MAGEApiParameterType.INT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType[MAGEGenericApiFeature.MAGEApiParameterType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType[MAGEGenericApiFeature.MAGEApiParameterType.STRING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType[MAGEGenericApiFeature.MAGEApiParameterType.ARRAY_FLOAT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType[MAGEGenericApiFeature.MAGEApiParameterType.ARRAY_STRING.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$honor$mage$MAGEGenericApiFeature$MAGEApiParameterType[MAGEGenericApiFeature.MAGEApiParameterType.MAP_STRING_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
