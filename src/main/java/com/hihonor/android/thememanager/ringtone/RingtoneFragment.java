/*
 * Base fragment for ringtone screens that runs play and stop commands on its own background looper
 * and takes reports of unplayable ringtones on a separate handler. scheduleRingChange and
 * stopAnyPlayingRingtone post delayed messages 100 and 101 to serviceHandler.
 * RingtoneMessageHandler then calls playRing or stopRing on the HandlerThread; both are empty
 * here. RingtoneResultHandler calls dispatchNotValidRingtone, which clears isValidRingtone, stores
 * the Uri in ringtones or localRingtones and calls notifyDataSetChanged. The thread exists only if
 * onCreate saw a non-null activity intent, and onDestroy drops both message codes and quits it.
 */
package com.hihonor.android.thememanager.ringtone;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import androidx.loader.app.LoaderManager;
import unnamed.MiscHelper;

/**
 * 所有铃声类的基类
 */
public class RingtoneFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<RingInfo>> {
    /**
     * Starts true and is set false by setNotVailedRingtone, even when the reported Uri is null.
     */
    public boolean isValidRingtone = true;

    /**
     * Holds Uris reported as unplayable by fragments that are not LocalMusicFragment; each report
     * appends, so the same Uri can appear more than once.
     */
    public ArrayList ringtones = new ArrayList(10);

    public ArrayList localRingtones = new ArrayList(10);

    public Uri currentRingtoneUri;

    /**
     * Built in a field initializer with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that constructs the fragment.
     */
    Handler uiHandler = new RingtoneResultHandler(this);

    private Uri lastSettingUri = null;

    private HandlerThread handlerThread;

    /**
     * Stays null until initServiceHandler succeeds; while it is null, scheduleRingChange and
     * stopAnyPlayingRingtone do nothing.
     */
    private Handler serviceHandler;

    @NBSInstrumented
    class RingtoneMessageHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        RingtoneMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            int i = message.what;
            if (i == 100) {
                LogUtil.info("RingtoneFragment", "send payRing");
                playRing();
            } else if (i == 101) {
                LogUtil.info("RingtoneFragment", "send stopRing");
                stopRing();
            }
            super.handleMessage(message);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent() == null) {
            // With no intent no handler thread is started, so play and stop requests from this
            // fragment are dropped.
            return;
        }
        initServiceHandler();
    }

    @Override
    public Loader<List<RingInfo>> onCreateLoader(int id, Bundle nullBundle) {
        // The base class supplies no loader, and both loader callbacks below ignore their input.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<RingInfo>> loader, List<RingInfo> data) {
    }

    @Override
    public void onLoaderReset(Loader<List<RingInfo>> loader) {
    }

    @Override
    public void onDestroy() {
        if (getActivity() == null) {
            return;
        }
        // Stops directly on the current thread, because pending 100 and 101 messages are removed
        // next and the looper then quits.
        stopRing();
        if (serviceHandler != null) {
            serviceHandler.removeMessages(100);
            serviceHandler.removeMessages(101);
        }
        if (handlerThread != null) {
            LogUtil.info("RingtoneFragment", "mHandlerThread hava quit");
            handlerThread.quit();
            handlerThread = null;
        }
        super.onDestroy();
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStop() {
        // 界面停止时,停止所有铃声播放
        stopAnyPlayingRingtone();
        super.onStop();
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Called on the handler thread for message 100; empty here.
     */
    public void playRing() {
    }

    /**
     * 更新界面
     */
    public void notifyDataSetChanged() {
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Called on the handler thread for message 101, and directly from onDestroy; empty here.
     */
    public void stopRing() {
    }

    /**
     * 获取Looper名字
     *
     * @return 播放线程的Looper名字
     */
    public String getLooperName() {
        // Used as the HandlerThread name by initServiceHandler, so an override takes effect only
        // if it applies before onCreate.
        return "music_loop";
    }

    /**
     * 获取用户设置的铃声Uri
     *
     * @return 用户设置的铃声Uri
     */
    public Uri getmLastSettingUri() {
        return lastSettingUri;
    }

    /**
     * 设置用户设置的铃声
     *
     * @param uri 用户设置的铃声Uri
     */
    public void setmLastSettingUri(Uri uri) {
        lastSettingUri = uri;
    }

    public void runTaskInUiThread(Runnable runnable) {
        // A null runnable, or a missing handler, is ignored instead of posted.
        if (runnable == null || uiHandler == null) {
            return;
        }
        uiHandler.post(runnable);
    }

    private void setNotVailedRingtone(Uri ringtoneUri) {
        isValidRingtone = false;
        MiscHelper.logBoolean(new StringBuilder("handleMessage isVailedRingtone = "), isValidRingtone,
                "RingtoneFragment");
        if (ringtoneUri == null) {
            LogUtil.info("RingtoneFragment", "uri is null");
            return;
        }
        // Local music fragments keep their unplayable Uris apart from the other ringtone lists.
        if (this instanceof LocalMusicFragment) {
            localRingtones.add(ringtoneUri);
        } else {
            ringtones.add(ringtoneUri);
        }
        notifyDataSetChanged();
    }

    private void initServiceHandler() {
        if (serviceHandler != null) {
            return;
        }
        if (handlerThread == null) {
            // Created only once; getLooper below waits until the started thread has prepared its
            // looper.
            handlerThread = new HandlerThread(getLooperName());
            handlerThread.start();
        }
        Looper looper = handlerThread.getLooper();
        // getLooper gives null if the thread is not alive, leaving serviceHandler null.
        if (looper == null) {
            return;
        }
        serviceHandler = new RingtoneMessageHandler(looper);
    }

    /**
     * 通知播放铃声
     */
    protected final void scheduleRingChange() {
        if (serviceHandler != null) {
            LogUtil.info("RingtoneFragment", "changeRing");
            // Removing the pending 100 before reposting debounces requests: three calls 30 ms
            // apart produce one playRing, 100 ms after the last call.
            serviceHandler.removeMessages(100);
            serviceHandler.sendEmptyMessageDelayed(100, 100L);
        }
    }

    /**
     * 通知停止铃声播放
     */
    public void stopAnyPlayingRingtone() {
        if (serviceHandler != null) {
            LogUtil.info("RingtoneFragment", "stopAnyPlayingRingtone");
            // Stop uses its own code, so it does not cancel a pending play: calling
            // scheduleRingChange and this together runs playRing at about 100 ms, then stopRing at
            // about 200 ms.
            serviceHandler.removeMessages(101);
            serviceHandler.sendEmptyMessageDelayed(101, 200L);
        }
    }

    /**
     * 分发无效铃声结果
     *
     * @param ringtoneUri 铃声uri
     */
    static void dispatchNotValidRingtone(RingtoneFragment ringtoneFragment, Uri ringtoneUri) {
        // Lets RingtoneResultHandler, in the same package, reach the private setNotVailedRingtone.
        ringtoneFragment.setNotVailedRingtone(ringtoneUri);
    }
}
