/*
 * Binds ItemSlot entries into grid cards showing a cover image, a title and price labels, and
 * opens the matching preview screen when a card is tapped. resType sets the card's aspect ratio
 * and which cover URL is tried first. displayMode, fixed at construction, hides the title, the
 * prices or both after they have been filled in. convert stores a click-info tag on each card
 * view, and onItemClick later reads it back for analytics reporting.
 */
package com.hihonor.android.thememanager.vip.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.manager.ModuleManager;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionConsumer;
import unnamed.AIMagicClickInfo;
import unnamed.GlideImageUtils;
import unnamed.LogUtil2;
import unnamed.ThemeItemViewBinder;

public class ResourcesDisplayAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {
    private String logTag = "ResourcesDisplayAdapter";
    private int resType;
    private int displayMode;

    public ResourcesDisplayAdapter(int layoutResId, int resType, int displayMode) {
        super(layoutResId);
        this.resType = resType;
        this.displayMode = displayMode;
        setOnItemClickListener(this);
    }

    /**
     * Public entry point that adds the slot's info to dataList only when that info is a
     * WallPaperInfo; any other slot leaves the list unchanged.
     */
    public static void addWallPaperInfo(ArrayList dataList, ItemSlot itemSlot) {
        collectWallPaperInfo(dataList, itemSlot);
    }

    private static void collectWallPaperInfo(ArrayList dataList, ItemSlot itemSlot) {
        if (itemSlot.getInfo() instanceof WallPaperInfo) {
            dataList.add((WallPaperInfo) itemSlot.getInfo());
        }
    }

    private void initCardSize(ImageView imageView) {
        if (imageView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // "H," makes ConstraintLayout derive the height from the width. For resType 4 or 91, a
            // 100px-wide card is 70px tall (10:7). Any other type is portrait: a 90px-wide card is
            // 160px tall.
            if (resType == 4 || resType == 91) {
                constraintLayoutParams.dimensionRatio = "H,10:7";
            } else {
                constraintLayoutParams.dimensionRatio = "H,9:16";
            }

            imageView.setLayoutParams(constraintLayoutParams);
        }
    }

    private void setPayText(ItemSlot itemSlot, HwTextView strikeText, HwTextView actualText, HwTextView originText) {
        ItemInfo itemInfo = itemSlot.getInfo();
        // When the actual price equals the list price, there is no discount to strike through. The
        // plain price label appears only when AgreeRepo reports VIP support.
        if (itemInfo.actualPrice == itemInfo.price) {
            strikeText.setVisibility(View.GONE);
            if (AgreeRepo.isSupportVip()) {
                originText.setVisibility(View.VISIBLE);
                originText.setText(itemSlot.getOrigin());
            } else {
                originText.setVisibility(View.GONE);
            }
        } else {
            String strikeString = itemSlot.getOrigin();
            if (strikeString != null) {
                SpannableString str = new SpannableString(strikeString);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later is
                // not struck through. A null origin string leaves the strike label's previous text
                // but still makes it visible.
                str.setSpan(new StrikethroughSpan(), 0, strikeString.length(), 33);
                strikeText.setText(str);
            }

            strikeText.setVisibility(View.VISIBLE);
            originText.setVisibility(View.GONE);
        }

        // The actual price is set in every branch; the displayMode check in convert may hide it
        // afterwards.
        actualText.setText(itemSlot.getActual());
    }

