/*
 * Shows a bottom-style confirm/cancel tips dialog whose layout adapts to the device. onCreate
 * calls initView once the window exists. initView inflates the layout, sets the content width
 * through setRedeemTipsParams, and centers the dialog on pads and expanded screens or pins it to
 * the bottom elsewhere. Either button dismisses the dialog. The confirm button first calls the
 * listener registered through setOnClickConfirmListener, if there is one.
 */
package com.hihonor.android.thememanager.vip.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ScreenUtils2;

@NBSInstrumented
public class RedeemTipsDialog extends Dialog implements View.OnClickListener {
    /**
     * Read at click time, so it can be set before or after the dialog is shown. It may stay null,
     * in which case confirm only dismisses.
     */
    private OnClickConfirmListener confirmListener;

    public RedeemTipsDialog(@NonNull Context context) {
        this(context, 0);
    }

    public RedeemTipsDialog(@NonNull Context context, int themeResId) {
        // Both constructors end here, and the dialog always uses the SafeDialog_BottomInfo style.
        super(context, R.style.SafeDialog_BottomInfo);
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Moves the window by the negated notch value that ThemeHelper reports for this context. A
        // value of 0 leaves the position unchanged.
        attributes.y = -ThemeHelper.getNotchInfos(getContext());
        window.setAttributes(attributes);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_redeem_tips, null);
        View contentLayout = contentView.findViewById(R.id.dialog_content__layout);
        ThemeHelper.setTransparencyView(contentLayout);
        // The views are looked up on contentView afterwards, so the inflated layout must contain
        // tv_confirm, tv_cancel, blank_view and dialog_content__layout.
        setContentView(contentView);
        View confirmBtn = contentView.findViewById(R.id.tv_confirm);
        View cancelBtn = contentView.findViewById(R.id.tv_cancel);
        View blankTips = contentView.findViewById(R.id.blank_view);
        // Width is chosen with pad checked first, then expanded state, then the phone default. A
        // pad in expanded state therefore gets the pad width.
        setRedeemTipsParams(contentLayout);
        // Pads and expanded screens center the dialog with no spacer.
        // Elsewhere it sits at the bottom with a 12px spacer.
        if (ThemeHelper.isPad() || ScreenUtils2.isExpandState()) {
            window.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams params = blankTips.getLayoutParams();
            params.height = 0;
            blankTips.setLayoutParams(params);
        } else {
            window.setGravity(Gravity.BOTTOM);
            ViewGroup.LayoutParams params = blankTips.getLayoutParams();
            params.height = 12;
            blankTips.setLayoutParams(params);
        }

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void setRedeemTipsParams(View contentLayout) {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        if (ThemeHelper.isPad()) {
            layoutParams.width = ThemeHelper.getDimens(getContext(), R.dimen.viphome_fasgmentlynch_width);
        } else if (ScreenUtils2.isExpandState()) {
            layoutParams.width = ThemeHelper.getDimens(getContext(), R.dimen.late_coupon_expand_width);
        } else {
            layoutParams.width = ThemeHelper.getDimens(getContext(), R.dimen.home_card_item_width);
        }

        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The listener runs only for the confirm button and before the dialog closes.
        if (view.getId() == R.id.tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onClickConfirm();
            }
        }

        // Runs for every click routed here, so cancel simply closes the dialog.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Returns this so it can be chained after the constructor. A later call replaces the earlier
     * listener.
     */
    public RedeemTipsDialog setOnClickConfirmListener(OnClickConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    interface OnClickConfirmListener {
        void onClickConfirm();
    }
}
