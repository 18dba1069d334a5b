/*
 * Builds the preview item views of a horizontal detail gallery from a list of preview paths. The
 * constructor sizes every preview from the window state and the first path that passes a
 * PredicateSwitch filter, fixes viewWidth and viewHeight, and may queue a one-time scroll toward
 * AOD previews. addViewsToContainer then calls createView for each position; each view gets its
 * layout params, an AOD overlay, an optional accessibility description and a click action. Clicks
 * reach the registered listener through handleItemClick and dispatchItemClick. Subclasses supply
 * the image lookups and may supply their own preview size.
 */
package com.hihonor.android.thememanager.entity.gallery.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.magicui.util.AccessibilityUtil;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import unnamed.CollectionUtils;
import unnamed.GalleryAdapter;
import unnamed.ItemClickAction;
import unnamed.ItemLayoutInfo;
import unnamed.LocalTypeHelper;
import unnamed.LogHelper;
import unnamed.MaskedBitmapPair;
import unnamed.OnGalleryItemClickListener;
import unnamed.PredicateSwitch;
import unnamed.ScreenUtils2;
import unnamed.SelectorTouchListener;
import unnamed.StringUtils;
import unnamed.ThemeItemViewBinder;

@NBSInstrumented
public abstract class AbstractGalleryAdapter<T extends ItemInfo, V> implements GalleryAdapter {
    public static final String TAG = "AbstractGalleryAdapter";
    // Preview file name prefixes mapped to the string resources used for accessibility descriptions
    public static final HashMap<String, Integer> PREVIEW_PREFIX_NAMES = new HashMap<String, Integer>() {
        {
            put("preview_aod", Integer.valueOf(2132018957));
            put("preview_unlock", Integer.valueOf(2132018969));
            put("preview_widget", Integer.valueOf(2132018970));
            put("preview_icons", Integer.valueOf(2132018959));
            put("preview_mms", Integer.valueOf(2132018960));
            put("preview_contacts", Integer.valueOf(2132018958));
            put("preview_systemui", Integer.valueOf(2132018964));
            put("preview_notification", Integer.valueOf(2132018967));
            put("preview_status", Integer.valueOf(2132018968));
            put("preview_gestures", Integer.valueOf(2132018966));
            put("preview_charging", Integer.valueOf(2132018963));
            put("preview_fingerprint", Integer.valueOf(2132018965));
        }
    };
    /**
     * Held weakly, so getContext returns whatever this reference still holds when it is called.
     */
    protected final WeakReference<FragmentActivity> activity;
    /**
     * Set by addViewsToContainer and read again on each iteration before a view is added.
     */
    protected WeakReference<ViewGroup> container = null;
    protected final DetailHorizontalGallery detailHorizontalGallery;
    protected final T info;
    protected OnGalleryItemClickListener itemClickListener;
    protected List<String> previewList = null;
    /**
     * Passed unchanged to the click listener. It is null when the four-argument constructor is
     * used.
     */
    protected Map<Integer, MaskedBitmapPair> previewViewMap;
    /**
     * Stays null when the list is empty or the filter leaves no path, and viewWidth and viewHeight
     * then keep 0.
     */
    protected ItemLayoutInfo previewSize;
    /**
     * Read once at construction. It drives scaleForSplit and the split branch of setScroll.
     */
    private final boolean splitMode;
    protected int viewHeight;
    protected int viewWidth;

    /**
     * True for any path that does not end in ".webp", with case ignored.
     */
    public static boolean filterNotWebp(String path) {
        return checkNotWebp(path);
    }

    /**
     * Touch-handler entry that only changes the card's foreground alpha. It always returns false,
     * so the event is not consumed.
     */
    public static boolean onPauseTouch(HwCardView hwCardView, View view, MotionEvent motionEvent) {
        return applyPauseTouchAlpha(hwCardView, view, motionEvent);
    }

    public AbstractGalleryAdapter(FragmentActivity fragmentActivity, T info, List<String> previewList, DetailHorizontalGallery detailHorizontalGallery) {
        this(fragmentActivity, info, previewList, detailHorizontalGallery, null);
    }

