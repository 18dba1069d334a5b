/*
 * Builds a full-screen preview pager for one item as an overlay window on the activity's
 * WindowManager, and removes it again. show creates a PhotoBrowserView and a
 * DetailFullScreenPageAdapter, loads them with the preview list and adds the view to the window.
 * The list is reversed in right-to-left layouts. hide, reEnterFullScreen and removeBrowseView take
 * the overlay down. A page-change listener and VideoViewPagerController decide when the adapter
 * plays or pauses video, and live-preview load callbacks refresh the adapter and the video card
 * inside the container. The activity is held only weakly, so show and hide check it before
 * touching the window.
 */
package com.hihonor.android.thememanager.theme.transition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.detail.vedio.HnVideoCardView;
import com.hihonor.android.thememanager.detail.vedio.VideoThumbCache;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.dataupdate.R;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.CollectionUtils;
import unnamed.ScreenUtils2;
import unnamed.PreviewDownloadManager;
import unnamed.MainThreadPoster;
import unnamed.MaskedBitmapPair;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;
import unnamed.DetailFullScreenPageAdapter;
import unnamed.UiHelper;
import unnamed.PageScrollListener;
import unnamed.ThemeConfigDao;
import unnamed.PhotoBrowserShowInfo;

/**
 * Receives live-preview download results from PreviewDownloadManager and back presses from the
 * browser view, and passes the back presses on to an outside listener.
 */
public class DetailPhotoBrowserWrapper implements PreviewDownloadManager.LivePreviewListener, PhotoBrowserView.BrowserBackPressedListener {
    private static final String TAG = "DetailPhotoBrowserWrapper";
    /**
     * Non-null while an overlay has been built and not yet released; isPreviewExit reports exactly
     * this.
     */
    private PhotoBrowserView photoBrowserView;
    /**
     * A weak reference, so a visible or animating overlay does not keep a finished activity
     * reachable.
     */
    private WeakReference<FragmentActivity> activityRef;

    private HwViewPager viewPager;
    private final ItemInfo itemInfo;
    private DetailFullScreenPageAdapter detailAdapter;
    /**
     * Set only at the end of a show that got past the empty-list check, and cleared by hide.
     * reEnterFullScreen does nothing unless it is true.
     */
    private boolean enterFullScreen;
    private final LinearLayout container;
    private final VideoViewPagerController videoController = new VideoViewPagerController();
    /**
     * Latches once a settled page has been handled in onPageScrolled, so play or pause runs once
     * per stop rather than on every scroll callback; it is reset when the scroll state changes.
     */
    private boolean pageChanging = false;
    @Nullable
    private PageScrollListener pageSelectedListener;
    @Nullable
    private PhotoBrowserView.BrowserBackPressedListener browserBackPressedListener;

    /**
     * The container is handed to every PhotoBrowserView and is searched for the local video card
     * when live-preview results arrive.
     */
    public DetailPhotoBrowserWrapper(FragmentActivity activity, ItemInfo itemInfo, LinearLayout linearLayout) {
        activityRef = new WeakReference<>(activity);
        this.itemInfo = itemInfo;
        this.container = linearLayout;
    }

    /**
     * Convenience form with no tapped view, no author id, single-video mode and no masks.
     */
    public void show(final int position, final List<String> previewList, final int topBarHeight) {
        show(position, previewList, null, topBarHeight, null, false, null);
    }

    @Deprecated
    public void show(final int position, final List<String> previewList, final ImageView tappedView, final int topBarHeight, String grandAuthorId, boolean supportMultiVideo, Map<Integer, MaskedBitmapPair> attachMask) {
        show(new PhotoBrowserShowInfo(position, previewList, tappedView, topBarHeight, grandAuthorId, supportMultiVideo, attachMask));
    }

