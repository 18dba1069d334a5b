/*
 * Builds a single bubble: a vertical layout inflated from bubble_root_view_layout, holding a
 * background frame, a centre image, a number text, a bottom label and a top-right image. The
 * bubble moves up and down in a loop while it is attached to a window. The bubble type comes from
 * the bubble_type attribute or setBubbleViewType and decides which parts show and what they hold.
 * Callers fill in text and data through the setters, and the centre image is swapped through
 * AnimaManager webp playback. bubbleFloat is static and can drive any target view.
 */
package com.wx.desktop.bathmos.ui.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.animation.AnimaManager;
import com.wx.desktop.bathmos.bean.BubbleBean;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;
import com.wx.desktop.bathmos.callback.AnimaFinishCallback;
import com.wx.desktop.bathmos.utils.BathMosUtils;
import com.wx.desktop.core.util.ContextUtil;

import unnamed.DisplayUtils;

public class BubbleView extends LinearLayout {
    /**
     * Values handled by setBubbleViewType and the bubble_type attribute; any other value,
     * including the default 0, leaves the inflated views unchanged.
     */
    public static final int BUBBLE_TYPE_WALLPAPER = 1;
    public static final int BUBBLE_TYPE_ENERGY = 2;
    public static final int BUBBLE_TYPE_EXPLORE = 4;

    private ImageView centerImageView = null;
    private FrameLayout bubbleBackground;
    TextView centerText;
    TextView bottomText;
    /**
     * Created once in initView, started on attach and cancelled on detach.
     */
    private ObjectAnimator bubbleAnimator;
    private ImageView rightTopImage;
    /**
     * parseAttrs sets this before initView runs, so the XML type is applied during construction;
     * the one-argument constructor keeps 0.
     */
    private int bubbleType = 0;
    /**
     * Stored for callers only; nothing in this class reads it.
     */
    private BubbleBean bubbleData;

    public BubbleView(Context context) {
        super(context);
        initView();
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttrs(context, attrs);
        initView();
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        initView();
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
        initView();
    }

