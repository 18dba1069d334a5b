package com.hihonor.android.support.global;

import android.content.Context;

import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.NewSuggestionConfig;
import com.hihonor.android.support.bean.QuestionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The support module's shared state for one session of help and feedback: the caller's parameters
 * (app code, country, language, channel, device), the server addresses and the function config the
 * start screen loads, with its functions by name.
 */
public final class CoreManager {
    public static Context mContext;

    public static FunctionConfig config;
    public static QuestionConfig questionConfig;
    public static NewSuggestionConfig suggestionConfig;

    public static String moduleName;
    public static String configFileName;
    public static String supportServerUrl;
    public static String searchApiBaseUrl;
    public static String countriesCode;
    public static String languageCode;
    public static String defaultLanguageCode;
    public static String channel;
    public static String productCategoryCode;
    public static String offeringCode;
    public static String osCondition;
    public static String appVersionNo;
    public static String extenalModel;
    public static String useScene;
    public static String yoBotCode;
    public static String betaTag;
    public static String whiteListInYoYoActivity;

    /** Address and languages of the online customer service ("online_service" function). */
    public static String onlineUrl;
    public static String onlineSupportLanguage;

    private static volatile String knowledgeServerUrl;
    private static final Map<String, Object> COMPONENTS_CONFIG = new HashMap<>();

    private CoreManager() {
    }

    public static String getKnowledgeServerUrl() {
        return knowledgeServerUrl;
    }

    public static void setKnowledgeServerUrl(String url) {
        knowledgeServerUrl = url;
    }

    /** The config's functions by name (a {@code Function} each). */
    public static Map<String, Object> getComponentsConfig() {
        return COMPONENTS_CONFIG;
    }

    public static void setOnlineUrlAndSupportLanguage(String url, String supportLanguage) {
        onlineUrl = url;
        onlineSupportLanguage = supportLanguage;
    }
}
