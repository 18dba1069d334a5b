/*
 * Constants for template failures: four error codes held as strings ("1001" to "1004") and three
 * English messages for a template that is not found, an unsupported template version and invalid
 * template info.
 */
package com.hihonor.adsdk.base.template.cache;

/**
 * 模板错误码常量类
 * 提供模板相关操作的错误码定义
 */
public final class TemplateErrorCodes {

    public static final String ERROR_CODE_1001 = "1001";

    public static final String ERROR_CODE_1002 = "1002";

    public static final String ERROR_CODE_1003 = "1003";

    public static final String ERROR_CODE_1004 = "1004";

    /**
     * 模板不存在错误信息
     */
    public static final String MSG_TEMPLATE_NOT_FOUND = "Template not found";

    /**
     * 模板版本不支持错误信息
     */
    public static final String MSG_VERSION_NOT_SUPPORTED = "Template version not supported";

    /**
     * 模板信息无效错误信息
     */
    public static final String MSG_INVALID_TEMPLATE_INFO = "Invalid template info";
}
