/*
 * A FrameLayout tip card that inflates its layout into itself the first time binding is used,
 * which happens in the constructor. The host passes in the activity, keyguard manager, intent,
 * deep-link URL and close listener through setters. The click handlers read those values only when
 * a click happens. Both handlers call the close listener; the subtitle handler may also wait for
 * the keyguard to be dismissed before jumpHome opens the deep link. loadImage switches between the
 * progress bar and the icon, and clearPadding, shrinkPadding and unitSize tighten text sizing and
 * spacing.
 */
package com.hihonor.android.thememanager.theme.dialog

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import coil.request.ImageRequest
import coil.request.SuccessResult

import com.hihonor.dataupdate.R
import com.hihonor.android.thememanager.databinding.AppLayoutSpriteOnTipBinding
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.utils.HnLanguageUtil
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.themes.imageloader.onImageLoadListener
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

import unnamed.LogHelper
import com.hihonor.android.support.utils.dp2px
import unnamed.ThemeApplyHelper2

class SpriteOnTipView : FrameLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Subtitle click: calls the close listener with true, then opens the deep link. When the
        // intent's "from" extra is "Pictorial" and both activity and keyguard manager are set, it
        // opens the link only after the keyguard is dismissed; otherwise it opens it immediately.
        binding.subtitleText.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onCloseListener?.invoke(true)
            val activity = this.mActivity
            val keyguardManager = this.mKeyguardManager
            val safeIntent = this.mSafeIntent

            // TextUtils.equals gives false when the extra is missing, so a null intent or extra
            // takes the direct jumpHome path.
            if (TextUtils.equals(safeIntent?.getStringExtra("from"), "Pictorial")
                && activity != null
                && keyguardManager != null
            ) {
                KeyguardManagerUtils.requestDismissKeyguard(
                    activity,
                    keyguardManager,
                    object : KeyguardManager.KeyguardDismissCallback() {
                        // jumpHome runs only from this callback on this path, so a failed or
                        // cancelled dismissal never opens the link.
                        override fun onDismissSucceeded() {
                            super.onDismissSucceeded()
                            jumpHome()
                        }
                    },
                    this.mSafeIntent
                )
            } else {
                jumpHome()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        // Title click only calls the close listener with false; it opens no deep link.
        binding.titleText.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onCloseListener?.invoke(false)
            NBSActionInstrumentation.onClickEventExit()
        }

        binding.titleText.setAutoSizeTextTypeWithDefaults(
            TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        // The title shrinks in 1sp steps between 12sp and 16sp to fit its bounds.
        binding.titleText.setAutoSizeTextTypeUniformWithConfiguration(
            12,
            16,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
        binding.messageText.text =
            context.getString(
                R.string.sprite_dialog_summary_content,
                context.getString(R.string.title_theme)
            )
    }

    /**
     * Inflation attaches the layout root to this view, so the first access adds the children; the
     * constructor body makes that access.
     */
    private val bindingLazy = lazy { inflateBinding(context, this) }
    private val binding by bindingLazy

    /**
     * These three fields are read only by the subtitle click handler, at click time, so the
     * setters just need to run before the user taps.
     */
    private var mKeyguardManager: KeyguardManager? = null
    private var mSafeIntent: SafeIntent? = null
    private var mActivity: Activity? = null

    /**
     * Stays null until setOnCloseListener is called, and until then the clicks notify nobody.
     */
    private var onCloseListener: ((isJumpToDeeplink: Boolean) -> Unit)? = null

    /**
     * When this is null, jumpHome only logs and opens nothing.
     */
    private var dpUrl: String? = null

    fun setKeyguardManager(keyguardManager: KeyguardManager?) {
        mKeyguardManager = keyguardManager
    }

    fun setSafeIntent(safeIntent: SafeIntent?) {
        mSafeIntent = safeIntent
    }

    fun setActivity(activity: Activity?) {
        mActivity = activity
    }

    fun setdpUrl(deepLink: String?) {
        dpUrl = deepLink
    }

    fun jumpHome() {
        LogHelper.log("btnJumpHome Url = ", dpUrl, "SpriteOnTipView")
        dpUrl?.let {
            var url = it
            // String.replace changes every occurrence. For example,
            // "a?s=source_value&e=enter_id_value" becomes "a?s=app_theme_detail_dialog&e=3".
            url = url.replace("source_value", "app_theme_detail_dialog")
            url = url.replace("enter_id_value", "3")
            AppDeeplinkHelper.startDeeplink(url)
        }
    }

    /**
     * The progress bar shows while the image loads. On success and on error alike it is hidden and
     * the icon shown, so a failed load still leaves the icon view visible.
     */
    fun loadImage(imageUrl: String) {
        binding.iconImage.loadImage(
            imageUrl,
            true,
            object : onImageLoadListener {
                override fun onStart() {
                    binding.progressBar.visibility = View.VISIBLE
                }

                override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
                    binding.progressBar.visibility = View.GONE
                    binding.iconImage.visibility = View.VISIBLE
                }

                override fun onError(msg: String?) {
                    binding.progressBar.visibility = View.GONE
                    binding.iconImage.visibility = View.VISIBLE
                }
            }
        )
    }

    /**
     * Also makes the content layout visible, so registering the listener is what reveals that part
     * of the card.
     */
    fun setOnCloseListener(onCloseListener: (isJumpToDeeplink: Boolean) -> Unit) {
        binding.contentLayout.visibility = View.VISIBLE
        this.onCloseListener = onCloseListener
    }

    /**
     * Applies the shared shrink settings, then sets only the button row's top padding to 0 and
     * keeps its other sides.
     */
    fun clearPadding() {
        adapterShrink()
        binding.buttonLayout.apply {
            setPadding(
                paddingLeft,
                0,
                paddingRight,
                paddingBottom
            )
        }
    }

    /**
     * Applies the shared shrink settings, then gives the button row 16dp of padding on the sides
     * and bottom and 4dp on top.
     */
    fun shrinkPadding() {
        adapterShrink()
        dp2px(context, 16F).let { padding ->
            binding.buttonLayout.apply {
                setPadding(
                    padding,
                    dp2px(context, 4F),
                    padding,
                    padding
                )
            }
        }
    }

     /**
      * Copies the title's pixel size at the moment of the call; since the title auto-sizes, the
      * result depends on whether layout has already run.
      */
     fun unitSize() {
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.titleText.textSize)
    }

    private fun adapterShrink() {
        // The minimum message size is 8sp when HnLanguageUtil.isBo is true and 12sp otherwise;
        // both ranges top out at 16sp.
        if (HnLanguageUtil.isBo) {
            binding.messageText.setAutoSizeTextTypeWithDefaults(
                TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
            binding.messageText.setAutoSizeTextTypeUniformWithConfiguration(
                8,
                16,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
        } else {
            binding.messageText.setAutoSizeTextTypeWithDefaults(
                TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
            binding.messageText.setAutoSizeTextTypeUniformWithConfiguration(
                12,
                16,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
        }
        // Changes the existing layout params in place to a fixed 36dp height.
        binding.contentLayout.layoutParams.height = dp2px(context, 36F)

        binding.loadingContainer.setMarginTop(
            10
        )
        binding.loadingContainer.setMarginBottom(
            10
        )
    }

    companion object {
        private fun inflateBinding(context: Context, parent: ViewGroup): AppLayoutSpriteOnTipBinding =
            AppLayoutSpriteOnTipBinding.inflate(LayoutInflater.from(context), parent, true)
    }

    fun backLauncher() {
        ThemeApplyHelper2.startLauncher()
    }
}
