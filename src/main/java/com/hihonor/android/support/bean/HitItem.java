package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * One hit of the knowledge search: the article id (the key of its detail page URL) and the
 * title and content with the matched words wrapped in &lt;em&gt; tags.
 */
public class HitItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _id;

    private String highlightTitle;

    private String highlightContent;

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    /** The highlighted title; "" when the hit has none, so callers can test its markup. */
    public String getHighlightTitle() {
        return highlightTitle == null ? "" : highlightTitle;
    }

    public void setHighlightTitle(String highlightTitle) {
        this.highlightTitle = highlightTitle;
    }

    /** The highlighted content; "" when the hit has none. */
    public String getHighlightContent() {
        return highlightContent == null ? "" : highlightContent;
    }

    public void setHighlightContent(String highlightContent) {
        this.highlightContent = highlightContent;
    }
}
