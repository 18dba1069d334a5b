package com.hihonor.adsdk.base.template;

import java.util.Map;

/**
 * Represents an action in the template DSL.
 * Actions define what should happen when a user interacts with an element.
 *
 */
public class ActionData {

    /** 动作名称 */
    private String action;

    /** 动作参数 */
    private Map<String, Object> params;

    /**
     * 设置动作名称
     *
     * @param action 动作名称
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 获取动作参数
     */
    public Map<String, Object> getParams() {
        // May be null; ActionExecutor then uses defaults for every click field.
        return params;
    }

    /**
     * 获取动作名称
     */
    public String getAction() {
        return action;
    }

    /**
     * 设置动作参数
     *
     * @param getParams 动作参数
     */
    public void setParams(Map<String, Object> getParams) {
        // Keeps the caller's map itself, not a copy, so later edits to that map show through
        // getParams.
        this.params = getParams;
    }
}
