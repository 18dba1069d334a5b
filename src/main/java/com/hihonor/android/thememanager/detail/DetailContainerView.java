/*
 * Shows the detail block for a theme resource. It holds the title, pay labels, a wrapping row of
 * size, download-count and designer entries, a trimmed expandable description, tag chips and an
 * optional related-theme footer. setItemInfo stores the item and runs showData, which rebuilds the
 * title, pay, info-row, description and tag sections from it. setTagList passes the current
 * keyguard manager and activity to its adapter only when it runs, so the host should set both
 * before setItemInfo. Designer-row clicks and leftward swipes both go through
 * startDesignerActivity. That path, like the related-theme link, first asks to dismiss the lock
 * screen when it is locked and an activity is known.
 */
package com.hihonor.android.thememanager.detail;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.databinding.PreviewInfoQBinding;
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.mate.TagBean;
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils;
import com.hihonor.android.thememanager.utils.ViewExtsKt;
import com.hihonor.dataupdate.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.CollectionUtils;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;
import unnamed.ThemeItemViewBinder;
import unnamed.WallpaperUtils2;

@NBSInstrumented
public class DetailContainerView extends ConstraintLayout implements IDesignerClickListener {
    public static final String TAG = "DetailContainerView";

    public int displayLimit = 4;

    PreviewInfoQBinding binding;

    private ItemInfo itemInfo;

    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP X in onTouchEvent.
     */
    private float touchDownX;

    /**
     * Message rows counted by showData: reset to 1 on each call and raised to 2 when the
     * size/download/designer list is shown.
     */
    private int messageShowCount = 1;

    private DetailResHelper.ParentResBean parentResBean;

    /**
     * Created on the first setTagList call with a non-empty list and reused afterwards, so later
     * lists are diffed against its current data.
     */
    TagListAdapter tagListAdapter = null;

    /**
     * Both this and activity may be null; lock-screen dismissal is only requested when both are
     * set and the keyguard is locked.
     */
    private KeyguardManager keyguardManager = null;

    private Activity activity = null;

    public DetailContainerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DetailContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Exact quotient cut to one decimal toward zero, with trailing zeros dropped. Callers pass
     * only powers of ten as divisor, so BigDecimal.divide always terminates. Example: 12345 /
     * 10000 = 1.2345 → 1.2 → "1.2"; 20000 / 10000 = 2 → 2.0 → "2".
     */
    private String divide(long dividend, long divisor) {
        BigDecimal b1 = new BigDecimal(dividend);
        BigDecimal b2 = new BigDecimal(divisor);
        return b1.divide(b2)
            .setScale(1, RoundingMode.DOWN)
            .stripTrailingZeros()
            .toPlainString();
    }

    /**
     * In the China region, counts of 10,000 and up are divided by 10,000 and passed with suffix
     * 'w' to LogHelper.appendChar, capped by a fixed string from 1,000,000,000. Elsewhere 1,000
     * and up use 'k' and 1,000,000 and up use 'm', capped from 10,000,000,000. Smaller counts,
     * including -1, are printed as is. Example outside China: 2,560,000 → divide gives "2.5" with
     * 'm'.
     */
    @NotNull
    public final String formatNumber(long count) {
        String text;
        char c;
        if (GrsHelper.INSTANCE.isChina()) {
            if (count >= 1_0000) {
                if (count >= 100_0000_00) {
                    return "9999.9w+";
                }
                StringBuilder sb = new StringBuilder();
                text = LogHelper.appendChar('w', divide(count, 1_0000), sb);
            } else {
                text = String.valueOf(count);
            }
        } else if (count >= 1_000) {
            if (count >= 100_0000) {
                if (count >= 100_000_0000) {
                    return "999.9m+";
                }
                StringBuilder millionBuilder = new StringBuilder();
                text = LogHelper.appendChar('m', divide(count, 100_0000), millionBuilder);
            } else {
                StringBuilder thousandBuilder = new StringBuilder();
                text = LogHelper.appendChar('k', divide(count, 1_000), thousandBuilder);
            }
        } else {
            text = String.valueOf(count);
        }
        return text;
    }

