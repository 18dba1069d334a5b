/*
 * Sizes and binds preview items for a theme detail gallery whose entries are preview paths
 * described by one ThemeInfo. computePreviewSize works out an item width and height from
 * pad-landscape mode, the lock-screen flag and the chosen picture, then resizes the gallery's
 * scroll view to that height. findFirstImageView binds position 0 either as a video card for a
 * .webp path or through onBind. It then calls initVideoPreviewImage, which may reveal a pause card
 * and keep it in cardView so that closeFullScreen can later change that card's foreground alpha.
 * updateView always throws.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.detail.vedio.HnVideoCardView;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage;
import com.hihonor.android.thememanager.theme.transition.DetailPhotoBrowserWrapper;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

import java.util.List;
import java.util.Map;

/**
 * 通用预览图渲染Adapter
 */
public class CommonGalleryAdapter extends PreviewGalleryAdapter<ThemeInfo, String> {
    /**
     * TAG
     */
    public static final String TAG = "CommonGalleryAdapter";

    /**
     * Assigned only when the first item matches a present-theme video with both paths set;
     * otherwise it stays null and closeFullScreen does nothing.
     */
    private HwCardView cardView;

    /**
     * 构造函数
     *
     * @param activity         activity
     * @param themeInfo        themeInfo
     * @param previewList      previewList
     */
    public CommonGalleryAdapter(FragmentActivity activity, ThemeInfo themeInfo, List<String> previewList, DetailHorizontalGallery detailHorizontalGallery) {
        super(activity, themeInfo, previewList, detailHorizontalGallery);
    }

    /**
     * 构造函数
     *
     * @param activity         activity
     * @param themeInfo        themeInfo
     * @param previewList      previewList
     * @param detailHorizontalGallery      DetailHorizontalGallery
     * @param previewViewMap   预览原始图Map
     */
    public CommonGalleryAdapter(FragmentActivity activity, ThemeInfo themeInfo, List<String> previewList,
                                DetailHorizontalGallery detailHorizontalGallery, Map<Integer, MaskedBitmapPair> previewViewMap) {
        // previewViewMap maps item index to masked bitmaps, but findFirstImageView reads only the
        // entry whose key is 0.
        super(activity, themeInfo, previewList, detailHorizontalGallery, previewViewMap);
    }

    /**
     * 计算预览图展示的大小
     *
     * @param isLockscreen      是否为锁屏预览
     * @param isExistLightWP    是否存在锁屏类动态壁纸
     * @param previewPicChoose  选中的预览图
     * @param itemPosition      预览图索引
     * @return ItemLayoutInfo
     */
    @Override
    protected final ItemLayoutInfo computePreviewSize(boolean isLockscreen, boolean isExistLightWP, String previewPicChoose,
        int itemPosition, double fullScreenScale) {
        // The screen size is read before the null check and is used only by the fold-expand branch
        // further down.
        int[] screenDimensions = ScreenUtils2.getScreenWHDimensions();
        int screenWidth = screenDimensions[0];
        int screenHeight = screenDimensions[1];

        // Without theme info no size can be derived, so the caller receives null instead of an
        // ItemLayoutInfo.
        if (null == info) {
            return null;
        }
        Integer singlePicHeight = null;
        int sceneType = 0;
        // Three cases pick the base size: pad landscape without lock screen and with an empty or
        // landscape-named picture (sceneType 0), pad landscape with any other picture (sceneType
        // 1), or the lock-screen and non-pad path.
        if (!isLockscreen && ScreenUtils2.isPadLandMode()) {
            if (TextUtils.isEmpty(previewPicChoose) || previewPicChoose.contains("preview_land_")) {
                LogUtil2.info(TAG, "updateView --- padLandMode use landPic");
                singlePicHeight = scaleForSplit(getContext().getResources().getDimensionPixelSize(R.dimen.sidebar_height_max));
            } else {
                LogUtil2.info(TAG, "updateView --- padLandMode use normalPic");
                sceneType = 1;
                singlePicHeight = scaleForSplit(getContext().getResources().getDimensionPixelSize(R.dimen.hw_resource_detail_page_pad_preview_height));
            }
        } else {
            LogUtil2.info(TAG, "updateView --- notPadLandMode use normalPic");
            if (isLockscreen) {
                // The lock-screen base is itemPosition scaled by fullScreenScale; for example 1000
                // and 0.6 give 600.
                singlePicHeight = (int) (itemPosition * fullScreenScale);
            } else {
                singlePicHeight = scaleForSplit(getContext().getResources().getDimensionPixelSize(R.dimen.sidebar_height_max));
            }
        }

        // Width keeps the base size from before the path-based adjustment, so the zero fallback
        // below can derive a height from it.
        Integer singlePicWidth = singlePicHeight;
        singlePicHeight = ThemeHelper.changeThemePreviewHeight(previewPicChoose, singlePicHeight);
        CommonHelper.logInteger("updateView --- singlePicHeight by picPath is ", singlePicHeight, TAG);

        // A zero height from changeThemePreviewHeight is replaced from the width; with width 800
        // this gives 400 in pad landscape with no light wallpaper and sceneType 0, and 1600
        // otherwise.
        if (singlePicHeight == 0) {
            // 横屏、无锁屏类动态壁纸且使用横屏图时，高度为宽度的一半
            if (ScreenUtils2.isPadLandMode() && !isExistLightWP
                && sceneType == 0) {
                LogUtil2.info(TAG, "updateView --- height is half of width");
                singlePicHeight = singlePicWidth / 2;
            } else {
                LogUtil2.info(TAG, "updateView --- height is twice the width");
                // 单图预览时高度是宽度的2倍
                singlePicHeight = singlePicWidth * 2;
            }
        }

        LinearLayout mScrollView = detailHorizontalGallery.getScrollView();
        boolean isFoldExtendScreen = false;
        if (mScrollView != null) {
            if (info.isCurrentFoldExpandsPreView()) {
                // A fold-expanded preview forces a square item: half the screen height when the
                // screen is wider than tall, otherwise half of itemPosition; on a 2400x1080 screen
                // both sides become 540.
                int newSinglePicHeight = screenWidth > screenHeight ? (int) (screenHeight * 0.5) : (int) (itemPosition * 0.5);
                singlePicWidth = newSinglePicHeight;
                singlePicHeight = newSinglePicHeight;
                isFoldExtendScreen = true;
                ThemeHelper.dynamicViewLayout(mScrollView, LayoutParams.MATCH_PARENT, singlePicHeight);
            } else if (singlePicHeight != 0) {
                ThemeHelper.dynamicViewLayout(mScrollView, LayoutParams.MATCH_PARENT, singlePicHeight);
            }
        } else {
            // Without the scroll view the computed size is still returned, but no layout changes,
            // and isFoldExtendScreen stays false.
            MyLog.warn(TAG, "unable to get mScrollView from gallery");
        }
        return new ItemLayoutInfo(singlePicWidth, singlePicHeight, isFoldExtendScreen);
    }

