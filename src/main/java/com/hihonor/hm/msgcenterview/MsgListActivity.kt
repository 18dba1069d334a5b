/*
 * Shows one message group's cards in a RecyclerView, filled from MsgCenterManager's list for the
 * group id in the launching Intent and refreshed by a fetch each time the activity resumes.
 * onCreate reads the extras and manager state, initView builds the adapter and observes
 * MsgListViewModel.msgList, and initListener wires the exposure, click, delete and network
 * callbacks, in that order because the listeners use the adapter and binding created earlier.
 * However a fetch ends, the group's list is re-read from the manager and pushed through the view
 * model, whose observer swaps the adapter data and chooses between the list, empty and bad-network
 * views. Card exposure, clicks and group resume/pause are reported to the manager's
 * CustomTrackingInterface.
 */
package com.hihonor.hm.msgcenterview

import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.hihonor.framework.common.NetworkUtil
import com.hihonor.hm.msgcenter.MsgCenterManager
import com.hihonor.hm.msgcenter.entities.FetchFailureInfo
import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.entities.MsgGroup
import com.hihonor.hm.msgcenter.tracking.CustomTrackingInterface
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter
import com.hihonor.hm.msgcenterview.databinding.ActivityHmMsgListBinding
import com.hihonor.hm.msgcenterview.ui.MsgCardListAdaptor
import com.hihonor.hm.msgcenterview.utils.MsgCenterNetworkUtils
import com.hihonor.hm.msgcenterview.utils.ThemeUtils
import com.hihonor.immersionbar.ImmersionBar
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NBSInstrumented
@Keep
public class MsgListActivity : AppCompatActivity() {

    private val context = this

    /**
     * Holds the msgIds already reported as exposed in this activity instance, so each card
     * triggers onMsgCardExposure and setMessageAsRead once, even when it scrolls out and back into
     * view.
     */
    private val exposureSet = HashSet<String>()
    private var mMsgGroup: MsgGroup? = null

    private lateinit var mAdapter: MsgCardListAdaptor
    private lateinit var binding: ActivityHmMsgListBinding
    private lateinit var mMsgListViewModel: MsgListViewModel
    private var isPad: Boolean = false

    /**
     * Set in onCreate before the views are built and replaced by every view-model emission; all
     * position checks in the listeners index into this list, so it has to match what the adapter
     * currently shows.
     */
    lateinit var mMsgList: List<MsgBody>
    lateinit var mCustomTracking: CustomTrackingInterface
    lateinit var mUid: String

    private var mGroupId = ""
    private var mGroupName = ""
    private var mIndex = -1

    companion object {
        const val TAG = "MsgListActivity"
    }


    /**
     * Needs API 28 for layoutInDisplayCutoutMode, and assumes onCreate has already set binding,
     * mGroupName and mMsgList.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun initView() {
        binding.titleView?.text = mGroupName
        binding.toolbar.setNavigationOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        // Lets content extend into a display cutout on the short edges; the modified attributes
        // only take effect once they are assigned back to window.attributes.
        val attrib = window.attributes
        attrib.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attrib
        ImmersionBar.with(this)
            .navigationBarColor(R.color.msg_center_status_bar_bg_magic)
            .statusBarColor(R.color.msg_center_status_bar_bg_magic)
            .autoDarkModeEnable(true)
            .init()
        isPad = ThemeUtils.isPad(this)
        mAdapter = MsgCardListAdaptor(this).apply {
            setData(mMsgList)
        }
        mMsgListViewModel = ViewModelProvider(this).get(MsgListViewModel::class.java)
        mAdapter.setBindData(mMsgListViewModel)
        // For each list the view model publishes, the spinner is hidden first, then mMsgList is
        // replaced before changeUi so the empty check sees the new data, and the whole adapter is
        // rebound.
        mMsgListViewModel.msgList.observe(this) {
            binding.progressBinding.root.visibility = View.GONE
            mMsgList = it
            changeUi()
            mAdapter.setData(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With an empty list the empty view appears only when both the caller's flag and NetworkUtil
     * report a connection; otherwise the bad-network view appears. onLost passes false, so an
     * empty list shows the bad-network view even if another network is still available. A
     * non-empty list shows the list and hides both other views.
     */
    private fun changeUi(isConnected: Boolean = true) {
        if (mMsgList.isEmpty()) {
            binding.msgListView.visibility = View.GONE
            if (isConnected && NetworkUtil.isNetworkAvailable(this)) {
                binding.emptyListView.visibility = View.VISIBLE
            } else {
                binding.emptyListView.visibility = View.GONE
                binding.badNetworkBinding.root.visibility = View.VISIBLE
            }
        } else {
            binding.msgListView.visibility = View.VISIBLE
            binding.badNetworkBinding.root.visibility = View.GONE
            binding.emptyListView.visibility = View.GONE
        }
    }

