/*
 * Shows an item's preview images in a horizontally scrolling strip and opens them in a full-screen
 * photo browser. setPreviewInfo or setPreviewInfoForMagicBaby stores the item, URLs and activity,
 * creates the browser wrapper once, starts video downloads on the shared PreviewDownloadManager
 * singleton, and rebuilds the inner LinearLayout through a factory-made adapter. Tapping an item
 * opens the browser. Page changes come back through onScrollToNewPage and scroll the strip after a
 * short delay. Attach and detach connect the singleton's live-preview listener to the browser and
 * remove it, and pause and restart the sequential download for MagicBabyInfo items.
 */
package com.hihonor.android.thememanager.entity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.scroller.HnConsecutiveScrollerLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.theme.transition.DetailPhotoBrowserWrapper;
import com.hihonor.android.thememanager.theme.transition.PhotoBrowserView;
import com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.CommonGalleryAdapter;
import unnamed.PreviewDownloadManager;
import unnamed.MaskedBitmapPair;
import unnamed.LogUtil2;
import unnamed.GalleryAdapterFactory;
import unnamed.GlideImageUtils;
import unnamed.DiyHelper;
import unnamed.FontHelper;
import unnamed.PositionRunnable;
import unnamed.BitmapUtils3;
import unnamed.PageScrollListener;
import unnamed.GalleryAdapter;
import unnamed.PhotoBrowserShowInfo;

