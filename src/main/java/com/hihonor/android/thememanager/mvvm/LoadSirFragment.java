/*
 * Adds a state-page layer to data-bound fragments: setLoadSir wraps a view in a load-state service
 * with loading and empty pages, plus a no-network page unless disabled. The show* overrides switch
 * that service between those pages and the content. mLoadService is null until setLoadSir runs,
 * and every show method does nothing while it is null. needAddNoNetworkCallback, set by
 * setLoadSir, decides whether the no-network page is used, whether registerNetWorkChange registers
 * a callback, and whether showNoResources may fall back to the offline page. That callback and the
 * retry button both lead to onRetryEvent, which subclasses override to reload.
 */
package com.hihonor.android.thememanager.mvvm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.arch.mvvm.base.BaseFragment;
import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.databinding.BaseLayoutEmptyBinding;
import com.hihonor.android.thememanager.databinding.FmNetBinding;
import com.hihonor.android.thememanager.loadsir.EmptyCallback;
import com.hihonor.android.thememanager.loadsir.LoadingCallBack;
import com.hihonor.android.thememanager.loadsir.NoNetworkCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ClickDispatcher11;
import unnamed.EmptyCallListener;
import unnamed.EmptyStateResources;
import unnamed.ListenerDispatcher2;
import unnamed.LoadStateService;
import unnamed.LoadSirManager2;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.NetWorkUtil;
import unnamed.ReloadListener;
import unnamed.ScreenUtils2;

/**
 *
 * Fragment基类
 */
@NBSInstrumented
public abstract class LoadSirFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {

    /**
     * Keeps the no-network page enabled by passing true.
     */
    protected void setLoadSir(View view, int emptyTip) {
        setLoadSir(view, emptyTip, true);
    }

    /**
     * The flag is stored first, so showNoNetwork, showNoResources and registerNetWorkChange follow
     * the same choice; each call builds a new service and replaces mLoadService.
     */
    protected void setLoadSir(View view, int emptyTip, boolean addNoNetwork) {
        needAddNoNetworkCallback = addNoNetwork;

        // Loading and empty pages are added in every case, and loading is set as the default page
        // in both branches below.
        LoadSirManager2.LoadSirBuilder loadSirBuilder = new LoadSirManager2.LoadSirBuilder()
                .addCallback(new LoadingCallBack())
                .addCallback(new EmptyCallback());
        if (addNoNetwork) {
            loadSirBuilder.addCallback(new NoNetworkCallback())
                    .setDefaultCallback(LoadingCallBack.class);
        } else {
            loadSirBuilder.setDefaultCallback(LoadingCallBack.class);
        }
        // emptyTip is handed to the empty-page listener, so each registration carries its own
        // empty text choice.
        mLoadService = loadSirBuilder
                .build()
                .register(view, new ReloadListener(this, 1))
                .setCallBack(EmptyCallback.class, new EmptyCallListener(this, emptyTip, 2));

        // A no-network listener is attached only when that page was added to the builder.
        if (addNoNetwork)
                mLoadService.setCallBack(NoNetworkCallback.class, new ListenerDispatcher2(this, 6));
    }

    // Entry points used by the listener classes registered in setLoadSir
    public static void showEmptyState(LoadSirFragment fragment, int emptyTip, Context context, View view) {
        fragment.applyEmptyState(emptyTip, context, view);
    }

    public static void openWirelessSettings(LoadSirFragment fragment, View view) {
        fragment.openWirelessSettings(view);
    }

    public static void onRetryClick(LoadSirFragment fragment, View view) {
        fragment.onRetryClick(view);
    }

    public static void bindRetryClick(LoadSirFragment fragment, Context context, View view) {
        fragment.bindRetryClickListener(context, view);
    }

    /**
     * Fills the empty page's text and its image, and only does so when the view binds; otherwise
     * the page keeps its layout defaults.
     */
    private void applyEmptyState(int emptyTip, Context context, View view) {
        BaseLayoutEmptyBinding binding = DataBindingUtil.bind(view);
        if (binding != null) {
            // A non-null buildEmptyShow override takes priority over the pair derived from
            // emptyTip; the array is read as [string id, drawable id], so it needs at least two
            // entries, e.g. {textId, imageId} gives the text from index 0 and the image from index
            // 1.
            final int[] emptyShow = this.buildEmptyShow() == null ? EmptyStateResources.loadSirEmptyShow(emptyTip) : this.buildEmptyShow();
            int emptyStringId = emptyShow[0];
            Drawable emptyDrawable = context.getDrawable(emptyShow[1]);
            String emptyString = context.getString(emptyStringId);
            binding.emptyText.setText(emptyString);
            // The drawable goes in the top slot, so the image sits above the text.
            binding.emptyText.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        }
    }

