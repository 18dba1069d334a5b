/*
 * Registers the splash-specific custom views, attribute names and attribute bindings with the
 * shared TemplateRenderEngine, and does so once. It must run before any template using these view
 * types is rendered. After that, the engine can create a SplashShadowLayoutTemplate or a
 * LightingAnimationTemplate for each matching view and pass the listed attributes to it.
 */
package com.hihonor.adsdk.splash.template;

import android.view.View;

import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.base.template.TemplateRenderEngine;
import com.hihonor.adsdk.base.template.ViewBindingProvider;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.splash.view.LightingAnimationView;
import com.hihonor.adsdk.splash.view.SplashShadowLayout;

public class SplashTemplateRegistry {

    private static final String TAG = "SplashTemplateRegistry";
    /**
     * Read and written inside the synchronized method, so a second caller waits and then returns
     * early. The flag is set only after every step succeeds, so an exception partway through
     * leaves it false and the next call repeats all registration.
     */
    private static volatile boolean registered = false;

    public static synchronized void registerTemplates() {
        if (registered) {
            return;
        }

        AdLogger.info(TAG, "Registering splash template views");

        TemplateRenderEngine engine = TemplateRenderEngine.getInstance();

        engine.registerViewType("SplashPlayerView", HnSplashPlayerView.class);
        engine.registerViewType("SplashShadowLayout", SplashShadowLayout.class);
        engine.registerViewType("LightingAnimationView", LightingAnimationView.class);

        // The parser keeps these attributes, which the two bindings below handle.
        String[] attributes = {"mRadius", "mBorderWidth", "mShadowWidth",
                "mBorderColor", "mShadowColor",
                "la_play_mode", "la_width"};
        // Each name here must also appear as a case label in the matching matches method, or that
        // method returns false for it.
        for (String attribute : attributes) {
            TemplateRenderEngine.registerAttribute(attribute);
        }

        // A new binding object is created for each view, and each one holds only its own view
        // reference.
        TemplateRenderEngine.registerViewBinding(SplashShadowLayout.class, new ViewBindingProvider() {
            @Override
            public StateMatcher createBinding(View view) {
                return new SplashShadowLayoutTemplate(view);
            }
        });

        TemplateRenderEngine.registerViewBinding(LightingAnimationView.class, new ViewBindingProvider() {
            @Override
            public StateMatcher createBinding(View view) {
                return new LightingAnimationTemplate(view);
            }
        });

        registered = true;
        AdLogger.info(TAG, "Splash template views registered successfully");
    }
}
