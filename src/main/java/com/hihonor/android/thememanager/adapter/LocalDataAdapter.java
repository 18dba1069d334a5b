/*
 * Fills grid rows with local items. getView inflates one row per list position, clears it and adds
 * lineCount freshly inflated cards, each with weighted layout params and bound through bindView to
 * the item at position times lineCount plus its column. bindView first hides the head image, date
 * text, selected mark and gallery placeholder card, then shows only what the item's local type
 * needs: an icon thumbnail or 2x2 icon preview, a gallery preview or placeholder, or a category
 * image with its name. Sizes start from the screen width minus any ring-rect insets, cut to three
 * fifths in split mode, then minus paddings and gaps and divided by the per-line count. Clicks on
 * a cell and its preview card reach the listener stored by setOnCategoryClickListener, with the
 * item as the view tag.
 */
package com.hihonor.android.thememanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.IconType;
import com.hihonor.android.thememanager.entity.RectCardView;
import com.hihonor.dataupdate.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

import java.io.File;
import java.util.Locale;

import unnamed.GlideImageUtils;
import unnamed.KindDispatcher;
import unnamed.LogUtil2;
import unnamed.StringConcat;
import unnamed.UiHelper;

/**
 * Grid adapter for local items such as icons, gallery wallpaper and wallpaper categories
 *
 */
public class LocalDataAdapter extends ListGridAdapter<DiyDetailInfo> {
    private static final String TAG = "LocalDataAdapter";

    /**
     * Corner codes passed to setSmallIcon. The values are only compared in its switch, where each
     * one picks which sides get the full padding and which get half.
     */
    private static final int START_TOP_ICON = 1;

    private static final int END_TOP_ICON = 3;

    private static final int START_BOTTOM_ICON = 2;

    private static final int END_BOTTOM_ICON = 4;

    private static final int THREE = 3;

    private static final int FIVE = 5;

    /**
     * Pixel margins read once in initParams. All three stay 0 when the adapter was built with a
     * null context. mDp8 holds the grid's horizontal spacing and serves as each cell's bottom
     * margin.
     */
    private int mDp4 = 0;

    private int mDp8 = 0;

    private int mCardViewPadding = 0;

    private Context mLocalDataContext;

    /**
     * Shared by every cell and preview card. It stays null until setOnCategoryClickListener is
     * called, and cells bound before that keep a null listener until they are bound again.
     */
    private View.OnClickListener mListener;

    /**
     * LocalDataAdapter
     *
     * @param context context
     * @param layout  item layout
     */
    public LocalDataAdapter(Context context, int layout) {
        super(context, layout, 0);
        mLocalDataContext = context;
        // Replaces the inherited per-row count with this context's show-line value. getView and
        // setMargins both read it, so it decides how many cells a row holds and which cell is the
        // last.
        this.lineCount = ThemeHelper.getShowLine(context);
        initParams();
    }

