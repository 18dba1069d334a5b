/*
 * Shows the privacy agreement dialog and routes the user either on to online content or to the
 * offline page. The static entry points decide what to do first: default entrances show the dialog
 * at once, while other activities get a full-screen loading dialog and may wait for login data or
 * for SystemParamManager to say whether the country supports online use. The fragment builds a
 * full-screen dialog for the current area and acts as that dialog's click listener. On accept or
 * decline it records the AMS signing state and reports the result to a NetDialogListener. Paths
 * that cannot continue end in startOfflineAC, which may first ask to dismiss the keyguard and then
 * posts a delayed start of the offline page.
 */
package com.hihonor.android.thememanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.thememanager.account.AccountChangeHelper;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.account.AccountObserver;
import com.hihonor.android.thememanager.ams.listener.AmsSignFragListener;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.app.ThemeManagerAppKt;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean;
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import com.hihonor.android.thememanager.mvp.FillScreenDialog;
import com.hihonor.android.thememanager.mvp.FillScreenEuropeDialog;
import com.hihonor.android.thememanager.mvp.SwitchModel;
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils;
import com.hihonor.android.util.HwPCUtilsEx;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.TypedDispatcher;
import unnamed.StartOfflineRunnable;
import unnamed.CollectionUtils;
import unnamed.TingYunSdkManager;
import unnamed.MiscHelper;
import unnamed.MainThreadPoster;
import unnamed.LogUtil;
import unnamed.NavigationBarUtils;
import unnamed.CommonUtils;
import unnamed.FullScreenDialog;
import unnamed.ForwardingCallback2;
import unnamed.BoundCallback;
import unnamed.ActivityTransition;

/**
 * Fragment side of the agreement flow: showSureDialog creates it through newInstance, then sets
 * its type and listener with bindDialogClick, and its positive and negative click callbacks drive
 * signing.
 */
public class NetDialogFragment extends DialogFragment implements FillScreenDialog.OnDialogClickListener {
    /**
     * Argument key under which newInstance and createDialogBundle store the dialog type;
     * showSureDialog reads it back and gets 0 when the key is absent.
     */
    public static final String DIALOG_TYPE = "dialog_type";

    /**
     * Boolean intent extra for OfflineAC, set in handleStartOfflineDelayed when the flow came from
     * settings or from another app.
     */
    public static final String IS_FROM_SETTINGS = "is_from_settings";

    /**
     * Also used as the fragment tag in getLastDialogFragment; it equals the simple class name that
     * showSureDialog and repeatShow use, so all three refer to the same fragment.
     */
    public static final String TAG = "NetDialogFragment";

    /**
     * Host activity captured in onAttach; it stays null if the context is not an Activity, and
     * onCreateDialog, onPositive and the offline paths all read it.
     */
    protected Activity activity;

    /**
     * Example: from a PageActivity the type 9 dialog is shown at once, with no loading dialog and
     * no online check; from any other activity a loading dialog is shown first and is hidden later
     * by whichever branch ends the flow.
     */
    public static void showDialog(@NonNull FragmentActivity activity, int type, NetDialogListener listener) {
        LogUtil.info(TAG, "begin show dialog");
        boolean isDefEntrance = isDefaultEntrance(activity);
        if (!isDefEntrance) {
            loadDialog = new FullScreenDialog(activity);
            loadDialog.show();
        }

        LogUtil.info(TAG, "check if online before show privacy Dialog");
        if (isDefEntrance) {
            showSureDialog(activity, listener, createDialogBundle(9));
        } else {
            String countryCode = AccountManager.INSTANCE.getServiceCountryCode();
            boolean localSigned = AgreeRepo.isLocalSigned();
            // A cached local signature means only the online check remains, unless an account is
            // logged in but its service country code is still empty, in which case the accounts
            // are fetched instead.
            if (localSigned) {
                boolean hasLoginAccount = AccountManager.INSTANCE.hasLoginAccount(activity);
                if (hasLoginAccount && TextUtils.isEmpty(countryCode)) {
                    LogUtil.info(TAG, "localSigned and login,but signMessage isEmpty");
                    AccountManager.INSTANCE.getAccountsByType(activity, false, false);
                } else {
                    LogUtil.info(TAG, "localSigned and login out");
                    doOnlineCheckForSign(activity, countryCode, type, listener);
                }
            } else {
                // 查询本地是否签署隐私协议缓存 没有
                checkDialogShow(countryCode, activity, listener, type);
            }
        }
    }

