/*
 * Decides whether the top and bottom containers of a blur pattern show a blurred background,
 * driven by how far the bound scrollable view has scrolled. setScrollableView sorts the view into
 * a scroll type. computeScrollOffset and onScrollChanged turn that type's offset into a top blur
 * point and a bottom scroll value, which isTopBlurAllowed and isBottomBlurAllowed test against the
 * top height, content height and container distance. setTopBlurred and setBottomBlurred then
 * toggle the blur switches, backgrounds, divider flags and pattern callbacks. bindContainers must
 * run before scroll events, setBlurType creates the switches, and pattern flags can pin either
 * side's state.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.ColorInt;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnScrollListener;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurParams;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitchFactory;
import com.hihonor.uikit.hnblurswitch.widget.HnGradientBlurSwitch;
import com.hihonor.uikit.hnblurswitch.widget.IBlurSwitch;
import com.hihonor.uikit.hnblurswitch.widget.view.ITransparencyContainer;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;
import com.hihonor.uikit.transparency.data.repo.creators.IGradientRepoCreator;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.StyleType;

import unnamed.ApiDelegate;

/**
 * A controller that manages the blur state of the top and bottom containers.
 *
 */
public class HnBlurController {
    private static final String TAG = "HnBlurController";

    /**
     * Sentinel for "not supplied" in the user top height, the user content height and the scroll
     * type before any view is set; passing -1 to setTopHeight or setContentHeight clears the
     * override.
     */
    private static final int UNSET_VALUE = -1;

    /**
     * Scroll type codes assigned by setScrollableView; they are only compared for equality, so
     * their numbers carry no further meaning.
     */
    private static final int SCROLL_TYPE_ABS_LIST = 2;

    private static final int SCROLL_TYPE_CONTENT_INTERFACE = 1;

    private static final int SCROLL_TYPE_NESTED_SCROLL = 3;

    private static final int SCROLL_TYPE_OTHER = 5;

    private static final int SCROLL_TYPE_OVER_SCROLL = 7;

    private static final int SCROLL_TYPE_RECYCLER_VIEW = 6;

    private static final int SCROLL_TYPE_SCROLL_VIEW = 0;

    private static final int SCROLL_TYPE_WEB_VIEW = 4;

    /// The gradient direction of top container
    private static final int TOP_CONTAINER_TYPE = 0;

    /// The gradient direction of bottom container
    private static final int BOTTOM_CONTAINER_TYPE = 1;

    /**
     * One static transparent drawable, shared by all controllers, used as a background while the
     * content header carries the blur.
     */
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

    /**
     * Applied bottom state from the last setBottomBlurred call, or the requested state in deferred
     * mode; setBlurred compares against it to act only on transitions.
     */
    private boolean bottomBlurState;

    /**
     * Last bottom state applied by updateContainerBlurState, used to skip repeats;
     * setScrollableView resets it.
     */
    private boolean bottomPreBlurState;

    /**
     * Scene bit mask shared by every switch built here; buildBlurParams merges each new scene set
     * into it and writes the result back.
     */
    private int blurScenes;

    /**
     * Blur level handed to new switches; starts at 0, and setBlurType rebuilds the switches only
     * when it changes.
     */
    private int blurType;

    /**
     * Read only while hasBottomMaskColorFromUser is true.
     */
    private int bottomMaskColorFromUser;

    /**
     * Typed copies of scrollableView, cached for the list and recycler scroll types so the hot
     * scroll path avoids casts.
     */
    private AbsListView absListView;

    private RecyclerView recyclerView;

    private Context context;

    private StyleType styleType;

    private HnBlurBasePattern pattern;

    private HnBlurBottomContainer bottomContainer;

    private HnBlurTopContainer topContainer;

    private HnBlurContentInterface contentInterface;

    /// the view whose scrolling drives the blur state
    private ViewGroup scrollableView;

    /**
     * Null until setBlurType builds it; every method except setBlurType checks for null first, so
     * calls made earlier do nothing.
     */
    private IBlurSwitch bottomBlurSwitch;

    /// the blur switch bonding with content header
    private IBlurSwitch contentHeaderBlurSwitch;

    /// the content header view
    private View contentHeaderView;

    private IBlurSwitch topBlurSwitch;

    /// record the height of top container
    private int topHeight;

    /// record the height of content View
    private int contentHeight;

    /**
     * Chosen by setScrollableView; selects the branch in computeScrollOffset, onScrollChanged and
     * getContentHeight2.
     */
    private int scrollType = UNSET_VALUE;

    /**
     * Global switch combined into both availability flags; those flags start true and are
     * recomputed only by setBlurEnabled, setTopBlurEnabled, setBottomBlurEnabledInternal and
     * updateBottomBlurAvailability.
     */
    private boolean blurEnabled;

    private boolean bottomBlurEnabled = true;

    /**
     * Queried from the system only for StyleType.NORMAL in the constructor; other styles keep
     * true.
     */
    private boolean deviceBlurAbilityOn = true;

    /**
     * Divider flags read by the pattern through isDrawTopDivider and isDrawBottomDivider when it
     * redraws dividers.
     */
    private boolean drawBottomDivider;

    private boolean drawTopDivider;

    private boolean topBlurState;

    private boolean topPreBlurState;

    /// distance from top of bottom container to bottom of top container
    private int fromTopToBottomDistance;

    /**
     * Reused two-slot buffer for getLocationOnScreen; slot 1 holds the y coordinate.
     */
    private int[] locationBuffer;

    /**
     * Value used by the bottom check, set by computeScrollOffset.
     */
    private int scrollY;

    /**
     * Value used by the top check; it differs from scrollY only for the list type, where it is
     * measured from the first child.
     */
    private int transScrollY;

    /**
     * distance between top container and blur view
     */
    private int scrollTopDistance;

    private int topHeightFromUser = UNSET_VALUE;

