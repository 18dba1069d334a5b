/*
 * Lists the local DIY resources of one module, taken from the launching intent, and opens or
 * applies the one the user taps. The list comes from a loader with id 101, whose bundle carries
 * the module name. initView starts it and onLoadFinished fills the adapter or shows the no-data
 * view. Changes under the theme content URI and navigation bar changes both go through
 * ReloadHandler: message 5 restarts the loader and message 200 resizes the list footer. Observers
 * are registered in onAttach and released in onDetach, and onDestroy drops pending reloads and
 * destroys the loader.
 */
package com.hihonor.android.thememanager.diyresource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.adapter.ListGridAdapter;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.INavBarChangeListener;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.DiyHelper;
import unnamed.GlideImageUtils;
import androidx.loader.app.LoaderManager;
import unnamed.LogUtil2;
import unnamed.WallpaperUtils2;

@NBSInstrumented
public class LocalResFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<DiyDetailInfo>>, INavBarChangeListener {
    public static final int REQUEST_CODE = 200;
    private DiyResAdapter adapter;
    private Activity activity;
    private HnBlurBasePattern blurPattern;
    private View footerView;
    private ReloadHandler handler;
    private ListView listView;
    private View loadingView;
    private String moduleName;
    private View noDataView;
    private ContentObserver navChangeObserver = null;
    private int navMode = 0;
    private DiyDetailInfo selectedInfo;
    /**
     * Replaced in initView by the intent extra, where a missing extra gives false; while false,
     * wallpaper modules apply the tapped image directly instead of opening a preview.
     */
    private boolean stepIntoTheme = true;
    // The first empty load result is only logged; later empty results show the no-data view.
    private boolean scanPending = true;
    /**
     * Built with no handler, so onChange is not tied to the main thread; posting to ReloadHandler
     * moves the reload there. Each change removes the pending reload and schedules a new one 500
     * ms later, so a burst of changes inside that window causes a single restart.
     */
    private ContentObserver themeObserver = new ContentObserver(null) {
        public void onChange(boolean selfChange) {
            LogUtil2.debug("LocalResFragment", "ContentObserver onChange");
            if (LocalResFragment.this.handler != null) {
                LocalResFragment.this.handler.removeMessages(5);
                LocalResFragment.this.handler.sendEmptyMessageDelayed(5, 500);
            }
        }
    };

    @NBSInstrumented
    private static final class ItemClickListener implements View.OnClickListener {
        private Activity activity;
        private LocalResFragment fragment;

