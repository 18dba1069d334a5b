package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * One feedback issue the user submits: its type and the question text.
 */
public class Issue implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer type;

    private String question;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
