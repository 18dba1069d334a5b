/*
 * Applies a template's string attribute map to an already built Android View, then finishes layout
 * wiring for the whole tree in a second pass. applyAttributesWithParent sets size, margins,
 * padding, background, visibility, text and image properties right away, then offers the whole map
 * to a type-specific StateMatcher handler. Sibling-relative and ConstraintLayout attributes are
 * parked in view tags, because the views they name may not exist or be attached yet. Once the tree
 * is attached, resolveConstraints maps template ids to views and turns each parked map into
 * RelativeLayout or ConstraintLayout params anchored on the target's Android id. Margin,
 * visibility and image src values containing "${" go to other tags instead.
 */
package com.hihonor.adsdk.base.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayoutTemplate;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.adsdk.base.widget.RadiusFrameLayoutTemplate;
import com.hihonor.adsdk.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.base.widget.RadiusLinearLayoutTemplate;
import com.hihonor.adsdk.base.widget.RoundImageView;
import com.hihonor.adsdk.base.widget.RoundImageViewTemplate;
import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.base.widget.action.SensorActionViewTemplate;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseViewTemplate;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.base.widget.base.CountdownViewAttributeHandler;
import com.hihonor.adsdk.base.widget.download.DownloadButtonTemplate;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Widget属性应用器
 * 将解析的属性应用到对应的View和Widget上
 * <p>
 * 职责：
 * 1. 应用Widget外部统一属性（margin、padding、text、size等）
 * 2. 识别并处理Widget特殊属性
 * 3. 委托复杂逻辑给Handler类
 */
public class AttributeApplier {
    private static final String TAG = "AttributeApplier";
    /**
     * Only attribute names beginning with this prefix are stored in the constraint tag during
     * applyAttributesWithParent and later read by applyConstraintAttribute. Other names never
     * reach that method through the tag path.
     */
    private static final String CONSTRAINT_PREFIX = "layout_constraint";
    /**
     * Sibling-anchored RelativeLayout attributes whose values are template ids of other views.
     * They are deferred to the relative tag because the anchor's Android id can only be looked up
     * once the whole tree exists. Parent-anchored rules such as layout_centerInParent are not in
     * this set; they take boolean values and RELATIVE_RULES applies them at once.
     */
    private static final Set<String> RELATIVE_RULE_ATTRS = new HashSet<>(Arrays.asList(
            "layout_below", "layout_above",
            "layout_toLeftOf", "layout_toRightOf",
            "layout_toStartOf", "layout_toEndOf",
            "layout_alignLeft", "layout_alignRight",
            "layout_alignTop", "layout_alignBottom",
            "layout_alignStart", "layout_alignEnd"
    ));

    /**
     * Used to read display density for dp and sp conversion and to look up drawable, color and
     * string resources by name in the context's own package.
     */
    private final Context context;

    /**
     * 外部注册的View处理器表
     */
    private static final Map<Class<?>, ViewBindingProvider> VIEW_HANDLERS = new HashMap<>();

    /**
     * Maps each margin attribute name to the setter that writes its pixel value. A name missing
     * here makes applyMarginAttribute return false, so the key goes on to the padding and
     * relative-rule checks. layout_margin writes the four absolute sides, while
     * layout_marginHorizontal writes the relative start and end margins.
     */
    private static final Map<String, MarginApplier> MARGIN_APPLIERS = new HashMap<>();

    static {
        MARGIN_APPLIERS.put("layout_margin", AttributeApplier::applyAllMargins);
        MARGIN_APPLIERS.put("layout_marginTop", AttributeApplier::applyTopMargin);
        MARGIN_APPLIERS.put("layout_marginBottom", AttributeApplier::applyBottomMargin);
        MARGIN_APPLIERS.put("layout_marginLeft", AttributeApplier::applyLeftMargin);
        MARGIN_APPLIERS.put("layout_marginRight", AttributeApplier::applyRightMargin);
        MARGIN_APPLIERS.put("layout_marginStart", AttributeApplier::applyStartMargin);
        MARGIN_APPLIERS.put("layout_marginEnd", AttributeApplier::applyEndMargin);
        MARGIN_APPLIERS.put("layout_marginHorizontal", AttributeApplier::applyHorizontalMargins);
        MARGIN_APPLIERS.put("layout_marginVertical", AttributeApplier::applyVerticalMargins);
    }

    /**
     * Same dispatch for padding: each setter changes only its own sides and rereads the rest from
     * the view. Entries that touch the same side, such as padding and paddingTop, overwrite each
     * other in the attribute map's iteration order.
     */
    private static final Map<String, PaddingApplier> PADDING_APPLIERS = new HashMap<>();

    static {
        PADDING_APPLIERS.put("padding", AttributeApplier::applyAllPadding);
        PADDING_APPLIERS.put("paddingTop", AttributeApplier::applyTopPadding);
        PADDING_APPLIERS.put("paddingBottom", AttributeApplier::applyBottomPadding);
        PADDING_APPLIERS.put("paddingLeft", AttributeApplier::applyLeftPadding);
        PADDING_APPLIERS.put("paddingRight", AttributeApplier::applyRightPadding);
        PADDING_APPLIERS.put("paddingStart", AttributeApplier::applyStartPadding);
        PADDING_APPLIERS.put("paddingEnd", AttributeApplier::applyEndPadding);
        PADDING_APPLIERS.put("paddingHorizontal", AttributeApplier::applyHorizontalPadding);
        PADDING_APPLIERS.put("paddingVertical", AttributeApplier::applyVerticalPadding);
    }

    /**
     * Parent-anchored RelativeLayout verbs whose value is a boolean string. applyRelativeAttribute
     * adds or removes the rule immediately, converting the params to RelativeLayout.LayoutParams
     * first when needed.
     */
    private static final Map<String, Integer> RELATIVE_RULES = new HashMap<>();

