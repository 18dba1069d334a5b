/*
 * Activity that shows a vertical list backed by an ErrorAdapter, with a button that calls the
 * adapter's clear. The adapter is created in onCreate, synced on every onResume and destroyed in
 * onDestroy, so those calls happen in that order over the activity's life. The lifecycle, touch,
 * key and click overrides wrap the platform calls with NBS instrumentation hooks, mostly as begin
 * and end pairs.
 */
package com.quamerel.diagnosis

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

private const val TAG = "DiagnosisPage"

@NBSInstrumented
class DiagnosisPage : AppCompatActivity() {

    /**
     * These lateinit fields are assigned only in onCreate, and reading them before that throws.
     */
    private lateinit var errListView: RecyclerView
    private lateinit var clearBtn: Button
    private lateinit var adapter: ErrorAdapter

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnosis)

        errListView = findViewById(R.id.infoList)
        clearBtn = findViewById(R.id.clearBtn)
        // Built from the application context rather than from this activity.
        adapter = ErrorAdapter(applicationContext)
        errListView.adapter = adapter
        errListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        errListView.setHasFixedSize(false)
        clearBtn.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            adapter.clear()
            NBSActionInstrumentation.onClickEventExit()
        }
        // Closes the create trace opened at the top of onCreate, so the pair brackets the whole
        // setup.
        NBSAppInstrumentation.activityCreateEndIns()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and is the last use of the adapter here.
        adapter.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        adapter.syncDiagnosisInfo()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }


}
