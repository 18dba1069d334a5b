package com.hihonor.gamecenter.attributionsdk.base.net.resp;

import androidx.annotation.Keep;

/**
 * The server's answer to a report (a stored track URL sent again, a reservation result): its
 * errorCode, 0 for success, and errorMessage.
 */
@Keep
public class ReportResp {
    public int errorCode = -1;

    public String errorMessage;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
