// Stand-in for the ads SDK's game-reservation response bean (com.hihonor.adsdk.base.net.resp): the
// server's error code and message; code 0 is a reservation made.
package com.hihonor.adsdk.base.net.resp;

public class GameReserveResult {
    public int errorCode;

    public String errorMessage;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
