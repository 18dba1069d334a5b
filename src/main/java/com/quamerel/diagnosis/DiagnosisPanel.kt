/*
 * Collects recent error lines for the diagnosis screen and funnels them into one process. e builds
 * a timestamped, length-capped line and passes it to updateErrorInfo. When ProcessChecker reports
 * the data process, updateErrorInfo stores the line in a list capped at 50 entries and notifies
 * the update listener. In any other process it sends an app-scoped, permission-guarded broadcast
 * instead. registerProcessBroadcastReceiver must run in the receiving process so that those
 * broadcasts reach the DiagnosisPanel held by the shared logger. show opens DiagnosisPage.
 */
package com.quamerel.diagnosis

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.misadex.modulecomponent.ErrorDiagnosis
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.Calendar
import unnamed.ProcessChecker

private const val TAG = "DiagnosisPanel"

/**
 * Sender and receiver derive the same permission from the package name, so both sides of the
 * broadcast require it.
 */
private fun getPermission(context: Context): String {
    return context.packageName + ".broadcast.process_diagnosis_event.permission"
}

private const val ACTION_PROCESS_EVENT = "com.misadex.broadcast.process_diagnosis_event"

private const val EVENT_ID = "Diagnosis"

class DiagnosisPanel : ErrorDiagnosis {

    private val recentInfoList: MutableList<String> = mutableListOf()
    /**
     * Returns the same list instance that updateErrorInfo appends to, not a copy.
     */
    override fun getInfoList(): MutableList<String> {
        synchronized(recentInfoList) {
            return recentInfoList
        }
    }

    /**
     * Left-pads by prefixing formatStr and keeping the last outLen chars. For example, minute 5
     * gives "005", which becomes "05", and millisecond 7 gives "0007", which becomes "007".
     */
    private fun formatStr(num: Int, formatStr: String, outLen: Int): String {
        return (formatStr + num).takeLast(outLen)
    }

    private fun getLogTime(): String {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1. Month, day and hour stay unpadded, as in
        // "3-9 7:05:02.007".
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = formatStr(calendar[Calendar.MINUTE], "00", 2)
        val second = formatStr(calendar[Calendar.SECOND], "00", 2)
        val ms = formatStr(calendar[Calendar.MILLISECOND], "000", 3)
        return "${month}-${day} ${hour}:${minute}:${second}.$ms"
    }


    override fun e(tag: String, msg: String?, t: Throwable?) {
        val errorInfo = if (t == null) {
            "${getLogTime()} ${tag}:${msg}"
        } else {
            val errorInfo = Log.getStackTraceString(t)
            "${getLogTime()} ${tag}:${msg}, trace: ${errorInfo}"
        }.let {
            // Lines of 2048 chars or more keep their first 2048 chars plus "...", so a stored line
            // is at most 2051 chars.
            if (it.length >= 2048) {
                it.substring(0, 2048) + "..."
            } else it
        }
        updateErrorInfo(errorInfo)
    }


    private var updateListener: (() -> Unit)? = null

    override fun setUpdateListener(listener: (() -> Unit)?) {
        updateListener = listener
    }

    fun updateErrorInfo(errorInfo: String) {
        Log.d(TAG, "updateErrorInfo: ${ProcessChecker.getCurrentProcessFullName(ModuleSharedComponents.appContext)}")
        if (ProcessChecker.isDataProcessByName()) {
            Log.d(TAG, "updateErrorInfo isMainProcessByName errorInfo = ${errorInfo}")
            // Adding the 51st entry drops index 0, which keeps the list at 50. Both branches
            // remove the same oldest element.
            synchronized(recentInfoList) {
                recentInfoList.add(errorInfo)
                if (recentInfoList.size > 50) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        recentInfoList.removeFirst()
                    } else {
                        recentInfoList.removeAt(0)
                    }
                }
            }
            // Invoked after the lock is released, on the thread that called updateErrorInfo.
            updateListener?.invoke()
        } else {
            sendProcessBroadcast(errorInfo)
        }
    }

    private fun sendProcessBroadcast(eventData: String) {
        try {
            val intent = Intent(ACTION_PROCESS_EVENT)
            intent.putExtra("event_id", EVENT_ID)
            intent.putExtra("data", eventData)
            // Targeting this package keeps the broadcast inside the app. Send failures are logged,
            // and the line is dropped.
            intent.setPackage(ModuleSharedComponents.appContext.packageName)

            ModuleSharedComponents.appContext.sendBroadcast(
                intent, getPermission(ModuleSharedComponents.appContext)
            )
        } catch (e: Exception) {
            Log.e(TAG, "sendProcessBroadcast: ", e)
        }
    }


    companion object {
        fun registerProcessBroadcastReceiver(context: Context) {
            val intentFilter = IntentFilter(ACTION_PROCESS_EVENT)
            val receiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // 处理接收到的广播
                    if (ACTION_PROCESS_EVENT == intent.action) {
                        val event = intent.getStringExtra("event_id")
                        val data = intent.getStringExtra("data")
                        // Null or empty data, or any event_id other than EVENT_ID, is ignored. If
                        // the logger's diagnosis is null, nothing is stored.
                        if (data.isNullOrEmpty()) {
                            return
                        }
                        if (EVENT_ID == event) {
                            (ModuleSharedComponents.logger.getErrorDiagnosis() as DiagnosisPanel?)?.updateErrorInfo(
                                data
                            )
                        }
                    }
                }
            }

            val permission = getPermission(context)
            // From API 33 a runtime receiver must declare an export flag, and exported lets the
            // app's other processes deliver to it. No handler is passed, so onReceive runs on the
            // main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver,
                    intentFilter,
                    permission,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, intentFilter, permission, null)
            }
        }

        fun show(context: Context) {
            val intent = Intent(context, DiagnosisPage::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, e.message ?: "notfound activity")
            }
        }
    }
}