    /**
     * Trims only spaces and newlines (tabs stay) from both ends of itemInfo.briefInfo in place.
     * Null becomes "", and text made only of spaces and newlines also becomes "". Example: "\n
     * Cozy \n" → "Cozy".
     */
    private void formatItemBriefInfoStr() {
        if (itemInfo == null) {
            return;
        }
        if (itemInfo.briefInfo == null) {
            itemInfo.briefInfo = "";
            return;
        }
        int length = itemInfo.briefInfo.length();
        int start = 0;
        while (true) {
            if (start >= length) {
                break;
            } else if (itemInfo.briefInfo.charAt(start) == '\n'
                || itemInfo.briefInfo.charAt(start) == ' ') {
                // Still on whitespace at the last index means nothing else remains.
                if (start == length - 1) {
                    itemInfo.briefInfo = "";
                    break;
                }
                start++;
            } else {
                itemInfo.briefInfo = itemInfo.briefInfo.substring(start);
                break;
            }
        }
        // For non-empty text the leading pass left a non-whitespace first character, so this loop
        // always stops inside the string.
        int length2 = itemInfo.briefInfo.length() - 1;
        while (length2 >= 0) {
            if (itemInfo.briefInfo.charAt(length2) == '\n'
                || itemInfo.briefInfo.charAt(length2) == ' ') {
                length2--;
            } else {
                itemInfo.briefInfo = itemInfo.briefInfo.substring(0, length2 + 1);
                return;
            }
        }
    }

    public int getMessageShowCount() {
        return messageShowCount;
    }

