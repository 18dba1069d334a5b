package com.hihonor.android.thememanager.logic.web.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.logic.web.fm.WebFM
import com.hihonor.android.thememanager.logic.web.model.WebModel

/**
 * Bottom sheet that shows one H5 page (the task wall) in a WebFM. It is shown under the tag
 * "WebFMBottomSheetTag", which the task-wall JS method and openOrCloseWallTask look up.
 */
class WebFMBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.web_fm_bottom_sheet_container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(view.id) != null) {
            return
        }
        val page = WebFM().apply {
            arguments = Bundle().apply {
                // The WebModel is the activity's, so the sheet's page keeps its own index there.
                putInt(WebFM.INDEX, SHEET_INDEX)
                putString(WebFM.INPUT_URL, arguments?.getString(KEY_URL))
                putInt(WebFM.INPUT_MODE, WebModel.MODE_DEFAULT)
            }
        }
        childFragmentManager.beginTransaction().replace(view.id, page).commitNow()
    }

    companion object {
        private const val KEY_URL = "url"
        private const val SHEET_INDEX = 3

        @JvmStatic
        fun newInstance(url: String): WebFMBottomSheet = WebFMBottomSheet().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }
}
