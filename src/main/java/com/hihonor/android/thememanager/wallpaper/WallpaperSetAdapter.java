/*
 * Binds wallpaper items into the cells of a list grid, marking the current wallpaper, live
 * wallpapers, gallery entries and deletable items. Callers first set the current wallpaper
 * identifiers, delete mode, customization flag and the click, delete and long-click listeners,
 * because bindView reads these fields on each bind and the setters do not redraw anything. For
 * each cell bindView finds out whether the item is current, then sets the using badge, gallery
 * title, delete icon, live badge, preview image and background actions in that order. Preview
 * images load through GlideImageUtils, except one fixed home wallpaper file that is decoded
 * directly.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.adapter.ListGridAdapter;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.dataupdate.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CommonUtils2;
import unnamed.StringBuilderHelper;
import unnamed.GlideImageUtils;
import unnamed.WallpaperUtils2;

@NBSInstrumented
public class WallpaperSetAdapter extends ListGridAdapter<DiyDetailInfo> {
    private static final String TAG = "WallpaperSetAdapter";
    /**
     * Only this exact path is decoded directly in initThemeImage; every other path goes through
     * GlideImageUtils.
     */
    private static final String WALLPAPER_PATH = StringBuilderHelper.concat(new StringBuilder(),
            ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "/gallery_home_wallpaper_0.jpg");
    private Context mContext;
    /**
     * Stays null when the three-argument constructor is used, so the using badge never shows from
     * the category check.
     */
    private LocalType mCategoryType;
    private String mCurrentLiveWallpaper;
    private String mCurrentStaticWallpaper;
    private View.OnClickListener mDeleteClickListener;
    private boolean mIsCurrentSuperWallpaper = false;
    private boolean mIsCustCanDel;
    private boolean mIsInDeleteMode;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnItemLongClickListener;

    public WallpaperSetAdapter(Context context, int layoutId, int lineCount) {
        super(context, layoutId, lineCount);
        this.lineCount = lineCount;
        this.mContext = context;
    }

    public WallpaperSetAdapter(Context context, int layoutId, int lineCount, LocalType localType) {
        this(context, layoutId, lineCount);
        this.mCategoryType = localType;
    }

    @Override // com.hihonor.android.thememanager.adapter.ListGridAdapter
    public void bindView(@NonNull View view, DiyDetailInfo diyDetailInfo, int position) {
        super.bindView(view, diyDetailInfo, position);
        View backgroundView = view.findViewById(R.id.set_wallpaper_item_background);
        // Moving the background view to the end of its parent's child order draws it above the
        // icons and gives it the first chance at touches, so its click and long-click listeners
        // get them.
        backgroundView.bringToFront();
        ImageView cancelIcon = (ImageView) view.findViewById(R.id.set_wallpaper_item_cancel);
        ImageView usingIcon = (ImageView) view.findViewById(R.id.set_wallpaper_using);
        ImageView liveIcon = (ImageView) view.findViewById(R.id.img_wallpaper_live_icon);
        ThemeImage themeImage = (ThemeImage) view.findViewById(R.id.theme_image);
        themeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        themeImage.setCornerRadius(this.mContext.getResources().getDimension(R.dimen.magic_corner_radius_small));
        if (diyDetailInfo != null) {
            boolean isItemCurrentWallpaper = WallpaperUtils2.isItemCurrentWallpaper(diyDetailInfo, this.mCurrentStaticWallpaper, this.mCurrentLiveWallpaper, this.mIsCurrentSuperWallpaper);
            // The first rule shows the using badge only for the current item in the my-wallpaper
            // category.
            if (isItemCurrentWallpaper && LocalType.CATEGORY_MY_WALLPAPER.equals(this.mCategoryType)) {
                usingIcon.setVisibility(View.VISIBLE);
            } else {
                usingIcon.setVisibility(View.INVISIBLE);
            }
            // Without a fixed local resource this overrides the first rule: any current item shows
            // the badge whatever the category, except gallery entries.
            if (!WallpaperUtils2.isHasFixedLocalResource()) {
                initGalleryItem(diyDetailInfo, (LinearLayout) view.findViewById(R.id.linear_title));
                if (!isItemCurrentWallpaper || "GALLERY".equals(diyDetailInfo.detailModuleName)) {
                    usingIcon.setVisibility(View.INVISIBLE);
                } else {
                    usingIcon.setVisibility(View.VISIBLE);
                }
                initTextView(diyDetailInfo, (TextView) view.findViewById(R.id.tv_wallpaper_title));
            }
            initDeleteIcon(isItemCurrentWallpaper, diyDetailInfo, cancelIcon);
            if ("LIVE_WALLPAPER".equals(diyDetailInfo.detailModuleName)) {
                liveIcon.setVisibility(View.VISIBLE);
            } else {
                liveIcon.setVisibility(View.INVISIBLE);
            }
            initThemeImage(themeImage, diyDetailInfo);
            initClickBackGround(isItemCurrentWallpaper, diyDetailInfo, backgroundView, usingIcon);
        } else {
            // A null item hides the image, but the background still gets the click listener below.
            themeImage.setVisibility(View.GONE);
        }
        backgroundView.setOnClickListener(this.mOnClickListener);
    }

    /**
     * Shows the delete icon only in delete mode. A non-current item qualifies if it is downloaded
     * or its live info allows uninstalling, and the customization check can allow any item,
     * current or not. The item is stored as the icon's tag so the delete listener can tell which
     * entry was pressed.
     */
    private void initDeleteIcon(boolean isCurrent, DiyDetailInfo diyDetailInfo, ImageView imageView) {
        boolean canDelete = !isCurrent && (diyDetailInfo.isDownloaded() || (diyDetailInfo.getLiveInfo() != null && diyDetailInfo.getLiveInfo().isCanUnintall()));
        if (this.mIsInDeleteMode && (canDelete || WallpaperUtils2.checkCustWallpaperCanDel(this.mIsCustCanDel, diyDetailInfo))) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setTag(diyDetailInfo);
            imageView.setOnClickListener(this.mDeleteClickListener);
            return;
        }
        imageView.setVisibility(View.INVISIBLE);
    }

    private void initClickBackGround(boolean isCurrent, DiyDetailInfo diyDetailInfo, View view, ImageView usingIcon) {
        // The using description is used only if bindView left the badge visible, so a current
        // gallery item gets the item's own screen reader text.
        if (isCurrent && usingIcon.getVisibility() == View.VISIBLE) {
            view.setContentDescription(this.mContext.getResources().getString(R.string.wallpaper_using));
        } else {
            diyDetailInfo.setWallpaperScreenReader(diyDetailInfo, this.mContext, view);
        }
        boolean notRemovable = true;
        // Unlike initDeleteIcon, uninstallable live info counts here only when the module is
        // LIVE_WALLPAPER.
        if (diyDetailInfo.isDownloaded() || ("LIVE_WALLPAPER".equals(diyDetailInfo.detailModuleName) && diyDetailInfo.getLiveInfo() != null && diyDetailInfo.getLiveInfo().isCanUnintall())) {
            notRemovable = false;
        }
        // Long click (delete) is only offered for removable items, unless the customization allows deleting it
        if ((!LocalType.CATEGORY_MY_WALLPAPER.equals(this.mCategoryType) && WallpaperUtils2.isHasFixedLocalResource() || isCurrent || notRemovable)
                && !WallpaperUtils2.checkCustWallpaperCanDel(this.mIsCustCanDel, diyDetailInfo)) {
            // For example, a downloaded non-current item in the my-wallpaper category keeps the
            // long-click listener, while the current wallpaper loses it unless the customization
            // check allows deletion.
            view.setOnLongClickListener(null);
        } else {
            view.setOnLongClickListener(this.mOnItemLongClickListener);
        }
    }

    /**
     * The title layout is shown only for a gallery entry that has no preview path, that is, one
     * with no image to show.
     */
    private void initGalleryItem(DiyDetailInfo diyDetailInfo, LinearLayout linearLayout) {
        if (!"GALLERY".equals(diyDetailInfo.detailModuleName)) {
            linearLayout.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(diyDetailInfo.previewImgPath)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initTextView(DiyDetailInfo diyDetailInfo, TextView textView) {
        textView.setBackgroundResource(R.drawable.live_wallpaper_title_background);
        if (!"GALLERY".equals(diyDetailInfo.detailModuleName)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Phones use the normal item dimensions and every other device uses the fold dimensions; these
     * sizes are passed only to the phone Glide call.
     */
    private void initThemeImage(ThemeImage themeImage, DiyDetailInfo diyDetailInfo) {
        themeImage.setVisibility(View.VISIBLE);
        int imageWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.theme_detail_item_image_width);
        int imageHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.theme_detail_item_image_height);
        if (!ThemeHelper.isPhone()) {
            imageWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.theme_detail_item_image_width_fold);
            imageHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.theme_detail_item_image_height_fold);
        }
        // A live item with live info previews from that info's getmTbSource value; every other
        // item, including a live one without info, uses previewImgPath.
        String imagePath = (!"LIVE_WALLPAPER".equals(diyDetailInfo.detailModuleName) || diyDetailInfo.getLiveInfo() == null) ? diyDetailInfo.previewImgPath : diyDetailInfo.getLiveInfo().getmTbSource();
        // Direct decoding needs all three: a non-empty path, equality with WALLPAPER_PATH and an
        // existing file; anything else, including an empty path, goes through Glide.
        if (TextUtils.isEmpty(imagePath) || !imagePath.equals(WALLPAPER_PATH) || !CommonUtils2.fileExists(imagePath)) {
            if (ThemeHelper.isPhone()) {
                // Phones ask Glide for three times the dimension size, e.g. a 100 px width becomes
                // 300.
                GlideImageUtils.setLocalImageView(themeImage, imagePath, imageWidth * 3, imageHeight * 3, false);
            } else {
                GlideImageUtils.setLocalImageView(themeImage, imagePath, 0, 0, true);
            }
        } else {
            Bitmap bitmap = null;
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath);
            } catch (Exception ignored) {
                // a failed decode leaves the image empty
            }
            themeImage.setImageBitmap(bitmap);
            // The scale type is set again after the bitmap so the directly decoded image is
            // centre-cropped like the others.
            themeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * These values are compared with each item by isItemCurrentWallpaper on the next bind, so the
     * grid must be rebound to show a change.
     */
    public void setCurrentWallPaperInfo(String currentStaticWallpaper, String currentLiveWallpaper, boolean isCurrentSuperWallpaper) {
        this.mCurrentStaticWallpaper = currentStaticWallpaper;
        this.mCurrentLiveWallpaper = currentLiveWallpaper;
        this.mIsCurrentSuperWallpaper = isCurrentSuperWallpaper;
    }

    /**
     * Read by initDeleteIcon only, so the delete icons change on the next bind.
     */
    public void setDeleteMode(boolean isInDeleteMode) {
        this.mIsInDeleteMode = isInDeleteMode;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnDeleteClickListener(View.OnClickListener onClickListener) {
        this.mDeleteClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.mOnItemLongClickListener = onLongClickListener;
    }

    /**
     * Consulted through checkCustWallpaperCanDel both for the delete icon and for the long-click
     * listener.
     */
    public void setmIsCustCanDel(boolean isCustCanDel) {
        this.mIsCustCanDel = isCustCanDel;
    }
}
