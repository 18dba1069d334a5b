/*
 * Activity base that sets the binding's root as content view, calling beforeBindView first and
 * onBindView once the content is set.
 */
package com.hihonor.mh.delegate.bind

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class BindingActivity : FragmentActivity(), BindView {
    override fun beforeBindView(bundle: Bundle?) {}

    override fun onBindView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeBindView(savedInstanceState)
        setContentView(viewBinding.root)
        onBindView()
    }
}
