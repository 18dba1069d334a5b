/*
 * Walks an inflated splash layout and collects the views whose template id tag matches a known id
 * into one TemplateViews holder, checking each view's type before storing it. createViews starts a
 * recursive walk from the root and returns the filled holder. A field with no matching, correctly
 * typed view stays null, so callers must null-check each field before use. hasMedia reports
 * whether an image or a player was found.
 */
package com.hihonor.adsdk.splash.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.splash.view.LightingAnimationView;
import com.hihonor.adsdk.splash.view.SplashShadowLayout;

/**
 * Extracts named views from inflated splash ad layouts.
 * Provides direct access to typed views for data binding.
 */
public class SplashTemplateBinder {

    /**
     * Holds named view references from an inflated splash template.
     */
    public static class TemplateViews {
        /**
         * Each field is filled by bindView from the view carrying the matching template id. It
         * stays null when the layout has no such view or that view's type did not fit.
         */
        public ImageView mainImage;
        public HnSplashPlayerView playerView;
        public SplashShadowLayout shadowLayout;
        public ImageView mediaIcon;
        public TextView mediaName;
        public CountdownView countdown;
        public LightingAnimationView lightingView;
        public TextView copyRight;
        public View doubleTriangle;
        public TextView actionPrompt;
        public TextView actionResult;
        public TextView actionClickResult;
        public View twistView;
        public View twistBg;
        public View shakeView;
        public View leaveBlank;
        public ImageView leaveBlankIcon;
        public TextView leaveBlankName;
        public TextView flag;

        public boolean hasMedia() {
            // True if either the main image or the video player was found; a layout holding both
            // sets both fields.
            return mainImage != null || playerView != null;
        }
    }

    /**
     * Creates TemplateViews from an inflated view hierarchy.
     */
    public static TemplateViews createViews(View rootView) {
        TemplateViews views = new TemplateViews();
        bindView(rootView, views);
        return views;
    }

    /**
     * Depth-first and post-order: children are visited before the view itself. If a parent and a
     * child carry the same id, the parent is stored last and wins, and among siblings the later
     * one wins.
     */
    private static void bindView(View view, TemplateViews views) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindView(group.getChildAt(i), views);
            }
        }

        Object tag = view.getTag(R.id.template_view_id_tag);
        // A view with no tag, or with a non-String tag, is skipped here, but its children have
        // already been visited above.
        if (!(tag instanceof String)) {
            return;
        }

        String templateId = (String) tag;
        // Ids not listed in this switch fall through with no effect.
        switch (templateId) {
            case "ads_splash_main_img":
                // A matching id on a view of the wrong type is ignored, and any earlier value for
                // that field stays in place.
                if (view instanceof ImageView) views.mainImage = (ImageView) view;
                break;
            case "ads_splash_video_player":
                if (view instanceof HnSplashPlayerView) views.playerView = (HnSplashPlayerView) view;
                break;
            case "ads_splash_click_layout":
                if (view instanceof SplashShadowLayout) views.shadowLayout = (SplashShadowLayout) view;
                break;
            case "ads_splash_media_icon":
                if (view instanceof ImageView) views.mediaIcon = (ImageView) view;
                break;
            case "ads_splash_media_name":
                if (view instanceof TextView) views.mediaName = (TextView) view;
                break;
            case "ads_splash_countdown":
                if (view instanceof CountdownView) views.countdown = (CountdownView) view;
                break;
            case "ads_splash_action_animation":
                if (view instanceof LightingAnimationView) views.lightingView = (LightingAnimationView) view;
                break;
            case "ads_splash_leave_blank_media_copy_right":
                if (view instanceof TextView) views.copyRight = (TextView) view;
                break;
            case "ads_splash_double_triangle":
                // This id and the other plain View fields accept any view type, so no instanceof
                // check is needed.
                views.doubleTriangle = view;
                break;
            case "ads_splash_action_prompt":
                if (view instanceof TextView) views.actionPrompt = (TextView) view;
                break;
            case "ads_splash_action_result":
                if (view instanceof TextView) views.actionResult = (TextView) view;
                break;
            case "ads_splash_action_click_result":
                if (view instanceof TextView) views.actionClickResult = (TextView) view;
                break;
            case "ads_splash_anim_twist":
                views.twistView = view;
                break;
            case "ads_splash_anim_twist_bg":
                views.twistBg = view;
                break;
            case "ads_splash_shake_view":
                views.shakeView = view;
                break;
            case "ads_splash_leave_blank":
                views.leaveBlank = view;
                break;
            case "ads_splash_leave_blank_media_icon":
                if (view instanceof ImageView) views.leaveBlankIcon = (ImageView) view;
                break;
            case "ads_splash_leave_blank_media_name":
                if (view instanceof TextView) views.leaveBlankName = (TextView) view;
                break;
            case "ads_splash_flag":
                if (view instanceof TextView) views.flag = (TextView) view;
                break;
        }
    }
}
