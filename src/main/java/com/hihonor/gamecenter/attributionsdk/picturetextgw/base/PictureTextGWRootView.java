package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.GWRootView;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.R;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.impl.PictureTextExpressGWImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AppLog;

/**
 * The type Picture text gw root view.
 */
@NBSInstrumented
@Keep
public final class PictureTextGWRootView extends GWRootView<PictureTextExpressGWImpl> {
    private static final String LOG_TAG = "PictureTextGWRootView";

    /**
     * Instantiates a new Picture text gw root view.
     *
     * @param context the context
     */
    public PictureTextGWRootView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Picture text gw root view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PictureTextGWRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set start button click listener.
     *
     * @param startButton the start button
     * @param listener    the listener
     */
    public void registerStartButtonClickListener(View startButton, View.OnClickListener listener) {
        // Defaults to start type 0.
        registerStartButtonClickListener(startButton, listener, 0);
    }

    /**
     * Set start button click listener.
     *
     * @param startButton the start button
     * @param listener    the listener
     * @param type        the type
     */
    public void registerStartButtonClickListener(View startButton, View.OnClickListener listener,
            int type) {
        if (startButton == null) {
            AppLog.i(LOG_TAG, "registerStartButtonClickListener view is null.");
            return;
        }
        // Tags are set before the null-listener check, so the button is marked with click type 1
        // and its start type either way.
        startButton.setTag(R.id.attributionsdk_common_click_type_tag, 1);
        startButton.setTag(R.id.attributionsdk_common_start_type_tag, type);
        if (listener == null) {
            // Without a caller listener, the button still gets the SDK click handling.
            startButton.setOnClickListener(v -> triggerClick(v));
            AppLog.i(LOG_TAG, "registerStartButtonClickListener onClickListener is null.");
            return;
        }
        startButton.setOnClickListener(v -> onStartButtonClick(listener, v));
    }

    /**
     * SDK click handling runs first, then the caller's listener, on the same view.
     */
    private void onStartButtonClick(View.OnClickListener listener, View view) {
        triggerClick(view);
        listener.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initView() {

    }

    @Override
    public void triggerClick(View view) {
        super.triggerClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Set gw.
     *
     * @param gw the picture text express gw
     */
    public void setGW(PictureTextExpressGW gw) {
        // Implementations of other types are ignored and leave the current data in place.
        if (gw instanceof PictureTextExpressGWImpl) {
            bindData((PictureTextExpressGWImpl) gw);
            // Requests layout after binding so the new data is measured.
            requestLayout();
        }
    }
}
