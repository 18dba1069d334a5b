/*
 * Shows generated wallpaper previews in a horizontal gallery and keeps four position-indexed lists
 * in step: the inherited previewList of paths, previewList2 of wallpaper entities, viewHolders of
 * bound item views, and masks of per-item mask pairs. The base class asks for image views through
 * findFirstImageView and findImageView, and both lead to onBind. onBind inflates each item's stub,
 * creates a PreviewViewHolder and lets it draw the entity according to its GenType. removeItem,
 * updateItem and updateView edit these lists by position. After a removal, masks and click
 * listeners are re-applied, because every later item's index has shifted down by one.
 * computePreviewSize works out item width and height from the device mode and resizes the
 * gallery's scroll view to match.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.aimagic.entity.view.GenType;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;
import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage;
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage;
import com.hihonor.themes.imageloader.onImageLoadListener;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * template preview module adapter
 *
 */
@Deprecated
@NBSInstrumented
public class TemplateGalleryAdapter extends AbstractGalleryAdapter<TemplateInfo, CloudTourWallpaperEntity> {
    public static final String TAG = "TemplateGalleryAdapter";

    /**
     * One PreviewViewHolder per bound item view, stored at that item's position by onBind; it is
     * raw-typed, so every read casts back to PreviewViewHolder.
     */
    private ArrayList viewHolders;

    /**
     * Starts as the same list object as info.previewList, so removals and sets here also change
     * the template info's list, until updateView swaps in another list.
     */
    private List<CloudTourWallpaperEntity> previewList2;

    /**
     * Indexed by item position, and an entry may be null for an item with no mask. The field stays
     * null when the constructor without a mask map is used, until updateMasks sets it.
     */
    @Nullable
    private List<MaskedBitmapPair> masks;

    /**
     * TemplateGalleryAdapter
     *
     * @param activity            activity
     * @param info                info of this template
     * @param previewList         preview list
     * @param detailHorizontalGallery gallery
     */
    public TemplateGalleryAdapter(FragmentActivity activity, TemplateInfo info, List<String> previewList,
                                  DetailHorizontalGallery detailHorizontalGallery) {
        super(activity, info, previewList, detailHorizontalGallery);
        // init() reads previewList and info, so it can only run after the superclass constructor
        // has set them.
        init();
    }

    public TemplateGalleryAdapter(FragmentActivity activity, TemplateInfo info, List<String> previewList,
                                  DetailHorizontalGallery detailHorizontalGallery,
                                  Map<Integer, MaskedBitmapPair> maskMap) {
        super(activity, info, previewList, detailHorizontalGallery, maskMap);
        init();
        // Rebuilds masks from the inherited previewViewMap, so it must run after the superclass
        // constructor.
        maskMapToList();
    }

    /**
     * remove the item at the position
     *
     * @param entity which you want to remove
     * @return true if the removal was successful
     */
    public boolean removeItem(CloudTourWallpaperEntity entity) {
        MyLog.debug(TAG, "to remove entity: " + entity.toString());
        // indexOf matches by equals(). A missing entity or a null list gives -1, which
        // preCheckEntities rejects, so the call returns false.
        int removedPosition = previewList2 == null ? -1 : previewList2.indexOf(entity);
        MyLog.info(TAG, "remove item at index: " + removedPosition);
        return removeItem(removedPosition);
    }

