/*
 * Turns the items of an HnDataAdapter into list rows for a popup list, with an optional header
 * view placed before them at position 0. The constructor picks one row layout from the data
 * adapter's item style. getCount, getItem and getView all shift by one while mHeader is set, so
 * data index = list position − 1. mHeader is not set by the constructor; HnListPopupWindow assigns
 * it in setDataAdapter or setHeaderStyle. getView reuses recycled rows through an ItemHolder
 * stored as the view tag, then colours the divider, icon tint and title from the theme style.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hneventbadge.widget.HnEventBadgeView;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Adapter class for HnListPopupWindow.
 */
public class HnListPopAdapter extends BaseAdapter {
    /**
     * The header view of the popupwindow
     */
    protected View mHeader;
    /**
     * Used both to inflate rows and to resolve the theme colours in getView.
     */
    private Context mContext;

    /**
     * Chosen once in the constructor, so every item row shares one layout and any recycled item
     * row can be rebound as another.
     */
    private int mLayoutRes;

    private HnDataAdapter mDataAdapter;

    /**
     * Never null after construction; selects the divider, icon tint and title colours in getView.
     */
    private HnListPopupWindow.ThemeStyle mThemeStyle;

    private HnListPopupWindow.ItemStyle mItemStyle;

    /**
     * Construct HnListPopAdapter
     *
     * @param context the context of the popupwindow
     * @param dataAdapter the data source of the popupwindow
     * @param style the theme of UX
     */
    public HnListPopAdapter(Context context, HnDataAdapter dataAdapter,
                                 HnListPopupWindow.ThemeStyle style) {
        // Requires a non-null dataAdapter; a null style counts as Light. getItemStyle() is called
        // here, and switching on a null item style throws NullPointerException.
        mContext = context;
        mDataAdapter = dataAdapter;
        mThemeStyle = style == null ? HnListPopupWindow.ThemeStyle.Light : style;
        mItemStyle = dataAdapter.getItemStyle();
        // The default branch uses the no-icon layout for any value not matched by the three cases,
        // just as NO_ICON does.
        switch (mItemStyle) {
            case BG_ICON:
                mLayoutRes = R.layout.menu_item_bg_icon_layout;
                break;
            case NO_ICON:
                mLayoutRes = R.layout.menu_item_no_icon_layout;
                break;
            case NO_BG_ICON:
                mLayoutRes = R.layout.menu_item_icon_layout;
                break;
            default:
                mLayoutRes = R.layout.menu_item_no_icon_layout;
                break;
        }
    }

