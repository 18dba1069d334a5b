/*
 * Shows the message center's list of message groups and keeps it current. onCreate reads the
 * cached groups, user id and tracking hooks from MsgCenterManager, then builds the adapter and the
 * listeners. onResume attaches the adapter, observes MsgGroupViewModel, starts a fetch and starts
 * a five-minute refresh loop. Every fetch result goes through updateMsgGroups to the observer,
 * which merges it into mMsgGroupList and redraws the list. Click, exposure and empty-state logic
 * all read mMsgGroupList, so onCreate must assign it before any of them run.
 */
package com.hihonor.hm.msgcenterview

import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.framework.common.NetworkUtil
import com.hihonor.hm.msgcenter.MsgCenterManager
import com.hihonor.hm.msgcenter.entities.MsgGroup
import com.hihonor.hm.msgcenter.tracking.CustomTrackingInterface
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter
import com.hihonor.hm.msgcenterview.databinding.ActivityHmMsgCenterBinding
import com.hihonor.hm.msgcenterview.ui.MsgGroupListAdaptor
import com.hihonor.hm.msgcenterview.utils.MsgCenterNetworkUtils
import com.hihonor.hm.msgcenterview.utils.ThemeUtils
import com.hihonor.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class MsgCenterActivity : AppCompatActivity() {

    companion object {
        const val TAG = "MsgCenterActivity"
    }

    private lateinit var mUid: String

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Refresh period in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes.
     */
    private val mRefreshDuration = 5 * 60 * 1000
    /**
     * Each run reposts itself with the same delay, so the loop continues until stopRefreshTimer
     * removes it.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            // The coroutine waits for the fetch to finish off the main thread, so the list read
            // after it already holds the fetched data. A failed fetch is only logged, and the
            // cached list is still published.
            MainScope().launch {
                try {
                    withContext(Dispatchers.IO) {
                        MsgCenterManager.getInstance().fetchMsgList()
                    }
                } catch (e: Exception) {
                    MsgCenterLogPrinter.e(TAG, "run refresh failed: ${e.message}")
                }
                mMsgGroupList = MsgCenterManager.getInstance().getMsgGroupList()
                mMsgGroupViewModel.updateMsgGroups(mMsgGroupList)
            }
            // The repost happens right after launching, not after the fetch ends, so each run
            // starts on a fixed period whatever the fetch takes.
            mHandler.postDelayed(this, mRefreshDuration.toLong())
        }
    }

    // 消息分组列表数据
    private lateinit var mMsgGroupList: List<MsgGroup>

    private lateinit var mAdapter: MsgGroupListAdaptor

    private lateinit var listView: RecyclerView

    /**
     * Layout positions already reported as exposed, so each position is tracked at most once for
     * this activity instance.
     */
    private var exposureSet: HashSet<Int> = HashSet()
    private val context = this

    // 是否是大屏设备
    private var isPad = false
    private lateinit var mMsgGroupViewModel: MsgGroupViewModel

    private lateinit var binding: ActivityHmMsgCenterBinding

    private lateinit var mCustomTracking: CustomTrackingInterface

    /**
     * Chooses which of the list, empty view and bad-network view to show. With an empty list, the
     * empty view appears only if isConnected is true and NetworkUtil also reports a network.
     * Otherwise the bad-network view appears. A non-empty list hides both of those views.
     */
    fun changeUi(isConnected: Boolean = true) {
        if (mMsgGroupList.isEmpty()) {
            binding.msgGroupListView.visibility = View.GONE
            if (isConnected && NetworkUtil.isNetworkAvailable(this)) {
                binding.emptyGroupView.visibility = View.VISIBLE
            } else {
                binding.emptyGroupView.visibility = View.GONE
                binding.badNetworkBinding.root.visibility = View.VISIBLE
            }
        } else {
            binding.msgGroupListView.visibility = View.VISIBLE
            binding.badNetworkBinding.root.visibility = View.GONE
            binding.emptyGroupView.visibility = View.GONE
        }
    }

    /**
     * Shows the progress view only when there is nothing cached to display. The observer hides the
     * progress view again once the view model publishes.
     */
    private fun fetchData() {
        if (mMsgGroupList.isEmpty()) {
            binding.progressBinding.root.visibility = View.VISIBLE
        } else {
            binding.progressBinding.root.visibility = View.GONE
            binding.msgGroupListView.visibility = View.VISIBLE
        }
        MainScope().launch {
            try {
                MsgCenterManager.getInstance().fetchMsgList()
                // The resume tracking event fires only when the fetch did not throw.
                mCustomTracking.onMsgCenterResume(mUid)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even after a failed fetch, so the observer always gets a list and always
                // hides the progress view.
                mMsgGroupViewModel.updateMsgGroups(MsgCenterManager.getInstance().fetchMsgGroupList())
            }
        }
    }

    private fun initListener() {
        registerNetWorkChangeReceiver()
        mAdapter.setOnItemClickListener(object : MsgGroupListAdaptor.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Tracking and the launched activity use a one-based rank, so row 0 is reported as
                // 1.
                mCustomTracking.onMsgGroupClicked(
                    mUid,
                    position + 1,
                    mMsgGroupList[position]
                )
                MsgCenterLogPrinter.d(TAG, "Item clicked: $position")
                val intent = Intent(context, MsgListActivity::class.java)
                // The group id is passed as a string, while groupIndex keeps the zero-based
                // position.
                intent.putExtra("groupId", mMsgGroupList[position].id.toString())
                intent.putExtra("groupName", mMsgGroupList[position].groupName)
                intent.putExtra("groupIndex", position)
                startActivity(intent)
            }
        })

        binding.msgGroupListView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Indexes mMsgGroupList by layout position, so the adapter data and mMsgGroupList
                // must stay the same list. The observer sets both together.
                val layoutPosition = binding.msgGroupListView.getChildLayoutPosition(view)
                if (!exposureSet.contains(layoutPosition)) {
                    val group = mMsgGroupList[layoutPosition]
                    mCustomTracking.onMsgGroupExposure(mUid, layoutPosition + 1, group)
                    exposureSet.add(layoutPosition)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
    }

    /**
     * Requires API 28 because of layoutInDisplayCutoutMode, which lets the window extend into
     * short-edge cutouts.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.clearAllButton.setOnClickListener {
            setAllMsgRead()
        }

        val layoutParams = window.attributes
        layoutParams.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = layoutParams

        ImmersionBar.with(this)
            .navigationBarColor(R.color.msg_center_status_bar_bg_magic)
            .statusBarColor(R.color.msg_center_status_bar_bg_magic)
            .autoDarkModeEnable(true)
            .init()

        // 判断大小屏
        isPad = ThemeUtils.isPad(this@MsgCenterActivity)
        // The view model must exist before onResume observes it and before any fetch publishes to
        // it.
        mMsgGroupViewModel = ViewModelProvider(this).get(MsgGroupViewModel::class.java)
        mAdapter = MsgGroupListAdaptor(
            binding.msgGroupListView
        )
        // The adapter starts with the cached list from onCreate, so rows can show before the first
        // fetch returns.
        mAdapter.setData(mMsgGroupList)
    }

    private fun registerNetWorkChangeReceiver() {
        MsgCenterLogPrinter.d("register network listener")
        MsgCenterNetworkUtils.registerNetworkListener(
            this,
            object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    MsgCenterLogPrinter.d(TAG, "network onAvailable: $network")
                }

                // onLost is delivered off the UI thread, so the view change is posted to it.
                // Passing false forces the bad-network view when the list is empty.
                override fun onLost(network: Network) {
                    MsgCenterLogPrinter.d(TAG, "network onLost: $network")
                    this@MsgCenterActivity.runOnUiThread {
                        changeUi(false)
                    }
                }
            }
        )
        // Retry hides the bad-network view first. fetchData then shows progress if the list is
        // still empty.
        binding.badNetworkBinding.root.setOnClickListener {
            MsgCenterLogPrinter.d("MsgListActivity", "onClick: retry")
            binding.badNetworkBinding.root.visibility = View.GONE
            fetchData()
        }
    }

    /**
     * Runs on an IO scope that is not tied to the activity, so the updates keep going after the
     * screen closes. The code does not refresh the list here.
     */
    private fun setAllMsgRead() {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            val msgAllGroups = MsgCenterManager.getInstance().getMsgGroupList()
            for (group in msgAllGroups) {
                val msgGroup = MsgCenterManager.getInstance()
                    .getUnreadMsgList(group.id.toString())
                for (msg in msgGroup) {
                    // Only messages whose readStatus is the string "0" are sent for update.
                    if (msg.readStatus == "0") {
                        // 更新消息状态为已读
                        MsgCenterManager.getInstance().requestUpdateMsgStatus(msg)
                    }
                }
            }
        }
    }

    private fun startRefreshTimer() {
        // Removing any pending run first keeps exactly one refresh scheduled, even when onResume
        // repeats.
        stopRefreshTimer()
        mHandler.postDelayed(refreshRunnable, mRefreshDuration.toLong())
    }

    private fun stopRefreshTimer() {
        mHandler.removeCallbacks(refreshRunnable)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MsgCenterLogPrinter.d(TAG, "onConfigurationChanged: $newConfig")
        // On phones, the insets listener clears the parent's padding each time insets arrive and
        // passes the insets on unchanged. Phones and large screens each take their own orientation
        // from layoutConfig.
        if (!ThemeUtils.isPad(this)) {
            MsgCenterLogPrinter.d("当前设备是手机类型，设置间距")
            binding.root.setOnApplyWindowInsetsListener { _, insets ->
                val parentView = binding.root.parent as ViewGroup
                parentView.setPadding(0, 0, 0, 0)
                insets
            }

            val orientation = MsgCenterManager.getInstance().layoutConfig.orientation
            requestedOrientation = orientation
        } else {
            MsgCenterLogPrinter.d("当前设备是大屏型设备，不需要设置间距")
            val largeScreenOrientation =
                MsgCenterManager.getInstance().layoutConfig.largeScreenOrientation
            requestedOrientation = largeScreenOrientation
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any failure while reading the manager's state finishes the activity before the binding
        // is inflated. onCreate then returns, so initView and initListener never run.
        try {
            val layoutConfig = MsgCenterManager.getInstance().layoutConfig
            requestedOrientation = if (ThemeUtils.isPad(this)) {
                layoutConfig.largeScreenOrientation
            } else {
                layoutConfig.orientation
            }
            mUid = MsgCenterManager.getInstance().getUserIdentify()
            mMsgGroupList = MsgCenterManager.getInstance().getMsgGroupList()
            mCustomTracking = MsgCenterManager.getInstance().getCustomTracking()
            mCustomTracking.onMsgCenterCreate(mUid)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "onCreate: Failed to create MsgCenterActivity: ${e.message}")
            finish()
            return
        }
        binding = ActivityHmMsgCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers an onCreate that finished early, where the adapter was never created.
        if (this::mAdapter.isInitialized) {
            mAdapter.unregisterUnreadMessageCallback()
            mAdapter.setOnItemClickListener(null)
        }
        MsgCenterNetworkUtils.unregisterNetworkListener(this)
    }

    override fun onPause() {
        super.onPause()
        stopRefreshTimer()
        // The unread count is reported each time the screen leaves the foreground. Together with
        // stopping the timer, this pairs with the work started in onResume.
        MsgCenterManager.getInstance().callbackUnreadMessageCount()
        // The destroy tracking event runs on a background scope not bound to the lifecycle, and
        // any exception it throws is only printed.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                mCustomTracking.onMsgCenterDestroy(mUid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the cache and user id, because another screen may have changed them while this
        // one was paused.
        mMsgGroupList = MsgCenterManager.getInstance().getMsgGroupList()
        mUid = MsgCenterManager.getInstance().getUserIdentify()
        listView = binding.msgGroupListView
        listView.adapter = mAdapter
        listView.layoutManager = LinearLayoutManager(context)

        val msgGroups = mMsgGroupViewModel.msgGroups
        msgGroups.observe(
            this,
            Observer<List<MsgGroup>> { newMsgGroups ->
                val updateMsgGroupList = mutableListOf<MsgGroup>()
                updateMsgGroupList.apply {
                    addAll(newMsgGroups)
                    addAll(mMsgGroupList)
                }.distinctBy { it.id }.let {
                    binding.progressBinding.root.visibility = View.GONE
                    mMsgGroupList = it
                    changeUi()
                    mAdapter.setData(mMsgGroupList)
                    mAdapter.notifyDataSetChanged()
                }
            }
        )

        // The fetch runs before the timer starts, so the first refresh from the timer comes five
        // minutes after resume.
        fetchData()
        startRefreshTimer()
    }

    override fun onStop() {
        super.onStop()
        // Detaching the adapter here pairs with reattaching it in onResume.
        listView.adapter = null
    }
}
