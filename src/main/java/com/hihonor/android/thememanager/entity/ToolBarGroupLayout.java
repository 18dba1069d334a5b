/*
 * Lays out a detail-page toolbar with left and right progress buttons, a VIP button, a free-use
 * button, two dot icons and a favorite icon, and routes their clicks to registered listeners.
 * After inflation, onFinishInflate finds the child views by id and makes this layout their click
 * handler. onClick drops rapid clicks, and sends purchase-type clicks through requestKeyguard so
 * they run only once the lock screen is gone. Each visibility setter calls setDeviceType, which
 * counts the visible buttons, gets a column width and splits the window among the left, center and
 * right groups. updateButtons picks which purchase layouts to show from price, VIP state, region
 * and an incentive button type, and may first move the favorite and right dot icons to the other
 * side group.
 */
package com.hihonor.android.thememanager.entity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils;
import com.hihonor.android.thememanager.vip.manager.VipManager;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.ScreenUtils;
import unnamed.LogUtil;

/**
 * 详情页工具栏的按钮布局，包括VIP、免费试用、收藏等按钮
 */
@NBSInstrumented
public class ToolBarGroupLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * onClick drops any click that comes less than 200 ms after this value; onClick itself never
     * updates it.
     */
    public long lastClickTime;

    /**
     * Receives progress, dot and free-use clicks. onClick returns early when it is null, but the
     * dot image listeners set in onFinishInflate call it directly.
     */
    private ToolBarListener toolBarListener;

    public ImageView leftDotImage;

    public ProgressBarButton leftProButton;

    public AppCompatImageView favButton;

    public View favContainer;

    public ImageView rightDotImage;

    private ProgressBarButton rightProButton;

    /**
     * When null or not locked, requestKeyguard runs an action at once instead of asking for a
     * dismissal.
     */
    private KeyguardManager keyguardManager = null;

    private Activity activity = null;

    private ViewGroup leftDotContainer;

    private ViewGroup rightDotContainer;

    private View leftProContainer;

    private View rightProContainer;

    /**
     * Used in place of the activity window width by setDeviceType while popMode is on outside
     * floating-window mode; setWallpaperPopState sets it together with popMode.
     */
    private int screenWidth;

    private boolean popMode;

    private VipClickListener vipClickListener;

    private FavClickListener favClickListener;

    /**
     * The four purchase layouts are supplied together by initButtons. Only freeReceiveLayout is
     * null-checked, and a null value turns hideLayout, freeReceiveSmallLayout and most of
     * updateButtons into no-ops.
     */
    private View freeReceiveLayout;

    private View freeUseLayout;

    private View vipLayout;

    private View vipLayout2;

    private HwButton freeUseButton;

    private View vipButton;

    /**
     * True while the favorite and right dot icons sit in the left group. It stops the move methods
     * from repeating and tells setBtnLayoutWidth which side counts their widths.
     */
    private boolean iconsMovedLeft = false;

    /**
     * When false, most visibility setters force their views to GONE whatever visibility the caller
     * asked for. It is a boxed Boolean that is unboxed at each use.
     */
    private Boolean canShow = true;

    private View leftBtnLayout;

    private View rightBtnLayout;

    private View btnLayout;

    /**
     * When true, setDeviceType skips all width recalculation.
     */
    private boolean localRes;

    public ToolBarGroupLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ToolBarGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToolBarGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarGroupLayout(Context context) {
        super(context);
    }

    /**
     * Shows the free-receive layout and the right progress button together, or hides both when
     * canShow is false. Does nothing if initButtons has not supplied the layout.
     */
    private void freeReceiveSmallLayout() {
        if (freeReceiveLayout != null) {
            freeReceiveLayout.setVisibility(canShow ? View.VISIBLE : GONE);
            setRightProButvisiblity(canShow ? View.VISIBLE : GONE);
        }
    }

    /**
     * Dereferences the left, right and VIP buttons directly, so it needs onFinishInflate to have
     * found them; only the free-use button may be absent. For example, with both progress buttons
     * visible and the others hidden, the result is 2.
     */
    private int getBtnShowNum() {
        int countBtn = 0;

        if (leftProButton.getVisibility() == View.VISIBLE) {
            countBtn++;
        }

        if (rightProButton.getVisibility() == View.VISIBLE) {
            countBtn++;
        }

        if (vipButton.getVisibility() == View.VISIBLE) {
            countBtn++;
        }

        if (freeUseButton != null && freeUseButton.getVisibility() == View.VISIBLE) {
            countBtn++;
        }
        return countBtn;
    }

    /**
     * Minimum side-group width that still lets the center group take the full column width; the
     * dimension used depends on the IS_MAGIC_11_0 flag.
     */
    private int getRightSafeWidth() {
        if (ThemeConstants.IS_MAGIC_11_0) {
            return Box.dimen(getContext(), 2131165733);
        } else {
            return Box.dimen(getContext(), 2131165938);
        }
    }

    /**
     * Only freeReceiveLayout is checked, because initButtons sets all four layouts together.
     * Hiding the free-use button goes through its setter, so the widths are recomputed.
     */
    private void hideLayout() {
        if (freeReceiveLayout != null) {
            freeReceiveLayout.setVisibility(GONE);
            freeUseLayout.setVisibility(GONE);
            setFreeUseButvisiblity(GONE);
            vipLayout.setVisibility(GONE);
            vipLayout2.setVisibility(GONE);
        }
    }

    /**
     * These helpers call listeners without null checks. onClick checks only toolBarListener, so
     * vipClickListener must also be set before the VIP button can be clicked safely.
     */
    private void leftProgressClick() {
        toolBarListener.onLeftProgressButtonListener();
    }

    private void rightProgressClick() {
        toolBarListener.onRightProgressButtonLisnter();
    }

    private void vipClick() {
        vipClickListener.onVipClick();
    }

    private void freeUseProgressClick() {
        toolBarListener.onFreeUseProgressButtonListener();
    }

    /**
     * Static entry points that let other code in the package run the private click handlers on a
     * given layout.
     */
    static void runLeftProgressClick(ToolBarGroupLayout layout) {
        layout.leftProgressClick();
    }

    static void runRightProgressClick(ToolBarGroupLayout layout) {
        layout.rightProgressClick();
    }

    static void runVipClick(ToolBarGroupLayout layout) {
        layout.vipClick();
    }

    static void runFreeUseProgressClick(ToolBarGroupLayout layout) {
        layout.freeUseProgressClick();
    }

    /**
     * The button type comes from the incentive data, or -1 when there is none. Icons move left
     * only in the China region, for type 4 or 5, for non-VIP users, and move right otherwise. For
     * example, a non-VIP user in China with type 4 gets left-side icons, and reorderCenterButtons
     * then puts the free-use button after the right progress button.
     */
    private void positionIconsByType() {
        int buttonType = (IncentiveCommonManager.INSTANCE.getIncentiveData() != null ? IncentiveCommonManager.INSTANCE.getIncentiveData().getThemeDetailButtonType() : -1);

        if (GrsHelper.INSTANCE.isChina() && (buttonType == 4 || buttonType == 5) && !VipManager.INSTANCE.isVipUser()) {
            moveIconsToLeft();
        } else {
            moveIconsToRight();
        }
        if (GrsHelper.INSTANCE.isChina() && !VipManager.INSTANCE.isVipUser()) {
            reorderCenterButtons(buttonType);
        }
    }

    // 类型5时免费试用按钮排在右侧进度按钮之前，其他类型排在之后
    private void reorderCenterButtons(int buttonType) {
        // btnLayout is cast to ViewGroup. indexOfChild returns -1 for a view that is not a direct
        // child, which the next check turns into an early return.
        if (btnLayout == null || rightProButton == null || freeUseButton == null || rightProContainer == null) {
            return;
        }

        ViewGroup btnContainer = (ViewGroup) btnLayout;
        int rightProIndex = btnContainer.indexOfChild(rightProContainer);
        int freeUseIndex = btnContainer.indexOfChild(freeUseButton);

        if (rightProIndex < 0 || freeUseIndex < 0) {
            return;
        }

        int buttonMargin = Box.dimen(getContext(), 2131165890);
        // Type 5 with the right progress button first: the free-use button is removed and inserted
        // at the right button's old index. For example, right at 1 and free-use at 2 becomes
        // free-use at 1 and right at 2. Both get the same start and end margin, so the spacing
        // matches in either order.
        if (buttonType == 5 && rightProIndex < freeUseIndex) {
            ViewGroup.MarginLayoutParams freeParams = (ViewGroup.MarginLayoutParams) freeUseButton.getLayoutParams();
            freeParams.setMarginStart(buttonMargin);
            freeParams.setMarginEnd(buttonMargin);
            freeUseButton.setLayoutParams(freeParams);

            ViewGroup.MarginLayoutParams rightProParams = (ViewGroup.MarginLayoutParams) rightProContainer.getLayoutParams();
            rightProParams.setMarginStart(buttonMargin);
            rightProParams.setMarginEnd(buttonMargin);
            rightProContainer.setLayoutParams(rightProParams);

            btnContainer.removeView(freeUseButton);
            btnContainer.addView(freeUseButton, rightProIndex);
        } else if (buttonType != 5 && freeUseIndex < rightProIndex) {
            ViewGroup.MarginLayoutParams rightProParams = (ViewGroup.MarginLayoutParams) rightProContainer.getLayoutParams();
            rightProParams.setMarginStart(buttonMargin);
            rightProParams.setMarginEnd(buttonMargin);
            rightProContainer.setLayoutParams(rightProParams);

            ViewGroup.MarginLayoutParams freeParams = (ViewGroup.MarginLayoutParams) freeUseButton.getLayoutParams();
            freeParams.setMarginStart(buttonMargin);
            freeParams.setMarginEnd(buttonMargin);
            freeUseButton.setLayoutParams(freeParams);

            btnContainer.removeView(rightProContainer);
            btnContainer.addView(rightProContainer, freeUseIndex);
        }
    }

    /**
     * When the device is locked, the action runs only from DismissCallback.onDismissSucceeded, so
     * a click on a locked screen has no effect unless the user unlocks. When unlocked, or when no
     * manager was set, the action runs at once on the calling thread.
     */
    private void requestKeyguard(KeyguardAction action) {
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(activity, keyguardManager, new DismissCallback(action));
        } else {
            action.onClick();
        }
    }

    /**
     * scWidth is the width left on each side when the center group takes the full column width.
     * For example, window 1200 and column 800 give 200. If 200 reaches the safe width, the center
     * gets 800 and each side gets 200.
     */
    private void setBtnLayoutWidth(int maxColumnWidth, int windowWidth) {
        int scWidth = (windowWidth - maxColumnWidth) / 2;

        int buttonMargin = Box.dimen(getContext(), R.dimen.dp_12);

        if (scWidth >= getRightSafeWidth()) {
            setViewWidth(btnLayout, maxColumnWidth);
            setViewWidth(leftBtnLayout, scWidth);
            setViewWidth(rightBtnLayout, scWidth);
        } else if (scWidth >= getRightSafeWidth() && popMode && DeviceBox.isPad() && !ScreenUtils.isPadLandMode()) {
            setViewWidth(btnLayout, maxColumnWidth);
            setViewWidth(leftBtnLayout, scWidth);
            setViewWidth(rightBtnLayout, scWidth);
        } else {
            // Fallback: each side shrinks to the width of its visible icons plus one margin, and
            // the center takes the rest. For example, with icon width 100, margin 10, icons not
            // moved and all three icons visible, left is 110, right is 210 and the center is
            // window minus 320.
            int rightWidth = 0;
            int leftWidth = 0;
            int iconWidth = Box.dimen(getContext(), R.dimen.dp_40);
            if (ThemeConstants.IS_MAGIC_11_0) {
                iconWidth = Box.dimen(getContext(), 2131165891);
            }

            if (leftDotContainer != null && leftDotContainer.getVisibility() == View.VISIBLE) {
                leftWidth = leftWidth + iconWidth;
            }

            if (iconsMovedLeft) {
                if (favButton != null && favButton.getVisibility() == View.VISIBLE) {
                    leftWidth = leftWidth + iconWidth;
                }

                if (rightDotContainer != null && rightDotContainer.getVisibility() == View.VISIBLE) {
                    leftWidth = leftWidth + iconWidth;
                }
            } 

            setViewWidth(leftBtnLayout, leftWidth + buttonMargin);

            if (iconsMovedLeft == false) {
                if (rightDotContainer != null && rightDotContainer.getVisibility() == View.VISIBLE) {
                    rightWidth += iconWidth;
                }
                if (favButton != null && favButton.getVisibility() == View.VISIBLE) {
                    rightWidth += iconWidth;
                }
            }

            setViewWidth(rightBtnLayout, rightWidth + buttonMargin);

            // With no visible icons, both sides get a fixed dimension and the center width is set
            // to 0, overwriting the side widths set just above.
            if (rightWidth == 0 && leftWidth == 0) {
                scWidth = Box.dimen(getContext(), 2131165874);
                setViewWidth(rightBtnLayout, scWidth);
                setViewWidth(leftBtnLayout, scWidth);
                setViewWidth(btnLayout, 0);
            } else {
                setViewWidth(btnLayout, windowWidth - leftWidth - rightWidth - buttonMargin * 2);
            }
        }
    }

    /**
     * Column type 2 is used when more than one button is visible and type 1 for exactly one; with
     * none, the column system keeps its default type. Because every visibility setter calls this,
     * those setters must run only after onFinishInflate has found the groups.
     */
    private void setDeviceType() {
        if (localRes) {
            return;
        }
        int num = getBtnShowNum();
        HwColumnSystem columnSystem = new HwColumnSystem(getContext());

        if (num > 1) {
            columnSystem.setColumnType(2);
        } else if (num == 1) {
            columnSystem.setColumnType(1);
        }
        int maxColumnWidth = columnSystem.getMaxColumnWidth();

        if (popMode && !ScreenUtils.isFloatWindowMode(getContext())) {
            setBtnLayoutWidth(maxColumnWidth, screenWidth);
        } else {
            int windowWidth = ScreenUtils.getWindowWidth(ScreenUtils.getActivityByContext(getContext()));
            setBtnLayoutWidth(maxColumnWidth, windowWidth);
        }

    }

    /**
     * Any exception, such as a null view or null layout params, is logged and swallowed, so one
     * missing group does not stop the other widths from being applied.
     */
    private void setViewWidth(View view, int width) {
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        } catch (Exception e) {
            LogUtil.error("ToolBarGroupLayout", LogUtil.printException(e));
        }
    }

    public void clearProgressBg() {
        if (rightProButton != null) {
            rightProButton.clearProgressBg();
        }
    }

    public Boolean getCanShow() {
        return canShow;
    }

    public boolean getFavBtnSelected() {
        if (favButton != null) {
            return favButton.isSelected();
        }
        return false;
    }

    public boolean getRightProButVisibility() {
        return rightProButton != null && rightProButton.getVisibility() == View.VISIBLE;
    }

    public View getmFreeUseButton() {
        return freeUseButton;
    }

    /**
     * Must be called before updateButtons for any purchase layout to be shown.
     */
    public void initButtons(View freeReceiveLayout, View freeUseLayout, View vipLayout, View vipLayout2) {
        this.freeReceiveLayout = freeReceiveLayout;
        this.freeUseLayout = freeUseLayout;
        this.vipLayout = vipLayout;
        this.vipLayout2 = vipLayout2;
    }

    /**
     * Moves the favorite view (its container when present, otherwise the button) and the right dot
     * into the left group, at indexes 0 and 1 ahead of the left dot. The icons get a small start
     * margin and a larger end margin. The flag makes a second call a no-op, and setDeviceType runs
     * afterwards because the width split depends on the flag.
     */
    public void moveIconsToLeft() {
        if (iconsMovedLeft) {
            return;
        }

        ViewGroup rightLayout = (ViewGroup) rightBtnLayout;
        ViewGroup leftLayout = (ViewGroup) leftBtnLayout;

        // Views are removed from the right group before being added to the left one, because
        // adding a view that still has a parent throws IllegalStateException.
        if (favContainer != null) {
            rightLayout.removeView(favContainer);
        } else {
            rightLayout.removeView(favButton);
        }
        rightLayout.removeView(rightDotContainer);

        int smallMargin = Box.dimen(getContext(), 2131165890);
        int essentialMargin = Box.dimen(getContext(), com.hihonor.dataupdate.R.dimen.download_bar_item_text);

        LinearLayout.LayoutParams favParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        favParams.setMarginEnd(essentialMargin);
        favParams.setMarginStart(smallMargin);

        if (favContainer != null) {
            favContainer.setLayoutParams(favParams);
        } else {
            favButton.setLayoutParams(favParams);
        }

        LinearLayout.LayoutParams rightDotParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightDotParams.setMarginEnd(essentialMargin);
        rightDotParams.setMarginStart(smallMargin);
        rightDotContainer.setLayoutParams(rightDotParams);

        if (favContainer != null) {
            leftLayout.addView(favContainer, 0);
        } else {
            leftLayout.addView(favButton, 0);
        }
        leftLayout.addView(rightDotContainer, 1);

        iconsMovedLeft = true;
        setDeviceType();
    }

    /**
     * Reverses moveIconsToLeft: the right dot and then the favorite view are appended at the end
     * of the right group, with the margins mirrored so the larger one is at the start.
     */
    public void moveIconsToRight() {
        if (!iconsMovedLeft) {
            return;
        }

        ViewGroup leftLayout = (ViewGroup) leftBtnLayout;
        ViewGroup rightLayout = (ViewGroup) rightBtnLayout;

        if (favContainer != null) {
            leftLayout.removeView(favContainer);
        } else {
            leftLayout.removeView(favButton);
        }
        leftLayout.removeView(rightDotContainer);

        int smallMargin = Box.dimen(getContext(), 2131165890);
        int essentialMargin = Box.dimen(getContext(), com.hihonor.dataupdate.R.dimen.download_bar_item_text);

        LinearLayout.LayoutParams rightDotParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightDotParams.setMarginStart(essentialMargin);
        rightDotParams.setMarginEnd(smallMargin);
        rightDotContainer.setLayoutParams(rightDotParams);

        LinearLayout.LayoutParams favParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        favParams.setMarginStart(essentialMargin);
        favParams.setMarginEnd(smallMargin);
        if (favContainer != null) {
            favContainer.setLayoutParams(favParams);
        } else {
            favButton.setLayoutParams(favParams);
        }

        rightLayout.addView(rightDotContainer);
        if (favContainer != null) {
            rightLayout.addView(favContainer);
        } else {
            rightLayout.addView(favButton);
        }

        iconsMovedLeft = false;
        setDeviceType();
    }

    /**
     * Returns true only for an unpaid item whose actual price is above 0. With VIP support it also
     * returns false for a VIP resource when the user is not VIP. For example, price 5, unpaid, VIP
     * resource: a non-VIP user gets false and a VIP user gets true. A null argument throws.
     */
    public boolean needShowBuyButton(WallPaperInfo wallPaperInfo) {
        boolean free = wallPaperInfo.actualPrice > 0 ? false : true;
        boolean payed = wallPaperInfo.getPayed();
        if (AgreeRepo.isSupportVip()) {
            boolean vip = VipManager.INSTANCE.isVipUser();
            boolean vipRes = wallPaperInfo.isVipResouce();
            return !((vipRes || free || payed) && (!vipRes || free || payed || !vip));
        } else {
            return !(free || payed);
        }
    }

    @Override
    public void onClick(View view) {
        // Every return path below is paired with onClickEventExit so that the instrumentation
        // enter and exit calls stay balanced.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            LogUtil.error("ToolBarGroupLayout", "onClick --> null view");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (toolBarListener == null) {
            LogUtil.error("ToolBarGroupLayout", "onClick --> null mToolBarListener");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // 200毫秒内的点击视为视图移动中，忽略
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 200) {
            LogUtil.info("ToolBarGroupLayout", "onClick -->view in moving time");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Progress, VIP and free-use clicks wait for the keyguard; dot and favorite clicks are
        // dispatched directly. The favorite case also needs favClickListener to be set.
        switch (view.getId()) {
            case R.id.toolbar_right_pro_button: {
                requestKeyguard(this::rightProgressClick);
                break;
            }
            case R.id.toolbar_left_dot_button: {
                toolBarListener.onLeftDotClickListener();
                break;
            }
            case R.id.toolbar_right_dot_button: {
                toolBarListener.onRightDotClickListener();
                break;
            }
            case R.id.toolbar_fav_button: {
                favClickListener.onFavClick();
                break;
            }
            case R.id.toolbar_left_pro_button: {
                requestKeyguard(this::leftProgressClick);
                break;
            }
            case R.id.toolbar_vip_button: {
                requestKeyguard(this::vipClick);
                break;
            }
            case R.id.toolbar_free_use_button: {
                requestKeyguard(this::freeUseProgressClick);
                break;
            }
            default:
                LogUtil.warn("ToolBarGroupLayout", "onClick --> unknown view");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // The left dot container and its inner image each get a handler. The container goes
        // through onClick with its throttle and null checks, and the image calls toolBarListener
        // directly.
        leftDotContainer = findViewById(R.id.toolbar_left_dot_button);
        leftDotImage = leftDotContainer.findViewById(R.id.toolbar_item_btn_image);
        leftDotContainer.setOnClickListener(this);
        leftDotImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                toolBarListener.onLeftDotClickListener();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rightDotContainer = findViewById(R.id.toolbar_right_dot_button);
        rightDotImage = rightDotContainer.findViewById(R.id.toolbar_item_btn_image);
        rightDotContainer.setOnClickListener(this);
        rightDotImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                toolBarListener.onRightDotClickListener();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The dot views, both progress buttons and the three groups are used without null checks
        // in later methods, while the VIP, favorite and free-use buttons are optional.
        leftProButton = findViewById(R.id.toolbar_left_pro_button);
        leftProButton.setOnClickListener(this);

        leftProContainer = findViewById(R.id.toolbar_left_pro_layout);

        vipButton = findViewById(R.id.toolbar_vip_button);
        if (vipButton != null) {
            vipButton.setOnClickListener(this);
        }

        rightProButton = findViewById(R.id.toolbar_right_pro_button);
        rightProButton.setOnClickListener(this);

        rightProContainer = findViewById(R.id.toolbar_right_pro_layout);

        favButton = findViewById(R.id.toolbar_fav_button);
        if (favButton != null) {
            favButton.setOnClickListener(this);
        }

        favContainer = findViewById(R.id.toolbar_fav_layout);

        leftBtnLayout = findViewById(R.id.llt_toolbar_left_btns);
        rightBtnLayout = findViewById(R.id.llt_toolbar_right_btns);
        btnLayout = findViewById(R.id.llt_toolbar_btn);

        freeUseButton = findViewById(R.id.toolbar_free_use_button);
        if (freeUseButton != null) {
            freeUseButton.setOnClickListener(this);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Affects only later setter calls; views already shown are not updated.
     */
    public void setCanShow(Boolean canShow) {
        this.canShow = canShow;
    }

    public void setCommonPriceText(List<CharSequence> list) {
        leftProButton.setMixPriceText(list);
    }

    public void setFavBtnDrawable(int resId) {
        if (favButton != null) {
            favButton.setImageResource(resId);
        }
    }

    public void setFavBtnEnable(boolean enable) {
        if (favButton != null) {
            favButton.setEnabled(enable);
        }
    }

    /**
     * The content description switches between two strings to match the selected state before the
     * state is applied.
     */
    public void setFavBtnSelected(boolean select) {
        if (favButton != null) {
            if (select) {
                favButton.setContentDescription(ThemeHelper.getString(2132017999));
            } else {
                favButton.setContentDescription(ThemeHelper.getString(2132019652));
            }
            favButton.setSelected(select);
        }
    }

    /**
     * Applies the same visibility to the button and its container, but does not recompute widths.
     */
    public void setFavBtnVisible(int vis) {
        if (favButton != null) {
            favButton.setVisibility(canShow ? vis : GONE);
        }
        if (favContainer != null) {
            favContainer.setVisibility(canShow ? vis : GONE);
        }
    }

    public void setFavClickListener(FavClickListener listener) {
        this.favClickListener = listener;
    }

    public void setFreeUseButState(int inc) {
    }

    public void setFreeUseButText(CharSequence text) {
        if (freeUseButton != null) {
            freeUseButton.setText(text);
        }
    }

    public void setFreeUseButtonBackground(Drawable drawable) {
        if (freeUseButton != null && drawable != null) {
            freeUseButton.setBackground(drawable);
        }
    }

    /**
     * Widths are recomputed only when the free-use button exists.
     */
    public void setFreeUseButvisiblity(int vis) {
        if (freeUseButton != null) {
            freeUseButton.setVisibility(canShow ? vis : GONE);
            setDeviceType();
        }
    }

    public void setKeyguardManager(KeyguardManager m) {
        keyguardManager = m;
    }

    public void setLeftDotImageview(int leftDotRes) {
        leftDotImage.setImageResource(leftDotRes);
    }

    public void setLeftDotvisiblity(int vis) {
        leftDotContainer.setVisibility(vis);
        setDeviceType();
    }

    /**
     * Applies the same margin to both sides of the left progress container. The default dimension
     * is replaced by dp_12 when enabled.
     */
    public void setLeftProButMargin(boolean enable) {
        int margin = Box.dimen(getContext(), 2131165779);
        if (enable) {
            margin = Box.dimen(getContext(), R.dimen.dp_12);
        }
        if(leftProContainer != null){
            MarginLayoutParams params = (MarginLayoutParams) leftProContainer.getLayoutParams();
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            leftProContainer.setLayoutParams(params);
        }
    }

    public void setLeftProButMarginStart() {
        if(leftProContainer != null){
            int margin = Box.dimen(getContext(), 2131165816);
            MarginLayoutParams params = (MarginLayoutParams) leftProContainer.getLayoutParams();
            params.setMarginStart(margin);
            leftProContainer.setLayoutParams(params);
        }
    }

    public void setLeftProButState(int state) {
        leftProButton.setState(state);
    }

    public void setLeftProButText(String text) {
        leftProButton.setText(text);
    }

    /**
     * The button and its container share one visibility so that the hidden container takes no
     * space, then the widths are recomputed.
     */
    public void setLeftProButvisiblity(int vis) {
        leftProButton.setVisibility(vis);
        if (leftProContainer != null) {
            leftProContainer.setVisibility(vis);
        }
        setDeviceType();
    }

    public void setListner(ToolBarListener listner) {
        this.toolBarListener = listner;
    }

    public void setLocalRes(boolean localRes) {
        this.localRes = localRes;
    }

    public void setMixPriceText(List<CharSequence> list) {
        rightProButton.setMixPriceText(list);
    }

    public void setRightAanLeftButtonBackground(Drawable drawable) {
        if (rightProButton != null) {
            rightProButton.setBackground(drawable);
        }
        if (leftProButton != null) {
            leftProButton.setBackground(drawable);
        }
    }

    /**
     * With IS_MAGIC_11_0 the background is cleared whatever drawable is passed; otherwise a null
     * drawable is ignored.
     */
    public void setRightButtonBackground(Drawable drawable) {
        if (ThemeConstants.IS_MAGIC_11_0) {
            rightProButton.setBackground(null);
        } else if (drawable != null) {
            rightProButton.setBackground(drawable);
        }
    }

    public void setRightDotImageview(int rightDotRes) {
        rightDotImage.setImageResource(rightDotRes);
    }

    public void setRightDotvisiblity(int vis) {
        rightDotContainer.setVisibility(vis);
        setDeviceType();
    }

    public void setRightProButMarginEnd() {
        if(rightProContainer != null){
            int margin = Box.dimen(getContext(), 2131165816);
            MarginLayoutParams params = (MarginLayoutParams) rightProContainer.getLayoutParams();
            params.setMarginEnd(margin);
            rightProContainer.setLayoutParams(params);
        }
    }

    public void setRightProButProgress(int progress) {
        rightProButton.setProgress(progress);
    }

    public void setRightProButState(int state) {
        rightProButton.setState(state);
    }

    public void setRightProButText(CharSequence text) {
        rightProButton.setText(text);
    }

    /**
     * Same as the left setter: the container follows the button, and the widths are recomputed.
     */
    public void setRightProButvisiblity(int vis) {
        rightProButton.setVisibility(vis);
        if (rightProContainer != null) {
            rightProContainer.setVisibility(vis);
        }
        setDeviceType();
    }

    public void setVipBtnBackground(Drawable drawable) {
        if (drawable != null) {
            vipButton.setBackground(drawable);
        }
    }

    public void setVipBtnInvertColor() {
    }

    public void setVipBtnText(CharSequence text) {
        if (vipButton instanceof HwButton) {
            ((HwButton) vipButton).setText(text);
        }
    }

    /**
     * The VIP button is shown only when canShow is true and VIP is supported. vipButton is
     * dereferenced directly here, unlike in onFinishInflate.
     */
    public void setVipBtnVisibility(int vis) {
        vipButton.setVisibility((canShow && (AgreeRepo.isSupportVip())) ? vis : GONE);
        setDeviceType();
    }

    public void setVipClickListener(VipClickListener listener) {
        this.vipClickListener = listener;
    }

    public void setWallpaperLeftProButState(int state) {
        leftProButton.setWallpaperState(state);
    }

    /**
     * Stores popMode and screenWidth but does not re-layout, so they take effect at the next
     * setDeviceType call.
     */
    public void setWallpaperPopState(boolean popMode, int screenWidth) {
        rightProButton.setInvertColor(popMode);
        leftProButton.setInvertColor(popMode);
        if (vipButton instanceof HwButton) {
            TextView vipTv = ((HwButton) vipButton);
            vipTv.setTextColor(getResources().getColor(2131099856));
        }
        this.popMode = popMode;
        this.screenWidth = screenWidth;
    }

    public void setWallpaperRightProButState(int state) {
        rightProButton.setWallpaperState(state);
    }

    /**
     * Icon placement runs even without initButtons. hideLayout then resets every purchase view,
     * and only the chosen branch shows some again. If no buy button is needed, or recommendHide is
     * true, everything stays hidden.
     */
    public void updateButtons(WallPaperInfo wallPaperInfo, Boolean recommendHide) {
        positionIconsByType();

        if (freeReceiveLayout == null) {
            return;
        }
        hideLayout();
        if (needShowBuyButton(wallPaperInfo) && !recommendHide) {
            int mTypeThemeDetailButton = (IncentiveCommonManager.INSTANCE.getIncentiveData() != null && IncentiveCommonManager.INSTANCE.getIncentiveData() != null) ? IncentiveCommonManager.INSTANCE.getIncentiveData()
                    .getThemeDetailButtonType() : -1;
            if (GrsHelper.INSTANCE.isChina()) {
                // Type 0 shows the free-receive layout, and type 1 shows the free-use layout with
                // the right progress button. For VIP users, types 2 to 5 fall back to
                // free-receive.
                switch (mTypeThemeDetailButton) {
                    case 0:
                        freeReceiveSmallLayout();
                        break;
                    case 1:
                        freeUseLayout.setVisibility(canShow ? View.VISIBLE : GONE);
                        setRightProButvisiblity(canShow ? View.VISIBLE : GONE);
                        break;
                    case 2:
                        if (VipManager.INSTANCE.isVipUser()) {
                            freeReceiveSmallLayout();
                        } else {
                            // Types 2 and 4 use vipLayout and types 3 and 5 use vipLayout2. In
                            // each case the layout hides once the item is downloaded, and the
                            // free-use button hides while the item is running.
                            vipLayout.setVisibility((canShow && !wallPaperInfo.isDownloaded()) ? View.VISIBLE : GONE);
                            setRightProButvisiblity(canShow ? View.VISIBLE : GONE);
                            setVipBtnVisibility(View.GONE);
                            setFreeUseButvisiblity((canShow && !wallPaperInfo.isRunning()) ? View.VISIBLE : GONE);
                        }

                        break;
                    case 3:
                        if (VipManager.INSTANCE.isVipUser()) {
                            freeReceiveSmallLayout();
                        } else {
                            vipLayout2.setVisibility((canShow && !wallPaperInfo.isDownloaded()) ? View.VISIBLE : GONE);
                            setRightProButvisiblity(canShow ? View.VISIBLE : GONE);
                            setVipBtnVisibility(View.GONE);
                            setFreeUseButvisiblity((canShow && !wallPaperInfo.isRunning()) ? View.VISIBLE : GONE);
                        }

                        break;
                    case 4:
                        if (VipManager.INSTANCE.isVipUser()) {
                            freeReceiveSmallLayout();
                        } else {
                            vipLayout.setVisibility((canShow && !wallPaperInfo.isDownloaded()) ? View.VISIBLE : GONE);
                            // Unlike types 2 and 3, types 4 and 5 show the right progress button
                            // even when canShow is false.
                            setRightProButvisiblity(View.VISIBLE);
                            setVipBtnVisibility(View.GONE);
                            setFreeUseButvisiblity((canShow && !wallPaperInfo.isRunning()) ? View.VISIBLE : GONE);
                        }
                        break;
                    case 5:
                        if (VipManager.INSTANCE.isVipUser()) {
                            freeReceiveSmallLayout();
                        } else {
                            vipLayout2.setVisibility((canShow && !wallPaperInfo.isDownloaded()) ? View.VISIBLE : GONE);
                            setRightProButvisiblity(View.VISIBLE);
                            setVipBtnVisibility(View.GONE);
                            setFreeUseButvisiblity((canShow && !wallPaperInfo.isRunning()) ? View.VISIBLE : GONE);
                        }

                        break;
                    case -1:
                        hideLayout();
                        break;
                    default:
                        break;
                }
            } else {

                // Outside China, only the free-use button is considered. The right progress button
                // keeps whatever visibility it had, since hideLayout does not touch it.
                if (mTypeThemeDetailButton == -1) {
                    hideLayout();
                } else {
                    setVipBtnVisibility(View.GONE);
                    setFreeUseButvisiblity((canShow && !wallPaperInfo.isRunning()) ? View.VISIBLE : GONE);
                }
            }
        }
    }

    public interface FavClickListener {
        void onFavClick();
    }

    /**
     * Callbacks for the progress, dot and free-use buttons. The progress and free-use callbacks
     * are reached only after any keyguard dismissal.
     */
    public interface ToolBarListener {
        void onFreeUseProgressButtonListener();

        void onLeftDotClickListener();

        void onLeftProgressButtonListener();

        void onRightDotClickListener();

        void onRightProgressButtonLisnter();
    }

    public interface VipClickListener {
        void onVipClick();
    }

    /**
     * A single deferred click, built from method references in onClick and run either directly or
     * by DismissCallback.
     */
    interface KeyguardAction {
        void onClick();
    }
}
