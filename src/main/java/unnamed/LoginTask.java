/*
 * Runs an account sign-in through a bound remote service and turns the returned code into either a
 * saved account with the account list or an error status for the caller. execute fetches the
 * client manager, reports a start event and calls the remote login with a callback. Only
 * onBundleResult on that callback completes the task, and only if the cancelled flag is not set.
 * handleLoginResult maps each known code to a fixed error code and reports an event, while
 * onLoginTimeout reports separately. Every report carries the api code picked in the constructor
 * and the time elapsed since the object was created.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import ipc.cloudaccount.IdCallback;

public class LoginTask extends BaseAccountTask {
    protected String transId;
    protected String serviceType;
    protected Bundle loginOptions;
    /**
     * Set when the object is created, not when execute runs, so reported durations include any
     * wait before execution.
     */
    private long startTime = System.currentTimeMillis();
    private int loginCode;

    /**
     * Matches the messages used in handleLoginResult, for event reports; an unlisted code such as
     * 3 gives Other errors.
     */
    private String errorMessageFor(int ret) {
        if (ret == -1) {
            return "ret onLogin";
        } else if (ret == 0) {
            return "Account hasnot login";
        } else if (ret == 1) {
            return "Signature invalid";
        } else if (ret == 2) {
            return "serviceToken invalid";
        } else if (ret == 15) {
            return "scopes not authorize";
        } else if (ret == 16) {
            return "access server return error";
        } else if (ret == 17) {
            return "Mcp check fail";
        } else if (ret == 18) {
            return "network unaviable";
        }
        return "Other errors";
    }

    /**
     * Only -1, the success code, is flagged 1; every other code reports 0.
     */
    private String apiRetFlag(int ret) {
        if (ret == -1) {
            return "1";
        }
        return "0";
    }

    /**
     * options must not be null, since it is read at once; the transaction id defaults to an empty
     * string when absent.
     */
    public LoginTask(Context context, String serviceType, Bundle options, LoginCallback2 callback) {
        super(context, callback);
        // silent sign-in is reported under its own api code
        loginCode = options.getBoolean("silentSignIn", false) ? 907114521 : 907114505;
        this.serviceType = serviceType;
        this.loginOptions = options;
        this.transId = options.getString("bundle_key_transid", "");
    }

    @Override
    protected void execute() {
        LogUtil3.i("LoginTask", "LoginTask execute", true);
        AidlClientManager clientManager = AidlClientManager.getInstance(context);
        // On this path the caller receives no result; only an event with code 5000 is reported.
        if (clientManager == null) {
            LogUtil3.e("LoginTask", "aidlClientManager is null", true);
            reportEvent(this.context, 5000, "aidlClientManager is null",  "api_ret", "0");
            return;
        }
        try {
            reportEvent(this.context, 3000, "call honorid apk login",  "start_hnid_apk", "-1");
            clientManager.getService().login(this.serviceType, this.loginOptions, createCallback());
        } catch (RemoteException e) {
            LogUtil3.i("LoginTask", "login remote exception", true);
        }
    }

    @Override
    protected void resetState() {
        super.resetState();
    }

    private IdCallback createCallback() {
        // onBundleResult is the only method here that completes the task; the others only log or
        // do nothing.
        return new IdCallback.IdCallbackStub() {
            @Override
            public void onStringResult(int code, String s) {
            }

            @Override
            public void onStringNotify(int code, String s) {
                LogUtil3.i("LoginTask", "getQrContentResult", true);
            }

            @Override
            public void onBundleUpdate(int code, Bundle bundle) {
            }

            @Override
            public void onStringUpdate(int code, String s) {
            }

            @Override
            public void onIntentResult(int code, Intent intent) {
                LogUtil3.i("LoginTask", "getIntentResult", true);
            }

            @Override
            public void onBundleNotify(int code, Bundle bundle) {
                LogUtil3.i("LoginTask", "getRealNameInfoResult", true);
            }

            @Override
            public void onFinished(int code) {
                LogUtil3.i("LoginTask", "logoutResult", true);
            }

            @Override
            public void onBundleResult(int code, Bundle bundle) {
                LogUtil3.i("LoginTask", "getCallback retCode:" + code, true);
                // Once the cancelled flag is set, a late result is dropped and reported only as an
                // event with code 4000.
                if (((BaseAccountTask) LoginTask.this).cancelled.get()) {
                    LogUtil3.i("LoginTask", "has cancelled by timeout, return directly", true);
                    reportEvent(((BaseAccountTask) LoginTask.this).context, 4000, "has cancelled by timeout, return directly",  "api_ret", "0");
                    return;
                }
                // State is reset before the result is processed.
                LoginTask.this.resetState();
                LoginTask.this.handleLoginResult(code, bundle);
            }
        };
    }

    /**
     * -1 is success; 0, 1, 2, 15, 17 and 18 map to fixed error codes, 16 takes its code and
     * message from the bundle, and any other value gives 58. For example, ret 16 with errCode 1101
     * in the bundle notifies error 67 with the bundle's message and then reports an event with 16.
     */
    public void handleLoginResult(int ret, Bundle result) {
        reportEvent(this.context, 4000, "call honorid apk login return",  "ret_hnid_apk", "-1");
        String errMsg = "";
        if (ret == -1) {
            HonorAccount honorId = new HonorAccount().a(result);
            fillAccountInfo(honorId);
            ManagerProvider.getManager(this.context).saveAccount(this.context, honorId);
            LoginResult2[] accounts = CloudAccountImpl.getAccounts(this.context);
            // Uses the still empty errMsg when the account name is empty, so the index lookup runs
            // with an empty name.
            String loginUserName = !TextUtils.isEmpty(honorId.c()) ? honorId.c() : errMsg;
            LogUtil3.i("LoginTask", "loginResult", true);
            notifyResult(accounts, CloudAccountImpl.findAccountIndex(accounts, loginUserName));
        } else if (ret == 0) {
            notifyError(new ErrorStatus(31, "Account hasnot login"));
        } else if (ret == 1) {
            notifyError(new ErrorStatus(29, "Signature invalid"));
        } else if (ret == 2) {
            notifyError(new ErrorStatus(30, "serviceToken invalid"));
        } else if (ret == 15) {
            notifyError(new ErrorStatus(55, "scopes not authorize"));
        } else if (ret == 16) {
            // With no bundle, errCode stays 56 but errMsg stays empty rather than taking the
            // default text.
            int errCode = 56;
            if (result != null) {
                errCode = result.getInt("errCode", 56);
                errMsg = result.getString("errMsg", "access server return error");
            }
            LogUtil3.e("LoginTask", TypedDispatcher.concatStringIntStrings(errCode, "loginResult : errCode = ", " errMsg = ", errMsg), true);
            if (1101 == errCode) {
                notifyError(new ErrorStatus(67, errMsg));
            } else if (1202 == errCode) {
                notifyError(new ErrorStatus(68, errMsg));
            } else {
                notifyError(new ErrorStatus(errCode, errMsg));
            }
        } else if (ret == 17) {
            notifyError(new ErrorStatus(57, "Mcp check fail"));
        } else if (ret == 18) {
            notifyError(new ErrorStatus(5, "network unaviable"));
        } else {
            // Unknown codes return early, so the shared report at the end is skipped and the event
            // carries 58 instead of the raw code.
            notifyError(StringFormatter.buildErrorStatus("LoginTask", 58, "DONT KNOW RET_CODE:", "Other errors", true));
            reportEvent(this.context, 58, errorMessageFor(ret),  "ret_hnid_apk", apiRetFlag(ret));
            return;
        }
        reportEvent(this.context, ret, errorMessageFor(ret), "ret_hnid_apk", apiRetFlag(ret));
    }

    /**
     * Replaces a missing, empty or literal "null" device id with one from AccountUtils, falling
     * back to an empty string if that returns null.
     */
    private void fillAccountInfo(HonorAccount honorId) {
        String deviceId = honorId.w();
        if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) {
            String deviceId2 = AccountUtils.getDeviceId(this.context, 0);
            String obj = "";
            if (deviceId2 == null) {
                deviceId2 = obj;
            }
            honorId.v(deviceId2);
        }
    }

    @Override
    public void onLoginTimeout(ErrorStatus error) {
        // Code 39 is used when no error is given, and the report always sends 39, even when the
        // caller passed a different error.
        if (error == null) {
            error = new ErrorStatus(39, "login timeout. retry again");
        }
        LogUtil3.i("LoginTask", "login timeout. retry again", true);
        notifyError(error);
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        EventReporter.reportResult(this.context, this.loginOptions, loginCode, 39, ReportMessageBuilder.getInstance().build("login timeout. retry again", this.loginOptions, currentTimeMillis), this.serviceType, this.transId, "api_ret");
    }

    /**
     * Reports with the context argument rather than the field; a null loginOptions is sent as an
     * empty string.
     */
    private void reportEvent(Context context, int ret, String message, String type, String apiRetFlag) {
        long currentTimeMillis = System.currentTimeMillis();
        EventReporter.reportApiEvent(context, this.loginCode, ret, EventReporter.buildMessage(this.loginOptions, this.loginCode, message),
                this.serviceType, this.transId, ApiNameHelper.getApiName(this.loginCode, this.serviceType), type, String.valueOf(currentTimeMillis - this.startTime), "900000592", this.loginOptions != null ? this.loginOptions.toString() : "", apiRetFlag);
    }

    @Override
    public String toString() {
        return CompositeCallbacks.appendStrings(new StringBuilder("LoginTask{mServiceType='"), this.serviceType, "'}");
    }
}
