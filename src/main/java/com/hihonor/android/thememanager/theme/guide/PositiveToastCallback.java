/*
 * Ties the end of the guide to the success toast. While the toast shows, both dialog buttons are
 * disabled so they can't be pressed again; when it hides, the dialog is dismissed and the callback
 * gets confirm.
 */
package com.hihonor.android.thememanager.theme.guide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 启用成功提示toast的显示、隐藏回调
 */
final class PositiveToastCallback extends Toast.Callback {
	final PositiveClickListener positiveClickListener;

	PositiveToastCallback(PositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	@Override
	public void onToastShown() {
		Dialog dialog = positiveClickListener.dialog;
		if (dialog != null && dialog.isShowing()) {
			// 置灰弹窗按钮
			positiveClickListener.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
			positiveClickListener.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
		}
	}

	@Override
	public void onToastHidden() {
		Dialog dialog = positiveClickListener.dialog;
		if (dialog != null && dialog.isShowing()) {
			positiveClickListener.dialog.dismiss();
		}

		GuideShowListener guideShowListener = positiveClickListener.guideShowListener;
		// The dialog is already dismissed at this point; only confirm is skipped when the activity
		// is gone.
		if (guideShowListener.manager.isActivityDestroyed(guideShowListener.context)) {
			return;
		}
		if(guideShowListener.callback != null) {
			guideShowListener.callback.confirm();
		}
	}
}
