/*
 * An abstract activity that hosts tab fragments in a ViewPager above a bottom navigation bar.
 * onCreate inflates the layout, binds the views, creates an empty fragment list and its adapter,
 * then lets checkNetChoice pick a path from the online tab policy. Policy 0 adds one local
 * fragment and attaches the adapter at once. Policy 1 may show a business dialog, rebind a
 * restored one, switch to offline mode, or go to dealOnlineBusiness, which shows a loading
 * overlay, adds the local fragment and calls onOnlineStateChange to hide the overlay and rebuild
 * tabs. Tab icons are held in insertion-ordered maps keyed by menu type: initMenuItems creates
 * them, addSvgAnimDrawables fills them and getDefaultDrawable reads them back.
 */
package com.hihonor.android.thememanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.entity.BottomTabItem;
import com.hihonor.android.thememanager.hitop.entity.MenuType;
import com.hihonor.android.thememanager.utils.BottomNavigationImgUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.HttpUtils;
import unnamed.ExceptionLogger2;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MiscHelper;
import unnamed.ScreenUtils2;

/**
 * 此类承载各tab的fragment<br/>
 *
 */
public abstract class TabActivityBase extends RingToneActivity
        implements OnlineService.OnlineStateListener, HwBottomNavigationView.BottomNavListener {
    /**
     * Threshold for isSingleTabMode: a fragment list larger than this counts as multi-tab and lets
     * tabs be rebuilt.
     */
    public static final int ONE_FRAGMENT_SIZE = 1;

    /**
     * Request code handed to the business dialog on both the fresh-launch path and the
     * restored-dialog path of checkNetChoice.
     */
    public static final int REQUEST_CODE_PRIVACY_CHINA = 9;

    public static final String TAG = "TabActivityBase";

    /**
     * Menu type to static drawable id; the values are sent to the bottom bar in insertion order,
     * so the put order decides which icon goes to which position.
     */
    protected LinkedHashMap<Integer, Integer> drawables;

    /**
     * Menu type to lottie raw id; filled only while BottomNavigationImgUtil.isEffectiveTime() is
     * false and emptied at the end of addSvgAnimDrawables otherwise.
     */
    protected LinkedHashMap<Integer, Integer> animDrawables;

    /**
     * Menu type to tab title, recorded by both createActionTab overloads when this map exists.
     */
    protected LinkedHashMap<Integer, CharSequence> charSequences;

    /**
     * Tab title string to menu type; two tabs with the same title text share one key, so the later
     * menu type wins.
     */
    protected LinkedHashMap<CharSequence, Integer> menuTypes;

    protected ViewPager mViewPager;

    // 底部导航
    protected ThemeBottomNavigationView mBottomBar;

    protected PagerAdapter mAdapter;

    /**
     * Backing list for the pager adapter; it is created before the adapter and before
     * checkNetChoice, which may add fragments, and its size drives isSingleTabMode.
     */
    protected List<Fragment> mFragmentDataList;

    protected RelativeLayout mRootLayout;

    /**
     * Overlay that onLoading detaches from and re-attaches to mRootLayout rather than only
     * toggling its visibility.
     */
    protected LinearLayout mLoadingLayout;

    protected View bottomView;

    protected View bottomLineView;

    protected Bundle mSavedInstanceState;

    protected Toolbar mHwToolbar;

    /**
     * Handles the result of the business dialog.
     */
    private class BusinessDialogListener implements NetDialogListener {
        /**
         * Cancelling the dialog closes the activity, so the tabs are never built.
         */
        @Override
        public void onCancel(int bizId, DialogInterface dlg) {
            finish();
        }

        @Override
        public void onResult(int bizId, boolean dlgResult) {
            // Only a positive result continues into the online flow; a negative one is logged and
            // the activity stays as it is.
            if (dlgResult) {
                dealOnlineBusiness();
            } else {
                LogUtil2.info(TAG, "BusinessDialogListener onResult error");
            }
        }
    }

    /**
     * Serves fragments straight from mFragmentDataList, so the page count always equals the
     * current list size.
     */
    private class FragmentListAdapter extends FragmentPagerAdapter {
        public FragmentListAdapter(@NonNull FragmentManager supportFragmentManager, int behavior) {
            super(supportFragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return mFragmentDataList.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int arg0) {
            LogHelper.m(arg0, "getItem position is : ", TAG);
            // Positions come from the pager within getCount(); an index outside the list would
            // throw from List.get.
            return mFragmentDataList.get(arg0);
        }
    }

    /**
     * Protected subclass of the private adapter so subclasses can create an adapter with the same
     * list-backed behaviour.
     */
    protected class SimpleFragmentListAdapter extends FragmentListAdapter {
        public SimpleFragmentListAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        initOnCreate(savedInstanceState);

        // Only in multi-window mode, and only when a window exists, an extra flag is OR-ed into
        // the window attributes while the existing flags are kept.
        if (ScreenUtils2.isMultiWindowMode(this)) {
            if (getWindow() != null) {
                getWindow().getAttributes().flags |= 0x8000000;
            }
        }
        // Runs even after initOnCreate returned early on a null intent; the Throwable catch in
        // setBottomBarPadding then covers the unbound mBottomBar.
        setBottomBarPadding();
    }

    private void initOnCreate(Bundle savedInstanceState) {
        // Without an intent the activity finishes before any layout is inflated, so every view
        // field stays null.
        if (getIntent() == null) {
            finish();
            return;
        }
        setContentView(R.layout.theme_activity_hitop_main);
        initView();

        // The order matters: the adapter's getCount reads this list, and checkNetChoice may add
        // fragments to it right away.
        mFragmentDataList = new ArrayList<>();
        initAdatpter();
        checkNetChoice(savedInstanceState);

        // The account receivers are registered on every path, including after checkNetChoice has
        // already called finish().
        AccountManager.INSTANCE.observerHnAccountLoginReceiver();
        AccountManager.INSTANCE.observerHnAccountRemoveReceiver();
    }

    /**
     * Pushes the lottie ids to the bottom bar in map insertion order; it is skipped while
     * isEffectiveTime() is true or before initMenuItems has created the map.
     */
    protected void setSvgAnimResource() {
        if (!BottomNavigationImgUtil.isEffectiveTime() && animDrawables != null) {
            mBottomBar.setSvgAnimResource(
                    Arrays.stream(animDrawables.values().toArray(new Integer[0])).mapToInt(Integer::intValue).toArray());
        }
    }

    /**
     * Reverts the bottom bar to the static drawable ids, in the same positional order as the
     * drawables map.
     */
    protected void clearSvgAnimResource() {
        if (drawables != null) {
            mBottomBar.setSvgAnimResource(
                    Arrays.stream(drawables.values().toArray(new Integer[0])).mapToInt(Integer::intValue).toArray());
        }
    }

    /**
     * Needs initMenuItems to have run first, because the maps are written without null checks.
     * Unknown tab ids are skipped, and a repeated id keeps its first map position but takes the
     * latest value.
     */
    protected void addSvgAnimDrawables(List<BottomTabItem> menuList, boolean hasVipFragment) {
        int vipDrawableId = R.drawable.anim_theme_bottom_tab_vip;
        int vipAnimId = R.raw.lottie_anim_theme_bottom_tab_vip;
        int rankingDrawableId = R.drawable.anim_theme_bottom_tab_ranking;
        int rankingAnimId = R.raw.lottie_anim_theme_bottom_tab_ranking;
        int recommendDrawableId = R.drawable.anim_theme_bottom_tab_recommend;
        int recommendAnimId = R.raw.lottie_anim_theme_bottom_tab_preference;
        int categoryDrawableId = R.drawable.anim_theme_bottom_tab_category;
        int categoryAnimId = R.raw.lottie_anim_theme_bottom_tab_category;
        int mineDrawableId = R.drawable.anim_theme_bottom_tab_mine;
        int mineAnimId = R.raw.lottie_anim_theme_bottom_tab_mine;

        // A missing list or one with fewer than 3 or more than 5 items falls back to a fixed
        // layout. For example, in China with a VIP fragment the order is recommend,
        // ranking-category, VIP, mine; elsewhere it is recommend, category, ranking, mine.
        if (menuList == null || menuList.size() < 3 || menuList.size() > 5) {
            Const.AREA area = GrsHelper.INSTANCE.getAreaCountryGroup();
            if (!BottomNavigationImgUtil.isEffectiveTime()) {
                animDrawables.put(MenuType.RECOMMEND.getValue(), recommendAnimId);
            }
            drawables.put(MenuType.RECOMMEND.getValue(), recommendDrawableId);

            // The area group is compared by reference with the CHINA singleton.
            if (area == Const.AREA.CHINA.INSTANCE) {
                if (!BottomNavigationImgUtil.isEffectiveTime()) {
                    animDrawables.put(MenuType.RANKING_CATEGORY.getValue(), categoryAnimId);
                }
                drawables.put(MenuType.RANKING_CATEGORY.getValue(), categoryDrawableId);
                if (hasVipFragment) {
                    if (!BottomNavigationImgUtil.isEffectiveTime()) {
                        animDrawables.put(MenuType.VIP.getValue(), vipAnimId);
                    }
                    drawables.put(MenuType.VIP.getValue(), vipDrawableId);
                }
            } else {
                if (!BottomNavigationImgUtil.isEffectiveTime()) {
                    animDrawables.put(MenuType.CATEGORY.getValue(), categoryAnimId);
                    animDrawables.put(MenuType.RANKING.getValue(), rankingAnimId);
                }
                drawables.put(MenuType.CATEGORY.getValue(), categoryDrawableId);
                drawables.put(MenuType.RANKING.getValue(), rankingDrawableId);
            }
            if (!BottomNavigationImgUtil.isEffectiveTime()) {
                animDrawables.put(MenuType.MINE.getValue(), mineAnimId);
            }
            drawables.put(MenuType.MINE.getValue(), mineDrawableId);
        } else {
            // Each known tab id maps to its icon pair, so the icons follow the server-given order
            // of menuList.
            for (BottomTabItem menuItem : menuList) {
                if (menuItem.getBottomTabId() == MenuType.RECOMMEND.getValue()) {
                    if (!BottomNavigationImgUtil.isEffectiveTime()) {
                        animDrawables.put(MenuType.RECOMMEND.getValue(), recommendAnimId);
                    }
                    drawables.put(MenuType.RECOMMEND.getValue(), recommendDrawableId);
                    continue;
                }
                if (menuItem.getBottomTabId() == MenuType.CATEGORY.getValue()) {
                    if (!BottomNavigationImgUtil.isEffectiveTime()) {
                        animDrawables.put(MenuType.CATEGORY.getValue(), categoryAnimId);
                    }
                    drawables.put(MenuType.CATEGORY.getValue(), categoryDrawableId);
                    continue;
                }
                if (menuItem.getBottomTabId() == MenuType.VIP.getValue()) {
                    // A VIP item with no VIP fragment gets no icon entry, so getDefaultDrawable
                    // returns null for it.
                    if (hasVipFragment) {
                        if (!BottomNavigationImgUtil.isEffectiveTime()) {
                            animDrawables.put(MenuType.VIP.getValue(), vipAnimId);
                        }
                        drawables.put(MenuType.VIP.getValue(), vipDrawableId);
                    }
                    continue;
                }
                if (menuItem.getBottomTabId() == MenuType.RANKING.getValue()) {
                    if (!BottomNavigationImgUtil.isEffectiveTime()) {
                        animDrawables.put(MenuType.RANKING.getValue(), rankingAnimId);
                    }
                    drawables.put(MenuType.RANKING.getValue(), rankingDrawableId);
                    continue;
                }
                if (menuItem.getBottomTabId() == MenuType.MINE.getValue()) {
                    if (!BottomNavigationImgUtil.isEffectiveTime()) {
                        animDrawables.put(MenuType.MINE.getValue(), mineAnimId);
                    }
                    drawables.put(MenuType.MINE.getValue(), mineDrawableId);
                    continue;
                }
                // The combined ranking-category tab reuses the category images.
                if (menuItem.getBottomTabId() == MenuType.RANKING_CATEGORY.getValue()) {
                    if (!BottomNavigationImgUtil.isEffectiveTime()) {
                        animDrawables.put(MenuType.RANKING_CATEGORY.getValue(), categoryAnimId);
                    }
                    drawables.put(MenuType.RANKING_CATEGORY.getValue(), categoryDrawableId);
                    continue;
                }
                if (menuItem.getBottomTabId() == MenuType.WELFARE.getValue()) {
                    int welfareDrawableId = R.drawable.anim_theme_bottom_tab_welfare;
                    int welfareAnimId = R.raw.lottie_anim_theme_bottom_tab_welfare;
                    if (!BottomNavigationImgUtil.isEffectiveTime()) {
                        animDrawables.put(MenuType.WELFARE.getValue(), welfareAnimId);
                    }
                    drawables.put(MenuType.WELFARE.getValue(), welfareDrawableId);
                    continue;
                }
            }
        }

        // When isEffectiveTime() is true, the animation map is emptied so only the static
        // drawables remain for the bar.
        if (!BottomNavigationImgUtil.isEffectiveTime()) {
            setSvgAnimResource();
        } else {
            animDrawables.clear();
        }
    }

    /**
     * Subclasses append the given fragment to mFragmentDataList; it is called from both
     * checkNetChoice and dealOnlineBusiness.
     */
    public abstract void addFragment(Fragment fragment);

    /**
     * No-op default for the keep-old overload; subclasses may override it.
     */
    public void addFragment(Fragment fragment, boolean isKeepOld) {
    }

    protected void initAdatpter() {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page's fragment reaches the resumed state.
        mAdapter = new FragmentListAdapter(getSupportFragmentManager(), 1);
    }

    /**
     * Must run after setContentView; before that, every lookup returns null.
     */
    private void initView() {
        mRootLayout = findViewById(R.id.rl_content_root);
        mBottomBar = findViewById(R.id.navigation);
        mViewPager = findViewById(R.id.view_pager);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mHwToolbar = findViewById(R.id.theme_hitop_toolbar);
        bottomLineView = findViewById(R.id.theme_sub_line);
        bottomView = findViewById(R.id.theme_type_line_top);
    }

    /**
     * Showing resets the overlay to transparent and detaches it, then 10 ms later re-adds it as
     * the last child and fades it in over 100 ms. Hiding resets it if it is already detached,
     * removes it at once if the root is fully transparent, and otherwise fades it out over 350 ms
     * and then removes it.
     */
    private void onLoading(boolean isLoading) {
        // A null root means initView never ran, as on the null-intent path.
        if (mRootLayout == null) {
            return;
        }

        ExceptionLogger2.p("onLoading enable:", TAG, isLoading);
        if (isLoading) {
            mLoadingLayout.setAlpha(0.0f);
            mLoadingLayout.setVisibility(View.VISIBLE);
            if (mRootLayout.indexOfChild(mLoadingLayout) != -1) {
                mRootLayout.removeView(mLoadingLayout);
            }
            mRootLayout.postDelayed(() -> {
                // The activity may be destroyed within the 10 ms delay, so the re-add is skipped
                // then.
                if (!isDestroyed() && mLoadingLayout != null) {
                    mRootLayout.addView(mLoadingLayout);
                    mLoadingLayout.animate().alpha(1.0f).setDuration(100L).start();
                }
            }, 10L);
        } else {
            if (mRootLayout.indexOfChild(mLoadingLayout) == -1) {
                mLoadingLayout.setAlpha(0.0f);
                mLoadingLayout.setVisibility(View.GONE);
                return;
            }

            // With the root fully transparent a fade would not be seen, so the overlay is dropped
            // immediately.
            if (mRootLayout.getAlpha() == 0.0f) {
                mLoadingLayout.setVisibility(View.GONE);
                if (mRootLayout.indexOfChild(mLoadingLayout) != -1) {
                    mRootLayout.removeView(mLoadingLayout);
                }
                return;
            }

            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The 350 ms fade can outlive the activity, so the end callback leaves the
                    // views alone once the activity is destroyed.
                    if (isDestroyed() || mLoadingLayout == null) {
                        return;
                    }

                    mLoadingLayout.setVisibility(View.GONE);
                    if (mRootLayout.indexOfChild(mLoadingLayout) != -1) {
                        mRootLayout.removeView(mLoadingLayout);
                    }
                }
            };
            mLoadingLayout.animate().alpha(0f).setDuration(350L)
                    .setInterpolator(new LinearInterpolator()).setListener(listener).start();
        }
    }

    /**
     * Runs in this order: hide the overlay, rebuild the tabs, check permissions, then, only for a
     * logged-in account, post an account refresh to the main thread.
     */
    @Override
    public void onOnlineStateChange() {
        LogUtil2.info(TAG, "onOnlineStateChange");
        onLoading(false);
        updateActionBarTab();
        ThemeHelper.checkPermission(this);
        if (AccountManager.INSTANCE.hasLoginAccount(this)) {
            MainThreadPoster.post(() -> AccountManager.INSTANCE.getAccountsByType(this, false, false));
        }
    }

    /**
     * Replaces all four maps, discarding earlier entries; it must precede addSvgAnimDrawables and
     * createActionTab, which write to these maps.
     */
    protected void initMenuItems() {
        charSequences = new LinkedHashMap<>();
        drawables = new LinkedHashMap<>();
        animDrawables = new LinkedHashMap<>();
        menuTypes = new LinkedHashMap<>();
    }

    /**
     * Appends a menu and treats the last child as the new tab, tagging it with its menu type. The
     * title is stored inside the try before notifyDotMessage, so a NoSuchMethodError from the
     * navigation view is logged and the tab still exists.
     */
    protected void createActionTab(CharSequence name, int menuType, Drawable defaultIcon, boolean btnIsCheck) {
        mBottomBar.addMenu(name, defaultIcon, false);
        final int pos = mBottomBar.getChildCount() - 1;

        mBottomBar.getChildAt(pos).setTag(R.id.menu_type, menuType);
        menuTypes.put(name.toString(), menuType);
        // Every call re-checks item 0, so the first tab is selected once all tabs are built.
        mBottomBar.setItemChecked(0);
        try {
            if (charSequences != null) {
                charSequences.put(menuType, name);
            }
            mBottomBar.notifyDotMessage(pos, false);
        } catch (NoSuchMethodError e) {
            LogUtil2.error(TAG, "notifyDotMessage : " + LogUtil2.printException(e));
        }
    }

    /**
     * Same as the CharSequence overload but takes a string resource; it also logs any other
     * Exception from the title map or the dot call.
     */
    protected void createActionTab(int tileId, int menuType, Drawable defaultIcon) {
        mBottomBar.addMenu(tileId, defaultIcon, false);
        final int pos = mBottomBar.getChildCount() - 1;

        mBottomBar.getChildAt(pos).setTag(R.id.menu_type, menuType);
        menuTypes.put(getString(tileId), menuType);
        mBottomBar.setItemChecked(0);
        try {
            if (charSequences != null) {
                charSequences.put(menuType, getString(tileId));
            }
            mBottomBar.notifyDotMessage(pos, false);
        } catch (NoSuchMethodError e) {
            LogUtil2.error(TAG, "createActionTab : " + LogUtil2.printException(e));
        } catch (Exception e) {
            MiscHelper.logThrowable(e, new StringBuilder("createActionTab : "), TAG);
        }
    }

    /**
     * Empty hook; updateActionBarTab calls it with true to build the tabs.
     */
    protected void createTabs(boolean isOnline) {
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    protected Drawable getDefaultDrawable(int menuType) {
        if (drawables != null && drawables.containsKey(menuType)) {
            return getResources().getDrawable(drawables.get(menuType), null);
        } else {
            return null;
        }
    }

    /**
     * 获取创建Fragment
     *
     * @return Fragment
     */
    public abstract Fragment onCreateLocalFragment();

    protected void updateActionBarTab() {
        // With at most one fragment there is no tab bar to rebuild.
        if (isSingleTabMode()) {
            return;
        }
        createTabs(true);
    }

    protected boolean isSingleTabMode() {
        // Example: sizes 0 and 1 give true; size 2 gives false.
        if (mFragmentDataList.size() > ONE_FRAGMENT_SIZE) {
            return false;
        }

        return true;
    }

    /**
     * Default answer for this base; subclasses may override it.
     */
    protected boolean isRootActivity() {
        return false;
    }

    /**
     * Policy 1 tries these in order: fresh launch without local signing, a dialog restored from
     * saved state, online unsupported, then online. Policy 0 shows only local content, and any
     * other value is logged with nothing added.
     */
    protected void checkNetChoice(Bundle savedInstanceState) {
        int displayPolicy = ThemeHelper.accessOnlineTabPolicy();
        LogHelper.m(displayPolicy, "checkNetChoice displayPolicy=", TAG);

        if (displayPolicy == 1) {
            // A non-null saved state skips this branch, so a recreated activity does not sign
            // again or show a second dialog.
            if (!AgreeRepo.isLocalSigned() && savedInstanceState == null) {
                // In the demo build the AMS signing runs directly and the listener goes to
                // NetDialogFragment.onDialogResultOK instead of a dialog being shown.
                if (HttpUtils.isDemoVersion()) {
                    LogUtil2.info(TAG, "checkNetChoice -- onSignBaseAms when local not signed");
                    AmsManager.INSTANCE.onSignBaseAms(true);
                    NetDialogFragment.onDialogResultOK(this,
                            new BusinessDialogListener());
                } else {
                    showBusinessDialog(REQUEST_CODE_PRIVACY_CHINA);
                }
            } else if (null != NetDialogFragment.getLastDialogFragment(this, savedInstanceState)) {
                LogUtil2.info(TAG, "checkNetChoice ONLINE_TAB_ENABLE null != getLastDialogFragment bindDialogClick");
                if (HttpUtils.isDemoVersion()) {
                    LogUtil2.info(TAG, "checkNetChoice -- onSignBaseAms getLastDialogFragment not null");
                    AmsManager.INSTANCE.onSignBaseAms(true);
                    NetDialogFragment.onDialogResultOK(this,
                            new BusinessDialogListener());
                } else {
                    // Rebinds a fresh listener to the restored dialog so its clicks reach this
                    // activity instance.
                    bindDialogClick(NetDialogFragment.getLastDialogFragment(this, savedInstanceState), REQUEST_CODE_PRIVACY_CHINA);
                }
            } else if (!AgreeRepo.isSupportOnline()) {
                // Hands the user to the offline screen and closes this activity.
                ThemeNavigator.startOffline(this);
                finish();
            } else {
                dealOnlineBusiness();
            }
        } else if (displayPolicy == 0) {
            // In local-only mode the adapter is attached right after the fragment is added, unlike
            // the online path.
            addFragment(onCreateLocalFragment());
            mViewPager.setAdapter(mAdapter);
            dealNoOnline();
        } else {
            LogUtil2.error(TAG, "checkNetChoice error");
        }
    }

    /**
     * A missing dialog is ignored, and no listener is bound.
     */
    protected void bindDialogClick(NetDialogFragment dlg, int requestCode) {
        if (dlg == null) {
            return;
        }
        dlg.bindDialogClick(requestCode, new BusinessDialogListener());
    }

    /**
     * Shows the overlay first; onOnlineStateChange then requests it hidden after the local
     * fragment is added.
     */
    public void dealOnlineBusiness() {
        LogUtil2.info(TAG, "start dealOnlineBusiness");
        onLoading(true);
        addFragment(onCreateLocalFragment());
        onOnlineStateChange();
    }

    /**
     * Empty hook for subclasses, called after the local-only setup in checkNetChoice.
     */
    public void dealNoOnline() {
    }

    public ViewPager getMainPager() {
        return mViewPager;
    }

    /**
     * 弹出业务开放的dialog<br/>
     */
    public void showBusinessDialog(int bizId) {
        LogUtil2.info(TAG, "showBusinessDialog");

        // Uses the same listener type as the restored path: cancelling closes the activity and a
        // positive result starts dealOnlineBusiness.
        NetDialogFragment.showDialog(this, bizId,
                new BusinessDialogListener());
    }

    /**
     * The three navigation callbacks are empty here, so tab selection has no effect unless a
     * subclass overrides them.
     */
    @Override
    public void onBottomNavItemSelected(MenuItem item, int isRefesh) {
    }

    @Override
    public void onBottomNavItemReselected(MenuItem item, int isRefesh) {

    }

    @Override
    public void onBottomNavItemUnselected(MenuItem item, int isRefesh) {

    }

    /**
     * Bottom padding becomes the navigation bar height. When device blur is on, the safe inset is
     * used only if that height is 0 or less; for example, a height of 0 gives useSafeInset(true)
     * and a bottom padding of 0. Any Throwable is logged and the padding is left unchanged.
     */
    protected void setBottomBarPadding() {
        try {
            int navigationBarAdjust = ScreenUtils2.getNavigationBarHeight(this);
            HnBlurBasePattern blurBasePattern = new HnBlurBasePattern(this);
            if (blurBasePattern.isDeviceBlurAbilityOn()) {
                mBottomBar.useSafeInset(navigationBarAdjust <= 0);
            }
            mBottomBar.setPaddingByTheme(mBottomBar.getPaddingLeft(), mBottomBar.getPaddingTop(),
                    mBottomBar.getPaddingRight(), navigationBarAdjust);
        } catch (Throwable e) {
            LogHelper.p("setBottomBarPadding e:", TAG, e);
        }
    }
}