    /**
     * Order matters. It drops any previous overlay, builds the view and adapter, fills the pager,
     * prepares the enter animation and masks, and only then adds the view to the window.
     */
    public void show(PhotoBrowserShowInfo showInfo) {
        LogUtil2.info(TAG, "photoBrowserView start to show");
        if (activityRef == null || activityRef.get() == null) {
            LogUtil2.info(TAG, "photoBrowserView show failed :context is null");
            return;
        }
        // Removing the old overlay first keeps repeated show calls from stacking windows; the old
        // view's back listener is cleared so it can no longer call back here.
        if (photoBrowserView != null) {
            LogUtil2.info(TAG, "photoBrowserView is not null,so remove that");
            photoBrowserView.setOnBrowserBackPressed(null);
            activityRef.get().getWindowManager().removeViewImmediate(photoBrowserView);
            viewPager = null;
            photoBrowserView = null;
            detailAdapter = null;
        }
        boolean supportMultiVideo = showInfo.getSupportMultiVideo();
        videoController.setSupportMultiVideo(supportMultiVideo);

        List<String> previewList = showInfo.getPreviewList();
        final Map<Integer, MaskedBitmapPair> attachMask = showInfo.getAttachMask();
        WindowManager.LayoutParams layoutParams = getLayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Checked after the old overlay is gone, so an empty list leaves nothing shown and
        // enterFullScreen unchanged.
        if (CollectionUtils.isEmpty(previewList)) {
            LogUtil2.info(TAG, "empty data return");
            return;
        }
        Context detailContext = activityRef.get();
        photoBrowserView = new PhotoBrowserView(detailContext, this.container, showInfo.getTopBarHeight());
        photoBrowserView.setOnBrowserBackPressed(this);
        viewPager = photoBrowserView.getViewPager();
        // With a screen reader on, the pager is hidden from accessibility, and the container and
        // its children are hidden too.
        if (ThemeHelper.isScreenReaderOn(activityRef.get())) {
            viewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (this.container != null) {
                this.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
        detailAdapter = new DetailFullScreenPageAdapter(activityRef.get(), itemInfo, showInfo);
        detailAdapter.preLoadThumbVideoPicture(false);
        // Tapping any page closes the browser with the exit animation.
        detailAdapter.setOnClickListener(view -> hide(previewList, true));
        photoBrowserView.getEnterAndExitView().setOnClickListener(view -> {
            Object tag = view.getTag();
            // Only a click on the view tagged with this exact string closes the browser.
            if (tag instanceof String && "EnterAndExitView".equals(tag)) {
                LogUtil2.error(TAG, "mEnterAndExitView onClick to hide");
                hide(previewList, true);
            }
        });
        // Runs before addView, so the pager already has its adapter and start page when the window
        // first draws.
        setDataToFullPreviewFlow(previewList, showInfo.getPosition());
        photoBrowserView.initAnimatorImage(showInfo.getView(), getScreenWH());
        if (attachMask != null) {
            photoBrowserView.setMask(attachMask, showInfo.getPosition());
        }
        activityRef.get().getWindowManager().addView(photoBrowserView, layoutParams);
        if (ThemeHelper.isHideNotchSetting(activityRef.get())) {
            // On devices that hide the notch, the status bar is painted black behind the overlay.
            activityRef.get().getWindow().setStatusBarColor(activityRef.get().getResources().getColor(android.R.color.black));
        }

        // 设置navigation bar颜色为透明色
        NavigationBarUtils.setNavigationBarColor(activityRef.get().getWindow(), Color.TRANSPARENT);
        enterFullScreen = true;
    }

    /**
     * Play or pause is decided when scrolling settles, not in onPageSelected, so video does not
     * start while a page is still moving.
     */
    private void addVideoPlayListener(final List<String> previewList) {
        viewPager.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // 重值视频信息
                pageChanging = false;
                videoController.resetRefreshFlag();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (viewPager != null && detailAdapter != null) {
                    videoController.freshPreviewImage(detailAdapter, viewPager);
                }
                // Treats a near-zero offset with zero pixels as "resting on a page". The video
                // page is index 0, or the last index in right-to-left layouts because the list was
                // reversed. For example, with 4 previews in right-to-left layout the video is on
                // page 3.
                if (positionOffset < 0.000001f && positionOffsetPixels == 0) {
                    if (pageChanging) {
                        return;
                    }
                    pageChanging = true;
                    if (!supportVideoPlay()) {
                        return;
                    }
                    int videoShowPosition = 0;
                    if (ThemeConfigDao.isRtlLayout()) {
                        videoShowPosition = detailAdapter.getCount() - 1;
                    }
                    if (position != videoShowPosition) {
                        detailAdapter.pauseVideo();
                    } else {
                        detailAdapter.playVideo();
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageSelectedListener != null) {
                    pageSelectedListener.onScrollToNewPage(position);
                } else {
                    MyLog.debug(TAG, "onDetailViewPagerPageSelected is null");
                }
                // The controller tracks the selected index to refresh preview images on later
                // scrolls.
                videoController.setSelectIndex(position, detailAdapter);
                LogUtil2.debug(TAG, "onPageSelected position" + position);
            }
        });
    }

    /**
     * Starts from the shared full-screen params and turns them into a transparent
     * application-level window.
     */
    @SuppressLint("WrongConstant")
    public WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams fullScreenParams = ThemeHelper.getFullScreenParams();
        fullScreenParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        fullScreenParams.format = PixelFormat.TRANSPARENT;
        // && binds tighter than ||, so a fold phone that can skip the notch patch gets short-edge
        // cutout mode even when the activity is gone.
        if (activityRef != null && activityRef.get() != null && ThemeHelper.isNotch(activityRef.get())
                && !ThemeHelper.isHideNotchSetting(activityRef.get()) || ThemeHelper.isIsFoldPhoneCanSetNoPatch()) {
            fullScreenParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        if (UiHelper.checkRectPadding()) {
            new WindowManagerEx.LayoutParamsEx(fullScreenParams).setDisplaySideMode(1);
        }
        return fullScreenParams;
    }

