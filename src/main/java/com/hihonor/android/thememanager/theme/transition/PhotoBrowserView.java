/*
 * Shows a full-screen image pager over a detail page and animates the move between a thumbnail
 * strip and that pager. It inflates a pager, background, shadow and masked image, then builds a
 * ThumbnailTransitionAnimator around them to run the enter, exit and drag animations.
 * onInterceptTouchEvent records the down point and takes over mostly vertical drags, except on a
 * video preview page, while the pager is hidden, or in split mode. onTouchEvent then sends drag
 * offsets to the animator and, on release, plays the exit animation or the release step. Drag and
 * release reach the animator only after its down-init succeeds and getCurrentBitmap has set
 * bitmapReady.
 */
package com.hihonor.android.thememanager.theme.transition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.detail.BasePreviewActivity;
import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage;
import com.hihonor.android.thememanager.entity.imageExt.impl.mask.MaskedRoundedImage;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ActionRunnable4;
import unnamed.BitmapUtils3;
import unnamed.DetailFullScreenPageAdapter;
import unnamed.ErrorLogger;
import unnamed.ExceptionLogger2;
import unnamed.GlideImageUtils;
import unnamed.LogUtil2;
import unnamed.MaskedBitmapPair;
import unnamed.MultiTypeHandler;
import unnamed.ScreenUtils2;
import unnamed.ThemeConfigDao;

public class PhotoBrowserView extends RelativeLayout {

    // 是否需要重新获取当前view的属性
    private boolean browserViewInit = true;

    /**
     * Down coordinates saved in onInterceptTouchEvent; every later drag offset in both touch
     * methods is measured from them.
     */
    private float downX;

    private float downY;

    /**
     * True when no gesture is waiting for release; down and move events clear it and
     * executeUpEvent sets it again, so the release logic runs once per gesture even if ACTION_UP
     * and a loss of window visibility both arrive.
     */
    private boolean upEventHandled = true;

    /**
     * Thumbnail strip indexed by pager position (mirrored in RTL) to find the view that enter and
     * exit animations start from or return to; only the LinearLayout constructor assigns it,
     * otherwise it stays null and thumb lookups return null or false.
     */
    private LinearLayout thumbLayout;

    private View shadowView;

    // 起始位置
    private int startPosition;

    private View backgroundView;

    @Nullable
    private BrowserBackPressedListener backPressedListener;

    private ItemInfo themeInfo;

    private MaskedRoundedImage maskedImage;

    /**
     * Set while the pager is hidden; while true, onInterceptTouchEvent never takes over a drag.
     */
    private boolean browseViewHidden;

    private ThumbnailTransitionAnimator animatorProxy;

    private DetailFullScreenPageAdapter fullAdapter;

    private List<String> thumbnailStringList;

    private HwViewPager viewPager;

    private static final String TAG = "PhotoBrowserView";

    /**
     * Reset to TOUCH_DEFAULT on a down that reaches onTouchEvent and switched to TOUCH_BROWSER on
     * the first move, so on release a gesture with no move here plays the exit animation directly.
     */
    private int touchMode;

    private static final int TOUCH_BROWSER = 2;

    private static final int TOUCH_DEFAULT = 0;

    /**
     * Held weakly so the view does not keep the activity alive; null until setParentActivity,
     * which the notch getters check for.
     */
    private WeakReference<FragmentActivity> parentActivity;

    /**
     * Read once in initView; in split mode a vertical drag is recorded but not intercepted.
     */
    private boolean splitMode = false;

    /**
     * Crop masks keyed by pager position; null until setMask, and page changes switch masks only
     * when it is non-empty.
     */
    private Map<Integer, MaskedBitmapPair> maskMap = null;

    // 当前预览的主题是否是大主题
    private boolean matchBigTheme = false;

    /**
     * Result of the animator's down-init for the current drag, refreshed on the first move after
     * interception and required before any move or release reaches the animator.
     */
    private boolean downInitDone;

    // 绘制完成
    private boolean bitmapReady;

    public PhotoBrowserView(@NonNull Context context, int startPosition) {
        super(context);
        initView(context, startPosition);
    }

    public PhotoBrowserView(@NonNull Context context, @Nullable AttributeSet attrs, int startPosition) {
        super(context, attrs);
        initView(context, startPosition);
    }

    /**
     * thumbLayout is assigned only after initView returns, so code run during initialisation still
     * sees it as null.
     */
    public PhotoBrowserView(@NonNull Context context, LinearLayout thumbLayout, int startPosition) {
        super(context);
        initView(context, startPosition);
        this.thumbLayout = thumbLayout;
    }

