/*
 * Renders one tab page. BaseCustomFragment drives the list and pull-to-refresh through the
 * binding, view model, RecyclerView and refresh layout supplied here. Each instance is created
 * through newInstance with its tab position.
 */
package com.hihonor.android.thememanager.core.recommend.demo1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.core.recommend.base.BaseCustomFragment
import com.hihonor.android.thememanager.databinding.FragmentDemo1CustomBinding
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout

class Demo1CustomFragment : BaseCustomFragment<FragmentDemo1CustomBinding, Demo1CustomViewModel>() {

    companion object {
        private const val TAG = "Demo1CustomFragment"
        private const val ARG_POSITION = "position"

        fun newInstance(position: Int): Demo1CustomFragment =
            Demo1CustomFragment().apply {
                // The position is stored in arguments so that it is restored when the system
                // recreates the fragment.
                arguments = Bundle().apply { putInt(ARG_POSITION, position) }
            }
    }

    private val position: Int by lazy {
        // Read lazily on first use. It falls back to 0 when there are no arguments.
        arguments?.getInt(ARG_POSITION) ?: 0
    }

    /**
     * The view model is scoped to this fragment, so each tab page gets its own instance.
     */
    override val viewModel: Demo1CustomViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentDemo1CustomBinding =
        FragmentDemo1CustomBinding.inflate(inflater, container, false)

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    override val swipeRefreshLayout: HwSwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    override fun onDataChanged(data: List<*>) {
    }

}
