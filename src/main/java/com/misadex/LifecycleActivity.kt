/*
 * Base activity that writes an info-level line through the shared logger on create, start, resume,
 * pause and destroy, each after the superclass call has run. Every line includes the instance and
 * its hashCode, so a recreated activity can be told apart from the one it replaced. onCreate also
 * logs the saved state bundle, which is null on a fresh launch.
 */
package com.misadex

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.misadex.modulecomponent.ModuleSharedComponents

abstract class LifecycleActivity : AppCompatActivity() {

    private val TAG: String = "LifecycleActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModuleSharedComponents.logger.i(
            TAG,
            "onCreate. this:$this hashCode: ${hashCode()}.savedInstanceState: $savedInstanceState"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        ModuleSharedComponents.logger.i(
            TAG,
            "onDestroy. this:$this hashCode: ${hashCode()}"
        )
    }

    override fun onPause() {
        super.onPause()

        ModuleSharedComponents.logger.i(
            TAG,
            "onPause. this:$this hashCode: ${hashCode()}"
        )
    }

    override fun onResume() {
        super.onResume()

        ModuleSharedComponents.logger.i(
            TAG,
            "onResume. this:$this hashCode: ${hashCode()}"
        )
    }

    override fun onStart() {
        super.onStart()

        ModuleSharedComponents.logger.i(
            TAG,
            "onStart. this:$this hashCode: ${hashCode()}"
        )
    }
}