    /**
     * Always restores the navigation bar colour and clears enterFullScreen. With needAnimator, the
     * view stays attached and referenced so the exit animation can run. Without it, the view is
     * removed at once and its references are dropped. detailAdapter is kept in both cases.
     */
    public void hide(final List<String> previewList, boolean needAnimator) {
        LogUtil2.info(TAG, "photoBrowserView start to hide");

        if (detailAdapter != null) {
            detailAdapter.animationExit();
        }
        if (activityRef == null || activityRef.get() == null) {
            LogUtil2.info(TAG, "photoBrowserView setNavigationBarColor failed :context is null");
        } else {
            NavigationBarUtils.setNavigationBarColor(activityRef.get().getWindow(),
                activityRef.get().getResources().getColor(R.color.magic_color_bg_cardview));
        }
        if (photoBrowserView == null) {
            LogUtil2.info(TAG, "photoBrowserView is null, unable to remove");
        } else {
            if (needAnimator) {
                // Passes whether the item's sub type equals 3 to the exit animation.
                photoBrowserView.runExitAnimation(itemInfo.getSubType() == 3);
            } else {
                if (activityRef == null || activityRef.get() == null) {
                    LogUtil2.info(TAG, "photoBrowserView removeViewImmediate failed :context is null");
                } else {
                    activityRef.get().getWindowManager().removeViewImmediate(photoBrowserView);
                }
                photoBrowserView.setOnBrowserBackPressed(null);
                viewPager = null;
                photoBrowserView = null;
            }
        }
        enterFullScreen = false;
    }

    public boolean isEnterFullScreen() {
        return enterFullScreen;
    }

    /**
     * True as long as a browser view is referenced, including during an animated exit.
     */
    public boolean isPreviewExit() {
        return photoBrowserView != null;
    }

    /**
     * 把监听回调给外部到
     *
     * @param listener BrowserBackPressedListener
     */
    public void setOnBrowserBackPressed(PhotoBrowserView.BrowserBackPressedListener listener) {
        browserBackPressedListener = listener;
    }

    @Override
    public void onLivePreviewLoadFail(int currentPageIndex) {
        // Only a failure for page 0 restarts the card view in the container; its third argument is
        // true here and false in the success path.
        if (null != container && currentPageIndex == 0) {
            HnVideoCardView mVideoCardView = container.findViewById(R.id.local_video_card_view);
            if (null != mVideoCardView) {
                mVideoCardView.play(itemInfo, false, true);
            }
        }
    }

    @Override
    public void onLivePreviewLoadSuccess(int currentPageIndex) {
        if (null != detailAdapter) {
            // A MagicBabyInfo refreshes only when the finished page is the one on screen, which
            // avoids redrawing other pages. Other items reload their thumbnail video pictures
            // instead.
            if (itemInfo instanceof MagicBabyInfo) {
                //当前显示的页面和加载完成的页面一致，才进行刷新。
                LogUtil2.info(TAG, "currentPosition " + detailAdapter.getCurrentPosition() + " position " + currentPageIndex);
                if (detailAdapter.getCurrentPosition() == currentPageIndex) {
                    detailAdapter.notifyDataSetChanged();
                }
            } else {
                detailAdapter.preLoadThumbVideoPicture(true);
            }
        }
        if (null != container && currentPageIndex == 0) {
            HnVideoCardView mVideoCardView = container.findViewById(R.id.local_video_card_view);
            if (null != mVideoCardView) {
                mVideoCardView.play(itemInfo, false, false);
            }
        }
    }

    /**
     * 播放器已存在且主题支持视频预览时播放视频
     */
    public void playVideo() {
        // Does nothing until the adapter has created a media player and the item is a theme that
        // supports video preview.
        if (detailAdapter != null && detailAdapter.isMediaPlayerExists()) {
            if (!supportVideoPlay()) {
                return;
            }
            detailAdapter.playVideo();
        }
    }


    /**
     * Acts only while an overlay is fully shown, and closes it without animation so it is removed
     * from the window at once.
     */
    public void reEnterFullScreen(List<String> previewList, int position) {
        if (null == photoBrowserView || null == viewPager || itemInfo == null || !enterFullScreen) {
            return;
        }

        viewPager.getCurrentItem();
        hide(previewList, false);
    }

