/*
 * Shared integer results: -1 is the default, 0 is success, and 1 to 14 each name one distinct
 * non-success outcome, such as no network or a call made too frequently.
 */
package com.dorbebex.updater.upsdk.api;

import androidx.annotation.Keep;

/**
 * 通用返回值
 *
 */
@Keep
public interface ResultCode {
    int CODE_DEF = -1;
    int SUCCESS = 0;
    int NO_UPDATE = 1;
    int PARAMS_ERROR = 2;
    int CUR_UPDATING = 3;
    int NO_NETWORK = 4;
    int NO_EXTERNAL = 5;
    int AGREEMENT_NOT_AGREED = 6;
    int NETWORK_NOT_SUPPORT = 7;
    int CHECK_UPDATE_INTERVAL_NOT_SUPPORT = 8;
    int CALL_TOO_FREQUENCY = 9;
    int UNSUPPORTED_VERSION = 10;
    int UPDATE_CANCEL = 11;
    int BINDER_THREAD_LIMIT = 12;
    int PROVIDER_CALL_ERROR = 13;
    int PROVIDER_CALL_RESULT_IS_NULL = 14;
}