    private void handleRelateThemeClick(final ThemeInfo info, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // When locked with an activity known, the preview opens only from
        // ThemePreviewDismissCallback after dismissal succeeds; otherwise it opens at once from
        // the most recent activity.
        if (keyguardManager != null && keyguardManager.isKeyguardLocked() && this.activity != null) {
            KeyguardManagerUtils.INSTANCE
                .requestDismissKeyguard(this.activity, keyguardManager, new ThemePreviewDismissCallback(info));
        } else {
            ThemeNavigator.startThemePrewActivity(
                ActivityMgr.INSTANCE.getLastActivity(), info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context)
            .inflate(R.layout.preview_info_q, this);
        // Tagging the root with the layout tag the generated binding expects lets
        // DataBindingUtil.bind accept the view that inflate attached into this one.
        inflate.setTag("layout/preview_info_q_0");
        this.binding = (PreviewInfoQBinding) DataBindingUtil.bind(inflate);
    }

    private void setResDescription() {
        // AM-group users never see the description, whatever briefInfo holds.
        if (AgreeRepo.isAMGroup()) {
            LogUtil2.info("DetailContainerView", "setResDescription -> is AM Group");
            binding.titleContainer.setVisibility(View.GONE);
            return;
        }
        // Trimming first makes whitespace-only text count as empty below.
        formatItemBriefInfoStr();
        // 资源介绍
        if (itemInfo == null || TextUtils.isEmpty(itemInfo.briefInfo) || "Google Android Default"
            .equals(itemInfo.briefInfo)) {
            binding.titleContainer.setVisibility(View.GONE);
        } else {
            binding.titleContainer.setVisibility(VISIBLE);
            binding.expandableText.setContentDescriptionStateField(ThemeHelper.getString(R.string.detail_content_expand_txt),
                ThemeHelper.getString(R.string.detail_content_collapsed_txt));
            binding.expandableText.setText(itemInfo.briefInfo);
        }

        if (!GrsHelper.INSTANCE.isChina()) {
            binding.titleText.setVisibility(GONE);
        }
    }

    private void showData() {
        // Restart the count so repeated setItemInfo calls do not accumulate it.
        this.messageShowCount = 1;
        if (itemInfo == null) {
            setVisibility(GONE);
            return;
        }
        boolean isPresetItem = itemInfo.isPresetItem();
        // A type-4 font for which isHonorFont is true hides the whole view, as a null item does.
        if (itemInfo.getRescType() == 4 && (itemInfo instanceof FontInfo) && ((FontInfo) itemInfo)
            .isHonorFont()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (itemInfo.getRescType() == 94) {
            binding.labelText.setVisibility(VISIBLE);
        }

        // ThemeInfo has its own localized title lookup; both use the app's current locale. The
        // same title fills subtitleText and valueText, and both are hidden together when it is
        // empty.
        String title = (itemInfo instanceof ThemeInfo)
            ? ((ThemeInfo) itemInfo).getLocaleTitle(ThemeManagerApp.getApp().getResources().getConfiguration().locale)
            : itemInfo.getTitle(ThemeManagerApp.getApp().getResources().getConfiguration().locale);
        Boolean titleEmpty = StringUtils.isEmpty(title);
        this.binding.subtitleText.setText(title);
        this.binding.subtitleText.setVisibility(!titleEmpty ? VISIBLE : GONE);
        this.binding.valueText.setText(title);
        this.binding.valueText.setVisibility(!titleEmpty ? VISIBLE : GONE);

        // A download count of -1 marks a free item here. It hides the pay text and the download
        // row, though formatNumber still runs on it and yields "-1".
        boolean isFree = itemInfo.getDownloadCount() == -1;

        if (!isFree) {
            ThemeItemViewBinder
                .setPayText(itemInfo, binding.labelContainer, binding.dateText, binding.nameText);
        } else {
            ThemeItemViewBinder
                .hiddenPayText(binding.labelContainer, binding.dateText, binding.nameText);
        }

        if (!GrsHelper.INSTANCE.isChina()) {
            binding.labelContainer.setVisibility(GONE);
        }

        String size = itemInfo.getSizeString();
        // An empty size or "0 B" counts as no size.
        boolean sizeValid = !TextUtils.isEmpty(size) && !size.equals("0 B");

        boolean needSizeItem = !isPresetItem && sizeValid;
        // The stored preference, default true, can switch the download row off.
        boolean needDownloadItem = PreferenceUtils.getBoolean("download_datails_display", true)
            && !isFree;
        String downloadCount = formatNumber(itemInfo.getDownloadCount());
        boolean needDesignerItem =
            !WallpaperUtils2.isCloneWallpaper(itemInfo.packagePath) && !StringUtils
                .isEmpty(itemInfo.designer);

        // Preset items and theme wallpapers get the alternate designer colour; these are the same
        // cases in which startActivity opens nothing.
        boolean changeDesignerColor = isPresetItem || WallpaperUtils2
            .isThemeWallpaper(itemInfo.packagePath);
        String designer = itemInfo.designer;

        List<DetailInfoEntity> data = new ArrayList<>();
        MultiDetailInfoAdapter adapter = new MultiDetailInfoAdapter(data);
        // Entry types are 0 size, 1 download and 2 designer, with an empty DetailInfoEntity
        // between two present entries. Example: all three → size, gap, download, gap, designer (5
        // entries). Size and designer only → size, gap, designer.
        if (needSizeItem) {
            data.add(new DetailInfoEntity(0, itemInfo.getSizeString()));
            if (needDownloadItem || needDesignerItem) {
                data.add(new DetailInfoEntity());
            }
        }
        if (needDownloadItem) {
            data.add(new DetailInfoEntity(1,
                getContext().getResources().getString(R.string.detail_download_count, downloadCount)));
            if (needDesignerItem) {
                data.add(new DetailInfoEntity());
            }
        }
        if (needDesignerItem) {
            adapter.setChangeDesignerColor(changeDesignerColor);
            // Designer clicks in the row reach onDesignerClick through this listener.
            adapter.setDesignerClickListener(this);
            data.add(new DetailInfoEntity(2, designer));
        }
        if (data.isEmpty()) {
            binding.tagList.setVisibility(GONE);
        } else {
            binding.tagList.setVisibility(VISIBLE);
            // A new FlexboxLayoutManager and adapter are installed on every call, so entries wrap
            // across lines.
            FlexboxLayoutManager fl = new FlexboxLayoutManager(getContext());
            binding.tagList.setLayoutManager(fl);
            binding.tagList.setAdapter(adapter);
            this.messageShowCount++;
        }
        setResDescription();
        // Tags shown from here get the Flexbox layout if no layout manager exists yet.
        setTagList(itemInfo.tagList, itemInfo.getRescType(), false);
    }

    private void startActivity() {
        if (itemInfo == null) {
            LogUtil2.error(TAG, "startDesignerActivity() itemInfo is null");
            return;
        }

        String packagePath = itemInfo.packagePath;
        if (ItemInfo.isPresetItem(packagePath) || WallpaperUtils2.isThemeWallpaper(packagePath)) {
            // 不跳转到设计师页面
            return;
        }

        Context context = getContext();
        if (context == null) {
            LogUtil2.info(TAG, "startDesignerActivity() context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, DesignerMainActivity.class);
        intent.putExtra("designer_id", itemInfo.designerId);
        intent.putExtra("res_id", itemInfo.resId);
        intent.putExtra("res_Type", itemInfo.getRescType());
        // A failed launch is logged and swallowed; the click report below is still sent.
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("startOnlineResPreviewActivity e.msg: "), "DetailContainerView");
        }
        ClickReportHelper.getInstance()
            .startDesignerClick(itemInfo, parentResBean);
    }

    /**
     * Uses the same lock-screen rule as handleRelateThemeClick. The inline callback calls
     * startActivity only when dismissal succeeds, so an error or cancellation opens nothing.
     */
    private void startDesignerActivity() {
        if (keyguardManager != null && keyguardManager.isKeyguardLocked() && this.activity != null) {
            KeyguardManagerUtils.INSTANCE
                .requestDismissKeyguard(this.activity, keyguardManager, new KeyguardManager.KeyguardDismissCallback() {
                    @Override // android.app.KeyguardManager.KeyguardDismissCallback
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        DetailContainerView.this.startActivity();
                    }
                });
        } else {
            startActivity();
        }
    }

    /**
     * True only when the description block is visible and its expandable text reports it needs
     * expanding; a hidden block never counts as collapsed.
     */
    public boolean isContentCollapsed() {
        return this.binding.titleContainer.getVisibility() == VISIBLE && (
            this.binding.expandableText.isNeedExpand());
    }

    @Override // com.hihonor.android.thememanager.detail.IDesignerClickListener
    public void onDesignerClick() {
        startDesignerActivity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger left of the down point,
        // by any distance, opens the designer page; a tap with no horizontal move does not.
        // Returning true for every event keeps this view as the gesture target, so the UP arrives.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (this.touchDownX - event.getX() > 0.0f) {
                    startDesignerActivity();
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Read at click time by the lock-screen checks and passed to the tag adapter on each
     * setTagList call.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the item and rebuilds at once; null hides the whole view.
     */
    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        showData();
    }

    public void setKeyguardManager(KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
    }

    /**
     * Passed to the designer click report in startActivity.
     */
    public void setParentResBean(DetailResHelper.ParentResBean parentResBean) {
        this.parentResBean = parentResBean;
    }

    /**
     * A non-null theme shows the footer with its localized title as an accent-coloured link,
     * replacing any earlier click listener; null hides the footer.
     */
    public void setRelateTheme(final ThemeInfo theme) {
        if (theme != null) {
            this.binding.footerContainer.setVisibility(VISIBLE);
            this.binding.actionText.setText(getResources().getString(R.string.detial_view_other_theme_effect, ""));
            String title = theme.getLocaleTitle(ThemeManagerApp.getApp().getResources().getConfiguration().locale);
            this.binding.footerText.setText(title);
            this.binding.footerText
                .setTextColor(getResources().getColor(R.color.magic_accent, null));
            this.binding.footerText
                .setOnClickListener(view -> handleRelateThemeClick(theme, view));
            return;
        }
        this.binding.footerContainer.setVisibility(GONE);
    }

    /**
     * The layout manager is chosen only when none is set yet, so isAOD matters only on the first
     * call that has tags. Later lists are diffed against the adapter's current data with move
     * detection; an empty current list takes the new list directly. A null or empty list hides the
     * view but keeps the adapter and its data.
     */
    public void setTagList(List<TagBean> list, int resType, boolean isAOD) {
        if (list != null && !list.isEmpty()) {
            LogUtil2.info(TAG, "setTagList -> tagList not empty");
            binding.imageList.setVisibility(VISIBLE);
            if (binding.imageList.getLayoutManager() == null) {
                RecyclerView.LayoutManager layoutManager;
                if (isAOD) {
                    // AOD tags scroll in one horizontal row; other
                    // tags wrap with Flexbox.
                    layoutManager = new LinearLayoutManager(this.getContext());
                    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
                } else {
                    layoutManager = new FlexboxLayoutManager(getContext());
                }
                binding.imageList.setLayoutManager(layoutManager);
            }
            if (tagListAdapter == null) {
                tagListAdapter = new TagListAdapter(list, resType);
                binding.imageList.setAdapter(tagListAdapter);
            }
            // Refreshed on every call because one adapter serves every later item.
            tagListAdapter.setResType(resType);
            tagListAdapter.setKeyguardManager(keyguardManager);
            tagListAdapter.setActivity(activity);
            if (!CollectionUtils.isEmpty(tagListAdapter.getData())) {
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TagListDiff(tagListAdapter.getData(), list), true);
                tagListAdapter.setNewDiffData(diffResult, list);
            } else {
                tagListAdapter.setNewData(list);
            }
            return;
        }
        binding.imageList.setVisibility(GONE);
    }

