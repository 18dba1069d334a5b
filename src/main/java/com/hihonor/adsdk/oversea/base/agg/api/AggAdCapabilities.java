/*
 * Builds a comma-separated list of supported ad type codes by asking AggAdapterFactory, once per
 * code, whether that code's adapter can be injected. Each Capability pairs a fixed code with one
 * such check. getSupportedTypes runs the "50" check before the "51" check and then calls
 * initAdapterFactories. The result is "50,51", "50", "51" or an empty string.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory;

/**
 * 第三方广告能力检测工具类
 * 用于检测当前集成的第三方广告模块支持的广告类型
 */
public class AggAdCapabilities {
    
    /**
     * 广告类型能力接口
     */
    interface Capability {
        /**
         * 获取广告类型编码
         * @return 广告类型编码
         */
        String getCode();
        
        /**
         * 检查该广告类型是否支持
         * @return true支持，false不支持
         */
        boolean isSupported();
    }
    
    /**
     * 50广告类型能力实现
     */
    static class Type50Capability implements Capability {
        @Override
        public String getCode() {
            return "50";
        }
        
        @Override
        public boolean isSupported() {
            return AggAdapterFactory.injectAdmobAdapter();
        }
    }
    
    /**
     * 51广告类型能力实现
     */
    static class Type51Capability implements Capability {
        @Override
        public String getCode() {
            return "51";
        }
        
        @Override
        public boolean isSupported() {
            return AggAdapterFactory.injectYandexAdapter();
        }
    }
    
    /**
     * 获取支持的广告类型列表，用逗号隔开
     * @return 支持的广告类型列表，例如"50,51"或空字符串
     */
    public static String getSupportedTypes() {
        StringBuilder result = new StringBuilder();
        
        // 创建所有能力检测对象
        Capability cap50 = new AggAdCapabilities.Type50Capability();
        Capability cap51 = new AggAdCapabilities.Type51Capability();
        
        // 检测50类型是否可用
        if (cap50.isSupported()) {
            result.append(cap50.getCode());
        }
        
        // 检测51类型是否可用
        if (cap51.isSupported()) {
            // A comma is added only when "50" is already present, so the result never starts with
            // one; "51" alone gives "51".
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(cap51.getCode());
        }

        // Runs after both injection checks, whatever they returned.
        AggAdapterFactory.initAdapterFactories();

        return result.toString();
    }
}
