/*
 * Moves LocalMineFragment into its logged-in state. It refreshes VIP data, fetches recommendations
 * on the first login, and tracks account switches through currentUserId. It then shows the
 * logged-in views, fills in the nickname and avatar, resets the collapse offset and refreshes the
 * member card.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import android.text.TextUtils

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.themes.imageloader.loadCircleImage

import unnamed.LogUtil2

/**
 * 处理登录成功后的各项UI更新
 * @param accountName 账号
 * @param userId 用户Id
 */
internal fun LocalMineFragment.handleLoginSuccess(accountName: String, userId: String) {
    LogUtil2.info("LocalMineFragment", "onLoginSuccess - accountName:$accountName, userId:$userId")

    // 更新VIP状态数据
    LogUtil2.info("LocalMineFragment", "onLoginSuccess - calling loadVipState")
    // VIP state is reloaded on every call, whereas recommendations wait for the isLogin flag
    // below.
    mViewModel.loadVipState(true)
    // isLogin is set after the fetch, so repeated calls with isLogin already true skip
    // fetchRecommendResource.
    if (!isLogin) {
        // 首次登录成功时再请求
        LogUtil2.info("LocalMineFragment", "first login success - calling loadVipState")
        mViewModel.fetchRecommendResource(true)
        isLogin = true
    }

    // 如果不是同一个账号登录
    if (!TextUtils.equals(currentUserId, userId)) {
        LogUtil2.info("LocalMineFragment", "onLoginSuccess is false")
        currentUserId = userId
        mViewModel.onResumeLessCount()
    }

    // 更新界面元素可见性为已登录状态
    setViewVisibilityByLoginState(true)

    // 更新用户信息
    binding.mineUserInfo.nameText.text = AccountManager.getNickName()
    val headPictureUrl = AccountManager.getHeadUrl()
    // A non-empty URL loads a circular image with the default head as placeholder and error image.
    // An empty URL shows the default only when isLatestHeadUrl() is true, and otherwise the avatar
    // is left as it was.
    if(!TextUtils.isEmpty(headPictureUrl)) {
        LogUtil2.error("LocalMineFragment", "headPictureUrl is not empty")
        binding.mineUserInfo.avatar.loadCircleImage(headPictureUrl, R.drawable.default_head_image, R.drawable.default_head_image)
    } else {
        if(AccountManager.isLatestHeadUrl()) {
            LogUtil2.error("LocalMineFragment", "headPictureUrl is null or empty")
            binding.mineUserInfo.avatar.setImageResource(R.drawable.default_head_image)
        } else {
            LogUtil2.error("LocalMineFragment", "onLoginSuccess unused branch headPictureUrl is null or empty")
        }
    }
    setClickStatus()

    // 重置折叠状态
    appBarStateChangeListener?.let { listener ->
        translationHelper?.resetPoint(listener.currentOffset)
    }
    // 更新会员卡信息
    updateMemeberCardInfo(AccountManager)
}