    /**
     * Fills countText with secondary colour; whether it shows is set by showVipContentVisibility.
     */
    public void setVipPrice(String price) {
        binding.countText.setText(price);
        binding.countText.setTextColor(getContext().getColor(R.color.magic_text_secondary));
    }

    /**
     * Paid items get the dp_10 start margin on countText and dp_4 on dateText; free items get 0 on
     * both. The layout params are cast to LinearLayout.LayoutParams, and any throwable is logged,
     * which skips the remaining steps, including the visibility change.
     */
    public void showVipContentVisibility(int visibility, boolean isFree) {
        try {
            Context context = ThemeManagerApp.getApp();
            LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) this.binding.countText.getLayoutParams();
            LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams) this.binding.dateText.getLayoutParams();
            countParams.setMarginStart(isFree ? 0 : context.getResources().getDimensionPixelSize(R.dimen.dp_10));
            dateParams.setMarginStart(
                !isFree ? context.getResources().getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_4) : 0);
            this.binding.countText.setLayoutParams(countParams);
            this.binding.dateText.setLayoutParams(dateParams);
            this.binding.countText.setVisibility(visibility);
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("showVipContentVisibility e = "), 
            "DetailContainerView");
        }
    }

    /**
     * Adds a large bottom margin, hides the heading text and fixes the tag list height to the
     * dp_36 dimension.
     */
    public void adjustUIForFreeResource() {
        ViewExtsKt.setMarginBottom(this, getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large));
        this.binding.titleText.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.imageList.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_36);
        this.binding.imageList.setLayoutParams(layoutParams);
    }
}
