package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.reflect.Method;

/**
 * HnListPopupWindow inherits from ListPopupWindow android system native components.
 */
public class HnListPopupWindow extends ListPopupWindow {
    /**
     * HnListPopupWindow UX
     */
    public enum ThemeStyle {
        /**
         * light theme style
         */
        Light,

        /**
         * dark theme style
         */
        DARK,

        /**
         * translucent theme style
         */
        TRANSLUCENT
    }

    /**
     * HnListPopupWindow HeaderStyle
     **/
    public enum HeaderStyle {
        /**
         * The header style type is icon title .
         */
        ICON_TITLE,

        /**
         * The header style type is icon title subtitle.
         */
        ICON_TITLE_SUBTITLE,

        /**
         * The header style type is icon subtitle.
         */
        ICON_SUBTITLE,

        /**
         * The header style type is small icon title subtitle.
         */
        SMALL_ICON_TITLE_SUBTITLE,

        /**
         * The header style type is subtitle
         */
        SUBTITLE
    }

    /**
     * HnListPopupWindow ItemStyle
     **/
    public enum ItemStyle {
        /**
         * The item style type is non_icon .
         */
        NO_ICON,

        /**
         * The item style type is icon .
         */
        NO_BG_ICON,

        /**
         * The item style type is icon bg .
         */
        BG_ICON
    }

    /**
     * Looked up once when the class loads. It stays null where ListPopupWindow has no such method,
     * and the constructor then skips the call.
     */
    private static final Method SET_POPUP_ENABLE_G2_METHOD =
        HwReflectUtil.getMethod("setPopupEnableG2InDefault", null, ListPopupWindow.class);

    private static final String TAG = "HnListPopupWindow";

    /**
     * Drawable of sub header
     */
    private Drawable mIcon;

    /**
     * title of sub header
     */
    private String mTitle;

    private boolean mHeaderStyleSet = false;

    /**
     * Whether show() calls postShow() after resetting the divider height.
     */
    private boolean mPostShow = true;

    /**
     * subtitle of sub header
     */
    private String mSubTitle;

    private Context mContext;

    /**
     * header view
     */
    private View mHeaderView;

    private ThemeStyle mThemeStyle;

    private Drawable mBackground;

    private LayoutInflater mInflater;

    private HnListPopAdapter mAdapter;

    /**
     * HnListPopupWindow Construction.
     *
     * @param context The context of the popupwindow
     */
    public HnListPopupWindow(@NonNull Context context) {
        // The cast picks the (Context, AttributeSet) constructor. A bare null would be ambiguous
        // with the (Context, ThemeStyle) one.
        this(context, (AttributeSet) null);
    }

