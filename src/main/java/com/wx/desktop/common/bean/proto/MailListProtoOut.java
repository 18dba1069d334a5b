/*
 * Wraps a list of mail summaries and an unread count in one protostuff message, with tag 1 for the
 * MailBriefProto list and tag 2 for the count. The list is null until set, while unreadCount is a
 * primitive and reads 0 instead.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class MailListProtoOut implements Serializable {
    @Tag(1)
    private List<MailBriefProto> mails;
    @Tag(2)
    private int unreadCount;

    public List<MailBriefProto> getMails() {
        return mails;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setMails(List<MailBriefProto> mails) {
        this.mails = mails;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String toString() {
        return "MailListProtoOut{" +
                "mails=" + mails +
                ", unreadCount=" + unreadCount +
                '}';
    }
}
