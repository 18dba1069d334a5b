package com.hihonor.gamecenter.attributionsdk.base.net.resp;

import androidx.annotation.Keep;

/**
 * The server's answer to reserving a game or cancelling the reservation: errorCode, 0 for
 * success, and errorMessage.
 */
@Keep
public class ReserveResp {
    public int errorCode = -1;

    public String errorMessage;

    /**
     * The reservation status the server answers with (as BaseHnInfo.orderStatus).
     */
    public String orderStatus;
}
