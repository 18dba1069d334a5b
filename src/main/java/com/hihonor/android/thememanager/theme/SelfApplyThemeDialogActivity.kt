/*
 * Launches the theme-apply dialog as an activity that inherits ApplyThemeDialogActivity, handing
 * it everything it needs as intent extras. The activity itself only wraps the inherited lifecycle,
 * touch and key callbacks with NBS instrumentation calls. Callers use the two safeStartApplyDialog
 * entry points. One takes a prepared ExternalApplyInfo and applies throttling and metrics. The
 * other builds an ExternalApplyInfo for an AI theme from loose values. Both feed a private intent
 * builder, and on InitException they initialise RouterManager and retry once.
 */
package com.hihonor.android.thememanager.theme

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.logic.link.other.RouterManager
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.jvm.JvmStatic
import unnamed.ApplyMetricsHelper
import unnamed.ClickThrottle
import unnamed.LogUtil2

@NBSInstrumented
@Route(path = "/theme/SelfApplyThemeDialogActivity")
class SelfApplyThemeDialogActivity : ApplyThemeDialogActivity() {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin and end markers bracket super.onCreate, so the measured span covers the inherited
        // setup. The same pattern repeats for restart, resume and start below.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Stop has a single hook called before super, unlike the paired begin and end calls in the
        // other callbacks.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        private const val TAG = "SelfApplyThemeDialogActivity"

        /**
         * A null info does nothing. When ClickThrottle.canApply() is false the method logs and
         * returns before metrics or launch, so a blocked attempt reports no start event.
         */
        @JvmStatic
        fun safeStartApplyDialog(myApplyInfo: ExternalApplyInfo?) {
            myApplyInfo?.let {
                if (!ClickThrottle.canApply()) {
                    LogUtil2.error(TAG, "ApplyThemeDialogActivity not canApply ")
                    return
                }

                // Audit launches skip the start-apply metric. Other launches report it before the
                // dialog starts, so the event is sent even if the launch then fails.
                if (!myApplyInfo.isAudit) {
                    ApplyMetricsHelper.reportStartApplyEvent(myApplyInfo.theme)
                }

                try {
                    startApplyDialog(myApplyInfo)
                } catch (e: ActivityNotFoundException) {
                    LogUtil2.error(TAG, "ApplyThemeDialogActivity exception ")
                } catch (e: InitException) {
                    LogUtil2.error(TAG, "ApplyThemeDialogActivity InitException")
                    // Router setup is done here on demand. After init the launch is retried once
                    // outside any try, so a second failure propagates to the caller.
                    RouterManager.init(ThemeManagerApp.app)
                    startApplyDialog(myApplyInfo)
                }
            }
        }


        /**
         * This AI-theme entry point has no throttle check and no metrics, unlike the overload
         * above. Only the title is copied into a fresh ThemeInfo, with null becoming an empty
         * string. aiResSubtype is 1 when the argument is omitted.
         */
        fun safeStartApplyDialog(
            activity: Activity,
            productId: String?,
            packagePath: String?,
            templateTitle: String?,
            templateHiTopId: String?,
            aiResSubtype: Int? = 1
        ) {
            val theme = ThemeInfo().apply {
                title = templateTitle ?: ""
            }
            // isAudit is fixed to false and applyDiyModule to 0. Fields not named here keep the
            // defaults ExternalApplyInfo declares.
            val myApplyInfo = ExternalApplyInfo(
                theme = theme,
                isAudit = false,
                applyDiyModule = 0,
                aiProductId = productId,
                aiPackagePath = packagePath,
                aiHitopId = templateHiTopId,
                aiResSubtype = aiResSubtype
            )
            try {
                startAIThemeApplyDialog(activity, myApplyInfo)
            } catch (e: ActivityNotFoundException) {
                LogUtil2.error(TAG, "ApplyThemeDialogActivity exception ")
            } catch (e: InitException) {
                LogUtil2.error(TAG, "ApplyThemeDialogActivity InitException")
                RouterManager.init(ThemeManagerApp.app)
                startAIThemeApplyDialog(activity, myApplyInfo)
            }
        }

        /**
         * Writes only the common and AI extras, with no sprite, source or poster keys. It starts
         * for result from the given activity with request code 101010, so the result returns to
         * that activity's onActivityResult.
         */
        @SuppressLint("ActivitySecurityDetector")
        private fun startAIThemeApplyDialog(activity: Activity, myApplyInfo: ExternalApplyInfo) {
            myApplyInfo.let {
                val intent = Intent()
                intent.setClass(ThemeManagerApp.app, SelfApplyThemeDialogActivity::class.java)
                intent.putExtra("key_clicked_item", myApplyInfo.theme)
                intent.putExtra("key_is_audit", myApplyInfo.isAudit)
                intent.putExtra("diy_module_list", it.applyDiyModule)
                intent.putExtra("icon_custom", it.customIconApply)
                intent.putExtra("key_ai_product_id", myApplyInfo.aiProductId)
                intent.putExtra("key_ai_package_path", myApplyInfo.aiPackagePath)
                intent.putExtra("key_ai_hitop_id", myApplyInfo.aiHitopId)
                intent.putExtra("key_ai_res_subtype", myApplyInfo.aiResSubtype)
                activity.startActivityForResult(intent, 101010)
            }
        }

        /**
         * Common extras are written first, then the sprite extras only when isJustOnlyApplySprite
         * is set, then source, sct, poster origin and parent-resource data.
         */
        private fun startApplyDialog(myApplyInfo: ExternalApplyInfo) {
            myApplyInfo?.let {
                val intent = Intent()
                intent.setClass(ThemeManagerApp.app, SelfApplyThemeDialogActivity::class.java)
                intent.putExtra("key_clicked_item", myApplyInfo.theme)
                intent.putExtra("key_is_audit", it.isAudit)


                intent.putExtra("diy_module_list", it.applyDiyModule)
                intent.putExtra("icon_custom", it.customIconApply)
                intent.putExtra(
                    "key_is_forbidden_to_start_launcher",
                    myApplyInfo.isForbiddenToStartLauncher
                )

                // Without the sprite flag, none of these keys are put on the intent.
                if (it.isJustOnlyApplySprite) {
                    intent.putExtra("key_is_just_only_apply_sprite", true)
                    intent.putExtra("key_hitop_id", myApplyInfo.hitopId)
                    intent.putExtra("key_role_id", myApplyInfo.roleId)
                    intent.putExtra("key_file_path", myApplyInfo.filePath)
                    intent.putExtra("key_has_sprite_wallpaper", myApplyInfo.hasSpriteWallpaper)
                }
                intent.putExtra("key_operation_source", myApplyInfo.operationSource)
                intent.putExtra("key_magicbady_sct", it.sct)

                LogUtil2.error(TAG, "from=" + myApplyInfo.from)
                intent.putExtra("key_from_poster", myApplyInfo.from)
                // Parent-resource data is added to the same intent before it is launched.
                DetailResHelper.fillParentIntent(intent, myApplyInfo.parentResBean)
                // With a host activity in the info, the dialog starts for result under request
                // code 4096. Without one, ActivityUtils starts it and no result is delivered.
                val startActivityForResult = myApplyInfo.activity
                if (startActivityForResult != null) {
                    ActivityUtils.startActivityForResult(startActivityForResult, intent, 4096)
                } else {
                    ActivityUtils.startActivity(intent)
                }
            }
        }
    }
}
