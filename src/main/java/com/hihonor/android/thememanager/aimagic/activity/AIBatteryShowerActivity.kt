/*
 * Reads the battery state once, in onCreate, and writes the charge percent and the charging text
 * into a centred TextView that is the whole layout. The text does not change while the screen
 * stays open.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R

/**
 * Shows the battery: its charge in percent and whether it is charging (opened from the cloud-tour
 * detail's image).
 */
class AIBatteryShowerActivity : CountActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = TextView(this)
        textView.gravity = Gravity.CENTER
        setContentView(textView)
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery broadcast, or null.
        val battery: Intent? = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // Integer percent, e.g. level 37 of scale 50 gives 74; a missing level or scale shows 0.
        val percent = if (level >= 0 && scale > 0) level * 100 / scale else 0
        // A full battery also counts as charging.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        textView.text = getString(if (charging) R.string.ai_battery_level_charging else R.string.ai_battery_level, percent)
    }
}
