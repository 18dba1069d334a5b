package com.hihonor.adsdk.base.template;

/**
 * Tells whether a state value matches for one supported attribute.
 */
public interface StateMatcher {
    /**
     * 检查状态是否匹配
     * @param attrName 属性名
     * @param stateValue 状态值
     * @return 是否匹配
     */
    boolean matches(String attrName, String stateValue);
    
    /**
     * 获取支持的属性名列表
     */
    String[] getAttributeNames();
}
