/*
 * Turns menu item data supplied by a callback into rows for a list, inserting a divider row
 * wherever consecutive items change group. The rows are built lazily from the callback on first
 * access and cached until notifyDataSetChanged clears them, and every setter here calls it.
 * getView picks a builder by view type: item row, group-header row or divider row. Item binding
 * resolves title, subtitle, icon and checkmark colors from the theme style, per-adapter overrides
 * and per-item resources. performClick updates the check state according to the item's click mode
 * or a forced mode, then forwards the click to the data callback and an optional listener.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;
import com.hihonor.uikit.hneventbadge.widget.HnEventBadgeView;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器，负责构建列表项并提供视图渲染、点击事件管理与数据管理功能
 *
 * <p>主要功能：
 * <ul>
 *     <li>根据菜单项数据构建列表项</li>
 *     <li>提供不同视图类型的渲染</li>
 *     <li>处理各类列表项的点击事件</li>
 *     <li>管理列表数据的更新及刷新</li>
 *     <li>处理自定义颜色及主题的设置</li>
 * </ul>
 */
public class HnListDataAdapter extends BaseAdapter {
    /**
     * Optional second receiver of clicks, called after the data callback in dispatchItemClick.
     */
    private ItemClickListener itemClickListener;
    private static final String TAG = "HnListDataAdapter";
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_GROUP_HEADER = 1;
    private static final int VIEW_TYPE_DIVIDER = 2;
    private static final float ENABLED_ALPHA = 1.0f;
    /**
     * Alpha for disabled item rows and group-header rows; enabled rows use full opacity.
     */
    private static final float DISABLED_ALPHA = 0.38f;
    // 缓存的菜单项列表，避免重复构建
    private final List<AdapterEntry> items = new ArrayList<>();
    /**
     * Draws or updates the event badge on each item row after the row's other views are bound.
     */
    private final BadgeStyler viewBinder;
    // 配置字段
    private Context context;
    private HnPopupConstant.ThemeStyle themeStyle;
    private TintColor titleColor;
    private TintColor subTitleColor;
    private TintColor leftIconTint;
    private TintColor arrowIconTint;
    private TintColor checkmarkIconTint;
    /**
     * Arrow tint, used only under dark theme styles; see getRightIconColor.
     */
    private int arrowColor;
    // 图标尺寸
    private int arrowIconSize;
    private int checkmarkIconSize;
    // 事件回调相关
    private HnListDataAdapter.HnListDataCallback dataCallback;
    private HnAccessibilityTextProvider accessibilityTextProvider;
    // 构建状态标志
    private boolean itemsBuilt = false;
    /**
     * When false, colors resolve through a configuration context whose night mode follows
     * themeStyle, not through context directly.
     */
    private boolean useAppContext = true;
    /**
     * validateClickModes and analyzeEndIcons each run only once per adapter, because these flags
     * are never cleared, not even by notifyDataSetChanged. Later data changes are therefore not
     * re-checked.
     */
    private boolean clickModeValidated = false;
    private boolean endIconsAnalyzed = false;
    /**
     * Result of the first end-icon analysis: true when item rows mix ARROW and NONE end icons.
     */
    private boolean hasMixedEndIcons = false;
    /**
     * After setClickMode, forcedClickMode replaces every item's own mode for clicks, unchecking
     * and accessibility.
     */
    private ListItemData.ClickMode forcedClickMode = ListItemData.ClickMode.NONE;
    private boolean clickModeOverridden = false;

    /**
     * 构造函数
     *
     * @param context  应用程序上下文
     * @param callback 数据回调接口
     * @return None
     */
    public HnListDataAdapter(Context context, HnListDataCallback callback) {
        // Icon sizes are read once as pixel dimensions and truncated to int; arrowColor is also
        // fixed here, so later configuration changes do not update them.
        this.context = context;
        this.dataCallback = callback;
        this.viewBinder = new BadgeStyler(context);
        this.arrowIconSize = (int) context.getResources().getDimension(R.dimen.menu_item_arrow_icon_size);
        this.checkmarkIconSize = (int) context.getResources().getDimension(
                R.dimen.menu_item_checkmark_icon_size);
        this.arrowColor = ContextCompat.getColor(context, R.color.arrow_dark_color);
    }

    /**
     * 设置取颜色时是否直接使用应用程序上下文
     *
     * @param useAppContext 是否使用应用程序上下文
     * @return None
     */
    void setUseAppContext(boolean useAppContext) {
        // Takes effect at the next color lookup; no refresh is triggered here.
        this.useAppContext = useAppContext;
    }

    /**
     * 设置主题样式
     *
     * @param themeStyle 主题样式
     * @return None
     */
    void setThemeStyle(HnPopupConstant.ThemeStyle themeStyle) {
        this.themeStyle = themeStyle;
        // The refresh rebinds rows with the new theme colors and also discards the cached entries.
        notifyDataSetChanged();
    }

    /**
     * 重置菜单项构建状态
     *
     * @return None
     */
    private void resetItems() {
        itemsBuilt = false;
        items.clear();
    }

    /**
     * 检查是否为暗色主题
     *
     * @return 是否为暗色主题
     */
    private boolean isDarkTheme() {
        return themeStyle == HnPopupConstant.ThemeStyle.DARK || themeStyle == HnPopupConstant.ThemeStyle.IMMERSIVE_DARK;
    }

