/*
 * Shows a wallpaper item's details inside a bottom sheet. initData inflates the layout, makes the
 * close button and preview card dismiss the panel, and fills the detail container with the item
 * and its VIP price state. Side margins are a fraction of the width, picked from the landscape,
 * split, expanded and multi- or float-window state. show() moves a caller's toolbar into this
 * view's container in its pop state. dismiss() resets the insets flag, asks the hosting activity
 * to refresh insets and collapses an expanded HwBottomSheet ancestor. initData must run before
 * show, changeItemInfo or setLayoutParams, since it sets the fields they read.
 */
package com.hihonor.android.thememanager.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.WindowManager;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;
import com.hihonor.android.thememanager.hitop.mate.TagBean;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import java.util.List;

import unnamed.ErrorLogger4;
import unnamed.ExceptionLogger2;
import unnamed.MiscHelper;
import unnamed.ScreenUtils2;

public class WallpaperDetailView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "WallpaperDetailPopWin";

    private HwScrollView scrollView;

    public LinearLayout contentLayout;

    private FrameLayout toolBarContainer;

    private DetailContainerView detailContainer;

    private ToolBarGroupLayout toolBarLayout;

    private Context context;

    /**
     * Width of contentLayout in pixels; stays 0 until initScreenWidth's one-shot listener reads it
     * after the first layout.
     */
    private int pageWidth;

    /**
     * Derived from pageWidth and the margin factor in dealParentViewMargin, then handed to the
     * toolbar in changeToolBarStyle.
     */
    private int wallpaperPopOffset;

    /**
     * Guards the insets listener so margins are recomputed once per show/dismiss cycle; show() and
     * dismiss() reset it to false.
     */
    private Boolean insetsApplied = false;

    public WallpaperDetailView(Context context) {
        super(context);
    }

    private void dealParentViewMargin(LinearLayout parentView) {
        boolean isLandMode = ThemeHelper.isLandMode();
        boolean isSplitMode = ThemeHelper.isSplitMode(context);
        boolean isExpandState = ScreenUtils2.isExpandState();
        boolean isSmaller =
            ScreenUtils2.isMultiWindowMode(context) || ScreenUtils2.isFloatWindowMode(context);

        // Example: landscape and not split gives 0.2, so a pageWidth of 1000 gives margins of 200
        // px on each side. Portrait, expanded and full-window gives 0.15, which is 150 px. Every
        // other case gives 0.
        float marginFactor =
            isLandMode ? (isSplitMode ? 0f : 0.2f) : (isExpandState ? (isSmaller || isSplitMode ? 0f : 0.15f) : 0f);
        // The cast throws if the parent's params are not MarginLayoutParams; the Throwable is
        // logged and the margins and offset are left unchanged.
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
            layoutParams.setMarginStart((int) (pageWidth * marginFactor));
            layoutParams.setMarginEnd((int) (pageWidth * marginFactor));
            parentView.setLayoutParams(layoutParams);
            wallpaperPopOffset = (int) MiscHelper.scaledOffset(pageWidth, marginFactor, 2.0F, pageWidth);
        } catch (Throwable e) {
            ExceptionLogger2.logException(e, new StringBuilder("dealParentViewMargin e = "), TAG);
        }
    }

    private HwBottomSheet getHwBottomSheet() {
        // Walks up the view ancestry and stops at the first HwBottomSheet, or returns null when
        // none encloses this view.
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof HwBottomSheet)) {
            parent = parent.getParent();
        }
        if (parent != null && parent instanceof HwBottomSheet) {
            return (HwBottomSheet) parent;
        }
        return null;
    }

    /**
     * The toolbar is anchored to the bottom of a RelativeLayout container; the caller passes the
     * margin the toolbar already had, so its spacing survives being moved.
     */
    private RelativeLayout.LayoutParams getRelativeLayoutParams(int toolbarBottomMargin) {
        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.bottomMargin = toolbarBottomMargin;
        return params;
    }


    private void initScreenWidth() {
        // The width is only known after layout. The listener removes itself first so it runs
        // exactly once, then reapplies the margins using the real width.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                pageWidth = contentLayout.getWidth();
                dealParentViewMargin(contentLayout);
                ErrorLogger4.logWithValue(new StringBuilder("initScreen getPageWidth="), TAG, pageWidth);
            }
        });
    }

    private void setupWindowInsetsListener(View view) {
        // The margin factor is chosen from the same state table as dealParentViewMargin, and the
        // system-bar insets are added so content clears the bars.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Insets are applied only once per show/dismiss cycle
            if (insetsApplied) {
                return insets;
            }
            androidx.core.graphics.Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            if (contentLayout != null) {
                ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                int screenWidth = ScreenUtils2.getScreenWidthAndHeight()[1];
                boolean isLandMode = ThemeHelper.isLandMode();
                boolean isSplitMode = ThemeHelper.isSplitMode(context);
                boolean isExpandState = ScreenUtils2.isExpandState();
                boolean isSmaller = ScreenUtils2.isMultiWindowMode(context) ||
                        ScreenUtils2.isFloatWindowMode(context);

                float marginFactor = isLandMode ? (isSplitMode ? 0f : 0.2f) :
                        (isExpandState ? (isSmaller || isSplitMode ? 0f : 0.15f) : 0.0f);
                // Example: a base of 1080 with factor 0.15 gives 162, so a left inset of 40 makes
                // the left margin 202.
                int baseMargin = (int) (screenWidth * marginFactor);
                contentParams.leftMargin = baseMargin + systemBarInsets.left;
                contentParams.rightMargin = baseMargin + systemBarInsets.right;
                contentLayout.setLayoutParams(contentParams);
            }

            if (toolBarLayout != null) {
                ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) toolBarLayout.getLayoutParams();
                int baseBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.module_basic_margin_m);
                // The toolbar sits module_basic_margin_m above the bottom system-bar inset.
                toolbarParams.bottomMargin = baseBottomMargin + systemBarInsets.bottom;
                toolBarLayout.setLayoutParams(toolbarParams);
            }

            insetsApplied = true;
            return insets;
        });
    }

    @SuppressLint("MissingInflatedId")
    public void initData(Context context, ItemInfo item) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.wallpaper_detail_view, this);
        View progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        View dragHandle = rootView.findViewById(R.id.drag_handle);
        dragHandle.setVisibility(View.VISIBLE);

        scrollView = rootView.findViewById(R.id.linear_scroll_view);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ThemeHelper.setScrollableView(scrollView);


        contentLayout = rootView.findViewById(R.id.ll_wallpaper_pop);
        toolBarContainer = rootView.findViewById(R.id.ll_toolbar_container);

        // On a first call pageWidth is still 0, so this sets zero margins; the real margins come
        // from initScreenWidth's listener once layout has run.
        dealParentViewMargin(contentLayout);
        detailContainer = rootView.findViewById(R.id.detailContainerView);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (item != null && detailContainer != null) {
            detailContainer.setItemInfo(item);
            vipContent(context, item);
        }

        HwImageView popClose = rootView.findViewById(R.id.wallpaper_pop_close);
        initScreenWidth();

        popClose.setOnClickListener(v -> {
            dismiss();
        });

        View card = rootView.findViewById(R.id.cardPreview);
        card.setOnClickListener(v -> {
            dismiss();
        });

        View previewParentView = rootView.findViewById(R.id.preview_parent_view);
        ViewGroup.MarginLayoutParams layoutParameter =
            (ViewGroup.MarginLayoutParams) previewParentView.getLayoutParams();
        layoutParameter.topMargin = 0;
    }

    private void vipContent(Context context, ItemInfo item) {
        if (AgreeRepo.isSupportVip() && context != null && item != null) {
            // This reduces to isVipResouce() or (no discount and payment needed). Example: a
            // non-VIP paid item that has a discount keeps the VIP price row hidden.
            boolean needShowVipFlagPrice = (item.isVipResouce() || !item.discountItem()) &&
                    (item.isVipResouce() || item.isNeedPayItem());
            int visibility =
                    needShowVipFlagPrice ? View.VISIBLE : View.GONE;
            // The default VIP flag is shown only for VIP resources that need no payment.
            boolean showVipDefaultFlag = item.isVipResouce() && !item.isNeedPayItem() ? true : false;
            detailContainer.showVipContentVisibility(visibility, showVipDefaultFlag);
            // VIP resources get the VIP style price text; other items get the VIP-only buy text.
            detailContainer.setVipPrice(context.getString(
                    item.isVipResouce() ? R.string.theme_vip_style_price : R.string.theme_buy_only_vip));
        } else {
            // When VIP is unsupported, or the context or item is null, the VIP row is hidden and
            // the default flag is off.
            detailContainer.showVipContentVisibility(View.GONE, false);
        }
    }

    public void changeItemInfo(ItemInfo item) {
        if (item != null && detailContainer != null) {
            detailContainer.setItemInfo(item);
            vipContent(context, item);
        }
    }

    public void changeTagList(List<TagBean> tagList, int buttonType) {
        if (detailContainer != null) {
            detailContainer.setTagList(tagList, buttonType, false);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void changeToolBarStyle(ViewGroup toolbarContainer, ToolBarGroupLayout toolBarLayout, boolean isShowPop) {
        if (toolBarLayout == null) {
            return;
        }
        toolBarLayout.lastClickTime = System.currentTimeMillis();
        ViewParent parent = toolBarLayout.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolBarLayout.getLayoutParams();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(toolBarLayout);
            // The bottom margin captured before removal is carried into the new bottom-aligned
            // params.
            toolbarContainer.addView(toolBarLayout, getRelativeLayoutParams(params.bottomMargin));
        }
        try {
            ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) toolBarLayout.getLayoutParams();
            // In pop state the toolbar takes the offset computed from the page margins. Otherwise
            // its bottom margin is rebuilt from WindowManager's bottom height around the xxl
            // spacing, and its background is cleared.
            if (isShowPop) {
                toolBarLayout.setWallpaperPopState(true, wallpaperPopOffset);
            } else {
                layoutParams.bottomMargin = WindowManager.INSTANCE.getBottomHeight(context,
                    context.getResources().getDimensionPixelSize(R.dimen.module_basic_margin_xxl));
                toolBarLayout.setWallpaperPopState(false, wallpaperPopOffset);
                toolBarLayout.setBackground(null);
            }
            // On this UI version the VIP button colours are inverted after either branch.
            if (DeviceBox.isMagicUi9()) {
                toolBarLayout.setVipBtnInvertColor();
            }
        } catch (Throwable e) {
            ExceptionLogger2.logException(e, new StringBuilder("changeToolBarStyle e = "), TAG);
        }
    }

    public DetailContainerView getDetailContainerView() {
        return detailContainer;
    }

    /**
     * Requires initData first, because scrollView is dereferenced without a null check.
     */
    public void show(ToolBarGroupLayout toolBar) {
        this.toolBarLayout = toolBar;
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(WallpaperDetailView.this);
        // Clearing the flag lets the next insets dispatch recompute content and toolbar margins
        // for this cycle.
        insetsApplied = false;
        if (toolBar != null) {
            // The toolbar is hidden while it is moved and restyled, then shown again in its new
            // container.
            toolBar.setVisibility(View.GONE);
            changeToolBarStyle(toolBarContainer, toolBar, true);
            toolBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        insetsApplied = false;
        // Inset refresh is requested only when the hosting context is the online preview activity.
        if (context instanceof OnlineWallpaperPreviewActivity) {
            ((OnlineWallpaperPreviewActivity) context).refreshWindowInsets();
        }
        HwBottomSheet hwBottomSheet = getHwBottomSheet();
        // The sheet is forced to collapse only from the EXPANDED state; other states are left
        // alone.
        if (hwBottomSheet != null && hwBottomSheet.getSheetState() == HwBottomSheet.SheetState.EXPANDED) {
            hwBottomSheet.collapseByForce();
        }
    }

    /**
     * When content is collapsed, the scroll view is sized to half the display height minus some
     * separator-line spacing; otherwise it wraps its content.
     */
    public void setLayoutParams() {
        ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        marginLayoutParams.bottomMargin = 0;
        if (detailContainer.isContentCollapsed()) {
            // Example: displayLimit 3, 2 messages shown and an 8 px separator give marginBase
            // (3-2+1)*8=16 and basicMargin 24. On a 2400 px display the height is 1200-24=1176. In
            // landscape marginBase is 0, so the height is 1192.
            int marginBase = ThemeHelper.isLandMode() ?
                0 :
                (detailContainer.displayLimit -
                    detailContainer.getMessageShowCount() + 1) *
                    context.getResources().getDimensionPixelSize(R.dimen.module_basic_content_separate_line_margin);
            int basicMargin =
                context.getResources().getDimensionPixelSize(R.dimen.module_basic_content_separate_line_margin) +
                    marginBase;
            // With a zero display height the existing height is kept rather than set to a negative
            // value.
            if (context.getResources().getDisplayMetrics().heightPixels != 0) {
                marginLayoutParams.height =
                    context.getResources().getDisplayMetrics().heightPixels / 2 - basicMargin;
            }
        } else {
            marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Uncollapsed content gets one separator margin below the scroll view.
            marginLayoutParams.bottomMargin =
                context.getResources().getDimensionPixelSize(R.dimen.module_basic_content_separate_line_margin);
        }
        scrollView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onGlobalLayout() {

    }
}
