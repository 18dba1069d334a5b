package com.hihonor.android.thememanager.detail;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.account.AccountObserver;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.utils.ByPassLockUtil;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient;
import com.hihonor.android.thememanager.databinding.BaseLayoutEmptyBinding;
import com.hihonor.android.thememanager.detail.model.DetailModel;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.android.thememanager.loadsir.EmptyCallback;
import com.hihonor.android.thememanager.loadsir.LoadingCallBack;
import com.hihonor.android.thememanager.loadsir.NoNetworkCallback;
import com.hihonor.android.thememanager.stats.PageNav;
import com.hihonor.android.thememanager.stats.Stats;
import com.hihonor.android.thememanager.stats.StatsContext;
import com.hihonor.android.thememanager.theme.goldcoins.api.GoldCoinAdApi;
import com.hihonor.secure.android.common.intent.SafeIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

import unnamed.EmptyStateResources;
import unnamed.LoadSirManager2;
import unnamed.LoadStateService;
import unnamed.LogUtil2;
import unnamed.NetWorkUtil;
import unnamed.ReloadListener;

/**
 * Base of the resource preview screens. It reads the extras they share (audit mode, poster entry),
 * shows the loading, empty and no-network pages over a content view, reloads through loadData()
 * (retry, network back, price change), takes the free-pay notices of the event bus, and reports
 * the page exposure and the marketing tasks of the shown resource.
 */
public class BasePreviewActivity extends CountActivity implements PayManager.PayedResultListener {
    private static final String TAG = "BasePreviewActivity";
    private static final String ID_PAGE_EXPOSURE = "THEME_PV_102";

    protected SafeIntent safeIntent;
    protected boolean isAudit;
    protected boolean fromPoster;
    protected KeyguardManager keyguardManager;
    protected LoadStateService mLoadService;
    protected int mResType;
    /** Answers once whether a page opened from the lock-screen poster may bypass the keyguard. */
    protected ByPassLockUtil byPassLockUtil = new ByPassLockUtil();

    private boolean needAddNoNetworkCallback = true;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallBack;
    public DetailModel detailModel = new DetailModel(RetrofitClient.INSTANCE.create(GoldCoinAdApi.class));

    /** Hands sign-in and sign-out to the page (loginSuccess, loginOut) while it is open. */
    private final AccountObserver accountObserver = new AccountObserver() {
        @Override
        public void onLoginSuccess(String accountName, String userId, String token, String deviceType, int siteId) {
            loginSuccess();
        }

        @Override
        public void onLoginError(int error) {
        }

        @Override
        public void onLoginRetry() {
        }

        @Override
        public void onLoginOut(String accountName) {
            loginOut();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before the subclass's onCreate body, which reads these fields.
        safeIntent = new SafeIntent(getIntent());
        isAudit = safeIntent.getBooleanExtra("key_is_audit", false);
        fromPoster = safeIntent.getBooleanExtra("key_from_poster", false);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AccountManager.INSTANCE.registerAccountObserver(accountObserver);
    }

    /** The account signed in while the page is open; pages refresh what depends on it. */
    public void loginSuccess() {
    }

    /** The account signed out while the page is open. */
    public void loginOut() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AccountManager.INSTANCE.unRegisterAccountObserver(accountObserver);
        try {
            if (connectivityManager != null && networkCallBack != null) {
                connectivityManager.unregisterNetworkCallback(networkCallBack);
                connectivityManager = null;
            }
        } catch (Throwable th) {
            LogUtil2.error(TAG, "onDestroy unregisterNetworkCallback e = " + th.getMessage());
        }
        super.onDestroy();
    }

    /** Loads the screen's data; subclasses do the work. Retry, a returning network and a price change call it again. */
    protected void loadData() {
    }

    /** The retry click of the state pages (ReloadListener type 0). */
    public static void onRetryClicked(BasePreviewActivity activity, View view) {
        if (activity.mLoadService != null) {
            activity.mLoadService.showCallback(LoadingCallBack.class);
        }
        activity.loadData();
    }

    /**
     * Puts the state pages over view; emptyTip picks the text and icon of the empty page
     * (EmptyStateResources).
     */
    protected void setLoadSir(View view, int emptyTip) {
        mLoadService = new LoadSirManager2.LoadSirBuilder()
                .addCallback(new LoadingCallBack())
                .addCallback(new EmptyCallback())
                .addCallback(new NoNetworkCallback())
                .setDefaultCallback(LoadingCallBack.class)
                .build()
                .register(view, new ReloadListener(this, 0))
                .setCallBack(EmptyCallback.class, (context, emptyView) -> bindEmptyView(emptyTip, context, emptyView));
    }

