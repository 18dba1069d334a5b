package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import java.util.List;

/**
 * 模板分类信息TemplateCategory
 *
 */
public class TemplateCategory {

    /**
     * 分类名称
     */
    public String categoryName;
    /**
     * 分类编码
     */
    public String categoryCode;
    /**
     * 标签
     */
    public String tagName;
    /**
     * 模板具体内容
     */
    public List<TemplateItem> items;
}