    /**
     * The spinner appears only when there is nothing already loaded to show. Both callbacks ignore
     * their argument and reload the group's list from the manager, so after a failure the screen
     * still shows whatever the manager holds for mGroupId.
     */
    private fun fetchData() {
        if (mMsgList.isEmpty()) {
            binding.progressBinding.root.visibility = View.VISIBLE
        } else {
            binding.progressBinding.root.visibility = View.GONE
        }
        MsgCenterManager.getInstance().fetchMsgList(object : MsgCenterManager.OnFetchMsgListCallback {
            override fun onFailure(failureInfo: FetchFailureInfo) {
                mMsgListViewModel.updateMsgList(
                    MsgCenterManager.getInstance().getMsgList(
                        mGroupId
                    )
                )
            }

            override fun onSuccess(list: List<MsgBody>) {
                mMsgListViewModel.updateMsgList(
                    MsgCenterManager.getInstance().getMsgList(
                        mGroupId
                    )
                )
            }
        })
    }

    private fun initListener() {
        registerNetWorkChangeReceiver()

        // Each time a card view attaches, its layout position is mapped into mMsgList. The first
        // attach of a msgId reports exposure with a 1-based position (position 0 is reported as 1)
        // and marks the message read.
        binding.msgListView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val position = binding.msgListView.getChildLayoutPosition(view)
                if (position in mMsgList.indices) {
                    val msg = mMsgList[position]
                    if (!exposureSet.contains(msg.msgId)) {
                        mCustomTracking.onMsgCardExposure(mUid, position + 1, msg)
                        MsgCenterManager.getInstance().setMessageAsRead(msg.msgId)
                        exposureSet.add(msg.msgId)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }

        })

        // The adapter passes a map of strings; "position" is parsed and forced non-null, so a
        // missing or non-numeric value throws here.
        mAdapter.setOnContentClickListener {
            val url = it["url"]
            val cardIndex = it["position"]?.toInt()!!
            if (cardIndex in mMsgList.indices) {
                val msg = mMsgList[cardIndex]
                val title = msg.msgName
                // Tracking runs off the main thread in a new scope, and its exceptions are printed
                // rather than propagated, so a failing tracker does not stop the navigation below.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        mCustomTracking.onMsgCardClicked(mUid, cardIndex + 1, msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // When the host has registered a content listener, it alone handles the click: it
                // receives msgShowDetailName and no URL routing follows.
                val clickListener = MsgCenterManager.getInstance().getOnMsgContentClickListener()
                if (clickListener != null) {
                    clickListener.onMsgContentClick(msg.msgShowDetailName)
                    return@setOnContentClickListener
                }
                when {
                    url == null ->{}
                    url.startsWith("http") -> {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("url", it["url"])
                        intent.putExtra("title", title)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    isValidUrl(url) -> {
                        val uri = Uri.parse(url)
                        val intent = Intent()
                        intent.setAction(Intent.ACTION_VIEW)
                        intent.setData(uri)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    else ->
                        MsgCenterLogPrinter.e("MsgListActivity", "onCreate: invalid url: $url")
                }
            } else {
                MsgCenterLogPrinter.e("MsgListActivity", "onContentClick: cardIndex out of range")
            }
        }

        // A tap on the whole card marks the message read whether or not it was already exposed,
        // reports the click, and opens msgUrl in WebViewActivity only when it is non-empty.
        mAdapter.setOnItemClickListener(object : MsgCardListAdaptor.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (position in mMsgList.indices) {
                    MsgCenterManager.getInstance().setMessageAsRead(mMsgList[position].msgId)
                    val clickedMsg = mMsgList[position]
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            mCustomTracking.onMsgCardClicked(mUid, position + 1, clickedMsg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (mMsgList[position].msgUrl.isNotEmpty()) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("url", mMsgList[position].msgUrl)
                        intent.putExtra("title", mMsgList[position].msgName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                } else {
                    MsgCenterLogPrinter.e("MsgListActivity", "onItemClick: position out of range")
                }
            }
        })

        // The manager receives a one-element JsonArray holding the msgId; the list shown here
        // changes only when a later fetch re-reads it.
        mAdapter.setOnItemDeleteClickListener(object : MsgCardListAdaptor.OnItemDeleteClickListener {
            override fun onItemDeleteClick(position: Int, msgBody: MsgBody, view: View) {
                val jsonArray = JsonArray()
                jsonArray.add(msgBody.msgId)
                MsgCenterManager.getInstance().deleteMessage(jsonArray)
            }
        })
    }

    private fun isValidUrl(url: String): Boolean {
        val urlPattern = "^[a-zA-Z][a-zA-Z0-9+.-]*://.*"
        return Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE).matcher(url).matches()
    }

