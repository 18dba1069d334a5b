/*
 * Reacts to the wallpaper switch. Turning it on starts the fragment's loading state and pause,
 * sets the role's wallpaper in the background, and tracks the click. Turning it off cancels
 * loading and resumes. The wallpaper call is posted to the view's queue twice before an IO
 * coroutine in the fragment's lifecycle scope runs it, so the work is cancelled when that
 * lifecycle is destroyed.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.bathmos.ui.view.SwitchButton
import com.wx.desktop.bathmos.utils.tarck.HomeEvents
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WallpaperSwitchListener(private val fragment: NativeBathMosFragment) : SwitchButton.OnCheckedChangeListener {

        /**
         * 壁纸设置任务
         */
        private fun postWallpaperSetTask(buttonView: SwitchButton, fragment: NativeBathMosFragment) {
            buttonView.post {
                launchWallpaperSetCoroutine(fragment)
            }
        }

        private fun launchWallpaperSetCoroutine(fragment: NativeBathMosFragment) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    IWallpaperApi.get().setWallpaper(
                        ContextUtil.getContext(), fragment.mRoleId, true, 2
                    )
                } catch (ex: Throwable) {
                    ModuleSharedComponents.logger.w(
                        "NativeBathMosFragment",
                        "setWallpaper ex: $ex"
                    )
                }
            }
        }

        override fun onCheckedChanged(buttonView: SwitchButton?, isChecked: Boolean) {
            if (isChecked) {
                fragment.startWallpaperOpenLoadingAndPause()
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "setWallpaper: ${fragment.mRoleId}")
                // A null button view skips setting the wallpaper, but the loading state and click
                // tracking still happen.
                buttonView?.let { view ->
                    view.post {
                        postWallpaperSetTask(view, fragment)
                    }
                }
                HomeEvents.SwitchClick(HomeEvents.SwitchClick.SwitchType.WALLPAPER).track()
            } else {
                fragment.cancelWallpaperOpenLoadingAndResume()
            }
        }
    }