    private int contentHeightFromUser = UNSET_VALUE;

    /**
     * Taken from the bottom container in bindContainers; when it reports a transparent navigation
     * bar, bottom blur counts as disabled by config.
     */
    private YoYoBysideHelper yoYoBysideHelper;

    private boolean hasBottomMaskColorFromUser;

    private boolean hasDefaultBottomMaskColor;

    private int defaultBottomMaskColor;

    /**
     * When false, setTopContainerBlurred and setBottomContainerBlurred count requests on the
     * container instead of applying each one.
     */
    private boolean immediateBlur = true;

    private boolean bottomBlurAvailability = true;

    private boolean topBlurAvailability = true;

    /**
     * False until updateContainerBlurState first runs, so its first pass always applies the state
     * even if it matches the recorded previous one.
     */
    protected boolean mIsBottomHasUpdated;

    protected boolean mIsTopHasUpdated;

    private boolean topBlurEnabled = true;

    /**
     * 1 when the last computed state was blurred, 0 otherwise.
     */
    protected int mBottomBlurStateAsInt;

    protected int mTopBlurStateAsInt;

    /**
     * Created in bindContainers; onScrollChanged and the listener methods dereference it, so they
     * need bindContainers first.
     */
    private ScrollStatusHelper scrollStatusHelper;

    /**
     * Returns the recorded top state, which in deferred mode is updated before the switch itself
     * is toggled.
     */
    boolean isTopBlurred() {
        return topBlurState;
    }

    /**
     * Recomputes bottom availability from device ability, the global switch and the config result,
     * without touching the visual state.
     */
    void updateBottomBlurAvailability() {
        bottomBlurAvailability = deviceBlurAbilityOn && blurEnabled && isBottomBlurEnabledByConfig();
        HnLogger.debug(TAG, "updateBottomBlurOverallAvailability: mBlurAbility " + deviceBlurAbilityOn
                + ", , mIsBlurEnabled " + blurEnabled + ", mBottomBlurOverallAvailability "
                + bottomBlurAvailability);
    }

    /**
     * Builds switch params from the current blur level with style fixed to TRANSPARENCY. Before
     * merging scenes into blurScenes, a color mode in scenes clears the Dark and Light bits, and a
     * blur mode (no, uniform or gradient) clears all three blur bits, so the new choice replaces
     * the old one instead of adding to it. For example, a mask holding GradientBlur merged with
     * UniformBlur ends with only UniformBlur among the blur bits. The merged mask is kept in the
     * field, so later calls start from it.
     */
    private HnBlurParams buildBlurParams(View view, int direction, int scenes) {
        HnBlurParams blurParams = new HnBlurParams();
        blurParams.blurLevel = blurType;
        blurParams.context = context;
        blurParams.view = view;
        blurParams.gradientDirection = direction;
        blurParams.styleType = StyleType.TRANSPARENCY;

        boolean isMagic = SceneType.hasColorMode(scenes);
        boolean isBlurSceneSet = SceneType.isNoBlur(scenes) || SceneType.isUniform(scenes)
                || SceneType.isGradientBlur(scenes);
        if (isMagic) {
            blurScenes &= (~SceneType.Dark.getMode());
            blurScenes &= (~SceneType.Light.getMode());
        }
        if (isBlurSceneSet) {
            blurScenes &= (~SceneType.NoBlur.getMode());
            blurScenes &= (~SceneType.UniformBlur.getMode());
            blurScenes &= (~SceneType.GradientBlur.getMode());
        }

        blurScenes |= scenes;
        blurParams.scenes = blurScenes;
        return blurParams;
    }

    /**
     * Reads the toolbar color resource once and caches it; setBottomBlurMaskColor with isUser
     * false overwrites the cache.
     */
    private int getDefaultBottomMaskColor() {
        if (hasDefaultBottomMaskColor) {
            return defaultBottomMaskColor;
        }
        defaultBottomMaskColor = context.getResources().getColor(R.color.magic_toolbar_bg);
        hasDefaultBottomMaskColor = true;
        return defaultBottomMaskColor;
    }

    /**
     * The user value wins. Otherwise, content interface and recycler views use the vertical scroll
     * range. Scroll, nested and over-scroll views use the first child's measured height, or, with
     * no child, the view's own measured height minus vertical padding (1000 with paddings 20 and
     * 30 gives 950). Web views use the callback's content height minus padding. All other cases,
     * including lists and web views without a callback, return -1.
     */
    private int getContentHeight2() {
        if (contentHeightFromUser != UNSET_VALUE) {
            HnPatternHelper.printDebugLog(TAG, "mContentHeightFromUser:" + contentHeightFromUser);
            return contentHeightFromUser;
        }
        int currHeight = -1;
        if (scrollType == SCROLL_TYPE_CONTENT_INTERFACE || scrollType == SCROLL_TYPE_RECYCLER_VIEW) {
            currHeight = HnPatternHelper.getVerticalScrollRange(scrollableView);
        } else if (scrollType == SCROLL_TYPE_SCROLL_VIEW || scrollType == SCROLL_TYPE_NESTED_SCROLL
                || scrollType == SCROLL_TYPE_OVER_SCROLL) {
            if (scrollableView.getChildCount() == 0) {
                currHeight = scrollableView.getMeasuredHeight() - scrollableView.getPaddingTop()
                        - scrollableView.getPaddingBottom();
            } else {
                currHeight = scrollableView.getChildAt(0).getMeasuredHeight();
            }
        } else if (scrollType == SCROLL_TYPE_WEB_VIEW) {
            if (pattern.getWebViewBlurCallBack() != null) {
                currHeight = pattern.getWebViewBlurCallBack().getContentHeight()
                        - scrollableView.getPaddingTop() - scrollableView.getPaddingBottom();
                HnPatternHelper.printDebugLog(TAG, "contentHeight = " + currHeight);
            }
        }
        return currHeight;
    }

