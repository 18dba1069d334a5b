/*
 * Hooks up the guide dialog's two buttons once the dialog is on screen. Each click listener gets
 * this object, so through these fields both listeners reach the manager, the context, the callback
 * and the theme.
 */
package com.hihonor.android.thememanager.theme.guide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.hihonor.android.thememanager.common.ThemeInfo;

/**
 * 弹窗展示监听器
 */
final class GuideShowListener implements DialogInterface.OnShowListener {
	final LockScreenGuideManager manager;

	final Context context;

	final LockScreenGuideManager.GuideCallback callback;

	final ThemeInfo info;

	GuideShowListener(LockScreenGuideManager manager,
					  Context context, LockScreenGuideManager.GuideCallback callback, ThemeInfo info) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
		this.info = info;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		AlertDialog guideDialog = (AlertDialog) dialog;
		Button positiveBtn = guideDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// The buttons exist only after show. Setting the button's own click listener also keeps
		// AlertDialog from closing itself on click, so the listeners decide when the dialog
		// closes.
		positiveBtn.setOnClickListener(new PositiveClickListener(this, guideDialog));

		Button negativeBtn = guideDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		negativeBtn.setOnClickListener(new NegativeClickListener(this, guideDialog));
	}
}
