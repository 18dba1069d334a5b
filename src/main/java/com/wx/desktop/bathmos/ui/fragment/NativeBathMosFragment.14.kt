package com.wx.desktop.bathmos.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils
import com.wx.desktop.bathmos.interfaces.LiveDataCleanable
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.DialogBubbleView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.ui.view.SpriteStatusView
import com.wx.desktop.bathmos.utils.BathMosUtils
import unnamed.DisplayUtil
import unnamed.WallpaperEffectPlayer

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), View.OnClickListener,
	BagView.ViewChangeListener, BagView.BagAdapter.OnTouchOutSideListener {
	private var currentSprite: Sprite? = null
	private var mExternalLayout: ConstraintLayout? = null
	private var bubbleLayout: BubbleLayout? = null
	private var mEnergyLayout: ImageView? = null
	private var mEnergyIv: View? = null
	private var mEnergyTv: TextView? = null
	private var mDiamondLayout: ImageView? = null
	private var mDiamondTv: TextView? = null
	private var topDiamondImageView: ImageView? = null
	private var bubbleViewDiamond: BubbleDiamondView? = null
	private var mCollectLayout: HomeDressUpCollectView? = null
	private var mLoginOrLivingTv: TextView? = null
	private var layoutGachaponMachineRoot: View? = null
	var isLogin: Boolean = false
	private var spriteStatusView: SpriteStatusView? = null
	private var homeBackgroundView: HomeBackgroundView? = null
	private var homeSpineView: HomeSpineView? = null
	private var mAbnormalView: AbnormalStateBubbleView? = null
	private var spriteState: Int = 0
	private var dialogBubbleView: DialogBubbleView? = null
	private var bubbleLayoutVisibilityChangedByTabSwitch = false //记录是否因点击了tab修改了气泡ui ,默认为false
	private var mainContainer: BathMosMainContainer? = null
	private var spriteCleaner: LiveDataCleanable? = null

	private fun updateGachaponMachineBottomMargin() {
		val tipsWorking = mCollectLayout?.visibility == View.VISIBLE  // 收集界面是否展示
		val tipVisible = mCollectLayout?.isTipsViewVisible() ?: false // 提示界面是否展示
		// The value is in dp and is converted by DisplayUtil.dp2px. The margin is -1 only when the
		// collect view is visible and its tips view is showing; otherwise it is 11.
		val margin = if (tipsWorking && tipVisible) -1 else 11
		layoutGachaponMachineRoot?.let { view ->
			val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
			layoutParams.bottomMargin = DisplayUtil.dp2px(context, margin)
			view.layoutParams = layoutParams
		}
	}

	private fun updateLoginOrLivingText() {
		// context空值检查，防止异常
		if (!isAdded || context == null) {
			ModuleSharedComponents.logger.w("NativeBathMosFragment", "updateLoginOrLivingText: Fragment未attached或context为null，跳过更新")
			return
		}
		
		if (isLogin) {
			mLoginOrLivingTv?.visibility = View.GONE
			mainContainer?.showOrHideBubbleView(true)
		} else {
			mLoginOrLivingTv?.visibility = View.VISIBLE
			mLoginOrLivingTv?.text = getString(R.string.login_and_register)
			mainContainer?.showOrHideBubbleView(false)
			// A failure while resetting the background or spine is only logged, so the login text
			// and hidden bubbles set above still take effect.
			try {
				homeBackgroundView?.removeWorkCallback()
				homeBackgroundView?.showNoDataBackground(true)
				homeSpineView?.clearSpine()
			} catch (e: Throwable) {
				ModuleSharedComponents.logger.e("NativeBathMosFragment", "updateLoginOrLivingText: 未登录时强制展示空态背景失败")
			}
		}
	}

	//监听精灵的状态(加载时/行为时等)变化,更新UI及文案显示
	private fun updateSpine(sprite: Sprite) {
		// viewLifecycleOwner throws if the fragment's view does not exist, so this may only be
		// called between view creation and destruction.
		sprite.spriteBehavioralState.observe(viewLifecycleOwner) { pair ->
			currentSprite = sprite
			val newState = pair.first.value
			ModuleSharedComponents.logger.i(
				"NativeBathMosFragment",
				"updateSpine,newState:$newState,roleId: ${sprite.roleId},:isPlayIngFeedAnimation" +
						"${nativePageViewModel.isPlayIngFeedAnimation}"
			)
			updateExploreBubbleUI(sprite)
			// Assigned before the queue check, so spriteState always holds the newest observed
			// state, even when its spine update is deferred.
			spriteState = newState
			dialogBubbleView?.clearDialogBubble(false)
			ModuleSharedComponents.logger.i(
				"NativeBathMosFragment",
				"updateSpine,spriteState:$spriteState,roleId: ${sprite.roleId},:isPlayIngFeedAnimation" +
						"${nativePageViewModel.isPlayIngFeedAnimation}"
			)
			// Stored as a string under "roleStatus" on every emission, including deferred ones, so
			// the cache matches spriteState.
			BathmosCacheDataUtils.putRoleCacheData(sprite.roleId, "roleStatus", spriteState.toString())
			mAbnormalView?.showSpriteAbnormalStateIcon(
				spriteState,
				BathMosUtils.isEnergyNotEnough(spriteState)
			)
			bubbleViewDiamond?.updateDiamondBubbleUI(
				LoginUser.isMonthlySubscriber(),
				sprite.workDropRewardDiamondCount,
				sprite.isExploring,
				5
			)
			// 喂养动画播放中时先入队，等动画结束后再处理
			if (nativePageViewModel.isPlayIngFeedAnimation) {
				// While a feed animation plays, only the spine data request and background move
				// are deferred. The state, cache, abnormal icon and diamond bubble above have
				// already been updated for this pair.
				nativePageViewModel.pendingStateQueue.add(pair)
				ModuleSharedComponents.logger.i(
					"NativeBathMosFragment",
					"有喂养动画正在排队播放,本次observe不执行，加入队列:${pair.first}， second ${pair.second}" +
							"  队列长度:${nativePageViewModel.pendingStateQueue.size}"
				)
				return@observe
			}
			nativePageViewModel.getSpineData(currentSprite, spriteState, pair.second)
			homeBackgroundView?.sendMoveMessage(spriteState, "spriteBehavioralState observer")
		}
	}

	//根据观察到的精灵信息数据的变化,改变UI
	private fun updateUI(sprite: Sprite) {
		showIconLists()
		//设置data到ui上
		bubbleLayoutVisibilityChangedByTabSwitch = false
		bubbleLayout?.visibility = View.VISIBLE
		mEnergyLayout?.visibility = View.VISIBLE
		mEnergyIv?.visibility = View.VISIBLE
		mEnergyTv?.visibility = View.VISIBLE
		mDiamondLayout?.visibility = View.VISIBLE
		mDiamondTv?.visibility = View.VISIBLE
		topDiamondImageView?.visibility = View.VISIBLE

		// Observe wrokDropReward changes
		ModuleSharedComponents.logger.i("NativeBathMosFragment", "updateSpriteUI:" + sprite.roleId)
		mainContainer?.showWhatBubbleView(1, 4)
		// Each updateUI call registers a new set of observers. They are bound to
		// viewLifecycleOwner, so they are removed with the view.
		sprite.wallpaperWrokDropReward.observe(viewLifecycleOwner) { workDrapDetails ->
			this.updateDropWallpaper(workDrapDetails, sprite)
			if (sprite.canPlayEffect(
					workDrapDetails,
					sprite.spriteInfo.oldWallpaperCount
				)
			) {
				val effectPlayer = WallpaperEffectPlayer(
					mExternalLayout,
					mainContainer?.getBubbleViewWallPaper(),
					null
				)
				effectPlayer.play(effectPlayer.wallpaperEffect)
				// The baseline count moves only when an effect plays, and a null list counts as 0.
				// For example, going from 2 to 3 items plays once and then stores 3.
				sprite.spriteInfo.oldWallpaperCount = workDrapDetails?.size ?: 0
			}
		}
		sprite.diamondWrokDropReward.observe(viewLifecycleOwner) { workDrapDetails ->
			if (sprite.canPlayEffect(workDrapDetails, sprite.spriteInfo.oldDiamondRewardCount)) {
				val effectPlayer = WallpaperEffectPlayer(mExternalLayout, null, bubbleViewDiamond)
				effectPlayer.play(effectPlayer.diamondEffect)
				sprite.spriteInfo.oldDiamondRewardCount = workDrapDetails?.size ?: 0
			}
			bubbleViewDiamond?.updateDiamondBubbleUI(
				LoginUser.isMonthlySubscriber(),
				sprite.workDropRewardDiamondCount,
				sprite.isExploring, //是否进行中
				5
			)
		}
		// 观察 spriteName
		sprite.spriteInfo.name.observe(viewLifecycleOwner) { spriteName ->
			spriteStatusView?.updateSpriteText(R.id.bath_home_user_tv, spriteName ?: "")
		}
		// 观察 mood
		sprite.spriteInfo.mood.observe(viewLifecycleOwner) { mood ->
			spriteStatusView?.updateSpriteText(R.id.bath_home_user_mood, mood)
		}
		// 观察 physical
		sprite.spriteInfo.physical.observe(viewLifecycleOwner) { physical ->
			spriteStatusView?.updateSpriteText(R.id.bath_home_user_physical, physical)
		}
		// 观察 health
		sprite.spriteInfo.health.observe(viewLifecycleOwner) { health ->
			spriteStatusView?.updateSpriteText(R.id.bath_home_user_health, health)
		}
		// 观察 explore
		sprite.spriteStateString.observe(viewLifecycleOwner) { pair ->
			if (spriteCleaner !== sprite) {
				// Observers added by earlier updateUI calls stay attached until the view lifecycle
				// ends. This check compares by identity, so explore text from a sprite that is no
				// longer spriteCleaner is dropped instead of overwriting the current one.
				ModuleSharedComponents.logger.i(
					"NativeBathMosFragment",
					"忽略旧精灵状态文案更新，" +
							"roleId:${sprite.roleId}, " +
							"spriteHash:${sprite.hashCode()}, " +
							"currentSpriteCleaner:$spriteCleaner, " +
							"currentSpriteHash:${spriteCleaner?.hashCode()}"
				)
				return@observe
			}

			spriteStatusView?.updateSpriteText(R.id.bath_home_user_explore, pair)
		}
		spriteStatusView?.visibility = View.VISIBLE
		spriteStatusView?.setCurrentSpriteInfo(sprite)
		//更新Dialog
		dialogBubbleView?.updateCurrentSprite(sprite)
	}

	override fun addObserver() {}

	companion object {
		@JvmStatic
		fun createNativeBathMosMainFragment(): NativeBathMosFragment {
			val bathMosMainFragment = NativeBathMosFragment()
			// An empty Bundle keeps arguments non-null for later reads.
			bathMosMainFragment.arguments = Bundle()
			return bathMosMainFragment
		}
	}

}
