// Stand-in for the vendor security lib's RkResult (com.hihonor.secure.android.common.toolv2): the outcome
// of a root-key read (a result code, 0 for success, and the key info).
package com.hihonor.secure.android.common.toolv2;

public class RkResult {
    private final ResultCode resultCode;
    private final String rkInfo;

    public RkResult(int code, String rkInfo) {
        this.resultCode = new ResultCode(code);
        this.rkInfo = rkInfo;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getRkInfo() {
        return rkInfo;
    }

    public static class ResultCode {
        private final int resultCode;

        public ResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
