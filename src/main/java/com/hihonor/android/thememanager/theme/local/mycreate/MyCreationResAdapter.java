/*
 * Binds rows of a "my creation" list whose items are MyDownloadInfo and opens the matching detail
 * screen on tap. convert resizes the image area in phone landscape and fills the card through
 * bindLocalTheme. bindLocalTheme chooses between a preview image and a status panel based on the
 * AI generation status. convert then tags the row view with an AIMagicClickInfo built from the
 * item's TemplateInfo. The adapter registers itself as the item click listener, so onItemClick
 * clears the update flag, refreshes the row, notifies the RedDotStateListener and starts the
 * activity. phoneLandMode and powerThemeOn are read once, in the constructor.
 */
package com.hihonor.android.thememanager.theme.local.mycreate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.support.utils.DisplayUtilKt;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.aimagic.activity.AiWallpaperDetailActivity;
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;
import com.hihonor.android.thememanager.themeWidget.view.ConstraintLayoutExtsKt;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AIMagicClickInfo;
import unnamed.ClickThrottle;
import unnamed.ExceptionLogger2;
import unnamed.GlideImageUtils;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.ScreenUtils2;

/**
 * Items are supplied later through the base adapter's data methods; every item must be a
 * MyDownloadInfo, because convert casts without checking.
 */
