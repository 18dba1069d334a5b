/*
 * Turns a TemplateDefinition plus data into a View tree through one process-wide instance. A
 * render builds the content node with ViewBuilder, substitutes a fallback view when building
 * returns null, resolves constraints on the root, then hands the tree to DataBinder. The outcome
 * is reported through a RenderCallback. Registration calls forward to ViewBuilder,
 * AttributeApplier or DslParser. A custom view type must be registered before a template using it
 * is built, or its node yields null.
 */
package com.hihonor.adsdk.base.template;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Map;

/**
 * 模板渲染引擎
 * 协调各个组件完成模板渲染：构建、属性设置、数据绑定
 */
public class TemplateRenderEngine {

    private static final String TAG = "TemplateRenderEngine";

    // 单例实例
    private static volatile TemplateRenderEngine instance;

    // 上下文
    private final Context context;

    // 构建器组件
    private final ViewBuilder viewBuilder;
    
    private final DataBinder dataBinder;
    
    // 构建失败时的降级视图
    private final CustomViewFallback customViewFallback;

    /**
     * 获取单例实例
     */
    public static TemplateRenderEngine getInstance() {
        // Double-checked locking: the volatile field makes the constructed engine visible to other
        // threads, and the inner check stops two racing threads from both creating one. The first
        // call needs HnAds to already provide a context.
        if (instance == null) {
            synchronized (TemplateRenderEngine.class) {
                if (instance == null) {
                    instance = new TemplateRenderEngine(HnAds.get().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 渲染模板（使用回调）
     *
     * @param template 模板定义
     * @param templateData 模板数据
     * @param adData 广告数据
     * @param callback 渲染回调
     */
    public void renderAsync(TemplateDefinition template, Map<String, Object> templateData,
                           AdContext adData, RenderCallback callback) {
        // Despite the name, all work runs on the calling thread, and the callback fires before
        // this method returns; renderSync relies on that.
        if (template == null) {
            if (callback != null) {
                callback.onError(-1, "Template is null");
            }
            return;
        }

        try {
            // 1. 构建视图结构
            View rootView = buildView(template.getContentNode());
            // Error -3 covers both a null content node and a type that neither ViewBuilder nor the
            // fallback could create.
            if (rootView == null) {
                if (callback != null) {
                    callback.onError(-3, "View build failed");
                }
                return;
            }

            // 2. 绑定数据
            AttributeApplier.resolveConstraints(rootView);
            dataBinder.bind(rootView, templateData, adData);

            // 3. 回调成功
            if (callback != null) {
                callback.onSuccess(rootView);
            }

        } catch (Exception e) {
            // Any exception from building, constraint resolution or binding becomes error -4; its
            // message may be null.
            AdLogger.e(TAG, "Render error", e);
            if (callback != null) {
                callback.onError(-4, e.getMessage());
            }
        }
    }

    /**
     * 同步渲染模板
     * 返回渲染后的视图，可以添加到容器中
     *
     * @param template 模板定义
     * @param templateData 模板数据
     * @param adData 广告数据
     * @return 渲染后的根视图，失败时抛出RuntimeException
     */
    public View renderSync(TemplateDefinition template, Map<String, Object> templateData, AdContext adData) {
        // One-element arrays let the anonymous callback write results, since captured locals must
        // be effectively final.
        final View[] result = new View[1];
        final Exception[] error = new Exception[1];

        renderAsync(template, templateData, adData, new RenderCallback() {
            @Override
            public void onSuccess(View rootView) {
                result[0] = rootView;
            }

            @Override
            public void onError(int errorCode, String message) {
                error[0] = new Exception(message);
            }
        });

        // Every error code is rethrown as a RuntimeException wrapping an Exception that carries
        // the callback's message.
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        return result[0];
    }

    /**
     * 构建视图
     */
    private View buildView(TemplateNode rootNode) {
        if (rootNode == null) {
            return null;
        }

        // 直接构建视图
        View rootView = viewBuilder.createView(rootNode);
        // The fallback is asked for a view of the same type. Its result may also be null, which
        // renderAsync reports as -3.
        if (rootView == null) {
            // 降级到默认视图
            rootView = customViewFallback.createFallbackView(context, rootNode.getViewType());
        }
        return rootView;
    }

    /**
     * 注册自定义View类型
     *
     * @param typeName View在DSL中的类型名称（如"CustomView"）
     * @param viewClass View类对象
     */
    public void registerViewType(String typeName, Class<?> viewClass) {
        viewBuilder.registerViewType(typeName, viewClass);
    }

    /**
     * 注册View绑定提供者
     *
     * @param holderClass 类对象
     * @param bindingProvider 绑定提供者
     */
    public static void registerViewBinding(Class<?> holderClass, ViewBindingProvider bindingProvider) {
        AttributeApplier.registerViewHandler(holderClass, bindingProvider);
    }

    /**
     * @param attrName 模板属性名, the parser keeps it from then on
     */
    public static void registerAttribute(String attrName) {
        DslParser.registerAttribute(attrName);
    }

    /**
     * 渲染回调接口
     */
    public interface RenderCallback {
        /**
         * 渲染成功
         * @param rootView 渲染后的根视图
         */
        void onSuccess(View rootView);
        
        /**
         * 渲染失败
         * @param errorCode 错误码
         * @param errorMessage 错误信息
         */
        void onError(int errorCode, String errorMessage);
    }
    
    // 私有构造函数
    private TemplateRenderEngine(Context context) {
        // The engine keeps the application context, but ViewBuilder receives the context as passed
        // in.
        this.context = context.getApplicationContext();
        this.viewBuilder = new ViewBuilder(context);
        this.dataBinder = new DataBinder();
        this.customViewFallback = new CustomViewFallback();
    }
}