    /**
     * True when the last visible child's bottom, shifted by the scroll value, lies below the
     * bottom container's top, so content sits behind it. For example, bottom 1900, scroll 0 and
     * container top 1800 give true. An empty list makes getChildAt(-1) return null, which yields
     * false.
     */
    private boolean isBottomScrolledPastLastItem(int curScrollY) {
        View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);
        if (lastChild == null) {
            return false;
        }
        return lastChild.getBottom() - curScrollY > bottomContainer.getTop();
    }

    /**
     * A positive point means content has scrolled past the top container; otherwise only the
     * first-item check below can still allow blur.
     */
    private boolean isTopBlurAllowed(int blurPointY) {
        if (!topBlurAvailability) {
            HnPatternHelper.printDebugLog(TAG, "the blur of top container is unavailable");
            return false;
        }

        return blurPointY > 0 || isTopScrolledPastFirstItem(blurPointY);
    }

    /**
     * Reached only when blurPointY is not positive. For a recycler with a linear layout manager,
     * the child under x 0 at that y sits past adapter position 0 once the first item has scrolled
     * away. Any other view or layout manager returns false.
     */
    private boolean isTopScrolledPastFirstItem(int blurPointY) {
        if ((scrollableView instanceof RecyclerView)
                && ((((RecyclerView) scrollableView).getLayoutManager()) instanceof LinearLayoutManager)) {
            View view = ((RecyclerView) scrollableView).findChildViewUnder(0, blurPointY);
            if (view != null && ((RecyclerView) scrollableView).getChildLayoutPosition(view) > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Blur is refused when unavailable or when the bottom container has not been measured. List
     * views use the last-child test. Other views blur while the content left below the scroll
     * value exceeds the container distance.
     */
    private boolean isBottomBlurAllowed(int curScrollY) {
        HnPatternHelper.printDebugLog(TAG, "checkBottomBlurState scrollY = " + curScrollY);
        if (!bottomBlurAvailability) {
            HnPatternHelper.printDebugLog(TAG, "the blur of bottom container is unavailable");
            return false;
        }

        if (bottomContainer.getMeasuredHeight() == 0) {
            HnPatternHelper.printDebugLog(TAG, "the height of bottom container is 0");
            return false;
        }

        if (scrollType == SCROLL_TYPE_ABS_LIST) {
            return isBottomScrolledPastLastItem(curScrollY);
        }
        // Refreshes the contentHeight field as a side effect, so updateControllerParams later
        // compares against this latest value.
        contentHeight = getContentHeight2();

        // For pattern type 1 the scrollable view may start below the pattern's top; that on-screen
        // gap is taken off the required distance.
        int offset = 0;
        if (scrollableView != null && pattern.mPatternType == 1) {
            scrollableView.getLocationOnScreen(locationBuffer);
            int scrollableViewTop = locationBuffer[1];
            pattern.getLocationOnScreen(locationBuffer);
            offset = scrollableViewTop - locationBuffer[1];
        }

        StringBuilder sb = new StringBuilder();
        sb.append("mContentHeight = ").append(contentHeight).append("scrollY = ").append(curScrollY)
                .append("mFromTopToBottomDistance = ").append(fromTopToBottomDistance);
        HnPatternHelper.printDebugLog(TAG, sb.toString());

        // Example: content 2000, scroll 500, distance 1600 and offset 100 give 1500 > 1500, which
        // is false, so no blur; at scroll 499 it becomes true.
        return (contentHeight - curScrollY) > (fromTopToBottomDistance - offset);
    }

    /**
     * The helper always learns the user's wish first. The change applies only when forced or when
     * it differs from the config result, which is false under a transparent navigation bar even if
     * the user enabled blur. In that case, asking for true stores it but still ends in
     * setBottomBlurred(false), because the recomputed config result stays false.
     */
    void setBottomBlurEnabledInternal(boolean blurEnabled, boolean force) {
        if (yoYoBysideHelper != null) {
            yoYoBysideHelper.setBottomBlurEnabledByUser(blurEnabled);
        }
        if (force || blurEnabled != isBottomBlurEnabledByConfig()) {
            bottomBlurEnabled = blurEnabled;
            boolean bottomBlurEnable = isBottomBlurEnabledByConfig();
            bottomBlurAvailability = deviceBlurAbilityOn && this.blurEnabled && bottomBlurEnable;
            HnLogger.info(TAG,
                    "setBottomBlurEnabled " + blurEnabled + ", mBottomBlurOverallAvailability " + bottomBlurAvailability);
            if (bottomBlurEnable) {
                updateBlurState();
            } else {
                setBottomBlurred(false);
            }
        } else {
            HnLogger.warning(TAG, "The set bottom blur enable is the same as the original, bottomBlurEnabled = " + blurEnabled);
        }
    }

    /**
     * set whether the bottom view blur is enabled
     * @param isChecked whether the bottom view blur is enabled
     */
    protected void setBottomBlurEnabled(boolean isChecked) {
        // Non-forced, so repeating the current config result only logs a warning.
        setBottomBlurEnabledInternal(isChecked, false);
    }

    /**
     * Also refreshes the child contrast flag on the switch on every call, before toggling.
     */
    protected void setBottomBlurred(boolean show) {
        boolean isVisible = scrollableView == null || (scrollableView != null
                && scrollableView.getVisibility() == View.VISIBLE);
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.setIsChildColorEnhanced(pattern.isChildContrastEnhance());
        }
        HnLogger.info(TAG, "BlurSwitch--setBottomBlurred " + show + ", isVisible " + isVisible);
        // Whether the blur view is invisible when the blur flag is true
        if (show && isVisible) {
            HnPatternHelper.printDebugLog(TAG, "enable bottom view blur");
            bottomContainer.setBlurBackground(this.bottomContainer.mBlurredBackground);
            // blur bottom container
            if (bottomBlurSwitch != null) {
                bottomBlurSwitch.setViewBlurEnable(true);
            }
            drawBottomDivider = true;
            // call back for bottom blur enabled
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.bottomBlurEnabled();
            }

            pattern.invalidateDivider();
            bottomBlurState = true;
        } else {
            // Also reached when show is true but the scrollable view is not visible, so the
            // recorded state ends false.
            bottomContainer.setBackground(this.bottomContainer.getOriginalBackground());
            if (bottomBlurSwitch != null) {
                bottomBlurSwitch.setViewBlurEnable(false);
            }
            drawBottomDivider = false;

            // call back for bottom blur disabled
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.bottomBlurDisabled();
            }

            pattern.invalidateDivider();
            bottomBlurState = false;
        }
    }

    /**
     * A user color, once given, always wins. A later non-user color only replaces the cached
     * default. For example, user red followed by theme blue caches blue but keeps red on the
     * switch.
     */
    protected void setBottomBlurMaskColor(@ColorInt int color, boolean isUser) {
        if (isUser) {
            bottomMaskColorFromUser = color;
            hasBottomMaskColorFromUser = true;
        } else {
            defaultBottomMaskColor = color;
            hasDefaultBottomMaskColor = true;
        }

        int colorToUse = hasBottomMaskColorFromUser ? bottomMaskColorFromUser : color;
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.setCustomizeBlurMaskColor(colorToUse);
        }
    }

    /**
     * Forwarded only to an existing switch and not stored, so a call made before setBlurType has
     * no lasting effect.
     */
    protected void setBottomCrossWindowType(int crossWindowType) {
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.setCrossWindowType(crossWindowType);
        }
    }

    /**
     * Ignored unless the bottom switch is the gradient variant.
     */
    public void registerBottomGradientColorRepo(IGradientRepoCreator creator) {
        if (bottomBlurSwitch instanceof HnGradientBlurSwitch) {
            ((HnGradientBlurSwitch) bottomBlurSwitch).registerColorRepo(creator);
        }
    }


    /**
     * Does not trigger an update; getContentHeight2 picks it up on the next check, and -1 restores
     * the measured height.
     */
    protected void setContentHeight(int contentHeightFromUser) {
        this.contentHeightFromUser = contentHeightFromUser;
    }

    /**
     * Used only on the onScrollChanged path, where it is subtracted from the scroll offset to form
     * the top blur point.
     */
    protected void setScrollTopDistance(int scrollTopDistance) {
        this.scrollTopDistance = scrollTopDistance;
    }

    /**
     * Resets both previous states so the next updateContainerBlurState applies fresh values. The
     * instanceof checks run in order and the first match wins, so a view that fits several kinds
     * gets the earliest one. A null view gets SCROLL_TYPE_OTHER, and updateBlurState then only
     * logs.
     */
    protected void setScrollableView(ViewGroup scrollableView) {
        this.scrollableView = scrollableView;
        topPreBlurState = false;
        bottomPreBlurState = false;
        if (scrollableView == null) {
            absListView = null;
            recyclerView = null;
        }
        HnPatternHelper.printDebugLog(TAG, "setScrollableView" + scrollableView);
        if (this.scrollableView instanceof ScrollView) {
            scrollType = SCROLL_TYPE_SCROLL_VIEW;
        } else if (this.scrollableView instanceof HnBlurContentInterface) {
            scrollType = SCROLL_TYPE_CONTENT_INTERFACE;
            contentInterface = (HnBlurContentInterface) this.scrollableView;
        } else if (this.scrollableView instanceof AbsListView) {
            scrollType = SCROLL_TYPE_ABS_LIST;
            absListView = (AbsListView) this.scrollableView;
        } else if (this.scrollableView instanceof NestedScrollView) {
            scrollType = SCROLL_TYPE_NESTED_SCROLL;
        } else if (this.scrollableView instanceof RecyclerView) {
            scrollType = SCROLL_TYPE_RECYCLER_VIEW;
            recyclerView = (RecyclerView) this.scrollableView;
        } else if (this.scrollableView instanceof WebView) {
            scrollType = SCROLL_TYPE_WEB_VIEW;
        } else if (this.scrollableView instanceof HwOverScrollLayout) {
            scrollType = SCROLL_TYPE_OVER_SCROLL;
        } else {
            scrollType = SCROLL_TYPE_OTHER;
        }

        updateBlurState();

        if (scrollType == SCROLL_TYPE_WEB_VIEW) {
            // Padding is adjusted after the blur state is applied, and only for web views.
            pattern.setViewPaddingParams(scrollableView, true);
        }
    }

    /**
     * set whether the top view blur is enabled
     * @param isChecked whether the top view blur is enabled
     */
    protected void setTopBlurEnabled(boolean isChecked) {
        // Unlike the bottom setter there is no force flag. Disabling forces the top unblurred,
        // while enabling recomputes the state from the current scroll.
        if (isChecked != topBlurEnabled) {
            topBlurEnabled = isChecked;
            topBlurAvailability = deviceBlurAbilityOn && blurEnabled && topBlurEnabled;
            if (topBlurEnabled) {
                updateBlurState();
            } else {
                setTopBlurred(false);
            }
        } else {
            HnLogger.warning(TAG, "The set top blur enable is the same as the original");
        }
    }

    /**
     * Visibility also requires a nonzero topHeight, so before topHeight is known the top never
     * blurs. When a header view, its switch and a header tag on the scrollable view all exist, the
     * blur moves onto the header, which is made transparent. Disabling then gives the header an
     * opaque card color and leaves the top container transparent. Otherwise the top switch and the
     * container's original background are used.
     */
    protected void setTopBlurred(boolean show) {
        boolean isVisible = scrollableView != null
                ? scrollableView.getVisibility() == View.VISIBLE && topHeight != 0
                : topHeight != 0;
        if (contentHeaderBlurSwitch != null) {
            contentHeaderBlurSwitch.setIsChildColorEnhanced(pattern.isChildContrastEnhance());
        }

        if (topBlurSwitch != null) {
            topBlurSwitch.setIsChildColorEnhanced(pattern.isChildContrastEnhance());
        }
        // Whether the blur view is invisible when the blur flag is true
        if (show && isVisible) {
            HnPatternHelper.printDebugLog(TAG, "enable top view blur");
            if (contentHeaderBlurSwitch != null && contentHeaderView != null
                    && pattern.getContentHeaderFromViewTag(scrollableView) != null) {
                contentHeaderView.setBackground(TRANSPARENT_DRAWABLE);
                contentHeaderBlurSwitch.setViewBlurEnable(true);
                HnPatternHelper.printDebugLog(TAG, "mContentHeaderSwitch.setViewBlurEnable(true)");
            } else if (topBlurSwitch != null) {
                topBlurSwitch.setViewBlurEnable(true);
            }
            topContainer.setBlurBackground(topContainer.mBlurredBackground);
            pattern.recordCurHeaderBlurStatus(true);

            // call back for top blur enabled
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.topBlurEnabled();
            }
            drawTopDivider = true;
            pattern.invalidateDivider();
            topBlurState = true;
        } else {
            HnPatternHelper.printDebugLog(TAG, "disable top view blur");
            if (contentHeaderBlurSwitch != null && contentHeaderView != null
                    && pattern.getContentHeaderFromViewTag(scrollableView) != null) {
                topContainer.setBackground(TRANSPARENT_DRAWABLE);
                contentHeaderView.setBackground(new ColorDrawable(
                        context.getResources().getColor(R.color.magic_color_bg_cardview)));
                contentHeaderBlurSwitch.setViewBlurEnable(false);
                HnPatternHelper.printDebugLog(TAG, "mContentHeaderSwitch.setViewBlurEnable(false)");
            } else {
                topContainer.setBackground(this.topContainer.mOriginalBackground);
                if (topBlurSwitch != null) {
                    topBlurSwitch.setViewBlurEnable(false);
                }
            }
            pattern.recordCurHeaderBlurStatus(false);

            // call back for top blur disabled
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.topBlurDisabled();
            }
            drawTopDivider = false;
            pattern.invalidateDivider();
            topBlurState = false;
        }
    }

    /**
     * Applied to both the top and the header switch but not stored; switches rebuilt by
     * setBlurType start from the card-view color again.
     */
    protected void setTopBlurMaskColor(int color) {
        if (topBlurSwitch != null) {
            topBlurSwitch.setCustomizeBlurMaskColor(color);
        }
        if (contentHeaderBlurSwitch != null) {
            contentHeaderBlurSwitch.setCustomizeBlurMaskColor(color);
        }
    }

    protected void setTopCrossWindowType(int crossWindowType) {
        if (topBlurSwitch != null) {
            topBlurSwitch.setCrossWindowType(crossWindowType);
        }
    }

    /**
     * With -1, topHeight keeps its last computed value until updateControllerParams. The state is
     * recomputed only when topHeight differs from the container's measured height, so setting 200
     * on a container measured at 200 triggers nothing.
     */
    protected void setTopHeight(int height) {
        topHeightFromUser = height;
        if (topHeightFromUser != UNSET_VALUE) {
            topHeight = topHeightFromUser;
        }

        if (topHeight != topContainer.getMeasuredHeight()) {
            updateBlurState();
        }
    }

    /**
     * Applies both states without comparing to previous ones. The top is handled before the bottom
     * early return, so a pattern-pinned bottom state still lets the top follow the scroll.
     */
    protected void updateBlurState() {
        if (scrollableView != null) {
            computeScrollOffset();

            if (!pattern.mIsSetTopBlurState) {
                boolean topBlurState = isTopBlurAllowed(transScrollY);
                mTopBlurStateAsInt = topBlurState ? 1 : 0;
                setTopBlurred(topBlurState);
            }
            if (pattern.mIsSetBottomBlurState) {
                HnLogger.debug(TAG, "updateBlurState: return ");
                return;
            }
            boolean bottomBlurState = isBottomBlurAllowed(scrollY);
            mBottomBlurStateAsInt = bottomBlurState ? 1 : 0;
            setBottomBlurred(bottomBlurState);
        } else {
            HnLogger.debug(TAG, "Scrollable View is null");
        }
    }

    /**
     * Called by the pattern once its children have their final bounds: the params that hang on
     * those bounds (top height, distance to the bottom container) are worked out again.
     */
    void updateAfterLayout() {
        updateControllerParams();
    }

    /**
     * Top height comes from the header tag view minus the container's extra height, else from the
     * container, with the user value applied last. Distance is the bottom container's top minus
     * top height, so 1800 and 200 give 1600. State is recomputed only when the content height or
     * the distance changed.
     */
    protected void updateControllerParams() {
        int height = getContentHeight2();
        View headLayout = pattern.getContentHeaderFromViewTag(scrollableView);
        if (headLayout != null) {
            topHeight = headLayout.getMeasuredHeight() - topContainer.getExtraHeight();
        } else {
            topHeight = topContainer.getContainerMeasureHeight();
        }
        if (topHeightFromUser != UNSET_VALUE) {
            topHeight = topHeightFromUser;
        }

        int containerTop = bottomContainer != null ? bottomContainer.getContainerTop() : 0;
        int distance = containerTop - topHeight;

        if (height != contentHeight || (distance != fromTopToBottomDistance)) {
            fromTopToBottomDistance = distance;
            contentHeight = height;
            updateBlurState();
        }
    }

    /**
     * Like updateBlurState, but each side is applied only on its first pass or when its state
     * changes. The bottom can also be reapplied when the helper reports a view state change. A
     * null view is handled when the pattern allows it; the scroll type is then OTHER or unset, so
     * both offsets are 0.
     */
    protected void updateContainerBlurState() {
        if (scrollableView != null || pattern.mIgnoreNullScrollView) {
            HnLogger.info(TAG, "updateContainerBlurState");
            computeScrollOffset();

            if (!pattern.mIsSetTopBlurState) {
                boolean topBlurState = isTopBlurAllowed(transScrollY);
                if (!mIsTopHasUpdated || topBlurState != topPreBlurState) {
                    mIsTopHasUpdated = true;
                    topPreBlurState = topBlurState;
                    mTopBlurStateAsInt = topPreBlurState ? 1 : 0;
                    setTopBlurred(topPreBlurState);
                }
            }

            if (pattern.mIsSetBottomBlurState) {
                HnLogger.debug(TAG, "updateContainerBlurState: return");
                return;
            }

            boolean blurState = isBottomBlurAllowed(scrollY);
            boolean update = true;

            HnLogger.debug(TAG, "updateContainerBlurState: blurState "
                    + blurState + " , mIsBottomHasUpdated " + mIsBottomHasUpdated
                    + ", mPreBottomUpdateBlurState " + bottomPreBlurState);

            if (mIsBottomHasUpdated && blurState == bottomPreBlurState) {
                // An unchanged bottom state is reapplied only if the helper is present and reports
                // a changed view state.
                update = yoYoBysideHelper != null && yoYoBysideHelper.updateViewStateChanged(false);
            }

            if (update) {
                mIsBottomHasUpdated = true;
                bottomPreBlurState = blurState;
                mBottomBlurStateAsInt = bottomPreBlurState ? 1 : 0;
                setBottomBlurred(bottomPreBlurState);
            }
        } else {
            HnLogger.debug(TAG, "Scrollable View is null");
        }
    }

    /**
     * Must run before any scroll callback or listener registration. With a null bottom container
     * the helper stays null, and the status helper is still built with null.
     */
    void bindContainers(HnBlurBasePattern pattern, HnBlurTopContainer topContainer,
            HnBlurBottomContainer bottomContainer) {
        this.pattern = pattern;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        if (this.bottomContainer != null) {
            this.yoYoBysideHelper = bottomContainer.getYoYoBysideHelper();
            yoYoBysideHelper.setBottomBlurEnabledByUser(bottomBlurEnabled);
        }
        scrollStatusHelper = new ScrollStatusHelper(this.bottomContainer);
    }

    /**
     * Scroll deltas reach the status helper for every view before the current-view filter. For
     * most types the top point is the offset minus scrollTopDistance, and the bottom value is the
     * offset itself. For example, ScrollView scroll 300 with distance 120 gives top 180 and bottom
     * 300. Content interfaces also subtract translationY, and the OTHER type does nothing.
     */
    void onScrollChanged(View view, int curScrollX, int curScrollY, int oldScrollX, int oldScrollY) {
        scrollStatusHelper.onScrollChanged(view, curScrollX - oldScrollX, curScrollY - oldScrollY);
        if (view != scrollableView) {
            HnLogger.error(TAG, "not a currently scrollable view");
            return;
        }
        if (pattern.mIsSetBlurState) {
            HnPatternHelper.printDebugLog(TAG, "the user has already set a blurred state");
            return;
        }
        if (scrollType == SCROLL_TYPE_SCROLL_VIEW) {
            setBlurred(curScrollY - scrollTopDistance, curScrollY);
        } else if (scrollType == SCROLL_TYPE_CONTENT_INTERFACE) {
            // The second argument adds scrollTopDistance back, giving the translation-corrected
            // offset for the bottom check.
            int offset = contentInterface.computeViewVerticalScrollOffset() - scrollTopDistance
                    - (int) scrollableView.getTranslationY();
            setBlurred(offset, offset + scrollTopDistance);
        } else if (scrollType == SCROLL_TYPE_RECYCLER_VIEW) {
            int offset = recyclerView.computeVerticalScrollOffset() - scrollTopDistance;
            setBlurred(offset, offset + scrollTopDistance);
        } else if (scrollType == SCROLL_TYPE_ABS_LIST) {
            View topChild = absListView.getChildAt(0);
            int top = topChild != null ? topChild.getTop() : 0;
            // The list's blur point is computed by ApiDelegate from top height, distance, first
            // child top and scroll value.
            setBlurred(ApiDelegate.computeListBlurPointY(topHeight, scrollTopDistance, top, curScrollY),
                    curScrollY);
        } else if (scrollType == SCROLL_TYPE_NESTED_SCROLL) {
            setBlurred(curScrollY - scrollTopDistance, curScrollY);
        } else if (scrollType == SCROLL_TYPE_WEB_VIEW) {
            HnPatternHelper.printDebugLog(TAG, "mScrollType:WEB_VIEWscrollY:" + curScrollY);
            setBlurred(curScrollY - scrollTopDistance, curScrollY);
        } else if (scrollType == SCROLL_TYPE_OVER_SCROLL) {
            setBlurred(curScrollY - scrollTopDistance, curScrollY);
        }
    }

    /**
     * For lists, the top value is topHeight minus the first child's top, so 200 and 50 give 150,
     * which counts as scrolled. For web views without a callback, scrollY keeps its previous
     * value. The OTHER type yields 0 for both values.
     */
    protected void computeScrollOffset() {
        if (this.scrollType == SCROLL_TYPE_SCROLL_VIEW) {
            scrollY = scrollableView.getScrollY();
            transScrollY = scrollY;
        } else if (scrollType == SCROLL_TYPE_ABS_LIST) {
            View topChild = absListView.getChildAt(0);
            int top = (topChild == null) ? 0 : topChild.getTop();
            transScrollY = topHeight - top;
            scrollY = absListView.getScrollY();
        } else if (scrollType == SCROLL_TYPE_NESTED_SCROLL) {
            scrollY = scrollableView.getScrollY();
            transScrollY = scrollY;
        } else if (scrollType == SCROLL_TYPE_RECYCLER_VIEW) {
            scrollY = recyclerView.computeVerticalScrollOffset();
            transScrollY = scrollY;
        } else if (scrollType == SCROLL_TYPE_WEB_VIEW) {
            if (pattern != null && pattern.getWebViewBlurCallBack() != null) {
                scrollY = pattern.getWebViewBlurCallBack().getScrollY();
            }
            transScrollY = scrollY;
        } else if (scrollType == SCROLL_TYPE_OVER_SCROLL) {
            scrollY = scrollableView.getScrollY();
            transScrollY = scrollY;
        } else if (scrollType == SCROLL_TYPE_CONTENT_INTERFACE) {
            transScrollY = contentInterface.computeViewVerticalScrollOffset()
                    - (int) scrollableView.getTranslationY();
            scrollY = transScrollY;
        } else {
            scrollY = 0;
            transScrollY = 0;
        }
        HnPatternHelper.printDebugLog(TAG,
                "curTransScrollY" + transScrollY + "scrollY" + scrollY);
    }

    /**
     * Creates a controller with the given blur style and scenes.
     *
     * @param context the context
     * @param styleType blur style
     * @param blurScenes the blur scene of blur
     */
    public HnBlurController(Context context, StyleType styleType, int blurScenes) {
        // The device blur ability is queried only for the NORMAL style.
        this.context = context;
        this.styleType = styleType;
        if (this.styleType == StyleType.NORMAL) {
            deviceBlurAbilityOn = HnBlurSwitch.isDeviceBlurAbilityOn(context);
        }
        this.locationBuffer = new int[2];
        this.blurScenes = blurScenes;
    }

    protected int getBlurType() {
        return blurType;
    }

    protected boolean isBlurEnabled() {
        return blurEnabled;
    }

    protected boolean isBottomBlurEnabled() {
        return bottomBlurEnabled;
    }

    /**
     * A transparent navigation bar reported by the helper overrides the user's choice.
     */
    boolean isBottomBlurEnabledByConfig() {
        if (yoYoBysideHelper != null && yoYoBysideHelper.isSatisfyTransparentNav()) {
            return false;
        }
        return bottomBlurEnabled;
    }

    protected boolean isDeviceBlurAbilityOn() {
        return deviceBlurAbilityOn;
    }

    protected boolean isDrawBottomDivider() {
        return drawBottomDivider;
    }

    protected boolean isDrawTopDivider() {
        return drawTopDivider;
    }

    protected boolean isTopBlurEnabled() {
        return topBlurEnabled;
    }

    protected void removeBottomContainerColorReceiver(IColorChangedReceiver receiver) {
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.removeColorChangedReceiver(receiver);
        }
    }

    protected void addBottomContainerColorReceiver(IColorChangedReceiver receiver) {
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.addColorChangedReceiver(receiver);
        }
    }

    protected void addTopContainerColorReceiver(IColorChangedReceiver receiver) {
        if (topBlurSwitch != null) {
            topBlurSwitch.addColorChangedReceiver(receiver);
        }
    }

    /**
     * Asks the top switch, then the bottom switch, to report colors again; the content header
     * switch is not asked.
     */
    protected void requestColorChanged() {
        if (topBlurSwitch != null) {
            topBlurSwitch.requestColorChanged();
        }

        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.requestColorChanged();
        }
    }

    /**
     * Returns at once when the level is unchanged, including 0 on a fresh controller. Otherwise
     * both switches are replaced, using sub-scenes only from containers that implement
     * ITransparencyContainer (else 0). The new top switch gets the card-view mask color, and the
     * bottom one gets the cached default color; settings made on the old switches are not copied.
     */
    protected void setBlurType(int blurType) {
        if (this.blurType == blurType) {
            return;
        }
        this.blurType = blurType;
        int topScenes = 0;
        if (this.topContainer instanceof ITransparencyContainer) {
            topScenes = ((ITransparencyContainer) this.topContainer).getSubScenes();
        }
        int bottomScenes = 0;
        if (this.bottomContainer instanceof ITransparencyContainer) {
            bottomScenes = ((ITransparencyContainer) this.bottomContainer).getSubScenes();
        }
        topBlurSwitch = HnBlurSwitchFactory.create(
                this.styleType,
                this.buildBlurParams(
                        this.topContainer,
                        TOP_CONTAINER_TYPE,
                        topScenes));
        bottomBlurSwitch = HnBlurSwitchFactory.create(
                this.styleType,
                this.buildBlurParams(
                        this.bottomContainer,
                        BOTTOM_CONTAINER_TYPE,
                        bottomScenes));

        topBlurSwitch.setCustomizeBlurMaskColor(
                context.getResources().getColor(R.color.magic_color_bg_cardview));
        bottomBlurSwitch.setCustomizeBlurMaskColor(getDefaultBottomMaskColor());
    }

    protected void resetGrayUpdateState() {
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.resetGrayUpdateState();
        }
    }

    /**
     * A null view is ignored and the previous header stays. The header switch uses direction 0
     * (the top direction) and scenes 0, merged into the shared mask.
     */
    protected void setBlurContentHeader(View view) {
        if (view != null) {
            contentHeaderView = view;
            // Build the blur parameters used by the blur switch
            HnPatternHelper.printDebugLog(TAG, "setBlurContentHeader: mContentHeaderSwitch init");
            contentHeaderBlurSwitch = HnBlurSwitchFactory.create(
                    this.styleType, this.buildBlurParams(view, 0, 0));
            contentHeaderBlurSwitch.setCustomizeBlurMaskColor(
                    context.getResources().getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * Both availabilities are recomputed on change. With isUpdateState false only the flags
     * change, and the visual state waits for the next update.
     */
    protected void setBlurEnabled(boolean blurEnabled, boolean isUpdateState) {
        if (this.blurEnabled != blurEnabled) {
            this.blurEnabled = blurEnabled;
            int ability = deviceBlurAbilityOn && blurEnabled ? 1 : 0;
            topBlurAvailability = ability != 0 && topBlurEnabled;
            bottomBlurAvailability = ability != 0 && isBottomBlurEnabledByConfig();
            HnLogger.info(TAG,
                    "setBlurEnabled " + blurEnabled + ", mBottomBlurOverallAvailability " + bottomBlurAvailability);
            if (isUpdateState) {
                if (blurEnabled) {
                    updateBlurState();
                } else {
                    setTopBlurred(false);
                    setBottomBlurred(false);
                }
            } else {
                HnLogger.warning(TAG, "setBlurEnabled !isUpdateState : return");
            }
        } else {
            HnLogger.warning(TAG, "The set blur enable is the same as the original");
        }
    }

    /**
     * The bottom color is passed as non-user, so an earlier user bottom color still wins.
     */
    protected void setBlurMaskColor(@ColorInt int topColor, @ColorInt int bottomColor) {
        setTopBlurMaskColor(topColor);
        setBottomBlurMaskColor(bottomColor, false);
    }

    protected void setBlurMaskColorAlpha(float topAlpha, float bottomAlpha) {
        if (topBlurSwitch != null) {
            topBlurSwitch.setBlurMaskColorAlpha(topAlpha);
        }
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.setBlurMaskColorAlpha(bottomAlpha);
        }
    }

    /**
     * Only the top switch receives the outline.
     */
    protected void setBlurRect(Rect rect) {
        if (topBlurSwitch != null) {
            topBlurSwitch.setBlurOutLine(rect);
        }
    }

    /**
     * Both the bottom-container and the general listener methods register with the same status
     * helper.
     */
    public void addBottomContainerScrollListener(HnOnScrollListener listener) {
        scrollStatusHelper.addHnOnScrollListener(listener);
    }

    public void removeBottomContainerScrollListener(HnOnScrollListener listener) {
        scrollStatusHelper.removeHnOnScrollListener(listener);
    }

    public void addHnOnScrollListener(HnOnScrollListener listener) {
        scrollStatusHelper.addHnOnScrollListener(listener);
    }

    public void removeHnOnScrollListener(HnOnScrollListener listener) {
        scrollStatusHelper.removeHnOnScrollListener(listener);
    }

    public void registerTopGradientColorRepo(IGradientRepoCreator creator) {
        if (topBlurSwitch instanceof HnGradientBlurSwitch) {
            ((HnGradientBlurSwitch) topBlurSwitch).registerColorRepo(creator);
        }
    }

    /**
     * Forces both sides without checking scroll; the bottom stays unblurred while the transparent
     * navigation bar is reported.
     */
    protected void setBlurred(boolean show) {
        setTopBlurred(show);
        if (yoYoBysideHelper != null && yoYoBysideHelper.isSatisfyTransparentNav()) {
            setBottomBlurred(false);
        } else {
            setBottomBlurred(show);
        }
    }

    /**
     * Acts only on transitions from the recorded states, passing through the container-level
     * setters so that deferred mode is respected.
     */
    protected void setBlurred(int topBlurPointY, int bottomScrollY) {
        if (!pattern.mIsSetTopBlurState) {
            boolean topBlurred = isTopBlurAllowed(topBlurPointY);
            if (topBlurred != topBlurState) {
                setTopContainerBlurred(topBlurred);
            }
        }
        if (pattern.mIsSetBottomBlurState) {
            HnLogger.debug(TAG, "setBlurred return");
            return;
        }
        boolean bottomBlurred = isBottomBlurAllowed(bottomScrollY);
        if (bottomBlurred != bottomBlurState) {
            setBottomContainerBlurred(bottomBlurred);
        }
    }

    void setImmediateBlur(boolean immediateBlur) {
        this.immediateBlur = immediateBlur;
    }

    /**
     * In deferred mode, each show adds one to the container counter and each hide subtracts one.
     * From 0, a show reaches 1 and blurs; a second show reaches 2 and only sets the divider flag.
     * A hide back to 1 clears the divider but keeps the blur, and a hide to 0 unblurs.
     */
    protected void setTopContainerBlurred(boolean show) {
        if (immediateBlur) {
            setTopBlurred(show);
        } else {
            topBlurState = show;
            topContainer.mCountableBlurState = show ? topContainer.mCountableBlurState + 1
                    : topContainer.mCountableBlurState - 1;
            if (topContainer.mCountableBlurState > 1) {
                drawTopDivider = true;
            } else if (!show && topContainer.mCountableBlurState > 0) {
                drawTopDivider = false;
            } else {
                setTopBlurred(show);
            }
        }
    }

    /**
     * Same counting as the top: the switch is toggled only when the counter moves between 0 and 1,
     * and higher counts affect only the divider flag.
     */
    protected void setBottomContainerBlurred(boolean show) {
        if (immediateBlur) {
            setBottomBlurred(show);
        } else {
            bottomBlurState = show;
            bottomContainer.mCountableBlurState =
                    show ? bottomContainer.mCountableBlurState + 1 : bottomContainer.mCountableBlurState - 1;
            bottomContainer.mCountableBlurState = bottomContainer.mCountableBlurState;
            if (bottomContainer.mCountableBlurState > 1) {
                drawBottomDivider = true;
            } else if (!show && bottomContainer.mCountableBlurState > 0) {
                drawBottomDivider = false;
            } else {
                setBottomBlurred(show);
            }
        }
    }
}
