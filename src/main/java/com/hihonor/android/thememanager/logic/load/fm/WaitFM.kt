/*
 * Shows a loading screen whose progress bar and text are hidden when the view is built and shown
 * in onResume. From then on, a listener on loadingLayout shows or hides the progress bar and text
 * as that layout's visibility changes. onPause hides them again. Each access to binding after
 * onView first checks notDestroy.
 */
package com.hihonor.android.thememanager.logic.load.fm

import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.onVisibilityChange
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding

open class WaitFM : BaseFM<BaseLayoutLoadingBinding>(R.layout.base_layout_loading) {
    override fun onView() {
        binding.progressBar.gone()
        binding.loadingText.gone()
    }

    override fun onResume() {
        super.onResume()
        if (notDestroy) {
            binding.progressBar.visible()
            binding.loadingText.visible()
            // Show the loading indicator only while the container is visible
            binding.loadingLayout.onVisibilityChange(false) { isVisible ->
                if (notDestroy) {
                    if (isVisible) {
                        binding.progressBar.visible()
                        binding.loadingText.visible()
                    } else {
                        binding.progressBar.gone()
                        binding.loadingText.gone()
                    }
                }
            }
        }
    }

    override fun onPause() {
        // The views are hidden before super.onPause, and only while notDestroy holds.
        if (notDestroy) {
            binding.progressBar.gone()
            binding.loadingText.gone()
        }
        super.onPause()
    }
}
