/*
 * Runs a search page whose sub-tabs each host a search fragment, with a toolbar search box and an
 * optional hot word taken from the launching intent. onCreate reads the intent extras and builds
 * the action bar, the tabs and the search view. It then hooks the blur container, which hands its
 * measured heights to SearchHistoryViewModel. A submitted query (or the hot word when the box is
 * empty) is reported through ClickReportHelper and passed to the current tab's fragment, but only
 * when that fragment is a SearchProposalFragment. Landscape margins are applied at creation and
 * recomputed on every configuration change.
 */
package com.hihonor.android.thememanager;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toolbar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.android.magicui.view.HnViewPager;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.common.Box;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper;
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean;
import com.hihonor.android.thememanager.search.entity.BlurBean;
import com.hihonor.android.thememanager.search.entity.SearchWord;
import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment;
import com.hihonor.android.thememanager.search.fragment.SearchRingtoneFragment;
import com.hihonor.android.thememanager.search.fragment.SearchVideoRingtoneFragment;
import com.hihonor.android.thememanager.search.mmkv.HistoryWordUtil;
import com.hihonor.android.thememanager.search.viewmodel.SearchHistoryViewModel;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.ApplyOutlineRunnable;
import unnamed.ClickDispatcher11;
import unnamed.ExceptionLogHelper;
import unnamed.ForwardingCallback2;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.NetWorkUtil;
import unnamed.ScreenUtils2;
import unnamed.SubTabFragmentPagerAdapter;

/**
 * Search page
 *
 */
@NBSInstrumented
@Route(path = "/theme/SearchActivity")
public class SearchActivity extends TabActivityBase implements SearchView.OnQueryTextListener {
    /**
     * Public key names for search preferences and per-category search history; this class does not
     * read them itself, and the spellings are kept as they stand because the string values are the
     * actual keys.
     */
    public static final String SEARCH_PERFERENCE = "search_perference";

    public static final String SEARCH_HISTROY_THEME = "search_histroy_theme";

    public static final String SEARCH_HISTROY_WALLPAPER = "search_histroy_wallpaper";

    public static final String SEARCH_HISTROY_LIVEWALLPAPER = "search_histroy_livewallpaper";

    public static final String SEARCH_HISTROY_FONT = "search_histroy_font";

    public static final String SEARCH_HISTORY_VIDEO_RINGTONE = "search_history_video" + "_ringtone";

    public static final String SEARCH_HISTORY_ICON = "search_history_icon";

    public static final String SEARCH_HISTORY_WIDGET = "search_history_widget";

    public static final String SEARCH_HISTORY_AOD = "search_history_aod";

    public static final String SEARCH_HISTORY_OTHER = "search_histroy_other";

    /**
     * Pager whose pages are the per-category search fragments added in initSubTab.
     */
    private HnViewPager viewPager;

    private SubTabFragmentPagerAdapter tabAdapter;

    /**
     * search resource type
     */
    private int resType;

    /**
     * Value of the "applicationID" extra; when it is 0, onCreate stops before building the views.
     */
    private int applicationId;

    private HwSearchView searchView;

    /**
     * Page name handed to ClickReportHelper.clearSearchMsg in onDestroy; set from outside through
     * setCurrentPageName.
     */
    private String currentPageName = "";

    /**
     * Pixel margins used in landscape: the wide one for the pager start and end and the search
     * view end, the narrow one for the toolbar start.
     */
    private int landMarginWide;

    private int landMarginNarrow;

    private SearchHistoryViewModel historyViewModel;

    /**
     * Value of the "useType" extra, -1 when absent; in doSearch a value of 0 changes the reported
     * search type of a hot-word search from "4" to "5".
     */
    private int useType = -1;

    /**
     * Hot word from the "hotText" extra; it becomes the query hint and is searched instead of an
     * empty query.
     */
    private String hotText;

    /**
     * Clear control next to the query; may be null, in which case initView gives the search text
     * button a start margin and onQueryTextChange does nothing.
     */
    private View clearView;

    private Toolbar toolbar;

    private HwTextView searchTextButton;

    /**
     * Static entry points that forward to the private members below, so objects holding this
     * activity can reach them without widening their visibility.
     */
    public static void invokeSetBlur(SearchActivity activity, HnBlurBasePattern pattern) {
        activity.applyBlurToPattern(pattern);
    }

