/*
 * Static helpers that fill RecyclerView item views for themes, fonts, icons, wallpapers,
 * magic-baby items and video ringtones. Each bind method finds its child views by id, sets
 * visibility, title, content description, update badge, rank badge and price labels, sets corner
 * radii, and starts an image load. Price text comes from one of three paths: countPayText returns
 * the strings as a map, the ItemInfo setPayText overloads format prices from the item themselves,
 * and the ItemSlot overload shows the origin and actual strings the slot already holds. Bind
 * methods call setPayText first and hide the price views afterwards for local or subscribed items,
 * because setPayText makes them visible again. The sell-point setTextVisibility call comes after
 * that, so its hiding is applied on top of what the earlier steps set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.Box;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DeviceType;
import com.hihonor.android.thememanager.common.DeviceTypeUtil;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.entity.MateTagTitleHelper;
import com.hihonor.android.thememanager.entity.PreviewImage;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.android.thememanager.hitop.entity.res.VideoRingtoneBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneHelper;
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper;
import com.hihonor.dataupdate.R;
import com.hihonor.themes.imageloader.ImageViewExtsKt;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Binds resource items (themes, fonts, icons, wallpapers, ...) to list item views.
 *
 */
public final class ThemeItemViewBinder {
    /**
     * countPayText
     *
     * @param data data
     * @return mapInfo
     */
    public static HashMap<String, String> countPayText(ItemInfo data) {
        // Both keys are put up front with null values, so callers always find "origin" and
        // "actual" in the map, even when one of them is left null.
        HashMap<String, String> mapInfo = new HashMap<>();
        mapInfo.put("origin", null);
        mapInfo.put("actual", null);
        // Free branch: the item needs no payment, or its actual price is below zero. Neither price
        // is formatted here.
        if (!data.isNeedPayItem() || !(data.actualPrice >= 0)) {
            // "origin" is set only when VIP support is on and the item is a VIP resource.
            // Otherwise it stays null.
            if (AgreeRepo.isSupportVip() && data.isVipResouce()) {
                mapInfo.put("origin", ThemeHelper.getString(2132019766));
            }
            // Every free item gets the same string resource that a zero actual price gets further
            // down.
            mapInfo.put("actual", ThemeHelper.getString(2132018974));
            return mapInfo;
        }
        String price;
        String actualPrice;
        // A symbol that is the literal text "null" is treated like an empty one, so the price is
        // formatted by the one-argument getDisplayPay with no currency symbol.
        if ("null".equals(data.symbol) || TextUtils.isEmpty(data.symbol)) {
            price = ThemeHelper.getDisplayPay(data.getPrice());
            // An actual price of exactly 0 on a paid item shows the same string as a free item,
            // not a formatted zero.
            if (data.actualPrice == 0) {
                actualPrice = ThemeHelper.getString(2132018974);
            } else {
                actualPrice = ThemeHelper.getDisplayPay(data.getActualPrice());
            }
        } else {
            price = ThemeHelper.getDisplayPay(data.getPrice(), data.getSymbol());
            if (data.actualPrice == 0) {
                actualPrice = ThemeHelper.getString(2132018974);
            } else {
                actualPrice = ThemeHelper.getDisplayPay(data.getActualPrice(), data.getSymbol());
            }
        }
        // When the actual price equals the list price there is no discount to show. "origin" then
        // becomes a VIP or non-VIP label if VIP support is on, and null if not. Example: price 6
        // and actual 6 give a label plus "6" formatted; price 6 and actual 3 give origin "6" and
        // actual "3", both formatted.
        if (data.actualPrice == data.price) {
            if (AgreeRepo.isSupportVip()) {
                mapInfo.put("origin",
                        ThemeHelper.getString(data.isVipResouce() ? 2132019766 : 2132019754));
            } else {
                mapInfo.put("origin", null);
            }
        } else {
            // Only a discounted item returns its formatted list price as "origin". Formatting is
            // left to callers, which may strike it through.
            mapInfo.put("origin", price);
        }
        mapInfo.put("actual", actualPrice);
        return mapInfo;
    }

