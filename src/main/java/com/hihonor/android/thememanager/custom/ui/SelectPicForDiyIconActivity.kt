/*
 * Lets the user pick a picture and turn it into a custom icon for one app package, then hands the
 * result back to the caller. onCreate inflates the binding, styles the toolbar and insets, reads
 * the package from the "custom_icon_package" extra and attaches SelectPicFM with it. gotoGallery
 * starts a request with code 1002, whose result URI becomes crop data sent on under code 1003. The
 * 1003 result merges the icon bitmap, returns package and file path with RESULT_OK and finishes
 * the activity.
 */
package com.hihonor.android.thememanager.custom.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.custom.CustomIconHelper
import com.hihonor.android.thememanager.databinding.ActivitySelectPicForDiyIconBinding
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.ScreenUtils2

@NBSInstrumented
@Route(path = "/theme/SelectPicForDiyIconActivity")
class SelectPicForDiyIconActivity : CountActivity() {

    /**
     * Null until initData runs, and still null if the extra is absent; the same value goes to the
     * fragment, every CustomIconHelper call and the returned intent.
     */
    private var packageName: String? = null

    /**
     * Assigned in onCreate before any other method reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivitySelectPicForDiyIconBinding

    private fun buildFragment() {
        // After recreation the fragment manager restores the tagged fragment itself, so this check
        // stops a second copy being stacked in fragment_container.
        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            val fragment = SelectPicFM.newInstance(packageName)
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container, fragment, TAG
            ).commitAllowingStateLoss()
        }
    }

    private fun initActionBar() {
        initBlurEffect()
        setActionBar(mBinding.toolBar)
        actionBar?.title = getString(R.string.customActivity_title)
        setHomeAsUp(actionBar)
    }

    private fun initBlurEffect() {
        // The original backgrounds are captured once here so topBlurDisabled can put them back
        // after topBlurEnabled has made both views transparent.
        val topbg = mBinding.toolBar.background
        val blurTopbg = mBinding.blurTopContainer.background
        mBinding.blurPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun bottomBlurEnabled() {

            }

            override fun bottomBlurDisabled() {

            }

            override fun topBlurDisabled() {
                LogUtil2.error(TAG, "topBlurDisabled")
                mBinding.toolBar.background = topbg
                mBinding.blurTopContainer.background = blurTopbg
            }

            override fun topBlurEnabled() {
                LogUtil2.error(TAG, "topBlurEnabled")
                mBinding.toolBar.setBackgroundColor(Color.TRANSPARENT)
                mBinding.blurTopContainer.setBackgroundColor(Color.TRANSPARENT)
            }
        })
    }

    private fun initData() {
        intent?.let {
            packageName = it.getStringExtra("custom_icon_package")
        }
    }

    private fun initView() {
        window?.statusBarColor = getColor(R.color.magic_color_bg_main)
        initActionBar()
        setHideNavBar()
    }

    /**
     * Pushes gotoGalleryContainer up by the navigation bar height; reassigning layoutParams is
     * what makes the new margin take effect, and a null cast result leaves the layout untouched.
     */
    private fun setHideNavBar() {
        val binding = mBinding
        val layoutParams =
            binding.gotoGalleryContainer.layoutParams as ViewGroup.MarginLayoutParams?
        if(layoutParams != null) {
            layoutParams.bottomMargin = ScreenUtils2.getNavigationBarHeight(this)
            binding.gotoGalleryContainer.layoutParams = layoutParams
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The View argument is unused; 1002 must match the first branch of onActivityResult.
     */
    fun gotoGallery(view: View) {
        CustomIconHelper.startGalleryForSelect(this, 1002)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without an intent end here, and resultCode is never read, so only requestCode
        // and a non-null data decide what happens.
        if (data == null) {
            return
        }
        try {
            when (requestCode) {
                1002 -> {
                    // The URI may be null; it is passed through unchanged with the package to
                    // build crop data, and the crop's result returns here as 1003.
                    val uri = data.data
                    val cropData = CustomIconHelper.defaultCropData(uri, packageName)
                    CustomIconHelper.startCrop(this, cropData, 1003)
                }
                1003 -> {
                    val filePath = CustomIconHelper.mergeCustomIconBitmap(packageName)
                    // specialAppCheck runs only when the merged file exists, but the result intent
                    // is set and the activity finishes in either case.
                    if (FileUtil2.isFileExists(filePath)) {
                        CustomIconHelper.specialAppCheck(packageName)
                    }
                    val resultIntent = Intent()
                    resultIntent.putExtra("custom_icon_package", packageName)
                    resultIntent.putExtra("custom_icon_file_path", filePath)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
                else -> {
                    LogUtil2.warn(TAG, "error branch")
                }
            }
        } catch (e: Exception) {
            // Any exception from the helper calls is logged and swallowed, so the activity stays
            // open without setting a result.
            ErrorLogger.logError(
                "packError Exception : ", LogUtil2.printException(e),
                "Box"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        mBinding = ActivitySelectPicForDiyIconBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        initData()
        buildFragment()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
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

    companion object {
        /**
         * Serves both as the log tag and as the fragment tag checked in buildFragment.
         */
        private const val TAG = "SelectPicForDiyIconActivity_TAG"
    }
}
