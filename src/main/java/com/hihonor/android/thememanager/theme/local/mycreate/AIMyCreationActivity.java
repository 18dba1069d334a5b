/*
 * Hosts a two-tab screen whose pages come from MyCreationPagerAdapter, one entry of tabTypes per
 * tab, with a sub-tab strip and a ViewPager2 kept in step in both directions. onCreate builds the
 * views, then setupTabs wires the strip and the pager, then setBlur hooks up the blurred top area
 * and passes its measured heights to the shared BasePatternTopViewModel. A page-view event with
 * the visible tab's type code is sent on every resume and on each later page change.
 * updateTabRedDotState and showTabRedDot let callers set or clear a badge on a tab by its index.
 */
package com.hihonor.android.thememanager.theme.local.mycreate;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic;
import com.hihonor.android.thememanager.common.Box;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.search.entity.BlurBean;
import com.hihonor.android.thememanager.theme.local.mycreate.viewmodel.BasePatternTopViewModel;
import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ExceptionLogger2;
import unnamed.LogUtil2;
import unnamed.MyCreationPagerAdapter;
import unnamed.StatusBarHelper;
import unnamed.SubTab;

@NBSInstrumented
@Route(path = "/theme/AIMyCreationActivity")
public class AIMyCreationActivity extends CountActivity {

    private static final String TAG = "AIMyCreationActivity";

    /**
     * Type codes handed to the pager adapter and reported in page-view events, looked up by tab
     * index through tabTypes.
     */
    private static final int TAB_TYPE_DYNAMIC_WALLPAPER = 1;

    private static final int TAB_TYPE_AOD_WALLPAPER = 2;

    /** Tab 索引与类型映射 */
    private final int[] tabTypes = new int[] {
            TAB_TYPE_DYNAMIC_WALLPAPER, TAB_TYPE_AOD_WALLPAPER
    };

    /** 标记是否是首次选中 */
    private boolean initialSelection = true;

    private Toolbar toolbar;

    private HnThemeSubTabWidget subTabWidget;

    private ViewPager2 viewPager;

    /**
     * Hidden by setBlur unless the transparency style is on.
     */
    private View transparencyMask;

    /**
     * Receives the blur pattern's top and bottom container heights once they are measured.
     */
    private BasePatternTopViewModel viewModel;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil2.info(TAG, "onCreate ---");
        StatusBarHelper.transparentStatusBar(getWindow());
        setContentView(R.layout.theme_ai_my_creation_activity);
        toolbar = findViewById(R.id.toolbar);
        ConstraintLayout topContainer = findViewById(R.id.theme_top_view);
        subTabWidget = findViewById(R.id.ai_my_creation_sub_tabs);
        viewPager = findViewById(R.id.ai_my_creation_view_pager);
        transparencyMask = findViewById(R.id.ai_my_creation_transparency_mask);
        // The toolbar must be installed as the action bar before getActionBar() can return it for
        // the title and up-button setup.
        setActionBar(toolbar);
        if (getActionBar() != null) {
            getActionBar().setTitle(R.string.tab_ai_label);
            setHomeAsUp(getActionBar());
        }
        // Created before setBlur, whose measure callback writes into this view model.
        viewModel = Box.viewModelX(this, BasePatternTopViewModel.class);
        setupTabs();
        setBlur();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Tabs are added in the same order as tabTypes, so sub-tab positions, pager positions and type
     * codes line up; only the first tab is added as selected.
     */
    private void setupTabs() {
        SubTab dynamicTab = subTabWidget.newSubTab(getString(R.string.plugins_ai_my_creation_dynamic_wallpaper_title));
        subTabWidget.addSubTab(dynamicTab, this, true);
        SubTab aodTab = subTabWidget.newSubTab(getString(R.string.plugins_ai_my_creation_aod_wallpaper_title));
        subTabWidget.addSubTab(aodTab, this, false);
        // The adapter gets the same array that reportPageExposure indexes by pager position.
        MyCreationPagerAdapter pagerAdapter = new MyCreationPagerAdapter(this, tabTypes);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, so with two tabs both pages stay created while either
        // one is shown.
        viewPager.setOffscreenPageLimit(1);
        subTabWidget.setOnSubTabChangeListener(new HnThemeSubTabWidget.OnSubTabChangeListener() {
            @Override
            public void onSubTabSelected(SubTab tab) {
                // Jumps without a smooth scroll; the pager's onPageSelected then calls
                // setSubTabSelected back for the same position.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onSubTabUnselected(SubTab tab) {
            }

            @Override
            public void onSubTabReselected(SubTab tab) {
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the swipe fraction, e.g. position 0 with offset 0.5
                // puts it halfway toward the second tab.
                subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                subTabWidget.setSubTabSelected(position, null);

                // 首次选中回调不上报，onResume 中已上报曝光；仅对之后的切换上报
                if (!initialSelection) {
                    reportPageExposure(position);
                }
                // Cleared after the first callback whatever its position, so every later
                // selection, including a return to tab 0, is reported.
                initialSelection = false;
            }
        });
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
        LogUtil2.info(TAG, "onResume ---");
        super.onResume();
        // Reports the visible tab each time the screen comes to the foreground; on first launch
        // the pager is at position 0, so type code 1 is reported.
        reportPageExposure(viewPager.getCurrentItem());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * In transparency style the top container is made transparent and the mask stays; otherwise
     * the mask is removed and the top container keeps its background until blur toggles.
     */
    private void setBlur() {
        HnBlurTopContainer blurTopContainer = findViewById(R.id.hn_blur_system_public_pattern_top);
        if (ThemeHelper.isTransparencyStyle()) {
            blurTopContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        else {
            transparencyMask.setVisibility(View.GONE);
        }
        HnBlurBasePattern blurBasePattern = findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern);
        // Runs once the blur pattern has measured its containers, and publishes the top and bottom
        // heights through the view model.
        blurBasePattern.setContainerMeasuredCallBack(() -> viewModel.setBlurBasePatternTop(
                new BlurBean(blurBasePattern.getTopContainerHeight(), blurBasePattern.getBottomContainerHeight())));
        // The current backgrounds are captured before any blur callback clears them, so
        // topBlurDisabled can put them back.
        Drawable bottomDrawable = subTabWidget.getBackground();
        Drawable toolbarDrawable = toolbar.getBackground();
        Drawable background = blurTopContainer.getBackground();
        blurBasePattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void topBlurEnabled() {
                // The top container, tab strip and toolbar all go transparent together while the
                // top blur is on.
                blurTopContainer.setBackgroundColor(Color.TRANSPARENT);
                subTabWidget.setBackgroundColor(Color.TRANSPARENT);
                toolbar.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void topBlurDisabled() {
                // In transparency style the captured background was taken after it had been set
                // transparent, so the top container stays transparent here too.
                blurTopContainer.setBackground(background);
                subTabWidget.setBackground(bottomDrawable);
                toolbar.setBackground(toolbarDrawable);
            }

            @Override
            public void bottomBlurEnabled() {
            }

            @Override
            public void bottomBlurDisabled() {
            }
        });
    }