    /**
     * remove the item at the position
     *
     * @param position the position of the item to remove
     * @return true if the removal was successful
     */
    public boolean removeItem(int position) {
        try {
            // Throws for a null entity list or for a position outside 0..size-1; either way the
            // method logs and returns false.
            preCheckEntities(position);
        } catch (Exception e) {
            MyLog.error(TAG, "unable to remove item data at position: " + position + ", because: " + e.getMessage());
            return false;
        }

        // The position must also have a bound holder, since holders exist only for items that
        // onBind has already processed.
        if (viewHolders != null && position < viewHolders.size()) {
            // errMsg names the list being changed, so the log shows which step failed. Removal
            // runs in the order paths, entities, holders, masks, and a failure part way keeps the
            // removals already done.
            String errMsg = null;
            boolean isRemoved = false;
            try {
                errMsg = "preview";
                previewList.remove(position);
                errMsg = "wallpaper";
                previewList2.remove(position);
                errMsg = "viewHolder";
                viewHolders.remove(position);
                errMsg = "mask";
                // Masks can be shorter than the other lists, because maskMapToList sizes the list
                // by the largest key. A mask is removed only when one exists at that index.
                if (masks != null && position < masks.size()) {
                    masks.remove(position);
                }
                isRemoved = true;
            } catch (Exception exception) {
                MyLog.error(TAG, "failed to remove " + errMsg + " at position: " + position);
            }
            if (isRemoved) {
                // update view holders
                invalidateMasks();
                updateOnClickListener();
            }

            // remove view in container
            if (container != null && container.get() != null) {
                try {
                    // Keeps the container's child views in step with the data. An out-of-range
                    // view index returns false even though the data lists were already shortened.
                    container.get().removeViewAt(position);
                } catch (IndexOutOfBoundsException outOfBoundsException) {
                    MyLog.error(TAG, "unable to remove item view at position: " + position + ", because: "
                            + outOfBoundsException.getMessage());
                    return false;
                }
            }
            // Reached when the view was removed or no container is present.
            return true;
        }
        MyLog.error(TAG, "unable to remove item viewHolder at position: " + position
                + ", because viewHolders is lacking");
        return false;
    }

    private void init() {
        // The initial capacity matches the number of preview paths; the list itself starts empty
        // and fills as items are bound.
        viewHolders = new ArrayList(previewList.size());
        this.previewList2 = info.previewList;
    }

    /**
     * Redraws each holder's mask from the current masks list at that holder's index.
     */
    private void invalidateMasks() {
        if (viewHolders == null) {
            MyLog.warn(TAG, "viewHolders is null, unable to update masks");
            return;
        }
        for (int index = 0; index < viewHolders.size(); index++) {
            PreviewViewHolder onBindViewTemplate = ((PreviewViewHolder) viewHolders.get(index));
            onBindViewTemplate.updateMasks(masks, index);
        }
    }