    /**
     * Order matters: splitMode must be set before any scaleForSplit call, and viewWidth must be
     * known before setScroll uses it.
     */
    public AbstractGalleryAdapter(FragmentActivity fragmentActivity, T info, List<String> previewList, DetailHorizontalGallery detailHorizontalGallery, Map<Integer, MaskedBitmapPair> previewViewMap) {
        this.activity = new WeakReference<>(fragmentActivity);
        this.info = info;
        this.previewList = previewList;
        this.detailHorizontalGallery = detailHorizontalGallery;
        this.previewViewMap = previewViewMap;
        boolean isSplitMode = ThemeHelper.isSplitMode(getContext());
        this.splitMode = isSplitMode;
        String firstPreview = null;
        // firstPreview stays null for a null or empty list, or when the filter removes every path.
        if (!CollectionUtils.isEmpty(previewList)) {
            firstPreview = CollectionUtils.getElement(previewList.stream().filter(new PredicateSwitch(0)).collect(Collectors.toList()), 0);
        }
        this.previewSize = null;
        if (firstPreview != null) {
            boolean isPhone = DeviceBox.isPhone();
            boolean isExpandState = ScreenUtils2.isExpandState();
            boolean isMultiWindowMode = ScreenUtils2.isMultiWindowMode(getContext());
            // The full screen width is the default reference width. Floating and multi-window
            // modes replace it with the activity width.
            int screenWidth = ScreenUtils2.getScreenWHDimensions()[0];
            boolean isLandWindow = false;
            boolean foldExpandPreview = false;
            if (ScreenUtils2.isFloatWindowMode(getContext()) || ScreenUtils2.isMultiWindowMode(getContext())) {
                int[] activityWH = ScreenUtils2.getActivityWH(getContext());
                if (activityWH == null) {
                    // If the activity size is unavailable, the system display size is used
                    // instead.
                    activityWH = new int[]{Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels};
                }
                screenWidth = scaleForSplit(activityWH[0]);
                // A landscape phone window uses its height as the reference width
                if (isPhone && !ScreenUtils2.isExpandState() && ScreenUtils2.isLandMode()) {
                    screenWidth = activityWH[1];
                    isLandWindow = true;
                }
                // A zero width falls back to 1080.
                if (screenWidth == 0) {
                    screenWidth = 1080;
                }
            }
            // Not expanded, or in multi-window: 0.52, or 0.4 in split mode. Expanded full screen:
            // 0.3, or 0.24 in split mode. For example, a 1080-wide phone that is not expanded and
            // not in split mode gives 0.52.
            double ratio = !isExpandState || isMultiWindowMode ? !isSplitMode ? 0.52d : 0.4d : !isSplitMode ? 0.3d : 0.24d;
            // A subclass may return null to keep the default sizing below.
            ItemLayoutInfo computedSize = computePreviewSize(isPhone, isLandWindow, firstPreview, screenWidth, ratio);
            int width;
            int height;
            if (computedSize != null) {
                width = computedSize.width;
                height = computedSize.height;
                foldExpandPreview = computedSize.foldExpandPreview;
            } else {
                // Phones take a share of the width: with 1080 and 0.52 that is (int) 561.6 = 561.
                // Other devices use a dimension resource, scaled for split mode.
                width = isPhone ? (int) (screenWidth * ratio) : scaleForSplit(getContext().getResources().getDimensionPixelSize(2131165963));
                int changeThemePreviewHeight = ThemeHelper.changeThemePreviewHeight(firstPreview, width);
                // When no height can be derived, the height is twice the width, for example 561
                // gives 1122.
                height = changeThemePreviewHeight == 0 ? width * 2 : changeThemePreviewHeight;
            }
            this.previewSize = new ItemLayoutInfo(width, height, foldExpandPreview);
        }
        MyLog.info(TAG, "preview image dimensions: " + this.previewSize);
        ItemLayoutInfo currentSize = this.previewSize;
        boolean isCurrentFoldExpandsPreView = false;
        if (currentSize != null) {
            this.viewWidth = currentSize.width;
            this.viewHeight = currentSize.height;
            isCurrentFoldExpandsPreView = currentSize.foldExpandPreview;
            MyLog.info(TAG, "previewImageSize: viewWidth: " + this.viewWidth + ", height: " + this.viewHeight + ", isCurrentFoldExpandsPreView: " + isCurrentFoldExpandsPreView);
        }
        // This is called even when previewSize is null, with width 0 and no fold-expand flag.
        setScroll(this.viewWidth, isCurrentFoldExpandsPreView);
    }

    private static boolean checkNotWebp(String path) {
        return !StringUtils.endsWithIgnoreCase(path, ".webp");
    }