    /**
     * 检查是否需要创建新上下文
     *
     * @return 是否需要创建新上下文
     */
    private boolean isNotUsingAppContext() {
        return !useAppContext;
    }

    /**
     * 检查指定位置是否为分隔符
     *
     * @param position 位置索引
     * @return 是否为分隔符
     */
    boolean isDividerAt(int position) {
        AdapterEntry entry = getEntryAt(position);
        return entry != null && entry.isDivider();
    }

    /**
     * 获取分隔线颜色
     *
     * @return 分隔线颜色
     */
    @ColorInt
    private int getDividerColor() {
        // Maps the theme style to a divider color resource. The color is resolved through context
        // directly, whatever useAppContext says.
        HnPopupConstant.ThemeStyle style = getThemeStyle();
        return switch (style) {
            case DARK ->
                    ContextCompat.getColor(context, R.color.divider_line_background_dark);
            case IMMERSIVE_LIGHT ->
                    ContextCompat.getColor(context, R.color.divider_line_background_immersive_light);
            case IMMERSIVE_DARK ->
                    ContextCompat.getColor(context, R.color.divider_line_background_immersive_dark);
            default ->
                    ContextCompat.getColor(context, R.color.divider_line_background_light);
        };
    }

    /**
     * 获取当前主题样式
     *
     * @return 当前主题样式
     */
    private HnPopupConstant.ThemeStyle getThemeStyle() {
        // A null themeStyle means no style has been set yet, and it is treated as Light.
        return themeStyle == null ? HnPopupConstant.ThemeStyle.Light : themeStyle;
    }

    // 主题颜色
    private ThemeColors getThemeColors(HnPopupConstant.ThemeStyle style) {
        // Returns the title, subtitle and icon color resources that are used as defaults when no
        // override is set.
        switch (style) {
            case DARK:
            case IMMERSIVE_DARK:
                return new ThemeColors(R.color.magic_color_primary, R.color.magic_color_secondary, R.color.magic_color_primary);
            default:
                return new ThemeColors(R.color.magic_color_primary, R.color.magic_color_secondary, R.color.magic_color_primary);
        }
    }

