/*
 * Describes one view in a template tree: a type name that ViewBuilder maps to a view class, an
 * optional id, string properties, string event bindings and child nodes. ViewBuilder walks it
 * depth first, creating one view per node and adding children only when that node's view is a
 * ViewGroup.
 */
package com.hihonor.adsdk.base.template;

import java.util.List;
import java.util.Map;

public class TemplateNode {
    /** 视图类型 */
    private String viewType;
    /** 视图ID */
    private String viewId;

    /** 属性Map */
    private Map<String, String> properties;

    /** 事件Map */
    private Map<String, String> events;

    /** 子节点列表 */
    private List<TemplateNode> children;
    
    /**
     * A null or empty id gets neither a generated view id nor an id tag.
     */
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
    
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * 获取属性Map
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * 获取事件Map
     */
    public Map<String, String> getEvents() {
        return events;
    }

    /**
     * 设置事件Map
     */
    public void setEvents(Map<String, String> events) {
        this.events = events;
    }

    /**
     * 设置属性Map
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
    
    public List<TemplateNode> getChildren() {
        return children;
    }
    
    public String getViewId() { return viewId; }
    public String getViewType() { return viewType; }

    public void setChildren(List<TemplateNode> children) {
        this.children = children;
    }
}