    /**
     * 根据 Intent 中携带的 key_from_type 上报 PV；无 key_from_type 时上报 deeplink_click。
     *
     * @param position ViewPager 当前子页索引
     */
    private void reportPageExposure(int position) {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        String fromType = safeIntent.getStringExtra("key_from_type");
        if (fromType == null || fromType.isEmpty()) {
            fromType = "deeplink_click";
        }
        // position indexes tabTypes directly, so it must be 0 or 1; pager position 1 reports the
        // type code as the string "2".
        AnalyticsUtilAiMagic.INSTANCE.pvMyCreatorPage(fromType,
                String.valueOf(tabTypes[position]));
    }

    /**
     * 更新 Tab 的红点显示状态
     * @param tabPosition Tab 索引
     * @param hasUpdateAbleItem 是否显示红点
     */
    public void updateTabRedDotState(int tabPosition, boolean hasUpdateAbleItem) {
        // Rejects indexes outside 0 to tabTypes.length - 1, e.g. -1 or 2, before touching the
        // badge; showTabRedDot repeats this check and also guards against subTabWidget being null,
        // as it is before onCreate sets it.
        if (tabPosition < 0 || tabPosition >= tabTypes.length) {
            ExceptionLogger2.logWithValue(tabPosition, "updateTabRedDotState: invalid tabPosition=", TAG);
            return;
        }

        showTabRedDot(tabPosition, hasUpdateAbleItem);
        LogUtil2.info(TAG, "updateTabRedDotState: tabPosition=" + tabPosition + ", hasUpdateAbleItem=" + hasUpdateAbleItem);
    }

    /**
     * Tab 显示/隐藏红点
     * @param tabPosition Tab 索引
     * @param show 是否显示红点
     */
    public void showTabRedDot(int tabPosition, boolean show) {
        if (subTabWidget != null && tabPosition >= 0 && tabPosition < tabTypes.length) {
            // Showing the dot sets a badge count of 1 and hiding it sets 0; the last argument is 1
            // in both cases.
            subTabWidget.setTargetEventBadgeDrawableCount(tabPosition, show ? 1 : 0, 1);
        }
        else {
            ExceptionLogger2.logWithValue(tabPosition, "showTabRedDot: invalid params, position=", TAG);
        }
    }
}
