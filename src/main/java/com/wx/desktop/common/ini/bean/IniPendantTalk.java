/*
 * Holds one talk entry as public fields; strings start null and id starts 0.
 */
package com.wx.desktop.common.ini.bean;

public final class IniPendantTalk {
    public String content;
    public int id;
    public String reply1;
    public String reply2;
    public String replyOption1;
    public String replyOption2;
}
