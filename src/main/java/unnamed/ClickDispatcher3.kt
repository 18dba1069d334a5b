/*
 * Connects a dialog button press to one of eight static handlers chosen by id. What first and
 * second hold varies by id, but every branch calls its handler with first, second, the dialog and
 * the button index, in that order. The casts run only when a button is pressed, so a wrong pairing
 * of id and values fails at click time rather than at construction.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.hihonor.android.support.ui.FeedbackActivity
import com.hihonor.android.thememanager.AccountDialogFragment
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.dialog.ChildModeDialogFactory
import com.hihonor.android.thememanager.dialog.DialogClickListener
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.android.thememanager.wallpaper.WallPaperSetActivity
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity
import com.wx.desktop.bathmos.ui.model.NativePageViewModel

import kotlin.jvm.internal.Ref

// Forwards a dialog click to one of several handlers; id selects which one.
class ClickDispatcher3(
    @JvmField val id: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : DialogInterface.OnClickListener {
    /**
     * which is the button or item index from DialogInterface, forwarded as is; dialog may be null
     * and is also passed unchanged.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = when (id) {
        0 -> {
            val fragment = this.first as AccountDialogFragment
            val activity = this.second as FragmentActivity
            AccountDialogFragment.onAccountDialogClick(fragment, activity, dialog, which)
        }
        1 -> {
            val activity = this.first as CancelReserveTipActivity
            val reserveBase = this.second as String
            CancelReserveTipActivity.handlePositiveClick(activity, reserveBase, dialog, which)
        }
        // payload keeps type Any, so this branch has no cast that can fail on second.
        2 -> {
            val listener = this.first as DialogClickListener
            val payload = this.second
            ChildModeDialogFactory.onChildModeDialogClick(listener, payload, dialog, which)
        }
        3 -> {
            val text = this.first as String
            val activity = this.second as FeedbackActivity
            FeedbackActivity.onSelectionDialogCancel(text, activity, dialog, which)
        }
        4 -> {
            val viewModel = this.first as NativePageViewModel
            val activity = this.second as Activity
            NativePageViewModel.onNativePageDialogClick(viewModel, activity, dialog, which)
        }
        // second is read before first here, but the handler still receives the activity before the
        // IntRef.
        5 -> {
            val idx = this.second as Ref.IntRef
            val activity = this.first as OnlinePreviewBaseActivity<*>
            OnlinePreviewBaseActivity.onPreviewDialogClick(activity, idx, dialog, which)
        }
        6 -> {
            val applyInfo = this.first as ExternalApplyInfo
            val activity = this.second as OnlineThemePreviewActivity
            OnlineThemePreviewActivity.confirmOverlayPermission(applyInfo, activity, dialog, which)
        }
        else -> {
            val activity = this.first as WallPaperSetActivity
            val info = this.second as DiyDetailInfo
            WallPaperSetActivity.onDeleteConfirmed(activity, info, dialog, which)
        }
    }
}
