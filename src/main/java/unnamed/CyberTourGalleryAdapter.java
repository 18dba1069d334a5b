/*
 * Works out the width and height of each preview image in a horizontal gallery and sizes the
 * gallery's scroll view to match, depending on phone versus tablet, tablet landscape mode, fold or
 * expand state, and multi-window mode. computePreviewSize picks a width from dimension resources
 * for each device case, derives a height with a fallback when it comes out zero, then overrides
 * both for fold-landscape screens. The result goes back to PreviewGalleryAdapter as an
 * ItemLayoutInfo, or null when the inherited info is null. Items are not clickable on foldable
 * devices, and fold detection defers to AbstractGalleryAdapter.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.TemplateItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;

import java.util.List;
import java.util.Map;

public class CyberTourGalleryAdapter extends PreviewGalleryAdapter<TemplateItemInfo, String> {
    public static final String TAG = "CyberTourGalleryAdapter";

    public CyberTourGalleryAdapter(FragmentActivity activity, TemplateItemInfo item, List<String> list, DetailHorizontalGallery targetGallery) {
        super(activity, item, list, targetGallery);
    }

    public CyberTourGalleryAdapter(FragmentActivity activity, TemplateItemInfo item, List<String> list, DetailHorizontalGallery targetGallery, Map<Integer, MaskedBitmapPair> maskedBitmap) {
        super(activity, item, list, targetGallery, maskedBitmap);
    }

    @Override
    protected final ItemLayoutInfo computePreviewSize(boolean isPhone, boolean phoneLand, String entry, int screenWidth, double scale) {
        MyLog.debug(TAG, new StringBuilder().append("adjust item info: isPhone: ").append(isPhone).append(", phoneLand: ").append(phoneLand).append(", screenWidth: ").append(screenWidth).append(", scale: ").append(scale).toString());

        // True for a foldable in fold-landscape state, or whenever ScreenUtils2 reports the
        // expanded state; it selects the half-screen sizing further down.
        boolean isFoldLand = ((DeviceBox.isFoldable() && DeviceBox.isFoldLand()) || ScreenUtils2.isExpandState());

        int[] screenWidthAndHeight = ScreenUtils2.getScreenWHDimensions();

        ItemLayoutInfo itemLayoutInfo = null;
        // Without info the method does no sizing, leaves the scroll view untouched and returns
        // null.
        if (info != null) {
            boolean isUseNormalPic = false;
            boolean fixedScrollViewHeight = false;
            Integer itemViewWidth;
            // Phones and non-landscape tablets use a normal width, with one resource for phones
            // and another otherwise. Landscape tablets with an empty entry or a "preview_land_"
            // entry use the landscape width. Landscape tablets showing any other entry use a third
            // width and set isUseNormalPic. Every width goes through scaleForSplit.
            if (isPhone || !ScreenUtils2.isPadLandMode()) {
                MyLog.info(TAG, "updateView --- notPadLandMode use normalPic");
                if (isPhone) {
                    itemViewWidth = scaleForSplit(getContext().getResources().getDimensionPixelSize(2131165307));
                } else {
                    itemViewWidth = scaleForSplit(getContext().getResources().getDimensionPixelSize(2131168343));
                }
            } else if (TextUtils.isEmpty(entry) || entry.contains("preview_land_")) {
                MyLog.info(TAG, "updateView --- padLandMode use landPic");
                itemViewWidth = scaleForSplit(getContext().getResources().getDimensionPixelSize(2131168343));
            } else {
                isUseNormalPic = true;
                MyLog.info(TAG, "updateView --- padLandMode use normalPic");
                itemViewWidth = scaleForSplit(getContext().getResources().getDimensionPixelSize(2131165963));
            }


            // Stays 0 if the dimension lookup throws, which triggers the fallback below.
            Integer singlePicHeight = 0;
            try {
                singlePicHeight = getContext().getResources().getDimensionPixelSize(2131165306);
            } catch (Exception e) {
                MyLog.error(TAG, "updateView --- get height by dimen error: " + e.getMessage());
            }
            MyLog.info(TAG, "updateView --- singlePicHeight by picPath is " + singlePicHeight);

            // 如果singlePicHeight为0, 重新计算高度
            if (singlePicHeight == 0) {
                // 平板横屏且未使用普通图时, 高度取宽度的一半
                if (ScreenUtils2.isPadLandMode() && !phoneLand && !isUseNormalPic) {
                    MyLog.info(TAG, "updateView --- height is half of width");
                    // Integer division, so a width of 1201 gives a height of 600.
                    singlePicHeight = itemViewWidth / 2;
                } else {
                    singlePicHeight = scaleForSplit(getContext().getResources().getDimensionPixelSize(2131165306));
                    MyLog.warn(TAG, new StringBuilder().append("updateView --- singlePicHeight if it was zero then ").append(singlePicHeight).toString());
                }
            }

            LinearLayout scrollView = detailHorizontalGallery.getScrollView();
            if (scrollView != null) {
                boolean isInMultiWindowMode = false;
                try {
                    // Only an Activity context is checked; any other context, or a thrown
                    // exception, counts as not in multi-window mode.
                    if (getContext() instanceof Activity) {
                        isInMultiWindowMode = ((Activity) getContext()).isInMultiWindowMode();
                    }
                } catch (Exception e) {
                    MyLog.error(TAG, "unable to check if isInMultiWindowMode, error: " + e.getMessage());
                    isInMultiWindowMode = false;
                }

                if (isFoldLand) {
                    int w = screenWidthAndHeight[0];
                    int h = screenWidthAndHeight[1];
                    // Uses half the screen height when the screen is wider than tall, otherwise
                    // half the passed screenWidth; for example w=2200, h=1800 gives
                    // (int)(1800*0.5)=900.
                    int halfWidth = (int) ((w > h ? h : screenWidth) * 0.5);
                    itemViewWidth = halfWidth;
                    // Outside multi-window the item becomes a halfWidth square; in multi-window
                    // the height is kept but the width falls back to the scaled landscape
                    // dimension.
                    if (!isInMultiWindowMode) {
                        singlePicHeight = halfWidth;
                    } else {
                        itemViewWidth = scaleForSplit(getContext().getResources().getDimensionPixelSize(2131168343));
                    }
                    ThemeHelper.dynamicViewLayout(scrollView, -1, singlePicHeight);
                    fixedScrollViewHeight = true;
                } else {
                    // A zero height is not applied to the scroll view.
                    if (singlePicHeight != 0) {
                        ThemeHelper.dynamicViewLayout(scrollView, -1, singlePicHeight);
                    }
                    fixedScrollViewHeight = false;
                }
                MyLog.info(TAG, new StringBuilder().append("updateView --- singlePicHeight by halfScreenWidth is ").append(singlePicHeight).append(", isInMultiWindowMode: ").append(isInMultiWindowMode).toString());
            } else {
                // Without a scroll view the fold-landscape override is skipped, so the earlier
                // width and height are kept and fixedScrollViewHeight stays false.
                MyLog.warn(TAG, "unable to get mScrollView from gallery");
            }

            itemLayoutInfo = new ItemLayoutInfo(itemViewWidth, singlePicHeight, fixedScrollViewHeight);
        }
        return itemLayoutInfo;
    }

    @Override
    protected final boolean isItemClickable(int position) {
        // Position is ignored, so no item is clickable on a foldable device in any fold state.
        return !DeviceBox.isFoldable();
    }

    @Override
    protected final boolean isFoldableDevice() {
        return AbstractGalleryAdapter.isFoldOrExpanded();
    }
}
