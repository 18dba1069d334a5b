/*
 * Extends the normal popup menu into a two-level cascade: clicking a first-level item with an
 * ARROW end icon opens a second HnNormalPopupWindow. That window is filled from the
 * HnSubListDataAdapter whose parent id matches the item, under a title built from the same item. A
 * HnMenuShowRuleSecondLevel places the second window using the clicked item view and the anchor. A
 * reflective proxy for the framework submenu animation listener tracks animation state and rotates
 * the chevron. The second window's dismiss listener, title click and outside-touch interceptor
 * decide whether to close only the submenu or both levels.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnSubListDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData;
import com.hihonor.uikit.hnlistpopupwindow.data.TitleData;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.widget.HnPopupWindowEx;
import com.hihonor.uikit.transparency.style.StyleType;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * 继承普通PopupWindow，实现二级联动。
 */
public class HnCascadingPopupWindow extends HnNormalPopupWindow {
    private static final String TAG = "HnCascadingPopupWindow";

    // 因为只有一二级联动，所以只创建二级联动对象
    private final HnNormalPopupWindow mSecondPopupWindow;

    // 保存所有包含二级列表的一级列表项信息的数据结构
    private final ArrayList<HnSubListDataAdapter> mSubAdapters = new ArrayList<>();
    /**
     * Show rule for the second window, built with this window as its parent and the animation
     * proxy; setAnchorView keeps its anchor in step with this window's.
     */
    private final HnMenuShowRuleSecondLevel mSecondLevelRule;
    /**
     * External listener run by handleDismiss after the submenu closes; set only through
     * setOnCascadingPopupDismissListener.
     */
    private PopupWindow.OnDismissListener mDismissListener;
    // 锚点视图
    private View mAnchorView2;
    /**
     * True from opening a submenu until it is dismissed; updateChevronRotation uses it to choose
     * between turning the chevron forward and mirroring it back.
     */
    private boolean mIsSubMenuShown = false;
    // 锚点布局变化时，若二级菜单正在显示且不在动画中，则刷新二级菜单
    private final View.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * Set and cleared only by the proxy's animation callbacks; while true, anchor layout changes
     * do not re-show the submenu.
     */
    private boolean mIsAnimating = false;   // 记录动画状态

    /**
     * Routes calls on the dynamic listener proxy by method name. It holds the window through a
     * WeakReference so the proxy does not keep the window reachable; once the reference is
     * cleared, every call returns null.
     */
    private static class WindowInvocationHandler implements InvocationHandler {
        private final WeakReference<HnCascadingPopupWindow> mHnCascadingPwRef;