    public static void invokeInitViewClick(SearchActivity activity, View view) {
        activity.onSearchButtonClick(view);
    }

    public static void invokeSearchRequest(SearchActivity activity) {
        activity.resetSearchQuery();
    }

    static Toolbar getToolbar(SearchActivity activity) {
        return activity.toolbar;
    }

    /**
     * Construct parameter bundle
     *
     * @param menuId menu id used as category and resource type
     * @return Bundle
     */
    private Bundle buildArgs(int menuId) {
        // Starts from the launching intent's extras, or an empty Bundle when there are none, so
        // every tab's arguments also carry whatever the caller passed.
        SafeIntent safeIntent = new SafeIntent(getIntent());
        Bundle extras = safeIntent.getExtras();
        if (null == extras) {
            extras = new Bundle();
        }
        // The menu id doubles as category and resource type, e.g. menuId 95 gives category_type 95
        // and resType "95"; keyWord starts empty because the fragment is created before any query
        // is typed.
        extras.putInt("category_type", menuId);
        extras.putString("keyWord", "");
        extras.putString("resType", String.valueOf(menuId));
        extras.putBoolean("from_search_activity", true);
        return extras;
    }

    private void doSearch(String keyWord) {
        // an empty query falls back to the hot word for reporting
        boolean useHotText = this.hotText != null && keyWord.isEmpty();
        String reportWord = useHotText ? this.hotText : keyWord;
        String searchType = "0";
        if (useHotText) {
            searchType = "4";
            if (this.useType == 0) {
                searchType = "5";
            }
        }
        // Reporting happens before the request and whether or not searchRequest actually searches,
        // so an empty query with no hot word is still reported.
        String clickTime = String.valueOf(System.currentTimeMillis());
        ClickReportHelper.getInstance().searchClick(reportWord, searchType, clickTime, String.valueOf(this.resType));
        this.searchRequest(keyWord);
    }

    private void initActionBar() {
        // Installs the found Toolbar as the action bar and replaces its content with a custom view
        // layout, so this must run before any lookup of views that live in that layout.
        Toolbar actionToolbar = (Toolbar)this.findViewById(2131363400);
        this.toolbar = actionToolbar;
        this.setActionBar(actionToolbar);
        ActionBar actionBar = this.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        this.setHomeAsUp(this.getActionBar());
        actionBar.setCustomView(2131559648);
    }

