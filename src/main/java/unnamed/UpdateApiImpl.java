/*
 * Implements the update API by forwarding each request to a separate system updater app, either
 * through content provider calls or by starting its activities with intents pinned to that app's
 * package. Public entry points check input and preconditions on the caller's thread and report a
 * failure straight to the listener as a numeric code. When the checks pass, they hand the blocking
 * provider call to a background executor. Each provider reply is turned into an AppResponseInfo by
 * parseResult and posted back to the main thread. The remind flows share two counters under one
 * lock, so a later cancelUpdateRemind can stop earlier check requests before the provider call,
 * after it, or just before the remind screen would open.
 */
package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.BuildConfig;
import com.dorbebex.updater.upsdk.MarkAppCanUpdateService;
import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.callback.DefaultUpdateCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton, so every caller of getInstance shares the same counters, handler and
 * executor, and one cancel applies to remind requests from all of them.
 */
public class UpdateApiImpl implements UpdateApi {

    private static final String TAG = "CallAPIImpl";
    /**
     * Created lazily by getMainHandler on the main looper; every listener result produced on a
     * worker thread is posted through it.
     */
    private Handler mainHandler;
    /**
     * Created lazily by getExecutor as a two-thread pool and kept for as long as the singleton
     * lives.
     */
    private ExecutorService executor;

    /**
     * Id of the most recent remind request; dispatchCheckRequest increments it under lock before
     * use, so the first request gets id 1.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Highest request id that has been cancelled; every id at or below it counts as cancelled. It
     * starts at 0, so nothing is cancelled until cancelUpdateRemind succeeds.
     */
    private final AtomicInteger cancelCounter = new AtomicInteger();
    /**
     * Guards the compare-and-set of the two counters together, and the running of the task passed
     * to isRequestCancelled, so a cancel cannot land between a check and the step it allows.
     */
    private final Object lock = new Object();

    /**
     * Reachable only through SingletonHolder; it logs the SDK version code once, when the instance
     * is first built.
     */
    private UpdateApiImpl() {
        Logger3.info("CallAPIImpl", "version=" + com.dorbebex.updater.upsdk.BuildConfig.versionCode);
    }

    /**
     * Holder idiom: the JVM initializes this class on the first call to getInstance, which gives
     * lazy, thread-safe construction without explicit locking.
     */
    private static class SingletonHolder {
        private static final UpdateApiImpl INSTANCE = new UpdateApiImpl();
    }

    public static UpdateApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * True when PackageUtils.hasComponent does not find MarkAppCanUpdateService declared for this
     * app.
     */
    @Override
    public boolean isUpdateServiceMissing(Context context) {
        return !PackageUtils.hasComponent(
            context, MarkAppCanUpdateService.class);
    }

    /**
     * Delegates to PackageUtils.isComponentEnabled and passes the inverse of showWarning as its
     * third argument.
     */
    @Override
    public boolean checkAppCanUpdate(Context context, boolean showWarning) {
        return PackageUtils.isComponentEnabled(context,
            MarkAppCanUpdateService.class, !showWarning);
    }

    /**
     * Cancels every remind request issued so far. It first tells the updater app, through an
     * activity intent with event 4, and then raises cancelCounter to the current requestCounter.
     * Example: three requests issued and one cancelled earlier gives request=3, cancel=1. A
     * successful call sets cancel to 3, so requests 2 and 3 stop at their next isRequestCancelled
     * check, while request 4, issued later, proceeds.
     */
    @Override
    public boolean cancelUpdateRemind(Activity activity) {
        synchronized (lock) {
            // Nothing outstanding: every id issued so far is already cancelled, so no intent is
            // sent and the call reports success.
            if (cancelCounter.get() >= requestCounter.get()) {
                Logger3.warn(TAG, "cancelUpdateRemind, no request");
                return true;
            }

            try {
                if (activity == null) {
                    Logger3.error(TAG, "cancelUpdateRemind, activity is null");
                    return false;
                }
                Uri viewUri = Uri.parse(activity.getApplicationContext().getString(R.string.sys_updater_remind_uri_string));
                Intent updateEventIntent = new Intent(Intent.ACTION_VIEW, viewUri);
                updateEventIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // Clearing component and selector and setting the package makes the intent resolve
                // only to activities inside the updater package.
                updateEventIntent.setComponent(null);

                updateEventIntent.setSelector(null);
                updateEventIntent.setPackage("com.hihonor.systemappsupdater");

                updateEventIntent.putExtra("packageName", activity.getPackageName());
                updateEventIntent.putExtra("event", 4);
                // NEW_TASK is added even though an Activity starts the intent, so the updater
                // screen opens in its own task.
                updateEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(updateEventIntent);
            } catch (Throwable throwable) {
                Logger3.error(TAG, "cancelUpdateRemind error " + throwable);
                return false;
            }

            // Reached only when startActivity did not throw. On any failure above, the counters
            // stay as they were and pending requests keep running.
            cancelCounter.set(requestCounter.get());
            Logger3.info(TAG, "cancelID=" + cancelCounter.get());
        }

        return true;
    }

