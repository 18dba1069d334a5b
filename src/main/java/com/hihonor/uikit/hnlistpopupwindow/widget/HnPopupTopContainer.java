/*
 * Builds the header strip of a list popup by inflating one of five header layouts (plain title,
 * small-icon title, grid, quick access or status icons) into itself, and shows only the active
 * one. Callers choose a layout through setTopStyle, or by passing title data or an adapter. The
 * adapter fills its layout, and the stored theme then restyles item backgrounds, text colours and
 * header icon tints. The view clips itself to a rounded path built from four corner radii. Clicks
 * on titles and the chevron, and dismiss requests from adapters, are passed on to listeners that
 * the popup registers.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnGridDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnQuickAccessDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnStatusIconDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.data.TitleData;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.SelectorAlphaAnimationHelper;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.ThemeBackgroundHelper;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Class-level marker for the click-tracking instrumentation; each click handler below calls its
 * exit hook.
 */
@NBSInstrumented
public class HnPopupTopContainer extends HnTransLinearLayout {
    private static final String TAG = "HnPopupTopContainer";

    /**
     * Each layout reference below stays null until its header style is inflated, and setupOutline
     * resets it to null. A non-null value therefore means the layout was inflated since the last
     * reset and is a child of this view.
     */
    private LinearLayout normalLayout;

    private LinearLayout smallIconLayout;

    /**
     * gridView holds the grid items that receive item backgrounds. gridLayout is the surrounding
     * layout that is searched for the grid header icon. Both come from the same inflation.
     */
    private GridLayout gridView;

    private LinearLayout gridLayout;

    private LinearLayout quickAccessLayout;

    private LinearLayout statusIconLayout;

    private HnGridDataAdapter gridDataAdapter;

    private HnQuickAccessDataAdapter quickAccessDataAdapter;

    private HnStatusIconDataAdapter statusIconDataAdapter;

    /**
     * Last non-null theme passed to setThemeStyle. While it is null, applyTheme is never run.
     */
    private HnPopupConstant.ThemeStyle themeStyle;

    /**
     * Chevron state of the normal title: true shows the down arrow and false shows the end arrow.
     * It is not reset when new title data arrives.
     */
    private boolean chevronExpanded = false;

    private HwImageView chevronIcon;

    /**
     * Four corners stored as x/y radius pairs, in the order top-left, top-right, bottom-right,
     * bottom-left. All values are zero until setCornerRadius is called.
     */
    private float[] cornerRadii = new float[8];

    /**
     * Reused by the outline provider as the output path on every outline computation.
     */
    private Path clipPath = new Path();

    private ViewOutlineProvider outlineProvider;

    private OnTitleClickListener normalTitleClickListener;

    private OnChevronClickListener chevronClickListener;

    private OnDismissListener dismissListener;

    private OnTitleClickListener smallIconTitleClickListener;

    /**
     * Selects the selector variant of the item background and decides whether the selector alpha
     * animation is bound. It is read only when the theme is applied.
     */
    private boolean selectorEnabled = false;

    /**
     * When true, the inner row of the normal title also gets the themed item background.
     */
    private boolean forceTitleOpenSelector = false;

    /**
     * Current header style. It decides which colour pair applyThemeStyle uses for text.
     */
    private HnPopupConstant.TopStyle topStyle;

    /**
     * Header icon tint override. Null means the colour follows the theme.
     */
    private HnNormalPopupThemeUtils.ColorValue headerIconTint;

    /**
     * Title data last bound to the normal layout. It is kept so that later retints in
     * tintHeaderIcons respect its tint flag and its colour resource.
     */
    private TitleData normalTitleData;

    /**
     * Constructor
     *
     * @param context used to get resource, color and so on
     */
    public HnPopupTopContainer(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context used to get resource, color and so on
     * @param attrs is used to parsing xml properties
     */
    public HnPopupTopContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context used to get resource, color and so on
     * @param attrs is used to parsing xml properties
     * @param defStyleAttr default style attribute
     */
    public HnPopupTopContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructor
     *
     * @param context used to get resource, color and so on
     * @param attrs is used to parsing xml properties
     * @param defStyleAttr default style attribute
     * @param defStyleRes default style resource id
     */
    public HnPopupTopContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Every constructor ends here, so each instance installs rounded outline clipping before
        // any header is inflated.
        super(context, attrs, defStyleAttr, defStyleRes);
        setupOutline();
    }