    @Override
    protected final ImageView findFirstImageView(View convertView) {
        ImageView previewImageView;
        // Only the first preview's extension decides between the video card path and plain image
        // binding.
        String previewPath = getPreviewAt(0);
        if (previewPath.endsWith(".webp")) {
            // A ViewStub leaves the hierarchy once inflated, so a later bind of the same view
            // finds no stub and yields a null image view.
            ViewStub video = convertView.findViewById(R.id.vs_video_view);
            if (video != null) {
                HnVideoCardView inflate = (HnVideoCardView) video.inflate().findViewById(R.id.hn_video_car_view);
                previewImageView = inflate.getImageView();
                ThemeHelper.dynamicViewLayout(inflate, viewWidth, viewHeight);
                Activity mActivity = activity.get();
                int mWidth = viewWidth;
                int mHeight = viewHeight;
                boolean mAutoPlay = true;
                // The pause widget is shown only when the preview file exists locally, while
                // autoplay is always on.
                boolean isShowPauseWidget = FileUtil2.isFileExists(previewPath);
                DetailPhotoBrowserWrapper wrapper = detailHorizontalGallery.getDetailPhotoBrowserWrapper();
                inflate.showVideoView(mActivity, previewPath, info, mWidth, mHeight, isShowPauseWidget, mAutoPlay, wrapper);
            } else {
                previewImageView = null;
            }
            // A mask is applied only for key 0 and only when the card's image view implements
            // IMaskedImage; failures are logged and do not stop the bind.
            if (previewViewMap != null && !previewViewMap.isEmpty()) {
                for (Map.Entry<Integer, MaskedBitmapPair> entry : previewViewMap.entrySet()) {
                    if (entry.getKey() == 0) {
                        if (previewImageView instanceof IMaskedImage) {
                            try {
                                ((IMaskedImage) previewImageView).setMask(entry.getValue().getMaskedBitmap());
                            } catch (Exception e) {
                                LogHelper.logException(e, new StringBuilder("set mask failed, error: "), TAG);
                            }
                        } else {
                            LogUtil2.info(TAG, "previewImageView is not maskedImage");
                        }
                    }
                }
            } else {
                LogUtil2.info(TAG, "mask is null");
            }
        } else {
            // Paths that are not .webp go through the superclass binding for position 0.
            previewImageView = onBind(convertView, 0);
        }
        // This runs after both branches, so a present-theme video overlay can appear over either
        // an image or a video card.
        initVideoPreviewImage(convertView, 0);
        return previewImageView;
    }

    /**
     * 初始化预览视频图
     *
     * @param convertView 填充视图
     * @param position    视频位置
     */
    private void initVideoPreviewImage(View convertView, int position) {
        // The pause overlay belongs only to the first item and needs theme info.
        if (position != 0 || info == null) {
            return;
        }
        ThemeInfo themeInfo = info;
        if (!themeInfo.isMatchVideoPreviewPresentTheme()) {
            return;
        }
        String videoPath = themeInfo.getPresentThemePreviewVideoPath();
        String videoImagePath = themeInfo.getPresentThemeVideoImagePath();
        // Both the video path and its cover image path are required; if either is empty, no pause
        // card is shown.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoImagePath)) {
            return;
        }
        // The card's alpha is set by the shared helper before it becomes visible, and the
        // reference is kept for closeFullScreen.
        cardView = convertView.findViewById(R.id.iv_pause);
        AbstractGalleryAdapter.setIvPauseAlpha(convertView, cardView);
        cardView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭全屏预览
     */
    public void closeFullScreen() {
        // Nothing happens until initVideoPreviewImage has stored a card; the foreground drawable
        // then receives the fixed value 96.
        if (cardView != null) {
            Drawable drawable = cardView.getForeground();
            LocalTypeHelper.setMutateAlpha(drawable, 96);
        }
    }

    @Override
    public void updateView(List<String> list) {
        // Replacing the preview list through this adapter is unsupported, and any caller gets an
        // IllegalStateException.
        throw new IllegalStateException("UpdateView is not implemented by CommonGalleryAdapter");
    }
}
