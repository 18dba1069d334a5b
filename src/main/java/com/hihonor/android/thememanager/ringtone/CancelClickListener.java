/*
 * Reports a cancel choice to the ringtone theme dialog's shared listener, when one is set, and
 * then dismisses the dialog through ThemeHelper.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.common.ThemeHelper;

import java.util.Objects;

/**
 * 点击取消的点击事件监听
 *
 */
final class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (Objects.nonNull(RingtoneThemeDialogFragment.getChoiceListener()))
        {
            RingtoneThemeDialogFragment.getChoiceListener().onClick(RingtoneThemeDialogFragment.CANCEL);
        }
        // Dismissal runs even when no listener is set.
        ThemeHelper.safeDismissDialog(dialog);

    }
}
