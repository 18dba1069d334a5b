/*
 * Shows an empty-state screen: onModel reads an integer "type" from the fragment arguments into
 * resType, and onView uses it to choose the string and top image of the single emptyText view.
 * Several type values share a string and drawable pair: 1 and 1100, 2 and 1300, 3 and 1500, 4 and
 * 1200, 5 and 1400, 90 and 8821, 91 and 2138. Any value not listed falls to the else branch. A tap
 * anywhere on the root view navigates up.
 */
package com.hihonor.android.thememanager.logic.load.fm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.BaseLayoutEmptyBinding

open class EmptyFM : BaseFM<BaseLayoutEmptyBinding>(R.layout.base_layout_empty) {
    /**
     * Starts at 0, which matches no listed case, so the else branch is shown unless onModel stores
     * one of the handled values before onView runs.
     */
    private var resType = 0

    override fun onModel(view: View, savedInstanceState: Bundle?) {
        // When arguments is null, resType is left unchanged. When "type" is missing, getInt
        // returns the default of 0, so both cases end in the else branch.
        arguments?.let {
            resType = it.getInt("type", 0)
        }
    }

    /**
     * Suppresses the lint warning about calling the single-argument Resources.getDrawable instead
     * of a compat loader.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onView(view: View) {
        // Inside this block, it refers to the emptyText view, and every branch writes both its
        // text and its compound drawables.
        binding.emptyText.let {
            val resources = view.context.resources
            // Pick the empty-state text and image for the requested type
            when (resType) {
                1 -> {
                    it.text = resources.getString(2132018775)
                    // Only the top slot gets a drawable, so the image sits above the text at its
                    // intrinsic size, and the start, end and bottom slots are cleared with null.
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                2 -> {
                    it.text = resources.getString(2132018778)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232561
                        ), null, null
                    )
                }

                3 -> {
                    it.text = resources.getString(2132018756)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                4 -> {
                    it.text = resources.getString(2132018758)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232556
                        ), null, null
                    )
                }

                5 -> {
                    it.text = resources.getString(2132018760)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232561
                        ), null, null
                    )
                }

                90 -> {
                    it.text = resources.getString(2132019571)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                91 -> {
                    it.text = resources.getString(2132019569)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                // Uses the same string and drawable ids as case 1, so changing one of them leaves
                // the other unchanged.
                1100 -> {
                    it.text = resources.getString(2132018775)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                // Uses the same ids as case 4.
                1200 -> {
                    it.text = resources.getString(2132018758)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232556
                        ), null, null
                    )
                }

                // Uses the same ids as case 2.
                1300 -> {
                    it.text = resources.getString(2132018778)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232561
                        ), null, null
                    )
                }

                // Uses the same ids as case 5.
                1400 -> {
                    it.text = resources.getString(2132018760)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232561
                        ), null, null
                    )
                }

                // Uses the same ids as case 3.
                1500 -> {
                    it.text = resources.getString(2132018756)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                // Uses the same ids as case 91.
                2138 -> {
                    it.text = resources.getString(2132019569)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                // Uses the same ids as case 90.
                8821 -> {
                    it.text = resources.getString(2132019571)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null, resources.getDrawable(
                            2131232559
                        ), null, null
                    )
                }

                else -> {
                    // This is the fallback string, shown for 0 and for every unlisted type. Its
                    // drawable id matches the one used by cases 1, 3, 90 and 91.
                    it.text = resources.getString(2132018772)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resources.getDrawable(
                            2131232559
                        ),
                        null,
                        null
                    )
                }
            }
        }
        // navigateUp pops this destination off the NavController back stack, so the user returns
        // to the previous screen.
        binding.root.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