    static {
        RELATIVE_RULES.put("layout_centerInParent", RelativeLayout.CENTER_IN_PARENT);
        RELATIVE_RULES.put("layout_alignParentLeft", RelativeLayout.ALIGN_PARENT_LEFT);
        RELATIVE_RULES.put("layout_alignParentRight", RelativeLayout.ALIGN_PARENT_RIGHT);
        RELATIVE_RULES.put("layout_alignParentTop", RelativeLayout.ALIGN_PARENT_TOP);
        RELATIVE_RULES.put("layout_alignParentBottom", RelativeLayout.ALIGN_PARENT_BOTTOM);
        RELATIVE_RULES.put("layout_alignParentStart", RelativeLayout.ALIGN_PARENT_START);
        RELATIVE_RULES.put("layout_alignParentEnd", RelativeLayout.ALIGN_PARENT_END);
        RELATIVE_RULES.put("layout_centerHorizontal",
                RelativeLayout.CENTER_HORIZONTAL);
        RELATIVE_RULES.put("layout_centerVertical",
                RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * 构造函数
     *
     * @param context Android上下文
     */
    public AttributeApplier(Context context) {
        this.context = context;
    }

    /**
     * 注册View处理器
     *
     * @param viewClass View类型
     * @param handler   ViewBinding提供者
     */
    public static void registerViewHandler(
            Class<?> viewClass,
            ViewBindingProvider handler) {
        // Keys are exact classes: createViewHandler looks up view.getClass(), so a subclass of a
        // registered class finds no provider, and registering the same class twice replaces the
        // first provider. Built-in widget types are matched before this map is read, so a provider
        // registered for one of them is not used. The map is static and shared by every
        // AttributeApplier instance.
        VIEW_HANDLERS.put(viewClass, handler);
    }

    /**
     * 解析整棵View树中暂存的约束和相对布局规则
     *
     * @param rootView 根View
     */
    public static void resolveConstraints(View rootView) {
        // A null root is ignored without logging.
        if (rootView == null) {
            return;
        }
        AdLogger.info(TAG, "resolveConstraints() called for rootView: " + rootView.getClass().getSimpleName());
        // The id map is built over the entire tree before any rule is resolved, so a rule may name
        // a view that comes later in traversal order. If two views share a template id, the one
        // visited later in depth-first order overwrites the earlier entry.
        Map<String, View> viewsById = new HashMap<>();
        collectViewsWithIds(rootView, viewsById);
        AdLogger.info(TAG, "Collected " + viewsById.size() + " views with IDs");
        // Must run after every view has been added to its parent: constraint maps are applied only
        // under a ConstraintLayout parent and relative maps only under a RelativeLayout parent.
        // Otherwise the constraint case logs an error and the relative case returns silently, and
        // in both cases the tag has already been cleared.
        resolvePendingRules(rootView, viewsById);
    }

    /**
     * 收集带模板id的View
     */
    private static void collectViewsWithIds(View view, Map<String, View> viewsById) {
        // Only String tags count as template ids. Views without one are still descended into, so
        // their children are collected.
        Object viewIdTag = view.getTag(R.id.template_view_id_tag);
        if (viewIdTag instanceof String) {
            viewsById.put((String) viewIdTag, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViewsWithIds(group.getChildAt(i), viewsById);
            }
        }
    }

    /**
     * 递归应用暂存在tag中的约束和相对布局规则，应用后清除tag
     */
    @SuppressWarnings("unchecked")
    private static void resolvePendingRules(View view, Map<String, View> viewsById) {
        int constraintTagId = R.id.template_constraint_tag;
        Object constraintTag = view.getTag(constraintTagId);
        if (constraintTag instanceof Map) {
            Map<String, String> constraints = (Map<String, String>) constraintTag;
            // The tag is cleared before the rules are applied, so each stored map is consumed
            // exactly once; a second resolveConstraints call finds nothing left for this view,
            // even if applying failed or was skipped.
            view.setTag(constraintTagId, null);
            Object viewIdTag = view.getTag(R.id.template_view_id_tag);
            String viewIdForLog = viewIdTag instanceof String ? (String) viewIdTag : "no_id";
            AdLogger.info(TAG, "Resolving constraints for view: " + view.getClass().getSimpleName()
                    + " (id=" + viewIdForLog + "), parent="
                    + (view.getParent() != null ? view.getParent().getClass().getSimpleName() : "null")
                    + ", constraints=" + constraints.size());
            applyConstraintAttributes(view, constraints, viewsById);
        }
        int relativeTagId = R.id.template_relative_tag;
        Object relativeTag = view.getTag(relativeTagId);
        if (relativeTag instanceof Map) {
            Map<String, String> rules = (Map<String, String>) relativeTag;
            view.setTag(relativeTagId, null);
            Object viewIdTag = view.getTag(R.id.template_view_id_tag);
            String viewIdForLog = viewIdTag instanceof String ? (String) viewIdTag : "no_id";
            AdLogger.info(TAG, "Resolving relative rules for view: " + view.getClass().getSimpleName()
                    + " (id=" + viewIdForLog + "), rules=" + rules.size());
            // A view holds both maps only if its attribute map mixed constraint and
            // sibling-relative keys; constraints are applied first, then relative rules, each
            // calling setLayoutParams.
            applyRelativeRules(view, rules, viewsById);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are resolved after their parent, in child order. Targets come from the
                // prebuilt map, so this order does not change which view a rule anchors to.
                resolvePendingRules(group.getChildAt(i), viewsById);
            }
        }
    }

    /**
     * 分配handler（严格按View类型）
     */
    private StateMatcher findAttributeHandler(View view) {
        // 根据View类型创建新的Handler实例
        return createViewHandler(view);
    }

    /**
     * 根据View类型创建 Handler（优先返回Template）
     */
    @SuppressWarnings("unchecked")
    private StateMatcher createViewHandler(View view) {
        // 内置View类型
        if (view instanceof HnDownloadButton) {
            // Built-in widget types are tested with instanceof in this fixed order, so a subclass
            // of any of them gets the built-in handler. A new handler object is created on every
            // call and wraps this view only.
            return new DownloadButtonTemplate((HnDownloadButton) view);
        }
        if (view instanceof AdFlagCloseView) {
            return new AdFlagCloseViewTemplate((AdFlagCloseView) view);
        }
        if (view instanceof RoundImageView) {
            return new RoundImageViewTemplate((RoundImageView) view);
        }
        if (view instanceof RadiusLinearLayout) {
            return new RadiusLinearLayoutTemplate((RadiusLinearLayout) view);
        }
        if (view instanceof RadiusConstrainLayout) {
            return new RadiusConstrainLayoutTemplate((RadiusConstrainLayout) view);
        }
        if (view instanceof RadiusFrameLayout) {
            return new RadiusFrameLayoutTemplate((RadiusFrameLayout) view);
        }
        if (view instanceof CountdownView) {
            return new CountdownViewAttributeHandler((CountdownView) view);
        }
        if (view instanceof SensorActionView) {
            return new SensorActionViewTemplate((SensorActionView) view);
        }

        // 其余类型使用外部注册的处理器
        ViewBindingProvider bindingProvider = VIEW_HANDLERS.get(view.getClass());
        // Registered providers are matched on the exact runtime class only, after all built-in
        // checks failed.
        if (bindingProvider != null) {
            return bindingProvider.createBinding(view);
        }

        // No handler means applyHandlerAttributes does nothing, and only the generic attributes
        // take effect for this view.
        return null;
    }

    /**
     * 根据父布局类型创建合适的 LayoutParams
     */
    private ViewGroup.LayoutParams createLayoutParams(ViewGroup parent) {
        // Chooses the parent's LayoutParams class, so the later weight, gravity and margin casts
        // find the fields they need; every choice starts at WRAP_CONTENT in both directions. The
        // instanceof chain is ConstraintLayout, then RelativeLayout, then LinearLayout; a null
        // parent, as passed by applyAttributes, or any other type gets FrameLayout params.
        AdLogger.info(TAG, "createLayoutParams: parent=" + (parent != null ? parent.getClass().getSimpleName() : "null"));

        if (parent instanceof ConstraintLayout) {
            AdLogger.info(TAG, "createLayoutParams: creating ConstraintLayout.LayoutParams");
            return new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else if (parent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            // 默认使用FrameLayout的LayoutParams
            AdLogger.info(TAG, "createLayoutParams: creating default FrameLayout.LayoutParams");
            return new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    /**
     * 委托给对应的Handler处理复杂属性
     */
    private void applyHandlerAttributes(View view, Map<String, String> attrs) {
        // Every attribute, including keys already applied generically and keys parked for later
        // resolution, is offered to the handler, and the handler decides on its own which keys it
        // acts on. Any return value of matches is discarded.
        StateMatcher handler = findAttributeHandler(view);
        if (handler == null) {
            return;
        }

        // 应用所有属性，Handler会识别并处理自己的属性
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            handler.matches(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 应用Widget的外部属性
     *
     * @param view  目标View
     * @param attrs 属性映射表
     */
    public void applyAttributes(View view, Map<String, String> attrs) {
        // With no parent, a view that has no LayoutParams yet starts with FrameLayout params,
        // which the weight, gravity or relative-rule steps may later replace.
        applyAttributesWithParent(view, attrs, null);
    }

    /**
     * 应用Widget的外部属性（带父布局）
     *
     * @param view   目标View
     * @param attrs  属性映射表
     * @param parent 父布局（用于创建合适的LayoutParams）
     */
    public void applyAttributesWithParent(View view, Map<String, String> attrs, ViewGroup parent) {
        // A null or empty map changes nothing, not even the view's LayoutParams.
        if (view == null || attrs == null || attrs.isEmpty()) {
            return;
        }

        Object viewIdTag = view.getTag(R.id.template_view_id_tag);
        String viewIdForLog = viewIdTag instanceof String ? (String) viewIdTag : "no_id";
        AdLogger.info(TAG, "apply(): view=" + view.getClass().getSimpleName()
                + " (id=" + viewIdForLog + "), parent=" + (parent != null ? parent.getClass().getSimpleName() : "null"));

        // 打印 attrs 的所有属性名
        StringBuilder attrsInfo = new StringBuilder("attrs=[");
        for (String key : attrs.keySet()) {
            attrsInfo.append(key).append(",");
        }
        if (attrsInfo.length() > 1) {
            attrsInfo.setLength(attrsInfo.length() - 1); // 移除最后的逗号
        }
        attrsInfo.append("]");
        AdLogger.info(TAG, "  " + attrsInfo + ", size=" + attrs.size());

        // LayoutParams 处理：若View自带LayoutParams则复用；否则按父布局创建
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Existing params are reused and mutated in place, so attributes absent from this map keep
        // their earlier values.
        if (layoutParams == null) {
            layoutParams = createLayoutParams(parent);
        }

        // Both maps are created lazily, so a view with no deferred keys gets no constraint or
        // relative tag at all.
        Map<String, String> constraintAttrs = null;
        Map<String, String> relativeAttrs = null;

        // 1. 约束和相对布局规则先暂存，其余属性立即应用
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            String attrName = entry.getKey();
            String attrValue = entry.getValue();
            // Deferred keys skip every generic step below, including text and image handling; they
            // take effect only when resolveConstraints runs, though the handler still sees them.
            if (attrName.startsWith(CONSTRAINT_PREFIX)) {
                if (constraintAttrs == null) {
                    constraintAttrs = new HashMap<>();
                }
                constraintAttrs.put(attrName, attrValue);
                continue;
            }
            if (RELATIVE_RULE_ATTRS.contains(attrName)) {
                if (relativeAttrs == null) {
                    relativeAttrs = new HashMap<>();
                }
                relativeAttrs.put(attrName, attrValue);
                continue;
            }
            // applyLayoutAttribute may return a different object: for example
            // layout_alignParentTop on FrameLayout params yields new RelativeLayout params
            // carrying the same size and margins. Reassigning lets every later key and step build
            // on the converted object.
            layoutParams = applyLayoutAttribute(view, attrName, attrValue, layoutParams);

            // 2. 应用Widget的显示相关属性（text, textColor, src, textSize, scaleType等）
            if (view instanceof TextView) {
                applyTextAttribute((TextView) view, attrName, attrValue);
            }
            if (view instanceof ImageView) {
                applyImageAttribute((ImageView) view, attrName, attrValue);
            }
        }

        // 3. 处理LinearLayout的layout_weight属性
        if (attrs.containsKey("layout_weight")) {
            LinearLayout.LayoutParams llParams;
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                llParams = (LinearLayout.LayoutParams) layoutParams;
            } else {
                llParams = new LinearLayout.LayoutParams(layoutParams);
            }
            layoutParams = llParams;
            float weight = Float.parseFloat(attrs.get("layout_weight"));
            llParams.weight = weight;
            AdLogger.info(TAG, "Set layout_weight=" + weight + " for view: " + view.getClass().getSimpleName());
        }
        // Runs after weight, so with both keys the LinearLayout params receive the gravity. Frame
        // and Linear params take gravity directly; any other type, such as RelativeLayout or
        // ConstraintLayout params, is replaced by FrameLayout params copying size and all margins.
        // Example: "center|bottom" gives Gravity.CENTER | Gravity.BOTTOM.
        if (attrs.containsKey("layout_gravity")) {
            String gravityValue = attrs.get("layout_gravity");
            int gravity = parseGravity(gravityValue);
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = gravity;
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).gravity = gravity;
            } else {
                FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                        layoutParams.width,
                        layoutParams.height);
                flParams.gravity = gravity;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams source = (ViewGroup.MarginLayoutParams) layoutParams;
                    flParams.setMargins(
                            source.leftMargin,
                            source.topMargin,
                            source.rightMargin,
                            source.bottomMargin);
                    flParams.setMarginStart(source.getMarginStart());
                    flParams.setMarginEnd(source.getMarginEnd());
                }
                layoutParams = flParams;
            }
        }

        // 存储 Constraint Layout 相关属性
        if (constraintAttrs != null && !constraintAttrs.isEmpty()) {
            AdLogger.info(TAG, "Stored " + constraintAttrs.size() + " constraints for view: "
                    + view.getClass().getSimpleName() + " (id=" + viewIdForLog + "), parent=" + (parent != null ? parent.getClass().getSimpleName() : "null"));
            // setTag replaces any map stored by an earlier call for this view rather than merging
            // with it; resolvePendingRules reads and clears it.
            view.setTag(R.id.template_constraint_tag, constraintAttrs);
        }
        if (relativeAttrs != null && !relativeAttrs.isEmpty()) {
            AdLogger.info(TAG, "Stored " + relativeAttrs.size() + " relative rules for view: "
                    + view.getClass().getSimpleName() + " (id=" + viewIdForLog + ")");
            // Same replace-not-merge behaviour as the constraint map; applyRelativeRules later
            // anchors each entry to a sibling.
            view.setTag(R.id.template_relative_tag, relativeAttrs);
        }

        // Set before the handler step, so anything the handler reads from getLayoutParams is this
        // final object.
        view.setLayoutParams(layoutParams);

        // The shadow needs color, radius and both offsets together, so it is applied once from the
        // full map; applyTextAttribute deliberately skips these four keys.
        if (view instanceof TextView) {
            applyTextShadow((TextView) view, attrs);
        }

        // 4. 委托给Handler处理复杂属性
        applyHandlerAttributes(view, attrs);

        // 打印最终的LayoutParams
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            AdLogger.info(TAG, "Final LayoutParams for " + view.getClass().getSimpleName()
                    + " (id=" + viewIdForLog + "): margins=["
                    + marginParams.leftMargin + ","
                    + marginParams.topMargin + ","
                    + marginParams.rightMargin + ","
                    + marginParams.bottomMargin + "], marginStart=" + marginParams.getMarginStart()
                    + ", marginEnd=" + marginParams.getMarginEnd());
        }
    }

    /**
     * 安全地应用属性
     */
    private ViewGroup.LayoutParams applyAttributeSafely(View view, String key, String value,
                                                        ViewGroup.LayoutParams params) {
        try {
            ViewGroup.LayoutParams updatedParams = applyLayoutAttribute(view, key, value, params);
            // 如果是TextView，应用文本相关属性
            if (view instanceof TextView) {
                applyTextAttribute((TextView) view, key, value);
            }
            // 如果是ImageView，应用图片相关属性
            if (view instanceof ImageView) {
                applyImageAttribute((ImageView) view, key, value);
            }
            return updatedParams;
        } catch (Exception e) {
            AdLogger.error(TAG, "Failed to apply attribute: " + key);
            return params;
        }
    }

    /**
     * 应用布局相关属性，返回可能被替换的 LayoutParams
     */
    private ViewGroup.LayoutParams applyLayoutAttribute(View view, String key, String value,
                                                        ViewGroup.LayoutParams params) {
        // Named keys are handled in the switch; any other key is tried as a margin, then as
        // padding, then as a parent-anchored relative rule, and otherwise leaves params unchanged.
        // Only the relative-rule path can return a different object than it received.
        switch (key) {
            case "layout_width":
                // "match_parent" and "wrap_content" map to the MATCH_PARENT and WRAP_CONTENT
                // constants; anything else goes through parsePixels, so "0dp" gives 0 and
                // unparseable text also gives 0.
                params.width = parseLayoutSize(value);
                break;

            case "layout_height":
                params.height = parseLayoutSize(value);
                if (params.height == 0) {
                    AdLogger.info(TAG, "Set layout_height=0 for view: " + view.getClass().getSimpleName());
                }
                break;
            case "orientation":
                applyOrientation(view, value);
                break;
            case "gravity":
                applyGravity(view, value);
                break;
            case "background":
                applyBackground(view, value);
                break;
            case "visibility":
                applyVisibility(view, value);
                break;
            case "minWidth":
                // Minimum sizes live on the View itself, not on its LayoutParams, so they survive
                // any later params replacement.
                view.setMinimumWidth(parsePixels(value));
                break;
            case "minHeight":
                view.setMinimumHeight(parsePixels(value));
                break;
            default:
                // Each helper returns whether it recognised the key, which keeps a margin key from
                // also being treated as padding or a relative rule.
                if (applyMarginAttribute(view, key, value, params)) {
                    break;
                }
                if (applyPaddingAttribute(view, key, value)) {
                    break;
                }
                params = applyRelativeAttribute(key, value, params);
                break;
        }
        return params;
    }

    private boolean applyMarginAttribute(View view, String key, String value,
                                         ViewGroup.LayoutParams params) {
        // Returns true for any known margin key even when nothing is written, so the key is not
        // retried further. A value containing "${" is stored as an expression via
        // saveLayoutAttribute; a plain value is ignored if params are not MarginLayoutParams.
        // Example: layout_marginTop "12dp" at density 3 writes 36 to topMargin.
        MarginApplier applier = MARGIN_APPLIERS.get(key);
        if (applier == null) {
            return false;
        }

        String trimVal = value.trim();
        if (trimVal.contains("${")) {
            saveLayoutAttribute(view, key, trimVal);
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            int px = parsePixels(value);
            applier.applyMargin((ViewGroup.MarginLayoutParams) params, px);
        }
        return true;
    }

    /**
     * Padding belongs to the View, so no LayoutParams are needed. Unparseable text, including
     * expressions, parses to 0 and sets the affected sides to 0.
     */
    private boolean applyPaddingAttribute(View view, String key, String value) {
        PaddingApplier applier = PADDING_APPLIERS.get(key);
        if (applier == null) {
            return false;
        }
        int px = parsePixels(value);
        applier.applyPadding(view, px);
        return true;
    }

    private void applyBackground(View view, String value) {
        if (value.startsWith("#")) {
            // 颜色值
            int color = Color.parseColor(value);
            if (view instanceof RadiusLinearLayout) {
                ((RadiusLinearLayout) view).setSolidColor(color);
            } else if (view instanceof RadiusConstrainLayout) {
                ((RadiusConstrainLayout) view).setSolidColor(color);
            } else {
                view.setBackgroundColor(color);
            }
        } else if (value.startsWith("@drawable/")) {
            // Drawable资源
            String drawableName = value.substring(10);
            applyBackgroundDrawable(view, drawableName);
        } else if (value.startsWith("@color/")) {
            // 颜色资源
            String colorName = value.substring(7);
            // The seven-character "@color/" prefix has been removed, leaving the bare resource
            // name.
            applyBackgroundColor(view, colorName);
        }
    }

    private ViewGroup.LayoutParams applyRelativeAttribute(String key, String value,
                                                          ViewGroup.LayoutParams params) {
        // Boolean.parseBoolean accepts only "true" in any letter case; every other value,
        // including "false", removes the rule. The params are converted to RelativeLayout params
        // even when the rule is being removed.
        Integer rule = RELATIVE_RULES.get(key);
        if (rule == null) {
            return params;
        }
        ViewGroup.LayoutParams updated = toRelativeLayoutParams(params);
        setRelativeRule((RelativeLayout.LayoutParams) updated, rule, Boolean.parseBoolean(value));
        return updated;
    }

    /**
     * Copies width, height, the four absolute margins and the start and end margins into new
     * params; no other field of the old params is carried over. The same copy is repeated for
     * relative rules, constraints and layout_gravity.
     */
    private ViewGroup.LayoutParams toRelativeLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof RelativeLayout.LayoutParams) {
            return params;
        }
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                params.width,
                params.height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams source = (ViewGroup.MarginLayoutParams) params;
            relParams.setMargins(
                    source.leftMargin,
                    source.topMargin,
                    source.rightMargin,
                    source.bottomMargin);
            relParams.setMarginStart(source.getMarginStart());
            relParams.setMarginEnd(source.getMarginEnd());
        }
        return relParams;
    }

    private void setRelativeRule(RelativeLayout.LayoutParams params, int rule, boolean enabled) {
        if (enabled) {
            params.addRule(rule);
        } else {
            params.removeRule(rule);
        }
    }

    /**
     * 解析布局尺寸
     */
    private int parseLayoutSize(String value) {
        // Only the two exact lowercase keywords are recognised; other text is treated as a size
        // string.
        if ("match_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return parsePixels(value);
        }
    }

    private static void applyTopMargin(ViewGroup.MarginLayoutParams params, int px) {
        params.topMargin = px;
    }

    private static void applyBottomMargin(ViewGroup.MarginLayoutParams params, int px) {
        params.bottomMargin = px;
    }

    private static void applyLeftMargin(ViewGroup.MarginLayoutParams params, int px) {
        params.leftMargin = px;
    }

    private static void applyRightMargin(ViewGroup.MarginLayoutParams params, int px) {
        params.rightMargin = px;
    }

    /**
     * Writes only the four absolute sides in one call.
     */
    private static void applyAllMargins(ViewGroup.MarginLayoutParams params, int px) {
        params.setMargins(px, px, px, px);
    }

    /**
     * Uses the relative start and end margins, which resolve to left and right according to the
     * view's layout direction.
     */
    private static void applyHorizontalMargins(ViewGroup.MarginLayoutParams params, int px) {
        params.setMarginStart(px);
        params.setMarginEnd(px);
    }

    private static void applyVerticalMargins(ViewGroup.MarginLayoutParams params, int px) {
        params.topMargin = px;
        params.bottomMargin = px;
    }

    private static void applyStartMargin(ViewGroup.MarginLayoutParams params, int px) {
        params.setMarginStart(px);
    }

    private static void applyEndMargin(ViewGroup.MarginLayoutParams params, int px) {
        params.setMarginEnd(px);
    }

    /**
     * Each absolute padding setter rereads the current values of the sides it does not change, so
     * only its own side moves.
     */
    private static void applyTopPadding(View view, int px) {
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static void applyBottomPadding(View view, int px) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), px);
    }

    private static void applyLeftPadding(View view, int px) {
        view.setPadding(px, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    private static void applyRightPadding(View view, int px) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), px, view.getPaddingBottom());
    }

    private static void applyAllPadding(View view, int px) {
        view.setPadding(px, px, px, px);
    }

    /**
     * Horizontal, vertical, start and end use setPaddingRelative, so horizontal writes start and
     * end rather than left and right, and the untouched sides are reread as start, top, end and
     * bottom values.
     */
    private static void applyHorizontalPadding(View view, int px) {
        view.setPaddingRelative(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    private static void applyVerticalPadding(View view, int px) {
        view.setPaddingRelative(view.getPaddingStart(), px, view.getPaddingEnd(), px);
    }

    private static void applyStartPadding(View view, int px) {
        view.setPaddingRelative(px, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    private static void applyEndPadding(View view, int px) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), px, view.getPaddingBottom());
    }

    private static void applyRelativeRules(View view,
                                           Map<String, String> attrs,
                                           Map<String, View> allViews) {
        // Sibling rules apply only inside a RelativeLayout; otherwise they are dropped silently,
        // with the tag already cleared by the caller.
        if (!(view.getParent() instanceof RelativeLayout)) {
            return;
        }

        ViewGroup.LayoutParams existing = view.getLayoutParams();
        RelativeLayout.LayoutParams params;
        if (existing instanceof RelativeLayout.LayoutParams) {
            params = (RelativeLayout.LayoutParams) existing;
        } else {
            // Params of another type are replaced, copying size and margins, for example the
            // FrameLayout params created when no parent was known.
            params = new RelativeLayout.LayoutParams(existing.width, existing.height);
            if (existing instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams source = (ViewGroup.MarginLayoutParams) existing;
                params.setMargins(
                        source.leftMargin,
                        source.topMargin,
                        source.rightMargin,
                        source.bottomMargin);
                params.setMarginStart(source.getMarginStart());
                params.setMarginEnd(source.getMarginEnd());
            }
        }

        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            String key = entry.getKey();
            String targetId = entry.getValue();
            int rule = alignRuleForAttr(key);
            if (rule == -1) {
                AdLogger.error(TAG, "Unknown RelativeLayout sibling attr: " + key);
                continue;
            }
            View target = allViews.get(targetId);
            if (target == null) {
                AdLogger.error(TAG, "Anchor view not found for " + key + "=" + targetId);
                continue;
            }
            // addRule anchors by the target's integer Android id, not by the template id string,
            // so the target needs its own Android id for the rule to point at it.
            params.addRule(rule, target.getId());
            AdLogger.info(TAG, "Applied relative rule: " + key + "=" + targetId + " (viewId=" + target.getId() + ")");
        }
        view.setLayoutParams(params);
    }

    /**
     * 相对兄弟View的规则，未知属性返回-1（LEFT_OF的值为0）
     */
    private static int alignRuleForAttr(String key) {
        // Covers the same twelve names as RELATIVE_RULE_ATTRS, the set that decides which keys are
        // deferred for sibling resolution.
        switch (key) {
            case "layout_above":
                return RelativeLayout.ABOVE;
            case "layout_below":
                return RelativeLayout.BELOW;
            case "layout_toLeftOf":
                return RelativeLayout.LEFT_OF;
            case "layout_toRightOf":
                return RelativeLayout.RIGHT_OF;
            case "layout_toStartOf":
                return RelativeLayout.START_OF;
            case "layout_toEndOf":
                return RelativeLayout.END_OF;
            case "layout_alignLeft":
                return RelativeLayout.ALIGN_LEFT;
            case "layout_alignRight":
                return RelativeLayout.ALIGN_RIGHT;
            case "layout_alignTop":
                return RelativeLayout.ALIGN_TOP;
            case "layout_alignBottom":
                return RelativeLayout.ALIGN_BOTTOM;
            case "layout_alignStart":
                return RelativeLayout.ALIGN_START;
            case "layout_alignEnd":
                return RelativeLayout.ALIGN_END;
            default:
                return -1;
        }
    }

    /**
     * 应用文本相关属性
     *
     * @param textView 文本视图
     * @param key      属性名
     * @param value    属性值
     */
    private void applyTextAttribute(TextView textView, String key, String value) {
        // Called once per key for a TextView; unknown keys fall through untouched. textColor uses
        // Color.parseColor and maxLines and lines use Integer.parseInt, so malformed values throw
        // out of applyAttributesWithParent and the remaining keys of that map are not applied.
        switch (key) {
            case "text":
                textView.setText(value);
                break;
            case "textColor":
                textView.setTextColor(Color.parseColor(value));
                break;
            case "textSize":
                int px = parsePixels(value);
                // textSize is converted to px and set in px, so the font scale is applied once. For
                // example, "16dp" at density 2 gives 32 px, then setTextSize(PX, 32).
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
                break;
            case "maxLines":
                textView.setMaxLines(Integer.parseInt(value));
                break;
            case "fontFamily":
                applyTypeface(textView, value);
                break;
            case "lines":
                textView.setLines(Integer.parseInt(value));
                break;
            case "textAlignment":
                applyTextAlignment(textView, value);
                break;
            case "ellipsize":
                // Unrecognised values, including "none", fall back to END rather than clearing the
                // ellipsize.
                switch (value) {
                    case "start":
                        textView.setEllipsize(TextUtils.TruncateAt.START);
                        break;
                    case "middle":
                        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        break;
                    case "end":
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case "marquee":
                        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    default:
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                }
                break;
            case "shadowColor":
            case "shadowRadius":
            case "shadowDx":
            case "shadowDy":
                // handled after attrs collected
                break;
            default:
                // 其他属性由特定Handler处理
                break;
        }
    }

    /**
     * Applies only when shadowColor is present. Missing or unparseable dx, dy and radius default
     * to 0, and the values are raw floats without dp conversion: shadowColor "#80000000" with
     * shadowRadius "4" gives a radius-4 shadow at offset 0,0. A radius of 0 removes the shadow
     * layer on Android.
     */
    private void applyTextShadow(TextView textView, Map<String, String> attrs) {
        String shadowColorStr = attrs.get("shadowColor");
        if (TextUtils.isEmpty(shadowColorStr)) {
            return;
        }
        float dx = parseFloatOr(attrs.get("shadowDx"), 0f);
        float dy = parseFloatOr(attrs.get("shadowDy"), 0f);
        float radius = parseFloatOr(attrs.get("shadowRadius"), 0f);
        int color = Color.parseColor(shadowColorStr);
        textView.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * Never throws for empty or malformed text, unlike the Float.parseFloat calls used for weight
     * and constraint values.
     */
    private float parseFloatOr(String value, float fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void applyImageAttribute(ImageView imageView, String key, String value) {
        switch (key) {
            // Checked in order: a value starting with "http", which also covers "https", is loaded
            // from the network at once, even if it contains "${"; otherwise an expression is
            // stored in the src tag for later binding; otherwise an "@drawable/" name is looked
            // up. Anything else, such as a plain file path, is ignored.
            case "src":
                if (value.startsWith("http")) {
                    loadImageUrl(imageView, value);
                } else if (value.contains("${")) {
                    // 表达式：保存src表达式到tag
                    imageView.setTag(R.id.template_src_tag, value);
                } else if (value.startsWith("@drawable/")) {
                    String drawableName = value.substring(10);
                    applyImageResource(imageView, drawableName);
                }
                break;
            // Names must match exactly; an unknown name leaves the current scale type unchanged.
            case "scaleType":
                ImageView.ScaleType scaleType = null;
                switch (value) {
                    case "centerCrop":
                        scaleType = ImageView.ScaleType.CENTER_CROP;
                        break;
                    case "fitCenter":
                        scaleType = ImageView.ScaleType.FIT_CENTER;
                        break;
                    case "fitStart":
                        scaleType = ImageView.ScaleType.FIT_START;
                        break;
                    case "fitEnd":
                        scaleType = ImageView.ScaleType.FIT_END;
                        break;
                    case "centerInside":
                        scaleType = ImageView.ScaleType.CENTER_INSIDE;
                        break;
                    case "fitXY":
                        scaleType = ImageView.ScaleType.FIT_XY;
                        break;
                    case "matrix":
                        scaleType = ImageView.ScaleType.MATRIX;
                        break;
                    case "center":
                        scaleType = ImageView.ScaleType.CENTER;
                        break;
                    default:
                        break;
                }
                if (scaleType != null) {
                    imageView.setScaleType(scaleType);
                }
                break;
            default:
                // 其他属性由特定Handler处理
                break;
        }
    }

    /**
     * 加载图片URL（使用Glide）
     *
     * @param imageView 图片视图
     * @param url       图片URL
     */
    private void loadImageUrl(ImageView imageView, String url) {
        // The load is built with setNeedReport(false). Any exception from building or starting the
        // load is logged with the URL and swallowed, leaving the current image.
        try {
            // 使用Glide加载网络图片
            GlideLoadBuild glideLoadBuild = new GlideLoadBuild.Builder()
                    .setContext(context)
                    .setUrl(url)
                    .setImageView(imageView)
                    .setNeedReport(false)
                    .build();
            glideLoadBuild.loadImage();
        } catch (Exception e) {
            AdLogger.error(TAG, "Load image error: " + url);
        }
    }

    /**
     * 加载Drawable资源图片
     *
     * @param imageView    图片视图
     * @param resourceName 资源名称
     */
    private void applyImageResource(ImageView imageView, String resourceName) {
        try {
            // getIdentifier resolves the name among drawables of the context's package; a result
            // of 0 means not found and is only logged, leaving the current image.
            int resId = context.getResources().getIdentifier(
                    resourceName,
                    "drawable",
                    context.getPackageName()
            );
            if (resId != 0) {
                imageView.setImageResource(resId);
            } else {
                AdLogger.error(TAG, "Drawable resource not found: " + resourceName);
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "Load drawable resource error: " + resourceName, e);
        }
    }

    /**
     * 应用背景Drawable
     *
     * @param view         目标View
     * @param resourceName 资源名称
     */
    private void applyBackgroundDrawable(View view, String resourceName) {
        try {
            // Same name lookup as for images; setBackgroundResource replaces the whole background
            // drawable.
            int resId = context.getResources().getIdentifier(
                    resourceName,
                    "drawable",
                    context.getPackageName()
            );
            if (resId != 0) {
                view.setBackgroundResource(resId);
                AdLogger.info(TAG, "Set background drawable: " + resourceName + " for " + view.getClass().getSimpleName());
            } else {
                AdLogger.error(TAG, "Background drawable not found: " + resourceName);
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "Load background drawable error: " + resourceName, e);
        }
    }

    /**
     * 应用背景颜色
     *
     * @param view         目标View
     * @param resourceName 资源名称
     */
    private void applyBackgroundColor(View view, String resourceName) {
        try {
            // Resolves a color resource by name in the context's package and applies it as a plain
            // background color; a missing name is only logged.
            int resId = context.getResources().getIdentifier(
                    resourceName,
                    "color",
                    context.getPackageName()
            );
            if (resId != 0) {
                view.setBackgroundColor(context.getResources().getColor(resId));
                AdLogger.info(TAG, "Set background color: " + resourceName + " for " + view.getClass().getSimpleName());
            } else {
                AdLogger.error(TAG, "Background color not found: " + resourceName);
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "Load background color error: " + resourceName, e);
        }
    }

    /**
     * 应用visibility属性
     *
     * @param view  目标View
     * @param value visibility值
     */
    private void applyVisibility(View view, String value) {
        // visibility 表达式先保存到tag
        String trimVal = value.trim();
        // Expressions are stored trimmed in the visibility tag and the current visibility is left
        // unchanged; literal values are matched after trimming, and unknown ones are ignored.
        if (trimVal.contains("${")) {
            view.setTag(R.id.template_visibility_tag, trimVal);
            AdLogger.info(TAG, "Saved visibility expr: " + value + " for " + view.getClass().getSimpleName());
            return;
        }
        switch (trimVal) {
            case "visible":
                view.setVisibility(View.VISIBLE);
                break;
            case "invisible":
                view.setVisibility(View.INVISIBLE);
                break;
            case "gone":
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 应用内容对齐方式（gravity）
     *
     * @param view  目标View
     * @param value gravity值
     */
    private void applyGravity(View view, String value) {
        // Only LinearLayout and TextView, including subclasses such as Button, take content
        // gravity here; for other views the parsed value is discarded.
        int gravity = parseGravity(value);
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(gravity);
        } else if (view instanceof TextView) {
            ((TextView) view).setGravity(gravity);
        }
    }

    private void applyOrientation(View view, String value) {
        // Values other than "vertical" and "horizontal" are ignored, as are views that are not
        // LinearLayouts.
        if (!(view instanceof LinearLayout)) {
            return;
        }
        if ("vertical".equals(value)) {
            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
        } else if ("horizontal".equals(value)) {
            ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * 解析像素值
     *
     * @param value 尺寸值（如"16dp"、"12sp"或纯数字）
     * @return 像素值
     */
    private int parsePixels(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // dp uses density and sp uses scaledDensity, and the product is rounded by adding 0.5
            // and truncating: "10dp" at density 2.75 gives 27.5 + 0.5, truncated to 28. Bare text
            // must be an integer pixel count, so "1.5" or "8px" fails, is logged and becomes 0, as
            // do null and empty values.
            if (value.endsWith("dp")) {
                float dp = Float.parseFloat(value.replace("dp", ""));
                float density = context.getResources().getDisplayMetrics().density;
                return (int) (dp * density + 0.5f);
            } else if (value.endsWith("sp")) {
                float sp = Float.parseFloat(value.replace("sp", ""));
                float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
                return (int) (sp * scaledDensity + 0.5f);
            } else {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            AdLogger.error(TAG, "Failed to parse size: " + value);
            return 0;
        }
    }

    /**
     * 解析尺寸值
     *
     * @param value 尺寸值（"wrap"或纯数字）
     * @return 像素值，无法解析时为0
     */
    private static int parseDimension(String value) {
        // Used for ConstraintLayout min/max sizes and gone margins. Values are raw pixel integers
        // with no dp or sp conversion; "wrap" gives WRAP_CONTENT, and null, empty or anything else
        // unparseable gives 0.
        if (value == null || value.isEmpty()) {
            return 0;
        }

        try {
            // 特殊处理 wrap_content
            if ("wrap".equals(value)) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Splits on "|" and ORs the flags of each recognised token; unknown tokens add nothing.
     * "center_vertical | start" gives CENTER_VERTICAL | START after trimming each part, and a
     * value of only unknown tokens gives 0, Gravity.NO_GRAVITY.
     */
    private int parseGravity(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        int gravity = 0;
        String[] parts = value.split("\\|");
        for (String part : parts) {
            String trimmed = part.trim();
            switch (trimmed) {
                case "center":
                    gravity |= Gravity.CENTER;
                    break;
                case "center_horizontal":
                    gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                case "center_vertical":
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
                case "start":
                    gravity |= Gravity.START;
                    break;
                case "end":
                    gravity |= Gravity.END;
                    break;
                case "left":
                    gravity |= Gravity.LEFT;
                    break;
                case "right":
                    gravity |= Gravity.RIGHT;
                    break;
                case "top":
                    gravity |= Gravity.TOP;
                    break;
                case "bottom":
                    gravity |= Gravity.BOTTOM;
                    break;
                default:
                    break;
            }
        }
        return gravity;
    }

    private void applyTextAlignment(TextView textView, String value) {
        // Names must match exactly; an unknown name leaves the current alignment unchanged.
        switch (value) {
            case "inherit":
                textView.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
                break;
            case "textStart":
                textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                break;
            case "textEnd":
                textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                break;
            case "center":
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                break;
            case "viewStart":
                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                break;
            case "viewEnd":
                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                break;
            default:
                break;
        }
    }

    private void applyTypeface(TextView textView, String fontFamily) {
        if (fontFamily == null || fontFamily.isEmpty()) {
            return;
        }

        // 处理字符串资源引用
        if (fontFamily.startsWith("@string/")) {
            // substring(8) removes the eight-character "@string/" prefix. If the name is not
            // found, the raw "@string/..." text stays in fontFamily, matches no case below, and
            // the typeface is left unchanged.
            String resourceName = fontFamily.substring(8);
            int resId = context.getResources().getIdentifier(
                    resourceName,
                    "string",
                    context.getPackageName()
            );
            if (resId != 0) {
                fontFamily = context.getString(resId);
            }
        }

        // 应用字体
        switch (fontFamily) {
            case "sans-serif":
                textView.setTypeface(Typeface.SANS_SERIF);
                break;
            case "serif":
                textView.setTypeface(Typeface.SERIF);
                break;
            case "monospace":
                textView.setTypeface(Typeface.MONOSPACE);
                break;
            default:
                break;
        }
    }

    private static void applyConstraintAttributes(View view,
                                                  Map<String, String> constraintAttrs,
                                                  Map<String, View> allViews) {
        // The check uses the view's real parent at resolve time. If it is not a ConstraintLayout,
        // an error is logged and the constraints are lost, because the caller has already cleared
        // the tag.
        if (!(view.getParent() instanceof ConstraintLayout)) {
            Object viewIdTag = view.getTag(R.id.template_view_id_tag);
            String viewIdForLog = viewIdTag instanceof String ? (String) viewIdTag : "no_id";
            AdLogger.error(TAG, "Cannot apply constraints for view: " + view.getClass().getSimpleName()
                    + " (id=" + viewIdForLog + ") - parent is "
                    + (view.getParent() != null ? view.getParent().getClass().getSimpleName() : "null") +
                    ", not ConstraintLayout");
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        AdLogger.info(TAG, "applyConstraintAttributes: " + view.getClass().getSimpleName()
                + ", existing params=" + (lp != null ? lp.getClass().getSimpleName() : "null"));

        ConstraintLayout.LayoutParams params;
        if (lp instanceof ConstraintLayout.LayoutParams) {
            params = (ConstraintLayout.LayoutParams) lp;
        } else {
            // Params of another type, such as FrameLayout params made when no parent was known or
            // those swapped in by layout_gravity, are replaced with ConstraintLayout params
            // copying size and all margins.
            params = new ConstraintLayout.LayoutParams(lp.width, lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams source = (ViewGroup.MarginLayoutParams) lp;
                params.setMargins(source.leftMargin, source.topMargin,
                        source.rightMargin, source.bottomMargin);
                params.setMarginStart(source.getMarginStart());
                params.setMarginEnd(source.getMarginEnd());
                AdLogger.info(TAG, "Copied margins: left=" + source.leftMargin +
                        ", top=" + source.topMargin +
                        ", right=" + source.rightMargin +
                        ", bottom=" + source.bottomMargin);
            }
        }

        // Each key sets its own field, and keys not listed in applyConstraintAttribute are
        // ignored.
        for (Map.Entry<String, String> entry : constraintAttrs.entrySet()) {
            applyConstraintAttribute(params, entry.getKey(), entry.getValue(), allViews);
        }

        AdLogger.info(TAG, "Applying constraint params for " + view.getClass().getSimpleName() +
                ": margins=[" + params.leftMargin + "," + params.topMargin + "," +
                params.rightMargin + "," + params.bottomMargin + "]" +
                ", marginStart=" + params.getMarginStart() + ", marginEnd=" + params.getMarginEnd());

        // The new params replace the old ones on the view, and the parent lays the view out again
        // with the updated constraints.
        view.setLayoutParams(params);
    }

    private static void applyConstraintAttribute(ConstraintLayout.LayoutParams params,
                                                 String key,
                                                 String value,
                                                 Map<String, View> allViews) {
        // Anchor keys store the Android id returned by resolveConstraintTarget. Bias, weight and
        // percent values use Float.parseFloat, so bad text throws NumberFormatException, which
        // escapes resolveConstraints and leaves the rest of the tree unresolved. Min/max sizes and
        // gone margins go through parseDimension and are raw pixels.
        switch (key) {
            case "layout_constraintLeft_toLeftOf":
                params.leftToLeft = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintLeft_toRightOf":
                params.leftToRight = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintRight_toLeftOf":
                params.rightToLeft = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintRight_toRightOf":
                params.rightToRight = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintTop_toTopOf":
                params.topToTop = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintTop_toBottomOf":
                params.topToBottom = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintBottom_toTopOf":
                params.bottomToTop = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintBottom_toBottomOf":
                params.bottomToBottom = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintStart_toEndOf":
                params.startToEnd = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintStart_toStartOf":
                params.startToStart = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintEnd_toStartOf":
                params.endToStart = resolveConstraintTarget(value, allViews);
                break;
            case "layout_constraintEnd_toEndOf":
                params.endToEnd = resolveConstraintTarget(value, allViews);
                break;
            // Bias is a 0 to 1 fraction of the free space between the two horizontal anchors; for
            // example 0.3 places the view 30 percent of the way from the left or start side.
            case "layout_constraintHorizontal_bias":
                params.horizontalBias = Float.parseFloat(value);
                break;
            case "layout_constraintVertical_bias":
                params.verticalBias = Float.parseFloat(value);
                break;
            case "layout_constraintDimensionRatio":
                // Kept as the raw string, for example "16:9" or "H,16:9", for ConstraintLayout to
                // interpret during layout.
                params.dimensionRatio = value;
                break;
            case "layout_constraintHorizontal_weight":
                params.horizontalWeight = Float.parseFloat(value);
                break;
            case "layout_constraintVertical_weight":
                params.verticalWeight = Float.parseFloat(value);
                break;
            case "layout_constraintHorizontal_chainStyle":
                params.horizontalChainStyle = parseChainStyle(value);
                break;
            case "layout_constraintVertical_chainStyle":
                params.verticalChainStyle = parseChainStyle(value);
                break;
            case "layout_constraintWidth_min":
                params.matchConstraintMinWidth = parseDimension(value);
                break;
            case "layout_constraintHeight_min":
                params.matchConstraintMinHeight = parseDimension(value);
                break;
            case "layout_constraintWidth_max":
                params.matchConstraintMaxWidth = parseDimension(value);
                break;
            case "layout_constraintHeight_max":
                params.matchConstraintMaxHeight = parseDimension(value);
                break;
            case "layout_constraintWidth_percent":
                params.matchConstraintPercentWidth = Float.parseFloat(value);
                break;
            case "layout_constraintHeight_percent":
                params.matchConstraintPercentHeight = Float.parseFloat(value);
                break;
            case "layout_goneMarginLeft":
                params.goneLeftMargin = parseDimension(value);
                break;
            case "layout_goneMarginRight":
                params.goneRightMargin = parseDimension(value);
                break;
            case "layout_goneMarginTop":
                params.goneTopMargin = parseDimension(value);
                break;
            case "layout_goneMarginBottom":
                params.goneBottomMargin = parseDimension(value);
                break;
            case "layout_goneMarginStart":
                params.goneStartMargin = parseDimension(value);
                break;
            case "layout_goneMarginEnd":
                params.goneEndMargin = parseDimension(value);
                break;
            case "layout_constrainedWidth":
                params.constrainedWidth = Boolean.parseBoolean(value);
                break;
            case "layout_constraintWidth_default":
                params.matchConstraintDefaultWidth = parseSizeMode(value);
                break;
            case "layout_constraintHeight_default":
                params.matchConstraintDefaultHeight = parseSizeMode(value);
                break;
            default:
                break;
        }
    }

    private static int resolveConstraintTarget(String target, Map<String, View> allViews) {
        // An empty value, "parent" and any unknown template id all resolve to PARENT_ID, so a
        // misspelled target anchors to the parent instead of leaving that side unconstrained; only
        // the unknown case is logged.
        if (TextUtils.isEmpty(target)) {
            return ConstraintLayout.LayoutParams.PARENT_ID;
        }
        if ("parent".equals(target)) {
            return ConstraintLayout.LayoutParams.PARENT_ID;
        }
        View targetView = allViews.get(target);
        if (targetView != null) {
            return targetView.getId();
        }
        AdLogger.error(TAG, "Constraint target not found: " + target);
        return ConstraintLayout.LayoutParams.PARENT_ID;
    }

    private static int parseChainStyle(String value) {
        // Anything other than spread_inside or packed, including "spread" and unknown text, gives
        // CHAIN_SPREAD.
        switch (value) {
            case "spread_inside":
                return ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
            case "packed":
                return ConstraintLayout.LayoutParams.CHAIN_PACKED;
            default:
                return ConstraintLayout.LayoutParams.CHAIN_SPREAD;
        }
    }

    private static int parseSizeMode(String value) {
        // "wrap" and "percent" select their modes; everything else, including "spread", gives
        // MATCH_CONSTRAINT_SPREAD. Percent mode is the one that uses the *_percent values.
        switch (value) {
            case "wrap":
                return ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP;
            case "percent":
                return ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            default:
                return ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
        }
    }

    private void saveLayoutAttribute(View view, String key, String value) {
        // Margin expressions for a view are gathered in one map under this tag, created on first
        // use; a repeated key overwrites the earlier expression. A non-Map value already stored
        // under the tag would make the cast throw ClassCastException.
        int tagId = R.id.template_layout_attrs_tag;
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) view.getTag(tagId);
        if (map == null) {
            map = new HashMap<>();
            view.setTag(tagId, map);
        }
        map.put(key, value);
        AdLogger.info(TAG, "Saved layout attr expression: " + key + " = " + value + " for " + view.getClass().getSimpleName());
    }

    /**
     * Setter type stored in MARGIN_APPLIERS; each implementation receives an already parsed pixel
     * value and changes the params in place.
     */
    interface MarginApplier {
        void applyMargin(ViewGroup.MarginLayoutParams params, int px);
    }

    /**
     * Setter type stored in PADDING_APPLIERS; it takes the view because padding is a View
     * property, not part of the LayoutParams.
     */
    interface PaddingApplier {
        void applyPadding(View view, int px);
    }

}
