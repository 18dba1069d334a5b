/*
 * Exposes the client-side API for signing in and managing an account held by a separate account
 * service app. Each entry point first checks its context, callback, whether the account service is
 * usable, version codes and the caller's package name. It then hands the request to
 * LoginDispatcher, starts an intent, or runs a request object, and it reports every failure as an
 * ErrorStatus with a numeric code, often also sending an EventReporter event. Static methods make
 * up most of the API, while an instance wraps one HonorAccount whose user id, tokens and site id
 * drive the per-account calls. Shared static state is a registry of broadcast receivers keyed by
 * type name plus a lock for LoginReceiver. prepare initialises logging and is called first by most
 * entry points; updateHeadPicture must store its fields before serviceTokenAuth so the upload
 * callback can read them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.cloudservice.common.api.common.BindSafePhoneBroadcastReceiver;
import com.hihonor.cloudservice.common.api.common.FingerBroadcastReceiver;
import com.hihonor.cloudservice.common.apkimpl.DummyActivity;
import com.hihonor.cloudservice.core.entity.FeatureType;
import com.hihonor.cloudservice.core.entity.IntentType;
import com.hihonor.cloudservice.core.entity.SupportFeatureState;
import com.hihonor.cloudservice.honorid.usecase.ReadHnAccountUseCase;
import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.DataSource2;
import com.hihonor.honorid.UseCaseScheduler;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.data.ParamInfo;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.request.Request2;
import com.dorbebex.openSdk.R$string;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances exist only to wrap one account for the instance methods and for LoginResult2 values;
 * every other entry point is static and keeps no per-call state apart from the receiver registry.
 */
@SuppressLint("InlinedApi")
public class CloudAccountImpl {

    private static final String ERROR_REASON_PACKAGE_NOT_EQUALS_CURRENT = "packageName is not equals current's!";
    private static final String TAG = "CloudAccountImpl";
    private static final String ERROR_REASON_LOGIN_CHANNEL_NULL = "loginChannel can't be null!";

    /**
     * Path of the picture to upload, set by updateHeadPicture and read later by uploadCallback on
     * a worker thread.
     */
    private String headPicPath;

    /**
     * Caller's callback for the head-picture upload; uploadCallback forwards token-check errors
     * and upload results here, so it must be set before serviceTokenAuth runs.
     */
    private CloudCallback requestHandler;

    /**
     * Starts as an empty account rather than null, so instance methods that read its tokens or ids
     * work on fresh instances; setAccount replaces it.
     */
    private HonorAccount account = new HonorAccount();

    /**
     * Context captured by updateHeadPicture for the background upload thread started from
     * uploadCallback.
     */
    private Context context;

    /**
     * Maps a receiver type key such as "FingerBroadcastReceiver" to an ArrayList of registered
     * receivers. addBroadcastReceiver appends to it and unregisterBroadcast drains it, so several
     * receivers of one type can be listed at once.
     */
    private static HashMap broadcastReceivers = new HashMap();

    // Uploads the head picture once the service token has been verified.
    private CloudCallback uploadCallback = new CloudCallback() {
        // A failed token check is passed straight to the caller's handler, and no upload is
        // attempted.
        @Override
        public void onError(ErrorStatus status) {
            requestHandler.onError(status);
            return;
        }

        // On success the upload is moved to a new named thread so the blocking file upload does
        // not run on the thread that delivered this callback. The outer fields supply the path,
        // context and handler.
        @Override
        public void onFinish(Bundle bundle) {
            new Thread() {
                @Override
                public void run() {
                    super.setName("CloudRequestHandlerThread");
                    CloudAccountImpl.this.uploadHeadPic(headPicPath, context, requestHandler);
                    return;
                }
            }.start();
            return;
        }
    };
    /**
     * Guards the unregistered flag in LoginReceiver.onReceive so only one delivery performs the
     * unregister and the later handling.
     */
    private static Object LOCK = new Object();

    public CloudAccountImpl() {
        super();
        return;
    }