    /**
     * Opens the updater's agreement-sign screen. It is reached only from the binder callback built
     * in addCallbackBinder, when status 6201 arrives, and the context comes from a WeakReference,
     * so it may be null by then.
     */
    private void showAgreementView(Context context) {
        try {
            if (context == null || context.getApplicationContext() == null) {
                Logger3.error(TAG, "context is invalid");
                return;
            }
            Uri viewUri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_agreement_sign_uri_string));
            Intent updateEventIntent = new Intent(Intent.ACTION_VIEW, viewUri);
            updateEventIntent.addCategory(Intent.CATEGORY_DEFAULT);
            updateEventIntent.setComponent(null);

            updateEventIntent.setSelector(null);
            updateEventIntent.setPackage("com.hihonor.systemappsupdater");
            // An Activity starts the screen in its current task. Any other context needs NEW_TASK,
            // which the platform requires when an activity is started from outside an Activity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    Logger3.error(TAG, "activity is null or finishing");
                    return;
                }
                activity.startActivity(updateEventIntent);
            } else {
                updateEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(updateEventIntent);
            }
        } catch (Throwable throwable) {
            LogHelper2.logWithThrowable("showAgreementSignView error ", TAG, throwable);
        }
    }

    /**
     * Puts a DefaultUpdateCallback into the request bundle as a binder under KEY_REQUEST_CALLBACK,
     * so the updater app can call onStatus back in this process.
     */
    private void addCallbackBinder(Bundle bundle, Context context) {
        // Held weakly so the callback object does not keep the passed context alive.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        DefaultUpdateCallback mCallBack = new DefaultUpdateCallback() {
            @Override
            public void onStatus(int resultCode, String resultMsg) {
                Logger3.info(TAG, "doCommand code=" + resultCode + " data=" + resultMsg);
                // Only status 6201 opens the agreement screen; every other status is just logged.
                if (6201 == resultCode) {
                    final Context context = contextRef.get();
                    showAgreementView(context);
                }
            }
        };
        bundle.putBinder("KEY_REQUEST_CALLBACK", mCallBack);
    }

    /**
     * Runs on the executor. It gathers this app's package name and version, calls the provider's
     * queryAppUpdateInfo method and posts the parsed reply to callback on the main thread. A
     * missing provider leaves resultBundle null, which parseResult turns into code 14; a thrown
     * error becomes code 13 carrying the error text.
     */
    private void queryAppUpdateInfo(Context context, boolean showAgreement, CallListener callback) {
        final String packageName = context.getPackageName();
        final PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getApplicationContext(), packageName);
        final String versionCode = PackageUtils.getVersionCode(packageInfo);
        final String versionName = PackageUtils.getVersionName(packageInfo);
        Bundle resultBundle = null;
        ContentProviderClient providerClient = null;
        String errorMsg = null;
        try {
            final Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            // An unstable client means a crash of the provider's process surfaces here as an
            // exception, caught below, instead of also killing this process; the call returns null
            // when no provider matches the URI.
            providerClient = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle = new Bundle();

                bundle.putString("packageName", packageName);
                bundle.putString("versionCode", versionCode);
                bundle.putString("versionName", versionName);
                bundle.putString("sdkVersion", String.valueOf(com.dorbebex.updater.upsdk.BuildConfig.versionCode));

                bundle.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);

                resultBundle = providerClient.call("queryAppUpdateInfo", "", bundle);
            }
        } catch (Throwable throwable) {
            errorMsg = throwable.toString();
            Logger3.error(TAG, "queryAppUpdateInfo " + errorMsg);
        } finally {
            // Runs on every path, including when acquiring the client failed and providerClient is
            // still null.
            AppUpdateUtils.closeQuietly(providerClient);
        }
        final AppResponseInfo response = parseResult(resultBundle, errorMsg);
        if (null != callback) {
            // The response is parsed on the worker thread before posting, so the main thread only
            // runs the listener.
            getMainHandler().post(() -> dispatchRemindResult(callback, response));
        }
    }

    /**
     * Checks run in a fixed order, and each failure reports one code through AdCallbackDispatcher
     * and stops. A null context gives 2, AppUpdateUtils.isFastClickById(3002) being true gives 9,
     * and an updater stopped by the user gives 23. Only after all three pass is queryAppUpdateInfo
     * queued.
     */
    @Override
    public void checkUpdate(Context context, boolean showAgreement, CallListener callback) {
        if (context == null) {
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(2, callback);
            }
            return;
        }
        if (AppUpdateUtils.isFastClickById(3002)) {
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(9, callback);
            }
            return;
        }

        if (AppUpdateUtils.isStoppedByUser2(context)) {
            Logger3.warn(TAG, "updater is stopped by user");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(23, callback);
            }
            return;
        }
        // ContentProviderClient.call is a blocking cross-process call, so it runs on the
        // two-thread executor rather than the caller's thread.
        Runnable task = () -> invokeQueryAppUpdateInfo(this, context, showAgreement, callback);
        getExecutor().execute(task);
    }

    /**
     * Same guard order and codes as checkUpdate, with fast-click id 3001; then
     * startUpdateAndInstall is queued on the executor.
     */
    @Override
    public void startUpdate(Context context, boolean showAgreement, CallListener callback) {
        if (context == null) {
            Logger3.warn(TAG, "context params error");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(2, callback);
            }
            return;
        }
        if (AppUpdateUtils.isFastClickById(3001)) {
            Logger3.warn(TAG, "is fast double click");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(9, callback);
            }
            return;
        }

        if (AppUpdateUtils.isStoppedByUser2(context)) {
            Logger3.warn(TAG, "updater is stopped by user");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(23, callback);
            }
            return;
        }
        Runnable task = () -> invokeStartUpdateAndInstall(this, context, showAgreement, callback);
        getExecutor().execute(task);
    }

    /**
     * Sends the same bundle as queryAppUpdateInfo, but to the provider method
     * startAppUpdateAndInstall; the parsed reply reaches callback on the main thread through
     * dispatchDeliveredResult.
     */
    private void startUpdateAndInstall(Context context, boolean showAgreement, CallListener callback) {
        final String packageName = context.getPackageName();
        final PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getApplicationContext(), packageName);
        final String versionCode = PackageUtils.getVersionCode(packageInfo);
        final String versionName = PackageUtils.getVersionName(packageInfo);
        Bundle resultBundle = null;
        ContentProviderClient providerClient = null;
        String errorMsg = null;
        try {
            final Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            providerClient = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle = new Bundle();
                bundle.putString("packageName", packageName);
                bundle.putString("versionCode", versionCode);
                bundle.putString("versionName", versionName);
                bundle.putString("sdkVersion", String.valueOf(com.dorbebex.updater.upsdk.BuildConfig.versionCode));
                bundle.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);

                resultBundle = providerClient.call("startAppUpdateAndInstall", "", bundle);
            }
        } catch (Throwable throwable) {
            errorMsg = throwable.toString();
            Logger3.error(TAG, "startAppUpdateAndInstall " + errorMsg);
        } finally {
            AppUpdateUtils.closeQuietly(providerClient);
        }
        final AppResponseInfo response = parseResult(resultBundle, errorMsg);

        if (null != callback) {
            getMainHandler().post(() -> dispatchDeliveredResult(callback, response));
        }
    }

    /**
     * Guards run in order: a null or finishing activity gives 2, fast-click id 3003 gives 9, an
     * updater without remind support gives 10 and a user-stopped updater gives 23. It then passes
     * update type 0 with directed version -1, unlike checkDirectedVersion, which passes type 1 and
     * a caller-given version.
     */
    @Override
    public void checkUpdateAndShowRemind(Activity activity, boolean showAgreement, boolean supportSlide,
                                         boolean cancelable, CallListener callback) {
        if (activity == null || activity.isFinishing()) {
            Logger3.warn(TAG, "checkUpdateAndShowRemind, activity is null or is finishing");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(2, callback);
            }
            return;
        }
        if (AppUpdateUtils.isFastClickById(3003)) {
            Logger3.info(TAG, "checkUpdateAndShowRemind, fast click");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(9, callback);
            }
            return;
        }
        if (!AppUpdateUtils.isUpdateRemindSupported(activity.getApplicationContext())) {
            Logger3.info(TAG, "checkDirectedVersion, update remind not support");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(10, callback);
            }
            return;
        }
        if (AppUpdateUtils.isStoppedByUser2(activity.getApplicationContext())) {
            Logger3.warn(TAG, "updater is stopped by user");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(23, callback);
            }
            return;
        }

        dispatchCheckRequest(activity, supportSlide,
            cancelable, callback,
            0, -1L, showAgreement);
    }

    /**
     * Same guard order as checkUpdateAndShowRemind, using the same fast-click id 3003, but the
     * support check is isUpdateSupportV3. It sends update type 1 with the caller's versionCode.
     */
    @Override
    public void checkDirectedVersion(Activity activity, boolean showAgreement, boolean supportSlide, boolean cancelable,
                                     long versionCode, CallListener callback) {
        if (activity == null || activity.isFinishing()) {
            Logger3.warn(TAG, "checkDirectedVersion, activity is null or is finishing");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(2, callback);
            }
            return;
        }
        if (AppUpdateUtils.isFastClickById(3003)) {
            Logger3.info(TAG, "checkDirectedVersion, fast click");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(9, callback);
            }
            return;
        }
        Context context = activity.getApplicationContext();
        if (!AppUpdateUtils.isUpdateSupportV3(context)) {
            Logger3.info(TAG, "checkDirectedVersion, update directed version not support");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(10, callback);
            }
            return;
        }
        if (AppUpdateUtils.isStoppedByUser2(context)) {
            Logger3.warn(TAG, "updater is stopped by user");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(23, callback);
            }
            return;
        }

        dispatchCheckRequest(activity, supportSlide,
            cancelable, callback,
            1,
            versionCode, showAgreement);
    }

    /**
     * Assigns the next request id, may run a first cancellation check on the caller's thread and
     * then queues handleCheckUpdate. Taking the id under lock orders it against
     * cancelUpdateRemind: a cancel that runs after this block covers the new id, and one that ran
     * before it does not.
     */
    private void dispatchCheckRequest(Activity activity,
                                      boolean supportSlide, boolean cancelable,
                                      CallListener callback, int actionId,
                                      long versionCode, boolean showAgreement) {
        int requestId;
        synchronized (lock) {
            requestId = requestCounter.incrementAndGet();
        }
        Logger3.info(TAG, "requestID=" + requestId);
        String packageName = activity.getPackageName();

        // The early check runs only for a remind that is not auto-check and is cancelable. Its
        // CancelTask is run by isRequestCancelled under the lock only if the request is still
        // live; otherwise the request ends with code 11 before any background work.
        if (!supportSlide && cancelable
            && isRequestCancelled(requestId, callback, new CancelTask(this, 16, activity, packageName))) {
            Logger3.info(TAG, "on cancel, before loading");
            return;
        }
        getExecutor().execute(() -> handleCheckUpdate(requestId, callback, activity, packageName,
            supportSlide, actionId, versionCode, showAgreement));
    }

    /**
     * Runs on the executor and checks cancellation three times: before the provider call, after
     * it, and at the moment the remind screen would open. A cancel arriving at any point stops
     * what is left, and the listener gets the parsed reply only if the request passes the second
     * check.
     */
    private void handleCheckUpdate(final int requestId, CallListener callback,
                                   Activity activity, String packageName, boolean supportSlide, int actionId,
                                   long versionCode, boolean showAgreement) {
        if (isRequestCancelled(requestId, callback, null)) {
            Logger3.info(TAG, "on cancel, before request");
            return;
        }
        String errorMsg = null;
        Bundle resultBundle = null;
        ContentProviderClient providerClient = null;
        try {
            Context context = activity.getApplicationContext();
            final Uri uri = Uri.parse(context.getString(R.string.sys_updater_provider_uri_string));
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle = new Bundle();
                bundle.putString("packageName", packageName);
                // supportSlide is sent as autoCheck; the same flag later decides whether a
                // non-zero result still opens the remind screen.
                bundle.putBoolean("autoCheck", supportSlide);
                bundle.putString("sdkVersion", String.valueOf(BuildConfig.versionCode));
                bundle.putInt("KEY_UPDATE_TYPE", actionId);
                bundle.putLong("KEY_REQ_DIRECTED_VERSION", versionCode);
                bundle.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);

                // Without showAgreement no callback binder is sent, so the updater has no channel
                // back to open the agreement screen.
                if (showAgreement) {
                    addCallbackBinder(bundle, context);
                }
                resultBundle = providerClient.call("queryAppUpdateInfo", "", bundle);
            }
        } catch (Throwable throwable) {
            errorMsg = throwable.toString();
            Logger3.error(TAG, "handleCheckUpdate error " + errorMsg);
        } finally {
            AppUpdateUtils.closeQuietly(providerClient);
        }
        if (isRequestCancelled(requestId, callback, null)) {
            Logger3.info(TAG, "on cancel, after request");
            return;
        }
        if (null != callback) {
            final AppResponseInfo response = parseResult(resultBundle, errorMsg);
            getMainHandler().post(() -> dispatchPostedResult(callback, response));
        }

        // Stays -1 when there is no reply; a bundle that lacks resultCode also reads as -1.
        int resultCode = -1;
        if (null != resultBundle) {
            resultCode = resultBundle.getInt("resultCode", -1);
            Logger3.info(TAG, "handleCheckUpdate result code=" + resultCode);
        } else {
            Logger3.warn(TAG, "handleCheckUpdate result bundle is null");
        }

        // In auto-check mode the remind screen opens only for result code 0. For a manual check it
        // opens for any result, even a null reply, and the screen then gets a null resultData.
        if (supportSlide && resultCode != 0) {
            return;
        }

        // Copied into a final local because resultBundle is reassigned above, and a lambda may
        // capture only effectively final variables.
        final Bundle monitorBundle = resultBundle;
        final Runnable weakMonitorTask = () -> invokeShowUpdateView(this,
            activity, packageName, supportSlide, monitorBundle, showAgreement);
        // The remind screen is started from inside isRequestCancelled while the lock is held, so
        // cancelUpdateRemind cannot run between the last check and startActivity. When the request
        // was cancelled, the listener receives code 11 after the result it was already posted.
        if (isRequestCancelled(requestId, callback, weakMonitorTask)) {
            Logger3.info(TAG, "on cancel, before show remind");
        }
    }

    /**
     * A request id is cancelled when it is at or below cancelCounter. Example: with cancelCounter
     * 5, id 5 is cancelled and id 6 is live. For a live id, weakTask runs while lock is held, so a
     * cancelUpdateRemind on another thread waits until it returns. Code 11 is dispatched only
     * after the lock is released.
     */
    private boolean isRequestCancelled(int requestID, CallListener callback, Runnable weakTask) {
        boolean canceled;
        synchronized (lock) {
            if (requestID <= cancelCounter.get()) {
                canceled = true;
            } else {
                if (null != weakTask) {
                    weakTask.run();
                }
                canceled = false;
            }
        }

        if (canceled && null != callback) {
            AdCallbackDispatcher.dispatchCall(11, callback);
        }

        return canceled;
    }

    /**
     * Starts the updater's remind screen with event 3, passing the raw provider reply as
     * resultData together with the autoCheck flag, the SDK version and the agreement flag.
     */
    private void showUpdateView(Activity activity, String packageName, boolean supportSlide,
                                Bundle bundle, boolean showAgreement) {
        try {
            if (activity == null || activity.isFinishing()) {
                Logger3.error(TAG, "activity is null or finishing");
                return;
            }
            Uri viewUri = Uri.parse(activity.getApplicationContext().getString(R.string.sys_updater_remind_uri_string));
            Intent updateEventIntent = new Intent(Intent.ACTION_VIEW, viewUri);
            updateEventIntent.addCategory(Intent.CATEGORY_DEFAULT);
            updateEventIntent.setComponent(null);
            updateEventIntent.setSelector(null);
            updateEventIntent.setPackage("com.hihonor.systemappsupdater");

            updateEventIntent.putExtra("packageName", packageName);
            updateEventIntent.putExtra("autoCheck", supportSlide);
            updateEventIntent.putExtra("event", 3);
            updateEventIntent.putExtra("sdkVersion", String.valueOf(com.dorbebex.updater.upsdk.BuildConfig.versionCode));
            updateEventIntent.putExtra("resultData", bundle);
            updateEventIntent.putExtra("KEY_SHOW_AGREEMENT", showAgreement);

            activity.startActivity(updateEventIntent);
        } catch (Throwable throwable) {
            Logger3.error(TAG, "showUpdateView error");
        }
    }

    /**
     * Starts the updater's remind screen with event 2 and only the package name; no NEW_TASK flag
     * is added because an Activity starts it.
     */
    private void showLoadingView(Activity activity, String packageName) {
        try {
            if (activity == null || activity.isFinishing()) {
                Logger3.error(TAG, "activity is null or finishing");
                return;
            }
            Uri viewUri = Uri.parse(activity.getApplicationContext().getString(R.string.sys_updater_remind_uri_string));
            Intent updateEventIntent = new Intent(Intent.ACTION_VIEW, viewUri);
            updateEventIntent.addCategory(Intent.CATEGORY_DEFAULT);
            updateEventIntent.setComponent(null);

            updateEventIntent.setSelector(null);
            updateEventIntent.setPackage("com.hihonor.systemappsupdater");
            updateEventIntent.putExtra("packageName", packageName);
            updateEventIntent.putExtra("event", 2);
            activity.startActivity(updateEventIntent);
        } catch (Throwable throwable) {
            Logger3.error(TAG, "showLoadingView error");
        }
    }

    /**
     * Asks about another package rather than the caller's own. A null context gives 2, an updater
     * without isUpdateSupportV5 gives 10 and a user-stopped updater gives 23; otherwise
     * queryOtherAppUpdateInfo is queued. This path has no fast-click guard.
     */
    @Override
    public void queryOtherAppInfo(Context context, String packageName, long localVersionCode,
                                  boolean showAgreement, CallListener callback) {
        if (context == null) {
            Logger3.warn(TAG, "context params error");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(2, callback);
            }
            return;
        }

        if (!AppUpdateUtils.isUpdateSupportV5(context)) {
            Logger3.warn(TAG, "updater version not support");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(10, callback);
            }
            return;
        }

        if (AppUpdateUtils.isStoppedByUser2(context)) {
            Logger3.warn(TAG, "updater is stopped by user");
            if (callback != null) {
                AdCallbackDispatcher.dispatchCall(23, callback);
            }
            return;
        }

        getExecutor().execute(() -> queryOtherAppUpdateInfo(context, packageName,
            localVersionCode, showAgreement, callback));
    }

    /**
     * Sends the target package and the caller-supplied local version to the provider's
     * queryOtherAppUpdateInfo without reading any installed version. The reply reaches callback on
     * the main thread through notifyUpdateListener.
     */
    private void queryOtherAppUpdateInfo(Context context, String packageName, long localVersionCode,
                                         boolean showAgreement, CallListener callback) {
        Bundle resultBundle = null;
        ContentProviderClient providerClient = null;
        String errorMsg = null;
        try {
            final Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            providerClient = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle = new Bundle();

                bundle.putString("packageName", packageName);
                bundle.putLong("localVersion", localVersionCode);
                bundle.putString("sdkVersion", String.valueOf(com.dorbebex.updater.upsdk.BuildConfig.versionCode));
                bundle.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);
                if (showAgreement) {
                    addCallbackBinder(bundle, context);
                }
                resultBundle = providerClient.call("queryOtherAppUpdateInfo", "",
                    bundle);
            }
        } catch (Throwable throwable) {
            errorMsg = throwable.toString();
            Logger3.error(TAG, "queryAppInfoFromSystemUpdater " + errorMsg);
        } finally {
            AppUpdateUtils.closeQuietly(providerClient);
        }
        final AppResponseInfo response = parseResult(resultBundle, errorMsg);
        if (null != callback) {
            getMainHandler().post(() -> notifyUpdateListener(callback, response));
        }
    }

    /**
     * Maps a provider reply to a AppResponseInfo. This never returns null.
     */
    private AppResponseInfo parseResult(Bundle resultBundle, String errorMsg) {
        // No reply gives code 13 when exception text exists, otherwise 14. Example: a provider
        // that is absent leaves errorMsg null and gives 14 with "result bundle is null"; a call
        // that threw gives 13 with the exception's toString.
        if (null == resultBundle) {
            int code = 14;
            String msg;
            if (!TextUtils.isEmpty(errorMsg)) {
                msg = errorMsg;
                code = 13;
            } else {
                msg = "result bundle is null";
            }
            Logger3.info(TAG, "parseResult code=" + code + " msg=" + msg);
            return new AppResponseInfo(code, msg);
        }

        // A bundle without resultCode maps to -1.
        int resultCode = resultBundle.getInt("resultCode", -1);
        Logger3.info(TAG, "result code=" + resultCode);

        // Only code 0 carries update details; every other code, including -1, yields an
        // AppResponseInfo holding just the code.
        if (resultCode == 0) {
            final String versionCode = resultBundle.getString("versionCode");
            final String versionName = resultBundle.getString("versionName");
            // Bundle.getLong returns 0 when apkSize is absent, and getInt returns 0 for a missing
            // appInfoType below.
            final long mDownloadSizeNum = resultBundle.getLong("apkSize");
            final String desc = resultBundle.getString("desc");
            String force = resultBundle.getString("force");
            // force is a string flag: only the exact value "Y" means forced, so "y", "N" or a
            // missing key all give false.
            final boolean forceUpdate = "Y".equals(force);
            final String appName = resultBundle.getString("appName");
            final String apkUrl = resultBundle.getString("apkUrl");
            final String iconUrl = resultBundle.getString("iconUrl");
            final int appInfoType = resultBundle.getInt("appInfoType");
            return new AppResponseInfo(resultCode, "success", versionCode, versionName, mDownloadSizeNum,
                desc, forceUpdate, appName, apkUrl, iconUrl, appInfoType);
        }
        return new AppResponseInfo(resultCode);
    }

    /**
     * Listener variant of checkUpdate that reports guard failures by calling listener.onCall
     * directly on the caller's thread. The order is: no application context gives 2, fast-click id
     * 3002 gives 9, no isUpdateSupportV2 gives 10 and user-stopped gives 23. The work then runs on
     * VersionUtils' executor, not this class's pool.
     */
    @Override
    public void checkUpdateWithListener(final Context context, final boolean showAgreement, final boolean cycleUpdate,
                                        final DownloadListener2 listener) {
        // Both a null context and a context whose getApplicationContext returns null end in code
        // 2.
        final Context applicationContext = context == null ? null : context.getApplicationContext();
        if (applicationContext == null) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(2));
            }
            return;
        }
        if (AppUpdateUtils.isFastClickById(3002)) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(9));
            }
            return;
        }

        if (!AppUpdateUtils.isUpdateSupportV2(applicationContext.getApplicationContext())) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(10));
            }
            return;
        }

        if (AppUpdateUtils.isStoppedByUser2(applicationContext.getApplicationContext())) {
            Logger3.warn(TAG, "updater is stopped by user");
            if (listener != null) {
                listener.onCall(new AppResponseInfo(23));
            }
            return;
        }

        // cycleUpdate is passed on as supportMobileNet, and the original context travels alongside
        // the application context for the later notification-permission request.
        Runnable task = () -> invokeUpdateAndMonitor(this, applicationContext, cycleUpdate, showAgreement,
            listener, context);
        VersionUtils.getExecutor().execute(task);
    }

    /**
     * Registers listener and the request bundle with BinderTransactionManager under this app's
     * package, then calls the provider's updateAndMonitorProgress. The parsed reply is posted to
     * listener on the main thread.
     */
    private void updateAndMonitorProgress(final Context context, final boolean supportMobileNet, final boolean showAgreement,
                                          final DownloadListener2 listener, final Context getContext) {
        final String packageName = context.getApplicationContext().getPackageName();
        final PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getApplicationContext(), packageName);
        final String versionCode = PackageUtils.getVersionCode(packageInfo);
        final String versionName = PackageUtils.getVersionName(packageInfo);
        Bundle resultBundle = null;
        ContentProviderClient providerClient = null;
        String errorMsg = null;
        try {
            final Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            providerClient = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle = new Bundle();

                bundle.putString("packageName", packageName);
                bundle.putString("versionCode", versionCode);
                bundle.putString("versionName", versionName);
                bundle.putString("sdkVersion", String.valueOf(com.dorbebex.updater.upsdk.BuildConfig.versionCode));
                bundle.putBoolean("supportMobileNet", supportMobileNet);
                // The binder is added before registerListener sees the bundle, so the registered
                // bundle already holds the callback.
                if (showAgreement) {
                    addCallbackBinder(bundle, context);
                }
                bundle.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);
                BinderTransactionManager.getInstance().registerListener(packageName, listener, bundle);
                resultBundle = providerClient.call("updateAndMonitorProgress", "", bundle);
            }
        } catch (Throwable throwable) {
            errorMsg = throwable.toString();
            Logger3.error(TAG, "updateAndMonitorProgress provider call error " + errorMsg);
        } finally {
            AppUpdateUtils.closeQuietly(providerClient);
        }
        final AppResponseInfo response = parseResult(resultBundle, errorMsg);

        if (null != listener) {
            getMainHandler().post(() -> dispatchListenerResult(listener, response));
        }

        int resultCode = response.getResultCode();
        // On code 0 or 3 the worker thread sleeps 500 ms and then asks for notification permission
        // through getContext, the caller's original context rather than the application context.
        if (resultCode == 0 || 3 == resultCode) {
            SystemClock.sleep(500);
            BinderTransactionManager.getInstance().requestNotificationPermission(getContext);
        }
    }

    /**
     * Same flow as updateAndMonitorProgress for a named package: no version info is sent, the
     * listener is registered under packageName and the provider method is updateOtherApp.
     */
    private void updateOtherApp(Context context, String packageName,
                                boolean supportMobileNet, boolean showAgreement, DownloadListener2 listener,
                                Context getContext) {
        Bundle resultBundle = null;
        ContentProviderClient providerClient = null;
        String errorMsg = null;
        try {
            final Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            providerClient = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle = new Bundle();

                bundle.putString("packageName", packageName);
                bundle.putString("sdkVersion", String.valueOf(com.dorbebex.updater.upsdk.BuildConfig.versionCode));
                bundle.putBoolean("supportMobileNet", supportMobileNet);
                if (showAgreement) {
                    addCallbackBinder(bundle, context);
                }
                bundle.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);
                BinderTransactionManager.getInstance().registerListener(packageName, listener, bundle);
                resultBundle = providerClient.call("updateOtherApp", "", bundle);
            }
        } catch (Throwable throwable) {
            errorMsg = throwable.toString();
            Logger3.error(TAG, "updateAndMonitorProgress provider call error " + errorMsg);
        } finally {
            AppUpdateUtils.closeQuietly(providerClient);
        }
        final AppResponseInfo response = parseResult(resultBundle, errorMsg);
        if (null != listener) {
            getMainHandler().post(() -> dispatchNotifyResult(listener, response));
        }
        int resultCode = response.getResultCode();
        if (resultCode == 0 || 3 == resultCode) {
            SystemClock.sleep(500);
            BinderTransactionManager.getInstance().requestNotificationPermission(getContext);
        }
    }

    /**
     * Guards report by calling listener directly: a null context gives 2, no isUpdateSupportV5
     * gives 10 and user-stopped gives 23. Then updateOtherApp runs on VersionUtils' executor.
     */
    @Override
    public void updateOtherAppWithListener(Context context, String packageName, boolean supportMobileNet,
                                           boolean showAgreement, DownloadListener2 listener) {
        if (context == null) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(2));
            }
            return;
        }

        final Context applicationContext = context.getApplicationContext();
        if (!AppUpdateUtils.isUpdateSupportV5(applicationContext.getApplicationContext())) {
            if (listener != null) {
                listener.onCall(new AppResponseInfo(10));
            }
            return;
        }

        if (AppUpdateUtils.isStoppedByUser2(applicationContext)) {
            Logger3.warn(TAG, "updater is stopped by user");
            if (listener != null) {
                listener.onCall(new AppResponseInfo(23));
            }
            return;
        }

        VersionUtils.getExecutor().execute(() -> updateOtherApp(applicationContext, packageName,
            supportMobileNet, showAgreement, listener, context));
    }

    /**
     * Opens the updater deeplink with fromType 1 and returns whether startActivity was reached
     * without throwing.
     */
    @Override
    public boolean skipUpdater(Context context) {
        return openUpdaterDeeplink(context, 1);
    }

    /**
     * Opens the same deeplink with fromType 0.
     */
    @Override
    public boolean openUpdaterDeeplinkDefault(Context context) {
        return openUpdaterDeeplink(context, 0);
    }

    /**
     * Returns false when the updater package info is not found or any step throws; returns true
     * once startActivity returns.
     */
    private boolean openUpdaterDeeplink(Context context, int fromType) {
        try {
            String targetApp = context.getPackageName();
            PackageInfo updaterPackageInfo = PackageUtils.getPackageInfo(context.getApplicationContext(), "com.hihonor.systemappsupdater");
            if (updaterPackageInfo == null) {
                Logger3.info(TAG, "cant not find updater app info");
                return false;
            }
            // sys_updater_deeplink is used as a format pattern, filled with the caller's package,
            // fromType and SDK version code, in that order.
            String deepLinkUrl = String.format(context.getApplicationContext().getString(R.string.sys_updater_deeplink), targetApp, fromType, BuildConfig.versionCode);
            Uri viewUri = Uri.parse(deepLinkUrl);
            Intent updateEventIntent = new Intent(Intent.ACTION_VIEW, viewUri);
            updateEventIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            updateEventIntent.setComponent(null);
            updateEventIntent.setSelector(null);
            updateEventIntent.setPackage("com.hihonor.systemappsupdater");
            // NEW_TASK is required because context may not be an Activity.
            updateEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(updateEventIntent);
            return true;
        } catch (Throwable throwable) {
            Logger3.error(TAG, "skipUpdater error");
            return false;
        }
    }

    /**
     * 仅查询
     *
     * @param context context
     * @return the permission state reported by the updater, false if it cannot be queried
     */
    @Override
    public boolean queryPostNotificationsPermission(Context context) {
        // Updaters without isUpdateSupportV6 are not queried at all, and the result reads as
        // false.
        if (!AppUpdateUtils.isUpdateSupportV6(context.getApplicationContext())) {
            Logger3.info(TAG, "not support query permission status");
            return false;
        }
        boolean result = false;
        ContentProviderClient providerClient = null;
        try {
            final Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            providerClient = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                // No arguments are sent; the state is read from resultData, which defaults to
                // false when absent.
                Bundle resultBundle = providerClient.call("checkPostNotificationsPermission", "", null);
                if (resultBundle != null) {
                    result = resultBundle.getBoolean("resultData", false);
                } else {
                    Logger3.warn(TAG, "bundle is null");
                }
            } else {
                Logger3.warn(TAG, "providerClient is null");
            }
        } catch (Throwable e) {
            Logger3.error(TAG, "checkPostNotificationsPermission provider call error " + e.getMessage());
        } finally {
            AppUpdateUtils.closeQuietly(providerClient);
        }
        return result;
    }

    /**
     * Lazy creation is locked on the class object. Because the handler is bound to the main
     * looper, posted listener calls run on the main thread whichever worker posts them.
     */
    private Handler getMainHandler() {
        synchronized (UpdateApiImpl.class) {
            if (null == mainHandler) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * At most two provider calls from this class's flows run at once; further tasks wait in the
     * pool's queue in submission order.
     */
    private ExecutorService getExecutor() {
        synchronized (UpdateApiImpl.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
            return executor;
        }
    }

    /**
     * Called from handleCheckUpdate's task on the executor thread, while lock is held.
     */
    private void showUpdateViewAsync(final Activity activity, final String packageName, final boolean supportSlide, final Bundle bundle, final boolean showAgreement) {
        showUpdateView(activity, packageName, supportSlide, bundle, showAgreement);
    }

    private void showLoading(final Activity activity, final String packageName) {
        showLoadingView(activity, packageName);
    }

    /**
     * Static bridges used by the queued lambdas; each forwards straight to the matching instance
     * method.
     */
    public static void invokeQueryAppUpdateInfo(final UpdateApiImpl impl, final Context context, final boolean showAgreement, final CallListener callback) {
        impl.queryAppUpdateInfo(context, showAgreement, callback);
    }

    public static void invokeStartUpdateAndInstall(final UpdateApiImpl impl, final Context context, final boolean showAgreement, final CallListener callback) {
        impl.startUpdateAndInstall(context, showAgreement, callback);
    }

    public static void invokeShowUpdateView(final UpdateApiImpl impl, final Activity activity, final String packageName, final boolean supportSlide, final Bundle bundle, final boolean showAgreement) {
        impl.showUpdateViewAsync(activity, packageName, supportSlide, bundle, showAgreement);
    }

    public static void forwardLoadingView(final UpdateApiImpl impl, final Activity activity, final String packageName) {
        impl.showLoading(activity, packageName);
    }

    public static void invokeUpdateAndMonitor(final UpdateApiImpl impl, final Context context, final boolean supportMobileNet, final boolean showAgreement, final DownloadListener2 listener, final Context getContext) {
        impl.updateAndMonitorProgress(context, supportMobileNet, showAgreement, listener, getContext);
    }

    /**
     * Result bridges: each posted lambda calls one of these on the main thread, ending in a single
     * onCall with the already parsed response. Every caller in this class checks the listener for
     * null before posting.
     */
    private static void invokeListener(final DownloadListener2 listener, final AppResponseInfo response) {
        listener.onCall(response);
    }

    public static void dispatchListenerResult(final DownloadListener2 listener, final AppResponseInfo response) {
        invokeListener(listener, response);
    }

    private static void notifyRemindListener(final CallListener callback, final AppResponseInfo response) {
        callback.onCall(response);
    }

    public static void dispatchRemindResult(final CallListener callback, final AppResponseInfo response) {
        notifyRemindListener(callback, response);
    }

    private static void deliverResult(final CallListener callback, final AppResponseInfo response) {
        callback.onCall(response);
    }

    public static void dispatchDeliveredResult(final CallListener callback, final AppResponseInfo response) {
        deliverResult(callback, response);
    }

    private static void notifyCallback(final CallListener callback, final AppResponseInfo response) {
        callback.onCall(response);
    }

    private static void postCallbackResult(final CallListener callback, final AppResponseInfo response) {
        callback.onCall(response);
    }

    public static void dispatchPostedResult(final CallListener callback, final AppResponseInfo response) {
        postCallbackResult(callback, response);
    }

    /**
     * Delivers queryOtherAppInfo replies through notifyCallback.
     */
    public static void notifyUpdateListener(final CallListener callback, final AppResponseInfo response) {
        notifyCallback(callback, response);
    }

    private static void notifyListener(final DownloadListener2 listener, final AppResponseInfo response) {
        listener.onCall(response);
    }

    public static void dispatchNotifyResult(final DownloadListener2 listener, final AppResponseInfo response) {
        notifyListener(listener, response);
    }

}
