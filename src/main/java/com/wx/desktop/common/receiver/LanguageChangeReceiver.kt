/*
 * Handles locale-change broadcasts. It reads the default H5 URL from the environment config,
 * clears the cached web config, and broadcasts an event whose flag is the locale-changed action
 * and whose data is that URL. Callers keep the instance returned by register and pass it back to
 * unregister, because unregister removes only that exact instance.
 */
package com.wx.desktop.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.core.bean.EventActionBean
import java.util.Locale
import unnamed.SendEventHelper

class LanguageChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val newLangUrl = IEnvConfigProvider.get().defaultH5Url
        // The web config is cleared on every locale change, so it has to be reloaded for the new
        // language.
        UserConfigManager.getInstance().cleanWebConfig()
        ModuleSharedComponents.logger.i("LanguageChangeReceiver", "onReceive ${Locale.getDefault()} , newLangUrl=$newLangUrl")

        val data = EventActionBean().apply {
            eventFlag =Intent.ACTION_LOCALE_CHANGED
            jsonData = newLangUrl
        }

        // Unlike the account receiver, this uses sendEventData, which takes no context argument.
        SendEventHelper.sendEventData(data)
    }

    fun unregister(context: Context) {
        ModuleSharedComponents.logger.d("LanguageChangeReceiver", "unregister receiver")
        context.unregisterReceiver(this@LanguageChangeReceiver)
    }

    companion object{
        /**
         * Creates a new receiver on each call, so calling it twice registers two receivers that
         * each clear the config and send the event. Use the exported flag on API 33 and later.
         */
        fun register(context:Context):LanguageChangeReceiver{
            val languageFilter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
            return LanguageChangeReceiver().also { b->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(b, languageFilter, Context.RECEIVER_EXPORTED)
                } else {
                    context.registerReceiver(b, languageFilter)
                }
            }

        }
    }
}