    @Override
    public int getCount() {
        // The header takes one extra row: 3 data items plus a header give a count of 4.
        if (mHeader != null) {
            return mDataAdapter.getItemCount() + 1;
        } else {
            return mDataAdapter.getItemCount();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object getItem(int position) {
        // Position 0 returns the header View itself rather than an ItemData, so callers must check
        // the type. With a header, position 2 maps to data item 1.
        if (mHeader != null) {
            if (position == 0) {
                return mHeader;
            }
            return mDataAdapter.getItemData(position - 1);
        } else {
            return mDataAdapter.getItemData(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, counting the header row.
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {
        // This tag marks the header so that, when the list offers the header back as convertView,
        // the check below inflates a fresh item row instead of binding item data into the header.
        if (mHeader != null) {
            if (position == 0) {
                if (mHeader.getTag(R.id.magic_menu_header_tag) == null) {
                    mHeader.setTag(R.id.magic_menu_header_tag, "isHeader");
                }
                return mHeader;
            }
            // From here on, position is a data index, used for the divider check and for every
            // getItemData call.
            position = position - 1;
        }
        ItemHolder holder = null;
        // A new row is inflated when nothing is offered for reuse or the offered view is the
        // header; otherwise the holder is read back from the view's tag.
        if (convertView == null || "isHeader".equals(convertView.getTag(R.id.magic_menu_header_tag))) {
            holder = new ItemHolder();
            // The parent's layout params are applied without attaching the row;
            // measureContentWidth passes a null parent here.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            holder.divider = convertView.findViewById(R.id.item_divider);
            holder.icon = convertView.findViewById(R.id.item_icon);
            holder.title = convertView.findViewById(R.id.item_textview);
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) convertView.getTag();
        }
        if (holder != null && holder.divider != null) {
            // Only the last data row hides its divider, and INVISIBLE keeps its space so that row
            // has the same height as the others. With 3 items, data index 2 hides it.
            if (position == mDataAdapter.getItemCount() - 1) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            switch (mThemeStyle) {
                case DARK:
                    holder.divider.setBackgroundColor(
                            mContext.getResources().getColor(R.color.magic_color_divider_horizontal_dark));
                    break;
                case Light:
                    holder.divider.setBackgroundColor(
                            mContext.getResources().getColor(R.color.magic_color_divider_horizontal));
                    break;
                case TRANSLUCENT:
                    holder.divider.setBackgroundColor(
                            mContext.getResources().getColor(R.color.magic_color_divider_horizontal_translucent));
                    break;
                default:
                    holder.divider.setBackgroundColor(
                            mContext.getResources().getColor(R.color.magic_color_divider_horizontal));
            }
        }
        if (holder != null && holder.icon != null) {
            // The tint is applied only when the item has an image, to the drawable read back from
            // the icon view after it is set.
            if (mDataAdapter.getItemData(position).mImage != null) {
                holder.icon.setImageDrawable(mDataAdapter.getItemData(position).mImage);
                switch (mThemeStyle) {
                    case DARK:
                        holder.icon.getDrawable().setTint(
                                mContext.getResources().getColor(R.color.magic_color_secondary_dark));
                        break;
                    case Light:
                        holder.icon.getDrawable().setTint(
                                mContext.getResources().getColor(R.color.magic_color_secondary));
                        break;
                    case TRANSLUCENT:
                        holder.icon.getDrawable().setTint(
                                mContext.getResources().getColor(R.color.magic_color_secondary_translucent));
                        break;
                    default:
                        holder.icon.getDrawable().setTint(
                                mContext.getResources().getColor(R.color.magic_color_secondary));
                }
            }
            // Runs for every row that has an icon view, even without an image, so the data adapter
            // can adjust the view itself; the returned view is not used.
            mDataAdapter.getImageView(position, holder.icon);
        }
        if (holder != null && holder.title != null) {
            // Title text and colour are set on every bind, so a recycled row never keeps another
            // item's title.
            holder.title.setText(mDataAdapter.getItemData(position).mTitle);
            switch (mThemeStyle) {
                case DARK:
                    holder.title.setTextColor(
                            mContext.getResources().getColor(R.color.magic_color_text_primary_dark));
                    break;
                case Light:
                    holder.title.setTextColor(
                            mContext.getResources().getColor(R.color.magic_color_text_primary));
                    break;
                case TRANSLUCENT:
                    holder.title.setTextColor(
                            mContext.getResources().getColor(R.color.magic_color_text_primary_translucent));
                    break;
                default:
                    holder.title.setTextColor(
                            mContext.getResources().getColor(R.color.magic_color_text_primary));
            }
        }
        // Returns either the recycled row or the newly inflated one.
        return convertView;
    }

    /**
     * Gets ItemData information.
     */
    public interface HnDataAdapter {
        /**
         * Gets ItemData sum number.
         *
         * @return Item quantity
         */
        int getItemCount();

        /**
         * Gets the item style.
         *
         * @return the item style
         */
        HnListPopupWindow.ItemStyle getItemStyle();

        /**
         * Gets the ItemData of specified position.
         *
         * @param position ItemData position
         * @return ItemData
         */
        ItemData getItemData(int position);

        /**
         * Gets the ImageView of specified position.
         *
         * @param position ItemData position
         * @param imageView The ImageView of popupwindow item
         * @return the ImageView
         */
        HwImageView getImageView(int position, HwImageView imageView);
    }

    /**
     * The information of HnListPopupWindow item
     */
    class ItemHolder {
        /**
         * The icon of HnListPopupWindow item
         */
        HwImageView icon;

        /**
         * The event badge of HnListPopupWindow item
         */
        HnEventBadgeView badge;

        /**
         * The title of HnListPopupWindow item
         */
        HwTextView title;

        /**
         * The divider of HnListPopupWindow item
         */
        View divider;
    }
}