    /**
     * Asks SystemParamManager whether online use is supported and hands the country code,
     * activity, listener and type to the result callback.
     */
    private static void doOnlineCheckForSign(FragmentActivity activity, String countryCode, int type,
        NetDialogListener listener) {
        SystemParamManager.getInstance()
                          .isSupportOnline(new BoundCallback(countryCode, activity, listener, type));
    }

    /**
     * Used by LoginObserver to show the dialog once login data has arrived.
     */
    static void showSureDialogWith(FragmentActivity activity, NetDialogListener listener, Bundle dialBundle) {
        showSureDialog(activity, listener, dialBundle);
    }

    /**
     * The type goes only into the arguments bundle; the type field is set separately by
     * bindDialogClick.
     */
    private static NetDialogFragment newInstance(int type) {
        NetDialogFragment frg = new NetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DIALOG_TYPE, type);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Handles the case with no local signature. A non-empty country code or a logged-out user both
     * get the dialog at once; only a logged-in user with an empty code waits for account data.
     */
    private static void checkDialogShow(String user, @NonNull FragmentActivity activity,
        NetDialogListener listener, int type) {
        if (!TextUtils.isEmpty(user)) { // serviceCountryCode非空 已登录 直接显示隐私协议
            LogUtil.info(TAG, "showDialog user");

            hideLoadDialog();
            Bundle bundle = createDialogBundle(9);
            showSureDialog(activity, listener, bundle);
        } else {
            if (AccountManager.INSTANCE.hasLoginAccount(activity)) {
                // 登录
                LogUtil.info(TAG, "showDialog user but need loginAccount");
                // 监听登录回调信息观察者
                AccountObserver observer = new LoginObserver(activity, type, listener);
                // The observer is registered before the account request, so a result delivered by
                // that request has a receiver.
                AccountManager.INSTANCE.registerAccountObserver(observer);
                AccountManager.INSTANCE.getAccountsByType(activity, false, false);
            } else {
                // 未登录 显示隐私协议
                LogUtil.info(TAG, "showDialog visitor");
                hideLoadDialog();
                Bundle bundle = createDialogBundle(9);
                showSureDialog(activity, listener, bundle);
            }
        }
    }

    /**
     * This observer is registered only from checkDialogShow. It unregisters itself on logout, on
     * error and on success, including when an empty country code redirects offline.
     */
    private static class LoginObserver implements AccountObserver {

        NetDialogListener listener;

        FragmentActivity activity;

        private LoginObserver(FragmentActivity activity, int type, NetDialogListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        /**
         * Reads the service country code from AccountManager rather than using the callback's
         * countryCode argument. If the code is non-empty, the loading dialog is hidden and the
         * default dialog is shown; if it is empty, the flow goes offline. The observer is removed
         * before either step, so a later login event cannot repeat it.
         */
        @Override
        public void onLoginSuccess(String userId, String userAT, String userNickName, String countryCode,
            int userLevel) {
            // 监听登录后的信息回调
            LogUtil.info(TAG, "onLoginSuccess");

            String serviceCountryCode = AccountManager.INSTANCE.getServiceCountryCode();
            if (!TextUtils.isEmpty(serviceCountryCode)) {
                AccountManager.INSTANCE.unRegisterAccountObserver(
                    LoginObserver.this); // 从登录观察者管理类中注销登陆注册观察者

                hideLoadDialogNow();

                Bundle bundle = createDefaultDialogBundle();
                showSureDialogWith(activity, listener, bundle);
            } else {
                AccountManager.INSTANCE.unRegisterAccountObserver(LoginObserver.this);
                redirectToOffline(activity);
            }
        }

        /**
         * A logout or a login error while waiting both abandon the dialog and go offline.
         */
        @Override
        public void onLoginOut(String countryCode) {
            LogUtil.info(TAG, "HwAccountObserver onLoginOut :");
            AccountManager.INSTANCE.unRegisterAccountObserver(this);
            redirectToOffline(activity);
        }

        /**
         * A retry leaves the observer registered, so the next success, error or logout still
         * reaches it.
         */
        @Override
        public void onLoginRetry() {
        }

        @Override
        public void onLoginError(int retCode) {
            LogUtil.info(TAG, "HwAccountObserver onLoginError :");
            AccountManager.INSTANCE.unRegisterAccountObserver(this);
            redirectToOffline(activity);
        }
    }

