/*
 * A title bar that inflates its own layout and exposes setters for the back icon, title text and
 * close icon. Every constructor runs init first, so the three child fields are bound before any
 * setter runs. The setters use those fields without null checks. The close button finishes the
 * hosting activity by itself, while the back button does nothing until a listener is given through
 * setBackClickListener.
 */
package com.hihonor.hm.h5.container;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TitleView extends LinearLayout {
    private ImageView backImageView;
    private TextView titleText;
    private ImageView closeImageView;

    public TitleView(Context context) {
        super(context);
        init();
    }

    public TitleView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public TitleView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        // Inflates with this view as the parent, so the layout's views become children of this bar
        // and the findViewById calls below can reach them.
        View.inflate(getContext(), R.layout.container_title_view_layout, this);
        this.backImageView = (ImageView) findViewById(R.id.iv_back);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) findViewById(R.id.iv_close);
        this.closeImageView = imageView;
        imageView.setOnClickListener(view -> onCloseClicked(view));
        // Scale -1 mirrors the back icon horizontally for right-to-left layouts, and 1 keeps it
        // unflipped otherwise.
        if (isRTL()) {
            this.backImageView.setScaleX(-1.0f);
        } else {
            this.backImageView.setScaleX(1.0f);
        }
    }

    // Closing finishes the hosting activity, if there is one.
    private void onCloseClicked(View view) {
        // The enter and exit calls bracket the click for the instrumentation, with the finish call
        // between them.
        NBSActionInstrumentation.onClickEventEnter(view);
        // If the context is not an Activity, the click does nothing beyond the instrumentation
        // calls.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean isRTL() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void setCloseImg(int i) {
        // Zero is treated as no resource, so setCloseImg(0) keeps the current image instead of
        // clearing it.
        if (i != 0) {
            this.closeImageView.setImageResource(i);
        }
    }

    public void setCloseImageColor(ColorStateList colorStateList) {
        this.closeImageView.setImageTintList(colorStateList);
    }

    public void setBackImg(int i) {
        // Same zero rule as setCloseImg: 0 leaves the back image unchanged.
        if (i != 0) {
            this.backImageView.setImageResource(i);
        }
    }

    /**
     * Replaces any earlier back listener. Until this is called, tapping back has no effect.
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        this.backImageView.setOnClickListener(onClickListener);
    }

    public void setBackImageColor(ColorStateList colorStateList) {
        this.backImageView.setImageTintList(colorStateList);
    }

    public void setTitle(CharSequence charSequence, boolean showClose) {
        this.titleText.setText(charSequence);
        // Shows the close button when showClose is true. Otherwise it is hidden with GONE, so it takes
        // no space in the bar.
        this.closeImageView.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    /**
     * The argument is a color value, not a color resource id.
     */
    public void setTitleColor(int i) {
        this.titleText.setTextColor(i);
    }
}