    /**
     * HnListPopupWindow Construction.
     *
     * @param context The context of the popupwindow
     * @param attrs   The attrs of the popupwindow item
     */
    public HnListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hnListPopupWindowStyle);
    }

    /**
     * HnListPopupWindow Construction.
     *
     * @param context The context of the popupwindow
     * @param attrs   The attrs of the popupwindow item
     * @param defStyleAttr The default style of the popupwindow
     */
    public HnListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_Magic_HnListPopupWindow);
    }

    /**
     * HnListPopupWindow Construction.
     *
     * @param context The context of the popupwindow
     * @param attrs   The attrs of the popupwindow item
     * @param defStyleAttr The default style of the popupwindow
     * @param defStyleRes The default resource style of the popupwindow
     */
    public HnListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        // Invoked on every instance when the method was found. Its result is ignored.
        if (SET_POPUP_ENABLE_G2_METHOD != null) {
            HwReflectUtil.invokeMethod(this, SET_POPUP_ENABLE_G2_METHOD);
        }
    }

    /**
     * HnListPopupWindow Construction.
     *
     * @param context The context of the popupwindow
     * @param style the theme of UX
     */
    public HnListPopupWindow(@NonNull Context context, ThemeStyle style) {
        // Only this constructor sets mThemeStyle; the other constructors leave it null.
        // setDataAdapter and setHeaderStyle read it and mContext.
        this(context);
        mContext = context;
        mThemeStyle = style;

        // A null style sets no background, so the background from the style attributes stays.
        if (style == ThemeStyle.Light) {
            mBackground = context.getResources().getDrawable(R.drawable.menu_layout_background);
            setBackgroundDrawable(mBackground);
        }
        if (style == ThemeStyle.DARK) {
            mBackground = mContext.getResources().getDrawable(R.drawable.menu_layout_background_dark);
            setBackgroundDrawable(mBackground);
        }
        if (style == ThemeStyle.TRANSLUCENT) {
            mBackground = mContext.getResources().getDrawable(R.drawable.menu_layout_background_translucent);
            setBackgroundDrawable(mBackground);
        }
        // Removes the header when the popup closes. A later setOnDismissListener call replaces
        // this listener, and the removal then no longer happens.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //Release the resources
                removeHeader();
            }
        });
        // Any item click closes the popup. A later setOnItemClickListener call replaces this
        // behavior.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * inflate head view layout
     *
     * @param addRes layout id
     * @return The header view.
     */
    private View inflateHeader(int addRes) {
        // Inflated without a parent. The header is not attached here but handed to the adapter as
        // row 0.
        mInflater = LayoutInflater.from(mContext);
        mHeaderView = mInflater.inflate(addRes, null, false);
        // A null style, left by the constructors that take none, counts as Light.
        ThemeStyle headerStyle = mThemeStyle == null ? ThemeStyle.Light : mThemeStyle;
        // Each header layout holds only some of these ids, and absent ones are skipped. Icon,
        // title and subtitle are copied now. Setters called after setHeaderStyle therefore do not
        // reach the header until it is inflated again.
        if (mHeaderView.findViewById(R.id.header_icon) != null) {
            ((HwImageView) mHeaderView.findViewById(R.id.header_icon)).setImageDrawable(mIcon);
        }
        if (mHeaderView.findViewById(R.id.header_title) != null) {
            HwTextView mTitleView = mHeaderView.findViewById(R.id.header_title);
            mTitleView.setText(mTitle);
            switch (headerStyle) {
                case DARK:
                    mTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_primary_dark));
                    break;
                case Light:
                    mTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_primary));
                    break;
                case TRANSLUCENT:
                    mTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_primary_translucent));
                    break;
                default:
                    mTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_primary));
            }
        }
        if (mHeaderView.findViewById(R.id.header_subtitle) != null) {
            HwTextView mSubTitleView = mHeaderView.findViewById(R.id.header_subtitle);
            mSubTitleView.setText(mSubTitle);
            switch (headerStyle) {
                case DARK:
                    mSubTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_secondary_dark));
                    break;
                case Light:
                    mSubTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_secondary));
                    break;
                case TRANSLUCENT:
                    mSubTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_secondary_translucent));
                    break;
                default:
                    mSubTitleView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_secondary));
            }
        }
        if (mHeaderView.findViewById(R.id.header_divider) != null) {
            View mDiverView = mHeaderView.findViewById(R.id.header_divider);
            switch (headerStyle) {
                case DARK:
                    mDiverView.setBackgroundColor(mContext.getResources().getColor(R.color.magic_color_divider_horizontal_dark));
                    break;
                case Light:
                    mDiverView.setBackgroundColor(mContext.getResources().getColor(R.color.magic_color_divider_horizontal));
                    break;
                case TRANSLUCENT:
                    mDiverView.setBackgroundColor(mContext.getResources().getColor(R.color.magic_color_divider_horizontal_translucent));
                    break;
                default:
                    mDiverView.setBackgroundColor(mContext.getResources().getColor(R.color.magic_color_divider_horizontal));
            }
        }
        mHeaderView.setSelected(false);
        // The click listener makes the header handle its own taps, so a tap on it does not reach
        // the item click listener that dismisses the popup. The first tap also disables the
        // header.
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                v.setEnabled(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return mHeaderView;
    }

    /**
     * Calculate the width of the popup window based on the width of the title and selected item in the data
     *
     * @param adapter The HnListPopAdapter instance.
     * @param parent The view group of the data.
     * @param context The context of the popupwindow.
     * @return The width of the popup window
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private int measureContentWidth(HnListPopAdapter adapter, ViewGroup parent, Context context) {
        HwColumnSystem columnSystem = new HwColumnSystem(mContext);
        // The column system supplies the minimum and maximum widths for this column type. The
        // measured width is clamped between them.
        columnSystem.setColumnType(10);
        int minWidth = columnSystem.getMinColumnWidth();
        int maxWidth = columnSystem.getMaxColumnWidth();
        int headerWidth = 0;
        int count = adapter.getCount();
        int width = 0;
        View itemView = null;
        // UNSPECIFIED lets each row report its natural width.
        int mWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (mHeaderView != null) {
            mHeaderView.measure(mWidthMeasureSpec, mHeightMeasureSpec);
            headerWidth = mHeaderView.getMeasuredWidth();
        }
        for (int i = 0; i < count; i++) {
            // Rows are built with a null parent and the previous row as convertView. With a
            // header, row 0 is the header itself, so it is measured a second time here. It then
            // comes back as convertView for row 1, and the adapter inflates a new row.
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(mWidthMeasureSpec, mHeightMeasureSpec);
            int measuredWidth = itemView.getMeasuredWidth();
            // The net result is the largest of the header width and all row widths. A header of
            // 200 and rows of 150, 260 and 180 give 260.
            if ((measuredWidth < width) && (headerWidth < width)) {
                continue;
            }
            width = Math.max(headerWidth, measuredWidth);
        }
        // With a minimum of 300 and a maximum of 600, 260 becomes 300 and 700 becomes 600. No rows
        // and no header give 0, which becomes the minimum.
        return Math.max(minWidth, Math.min(maxWidth, width));
    }

    /**
     * Release the resources.
     **/
    private void removeHeader() {
        this.getListView().removeHeaderView(mHeaderView);
    }

    /**
     * drawable of the header
     *
     * @return mIcon
     */
    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * set the icon of the header
     *
     * @param icon The icon of the header.
     */
    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    /**
     * get the subtitle of the header
     *
     * @return mSubTitle
     */
    public String getSubTitle() {
        return mSubTitle;
    }

    /**
     * set the subtitle of the header
     *
     * @param subTitle The subtitle of the header.
     */
    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    /**
     * get the theme of UX
     *
     * @return mThemeStyle
     */
    public ThemeStyle getThemeStyle() {
        return mThemeStyle;
    }

    /**
     * get the title of the header
     *
     * @return mTitle
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * set the title of the header
     *
     * @param title The title of the header.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Set the adapter of the data to be popped up.
     *
     * @param dataAdapter The adapter of the popupwindow
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setDataAdapter(HnListPopAdapter.HnDataAdapter dataAdapter) {
        // A null adapter is logged and ignored, and the current adapter stays in place.
        if (dataAdapter == null) {
            HnLogger.error(TAG, "HnDataAdapter is null.");
            return;
        }
        // A new adapter is built on every call, using the theme style and item style as they are
        // at that moment.
        mAdapter = new HnListPopAdapter(mContext, dataAdapter, mThemeStyle);
        // The header must be attached before measuring so that its width is counted. A header set
        // later through setHeaderStyle does not change the width until this method is called
        // again.
        if (mHeaderView != null) {
            mAdapter.mHeader = mHeaderView;
        }
        setAdapter(mAdapter);
        setContentWidth(measureContentWidth(mAdapter, null, mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * set the header type of the popupwindow
     *
     * @param headerStyle The header style of the popupwindow
     */
    public void setHeaderStyle(HeaderStyle headerStyle) {
        // A null style is logged and ignored, and the current header stays.
        if (headerStyle == null) {
            HnLogger.error(TAG, "HeaderStyle is null.");
            return;
        }
        int addRes;
        mHeaderStyleSet = true;

        switch (headerStyle) {
            /* Select the corresponding Layout according to the incoming header type. */
            case ICON_TITLE:
                addRes = R.layout.menu_header_icon_title_layout;
                break;
            case ICON_TITLE_SUBTITLE:
                addRes = R.layout.menu_header_icon_title_subtitle_layout;
                break;
            case ICON_SUBTITLE:
                addRes = R.layout.menu_header_icon_subtitle_layout;
                break;
            case SMALL_ICON_TITLE_SUBTITLE:
                addRes = R.layout.menu_header_small_icon_title_subtitle_layout;
                break;
            case SUBTITLE:
                addRes = R.layout.menu_header_subtitle_layout;
                break;
            default:
                addRes = R.layout.menu_header_subtitle_layout;
        }
        // Each call inflates a new header, replacing the previous view in this window and, if one
        // exists, in the adapter.
        mHeaderView = inflateHeader(addRes);
        if (mAdapter != null) {
            mAdapter.mHeader = mHeaderView;
        }
    }

    /**
     * Shows the popup and removes the list dividers.
     */
    @Override
    public void show() {
        super.show();
        // The list view exists only after super.show(), so the dividers are removed afterwards.
        // postShow runs only when the divider height actually changed and mPostShow is true.
        if (this.getListView().getDividerHeight() != 0) {
            this.getListView().setDividerHeight(0);
            if (mPostShow) {
                this.postShow();
            }
        }
    }

    /**
     * Sets whether show() calls postShow() after resetting the divider height.
     *
     * @param postShow indicate whether to call ListPopupWindow internal postShow method or not
     */
    public void setPostShow(boolean postShow) {
        this.mPostShow = postShow;
    }
}
