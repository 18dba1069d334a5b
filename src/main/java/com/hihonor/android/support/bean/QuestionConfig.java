package com.hihonor.android.support.bean;

/**
 * The question (problem list) part of the support config: where its customer service link leads.
 */
public class QuestionConfig {
    public String customerServiceJumpUrl;
}