    private boolean browserViewDownInit() {
        return animatorProxy.browserViewDownInit();
    }

    /**
     * Posting to maskedImage puts the animator update on the UI thread's queue after the current
     * touch dispatch finishes.
     */
    private void browserViewMove(float moveX, float moveY, @NonNull MotionEvent event) {
        maskedImage.post(new Runnable() {
            @Override
            public void run() {
                animatorProxy.browserViewMove(moveX, moveY, event);
            }
        });
    }

    private void browserViewUp() {
        maskedImage.post(() -> animatorProxy.browserViewUp());
    }

    // 判断纵向移动距离是否大于横向移动距离
    private boolean checkPhotoViewScroll(float currentX, float currentY) {
        // The vertical distance must exceed the horizontal one by more than 6 dp; at 3 px per dp
        // (18 px), X=10 and Y=30 gives 30-28=2, true, while Y=25 gives -3, false.
        float distanceY = Math.abs(currentY) - Math.abs(currentX + ScreenUtils2.dp2px(6.0F));
        return distanceY > 0;
    }

    /**
     * 是否支持视频播放
     *
     * @return true 支持视频播放 false 不支持视频播放
     */
    private boolean supportVideoPlay() {
        // True only for ThemeInfo items whose present or online video preview check passes; any
        // other ItemInfo type returns false.
        return themeInfo instanceof ThemeInfo
                && (((ThemeInfo) themeInfo).isMatchVideoPreviewPresentTheme()
                || ((ThemeInfo) themeInfo).isMatchVideoPreviewOnlineTheme());
    }

