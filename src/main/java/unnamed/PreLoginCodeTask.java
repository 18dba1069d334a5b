/*
 * Requests a pre-login code from the account service over AIDL and reports the outcome to
 * whichever callback the task was built with. execute sends the request with a callback stub, and
 * only the stub's onBundleUpdate acts on a result. It drops late results once timedOut is set;
 * otherwise it cancels the timeout and hands the code to dealResult. dealResult chooses between
 * success and an ErrorStatus. onError, notifyFinish and notifyHandlerSuccess deliver the outcome,
 * posting it to the UI thread when the context is an Activity.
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

public class PreLoginCodeTask extends BaseAccountTask {
    private final Bundle extras;
    /**
     * Set only by the HonorIdCallback constructor. When it is non-null it takes precedence over
     * handler for both errors and success.
     */
    private HonorIdCallback hyperHandler;
    /**
     * Set only by the CallbackHandler constructor. Each constructor leaves the other callback
     * field null.
     */
    private CallbackHandler handler;
    private final int requestType;

    /**
     * The four public static forwarders call private notifiers directly, with no null check and no
     * thread switch. The matching callback must therefore be non-null when they are called.
     */
    public static void forwardFinish(PreLoginCodeTask preLoginCodeTask, String str) {
        preLoginCodeTask.notifyCallbackFinish(str);
    }

    public static void forwardError(PreLoginCodeTask preLoginCodeTask, ErrorStatus errorStatus) {
        preLoginCodeTask.notifyHandlerError(errorStatus);
    }

    public static void forwardSuccess(PreLoginCodeTask preLoginCodeTask, Bundle bundle) {
        preLoginCodeTask.notifySuccess(bundle);
    }

    public static void forwardErrorToHandler(PreLoginCodeTask preLoginCodeTask, ErrorStatus errorStatus) {
        preLoginCodeTask.notifyErrorCallback(errorStatus);
    }

    public PreLoginCodeTask(Context context, int i, Bundle bundle, HonorIdCallback handler) {
        super(context);
        this.requestType = i;
        this.extras = bundle;
        this.hyperHandler = handler;
    }

    public PreLoginCodeTask(Context context, int i, Bundle bundle, CallbackHandler callbackHandler) {
        super(context);
        this.requestType = i;
        this.extras = bundle;
        this.handler = callbackHandler;
    }

    @Override
    public void onTimeout(ErrorStatus errorStatus) {
        // A null status is replaced with code 39. Either way the error goes through onError, so
        // the same callback selection applies as for service errors.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "timeout. retry again");
        }
        LogUtil3.info("GetPreCodeTask", "timeout. retry again", true);
        onError(errorStatus);
    }

    @Override
    protected void execute() {
        LogUtil3.info("GetPreCodeTask", "GetPreCodeTask execute", true);
        // The client manager is fetched before the context is checked. Both failures only log and
        // return, so no callback fires from this method.
        AidlClientManager instance = AidlClientManager.getInstance(this.context);
        if (instance == null) {
            LogUtil3.error("GetPreCodeTask", "aidlClientManager is null", true);
            return;
        }
        Context context = this.context;
        if (context == null) {
            LogUtil3.error("GetPreCodeTask", "context is null", true);
            return;
        }
        String packageName = context.getPackageName();
        CloudAccount serviceLocked = instance.getService();
        try {
            // A new callback stub is built for each request. A RemoteException is only logged and
            // produces no error callback here.
            serviceLocked.sendRequestWithCode(packageName, this.requestType, this.extras, createCallback());
        } catch (RemoteException unused) {
            LogUtil3.info("GetPreCodeTask", "remote exception", true);
        }
    }

    @Override
    protected void onError(ErrorStatus errorStatus) {
        // With neither callback set, the error is only logged. Otherwise hyperHandler wins. An
        // Activity context gets the call posted to its UI thread; any other context runs it on the
        // current thread.
        if (this.hyperHandler != null || this.handler != null) {
            HonorIdCallback hyperTerminalHandler = this.hyperHandler;
            if (hyperTerminalHandler != null) {
                Context context = this.context;
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new DispatchTask3(18, this, errorStatus));
                } else {
                    hyperTerminalHandler.onError(errorStatus);
                }
            } else {
                Context context2 = this.context;
                if (context2 instanceof Activity) {
                    ((Activity) context2).runOnUiThread(new ActivityRunnable(0, this, errorStatus));
                } else {
                    this.handler.onError(errorStatus);
                }
            }
        } else {
            LogUtil3.info("GetPreCodeTask", "onError : handler is null!", true);
        }
    }

    private void notifyErrorCallback(ErrorStatus errorStatus) {
        this.handler.onError(errorStatus);
    }

    private IdCallback createCallback() {
        // Only onBundleUpdate carries the result; every other stub method ignores its arguments.
        return new IdCallback.IdCallbackStub() {
            @Override
            public void onStringResult(int i, String str) {
            }

            @Override
            public void onBundleResult(int i, Bundle bundle) {
            }

            @Override
            public void onStringUpdate(int i, String str) {
            }

            @Override
            public void onBundleUpdate(int i, Bundle bundle) {
                LogUtil3.info("GetPreCodeTask", "getCallback retCode:" + i, true);
                // A result that arrives after the timeout has already reported an error is
                // dropped, so the caller is not told twice. Otherwise the timeout is cancelled
                // before the result is processed.
                if (PreLoginCodeTask.this.timedOut.get()) {
                    LogUtil3.info("GetPreCodeTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                PreLoginCodeTask.this.cancelTimeout();
                PreLoginCodeTask.this.dealResult(i, bundle);
            }

            @Override
            public void onIntentResult(int i, Intent intent) {
            }

            @Override
            public void onStringNotify(int i, String str) {
            }

            @Override
            public void onBundleNotify(int i, Bundle bundle) {
            }

            @Override
            public void onFinished(int i) {
            }
        };
    }

    /**
     * Maps service codes to outcomes: 666 success, 8 package mismatch (44), -1 already logged in
     * (70), 1 bad signature (29), 16 server error, and anything else 5. A success with a null
     * bundle is reported as error 5.
     */
    private void dealResult(int i, Bundle bundle) {
        if (666 == i) {
            if (bundle == null) {
                LogUtil3.info("GetPreCodeTask", "dealPreLoginCodeResult request success but result bundle is null", true);
                onError(new ErrorStatus(5, "service error, bundle is null"));
                return;
            }
            LogUtil3.info("GetPreCodeTask", "dealPreLoginCodeResult request success", true);
            // With hyperHandler set, the whole bundle is delivered. Otherwise only the
            // preLoginCode string reaches handler, and it is null if the bundle lacks that key.
            if (this.hyperHandler != null) {
                notifyHandlerSuccess(bundle);
            } else {
                notifyFinish(bundle.getString("preLoginCode"));
            }
        } else if (8 == i) {
            onError(StringFormatter.buildError("GetPreCodeTask", 44, "dealPreLoginCodeResult: call package no match", "the calling app package name was not matched", true));
        } else if (-1 == i) {
            onError(StringFormatter.buildError("GetPreCodeTask", 70, "dealPreLoginCodeResult honor id has logged in", "HonorAccount has login", true));
        } else if (1 == i) {
            onError(StringFormatter.buildError("GetPreCodeTask", 29, "dealPreLoginCodeResult signature invalid", "Signature invalid", true));
        } else if (i == 16) {
            // A null bundle gives ErrorStatus(56, ""). A bundle holding only errCode 7 gives
            // ErrorStatus(7, "access server return error"), because each missing key falls back to
            // its own default.
            int i2 = 56;
            String str = "";
            LogUtil3.info("GetPreCodeTask", "access server return error, retCode:" + i, true);
            if (bundle != null) {
                i2 = bundle.getInt("errCode", 56);
                str = bundle.getString("errMsg", "access server return error");
            }
            onError(new ErrorStatus(i2, str));
        } else {
            onError(new ErrorStatus(5, "service error"));
        }
    }

    private void notifyCallbackFinish(String str) {
        this.handler.onFinish(str);
    }

    protected void notifyFinish(String str) {
        CallbackHandler handler2 = this.handler;
        // Unlike the private forwarder, this method checks for a missing handler and logs instead
        // of calling through.
        if (handler2 == null) {
            LogUtil3.info("GetPreCodeTask", "onFinish : handler is null!", true);
            return;
        }
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new DispatchTask3(23, this, str));
        } else {
            handler2.onFinish(str);
        }
    }

    private void notifySuccess(Bundle bundle) {
        this.hyperHandler.onSuccess(bundle);
    }

    private void notifyHandlerError(ErrorStatus errorStatus) {
        this.hyperHandler.onError(errorStatus);
    }

    private void notifyHandlerSuccess(Bundle bundle) {
        // Mirrors notifyFinish for the HonorIdCallback path: a null check first, then UI-thread
        // delivery for an Activity context, otherwise a direct onSuccess call.
        HonorIdCallback hyperTerminalHandler = this.hyperHandler;
        if (hyperTerminalHandler == null) {
            LogUtil3.info("GetPreCodeTask", "onSuccess : mHyperTerminalHandler is null!", true);
            return;
        }
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ActivityRunnable(2, this, bundle));
        } else {
            hyperTerminalHandler.onSuccess(bundle);
        }
    }
}
