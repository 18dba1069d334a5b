/*
 * Drives the update prompt. createUpdateDialog shows a remind dialog, and its confirm button
 * either opens the app market page or, after a network check, moves to the mobile-network tip
 * dialog or straight to startDownload. startDownload asks UpdateApiImpl for the update with an
 * UpdateDownloadCallback. That callback records each download and install event as a status code
 * in UpdateChecker and relays it to the caller's optional DownloadListener2. A result code of 7
 * sends control back to showNetTipDialog, whose confirm button calls startDownload again with redo
 * set. Dialog outcomes are reported to the optional AppStoreCallbacks, and
 * UpdateChecker.notifyInteractionEnd closes them with a numeric code.
 */
package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.updater.upsdk.R;

import java.lang.ref.WeakReference;

public class UpdateDialogHelper {
    private static final String TAG = "DialogManager";

    /**
     * Shared by the callback and icon paths to run work that touches dialogs or views, such as
     * reopening the tip dialog and setting the icon drawable.
     */
    private static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();

    /**
     * Builds and shows the mobile-network tip dialog for the download size of updateSdkAppInfo.
     * Confirm dismisses it and starts the download with redo set to true. Cancel only dismisses
     * and reports, and ends the interaction with 3010 only when callbacks is non-null.
     */
    static void showNetTipDialog( Context context, boolean silent,
                                 AppInfo5 updateSdkAppInfo, 
                                 AppStoreCallbacks callbacks,
                                 DownloadListener2 downloadListener) {
        Dialog netTipDialog = createNetTipDialog(context,
                AppInfoUtils3.getDownloadSize(updateSdkAppInfo),
                new DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dismissDialog(dialog);
                        if (callbacks != null) {
                            callbacks.onNetTipDialogConfirmClick(dialog);
                        }
                        // redo is true here, unlike the direct path from the update dialog, which
                        // passes false.
                        startDownload(context, silent, updateSdkAppInfo, true,
                                callbacks, downloadListener);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dismissDialog(dialog);
                        if (callbacks != null) {
                            callbacks.onNetTipDialogCancelClick(dialog);
                            UpdateChecker.notifyInteractionEnd(callbacks, 3010);
                        }
                    }
                });

        // The dialog is already visible at this point, because createNetTipDialog calls show()
        // before returning.
        if (callbacks != null) {
            callbacks.onNetTipDialogShow(netTipDialog);
        }
        // The listener is set after the buttons are wired, and button presses still bypass it
        // because dismissDialog clears it first. The last argument is 1 here and 0 for the update
        // dialog.
        netTipDialog.setOnDismissListener(new DismissListener(callbacks, netTipDialog, 1));
        // When the patch flag is on, the back key and outside touches cannot cancel the dialog, so
        // only its buttons close it.
        netTipDialog.setCancelable(!AppInfoUtils3.isPatchEnabled(updateSdkAppInfo));
    }

    public static void startDownload(final Context context, boolean silent,
                                     AppInfo5 updateSdkAppInfo, boolean redo,
                                     AppStoreCallbacks callbacks,
                                     DownloadListener2 downloadListener) {
        Logger3.info(TAG, "doDownload");
        // The interaction is ended with 3013 as soon as the download is requested, before any
        // result arrives.
        UpdateChecker.notifyInteractionEnd(callbacks, 3013);
        UpdateApiImpl.getInstance().checkUpdateWithListener(context,
                true,
                redo,
                new UpdateDownloadCallback(context, updateSdkAppInfo,
                        silent, callbacks, downloadListener));
    }

    /**
     * Turns the single result from checkUpdateWithListener into a user message or a retry. It
     * stores each later event as an UpdateChecker status code before passing it on to
     * downloadListener, if one was given: start 2003, progress 2004, success 2005, fail 2006,
     * pause 2007, cancel 2008, waiting 2009, install start 2011, install success 2012, install
     * fail 2013, shutdown -1.
     */
    static final class UpdateDownloadCallback implements DownloadListener2 {
        final Context context;
        final boolean silent;
        final AppInfo5 updateSdkAppInfo;
        final AppStoreCallbacks callbacks;
        final DownloadListener2 downloadListener;

        UpdateDownloadCallback(Context context, AppInfo5 updateSdkAppInfo,
                               boolean silent, AppStoreCallbacks callbacks,
                               DownloadListener2 downloadListener) {
            this.context = context;
            this.silent = silent;
            this.updateSdkAppInfo = updateSdkAppInfo;
            this.callbacks = callbacks;
            this.downloadListener = downloadListener;
        }

        @Override
        public void onCall(AppResponseInfo updateSdkResponse) {
            // A null response is replaced by one built from -1, so the code below and
            // downloadListener always get a non-null object.
            if (updateSdkResponse == null) {
                Logger3.warn(TAG, "updateAndMonitorProgress responseInfo is null");
                updateSdkResponse = new AppResponseInfo(-1);
            }

            int resultCode = updateSdkResponse.getResultCode();
            Logger3.info(TAG, "onCall resultCode=" + resultCode);

            // Result code 7 shows the network tip dialog again while the context can still display it
            if (resultCode == 7
                    && ((context instanceof Activity) ? !((Activity) context).isFinishing() : Settings.canDrawOverlays(context))) {
                final AppStoreCallbacks callback = callbacks;
                final DownloadListener2 listener = downloadListener;
                // The tip dialog is rebuilt through MAIN_EXECUTOR because dialogs belong on the
                // main thread. A non-Activity context qualifies only with overlay permission,
                // since setDialogWindowType then gives the dialog an overlay window. The early
                // return skips both notifyFailure and downloadListener.onCall.
                MAIN_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        continueDownload(context, updateSdkAppInfo, silent, callback, listener);
                    }
                });
                return;
            }

            final String desc;
            // Example: a resultCode of 0 or 3 records updateSdkAppInfo's version code as the
            // updating version and picks the updating message. Any other code picks the failure
            // message. Either message then goes to notifyFailure together with silent.
            if (resultCode == 0 || 3 == resultCode) {
                UpdateChecker.setUpdatingVersion(updateSdkAppInfo.getVersionCode());
                desc = context.getApplicationContext().getString(R.string.update_message_updating);
            } else {
                desc = context.getApplicationContext().getString(R.string.update_message_update_fail);
            }

            UpdateChecker.notifyFailure(context.getApplicationContext(), desc, silent, callbacks);

            // Reached by every result except a 7 that reopened the tip dialog, including the
            // placeholder built from -1.
            if (downloadListener != null) {
                downloadListener.onCall(updateSdkResponse);
            }
        }

        /**
         * Reopens the network tip dialog, so a code-7 reply goes back to the user. Confirming
         * there calls startDownload again with redo true, which can loop as long as the reply
         * stays 7.
         */
        public static void continueDownload(Context context, AppInfo5 updateSdkAppInfo,
                                            boolean silent, AppStoreCallbacks callbacks, DownloadListener2 listener) {
            reopenNetTipDialog(context, silent, updateSdkAppInfo, callbacks, listener);
        }

        private static void reopenNetTipDialog(Context context, boolean silent,
                                               AppInfo5 updateSdkAppInfo, AppStoreCallbacks callbacks,
                                               DownloadListener2 downloadListener) {
            showNetTipDialog(context, silent, updateSdkAppInfo, callbacks, downloadListener);
        }

        @Override
        public void onDownloadStart(AppStatusInfo info) {
            Logger3.info(TAG, "onDownloadStart");
            UpdateChecker.setCurrentStatus(2003);
            if (downloadListener != null) {
                downloadListener.onDownloadStart(info);
            }
        }

        @Override
        public void onDownloadPause(AppStatusInfo info) {
            Logger3.info(TAG, "onDownloadPause");
            UpdateChecker.setCurrentStatus(2007);
            if (downloadListener != null) {
                downloadListener.onDownloadPause(info);
            }
        }

        @Override
        public void onDownloadFail(AppStatusInfo info) {
            UpdateChecker.setCurrentStatus(2006);
            Logger3.info(TAG, "onDownloadFail");
            if (downloadListener != null) {
                downloadListener.onDownloadFail(info);
            }
        }

        @Override
        public void onDownloadProgress(AppStatusInfo info) {
            UpdateChecker.setCurrentStatus(2004);
            if (downloadListener != null) {
                downloadListener.onDownloadProgress(info);
            }
        }

        @Override
        public void onDownloadSuccess(AppStatusInfo info) {
            UpdateChecker.setCurrentStatus(2005);
            Logger3.info(TAG, "onDownloadSuccess");
            if (downloadListener != null) {
                downloadListener.onDownloadSuccess(info);
            }
        }

        @Override
        public void onInstallStart(AppStatusInfo info) {
            Logger3.info(TAG, "onInstallStart");
            UpdateChecker.setCurrentStatus(2011);
            if (downloadListener != null) {
                downloadListener.onInstallStart(info);
            }
        }

        @Override
        public void onInstallSuccess(AppStatusInfo info) {
            Logger3.info(TAG, "onInstallSuccess");
            UpdateChecker.setCurrentStatus(2012);
            if (downloadListener != null) {
                downloadListener.onInstallSuccess(info);
            }
        }

        @Override
        public void onInstallFail(AppStatusInfo info) {
            Logger3.info(TAG, "onInstallFail");
            UpdateChecker.setCurrentStatus(2013);
            if (downloadListener != null) {
                downloadListener.onInstallFail(info);
            }
        }

        @Override
        public void onDownloadWaiting(AppStatusInfo info) {
            Logger3.info(TAG, "onDownloadWaiting");
            UpdateChecker.setCurrentStatus(2009);
            if (downloadListener != null) {
                downloadListener.onDownloadWaiting(info);
            }
        }

        @Override
        public void onDownloadInstallCancel(AppStatusInfo info) {
            Logger3.info(TAG, "onDownloadInstallCancel");
            UpdateChecker.setCurrentStatus(2008);
            if (downloadListener != null) {
                downloadListener.onDownloadInstallCancel(info);
            }
        }

        @Override
        public void onServiceShutdown() {
            Logger3.info(TAG, "onServiceShutdown");
            UpdateChecker.setCurrentStatus(-1);
            if (downloadListener != null) {
                downloadListener.onServiceShutdown();
            }
        }
    }

    /**
     * Reports the update dialog's dismissal and ends the interaction with 3011. Nothing happens
     * when callbacks is null.
     */
    static void notifyUpdateDismissed(AppStoreCallbacks callbacks, Dialog dialog, DialogInterface dialogInterface) {
        if (callbacks != null) {
            callbacks.onUpdateDialogDismiss(dialog);
            UpdateChecker.notifyInteractionEnd(callbacks, 3011);
        }
    }

    /**
     * Clears the dismiss listener before dismissing, so a close driven by a button does not also
     * run the DismissListener set on the dialog. A null or hidden dialog is ignored.
     */
    private static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * Counterpart of notifyUpdateDismissed for the tip dialog; it ends the interaction with 3012.
     */
    static void notifyNetTipDialogDismissed(AppStoreCallbacks callbacks, Dialog dialog, DialogInterface dialogInterface) {
        if (callbacks != null) {
            callbacks.onNetTipDialogDismiss(dialog);
            UpdateChecker.notifyInteractionEnd(callbacks, 3012);
        }
    }

    /**
     * Runs loadAppIcon through TaskExecutor. The view is held weakly, so a closed dialog's
     * ImageView can still be collected while the load is pending.
     */
    private static void loadNetworkIcon(Context context, String url, WeakReference<ImageView> imageViewRef) {
        TaskExecutor.execute(() -> loadAppIcon(url, context, imageViewRef));
    }

    /**
     * With no URL, or no cached image for it, the app's own icon from PackageManager is posted to
     * the view first. Then, if a URL exists, ImageLoader2 displays it over that icon. A cached URL
     * is displayed directly and the method returns. Example: a null URL shows only the app icon,
     * while an uncached URL shows the app icon and then the network one. Exceptions are logged and
     * still fall through to the network display.
     */
    private static void loadAppIcon(String url, Context context, WeakReference<ImageView> imageViewRef) {
        Drawable drawable;
        try {
            if (TextUtils.isEmpty(url) || !ImageLoader2.getInstance(context).hasCache(url, imageViewRef.get())) {
                Logger3.info(TAG, "get app icon");
                drawable = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                if (drawable == null) {
                    Logger3.error(TAG, "get drawable is null");
                } else {
                    final Drawable icon = drawable;
                    // The drawable is set through MAIN_EXECUTOR because view changes belong on the
                    // main thread.
                    MAIN_EXECUTOR.execute(() -> setImageDrawableSafely(imageViewRef, icon));
                }
            } else {
                ImageLoader2.getInstance(context).display(url, imageViewRef.get());
                return;
            }
        } catch (Throwable th) {
            LogHelper2.logError("load icon error ", TAG, th);
        }
        if (!TextUtils.isEmpty(url)) {
            Logger3.info(TAG, "get network app icon");
            ImageLoader2.getInstance(context).display(url, imageViewRef.get());
        }
    }

    /**
     * Sets the drawable only while the weakly held view still exists. Any error is logged, not
     * thrown.
     */
    private static void setImageDrawableSafely(WeakReference<ImageView> imageViewRef, Drawable icon) {
        try {
            if (imageViewRef.get() != null) {
                imageViewRef.get().setImageDrawable(icon);
            } else {
                Logger3.error(TAG, "image view is null");
            }
        } catch (Throwable th) {
            LogHelper2.logError("setImageDrawable catch error, ", TAG, th);
        }
    }

    /**
     * Must run before show(). A non-Activity context gets TYPE_APPLICATION_OVERLAY, which needs
     * the overlay permission that onCall checks with Settings.canDrawOverlays. An Activity context
     * keeps the default window type.
     */
    private static void setDialogWindowType(Context context, Dialog dialog) {
        if (context instanceof Activity) {
            Logger3.info(TAG, "context type is activity");
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
    }

    /**
     * Builds and shows the remind dialog, fills its custom layout, starts the icon load and wires
     * the buttons to callback. When isForcedUpgrade is true, the other theme is used and no
     * negative button is added, so only confirm remains.
     */
    private static AlertDialog createUpdateRemindDialog(Context context, boolean isForcedUpgrade, String title, String codeName, CharSequence sizeDesc, CharSequence versionDesc, String iconUrl, String description,
                                                   String positiveText, String negativeText, String buttonText, final DialogCallback callback) {

        Context appContext = context.getApplicationContext();
        int themeResId = isForcedUpgrade ? 33947691 : 33948078;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);

        // 设置自定义 View
        builder.setView(R.layout.update_sdk_layout_update_remind);

        if (!isForcedUpgrade) {
            // A null listener still makes the builder create the button; the real listener is
            // attached after show().
            builder.setNegativeButton(negativeText, null);
        }

        builder.setPositiveButton(positiveText, null);

        AlertDialog alertDialog = builder.create();

        setDialogWindowType(context, alertDialog);

        // The dialog is shown before the lookups below, because its buttons and the custom
        // layout's views exist only once it is shown.
        alertDialog.show();

        // 设置 View 内容

        try {
            View view = alertDialog.getWindow().getDecorView();

            TextView messageView = view.findViewById(R.id.tv_message);
            TextView downloadTipView = view.findViewById(R.id.tv_download_tip);
            ImageView appIconView = view.findViewById(R.id.iv_update_app_icon);
            TextView dialogTitleView = view.findViewById(R.id.tv_dialog_title);
            TextView contentTitleView = view.findViewById(R.id.tv_content_title);
            TextView appVersionView = view.findViewById(R.id.tv_app_version);
            TextView appInfoView = view.findViewById(R.id.tv_app_info);

            // Each null or empty text is replaced with an empty string before setText.
            if (TextUtils.isEmpty(description)) {
                description = "";
            }
            messageView.setText(description);

            if (TextUtils.isEmpty(buttonText)) {
                downloadTipView.setVisibility(View.GONE);
            } else {
                downloadTipView.setVisibility(View.VISIBLE);
                downloadTipView.setText(buttonText);
            }

            if (TextUtils.isEmpty(codeName)) {
                codeName = "";
            }
            dialogTitleView.setText(codeName);

            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            contentTitleView.setText(title);

            if (TextUtils.isEmpty(versionDesc)) {
                versionDesc = "";
            }
            appVersionView.setText(versionDesc);

            if (TextUtils.isEmpty(sizeDesc)) {
                sizeDesc = "";
            }
            appInfoView.setText(sizeDesc);

            // 12dp is converted to pixels for the icon's corner radius, then truncated to int.
            float density = CommonUtils.dpToPx(appContext, 12.0F);
            CommonUtils.setRoundCorners(appIconView, (int) density);
            // appContext is passed, so the background load holds the application context and not
            // the caller's Context.
            loadNetworkIcon(appContext, iconUrl, new WeakReference<>(appIconView));
        } catch (Exception e) {
            // A failure here can leave some fields unfilled, but the dialog is still wired and
            // returned.
            Logger3.error(TAG, "set dialog view error " + e);
        }

        // 设置按钮点击监听器
        setButtonClickListeners(alertDialog, callback);

        return alertDialog;
    }

    /**
     * Setting listeners directly on the buttons replaces AlertDialog's own handler, so a click
     * does not close the dialog; callback decides when to dismiss. A negative button that was
     * never added is null and is skipped. With a null callback, clicks do nothing.
     */
    private static void setButtonClickListeners(AlertDialog dialog, final DialogCallback callback) {
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (callback == null) return;

                // Buttons are told apart by identity, compared with the references captured above.
                if (negativeButton == view) {
                    callback.onCancel(dialog);
                } else if (positiveButton == view) {
                    callback.onConfirm(dialog);
                }
            }
        };

        if (negativeButton != null) {
            // Keeps the button label in the case given.
            negativeButton.setAllCaps(false);
            negativeButton.setOnClickListener(clickListener);
        }
        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
            positiveButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Builds, shows and wires the dialog the same way as the remind dialog. It uses a plain title
     * and a message with the size formatted by CommonUtils.formatFileSize, and it always has both
     * buttons.
     */
    private static Dialog createNetTipDialog(Context context, long size, final DialogCallback callback) {
        Context appContext = context.getApplicationContext();

        String cancel = appContext.getString(R.string.app_download_cancel);
        String continueDownload = appContext.getString(R.string.app_download_continue);
        String title = appContext.getString(R.string.mobile_network_remind_title);
        String message = String.format(appContext.getString(R.string.app_package_dialog_tip), CommonUtils.formatFileSize(context, size));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, 33947691);

        // 设置基本属性
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(cancel, null);
        builder.setPositiveButton(continueDownload, null);

        AlertDialog alertDialog = builder.create();

        setDialogWindowType(context, alertDialog);

        alertDialog.show();

        final AlertDialog dialog = alertDialog;

        final Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (callback == null) return;

                if (negativeButton == view) {
                    callback.onCancel(dialog);
                } else if (positiveButton == view) {
                    callback.onConfirm(dialog);
                }
            }
        };

        if (negativeButton != null) {
            negativeButton.setAllCaps(false);
            negativeButton.setOnClickListener(clickListener);
        }
        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
            positiveButton.setOnClickListener(clickListener);
        }

        return alertDialog;
    }

    /**
     * Builds the update remind dialog from updateSdkAppInfo and returns it already visible, after
     * reporting the show. Confirm either opens the app market or, when the app is not in the
     * market, checks the network and moves to the tip dialog or the download. Cancel ends the
     * interaction with 3009.
     */
    public static Dialog createUpdateDialog(final Context context, final AppInfo5 updateSdkAppInfo,
                                            final boolean silent, final AppStoreCallbacks callbacks,
                                            final DownloadListener2 downloadListener) {
        final Context appContext = context.getApplicationContext();
        String title = appContext.getString(R.string.update_new_version_found);

        String cancel = appContext.getString(R.string.update_btn_cancel);
        String notifyUpdate = appContext.getString(R.string.update_btn_notify_update);

        // When the app is not in the market, the confirm label uses the notify-update string as
        // well.
        String goToUpdate = updateSdkAppInfo.isInAppMarket()
                ? appContext.getString(R.string.update_btn_go_to_update)
                : notifyUpdate;

        String codeName = updateSdkAppInfo.getAppName();
        String versionDesc = appContext.getString(R.string.update_app_version) + "：" + updateSdkAppInfo.getVersionName();

        SpannableStringBuilder sizeDesc = new SpannableStringBuilder();
        sizeDesc.append(CommonUtils.unicodeWrapForRtl(appContext, appContext.getString(R.string.update_app_size) + "："));
        sizeDesc.append(AppInfoUtils3.getSizeText(appContext, updateSdkAppInfo));

        // The icon URL is null when the info flags a warning for the icon or has no address, so
        // loadAppIcon shows only the app's own icon.
        String iconUrl = !updateSdkAppInfo.isWarnForIcon() && !TextUtils.isEmpty(updateSdkAppInfo.getIconAddr())
                ? updateSdkAppInfo.getIconAddr()
                : null;
        String description = updateSdkAppInfo.getDesc();
        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        // Outside the market the download-tip template is used, and inside it the plain tip
        // template; each is formatted with the confirm label.
        String buttonText = !updateSdkAppInfo.isInAppMarket()
                ? appContext.getString(R.string.update_dialog_download_tip, goToUpdate)
                : appContext.getString(R.string.update_dialog_tip, goToUpdate);

        final boolean z = silent;
        final AppInfo5 appInfo = updateSdkAppInfo;
        final String str2 = codeName;
        final AppStoreCallbacks callback = callbacks;

        DialogCallback dialogCallback = new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                final Dialog dialog2 = dialog;
                AppStoreCallbacks callbacks = callback;
                final boolean silent = z;

                if (callbacks != null) {
                    callbacks.onUpdateDialogConfirmClick(dialog2);
                }

                AppInfo5 appInfo = updateSdkAppInfo;

                final boolean inAppMarket = appInfo.isInAppMarket();
                Logger3.info("DialogManager", "inAppMarket=" + inAppMarket);

                // Example: a successful market launch dismisses the dialog, calls
                // onAppStorePageStart and ends the interaction with 3007. A failed launch reports
                // the failure, ends with 3008 and leaves the dialog open.
                if (inAppMarket) {
                    int result;
                    if (AppUpdateUtils.tryOpenAppMarketDetail(appContext,
                            appInfo.getPkgName(), str2, appInfo.getPkgChannel())) {
                        Logger3.info("DialogManager", "successfully skip app market");
                        dismissDialog(dialog2);
                        // With no callbacks, the success path returns without ending the
                        // interaction.
                        if (callback == null) {
                            return;
                        }
                        callback.onAppStorePageStart();
                        result = 3007;
                    } else {
                        Logger3.warn("DialogManager", "failed to skip app market");
                        UpdateChecker.notifyFailure(appContext, appContext.getString(R.string.update_message_update_fail), silent, callback);
                        result = 3008;
                    }
                    UpdateChecker.notifyInteractionEnd(callback, result);
                    return;
                }

                int networkType = NetworkUtils7.getNetworkType(appContext);
                // Network type 0 shows the not-connected message, closes the dialog and ends the
                // interaction with 3003, without starting any download.
                if (networkType == 0) {
                    UpdateChecker.notifyFailure(appContext, appContext.getString(R.string.app_list_net_not_connect_des), silent, callback);
                    dismissDialog(dialog2);
                    UpdateChecker.notifyInteractionEnd(callback, 3003);
                    return;
                }

                boolean isMobile = NetworkUtils7.isMobileNetwork(networkType);
                // The dialog is dismissed through dismissDialog, so its DismissListener does not
                // run when moving on to the next step.
                dismissDialog(dialog2);
                // A mobile network gets the size warning first; any other network starts the
                // download at once with redo false.
                if (isMobile) {
                    UpdateDialogHelper.showNetTipDialog(context, silent, appInfo, callback, downloadListener);
                } else {
                    UpdateDialogHelper.startDownload(context, silent, appInfo, false, callback, downloadListener);
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                dismissDialog(dialog);
                if (callback != null) {
                    callback.onUpdateDialogCancelClick(dialog);
                    UpdateChecker.notifyInteractionEnd(callback, 3009);
                }
            }
        };

        // The patch flag is passed as isForcedUpgrade, so it removes the cancel button and, below,
        // makes the dialog non-cancelable.
        boolean patchEnabled = AppInfoUtils3.isPatchEnabled(updateSdkAppInfo);
        Dialog dialog = createUpdateRemindDialog(
                context,
                patchEnabled,
                title, str2, sizeDesc, versionDesc, iconUrl, description,
                goToUpdate, cancel, buttonText, dialogCallback);

        if (callbacks != null) {
            callbacks.onUpdateDialogShow(dialog);
        }

        // Clears UpdateChecker's loading state once the dialog is up.
        UpdateChecker.setLoading(false);
        dialog.setCancelable(!patchEnabled);
        dialog.setOnDismissListener(
                new DismissListener(callbacks, dialog, 0));

        return dialog;
    }

    /**
     * Button outcomes for both dialogs; each implementation dismisses the dialog itself.
     */
    private static interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * These public methods forward to the private dismissal, icon loading and drawable methods so
     * code outside this class can reach them.
     */
    public static void onUpdateDialogDismissed(AppStoreCallbacks callbacks, AlertDialog dialog, DialogInterface dialogInterface) {
        notifyUpdateDismissed(callbacks,dialog,dialogInterface);
    }

    public static void onNetTipDismissed(AppStoreCallbacks callbacks, Dialog dialog, DialogInterface dialogInterface) {
        notifyNetTipDialogDismissed(callbacks, dialog, dialogInterface);
    }

    public static void loadAppIconFor(String updateSdkAppInfo, Context context, WeakReference imageViewRef) {
        loadAppIcon(updateSdkAppInfo,context, imageViewRef);
    }

    public static void applyImageDrawable(WeakReference imageViewRef, Drawable icon) {
        setImageDrawableSafely(imageViewRef,icon);
    }

    /**
     * The dialog buttons' click listener: a second click within a second (AppUpdateUtils'
     * fast-click window) is dropped.
     */
    abstract static class ViewClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            if (!AppUpdateUtils.isFastClick()) {
                onViewClick(view);
            }
        }

        public abstract void onViewClick(View view);
    }
}
