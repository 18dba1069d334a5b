/*
 * Shows a capped list of activity icons in a RecyclerView, each with an optional red dot and an
 * optional countdown label. The constructor trims the source list to a cached maximum count
 * (default 5), reports each kept item as exposed, and posts a delayed main-thread task that turns
 * red dots on. Turning them on also recomputes which red items may show under the per-category
 * limits and redraws the list. Each bind starts a per-row countdown stored as a tag on the time
 * view; recycling cancels it, and onAdapterDestroy removes the pending task and cancels every
 * tracked timer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.animation.AnimaManager;
import com.wx.desktop.bathmos.bean.RedDataConfig;
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils;
import com.wx.desktop.bathmos.ui.model.NativeDataModel;
import com.wx.desktop.common.bean.proto.PageAdDetail;
import com.wx.desktop.common.bean.proto.PageIconDetail;
import com.wx.desktop.common.bean.proto.RedDetail;
import com.wx.desktop.core.util.ContextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ActivityViewHolder> {
    public static final String TAG = "ActivitiesAdapter";

    /**
     * Refreshes one row's remaining-time label on each tick and passes the remaining whole seconds
     * to the item's setLeftTime. The view is held weakly, so a timer still running doesn't keep a
     * detached view reachable.
     */
    private static class LeftTimeCountDownTimer extends CountDownTimer {
        private final WeakReference<TextView> textViewRef;
        private final PageIconDetail detail;

        public LeftTimeCountDownTimer(PageIconDetail detail,long millisInFuture, long countDownInterval,
            TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textViewRef = new WeakReference<>(textView);
            this.detail = detail;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.setText(DateUtil.formatRemainingTime(ContextUtil.getContext(), millisUntilFinished));
            }
            if(this.detail != null){
                // Integer division drops the fraction: 59,999 ms left gives 59.
                this.detail.setLeftTime((int)(millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            TextView textView = textViewRef.get();
            if (textView != null) {
                // The item's left time is not touched here, so it keeps the value stored by the
                // last tick.
                textView.setText("00:00:00");
            }
        }
    }

    /**
     * Rows in display order; handleMaxData and addItem keep it within the row limit.
     */
    private ArrayList<PageIconDetail> items = new ArrayList<>();

    /**
     * The delayed red-dot task runs on the UI thread, so it can notify the adapter directly.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable redDotRunnable;
    private NativeDataModel nativeDataModel;
    public Context context;
    /**
     * Animator from the most recent bind; onViewRecycled cancels it and clears the field.
     */
    private ViewPropertyAnimator clickAnimator;
    private OnActivityItemClickListener listener;
    /**
     * Stays false until the delayed task runs; while false, bind hides every red dot.
     */
    private boolean showRedDot = false;
    /**
     * Scratch lists filled by handleRedDetail, one for ad-type items and one for all others, and
     * emptied at its end.
     */
    private ArrayList<PageIconDetail> adRedItems = new ArrayList<>();
    private ArrayList<PageIconDetail> otherRedItems = new ArrayList<>();
    /**
     * Every timer started by handleCountTime, so onAdapterDestroy can cancel them all; a row's
     * previous timer is removed when it is replaced.
     */
    private final List<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Upper limits on how many red ad items and red other items may show a dot.
     */
    private int redAdsCount;
    private int redOtherCount;
    public interface OnActivityItemClickListener {
        void onActivityItemClick(PageIconDetail detail);
    }

    /**
     * delayTime is the wait in milliseconds before red dots turn on; redCount is only logged.
     */
    public ActivitiesAdapter(List<PageIconDetail> sourceList, Context context,
        NativeDataModel nativeDataModel, String pageName, RedDataConfig redDataConfig) {
        this.context = context;
        this.nativeDataModel = nativeDataModel;
        long delayTime = redDataConfig.getRedDelayTime();
        int redCount = redDataConfig.getRedTotalCount();
        this.redAdsCount = redDataConfig.getRedAdsCount();
        this.redOtherCount = redDataConfig.getRedOtherCount();
        ModuleSharedComponents.logger.i(TAG,
            "delayTime为：" + delayTime + ",redCount为：" + redCount);
        handleMaxData(sourceList, pageName);
        // Kept in a field so onAdapterDestroy can remove this exact callback.
        redDotRunnable = () -> setShowRedDot(true);
        mainHandler.postDelayed(redDotRunnable, delayTime);
    }

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activities_item_layout, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull ActivityViewHolder holder) {
        if (clickAnimator != null) {
            clickAnimator.cancel();
            clickAnimator = null;
        }
        TextView timeTargetView = holder.leftTimeView;
        // Holds the timer that handleCountTime stored on this view, so a reused view isn't updated
        // by its previous item's countdown; the timer stays in countDownTimers until replaced or
        // destroyed.
        CountDownTimer timer = (CountDownTimer) timeTargetView.getTag(R.id.native_left_time_target_tag);
        if (timer != null) {
            timer.cancel();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, @SuppressLint("RecyclerView") int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        PageIconDetail data = items.get(position);
        holder.bind(context, data, position);
        clickAnimator = AnimaManager.INSTANCE.addClickScaleView(holder.itemView, 0.9f, 100);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Only the view is hidden here; the item's data isn't changed by this handler.
                if (data.getRedDetail() != null) {
                    RedDetail redDetail = data.getRedDetail();
                    if (redDetail.isRed()
                            && ConfigKeys2.ACTION_CLICK_DISMISS == redDetail.getRedActionType()) {
                        holder.redDotView.setVisibility(View.GONE);
                    }
                }
                if (listener != null) {
                    listener.onActivityItemClick(data);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Drops the last row when there are 5 or more, then clamps the index to the list size and to
     * 4. Example: 5 rows and position 10 leave 4 rows, then min(10, 4) = 4 and min(4, 4) = 4, so
     * the item is appended. With 2 rows and position 7 it goes to index 2.
     */
    public void addItem(int position, PageIconDetail item, String pageName) {
        removeList();
        position = Math.min(position, items.size());
        position = Math.min(position, 4);

        items.add(position, item);
        notifyItemInserted(position);
        nativeDataModel.trackActivitiesExposing(pageName, item,position, "bind");
    }

    /**
     * Running timers are not cancelled here.
     */
    public void clearAdapter() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so caller changes affect the adapter.
     */
    public List<PageIconDetail> getAdapterData() {
        return items;
    }



    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Call when the host goes away: it stops the pending red-dot task and all countdowns.
     */
    public void onAdapterDestroy() {
        mainHandler.removeCallbacks(redDotRunnable);
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    public void removeList() {
        if (items.size() >= 5) {
            int removeIndex = items.size() - 1;
            items.remove(removeIndex);
            // After the removal, items.size() equals the index that was removed.
            notifyItemRemoved(items.size());
        }

    }

    /**
     * Red flags are recomputed at once, but bind still hides the dots until the delayed task has
     * set showRedDot.
     */
    public void setAdapterData(List<PageIconDetail> sourceList, String pageName) {
        items.clear();
        handleMaxData(sourceList, pageName);
        handleRedDetail();
        notifyDataSetChanged();
    }


    public void setListener(OnActivityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Leftime is in seconds and the interval is one second: 90 gives a 90,000 ms countdown.
     */
    private void handleCountTime(PageIconDetail pageIconDetail, Long Leftime, TextView leftTimeView) {
        CountDownTimer prevCountDownTimer = (CountDownTimer) leftTimeView.getTag(R.id.native_left_time_target_tag);
        if (prevCountDownTimer != null) {
            prevCountDownTimer.cancel();
            countDownTimers.remove(prevCountDownTimer);
        }
        CountDownTimer countDownTimer = new LeftTimeCountDownTimer(pageIconDetail, Leftime * 1000, 1000,leftTimeView).start();
        leftTimeView.setTag(R.id.native_left_time_target_tag, countDownTimer);
        countDownTimers.add(countDownTimer);
    }

    /**
     * The limit comes from the cached "pageShowCount" when it is a positive number, otherwise 5.
     * Example: a cached "3" and 6 items keep the first 3.
     */
    private void handleMaxData(List<PageIconDetail> sourceList, String pageName) {
        if (sourceList == null || sourceList.isEmpty()) {
            return;
        }
        int maxCount = 5;
        String showCount = BathmosCacheDataUtils.INSTANCE.getCommonCacheDataWithAccount("pageShowCount", String.class);
        if (!TextUtils.isEmpty(showCount) && Integer.parseInt(showCount) > 0) {
            maxCount = Integer.parseInt(showCount);
        }
        if (sourceList.size() > maxCount) {
            // subList is a view of the caller's list; addAll then copies its entries into items.
            sourceList = sourceList.subList(0, maxCount);
        }
        items.addAll(sourceList);
        trackActivitiesExposingLiat(sourceList, pageName);
    }

    /**
     * Sorts red items into ad and other groups by icon type, de-duplicated by icon id. Each group
     * is limited to its own count, and the flags are copied back onto items. Example: redAdsCount
     * 1 with red ad items A and B marks A to show and B not. Items that aren't red keep their
     * current flag.
     */
    private void handleRedDetail() {
        if (items.isEmpty()) {
            ModuleSharedComponents.logger.e(TAG,"newDataList为空");
            return;
        }
        for (PageIconDetail item : items) {
            if(isAdType(item.getIconType()+ "")){
                if (item.getRedDetail() != null && item.getRedDetail().isRed()) {
                    addOrReplaceWithStream(adRedItems, item);
                }
            }else if(item.getRedDetail() != null && item.getRedDetail().isRed()){
                addOrReplaceWithStream(otherRedItems, item);
            }
        }
        Logger logger = ModuleSharedComponents.logger;
        LogHelper.appendAndLog(new StringBuilder("adsRedCount为：").append(redAdsCount).append(",otherAdsRedCount为："),
            redOtherCount, logger, TAG);
        processListAndUpdateNewData(adRedItems, redAdsCount);
        processListAndUpdateNewData(otherRedItems, redOtherCount);
        adRedItems.clear();
        otherRedItems.clear();
    }

    /**
     * The icon type is compared as a string against a comma-separated list, defaulting to
     * "26,27,40" when the stored list is empty. Trimming lets "26, 27" match; iconType 27 matches
     * "27".
     */
    private boolean isAdType(String iconType) {
        String redAdType = SpUtils.getRedAdType();
        ModuleSharedComponents.logger.i(TAG,"redAdType为："+redAdType);
        if(redAdType.isEmpty()){
            redAdType = "26,27,40";
            ModuleSharedComponents.logger.i(TAG,"redAdType为：null,使用默认兜底数据");
        }
        for (String type : redAdType.split(",")) {
            if (type.trim().equals(iconType)) {
                return true;
            }
        }
        return false;
    }


    private boolean isValidRedItem(PageIconDetail item) {
        return item.getRedDetail() != null && item.getRedDetail().isRed();
    }

    /**
     * An entry with the same icon id is removed before appending, so a repeated id keeps the
     * newest object, placed at the end.
     */
    public static void addOrReplaceWithStream(List<PageIconDetail> list, PageIconDetail pageIconDetail) {
        // 先删除所有符合条件的对象
        list.removeIf(item -> item.getIconId().equals(pageIconDetail.getIconId()));
        // 再添加新对象
        list.add(pageIconDetail);
    }

    /**
     * The first redCount red items in list order get showRed true and the rest false. Example:
     * redCount 2 over A, B, C gives true, true, false; redCount 0 hides all of them. Items added
     * by handleRedDetail already pass isValidRedItem.
     */
    private void processListAndUpdateNewData(List<PageIconDetail> sourceList, int redCount) {
        if (sourceList == null || sourceList.isEmpty()) {
            ModuleSharedComponents.logger.e(TAG,"sourceList为空");
            return ;
        }
        int redIndex = 0;
        for (PageIconDetail item : sourceList) {
            if (isValidRedItem(item)) {
                boolean showRed = redIndex < redCount;
                item.setShowRed(showRed);
               redIndex++;

            }
            ModuleSharedComponents.logger.i(TAG,"!!!!!!!!!!item!数据为！！！+iconId:" +item.getIconId()+",IsRed为：" +item.getRedDetail()+",isShowRed为"+item.isShowRed());
        }
        updateNewDataFromSource(sourceList);
    }

    /**
     * Run by the delayed task: enables dots, recomputes the flags and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
        handleRedDetail();
        notifyDataSetChanged();
    }

    private void trackActivitiesExposingLiat(List<PageIconDetail> sourceList, String pageName) {
        if(sourceList == null || sourceList.isEmpty()){
            return;
        }
        sourceList.forEach(data -> {
            // indexOf gives the first position whose element equals data.
            int position = sourceList.indexOf(data);
            nativeDataModel.trackActivitiesExposing(pageName, data, position, "bind");

        });

    }

    /**
     * Each displayed item takes showRed from the first source entry with the same icon id; items
     * with no match keep their flag.
     */
    private void updateNewDataFromSource(List<PageIconDetail> sourceList) {
        if (sourceList == null || sourceList.isEmpty()) {
            ModuleSharedComponents.logger.e(TAG,"sourceList为空");
            return;
        }

        for (PageIconDetail newItem : items) {
            for (PageIconDetail sourceItem : sourceList) {
                if (sourceItem.getIconId().equals(newItem.getIconId())) {
                    newItem.setShowRed(sourceItem.isShowRed());
                    break;
                }
            }
        }
    }

    /**
     * Recomputes and redraws without changing showRedDot.
     */
    public void setRedDetailData() {
        handleRedDetail();
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) so bind can read showRedDot and call handleCountTime.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView redDotView;
        private TextView leftTimeView;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.activity_iv);
            redDotView = itemView.findViewById(R.id.activity_red);
            leftTimeView = itemView.findViewById(R.id.leftTime_tv);
        }

        /**
         * A dot shows only when showRedDot is set and the item has a red detail, showRed and
         * isRed. Items with filtered ads use the first ad's app icon and count down whenever
         * leftTime is above 0. Other items count down only with a non-empty icon URL and leftTime
         * under 86,400 seconds. In that same range a non-empty countdown URL replaces the icon.
         * Example: leftTime 90,000 without ads hides the label.
         */
        public void bind(Context context, PageIconDetail iconDetail,
            int position) {
            if (showRedDot) {
                if (iconDetail.getRedDetail() != null && iconDetail.isShowRed()) {
                    this.redDotView.setVisibility(iconDetail.getRedDetail().isRed() ? View.VISIBLE : View.GONE);
                } else {
                    this.redDotView.setVisibility(View.GONE);
                }
            } else {
                this.redDotView.setVisibility(View.GONE);
            }
            List<PageAdDetail> adList = iconDetail.getFilterAds();
            if (adList != null && !adList.isEmpty()) {
                if (iconDetail.getLeftTime() > 0) {
                    leftTimeView.setVisibility(View.VISIBLE);
                    handleCountTime(iconDetail, (long) iconDetail.getLeftTime(), leftTimeView);
                } else {
                    leftTimeView.setVisibility(View.GONE);
                }
                String iconUrl = iconDetail.getFilterAds().get(0).getAppIconUrl();
                GlideUtil2.loadView(context, iconUrl, 0, R.drawable.defalt_activity_icon, iconView);
            } else {

                if (!TextUtils.isEmpty(iconDetail.getIconUrl()) && iconDetail.getLeftTime() > 0
                    && iconDetail.getLeftTime() < 86400L) {
                    leftTimeView.setVisibility(View.VISIBLE);
                    handleCountTime(iconDetail, (long) iconDetail.getLeftTime(), leftTimeView);
                } else {
                    leftTimeView.setVisibility(View.GONE);
                }
                String iconUrl = iconDetail.getIconUrl();
                if(iconDetail.getLeftTime() > 0 && iconDetail.getLeftTime() < 86400L) {
                    if (!TextUtils.isEmpty(iconDetail.getIconCountdownUrl())) {
                        iconUrl = iconDetail.getIconCountdownUrl();
                    }
                }
                GlideUtil2.loadView(context, iconUrl, 0, R.drawable.defalt_activity_icon, iconView);
            }

        }
    }

}