    /**
     * 根据资源ID获取对应颜色值
     *
     * @param colorRes 颜色资源ID
     * @return 颜色值
     */
    @ColorInt
    private int getColor(@ColorRes int colorRes) {
        // The themed path creates a new configuration context on every call.
        if (isNotUsingAppContext()) {
            return ContextCompat.getColor(getCurrentContext(), colorRes);
        } else {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    // 获取当前适用的上下文
    private Context getCurrentContext() {
        // Dark styles force night mode on; every other style forces it off.
        return switch (themeStyle) {
            case DARK, IMMERSIVE_DARK -> createDarkContext(context);
            default -> createLightContext(context);
        };
    }

    // 创建亮色上下文
    private Context createLightContext(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Clears only the night bits and sets NIGHT_NO, leaving the UI type bits intact. For
        // example, a uiMode of NORMAL|NIGHT_YES (0x21) becomes NORMAL|NIGHT_NO (0x11).
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        return context.createConfigurationContext(config);
    }

    // 创建暗色上下文
    private Context createDarkContext(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Same masking as the light case, but sets NIGHT_YES, so 0x11 becomes 0x21.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        return context.createConfigurationContext(config);
    }

    // 构建菜单项列表（延迟加载）
    private void rebuildItems() {
        // Returns at once when the cache is current. With no callback the list stays empty and
        // unbuilt, so getCount returns 0 and every access retries the build.
        if (itemsBuilt || dataCallback == null) {
            return;
        }

        items.clear();
        int count = dataCallback.getItemCount();
        ListItemData lastData = null;

        // Example: callback items with group ids 0, 0, 1 give the entries item(0), item(1),
        // divider(-1), item(2). Adapter position 3 then maps back to callback position 2.
        for (int position = 0; position < count; position++) {
            ListItemData data = dataCallback.getItemData(position);
            if (data == null) {
                // Null data is dropped without updating lastData, so grouping compares against the
                // last non-null item.
                continue;
            }
            int groupId = data.mGroupId;

            // 分组变化时添加分隔线
            if (groupId >= 0 && lastData != null && lastData.mGroupId != groupId) {
                // Position -1 makes AdapterEntry.isDivider true, so these entries are drawn by
                // getDividerView.
                items.add(new AdapterEntry(new GroupHeaderData(groupId), -1));
            }

            // 添加菜单项
            lastData = data;
            // Stores the callback index, so clicks report the caller's position and not the
            // adapter position, which also counts dividers.
            items.add(new AdapterEntry(data, position));
        }

        itemsBuilt = true;
    }

    /**
     * 检测是否有item设置了图标
     *
     * @return 是否有图标
     */
    boolean hasAnyIcon() {
        // Returns true at the first item entry that has a left icon; dividers and group headers
        // never count.
        rebuildItems();
        if (items.isEmpty()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            AdapterEntry entry = items.get(i);
            if (entry.isDivider()
                    || entry.data.mIsGroupHeader
                    || entry.data.mIcon == null) {
                continue;
            }
            return true;
        }
        return false;
    }

    // 解析颜色值
    @ColorInt
    private int resolveColor(TintColor tintColor, @ColorRes int defaultRes) {
        // Order of precedence: an explicit raw color, then an explicit color resource, then the
        // theme default resource when no tint is set.
        if (tintColor == null) {
            return getColor(defaultRes);
        }
        if (!tintColor.isResource()) {
            return tintColor.getValue();
        }
        // Resource ids are resolved through the themed context unless useAppContext is set.
        return isNotUsingAppContext() ? getColor(tintColor.getValue()) : ContextCompat.getColor(context,
                tintColor.getValue());
    }

    // 获取指定位置的适配器条目
    private AdapterEntry getEntryAt(int position) {
        // Builds on demand, so callers can index before calling getCount; an out-of-range position
        // gives null instead of throwing.
        rebuildItems();
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    // 获取指定位置的列表项数据
    private ListItemData getItemDataAt(int position) {
        AdapterEntry entry = getEntryAt(position);
        return entry != null ? entry.data : null;
    }

    /**
     * 获取指定位置、类型的视图
     *
     * @param position    item位置
     * @param convertView 需要重用的view
     * @param parent      item所属的parent view
     * @return 列表项视图
     */
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Only a new row inflates its layout and looks up its child views; a recycled row reuses
        // the ItemHolder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_middle_layout, parent, false);
            holder = new ItemHolder();
            holder.icon = convertView.findViewById(R.id.hnmenulist_item_icon);
            holder.title = convertView.findViewById(R.id.hnmenulist_item_title);
            holder.subTitle = convertView.findViewById(R.id.hnmenulist_item_subtitle);
            holder.endIcon = convertView.findViewById(R.id.hnmenulist_item_end_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        ListItemData data = getItemDataAt(position);
        if (data == null) {
            // For an out-of-range position the view comes back unbound and may still show a
            // recycled row's content.
            return convertView;
        }

        bindItem(holder, data, convertView);
        // The transition name comes from data.toString(), so its value depends on ListItemData's
        // toString.
        convertView.setTransitionName(data.toString());
        // Disabled items stay visible but are dimmed to 0.38 opacity; isEnabled separately reports
        // them to the list as not clickable.
        convertView.setAlpha(data.mIsEnabled ? ENABLED_ALPHA : DISABLED_ALPHA);

        // 更新徽章
        viewBinder.updateBadge(convertView, holder, data);

        return convertView;
    }

    /**
     * 绑定列表项数据到视图
     *
     * @param holder ViewHolder实例
     * @param data   列表项数据
     * @param view   列表项视图
     * @return None
     */
    private void bindItem(ItemHolder holder, ListItemData data, View view) {
        // 标题
        if (holder.title != null) {
            holder.title.setText(data.mTitle);
            holder.title.setVisibility(View.VISIBLE);
            // The color is recomputed on every bind, so setter and theme changes reach recycled
            // rows.
            holder.title.setTextColor(getTitleColor());
        }

        // 副标题
        if (holder.subTitle != null) {
            // An empty subtitle hides its view with GONE, so a title-only row gets shorter; the
            // color is applied only when the subtitle is shown.
            if (!TextUtils.isEmpty(data.mSubTitle)) {
                holder.subTitle.setText(data.mSubTitle);
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setTextColor(getSubTitleColor());
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }
        }

        // 左侧图标
        if (holder.icon != null) {
            if (data.mIcon != null) {
                holder.icon.setImageDrawable(data.mIcon);
                holder.icon.setVisibility(View.VISIBLE);

                // Tints the drawable that the data supplied, fetched back through getDrawable;
                // items without mNeedsIconTint keep the drawable's own colors.
                if (data.mNeedsIconTint) {
                    holder.icon.getDrawable().setTint(getLeftIconTint());
                }
                // Moves the title and subtitle right of the icon. Without an icon the margin
                // returns to 0, so a recycled row does not keep an old gap.
                setTextStartSpace(holder,
                        (int) context.getResources().getDimension(R.dimen.menu_item_icon_text_space));
            } else {
                holder.icon.setVisibility(View.GONE);
                setTextStartSpace(holder, 0);
            }
        }

        // 右侧图标
        if (holder.endIcon != null) {
            int res = 0;
            // An item with no end icon still reserves arrow-sized space when the list mixes arrow
            // items with no-icon items, so titles line up across rows. Otherwise the end icon is
            // removed from the layout.
            if (data.mEndIconType == ListItemData.RightIconType.NONE) {
                analyzeEndIcons();
                if (hasMixedEndIcons) {
                    holder.endIcon.setImageDrawable(null);
                    holder.endIcon.setVisibility(View.INVISIBLE);
                    // 只在尺寸变化时更新参数
                    if (holder.endIconType != ListItemData.RightIconType.ARROW || !holder.endIconApplied) {
                        applyEndIconSize(holder.endIcon, ListItemData.RightIconType.ARROW);
                        holder.endIconType = ListItemData.RightIconType.ARROW;
                        holder.endIconApplied = true;
                    }
                } else {
                    holder.endIcon.setVisibility(View.GONE);
                    holder.endIconApplied = false;
                    if (holder.endIconType != ListItemData.RightIconType.NONE) {
                        // Returns to wrap-content, so a row that was earlier sized for an arrow or
                        // checkmark does not keep a fixed gap.
                        resetEndIconSize(holder.endIcon);
                        holder.endIconType = ListItemData.RightIconType.NONE;
                    }
                }
            } else {
                holder.endIconApplied = false;

                // 正常处理真实的右图标
                switch (data.mEndIconType) {
                    case ARROW:
                        res = R.drawable.menu_item_icon_arrow_end;
                        break;
                    case CHECKMARK:
                        // An unchecked checkmark item keeps res 0 and falls to the INVISIBLE
                        // branch below. The checkmark's space is kept, so checking the item does
                        // not shift its text.
                        if (data.mIsChecked) {
                            res = R.drawable.menu_item_icon_confirm;
                        }
                        break;
                    default:
                        res = 0;
                }

                if (res != 0) {
                    holder.endIcon.setImageResource(res);
                    holder.endIcon.setVisibility(View.VISIBLE);

                    // The tint is set on every bind, after the image resource; a resolved color of
                    // 0 clears any tint left by a recycled row.
                    applyEndIconTint(holder.endIcon, data.mEndIconType, data);

                    // holder.endIconType starts as null, so a new row is always sized once.
                    if (holder.endIconType != data.mEndIconType) {
                        applyEndIconSize(holder.endIcon, data.mEndIconType);
                        holder.endIconType = data.mEndIconType;
                    }
                } else {
                    holder.endIcon.setVisibility(View.INVISIBLE);
                    if (holder.endIconType != data.mEndIconType) {
                        applyEndIconSize(holder.endIcon, data.mEndIconType);
                        holder.endIconType = data.mEndIconType;
                    }
                }
            }
        }

        // 更新无障碍
        updateAccessibility(holder, data, view);
    }

    // 检查列表中是否同时存在箭头图标与无右图标的项
    private void analyzeEndIcons() {
        // Runs once: the first bind of a no-icon item fixes the result for the adapter's lifetime.
        if (endIconsAnalyzed) {
            return;
        }
        endIconsAnalyzed = true;
        rebuildItems();
        boolean hasArrow = false;
        boolean hasNone = false;
        for (int i = 0; i < items.size(); i++) {
            AdapterEntry entry = items.get(i);
            // Only item rows count, and CHECKMARK items set neither flag.
            if (entry.isDivider() || entry.data.mIsGroupHeader) {
                continue;
            }
            if (entry.data.mEndIconType == ListItemData.RightIconType.ARROW) {
                hasArrow = true;
            } else if (entry.data.mEndIconType == ListItemData.RightIconType.NONE) {
                hasNone = true;
            }
            // Stops at the first arrow and no-icon pair. For example, the types ARROW, CHECKMARK,
            // NONE set the flag at the third item.
            if (hasArrow && hasNone) {
                hasMixedEndIcons = true;
                break;
            }
        }
    }

    /**
     * Makes the end icon a square of the configured size for ARROW or CHECKMARK. Other types leave
     * the params unchanged, although they are still reassigned.
     */
    private void applyEndIconSize(ImageView endIcon, ListItemData.RightIconType type) {
        ViewGroup.LayoutParams params = endIcon.getLayoutParams();
        if (params == null) {
            return;
        }
        switch (type) {
            case ARROW:
                params.width = arrowIconSize;
                params.height = arrowIconSize;
                break;
            case CHECKMARK:
                params.width = checkmarkIconSize;
                params.height = checkmarkIconSize;
                break;
            default:
                break;
        }
        endIcon.setLayoutParams(params);
    }

    /**
     * Undoes applyEndIconSize by setting both dimensions back to wrap-content; a view without
     * params is left alone.
     */
    private void resetEndIconSize(ImageView endIcon) {
        ViewGroup.LayoutParams params = endIcon.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            endIcon.setLayoutParams(params);
        }
    }

    /**
     * A color of 0 from getRightIconColor means no tint, so the tint list is cleared. For the same
     * reason a fully transparent tint color cannot be applied.
     */
    private void applyEndIconTint(ImageView endIcon, ListItemData.RightIconType type, ListItemData data) {
        int color = getRightIconColor(type, data);
        if (color != 0) {
            endIcon.setImageTintList(ColorStateList.valueOf(color));
        } else {
            endIcon.setImageTintList(null);
        }
    }

    /**
     * 设置文本起始间距
     *
     * @param holder     ViewHolder实例
     * @param startSpace 起始间距
     * @return None
     */
    private void setTextStartSpace(ItemHolder holder, int startSpace) {
        // lastIconSpace holds the last margin applied. Its starting value, Integer.MIN_VALUE,
        // ensures that the first call always applies.
        if (holder.lastIconSpace == startSpace) {
            return;
        }

        boolean applied = false;

        if (holder.title != null) {
            applied = setStartMargin(holder.title, startSpace);
        }
        if (holder.subTitle != null) {
            applied |= setStartMargin(holder.subTitle, startSpace);
        }

        // The cached value is updated only when at least one view took the margin. Rows whose text
        // views lack ConstraintLayout params therefore retry on every bind.
        if (applied) {
            holder.lastIconSpace = startSpace;
        }
    }

    private boolean setStartMargin(View view, int startSpace) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only ConstraintLayout params get the margin; any other params type returns false and
        // leaves the view untouched.
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
            layoutParams.setMarginStart(startSpace);
            view.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    /**
     * 执行列表项点击操作
     *
     * @param position 点击的列表项位置
     * @param view     被点击的视图
     * @return 多选项或箭头模式下带箭头的项返回true，其余返回false
     */
    boolean performClick(int position, View view) {
        // Validation only logs a conflict; it never changes how clicks are handled.
        validateClickModes();
        AdapterEntry entry = getEntryAt(position);
        // Out-of-range positions, dividers and group headers return false and fire no callback.
        if (entry == null) {
            return false;
        }
        if (entry.isDivider()) {
            return false;
        }
        ListItemData data = entry.data;

        if (data.mIsGroupHeader) {
            return false;
        }

        // The callback index is what gets dispatched, not the adapter position, which also counts
        // divider entries.
        int realPosition = entry.position;
        ListItemData.ClickMode clickMode = getEffectiveClickMode(data);

        // Single choice: unchecks the other single-mode items and checks this one, then refreshes
        // and notifies. A repeat click keeps the item checked.
        if (clickMode == ListItemData.ClickMode.SINGLE) {
            clearOtherChecked(position);
            data.mIsChecked = true;
            // notifyDataSetChanged also clears the cached entries; data and realPosition were read
            // before that and remain usable.
            notifyDataSetChanged();
            dispatchItemClick(data, realPosition, view);
            return false;
        }
        if (clickMode == ListItemData.ClickMode.MULTIPLE) {
            // Multiple choice toggles the item, so a second click unchecks it.
            data.mIsChecked = !data.mIsChecked;
            notifyDataSetChanged();
            dispatchItemClick(data, realPosition, view);
            return true;
        }
        // In arrow mode the check state is untouched; the method returns true only for items that
        // show an arrow.
        if (clickMode == ListItemData.ClickMode.ARROWMODE) {
            dispatchItemClick(data, realPosition, view);
            return data.mEndIconType == ListItemData.RightIconType.ARROW;
        }

        // NONE and any other mode only forward the click and leave the check state alone.
        dispatchItemClick(data, realPosition, view);
        return false;
    }

    // 获取有效的点击模式（考虑外部设置的覆盖）
    private ListItemData.ClickMode getEffectiveClickMode(ListItemData data) {
        // An override applies to every item and ignores each item's own mode.
        if (clickModeOverridden) {
            return forcedClickMode;
        }
        return data.mClickMode;
    }

    /**
     * exceptPosition is an adapter position, the same index used into items, so divider entries do
     * not shift the comparison.
     */
    private void clearOtherChecked(int exceptPosition) {
        rebuildItems();
        for (int i = 0; i < items.size(); i++) {
            if (i != exceptPosition) { // 直接比较位置
                AdapterEntry entry = items.get(i);
                if (entry.isDivider()) {
                    continue;
                }
                ListItemData item = entry.data;
                if (item.mIsGroupHeader) {
                    continue;
                }

                // Under a forced SINGLE mode every other item is unchecked. Without an override
                // only items whose own mode is SINGLE are unchecked, so multiple-choice items keep
                // their state.
                if (clickModeOverridden && forcedClickMode == ListItemData.ClickMode.SINGLE) {
                    item.mIsChecked = false;
                } else if (item.mClickMode == ListItemData.ClickMode.SINGLE) {
                    item.mIsChecked = false;
                }
            }
        }
    }

    /**
     * 调度列表项点击事件
     *
     * @param data     列表项数据
     * @param position 点击的列表项位置
     * @return None
     */
    private void dispatchItemClick(ListItemData data, int position, View view) {
        // The data callback is notified before the optional listener, and either may be absent.
        if (dataCallback != null) {
            dataCallback.onMenuItemClick(data, position, view);
        }

        if (this.itemClickListener != null) {
            this.itemClickListener.onMenuItemClick(data, position, view);
        }
    }

    // 计算最大文本宽度
    int measureMaxTextWidth(float titleSize, float subTitleSize) {
        // Measures titles and subtitles of item rows at their own text sizes and keeps the largest
        // width, truncated to whole pixels. For example, a 120.7px title and a 98.2px subtitle
        // give 120. An empty list or a list of only dividers gives 0.
        rebuildItems();
        if (items.isEmpty()) {
            return 0;
        }

        int maxWidth = 0;
        // One Paint is reused, and its text size is set before every measurement because titles
        // and subtitles use different sizes.
        Paint paint = new Paint();

        for (int i = 0; i < items.size(); i++) {
            AdapterEntry entry = items.get(i);
            if (entry.isDivider()) {
                continue;
            }
            ListItemData data = entry.data;
            if (data.mIsGroupHeader) {
                continue;
            }

            if (!TextUtils.isEmpty(data.mTitle)) {
                paint.setTextSize(titleSize);
                int titleWidth = (int) paint.measureText(data.mTitle);
                maxWidth = Math.max(maxWidth, titleWidth);
            }

            if (!TextUtils.isEmpty(data.mSubTitle)) {
                paint.setTextSize(subTitleSize);
                int subTitleWidth = (int) paint.measureText(data.mSubTitle);
                maxWidth = Math.max(maxWidth, subTitleWidth);
            }
        }

        return maxWidth;
    }

    // 获取最大右图标宽度
    int getMaxEndIconWidth(int arrowWidth, int checkmarkWidth) {
        // Widest end icon in use: one ARROW item gives arrowWidth, ARROW plus CHECKMARK gives the
        // larger of the two, and no end icons gives 0. Unchecked checkmark items still count,
        // which matches the space bindItem reserves for them.
        rebuildItems();
        if (items.isEmpty()) {
            return 0;
        }

        int maxWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            AdapterEntry entry = items.get(i);
            if (entry.isDivider()) {
                continue;
            }
            ListItemData data = entry.data;
            if (data.mIsGroupHeader) {
                continue;
            }

            switch (data.mEndIconType) {
                case ARROW:
                    maxWidth = Math.max(maxWidth, arrowWidth);
                    break;
                case CHECKMARK:
                    maxWidth = Math.max(maxWidth, checkmarkWidth);
                    break;
                default:
                    break;
            }
        }

        return maxWidth;
    }

    @ColorInt
    private int getRightIconColor(ListItemData.RightIconType iconType, ListItemData data) {
        return switch (iconType) {
            // Arrows are tinted only under dark styles; 0 keeps the drawable's own color.
            case ARROW -> isDarkTheme() ? arrowColor : 0;
            case CHECKMARK -> {
                // The adapter-wide checkmark tint takes precedence over the item's own color
                // resource. With neither set, 0 means no tint.
                if (checkmarkIconTint != null) {
                    yield resolveColor(checkmarkIconTint, R.color.magic_color_primary);
                }
                if (data != null && data.mCheckmarkIconColorRes != 0) {
                    yield getColor(data.mCheckmarkIconColorRes);
                }
                yield 0;
            }
            default -> 0;
        };
    }

    /**
     * 获取左侧图标染色色
     *
     * @return 图标颜色值
     */
    @ColorInt
    private int getLeftIconTint() {
        HnPopupConstant.ThemeStyle style = getThemeStyle();
        // Uses the per-adapter override first, or else the theme's icon color resource.
        return resolveColor(leftIconTint, getThemeColors(style).iconColorRes);
    }

    /**
     * 获取副标题颜色
     *
     * @return 副标题颜色值
     */
    @ColorInt
    private int getSubTitleColor() {
        HnPopupConstant.ThemeStyle style = getThemeStyle();
        return resolveColor(subTitleColor, getThemeColors(style).subTitleColorRes);
    }

    /**
     * 获取标题颜色
     *
     * @return 标题颜色值
     */
    @ColorInt
    private int getTitleColor() {
        HnPopupConstant.ThemeStyle style = getThemeStyle();
        return resolveColor(titleColor, getThemeColors(style).titleColorRes);
    }

    /**
     * 验证点击模式配置
     *
     * @return None
     */
    private void validateClickModes() {
        // Runs once. With a forced mode the per-item modes do not matter, so the scan is skipped.
        if (clickModeValidated) {
            return;
        }
        if (clickModeOverridden) {
            clickModeValidated = true;
            return;
        }
        rebuildItems();
        boolean hasSingle = false;
        boolean hasMultiple = false;

        for (int i = 0; i < items.size(); i++) {
            AdapterEntry entry = items.get(i);
            if (entry.isDivider()) {
                continue;
            }
            ListItemData data = entry.data;
            if (data.mIsGroupHeader) {
                continue;
            }

            if (data.mClickMode == ListItemData.ClickMode.SINGLE) {
                hasSingle = true;
            } else if (data.mClickMode == ListItemData.ClickMode.MULTIPLE) {
                hasMultiple = true;
            }
            if (hasSingle && hasMultiple) {
                // The conflict is only logged; performClick still applies each item's own mode.
                HnLogger.error(TAG, "ClickMode conflict: SINGLE and MULTIPLE can't be mixed");
                break;
            }
        }
        clickModeValidated = true;
    }

    /**
     * 清除所有徽章
     *
     * @return None
     */
    public void clearAllBadges() {
        // Clears badges on item and group-header entries, skipping dividers, and refreshes only if
        // at least one badge was removed.
        rebuildItems();
        boolean updated = false;
        for (int i = 0; i < items.size(); i++) {
            AdapterEntry entry = items.get(i);
            if (entry.isDivider()) {
                continue;
            }
            ListItemData data = entry.data;
            if (data.mBadge != null) {
                data.mBadge = null;
                updated = true;
            }
        }

        if (updated) {
            notifyDataSetChanged();
        }
    }

    // 实现BaseAdapter方法
    @Override
    public int getCount() {
        // The count includes divider entries, so it can exceed the callback's item count.
        rebuildItems();
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        AdapterEntry entry = getEntryAt(position);
        return entry != null ? entry.data : null;
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        // An out-of-range position, or an item that is not a ListItemData, gets id -1.
        return item instanceof ListItemData ? ((ListItemData) item).mId : -1;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterEntry entry = getEntryAt(position);
        // Out-of-range positions are treated as ordinary item rows.
        if (entry == null) {
            return VIEW_TYPE_ITEM;
        }
        if (entry.isDivider()) {
            return VIEW_TYPE_DIVIDER;
        }
        // Group headers come from callback data flagged mIsGroupHeader. Entries inserted by
        // rebuildItems have position -1 and are caught as dividers above.
        if (entry.data.mIsGroupHeader) {
            return VIEW_TYPE_GROUP_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_GROUP_HEADER) {
            return getGroupView(position, convertView, parent);
        }
        if (type == VIEW_TYPE_DIVIDER) {
            return getDividerView(convertView, parent);
        }
        return getItemView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of VIEW_TYPE constants, because the list uses each type as an
        // index into its view recycler.
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        AdapterEntry entry = getEntryAt(position);
        if (entry != null) {
            if (entry.isDivider()) {
                return false;
            }
            ListItemData data = entry.data;
            if (data.mIsGroupHeader) {
                return false;
            }
            return data.mIsEnabled;
        }
        // Out-of-range positions are reported as enabled.
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is dropped before notifying, so the list's next getCount and getView calls
        // rebuild the entries from the callback.
        resetItems();
        super.notifyDataSetChanged();
    }

    /**
     * 设置无障碍文本提供器
     *
     * @param provider 无障碍文本提供器
     * @return None
     */
    public void setAccessibilityTextProvider(HnAccessibilityTextProvider provider) {
        // The refresh makes existing rows pick up the provider's text on their next bind.
        this.accessibilityTextProvider = provider;
        notifyDataSetChanged();
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_group_header_layout, parent, false);
            holder = new GroupHolder();
            holder.label = convertView.findViewById(R.id.hnmenulist_group_label);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        ListItemData data = getItemDataAt(position);
        if (data != null && holder.label != null) {
            // The label and alpha are set only when both the data and the label view exist;
            // otherwise a recycled header keeps its old text.
            holder.label.setText(data.mGroupLabel);
            convertView.setAlpha(data.mIsEnabled ? ENABLED_ALPHA : DISABLED_ALPHA);
        }
        return convertView;
    }