    @Override
    protected final void convert(@NonNull BaseViewHolder baseViewHolder, Object slot) {
        ItemSlot itemSlot = (ItemSlot) slot;
        ItemInfo info = itemSlot.getInfo();
        RoundedImageView imageView = baseViewHolder.itemView.findViewById(R.id.customImageView);
        // Reapplied on every bind, so a corner radius that ThemeItemViewBinder derives from the
        // current RecyclerView is picked up after notifyDataSetChanged.
        imageView.setCornerRadius(ThemeItemViewBinder.getImageCorner(getRecyclerView()));
        HwTextView title = baseViewHolder.itemView.findViewById(R.id.tv_title);
        HwTextView actual = baseViewHolder.itemView.findViewById(R.id.tv_actual_price);
        HwTextView strike = baseViewHolder.itemView.findViewById(R.id.tv_strike_price);
        HwTextView origin = baseViewHolder.itemView.findViewById(R.id.tv_origin_price);
        initCardSize(imageView);
        title.setText(itemSlot.getTitle());
        // Must run before the displayMode block, because that block overrides the visibilities set
        // here.
        setPayText(itemSlot, strike, actual, origin);
        String coverUrl;
        // resType 91 prefers the plain cover URL and every other type prefers the default cover.
        // Either way, an empty result falls back to getCoverUrl. For example, resType 1 with an
        // empty default cover loads getCoverUrl.
        if (resType == 91) {
            coverUrl = info.getCoverUrl();
        } else {
            coverUrl = info.getDefaultCover();
        }

        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = info.getCoverUrl();
        }
        GlideImageUtils.setImageView(imageView, coverUrl, 0, 0);
        // Mode 1 hides all three price labels, mode 2 hides the title, and mode 3 hides both. Any
        // other value leaves what setPayText chose.
        if (displayMode == 1) {
            actual.setVisibility(View.GONE);
            origin.setVisibility(View.GONE);
            strike.setVisibility(View.GONE);
        } else if (displayMode == 2) {
            title.setVisibility(View.GONE);
        } else if (displayMode == 3) {
            actual.setVisibility(View.GONE);
            origin.setVisibility(View.GONE);
            strike.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }

        AIMagicClickInfo clickInfo = AIMagicClickInfo.buildFromItemInfo(info);
        // The same click-info object is stored under two tag ids. onItemClick reads it back from
        // nearby_search_id on the tapped view.
        baseViewHolder.itemView.setTag(R.id.ai_magic_click_info_id, clickInfo);
        baseViewHolder.itemView.setTag(R.id.nearby_search_id, clickInfo);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List commonList = baseQuickAdapter.getData();
        // The item list is read from the adapter passed in, not from this instance, and
        // non-ItemSlot entries are ignored.
        Object object = commonList.get(position);
        if (!(object instanceof ItemSlot)) {
            return;
        }
        ItemSlot itemSlot = (ItemSlot) object;
        ItemInfo info = itemSlot.getInfo();
        // The switch uses the slot's own resType, not the adapter's. Types 1, 3, 90 and 91 are
        // cast to ThemeInfo and type 4 to FontInfo, so the info object must actually be that
        // class. Unlisted types skip navigation but still reach the reporting below.
        switch (itemSlot.getResType()) {
            case 1:
            case 3:
            case 90:
            case 91:
                LogUtil2.info(logTag, "commonList item click theme");
                ThemeNavigator.startThemePrewActivity(mContext, (ThemeInfo) info);
                break;
            case 4:
                LogUtil2.info(logTag, "commonList item click font");
                ThemeNavigator.startFontPreviewActivity(mContext, (FontInfo) info);
                break;
            case 2:
            case 5:
                ArrayList dataList = new ArrayList();
                // dataList is handed to an ActionConsumer applied over every item in the list and
                // then passed to the wallpaper preview along with the tapped wallpaper. Navigation
                // happens only when the tapped info is a WallPaperInfo.
                commonList.forEach(new ActionConsumer(dataList, 13));
                if (info instanceof WallPaperInfo) {
                    ThemeNavigator.startWallpaperPrewActivity(mContext, (WallPaperInfo) info, dataList, "both_wallpaper");
                    LogUtil2.info(logTag, "commonList item click wallPaperInfo");
                }
                break;
            default:
                break;
        }

        // Reads the tag that convert set on this card. The module is built only when the tag is an
        // AIMagicClickInfo.
        Object object1 = view.getTag(R.id.nearby_search_id);
        if (object1 instanceof AIMagicClickInfo) {
            ModuleManager.INSTANCE.buildVipCenterCurrentModule((AIMagicClickInfo) object1);
        }

        ClickReportHelper.getInstance().normalClick((AIMagicClickInfo) object1, "vip_center_inner_click", 1);
    }
}
