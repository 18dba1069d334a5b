/*
 * Pager adapter for a full-screen preview gallery. It holds a list of ItemInfo entries, and for
 * each page it inflates a layout and picks a preview image path by the item's concrete type. It
 * then sets the ImageView's scale type and, on notch screens, its height and margins, loads the
 * image through GlideImageUtils and adds the view to the container. Data comes from setData, or
 * from setStringData, which wraps each string as a ThemeInfo or, in magicBabyMode, as a
 * MagicBabyInfo. destroyItem removes pages only when more than three items exist.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DeviceTypeUtil;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocalPagerAdapter extends HwPagerAdapter {

    public static final int DIVISOR_NUM = 2;

    public static final int INIT_SIZE = 16;

    /**
     * destroyItem removes page views only when the item count exceeds this, so with three or fewer
     * items every instantiated page stays in the pager.
     */
    public static final int MAX_PAGE_SIZE = 3;

    /**
     * Held weakly, so the adapter does not keep the activity reachable; get() may return null once
     * the activity is collected.
     */
    protected final WeakReference<Activity> activityRef;

    ArrayList<ItemInfo> items = new ArrayList<>(INIT_SIZE);

    protected LayoutInflater inflater;

    protected View.OnClickListener clickListener;

    protected Drawable placeholder;

    /**
     * When true, instantiateItem starts with FIT_CENTER even in portrait and unexpanded state; set
     * through setNeedFitCenter.
     */
    private boolean fitCenter = false;

    /**
     * Only stored here and returned by getCropHeight and readCropHeight.
     */
    private int cropHeight = 0;

    /**
     * magic baby enter
     */
    public boolean magicBabyMode = false;

    /**
     * The inflater is taken from the activity at once, while the activity itself is kept only
     * through the weak reference.
     */
    public LocalPagerAdapter(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Casts the given adapter to this class, so it throws ClassCastException unless the adapter is
     * a LocalPagerAdapter.
     */
    static int readCropHeight(DetailFullScreenPageAdapter adapter) {
        return ((LocalPagerAdapter)adapter).cropHeight;
    }

    /**
     * Tunes lock-screen and icon previews on notch devices. It returns early in landscape, for a
     * null path or for any path containing wallpaper. heightConfig becomes 1 only when the path
     * contains unlock or icons, and both the scale-type change and the margin change below require
     * it.
     */
    private void setImageViewParams(String coverUrl, ImageView imageview) {
        if (ThemeHelper.isLandMode()) {
            return;
        }
        if (coverUrl == null) {
            return;
        }
        if (coverUrl.contains("wallpaper")) {
            return;
        }
        // Non-short-circuit OR: both contains calls always run, but the boolean result matches ||.
        boolean result = coverUrl.contains("unlock")
                | coverUrl.contains("icons");

        int heightConfig = 0;
        if (result) {
            heightConfig = 1;
        }
        Activity activity = activityRef.get();
        if (ThemeHelper.isNotch(activity) && heightConfig != 0) {
            if (ScreenUtils2.isExpandState()) {
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        // For http URLs the size check below reads the fixed local file preview_unlock_0.jpg under
        // the skin preview directory instead of the URL.
        String path = coverUrl;
        if (coverUrl.startsWith("http")) {
            path = ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH
                    + "preview_unlock_0.jpg";
        }
        // Continues only when the second element of dynamicReviseImage's result is 0. The height
        // and margin changes also need a notch device with the hide-notch setting on.
        if (ThemeHelper.dynamicReviseImage(path)[1] == 0) {
            if (ThemeHelper.isNotch(activity)) {
                if (ThemeHelper.isHideNotchSetting(activity) && heightConfig != 0) {
                    ViewGroup.LayoutParams params = imageview.getLayoutParams();
                    int notchInfos = ThemeHelper.getNotchInfos(activity);
                    params.height = ThemeHelper.getScreenWH()[1];
                    // Reuses the params when they already carry margins; otherwise wraps them in
                    // new MarginLayoutParams, which copies the width and the height just set.
                    ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)params
                            : new ViewGroup.MarginLayoutParams(params);
                    MyLog.info("LocalPagerAdapter", "layout params --- height: " + params.height);
                    // Negative margins, the full notch value at the top and half of it at the
                    // bottom with integer division; for example notchInfos 81 gives top -81 and
                    // bottom -40.
                    marginParams.setMargins(0, -notchInfos, 0, -(notchInfos / 2));

                    imageview.setLayoutParams(marginParams);
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view is removed only when the container is a ViewPager and there are more than
        // MAX_PAGE_SIZE items; otherwise it stays attached.
        if (container != null && object instanceof View && items.size() > MAX_PAGE_SIZE) {
            if (container instanceof ViewPager) {
                ViewPager viewGroup = (ViewPager)container;
                viewGroup.removeView((View)object);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public int getCropHeight() {
        return this.cropHeight;
    }

    /**
     * Returns null for an out-of-range position or a null entry. When no path is found, it returns
     * the inflated view without loading an image or adding it to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        ItemInfo item = null;
        if (pos >= 0 && pos < getCount()) {
            item = items.get(pos);
        }
        if (item == null) {
            return null;
        }
        String path = null;

        View view = inflater.inflate(R.layout.full_screen_preview_item_layout, container, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.image);

        if (this.clickListener != null) {
            view.setOnClickListener(this.clickListener);
        }
        // Starting scale type: FIT_CENTER in landscape, in expanded state or with fitCenter set,
        // else CENTER_CROP. setImageViewParams and the wallpaper branch below may change it.
        if (ScreenUtils2.isLandMode() || ScreenUtils2.isExpandState() || fitCenter) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // DIY items use the path from getNewPreviewPath when that file exists and otherwise keep
        // previewImgPath.
        if (item instanceof DiyDetailInfo) {
            path = ((DiyDetailInfo)item).previewImgPath;
            String newPreviewPath = ThemeHelper.getNewPreviewPath(path);
            if (!FileUtil2.isFileExists(newPreviewPath)) {
                LogUtil2.info("LocalPagerAdapter", "instantiateItem --- findPathError, use " + path);
            } else {
                path = newPreviewPath;
            }
        } else if (item instanceof WallPaperInfo) {

            int deviceType = DeviceTypeUtil.INSTANCE.getDeviceType();
            boolean isLive = ((WallPaperInfo)item).isLiveWallpaper();
            LogUtil2
                    .info(
                            "LocalPagerAdapter", "instantiateItem --- deviceType: " + deviceType
                                    + ", isLiveWall: " + isLive);
            // Live wallpapers take a detail cover chosen by isLandOrUnfold for the device type;
            // static wallpapers take the plain cover URL.
            if (isLive) {
                boolean result = WallpaperPreviewWrapper.INSTANCE.isLandOrUnfold(deviceType);
                if (result) {
                    path = item.getCoverDetailUrlInFoldedOrLand();
                } else {
                    path = item.getCoverDetailUrl();
                }
            } else {
                path = item.getCoverUrl();
            }
        } else if (item instanceof ThemeInfo) {
            ThemeInfo info = (ThemeInfo)item;
            path = info.getCoverUrl();
        } else {
            LogUtil2.info("LocalPagerAdapter", "exception item in instantiateItem");
        }
        if (TextUtils.isEmpty(path)) {
            LogUtil2.error("LocalPagerAdapter", "instantiateItem --- final path is empty");
            return view;
        }
        boolean isWallpaper =  item instanceof WallPaperInfo;
        setImageViewParams(path, imageView);

        int screenWidth = ThemeHelper.getScreenWH()[0];
        int screenHeight = ThemeHelper.getScreenWH()[1];
        boolean isNeedOverrideImageHeight = false;
        // On non-phone devices or in expanded state, wallpapers switch to CENTER_CROP and pass
        // true as the last argument to GlideImageUtils.setImageView.
        if (!DeviceBox.isPhone() || ScreenUtils2.isExpandState()) {
            if (isWallpaper) {
                isNeedOverrideImageHeight = true;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        GlideImageUtils.setImageView(imageView, path, screenWidth, screenHeight,
                isNeedOverrideImageHeight);
        if (container != null) {
            // Added at index 0, so each new page is drawn before, and so behind, the container's
            // existing children.
            container.addView(view, 0);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are matched by identity because instantiateItem returns the page view itself as
        // the key object.
        return arg0 == arg1;
    }

    public void setCropHeight(int height) {
        this.cropHeight = height;
    }

    /**
     * A null list is ignored and the current items are kept; otherwise items is cleared and
     * refilled with the list's elements.
     */
    public void setData(List<? extends ItemInfo> data) {
        if (data == null) {
            return;
        }
        items.clear();
        items.addAll(data);
    }

    public void setNeedFitCenter(boolean isNeedFitCenter) {
        this.fitCenter = isNeedFitCenter;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces items with one new entry per string, the string becoming the cover URL.
     * magicBabyMode is read during the loop, so it has to be set before this call. serviceId is
     * stored only on MagicBabyInfo entries. A null list leaves items unchanged.
     */
    public void setStringData(List<String> data, int serviceId) {
        if (data == null) {
            return;
        }
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            ItemInfo item;
            if (magicBabyMode) {
                item = new MagicBabyInfo();
                ((MagicBabyInfo)item).serviceId = serviceId;
                item.setCoverUrl(data.get(i));
            } else{
                item = new ThemeInfo();
                item.setCoverUrl(data.get(i));
            }
            items.add(item);
        }
    }

}