        protected ItemClickListener(LocalResFragment fragment, Activity activity) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /**
         * A tag that is not a DiyDetailInfo leaves the earlier selection in place, so a tap can
         * act on the previously tapped item; with no selection at all it does nothing.
         */
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null || this.fragment == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Object objTag = view.getTag();
            if (objTag instanceof DiyDetailInfo) {
                this.fragment.selectedInfo = (DiyDetailInfo) objTag;
            }
            if (this.fragment.selectedInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // For example, with stepIntoTheme false and module "home_wallpaper", the preview image
            // path is applied as a static wallpaper; any other module, or stepIntoTheme true,
            // opens the preview with the whole adapter list so it can page through siblings.
            if (!this.fragment.stepIntoTheme && ("home_wallpaper".equals(this.fragment.moduleName)
                    || "unlock_wallpaper".equals(this.fragment.moduleName))) {
                WallpaperUtils2.applyStaticWallpaper(this.activity, this.fragment.selectedInfo.previewImgPath, this.fragment.moduleName);
            } else {
                DiyHelper.jumpToDiyPreview(this.activity, this.fragment.moduleName, this.fragment.selectedInfo,
                        this.fragment.adapter.getDatas(), false);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    // Message 5 reloads the list, message 200 updates the footer for the navigation bar.
    @NBSInstrumented
    public class ReloadHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public ReloadHandler() {
        }

        /**
         * Runs on the thread that created the handler in onCreate; messages with other codes only
         * reach the superclass.
         */
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            switch (msg.what) {
                case 5:
                    Bundle bundle = new Bundle();
                    bundle.putString("module_name", LocalResFragment.this.moduleName);
                    // Restarting under the same id replaces the old results; onCreateLoader shows
                    // the loading view again until onLoadFinished hides it.
                    LocalResFragment.this.getLoaderManager().restartLoader(101, bundle, LocalResFragment.this);
                    break;
                case 200:
                    ThemeHelper.setHideNavBar(LocalResFragment.this.getActivity(), LocalResFragment.this.footerView,
                            ThemeHelper.getSrcDimenpixsize(2131168255), ThemeHelper.getSrcDimenpixsize(2131168256));
                    break;
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public static class DiyResAdapter extends ListGridAdapter<DiyDetailInfo> {
        private Context mContext;

        public DiyResAdapter(Context context) {
            super(context, 2131559329, true);
            this.mContext = context;
        }

        @Override
        public void bindView(@NonNull View view, DiyDetailInfo item, int position) {
            super.bindView(view, item, position);
            TextView name = view.findViewById(R.id.item_name);
            TextView size = view.findViewById(2131363697);
            if (item == null) {
                return;
            }
            size.setVisibility(View.GONE);
            // Wallpaper items show only the image, so their title is hidden.
            if ("home_wallpaper".equals(item.detailModuleName) || "unlock_wallpaper".equals(item.detailModuleName)) {
                name.setVisibility(View.GONE);
            }
            String previewImagePath = ThemeHelper.getNewPreviewPath(item.previewImgPath);
            ThemeImage image = (ThemeImage) view.findViewById(2131363637);
            image.setItemInfo(item);
            // The image is requested at 80% of the two dimension values; a 200 px dimension gives
            // (int)(200 * 0.8f) = 160 px.
            GlideImageUtils.setImageView(image, previewImagePath, (int) (((float) getContext().getResources().getDimensionPixelSize(2131165410)) * 0.8f),
                    (int) (((float) getContext().getResources().getDimensionPixelSize(2131165409)) * 0.8f));
            name.setText(item.getTitle(Locale.getDefault()));
            // The current item gets its own text color, and its content description has an extra
            // string appended so accessibility services can tell it apart.
            if (item.isCurrent()) {
                name.setTextColor(this.mContext.getResources().getColor(2131099999, this.mContext.getTheme()));
                view.setContentDescription(item.getTitle(this.mContext.getResources().getConfiguration().locale)
                        + this.mContext.getResources().getString(2132019818));
            } else {
                name.setTextColor(this.mContext.getResources().getColor(2131100701, this.mContext.getTheme()));
                view.setContentDescription(item.getTitle(this.mContext.getResources().getConfiguration().locale));
            }
        }
    }

    /**
     * Called for both initLoader and restartLoader; the bundle holds "module_name", which may be
     * null when the intent had no module.
     */
    public Loader<List<DiyDetailInfo>> onCreateLoader(int id, Bundle bundle) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        return new DiyDetailDataLoader(getActivity(), bundle);
    }

    /**
     * The observer also watches descendant URIs. The nav-change listener uses requireContext,
     * which holds once the fragment is attached.
     */
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context != null) {
            context.getContentResolver().registerContentObserver(ThemeInfo.CONTENT_URI, true, this.themeObserver);
            initNavChangeListener(requireContext());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new ReloadHandler();
        this.activity = (Activity) new WeakReference(getActivity()).get();
    }

    /**
     * The footer can only be added after initView has found the ListView, and its padding is then
     * sized for the current navigation bar.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View contentView = inflater.inflate(2131559559, container, false);
        this.loadingView = contentView.findViewById(2131364051);
        this.noDataView = contentView.findViewById(2131364404);
        initView(contentView);
        if (this.listView != null) {
            this.footerView = inflater.inflate(2131558693, this.listView, false);
            this.listView.addFooterView(this.footerView);
        }
        ThemeHelper.setHideNavBar(getActivity(), this.footerView,
                ThemeHelper.getSrcDimenpixsize(2131168255), ThemeHelper.getSrcDimenpixsize(2131168256));
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return contentView;
    }

    /**
     * Runs inside onCreateView, so getActivity is expected to be non-null here.
     */
    public void initView(@NonNull View contentView) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        this.listView = (ListView) contentView.findViewById(2131363946);
        this.adapter = new DiyResAdapter(this.activity);
        this.adapter.setOnItemClickListener(new ItemClickListener(this, this.activity));
        this.listView.setAdapter(this.adapter);
        this.listView.setVerticalScrollBarEnabled(false);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            this.moduleName = safeIntent.getStringExtra("listToWallpaper");
            // When the extra is absent but the intent action is the unlock-style action, the
            // module falls back to "unlock".
            if (this.moduleName == null && "hihonor.intent.action.HIHONOR_UNLOCK_STYLE".equals(safeIntent.getAction())) {
                this.moduleName = "unlock";
            }
            this.stepIntoTheme = safeIntent.getBooleanExtra("is_theme_step_into", false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("module_name", this.moduleName);
        // initLoader reuses an existing loader with id 101 if one is already running, so a
        // recreated view receives its last result instead of starting a fresh load.
        getLoaderManager().initLoader(101, bundle, this);
    }

    public void onLoadFinished(Loader<List<DiyDetailInfo>> loader, List<DiyDetailInfo> data) {
        LogUtil2.debug("LocalResFragment", "onLoadFinished");
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
        // A null adapter is handled like an empty result. On an empty result, the adapter is
        // cleared so no old rows stay listed.
        if (this.adapter != null && !CollectionUtils.isEmpty(data)) {
            this.adapter.setData(data);
            // 8 is View.GONE, hiding the no-data view once rows exist.
            refreshNoDataView(8);
            return;
        }
        if (this.adapter != null) {
            this.adapter.setData(new ArrayList<DiyDetailInfo>());
        }
        LogUtil2.debug("LocalResFragment", "ready to startScanThemeTaskOnce");
        if (this.scanPending) {
            LogUtil2.error("LocalResFragment", "startScanThemeTaskOnce");
            this.scanPending = false;
        } else {
            LogUtil2.error("LocalResFragment", "refreshNoDataView");
            // 0 is View.VISIBLE; reached only on the second and later empty results.
            refreshNoDataView(0);
        }
    }

    public void onLoaderReset(Loader<List<DiyDetailInfo>> loader) {
    }

    /**
     * Pairs with the registrations in onAttach so neither observer outlives the attachment.
     */
    public void onDetach() {
        super.onDetach();
        getActivity().getContentResolver().unregisterContentObserver(this.themeObserver);
        clearNavChangeObserver(requireContext());
    }

    /**
     * Removing message 5 keeps a delayed reload from calling restartLoader after the loader is
     * destroyed.
     */
    public void onDestroy() {
        if (this.handler != null) {
            this.handler.removeMessages(5);
        }
        getLoaderManager().destroyLoader(101);
        super.onDestroy();
    }

    /**
     * status is a View visibility constant passed straight to setVisibility.
     */
    private void refreshNoDataView(int status) {
        if (this.noDataView != null) {
            this.noDataView.setVisibility(status);
        }
    }

    @Override
    public void refreshNavMode(@NonNull Context context) {
        INavBarChangeListener.super.refreshNavMode(context);
    }

    public int getNavMode() {
        return this.navMode;
    }

    /**
     * The arguments are ignored; the footer is recomputed from the activity by message 200 on the
     * handler thread.
     */
    public void onNavChange(int mode, @Nullable Boolean isFiveKeyNav, @Nullable Integer navBarHeight) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(200);
        }
    }

