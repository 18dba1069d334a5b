/*
 * Runs a barcode scanning screen. onCreate inflates the layout, registers the screen with
 * ListActivityManager and calls initView, which wires the toolbar and torch listener and starts a
 * CaptureManager decoding. Later lifecycle callbacks pass pause, resume, destroy, permission
 * results and saved state on to that CaptureManager. Torch state is kept in the flashlight
 * button's background drawable: onTorchOn and onTorchOff swap that drawable, and switchFlashlight
 * reads it back to decide which way to toggle. Instrumentation begin and end calls wrap several
 * lifecycle methods.
 */
package com.hihonor.hm.scan.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.hihonor.hm.scan.R
import com.hihonor.hm.scan.databinding.ActivityScannerBinding
import com.hihonor.hm.scan.manager.ListActivityManager
import com.hihonor.hm.scan.view.CustomViewfinderView
import com.hihonor.immersionbar.ImmersionBar
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class ScannerActivity : AppCompatActivity(), DecoratedBarcodeView.TorchListener {

    /**
     * Created in initView and null until then; every forwarding call uses ?. so an earlier
     * callback does nothing.
     */
    private var capture: CaptureManager? = null
    private lateinit var binding: ActivityScannerBinding
    /**
     * Looked up by the zxing view id rather than through binding; if the lookup gives null,
     * changeLaserVisibility does nothing.
     */
    private var viewfinderView: CustomViewfinderView? = null

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setTheme(33947657)
        // Registering here lets ListActivityManager.finishAll close this screen, and onDestroy
        // removes it again.
        ListActivityManager.getInstance()?.addActivity(this)
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView because it needs the inflated binding views.
        initView(savedInstanceState)
        initStatusBar()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()
    }

    private fun initView(savedInstanceState: Bundle?) {
        setActionBar(binding.toolbar)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { view: View? ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Toolbar navigation closes only this activity.
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        binding.barcodeScanner.setTorchListener(this)
        viewfinderView = findViewById(R.id.zxing_viewfinder_view)

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            binding.switchFlashlight.visibility = View.GONE
        }
        capture = CaptureManager(this, binding.barcodeScanner)
        capture?.initializeFromIntent(intent, savedInstanceState)
        capture?.setShowMissingCameraPermissionDialog(false)
        // The manager first reads its settings from the launching intent and any saved state, with
        // the missing-permission dialog turned off, and only then starts decoding.
        capture?.decode()
        // The laser starts hidden; this public method lets other code show it later.
        changeLaserVisibility(false)
    }

    fun changeLaserVisibility(visible: Boolean) {
        viewfinderView?.setLaserVisibility(visible)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Capture resources are released before the screen leaves the shared activity list.
        capture?.onDestroy()
        ListActivityManager.getInstance()?.removeActivity(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        // If the scanner view consumes the key, the activity's default key handling is skipped.
        return binding.barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results go only to the capture manager and are not passed to super.
        capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Capture resumes after super.onResume, mirroring onPause.
        capture?.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The manager's state is stored here so that initializeFromIntent can read it back when
        // the activity is recreated.
        capture?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onTorchOff() {
        // This drawable also acts as the torch state that switchFlashlight reads back.
        binding.switchFlashlight.background =
            ContextCompat.getDrawable(this, R.drawable.round_btn)
    }

    override fun onTorchOn() {
        binding.switchFlashlight.background =
            ContextCompat.getDrawable(this, R.drawable.round_btn_dark)
    }

    /**
     * Whether the device camera has a flash.
     */
    private fun hasFlash(): Boolean {
        return applicationContext.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    /**
     * constantState is compared because getDrawable may return a new object each time. For
     * example, after onTorchOn the background is round_btn_dark, so the torch is turned off; with
     * round_btn or no background it is turned on. The view parameter is unused.
     */
    fun switchFlashlight(view: View?) {
        if (binding.switchFlashlight.background != null &&
            binding.switchFlashlight.background?.constantState ==
            ContextCompat.getDrawable(this, R.drawable.round_btn_dark)?.constantState
        ) {
            binding.barcodeScanner.setTorchOff()
        } else {
            binding.barcodeScanner.setTorchOn()
        }
    }
}