    /**
     * Stops video through the adapter attached to the browser view, and removes the window only if
     * the activity is still alive. References are dropped either way, and enterFullScreen is left
     * unchanged.
     */
    public void removeBrowseView() {
        if (photoBrowserView != null) {
            photoBrowserView.getmFullAdapter().stopVideo();
            photoBrowserView.setOnBrowserBackPressed(null);
            if (activityRef != null && ActivityUtils.isActivityAlive(activityRef.get())) {
                activityRef.get().getWindowManager().removeViewImmediate(photoBrowserView);
            }

            viewPager = null;
            photoBrowserView = null;
        }
    }

    /**
     * Forwards the back press only if an outside listener was registered through
     * setOnBrowserBackPressed.
     */
    @Override
    public void onBrowserBackPressed() {
        if (browserBackPressedListener != null) {
            browserBackPressedListener.onBrowserBackPressed();
        }
    }

    public void setOnDetailViewPagerPageSelected(@Nullable final PageScrollListener detailViewPagerPageScrollStateChanged) {
        pageSelectedListener = detailViewPagerPageScrollStateChanged;
    }

    // 优先取所在Activity的DecorView尺寸，取不到时用屏幕尺寸
    private int[] getScreenWH() {
        Activity activity = ScreenUtils2.getActivityByContext(activityRef.get());
        int width, height;
        if (activity != null) {
            width = activity.getWindow().getDecorView().getWidth();
            height = activity.getWindow().getDecorView().getHeight();
        } else {
            width = ThemeHelper.getScreenWH()[0];
            height = ThemeHelper.getScreenWH()[1];
        }
        return new int[] {width, height};
    }

    /**
     * Works on a copy, so reversing for right-to-left layout never changes the caller's list.
     */
    private void setDataToFullPreviewFlow(@NotNull List<String> previewList, int position) {
        LogUtil2.info(TAG, "set Data To Full Preview Flow");
        List<String> pviewList = new ArrayList<>();
        pviewList.addAll(previewList);
        boolean isRtl = ThemeConfigDao.isRtlLayout();

        if (isRtl) {
            Collections.reverse(pviewList);
            int size = pviewList.size();
            // Mirrors the start index. For example, with 5 previews, position 1 becomes 5 - 1 - 1
            // = 3. An index past the end is left as it is.
            if (size > 0 && (size - 1) >= position) {
                position = size - 1 - position;
            }
        }
        MagicBabyInfo babyInfo = new MagicBabyInfo();
        babyInfo.serviceId = itemInfo.serviceId;
        // Reads the cover URL of the start page; the thumbnail request for it is posted to the
        // main thread.
        babyInfo.setCoverUrl(pviewList.get(position));
        MainThreadPoster.post(() -> VideoThumbCache.INSTANCE.getThumb(babyInfo));

        detailAdapter.setStringData(pviewList, itemInfo.serviceId);
        viewPager.setAdapter(detailAdapter);
        photoBrowserView.setFullAdapter(detailAdapter);
        photoBrowserView.setStringData(pviewList);
        photoBrowserView.setThemeInfo(itemInfo);

        // Gesture thresholds scale with density. At density 3, the fling distance is 30 px, the
        // minimum fling velocity 3, and the touch slop 15 px.
        float density = viewPager.getResources().getDisplayMetrics().density;
        viewPager.setFlingDistance((int) (density * 10));
        viewPager.setHwMinFlingVelocity(density * 1);
        viewPager.setAlignOffsetWhenChange(true);
        viewPager.setTouchSlop((int) (density * 5));
        ViewConfiguration.get(viewPager.getContext());
        viewPager.setId(0x00000011);

        addVideoPlayListener(pviewList);
        // Runs after the listener is attached. The flag and latch are then reset so the first
        // settled scroll on the start page can decide play or pause.
        viewPager.setCurrentItem(position);
        photoBrowserView.setStartPosition(position);
        videoController.resetRefreshFlag();
        pageChanging = false;

        // Keeps up to 3 pages on each side of the current one alive, so nearby previews are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        if (activityRef == null && activityRef.get() == null) {
            LogUtil2.info(TAG, "Full Preview Flow setParentActivity failed :context is null");
        } else {
            photoBrowserView.setParentActivity(activityRef.get());
        }
    }

    /**
     * Only ThemeInfo items that match the present-theme or online-theme video preview count as
     * supporting playback; any other item type never plays.
     */
    private boolean supportVideoPlay() {
        if (itemInfo instanceof ThemeInfo) {
            return ((ThemeInfo) itemInfo).isMatchVideoPreviewPresentTheme() || ((ThemeInfo) itemInfo).isMatchVideoPreviewOnlineTheme();
        }
        return false;
    }
}
