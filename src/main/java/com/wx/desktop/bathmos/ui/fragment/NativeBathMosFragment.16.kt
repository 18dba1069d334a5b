package com.wx.desktop.bathmos.ui.fragment

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.bean.SpriteTrainLocal
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.ui.view.SwitchButton
import com.wx.desktop.bathmos.utils.ShimmerHelper
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.common.bean.proto.KickPlayerProtoOut
import com.wx.desktop.core.utils.LocalPersistUtils
import com.wx.desktop.core.webconnector.protobuf.CommonMessage
import kotlinx.coroutines.cancel
import org.json.JSONObject
import unnamed.NetworkUtils4
import unnamed.SocketReconnectGuard
import unnamed.SpUtils
import unnamed.ToastUtil

/**
 * Native home page fragment. It routes clicks for the home elements and owns the WebSocket and
 * kick-user observers, which are released in onDestroy.
 */
@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    private var layoutSkeleton: View? = null
    private var mLoginOrLivingTv: TextView? = null
    private var mActivitiesRv: IconsRecyclerView? = null

    var mPendantSwitch: SwitchButton? = null
    var mThemeSwitch: SwitchButton? = null
    var mWallpaperSwitch: SwitchButton? = null

    private lateinit var feedAnimationCoordinator: FeedAnimationCoordinator

    private var isReplaceFragment = false
    var isLogin = false
    private var animatorSet: AnimatorSet? = null

    private var mNetworkBannerController: NetworkBannerController? = null

    // 首页元素埋点上报器
    private var homeElementTrackReporter: HomeElementTrackReporter? = null

    private var allWebSocketMessageObserver: Observer<CommonMessage>? = null
    private var onKickUserObserver: Observer<KickPlayerProtoOut>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onCreate. hashCode:${hashCode()}")

        // The native data model is handed to the sprite manager before the feed coordinator is
        // built, because the coordinator reads the current role through the same user model.
        mUserModel.spriteManager.setNativeDataModel(nativeDataModel)

        feedAnimationCoordinator =
            FeedAnimationCoordinator(
                tag = "NativeBathMosFragment",
                userModel = mUserModel,
                viewModel = nativePageViewModel,
                scope = lifecycleScope,
                mainScope = getMainScope(),
                setView = { liveData -> setView(liveData) },
                setShake = { ignoreExpire -> setShake(ignoreExpire) },
                onStateChanged = {},
                activeSpriteIdProvider = {
                    mUserModel.spriteManager.getCurrentRoleId() ?: SpUtils.getCurrentTrainRoleId()
                },
                isViewAttached = { view != null },
            )
        // The active sprite ID falls back to this stored train role ID when the sprite manager has
        // no current role, so it is seeded from the role ID on every creation.
        SpUtils.setCurrentTrainRoleId(SpUtils.getRoleID())

        loadClinteParams()
    }

    override fun onDestroy() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onDestroy")
        cancelTreasureBoxClaimTimeout()
        // Both observers are removed before the view model is destroyed, so no callback reaches a
        // destroyed model.
        allWebSocketMessageObserver?.let {
            nativePageViewModel.allWebSocketMessage.removeObserver(it)
            // Nulling the field makes a repeated teardown skip the removal.
            allWebSocketMessageObserver = null
        }
        onKickUserObserver?.let {
            nativePageViewModel.onKickUser().removeObserver(it)
            onKickUserObserver = null
        }
        // Fragment 销毁时清除被踢下线状态
        SocketReconnectGuard.clearKickedOut("NativeBathMosFragment#onDestroy")
        nativePageViewModel.destroy()
        // The coordinator was given this main scope, so cancelling it here also stops the
        // coordinator's main-thread work. It runs after the observers are removed and the view
        // model is destroyed.
        getMainScope().cancel()
        super.onDestroy()
        AnimaManager.stopRotate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onDestroyView")
        // Tracking is cleared together with the view, so no feed animation targets views that are
        // gone.
        feedAnimationCoordinator.clearTracking("页面销毁")
        homeElementTrackReporter = null
        // Page data is kept when the fragment is being replaced, and reset only on a real
        // teardown.
        if (!isReplaceFragment) {
            resetData()
        }
        mActivitiesRv?.onAdapterDestroy()
        // 停止骨架屏 shimmer 动画
        layoutSkeleton?.let { ShimmerHelper.stopShimmerFromAll(it) }
        mNetworkBannerController?.hideBanner()
        // The banner is hidden before the reference is dropped, so it is not left showing without
        // an owner.
        mNetworkBannerController = null
    }

    override fun onDetach() {
        super.onDetach()
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onDetach. hashCode:${hashCode()}")
    }

    override fun onClick(v: View?) {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onClick:$v")
        when (v?.id) {
            R.id.diamond_layout -> {
                nativeDataModel.getDiamondTips(268).observe(
                    viewLifecycleOwner,
                    Observer {
                        (activity as? AbsWebActivity)?.startNextActivityIfAllowed(it as? Action)
                    },
                )
                nativeDataModel.getDiamondTips(268).removeObservers(viewLifecycleOwner)
            }

            R.id.pendant_switch -> {
                mPendantSwitch?.toggle()
            }

            R.id.theme_switch -> {
                mThemeSwitch?.toggle()
            }

            R.id.wallpaper_switch -> {
                mWallpaperSwitch?.toggle()
            }

            R.id.energy_layout -> {
                nativeDataModel.getEnergyTips(267).observe(viewLifecycleOwner, Observer {
                    (activity as? AbsWebActivity)?.startNextActivityIfAllowed(it as? Action)
                })
                // 注册一次后取消订阅，避免每次点击叠加 Observer
                nativeDataModel.getEnergyTips(267).removeObservers(viewLifecycleOwner)
            }

            R.id.home_unlogin_tv -> {
                if (isLogin) {
                    val spriteModeJson = JSONObject()
                    spriteModeJson.put("wndID", 3)
                    // pos: 当前精灵的角色位置，取不到时默认居中
                    val posValue =
                        mUserModel.spriteManager.spriteHost.value?.rolePos?.value
                            ?: SpriteTrainLocal.MIDDLE.value
                    spriteModeJson.put("pos", posValue)
                    openJsWindow(spriteModeJson.toString(), null)
                } else {
                    //网络未连接提示
                    if (!NetworkUtils4.isNetworkConnected(context)) {
                        ToastUtil.showCenter(
                            context,
                            getString(R.string.no_network_notice),
                            Toast.LENGTH_SHORT
                        )
                        // Returning here skips the progress dialog and the timeout, so no
                        // non-cancelable spinner is left up while offline.
                        return
                    }
                    sessionViewModel.mProgressLiveData.postValue(
                        (ProgressBean(
                            "登录中...",
                            cancelable = false,
                            show = true
                        ))
                    )

                    // 登录超时消息，30 秒后触发
                    mHandler.removeMessages(8)
                    // The pending message 8 is removed first, so repeated taps leave exactly one
                    // 30000 ms timeout armed.
                    mHandler.sendEmptyMessageDelayed(8, 30000)
                    // 请求鉴权登录
                    mLoginOrLivingTv?.visibility = View.GONE
                    checkAuthLogin(onUnLogin = {})
                }
            }

            R.id.layout_task -> {
                //网络未连接提示
                if (!NetworkUtils4.isNetworkConnected(context)) {
                    ToastUtil.show(context, R.string.no_network_notice, Toast.LENGTH_SHORT)
                    return
                }
                // The current time in milliseconds is stored before the task wall opens, and only
                // when the network is connected.
                LocalPersistUtils.setBathMosTaskRedData(System.currentTimeMillis())
                openTaskWall()
            }

            R.id.bubble_background -> {
                //网络未连接提示
                if (!NetworkUtils4.isNetworkConnected(context)) {
                    ToastUtil.show(context, R.string.no_network_notice, Toast.LENGTH_SHORT)
                    return
                }
                onDiamondViewClicked()
            }

            R.id.layout_gachapon_machine_root -> {
                val spriteModeJson = JSONObject()
                spriteModeJson.put("wndID", 24) // 这里宝箱扭蛋机是24
                val spriteModeJsonStr = spriteModeJson.toString()
                trackClickElement("扭蛋机")
                openJsWindow(spriteModeJsonStr, null)
            }

            R.id.home_back, R.id.bath_home_tv -> {
                trackClickElement("返回按钮")
                onBackPressed()
                // After the back handling, the hosting activity is always finished as well.
                fragment().activity?.finish()
            }

            else -> {}
        }
    }
}
