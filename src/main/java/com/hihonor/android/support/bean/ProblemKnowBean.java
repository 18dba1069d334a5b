package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * One knowledge article of the help pages (hot questions, a category's or device's problem
 * list): its title, which may hold HTML highlight tags, and the URL of the article page.
 */
public class ProblemKnowBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String knowledgeTitle;

    private String url;

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