public class DetailHorizontalGallery extends HwHorizontalScrollView implements PageScrollListener,
        PhotoBrowserView.BrowserBackPressedListener {
    /**
     * Used only as a RelativeLayout rule verb, added next to ALIGN_PARENT_TOP when the elf image
     * is placed.
     */
    private static final int ALIGN_LEFT_3_3 = 9;
    /**
     * Cleared whenever a click passes the null and double-click checks; nothing in this class sets
     * it back to true.
     */
    public boolean canShowDetail = true;
    private LinearLayout container;
    /**
     * Held weakly so this view does not keep the activity reachable; the browser is only created
     * after get() is checked for null.
     */
    private WeakReference<FragmentActivity> activityRef;
    private DetailPhotoBrowserWrapper photoBrowser;
    private ItemInfo itemInfo;
    private ImageView elfImageView;
    /**
     * Also used to turn a downloaded video URL back into a slot index; a URL that is not in this
     * list updates nothing.
     */
    private List<String> previewUrls;
    private boolean elfVisible = false;
    private boolean isMagicBaby = false;
    /**
     * Supplied by the caller, so clearCache recycles bitmaps the caller may still hold.
     */
    private Map<Integer, MaskedBitmapPair> imageCache = null;
    private GalleryAdapter galleryAdapter = null;

    /**
     * The delayed scroll waiting to run; a new page change or clearCache cancels it first.
     */
    private PositionRunnable scrollRunnable = null;
    private boolean forceUpdateFile = false;
    /**
     * Set on detach if a sequential download was running, and consumed on the next attach to
     * restart it.
     */
    private boolean magicBabyDownloadPaused = false;

    public DetailHorizontalGallery(Context context) {
        // initView runs again here after the chained constructors have already run it. Because
        // initView removes all children first, only the container from the last call stays.
        this(context, null);
        initView(context);
    }

    public DetailHorizontalGallery(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        initView(context);
    }

    public DetailHorizontalGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setPreviewInfo(FragmentActivity activity, ItemInfo info, List<String> itemList) {
        setPreviewInfo(activity, info, itemList, null);
    }

    /**
     * 设置预览信息，支持复用bitmap缓存
     *
     * @param activity  上下文
     * @param info      预览数据
     * @param itemList  预览url
     * @param bitmapMap bitmap缓存
     */
    public void setPreviewInfo(FragmentActivity activity, ItemInfo info, List<String> itemList,
            Map<Integer, MaskedBitmapPair> bitmapMap) {
        // Rejected input returns before any field changes, so the previous gallery stays as it
        // was.
        if (CollectionUtils.isEmpty(itemList) || info == null) {
            LogUtil2.info("DetailHorizontalGallery", "setPreviewInfo but previewIsEmpty or info is null");
            return;
        }
        this.itemInfo = info;
        previewUrls = itemList;
        activityRef = new WeakReference<>(activity);
        // Resets the strip to its start, because the new content replaces whatever was scrolled
        // into view.
        scrollTo(0, 0);
        // Only the first call with a live activity creates the wrapper and starts the video
        // download. Later calls reuse the wrapper built from the earlier info.
        if (photoBrowser == null && activityRef != null && activityRef.get() != null) {
            photoBrowser = new DetailPhotoBrowserWrapper(activityRef.get(), info, container);
            photoBrowser.setOnBrowserBackPressed(this);
            photoBrowser.setOnDetailViewPagerPageSelected(this);
            if (info instanceof ThemeInfo) {
                ThemeInfo themeInfo = (ThemeInfo) info;
                if (!TextUtils.isEmpty(themeInfo.onlinePreviewVideoUrl())
                        && PreviewDownloadManager.getInstance().init(themeInfo, null)) {
                    PreviewDownloadManager.getInstance().download(true);
                }
            }
        }

        // Runs on every call, so the browser (or null if none could be built) becomes the
        // singleton's live-preview listener.
        PreviewDownloadManager.getInstance().setLivePreviewDownloadListener(photoBrowser);
        container.removeAllViews();
        // The old elf view went away with removeAllViews, so setElfImageStatus must look it up
        // again in the new first child.
        elfImageView = null;
        imageCache = bitmapMap;
        bindAdapter();
    }

    /**
     * 设置传入的itemInfo类型为动效萌娃，并设置预览信息
     *
     * @param activity 用于加载view的activity
     * @param info     动效萌娃数据
     * @param itemList 预览图的url列表
     */
    public void setPreviewInfoForMagicBaby(FragmentActivity activity, ItemInfo info, List<String> itemList) {
        setPreviewInfoForMagicBaby(activity, info, itemList, null);
    }

    /**
     * 设置传入的itemInfo类型为动效萌娃，并设置预览信息
     *
     * @param activity  用于加载view的activity
     * @param info      动效萌娃数据
     * @param itemList  预览图的url列表
     * @param bitmapMap bitmap缓存
     */
    public void setPreviewInfoForMagicBaby(FragmentActivity activity, ItemInfo info, List<String> itemList,
            Map<Integer, MaskedBitmapPair> bitmapMap) {
        if (CollectionUtils.isEmpty(itemList) || info == null) {
            LogUtil2.info("DetailHorizontalGallery", "setPreviewInfoForMagicBaby but previewIsEmpty or info is null");
            return;
        }
        this.itemInfo = info;
        this.previewUrls = itemList;
        // Nothing in this class resets the flag, so full-screen shows are marked multi-video from
        // now on, even after a later setPreviewInfo.
        this.isMagicBaby = true;
        this.activityRef = new WeakReference<>(activity);
        scrollTo(0, 0);
        if (photoBrowser == null && activityRef != null && activityRef.get() != null) {
            photoBrowser = new DetailPhotoBrowserWrapper(activityRef.get(), info, container);
            photoBrowser.setOnBrowserBackPressed(this);
            photoBrowser.setOnDetailViewPagerPageSelected(this);
            if (info instanceof MagicBabyInfo) {
                MagicBabyInfo magicBabyInfo = (MagicBabyInfo) info;
                if (!CollectionUtils.isEmpty(magicBabyInfo.getPreviewVideoUrlList())) {
                    // The manager returned here has already stopped any earlier sequence, dropped
                    // its live listener, been reset and been given the callbacks below.
                    PreviewDownloadManager downloadManager = getMagicBabyPreviewDownloadManager();
                    downloadManager.startSequentialDownload(magicBabyInfo.getPreviewVideoUrlList(), magicBabyInfo);
                    // The status is read straight after the start and is used only to log
                    // progress.
                    PreviewDownloadManager.SequentialDownloadStatus status = downloadManager
                            .getSequentialDownloadStatus();
                    if (status.isDownloading()) {
                        LogUtil2.debug("DetailHorizontalGallery", "download progress: " + status.currentIndex() + "/"
                                + status.totalCount() + " (" + status.getProgress() + "%)");
                    }
                }
            }
        }
        // Unlike setPreviewInfo, the live listener is not set here. For this type it is handed
        // back only when the sequential download completes.
        container.removeAllViews();
        elfImageView = null;
        imageCache = bitmapMap;
        bindAdapter();
    }

    /**
     * 绑定数据到适配器，并添加到布局内
     */
    private void bindAdapter() {
        // Requires activityRef to be set, so it runs only after one of the setPreviewInfo
        // variants. The factory may return null, which leaves the container empty.
        galleryAdapter = GalleryAdapterFactory.create(itemInfo, activityRef.get(), previewUrls, this, imageCache);
        if (galleryAdapter != null) {
            galleryAdapter.addViewsToContainer(container);
            // Every item click goes through adapterItemClick to itemClickLogic.
            galleryAdapter.setGalleryOnItemClickListener((view, position, imageView, bitmapList,
                                                          bitmapMap) -> adapterItemClick(view, position, imageView,
                    bitmapList, bitmapMap));
        } else {
            LogUtil2.error("DetailHorizontalGallery", "unable to create gallery adapter");
        }
    }

    /**
     * 加载字体的方形预览图
     *
     * @param context   当前的上下文
     * @param imageView 预览的imageView
     * @param fontInfo  字体资源数据
     */
    public static void dealFontSquarePic(final Context context, ImageView imageView, final FontInfo fontInfo) {
        // Sources are tried in a fixed order: an audit item may only use the online URL, and only
        // when online checks are allowed. Otherwise the bundled default marker, then an existing
        // local file, then the online URL. If all fail, only a log line is written.
        FontHelper.dealPreviewViewParams(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String squarePreview = FontHelper.getSquareTypePreviewPath(fontInfo.getFontPreviewPath(),
                FontHelper.showLandPreview());
        String squareUrl = FontHelper.getSquareTypePreviewUrl(fontInfo.isUpdateable(), fontInfo.serviceId,
                fontInfo.getDetailPreviewUrl(), FontHelper.showLandPreview());
        // An audit item never falls through to local files; an empty URL or a blocked online check
        // ends the method, the latter with a toast.
        if (fontInfo.isAudit()) {
            if (TextUtils.isEmpty(squareUrl)) {
                LogUtil2.info("DetailHorizontalGallery", "dealFontSquarePic audit: fileUrl is empty");
                return;
            }
            if (!ThemeHelper.canOnlineCheck()) {
                ThemeHelper.showToast(context, R.string.not_support_font_preview_when_audit);
                return;
            }
            GlideImageUtils.setImageView(imageView, squareUrl, 0, 0);
        } else if ("default_system_fontpaper".equals(squarePreview)) {
            if (imageView instanceof FontPreviewPageRoundImageView) {
                ((FontPreviewPageRoundImageView) imageView).setShowMinMatrix(true);
            }
            Bitmap decodeResource = BitmapUtils3.decodeBitmapByRes(context,
                    DiyHelper.getDefaultFontPreview(), 1);
            imageView.setImageBitmap(decodeResource);
        } else if (squarePreview != null && FileUtil2.isFileExists(new File(squarePreview))) {
            if (imageView instanceof FontPreviewPageRoundImageView) {
                ((FontPreviewPageRoundImageView) imageView).setShowMinMatrix(true);
            }
            GlideImageUtils.setImageView(imageView, squarePreview, 0, 0);
        } else if (!TextUtils.isEmpty(squareUrl) && ThemeHelper.canOnlineCheck()) {
            GlideImageUtils.setImageView(imageView, squareUrl, 0, 0);
        } else {
            LogUtil2.info("DetailHorizontalGallery", "loadImage fail can not loadPic");
        }
    }

    /**
     * 滚动到对应位置
     *
     * @param detailHorizontalGallery 预览控件
     * @param pos                     滚动到的位置
     */
    public static void scrollGalleryToPosition(DetailHorizontalGallery detailHorizontalGallery, int pos) {
        // Goes through the private 350 ms animated scroll.
        detailHorizontalGallery.scrollToPageIndex(pos);
    }

    /**
     * Returns "" when there is nothing to show. A ThemeInfo needs both a positive sprite id and a
     * non-empty pendant URL. A MagicBabyInfo returns its elf URL whenever the pendant URL is
     * empty, and that value is not checked.
     */
    private String getElfIUrl() {
        if (itemInfo == null) {
            return "";
        }
        if (itemInfo instanceof ThemeInfo) {
            ThemeInfo info = (ThemeInfo) itemInfo;
            String previewPendantUrl = info.getPreviewPendantUrl();
            int spriteHitopId = info.getSpriteHitopId();
            LogUtil2.debug("DetailHorizontalGallery",
                    "ThemeInfo getElfImageUrl: spriteHitopId = " + spriteHitopId + " previewPendantUrl = "
                            + previewPendantUrl);
            if (spriteHitopId > 0 && !TextUtils.isEmpty(previewPendantUrl)) {
                return previewPendantUrl;
            }
        } else if (itemInfo instanceof MagicBabyInfo) {
            MagicBabyInfo info = (MagicBabyInfo) itemInfo;
            String previewPendantUrl = info.getPreviewPendantUrl();
            if (TextUtils.isEmpty(previewPendantUrl)) {
                previewPendantUrl = info.getMagicBabyElfUrl();
            }
            LogUtil2.debug("DetailHorizontalGallery", "MagicBabyInfo getElfIUrl: previewPendantUrl = " + previewPendantUrl);
            return previewPendantUrl;
        } else {
            LogUtil2.info("DetailHorizontalGallery", "exception item in getElfIUrl()");
        }
        return "";
    }

    /**
     * 获取预览下载管理类，下载动效萌娃的预览视频
     *
     * @return 下载管理类实例
     */
    @NonNull
    private PreviewDownloadManager getMagicBabyPreviewDownloadManager() {
        // The singleton is shared, so any sequence already running is stopped and the live
        // listener is removed before the callbacks are replaced.
        PreviewDownloadManager downloadManager = PreviewDownloadManager.getInstance();
        downloadManager.stopSequentialDownload();
        downloadManager.setLivePreviewDownloadListener(null);
        downloadManager.reset();
        downloadManager.setSequentialDownloadListener(new PreviewDownloadManager.SequentialDownloadCallback() {
            @Override
            public void onUrlDownloadSuccess(int index, int total, String url) {
                // The download index can differ from the gallery index, so the slot is found by
                // URL. For example, a URL at position 2 of previewUrls refreshes adapter slot 2
                // and browser page 2.
                int urlIndex = previewUrls.indexOf(url);
                if (urlIndex != -1) {
                    if (galleryAdapter != null) {
                        galleryAdapter.updateBrowseView(urlIndex);
                    }
                    if (photoBrowser != null) {
                        photoBrowser.onLivePreviewLoadSuccess(previewUrls.indexOf(url));
                    }
                }
                LogUtil2.debug("DetailHorizontalGallery", "download video: " + (index + 1) + "succeed");
            }

            @Override
            public boolean shouldContinueAfterFailure(int index, int total, String url) {
                // 某个视频下载失败时，继续下载其余视频
                LogUtil2.error("DetailHorizontalGallery", "download video:" + (index + 1) + "failed to continue");
                // Returning true keeps the sequence going, so one failed video does not block the
                // rest.
                return true;
            }

            @Override
            public void onUrlDownloadStart(int index, int total, String url) {
                LogUtil2.debug("DetailHorizontalGallery",
                        "start download " + (index + 1) + "/" + total + "video: " + url);
            }

            @Override
            public void onUrlDownloadFailed(int index, int total, String url, String error) {
                // The browser hears about the failure only for URLs that belong to this gallery.
                if (previewUrls.indexOf(url) != -1 && photoBrowser != null) {
                    photoBrowser.onLivePreviewLoadFail(previewUrls.indexOf(url));
                }

                LogUtil2.error("DetailHorizontalGallery", "download video:" + (index + 1) + " failed: " + error);
            }

            @Override
            public void onSequentialDownloadComplete(boolean success, String finalPath) {
                LogUtil2.info("DetailHorizontalGallery", "download complete: " + finalPath);
                // Reads photoBrowser when the sequence ends, so a wrapper dropped by
                // closeFullScreen(false) leaves the listener null.
                PreviewDownloadManager.getInstance().setLivePreviewDownloadListener(photoBrowser);
            }
        });
        return downloadManager;
    }

    /**
     * Finds how far below the window's top the scrolled content starts, passed to the browser when
     * it shows or re-enters.
     */
    private int getTopBarHeight() {
        int[] loc = new int[2];
        View current = this;
        int scrollHeight = 0;
        // Only five ancestor levels are searched; beyond that, or without a scrolling parent, loc
        // stays 0 and the fallback below is used.
        int maxDepth = 5;
        for (int depth = 0; depth < maxDepth; ++depth) {
            if (current == null || current.getParent() == null) {
                break;
            }
            View parent = (View) current.getParent();
            // 逐级向上查找可滚动的父布局进行坐标计算
            if (parent instanceof ScrollView || parent instanceof NestedScrollView
                    || parent instanceof HnConsecutiveScrollerLayout) {
                // Measures the child sitting directly inside the scroller, not this view.
                current.getLocationInWindow(loc);
                if (parent instanceof ScrollView) {
                    scrollHeight = ((ScrollView) current.getParent()).getScrollY();
                } else if (parent instanceof NestedScrollView) {
                    scrollHeight = ((NestedScrollView) current.getParent()).getScrollY();
                } else if (parent instanceof HnConsecutiveScrollerLayout) {
                    scrollHeight = ((HnConsecutiveScrollerLayout) current.getParent()).getScrollY();
                }
                // Adding the scroll offset gives the position the child would have with the
                // scroller at rest. For example, window y 200 with scrollY 300 gives 500.
                loc[1] += scrollHeight;
                break;
            }
            current = (View) current.getParent();
        }
        int topBarHeight = loc[1];
        // A zero result, found or not, is replaced by toolbar height plus notch size.
        if (topBarHeight == 0) {
            topBarHeight = ThemeHelper.getToolBarBarHeight(getContext()) +
                    ThemeHelper.getNotchInfos(getContext());
        }
        return topBarHeight;
    }

    private void adapterItemClick(View view, int position, ImageView imageView, List<String> bitmapList,
            Map<Integer, MaskedBitmapPair> bitmapMap) {
        itemClickLogic(position, imageView, bitmapList, bitmapMap);
    }

    private void scrollToPageIndex(int pos) {
        // Fixed 350 ms duration for programmatic page jumps.
        scrollToPosition(pos, 350);
    }

    /**
     * 释放内存
     */
    public void clearCache() {
        // Cancels the pending scroll so it cannot run against a cleared gallery.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        if (imageCache != null) {
            // loop the cache and recycle bitmaps
            Collection<MaskedBitmapPair> values = imageCache.values();
            // Recycles each pair only once; null or already recycled entries are skipped.
            for (MaskedBitmapPair pair : values) {
                if (pair != null && !pair.isRecycled()) {
                    pair.recycle();
                }
            }
            imageCache.clear();
            // Nulled so later adapters built in bindAdapter get no cache unless a new map is
            // passed in.
            imageCache = null;
        }
    }

    /**
     * 退出全屏
     */
    public void closeFullScreen(boolean onlyClose) {
        // onlyClose true only hides the browser and keeps the wrapper and listeners for
        // reEnterFullScreen; back presses take this path.
        if (photoBrowser != null) {
            photoBrowser.hide(previewUrls, onlyClose);
        }
        if (onlyClose) {
            return;
        }
        // A full close unhooks and drops the wrapper, clears the singleton's listener and empties
        // the strip, so setPreviewInfo is needed before showing again.
        if (photoBrowser != null) {
            photoBrowser.setOnBrowserBackPressed(null);
            photoBrowser.setOnDetailViewPagerPageSelected(null);
        }
        photoBrowser = null;

        PreviewDownloadManager.getInstance().setLivePreviewDownloadListener(null);
        if (galleryAdapter instanceof CommonGalleryAdapter) {
            ((CommonGalleryAdapter) galleryAdapter).closeFullScreen();
        }
        container.removeAllViews();
    }

    /**
     * 全屏播放视频
     */
    public void fullScreenPlayVideo() {
        if (photoBrowser != null) {
            photoBrowser.playVideo();
        }
    }

    public DetailPhotoBrowserWrapper getDetailPhotoBrowserWrapper() {
        return photoBrowser;
    }

    public GalleryAdapter getGalleryAdapter() {
        return galleryAdapter;
    }

    public LinearLayout getScrollView() {
        return container;
    }

    /**
     * 是否进入全屏
     *
     * @return 是否进入全屏状态
     */
    public boolean isEnterFullScreen() {
        // Reports false when no wrapper exists, e.g. after a full close.
        if (photoBrowser != null) {
            return photoBrowser.isEnterFullScreen();
        }
        return false;
    }

    /**
     * 初始化控件
     *
     * @param context 当前上下文
     */
    private void initView(Context context) {
        // 新增LinearLayout布局
        container = new LinearLayout(context);
        removeAllViews();
        // Adding the container first gives it default layout params; the read below depends on
        // that and would get null before addView.
        addView(container);

        // 设置container的属性
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(params);
    }

    /**
     * item具体的点击逻辑
     */
    private void itemClickLogic(int position, ImageView imageView, List<String> bitmapList,
            Map<Integer, MaskedBitmapPair> bitmapMap) {
        // Nothing is shown and canShowDetail stays unchanged when the click has no image view.
        if (imageView == null) {
            LogUtil2.info("DetailHorizontalGallery", "itemClickLogic imageview is null");
            return;
        }
        LogUtil2.info("DetailHorizontalGallery", "itemClickLogic to show Full Preview");
        // Repeat taps on the same image, keyed by its hashCode, are ignored so the browser is not
        // opened twice.
        boolean isDoubleClick = ClickReportHelper.getInstance().checkDoubleClick(imageView.hashCode());
        if (isDoubleClick) {
            LogUtil2.info("DetailHorizontalGallery", "itemClickLogic double click");
            return;
        }
        // Cleared before the activity check, so it ends false even when the browser cannot be
        // shown.
        this.canShowDetail = false;
        if (activityRef != null && activityRef.get() != null) {
            // Rebuilds the wrapper when a full closeFullScreen dropped it; it uses the current
            // itemInfo.
            if (photoBrowser == null) {
                photoBrowser = new DetailPhotoBrowserWrapper(activityRef.get(), itemInfo, container);
                photoBrowser.setOnBrowserBackPressed(this);
                photoBrowser.setOnDetailViewPagerPageSelected(this);
            }
            // The top bar height and elf URL are computed at click time, so they reflect the
            // current scroll and the latest setElfImageStatus.
            PhotoBrowserShowInfo photoBrowserShowInfo = new PhotoBrowserShowInfo(position, bitmapList, imageView,
                    getTopBarHeight(),
                    getElfIUrl(),
                    elfVisible,
                    bitmapMap);
            MyLog.debug("DetailHorizontalGallery",
                    "itemClickLogic, show full screen, photoBrowserShowInfo = " + photoBrowserShowInfo.toString());
            // 在全屏模式下，需要标记是否是多视频预览
            photoBrowserShowInfo.setSupportMultiVideo(isMagicBaby);
            photoBrowser.show(photoBrowserShowInfo);
        } else {
            LogUtil2.info("DetailHorizontalGallery", "itemClickLogic fail current context is Empty");
        }
    }

    @Override
    public void onBrowserBackPressed() {
        // Only hides the browser; the wrapper stays for reuse.
        closeFullScreen(true);
    }

    @Override
    public void onScrollToNewPage(int pos) {
        MyLog.debug("DetailHorizontalGallery", "onScrollToNewPage: " + pos);

        // Debounces page changes: only the last one within 150 ms ends up scrolling the strip.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        scrollRunnable = new PositionRunnable(this, pos, 3);
        postDelayed(scrollRunnable, 150);
    }

    /**
     * 重新进入全屏
     */
    public void reEnterFullScreen() {
        if (photoBrowser != null) {
            // Needs a wrapper that survived an onlyClose close; after a full close this does
            // nothing.
            photoBrowser.reEnterFullScreen(previewUrls, getTopBarHeight());
        }
    }

    /**
     * 移除浏览视图
     */
    public void removeBrowseView() {
        if (photoBrowser != null) {
            photoBrowser.removeBrowseView();
            // The adapter's browse view is cleared only when a browser wrapper exists.
            galleryAdapter.removeBrowseView();
        }
    }

    public void scrollToEnd() {
        // Used for the last item, so it ends flush against the right edge.
        fullScroll(View.FOCUS_RIGHT);
    }

    public void scrollToPosition(int pos, int duration) {
        MyLog.debug("DetailHorizontalGallery", "start scroll to " + pos + ", child count: " + container.getChildCount());
        if (container == null) {
            return;
        }
        // pos may equal the child count, which passes this check and is clamped to the last child
        // below.
        if (pos < 0 || pos > container.getChildCount()) {
            return;
        }
        // The last item has no following child to aim at, so it scrolls fully right.
        if (pos == container.getChildCount() - 1) {
            scrollToEnd();
            return;
        }

        try {
            if (container.getChildCount() > 0) {
                // Aims at the child after pos, so the requested item is fully in view and half of
                // the next one shows. For example, next child right 1200, width 400, viewport 720
                // gives 1200 - 720 - 200 = 280, which is then clamped at 0.
                int childPos = Math.min(pos + 1, container.getChildCount() - 1);
                View childView = container.getChildAt(childPos);
                int right = Math.max(childView.getRight() - getWidth() - childView.getWidth() / 2, 0);
                // Animates the scrollX property through setScrollX at a linear rate.
                ObjectAnimator anim = ObjectAnimator.ofInt(this, "scrollX", right);
                anim.setDuration(duration);
                anim.setInterpolator(new LinearInterpolator());
                anim.start();
            }
        } catch (Exception e) {
            // A failed scroll is logged and the strip stays where it was.
            MyLog.error("DetailHorizontalGallery", "unable to scroll to position " + pos + ", because: " + e.getMessage());
        }
    }

    public void setElfImageStatus(ItemInfo info, boolean show) {
        // A null info changes nothing, including the visibility flag.
        if (info == null) {
            LogUtil2.warn("DetailHorizontalGallery", "setElfImageStatus: info is null");
            return;
        }
        // Replaces the gallery's itemInfo, so later getElfIUrl calls and clicks use this item.
        this.itemInfo = info;
        this.elfVisible = show;
        LogUtil2.debug("DetailHorizontalGallery", "setElfImageStatus: elf visible " + show);
        // The elf view is looked up lazily in the first child and cached until setPreviewInfo
        // clears it.
        if (elfImageView == null) {
            if (container == null || container.getChildCount() == 0) {
                return;
            }
            View child = container.getChildAt(0);
            ViewStub viewStub = child.findViewById(R.id.elf_view_stub);
            if (viewStub != null) {
                try {
                    LogUtil2.info("DetailHorizontalGallery", "setElfImageStatus: ViewStub inflate");
                    // ViewStub.inflate throws IllegalStateException once the stub has no parent;
                    // the view inflated earlier is then found by its id.
                    elfImageView = (ImageView) viewStub.inflate();
                } catch (IllegalStateException ignore) {
                    elfImageView = child.findViewById(R.id.elf);
                }
            } else {
                elfImageView = child.findViewById(R.id.elf);
            }

            if (elfImageView == null) {
                LogUtil2.error("DetailHorizontalGallery", "setElfImageStatus: failed to get elfImageView");
                return;
            }
        }

        // Hiding needs no URL, so it returns before the lookup.
        if (!show) {
            elfImageView.setVisibility(View.GONE);
            return;
        }

        String elfIUrl = getElfIUrl();
        // An empty URL hides the elf even when show is true.
        if (TextUtils.isEmpty(elfIUrl)) {
            elfImageView.setVisibility(View.GONE);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.elf_layout_width),
                getResources().getDimensionPixelSize(R.dimen.elf_layout_height));
        layoutParams.addRule(ALIGN_LEFT_3_3);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.elf_layout_left_margin),
                getResources().getDimensionPixelSize(R.dimen.elf_layout_top_margin), 0, 0);
        elfImageView.setLayoutParams(layoutParams);
        // Maximum elevation plus bringToFront keep the elf drawn above the preview image.
        elfImageView.setElevation(Float.MAX_VALUE);
        elfImageView.bringToFront();

        int w = getResources().getDimensionPixelSize(R.dimen.elf_layout_width);
        int h = getResources().getDimensionPixelSize(R.dimen.elf_layout_height);
        // The first boolean flag differs depending on whether elfIUrl names an existing local
        // file.
        if (FileUtil2.isFileExists(elfIUrl)) {
            GlideImageUtils.setImageView(getContext(), elfImageView, elfIUrl, w, h, true, true);
        } else {
            GlideImageUtils.setImageView(getContext(), elfImageView, elfIUrl, w, h, false, true);
        }
    }

    public boolean getForceUpdateFile() {
        return forceUpdateFile;
    }

    public void setForceUpdateFile(boolean forceUpdateFile) {
        this.forceUpdateFile = forceUpdateFile;
    }

    @Override
    protected final void onAttachedToWindow() {
        // Other item types get the browser back as live listener on every attach; MagicBabyInfo
        // gets it only when its sequence completes.
        if (!(itemInfo instanceof MagicBabyInfo)) {
            PreviewDownloadManager.getInstance().setLivePreviewDownloadListener(photoBrowser);
        }
        // Resumes only a download that detach interrupted. The restart goes through
        // getMagicBabyPreviewDownloadManager, which resets the manager, so the whole list starts
        // again.
        if (magicBabyDownloadPaused && itemInfo instanceof MagicBabyInfo) {
            magicBabyDownloadPaused = false;
            MagicBabyInfo magicBabyInfo = (MagicBabyInfo) itemInfo;
            getMagicBabyPreviewDownloadManager().startSequentialDownload(magicBabyInfo.getPreviewVideoUrlList(),
                    magicBabyInfo);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Always cleared, so downloads reach no browser while this view is off screen.
        PreviewDownloadManager.getInstance().setLivePreviewDownloadListener(null);
        if (itemInfo instanceof MagicBabyInfo) {
            PreviewDownloadManager downloadManager = PreviewDownloadManager.getInstance();
            // Records whether the sequence was still running so onAttachedToWindow knows whether
            // to restart it.
            magicBabyDownloadPaused = downloadManager.getSequentialDownloadStatus().isDownloading();
            // Cleared first, so stopping does not hand the live listener back to the browser.
            downloadManager.setSequentialDownloadListener(null);
            downloadManager.stopSequentialDownload();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // check if the parent's width is greater than the container's width
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The parent width is read from the spec before super.onMeasure, which measures the
        // container.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() <= 0) {
            return;
        }

        View child = getChildAt(0);
        if (child.getVisibility() == GONE) {
            return;
        }

        int childWidth = child.getMeasuredWidth();
        // Padding is only added when the container is narrower than the available width.
        if (childWidth >= parentWidth) {
            return;
        }

        LogUtil2.info("DetailHorizontalGallery", "onMeasure --- childWidth < parentWidth");
        View view = new View(getContext());
        // The spacer makes the container 1 px wider than the parent. For example, parent 1080 and
        // child 900 give a 181 px spacer and a total of 1081.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(parentWidth - childWidth + 1,
                child.getMeasuredHeight());
        view.setLayoutParams(params);
        container.addView(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only with a screen reader on and when focus is gained is the container marked important
        // for accessibility.
        if (ThemeHelper.isScreenReaderOn(getContext()) && hasFocus) {
            if (container != null) {
                container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