    /**
     * bindView
     *
     * @param view     view
     * @param info     info
     * @param position position
     */
    @Override
    public void bindView(@NonNull View view, DiyDetailInfo info, int position) {
        super.bindView(view, info, position);
        // The super binding still runs first, so an item with no local type keeps only what the
        // parent class set on the cell.
        if (info == null || info.getLocalType() == null) {
            return;
        }
        ImageView imageHead = view.findViewById(R.id.imgHead);
        TextView txtDate = view.findViewById(R.id.txtDate);
        ImageView imageView = view.findViewById(R.id.img_selected);
        CardView cardview = view.findViewById(R.id.cardview);
        // Everything is hidden first, so each switch branch only has to turn on the views its type
        // uses.
        setInVisible(imageHead, txtDate, imageView, cardview);
        RectCardView cardView = view.findViewById(R.id.preview_card_layout);
        cardView.setTag(info);
        cardView.setOnClickListener(mListener);
        float cornerRadius = mLocalDataContext.getResources().getDimension(R.dimen.magic_corner_radius_large);
        cardView.setRadius(cornerRadius);
        setVisible(cardView);
        view.setTag(info);
        view.setOnClickListener(mListener);
        // Both values read the same width dimension, so every image load below asks for a square
        // size.
        int imageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.theme_image_view_width);
        int imageHeight = getContext().getResources().getDimensionPixelSize(R.dimen.theme_image_view_width);
        // A local type not listed here leaves the preview card visible with all of its inner views
        // hidden.
        switch (info.getLocalType()) {
            case ICON:
                bindIconView(info, imageHead, view, imageView);
                break;
            case GALLERY_WALLPAPER:
                txtDate.setText(2132018071);
                // With no preview path, the placeholder card is shown and its gallery image is
                // sized to a share of the square cell width.
                if (info.getPreviewPath() == null) {
                    // no preview yet: show the gallery placeholder card
                    setVisible(cardview);
                    cardview.setRadius(
                        mLocalDataContext.getResources().getDimension(R.dimen.magic_corner_radius_large));
                    resizeGalleryImage(view);
                    setInVisible(imageHead);
                } else {
                    GlideImageUtils.setLocalImageView(imageHead, info.getPreviewPath(), imageWidth, imageHeight,
                        false);
                    setVisible(imageHead);
                }
                setVisible(txtDate);
                break;
            case CATEGORY_WALLPAPER:
            case CATEGORY_MY_WALLPAPER:
            case CATEGORY_RECOMMENDED:
                bindCategoryView(info, txtDate, imageHead, imageWidth, imageHeight);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the category name under the preview and loads the preview image at the square size
     * computed in bindView.
     */
    private void bindCategoryView(DiyDetailInfo info, TextView txtDate, ImageView imageHead, int imageWidth,
        int imageHeight) {
        txtDate.setText(info.getWallpaperCategoryName());
        setVisible(imageHead, txtDate);
        GlideImageUtils.setLocalImageView(imageHead, info.getPreviewPath(), imageWidth, imageHeight, false);
    }

    /**
     * Prefers a ready-made thumbnail in the folder of the preview image. Otherwise it builds a
     * square card holding four small icons, sized from the screen width.
     */
    private void bindIconView(DiyDetailInfo info, ImageView imageHead, View view, ImageView imageView) {
        if (info == null || imageHead == null || view == null) {
            return;
        }
        // For example, a preview path of /a/b/preview.png gives /a/b/icon_thumbnail.png.
        String thumbPath = StringConcat.join(KindDispatcher.newBuilder(new File(info.previewImgPath).getParent()),
            File.separator, "icon_thumbnail.png");
        if (FileUtil2.isFileExists(thumbPath)) {
            setVisible(imageHead);
            imageHead
                .setBackgroundColor(ThemeHelper.getUiKitColor(mLocalDataContext, android.R.attr.colorControlNormal));
            GlideImageUtils.setImageView(imageHead, thumbPath, 0, 0);
            // The early return keeps the 2x2 card from being built over a thumbnail that is
            // already shown.
            setSecltAndScreenRead(imageHead, info, imageView);
            return;
        }
        // no thumbnail: build a 2x2 preview from single icons
        setInVisible(imageHead);
        HwCardView hwCardView = view.findViewById(R.id.card_container);
        int width = getScreenWidth();
        int margin =
            mLocalDataContext.getResources().getDimensionPixelSize(R.dimen.grid_view_horizontal_spacing_three_small);
        int paddingBorder =
            ThemeHelper.getDefaultPaddingFixed(mLocalDataContext, R.dimen.default_padding_fixed_left1);
        int show = ThemeHelper.getShowLine(mLocalDataContext);
        // Returns before the division below, so a zero count cannot divide by zero. The 2x2 card
        // is then neither sized nor filled.
        if (show == 0) {
            LogUtil2.info(TAG, "bindIconView: showLine error");
            return;
        }
        // Worked example: width 1080, border padding 48, gap 24 and 3 per line give (1080 - 96 -
        // 48) / 3 = 312. Each small icon is then 104 wide with padding 34, and a row of icons
        // takes 34 + 104 + 17 + 17 + 104 + 34 = 310, which fits in the 312 card.
        int cardViewWidth =
            (width - paddingBorder * 2 - margin * (show - 1)) / show;
        int cardViewSmallWidth = cardViewWidth / THREE;
        int cardViewPadding = cardViewSmallWidth / THREE;

        setCardView(hwCardView, cardViewWidth);
        setVisible(hwCardView);
        ImageView ivOne = view.findViewById(R.id.iv_theme_one);
        setSmallIcon(ivOne, cardViewSmallWidth, cardViewPadding, START_TOP_ICON);
        ImageView ivTwo = view.findViewById(R.id.iv_theme_two);
        setSmallIcon(ivTwo, cardViewSmallWidth, cardViewPadding, END_TOP_ICON);
        ImageView ivThree = view.findViewById(R.id.iv_theme_three);
        setSmallIcon(ivThree, cardViewSmallWidth, cardViewPadding, START_BOTTOM_ICON);
        ImageView ivFour = view.findViewById(R.id.iv_theme_four);
        setSmallIcon(ivFour, cardViewSmallWidth, cardViewPadding, END_BOTTOM_ICON);
        setDefaultIcon(info, ivOne, ivTwo, ivThree, ivFour);
        setSecltAndScreenRead(hwCardView, info, imageView);
    }

    /**
     * Finds one cell's square width in the same way as getScreenWidth plus the cell formula. It
     * subtracts the left and right paddings separately and returns 0 when the show-line count is
     * 0. resizeGalleryImage relies on it.
     */
    public int getSquareWidth() {
        int[] widthAndHeight = ThemeHelper.getScreenFixedWidthAndHeight();
        int width = widthAndHeight[0];
        if (UiHelper.checkRectPadding()) {
            width = width - UiHelper.getRingRect().left - UiHelper.getRingRect().right;
        }
        if (ThemeHelper.isSplitMode(mLocalDataContext)) {
            width = width * THREE / FIVE;
        }

        int padding = ThemeHelper.getDefaultPaddingFixed(mLocalDataContext, R.dimen.default_padding_fixed_left1);
        int padding2 = ThemeHelper.getDefaultPaddingFixed(mLocalDataContext, R.dimen.default_padding_fixed_right1);
        int show = ThemeHelper.getShowLine(mLocalDataContext);
        if (show == 0) {
            return 0;
        }
        return (width - padding - padding2 - ThemeHelper.getSrcDimenpixsize(R.dimen.grid_view_horizontal_spacing_three_small)
            * (show - 1)) / show;
    }

    /**
     * getView
     *
     * @param position    position
     * @param convertView convertView
     * @param parent      parent
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mLayInflater.inflate(mItemLayout, null);
        }
        // A recycled or inflated view that is not a LinearLayout is returned without any cells.
        if (!(view instanceof LinearLayout)) {
            return view;
        }
        LinearLayout group = (LinearLayout) view;
        // Recycled rows still hold the cells of their last binding. Without clearing them, each
        // bind would add another lineCount cells.
        group.removeAllViews();
        int paddingLeft = 0;
        int paddingRight = 0;
        // Ring-rect insets are added only to the outer margins of the first and last cells, so the
        // inner gaps stay the same.
        if (UiHelper.checkRectPadding()) {
            paddingLeft = UiHelper.getRingRect().left;
            paddingRight = UiHelper.getRingRect().right;
        }
        // Index of this row's first item. For example, row 2 with 3 per line starts at item 6.
        // This value uses the same count stored at construction as the loop.
        int mItemCount = (position * lineCount);
        for (int index = 0; index < lineCount; index++) {
            View cell = mLayInflater.inflate(R.layout.online_card_recommended, null);
            if (!(cell instanceof RelativeLayout)) {
                // If a card does not inflate as a RelativeLayout, the row is returned with only
                // the cells added so far.
                return view;
            }
            RelativeLayout cellView = (RelativeLayout) cell;
            // Margins are set before binding because the cell gets new layout params here in any
            // case.
            setMargins(cellView, index, paddingLeft, paddingRight);
            bindView(cellView, getItem(mItemCount + index), position);
            group.addView(cellView, group.getChildCount());
        }
        return view;
    }

    /**
     * initParams
     */
    private void initParams() {
        // Without a context the margin fields stay 0, and setMargins then lays cells out with no
        // gaps.
        if (mLocalDataContext == null) {
            return;
        }
        mDp4 = mLocalDataContext.getResources().getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_4);
        mDp8 = mLocalDataContext.getResources()
            .getDimensionPixelSize(R.dimen.grid_view_horizontal_spacing_three_small);
        mCardViewPadding = ThemeHelper.getDefaultPaddingFixed(mLocalDataContext, R.dimen.default_padding_fixed_left1);
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space in the card. Null entries are
     * skipped, so callers can pass views that may be missing from a layout.
     */
    private void setInVisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void setVisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Width 0 with weight 1 splits the row equally among its cells. The first and last cells get
     * the fixed padding plus the inset on their outer side, and inner sides get mDp4. In
     * right-to-left locales the first cell sits at the right, so its outer padding and the right
     * inset move to its right margin.
     */
    private void setMargins(RelativeLayout cellView, int index, int paddingLeft, int paddingRight) {
        LinearLayout.LayoutParams localParams =
            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        localParams.weight = 1.0F;
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            if (index == 0) {
                localParams.setMargins(mDp4, 0, mCardViewPadding + paddingRight, mDp8);
            } else if (index == lineCount - 1) {
                localParams.setMargins(mCardViewPadding + paddingLeft, 0, mDp4, mDp8);
            } else {
                localParams.setMargins(mDp4, 0, mDp4, mDp8);
            }
        } else {
            if (index == 0) {
                localParams.setMargins(mCardViewPadding + paddingLeft, 0, mDp4, mDp8);
            } else if (index == lineCount - 1) {
                localParams.setMargins(mDp4, 0, mCardViewPadding + paddingRight, mDp8);
            } else {
                localParams.setMargins(mDp4, 0, mDp4, mDp8);
            }
        }
        cellView.setLayoutParams(localParams);
    }

