/*
 * Wraps the base video player so that pause, stop, replay, resume, seek and mute run on a task
 * executor rather than on the caller's thread, each through a private helper that calls the
 * superclass method. It also gathers network timings for a video report: an anonymous callback
 * writes connection, header and body latencies and content length into the current report bean.
 * setReportBean swaps in a bean, sets its source from the current URI and registers that callback
 * with the shared network manager.
 */
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.video.PlayerAdapterV2;
import com.hihonor.adsdk.common.video.VideoNetCallback;
import com.hihonor.adsdk.common.video.VideoNetManager;
import com.hihonor.adsdk.common.video.exo.google.GoogleExoPlayer;

import unnamed.CommonHelper;
import unnamed.CommonUtils;

public class ExoPlayerAdapter extends PlayerAdapterV2 {

    private static final String TAG = "SimpleExoPlayerAdapter";


    protected final PlayerReporter playerStateHelper = new PlayerReporter();

    /**
     * The callback writes into whichever bean this field holds when it fires, so a bean set later
     * receives all later timings.
     */
    protected VideoReportBean reportBean = new VideoReportBean();

    private VideoNetCallback netCallback = new VideoNetCallback() {
        @Override
        public void onConnectionAcquired() {
            AdLogger.info(TAG, "shakeHandSuccess");
            reportBean.setBuildConnection(true);
        }

        @Override
        public void onConnectLatency(long requestTime) {
            AdLogger.info(TAG, CommonUtils.formatLongString(requestTime, "onConnectTimeOut "));
            reportBean.setConnectTimeOut(requestTime);
        }

        @Override
        public void onHeadersLatency(long headFirstByteTimeOut) {
            AdLogger.info(TAG, CommonUtils.formatLongString(headFirstByteTimeOut, "headFirstByteTimeOut "));
            reportBean.setHeadFirstTs(headFirstByteTimeOut);
        }

        @Override
        public String getUrl() {
            if (player != null) {
                return player.getUri();
            }
            return "";
        }

        @Override
        public void onUrlInfo(String contentLength) {
            // This is the only callback method that checks the bean for null; the others assume it
            // is set.
            if (reportBean != null) {
                reportBean.appendContentLengthAndRange(contentLength);
            }
        }

        @Override
        public void onResponseLatency(long bodyFirstReadTimeOut) {
            AdLogger.info(TAG, CommonUtils.formatLongString(bodyFirstReadTimeOut, "bodyFirstReadTimeOut "));
            reportBean.setBodyFirstTs(bodyFirstReadTimeOut);
        }

    };

    public ExoPlayerAdapter(Context context) {
        super(context);
    }

    @Override
    public void pause() {
        // Queued work, so the call returns before the player has actually paused.
        TaskExecutor.execute(() -> superPause());
    }

    @Override
    public void stop() {
        TaskExecutor.execute(() -> superStop());
    }

    @Override
    public void replay() {
        // The reporter is told on the caller's thread, before the queued replay has run.
        playerStateHelper.onReplay();
        TaskExecutor.execute(() -> superPrepare());
    }

    @Override
    public void resume() {
        TaskExecutor.execute(() -> superRelease());
    }

    @Override
    public void seekTo(long timeout) {
        TaskExecutor.execute(() -> superSetTimeout(timeout));
    }

    @Override
    public void setMuted(boolean mute) {
        TaskExecutor.execute(() -> superSetMuted(mute));
    }

    /**
     * Each helper calls the superclass method in its body, which can differ from its own name;
     * resume, for example, reaches super.resume through superRelease.
     */
    private void superPause() {
        super.pause();
    }

    private void superStop() {
        super.stop();
    }

    private void superPrepare() {
        super.replay();
    }

    private void superRelease() {
        super.resume();
    }

    private void superSetTimeout(long timeout) {
        super.seekTo(timeout);
    }

    private void superSetMuted(boolean mute) {
        super.setMuted(mute);
    }

    /**
     * A null bean is ignored entirely. Otherwise the source becomes "3" when the current URI
     * equals the player's URI, "1" when it differs, and stays unset when the URI is empty. Each
     * non-null call adds the callback to the manager again.
     */
    public void setReportBean(VideoReportBean reportVo) {
        if (reportVo != null) {
            this.reportBean = reportVo;
            String uri = currentUri;
            if (!TextUtils.isEmpty(uri)) {
                if (uri.equals(player.getUri())) {
                    reportVo.setSource(String.valueOf(3));
                } else {
                    reportVo.setSource(String.valueOf(1));
                }
            }
            VideoNetManager.getInstance().addCallback(netCallback);
        }
    }

    @Override
    public String getPlayTrace() {
        try {
            // Any exception, including a failed cast or a null player, falls back to the
            // superclass trace.
            return ((GoogleExoPlayer) player).getPlayTrace();
        } catch (Exception e) {
            AdLogger.error(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("getPlayTrace error")));
            return super.getPlayTrace();
        }
    }
}
