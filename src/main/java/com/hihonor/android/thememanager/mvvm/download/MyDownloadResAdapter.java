/*
 * Binds a list of downloaded resources to rows and routes taps to detail screens, with both layout
 * and routing chosen by resType and an optional deep-link source. convert fills each row through
 * BindView, shows the update icon only for updatable items, hides download and update markers for
 * resType 91 opened from the "cube" or "setting" sources, and stores an AIMagicClickInfo on the
 * row as a view tag. Row taps and update-icon taps both reach onItemClick, which branches on the
 * wrapped item's class to the icon DIY preview, widget chooser, theme, font, wallpaper or template
 * screens. It then sends a click report built from the stored tag. Icon and wallpaper taps also
 * gather every matching item in the list so the target screen gets the whole set.
 */
package com.hihonor.android.thememanager.mvvm.download;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.analytics.manager.ModuleManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper;
import com.hihonor.android.thememanager.themeWidget.view.ConstraintLayoutExtsKt;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.AIMagicClickInfo;
import unnamed.CollectionUtils;
import unnamed.DiyHelper;
import unnamed.StringLogHelper;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MiscHelper;
import unnamed.ScreenUtils2;
import unnamed.ThemeDetailNavigator;
import unnamed.ThemeItemViewBinder;

@NBSInstrumented
public class MyDownloadResAdapter extends
    BaseQuickAdapter<MyDownloadInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = MyDownloadResAdapter.class.getSimpleName();

    /**
     * These three display states are read once when the adapter is built; later changes are not
     * picked up by this instance.
     */
    private final boolean isLandModel = ScreenUtils2.isPhoneLandMode();

    private final boolean isDarkModel = PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.getApp());

    private final boolean isSplitModel = ThemeHelper.isSplitMode(ThemeManagerApp.getApp());

    private int mResType;

    /**
     * 0 unless given by the three-argument constructor, and forced to 0 in convert when the
     * deep-link source is "cube" or "setting".
     */
    private int showInfo;

    /**
     * Empty rather than null so the equals checks below are false without a null test.
     */
    private String deepLinkFrom = "";

    /**
     * Picks the row layout from resType and, for most values, the fold-landscape state; a resType
     * not listed leaves mLayoutResId as the superclass set it. The adapter is its own item click
     * listener, so row taps land in onItemClick.
     */
    public MyDownloadResAdapter(int resType) {
        super(null);
        if (resType == 1) {
            this.mLayoutResId = DeviceBox.isFoldLand() ? 2131559558 : 2131559557;
        } else if (resType == 2) {
            this.mLayoutResId = DeviceBox.isFoldLand() ? 2131559761 : 2131559760;
        } else if (resType == 3) {
            this.mLayoutResId = DeviceBox.isFoldLand() ? 2131559558 : 2131559557;
        } else if (resType == 4) {
            this.mLayoutResId = 2131558723;
        } else if (resType == 5) {
            this.mLayoutResId = DeviceBox.isFoldLand() ? 2131559368 : 2131559367;
        } else if (resType == 90) {
            this.mLayoutResId = DeviceBox.isFoldLand() ? 2131559558 : 2131559557;
        } else if (resType == 91 || resType == 911) {
            this.mLayoutResId = 2131559204;
        }
        mResType = resType;

        setOnItemClickListener(this);
    }

    public MyDownloadResAdapter(int resType, String deepLinkFrom, int showInfo) {
        this(resType);
        this.deepLinkFrom = deepLinkFrom;
        this.showInfo = showInfo;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyDownloadInfo item) {
        // Only in phone landscape, where phoneLandStyle sets the preview aspect ratio per resType.
        if (isLandModel) {
            ConstraintLayout constraintLayout = helper.itemView.findViewById(R.id.mydownload_item_layout);
            phoneLandStyle(constraintLayout, mResType);
        }
        BindView.INSTANCE.bindLocalInfo(item, mResType, getRecyclerView(), helper.itemView, isDarkModel, isSplitModel);

        View localOnlineUpdateUtilImage = helper.itemView.findViewById(R.id.update_icon);
        if (localOnlineUpdateUtilImage != null) {
            localOnlineUpdateUtilImage.setVisibility(item.isUpdateAble() ? View.VISIBLE : View.GONE);
            // The icon gets its own listener, so a tap on it does not fire the row click; it
            // forwards to onItemClick with the icon view, which makes isUpdateIcon true there.
            localOnlineUpdateUtilImage.setOnClickListener(v -> dispatchConvertClick(helper, v));
        }
        boolean fromDeepLink = "cube".equals(deepLinkFrom) || "setting".equals(deepLinkFrom);
        // For resType 91 from those sources, the download state and update icon are hidden
        // whatever isUpdateAble says, and the preview is told not to show an update mark.
        if ((91 == mResType) && fromDeepLink) {
            View downloadView = helper.itemView.findViewById(R.id.state_download);
            downloadView.setVisibility(View.GONE);
            if (localOnlineUpdateUtilImage != null) {
                localOnlineUpdateUtilImage.setVisibility(View.GONE);
            }
            ThemeImage imageView = helper.itemView.findViewById(R.id.theme_preview);
            imageView.setNeedUpdate(false);
        }
        // A click info is built for every row; only template type 1 items get the template fields
        // and an exposure report.
        AIMagicClickInfo clickInfo = AIMagicClickInfo.buildFromItemInfo(item.getAny());
        clickInfo.setResType(String.valueOf(mResType));
        if (1 == item.getTemplateType()) {
            clickInfo.setThemeType("1");
            Object any = item.getAny();
            if (any instanceof TemplateInfo) {
                TemplateInfo info = (TemplateInfo) any;
                String themeStatus = info.getThemeStatus();
                clickInfo.setProductId(info.productId);
                clickInfo.setTemplateResId(info.templateId);
                clickInfo.setGenResType(String.valueOf(info.genResType));
                clickInfo.setStatusAIMagicTheme(themeStatus);
                clickInfo.setTitle(info.title);
                clickInfo.setNeedInputFile(String.valueOf(info.needInputFile));
                clickInfo.setGenResSubType(String.valueOf(info.genResSubtype));
                if (!TextUtils.isEmpty(info.templateHitopId)) {
                    clickInfo.setTemplateHitopId(info.templateHitopId);
                }
            }
            // The exposure report is handed to MainThreadPoster instead of being sent inside
            // convert.
            MainThreadPoster.post(() -> reportAiMagicThemeItemImpl(clickInfo));
        }

        // Read back in onItemClick from the tapped view; an update-icon tap passes the icon view,
        // which gets no such tag here, so that path sends no click report.
        helper.itemView.setTag(R.id.my_download_info, clickInfo);

        if (fromDeepLink) {
            // This writes the field, so the 0 also applies to every row bound afterwards.
            showInfo = 0;
        }
        View productNameView = helper.itemView.findViewById(R.id.product_name);

        View textInfo = helper.itemView.findViewById(R.id.text_info);
        // A row layout carries either text_info or image_info, and visibility is applied to
        // whichever is present.
        if (textInfo != null) {
            ThemeItemViewBinder.setTextVisibility(showInfo, productNameView, textInfo, false);
        } else {
            View imageInfo = helper.itemView.findViewById(R.id.image_info);
            ThemeItemViewBinder.setTextVisibility(showInfo, productNameView, imageInfo, false);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, MyDownloadInfo item,
        @NonNull List<Object> payloads) {
        BindView.INSTANCE.bindLocalInfo(item, mResType, getRecyclerView(), helper.itemView, isDarkModel, isSplitModel);
        View localOnlineUpdateUtilImage = helper.itemView.findViewById(R.id.update_icon);
        if (localOnlineUpdateUtilImage != null) {
            localOnlineUpdateUtilImage.setVisibility(item.isUpdateAble() ? View.VISIBLE : View.GONE);
        }
    }

    private void dispatchConvertClick(BaseViewHolder helper, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // getAdapterPosition can be -1 while a row is being removed; the range check in
        // onItemClick then drops the tap.
        onItemClick(this, view, helper.getAdapterPosition());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int totalNum = adapter.getData().size();
        // Guards against stale positions outside the current data.
        if (position >= 0 && position < totalNum) {
            Object o = adapter.getData().get(position);
            boolean isUpdateIcon = view.getId() == R.id.update_icon;
            if (o instanceof MyDownloadInfo) {
                MyDownloadInfo localOnlineInfo = (MyDownloadInfo) o;
                Object any = localOnlineInfo.getAny();
                if (any instanceof ItemInfo) {
                    ItemInfo item = (ItemInfo) any;
                    if (item instanceof ThemeInfo) {
                        // 满足以下条件时跳转图标 DIY 预览
                        if ((mResType == 91
                                && ("cube".equals(deepLinkFrom) || "setting".equals(deepLinkFrom)
                                || item.isPresentResource()))
                                || mResType == 911
                                || (mResType == 91 && item.getRescType() == 1)) {
                            LogUtil2.info(TAG, "MyDownload item click theme from deepLink:" + deepLinkFrom);
                            // Every theme row in the list becomes an icon entry, and the tapped
                            // one is also passed on its own.
                            ArrayList<DiyDetailInfo> diyDetailInfos = loadIconInfo(getData());
                            String previewUrl = ((ThemeInfo) item).getPreviewImage("icons");
                            DiyDetailInfo diy = new DiyDetailInfo("icons", previewUrl, item);
                            DiyHelper.jumpToDiyPreview(mContext, "icons", diy, diyDetailInfos, false);
                        } else if (mResType == 90 && "servicecardcenter".equals(deepLinkFrom)) {
                            StringLogHelper.appendAndLog(
                                    new StringBuilder("MyDownload item click widget from deepLink:"), deepLinkFrom, TAG);
                            WidgetViewHelper.startWidgetDetailChooseActivity(mContext, (ThemeInfo) item, true, deepLinkFrom);
                        } else {
                            LogUtil2.info(TAG, "MyDownload item click theme");
                            ThemeDetailNavigator.openThemeDetail(mContext, (ThemeInfo) item, isUpdateIcon);
                        }
                    } else if (item instanceof FontInfo) {
                        LogUtil2.info(TAG, "MyDownload item click font");
                        ThemeDetailNavigator.openFontDetail(mContext, (FontInfo) item, isUpdateIcon);
                    } else if (item instanceof WallPaperInfo) {
                        LogUtil2.info(TAG, "MyDownload item click wallPaperInfo");
                        // All wallpaper rows are collected so the detail screen receives the full
                        // list together with the tapped item.
                        List<WallPaperInfo> wallPaperInfos = loadWallpaperInfo(getData());
                        ThemeDetailNavigator.openWallpaperDetail((WallPaperInfo) item, wallPaperInfos, null, isUpdateIcon);
                    } else if (item instanceof TemplateInfo) {
                        TemplateInfo templateInfo = (TemplateInfo) item;
                        Intent intent = new Intent();
                        intent.setClass(mContext, AICloudTourDetailActivity.class);
                        // isUpdateable() is read before this call, so "res_is_need_update"
                        // carries the value the template had when it was tapped.
                        boolean isNeedUpdate = templateInfo.isUpdateable();
                        templateInfo.clearUpdateable();
                        // Online templates are identified by productId when it is non-empty,
                        // otherwise by taskId; local templates pass the whole object.
                        if (!templateInfo.isLocalInfo) {
                            if (!TextUtils.isEmpty(templateInfo.productId)) {
                                intent.putExtra("key_is_ai_magic_product_id", templateInfo.productId);
                            } else {
                                intent.putExtra("key_is_ai_magic_task_id", templateInfo.taskId);
                            }
                        } else {
                            intent.putExtra("key_template_info", item);
                        }
                        intent.putExtra("key_from_type", "3");
                        intent.putExtra("res_is_need_update", isNeedUpdate);
                        // Clears the row's own update flag and rebinds that row so its update icon
                        // disappears.
                        if (localOnlineInfo.isUpdateAble()) {
                            localOnlineInfo.setUpdateAble(false);
                            notifyItemChanged(position);
                        }
                        // A failed launch is logged and not rethrown, so the click report below
                        // still runs.
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            MiscHelper.logException(e, new StringBuilder().append("startActivity Exception:"), TAG);
                        }
                    }

                    // Runs after whichever branch handled the tap, but only for items that are
                    // ItemInfo.
                    Object clickInfoObject = view.getTag(R.id.my_download_info);
                    if (clickInfoObject instanceof AIMagicClickInfo) {
                        AIMagicClickInfo clickInfo = (AIMagicClickInfo) clickInfoObject;
                        ModuleManager.INSTANCE.buildMyDownCurrentModule(clickInfo);
                        ClickReportHelper.getInstance().normalClick(clickInfo, "my_download_click", 1);
                    }
                }
            }
        }
    }

    /**
     * Non-theme rows are skipped, so the list holds only theme items in data order.
     */
    private static final void addIconInfoImpl(ArrayList<DiyDetailInfo> resource, MyDownloadInfo myDownloadInfo) {
        Object any = myDownloadInfo.getAny();
        if (any instanceof ThemeInfo) {
            ThemeInfo item = (ThemeInfo) any;
            String smallIconUrl = item.getPreviewImage("icons");
            resource.add(new DiyDetailInfo("icons", smallIconUrl, item));
        }
    }

    private static final void reportAiMagicThemeItemImpl(AIMagicClickInfo clickInfo) {
        ExposureReporter.getInstance().aiMagicThemeItem(clickInfo, 1);
    }

    /**
     * Keeps only wallpaper rows, in data order.
     */
    private static final void addWallpaperInfoImpl(List<WallPaperInfo> resource, MyDownloadInfo myDownloadInfo) {
        if (myDownloadInfo.getAny() instanceof WallPaperInfo) {
            resource.add((WallPaperInfo) myDownloadInfo.getAny());
        }
    }

    /**
     * Returns an empty list, never null, when CollectionUtils reports the input empty.
     */
    private ArrayList<DiyDetailInfo> loadIconInfo(List<MyDownloadInfo> mItems) {
        ArrayList<DiyDetailInfo> resource = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mItems)) {
            mItems.forEach(info -> addIconInfoImpl(resource, info));
        }
        return resource;
    }

    private List<WallPaperInfo> loadWallpaperInfo(List<MyDownloadInfo> mItems) {
        ArrayList<WallPaperInfo> resource = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mItems)) {
            mItems.forEach(info -> addWallpaperInfoImpl(resource, info));
        }
        return resource;
    }

    /**
     * resType 2 gets "w,1:1", 4 and 91 get no ratio, and all others get "w,16:9"; for example
     * resType 5 yields "w,16:9". An empty style skips the call, leaving the layout as inflated.
     */
    private void phoneLandStyle(ConstraintLayout layout, int resType) {
        String addStyle;
        if (resType == 2) {
            addStyle = "w,1:1";
        } else if (resType == 4 || resType == 91) {
            addStyle = "";
        } else {
            addStyle = "w,16:9";
        }
        if (!TextUtils.isEmpty(addStyle)) {
            ConstraintLayoutExtsKt.phoneLandStyle(layout, R.id.mydownload_item_preview, addStyle);
        }
    }

}
