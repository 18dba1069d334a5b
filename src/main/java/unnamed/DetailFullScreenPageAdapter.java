/*
 * Backs a full-screen pager of preview pages for one item, with three kinds of page: image pages,
 * video-card pages for covers ending in .mp4, and one dedicated video page. The dedicated page
 * sits in the first slot (the last in RTL) and appears only when the item is a theme with a video
 * preview and thumbDrawable has loaded. That page plays through a MediaPlayer drawn on a
 * TextureView. Surface callbacks, tap listeners and the activity-stop callback drive
 * preparePlayer, playVideo, pauseVideo and stopVideo, which share mediaPlayer, surfaceTexture,
 * textureView and coverCardLayout. preLoadThumbVideoPicture must fill thumbDrawable before that
 * page can be built; it can force a rebuild through notifyDataSetChanged. Pages removed by
 * destroyItem go into per-kind pools that instantiateItem reuses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.TemplateItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.detail.vedio.HnVideoCardView;
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@NBSInstrumented
public class DetailFullScreenPageAdapter extends LocalPagerAdapter {
    private final static String TAG = "DetailFullScreenPageAdapter";
    /**
     * Item whose previews are shown; its type decides whether video is supported and where the
     * video comes from.
     */
    private final ItemInfo itemInfo;
    /**
     * Cover card over the dedicated video; null until initVideoView runs, which is why the
     * visibility helpers skip nulls.
     */
    private HwCardView coverCardLayout;
    /**
     * TextureView of the dedicated video page, looked up in initVideoView and read by
     * calculateVideoSize.
     */
    private TextureView textureView;
    /**
     * Set when the texture's surface becomes available and cleared when it is destroyed;
     * preparePlayer returns early while this is null.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Non-null from preparePlayer until releasePlayer or stopVideo; the tap handlers treat null as
     * "prepare first" rather than "toggle".
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set after playback completes, so getVideoBitmap still reads the texture frame even though
     * seekTo(0) has put the position back to 0.
     */
    private boolean hasFirstFrame = false;
    /**
     * Thumbnail of the preview video. instantiateItem builds the dedicated video page only once
     * this is non-null, and setViewBackground sizes its container from it.
     */
    public BitmapDrawable thumbDrawable;
    /**
     * Written by setPrimaryItem and setSelectPosition; compared with the video slot index in
     * bindData and preLoadThumbVideoPicture.
     */
    private int currentPosition;

    /**
     * The single dedicated video page, kept so later instantiateItem calls re-attach it instead of
     * inflating a new player page.
     */
    private View cacheSingleVideoView;
    /**
     * Page view last passed to setPrimaryItem; getVideoBitmap and the surface-available callback
     * look for the video texture inside it.
     */
    private View primaryItem;
    /**
     * Path or URL of the overlay image that setElfIcon draws on page 0.
     */
    private String elfUrl;
    /**
     * Four values in pixels: overlay width, height, left margin and top margin, scaled from the
     * source view's size to the window size.
     */
    private int[] mapFullFlowScreen;
    private boolean elfShowOrHide = false;
    private final List<String> previewList;
    /**
     * True only until the first bindData, so only the first video card bound gets that flag in
     * setParams.
     */
    private boolean isFirst = false;
    /**
     * Mask bitmaps keyed by page position, applied to image pages whose ImageView supports
     * masking.
     */
    private Map<Integer, MaskedBitmapPair> efs2Bitmap = null;
    // 数据刷新后，需要重新创建的页面数
    private int countDatasetChange = 0;
    /**
     * Most recently inflated dedicated video page; initVideoView and setViewBackground look up
     * children in it, and destroyItem keeps it out of the image pool.
     */
    private View videoPage;
    private  Activity activity;

    /**
     * Detached video-card pages waiting for reuse by instantiateItem.
     */
    private LinkedList<View> viewsOfVideo = new LinkedList<>();
    /**
     * Detached image pages waiting for reuse by instantiateImageItem.
     */
    private LinkedList<View> viewsOfImage = new LinkedList<>();

    /**
     * Tap on the video texture: with no player it only prepares, and playback starts later from
     * onPrepared; otherwise it toggles between pause and play.
     */
    private final View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter and exit instrumentation calls wrap the handler and are paired on both
            // return paths.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (mediaPlayer == null) {
                preparePlayer();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    /**
     * 构造函数
     *
     * @param context        上下文
     * @param itemInfo       商品信息
     * @param previewList    预览列表
     * @param currentView    第一个视图
     * @param Url            精灵
     * @param isAodSetShow   是否展示
     * @param isFirst        未使用
     * @param efs2Bitmap     蒙版图片
     */
    @Deprecated
    public DetailFullScreenPageAdapter(Activity context, ItemInfo itemInfo, List<String> previewList, ImageView currentView, String Url, boolean isAodSetShow, int[] isFirst, Map<Integer, MaskedBitmapPair> efs2Bitmap) {
        // Wraps the arguments in a PhotoBrowserShowInfo with -1 in both int slots; the int array
        // argument is not forwarded.
        this(context, itemInfo, new PhotoBrowserShowInfo(-1, previewList, currentView, -1, Url, isAodSetShow, efs2Bitmap));
    }

    /**
     * 构造函数
     *
     * @param activity  活动实例
     * @param itemInfo  商品信息
     * @param showInfo  展示信息
     */
    public DetailFullScreenPageAdapter(Activity activity, ItemInfo itemInfo, PhotoBrowserShowInfo showInfo) {
        super(activity);
        this.itemInfo = itemInfo;
        this.previewList = showInfo.getPreviewList();
        // Bitmap of the tapped source view, used as the placeholder for the first image page only;
        // instantiateImageItem clears it after use.
        this.placeholder = BitmapUtils3.getBitmapFromImageView(showInfo.getView());
        this.elfUrl = showInfo.getElfUrl();
        this.elfShowOrHide = showInfo.isElfShowOrHide();
        this.activity = activity;
        // The source view's width and height are the integer divisors in getElfScreenParameter, so
        // the view must have a non-zero laid-out size here.
        mapFullFlowScreen = getElfScreenParameter(showInfo.getView().getWidth(), showInfo.getView().getHeight());
        this.efs2Bitmap = showInfo.getAttachMask();
        this.magicBabyMode = showInfo.getSupportMultiVideo();
        // Lets the first video card bound after construction receive the first-bind flag.
        isFirst = true;
        setCropHeight(0);
        // Tied to the given activity: stopping it pauses the video, and destroying it removes this
        // callback so the adapter is no longer reached through it.
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // 不做处理
                // Do not handle the operation
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // 不做处理
                // Do not handle the operation
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // 不做处理
                // Do not handle the operation
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // 不做处理
                // Do not handle the operation
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Pauses without releasing the player, so returning to the page can resume from
                // the same position.
                DetailFullScreenPageAdapter.this.pauseVideo();
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                // 不做处理
                // Do not handle the operation
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity destroyedActivity) {
                // Refers to the constructor's activity argument, not the callback parameter, which
                // is named destroyedActivity.
                activity.unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    /**
     * 该方法根据给定的位置（position）和视图（view）进行数据绑定。
     *
     * @param view 需要绑定数据的视图
     * @param position 数据的位置
     */
    private void bindData(View view,  int position) {
        final HnVideoCardView viewItem = view.findViewById(R.id.videoCardView);
        // The position is stored on the view because pooled views are rebound to other positions;
        // the click handler reads it back from the tag instead of capturing it.
        view.setTag(R.id.tag_first, position);

        // 设置HnVideoCardView的参数，控制是否允许视频播放、是否自动播放等
        viewItem.setParams(true, isFirst, true, false);
        // Cleared at once so every later bind passes false.
        isFirst = false;

        // 设置视频或图片的缩略图
        String thumbnailUrl = items.get(position).getCoverUrl();
        ItemInfo info = items.get(position);
        // Tells the card whether its page is the one currently selected, as recorded by
        // setPrimaryItem or setSelectPosition.
        boolean isCurrentPosition = getCurrentPosition() == position;
        viewItem.showVideoView(activity, thumbnailUrl, info, 0, 0, true, isCurrentPosition, null);

        // 为视图设置点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A paused card restarts with the item read from the tag's position; a playing
                // card is paused.
                if (viewItem.isPause()) {
                    int position = (int) v.getTag(R.id.tag_first);
                    // 点击开始播放
                    viewItem.play(items.get(position), false, false);
                } else {
                    // 点击暂停播放
                    viewItem.pause();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 为视图中的子视图设置点击监听器，实现点击事件的处理
        view.findViewById(R.id.cover_card_video).setOnClickListener(clickListener);
    }

    /**
     * Sizes the texture to the video. In split-window mode it fits the video, or the thumbnail if
     * the player reports no size, inside the decor view with the aspect ratio kept, centered.
     * Otherwise it letterboxes within the texture's own width. Example of the split case: content
     * 1000x1200 (ratio 1.2) and video 1080x1920 (ratio 1.78); the content is flatter, so height
     * 1200 and width 1200*1080/1920 = 675.
     */
    private void calculateVideoSize(MediaPlayer mediaPlayer) {
        int mVideoWidth = mediaPlayer.getVideoWidth();
        int mVideoHeight = mediaPlayer.getVideoHeight();
        int mTextureViewWidth = textureView.getWidth();
        int mTextureViewHeight = textureView.getHeight();

        // 兼容分屏场景
        Activity attachActivity = activityRef.get();
        if (attachActivity != null && ScreenUtils2.isSplitWindowMode(attachActivity)) {
            int contentWidth = attachActivity.getWindow().getDecorView().getWidth();
            int contentHeight = attachActivity.getWindow().getDecorView().getHeight();
            int referenceWidth = mVideoWidth;
            int referenceHeight = mVideoHeight;
            // The player can report 0 before it knows the size, so the thumbnail size is used in
            // its place.
            if (referenceWidth <= 0) {
                referenceWidth = thumbDrawable != null ? thumbDrawable.getBitmap().getWidth() : 0;
            }
            if (referenceHeight <= 0) {
                referenceHeight = thumbDrawable != null ? thumbDrawable.getBitmap().getHeight() : 0;
            }
            // Any non-positive size leaves the layout unchanged instead of producing a zero or
            // negative target.
            if (contentWidth <= 0 || contentHeight <= 0 || referenceWidth <= 0 || referenceHeight <= 0) {
                LogUtil2.info(TAG, "splitScreen skip invalid size content=" + contentWidth + "x" + contentHeight
                        + " ref=" + referenceWidth + "x" + referenceHeight);
                return;
            }
            float contentRatio = (float) contentHeight / contentWidth;
            float referenceRatio = (float) referenceHeight / referenceWidth;
            int targetWidth;
            int targetHeight;
            if (contentRatio < referenceRatio) {
                // 容器更扁：填满高度，按视频比例回算宽度。
                targetHeight = contentHeight;
                targetWidth = (int) (targetHeight * referenceWidth / (float) referenceHeight);
            } else {
                // 容器更窄：填满宽度，按视频比例回算高度。
                targetWidth = contentWidth;
                targetHeight = (int) (targetWidth * referenceHeight / (float) referenceWidth);
            }
            ViewGroup.LayoutParams fms = textureView.getLayoutParams();
            if (fms instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fms;
                layoutParams.width = targetWidth;
                layoutParams.height = targetHeight;
                // -1 is RelativeLayout.TRUE, so the resized texture is centered in its parent.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                textureView.setLayoutParams(layoutParams);
            }
            LogUtil2.info(TAG, "splitScreen content=" + contentWidth + "x" + contentHeight
                    + " ref=" + referenceWidth + "x" + referenceHeight
                    + " target=" + targetWidth + "x" + targetHeight);
            return;
        }

        LogUtil2.info(TAG, "videoWidth=" + mVideoWidth);
        LogUtil2.info(TAG, "videoHeight=" + mVideoHeight);
        LogUtil2.info(TAG, "mtextureViewWidth=" + mTextureViewWidth);
        LogUtil2.info(TAG, "mtextureViewHeight=" + mTextureViewHeight);
        float videoRatio = (float) mVideoWidth / mVideoHeight;
        float viewRatio = (float) mTextureViewWidth / mTextureViewHeight;
        float newHeight = mTextureViewHeight;
        // Shrinks the height only when the video is wider than the view by more than 0.05 in
        // aspect ratio. Example: video 1920x1080 (1.78) in a 1080x2340 view (0.46) gives newHeight
        // 1080/1.78 = 607; nearly equal ratios keep the full height.
        if (videoRatio - viewRatio > 0.05f) {
            newHeight = mTextureViewWidth / videoRatio;
            LogUtil2.info(TAG, "videoRatio=" + videoRatio);
            LogUtil2.info(TAG, "newHeight=" + newHeight);
        }
        ViewGroup.LayoutParams fm = textureView.getLayoutParams();
        // Only RelativeLayout parameters are adjusted; any other layout type leaves the texture as
        // it is.
        if (fm instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.height = (int) newHeight;
            layoutParams.width = mTextureViewWidth;
            textureView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Treats a frame as real content only if some sampled pixel in the rightmost column differs
     * from its top-right pixel; a uniform column, such as an all-black frame, returns false.
     */
    private boolean checkValidTextureBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        // 只抽样检查最右一列的若干像素是否一致
        int checkPointNum = 10;
        int rightPixel = bitmap.getPixel(width - 1, 0);
        // Example: height 2000 samples rows 200, 400, …, 1800 (i = 1 to 9); height 5 samples rows
        // 1 to 4; height 1 samples nothing and returns false.
        checkPointNum = Math.min(checkPointNum, height);
        for (int i = 1; i < checkPointNum; i++) {
            int heightPos = height * i / checkPointNum;
            if (bitmap.getPixel(width - 1, heightPos) != rightPixel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales the four dimension resources by window size over source image size on each axis.
     * Example: with image width 540 and window width 1080, the width and left margin are doubled.
     */
    private int[] getElfScreenParameter(int imgWidth, int imgHeight) {
        int[] parameter = new int[4];
        Context context = activity;
        int widthResource = context.getResources().getDimensionPixelSize(R.dimen.m632dp);
        int heightResource = context.getResources().getDimensionPixelSize(R.dimen.m168dp);
        int startXResource = context.getResources().getDimensionPixelSize(R.dimen.m72dp);
        int startHeightResource = context.getResources().getDimensionPixelSize(R.dimen.m88dp);
        parameter[0] = widthResource * getScreenWH()[0] / imgWidth;
        parameter[1] = heightResource * getScreenWH()[1] / imgHeight;
        parameter[2] = startXResource * getScreenWH()[0] / imgWidth;
        parameter[3] = startHeightResource * getScreenWH()[1] / imgHeight;
        return parameter;
    }

    /**
     * Prefers the activity's decor view size, which reflects split or resized windows, and falls
     * back to ThemeHelper's screen size when no activity is found.
     */
    private int[] getScreenWH() {
        int width;
        int height;
        Activity topActivity = ScreenUtils2.getActivityByContext(activity);
        if (topActivity != null) {
            width = topActivity.getWindow().getDecorView().getWidth();
            height = topActivity.getWindow().getDecorView().getHeight();
        } else {
            width = ThemeHelper.getScreenWH()[0];
            height = ThemeHelper.getScreenWH()[1];
        }
        return new int[]{width, height};
    }

    private View instantiateImageItem(ViewGroup container, int position) {
        LogUtil2.debug(TAG, "mFullPreviewFlow instantiateImageItem "
                + " position " + position);
        View view;
        // Reuses a pooled image page before inflating a new one; every field set below is reset on
        // each call, so stale state from the page's previous position is overwritten.
        if (!viewsOfImage.isEmpty()) {
            view = viewsOfImage.removeFirst();
        } else {
            // 普通图片
            view = inflater.inflate(R.layout.one_prev_layout, null, false);
        }

        ImageView imageView = view.findViewById(R.id.prev_image);
        if (imageView != null) {
            // 设置无障碍，读屏情况下忽略该图片
            if (ThemeHelper.isScreenReaderOn(ThemeManagerApp.getApp())) {
                imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            imageView.setVisibility(View.VISIBLE);
            String imageUrl = items.get(position).getCoverUrl();
            // 折叠屏逻辑处理
            if (DeviceBox.isFoldable()
                    && (itemInfo instanceof TemplateItemInfo
                    || itemInfo instanceof TemplateInfo)) {
                // Templates on foldables fill the page and drop padding; all other items are
                // fitted whole inside the page.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(0, 0, 0, 0);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            int screenWidth = ThemeHelper.getScreenWH(activityRef.get())[0];
            int screenHeight = ThemeHelper.getScreenWH(activityRef.get())[1];
            // Only the first image page built uses the source view's bitmap as placeholder;
            // clearing it sends later pages down the default-callback branch.
            if (placeholder != null) {
                GlideImageUtils.setImageViewByPlaceHolder(imageView, imageUrl, screenWidth, screenHeight,
                        false, placeholder, R.drawable.all_winbg, false,
                        new PlaceholderImageCallback(this, imageView));
                placeholder = null;
            } else {
                GlideImageUtils.setImageViewByPlaceHolder(imageView, imageUrl, screenWidth, screenHeight,
                        false, null, R.drawable.all_winbg, false,
                        new DefaultImageCallback(this, imageView));
            }

            // 设置点击事件
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }

            // 设置蒙版图片
            if (efs2Bitmap != null && !efs2Bitmap.isEmpty() && imageView instanceof IMaskedImage) {
                try {
                    Bitmap maskedBitmap = efs2Bitmap.get(position).getMaskedBitmap();
                    if (DeviceBox.isFoldable() && !(itemInfo instanceof TemplateItemInfo)
                            && itemInfo instanceof TemplateInfo) {
                    }
                    ((IMaskedImage) imageView).setMask(maskedBitmap, 0);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "failed to get mask bitmap : " + e);
                }
            }
        }

        // Runs for every page, so a reused view that once showed the overlay is hidden again at
        // other positions.
        setElfIcon(view, position);
        // With a null container the view is returned without being attached.
        if (container != null) {
            container.addView(view);
        }
        return view;
    }

    private View instantiateVideoItem(ViewGroup container, int position) {
        // The cached page is re-attached only when there is a container; with a null container a
        // fresh page is inflated and replaces the cache.
        if (cacheSingleVideoView != null && container != null) {
            // A view can have only one parent, so the cached page is detached first; otherwise
            // addView would throw IllegalStateException.
            if (cacheSingleVideoView.getParent() != null && cacheSingleVideoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cacheSingleVideoView.getParent()).removeView(cacheSingleVideoView);
            }
            container.addView(cacheSingleVideoView);
            return cacheSingleVideoView;
        }

        // videoPage is assigned before setViewBackground and initVideoView because both look up
        // their views inside it.
        videoPage = inflater.inflate(R.layout.one_video_prev_item, null, false);
        setElfIcon(videoPage, position);
        setViewBackground();
        initVideoView();
        cacheSingleVideoView = videoPage;
        if (container != null) {
            container.addView(videoPage);
            return cacheSingleVideoView;
        } else {
            return videoPage;
        }
    }

    private void setElfIcon(View view, int position) {
        ImageView elfView = view.findViewById(R.id.elf_animation_preview_item1);
        if (elfView == null) {
            return;
        }
        // The overlay appears only on position 0, with a non-empty URL, computed geometry and the
        // show flag set; in every other case it is hidden.
        if (position != 0 || TextUtils.isEmpty(elfUrl)
                || mapFullFlowScreen == null || !elfShowOrHide) {
            elfView.setVisibility(View.GONE);
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mapFullFlowScreen[0], // 海报精灵宽
                mapFullFlowScreen[1]); // 海报精灵高
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(
                mapFullFlowScreen[2], // 海报精灵距离左边距
                mapFullFlowScreen[3], 0, 0); // 海报精灵距离顶部距
        elfView.setLayoutParams(layoutParams);

        int elfWidth = mapFullFlowScreen[0]; // 海报精灵宽
        int elfHeight = mapFullFlowScreen[1]; // 海报精灵高
        String elfPath = elfUrl;
        // Tells the loader whether the overlay path is an existing local file rather than a remote
        // address.
        boolean isElfEfs = FileUtil2.isFileExists(elfPath);
        GlideImageUtils.setImageView(activity, elfView, elfPath, elfWidth,
                elfHeight, isElfEfs, true);
    }

    /**
     * Hides with GONE and skips nulls, because the cover and texture stay null until initVideoView
     * has run.
     */
    private void setInVisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the thumbnail container behind the video and shows the thumbnail there. Phone example:
     * screen 1080x2340 with a 1920x1080 thumbnail gives height 1080/1.78 = 607. Tablet example:
     * screen 2560x1600 (1.6) with a 1080x1920 thumbnail (0.56) keeps the height at 1600 and sets
     * the width to 1600*0.5625 = 900.
     */
    private void setViewBackground() {
        if (thumbDrawable != null) {
            RelativeLayout relativeLayout = videoPage.findViewById(R.id.preview_img_relativelayout);
            Activity attachActivity = activityRef.get();
            int screenWidth;
            int screenHeight;
            // attachActivity如果是分屏场景，那么需要根据分屏的宽高来计算。
            if (attachActivity != null
                    && (ScreenUtils2.isExpandState() || ScreenUtils2.isSplitWindowMode(attachActivity))
                    && !ScreenUtils2.isFloatWindowMode(attachActivity)) {
                screenWidth = attachActivity.getWindow().getDecorView().getWidth();
                screenHeight = attachActivity.getWindow().getDecorView().getHeight();
            } else {
                screenWidth = ThemeHelper.getScreenWH()[0];
                screenHeight = ThemeHelper.getScreenWH()[1];
            }
            int realWidth = screenWidth;
            int realHeight = screenHeight;
            float videoRatio = (float) thumbDrawable.getBitmap().getWidth() / thumbDrawable.getBitmap().getHeight();
            float viewRatio = (float) screenWidth / screenHeight;

            if (videoRatio - viewRatio > 0.05f) {
                //视频比控件更宽，视频上下有黑边，所以使用宽度进行缩放
                realHeight = (int) (realWidth / videoRatio);
            }
            // On tablets, expanded foldables and split screens (not floating), a thumbnail
            // narrower than the screen is fitted to the height rather than stretched to the width.
            if (attachActivity != null
                    && (ScreenUtils2.isExpandState() || DeviceBox.isPad() || ScreenUtils2.isSplitWindowMode(attachActivity))
                    && !ScreenUtils2.isFloatWindowMode(attachActivity)) {
                // 平板/折叠屏/分屏下使用自适应
                if (viewRatio > videoRatio) {
                    //如果控件的宽高比大于视频的宽高比，视频使用高度进行缩放
                    realWidth = (int) (screenHeight * videoRatio);
                    realHeight = screenHeight;
                }
            }
            ViewGroup.LayoutParams fms = relativeLayout.getLayoutParams();
            if (fms instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fms;
                layoutParams.height = realHeight;
                layoutParams.width = realWidth;
                relativeLayout.setLayoutParams(layoutParams);
            }
            relativeLayout.setBackground(thumbDrawable);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            LogUtil2.info(TAG, "thumbDrawable == null");
        }
    }

    /**
     * The video's completion (CompletionDispatcher kind 0): rewinds and shows the cover again so
     * the next tap replays from the start. hasFirstFrame lets getVideoBitmap use the texture frame.
     */
    public static void handleCompletion(DetailFullScreenPageAdapter adapter, MediaPlayer mp) {
        if (mp == null) {
            return;
        }
        mp.seekTo(0);
        adapter.setVisible(adapter.coverCardLayout);
        adapter.hasFirstFrame = true;
    }

    /**
     * Sets VISIBLE and skips nulls, for the same reason as setInVisible.
     */
    private void setVisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean supportVideoPlay() {
        return isSupportVideo();
    }

    /**
     * Rebuilds the player for the dedicated video. It needs a surface, releases any old player,
     * resolves the path, and skips paths already marked as failing for this item version. It then
     * sets the source and the surface, and prepares asynchronously; onPrepared starts playback.
     */
    private void preparePlayer() {
        if (surfaceTexture == null) {
            LogUtil2.error(TAG, "preparePlayer: error");
            return;
        }

        try {
            // releasePlayer also hides the cover and the texture; playVideo shows them again after
            // this returns.
            releasePlayer();
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "releasePlayer IllegalStateException : " + LogUtil2.printException(e));
            return;
        }

        String path = previewVideoPath();
        LogUtil2.info(TAG, "previewVideoPath =" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A path marked as failing for this item's version is not tried again.
        if (LocalTypeHelper.isErrorVideo(path, itemInfo.version)) {
            return;
        }

        mediaPlayer = new MediaPlayer();

        try {
            if ((path != null) && (path.length() > 0)) {
                mediaPlayer.setDataSource(path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        } catch (IOException ioException) {
            LogUtil2.error(TAG, "preparePlayer IOException");
            // A source that cannot be opened is marked as failing, so later calls skip it, and the
            // half-built player is released.
            LocalTypeHelper.setErrorVideo(path, itemInfo.version);
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }

        try {
            mediaPlayer.setScreenOnWhilePlaying(true);
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            mediaPlayer.prepareAsync();
            // 设置播放回调
            mediaPlayer.setOnCompletionListener(new CompletionDispatcher(this, 0));
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil2.error(TAG, "preparePlayer: error video resource: "
                            + itemInfo.title + " , ver = " + itemInfo.version);
                    // Returning true marks the error as handled, so the completion listener is not
                    // called. An extra of Integer.MIN_VALUE only marks the path as failing; any
                    // other error stops and releases the player.
                    if (Integer.MIN_VALUE == extra) {
                        LocalTypeHelper.setErrorVideo(path, itemInfo.version);
                    } else {
                        stopVideo();
                    }

                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtil2.error(TAG, "preparePlayer: error video resource: "
                            + itemInfo.title + " , ver = " + itemInfo.version + " extra " + extra);
                    // Returns false, so the info event is not consumed; an extra of
                    // Integer.MIN_VALUE also marks the path as failing.
                    if (Integer.MIN_VALUE == extra) {
                        LocalTypeHelper.setErrorVideo(path, itemInfo.version);
                    }
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Activity attachActivity = activityRef.get();
                    // The texture is resized only when no thumbnail has sized the background, or
                    // in split-window mode, where the decor view sets the bounds.
                    if (thumbDrawable == null ||
                            (attachActivity != null && ScreenUtils2.isSplitWindowMode(attachActivity))) {
                        calculateVideoSize(mediaPlayer);
                    }
                    playVideo();
                }
            });
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "setSurface IllegalStateException : " + LogUtil2.printException(e));
        }
    }

    /**
     * Order of choice for a theme item: the downloaded online preview file, then the installed
     * theme's preview file, then a valid online URL. It returns null for non-theme items or when
     * none applies.
     */
    private String previewVideoPath() {
        if (itemInfo instanceof ThemeInfo) {
            ThemeInfo theme = (ThemeInfo) itemInfo;
            String localPath = theme.onlinePreviewVideoLocalPath();
            if (FileUtil2.isFileNotEmpty(localPath)) {
                return localPath;
            }
            String localThemePath = theme.getPresentThemePreviewVideoPath();
            if (FileUtil2.isFileNotEmpty(localThemePath)) {
                return localThemePath;
            }
            String urlPath = theme.onlinePreviewVideoUrl();
            if (URLUtil.isValidUrl(urlPath)) {
                return urlPath;
            }
        }
        return null;
    }

    /**
     * Pauses without changing any visibility, unlike pauseVideo, which also reveals the cover.
     */
    public void animationExit() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.pause();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Video-card pages go to the video pool and other pages to the image pool. The dedicated
        // video page is left out of both because cacheSingleVideoView keeps it for reuse.
        if (container == null || !(object instanceof View)) {
            return;
        }
        View targetView = (View) object;
        container.removeView(targetView);
        if (targetView.findViewById(R.id.videoCardView) != null) {
            viewsOfVideo.add(targetView);
        } else {
            if (targetView != videoPage) {
                viewsOfImage.add(targetView);
            }
        }
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, the next getCount() queries answer POSITION_NONE, so each
        // page is destroyed and built again. Example: with 4 pages, the next 4 calls return
        // POSITION_NONE; after that, answers come from the base adapter.
        if (countDatasetChange > 0) {
            countDatasetChange--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    public BitmapDrawable getThumbDrawable() {
        return this.thumbDrawable;
    }

    /**
     * Returns the current video frame when the player has advanced or playback has completed and
     * the frame is not blank. Blank means the top-left and center pixels are both 0, or the right
     * column is uniform. Otherwise it returns the thumbnail, or null if neither exists.
     */
    public Bitmap getVideoBitmap() {
        if (primaryItem == null) {
            return null;
        }
        TextureView textureView = primaryItem.findViewById(R.id.video_surface_view);
        if (textureView == null || textureView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0) || hasFirstFrame) {
            Bitmap bitmap = textureView.getBitmap();
            if (((bitmap != null)
                    && (bitmap.getPixel(0, 0) != 0 || bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) != 0))
                    && checkValidTextureBitmap(bitmap)) {
                return bitmap;
            }
        }
        if (thumbDrawable != null && thumbDrawable.getBitmap() != null) {
            return thumbDrawable.getBitmap();
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initVideoView() {
        if (videoPage == null) {
            return;
        }

        // Gives press feedback through the foreground alpha: 26 on down, 0 on up or cancel.
        // Returning false lets the click still reach the click listener.
        HwCardView touchCardView = videoPage.findViewById(R.id.touch_card);
        LocalTypeHelper.setMutateAlpha(touchCardView.getForeground(), 0);
        touchCardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LocalTypeHelper.setMutateAlpha(touchCardView.getForeground(), 0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LocalTypeHelper.setMutateAlpha(touchCardView.getForeground(), 26);
                }
                return false;
            }
        });
        touchCardView.setVisibility(View.VISIBLE);
        touchCardView.setOnClickListener(clickListener);
        coverCardLayout = videoPage.findViewById(R.id.cover_card);
        ImageView playerStart = videoPage.findViewById(R.id.player_start);
        // The cover starts hidden, with a foreground alpha of 96, until a pause or completion
        // shows it.
        setInVisible(coverCardLayout);
        LocalTypeHelper.setMutateAlpha(coverCardLayout.getForeground(), 96);
        // In RTL layouts a spacer as tall as the notch reported by ThemeHelper is shown.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            View navBarSpace = videoPage.findViewById(R.id.nav_bar_space);
            navBarSpace.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ThemeHelper.getNotchInfos(ThemeManagerApp.getApp())));
            navBarSpace.setVisibility(View.VISIBLE);
        }
        textureView = videoPage.findViewById(R.id.video_surface_view);
        RelativeLayout relativeLayout = videoPage.findViewById(R.id.preview_img_relativelayout);
        textureView.setVisibility(View.VISIBLE);
        textureView.setOnClickListener(videoClickListener);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                {
                    // The surface is stored even when not used yet, so a later playVideo or a tap
                    // can prepare the player.
                    surfaceTexture = surface;
                    // Preparation starts only when the current page holds a visible video texture,
                    // so a surface created for an off-screen page does not start playback.
                    if (primaryItem != null) {
                        TextureView cacheTextureView = primaryItem.findViewById(R.id.video_surface_view);
                        if (cacheTextureView != null && cacheTextureView.getVisibility() == View.VISIBLE) {
                            preparePlayer();
                        }
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                return;
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Clears the surface and releases the player; returning true lets the TextureView
                // release the SurfaceTexture itself.
                surfaceTexture = null;
                stopVideo();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                return;
            }
        });
    }

    /**
     * 实例化指定位置的整个页面项（图片或视频）。
     * 
     * @param container 包含动态创建的页面项的ViewGroup。
     * @param position 页面项的位置。
     * @return 创建并返回的页面项视图。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil2.debug(TAG, "mFullPreviewFlow instantiateItem "
                + " position " + position + " getCurrentPosition() " + getCurrentPosition());
        // The video slot is index 0, or getCount() - 1 in RTL (for example 3 with 4 pages), and it
        // needs video support and a loaded thumbnail.
        boolean isVideoItem = ((position == (ThemeConfigDao.isRtlLayout() ? getCount() - 1 : 0))
                && isSupportVideo() && thumbDrawable != null);
        if (isVideoItem) {
            return instantiateVideoItem(container, position);
        }

        // A cover URL ending in .mp4, in any letter case, gets a video-card page, taken from the
        // pool when one is available.
        if (items.get(position).getCoverUrl() != null
            && items.get(position).getCoverUrl().toLowerCase().endsWith(".mp4")) {
            View viewItem;
            if (!viewsOfVideo.isEmpty()) {
                viewItem = viewsOfVideo.removeFirst();
            } else {
                // The container is passed only for layout parameters; attachToRoot is false
                // because the view is added below.
                viewItem = LayoutInflater.from(container.getContext()).inflate(R.layout.video_card_item, container, false);
            }

            bindData(viewItem, position);
            if (container != null) {
                container.addView(viewItem);
            }
            return viewItem;
        }
        return instantiateImageItem(container, position);
    }

    public boolean isMediaPlayerExists() {
        return mediaPlayer != null;
    }

    /**
     * Video is supported only for theme items that match an installed or online video preview.
     */
    public boolean isSupportVideo() {
        return itemInfo instanceof ThemeInfo &&
                (((ThemeInfo) itemInfo).isMatchVideoPreviewPresentTheme() || ((ThemeInfo) itemInfo).isMatchVideoPreviewOnlineTheme());
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the base call, because the base call triggers the getItemPosition queries
        // that use up this count.
        countDatasetChange = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Shows both the cover and the texture; a player that is not playing is left as it is.
     */
    public void pauseVideo() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        LogUtil2.info(TAG, "pauseVideo");
        setVisible(textureView, coverCardLayout);
    }

    /**
     * With no player, this only prepares, and playback starts in onPrepared; the cover is shown
     * while no surface exists yet. With a player, it resumes and hides the cover.
     */
    public void playVideo() {
        if (mediaPlayer == null) {
            preparePlayer();
            if (surfaceTexture == null) {
                setVisible(coverCardLayout);
            }
            setVisible(textureView);
        } else {
            mediaPlayer.start();
            setInVisible(coverCardLayout);
            setVisible(textureView);
        }
    }

    public void preLoadThumbVideoPicture(boolean isNotifyDataChange) {
        if (!isSupportVideo()) {
            LogUtil2.info(TAG, "initpreLoadThumbVideoPicture not supportVideo");
            return;
        }
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // A null thumbnail leaves the video slot as an ordinary page and skips the
                // refresh.
                thumbDrawable = BitmapUtils3.getVideoThumbDrawable(previewVideoPath(), 0, 0);
                LogUtil2.info(TAG, "initpreLoadThumbVideoPicture " + (System.currentTimeMillis() - startTime));
                if (thumbDrawable == null) {
                    return;
                }
                // A refresh is only needed while the video page's position is current, because that
                // is where the video page gets built. The refresh is posted through postInMainThread.
                if (isNotifyDataChange
                        && getCurrentPosition() == (ThemeConfigDao.isRtlLayout() ? getCount() - 1 : 0)) {
                    MainThreadPoster.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the cover and the texture even when there is no player to release.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setInVisible(coverCardLayout, textureView);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Video-card pages start playing as soon as they become current, unless their empty view
        // is showing; the dedicated video page is started from the surface callback instead.
        primaryItem = (View) object;
        currentPosition = position;

        if (primaryItem != null
            && primaryItem.findViewById(R.id.videoCardView) != null) {
            View emptyView = primaryItem.findViewById(R.id.emptyView);
            if (emptyView == null || emptyView.getVisibility() != View.VISIBLE) {
                final HnVideoCardView viewItem = primaryItem.findViewById(R.id.videoCardView);
                viewItem.play(items.get(position), false, false);
            }
        }
    }

    /**
     * Records the position without a page view; used by bindData's current-page check and by the
     * refresh check in preLoadThumbVideoPicture.
     */
    public void setSelectPosition(int position) {
        this.currentPosition = position;
    }

    public void showPreviewImage(View view, int position) {
        // Views without a video card, such as image pages and the dedicated video page, are
        // ignored.
        if (view == null
            || view.findViewById(R.id.videoCardView) == null) {
            return;
        }

        HnVideoCardView videoCardView = view.findViewById(R.id.videoCardView);
        ItemInfo info = items.get(position);
        videoCardView.showImageView(activity, info, 0, 0);
    }

    /**
     * Unlike releasePlayer, this stops playback first and changes no visibility when there is no
     * player.
     */
    public void stopVideo() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        setInVisible(coverCardLayout, textureView);
    }
}
