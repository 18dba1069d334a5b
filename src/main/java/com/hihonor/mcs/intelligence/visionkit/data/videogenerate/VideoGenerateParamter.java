/*
 * An immutable video-generation request built from an image bitmap, a template and purchase
 * details such as pay mode, SKU, currency and order type. Values are gathered on the nested
 * Builder, then build() copies them through the private constructor into final-by-convention
 * fields that expose getters only. isInputValid() decides whether the request is complete.
 * toString() prints a subset of the fields for logging.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class VideoGenerateParamter extends VideoBaseParameter {
    /**
     * 图片
     */
    private Bitmap bitmap;


    /**
     * Holds the pending values until build(). Setting the session id and timeout goes through the
     * inherited base builder.
     */
    public static class Builder extends VideoBaseParameter.Builder<Builder> {
        private Bitmap bitmap;
        private String userId;
        private String sufix;
        private String cpId;
        private String appId;
        private String payMode;
        private String productMngtType;
        private String skuId;
        private String currency;
        private String orderType;
        private String templateId;
        private String templateName;
        private String categoryName;
        private String audio;
        private String prompt;

        /**
         * Starts appId at a placeholder string and productMngtType at "0", so both pass the
         * emptiness checks in isInputValid unless they are overwritten with empty values.
         */
        public Builder() {
            this.appId = "YOUR_APP_ID";
            this.productMngtType = "0";
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public VideoGenerateParamter build() {
            // Does not validate; an incomplete request still builds, and isInputValid() is the
            // separate check.
            return new VideoGenerateParamter(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return self();
        }

        public Builder setAudio(String audio) {
            this.audio = audio;
            return self();
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return self();
        }

        public Builder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return self();
        }

        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return self();
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return self();
        }

        public Builder setOrderType(String orderType) {
            this.orderType = orderType;
            return self();
        }

        public Builder setPayMode(String payMode) {
            this.payMode = payMode;
            return self();
        }

        public Builder setProductMngtType(String productMngtType) {
            this.productMngtType = productMngtType;
            return self();
        }

        public Builder setPrompt(String prompt) {
            this.prompt = prompt;
            return self();
        }

        public Builder setSkuId(String skuId) {
            this.skuId = skuId;
            return self();
        }

        public Builder setSufix(String sufix) {
            this.sufix = sufix;
            return self();
        }

        public Builder setTemplateId(String templateId) {
            this.templateId = templateId;
            return self();
        }

        public Builder setTemplateName(String templateName) {
            this.templateName = templateName;
            return self();
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return self();
        }
    }

    private String userId;

    /**
     * 图片类型
     */
    private String sufix;

    /**
     * 渠道号
     */
    private String cpId;

    /**
     * 应用 ID
     */
    private String appId;

    /**
     * 交易模式
     */
    private String payMode;

    private String productMngtType;

    /**
     * 商品 ID
     */
    private String skuId;

    private String orderType;

    /**
     * 规格名称或 ID 值
     */
    private String currency;

    private String templateId;

    /**
     * 模板名称
     */
    private String templateName;
    /**
     * 模板分类
     */
    private String categoryName;
    /**
     * 提词
     */
    private String prompt;
    /**
     * 音频
     */
    private String audio;

    /**
     * super(builder) copies the session id and timeout first. The bitmap is stored by reference,
     * so recycling it afterwards makes isInputValid() fail.
     */
    private VideoGenerateParamter(VideoGenerateParamter.Builder builder) {
        super(builder);
        this.bitmap = builder.bitmap;
        this.userId = builder.userId;
        this.sufix = builder.sufix;
        this.cpId = builder.cpId;
        this.appId = builder.appId;
        this.payMode = builder.payMode;
        this.productMngtType = builder.productMngtType;
        this.skuId = builder.skuId;
        this.currency = builder.currency;
        this.orderType = builder.orderType;
        this.templateId = builder.templateId;
        this.templateName = builder.templateName;
        this.prompt = builder.prompt;
        this.categoryName = builder.categoryName;
        this.audio = builder.audio;
    }

    public String getAppId() {
        return appId;
    }

    public String getAudio() {
        return audio;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getProductMngtType() {
        return productMngtType;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSufix() {
        return sufix;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Requires a live bitmap and non-empty sufix, cpId, appId, templateId, payMode,
     * productMngtType, skuId and currency. userId, prompt, audio, templateName and categoryName
     * are not checked. For example, payMode "1" with a null orderType passes, while payMode "2"
     * with a null orderType fails.
     */
    @Override
    public boolean isInputValid() {
        // pay mode "2" additionally requires an order type
        return bitmap != null && !bitmap.isRecycled()
                && !TextUtils.isEmpty(sufix)
                && !TextUtils.isEmpty(cpId)
                && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(templateId)
                && !TextUtils.isEmpty(payMode)
                && !TextUtils.isEmpty(productMngtType)
                && !TextUtils.isEmpty(skuId)
                && !TextUtils.isEmpty(currency) && (!"2".equals(payMode)
                || !TextUtils.isEmpty(orderType));
    }

    /**
     * Prints neither the bitmap, userId, prompt, audio, productMngtType, currency nor the timeout;
     * sessionId comes from the base class.
     */
    @Override
    public String toString() {
        return "VideoGenerateParamter{"
                + "sufix='" + sufix + '\''
                + ", cpId='" + cpId + '\''
                + ", appId='" + appId + '\''
                + ", payMode='" + payMode + '\''
                + ", skuId='" + skuId + '\''
                + ", orderType='" + orderType + '\''
                + ", templateId='" + templateId + '\''
                + ", templateName='" + templateName + '\''
                + ", categoryName='" + categoryName + '\''
                + ", sessionId='" + sessionId + '\''
                + '}';
    }
}
