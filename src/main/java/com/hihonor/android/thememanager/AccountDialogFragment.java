/*
 * Shows a non-cancelable alert with one positive button that resets the stored sign state and
 * restarts the app's screens. The static show method ignores calls within 500 ms, requires a live
 * activity, and skips when NetDialogFragment or this dialog is already added. It shows immediately
 * unless state is already saved. The static needSign flag picks the variant. With it set, the
 * button either signs directly (demo version) or opens NetDialogFragment, whose positive result
 * reloads system params and then runs doAgreeBusiness. Without it, the button runs doAreaChanged.
 * Both paths send the user to OfflineAC when offline, and otherwise start a main screen in a fresh
 * task.
 */
package com.hihonor.android.thememanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.hitop.OnlineConfigData;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Objects;

import unnamed.HttpUtils;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;
import unnamed.NetWorkUtil;
import unnamed.PreferenceUtils;

/**
 * AccountDialogFragment
 *
 * 账号切换对话框
 */
public class AccountDialogFragment extends DialogFragment {
    /**
     * Time of the last accepted show call, shared by all instances. It is updated before the
     * liveness checks, so a call rejected for a dead activity still opens a new 500 ms window.
     */
    private static long lastShowTime = 0L;

    /**
     * Holds onCreateDialog's saved state so onSignDialog can find a NetDialogFragment restored
     * from it instead of showing a second one.
     */
    private Bundle savedBundle;
    /**
     * Static, so every constructor call overwrites it for all instances. A fragment re-created
     * with the no-arg constructor takes the value from its saved state when it has one.
     */
    private static boolean needSign = true;

    /**
     * The framework uses this constructor when re-creating the fragment. It leaves needSign at
     * whatever the static currently holds.
     */
    public AccountDialogFragment() {

    }

    /**
     * Always asks for the sign variant.
     */
    public static synchronized void showAccountDialogFragment(FragmentActivity activity,String tag){
        showAccountDialogFragment(activity,tag,true);
    }

    /**
     * AccountDialogFragment
     * @param needSign 是否显示需要签署的弹窗
     */
    public AccountDialogFragment(boolean needSign) {
        AccountDialogFragment.needSign = needSign;
    }


    /**
     * 显示账号切换弹窗，500ms内重复调用会被忽略
     *
     * @param activity -
     * @param tag - tag
     * @param needSign 是否显示需要签署的弹窗
     */
    public static synchronized void showAccountDialogFragment(FragmentActivity activity, String tag, boolean needSign) {

        LogUtil2.info("AccountDialogFragment", "showAccountDialogFragment -> activity_type:" + activity.getClass().getSimpleName() + ",isNeedSign:" +needSign);

        //防快速点击
        long now  = System.currentTimeMillis();
        if ((now - lastShowTime) < 500L){
            LogUtil2.warn("AccountDialogFragment", "showAccountDialogFragment too frequently, ignore");
            return;
        }
        lastShowTime = now;

        LogUtil2.info("AccountDialogFragment", "showAccountDialogFragment -> tag:" + tag);

        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtil2.info("AccountDialogFragment", "showAccountDialogFragment -> activity not alive");
            return;
        }

        //获取frm活动fragment
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // An added NetDialogFragment takes priority, so this dialog is not stacked on top of it.
        Fragment netFragment = fragmentManager.findFragmentByTag("NetDialogFragment");
        if (netFragment != null && netFragment.isAdded()) {
            LogUtil2.info("AccountDialogFragment", "showAccountDialogFragment -> netDialogFragment is added");
            return;
        }
        // Reuses a fragment already registered under this tag; instanceof also rules out null.
        Fragment newFragment = fragmentManager.findFragmentByTag("AccountDialogFragment");
        AccountDialogFragment frag = null;
        if (newFragment instanceof AccountDialogFragment) {
            frag = (AccountDialogFragment) newFragment;
        }