    /**
     * Shared by ACTION_UP and the window visibility callback; the flag check makes the second
     * caller a no-op.
     */
    private void executeUpEvent() {
        if (upEventHandled) {
            return;
        }
        upEventHandled = true;
        // A gesture with no move in onTouchEvent counts as a tap, and a tap leaves the browser;
        // the argument is true only when the item's subtype is 3.
        if (touchMode != TOUCH_BROWSER) {
            // 播放退出动画
            animatorProxy.runExitAnimation(themeInfo.getSubType() == 3);
        }
        if (downInitDone && bitmapReady) {
            browserViewUp();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key release so the listener fires once per press; the event still goes to
        // super, so normal back handling is not consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backPressedListener != null) {
                backPressedListener.onBrowserBackPressed();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Draws the vector at its intrinsic size into an RGB_565 bitmap, which has no alpha channel;
     * createBitmap rejects a width or height of zero or below.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                        Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same rasterisation for any drawable; used here for GIF frames, drawn in the drawable's
     * current state.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Picks a source in order: the adapter's video frame, the cropped image's bitmap, a cached
     * bitmap from the view, then the drawable itself; each path except video and vector sets
     * bitmapReady, which gates drag and release.
     */
    public Bitmap getCurrentBitmap() {
        // 视频播放页bitmap
        if (fullAdapter.getVideoBitmap() != null) {
            return fullAdapter.getVideoBitmap();
        }
        View view = fullAdapter.getPrimaryItem();
        if (view == null) {
            return null;
        }
        ImageView imageView = view.findViewById(R.id.glide_image_browser);
        Bitmap currentBitmap = null;
        if (imageView != null) {
            // 获取裁剪状态的bitmap
            if (imageView instanceof ICroppedImage) {
                ICroppedImage croppedImage = (ICroppedImage) imageView;
                Bitmap bitmap = croppedImage.getImageCropBitmap();
                MyLog.debug(TAG, "get cropped bitmap from croppedImage, exists: " + (bitmap != null));
                if (bitmap != null) {
                    bitmapReady = true;
                    return bitmap;
                }
            } else {
                MyLog.debug(TAG, "this image is not a croppedImage");
            }
            currentBitmap = BitmapUtils3.getCacheBitmapFromImageView(imageView);
            if (currentBitmap != null) {
                bitmapReady = true;
                return currentBitmap;
            }
            Drawable drawable = imageView.getDrawable();
            LogUtil2.error(TAG, " ---getCurrentBitmap drawable instanceof BitmapDrawable : "
                    + (drawable instanceof BitmapDrawable));
            if (drawable != null && drawable instanceof BitmapDrawable) {
                currentBitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmapReady = true;
            }
            if (drawable != null && drawable instanceof VectorDrawable) {
                currentBitmap = getBitmap((VectorDrawable) drawable);
                // A rasterised vector leaves bitmapReady false, so drags keep being ignored until
                // another call finds a ready bitmap.
                bitmapReady = false;
            }
            if (drawable != null && drawable instanceof GifDrawable) {
                currentBitmap = getBitmap(drawable);
                bitmapReady = true;
            }
        }
        LogUtil2.error(TAG, " ---getCurrentBitmap bitmap is null = " + (currentBitmap == null));
        return currentBitmap;
    }

    /**
     * Null means the animator gets no image matrix: a video page, no primary pager item, or no
     * browser image view in it.
     */
    public Matrix getCurrentMatrix() {
        // 视频播放不需要移动图片
        if (fullAdapter.getVideoBitmap() != null) {
            return null;
        }
        View view = fullAdapter.getPrimaryItem();
        if (view == null) {
            return null;
        }
        ImageView imageView = view.findViewById(R.id.glide_image_browser);
        if (imageView == null) {
            return null;
        }
        return imageView.getImageMatrix();
    }

    public int getCurrentPosition() {
        return fullAdapter.getCurrentPosition();
    }

    /**
     * In RTL the strip is mirrored: with 5 children, pager position 1 maps to child 5-1-1=3; an
     * index outside the strip returns null.
     */
    public ImageView getCurrentThumbView(boolean isStartPosition) {
        int position = 0;
        if (thumbLayout != null) {
            position = isStartPosition ? startPosition : getCurrentPosition();
            if (ThemeConfigDao.isRtlLayout()) {
                position = thumbLayout.getChildCount() - 1 - position;
            }
            if (position >= 0 && position < thumbLayout.getChildCount()) {
                View view = thumbLayout.getChildAt(position);
                return view != null ? view.findViewById(R.id.glide_image_browser) : null;
            }
        }
        return null;
    }

    public MaskedRoundedImage getEnterAndExitView() {
        return maskedImage;
    }

    public ItemInfo getItemInfo() {
        return themeInfo;
    }

    /**
     * Returns 0 when no activity was set or it has been collected.
     */
    public int getNotchHeight() {
        return parentActivity != null && parentActivity.get() != null ? ThemeHelper
                .getNotchInfos(parentActivity.get()) : 0;
    }

    public FragmentActivity getParentActivity() {
        return parentActivity.get();
    }

    public int getStartPosition() {
        return startPosition;
    }

    public HwViewPager getViewPager() {
        return viewPager;
    }

    public DetailFullScreenPageAdapter getmFullAdapter() {
        return fullAdapter;
    }

    /**
     * The animator needs backgroundView, shadowView and maskedImage, so initView must look them up
     * before calling this; the runnable runs on maskedImage's queue 90 ms later.
     */
    private void initAnimatorProxy(int startPosition) {
        animatorProxy = new ThumbnailTransitionAnimator(this, backgroundView, shadowView, startPosition);

        maskedImage.postDelayed(new ActionRunnable4(this, 4), 90);
    }

    /**
     * Prefers the thumbnail's drawable; a missing one or a ColorDrawable falls back to loading the
     * thumbnail URI with Glide into both views, and that URI is null when startPosition is outside
     * the list.
     */
    public void initAnimatorImage(ImageView animatorImage, int[] loc) {
        // Starts fully transparent so the image is not seen before the animator shows it.
        maskedImage.setAlpha(0);
        int xPos = loc[0];
        int yPos = loc[1];
        String uri = thumbnailStringList != null && startPosition >= 0 && startPosition < thumbnailStringList.size()
                ? thumbnailStringList.get(startPosition)
                : null;
        maskedImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = BitmapUtils3.getBitmapFromImageView(animatorImage);
        if (drawable != null && !(drawable instanceof ColorDrawable)) {
            maskedImage.setImageDrawable(drawable);
        } else {
            GlideImageUtils.setImageView(maskedImage, uri, xPos, yPos, false);
            if (animatorImage != null && animatorImage.getMeasuredWidth() != 0
                    && animatorImage.getMeasuredHeight() != 0) {
                GlideImageUtils.setImageView(animatorImage, uri, animatorImage.getMeasuredWidth(),
                        animatorImage.getMeasuredHeight());
            }
        }
    }

    @SuppressLint("WrongViewCast")
    private void initView(Context context, int startPosition) {
        splitMode = ThemeHelper.isSplitMode(context);
        LayoutInflater.from(context).inflate(R.layout.detail_preview_full_screen_layout_page_browser, this);
        viewPager = findViewById(R.id.detail_full_screen_image_pager_browser);
        backgroundView = findViewById(R.id.background_view);
        maskedImage = findViewById(R.id.animator_img);
        shadowView = findViewById(R.id.shadow_view);
        // Kept invisible after inflation; only the animator shows it.
        maskedImage.setVisibility(View.INVISIBLE);

        // 初始化动效
        initAnimatorProxy(startPosition);

        // 页面切换回调
        viewPager.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Masks apply only after setMask has supplied a non-empty map.
                if (PhotoBrowserView.this.maskMap != null && !PhotoBrowserView.this.maskMap.isEmpty()) {
                    updateMask(position);
                }
            }
        });
    }

    /**
     * The video preview is expected at index 0, or at the last thumbnail in RTL when the strip is
     * set; e.g. 4 children in RTL make only position 3 match, and only when supportVideoPlay is
     * true.
     */
    public boolean isMatchBigThemeIndex(int position) {
        int pos = 0;
        if (ThemeConfigDao.isRtlLayout() && thumbLayout != null) {
            pos = thumbLayout.getChildCount() - 1;
        }
        boolean supportVideoPlay = supportVideoPlay();
        ErrorLogger.logIntAndBoolean("isMatchBigTheme Index = ", position, " matchBigTheme = ", TAG,
                supportVideoPlay);
        return supportVideoPlay && position == pos;
    }

    /**
     * 当前是否是gif主题 预览 gif
     *
     * @param position 当前索引
     * @param defaultImage 缩略图
     * @return true 是gif主题 false 不是gif主题
     */
    public boolean isMatchGifThemeIndex(int position, List<String> defaultImage) {
        // defaultImage must be non-empty; an "aod" first entry moves the GIF page to index 1,
        // while RTL with a strip uses the last child index instead.
        int pos = 0;
        if (defaultImage.get(0).contains("aod")) {
            pos = 1;
        }
        if (ThemeConfigDao.isRtlLayout() && thumbLayout != null) {
            pos = thumbLayout.getChildCount() - 1;
        }
        boolean matchGif = false;
        if (themeInfo != null && position == pos && themeInfo instanceof ThemeInfo) {
            matchGif = ((ThemeInfo) themeInfo).isMatchDynamicTheme(defaultImage);
        }
        return matchGif;
    }

    public boolean isShowNotch() {
        return parentActivity != null && parentActivity.get() != null
                && ThemeHelper.isNotch(parentActivity.get())
                && !ThemeHelper.isHideNotchSetting(parentActivity.get());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                // Computed on each down so a video preview page never starts a drag-to-close.
                matchBigTheme = isMatchBigThemeIndex(getCurrentPosition());
                break;
            case MotionEvent.ACTION_MOVE:
                // Cleared here as well, because a move the parent never intercepts still leaves a
                // gesture that a later visibility loss must finish.
                upEventHandled = false;
                float distanceX = Math.abs(currentX - downX);
                float distanceY = Math.abs(currentY - downY);
                if (!matchBigTheme && checkPhotoViewScroll(distanceX, distanceY) && !browseViewHidden) {
                    // Stores the offset at the moment of interception so onTouchEvent's drag
                    // starts from zero: down at y=100 and intercepted at y=140 give 40, so a move
                    // to 150 sends 10.
                    scrollDeltaY = currentY - downY;
                    scrollDeltaX = currentX - downX;
                    // Forces the animator's down-init on the next move that reaches onTouchEvent.
                    browserViewInit = true;
                    LogUtil2.error(TAG, " ---onInterceptTouchEvent isBrowserViewInit : " + browserViewInit);
                    if (!splitMode) {// 分屏不拦截onInterceptTouchEvent
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    float scrollDeltaX = 0;

    float scrollDeltaY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down arrives here only when no child consumed it; touchMode resets so a
                // release without a move counts as a tap.
                touchMode = TOUCH_DEFAULT;
                upEventHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                upEventHandled = false;
                touchMode = TOUCH_BROWSER;
                // While an animation runs, moves are consumed but not passed on.
                if (animatorProxy.getAnimStatus()) {
                    return true;
                }
                if (browserViewInit) {
                    downInitDone = browserViewDownInit();
                    browserViewInit = false;
                }
                // Moves are dropped until the animator's down-init succeeded and a current bitmap
                // is ready.
                if (downInitDone && bitmapReady) {
                    browserViewMove(currentX - downX - scrollDeltaX, currentY - downY - scrollDeltaY, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                executeUpEvent();
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        MultiTypeHandler.logError(visibility, " onWindowVisibilityChanged : ", "PhotoBrowserView");
        // 页面不可见
        if (visibility != View.VISIBLE) {
            executeUpEvent();
        }
    }

    public void removeBrowseView() {
        // Acts only when the activity is still alive and is a BasePreviewActivity; otherwise
        // nothing happens.
        if (parentActivity != null && parentActivity.get() != null
                && parentActivity.get() instanceof BasePreviewActivity) {
            BasePreviewActivity previewActivity = (BasePreviewActivity) parentActivity.get();
            previewActivity.removeBrowseView();
        }
    }

    public void runEnterAnimation() {
        // 执行下进入动画
        animatorProxy.runEnterAnimation();
        LogUtil2.info("PhotoBrowserView", "runEnterAnimation");
    }

    /**
     * 执行退出动画
     */
    public void runExitAnimation(boolean drawerClosed) {
        LogUtil2.info("PhotoBrowserView", "runExitAnimation");
        animatorProxy.runExitAnimation(drawerClosed);
    }

    /**
     * 设置浏览View不可见
     */
    public void setBrowseViewInVisible() {
        // The flag set below also stops onInterceptTouchEvent from taking over drags while hidden.
        if (viewPager != null) {
            viewPager.setVisibility(GONE);
        }
        browseViewHidden = true;
    }

    /**
     * 设置浏览view可见
     */
    public void setBrowseViewVisible() {
        if (viewPager != null) {
            viewPager.setVisibility(VISIBLE);
            // The splash background colour is applied whenever the pager is shown again.
            viewPager.setBackgroundColor(ThemeManagerApp.getApp().getResources().getColor(R.color.color_splash_bg));
        }
        browseViewHidden = false;
    }

    public void setFullAdapter(DetailFullScreenPageAdapter fullAdapter) {
        this.fullAdapter = fullAdapter;
    }

    /**
     * 添加裁剪蒙版
     *
     * @param maskMap Map
     * @param position 位置
     */
    public void setMask(Map<Integer, MaskedBitmapPair> maskMap, int position) {
        // Stored before updating so later onPageSelected calls can switch masks for other
        // positions.
        this.maskMap = maskMap;

        updateMask(position);
    }

    public void setOnBrowserBackPressed(BrowserBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void setParentActivity(FragmentActivity fragmentActivity) {
        parentActivity = new WeakReference<>(fragmentActivity);
    }

    public void setStartPosition(int index) {
        this.startPosition = index;
    }

    public void setStringData(List<String> thumbnailStringList) {
        // A null list is ignored and any earlier list is kept.
        if (thumbnailStringList == null) {
            return;
        }
        this.thumbnailStringList = thumbnailStringList;
    }

    public void setThemeInfo(ItemInfo themeInfo) {
        this.themeInfo = themeInfo;
    }

    /**
     * 判断当前是第一张封面
     *
     * @param isStartPosition 是否使用起始位置
     * @return true 是第一张封面 false 不是第一张封面
     */
    public boolean isFirstThumbView(boolean isStartPosition) {
        // Uses the start index or the pager's current index; without a strip the answer is always
        // false.
        if (thumbLayout != null) {
            int position = isStartPosition ? startPosition : getCurrentPosition();
            if (ThemeConfigDao.isRtlLayout()) {
                if (thumbLayout.getChildCount() - 1 - position == thumbLayout.getChildCount() - 1) {
                    return true;
                }
            } else {
                if (position == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 切换蒙版
     *
     * @param position 位置
     */
    public void updateMask(int position) {
        // Does nothing until both the masked image and a map exist.
        if (maskedImage != null && maskMap != null) {
            Bitmap maskBitmap = null;
            try {
                final MaskedBitmapPair maskedImagePair = maskMap.get(position); // 加载不同的裁剪蒙版
                // A position missing from the map makes requireNonNull throw; the catch logs it
                // and passes a null mask to the image.
                maskBitmap = Objects.requireNonNull(maskedImagePair).getMaskedBitmap();
            } catch (Exception e) {
                ExceptionLogger2.logException(e, new StringBuilder("failed to get mask bitmap : "), TAG);
                maskBitmap = null;
            }
            maskedImage.setMask(maskBitmap); // 设置显示蒙版
        }
    }

    /**
     * Implemented by the host to react to a back key release while the browser has focus.
     */
    public interface BrowserBackPressedListener {
        void onBrowserBackPressed();
    }
}
