/*
 * Contract for a screen supplying a view binding plus two optional setup hooks.
 */
package com.hihonor.mh.delegate.bind

import android.os.Bundle
import androidx.viewbinding.ViewBinding

interface BindView {
    val viewBinding: ViewBinding

    fun beforeBindView(savedInstanceState: Bundle?) {}

    fun onBindView() {}
}
