/*
 * Builds a live View tree from TemplateNode trees. A type name is first checked against a fixed
 * set of framework views. Otherwise it is looked up in a name-to-class registry, which starts with
 * the SDK's own widgets and can grow at runtime. For each node, the view gets its id and event
 * tags, AttributeApplier applies the node's properties with the parent in hand, and children are
 * built recursively and added in order.
 */
package com.hihonor.adsdk.base.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.player.HnRewardPlayerViewV2;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.adsdk.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.base.widget.RoundImageView;
import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.HnProgressButton;
import com.hihonor.adsdk.common.log.AdLogger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import unnamed.ComponentAdapter;

public class ViewBuilder {

    private static final String TAG = "ViewBuilder";
    private final Context context;
    private final AttributeApplier layoutApplier;

    /**
     * View类名映射 - 支持开发者注册自定义View类型
     */
    private final Map<String, Class<?>> viewClasses;
    
    /**
     * 注册自定义View类
     * 
     * @param typeName View在DSL中的类型名称（如"CustomView"）
     * @param viewClass View类对象
     */
    public void registerViewType(String typeName, Class<?> viewClass) {
        // Reusing a name replaces the earlier class. Names handled by createBuiltinView's switch,
        // such as TextView, are never looked up here, so they cannot be overridden.
        viewClasses.put(typeName, viewClass);
        // 同时注册到DSL解析器
        DslParser.registerViewType(typeName);
    }
    
    /**
     * 注册所有默认View
     */
    private void registerDefaultViews() {
        // 注册SDK自定义View
        viewClasses.put("HnDownloadButton", HnDownloadButton.class);
        viewClasses.put("HnProgressButton", HnProgressButton.class);
        viewClasses.put("AdFlagCloseView", AdFlagCloseView.class);
        viewClasses.put("CountdownView", CountdownView.class);
        viewClasses.put("SensorActionView", SensorActionView.class);
        viewClasses.put("RoundImageView", RoundImageView.class);
        
        // 注册Radius系列View
        viewClasses.put("RadiusLinearLayout", RadiusLinearLayout.class);
        viewClasses.put("RadiusFrameLayout", RadiusFrameLayout.class);
        viewClasses.put("RadiusConstrainLayout", RadiusConstrainLayout.class);
        
        // Templates refer to the player as AdPlayerView, not by its class name.
        viewClasses.put("AdPlayerView", HnRewardPlayerViewV2.class);
    }

    /**
     * 创建视图（不传入父视图）
     */
    public View createView(TemplateNode node) {
        return createView(node, null);
    }

    /**
     * 创建视图（支持父视图传递）
     */
    public View createView(TemplateNode node, ViewGroup parent) {
        if (node == null) {
            return null;
        }

        // A null view type throws NullPointerException from the string switch;
        // TemplateRenderEngine reports that as error -4.
        View view = createBuiltinView(node.getViewType());
        // An unknown type makes this whole subtree null; the parent skips it and keeps building
        // its other children.
        if (view == null) {
            AdLogger.w(TAG, "Failed to create view for type: " + node.getViewType());
            return null;
        }

        // 设置ID
        if (!TextUtils.isEmpty(node.getViewId())) {
            // 生成唯一ID并保存viewId到tag
            view.setId(View.generateViewId());
            view.setTag(R.id.template_view_id_tag, node.getViewId());
        }

        // 保存事件 - 统一至单一Map
        Map<String, String> events = node.getEvents();
        if (events != null && !events.isEmpty()) {
            // The node's event map is stored by reference, and only when it is non-empty.
            view.setTag(R.id.template_events_tag, events);
        }

        // Properties are applied before any children are built. The parent is null for the root;
        // each child sees its future container here, before it is added.
        layoutApplier.applyAttributesWithParent(view, node.getProperties(), parent);
        
        // Children of a node whose view is not a ViewGroup are ignored without a log.
        if (view instanceof ViewGroup && node.getChildren() != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (TemplateNode child : node.getChildren()) {
                // 将当前ViewGroup作为parent传递给子节点
                View childView = createView(child, viewGroup);
                if (childView != null) {
                    // addView时使用childView自己的LayoutParams
                    // 仅在没有LayoutParams时使用addView(View)的默认参数
                    ViewGroup.LayoutParams childParams = childView.getLayoutParams();
                    // Keeps any layout params the attribute step set; otherwise the ViewGroup
                    // supplies its default params.
                    if (childParams != null) {
                        viewGroup.addView(childView, childParams);
                    } else {
                        viewGroup.addView(childView);
                    }
                }
            }
        }
        return view;
    }


    /**
     * 创建自定义View（从注册表中获取）
     */
    private View createCustomView(String type) {
        Class<?> viewClass = viewClasses.get(type);
        if (viewClass == null) {
            AdLogger.w(TAG, ComponentAdapter.concat("Unknown custom view type: ", type));
            return null;
        }

        try {
            // 使用反射创建View实例
            Constructor<?> constructor = viewClass.getConstructor(Context.class);
            return (View) constructor.newInstance(context);
        } catch (Exception e) {
            Object[] args = new Object[] { e };
            AdLogger.e(TAG, ComponentAdapter.concat("Create custom view error: ", type), args);
            return null;
        }
    }
    
    // 构造函数
    public ViewBuilder(Context context) {
        this.context = context;
        this.layoutApplier = new AttributeApplier(context);
        // The map must exist before registerDefaultViews runs, since that call writes into it.
        this.viewClasses = new HashMap<>();
        
        // 注册默认View
        registerDefaultViews();
    }
    
    private View createBuiltinView(String type) {
        // Framework names are matched first; ConstraintLayout accepts both its short and its fully
        // qualified name.
        switch (type) {
            case "LinearLayout":
                return new LinearLayout(context);
            case "RelativeLayout":
                return new RelativeLayout(context);
            case "FrameLayout":
                return new FrameLayout(context);
            case "ConstraintLayout":
            case "androidx.constraintlayout.widget.ConstraintLayout":
                return new ConstraintLayout(context);
            case "TextView":
                return new TextView(context);
            case "ImageView":
                return new ImageView(context);
            case "View":
                return new View(context);
            default:
                // 尝试创建自定义View
                return createCustomView(type);
        }
    }
}