public class MyCreationResAdapter extends BaseQuickAdapter implements
        BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "MyCreationResAdapter";
    /**
     * Read once at construction, so a later change in screen mode is not seen by an existing
     * adapter.
     */
    private final boolean phoneLandMode;
    /**
     * Chooses the image aspect ratio used by phoneLandStyle when phoneLandMode is set.
     */
    private int cardStyle;
    private final boolean powerThemeOn;
    /**
     * Stays null until setOnRedDotStateChangeListener is called; onItemClick checks it for null
     * before use.
     */
    private RedDotStateListener redDotStateListener;

    /**
     * 构建一个适配器
     */
    public MyCreationResAdapter(int cardStyle) {
        // Starts with no data; the base adapter inflates rows from the layout id assigned to
        // mLayoutResId just below.
        super(null);
        this.phoneLandMode = ScreenUtils2.isPhoneLandMode();
        this.powerThemeOn = PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.getApp());
        // Fold devices in landscape use the alternate card layout; every other device uses the
        // standard card.
        if (DeviceBox.isFoldLand()) {
            mLayoutResId = R.layout.listitem_card_b;
        } else {
            mLayoutResId = R.layout.listitem_card;
        }
        this.cardStyle = cardStyle;
        // Taps on whole rows come back to this adapter's own onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    protected final void convert(@NonNull BaseViewHolder baseViewHolder, Object item) {
        // Any item that is not a MyDownloadInfo throws ClassCastException here.
        MyDownloadInfo itemData = (MyDownloadInfo) item;
        // Only phone landscape mode reshapes the image container, and only for the card styles
        // that phoneLandStyle maps to a ratio.
        if (phoneLandMode) {
            ConstraintLayout constraintLayout = baseViewHolder
                    .getView(R.id.my_download_info_layout);
            phoneLandStyle(constraintLayout, cardStyle);
        }
        bindLocalTheme(itemData, getRecyclerView(), baseViewHolder.itemView,
                powerThemeOn, baseViewHolder);

        // Registers the left type flag as a clickable child, so taps on it are reported as child
        // clicks rather than through onItemClick.
        baseViewHolder.addOnClickListener(R.id.image_wtype_bk_left);
        // 在itemView上直接保存AIMagicClickInfo对象
        AIMagicClickInfo aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfo(itemData);
        // Every row of this adapter reports theme type "1".
        aiMagicClickInfo.setThemeType("1");
        Object o = itemData.getAny();
        // Template fields are copied only when the payload is a TemplateInfo; otherwise the click
        // info keeps whatever buildFromItemInfo put in it.
        if (o instanceof TemplateInfo) {
            TemplateInfo templateInfo = (TemplateInfo) o;
            String themeStatus = templateInfo.getThemeStatus();
            aiMagicClickInfo.setProductId(templateInfo.productId);
            aiMagicClickInfo.setTemplateResId(templateInfo.templateId);
            // Numeric template fields are stored as strings, e.g. a templateType of 2 becomes "2".
            aiMagicClickInfo.setGenResType(String.valueOf(templateInfo.templateType));
            aiMagicClickInfo.setStatusAIMagicTheme(themeStatus);
            aiMagicClickInfo.setTitle(templateInfo.title);
            aiMagicClickInfo.setNeedInputFile(String.valueOf(templateInfo.needInputFile));
            aiMagicClickInfo.setGenResSubType(String.valueOf(templateInfo.genResSubtype));
            aiMagicClickInfo.setTemplateResType(String.valueOf(templateInfo.genResType));
            // Setting the hitop id only when it is non-empty leaves any value from
            // buildFromItemInfo in place for an empty id.
            if (!TextUtils.isEmpty(templateInfo.templateHitopId)) {
                aiMagicClickInfo.setTemplateHitopId(templateInfo.templateHitopId);
            }
        }
        // Stored under the aiopen_item_info key so code holding only the row view can read the
        // click info without an adapter position.
        baseViewHolder.itemView.setTag(R.id.aiopen_item_info, aiMagicClickInfo);
    }

    /**
     * Resets every status, flag and text view on each bind because rows are recycled. Status 1
     * (generating) and status 3 (failed) show the status panel. Statuses 2, 4 and any other value
     * load the preview when it is non-empty. A blank preview in those statuses falls back to the
     * panel with empty text and no icon.
     */
    @SuppressLint("CheckResult")
    private void bindLocalTheme(MyDownloadInfo info, RecyclerView parent, View view,
                                Boolean powerThemeOn, BaseViewHolder baseViewHolder) {
        // A null item or row leaves the recycled view with whatever it showed before.
        if (info == null || view == null) {
            return;
        }
        ThemeImage imageView = view.findViewById(R.id.image);
        TextView tv_name = view.findViewById(R.id.item_name);
        ImageView imageUpdate = view.findViewById(R.id.image_update);
        ImageView select = view.findViewById(R.id.image_select);
        TextView tv_status = view.findViewById(R.id.tv_status);
        LinearLayout ll_status = view.findViewById(R.id.ll_status);
        TextView tv_zh_trans_progress = view.findViewById(R.id.tv_zh_trans_progress);
        ImageView image_wtype_bk_left = view.findViewById(R.id.image_wtype_bk_left);
        ImageView image_wtype_bk_right = view.findViewById(R.id.image_wtype_bk_right);
        int imageCorner = (int) ThemeManagerApp.getApp().getResources().getDimension(R.dimen.magic_corner_radius_card);
        imageView.setCornerRadius(imageCorner);
        Box.setLanguageMaxLine(tv_name);
        // Name visibility and color are set on every bind so state left by a previous item cannot
        // carry over.
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(info.getTitle());
        tv_name.setTextColor(ThemeManagerApp.getApp().getResources().getColor(R.color.magic_color_text_primary, ThemeManagerApp.getApp().getTheme()));
        select.setVisibility(View.GONE);
        imageView.setCurrent(info.isCurrent());
        if (info.isUpdateAble()) {
            imageUpdate.setVisibility(View.VISIBLE);
        } else {
            imageUpdate.setVisibility(View.GONE);
        }
        // For statuses other than 1 and 3 these stay "" and 0, which gives the fallback panel no
        // text and no icon.
        String status = "";
        int drawableId = 0;
        tv_zh_trans_progress.setVisibility(View.GONE);
        boolean isGenState = false;
        boolean isFinalState = false;

        if (info.getAiGenStatusType() == 1) {
            isGenState = true;
            Object o2 = info.getAny();
            status = ThemeManagerApp.getApp().getResources().getString(R.string.ai_magic_generating);
            String translateText = ThemeManagerApp.getApp().getResources().getString(R.string.ai_magic_release_preview);
            // The estimate is split on a literal "|" and only its first segment is shown. For
            // example, "3 min|later" shows "3 min" and switches the status text to the
            // release-preview string. Without a non-empty estimate the plain generating text is
            // kept and the progress view stays hidden.
            if ((o2 instanceof TemplateInfo) && !TextUtils.isEmpty(((TemplateInfo) o2).estimatedGenerationTime)) {
                try {
                    // 预计生成时间以“|”分隔，取第一段显示
                    String[] times = ((TemplateInfo) o2).estimatedGenerationTime.split("\\|");
                    if (times != null && times.length > 0) {
                        String estimatedGenerationTime = times[0];
                        status = translateText;
                        tv_zh_trans_progress.setText(estimatedGenerationTime);
                        tv_zh_trans_progress.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A failure while parsing the estimate is logged, and the generating text
                    // stays in place.
                    MiscHelper.logThrowable(e, new StringBuilder("capture exception:"), TAG);
                }
            }
            image_wtype_bk_left.setVisibility(View.GONE);
            image_wtype_bk_right.setVisibility(View.GONE);
            drawableId = 2131232379;
        } else if (info.getAiGenStatusType() == 3) {
            isFinalState = true;
            status = ThemeManagerApp.getApp().getResources().getString(R.string.ai_magic_generating_fail);
            image_wtype_bk_left.setVisibility(View.VISIBLE);
            image_wtype_bk_right.setVisibility(View.GONE);
            drawableId = R.drawable.ai_magic_generating_fail;
        } else if (info.getAiGenStatusType() == 2) {
            image_wtype_bk_left.setVisibility(View.VISIBLE);
            setWallpaperType(info, image_wtype_bk_right);
        } else if (info.getAiGenStatusType() == 4) {
            image_wtype_bk_left.setVisibility(View.VISIBLE);
            image_wtype_bk_right.setVisibility(View.GONE);
        } else {
            image_wtype_bk_left.setVisibility(View.GONE);
            image_wtype_bk_right.setVisibility(View.GONE);
        }
        // The preview path is only taken for statuses other than 1 and 3 with a non-empty preview.
        // The status panel is hidden, and the listener cuts holes for whichever flag views are
        // visible once the image loads.
        if (!isGenState && !isFinalState && !TextUtils.isEmpty(info.getPreview())) {
            LogUtil2.info(TAG, "bindLocalTheme getPreview:=" + info.getPreview());
            tv_status.setVisibility(View.GONE);
            ll_status.setVisibility(View.GONE);
            final ImageView finalImageWtypeBkLeft = image_wtype_bk_left;
            final ThemeImage themeImage = imageView;
            GlideImageUtils.setImageView(themeImage, info.getPreview(), 0, 0, new HoleRectImageListener(finalImageWtypeBkLeft, themeImage, image_wtype_bk_right));
        } else {
            tv_status.setTypeface(Typeface.create(ThemeManagerApp.getApp().getResources().getString(R.string.magic_text_font_family_regular), Typeface.NORMAL));
            tv_status.setText(status);
            int paddingPx = (int) ThemeManagerApp.getApp().getResources().getDimension(R.dimen.magic_dimens_element_vertical_small);
            // The icon is a 42dp square; setCompoundDrawables uses the drawable's own bounds, so
            // setBounds must run first or the icon is not sized.
            int dimen = DisplayUtilKt.dp2px(tv_status.getContext(), 42.0f);
            Drawable lineDrawable = null;
            // A drawableId of 0 means no icon, and the text view's top drawable is cleared.
            if (drawableId != 0) {
                lineDrawable = ContextCompat.getDrawable(ThemeManagerApp.getApp(), drawableId);
            }
            if (lineDrawable != null) {
                lineDrawable.setBounds(0, 0, dimen, dimen);
            }
            tv_status.setCompoundDrawables(null, lineDrawable, null, null);
            tv_status.setCompoundDrawablePadding(paddingPx);
            // While generating, the static icon set above is replaced by an animated loading GIF
            // once Glide delivers it.
            if (isGenState) {
                int size = DisplayUtilKt.dp2px(tv_status.getContext(), 42.0f);
                // The task id is captured so the asynchronous callback can confirm the row still
                // shows the same generation task.
                String taskID = info.getTaskId();
                Glide.with(tv_status.getContext())
                        .asGif()
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .load(R.drawable.common_loading)
                        .into(new CustomTarget<GifDrawable>() {
                            @Override
                            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                // By the time the GIF arrives, the holder may be detached or
                                // rebound to another item. The GIF is applied only if the holder
                                // has a valid position within the data, and the item there is
                                // still generating with the same task id.
                                int position = baseViewHolder.getAdapterPosition();
                                if (position != RecyclerView.NO_POSITION && position < getData().size()) {
                                    MyDownloadInfo info = (MyDownloadInfo) getData().get(position);
                                    if (info.getAiGenStatusType() == 1 && TextUtils.equals(info.getTaskId(), taskID)) {
                                        resource.setBounds(0, 0, size, size);
                                        tv_status.setCompoundDrawables(null, resource, null, null);
                                        resource.start();
                                        // The text view becomes the GIF's callback so each new
                                        // frame invalidates it and the animation redraws.
                                        resource.setCallback(tv_status);
                                    }
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // When Glide clears the target, every compound drawable is removed
                                // so the released GIF is not drawn; this also drops any static
                                // icon.
                                tv_status.setCompoundDrawables(null, null, null, null);
                            }
                        });
            }
            tv_status.setVisibility(View.VISIBLE);
            ll_status.setVisibility(View.VISIBLE);
            // The status panel path fills the image with a skeleton color instead of a preview.
            GlideImageUtils.setImageView(imageView, R.drawable.skeleton_color);
        }
    }

    /**
     * 用于保存状态回调接口
     */
    public void setOnRedDotStateChangeListener(RedDotStateListener redDotStateListener) {
        // Only one listener is held; each call replaces the previous one, and null stops
        // notifications.
        this.redDotStateListener = redDotStateListener;
    }

    /**
     * onItemClick 回调
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Reads from the adapter that delivered the click. Items that are not a MyDownloadInfo
        // wrapping a TemplateInfo are ignored without any state change.
        Object object = baseQuickAdapter.getData().get(position);
        if (!(object instanceof MyDownloadInfo)) {
            return;
        }
        MyDownloadInfo info = (MyDownloadInfo) object;
        Object o = info.getAny();
        if (!(o instanceof ItemInfo)) {
            return;
        }
        ItemInfo iteminfo = ((ItemInfo) o);
        if (!(iteminfo instanceof TemplateInfo)) {
            return;
        }
        TemplateInfo templateInfo = (TemplateInfo) iteminfo;
        // A throttled tap returns before any flag, extra or activity is touched.
        if (!ClickThrottle.canClick()) {
            return;
        }
        Intent intent = new Intent();
        // genResType 2 opens the wallpaper detail screen; every other value opens the cloud-tour
        // detail screen.
        if (templateInfo.genResType == 2) {  //AI 壁纸型跳转到壁纸型详情页
            intent.setClass(mContext, AiWallpaperDetailActivity.class);
        } else {
            intent.setClass(mContext, AICloudTourDetailActivity.class);
        }
        //AIMagic 清楚红点
        boolean isNeedUpdate = templateInfo.isUpdateable();
        // The template's flag is cleared even when the list row showed no update mark.
        templateInfo.clearUpdateable();
        // The row flag and red dot are only touched when the row showed an update.
        // notifyItemChanged rebinds the row so image_update is hidden, and the listener is told so
        // it can react to the change.
        if (info.isUpdateAble()) {
            info.setUpdateAble(false);
            notifyItemChanged(position);
            RedDotStateListener redDotStateListener = this.redDotStateListener;
            if (redDotStateListener != null) {
                redDotStateListener.onRedDotStateChanged();
            }
        }

        try {
            // Extras follow a priority order. A local template passes the whole ItemInfo.
            // Otherwise a non-empty productId is passed. As a last resort the taskId is passed.
            if (templateInfo.isLocalInfo) {
                intent.putExtra("key_template_info", iteminfo);
            } else if(!TextUtils.isEmpty(templateInfo.productId)){
                intent.putExtra("key_is_ai_magic_product_id", templateInfo.productId);
            } else {
                intent.putExtra("key_is_ai_magic_task_id", templateInfo.taskId);
            }
            // For finished rows (status 2 or 4) with a non-null preview, the row's current
            // thumbnail drawable goes to the detail screen as its loading image. The drawable is
            // mutated and held only through a weak reference.
            if ((((MyDownloadInfo) object).getAiGenStatusType() == 2 ||
                    ((MyDownloadInfo) object).getAiGenStatusType() == 4) &&
                    ((MyDownloadInfo) object).getPreview() != null) {
                ThemeImage thumb = view.findViewById(R.id.image);
                Drawable thumbDrawable = thumb.getDrawable();
                AICloudTourDetailActivity.Companion.setLoadingDrawable(thumbDrawable != null
                        ? new WeakReference<>(thumbDrawable.mutate()) : null);
                // 延迟刷新当前条目
                view.postDelayed(() -> notifyItemChanged(position), 500L);
            } else {
                // Other taps clear the loading drawable, so an image left from an earlier tap is
                // not shown.
                AICloudTourDetailActivity.Companion.setLoadingDrawable(null);
            }
            intent.putExtra("key_from_type", "5");
            // The value is read before clearUpdateable above, so it is the one the template had
            // when it was tapped.
            intent.putExtra("res_is_need_update", isNeedUpdate);
            // Starting the activity and the analytics report share one try block; if startActivity
            // throws, the error is logged and no report is sent.
            mContext.startActivity(intent);
            // MyCreationclick 点击上报
            AnalyticsUtilAiMagic.INSTANCE.MyCreationclick(((TemplateInfo) iteminfo).productId, (TemplateInfo) iteminfo);
        } catch (Exception e) {
            ExceptionLogger2.logError(e, new StringBuilder("startActivity Exception:"), TAG);
        }
    }

    /**
     * Picks the right-hand flag icon from the template. For genResType 2, subtype 11 shows the
     * live icon, and subtype 12 shows live or static depending on findFileType. For any other
     * genResType, subtype 1 shows the cloud-tour text icon. All other cases, and payloads that are
     * not a TemplateInfo, hide the flag.
     */
    private void setWallpaperType(MyDownloadInfo info, ImageView wtypeFlag) {
        int ResSrc = 0;
        int isShow = View.GONE;
        if (info.getAny() instanceof TemplateInfo) {
            TemplateInfo templateInfo = ((TemplateInfo) info.getAny());
            if (templateInfo.genResType == 2) { //壁纸型
                if (templateInfo.genResSubtype == 11) {
                    ResSrc = R.drawable.ai_wallpaper_live_wallpaper;
                    isShow = View.VISIBLE;
                } else if (templateInfo.genResSubtype == 12) {
                    int fileType = findFileType(templateInfo);
                    if (fileType == 2) {
                        ResSrc = R.drawable.ai_wallpaper_live_wallpaper;
                    } else {
                        ResSrc = R.drawable.ai_wallpaper_static_wallpaper;
                    }
                    isShow = View.VISIBLE;
                }
            } else { //AI 时移
                if (templateInfo.genResSubtype == 1) {
                    ResSrc = R.drawable.ai_magic_cloud_tour_text_icon;
                    isShow = View.VISIBLE;
                }
            }
        }
        wtypeFlag.setVisibility(isShow);
        // The image is only set when the flag is shown; a hidden flag keeps its previous drawable.
        if (isShow != View.GONE) {
            wtypeFlag.setImageResource(ResSrc);
        }
    }

    // 红点状态变化回调
    public interface RedDotStateListener {
        void onRedDotStateChanged();
    }

    /**
     * Returns the file type of the first non-null wallpaper entry. It returns 0 when the template
     * or list is null, when videoPath is empty, or when every entry is null. For example, [null,
     * entry with fileType 2] returns 2, and setWallpaperType then shows the live icon.
     */
    private int findFileType(TemplateInfo templateInfo) {
        int fileType = 0;
        if (templateInfo == null) {
            return fileType;
        }
        List<CloudTourWallpaperEntity> cloudTourWallpaperEntityList = templateInfo.cloudTourWallpaperEntityList;
        if (cloudTourWallpaperEntityList == null || TextUtils.isEmpty(templateInfo.videoPath)) {
            return fileType;
        }
        for (CloudTourWallpaperEntity item : cloudTourWallpaperEntityList) {
            if (item != null) {
                fileType = item.getFileType();
                break;
            }
        }
        return fileType;
    }

    /**
     * Falls back to the thumbnail_corner dimension when there is no parent or its layout manager
     * is not a GridLayoutManager. Otherwise the radius comes from the device type and the grid's
     * span count.
     */
    private int getImageCorner(RecyclerView parent) {
        int imageCorner = (int) ThemeManagerApp.getApp().getResources().getDimension(R.dimen.thumbnail_corner);
        if (parent == null || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return imageCorner;
        }
        return com.hihonor.android.thememanager.common.Box.magicCorners(DeviceBox.INSTANCE.getDeviceType(),
                ((GridLayoutManager) parent.getLayoutManager()).getSpanCount());
    }

    /**
     * Style 2 gives "w,1:1"; styles 4 and 91 leave the layout unchanged; any other style gives
     * "w,16:9". The chosen ratio is applied to image_layout inside the given row layout.
     */
    private void phoneLandStyle(ConstraintLayout constraintLayout, int cardStyle) {
        String wh = "";
        switch (cardStyle) {
            case 2:
                wh = "w,1:1";
                break;
            case 4:
            case 91:
                break;
            default:
                wh = "w,16:9";
                break;
        }
        if (!TextUtils.isEmpty(wh)) {
            ConstraintLayoutExtsKt.phoneLandStyle(constraintLayout, R.id.image_layout, wh);
        }
    }
}
