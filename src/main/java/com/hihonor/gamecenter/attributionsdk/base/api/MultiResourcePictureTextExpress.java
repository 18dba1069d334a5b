package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

import java.util.List;

/**
 * MultiResourcePictureTextExpress.
 */
@Keep
public class MultiResourcePictureTextExpress {
    /**
     * One entry per resource for the multi-resource onLoaded callback, pairing the resource id
     * with its template and ads.
     */
    private String resourceId;

    private BaseTemplate templateInfo;

    private List<PictureTextExpressGW> list;

    /**
     * get resourceId.
     *
     * @return resourceId the resource id.
     */
    public String getResourceId() {
        return resourceId;
    }

    /**
     * get templateInfo.
     *
     * @return templateInfo the template info.
     */
    public BaseTemplate getTemplateInfo() {
        return templateInfo;
    }

    /**
     * Get picturetextExpressGW List.
     *
     * @return list the picture text ads.
     */
    public List<PictureTextExpressGW> getList() {
        return list;
    }

    /**
     * setResourceId.
     *
     * @param resourceId ad resourceId.
     */
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * setTemplateInfo.
     *
     * @param templateInfo ad templateInfo.
     */
    public void setTemplateInfo(BaseTemplate templateInfo) {
        this.templateInfo = templateInfo;
    }

    /**
     * setPictureTextExpressGW List.
     *
     * @param list ads list.
     */
    public void setList(List<PictureTextExpressGW> list) {
        // Stores the given list itself without copying, so later changes by the caller show
        // through getList.
        this.list = list;
    }
}
