package com.hihonor.mh.delegate.bind

import android.os.Bundle
import unnamed.ViewBinding2

/**
 * Host contract: the hosts below call beforeBindView, read viewBinding.root, then call onBindView.
 */
interface BindView {
    val viewBinding: ViewBinding2

    fun beforeBindView(savedInstanceState: Bundle?) {}

    fun onBindView() {}
}
