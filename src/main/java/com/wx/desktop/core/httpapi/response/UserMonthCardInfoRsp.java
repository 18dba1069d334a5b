/*
 * Holds the user's month-card state: whether a card is active, two counts, a price and a flag for
 * showing a dialog when payment is cancelled. Its toString prints only these fields, not the
 * inherited code or msg.
 */
package com.wx.desktop.core.httpapi.response;

import com.misadex.http.apiclient.pojo.CommonResponse;

import java.io.Serializable;

public class UserMonthCardInfoRsp extends CommonResponse implements Serializable {
    public boolean isMonth;
    public int monthTotalCount;
    public int monthChoiceCount;
    public int price;
    public boolean showDialogOnPaymentCancel;

    @Override
    public String toString() {
        return "UserMonthCardInfoRsp{" +
            "isMonth=" + isMonth +
            ", monthTotalCount=" + monthTotalCount +
            ", monthChoiceCount=" + monthChoiceCount +
            ", price=" + price +
            ", showDialogOnPaymentCancel=" + showDialogOnPaymentCancel +
            '}';
    }
}
