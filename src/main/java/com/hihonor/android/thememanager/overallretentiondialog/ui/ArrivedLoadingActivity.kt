package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The wait shown while an arrived trial resource is taken back (RecycleTrialTheme): the loading
 * dialog of the push type ("pushType" extra), until RecycleTrialTheme broadcasts that the task is
 * over.
 */
class ArrivedLoadingActivity : FragmentActivity() {

    private val taskCompletedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(taskCompletedReceiver, IntentFilter(ACTION_TASK_COMPLETED))
        if (supportFragmentManager.findFragmentByTag(LoadingDialogFragment.TAG) == null) {
            LoadingDialogFragment.newInstance(intent.extras).show(supportFragmentManager, LoadingDialogFragment.TAG)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(taskCompletedReceiver)
        super.onDestroy()
    }

    private companion object {
        const val ACTION_TASK_COMPLETED = "com.hihonor.android.thememanager.ACTION_TASK_COMPLETED"
    }
}
