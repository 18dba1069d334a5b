package com.hihonor.android.thememanager.vip.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.R;

/**
 * The dialog the VIP centre shows once a package is paid. Its confirm button runs the listener
 * (the centre goes on to the theme home); either way the dialog closes.
 */
public class VipPaySuccessDialog extends Dialog implements View.OnClickListener {
    private OnClickConfirmListener confirmListener;

    public VipPaySuccessDialog(@NonNull Context context) {
        super(context, R.style.SafeDialog_BottomInfo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vip_pay_success);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm && confirmListener != null) {
            confirmListener.onClickConfirm();
        }
        dismiss();
    }

    /**
     * Returns this so calls can be chained.
     */
    public VipPaySuccessDialog setOnClickConfirmListener(OnClickConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    public interface OnClickConfirmListener {
        void onClickConfirm();
    }
}
