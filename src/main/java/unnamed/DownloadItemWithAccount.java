/*
 * Holds a delegated download back until an account check passes. downloadItem asks
 * checkHwAccountPolicy whether the account must be confirmed first; if so it registers as an
 * AccountObserver, starts an account query and shows a progress dialog, and the download goes on
 * only from a login callback. onLoginSuccess decides on the main thread whether to run or abort
 * it, onLoginError aborts it and onLoginOut only hides the dialog, each unregistering the
 * observer.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.account.AccountObserver;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.AccountErrorEvent;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

public class DownloadItemWithAccount extends DelegatingDownloader implements AccountObserver {
    private static final String TAG = "DownloadItemWithAccount";
    /**
     * Updated only when account info exists; otherwise it keeps its previous value, false at
     * first, which still feeds the abort decision in onLoginSuccess.
     */
    private boolean countryChanged;
    /**
     * Ten retries bring this to 0, and the eleventh retry is turned into onLoginError(-1).
     */
    private int retryCount = 10;

    public DownloadItemWithAccount(DownloadItemCommand item) {
        super(item);
    }

    /**
     * With account info the result is true when the service country code is empty or the GRS
     * server country changed; without it the result is whether accounts are supported at all.
     */
    private boolean checkHwAccountPolicy() {
        AccountManager manager = AccountManager.INSTANCE;
        if (manager.hasAccountInfo()) {
            this.countryChanged = TextUtils.isEmpty(manager.getServiceCountryCode())
                    || manager.isGrsSerCountryChanged();
            StringBuilder sb = new StringBuilder();
            sb.append("checkHwAccountPolicy : loginAndCountryChanged = ");
            MiscHelper.logBoolean(sb, this.countryChanged, TAG);
            return this.countryChanged;
        }
        return manager.isSupportAccount();
    }

    public static void showDialog(Context context, boolean show, String tag) {
        // A context that is not a FragmentActivity passes null as the activity.
        FragmentActivity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        if (show) {
            MashupDialogManager.getInstance().showProgressDialog(activity, 55);
        } else {
            MashupDialogManager.getInstance().hideProgressDialog();
        }
    }

    @Override
    public void downloadItem() {
        StringBuilder sb = new StringBuilder();
        sb.append("downloadItem: loginAndCountryChanged = ");
        // Logged before checkHwAccountPolicy refreshes the flag, so this shows the previous
        // check's value.
        MiscHelper.logBoolean(sb, this.countryChanged, TAG);
        if (checkHwAccountPolicy()) {
            AccountManager manager = AccountManager.INSTANCE;
            manager.registerAccountObserver(this);
            // Registering before the query lets its result reach this observer; returning below
            // leaves the real download to onLoginSuccess.
            manager.getAccountsByType(getContext(), false, false, false);
            showDialog(getContext(), true, TAG);
            return;
        }
        super.downloadItem();
    }

    @Override
    public void onLoginError(int error) {
        showDialog(getContext(), false, TAG);
        LogUtil2.error(TAG, "downloadItem -> onLoginError");
        super.abortDownload();
        AccountManager.INSTANCE.unRegisterAccountObserver(this);
    }

    @Override
    public void onLoginOut(String accountName) {
        showDialog(getContext(), false, TAG);
        AccountManager.INSTANCE.unRegisterAccountObserver(this);
    }

    @Override
    public void onLoginRetry() {
        int i;
        if (this.retryCount == 0) {
            onLoginError(-1);
            return;
        }
        i = this.retryCount - 1;
        this.retryCount = i;
    }

    @Override
    public void onLoginSuccess(String accountName, String userId, String token, String deviceType, int siteId) {
        LogUtil2.info(TAG, "downloadItem -> onLoginSuccess");
        showDialog(getContext(), false, TAG);
        AccountManager manager = AccountManager.INSTANCE;
        manager.unRegisterAccountObserver(this);
        Binder.clearCallingIdentity();
        final boolean issChanged = manager.isGrsIssCountryChanged();
        final boolean isSupportOnline = AgreeRepo.isSupportOnline();
        // Aborts when online use is unsupported, the last check saw a server country change, or
        // isGrsIssCountryChanged reports a change; only when all three allow it does the download
        // run.
        final boolean abort = !isSupportOnline || this.countryChanged || issChanged;
        MainThreadPoster.postInMainThread(() -> {
            if (abort) {
                DownloadItemWithAccount.super.abortDownload();
                // countryChanged is read from the field when the lambda runs, while the other two
                // flags are values captured beforehand.
                String message = StringBuilderUtils.appendBooleans("AbortDownload for: supportOnline = ",
                        " , IssChanged = ", " , SerChanged = ", isSupportOnline, issChanged)
                        .append(countryChanged).toString();
                AccountErrorEvent.INSTANCE.reportAccountCheckFailedEvent(message);
                LogUtil2.info(DownloadItemWithAccount.TAG, message);
            } else {
                DownloadItemWithAccount.super.downloadItem();
            }
        });
    }
}
