package com.hihonor.mcs.intelligence.visionkit.data.imagelighting;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 图片打光能力输入参数类
 *
 *
 */
public class ImageLightingParam implements CheckAble {
    /**
     * Holds the inputs for one image lighting request. Only bitmap, cpId and templateId are
     * checked by isInputValid; prompt and callChainInfo may stay null.
     */
    private String templateId;
    private Bitmap bitmap;
    private String callChainInfo;
    private String cpId;
    private String prompt;

    /**
     * 获得输入图片
     *
     *
     * @return Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 获取所有来电链路信息
     *
     *
     * @return {@link String}
     */
    public String getCallChainInfo() {
        return callChainInfo;
    }

    /**
     * 获取CP ID信息
     *
     *
     * @return String
     */
    public String getCpId() {
        return cpId;
    }

    /**
     * 获取提示词
     *
     *
     * @return String
     */
    public String getPrompt() {
        return prompt;
    }

    /**
     * 获取模板id
     *
     *
     * @return {@link String}
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * 检查输入图片、cpid和模板id是否为空
     *
     *
     * @return boolean
     */
    @Override
    public boolean isInputValid() {
        // Empty strings count as missing, the same as null. Whether the bitmap has been recycled
        // is not checked here.
        return bitmap != null && cpId != null && !cpId.isEmpty()
                && templateId != null && !templateId.isEmpty();
    }

    /**
     * 设置输入图片
     *
     *
     * @param bitmap 输入图片
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 设置来电链路信息
     *
     *
     * @param callChainInfo 来电链路信息
     */
    public void setCallChainInfo(String callChainInfo) {
        this.callChainInfo = callChainInfo;
    }

    /**
     * 设置CP ID信息
     *
     *
     * @param cpId CP ID
     */
    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * 设置提示词
     *
     *
     * @param prompt 提示词
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * 设置模板信息
     *
     *
     * @param templateId 模板信息
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