    /**
     * Returns an unstarted animator that moves the target's translationY along offset*(1 - cos θ),
     * sampled every 30 degrees over twelve equal time slices. The value goes from 0 to 2*offset
     * pixels at the midpoint and back to 0. A repeatCount of -1 is ValueAnimator.INFINITE.
     */
    public static ObjectAnimator bubbleFloat(View target, int duration, int offset, int repeatCount) {
        Keyframe keyframe0 = Keyframe.ofFloat(0f, 0);
        // sqrt(3)/2 is cos 30 degrees; with an offset of 5 it is about 4.33, giving keyframe
        // values of about 0.67 and 9.33.
        float yOffset = (float) (Math.sqrt(3) / 2 * offset);
        Keyframe keyframe10 = Keyframe.ofFloat(1f/12, offset - yOffset);
        // offset/2 and offset*3/2 use int arithmetic, so an offset of 5 gives 2 and 7 rather than
        // 2.5 and 7.5.
        Keyframe keyframe18 = Keyframe.ofFloat(2f/12, offset/2);
        Keyframe keyframe28 = Keyframe.ofFloat(3f/12, offset);
        Keyframe keyframe38 = Keyframe.ofFloat(4f/12, offset * 3/2);
        Keyframe keyframe48 = Keyframe.ofFloat(5f/12, offset + yOffset);
        Keyframe keyframe58 = Keyframe.ofFloat(6f/12, offset * 2);
        Keyframe keyframe68 = Keyframe.ofFloat(7f/12, offset + yOffset);
        Keyframe keyframe78 = Keyframe.ofFloat(8f/12, offset * 3/2);
        Keyframe keyframe88 = Keyframe.ofFloat(9f/12, offset);
        Keyframe keyframe98 = Keyframe.ofFloat(10f/12, offset/2);
        Keyframe keyframe80 = Keyframe.ofFloat(11f/12, offset - yOffset);
        Keyframe keyframe90 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                keyframe0, keyframe10, keyframe18, keyframe28,
                keyframe38, keyframe48, keyframe58,keyframe68,
                keyframe78, keyframe88, keyframe98,keyframe80, keyframe90);
// 生成动画对象  传入你要执行动画的对象
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY)
                .setDuration(duration);
        animator.setRepeatCount(repeatCount);
        // Linear interpolation between keyframes means the curve shape comes from the keyframe
        // values alone.
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with attachToRoot true adds the layout's views under this LinearLayout, so
        // root is this view and the lookups below find its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.bubble_root_view_layout,
                this, true);
        bubbleBackground = root.findViewById(R.id.bubble_background);
        centerImageView = root.findViewById(R.id.bubble_logo);
        centerText = root.findViewById(R.id.bubble_view_text_num);
        bottomText = root.findViewById(R.id.bubble_view_text);
        rightTopImage = root.findViewById(R.id.right_top_iv);

        // Each cycle takes 2000 ms with an offset of 5 px, a 0 to 10 px swing, and repeats until
        // cancelled.
        bubbleAnimator = bubbleFloat(BubbleView.this, 2000, 5, -1);

        // This must run after the lookups above, because every branch touches the inflated views.
        setBubbleViewType(bubbleType);
    }

    /**
     * Runs before initView; the finally block recycles the array even if reading throws.
     */
    private void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs,R.styleable.BubbleView);
            bubbleType = array.getInteger(R.styleable.BubbleView_bubble_type, 0);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        bubbleAnimator.start();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless loop once the view leaves the window; the next attach
        // starts it again.
        bubbleAnimator.cancel();
    }

    public ImageView getCenterImageView() {
        return centerImageView;
    }

    public BubbleBean getData() {
        return bubbleData;
    }

    public ImageView getRightTopImageView() {
        return rightTopImage;
    }

    public void loadScenePerAwardWebBpDefault() {
        // The URL is resolved through WebResVersionManager, and the bundled icon_energy_close
        // drawable is passed to startPlayWebp alongside it.
        String path = WebResVersionManager.getInstance().getWebResourceUrl("nativeui/icon_energy_close.webp");
        AnimaManager.INSTANCE.startPlayWebp(getContext(), centerImageView, path, -1, null,
                ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.icon_energy_close));
    }

    public void pauseAnim() {
        // Pausing happens only while running and resuming only while paused, so calls in the wrong
        // state are ignored.
        if (bubbleAnimator != null && bubbleAnimator.isRunning()) {
            bubbleAnimator.pause();
        }
    }

    public void resumeAnim() {
        if (bubbleAnimator != null && bubbleAnimator.isPaused()) {
            bubbleAnimator.resume();
        }
    }

    public void setBottomText(String text) {
        // Labels longer than four characters become two trimmed lines of at most four characters
        // each, and anything past the eighth is dropped. For example, "abcdefghij" becomes
        // "abcd\nefgh" and "abcde" becomes "abcd\ne". Null or short text passes through unchanged.
        if (text != null && text.length() > 4) {
            text = text.substring(0, 4).trim() + "\n" + text.substring(4, text.length() <= 8 ? text.length() : 8).trim();
        }
        bottomText.setText(text);
    }

    public void setBubbleViewType(int bubbleType) {
        this.bubbleType = bubbleType;
        // Each branch only sets what it changes and never restores what another branch hid or
        // cleared. For example, switching from EXPLORE to another type leaves the centre image
        // GONE.
        if (bubbleType == BUBBLE_TYPE_WALLPAPER) {
            bottomText.setVisibility(GONE);
            centerText.setText("");
            centerImageView.setBackgroundResource(0);
            centerImageView.setImageResource(R.drawable.fuc_sprite_wallpaper);
        } else if (bubbleType == BUBBLE_TYPE_ENERGY) {
            // Energy bubbles show the daily energy string at 9 sp and raise the centre image and
            // text with bottom margins of 12 dp and 10 dp. The casts need both views to sit
            // directly inside a FrameLayout.
            bottomText.setVisibility(GONE);
            centerText.setTextSize(9f);
            centerText.setText(R.string.day_energy);
            centerImageView.setBackgroundResource(0);
            ((FrameLayout.LayoutParams) centerImageView.getLayoutParams()).bottomMargin = DisplayUtils.dp2px(12);
            ((FrameLayout.LayoutParams) centerText.getLayoutParams()).bottomMargin = DisplayUtils.dp2px(10);
        } else  if (bubbleType == BUBBLE_TYPE_EXPLORE) {
            bottomText.setVisibility(GONE);
            centerText.setText("");
            // Explore bubbles hide the centre image and clear the background of the
            // bubble_background frame, which BubbleLayout still uses for positioning.
            centerImageView.setVisibility(GONE);
            bubbleBackground.setBackgroundResource(0);
        }
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public void setData(BubbleBean bubbleBean) {
        bubbleData = bubbleBean;
    }

    /**
     * Plays icon_energy_open from the web resource path and hands callback to AnimaManager; unlike
     * loadScenePerAwardWebBpDefault, it passes no bundled drawable.
     */
    public void showScenePerAwardOver(AnimaFinishCallback callback) {
        AnimaManager.INSTANCE.startPlayWebp(getContext(), centerImageView,
                WebResVersionManager.getInstance().getWebResourceUrl(BathMosUtils.Companion.getPicturePath("icon_energy_open.webp")), 0,
                callback);
    }
}
