/*
 * Shows a retry screen whose only behaviour is that a tap anywhere on its root view navigates up
 * to the previous destination.
 */
package com.hihonor.android.thememanager.logic.load.fm

import androidx.navigation.fragment.findNavController
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.FmRetryBinding

class RetryFM : BaseFM<FmRetryBinding>(R.layout.fm_retry) {

    override fun onView() {
        binding.root.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
