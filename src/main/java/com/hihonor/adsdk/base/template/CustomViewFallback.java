package com.hihonor.adsdk.base.template;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.adsdk.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Strategy for providing fallback views when custom views cannot be loaded.
 * This class implements the fallback logic for various custom view types.
 *
 */
public class CustomViewFallback {
    private static final String TAG = "CustomViewFallbackStrategy";

    /**
     * Creates a fallback view for the specified custom view name.
     *
     * @param context The context for creating views
     * @param viewName The name of the custom view that needs a fallback
     * @return A fallback view appropriate for the specified view name
     */
    public View createFallbackView(Context context, String viewName) {
        // Logged before choosing, so every fallback, including the default, leaves a warning.
        AdLogger.warn(TAG, "Using fallback for: " + viewName);

        // viewName must not be null: switching on a null String throws NullPointerException, after
        // the warning above. Names match exactly and case-sensitively. Each call returns a new,
        // unattached view with no layout params or styling.
        switch (viewName) {
            case "RadiusLinearLayout" ->
                // For RadiusLinearLayout, use a RadiusLinearLayout
                    {
                        return new RadiusLinearLayout(context);
                    }
            case "AdFlagCloseView" ->
                // For AdFlagCloseView, use a Button
                    {
                        return new Button(context);
                    }
            case "RadiusFrameLayout" ->
                // For RadiusFrameLayout, use a RadiusFrameLayout
                    {
                        return new RadiusFrameLayout(context);
                    }
            case "RadiusConstrainLayout" ->
                // For RadiusConstrainLayout, use a LinearLayout
                    {
                        // A plain LinearLayout stacks its children in one row instead of placing
                        // them by constraints.
                        return new LinearLayout(context);
                    }
            case "HnProgressButton" ->
                // For HnProgressButton, use a Button
                    {
                        return new Button(context);
                    }
            case "HnDownloadButton" ->
                // For HnDownloadButton, use a Button
                    {
                        return new Button(context);
                    }
            case "RoundImageView" ->
                // For RoundImageView, use a regular ImageView
                    {
                        return new ImageView(context);
                    }
            case "CountdownView" ->
                // For CountdownView, use a TextView
                    {
                        return new TextView(context);
                    }
            case "SensorActionView" ->
                // For SensorActionView, use a TextView
                    {
                        return new TextView(context);
                    }
            // Unknown names get an empty View that draws nothing and cannot hold children.
            default ->
                // For other views, use a basic View
                    {
                        return new View(context);
                    }
        }
    }
}
