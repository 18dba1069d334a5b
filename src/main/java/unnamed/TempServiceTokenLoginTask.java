/*
 * Runs a login over an AIDL cloud-account service with a temporary service token and reports
 * either one LoginResult2 or an ErrorStatus to the inherited callback. execute sends appId, extras
 * and the caller's package name through sendRequestAsync, and only onBundleUpdate on the returned
 * stub acts on replies. dispatchResult turns the return code into an error or, for 666, into
 * parseAuthBundle, which stores the auth fields that checkAuthAndDispatch and handleResultBundle
 * read later. handleResultBundle builds the HonorAccount, wraps it in CloudAccountImpl and
 * LoginResult2, and calls notifyResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.secure.android.common.intent.SafeBundle;

import ipc.cloudaccount.CloudAccount;
import ipc.cloudaccount.IdCallback;

public class TempServiceTokenLoginTask extends BaseAccountTask {
    /**
     * Sent to the service by execute alongside extras.
     */
    private final int appId;

    private final Bundle extras;

    /**
     * Set from the context in execute before the request goes out, then copied into the account by
     * handleResultBundle.
     */
    private String packageName;

    /**
     * authAccount, authToken and useSelfAccount are filled by parseAuthBundle from a 666 reply and
     * read by checkAuthAndDispatch and handleResultBundle. authAccount may be replaced with its
     * formatAccountName result.
     */
    private String authAccount;

    private String authToken;

    private boolean useSelfAccount;

    /**
     * loginUserName and countryIsoCode change only when the reply holds their keys; otherwise they
     * keep their earlier value, which is null on a new task.
     */
    private String loginUserName;

    private String countryIsoCode;

    /**
     * Reports the timeout, using a default status when none is given.
     */
    @Override
    public void onTimeout(ErrorStatus status) {
        // A null status becomes code 39 with the same text that is logged below.
        ErrorStatus newErrorStatus = status;
        if (status == null) {
            newErrorStatus = new ErrorStatus(39, "timeout. retry again");
        }
        LogUtil3.info("LoginByTempServiceTokenTask", "timeout. retry again", true);
        notifyError(newErrorStatus);
    }

    @Override
    protected void execute() {
        LogUtil3.info("LoginByTempServiceTokenTask", "LoginByTempServiceTokenTask execute", true);
        AidlClientManager aidlClientManager = AidlClientManager.getInstance(context);
        // Both early returns only log, so this method gives the callback no result in those cases.
        if (aidlClientManager == null) {
            LogUtil3.error("LoginByTempServiceTokenTask", "aidlClientManager is null", true);
            return;
        }

        if (context == null) {
            LogUtil3.error("LoginByTempServiceTokenTask", "context is null", true);
            return;
        }

        packageName = context.getPackageName();
        CloudAccount mcs = aidlClientManager.getService();
        try {
            // The reply arrives later on the stub from createCallback; this call itself yields no
            // result.
            mcs.sendRequestAsync(packageName, appId, extras, createCallback());
        } catch (RemoteException e) {
            LogUtil3.info("LoginByTempServiceTokenTask", "remote exception", true);
        }
    }

    /**
     * function  :process login result callback.
     */
    private void handleResultBundle(Bundle bundle) {
        // A null bundle ends the task with code 5 instead of a login result.
        if (bundle == null) {
            LogUtil3.info("LoginByTempServiceTokenTask", "bundle is null", true);
            notifyError(new ErrorStatus(5, "service error, bundle is null"));
            return;
        }
        String userId = (String) bundle.get("userId");
        // siteId and homeZone fall back to 0 when their keys are absent, and the String reads give
        // null for absent keys.
        int siteId = bundle.getInt("siteId", 0);
        String deviceId = (String) bundle.get("deviceId");
        String subDeviceId = (String) bundle.get("subDeviceId");
        String deviceType = (String) bundle.get("deviceType");

        //AccountType
        String accountType = (String) bundle.get("accountType");
        //STValidStatus
        String stValidStatus = bundle.getString("STValidStatus");
        //UUID
        String uuid = bundle.getString("uuid");
        LogUtil3.info("LoginByTempServiceTokenTask", "sendSuccess", true);

        String asServerDomain = bundle.getString("as_server_domain");
        String casServerDomain = bundle.getString("cas_server_domain");
        String siteDomain = bundle.getString("siteDomain");

        int homeZone = bundle.getInt("homeZone", 0);

        // The name is reformatted only when MagicProvider accepts the account type and a name is
        // present. The result overwrites the field.
        if (MagicProvider.checkAccountType(accountType) && !TextUtils.isEmpty(authAccount)) {
            authAccount = AccountNameUtils.formatAccountName(authAccount, accountType);
        }
        HonorAccount account = new HonorAccount();
        // The account is filled only when both auth values are non-null and either the reply was
        // for a self account or one of the two services is found. Otherwise an empty HonorAccount
        // is still reported as a success below.
        if (authAccount != null && authToken != null) {
            if (useSelfAccount || MagicProvider.hasService(context, "com.hihonor.id.ICloudService") || MagicProvider.hasService(context, "com.hihonor.id.HnICloudService")) {
                // Copies the values read from the bundle and the stored auth fields into the
                // account. a is called twice, once with a String and once with an int.
                account.c(authAccount);
                account.g(deviceId);
                account.s(subDeviceId);
                account.h(deviceType);
                account.b(siteId);
                account.t(authToken);
                account.x(userId);
                account.u(packageName);
                account.d(accountType);
                account.l(loginUserName);
                account.j(countryIsoCode);
                account.n(stValidStatus);
                account.v(uuid);
                account.a(asServerDomain);
                account.e(casServerDomain);
                account.r(siteDomain);
                account.a(homeZone);
            }
        }
        // Runs for filled and empty accounts alike, before the account is wrapped.
        fillMissingAccountName(account);
        CloudAccountImpl cloudAccount = new CloudAccountImpl();
        cloudAccount.setAccount(account);
        LoginResult2 loginResult = new LoginResult2(cloudAccount);
        LogUtil3.info("LoginByTempServiceTokenTask", "loginResult", true);
        // Exactly one result is reported, with 0 as the second argument.
        notifyResult(new LoginResult2[]{loginResult}, 0);
    }


    /**
     * Maps the service return code to the outcome, and only 666 leads toward a login result; a
     * null retInfo there gives code 5. Codes 8, -1, 1 and 2901 give fixed errors built by
     * StringFormatter.buildError with codes 44, 70, 29 and 44. Code 16 passes the server's own
     * code and message through, and any other code gives code 5.
     */
    private void dispatchResult(int retCode, Bundle retInfo) {
        if (666 == retCode) {
            if (retInfo == null) {
                notifyError(new ErrorStatus(5, "service error, retInfo is null"));
            } else {
                parseAuthBundle(retInfo);
            }
        } else if (8 == retCode) {
            notifyError(StringFormatter.buildError("LoginByTempServiceTokenTask", 44,
                    "dealLoginResult: call package no match", "the calling app package name was not matched", true));
        } else if (-1 == retCode) {
            notifyError(StringFormatter.buildError("LoginByTempServiceTokenTask", 70, "dealLoginResult honor id has logged in",
                    "HonorAccount has login", true));
        } else if (1 == retCode) {
            notifyError(StringFormatter.buildError("LoginByTempServiceTokenTask", 29, "dealLoginResult signature invalid",
                    "Signature invalid", true));
        } else if (2901 == retCode) {
            notifyError(StringFormatter.buildError("LoginByTempServiceTokenTask", 44,
                    "dealLoginResult invalid ", "Params invalid", true));
        } else if (16 == retCode) {
            LogUtil3.info("LoginByTempServiceTokenTask", "access server return error, retCode:" + retCode, true);
            // Defaults apply per key: a null retInfo yields ErrorStatus(56, ""), while a retInfo
            // lacking both keys yields ErrorStatus(56, "access server return error").
            int errCode = 56;
            String errMsg = "";
            if (retInfo != null) {
                errCode = retInfo.getInt("errCode", 56);
                errMsg = retInfo.getString("errMsg", "access server return error");
            }
            notifyError(new ErrorStatus(errCode, errMsg));
        } else {
            notifyError(new ErrorStatus(5, "service error"));
        }
    }

    // CHECKSTYLE:OFF
    private void parseAuthBundle(Bundle retInfo) {
        // The ClassCastException catch covers the String casts of the auth values. On such a
        // failure the task ends with code 5, and checkAuthAndDispatch is not reached.
        SafeBundle safeBundle = new SafeBundle(retInfo);
        try {
            authAccount = (String) safeBundle.get("authAccount");
            authToken = (String) safeBundle.get("authtoken");
            // useSelfAccount is false unless the reply sets it. It decides below which bundle
            // holds the account data.
            useSelfAccount = safeBundle.getBoolean("useSelfAccount", false);
            if (safeBundle.containsKey("loginUserName")) {
                loginUserName = safeBundle.getString("loginUserName");
            }
            if(safeBundle.containsKey("countryIsoCode")){
                countryIsoCode = safeBundle.getString("countryIsoCode");
            }
        } catch (ClassCastException e) {
            notifyError(new ErrorStatus(5, "service error, classCastException"));
            return;
        }
        // Passes the fields just stored, so this check sees the same values that
        // handleResultBundle reads later.
        checkAuthAndDispatch(authToken, authAccount, safeBundle);
    }
    // CHECKSTYLE:ON

    private void checkAuthAndDispatch(String authToken, String authAccount, SafeBundle safeBundle) {
        // A null or empty token or account name ends the task with code 5 before any bundle is
        // read.
        if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(authAccount)) {
            LogUtil3.warn("LoginByTempServiceTokenTask", "authToken or accountName is null.", true);
            notifyError(new ErrorStatus(5, "authToken or accountName is null."));
            return;
        }

        // For a self account the result is nested under "bundle", and "envExtra" is copied into
        // it. A missing nested bundle reaches handleResultBundle as null and ends with code 5.
        if (useSelfAccount) {
            if (safeBundle != null) {
                Bundle manageResultbundle = safeBundle.getBundle("bundle");
                if (manageResultbundle != null) {
                    manageResultbundle.putBundle("envExtra", safeBundle.getBundle("envExtra"));
                }
                handleResultBundle(manageResultbundle);
            }
        } else {
            // Without a self account, the bundle from safeBundle.getBundle() goes to
            // handleResultBundle as is, without the envExtra copy.
            Bundle bundle = safeBundle.getBundle();
            handleResultBundle(bundle);
        }
    }

    /**
     * When account.w() is empty or the text "null" in any case, account.v is set to
     * AccountUtils.getUuid(context, 0), or to an empty string when that is null.
     * handleResultBundle also sets account.v from the reply's uuid, so this overwrites that value.
     */
    private void fillMissingAccountName(HonorAccount account) {
        String name = account.w();
        if (TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name)) {
            String brandMask = AccountUtils.getUuid(context, 0);
            account.v(brandMask == null ? "" : brandMask);
        }
    }

    public TempServiceTokenLoginTask(Context context, int appId, Bundle extras, LoginCallback2 callback) {
        super(context, callback);
        this.appId = appId;
        this.extras = extras;
    }

    /**
     * Only onBundleUpdate acts; every other callback, onFinished included, ignores its arguments.
     */
    private IdCallback createCallback() {
        return new IdCallback.IdCallbackStub() {

            @Override
            public void onFinished(int retCode) {
            }

            @Override
            public void onBundleUpdate(int retCode, Bundle retInfo) {
                LogUtil3.info("LoginByTempServiceTokenTask", "getCallback retCode:" + retCode, true);
                // A reply that arrives after the inherited cancelled flag is set is dropped.
                // Otherwise the timeout is cancelled first and the code is dispatched.
                if (cancelled.get()) {
                    LogUtil3.info("LoginByTempServiceTokenTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                cancelTimeout();
                dispatchResult(retCode, retInfo);
            }

            @Override
            public void onBundleResult(int retCode, Bundle retInfo) {

            }

            @Override
            public void onStringResult(int retCode, String retInfo) {

            }

            @Override
            public void onIntentResult(int retCode, Intent retInfo) {

            }

            @Override
            public void onStringUpdate(int retCode, String retInfo) {

            }

            @Override
            public void onStringNotify(int retCode, String retInfo) {

            }

            @Override
            public void onBundleNotify(int retCode, Bundle retInfo) {

            }
        };
    }
}
