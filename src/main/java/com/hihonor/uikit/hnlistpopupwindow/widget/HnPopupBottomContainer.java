/*
 * Hosts one of three bottom sections of a popup: a quick-access row, a status-icon row or a single
 * text button. A style is chosen through setBottomStyle or one of the data setters. That rebuilds
 * the children from scratch, inflates the matching layout, hides the other sections, binds adapter
 * data and then repaints item backgrounds from the stored theme and selector flag. Radii from
 * setCornerRadius feed an outline provider that clips the whole container to a rounded path.
 * Dismiss and text-button listeners are held here and fired from adapter callbacks or the
 * text-button click, and calculateDesiredWidth reports a per-style width for placement.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnQuickAccessDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnStatusIconDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.data.TextButtonData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant.BottomStyle;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant.ThemeStyle;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.MeasureUtils;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.SelectorAlphaAnimationHelper;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.ThemeBackgroundHelper;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Represents the bottom container of a popup window.
 */
public class HnPopupBottomContainer extends HnTransLinearLayout {
    private static final String TAG = "HnPopupBottomContainer";
    /**
     * Shared by the adapter dismiss callbacks and the text-button click; it is read at event time,
     * so replacing it later still redirects those events.
     */
    private HnPopupTopContainer.OnDismissListener dismissListener;
    private OnTextButtonClickListener textButtonClickListener;
    /**
     * Null until setThemeStyle receives a non-null value; until then the style and data setters
     * skip the background repaint.
     */
    private ThemeStyle themeStyle;

    // Style flags
    private BottomStyle bottomStyle;
    private ViewOutlineProvider outlineProvider;
    /**
     * Two entries per corner, written by setCornerRadius in the order top-left, top-right,
     * bottom-left, bottom-right, and handed unchanged to the rounded-path builder.
     */
    private float[] cornerRadii = new float[8];
    /**
     * Reused on every outline query; the path builder rewrites it before it is set on the outline.
     */
    private Path clipPath = new Path();
    /**
     * Chooses the background value passed to the item drawables and whether selector animations
     * are bound; it only takes effect at the next background repaint.
     */
    private boolean hnMenuSelectorEnabled = false;
    /**
     * Stays false with textButtonColorId at -1 until setTextButtonTextColorId runs; while false,
     * setTextButtonData tints with magic_color_1 instead.
     */
    private boolean useTextButtonColorId = false;
    private @ColorRes int textButtonColorId = -1;
    private HnQuickAccessDataAdapter quickAccessDataAdapter;
    private HnStatusIconDataAdapter statusIconDataAdapter;
    // Layout references
    private LinearLayout quickAccessLayout;
    private LinearLayout statusIconLayout;
    private LinearLayout textButtonLayout;

    public HnPopupBottomContainer(Context context) {
        this(context, null);
    }

