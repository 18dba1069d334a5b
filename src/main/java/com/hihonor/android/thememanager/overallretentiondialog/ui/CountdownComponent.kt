/*
 * Fills the corner tip on each setUIComponent call. Any running countdown is cancelled first; then
 * the tip is hidden, given fixed text, or driven by a Runnable that reposts itself every second on
 * the main looper. Each tick recomputes the remaining time as corner.data minus
 * corner.passedSeconds and advances passedSeconds on the corner object itself, so a later call
 * with the same config resumes where the countdown stopped.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.hihonor.android.thememanager.databinding.ActivityOverallRetentionBinding
import com.hihonor.android.thememanager.overallretentiondialog.contract.UIComponent
import com.hihonor.android.thememanager.overallretentiondialog.data.CornerType
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig
import java.util.Locale

/**
 * The corner tip (shadowLayout with secondLabel) over the main button: the config's custom text,
 * or a countdown of corner.data seconds (mm:ss) that starts from corner.passedSeconds and reports
 * each tick through corner.onTick. No corner hides the tip.
 */
class CountdownComponent : UIComponent {
    private val handler = Handler(Looper.getMainLooper())
    private var ticker: Runnable? = null

    override fun setUIComponent(
        binding: ActivityOverallRetentionBinding,
        overallRetentionDialogConfig: OverallRetentionDialogConfig?
    ) {
        // Without this removal, a second call would leave the old ticker writing to the same
        // views.
        ticker?.let { handler.removeCallbacks(it) }
        ticker = null
        val corner = overallRetentionDialogConfig?.corner
        if (corner == null) {
            binding.shadowLayout.visibility = View.GONE
            return
        }
        binding.shadowLayout.visibility = View.VISIBLE
        if (corner.type == CornerType.CUSTOM_TEXT) {
            binding.secondLabel.text = corner.text
            return
        }
        val total = corner.data ?: 0
        val tick = object : Runnable {
            override fun run() {
                // A finishing activity ends the chain, because nothing is reposted.
                if ((binding.root.context as? Activity)?.isFinishing == true) {
                    return
                }
                val passed = corner.passedSeconds ?: 0
                val left = (total - passed).coerceAtLeast(0)
                // For example, 125 seconds left shows as 02:05.
                val time = String.format(Locale.ROOT, "%02d:%02d", left / 60, left % 60)
                binding.secondLabel.text = if (corner.text.isNullOrEmpty()) time else "${corner.text} $time"
                // At zero the text stays at 00:00 and no further tick is posted.
                if (left > 0) {
                    corner.passedSeconds = passed + 1
                    corner.onTick?.invoke(passed + 1)
                    handler.postDelayed(this, 1000L)
                }
            }
        }
        ticker = tick
        tick.run()
    }
}
