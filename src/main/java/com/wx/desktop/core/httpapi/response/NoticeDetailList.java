/*
 * Carries a list of NoticeDetail entries from a reply; toString prints the list, showing "null"
 * when it was never set.
 */
package com.wx.desktop.core.httpapi.response;

import com.wx.desktop.core.httpapi.model.NoticeDetail;

import java.util.List;

public class NoticeDetailList {
    public List<NoticeDetail> list;

    @Override
    public String toString() {
        return "NoticeDetailList{" +
            "list=" + list +
            '}';
    }
}