    public HnPopupBottomContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnPopupBottomContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all end here, so every instance gets the outline setup from
     * initLayout.
     */
    public HnPopupBottomContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Runs from the constructor and again from each setBottomStyle after removeAllViews, so the
     * layout references never point at views that were detached.
     */
    private void initLayout() {
        // Initialize all references to null
        quickAccessLayout = null;
        statusIconLayout = null;
        textButtonLayout = null;
        enableColorPick(false);
        // A view with zero width or height gets an empty outline; otherwise the rounded path
        // covers the full bounds, so clipping follows the current size and cornerRadii.
        outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w > 0 && h > 0) {
                    RectF rect = new RectF(0, 0, w, h);
                    HnCurvatureRoundUtils.getRoundPathWithType(getContext(),
                            clipPath, 1,
                            rect, cornerRadii);
                    outline.setPath(clipPath);
                } else {
                    outline.setEmpty();
                }
            }
        };
        setOutlineProvider(outlineProvider);
        setClipToOutline(true);
    }

    private void notifyDismiss() {
        // Copying the field into a local makes the null check and the call use the same listener.
        HnPopupTopContainer.OnDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Behaves like notifyDismiss; the status-icon adapter is wired to this one and the
     * quick-access adapter to the other.
     */
    private void notifyDismissAgain() {
        HnPopupTopContainer.OnDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Setting the bottom container style to define which layout to use.
     *
     * @param style the bottom container style, e.g. BottomStyle.QUICK_ACCESS
     */
    public void setBottomStyle(BottomStyle style) {
        // Clearing children and calling initLayout first means every reference is null by the
        // switch, so the matching layout is always inflated anew and any other section is dropped.
        // A null style throws NullPointerException from the switch.
        removeAllViews();
        initLayout();
        this.bottomStyle = style;

        // Load appropriate layout based on style
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (style) {
            case QUICK_ACCESS:
                if (quickAccessLayout == null) {
                    inflater.inflate(R.layout.menu_bottom_quick_access_layout, this, true);
                    quickAccessLayout = findViewById(R.id.quick_access_layout);
                }
                break;

            case STATUS_ICON:
                if (statusIconLayout == null) {
                    inflater.inflate(R.layout.menu_status_icon_layout, this, true);
                    statusIconLayout = findViewById(R.id.status_icon_layout);
                }
                break;

            case TEXT_BUTTON:
                if (textButtonLayout == null) {
                    inflater.inflate(R.layout.menu_bottom_text_button_layout, this, true);
                    textButtonLayout = findViewById(R.id.text_button_layout);
                }
                break;

            default:
                break;
        }

        // Freshly inflated children have no themed background yet, so the stored theme is
        // reapplied when one exists.
        if (themeStyle != null) {
            applyThemeBackground(themeStyle);
        }
    }

    /**
     * Set corner radius for container.
     *
     * @param topLeftRadius top left radius
     * @param topRightRadius top right radius
     * @param bottomLeftRadius bottom left radius
     * @param bottomRightRadius bottom right radius
     */
    public void setCornerRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        // Each radius fills both its x and y slot. For example, setCornerRadius(8, 8, 0, 0) stores
        // {8, 8, 8, 8, 0, 0, 0, 0}, which rounds only the top corners. The values are read the
        // next time the outline is computed.
        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;
        cornerRadii[4] = bottomLeftRadius;
        cornerRadii[5] = bottomLeftRadius;
        cornerRadii[6] = bottomRightRadius;
        cornerRadii[7] = bottomRightRadius;
    }

    /**
     * Sets the listener for dismiss events.
     * <p>
     *
     * @param listener The listener to notify on dismiss.
     */
    void setOnDismissListener(HnPopupTopContainer.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Sets the listener for item click events.
     * <p>
     *
     * @param listener The listener to notify on item click.
     */
    void setOnTextButtonClickListener(OnTextButtonClickListener listener) {
        this.textButtonClickListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when a text button is clicked.
     * <p>
     */
    public interface OnTextButtonClickListener {
        /**
         * Called when a text button is clicked.
         * <p>
         *
         * @param data The TextButtonData for the button.
         * @param view The view that was clicked.
         */
        void onTextButtonClick(TextButtonData data, View view);
    }

    protected void setQuickAccessDataAdapter(HnQuickAccessDataAdapter adapter) {
        // Marks the shared view-style arguments with a layer before any content is built; skipped
        // when there is no view style.
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }

        quickAccessDataAdapter = adapter;

        // Lazy load the layout if needed
        if (quickAccessLayout == null) {
            // Switching to this style through setBottomStyle discards any text-button or
            // status-icon section built earlier.
            setBottomStyle(BottomStyle.QUICK_ACCESS);
        }
        // Show only the quick access layout
        showOnlyLayout(quickAccessLayout);

        // Set dismiss callback if adapter exists
        if (quickAccessDataAdapter != null) {
            // Routes the adapter's dismiss through this container, so the popup's listener fires
            // even though the adapter never sees it.
            quickAccessDataAdapter.setOnDismissListener(() -> notifyDismiss());
        }

        // Set data to the layout
        if (quickAccessDataAdapter != null) {
            quickAccessDataAdapter.setDataToQuickAccessLayout(quickAccessLayout);
        }

        // Applied after the adapter binds, so backgrounds reach whatever children the row holds at
        // that point; a null adapter still shows the inflated layout without data.
        if (themeStyle != null) {
            applyThemeBackground(themeStyle);
        }
    }

    /**
     * Works like setQuickAccessDataAdapter: it builds the status-icon section if absent, hides the
     * others, wires dismiss, binds data and then repaints backgrounds.
     */
    protected void setStatusIconDataAdapter(HnStatusIconDataAdapter dataAdapter) {
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }

        statusIconDataAdapter = dataAdapter;

        // Lazy load the layout if needed
        if (statusIconLayout == null) {
            setBottomStyle(BottomStyle.STATUS_ICON);
        }
        // Show only the status icon layout
        showOnlyLayout(statusIconLayout);

        // Set dismiss callback if adapter exists
        if (statusIconDataAdapter != null) {
            statusIconDataAdapter.setOnDismissListener(() -> notifyDismissAgain());
        }

        // Set data to the layout
        if (statusIconDataAdapter != null) {
            statusIconDataAdapter.setDataToStatusIconLayout(statusIconLayout);
        }

        if (themeStyle != null) {
            applyThemeBackground(themeStyle);
        }
    }

    /**
     * Null data only logs and returns, leaving the current section untouched; otherwise it builds
     * the text-button section, fills icon and title, tints them and replaces the click handler.
     */
    protected void setTextButtonData(TextButtonData data) {
        if (getViewStyle() != null) {
            getViewStyle().getSharedArgs().withLayer(true);
        }

        // Check for null data
        if (data == null) {
            HnLogger.error(TAG, "setTextButtonData: data is null");
            return;
        }

        // Lazy load the layout if needed
        if (textButtonLayout == null) {
            setBottomStyle(BottomStyle.TEXT_BUTTON);
        }
        // Show only the text button layout
        showOnlyLayout(textButtonLayout);

        // Get references to UI components
        HwImageView iconView = textButtonLayout.findViewById(R.id.icon);
        HwTextView textView = textButtonLayout.findViewById(R.id.text);

        // Set icon or hide if not provided
        if (data.mIcon != null) {
            iconView.setImageDrawable(data.mIcon);
            iconView.setVisibility(VISIBLE);
        } else {
            // A missing icon hides its view, and the title margin below then compensates for the
            // gap.
            iconView.setVisibility(GONE);
        }

        // Set title or log error if missing
        if (data.mTitle != null && !data.mTitle.isEmpty()) {
            textView.setText(data.mTitle);
            textView.setVisibility(VISIBLE);

            // If no icon, adjust margin
            if (data.mIcon == null && textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.popup_bottom_text_no_text_padding));
                textView.setLayoutParams(params);
            }
        } else {
            // A missing title is only logged; the text view keeps whatever text and visibility it
            // already had.
            HnLogger.error(TAG, "setTextButtonData: title is null or empty");
        }

        // Apply color to content
        if (useTextButtonColorId) {
            int themeColor = HnNormalPopupThemeUtils.getThemedColor(getContext(), themeStyle, textButtonColorId);
            tintButtonContent(themeColor);
        } else {
            int themeColor = HnNormalPopupThemeUtils.getThemedColor(getContext(), themeStyle, R.color.magic_color_1);
            tintButtonContent(themeColor);
        }

        // Each call replaces the previous handler. The client callback runs first and the popup is
        // dismissed afterwards, and the instrumentation enter and exit calls bracket both.
        textButtonLayout.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (textButtonClickListener != null) {
                textButtonClickListener.onTextButtonClick(data, v);
            }
            // Dismiss the popup after click
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Sets the text color of the text button.
     *
     * @param color The color to set for the text button.
     * @deprecated This method is deprecated.
     */
    @Deprecated
    public void setTextButtonTextColor(@ColorInt int color) {
        // Check if layout is initialized
        if (textButtonLayout == null) {
            // The color is applied only to an existing text view and is not stored, so a later
            // setTextButtonData retint replaces it.
            HnLogger.error(TAG, "setTextButtonTextColor: textButtonLayout is null");
            return;
        }

        HwTextView textView = textButtonLayout.findViewById(R.id.text);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Stores the resource so later setTextButtonData calls use it, and tints at once when the
     * text-button section already exists.
     */
    public void setTextButtonTextColorId(@ColorRes int colorId) {
        this.useTextButtonColorId = true;
        this.textButtonColorId = colorId;
        if (textButtonLayout != null) {
            int themeColor = HnNormalPopupThemeUtils.getThemedColor(getContext(), themeStyle, colorId);
            tintButtonContent(themeColor);
        }
    }

    /**
     * Every non-null section other than the argument is set to GONE; passing null hides all of
     * them.
     */
    private void showOnlyLayout(View layout) {
        View[] layouts = {textButtonLayout, quickAccessLayout, statusIconLayout};
        for (View v : layouts) {
            if (v != null) {
                v.setVisibility(v == layout ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Callers must ensure textButtonLayout is non-null. mutate keeps the tint from altering
     * drawable state shared with other users of the same resource.
     */
    private void tintButtonContent(int color) {
        HwImageView iconView = textButtonLayout.findViewById(R.id.icon);
        HwTextView textView = textButtonLayout.findViewById(R.id.text);

        if (iconView != null && iconView.getDrawable() != null) {
            iconView.getDrawable().mutate().setTint(color);
        }
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    // Sets the selector enabled flag
    void setHnMenuSelectorEnabled(boolean enabled) {
        // Only records the flag; existing item backgrounds and animations change at the next
        // applyThemeBackground.
        hnMenuSelectorEnabled = enabled;
        HnLogger.debug(TAG, "enableHnMenuSelector: " + enabled);
    }

    /**
     * Apply background color and animation to items with specified radius
     *
     * @param backgroundColor background color to apply
     * @param cornerRadius    corner radius
     */
    private void applyItemBackground(int backgroundColor, float cornerRadius) {
        // Handle status icon layout
        if (statusIconLayout != null) {
            // Each direct child of the row gets its own drawable with the style's radius, so items
            // do not share one background instance.
            for (int i = 0; i < statusIconLayout.getChildCount(); i++) {
                View itemView = statusIconLayout.getChildAt(i);
                if (itemView != null) {
                    // Create drawable with the given radius
                    itemView.setBackground(ThemeBackgroundHelper.createDrawableWithRadius(getContext(), backgroundColor, cornerRadius));

                    // Apply animation if enabled
                    if (hnMenuSelectorEnabled) {
                        SelectorAlphaAnimationHelper.bindSelectorAnimation(itemView);
                    }
                }
            }
        }

        // Handle quick access layout
        if (quickAccessLayout != null) {
            for (int i = 0; i < quickAccessLayout.getChildCount(); i++) {
                View itemView = quickAccessLayout.getChildAt(i);
                if (itemView != null) {
                    itemView.setBackground(ThemeBackgroundHelper.createDrawableWithRadius(getContext(), backgroundColor, cornerRadius));
                    // Apply animation if enabled
                    if (hnMenuSelectorEnabled) {
                        SelectorAlphaAnimationHelper.bindSelectorAnimation(itemView);
                    }
                }
            }
        }

        // Handle text button layout
        if (textButtonLayout != null) {
            // The text button is styled as a whole rather than per child.
            textButtonLayout.setBackground(ThemeBackgroundHelper.createDrawableWithRadius(getContext(), backgroundColor, cornerRadius
            ));
            // Apply animation if enabled
            if (hnMenuSelectorEnabled) {
                SelectorAlphaAnimationHelper.bindSelectorAnimation(textButtonLayout);
            }
        }
    }

    /**
     * Colors every HwTextView under this container except the text-button subtree, using the
     * theme's primary text color.
     */
    private void applyThemeTextColor(ThemeStyle style) {
        // Use recursive utility to set text color
        setTextColorRecursive(this, getTextColorForStyle(style));
    }

    private void setTextColorRecursive(ViewGroup parent, @ColorInt int textColor) {
        if (parent == null) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            // Skip text_button_layout itself
            if (child == textButtonLayout) {
                // Skipping the text-button layout leaves its tinted text untouched.
                continue;
            }

            // Only HwTextView leaves are recoloured; other non-group views are ignored and nested
            // groups are searched depth first.
            if (child instanceof HwTextView) {
                HwTextView textView = (HwTextView) child;
                textView.setTextColor(textColor);
            } else if (child instanceof ViewGroup) {
                // Recursively process child layouts
                setTextColorRecursive((ViewGroup) child, textColor);
            }
        }
    }

    /**
     * Both dark variants share one color, IMMERSIVE_LIGHT uses the translucent color, and Light or
     * any other value falls back to the standard primary color.
     */
    private int getTextColorForStyle(ThemeStyle style) {
        switch (style) {
            case DARK:
            case IMMERSIVE_DARK:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_primary_dark);
            case IMMERSIVE_LIGHT:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_primary_translucent);
            case Light:
            default:
                return ContextCompat.getColor(getContext(), R.color.magic_color_text_primary);
        }
    }

    /**
     * Sets the start margin from the end-margin dimension and returns the params without applying
     * them, so the caller must set them on the view. The cast throws ClassCastException if the
     * parent is not a LinearLayout.
     */
    private LinearLayout.LayoutParams adjustTextMargin(HwTextView textView) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) textView.getLayoutParams();

        // Use the end margin dimension as start margin
        params.setMarginStart(
                getResources().getDimensionPixelSize(R.dimen.popup_bottom_text_margin_end)
        );
        return params;
    }

    private float getCornerRadiusDpForStyle() {
        if (bottomStyle == null) {
            // A null style and any unlisted style share 22; for example, TEXT_BUTTON maps to 28
            // and STATUS_ICON to 12.
            return 22.0F;
        }
        switch (bottomStyle) {
            case QUICK_ACCESS:
                return 18.0F;
            case STATUS_ICON:
                return 12.0F;
            case TEXT_BUTTON:
                return 28.0F;
            default:
                return 22.0F;
        }
    }

    private void applyThemeBackground(ThemeStyle theme) {
        // The value from getBackgroundResId depends on both the theme and the selector flag, and
        // it is passed on as the item background value together with the style radius.
        applyItemBackground(ThemeBackgroundHelper.getBackgroundResId(theme, hnMenuSelectorEnabled), getCornerRadiusDpForStyle());
    }

    private int measureTextButtonWidth(int screenWidth, int anchorX) {
        // Returns 0 for a missing or hidden section, a missing text view or empty text, so callers
        // treat 0 as no width to reserve.
        if (textButtonLayout == null || textButtonLayout.getVisibility() != VISIBLE) {
            return 0;
        }

        HwTextView textView = textButtonLayout.findViewById(R.id.text);
        HwImageView icon = textButtonLayout.findViewById(R.id.icon);

        if (textView == null) {
            return 0;
        }

        String text = textView.getText() != null ? textView.getText().toString() : "";
        if (text.isEmpty()) {
            return 0;
        }

        final Paint paint = new Paint();
        // The text is measured with a fresh Paint at 16dp, not with the text view's own paint, so
        // the estimate does not follow the view's actual typeface.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);

        Resources resource = getContext().getResources();
        int paddingHorizontal = resource.getDimensionPixelSize(R.dimen.popup_header_layout_padding_top) * 2;
        int textMargin = resource.getDimensionPixelSize(R.dimen.popup_bottom_text_margin_start);
        int iconSize = resource.getDimensionPixelSize(R.dimen.popup_header_layout_image_size);
        int space = resource.getDimensionPixelSize(R.dimen.popup_header_layout_space);
        int padding = resource.getDimensionPixelSize(R.dimen.popup_bottom_text_margin_end);
        // The sum is twice the horizontal padding, plus either start margin, icon and gap when the
        // icon is visible or the no-icon padding, plus the truncated text width and the end
        // padding. For example, with padding 12, margin 12, icon 24, gap 8, end 12 and text 100.7:
        // 24 + 44 + 100 + 12 = 180, which is then clamped against the screen width and anchor.
        int contentWidth = paddingHorizontal + (icon != null && icon.getVisibility() == VISIBLE ? textMargin + iconSize + space : resource.getDimensionPixelSize(R.dimen.popup_bottom_text_no_text_padding)) + (int) textWidth + padding;
        return MeasureUtils.clampWidth(contentWidth, screenWidth, anchorX);
    }

    /**
     * Calculate the desired width for current container style.
     *
     * @param screenWidth  screen width
     * @param anchorX      anchor x position
     * @return   desired width for different styles
     */
    public int calculateDesiredWidth(int screenWidth, int anchorX) {
        // No style chosen yet yields 0. Both row styles measure the whole container's content,
        // while the text button uses its own estimate.
        if (bottomStyle == null) {
            return 0;
        }
        switch (bottomStyle) {
            case QUICK_ACCESS:
            case STATUS_ICON:
                return MeasureUtils.measureViewContentWidth(this, screenWidth, anchorX);
            case TEXT_BUTTON:
                return measureTextButtonWidth(screenWidth, anchorX);
            default:
                return 0;
        }
    }

    void setThemeStyle(ThemeStyle style) {
        // A null style is ignored and keeps the previous theme.
        if (style != null) {
            this.themeStyle = style;

            // Delegate to existing adapters
            if (quickAccessDataAdapter != null) {
                // Only adapters already set receive the theme here; adapters set afterwards get
                // backgrounds but no setThemeInfo call, so set adapters first when they need theme
                // info.
                quickAccessDataAdapter.setThemeInfo(style);
            }

            if (statusIconDataAdapter != null) {
                statusIconDataAdapter.setThemeInfo(style);
            }

            // Apply background
            applyThemeBackground(style);
        }
    }
}
