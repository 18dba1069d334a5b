/*
 * Returns the very fragment it was built with, so the fragment can be passed wherever a
 * zero-argument function is expected.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment : Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }

}