    /**
     * Click handling is wrapped in the instrumentation's enter and exit calls. The listener runs
     * only for clickable items and receives the current preview paths and the masks as an
     * index-to-mask map.
     */
    private void handleItemClick(int currentIndex, ImageView previewImageView, View currentRootView) {
        NBSActionInstrumentation.onClickEventEnter(currentRootView);
        if (itemClickListener != null && isItemClickable(currentIndex)) {
            itemClickListener.onItemClick(currentRootView, currentIndex, previewImageView, getPreviewList(),
                    maskListToMap());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Keeps list order as map keys, and null entries stay as null values; for example [m0, null]
     * gives {0=m0, 1=null}.
     */
    private Map<Integer, MaskedBitmapPair> maskListToMap() {
        Map<Integer, MaskedBitmapPair> result = new HashMap<>();
        for (int index = 0; index < masks.size(); index++) {
            result.put(index, masks.get(index));
        }
        return result;
    }

    /**
     * Keys become list indexes and any gaps are filled with null. For example, keys {0, 2} give
     * maxNum 2 and the list [m0, null, m2]. An empty map still gives a one-element list [null],
     * and negative keys are skipped because the scan starts at 0.
     */
    private void maskMapToList() {
        Map<Integer, MaskedBitmapPair> result = super.previewViewMap;
        int maxNum = 0;
        for (Integer integer : result.keySet()) {
            maxNum = integer > maxNum ? integer : maxNum;
        }
        List<MaskedBitmapPair> result2 = new ArrayList<>(maxNum + 1);
        for (int index = 0; index <= maxNum; index++) {
            result2.add(index, result.getOrDefault(index, null));
        }
        this.masks = result2;
    }

    private ImageView onBind(View view, int position) {
        String previewPath = getPreviewPath(position);
        // The stub can be inflated only once. When it is missing, no holder is created and null is
        // returned.
        ViewStub stub = (ViewStub) view.findViewById(2131362722);
        MyLog.info(TAG, "title: " + info.getTitle(getContext().getResources().getConfiguration().locale));
        ImageView previewImageView = null;
        if (stub != null) {
            View itemView = stub.inflate();
            PreviewViewHolder holder = new PreviewViewHolder(itemView, itemWidth, itemHeight, masks, gallery);
            // An entity is used only when the list is long enough; otherwise the holder is stored
            // without data and no image view is returned.
            CloudTourWallpaperEntity entity = previewList2 != null && previewList2.size() > position
                    ? previewList2.get(position) : null;
            if (entity != null) {
                holder.setData(entity, position, previewPath, getContext(),
                        AbstractGalleryAdapter.isFoldOrExpanded());
                previewImageView = holder.getPreviewImageView();
            }
            // add(position, …) requires position ≤ current size. Items must therefore be bound in
            // order 0, 1, 2 …, or an IndexOutOfBoundsException is thrown.
            viewHolders.add(position, holder);
        }
        MyLog.info(TAG, "preview image view is null? " + (previewImageView == null));
        return previewImageView;
    }

    /**
     * Valid positions are 0 to size-1 of the entity list. A null list throws
     * IllegalStateException, and any other position throws IndexOutOfBoundsException.
     */
    private void preCheckEntities(int position) {
        if (previewList2 == null) {
            throw new IllegalStateException("Wallpaper entities list is not initialized");
        }
        if (position < 0 || position >= previewList2.size()) {
            throw new IndexOutOfBoundsException("Position " + position + " out of bounds");
        }
    }

    /**
     * Also reapplies masks. Each listener captures the loop index in a final copy, so a click
     * reports the index the holder had when the listeners were last rebuilt.
     */
    private void updateOnClickListener() {
        if (viewHolders == null) {
            MyLog.warn(TAG, "viewHolders is null, unable to update masks");
            return;
        }
        for (int index = 0; index < viewHolders.size(); index++) {
            PreviewViewHolder holder = (PreviewViewHolder) viewHolders.get(index);
            holder.updateMasks(masks, index);
            View rootView = holder.getRootView();
            ImageView previewImageView = holder.getPreviewImageView();
            if (rootView != null) {
                final int currentIndex = index;
                rootView.setOnClickListener(v -> handleItemClick(currentIndex, previewImageView, v));
            }
        }
    }

    @Override
    protected final ItemLayoutInfo computePreviewSize(boolean islargeScreens, boolean isHorizontalPreview,
                                                      String path, int screenWidth, double ratio) {
        MyLog.debug(TAG, ("adjust item info: isPhone: ") + islargeScreens + ", phoneLand: " + isHorizontalPreview
                + ", screenWidth: " + screenWidth + ", scale: " + ratio);
        // size holds the screen's two dimensions and is used only in the fold-expanded branch
        // below.
        int[] size = ScreenUtils2.getScreenWHDimensions();
        if (info != null) {
            int widthPre;
            int heightPre;
            boolean isFoldOrSpread = false;
            boolean isPadLandFolderIv = false;
            // Pad-landscape mode on a non-large screen picks between two dimens. An empty path or
            // one containing "preview_land_" uses the landscape default width; any other path uses
            // the normal preview width and marks isPadLandFolderIv.
            if (!islargeScreens && ScreenUtils2.isPadLandMode()) {
                if (TextUtils.isEmpty(path) || path.contains("preview_land_")) {
                    MyLog.info(TAG, "updateView --- padLandMode use landPic");
                    widthPre = scaleForSplit(getContext().getResources().
                            getDimensionPixelSize(R.dimen.cloud_tour_padland_default_width));
                } else {
                    MyLog.info(TAG, "updateView --- padLandMode use normalPic");
                    isPadLandFolderIv = true;
                    widthPre = scaleForSplit(getContext().getResources().
                            getDimensionPixelSize(R.dimen.preview_img_width));
                }
            } else {
                MyLog.info(TAG, "updateView --- notPadLandMode use normalPic");
                // For large screens the width is screenWidth × ratio, truncated to an int; for
                // example, 1080 × 0.8 gives 864. Otherwise the landscape default width is passed
                // through scaleForSplit.
                widthPre = islargeScreens ? (int) (screenWidth * ratio) :
                        scaleForSplit(getContext().getResources().
                                getDimensionPixelSize(R.dimen.cloud_tour_padland_default_width));
            }
            try {
                heightPre = getContext().getResources().getDimensionPixelSize(R.dimen.preview_item_height);
            } catch (Exception e) {
                MyLog.error(TAG, "updateView --- get height by dimen error: " + e.getMessage());
                heightPre = 0;
            }
            MyLog.info(TAG, "updateView --- singlePicHeight by picPath is " + heightPre);
            // A missing height dimen is derived from the width. With a width of 600, pad-landscape
            // mode that is not a horizontal preview and not isPadLandFolderIv gives 300; every
            // other case gives 1200.
            if (heightPre == 0) {
                if (ScreenUtils2.isPadLandMode() && !isHorizontalPreview && !isPadLandFolderIv) {
                    heightPre = widthPre / 2;
                    MyLog.info(TAG, "updateView --- height is half of width");
                } else {
                    heightPre = widthPre * 2;
                    MyLog.info(TAG, "updateView --- height is twice the width");
                }
                MyLog.warn(TAG, "updateView --- singlePicHeight if it was zero then " + heightPre);
            }
            LinearLayout scrollView = gallery.getScrollView();
            if (scrollView == null) {
                MyLog.warn(TAG, "unable to get mScrollView from gallery");
                // Without the scroll view, the fold-expanded adjustment and the resizing are
                // skipped, and the width and height found so far are returned.
                return new ItemLayoutInfo(widthPre, heightPre, isFoldOrSpread);
            }
            boolean isInMultiWindowMode = false;
            try {
                // Only an Activity context can report multi-window mode; any error leaves the flag
                // false.
                if (getContext() instanceof Activity) {
                    isInMultiWindowMode = ((Activity) getContext()).isInMultiWindowMode();
                }
            } catch (Exception e) {
                MyLog.error(TAG, "unable to check if isInMultiWindowMode, error: " + e.getMessage());
            }
            // 折叠屏展开
            if (info.isCurrentFoldExpandsPreView()) {
                // When the first dimension is the larger one, the smaller dimension is used;
                // otherwise the screenWidth argument is used. For example, size [2200, 1800] gives
                // 1800, so foldDimen is 900.
                int screenWidthTemp = size[0] > size[1] ? size[1] : screenWidth;
                int foldDimen = (int) (screenWidthTemp * 0.5);
                widthPre = foldDimen;
                // In multi-window mode the width returns to the scaled default and the height is
                // kept. Otherwise the item becomes square at foldDimen.
                if (isInMultiWindowMode) {
                    widthPre = scaleForSplit(getContext().getResources().
                            getDimensionPixelSize(R.dimen.cloud_tour_padland_default_width));
                } else {
                    heightPre = foldDimen;
                }
                ThemeHelper.dynamicViewLayout(scrollView, -1, heightPre);
                isFoldOrSpread = true;
            } else {
                // By now heightPre is zero only if widthPre was zero, and the scroll view is
                // resized only for a non-zero height.
                if (heightPre != 0) {
                    ThemeHelper.dynamicViewLayout(scrollView, -1, heightPre);
                }
            }
            MyLog.info(TAG, "updateView --- singlePicHeight by halfScreenWidth is " + heightPre
                    + ", isInMultiWindowMode: " + isInMultiWindowMode);
            return new ItemLayoutInfo(widthPre, heightPre, isFoldOrSpread);
        }
        // No template info means no layout can be computed, so null is returned.
        return null;
    }

    @Override
    public List<String> getPreviewList() {
        // A new list is built on each call from the entities' image paths; the inherited path list
        // is used only when the entity list is null or empty.
        List<String> result = new ArrayList<>();
        if (previewList2 != null && !previewList2.isEmpty()) {
            for (CloudTourWallpaperEntity previewItem : previewList2) {
                result.add(previewItem.getImagePath());
            }
            return result;
        }
        return super.getPreviewList();
    }

    @Override
    public int getSize() {
        return super.getSize();
    }

    @Override
    protected final boolean isItemClickable(int currentIndex) {
        boolean isClickable = true;
        try {
            // If the list is null or the index is out of range, the exception is logged and
            // isClickable stays true, so only the foldable check decides.
            CloudTourWallpaperEntity item = previewList2.get(currentIndex);
            isClickable = item.getGenType() == GenType.TYPE_SUCCESS && !TextUtils.isEmpty(item.getImagePath());
            MyLog.info(TAG, ("isClickable: ") + isClickable + " at position: " + currentIndex);
        } catch (Exception e) {
            MyLog.error(TAG, "preview item data error", e);
        }
        // Items are never clickable on a foldable device, whatever the entity's state.
        boolean unFoldSupported = !DeviceBox.isFoldable();
        return isClickable && unFoldSupported;
    }

    @Override
    protected final ImageView findFirstImageView(View view) {
        // Both lookups go through onBind, so asking for an image view also creates and stores that
        // item's holder.
        return onBind(view, 0);
    }

    @Override
    protected final ImageView findImageView(int index, View view) {
        return onBind(view, index);
    }

    @Override
    protected final boolean isFoldableDevice() {
        throw null;
    }

    /**
     * update entity and notify
     *
     * @param wallpaperEntity new entity
     * @param index           entity index
     */
    public void updateItem(CloudTourWallpaperEntity wallpaperEntity, int index) {
        // An invalid index throws out of this method, because the check sits outside the try.
        preCheckEntities(index);
        CloudTourWallpaperEntity entity = wallpaperEntity;
        String previewPath = entity.getImagePath();
        try {
            // The entity is replaced before the holder lookup. If the holder is missing, the data
            // is still updated and only the redraw fails and is logged.
            previewList2.set(index, entity);
            PreviewViewHolder holder = (PreviewViewHolder) viewHolders.get(index);
            if (holder != null) {
                holder.setData(entity, index, previewPath, getContext(),
                        AbstractGalleryAdapter.isFoldOrExpanded());
            }
        } catch (Exception e) {
            MyLog.error(TAG, "unable to update item at index: " + index + ", error: " + e.getMessage());
        }
    }

    /**
     * 修改最后一张图片数据
     *
     * @param wallpaperEntity 图片数据
     */
    public void updateLastItem(CloudTourWallpaperEntity wallpaperEntity) {
        if (previewList2 != null) {
            // An empty list gives index -1, which updateItem rejects; that exception is caught and
            // logged here.
            int index = previewList2.size() - 1;
            try {
                updateItem(wallpaperEntity, index);
            } catch (Exception e) {
                MyLog.error(TAG, "unable to update last item");
            }
        }
    }

    /**
     * this is for tailor
     *
     * @param masks tailor masks
     */
    public void updateMasks(List<MaskedBitmapPair> masks) {
        // Each bound holder gets the new list and redraws its mask at its own index.
        this.masks = masks;
        invalidateMasks();
    }

    /**
     * refresh view
     *
     * @param wallpaperEntities wallpapers
     */
    public void updateView(List<CloudTourWallpaperEntity> wallpaperEntities) {
        // The new list replaces the entity list without being checked, and a size mismatch is only
        // logged. Holders are refreshed in order until the first missing one throws, and the
        // holders before it keep their updates.
        this.previewList2 = wallpaperEntities;
        if (wallpaperEntities.size() != viewHolders.size()) {
            MyLog.warn(TAG, "viewHolders.size() != data.size()");
        }
        try {
            for (int index = 0; index < previewList2.size(); index++) {
                CloudTourWallpaperEntity wallpaperEntity = previewList2.get(index);

                PreviewViewHolder holder = (PreviewViewHolder) viewHolders.get(index);
                holder.setData(wallpaperEntity, index, wallpaperEntities.get(index).getImagePath(), getContext(),
                        AbstractGalleryAdapter.isFoldOrExpanded());
            }
        } catch (Exception e) {
            MyLog.error(TAG, "unable to update view, error: " + e.getMessage());
        }
    }

    /**
     * Wraps one inflated preview item: its image, loading and failure overlays, and its mask. The
     * holder draws itself for the current GenType and applies the mask for its position.
     */
    private static class PreviewViewHolder {
        private static final String TAG = "TemplateGalleryAdapter";

        private final int width;

        private final int height;

        /**
         * The gallery passed in by the adapter; setData reads getForceUpdateFile() from it to
         * choose the failure hint.
         */
        private final DetailHorizontalGallery mScrollView;

        private View rootView;

        private ImageView previewImageView;

        private LinearLayout infoLayout;

        private LottieAnimationView loadingAnimation;

        private HwTextView title;

        private HwTextView tvHint;

        private HwImageView failIcon;

        /**
         * Set at construction and replaced by each updateMasks call; drawMask reads from it.
         */
        private List<MaskedBitmapPair> masks;

        public PreviewViewHolder(View v, int width, int height, List<MaskedBitmapPair> masks,
                                 DetailHorizontalGallery detailHorizontalGallery) {
            this.rootView = v;
            this.width = width;
            this.height = height;
            this.masks = masks;
            this.mScrollView = detailHorizontalGallery;
            // Looks up the child views and sizes the image and info layout to width × height
            // before any data is set.
            initView(v);
        }

        public ImageView getPreviewImageView() {
            return previewImageView;
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * set data
         *
         * @param currentWallpaper current wallpaper data
         * @param position         position
         * @param path             path
         * @param context          context
         * @param isFolderDevice   isFolderDevice
         */
        public void setData(CloudTourWallpaperEntity currentWallpaper, int position, String path, Context context,
                            boolean isFolderDevice) {
            boolean needAttachMask = false;
            try {
                GenType status = currentWallpaper.getGenType();
                // TYPE_INIT only hides the info overlay and leaves the image as it was. TYPE_ING
                // and TYPE_FAIL show a placeholder background with their text. TYPE_SUCCESS loads
                // the real image and is the only state that attaches a mask.
                if (status == GenType.TYPE_INIT) {
                    // 此处不更新
                    hideView(infoLayout);
                } else if (status == GenType.TYPE_ING) {
                    showView(previewImageView);
                    previewImageView.setImageResource(R.drawable.cloud_tour_generate_preview_background);
                    showView(infoLayout);
                    hideView(failIcon);
                    showView(loadingAnimation);
                    title.setText(R.string.ai_cloud_wallpaper_generate_double_hint);
                    showView(title);
                    tvHint.setText(R.string.cloud_wallpaper_generate_reselect);
                    showView(tvHint);
                } else if (status == GenType.TYPE_SUCCESS) {
                    showView(previewImageView);

                    hideView(infoLayout);
                    hideView(loadingAnimation);
                    hideView(title);
                    hideView(tvHint);
                    needAttachMask = true;
                    // Passed to the image loader as isRefresh; it is true for a foldable or
                    // expanded device, for a file that exists locally, or for the first item.
                    boolean isRefresh = isFolderDevice || FileUtil2.isFileExists(path) || position == 0;
                    MyLog.info(TAG, "setData, filePath: " + path + ", should skip cache: " + isRefresh);
                    GlideImageUtils.setImageView(previewImageView, path, width, height, 2131099972, isRefresh,
                            new onImageLoadListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(@Nullable ImageRequest request,
                                                      @Nullable SuccessResult result) {
                                    MyLog.info(TAG, "load image success, begin to preload crop");
                                    ImageView v = previewImageView;
                                    // Cropped-image preloading starts only after a successful
                                    // load, and only if the view supports ICroppedImage.
                                    if (v instanceof ICroppedImage) {
                                        ((ICroppedImage) v).preloadCroppedImage();
                                    }
                                }

                                @Override
                                public void onError(@Nullable String message) {
                                    MyLog.error(TAG, "load image failed, " + message);
                                }
                            });
                    needAttachMask = true;
                } else if (status == GenType.TYPE_FAIL) {
                    showView(previewImageView);
                    previewImageView.setImageResource(R.drawable.cloud_tour_generate_preview_background);

                    showView(infoLayout);
                    showView(failIcon);
                    hideView(loadingAnimation);
                    title.setText(R.string.aigc_cloud_generate_failed);
                    showView(title);
                    // The failure hint depends on the gallery's force-update flag; for example,
                    // true shows the regenerate text.
                    if (mScrollView.getForceUpdateFile()) {
                        tvHint.setText(R.string.cloud_wallpaper_regenerate);
                    } else {
                        tvHint.setText(R.string.cloud_wallpaper_generate);
                    }
                    showView(tvHint);
                } else {
                    MyLog.info(TAG, "cannot recognize this kind of genType " + status);
                }
            } catch (Exception e) {
                MyLog.error(TAG, "unable to init item view because: " + e.getMessage());
            }
            // Runs even after an exception above, and does nothing unless the state was
            // TYPE_SUCCESS.
            drawMask(position, needAttachMask);
        }

        private void drawMask(int index, boolean attach) {
            // Nothing is drawn when masks are null or empty or attach is false. An index outside
            // the list also draws nothing, because the loop never matches it.
            if (masks == null || masks.isEmpty() || !attach) {
                MyLog.info(TAG, "do not attach mask");
                return;
            }
            for (int i = 0; i < masks.size(); i++) {
                if (i == index) {
                    MaskedBitmapPair pair = masks.get(i);
                    if (previewImageView instanceof IMaskedImage) {
                        // A null entry clears any mask left over from earlier data on this view.
                        if (pair == null) {
                            MyLog.info(TAG, "get mask at position:" + index + " is null");
                            ((IMaskedImage) previewImageView).setMask(null);
                            return;
                        }
                        try {
                            ((IMaskedImage) previewImageView).setMask(pair.getMaskedBitmap());
                        } catch (Exception e) {
                            MyLog.error(TAG, "set mask failed: " + e.getMessage());
                        }
                    } else {
                        MyLog.info(TAG, "previewImageView is not maskedImage");
                    }
                }
            }

        }

        /**
         * hideView and showView dereference the view, so a layout missing any of the looked-up ids
         * throws. setData catches that and logs it.
         */
        private void hideView(View v) {
            v.setVisibility(View.GONE);
        }

        private void initView(View item) {
            previewImageView = item.findViewById(R.id.image_top);
            ThemeHelper.dynamicViewLayout(previewImageView, width, height);
            failIcon = item.findViewById(R.id.iv_fail);
            infoLayout = item.findViewById(R.id.ll_info);
            ThemeHelper.dynamicViewLayout(infoLayout, width, height);
            loadingAnimation = item.findViewById(R.id.iv_loading_animation);
            title = item.findViewById(R.id.tv_main_message);
            tvHint = item.findViewById(R.id.tv_action_message);
        }

        private void showView(View v) {
            v.setVisibility(View.VISIBLE);
        }

        /**
         * Draws only when position lies within tailorDataEntries; a null list draws nothing.
         */
        public void updateMasks(List<MaskedBitmapPair> tailorDataEntries, int position) {
            this.masks = tailorDataEntries;
            if (tailorDataEntries == null) {
                return;
            }
            // Calls drawMask with attach true, so the mask is drawn whatever the entity's current
            // state.
            for (int index = 0; index < tailorDataEntries.size(); index++) {
                if (index == position) {
                    drawMask(index, true);
                }
            }
        }
    }
}
