/*
 * Reward-type task bubble with a fixed priority number of 4, track bubble type "0" and its play
 * effect on. Its centre-icon callback reads the task detail each time it runs, logs the detail and
 * its rewards, and sets the image from the reward type. compareTo orders it against any BubbleBean
 * first by priority number and then by task id, and a failure while reading the ids makes the two
 * bubbles compare as equal.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.bean.BubbleBean;
import com.wx.desktop.bathmos.bean.TaskRewardBean;
import com.wx.desktop.common.bean.proto.TaskDetail;
import com.wx.desktop.common.bean.proto.TaskRewardDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RewardBubbleBean extends TaskRewardBean<BubbleBean> {
    @Override
    @Nullable
    public String getBottomText() {
        return super.getBottomText();
    }

    @Override
    @NonNull
    public String getTrackBubbleType() {
        // Every bubble of this class reports the same track type, whatever its task.
        return "0";
    }

    public RewardBubbleBean(@Nullable TaskDetail taskDetail) {
        super(taskDetail);
    }

    @Override
    @NonNull
    public Function1<ImageView, Unit> getCenterIcon() {
        // A new callback is returned on each call, so it reads the current task detail at the
        // moment it is invoked, not when created.
        return new Function1<ImageView, Unit>() {
            @Override
            public Unit invoke(ImageView imageView) {
                TaskDetail taskrewardDetail = RewardBubbleBean.this.getTaskrewardDetail();
                Logger logger = ModuleSharedComponents.logger;
                logger.i("RewardBubbleBean", "invoke taskDetail: " + taskrewardDetail);
                if (taskrewardDetail != null) {
                    TaskRewardDetail rewards = taskrewardDetail.getRewards();
                    ModuleSharedComponents.logger.i("RewardBubbleBean", "invoke TaskRewardDetail: " + rewards);
                    // Without a rewards detail the image view is left untouched.
                    if (rewards == null) {
                        return null;
                    }
                    int type = rewards.getType();
                    // The cast requires the image view to sit in a FrameLayout.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // The margin is written into the view's own params object for every type, but
                    // only the type 2 branch then calls setLayoutParams to apply it.
                    layoutParams.topMargin = -DisplayUtils.dp2px(5.0f);
                    // Type 1 shows icon_sy_zzzs and type 2 shows flash_big; any other type leaves
                    // the image as it was.
                    if (type != 1) {
                        if (type != 2) {
                            return null;
                        }
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(R.drawable.flash_big);
                        return null;
                    }
                    imageView.setImageResource(R.drawable.icon_sy_zzzs);
                    return null;
                }
                return null;
            }
        };
    }

    @Override
    public boolean getPlayEffect() {
        return true;
    }

    @Override
    public int getPriorityNum() {
        return 4;
    }

    @Override
    @Nullable
    public Function1<ImageView, Unit> getRightTopIcon() {
        // Reward bubbles never show a top-right icon.
        return null;
    }

    @Override
    public int compareTo(@NonNull BubbleBean bubbleBean) {
        // A lower priority number sorts first: 4 against 5 gives -1.
        if (getPriorityNum() < bubbleBean.getPriorityNum()) {
            return -1;
        }
        if (getPriorityNum() > bubbleBean.getPriorityNum()) {
            return 1;
        }
        // A missing task detail on either side throws inside this try, is logged, and the pair is
        // then treated as equal.
        try {
            // Same priority: higher task id comes first
            return Integer.compare(0, getTaskrewardDetail().getTaskID() - bubbleBean.getTaskrewardDetail().getTaskID());
        } catch (Exception e2) {
            Logger logger = ModuleSharedComponents.logger;
            LogHelper.logWithCause(e2, new StringBuilder("compareTo 解析 taskId 失败: "), logger, "RewardBubbleBean");
            return 0;
        }
    }
}