    /**
     * setPayText
     * 显示真实价格在前
     *
     * @param data          data
     * @param priceLayout   priceLayout
     * @param pay           pay
     * @param businessPrice b
     */
    public static void setPayText(ItemInfo data, ViewGroup priceLayout, TextView pay,
                                  TextView businessPrice) {
        // Unlike countPayText, this overload also hides the prices when showPrice is false. The
        // container stays visible for VIP resources so that any other content inside it still
        // shows.
        if (!data.isNeedPayItem() || !(data.actualPrice >= 0) || !data.showPrice) {
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
            priceLayout.setVisibility(data.isVipResouce() ? View.VISIBLE : View.GONE);
            return;
        }
        String price;
        SpannableString spannableString;
        String actualPrice;
        // The three views are made visible explicitly because a recycled row may have had them
        // hidden by an earlier bind.
        priceLayout.setVisibility(View.VISIBLE);
        pay.setVisibility(View.VISIBLE);
        businessPrice.setVisibility(View.VISIBLE);
        if ("null".equals(data.symbol) || TextUtils.isEmpty(data.symbol)) {
            price = ThemeHelper.getDisplayPay(data.getPrice());
            spannableString = new SpannableString(price);
            // The strikethrough covers the whole formatted list price, from index 0 to its length.
            spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (data.actualPrice == 0) {
                actualPrice = ThemeHelper.getString(2132018974);
            } else {
                actualPrice = ThemeHelper.getDisplayPay(data.getActualPrice());
            }
        } else {
            price = ThemeHelper.getDisplayPay(data.getPrice(), data.getSymbol());
            spannableString = new SpannableString(price);
            spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (data.actualPrice == 0) {
                actualPrice = ThemeHelper.getString(2132018974);
            } else {
                actualPrice = ThemeHelper.getDisplayPay(data.getActualPrice(), data.getSymbol());
            }
        }
        // Equal prices hide the struck-through view so that only the actual price shows. The text
        // colour is the same in both branches.
        if (data.actualPrice == data.price) {
            // 实际付费的价格等于原价的时候
            pay.setVisibility(View.GONE);
            businessPrice.setTextColor(businessPrice.getContext().getColor(R.color.magic_color_text_primary));
        } else {
            pay.setVisibility(View.VISIBLE);
            pay.setText(spannableString);
            businessPrice.setTextColor(businessPrice.getContext().getColor(R.color.magic_color_text_primary));
            // With a screen reader on, the struck-through list price is taken out of accessibility
            // so that only the actual price is read. This method does not switch it back on.
            if (ThemeHelper.isScreenReaderOn(pay.getContext())) {
                pay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        // The actual price, or the free string for zero, is written in every paid case.
        businessPrice.setText(actualPrice);
    }

    /**
     * setTextVisibility
     *
     * @param sellPointMode 卖点适配显示适配类型
     * @param priceLabel 控制GONE、VISIBLE类型的TextView
     * @param priceLayout 控制GONE、VISIBLE的priceLayout
     * @param isRank 是否展示排行
     */
    public static void setTextVisibility(int sellPointMode, View priceLabel, View priceLayout, boolean isRank) {
        // Modes: 1 hides the layout, 2 hides the label, 3 hides both. The layout is kept when it
        // is null or a rank is being shown. Other mode values change nothing. The label is not
        // null-checked, so modes 2 and 3 with a null label throw, and the bind methods' try blocks
        // catch and log that.
        if (sellPointMode == 1 && priceLayout != null && !isRank) {
            priceLayout.setVisibility(View.GONE);
        } else if (sellPointMode == 2) {
            priceLabel.setVisibility(View.GONE);
        } else if (sellPointMode == 3) {
            priceLabel.setVisibility(View.GONE);
            if (priceLayout != null && !isRank) {
                priceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by the bind methods that take an ItemInfo directly (font, icon, theme and wallpaper).
     * Colours, text size 12 and visibility are reset first so that a recycled row starts from
     * defaults before one of the branches changes them.
     */
    private static void setPayText(ItemInfo item, TextView priceLabel, TextView priceValue) {
        priceValue.setTextColor(priceValue.getContext().getColor(R.color.magic_color_text_secondary));
        priceLabel.setTextColor((priceLabel.getContext().getColor(2131102813)));

        priceLabel.setVisibility(View.VISIBLE);
        priceLabel.setTextSize(12);
        priceValue.setVisibility(View.VISIBLE);
        // Free or negative-priced item: the label shows the VIP string in the VIP colour only for
        // VIP resources when VIP support is on, and is hidden otherwise.
        if (!item.isNeedPayItem() || !(item.actualPrice >= 0)) {
            if (AgreeRepo.isSupportVip() && item.isVipResouce()) {
                priceLabel.setTextColor(priceLabel.getContext().getColor(2131103262));
                priceLabel.setText(ThemeHelper.getString(2132019766));
            } else {
                priceLabel.setVisibility(View.GONE);
            }
            // setText is given a string resource id here, so the TextView resolves the free string
            // itself.
            priceValue.setText(2132018974);
        } else {
            String price;
            SpannableString spannableString;
            String actualPrice;
            if ("null".equals(item.symbol) || TextUtils.isEmpty(item.symbol)) {
                price = ThemeHelper.getDisplayPay(item.getPrice());
                spannableString = new SpannableString(price);
                spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.actualPrice == 0) {
                    actualPrice = ThemeHelper.getString(2132018974);
                } else {
                    actualPrice = ThemeHelper.getDisplayPay(item.getActualPrice());
                }
            } else {
                price = ThemeHelper.getDisplayPay(item.getPrice(), item.getSymbol());
                spannableString = new SpannableString(price);
                spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.actualPrice == 0) {
                    actualPrice = ThemeHelper.getString(2132018974);
                } else {
                    actualPrice = ThemeHelper.getDisplayPay(item.getActualPrice(), item.getSymbol());
                }
            }

            // Equal prices: the label shows a VIP or non-VIP tag in the VIP colour when VIP
            // support is on. Otherwise the label is hidden and only the value shows.
            if (item.actualPrice == item.price) {
                // 实际付费的价格等于原价的时候
                if (AgreeRepo.isSupportVip()) {
                    priceLabel.setTextColor(priceLabel.getContext().getColor(2131103262));
                    priceLabel.setText(item.isVipResouce() ? ThemeHelper.getString(2132019766) : ThemeHelper.getString(2132019754));
                } else {
                    priceLabel.setVisibility(View.GONE);
                }
            } else {
                // Discounted: the label shrinks from 12 to 9 and turns tertiary so that the
                // struck-through list price reads as secondary to the actual price.
                priceLabel.setTextSize(9);
                priceLabel.setTextColor(ColorUtils.getColor(R.color.magic_color_text_tertiary));
                priceLabel.setText(spannableString);
                priceLabel.setVisibility(View.VISIBLE);
            }
            priceValue.setText(actualPrice);
        }
    }

    /**
     * setPayText
     * 显示计费标签在前
     *
     * @param itemSlot      itemSlot
     * @param pay           pay
     * @param businessPrice b
     */
    public static void setPayText(ItemSlot itemSlot, TextView pay, TextView businessPrice) {
        // The slot supplies ready-made origin and actual strings, so no price is formatted here.
        // Only the item's pay flags and prices choose the branch.
        ItemInfo data = itemSlot.getInfo();
        Context context = pay.getContext();
        businessPrice.setTextColor((context.getColor(R.color.magic_color_text_secondary)));
        pay.setTextColor((context.getColor(2131102813)));
        pay.setVisibility(View.VISIBLE);
        pay.setTextSize(12);
        businessPrice.setVisibility(View.VISIBLE);
        // Same test as the other overloads: a paid item with an actual price of zero or more.
        if (data.isNeedPayItem() && data.actualPrice >= 0) {
            String origin = itemSlot.getOrigin();
            // Equal prices: the slot's origin string is shown in the VIP colour when VIP support
            // is on. A null origin gives an empty label.
            if (data.actualPrice == data.price) {
                // 实际付费的价格等于原价的时候
                if (AgreeRepo.isSupportVip()) {
                    pay.setTextColor((context.getColor(2131103262)));
                    pay.setText(origin);
                } else {
                    pay.setVisibility(View.GONE);
                }
            } else {
                pay.setTextSize(9);
                pay.setTextColor(ColorUtils.getColor(R.color.magic_color_text_tertiary));
                pay.setVisibility(View.VISIBLE);
                // Only a non-null origin is struck through and set. With a null origin the pay
                // view stays visible and its text is not changed.
                if (origin != null) {
                    SpannableString spannableString = new SpannableString(origin);
                    spannableString.setSpan(new StrikethroughSpan(), 0, origin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pay.setText(spannableString);
                    // With a screen reader on, the struck-through origin is excluded from
                    // accessibility so only the actual price is announced.
                    if (ThemeHelper.isScreenReaderOn(context)) {
                        pay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            }
        } else {
            // Free item: the slot's origin is shown only for VIP resources when VIP support is on.
            // Otherwise the pay view is hidden.
            if (AgreeRepo.isSupportVip() && data.isVipResouce()) {
                pay.setTextColor((context.getColor(2131103262)));
                pay.setText(itemSlot.getOrigin());
            } else {
                pay.setVisibility(View.GONE);
            }
        }
        // The slot's actual string is written on every path, including the free one.
        businessPrice.setText(itemSlot.getActual());
    }

    /**
     * Hides both price views and their container in one call.
     */
    public static void hiddenPayText(ViewGroup ll, TextView pay, TextView businessPrice) {
        pay.setVisibility(View.GONE);
        businessPrice.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
    }

    /**
     * All members are static, so the constructor is private and no instances are made.
     */
    private ThemeItemViewBinder() {
    }

    /**
     * bindFontView
     *
     * @param context      context
     * @param recyclerView recyclerView
     * @param convertView  convertView
     * @param data         data
     * @param isLocal      isLocal
     * @param isSubscribe  isSubscribeDetail
     */
    public static void bindFontView(
            @NonNull Context context,
            RecyclerView recyclerView,
            @NonNull View convertView,
            @NonNull FontInfo data,
            boolean isLocal,
            boolean isSubscribe) {
        // Views are looked up on each bind, which suits recycled rows that are reused for
        // different items.
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final View freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        ThemeImage imageView = convertView.findViewById(2131363171);
        // The radius depends on the list's grid span and the device type (see getImageCorner), so
        // the same item can get different corners in different lists.
        imageView.setCornerRadius(getImageCorner(recyclerView));
        final HwImageView maskLayerView = convertView.findViewById(2131363640);
        // The mask layer is optional in this layout. Its background gets the image's radius only
        // when it is a GradientDrawable, so the overlay corners match the image.
        if (maskLayerView != null) {
            Drawable backgroundDrawable = maskLayerView.getBackground();
            if (backgroundDrawable instanceof GradientDrawable) {
                ((GradientDrawable) backgroundDrawable).setCornerRadius(getImageCorner(recyclerView));
            }
        }
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        name.setVisibility(View.VISIBLE);
        // setPayText makes the price views visible, so the local or subscribe hiding must come
        // after it or it would be undone.
        setPayText(data, pay, businessPrice);
        if (isLocal || isSubscribe) {
            // 如果本地图标则不显示计费标志，或者是订阅转码不显示计费
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }
        // The update badge is set on every bind because a recycled row may still show the previous
        // item's badge.
        if (data.isUpdateable()) {
            freeView.setVisibility(View.VISIBLE);
        } else {
            freeView.setVisibility(View.GONE);
        }
        setTitleMaxLine(name);
        name.setText(data.getTitle(context.getResources().getConfiguration().locale));
        imageView.setItemInfo(data);
        // Only the current font in the local list gets the extra string 2132019818 appended to its
        // description, so accessibility can tell it apart.
        if (data.isCurrent() && isLocal) {
            convertView.setContentDescription(data.getTitle(context.getResources().getConfiguration().locale)
                    + context.getResources().getString(2132019818));
        } else {
            convertView.setContentDescription(data.getTitle(context.getResources().getConfiguration().locale));
        }
        // Split mode selects dimension 2131165961 for the image layout, and other modes use
        // 2131165960.
        if (ThemeHelper.isSplitMode(context)) {
            ThemeHelper.dealLayoutParams(imageView, 2131165961);
        } else {
            ThemeHelper.dealLayoutParams(imageView, 2131165960);
        }
        // The decode size is width 2131165962 and height 2131165960 in pixels. Non-theme and
        // online covers are loaded at 80%, truncated to int; for example a width of 200 becomes
        // 160.
        int resizedWidth = context.getResources().getDimensionPixelSize(2131165962);
        int resizedHeight = context.getResources().getDimensionPixelSize(2131165960);
        if (isLocal) {
            String iconPath = data.getFontIconPath();
            // The sentinel path "default_system_fontpaper" stands for the built-in font, so a
            // drawable from DiyHelper is shown instead of a file.
            if ("default_system_fontpaper".equals(iconPath)) {
                GlideImageUtils.setImageView(imageView, DiyHelper.getDefaultFontIcon());
            } else if (iconPath != null && FileUtil2.isFileExists(new File(iconPath))) {
                // Theme fonts load the icon at full size. Other local fonts load it at 80%, with
                // the two extra arguments null and true.
                if (data.isThemeFont()) {
                    GlideImageUtils.setImageView(imageView, iconPath, resizedWidth, resizedHeight);
                } else {
                    GlideImageUtils.setImageView(imageView, iconPath, (int) (resizedWidth * 0.8f), (int)
                            (resizedHeight * 0.8f), null, true);
                }
            } else {
                // When the icon file is missing, nothing is loaded and the failure is logged.
                // The recycled image view is cleared.
                imageView.setImageDrawable(null);
                // The log records the title and whether the path is a readable image, to help find
                // out why the icon was not shown.
                LogUtil2.info("BindViewImpl",
                        "loadImage failed."
                                + "font title:"
                                + data.getTitle()
                                + "   "
                                + "fileIsAvailableImage:"
                                + BitmapUtils3.fileIsAvailableImage(iconPath));
            }
        } else {
            // Online fonts always use the cover URL at 80% of the decode size, whether or not they
            // are theme fonts.
            GlideImageUtils.setImageView(imageView, data.getCoverUrl(), (int) (resizedWidth * 0.8f),
                    (int) (resizedHeight * 0.8f));
        }
    }

    /**
     * bindIconView
     *
     * @param context      context
     * @param recyclerView recyclerView
     * @param convertView  convertView
     * @param data         data
     * @param isLocal      isLocal
     * @param isResourceId isResourceId框套资源
     */
    public static void bindIconView(
            @NonNull Context context,
            RecyclerView recyclerView,
            @NonNull View convertView,
            @NonNull ThemeInfo data,
            boolean isLocal,
            boolean isResourceId) {
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final View freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        // Icons use the ring_image view, not the numeric image id that fonts use.
        ThemeImage imageView = convertView.findViewById(R.id.ring_image);
        imageView.setCornerRadius(getImageCorner(recyclerView));
        final HwImageView maskLayerView = convertView.findViewById(2131363640);
        if (maskLayerView != null) {
            Drawable backgroundDrawable = maskLayerView.getBackground();
            if (backgroundDrawable instanceof GradientDrawable) {
                ((GradientDrawable) backgroundDrawable).setCornerRadius(getImageCorner(recyclerView));
            }
        }
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        name.setVisibility(View.VISIBLE);
        setPayText(data, pay, businessPrice);
        // Resources fetched by resource id show no price, just as local icons do.
        if (isLocal || isResourceId) {
            // 如果是本地图标则不显示计费标志，或者是资源ID获取的资源不显示计费
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }

        if (data.isUpdateable()) {
            freeView.setVisibility(View.VISIBLE);
        } else {
            freeView.setVisibility(View.GONE);
        }
        setTitleMaxLine(name);
        // Online icons use getTitle and local ones getLocaleTitle. The chosen title also feeds the
        // content description.
        String title = data.getTitle(context.getResources().getConfiguration().locale);
        if (isLocal) {
            title = data.getLocaleTitle(context.getResources().getConfiguration().locale);
        }
        name.setText(title);
        imageView.setItemInfo(data);
        if (data.isCurrent() && isLocal) {
            // The current local icon gets string 2132019818 appended to its description, matching
            // bindFontView.
            convertView.setContentDescription(
                    new StringBuilder(title)
                            .append(context.getResources().getString(2132019818))
                            .toString());
        } else {
            convertView.setContentDescription(title);
        }
        if (ThemeHelper.isSplitMode(context)) {
            ThemeHelper.dealLayoutParams(imageView, 2131165961);
        } else {
            ThemeHelper.dealLayoutParams(imageView, 2131165960);
        }
        int resizedWidth = context.getResources().getDimensionPixelSize(2131165962);
        int resizedHeight = context.getResources().getDimensionPixelSize(2131165960);
        // Local icons load the cover path for cover type 91 with the extra arguments null and
        // true. Online icons load the cover URL. Both use 80% of the decode size.
        if (isLocal) {
            GlideImageUtils.setImageView(imageView, data.getCoverPath(91),
                    (int) (resizedWidth * 0.8f), (int) (resizedHeight * 0.8f), null, true);
        } else {
            GlideImageUtils.setImageView(imageView, data.getCoverUrl(), (int) (resizedWidth * 0.8f),
                    (int) (resizedHeight * 0.8f));
        }
    }

    /**
     * bindMagicBabyView
     *
     * @param recyclerView recyclerView
     * @param context      context
     * @param convertView  convertView
     * @param itemSlot     data
     */
    public static void bindMagicBabyView(RecyclerView recyclerView, Context context, View convertView,
                                         ItemSlot itemSlot) {
        // A missing slot or slot info leaves the row untouched.
        if (itemSlot == null || itemSlot.getInfo() == null) {
            return;
        }
        ItemInfo data = itemSlot.getInfo();
        ThemeImage imageView = convertView.findViewById(R.id.magic_baby_image);
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        imageView.setCornerRadius(getImageCorner(recyclerView));
        // A non-empty slot title wins. Otherwise the item's title for the current locale is used.
        if (!TextUtils.isEmpty(itemSlot.getTitle())) {
            name.setText(itemSlot.getTitle());
        } else {
            name.setText(data.getTitle(context.getResources().getConfiguration().locale));
        }
        imageView.setItemInfo(data);

        String coverUrl = null;
        // Only MagicBabyInfo items have a magic-baby cover. Any other info type gets a cleared
        // image, so a recycled row does not keep the previous picture.
        if (data instanceof MagicBabyInfo) {
            MagicBabyInfo magicBabyInfo = (MagicBabyInfo) data;
            coverUrl = magicBabyInfo.getMagicBabyCoverUrl();
        }
        if (coverUrl != null) {
            // Width and height 0 are passed to loadImage here, as in most online loads in this
            // file.
            ImageViewExtsKt.loadImage(imageView,coverUrl,0,0);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * bindLocalStaticWallpaper
     *
     * @param recyclerView recyclerView
     * @param holder       holder
     * @param data         data
     */
    public static void bindLocalStaticWallpaper(
            RecyclerView recyclerView, BaseViewHolder holder, WallPaperInfo data) {
        // This binder reads views through the adapter holder instead of findViewById.
        ThemeImage image = holder.getView(R.id.image);
        image.setCornerRadius(getImageCorner(recyclerView));
        final TextView freeView = holder.getView(2131365558);

        // Image size comes from dimension 2131168594 before the data is checked, so even a hidden
        // image has its layout set.
        ThemeHelper.dealLayoutParams(image, 2131168594);
        // A null item hides the image. The non-null branch sets the image back to visible.
        if (data != null) {
            image.setVisibility(View.VISIBLE);
            // The update badge is only touched for non-null data. A null item leaves the badge as
            // it was.
            if (data.isUpdateable()) {
                freeView.setVisibility(View.VISIBLE);
            } else {
                freeView.setVisibility(View.GONE);
            }
            // Local wallpapers load from packagePath, not from a cover URL.
            GlideImageUtils.setImageView(image, data.packagePath, 0, 0);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * bindOnlineMultiResView
     *
     * @param context      context
     * @param recyclerView recyclerView
     * @param convertView  convertView
     * @param itemSlot     itemSlot
     */
    public static void bindOnlineMultiResView(@NonNull Context context,
                                              RecyclerView recyclerView, @NonNull View convertView, ItemSlot itemSlot,
                                              int uiShowType, int sellPointMode) {
        // The slot and its info are not null-checked here, unlike bindMagicBabyView.
        ItemInfo data = itemSlot.getInfo();
        PreviewImage previewCardView = convertView.findViewById(R.id.image);
        ThemeImage imageView = previewCardView.findViewById(R.id.item_preview);
        imageView.setCornerRadius(getImageCorner(recyclerView));
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final ImageView freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        final ImageView maskLayerView = convertView.findViewById(R.id.mask_layer);
        final HwTextView Tag = convertView.findViewById(2131363720);

        // Only ui show type 1005 shows the resource-type tag, and only when MateTagTitleHelper
        // gives a non-empty title. Every other type hides the tag.
        if (uiShowType == 1005) {
            if (Tag != null) {
                String showText = MateTagTitleHelper.getTitle(context, itemSlot.getResType());
                if (!TextUtils.isEmpty(showText)) {
                    Tag.setVisibility(View.VISIBLE);
                    Tag.setText(showText);
                } else {
                    Tag.setVisibility(View.GONE);
                }
            }
        } else if (Tag != null) {
            Tag.setVisibility(View.GONE);
        }

        // The preview card, name and mask are forced visible because bindSimpleThemeView and
        // bindThemeView can hide them on a recycled row.
        previewCardView.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        setTitleMaxLine(name);
        maskLayerView.setVisibility(View.VISIBLE);
        final ImageView aodView = convertView.findViewById(R.id.aod_zoom_view);
        final RelativeLayout aodLayout = convertView.findViewById(R.id.aod_bg_layout);
        final TextView aodTxt = convertView.findViewById(R.id.aod_text);
        // needHideAodIcon is false, so for subtype 3 the AOD background layout stays hidden and
        // only the AOD icon may show.
        bindViewIfAod(
                context, data.getSubType(), aodView, aodLayout, aodTxt, false,recyclerView);
        name.setTextColor(
                context.getResources().getColor(R.color.magic_color_text_primary, context.getTheme()));

        name.setText(itemSlot.getTitle());
        // Online mixed items never hide their prices here; there is no local or subscribe case.
        setPayText(itemSlot, pay, businessPrice);
        previewCardView.setItemInfo(data);
        freeView.setVisibility(data.isUpdateable() ? View.VISIBLE : View.GONE);
        String imageUrl = data.getCoverUrl();
        // The image source depends on the slot's resource type. Types 1, 2, 3, 90 and 91 load the
        // cover URL, 4 picks a font image by orientation, 5 goes through the wallpaper crop path,
        // and any other type loads nothing.
        switch (itemSlot.getResType()) {
            case 1:
            case 2:
            case 3:
                ImageViewExtsKt.loadImage(imageView,imageUrl,0,0);
                break;
            case 4:
                // Landscape mode uses the font's cover URL, and portrait uses its vertical icon
                // URL. A type-4 slot whose info is not a FontInfo loads no image.
                if (data instanceof FontInfo) {
                    ImageViewExtsKt.loadImage(imageView,
                            ThemeHelper.isLandMode()
                                    ? ((FontInfo) data).getCoverUrl()
                                    : ((FontInfo) data).getVerticalIconUrl(),0,0);
                }
                break;
            case 5:
                // Type 5 is cropped centre-first from the slot's preview URL.
                // setSimpleShouldCropImage casts the info to WallPaperInfo.
                setSimpleShouldCropImage(true, imageView, itemSlot, 0, 0, false);
                break;
            case 90:
            case 91:
                ImageViewExtsKt.loadImage(imageView,imageUrl,0,0);
                break;
            default:
                break;
        }
        // contentLay is passed as the label and priceLable as the layout. Any exception from the
        // visibility change is logged and the bind still completes.
        try {
            setTextVisibility(sellPointMode, convertView.findViewById(R.id.contentLay),
                    convertView.findViewById(R.id.priceLable), false);
        } catch (Exception e) {
            LogUtil2.info("BindViewImpl", "bindSimpleThemeView: " + LogUtil2.printException(e));
        }
    }

    /**
     * bindSimpleFontView
     *
     * @param context           上下文
     * @param recyclerView      recyclerView
     * @param convertView       convertView
     * @param itemSlot          data
     * @param isLocal           isLocal
     * @param isSubscribeDetail isSubscribeDetail
     */
    public static void bindSimpleFontView(
            @NonNull Context context,
            RecyclerView recyclerView,
            @NonNull View convertView,
            @NonNull ItemSlot itemSlot,
            boolean isLocal,
            boolean isSubscribeDetail, boolean isSplitMode,
            boolean isNotUseCloudFont, boolean isRank, int sellPointMode) {
        // The cast assumes the slot holds a FontInfo. Any other info type throws here.
        FontInfo data = (FontInfo) itemSlot.getInfo();
        final LinearLayout priceLayout = convertView.findViewById(R.id.priceLable);
        final LinearLayout rankLayout = convertView.findViewById(R.id.rankLayout);
        final ImageView rankIcon = convertView.findViewById(R.id.rankIcon);
        final TextView rankText = convertView.findViewById(R.id.rankText);
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final View freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        ThemeImage imageView = convertView.findViewById(2131363171);
        imageView.setCornerRadius(getImageCorner(recyclerView));
        final HwImageView maskLayerView = convertView.findViewById(2131363640);
        if (maskLayerView != null) {
            Drawable backgroundDrawable = maskLayerView.getBackground();
            if (backgroundDrawable instanceof GradientDrawable) {
                ((GradientDrawable) backgroundDrawable).setCornerRadius(getImageCorner(recyclerView));
            }
        }
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        name.setVisibility(View.VISIBLE);
        // The rank badge replaces the price area only when ranks are wanted and the item has both
        // a rank id and a rank name. For example, name "Hot" and ranking 3 show "Hot NO.3".
        if (isRank && !TextUtils.isEmpty(data.getRankId()) && !TextUtils.isEmpty(data.getRankName())) {
            priceLayout.setVisibility(View.GONE);
            rankLayout.setVisibility(View.VISIBLE);
            // The rank icon is looked up by rank type with the second argument 2, the same call
            // used by every rank badge in this file.
            rankIcon.setImageResource(HttpUtils.getSellPointLabelIcon(data.getRankType(), 2));
            rankText.setText(data.getRankName() + " NO." + data.getRanking());
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.GONE);
        }

        // Prices are filled from the slot first and then hidden for local or subscribe-detail
        // rows. Reversing these two steps would show the prices again.
        setPayText(itemSlot, pay, businessPrice);
        if (isLocal || isSubscribeDetail) {
            // 如果本地图标则不显示计费标志，或者是订阅转码不显示计费
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }
        if (data.isUpdateable()) {
            freeView.setVisibility(View.VISIBLE);
        } else {
            freeView.setVisibility(View.GONE);
        }
        setTitleMaxLine(name);
        // The title always comes from the slot, even for local fonts. No content description is
        // set here, unlike bindFontView.
        name.setText(itemSlot.getTitle());
        imageView.setItemInfo(data);
        // Split mode comes in as a parameter instead of being read from the context.
        if (isSplitMode) {
            ThemeHelper.dealLayoutParams(imageView, 2131165961);
        } else {
            ThemeHelper.dealLayoutParams(imageView, 2131165960);
        }
        int resizedWidth = context.getResources().getDimensionPixelSize(2131165962);
        int resizedHeight = context.getResources().getDimensionPixelSize(2131165960);
        if (isLocal) {
            String iconPath = data.getFontIconPath();
            // The built-in default font icon is set as a resource, and file icons are loaded
            // through ImageViewExtsKt instead of GlideImageUtils.
            if ("default_system_fontpaper".equals(iconPath)) {
                imageView.setImageResource((DiyHelper.getDefaultFontIcon()));
            } else if (iconPath != null && FileUtil2.isFileExists(new File(iconPath))) {
                if (data.isThemeFont()) {
                    ImageViewExtsKt.loadImage(imageView,iconPath,resizedWidth,resizedHeight);
                } else {
                    ImageViewExtsKt.loadImage(imageView, iconPath, (int) (resizedWidth
                            * 0.8f),   (int) (resizedHeight * 0.8f), null, true);
                }
            } else {
                imageView.setImageDrawable(null);
                LogUtil2.info(
                        "BindViewImpl",
                        "loadImage failed."
                                + "font title:"
                                + data.getTitle()
                                + "   "
                                + "fileIsAvailableImage:"
                                + BitmapUtils3.fileIsAvailableImage(iconPath));
            }
        } else {
            ImageViewExtsKt.loadImage(imageView,
                    data.getCoverUrl(), (int) (resizedWidth * 0.8f), (int) (resizedHeight * 0.8f));
        }
        // Sell-point hiding runs after the rank and price steps, so it can hide a layout they just
        // made visible, unless a rank is shown.
        try {
            setTextVisibility(sellPointMode, convertView.findViewById(R.id.contentLay), convertView.findViewById(R.id.priceLable), isRank);
        } catch (Exception e) {
            LogUtil2.info("BindViewImpl", "bindSimpleFontView: " + LogUtil2.printException(e));
        }

        // The tag is shown when isNotUseCloudFont is true and hidden otherwise. Layouts without a
        // tag view skip this step.
        HwTextView Tag = convertView.findViewById(R.id.tag);

        if (Tag != null) {
            if (isNotUseCloudFont) {
                Tag.setVisibility(View.VISIBLE);
            } else {
                Tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * bindSimpleIconView
     *
     * @param context           上下文
     * @param recyclerView      recyclerView
     * @param convertView       convertView
     * @param itemSlot          data
     * @param isLocal           isLocal
     * @param isSubscribeDetail isSubscribeDetail
     * @param isNotUseCloudFont isNotUseCloudFont
     */
    public static void bindSimpleIconView(
            @NonNull Context context,
            RecyclerView recyclerView,
            @NonNull View convertView,
            @NonNull ItemSlot itemSlot,
            boolean isLocal,
            boolean isSubscribeDetail, boolean isSplitMode, boolean isRank, boolean isNotUseCloudFont, int sellPointMode) {
        // The cast assumes the slot holds a ThemeInfo.
        ThemeInfo data = (ThemeInfo) itemSlot.getInfo();
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final LinearLayout priceLayout = convertView.findViewById(R.id.priceLable);
        final LinearLayout rankLayout = convertView.findViewById(R.id.rankLayout);
        final ImageView rankIcon = convertView.findViewById(R.id.rankIcon);
        final TextView rankText = convertView.findViewById(R.id.rankText);
        final View freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        ThemeImage imageView = convertView.findViewById(R.id.ring_image);
        imageView.setCornerRadius(getImageCorner(recyclerView));
        final HwImageView maskLayerView = convertView.findViewById(2131363640);
        if (maskLayerView != null) {
            Drawable backgroundDrawable = maskLayerView.getBackground();
            if (backgroundDrawable instanceof GradientDrawable) {
                ((GradientDrawable) backgroundDrawable).setCornerRadius(getImageCorner(recyclerView));
            }
        }

        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        name.setVisibility(View.VISIBLE);
        // As in the other simple binders, the prices are filled before the local or subscribe
        // hiding so the hiding takes effect.
        setPayText(itemSlot, pay, businessPrice);
        if (isLocal || isSubscribeDetail) {
            // 如果本地图标则不显示计费标志，或者是订阅转码不显示计费
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }
        if (data.isUpdateable()) {
            freeView.setVisibility(View.VISIBLE);
        } else {
            freeView.setVisibility(View.GONE);
        }
        // Here the rank check comes after the price step. It only toggles the price container and
        // rank layout, not the price text views.
        if (isRank && !TextUtils.isEmpty(data.getRankId()) && !TextUtils.isEmpty(data.getRankName())) {
            priceLayout.setVisibility(View.GONE);
            rankLayout.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(HttpUtils.getSellPointLabelIcon(data.getRankType(), 2));
            rankText.setText(data.getRankName() + " NO." + data.getRanking());
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.GONE);
        }
        setTitleMaxLine(name);
        // Local icons show the locale title, but the content description below always uses the
        // slot title.
        if (isLocal) {
            name.setText(data.getLocaleTitle(context.getResources().getConfiguration().locale));
        } else {
            name.setText(itemSlot.getTitle());
        }

        imageView.setItemInfo(data);
        // The current local icon's description is the slot title followed by string 2132019818.
        if (data.isCurrent() && isLocal) {
            convertView.setContentDescription(
                    itemSlot.getTitle() + context.getResources().getString(2132019818));
        } else {
            convertView.setContentDescription(itemSlot.getTitle());
        }
        if (isSplitMode) {
            ThemeHelper.dealLayoutParams(imageView, 2131165961);
        } else {
            ThemeHelper.dealLayoutParams(imageView, 2131165960);
        }
        int resizedWidth = context.getResources().getDimensionPixelSize(2131165962);
        int resizedHeight = context.getResources().getDimensionPixelSize(2131165960);
        // Local icons load the cover path for type 91 with null and true, and online icons load
        // the cover URL. Both use 80% of the decode size.
        if (isLocal) {
            ImageViewExtsKt.loadImage(imageView,data.getCoverPath(91),  (int) (resizedWidth * 0.8f), (int) (resizedHeight * 0.8f),
                    null, true);
        } else {
            ImageViewExtsKt.loadImage(imageView,data.getCoverUrl(),  (int) (resizedWidth * 0.8f), (int) (resizedHeight * 0.8f));
        }
        // A failure in the sell-point hiding is logged under this method's name and does not stop
        // the tag step below.
        try {
            setTextVisibility(sellPointMode, convertView.findViewById(R.id.contentLay), convertView.findViewById(R.id.priceLable), isRank);
        } catch (Exception e) {
            LogUtil2.info("BindViewImpl", "bindSimpleIconView: " + LogUtil2.printException(e));
        }

        HwTextView Tag = convertView.findViewById(R.id.tag);

        if (Tag != null) {
            if (isNotUseCloudFont) {
                Tag.setVisibility(View.VISIBLE);
            } else {
                Tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * bindSimpleStaticWallpaper
     *
     * @param recyclerView recyclerView
     * @param convertView  convertView
     * @param itemSlot     itemSlot
     */
    public static void bindSimpleStaticWallpaper(
            RecyclerView recyclerView, View convertView, ItemSlot itemSlot, boolean isNotUseCloudFont, boolean isRank) {
        // A null row view is ignored. The slot is not checked.
        if (null == convertView) {
            return;
        }

        // The cast to WallPaperInfo fails for any other info type. The result is then held as a
        // plain ItemInfo.
        ItemInfo staticInfo = (WallPaperInfo) itemSlot.getInfo();
        ThemeImage image = convertView.findViewById(R.id.image);
        final LinearLayout rankLayout = convertView.findViewById(R.id.rankLayout);
        final ImageView rankIcon = convertView.findViewById(R.id.rankIcon);
        final TextView rankText = convertView.findViewById(R.id.rankText);
        image.setCornerRadius(getImageCorner(recyclerView));
        image.setItemInfo(staticInfo);
        // Static wallpapers load the cover URL directly, with no crop choice and no price views.
        ImageViewExtsKt.loadImage(image, staticInfo.getCoverUrl(), 0, 0);
        // The description is set on the image, not on the row, and uses the raw title field.
        image.setContentDescription(staticInfo.title);
        // There is no price container in this layout, so the rank check only shows or hides the
        // rank layout.
        if (isRank && !TextUtils.isEmpty(staticInfo.getRankId()) && !TextUtils.isEmpty(staticInfo.getRankName())) {
            rankLayout.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(HttpUtils.getSellPointLabelIcon(staticInfo.getRankType(), 2));
            rankText.setText(staticInfo.getRankName() + " NO." + staticInfo.getRanking());
        } else {
            rankLayout.setVisibility(View.GONE);
        }
        HwTextView Tag = convertView.findViewById(R.id.tag);

        if (Tag != null) {
            if (isNotUseCloudFont) {
                Tag.setVisibility(View.VISIBLE);
            } else {
                Tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * bindSimpleThemeView
     *
     * @param context           上下文
     * @param recyclerView      recyclerView
     * @param convertView       convertView
     * @param itemSlot          data
     * @param isLocal           isLocal
     * @param isSubscribeDetail isSubscribeDetail
     */
    public static void bindSimpleThemeView(
            @NonNull Context context,
            RecyclerView recyclerView,
            @NonNull View convertView,
            ItemSlot itemSlot,
            boolean isLocal,
            boolean isSubscribeDetail,
            int coverType,
            boolean needHideAodIcon,
            boolean isNotUseCloudFont,
            boolean isRank,
            int sellPointMode) {
        // The slot is not null-checked, and its info must be a ThemeInfo.
        ThemeInfo data = (ThemeInfo) itemSlot.getInfo();
        PreviewImage previewCardView = convertView.findViewById(R.id.image);
        ThemeImage imageView = previewCardView.findViewById(R.id.item_preview);
        imageView.setCornerRadius(getImageCorner(recyclerView));
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final ImageView freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        final ImageView aodView = convertView.findViewById(R.id.aod_zoom_view);
        final ImageView maskLayerView = convertView.findViewById(R.id.mask_layer);
        final LinearLayout priceLayout = convertView.findViewById(R.id.priceLable);
        final LinearLayout rankLayout = convertView.findViewById(R.id.rankLayout);
        final ImageView rankIcon = convertView.findViewById(R.id.rankIcon);
        final TextView rankText = convertView.findViewById(R.id.rankText);
        final RelativeLayout aodLayout = convertView.findViewById(R.id.aod_bg_layout);

        // An online theme with no cover URL hides the card, name, prices, AOD views and mask, then
        // returns before the rank, tag and sell-point steps, which keep their old state.
        if (!isLocal && data.getCoverUrl() == null) {
            setViewGone(previewCardView, name, pay, aodView, maskLayerView);
            aodLayout.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
            return;
        }
        previewCardView.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        setTitleMaxLine(name);
        maskLayerView.setVisibility(View.VISIBLE);
        final TextView aodTxt = convertView.findViewById(R.id.aod_text);
        // For subtype 3, the AOD background layout is shown only when needHideAodIcon is true.
        bindViewIfAod(context, data.getSubType(), aodView, aodLayout, aodTxt, needHideAodIcon,recyclerView);
        // Only the current local theme gets title colour 2131099999. Every other row is reset to
        // the primary text colour so recycled rows lose the highlight.
        if (data.isCurrent() && isLocal) {
            name.setTextColor(context.getResources().getColor(2131099999, context.getTheme()));
        } else {
            name.setTextColor(
                    context.getResources().getColor(R.color.magic_color_text_primary, context.getTheme()));
        }
        if (isLocal) {
            name.setText(data.getLocaleTitle(context.getResources().getConfiguration().locale));
        } else {
            name.setText(itemSlot.getTitle());
        }

        // The rank badge replaces the price container when ranks are wanted and the item has a
        // rank id and name.
        if (isRank && !TextUtils.isEmpty(data.getRankId()) && !TextUtils.isEmpty(data.getRankName())) {
            priceLayout.setVisibility(View.GONE);
            rankLayout.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(HttpUtils.getSellPointLabelIcon(data.getRankType(), 2));
            rankText.setText(data.getRankName() + " NO." + data.getRanking());
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.GONE);
        }

        // Price views are filled from the slot and then hidden for local or subscribe-detail rows.
        setPayText(itemSlot, pay, businessPrice);
        if (isLocal || isSubscribeDetail) {
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }
        previewCardView.setItemInfo(data);
        freeView.setVisibility(data.isUpdateable() ? View.VISIBLE : View.GONE);
        // Local themes load the file path for the given cover type, and online themes load the
        // cover URL.
        String imageUrl = isLocal ? data.getCoverPath(coverType) : data.getCoverUrl();
        ImageViewExtsKt.loadImage(imageView,imageUrl,0,0);
        HwTextView Tag = convertView.findViewById(R.id.tag);

        if (Tag != null) {
            if (isNotUseCloudFont) {
                Tag.setVisibility(View.VISIBLE);
            } else {
                Tag.setVisibility(View.GONE);
            }
        }

        // Sell-point hiding runs last, so it applies on top of the rank and price visibility set
        // above.
        try {
            setTextVisibility(sellPointMode, convertView.findViewById(R.id.contentLay), convertView.findViewById(R.id.priceLable), isRank);
        } catch (Exception e) {
            LogUtil2.info("BindViewImpl", "bindSimpleThemeView: " + LogUtil2.printException(e));
        }
    }

    /**
     * bindSimpleWallpaperView
     *
     * @param recyclerView       recyclerView
     * @param convertView        convertView
     * @param itemSlot           data
     * @param isFirstScreen      isFirstScreen
     * @param definiteWallpapers definiteWallpapers
     * @param isEnd              isFooter
     */
    public static void bindSimpleWallpaperView(
            RecyclerView recyclerView,
            @NonNull View convertView,
            ItemSlot itemSlot,
            boolean isFirstScreen,
            boolean definiteWallpapers,
            boolean isEnd, boolean isNotUseCloudFont, boolean isRank, int sellPointMode) {
        // Only WallPaperInfo items are bound. Any other info leaves the row untouched.
        ItemInfo itemInfo = itemSlot.getInfo();
        if (!(itemInfo instanceof WallPaperInfo)) {
            return;
        }
        WallPaperInfo data = (WallPaperInfo) itemInfo;
        ThemeImage image = convertView.findViewById(R.id.image);
        image.setCornerRadius(getImageCorner(recyclerView));
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        // The price container here is looked up by numeric id 2131364567, not priceLable, and the
        // same view is handed to setTextVisibility below.
        final LinearLayout priceLayout = convertView.findViewById(2131364567);
        final LinearLayout rankLayout = convertView.findViewById(R.id.rankLayout);
        final ImageView rankIcon = convertView.findViewById(R.id.rankIcon);
        final TextView rankText = convertView.findViewById(R.id.rankText);
        final TextView price = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final View freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        // Without a cover URL the row is hidden unless it is a definite wallpaper. The rank, badge
        // and tag are not touched on this path.
        if (!definiteWallpapers && data.getCoverUrl() == null) {
            image.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
            return;
        }
        if (isRank && !TextUtils.isEmpty(data.getRankId()) && !TextUtils.isEmpty(data.getRankName())) {
            priceLayout.setVisibility(View.GONE);
            rankLayout.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(HttpUtils.getSellPointLabelIcon(data.getRankType(), 2));
            rankText.setText(data.getRankName() + " NO." + data.getRanking());
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.GONE);
        }
        image.setVisibility(View.VISIBLE);
        setTitleMaxLine(name);

        // Prices are filled first, then hidden for definite wallpapers, footer rows and static
        // wallpapers. So only a live wallpaper in an ordinary row keeps its price.
        setPayText(itemSlot, price, businessPrice);
        if (definiteWallpapers || isEnd || !data.isLiveWallpaper()) {
            price.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }
        // The update badge is optional in wallpaper layouts, so it is null-checked.
        if (freeView != null) {
            freeView.setVisibility(data.isUpdateable() ? View.VISIBLE : View.GONE);
        }
        image.setItemInfo(data);
        // The description is read after the price hiding, so it includes the price only when the
        // price is still visible. The title and price text are joined with no separator.
        if (!data.isNeedHideTitle()) {
            name.setVisibility(View.VISIBLE);
            name.setText(itemSlot.getTitle());
            // 给TalkBack的友好屏显
            convertView.setContentDescription(
                    itemSlot.getTitle()
                            + (businessPrice.getVisibility() == View.VISIBLE ? businessPrice.getText().toString() : ""));
        } else {
            name.setVisibility(View.GONE);
        }
        // isFirstScreen is used as the centre-crop flag, and definiteWallpapers is passed through
        // as the last load argument.
        setSimpleShouldCropImage(isFirstScreen, image, itemSlot, 0, 0, definiteWallpapers);
        HwTextView Tag = convertView.findViewById(R.id.tag);
        if (Tag != null) {
            if (isNotUseCloudFont) {
                Tag.setVisibility(View.VISIBLE);
            } else {
                Tag.setVisibility(View.GONE);
            }
        }
        // The error is logged with the label "bindSimpleFontView", not this method's name.
        try {
            setTextVisibility(sellPointMode, convertView.findViewById(R.id.contentLay), priceLayout, isRank);
        } catch (Exception e) {
            LogUtil2.info("BindViewImpl", "bindSimpleFontView: " + LogUtil2.printException(e));
        }
    }

    /**
     * bindThemeView
     *
     * @param recyclerView      recyclerView
     * @param convertView       convertView
     * @param data              data
     * @param isLocal           isLocal
     * @param isSubscribeDetail isSubscribeDetail
     */
    public static void bindThemeView(
            @NonNull Context context,
            RecyclerView recyclerView,
            @NonNull View convertView,
            ThemeInfo data,
            boolean isLocal,
            boolean isSubscribeDetail, int coverType) {
        PreviewImage previewCardView = convertView.findViewById(R.id.image);
        ThemeImage imageView = previewCardView.findViewById(R.id.item_preview);
        imageView.setCornerRadius(getImageCorner(recyclerView));
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final ImageView freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        final ImageView aodView = convertView.findViewById(R.id.aod_zoom_view);
        final ImageView maskLayerView = convertView.findViewById(R.id.mask_layer);
        final RelativeLayout aodLayout = convertView.findViewById(R.id.aod_bg_layout);

        // A null theme, or an online theme without a cover, hides the card, name, prices, AOD
        // views and mask before returning.
        if (null == data || (!isLocal && data.getCoverUrl() == null)) {
            setViewGone(previewCardView, name, pay, aodView, maskLayerView);
            aodLayout.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
            return;
        }
        previewCardView.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        setTitleMaxLine(name);
        maskLayerView.setVisibility(View.VISIBLE);
        final TextView aodTxt = convertView.findViewById(R.id.aod_text);
        // needHideAodIcon is false, so the AOD background layout stays hidden for subtype 3.
        bindViewIfAod(context, data.getSubType(), aodView, aodLayout, aodTxt, false, recyclerView);
        // Current local themes get colour 2131099999, and other rows are reset to the primary text
        // colour.
        if (data.isCurrent() && isLocal) {
            name.setTextColor(context.getResources().getColor(2131099999, context.getTheme()));
        } else {
            name.setTextColor(
                    context.getResources().getColor(R.color.magic_color_text_primary, context.getTheme()));
        }
        if (isLocal) {
            name.setText(data.getLocaleTitle(context.getResources().getConfiguration().locale));
        } else {
            name.setText(data.getTitle(context.getResources().getConfiguration().locale));
        }

        // This overload formats prices from the ThemeInfo itself instead of reading a slot, then
        // hides them for local or subscribe-detail rows.
        setPayText(data, pay, businessPrice);
        if (isLocal || isSubscribeDetail) {
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }

        previewCardView.setItemInfo(data);
        freeView.setVisibility(data.isUpdateable() ? View.VISIBLE : View.GONE);
        // Local themes use the file path for coverType, and online themes use the cover URL.
        // Loading goes through GlideImageUtils, not ImageViewExtsKt.
        String imageUrl = isLocal ? data.getCoverPath(coverType) : data.getCoverUrl();
        GlideImageUtils.setImageView(imageView, imageUrl, 0, 0);
    }

    /**
     * bindVideoRingtoneView
     *
     * @param recyclerView recyclerView
     * @param convertView  convertView
     * @param itemSlot     itemSlot
     */
    @SuppressLint("ResourceType")
    public static void bindVideoRingtoneView(RecyclerView recyclerView, Context context, View convertView,
                                             ItemSlot itemSlot) {
        // Slots without a video ringtone are ignored.
        if (null == itemSlot || null == itemSlot.getVideoRingtone()) {
            return;
        }

        VideoRingtoneBean videoRingtoneBean = itemSlot.getVideoRingtone();

        LinearLayout backGround = convertView.findViewById(R.id.background);
        int color = context.getResources().getColor(2131099824, null);
        // The background is reset from resource 2131234540 on each bind. mutate() gives this view
        // its own drawable, so setting the colour does not change other views that share the same
        // resource.
        backGround.setBackgroundResource(2131234540);
        // The cast assumes the resource is a shape that inflates to a GradientDrawable. Any other
        // drawable type throws here.
        GradientDrawable drawable = (GradientDrawable) backGround.getBackground().mutate();
        drawable.setColor(color);
        backGround.setBackground(drawable);
        TextView heatCount = convertView.findViewById(R.id.heat_count);
        // The listen count is formatted by VideoRingtoneHelper using the context.
        heatCount.setText(VideoRingtoneHelper.INSTANCE.formatListenCount(videoRingtoneBean
                .getListencount(), context));
        TextView videoRingtoneName = convertView.findViewById(R.id.ringtone_name);
        videoRingtoneName.setText(videoRingtoneBean.getNm());
        RoundedImageView imageView = convertView.findViewById(2131363732);
        // Centre crop plus the list's corner radius keep previews of different sizes uniform in
        // the grid.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(getImageCorner(recyclerView));

        // The preview URL is loaded at size 0 by 0 with a final false argument.
        ImageViewExtsKt.loadImage(imageView,videoRingtoneBean.getPvurl(),0,0,false);
    }

    /**
     * bindViewIfAod
     *
     * @param context  context
     * @param subType  subType
     * @param aodView  aodView
     * @param aodLayot aodLayot
     * @param aodTxt   aodTxt
     */
    public static void bindViewIfAod(@NonNull Context context, int subType, ImageView aodView, RelativeLayout aodLayot,
                                     TextView aodTxt, Boolean needHideAodIcon, RecyclerView recyclerView) {
        // Only subtype 3 gets the AOD treatment. Every other subtype hides the icon and the
        // layout.
        if (3 == subType) {
            // The span count stays 1 when there is no RecyclerView or its layout manager is not a
            // grid, so the wide-icon branch below is not taken.
            int spanCount =1;
            if (aodView != null) {
                // The AOD icon is shown only while the power-theme switch is on. When it is off,
                // the icon's background is not changed.
                boolean isPowerThemeSwitchOn = PowerThemeHelper.isPowerThemeOn(context);
                aodView.setVisibility(isPowerThemeSwitchOn ? View.VISIBLE : View.GONE);
                if (isPowerThemeSwitchOn){
                    DeviceType type = DeviceBox.INSTANCE.getDeviceType();
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof GridLayoutManager){
                            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager){
                            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                        }
                    }
                    // Phones in portrait or landscape with more than two columns get background
                    // 2131234042, and everything else gets 2131234041. For example, a phone grid
                    // with 3 spans takes the first, and 2 spans take the second.
                    if ((type == DeviceType.PhonePort.INSTANCE || type == DeviceType.PhoneLand.INSTANCE) && spanCount > 2){
                        aodView.setBackgroundResource(2131234042);
                    } else {
                        aodView.setBackgroundResource(2131234041);
                    }
                }
            }
            if (aodLayot != null) {
                // The layout is shown when needHideAodIcon is true and hidden when it is false.
                if (needHideAodIcon) {
                    aodLayot.setVisibility(View.VISIBLE);
                } else {
                    aodLayot.setVisibility(View.GONE);
                }
            }
            // The AOD text is set only for subtype 3. Other subtypes leave it as it is, since its
            // layout is hidden.
            if (aodTxt != null) {
                aodTxt.setText(context.getString(2132018443));
            }
        } else {
            // The views may be absent from some layouts, so each is null-checked before it is
            // hidden.
            if (aodView != null) {
                aodView.setVisibility(View.GONE);
            }
            if (aodLayot != null) {
                aodLayot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * bindWallpaperView
     *
     * @param recyclerView       recyclerView
     * @param convertView        convertView
     * @param data               data
     * @param isFirstScreen      isFirstScreen
     * @param definiteWallpapers definiteWallpapers
     * @param fromSubscribeCloud fromSubscribeCloud
     */
    public static void bindWallpaperView(
            @NonNull Context context,
            RecyclerView recyclerView,
            @NonNull View convertView,
            WallPaperInfo data,
            boolean isFirstScreen,
            boolean definiteWallpapers,
            boolean fromSubscribeCloud) {
        ThemeImage image = convertView.findViewById(R.id.image);
        image.setCornerRadius(getImageCorner(recyclerView));
        final TextView name = convertView.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
        final TextView pay = convertView.findViewById(R.id.price);
        final TextView businessPrice = convertView.findViewById(R.id.businessPrice);
        final View freeView = convertView.findViewById(R.id.theme_item_tendency_btn);
        // A null wallpaper hides the image, name and prices. The update badge is left as it was.
        if (null == data) {
            image.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
            return;
        }

        image.setVisibility(View.VISIBLE);
        setTitleMaxLine(name);

        // Prices are formatted from the WallPaperInfo, then hidden for definite wallpapers,
        // subscription-cloud rows and any static wallpaper.
        setPayText(data, pay, businessPrice);

        if (definiteWallpapers || fromSubscribeCloud || !data.isLiveWallpaper()) {
            pay.setVisibility(View.GONE);
            businessPrice.setVisibility(View.GONE);
        }

        if (freeView != null) {
            freeView.setVisibility(data.isUpdateable() ? View.VISIBLE : View.GONE);
        }
        image.setItemInfo(data);
        // The description reads businessPrice's visibility after the hiding above, so only a
        // priced live wallpaper adds its price to the title.
        if (!data.isNeedHideTitle()) {
            name.setVisibility(View.VISIBLE);
            name.setText(data.getTitle(context.getResources().getConfiguration().locale));
            // 给TalkBack的友好屏显
            convertView.setContentDescription(
                    data.getTitle(context.getResources().getConfiguration().locale)
                            + (businessPrice.getVisibility() == View.VISIBLE ? businessPrice.getText().toString() : ""));
        } else {
            name.setVisibility(View.GONE);
        }
        // The centre-crop choice follows isFirstScreen, as in the slot-based binder.
        setShouldCropImage(isFirstScreen, image, data, 0, 0, definiteWallpapers);
    }

    /**
     * getImageCorner
     *
     * @param recyclerView         recyclerView
     * @return 返回所以类型
     */
    public static int getImageCorner(RecyclerView recyclerView) {
        // The default radius is dimension 2131165549, truncated to int. It is used for null lists
        // and for any layout manager that is not a GridLayoutManager.
        int imageCorner = (int) ThemeManagerApp.getApp().getResources().getDimension(2131165549);
        // Only GridLayoutManager is checked. A staggered grid falls back to the default radius,
        // although bindViewIfAod does read staggered span counts.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            return Box.magicCorners(DeviceBox.INSTANCE.getDeviceType(), spanCount);
        }
        return imageCorner;
    }

    /**
     * getMaxLine
     *
     * @return 最大行数
     */
    public static int getMaxLine() {
        // Chinese-language UIs allow 1 title line and all others 2. setTitleMaxLine delegates to
        // the box helper and does not call this method.
        if (com.hihonor.android.magicui.box.Box.isChineseLanguage()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * setShouldCropImage
     *
     * @param centerCrop 是否剪切图片
     * @param image      ThemeImage
     * @param data       WallPaperInfo
     * @param width      int 需要的图片width
     * @param height     int 需要的图片heigth
     * @param isEnd      isFooter
     */
    private static void setShouldCropImage(
            boolean centerCrop,
            ThemeImage image, @NotNull WallPaperInfo data, int width, int height, boolean isEnd) {
        // The device type comes from DeviceTypeUtil here, while bindViewIfAod and getImageCorner
        // use DeviceBox.
        int deviceType = DeviceTypeUtil.INSTANCE.getDeviceType();
        String urlHead =data.getCoverUrl();
        // On landscape or unfolded devices, live wallpapers switch to their folded-or-landscape
        // cover, and static ones keep the normal cover URL.
        if (WallpaperPreviewWrapper.INSTANCE.isLandOrUnfold(deviceType)){
           urlHead = data.isLiveWallpaper() ? data.getCoverUrlInFoldedOrLand() : data.getCoverUrl();
        }
        // An empty URL loads nothing and leaves the image as it was, including its scale type.
        if (TextUtils.isEmpty(urlHead)) {
            return;
        }
        if (centerCrop) {
            // The load is skipped when the view's tag equals the cover URL, even when a different
            // urlHead was chosen above. Both branches differ only in scale type.
            if (image.getTag() == null || !image.getTag().equals(data.getCoverUrl())) {
                // CENTER_CROP fills the bounds and crops the overflow. The FIT_XY branch below
                // stretches the image to the bounds instead.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideImageUtils.setImageView(image, urlHead, width, height, null, isEnd);
            }
        } else {
            if (image.getTag() == null || !image.getTag().equals(data.getCoverUrl())) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtils.setImageView(image, urlHead, width, height, null, isEnd);
            }
        }
    }

    /**
     * setSimpleShouldCropImage
     *
     * @param centerCrop 是否剪切图片
     * @param image      ThemeImage
     * @param data       ItemSlot
     * @param width      int 需要的图片width
     * @param height     int 需要的图片heigth
     * @param isEnd      isFooter
     */
    public static void setSimpleShouldCropImage(
            boolean centerCrop,
            ThemeImage image,
            ItemSlot data,
            int width,
            int height,
            boolean isEnd) {
        // The cast assumes the slot holds a WallPaperInfo, and the cover URL it gives is used only
        // for the tag comparison.
        ItemInfo itemInfo = data.getInfo();
        WallPaperInfo wallPaperInfo = (WallPaperInfo) itemInfo;
        // The image comes from the slot's preview string, not from the item's cover URL.
        String urlHead = data.getPreview();
        if (centerCrop) {
            // The load is skipped when the tag already equals the cover URL. A null preview string
            // is still passed to the loader.
            if (image.getTag() == null || !image.getTag().equals(wallPaperInfo.getCoverUrl())) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageViewExtsKt.loadImage(image,urlHead,width,height,null,isEnd);
            }
        } else {
            if (image.getTag() == null || !image.getTag().equals(wallPaperInfo.getCoverUrl())) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageViewExtsKt.loadImage(image, urlHead, width, height, null, isEnd);
            }
        }
    }

    /**
     * Only these five views are hidden. Callers hide aodLayout and businessPrice themselves.
     */
    private static void setViewGone(
            View previewCardView,
            TextView name,
            TextView pay,
            ImageView aodView,
            ImageView maskLayerView) {
        previewCardView.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        pay.setVisibility(View.GONE);
        aodView.setVisibility(View.GONE);
        maskLayerView.setVisibility(View.GONE);
    }

    /**
     * setTitleMaxLine
     *
     * @param name 名称TextView
     */
    public static void setTitleMaxLine(TextView name) {
        // Line limits depend on the UI language and are handled by the shared box helper, which
        // every bind method here calls before setting the title.
        com.hihonor.android.magicui.box.Box.setLanguageMaxLine(name);
    }
}