    public void setNavMode(int navMode) {
        this.navMode = navMode;
    }

    @Override
    public void setNavChangeObserver(@Nullable ContentObserver navChangeObserver) {
        this.navChangeObserver = navChangeObserver;
    }

    @Nullable
    public ContentObserver getNavChangeObserver() {
        return this.navChangeObserver;
    }

    public void initNavChangeListener(@NonNull Context context) {
        INavBarChangeListener.super.initNavChangeListener(context);
    }

    public void clearNavChangeObserver(@NonNull Context context) {
        INavBarChangeListener.super.clearNavChangeObserver(context);
    }

    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        setBlur();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * The blur view is looked up in the activity only until it is found; if missing, the lookup
     * repeats on each resume, and once cached the list is rebound on every resume.
     */
    public void setBlur() {
        if (this.blurPattern == null) {
            View blurPatternView = requireActivity().findViewById(2131364512);
            if (blurPatternView != null && (blurPatternView instanceof HnBlurBasePattern)) {
                this.blurPattern = (HnBlurBasePattern) blurPatternView;
            }
            if (this.blurPattern != null) {
                HnPatternHelper.bindListView(this.listView, this.blurPattern);
            }
        } else {
            HnPatternHelper.bindListView(this.listView, this.blurPattern);
        }
    }

    /**
     * This lifecycle override and the four after it only forward to the superclass and report the
     * event to the instrumentation helpers.
     */
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Rotation or other configuration changes can change the navigation mode, so it is recomputed
     * here.
     */
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshNavMode(requireContext());
    }
}