    /**
     * Applies the given start/end margins to the pager, search view and toolbar; the casts to
     * MarginLayoutParams and the view fields can fail, so any Throwable is logged instead of
     * stopping layout.
     */
    private void initLandViewMargin(int pagerStart, int pagerEnd, int searchEnd, int toolbarStart) {
        try {
            ViewGroup.MarginLayoutParams pagerParams = (ViewGroup.MarginLayoutParams) this.viewPager.getLayoutParams();
            ViewGroup.MarginLayoutParams searchParams = (ViewGroup.MarginLayoutParams) this.searchView.getLayoutParams();
            ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) this.toolbar.getLayoutParams();
            pagerParams.setMarginStart(pagerStart);
            pagerParams.setMarginEnd(pagerEnd);
            searchParams.setMarginEnd(searchEnd);
            toolbarParams.setMarginStart(toolbarStart);
            this.viewPager.setLayoutParams(pagerParams);
            this.searchView.setLayoutParams(searchParams);
            this.toolbar.setLayoutParams(toolbarParams);
        }
        catch(Throwable e) {
            ExceptionLogHelper.logError(e, new StringBuilder("initLandViewMargin e = "), "TabActivityBase");
        }
    }

    private void initLoader() {
        // Guarded because historyViewModel is only created late in onCreate, which can return
        // before that point.
        if (this.historyViewModel != null) {
            this.historyViewModel.querySearchHistory();
        }
    }

    private void initSubTab() {
        HwSubTabWidget subTabWidget = (HwSubTabWidget)this.findViewById(2131365003);
        // One sub-tab is added per bean from SecondTabBean.synthesisTab, in list order.
        List<SecondTabBean> tabs = SecondTabBean.synthesisTab(this);
        // initExoPlayer is only called when GrsHelper reports true for isChina.
        if (GrsHelper.INSTANCE.isChina()) {
            this.initExoPlayer();
        }

        this.viewPager = (HnViewPager)this.findViewById(2131365004);
        this.tabAdapter = new SubTabFragmentPagerAdapter(this.getSupportFragmentManager(),
            this.viewPager, subTabWidget, false);
        int index;
        // The menu id picks the fragment: 95 gets SearchRingtoneFragment, 96 gets
        // SearchVideoRingtoneFragment, anything else SearchProposalFragment. A tab is flagged
        // selected only when its menuId equals resType, so resType 96 opens on the video ringtone
        // tab; if no tab matches, none is flagged.
        for(index = 0; index < tabs.size(); ++index) {
            int menuId;
            SecondTabBean bean = tabs.get(index);
            HwSubTab subTab = subTabWidget.newSubTab(bean.menuEnName);
            menuId = bean.menuId;
            boolean selected = true;
            if (menuId == 95) {
                this.tabAdapter.addSubTab(subTab, new SearchRingtoneFragment(), this.buildArgs(bean.menuId),
                    this.resType == bean.menuId);
            }
            else if (menuId == 96) {
                SubTabFragmentPagerAdapter adapter = this.tabAdapter;
                SearchVideoRingtoneFragment videoFragment = new SearchVideoRingtoneFragment();
                Bundle args = this.buildArgs(bean.menuId);
                if (this.resType != bean.menuId) {
                    selected = false;
                }

                adapter.addSubTab(subTab, videoFragment, args, selected);
            }
            else {
                SubTabFragmentPagerAdapter adapter = this.tabAdapter;
                SearchProposalFragment proposalFragment = new SearchProposalFragment();
                Bundle args = this.buildArgs(bean.menuId);
                if (this.resType != bean.menuId) {
                    selected = false;
                }

                adapter.addSubTab(subTab, proposalFragment, args, selected);
            }
        }
    }

    private void initView() {
        // Order matters: initActionBar inflates the custom bar before the search view is looked
        // up, and initSubTab creates viewPager before initLandViewMargin touches it.
        this.initActionBar();
        this.initSubTab();
        this.searchView = (HwSearchView)this.findViewById(2131364823);
        int textButtonId = com.hihonor.android.support.R.id.hwsearchview_search_text_button;
        this.searchTextButton = (HwTextView)this.findViewById(textButtonId);
        this.findViewById(com.networkbench.R.id.search_close_btn).setContentDescription(this.getString(2132017640));
        this.searchTextButton.setText(2132019186);
        this.searchTextButton.setVisibility(View.VISIBLE);
        this.clearView = this.findViewById(2131364793);
        this.getActionBar().setDisplayShowTitleEnabled(false);
        this.searchView.setSubmitButtonEnabled(false);
        // Taps on the search text button reach onSearchButtonClick through invokeInitViewClick.
        this.searchTextButton.setOnClickListener(new ClickDispatcher11(this, 23));
        this.searchView.setOnQueryTextListener(this);
        // Focus is requested only when AgreeRepo.keyboardShow() allows it; onStop uses the same
        // setting to decide whether to clear focus.
        if (AgreeRepo.keyboardShow()) {
            this.searchView.requestFocus();
        }

        // The hint shows the hot word when one was passed, otherwise the default string that also
        // labels the search text button.
        String queryHint = this.hotText;
        if (queryHint == null) {
            queryHint = this.getString(2132019186);
        }

        this.searchView.setQueryHint(queryHint);
        // The layout params are cast to Toolbar.LayoutParams, so the search view must be a child
        // of the toolbar; width -1 stretches it across the bar.
        Toolbar.LayoutParams searchParams = (Toolbar.LayoutParams)this.searchView.getLayoutParams();
        searchParams.width = -1;
        this.searchView.setLayoutParams(searchParams);
        // Landscape margins apply only in landscape when the screen is not expanded, not in
        // multi-window and not in split mode; onConfigurationChanged uses the same test.
        if (ScreenUtils2.isLandMode() && !ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this)
                && !ThemeHelper.isSplitMode(this)) {
            int margin = this.landMarginWide;
            this.initLandViewMargin(margin, margin, margin, this.landMarginNarrow);
        }

        // Styling failures here are logged rather than thrown so the rest of creation still runs.
        try {
            if (this.clearView == null) {
                ViewGroup.MarginLayoutParams buttonParams =
                    (ViewGroup.MarginLayoutParams)this.searchTextButton.getLayoutParams();
                buttonParams.setMarginStart(this.getResources().getDimensionPixelSize(2131165691));
                this.searchTextButton.setLayoutParams(buttonParams);
            }

            this.findViewById(com.networkbench.R.id.search_plate).setBackgroundResource(2131234576);
        }
        catch(Throwable e) {
            ExceptionLogHelper.logError(e, new StringBuilder("initView e = "), "TabActivityBase");
        }
    }

    private void onSearchButtonClick(View view) {
        // Wrapped in the instrumentation's enter/exit calls so the click is timed; the current
        // query text, possibly empty, goes through doSearch like a keyboard submit.
        NBSActionInstrumentation.onClickEventEnter(view);
        this.doSearch(this.searchView.getQuery().toString());
        NBSActionInstrumentation.onClickEventExit();
    }

    private void resetSearchQuery() {
        // Clears the query text without submitting it.
        this.searchView.setQuery(null, false);
    }

    /**
     * Pass the measured blur container heights to the view model
     *
     * @param hnBlurBasePattern HnBlurBasePattern
     */
    private void applyBlurToPattern(HnBlurBasePattern hnBlurBasePattern) {
        // The top height excludes the container's extra height, e.g. 300 px top with 40 px extra
        // gives 260; the bottom height is passed unchanged.
        int topHeight = hnBlurBasePattern.getTopContainerHeight() - hnBlurBasePattern.getTopContainerExtraHeight();
        this.historyViewModel.setBlurBasePatternTop(new BlurBean(topHeight, hnBlurBasePattern.getBottomContainerHeight()));
    }

    /**
     * Remember search history
     *
     */
    public static void rememberSearchHistroy(String word, int type) {
        // Stores the word with the current time and a trailing 0 through HistoryWordUtil; it is
        // static, so callers need no activity instance.
        HistoryWordUtil.addHistoryWord(new SearchWord(word, type, System.currentTimeMillis(), 0));
    }

    /**
     * Search request
     *
     * @param keyWord String
     */
    private void searchRequest(String keyWord) {
        // Does nothing when both the query and the hot word are empty; otherwise a missing network
        // only shows a toast and no search runs.
        if(!TextUtils.isEmpty(keyWord) || !TextUtils.isEmpty(this.hotText)) {
            if(!NetWorkUtil.isNetworkAvailable(((Context)this))) {
                ThemeHelper.showToast(this.getApplicationContext(), 2132018768);
            }
            else {
                // The runnable is posted 300 ms later on the main thread, after the request below
                // has been handed off.
                MainThreadPoster.postDelayedInMainThread(new ApplyOutlineRunnable(this, 23), 300L);
                SubTabFragmentPagerAdapter adapter = this.tabAdapter;
                ViewPager pager = this.viewPager;
                // instantiateItem on the current position fetches the fragment shown in that page;
                // ringtone and video ringtone pages are not SearchProposalFragment, so they
                // receive no query from here.
                Object currentItem = adapter.instantiateItem(pager, pager.getCurrentItem());
                if(currentItem instanceof SearchProposalFragment) {
                    // An empty query falls back to the hot word, matching the word reported in
                    // doSearch.
                    if (!TextUtils.isEmpty(keyWord)) {
                        ((SearchProposalFragment)currentItem).searchRequest(keyWord);
                    } else {
                        ((SearchProposalFragment)currentItem).searchRequest(this.hotText);
                    }
                }
            }
        }
    }

    /**
     * Set blur effect
     *
     */
    private void setBlur() {
        // The original backgrounds are captured before the top container is made transparent, so
        // topBlurDisabled can put them back.
        HnBlurBasePattern pattern = (HnBlurBasePattern) this.findViewById(2131363300);
        HnBlurTopContainer topContainer = (HnBlurTopContainer) this.findViewById(2131363301);
        this.findViewById(2131362361).setBackgroundColor(Color.TRANSPARENT);
        HwSubTabWidget subTabWidget = (HwSubTabWidget) this.findViewById(2131365003);
        Drawable toolbarBackground = this.toolbar.getBackground();
        Drawable containerBackground = topContainer.getBackground();
        Drawable subTabBackground = subTabWidget.getBackground();
        topContainer.setBackground(new ColorDrawable(0));
        // When top blur is on, the container, toolbar and sub-tab strip all go transparent so the
        // blur shows through; when it is off, the saved backgrounds are restored.
        pattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void bottomBlurEnabled() {
            }

            @Override
            public void bottomBlurDisabled() {
            }

            @Override
            public void topBlurEnabled() {
                ColorDrawable containerDrawable = new ColorDrawable(0);
                HnBlurTopContainer container = topContainer;
                container.setBackground(containerDrawable);
                SearchActivity.getToolbar(SearchActivity.this).setBackground(new ColorDrawable(0));
                ColorDrawable subTabDrawable = new ColorDrawable(0);
                subTabWidget.setBackground(subTabDrawable);
            }

            @Override
            public void topBlurDisabled() {
                topContainer.setBackground(containerBackground);
                SearchActivity.getToolbar(SearchActivity.this).setBackground(toolbarBackground);
                subTabWidget.setBackground(subTabBackground);
            }
        });
        // Once the containers are measured, the callback can reach applyBlurToPattern through
        // invokeSetBlur with this pattern.
        pattern.setContainerMeasuredCallBack(new ForwardingCallback2(12, this, pattern));
    }

    @Override
    public void addFragment(Fragment fragmentItem) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event goes to the instrumentation first and is then dispatched normally; the return
        // value is the framework's.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public int getUseType() {
        return this.useType;
    }

    @Override
    public void onBackPressed() {
        // ExternalHelper is told about the back action and the page always finishes, whatever that
        // call does.
        LogUtil2.info("TabActivityBase", "onBackPressed");
        ExternalHelper.INSTANCE.back(this, true);
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Margins are recomputed on each change: the wide/narrow values in plain landscape, zero
        // in every other case, so leaving landscape removes them.
        super.onConfigurationChanged(newConfig);
        if (ScreenUtils2.isLandMode() && !ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this)
                && !ThemeHelper.isSplitMode(this)) {
            int margin = this.landMarginWide;
            this.initLandViewMargin(margin, margin, margin, this.landMarginNarrow);
        } else {
            this.initLandViewMargin(0, 0, 0, 0);
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Every return path calls activityCreateEndIns so the instrumentation's begin/end calls
        // stay paired.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (this.getIntent() == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // resType is read before super.onCreate so it is set before any fragment restore the
        // superclass may trigger; a bad parcel is logged and the default of 0, or 1 when the extra
        // is absent, stays.
        SafeIntent intent = new SafeIntent(this.getIntent());
        try {
            this.resType = intent.getIntExtra("resType", 1);
        }
        catch(BadParcelableException e) {
            LogUtil2.error("TabActivityBase", "SearchActivity onCreate BadParcelableException ");
        }
        catch(Exception e) {
            LogUtil2.error("TabActivityBase", "SearchActivity onCreate Exception ");
        }

        super.onCreate(savedInstanceState);
        this.getWindow().setStatusBarColor(this.getResources().getColor(2131103118));
        View decorView = this.getWindow().getDecorView();
        // Adds a flag to the existing system UI visibility bits instead of replacing them.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x100);
        this.setContentView(2131559636);

        try {
            this.applicationId = intent.getIntExtra("applicationID", 0);
        }
        catch(BadParcelableException e) {
            LogUtil2.error("TabActivityBase", "SearchActivity onCreate BadParcelableException ");
        }
        catch(Exception e) {
            LogUtil2.error("TabActivityBase", "SearchActivity onCreate Exception ");
        }

        // A missing or zero applicationID leaves the content view in place but skips the view
        // model, views and blur setup.
        if (this.applicationId == 0) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        try {
            // category_type and search_perference are read but their values are not kept.
            intent.getIntExtra("category_type", 1);
            intent.getStringExtra("search_perference");
            this.hotText = intent.getStringExtra("hotText");
            this.useType = intent.getIntExtra("useType", -1);
        }
        catch(BadParcelableException e) {
            LogUtil2.error("TabActivityBase", "SearchActivity onCreate BadParcelableException ");
        }
        catch(Exception e) {
            LogUtil2.error("TabActivityBase", "SearchActivity onCreate Exception ");
        }

        // Margin sizes must be loaded before initView, which may apply them right away in
        // landscape.
        this.landMarginWide = this.getResources().getDimensionPixelSize(2131165804);
        this.landMarginNarrow = this.getResources().getDimensionPixelSize(2131165807);
        // Created before initView and setBlur, whose callbacks and onResume rely on it.
        this.historyViewModel = Box.viewModelX(this, SearchHistoryViewModel.class);
        this.initView();
        this.setBlur();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public Fragment onCreateLocalFragment() {
        return null;
    }

    @Override
    protected final void onDestroy() {
        // Clears ClickReportHelper's search state for the page name last set through
        // setCurrentPageName.
        ClickReportHelper.getInstance().clearSearchMsg(this.currentPageName);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOnlineStateChange() {
        super.onOnlineStateChange();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);

        // When ExternalHelper.back returns true, the task inspection is skipped and the page just
        // finishes.
        if (item != null && item.getItemId() == 16908332) {
            if (!ExternalHelper.INSTANCE.back(this, false)) {
                try {
                    Context appContext = this.getApplicationContext();
                    // Only the frontmost task is asked for; a null or empty result returns through
                    // super at once, without finishing the page.
                    List<ActivityManager.RunningTaskInfo> tasks =
                        ((ActivityManager)appContext.getSystemService("activity")).getRunningTasks(1);
                    if (tasks == null) {
                        boolean handled = super.onOptionsItemSelected(item);
                        NBSActionInstrumentation.onOptionsItemSelectedExit();
                        return handled;
                    }

                    if (tasks.size() == 0) {
                        boolean handled = super.onOptionsItemSelected(item);
                        NBSActionInstrumentation.onOptionsItemSelectedExit();
                        return handled;
                    }

                    String topClassName = tasks.get(0).topActivity.getClassName();
                    String baseClassName = tasks.get(0).baseActivity.getClassName();
                    // this page is alone in its task: open the main page before leaving
                    if ("com.hihonor.android.thememanager.SearchActivity".equals(topClassName)) {
                        if(topClassName.equals(baseClassName)) {
                            Intent mainIntent = new Intent();
                            mainIntent.setAction("android.intent.action.MAIN").addCategory(
                                "android.intent.category.LAUNCHER").setFlags(0x40000000).setClass(appContext,
                                HwThemeManagerActivity.class);
                            try {
                                this.startActivity(mainIntent);
                            }
                            catch(ActivityNotFoundException unused) {
                                LogUtil2.error("TabActivityBase", "startHwThemeManagerActivity exception");
                            }

                        }
                    }

                    // Hides the soft keyboard from the focused view's window before leaving.
                    if (this.getCurrentFocus() != null) {
                        ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(
                            this.getCurrentFocus().getWindowToken(), 2);
                    }
                }
                catch(Throwable e) {
                    ExceptionLogHelper.logError(e, new StringBuilder("onOptionsItemSelected e = "), "TabActivityBase");
                }
            }

            this.finish();
        }

        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();

        return result;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Shows the clear control only while the box holds text; returning false leaves default
        // handling of the change to the search view.
        View clear = this.clearView;
        if(clear != null) {
            if (TextUtils.isEmpty(this.searchView.getQuery().toString())) {
                clear.setVisibility(View.GONE);
            } else {
                clear.setVisibility(View.VISIBLE);
            }
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns true so the search view treats the submit as handled; the query goes through the
        // same reporting and request path as the button.
        this.doSearch(query);
        return true;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // History is queried on every resume, so it reflects words added while the page was away,
        // but only when AgreeRepo.isLocalSigned() is true.
        if (AgreeRepo.isLocalSigned()) {
            this.initLoader();
        }

        LogUtil2.debug("TabActivityBase", "SearchActivity onResume() resType=" + this.resType);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Focus is dropped on stop only when keyboardShow is off, matching the focus request made
        // in initView.
        if (!AgreeRepo.keyboardShow() && this.searchView != null) {
            this.searchView.clearFocus();
        }
    }

    /**
     * Sets the page name that onDestroy passes to ClickReportHelper.clearSearchMsg.
     */
    public void setCurrentPageName(String name) {
        this.currentPageName = name;
    }

    /**
     * Changes the resource type used in later search reports; tabs already built keep their
     * arguments.
     */
    public void setSearchResType(int type) {
        this.resType = type;
    }
}