        if (frag == null) {
            LogUtil2.info("AccountDialogFragment", "showAccountDialogFragment -> frag == null");
            frag = AccountDialogFragment.newInstance(needSign);
        }
        if (frag.isAdded()) {
            LogUtil2.info("AccountDialogFragment", "showAccountDialogFragment -> frag.isAdded()");
            return;
        }
        try {
            // showNow commits at once, which the fragment manager refuses after state is saved. In
            // that case the dialog is simply not shown.
            if (!fragmentManager.isStateSaved()) {
                frag.showNow(fragmentManager, "AccountDialogFragment");
            } else {
                LogUtil2.info("AccountDialogFragment", "showAccountDialogFragment -> isStateSaved");
            }
        } catch (Exception e) {
            // Any failure while showing is logged and swallowed, so the caller carries on.
            LogUtil2.error("AccountDialogFragment", "showAccountDialogFragment -> exception:" + LogUtil2.printException(e));
        }
    }

    private static AccountDialogFragment newInstance(boolean needSign) {
        return new AccountDialogFragment(needSign);
    }


    /**
     * Reports the back key as handled, for both down and up events, so back never dismisses the
     * dialog. Other keys return false and get default handling.
     */
    private static class BackKeyListener implements DialogInterface.OnKeyListener {
        /**
         * onKey
         *
         * @param dialog - dialog
         * @param keyCode - keyCode
         * @param event - event
         * @return boolean
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }


    /**
     * 对话框被取消时关闭
     *
     * @param dialog dialog
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Without a fragment manager the fragment is not attached, so there is nothing to dismiss.
        // dismissAllowingStateLoss still works when the cancel arrives after state is saved.
        if (getFragmentManager() == null || getFragmentManager().beginTransaction() == null) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * 同意
     */
    private void signDialogClick(final FragmentActivity activity, NetDialogListener listener, DialogInterface dialog, int which) {
        // The demo version skips NetDialogFragment: it signs the AMS base directly and hands the
        // listener to onDialogResultOK instead of showing a second dialog.
        if (HttpUtils.isDemoVersion()) {
            AmsManager.INSTANCE.onSignBaseAms(true);
            NetDialogFragment.onDialogResultOK(activity, listener);
        } else {
            onSignDialog(activity, listener);
        }


    }

    /**
     * Lets other code run the no-sign button's action on a given instance: doAreaChanged, then
     * dismissal.
     */
    public static void onAccountDialogClick(AccountDialogFragment fragment, FragmentActivity activity,
            DialogInterface dialog, int which) {
        fragment.noSignDialogClick(activity, dialog, which);
    }

    /**
     * @param activity -
     * @param dialog - dialog
     * @param which - which
     */
    private void noSignDialogClick(final FragmentActivity activity, DialogInterface dialog, int which) {
        // This runs before dismissal, so doAreaChanged may already have started another activity
        // and finished the current one.
        doAreaChanged(activity);
        dismissAllowingStateLoss();
    }


    /**
     * @return Dialog
     */
    private Dialog createDialog(final FragmentActivity activity) {
        LogUtil2.info("AccountDialogFragment", "create account changed Dialog");
        // Returns null for a dead activity, which onCreateDialog turns into a NullPointerException
        // through requireNonNull.
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtil2.info("AccountDialogFragment", "activity not alive.");
            return null;
        }

        // onResult with onSign false does nothing. With true, system params are fetched by
        // callback and stored locally, and doAgreeBusiness runs only after that.
        final NetDialogListener listener = new NetDialogListener() {
            @Override
            public void onCancel(int requestCode, DialogInterface dialog) {
                LogUtil2.info("AccountDialogFragment", "onCancel");
            }

            @Override
            public void onResult(int requestCode, boolean onSign) {
                if (!onSign) {
                    return;
                }
                SystemParamManager.getInstance().getAllSystemParams(params -> {
                    SystemParamManager.getInstance().initLocalSystemParams(params);
                    doAgreeBusiness(activity);
                });

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.empty_network_tips)
                .setPositiveButton(com.hihonor.android.hncommonlib.R.string.positive_button_text,
                        (dialogInterface, which) -> signDialogClick(activity, listener, dialogInterface, which));


        Dialog dialog = builder.create();
        // Cancel and outside touch are both off, and BackKeyListener consumes back, so the user
        // closes it through the positive button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        return dialog;
    }


    /**
     * @return Dialog
     */
    private Dialog createDialogNoSign(final FragmentActivity activity) {

        LogUtil2.info("AccountDialogFragment", "create account changed Dialog NoSign ");
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtil2.info("AccountDialogFragment", "activity not alive.");
            return null;
        }

        // Same message, button and dismissal rules as createDialog, but the button goes straight
        // to noSignDialogClick with no NetDialogFragment step.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.empty_network_tips)
                .setPositiveButton(com.hihonor.android.hncommonlib.R.string.positive_button_text,
                        (dialogInterface, which) -> noSignDialogClick(activity, dialogInterface, which));


        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        return dialog;
    }

    /**
     * 同意后触发的动作
     */
    private void doAgreeBusiness(Activity activity) {
        try {
            LogUtil2.info("AccountDialogFragment", "doAgreeBusiness -> activity_type:" + activity.getClass().getSimpleName());
            // Sign state is reset first, so it is cleared whichever branch follows, including the
            // relaunch fallbacks.
            stateReset();
            if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                // 无网络时跳转离线页面，当前已是离线页面则保持
                LogUtil2.info("AccountDialogFragment", "doAgreeBusiness -> no network.");
                if (activity instanceof OfflineAC) {
                    LogUtil2.info("AccountDialogFragment", "doAgreeBusiness -> keep OfflineAC.");
                } else {
                    // This branch starts OfflineAC through the fragment's own startActivity, which
                    // needs the fragment attached, hence the isAdded check. Returning here skips
                    // the dismissal below.
                    if(activity.isDestroyed()||!this.isAdded()){
                        return;
                    }

                    Intent newIntent = new Intent(activity, OfflineAC.class);
                    if(activity instanceof HwThemeManagerActivity && ((HwThemeManagerActivity) activity).isFromOtherApp()){
                        newIntent.putExtra("is_from_settings", true);
                    }

                    startActivity(newIntent);
                    // Finishing the current activity leaves OfflineAC in its place.
                    activity.finish();
                }

                if (getFragmentManager() == null
                        || getFragmentManager().beginTransaction() == null) {
                    return;
                }
                dismissAllowingStateLoss();
                return;
            }

            // 当前activity已销毁时改用最后一个activity
            if(activity.isDestroyed()) {
                LogUtil2.error("AccountDialogFragment", "doAgreeBusiness -> activity destroyed.");
                activity = ActivityMgr.INSTANCE.getLastActivity();
                if(!ActivityUtils.isActivityAlive(activity)){
                    LogUtil2.info("AccountDialogFragment", "doAgreeBusiness -> last activity not alive.");
                    AppUtils.relaunchApp(false);
                    return;
                }
            }

            LogUtil2.info("AccountDialogFragment", "doAgreeBusiness -> normal deal.");
            // 同意弹窗时调用

            Intent intent = new Intent(activity, HwThemeManagerActivity.class);
            String referrer = NavigationBarUtils.getReferrer(activity);
            // is_from_settings is set when the referrer contains "settings" or when the current
            // HwThemeManagerActivity came from another app. Either test alone is enough.
            if(!TextUtils.isEmpty(referrer) && referrer.contains("settings")){
                intent.putExtra("is_from_settings", true);
            }
            if(activity instanceof HwThemeManagerActivity && ((HwThemeManagerActivity) activity).isFromOtherApp()){
                intent.putExtra("is_from_settings", true);
            }
            // With NEW_TASK, CLEAR_TASK finishes the activities already in the task, so the
            // started screen becomes the task's only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception on this path falls back to relaunching the app.
            LogUtil2.error("AccountDialogFragment", "doAgreeBusiness Exception: " +  LogUtil2.printException(e));
            AppUtils.relaunchApp(false);
        }
    }

    /**
     * 地区变更后触发的动作
     */
    private void doAreaChanged(Activity activity) {
        // Mirrors doAgreeBusiness but starts PageActivity. It starts OfflineAC through the
        // activity rather than the fragment, so it checks only that the activity is not destroyed.
        try {
            LogUtil2.info("AccountDialogFragment", "doAreaChanged -> activity_type:" + activity.getClass().getSimpleName());
            stateReset();
            if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                // 无网络时跳转离线页面，当前已是离线页面则保持
                LogUtil2.info("AccountDialogFragment", "doAreaChanged -> no network.");
                if (activity instanceof OfflineAC) {
                    LogUtil2.info("AccountDialogFragment", "doAreaChanged -> keep OfflineAC.");
                } else {
                    if(activity.isDestroyed()){
                        return;
                    }

                    Intent intent = new Intent(activity, OfflineAC.class);
                    if(activity instanceof HwThemeManagerActivity && ((HwThemeManagerActivity) activity).isFromOtherApp()){
                        intent.putExtra("is_from_settings", true);
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }

                // Dismissal happens only on the offline path; the online path ends by starting the
                // screen in a cleared task.
                if (getFragmentManager() == null
                        || getFragmentManager().beginTransaction() == null) {
                    return;
                }
                dismissAllowingStateLoss();
                return;
            }

            // 当前activity已销毁时改用最后一个activity
            if(activity.isDestroyed()) {
                LogUtil2.error("AccountDialogFragment", "doAreaChanged -> activity destroyed.");
                activity = ActivityMgr.INSTANCE.getLastActivity();
                if(!ActivityUtils.isActivityAlive(activity)){
                    LogUtil2.info("AccountDialogFragment", "doAgreeBusiness -> last activity not alive.");
                    AppUtils.relaunchApp(false);
                    return;
                }
            }

            LogUtil2.info("AccountDialogFragment", "doAreaChanged -> normal deal.");

            Intent intent = new Intent(activity, PageActivity.class);
            String referrer = NavigationBarUtils.getReferrer(activity);
            if(!TextUtils.isEmpty(referrer) && referrer.contains("settings")){
                intent.putExtra("is_from_settings", true);
            }
            if(activity instanceof HwThemeManagerActivity && ((HwThemeManagerActivity) activity).isFromOtherApp()){
                intent.putExtra("is_from_settings", true);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.error("AccountDialogFragment", "doAgreeBusiness Exception: " +  LogUtil2.printException(e));
            AppUtils.relaunchApp(false);
        }
    }



    /**
     * 重置
     * 在线参数重置，本地标志重置
     */
    private void stateReset() {
        // Clears the sign flag held in OnlineConfigData and the one in preferences together.
        OnlineConfigData.INSTANCE.resetSign();
        PreferenceUtils.resetSignXml(ThemeManagerApp.getApp());
    }

    /**
     * 重载onCreateDialog
     *
     * @param savedInstanceState savedInstanceState
     * @return Dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the bundle for onSignDialog. A non-null bundle means the fragment is being
        // restored, and the saved needSign then overrides the static so the same variant is
        // rebuilt.
        this.savedBundle = savedInstanceState;
        if (savedInstanceState != null) {
            needSign = savedInstanceState.getBoolean("needSign", needSign);
        }
        // needSign selects the variant. A dialog that cannot be built throws NullPointerException
        // instead of handing null to the framework.
        if(needSign){
            return Objects.requireNonNull(createDialog(getActivity()));
        }else{
            return Objects.requireNonNull(createDialogNoSign(getActivity()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a re-created fragment rebuilds the same variant even if the static has changed
        // in the meantime.
        outState.putBoolean("needSign", needSign);
    }

    /**
     *
     * 显示签名弹窗
     *
     * @param activity -
     * @param listener listener
     */
    private void onSignDialog(final FragmentActivity activity,
                              final NetDialogListener listener) {
        // On a fresh dialog a new NetDialogFragment is shown with request code 0. After
        // re-creation, a restored NetDialogFragment is looked up from the saved bundle and this
        // new listener is bound to it. A new one is shown only when none is found.
        if (savedBundle == null) {
            NetDialogFragment.showDialog(activity, 0, listener);
        } else {
            NetDialogFragment lastFrg = NetDialogFragment.getLastDialogFragment(
                    activity, savedBundle);
            if (lastFrg != null) {
                lastFrg.bindDialogClick(0, listener);
            } else {
                NetDialogFragment.showDialog(activity, 0, listener);
            }
        }
    }


    /**
     * These overrides call super first and then pass the lifecycle event to FragmentTrackHelper
     * for tracking.
     */
    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Same pattern: super first, then tracking.
     */
    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
