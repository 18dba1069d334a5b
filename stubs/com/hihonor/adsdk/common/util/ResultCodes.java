// Stand-in for the ads SDK's result-code helper (com.hihonor.adsdk.common.util.ResultCodes): turns
// the text error code of a load into the number the JS page gets; text that is no number gives -1.
package com.hihonor.adsdk.common.util;

public final class ResultCodes {
    private ResultCodes() {
    }

    public static int toErrorCode(String errorCode) {
        return StringUtils.parseInt(errorCode);
    }
}
