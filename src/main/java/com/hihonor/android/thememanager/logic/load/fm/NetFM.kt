/*
 * Shows a button that opens the system wireless settings screen. When the "checkNavigationBar"
 * argument is true, it raises the button's bottom margin above the bottom inset. Failures to
 * launch the settings activity are logged instead of crashing the fragment.
 */
package com.hihonor.android.thememanager.logic.load.fm

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.FmNetBinding
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

open class NetFM : BaseFM<FmNetBinding>(R.layout.fm_net) {

    override fun onView(view: View) {
        binding.button.setOnClickListener {
            val intent = Intent()
            intent.action = "android.settings.WIRELESS_SETTINGS"
            intent.putExtra("use_magic_ui", true)
            try {
                // The inner catch logs ActivityNotFoundException, raised when no activity handles
                // the action, under the tag "NetFM" and does not rethrow it. So the outer catch
                // only receives other exceptions from startActivity.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    LogUtil2.error("NetFM", LogUtil2.printException(e))
                }
            } catch (e: Exception) {
                ErrorLogger.logError("packError Exception : ", LogUtil2.printException(e), "Box")
            }
        }
        // Keep the button clear of the navigation bar
        if (arguments?.getBoolean("checkNavigationBar") == true) {
            // The cast throws ClassCastException if the button's parent does not supply
            // MarginLayoutParams.
            val layoutParams = binding.button.layoutParams as ViewGroup.MarginLayoutParams
            // The new margin is the sum of WindowManager.getBottomHeight() and
            // dp2px(requireContext(), 80f). It is written into the existing params object.
            layoutParams.bottomMargin = WindowManager.getBottomHeight() + dp2px(requireContext(), 80f)
        }

    }
}
