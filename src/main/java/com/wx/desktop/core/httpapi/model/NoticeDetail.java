/*
 * Carries one notice as plain public fields, and its begin and end times stay strings that nothing
 * here parses. toString prints every field and quotes the string fields, so an unset field appears
 * as 'null'.
 */
package com.wx.desktop.core.httpapi.model;

/**
 * 公告详细信息
 */
public class NoticeDetail {
  /**
   * 公告id
   */
  public String keyID;

  /**
   * 公告内容
   */
  public String content;

  /**
   * 公告图片路径
   */
  public String pic;

  /**
   * 开始时间
   */
  public String beginTime;

  /**
   * 结束时间
   */
  public String endTime;

  /**
   * 一个账号同一小时显示几次：不填写
   */
  public int coldTime;

  /**
   * 公告标题
   */
  public String title;

  /**
   * 按钮文案
   */
  public String btnText;

  @Override
  public String toString() {
    return "NoticeDetail{" +
        "keyID='" + keyID + '\'' +
        ", title='" + title + '\'' +
        ", content='" + content + '\'' +
        ", pic='" + pic  + '\'' +
        ", beginTime='" + beginTime  + '\'' +
        ", endTime='" + endTime  + '\'' +
        ", coldTime=" + coldTime +
        ", btnText='" + btnText  + '\'' +
        '}';
  }
}