    /**
     * The view argument is the clicked view: the inner row for a normal title, or the whole
     * small-icon layout.
     */
    public interface OnTitleClickListener {
        /**
         * callback when clicking the title
         *
         * @param titleData title data
         */
        void onTitleClick(TitleData titleData, View view);
    }

    /**
     * The view argument is the chevron icon that was clicked.
     */
    public interface OnChevronClickListener {
        /**
         * callback when clicking the arrow
         *
         * @param expanded expanded state of the arrow after the click
         */
        void onChevronClick(boolean expanded, View view);
    }

    /**
     * Raised through this container whenever the grid, quick access or status icon adapter asks to
     * close the popup.
     */
    public interface OnDismissListener {
        /**
         * Callback when the popup should be dismissed
         */
        void onDismiss();
    }

    /**
     * Drops all layout references, turns colour picking off and installs a new outline provider
     * with outline clipping. applyTopStyle removes every child before calling this, so the dropped
     * references match an empty container.
     */
    private void setupOutline() {
        normalLayout = null;
        smallIconLayout = null;
        gridView = null;
        gridLayout = null;
        quickAccessLayout = null;
        statusIconLayout = null;
        enableColorPick(false);
        outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Before the first layout pass, width and height are zero, so an empty outline is
                // set instead of building a path.
                int width = view.getWidth();
                int height = view.getHeight();
                if (width > 0 && height > 0) {
                    // Builds the rounded path into the shared clipPath over the full view bounds
                    // with the current cornerRadii, so radius changes appear the next time the
                    // outline is computed.
                    HnCurvatureRoundUtils.getRoundPathWithType(getContext(), clipPath,
                            1, new RectF(0, 0, width, height), cornerRadii);
                    outline.setPath(clipPath);
                } else {
                    outline.setEmpty();
                }
            }
        };
        setOutlineProvider(outlineProvider);
        setClipToOutline(true);
    }

    void applyTopStyle(HnPopupConstant.TopStyle topStyle, boolean forceTitleOpenSelector) {
        // Clears every child and reference first, so only the newly chosen header exists
        // afterwards. For example, switching from GRID to TITLE discards the grid together with
        // its items. Because setupOutline has just nulled every reference, each null check in the
        // switch passes, and the chosen layout is inflated again on every call.
        removeAllViews();
        setupOutline();
        this.topStyle = topStyle;
        this.forceTitleOpenSelector = forceTitleOpenSelector;
        switch (topStyle) {
            case TITLE:
                if (normalLayout == null) {
                    LayoutInflater.from(getContext()).inflate(R.layout.menu_header_normal_layout, this, true);
                    normalLayout = findViewById(R.id.normal_layout);
                }
                break;
            case GRID:
                if (gridView == null || gridLayout == null) {
                    LayoutInflater.from(getContext()).inflate(R.layout.menu_header_grid_layout, this, true);
                    gridView = findViewById(R.id.grid);
                    gridLayout = findViewById(R.id.grid_layout);
                }
                break;
            case SMALL_ICON_TITLE:
                if (smallIconLayout == null) {
                    LayoutInflater.from(getContext()).inflate(R.layout.menu_header_small_icon_layout, this, true);
                    smallIconLayout = findViewById(R.id.small_icon_layout);
                }
                break;
            case QUICK_ACCESS:
                if (quickAccessLayout == null) {
                    LayoutInflater.from(getContext()).inflate(R.layout.menu_header_quick_access_layout, this, true);
                    quickAccessLayout = findViewById(R.id.quick_access_layout);
                }
                break;
            case STATUS_ICON:
                if (statusIconLayout == null) {
                    LayoutInflater.from(getContext()).inflate(R.layout.menu_status_icon_layout, this, true);
                    statusIconLayout = findViewById(R.id.status_icon_layout);
                }
                break;
            default:
                break;
        }

        // Themes the freshly inflated layout if a theme is already known. Otherwise it stays
        // unstyled until setThemeStyle is called.
        if (themeStyle != null) {
            applyTheme(themeStyle);
        }
    }

    public void setTopStyle(HnPopupConstant.TopStyle topStyle) {
        applyTopStyle(topStyle, false);
    }

    public void setForceTitleOpenSelector(boolean forceTitleOpenSelector) {
        // An unchanged value returns early, which avoids re-theming the whole header.
        if (this.forceTitleOpenSelector == forceTitleOpenSelector) {
            return;
        }
        this.forceTitleOpenSelector = forceTitleOpenSelector;
        if (themeStyle != null) {
            applyTheme(themeStyle);
        }
        HnLogger.debug(TAG, "setForceTitleOpenSelector: " + forceTitleOpenSelector);
    }

    /**
     * Overrides the header icon color for this popup window. When not set, icons follow the popup theme.
     *
     * @param color color value in ARGB format to apply to the header icon tint
     */
    public void setHeaderIconTintColor(@ColorInt int color) {
        // Stores the override and immediately retints the visible header icons. The chevron picks
        // up the colour only the next time updateChevronIcon runs.
        this.headerIconTint = HnNormalPopupThemeUtils.ColorValue.ofInt(color);
        tintHeaderIcons();
    }

    /**
     * Overrides the header icon color for this popup window. When not set, icons follow the popup theme.
     *
     * @param colorResId color resource id
     */
    public void setHeaderIconTintColorResource(@ColorRes int colorResId) {
        this.headerIconTint = HnNormalPopupThemeUtils.ColorValue.ofRes(colorResId);
        tintHeaderIcons();
    }

    void setThemeStyle(HnPopupConstant.ThemeStyle themeStyle) {
        // Null is ignored, so the previous theme stays in place.
        if (themeStyle == null) {
            return;
        }

        this.themeStyle = themeStyle;
        // Adapters that are already attached receive the new theme before the container restyles
        // its own views.
        if (gridDataAdapter != null) {
            gridDataAdapter.setThemeInfo(themeStyle);
        }
        if (quickAccessDataAdapter != null) {
            quickAccessDataAdapter.setThemeInfo(themeStyle);
        }
        if (statusIconDataAdapter != null) {
            statusIconDataAdapter.setThemeInfo(themeStyle);
        }
        applyTheme(themeStyle);
    }

    void setSelectorEnabled(boolean selectorEnabled) {
        // Only stores the flag. It takes effect at the next theme application, such as
        // setThemeStyle or setting an adapter.
        this.selectorEnabled = selectorEnabled;
    }

    /**
     * Writes each corner as an equal x/y pair. For example, (16, 16, 0, 0) yields
     * {16,16,16,16,0,0,0,0}, which rounds only the top corners. No redraw is requested here.
     */
    public void setCornerRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        cornerRadii[0] = leftTop;
        cornerRadii[1] = leftTop;
        cornerRadii[2] = rightTop;
        cornerRadii[3] = rightTop;
        cornerRadii[4] = rightBottom;
        cornerRadii[5] = rightBottom;
        cornerRadii[6] = leftBottom;
        cornerRadii[7] = leftBottom;
    }

    void setOnNormalTitleClickListener(OnTitleClickListener listener) {
        this.normalTitleClickListener = listener;
    }

    void setOnSmallIconTitleClickListener(OnTitleClickListener listener) {
        this.smallIconTitleClickListener = listener;
    }

    void setOnChevronClickListener(OnChevronClickListener listener) {
        this.chevronClickListener = listener;
    }

    void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    HnGridDataAdapter getGridDataAdapter() {
        return gridDataAdapter;
    }

    /**
     * mTitleType 0 selects the normal title layout and 1 selects the small icon layout; other
     * values are ignored. The matching layout is inflated first when it does not exist yet.
     */
    protected void setTitleData(TitleData titleData) {
        // titleData must be non-null because its type is read at once. Switching type rebuilds the
        // header, so going from a small-icon title to a normal title drops the small-icon layout.
        switch (titleData.mTitleType) {
            case 0:
                if (normalLayout == null) {
                    // Inflating the normal layout also clears any other header layout.
                    setTopStyle(HnPopupConstant.TopStyle.TITLE);
                }
                showOnlyLayout(normalLayout);
                setDataToNormalLayout(titleData);
                break;
            case 1:
                if (smallIconLayout == null) {
                    setTopStyle(HnPopupConstant.TopStyle.SMALL_ICON_TITLE);
                }
                showOnlyLayout(smallIconLayout);
                setDataToSmallIconLayout(titleData);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. The adapter gets the theme and the dismiss callback before it fills the
     * grid. applyTheme runs last because applyItemBackground walks the grid's children, so the
     * backgrounds reach whatever items the adapter has just added. A null adapter still inflates
     * and shows the grid but skips theming and filling.
     */
    protected void setGridDataAdapter(HnGridDataAdapter dataAdapter) {
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }
        this.gridDataAdapter = dataAdapter;
        // The grid is inflated only when none exists; an existing grid is reused and refilled.
        if (gridView == null) {
            setTopStyle(HnPopupConstant.TopStyle.GRID);
        }

        showOnlyLayout(gridView);

        if (gridDataAdapter != null && themeStyle != null) {
            gridDataAdapter.setThemeInfo(themeStyle);
        }

        // Dismiss requests from grid items are sent on to the popup's dismiss listener.
        if (gridDataAdapter != null) {
            gridDataAdapter.setOnDismissListener(() -> notifyDismiss());
        }

        if (gridDataAdapter != null) {
            gridDataAdapter.setDataToGridLayout(gridView, gridLayout);
        }

        if (themeStyle != null) {
            applyTheme(themeStyle);
        }
    }

    /**
     * Same sequence as setGridDataAdapter, applied to the quick access row.
     */
    protected void setQuickAccessDataAdapter(HnQuickAccessDataAdapter dataAdapter) {
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }
        this.quickAccessDataAdapter = dataAdapter;
        if (quickAccessLayout == null) {
            setTopStyle(HnPopupConstant.TopStyle.QUICK_ACCESS);
        }

        showOnlyLayout(quickAccessLayout);

        if (quickAccessDataAdapter != null && themeStyle != null) {
            quickAccessDataAdapter.setThemeInfo(themeStyle);
        }

        if (quickAccessDataAdapter != null) {
            quickAccessDataAdapter.setOnDismissListener(() -> notifyDismissListener());
        }

        if (quickAccessDataAdapter != null) {
            quickAccessDataAdapter.setDataToQuickAccessLayout(quickAccessLayout);
        }

        if (themeStyle != null) {
            applyTheme(themeStyle);
        }
    }

    /**
     * Same sequence as setGridDataAdapter, applied to the status icon row.
     */
    protected void setStatusIconDataAdapter(HnStatusIconDataAdapter dataAdapter) {
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }
        this.statusIconDataAdapter = dataAdapter;
        if (statusIconLayout == null) {
            setTopStyle(HnPopupConstant.TopStyle.STATUS_ICON);
        }

        showOnlyLayout(statusIconLayout);

        if (statusIconDataAdapter != null && themeStyle != null) {
            statusIconDataAdapter.setThemeInfo(themeStyle);
        }

        if (statusIconDataAdapter != null) {
            statusIconDataAdapter.setOnDismissListener(() -> dismissByHelper());
        }

        if (statusIconDataAdapter != null) {
            statusIconDataAdapter.setDataToStatusIconLayout(statusIconLayout);
        }

        if (themeStyle != null) {
            applyTheme(themeStyle);
        }
    }

    /**
     * Sets backgrounds first, then text colours and icon tints. The background resource depends on
     * both the theme and selectorEnabled.
     */
    private void applyTheme(HnPopupConstant.ThemeStyle themeStyle) {
        int backgroundResId = ThemeBackgroundHelper.getBackgroundResId(themeStyle, selectorEnabled);
        applyItemBackground(backgroundResId);
        applyThemeStyle(themeStyle);
    }

    /**
     * Gives each item its own drawable, created with a fixed corner radius: 22 for the normal
     * title row, 18 for quick access items, and 12 for grid and status icon items. Only direct
     * children of the grid, quick access and status icon layouts are styled.
     */
    private void applyItemBackground(int backgroundResId) {
        // The normal title row is styled only when forceTitleOpenSelector is set.
        if (normalLayout != null && forceTitleOpenSelector) {
            View innerLayout = normalLayout.findViewById(R.id.normal_layout_inner);
            if (innerLayout != null) {
                innerLayout.setBackground(
                        ThemeBackgroundHelper.createDrawableWithRadius(
                                getContext(), backgroundResId, 22.0F));
                // The alpha animation is bound only while the selector variant is enabled.
                if (selectorEnabled) {
                    SelectorAlphaAnimationHelper.bindSelectorAnimation(innerLayout);
                }
            }
        }

        // The small-icon header never gets an item background, and any existing background is
        // removed.
        if (smallIconLayout != null) {
            smallIconLayout.setBackground(null);
        }

        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View gridItemView = gridView.getChildAt(i);
                if (gridItemView != null) {
                    gridItemView.setBackground(
                            ThemeBackgroundHelper.createDrawableWithRadius(
                                    getContext(), backgroundResId, 12.0F));
                    if (selectorEnabled) {
                        SelectorAlphaAnimationHelper.bindSelectorAnimation(gridItemView);
                    }
                }
            }
        }

        if (quickAccessLayout != null) {
            for (int i = 0; i < quickAccessLayout.getChildCount(); i++) {
                View itemView = quickAccessLayout.getChildAt(i);
                if (itemView != null) {
                    itemView.setBackground(
                            ThemeBackgroundHelper.createDrawableWithRadius(
                                    getContext(), backgroundResId, 18.0F));
                    if (selectorEnabled) {
                        SelectorAlphaAnimationHelper.bindSelectorAnimation(itemView);
                    }
                }
            }
        }

        if (statusIconLayout != null) {
            for (int i = 0; i < statusIconLayout.getChildCount(); i++) {
                View itemView = statusIconLayout.getChildAt(i);
                if (itemView != null) {
                    itemView.setBackground(
                            ThemeBackgroundHelper.createDrawableWithRadius(
                                    getContext(), backgroundResId, 12.0F));
                    if (selectorEnabled) {
                        SelectorAlphaAnimationHelper.bindSelectorAnimation(itemView);
                    }
                }
            }
        }
    }

    /**
     * Small-icon titles use the special title colours, and every other style uses the general text
     * colours. For example, DARK with SMALL_ICON_TITLE gives special_title_primary_dark and
     * special_title_secondary_dark.
     */
    private void applyThemeStyle(HnPopupConstant.ThemeStyle themeStyle) {
        int titleColor;
        int subtitleColor;
        if (topStyle == HnPopupConstant.TopStyle.SMALL_ICON_TITLE) {
            titleColor = getTitleColor(themeStyle);
            subtitleColor = getTitleSecondaryColor(themeStyle);
        } else {
            titleColor = getPrimaryTextColor(themeStyle);
            subtitleColor = getSecondaryTextColor(themeStyle);
        }
        // Walks the whole container, so text in any inflated layout, including adapter items, is
        // recoloured.
        applyTextColors(this, titleColor, subtitleColor);

        // Grid radio buttons and the grid chevron are recoloured by the adapter itself.
        if (gridDataAdapter != null) {
            gridDataAdapter.updateRadioButtonColors();
            gridDataAdapter.updateChevronColor();
        }

        tintHeaderIcons();
    }

    /**
     * Null entries are skipped, and a null visibleView hides every existing layout. gridLayout is
     * not in this list, so its own visibility is never changed here.
     */
    private void showOnlyLayout(View visibleView) {
        View[] layouts = {normalLayout, smallIconLayout, gridView, quickAccessLayout, statusIconLayout};
        for (View layout : layouts) {
            if (layout != null) {
                layout.setVisibility(layout == visibleView ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Binds title data to the normal layout: the icon with optional tint, the title and subtitle,
     * the chevron, and the row click.
     */
    private void setDataToNormalLayout(TitleData titleData) {
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }
        if (normalLayout == null) {
            return;
        }
        HwImageView headerIcon = normalLayout.findViewById(R.id.header_icon);
        HwTextView headerTitle = normalLayout.findViewById(R.id.title_TextView);
        // Saved before any early return, so later retints use this data.
        normalTitleData = titleData;
        HwTextView headerSubtitle = normalLayout.findViewById(R.id.subtitle_TextView);
        chevronIcon = normalLayout.findViewById(R.id.chevron_icon);

        // Without an icon, the image view is hidden.
        if (titleData.mIcon != null) {
            headerIcon.setImageDrawable(titleData.mIcon);
            headerIcon.setVisibility(VISIBLE);
            if (titleData.mNeedsIconTint) {
                int color;
                // -1 means no explicit colour resource, so the header colour is used instead (the
                // override, or the theme primary).
                if (titleData.mIconColorResId != -1) {
                    color = HnNormalPopupThemeUtils.getThemedColor(getContext(), themeStyle, titleData.mIconColorResId);
                } else {
                    color = resolveHeaderColor();
                }
                Drawable drawable = titleData.mIcon;
                // Icons of this vector type are tinted on the drawable itself; other drawables are
                // tinted through the image view's tint list.
                if (drawable instanceof HnIconVectorDrawable) {
                    drawable.setTint(color);
                } else {
                    headerIcon.setImageTintList(ColorStateList.valueOf(color));
                }
            } else {
                HnLogger.debug(TAG, "setDataToNormalLayout: mNeedsIconTint=false, skip tint");
            }
        } else {
            headerIcon.setVisibility(GONE);
        }

        // With neither text set, the method stops here, and the title and subtitle views, the
        // chevron and the row listener keep their previous state.
        if (titleData.mTitle == null && titleData.mSubTitle == null) {
            HnLogger.error(TAG, "setDataToNormalLayout: title and subtitle is null");
            return;
        }

        // An empty string is treated like null and hides the view.
        if (titleData.mTitle == null || titleData.mTitle.isEmpty()) {
            headerTitle.setVisibility(GONE);
        } else {
            headerTitle.setText(titleData.mTitle);
            headerTitle.setVisibility(VISIBLE);
        }

        if (titleData.mSubTitle == null || titleData.mSubTitle.isEmpty()) {
            headerSubtitle.setVisibility(GONE);
        } else {
            headerSubtitle.setText(titleData.mSubTitle);
            headerSubtitle.setVisibility(VISIBLE);
        }

        // End icon type 0 shows the chevron with the arrow that matches chevronExpanded; any other
        // value hides it.
        if (titleData.mEndIconType == 0) {
            chevronIcon.setVisibility(VISIBLE);
            updateChevronIcon(chevronIcon);
        } else {
            chevronIcon.setVisibility(GONE);
        }
        // The click listener is attached even when the chevron is hidden.
        chevronIcon.setOnClickListener(view -> toggleChevron(view));

        // Row clicks go to the inner layout, the same view that gets the selector background.
        View clickTarget = normalLayout.findViewById(R.id.normal_layout_inner);
        if (clickTarget != null) {
            clickTarget.setOnClickListener(view -> onNormalTitleClicked(titleData, view));
        }
    }

    /**
     * A missing icon, title or subtitle is only logged. The matching views are neither hidden nor
     * cleared.
     */
    private void setDataToSmallIconLayout(TitleData titleData) {
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }
        if (smallIconLayout == null) {
            return;
        }
        if (titleData.mTitle == null) {
            HnLogger.error(TAG, "setDataToSmallIconLayout:title is null or empty");
        }
        HwImageView headerIcon = smallIconLayout.findViewById(R.id.header_icon);
        HwTextView headerTitle = smallIconLayout.findViewById(R.id.header_title);
        HwTextView headerSubtitle = smallIconLayout.findViewById(R.id.header_subtitle);

        if (titleData.mIcon != null) {
            // Clears any earlier tint so the icon shows its own colours.
            headerIcon.setImageTintList(null);
            headerIcon.setImageDrawable(titleData.mIcon);
            headerIcon.setVisibility(VISIBLE);
        } else {
            HnLogger.error(TAG, "setDataToSmallIconLayout: icon is null");
        }

        if (titleData.mTitle == null || titleData.mTitle.isEmpty()) {
            HnLogger.error(TAG, "setDataToSmallIconLayout: title is null or empty");
        } else {
            headerTitle.setText(titleData.mTitle);
            headerTitle.setVisibility(VISIBLE);
        }

        if (titleData.mSubTitle == null || titleData.mSubTitle.isEmpty()) {
            HnLogger.error(TAG, "setDataToSmallIconLayout: subtitle is null or empty");
        } else {
            headerSubtitle.setText(titleData.mSubTitle);
            headerSubtitle.setVisibility(VISIBLE);
        }

        // Here the whole layout is the click target, unlike the normal title, where only the inner
        // row is.
        smallIconLayout.setOnClickListener(view -> onSmallIconTitleClicked(titleData, view));
    }

    /**
     * Shows the down arrow when expanded and the end arrow when collapsed, then tints the new
     * drawable with the header colour.
     */
    private void updateChevronIcon(HwImageView icon) {
        if (icon == null) {
            return;
        }
        if (chevronExpanded) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.menu_item_icon_arrow_down));
        } else {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.menu_item_icon_arrow_end));
        }
        tintChevron(icon);
    }

    private void tintChevron(HwImageView icon) {
        if (icon == null) {
            return;
        }
        int color = resolveHeaderColor();
        icon.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Passes the tint override (null when never set), the current theme and magic_color_primary as
     * the fallback resource to the theme utility.
     */
    private int resolveHeaderColor() {
        return HnNormalPopupThemeUtils.resolveOverrideColor(
                getContext(), themeStyle, headerIconTint, R.color.magic_color_primary);
    }

    private void tintIcon(HwImageView imageView) {
        if (imageView == null || imageView.getDrawable() == null) {
            return;
        }
        int color = resolveHeaderColor();
        imageView.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Retints the header icons that are showing now: the normal title icon, when its layout is
     * visible and its data allows tinting, and the grid header icon. Hidden layouts, hidden icons
     * and icons without a drawable are skipped.
     */
    private void tintHeaderIcons() {
        int color = resolveHeaderColor();

        if (normalLayout != null && normalLayout.getVisibility() == VISIBLE
                && (normalTitleData == null || normalTitleData.mNeedsIconTint)) {
            HwImageView headerIcon = normalLayout.findViewById(R.id.header_icon);
            if (headerIcon != null && headerIcon.getVisibility() == VISIBLE && headerIcon.getDrawable() != null) {
                // A colour resource on the title data takes priority over the header colour, the
                // same rule as in setDataToNormalLayout.
                int iconColor = normalTitleData != null && normalTitleData.mIconColorResId != -1
                        ? HnNormalPopupThemeUtils.getThemedColor(getContext(), themeStyle, normalTitleData.mIconColorResId)
                        : color;
                Drawable drawable = headerIcon.getDrawable();
                if (drawable instanceof HnIconVectorDrawable) {
                    drawable.setTint(iconColor);
                } else {
                    headerIcon.setImageTintList(ColorStateList.valueOf(iconColor));
                }
            }
        }

        if (gridLayout != null && gridLayout.getVisibility() == VISIBLE) {
            HwImageView gridHeaderIcon = gridLayout.findViewById(R.id.header_icon);
            if (gridHeaderIcon != null && gridHeaderIcon.getVisibility() == VISIBLE && gridHeaderIcon.getDrawable() != null) {
                Drawable drawable = gridHeaderIcon.getDrawable();
                if (drawable instanceof HnIconVectorDrawable) {
                    drawable.setTint(color);
                } else {
                    tintIcon(gridHeaderIcon);
                }
            }
        }
    }

    /**
     * DARK and IMMERSIVE_DARK share the dark colours, IMMERSIVE_LIGHT uses translucent text
     * colours, and every other theme falls back to the light colours. The theme must be non-null,
     * because a switch on a null enum throws.
     */
    private int getTitleColor(HnPopupConstant.ThemeStyle themeStyle) {
        switch (themeStyle) {
            case DARK:
            case IMMERSIVE_DARK:
                return ContextCompat.getColor(getContext(), R.color.special_title_primary_dark);
            case IMMERSIVE_LIGHT:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_primary_translucent);
            default:
                return ContextCompat.getColor(getContext(), R.color.special_title_primary_light);
        }
    }

    private int getTitleSecondaryColor(HnPopupConstant.ThemeStyle themeStyle) {
        switch (themeStyle) {
            case DARK:
            case IMMERSIVE_DARK:
                return ContextCompat.getColor(getContext(), R.color.special_title_secondary_dark);
            case IMMERSIVE_LIGHT:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_secondary_translucent);
            default:
                return ContextCompat.getColor(getContext(), R.color.special_title_secondary_light);
        }
    }

    /**
     * Follows the same theme grouping as getTitleColor, but with the general text colour
     * resources.
     */
    private int getPrimaryTextColor(HnPopupConstant.ThemeStyle themeStyle) {
        switch (themeStyle) {
            case DARK:
            case IMMERSIVE_DARK:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_primary_dark);
            case IMMERSIVE_LIGHT:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_primary_translucent);
            default:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_primary);
        }
    }

    private int getSecondaryTextColor(HnPopupConstant.ThemeStyle themeStyle) {
        switch (themeStyle) {
            case DARK:
            case IMMERSIVE_DARK:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_secondary_dark);
            case IMMERSIVE_LIGHT:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_secondary_translucent);
            default:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_secondary);
        }
    }

    /**
     * Recurses depth-first through child groups. Text views with either subtitle id get the
     * secondary colour, and all other text views get the primary colour. Text views are not
     * descended into, and other leaf views are left alone.
     */
    private void applyTextColors(ViewGroup parent, int primaryColor, int secondaryColor) {
        if (parent == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof HwTextView) {
                HwTextView textView = (HwTextView) child;
                int id = textView.getId();
                if (id == R.id.subtitle_TextView || id == R.id.header_subtitle) {
                    textView.setTextColor(secondaryColor);
                } else {
                    textView.setTextColor(primaryColor);
                }
            } else if (child instanceof ViewGroup) {
                applyTextColors((ViewGroup) child, primaryColor, secondaryColor);
            }
        }
    }

    /**
     * Flips the state before redrawing and reporting, so the listener receives the state after the
     * click; a collapsed chevron reports true.
     */
    private void toggleChevron(View view) {
        chevronExpanded = !chevronExpanded;
        updateChevronIcon(chevronIcon);
        if (chevronClickListener != null) {
            chevronClickListener.onChevronClick(chevronExpanded, view);
        }
        // Closes the click event for the instrumentation after the listener has run.
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onNormalTitleClicked(TitleData titleData, View view) {
        if (normalTitleClickListener != null) {
            normalTitleClickListener.onTitleClick(titleData, view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onSmallIconTitleClicked(TitleData titleData, View view) {
        if (smallIconTitleClickListener != null) {
            smallIconTitleClickListener.onTitleClick(titleData, view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Used by the grid adapter. The quick access and status icon adapters use the two identical
     * methods below.
     */
    private void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Dismiss path for the quick access adapter; does nothing when no listener is set.
     */
    private void notifyDismissListener() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Dismiss path for the status icon adapter; does nothing when no listener is set.
     */
    private void dismissByHelper() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