    /**
     * If no activity handles the wireless settings action, the exception is logged and the click
     * still finishes; the instrumentation enter and exit calls bracket the whole handler.
     */
    private void openWirelessSettings(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        try {
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            intent.putExtra("use_magic_ui", true);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("LoadSirFragment", LogUtil2.printException(e));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The retry listener is set on the no-network page's button only when the view binds to that
     * layout.
     */
    private void bindRetryClickListener(Context context, View view) {
        FmNetBinding binding = DataBindingUtil.bind(view);
        if (binding != null) {
            ClickDispatcher11 onClickListener = new ClickDispatcher11(this, 2);
            binding.button.setOnClickListener(onClickListener);
        }
    }

    /**
     * Retry clicks reach the same onRetryEvent hook that the network callback uses.
     */
    private void onRetryClick(View view) {
        this.onRetryEvent();
    }

    @Override
    public void onDestroy() {
        // Unregistering only when both are set covers fragments that never registered; errors are
        // logged so super.onDestroy still runs, and clearing connectivityManager lets a later
        // registerNetWorkChange register again.
        try {
            if (this.connectivityManager != null && this.networkCallBack != null) {
                this.connectivityManager.unregisterNetworkCallback(this.networkCallBack);
                this.connectivityManager = null;
            }
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("onDestroy unregisterNetworkCallback e = "), "LoadSirFragment");
        }
        super.onDestroy();
    }

    /**
     * Empty by default; called on retry clicks and when the network returns while the no-network
     * page shows.
     */
    protected void onRetryEvent() {
    }

    /**
     * Null selects the text and image derived from emptyTip in applyEmptyState.
     */
    public int[] buildEmptyShow() {
        return null;
    }

    /**
     * Registers at most once: while connectivityManager is non-null a second call does nothing,
     * and nothing is registered when the no-network page is disabled.
     */
    protected void registerNetWorkChange() {
        if (needAddNoNetworkCallback) {
            Object systemService = ThemeManagerApp.getApp().getSystemService("connectivity");
            if (this.connectivityManager == null && (systemService instanceof ConnectivityManager)) {
                this.connectivityManager = (ConnectivityManager) systemService;
                this.networkCallBack = new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // onAvailable can fire for any matching network, so the extra availability
                        // check and the current-page check limit onRetryEvent to the case where
                        // the no-network page is actually showing.
                        if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp()) && LoadSirFragment.this.mLoadService != null && LoadSirFragment.this.mLoadService.getCurrentCallback() == NoNetworkCallback.class) {
                            LoadSirFragment.this.onRetryEvent();
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                    }
                };
                try {
                    // Registration errors are logged rather than thrown, so the fragment keeps
                    // working without automatic retry.
                    this.connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), this.networkCallBack);
                } catch (Throwable th) {
                    MiscHelper.logThrowable(th, new StringBuilder("registerNetWorkChange() error = "), "LoadSirFragment");
                }
            }
        }
    }

    /**
     * Pads the view found by viewId only on a phone in multi-window mode that is neither a
     * floating window nor expanded, once the load layout and binding exist; returns true only when
     * padding was applied.
     */
    protected boolean setStatePagePadding(int viewId) {
        if (getContext() == null || ScreenUtils2.isFloatWindowMode(requireContext()) || !ScreenUtils2.isMultiWindowMode(requireContext()) || !DeviceBox.isPhone() || ScreenUtils2.isExpandState() || this.mLoadService.getLoadLayout() == null || this.binding == null) {
            return false;
        }
        View findViewById = this.binding.getRoot().findViewById(viewId);
        if (findViewById == null) {
            return false;
        }
        // Only the top padding comes from a dimension resource; the other three sides are set to
        // zero.
        findViewById.setPadding(0, Box.dimen(requireContext(), 2131165930), 0, 0);
        return true;
    }

    @Override
    public void showContent() {
        LoadStateService loadService = this.mLoadService;
        if (loadService != null) {
            // showSuccess switches the service back to the wrapped content.
            loadService.showSuccess();
        }
    }

    @Override
    public void showLoading() {
        LoadStateService loadService = this.mLoadService;
        if (loadService != null) {
            loadService.showCallback(LoadingCallBack.class);
        }
    }

    @Override
    public void showNoNetwork() {
        // Skipped when the no-network page was never added, so only registered pages are
        // requested.
        if (needAddNoNetworkCallback) {
            LoadStateService loadService = this.mLoadService;
            if (loadService != null) {
                loadService.showCallback(NoNetworkCallback.class);
            }
        }
    }

    @Override
    public void showNoResources() {
        LoadStateService loadService = this.mLoadService;
        if (loadService != null) {
            // Shows the empty page unless the no-network page exists and the device is offline;
            // e.g. after setLoadSir(view, tip, false) it always shows empty, while with the
            // default setup and no network it shows the no-network page.
            if (!needAddNoNetworkCallback || NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                showNoNetwork();
            }
        }
    }

    /**
     * Defaults to true, so registerNetWorkChange and showNoNetwork act even before setLoadSir
     * overwrites it.
     */
    private boolean needAddNoNetworkCallback = true;
    /**
     * Non-null from a registration until onDestroy, and also marks that a callback is already
     * registered.
     */
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallBack;
}
