package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import java.util.List;

/**
 * 模板数据（包括模板ID信息和免费额度的封装）TemplateData
 *
 */
public class TemplateData {

    /**
     * 额度信息
     */
    public List<FreeQuotaItem> freeQuotas;
    /**
     * 模板信息
     */
    public List<TemplateCategory> templateCategories;
}