    @Override
    public void addViewsToContainer(ViewGroup viewGroup) {
        this.container = new WeakReference<>(viewGroup);
        // Null views are skipped. Attaching happens here, not in createView.
        for (int i = 0; i < getSize(); i++) {
            View view = createView(i);
            if (view != null && this.container.get() != null) {
                this.container.get().addView(view);
            }
        }
    }

    protected abstract ItemLayoutInfo computePreviewSize(boolean isPhone, boolean isLandWindow, String preview, int screenWidth, double ratio);

    protected final Context getContext() {
        return this.activity.get();
    }

    protected final String getPreviewAt(int position) {
        return CollectionUtils.getElement(getPreviewList(), position);
    }

    /**
     * The multiplication comes before the integer division, so 1000 gives 600 and 7 gives 21 / 5 =
     * 4. Outside split mode the size is unchanged.
     */
    protected final int scaleForSplit(int size) {
        if (size == 0) {
            return 0;
        }
        return this.splitMode ? (size * 3) / 5 : size;
    }

    public List<String> getPreviewList() {
        return this.previewList;
    }

    @Override
    public int getSize() {
        return CollectionUtils.getCollectionSize(getPreviewList());
    }

    /**
     * Hook that dispatchItemClick checks. By default every position is clickable.
     */
    protected boolean isItemClickable(int position) {
        return true;
    }

