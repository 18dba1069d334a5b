package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.bean.PictureTextTemplate;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad template.
 */
@Keep
public class BaseTemplate {
    /**
     * Template type.
     */
    public String templateType;

    /**
     * Event bean for reporting.
     */
    public HnEventBean hnEventBean;

    /**
     * templateClassType
     * "01": PictureTextTemplate
     */
    private static final Map<String, Class<?>> classTypeMap = new HashMap<String, Class<?>>() {
        {
            // Keys are exact strings: "01" maps to PictureTextTemplate, while "1" or any other key
            // gets null from getClassType. Double-brace initialization makes this an anonymous
            // HashMap subclass, filled once when the class loads.
            put("01", PictureTextTemplate.class);
        }
    };

    /**
     * Get ads hnEventBean.
     *
     * @return hnEventBean event bean for reporting.
     */
    public HnEventBean getHnEventBean() {
        return hnEventBean;
    }

    /**
     * Get ads templateType.
     *
     * @return templateType template type.
     */
    public String getTemplateType() {
        return templateType;
    }

    /**
     * Setting HnEventBean.
     *
     * @param mHnEventBean ad hnEventbean.
     */
    public void setHnEventBean(HnEventBean mHnEventBean) {
        hnEventBean = mHnEventBean;
    }

    /**
     * Get class type from templateType.
     *
     * @param key get templateType
     * @return templateclasstype map value
     */
    @Keep
    public static Class<?> getClassType(String key) {
        // Returns null for a null or unknown key.
        return classTypeMap.get(key);
    }
}