    private void updateAccessibility(ItemHolder holder, ListItemData data, View itemView) {
        ListItemData.ClickMode mode = getEffectiveClickMode(data);
        if (holder.title != null) {
            // The title and end icon are first hidden from accessibility, so a recycled row starts
            // from a known state.
            holder.title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (holder.endIcon != null) {
            holder.endIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // Checkable rows announce their state through the row's content description: the
        // provider's text if a provider is set, otherwise a default string only when checked. The
        // title's selected state follows the check.
        if (mode == ListItemData.ClickMode.SINGLE || mode == ListItemData.ClickMode.MULTIPLE) {
            holder.title.setSelected(data.mIsChecked);
            if (itemView == null) {
                return;
            }
            if (accessibilityTextProvider != null) {
                String text = data.mIsChecked
                        ? accessibilityTextProvider.getCheckedText(data)
                        : accessibilityTextProvider.getUncheckedText(data);
                itemView.setContentDescription(text);
                // Row selection is cleared in every branch; the check state is carried by the
                // description text.
                itemView.setSelected(false);
            } else if (data.mIsChecked) {
                itemView.setContentDescription(context.getString(
                        com.hihonor.uikit.hwresources.R.string.magic_item_selected));
                itemView.setSelected(false);
            } else {
                itemView.setContentDescription(null);
                itemView.setSelected(false);
            }
            return;
        }

        // Plain rows drop any recycled description and expose the title to accessibility again.
        if (itemView != null) {
            itemView.setContentDescription(null);
            itemView.setSelected(false);
        }
        if (holder.title != null) {
            holder.title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    private View getDividerView(View convertView, ViewGroup parent) {
        DividerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_divider_layout, parent, false);
            holder = new DividerHolder();
            holder.divider = convertView.findViewById(R.id.hnmenulist_divider_line);
            convertView.setTag(holder);
        } else {
            holder = (DividerHolder) convertView.getTag();
        }
        if (holder.divider != null) {
            // Recolored on every bind, so theme changes reach recycled divider rows.
            holder.divider.setBackgroundColor(getDividerColor());
        }
        return convertView;
    }

    /**
     * Default color resource ids for the title, subtitle and left icon of one theme style.
     */
    private static class ThemeColors {
        @ColorRes
        final int titleColorRes;
        @ColorRes
        final int subTitleColorRes;
        @ColorRes
        final int iconColorRes;

        ThemeColors(@ColorRes int titleColorRes, @ColorRes int subTitleColorRes,
                @ColorRes int iconColorRes) {
            this.titleColorRes = titleColorRes;
            this.subTitleColorRes = subTitleColorRes;
            this.iconColorRes = iconColorRes;
        }
    }

    static class DividerHolder {
        View divider;
    }

    static class GroupHolder {
        TextView label;
    }

    /**
     * Per-row cache of child views, plus end-icon and margin state, so binding can skip layout
     * changes already in place.
     */
    static class ItemHolder {
        ImageView icon;
        TextView title;
        TextView subTitle;
        ImageView endIcon;
        ListItemData.RightIconType endIconType;
        boolean endIconApplied;
        HnEventBadgeView badge;
        int lastIconSpace = Integer.MIN_VALUE;
    }

    /**
     * 设置箭头色
     */
    @Deprecated
    public void setArrowIconTintColor(@ColorInt int color) {
        // Logs an error, stores the color and refreshes; the stored value is not read by the
        // end-icon tinting here.
        HnLogger.error(TAG, "暂不支持替换箭头颜色，后续可能调整");
        this.arrowIconTint = TintColor.ofColor(color);
        notifyDataSetChanged();
    }

    /**
     * 设置箭头色
     */
    @Deprecated
    public void setArrowIconTintColorResource(@ColorRes int colorRes) {
        HnLogger.error(TAG, "暂不支持替换箭头颜色，后续可能调整");
        this.arrowIconTint = TintColor.ofColorRes(colorRes);
        notifyDataSetChanged();
    }

    /**
     * 设置当前点击模式
     */
    public void setClickMode(ListItemData.ClickMode clickMode) {
        // Overrides every item's click mode. No refresh is triggered, so check visuals and
        // accessibility text change only at the next bind.
        this.forcedClickMode = clickMode;
        this.clickModeOverridden = true;
    }

    /**
     * 为当前项目设置一个新的徽章
     */
    public void setBadge(int position, EventBadgeData badgeData) {
        // position is an adapter position, so divider entries count; an out-of-range position is
        // ignored.
        ListItemData data = getItemDataAt(position);
        if (data == null) {
            return;
        }
        // The badge is stored on the entry's data object, and the badge styler draws it at the
        // next bind.
        data.mBadge = badgeData;
        notifyDataSetChanged();
    }

    /**
     * 设置选中图标色
     */
    public void setCheckmarkIconTintColor(@ColorInt int color) {
        // Adapter-wide checkmark tint that takes precedence over each item's checkmark color
        // resource.
        this.checkmarkIconTint = TintColor.ofColor(color);
        notifyDataSetChanged();
    }

    /**
     * 设置选中图标色
     */
    public void setCheckmarkIconTintColorResource(@ColorRes int colorRes) {
        this.checkmarkIconTint = TintColor.ofColorRes(colorRes);
        notifyDataSetChanged();
    }

    /**
     * 设置item点击事件回调
     */
    public void setListItemClickCallback(ItemClickListener listener) {
        // No refresh is needed, because the listener is read at click time.
        this.itemClickListener = listener;
    }

    /**
     * 设置左图标色
     */
    public void setLeftIconTintColor(@ColorInt int color) {
        // Applies only to the left icons of items that set mNeedsIconTint.
        this.leftIconTint = TintColor.ofColor(color);
        notifyDataSetChanged();
    }

    /**
     * 设置左图标色
     */
    public void setLeftIconTintColorResource(@ColorRes int colorRes) {
        this.leftIconTint = TintColor.ofColorRes(colorRes);
        notifyDataSetChanged();
    }

    /**
     * 设置副标题色
     */
    public void setSubTitleColor(@ColorInt int color) {
        // The subtitle color is applied only to rows that show a subtitle.
        this.subTitleColor = TintColor.ofColor(color);
        notifyDataSetChanged();
    }

    /**
     * 设置副标题色
     */
    public void setSubTitleColorResource(@ColorRes int colorRes) {
        this.subTitleColor = TintColor.ofColorRes(colorRes);
        notifyDataSetChanged();
    }

    /**
     * 设置标题色
     */
    public void setTitleColor(@ColorInt int color) {
        this.titleColor = TintColor.ofColor(color);
        notifyDataSetChanged();
    }

    /**
     * 设置标题色
     */
    public void setTitleColorResource(@ColorRes int colorRes) {
        this.titleColor = TintColor.ofColorRes(colorRes);
        notifyDataSetChanged();
    }

    /**
     * Holds either a raw color or a color resource id; resolveColor checks the flag to decide
     * whether the value needs a resource lookup.
     */
    private static class TintColor {
        private final boolean resource;
        private final int value;

        private TintColor(boolean resource, int value) {
            this.resource = resource;
            this.value = value;
        }

        static TintColor ofColor(@ColorInt int color) {
            return new TintColor(false, color);
        }

        static TintColor ofColorRes(@ColorRes int colorRes) {
            return new TintColor(true, colorRes);
        }

        int getValue() {
            return value;
        }

        boolean isResource() {
            return resource;
        }
    }

    /**
     * Source of the adapter's data: the item count and each item by callback position. getItemData
     * may return null to skip a position.
     */
    public interface HnListDataCallback {
        int getItemCount();

        ListItemData getItemData(int position);

        int getGroupId(int position);

        /**
         * default实现，监听item被点击的回调
         *
         * @param data     对应的ListItemData数据
         * @param position 被点击的对应列表的position
         * @param view     被点击的view
         */
        default void onMenuItemClick(ListItemData data, int position, View view) {
        }
    }

    /**
     * Package-level click receiver, called after HnListDataCallback.onMenuItemClick with the same
     * arguments.
     */
    interface ItemClickListener {
        void onMenuItemClick(ListItemData data, int position, View view);
    }

    // 菜单项条目类
    private static class AdapterEntry {
        /**
         * The item's data, or a GroupHeaderData for divider entries.
         */
        final ListItemData data;
        /**
         * Callback index of the item; -1 marks a divider inserted between groups.
         */
        final int position;

        AdapterEntry(ListItemData data, int position) {
            this.data = data;
            this.position = position;
        }

        boolean isDivider() {
            return position < 0;
        }
    }

    // 统一分隔线数据类型
    private static class GroupHeaderData extends ListItemData {
        /**
         * Divider placeholder that carries the group id of the items after it; it is marked
         * disabled.
         */
        GroupHeaderData(int groupId) {
            super(-1, ""); // 使用空字符串
            this.mGroupId = groupId;
            this.mIsEnabled = false;
        }
    }

}
