/*
 * Turns each non-null new-version flag into the fragment's update red point and ignores null
 * values. It first clears stored red-point data whose expiry time has passed. It shows a count of
 * 1 only when an update is flagged and the stored data does not start with the view model's
 * newVersion. It then pads and attaches the badge view, and pushes the count through
 * LocalRedPointHelper.newVersion.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConcatLogger

internal class NewVersionRedPointCollector(
    private val fragment: LocalMineFragment,
) :
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        value?.let {
            var dataRedPoint = LocalRedPointHelper.newVersion.data
            if (dataRedPoint.isNotEmpty()) {
                // the part after "|" is an expiry time in milliseconds
                val termEnd =
                    dataRedPoint.substringAfter("|", "0").toLongOrNull()
                        ?: 0L
                // A termEnd of 0, as when there is no "|" or the suffix is not a number, means no
                // expiry, so the data is kept.
                if (termEnd > 0 && System.currentTimeMillis() > termEnd) {
                    LocalRedPointHelper.newVersion.data = ""
                    dataRedPoint = ""
                }
            }
            val headUnixTime = fragment.mViewModel.newVersion
            val redPointCount =
                if (it && !dataRedPoint.startsWith(headUnixTime)) 1 else 0
            if (dataRedPoint != headUnixTime) {
                ConcatLogger.log(
                    "RedPoint updateCheck: ",
                    dataRedPoint,
                    " != ",
                    fragment.mViewModel.newVersion,
                    "LocalMineFragment"
                )
            }
            val newVersion = LocalRedPointHelper.newVersion
            val padding =
                if (redPointCount > 9) fragment.resources.getDimension(R.dimen.public_6_dp)
                    .toInt() else 0
            fragment.binding.localThemeUpdatePoint.setPaddingRelative(padding, 0, padding, 0)
            newVersion.addRedPointView(fragment.binding.localThemeUpdatePoint)
            newVersion.onChange(MineMenuRedPointListener)
            newVersion.setCount(redPointCount)
            newVersion.onRedPointChange()
        }
    }
}