    private static Bundle createDialogBundle(int dialogType) {
        return CommonUtils.createBundle(dialogType, DIALOG_TYPE);
    }

    static void redirectToOffline(Activity activity) {
        startOfflineAC(activity);
    }

    /**
     * Lets the main-thread lambda in checkAreaChange rebuild the dialog for a given fragment and
     * activity.
     */
    static void showFillScreenFor(NetDialogFragment fragment, Activity activity) {
        fragment.showFillScreenDialog(activity);
    }

    /**
     * Called from the keyguard dismissal callback once the device is unlocked.
     */
    static void startActivityAfterUnlock(Activity activity) {
        startActivity(activity);
    }

    /**
     * Acceptance steps for the AMS signing fragment: clears the stop-network flag, records the
     * local signature and calls TingYunSdkManager.initSdk before deciding where to go. Default
     * entrances skip the online check and report success directly; other entrances wait for
     * SystemParamManager and then for handleAmsSupportResult.
     */
    public static void onAmsFragResultOK(Activity activity, AmsSignFragListener listener) {
        LogUtil.info(TAG, "onAmsFragResultOK");
        AgreeRepo.updateLocalNeedStopNet(false);
        LogUtil.info(TAG, "[LocalHasSigned] onAmsFragResultOK, set true");
        AccountChangeHelper.INSTANCE.writeLocalHasSigned(true);
        TingYunSdkManager.initSdk(false);
        LogUtil.info(TAG, "setDialogResult = true check is support Online");
        if (isDefaultEntrance(activity)) {
            if (listener != null) {
                listener.onResult(true);
            } else {
                LogUtil.info(TAG, "onAmsFragResultOK isDefaultEntrance noListener ! Cannot Go Next !");
                startOfflineAC(activity);
            }
        } else {
            SystemParamManager.getInstance().isSupportOnline(list -> handleAmsSupportResult(listener, activity, list));
        }
    }

    /**
     * Same steps as onAmsFragResultOK, but it reports through NetDialogListener.onResult with type
     * 0 and leaves the online answer to ForwardingCallback2.
     */
    public static void onDialogResultOK(Activity activity, NetDialogListener listener) {
        LogUtil.info(TAG, "onDialogResultOK");
        AgreeRepo.updateLocalNeedStopNet(false);
        LogUtil.info(TAG, "[LocalHasSigned] onDialogResultOK, set true");
        AccountChangeHelper.INSTANCE.writeLocalHasSigned(true);
        TingYunSdkManager.initSdk(false);
        LogUtil.info(TAG, "setDialogResult = true check is support Online");
        if (isDefaultEntrance(activity)) {
            if (listener != null) {
                listener.onResult(0, true);
            } else {
                LogUtil.info(TAG, "onDialogResultOK isDefaultEntrance noListener ! Cannot Go Next !");
                startOfflineAC(activity);
            }
        } else {
            SystemParamManager.getInstance().isSupportOnline(new ForwardingCallback2(2, listener, activity));
        }
    }

    /**
     * Gives LoginObserver access to the private hideLoadDialog.
     */
    static void hideLoadDialogNow() {
        hideLoadDialog();
    }

    /**
     * Returns the agreement fragment registered in the activity, or null when the activity or
     * bundle is null or no such fragment exists. The bundle is only checked for null and is never
     * read.
     */
    public static NetDialogFragment getLastDialogFragment(FragmentActivity activity, Bundle bundle) {
        FragmentActivity weakActivity = new WeakReference<>(activity).get();
        if (weakActivity != null && bundle != null && weakActivity.getSupportFragmentManager()
                .findFragmentByTag(TAG) instanceof NetDialogFragment) {
            NetDialogFragment frg = (NetDialogFragment) weakActivity.getSupportFragmentManager()
                    .findFragmentByTag(TAG);
            LogUtil.info(TAG, "getLastDialogFragment dialog " + frg);
            return frg;
        }
        return null;
    }