    /**
     * True when the device is both foldable and in fold-landscape, or when the screen is expanded.
     * Any exception is logged and gives false.
     */
    protected static boolean isFoldOrExpanded() {
        try {
            if ((!DeviceBox.isFoldable() || !DeviceBox.isFoldLand()) && !ScreenUtils2.isExpandState()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            MyLog.error(TAG, "check fold and expand state error, message: " + e.getMessage());
            return false;
        }
    }

    @Override
    public View createView(int position) {
        String element = CollectionUtils.getElement(this.previewList, position);
        MyLog.debug(TAG, "create view: " + element + " at pos: " + position);
        boolean isAccessibilityEnabled = AccessibilityUtil.INSTANCE.isAccessibilityEnabled(getContext());
        // The scroll view is passed only so layout params can be generated. attachToRoot is false,
        // so the caller attaches the view.
        View view = LayoutInflater.from(getContext()).inflate(2131559590, this.detailHorizontalGallery.getScrollView(), false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int dimension = (int) getContext().getResources().getDimension(2131165528);
        bindViewIfAod(view, position);
        // Banner params are applied only when the inflated params are LinearLayout params.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ThemeHelper.setDetailTopBannerViewParams(getSize(), position, view, (LinearLayout.LayoutParams) layoutParams, dimension);
        }
        // Position 0 uses its own image lookup. Every other position is looked up by index.
        ImageView imageView = position == 0 ? findFirstImageView(view) : findImageView(position, view);
        if (isAccessibilityEnabled) {
            setPreviewContentDescription(view, element);
        }
        // Each view gets its own action, which holds this adapter, its position and the image view
        // found above.
        view.setOnClickListener(new ItemClickAction(this, position, imageView));
        return view;
    }

    private void bindViewIfAod(View view, int position) {
        if (view == null) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131365091);
        // Binds the AOD overlay from the item's subtype with a fixed TRUE flag and no extra
        // argument.
        ThemeItemViewBinder.bindViewIfAod(getContext(), this.info.getSubType(), (ImageView) view.findViewById(2131363639), relativeLayout, (TextView) view.findViewById(2131365090), Boolean.TRUE, null);
        // Only the first item keeps the AOD overlay; the others are hidden with GONE.
        if (position != 0 && relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point that forwards to the private dispatchItemClick.
     */
    public static void handleItemClick(AbstractGalleryAdapter adapter, int position, ImageView imageView, View view) {
        adapter.dispatchItemClick(position, imageView, view);
    }

    protected abstract ImageView findFirstImageView(View view);

    protected abstract ImageView findImageView(int i, View view);

    protected boolean isFoldableDevice() {
        return DeviceBox.isFoldable();
    }

    private void dispatchItemClick(int position, ImageView imageView, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The instrumentation enter and exit calls run even when there is no listener or the
        // position is not clickable.
        if (this.itemClickListener != null && isItemClickable(position)) {
            this.itemClickListener.onItemClick(view, position, imageView, getPreviewList(), this.previewViewMap);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private static boolean applyPauseTouchAlpha(HwCardView hwCardView, View view, MotionEvent motionEvent) {
        // DOWN and MOVE dim the foreground to alpha 26. UP and CANCEL restore 96.
        // Other actions change nothing.
        int action = motionEvent.getAction();
        // ACTION_DOWN skips this branch and reaches the dimming at the end, as ACTION_MOVE does.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                LocalTypeHelper.setMutateAlpha(hwCardView.getForeground(), 96);
                return false;
            }
            if (action != MotionEvent.ACTION_MOVE) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
                LocalTypeHelper.setMutateAlpha(hwCardView.getForeground(), 96);
                return false;
            }
        }
        LocalTypeHelper.setMutateAlpha(hwCardView.getForeground(), 26);
        return false;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public static void setIvPauseAlpha(View view, HwCardView hwCardView) {
        LocalTypeHelper.setMutateAlpha(hwCardView.getForeground(), 96);
        view.setOnTouchListener(new SelectorTouchListener(hwCardView, 0));
    }

    private void setPreviewContentDescription(View view, String path) {
        T info = this.info;
        // Descriptions are set only for resource type 1.
        if (1 != info.getRescType()) {
            return;
        }
        String title = info.getTitle(getContext().getResources().getConfiguration().locale);
        String string = ThemeHelper.getString(2132018961);
        // The first key contained in the path picks the description, in HashMap iteration order.
        // If no key matches, the default string from before the loop is kept.
        for (Map.Entry<String, Integer> entry : PREVIEW_PREFIX_NAMES.entrySet()) {
            if (path.contains(entry.getKey())) {
                string = ThemeHelper.getString(entry.getValue().intValue());
                break;
            }
        }
        if (string != null) {
            // The description is the title and the matched text joined by a comma.
            view.setContentDescription(title + "," + string);
        }
    }

    private void setScroll(int width, boolean isCurrentFoldExpandsPreView) {
        List<String> list = this.previewList;
        // Runs only when the first preview path contains "aod". The loop below then counts every
        // path containing "aod", wherever it appears in the list.
        if (CollectionUtils.isEmpty(list) || !StringUtils.contains(list.get(0), "aod")) {
            return;
        }
        int dimension = getContext().getResources().getDimensionPixelSize(2131165865);
        int aodCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains("aod")) {
                aodCount++;
            }
        }
        // Starting offset. The split fold-expand case below replaces it.
        int offset = LogHelper.computeOffset(aodCount, 1, width, (width / 2) + dimension);
        // The preview is centred in the split pane. Example: width 400 and split width 1200, with
        // 24dp and 12dp taken as 72 and 36 px, give (1200 - 400 - 72 - 36) / 2 = 346, so the
        // offset is 400 - 346 = 54. In expanded landscape, 33dp is first taken off the split
        // width.
        if (this.splitMode && isCurrentFoldExpandsPreView) {
            try {
                int[] activityWH = ScreenUtils2.getActivityWH(getContext());
                // A missing activity size throws here. The catch logs it, and the computeOffset
                // value is kept.
                Objects.requireNonNull(activityWH);
                int scaleForSplit = scaleForSplit(activityWH[0]);
                if (ScreenUtils2.isExpandState() && ScreenUtils2.isLandMode()) {
                    scaleForSplit -= ScreenUtils2.dp2px(33.0f);
                }
                offset = width - (((scaleForSplit - width) - ScreenUtils2.dp2px(24.0f)) - ScreenUtils2.dp2px(12.0f)) / 2;
            } catch (NullPointerException e) {
                MyLog.error(TAG, "detailHorizontalGallery getScreenCheckSplitWidth failed null pointer exception");
            }
        }
        final LinearLayout scrollView = this.detailHorizontalGallery.getScrollView();
        if (scrollView != null) {
            // The scroll is scheduled only for subtype 0.
            if (aodCount != 0 && this.info.getSubType() == 0) {
                // Copied into a final local so the anonymous listener can capture it.
                final int scrollX = offset;
                // Scroll once the gallery has been laid out, then stop listening
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        AbstractGalleryAdapter.this.detailHorizontalGallery.scrollTo(scrollX, 0);
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            MyLog.warn(TAG, "unable to get mScrollView");
        }
    }

    @Override
    public void setGalleryOnItemClickListener(OnGalleryItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