    private void bindEmptyView(int emptyTip, Context context, View view) {
        BaseLayoutEmptyBinding binding = DataBindingUtil.bind(view);
        if (binding != null) {
            int[] emptyShow = EmptyStateResources.loadSirEmptyShow(emptyTip);
            binding.emptyText.setText(context.getString(emptyShow[0]));
            binding.emptyText.setCompoundDrawablesWithIntrinsicBounds(null, context.getDrawable(emptyShow[1]), null, null);
        }
    }

    /** Shows the loading page over view until showContent or another state is shown. */
    protected void showLoading(View view, int emptyTip) {
        if (view == null) {
            return;
        }
        setLoadSir(view, emptyTip);
        mLoadService.showCallback(LoadingCallBack.class);
    }

    public void showContent() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    public void showNoNetwork() {
        if (needAddNoNetworkCallback && mLoadService != null) {
            mLoadService.showCallback(NoNetworkCallback.class);
        }
    }

    /** Offline, the no-network page stands for the empty page. */
    public void showNoResources() {
        if (mLoadService != null) {
            if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                mLoadService.showCallback(EmptyCallback.class);
            } else {
                showNoNetwork();
            }
        }
    }

    public void showNoResources(String from) {
        LogUtil2.info(TAG, "showNoResources from = " + from);
        showNoResources();
    }

    /** Reloads once a network comes back while the no-network page shows. */
    protected void registerNetWorkChange() {
        Object systemService = ThemeManagerApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null || !(systemService instanceof ConnectivityManager)) {
            return;
        }
        connectivityManager = (ConnectivityManager) systemService;
        networkCallBack = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                if (mLoadService != null && mLoadService.getCurrentCallback() == NoNetworkCallback.class) {
                    runOnUiThread(() -> onRetryClicked(BasePreviewActivity.this, null));
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                runOnUiThread(() -> onNetworkLost());
            }
        };
        try {
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallBack);
        } catch (Throwable th) {
            LogUtil2.error(TAG, "registerNetWorkChange() error = " + th.getMessage());
        }
    }

    /** The network went away while the page is open; pages that tell the user override it. */
    protected void onNetworkLost() {
    }

    /** The photo browser closed over the page's gallery; pages with a gallery remove its browse view. */
    public void removeBrowseView() {
    }

    /** The online type of the shown resource, sent with the page exposure. */
    protected void initResType(int resType) {
        mResType = resType;
    }

    protected void pageExposure(String page) {
        Stats.INSTANCE.pageExposure(ID_PAGE_EXPOSURE, new PageNav(StatsContext.INSTANCE.getTabPage(), null, page,
                Collections.singletonMap("res_type", String.valueOf(mResType))));
    }

    /** Reports a marketing task (e.g. "500001" apply, "600001" view) of the resource id to the coin server. */
    protected void reportMarketingSpecificTask(int id, int resType, String taskType) {
        if (detailModel == null) {
            detailModel = new DetailModel(RetrofitClient.INSTANCE.create(GoldCoinAdApi.class));
        }
        detailModel.reportThemeSpecificTaskEvent(String.valueOf(id), resType, taskType);
    }

    /**
     * The delete dialogs of the preview pages show their cancel button in the same colour as the
     * confirm button; the buttons exist once the dialog is shown.
     */
    protected void setNegativeTextColor(AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.setOnShowListener(d -> ThemeHelper.setTextColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), getResources()));
    }

    /** A price changed: the data is loaded again with fresh prices. */
    @Override
    public void payedPriceChanged(int payedPrice) {
        safeIntent.putExtra("refresh_price", true);
        loadData();
    }

    @Override
    public void payedFinish(@Nullable PurchaseProductInfo purchaseProductInfo, int resourceId, boolean payedFree) {
        LogUtil2.info(TAG, "payedFinish resourceId = " + resourceId + " payedFree = " + payedFree);
    }

    /** A resource became the user's without payment (DownloadPayHandler posts it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freePayFinish(ItemInfoMsg msg) {
        LogUtil2.info(TAG, "freePayFinish");
    }
}
