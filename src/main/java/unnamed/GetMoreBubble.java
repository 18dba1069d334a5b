/*
 * Bubble that opens a JS window when clicked. It shows the flash icon, centred at a fixed size,
 * with a "get more" text below and no centre text or corner icon. Its priority number is
 * Integer.MAX_VALUE. compareTo orders bubbles by priority number, then puts those with a task
 * detail first.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.bean.BubbleBean;
import com.wx.desktop.bathmos.callback.BathMosCoordinator;
import com.wx.desktop.bathmos.ui.view.BubbleView;
import com.wx.desktop.common.bean.proto.TaskDetail;
import com.wx.desktop.core.util.ContextUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetMoreBubble extends BubbleBean<BubbleBean> {
    public GetMoreBubble(@Nullable TaskDetail taskrewardDetail) {
        super(taskrewardDetail);
    }

    @Override
    @NonNull
    public String getTrackBubbleType() {
        // A fixed tracking type for this kind of bubble.
        return "1";
    }

    @Override
    public void onBubbleClicked(BathMosCoordinator elementProvider) {
        // Opens the window with the fixed id 24 through the coordinator.
        elementProvider.openJsWindowWithWndID(24);
    }

    @Override
    @Nullable
    public String getCenterText() {
        // Returns an empty string, not null.
        return "";
    }

    @Nullable
    @Override
    public String getBottomText() {
        // Read through the global context, so it needs no view or activity.
        return ContextUtil.getContext().getString(R.string.get_more);
    }

    @NonNull
    @Override
    public Function1<ImageView, Unit> getCenterIcon() {
        return new FlashIconSetter();
    }

    @Nullable
    @Override
    public Function1<ImageView, Unit> getRightTopIcon() {
        return null;
    }

    @Override
    public void accept(BubbleView bubbleView) {

        // The cast assumes the centre image sits in a FrameLayout. The size is in pixels and is
        // set on the existing params object.
        ViewGroup.LayoutParams centerPara = bubbleView.getCenterImageView().getLayoutParams();
        ((FrameLayout.LayoutParams) centerPara).gravity = Gravity.CENTER;
        centerPara.width = 154;
        centerPara.height = 154;
    }

    @Override
    public int compareTo(BubbleBean other) {
        // Lower priority numbers sort first. Since this bubble reports Integer.MAX_VALUE, the
        // first branch can only apply if a subclass overrides getPriorityNum.
        if (this.getPriorityNum() < other.getPriorityNum()) {
            return -1;
        }
        if (this.getPriorityNum() > other.getPriorityNum()) {
            return 1;
        }
        // On equal priority, a bubble with a task detail comes before one without. For example,
        // this has a detail and other has none, which gives -1.
        if (this.getTaskrewardDetail() == null) {
            return other.getTaskrewardDetail() == null ? 0 : 1;
        }
        return other.getTaskrewardDetail() == null ? -1 : 0;
    }
    @Override
    public int getPriorityNum() {
        // The largest int, so this bubble sorts after any bubble with a lower number.
        return Integer.MAX_VALUE;
    }
}
