/*
 * Shows favorite items in a layout chosen by viewType when the adapter is built. convert binds a
 * full row: thumbnail, title for title-bearing types, the power icon for type 3, and a checkbox
 * whose visibility follows managerState. convertPayloads handles partial refreshes that touch only
 * the checkbox, so entering or leaving manager mode redraws rows cheaply. Both bind paths read
 * managerState, so setListIsManager takes effect on the next bind.
 */
package com.hihonor.android.thememanager.logic.favorite.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.themeWidget.view.ConstraintLayoutExtsKt;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.List;

import unnamed.AIMagicClickInfo;
import unnamed.GlideImageUtils;
import unnamed.ScreenUtils2;
import unnamed.ThemeItemViewBinder;

public class MyFavoriteAdapter extends BaseQuickAdapter<ItemSlot, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it only refers to the checkbox of the most recently bound row.
     */
    private HwCheckBox checkBox;

    private boolean managerState = false;

    private int viewType;

    public MyFavoriteAdapter(int viewType) {
        // No initial data. The layout id is set by setLayoutByType rather than passed to the base
        // constructor.
        super(null);
        this.viewType = viewType;
        setLayoutByType(viewType);
    }

    private void phoneLandStyle(ConstraintLayout constraintLayout, int viewType) {
        int thumbId = R.id.image;
        String ratioStr = "w,16:9";
        // Type 2 gives 1:1, types 4 and 91 give 7:10, and every other type keeps 16:9, so viewType
        // 5 uses "w,16:9".
        if (viewType == 2) {
            ratioStr = "w,1:1";
        } else if (viewType == 4 || viewType == 91) {
            ratioStr = "w,7:10";
        }
        ConstraintLayoutExtsKt.phoneLandStyle(constraintLayout, thumbId, ratioStr);
    }

    @Override
    protected final void convert(@NonNull BaseViewHolder holder, ItemSlot slotVO) {
        // Landscape styling applies only when the phone is in landscape mode and the row root is a
        // ConstraintLayout.
        if (ScreenUtils2.isPhoneLandMode() && holder.itemView instanceof ConstraintLayout) {
            phoneLandStyle((ConstraintLayout) holder.itemView, viewType);
        }
        ItemInfo itemInfo = slotVO.getInfo();
        AIMagicClickInfo.saveReportDataToView(itemInfo, holder.itemView, viewType, 0);
        ThemeImage thumb = holder.itemView.findViewById(R.id.image);
        thumb.setCornerRadius(ThemeItemViewBinder.getImageCorner(getRecyclerView()));
        thumb.setCurrent(itemInfo.isCurrent());
        // Theme items take their cover from ThemeHelper's preview; all other items use their own
        // cover URL.
        if (itemInfo instanceof ThemeInfo) {
            GlideImageUtils.setImageView(thumb, ThemeHelper.getCoverPreview((ThemeInfo) itemInfo, false), 0, 0);
        } else {
            GlideImageUtils.setImageView(thumb, itemInfo.getCoverUrl(), 0, 0);
        }

        // Of the types handled by setLayoutByType, type 2 is the only one that gets no title here.
        if (viewType == 1
                || viewType == 3
                || viewType == 90
                || viewType == 5
                || viewType == 4
                || viewType == 91) {
            // item_name must be an HwTextView in every title-bearing layout, or this cast throws.
            TextView nameText = (HwTextView) holder.itemView.findViewById(R.id.item_name);
            ThemeItemViewBinder.setTitleMaxLine(nameText);
            nameText.setText(itemInfo.getTitle());
            // Keep the layout's own title colors so a reused row can go back to them.
            if (nameText.getTag(R.id.item_name) == null) {
                nameText.setTag(R.id.item_name, nameText.getTextColors());
            }
            // The current item's title is drawn in the accent color. Other titles use the layout's colors.
            if (itemInfo.isCurrent()) {
                int color = mContext.getResources()
                        .getColor(com.hihonor.dataupdate.R.color.magic_accent, mContext.getTheme());
                nameText.setTextColor(color);
            } else {
                nameText.setTextColor((ColorStateList) nameText.getTag(R.id.item_name));
            }
        }


        // Type 3 shows the power icon only while the power theme is on, and always hides the video
        // icon.
        if (viewType == 3) {
            HwImageView powerIcon = holder.itemView.findViewById(R.id.item_power_icon);
            RelativeLayout videoIconLay = holder.itemView.findViewById(R.id.video_icon_lay);
            powerIcon.setVisibility(PowerThemeHelper.isPowerThemeOn(mContext) ? View.VISIBLE : View.GONE);
            videoIconLay.setVisibility(View.GONE);
        }

        checkBox = holder.itemView.findViewById(R.id.checkbox);
        // Not clickable, so the box never toggles by itself. Its checked state comes only from the
        // item's selection.
        checkBox.setClickable(false);
        if (managerState) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(itemInfo.isSelected());
        } else {
            checkBox.setVisibility(View.GONE);
            // Outside manager mode each bound item's selection is cleared, so entering manager
            // mode again starts with nothing selected.
            itemInfo.setSelected(false);
            checkBox.setChecked(false);
        }
    }

    @Override
    protected final void convertPayloads(@NonNull BaseViewHolder holder, ItemSlot item, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            return;
        }

        checkBox = holder.itemView.findViewById(R.id.checkbox);
        checkBox.setClickable(false);
        ItemInfo itemInfo = item.getInfo();
        // Only the first payload is applied. A Boolean turns manager mode on or off for this row,
        // and an Integer only refreshes the checked state.
        Object payload = payloads.get(0);
        if (payload instanceof Boolean) {
            if ((Boolean) payload) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(itemInfo.isSelected());
            } else {
                // The box stays visible while managerState is still true, but the selection is
                // cleared either way.
                if (!managerState) {
                    checkBox.setVisibility(View.GONE);
                }
                itemInfo.setSelected(false);
                checkBox.setChecked(false);
            }
        } else if (payload instanceof Integer) {
            checkBox.setChecked(itemInfo.isSelected());
        }
    }

    public boolean isManagerState() {
        return managerState;
    }

    public void setLayoutByType(int viewType) {
        // Types 1, 3, 5 and 90 share a layout and type 2 has its own, each with an alternate when
        // DeviceBox reports fold landscape. Types 4 and 91 have fixed layouts, and any other type
        // leaves mLayoutResId as it was.
        switch (viewType) {
            case 1:
            case 3:
            case 5:
            case 90:
                mLayoutResId = (DeviceBox.isFoldLand()) ? 2131558700
                        : 2131558699;
                break;
            case 2:
                mLayoutResId = (DeviceBox.isFoldLand()) ? 2131558702
                        : 2131558701;
                break;
            case 4:
                mLayoutResId = 2131558698;
                break;
            case 91:
                mLayoutResId = 2131559627;
                break;
            default:
                break;
        }
    }

    public void setListIsManager(boolean isManager) {
        // Only stores the flag; visible rows change when they are next bound, for example through
        // a notify with a Boolean payload.
        this.managerState = isManager;
    }
}
