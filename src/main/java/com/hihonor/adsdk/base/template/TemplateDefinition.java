/*
 * Holds one parsed template: its code, name, title and description, the root content node, an
 * optional fallback node, string extras and named event handlers. It is a mutable bean with no
 * validation. Each setter stores the given reference and each getter returns it, so maps and nodes
 * passed in stay shared with the caller. TemplateRenderEngine builds views from the content node.
 */
package com.hihonor.adsdk.base.template;

import java.util.Map;

public class TemplateDefinition {
    private String templateCode;

    private String templateName;

    /**
     * A null content node makes TemplateRenderEngine report error -3 without building anything.
     */
    private TemplateNode contentNode;

    private Map<String, String> extras;

    private String templateTitle;

    private String description;

    private Map<String, ActionData> eventHandlers;

    private TemplateNode fallbackNode;

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setFallbackNode(TemplateNode fallbackNode) {
        this.fallbackNode = fallbackNode;
    }

    public void setContentNode(TemplateNode contentNode) {
        this.contentNode = contentNode;
    }

    /**
     * 获取模板标题
     */
    public String getTemplateTitle() {
        return templateTitle;
    }

    /**
     * 获取模板描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取事件处理器
     */
    public Map<String, ActionData> getEventHandlers() {
        return eventHandlers;
    }

    /**
     * 获取降级模板
     */
    public TemplateNode getFallbackNode() {
        return fallbackNode;
    }

    /**
     * 设置事件处理器
     */
    public void setEventHandlers(Map<String, ActionData> eventHandlers) {
        this.eventHandlers = eventHandlers;
    }

    /**
     * 设置扩展属性
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public TemplateNode getContentNode() {
        return contentNode;
    }

    public String getTemplateName() { return templateName; }
    public Map<String, String> getExtras() { return extras; }

    public String getTemplateCode() {
        return templateCode;
    }

    /**
     * 检查是否有降级模板
     */
    public boolean hasFallbackNode() {
        // True for any non-null fallback node, even one with no view type or children.
        return fallbackNode != null;
    }
}