    /**
     * For these three activity types showDialog shows no loading dialog, and acceptance skips the
     * online check.
     */
    public static boolean isDefaultEntrance(Context context) {
        return context instanceof PageActivity || context instanceof ThirdApiActivity
                || context instanceof SubTabBaseActivity;
    }

    /**
     * Prevents a second agreement dialog from being stacked on the first. A lookup failure is
     * logged and treated as no existing dialog, so the show goes ahead.
     */
    private static boolean repeatShow(@NonNull FragmentActivity activity) {
        boolean isRepeatPrivacyDialog = false;
        try {
            Fragment prev =
                activity.getSupportFragmentManager().findFragmentByTag(NetDialogFragment.class.getSimpleName());
            if (prev instanceof NetDialogFragment && prev.isAdded()) {
                isRepeatPrivacyDialog = true;
            }
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("check repeatShow NetDialog causeException : "), TAG);
        }

        return isRepeatPrivacyDialog;
    }

    /**
     * Returns without showing anything when the activity is no longer alive, when the arguments
     * are null or when an agreement dialog is already added.
     */
    private static void showSureDialog(@NonNull FragmentActivity activity, NetDialogListener listener,
        Bundle composeArguments) {
        LogUtil.info(TAG, "begin to show sure dialog");
        if (!ActivityUtils.isActivityAlive(activity) || composeArguments == null) {
            LogUtil.info(TAG, "showSureDialog activity is not alive");
            return;
        }

        int type = composeArguments.getInt(DIALOG_TYPE);
        if (repeatShow(activity)) {
            LogUtil.info(TAG, "showSureDialog repeatShow");
            return;
        }

        NetDialogFragment frg = NetDialogFragment.newInstance(type);
        try {
            // showNow commits synchronously, so onCreateDialog has already run when it returns,
            // and type and listener are bound only afterwards. If it throws, the exception is
            // logged and the binding still happens.
            frg.showNow(activity.getSupportFragmentManager(), NetDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            MiscHelper.logThrowable(e, new StringBuilder("frag.showNow exception:"), TAG);
        }

        frg.bindDialogClick(type, listener);
    }

    /**
     * Chooses the dialog class by the GRS area group: Europe gets FillScreenEuropeDialog, and
     * every other area gets FillScreenDialog. The result is stored in the dialog field so that
     * checkAreaChange can later compare its kind.
     */
    private AlertDialog showFillScreenDialog(Activity activity) {
        Const.AREA system = GrsHelper.INSTANCE.getAreaCountryGroup();
        LogUtil.info(TAG, "Ams showFillScreenDialog -> area:" + system.getName() + " type:" +
            getType());
        if (Const.AREA.EUROPE.INSTANCE == system) {
            FillScreenEuropeDialog europeDialog = new FillScreenEuropeDialog(activity);
            dialog = europeDialog;
            europeDialog.setOnDialogClickListener(this);
        } else {
            FillScreenDialog fillScreenDialog = new FillScreenDialog(activity);
            dialog = fillScreenDialog;
            fillScreenDialog.setOnDialogClickListener(this);
        }

        // When the activity is gone the dialog is returned unshown; onCreateDialog needs a
        // non-null Dialog either way.
        if (ActivityUtils.isActivityAlive(activity)) {
            dialog.show();
        } else {
            LogUtil.info(TAG, "showFillScreenDialog -> activity not alive.");
        }
        return dialog;
    }

    /**
     * Runs on every onStart and acts only for logged-out users. It re-initialises GRS from the
     * stored issue country code when needed, marks the agreement as locally signed, then asks AMS
     * whether visitor signing may happen silently.
     */
    private void checkAreaChange() {
        LogUtil.info(TAG, "Ams checkAreaChange");
        boolean hasLoginAccount = AccountManager.INSTANCE.hasLoginAccount(ThemeManagerApp.getApp());
        if (!hasLoginAccount) {
            if (AccountChangeHelper.INSTANCE.isNeedReInitGrsWhenLogout()) {
                String code = AccountChangeHelper.INSTANCE.readGrsIssueCountryCode();
                String tag = "$TAG.NetDialogFragment.onResume";
                GrsHelper.INSTANCE.initGrs(ThemeManagerApp.getApp(), code, tag);
                // 更新AM服务url
                ThemeManagerApp.getApp().amsService.updateAmsSdkGrsUrl();
            }
            LogUtil.info(TAG, "[LocalHasSigned] checkAreaChange, set true");
            AccountChangeHelper.INSTANCE.writeLocalHasSigned(true);
            // Unless the visitor is signed and silent signing is allowed, the dialog is prepared
            // and, after an area change, rebuilt. The callback must return a value, so it returns
            // null.
            AmsManager.INSTANCE.checkSignBaseAms((visitorSign, enableSignSilently) -> {
                LogUtil.info(TAG, "Ams  checkAreaChange  visitorSign " + visitorSign +
                    " enableSignSilently" + enableSignSilently + " ");
                if (!visitorSign || !enableSignSilently) {
                    AccountChangeHelper.INSTANCE.onPrepareDialog();
                }
                if (GrsHelper.INSTANCE.isAreaChange()) {
                    // Dialog changes are posted to the main thread, where Android requires view
                    // work to happen.
                    ThemeManagerAppKt.runOnMainThread(() -> {
                        boolean europe = GrsHelper.INSTANCE.getAreaCountryGroup() == Const.AREA.EUROPE.INSTANCE;
                        boolean wasEurope = dialog instanceof FillScreenEuropeDialog;
                        boolean wasOther = dialog instanceof FillScreenDialog;
                        // Example: if the area is now Europe and a FillScreenEuropeDialog is on
                        // screen, nothing changes. If dialog is null, nothing is dismissed, and a
                        // new dialog is shown only while signing is still needed.
                        if (europe && dialog != null && wasEurope || (!europe && dialog != null && wasOther)) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (!visitorSign || !enableSignSilently) {
                            showFillScreenFor(NetDialogFragment.this, NetDialogFragment.this.activity);
                        }
                    });
                }
                return null;
            });
        }
    }

    /**
     * Loading dialog shared by all static calls; showDialog creates it for non-default entrances,
     * and hideLoadDialog clears it.
     */
    private static FullScreenDialog loadDialog = null;

    /**
     * Set after showing by bindDialogClick; while it is null, results go straight to the offline
     * page.
     */
    private NetDialogListener listener;

    /**
     * Stays 0 until bindDialogClick sets it; 15 is the only value that keeps other activities open
     * on decline or cancel.
     */
    protected int type;

    /**
     * Last full-screen dialog built by showFillScreenDialog; checkAreaChange compares its class
     * with the current area.
     */
    AlertDialog dialog;

    public final void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setDialogLinstener(NetDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the listener before the type; both are read only by click and cancel handling, not by
     * dialog creation.
     */
    public void bindDialogClick(int type, NetDialogListener listener) {
        setDialogLinstener(listener);
        setType(type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.info(TAG, "onAttach");
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Runs inside showNow, before bindDialogClick, so type and listener are still unset here.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 全面屏类型
        return showFillScreenDialog(activity);
    }

    /**
     * Cancellation notifies the listener with the dialog interface, dismisses the fragment while
     * allowing state loss and records an unsign with AMS. For every type except 15 it also
     * finishes all activities tracked by ActivityMgr. Unlike onNegative, it does not call
     * setDialogResult.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (listener != null) {
            listener.onCancel(type, dialogInterface);
        }
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                dismissAllowingStateLoss();
            }
        }

        int dialogType = getType();
        LogUtil.info(TAG, "unSign");
        AmsManager.INSTANCE.onUnSignBaseAms();
        if (dialogType != 15) {
            ActivityMgr.INSTANCE.finishAll();
        }
    }

    /**
     * In PC cast mode, destroying the fragment without a local signature also finishes the host
     * activity; finish failures are logged, so super.onDestroy is still reached.
     */
    @Override
    public void onDestroy() {
        if (HwPCUtilsEx.isPcCastMode()
                && (!AgreeRepo.isLocalSigned())){
            if (activity != null) {
                try {
                    activity.finish();
                } catch (BadParcelableException e) {
                    LogUtil.error(TAG, "NetDialogFragment onDestroy BadParcelableException ");
                } catch (Exception e) {
                    LogUtil.error(TAG, "NetDialogFragment onDestroy Exception ");
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogUtil.info(TAG, "onDetach");
        super.onDetach();
    }

    /**
     * The area is re-checked each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.info(TAG, "Ams onStart");
        checkAreaChange();
    }

    /**
     * On decline, pending transactions are flushed right after the dismiss so that the fragment is
     * removed before any activities are finished. Then the unsign is recorded and false is
     * reported through setDialogResult, which opens the offline page when there is no listener.
     */
    @Override
    public void onNegative() {
        LogUtil.info(TAG, "onNegative");
        try {
            dismissAllowingStateLoss();
            if (getParentFragmentManager() != null) {
                getParentFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            MiscHelper.logThrowable(e, new StringBuilder("onNegative -> "), TAG);
        }

        int dialogType = getType();
        LogUtil.info(TAG, "unSign");
        AmsManager.INSTANCE.onUnSignBaseAms();
        if (dialogType != 15) {
            ActivityMgr.INSTANCE.finishAll();
        }

        setDialogResult(getType(), false);
    }

    /**
     * On accept, the fragment signs with AMS, starts SwitchModel's sign task through the host's
     * ViewModel store and reports true before dismissing. The activity must implement
     * ViewModelStoreOwner, which a FragmentActivity does.
     */
    @Override
    public void onPositive() {
        LogUtil.info(TAG, "onPositive");
        LogUtil.info(TAG, "sign");
        AmsManager.INSTANCE.onSignBaseAms(false);
        new ViewModelProvider((ViewModelStoreOwner) activity).get(SwitchModel.class).signTask();
        setDialogResult(getType(), true);
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            MiscHelper.logThrowable(e, new StringBuilder("onPositive -> "), TAG);
        }
    }

    /**
     * An agreement exposure is reported on every resume, including returns from the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "Ams onResume");

        ExposureReporter.getInstance()
                    .amsAgreementExposure();
    }

    static Bundle createDefaultDialogBundle() {
        return createDialogBundle(9);
    }

    /**
     * Example: accept with a listener runs onDialogResultOK; decline with a listener calls
     * onResult(type, false). With no listener, either result opens the offline page, and for a
     * default entrance this is also logged as unable to go on.
     */
    private void setDialogResult(int type, boolean isOK) {
        if (listener != null) {
            if (isOK) {
                onDialogResultOK(activity, listener);
            } else {
                listener.onResult(type, false);
            }
        } else {
            LogUtil.info(TAG, "setDialogResult noListener !");
            if (isDefaultEntrance(activity)) {
                LogUtil.info(TAG, "setDialogResult noListener ! Cannot Go Next !");
            }
            startOfflineAC(activity);
        }
    }

    /**
     * Dismisses through ThemeHelper and clears the shared reference, so the next showDialog starts
     * with no loading dialog.
     */
    private static void hideLoadDialog() {
        ThemeHelper.safeDismissDialog(loadDialog);
        loadDialog = null;
    }

    /**
     * Sets the two flags before the add, as DialogFragment.show does, then commits with
     * commitAllowingStateLoss, which does not throw when the activity state is already saved.
     */
    private void showAllowingStateLoss(FragmentManager manager, String tag) {
        // DialogFragment keeps these flags private, so they are set by reflection
        NavigationBarUtils.setObjectValue(DialogFragment.class, "mDismissed", this, Boolean.FALSE);
        NavigationBarUtils.setObjectValue(DialogFragment.class, "mShownByMe", this, Boolean.TRUE);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only the first parameter is read. Online support needs the matching key and status "1", as
     * in the AMS and dialog handlers below. The dialog flow starts before the parameters are
     * cached.
     */
    private static void handleOnlineSupportResult(String countryCode, FragmentActivity activity,
        NetDialogListener listener, int type, List supportOnlineParams) {
        // Example: a first entry with key "country_support_online" and status "1" continues the
        // dialog flow and caches the list. Status "0", a null first entry, or an empty or null
        // list caches null and goes offline.
        boolean supportOnline = false;
        if (!CollectionUtils.isEmpty(supportOnlineParams)) {
            GetSystemParamRspBean.SystemParam systemParam =
                (GetSystemParamRspBean.SystemParam) supportOnlineParams.get(0);
            MiscHelper.logBoolean(new StringBuilder("supportOnlineParams is null : "), systemParam == null, TAG);
            supportOnline = systemParam != null &&
                TextUtils.equals("country_support_online", systemParam
                    .getKey()) &&
                TextUtils.equals("1", systemParam
                    .getStatus());
        }
        if (supportOnline) {
            checkDialogShow(countryCode, activity, listener, type);
            SystemParamManager.getInstance().getIsSupportOnline(supportOnlineParams);
        } else {
            SystemParamManager.getInstance().getIsSupportOnline(null);
            LogUtil.info(TAG, "not support online go to Offline");
            startOfflineAC(activity);
        }
    }

    /**
     * Public entry that passes an online-support answer into the dialog flow.
     */
    public static void onSupportOnlineChecked(String countryCode, FragmentActivity activity,
        NetDialogListener listener, int type, List supportOnlineParams) {
        handleOnlineSupportResult(countryCode, activity, listener, type, supportOnlineParams);
    }

    /**
     * Applies the same key and status test to the first entry. A supported answer caches the list
     * and reports success to the AMS listener, or goes offline when there is no listener.
     */
    private static void handleAmsSupportResult(AmsSignFragListener listener, Activity activity, List onlineLevels) {
        boolean supportOnline = false;
        if (!CollectionUtils.isEmpty(onlineLevels)) {
            GetSystemParamRspBean.SystemParam systemParam =
                (GetSystemParamRspBean.SystemParam) onlineLevels.get(0);
            supportOnline = TextUtils.equals("country_support_online", systemParam
                    .getKey()) &&
                TextUtils.equals("1", systemParam
                    .getStatus());
        }
        if (supportOnline) {
            SystemParamManager.getInstance().getIsSupportOnline(onlineLevels);
            if (listener != null) {
                listener.onResult(true);
            } else {
                LogUtil.info(TAG, "isSupportOnline noListener !");
                startOfflineAC(activity);
            }
        } else {
            SystemParamManager.getInstance().getIsSupportOnline(null);
            LogUtil.info(TAG, "not support online go to Offline");
            startOfflineAC(activity);
        }
    }

    public static void onAmsSupportChecked(AmsSignFragListener listener, Activity activity, List onlineLevels) {
        handleAmsSupportResult(listener, activity, onlineLevels);
    }

    /**
     * Same rule for the NetDialogListener path; success is reported as onResult(0, true).
     */
    private static void handleDialogSupportResult(NetDialogListener listener, Activity activity, List onlineLevels) {
        boolean supportOnline = !CollectionUtils.isEmpty(onlineLevels);
        if (supportOnline) {
            GetSystemParamRspBean.SystemParam systemParam =
                (GetSystemParamRspBean.SystemParam) onlineLevels.get(0);
            supportOnline = TextUtils.equals("country_support_online", systemParam
                    .getKey()) &&
                TextUtils.equals("1", systemParam
                    .getStatus());
        }

        if (supportOnline) {
            SystemParamManager.getInstance().getIsSupportOnline(onlineLevels);
            if (listener != null) {
                listener.onResult(0, true);
            } else {
                LogUtil.info(TAG, "isSupportOnline noListener !");
                startOfflineAC(activity);
            }
        } else {
            SystemParamManager.getInstance().getIsSupportOnline(null);
            LogUtil.info(TAG, "not support online go to Offline");
            startOfflineAC(activity);
        }
    }

    public static void onDialogSupportChecked(NetDialogListener listener, Activity activity, List onlineLevels) {
        handleDialogSupportResult(listener, activity, onlineLevels);
    }

    /**
     * Hides the loading dialog before the activity check, so it closes even when navigation is
     * skipped.
     */
    private static void handleStartOfflineDelayed(Activity activity) {
        hideLoadDialog();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.info(TAG, "activity is recycled.");
            return;
        }
        try {
            Intent intent = new Intent(activity, OfflineAC.class);
            // NEW_TASK together with CLEAR_TASK replaces the whole task with OfflineAC.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (activity instanceof LandingPageActivity) {
                intent.putExtra("key_enter_sources", "landing_page");
            }
            String referrer = NavigationBarUtils.getReferrer(activity);
            // Example: a referrer containing "settings", or a HwThemeManagerActivity opened from
            // another app, sets the flag, and the alternate transition below is also applied.
            boolean isFromSettings = (!TextUtils.isEmpty(referrer) && referrer.contains("settings"))
                    || (activity instanceof HwThemeManagerActivity
                    && ((HwThemeManagerActivity) activity).isFromOtherApp());
            intent.putExtra(IS_FROM_SETTINGS, isFromSettings);
            activity.startActivity(intent);
            boolean startFromSelf = activity instanceof OfflineAC;
            LogUtil.info(TAG, "startFromSelf: " + startFromSelf);
            if (!startFromSelf) {
                activity.finish();
            }
            if (isFromSettings) {
                new ActivityTransition(activity).overrideTransition(1);
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "NetDialogFragment startOfflineAC run ActivityNotFoundException ");
        } catch (BadParcelableException e) {
            LogUtil.error(TAG, "NetDialogFragment startOfflineAC run BadParcelableException ");
        } catch (Exception e) {
            LogUtil.error(TAG, "NetDialogFragment startOfflineAC run Exception ");
        }
    }

    public static void onStartOfflineDelayed(Activity activity) {
        handleStartOfflineDelayed(activity);
    }

    /**
     * Falls back to ActivityMgr's last activity when the given one is finishing, destroyed or
     * null, then posts StartOfflineRunnable on the main thread after a delay of 1000 ms.
     */
    private static void startActivity(Activity activity) {
        Activity context = (activity == null || activity
            .isFinishing() || activity
            .isDestroyed()) ? ActivityMgr.INSTANCE.getLastActivity() : activity;
        MainThreadPoster.postDelayedInMainThread(new StartOfflineRunnable(context, 1), 1000L);
    }

    /**
     * Only a LandingPageActivity goes through the keyguard: on a locked device it first asks to
     * dismiss the keyguard, starts the offline page on success and finishes itself if dismissal is
     * cancelled. If the keyguard service is not a KeyguardManager, nothing is started.
     */
    private static void startOfflineAC(Activity activity) {
        Activity context = activity;
        if (context != null && (context instanceof LandingPageActivity)) {
            boolean instanceOfflineAc = context instanceof OfflineAC;

            Object service = context.getSystemService(Context.KEYGUARD_SERVICE);
            if (service instanceof KeyguardManager) {
                KeyguardManager mKeyguardService = (KeyguardManager) service;
                boolean isKeyguardLocked = mKeyguardService.isKeyguardLocked();
                if (isKeyguardLocked) {
                    KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(context, mKeyguardService,
                        new KeyguardManager.KeyguardDismissCallback() {

                            @Override
                            public void onDismissCancelled() {
                                super.onDismissCancelled();
                                Activity targetActivity = activity;
                                if (targetActivity == null || targetActivity
                                    .isFinishing() || targetActivity
                                    .isDestroyed()) {
                                    LogUtil.info(TAG, "activity is recycled.");
                                    return;
                                }
                                targetActivity.finish();
                            }

                            @Override
                            public void onDismissSucceeded() {
                                super.onDismissSucceeded();
                                startActivityAfterUnlock(activity);
                            }
                        });
                } else {
                    startActivity(activity);
                }
            }
        } else {
            startActivity(activity);
        }
    }

    /**
     * Calls the framework first, then reports to FragmentTrackHelper for fragment tracking.
     */
    @Override
    @NBSInstrumented
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Pause, hidden-state and visibility changes are reported to FragmentTrackHelper in the same
     * way.
     */
    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, isHidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