        WindowInvocationHandler(HnCascadingPopupWindow hnCascadingPw) {
            mHnCascadingPwRef = new WeakReference<>(hnCascadingPw);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            HnCascadingPopupWindow hnCascadingPw = mHnCascadingPwRef.get();
            if (hnCascadingPw == null) {
                return null;
            }
            // Dispatches on the method name alone, and checks argument types before each cast, so
            // calls with unexpected arguments change nothing.
            switch (method.getName()) {
                case "onAnimationStart":
                    if (args[0] instanceof View) {
                        HnLogger.debug(TAG, "onAnimationStart");
                        hnCascadingPw.mIsAnimating = true; // 设置动画状态为true
                        // 动画开始：旋转进度为0
                        hnCascadingPw.updateChevronRotation(0.0F);
                    }
                    break;
                case "onAnimationUpdate":
                    if (args[0] instanceof View && args[1] instanceof Float) {
                        // Scales progress to degrees, e.g. a progress of 0.5 gives 45;
                        // updateChevronRotation mirrors the angle when the submenu is closing.
                        float progress = (float) args[1];
                        // 按动画进度旋转箭头
                        hnCascadingPw.updateChevronRotation(progress * 90.0F);
                    }
                    break;
                case "onAnimationEnd":
                    if (args[0] instanceof View) {
                        HnLogger.debug(TAG, "onAnimationEnd");
                        hnCascadingPw.mIsAnimating = false;
                        // 动画结束：ensure final 90°
                        hnCascadingPw.updateChevronRotation(90.0F);
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Framework popup class name, used only to build the nested listener interface name below.
     */
    public static final String CLASS_NAME_POPUPWINDOWEX = "com.hihonor.android.widget.PopupWindowEx";

    /**
     * Nested listener interface looked up by name at runtime, so this code still loads when the
     * framework lacks it.
     */
    public static final String CLASS_NAME_SUBMENULISTENER = CLASS_NAME_POPUPWINDOWEX + "$SubMenuAnimationListener";

    // 动态创建监听代理，系统中不存在该接口时返回null
    private Object createAnimationListenerProxy() {
        // Returns null when the interface is absent or fails to load; the second-level rule then
        // gets null, no animation callbacks reach this window, and mIsAnimating stays false.
        try {
            if (FwkCompat.isExistClass(CLASS_NAME_SUBMENULISTENER)) {
                Class<?> listenerClass = Class.forName(CLASS_NAME_SUBMENULISTENER);
                return Proxy.newProxyInstance(
                        listenerClass.getClassLoader(),
                        new Class<?>[] {listenerClass},
                        new WindowInvocationHandler(HnCascadingPopupWindow.this));
            }
        } catch (ClassNotFoundException | LinkageError e) {
            // api列表中无该接口，不返回接口
        }
        return null;
    }

    public HnCascadingPopupWindow(@NonNull Context context) {
        this(context, null);
    }

    public HnCascadingPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnCascadingPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCascadingPopupWindow(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // 二级菜单的回调
        mLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Skipped while animating so the submenu is not moved mid-transition. show() on a
                // showing submenu moves it to the parent item again. The update
                // is posted so it runs after the current layout pass.
                if (mSecondLevelRule != null && mSecondLevelRule.isShowing() && !mIsAnimating) {
                    v.post(mSecondLevelRule::show);
                }
            }
        };

        // 将一级菜单规则设置为 CASCADING_FIRST_LEVEL，以便第一级菜单可以有二级子菜单
        HnMenuShowRule rule = getShowableMenuRule();
        // Only a first-level rule is switched to the cascading type; any other rule type is left
        // unchanged.
        if (rule instanceof HnMenuShowRuleFirstLevel) {
            HnMenuShowRuleFirstLevel firstLevelRule = ((HnMenuShowRuleFirstLevel) rule);
            firstLevelRule.setMenuType(HnMenuShowRuleFirstLevel.MenuType.CASCADING_FIRST_LEVEL);
        }

        // 在构造函数中创建二级联动对象
        mSecondPopupWindow = new HnNormalPopupWindow(context, attrs, defStyleAttr, defStyleRes);
        // The rule receives the second window, this window as its parent and the proxy, which may
        // be null. It is then set as the rule's host and installed as the second window's show
        // rule.
        mSecondLevelRule = new HnMenuShowRuleSecondLevel(
                mSecondPopupWindow, this, createAnimationListenerProxy());
        mSecondLevelRule.setHostPopupWindow(mSecondPopupWindow);
        mSecondPopupWindow.configShowRule(mSecondLevelRule);

        // Runs last because every listener it installs needs mSecondPopupWindow and that window's
        // container and popup already built.
        initListeners();
    }

    /**
     * Each stage returns early when the part it needs is null, so later listeners are skipped if
     * an earlier part is missing.
     */
    private void initListeners() {
        if (mSecondPopupWindow == null) {
            return;
        }

        // 二级菜单关闭时清理状态并通知外部监听者
        mSecondPopupWindow.setOnDismissListener(() -> handleDismiss());

        if (mSecondPopupWindow.mContainerView == null
                || mSecondPopupWindow.mContainerView.getTopContainer() == null) {
            return;
        }

        // 二级子菜单的title点击仅折叠二级菜单
        mSecondPopupWindow.mContainerView.getTopContainer()
                .setOnNormalTitleClickListener((data, view) -> dismissOnTitleClick(data, view));

        if (mSecondPopupWindow.mPopupWindow == null) {
            return;
        }

        // 拦截二级菜单外的按下事件，决定仅折叠二级菜单还是折叠整条菜单
        mSecondPopupWindow.mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Handles only ACTION_DOWN; a press inside the submenu's bounds falls through
                // untouched.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view != null) {
                    int x = (int) (motionEvent.getX());
                    int y = (int) (motionEvent.getY());

                    // Local coordinates outside 0 to width-1 or 0 to height-1 mean the press
                    // landed outside the submenu's view.
                    if ((x < 0) || (x >= view.getWidth()) || (y < 0) || (y >= view.getHeight())) {
                        int rawX = (int) motionEvent.getRawX();
                        int rawY = (int) motionEvent.getRawY();
                        if (mContainerView == null) {
                            return false;
                        }
                        // Hit-tests the press against the first-level container on screen with
                        // inclusive edges, e.g. a container at x=100 and 200 wide accepts rawX
                        // from 100 to 300.
                        final int[] location = new int[2];
                        mContainerView.getLocationOnScreen(location);
                        if (location[0] <= rawX && rawX <= (location[0] + mContainerView.getWidth())
                                && location[1] <= rawY && rawY <= (location[1] + mContainerView.getHeight())) {
                            // 点击位于一级菜单区域内，仅折叠二级菜单
                            dismissCascadingPopup();
                        } else {
                            // 点击位于两级菜单之外，二级菜单和一级菜单都折叠
                            dismissChain();
                        }
                    }
                }
                // 不消费事件
                return false;
            }
        });
    }

    /**
     * Closes both levels whichever item was clicked; the data, position and view arguments are not
     * read.
     */
    void dismissOnItemClick(ListItemData data, int position, View clickedView) {
        dismissChain(); // 折叠整条菜单
    }

    private void dismissOnTitleClick(TitleData data, View clickedView) {
        dismissCascadingPopup();// 仅折叠二级菜单
    }

    /**
     * Looks up the chevron in the second window's content view and stops at the first missing
     * link. While showing, the angle follows the given value; while hiding, it is mirrored, e.g.
     * 30 gives 60. Focus and clicks on the chevron are turned off on every update.
     */
    private void updateChevronRotation(float rotateProgress) {
        if (mSecondPopupWindow == null) {
            return;
        }
        PopupWindow subPw = mSecondPopupWindow.mPopupWindow;
        if (subPw == null) {
            return;
        }

        View subView = subPw.getContentView();
        if (subView == null) {
            return;
        }

        View chevronView = subView.findViewById(R.id.chevron_icon);
        if (chevronView == null) {
            return;
        }

        // 根据菜单显隐方向计算旋转角度
        float angle = mIsSubMenuShown
                ? rotateProgress
                : 90.0F - rotateProgress;
        chevronView.setRotation(angle);
        chevronView.setFocusable(false);
        chevronView.setClickable(false);
    }

    /**
     * dismissTogether returns false when no controlled dismiss happened; in that case the submenu
     * is closed first and this window second.
     */
    private void dismissChain() {
        // 受控dismiss时会将前一个弹窗dismiss
        if (!HnPopupWindowEx.dismissTogether(mSecondPopupWindow.mPopupWindow)) {
            // 如果没有进行受控 dismiss，则手动隐藏二级弹窗和当前弹窗
            dismissCascadingPopup();
            dismiss();
        }
    }

    /**
     * 加入二级联动列表项
     *
     * @param adapter 带二级联动列表项的adapter对象
     */
    public void addSubDataAdapter(HnSubListDataAdapter adapter) {
        // Duplicates are not checked; findSubAdapter returns the first adapter whose parent id
        // matches.
        mSubAdapters.add(adapter);
        // The callback is bound to this cascading window, not to the second window that shows the
        // adapter.
        adapter.setListItemClickCallback(new NormalPopupWindowCallback(this));
    }

    /**
     * 折叠二级菜单
     */
    public void dismissCascadingPopup() {
        if (mSecondPopupWindow == null) {
            HnLogger.error(TAG, "mSecondPopupWindow is null.");
            return;
        }
        // Cleared before dismiss; handleDismiss, run by the second window's dismiss listener,
        // clears it again.
        mIsSubMenuShown = false;
        mSecondPopupWindow.dismiss();
    }

    /**
     * 移除某个包含二级列表的一级列表项
     *
     * @param adapter 待移除的adapter对象
     */
    public void removeSubDataAdapter(HnSubListDataAdapter adapter) {
        // Removal goes by equals; an adapter that was never added leaves the list unchanged.
        mSubAdapters.remove(adapter);
    }

    @Override
    public void setAnchorView(View anchor) {
        super.setAnchorView(anchor);
        // Kept so the layout listener can be attached when a submenu opens and detached in
        // handleDismiss; the rule receives the same anchor.
        mAnchorView2 = anchor;
        mSecondLevelRule.setAnchorView(anchor);
    }

    /**
     * Run by the second window's dismiss listener, whichever path closed the submenu, so the
     * layout listener and the shown flag are reset in one place.
     */
    private void handleDismiss() {
        // 二级菜单关闭后移除锚点布局监听并通知外部监听者
        if (mAnchorView2 != null) {
            mAnchorView2.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        mIsSubMenuShown = false;
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /**
     * Linear search by parent id; returns null when no adapter matches.
     */
    private HnSubListDataAdapter findSubAdapter(int parentId) {
        for (HnSubListDataAdapter adapter : mSubAdapters) {
            if (adapter.getParentId() == parentId) {
                return adapter;
            }
        }
        return null;
    }

    @Override
    public void setListDataAdapter(HnListDataAdapter dataAdapter) {
        // After the base setup, installs a click callback that only opens submenus; items without
        // an ARROW end icon, or null items, are logged and ignored.
        super.setListDataAdapter(dataAdapter);
        // 点击带箭头的一级菜单项时弹出对应的二级菜单
        dataAdapter.setListItemClickCallback(new HnListDataAdapter.ItemClickListener() {
            @Override
            public void onMenuItemClick(ListItemData item, int itemIndex, View clickedView) {
                if (item == null || !ListItemData.RightIconType.ARROW.equals(item.mEndIconType)) {
                    HnLogger.error(TAG, "item is null or mEndIconType is not arrow");
                    return; // 只处理带二级菜单的一级菜单
                }

                // An arrow item whose id has no registered sub adapter is logged and opens
                // nothing.
                HnSubListDataAdapter subAdapter = findSubAdapter(item.mId);
                if (subAdapter == null) {
                    HnLogger.error(TAG, "can not found adapter with id = item.mId");
                    return;
                }

                // 以一级菜单项的内容生成二级菜单的标题。
                mSecondPopupWindow.applyTopStyle(HnPopupConstant.TopStyle.TITLE, false, true);
                // End-icon and title-type codes are passed as 0, and mIconColorResId stays -1.
                TitleData titleData = new TitleData(item.mId,
                        item.mTitle, item.mSubTitle, item.mIcon, 0, 0);
                // The same toString() text labels both the title and the rule, so two items with
                // identical printed fields get the same label.
                titleData.setSharedName(item.toString());
                mSecondLevelRule.setSharedName(item.toString());
                mSecondPopupWindow.setTitleData(titleData);
                // 为二级菜单设置数据适配器。
                mSecondPopupWindow.setListDataAdapter(subAdapter);
                // 保存一级菜单项视图位置
                mSecondLevelRule.setParentItemView(clickedView);
                // Attached on each open and detached in handleDismiss, so it only reacts while a
                // submenu is up.
                if (mAnchorView2 != null) {
                    mAnchorView2.addOnLayoutChangeListener(mLayoutChangeListener);
                }
                // 展示二级菜单
                mSecondPopupWindow.show();
                // 标记二级菜单已显示
                mIsSubMenuShown = true;
                // 箭头旋转至90度
                updateChevronRotation(90.0F);
            }
        });
    }

    /**
     * 为二级弹窗提供监听，方便在二级弹出窗关闭时更新一级弹出窗状态
     *
     * @param listener 回调方法
     */
    public void setOnCascadingPopupDismissListener(PopupWindow.OnDismissListener listener) {
        // Stored only when both the second window and the listener are non-null; a null listener
        // leaves any earlier one in place.
        if (mSecondPopupWindow != null && listener != null) {
            mDismissListener = listener;
        } else {
            HnLogger.error(TAG, "mSecondPopupWindow or OnDismissListener is null.");
        }
    }

    @Override
    public void setViewStyleWithScenes(StyleType style, int occurredSubScene) {
        super.setViewStyleWithScenes(style, occurredSubScene); // 设置一级菜单样式
        mSecondPopupWindow.setViewStyleWithScenes(style, occurredSubScene); // 设置二级菜单样式
    }
}