    /**
     * Runs the checks for a login request and then delegates to LoginDispatcher.getAccountsByType.
     * Checks run in a fixed order: null context, handler and context, account use allowed (33),
     * account app installed (34), login channel non-zero (12), and the token type matching the
     * caller package (12). Each failure calls the handler once and reports an "api_ret" event.
     * Example: a null loginOptions becomes an empty Bundle, so the channel reads 0 and the call
     * ends with error 12 if the earlier checks pass.
     */
    public static void getAccountsByType(Context context, String requestTokenType, Bundle loginOptions,
                                         LoginCallback2 loginHandler, String securityLevel) {
        Bundle options = loginOptions;
        if (context == null) {
            loginHandler.onError(new ErrorStatus(33, "getAccountsByType context is null"));
            return;
        }
        // Logging is initialised before the first LogUtil3 call below.
        prepare(context);
        LogUtil3.info(TAG, "getAccountsByType call : " + context.getPackageName() + " ,level : " + securityLevel, true);
        int currentLoginChannel = 0;
        if (loginOptions != null) {
            currentLoginChannel = loginOptions.getInt("loginChannel", 0);
        } else {
            options = new Bundle();
        }
        // The transaction id is stored in the options so every event reported for this call, and
        // the dispatched request, share one id.
        String currentTransId = MagicProvider.getTransId(context);
        if (currentTransId != null) {
            options.putString("bundle_key_transid", currentTransId);
        }
        // Entry event with result 100; each early return below reports a matching "api_ret" event
        // with its own result code.
        EventReporter.report(context, options, 907114505, 100, "getAccountsByType entry", requestTokenType, currentTransId, "api_entry");
        // By this point context is known to be non-null, so this check only catches a null
        // handler, and in that case no callback is possible.
        if (!checkContextAndHandler(context, loginHandler)) {
            LogUtil3.info(TAG, "getAccountsByType: context or handler is null", true);
            EventReporter.report(context, options, 907114505, 5000, "context or handler is null", requestTokenType, currentTransId, "api_ret");
            return;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            String anErrorReason = "can not use honor id checkIsUseHonorAccount";
            loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 33, anErrorReason, "honor id is not exit", true));
            EventReporter.report(context, options, 907114505, 33, anErrorReason, requestTokenType, currentTransId, "api_ret");
            return;
        }
        if (!MagicProvider.isHonorIdInstalled(context)) {
            String anErrorReason = "honor id is not exit";
            loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, anErrorReason, true));
            EventReporter.report(context, options, 907114505, 34, anErrorReason, requestTokenType, currentTransId, "api_ret");
            return;
        }
        // Zero is the default returned when "loginChannel" is absent, so a missing channel and an
        // explicit 0 are both rejected.
        if (0 == currentLoginChannel) {
            String anErrorReason = ERROR_REASON_LOGIN_CHANNEL_NULL;
            loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true));
            EventReporter.report(context, options, 907114505, 12, anErrorReason, requestTokenType, currentTransId, "api_ret");
            return;
        }
        String targetTokenType;
        // An empty token type falls back to the current package name, which the access check below
        // compares with context.getPackageName().
        if (TextUtils.isEmpty(requestTokenType)) {
            targetTokenType = MagicProvider.getCurrentPackageName(context);
        } else {
            targetTokenType = requestTokenType;
        }
        // The access check reports its own error and event through the handler; this branch only
        // logs and adds a second event with result 6000.
        if (!checkTokenTypeHasAccess(context, targetTokenType, loginHandler, options)) {
            LogUtil3.info(TAG, "checkTokenTypeHasAccess is false", true);
            EventReporter.report(context, options, 907114505, 6000, "The incoming package name is inconsistent", requestTokenType, currentTransId, "api_ret");
            return;
        }
        // The key is removed only when it holds true; a false value stays in the options passed
        // on.
        if (options.getBoolean("chooseWindow")) {
            options.remove("chooseWindow");
        }
        // The token type and login channel are stored globally before dispatch, presumably so
        // later steps of the flow can read them without the options bundle.
        ConfigHolder.setTag(targetTokenType);
        LoginChannelStore.getInstance(context).setLoginChannel(String.valueOf(currentLoginChannel));
        LoginDispatcher.getAccountsByType(context, targetTokenType, "", options, loginHandler, securityLevel);
    }

    /**
     * Succeeds only when the token type equals the calling app's package name exactly. Otherwise
     * it sends error 12 and reports an event that reuses the transaction id already put in the
     * bundle, or "" if there is none.
     */
    private static boolean checkTokenTypeHasAccess(
            Context context, String tokenType, LoginCallback2 loginHandler, Bundle bundle) {
        if (!context.getPackageName().equals(tokenType)) {
            String anErrorReason = "tokenType is not the same as package name";
            ErrorStatus err = new ErrorStatus(12, anErrorReason);
            loginHandler.onError(err);
            EventReporter.report(context, bundle, 907114505, 12, anErrorReason, tokenType, bundle.getString("bundle_key_transid", ""), "api_ret");
            return false;
        }
        return true;
    }

    /**
     * Returns true only when both arguments are non-null. A null handler is just logged because
     * nothing can be called back; a null context with a handler produces error 12.
     */
    private static boolean checkContextAndHandler(Context context, LoginCallback2 loginHandler) {
        boolean contextAndHandlerValid = false;
        if (loginHandler == null) {
            LogUtil3.info(TAG, "loginHandler is null", true);
        } else {
            if (context == null) {
                String anErrorReason = "context is null";
                ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true);
                loginHandler.onError(anErrorStatus);
            } else {
                contextAndHandlerValid = true;
            }
        }
        return contextAndHandlerValid;
    }

    /**
     * Fills in the account's device id when it is empty or the literal text "null" (in any case),
     * taking it from AccountUtils.getDeviceId and storing "" if that also returns null. A device
     * id that is already present is left unchanged.
     */
    private static void fillAccountName(HonorAccount account, Context context) {
        String deviceId = account.getDeviceId();
        if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) {
            deviceId = AccountUtils.getDeviceId(context, 0);
            if (deviceId == null) {
                deviceId = "";
            }
            account.setDeviceId(deviceId);
        }
        return;
    }

    /**
     * Starts the account app's finger or password check screen for a user. The account type comes
     * from the locally readable account, or from the bundle's "accountType" when no account
     * matches. The result arrives later through the finger broadcast receiver registered here, not
     * through a return value.
     */
    public static void checkHnIdPassword(Context context, String userId, boolean userFinger, CloudCallback cloudRequestHandler, Bundle bundle) {
        if (isNotAllowedCheckHnIdPassword(context, userId, cloudRequestHandler, bundle)) {
            return;
        }
        LogUtil3.info(TAG, "checkHnIdPassword", true);
        // A null result covers several cases (service unavailable, no account with this id), so
        // the fallback to the bundle applies to all of them.
        LoginResult2 loginResult = getAccountByUserId(context, userId);

        String actp;
        if (loginResult == null) {
            actp = bundle.getString("accountType");
            LogUtil3.info(TAG, "get accountType from bundle", true);
            if (TextUtils.isEmpty(actp)) {
                ErrorStatus error = new ErrorStatus(12, "the param is invalid");
                cloudRequestHandler.onError(error);
                LogUtil3.info(TAG, "userId actp is error", true);
                return;
            }
        } else {
            actp = loginResult.getAccountType();
        }

        // The receiver is registered before the activity starts, so it is listening by the time
        // the other app broadcasts a result. Registering replaces any finger receiver left from an
        // earlier call.
        Intent intent = new Intent();
        registerFingerReceiver(context, cloudRequestHandler);
        intent.putExtra("userId", userId);
        intent.putExtra("accountType", actp);
        intent.putExtra("requestTokenType", context.getPackageName());
        intent.putExtra("startway", 3);
        intent.putExtra("use_finger", userFinger);
        intent.putExtra("receive_package", MagicProvider.getCurrentPackageName(context));
        // Bundle entries are copied after the fixed extras, so a bundle key such as "userId" or
        // "startway" overrides the value set above.
        intent.putExtras(bundle);
        // For a bind operation "startway" is set again after the bundle copy, so 8 wins over both
        // the default 3 and any bundle value.
        if (bundle.containsKey("bindOperation")) {
            intent.putExtra("onlyBindPhoneForThird", 1);
            intent.putExtra("startway", 8);
        }
        // The intent is started only when an activity resolves for the action; otherwise the
        // caller gets error 12 and the receiver registered above stays registered.
        if (MagicProvider.isActivityExist(context, "com.hihonor.id.FINGER_AUTH")) {
            intent.setAction("com.hihonor.id.FINGER_AUTH");
            intent.setPackage(HonorIdProvider.getInstance(context).getAccountPackageName());
            intent.putExtra("sdkVersion", "9.0.4.300");
            MagicProvider.startActivity(context, intent, 0);
        } else {
            ErrorStatus error = new ErrorStatus(12, "check pwd activity is null");
            cloudRequestHandler.onError(error);
            LogUtil3.info(TAG, "check pwd activity is null", true);
        }
    }

    /**
     * Returns true when checkHnIdPassword must stop. Every failure after the handler checks
     * reports an error through the handler: 12 for an empty user id or null bundle, 33 when
     * account use is not allowed, 34 when the service is unavailable.
     */
    private static boolean isNotAllowedCheckHnIdPassword(Context context, String userId, CloudCallback cloudRequestHandler, Bundle bundle) {
        LogUtil3.info(TAG, "isNotAllowedCheckHnIDPassword start.", true);
        // If SdkUtil cannot accept the context or handler, the call ends with only a log entry,
        // because there may be no handler to notify.
        if (!SdkUtil.checkRequestHandler(context, cloudRequestHandler)) {
            LogUtil3.error(TAG, "checkHnIdPassword: context or cloudRequestHandler is null", true);
            return true;
        }
        if (cloudRequestHandler == null) {
            LogUtil3.error(TAG, "cloudRequestHandler is null", true);
            return true;
        }
        if (TextUtils.isEmpty(userId)) {
            cloudRequestHandler.onError(new ErrorStatus(12, "the param is invalid"));
            LogUtil3.error(TAG, "userId is empty", true);
            return true;
        }
        if (bundle == null) {
            cloudRequestHandler.onError(new ErrorStatus(12, "the param is invalid"));
            LogUtil3.error(TAG, "bundle is null", true);
            return true;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            LogUtil3.error(TAG, "can not use honor id checkIsUseHonorAccount false", true);
            cloudRequestHandler.onError(new ErrorStatus(33, "honor id is not exit"));
            return true;
        }
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            LogUtil3.error(TAG, "honor id is not exit checkIsInstallHonorAccount", true);
            cloudRequestHandler.onError(new ErrorStatus(34, "honor id is not exit"));
            return true;
        }
        return false;
    }

    /**
     * Registers a fresh receiver for the bind-safe-phone success broadcast and stores it in the
     * registry under its type key. The receiver gets the caller's callback and reports results
     * asynchronously.
     */
    public static void registerBindSafePhoneReceiver(
            Context context, CloudCallback cloudRequestHandler) {
        LogUtil3.info(TAG, "startBindSafePhoneListener ==", true);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.hihonor.id.ACTION.BINDSAFEPHONE.SUCCESS");
        // Earlier receivers of this type are unregistered first, so one call never leaves two
        // receivers delivering the same broadcast to different callbacks.
        if (broadcastReceivers.containsKey("BindSafePhoneBroadcastReceiver")) {
            unregisterBroadcast(context, "BindSafePhoneBroadcastReceiver");
        }

        BindSafePhoneBroadcastReceiver mBindSafePhoneBroadcastReceiver =
                new BindSafePhoneBroadcastReceiver(context, cloudRequestHandler);

        try {
            // From API 33 the overload with an export flag is used; RECEIVER_EXPORTED lets
            // broadcasts sent by another app reach this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(mBindSafePhoneBroadcastReceiver, localIntentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(mBindSafePhoneBroadcastReceiver, localIntentFilter);
            }
            // The receiver is added to the registry only after registration succeeds, so
            // unregisterBroadcast never tries to remove a receiver that was never registered.
            addBroadcastReceiver(mBindSafePhoneBroadcastReceiver, "BindSafePhoneBroadcastReceiver");
        } catch (Exception e) {
            LogUtil3.error(TAG, "BroadcastReceiver components are not allowed to register to receive intents", true);
        }

    }

    /**
     * Reads the account asynchronously through a use case and reports to the login callback. The
     * first account in the returned list decides the outcome: not logged in gives error 31, a user
     * id matching case-insensitively gives a one-element result, and any other outcome calls
     * onFinish(null).
     */
    private static void readHonorAccount(
            Context context, String userId, LoginCallback2 loginCallback) {
        LogUtil3.info(TAG, "executeReadHonorAccount ==", true);
        DataSource2 dataSource = new DataSource2(UseCaseScheduler.getInstance());

        // The use case runs through the shared UseCaseScheduler, so the callback may arrive on
        // another thread than the caller's.
        dataSource.execute(new ReadHnAccountUseCase(context),
                new ReadHnAccountUseCase.RequestValues(true), new UseCase.UseCaseCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (bundle != null) {
                            List accounts = bundle.getParcelableArrayList("account");
                            if (accounts != null && !accounts.isEmpty()) {
                                HonorAccount account = (HonorAccount) accounts.get(0);
                                // The login check runs before the user-id comparison, so a
                                // logged-out account gives error 31 even when its id matches.
                                if (!MagicProvider.isAccountLogin(account)) {
                                    LogUtil3.info(TAG, "honor id is not exit", true);
                                    ErrorStatus error = new ErrorStatus(31,
                                            "honor id is not login");
                                    loginCallback.onError(error);
                                    return;
                                }

                                // The comparison ignores case: a stored id "AbC" matches a
                                // requested "abc".
                                if (account.getUserId().equalsIgnoreCase(userId)) {
                                    LoginResult2[] loginResult = new LoginResult2[1];
                                    CloudAccountImpl cloudAccount = new CloudAccountImpl();
                                    cloudAccount.setAccount(account);
                                    loginResult[0] = new LoginResult2(cloudAccount);
                                    loginCallback.onFinish(loginResult);
                                } else {
                                    LogUtil3.info(TAG, "this userId has no accounts ", true);
                                    // No match is a normal outcome reported as onFinish(null), not
                                    // as an error, so callers must handle a null result array.
                                    loginCallback.onFinish(null);
                                }
                            } else {
                                LogUtil3.info(TAG, "has no accounts", true);
                                loginCallback.onFinish(null);
                            }
                            return;
                        }
                        loginCallback.onFinish(null);
                    }
                });

    }

    /**
     * Synchronous lookup that returns null for every failure (null context, empty user id, account
     * use not allowed, service unavailable, no match) without telling the caller which one. On
     * success it wraps the account in a new instance inside a LoginResult2.
     */
    public static LoginResult2 getAccountByUserId(Context context, String userId) {
        if (context == null) {
            LogUtil3.info(TAG, "context is null", true);
            return null;
        }

        if (TextUtils.isEmpty(userId)) {
            LogUtil3.warn(TAG, "get account by userID failed, the userID is null!", true);
            return null;
        }

        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            LogUtil3.info(TAG, "can not use honor id", true);
            return null;
        }

        if (!SdkUtil.isAccountServiceAvailable(context)) {
            LogUtil3.info(TAG, "honor id is not exit", true);
            return null;
        }

        // MagicProvider.getAccountByUserId does the actual lookup; this method only wraps what it
        // returns.
        HonorAccount account = MagicProvider.getAccountByUserId(context, userId);
        if (account != null) {
            CloudAccountImpl cloudAccount = new CloudAccountImpl();
            cloudAccount.setAccount(account);
            LogUtil3.warn(TAG, "get account by userID success!", true);
            return new LoginResult2(cloudAccount);
        }
        LogUtil3.info(TAG, "get account by userID failed, there is no matching account!", true);
        return null;
    }

    /**
     * Asynchronous form of getAccountByUserId that reports failures as errors: 12 for an empty
     * user id, 33 when use is not allowed, 34 when the service is unavailable. A null context or
     * callback returns silently because there is no channel to report on.
     */
    public static void getAccountByUserIdAsync(Context context, String userId, LoginCallback2 loginCallback) {
        if (context == null || loginCallback == null) {
            LogUtil3.info(TAG, "context is null", true);
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            LogUtil3.info(TAG, "get account by userID failed, the userID is null!", true);
            loginCallback.onError(new ErrorStatus(12, "the param is invalid"));
            return;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            LogUtil3.info(TAG, "can not use honor id", true);
            loginCallback.onError(new ErrorStatus(33, "honor id is not exit"));
            return;
        }
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            String anErrorReason = "honor id is not exit";

            ErrorStatus error = StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, anErrorReason, true);
            loginCallback.onError(error);
            return;
        }
        // After the checks pass, the outcome comes from readHonorAccount's use-case callback.
        readHonorAccount(context, userId, loginCallback);
        return;
    }

    /**
     * Clears the locally stored account: the saved user name is set to "" and the manager removes
     * the account stored under the current package name. No call goes to the account app.
     */
    public static void clearAccountData(Context context) {
        if (context == null) {
            LogUtil3.info(TAG, "context is null", true);
            return;
        }

        LogUtil3.info(TAG, "clear all accout data", true);
        // Despite the variable name, the key passed to removeAccount is the package name returned
        // by MagicProvider.
        String currentUserID = MagicProvider.getCurrentPackageName(context);
        SdkUtil.saveCurrentUserName(context, "");
        ManagerProvider.getManager(context).removeAccount(context, currentUserID);

    }

    /**
     * Initialises logging with the context; synchronized so concurrent entry points do not
     * initialise it at the same time. Most public methods call it before logging.
     */
    public static synchronized void prepare(Context context) {
        LogUtil3.init(context);
    }

    /**
     * Decides compatibility from the account app's version code, using SdkUtil's comparisons. It
     * fails when the service is unavailable or the version is at most 60000000. A non-oversea
     * setup then needs at least 60200100, and an oversea setup needs at least 60300360. Example:
     * version 60250000 on a non-oversea setup passes both checks and returns true; on an oversea
     * setup it is below 60300360 and returns false.
     */
    public static boolean isCompatible(Context context) {
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            LogUtil3.info(TAG, " isCompatible :honor id is not exit", true);
            return false;
        }

        if (SdkUtil.isVersionAtMost(context, 60000000)) {
            return false;
        }

        if (!PackageUtils2.isOversea(context)) {
            return SdkUtil.isVersionAtLeast(context, 60200100);
        }
        return SdkUtil.isVersionAtLeast(context, 60300360);
    }

    /**
     * Builds, but does not start, the intent for unified password verification, aimed at the
     * account app's package and tagged with the SDK version string.
     */
    public static Intent getUnifyPasswordVerifyIntent(Context context) {
        Intent intent = new Intent();
        // With a null context the package cannot be looked up, so a fixed package name is used
        // instead.
        intent.setPackage(context == null ? "com.hihonor.id" : HonorIdProvider.getInstance(context).getAccountPackageName());
        intent.setAction("com.hihonor.id.ACTION_UNIFY_PASSWORD_VERIFY");
        intent.putExtra("sdkVersion", "9.0.4.300");
        return intent;
    }

    /**
     * Same checks as getAccountsByType, but it dispatches to one of three outcomes: error 35 when
     * the account app's version is below 103, a level login through LoginDispatcher with a
     * registered handler id, or an AIDL login when the options carry "AIDL" true. Early failures
     * report "api_ret" events like getAccountsByType, except the token-type failure, which only
     * logs.
     */
    public static void levelLogin(Context context, String requestTokenType, Bundle loginOptions,
                                  LoginCallback2 loginHandler, String securityLevel) {
        if (context == null) {
            Log.i(TAG, "levelLogin:context is null");
            loginHandler.onError(new ErrorStatus(12, "context is null"));
            return;
        }
        String currentTransId;
        int currentLoginChannel = 0;
        if (loginOptions != null) {
            currentLoginChannel = loginOptions.getInt("loginChannel", 0);
        } else {
            loginOptions = new Bundle();
        }
        // The transaction id is written into the caller's own bundle when one was passed, so the
        // caller's options object is changed.
        currentTransId = MagicProvider.getTransId(context);
        if (currentTransId != null) {
            loginOptions.putString("bundle_key_transid", currentTransId);
        }
        EventReporter.report(context, loginOptions, 907114505, 100, "getAccountsByType entry", requestTokenType, currentTransId, "api_entry");
        if (!checkContextAndHandler(context, loginHandler)) {
            LogUtil3.info("CloudAccountImpl", "getAccountsByType: context or handler is null", true);
            return;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            String anErrorReason = "can not use honor id checkIsUseHonorAccount";
            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 33, anErrorReason, "honor id is not exit", true);
            loginHandler.onError(anErrorStatus);
            EventReporter.report(context, loginOptions, 907114505, 33, anErrorReason, requestTokenType, currentTransId, "api_ret");
            return;
        }
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            String anErrorReason = "honor id is not exit";
            loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, anErrorReason, true));
            EventReporter.report(context, loginOptions, 907114505, 34, anErrorReason, requestTokenType, currentTransId, "api_ret");
            return;
        }
        // Logging is initialised only after the service checks; the earlier LogUtil3 calls run
        // before prepare here.
        prepare(context);
        if (0 == currentLoginChannel) {
            String anErrorReason = ERROR_REASON_LOGIN_CHANNEL_NULL;
            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true);
            loginHandler.onError(anErrorStatus);
            EventReporter.report(context, loginOptions, 907114505, 12, anErrorReason, requestTokenType, currentTransId, "api_ret");
        } else {
            String targetTokenType = requestTokenType;
            if (TextUtils.isEmpty(targetTokenType)) {
                targetTokenType = MagicProvider.getCurrentPackageName(context);
            }

            // The access check calls the handler with error 12 when the token type differs from
            // the package name, so the else branch only logs.
            if (checkTokenTypeHasAccess(context, targetTokenType, loginHandler, loginOptions)) {
                if (loginOptions.getBoolean("chooseWindow")) {
                    loginOptions.remove("chooseWindow");
                }
                ConfigHolder.setTag(targetTokenType);
                LoginChannelStore.getInstance(context).setLoginChannel(String.valueOf(currentLoginChannel));
                // Read before "sdkVersion" is added; a missing "AIDL" key reads as false and
                // selects the non-AIDL path.
                boolean isAIDL = loginOptions.getBoolean("AIDL");
                loginOptions.putString("sdkVersion", "9.0.4.300");
                // The non-AIDL path registers the handler with SdkUtil.addHandler and passes its
                // id on, while the AIDL path passes the handler object directly.
                if (SdkUtil.isVersionBelow(context, 103)) {
                    loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 35, "honor id apk version is low", "honor id is low version", true));
                } else if (!isAIDL) {
                    LoginDispatcher.levelLogin(context, targetTokenType, "", loginOptions, securityLevel,
                            907114525, SdkUtil.addHandler(loginHandler));
                } else {
                    // The AIDL path carries the security level inside the options under "sL",
                    // because that dispatcher call has no separate level argument.
                    loginOptions.putString("sL", securityLevel);
                    LoginDispatcher.levelLoginByAidl(context, targetTokenType, loginOptions, currentTransId, loginHandler);
                }
            } else {
                LogUtil3.info(TAG, "checkTokenTypeHasAccess is false", true);
            }
        }
    }

    /**
     * Initialises logging and delegates real-name levelling to LoginDispatcher, with no service or
     * version checks here. A null context gives error 12.
     */
    public static void levelRealName(Context context, LoginCallback2 loginHandler) {
        if (context == null) {
            Log.i(TAG, "levelRealName:context is null");
            loginHandler.onError(new ErrorStatus(12, "context is null"));
            return;
        }
        LogUtil3.init(context);
        LoginDispatcher.levelRealName(context, loginHandler);
        return;
    }

    /**
     * Silent sign-in driven by SignInOptions: the options are turned into a parameter bundle,
     * validated, marked with "silentSignIn" and dispatched. Each failure calls the handler once
     * and logs an event through genUpdateHeadUrlLog with a result code (5000 bad input, 6000
     * package mismatch, 7000 old version, 8000 not installed).
     */
    public static void silentSignIn(Context context, SignInOptions signInOptions, LoginCallback2 loginHandler) {
        String anErrorReason;
        Bundle loginOptions;
        ErrorStatus anErrorStatus;
        String currentPackageName;
        String currentTransId;
        if (context == null) {
            Log.i(TAG, "silentSignIn:context is null");
            loginHandler.onError(new ErrorStatus(12, "context is null"));
            return;
        }
        prepare(context);
        currentPackageName = context.getPackageName();
        currentTransId = MagicProvider.getTransId(context);
        if (null == signInOptions) {
            loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 12, "silentSignInNew:signInOptions is null", "signInOptions is null", true));
            genUpdateHeadUrlLog(context, null, 5000, "signInOptions is null", currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        try {
            // Any exception while building the parameters is logged and treated as a null bundle,
            // so both cases end with the same "build silentSignIn param is null" error.
            loginOptions = PwdVerifyIntents.buildSilentSignInPara(signInOptions.getAppId(), Integer.valueOf(signInOptions.getLoginChannel()), signInOptions.getScopes(), signInOptions.isRequireAccessToken(), signInOptions.isReqiureAuthCode(), signInOptions.getSubAppId());
        } catch (Exception e) {
            LogUtil3.info(TAG, "silentSignInNew:Exception " + e.getMessage(), true);
            loginOptions = null;
        }
        // Checked before the service checks, so bad options are reported even when the account app
        // is missing.
        if (loginOptions == null) {
            anErrorReason = "bundle is null";
            LogUtil3.error(TAG, anErrorReason, true);
            loginHandler.onError(new ErrorStatus(12, "build silentSignIn param is null"));
            genUpdateHeadUrlLog(context, null, 5000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        LogUtil3.info(TAG, "silentSignIn start! context = " + context + " packageName = " + currentPackageName
                + " handler = " + loginHandler + " securityLevel = " + signInOptions.getLoginLevel(), false);
        LogUtil3.info(TAG, "silentSignIn call : " + currentPackageName + ", level : " + signInOptions.getLoginLevel(), true);
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            anErrorReason = "HonorAccount is not install";
            LogUtil3.error(TAG, anErrorReason, true);
            loginHandler.onError(new ErrorStatus(34, anErrorReason));
            genUpdateHeadUrlLog(context, null, 8000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        // The version is rejected when it is below 50120326 and also when it equals 50120341
        // exactly. Example: 50120340 passes, 50120341 fails and 50120342 passes.
        if (SdkUtil.isVersionBelow(context, 50120326) || SdkUtil.getVersionCode(context) == 50120341) {
            anErrorReason = "HonorAPK version is too low";
            LogUtil3.error(TAG, anErrorReason, true);
            loginHandler.onError(new ErrorStatus(35, anErrorReason));
            genUpdateHeadUrlLog(context, null, 7000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        if (TextUtils.isEmpty(loginOptions.getString("clientId"))) {
            anErrorReason = "clientid is null";
            LogUtil3.error(TAG, anErrorReason, true);
            loginHandler.onError(new ErrorStatus(12, anErrorReason));
            genUpdateHeadUrlLog(context, null, 5000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        // The transaction id goes into the bundle only after the clientId check, so earlier
        // failures do not change the bundle.
        loginOptions.putString("bundle_key_transid", currentTransId);
        if (0 == loginOptions.getInt("loginChannel", 0)) {
            anErrorReason = ERROR_REASON_LOGIN_CHANNEL_NULL;
            loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true));
            genUpdateHeadUrlLog(context, null, 5000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        // The calling package must match what MagicProvider reports as the current package;
        // otherwise error 12 is returned with event code 6000.
        if (!TextUtils.equals(currentPackageName, MagicProvider.getCurrentPackageName(context))) {
            anErrorReason = ERROR_REASON_PACKAGE_NOT_EQUALS_CURRENT;
            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true);
            loginHandler.onError(anErrorStatus);
            genUpdateHeadUrlLog(context, null, 6000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        // The sub-app version rule applies only when the device type is not "tv". Outside the
        // first branch it requires version 60300360 or later when a sub-app id is present,
        // returning error 35 with event code 7000.
        if (!TextUtils.equals(MagicProvider.getDeviceType(), "tv")) {
            String currentSubappId = loginOptions.getString("subAppId");
            if (TextUtils.equals("product", "honorsdk")) {
                if (!TextUtils.isEmpty(currentSubappId) && SdkUtil.isVersionBelow(context, 50130308)) {
                    loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 35, "MCP is not supported!", "HonorAPK version is too low", true));
                    genUpdateHeadUrlLog(context, null, 7000, "HonorAPK version is too low,MCP is not supported!", currentPackageName, currentTransId, "api_ret", "0", "0");
                    return;
                }
            } else if (!TextUtils.isEmpty(currentSubappId) && SdkUtil.isVersionBelow(context, 60300360)) {
                loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 35, "HonorAPK version is too low!", "HonorAPK version is too low", true));
                genUpdateHeadUrlLog(context, null, 7000, "HonorAPK version is too low,MCP is not supported!", currentPackageName, currentTransId, "api_ret", "0", "0");
                return;
            }
        }
        // These keys are written last, so they override any same-named entries the parameter
        // builder produced.
        loginOptions.putBoolean("silentSignIn", true);
        loginOptions.putString("packageName", currentPackageName);
        loginOptions.putString("sdkVersion", "9.0.4.300");
        loginOptions.putString("sL", signInOptions.getLoginLevel());
        // The current package name is passed as the token type, matching the package check above.
        LoginDispatcher.silentSignIn(context, currentPackageName, loginOptions, currentTransId, loginHandler);
        return;
    }

    /**
     * Older silent sign-in that takes a raw bundle and an explicit token type. It runs the same
     * checks as the SignInOptions form, but the token type stands in for the package name in the
     * package check and in event reporting. The service and version checks run before the bundle
     * null check.
     */
    @Deprecated
    public static void silentSignIn(Context context, String requestTokenType, Bundle loginOptions,
                                    LoginCallback2 loginHandler, String securityLevel) {
        String anErrorReason;
        ErrorStatus anErrorStatus;
        String currentPackageName;
        String currentTransId;

        if (context == null) {
            Log.i(TAG, "silentSignIn:context is null");
            loginHandler.onError(new ErrorStatus(12, "context is null"));
            return;
        }
        prepare(context);
        // The caller-supplied token type is used as the package name, so the package check below
        // rejects any value that is not the current package.
        currentPackageName = requestTokenType;
        currentTransId = MagicProvider.getTransId(context);

        LogUtil3.info(TAG, "silentSignIn start! context = " + context + " packageName = "
                + currentPackageName + " bundle = " + loginOptions + " handler = " + loginHandler
                + " securityLevel = " + securityLevel, false);

        LogUtil3.info(TAG, "silentSignIn call : " + requestTokenType + ", level : " + securityLevel, true);

        if (!SdkUtil.isAccountServiceAvailable(context)) {
            anErrorReason = "HonorAccount is not install";

            LogUtil3.error(TAG, anErrorReason, true);

            anErrorStatus = new ErrorStatus(34, anErrorReason);
            loginHandler.onError(anErrorStatus);
            genUpdateHeadUrlLog(context, null, 8000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }

        if (SdkUtil.isVersionBelow(context, 50120326) || SdkUtil.getVersionCode(context) == 50120341) {
            anErrorReason = "HonorAPK version is too low";
            LogUtil3.error(TAG, anErrorReason, true);

            anErrorStatus = new ErrorStatus(35, anErrorReason);
            loginHandler.onError(anErrorStatus);
            genUpdateHeadUrlLog(context, null, 7000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        // A null bundle is reported only after the service and version checks, so those errors
        // come first when several conditions fail.
        if (null == loginOptions) {
            anErrorReason = "bundle is null";
            LogUtil3.error(TAG, anErrorReason, true);
            ErrorStatus anErrorStatus1 = new ErrorStatus(12, anErrorReason);
            loginHandler.onError(anErrorStatus1);
            genUpdateHeadUrlLog(context, null, 5000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }

        if (TextUtils.isEmpty(loginOptions.getString("clientId"))) {
            anErrorReason = "clientid is null";
            LogUtil3.error(TAG, anErrorReason, true);
            loginHandler.onError(new ErrorStatus(12, anErrorReason));
            genUpdateHeadUrlLog(context, null, 5000, anErrorReason, currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }
        // The caller's bundle is changed in place; the transaction id is added before the channel
        // check.
        loginOptions.putString("bundle_key_transid", currentTransId);
        int currentLoginChannel = loginOptions.getInt("loginChannel", 0);
        if (0 == currentLoginChannel) {
            anErrorReason = ERROR_REASON_LOGIN_CHANNEL_NULL;
            loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 12, anErrorReason,
                    anErrorReason, true));
            genUpdateHeadUrlLog(context, null, 5000,
                    anErrorReason, currentPackageName, currentTransId, "api_ret", "0",
                    "0");
            return;
        }
        // Example: a token type of "com.example.other" in an app whose current package is
        // "com.example.app" gives error 12 and event code 6000.
        if (!TextUtils.equals(currentPackageName, MagicProvider.getCurrentPackageName(context))) {
            anErrorReason = ERROR_REASON_PACKAGE_NOT_EQUALS_CURRENT;
            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true);
            loginHandler.onError(anErrorStatus);
            genUpdateHeadUrlLog(context, null, 6000, anErrorReason,
                    currentPackageName, currentTransId, "api_ret", "0", "0");
            return;
        }

        if (!TextUtils.equals(MagicProvider.getDeviceType(), "tv")) {
            String currentSubappId = loginOptions.getString("subAppId");
            if (TextUtils.equals("product", "honorsdk")) {
                if (!TextUtils.isEmpty(currentSubappId) && SdkUtil.isVersionBelow(context, 50130308)) {
                    anErrorReason = "MCP is not supported!";
                    loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 35, anErrorReason, "HonorAPK version is too low", true));
                    genUpdateHeadUrlLog(context, null, 7000, "HonorAPK version is too low,MCP is not supported!", currentPackageName, currentTransId, "api_ret", "0", "0");
                    return;
                }
            } else if (!TextUtils.isEmpty(currentSubappId)
                    && SdkUtil.isVersionBelow(context, 60300360)) {
                anErrorReason = "HonorAPK version is too low!";
                loginHandler.onError(StringFormatter.buildErrorStatus(TAG, 35, anErrorReason, "HonorAPK version is too low", true));
                genUpdateHeadUrlLog(context, null, 7000, "HonorAPK version is too low,MCP is not supported!", currentPackageName, currentTransId, "api_ret", "0", "0");
                return;
            }
        }

        // The caller's bundle is marked as silent sign-in and stamped with package, SDK version
        // and security level before dispatch.
        loginOptions.putBoolean("silentSignIn", true);
        loginOptions.putString("packageName", currentPackageName);
        loginOptions.putString("sdkVersion", "9.0.4.300");
        loginOptions.putString("sL", securityLevel);
        LoginDispatcher.silentSignIn(context, requestTokenType, loginOptions, currentTransId, loginHandler);
        return;
    }

    /**
     * Builds the web-authorisation intent for an interactive sign-in and returns it for the caller
     * to start. Null is returned, with only a log line, for a null context, a package mismatch or
     * a zero login channel, so callers must check the result.
     */
    public static Intent getSignInIntent(Context context, SignInOptions signInOptions) {
        String currentPackageName;
        String currentAppId;
        List<String> currentScopes;
        int currentLoginChannel;
        String currentSubappId;
        String currentAppName;
        String currentPrivacy;
        String currentCid;
        String currentWi;

        if (context == null) {
            Log.i(TAG, "getSignInIntent context is null");
            return null;
        }
        LogUtil3.init(context);
        currentPackageName = context.getPackageName();
        LogUtil3.info(TAG, "getSignInIntent call : " + currentPackageName, true);

        // The sub-app id is read before the version checks because one of them depends on whether
        // it is set.
        currentSubappId = signInOptions.getSubAppId();

        if (!TextUtils.equals(MagicProvider.getDeviceType(), "tv")) {
            if (TextUtils.equals("product", "honorsdk")) {
                if (SdkUtil.isVersionBelow(context, 50120345)) {
                    LogUtil3.info(TAG, "HonorAPK version is too low", true);
                    return null;
                }

                boolean assertionInvalid = SdkUtil.isVersionAtLeast(context, 60100316) && SdkUtil.isVersionAtMost(context, 60100318);
                assertionInvalid = assertionInvalid || SdkUtil.isVersionAtLeast(context, 60100301) && SdkUtil.isVersionAtMost(context, 60100303);
                assertionInvalid = assertionInvalid || SdkUtil.getVersionCode(context) == 60130300;
                if (assertionInvalid) {
                    LogUtil3.info(TAG, "HonorAPK version is too low", true);
                    return null;
                }

                if (!TextUtils.isEmpty(currentSubappId) && SdkUtil.isVersionBelow(context, 50130308)) {
                    LogUtil3.info(TAG, "MCP is not supported!", true);
                    return null;
                }
            } else if (TextUtils.equals("oversea", "honorsdk")) {
                if (SdkUtil.isVersionBelow(context, 60300360)) {
                    LogUtil3.info(TAG, "HonorAPK version is too low", true);
                    return null;
                }
            }
        }

        // The package check runs before any option values are read.
        if (!TextUtils.equals(currentPackageName, MagicProvider.getCurrentPackageName(context))) {
            LogUtil3.info(TAG, ERROR_REASON_PACKAGE_NOT_EQUALS_CURRENT, true);
            return null;
        }

        currentAppId = signInOptions.getAppId();
        currentScopes = signInOptions.getScopes();
        currentLoginChannel = signInOptions.getLoginChannel();
        currentAppName = signInOptions.getAppName();
        currentPrivacy = signInOptions.getPrivacyURL();
        String currentSecurityLevel = signInOptions.getLoginLevel();
        currentCid = signInOptions.getCid();
        currentWi = signInOptions.getWi();
        // A zero channel returns null here instead of calling back, because this method has no
        // callback.
        if (0 == currentLoginChannel) {
            LogUtil3.info(TAG, "getSignInIntent loginChannel can't be null!", true);
            return null;
        }
        // The intent names an action and a package but no class, so the platform resolves the
        // activity inside that package.
        Intent intent = new Intent();
        intent.setAction("com.hihonor.id.ACTION.WEBAUTH");
        intent.setPackage("com.hihonor.id");
        // When a sub-app id is set it becomes "client_id" and the app id moves to
        // "host_client_id". Example: appId "A" and subAppId "S" give client_id "S" and
        // host_client_id "A"; with no sub-app id, client_id is "A" and host_client_id is absent.
        String mClientId = !TextUtils.isEmpty(currentSubappId) ? currentSubappId : currentAppId;
        intent.putExtra("client_id", mClientId);
        intent.putExtra("scope", ScopeFormatter.format(currentScopes));
        intent.putExtra("loginChannel", currentLoginChannel);
        intent.putExtra("packageName", currentPackageName);
        if (!TextUtils.isEmpty(currentSubappId)) {
            intent.putExtra("host_client_id", currentAppId);
        }
        intent.putExtra("requireAuthCode", signInOptions.isReqiureAuthCode());
        intent.putExtra("requireToken", signInOptions.isRequireAccessToken());
        intent.putExtra("cid", currentCid);
        intent.putExtra("wi", currentWi);
        intent.putExtra("sdkVersion", "9.0.4.300");
        if (!TextUtils.isEmpty(currentAppName)) {
            intent.putExtra("appName", currentAppName);
        }
        if (!TextUtils.isEmpty(currentPrivacy)) {
            intent.putExtra("privacyURL", currentPrivacy);
        }

        if (!TextUtils.isEmpty(currentSecurityLevel)) {
            intent.putExtra("sL", currentSecurityLevel);
        }

        return intent;
    }

    /**
     * Returns the cached account as an array of at most one LoginResult2. It never returns null: a
     * null context or an empty cache gives an empty array.
     */
    public static LoginResult2[] getAccounts(Context context) {
        if (context == null) {
            LogUtil3.info(TAG, "context is null", true);
            return new LoginResult2[0];
        }
        // Only the locally cached account is read; no request goes to the account app.
        HonorAccount honorAccount = AccountCache.getInstance(context).getAccount();

        if (honorAccount != null) {
            LoginResult2[] arrayOfLoginResult = new LoginResult2[1];
            CloudAccountImpl cloudAccount = new CloudAccountImpl();
            cloudAccount.setAccount(honorAccount);
            arrayOfLoginResult[0] = new LoginResult2(cloudAccount);
            return arrayOfLoginResult;
        } else {
            LogUtil3.info(TAG, "honorAccount is null error", true);
        }
        return new LoginResult2[0];
    }

    /**
     * Replaces the stored account with one taken from an intent. It does nothing when no account
     * can be extracted or MagicProvider judges it invalid, so an unusable intent never wipes the
     * current data.
     */
    public static void saveAccountFromIntent(Context context, Intent intent) {
        HonorAccount account = getAccountFromIntent(context, intent);
        // Existing data is cleared before saving, so the stored user name and the previous account
        // are reset before the new account is written.
        if (account != null && MagicProvider.isAccountValid(account)) {
            clearAccountData(context);
            ManagerProvider manager = ManagerProvider.getManager(context);
            manager.saveAccount(context, account);
        }

        return;
    }

    /**
     * Extracts an account from the first extra present, in this order: a parcelled "hnaccount",
     * then "accountBundle", then "bundle", the last two built by SdkUtil.buildAccount. Returns
     * null when the intent is null, none of these keys exist, or reading throws.
     */
    private static HonorAccount getAccountFromIntent(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }

        HonorAccount account = null;
        try {
            // Once a key is found the later keys are not tried, even if this one yields null.
            if (intent.hasExtra("hnaccount")) {
                account = (HonorAccount) intent.getParcelableExtra("hnaccount");
            } else if (intent.hasExtra("accountBundle")) {
                account = SdkUtil.buildAccount(context, intent.getBundleExtra("accountBundle"));
            } else if (intent.hasExtra("bundle")) {
                account = SdkUtil.buildAccount(context, intent.getBundleExtra("bundle"));
            }
        } catch (RuntimeException e) {
            LogUtil3.info(TAG, "RuntimeException", true);
        } catch (Exception e) {
            LogUtil3.info(TAG, "intent getParcelableExtra or getBundleExtra error ", true);
        }

        return account;
    }

    /**
     * Turns a sign-in result intent into a LoginResult2: it builds an account from the extras,
     * fills a missing device id, saves it, then looks it up among the cached accounts. Any
     * exception, including a null extras bundle, is logged and gives null.
     */
    public static LoginResult2 getLoginResult(Context context, Intent intent) {
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                // fromBundle runs on a new empty account, so fields missing from the extras keep
                // their empty defaults.
                HonorAccount account = new HonorAccount().fromBundle(extras);
                fillAccountName(account, context);
                ManagerProvider.getManager(context).saveAccount(context, account);
                // The lookup reads back what was just saved, so the result normally comes from the
                // cache rather than the parsed copy.
                LoginResult2[] loginResults = getAccounts(context);
                String targetAccount = !TextUtils.isEmpty(account.getAccountName()) ? account.getAccountName() : "";
                LogUtil3.info(TAG, "loginResult", true);
                // When the name matches nothing in the cache, for example an empty account name,
                // which findAccount never matches, the parsed account is wrapped and returned
                // instead.
                int index = findAccount(loginResults, targetAccount);
                if (index < 0) {
                    CloudAccountImpl cloudAccount = new CloudAccountImpl();
                    cloudAccount.setAccount(account);
                    return new LoginResult2(cloudAccount);
                }
                return loginResults[index];
            } catch (Exception e) {
                LogUtil3.error(TAG, e.getMessage(), true);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates a LoginReceiver bound to the context and handler, returning null when either is null
     * so callers cannot create a receiver that has nowhere to deliver results.
     */
    public static LoginReceiver createLoginReceiver(Context context, LoginCallback2 loginHandler) {
        if (context == null) {
            LogUtil3.info(TAG, "context is null", true);
            return null;
        }

        if (loginHandler == null) {
            LogUtil3.info(TAG, "loginHandler is null", true);
            return null;
        }
        return new LoginReceiver(context, loginHandler);
    }

    /**
     * Reports login status through callback.result. A null context gives (false, -2). Login
     * settings from LoginSettingProvider, when present, answer directly with their enabled flag
     * and priority. Otherwise the status comes from the provider check or from the low-level
     * check, depending on feature support.
     */
    public static void isLogin(Context context, int level,
                               ResultCallback17 callback) {
        if (context == null) {
            Log.i(TAG, "isLogin : context is null");
            if (callback != null) {
                callback.result(false, -2);
            }
            return;
        }

        prepare(context);
        // Settings take priority over asking the account app.
        SettingsBuilder mySettings = LoginSettingProvider.getInstance().getSettings(context);

        if (mySettings == null) {
            LogUtil3.info(TAG, "isLoginWithWhiteList : Use provide to get Login status", true);
            // Only when the account app supports the low-login-level feature is the level passed
            // to checkLoginLowLevel; any other support state uses the ordinary provider check.
            if (queryFeatureSupport(context, FeatureType.COLLABORATIVE_LOGIN_LOW_LOGIN_LEVEL) != SupportFeatureState.HNID_IS_SUPPORT) {
                isLoginByProvider(context, level, callback);
            } else {
                ManagerProvider mgrProvider = ManagerProvider.getManager(context);
                mgrProvider.checkLoginLowLevel(context, level, callback);
            }
        } else {
            LogUtil3.info(TAG, "isLoginWithWhiteList : Use setting to get Login status", true);
            if (callback != null) {
                callback.result(mySettings.isEnabled(), mySettings.getPriority());
            }
        }

        return;
    }

    /**
     * Same settings shortcut as isLogin; without settings it always asks the manager's checkLogin
     * with the given level. A null callback is tolerated only on the null-context and settings
     * paths.
     */
    public static void isLoginByProvider(Context context, int level, ResultCallback17 callback) {
        if (context == null) {
            Log.i(TAG, "isLogin : context is null");
            if (callback != null) {
                callback.result(false, -2);
            }
            return;
        }

        prepare(context);
        SettingsBuilder mySettings = LoginSettingProvider.getInstance().getSettings(context);

        if (mySettings == null) {
            LogUtil3.info(TAG, "isLoginWithWhiteList : Use provide to get Login status", true);
            ManagerProvider.getManager(context).checkLogin(context, level, callback);
        } else {
            LogUtil3.info(TAG, "isLoginWithWhiteList : Use setting to get Login status", true);
            if (callback != null) {
                callback.result(mySettings.isEnabled(), mySettings.getPriority());
            }
        }
    }

    /**
     * Synchronous login check through the manager; the string is passed on as the request token
     * type, and a null context returns false.
     */
    public static boolean hasAlreadyLogin(Context context, String intentRequestTokenType) {
        if (context == null) {
            Log.i(TAG, "hasAlreadyLogin : context is null");
            return false;
        }

        prepare(context);
        ManagerProvider mgrProvider = ManagerProvider.getManager(context);
        return mgrProvider.hasLogin(context, intentRequestTokenType);
    }

    /**
     * Requests the real-name verification intent for a verify type; the result arrives through
     * loginCallback. It fails with 34 when the service is unavailable, 33 when use is not allowed,
     * or 35 when the version floor is not met.
     */
    public static void getRealNameParam(Context context, int verifyType, LoginCallback loginCallback) {
        if (context == null) {
            Log.i(TAG, "getRealNameVerifyIntent:context is null");
            loginCallback.onError(new ErrorStatus(12, "context is null"));
            return;
        }
        prepare(context);
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            String anErrorReason = "getRealNameVerifyIntent:honor id is not exit";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, "honor id is not exit", true);
            loginCallback.onError(anErrorStatus);
            return;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            String anErrorReason = "getRealNameVerifyIntent:can not use honor id";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 33, anErrorReason, "honor id is not exit", true);
            loginCallback.onError(anErrorStatus);
            return;
        }
        // The floor of 60100311 is skipped when the version code equals 60130300 exactly.
        if (SdkUtil.getVersionCode(context) != 60130300) {
            if (SdkUtil.isVersionBelow(context, 60100311)) {
                String anErrorReason = "getRealNameVerifyIntent:HonorAPK version is too low";
                LogUtil3.error(TAG, anErrorReason, true);
                loginCallback.onError(new ErrorStatus(35, "HonorAPK version is too low"));
                return;
            }
        }

        // The verify type is stored in a bundle under "verifyType" together with the caller's
        // package as token type.
        Bundle bundle = CommonUtils2.createBundle(verifyType, "verifyType");
        bundle.putString("requestTokenType", context.getPackageName());
        LoginDispatcher.getRealNameVerifyIntent(context, "RealNameVerifyIntent", bundle, loginCallback);
    }

    /**
     * Fetches the real-name status of the logged-in account. On top of the real-name parameter
     * checks it needs an existing login (31), a cached account (13) and a security level other
     * than "0" (65) before delegating to LoginDispatcher.
     */
    public static void getRealNameStatus(Context context, CallbackHandler callbackHandler) {
        if (context == null) {
            String anErrorReason = "getRealNameStatus:context is null";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, "context is null", true);
            callbackHandler.onError(anErrorStatus);
            return;
        }
        prepare(context);

        LogUtil3.info(TAG, "getRealNameStatus call : " + context.getPackageName(), true);

        ErrorStatus anErrorStatus;
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            String anErrorReason = "getRealNameStatus:getRealNameStatus:honor id is not exit";

            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, "honor id is not exit", true);
            callbackHandler.onError(anErrorStatus);
            return;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            String anErrorReason = "getRealNameStatus:can not use honor id";

            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 33, anErrorReason, "honor id is not exit", true);
            callbackHandler.onError(anErrorStatus);
            return;
        }

        if (SdkUtil.getVersionCode(context) != 60130300) {
            if (SdkUtil.isVersionBelow(context, 60100311)) {
                String fixedErrorReason = "getRealNameStatus:HonorAPK version is too low";
                LogUtil3.error(TAG, fixedErrorReason, true);
                callbackHandler.onError(new ErrorStatus(35, "HonorAPK version is too low"));
                return;
            }
        }

        // The login check goes through hasAlreadyLogin, which also calls prepare again; the string
        // passed is only the request token type for that check.
        if (!hasAlreadyLogin(context, "getRealNameStatus")) {
            String anErrorReason = "getRealNameStatus:honor id is not login";

            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 31, anErrorReason, "honor id is not login", true);
            callbackHandler.onError(anErrorStatus);
            return;
        }

        HonorAccount account = AccountCache.getInstance(context).getAccount();
        if (account == null) {
            String anErrorReason = "getRealNameStatus:account not exist";
            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 13, anErrorReason, "account not exist", true);
            callbackHandler.onError(anErrorStatus);
            return;
        }
        // Only the exact string "0" is rejected; a null or any other level passes.
        if ("0".equals(account.getSecurityLevel())) {
            String anErrorReason = "getRealNameStatus:securityLevel is low";

            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 65, anErrorReason, "securityLevel is low", true);
            callbackHandler.onError(anErrorStatus);
            return;
        }

        String proxyedTag = MagicProvider.getCurrentPackageName(context);
        LoginDispatcher.getRealNameStatus(context, proxyedTag, callbackHandler);
        return;
    }

    /**
     * Returns PARAMETER_ERROR for a null context or feature type; otherwise the account app's
     * answer from LoginDispatcher for the feature's type value.
     */
    public static SupportFeatureState queryFeatureSupport(Context context, FeatureType featureType) {
        if (context != null && featureType != null) {
            prepare(context);
            return LoginDispatcher.checkFeatureSupport(context, featureType.getType());
        }
        return SupportFeatureState.PARAMETER_ERROR;
    }

    /**
     * Requests an intent of the given type once the arguments are valid, the service is usable and
     * the type's feature is supported. Invalid arguments give error 12 only when the callback
     * itself is non-null.
     */
    public static void getIntent(Context context, IntentType intentType, LoginCallback loginCallback) {
        if (context != null && intentType != null && loginCallback != null && !TextUtils.isEmpty(intentType.getType())) {
            prepare(context);
            if (!SdkUtil.isAccountServiceAvailable(context)) {
                loginCallback.onError(StringFormatter.buildErrorStatus(TAG, 34, "getIntent:honor id is not exit", "honor id is not exit", true));
                return;
            }
            if (!MagicProvider.checkIsUseHonorAccount(context)) {
                loginCallback.onError(StringFormatter.buildErrorStatus(TAG, 33, "getIntent:can not use honor id", "can not use honor id", true));
                return;
            }
            // Any state other than HNID_IS_SUPPORT, including PARAMETER_ERROR for a null feature
            // type, is reported as version too low (35).
            if (queryFeatureSupport(context, intentType.getFeatureType()) != SupportFeatureState.HNID_IS_SUPPORT) {
                LogUtil3.error(TAG, "getIntent:HonorAPK version is not support", true);
                loginCallback.onError(new ErrorStatus(35, "HonorAPK version is too low"));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("requestTokenType", context.getPackageName());
            LoginDispatcher.getIntent(context, intentType.getType(), "", bundle, loginCallback);
            return;
        }
        Log.i(TAG, "getIntent:Invalid argument");
        if (loginCallback != null) {
            loginCallback.onError(new ErrorStatus(12, "Invalid argument"));
        }
    }

    /**
     * Older authorisation entry point taking every option as a separate argument. After the
     * version and package checks it packs the options into a ParamInfo and starts DummyActivity,
     * which carries out the flow; the result comes back to loginHandler through the registered
     * handler id. A package mismatch here uses error code 66.
     */
    @Deprecated
    public static void getAuthInfo(Context context, String requestTokenType, String clientId,
                                   String[] scopes, int loginChannel, String subAppid,
                                   boolean isRequireAuthCode, boolean isRequireAccessToken,
                                   boolean isLaunchMcp,
                                   LoginCallback2 loginHandler, String appName, String privacyUrl, String cid, String wi) {
        String currentPackageName;
        ErrorStatus anErrorStatus;
        ParamInfo paramInfo;
        Intent intent;
        String currentTransId;

        String subAppidErr;
        if (context == null) {
            Log.i(TAG, "getAuthInfo:context is null");
            loginHandler.onError(new ErrorStatus(12, "context is null"));
            return;
        }

        prepare(context);

        LogUtil3.info(TAG, "getAuthInfo call : " + requestTokenType, true);

        currentTransId = MagicProvider.getTransId(context);

        if (!TextUtils.equals(MagicProvider.getDeviceType(), "tv")) {
            if (TextUtils.equals("product", "honorsdk")) {
                if (SdkUtil.isVersionBelow(context, 50120345)) {
                    subAppidErr = "HonorAPK version is too low";

                    anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, subAppidErr, subAppidErr, true);
                    loginHandler.onError(anErrorStatus);

                    EventReporter.report(context, null, 907114524, 7000, subAppidErr, requestTokenType, currentTransId, "api_ret");
                    return;
                }

                boolean assertionInvalid = SdkUtil.isVersionAtLeast(context, 60100316) && SdkUtil.isVersionAtMost(context, 60100318);
                assertionInvalid = assertionInvalid || SdkUtil.isVersionAtLeast(context, 60100301) && SdkUtil.isVersionAtMost(context, 60100303);
                assertionInvalid = assertionInvalid || SdkUtil.getVersionCode(context) == 60130300;
                if (assertionInvalid) {
                    subAppidErr = "HonorAPK version is too low";
                    anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, subAppidErr, subAppidErr, true);
                    loginHandler.onError(anErrorStatus);

                    EventReporter.report(context, null, 907114524, 7000, subAppidErr, requestTokenType, currentTransId, "api_ret");
                    return;
                }

                if (!TextUtils.isEmpty(subAppid) && SdkUtil.isVersionBelow(context, 50130308)) {
                    subAppidErr = "MCP is not supported!";

                    anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, subAppidErr, "HonorAPK version is too low", true);
                    loginHandler.onError(anErrorStatus);

                    EventReporter.report(context, null, 907114524, 7000, "HonorAPK version is too low,MCP is not supported", requestTokenType, currentTransId, "api_ret");
                    return;
                }
            } else if (TextUtils.equals("oversea", "honorsdk")
                    && SdkUtil.isVersionBelow(context, 60300360)) {
                subAppidErr = "HonorAPK version is too low";

                anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, subAppidErr, subAppidErr, true);
                loginHandler.onError(anErrorStatus);

                EventReporter.report(context, null, 907114524, 7000, "HonorAPK version is too low,MCP is not supported", requestTokenType, currentTransId, "api_ret");
                return;
            }
        }

        // The token type stands in for the package name, so only the current package passes the
        // check below.
        currentPackageName = requestTokenType;

        if (!TextUtils.equals(currentPackageName, MagicProvider.getCurrentPackageName(context))) {
            subAppidErr = "packageName is not equals current's!";

            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 66, subAppidErr, subAppidErr, true);
            loginHandler.onError(anErrorStatus);

            EventReporter.report(context, null, 907114524, 6000, "packageName is not equals current's!", requestTokenType, currentTransId, "api_ret");
            return;
        }

        String formatterScope = ScopeFormatter.format(scopes);
        // Scopes are first joined into one string by ScopeFormatter, then packed with the other
        // options into the ParamInfo sent to the activity.
        paramInfo = SdkUtil.buildParamInfo(currentPackageName, clientId, formatterScope, loginChannel, subAppid, isRequireAuthCode, isRequireAccessToken, appName, privacyUrl, cid, wi);
        intent = new Intent();
        Bundle mBundle = new Bundle();
        if (currentTransId != null) {
            mBundle.putString("bundle_key_transid", currentTransId);
        }

        // DummyActivity is started explicitly by class, so the request stays inside the calling
        // app.
        intent.setClass(context, DummyActivity.class);
        intent.putExtra("key_param_info", paramInfo);
        intent.putExtra("bundle", mBundle);

        // The handler is kept by SdkUtil and only its id travels in the intent, because an object
        // callback cannot be stored in an intent.
        intent.putExtra("handlerId", SdkUtil.addHandler(loginHandler));
        intent.putExtra("jumpEventId", 907114524);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting an activity from a non-Activity context requires that flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * SignInOptions form of getAuthInfo: same checks and launch, except the package name comes
     * from the context, a zero login channel is rejected with error 12 and event code 5000, and
     * the security level is sent as the "sL" extra.
     */
    public static void getAuthInfo(Context context, SignInOptions signInOptions, LoginCallback2 loginHandler) {
        String currentPackageName;
        String currentAppId;
        List<String> currentScopes;
        int currentLoginChannel;
        String currentSubappId;
        String currentAppName;
        String currentPrivacy;

        ErrorStatus anErrorStatus;
        String currentTransId;
        ParamInfo currentParamInfo;
        Intent currentIntent;

        if (context == null) {
            Log.i(TAG, "getAuthInfo:context is null");
            loginHandler.onError(new ErrorStatus(12, "context is null"));
            return;
        }

        prepare(context);

        currentPackageName = context.getPackageName();
        LogUtil3.info(TAG, "getAuthInfo call : " + currentPackageName, true);
        currentSubappId = signInOptions.getSubAppId();
        currentTransId = MagicProvider.getTransId(context);

        if (!TextUtils.equals(MagicProvider.getDeviceType(), "tv")) {
            if (TextUtils.equals("product", "honorsdk")) {
                if (SdkUtil.isVersionBelow(context, 50120345)) {
                    String anErrorReason = "HonorAPK version is too low";

                    anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, anErrorReason, anErrorReason, true);
                    loginHandler.onError(anErrorStatus);

                    EventReporter.report(context, null, 907114524, 7000, anErrorReason, currentPackageName, currentTransId, "api_ret");
                    return;
                }

                boolean assertionInvalid = SdkUtil.isVersionAtLeast(context, 60100316) && SdkUtil.isVersionAtMost(context, 60100318);
                assertionInvalid = assertionInvalid || SdkUtil.isVersionAtLeast(context, 60100301) && SdkUtil.isVersionAtMost(context, 60100303);
                assertionInvalid = assertionInvalid || SdkUtil.getVersionCode(context) == 60130300;
                if (assertionInvalid) {
                    String anErrorReason = "HonorAPK version is too low";

                    anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, anErrorReason, anErrorReason, true);
                    loginHandler.onError(anErrorStatus);

                    EventReporter.report(context, null, 907114524, 7000, anErrorReason, currentPackageName, currentTransId, "api_ret");
                    return;
                }
                if (!TextUtils.isEmpty(currentSubappId) && SdkUtil.isVersionBelow(context, 50130308)) {
                    String anErrorReason = "MCP is not supported!";

                    anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, anErrorReason, "HonorAPK version is too low", true);
                    loginHandler.onError(anErrorStatus);

                    EventReporter.report(context, null, 907114524, 7000, "HonorAPK version is too low,MCP is not supported", currentPackageName, currentTransId, "api_ret");
                    return;
                }
            } else if (TextUtils.equals("oversea", "honorsdk")
                    && SdkUtil.isVersionBelow(context, 60300360)) {
                String anErrorReason = "HonorAPK version is too low";

                anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, anErrorReason, anErrorReason, true);
                loginHandler.onError(anErrorStatus);

                EventReporter.report(context, null, 907114524, 7000, "HonorAPK version is too low,MCP is not supported", currentPackageName, currentTransId, "api_ret");
                return;

            }
        }

        // Compares the context's own package with MagicProvider's current package; a mismatch
        // gives error 66.
        if (!TextUtils.equals(currentPackageName, MagicProvider.getCurrentPackageName(context))) {
            String anErrorReason = "packageName is not equals current's!";

            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 66, anErrorReason, anErrorReason, true);
            loginHandler.onError(anErrorStatus);

            EventReporter.report(context, null, 907114524, 6000, "packageName is not equals current's!", currentPackageName, currentTransId, "api_ret");
            return;
        }

        currentAppId = signInOptions.getAppId();
        currentScopes = signInOptions.getScopes();
        currentLoginChannel = signInOptions.getLoginChannel();
        currentAppName = signInOptions.getAppName();
        currentPrivacy = signInOptions.getPrivacyURL();
        String currentSecurityLevel = signInOptions.getLoginLevel();

        // The channel check runs after the package check and before any intent is built.
        if (0 == currentLoginChannel) {
            String anErrorReason = ERROR_REASON_LOGIN_CHANNEL_NULL;

            anErrorStatus = StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true);
            loginHandler.onError(anErrorStatus);

            EventReporter.report(context, null, 907114524, 5000, ERROR_REASON_LOGIN_CHANNEL_NULL, currentPackageName, currentTransId, "api_ret");
            return;
        }
        // The cid and wi values go into the ParamInfo here, not as separate extras as in
        // getSignInIntent.
        currentParamInfo = SdkUtil.buildParamInfo(currentPackageName, currentAppId, ScopeFormatter.format(currentScopes), currentLoginChannel, currentSubappId, signInOptions.isReqiureAuthCode(), signInOptions.isRequireAccessToken(), currentAppName, currentPrivacy, signInOptions.getCid(), signInOptions.getWi());

        currentIntent = new Intent();
        Bundle mBundle = new Bundle();
        if (currentTransId != null) {
            mBundle.putString("bundle_key_transid", currentTransId);
        }

        // Launch steps match the deprecated overload, with the security level added as an extra.
        currentIntent.setClass(context, DummyActivity.class);
        currentIntent.putExtra("key_param_info", currentParamInfo);
        currentIntent.putExtra("bundle", mBundle);
        currentIntent.putExtra("sL", currentSecurityLevel);
        currentIntent.putExtra("jumpEventId", 907114524);
        currentIntent.putExtra("handlerId", SdkUtil.addHandler(loginHandler));
        currentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(currentIntent);
    }

    /**
     * Gets a pre-login code for collaborative login once checkFeatureAvailable passes; that check
     * also rejects the call with 70 when the user is already logged in.
     */
    public static void getPreLoginCode(Context context, int requestType, Bundle bundle, CallbackHandler callbackHandler) {
        ErrorStatus anErrorStatus = checkFeatureAvailable(context, FeatureType.COLLABORATIVE_LOGIN, "getPreLoginCode");
        if (anErrorStatus != null) {
            callbackHandler.onError(anErrorStatus);
            return;
        }
        LoginDispatcher.getPreLoginCode(context, requestType, bundle, callbackHandler);
    }

    /**
     * Same as the CallbackHandler overload but reports to a HonorIdCallback.
     */
    public static void getPreLoginCode(Context context, int requestType, Bundle bundle, HonorIdCallback callback) {
        ErrorStatus anErrorStatus = checkFeatureAvailable(context, FeatureType.COLLABORATIVE_LOGIN, "getPreLoginCode");
        if (anErrorStatus != null) {
            callback.onError(anErrorStatus);
            return;
        }
        LoginDispatcher.getPreLoginCode(context, requestType, bundle, callback);
    }

    /**
     * Logs in with a temporary service token after the collaborative-login checks, including
     * rejection when already logged in.
     */
    public static void loginByTempServiceToken(
            Context app, int requestType, Bundle bundle, LoginCallback2 loginCallback) {
        ErrorStatus anErrorStatus = checkFeatureAvailable(app, FeatureType.COLLABORATIVE_LOGIN, "loginByTempServiceToken");
        if (anErrorStatus != null) {
            loginCallback.onError(anErrorStatus);
            return;
        }

        LoginDispatcher.loginByTempServiceToken(app, requestType, bundle, loginCallback);
    }

    /**
     * Exchanges a pre-login code for a temporary service token. The apiName passed to
     * checkFeatureAvailable makes that check skip the already-logged-in rejection, and an empty
     * code gives error 44.
     */
    public static void getTemporaryServiceToken(Context context, int requestType, String preLoginCode, Bundle bundle,
                                                HonorIdCallback mCallback) {
        ErrorStatus mErrorStatus = checkFeatureAvailable(context, FeatureType.COLLABORATIVE_LOGIN,
                "getTemporaryServiceToken");
        String anErrorReason;
        if (mErrorStatus != null) {
            mCallback.onError(mErrorStatus);
            return;
        }

        // Checked after the feature checks, so network or service errors take precedence over an
        // empty code.
        if (TextUtils.isEmpty(preLoginCode)) {
            anErrorReason = "preLoginCode is null";
            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 44, "getTemporaryServiceToken:" + anErrorReason,
                    anErrorReason, true);
            mCallback.onError(anErrorStatus);
            return;
        }

        LoginDispatcher.getTemporaryServiceToken(context, requestType, preLoginCode, bundle, mCallback);
    }

    /**
     * QR-code login: the feature check for QRCODE_LOGIN never applies the already-logged-in rule,
     * and an empty JSON string gives error 12 before dispatch.
     */
    public static void qrCodeLogin(Context context, String paramsJson, CallbackHandler callbackHandler) {
        ErrorStatus anErrorStatus = checkFeatureAvailable(context, FeatureType.QRCODE_LOGIN, "qrCodeLogin");
        if (anErrorStatus != null) {
            callbackHandler.onError(anErrorStatus);
            return;
        }
        if (TextUtils.isEmpty(paramsJson)) {
            callbackHandler.onError(new ErrorStatus(12, "params json is empty"));
            return;
        }
        LoginDispatcher.qrCodeLogin(context, paramsJson, callbackHandler);
    }

    /**
     * Shared precondition check that returns null when the call may proceed, or the first failure
     * in this order: null context (12), no network (5), service unavailable (34), feature
     * unsupported (35), already logged in (70). Example: getPreLoginCode while logged in returns
     * 70, while getTemporaryServiceToken in the same state returns null.
     */
    public static ErrorStatus checkFeatureAvailable(
            Context context, FeatureType featureType, String apiName) {
        ErrorStatus anErrorStatus;
        if (context == null) {
            LogUtil3.info(TAG, apiName + " context is null", true);
            return new ErrorStatus(12, "context is null");
        }

        prepare(context);
        // The network message comes from an app string resource, so its text depends on the device
        // locale.
        if (!SystemUtil.isNetworkAvailable(context)) {
            anErrorStatus = new ErrorStatus(5, context.getString(R$string.CS_no_network_content));
            LogUtil3.info(TAG, apiName + " have no network", true);
            return anErrorStatus;
        }

        if (!SdkUtil.isAccountServiceAvailable(context)) {
            LogUtil3.info(TAG, apiName + " :honor id is not exit", true);
            return new ErrorStatus(34, "honor id is not exit");
        }

        // Support is queried after the network and service checks, so those failures are reported
        // even when the feature state is unknown.
        if (queryFeatureSupport(context, featureType) != SupportFeatureState.HNID_IS_SUPPORT) {
            LogUtil3.error(TAG, apiName + " HonorAccount's version is low", true);
            return new ErrorStatus(35, "HonorAccount's version is low");
        }

        // The login rule is skipped for QR-code login and for getTemporaryServiceToken; every
        // other collaborative-login API is refused while a login exists.
        if (FeatureType.QRCODE_LOGIN != featureType) {
            if (!TextUtils.equals("getTemporaryServiceToken", apiName)) {
                if (PwdVerifyIntents.hasAlreadyLogin(context, "getPreLoginCode")) {
                    LogUtil3.info(TAG, apiName + " honor id has logged in", true);
                    return new ErrorStatus(70, "honor id has login");
                }
            }
        }

        return null;
    }

    /**
     * Turns ProcessStateUtils2 on when true and off when false, after initialising logging.
     */
    public static void setLogMode(Context context, boolean onlyNetOnOff) {
        prepare(context);
        if (onlyNetOnOff) {
            ProcessStateUtils2.getInstance().enable();
        } else {
            ProcessStateUtils2.getInstance().disable();
        }
        return;
    }

    /**
     * Returns the index of the first result whose account name equals the given name ignoring
     * case, or -1. An empty name, a null array or an empty array all give -1. Example: names
     * ["userA","userB"] searched for "USERB" give 1.
     */
    public static int findAccount(LoginResult2[] result, String HonorId) {
        if (!TextUtils.isEmpty(HonorId) && result != null && result.length > 0) {
            for (int i = 0; i < result.length; i++) {
                if (HonorId.equalsIgnoreCase(result[i].getAccountName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Verifies a service token by running a ServiceTokenRequest that also carries this instance's
     * access and refresh tokens. The result arrives through cloudRequestHandler. updateHeadPicture
     * passes uploadCallback here, so a success there starts the upload.
     */
    public void serviceTokenAuth(Context context, String tokenType, String serviceToken, int requestCode, CloudCallback cloudRequestHandler) {
        if (!SdkUtil.checkRequestHandler(context, cloudRequestHandler)) {
            LogUtil3.info(TAG, "serviceTokenAuth: context or requestHandler is null", true);
            return;
        }
        // A negative request code counts as invalid along with an empty token type or token;
        // updateHeadPicture passes the account's site id here, so a negative site id ends with
        // error 12.
        if (TextUtils.isEmpty(tokenType) || TextUtils.isEmpty(serviceToken) || requestCode < 0) {
            LogUtil3.warn(TAG, "error: parameter tokenType or st is invalid", true);
            ErrorStatus error = new ErrorStatus(12, "parameter is invalid");
            cloudRequestHandler.onError(error);
            return;
        }

        if (!SystemUtil.isNetworkAvailable(context)) {
            LogUtil3.warn(TAG, " have no network", true);
            ErrorStatus error = new ErrorStatus(5, context.getString(R$string.CS_no_network_content));
            cloudRequestHandler.onError(error);
            return;
        }

        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            String anErrorReason = "checkIsUseHonorAccount false can not use hnid";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 33, anErrorReason, "honor id is not exit", true);
            cloudRequestHandler.onError(anErrorStatus);
            return;
        }

        if (!SdkUtil.isAccountServiceAvailable(context)) {
            String anErrorReason = "honor id is not exit checkIsInstallHonorAccount false";
            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, "honor id is not exit", true);
            cloudRequestHandler.onError(anErrorStatus);
            return;
        }

        // The token type is stored globally before the request runs, as the login entry points
        // also do.
        ConfigHolder.setTag(tokenType);
        String at = "";
        String rt = "";
        // The field starts non-null, but setAccount can set it to null; the tokens then stay "".
        if (account != null) {
            at = account.getAccessToken();
            rt = account.getRefreshToken();
        }
        LogUtil3.info(TAG, "serviceTokenAuth start", true);
        ServiceTokenRequest request = new ServiceTokenRequest(
            context, tokenType, serviceToken, requestCode, at, rt);
        // The request is passed to its own execute together with the handler; the null argument is
        // the account name slot that syncUserInfo fills.
        request.execute(context, request, null, cloudRequestHandler);

        return;
    }

    /**
     * Starts a head-picture update for this account and returns whether it began; the upload
     * result arrives later through requestHandler. It returns false with error 33, 34, 35 or 47,
     * or only logs when the context, handler or path is missing.
     */
    public boolean updateHeadPicture(Context context, String picPath, CloudCallback requestHandler) {
        if (SdkUtil.checkRequestHandler(context, requestHandler) && picPath != null && !picPath.isEmpty()) {
            if (!MagicProvider.checkIsUseHonorAccount(context)) {
                requestHandler.onError(StringFormatter.buildErrorStatus(TAG, 33, "updateHeadPicture can not use honor id",
                        "honor id is not exit", true));
                return false;
            }
            if (!SdkUtil.isAccountServiceAvailable(context)) {
                requestHandler.onError(StringFormatter.buildErrorStatus(TAG, 34, "updateHeadPicture honor id is not exit",
                        "honor id is not exit", true));
                return false;
            }
            if (SdkUtil.isVersionBelow(context, 20300000)) {
                requestHandler.onError(StringFormatter.buildErrorStatus(TAG, 35, "updateHeadPicture honor id apk version is low",
                        "honor id is low version", true));
                return false;
            }
            // The file's existence is checked here and again in uploadHeadPic; only the second
            // check uses the file.
            if (getPhotoFile(picPath) == null) {
                requestHandler.onError(new ErrorStatus(47, "head pic not exist"));
                return false;
            }
            // These fields must be set before serviceTokenAuth, because uploadCallback reads them
            // when the token check finishes, possibly on another thread.
            this.headPicPath = picPath;
            this.context = context;
            this.requestHandler = requestHandler;
            // The token check's callback is uploadCallback, not the caller's handler, so token
            // errors and the later upload result both reach the caller through the stored field.
            serviceTokenAuth(context, account.getTokenType(), account.getServiceToken(), account.getSiteId(), uploadCallback);
            return true;
        }
        LogUtil3.info(TAG, "updateHeadPicture: context or requestHandler or info is null", true);
        return false;
    }

    /**
     * Logs the account out remotely when the account app is usable, then always clears local state
     * and notifies the current handler. A null context returns after logging, with nothing
     * cleared.
     */
    public void logout(Context context) {
        if (context == null) {
            LogUtil3.error(TAG, "cloudAccountImpl context is null", true);
            return;
        }

        // The remote logout uses this instance's account; it is skipped when the service cannot be
        // used, but the local cleanup below still runs.
        if (MagicProvider.checkIsUseHonorAccount(context) && SdkUtil.isAccountServiceAvailable(context)) {
            LogUtil3.info(TAG, "install apk logout", true);
            LoginDispatcher.logout(context, this.account);
        }

        SdkUtil.saveCurrentUserName(context, "");
        // Local removal is keyed by the caller's package name from MagicProvider, unlike
        // clearAccountData, which uses the current package name.
        String HonorId = MagicProvider.getCallerPackageName(context);
        ManagerProvider mgrProvider = ManagerProvider.getManager(context);
        mgrProvider.removeAccount(context, HonorId);

        // Only the handler SdkUtil currently holds is told, with an empty result array and index
        // -1.
        LoginCallback2 loginCallback = SdkUtil.getCurrentHandler();
        LogUtil3.info(TAG, "getHandle", true);
        if (loginCallback != null) {
            loginCallback.onLogout(new LoginResult2[0], -1);
        }
        return;
    }

    /**
     * Uploads the picture file and reports through requestHandler: onFinish with "isSuccess" true
     * and the "url" on success, error 37 when the response has no file URL, or error 5 without
     * network. It runs on the worker thread started by uploadCallback.
     */
    private void uploadHeadPic(String pathName, Context context, CloudCallback requestHandler) {
        LogUtil3.info(TAG, "uploadHeadPic start.", true);
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", account.getUserId());
        params.put("reqClientType", "7");
        params.put("fileCnt", String.valueOf(1));
        params.put("ver", "51200");
        // The upload URL is built from the site's server address and the account's site id before
        // the network check, even when no upload follows.
        String updateHeadUrl = genUpdateHeadUrl(context, Request2.getUploadHeadPicUrl(), account.getSiteId());

        if (SystemUtil.isNetworkAvailable(context)) {
            File file = getPhotoFile(pathName);
            String responseStr = UserInfoFetcher.uploadFile(context, file, updateHeadUrl, params, account.getAccountName());
            Intent nextIntent = new Intent();
            // The raw response is parsed into the extras of a scratch intent, and success is
            // judged by reading those extras back.
            IntentResultParser.parse(responseStr, nextIntent);

            BaseBundle mBundle = nextIntent.getExtras();

            String fileUrl = "";
            if (mBundle != null) {
                fileUrl = mBundle.getString("fileUrlB", "");
            }

            // An empty "fileUrlB" counts as failure, and the server's "errorDesc" replaces the
            // default reason when present.
            if (fileUrl.isEmpty()) {
                mBundle = nextIntent.getExtras();
                String errorReason = "upload headPic failed";
                if (mBundle != null) {
                    errorReason = mBundle.getString("errorDesc", errorReason);
                }
                ErrorStatus error = new ErrorStatus(37, errorReason);
                requestHandler.onError(error);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSuccess", true);
                bundle.putString("url", fileUrl);
                requestHandler.onFinish(bundle);
            }

        } else {
            ErrorStatus error = new ErrorStatus(5, context.getString(R$string.CS_no_network_content));
            requestHandler.onError(error);
            LogUtil3.info(TAG, "error: have no network", true);
        }

        return;
    }

    /**
     * Builds the upload URL by joining the site's server address with the upload path and filling
     * the "{0}" placeholder with the site id. Only ids from 1 to 999 are inserted; any other id
     * fills it with "". Example: site id 12 inserts "12", while 0 or 1000 inserts nothing.
     */
    private String genUpdateHeadUrl(Context context, String uploadHeadUrl, int siteID) {
        String cloudServerUrl = SiteCountryDataManager.getInstance().getASServerUrlBySiteID(context, siteID);
        LogUtil3.info(TAG, "apkAsUrl, AsUrl::=" + cloudServerUrl, false);
        // The placeholder is given as an escaped regular expression, so "{0}" is matched
        // literally.
        String updateHeadUrl = AccountNameUtils.replacePlaceholders(cloudServerUrl + uploadHeadUrl, new String[]{"\\{0\\}",
        (siteID < 1 || siteID > 999) ? "" : String.valueOf(siteID)});
        LogUtil3.info(TAG, "Set mGlobalHostUrl::=" + updateHeadUrl, false);
        if (TextUtils.isEmpty(updateHeadUrl)) {
            LogUtil3.info(TAG, "genUpdateHeadUrl is null.", true);
        }
        return updateHeadUrl;
    }

    /**
     * Reports a result event under id 907114521 tagged with "silentSignIn" as the API name; both
     * silentSignIn overloads use it for their early returns. The bundle's text is included only
     * when a bundle is given.
     */
    private static void genUpdateHeadUrlLog(Context context, Bundle bundle, int resultCode, String result,
                                            String packageNameForRet, String currentTransId, String jumpMode, String siteId,
                                            String error) {
        EventReporter.reportEvent(context, 907114521,
          resultCode, EventReporter.buildResultMessage(bundle, 907114521, result), packageNameForRet, currentTransId, "silentSignIn",
          jumpMode, siteId, "900000592", bundle != null ? bundle.toString() : "", error);
    }

    /**
     * Returns the file when something exists at the path, or null otherwise; it does not check
     * that the path is a readable regular file.
     */
    private File getPhotoFile(String headPicPath) {
        File file = new File(headPicPath);
        if (file.exists()) {
            LogUtil3.debug(TAG, "Photo is existed ", true);
            return file;
        } else {
            LogUtil3.debug(TAG, "Photo is not existed ", true);
            return null;
        }
    }

    /**
     * Returns the wrapped account itself, so changes made by the caller affect this instance.
     */
    public HonorAccount getAccount() {
        return account;
    }

    /**
     * Replaces the account that every instance method reads, including those already waiting on a
     * thread or callback.
     */
    public void setAccount(HonorAccount account) {
        this.account = account;
    }

    /**
     * Fetches user information for this account's user id through UserInfoFetcher. A null context
     * or a rejected handler returns without any callback; service problems give error 33 or 34.
     */
    public void getUserInfo(
            Context context, String appInfo, CloudCallback requestHandler) {
        if (context == null) {
            LogUtil3.info(TAG, "getUserInfo: context is null", true);
            return;
        }

        LogUtil3.info(TAG, "getAuthInfo call : " + context.getPackageName(), true);
        if (!SdkUtil.checkRequestHandler(context, requestHandler)) {
            LogUtil3.info(TAG, "getUserInfo: context or cloudRequestHandler is null", true);
            return;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            String anErrorReason = "can not use honor id";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 33, anErrorReason, "honor id is not exit", true);
            requestHandler.onError(anErrorStatus);
            return;
        }
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            String anErrorReason = "honor id is not exit";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, "honor id is not exit", true);
            requestHandler.onError(anErrorStatus);
            return;
        }

        UserInfoFetcher.getUserInfo(context, account.getUserId(), appInfo, requestHandler);
    }

    /**
     * Validates and then starts a background update of the user's profile, returning true once the
     * thread is started; the update's own outcome arrives through requestHandler. False is
     * returned, after an error callback, for 33, 34 or 35.
     */
    public boolean updateUserInfo(
            Context context, UserInfo userInfo, CloudCallback requestHandler) {
        LogUtil3.info(TAG, "updateUserInfo enter", true);
        if (!SdkUtil.checkRequestHandler(context, requestHandler) || (userInfo == null)) {
            LogUtil3.error(TAG, "updateUserInfo: context or requestHandler or info is null", true);
            return false;
        }

        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            String anErrorReason = "updateUserInfo can not use honor id";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 33, anErrorReason, "honor id is not exit", true);
            requestHandler.onError(anErrorStatus);
            return false;
        }
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            String anErrorReason = "updateUserInfo honor id is not exit";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 34, anErrorReason, "honor id is not exit", true);
            requestHandler.onError(anErrorStatus);
            return false;
        }

        if (SdkUtil.isVersionBelow(context, 20300000)) {
            String anErrorReason = "updateUserInfo honor id apk version is low";

            ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 35, anErrorReason, "honor id is low version", true);
            requestHandler.onError(anErrorStatus);
            return false;
        }

        // The update runs on a new thread because syncUserInfo performs a blocking network
        // request.
        Thread thread = new Thread() {
            @Override
            public void run() {
                CloudAccountImpl.this.syncUserInfo(context, userInfo, requestHandler);
            }
        };
        thread.setName("updateUserInfoThread");
        thread.start();
        return true;
    }

    /**
     * Runs on the update thread: it gives the preference cache the context, checks the network
     * (error 5) and then runs a UserInfoUpdateRequest for this account.
     */
    private void syncUserInfo(
            Context context, UserInfo userInfo, CloudCallback requestHandler) {
        LogUtil3.info(TAG, "syncUserInfo enter", true);
        // The preference cache gets the context before the request is built, in case the request
        // reads preferences.
        PreferenceCache.getInstance().setContext(context);

        if (!SystemUtil.isNetworkAvailable(context)) {
            ErrorStatus error = new ErrorStatus(5,
                    context.getString(R$string.CS_no_network_content));
            requestHandler.onError(error);
            LogUtil3.info(TAG, "error: have no network", true);
            return;
        }

        // Only the user id and the new user info are supplied; the other slots are left null,
        // apart from an empty bundle.
        UserInfoUpdateRequest request = new UserInfoUpdateRequest(
            this.account.getUserId(),
            null,
            null,
            userInfo,
            null,
            new Bundle());
        // The account's site id is set on the request before execute, which passes the account
        // name as well.
        request.setGlobalSiteId(context, this.account.getSiteId());
        request.execute(context, request, this.account.getAccountName(), requestHandler);

        return;
    }

    /**
     * Handles the login result intents sent after a login flow: success, failure or cancel. It
     * acts on the first delivered message only, unregistering the login receivers then. The
     * context is held weakly so the receiver does not keep it alive.
     */
    public static class LoginReceiver {
        /**
         * Caller bundle taken from the intent, used for event reporting; it stays null if the
         * intent lacks one.
         */
        private Bundle callerBundle;
        private String serviceType;
        private String transId;
        /**
         * Weak reference to the registering context, used only to unregister the login receivers.
         */
        private WeakReference<Context> contextRef = null;
        /**
         * Set once the first message has been handled; later deliveries return early.
         */
        private boolean unregistered = false;
        private LoginCallback2 callback = null;

        /**
         * Completes a successful login. A null account is reported as onLogin(null, 0). Otherwise
         * the device id is filled, the account is saved, and the callback gets the cached accounts
         * with the index of this account, or -1 when its name matches none.
         */
        private void handleApkLogin(Context context, HonorAccount account) {
            LogUtil3.info(TAG, "handleApkLogin", true);
            LoginCallback2 loginCallback = callback;
            // The callback is copied to a local and used without a null check; handleLoginSuccess
            // only calls this method when it is non-null.
            if (account == null) {
                loginCallback.onLogin(null, 0);
                if (!TextUtils.isEmpty(serviceType)) {
                    EventReporter.report(context, callerBundle, 907114505, 200, "handleApkLogin onLogin,account is null", serviceType, transId, "api_ret");
                }

            } else {
                fillAccountName(account, context);
                ManagerProvider manager = ManagerProvider.getManager(context);
                manager.saveAccount(context, account);

                LoginResult2[] loginResults = getAccounts(context);
                String targetAccount = !TextUtils.isEmpty(account.getAccountName()) ? account.getAccountName() : "";
                LogUtil3.info(TAG, "onLogin", true);

                loginCallback.onLogin(loginResults, CloudAccountImpl.findAccount(loginResults, targetAccount));
                if (!TextUtils.isEmpty(serviceType)) {
                    EventReporter.report(context, callerBundle, 907114505, 200, "handleApkLogin onLogin,account is not null", serviceType, transId, "api_ret");
                }
            }
        }

        /**
         * Handles one login result broadcast by its action. The unregister step runs under LOCK
         * before the intent is read, so even a null or malformed intent ends the receiver's life,
         * and a second delivery finds the flag set and returns.
         */
        public void onReceive(Context context, Intent intent) {
            LogUtil3.info(TAG, " Receive Msg , isUnregister : " + unregistered, true);
            // Synchronizing on the shared static LOCK means receivers in all instances take turns
            // at this step.
            synchronized (LOCK) {
                if (unregistered) {
                    return;
                }
                // unregister after receive msg
                Bundle bundle = new Bundle();
                bundle.putBoolean("LoginBroadcastReceiver", true);
                if (contextRef.get() != null) {
                    removeBroadcastReceivers(contextRef.get(), bundle);
                }
                unregistered = true;
            }

            // Returning here leaves the callback uncalled, even though the receiver has already
            // been unregistered.
            if (intent == null) {
                LogUtil3.info(TAG, " intent is null ", true);
                return;
            }
            try {
                String mAction = intent.getAction();
                // The service type and transaction id are read only when the caller bundle exists;
                // otherwise they keep their earlier values, and events are skipped while the
                // service type is empty.
                callerBundle = intent.getBundleExtra("bundle_key_for_get_bundle_dummyactivity");
                if (callerBundle != null) {
                    serviceType = callerBundle.getString("ServiceType", "");
                    transId = callerBundle.getString("bundle_key_transid", "");
                } else {
                    LogUtil3.info(TAG, "mBundle is null", true);
                }
                CloudAccountImpl.prepare(context);

                // Any action other than these three is ignored without a callback.
                if ("com.hihonor.cloudserive.loginSuccess".equals(mAction)) {
                    handleLoginSuccess(context, intent);
                } else if ("com.hihonor.cloudserive.loginFailed".equals(mAction)) {
                    LogUtil3.info(TAG, " action is failed  ", true);
                    ErrorStatus error = (ErrorStatus) intent.getParcelableExtra("parce");
                    LoginCallback2 loginCallback = this.callback;
                    if (loginCallback != null) {
                        loginCallback.onError(error);
                        if (!TextUtils.isEmpty(serviceType) && error != null) {
                            EventReporter.report(context, callerBundle, 907114505, error.getErrorCode(), error.getErrorReason(), serviceType, transId, "api_ret");
                        }
                    }
                } else if ("com.hihonor.cloudserive.loginCancel".equals(mAction)) {
                    handleLoginCancel(context, intent);
                }
            } catch (RuntimeException e) {
                LogUtil3.error(TAG, "Unhandle exception because of Intent to prevent DDOS", true);
                handleLoginCancel(context, intent);
                EventReporter.report(context, callerBundle, 907114505, 1000, "Unhandle exception because of Intent to prevent DDOS"
                        , serviceType, transId, "api_ret");
            }

            return;
        }

        /**
         * Stores the context weakly and keeps a strong reference to the handler.
         */
        public LoginReceiver(Context context, LoginCallback2 loginHandler) {
            contextRef = new WeakReference<Context>(context);
            callback = loginHandler;
        }

        /**
         * Reports a cancelled login. The default error is 3002, and it is replaced by the bundle's
         * "errorcode" and "errorreason" only when "isUseSDK" is false and the code is non-zero
         * with a non-empty reason. Because "isUseSDK" defaults to true, an intent without it
         * always gets 3002.
         */
        private void handleLoginCancel(Context context, Intent intent) {
            if (intent == null) {
                LogUtil3.info(TAG, "intent is null", true);
                return;
            }

            ErrorStatus err = new ErrorStatus(3002, "use the sdk: press back key");
            // Example: isUseSDK false with errorcode 20 and reason "x" gives ErrorStatus(20, "x");
            // errorcode 0 keeps 3002.
            boolean isUseSDK = intent.getBooleanExtra("isUseSDK", true);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null && !isUseSDK) {
                int errorcode = bundle.getInt("errorcode");
                String errorReason = bundle.getString("errorreason");
                if (errorcode != 0 && !TextUtils.isEmpty(errorReason)) {
                    err = new ErrorStatus(errorcode, errorReason);
                }
            }
            LoginCallback2 loginCallback = this.callback;
            if (loginCallback != null) {
                LogUtil3.info(TAG, "acctionLoginCancel from broadcast", true);
                loginCallback.onError(err);
                if (!TextUtils.isEmpty(serviceType)) {
                    EventReporter.report(context, callerBundle, 907114505, err.getErrorCode(), err.getErrorReason(), serviceType, transId, "api_ret");
                }
            }

            return;
        }

        /**
         * The account is extracted only when a callback exists, so a receiver without one never
         * saves an account.
         */
        private void handleLoginSuccess(Context context, Intent intent) {
            if (this.callback != null) {
                HonorAccount hnAccount = CloudAccountImpl.getAccountFromIntent(context, intent);
                this.handleApkLogin(context, hnAccount);
            } else {
                LogUtil3.info(TAG, "handler is null,so cannot handler message", true);
            }
            return;
        }

    }

    /**
     * Unregisters the receiver types whose keys are true in the bundle. Each key unregisters every
     * receiver listed under that type name, not just one. A null context or bundle returns without
     * changes.
     */
    public static void removeBroadcastReceivers(Context context, Bundle bundle) {
        boolean login = false;
        boolean logout = false;
        boolean finger = false;
        boolean openLogin = false;
        boolean bindPhone = false;

        // The registry is initialised on declaration, so only the context and bundle checks matter
        // in practice.
        if (context == null || bundle == null || broadcastReceivers == null) {
            LogUtil3.info(TAG, "context, bundle or broadcast is null, can't remove broadcast",
                    true);
            return;
        }

        login = bundle.getBoolean("LoginBroadcastReceiver", false);
        logout = bundle.getBoolean("LogoutBroadcastReceiver", false);
        finger = bundle.getBoolean("FingerBroadcastReceiver", false);
        openLogin = bundle.getBoolean("OpenLoginBroadcastReceiver", false);
        bindPhone = bundle.getBoolean("BindSafePhoneBroadcastReceiver", false);

        if (login) {
            unregisterBroadcast(context, "LoginBroadcastReceiver");
        }
        if (logout) {
            unregisterBroadcast(context, "LogoutBroadcastReceiver");
        }
        if (finger) {
            unregisterBroadcast(context, "FingerBroadcastReceiver");
        }
        if (openLogin) {
            unregisterBroadcast(context, "OpenLoginBroadcastReceiver");
        }
        if (bindPhone) {
            unregisterBroadcast(context, "BindSafePhoneBroadcastReceiver");
        }

        return;
    }

    /**
     * Appends a receiver to the list for its type, creating the list on first use. The map is
     * shared and static, so the method is synchronized against concurrent adds and unregisters.
     */
    public static synchronized void addBroadcastReceiver(
            BroadcastReceiver broadcastReceiver, String broadCastReceiver) {
        ArrayList receivers = (ArrayList) broadcastReceivers.get(broadCastReceiver);
        if (receivers == null) {
            receivers = new ArrayList();
        }
        receivers.add(broadcastReceiver);
        broadcastReceivers.put(broadCastReceiver, receivers);
        return;
    }

    /**
     * Unregisters every receiver listed under the type and returns true if at least one succeeded.
     * Receivers whose unregister throws stay in the list and are tried again on the next call; an
     * absent or empty list returns false.
     */
    private static synchronized boolean unregisterBroadcast(Context context, String broadCastReceiverTye) {
        LogUtil3.info(TAG, "begin unregisterBroadcast", true);
        ArrayList arrayBroadcastReceiver = (ArrayList) broadcastReceivers
                .get(broadCastReceiverTye);
        boolean isDeleteSuccess = false;
        // A type never registered has no list, and a drained type has an empty one; both return
        // false.
        if (arrayBroadcastReceiver == null || arrayBroadcastReceiver.isEmpty()) {
            return isDeleteSuccess;
        }
        // Successful removals are collected and removed after the loop, because removing from the
        // list while iterating over it would throw.
        ArrayList deleteReceivers = new ArrayList();
        for (Object arrayBroadcastReceiver1 : arrayBroadcastReceiver) {
            BroadcastReceiver receiver = (BroadcastReceiver) arrayBroadcastReceiver1;
            try {
                context.unregisterReceiver(receiver);
                deleteReceivers.add(receiver);
                isDeleteSuccess = true;
            } catch (Exception e) {
                LogUtil3.debug(TAG, "Exception", true);
            }
        }

        // Only removed receivers leave the list; the list stays in the map even when empty.
        if (!deleteReceivers.isEmpty()) {
            arrayBroadcastReceiver.removeAll(deleteReceivers);
        }
        return isDeleteSuccess;
    }

    /**
     * Registers a fresh receiver for the finger success and cancel broadcasts, after unregistering
     * earlier ones of this type. A null context only logs; a registration failure is logged and
     * the receiver is not added to the registry.
     */
    public static void registerFingerReceiver(Context context, CloudCallback mHandler) {
        if (context == null) {
            LogUtil3.info(TAG, "context is null", true);
            return;
        }
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.hihonor.cloudserive.fingerSuccess");
        localIntentFilter.addAction("com.hihonor.cloudserive.fingerCancel");
        // Removing the old receivers first keeps a single finger receiver active, so results reach
        // only the latest handler.
        if (broadcastReceivers.containsKey("FingerBroadcastReceiver")) {
            unregisterBroadcast(context, "FingerBroadcastReceiver");
        }

        FingerBroadcastReceiver receiver = new FingerBroadcastReceiver(context, mHandler);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, localIntentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, localIntentFilter);
            }
            addBroadcastReceiver(receiver, "FingerBroadcastReceiver");
        } catch (Exception e) {
            LogUtil3.info(TAG, "BroadcastReceiver components are not allowed to register to receive intents", true);
        }

    }

    /**
     * Checks a user's password by running a CheckPasswordByUserIdRequest once many preconditions
     * pass. The transaction id is stored in the caller's bundle under its own key, and each
     * failure calls the handler and reports an event under 907114517. A null bundle returns
     * without any callback or event.
     */
    public static void checkPasswordByUserId(Context context, String tokenType, String userId, String password,
                                             String accountType, String deviceId, String deviceType, String extraInfo,
                                             CloudCallback cloudRequestHandler, Bundle bundle, int checkType) {
        if (bundle == null) {
            LogUtil3.error(TAG, "checkPasswordByUserId: bundle is null", true);
            return;
        }
        // The id is stored before validation, so isParamsValid can read it back for its events.
        String currentTransId = MagicProvider.getTransId(context);
        if (currentTransId != null) {
            bundle.putString("bundle_key_for_transid_check_password_by_userid", currentTransId);
        }
        EventReporter.report(context, bundle, 907114517, 100, "checkPasswordByUserId entry", tokenType, currentTransId, "api_entry");
        if (!SdkUtil.checkRequestHandler(context, cloudRequestHandler)) {
            LogUtil3.info(TAG, "checkPasswordByUserId: context or cloudRequestHandler is null", true);
            return;
        }
        // isParamsValid reports its own error and event, so this branch only returns.
        if (!isParamsValid(cloudRequestHandler, userId, password, tokenType, deviceId, deviceType, context, bundle)) {
            return;
        }
        if (MagicProvider.isThirdAccount(accountType)) {
            cloudRequestHandler.onError(new ErrorStatus(26, "third account is not allowed to verify password"));
            LogUtil3.info(TAG, "third account is not allowed to verify password", true);
            EventReporter.report(context, bundle, 907114517, 26, "third account is not allowed to verify password", tokenType, currentTransId, "api_ret");
            return;
        }
        if (!SystemUtil.isNetworkAvailable(context)) {
            cloudRequestHandler.onError(new ErrorStatus(5, context.getString(R$string.CS_no_network_content)));
            LogUtil3.warn(TAG, "error: have no network", true);
            EventReporter.report(context, bundle, 907114517, 5, "have no network", tokenType, currentTransId, "api_ret");
            return;
        }
        if (!MagicProvider.checkIsUseHonorAccount(context)) {
            cloudRequestHandler.onError(StringFormatter.buildErrorStatus(TAG, 33, "checkIsUseHonorAccount false can not use honor id",
                    "honor id is not exit", true));
            EventReporter.report(context, bundle, 907114517, 33, "hnid is not exit", tokenType, currentTransId, "api_ret");
            return;
        }
        if (!SdkUtil.isAccountServiceAvailable(context)) {
            cloudRequestHandler.onError(StringFormatter.buildErrorStatus(TAG, 34, "checkIsInstallHonorAccount false honor id is not exit",
                    "honor id is not exit", true));
            EventReporter.report(context, bundle, 907114517, 34, "honor id is not exit", tokenType, currentTransId, "api_ret");
            return;
        }
        // Defaults apply when the bundle lacks the keys: client type 7 and login channel 7000000.
        int reqClientType = bundle.getInt("reqClientType", 7);
        int loginChannel = bundle.getInt("loginChannel", 7000000);
        // checkPermission returns 0 (PERMISSION_GRANTED) only when the package named by the token
        // type holds the permission; any other value ends the call with error 27.
        if (context.getPackageManager().checkPermission("com.hihonor.android.permission.ANTITHEFT", tokenType) != 0) {
            cloudRequestHandler.onError(new ErrorStatus(27, "permission is deny"));
            LogUtil3.info(TAG, "permission is deny", true);
            EventReporter.report(context, bundle, 907114517, 27, "permission is deny", tokenType, currentTransId, "api_ret");
            return;
        }
        // The password is encoded by PasswordUtils before it is given to the request; the fixed
        // "0" goes into the same argument position for every call.
        CheckPasswordByUserIdRequest request = new CheckPasswordByUserIdRequest(context, userId, tokenType,
                PasswordUtils.encode(context, password), "0", reqClientType, loginChannel, deviceId, deviceType,
                extraInfo, checkType, bundle);
        request.execute(context, request, null, cloudRequestHandler);
    }

    /**
     * Accepts the parameters only when the user id and password are non-empty, the token type
     * equals the caller's package, and the device id and type are non-empty. Each failing group
     * sends error 12 and an event naming the failed group, checked in that order.
     */
    private static boolean isParamsValid(CloudCallback cloudRequestHandler, String userId, String password,
                                         String tokenType, String deviceId, String deviceType, Context context,
                                         Bundle bundle) {
        LogUtil3.info(TAG, "isParamsValid start.", true);
        String transId = bundle.getString("bundle_key_for_transid_check_password_by_userid", "");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
            if (!TextUtils.isEmpty(tokenType) && tokenType.equals(context.getPackageName())) {
                if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceType)) {
                    return true;
                }
                cloudRequestHandler.onError(new ErrorStatus(12, "the param is invalid"));
                LogUtil3.info(TAG, "deviceId or deviceType is empty", true);
                EventReporter.report(context, bundle, 907114517, 12, "deviceId or deviceType is empty", tokenType, transId, "api_ret");
                return false;
            }
            cloudRequestHandler.onError(new ErrorStatus(12, "the param is invalid"));
            LogUtil3.info(TAG, "tokenType is empty or not equals", true);
            EventReporter.report(context, bundle, 907114517, 12, "tokenType is empty or not equals", tokenType, transId, "api_ret");
            return false;
        }
        cloudRequestHandler.onError(new ErrorStatus(12, "the param is invalid"));
        LogUtil3.info(TAG, "userId or password is empty", true);
        EventReporter.report(context, bundle, 907114517, 12, "userId or password is empty", tokenType, transId, "api_ret");
        return false;
    }

    /**
     * Starts DummyActivity for an interactive login from an activity, handing the callback over by
     * handler id. Error 35 is reported when the account app's version is below 20504100, and error
     * 12 for a zero channel; otherwise the token type and channel are stored globally before
     * launch.
     */
    public static void startLoginActivity(Activity activity, LoginCallback2 callback2,
                                          int loginChannel, String tokenType, String securityLevel, String cid,
                                          String wi) {
        prepare(activity);
        // The version is checked first, so an old account app reports 35 even when the channel is
        // also 0.
        if (SdkUtil.isVersionBelow(activity, 20504100)) {
            String reason = "honor id is low version";
            callback2.onError(StringFormatter.buildErrorStatus(TAG, 35, "honor id apk version is low", reason, true));
        } else {
            if (0 == loginChannel) {
                String anErrorReason = ERROR_REASON_LOGIN_CHANNEL_NULL;
                ErrorStatus anErrorStatus = StringFormatter.buildErrorStatus(TAG, 12, anErrorReason, anErrorReason, true);
                callback2.onError(anErrorStatus);
            } else {
                // The transaction id is written without a null check, so the bundle may carry a
                // null id.
                String transId = MagicProvider.getTransId(activity);
                ConfigHolder.setTag(tokenType);
                LoginChannelStore.getInstance(activity).setLoginChannel(String.valueOf(loginChannel));
                Intent intent = new Intent();
                intent.setClass(activity, DummyActivity.class);
                intent.putExtra("requestTokenType", tokenType);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromApk", true);

                bundle.putBoolean("IS_LOGIN_BY_ACTIVITY", true);

                bundle.putString("bundle_key_transid", transId);
                bundle.putString("cid", cid);
                bundle.putString("wi", wi);
                bundle.putString("sdkVersion", "9.0.4.300");

                intent.putExtra("bundle", bundle);

                intent.putExtra("sL", securityLevel);

                // The callback is registered with SdkUtil, and only its id is put in the intent
                // for the activity to find it again.
                intent.putExtra("handlerId", SdkUtil.addHandler(callback2));
                intent.putExtra("jumpEventId", 907114523);
                intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Older form of getSignInIntent taking separate arguments, with the same rules. The package
     * name is given by the caller and must equal MagicProvider's current package, and failures
     * return null after logging.
     */
    @Deprecated
    public static Intent getSignInIntentLegacy(Context context, String packageName, String clientId, String[] scopes, int loginChannel, String subAppid, boolean isRequireAuthCode, boolean isRequireAccessToken, String appName, String privacyUrl, String cid, String wi) {
        if (context == null) {
            Log.i(TAG, "getSignInIntent context is null");
            return null;
        }
        LogUtil3.init(context);
        LogUtil3.info(TAG, "getSignInIntent call : " + packageName, true);
        if (!TextUtils.equals(MagicProvider.getDeviceType(), "tv")) {
            if (TextUtils.equals("product", "honorsdk")) {
                if (SdkUtil.isVersionBelow(context, 50120345)
                        || SdkUtil.isVersionAtLeast(context, 60100316) && SdkUtil.isVersionAtMost(context, 60100318)
                        || SdkUtil.isVersionAtLeast(context, 60100301) && SdkUtil.isVersionAtMost(context, 60100303)
                        || SdkUtil.getVersionCode(context) == 60130300) {
                    LogUtil3.info(TAG, "HonorAPK version is too low", true);
                    return null;
                }
                if (!TextUtils.isEmpty(subAppid) && SdkUtil.isVersionBelow(context, 50130308)) {
                    LogUtil3.info(TAG, "MCP is not supported!", true);
                    return null;
                }
            } else if (TextUtils.equals("oversea", "honorsdk") && SdkUtil.isVersionBelow(context, 60300360)) {
                LogUtil3.info(TAG, "HonorAPK version is too low", true);
                return null;
            }
        }

        // The package check applies to the caller-supplied name, so naming another app's package
        // returns null.
        if (!TextUtils.equals(packageName, MagicProvider.getCurrentPackageName(context))) {
            LogUtil3.info(TAG, "packageName is not equals current's!", true);
            return null;
        }
        Intent intent = new Intent();
        intent.setAction("com.hihonor.id.ACTION.WEBAUTH");
        intent.setPackage("com.hihonor.id");
        // Same client-id rule as getSignInIntent: a non-empty sub-app id becomes "client_id" and
        // the client id moves to "host_client_id".
        intent.putExtra("client_id", !TextUtils.isEmpty(subAppid) ? subAppid : clientId);
        intent.putExtra("scope", ScopeFormatter.format(scopes));
        intent.putExtra("loginChannel", loginChannel);
        intent.putExtra("packageName", packageName);
        if (!TextUtils.isEmpty(subAppid)) {
            intent.putExtra("host_client_id", clientId);
        }

        intent.putExtra("requireAuthCode", isRequireAuthCode);
        intent.putExtra("requireToken", isRequireAccessToken);
        intent.putExtra("cid", cid);
        intent.putExtra("wi", wi);
        intent.putExtra("sdkVersion", "9.0.4.300");
        if (!TextUtils.isEmpty(appName)) {
            intent.putExtra("appName", appName);
        }

        if (!TextUtils.isEmpty(privacyUrl)) {
            intent.putExtra("privacyURL", privacyUrl);
        }

        return intent;
    }

}
