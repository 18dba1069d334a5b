package com.hihonor.android.support.bean;

/**
 * One entry of the help home page's tool menu: its title and its type (e.g. "log_upload",
 * which opens the log upload page).
 */
public class ToolbarBean {
    private String toolbarTitle;

    private String toolType;

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }
}
