/*
 * Shows the login progress for seven seconds and then hides it. If the coroutine is cancelled
 * during the wait, the function returns early, the hiding post is skipped and the progress stays
 * visible.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.bathmos.vm.ProgressBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

//网络异常，展示登录进度条，7秒后隐藏
suspend fun NativeBathMosFragment.showNetworkErrorProgress(){
    try {
        // The third ProgressBean flag is true here and false in the later post that hides the
        // progress.
        sessionViewModel.mProgressLiveData.postValue(ProgressBean("登录中...", true,true))
        delay(7000)
    } catch (e : CancellationException){
        return
    }
    try {
        sessionViewModel.mProgressLiveData.postValue(ProgressBean("", true, false))
    }catch (e : CancellationException){
        // 协程已取消，忽略
    }
}