    /**
     * setCardView
     *
     * @param hwCardView hwCardView
     * @param width      width
     */
    private void setCardView(HwCardView hwCardView, int width) {
        // Makes the card a square of the given width. If the card is not inside a FrameLayout, it
        // only logs and keeps its existing size.
        if (hwCardView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hwCardView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            hwCardView.setLayoutParams(layoutParams);
        } else {
            LogUtil2.error(TAG, "setCardView error");
        }
    }

    /**
     * Sizes one icon of the 2x2 preview and sets its margins by its corner.
     *
     * @param ivImageView imageview
     * @param width       int
     * @param padding     int
     * @param position    corner of the icon
     */
    private void setSmallIcon(ImageView ivImageView, int width, int padding, int position) {
        // The outer sides of each corner get the full padding and the inner sides half, so the two
        // halves meet in a full gap. With padding 34, the start-top icon gets 34 left and top and
        // 17 right and bottom.
        if (ivImageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) ivImageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            switch (position) {
                case START_TOP_ICON:
                    layoutParams.setMargins(padding, padding, padding / 2, padding / 2);
                    break;
                case START_BOTTOM_ICON:
                    layoutParams.setMargins(padding, padding / 2, padding / 2, padding);
                    break;
                case END_TOP_ICON:
                    layoutParams.setMargins(padding / 2, padding, padding, padding / 2);
                    break;
                case END_BOTTOM_ICON:
                    layoutParams.setMargins(padding / 2, padding / 2, padding, padding);
                    break;
                default:
                    break;
            }
            ivImageView.setLayoutParams(layoutParams);
        } else {
            LogUtil2.error(TAG, "setSmallIcon error");
        }
    }

    /**
     * Loads the four preview icons from the theme folder, or the built-in ones if any is missing.
     *
     * @param info    info
     * @param one     one
     * @param two     two
     * @param three   three
     * @param defFour four
     */
    private void setDefaultIcon(DiyDetailInfo info, ImageView one, ImageView two, ImageView three, ImageView defFour) {
        // Icon paths are looked up in the folder that holds the preview image. If any of the four
        // files is missing, all four built-in drawables are used, so the two sources are never
        // mixed. The top row is the type-specific pair, and the bottom row is gallery then camera.
        File iconDir = new File(info.previewImgPath);
        String fileParPath = iconDir.getParent();

        String galleryIcon = IconType.GALLERY.getIconPath(fileParPath);
        String cameraIcon = IconType.CAMERA.getIconPath(fileParPath);
        // Wi-Fi-only builds show settings and theme manager icons in the top row in place of phone
        // and email.
        if (IconType.isWifiOnly()) {
            String settingsIcon = IconType.SETTINGS.getIconPath(fileParPath);
            String themeCenterIcon = IconType.THEMEMANAGER.getIconPath(fileParPath);

            if (FileUtil2.isFileExists(galleryIcon) && FileUtil2.isFileExists(cameraIcon) && FileUtil2.isFileExists(
                settingsIcon) && FileUtil2.isFileExists(themeCenterIcon)) {
                GlideImageUtils.setLocalImageView(mLocalDataContext, one, settingsIcon);
                GlideImageUtils.setLocalImageView(mLocalDataContext, two, themeCenterIcon);
                GlideImageUtils.setLocalImageView(mLocalDataContext, three, galleryIcon);
                GlideImageUtils.setLocalImageView(mLocalDataContext, defFour, cameraIcon);
            } else {
                one.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_android_setting));
                two.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_theme_center_icon));
                three.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_android_pictures));
                defFour.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_android_camera));
            }
        } else {
            String phoneIcon = IconType.PHONE.getIconPath(fileParPath);
            String mmsIcon = IconType.EMAIL.getIconPath(fileParPath);
            if (FileUtil2.isFileExists(galleryIcon) && FileUtil2.isFileExists(cameraIcon) && FileUtil2.isFileExists(phoneIcon) && FileUtil2.isFileExists(mmsIcon)) {
                GlideImageUtils.setLocalImageView(mLocalDataContext, one, phoneIcon);
                GlideImageUtils.setLocalImageView(mLocalDataContext, two, mmsIcon);
                GlideImageUtils.setLocalImageView(mLocalDataContext, three, galleryIcon);
                GlideImageUtils.setLocalImageView(mLocalDataContext, defFour, cameraIcon);
            } else {
                one.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_android_phone));
                two.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_android_email_new));
                three.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_android_pictures));
                defFour.setImageDrawable(mLocalDataContext.getResources().getDrawable(R.drawable.m_android_camera));
            }
        }
    }

    /**
     * Example: a fixed width of 1200 with insets of 60 and 60 gives 1080. Split mode then gives
     * 1080 * 3 / 5 = 648, with multiplication first so integer division loses less.
     */
    private int getScreenWidth() {
        int[] widthAndHeight = ThemeHelper.getScreenFixedWidthAndHeight();
        int width = widthAndHeight[0];
        if (UiHelper.checkRectPadding()) {
            width = width - UiHelper.getRingRect().left - UiHelper.getRingRect().right;
        }
        if (ThemeHelper.isSplitMode(mLocalDataContext)) {
            width = width * THREE / FIVE;
        }
        return width;
    }

    /**
     * The current item shows the selected mark, and its spoken description gets the selected
     * suffix. Any other item has its current flag cleared on the data object itself before the
     * mark is hidden.
     */
    private void setSecltAndScreenRead(View view, DiyDetailInfo info, ImageView imageView) {
        if (info.isCurrent()) {
            setVisible(imageView);
            view.setContentDescription(info.getTitle(mLocalDataContext.getResources().getConfiguration().locale)
                + mLocalDataContext.getResources().getString(R.string.talkback_has_selected));
        } else {
            info.clearCurrent();
            setInVisible(imageView);
            view.setContentDescription(info.getTitle(mLocalDataContext.getResources().getConfiguration().locale));
        }

    }

    /**
     * The gallery placeholder icon takes 26 percent of the square cell width, centered. For
     * example, 312 gives (int) 81.12 = 81, and a zero square width gives a zero-size icon.
     */
    private void resizeGalleryImage(View convertView) {
        View galleryImage = convertView.findViewById(R.id.img_gallery);
        int squareWidth = this.getSquareWidth();
        float percent = 0.26f;
        int size = (int) (squareWidth * percent);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        galleryImage.setLayoutParams(layoutParams);
    }

    /**
     * setOnCategoryClickListener
     *
     * @param view click listener
     */
    public void setOnCategoryClickListener(View.OnClickListener view) {
        // Cells that are already bound keep the old listener until getView binds them again.
        mListener = view;
    }
}
