/*
 * Sends a pre-login code to the account service over AIDL and turns the numeric code it reports
 * back into a finish or error callback. execute calls checkAccount with the app's package name,
 * the code and a callback stub whose only active method is onStringNotify. That method drops the
 * reply if the base task's cancelled flag is set; otherwise it stops the timer and maps the code
 * in dealPreLoginResult. notifyFinish and notifyError hop to the UI thread when the context is an
 * Activity and call the handler directly otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import ipc.cloudaccount.CloudAccount;
import ipc.cloudaccount.IdCallback;

/**
 * 获取预登录码的调用流程
 */
public class QrCodeLoginTask extends BaseAccountTask {
    private static final String TAG = "QrCodeLoginTask";

    /**
     * 预登录码
     */
    private final String preLoginCode;

    /**
     * 回调接口类 CallbackHandler
     */
    private final CallbackHandler callback;

    /**
     * The code and handler are fixed at construction; with a null handler both notify methods log
     * and return without reporting.
     */
    public QrCodeLoginTask(Context context, String preLoginCodeArgs, CallbackHandler callback) {
        super(context);
        preLoginCode = preLoginCodeArgs;
        this.callback = callback;
    }

    @Override
    public void onTimeout(ErrorStatus errorStatus) {
        // A null status is replaced with code 39, so the handler receives a non-null error.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "timeout. retry again");
        }
        LogUtil3.info(TAG, "timeout. retry again", true);
        notifyError(errorStatus);
    }

    @Override
    protected void execute() {
        LogUtil3.info(TAG, "GetPreCodeTask execute", true);
        AidlClientManager aidlClientManager = AidlClientManager.getInstance(context);
        // Returning here sends no callback, so the caller hears nothing from execute itself.
        if (aidlClientManager == null) {
            LogUtil3.error(TAG, "aidlClientManager is null", true);
            return;
        }
        Context checkContext = context;
        if (checkContext == null) {
            LogUtil3.error(TAG, "context is null", true);
            return;
        }
        // The caller's own package name goes to the service; a reply code of 8 is mapped below to
        // a package-mismatch error.
        String clientPkgName = checkContext.getPackageName();
        CloudAccount cloudAccount = aidlClientManager.getService();
        try {
            cloudAccount.checkAccount(clientPkgName, preLoginCode, createCallback());
        } catch (RemoteException remoteException) {
            // A failed remote call is only logged; no error reaches the handler from this path.
            LogUtil3.info(TAG, "remote exception", true);
        }
    }

    /**
     * A fresh stub is made for each request, and every method except onStringNotify ignores its
     * input.
     */
    private IdCallback createCallback() {
        return new IdCallback.IdCallbackStub() {
            @Override
            public void onBundleResult(final int retCode, final Bundle result) {

            }

            @Override
            public void onStringResult(final int retCode, final String result) {

            }

            @Override
            public void onBundleUpdate(final int retCode, final Bundle result) {

            }

            @Override
            public void onStringUpdate(final int retCode, final String result) {

            }

            @Override
            public void onBundleNotify(final int retCode, final Bundle result) {

            }

            @Override
            public void onStringNotify(final int retCode, final String result) {
                LogUtil3.info(TAG, "getCallback retCode:" + retCode, true);
                // Once cancelled is set, the reply is dropped without stopping the timer or
                // notifying the handler.
                if (cancelled.get()) {
                    LogUtil3.info(TAG, "has cancelled by timeout, return directly", true);
                    return;
                }
                cancelTimer();
                dealPreLoginResult(retCode, result);
            }

            @Override
            public void onIntentResult(final int retCode, final Intent result) {

            }

            @Override
            public void onFinished(final int retCode) {

            }
        };
    }

    /**
     * 协议侧返回成功处理逻辑
     *
     * @param result    成功数据
     */
    protected void notifyFinish(String result) {
        if (null == callback) {
            LogUtil3.info(TAG, "onFinish : handler is null!", true);
            return;
        }
        // For an Activity context the result is posted with runOnUiThread, so the handler runs on
        // the main thread; any other context calls it on whatever thread reached here.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new ActivityRunnable(21, this, result));
        } else {
            callback.onFinish(result);
        }
    }

    /**
     * 协议侧返回错误处理逻辑
     *
     * @param error 错误类型
     */
    @Override
    protected void notifyError(ErrorStatus error) {
        if (null == callback) {
            LogUtil3.info(TAG, "onError : handler is null!", true);
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(
                    new com.velvotia.lockscreen.sdk.wrapper.a_2(18, this, error));
        } else {
            callback.onError(error);
        }
    }

    /**
     * Maps the service return code to one notify call per branch. Only 666 reports success, and
     * even then a null message is reported as ErrorStatus 5. Codes 2901, 2904 and 16 build
     * ErrorStatus directly from a fixed code and the service message, so 2904 with message m gives
     * ErrorStatus(72, m). The other listed codes go through buildErrorStatus with a fixed number
     * and log text.
     */
    private void dealPreLoginResult(int result, String msg) {
        if (666 == result) {
            if (msg == null) {
                LogUtil3.info(TAG, "dealGetTemporarySTResult request success but result bundle is null", true);
                notifyError(new ErrorStatus(5, "service error, result is null"));
                return;
            }
            LogUtil3.info(TAG, "dealGetTemporarySTResult request success", true);
            notifyFinish(msg);
        } else if (8 == result) {
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    44,
                    "dealGetTemporarySTResult call package no match",
                    "the calling app package name was not matched",
                    true));
        } else if (0 == result) {
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    31,
                    "dealPreLoginCodeResult Account has not login",
                    "Account has not login",
                    true));
        }  else if (1 == result) {
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    29,
                    "dealPreLoginCodeResult signature invalid",
                    "Signature invalid",
                    true));
        }  else if (2 == result) {
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    30,
                    "dealPreLoginCodeResult serviceToken invalid",
                    "serviceToken invalid",
                    true));
        } else if (18 == result) {
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    5,
                    "dealPreLoginCodeResult network unaviable",
                    "network unaviable",
                    true));
        } else if (2903 == result) {
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    71,
                    "dealPreLoginCodeResult need show ui",
                    msg, true));
        } else if (2901 == result) {
            LogUtil3.info(TAG, "dealPreLoginCodeResult param error : " + msg, true);
            notifyError(new ErrorStatus(44, msg));
        } else if (2904 == result) {
            LogUtil3.info(TAG, "dealPreLoginCodeResult Account is subject to risk control : " + msg, true);
            notifyError(new ErrorStatus(72, msg));
        } else if (2920 == result) {
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    73,
                    "dealPreLoginCodeResult No value  of qrCode , scan qrcode out time.",
                    "No value  of qrCode , scan qrcode out time.",
                    true));
        } else if (16 == result) {
            LogUtil3.info(TAG, "access server return error, retCode:" + result, true);
            notifyError(new ErrorStatus(56, msg));
        } else {
            // Any unlisted code, negatives included, is handed to buildErrorStatus unchanged, with
            // log text that joins the code and the service message.
            notifyError(StringFormatter.buildErrorStatus(
                    TAG,
                    result,
                    TypedDispatcher.concatStringIntStrings(
                            result,
                            "dealPreLoginCodeResult Other errors : ",
                            " ,msg :",
                            msg),
                    msg,
                    true));
        }
    }

    /**
     * Static entry point that lets outside code run the private handleError on a given task.
     */
    public static void errorFromTask(QrCodeLoginTask task, ErrorStatus errorStatus) {
        task.handleError(errorStatus);
    }

    /**
     * handle 错误处理方法
     *
     * @param error 错误码
     */
    private void handleError(ErrorStatus error) {
        // Calls the handler on the current thread, without the Activity check that notifyError
        // makes.
        this.callback.onError(error);
    }

    /**
     * Static counterpart of errorFromTask for the success path.
     */
    public static void finishFromTask(QrCodeLoginTask task, String response) {
        task.handleFinish(response);
    }

    /**
     * handle 完成处理方法
     *
     * @param result 成功后返回的数据
     */
    private void handleFinish(String result) {
        this.callback.onFinish(result);
    }
}
