package com.hihonor.android.support.bean;

import java.util.List;

/**
 * The support module's function config for an app (from the asset, the preferences or the support
 * server): the app's code and key, its channel, country and product category, the functions it
 * offers and the question and suggestion settings.
 */
public class FunctionConfig {
    private String appCode;
    private String appKey;
    private String channel;
    private String countryCode;
    private String productCategoryCode;
    private List<Function> functions;
    private QuestionConfig questionConfig;
    private NewSuggestionConfig suggestionConfig;
    /** Version of the config file; null when the file has none. */
    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }

    public QuestionConfig getQuestionConfig() {
        return questionConfig;
    }

    public void setQuestionConfig(QuestionConfig questionConfig) {
        this.questionConfig = questionConfig;
    }

    public NewSuggestionConfig getSuggestionConfig() {
        return suggestionConfig;
    }

    public void setSuggestionConfig(NewSuggestionConfig suggestionConfig) {
        this.suggestionConfig = suggestionConfig;
    }
}