    /**
     * Only onLost changes the UI, posting to the main thread because changeUi touches views.
     * onAvailable only logs, so recovery happens through the bad-network view: tapping it hides
     * the view and calls fetchData.
     */
    private fun registerNetWorkChangeReceiver() {
        MsgCenterLogPrinter.d("MsgListActivity", "register network listener")
        MsgCenterNetworkUtils.registerNetworkListener(
            this,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    MsgCenterLogPrinter.d(
                        "MsgCenterActivity",
                        "network onAvailable: $network"
                    )
                }

                override fun onLost(network: Network) {
                    MsgCenterLogPrinter.d(
                        "MsgCenterActivity",
                        "network onLost: $network"
                    )
                    runOnUiThread {
                        changeUi(false)
                    }
                }
            })
        binding.badNetworkBinding.root.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            MsgCenterLogPrinter.d("MsgListActivity", "onClick: retry")
            binding.badNetworkBinding.root.visibility = View.GONE
            fetchData()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Re-picks the requested orientation from layoutConfig, using the large-screen value on pads.
     * On phones it also installs an insets listener that clears the padding of the root's parent
     * whenever insets are applied. All items are then rebound so the cards lay out for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MsgCenterLogPrinter.d("MsgListActivity", "onConfigurationChanged: $newConfig")
        val isPad = ThemeUtils.isPad(this)
        if (!isPad) {
            binding.root.setOnApplyWindowInsetsListener { view, windowInsets ->
                (binding.root.parent as ViewGroup).setPadding(0, 0, 0, 0)
                windowInsets
            }
            requestedOrientation =
                MsgCenterManager.getInstance().layoutConfig.orientation
        } else {
            requestedOrientation =
                MsgCenterManager.getInstance().layoutConfig.largeScreenOrientation
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Missing "groupId" and "groupName" extras become "", and a missing "groupIndex" becomes -1.
     * If any manager lookup throws, the activity finishes and returns before the binding is
     * inflated, after closing the instrumentation span opened at the start.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState)
        mGroupId = intent.getStringExtra("groupId") ?: ""
        mGroupName = intent.getStringExtra("groupName") ?: ""
        mIndex = intent.getIntExtra("groupIndex", -1)
        try {
            val layoutConfig = MsgCenterManager.getInstance().layoutConfig
            requestedOrientation = if (ThemeUtils.isPad(this)) {
                layoutConfig.largeScreenOrientation
            } else {
                layoutConfig.orientation
            }

            mUid = MsgCenterManager.getInstance().getUserIdentify()
            mMsgList = MsgCenterManager.getInstance().getMsgList(mGroupId)
            mMsgGroup = MsgCenterManager.getInstance().getMsgGroupById(mGroupId)

            mCustomTracking = MsgCenterManager.getInstance().getCustomTracking()
            if (mMsgGroup != null) {
                // Group creation is tracked only when the manager knows a group with this id.
                mCustomTracking.onMsgGroupCreate(mUid, mMsgGroup!!)
            }

        } catch (e: Exception) {
            MsgCenterLogPrinter.e(
                "MsgListActivity",
                "onCreate: Failed to create MsgListActivity: " + e.message
            )
            finish()
            NBSAppInstrumentation.activityCreateEndIns();
            return
        }
        // Inflation has to come before initView and initListener, which both use binding views,
        // and initView has to come before initListener because the listeners are set on the
        // adapter that initView creates.
        this.binding = ActivityHmMsgListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initListener()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the network callback registered through initListener.
        MsgCenterNetworkUtils.unregisterNetworkListener(this)
    }

    override fun onPause() {
        super.onPause()
        // A group-destroy event is reported on every pause, paired with the resume event that
        // onResume sends, so one visit can produce several resume and destroy pairs.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                if (mMsgGroup != null) {
                    mCustomTracking.onMsgGroupDestroy(mUid, mMsgGroup!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume()
        // The adapter and layout manager are reattached on every resume because onStop detaches
        // the adapter, and fetchData then refreshes the list each time the screen returns.
        binding.msgListView.adapter = mAdapter
        binding.msgListView.layoutManager = LinearLayoutManager(this)
        binding.msgListView.isNestedScrollingEnabled = false
        fetchData()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                if (mMsgGroup != null) {
                    mCustomTracking.onMsgGroupResume(mUid, mMsgGroup!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop()
        // Clearing the adapter lets the RecyclerView release its card views while the screen is
        // not visible.
        binding.msgListView.adapter = null
    }


    /**
     * The touch event goes to the instrumentation hook first and is then handled normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart()

        NBSAppInstrumentation.activityStartEndIns();
    }
}
