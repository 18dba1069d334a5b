package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.TransparencyConfigManager;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

/**
 * A creator for noise light callback.
 *
 */
public class NoiseLightCreator {

    /**
     * Every method has an empty default, so an anonymous instance with no body is a complete no-op
     * callback.
     */
    interface NoiseLightCallback {
        /**
         * Interface to set reference view for applying transparent mode ability effects.
         *
         * @param view Host view used as effect reference.
         */
        default void setHostView(View view) {}

        /**
         * Method called when a configuration change occurs.
         */
        default void onConfigurationChanged(Configuration newConfig) {}

        /**
         * Interface called when scrolling starts.
         */
        default void onScrollStart() {}

        /**
         * Callback function called when a scroll event occurs.
         *
         * @param dx The horizontal scroll distance.
         * @param dy The vertical scroll distance.
         */
        default void onScrolled(int dx, int dy) {}

        /**
         * Interface called when scrolling ends.
         */
        default void onScrollEnd() {}

        /**
         * Callback to apply scroll light effect.
         * @param view the view to apply the effect to
         */
        default void applyScrollFlowingLightEffect(View view) {}

        /**
         * Cleanup per-view resources
         */
        default void cleanup() {}

        /**
         * Set listener to get selected background region for light effect
         *
         * @param listener to get selected background region
         */
        default void setOnFlowLightActionListener(NoiseLightController.OnFlowLightActionListener listener) {}

        /**
         * Set the factor that scales the light speed
         *
         * @param factor factor to change light speed
         */
        default void setSpeedFactor(float factor) {}
    }

    /**
     * To create a noise light instance.
     *
     * @param context The context to use for creating light instance.
     * @return A noise light controller when supported, otherwise a no-op callback.
     */
    static NoiseLightCallback create(Context context) {
        // Starts as a no-op callback and is only replaced when every check below passes.
        NoiseLightCallback instance = new NoiseLightCallback() {};
        if (context == null) {
            // A null context always yields the no-op callback.
            return instance;
        }
        // Requires a high-end machine, flowing-light support and transparency configuration
        // support, all three.
        if (MachineConfig.getInstance(context).isHighMachine()) {
            if (TransparencyConfigManager.getInstance(context).isSupportEffect(ViewEffectType.FLOWING_LIGHT)
                    && TransparencyUtils.isSupportTransparencyConfig(context)) {
                try {
                    // Probe for this class by name before building the controller. Any Throwable,
                    // including linkage errors, leaves the no-op callback in place.
                    Class.forName("com.hihonor.android.vieweffect.effects.api.HnNoiseLightEffect");
                    instance = new NoiseLightController();
                } catch (Throwable ignored) {
                    // Effect class unavailable; keep the no-op callback.
                }
            }
        }
        return instance;
    }
}
