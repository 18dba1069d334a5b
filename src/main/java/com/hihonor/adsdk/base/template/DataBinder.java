/*
 * Walks an inflated template view tree and fills it from a variable map and an AdContext. bind
 * handles one view and then recurses into its children depth-first. Each view goes through
 * expression evaluation (text, image source, visibility), margin application, player setup and
 * ad/event wiring, in that order. bind stores the context in bindingContext before handling each
 * view, and bindPlayer and bindAdViews read it from that field, so they depend on bind having set
 * it. The public static trigger and start helpers let other code run template actions through
 * ActionExecutor, or start a player, outside a bind pass.
 */
package com.hihonor.adsdk.base.template;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.player.HnBasePlayerView;
import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionClickListener;

@NBSInstrumented
public class DataBinder {

    private static final String TAG = "DataBinder";

    /**
     * Context of the bind call in progress. Every bind overwrites it, including each recursive
     * child call, and bindPlayer and bindAdViews read it instead of taking it as a parameter.
     */
    private AdContext bindingContext;

    // Evaluate expressions in TextView text, ImageView src and the visibility tag
    private void bindExpressions(View view, Map<String, Object> variables) {
        //bind text to TextView
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text != null) {
                // The displayed text is itself the template expression. After setText the original
                // is gone, so binding the same view again evaluates the already-resolved text.
                String textValue = ExpressionEvaluator.evaluate(text.toString(), variables);
                tv.setText(textValue);
            }
        }

        //bind image
        if (view instanceof ImageView) {
            // The raw src expression is kept in a view tag rather than in the ImageView's content,
            // so it can be evaluated again on later binds.
            Object srcTag = view.getTag(R.id.template_src_tag);
            if (srcTag instanceof String) {
                String srcValue = (String) srcTag;
                String resolvedSrc = ExpressionEvaluator.evaluate(srcValue, variables);
                // loadImage2 also rejects empty and non-http values on its own. For example, src
                // "${img}" resolving to "" still calls loadImage2, which then returns early on the
                // empty value.
                if (!resolvedSrc.equals(srcValue) || !TextUtils.isEmpty(resolvedSrc)) {
                    loadImage2((ImageView) view, resolvedSrc);
                }
            }
        }

        // evaluate the visibility expression
        Object visibilityTag = view.getTag(R.id.template_visibility_tag);
        // Only string tags are read. Any resolved value other than visible, invisible or gone
        // leaves the current visibility untouched.
        if (visibilityTag instanceof String) {
            String visExpr = (String) visibilityTag;
            String resolved = ExpressionEvaluator.evaluate(visExpr, variables);
            AdLogger.i(TAG, "Visibility expr: " + visExpr + " -> " + resolved);
            applyVisibility(view, resolved);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "GONE" or " gone" changes nothing.
     */
    private void applyVisibility(View view, String value) {
        if ("visible".equals(value)) {
            view.setVisibility(View.VISIBLE);
        } else if ("invisible".equals(value)) {
            view.setVisibility(View.INVISIBLE);
        } else if ("gone".equals(value)) {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Binds rootView and then every descendant, depth-first with each parent before its children.
     * A null rootView returns at once. A null or empty map skips expression and margin work, but
     * players and ad views are still bound.
     */
    public void bind(View rootView, Map<String, Object> dynamicObjectMap, AdContext adContext) {

        if (rootView == null) return;
        this.bindingContext = adContext;

        if (dynamicObjectMap != null && !dynamicObjectMap.isEmpty()) {
            bindExpressions(rootView, dynamicObjectMap);
        }

        if (dynamicObjectMap != null && !dynamicObjectMap.isEmpty()) {
            // Margin values are evaluated from their own tag, separately from the text, src and
            // visibility expressions handled above.
            applyLayoutAttrs(rootView, dynamicObjectMap);
        }

        // Neither step uses the variable map; both read the context from bindingContext, which was
        // set above.
        bindPlayer(rootView);
        bindAdViews(rootView);

        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            // Every child receives the same map and context, so bindingContext ends up holding the
            // context of the last view bound.
            for (int i = 0; i < vg.getChildCount(); i++) {
                bind(vg.getChildAt(i), dynamicObjectMap, adContext);
            }
        }
    }

    /**
     * Only values starting with "http" are loaded, which also admits "https"; other values return
     * silently. Exceptions thrown while building or starting the Glide load are logged and not
     * rethrown.
     */
    private void loadImage2(ImageView imageView, String resolvedSrc) {
        if (TextUtils.isEmpty(resolvedSrc) || !resolvedSrc.startsWith("http")) {
            return;
        }
        try {
            new GlideLoadBuild.Builder()
                    .setContext(imageView.getContext())
                    .setUrl(resolvedSrc)
                    .setImageView(imageView)
                    .setNeedReport(false)
                    .build()
                    .loadImage();
        } catch (Exception e) {
            AdLogger.e(TAG, "Load image error: " + resolvedSrc, e);
        }
    }

    /**
     * Parse a dimension string (e.g. "8dp", "16px", "24") into pixels.
     * Uses the view's display metrics for dp conversion.
     */
    private int parseSize(View view, String value) {
        // Empty or null input gives 0 without logging.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            if (value.endsWith("dp")) {
                float dpValue = Float.parseFloat(value.replace("dp", ""));
                // Rounds to the nearest pixel. For example, "8dp" at density 2.75 gives 8 × 2.75 +
                // 0.5 = 22.5, which truncates to 22.
                return (int) (dpValue * view.getResources().getDisplayMetrics().density + 0.5f);
            } else if (value.endsWith("px")) {
                // px and bare values must be whole numbers; "1.5px" throws and falls into the
                // catch, giving 0.
                return Integer.parseInt(value.replace("px", ""));
            } else {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            // Unparsable input yields 0, which applyLayoutAttrs then sets as a zero margin.
            AdLogger.e(TAG, "Parse size value error: " + value, e);
            return 0;
        }
    }

    /**
     * Apply layout attributes (margins) to a view's LayoutParams.
     * Reads the stored layout attrs tag, evaluates expressions, and applies.
     */
    private void applyLayoutAttrs(View view, Map<String, Object> variables) {
        @SuppressWarnings("unchecked")
        Map<String, String> attrs = (Map<String, String>) view.getTag(R.id.template_layout_attrs_tag);
        if (attrs == null || attrs.isEmpty()) {
            AdLogger.i(TAG, "No layout attrs tag found for " + view.getClass().getSimpleName());
            return;
        }
        AdLogger.i(TAG, "Processing layout attrs for " + view.getClass().getSimpleName() + ", attrs: " + attrs.keySet());

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margins need MarginLayoutParams. A view with null params also returns here, and in both
        // cases the tag is kept.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            AdLogger.w(TAG, "LayoutParams is not MarginLayoutParams for " + view.getClass().getSimpleName());
            return;
        }

        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
        boolean changed = false;

        // Entries run in the map's iteration order. When layout_margin and a single-side key are
        // both present, whichever comes later decides that side.
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            String key = entry.getKey();
            String rawValue = entry.getValue();

            String resolvedValue = ExpressionEvaluator.evaluate(rawValue, variables);
            AdLogger.i(TAG, "Layout attr expr: " + key + " = " + rawValue + " -> " + resolvedValue);
            // An empty result skips the key and leaves the existing margin, whereas an unparsable
            // non-empty result sets the margin to 0.
            if (TextUtils.isEmpty(resolvedValue)) {
                AdLogger.w(TAG, "Layout attr evaluated to empty: " + key + " = " + rawValue);
                continue;
            }

            int px = parseSize(view, resolvedValue);

            switch (key) {
                case "layout_margin":
                    marginLp.setMargins(px, px, px, px);
                    changed = true;
                    break;
                case "layout_marginStart":
                    marginLp.setMarginStart(px);
                    changed = true;
                    break;
                case "layout_marginEnd":
                    marginLp.setMarginEnd(px);
                    changed = true; break;
                // Sets start and end only; left and right are not assigned.
                case "layout_marginHorizontal":
                    marginLp.setMarginStart(px);
                    marginLp.setMarginEnd(px);
                    changed = true;
                    break;
                case "layout_marginLeft":
                    marginLp.leftMargin = px;
                    changed = true;
                    break;
                case "layout_marginRight":
                    marginLp.rightMargin = px;
                    changed = true;
                    break;
                case "layout_marginTop":
                    marginLp.topMargin = px;
                    changed = true;
                    break;
                case "layout_marginBottom":
                    marginLp.bottomMargin = px;
                    changed = true;
                    AdLogger.i(TAG, "Set layout_marginBottom = " + px);
                    break;
                // Other keys, such as layout_marginVertical, are evaluated and parsed but have no
                // effect here.
                default:
                    break;
            }
        }

        if (changed) {
            // The params are set back on the view so the changed margins apply, and requestLayout
            // schedules a new layout pass.
            view.setLayoutParams(lp);
            view.requestLayout();
        }

        // Clearing the tag makes the margins apply once; later binds of this view log that no tag
        // was found and return. The early returns above leave the tag in place.
        view.setTag(R.id.template_layout_attrs_tag, null);
    }

    /**
     * Runs the action string through the ActionExecutor singleton with the given context, then
     * signals the end of the click to the NBS instrumentation.
     */
    private static void handleClick(String actionString, AdContext context, View view) {
        ActionExecutor.getInstance().execute(actionString, context);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only HnBasePlayerView instances are handled, and only when the context holds an ad.
     */
    private void bindPlayer(View view) {
        if (!(view instanceof HnBasePlayerView)) {
            return;
        }
        // Copied into a final local so the callbacks and the detach cleanup keep this bind's
        // context, even after later views overwrite bindingContext.
        final AdContext adContext = this.bindingContext;
        if (adContext == null || adContext.getAd() == null) {
            return;
        }
        HnBasePlayerView playerView = (HnBasePlayerView) view;
        // Extras is created on demand so the player can be published under "videoPlayerView" to
        // other code that holds the same context.
        if (adContext.getExtras() == null) {
            adContext.setExtras(new HashMap<>());
        }
        adContext.getExtras().put("videoPlayerView", playerView);
        playerView.bindAd(adContext.getAd());
        AdLogger.i(TAG, "ad binded");
        playerView.setVideoListener(new OnVideoPlayListener() {
            @Override
            public void onVideoStart() {
                // The context's listener is looked up on every event. A listener set after binding
                // still receives callbacks, and while it is null the events are dropped.
                if (adContext.getVideoPlayListener() != null) {
                    adContext.getVideoPlayListener().onVideoStart();
                }
            }

            @Override
            public void onVideoEnd() {
                if (adContext.getVideoPlayListener() != null) {
                    adContext.getVideoPlayListener().onVideoEnd();
                }
            }

            @Override
            public void onVideoError(int i, String s) {
                if (adContext.getVideoPlayListener() != null) {
                    adContext.getVideoPlayListener().onVideoError(i, s);
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1, long l2) {
                if (adContext.getVideoPlayListener() != null) {
                    adContext.getVideoPlayListener().onProgressUpdate(l, l1, l2);
                }
            }
        });

        // On detach the player is released and removed from extras. The listener then removes
        // itself, so the cleanup runs once per bind.
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cleanupPlayerView(playerView, adContext);
                playerView.removeOnAttachStateChangeListener(this);
            }
        };
        playerView.addOnAttachStateChangeListener(listener);

        VideoReportBean videoReportBean = new VideoReportBean();
        Video video = adContext.getAd().getVideo();
        if (video != null) {
            // hasVoice holds String.valueOf(getMute()); when the ad has no video it stays unset.
            videoReportBean.setHasVoice(String.valueOf(video.getMute()));
        }
        videoReportBean.setScene(String.valueOf(1));
        videoReportBean.setVideoType(String.valueOf(1));
        playerView.setVideoReportBean(videoReportBean);

        // Posting defers the start to a later message on the view's queue instead of starting it
        // during the tree traversal.
        playerView.post(() -> startPlayer(adContext, playerView));

        View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        };
        playerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * A null context skips ad binding, but events are still wired, and the null context is passed
     * to the action listeners.
     */
    private void bindAdViews(View view) {
        final AdContext adContext = this.bindingContext;

        // bind ad to HnDownloadButton
        if (view instanceof HnDownloadButton && adContext != null && adContext.getAd() != null) {
            AdLogger.i(TAG, "HnDownloadButton bind ad");
            ((HnDownloadButton) view).setBaseAd(adContext.getAd());
        }

        // bind ad to CountdownView
        if (view instanceof CountdownView && adContext != null && adContext.getAd() != null) {
            ((CountdownView) view).bindAd(adContext.getAd());
        }

        // bind ad to AdFlagCloseView
        if (view instanceof AdFlagCloseView && adContext != null && adContext.getAd() != null) {
            ((AdFlagCloseView) view).setBaseAd(adContext.getAd());
        }

        // Views without an events map stop here, after ad binding.
        Object eventsTag = view.getTag(R.id.template_events_tag);
        if (!(eventsTag instanceof Map)) {
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, String> events = (Map<String, String>) eventsTag;

        // Apply generic onClick listener
        if (events.containsKey("onClick")) {
            String actionString = events.get("onClick");
            view.setOnClickListener(new ActionClickListener(actionString, adContext, 0));
        }

        // AdFlagCloseView gets its own onClick listener
        if (view instanceof AdFlagCloseView) {
            if (events.containsKey("onClick")) {
                String actionString = events.get("onClick");
                // setOnClickListener replaces the listener set just above, so an AdFlagCloseView
                // ends up with the listener built with 1 instead of 0.
                view.setOnClickListener(new ActionClickListener(actionString, adContext, 1));
            }
        }

        // SensorActionView sensor trigger
        if (view instanceof SensorActionView) {
            if (events.containsKey("onSensorTriggered")) {
                String actionString = events.get("onSensorTriggered");
                SensorActionView sensorView = (SensorActionView) view;
                // Each trigger runs the same actionString through ActionExecutor with this bind's
                // context.
                sensorView.setActionTriggerListener((v, triggerType) -> {
                    handleSensor(actionString, adContext, v, triggerType);
                });
            }
        }
    }

    /**
     * Same execute-then-exit sequence as handleClick; it is reached through triggerClickAction.
     */
    private static void handleClickAction(String actionString, AdContext context, View view) {
        ActionExecutor.getInstance().execute(actionString, context);
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void handleSensor(String actionString, AdContext context, View v, int triggerType) {
        ActionExecutor.getInstance().execute(actionString, context);
    }

    /**
     * Requires a non-null adContext with a non-null ad. With a non-empty video URL the player
     * starts on that URL with true as the second argument; otherwise the no-argument start is
     * used.
     */
    private static void startPlayer(final AdContext adContext, HnBasePlayerView playerView) {
        Video video = adContext.getAd().getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            playerView.start(video.getVideoUrl(), true);
        } else {
            playerView.start();
        }
        AdLogger.i(TAG, "ad playerView start");
    }

    private void cleanupPlayerView(HnBasePlayerView playerView, AdContext adContext) {
        AdLogger.i(TAG, "cleanupPlayerView");
        // The listener is cleared before release so events raised during release are not forwarded
        // to the context's listener.
        playerView.setVideoListener(null);
        playerView.release();

        if (adContext != null && adContext.getExtras() != null) {
            adContext.getExtras().remove("videoPlayerView");
        }
    }

    /**
     * Public entry for running a click action outside a bind pass.
     */
    public static void triggerClick(String action, AdContext adContext, View view) {
        handleClick(action, adContext, view);
    }

    public static void triggerClickAction(String action, AdContext adContext, View view) {
        handleClickAction(action, adContext, view);
    }

    /**
     * Starts playback directly, with the same preconditions as startPlayer. No listener, detach
     * cleanup or report bean is set up here.
     */
    public static void startPlayerView(AdContext adContext, HnBasePlayerView playerView) {
        startPlayer(adContext, playerView);
    }

}
