/*
 * Asks the account service, through the IPC client manager, for the real-name status tied to an
 * access token, and turns the reply into a callback result. execute sends the request with a
 * callback object built by createCallback. When onStringResult arrives, the reply is dropped if
 * the inherited cancelled flag is set; otherwise handleResult maps the return code onto the
 * callback and release runs. onTimeout reports an error through the same callback, independently
 * of any reply.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import ipc.cloudaccount.IdCallback;

/**
 * Task that queries the real-name status of the account
 *
 */
public class GetRealNameStatusTask extends BaseAccountTask {
    private static final String TAG = "GetRealNameStatusTask";

    /**
     * accessToken
     */
    protected String accessToken;

    /**
     * Callback
     */
    protected ResultCallback4 callback;

    /**
     * GetRealNameStatusTask
     * @param context Context
     * @param accessToken accessToken
     * @param callback ResultCallback4
     */
    public GetRealNameStatusTask(Context context, String accessToken, ResultCallback4 callback) {
        super(context);
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    public void onTimeout(ErrorStatus errorStatus) {
        // A null status is replaced with code 39 and a retry message, so this path never hands
        // null to callback.onError.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "get real name timeout. retry again");
        }
        LogUtil3.info(TAG, "get real name timeout. retry again", true);
        this.callback.onError(errorStatus);
    }

    @Override
    protected void execute() {
        LogUtil3.info(TAG, "GetRealNameStatusTask execute", true);
        AidlClientManager aidlClientManager = AidlClientManager.getInstance(this.context);
        // With no client manager the method returns without calling the callback, so no result or
        // error is reported from here.
        if (aidlClientManager == null) {
            LogUtil3.error(TAG, "aidlClientManager is null", true);
            return;
        }
        try {
            aidlClientManager.getService().getRealNameStatus(this.accessToken, createCallback());
        } catch (RemoteException unused) {
            LogUtil3.info(TAG, "GetRealNameStatus remote exception", true);
        }
    }

    @Override
    protected void release() {
        super.release();
    }

    /**
     * Maps service return codes. 19 passes the info string to onFinish. 0 becomes error 31, and 1
     * becomes error 29. 16 becomes error 56 carrying the server's text. Any other code, for
     * example 5, becomes error 12 "params error".
     */
    protected void handleResult(int retCode, String realNameInfo) {
        if (retCode == 19) {
            this.callback.onFinish(realNameInfo);
        } else if (retCode == 0) {
            this.callback.onError(new ErrorStatus(31, "Account hasnot login"));
        } else if (retCode == 1) {
            this.callback.onError(new ErrorStatus(29, "Signature invalid"));
        } else if (retCode == 16) {
            LogUtil3.info(TAG, "access server return error, retCode:" + retCode, true);
            this.callback.onError(new ErrorStatus(56, realNameInfo));
        } else {
            this.callback.onError(new ErrorStatus(12, "params error"));
        }
    }

    private IdCallback createCallback() {
        return new IdCallback.IdCallbackStub() {

            // Of these callback methods only onStringResult delivers a result; the others only log
            // or do nothing.
            @Override
            public void onStringNotify(int i, String str) {
            }

            @Override
            public void onStringUpdate(int i, String str) {
                LogUtil3.info(GetRealNameStatusTask.TAG, "getQrContentResult", true);
            }

            @Override
            public void onStringResult(int i, String str) {
                LogUtil3.info(GetRealNameStatusTask.TAG, "getCallback retCode:" + i, true);
                // Checked before anything else, so a reply arriving after cancellation neither
                // reaches the callback nor triggers release.
                if (GetRealNameStatusTask.this.cancelled.get()) {
                    LogUtil3.info(GetRealNameStatusTask.TAG, "has cancelled by timeout, return directly", true);
                    return;
                }
                GetRealNameStatusTask.this.handleResult(i, str);
                // release runs only after the result has been handed to the callback.
                GetRealNameStatusTask.this.release();
            }

            @Override
            public void onBundleUpdate(int i, Bundle bundle) {
            }

            @Override
            public void onBundleResult(int i, Bundle bundle) {
                LogUtil3.info(GetRealNameStatusTask.TAG, "retCode", true);
            }

            @Override
            public void onBundleNotify(int i, Bundle bundle) {
                LogUtil3.info(GetRealNameStatusTask.TAG, "getRealNameInfoResult", true);
            }

            @Override
            public void onFinished(int i) {
                LogUtil3.info(GetRealNameStatusTask.TAG, "logoutResult", true);
            }

            @Override
            public void onIntentResult(int i, Intent intent) {
                LogUtil3.info(GetRealNameStatusTask.TAG, "getIntentResult", true);
            }
        };
    }
}
